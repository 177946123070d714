/*
 * Mutable data holder for four values, with a no-argument constructor and a getter and setter per
 * field; all are object types, so each is null until set.
 */
package fupa.com.py.fupapp.pojo;

import java.util.Date;

public class PrestamoCancelado {

    private Integer cuota;
    private String operacion;
    private Date fechacancelacion;
    private Double monto;

    public PrestamoCancelado() {
    }

    public Integer getCuota() {
        return cuota;
    }

    public void setCuota(Integer cuota) {
        this.cuota = cuota;
    }

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public Date getFechacancelacion() {
        return fechacancelacion;
    }

    /**
     * The Date is stored as given, not copied, so later changes to the caller's Date object also
     * change this value.
     */
    public void setFechacancelacion(Date fechacancelacion) {
        this.fechacancelacion = fechacancelacion;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }
}
