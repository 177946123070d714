/*
 * Shows an account's movements as cards in a RecyclerView, one per Proformacab, sorted into cases
 * by its neto and fechapago values. onBindViewHolder picks each card's title, colour, date and
 * amount, and hides rows that match neither case. A tap on a card calls detalleMovimiento, which
 * applies the same neto test to build an HTML summary shown in a MaterialDialog. The list passed
 * in is read by position and not modified here.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Proformacab;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class MiSaldoAdapter extends RecyclerView.Adapter<MiSaldoAdapter.MiSaldoViewHolder>{

    private ArrayList<Proformacab> list;
    private Context context;
    private Activity activity;

    public MiSaldoAdapter(ArrayList<Proformacab> list, Context context, Activity activity){
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MiSaldoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates card_cliente_movimiento without attaching it, since RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cliente_movimiento, parent, false);
        return new MiSaldoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MiSaldoViewHolder holder, int position) {
        final Proformacab entity = list.get(position);
        // A null entry binds nothing. Any exception while binding is printed, and the row keeps
        // whatever was set before the failure.
        if(entity != null){
            try{
                // The listener is replaced on every bind, so a recycled card opens the details of
                // the entry bound now.
                holder.cvResultado.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detalleMovimiento(view, entity);
                    }
                });
                // There are three cases. If neto is above zero, the card reads PAGADO and shows
                // fechaentrega and neto in the primary colour, e.g. for neto 150000. Otherwise, a
                // non-null fechapago gives a USADO card in red with fechapago and montopagado.
                // With neither, e.g. neto 0 and no fechapago, the card is GONE and takes no space.
                if(entity.getNeto() != null && entity.getNeto() > 0){
                    holder.cvResultado.setVisibility(View.VISIBLE);
                    holder.tvTitulo.setText("PAGADO");
                    holder.tvMonto.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.tvFecha.setText(Utilities.toStringFromDate(entity.getFechaentrega()));
                    holder.tvMonto.setText(Utilities.toStringFromDoubleWithFormat(entity.getNeto()));
                } else {
                    if (entity.getFechapago() != null){
                        // Visibility is reset to VISIBLE here, as in the PAGADO branch, because a
                        // recycled card may have been hidden by the GONE branch below.
                        holder.cvResultado.setVisibility(View.VISIBLE);
                        holder.tvTitulo.setText("USADO");
                        holder.tvMonto.setTextColor(context.getResources().getColor(R.color.red_error));
                        if(entity.getFechapago() != null) {
                            holder.tvFecha.setText(Utilities.toStringFromDate(entity.getFechapago()));
                        }
                        holder.tvMonto.setText(Utilities.toStringFromDoubleWithFormat(entity.getMontopagado()));
                    } else {
                        holder.cvResultado.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as zero rows instead.
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Finds the card and its three text views once per inflated row; tvTitulo is read from the
     * nombre id.
     */
    static class MiSaldoViewHolder extends RecyclerView.ViewHolder{

        private CardView cvResultado;
        private TextView tvFecha, tvTitulo, tvMonto;


        public MiSaldoViewHolder(@NonNull View itemView) {
            super(itemView);
            cvResultado = (CardView) itemView.findViewById(R.id.cvResultado);
            tvFecha = (TextView) itemView.findViewById(R.id.fecha);
            tvTitulo = (TextView) itemView.findViewById(R.id.nombre);
            tvMonto = (TextView) itemView.findViewById(R.id.monto);
        }
    }

    /**
     * Builds the dialog text with the same neto rule as binding: the date is fechaentrega when
     * neto is above zero and fechapago otherwise. Each line is a bold label followed by <br>,
     * which Html.fromHtml turns into styled text. The Operación and Descripción labels carry no
     * value. Any exception is printed instead of propagated.
     */
    public void detalleMovimiento(View v, Proformacab entity){
        try {
            String detalles = "";
            if (entity.getNeto() != null && entity.getNeto() > 0) {
                detalles += "<b>Procesado el: </b>" + Utilities.toStringFromDate(entity.getFechaentrega()) + "<br>";
                detalles += "<b>Operación: </b>"+"<br>";
                detalles += "<b>Descripción: </b>"+"<br>";
            } else {
                detalles += "<b>Procesado el: </b>" + Utilities.toStringFromDate(entity.getFechapago()) + "<br>";
                detalles += "<b>Operación: </b>"+"<br>";
                detalles += "<b>Descripción: </b>"+"<br>";
            }
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("Detalles del movimiento")
                    .content(Html.fromHtml(detalles))
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .icon(context.getResources().getDrawable(R.drawable.checked_48))
                    .positiveText(context.getResources().getString(R.string.cerrar))
                    .show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
