/*
 * Registers a prospective client for a contest. onCreate fills the branch spinner with the
 * descriptions from OficinaRepo.leads, in their stored order. registrar takes a View, as a click
 * handler does, and checks that both text fields have text. It then builds a
 * SolicitudtarjetaclubDTO and sends it on a new thread. On the UI thread it shows either the
 * server's message or its error in a dialog. On success both text fields are cleared so the next
 * person can be entered.
 */
package fupa.com.py.fupapp.activities.concurso;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import dmax.dialog.SpotsDialog;
import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.concurso.manager.ConcursoManager;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.pojo.Oficinas;
import fupa.com.py.fupapp.utilities.Validation;

/**
 * Contest registration of a prospective client: document, name and the office that serves them.
 */
public class RegistroSolicitudConcursoActivity extends AppCompatActivity {

    private EditText nrodoc;
    private EditText nombreapellido;
    /**
     * Holds office descriptions only, and the selected description is what gets sent as the
     * branch.
     */
    private Spinner sucursal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_solicitud_concurso);
        nrodoc = (EditText) findViewById(R.id.etNrodoc);
        nombreapellido = (EditText) findViewById(R.id.etNombreApellido);
        sucursal = (Spinner) findViewById(R.id.spSucursal);
        // Built from the descriptions, so the spinner's items are plain Strings in the same order
        // as OficinaRepo.leads.
        ArrayList<String> oficinas = new ArrayList<>();
        for (Oficinas oficina : OficinaRepo.leads) {
            oficinas.add(oficina.getDescripcion());
        }
        sucursal.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, oficinas));
    }

    public void registrar(View view) {
        // Each check is stored before the results are combined, so the second field is still
        // checked when the first fails. Writing valido && hasText(...) would skip it.
        boolean valido = Validation.hasText(nrodoc, this);
        valido = Validation.hasText(nombreapellido, this) && valido;
        if (!valido) {
            return;
        }
        final SolicitudtarjetaclubDTO solicitud = new SolicitudtarjetaclubDTO();
        // Both values are trimmed, so leading or trailing spaces never reach the server.
        solicitud.setNrodoc(nrodoc.getText().toString().trim());
        solicitud.setNombreapellido(nombreapellido.getText().toString().trim());
        // The cast holds because the adapter built in onCreate holds Strings.
        solicitud.setSucursal((String) sucursal.getSelectedItem());
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        // The call blocks until the server answers, so it runs on its own thread and posts the
        // outcome back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new ConcursoManager().registrarSolicitud(solicitud);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Only the exact state "OK" counts as success. Any other state shows
                            // the reply's error text instead.
                            if (respuesta.getEstado().equals("OK")) {
                                // Passing null empties the field. The spinner keeps its selection
                                // for the next entry.
                                nrodoc.setText(null);
                                nombreapellido.setText(null);
                                // datos is shown through toString, whatever type the server put in
                                // it.
                                new MaterialDialog.Builder(RegistroSolicitudConcursoActivity.this)
                                        .title(R.string.procesoExitoso)
                                        .content(respuesta.getDatos().toString())
                                        .positiveText(R.string.aceptar)
                                        .show();
                            } else {
                                new MaterialDialog.Builder(RegistroSolicitudConcursoActivity.this)
                                        .title(R.string.error)
                                        .content(respuesta.getError())
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
