/*
 * Rejects any edit whose resulting text is not an integer from min to max, both included.
 */
package fupa.com.py.fupapp.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a numeric field take only values from min to max, both given as text.
 */
public class InputFilterMinMax implements InputFilter {

    private int min;
    private int max;

    public InputFilterMinMax(String min, String max) {
        // Both bounds are parsed once here, so text that is not an integer throws
        // NumberFormatException from the constructor.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text the field would hold after the edit. For example, dest "12" with
            // "3" typed at the end gives "123".
            String resultado = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            int valor = Integer.parseInt(resultado);
            if (valor >= min && valor <= max) return null;
        } catch (NumberFormatException e) {
        }
        // Returning "" drops only the inserted characters. A deletion has empty source text
        // anyway, so it still goes through even when the result would be empty or out of range.
        return "";
    }
}
