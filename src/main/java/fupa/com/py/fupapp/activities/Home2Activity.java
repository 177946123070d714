/*
 * Hosts the member's screens in a single container. onCreate saves the access token, fills the
 * side menu from MenuRepo and shows the starting fragment; for agent members it also loads the
 * agent's request data on a worker thread. mostrar builds a fragment by reflection from its simple
 * class name and sets the static inHome flag that onBackPressed reads, so back returns to
 * HomeFragment before it leaves. The options menu opens ActivationActivity or logs out, which
 * clears the saved token and returns to InicioActivity.
 */
package fupa.com.py.fupapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.login.manager.LoginManager;
import fupa.com.py.fupapp.api.pojo.AgenteParametro;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Destinosolicitudagente;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.config.ConstantesRestApi;
import fupa.com.py.fupapp.pojo.MenuRepo;
import fupa.com.py.fupapp.utilities.Utilities;

/**
 * Member home: shows HomeFragment, or the fragment whose class name (under fragments/) comes in
 * the "back" extra, with the side menu and log out.
 */
public class Home2Activity extends AppCompatActivity {

    /**
     * True while HomeFragment is the part shown.
     */
    public static boolean inHome = true;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The session outlives the app: SplashScreen checks this token on the next start.
        getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", CredentialValues.getAccessTokenString()).apply();

        final ArrayList<fupa.com.py.fupapp.pojo.Menu> menus = MenuRepo.cargarMenu(this);
        // Titles keep the order of menus, so the clicked position indexes both lists.
        ArrayList<String> titulos = new ArrayList<>();
        for (fupa.com.py.fupapp.pojo.Menu menu : menus) {
            titulos.add(menu.getDescripcion());
        }
        ListView lista = (ListView) findViewById(R.id.lvMenu);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titulos));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each menu entry names its fragment by simple class name. The title is null, so
                // mostrar falls back to title_home.
                mostrar(menus.get(position).getFragment(), null);
                drawer.closeDrawers();
            }
        });

        // Another screen can send the member back here to a given part, with its own "title"
        // extra. Without "back", HomeFragment is shown.
        String back = getIntent().getStringExtra("back");
        mostrar(back == null ? "HomeFragment" : back, getIntent().getStringExtra("title"));
        // intValue compares the two values, not Integer references. Only agent members load the
        // request data.
        if (CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_AGENTE.intValue()) {
            cargarDatosAgente();
        }
    }

    /**
     * The agent's request limits and destinations, kept in LoginData for the request stepper.
     */
    private void cargarDatosAgente() {
        // The network calls run off the UI thread. Each value is stored in LoginData only when its
        // reply is "OK", so a failed reply leaves the earlier value. An exception in the first
        // call skips the second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AgenteManager agenteManager = new AgenteManager();
                    Respuesta parametros = agenteManager.getParametrosSolicitudAgente();
                    if (parametros.getEstado().equals("OK")) {
                        LoginData.setAgenteParametro((AgenteParametro) parametros.getDatos());
                    }
                    Respuesta destinos = agenteManager.getDestinosSolicitudAgente();
                    if (destinos.getEstado().equals("OK")) {
                        LoginData.setDestinosolicitudagente((List<Destinosolicitudagente>) destinos.getDatos());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void mostrar(String nombre, String titulo) {
        // The flag is set before the fragment is built. A name that fails to load still counts as
        // away from home, unless it is HomeFragment.
        inHome = "HomeFragment".equals(nombre);
        try {
            // Reflection needs a public no-argument constructor. Any failure is only logged: the
            // previous fragment stays shown while the title still changes.
            Fragment fragment = (Fragment) Class.forName("fupa.com.py.fupapp.fragments." + nombre).newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(titulo != null ? titulo : getString(R.string.title_home));
    }

    @Override
    public void onBackPressed() {
        if (inHome) {
            super.onBackPressed();
        } else {
            mostrar("HomeFragment", null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mActivar:
                startActivity(new Intent(this, ActivationActivity.class));
                return true;
            case R.id.mSalir:
                cerrarSesion();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cerrarSesion() {
        // The server log-out runs on a worker thread and its failure is only logged. Either way,
        // the local data, the saved token and the return to InicioActivity are then handled on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new LoginManager().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utilities.deleteLoginData();
                        // The empty string replaces the token that onCreate saved.
                        getSharedPreferences(SplashScreen.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                                .putString("token", "").apply();
                        startActivity(new Intent(Home2Activity.this, InicioActivity.class));
                        finish();
                    }
                });
            }
        }).start();
    }
}
