/*
 * Renders the start screen's menu as a RecyclerView of cards, each with an icon, a label and a
 * position code taken from a Menu. The first row gets a bounce animation, a bordered background
 * and the accent text colour. Each holder's click listener reads the position code back from its
 * text view and uses it to pick the next screen, mostly InfoActivity with a fragment name. It then
 * finishes the hosting activity, which must be an InicioActivity.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.InfoActivity;
import fupa.com.py.fupapp.activities.InicioActivity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.WebViewActivity;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.pojo.Menu;
import fupa.com.py.fupapp.pojo.MyTextView;
import fupa.com.py.fupapp.utilities.MyBounceInterpolator;

import java.util.ArrayList;

public class NewInicioAdapter extends RecyclerView.Adapter<NewInicioAdapter.NewInicioViewHolder>{

    ArrayList<Menu> list;
    Context context;
    /**
     * Static, so each new adapter replaces the value seen by every instance.
     */
    static Activity activity;

    public NewInicioAdapter(ArrayList<Menu> list, Context context, Activity activity){
        this.list = list;
        this.context = context;
        NewInicioAdapter.activity = activity;
    }
    @Override
    public NewInicioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inicio, parent, false);
        return new NewInicioViewHolder(view);

    }

    @Override
    public void onBindViewHolder(NewInicioViewHolder holder, int position) {

        Menu current = list.get(position);
        holder.icono.setImageResource(current.getImg());
        holder.texto.setText(current.getDescripcion());
        // The click listener later switches on this text, so it must hold one of the codes handled
        // there.
        holder.position.setText(current.getPosition());
        // Only the row at position 0 gets the animation, the border drawable and the accent
        // colour.
        if(position==0){
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            // The bounce animation runs with a MyBounceInterpolator built from two fixed values.
            MyBounceInterpolator myBounce = new MyBounceInterpolator(0.1, 30.5);
            anim.setInterpolator(myBounce);
            holder.card.startAnimation(anim);
            holder.card.setBackground(context.getResources().getDrawable(R.drawable.button_border_dos));
            holder.texto.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static nested holder, so its listener reaches other screens only through the clicked view's
     * context.
     */
    public static class NewInicioViewHolder extends RecyclerView.ViewHolder{

        private ImageView icono;
        private MyTextView texto;
        private MyTextView position;
        private CardView card;

        public NewInicioViewHolder(View itemView){
            super(itemView);
            icono = (ImageView) itemView.findViewById(R.id.inicioimg);
            texto = (MyTextView) itemView.findViewById(R.id.inicioMenu);
            position = (MyTextView) itemView.findViewById(R.id.inicioPos);
            card = (CardView) itemView.findViewById(R.id.cvInicio);

            // The listener is set once per holder and reads the position text at click time, so it
            // follows whichever Menu is bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes 1, 2, 3, 4, 6, 7 and 8 open InfoActivity with a fragment extra naming
                    // the section, then finish the current screen. The cast throws
                    // ClassCastException if the context is not an InicioActivity. A code with no
                    // case, such as 9, does nothing.
                    switch (position.getText().toString()) {

                        case "1":
                            Intent i2 = new Intent(v.getContext(), InfoActivity.class);
                            i2.putExtra("fragment", "quienessomos");
                            v.getContext().startActivity(i2);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "2":
                            Intent i3 = new Intent(v.getContext(), InfoActivity.class);
                            i3.putExtra("fragment", "programas");
                            v.getContext().startActivity(i3);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "3":
                            Intent i4 = new Intent(v.getContext(), InfoActivity.class);
                            i4.putExtra("fragment", "oficina");
                            v.getContext().startActivity(i4);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "4":
                            Intent i5 = new Intent(v.getContext(), InfoActivity.class);
                            i5.putExtra("fragment", "Beneficios");
                            v.getContext().startActivity(i5);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "6":
                            Intent i6 = new Intent(v.getContext(), InfoActivity.class);
                            i6.putExtra("fragment", "club");
                            v.getContext().startActivity(i6);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "8":
                            Intent i7 = new Intent(v.getContext(), InfoActivity.class);
                            i7.putExtra("fragment", "social");
                            v.getContext().startActivity(i7);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                        case "5":
                            // Opens the fixed web address in WebViewActivity with the
                            // title_poverty string. If starting it throws, the same address goes
                            // to any app handling ACTION_VIEW. This case does not finish the start
                            // screen.
                            try {
                                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                                intent.putExtra("url", "http://www.povertystoplight.org/");
                                intent.putExtra("title", v.getContext().getResources().getString(R.string.title_poverty));
                                v.getContext().startActivity(intent);
                            } catch (Exception e){
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.povertystoplight.org/"));
                                v.getContext().startActivity(i);
                            }
                            break;
                        case "0":
                            // Chooses between LoginActivity and Home2Activity by comparing the
                            // access token string with the "error" literal using ==, which in Java
                            // compares references. Either way the start screen finishes.
                            if(CredentialValues.getAccessTokenString() == "error"){
                                Intent i9 = new Intent(v.getContext(), LoginActivity.class);
                                v.getContext().startActivity(i9);
                                ((InicioActivity)v.getContext()).finish();
                            } else {
                                Intent i9 = new Intent(v.getContext(), Home2Activity.class);
                                v.getContext().startActivity(i9);
                                ((InicioActivity)v.getContext()).finish();
                            }
                            break;
                        case "7":
                            Intent i9 = new Intent(v.getContext(), InfoActivity.class);
                            i9.putExtra("fragment", "contactanos");
                            v.getContext().startActivity(i9);
                            ((InicioActivity)v.getContext()).finish();
                            break;
                    }
                }
            });

        }
    }
}
