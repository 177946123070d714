/*
 * Contact screen that only inflates fragment_contacto. It holds no state and sets no listeners, so
 * everything shown comes from the layout.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;

public class ContactoFragment extends Fragment {

    public static ContactoFragment newInstance() {
        return new ContactoFragment();
    }

    public ContactoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacto,container,false);
        return view;
    }
}
