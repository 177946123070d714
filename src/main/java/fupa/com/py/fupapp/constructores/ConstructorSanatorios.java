/*
 * Holds two static lists, health centres and service types, that start empty and are filled by
 * background threads calling a ClienteServicioManager. The loaders start their threads and return
 * at once, so a read right after loading can still see the old, empty list. filtrarTipoServicio
 * swaps the service-type list for the items allowed to the logged-in user, so it only has an
 * effect after that list has loaded. Once filtered and non-empty, the list is not fetched again.
 */
package fupa.com.py.fupapp.constructores;

import android.content.Context;

import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.Agenteclientetiposervicio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Sanatorios;

import java.util.ArrayList;

public class ConstructorSanatorios {
    // volatile, so a list that a load thread puts in place is seen by the threads that read it.
    private static volatile ArrayList<Sanatorios> sanatorios = new ArrayList<>();
    /**
     * Replaced wholesale by the loaders and by the filter, never edited in place.
     */
    private static volatile ArrayList<Agenteclientetiposervicio> listTipoServicio = new ArrayList<>();

    /**
     * Starts one thread for each list that is still empty; a list that already has entries is left
     * alone.
     */
    public static void cargarListas(Context context)
    {
        final ClienteServicioManager manager = new ClienteServicioManager();

        System.out.println("CARGANDO SANATORIOS");

        try {
            // A failed or non-OK load leaves the list empty, so the next call to this method tries
            // again.
            if(sanatorios.size()==0)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Respuesta respuesta = manager.getSanatorios();

                            // Only an "OK" state, matched in any letter case, replaces the list. A
                            // null state throws here and ends up in the catch below.
                            if(respuesta.getEstado().equalsIgnoreCase("OK"))
                            {
                                sanatorios = (ArrayList<Sanatorios>) respuesta.getDatos();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            if(listTipoServicio.size()==0)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Here no state is checked: whatever getDatos holds is cast and
                            // assigned.
                            ArrayList<Agenteclientetiposervicio> lista = (ArrayList<Agenteclientetiposervicio>)manager.getTipoServicios().getDatos();

                            listTipoServicio = lista;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static ArrayList<Agenteclientetiposervicio> getTipoServicio()
    {
        final ClienteServicioManager manager = new ClienteServicioManager();

            // The same load as in cargarListas. The current list is returned without waiting, so
            // the first call normally gets the empty list.
            if(listTipoServicio.size()==0)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayList<Agenteclientetiposervicio> lista = (ArrayList<Agenteclientetiposervicio>)manager.getTipoServicios().getDatos();

                            listTipoServicio = lista;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        return listTipoServicio;
    }

    public static void filtrarTipoServicio()
    {
        ArrayList<Agenteclientetiposervicio> lista = new ArrayList<>();

        try {
            for (Agenteclientetiposervicio item : listTipoServicio) {
                // The beneficiary type picks which limit is tested; for example, type 2 keeps only
                // items whose getLimitecliente() is above zero. A type outside 1 to 6 matches no
                // case, so nothing is kept.
                switch (CredentialValues.getLoginData().getUsuario().getTipobeneficiario()) {
                    case 1: { //COLABORADOR
                        if (item.getAgenteclientegruposervicio().getLimitecolaborador() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                    case 2: {
                        if (item.getAgenteclientegruposervicio().getLimitecliente() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                    case 3: {
                        if (item.getAgenteclientegruposervicio().getLimite() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                    case 4: {
                        if (item.getAgenteclientegruposervicio().getLimiteclienteempresa() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                    case 5: { //CLUB CLIENTE
                        if (item.getAgenteclientegruposervicio().getLimiteclubcliente() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                    case 6: {
                        if (item.getAgenteclientegruposervicio().getLimitesegurofamiliar() > 0) {
                            lista.add(item);
                        }
                        break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // An exception part-way through still lets the assignment below run, keeping only the
            // items collected so far.
            ex.printStackTrace();
        }

        // Each filtering pass can only narrow the list further, and a non-empty result stops
        // getTipoServicio from fetching the full list again.
        listTipoServicio = lista;

    }

    public static ArrayList<Sanatorios> getListSanatorios() {

        sanatorios.size();

        // The current list is returned as it is, empty until a load thread succeeds.
        return sanatorios;
    }

}
