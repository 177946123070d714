/*
 * Shows an agent's confirmed requests for the month and year picked in two spinners, with a count
 * and a total amount. The spinners start on the current month and year. Selecting in either
 * spinner calls getData with both values. getData shows a wait dialog, calls AgenteManager on a
 * worker thread, and posts the results back to the UI thread. On an OK answer, the UI-thread steps
 * run in a fixed order: set the layout manager, build and attach a new adapter, then fill the
 * totals from the same list.
 */
package fupa.com.py.fupapp.activities.agente;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.AgenteSolicitudesConfirmadasAdapter;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AgenteSolicitudesConfirmadasActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView mLeadsList;
    private Spinner mes;
    private Spinner anio;
    private TextView cantidad;
    private TextView total;
    /**
     * Replaced with a new instance by crearAdaptador on every successful load, so it always holds
     * the most recently shown list.
     */
    AgenteSolicitudesConfirmadasAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agente_solicitudes_confirmadas);
        // Set Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Solicitudes confirmadas");
        mLeadsList = (RecyclerView)this.findViewById(R.id.frListPrestamos);
        mes = (Spinner) findViewById(R.id.mes);
        anio = (Spinner) findViewById(R.id.anio);
        cantidad = (TextView) findViewById(R.id.cantidad);
        total = (TextView) findViewById(R.id.total);

        // The month spinner is backed by the item_meses string array, whose order must match
        // Calendar months for the index lookup below to work.
        ArrayAdapter<String> myAdapterMonth = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_meses));
        mes.setAdapter(myAdapterMonth);

        // Calendar.MONTH is zero-based (0 to 11), so it indexes the array directly. getPosition
        // then finds that same name in the spinner.
        int monthNumber = Calendar.getInstance().get(Calendar.MONTH);
        String nameMonth = (getResources().getStringArray(R.array.item_meses))[monthNumber];
        int posisitionMonth = ((ArrayAdapter<String>) mes.getAdapter()).getPosition(nameMonth);
        mes.setSelection(posisitionMonth);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> list = new ArrayList<Integer>();
        // The year list runs from 2019 up to the current year inclusive. In the first year it
        // holds only one entry, and the current year is always the last one.
        for(int i = 2019; i <= currentYear; i++){
            list.add(i);
        }
        ArrayAdapter<Integer> myAdapterYear = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, list);
        anio.setAdapter(myAdapterYear);
        int posisitionYear = ((ArrayAdapter<Integer>) anio.getAdapter()).getPosition(currentYear);
        anio.setSelection(posisitionYear);

        // Each listener passes its own new value plus the other spinner's current selection, so
        // changing either spinner reloads with the full pair.
        mes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("onItemSelected: " + parent.getItemAtPosition(position).toString());
                getData(parent.getItemAtPosition(position).toString(), anio.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        anio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("onItemSelected: " + parent.getItemAtPosition(position).toString());
                getData(mes.getSelectedItem().toString(), parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Calcular totales
     */
    private void calcularTotales(ArrayList<SolicitudAgente> data) {
        // Counts the entries and sums getMonto over them. Any exception, such as a null list, is
        // printed and leaves both labels as they were.
        try{
            Double myTotal = new Double(0);
            int myCantidad = 0;
            for(SolicitudAgente i : data) {
                myCantidad = myCantidad + 1;
                myTotal = myTotal + i.getMonto();
            }
            cantidad.setText(Utilities.toStringFromIntWithFormat(myCantidad));
            // The total is formatted by Utilities and given the " Gs." suffix.
            total.setText(Utilities.toStringFromDoubleWithFormat(myTotal) + " Gs.");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generar lines layout
     */
    public void generarLineaLayoutVertical() {
        // Runs again on every successful load, so each load gives the RecyclerView a new vertical
        // layout manager.
        LinearLayoutManager mLinearLayoutManager= new LinearLayoutManager(getApplicationContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Crear Adaptador
     */
    public AgenteSolicitudesConfirmadasAdapter crearAdaptador(ArrayList<SolicitudAgente> solicitudAgente){
        adapter = new AgenteSolicitudesConfirmadasAdapter(solicitudAgente);
        return adapter;
    }

    /**
     * Inicializar Adaptador
     */
    public void inicializarAdaptadorRV(AgenteSolicitudesConfirmadasAdapter adaptador){
        mLeadsList.setAdapter(adaptador);
    }


    private void getData(final String mes, final String anio) {

        // Created and shown on the UI thread before the worker starts. Every path below dismisses
        // it from the UI thread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        // Parsing and the network call run off the UI thread. Every view change is sent back
        // through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Turns the spinner's month name back into a number with the full-month
                    // pattern in the Spanish locale. A name that fails to parse throws
                    // ParseException and ends in the generic error toast.
                    String month = "MMMM";
                    Locale spanish = new Locale("es", "ES");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(month, spanish);
                    Date date = simpleDateFormat.parse(mes);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    System.out.println(cal.get(Calendar.MONTH) + 1);
                    // One is added because Calendar.MONTH is zero-based. For example, a name that
                    // parses to March gives 2 + 1 = 3. The year string comes from the Integer
                    // spinner, so parseInt reads it back.
                    final Respuesta respuesta = new AgenteManager().getConfirmadosByParamsSolicitudAgente(cal.get(Calendar.MONTH) + 1, Integer.parseInt(anio));
                    // The dialog is dismissed before the state is checked, so it closes on both
                    // the OK and the error path; the catch below closes it on an exception.
                    AgenteSolicitudesConfirmadasActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only the exact state "OK" shows data. Any other state shows getError in a
                    // toast and leaves the previous list on screen.
                    if(respuesta.getEstado().equals("OK")){
                        AgenteSolicitudesConfirmadasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                generarLineaLayoutVertical();
                                // getDatos is cast to ArrayList<SolicitudAgente>. The same list
                                // feeds both the adapter and the totals.
                                inicializarAdaptadorRV(crearAdaptador((ArrayList<SolicitudAgente>) respuesta.getDatos()));
                                calcularTotales((ArrayList<SolicitudAgente>) respuesta.getDatos());
                            }
                        });
                    }else{
                        AgenteSolicitudesConfirmadasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AgenteSolicitudesConfirmadasActivity.this, "Error: " + respuesta.getError(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached on a parse, network or cast failure. The dialog is closed and a
                    // generic message is shown instead of the server error.
                    AgenteSolicitudesConfirmadasActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(AgenteSolicitudesConfirmadasActivity.this, "Error: Ha ocurrido un error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the activity is closed whether or not
        // super already finished it.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Listener para los botones de la toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; it acts like the back button. The
        // superclass result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
