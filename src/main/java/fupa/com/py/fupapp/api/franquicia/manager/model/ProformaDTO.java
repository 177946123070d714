package fupa.com.py.fupapp.api.franquicia.manager.model;

import fupa.com.py.fupapp.api.pojo.Cliente;

/**
 * Credit request of a franchise client: the client, the amount and the term in months.
 */
public class ProformaDTO {

    /**
     * idpersona and plazo have only setters. They leave the app inside the JSON that
     * enviarSolcitud builds.
     */
    private Integer idpersona;
    private Cliente cliente;
    private Double monto;
    private Integer plazo;

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public void setPlazo(Integer plazo) {
        this.plazo = plazo;
    }
}
