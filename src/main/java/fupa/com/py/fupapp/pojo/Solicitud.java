/*
 * Mutable holder of four form values (monto, plazo, ingreso and area), all kept as raw text. Any
 * number in them has to be parsed by the reader, and each field is null until its setter runs.
 */
package fupa.com.py.fupapp.pojo;

public class Solicitud {

    private String monto;
    private String plazo;
    private String ingreso;
    private String area;

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getPlazo() {
        return plazo;
    }

    public void setPlazo(String plazo) {
        this.plazo = plazo;
    }

    public String getIngreso() {
        return ingreso;
    }

    public void setIngreso(String ingreso) {
        this.ingreso = ingreso;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
