/*
 * Robolectric tests of the logged-in member screens hosted by Home2Activity: suggestion box,
 * cinema bookings, loan statement and loan request. They run against StandInServer and
 * SmtpStandIn, both started once for the class. abrir logs a member in through Espera.sesion and
 * opens Home2Activity on the fragment named in its back extra. fila, dialogo, reservar and texto
 * then reach list rows, wait for dialogs by title and drive the booking dialog. Results are
 * checked on screen and in what the servers kept, in Store lists and SmtpStandIn.mensajes. These
 * keep entries from earlier tests, so counts are taken before an action.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.adapter.CineAdapter;
import fupa.com.py.fupapp.adapter.OldCineAdapter;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.api.proforma.manager.ProformaManager;
import fupa.com.py.fupapp.fragments.CineFragment;
import fupa.com.py.fupapp.pojo.CineRepo;
import fupa.com.py.fupapp.pojo.Cineevento;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.pojo.Oficinas;
import fupa.com.py.fupapp.pojo.PrestamoRepo;
import fupa.com.py.fupapp.pojo.Solicitud;
import fupa.com.py.fupapp.standin.SmtpStandIn;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.standin.Store;

// A tall screen, so that every row of the lists is laid out at once.
@Config(qualifiers = "h1500dp")
@RunWith(RobolectricTestRunner.class)
public class ServiciosSocioTest {

    @BeforeClass
    public static void servidores() {
        StandInServer.start();
        SmtpStandIn.start();
    }

    @AfterClass
    public static void parar() {
        SmtpStandIn.stop();
        StandInServer.stop();
    }

    /** Logs ana in as SplashScreen does and opens the member home on the named fragment. */
    private static Home2Activity abrir(String fragmento) throws Exception {
        Espera.sesion("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class).putExtra("back", fragmento);
        return Robolectric.buildActivity(Home2Activity.class, intent).setup().get();
    }

    /**
     * Waits until the RecyclerView has a holder bound at that adapter position, so rows are read
     * by position rather than by child index. The tall-screen qualifier keeps every row bound.
     */
    private static View fila(RecyclerView lista, int posicion) {
        Espera.hasta(() -> lista.findViewHolderForAdapterPosition(posicion) != null);
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /**
     * Waits for a MaterialDialog whose title matches, so a dialog shown earlier cannot be taken
     * for the answer.
     */
    private static MaterialDialog dialogo(String titulo) {
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && titulo.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the booking dialog from the row, types the seat count and presses the positive button.
     * The dialog is returned so callers can check what its field kept.
     */
    private static MaterialDialog reservar(View fila, String cantidad) {
        fila.findViewById(R.id.cineReservar).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.reservaCantidad)).setText(cantidad);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void suggestionBoxMailsTheCompleteFormAndClearsIt() throws Exception {
        Home2Activity activity = abrir("BuzonFragment");
        RadioGroup caso = (RadioGroup) activity.findViewById(R.id.rbCaso);
        EditText detalle = (EditText) activity.findViewById(R.id.etEspCaso);
        ((RadioButton) caso.getChildAt(1)).setChecked(true);
        detalle.setText("La app tarda en cargar");
        // Messages from earlier tests stay in SmtpStandIn.mensajes, so the new message's index is
        // the size before sending.
        int antes = SmtpStandIn.mensajes.size();
        activity.findViewById(R.id.btnEnviar).performClick();
        // The form clears as soon as it is sent, before the mail arrives; -1 means no radio button
        // is checked.
        assertEquals(-1, caso.getCheckedRadioButtonId());
        assertEquals("", detalle.getText().toString());

        Espera.hasta(() -> SmtpStandIn.mensajes.size() > antes);
        SmtpStandIn.Mensaje mensaje = SmtpStandIn.mensajes.get(antes);
        assertEquals("contact@mail.example", mensaje.remitente());
        assertEquals(Collections.singletonList("buzon@mail.example"), mensaje.destinatarios());
        // The raw SMTP data is parsed as a MIME message to read the subject and decoded body. The
        // body's HTML list items combine the session user's details with the form.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(mensaje.datos().getBytes(StandardCharsets.UTF_8)));
        assertEquals("Buzón Fupa App Mobile", mail.getSubject());
        String cuerpo = new String(mail.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Using the body as the assertion message shows the whole text when a check fails.
        assertTrue(cuerpo, cuerpo.contains("<li>Correo: ana@correo.example"));
        assertTrue(cuerpo, cuerpo.contains("<li>Nombres Apellidos: Ana Benitez"));
        assertTrue(cuerpo, cuerpo.contains("<li>Caso: Reclamo"));
        assertTrue(cuerpo, cuerpo.contains("<li>Detalle: La app tarda en cargar"));
    }

    @Test
    public void incompleteSuggestionIsNotSent() throws Exception {
        Home2Activity activity = abrir("BuzonFragment");
        EditText detalle = (EditText) activity.findViewById(R.id.etEspCaso);
        detalle.setText("Sin tipo de caso");
        int antes = SmtpStandIn.mensajes.size();
        activity.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Complete todos los campos requeridos", ShadowToast.getTextOfLatestToast());
        assertEquals("Sin tipo de caso", detalle.getText().toString());
        // A fixed pause before checking that nothing was sent, since a mail that must not arrive
        // gives no event to wait on.
        Thread.sleep(500);
        assertEquals(antes, SmtpStandIn.mensajes.size());
    }

    @Test
    public void cinemaListsReservesAndRefusesWhenTheSeatsRunOut() throws Exception {
        // LoginData.setFecha fixes the date the cinema screen works from. At the earlier date used
        // in cinemaOnlyLoadsFromThursdayOn, no list loads.
        LoginData.setFecha(Date.valueOf("2024-07-12"));
        Home2Activity activity = abrir("NewCineFragment");
        RecyclerView eventos = (RecyclerView) activity.findViewById(R.id.rvCines);
        View primera = fila(eventos, 0);
        View segunda = fila(eventos, 1);
        // There are three events: one bookable, one with 2 seats left and one not open for
        // booking.
        assertEquals(3, eventos.getAdapter().getItemCount());
        assertEquals("Cine Centro - Sala 1", texto(primera, R.id.cineLugar));
        assertEquals("Sólo quedan 2 lugares.", texto(segunda, R.id.cineCupos));
        assertEquals("Reserva no habilitada", texto(fila(eventos, 2), R.id.cineCupos));

        reservar(primera, "2");
        String hecho = "Reservaste 2 lugar(es) para el 12/07/2024 20:00hs. en Cine Centro - Sala 1";
        assertEquals(hecho, dialogo("Proceso exitoso").getContentView().getText().toString());
        assertEquals(hecho, texto(primera, R.id.cineCupos));
        assertEquals("Cambiar Reservación", texto(primera, R.id.cineReservar));
        // The server's first cinema event records cantidad 12 after this booking.
        assertEquals(12, Store.lista("cineEventos").get(0).getAsJsonObject().get("cantidad").getAsInt());

        // The dialog takes no more than the free seats; then another member takes the last ones
        // while ana's list still shows them.
        MaterialDialog pedido = reservar(segunda, "3");
        // Asking for 3 seats when 2 are free leaves the field empty, so the dialog does not keep
        // more than the free seats.
        assertEquals("", ((EditText) pedido.getCustomView().findViewById(R.id.reservaCantidad)).getText().toString());
        pedido.dismiss();
        // A second member's token is swapped in to book the last 2 seats of event 2 directly
        // through ClienteServicioManager. The first member's token is then put back, while the
        // list on screen still shows 2 free.
        Token ana = CredentialValues.getAccessTokenData();
        CredentialValues.setAccessToken((Token) Espera.login("franco", "secreto1").getDatos());
        assertEquals("OK", new ClienteServicioManager().reservarCine(2, 2).getEstado());
        CredentialValues.setAccessToken(ana);
        // Booking 1 seat now fails on the server, and its message reports 0 seats available.
        reservar(segunda, "1");
        assertEquals("No quedan lugares suficientes para esta función. Lugares disponibles: 0",
                dialogo("Error").getContentView().getText().toString());
    }

    @Test
    public void cinemaOnlyLoadsFromThursdayOn() throws Exception {
        LoginData.setFecha(Date.valueOf("2024-07-08"));
        Home2Activity activity = abrir("NewCineFragment");
        // At this earlier date the screen shows the no-films notice, hides the call hint and never
        // sets an adapter on the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sinPeliculas).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.LeyendaLlamar).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvCines)).getAdapter());
    }

    @Test
    public void cinemaCallButtonOpensTheDialer() throws Exception {
        LoginData.setFecha(Date.valueOf("2024-07-12"));
        Home2Activity activity = abrir("NewCineFragment");
        activity.findViewById(R.id.btnLlamar).performClick();
        // The dial intent comes wrapped in a chooser, and the inner ACTION_DIAL carries the number
        // as tel data.
        Intent llamada = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:*5555", llamada.getData().toString());
    }

    @Test
    public void recycledCinemaRowsShowTheirOwnButtonAndAFailedCancelClosesTheWait() throws Exception {
        Home2Activity activity = abrir("BuzonFragment");
        // Four events are built from JSON: two non-cinema entries with messages, then two cinema
        // entries, one with a trailer and one with an empty trailer. One holder is bound to
        // positions 0, 1 and 2 in turn. The cinema row it ends on must show its own enabled
        // Reservar button, not state left by earlier bindings.
        List<Cineevento> eventos = new Gson().fromJson("[{cine: false, mensaje: '1', cupo: 9, cantidad: 0},"
                + " {cine: false, mensaje: '2', cupo: 9, cantidad: 0}, {cine: true, cupo: 9, cantidad: 0, trailer: 'x'},"
                + " {cine: true, cupo: 9, cantidad: 0, trailer: ''}]", new TypeToken<List<Cineevento>>() {}.getType());
        RecyclerView.Adapter nuevo = new CineAdapter(eventos, activity, activity);
        RecyclerView.ViewHolder fila = nuevo.createViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < 3; i++) nuevo.bindViewHolder(fila, i);
        assertTrue(fila.itemView.findViewById(R.id.cineReservar).isEnabled());
        assertEquals("Reservar", texto(fila.itemView, R.id.cineReservar));

        // The old adapter binds one holder first to the event with a trailer and then to the one
        // with an empty trailer. cinefab must end up gone.
        OldCineAdapter viejo = new OldCineAdapter(eventos, activity, activity);
        fila = viejo.createViewHolder(new FrameLayout(activity), 0);
        viejo.bindViewHolder((OldCineAdapter.CineViewHolder) fila, 2);
        viejo.bindViewHolder((OldCineAdapter.CineViewHolder) fila, 3);
        assertEquals(View.GONE, fila.itemView.findViewById(R.id.cinefab).getVisibility());

        // With the server stopped, anularVale fails. The wait dialog shown while it runs must be
        // closed once the Error dialog appears, and the finally block restarts the server.
        StandInServer.stop();
        try {
            viejo.anularVale(fila.itemView, 1, activity);
            Dialog espera = ShadowDialog.getLatestDialog();
            dialogo("Error");
            assertFalse(espera.isShowing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void cinemaListReachesTheCacheAlsoWhenItsScreenWasLeft() throws Exception {
        Home2Activity activity = abrir("BuzonFragment");
        // Opening Home2Activity fills CineRepo, so its first cinema is already there.
        assertEquals("Cine Centro - Sala 1", CineRepo.getCines(activity).get(0).getDescripcioncine());

        // After the cache is emptied, the fragment is added and removed at once. The list must
        // still fill, so the load does not depend on the fragment staying on screen.
        CineRepo.vaciarCines();
        CineFragment cine = new CineFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, cine).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(cine).commitNow();
        Espera.hasta(() -> !CineRepo.listeventos.isEmpty());
    }

    @Test
    public void accountStatementListsTheLoansWithTheirInstalments() throws Exception {
        // Emptying the loan cache makes the fragment load from the server.
        PrestamoRepo.vaciarPrestamos();
        Home2Activity activity = abrir("PrestamosFragment");
        RecyclerView prestamos = (RecyclerView) activity.findViewById(R.id.frListPrestamos);
        View vigente = fila(prestamos, 0);
        assertEquals("OP2024001", texto(vigente, R.id.prestamoNrooperacion));
        assertEquals("15/01/2024", texto(vigente, R.id.prestamoFecha));
        // Amounts are shown with dot thousands separators, and instalments as a pair such as 9/12.
        assertEquals("5.000.000", texto(vigente, R.id.prestamoMonto));
        assertEquals("9/12", texto(vigente, R.id.prestamoCuotas));
        View cancelado = fila(prestamos, 1);
        assertEquals("10/05/2023", texto(cancelado, R.id.prestamoFecha));
        assertEquals("2/2", texto(cancelado, R.id.prestamoCuotas));

        vigente.performClick();
        MaterialDialog cuotas = dialogo("Cuotas Pendientes");
        // Waiting for the third instalment row first ensures the dialog's list is laid out before
        // its count of 3 is checked.
        View cuota = fila(cuotas.getRecyclerView(), 2);
        assertEquals(3, cuotas.getRecyclerView().getAdapter().getItemCount());
        assertEquals("15/04/2024", texto(cuota, R.id.prestamoActivoFecha));
        assertEquals("450.000", texto(cuota, R.id.prestamoActivoMonto));
    }

    @Test
    public void aRecycledLoanCardShowsOnlyItsOwnLoan() throws Exception {
        PrestamoRepo.vaciarPrestamos();
        RecyclerView prestamos = (RecyclerView) abrir("PrestamosFragment").findViewById(R.id.frListPrestamos);
        RecyclerView.Adapter adapter = prestamos.getAdapter();
        // Creating a holder and binding it to position 0 and then 1 reproduces recycling. The
        // cancelled loan must show Cancelado and must not keep the click listener that the active
        // loan set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(prestamos, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Cancelado", texto(holder.itemView, R.id.prestamoEstado));
        assertFalse(holder.itemView.hasOnClickListeners());
    }

    @Test
    public void loanRequestIsValidatedSentAndItsResultShown() throws Exception {
        // Offices are loaded first because the office spinner's choices come from OficinaRepo.
        OficinaRepo.getOficinas(RuntimeEnvironment.getApplication());
        Espera.hasta(() -> !OficinaRepo.leads.isEmpty());
        Home2Activity activity = abrir("SolicitudPrestamoFragment");
        int antes = Store.lista("solicitudesPrestamo").size();
        // Submitting the empty form marks both the amount field and the office spinner with
        // errors.
        activity.findViewById(R.id.btnSolicitar).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.tvSolicitudMonto)).getError());
        MaterialBetterSpinner oficina = (MaterialBetterSpinner) activity.findViewById(R.id.spinArea);
        assertNotNull(oficina.getError());

        EditText monto = (EditText) activity.findViewById(R.id.tvSolicitudMonto);
        monto.setText("5000000");
        // The amount field formats its text with dot separators as it is set, while the request
        // later sends the plain 5000000.
        assertEquals("5.000.000", monto.getText().toString());
        ((EditText) activity.findViewById(R.id.tvSolicitudIngresos)).setText("3500000");
        EditText plazo = (EditText) activity.findViewById(R.id.tvSolicitudPlazo);
        // A term of 480 is refused with the error Plazo en meses, and nothing is stored.
        plazo.setText("480");
        ListAdapter oficinas = oficina.getAdapter();
        Oficinas elegida = (Oficinas) oficinas.getItem(0);
        oficina.setText(elegida.toString());
        activity.findViewById(R.id.btnSolicitar).performClick();
        assertEquals("Plazo en meses", plazo.getError().toString());
        assertEquals(antes, Store.lista("solicitudesPrestamo").size());

        plazo.setText("24");
        activity.findViewById(R.id.btnSolicitar).performClick();

        // The request number in the reply is the stored count plus one, for example 3 when 2
        // requests already existed.
        assertEquals("Tu solicitud N° " + (antes + 1) + " fue recibida. Un asesor se comunicará contigo.",
                dialogo("Solicitud enviada").getContentView().getText().toString());
        JsonObject solicitud = Store.lista("solicitudesPrestamo").get(antes).getAsJsonObject();
        assertEquals("ana", solicitud.get("username").getAsString());
        assertEquals("5000000", solicitud.get("monto").getAsString());
        assertEquals("24", solicitud.get("plazo").getAsString());
        assertEquals("3500000", solicitud.get("ingreso").getAsString());
        // The area sent is the chosen office's number, not its display text.
        assertEquals(String.valueOf(elegida.getNrooficina()), solicitud.get("area").getAsString());
    }

    @Test
    public void loanRequestLeavesTheCallersThreadPolicy() throws Exception {
        // Calls ProformaManager on the test thread with a custom StrictMode policy, then checks
        // that the policy is unchanged afterwards. LAX is set before the asserts so a failure does
        // not leave the custom policy in place for later tests.
        Espera.sesion("ana");
        StrictMode.ThreadPolicy propia = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(propia);
        Solicitud solicitud = new Solicitud();
        solicitud.setMonto("1000000");
        solicitud.setPlazo("12");
        solicitud.setIngreso("3000000");
        solicitud.setArea("2");
        Respuesta respuesta = new ProformaManager().solicitarPrestamo(solicitud);
        StrictMode.ThreadPolicy despues = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        assertEquals("OK", respuesta.getEstado());
        assertEquals(propia.toString(), despues.toString());
    }
}
