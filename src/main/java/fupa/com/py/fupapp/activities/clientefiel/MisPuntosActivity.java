/*
 * Shows the logged-in person's loyalty points. onCreate sets up the toolbar and the text view,
 * then getData shows a waiting dialog and asks the server for the points of the stored person id
 * on a new thread. The reply is posted back to the UI thread, which closes the dialog and either
 * writes the formatted total or shows an error toast.
 */
package fupa.com.py.fupapp.activities.clientefiel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.clientefiel.ClientefielManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.Utilities;

/**
 * Shows the logged-in person's loyalty points, loaded on a background thread.
 */
public class MisPuntosActivity extends AppCompatActivity {

    /**
     * Set in onCreate, before getData's callback writes the total into it.
     */
    private TextView tvPuntos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_puntos);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_mis_puntos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvPuntos = (TextView) findViewById(R.id.tvPuntos);
        getData();
    }

    public void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the call throws, so any failure ends in the same toast as a
                // non-OK reply.
                Respuesta respuesta = null;
                try {
                    // The person id is read from the stored login data. If that data is missing,
                    // the resulting exception is caught above and leads to the error toast.
                    respuesta = new ClientefielManager().getPuntosByPersona(CredentialValues.getLoginData()
                            .getUsuario().getIdpersona());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Respuesta resultado = respuesta;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (resultado != null && "OK".equals(resultado.getEstado())) {
                            // datos is cast to an Integer, and Utilities.toStringFromIntWithFormat
                            // formats it before the word "puntos" is appended.
                            tvPuntos.setText(String.format("%s puntos",
                                    Utilities.toStringFromIntWithFormat((Integer) resultado.getDatos())));
                        } else {
                            Toast.makeText(MisPuntosActivity.this, "Ocurrio un problema obteniendo los datos",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the screen, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
