package fupa.com.py.fupapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import fupa.com.py.fupapp.api.login.manager.LoginManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.api.pojo.Usuario;

/**
 * Waits for the app's background work (threads, AsyncTasks, network calls) while the main looper
 * runs what they post to it; logs members in through the app's own LoginManager.
 */
public class Espera {

    public static void hasta(BooleanSupplier condicion) {
        // Thirty-second deadline, after which the wait fails with an AssertionError.
        long fin = System.currentTimeMillis() + 30000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("tiempo de espera agotado");
            }
            // Advances the main looper's clock 100 ms, running delayed posts. The real sleep then
            // gives background threads time to finish and post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted at the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Respuesta login(String username, String password) throws Exception {
        Usuario usuario = new Usuario();
        usuario.setUsername(username);
        usuario.setPassword(password);
        return new LoginManager().login(usuario);
    }

    /** Logs the member in as LoginActivity's tasks do: the token, then the member's data. */
    public static void sesion(String username) throws Exception {
        // Every member logged in this way must still have the password secreto1. The token is
        // stored before getUserInfo, which needs it.
        CredentialValues.setAccessToken((Token) login(username, "secreto1").getDatos());
        LoginData loginData = new LoginData();
        loginData.setUsuario((Usuario) new LoginManager().getUserInfo().getDatos());
        CredentialValues.setLoginData(loginData);
    }

    public static Intent actividad(Activity activity) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] siguiente = new Intent[1];
        hasta(() -> (siguiente[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return siguiente[0];
    }
}
