package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import fupa.com.py.fupapp.R;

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
        Fragment fragment = fragmento(getIntent().getStringExtra("fragment"));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
        }
    }

    private Fragment fragmento(String clave) {
        switch (String.valueOf(clave)) {
            default:
                return null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, InicioActivity.class));
        finish();
    }
}
