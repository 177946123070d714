/*
 * Fetches cinema events through ClienteServicioManager on every call while online and stores them
 * in a public static list. That list is returned unchanged when offline or when the call fails,
 * and vaciarCines empties it.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class CineRepo {
    public static ArrayList<Cineevento> listeventos = new ArrayList<Cineevento>();

    public static ArrayList<Cineevento> getCines(Context context){

        ClienteServicioManager manager = new ClienteServicioManager();

        try {
            if (Utilities.isOnline(context) && (Utilities.isNetworkConnected(context))) {
                System.out.println("Internet");
                Respuesta result = manager.getCines();
                // Only an OK reply replaces the list; its datos are then the cine events.
                if (result.getEstado() != null && result.getEstado().equals("OK")) {
                    listeventos = (ArrayList<Cineevento>) result.getDatos();
                }
            } else {
                System.out.println("Sin Intenet");
    }
        } catch (Exception e) {
        e.printStackTrace();
    }
    // The same static list instance is returned, so callers share it with later calls and with
    // vaciarCines.
    return listeventos;
}

    /**
     * Clears the current list in place, so any reference a caller kept from getCines also becomes
     * empty.
     */
    public static void vaciarCines() { listeventos.clear(); }


}
