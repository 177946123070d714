/*
 * Robolectric tests that drive the agent's loan-request screens against the local StandInServer.
 * They cover a new request built through the five-step stepper and sent with photo attachments,
 * and the pending, approved and rejected lists. They also cover confirming an approved request
 * with signed documents, failed uploads, photos kept across recreation, card recycling in the
 * adapter and the monthly summary of confirmed operations. The server starts once for the class
 * and restarts after every test so its Store returns to its seed, while each test begins by
 * logging in and registering a gallery app. Helpers open screens through rows of Home2Activity and
 * answer photo pickers with real JPEG files. Async results are awaited with Espera.hasta, and
 * uploads are counted by reading the server's Store directly.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudesActivity;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudesConfirmadasActivity;
import fupa.com.py.fupapp.activities.agente.DetalleAgenteSolicitudesActivity;
import fupa.com.py.fupapp.activities.agente.steps.Step5;
import fupa.com.py.fupapp.adapter.AgenteSolicitudAdapter;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.cliente.manager.ClienteManager;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.fragments.agente.AgenteSolicitudAprobadoFragment;
import fupa.com.py.fupapp.fragments.agente.AgenteSolicitudPendienteFragment;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.standin.Store;
import fupa.com.py.fupapp.utilities.MultiSpinner;

@RunWith(RobolectricTestRunner.class)
public class AgenteTest {

    /**
     * Runs once before any test; sembrar restarts the server after every test, and parar stops it
     * after the last one.
     */
    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /** Logs alba (agent) in as SplashScreen does, with a gallery app on the device and no photos picked. */
    @Before
    public void ingresar() throws Exception {
        // FileProvider keeps the cache folder of the first test; each test has its own.
        Field raices = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must open it, and get(null) reads it
        // without an instance.
        raices.setAccessible(true);
        ((Map<?, ?>) raices.get(null)).clear();
        // These six photo lists are static and outlive any activity, so photos picked in an
        // earlier test would otherwise show up in this test's adapters and uploads.
        for (List<File> fotos : new List[]{Step5.fotos, Step5.fotos2, Step5.fotos3, DetalleAgenteSolicitudesActivity.fotos,
                DetalleAgenteSolicitudesActivity.fotos2, DetalleAgenteSolicitudesActivity.fotos3}) fotos.clear();
        Espera.sesion("alba");
        // Without an activity that resolves ACTION_PICK on images the screens find no gallery; the
        // last test removes this entry by its package name to reach that case.
        ResolveInfo galeria = new ResolveInfo();
        galeria.activityInfo = new ActivityInfo();
        galeria.activityInfo.packageName = "galeria";
        galeria.activityInfo.name = "Galeria";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galeria);
    }

    /** The stand-in's store goes back to its seed, without the requests and uploads of the test. */
    @After
    public void sembrar() {
        // Stopping and starting again throws away whatever the test wrote, so each test reads the
        // same seeded requests and attachment counts.
        StandInServer.stop();
        StandInServer.start();
    }

    /**
     * Opens the home screen, waits until its load has set the agent request destination and clicks
     * the row at index fila, returning the intent that click started. Tests use row 0 for the
     * stepper, 1 for the request lists and 2 for confirmed operations. The destination is cleared
     * first so a value left by an earlier test cannot end the wait early.
     */
    private static Intent desdeHome(int fila) {
        LoginData.setDestinosolicitudagente(null);
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        Espera.hasta(() -> LoginData.getDestinosolicitudagente() != null);
        ((RecyclerView) home.findViewById(R.id.rvListInicio)).getChildAt(fila).findViewById(R.id.llContenidoHome).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Clicks a picker button, writes a real 20 by 20 JPEG to a temp file and delivers its URI as
     * the RESULT_OK answer to the intent the click started. That width of 20 is what primeraImagen
     * later reads back. If the click started nothing for result, getNextStartedActivityForResult
     * gives null and the call fails.
     */
    private static void elegirFoto(Activity activity, int boton) throws Exception {
        activity.findViewById(boton).performClick();
        File foto = File.createTempFile("foto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
    }

    private static void escribir(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    /**
     * The check is on type and visibility because the newest dialog can still be another kind,
     * such as the MultiSpinner's AlertDialog, or one already dismissed.
     */
    private static MaterialDialog esperarDialogo() {
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns how many attachments the server Store holds for the request, or -1 when no request
     * has that id, so a wait such as adjuntos(id) == 4 keeps polling until the request exists. The
     * list is read while holding the Store.class lock.
     */
    private static int adjuntos(int idsolicitud) {
        synchronized (Store.class) {
            for (JsonElement e : Store.lista("solicitudesAgente")) {
                if (e.getAsJsonObject().get("idsolicitudagente").getAsInt() == idsolicitud) {
                    return e.getAsJsonObject().getAsJsonArray("adjuntos").size();
                }
            }
        }
        return -1;
    }

    /**
     * Idling the main looper first lets pending fragment transactions finish; the result is null
     * when no fragment of that class is attached.
     */
    private static RecyclerView lista(AgenteSolicitudesActivity solicitudes, Class<? extends Fragment> clase) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : solicitudes.getSupportFragmentManager().getFragments()) {
            if (clase.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.rvResultados);
        }
        return null;
    }

    /** Width of the first attachment picture that the request's detail shows, once it has loaded. */
    private static int primeraImagen(Activity detalle) {
        RecyclerView imagenes = (RecyclerView) detalle.findViewById(R.id.rvWallpapers);
        // Both a row and its drawable are awaited, because the adapter is filled and the picture
        // is loaded at different times.
        Espera.hasta(() -> imagenes.getChildCount() > 0 && ((ImageView) imagenes.getChildAt(0)).getDrawable() != null);
        return ((BitmapDrawable) ((ImageView) imagenes.getChildAt(0)).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Returns once the latest dialog has closed, which assumes the list screen has shown one;
     * getLatestDialog would be null otherwise.
     */
    private static AgenteSolicitudesActivity listas(ActivityController<AgenteSolicitudesActivity> controller) {
        Espera.hasta(() -> !ShadowDialog.getLatestDialog().isShowing());
        return controller.get();
    }

    @Test
    public void requestGoesThroughTheFiveStepsAndIsSentWithItsAttachments() throws Exception {
        Intent intent = desdeHome(0);
        AgenteSolicitudStepper stepper = Robolectric.buildActivity(AgenteSolicitudStepper.class, intent).setup().get();
        // The stepper's next button and step label are found by these framework ids.
        View siguiente = stepper.findViewById(android.R.id.button1);
        TextView paso = (TextView) stepper.findViewById(android.R.id.text1);

        // Clicking next on the empty first step must leave the label on the error text and set an
        // error on the search field. A search by document number then fills the client fields
        // asynchronously, hence the wait.
        siguiente.performClick();
        assertEquals("Complete los campos requeridos", paso.getText().toString());
        assertNotNull(((EditText) stepper.findViewById(R.id.buscar)).getError());
        escribir(stepper, R.id.buscar, "3456789");
        stepper.findViewById(R.id.btnBuscar).performClick();
        Espera.hasta(() -> ((EditText) stepper.findViewById(R.id.nombres)).getText().toString().equals("Rosa"));
        assertEquals("12/04/1985", ((EditText) stepper.findViewById(R.id.fechanac)).getText().toString());
        siguiente.performClick();

        // Every work field except lugartrabajo gets a value, so the only error on the second step
        // is on that field.
        for (int id : new int[]{R.id.cargotrabajo, R.id.antiguedadtrabajo, R.id.salariotrabajo, R.id.direcciontrabajo, R.id.telefonotrabajo, R.id.ciudadtrabajo}) {
            escribir(stepper, id, "12");
        }
        siguiente.performClick();
        assertEquals("Campo requerido", ((EditText) stepper.findViewById(R.id.lugartrabajo)).getError().toString());
        escribir(stepper, R.id.lugartrabajo, "Ferreteria Sur");
        siguiente.performClick();

        escribir(stepper, R.id.tipovivienda, "Propia");
        for (int id : new int[]{R.id.profesion, R.id.nombreReferencia1, R.id.telefonoReferencia1, R.id.nombreReferencia2, R.id.telefonoReferencia2}) {
            escribir(stepper, id, "Ana 0981");
        }
        // The MultiSpinner opens an AlertDialog of choices; clicking position 1 checks the second
        // entry, which reads back as the only selected item.
        MultiSpinner activos = (MultiSpinner) stepper.findViewById(R.id.activos);
        activos.performClick();
        AlertDialog lista = (AlertDialog) ShadowDialog.getLatestDialog();
        lista.getListView().performItemClick(null, 1, 1);
        lista.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Inmueble", activos.getSelectedItemsAsString());
        siguiente.performClick();

        // The fourth step hints a maximum amount. An amount above it and a count of instalments
        // beyond int range (above 2147483647) each get their own error; a non-numeric amount gets
        // another. Only 5000000 with 12 instalments moves on to step 5 of 5.
        assertEquals("Monto máximo: 30.000.000", ((TextView) stepper.findViewById(R.id.helpMonto)).getText().toString());
        escribir(stepper, R.id.monto, "45000000");
        escribir(stepper, R.id.cantcuotas, "99999999999");
        escribir(stepper, R.id.destino, "Consumo");
        siguiente.performClick();
        assertEquals("El monto supera el máximo establecido: 30.000.000", ((EditText) stepper.findViewById(R.id.monto)).getError().toString());
        assertEquals("Cantidad de cuotas inválida", ((EditText) stepper.findViewById(R.id.cantcuotas)).getError().toString());
        escribir(stepper, R.id.monto, "cinco");
        escribir(stepper, R.id.cantcuotas, "12");
        siguiente.performClick();
        assertEquals("Monto inválido", ((EditText) stepper.findViewById(R.id.monto)).getError().toString());
        escribir(stepper, R.id.monto, "5000000");
        siguiente.performClick();
        assertEquals("5 / 5", paso.getText().toString());

        // Two documents, one report and one client photo make four attachments, the count the
        // server must reach for this request.
        elegirFoto(stepper, R.id.btnAdjuntarDocs);
        elegirFoto(stepper, R.id.btnAdjuntarDocs);
        elegirFoto(stepper, R.id.btnAdjuntarInform);
        elegirFoto(stepper, R.id.btnAdjuntarCliente);
        siguiente.performClick();
        MaterialDialog enviado = esperarDialogo();
        String contenido = enviado.getContentView().getText().toString();
        assertTrue(contenido, contenido.matches("solicitud nro \\d+ enviada!"));
        // The request number is taken by stripping every non-digit, so "solicitud nro 7 enviada!"
        // gives 7.
        int id = Integer.parseInt(contenido.replaceAll("\\D", ""));
        // The dialog can appear before the uploads end, so the Store is polled until it holds all
        // four attachments.
        Espera.hasta(() -> adjuntos(id) == 4);

        AgenteSolicitudesActivity solicitudes = listas(Robolectric.buildActivity(AgenteSolicitudesActivity.class, desdeHome(1)).setup());
        // The request just sent is expected last in the static pending list that the list screen
        // fills.
        SolicitudAgente pendiente = AgenteSolicitudesActivity.listPendientes.get(AgenteSolicitudesActivity.listPendientes.size() - 1);
        assertEquals(Integer.valueOf(id), pendiente.getIdsolicitudagente());
        assertEquals("Rosa", pendiente.getCliente().getPersona().getNombres());
        assertEquals(Double.valueOf(5000000), pendiente.getMonto());
        assertEquals("PENDIENTE", pendiente.getEstadosolicitudagente().getDescripcion());
        assertEquals(4, pendiente.getAdjuntos().size());
        assertFalse(solicitudes.isFinishing());

        // The pictures sent are shown again in the request's detail.
        lista(solicitudes, AgenteSolicitudPendienteFragment.class).getChildAt(0).performClick();
        Intent detalle = shadowOf(solicitudes).getNextStartedActivity();
        // The first picture shown in the detail must be 20 wide, the size elegirFoto wrote, which
        // ties it to the photos sent rather than to seeded ones.
        assertEquals(20, primeraImagen(Robolectric.buildActivity(DetalleAgenteSolicitudesActivity.class, detalle).setup().get()));
    }

    @Test
    public void approvedRequestShowsItsAttachmentsTakesTheSignedDocumentsAndIsConfirmed() throws Exception {
        ActivityController<AgenteSolicitudesActivity> controller = Robolectric.buildActivity(AgenteSolicitudesActivity.class, desdeHome(1)).setup();
        AgenteSolicitudesActivity solicitudes = listas(controller);
        // The seed holds one approved request and at least one rejected request with its reason.
        assertEquals(1, AgenteSolicitudesActivity.listAprobados.size());
        assertEquals("Supera la capacidad de pago", AgenteSolicitudesActivity.listRechazados.get(0).getMotivorechazo());
        lista(solicitudes, AgenteSolicitudAprobadoFragment.class).getChildAt(0).performClick();
        Intent intent = shadowOf(solicitudes).getNextStartedActivity();
        // The approved list opens the detail with ACCION set to 2, the same extra the last detail
        // test passes by hand.
        assertEquals(2, intent.getIntExtra("ACCION", 0));

        DetalleAgenteSolicitudesActivity detalle = Robolectric.buildActivity(DetalleAgenteSolicitudesActivity.class, intent).setup().get();
        assertTrue(((TextView) detalle.findViewById(R.id.content)).getText().toString().contains("Cliente: 4567890 - Hugo Cardozo"));
        // The seeded approved request has one attachment, whose picture is 12 wide.
        assertEquals(1, ((RecyclerView) detalle.findViewById(R.id.rvWallpapers)).getAdapter().getItemCount());
        assertEquals(12, primeraImagen(detalle));
        // Sending with none of the three signed-document lists filled must show three toasts, the
        // last about the contract list.
        detalle.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Contrato: El mínimo de adjuntos es 1 (uno)", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());

        // One photo goes into each of the three signed-document lists before sending again.
        elegirFoto(detalle, R.id.btnAdjuntarDocs1);
        elegirFoto(detalle, R.id.btnAdjuntarDocs2);
        elegirFoto(detalle, R.id.btnAdjuntarDocs3);
        detalle.findViewById(R.id.btnEnviar).performClick();
        MaterialDialog confirmado = esperarDialogo();
        assertEquals("Solicitud nro 1 confirmada", confirmado.getContentView().getText().toString());
        confirmado.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(detalle.isFinishing());
        // The confirmation dialog can close before the uploads are stored, so the Store is polled
        // for the expected count.
        Espera.hasta(() -> adjuntos(1) == 5);

        // Pausing and resuming makes the list screen load again, after which the confirmed request
        // is no longer among the approved ones.
        controller.pause().resume();
        listas(controller);
        assertEquals(0, AgenteSolicitudesActivity.listAprobados.size());
    }

    @Test
    public void requestWhosePhotoCannotBeUploadedShowsAnErrorAndKeepsThePhotos() throws Exception {
        // The request is filled in directly and sent through onComplete, skipping the step
        // screens.
        AgenteSolicitudStepper stepper = Robolectric.buildActivity(AgenteSolicitudStepper.class, desdeHome(0)).setup().get();
        // The client found by the first step, sent without its birth date as that step does.
        Cliente cliente = (Cliente) new ClienteManager().getClienteByDoc("3456789", "CI").getDatos();
        cliente.getPersona().setFechanaciemiento(null);
        AgenteSolicitudStepper.solicitudAgente.setCliente(cliente);
        AgenteSolicitudStepper.solicitudAgente.setMonto(5000000.0);
        AgenteSolicitudStepper.solicitudAgente.setCantidadcuota(12);
        AgenteSolicitudStepper.solicitudAgente.setDestino("Consumo");
        // A picked photo that is no longer on the device.
        Step5.fotos.add(new File(stepper.getCacheDir(), "borrada.jpg"));
        stepper.onComplete();
        assertTrue(esperarDialogo().getContentView().getText().toString().startsWith("No se pudieron subir los adjuntos de la solicitud nro "));
        // After the failed upload the photo stays in Step5.fotos.
        assertEquals(1, Step5.fotos.size());
    }

    @Test
    public void attachmentsStepKeepsItsPhotosWhenRecreated() throws Exception {
        ActivityController<AgenteSolicitudStepper> controller = Robolectric.buildActivity(AgenteSolicitudStepper.class, desdeHome(0)).setup();
        FragmentManager pasos = controller.get().getSupportFragmentManager();
        // The stepper stand-in gives its step container a new id on each start, so the step sits in the content view.
        pasos.beginTransaction().remove(pasos.getFragments().get(0)).add(android.R.id.content, new Step5()).commitNow();
        elegirFoto(controller.get(), R.id.btnAdjuntarInform);
        // Recreation rebuilds the activity and its step; the report list still shows the one
        // picked photo.
        controller.recreate();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
    }

    @Test
    public void detailWithoutGalleryAppKeepsEachPhotoInItsListAndConfirmsOnlyOnceAllAreUploaded() throws Exception {
        // Without the gallery entry the detail starts some other picker intent for each button,
        // which elegirFoto still answers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeResolveInfosForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "galeria");
        SolicitudAgente aprobada = new SolicitudAgente();
        aprobada.setIdsolicitudagente(1);
        ActivityController<DetalleAgenteSolicitudesActivity> controller = Robolectric.buildActivity(DetalleAgenteSolicitudesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetalleAgenteSolicitudesActivity.class).putExtra("AGENTE", aprobada).putExtra("ACCION", 2)).setup();
        DetalleAgenteSolicitudesActivity detalle = controller.get();
        // The first list's picker is cancelled; the photo picked next goes to the second list only.
        detalle.findViewById(R.id.btnAdjuntarDocs1).performClick();
        // A cancelled result carries no data and must add nothing to the first list.
        shadowOf(detalle).receiveResult(shadowOf(detalle).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        elegirFoto(detalle, R.id.btnAdjuntarDocs2);
        // The photo picked for the second list must not land in the first.
        assertEquals(0, DetalleAgenteSolicitudesActivity.fotos.size());
        elegirFoto(detalle, R.id.btnAdjuntarDocs1);
        elegirFoto(detalle, R.id.btnAdjuntarDocs3);
        // After recreation the third list's adapter still shows its single photo.
        controller.recreate();
        detalle = controller.get();
        assertEquals(1, ((RecyclerView) detalle.findViewById(R.id.recycler_view3)).getAdapter().getItemCount());

        // One photo is no longer on the device: its upload fails, so the request is not confirmed.
        DetalleAgenteSolicitudesActivity.fotos3.get(0).delete();
        detalle.findViewById(R.id.btnEnviar).performClick();
        assertEquals("No se pudieron subir los adjuntos; la solicitud no fue confirmada", esperarDialogo().getContentView().getText().toString());
        // The failed photo stays in the third list after the error dialog.
        assertEquals(1, DetalleAgenteSolicitudesActivity.fotos3.size());
    }

    @Test
    public void recycledCardOfARequestWithoutStateOpensNothing() throws Exception {
        List<SolicitudAgente> filas = new ArrayList<>();
        // The rejected list is added twice, so rows 0 and 1 hold the same data except that row 1
        // gets no state. Binding row 0 and then row 1 to one holder checks that the click follows
        // the latest binding and opens nothing.
        for (int i = 0; i < 2; i++) filas.addAll((List<SolicitudAgente>) new AgenteManager().getRechazadosSolicitudAgente().getDatos());
        filas.get(1).setEstadosolicitudagente(null);
        Application app = RuntimeEnvironment.getApplication();
        AgenteSolicitudAdapter adapter = new AgenteSolicitudAdapter(null, app, filas);
        AgenteSolicitudAdapter.ResultadoViewHolder tarjeta = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(tarjeta, 0);
        adapter.onBindViewHolder(tarjeta, 1);
        tarjeta.itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void confirmedOperationsOfTheChosenMonthWithCountAndTotal() {
        AgenteSolicitudesConfirmadasActivity confirmadas = Robolectric.buildActivity(AgenteSolicitudesConfirmadasActivity.class, desdeHome(2)).setup().get();
        // Every dialog must be closed, not just the latest, before the spinners are set.
        Espera.hasta(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        ((Spinner) confirmadas.findViewById(R.id.anio)).setSelection(5);
        ((Spinner) confirmadas.findViewById(R.id.mes)).setSelection(2);
        TextView cantidad = (TextView) confirmadas.findViewById(R.id.cantidad);
        // Changing the period reloads asynchronously, so the count is awaited before the total and
        // the list size are checked.
        Espera.hasta(() -> cantidad.getText().toString().equals("2"));
        assertEquals("5.500.000 Gs.", ((TextView) confirmadas.findViewById(R.id.total)).getText().toString());
        assertEquals(2, ((RecyclerView) confirmadas.findViewById(R.id.frListPrestamos)).getAdapter().getItemCount());
    }
}
