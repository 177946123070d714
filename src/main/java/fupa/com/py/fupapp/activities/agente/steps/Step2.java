/*
 * Collects the work-related part of an agent request form. onCreateView binds eight text fields,
 * nextIf runs checkValidation to decide whether the step may advance, and onNext copies each
 * field's text into the shared static request AgenteSolicitudStepper.solicitudAgente and then logs
 * it. Because that request object is shared across steps, values written here persist while the
 * user moves between steps.
 */
package fupa.com.py.fupapp.activities.agente.steps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;

public class Step2 extends AbstractStep {

    /**
     * Bound in onCreateView and null until it runs, so checkValidation and onNext rely on the view
     * having been created first.
     */
    private EditText
            lugartrabajo,
            cargotrabajo,
            antiguedadtrabajo,
            salariotrabajo,
            direcciontrabajo,
            telefonotrabajo,
            ciudadtrabajo,
            seccion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Do your inflater here
        View v = inflater.inflate(R.layout.fragment_step2, container, false);

        lugartrabajo        = (EditText)v.findViewById(R.id.lugartrabajo);
        cargotrabajo    = (EditText)v.findViewById(R.id.cargotrabajo);
        antiguedadtrabajo    = (EditText)v.findViewById(R.id.antiguedadtrabajo);
        salariotrabajo          = (EditText)v.findViewById(R.id.salariotrabajo);
        direcciontrabajo         = (EditText)v.findViewById(R.id.direcciontrabajo);
        telefonotrabajo        = (EditText)v.findViewById(R.id.telefonotrabajo);
        ciudadtrabajo        = (EditText)v.findViewById(R.id.ciudadtrabajo);
        seccion        = (EditText)v.findViewById(R.id.seccion);

        // The salary field gets a formatting watcher from Utilities.numberFormat, so its text may
        // hold formatting characters. This step stores that text as a string without parsing it.
        salariotrabajo.addTextChangedListener(Utilities.numberFormat(salariotrabajo));

        return v;
    }

    /**
     * The title comes from the fragment's "position" argument, so position 1 gives "Tab 1". If the
     * key is absent, the title is "Tab 0".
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
     * Copies each field's raw text into the shared request, whether empty or not, without checking
     * it again. If a setter throws, the exception is printed and swallowed, the setters before it
     * keep their values, and the log line still runs.
     */
    @Override
    public void onNext() {
        // Do something... when the user tap "Next" button
        try{
            // Datos del trabajo
            AgenteSolicitudStepper.solicitudAgente.setLugartrabajo(lugartrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setCargo(cargotrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setAntiguedad(antiguedadtrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setSalario(salariotrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setDirecciontrabajo(direcciontrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setTelefonotrabajo(telefonotrabajo.getText().toString());
            AgenteSolicitudStepper.solicitudAgente.setCiudadtrabajo(ciudadtrabajo.getText().toString());
            // seccion is copied like the other fields, but checkValidation does not require it, so
            // an empty string can be stored.
            AgenteSolicitudStepper.solicitudAgente.setSeccion(seccion.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logs the whole request after this step's fields are written, which includes values set
        // by other steps.
        UtilLogger.info("STEP_2: "+AgenteSolicitudStepper.solicitudAgente.toString());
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
     * Advancing depends on checkValidation, so any empty required field blocks it.
     */
    @Override
    public boolean nextIf() {
        // return true if condition ok
        return checkValidation();
    }

    /**
     * Checks every required field without stopping at the first failure, so all empty fields show
     * a "required" error at once. For example, with lugartrabajo and telefonotrabajo both empty,
     * both fields show errors and the result is false. Only zero length fails, so text made only
     * of spaces passes.
     */
    private Boolean checkValidation() {
        Boolean result = true;
        if(lugartrabajo.getText().toString().length() == 0){
            lugartrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(cargotrabajo.getText().toString().length() == 0){
            cargotrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(antiguedadtrabajo.getText().toString().length() == 0){
            antiguedadtrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(salariotrabajo.getText().toString().length() == 0){
            salariotrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(direcciontrabajo.getText().toString().length() == 0){
            direcciontrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(telefonotrabajo.getText().toString().length() == 0){
            telefonotrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        if(ciudadtrabajo.getText().toString().length() == 0){
            ciudadtrabajo.setError(this.getResources().getString(R.string.required));
            result = false;
        }

        return result;
    }

    //when arrives at the bottom of the sheet click "Done", we have this error msg.
    @Override
    public String error() {
        // Fixed text that is returned no matter which field failed.
        return "Complete los campos requeridos";
    }
}
