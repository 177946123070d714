/*
 * Binds office records to list rows showing each office's description, address and phone text.
 * Each row wires three actions: a map icon that opens MapsActivity with the office name, address
 * and coordinates as extras; a call icon that opens a dialer chooser; and a tap on the whole row
 * that opens a popup menu offering the same two actions. The popup method builds its intents
 * separately from the row icons, so the extras keys "oficina", "direccion", "latitud" and
 * "longitud" must be kept the same in both places.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.MapsActivity;
import fupa.com.py.fupapp.pojo.Oficinas;

import java.util.List;

public class OficinasAdapater extends ArrayAdapter<Oficinas> {

    public OficinasAdapater(Context context, List<Oficinas> list){
        // Passing 0 as the layout resource works because getView inflates its own layout and never
        // falls back to ArrayAdapter's default view.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is and only a null convertView is inflated, so every text
        // and listener below is set again on each call; otherwise a reused row would keep the
        // previous office's data.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.list_item_oficinas, parent, false);
        }

        ImageView imgFoto = (ImageView)convertView.findViewById(R.id.iv_avatar);
        TextView descripcion = (TextView)convertView.findViewById(R.id.tv_name);
        TextView direccion = (TextView)convertView.findViewById(R.id.tv_title);
        TextView telefonos = (TextView)convertView.findViewById(R.id.tv_company);
        final ImageView mapa = (ImageView)convertView.findViewById(R.id.btnMapa);
        final ImageView llamar = (ImageView)convertView.findViewById(R.id.oficbtnllamada);

        // Final so the anonymous listeners below capture the office at this position; each bind
        // replaces the listeners, so a recycled row acts on its current office.
        final Oficinas o = getItem(position);

        // Every row loads the same fixed drawable, whatever the office.
        Glide.with(getContext()).load(R.drawable.iconos_36).into(imgFoto);

        descripcion.setText(o.getDescripcion());
        direccion.setText(o.getDireccion());
        telefonos.setText(o.getTelefonos());

        mapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MapsActivity.class);
                intent.putExtra("oficina", o.getDescripcion());
                intent.putExtra("direccion", o.getDireccion());
                intent.putExtra("latitud", o.getLatitud());
                intent.putExtra("longitud", o.getLongitud());
                view.getContext().startActivity(intent);
            }
        });

        llamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialer with the number and the user still places the
                // call; the chooser is titled with R.string.pllamar.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The dialed number comes from getNrotelefono, not from the getTelefonos text
                // shown in the row.
                intent.setData(Uri.parse("tel:" + o.getNrotelefono()));
                getContext().startActivity(Intent.createChooser(intent, getContext().getResources().getString(R.string.pllamar)));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levantarMenuPopUp(view, o);
            }
        });

        return convertView;
    }

    /**
     * Anchors the menu to the tapped row view. Both actions start their intents from the adapter's
     * context, while the row's map icon uses the clicked view's context.
     */
    public void levantarMenuPopUp(View view, final Oficinas oficina) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        popup.setGravity(Gravity.RIGHT);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mLLamar:

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + oficina.getNrotelefono()));
                        getContext().startActivity(Intent.createChooser(intent, getContext().getResources().getString(R.string.pllamar)));
                        break;
                    case R.id.mMapa:

                        Intent intentMapa = new Intent(getContext(), MapsActivity.class);
                        intentMapa.putExtra("oficina", oficina.getDescripcion());
                        intentMapa.putExtra("direccion", oficina.getDireccion());
                        intentMapa.putExtra("latitud", oficina.getLatitud());
                        intentMapa.putExtra("longitud", oficina.getLongitud());
                        getContext().startActivity(intentMapa);

                        break;
                }
                // Returns true for every item id, including ids not matched by the switch, so the
                // click always counts as handled.
                return true;
            }
        });

        popup.show();
    }
}
