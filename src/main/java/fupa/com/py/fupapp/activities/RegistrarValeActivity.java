/*
 * Builds a voucher in steps, each calling ClienteServicioManager on a worker thread and applying
 * the reply on the UI thread. Choosing a service type loads its sanatoriums; choosing a sanatorium
 * loads its tariffs and keeps the one for that type; a document search finds the beneficiary.
 * tarifa and beneficiario hold the current picks and are cleared whenever their inputs change, and
 * registrar sends only when both are set. Error replies show their message in a dialog, while
 * exceptions go through fallo, which shows a generic one.
 */
package fupa.com.py.fupapp.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Agenteclienteservicio;
import fupa.com.py.fupapp.api.pojo.Agenteclientetiposervicio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Persona;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Sanatorios;
import fupa.com.py.fupapp.api.pojo.Tarifasanatorio;
import fupa.com.py.fupapp.constructores.ConstructorSanatorios;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.ArrayList;

/**
 * Registers a medical voucher: a service type the member's type may use, a sanatorium that offers
 * it with its tariff, and the beneficiary found by document.
 */
public class RegistrarValeActivity extends AppCompatActivity {

    private Spinner spTipoServicio;
    private Spinner spSanatorio;
    private TextView tvTarifa;
    private TextView tvBeneficiario;
    private EditText etNroDoc;
    /**
     * Same order as the service type spinner, so a spinner position indexes it.
     */
    private ArrayList<Agenteclientetiposervicio> tipos;
    /**
     * Starts empty and is replaced by each successful reply, in the same order as the sanatorium
     * spinner's entries.
     */
    private ArrayList<Sanatorios> sanatorios = new ArrayList<>();
    /**
     * Null until a tariff matches the chosen type; registrar refuses to send while it is null.
     */
    private Tarifasanatorio tarifa;
    private Persona beneficiario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_vale);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.registrar_vale);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spTipoServicio = (Spinner) findViewById(R.id.spTipoServicio);
        spSanatorio = (Spinner) findViewById(R.id.spSanatorio);
        tvTarifa = (TextView) findViewById(R.id.tvTarifa);
        tvBeneficiario = (TextView) findViewById(R.id.tvBeneficiario);
        etNroDoc = (EditText) findViewById(R.id.etNroDoc);

        // The types were loaded at start (SplashScreen); only those with a limit for the member's type stay.
        ConstructorSanatorios.filtrarTipoServicio();
        tipos = ConstructorSanatorios.getTipoServicio();
        ArrayList<String> nombres = new ArrayList<>();
        for (Agenteclientetiposervicio tipo : tipos) nombres.add(tipo.getDescripcion());
        spTipoServicio.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nombres));
        // A spinner reports its first item as selected once it has an adapter and is laid out. So
        // the first type's sanatoriums load without a tap.
        spTipoServicio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cargarSanatorios(tipos.get(position).getIdagenteclientetiposervicio());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spSanatorio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new sanatorium adapter likewise reports a first selection, which loads that
                // sanatorium's tariff.
                cargarTarifa(sanatorios.get(position).getIdsanatorio());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void cargarSanatorios(final Integer idservicio) {
        // The tariff is cleared before the reply arrives, so registrar cannot send a tariff of the
        // previous type while the load runs.
        tarifa = null;
        tvTarifa.setText("");
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager().getSanatoriosByTipoServicio(idservicio);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On an error reply, the previous sanatorium list and spinner stay as
                            // they were.
                            if (!respuesta.getEstado().equals("OK")) {
                                mostrarError(respuesta.getError());
                                return;
                            }
                            // The field and the spinner are replaced together, so their positions
                            // stay aligned for cargarTarifa.
                            sanatorios = (ArrayList<Sanatorios>) respuesta.getDatos();
                            ArrayList<String> nombres = new ArrayList<>();
                            for (Sanatorios sanatorio : sanatorios) nombres.add(sanatorio.getDescripcion());
                            spSanatorio.setAdapter(new ArrayAdapter<>(RegistrarValeActivity.this, android.R.layout.simple_spinner_dropdown_item, nombres));
                        }
                    });
                } catch (Exception e) {
                    // No waiting dialog exists here, so fallo gets null and only shows the error.
                    fallo(e, null);
                }
            }
        }).start();
    }

    /**
     * Keeps, of the sanatorium's tariffs, the one of the chosen service type.
     */
    private void cargarTarifa(final Integer idsanatorio) {
        // The type is read on the UI thread when the sanatorium is picked, so the reply is matched
        // against that choice.
        final Integer idservicio = tipos.get(spTipoServicio.getSelectedItemPosition()).getIdagenteclientetiposervicio();
        tarifa = null;
        tvTarifa.setText("");
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager().getTarifaBySanatorio(idsanatorio);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!respuesta.getEstado().equals("OK")) {
                                mostrarError(respuesta.getError());
                                return;
                            }
                            // If several tariffs share the type, the last one in the reply wins.
                            // If none match, tarifa stays null and the label stays empty.
                            for (Tarifasanatorio t : (ArrayList<Tarifasanatorio>) respuesta.getDatos()) {
                                if (t.getAgenteclientetiposervicio().getIdagenteclientetiposervicio().equals(idservicio)) tarifa = t;
                            }
                            // The label is the tariff's own toString, then "Gs." and the price as
                            // Utilities formats it.
                            if (tarifa != null) tvTarifa.setText(tarifa + ": Gs. " + Utilities.toStringFromDoubleWithFormat(tarifa.getPrecio()));
                        }
                    });
                } catch (Exception e) {
                    fallo(e, null);
                }
            }
        }).start();
    }

    public void buscarBeneficiario(View view) {
        // An empty document field is marked by Validation and no search starts.
        if (!Validation.hasText(etNroDoc, this)) return;
        // The old beneficiary is dropped first, so registrar cannot use it while the new search
        // runs or after it finds nobody.
        beneficiario = null;
        tvBeneficiario.setText("");
        final String nrodoc = etNroDoc.getText().toString().trim();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager()
                            .getBeneficiario(CredentialValues.getLoginData().getUsuario().getIdpersona(), nrodoc, "CI");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (respuesta.getEstado().equals("OK")) {
                                beneficiario = (Persona) respuesta.getDatos();
                                tvBeneficiario.setText(beneficiario.getNombres() + " " + beneficiario.getApellidos());
                            } else {
                                // A failed search shows its error message where the name would go,
                                // and beneficiario stays null.
                                tvBeneficiario.setText(respuesta.getError());
                            }
                        }
                    });
                } catch (Exception e) {
                    fallo(e, null);
                }
            }
        }).start();
    }

    public void registrar(View view) {
        // The sanatorium and type are taken from the tariff, not from the spinners, so the voucher
        // matches what was priced.
        if (tarifa == null || beneficiario == null) {
            Toast.makeText(this, R.string.complete_datos, Toast.LENGTH_SHORT).show();
            return;
        }
        final Agenteclienteservicio vale = new Agenteclienteservicio();
        vale.setIdpersona(CredentialValues.getLoginData().getUsuario().getIdpersona());
        vale.setIdpersona2(beneficiario.getIdpersona());
        vale.setIdsanatorio(tarifa.getIdsanatorio());
        vale.setIdagenteclientetiposervicio(tarifa.getAgenteclientetiposervicio().getIdagenteclientetiposervicio());
        // The waiting dialog is also handed to fallo, so it is dismissed when the call throws.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.enviandoDatos)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager().registrarVale(vale);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (!respuesta.getEstado().equals("OK")) {
                                mostrarError(respuesta.getError());
                                return;
                            }
                            // On success, the reply data's text appears in a dialog that cannot be
                            // cancelled. Its button closes this screen too.
                            new MaterialDialog.Builder(RegistrarValeActivity.this)
                                    .title(R.string.procesoExitoso)
                                    .content(respuesta.getDatos().toString())
                                    .titleColor(getResources().getColor(R.color.colorPrimary))
                                    .icon(getResources().getDrawable(R.drawable.checked_48))
                                    .cancelable(false)
                                    .positiveText(R.string.aceptar)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    });
                } catch (Exception e) {
                    fallo(e, dialog);
                }
            }
        }).start();
    }

    /**
     * Called from worker threads, so the dismissal and the dialog move to the UI thread. The
     * exception is only logged, and the member sees the generic service-unavailable message.
     */
    private void fallo(Exception e, final AlertDialog espera) {
        e.printStackTrace();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (espera != null) espera.dismiss();
                mostrarError(getResources().getString(R.string.servivioNoDisponible));
            }
        });
    }

    private void mostrarError(String mensaje) {
        new MaterialDialog.Builder(this)
                .title(R.string.error)
                .content(mensaje)
                .titleColor(getResources().getColor(R.color.colorPrimary))
                .icon(getResources().getDrawable(R.drawable.cancel_48))
                .positiveText(R.string.aceptar)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
