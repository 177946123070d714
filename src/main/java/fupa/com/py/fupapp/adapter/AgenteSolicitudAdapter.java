/*
 * Shows agent loan requests as cards with the date, the document and full name, the formatted
 * amount, the number of instalments and the state description. A tap on a card whose state id is 1
 * to 5 goes through activityDetalle, which starts the detail screen with the request under
 * "AGENTE" and the state id under "ACCION". The adapter keeps the caller's list object itself, so
 * items the caller later adds or removes are what the count and the binding read.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.DetalleAgenteSolicitudesActivity;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.List;

public class AgenteSolicitudAdapter extends RecyclerView.Adapter<AgenteSolicitudAdapter.ResultadoViewHolder> {

    private Activity activity;
    private Context context;
    private List<SolicitudAgente> list;
    /**
     * Stores the given list reference without copying it; the activity field is kept but not read
     * by the code here.
     */
    public AgenteSolicitudAdapter(Activity activity,Context context,List<SolicitudAgente> list){
        this.activity = activity;
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource = R.layout.card_agente_solicitud;
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(resource,parent,false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int i) {
        // Any exception while filling the card is caught and printed, which leaves the card partly
        // filled and with the click listener it had before.
        final SolicitudAgente ent = list.get(i);
        try {
            holder.fecha.setText(Utilities.toStringFromDate(ent.getFechasolicitud()));
            // Builds "nrodoc - nombres apellidos"; a null cliente or persona throws here, is
            // caught below, and leaves the amount, term and state from the previous binding of
            // this holder.
            holder.nombres.setText(ent.getCliente().getPersona().getNrodoc()+" - "+ent.getCliente().getPersona().getNombres()+" "+ent.getCliente().getPersona().getApellidos());
            holder.monto.setText(Utilities.toStringFromDoubleWithFormat(ent.getMonto()));
            holder.plazo.setText(String.valueOf(ent.getCantidadcuota()));
            // A missing state shows no text, and the listener below is still set.
            holder.estado.setText(ent.getEstadosolicitudagente() != null ? ent.getEstadosolicitudagente().getDescripcion() : "");
            // The click reads the state when the tap happens, not when the card was bound, and
            // uses the request captured for this position.
            holder.cvResultado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null state, or a state id outside 1 to 5, makes the tap do nothing.
                    if(ent.getEstadosolicitudagente()!=null){
                        // Each case passes its own id on, so the switch only filters: a state id
                        // of 3 calls activityDetalle(ent, 3).
                        switch (ent.getEstadosolicitudagente().getIdestadosolicitudagente()){
                            case 1:
                                activityDetalle(ent,1);
                                break;
                            case 2:
                                activityDetalle(ent,2);
                                break;
                            case 3:
                                activityDetalle(ent,3);
                                break;
                            case 4:
                                activityDetalle(ent,4);
                                break;
                            case 5:
                                activityDetalle(ent,5);
                                break;
                        }

                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Gives the list size, or 0 for an empty list, which is the same value; a null list would
        // throw.
        return (!list.isEmpty())?list.size():0;
    }


    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{

        /**
         * Views are looked up once in the constructor, so binding does no findViewById calls.
         */
        private TextView fecha, nombres, monto, plazo, estado;
        private CardView cvResultado;

        public ResultadoViewHolder (@NonNull View itemView){
            super(itemView);
            cvResultado = (CardView) itemView.findViewById(R.id.cvResultado);
            fecha = (TextView) itemView.findViewById(R.id.fecha);
            nombres = (TextView) itemView.findViewById(R.id.nombre);
            monto = (TextView) itemView.findViewById(R.id.monto);
            plazo = (TextView) itemView.findViewById(R.id.plazo);
            estado = (TextView) itemView.findViewById(R.id.estado);
        }
    }
    /**
     * Starts the detail screen for one request; any exception from building or starting the intent
     * is printed and the tap has no visible effect.
     */
    public void activityDetalle(SolicitudAgente agente, Integer accion){
        try {
            Intent i = new Intent(context,DetalleAgenteSolicitudesActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
            // Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("AGENTE",agente);
            i.putExtra("ACCION",accion);
            context.startActivity(i);
        } catch (Exception e){
            e.printStackTrace();
        }


    }

}
