package fupa.com.py.fupapp.api.concurso.model;

/**
 * A company of the contest with the number of registrations of its members.
 */
public class EmpresaDTO {

    /**
     * No setters or constructor, so these fields are set only from the reply.
     */
    private String descripcion;
    private Integer cantidad;

    public String getDescripcion() {
        return descripcion;
    }

    public Integer getCantidad() {
        return cantidad;
    }
}
