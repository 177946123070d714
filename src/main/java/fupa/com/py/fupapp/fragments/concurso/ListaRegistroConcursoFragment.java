/*
 * onCreateView sets up an empty list and starts a worker thread that runs consultar. The result is
 * handed back to the UI thread, where datos goes through adaptador. Subclasses change what is
 * shown by overriding those two hooks, whose datos types must agree.
 */
package fupa.com.py.fupapp.fragments.concurso;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.ConcursoAdapter;
import fupa.com.py.fupapp.api.concurso.manager.ConcursoManager;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * "Mis clientes": the prospective clients the member registered in the contest. The other contest
 * lists show another query through their own adapter.
 */
public class ListaRegistroConcursoFragment extends Fragment {

    private RecyclerView lista;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lista_concurso, container, false);
        lista = (RecyclerView) v.findViewById(R.id.rvConcurso);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        // A plain thread keeps the blocking backend call off the UI thread; the view is returned
        // at once and the list fills later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = consultar();
                    // Views may only be changed on the UI thread, so the adapter or the Toast is
                    // posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On OK the adapter replaces the empty list; any other estado shows
                            // the backend's error as a short Toast.
                            if (respuesta.getEstado().equals("OK")) {
                                lista.setAdapter(adaptador(respuesta.getDatos()));
                            } else {
                                Toast.makeText(getContext(), respuesta.getError(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from consultar is only printed, so the list stays empty and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        }).start();
        return v;
    }

    /**
     * Hook run on the worker thread; it must return the query whose datos adaptador can cast.
     */
    protected Respuesta consultar() throws Exception {
        return new ConcursoManager().getSolicitudesUsuario();
    }

    /**
     * The unchecked cast holds because getSolicitudesUsuario asks for
     * ArrayList<SolicitudtarjetaclubDTO>.
     */
    protected RecyclerView.Adapter adaptador(Object datos) {
        return new ConcursoAdapter((ArrayList<SolicitudtarjetaclubDTO>) datos);
    }
}
