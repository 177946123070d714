/*
 * Shows Sanatorios entries as card_sanatorios cards with description, email and phone text, plus
 * call and location icons. Each icon is made invisible when its field is an empty string.
 * Otherwise the call icon opens a dialer chooser for the cleaned-up phone number, and the location
 * icon starts MapsActivity with the entry's coordinates and name. Both icons launch through the
 * Context passed to the constructor.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.MapsActivity;
import fupa.com.py.fupapp.api.pojo.Sanatorios;

import java.util.List;

public class SanatoriosAdapter extends RecyclerView.Adapter<SanatoriosAdapter.ResultadoViewHolder> {
    private Context context;
    private List<Sanatorios> list;

    public SanatoriosAdapter(Context context, List<Sanatorios> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ResultadoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sanatorios,parent,false);
        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultadoViewHolder holder, int position) {
        final Sanatorios entity = list.get(position);
        holder.descripcion.setText(entity.getDescripcion());
        holder.correo.setText(entity.getCorreo());
        holder.telefono.setText(entity.getTelefono());

        // Calls equals on the phone value, so a null phone throws here. Each branch sets the
        // visibility explicitly, so a recycled card does not keep the previous row's state.
        // INVISIBLE keeps the icon's layout space.
        if(entity.getTelefono().equals("")){
            holder.llamar.setVisibility(View.INVISIBLE);
        }else{
            holder.llamar.setVisibility(View.VISIBLE);
            //Evento con APP de Telefono
            holder.llamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Removes only parentheses, so "(021) 123456" becomes "021 123456" and the
                    // dial URI becomes "tel:021 123456". Other characters are kept.
                    String telefono = entity.getTelefono().replace("(","").replace(")","");
                    intent.setData(Uri.parse("tel:"+telefono));
                    // Wraps the dial intent in a chooser titled "LLamar a " plus the entry's
                    // description.
                    context.startActivity(Intent.createChooser(intent,"LLamar a " + entity.getDescripcion()));
                }
            });
        }

        // Like the phone check above, calling equals on a null coordinates value throws. Empty
        // coordinates hide the location icon.
        if(entity.getCoordenadas().equals("")){
            holder.ubicacion.setVisibility(View.INVISIBLE);
        }else{
            holder.ubicacion.setVisibility(View.VISIBLE);
            holder.ubicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the coordinates string as is, the description under "oficina", an
                    // empty "direccion", and "latitud" and "longitud" as the string "0.0".
                    Intent intent = new Intent(context, MapsActivity.class);
                    intent.putExtra("coordenadas",entity.getCoordenadas());
                    intent.putExtra("oficina",entity.getDescripcion());
                    intent.putExtra("direccion","");
                    intent.putExtra("latitud","0.0");
                    intent.putExtra("longitud","0.0");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position%2);
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private TextView descripcion,correo,telefono;
        private ImageView llamar,ubicacion;
        public ResultadoViewHolder(View view) {
            super(view);
            descripcion = view.findViewById(R.id.descripcion);
            correo = view.findViewById(R.id.correo);
            telefono = view.findViewById(R.id.telefono);
            llamar = view.findViewById(R.id.llamar);
            ubicacion = view.findViewById(R.id.ubicacion);
        }
    }
}
