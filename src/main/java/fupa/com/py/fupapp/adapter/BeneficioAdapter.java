/*
 * Shows benefits as cards with title, short and long description, coordinates, a background image
 * and a logo that Picasso loads from a fixed base path plus the item's file name. A snapshot of
 * the starting items is kept so that filter can rebuild the shown list, in place in the caller's
 * list object, from titles that contain the query. A tap stores the benefit through LoginData and
 * opens DetalleBeneficioActivity, with a shared-element transition on the two images from Lollipop
 * on.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.DetalleBeneficioActivity;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;

import java.util.ArrayList;
import java.util.List;

public class BeneficioAdapter extends RecyclerView.Adapter<BeneficioAdapter.ResultadoViewHolder> {
    private Context context;
    private List<Beneficio> list;
    private Activity actividad;
    /**
     * Snapshot taken in the constructor; filter always searches it, so items the caller adds to
     * the list afterwards are dropped at the next filter call.
     */
    private ArrayList<Beneficio> beneficiosCopy;

    public BeneficioAdapter(Context contexto, List<Beneficio> list, Activity actividad){
        context= contexto;
        this.list = list;
        this.actividad = actividad;
        beneficiosCopy = new ArrayList<>();
        // The copy must exist before any filter call, because filter clears the caller's list
        // itself.
        beneficiosCopy.addAll(list);
    }

    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int resource = R.layout.card_default_layout;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(resource,viewGroup,false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder viewHolder, int i) {
        final Beneficio ent = list.get(i);
        // Shows the adapter position as text, e.g. "0" on the first card.
        viewHolder.pos.setText(String.valueOf(i));
        viewHolder.tvTituloDefault.setText(ent.getTitulo());
        viewHolder.tvSubtituloDefault.setText(ent.getDescripcioncorta());
        viewHolder.tvDescripcionDefault.setText(ent.getDescripcion());
        if(ent.getImagen()!=null) {
            // The image name is added to a fixed base path; a failed load shows the movie icon
            // instead, as does a benefit without an image, so a recycled holder does not keep an
            // earlier row's picture.
            Picasso.with(context).load("https://apps.portal.example/api-rest/public/image/public//beneficio/"+ent.getImagen()).error(R.drawable.icons8_movie_48).into(viewHolder.ivFondoDefault, new Callback() {
                @Override
                public void onSuccess() {
                    // Both load callbacks only print to standard output; the error drawable set on
                    // the request does the visible fallback.
                    System.out.println("SUCCES");
                }

                @Override
                public void onError() {
                    System.out.println("ERROR");
                }
            });
        } else {
            viewHolder.ivFondoDefault.setImageResource(R.drawable.icons8_movie_48);
        }
        // The logo follows the same rule as the background, with the mf drawable as both the error
        // and the no-avatar image.
        if(ent.getAvatar()!=null) {
            Picasso.with(context).load("https://apps.portal.example/api-rest/public/image/public//beneficio/"+ent.getAvatar()).error(R.drawable.mf).into(viewHolder.ivLogoDefault, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");
                }

                @Override
                public void onError() {
                    System.out.println("ERROR");
                }
            });
        } else {
            viewHolder.ivLogoDefault.setImageResource(R.drawable.mf);
        }
        viewHolder.tvCoordenadas.setText(ent.getCoordenadas());
        viewHolder.cvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialValues.getLoginData();
                // The intent carries no extras; the chosen benefit reaches the detail screen only
                // through LoginData.setBeneficio.
                LoginData.setBeneficio(ent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent i = new Intent(actividad, DetalleBeneficioActivity.class);
                    // Pairs the tapped card's two images with the transition names "bgDefault" and
                    // "logoDefault"; the detail screen's views must use the same names for the
                    // shared-element animation to link them.
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(actividad,
                                    Pair.create(view.findViewById(R.id.ivFondoDefault), "bgDefault"),
                                    Pair.create(view.findViewById(R.id.ivLogoDefault), "logoDefault")
                            );
                    // Started from context, not from actividad; the options bundle carries the
                    // scene transition.
                    context.startActivity(i, options.toBundle());
                }else{
                    // Before Lollipop there are no scene transitions, so the screen starts
                    // plainly.
                    Intent i = new Intent(actividad, DetalleBeneficioActivity.class);
                    context.startActivity(i);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Parity view type: even positions give 0 and odd give 1; both use the same layout.
        return (position %2);
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private TextView pos,tvTituloDefault,tvSubtituloDefault,tvCoordenadas,tvDescripcionDefault;
        private ImageView ivFondoDefault,ivLogoDefault;
        private CardView cvDefault;
        public ResultadoViewHolder(@NonNull View v){
            super(v);
            pos = (TextView) v.findViewById(R.id.pos);
            cvDefault = (CardView) v.findViewById(R.id.cvDefault);
            tvSubtituloDefault = (TextView) v.findViewById(R.id.tvSubtituloDefault);
            tvDescripcionDefault = (TextView) v.findViewById(R.id.tvDescripcionDefault);
            tvTituloDefault = (TextView) v.findViewById(R.id.tvTituloDefault);
            ivFondoDefault = (ImageView) v.findViewById(R.id.ivFondoDefault);
            ivLogoDefault = (ImageView) v.findViewById(R.id.ivLogoDefault);
            tvCoordenadas = (TextView) v.findViewById(R.id.tvLatLngDefault);
        }
    }


    /**
     * A null or empty query restores every snapshot item; otherwise titles are matched
     * case-insensitively as substrings, so "cine" matches "Descuento en Cine", and a benefit with
     * a null title throws.
     */
    public void filter(CharSequence query) {
        ArrayList<Beneficio> filtrados = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            for (Beneficio beneficio : beneficiosCopy) {
                if (beneficio.getTitulo().toLowerCase().contains(query.toString().toLowerCase())) {
                    filtrados.add(beneficio);
                }
            }
        } else {
            filtrados.addAll(beneficiosCopy);
        }
        // Cleared and refilled in place so the list object shared with the caller stays the one
        // the adapter reads.
        list.clear();
        list.addAll(filtrados);
        notifyDataSetChanged();
        // Clearing the temporary list has no effect on list, since addAll already copied its
        // elements over.
        filtrados.clear();
    }
}
