/*
 * Lists cinema events from the static cache CineRepo.listeventos. When the view is created with an
 * empty cache, and on every swipe-to-refresh, MyTask fetches events from ClienteServicioManager in
 * the background behind a progress dialog. On an "OK" state the task replaces the cache and
 * rebuilds the adapter. When the cache already holds events they are shown at once with no network
 * call. The dialog is a fragment field shared between the task and onDestroyView.
 */
package fupa.com.py.fupapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.CineAdapter;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.CineRepo;

import java.util.ArrayList;

public class CineFragment extends Fragment {

    private ProgressDialog progress;
    /**
     * Written by doInBackground and read by onPostExecute. AsyncTask runs onPostExecute only after
     * doInBackground returns, so the read sees the fetched value.
     */
    Respuesta respuesta;
    RecyclerView eventos;
    SwipeRefreshLayout refreshLayout;
    LinearLayout sinPeliculas;

    public CineFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cine, container, false);

        eventos = (RecyclerView) view.findViewById(R.id.rvCines);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.cineRefresh);
        sinPeliculas = (LinearLayout)view.findViewById(R.id.sinPeliculas);

        MyTask myTask = new MyTask(view.getContext());

        if(CineRepo.listeventos.isEmpty()){
            // Results arrive later through onPostExecute, after this method has returned and the
            // layout manager below has been set.
            myTask.execute();
        }else{
            inicializarAdaptador();
        }

        LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        eventos.setLayoutManager(llm);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyTask myTask = new MyTask(getContext());
                myTask.execute();
                // The swipe spinner stops as soon as the task starts, and the progress dialog
                // shown in onPreExecute takes over as the waiting indicator.
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Builds a new adapter over the cached list; the empty placeholder shows only while the list
     * is empty.
     */
    public void inicializarAdaptador () {
        System.out.println("Inciando el adaptador " + CineRepo.listeventos.size());
        if(CineRepo.listeventos.isEmpty()){
            sinPeliculas.setVisibility(View.VISIBLE);
        }else{
            sinPeliculas.setVisibility(View.GONE);
        }
        // A new adapter is built on each call. Since a successful fetch assigns a new list to the
        // cache, rebuilding the adapter is what makes the new data appear.
        final CineAdapter adaptador = new CineAdapter(CineRepo.listeventos, getActivity(), getActivity().getParent());
        eventos.setAdapter(adaptador);
    }

    private class MyTask extends AsyncTask<String, String, String> {

        private Context context;
        public MyTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Both flags are false, so the dialog is not indeterminate and cannot be cancelled.
            // The user waits until onPostExecute or onDestroyView dismisses it.
            progress = ProgressDialog.show(context, context.getResources().getString(R.string.sincronizando_info),
                    context.getResources().getString(R.string.esperar), false, false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // A fresh Respuesta is set first, so a failed call leaves this object and not the
            // previous response.
            respuesta = new Respuesta();
            try {
                ClienteServicioManager mgr = new ClienteServicioManager();
                respuesta = mgr.getCines();
            } catch (Exception iex) {
                iex.printStackTrace();
            }
            return respuesta.getEstado();
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("estado en el thread: " + respuesta.getEstado());

            // The cache and the list are only replaced on an "OK" state; on failure the previous
            // data stays and only the dialog is closed. A screen already left keeps only the cache.
            if (respuesta.getEstado() != null && respuesta.getEstado().equals("OK")) {
                System.out.println("Respuesta: " + respuesta.getDatos().toString());
                // Raw cast: datos must be an ArrayList, or this throws ClassCastException.
                CineRepo.listeventos = (ArrayList) respuesta.getDatos();
                // Actualiza los datos del adaptador
                if (isAdded()) inicializarAdaptador();
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    // The wait dialog goes with the screen, before its activity can be destroyed.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
