/*
 * Robolectric tests of the offices list. OficinaRepo is filled from StandInServer, or from its
 * built-in table of 27 offices when the server is down or answers an error, and the offices part
 * of InfoActivity shows that list. Tapping an office opens a popup menu: its first item starts a
 * call chooser, and its second opens MapsActivity with a marker and camera on the office. mapa and
 * menu reach the map and the popup's ListView without ids. Each test that stops the server starts
 * it again so later tests find it running.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.MapsActivity;
import fupa.com.py.fupapp.api.oficina.manager.OficinaManager;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.standin.Store;

@RunWith(RobolectricTestRunner.class)
public class OficinasTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /** Loads the offices as SplashScreen does, then opens the start menu's offices part. */
    private static InfoActivity oficinas() {
        // Resetting leads to an empty list gives the wait below its meaning: it ends once
        // getOficinas has filled the list or set it to null.
        OficinaRepo.leads = new ArrayList<>();
        OficinaRepo.getOficinas(RuntimeEnvironment.getApplication());
        Espera.hasta(() -> OficinaRepo.leads == null || !OficinaRepo.leads.isEmpty());
        return InfoActivityTest.info("oficina");
    }

    /** The map the stand-in SupportMapFragment handed to the activity. */
    static GoogleMap mapa(AppCompatActivity activity) {
        // The one-element array lets the lambda assign the map. Idling the looper delivers the
        // callback, and null comes back if it never fires.
        GoogleMap[] mapa = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync((OnMapReadyCallback) m -> mapa[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return mapa[0];
    }

    private static ListView menu() {
        // Takes the newest window root, which after a tap is the popup. It then descends through
        // first children until it reaches a ListView. A root without one along that path throws
        // ClassCastException.
        String[] nombres = WindowManagerGlobal.getInstance().getViewRootNames();
        View v = WindowManagerGlobal.getInstance().getRootView(nombres[nombres.length - 1]);
        while (!(v instanceof ListView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (ListView) v;
    }

    @Test
    public void backendListAndTheOfficeMenuCallsAndShowsTheMap() {
        InfoActivity activity = oficinas();
        ListView lista = (ListView) activity.findViewById(R.id.frListOficinas);
        // The server's list holds three offices.
        assertEquals(3, lista.getCount());

        lista.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 in the popup is the call entry. The call comes wrapped in ACTION_CHOOSER,
        // with the tel URI on its EXTRA_INTENT.
        menu().performItemClick(null, 0, 0);
        Intent llamada = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, llamada.getAction());
        assertEquals("tel:+59521500100", ((Intent) llamada.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // The row is tapped again because a fresh popup is opened before position 1, the map
        // entry, is picked.
        lista.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu().performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        GoogleMap mapa = mapa(maps);
        // The first marker carries the office title and coordinates, and the camera target shares
        // its latitude.
        MarkerOptions marcador = mapa.getMarkers().get(0);
        assertEquals("Casa Central", marcador.getTitle());
        assertEquals(-25.3, marcador.getPosition().latitude, 1e-9);
        assertEquals(-57.6, marcador.getPosition().longitude, 1e-9);
        assertEquals(-25.3, mapa.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void withTheBackendDownTheBuiltInTableIsShown() {
        // With the server stopped, the load fails and the built-in table of 27 offices is shown.
        // The finally block restarts the server for the remaining tests.
        StandInServer.stop();
        try {
            InfoActivity activity = oficinas();
            assertEquals(27, ((ListView) activity.findViewById(R.id.frListOficinas)).getCount());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void aServerErrorGivesTheBuiltInTable() throws Exception {
        // The stand-in answers 500 when its office list is not a list.
        Store.datos().addProperty("oficinas", "ninguna");
        try {
            // Calls OficinaManager directly: element 0 of the returned array is the office list,
            // here the built-in table.
            Object[] lista = new OficinaManager().getOficinas(RuntimeEnvironment.getApplication());
            assertEquals(27, ((List<?>) lista[0]).size());
        } finally {
            // Restarting the server follows the edit to Store.datos, so later tests in the class
            // run against a freshly started server.
            StandInServer.stop();
            StandInServer.start();
        }
    }
}
