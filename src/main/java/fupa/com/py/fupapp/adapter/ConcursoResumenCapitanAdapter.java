/*
 * Lists ResumenCapitanDTO entries as cards, reusing the same card layout as ConcursoAdapter. The
 * documento view shows the username, the nombre view shows the name, and the monto view shows a
 * "Cantidad: " label with the formatted count. The check icon follows estado. The list is kept by
 * reference and read on each bind and count.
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
import fupa.com.py.fupapp.api.concurso.model.ResumenCapitanDTO;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.List;

public class ConcursoResumenCapitanAdapter extends RecyclerView.Adapter<ConcursoResumenCapitanAdapter.ResultadoViewHolder>{


    /**
     * The list is held by reference, so changes made by the caller need a notify call before they
     * show.
     */
    private List<ResumenCapitanDTO> list;

    public ConcursoResumenCapitanAdapter(List<ResumenCapitanDTO> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This shares card_cliente_franquicia with ConcursoAdapter, so the layout must supply the
        // documento, nombre, monto, card and imgCheck ids for both adapters.
        View view = inflater.inflate(R.layout.card_cliente_franquicia, parent, false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int position) {

        final ResumenCapitanDTO entity = list.get(position);
        // Each bind prints the entity's toString to standard output.
        System.out.println(entity.toString());
        // The documento view shows the value from getUsermane here, not a document number.
        holder.documento.setText(entity.getUsermane());
        holder.nombre.setText(entity.getNombre());
        // The count goes through Utilities.toStringFromIntWithFormat and is prefixed with
        // "Cantidad: ", e.g. "Cantidad: " followed by the formatted value.
        holder.monto.setText("Cantidad: "+ Utilities.toStringFromIntWithFormat(entity.getCantidad()));

        // A null estado throws on unboxing when the getter returns Boolean. imgCheck is shown or
        // hidden on every bind, so recycled rows never keep the check of an earlier row.
        if (entity.getEstado()){
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // The count equals the list size. An empty list binds nothing.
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
         * The views are found once when the holder is created and reused for every row the holder
         * later shows.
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
        // Position 0 gives 0 and position 5 gives 1. onCreateViewHolder ignores the type and
        // inflates one layout.
        return position % 2;


    }
}
