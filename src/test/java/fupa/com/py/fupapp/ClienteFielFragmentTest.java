/*
 * Exercises the loyal-client screens under Robolectric. Each test logs a member in through
 * Espera.sesion, opens Home2Activity on ClienteFielFragment through the "back" extra, and clicks
 * one option card. It then builds the activity that the click started, using the recorded intent.
 * StandInServer runs for the whole class, and the two failure tests stop it mid-test and restart
 * it in a finally block. Results are awaited with Espera.hasta, and dialogs and toasts are read
 * back through ShadowDialog and ShadowToast.
 */
package fupa.com.py.fupapp;

import static fupa.com.py.fupapp.ConcursoTest.reciclada;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.clientefiel.CanjePremiosActivity;
import fupa.com.py.fupapp.activities.clientefiel.MiSaldoActivity;
import fupa.com.py.fupapp.activities.clientefiel.MisPuntosActivity;
import fupa.com.py.fupapp.adapter.MiSaldoAdapter;
import fupa.com.py.fupapp.adapter.PremiosCanjeadosAdapter;
import fupa.com.py.fupapp.api.pojo.Proformacab;
import fupa.com.py.fupapp.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClienteFielFragmentTest {

    /**
     * Runs once before any test, because every test here logs in or loads data through
     * StandInServer.
     */
    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /** Logs the member in, opens the loyal-client part in Home2Activity and taps one option. */
    private static Intent opcion(String username, int opcion) throws Exception {
        Espera.sesion(username);
        return opcion(new Intent(RuntimeEnvironment.getApplication(), Home2Activity.class)
                .putExtra("back", "ClienteFielFragment"), opcion);
    }

    /**
     * setup() takes the home through create, start and resume before the card is clicked. The
     * returned intent is whatever activity the click started, or null if it started none.
     */
    private static Intent opcion(Intent intent, int opcion) {
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class, intent).setup().get();
        // Runs the work posted while the fragment was being set up, so the option card can be
        // found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(opcion).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void balanceShowsTheCreditLineAndAMovementsDetail() throws Exception {
        // From the member home: the last item of ana's list opens the loyal-client part.
        Espera.sesion("ana");
        // Built with no extras, the home shows the member's start list rather than a named
        // fragment.
        RecyclerView items = (RecyclerView) Robolectric.buildActivity(Home2Activity.class).setup().get().findViewById(R.id.rvListInicio);
        // Gives the adapter position of the last item; a list of 5 items gives 4.
        int ultimo = items.getAdapter().getItemCount() - 1;
        items.scrollToPosition(ultimo);
        // scrollToPosition only asks for a layout, so the test waits until a holder for that
        // position has actually been bound.
        Espera.hasta(() -> items.findViewHolderForAdapterPosition(ultimo) != null);
        View item = items.findViewHolderForAdapterPosition(ultimo).itemView;
        assertEquals("Cliente fiel", ((TextView) item.findViewById(R.id.tvSubtituloHome)).getText().toString());
        item.findViewById(R.id.llContenidoHome).performClick();
        // The home item's click started a new Home2Activity intent. opcion(Intent, int) builds
        // that activity and clicks the first option on it.
        Intent intent = opcion(shadowOf((Home2Activity) items.getContext()).getNextStartedActivity(), R.id.cvClienteFielOpcion1);
        assertEquals(MiSaldoActivity.class.getName(), intent.getComponent().getClassName());
        MiSaldoActivity activity = Robolectric.buildActivity(MiSaldoActivity.class, intent).setup().get();
        TextView saldo = (TextView) activity.findViewById(R.id.tvSaldo);
        // The balance is filled in after a network call, so the test waits for any text before
        // checking the formatted amount.
        Espera.hasta(() -> saldo.length() > 0);
        assertEquals("1.500.000", saldo.getText().toString());
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, lista.getAdapter().getItemCount());
        // Both rows of the two-item list are laid out, so child 1 is the second movement.
        lista.getChildAt(1).performClick();
        MaterialDialog detalle = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(detalle.getContentView().getText().toString().startsWith("Procesado el: 05/03/2024"));
    }

    @Test
    public void memberWithoutCreditLineGetsTheErrorToast() throws Exception {
        // For this member the balance request yields no credit line, so the activity must show the
        // error toast and leave the balance empty.
        MiSaldoActivity activity = Robolectric.buildActivity(MiSaldoActivity.class,
                opcion("franco", R.id.cvClienteFielOpcion1)).setup().get();
        Espera.hasta(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ocurrio un problema obteniendo los datos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TextView) activity.findViewById(R.id.tvSaldo)).length());
    }

    @Test
    public void balanceOnAFailedNetworkClosesTheWaitAndSaysSo() throws Exception {
        // The intent is taken while the server is up, since the login and the home need it. Only
        // the balance screen's own request then meets the stopped server.
        Intent intent = opcion("ana", R.id.cvClienteFielOpcion1);
        StandInServer.stop();
        try {
            Robolectric.buildActivity(MiSaldoActivity.class, intent).setup();
            Espera.hasta(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Ocurrio un problema obteniendo los datos", ShadowToast.getTextOfLatestToast());
            // The latest dialog is the wait the activity opened; it must have been dismissed once
            // the request failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarted even if an assertion fails, so later tests and the @AfterClass stop still
            // find it running.
            StandInServer.start();
        }
    }

    @Test
    public void aReusedMovementCardShowsAPaidMovementAndARedeemedPrizesDialogCloses() {
        // A bare activity is enough as the adapters' context; no server call is involved.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Row 0 is left empty and only row 1 gets a net amount. Binding row 0 first shows whether
        // row 1's bind sets the name and visibility itself.
        ArrayList<Proformacab> movimientos = new ArrayList<>(Arrays.asList(new Proformacab(), new Proformacab()));
        movimientos.get(1).setNeto(500000.0);
        // The holder is bound to row 0 and then to row 1, so the card must show row 1's state, not
        // what row 0 left behind.
        View tarjeta = reciclada(activity, new MiSaldoAdapter(movimientos, activity, activity), 0, 1);
        assertEquals(View.VISIBLE, tarjeta.getVisibility());
        assertEquals("PAGADO", ((TextView) tarjeta.findViewById(R.id.nombre)).getText().toString());

        // A single-prize list: clicking its card opens the detail dialog, and the negative button
        // must close it.
        reciclada(activity, new PremiosCanjeadosAdapter(new ArrayList<>(Arrays.asList("Gorra")), activity, activity), 0).performClick();
        MaterialDialog detalle = (MaterialDialog) ShadowDialog.getLatestDialog();
        detalle.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(detalle.isShowing());
    }

    @Test
    public void pointsShowTheMembersTotal() throws Exception {
        // The second option card leads to the points screen.
        Intent intent = opcion("ana", R.id.cvClienteFielOpcion2);
        assertEquals(MisPuntosActivity.class.getName(), intent.getComponent().getClassName());
        MisPuntosActivity activity = Robolectric.buildActivity(MisPuntosActivity.class, intent).setup().get();
        TextView puntos = (TextView) activity.findViewById(R.id.tvPuntos);
        Espera.hasta(() -> puntos.length() > 0);
        assertEquals("200 puntos", puntos.getText().toString());
    }

    @Test
    public void prizesOnOfferAndAPrizesDetail() throws Exception {
        Intent intent = opcion("ana", R.id.cvClienteFielOpcion3);
        assertEquals(CanjePremiosActivity.class.getName(), intent.getComponent().getClassName());
        CanjePremiosActivity activity = Robolectric.buildActivity(CanjePremiosActivity.class, intent).setup().get();
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list gets its adapter only once the prizes arrive, so the test waits for a non-null
        // adapter rather than for rows.
        Espera.hasta(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());
        lista.getChildAt(0).performClick();
        MaterialDialog detalle = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The detail combines the prize name with its cost in points.
        assertEquals("Gorra: 150 puntos", detalle.getContentView().getText().toString());
    }
}
