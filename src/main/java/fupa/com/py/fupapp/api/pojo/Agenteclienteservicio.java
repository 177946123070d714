/*
 * Gathers, in one flat object, the fields of a query block, a persona block, sanatorio, cine and
 * hotel blocks, and a trailing set of ids, estado, codigoautorizacion, usuariolog and concepto.
 * Each field has a getter and setter that store and return it unchanged, and toString prints only
 * part of them. The fields have no access modifier, so code in the same package can read and write
 * them directly, bypassing the accessors.
 */
package fupa.com.py.fupapp.api.pojo;

import java.sql.Date;
import java.sql.Timestamp;

public class Agenteclienteservicio {
    //captura datos para la consulta
    Date fecha;
    /**
     * nrosucursal and the other boxed numbers are null, not 0, until set.
     */
    Integer nrosucursal;
    /**
     * Unlike the java.sql.Date fields fecha and fechaestadia, java.sql.Timestamp keeps the time of
     * day down to nanoseconds.
     */
    Timestamp fechalog;
    /**
     * idpersona and idpersona2 are separate fields with separate accessors; setting one leaves the
     * other untouched, and toString prints both.
     */
    Integer idpersona;
    //--------------------------------------------------------------------------
    //persona
    Integer idpersona2 ;
    /**
     * apellidos and nombres are kept as two separate Strings; nothing joins them, so a full name
     * must be built by the caller.
     */
    String apellidos;
    String nombres;
    //dato separado
    String codigo;
    //--------------------------------------------------------------------------
    //sanatorio
    Integer idsanatorio;
    /**
     * idsanatorio and sanatorio are set independently, so nothing keeps the number and the text in
     * agreement.
     */
    String sanatorio;
    /**
     * cantidad sits in the sanatorio block, while the cine and hotel blocks keep their own counts
     * in cinecantidad and hotelcantidad.
     */
    Integer cantidad;
    //dato separado
    Double precio;
    Integer asistencia;
    //--------------------------------------------------------------------------
    //sanatorio2
    //dato separado
    String servicio;
    //--------------------------------------------------------------------------
    //cine
    Integer idcineevento;
    String descripcion;
    //dato separado
    String cine;
    Integer cinecantidad;
    /**
     * idcine is the only field of the cine block that toString prints.
     */
    Integer idcine;
    //--------------------------------------------------------------------------
    //hotel
    Integer idhotel;
    String hotel;
    Integer hotelcantidad;
    /**
     * java.sql.Date, whose toString prints only the yyyy-mm-dd date part.
     */
    Date fechaestadia;
    String observacion;
    //--------------------------------------------------------------------------
    Integer idestado;
    String codigoautorizacion;
    String usuariolog;
    String concepto;
    Integer idagenteclienteservicio;
    /**
     * Only the Integer is kept here; this class holds no Agenteclientegruposervicio object.
     */
    Integer idagenteclientegruposervicio;
    Integer idagenteclientetiposervicio;

    public Integer getIdagenteclienteservicio() {
        return idagenteclienteservicio;
    }

    public void setIdagenteclienteservicio(Integer idagenteclienteservicio) {
        this.idagenteclienteservicio = idagenteclienteservicio;
    }

    public Integer getIdagenteclientetiposervicio() {
        return idagenteclientetiposervicio;
    }

    public void setIdagenteclientetiposervicio(Integer idagenteclientetiposervicio) {
        this.idagenteclientetiposervicio = idagenteclientetiposervicio;
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getCodigoautorizacion() {
        return codigoautorizacion;
    }

    public void setCodigoautorizacion(String codigoautorizacion) {
        this.codigoautorizacion = codigoautorizacion;
    }

    public String getUsuariolog() {
        return usuariolog;
    }

    public void setUsuariolog(String usuariolog) {
        this.usuariolog = usuariolog;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public Integer getIdagenteclientegruposervicio() {
        return idagenteclientegruposervicio;
    }

    public void setIdagenteclientegruposervicio(Integer idagenteclientegruposervicio) {
        this.idagenteclientegruposervicio = idagenteclientegruposervicio;
    }

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public Integer getIdcine() {
        return idcine;
    }

    public void setIdcine(Integer idcine) {
        this.idcine = idcine;
    }

    public Integer getCinecantidad() {
        return cinecantidad;
    }

    public void setCinecantidad(Integer cinecantidad) {
        this.cinecantidad = cinecantidad;
    }

    public Integer getIdcineevento() {
        return idcineevento;
    }

    public void setIdcineevento(Integer idcineevento) {
        this.idcineevento = idcineevento;
    }

    public Integer getIdhotel() {
        return idhotel;
    }

    public void setIdhotel(Integer idhotel) {
        this.idhotel = idhotel;
    }

    public Integer getHotelcantidad() {
        return hotelcantidad;
    }

    public void setHotelcantidad(Integer hotelcantidad) {
        this.hotelcantidad = hotelcantidad;
    }

    public Date getFechaestadia() {
        return fechaestadia;
    }

    /**
     * Stores the Date reference it is given; java.sql.Date is mutable, so a caller changing that
     * object later changes this field too.
     */
    public void setFechaestadia(Date fechaestadia) {
        this.fechaestadia = fechaestadia;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Integer getAsistencia() {
        return asistencia;
    }

    public void setAsistencia(Integer asistencia) {
        this.asistencia = asistencia;
    }

    public Integer getIdpersona2() {
        return idpersona2;
    }

    public void setIdpersona2(Integer idpersona2) {
        this.idpersona2 = idpersona2;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getSanatorio() {
        return sanatorio;
    }

    public void setSanatorio(String sanatorio) {
        this.sanatorio = sanatorio;
    }

    public String getServicio() {
        return servicio;
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    public Double getPrecio() {
        return precio;
    }

    /**
     * Boxed Double: setPrecio(null) is accepted, and unboxing a null precio into a double throws
     * NullPointerException.
     */
    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getCine() {
        return cine;
    }

    public void setCine(String cine) {
        this.cine = cine;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getIdestado() {
        return idestado;
    }

    public void setIdestado(Integer idestado) {
        this.idestado = idestado;
    }


    @Override
    public String toString() {
        // Prints 17 of the 31 fields in its own order, starting with idagenteclienteservicio. It
        // leaves out fechalog, usuariolog, cantidad, asistencia, idagenteclientegruposervicio and
        // every cine and hotel field except idcine, so values in those fields never appear in a
        // printed instance. String fields are quoted, so a null one prints as apellidos='null',
        // while null numbers print bare, as in idpersona=null.
        return "Agenteclienteservicio{" +
                "idagenteclienteservicio=" + idagenteclienteservicio +
                ", idagenteclientetiposervicio=" + idagenteclientetiposervicio +
                ", idpersona=" + idpersona +
                ", apellidos='" + apellidos + '\'' +
                ", nombres='" + nombres + '\'' +
                ", concepto='" + concepto + '\'' +
                ", fecha=" + fecha +
                ", codigoautorizacion='" + codigoautorizacion + '\'' +
                ", codigo='" + codigo + '\'' +
                ", nrosucursal=" + nrosucursal +
                ", idsanatorio=" + idsanatorio +
                ", sanatorio='" + sanatorio + '\'' +
                ", servicio='" + servicio + '\'' +
                ", precio=" + precio +
                ", idcine=" + idcine +
                ", idestado=" + idestado +
                ", idpersona2=" + idpersona2 +
                '}';
    }
}
