/*
 * Holds idproformacab, the dates fechapago and fechaentrega, and the Double amounts neto and
 * montopagado, with plain accessors and a toString over all five; Misaldo keeps a list of these
 * under movimientos.
 */
package fupa.com.py.fupapp.api.pojo;

import java.sql.Date;

public class Proformacab {
    private Integer idproformacab;
    /**
     * java.sql.Date fields print in toString as yyyy-mm-dd only.
     */
    private Date fechapago;
    private Date fechaentrega;
    /**
     * neto and montopagado are independent boxed Doubles; nothing computes one from the other, and
     * either may be null.
     */
    private Double neto;
    private Double montopagado;

    public Integer getIdproformacab() {
        return idproformacab;
    }

    public void setIdproformacab(Integer idproformacab) {
        this.idproformacab = idproformacab;
    }

    public Date getFechapago() {
        return fechapago;
    }

    public void setFechapago(Date fechapago) {
        this.fechapago = fechapago;
    }

    public Date getFechaentrega() {
        return fechaentrega;
    }

    public void setFechaentrega(Date fechaentrega) {
        this.fechaentrega = fechaentrega;
    }

    public Double getNeto() {
        return neto;
    }

    public void setNeto(Double neto) {
        this.neto = neto;
    }

    public Double getMontopagado() {
        return montopagado;
    }

    public void setMontopagado(Double montopagado) {
        this.montopagado = montopagado;
    }

    @Override
    public String toString() {
        return "Proformacab{" +
                "idproformacab=" + idproformacab +
                ", fechapago=" + fechapago +
                ", fechaentrega=" + fechaentrega +
                ", neto=" + neto +
                ", montopagado=" + montopagado +
                '}';
    }
}
