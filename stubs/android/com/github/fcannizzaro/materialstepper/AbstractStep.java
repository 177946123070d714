/* Stand-in for material-stepper's AbstractStep: one page of a TextStepper, a support Fragment. */
package com.github.fcannizzaro.materialstepper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.github.fcannizzaro.materialstepper.style.TextStepper;

public abstract class AbstractStep extends Fragment {

    protected TextStepper mStepper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mStepper = (TextStepper) context;
    }

    public abstract String name();

    public boolean isOptional() {
        return false;
    }

    public String optional() {
        return "Opcional";
    }

    /** Called each time the step is shown. */
    public void onStepVisible() {
    }

    /** Called when the step is left forward, after nextIf() allowed it. */
    public void onNext() {
    }

    public void onPrevious() {
    }

    /** Whether the stepper may leave this step forward; when not, it shows error(). */
    public boolean nextIf() {
        return true;
    }

    public String error() {
        return "No error";
    }
}
