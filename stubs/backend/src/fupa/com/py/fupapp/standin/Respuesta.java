// Sobre JSON de la app: {"estado":"OK"|"ERROR","error":String,"datos":any}.
package fupa.com.py.fupapp.standin;

public final class Respuesta {
    final String estado;
    final String error;
    final Object datos;

    private Respuesta(String estado, String error, Object datos) {
        this.estado = estado;
        this.error = error;
        this.datos = datos;
    }

    public static Salida ok(Object datos) {
        return Salida.json(200, new Respuesta("OK", null, datos));
    }

    public static Salida error(int httpStatus, String mensaje) {
        return Salida.json(httpStatus, new Respuesta("ERROR", mensaje, null));
    }
}
