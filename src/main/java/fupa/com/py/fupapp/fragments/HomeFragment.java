/*
 * Home dashboard that fills a vertical RecyclerView with items chosen by the logged-in user's
 * beneficiary type. Franchise, contest and agent types each get their own list from HomeItemRepo,
 * and any other type gets the general list. The same choice runs when the view is created and on
 * every swipe-to-refresh, each time with a new layout manager and adapter. View creation also
 * calls PrestamoRepo.cargarPrestamo once.
 */
package fupa.com.py.fupapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.HomeItemAdapter;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.config.ConstantesRestApi;
import fupa.com.py.fupapp.pojo.HomeItem;
import fupa.com.py.fupapp.pojo.HomeItemRepo;
import fupa.com.py.fupapp.pojo.PrestamoRepo;
import fupa.com.py.fupapp.utilities.UtilLogger;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    RecyclerView list;
    SwipeRefreshLayout refreshLayout;

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresDashboard);
        list = (RecyclerView) view.findViewById(R.id.rvListInicio);

        // The layout manager is attached before any adapter so the first layout pass has one.
        generarLineaLayoutVertical();
        UtilLogger.info("TIPO BENEFICIARIO : " + CredentialValues.getLoginData().getUsuario().getTipobeneficiario());
        // intValue compares numbers, not Integer identity. The login data, user and
        // tipobeneficiario must be non-null here, or this throws NullPointerException.
        if(CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_FRANQUICIA.intValue()){
            inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemFranquicia()));
        } else if (CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_CONCURSO.intValue()) {
            inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemConcurso()));
        } else if (CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_AGENTE.intValue()) {
            inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemAgente()));
        } else {
            // Fallback for every type not matched above, and the only list built with a context.
            inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItem(getContext())));
        }
        // Called once per view creation; refresh does not call it again.
        PrestamoRepo.cargarPrestamo(getContext());

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rebuilds the manager and adapter synchronously, so the list shows
                // whatever HomeItemRepo returns at that moment, and the spinner is stopped right
                // after.
                generarLineaLayoutVertical();
                if(CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_FRANQUICIA.intValue()){
                    inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemFranquicia()));
                } else if (CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_CONCURSO.intValue()) {
                    UtilLogger.info("TIPO BENEFICIARIO : " + CredentialValues.getLoginData().getUsuario().getTipobeneficiario() +" = "+ ConstantesRestApi.TIPO_BENEF_CONCURSO);
                    inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemConcurso()));
                } else if (CredentialValues.getLoginData().getUsuario().getTipobeneficiario().intValue() == ConstantesRestApi.TIPO_BENEF_AGENTE.intValue()) {
                    inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItemAgente()));
                } else {
                    inicializarAdaptadorRV(crearAdaptador(HomeItemRepo.getListHomeItem(getContext())));
                }
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
    }

    // Crea un nuevo adaptador
    public HomeItemAdapter crearAdaptador(ArrayList<HomeItem> listHomeItem) {
        HomeItemAdapter adaptador = new HomeItemAdapter(getContext(), listHomeItem);
        return adaptador;
    }

    // Asocia el adaptador al RecyclerView
    public void inicializarAdaptadorRV(HomeItemAdapter adaptador) {
        list.setAdapter(adaptador);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
