/*
 * Holds one Gson with a day-only date format and one Endpoints that all four franchise calls
 * share. Availability and the proforma list return a Respuesta whose datos has the requested type.
 * solicitarCodigo only fires its request. enviarSolcitud sends the SMS code together with the
 * proforma as JSON.
 */
package fupa.com.py.fupapp.api.franquicia.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.franquicia.manager.model.ProformaDTO;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * Franchise calls of the backend: client availability, the SMS code, the credit request and the
 * proformas of a month; each waits for its reply.
 */
public class FranquiciaManager {

    /**
     * Writes java.util.Date values in the proforma JSON as a four-digit year, month and day joined
     * by hyphens, without a time of day.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    private final Endpoints endpoints = new RestApiAdapter().establecerConexionRest();

    public Respuesta getDisponibilidadCliente(String nrodoc, String tipodoc) throws Exception {
        return RestApiAdapter.ejecutar(endpoints.getDisponibilidadClienteByDoc(nrodoc, tipodoc), Cliente.class);
    }

    public void solicitarCodigo(Integer idpersona, String cel, String monto, String plazo) throws Exception {
        // The call runs synchronously and its reply is never read, so only an exception thrown by
        // execute reaches the caller.
        endpoints.solictarCodigo(idpersona, cel, monto, plazo).execute();
    }

    public Respuesta enviarSolcitud(int codigo, ProformaDTO proforma) throws Exception {
        // codigo travels as its own argument next to the proforma JSON; null is passed as the
        // datos type.
        return RestApiAdapter.ejecutar(endpoints.enviarSolicitud(codigo, gson.toJson(proforma)), null);
    }

    public Respuesta getProformas(int mes, int anio) throws Exception {
        // mes and anio go to the endpoint unchecked; datos comes back as an ArrayList of
        // ProformaDTO.
        return RestApiAdapter.ejecutar(endpoints.obetenerProformas(mes, anio), new TypeToken<ArrayList<ProformaDTO>>() {}.getType());
    }
}
