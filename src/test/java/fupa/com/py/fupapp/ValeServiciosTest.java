/*
 * Exercises the medical-voucher screen of Home2Activity against StandInServer. Before each test
 * the server starts, a member is logged in through Espera.sesion, the static voucher list is
 * emptied, and setup waits until ConstructorSanatorios has service types. abrirVales opens
 * Home2Activity with the extra back=ValeServiciosFragment and returns the list only once every
 * adapter item has a child view. That lets the tests read rows with getChildAt. The tests cover
 * row texts, a failed load, the empty panel, registration through RegistrarValeActivity,
 * annulment, and the PDF opened by the view button. Reloads are forced by cycling home through
 * pause, stop, restart, start and resume.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.PdfWiewActivity;
import fupa.com.py.fupapp.activities.RegistrarValeActivity;
import fupa.com.py.fupapp.constructores.ConstructorSanatorios;
import fupa.com.py.fupapp.fragments.ValeServiciosFragment;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.utilities.FileStorage;

/** Medical vouchers of the member ana (seed: voucher 1 valid, voucher 2 annulled), from Home2Activity. */
@RunWith(RobolectricTestRunner.class)
public class ValeServiciosTest {

    /**
     * Set by abrirVales; abrirRegistro and the reload steps use it, so those may run only after
     * abrirVales.
     */
    private ActivityController<Home2Activity> home;

    @Before
    public void servidor() throws Exception {
        StandInServer.start();
        Espera.sesion("ana");
        // ValeServiciosFragment.list is a static field, so it is reset here. Otherwise entries
        // left by an earlier test could change the exact counts asserted below, such as the 3
        // after one registration.
        ValeServiciosFragment.list = new ArrayList<>();
        Espera.hasta(() -> !ConstructorSanatorios.getTipoServicio().isEmpty());
    }

    @After
    public void parar() {
        StandInServer.stop();
    }

    private RecyclerView abrirVales() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class).putExtra("back", "ValeServiciosFragment");
        home = Robolectric.buildActivity(Home2Activity.class, intent).setup();
        RecyclerView lista = (RecyclerView) home.get().findViewById(R.id.frListPrestamos);
        // Both conditions are needed. The adapter exists before the rows are bound, and
        // getChildAt(i) matches item i only once the child count equals the item count.
        Espera.hasta(() -> lista.getAdapter() != null && lista.getChildCount() == lista.getAdapter().getItemCount());
        return lista;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheMembersVouchers() {
        RecyclerView lista = abrirVales();
        // Two rows for ana: row 0 is the valid voucher and row 1 the annulled one. The annulled
        // row hides btnAnular, as the last assertion checks.
        assertEquals(2, lista.getChildCount());
        View vale = lista.getChildAt(0);
        assertEquals("Consulta medica", texto(vale, R.id.tvServicio));
        assertEquals("Lucas Benitez", texto(vale, R.id.tvBeneficiario));
        assertEquals("Gs. 120.000", texto(vale, R.id.tvPrecio));
        assertEquals("Vigente", texto(vale, R.id.tvEstado));
        assertEquals("Anulado", texto(lista.getChildAt(1), R.id.tvEstado));
        assertEquals(View.GONE, lista.getChildAt(1).findViewById(R.id.btnAnular).getVisibility());
    }

    @Test
    public void failedLoadClosesTheWaitAndSaysSo() {
        // With the server stopped before Home2Activity is built, the voucher load fails. The test
        // expects the error toast and that the most recent dialog, the wait dialog, is no longer
        // showing.
        StandInServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class).putExtra("back", "ValeServiciosFragment");
        Robolectric.buildActivity(Home2Activity.class, intent).setup();
        Espera.hasta(() -> "No se ha podido recuperar la informacion".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyPanelFollowsEachLoad() throws Exception {
        // franco has no vouchers, so after the first load the sinPrestamos panel is visible.
        Espera.sesion("franco");
        RecyclerView lista = abrirVales();
        View sindatos = home.get().findViewById(R.id.sinPrestamos);
        assertEquals(View.VISIBLE, sindatos.getVisibility());
        // The next load brings vouchers: ana's, once she is the one logged in.
        Espera.sesion("ana");
        // The test relies on this lifecycle cycle to start a new load. The load now runs under
        // ana's session, so it brings 2 vouchers and the empty panel must hide again.
        home.pause().stop().restart().start().resume();
        Espera.hasta(() -> lista.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, sindatos.getVisibility());
    }

    private RegistrarValeActivity abrirRegistro() {
        home.get().findViewById(R.id.fab1).performClick();
        // The shadow only records the started intent. The test builds RegistrarValeActivity from
        // it by hand and checks the target class first.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RegistrarValeActivity.class.getName(), intent.getComponent().getClassName());
        RegistrarValeActivity activity = Robolectric.buildActivity(RegistrarValeActivity.class, intent).setup().get();
        // Returns only after tvTarifa shows some text, because the next test step asserts its
        // exact value.
        Espera.hasta(() -> texto(activity.getWindow().getDecorView(), R.id.tvTarifa).length() > 0);
        return activity;
    }

    @Test
    public void registeringAVoucherShowsItInTheList() {
        RecyclerView lista = abrirVales();
        RegistrarValeActivity registro = abrirRegistro();
        View pantalla = registro.getWindow().getDecorView();
        assertEquals("Consulta medica: Gs. 120.000", texto(pantalla, R.id.tvTarifa));
        ((EditText) registro.findViewById(R.id.etNroDoc)).setText("1001001");
        // These handlers take a View, and the test calls them directly with null instead of
        // clicking a button.
        registro.buscarBeneficiario(null);
        Espera.hasta(() -> texto(pantalla, R.id.tvBeneficiario).equals("Ana Benitez"));
        registro.registrar(null);
        // Waits for a MaterialDialog that is showing, so the result dialog is read rather than an
        // earlier one.
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog hecho = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, hecho.getContentView().getText().toString().startsWith("Vale registrado"));
        hecho.getActionButton(DialogAction.POSITIVE).performClick();
        // The form closes only after the positive button of the "Vale registrado" dialog is
        // pressed.
        assertEquals(true, registro.isFinishing());

        home.pause().stop().restart().start().resume();
        // 2 seeded vouchers plus the one just registered gives 3. The new voucher is expected
        // last, at index 2, with the beneficiary found for document 1001001.
        Espera.hasta(() -> lista.getAdapter().getItemCount() == 3);
        assertEquals("Ana Benitez", ValeServiciosFragment.list.get(2).getNombres() + " " + ValeServiciosFragment.list.get(2).getApellidos());
    }

    @Test
    public void unknownBeneficiaryIsShownAndNothingIsSent() {
        abrirVales();
        RegistrarValeActivity registro = abrirRegistro();
        ((EditText) registro.findViewById(R.id.etNroDoc)).setText("999");
        registro.buscarBeneficiario(null);
        // Document 999 matches no beneficiary. The form then refuses to send, shows the toast and
        // stays open.
        Espera.hasta(() -> texto(registro.getWindow().getDecorView(), R.id.tvBeneficiario).equals("No hay un beneficiario con ese documento"));
        registro.registrar(null);
        assertEquals("Elija el servicio, el sanatorio y el beneficiario", ShadowToast.getTextOfLatestToast());
        assertEquals(false, registro.isFinishing());
    }

    /**
     * Clicks btnAnular on row 0, confirms with the positive button of the dialog that appears, and
     * waits until row 0 reads "Anulado". For ana, row 0 is the valid voucher.
     */
    private static void anularPrimero(RecyclerView lista) {
        lista.getChildAt(0).findViewById(R.id.btnAnular).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Espera.hasta(() -> "Anulado".equals(texto(lista.getChildAt(0), R.id.tvEstado)));
    }

    @Test
    public void annullingAVoucherChangesItsState() {
        RecyclerView lista = abrirVales();
        anularPrimero(lista);
        assertEquals(View.GONE, lista.getChildAt(0).findViewById(R.id.btnAnular).getVisibility());
        // After the confirmation, the latest dialog is the result dialog rather than the
        // confirmation dialog.
        assertEquals("Vale anulado", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void viewingAVoucherOpensItsPdfInItsCurrentState() throws Exception {
        RecyclerView lista = abrirVales();
        lista.getChildAt(0).findViewById(R.id.btnVer).performClick();
        Intent intent = Espera.actividad(home.get());
        assertEquals(PdfWiewActivity.class.getName(), intent.getComponent().getClassName());
        // Voucher 1 (row 0) is expected to open the file vale_1.pdf.
        assertEquals("vale_1.pdf", intent.getStringExtra("path"));
        PdfWiewActivity pdf = Robolectric.buildActivity(PdfWiewActivity.class, intent).setup().get();
        // "1 / 1" follows from the PDFView class in this project, which counts "/Type /Page"
        // objects, so a one-page file reports page 1 of 1.
        assertEquals("vale_1.pdf 1 / 1", pdf.getTitle().toString());
        assertTrue(pdf(), pdf().contains("Estado: Vigente"));

        // Annulled afterwards, the voucher is shown again in its new state.
        anularPrimero(lista);
        lista.getChildAt(0).findViewById(R.id.btnVer).performClick();
        // Opening the voucher again rewrites vale_1.pdf. Reading the same path therefore finds the
        // new state.
        Espera.actividad(home.get());
        assertTrue(pdf(), pdf().contains("Estado: Anulado"));
    }

    private static String pdf() throws Exception {
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes never fail to decode and
        // plain text such as "Estado:" can still be searched.
        return new String(Files.readAllBytes(FileStorage.getFile("vale_1.pdf").toPath()), StandardCharsets.ISO_8859_1);
    }
}
