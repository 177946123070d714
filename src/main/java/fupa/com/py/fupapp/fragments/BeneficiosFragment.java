/*
 * Shows six category cards. Each of the first five takes the benefit at a fixed position in
 * ConstructorBeneficio's list, stores it through the static LoginData.setBeneficio, and then opens
 * the benefit detail activity. The sixth card opens the full benefit list activity instead. The
 * chosen benefit is passed through that static holder, not the intent, so setBeneficio must run
 * before startActivity. Only the fourth card adds an extra to its intent.
 */
package fupa.com.py.fupapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.DetalleBeneficioActivity;
import fupa.com.py.fupapp.activities.ListaBeneficioActivity;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.constructores.ConstructorBeneficio;

public class BeneficiosFragment extends Fragment {

    private Toolbar mToolbar;
    /**
     * Card N is bound to layout id cvCategoryN, and cards 1 to 5 read list indexes 0 to 4.
     */
    private CardView card1, card2, card3, card4, card5, card6;

    /**
     * Factory with no arguments, so it gives the same result as the public constructor.
     */
    public static BeneficiosFragment newInstance() {
        return new BeneficiosFragment();
    }

    public BeneficiosFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_beneficios, container, false);
        card1 = (CardView) view.findViewById(R.id.cvCategory1);
        card2 = (CardView) view.findViewById(R.id.cvCategory2);
        card3 = (CardView) view.findViewById(R.id.cvCategory3);
        card4 = (CardView) view.findViewById(R.id.cvCategory4);
        card5 = (CardView) view.findViewById(R.id.cvCategory5);
        card6 = (CardView) view.findViewById(R.id.cvCategory6);

        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is fixed by card position, so the list must hold at least five
                // entries; otherwise get throws IndexOutOfBoundsException when one of cards 1 to 5
                // is tapped.
                Beneficio beneficio = ConstructorBeneficio.getListBeneficio().get(0);
                CredentialValues.getLoginData();
                // The detail activity gets no extras from this card, so the benefit stored here is
                // the only way the selection reaches it.
                LoginData.setBeneficio(beneficio);
                Intent intent = new Intent(getContext(), DetalleBeneficioActivity.class);
                startActivity(intent);
            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialValues.getLoginData();
                LoginData.setBeneficio(ConstructorBeneficio.getListBeneficio().get(1));
                Intent intent = new Intent(getContext(), DetalleBeneficioActivity.class);
                startActivity(intent);
            }
        });

        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialValues.getLoginData();
                LoginData.setBeneficio(ConstructorBeneficio.getListBeneficio().get(2));
                Intent intent = new Intent(getContext(), DetalleBeneficioActivity.class);
                startActivity(intent);
            }
        });

        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialValues.getLoginData();
                LoginData.setBeneficio(ConstructorBeneficio.getListBeneficio().get(3));
                Intent intent = new Intent(getContext(), DetalleBeneficioActivity.class);
                // Only this card, with index 3, sends the boolean "medico" extra set to true. This
                // lets the detail activity treat it differently from the other four.
                intent.putExtra("medico", true);
                startActivity(intent);
            }
        });

        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialValues.getLoginData();
                LoginData.setBeneficio(ConstructorBeneficio.getListBeneficio().get(4));
                Intent intent = new Intent(getContext(), DetalleBeneficioActivity.class);
                startActivity(intent);
            }
        });

        card6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No benefit is stored here and the list activity receives no extras.
                Intent intent = new Intent(getContext(), ListaBeneficioActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
