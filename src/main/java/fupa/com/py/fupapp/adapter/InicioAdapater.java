/*
 * Fills the start screen's list with Menu entries, each row showing a description and an image
 * resource. A tap picks its destination by the row's position, not by the Menu's content, so the
 * order of the supplied list must match the cases in the switch. Most destinations start an
 * activity and finish the hosting InicioActivity. The web, dial and contact cases vary from this.
 */
package fupa.com.py.fupapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.WebViewActivity;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.pojo.Menu;

import java.util.List;

public class InicioAdapater extends ArrayAdapter<Menu>{

    public InicioAdapater(Context context, List<Menu> objects) {
        // The layout resource is 0 because getView inflates list_item_inicio itself and never
        // relies on ArrayAdapter's inflation.
        super(context, 0,objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is, and a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inicio,parent,false);

        }

        TextView menuText = (TextView) convertView.findViewById(R.id.inicioMenu);
        ImageView menuImage = (ImageView) convertView.findViewById(R.id.inicioimg);
        // The Menu at this position supplies the text and an image resource id. getImg must return
        // a valid drawable id.
        Menu currentMenu = getItem(position);

        menuText.setText(currentMenu.getDescripcion());
        menuImage.setImageResource(currentMenu.getImg());

        // A new listener is set on every getView call and captures this row's position. This
        // replaces any listener left from the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (position){
                    case 0:
                        // Case 0 sends the user to LoginActivity when the stored access token
                        // string is "error", otherwise to Home2Activity. Either way the host is
                        // finished, so back does not return here.
                        if("error".equals(CredentialValues.getAccessTokenString())){
                            intent = new Intent(v.getContext(), LoginActivity.class);
                            v.getContext().startActivity(intent);
                            ((InicioActivity)v.getContext()).finish();
                        }else{
                            intent = new Intent(v.getContext(), Home2Activity.class);
                            v.getContext().startActivity(intent);
                            ((InicioActivity)v.getContext()).finish();
                        }
                        break;
                    case 1:
                        // Cases 1 to 4, 6 and 9 all open InfoActivity, with the "fragment" extra
                        // naming the section to show, and then finish the host.
                        intent = new Intent(v.getContext(),InfoActivity.class);
                        intent.putExtra("fragment","quienessomos");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 2:
                        intent = new Intent(v.getContext(), InfoActivity.class);
                        intent.putExtra("fragment","programas");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 3:
                        intent = new Intent(v.getContext(),InfoActivity.class);
                        intent.putExtra("fragment","oficina");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 4:
                        intent = new Intent(v.getContext(),InfoActivity.class);
                        intent.putExtra("fragment","oldBeneficios");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 5:
                        // Case 5 tries the in-app WebViewActivity with a fixed address and title.
                        // If starting it throws, the same address is opened with ACTION_VIEW
                        // instead. The host is not finished, so back returns to this list.
                        try{
                            intent = new Intent(v.getContext(), WebViewActivity.class);
                            intent.putExtra("url","http://www.program.example/");
                            intent.putExtra("title",v.getContext().getResources().getString(R.string.title_poverty));
                            v.getContext().startActivity(intent);
                        }catch (Exception e){
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.program.example/"));
                            v.getContext().startActivity(intent);
                        }
                        break;
                    case 6:
                        intent = new Intent(v.getContext(), InfoActivity.class);
                        intent.putExtra("fragment","club");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 7:
                        intent = new Intent(v.getContext(), InfoActivity.class);
                        // The contact section also gets a fixed email address and subject as
                        // extras.
                        intent.putExtra("fragment","contacto");
                        intent.putExtra("email","contacto@org.example");
                        intent.putExtra("asunto","Contacto Fupa App Mobile");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    case 8:
                        // Case 8 reads the phone number from resources and offers ACTION_DIAL
                        // through a chooser. This only opens a dialer, so no call permission is
                        // needed, and the host stays open.
                        String nrotelefono = v.getContext().getResources().getString(R.string.nrotelefono);
                        intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+nrotelefono));
                        v.getContext().startActivity(Intent.createChooser(intent,v.getContext().getResources().getString(R.string.pllamar)));
                        break;
                    case 9:
                        intent = new Intent(v.getContext(), InfoActivity.class);
                        intent.putExtra("fragment","social");
                        v.getContext().startActivity(intent);
                        ((InicioActivity)v.getContext()).finish();
                        break;
                    // Positions above 9 have no case, so tapping them does nothing.
                    default:
                        break;
                }
            }
        });
        return convertView;
    }


}
