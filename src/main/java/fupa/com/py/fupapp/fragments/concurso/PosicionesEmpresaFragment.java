/*
 * Shows the per-company contest totals in the inherited list screen: consultar fetches them
 * through ConcursoManager.getTotalesEmpresas, and adaptador wraps the data it is given in a
 * ConcursoEmpresaAdapter.
 */
package fupa.com.py.fupapp.fragments.concurso;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import fupa.com.py.fupapp.adapter.ConcursoEmpresaAdapter;
import fupa.com.py.fupapp.api.concurso.manager.ConcursoManager;
import fupa.com.py.fupapp.api.concurso.model.EmpresaDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * "Ranking": the contest registrations counted by company.
 */
public class PosicionesEmpresaFragment extends ListaRegistroConcursoFragment {

    @Override
    protected Respuesta consultar() throws Exception {
        return new ConcursoManager().getTotalesEmpresas();
    }

    @Override
    protected RecyclerView.Adapter adaptador(Object datos) {
        // datos must be an ArrayList of EmpresaDTO. At runtime the cast checks only that it is an
        // ArrayList, not what type its elements are.
        return new ConcursoEmpresaAdapter((ArrayList<EmpresaDTO>) datos);
    }
}
