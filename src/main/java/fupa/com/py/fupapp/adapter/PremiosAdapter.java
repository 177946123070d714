/*
 * Shows a list of Premioclientefiel rewards as card_cliente_premios cards in a RecyclerView, each
 * with the reward description, a "N puntos" subtitle and an image that Picasso fetches from a
 * fixed base URL plus the entity's image name. The constructor stores the list along with the
 * Context and Activity used later for Picasso and toasts. onBindViewHolder fills each card and
 * attaches a click listener, and verDetalle then opens a MaterialDialog with the reward's detail
 * and "Canjear" and cancel buttons. In the code shown, the positive button only shows a toast and
 * closes the dialog.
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
import fupa.com.py.fupapp.api.pojo.Premioclientefiel;

import java.util.ArrayList;

public class PremiosAdapter extends RecyclerView.Adapter<PremiosAdapter.PremiosViewHolder> {
    private  ArrayList<Premioclientefiel> list;
    private Context context;
    private Activity activity;
    public PremiosAdapter(ArrayList<Premioclientefiel> list, Context context, Activity activity) {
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
        // The lookup sits outside the try block, so an index or null-list exception here is not
        // caught by the catch below.
        final Premioclientefiel entity = list.get(position);
        // Any exception while filling the card is printed and then ignored, which can leave a
        // recycled card partly showing the previous row's values.
        try{

            holder.tvTituloDefault.setText(entity.getDescripcion());
            // %s turns the points value into text, so 150 gives "150 puntos" and a null value
            // gives "null puntos".
            holder.tvSubtituloDefault.setText(String.format("%s puntos",entity.getCantidadpuntos()));
            holder.tvCanjear.setVisibility(View.VISIBLE);
            // No slash is added between the base URL and getImagen(), so the image name is
            // appended directly to "clientefiel". If the load fails, the card shows bg_login
            // instead.
            Picasso.with(activity)
                    .load(String.format("%s%s", "https://media.example/fupapp-rest/public/image/public/clientefiel",entity.getImagen()))
                    .error(R.drawable.bg_login)
                    .into(holder.ivLogoDefault);

            // The listener is replaced on every bind and captures this bind's entity, so a
            // recycled card always opens the detail of the row it currently shows.
            holder.cvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    verDetalle(view,entity);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws a NullPointerException here, which is caught, so the adapter reports
        // 0 items instead of crashing.
        try{
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Looks up the card's views once per inflated layout so that each bind only sets values on
     * them.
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
     * Builds the dialog text as "descripcion: N puntos". Because autoDismiss(false) stops the
     * buttons from closing the dialog on their own, each callback calls dismiss() itself. Any
     * exception while building the dialog is printed and no dialog is shown.
     */
    private void verDetalle(View view, final Premioclientefiel premioclientefiel){
        try {
            String detalle = String.format("%s: %s puntos",premioclientefiel.getDescripcion(),premioclientefiel.getCantidadpuntos());
            new MaterialDialog.Builder(view.getContext())
                    .title("Detalle")
                    .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                    .content(detalle)
                    .positiveText("Canjear")
                    .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Uses the Context given to the constructor, not the dialog's context.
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
