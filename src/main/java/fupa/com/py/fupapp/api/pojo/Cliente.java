/*
 * Links a client id to the Persona holding the personal data. Persona is also Serializable, so the
 * whole pair can be written with Java serialization.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;

public class Cliente implements Serializable {

    private Integer idcliente;
    private Persona persona;

    public Integer getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }
}
