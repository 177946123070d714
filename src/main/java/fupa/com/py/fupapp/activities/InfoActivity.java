/*
 * Shows one public information fragment chosen by the "fragment" extra, with an up button. Back,
 * including up, opens a new InicioActivity and closes this screen. fragmento maps each key to its
 * fragment. For "oldBeneficios", cargarBeneficios returns the fragment at once and fills its list
 * from BeneficioRepo on a worker thread.
 */
package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.api.pojo.OldBeneficio;
import fupa.com.py.fupapp.fragments.BeneficiosFragment;
import fupa.com.py.fupapp.fragments.ClubFragment;
import fupa.com.py.fupapp.fragments.ContactoFragment;
import fupa.com.py.fupapp.fragments.OficinasFragment;
import fupa.com.py.fupapp.fragments.OldBeneficiosFragment;
import fupa.com.py.fupapp.fragments.ProgramasFragment;
import fupa.com.py.fupapp.fragments.QuienesSomosFragment;
import fupa.com.py.fupapp.fragments.SocialFragment;
import fupa.com.py.fupapp.pojo.BeneficioRepo;

import java.util.ArrayList;

/**
 * Public information for visitors: shows the part named by the "fragment" extra.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An unknown or missing key gives null, so nothing is added and the container stays empty.
        Fragment fragment = fragmento(getIntent().getStringExtra("fragment"));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
        }
    }

    private Fragment fragmento(String clave) {
        // String.valueOf turns a null extra into "null", so the switch does not throw and falls to
        // default. Keys are case-sensitive: "Beneficios" is capitalised while the others are
        // lowercase. "contactanos" and "contacto" give the same fragment.
        switch (String.valueOf(clave)) {
            case "quienessomos":
                return new QuienesSomosFragment();
            case "programas":
                return new ProgramasFragment();
            case "oficina":
                return OficinasFragment.newInstance();
            case "Beneficios":
                return BeneficiosFragment.newInstance();
            case "oldBeneficios":
                return cargarBeneficios(OldBeneficiosFragment.newInstance());
            case "club":
                return ClubFragment.newInstance();
            case "social":
                return new SocialFragment();
            case "contactanos":
            case "contacto":
                return ContactoFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Fills the fragment's list with the benefits of BeneficioRepo, once its view exists.
     */
    private Fragment cargarBeneficios(final OldBeneficiosFragment fragment) {
        // Each Beneficio is copied into an OldBeneficio with its title, description and short
        // description. The adapter is then created and set on the UI thread, because that touches
        // the fragment's views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<OldBeneficio> lista = new ArrayList<>();
                for (Beneficio b : BeneficioRepo.getBeneficios(getApplicationContext())) {
                    lista.add(new OldBeneficio(b.getTitulo(), b.getDescripcion(), b.getDescripcioncorta()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.inicializarAdaptadorRV(fragment.crearAdaptador(lista));
                    }
                });
            }
        }).start();
        return fragment;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen in the stack: it starts a new InicioActivity
        // and finishes this one.
        startActivity(new Intent(this, InicioActivity.class));
        finish();
    }
}
