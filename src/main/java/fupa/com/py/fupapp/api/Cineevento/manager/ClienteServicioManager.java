package fupa.com.py.fupapp.api.Cineevento.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Agenteclientetiposervicio;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Sanatorios;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Member services of the backend; each call waits for its reply and hands datos on in the type
 * that its callers read.
 */
public class ClienteServicioManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    public Respuesta getSanatorios() throws Exception {
        return ejecutar(new RestApiAdapter().establecerPublicConexionRest().getSanatorios(),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    public Respuesta getTipoServicios() throws Exception {
        return ejecutar(new RestApiAdapter().establecerPublicConexionRest().getTipoServicios(),
                new TypeToken<ArrayList<Agenteclientetiposervicio>>() {}.getType());
    }

    // issue 4
    public Respuesta getCines() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getCines(),
                new TypeToken<ArrayList<fupa.com.py.fupapp.pojo.Cineevento>>() {}.getType());
    }

    public Respuesta reservarCine(Integer idcineevento, Integer cantidad) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().reservarCine(idcineevento, cantidad), null);
    }

    // issue 5
    public Respuesta anularVale(Integer id) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().anularVale(id), null);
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
