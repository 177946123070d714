/*
 * Collects the requested amount, the number of instalments and the purpose for the agent request.
 * onCreateView binds the fields, shows limit hints taken from LoginData.getAgenteParametro() and
 * fills the purpose dropdown from LoginData.getDestinosolicitudagente(). nextIf checks the amount
 * and instalments against those limits through checkValidation, and onNext parses the values and
 * stores them on the shared static request AgenteSolicitudStepper.solicitudAgente. The same limits
 * drive both the hints and the checks, so a null limit is neither shown nor enforced.
 */
package fupa.com.py.fupapp.activities.agente.steps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;

public class Step4 extends AbstractStep {
    /**
     * Amount field with a number formatting watcher. Dots are removed before every parse, so
     * "1.500" reads as 1500.
     */
    private EditText monto;
    private EditText cantcuotas;
    /**
     * Hint labels for the amount and instalment limits. Each label is filled only when its limit
     * is non-null.
     */
    private TextView helpMontoMax;
    private TextView helpMontoMin;

    private TextView helpCantCuotasMax;
    private TextView helpCantCuotasMin;

    /**
     * Dropdown of purposes taken from LoginData.getDestinosolicitudagente().
     */
    private MaterialBetterSpinner destino;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Do your inflater here
        View v = inflater.inflate(R.layout.fragment_step4, container, false);

        monto        = (EditText)v.findViewById(R.id.monto);
        cantcuotas    = (EditText)v.findViewById(R.id.cantcuotas);
        helpMontoMax = (TextView) v.findViewById(R.id.helpMonto);
        helpMontoMin = (TextView) v.findViewById(R.id.helpMonto2);
        helpCantCuotasMax = (TextView) v.findViewById(R.id.helpCantCuotas);
        helpCantCuotasMin = (TextView) v.findViewById(R.id.helpCantCuotas2);
        destino      = (MaterialBetterSpinner) v.findViewById(R.id.destino);

        monto.addTextChangedListener(Utilities.numberFormat(monto));
        // Without a parameter object, the hint labels keep their layout text and no limits are
        // shown.
        if(LoginData.getAgenteParametro() != null){
            if (LoginData.getAgenteParametro().getMontomax() != null){
                // The limit is formatted with Utilities.toStringFromDoubleWithFormat, which is
                // also how the error messages in checkValidation print it.
                helpMontoMax.setText(String.format("Monto máximo: %s", Utilities.toStringFromDoubleWithFormat(LoginData.getAgenteParametro().getMontomax())));
            }
            if (LoginData.getAgenteParametro().getMontomin() != null){
                helpMontoMin.setText(String.format("Monto mínimo: %s", Utilities.toStringFromDoubleWithFormat(LoginData.getAgenteParametro().getMontomin())));
            }
            if (LoginData.getAgenteParametro().getCuotasmax() != null){
                // Instalment limits are appended as they are, without number formatting.
                helpCantCuotasMax.setText("Máximo de cuotas: "+LoginData.getAgenteParametro().getCuotasmax());
            }
            if (LoginData.getAgenteParametro().getCuotasmin() != null){
                helpCantCuotasMin.setText("Mínimo de cuotas: "+LoginData.getAgenteParametro().getCuotasmin());
            }
        }

        //Destino
        UtilLogger.info("DESTINOS: "+LoginData.getDestinosolicitudagente());

        // A raw ArrayAdapter over the purpose list. The chosen text is read back in onNext and
        // only checked for being non-empty.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, LoginData.getDestinosolicitudagente());
        destino.setAdapter(arrayAdapter);

        return v;
    }

    @Override
    public String name() {
        // The page name shown on stepper
        return "Tab "+getArguments().getInt("position", 0);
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

    /**
     * The amount and instalments are set only when their text is non-empty, so an empty field
     * leaves whatever the shared request already held. A parse failure is printed and swallowed.
     * For example, cantcuotas "1.2" throws in Integer.valueOf, the amount set just before stays,
     * and destino is not written.
     */
    @Override
    public void onNext() {
        // Do something... when the user tap "Next" button
        try{
            if(monto.getText().toString().length() > 0){
                // Stored as a Double after removing dots, so "2.500.000" becomes 2500000.0.
                AgenteSolicitudStepper.solicitudAgente.setMonto(Double.valueOf(monto.getText().toString().replace(".","")));
            }
            if(cantcuotas.getText().toString().length() > 0){
                AgenteSolicitudStepper.solicitudAgente.setCantidadcuota(Integer.valueOf(cantcuotas.getText().toString()));
            }
            AgenteSolicitudStepper.solicitudAgente.setDestino(destino.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        UtilLogger.info("STEP_4: "+AgenteSolicitudStepper.solicitudAgente.toString());
    }

    @Override
    public void onPrevious() {
        // Do something...when the user tap "Previous" button
        super.onPrevious();
    }

    @Override
    public String optional() {
        // to show "Optional" on a step title.
        return super.optional();
    }

    /**
     * Advancing depends on checkValidation. Amount, instalments and purpose are each checked even
     * after an earlier one fails.
     */
    @Override
    public boolean nextIf() {
        // return true if condition ok
        return checkValidation();
    }

    /**
     * Each field stops at its first failing rule, so only one error shows per field. A null limit
     * is not checked, as its hint is not shown; text that does not parse fails the field.
     */
    private Boolean checkValidation() {
        Boolean result = true;
        try {
            if (monto != null && monto.getText().toString().length() == 0) {
                monto.setError(this.getResources().getString(R.string.required));
                result = false;
            } else if(monto != null && monto.getText().toString().length() < 4){
                monto.setError("Ingrese al menos un monto de 4 dígitos");
                result = false;
            } else if( LoginData.getAgenteParametro() != null && LoginData.getAgenteParametro().getMontomax() != null &&
                    Double.valueOf(monto.getText().toString().replace(".","")) > LoginData.getAgenteParametro().getMontomax()){
                        // The maximum is checked before the minimum, and each check runs only when
                        // the parameter object and that limit exist. For example, with a maximum
                        // of 5000000, "6.000.000" parses to 6000000 and fails here.
                        result = false;
                        monto.setError("El monto supera el máximo establecido: "+Utilities.toStringFromDoubleWithFormat(LoginData.getAgenteParametro().getMontomax()));
            } else if (LoginData.getAgenteParametro() != null && LoginData.getAgenteParametro().getMontomin() != null &&
                    Double.valueOf(monto.getText().toString().replace(".","")) < LoginData.getAgenteParametro().getMontomin()){
                        result = false;
                        monto.setError("El monto no puede ser menor al mínimo establecido: "+ Utilities.toStringFromDoubleWithFormat(LoginData.getAgenteParametro().getMontomin()));
            } else if(Double.valueOf(monto.getText().toString().replace(".",""))<=0){
                // Reached only after the limit checks pass, so it matters mainly when no minimum
                // is set. For example, "0.000" has five characters but parses to 0.
                result = false;
                monto.setError("El monto no puede ser menor o igual a cero");
            }
        }catch (Exception e){
            // Any parse failure, such as letters in the amount, lands here and marks the field
            // invalid in place of the checks above.
            e.printStackTrace();
            result = false;
            monto.setError("Monto inválido");
        }

        try {
            // Instalments are parsed with Integer.valueOf without removing dots, so "1.2" or
            // letters throw and end in the catch below. Unlike the amount, instalments have no
            // minimum-length rule.
            if (cantcuotas != null && cantcuotas.getText().toString().length() == 0) {
                cantcuotas.setError(this.getResources().getString(R.string.required));
                result = false;
            } else if(LoginData.getAgenteParametro()!= null && LoginData.getAgenteParametro().getCuotasmax() != null && Integer.valueOf(cantcuotas.getText().toString()) > LoginData.getAgenteParametro().getCuotasmax()){
                cantcuotas.setError("La cantidad de cuotas supera el máximo establecido: "+LoginData.getAgenteParametro().getCuotasmax());
                result = false;
            }  else if(LoginData.getAgenteParametro()!= null && LoginData.getAgenteParametro().getCuotasmin() != null && Integer.valueOf(cantcuotas.getText().toString()) < LoginData.getAgenteParametro().getCuotasmin()){
                result = false;
                cantcuotas.setError("La cantidad de cuotas no puede ser menor al establecido: "+LoginData.getAgenteParametro().getCuotasmin());
            } else if(Integer.valueOf(cantcuotas.getText().toString())<=0){
                result = false;
                cantcuotas.setError("La cantidad de cuotas no puede ser menor o igual a cero");
            }
        }catch (Exception e){
            e.printStackTrace();
            result = false;
            cantcuotas.setError("Cantidad de cuotas inválida");
        }

        // destino only has to be non-empty. It is not compared with the dropdown entries.
        if(destino.getText().toString().length() == 0 ){
            destino.setError(this.getResources().getString(R.string.required));
            result = false;
            }

        return result;

    }

    //when arrives at the bottom of the sheet click "Done", we have this error msg.
    @Override
    public String error() {
        return "Complete los campos requeridos";
    }
}
