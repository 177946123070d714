/*
 * Implements the first step of the request stepper: it finds a client by document or takes a new
 * client's data, then puts that client into the stepper's shared request. The search button sends
 * the document and its type to ClienteManager on a worker thread. A hit fills the form and keeps
 * the client in the static clienteHelper; a miss sets it to null and offers to enter a new client,
 * which enables the form. nextIf lets the step advance only after a search has been started and
 * every field passes checkValidation. onNext then copies either clienteHelper or the typed fields
 * into AgenteSolicitudStepper.solicitudAgente.
 */
package fupa.com.py.fupapp.activities.agente.steps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.api.cliente.manager.ClienteManager;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Persona;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Step1 extends AbstractStep {
    private EditText buscar;
    private ImageButton btnBuscar;
    private ImageButton btnCancel;
    private MaterialBetterSpinner tipodoc1;

    private EditText nombres;
    private EditText apellidos;

    private MaterialBetterSpinner tipopersona;
    private EditText telefono;
    private MaterialBetterSpinner tipodoc;
    private EditText nrodoc;
    private EditText fechanac;

    /**
     * Set to true once a search is started with the network available. The cancel button and a
     * failed lookup set it back to false, and checkValidation refuses to advance while it is
     * false.
     */
    private Boolean isSearching = false;
    /**
     * Set to true only when the user picks "Agregar Nuevo" after a miss, and set to false on a
     * hit. onNext uses it to give a new client zero ids.
     */
    private Boolean isNewClient = false;

    /**
     * Static, so the last search result is shared by every instance of this step. Null means the
     * last search found nothing, which makes onNext build the client from the form fields.
     */
    private static Cliente clienteHelper = new Cliente();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step1, container, false);

        tipodoc1 = (MaterialBetterSpinner) view.findViewById(R.id.tipodoc1);
        buscar = (EditText) view.findViewById(R.id.buscar);
        btnBuscar = (ImageButton) view.findViewById(R.id.btnBuscar);
        btnCancel = (ImageButton) view.findViewById(R.id.btnCancel);

        tipodoc = (MaterialBetterSpinner) view.findViewById(R.id.tipodoc);
        nrodoc = (EditText) view.findViewById(R.id.nrodoc);
        nombres = (EditText) view.findViewById(R.id.nombres);
        apellidos = (EditText) view.findViewById(R.id.apellidos);
        fechanac = (EditText) view.findViewById(R.id.fechanac);
        tipopersona = (MaterialBetterSpinner) view.findViewById(R.id.tipopersona);
        telefono = (EditText) view.findViewById(R.id.telefono);

        // The document number gets the Utilities number formatting as it is typed, and the birth
        // date field gets a date mask that checkValidation later parses as dd/MM/yyyy.
        nrodoc.addTextChangedListener(Utilities.numberFormat(nrodoc));
        Utilities.maskDate(fechanac);

        ArrayAdapter<String> myAdapterTipoDoc = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_dropdown_item_1line, this.getResources().getStringArray(R.array.tipodoc));
        tipodoc1.setAdapter(myAdapterTipoDoc);
        tipodoc.setAdapter(myAdapterTipoDoc);
        // Both document-type spinners share one adapter. The search type starts as "CI".
        tipodoc1.setText("CI");

        ArrayAdapter<String> myAdaterTipoPersona = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_dropdown_item_1line, this.getResources().getStringArray(R.array.tipopersona));
        tipopersona.setAdapter(myAdaterTipoPersona);

        // These two spinners stay disabled until habilitarCampos runs on the new-client path.
        tipodoc.setEnabled(false);
        tipopersona.setEnabled(false);
        /* Button buscar cliente by doc */
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty search box shows the required error and sends no request.
                if(buscar.getText().toString().length() == 0) {
                    buscar.setError(getResources().getString(R.string.required));
                    return;
                }
                // Without a connection nothing happens: no search starts and isSearching keeps its
                // value.
                if(Utilities.isNetworkConnected(getContext())) {
                    searcClientByUsername(buscar.getText().toString(), tipodoc1.getText().toString());
                    Utilities.hideKeyboard(getActivity());
                    isSearching = true;
                }
            }
        });
        /* Button clear cliente by doc */
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchAndForm();
                isSearching = false;
            }
        });
        return view;
    }

    @Override
    public String name() {
        // Reads "position" from the fragment arguments. If it is missing, the name is "Tab 0".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isOptional() {
        return super.isOptional();
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public void onNext() {
        // Any exception here is only printed. The log line below still runs and shows whatever
        // client the request holds.
        try {
            // No client was found, so a new Cliente/Persona is built from the form. The ids are
            // set to 0 only when the user chose to add a new client.
            if (clienteHelper == null) {
                Cliente cli = new Cliente();
                Persona per = new Persona();
                if (isNewClient) {
                    per.setIdpersona(0);
                    cli.setIdcliente(0);
                }
                per.setNrodoc(nrodoc.getText().toString());
                per.setNombres(nombres.getText().toString());
                per.setApellidos(apellidos.getText().toString());
                per.setTelefono1(telefono.getText().toString());
                // The birth date is stored as null in this branch and in the found-client branch
                // below.
                per.setFechanaciemiento(null);
                cli.setPersona(per);
                AgenteSolicitudStepper.solicitudAgente.setCliente(cli);
            }else {
                // The found client is stored as is. The null check guards against a result that
                // has no Persona.
                AgenteSolicitudStepper.solicitudAgente.setCliente(clienteHelper);
                if(AgenteSolicitudStepper.solicitudAgente.getCliente().getPersona() != null) {
                    AgenteSolicitudStepper.solicitudAgente.getCliente().getPersona().setFechanaciemiento(null);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        UtilLogger.info("STEP_1: " + AgenteSolicitudStepper.solicitudAgente.toString());
    }


    @Override
    public void onPrevious() {
        super.onPrevious();
    }

    @Override
    public String optional() {
        return super.optional();
    }

    @Override
    public boolean nextIf() {
        // The stepper moves on only when this returns true; otherwise it shows the text from
        // error().
        return checkValidation();
    }

    @Override
    public String error() {
        return "Complete los campos requeridos";
    }

    /**
     * Check Validation Form
     */
    private boolean checkValidation() {
        // Every check runs even after one fails, so all field errors are shown at once instead of
        // stopping at the first.
        Boolean result = true;
        if(buscar != null) {
            if ((buscar.getText().toString().length() == 0)) {
                buscar.setError(getResources().getString(R.string.required));
                result = false;
            }
        }

        // A filled form still cannot advance until a search has been started.
        if (isSearching == false) result = false;
        if (nombres.getText().toString().length() == 0){
            nombres.setError(getResources().getString(R.string.required));
            result = false;
        }
        if (apellidos.getText().toString().length() == 0){
            apellidos.setError(getResources().getString(R.string.required));
            result = false;
        }
        if (nrodoc.getText().toString().length() == 0){
            nrodoc.setError(getResources().getString(R.string.required));
            result = false;
        }
        if (fechanac.getText().toString().length() == 0){
            fechanac.setError(getResources().getString(R.string.required));
            result = false;
        }else {
            try {
                // The date must be dd/MM/yyyy and give an age from 18 to 100 inclusive. A date
                // that fails to parse blocks the step.
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fechanac.getText().toString());
                // For example, a birth date giving an age of 17 or of 101 sets "Fecha incorrecta"
                // and blocks the step, while 18 and 100 both pass.
                if(Utilities.getAge(date) < 18) {
                    fechanac.setError("Fecha incorrecta");
                    result = false;
                }
                else if(Utilities.getAge(date) > 100) {
                    fechanac.setError("Fecha incorrecta");
                    result = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                fechanac.setError("Fecha incorrecta");
                result = false;
            }
        }
        if (tipopersona.getText().toString().length() == 0) {
            tipopersona.setError(getResources().getString(R.string.required));
            result = false;
        }
        if (telefono.getText().toString().length() == 0){
            telefono.setError(getResources().getString(R.string.required));
            result = false;
        }

        return result;
    }
    /**
     * Buscar Cliente
     */
    private void searcClientByUsername(final String doc, final String tipodoc) {


        // Shown on the UI thread before the lookup starts. The hit, miss and exception paths all
        // dismiss it.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs on the worker thread. The UI callbacks below cast getContext() to
                    // AgenteSolicitudStepper, so this step must be hosted by that activity.
                    final Respuesta respuesta = new ClienteManager().getClienteByDoc(doc, tipodoc);

                    ((AgenteSolicitudStepper)getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    // Only the exact state "OK" counts as found. Any other state is treated as
                    // "client not found", not as an error.
                    if(respuesta.getEstado().equals("OK")){
                        final Cliente cliente = (Cliente) respuesta.getDatos();
                        // Written from the worker thread; onNext later reads it on the UI thread.
                        clienteHelper = cliente;

                        ((AgenteSolicitudStepper)getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                isNewClient = false;
                                setFormCliente(cliente);
                            }
                        });
                    }else {
                        // Clearing it makes onNext build the client from the form fields.
                        clienteHelper = null;
                        ((AgenteSolicitudStepper)getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // "Volver a buscar" only closes the dialog. "Agregar Nuevo" turns
                                // the form into new-client entry.
                                new MaterialDialog.Builder(getContext())
                                        .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                        .title("Atencion!")
                                        .content("No se encontro el cliente.")
                                        .titleColor(getContext().getResources().getColor(R.color.colorPrimaryDark))
                                        .positiveText("Volver a buscar")
                                        .negativeText("Agregar Nuevo")
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Enables the fields and copies the searched
                                                // document, trimmed, into nrodoc so the user does
                                                // not retype it.
                                                isNewClient = true;
                                                habilitarCampos();
                                                nrodoc.setText(doc.trim());
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The lookup failed, so the step waits for a new search.
                    mStepper.runOnUiThread(new Runnable() {
                        public void run() {
                            // Unlike the miss path, clienteHelper is left unchanged here. Only
                            // isSearching is reset, so nextIf fails until a new search is started.
                            dialog.dismiss();
                            isSearching = false;
                            new MaterialDialog.Builder(mStepper)
                                    .title(mStepper.getResources().getString(R.string.error))
                                    .content("Ha ocurrido un error")
                                    .titleColor(mStepper.getResources().getColor(R.color.error))
                                    .icon(mStepper.getResources().getDrawable(R.drawable.cancel_48))
                                    .positiveText("Aceptar")
                                    .show();
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * Set Form cliente
     */
    private void setFormCliente(Cliente cliente) {
        try {
            // Carga de datos en los campos TextBox
            tipodoc.setText("CI");
            // The document type is always shown as "CI", whatever type was searched. Any
            // exception, such as a result without a Persona, is printed and leaves the form partly
            // filled.
            nrodoc.setText(cliente.getPersona().getNrodoc());
            nombres.setText(cliente.getPersona().getNombres());
            apellidos.setText(cliente.getPersona().getApellidos());
            telefono.setText(cliente.getPersona().getTelefono1());
            // A missing birth date leaves the field unchanged, so checkValidation will require the
            // user to enter it.
            if(cliente.getPersona().getFechanaciemiento() != null) {
                fechanac.setText(Utilities.toStringFromDate(cliente.getPersona().getFechanaciemiento()));
            }
            // The person type is always set to "FÍSICA" for a found client.
            tipopersona.setText("FÍSICA");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Habilitar los campos
     */
    private void habilitarCampos() {
        // Makes the text fields editable and turns back on the two spinners that onCreateView
        // disabled.
        try {
            nombres.setFocusableInTouchMode(true);
            nombres.setFocusable(true);
            nombres.setEnabled(true);
            apellidos.setFocusableInTouchMode(true);
            apellidos.setFocusable(true);
            apellidos.setEnabled(true);
            nrodoc.setFocusableInTouchMode(true);
            nrodoc.setFocusable(true);
            nrodoc.setEnabled(true);
            fechanac.setFocusableInTouchMode(true);
            fechanac.setFocusable(true);
            fechanac.setEnabled(true);
            telefono.setFocusableInTouchMode(true);
            telefono.setFocusable(true);
            telefono.setEnabled(true);
            tipodoc.setClickable(true);
            tipodoc.setFocusable(true);
            tipodoc.setEnabled(true);
            tipopersona.setClickable(true);
            tipopersona.setFocusable(true);
            tipopersona.setEnabled(true);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Limpiar la busqueda y el formulario
     */
    private void clearSearchAndForm() {
        // Only the texts are cleared. clienteHelper and isNewClient keep their values until the
        // next search result or dialog choice.
        try {
            buscar.setText("");
            nrodoc.setText("");
            nombres.setText("");
            apellidos.setText("");
            telefono.setText("");
            tipodoc.setText("");
            tipopersona.setText("");
            fechanac.setText("");
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
