package fupa.com.py.fupapp.api.pojo;

/**
 * Prize of the loyal-client programme: its description, the points it costs and its image name.
 */
public class Premioclientefiel {

    private String descripcion;
    private Integer cantidadpuntos;
    private String imagen;

    public String getDescripcion() {
        return descripcion;
    }

    public Integer getCantidadpuntos() {
        return cantidadpuntos;
    }

    public String getImagen() {
        return imagen;
    }
}
