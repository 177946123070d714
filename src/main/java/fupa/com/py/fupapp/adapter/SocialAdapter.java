/*
 * Lists social-network entries, stored as Programas objects, in cardview_sociales cards, each with
 * a title and a drawable. Tapping a card's link text picks a network from a one-letter code in the
 * entry's descripcion. The matching ir* method then uses getPackageInfo to test whether that
 * network's app package is installed. If the check or the app launch throws, the catch block opens
 * the network's web address instead.
 */
package fupa.com.py.fupapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.pojo.MyTextView;
import fupa.com.py.fupapp.pojo.Programas;

import java.util.ArrayList;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.ProgramaViewHolder> {
    ArrayList<Programas> programas;
    Activity activity;

    public SocialAdapter(ArrayList<Programas> programas, Activity activity){
        this.programas = programas;
        this.activity = activity;
    }

    @Override
    public ProgramaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_sociales,parent,false);

        return new ProgramaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramaViewHolder holder, int position) {
        final Programas programa = programas.get(position);
        holder.titulo.setText(programa.getTitulo());
        // Uses getLogo() directly as a drawable resource id.
        holder.fondo.setImageResource(programa.getLogo());

        holder.enlace.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {
                // The code "f" opens Facebook, "t" Twitter, "i" Instagram and "y" YouTube. Any
                // other value does nothing, and a null descripcion throws when tapped.
                if (programa.getDescripcion().equals("f")) {
                  irFacebook();
                } else if (programa.getDescripcion().equals("t")) {
                    irTwitter();
                } else if (programa.getDescripcion().equals("i")) {
                    irInstagram();
                }else if (programa.getDescripcion().equals("y")) {
                    irYoutube();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return programas.size();
    }


    public static class ProgramaViewHolder extends RecyclerView.ViewHolder{
            private ImageView fondo;
            private MyTextView titulo,enlace;

            public ProgramaViewHolder(View itemView) {

                super(itemView);

                // The casts require these ids to be an ImageView and MyTextView instances in
                // cardview_sociales, otherwise the holder's constructor throws a
                // ClassCastException.
                fondo = (ImageView) itemView.findViewById(R.id.imgSocialcv);
                titulo = (MyTextView) itemView.findViewById(R.id.etSocialcv);
                enlace = (MyTextView )itemView.findViewById(R.id.enlcaSocial);
            }
    }

    public void irFacebook() {
        try {
            // getPackageInfo throws when the Facebook package is missing, which jumps to the catch
            // block. A failure of startActivity inside the try block also lands there.
            activity.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/10000000000"));
            activity.startActivity(intent);
        } catch (Exception e) {
            // The fallback startActivity has no handler of its own, so if nothing can open the
            // URL, the exception goes back to the click handler.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample_org"));
            activity.startActivity(intent);
        }
    }

    public void irTwitter() {

        try {
            activity.getApplicationContext().getPackageManager().getPackageInfo("com.twitter.android", 0);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="+"sample_org"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/sample_org"));
            activity.startActivity(intent);
        }
    }

    public void irYoutube() {
        try {
            activity.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.youtube", 0);

            // The app branch uses the vnd.youtube scheme. If the YouTube package is missing or the
            // launch fails, the catch block opens the channel page over plain http.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://SAMPLEVIDEO"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/user/sample_org"));
            activity.startActivity(intent);
        }

    }

    public void irInstagram() {

        try {
            activity.getApplicationContext().getPackageManager().getPackageInfo("com.instagram.android", 0);

            // Even when the Instagram package is found, this is an http URL, so which app handles
            // it is up to the system's link handling and not forced to Instagram.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/"+"sample_org"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_org/"));
            activity.startActivity(intent);
        }
    }
}
