/*
 * Shows a list of EmpresaDTO items as cards with the item's description and a formatted count. The
 * count is formatted through Utilities.toStringFromIntWithFormat and left blank when it is null.
 * The list reference is kept and read on each bind.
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
import fupa.com.py.fupapp.api.concurso.model.EmpresaDTO;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.List;

public class ConcursoEmpresaAdapter extends RecyclerView.Adapter<ConcursoEmpresaAdapter.ResultadoViewHolder> {

    /**
     * The caller's list is kept by reference. Updates to it appear only after a notify call on
     * this adapter.
     */
    private List<EmpresaDTO> list;

    public ConcursoEmpresaAdapter(List<EmpresaDTO> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses card_concurso_empresa, which must contain the nombre and cantidad ids the
        // holder looks up.
        View view = inflater.inflate(R.layout.card_concurso_empresa, parent, false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int position) {

        final EmpresaDTO entity = list.get(position);

        // Prints the entity's toString to standard output on every bind.
        System.out.println(entity.toString());
        // The description is set on every bind, so a recycled holder always shows the current
        // item's name.
        holder.nombre.setText(entity.getDescripcion());
        // A null count leaves the text empty, so a recycled holder never keeps the previous row's
        // cantidad text.
        if (entity.getCantidad() != null)
            holder.cantidad.setText(Utilities.toStringFromIntWithFormat(entity.getCantidad()));
        else
            holder.cantidad.setText("");
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no cards.
        return list.size();
    }

    public static class ResultadoViewHolder extends
            RecyclerView.ViewHolder {

        private TextView nombre;
        private TextView cantidad;
        private CardView card;

        /**
         * Only nombre and cantidad are looked up. The card field is never assigned.
         */
        public ResultadoViewHolder(View view) {
            super(view);
            this.nombre = (TextView) view.findViewById(R.id.nombre);
            this.cantidad = (TextView) view.findViewById(R.id.cantidad);

        }
    }

    // Alternates view type between even and odd rows
    @Override
    public int getItemViewType(int position) {
        // Position 3 gives 1 and position 6 gives 0. Both types inflate the same layout.
        return position % 2;
    }
}
