/*
 * Screen showing the logged-in user's balance and a list of movements. getData shows a wait dialog
 * and calls ClientefielManager on a background thread with the cached person id. It posts the
 * results back to the UI thread, where the balance text is set and a new MiSaldoAdapter replaces
 * the list. The list field is shared between the fetch callback and the adapter builders.
 * Pull-to-refresh calls getData again, and the toolbar menu offers up navigation and a share
 * action.
 */
package fupa.com.py.fupapp.activities.clientefiel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.MiSaldoAdapter;
import fupa.com.py.fupapp.api.clientefiel.ClientefielManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Misaldo;
import fupa.com.py.fupapp.api.pojo.Proformacab;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.Share;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class MiSaldoActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvSaldo;
    private TextView tvSinResultados;
    /**
     * Starts empty in each new instance, so onCreate always fetches; getData's callback replaces
     * it with the server's movements list.
     */
    ArrayList<Proformacab> list = new ArrayList<>();
    private MiSaldoAdapter adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_saldo);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);


        // The title is set twice below; the later "Mi saldo" is the one shown.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.visualizar));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Mi saldo");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvSaldo = (TextView)findViewById(R.id.tvSaldo);
        tvSinResultados = (TextView)findViewById(R.id.tvSinResultados);

        // Both branches bind the same layout and adapter. getData only starts the fetch, so the
        // adapter bound here first shows the still-empty list until the callback replaces it.
        if(list.isEmpty()){
            getData();
            generarLineaLayoutVertical();
            inicializarAdaptadorRV(crearAdaptador(list));
        }else{
            generarLineaLayoutVertical();
            inicializarAdaptadorRV(crearAdaptador(list));
        }

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // getData returns before the fetch ends, so the adapter rebuilt here uses the list from
        // the last fetch and the spinner stops at once; the wait dialog covers the actual load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                generarLineaLayoutVertical();
                inicializarAdaptadorRV(crearAdaptador(list));
                swipeRefreshLayout.setRefreshing(false);

            }
        });


    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Keeps the new adapter in the adaptador field as well as returning it.
     */
    public MiSaldoAdapter crearAdaptador(ArrayList<Proformacab> prm) {

        adaptador = new MiSaldoAdapter(prm, this, this);
        return adaptador;
    }


    public void inicializarAdaptadorRV(MiSaldoAdapter adapter) {

        recyclerView.setAdapter(adapter);
    }


    public void getData(){

        // The dialog is dismissed on the UI thread as soon as the call returns, whatever its
        // state, or fails.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(MiSaldoActivity.this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        // Network work runs on a plain Thread; every view change goes through runOnUiThread, since
        // views may only be touched from the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClientefielManager serviceRest = new ClientefielManager();
                    // Throws if no login data is cached or the call fails; the outer catch then
                    // closes the dialog and shows the error toast.
                    Respuesta respuesta = serviceRest.getMiSaldoByPersona(CredentialValues.getLoginData()
                            .getUsuario().getIdpersona());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only the exact state "OK" counts as success; any other state shows the error
                    // toast, and a null state throws and reaches the outer catch.
                    if (respuesta.getEstado().equals("OK")) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The payload is cast to Misaldo, so an OK reply must carry
                                    // that type in its datos field.
                                    Misaldo data = (Misaldo) respuesta.getDatos();
                                    //Cargamos el saldo
                                    if(data.getLineacreadito().getLineacredito()==null){
                                        tvSaldo.setText("0");
                                    }else{
                                        tvSaldo.setText(Utilities.toStringFromDoubleWithFormat(data.getLineacreadito().getLineacredito()));

                                    }
                                    //Cargamos movimientos
                                    list = (ArrayList<Proformacab>) data.getMovimientos();
                                    // With null or no movements only the no-results text is shown,
                                    // and the adapter bound before stays in place.
                                    if (list != null && !list.isEmpty()){
                                        generarLineaLayoutVertical();
                                        inicializarAdaptadorRV(crearAdaptador(list));
                                        tvSinResultados.setVisibility(View.GONE);
                                    }else{
                                        tvSinResultados.setVisibility(View.VISIBLE);

                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MiSaldoActivity.this,
                                        "Ocurrio un problema obteniendo los datos" ,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception error) {
                    error.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(MiSaldoActivity.this,
                                    "Ocurrio un problema obteniendo los datos" ,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        thread.start();

    }

    @Override
    public void onBackPressed() {super.onBackPressed();finish();}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not matched here, so no item falls through
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            // Shares the link and title from string resources through the Share helper.
            case R.id.mshare:
                Share.shareRedeSociales(this,
                        getResources().getString(R.string.url_share),
                        getResources().getString(R.string.title_share));
                break;


        }

        return true;
    }

}
