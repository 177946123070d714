/*
 * Mutable holder of a Prestamo record: operation code, date, amount, status, instalment count,
 * cancellation date and a list of PrestamoActivo entries. Every field stays null until its setter
 * runs.
 */
package fupa.com.py.fupapp.pojo;

import java.sql.Date;
import java.util.ArrayList;

public class Prestamo {

    private String operacion;
    /**
     * java.sql.Date is a subclass of java.util.Date, so these values can go straight to
     * Utilities.toStringFromDate.
     */
    private Date fecha;
    private Double monto;
    private String estado;
    /**
     * Stored apart from cuotas; nothing here keeps it equal to cuotas.size().
     */
    private Integer cantidadCuotas;
    private Date fechacancelacion;
    /**
     * getCuotas returns this same list object, so changes a caller makes to it are seen here.
     */
    private ArrayList<PrestamoActivo> cuotas;

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getCantidadCuotas() {
        return cantidadCuotas;
    }

    public void setCantidadCuotas(Integer cantidadCuotas) {
        this.cantidadCuotas = cantidadCuotas;
    }

    public Date getFechacancelacion() {
        return fechacancelacion;
    }

    public void setFechacancelacion(Date fechacancelacion) {
        this.fechacancelacion = fechacancelacion;
    }

    public ArrayList<PrestamoActivo> getCuotas() {
        return cuotas;
    }

    public void setCuotas(ArrayList<PrestamoActivo> cuotas) {
        this.cuotas = cuotas;
    }
}
