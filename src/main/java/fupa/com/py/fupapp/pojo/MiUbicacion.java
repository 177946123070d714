package fupa.com.py.fupapp.pojo;

/**
 * The user's last known position; null while none is known.
 */
public class MiUbicacion {

    /**
     * Shared by the whole process. Callers must handle null before unboxing.
     */
    private static Double latitud;
    private static Double longitud;

    public static Double getLatitud() {
        return latitud;
    }

    public static Double getLongitud() {
        return longitud;
    }
}
