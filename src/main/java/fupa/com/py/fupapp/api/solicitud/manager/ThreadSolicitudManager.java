/*
 * Runs in two steps. doInBackground calls ProformaManager on a worker thread and turns any
 * exception into an ERROR Respuesta carrying a localized message. onPostExecute then runs on the
 * UI thread and shows the outcome. Context and view are kept only so the result can be shown.
 */
package fupa.com.py.fupapp.api.solicitud.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.proforma.manager.ProformaManager;
import fupa.com.py.fupapp.pojo.Solicitud;

/**
 * Sends a request named by metodo off the UI thread; an accepted one is shown in a dialog titled
 * with message, a refused one as a Snackbar with the backend's error.
 */
public class ThreadSolicitudManager extends AsyncTask<Void, Void, Respuesta> {
    /**
     * Silences the lint warning about holding a Context in an AsyncTask field; the same applies to
     * the View below.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String metodo;
    private Solicitud solicitud;
    private String message;
    @SuppressLint("StaticFieldLeak")
    private View view;

    public ThreadSolicitudManager(Context context, String metodo, Solicitud solicitud, String message, View view) {
        this.context = context;
        this.metodo = metodo;
        this.solicitud = solicitud;
        this.message = message;
        this.view = view;
    }

    @Override
    protected Respuesta doInBackground(Void... params) {
        Respuesta respuesta = new Respuesta();
        try {
            // metodo picks the call; any other value leaves the new Respuesta empty, so estado
            // stays null and onPostExecute shows nothing.
            if (this.metodo.equals("solicitarPrestamo")) {
                respuesta = new ProformaManager().solicitarPrestamo(this.solicitud);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta.setEstado("ERROR");
            // The Snackbar in onPostExecute shows this text, so a failure surfaces as the app's
            // service-unavailable string.
            respuesta.setError(context.getResources().getString(R.string.servivioNoDisponible));
        }
        return respuesta;
    }

    @Override
    protected void onPostExecute(Respuesta respuesta) {
        // The constant is written first, so a null estado simply fails the test.
        if ("OK".equals(respuesta.getEstado())) {
            // datos is shown through its toString, so an accepted request shows whatever text form
            // the backend's datos takes.
            new MaterialDialog.Builder(context)
                    .title(this.message)
                    .content(respuesta.getDatos().toString())
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .icon(context.getResources().getDrawable(R.drawable.checked_48))
                    .positiveText(R.string.aceptar)
                    .show();
        } else if (respuesta.getEstado() != null) {
            // Reached for any non-null estado other than OK, including the ERROR set in
            // doInBackground.
            Snackbar.make(view, respuesta.getError(), Snackbar.LENGTH_LONG).show();
        }
    }
}
