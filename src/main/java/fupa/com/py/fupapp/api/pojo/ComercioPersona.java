/*
 * Pairs the ids idcomerciopersona and idpersona with a fechaentrega date and a Double
 * lineacredito, exposes each through a plain getter and setter, and prints all four in toString.
 */
package fupa.com.py.fupapp.api.pojo;

import java.sql.Date;

public class ComercioPersona {
    private Integer idcomerciopersona;
    private Date fechaentrega;
    /**
     * Boxed Double, so it is null until set, and unboxing a null lineacredito throws
     * NullPointerException; an amount of 25000000.0 prints in toString as 2.5E7.
     */
    private Double lineacredito;
    private Integer idpersona;

    public Integer getIdcomerciopersona() {
        return idcomerciopersona;
    }

    public void setIdcomerciopersona(Integer idcomerciopersona) {
        this.idcomerciopersona = idcomerciopersona;
    }

    public Date getFechaentrega() {
        return fechaentrega;
    }

    public void setFechaentrega(Date fechaentrega) {
        this.fechaentrega = fechaentrega;
    }

    public Double getLineacredito() {
        return lineacredito;
    }

    public void setLineacredito(Double lineacredito) {
        this.lineacredito = lineacredito;
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    @Override
    public String toString() {
        return "ComercioPersona{" +
                "idcomerciopersona=" + idcomerciopersona +
                ", fechaentrega=" + fechaentrega +
                ", lineacredito=" + lineacredito +
                ", idpersona=" + idpersona +
                '}';
    }
}
