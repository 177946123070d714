/*
 * Builds the home screen cards from HomeItem entries. Each card shows its position, title and
 * description over a background image. Picasso fetches the image from a fixed server path plus the
 * item's image name, and a spinner stays visible until the load finishes or fails. Tapping the
 * detail text or the card body navigates by the item's tipo: "F" reopens Home2Activity with the
 * item's url and finishes the current one, while "A" starts the activity class named by the url.
 * Any other tipo does nothing on tap.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.pojo.HomeItem;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ResultadoViewHolder> {


    private List<HomeItem> list;
    /**
     * The context loads images, reads resources and starts activities. The "F" click path casts it
     * to Home2Activity, so the adapter must be created from that activity.
     */
    private Context context;

    public HomeItemAdapter(Context context, List<HomeItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.card_home_layout, parent, false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder holder, final int position) {

        final HomeItem entity = list.get(position);
        // Shows the adapter position at bind time, e.g. the third card shows "2". The text changes
        // only when the row is bound again.
        holder.pos.setText(String.valueOf(position));
        holder.tvTituloHome.setText(entity.getTitulo());
        holder.tvSubtituloHome.setText(entity.getDescripcion());

        // getImagen must not be null, since equals is called on it. An empty name skips the
        // network load and goes to the else branch.
        if (!entity.getImagen().equals("")){
            // The request URL is the fixed base path with the image name appended. The placeholder
            // colour shows while loading, and bg_login replaces the image if the load fails.
            Picasso.with(this.context)
                    .load("https://apps.org.example/fupapp-rest/public/image/public/"+entity.getImagen())
                    .error(R.drawable.bg_login)
                    .placeholder(R.color.colorPrimaryLight)
                    .into(holder.ivFondoHome, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progress_view.setVisibility(View.INVISIBLE);
                           // Items below 200 are shown without the mask overlay
                           if (entity.getIditem()<200) {
                               holder.mascara.setAlpha(0f);
                           }
                        }
                        @Override
                        public void onError() {
                            // On failure Picasso shows the error drawable, so only the spinner
                            // needs hiding. The mask is left as it is.
                            holder.progress_view.setVisibility(View.INVISIBLE);
                        }

                    });
        }else{
            // With no image name there is no load to wait for, so the spinner is hidden at once
            // and bg_login is set directly.
            holder.progress_view.setVisibility(View.INVISIBLE);
            holder.ivFondoHome.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_login));
        }

        holder.tvDetalleHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // inHome is cleared on any tap of the detail text, before tipo is checked, even
                // when tipo matches neither branch.
                Home2Activity.inHome = false;
                // For "F", a new Home2Activity gets the item's url as "back", and the current
                // activity is finished. The result is that the home screen is replaced rather than
                // stacked.
                if (entity.getTipo().equals("F")){
                    Intent i = new Intent(context, Home2Activity.class);
                    i.putExtra("back",entity.getUrl());
                    context.startActivity(i);
                    ((Home2Activity)context).finish();
                }else if(entity.getTipo().equals("A")){
                    // For "A", the url holds an activity class name resolved in the context's
                    // package. The url and title extras are fixed values rather than item fields.
                    Intent i = new Intent();
                    i.setClassName(context, entity.getUrl());
                    i.putExtra("url","http://www.program.example/");
                    i.putExtra("title",context.getResources().getString(R.string.title_poverty));
                    context.startActivity(i);
                }
            }
        });
        // The card body behaves like the detail text, but it leaves inHome unchanged and its "F"
        // path also passes the item's title.
        holder.llContenidoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.getTipo().equals("F")){
                    Intent i = new Intent(context, Home2Activity.class);
                    i.putExtra("back",entity.getUrl());
                    i.putExtra("title", entity.getTitulo());
                    context.startActivity(i);
                    ((Home2Activity)context).finish();
                }else if(entity.getTipo().equals("A")){
                    Intent i = new Intent();
                    i.setClassName(context, entity.getUrl());
                    i.putExtra("url","http://www.program.example/");
                    i.putExtra("title", context.getResources().getString(R.string.title_poverty));
                    context.startActivity(i);
                }
            }
        });
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView pos;
        private TextView tvDetalleHome;
         private TextView tvSubtituloHome;
         private TextView tvTituloHome;
        private ImageView ivFondoHome;
        private RelativeLayout llContenidoHome;
        private RelativeLayout mascara;
        private CircularProgressView progress_view;

        public ResultadoViewHolder(View view) {
            super(view);
            this.pos = (TextView) view.findViewById(R.id.pos);
            this.tvDetalleHome = (TextView) view.findViewById(R.id.tvDetalleHome);
            this.tvSubtituloHome = (TextView) view.findViewById(R.id.tvSubtituloHome);
            this.tvTituloHome = (TextView) view.findViewById(R.id.tvTituloHome);
            this.ivFondoHome = (ImageView) view.findViewById(R.id.ivFondoHome);
            this.llContenidoHome = (RelativeLayout) view.findViewById(R.id.llContenidoHome);
            this.mascara = (RelativeLayout) view.findViewById(R.id.mascara);
            this.progress_view = (CircularProgressView) view.findViewById(R.id.progress_view);
        }
    }

    @Override
    public int getItemCount() {
        // The card count is the list size. An empty list shows no cards.
        return list.size();
    }

}
