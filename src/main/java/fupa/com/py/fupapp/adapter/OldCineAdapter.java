/*
 * Lists cinema events as cards, each showing date, film, place and reserved count, with a poster
 * loaded by Picasso, an optional trailer button, a share button and a button that asks to cancel
 * the reservation. A confirmed cancel runs anularVale, which shows a spinner, calls
 * ClienteServicioManager.anularVale on a plain Thread and posts the result dialog back through
 * activity.runOnUiThread. A separate reservar path opens a quantity dialog and runs MyTask, an
 * AsyncTask that calls reservarCine and then updates the card's button and cupos text. The adapter
 * fields respuesta and progress are shared with MyTask, which writes them in its callbacks.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.Cineevento;
import fupa.com.py.fupapp.utilities.InputFilterMinMax;
import fupa.com.py.fupapp.utilities.Share;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.List;

public class OldCineAdapter extends RecyclerView.Adapter<OldCineAdapter.CineViewHolder> {

    Context context;

    /**
     * Holds the latest reservation reply. MyTask sets it in doInBackground and reads it back in
     * onPostExecute, so all MyTask instances share this single field.
     */
    Respuesta respuesta;

    /**
     * Needed for runOnUiThread in anularVale and passed to Share.sharePic.
     */
    Activity activity;

    /**
     * Created in MyTask.onPreExecute and dismissed in onPostExecute, so it stays null until a
     * reservation task has started.
     */
    private ProgressDialog progress;

    List<Cineevento> eventos;

    /**
     * The adapter keeps the given list reference, so getItemCount and binding reflect whatever
     * that list holds.
     */
    public OldCineAdapter(List<Cineevento> cineevento, Context context, Activity activity) {
        this.eventos = cineevento;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public CineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_cine, viewGroup, false);
        CineViewHolder pvh = new CineViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final CineViewHolder viewHolder, int i) {
        final Cineevento cine = eventos.get(i);
        viewHolder.fecha.setText(cine.getFechahora()+"hs.");
        viewHolder.pelicula.setText(cine.getDescripcionpelicula());
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        viewHolder.idCine.setText(String.valueOf(cine.getIdcineenveto()));
        viewHolder.lugar.setText(cine.getDescripcioncine());
        // The reserved count is placed inside a fixed Spanish sentence rather than a string
        // resource.
        viewHolder.cineCantidad.setText("Usted tiene "+cine.getCantidadReservada()+" reservas.");

        String finalMsg = cine.getDescripcionpelicula();
        // Only a non-empty trailer puts the link into the share message and sets up the trailer
        // button; otherwise the button of a recycled card is hidden again.
        if(cine.getTrailer()!=null && !cine.getTrailer().equals("")){
            finalMsg = "Ver Trailer de "+cine.getDescripcionpelicula()+" Aqui --> "+cine.getTrailer();
            // Sets the trailer button color on every bind that has a trailer.
            viewHolder.fab.setBackgroundDrawable(new
                    ColorDrawable(context.getResources().getColor(R.color.colorYoutube)));

            viewHolder.fab.setVisibility(View.VISIBLE);
            viewHolder.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Click en thriller.....");
                    irYoutube(context,cine.getTrailer());
                }
            });
        }else{
            viewHolder.fab.setVisibility(View.GONE);
            viewHolder.fab.setOnClickListener(null);
        }

        // Copied into a final local so the share listener can capture it, since finalMsg may be
        // reassigned above.
        final String msg = finalMsg;

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the same image path that the poster below loads, together with msg, which
                // contains the trailer link only when the event has one.
                Share.sharePic(activity, context, "https://apps.ngo.example/fupapp-rest/public/image/cine/"+"/" + cine.getImagen(),msg);
            }
        });

        System.out.println(cine.toString());

        // On failure Picasso shows the movie icon. Because onError does nothing, the progress bar
        // is hidden only after a successful load.
        Picasso.with(context).load("https://apps.ngo.example/fupapp-rest/public/image/cine/"+"/"+cine.getImagen())
                .error(R.drawable.icons8_movie_48).into(viewHolder.imgFoto, new Callback() {
            @Override
            public void onSuccess() {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {

            }
        });

        viewHolder.reservar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before the confirmation dialog. Without a network only a
                // Snackbar appears and nothing is sent.
                if(Utilities.isNetworkConnected(context)){
                    Toast.makeText(context, "Click en anular", Toast.LENGTH_SHORT).show();
                    // autoDismiss(false) means the buttons do not close the dialog by themselves,
                    // so both callbacks call dismiss.
                    new MaterialDialog.Builder(context)
                            .title("¿Está seguro que desea anular su reserva?")
                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                            .autoDismiss(false)
                            .positiveText(context.getResources().getString(R.string.aceptar))
                            .negativeText(context.getResources().getString(R.string.cancelar))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Cancels using the event's getIdagenteclienteservicio value, not the
                            // cinema event id shown on the card.
                            anularVale(view, cine.getIdagenteclienteservicio(), activity);
                        }
                    }).build().show();

                }else{
                    Snackbar.make(view, R.string.verifiqueInternet,
                            Snackbar.LENGTH_LONG).show();

                }
            }


        });

    }

    /**
     * Shows a spinner dialog, makes the cancel call on a background thread, then on the UI thread
     * dismisses the spinner and shows a success or error dialog.
     */
    public void anularVale(final View view, final Integer id, final Activity activity) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(view.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        // The network call runs off the main thread because Android rejects network I/O on the UI
        // thread.
        Thread tarea = new Thread(new Runnable(){

            public void run(){

                try{

                    final Respuesta respuesta = new ClienteServicioManager().anularVale(id);

                    // Dialogs must be created on the UI thread, so the result handling is posted
                    // to the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Only the state "OK" counts as success; any other state shows
                            // getError in an error dialog.
                            if(respuesta.getEstado().equals("OK")){
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }else{
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.error))
                                        .content(respuesta.getError())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }
                        }
                    });

                }catch(final Exception e){
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            new MaterialDialog.Builder(context)
                                    .title(context.getResources().getString(R.string.error))
                                    .content(e.getMessage())
                                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                    .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                    .positiveText(R.string.aceptar)
                                    .show();
                        }
                    });

                }
            }

        });

        tarea.start();

    }

    /**
     * Opens the quantity dialog for a reservation. min arrives as text and is parsed as an int,
     * and the upper bound is capped at 5. Accepting a valid quantity starts MyTask, which updates
     * the given holder when it finishes.
     */
    public void reservar(String fecha,
                         String pelicula,
                         Integer idcine,
                         String min,
                         Integer cantidadMaxima,
                         final CineViewHolder holder){

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.reservar))
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .customView(R.layout.reserva_layout, true)
                .icon(context.getResources().getDrawable(R.drawable.icons8_new_ticket_24))
                .autoDismiss(false)
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText cantidad = (EditText) dialog.getCustomView().findViewById(R.id.reservaCantidad);
                        // The field must be non-empty, at least min and at most 5. The cap of 5 is
                        // fixed here, while the input filter below uses the smaller of
                        // cantidadMaxima and 5.
                        if (Validation.hasText(cantidad, context) &&
                                Validation.minValue(cantidad, Integer.parseInt(min), context) &&
                                Validation.maxValue(cantidad, 5, context)
                                ) {
                            dialog.dismiss();
                            // Parsing is reached only after hasText passed; the text is trimmed
                            // first so surrounding spaces do not break Integer.parseInt.
                            new MyTask(context, idcine, Integer.parseInt(cantidad.getText().toString().trim()), holder).execute();
                        }
                    }
                })
                .build();

        View v = dialog.getCustomView();
        TextView reservaFecha = (TextView) v.findViewById(R.id.reservaFecha);
        TextView reservaPelicula = (TextView) v.findViewById(R.id.reservaPelicula);
        // Same id as the EditText read in onPositive, so the filter below limits the field whose
        // value is submitted.
        TextView reservaCantidad = (TextView) v.findViewById(R.id.reservaCantidad);
        TextView cancel = (TextView) v.findViewById(R.id.textCancel);

        reservaFecha.setText(fecha);
        reservaPelicula.setText(pelicula);

        // Example: cantidadMaxima 3 gives max "3", while 8 gives "5".
        String max = cantidadMaxima<5?String.valueOf(cantidadMaxima):"5";

        InputFilterMinMax filtro = new InputFilterMinMax(min, max);
        reservaCantidad.setFilters( new InputFilter[] {filtro});

        // The textCancel label is shown only when min is exactly "0".
        if(min.equals("0")){
            cancel.setVisibility(View.VISIBLE);
        }else{
            cancel.setVisibility(View.GONE);
        }

        dialog.show();

    }

    /**
     * Uses the list given to the constructor, so it tracks changes to that list made elsewhere.
     */
    @Override
    public int getItemCount() {
        return eventos.size();
    }

    /**
     * Looks up each card view once at creation so binding does not search the layout again.
     */
    public static class CineViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgFoto;
        private ProgressBar progressBar;
        private TextView fecha;
        private TextView pelicula;
        private TextView lugar;
        /**
         * Bound only by MyTask, which writes the reply data or error text here.
         */
        private TextView cupos;
        private TextView idCine;
        private TextView cineCantidad;
        private Button reservar;
        private FloatingActionButton fab;
        private FloatingActionButton share;

        public CineViewHolder(View view) {
            super(view);
            imgFoto = (ImageView) view.findViewById(R.id.cine_img);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoaderCard);
            fecha = (TextView) view.findViewById(R.id.cineFecha);
            pelicula = (TextView) view.findViewById(R.id.cinePelicula);
            lugar = (TextView) view.findViewById(R.id.cineLugar);
            cupos = (TextView) view.findViewById(R.id.cineCupos);
            idCine = (TextView) view.findViewById(R.id.idCine);
            cineCantidad = (TextView) view.findViewById(R.id.cineCantidad);
            reservar = (Button) view.findViewById(R.id.cineReservar);
            fab = (FloatingActionButton) view.findViewById(R.id.cinefab);
            share = (FloatingActionButton) view.findViewById(R.id.cineShare);
        }

    }

    /**
     * getPackageInfo throws when the YouTube app is not installed. Both branches start the same
     * ACTION_VIEW intent, so the system opens the URL with whichever app handles it.
     */
    public void irYoutube(Context context, String url){
        try{
            context.getPackageManager().getPackageInfo("com.google.android.youtube",0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch(Exception e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Runs one reservation request. onPreExecute shows a blocking progress dialog, doInBackground
     * calls reservarCine, and onPostExecute updates the holder's views and shows the outcome.
     */
    private class MyTask extends AsyncTask<String, String, String> {
        /**
         * The card to update when the reply arrives. It may have been rebound to another event by
         * then.
         */
        CineViewHolder holder;
        private Context context;
        private Integer idcine;
        private Integer cantidad;

        public MyTask(Context context, Integer idcine, Integer cantidad, CineViewHolder holder) {
            this.context = context;
            this.idcine = idcine;
            this.cantidad = cantidad;
            this.holder = holder;
        }

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progress = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos),
                    context.getResources().getString(R.string.esperar), false, false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // If the call throws, respuesta stays this fresh object with an error state, which
            // onPostExecute shows as an error.
            respuesta = new Respuesta();

            try {
                ClienteServicioManager manager = new ClienteServicioManager();
                respuesta = manager.reservarCine(idcine, cantidad);
            } catch (Exception ex) {
                ex.printStackTrace();
                respuesta.setEstado("ERROR");
                respuesta.setError("Ha ocurrido un error");
            }

            // onPostExecute ignores this returned state and reads the respuesta field directly.
            return respuesta.getEstado();

        }

        @Override
        protected void onPostExecute(String result) {


            // A reply with a null state skips both dialogs and the view updates; only the progress
            // dialog is closed.
            if(respuesta.getEstado()!=null){
                if (respuesta.getEstado().equals("OK")) {
                    System.out.println("Respuesta: " + respuesta.getDatos().toString());
                    holder.reservar.setText("Cambiar Reservación");
                    holder.cupos.setText(respuesta.getDatos().toString());
                    // On an "OK" reply whose error field is "3", the button and cupos text are
                    // reset to the reserve prompt instead of the change prompt.
                    if(respuesta.getError().equals("3")){
                        holder.reservar.setText(context.getString(R.string.reservar));
                        holder.cupos.setText("Reserve aquí");
                    }
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.procesoExitoso))
                            .content(respuesta.getDatos().toString())
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.aceptar)
                            .show();
                } else {
                    // The error text is shown on the card as well as in the dialog.
                    holder.cupos.setText(respuesta.getError().toString());
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.error))
                            .content(respuesta.getError())
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                            .positiveText(R.string.aceptar)
                            .show();

                }
            }
            // Reached after every branch, so the progress dialog closes whatever the reply was.
            if (progress.isShowing())
                progress.dismiss();
        }
    }

}
