/*
 * Shows offices in a ListView through an OficinasAdapater over the static OficinaRepo.leads.
 * Nothing is fetched here: both the first fill and a swipe refresh wrap that same list in a new
 * adapter, so a refresh shows only changes made to OficinaRepo.leads elsewhere.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.OficinasAdapater;
import fupa.com.py.fupapp.pojo.OficinaRepo;

public class OficinasFragment extends Fragment {

    ListView mLeadsList;
    View root;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Public no-argument constructor, needed so the system can re-create the fragment.
     */
    public OficinasFragment() {
    }

    /**
     * Passes no arguments; the fragment reads all its data from OficinaRepo.
     */
    public static OficinasFragment newInstance() {
        OficinasFragment fragment = new OficinasFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_oficinas, container, false);
        mLeadsList = (ListView) root.findViewById(R.id.frListOficinas);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.indicadorRefreshOficinas);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new adapter over the same static list; the spinner stops at once since no work
                // is pending.
                OficinasAdapater mainAdapter = new OficinasAdapater(getActivity(), OficinaRepo.leads);
                mLeadsList.setAdapter(mainAdapter);
                refreshLayout.setRefreshing(false);
            }
        });
        OficinasAdapater mainAdapter = new OficinasAdapater(getActivity(), OficinaRepo.leads);
        mLeadsList.setAdapter(mainAdapter);
        return root;
    }
}
