package fupa.com.py.fupapp.api.clientefiel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Misaldo;
import fupa.com.py.fupapp.api.pojo.Premioclientefiel;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loyal-client services of the backend; each call waits for its reply and hands datos on in the
 * type that its callers read.
 */
public class ClientefielManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    public Respuesta getMiSaldoByPersona(Integer idpersona) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getMiSaldoByPersona(idpersona), Misaldo.class);
    }

    public Respuesta getPuntosByPersona(Integer idpersona) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getPuntosByPersona(idpersona), Integer.class);
    }

    public Respuesta getAllPremiosHabilitados() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getAllPremiosHabilitados(),
                new TypeToken<ArrayList<Premioclientefiel>>() {}.getType());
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
        if ("OK".equals(respuesta.getEstado())) {
            respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), tipo));
        }
        return respuesta;
    }
}
