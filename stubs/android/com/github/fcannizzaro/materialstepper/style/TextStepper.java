/*
 * Stand-in for material-stepper's TextStepper: an activity that shows its steps one at a time
 * with previous and next buttons and a "n / total" text. Next goes on only when the step's
 * nextIf() allows it, otherwise the text shows the step's error() for the error timeout; next on
 * the last step calls onComplete().
 */
package com.github.fcannizzaro.materialstepper.style;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

public class TextStepper extends AppCompatActivity {

    private final List<AbstractStep> pasos = new ArrayList<>();
    private int actual;
    private int errorTimeout = 1500;
    private int contenedor;
    private Button anterior;
    private Button siguiente;
    private TextView texto;

    public void addStep(AbstractStep step) {
        pasos.add(step);
    }

    public void setErrorTimeout(int millis) {
        errorTimeout = millis;
    }

    /** Called when next is pressed on the last step and that step allows it. */
    public void onComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout raiz = new LinearLayout(this);
        raiz.setOrientation(LinearLayout.VERTICAL);
        FrameLayout marco = new FrameLayout(this);
        contenedor = View.generateViewId();
        marco.setId(contenedor);
        raiz.addView(marco, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout barra = new LinearLayout(this);
        anterior = new Button(this);
        anterior.setId(android.R.id.button2);
        anterior.setText("Anterior");
        texto = new TextView(this);
        texto.setId(android.R.id.text1);
        texto.setGravity(Gravity.CENTER);
        siguiente = new Button(this);
        siguiente.setId(android.R.id.button1);
        barra.addView(anterior);
        barra.addView(texto, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        barra.addView(siguiente);
        raiz.addView(barra);
        setContentView(raiz);

        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasos.get(actual).onPrevious();
                mostrar(actual - 1);
            }
        });
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguiente();
            }
        });
        mostrar(0);
    }

    private void siguiente() {
        AbstractStep paso = pasos.get(actual);
        if (!paso.nextIf()) {
            texto.setText(paso.error());
            texto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    texto.setText(contador());
                }
            }, errorTimeout);
            return;
        }
        paso.onNext();
        if (actual == pasos.size() - 1) {
            onComplete();
        } else {
            mostrar(actual + 1);
        }
    }

    private void mostrar(int i) {
        actual = i;
        AbstractStep paso = pasos.get(i);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (AbstractStep otro : pasos) {
            if (otro != paso && otro.isAdded()) t.hide(otro);
        }
        if (paso.isAdded()) t.show(paso);
        else t.add(contenedor, paso);
        t.commitNow();
        anterior.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
        siguiente.setText(i == pasos.size() - 1 ? "Finalizar" : "Siguiente");
        texto.setText(contador());
        paso.onStepVisible();
    }

    private String contador() {
        return (actual + 1) + " / " + pasos.size();
    }
}
