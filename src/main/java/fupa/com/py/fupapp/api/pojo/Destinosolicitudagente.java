/*
 * Holds a destination of an agent's request: its id and its description.
 */
package fupa.com.py.fupapp.api.pojo;

public class Destinosolicitudagente {

    private Integer iddestinosolicitudagente;
    private String descripcion;

    public Integer getIddestinosolicitudagente() {
        return iddestinosolicitudagente;
    }

    public void setIddestinosolicitudagente(Integer iddestinosolicitudagente) {
        this.iddestinosolicitudagente = iddestinosolicitudagente;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Widgets that render items through toString, such as an ArrayAdapter, show only the
     * description; a null description returns null.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
