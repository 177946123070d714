/*
 * Robolectric tests of LoginActivity against StandInServer, which is started once before the class
 * and stopped after it. ingresar clears stored login, fills both fields and calls the activity's
 * handler directly. Each test then checks one outcome. Right credentials lead to Home2Activity
 * with the user loaded into CredentialValues. A wrong password shows an error dialog and leaves
 * the token as error. An empty field shows its own error and nothing else happens.
 */
package fupa.com.py.fupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.standin.StandInServer;
import fupa.com.py.fupapp.utilities.Utilities;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void servidor() {
        StandInServer.start();
    }

    @AfterClass
    public static void parar() {
        StandInServer.stop();
    }

    /**
     * Passes the password field as the view argument, the way a click listener would pass its
     * view. Clearing login data first keeps one test's session out of the next.
     */
    private LoginActivity ingresar(String usuario, String password) {
        Utilities.deleteLoginData();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUsuario)).setText(usuario);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.ingresar(activity.findViewById(R.id.etPassword));
        return activity;
    }

    @Test
    public void rightCredentialsReachHomeWithTheUserLoaded() {
        LoginActivity activity = ingresar("ana", "secreto1");
        // The login answer is awaited through Espera.actividad rather than an immediate
        // getNextStartedActivity. The activity must then finish, so going back does not return to
        // the login form.
        assertEquals(Home2Activity.class.getName(), Espera.actividad(activity).getComponent().getClassName());
        assertEquals("Ana", CredentialValues.getLoginData().getUsuario().getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() {
        LoginActivity activity = ingresar("ana", "otra-clave");
        // The dialog is awaited because the rejection comes from the server after ingresar has
        // returned.
        Espera.hasta(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Usuario o Contraseña incorrecto", dialog.getContentView().getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A rejected login leaves the literal token string error in CredentialValues.
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        LoginActivity activity = ingresar("ana", "");
        // Only the password was left empty, so only that field carries an error. No dialog or
        // screen change may follow.
        assertNotNull(((EditText) activity.findViewById(R.id.etPassword)).getError());
        assertNull(((EditText) activity.findViewById(R.id.etUsuario)).getError());
        Espera.hasta(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
