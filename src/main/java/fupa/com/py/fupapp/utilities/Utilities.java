/*
 * Static helpers whose only own state is version_code. formatoNumero builds a fresh formatter for
 * numberFormat and the two toString...WithFormat methods. deleteLoginData clears session values
 * and cached lists held as statics in other classes. The two text watchers share a pattern: they
 * rewrite the whole Editable and use a flag to skip the callback their own edit triggers.
 */
package fupa.com.py.fupapp.utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.fragments.ValeServiciosFragment;
import fupa.com.py.fupapp.pojo.CineRepo;
import fupa.com.py.fupapp.pojo.PrestamoRepo;

/**
 * Helpers shared by the screens: session, network state, keyboard, input masks and the
 * Paraguayan number and date formats (1.234.567 and dd/MM/yyyy).
 */
public class Utilities {

    /**
     * Version code that the backend reports as current.
     */
    public static int version_code;

    /**
     * DecimalFormat is not thread-safe, so each call builds its own instance. The "#,###" pattern
     * groups by three and keeps no decimals, rounding half-even: 1234567.6 gives "1.234.568".
     */
    private static DecimalFormat formatoNumero() {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setGroupingSeparator('.');
        simbolos.setDecimalSeparator(',');
        return new DecimalFormat("#,###", simbolos);
    }

    /**
     * Clears the token and login data, then the cached lists, so the next session starts with none
     * of them. ValeServiciosFragment.list must already exist for the clear to run.
     */
    public static void deleteLoginData() {
        CredentialValues.setAccessToken(null);
        CredentialValues.setLoginData(null);
        PrestamoRepo.vaciarPrestamos();
        CineRepo.vaciarCines();
        ValeServiciosFragment.list.clear();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True as soon as any active network exists, even one that is not connected yet; isOnline
        // additionally requires isConnectedOrConnecting.
        return cm != null && cm.getActiveNetworkInfo() != null;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view nothing is hidden, and a keyboard that is already open stays
        // open.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * fecha must not be null, or setTime throws.
     */
    public static int getAge(Date fecha) {
        Calendar nacimiento = Calendar.getInstance();
        nacimiento.setTime(fecha);
        Calendar hoy = Calendar.getInstance();
        int edad = hoy.get(Calendar.YEAR) - nacimiento.get(Calendar.YEAR);
        // Subtracts one year when today's day of the year comes before the birth day of the year.
        // For example, birth on day 100 and today on day 90 of a year 30 years later gives 29.
        if (hoy.get(Calendar.DAY_OF_YEAR) < nacimiento.get(Calendar.DAY_OF_YEAR)) {
            edad--;
        }
        return edad;
    }

    /**
     * Writes the slashes of dd/MM/yyyy while the date is typed.
     */
    public static void maskDate(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean editando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The s.replace below fires afterTextChanged again; this flag stops that nested
                // call from reformatting.
                if (editando) {
                    return;
                }
                // Strips everything except digits, including earlier slashes, so the slashes are
                // always placed fresh, and keeps at most eight digits.
                String digitos = s.toString().replaceAll("[^0-9]", "");
                if (digitos.length() > 8) {
                    digitos = digitos.substring(0, 8);
                }
                StringBuilder texto = new StringBuilder(digitos);
                // The slash at 4 is inserted before the one at 2 because inserting at 2 first
                // would shift the later position. "12345678" becomes "1234/5678" and then
                // "12/34/5678", and "123" becomes "12/3".
                if (texto.length() > 4) {
                    texto.insert(4, '/');
                }
                if (texto.length() > 2) {
                    texto.insert(2, '/');
                }
                editando = true;
                s.replace(0, s.length(), texto.toString());
                editando = false;
            }
        });
    }

    /**
     * Groups the thousands of the typed number with dots.
     */
    public static TextWatcher numberFormat(final EditText editText) {
        // Only returns the watcher; the caller has to attach it with addTextChangedListener.
        return new TextWatcher() {
            private boolean editando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digitos = s.toString().replaceAll("[^0-9]", "");
                // An empty or digit-free text is left as it is, so the field can be cleared.
                if (editando || digitos.isEmpty()) {
                    return;
                }
                editando = true;
                // For example "1234567" becomes "1.234.567". Digits beyond Long.MAX_VALUE make
                // parseLong throw NumberFormatException out of the watcher.
                s.replace(0, s.length(), formatoNumero().format(Long.parseLong(digitos)));
                editando = false;
            }
        };
    }

    public static String toStringFromDate(Date fecha) {
        // Returns "" for null; otherwise formats as dd/MM/yyyy with a new SimpleDateFormat on each
        // call.
        return fecha == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(fecha);
    }

    public static String toStringFromDoubleWithFormat(Double valor) {
        // Returns "0" for null. Half-even rounding turns 1234.5 into "1.234" but 1235.5 into
        // "1.236".
        return valor == null ? "0" : formatoNumero().format(valor);
    }

    public static String toStringFromIntWithFormat(Integer valor) {
        // Returns "0" for null; 1000000 gives "1.000.000".
        return valor == null ? "0" : formatoNumero().format(valor);
    }
}
