/*
 * Mutable holder of one office: number, name, address, two phone fields, coordinates and mail.
 * toString returns the name, so the object can be shown directly as its text.
 */
package fupa.com.py.fupapp.pojo;

public class Oficinas {

    private Integer nrooficina;
    private String descripcion;
    private String direccion;
    private String telefonos;
    private String nrotelefono;
    /**
     * Both coordinates are kept as text, not numbers. Any distance or map use has to parse them
     * first, and parsing fails on null or non-numeric values.
     */
    private String longitud;
    private String latitud;
    private String correo;

    /**
     * Leaves every field null, nrooficina included, until the setters fill them.
     */
    public Oficinas() {
    }

    /**
     * The office number comes in as an int and is boxed into the Integer field, so an office built
     * this way never has a null number. The other seven values are stored unchecked.
     */
    public Oficinas(int nrooficina, String descripcion, String direccion, String telefonos, String nrotelefono, String longitud, String latitud, String correo) {
        this.nrooficina = nrooficina;
        this.descripcion = descripcion;
        this.direccion = direccion;
        this.telefonos = telefonos;
        this.nrotelefono = nrotelefono;
        this.longitud = longitud;
        this.latitud = latitud;
        this.correo = correo;
    }

    public Integer getNrooficina() {
        return nrooficina;
    }

    public void setNrooficina(Integer nrooficina) {
        this.nrooficina = nrooficina;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefonos() {
        return telefonos;
    }

    public void setTelefonos(String telefonos) {
        this.telefonos = telefonos;
    }

    public String getNrotelefono() {
        return nrotelefono;
    }

    public void setNrotelefono(String nrotelefono) {
        this.nrotelefono = nrotelefono;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    /**
     * The name, shown in the office dropdowns and read back by OficinaRepo.getIdByName.
     */
    @Override
    public String toString() {
        // Returns null while descripcion is unset, for example on an instance made with the
        // no-argument constructor.
        return descripcion;
    }
}
