/*
 * Collects a suggestion-box message made of a case type chosen in a radio group and a free-text
 * detail. When both are filled and the network is connected, it builds an HTML body from the
 * logged-in user's email, full name and phone plus the case and detail, and starts SendMail as a
 * task. checkValidation gates the send, grabar builds and starts it, and resetValues then clears
 * the form.
 */
package fupa.com.py.fupapp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.utilities.SendMail;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.HashMap;
import java.util.Map;

public class BuzonFragment extends Fragment {

    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button btnEnviar;
    private EditText detalle;
    /**
     * Inflated root, kept so grabar can find the checked radio button and hand SendMail a context
     * and view.
     */
    View view;

    public BuzonFragment() {
        // Requires empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buzon,container,false);
        radioGroup = (RadioGroup)view.findViewById(R.id.rbCaso);
        detalle = (EditText)view.findViewById(R.id.etEspCaso);
        btnEnviar = (Button)view.findViewById(R.id.btnEnviar);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // checkValidation returns true when something is missing, so the negation means
                // both the case and the detail are present.
                if(!checkValidation()){
                    // When offline nothing is sent and no toast is shown, and the form keeps its
                    // values.
                    if (Utilities.isNetworkConnected(view.getContext())) {
                        grabar();
                        // Runs after grabar has already copied the field values into the message,
                        // so clearing the form does not change what is sent.
                        resetValues();
                        Toast.makeText(BuzonFragment.this.view.getContext(), "Enviando mensaje...", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BuzonFragment.this.view.getContext(), "Complete todos los campos requeridos", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void grabar(){
        int selectedID = radioGroup.getCheckedRadioButtonId();
        // Requires a checked button; checkValidation guarantees this before grabar is reached from
        // the click.
        radioButton = (RadioButton) view.findViewById(selectedID);
        // HashMap keeps no order, so the list items can appear in any order in the mail. Each key
        // carries its own label text and colon and is joined directly to its value.
        Map<String, String> nuevoMensaje = new HashMap<>();
        nuevoMensaje.put("Correo: ", CredentialValues.getLoginData().getUsuario().getEmail());
        nuevoMensaje.put("Nombres Apellidos: ", CredentialValues.getLoginData().getUsuario().getName() + " " +
                CredentialValues.getLoginData().getUsuario().getLastname());
        nuevoMensaje.put("Teléfono: ", CredentialValues.getLoginData().getUsuario().getPhonenumber());
        nuevoMensaje.put("Caso: ", radioButton.getText().toString());
        nuevoMensaje.put("Detalle: ", detalle.getText().toString());
        String contenido = "<h3>Nuevo mensaje recibido desde el buzón de sugerencias:</h3> \n" +
                "<ul>";

        for (Map.Entry<String, String> entry : nuevoMensaje.entrySet() ){
            String key = entry.getKey();
            String value = entry.getValue();
            contenido += "<li>" + key + value + "\n</li>" ;
        }
        contenido += "</ul>";
        String correoDestinatario = "buzon@mail.example";
        SendMail sm = new SendMail(view.getContext(),correoDestinatario,"Buzón Fupa App Mobile", contenido, view);
        sm.execute();

    }

    public void resetValues(){
        radioGroup.clearCheck();
        detalle.setText(null);
    }

    private boolean checkValidation() {
        // The detail check runs first, even when no case is selected.
        boolean sinDetalle = !Validation.hasText(detalle, getContext());
        // -1 is RadioGroup's id for no selection, which counts as missing whatever the detail
        // holds.
        if(radioGroup.getCheckedRadioButtonId()==-1){
            return true;
        }
        return sinDetalle;
    }

}
