package fupa.com.py.fupapp.api.concurso.model;

/**
 * A member of the captain's team with the number of registrations; estado is true while the
 * member is active.
 */
public class ResumenCapitanDTO {

    /**
     * No setters or constructor, so values come only from the reply. estado is a Boolean and reads
     * as null when it is absent.
     */
    private String usermane;
    private String nombre;
    private Integer cantidad;
    private Boolean estado;

    public String getUsermane() {
        return usermane;
    }

    public String getNombre() {
        return nombre;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public Boolean getEstado() {
        return estado;
    }
}
