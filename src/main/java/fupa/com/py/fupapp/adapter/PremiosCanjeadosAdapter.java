/*
 * Shows a list of strings as card_cliente_premios cards, but each bind ignores the string's
 * content: it clears the title and subtitle and loads the same fixed image URL into every card.
 * Tapping a card opens a MaterialDialog titled "Detalle" with no body text. Its "Canjear" button
 * shows a toast and closes the dialog, and its cancel button just closes it. The list's size alone
 * decides how many cards appear, and a null list gives zero cards.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fupa.com.py.fupapp.R;

import java.util.ArrayList;

public class PremiosCanjeadosAdapter extends RecyclerView.Adapter<PremiosCanjeadosAdapter.PremiosViewHolder> {
    private  ArrayList<String> list;
    private Context context;
    private Activity activity;
    public PremiosCanjeadosAdapter(ArrayList<String> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
    }
    @NonNull
    @Override
    public PremiosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cliente_premios,parent,false);
        return new PremiosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiosViewHolder holder, int position) {
        // The list lookup sits outside the try block, so an out-of-range position or a null list
        // is not caught here.
        final String entity = list.get(position);
        try{

            // Both text fields are set to empty on every bind, so a recycled card never keeps text
            // from an earlier row.
            holder.tvTituloDefault.setText("");
            holder.tvSubtituloDefault.setText("");
            holder.tvCanjear.setVisibility(View.VISIBLE);
            // Every row loads the same programas URL with no per-row part appended. If the load
            // fails, the card falls back to bg_login.
            Picasso.with(activity)
                    .load("https://media.example/fupapp-rest/public/image/public/programas/")
                    .error(R.drawable.bg_login)
                    .into(holder.ivLogoDefault);

            // The click handler passes only the tapped view, so the dialog has no row data to
            // show.
            holder.cvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    verDetalle(view);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw. The exception is caught and 0 is returned, so the
        // RecyclerView shows nothing.
        try{
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Has the same view lookups as the holder in PremiosAdapter, but is declared separately inside
     * this adapter.
     */
    static class PremiosViewHolder extends RecyclerView.ViewHolder{
        private CardView cvDefault;
        private CircleImageView ivLogoDefault;
        private TextView tvTituloDefault,tvSubtituloDefault,tvCanjear;
        public PremiosViewHolder(@NonNull View itemView) {
            super(itemView);

            cvDefault = itemView.findViewById(R.id.cvDefault);
            ivLogoDefault = itemView.findViewById(R.id.ivLogoDefault);
            tvTituloDefault = itemView.findViewById(R.id.tvTituloDefault);
            tvSubtituloDefault = itemView.findViewById(R.id.tvSubtituloDefault);
            tvCanjear = itemView.findViewById(R.id.tvCanjear);
        }
    }

    /**
     * The dialog has a title and two buttons but no content. autoDismiss(false) means neither
     * button closes the dialog unless its callback calls dismiss(). Errors while building the
     * dialog are only printed.
     */
    private void verDetalle(View view){
        try {

            new MaterialDialog.Builder(view.getContext())
                    .title("Detalle")
                    .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                    .positiveText("Canjear")
                    .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Shows the toast through the Context stored by the constructor.
                            Toast.makeText(context, "Canjear", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
