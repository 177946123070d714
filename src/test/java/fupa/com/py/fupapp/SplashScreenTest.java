/*
 * Tests how SplashScreen routes at start-up. StandInServer is started once for the whole class.
 * Each test writes a token into the preferences file named by SplashScreen.MY_PREFS_NAME under the
 * key "token", builds the splash activity and checks which activity the returned intent names. An
 * empty token leads to InicioActivity. A token from a fresh login leads to Home2Activity with that
 * member in CredentialValues. The token "vencido" leads to InicioActivity, and both the stored
 * token and the login data are cleared.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.SplashScreen;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    private static void guardarToken(String token) {
        // commit() rather than apply() writes to disk before returning, so the token is stored
        // before arrancar builds the activity in the same test.
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
    }

    private static String tokenDe(String username) throws Exception {
        // The cast assumes the login succeeded. If getDatos held some other type, a
        // ClassCastException would fail the test at this point.
        return ((Token) Espera.login(username, "secreto1").getDatos()).getAccess_token();
    }

    private static Intent arrancar() {
        // setup() takes the activity through create, start, resume and visible before the intent
        // it started is read.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return Espera.actividad(splash);
    }

    @Test
    public void withoutTokenOpensTheStartMenu() {
        guardarToken("");
        assertEquals(InicioActivity.class.getName(), arrancar().getComponent().getClassName());
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void validTokenOpensTheHomeListOfTheMemberType() throws Exception {
        // Parallel arrays: items[i] is the number of rows expected in rvListInicio for
        // miembros[i], e.g. 11 for ana and 2 for franco.
        String[] miembros = {"ana", "franco", "carla", "alba"};
        int[] items = {11, 2, 4, 3};
        for (int i = 0; i < miembros.length; i++) {
            // Each pass logs in again and overwrites the stored token, so every splash start sees
            // only the current member's token.
            guardarToken(tokenDe(miembros[i]));
            Intent home = arrancar();
            assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
            assertEquals(miembros[i], CredentialValues.getLoginData().getUsuario().getUsername());
            // The intent the splash produced is reused to build Home2Activity, so whatever extras
            // the splash put on it reach the home screen.
            Home2Activity activity = Robolectric.buildActivity(Home2Activity.class, home).setup().get();
            RecyclerView lista = (RecyclerView) activity.findViewById(R.id.rvListInicio);
            // The member name is the assertion message, so a failing count says whose list was
            // wrong.
            assertEquals(miembros[i], items[i], lista.getAdapter().getItemCount());
        }
    }

    @Test
    public void rejectedTokenIsClearedAndOpensTheStartMenu() {
        guardarToken("vencido");
        assertEquals(InicioActivity.class.getName(), arrancar().getComponent().getClassName());
        // SharedPreferences cannot hold a null string, so the default null comes back only if the
        // key has been removed.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString("token", null));
        assertNull(CredentialValues.getLoginData());
    }
}
