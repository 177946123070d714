/*
 * Builds the list of programmes in code and hands it, with the hosting activity, to
 * ProgramaAdapter in a vertical RecyclerView. Nothing is loaded from the backend.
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
import fupa.com.py.fupapp.adapter.ProgramaAdapter;
import fupa.com.py.fupapp.pojo.Programas;

import java.util.ArrayList;

/**
 * The programmes as cards (ProgramaAdapter); a card opens the programme's page.
 */
public class ProgramasFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_programas, container, false);
        ArrayList<Programas> programas = new ArrayList<>();
        // Arguments in order: name, an empty second text, an image file name, a drawable id and
        // the programme's URL.
        programas.add(new Programas("Microfinanzas", "", "programa_mf.png", R.drawable.mf, "http://www.program.example/microfinanzas"));
        // Passes 0 where the first entry passes a drawable id.
        programas.add(new Programas("Educación emprendedora", "", "programa_ee.png", 0, "http://www.program.example/educacion"));
        RecyclerView lista = (RecyclerView) view.findViewById(R.id.rvProgramas);
        // LinearLayoutManager lays the cards out vertically by default.
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        lista.setAdapter(new ProgramaAdapter(programas, getActivity()));
        return view;
    }
}
