/*
 * Checks that all six sign-up fields have text and that the password has at least six characters.
 * It then passes a Usuario built from the trimmed fields to ThreadLoginManager under
 * "registerUser", with the success message.
 */
package fupa.com.py.fupapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.login.manager.ThreadLoginManager;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.utilities.Validation;

/**
 * Sign-up form of a new member.
 */
public class RegistroActivity extends AppCompatActivity {

    private static final int[] CAMPOS = {R.id.etNombre, R.id.etApellido, R.id.etCorreo, R.id.etCelular,
            R.id.etUsuario, R.id.etPassword};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
    }

    private String texto(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void registrar(View view) {
        boolean valido = true;
        for (int id : CAMPOS) {
            // The call sits to the left of &&, so every field is checked and marked even after one
            // fails.
            valido = Validation.hasText((EditText) findViewById(id), this) && valido;
        }
        valido = Validation.minLenght((EditText) findViewById(R.id.etPassword), 6, this) && valido;
        if (valido) {
            Usuario user = new Usuario();
            user.setName(texto(R.id.etNombre));
            user.setLastname(texto(R.id.etApellido));
            user.setEmail(texto(R.id.etCorreo));
            user.setPhonenumber(texto(R.id.etCelular));
            user.setUsername(texto(R.id.etUsuario));
            // Unlike LoginActivity, the password is trimmed here, so spaces at its ends are not
            // registered.
            user.setPassword(texto(R.id.etPassword));
            new ThreadLoginManager(this, "registerUser", user, getString(R.string.registroCorrecto), view).execute();
        }
    }
}
