/*
 * Pairs one ComercioPersona, held in the field lineacreadito, with a list of Proformacab under
 * movimientos; toString nests each object's own toString output.
 */
package fupa.com.py.fupapp.api.pojo;

import java.util.List;

public class Misaldo {

    private ComercioPersona lineacreadito;

    /**
     * May be null or empty; the setter keeps the list reference passed in without copying it.
     */
    private List<Proformacab> movimientos;

    public ComercioPersona getLineacreadito() {
        return lineacreadito;
    }

    public void setLineacreadito(ComercioPersona lineacreadito) {
        this.lineacreadito = lineacreadito;
    }

    public List<Proformacab> getMovimientos() {
        return movimientos;
    }

    public void setMovimientos(List<Proformacab> movimientos) {
        this.movimientos = movimientos;
    }

    @Override
    public String toString() {
        return "Misaldo{" +
                "lineacreadito=" + lineacreadito +
                ", movimientos=" + movimientos +
                '}';
    }
}
