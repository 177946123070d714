/*
 * Runs a password recovery screen in three steps: the server looks up the account by email,
 * Firebase confirms the phone by SMS code, and the server stores the new password.
 * recuperarpassword sends the email on a worker thread and gets back a phone number in the reply's
 * data, then starts Firebase phone verification. Its callbacks save the verification id and reveal
 * the code and password fields. ActualizarContrasena builds a credential from the typed code, and
 * signIn passes it to Firebase. Only after a successful sign-in does cambiarPass send the email
 * and new password to the server. The shared state is mVerificationId, nro_celular and the view
 * fields bound in onCreate.
 */
package fupa.com.py.fupapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.login.manager.LoginManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;
import fupa.com.py.fupapp.utilities.Validation;

import java.util.concurrent.TimeUnit;

public class RecuperarPwdActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView mTitle;
    private EditText email;

    /**
     * Static so that the static visible() can reach these views; they hold the views bound by the
     * latest onCreate.
     */
    static LinearLayout llcodig;
    static LinearLayout llpass;
    static LinearLayout llrpass;
    static Button actuPass;
    static EditText codigo;
    EditText pass;
    EditText rpass;
    /**
     * Phone number returned by the server for the account. It stays empty until a recovery request
     * succeeds and is quoted in the wrong-code dialog.
     */
    String nro_celular="";
    Activity activity;

    PhoneAuthProvider mPhoneAuthProvider;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Set only by onCodeSent. ActualizarContrasena refuses to build a credential while it is null.
     */
    private String mVerificationId;
    private String TAG = "RecuperarPwdActivity";

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks
            mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Instant or automatic verification is only logged here, so the user still types the SMS
        // code and goes through ActualizarContrasena.
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            Log.e(TAG, "Verificacion completada:"+credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.e(TAG, "Verification fallida", e);

            // Only these two failure types show a dialog; any other verification failure is only
            // logged.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                mostrarError(Html.fromHtml("Numero de celular no valido"));
            } else if (e instanceof FirebaseTooManyRequestsException) {
                // The SMS quota for the project has been exceeded
                mostrarError(Html.fromHtml("Ya realizaste muchas peticiones.<br>Intentelo mas tarde"));
            }
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {

            Log.e(TAG, "Codigo enviado:" + verificationId);
            // Saving the id unblocks ActualizarContrasena, which pairs it with the typed code to
            // make the credential.
            mVerificationId = verificationId;
            mResendToken = token;
            // Reveals the code and new-password fields only once an SMS has actually gone out.
            visible();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_pwd);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_recuperar);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        // Copies the title set above into the custom toolbar TextView, and the next line hides the
        // default title so it is not shown twice.
        mTitle.setText(mToolbar.getTitle());

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        email = findViewById(R.id.tvRecCorreo);
        llcodig = findViewById(R.id.llcodigo);
        llpass = findViewById(R.id.llpassa);
        llrpass = findViewById(R.id.llrpass);
        actuPass = findViewById(R.id.actConfirmarPass);
        codigo = findViewById(R.id.tvRecCodigo);
        pass = findViewById(R.id.actPwd);
        rpass = findViewById(R.id.actRpwd);


        activity = this;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back to the login screen explicitly and closes this one. The method returns true
        // for every item, so no menu item is passed on.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back also opens the login screen first, and the event still goes to super afterwards.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First step: check the email, ask the server for the account's phone, then trigger the SMS.
     * The server call runs on a new thread, and every UI change from it goes through
     * runOnUiThread.
     */
    public void recuperarpassword(final View view){

        if( checkValidation()) {



            //si hay conexion a internet
            if (Utilities.isNetworkConnected(getApplicationContext())) {
                Usuario user = new Usuario();
                user.setEmail(email.getText().toString());
                //Mostrar mensaje de espera
                // Creación de un dialog con indeterminate progress bar
                final AlertDialog d = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
                d.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                        /*Aqui el hilo para iniciar en segundo plano*/
                            final Respuesta respuesta = new LoginManager().passwordRecovery(email.getText().toString());


                            //Cerrar mensaje de espera
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    d.dismiss();
                                }
                            });

                            // A reply with estado "OK" carries the phone number in getDatos(). A
                            // null estado throws here, and the catch below shows the
                            // service-unavailable dialog.
                            if (respuesta.getEstado().equals("OK")) {

                                UtilLogger.info("Celular : " + respuesta.getDatos().toString());
                                nro_celular=respuesta.getDatos().toString();
                                // Starts Firebase SMS verification for the number with a 60-second
                                // timeout. Results arrive through mCallback, tied to this
                                // activity.
                                PhoneAuthProvider.getInstance().verifyPhoneNumber(
                                        respuesta.getDatos().toString(),
                                        60,
                                        TimeUnit.SECONDS,
                                        activity,
                                        mCallback);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(view.getContext(), "Enviando. Por favor, aguarde....", Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else {

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The server's error text is rendered as HTML in the error
                                        // dialog.
                                        mostrarError(Html.fromHtml(respuesta.getError().toString()));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    d.dismiss();
                                    mostrarError(getString(R.string.servivioNoDisponible));
                                }
                            });
                        }
                    }
                }).start();

            } else {
                Snackbar.make(this.getCurrentFocus(), R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Only checks that the email field has text. Both the send step and the final step call it.
     */
    public boolean checkValidation(){

        boolean ret = true;
        if (!Validation.hasText((EditText) findViewById(R.id.tvRecCorreo),getApplicationContext())) ret = false;

        return ret;

    }
    /**
     * Every check runs even after an earlier one fails, so each field can flag its own problem;
     * ret only ever moves from true to false. Example: "abc123" and "abc124" both pass the text
     * and length-6 checks, but they differ, so the repeat field gets the mismatch error and the
     * result is false.
     */
    public boolean checkValidationPass(){

        boolean ret = true;
        if (!Validation.hasText((EditText) findViewById(R.id.actPwd),getApplicationContext())) ret = false;
        if (!Validation.hasText((EditText) findViewById(R.id.actRpwd),getApplicationContext())) ret = false;
        if (!Validation.hasText((EditText) findViewById(R.id.tvRecCodigo),getApplicationContext())) ret = false;
        if (!Validation.minLenght((EditText) findViewById(R.id.actPwd),6,getApplicationContext())) ret = false;
        if (!Validation.minLenght((EditText) findViewById(R.id.actRpwd),6,getApplicationContext())) ret = false;
        if (!(pass.getText().toString().equals(rpass.getText().toString() ))){
            rpass.setError(getResources().getString(R.string.nocoincidenpwd));
            ret = false;
        }else
        rpass.setError(null);

        return ret;

    }


    /**
     * Shows the code row, both password rows and the confirm button, then puts the cursor in the
     * code field.
     */
    public static void visible() {
        llpass.setVisibility(View.VISIBLE);
        llcodig.setVisibility(View.VISIBLE);
        actuPass.setVisibility(View.VISIBLE);
        llrpass.setVisibility(View.VISIBLE);
        codigo.setFocusableInTouchMode(true);
        codigo.requestFocus();
    }

    /**
     * Shows the fields without sending a new code. Until onCodeSent has run, ActualizarContrasena
     * still stops at the missing verification id.
     */
    public void irCodigo(View view){
        visible();
    }

    public void ActualizarContrasena(View view){
        // The email is checked again because cambiarPass reads the email field at reset time, and
        // the user may have edited it after the code was sent.
        if( checkValidation()) {

            if( checkValidationPass()) {

                //si hay conexion a internet
                if (mVerificationId == null) {
                    mostrarError(Html.fromHtml("Aun no se envio el codigo de verificacion.<br>Ingrese su correo y presione <b>Enviar</b>"));
                } else if (Utilities.isNetworkConnected(getApplicationContext())) {

                    // The typed code and the saved verification id form the credential. The
                    // focused view supplies the context for the dialogs that signIn opens.
                    signIn(PhoneAuthProvider.getCredential(mVerificationId,codigo.getText().toString()),activity.getCurrentFocus());

                } else {
                    Snackbar.make(this.getCurrentFocus(), R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Final step: sends the email and new password to the server. The waiting dialog d comes from
     * signIn and stays open until this server call ends.
     */
    public void cambiarPass(final AlertDialog d, final View view)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                        /*Aqui el hilo para iniciar en segundo plano*/
                    final Respuesta respuesta = new LoginManager().resetRecovery(email.getText().toString(),pass.getText().toString());

                    //Cerrar mensaje de espera
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            d.dismiss();
                        }
                    });

                    // On success the server's data text becomes the message of a dialog that
                    // cannot be cancelled or auto-dismissed. Its button is the only way out, and
                    // it leads to the login screen.
                    if (respuesta.getEstado().equals("OK")) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                new MaterialDialog.Builder(view.getContext())
                                        .title(view.getResources().getString(R.string.registroCorrecto))
                                        .titleColor(view.getContext().getResources().getColor(R.color.colorPrimary))
                                        .icon(view.getContext().getResources().getDrawable(R.drawable.checked_48))
                                        .content(Html.fromHtml(respuesta.getDatos().toString()))
                                        .cancelable(false)
                                        .autoDismiss(false)
                                        .positiveText(R.string.plogin)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                Intent login = new Intent(view.getContext(), LoginActivity.class);
                                                startActivity(login);
                                                finish();

                                            }
                                        })
                                        .show();
                            }
                        });

                    } else {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                mostrarError(Html.fromHtml(respuesta.getError().toString()));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            d.dismiss();
                            mostrarError(getString(R.string.servivioNoDisponible));
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Firebase checks the code by signing in with the credential. The listener is registered with
     * this activity, so Firebase removes it when the activity stops.
     */
    private void signIn(PhoneAuthCredential credential,final View view) {
        Log.e(TAG, "Verificacion completada:"+credential.toString());
        final AlertDialog d = new SpotsDialog.Builder().setContext(view.getContext()).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        d.show();
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {

                            // The waiting dialog is handed on rather than closed, so one spinner
                            // covers both the Firebase sign-in and the password reset.
                            cambiarPass(d, view);

                        } else {
                                //Cerrar mensaje de espera
                            d.dismiss();
                            // A failed sign-in is reported as a wrong code, quoting the number the
                            // SMS went to. Either button closes the dialog, and "Volver a
                            // introducir" also clears the code field for another try.
                            new MaterialDialog.Builder(view.getContext())
                                    .icon(view.getContext().getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                    .title("Codigo Incorrecto!")
                                    .content(Html.fromHtml("<b>Favor, vuelva a ingresar el codigo.</b><br> Ingrese el Codigo de verificacion que hemos enviado al <b>"+nro_celular+"</b>"))
                                    .negativeText(R.string.cancelar)
                                    .cancelable(false)
                                    .positiveText("Volver a introducir")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            codigo.setText(null);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /** The screen's error message: the given text under the error title, with an OK button. */
    private void mostrarError(CharSequence contenido) {
        // Builds and shows a dialog, so callers on the worker threads wrap this call in
        // runOnUiThread.
        new MaterialDialog.Builder(RecuperarPwdActivity.this)
                .title(getResources().getString(R.string.error))
                .content(contenido)
                .titleColor(getResources().getColor(R.color.colorPrimary))
                .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                .positiveText("OK")
                .show();
    }
}
