/*
 * Lists cinema showings with date and time, place, a spots message and a reserve button whose look
 * and action depend on whether the showing is open and how many spots remain, or, when it is not
 * open, on the code held in mensaje. The button opens reservar, a dialog that asks for a quantity
 * with a lower limit of 1 for a new booking or 0 for change or cancel, and an upper limit of 5 or
 * fewer spots. On accept, MyTask sends the reservation in the background through
 * ClienteServicioManager, then updates the same row holder and shows a result dialog. The progress
 * dialog and the last answer are adapter fields that MyTask writes and reads across its steps.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.Cineevento;
import fupa.com.py.fupapp.utilities.InputFilterMinMax;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.List;

public class CineAdapter extends RecyclerView.Adapter<CineAdapter.CineViewHolder> {

    List<Cineevento> eventos;
    Context context;
    Activity activity;
    /**
     * Shown by MyTask.onPreExecute and closed at the end of onPostExecute.
     */
    private ProgressDialog progress;
    /**
     * Written in doInBackground and read in onPostExecute rather than the returned string.
     */
    Respuesta respuesta;

    public CineAdapter(List<Cineevento> eventos,Context context,Activity activity){
        this.eventos = eventos;
        this.context = context;
        this.activity = activity;
    }
    @Override
    public CineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutCard = R.layout.new_cardview_cine;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutCard,viewGroup,false);
        return new CineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CineViewHolder holder, int i) {
        final Cineevento cineevento = eventos.get(i);
        // The text shown here, with its "hs." suffix, is also what the dialog shows as the date.
        holder.fecha.setText(cineevento.getFechahora()+"hs.");
        // The id is kept as text in this view and parsed back to an int when the button is
        // clicked.
        holder.idCine.setText(String.valueOf(cineevento.getIdcineenveto()));
        holder.lugar.setText(cineevento.getDescripcioncine());
        // Holders are recycled, so the button and the cupos colour go back to the plain reserve
        // state (cupos takes the plain colour of the lugar text) before each row sets its own.
        holder.reservar.setVisibility(View.VISIBLE);
        holder.reservar.setEnabled(true);
        holder.reservar.setFocusable(true);
        holder.reservar.setText(context.getString(R.string.reservar));
        holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        holder.reservar.setOnClickListener(null);
        holder.cupos.setTextColor(holder.lugar.getTextColors());
        // Remaining spots, e.g. cupo 20 and cantidad 18 give 2; it is final so the click listeners
        // can capture it.
        final int dif = cineevento.getCupo()-cineevento.getCantidad();
        //Comparar si está habilitado este evento
        if(cineevento.getCine()){
            // The listener is attached before the spot check; when no spots remain the button is
            // disabled, so it receives no clicks.
            holder.reservar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utilities.isNetworkConnected(context))
                        reservar(holder.fecha.getText().toString(), holder.lugar.getText().toString(), Integer.parseInt(holder.idCine.getText().toString().trim()),"1",dif,holder,v.getContext());
                    else {
                        Snackbar.make(v, R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
                    }

                }
            });
            // Zero or negative remaining spots disable and grey out the button.
            if(dif<1){
                holder.cupos.setText("No quedan lugares diponibles");
                holder.reservar.setEnabled(false);
                holder.reservar.setFocusable(false);
                holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            }else{
                // 1 to 3 spots give e.g. "Sólo quedan 2 lugares."; 4 or more show the server
                // message instead.
                if(dif<4){
                    holder.cupos.setText("Sólo quedan "+dif+" lugares.");
                }else{
                    holder.cupos.setText(cineevento.getMensaje());
                }
            }
        }else{
            // Set first so any code other than "1", "2" or "3" is shown as it comes; mensaje must
            // not be null, since a switch on a null String throws.
            holder.cupos.setText(cineevento.getMensaje());
            //En este caso, el mensaje indicara el tipo de evento
            switch(cineevento.getMensaje()) {
                case "1": // No está habilitado
                    holder.cupos.setText(context.getResources().getString(R.string.cine_no_habilitado));
                    holder.reservar.setEnabled(false);
                    holder.reservar.setFocusable(false);
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
                    break;

                // The user already has bookings: the button stays enabled and opens the dialog
                // with minimum "0", which also shows the cancel note.
                case "2":
                    holder.cupos.setText("Ya tienes "+cineevento.getCantidadReservada()+" reservas realizadas");
                    holder.cupos.setTextColor(context.getResources().getColor(R.color.colorAccentDark));
                    holder.reservar.setText("Cambiar o Anular Reservación");
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    holder.reservar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utilities.isNetworkConnected(context))
                                reservar(holder.fecha.getText().toString(), holder.lugar.getText().toString(), Integer.parseInt(holder.idCine.getText().toString().trim()),"0",dif,holder,v.getContext());
                            else {
                                Snackbar.make(v, R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
                            }

                        }
                    });
                    break;
                case "3": // Ya agotó cupo por cliente
                    holder.cupos.setText("Ya has utilizado todos tus cupos. No puedes reservar para esta funcion.");
                    holder.reservar.setEnabled(false);
                    holder.reservar.setFocusable(false);
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * autoDismiss is off so a failed validation leaves the dialog open; only cancel or a valid
     * accept closes it.
     */
    public void reservar(final String fecha, final String lugar, final Integer idcine, final String minimo, final Integer cupoDisponible, final CineViewHolder holder, final Context context){
        MaterialDialog reserva = new MaterialDialog.Builder(context)
            .title("Reservar")
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
            .customView(R.layout.layout_reserva_cine, true)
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
                public void onClick(@NonNull MaterialDialog cineDialog, @NonNull DialogAction which) {
                    EditText reservaCantidad = (EditText) cineDialog.getCustomView().findViewById(R.id.reservaCantidad);
                    // Accepts only a non-empty value between the minimum and 5, then parses it and
                    // starts the reservation task for this row's holder.
                    if(Validation.hasText(reservaCantidad,context) && Validation.minValue(reservaCantidad,Integer.parseInt(minimo),context) && Validation.maxValue(reservaCantidad,5,context)){
                        cineDialog.dismiss();
                       new MyTask(context,idcine,Integer.parseInt(reservaCantidad.getText().toString().trim()),holder).execute();
                    }
                }
            })
            .build();
            View dialogo = reserva.getCustomView();
            TextView reservaFecha = (TextView) dialogo.findViewById(R.id.reservaFecha);
            TextView reservaPelicula = (TextView) dialogo.findViewById(R.id.reservaPelicula);
            EditText reservaCantidad = (EditText) dialogo.findViewById(R.id.reservaCantidad);
            TextView textCancel = (TextView) dialogo.findViewById(R.id.textCancel);
            reservaFecha.setText(fecha);
            reservaPelicula.setText(lugar);
            // The upper limit is the smaller of 5 and the spots left: 3 spots give "3", 7 give
            // "5".
            String maximo = "5";
            if(cupoDisponible<5){
                maximo=String.valueOf(cupoDisponible);
            }
            reservaCantidad.setFilters(new InputFilter[]{ new InputFilterMinMax(minimo, maximo)});
            // The cancel note appears only in change-or-cancel mode, where 0 is allowed.
            if(minimo.equals("0")) textCancel.setVisibility(View.VISIBLE);
            else textCancel.setVisibility(View.GONE);
            reserva.show();
    }

    @Override
    public int getItemCount() {
        return eventos.size();
    }

    public static class CineViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private TextView fecha,lugar,cupos, idCine;
        private Button reservar;
        public CineViewHolder(View v){
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoaderCard);
            fecha = (TextView) v.findViewById(R.id.cineFecha);
            lugar = (TextView) v.findViewById(R.id.cineLugar);
            cupos = (TextView) v.findViewById(R.id.cineCupos);
            idCine = (TextView) v.findViewById(R.id.idCine);
            reservar = (Button) v.findViewById(R.id.cineReservar);
        }
    }

    // Cargar Youtube
    public void irYoutube(Context context, String youtube_URL) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_URL));
            context.startActivity(youtube);
        } catch (Exception ex) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_URL));
            context.startActivity(web);
        }
    }
    /**
     * Its String parameters are not read; the result passed on is the answer's state.
     */
    private class MyTask extends AsyncTask<String,String,String> {
        private Context context;
        private Integer idcine;
        private Integer cantidad;
        CineViewHolder holder;

        public MyTask(Context context, Integer idcine, Integer cantidad, CineViewHolder holder) {
            this.context = context;
            this.idcine = idcine;
            this.cantidad = cantidad;
            this.holder = holder;
        }
        @Override
        protected void onPreExecute() {

            // The dialog is indeterminate-off and not cancelable, so it stays until onPostExecute
            // closes it.
            progress = ProgressDialog.show(context,context.getResources().getString(R.string.enviandoDatos),
                    context.getResources().getString(R.string.esperar), false,false);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Starts from an empty Respuesta; a failed call gives it an error state so the user
            // is told.
            respuesta = new Respuesta();
            try {
                ClienteServicioManager manager = new ClienteServicioManager();
                respuesta = manager.reservarCine(idcine, cantidad);

            } catch (Exception e) {
                e.printStackTrace();
                respuesta.setEstado("ERROR");
                respuesta.setError("Ha ocurrido un error");
            }
            // A call that succeeds but returns an answer with no state gives null here.
            return respuesta.getEstado();
        }

        @Override
        protected void onPostExecute(String s) {

            // A null state updates nothing and only closes the progress dialog.
            if(respuesta.getEstado()!=null){
                // "OK" turns the button into "Cambiar Reservación" and shows the returned data in
                // the row; an OK answer whose error field is "3" puts the row back to the plain
                // reserve text.
                if(respuesta.getEstado().equals("OK")){
                    System.out.println("Respuesta: "+respuesta.getDatos().toString());
                    holder.reservar.setText("Cambiar Reservación");
                    holder.cupos.setText(respuesta.getDatos().toString());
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
                }else{
                    // Any other state shows the error text both in the row and in an error dialog.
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

            // Closed last, after the result dialog is already shown.
            if (progress.isShowing()) {
                progress.dismiss();
            }

        }
    }
}
