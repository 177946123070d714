/*
 * Mutable holder of seven values: an int id, an image name, an int logo, a title, a description, a
 * url and a type string. The values are set together through the constructor and can be changed
 * one by one through the setters.
 */
package fupa.com.py.fupapp.pojo;

public class HomeItem {

    private int iditem;
    private String imagen;
    private int logo;
    private String titulo;
    private String descripcion;
    private String url;
    private String tipo;

    /**
     * Takes the values in field order and checks none of them, so null strings are stored as
     * given. The two int parameters, iditem and logo, sit next to String parameters, so a swapped
     * argument order shows up only through wrong values.
     */
    public HomeItem(int iditem, String imagen, int logo, String titulo, String descripcion, String url, String tipo) {
        this.iditem = iditem;
        this.imagen = imagen;
        this.logo = logo;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.url = url;
        this.tipo = tipo;
    }

    public int getIditem() {
        return iditem;
    }

    public void setIditem(int iditem) {
        this.iditem = iditem;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
