/*
 * Loyalty menu with three cards that open the balance, points and prize-redemption activities.
 * Each launch sets FLAG_ACTIVITY_NEW_TASK and is wrapped in a try, so a failed start is printed
 * instead of crashing the screen.
 */
package fupa.com.py.fupapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.clientefiel.CanjePremiosActivity;
import fupa.com.py.fupapp.activities.clientefiel.MiSaldoActivity;
import fupa.com.py.fupapp.activities.clientefiel.MisPuntosActivity;

public class ClienteFielFragment extends Fragment {


    /**
     * No constructor is declared, so the implicit public no-argument one lets the framework
     * recreate the fragment.
     */
    CardView cvMiSaldo;
    CardView cvMisPuntos;
    CardView cvCanjePremios;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Declared final so the anonymous listeners can use its context.
        final View view = inflater.inflate(R.layout.fragment_cliente_fiel, container, false);
        cvMiSaldo = (CardView) view.findViewById(R.id.cvClienteFielOpcion1);
        cvMisPuntos = (CardView) view.findViewById(R.id.cvClienteFielOpcion2);
        cvCanjePremios = (CardView) view.findViewById(R.id.cvClienteFielOpcion3);

        cvMiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setFlags replaces every flag on the intent with NEW_TASK alone. If the start
                    // throws, the exception is printed and the tap has no effect.
                    startActivity(new Intent(view.getContext(), MiSaldoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvMisPuntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(view.getContext(), MisPuntosActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cvCanjePremios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(view.getContext(), CanjePremiosActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }
}
