/*
 * Runs one account-related API call off the UI thread and handles its result on the UI thread,
 * with the string in metodo choosing both. doInBackground sends metodo to the matching
 * LoginManager call and returns its Respuesta. onPostExecute checks whether the estado is "OK" and
 * then shows snackbars or dialogs or moves between activities. A successful "login" stores the
 * token and starts a new task for "userInfo". That task stores the user data, starts an "iddevice"
 * task and opens Home2Activity, so each step of this chain only starts once the one before it has
 * succeeded.
 */
package fupa.com.py.fupapp.api.login.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.ActivationActivity;
import fupa.com.py.fupapp.activities.Home2Activity;
import fupa.com.py.fupapp.activities.LoginActivity;
import fupa.com.py.fupapp.activities.RecuperarPwdActivity;
import fupa.com.py.fupapp.activities.RegistroActivity;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.api.pojo.Usuario;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.mail.Session;

public class ThreadLoginManager extends AsyncTask<Void, Void, Respuesta> {
    private ProgressDialog progressDialog;
    private Session session;
    /**
     * Used only by the failure branch, to skip the error dialog once the screen is finishing; it
     * stays null when the five-argument constructor gets a Context that is not an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private Activity activity;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private Usuario user;
    /**
     * Compared with exact, case-sensitive equals, so "PasswordRecovery" must keep its capital
     * letters. An unknown value makes no request in doInBackground and matches no OK branch.
     */
    private String metodo;
    /**
     * Text for the snackbars and dialog titles of several OK branches; the "login" branch uses a
     * string resource instead.
     */
    private String message;
    @SuppressLint("StaticFieldLeak")
    private View view;

    /*CONSTRUCTOR PARA COORDINATOR LAYOUT*/
    public ThreadLoginManager(Context context, String metodo, Usuario user, String message, View view) {
        // With a plain Context the failure branch can never show its dialog, because activity
        // stays null.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.context = context;
        this.user = user;
        this.metodo = metodo;
        this.view = view;
        this.message = message;
    }

    /**
     * user, message and view stay null here, so only a metodo whose handling ignores them, such as
     * "version", fits this form.
     */
    public ThreadLoginManager(Activity activity, Context context, String metodo) {
        this.activity = activity;
        this.context = context;
        this.metodo = metodo;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Respuesta respuesta) {
        super.onPostExecute(respuesta);
        // With a null estado nothing at all is shown, whatever metodo is.
        if (respuesta.getEstado() != null) {
            // Any non-null estado other than exactly "OK" goes to the failure branch.
            if (respuesta.getEstado().equals("OK")) {
                //TODO VALIDACION DE REGISTRO DE USUARIO
                if (this.metodo.equals("registerUser")) {
                    Snackbar snackbar;
                    snackbar = Snackbar.make(view, this.message, Snackbar.LENGTH_SHORT);
                    snackbar.show();

                    new MaterialDialog.Builder(context)
                            .title("Te damos la bienvenida!")
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.sentirquesepuede48))
                            .content(Html.fromHtml(respuesta.getDatos().toString()))
                            .positiveText(R.string.plogin)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Tapping the button opens LoginActivity; the finish cast
                                    // below needs context to be the RegistroActivity that started
                                    // the task, or it throws ClassCastException.
                                    Intent appIntent = new Intent(context, LoginActivity.class);
                                    context.startActivity(appIntent);
                                    if (metodo.equals("registerUser")) {
                                        ((RegistroActivity) context).finish();
                                    }
                                    if (metodo.equals("changePassword")) {
                                        ((RecuperarPwdActivity) context).finish();
                                    }
                                }
                            })
                            .show();
                }
                //TODO VALIDAMOS CAMBIO DE PASSWORD SI RETORNA UN OK
                else if (this.metodo.equals("changePassword")) {
                    Snackbar snackbar;
                    snackbar = Snackbar.make(view, this.message, Snackbar.LENGTH_SHORT);
                    snackbar.show();

                    new MaterialDialog.Builder(context)
                            .title(this.message)
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.plogin)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Here context must be the RecuperarPwdActivity for its finish
                                    // cast to succeed.
                                    Intent appIntent = new Intent(context, LoginActivity.class);
                                    context.startActivity(appIntent);
                                    if (metodo.equals("registerUser")) {
                                        ((RegistroActivity) context).finish();
                                    }
                                    if (metodo.equals("changePassword")) {
                                        ((RecuperarPwdActivity) context).finish();
                                    }
                                }
                            })
                            .show();


                }
                //TODO VALIDAMOS LOGIN SI RETORNA UN OK
                else if (this.metodo.equals("login")) {
                    Snackbar.make(view, context.getResources().getString(R.string.procesoExitoso), Snackbar.LENGTH_SHORT).show();
                    // For a login response datos must be a Token; this cast sits outside the try,
                    // so a mismatch is not caught here.
                    Token token = (Token) respuesta.getDatos();
                    try {
                        // The token is stored before the "userInfo" task is built. An exception
                        // from either step is only printed, and it stops the chain before the home
                        // screen.
                        CredentialValues.setAccessToken(token);
                        // The same context and view are passed on so the follow-up task can show
                        // snackbars and finish LoginActivity.
                        new ThreadLoginManager(context, "userInfo", new Usuario(), "", view).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                //TODO VALIDAMOS UPDATE USUARIO SI RETORNA UN OK
                else if (this.metodo.equals("updateUser")) {
                    new MaterialDialog.Builder(context)
                            .title(this.message)
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.aceptar)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // The empty handler means accepting leaves the user on the current
                                // screen.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .show();


                }
                //TODO VALIDACION DE RECUPERACION DE PASSWORD
                else if (this.metodo.equals("PasswordRecovery")) {
                    //TODO SE INVOCA EL CAMPO DEL CODIGO DE MAIL PARA RECUPERAR PASSWORD Y SE SETEA COMO VISIBLE
                    RecuperarPwdActivity.visible();
                    // doInBackground makes no request for this metodo, so this branch runs only if
                    // the Respuesta it creates already has estado "OK".
                    Snackbar.make(view, this.message, Snackbar.LENGTH_SHORT).show();
                }
                //TODO VALIDACION DE ACTUALIZACION DE PASSWORD
                else if (this.metodo.equals("changeUserPassword")) {

                    new MaterialDialog.Builder(context)
                            .title(this.message)
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.aceptar)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The finish cast below requires context to be an
                                    // ActivationActivity.
                                    Intent appIntent = new Intent(context, LoginActivity.class);
                                    context.startActivity(appIntent);
                                    ((ActivationActivity) context).finish();
                                }
                            })
                            .show();


                }
                //TODO VALIDACION DE VERSION DE LA APP OK
                else if (this.metodo.equals("versionapp")) {


                }
                //TODO VALIDACION DE VERSION DE LA APP FAIL
                else if (this.metodo.equals("version")) {


                }
                //TODO VALIDACION DE DATOS DE LOGIN SI RETORNA UN OK
                else if (this.metodo.equals("userInfo")) {
                    //TODO SI RETORNA DATOS DE USUARIO
                    LoginData loginData = new LoginData();
                    // datos must be a Usuario here; it is wrapped in a new LoginData that replaces
                    // the stored one.
                    loginData.setUsuario((Usuario) respuesta.getDatos());
                    CredentialValues.setLoginData(loginData);
                    System.out.println("EL USUARIO ES " + loginData.getUsuario().toString());

                    // The device-id task is started before LoginActivity finishes, and it keeps
                    // that context; its OK branch does nothing.
                    new ThreadLoginManager(context, "iddevice", new Usuario(), "", view).execute();
                    Intent appIntent = new Intent(context, Home2Activity.class);
                    // Requires context to be the LoginActivity that started the login, because of
                    // the cast on finish.
                    context.startActivity(appIntent);
                    ((LoginActivity) context).finish();
                }
                //TODO VALIDACION DE ID DEVICE
                else if (this.metodo.equals("iddevice")) {

                }


            } else {
                //TODO SI VALIDA CUALQUIER FALLO
                String msg = context.getResources().getString(R.string.error);
                if (this.metodo.equals("login")) {
                    msg = context.getResources().getString(R.string.usuarioIncorrecto);

                }
                // A failed version check stays silent; other failures show a dialog only when
                // the calling activity is still open.
                if (!this.metodo.equals("version")) {
                    if (this.activity != null && !this.activity.isFinishing()) {
                        // The body is the server's error rendered as HTML, so getError must not be
                        // null for a failed response.
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.error))
                                .content(Html.fromHtml(respuesta.getError().toString()))
                                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                .positiveText("OK")
                                .show();
                    }

                }


            }
        }

    }

    @Override
    protected Respuesta doInBackground(Void... params) {
        // This default is returned unchanged when metodo matches no branch, for
        // "PasswordRecovery", and after any caught exception.
        Respuesta respuesta = new Respuesta();
        try {
            LoginManager loginManager = new LoginManager();
            if (this.metodo.equals("registerUser")) {
                //TODO RETORNO EL MANAGER DE LA PETICION AL API PARA REGISTAR UN USUARIO
                respuesta = loginManager.registrarUsuario(this.user);
            } else if (this.metodo.equals("login")) {
                //TODO RETORNO EL MANAGER DE LA PETICION AL API PARA VALIDAR LOGIN
                respuesta = loginManager.login(this.user);
            } else if (this.metodo.equals("updateUser")) {
                //TODO RETORNO EL MANAGER PARA CAMBIAR CAMPOS DE USUARIO
                respuesta = loginManager.updateUser(this.user);
            } else if (this.metodo.equals("changePassword")) {
                //TODO RETORNO EL MANAGER DE LA PETICION AL API PARA CAMBIAR EL PASSWORD
                respuesta = loginManager.changePassword(this.user);
            } else if (this.metodo.equals("PasswordRecovery")) {
                //TODO OLVIDO DE PASSWORD: NO SE REALIZA NINGUNA PETICION
            } else if (this.metodo.equals("changeUserPassword")) {
                //TODO RETORNO EL MANAGER DE LA PETICION AL API PARA CAMBIAR LA CONTRASENA
                respuesta = loginManager.changeUserPassword(this.user);
            } else if (this.metodo.equals("iddevice")) {
                //TODO RETORNO EL MANAGER DE LA PETICON DEL ID DEVICE
                respuesta = loginManager.updateIDdevice();
            } else if (this.metodo.equals("version")) {
                // Only the version check needs the Context; the other calls take this.user or
                // nothing.
                respuesta = loginManager.getVersionapp(context);

            } else if (this.metodo.equals("userInfo")) {
                //TODO RETORNO EL MANAGER DE LA PETICON DEL INFOS DEL USUARIO
                respuesta = loginManager.getUserInfo();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            // Snackbar.make is called on the background thread here; the Activity constructor
            // leaves view null, so that form shows no Snackbar.
            if (view != null)
                Snackbar.make(view, context.getResources().getString(R.string.servivioNoDisponible), Snackbar.LENGTH_SHORT).show();

        } catch (SocketTimeoutException ex) {
            // A timeout shows the same "service unavailable" text as a refused connection but
            // prints no stack trace.
            if (view != null)
                Snackbar.make(view, context.getResources().getString(R.string.servivioNoDisponible), Snackbar.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure, parsing included, is reported as "Error " followed by the
            // incorrect-user text.
            String mensaje = "Error " + context.getResources().getString(R.string.usuarioIncorrecto);

            if (view != null)
                Snackbar.make(view, mensaje, Snackbar.LENGTH_SHORT).show();


        }
        // onPostExecute always receives this object, even after an exception, and then decides by
        // its estado.
        return respuesta;

    }
}
