/*
 * Tests the franchise credit screens: client search, a credit request confirmed with an SMS code,
 * and the monthly totals report. Each screen is opened as a Home2Activity fragment through abrir,
 * which ConcursoTest also uses along with dialogo. codigoEmitido reads the code kept in
 * StandInServer's Store under "codigosFranquicia", so a test can enter both a wrong code and the
 * right one. Two tests stop the server mid-flow and restart it in finally, to check that a failed
 * call closes the wait dialog and shows an error.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FranquiciaTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /**
     * Logs the member in and builds the home. With a null fragment name no "back" extra is set, so
     * the default start list is shown.
     */
    static Home2Activity abrir(String username, String fragmento) throws Exception {
        Espera.sesion(username);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class);
        return Robolectric.buildActivity(Home2Activity.class, fragmento == null ? intent : intent.putExtra("back", fragmento)).setup().get();
    }

    /**
     * Waits for the latest dialog to be a MaterialDialog with that title, then returns its content
     * text.
     */
    static String dialogo(String titulo) {
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && titulo.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static void esperarConsultas() {
        // Lets the work started by opening or selecting run and show its dialogs first. Without
        // this, the check below could pass before any dialog had opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Espera.hasta(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static boolean sinEspera() {
        // Only AlertDialog instances count, so a MaterialDialog that is still showing does not
        // make this false.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog && d.isShowing());
    }

    private static String codigoEmitido() {
        String[] codigo = new String[1];
        Espera.hasta(() -> {
            // Holds Store.class's lock while walking the list. With several entries, the last
            // one's code is kept, and the wait lasts until at least one code exists.
            synchronized (Store.class) {
                for (JsonElement e : Store.lista("codigosFranquicia")) codigo[0] = Store.texto(e.getAsJsonObject(), "codigo");
            }
            return codigo[0] != null;
        });
        return codigo[0];
    }

    private static String texto(Home2Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownClientIsRefused() throws Exception {
        Home2Activity activity = abrir("franco", "franquicia.CreditosFragment");
        ((EditText) activity.findViewById(R.id.regCedula)).setText("999");
        activity.findViewById(R.id.buscar).performClick();
        // A document with no client gives the "Atención" dialog, and the request card stays
        // hidden.
        assertEquals("No existe un cliente con el documento CI 999", dialogo("Atención"));
        assertEquals(View.GONE, activity.findViewById(R.id.cardSolicitud).getVisibility());
    }

    @Test
    public void creditRequestNeedsTheSmsCodeAndShowsInTheMonthReport() throws Exception {
        Home2Activity activity = abrir("franco", "franquicia.CreditosFragment");
        ((EditText) activity.findViewById(R.id.regCedula)).setText("1234567");
        activity.findViewById(R.id.buscar).performClick();
        // The client is found by a network call, so the test waits for the client text to be
        // filled.
        Espera.hasta(() -> texto(activity, R.id.textCliente).length() > 0);
        assertEquals("1234567-Maria Lopez", texto(activity, R.id.textCliente));
        ((EditText) activity.findViewById(R.id.monto)).setText("1500000");
        ((EditText) activity.findViewById(R.id.cantidad)).setText("12");
        activity.findViewById(R.id.btnSolicitar).performClick();
        dialogo("Validación");
        MaterialDialog validar = (MaterialDialog) ShadowDialog.getLatestDialog();
        String codigo = codigoEmitido();

        // A wrong code shows the "Error" dialog while the validation dialog stays open, so the
        // right code can be typed next.
        validar.getInputEditText().setText("1");
        validar.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("El codigo de verificacion no es correcto", dialogo("Error"));
        validar.getInputEditText().setText(codigo);
        validar.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("La solicitud de Maria Lopez fue enviada", dialogo("Proceso exitoso"));
        // Only a correct code closes the validation dialog.
        assertFalse(validar.isShowing());

        Home2Activity reporte = abrir("franco", "franquicia.ReporteTotalesFragment");
        Espera.hasta(() -> texto(reporte, R.id.total).length() > 0);
        assertEquals("1", texto(reporte, R.id.cantidad));
        // The report counts the one request and formats its amount with dots and "Gs.".
        assertEquals("1.500.000 Gs.", texto(reporte, R.id.total));
    }

    @Test
    public void aSearchOrRequestFailingOnTheNetworkClosesTheWaitAndSaysSo() throws Exception {
        Home2Activity activity = abrir("franco", "franquicia.CreditosFragment");
        ((EditText) activity.findViewById(R.id.regCedula)).setText("1234567");
        activity.findViewById(R.id.buscar).performClick();
        Espera.hasta(() -> texto(activity, R.id.textCliente).length() > 0);
        ((EditText) activity.findViewById(R.id.monto)).setText("1500000");
        ((EditText) activity.findViewById(R.id.cantidad)).setText("12");
        activity.findViewById(R.id.btnSolicitar).performClick();
        dialogo("Validación");
        MaterialDialog validar = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Waits until a code has been issued, so the request reached the server before it is
        // stopped.
        codigoEmitido();
        StandInServer.stop();
        try {
            validar.getInputEditText().setText("1");
            validar.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals("Ha ocurrido un error", dialogo("Error"));
            assertTrue(sinEspera());
            // The validation dialog is dismissed, then a new search is run against the stopped
            // server.
            validar.getActionButton(DialogAction.NEGATIVE).performClick();
            activity.findViewById(R.id.buscar).performClick();
            assertEquals("Ha ocurrido un error", dialogo("Atención"));
            assertTrue(sinEspera());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void reportFailingOnTheNetworkClosesTheWaitAndSaysSo() throws Exception {
        Home2Activity activity = abrir("franco", "franquicia.ReporteTotalesFragment");
        // Lets the report's first queries finish before the server is stopped, so only the month
        // change meets the failure.
        esperarConsultas();
        StandInServer.stop();
        try {
            Spinner mes = (Spinner) activity.findViewById(R.id.mes);
            // Chooses a month different from the current one, because selecting the same position
            // fires no selection listener and would not reload the report.
            mes.setSelection(mes.getSelectedItemPosition() == 0 ? 1 : 0);
            Espera.hasta(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No se ha podido recuperar la informacion", ShadowToast.getTextOfLatestToast());
            assertTrue(sinEspera());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void reportShowsTheProformasOfTheChosenMonthWithTheirTotal() throws Exception {
        Home2Activity activity = abrir("franco", "franquicia.ReporteTotalesFragment");
        esperarConsultas();
        Spinner anio = (Spinner) activity.findViewById(R.id.anio);
        // Looks up the position of 2023 in the year adapter, since positions depend on the years
        // it lists.
        anio.setSelection(((ArrayAdapter<Integer>) anio.getAdapter()).getPosition(2023));
        esperarConsultas();
        ((Spinner) activity.findViewById(R.id.mes)).setSelection(2);
        esperarConsultas();
        // The chosen month holds two proformas, whose amounts sum to the total shown, and both
        // rows are listed.
        assertEquals("2", texto(activity, R.id.cantidad));
        assertEquals("4.000.000 Gs.", texto(activity, R.id.total));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.frListPrestamos)).getAdapter().getItemCount());
    }
}
