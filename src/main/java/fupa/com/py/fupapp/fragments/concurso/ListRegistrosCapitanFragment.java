/*
 * Keeps the parent's loading and display and overrides only its two hooks: it queries the
 * captain's summary and binds the rows to ConcursoResumenCapitanAdapter.
 */
package fupa.com.py.fupapp.fragments.concurso;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import fupa.com.py.fupapp.adapter.ConcursoResumenCapitanAdapter;
import fupa.com.py.fupapp.api.concurso.manager.ConcursoManager;
import fupa.com.py.fupapp.api.concurso.model.ResumenCapitanDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * "Mi equipo": the captain's team members with their number of registrations.
 */
public class ListRegistrosCapitanFragment extends ListaRegistroConcursoFragment {

    @Override
    protected Respuesta consultar() throws Exception {
        return new ConcursoManager().getResumenCapitan();
    }

    @Override
    protected RecyclerView.Adapter adaptador(Object datos) {
        // The unchecked cast holds because getResumenCapitan asks RestApiAdapter for
        // ArrayList<ResumenCapitanDTO>.
        return new ConcursoResumenCapitanAdapter((ArrayList<ResumenCapitanDTO>) datos);
    }
}
