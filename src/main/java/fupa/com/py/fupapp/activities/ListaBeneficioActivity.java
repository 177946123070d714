package fupa.com.py.fupapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.BeneficioAdapter;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.pojo.BeneficioRepo;

import java.util.ArrayList;

/**
 * Every benefit of BeneficioRepo as cards (BeneficioAdapter), filtered by title from the search
 * box; a card opens DetalleBeneficioActivity.
 */
public class ListaBeneficioActivity extends AppCompatActivity {

    /**
     * The list is filled once in onCreate. Later changes only come from the search box filtering
     * the adapter's own copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_beneficio);
        RecyclerView lista = (RecyclerView) findViewById(R.id.rvBeneficios);
        lista.setLayoutManager(new LinearLayoutManager(this));
        // The adapter filters the list it is given in place, so it gets a copy of the shared one.
        final BeneficioAdapter adapter = new BeneficioAdapter(this,
                new ArrayList<Beneficio>(BeneficioRepo.getBeneficios(getApplicationContext())), this);
        lista.setAdapter(adapter);

        FloatingSearchView buscador = (FloatingSearchView) findViewById(R.id.floating_search_view);
        buscador.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                adapter.filter(newQuery);
            }
        });
    }
}
