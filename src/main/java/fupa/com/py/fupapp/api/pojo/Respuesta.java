package fupa.com.py.fupapp.api.pojo;

/**
 * Envelope of every backend reply: estado ("OK" or an error state), error text and datos.
 */
public class Respuesta {

    private String estado;
    private String error;
    /**
     * Typed Object because each manager chooses what datos is read as, so readers cast it, as the
     * contest lists do with ArrayList.
     */
    private Object datos;

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getDatos() {
        return datos;
    }

    public void setDatos(Object datos) {
        this.datos = datos;
    }

    @Override
    public String toString() {
        return "Respuesta{estado=" + estado + ", error=" + error + ", datos=" + datos + "}";
    }
}
