package fupa.com.py.fupapp.pojo;

/**
 * A programme or social network card: title, description (for social networks, the key of the
 * network), server image name, local logo (0 for none) and the page it opens.
 */
public class Programas {

    private String titulo;
    private String descripcion;
    private String imagen;
    private int logo;
    private String url;

    /**
     * There are no setters, so the values are fixed here. Pass 0 as logo when the card has no
     * local logo.
     */
    public Programas(String titulo, String descripcion, String imagen, int logo, String url) {
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.imagen = imagen;
        this.logo = logo;
        this.url = url;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getImagen() {
        return imagen;
    }

    public int getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
