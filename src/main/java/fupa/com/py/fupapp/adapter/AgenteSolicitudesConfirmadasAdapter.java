/*
 * Lists confirmed agent requests as plain cards with the document number, the full name and the
 * formatted amount, with no tap handling. Items come straight from the caller's list, and each
 * bind prints the request to standard output first.
 */
package fupa.com.py.fupapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.List;

public class AgenteSolicitudesConfirmadasAdapter extends RecyclerView.Adapter<AgenteSolicitudesConfirmadasAdapter.ResultadoViewHolder> {
    private List<SolicitudAgente> list;

    public AgenteSolicitudesConfirmadasAdapter(List<SolicitudAgente> list){
        this.list = list;
    }
    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout is inflated for both view types that getItemViewType returns.
        int resource = R.layout.card_cliente_franquicia;
        View v = LayoutInflater.from(parent.getContext()).inflate(resource,parent,false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int i) {
        SolicitudAgente ent = list.get(i);
        System.out.println(ent.toString());
        // There is no try/catch here, so a null cliente or persona throws out of the bind call.
        holder.documento.setText(ent.getCliente().getPersona().getNrodoc());
        holder.nombre.setText(ent.getCliente().getPersona().getNombres()+" "+ent.getCliente().getPersona().getApellidos());
        holder.monto.setText(Utilities.toStringFromDoubleWithFormat(ent.getMonto()));
    }

    @Override
    public int getItemCount() {
        return (!list.isEmpty())?list.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd give 1 (position 3 gives 1); RecyclerView keeps a
        // separate recycle pool for each type even though both use one layout.
        return (position %2);
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private TextView documento, nombre, monto;
        private CardView card;
        public ResultadoViewHolder(View v){
            super(v);
            documento = (TextView) v.findViewById(R.id.documento);
            nombre = (TextView) v.findViewById(R.id.nombre);
            monto = (TextView) v.findViewById(R.id.monto);
            card = (CardView) v.findViewById(R.id.card);
        }
    }
}
