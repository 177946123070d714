/*
 * Shows a portrait splash screen with a version label and then chooses the first real screen from
 * the session token saved in the "fupapp_user" preferences. While connected it starts a version
 * check, and it always triggers loading of the benefit, office and sanatorium lists before reading
 * the token. A non-empty token is verified on a background thread. An "OK" answer fills
 * CredentialValues with the token and user and opens Home2Activity; any other answer clears login
 * data, removes the token and opens InicioActivity. An empty token or an exception hands control
 * to a TimerTask that opens InicioActivity after the delay.
 */
package fupa.com.py.fupapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.login.manager.LoginManager;
import fupa.com.py.fupapp.api.login.manager.ThreadLoginManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.constructores.ConstructorSanatorios;
import fupa.com.py.fupapp.pojo.BeneficioRepo;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity {

    /**
     * Milliseconds the fallback TimerTask waits before leaving the splash: 3000 ms is 3 seconds on
     * screen.
     */
    private static final long SPLASH_SCREEN_DELAY = 3000;
    private SharedPreferences prefs;
    /**
     * Created only on the fallback paths. The task cancels it after running, which ends the
     * timer's background thread.
     */
    private Timer timer;
    /**
     * Shown as-is in tvVersion; the text is not read from the installed package.
     */
    String versionName="Version 3.1.5";
    /**
     * Name of the preferences file whose "token" key decides between Home2Activity and
     * InicioActivity.
     */
    public static final String MY_PREFS_NAME = "fupapp_user";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this line has to stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        TextView versionLabel = (TextView) findViewById(R.id.tvVersion);
        versionLabel.setText(versionName);

        // Must be assigned before obtenerLogin runs, because it reads the token from these
        // preferences.
        prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The version check only starts when a network is available, but the session decision
        // below runs either way.
        if (Utilities.isNetworkConnected(getApplicationContext())) {
            ThreadLoginManager threadLoginManager = new ThreadLoginManager(this, getApplicationContext(), "version");
            threadLoginManager.execute();
        }

        // These three loads run on the main thread whether or not there is a connection, before
        // the token is examined.
        BeneficioRepo.getBeneficios(getApplicationContext());
        OficinaRepo.getOficinas(getApplicationContext());
        ConstructorSanatorios.cargarListas(getApplicationContext());

        obtenerLogin();
    }

    /**
     * Reads the token on the main thread, then calls verificarSesion on a separate thread; screen
     * changes from there go back through runOnUiThread.
     */
    private void obtenerLogin() {

        // Only scheduled when the token is empty or reading or verifying it throws; it clears login
        // data and blanks the stored token before opening InicioActivity, then ends its timer.
        final TimerTask task = new TimerTask() {

            public void run() {
                System.out.println("Sesion | Ingresando al main");
                Utilities.deleteLoginData();
                SharedPreferences settings = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("token", "");
                editor.apply();
                final Intent intent = new Intent().setClass(SplashScreen.this, InicioActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        };

        System.out.println("Sesion |Obteniendo la informacion del token");
        try {
            // A missing key reads as the "" default, so a first launch goes straight to the
            // empty-token fallback.
            String token = prefs.getString("token", "");
            System.out.println("Sesion | Token obtenido de las preferencias");
            if (!token.isEmpty()) {
                // The lambda-free anonymous Runnable can use token because it is effectively
                // final.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            LoginManager loginManager = new LoginManager();
                            // The token is published to CredentialValues, as a Token and as a
                            // plain string, before verification is attempted.
                            Token accessToken = new Token();
                            accessToken.setAccess_token(token);
                            CredentialValues.setAccessToken(accessToken);
                            CredentialValues.setAccessTokenString(token);
                            final Respuesta respuesta = loginManager.verificarSesion(token);

                            System.out.println(respuesta.toString());

                            // Any estado other than "OK" counts as an invalid session. If
                            // verificarSesion throws or returns null, the catch below schedules
                            // the timer task, which opens InicioActivity.
                            if (respuesta.getEstado().equals("OK")) {
                                try {
                                    // The cast expects datos to be a Usuario. If it or
                                    // updateIDdevice fails, the inner catch only prints the error,
                                    // and Home2Activity still opens below.
                                    Usuario usuario = (Usuario) respuesta.getDatos();
                                    Token credenciales = new Token();
                                    credenciales.setAccess_token(token);
                                    CredentialValues.setAccessToken(credenciales);
                                    LoginData loginData = new LoginData();
                                    loginData.setUsuario(usuario);
                                    CredentialValues.setLoginData(loginData);
                                    System.out.println("El usuario del login es : " + CredentialValues.getLoginData().getUsuario().toString());
                                    loginManager.updateIDdevice();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("Sesion | Tiene token valido");
                                        // finish() removes the splash, so pressing Back in
                                        // Home2Activity does not return here.
                                        Intent intent = new Intent().setClass(SplashScreen.this, Home2Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utilities.deleteLoginData();
                                        System.out.println("Sesion | No tiene token valido");
                                        SharedPreferences settings = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        // In SharedPreferences, putting null removes the key, so
                                        // the next launch reads "" and takes the empty-token path.
                                        editor.putString("token", null);
                                        editor.apply();
                                        Intent intent = new Intent().setClass(SplashScreen.this, InicioActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures inside the worker thread, such as a null respuesta or a
                            // network exception, end here and schedule the fallback task.
                            timer = new Timer();
                            timer.schedule(task, SPLASH_SCREEN_DELAY);
                        }
                    }
                }).start();
            } else {
                System.out.println("Sesion | Token vacio");
                // An empty token skips verification and waits the full delay before opening
                // InicioActivity.
                timer = new Timer();
                timer.schedule(task, SPLASH_SCREEN_DELAY);
            }
        } catch (Exception e) {
            // Catches failures that happen before the worker thread starts, such as reading the
            // preferences. The task is scheduled at most once per call, since this path and the
            // worker's catch cannot both run.
            e.printStackTrace();
            timer = new Timer();
            timer.schedule(task, SPLASH_SCREEN_DELAY);
        }
    }

}
