/*
 * Takes the current password and a new one typed twice, and checks them. When all checks pass, it
 * sends a Usuario holding both passwords to ThreadLoginManager with the "changeUserPassword"
 * action, the success message and the clicked view.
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
 * Activates the member's account with a new password in place of the current one.
 */
public class ActivationActivity extends AppCompatActivity {

    EditText actual;
    EditText nueva;
    EditText repetir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        actual = (EditText) findViewById(R.id.actPwdActual);
        nueva = (EditText) findViewById(R.id.actPwd);
        repetir = (EditText) findViewById(R.id.actRpwd);
    }

    public void activar(View view) {
        boolean valido = Validation.hasText(actual, this);
        // The call sits to the left of &&, so it runs even when valido is already false. Each
        // field with a problem gets its error at the same time.
        valido = Validation.minLenght(nueva, 6, this) && valido;
        // A mismatch marks the repeat field, not the new one. It blocks the request even when the
        // other checks passed.
        if (!nueva.getText().toString().equals(repetir.getText().toString())) {
            repetir.setError(getString(R.string.nocoincidenpwd));
            valido = false;
        }
        if (valido) {
            Usuario user = new Usuario();
            user.setPassword(actual.getText().toString());
            // the new password travels in the username field
            user.setUsername(nueva.getText().toString());
            new ThreadLoginManager(this, "changeUserPassword", user, getString(R.string.pwd_actualizado), view).execute();
        }
    }
}
