/*
 * Shows the active loans kept in the static PrestamoRepo.loans_active in a RecyclerView.
 * PrestamoRepo.cargarPrestamo fills that list, and only after it runs are the layout manager and a
 * new adapter set. A swipe refresh repeats the same three steps and then shows or hides the empty
 * panel for the new count.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.NewPrestamosAdapter;
import fupa.com.py.fupapp.pojo.Prestamo;
import fupa.com.py.fupapp.pojo.PrestamoRepo;

import java.util.ArrayList;

public class PrestamosFragment extends Fragment {

    RecyclerView mLeadsList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter made by the last crearAdaptador call; each refresh replaces it.
     */
    NewPrestamosAdapter adapter;
    private LinearLayout sindatos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prestamos, container, false);

        mLeadsList = (RecyclerView) view.findViewById(R.id.frListPrestamos);
        sindatos = (LinearLayout)view.findViewById(R.id.sinPrestamos);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.indicadorRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // Must run before the adapter is built, because the adapter is created over
        // PrestamoRepo.loans_active.
        PrestamoRepo.cargarPrestamo(getContext());
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(crearAdaptador(PrestamoRepo.loans_active));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PrestamoRepo.cargarPrestamo(getContext());
                generarLineaLayoutVertical();
                inicializarAdaptadorRV(crearAdaptador(PrestamoRepo.loans_active));
                // For example, 0 loans after reload makes the panel VISIBLE, while 3 loans make it
                // GONE.
                sindatos.setVisibility(PrestamoRepo.loans_active.size()==0 ? View.VISIBLE : View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });

        // The empty panel is checked when the view is created; each refresh shows or hides it
        // again for the reloaded list.
        if(PrestamoRepo.loans_active.size()==0){
            sindatos.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Each call installs a new vertical LinearLayoutManager; refresh calls it again before setting
     * the new adapter.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(mLayoutManager);
    }

    /**
     * Stores the adapter in the field as well as returning it, so the field always holds the last
     * one built.
     */
    public NewPrestamosAdapter crearAdaptador(ArrayList<Prestamo> mTypes){
        adapter = new NewPrestamosAdapter(getContext(), mTypes);
        return adapter;
    }

    public void inicializarAdaptadorRV(NewPrestamosAdapter adaptador){
        mLeadsList.setAdapter(adaptador);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
