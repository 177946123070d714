/*
 * Holds one record made of two Integer ids, the Strings tipo and adjunto, a Boolean estado and a
 * Timestamp fechalog. Each field is read and written through a getter and setter that apply no
 * checks, and toString prints all six. It implements Serializable, and every field type here is
 * itself serializable, so instances can go through Java object serialization as they are.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

public class AdjuntoSolicitudAgente implements Serializable {
    private Integer idadjuntosolicitudagente;
    private Integer idsolicitudagente;
    private String tipo;
    private String adjunto;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null estado into a
     * boolean throws NullPointerException.
     */
    private Boolean estado;
    private Timestamp fechalog;

    public Integer getIdadjuntosolicitudagente() {
        return idadjuntosolicitudagente;
    }

    public void setIdadjuntosolicitudagente(Integer idadjuntosolicitudagente) {
        this.idadjuntosolicitudagente = idadjuntosolicitudagente;
    }

    public Integer getIdsolicitudagente() {
        return idsolicitudagente;
    }

    public void setIdsolicitudagente(Integer idsolicitudagente) {
        this.idsolicitudagente = idsolicitudagente;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the other fields are not, so a null tipo prints
        // as tipo='null' while a null estado prints as estado=null.
        return "AdjuntoSolicitudAgente{" +
                "idadjuntosolicitudagente=" + idadjuntosolicitudagente +
                ", idsolicitudagente=" + idsolicitudagente +
                ", tipo='" + tipo + '\'' +
                ", adjunto='" + adjunto + '\'' +
                ", estado=" + estado +
                ", fechalog=" + fechalog +
                '}';
    }
}
