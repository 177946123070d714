package fupa.com.py.fupapp.api.franquicia.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.franquicia.manager.model.ProformaDTO;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Franchise calls of the backend: client availability, the SMS code, the credit request and the
 * proformas of a month; each waits for its reply.
 */
public class FranquiciaManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    private final Endpoints endpoints = new RestApiAdapter().establecerConexionRest();

    public Respuesta getDisponibilidadCliente(String nrodoc, String tipodoc) throws Exception {
        return ejecutar(endpoints.getDisponibilidadClienteByDoc(nrodoc, tipodoc), Cliente.class);
    }

    public void solicitarCodigo(Integer idpersona, String cel, String monto, String plazo) throws Exception {
        endpoints.solictarCodigo(idpersona, cel, monto, plazo).execute();
    }

    public Respuesta enviarSolcitud(int codigo, ProformaDTO proforma) throws Exception {
        return ejecutar(endpoints.enviarSolicitud(codigo, gson.toJson(proforma)), null);
    }

    public Respuesta getProformas(int mes, int anio) throws Exception {
        return ejecutar(endpoints.obetenerProformas(mes, anio), new TypeToken<ArrayList<ProformaDTO>>() {}.getType());
    }

    /**
     * Runs the call; on an OK reply datos is read again as tipo, otherwise the reply's error
     * (or the HTTP failure) is returned.
     */
    private Respuesta ejecutar(Call<Respuesta> call, Type tipo) throws Exception {
        Respuesta respuesta = new Respuesta();
        Response<Respuesta> response = call.execute();
        if (response.code() >= 400 || response.body() == null) {
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
            return respuesta;
        }
        respuesta = response.body();
        if ("OK".equals(respuesta.getEstado()) && tipo != null) {
            respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), tipo));
        }
        return respuesta;
    }
}
