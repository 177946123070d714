/*
 * Lists the prizes that can be redeemed. onCreate sets up the toolbar and the list, then calls
 * getData. getData shows a waiting dialog and fetches the enabled prizes on a new thread. It then
 * posts the result back to the UI thread, where the dialog closes and either a PremiosAdapter
 * fills the list or a short error toast appears. The list stays empty until that reply arrives.
 */
package fupa.com.py.fupapp.activities.clientefiel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.PremiosAdapter;
import fupa.com.py.fupapp.api.clientefiel.ClientefielManager;
import fupa.com.py.fupapp.api.pojo.Premioclientefiel;
import fupa.com.py.fupapp.api.pojo.Respuesta;

import java.util.ArrayList;

/**
 * Lists the prizes on offer, loaded on a background thread; a tap on one shows its detail.
 */
public class CanjePremiosActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before getData runs, because getData's UI-thread callback reads it to
     * attach the adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canje_premios);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_canje_premios);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The layout manager is set before any adapter arrives, since a RecyclerView without one
        // lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    public void getData() {
        // The dialog is final so the callback posted from the worker thread can dismiss it. It is
        // shown before the thread starts, so it covers the whole wait.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the call throws, so a failed call and a non-OK reply both end in
                // the same toast below.
                Respuesta respuesta = null;
                try {
                    respuesta = new ClientefielManager().getAllPremiosHabilitados();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final Respuesta resultado = respuesta;
                // Views may only be touched on the UI thread, so dismissing the dialog and setting
                // the adapter are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (resultado != null && "OK".equals(resultado.getEstado())) {
                            // The cast relies on datos holding a list of prizes. The activity is
                            // passed twice, once as the context and once as the activity.
                            recyclerView.setAdapter(new PremiosAdapter((ArrayList<Premioclientefiel>) resultado.getDatos(),
                                    CanjePremiosActivity.this, CanjePremiosActivity.this));
                        } else {
                            Toast.makeText(CanjePremiosActivity.this, "Ocurrio un problema obteniendo los datos",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow closes the screen. The method returns true for every item,
        // so all of them count as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
