/*
 * Shows the pending requests held in AgenteSolicitudesActivity.listPendientes in a vertical
 * RecyclerView. onCreateView sets the layout manager, builds the adapter over that static list and
 * attaches it. The adapter is kept in a field so that onResume can call notifyDataSetChanged and
 * pick up in-place changes made to the list while the fragment was away.
 */
package fupa.com.py.fupapp.fragments.agente;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudesActivity;
import fupa.com.py.fupapp.adapter.AgenteSolicitudAdapter;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;

import java.util.ArrayList;

public class AgenteSolicitudPendienteFragment extends Fragment {

    private RecyclerView rvList;
    private AgenteSolicitudAdapter adaptador;

    public AgenteSolicitudPendienteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agente_solicitud_pendiente, container, false);
        rvList = (RecyclerView) view.findViewById(R.id.rvResultados);
        generarLineaLayoutVertical();
        // The static list is cast to ArrayList and passed as it is, with no copy made here, so
        // changes made to it in place appear on the next notifyDataSetChanged.
        AgenteSolicitudAdapter adaptadorLineas = crearAdaptador((ArrayList<SolicitudAgente>) AgenteSolicitudesActivity.listPendientes);
        inicializarAdaptadorRV(adaptadorLineas);
        return view;
    }

    public void generarLineaLayoutVertical(){
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public AgenteSolicitudAdapter crearAdaptador(ArrayList<SolicitudAgente> list){
        adaptador = new AgenteSolicitudAdapter(getActivity(),getContext(),list);
        return adaptador;
    }

    public void inicializarAdaptadorRV(AgenteSolicitudAdapter adaptador){
        rvList.setAdapter(adaptador);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on onCreateView having run first, since adaptador is only set inside
        // crearAdaptador.
        adaptador.notifyDataSetChanged();
    }
}
