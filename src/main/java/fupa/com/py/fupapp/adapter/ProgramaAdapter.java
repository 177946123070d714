/*
 * Lists Programas entries as card_default_layout cards, each with a title, a background image
 * fetched by Picasso from a fixed base URL plus the program's image name, and an optional drawable
 * logo. A progress view stays on the card until the image request finishes, whether it succeeds or
 * fails. Tapping a card calls verPDF, which starts WebViewActivity with the program's URL and
 * title.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.WebViewActivity;
import fupa.com.py.fupapp.pojo.Programas;

import java.util.ArrayList;

public class ProgramaAdapter extends RecyclerView.Adapter<ProgramaAdapter.ProgramaViewHolder> {
    ArrayList<Programas> programas;
    Activity activity;

    public ProgramaAdapter(ArrayList<Programas> programas,Activity activity){
        this.programas = programas;
        this.activity = activity;
    }

    @Override
    public ProgramaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_default_layout,parent,false);
        return new ProgramaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProgramaViewHolder holder, int position) {
        final Programas programa = programas.get(position);
        holder.titulo.setText(programa.getTitulo());


        // Loads the background image with no callback, which shows bg_login on failure.
        Picasso.with(activity)
                .load("https://media.example/fupapp-rest/public/image/public/programas/"+programa.getImagen())
                .error(R.drawable.bg_login)
                .into(holder.fondo);
        // Requests the same URL into the same ImageView again, with a placeholder colour and a
        // callback. Both onSuccess and onError hide progress_view, so the spinner goes away
        // however the load ends.
        Picasso.with(activity)
                .load("https://media.example/fupapp-rest/public/image/public/programas/"+programa.getImagen())
                .error(R.drawable.bg_login)
                .placeholder(R.color.colorPrimaryLight)
                .into(holder.fondo, new Callback() {
                    @Override
                    public void onSuccess() {

                        holder.progress_view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {

                        holder.progress_view.setVisibility(View.INVISIBLE);
                    }
                });

        // A logo of 0 or less is taken as "no logo"; the view is then cleared, so a recycled card
        // does not keep the logo of an earlier row.
        if(programa.getLogo() > 0){
            holder.logo.setImageResource(programa.getLogo());
        } else {
            holder.logo.setImageDrawable(null);
        }

        // Captures this bind's programa, so a recycled card opens the program it currently shows.
        holder.cvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF(programa.getUrl(),programa.getTitulo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return programas.size();
    }

    /**
     * Holds lookups for every view in card_default_layout that the adapter touches. The progress
     * view is hidden only by the Picasso callback.
     */
    public static class ProgramaViewHolder extends RecyclerView.ViewHolder{
        private ImageView fondo,logo;
        private TextView titulo,descripcion;
        private CardView cvDefault;
        private CircularProgressView progress_view;
        public ProgramaViewHolder(View itemView) {
            super(itemView);
            fondo = itemView.findViewById(R.id.ivFondoDefault);
            logo = itemView.findViewById(R.id.ivLogoDefault);
            titulo = itemView.findViewById(R.id.tvTituloDefault);
            descripcion = itemView.findViewById(R.id.tvSubtituloDefault);
            cvDefault = itemView.findViewById(R.id.cvDefault);
            progress_view = itemView.findViewById(R.id.progress_view);
        }
    }

    /**
     * Builds the Intent with the application context but starts it from the stored Activity. The
     * path and title are passed as the "path" and "title" extras.
     */
    public void verPDF(String path,String title){
        Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title",title);
        activity.startActivity(intent);

    }
}
