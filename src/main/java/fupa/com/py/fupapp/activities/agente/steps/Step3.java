/*
 * Collects housing type, profession, other income, owned assets and two personal references for
 * the agent request. onCreateView binds the fields and fills the housing dropdown and the assets
 * multi-select from string arrays. nextIf runs checkValidation, and onNext writes the values into
 * the shared static request AgenteSolicitudStepper.solicitudAgente, joining each reference's name
 * and phone into one string.
 */
package fupa.com.py.fupapp.activities.agente.steps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.utilities.MultiSpinner;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.Arrays;
import java.util.List;

public class Step3 extends AbstractStep {

    /**
     * Dropdown whose choices come from R.array.tipovivienda. The chosen entry is read back through
     * getText for both validation and storage.
     */
    private MaterialBetterSpinner tipovivienda;
    private EditText profesion;
    private EditText otrosingresos;
    /**
     * Multi-select filled from R.array.activos_cliente. The chosen items are read back as one
     * string through getSelectedItemsAsString.
     */
    private MultiSpinner activos;

    /**
     * Name and phone for two references. Each pair is joined into a single request field in
     * onNext.
     */
    private EditText nombreref1;
    private EditText telefonoref1;
    private EditText nombreref2;
    private EditText telefonoref2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Do your inflater here
        View v = inflater.inflate(R.layout.fragment_step3, container, false);

        tipovivienda        = (MaterialBetterSpinner) v.findViewById(R.id.tipovivienda);
        profesion           = (EditText) v.findViewById(R.id.profesion);
        otrosingresos       = (EditText) v.findViewById(R.id.otrosingresos);
        activos             = (MultiSpinner) v.findViewById(R.id.activos);

        nombreref1          =(EditText) v.findViewById(R.id.nombreReferencia1);
        telefonoref1        =(EditText) v.findViewById(R.id.telefonoReferencia1);
        nombreref2          =(EditText) v.findViewById(R.id.nombreReferencia2);
        telefonoref2        =(EditText) v.findViewById(R.id.telefonoReferencia2);

        //tipovivienda
        ArrayAdapter tipoviviendaAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.tipovivienda));
        // Adapter over the housing string array, using the platform's one-line dropdown item
        // layout.
        tipovivienda.setAdapter(tipoviviendaAdapter);

        // Other income gets the same number formatting watcher as the amount fields. It is stored
        // as its formatted text, without parsing.
        otrosingresos.addTextChangedListener(Utilities.numberFormat(otrosingresos));

        //checkbox multiselect
        List<String> spinnerArray = Arrays.asList(getResources().getStringArray(R.array.activos_cliente));
        activos.setItems(spinnerArray);

        return v;
    }

    /**
     * The title is built from the "position" argument, defaulting to 0, so position 3 gives "Tab
     * 3".
     */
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
     * Writes the fields without checking them again. A thrown exception is printed and ignored,
     * the setters before it stay applied, and the log still runs.
     */
    @Override
    public void onNext() {
        // Do something... when the user tap "Next" button
        try{
            AgenteSolicitudStepper.solicitudAgente.setTipovivienda(tipovivienda.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setProfesion(profesion.getText().toString());
            // Ramo is set to null each time this step advances, replacing any earlier value on the
            // shared request.
            AgenteSolicitudStepper.solicitudAgente.setRamo(null);
            AgenteSolicitudStepper.solicitudAgente.setOtrosingresos(otrosingresos.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setActivos(activos.getSelectedItemsAsString());
            // Each reference is stored as "name - phone", so name "X" and phone "123" give "X -
            // 123". The separator is added even when both parts are empty.
            AgenteSolicitudStepper.solicitudAgente.setReferencia1(nombreref1.getText().toString()+" - "+telefonoref1.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setReferencia2(nombreref2.getText().toString()+" - "+telefonoref2.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        UtilLogger.info("STEP_3: "+AgenteSolicitudStepper.solicitudAgente.toString());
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

    @Override
    public boolean nextIf() {
        // return true if condition ok
        return checkValidation();
    }



    /**
     * Checks each field in turn and marks all failures at once. The asset multi-select gets no
     * inline error here, so an empty selection is reported with a short Toast on the stepper's
     * context instead. Other income is not checked and may stay empty.
     */
    private boolean checkValidation() {
        Boolean result = true;
        if(tipovivienda.getText().toString().length() == 0){
            tipovivienda.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(profesion.getText().toString().length() == 0){
            profesion.setError(this.getResources().getString(R.string.required));
            result = false;
        }
        // An empty string from getSelectedItemsAsString means no item was chosen.
        if(activos.getSelectedItemsAsString().length() == 0){
            Toast.makeText(mStepper, "Seleccione al menos un elemento en: El cliente cuenta con " ,  Toast.LENGTH_SHORT).show();
            result = false;
        }
        if(nombreref1.getText().toString().length() == 0){
            nombreref1.setError(this.getResources().getString(R.string.required));
            result = false;
        }
        if(telefonoref1.getText().toString().length() == 0){
            telefonoref1.setError(this.getResources().getString(R.string.required));
            result = false;
        }
        if(nombreref2.getText().toString().length() == 0){
            nombreref2.setError(this.getResources().getString(R.string.required));
            result = false;
        }
        if(telefonoref2.getText().toString().length() == 0){
            telefonoref2.setError(this.getResources().getString(R.string.required));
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
