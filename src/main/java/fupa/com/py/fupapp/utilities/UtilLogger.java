package fupa.com.py.fupapp.utilities;

import android.util.Log;

/**
 * Log lines of the app under one tag.
 */
public class UtilLogger {

    /**
     * Filter logcat by this tag to see only the app's lines.
     */
    private static final String TAG = "FUPAPP";

    public static void info(String mensaje) {
        Log.i(TAG, mensaje);
    }

    public static void error(String mensaje, Exception e) {
        Log.e(TAG, mensaje, e);
    }
}
