/*
 * Holds fechahora and usuario per instance, while the other five fields are static and so shared
 * by every instance and caller loaded through the same class loader. The static setters overwrite
 * that shared state for everyone. The static getters return whatever was last set, which is null,
 * or 0 for plazoMaximo, before any call.
 */
package fupa.com.py.fupapp.api.pojo;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

public class LoginData implements Serializable {
    private Timestamp fechahora;
    private Usuario usuario;
    /**
     * Java serialization writes only instance fields, so none of these static values is included
     * when a LoginData is serialized.
     */
    private static List<Destinosolicitudagente> destinosolicitudagente;
    private static AgenteParametro agenteParametro;
    private static Beneficio beneficio;
    private static int plazoMaximo;
    private static Date fecha;

    public static Date getFecha() {
        return fecha;
    }

    public static void setFecha(Date fecha) {
        LoginData.fecha = fecha;
    }

    public Timestamp getFechahora() {
        return fechahora;
    }

    public void setFechahora(Timestamp fechahora) {
        this.fechahora = fechahora;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public static Beneficio getBeneficio() {
        return beneficio;
    }

    public static void setBeneficio(Beneficio beneficio) {
        LoginData.beneficio = beneficio;
    }

    public static int getPlazoMaximo() {
        return plazoMaximo;
    }

    public static void setPlazoMaximo(int plazoMaximo) {
        LoginData.plazoMaximo = plazoMaximo;
    }

    public static AgenteParametro getAgenteParametro() {
        return agenteParametro;
    }

    public static void setAgenteParametro(AgenteParametro agenteParametro) {
        LoginData.agenteParametro = agenteParametro;
    }

    public static List<Destinosolicitudagente> getDestinosolicitudagente() {
        return destinosolicitudagente;
    }

    public static void setDestinosolicitudagente(List<Destinosolicitudagente> destinosolicitudagente) {
        // Stores the caller's list reference itself, so later changes to that list show up through
        // getDestinosolicitudagente.
        LoginData.destinosolicitudagente = destinosolicitudagente;
    }
}
