/*
 * Holds one benefit as the backend sends it. Gson maps each field by its exact name, so renaming a
 * field leaves it null on the next read.
 */
package fupa.com.py.fupapp.api.pojo;

public class Beneficio {

    /**
     * An Integer, so it stays null when the JSON carries no id.
     */
    private Integer idbeneficio;
    private String titulo;
    private String descripcioncorta;
    private String descripcion;
    /**
     * imagen and avatar are kept as plain strings; this class neither loads nor checks them.
     */
    private String imagen;
    private String avatar;
    private String url;
    /**
     * A single String; nothing here splits or parses it into numbers.
     */
    private String coordenadas;

    public Integer getIdbeneficio() {
        return idbeneficio;
    }

    public void setIdbeneficio(Integer idbeneficio) {
        this.idbeneficio = idbeneficio;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcioncorta() {
        return descripcioncorta;
    }

    public void setDescripcioncorta(String descripcioncorta) {
        this.descripcioncorta = descripcioncorta;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }
}
