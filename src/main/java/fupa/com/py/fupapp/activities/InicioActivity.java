/*
 * Shows the start menu entries from InicioRepo as a vertical RecyclerView list, with
 * NewInicioAdapter building the rows. The activity is passed to the adapter twice, after the
 * entries.
 */
package fupa.com.py.fupapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.NewInicioAdapter;
import fupa.com.py.fupapp.pojo.InicioRepo;

/**
 * Start menu for visitors: login and the public information.
 */
public class InicioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        RecyclerView lista = (RecyclerView) findViewById(R.id.rvInicio);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(new NewInicioAdapter(InicioRepo.cargarMenu(this), this, this));
    }
}
