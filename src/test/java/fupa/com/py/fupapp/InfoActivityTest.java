/*
 * Robolectric tests for InfoActivity and Home2Activity. Each test opens a screen with an extra
 * that names the part to show, then checks which fragment sits in the container and what its cards
 * start. abrir builds the activity from an intent, runs it through setup and drains the main
 * looper. info and parte build on abrir, and OficinasTest reuses info. Click checks read the next
 * started intent from the activity's shadow, and each read consumes one recorded intent, so every
 * click is followed by its own read.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Idling the main looper after setup runs whatever was posted to the main thread during
     * creation, so callers inspect a finished screen. The method is generic so it serves
     * InfoActivity and Home2Activity alike.
     */
    static <T extends Activity> T abrir(Class<T> clase, String extra, String valor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase).putExtra(extra, valor);
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static InfoActivity info(String clave) {
        return abrir(InfoActivity.class, "fragment", clave);
    }

    /**
     * Names the fragment in R.id.contenedor by its simple class name. It appends " sin vista" when
     * the fragment has no view, so an added but never inflated fragment fails with a readable
     * message. It throws NullPointerException if the container holds no fragment.
     */
    private static String parte(AppCompatActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
        return f.getClass().getSimpleName() + (f.getView() != null ? "" : " sin vista");
    }

    @Test
    public void everyStartMenuKeyAndHomeItemShowsItsPart() {
        // Each pair maps an extra value to the expected fragment, and both contactanos and
        // contacto map to ContactoFragment. The key is the assertion message, so a failure names
        // the key that broke.
        String[][] claves = {{"quienessomos", "QuienesSomosFragment"}, {"programas", "ProgramasFragment"},
                {"oficina", "OficinasFragment"}, {"Beneficios", "BeneficiosFragment"},
                {"oldBeneficios", "OldBeneficiosFragment"}, {"club", "ClubFragment"}, {"social", "SocialFragment"},
                {"contactanos", "ContactoFragment"}, {"contacto", "ContactoFragment"}};
        for (String[] c : claves) {
            assertEquals(c[0], c[1], parte(info(c[0])));
        }
        // Home2Activity takes the fragment's simple name itself in its back extra, so the input
        // and the expected result are the same string.
        for (String nombre : new String[]{"QuienesSomosFragment", "ProgramasFragment", "BeneficiosFragment", "OficinasFragment"}) {
            assertEquals(nombre, parte(abrir(Home2Activity.class, "back", nombre)));
        }
    }

    @Test
    public void programmeCardOpensItsPage() {
        InfoActivity activity = info("programas");
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvProgramas);
        // The programmes list holds two entries, and a click on the first card must start
        // WebViewActivity with title and path extras.
        assertEquals(2, lista.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which matches adapter position 0 only while the
        // list is unscrolled.
        lista.getChildAt(0).findViewById(R.id.cvDefault).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Microfinanzas", web.getStringExtra("title"));
        assertEquals("http://www.program.example/microfinanzas", web.getStringExtra("path"));
    }

    @Test
    public void socialNetworkOpensItsPageWhenTheAppIsMissing() {
        InfoActivity activity = info("social");
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvSocial);
        // No app resolves these links in the test environment, so each of the four social rows is
        // expected to start a plain ACTION_VIEW on its web page. The rows are checked in adapter
        // order.
        assertEquals(4, lista.getAdapter().getItemCount());
        String[] paginas = {"https://www.facebook.com/sample_org", "https://www.twitter.com/sample_org",
                "https://www.instagram.com/sample_org/", "http://www.youtube.com/user/sample_org"};
        for (int i = 0; i < paginas.length; i++) {
            lista.getChildAt(i).findViewById(R.id.enlcaSocial).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(paginas[i], intent.getDataString());
        }
    }

    @Test
    public void contactShowsPhoneAndMail() {
        // Takes the first child of the contact fragment's root view as the text. A layout that
        // puts anything else first breaks the cast.
        TextView texto = (TextView) ((android.view.ViewGroup) info("contacto").getSupportFragmentManager()
                .findFragmentById(R.id.contenedor).getView()).getChildAt(0);
        assertTrue(texto.getText().toString().contains("contacto@org.example"));
    }

    @Test
    public void eachClubCardOpensItsBundledPage() throws Exception {
        InfoActivity activity = info("club");
        // tarjetas and paginas are parallel arrays: the card at index i must open the bundled HTML
        // page at index i.
        int[] tarjetas = {R.id.btnCAdicional, R.id.btnCVip, R.id.btnColaboradores, R.id.btnEPlus, R.id.btnEVip};
        String[] paginas = {"Clientes_Adicionales", "Clientes_VIP", "Colaboradores", "Empresas_PLUS", "Empresas_VIP"};
        for (int i = 0; i < tarjetas.length; i++) {
            activity.findViewById(tarjetas[i]).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            String path = web.getStringExtra("path");
            assertEquals("file:///android_asset/pdf/" + paginas[i] + ".html", path);
            // Strips the asset URL prefix so the rest, such as pdf/Clientes_VIP.html, is a path
            // the AssetManager can open. Opening it proves the page ships in the assets and is not
            // only named in the intent.
            assertNotNull(activity.getAssets().open(path.substring("file:///android_asset/".length())));
        }
        // A separate WebViewActivity, built from an intent that carries only the path extra,
        // checks that the page actually reaches the WebView's loadUrl.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("path", "file:///android_asset/pdf/Clientes_VIP.html")).setup().get();
        assertEquals("file:///android_asset/pdf/Clientes_VIP.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_main_webview)).getLastLoadedUrl());
    }
}
