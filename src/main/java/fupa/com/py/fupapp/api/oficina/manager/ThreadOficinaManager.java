/*
 * Fetches the office list off the UI thread and puts it into the static OficinaRepo.leads on the
 * UI thread. doInBackground calls OficinaManager.getOficinas only when metodo is "getOficinas" and
 * returns its one-slot array. onPostExecute stores slot 0 in OficinaRepo.leads, or calls
 * OficinaRepo.cargarOficinas when slot 0 is null.
 */
package fupa.com.py.fupapp.api.oficina.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import fupa.com.py.fupapp.pojo.OficinaRepo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class ThreadOficinaManager extends AsyncTask<Void, Void, Object[]> {
    private ProgressDialog progressDialog;
    private Context context;
    private String metodo;

    public ThreadOficinaManager(Context context, String metodo) {
        this.context = context;
        this.metodo = metodo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object[] objects) {
        super.onPostExecute(objects);
        if (objects[0] != null) {
            OficinaRepo.leads = (ArrayList) objects[0];
        } else {
            OficinaRepo.cargarOficinas(context);
        }

    }

    @Override
    protected Object[] doInBackground(Void... params) {
        // Slot 0 stays null after an exception or for any other metodo, which makes onPostExecute
        // fall back to cargarOficinas.
        Object[] object = new Object[1];
        try {
            OficinaManager oManager = new OficinaManager();
            if (this.metodo.equals("getOficinas")) {
                //TODO RETORNO EL MANAGER DE LA PETICION AL API PARA OBTENER LAS OFICINAS
                object = oManager.getOficinas(context);
            }
        } catch (ConnectException e) {
            e.printStackTrace();

        } catch (SocketTimeoutException ex) {


        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;

    }
}
