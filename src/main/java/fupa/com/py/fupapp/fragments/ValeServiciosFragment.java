/*
 * Lists the logged-in user's service vouchers in a RecyclerView, with swipe-to-refresh and a
 * floating button that opens RegistrarValeActivity. The data sits in the static list, so it
 * outlives fragment instances. onResume reloads through getData when the list is empty or after
 * the fragment has been stopped, and otherwise just rebinds the cached list. getData calls
 * ClienteServicioManager.getValesByUser on a background thread behind a SpotsDialog and posts
 * every UI change back with runOnUiThread; an OK answer replaces the list and rebuilds the
 * adapter.
 */
package fupa.com.py.fupapp.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.RegistrarValeActivity;
import fupa.com.py.fupapp.adapter.ValesAdapter;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Agenteclienteservicio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Respuesta;

import java.util.ArrayList;

/**
 * Fragmento donde se listan los vales de servicios del usuario logueado
 **/
public class ValeServiciosFragment extends Fragment {

    public ValeServiciosFragment() {
        // Required empty public constructor

    }

    RecyclerView mLeadsList;
    private LinearLayout sindatos;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared across instances; each successful load replaces it rather than appending to it, and
     * onResume reads it to decide whether to fetch.
     */
    public static ArrayList<Agenteclienteservicio> list = new ArrayList<>();
    FloatingActionButton fab1;
    /**
     * Set in onStop and never cleared in this class, so after the first stop every onResume
     * fetches again.
     */
    boolean stop=false;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vale_servicios, container, false);

        mLeadsList=(RecyclerView) view.findViewById(R.id.frListPrestamos);
        sindatos= (LinearLayout)view.findViewById(R.id.sinPrestamos);
        fab1 = view.findViewById(R.id.fab1);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.indicadorRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(llm);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
            // getData only starts a thread and returns, so the swipe spinner is hidden at once
            // while the SpotsDialog shows the progress.
            getData();
                refreshLayout.setRefreshing(false);
            }
        });
        // The add button is hidden when getTipobeneficiario() returns null.
        if(CredentialValues.getLoginData().getUsuario().getTipobeneficiario()==null) fab1.setVisibility(View.GONE);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(getContext(), RegistrarValeActivity.class);
                startActivity(i);
            }
        });
        return view;

    }

    /**
     * Builds a new adapter over the current list each time instead of notifying the old one, so
     * the adapter always wraps the reference that getData last assigned.
     */
    public void inicializarAdaptador(){

        // The empty view follows each load: shown for an empty list, hidden once data comes.
        sindatos.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        ValesAdapter adaptador = new ValesAdapter(list,getContext(),getActivity());
        mLeadsList.setAdapter(adaptador);

    }
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("ONRESUME");

        // Fetches on first display, when the list is empty, or after any stop; otherwise the
        // cached list is shown without a network call. An empty server result leaves the list
        // empty, so it is fetched again on the next resume.
        if(stop) getData();
        else if(list.isEmpty())getData();
        else inicializarAdaptador();

    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("ONSTART");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("ONSTOP");
        stop=true;
    }

    private void getData(){
        // The dialog is built and shown on the calling thread before the worker starts, so getData
        // has to be called from the UI thread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager().getValesByUser();

                    // The dialog is dismissed before the status is checked, so it closes for both
                    // outcomes.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only the exact status string OK counts as success; any other status shows
                    // the failure Toast and keeps the previous list.
                    if((respuesta.getEstado().equals("OK"))){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An unchecked cast of getDatos(); the assignment runs on the UI
                                // thread right before the adapter is rebuilt, so the two stay in
                                // step.
                                list = (ArrayList<Agenteclienteservicio>) respuesta.getDatos();
                                inicializarAdaptador();
                            }
                        });

                    }else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }catch (Exception e){
                    // Any exception, including one from the network call, dismisses the dialog and
                    // shows the same failure message.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
