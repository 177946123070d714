/*
 * Holds one agent request as a mutable bean: a client reference, an amount and instalment count,
 * many free-text fields, a state object, four timestamps, rejection and observation text, a list
 * of attachments and a destino string. Every field is an object type with no initial value, so
 * each starts as null and stays null until its setter runs. The class keeps no rule between
 * fields. Each getter and setter reads or writes only the one field it names, and toString joins
 * all fields into one debug line.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * Java serialization of an instance also writes the referenced Cliente, EstadoSolicitudAgente and
 * AdjuntoSolicitudAgente objects, and the list holding the attachments. Each of these that is
 * non-null must itself be serializable, or writing throws NotSerializableException.
 */
public class SolicitudAgente implements Serializable {
    /**
     * Integer rather than int, so a request can carry no id at all (null), which a primitive could
     * not express.
     */
    private Integer idsolicitudagente;
    private Cliente cliente;
    private String username;
    /**
     * Double, so the amount may be null and follows binary floating-point rounding; for example
     * 0.1 + 0.2 stored here reads back as 0.30000000000000004.
     */
    private Double monto;
    /**
     * Nullable Integer; unboxing a null value into an int, as in int n = getCantidadcuota(),
     * throws NullPointerException.
     */
    private Integer cantidadcuota;
    private String tipovivienda;
    private String lugartrabajo;
    private String direcciontrabajo;
    private String telefonotrabajo;
    private String ciudadtrabajo;
    private String cargo;
    private String antiguedad;
    /**
     * Kept as a String like the other work fields, not as a number; any arithmetic needs parsing
     * first, which throws NumberFormatException on non-numeric text.
     */
    private String salario;
    private String profesion;
    private String  ramo;
    private String seccion;
    private String otrosingresos;
    private String activos;
    private String referencia1;
    private String comentario1;
    private String referencia2;
    private String comentario2;
    /**
     * Held by reference, so a change made to the state object elsewhere shows up through this
     * request too.
     */
    private EstadoSolicitudAgente estadosolicitudagente;
    /**
     * Four separate timestamps, each of which may be null; nothing here checks that they agree
     * with the state object or with each other.
     */
    private Timestamp  fechasolicitud;
    private Timestamp  fechaaprobacion;
    private Timestamp  fechaconfirmacion;
    private Timestamp  fecharechazo;
    private String motivorechazo;
    private String observaciones;
    private List<AdjuntoSolicitudAgente> adjuntos;
    private String destino;

    public Integer getIdsolicitudagente() {
        return idsolicitudagente;
    }

    public void setIdsolicitudagente(Integer idsolicitudagente) {
        this.idsolicitudagente = idsolicitudagente;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Integer getCantidadcuota() {
        return cantidadcuota;
    }

    public void setCantidadcuota(Integer cantidadcuota) {
        this.cantidadcuota = cantidadcuota;
    }

    public String getTipovivienda() {
        return tipovivienda;
    }

    public void setTipovivienda(String tipovivienda) {
        this.tipovivienda = tipovivienda;
    }

    public String getLugartrabajo() {
        return lugartrabajo;
    }

    public void setLugartrabajo(String lugartrabajo) {
        this.lugartrabajo = lugartrabajo;
    }

    public String getDirecciontrabajo() {
        return direcciontrabajo;
    }

    public void setDirecciontrabajo(String direcciontrabajo) {
        this.direcciontrabajo = direcciontrabajo;
    }

    public String getTelefonotrabajo() {
        return telefonotrabajo;
    }

    public void setTelefonotrabajo(String telefonotrabajo) {
        this.telefonotrabajo = telefonotrabajo;
    }

    public String getCiudadtrabajo() {
        return ciudadtrabajo;
    }

    public void setCiudadtrabajo(String ciudadtrabajo) {
        this.ciudadtrabajo = ciudadtrabajo;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getAntiguedad() {
        return antiguedad;
    }

    public void setAntiguedad(String antiguedad) {
        this.antiguedad = antiguedad;
    }

    public String getSalario() {
        return salario;
    }

    public void setSalario(String salario) {
        this.salario = salario;
    }

    public String getProfesion() {
        return profesion;
    }

    public void setProfesion(String profesion) {
        this.profesion = profesion;
    }

    public String getRamo() {
        return ramo;
    }

    public void setRamo(String ramo) {
        this.ramo = ramo;
    }

    public String getSeccion() {
        return seccion;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public String getOtrosingresos() {
        return otrosingresos;
    }

    public void setOtrosingresos(String otrosingresos) {
        this.otrosingresos = otrosingresos;
    }

    public String getActivos() {
        return activos;
    }

    public void setActivos(String activos) {
        this.activos = activos;
    }

    public String getReferencia1() {
        return referencia1;
    }

    public void setReferencia1(String referencia1) {
        this.referencia1 = referencia1;
    }

    public String getComentario1() {
        return comentario1;
    }

    public void setComentario1(String comentario1) {
        this.comentario1 = comentario1;
    }

    public String getReferencia2() {
        return referencia2;
    }

    public void setReferencia2(String referencia2) {
        this.referencia2 = referencia2;
    }

    public String getComentario2() {
        return comentario2;
    }

    public void setComentario2(String comentario2) {
        this.comentario2 = comentario2;
    }

    public EstadoSolicitudAgente getEstadosolicitudagente() {
        return estadosolicitudagente;
    }

    public void setEstadosolicitudagente(EstadoSolicitudAgente estadosolicitudagente) {
        this.estadosolicitudagente = estadosolicitudagente;
    }

    public Timestamp getFechasolicitud() {
        return fechasolicitud;
    }

    public void setFechasolicitud(Timestamp fechasolicitud) {
        this.fechasolicitud = fechasolicitud;
    }

    public Timestamp getFechaaprobacion() {
        return fechaaprobacion;
    }

    public void setFechaaprobacion(Timestamp fechaaprobacion) {
        this.fechaaprobacion = fechaaprobacion;
    }

    public Timestamp getFechaconfirmacion() {
        return fechaconfirmacion;
    }

    public void setFechaconfirmacion(Timestamp fechaconfirmacion) {
        this.fechaconfirmacion = fechaconfirmacion;
    }

    public Timestamp getFecharechazo() {
        return fecharechazo;
    }

    public void setFecharechazo(Timestamp fecharechazo) {
        this.fecharechazo = fecharechazo;
    }

    public String getMotivorechazo() {
        return motivorechazo;
    }

    public void setMotivorechazo(String motivorechazo) {
        this.motivorechazo = motivorechazo;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public List<AdjuntoSolicitudAgente> getAdjuntos() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object
        // and in anything else holding the same list.
        return adjuntos;
    }

    public void setAdjuntos(List<AdjuntoSolicitudAgente> adjuntos) {
        // Stores the caller's list reference as given, including null, without copying it.
        this.adjuntos = adjuntos;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    @Override
    public String toString() {
        // Null fields print as null. String fields are wrapped in single quotes except destino,
        // which prints bare. cliente, the state and the attachment list print through their own
        // toString, so this output depends on those classes.
        return "SolicitudAgente{" +
                "idsolicitudagente=" + idsolicitudagente +
                ", cliente=" + cliente +
                ", username='" + username + '\'' +
                ", monto=" + monto +
                ", cantidadcuota=" + cantidadcuota +
                ", tipovivienda='" + tipovivienda + '\'' +
                ", lugartrabajo='" + lugartrabajo + '\'' +
                ", direcciontrabajo='" + direcciontrabajo + '\'' +
                ", telefonotrabajo='" + telefonotrabajo + '\'' +
                ", ciudadtrabajo='" + ciudadtrabajo + '\'' +
                ", cargo='" + cargo + '\'' +
                ", antiguedad='" + antiguedad + '\'' +
                ", salario='" + salario + '\'' +
                ", profesion='" + profesion + '\'' +
                ", ramo='" + ramo + '\'' +
                ", seccion='" + seccion + '\'' +
                ", otrosingresos='" + otrosingresos + '\'' +
                ", activos='" + activos + '\'' +
                ", referencia1='" + referencia1 + '\'' +
                ", comentario1='" + comentario1 + '\'' +
                ", referencia2='" + referencia2 + '\'' +
                ", comentario2='" + comentario2 + '\'' +
                ", estadosolicitudagente=" + estadosolicitudagente +
                ", fechasolicitud=" + fechasolicitud +
                ", fechaaprobacion=" + fechaaprobacion +
                ", fechaconfirmacion=" + fechaconfirmacion +
                ", fecharechazo=" + fecharechazo +
                ", motivorechazo='" + motivorechazo + '\'' +
                ", observaciones='" + observaciones + '\'' +
                ", adjuntos=" + adjuntos +
                ", destino=" + destino +
                '}';
    }
}
