/*
 * Holds a service type as the backend sends it: its id, its description and the group it belongs
 * to, nested as an object.
 */
package fupa.com.py.fupapp.api.pojo;

public class Agenteclientetiposervicio {

    private Integer idagenteclientetiposervicio;
    private String descripcion;
    /**
     * Gson fills this nested object from the matching JSON object, and it stays null when the
     * reply has none.
     */
    private Agenteclientegruposervicio agenteclientegruposervicio;

    public Integer getIdagenteclientetiposervicio() {
        return idagenteclientetiposervicio;
    }

    public void setIdagenteclientetiposervicio(Integer idagenteclientetiposervicio) {
        this.idagenteclientetiposervicio = idagenteclientetiposervicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Agenteclientegruposervicio getAgenteclientegruposervicio() {
        return agenteclientegruposervicio;
    }

    public void setAgenteclientegruposervicio(Agenteclientegruposervicio agenteclientegruposervicio) {
        this.agenteclientegruposervicio = agenteclientegruposervicio;
    }
}
