/*
 * Shows benefit descriptions in a RecyclerView and filters them in place. The adapter keeps the
 * caller's ArrayList as the displayed list and takes a separate snapshot of it in the constructor.
 * filter clears that same caller list and refills it from the snapshot. Items the caller adds to
 * its list after construction are therefore lost on the next filter.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.OldBeneficio;

import java.util.ArrayList;

public class OldBeneficioAdapater extends RecyclerView.Adapter<OldBeneficioAdapater.ResultadoViewHolder> {

    Context context;

    private ArrayList<OldBeneficio> list;
    /**
     * Fixed at construction and never changed afterward. It is the only source filter reads from.
     */
    private ArrayList<OldBeneficio> beneficiosCopy;

    public OldBeneficioAdapater(Context context, ArrayList<OldBeneficio> list) {
        this.list = list;
        beneficiosCopy = new ArrayList<>();
        // The snapshot copies the elements at this moment. Clearing list later does not empty it.
        beneficiosCopy.addAll(list);
        this.context = context;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_beneficios, viewGroup, false);
        ResultadoViewHolder pvh = new ResultadoViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder viewHolder, int i) {
        final OldBeneficio b = list.get(i);
        viewHolder.descripcion.setText(b.getDescripcion());
    }

    @Override
    public int getItemCount() {
        // Prints on every call, and RecyclerView calls this often during layout.
        System.out.println("BENEFICIOS: " + list.size());
        return list.size();
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView descripcion;

        public ResultadoViewHolder(View view) {
            super(view);
            descripcion = (TextView) view.findViewById(R.id.tvBeneficio);
        }
    }

    /**
     * A null or empty query shows every item again. Otherwise only items whose description
     * contains the query, in any case, are kept.
     */
    public void filter(CharSequence charSequence) {
        ArrayList<OldBeneficio> aux = new ArrayList<>();
        if(!TextUtils.isEmpty(charSequence)) {
            // Search the full copy so a shorter query can widen the results again
            for (OldBeneficio beneficio : beneficiosCopy) {
                // Both sides are lowercased, so the query "SAL" keeps an item described as
                // "Salud".
                if (beneficio.getDescripcion().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    aux.add(beneficio);
                }
            }
        }else{
            aux.addAll(beneficiosCopy);
        }
        list.clear();
        list.addAll(aux);
        // Redraws every row, since the whole list content may have changed.
        notifyDataSetChanged();
        // Runs after the matches were copied into list, so clearing aux does not change what is
        // displayed.
        aux.clear();
    }
}
