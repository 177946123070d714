/*
 * Caches benefit records in a public static list: getBeneficios fetches them through
 * BeneficioManager only while that list is empty and the device is online, and otherwise returns
 * the cached list as it is.
 */
package fupa.com.py.fupapp.pojo;

import android.content.Context;

import fupa.com.py.fupapp.api.beneficio.manager.BeneficioManager;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.utilities.Utilities;

import java.util.ArrayList;

public class BeneficioRepo {
    public static ArrayList<Beneficio> oldBeneficios = new ArrayList<Beneficio>();


    public static ArrayList<Beneficio> getBeneficios(Context context){

        // Once a fetch has filled the list, later calls skip the network entirely; a fetch that
        // yields an empty list leaves it empty, so the next call tries again.
        if(oldBeneficios.isEmpty()) {

            BeneficioManager manager = new BeneficioManager();

            try {
                if (Utilities.isOnline(context) && (Utilities.isNetworkConnected(context))) {
                    System.out.println("Internet");
                    Object[]result =manager.getBeneficios(context);
                    // Only the first element of the manager's result array is used; an exception
                    // here, including a failed cast, leaves the previous list in place.
                    oldBeneficios = (ArrayList<Beneficio>) result[0];
                } else {
                    System.out.println("Sin Intenet");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oldBeneficios;
    }

}
