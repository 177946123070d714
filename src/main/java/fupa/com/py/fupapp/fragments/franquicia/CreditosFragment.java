/*
 * Lets a user look up a client by document type and number, then request an amount and a term that
 * are confirmed by a verification code sent to the client's phone. `buscar` runs the lookup on a
 * background thread, stores the result in `cliente` and shows the request card. `btnSolicitar`
 * validates amount and term, then `solicitarCodigo` fires the code request and opens an input
 * dialog whose code is handed to `enviarSolicitud`. Network work runs on plain threads, and
 * results return to the UI through `getActivity().runOnUiThread`. `limpiarCampos` resets
 * `cliente`, so the request path relies on state set by the last successful lookup.
 */
package fupa.com.py.fupapp.fragments.franquicia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.franquicia.manager.FranquiciaManager;
import fupa.com.py.fupapp.api.franquicia.manager.model.ProformaDTO;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.pojo.Oficinas;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.ArrayList;

public class CreditosFragment extends Fragment {

    private EditText                        cedula;
    private TextView                        textCliente;
    private TextView                        textView;
    private CardView                        cardSolicitud;
    private EditText                        monto;
    private MaterialBetterSpinner           cantidad;
    private Button                          btnSolicitar;
    private Button                          btnCancelar;
    private ImageView                       buscar;
    /**
     * Client from the last successful lookup; set to null by `limpiarCampos`. `solicitarCodigo`
     * and `enviarSolicitud` read its persona id and first phone number.
     */
    private Cliente                         cliente;
    private ArrayAdapter<String>            tipodocAdapter;
    private Spinner                         tipodoc;

    public CreditosFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  v = inflater.inflate(R.layout.fragment_creditos, container, false);
        tipodoc =(Spinner) v.findViewById(R.id.tipodoc);
        // Document type choices come from `R.array.tipodoc`; `buscar` sends the selected item's
        // text together with the document number.
        tipodocAdapter = new ArrayAdapter<String>(v.getContext(),android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.tipodoc));
        tipodoc.setAdapter(tipodocAdapter);
        cedula          = (EditText) v.findViewById(R.id.regCedula);
        buscar          = (ImageView) v.findViewById(R.id.buscar);
        textCliente     = (TextView) v.findViewById(R.id.textCliente);
        textView        = (TextView) v.findViewById(R.id.textView);
        cardSolicitud   = (CardView) v.findViewById(R.id.cardSolicitud);
        monto           = (EditText) v.findViewById(R.id.monto);
        cantidad        = (MaterialBetterSpinner) v.findViewById(R.id.cantidad);
        btnSolicitar    = (Button) v.findViewById(R.id.btnSolicitar);
        btnCancelar     = (Button) v.findViewById(R.id.btnCancelar);
        ArrayList<Oficinas> sucursales = new ArrayList<>();
        for (Oficinas oficina : OficinaRepo.leads) {
            if (oficina.getNrooficina() == 1) {
                continue;
            }
            sucursales.add(oficina);
        }
        // Term choices come from `R.array.periocidad`. The chosen text goes as-is to
        // `solicitarCodigo`, and `enviarSolicitud` parses it with `Integer.parseInt` as the term.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.periocidad));
        cantidad.setAdapter(adapter);
        // Rewrites the amount on every edit with a dot after each group of three digits counted
        // from the right, for example "1234567" becomes "1.234.567".
        monto.addTextChangedListener(new TextWatcher() {
            // set while the formatted text is written back, so that change is skipped
            boolean isManualChange = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The call made by this watcher's own `setText` is skipped here, and the flag is
                // cleared so the next user edit is formatted again.
                if (isManualChange) {
                    isManualChange = false;
                    return;
                }
                try {
                    // Existing dots are dropped and the digits reversed so grouping counts from
                    // the right: "1234567" reversed is "7654321", grouped is "765.432.1", and
                    // reversed back is "1.234.567".
                    String cadena = s.toString().replace(".", "");
                    cadena = new StringBuilder(cadena).reverse().toString();
                    StringBuilder ss = new StringBuilder();
                    for (int i = 1; i <= cadena.length(); i++) {
                        ss.append(cadena.charAt(i - 1));
                        // The `i != length` test keeps a dot from landing after the last reversed
                        // digit, which would become a leading dot: "123456" gives "654.321" and
                        // then "123.456", never ".123.456".
                        if (i % 3 == 0 && i != cadena.length() && i > 0) {
                            ss.append(".");
                        }
                    }
                    // `setText` re-enters `onTextChanged` at once, so the flag must be set before
                    // the call or the formatting would run on its own output.
                    isManualChange = true;
                    monto.setText(ss.reverse());
                    // The caret is moved to the end because adding or removing dots changes the
                    // text length.
                    monto.setSelection(ss.length());
                } catch (Exception e) {

                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscar(v.getContext());
            }
        });
        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only amount and term are checked here; the client comes from the earlier lookup.
                if(checkValidation2()) {
                    solicitarCodigo();
                }
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `limpiarCampos` leaves the document field alone because `buscar` also calls it
                // and still needs that field, so the field is cleared separately here.
                limpiarCampos();
                cedula.setText(null);
            }
        });
        return v;
    }

    /**
     * Starts the code request in the background without waiting for it and opens the verification
     * dialog at once; a failed request is only printed. Dots are stripped from the amount, so
     * "1.500.000" is sent as "1500000".
     */
    private void solicitarCodigo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FranquiciaManager manager   = new FranquiciaManager();
                    manager.solicitarCodigo(cliente.getPersona().getIdpersona(),cliente.getPersona().getTelefono1(),
                            monto.getText().toString().replace(".",""),cantidad.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // `autoDismiss(false)` and `cancelable(false)` keep the dialog open after "Validar". It
        // closes only through the cancel button or through `enviarSolicitud` on an OK answer.
        new MaterialDialog.Builder(getContext())
                .icon(getContext().getResources().getDrawable(R.mipmap.ic_launcher))
                .title("Validación")
                .content(Html.fromHtml("Ingrese el código de verificación que hemos enviado al <b>" + cliente.getPersona().getTelefono1() + "</b><br> * El código podría demorar 2 minutos en llegar"))
                .negativeText(R.string.cancelar)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("Validar")
                .neutralText("Reenviar")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // "Reenviar" repeats the same request with the current field values; the
                        // toast is shown whatever the outcome of the request.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FranquiciaManager manager   = new FranquiciaManager();
                                    manager.solicitarCodigo(cliente.getPersona().getIdpersona(),cliente.getPersona().getTelefono1(),
                                            monto.getText().toString().replace(".",""),cantidad.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        Toast.makeText(getContext(),"Código reenviado ",Toast.LENGTH_LONG).show();
                    }
                })
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("Ingrese el código de verificación", "",
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // With an empty code nothing is sent, and the dialog stays open
                                // because it does not dismiss itself.
                                if (input.toString().equals("")) {
                                    return;
                                } else {
                                    enviarSolicitud(dialog,input.toString());
                                }
                            }
                        }).show();
    }

    /**
     * Shows a waiting dialog, builds a `ProformaDTO` from `cliente`, the amount and the term, and
     * sends it with the numeric code on a background thread. An OK answer closes both dialogs and
     * resets the form; any other answer shows the error and leaves the code dialog open for
     * another try.
     */
    private void enviarSolicitud(final Dialog  mainDialog, final String codigo){
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FranquiciaManager manager   = new FranquiciaManager();
                    ProformaDTO   proforma      = new ProformaDTO();
                    proforma.setIdpersona(cliente.getPersona().getIdpersona());
                    proforma.setCliente(cliente);
                    // The dots are removed before parsing, e.g. "1.500.000" becomes 1500000.0. A
                    // parse failure reaches the catch below, which closes the spinner dialog and
                    // shows the error.
                    proforma.setMonto(Double.parseDouble(monto.getText().toString().replace(".","")));
                    // Any text that is not an integer, including an empty term, throws here and
                    // ends in the generic error dialog.
                    proforma.setPlazo(Integer.parseInt(cantidad.getText().toString()));
                    // hacemos la consulta
                    final Respuesta respuesta = manager.enviarSolcitud(Integer.parseInt(codigo),proforma);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The verification dialog (`mainDialog`) is only closed on success, so
                            // after an error the user can correct the code and press "Validar"
                            // again.
                            if(respuesta.getEstado().equals("OK")){
                                mainDialog.dismiss();
                                cedula.setText(null);
                                limpiarCampos();
                                new MaterialDialog.Builder(getContext())
                                        .title(getContext().getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(getContext().getResources().getColor(R.color.colorPrimary))
                                        .icon(getContext().getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText("Aceptar")
                                        .show();
                            }else{
                                new MaterialDialog.Builder(getContext())
                                        .title(getContext().getResources().getString(R.string.error))
                                        .content(respuesta.getError().toString())
                                        .titleColor(getContext().getResources().getColor(R.color.error))
                                        .icon(getContext().getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText("Aceptar")
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // UI work is skipped if the fragment is no longer attached to an activity.
                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            new MaterialDialog.Builder(getContext())
                                    .title(getContext().getResources().getString(R.string.error))
                                    .content("Ha ocurrido un error")
                                    .titleColor(getContext().getResources().getColor(R.color.error))
                                    .icon(getContext().getResources().getDrawable(R.drawable.cancel_48))
                                    .positiveText("Aceptar")
                                    .show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Forgets the client, hides the label and the request card, and empties amount and term; the
     * document field is kept.
     */
    private void limpiarCampos(){
        cliente = null;
        textView.setVisibility(View.GONE);
        textCliente.setText("");
        cardSolicitud.setVisibility(View.GONE);
        monto.setText(null);
        cantidad.setText(null);
    }

    /**
     * The document number must have text before a lookup is attempted.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(cedula,getContext())) ret = false;
        return ret;
    }
    /**
     * Both checks always run, so the term error is still set when the amount is also empty.
     */
    private boolean checkValidation2() {
        boolean ret = true;
        if (!Validation.hasText(monto,getContext())){ ret = false;}
        // An empty spinner text means no term has been chosen.
        if(cantidad.getText().toString().length() == 0) {
            cantidad.setError(getResources().getString(R.string.required));
            ret = false;
        }
        return ret;
    }

    /**
     * Without document text or without a network connection nothing happens. The previous client
     * is cleared before the query, so a failed lookup never leaves an old client behind.
     */
    private void buscar(Context context){
        if (!checkValidation())
            return;
        if(Utilities.isNetworkConnected(context)) {
            limpiarCampos();
            final AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(getContext())
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FranquiciaManager manager   = new FranquiciaManager();
                        // hacemos la consulta
                        final Respuesta respuesta = manager.getDisponibilidadCliente(cedula.getText().toString(),tipodoc.getSelectedItem().toString());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        if(respuesta.getEstado().equals("OK")){
                                            // The answer data is cast to `Cliente`; this object
                                            // feeds the later code request and the proforma.
                                            cliente = (Cliente) respuesta.getDatos();
                                            textCliente.setText(cliente.getPersona().getNrodoc() + "-" + cliente.getPersona().getNombres() + " " + cliente.getPersona().getApellidos());
                                            cardSolicitud.setVisibility(View.VISIBLE);
                                            cedula.setError(null);
                                            textView.setVisibility(View.VISIBLE);
                                        }else{
                                            // A failed lookup clears the form and marks the
                                            // document field so the user searches again before
                                            // requesting.
                                            limpiarCampos();
                                            cedula.setError("Favor, vuelva a buscar");
                                            new MaterialDialog.Builder(getContext())
                                                    .title("Atención")
                                                    .content(respuesta.getError())
                                                    .titleColor(getContext().getResources().getColor(R.color.warning))
                                                    .icon(getContext().getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                                    .positiveText("Aceptar")
                                                    .show();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                new MaterialDialog.Builder(getContext())
                                        .title("Atención")
                                        .content("Ha ocurrido un error")
                                        .titleColor(getContext().getResources().getColor(R.color.warning))
                                        .icon(getContext().getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                        .positiveText("Aceptar")
                                        .show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

}
