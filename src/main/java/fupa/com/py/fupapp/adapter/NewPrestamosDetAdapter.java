/*
 * Lists one loan's installments as rows, and is used for the dialog opened by NewPrestamosAdapter.
 * Each row shows the installment number, due date and amount from a PrestamoActivo.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.pojo.PrestamoActivo;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class NewPrestamosDetAdapter extends RecyclerView.Adapter<NewPrestamosDetAdapter.SummonerHolder>{

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<PrestamoActivo> list;

    /**
     * The list is held by reference and read by position; the adapter does not change it.
     */
    public NewPrestamosDetAdapter(Context ctx, ArrayList<PrestamoActivo> summonerList){
        this.list = summonerList;
        this.context = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    class SummonerHolder extends RecyclerView.ViewHolder{

        private TextView fechaop, totcuotas, totmonto;

        private SummonerHolder(View itemView){
            super(itemView);

            fechaop=(TextView) itemView.findViewById(R.id.prestamoActivoFecha);
            totcuotas=(TextView) itemView.findViewById(R.id.prestamoActivoCuotas);
            totmonto=(TextView) itemView.findViewById(R.id.prestamoActivoMonto);
        }
    }

    @Override
    public SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_prestamos_activos, parent, false);
        return new SummonerHolder(view);
    }

    @Override
    public void onBindViewHolder(SummonerHolder holder, int position) {
        final PrestamoActivo current = list.get(position);
        // String.valueOf turns the installment number into text before display. Dates and amounts
        // go through the Utilities formatters.
        holder.totcuotas.setText(String.valueOf(current.getCuota()));
        holder.fechaop.setText(Utilities.toStringFromDate(current.getVencimiento()));
        holder.totmonto.setText(Utilities.toStringFromDoubleWithFormat(current.getMonto()));
    }

    @Override
    public int getItemViewType(int position) {
        // Alternating types 0 and 1 share the list_prestamos_activos layout but are recycled in
        // separate pools.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
