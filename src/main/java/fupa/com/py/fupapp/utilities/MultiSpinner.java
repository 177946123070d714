/*
 * Holds items together with a selected array of the same length. performClick opens a multi-choice
 * dialog over both arrays and onClick records each tick. When the dialog closes, mostrarSeleccion
 * swaps in a one-entry adapter that holds the joined selection text.
 */
package fupa.com.py.fupapp.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Spinner that opens a dialog of check boxes and shows the chosen items joined by commas.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Both arrays start empty, so getSelectedItemsAsString returns "" before setItems is called.
     */
    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears every tick, since the new selected array is all false, and a null list throws
     * NullPointerException.
     */
    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        this.selected = new boolean[this.items.length];
        mostrarSeleccion();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the index into items and selected.
        selected[which] = isChecked;
    }

    @Override
    public boolean performClick() {
        // Replaces the spinner's own dropdown. Ticks are stored as they are clicked, so closing
        // the dialog in any way, back included, keeps them and nothing reverts.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mostrarSeleccion();
                    }
                })
                .show();
        return true;
    }

    /**
     * With items A, B and C and only A and C ticked, the result is "A, C"; with nothing ticked it
     * is "".
     */
    public String getSelectedItemsAsString() {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) texto.append(texto.length() == 0 ? "" : ", ").append(items[i]);
        }
        return texto.toString();
    }

    private void mostrarSeleccion() {
        // The closed spinner shows this one joined string, so getSelectedItem returns that text
        // and not one of the items.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{getSelectedItemsAsString()}));
    }
}
