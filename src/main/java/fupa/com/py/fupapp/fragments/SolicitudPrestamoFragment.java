/*
 * Builds a loan-request form: it fills an office dropdown from OficinaRepo.leads, leaving out
 * office number 1, and attaches watchers that regroup the amount and income fields with dots every
 * three digits as the user types. The send button runs enviarSolicitud, which validates through
 * checkValidation, checks connectivity, strips the dots back out, copies the values into the
 * shared Solicitud field and hands it to a ThreadSolicitudManager. The office text shown in the
 * dropdown is turned back into an id through OficinaRepo.getIdByName.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.api.solicitud.manager.ThreadSolicitudManager;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.pojo.Oficinas;
import fupa.com.py.fupapp.pojo.Solicitud;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.ArrayList;
import java.util.List;

public class SolicitudPrestamoFragment extends Fragment {

    private View view;
    private EditText ingresos, monto,plazo;
    private NumberPicker np;
    /**
     * A single request object reused across sends; each send that passes validation overwrites its
     * monto, ingreso, plazo and area before handing it to the manager.
     */
    private Solicitud solicitud=new Solicitud();
    private Button enviar;
    private MaterialBetterSpinner oficina;



    /**
     * Factory with no arguments; no Bundle is set, so the fragment carries no arguments.
     */
    public static SolicitudPrestamoFragment newInstance() {
        SolicitudPrestamoFragment fragment = new SolicitudPrestamoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_solicitud_prestamo, container, false);
        monto= view.findViewById(R.id.tvSolicitudMonto);
        plazo = view.findViewById(R.id.tvSolicitudPlazo);
        ingresos= view.findViewById(R.id.tvSolicitudIngresos);

        List<Oficinas> oficinasToDropListOficinas = new ArrayList<>();


        // Offices numbered 1 are skipped, so the dropdown lists every other entry of
        // OficinaRepo.leads in repository order.
        for(Oficinas o: OficinaRepo.leads){
            if(o.getNrooficina()==1){//se excluye la oficina numero 1
                continue;
            }else{
                oficinasToDropListOficinas.add(o);
            }
        }
        // ArrayAdapter shows each office through its toString(), and that shown text is what
        // enviarSolicitud later looks up by name.
        ArrayAdapter<Oficinas> adapter = new ArrayAdapter<Oficinas>(view.getContext(), android.R.layout.simple_dropdown_item_1line,oficinasToDropListOficinas);

        oficina = view.findViewById(R.id.spinArea);
        oficina.setAdapter(adapter);

        //monto
        monto.addTextChangedListener(new TextWatcher() {
            // Set just before this watcher calls setText itself, so the nested onTextChanged that
            // setText triggers returns early instead of formatting again; that nested call also
            // clears the flag for the next user edit.
            boolean isManualChange = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(isManualChange) {
                    isManualChange = false;
                    return;
                }
                try {
                    // separa los miles con puntos
                    String originalString = s.toString().replace(".", "");
                    String rev = new StringBuilder(originalString).reverse().toString();

                    StringBuilder formattedString=new StringBuilder();
                    // Walks the reversed digits, adding a dot after every third one unless it is
                    // the last, so reversing back groups from the right. Example: 1234567 reversed
                    // is 7654321, becomes 765.432.1, and reversed again reads 1.234.567; 1000
                    // becomes 1.000, while 100 stays as it is.
                    for(int i=1;i<=rev.length();i++){
                        formattedString.append(rev.charAt(i-1));
                        if (i % 3 == 0 && i!=rev.length() && i > 0)
                        {
                            formattedString.append(".");
                        }
                    }
                    isManualChange = true;
                    monto.setText(formattedString.reverse());
                    // Puts the cursor at the end, since replacing the text would otherwise move
                    // it; the length includes the inserted dots.
                    monto.setSelection(formattedString.length());
                } catch (Exception e) {}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        //ingresos
        ingresos.addTextChangedListener(new TextWatcher() {
            // Same guard and grouping as the amount watcher, applied to the income field; each
            // watcher keeps its own flag.
            boolean isManualChange = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(isManualChange) {
                    isManualChange = false;
                    return;
                }
                try {
                    // separa los miles con puntos
                    String originalString = s.toString().replace(".", "");
                    String rev = new StringBuilder(originalString).reverse().toString();

                    StringBuilder formattedString=new StringBuilder();
                    for(int i=1;i<=rev.length();i++){
                        formattedString.append(rev.charAt(i-1));
                        if (i % 3 == 0 && i!=rev.length() && i > 0)
                        {
                            formattedString.append(".");
                        }
                    }
                    isManualChange = true;
                    ingresos.setText(formattedString.reverse());
                    ingresos.setSelection(formattedString.length());
                } catch (Exception e) {}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        enviar=view.findViewById(R.id.btnSolicitar);
        enviar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { enviarSolicitud(); } });

        return view;
    }

    /**
     * Does nothing more when validation fails; without a network it only shows a Snackbar. Amount
     * and income are sent with the dots stripped (1.234.567 becomes 1234567), while the term is
     * sent as typed.
     */
    public void enviarSolicitud(){
        if(checkValidation()) {
            if (Utilities.isNetworkConnected(getContext())) {
                Usuario u = new Usuario();
                final String strMonto = monto.getText().toString().replace(".", "");
                solicitud.setMonto(strMonto);
                solicitud.setIngreso(ingresos.getText().toString().replace(".", ""));
                solicitud.setPlazo(plazo.getText().toString());
                solicitud.setArea(String.valueOf(OficinaRepo.getIdByName(oficina.getText().toString())));
                // The manager gets the action name, the filled Solicitud, the success message text
                // and the fragment's root view, and execute() is called only after every field has
                // been set.
                new ThreadSolicitudManager(view.getContext(), "solicitarPrestamo", solicitud, getResources().getString(R.string.solicitud_enviado), getView()).execute();
            } else
                Snackbar.make(view, R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all failing checks are
     * reported in one pass; returns true only when none of them fail.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText((EditText)view.findViewById(R.id.tvSolicitudMonto), getContext())) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.tvSolicitudPlazo), getContext())) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.tvSolicitudIngresos), getContext())) ret = false;
        // The dropdown is judged by its text alone, and it is marked required when no office was
        // picked.
        if (oficina.getText().toString().length() == 0) {
            oficina.setError(getResources().getString(R.string.required));
            ret = false;
        }
        // The leading 0 lets an empty term parse as 0 instead of throwing, which matters because
        // this check runs even after the empty-field check has failed. Terms above 36 get an
        // error, so 36 passes and 37 fails; parseLong throws NumberFormatException on any text
        // that is not all digits.
        if (Long.parseLong("0" + plazo.getText())>36){
            plazo.setError(getResources().getString(R.string.plazo_solicitud));
            ret = false;
        }
        return ret;
    }
}
