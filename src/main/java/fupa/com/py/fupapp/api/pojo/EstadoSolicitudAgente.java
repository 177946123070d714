/*
 * Holds a request state: a numeric id and its description, Serializable so it can be written
 * whole.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;

public class EstadoSolicitudAgente implements Serializable {

    /**
     * A primitive int, so a reply without the id leaves 0 rather than null.
     */
    private int idestadosolicitudagente;
    private String descripcion;

    public int getIdestadosolicitudagente() {
        return idestadosolicitudagente;
    }

    public void setIdestadosolicitudagente(int idestadosolicitudagente) {
        this.idestadosolicitudagente = idestadosolicitudagente;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
