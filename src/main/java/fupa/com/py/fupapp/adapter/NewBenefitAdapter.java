/*
 * Lists benefits in a RecyclerView and filters them by description text. The constructor snapshots
 * the incoming list into beneficiosCopy. filter rebuilds the displayed list from that snapshot and
 * notifies the adapter, so each search starts from every benefit known at construction. The
 * displayed list is the caller's own ArrayList, which filter clears and refills in place.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.OldBeneficio;

import java.util.ArrayList;
import java.util.HashSet;

import net.cachapa.expandablelayout.ExpandableLayout;

public class NewBenefitAdapter extends RecyclerView.Adapter<NewBenefitAdapter.SummonerHolder>{

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<OldBeneficio> list;
    private ArrayList<OldBeneficio> beneficiosCopy;

    public NewBenefitAdapter(Context ctx, ArrayList<OldBeneficio> summonerList){
        this.list = summonerList;
        this.context = ctx;
        // The snapshot is a separate list, so clearing list in filter leaves it intact; items
        // added to the caller's list later are not in it.
        beneficiosCopy = new ArrayList<OldBeneficio>();
        beneficiosCopy.addAll(list);
        mInflater = LayoutInflater.from(ctx);
    }

    private static final int UNSELECTED = -1;

    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    private int selectedItem = UNSELECTED;

    class SummonerHolder extends RecyclerView.ViewHolder{

        private ExpandableLayout expandableLayout;
        private TextView descripcion, tarjetas;
        private TextView informacion;

        private SummonerHolder(View itemView){
            super(itemView);

            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            descripcion = (TextView) itemView.findViewById(R.id.tvBeneficio);
            tarjetas = (TextView) itemView.findViewById(R.id.tvtarjetas);
            informacion = (TextView) itemView.findViewById(R.id.informacion);

        }

    }

    @Override
    public SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.new_benefits, parent, false);

        return new SummonerHolder(view);
    }

    @Override
    public void onBindViewHolder(SummonerHolder holder, int position) {
        // A null tarjetas clears the text, so a recycled holder does not keep the previous row's.
        OldBeneficio current = list.get(position);
        holder.descripcion.setText(current.getDescripcion());
        if(current.getInformacion() != null) {
            // Information is trimmed and rendered as HTML; a null value shows the sin_info string
            // instead.
            holder.informacion.setText(Html.fromHtml(current.getInformacion().trim()));
        } else {
            holder.informacion.setText(context.getResources().getString(R.string.sin_info));
        }
        if(current.getTarjetas() != null) {
            holder.tarjetas.setText(current.getTarjetas());
        } else {
            holder.tarjetas.setText("");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Alternates view types 0 and 1. Both use the same layout, but RecyclerView keeps a
        // separate recycled pool for each type.
        return position % 2;
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Matching is a case-insensitive substring test: the text "sal" keeps a description "Salud".
     * Empty or null text restores every snapshot entry.
     */
    public void filter(final CharSequence text){
        ArrayList<OldBeneficio> aux = new ArrayList<>();
        if (!TextUtils.isEmpty(text)){

            // search the full list, not the previously filtered one
            for(OldBeneficio entity : beneficiosCopy){
                // A null description throws here.
                if(entity.getDescripcion().toLowerCase().contains(text.toString().toLowerCase())){
                    aux.add(entity);
                }
            }

        }else{
            aux.addAll(beneficiosCopy);
        }

        // The results are copied into list before aux is cleared, so clearing aux does not empty
        // the display. notifyDataSetChanged then redraws every row.
        list.clear();
        list.addAll(aux);
        this.notifyDataSetChanged();
        aux.clear();
    }

}
