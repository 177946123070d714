package fupa.com.py.fupapp.api.pojo;

/**
 * A benefit as the searchable list shows it: its name, the line under it (tarjetas) and its
 * information (HTML).
 */
public class OldBeneficio {

    private String descripcion;
    private String informacion;
    private String tarjetas;

    /**
     * No setters exist, so the values are fixed here. A changed benefit needs a new object.
     */
    public OldBeneficio(String descripcion, String informacion, String tarjetas) {
        this.descripcion = descripcion;
        this.informacion = informacion;
        this.tarjetas = tarjetas;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getInformacion() {
        return informacion;
    }

    public String getTarjetas() {
        return tarjetas;
    }
}
