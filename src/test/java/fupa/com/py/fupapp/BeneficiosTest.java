/*
 * Robolectric tests of the benefit screens, served by the local StandInServer. A benefit card from
 * InfoActivity opens a detail with its map, web link, logo popup and full-size image. The medical
 * card lists sanatoriums with a map. The full list is filtered by search without shrinking the
 * stored list, and the older adapters filter and recycle rows. A call to a server that never
 * answers must end, and the full-screen image is saved or reports that it could not be. The server
 * runs for the whole class without restarts, and siguiente follows each started intent into a
 * set-up activity.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import fupa.com.py.fupapp.activities.DetalleBeneficioActivity;
import fupa.com.py.fupapp.activities.FullScreenImageActivity;
import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.ListaBeneficioActivity;
import fupa.com.py.fupapp.activities.MapsActivity;
import fupa.com.py.fupapp.activities.WebViewActivity;
import fupa.com.py.fupapp.adapter.NewBenefitAdapter;
import fupa.com.py.fupapp.adapter.OldBeneficioAdapater;
import fupa.com.py.fupapp.api.beneficio.manager.BeneficioManager;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.OldBeneficio;
import fupa.com.py.fupapp.constructores.ConstructorSanatorios;
import fupa.com.py.fupapp.pojo.BeneficioRepo;
import fupa.com.py.fupapp.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeneficiosTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /**
     * Takes the intent the given activity started last, checks it targets the expected class, then
     * builds and sets up that activity. The main looper is idled afterwards so work posted during
     * creation has run before the test reads views.
     */
    private static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void benefitCardShowsItsDetailMapImagesAndWebLink() {
        InfoActivity info = InfoActivityTest.info("Beneficios");
        info.findViewById(R.id.cvCategory1).performClick();
        DetalleBeneficioActivity detalle = siguiente(info, DetalleBeneficioActivity.class);
        assertEquals("Club Ecológico Isla Valle", texto(detalle, R.id.tvTituloDDefault));
        assertTrue(texto(detalle, R.id.tvTextoDDefault).contains("Entre semana Gs. 10.000"));

        GoogleMap mapa = OficinasTest.mapa(detalle);
        assertEquals(1, mapa.getMarkers().size());
        // The latitude is compared within 1e-9 because it is a double; the zoom must be exactly
        // 13.
        assertEquals(-25.2783842, mapa.getCameraPosition().target.latitude, 1e-9);
        assertEquals(13, mapa.getCameraPosition().zoom, 0);

        detalle.findViewById(R.id.tvUrlDDefault).performClick();
        Intent web = shadowOf(detalle).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.islavalle.com.py/", web.getStringExtra("url"));

        // Clicking the logo opens a dialog, while clicking the background starts an activity with
        // the picture's file name and its server path as separate extras.
        detalle.findViewById(R.id.ivLogoDDefault).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detalle.findViewById(R.id.ivFondoDDefault).performClick();
        Intent imagen = shadowOf(detalle).getNextStartedActivity();
        assertEquals("isla-valle.jpg", imagen.getStringExtra("url"));
        assertEquals("/beneficio/", imagen.getStringExtra("path"));
    }

    @Test
    public void medicalBenefitListsTheSanatoriumsWithTheirMap() {
        // The sanatorium list loads asynchronously, so it is loaded and awaited before the medical
        // card is opened.
        ConstructorSanatorios.cargarListas(RuntimeEnvironment.getApplication());
        Espera.hasta(() -> !ConstructorSanatorios.getListSanatorios().isEmpty());
        InfoActivity info = InfoActivityTest.info("Beneficios");
        info.findViewById(R.id.cvCategory4).performClick();
        DetalleBeneficioActivity detalle = siguiente(info, DetalleBeneficioActivity.class);
        // The medical detail hides its map container and lists the sanatoriums in a dialog
        // instead.
        assertEquals(View.GONE, detalle.findViewById(R.id.rlContMap).getVisibility());

        detalle.findViewById(R.id.tvUrlDDefault).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lista = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertEquals(3, lista.getAdapter().getItemCount());
        // The location button of the second entry opens MapsActivity with a marker for that
        // sanatorium.
        lista.getChildAt(1).findViewById(R.id.ubicacion).performClick();
        MapsActivity maps = siguiente(detalle, MapsActivity.class);
        GoogleMap mapa = OficinasTest.mapa(maps);
        assertEquals("Sanatorio del Este", mapa.getMarkers().get(0).getTitle());
        assertEquals(-57.56, mapa.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void fullListFromTheBackendIsSearchedAndOpensADetail() {
        InfoActivity info = InfoActivityTest.info("Beneficios");
        info.findViewById(R.id.cvCategory6).performClick();
        ListaBeneficioActivity listaActivity = siguiente(info, ListaBeneficioActivity.class);
        RecyclerView lista = (RecyclerView) listaActivity.findViewById(R.id.rvBeneficios);
        assertEquals(4, lista.getAdapter().getItemCount());

        FloatingSearchView buscador = (FloatingSearchView) listaActivity.findViewById(R.id.floating_search_view);
        buscador.setSearchFocused(true);
        buscador.setSearchText("CINE");
        shadowOf(Looper.getMainLooper()).idle();
        // Searching in upper case still leaves the one matching benefit.
        assertEquals(1, lista.getAdapter().getItemCount());
        // BeneficioRepo.oldBeneficios keeps all four entries, so the search filters without
        // removing anything from the stored list.
        assertEquals(4, BeneficioRepo.oldBeneficios.size());

        lista.getChildAt(0).findViewById(R.id.cvDefault).performClick();
        assertEquals("Cine 2x1", texto(siguiente(listaActivity, DetalleBeneficioActivity.class), R.id.tvTituloDDefault));
        // Opening a row also stores the chosen benefit in LoginData.
        assertEquals("Cine 2x1", LoginData.getBeneficio().getTitulo());
    }

    @Test
    public void searchableListShowsTheBackendBenefits() {
        InfoActivity info = InfoActivityTest.info("oldBeneficios");
        RecyclerView lista = (RecyclerView) info.findViewById(R.id.frListBeneficios);
        // The adapter is only set once the backend answer arrives, so it is awaited before
        // counting.
        Espera.hasta(() -> lista.getAdapter() != null);
        assertEquals(4, lista.getAdapter().getItemCount());
        View fila = lista.getChildAt(0);
        assertEquals("Descuento en farmacias", ((TextView) fila.findViewById(R.id.tvBeneficio)).getText().toString());
        assertEquals("Presenta tu carnet y obtene 20% de descuento.",
                ((TextView) fila.findViewById(R.id.informacion)).getText().toString().trim());

        FloatingSearchView buscador = (FloatingSearchView) info.findViewById(R.id.floating_search_view);
        buscador.setSearchFocused(true);
        buscador.setSearchText("CINE");
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    @Test
    public void logoPopupShowsTheDownloadedLogo() {
        // Not yet in the picture cache, as on a first visit.
        Picasso.with(RuntimeEnvironment.getApplication())
                .invalidate("https://images.example/rest/public/image/public//beneficio/isla-vale-logo.jpg");
        InfoActivity info = InfoActivityTest.info("Beneficios");
        info.findViewById(R.id.cvCategory1).performClick();
        ImageView logo = (ImageView) siguiente(info, DetalleBeneficioActivity.class).findViewById(R.id.ivLogoDDefault);
        // Picasso delivers the logo asynchronously; it is awaited so the popup has a drawable to
        // show.
        Espera.hasta(() -> logo.getDrawable() != null);
        logo.performClick();
        ViewGroup popup = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The popup must show the very same Drawable object as the detail's logo, not a second
        // load of it.
        assertSame(logo.getDrawable(), ((ImageView) popup.getChildAt(0)).getDrawable());
    }

    @Test
    public void olderBenefitListsMatchAnyCaseAndARecycledRowShowsItsOwnCards() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<OldBeneficio> lista = new ArrayList<>(Arrays.asList(
                new OldBeneficio("Cine 2x1", "Dos entradas", "Visa"), new OldBeneficio("Gimnasio", "Primer mes", null)));
        // The adapter gets a copy, so its filtering leaves lista untouched for the second adapter.
        OldBeneficioAdapater viejo = new OldBeneficioAdapater(app, new ArrayList<>(lista));
        viejo.filter("CINE");
        assertEquals(1, viejo.getItemCount());

        RecyclerView.Adapter nuevo = new NewBenefitAdapter(app, lista);
        RecyclerView.ViewHolder fila = nuevo.createViewHolder(new FrameLayout(app), 0);
        // One holder is bound to row 0 (with cards) and then to row 1 (null cards); its cards text
        // must end up empty, not keep row 0's value.
        nuevo.bindViewHolder(fila, 0);
        nuevo.bindViewHolder(fila, 1);
        assertEquals("", ((TextView) fila.itemView.findViewById(R.id.tvtarjetas)).getText().toString());
    }

    @Test
    public void benefitsCallGivesUpOnAServerThatStopsAnswering() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the server stopped, a socket on loopback port 443 that never accepts or answers
        // takes its place.
        StandInServer.stop();
        try (ServerSocket mudo = new ServerSocket(443, 5, InetAddress.getLoopbackAddress())) {
            Thread llamada = new Thread(() -> {
                try {
                    new BeneficioManager().getBeneficios(app);
                } catch (Exception e) {
                    System.out.println(e);
                }
            });
            llamada.start();
            // The call is given 20 seconds; any exception it throws is only printed, and the test
            // passes as long as the thread has ended.
            llamada.join(20000);
            assertFalse(llamada.isAlive());
        } finally {
            // The server is started again even if the assertion fails, so later tests still have
            // it.
            StandInServer.start();
        }
    }

    /**
     * Opens the full-screen image for a file name under the benefit path and waits until the
     * loader is hidden. It then taps the download bar and idles the main looper so the snackbar
     * with the save result is showing.
     */
    private static FullScreenImageActivity imagen(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenImageActivity.class)
                .putExtra("url", url).putExtra("path", "/beneficio/").putExtra("flag", "");
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        Espera.hasta(() -> activity.findViewById(R.id.pbLoader).getVisibility() == View.INVISIBLE);
        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fullScreenImageZoomsAndIsSavedOrSaysItCouldNot() {
        FullScreenImageActivity activity = imagen("hotel-cerrito.jpg");
        ImageView imagen = (ImageView) activity.findViewById(R.id.imgFullscreen);
        assertEquals(12, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
        // MATRIX scaling is checked along with the 12-pixel width of the loaded picture.
        assertEquals(ImageView.ScaleType.MATRIX, imagen.getScaleType());
        assertEquals("Imagen guardada", texto(activity, R.id.snackbar_text));
        String[] guardadas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        // A saved file is named after the picture followed by digits and ".jpg".
        assertTrue(guardadas[0].matches("hotel-cerrito\\.jpg[0-9]+\\.jpg"));

        // A name with a folder has no such folder to go in.
        assertEquals("No se pudo guardar la imagen", texto(imagen("beneficio/b2.png"), R.id.snackbar_text));
    }

    @Test
    public void downloadBarBeforeTheImageOrAfterItFailedSavesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenImageActivity.class)
                .putExtra("url", "no-existe.jpg").putExtra("path", "/beneficio/").putExtra("flag", "");
        // The download bar is tapped without waiting for the load, while no picture is there yet.
        FullScreenImageActivity antes = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        antes.findViewById(R.id.llDownloadWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No se pudo guardar la imagen", texto(antes, R.id.snackbar_text));
        // The server has no such picture: the broken-image placeholder is shown, not saved.
        assertEquals("No se pudo guardar la imagen", texto(imagen("no-existe.jpg"), R.id.snackbar_text));
    }
}
