/*
 * Holds a person's identity and contact data; Cliente nests it. Being Serializable lets it travel
 * inside a serialized Cliente. toString builds the one-line label used where a person is listed.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;
import java.sql.Date;

public class Persona implements Serializable {

    private Integer idpersona;
    private String nrodoc;
    private String tipodoc;
    private String nombres;
    private String apellidos;
    /**
     * Uses java.sql.Date rather than java.util.Date, and the spelling of the name must stay as it
     * is for Gson to match the JSON key.
     */
    private Date fechanaciemiento;
    private String telefono1;
    private String email;

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nrodoc;
    }

    public String getTipodoc() {
        return tipodoc;
    }

    public void setTipodoc(String tipodoc) {
        this.tipodoc = tipodoc;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public Date getFechanaciemiento() {
        return fechanaciemiento;
    }

    public void setFechanaciemiento(Date fechanaciemiento) {
        this.fechanaciemiento = fechanaciemiento;
    }

    public String getTelefono1() {
        return telefono1;
    }

    public void setTelefono1(String telefono1) {
        this.telefono1 = telefono1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Joins the document and the full name; for nrodoc "123", nombres "X" and apellidos "Y" it
     * returns "123 - X Y". A missing field prints as "null".
     */
    @Override
    public String toString() {
        return nrodoc + " - " + nombres + " " + apellidos;
    }
}
