package fupa.com.py.fupapp.api.pojo;

/**
 * Groups an id, an estado flag, a tipocontrol code, a descripcion and seven Integer limite fields,
 * all reached through getters and setters that store and return the value unchanged. No toString
 * is overridden, so printing an instance gives Object's default class name and hash code rather
 * than the field values.
 */
public class Agenteclientegruposervicio {

    private Integer idagenteclientegruposervicio;
    private Boolean estado;
    /**
     * A bare Integer: the class attaches no meaning to its values and accepts any number or null.
     */
    private Integer tipocontrol;
    private String descripcion;
    /**
     * Each limite field is boxed and starts as null, so a caller comparing a count against one
     * must handle null before unboxing, or a NullPointerException follows.
     */
    private Integer limite;
    private Integer limitecolaborador;
    private Integer limiteclubcliente;
    private Integer limitecliente;
    private Integer limiteclienteempresa;
    private Integer limitesegurofamiliar;
    /**
     * Unlike the other limite fields this one is camel-cased, so its accessors are
     * getLimiteClienteProducto and setLimiteClienteProducto. Any name-based bean mapping sees the
     * property as limiteClienteProducto, not in the all-lowercase form of its siblings.
     */
    private Integer limiteClienteProducto;

    public Integer getIdagenteclientegruposervicio() {
        return idagenteclientegruposervicio;
    }

    public void setIdagenteclientegruposervicio(Integer idagenteclientegruposervicio) {
        this.idagenteclientegruposervicio = idagenteclientegruposervicio;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Integer getTipocontrol() {
        return tipocontrol;
    }

    public void setTipocontrol(Integer tipocontrol) {
        this.tipocontrol = tipocontrol;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getLimite() {
        return limite;
    }

    public void setLimite(Integer limite) {
        this.limite = limite;
    }

    public Integer getLimitecolaborador() {
        return limitecolaborador;
    }

    public void setLimitecolaborador(Integer limitecolaborador) {
        this.limitecolaborador = limitecolaborador;
    }

    public Integer getLimiteclubcliente() {
        return limiteclubcliente;
    }

    public void setLimiteclubcliente(Integer limiteclubcliente) {
        this.limiteclubcliente = limiteclubcliente;
    }

    public Integer getLimitecliente() {
        return limitecliente;
    }

    public void setLimitecliente(Integer limitecliente) {
        this.limitecliente = limitecliente;
    }

    public Integer getLimiteclienteempresa() {
        return limiteclienteempresa;
    }

    public void setLimiteclienteempresa(Integer limiteclienteempresa) {
        this.limiteclienteempresa = limiteclienteempresa;
    }

    public Integer getLimitesegurofamiliar() {
        return limitesegurofamiliar;
    }

    public void setLimitesegurofamiliar(Integer limitesegurofamiliar) {
        this.limitesegurofamiliar = limitesegurofamiliar;
    }

    public Integer getLimiteClienteProducto() {
        return limiteClienteProducto;
    }

    public void setLimiteClienteProducto(Integer limiteClienteProducto) {
        this.limiteClienteProducto = limiteClienteProducto;
    }
}
