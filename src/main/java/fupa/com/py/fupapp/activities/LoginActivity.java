/*
 * Checks that both fields have text. It then passes a Usuario with the trimmed user name and the
 * password as typed to ThreadLoginManager under "login", with an empty success message. The other
 * buttons open sign-up, or password recovery, which also closes this screen.
 */
package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.login.manager.ThreadLoginManager;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.utilities.Validation;

/**
 * Member login; ThreadLoginManager takes the member on to Home2Activity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText usuario;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usuario = (EditText) findViewById(R.id.etUsuario);
        password = (EditText) findViewById(R.id.etPassword);
    }

    public void ingresar(View view) {
        boolean valido = Validation.hasText(usuario, this);
        // The check runs before the && combine, so each empty field is marked at once.
        valido = Validation.hasText(password, this) && valido;
        if (valido) {
            Usuario user = new Usuario();
            // Only the user name is trimmed, since spaces may belong to a password.
            user.setUsername(usuario.getText().toString().trim());
            user.setPassword(password.getText().toString());
            new ThreadLoginManager(this, "login", user, "", view).execute();
        }
    }

    public void irRegistro(View view) {
        startActivity(new Intent(this, RegistroActivity.class));
    }

    public void irRecuperar(View view) {
        startActivity(new Intent(this, RecuperarPwdActivity.class));
        finish();
    }
}
