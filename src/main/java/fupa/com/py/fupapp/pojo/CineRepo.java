package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.api.beneficio.manager.BeneficioManager;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

/**
 * Keeps the last fetched cine event list in a shared static field.
 */
public class CineRepo {
    public static ArrayList<Cineevento> listeventos = new ArrayList<Cineevento>();

    public static ArrayList<Cineevento> getCines(Context context){

        // Unlike BeneficioRepo this fetches on every call, with no check for an already filled
        // list.
        BeneficioManager manager = new BeneficioManager();

        try {
            if (Utilities.isOnline(context) && (Utilities.isNetworkConnected(context))) {
                System.out.println("Internet");
                Object[]result =manager.getBeneficios(context);
                // The first result element is cast unchecked to a Cineevento list; the unchecked
                // cast itself raises no error here.
                listeventos = (ArrayList<Cineevento>) result[0];
            } else {
                System.out.println("Sin Intenet");
    }
        } catch (Exception e) {
        e.printStackTrace();
    }
    return listeventos;
}

    /**
     * Empties the shared list in place, so every reference handed out earlier also becomes empty.
     */
    public static void vaciarCines() { listeventos.clear(); }


}
