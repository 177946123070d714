/*
 * Shows the proformas of a chosen month and year as a list, together with their count and total
 * amount. Both spinners start on the current month and year, and each selection change calls
 * `getData`. `getData` shows a waiting dialog, turns the month name into a number, and fetches the
 * data on a background thread. On an OK answer it builds the `RecyclerView` on the UI thread
 * through `generarLineaLayoutVertical`, `crearAdaptador` and `inicializarAdaptadorRV`, then fills
 * the totals with `calcularTotales`.
 */
package fupa.com.py.fupapp.fragments.franquicia;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.ProformaAdapter;
import fupa.com.py.fupapp.api.franquicia.manager.FranquiciaManager;
import fupa.com.py.fupapp.api.franquicia.manager.model.ProformaDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReporteTotalesFragment extends Fragment {

    TextView cantidad;
    TextView total;
    Spinner mes, anio;
    RecyclerView mLeadsList;
    ProformaAdapter adapter;

    public ReporteTotalesFragment() {

    }
    private LinearLayout sindatos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_reporte_totales, container, false);

        this.mes = (Spinner) v.findViewById(R.id.mes);
        this.anio = (Spinner) v.findViewById(R.id.anio);
        this.cantidad = (TextView) v.findViewById(R.id.cantidad);
        this.total    = (TextView) v.findViewById(R.id.total);

        ArrayAdapter<String> adapterMeses = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_meses));
        mes.setAdapter(adapterMeses);
        Calendar calendar = Calendar.getInstance();
        String[] meses = getResources().getStringArray(R.array.item_meses);
        // `Calendar.MONTH` is zero-based, so month index 2 selects the third entry of
        // `item_meses`.
        String monthName = meses[calendar.get(Calendar.MONTH)];

        // `getPosition` matches by text, so the same array must back both the lookup and the
        // adapter.
        mes.setSelection(((ArrayAdapter<String>) mes.getAdapter()).getPosition(monthName));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> years = new ArrayList<Integer>();

        // Years run from 2019 up to and including the current year, which is always the last
        // entry.
        for (int i = 2019; i <= year; i++) {
            years.add(i);
        }

        ArrayAdapter<Integer> adapterYears = new ArrayAdapter<Integer>(getContext(),
            android.R.layout.simple_dropdown_item_1line, years);
        anio.setAdapter(adapterYears);
        // `year` is autoboxed to `Integer`, and `getPosition` finds it by equality among the
        // listed years.
        anio.setSelection(((ArrayAdapter<Integer>) anio.getAdapter()).getPosition(year));
        this.mLeadsList = (RecyclerView) v.findViewById(R.id.frListPrestamos);


        mes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("onItemSelected: " + parent.getItemAtPosition(position).toString());

                // Ahora necesito saber q año esta; lanzo la tarea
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
                // Same query as the month listener, with the new year and the current month.
                getData(mes.getSelectedItem().toString(), parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return v;
    }

    /**
     * `mes` is a month name as listed in the spinner, and `anio` is a year as text; both are
     * converted before the query.
     */
    private void getData(final String mes, final String anio) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Locale mLocale      = new Locale("es", "ES");
                    // "MMMM" with the Spanish locale parses a full month name. For example,
                    // "marzo" yields a date whose `Calendar.MONTH` is 2, and the year is not used.
                    // A name that cannot be parsed throws and ends in the catch below.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM", mLocale);
                    Date date = sdf.parse(mes);

                    // ahora sacar el mes
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    System.out.println(calendar.get(Calendar.MONTH) + 1);

                    FranquiciaManager manager   = new FranquiciaManager();
                    // hacemos la consulta
                    final Respuesta respuesta = manager.getProformas(calendar.get(Calendar.MONTH) + 1, Integer.parseInt(anio));

                    // The spinner dialog is dismissed before the state check, so it closes on both
                    // OK and error answers; an exception before this point closes it in the catch.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if(respuesta.getEstado().equals("OK")){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // to list
                                generarLineaLayoutVertical();
                                // The same list object backs the adapter and the totals, so both
                                // always describe the same proformas.
                                inicializarAdaptadorRV(crearAdaptador(((ArrayList<ProformaDTO>) respuesta.getDatos())));
                                calcularTotales((ArrayList<ProformaDTO>) respuesta.getDatos());
                            }
                        });

                    }else {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes the waiting dialog and reports the failure, but only while the
                    // fragment is still attached to an activity.
                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();


    }

    /**
     * Counts the items and sums their amounts; an empty list shows 0 and 0 Gs. For example,
     * amounts 100000 and 250000 give a count of 2 and a total of 350000.
     */
    private void calcularTotales(ArrayList<ProformaDTO> datos) {

        int cantidad = 0;
        Double total = new Double(0);

        for (ProformaDTO dto: datos) {
            cantidad +=1;
            total    += dto.getMonto();
        }

        this.cantidad.setText(Utilities.toStringFromIntWithFormat(cantidad));
        this.total.setText(Utilities.toStringFromDoubleWithFormat(total) + " Gs.");

    }

    /**
     * A new vertical layout manager is set on every successful load, before the adapter is
     * attached.
     */
    public void generarLineaLayoutVertical(){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The new adapter is kept in the `adapter` field and also returned for
     * `inicializarAdaptadorRV`.
     */
    public ProformaAdapter crearAdaptador(ArrayList<ProformaDTO> datos ){
        this.adapter = new ProformaAdapter(datos);

        return adapter;
    }

    /**
     * Replacing the adapter swaps the whole list shown for the newly selected month and year.
     */
    public void inicializarAdaptadorRV(ProformaAdapter adaptador){
        mLeadsList.setAdapter(adaptador);
    }

}
