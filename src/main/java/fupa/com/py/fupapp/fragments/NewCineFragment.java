/*
 * Shows cinema listings from a remote service, but only when Fecha.getDiaSemana on the login date
 * gives a value above 4; otherwise it shows the empty panel and loads nothing. In that case
 * onCreateView starts a MyTask, which shows a blocking dialog, calls
 * ClienteServicioManager.getCines on a worker thread, and on an "OK" state stores the data in the
 * static CineRepo.listeventos and rebuilds the RecyclerView adapter through inicializarAdaptador.
 * The progress dialog and the respuesta field are shared between the task and the fragment. A
 * swipe refresh starts a new task of the same kind.
 */
package fupa.com.py.fupapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.FullScreenImageActivity;
import fupa.com.py.fupapp.adapter.CineAdapter;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.CineRepo;
import fupa.com.py.fupapp.utilities.Fecha;

import java.util.ArrayList;

public class NewCineFragment extends Fragment {

    /**
     * The dialog of the running fetch. MyTask.onPreExecute sets it, and onPostExecute or
     * onDestroyView closes it; a second task overwrites the reference.
     */
    private ProgressDialog progress;
    RecyclerView eventos;
    /**
     * The last service response. doInBackground writes it on a worker thread and onPostExecute
     * reads it on the main thread.
     */
    Respuesta respuesta;
    private SwipeRefreshLayout refreshLayout;
    LinearLayout sinPeliculas;
    ImageView imgFoto;
    CardView cvImg;
    Button btnLlamar;
    TextView leyendaLlamar,cineTitle, reservas;
    boolean stop = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_cine, container, false);

        eventos = (RecyclerView) view.findViewById(R.id.rvCines);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.cineRefresh);
        sinPeliculas = (LinearLayout)view.findViewById(R.id.sinPeliculas);
        imgFoto = (ImageView) view.findViewById(R.id.ivBanner);
        btnLlamar =(Button) view.findViewById(R.id.btnLlamar);
        leyendaLlamar = (TextView)view.findViewById(R.id.LeyendaLlamar);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // Listings are only loaded when the day of the week is past 4
        int dSemana = Fecha.getDiaSemana(LoginData.getFecha());
        if(dSemana > 4){
            // execute runs onPreExecute on the main thread first, so the dialog is up before this
            // call returns.
            new MyTask(view.getContext()).execute();
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Because the dialog already shows the wait, the swipe spinner is stopped
                    // right after the task starts rather than when it ends.
                    new MyTask(view.getContext()).execute();
                    refreshLayout.setRefreshing(false);
                }
            });

            // The layout manager is set only in this branch; the other branch never starts a task,
            // so the list gets no adapter there.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            eventos.setLayoutManager(mLayoutManager);

            // If the banner fails to load, the noimage drawable is shown instead.
            Picasso.with(getContext())
                    .load("https://apps.foundation.example/fupapp-rest/public/image/public/banners/cine.jpg")
                    .error(R.drawable.noimage)
                    .into(imgFoto);


            imgFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the banner's file name and folder as separate "url" and
                    // "path" extras, plus an empty "flag".
                    Intent intent =  new Intent(v.getContext(), FullScreenImageActivity.class);
                    intent.putExtra("url","cine.jpg");
                    intent.putExtra("path","/banners/");
                    intent.putExtra("flag","");
                    v.getContext().startActivity(intent);
                }
            });

            btnLlamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is involved.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + "*5555"));
                    v.getContext().startActivity(Intent.createChooser(callIntent, v.getContext().getResources().getString(R.string.pllamar)));

                }
            });

        }else{
            // No task, no refresh listener and no banner here; only the empty panel shows.
            leyendaLlamar.setVisibility(View.GONE);
            sinPeliculas.setVisibility(View.VISIBLE);
        }



        return view;
    }

    /**
     * Builds the list from whatever the last successful fetch stored in CineRepo.listeventos.
     * onPostExecute calls it only while the fragment is added, because it touches the fragment's
     * views and getActivity.
     */
    public void inicializarAdaptador(){
        System.out.println("Inciando el adaptador "+ CineRepo.listeventos.size());

        // When the list is empty, the call button is hidden and the empty panel is shown, else the
        // other way round. The adapter is still set, so any old rows are cleared.
        if(CineRepo.listeventos.isEmpty()){
            btnLlamar.setVisibility(View.GONE);
            sinPeliculas.setVisibility(View.VISIBLE);
        }else{
            btnLlamar.setVisibility(View.VISIBLE);
            sinPeliculas.setVisibility(View.GONE);
        }

        CineAdapter mainAdapter = new CineAdapter(CineRepo.listeventos, getActivity(), getActivity());
        eventos.setAdapter(mainAdapter);
    }

    /**
     * Its execute is called with no arguments, so the String parameters go unused. As an inner
     * class it reads and writes the fragment's progress and respuesta fields.
     */
    private class MyTask extends AsyncTask<String, String, String> {

        /**
         * The context of the inflated view, used to build the dialog and read its strings.
         */
        private Context context;

        public MyTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The last two arguments make the dialog non-indeterminate and not cancelable, so back
            // cannot close it and only this task or onDestroyView does.
            progress=ProgressDialog.show(context, context.getResources().getString(R.string.sincronizando_info),
                    context.getResources().getString(R.string.esperar), false, false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new Respuesta is set first, so when getCines throws, the later getEstado and
            // toString calls still have an object to work on.
            respuesta = new Respuesta();
            try {
                ClienteServicioManager manager = new ClienteServicioManager();
                respuesta = manager.getCines();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // onPostExecute ignores this returned value and reads the respuesta field again.
            return respuesta.getEstado();
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("estado en el thread: "+respuesta.toString());
            // Only the state "OK" updates the list. Any other state, including null after an
            // exception, keeps the old data and just closes the dialog. A screen already left
            // keeps only the list.
            if(respuesta.getEstado() !=null && respuesta.getEstado().equals("OK")){
                System.out.println("Respuesta: "+respuesta.getDatos().toString());
                // The raw cast requires getDatos to return an ArrayList; any other list type
                // throws ClassCastException here on the main thread.
                CineRepo.listeventos = (ArrayList) respuesta.getDatos();
                if (isAdded()) inicializarAdaptador();
            }

            // Runs for every state, so a failed fetch still releases the screen.
            progress.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    // The wait dialog goes with the screen, before its activity can be destroyed.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("ONSTOP");
        // Set here but never read in this class.
        stop = true;
    }
}
