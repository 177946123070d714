/*
 * Carries four Integers, three Doubles and a Boolean estado as boxed fields, with plain getters
 * and setters and a toString over all of them. Nothing ties the min and max pairs together: each
 * setter accepts any value, including a montomin above montomax or null. Any range check must
 * therefore happen in the caller.
 */
package fupa.com.py.fupapp.api.pojo;

public class AgenteParametro {

    private Integer idagenteparametro;
    /**
     * Boxed fields start as null rather than 0, so reading montomax or cuotasmax into a primitive
     * before it is set throws NullPointerException.
     */
    private Double montomax;
    private Integer cuotasmax;
    private Double montomin;
    private Integer cuotasmin;
    private Double tasa;
    private Boolean estado;
    private Integer fondo;

    public Integer getIdagenteparametro() {
        return idagenteparametro;
    }

    public void setIdagenteparametro(Integer idagenteparametro) {
        this.idagenteparametro = idagenteparametro;
    }

    public Double getMontomax() {
        return montomax;
    }

    public void setMontomax(Double montomax) {
        this.montomax = montomax;
    }

    public Integer getCuotasmax() {
        return cuotasmax;
    }

    public void setCuotasmax(Integer cuotasmax) {
        this.cuotasmax = cuotasmax;
    }

    public Double getTasa() {
        return tasa;
    }

    public void setTasa(Double tasa) {
        this.tasa = tasa;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Integer getFondo() {
        return fondo;
    }

    public void setFondo(Integer fondo) {
        this.fondo = fondo;
    }

    public Double getMontomin() {
        return montomin;
    }

    public void setMontomin(Double montomin) {
        this.montomin = montomin;
    }

    public Integer getCuotasmin() {
        return cuotasmin;
    }

    public void setCuotasmin(Integer cuotasmin) {
        this.cuotasmin = cuotasmin;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not getter order, through Double.toString for the
        // amounts: 1500000.0 prints as 1500000.0, but 15000000.0 prints as 1.5E7.
        return "AgenteParametro{" +
                "idagenteparametro=" + idagenteparametro +
                ", montomax=" + montomax +
                ", cuotasmax=" + cuotasmax +
                ", montomin=" + montomin +
                ", cuotasmin=" + cuotasmin +
                ", tasa=" + tasa +
                ", estado=" + estado +
                ", fondo=" + fondo +
                '}';
    }
}
