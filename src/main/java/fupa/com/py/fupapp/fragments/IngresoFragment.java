/*
 * Screen that only inflates fragment_ingreso. It has no fields, arguments or listeners, so
 * everything shown comes from the layout.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;

public class IngresoFragment extends Fragment {

    /**
     * Sets no arguments bundle, so it gives the same result as the implicit constructor.
     */
    public static IngresoFragment newInstance() {
        return new IngresoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ingreso, container, false);
        return view;
    }
}
