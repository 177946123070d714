/*
 * Carries one contest registration: the three setters fill what ConcursoManager.registrarSolicitud
 * sends. estado has no setter, so only the backend's lists supply it.
 */
package fupa.com.py.fupapp.api.concurso.model;

/**
 * Prospective client registered in the contest; estado is true once the request is approved.
 */
public class SolicitudtarjetaclubDTO {

    private String nrodoc;
    private String nombreapellido;
    private String sucursal;
    /**
     * A Boolean, so null when the reply carries no estado, which is not the same as false.
     */
    private Boolean estado;

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nrodoc;
    }

    public String getNombreapellido() {
        return nombreapellido;
    }

    public void setNombreapellido(String nombreapellido) {
        this.nombreapellido = nombreapellido;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public Boolean getEstado() {
        return estado;
    }
}
