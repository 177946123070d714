/*
 * Club screen with five image buttons. Each one hands a bundled HTML asset URL to verPDF, which
 * opens WebViewActivity with that URL in the "path" extra. The shared view field supplies the
 * context for those launches.
 */
package fupa.com.py.fupapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.WebViewActivity;

public class ClubFragment extends Fragment {

    private Button solicitar;
    private ImageView cVip;
    private ImageView cAdicional;
    private ImageView eVip;
    private ImageView ePlus;
    private ImageView colaboradores;

    /**
     * Set in onCreateView, so verPDF can only be called after the view exists.
     */
    View view;

    public ClubFragment() {

    }

    public static ClubFragment newInstance() {
        return new ClubFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_club, container, false);
        cAdicional = (ImageView) view.findViewById(R.id.btnCAdicional);
        cVip = (ImageView) view.findViewById(R.id.btnCVip);
        colaboradores = (ImageView) view.findViewById(R.id.btnColaboradores);
        ePlus = (ImageView) view.findViewById(R.id.btnEPlus);
        eVip = (ImageView) view.findViewById(R.id.btnEVip);
        solicitar = (Button) view.findViewById(R.id.btnSolicitar);

        cAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF("file:///android_asset/pdf/Clientes_Adicionales.html");
            }
        });

        cVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF("file:///android_asset/pdf/Clientes_VIP.html");
            }
        });

        colaboradores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF("file:///android_asset/pdf/Colaboradores.html");
            }
        });

        ePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF("file:///android_asset/pdf/Empresas_PLUS.html");
            }
        });

        eVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPDF("file:///android_asset/pdf/Empresas_VIP.html");
            }
        });

        return view;
    }

    /**
     * Passes the URL unchanged as the "path" string extra; nothing checks that the asset exists.
     */
    public void verPDF(String path) {
        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

}
