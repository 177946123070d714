/*
 * Shows benefits in a RecyclerView and filters them with a FloatingSearchView, but never loads
 * data itself. Other code must call crearAdaptador and pass the result to inicializarAdaptadorRV;
 * until then the adapter field is null, and typing in the search box would call filter on null. A
 * swipe refresh clears the query and sets a new layout manager while keeping the current adapter
 * and its data.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arlib.floatingsearchview.FloatingSearchView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.NewBenefitAdapter;
import fupa.com.py.fupapp.api.pojo.OldBeneficio;

import java.util.ArrayList;

public class OldBeneficiosFragment extends Fragment {

    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only by crearAdaptador and used by the search listener; clearAdapter shows a new empty
     * adapter but leaves this field as it was.
     */
    NewBenefitAdapter adapter;
    FloatingSearchView mSearchView;
    private RecyclerView mLeadsList;

    public OldBeneficiosFragment() {
    }

    public static OldBeneficiosFragment newInstance() {
        OldBeneficiosFragment fragment = new OldBeneficiosFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.old_fragment_beneficios, container, false);
        mLeadsList = (RecyclerView) view.findViewById(R.id.frListBeneficios);
        mSearchView = (FloatingSearchView) view.findViewById(R.id.floating_search_view);
        // The layout manager is set before any adapter arrives from outside.
        generarLineaLayoutVertical();

        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                // filter runs synchronously here, so the progress indicator shows only for the
                // length of that call.
                mSearchView.showProgress();

                // Suggestions are cleared only when the text goes from non-empty to empty, such as
                // "ab" to "".
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    mSearchView.clearSuggestions();
                }

                // An empty query is passed on as well, so the adapter gets to handle it.
                adapter.filter(newQuery);

                mSearchView.hideProgress();
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.indicadorRefreshBeneficios);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded; only the query and the layout manager are reset.
                mSearchView.clearQuery();
                generarLineaLayoutVertical();
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(mLayoutManager);
    }

    /**
     * Keeps the adapter in the field so search filtering reaches it; it is not shown until
     * inicializarAdaptadorRV gets it.
     */
    public NewBenefitAdapter crearAdaptador(ArrayList<OldBeneficio> mTypes){
        adapter = new NewBenefitAdapter(getContext(), mTypes);
        return adapter;
    }

    public void inicializarAdaptadorRV(NewBenefitAdapter adaptador){
        mLeadsList.setAdapter(adaptador);
    }

    /**
     * Blanks the list with an empty adapter, while filtering still goes to the adapter in the
     * field.
     */
    public void clearAdapter() {
        NewBenefitAdapter mainAdapter = new NewBenefitAdapter(getContext(), new ArrayList<OldBeneficio>());
        mLeadsList.setAdapter(mainAdapter);
    }

}
