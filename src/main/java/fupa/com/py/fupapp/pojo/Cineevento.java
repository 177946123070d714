/*
 * Plain data holder for one cinema event, with a getter and setter per field and a toString that
 * lists every field. All fields are boxed or object types, so each may be null when not set, and
 * they have package access, so other classes in this package can read them directly.
 */
package fupa.com.py.fupapp.pojo;

public class Cineevento {

    /**
     * Spelled as in the server's JSON, which Gson maps by field name.
     */
    Integer idcineenveto;
    String fechahora;
    Integer cantidad;
    Integer cupo;
    String  descripcionpelicula;
    String  descripcioncine;
    String imagen;
    String trailer;
    Boolean cine;
    String mensaje;
    Integer cantidadReservada;
    Integer asistencia;
    Integer idagenteclienteservicio;

    public Integer getIdcineenveto() {
        return idcineenveto;
    }

    public void setIdcineenveto(Integer idcineenveto) {
        this.idcineenveto = idcineenveto;
    }

    /**
     * fechahora is kept as the raw string; no date parsing happens here.
     */
    public String getFechahora() {
        return fechahora;
    }

    public void setFechahora(String fechahora) {
        this.fechahora = fechahora;
    }

    /**
     * Returns null when unset; unboxing the result into an int would then throw
     * NullPointerException.
     */
    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * Compare returned Integers with equals or after unboxing: == between two Integer objects
     * compares identity, which only matches reliably for small cached values.
     */
    public Integer getCupo() {
        return cupo;
    }

    public void setCupo(Integer cupo) {
        this.cupo = cupo;
    }

    public String getDescripcionpelicula() {
        return descripcionpelicula;
    }

    public void setDescripcionpelicula(String descripcionpelicula) {
        this.descripcionpelicula = descripcionpelicula;
    }

    public String getDescripcioncine() {
        return descripcioncine;
    }

    public void setDescripcioncine(String descripcioncine) {
        this.descripcioncine = descripcioncine;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    /**
     * Nullable Boolean: using getCine() directly in an if or assigning it to a boolean throws
     * NullPointerException when it was never set.
     */
    public Boolean getCine() {
        return cine;
    }

    public void setCine(Boolean cine) {
        this.cine = cine;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public Integer getCantidadReservada() {
        return cantidadReservada;
    }

    public void setCantidadReservada(Integer cantidadReservada) {
        this.cantidadReservada = cantidadReservada;
    }

    public Integer getAsistencia() {
        return asistencia;
    }

    public void setAsistencia(Integer asistencia) {
        this.asistencia = asistencia;
    }

    public Integer getIdagenteclienteservicio() {
        return idagenteclienteservicio;
    }

    public void setIdagenteclienteservicio(Integer idagenteclienteservicio) {
        this.idagenteclienteservicio = idagenteclienteservicio;
    }

    /**
     * String fields are wrapped in single quotes and null fields print as null, so an unset event
     * shows cine=null but mensaje='null'.
     */
    @Override
    public String toString() {
        return "Cineevento{" +
                "idcineenveto=" + idcineenveto +
                ", fechahora='" + fechahora + '\'' +
                ", cantidad=" + cantidad +
                ", cupo=" + cupo +
                ", descripcionpelicula='" + descripcionpelicula + '\'' +
                ", descripcioncine='" + descripcioncine + '\'' +
                ", imagen='" + imagen + '\'' +
                ", trailer='" + trailer + '\'' +
                ", cine=" + cine +
                ", mensaje='" + mensaje + '\'' +
                ", cantidadReservada=" + cantidadReservada +
                ", asistencia=" + asistencia +
                ", idagenteclienteservicio=" + idagenteclienteservicio +
                '}';
    }
}
