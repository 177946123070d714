/*
 * Pairs an idsanatorio with a price and an Agenteclientetiposervicio, as a mutable bean whose
 * fields all start null.
 */
package fupa.com.py.fupapp.api.pojo;

public class Tarifasanatorio {
    private Integer idtarifasanatorio;
    private Integer idsanatorio;
    /**
     * Nullable Double; unboxing it without a null check throws NullPointerException.
     */
    private Double precio;
    private Agenteclientetiposervicio agenteclientetiposervicio;

    public Integer getIdtarifasanatorio() {
        return idtarifasanatorio;
    }

    public void setIdtarifasanatorio(Integer idtarifasanatorio) {
        this.idtarifasanatorio = idtarifasanatorio;
    }

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public Agenteclientetiposervicio getAgenteclientetiposervicio() {
        return agenteclientetiposervicio;
    }

    public void setAgenteclientetiposervicio(Agenteclientetiposervicio agenteclientetiposervicio) {
        this.agenteclientetiposervicio = agenteclientetiposervicio;
    }

    @Override
    public String toString() {
        // Shows only the linked object's description. If agenteclientetiposervicio was never set,
        // this throws NullPointerException, so set it before anything prints or concatenates the
        // object.
        return agenteclientetiposervicio.getDescripcion();
    }
}
