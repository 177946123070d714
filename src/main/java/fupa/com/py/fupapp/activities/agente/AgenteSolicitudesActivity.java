/*
 * Shows the agent's requests in three tabs backed by a FragmentStatePagerAdapter whose fragments
 * use the static lists. cargar fetches the three lists one after another on a worker thread behind
 * a waiting dialog. Then, on the UI thread, it replaces the lists only if all three replies are OK
 * and rebuilds the tabs. onCreate loads once; onResume loads again only when isUpdated is set,
 * clearing it first.
 */
package fupa.com.py.fupapp.activities.agente;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.fragments.agente.AgenteSolicitudAprobadoFragment;
import fupa.com.py.fupapp.fragments.agente.AgenteSolicitudPendienteFragment;
import fupa.com.py.fupapp.fragments.agente.AgenteSolicitudRechazadoFragment;

import java.util.ArrayList;

/**
 * The agent's requests in three tabs: pending, approved and rejected. The lists are static, for
 * the tab fragments; isUpdated (set by the detail screen) reloads them when this screen returns.
 */
public class AgenteSolicitudesActivity extends AppCompatActivity {

    /**
     * Replaced, not cleared, on each load; code holding an old reference keeps the old list.
     */
    public static ArrayList<SolicitudAgente> listPendientes = new ArrayList<>();
    public static ArrayList<SolicitudAgente> listAprobados = new ArrayList<>();
    public static ArrayList<SolicitudAgente> listRechazados = new ArrayList<>();
    public static boolean isUpdated = false;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agente_solicitudes);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Solicitudes");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 are pending, approved and rejected, matching getPageTitle;
                // getCount keeps positions to these three.
                if (position == 0) return new AgenteSolicitudPendienteFragment();
                if (position == 1) return new AgenteSolicitudAprobadoFragment();
                return new AgenteSolicitudRechazadoFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public int getItemPosition(Object object) {
                // Rebuilt on each reload, so the fragments wrap the new lists.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A new array is built on each call, so position must be 0 to 2.
                return new String[]{"Pendientes", "Aprobados", "Rechazados"}[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        cargar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdated) {
            // The flag is cleared before cargar, so one update causes one reload, not one on every
            // later resume.
            isUpdated = false;
            cargar();
        }
    }

    private void cargar() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    AgenteManager agenteManager = new AgenteManager();
                    // The three calls run in sequence on one thread. An exception in any of them
                    // skips the rest and changes no list.
                    final Respuesta pendientes = agenteManager.getPendientesSolicitudAgente();
                    final Respuesta aprobados = agenteManager.getAprobadosSolicitudAgente();
                    final Respuesta rechazados = agenteManager.getRechazadosSolicitudAgente();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // All three replies must be OK. The first failure shows its error in a
                            // toast and returns, leaving the old lists, so the tabs never mix new
                            // and old data.
                            for (Respuesta respuesta : new Respuesta[]{pendientes, aprobados, rechazados}) {
                                if (!respuesta.getEstado().equals("OK")) {
                                    Toast.makeText(AgenteSolicitudesActivity.this, "Error: " + respuesta.getError(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            listPendientes = (ArrayList<SolicitudAgente>) pendientes.getDatos();
                            listAprobados = (ArrayList<SolicitudAgente>) aprobados.getDatos();
                            listRechazados = (ArrayList<SolicitudAgente>) rechazados.getDatos();
                            // This runs only after all three lists are replaced, so the recreated
                            // tabs see one consistent set.
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish is called, but the item is still passed to super, whose result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
