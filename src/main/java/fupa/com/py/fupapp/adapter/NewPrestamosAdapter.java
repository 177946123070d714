/*
 * Shows loans as cards in a RecyclerView, split by whether estado reads pendiente, ignoring case.
 * Pending loans show the operation date, an installment ratio and a visible legend. Other loans
 * show the cancellation date and the full count. A card whose loan has entries in getCuotas opens
 * a MaterialDialog that lists them through NewPrestamosDetAdapter.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.pojo.Prestamo;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class NewPrestamosAdapter extends RecyclerView.Adapter<NewPrestamosAdapter.SummonerHolder>{

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<Prestamo> list;

    /**
     * Keeps the caller's list by reference, and rows are read from it by position.
     */
    public NewPrestamosAdapter(Context ctx, ArrayList<Prestamo> summonerList){
        this.list = summonerList;
        this.context = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    class SummonerHolder extends RecyclerView.ViewHolder{

        /**
         * The fechavec view holds the label text for the date, not a date.
         */
        private TextView nrooperacion, fechaop, totcuotas, totmonto, estado, leyenda, fechavec;
        private CardView card;

        private SummonerHolder(View itemView){
            super(itemView);

            nrooperacion=(TextView) itemView.findViewById(R.id.prestamoNrooperacion);
            fechaop=(TextView) itemView.findViewById(R.id.prestamoFecha);
            fechavec=(TextView) itemView.findViewById(R.id.fechaTitle);
            totcuotas=(TextView) itemView.findViewById(R.id.prestamoCuotas);
            totmonto=(TextView) itemView.findViewById(R.id.prestamoMonto);
            estado=(TextView) itemView.findViewById(R.id.prestamoEstado);
            leyenda=(TextView)itemView.findViewById(R.id.prestamoDetalles);
            card=(CardView)itemView.findViewById(R.id.cvPrestamos);
        }
    }

    @Override
    public SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.card_prestamos, parent, false);
        return new SummonerHolder(view);
    }

    @Override
    public void onBindViewHolder(SummonerHolder holder, int position) {
        // current is final so the click listener can read the loan bound at this position.
        final Prestamo current = list.get(position);
        System.out.println(current.toString());
        holder.nrooperacion.setText(current.getOperacion());
        // fechaop starts as the operation date. The non-pending branch overwrites it with
        // fechacancelacion only when that is set.
        holder.fechaop.setText(Utilities.toStringFromDate(current.getFecha()));
        holder.totmonto.setText(Utilities.toStringFromDoubleWithFormat(current.getMonto()));
        if(current.getEstado().toLowerCase().equals("pendiente")){
            holder.estado.setText(current.getEstado());
            holder.estado.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.fechavec.setText(context.getResources().getString(R.string.fecha_operacion));
            // The ratio subtracts the listed installments from the total: 12 installments with 4
            // entries in getCuotas shows "8/12".
            int cuotaspendientes = current.getCantidadCuotas().intValue() - current.getCuotas().size();
            holder.totcuotas.setText(String.valueOf(cuotaspendientes)+ "/" + current.getCantidadCuotas() );
            // The legend is VISIBLE for pending loans and INVISIBLE otherwise, which hides it but
            // keeps its space in the card.
            holder.leyenda.setVisibility(View.VISIBLE);

        } else {
            // A non-pending loan shows its total twice, e.g. "12/12".
            holder.totcuotas.setText(current.getCantidadCuotas() + "/" + current.getCantidadCuotas() );
            holder.estado.setText(current.getEstado());
            holder.estado.setTextColor(context.getResources().getColor(R.color.primary_text));
            // The date label shows the cancellation date here; the pending branch sets it back,
            // since a holder may be recycled between the two kinds of loan.
            holder.fechavec.setText(context.getResources().getString(R.string.fechacancelacion));
            if(current.getFechacancelacion() != null){
                holder.fechaop.setText(Utilities.toStringFromDate(current.getFechacancelacion()));
            }
            holder.leyenda.setVisibility(View.INVISIBLE);
        }
        // The listener is only added when cuotas is non-empty, and removed otherwise, so a
        // recycled card does not open the previous loan's dialog.
        if(!current.getCuotas().isEmpty()){
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    System.out.println("Click en el card "+current.getOperacion());
                    // The dialog is built rather than shown at once, so its content text can be
                    // set to 12 dip before show. The installment list uses this adapter's context
                    // and the loan's cuotas.
                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                            .title("Cuotas Pendientes")
                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .content(context.getResources().getString(R.string.leyenda_pres_vigentes))
                            .adapter(new NewPrestamosDetAdapter(context, current.getCuotas()), null)
                            .positiveText("OK")
                            .build();
                    dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    dialog.show();

                }
            });
        } else {
            holder.card.setOnClickListener(null);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Alternates view types 0 and 1 over one layout, giving even and odd rows separate
        // recycled pools.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
