/*
 * Robolectric tests of NotificationActivity as a tapped notification opens it, run against
 * StandInServer. notificacion resolves the custom action through the package manager, so the
 * manifest's intent filter is exercised, then builds the activity from that intent. A normal
 * notification shows its title, an HTML-rendered body and a clickable image. An image extra of
 * CALIFICAR instead shows a rating dialog. Its positive button sends the stars for the id in
 * square brackets at the end of the body, and its negative button returns to the start menu.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fupa.com.py.fupapp.activities.FullScreenImageActivity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.NotificationActivity;
import fupa.com.py.fupapp.standin.Store;
import fupa.com.py.fupapp.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /** Opens the screen the way a tapped notification does: its action, with the data as extras. */
    private static NotificationActivity notificacion(String title, String body, String image) {
        Intent intent = new Intent("fupa.com.py.fupapp.NOTIFICACION").putExtra("title", title).putExtra("body", body).putExtra("image", image);
        // If no activity declares this action, destino is null and the next line fails, so the
        // test also guards the manifest filter.
        ResolveInfo destino = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(RuntimeEnvironment.getApplication(), destino.activityInfo.name);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the given class, the starting view
     * included, or null when there is none. The loop re-checks instanceof on each pass, so a leaf
     * view ends the loop at once.
     */
    private static <T extends View> T buscar(View v, Class<T> clase) {
        if (clase.isInstance(v)) return clase.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = buscar(((ViewGroup) v).getChildAt(i), clase);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void showsTitleBodyAndImage() {
        NotificationActivity activity = notificacion("Aviso", "<b>Hola</b> socio", "aviso.jpg");
        assertEquals("Aviso", ((TextView) activity.findViewById(R.id.notifTitle)).getText().toString());
        // The bold tag in the body is rendered as markup, so the plain text reads without it.
        assertEquals("Hola socio", ((TextView) activity.findViewById(R.id.notifBody)).getText().toString());
        View imagen = activity.findViewById(R.id.imagen);
        // The image view becomes visible only once loading is done, so the click waits for
        // visibility.
        Espera.hasta(() -> imagen.getVisibility() == View.VISIBLE);
        imagen.performClick();
        Intent grande = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), grande.getComponent().getClassName());
        // The full-screen path is the fixed /notificacion/ and not the aviso.jpg name that was
        // passed in.
        assertEquals("/notificacion/", grande.getStringExtra("path"));
    }

    @Test
    public void ratingSendsTheStarsForTheIdInTheBody() {
        // The trailing [1] is the service id. The question shown drops it, and the request sends 1
        // as idagenteclienteservicio.
        notificacion("Encuesta", "¿Cómo lo atendieron en el Sanatorio Central?[1]", "CALIFICAR");
        // The rating prompt is a plain AlertDialog, so its question and RatingBar are found by
        // walking its decor view rather than by id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View contenido = dialog.getWindow().getDecorView();
        assertEquals("¿Cómo lo atendieron en el Sanatorio Central?", buscar(contenido, TextView.class).getText().toString());
        buscar(contenido, RatingBar.class).setRating(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server collects ratings in the calificaciones list. Waiting for exactly one entry
        // relies on no earlier test in this class having posted a rating.
        Espera.hasta(() -> Store.lista("calificaciones").size() == 1);
        JsonObject calificacion = Store.lista("calificaciones").get(0).getAsJsonObject();
        assertEquals(1, calificacion.get("idagenteclienteservicio").getAsInt());
        assertEquals(5, calificacion.get("calificacion").getAsInt());
        // A successful send ends with a MaterialDialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void skippingTheRatingGoesToTheStartMenu() {
        // Here the id follows a space before the brackets, and the negative button skips the
        // rating.
        NotificationActivity activity = notificacion("Encuesta", "Califique su atención [1]", "CALIFICAR");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Skipping must start InicioActivity and finish the notification screen.
        assertEquals(InicioActivity.class.getName(), Espera.actividad(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
