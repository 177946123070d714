/*
 * Inflates a fixed layout and holds no state or logic.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;

/**
 * Static "who we are" screen; it only inflates its layout.
 */
public class QuienesSomosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_quienes_somos, container, false);
    }
}
