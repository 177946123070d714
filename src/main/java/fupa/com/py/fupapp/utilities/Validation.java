/*
 * Each check takes the field and a Context used to load the error text. Only hasText clears the
 * previous error first; the others only set one on failure, so a field keeps an old message until
 * something clears it.
 */
package fupa.com.py.fupapp.utilities;

import android.content.Context;
import android.widget.EditText;

import fupa.com.py.fupapp.R;

/**
 * Form checks: each marks its field with an error text and returns false when the rule fails.
 */
public class Validation {

    public static boolean hasText(EditText editText, Context context) {
        editText.setError(null);
        // The text is trimmed, so a field holding only spaces counts as empty.
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(context.getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    public static boolean minLenght(EditText editText, int minimo, Context context) {
        // Counts the raw text, spaces and formatting dots included, so "1.000" has length 5.
        if (editText.getText().toString().length() < minimo) {
            editText.setError(context.getResources().getString(R.string.min_caracteres, minimo));
            return false;
        }
        return true;
    }

    public static boolean minValue(EditText editText, int minimo, Context context) {
        // Reads the number through valor, so an empty field counts as 0: it fails minValue for any
        // positive minimum and passes maxValue.
        if (valor(editText) < minimo) {
            editText.setError(context.getResources().getString(R.string.valor_minimo, minimo));
            return false;
        }
        return true;
    }

    public static boolean maxValue(EditText editText, int maximo, Context context) {
        if (valor(editText) > maximo) {
            editText.setError(context.getResources().getString(R.string.valor_maximo, maximo));
            return false;
        }
        return true;
    }

    private static long valor(EditText editText) {
        // Keeps digits only, so "1.234.567" reads as 1234567, but "-5" reads as 5 and "12,5" reads
        // as 125. More digits than a long can hold make parseLong throw.
        String digitos = editText.getText().toString().replaceAll("[^0-9]", "");
        return digitos.isEmpty() ? 0 : Long.parseLong(digitos);
    }
}
