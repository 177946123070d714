package fupa.com.py.fupapp.api.cliente.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Respuesta;

import retrofit2.Response;

/**
 * Looks up the clients of the backend.
 */
public class ClienteManager {

    /** On OK, datos is the Cliente with that document; otherwise estado and error tell why. */
    public Respuesta getClienteByDoc(String nrodoc, String tipodoc) throws Exception {
        Respuesta respuesta = null;
        try {
            Response<Respuesta> response = new RestApiAdapter().establecerConexionRest().getClienteByDoc(nrodoc, tipodoc).execute();
            respuesta = response.code() >= 400 ? null : response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (respuesta == null) {
            respuesta = new Respuesta();
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
        } else if ("OK".equals(respuesta.getEstado())) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), Cliente.class));
        }
        return respuesta;
    }
}
