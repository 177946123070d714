// Starts the app as on a device: SplashScreen in Robolectric with the backend stand-in up; prints
// each screen it reaches, first as a visitor, then logged in as the member "ana". Run with
// mvn -B test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
package fupa.com.py.fupapp.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fupa.com.py.fupapp.Espera;
import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    private static Activity mostrar(Intent intent) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, intent).setup().get();
        System.out.println("Pantalla: " + clase.getSimpleName() + " \"" + activity.getTitle() + "\"");
        return activity;
    }

    @Test
    public void arrancar() throws Exception {
        StandInServer.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString("token", "").commit();
            Activity splash = mostrar(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
            System.out.println("  " + ((TextView) splash.findViewById(R.id.tvVersion)).getText());
            Activity inicio = mostrar(Espera.actividad(splash));
            RecyclerView menu = (RecyclerView) inicio.findViewById(R.id.rvInicio);
            menu.getChildAt(0).performClick();
            Activity login = mostrar(shadowOf(inicio).getNextStartedActivity());
            ((EditText) login.findViewById(R.id.etUsuario)).setText("ana");
            ((EditText) login.findViewById(R.id.etPassword)).setText("secreto1");
            System.out.println("  ingresando como ana");
            ((LoginActivity) login).ingresar(login.findViewById(R.id.etPassword));
            Activity home = mostrar(Espera.actividad(login));
            RecyclerView items = (RecyclerView) home.findViewById(R.id.rvListInicio);
            for (int i = 0; i < items.getChildCount(); i++) {
                System.out.println("  " + ((TextView) items.getChildAt(i).findViewById(R.id.tvSubtituloHome)).getText());
            }
        } finally {
            StandInServer.stop();
        }
    }
}
