/*
 * Shows a list of SolicitudtarjetaclubDTO records as cards, one per item. Each card shows the
 * record's document number, its name, the office and a check icon that follows estado. The list is
 * held as given and is read on each bind and count.
 */
package fupa.com.py.fupapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;

import java.util.List;

public class ConcursoAdapter extends RecyclerView.Adapter<ConcursoAdapter.ResultadoViewHolder> {

    /**
     * The caller's list reference is kept. Changes made to it appear only after the caller
     * notifies the adapter.
     */
    private List<SolicitudtarjetaclubDTO> list;

    public ConcursoAdapter(List<SolicitudtarjetaclubDTO> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so its layout params apply to the inflated card.
        View view = inflater.inflate(R.layout.card_cliente_franquicia, parent, false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int position) {

        // Holders are recycled, so imgCheck is shown or hidden on every bind; a row whose estado is
        // false never keeps the check of an earlier row.
        final SolicitudtarjetaclubDTO entity = list.get(position);
        // Writes the entity's toString to standard output on every bind, including each time a row
        // is scrolled back into view.
        System.out.println(entity.toString());
        holder.documento.setText(entity.getNrodoc());
        holder.nombre.setText(entity.getNombreapellido());
        // The monto view holds the office text prefixed with "Oficina: ", not an amount.
        holder.monto.setText("Oficina: "+entity.getSucursal());

        if (entity.getEstado()){
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return list.size();
    }

    public static class ResultadoViewHolder extends
            RecyclerView.ViewHolder {

        private TextView documento;
        private TextView nombre;
        private TextView monto;
        private CardView card;
        private ImageView imgCheck;

        /**
         * The views are looked up once per holder, so binding a recycled holder needs no
         * findViewById calls.
         */
        public ResultadoViewHolder(View view) {
            super(view);
            this.documento = (TextView) view.findViewById(R.id.documento);
            this.nombre = (TextView) view.findViewById(R.id.nombre);
            this.monto = (TextView) view.findViewById(R.id.monto);
            this.card = (CardView) view.findViewById(R.id.card);
            this.imgCheck = (ImageView) view.findViewById(R.id.imgCheck);

        }
    }

    // Alternates view type between even and odd rows
    @Override
    public int getItemViewType(int position) {
        // For example, position 4 gives 0 and position 7 gives 1. onCreateViewHolder inflates the
        // same layout for both, so the type only puts even and odd rows in separate recycle pools.
        return position % 2;
    }

}
