/*
 * Mutable holder of one entry of Prestamo.cuotas: its number, its due date as a java.sql.Date and
 * its amount. All three are boxed and stay null until set.
 */
package fupa.com.py.fupapp.pojo;

import java.sql.Date;

public class PrestamoActivo {

    private Integer cuota;
    private Date vencimiento;
    private Double monto;

    public Integer getCuota() {
        return cuota;
    }

    public void setCuota(Integer cuota) {
        this.cuota = cuota;
    }

    public Date getVencimiento() {
        return vencimiento;
    }

    public void setVencimiento(Date vencimiento) {
        this.vencimiento = vencimiento;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }
}
