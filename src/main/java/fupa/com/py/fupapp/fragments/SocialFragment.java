/*
 * Builds the four social-network rows in code, reusing Programas as the row type, and shows them
 * in a vertical list through SocialAdapter.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.SocialAdapter;
import fupa.com.py.fupapp.pojo.Programas;

import java.util.ArrayList;

/**
 * The social networks (SocialAdapter); each row's description is the key of its network.
 */
public class SocialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        ArrayList<Programas> redes = new ArrayList<>();
        // The image name and URL are null here; only the name, the key and the icon drawable are
        // set.
        redes.add(new Programas("Facebook", "f", null, R.drawable.social_facebook, null));
        redes.add(new Programas("Twitter", "t", null, R.drawable.social_twitter, null));
        redes.add(new Programas("Instagram", "i", null, R.drawable.social_instagram, null));
        redes.add(new Programas("YouTube", "y", null, R.drawable.social_youtube, null));
        RecyclerView lista = (RecyclerView) view.findViewById(R.id.rvSocial);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity goes to the adapter along with the rows.
        lista.setAdapter(new SocialAdapter(redes, getActivity()));
        return view;
    }
}
