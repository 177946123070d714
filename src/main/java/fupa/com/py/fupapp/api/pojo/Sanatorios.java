/*
 * Holds a sanatorium's contact data as the backend sends it; each field takes the JSON key of the
 * same name.
 */
package fupa.com.py.fupapp.api.pojo;

public class Sanatorios {

    private Integer idsanatorio;
    private String descripcion;
    private String telefono;
    private String correo;
    /**
     * Kept as one String; nothing here parses it into a latitude and longitude.
     */
    private String coordenadas;

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }
}
