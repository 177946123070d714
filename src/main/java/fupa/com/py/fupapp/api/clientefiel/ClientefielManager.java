package fupa.com.py.fupapp.api.clientefiel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Misaldo;
import fupa.com.py.fupapp.api.pojo.Premioclientefiel;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * Loyal-client services of the backend; each call waits for its reply and hands datos on in the
 * type that its callers read.
 */
public class ClientefielManager {

    /**
     * datos is read as a single Misaldo object.
     */
    public Respuesta getMiSaldoByPersona(Integer idpersona) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getMiSaldoByPersona(idpersona), Misaldo.class);
    }

    /**
     * datos is read as a single Integer.
     */
    public Respuesta getPuntosByPersona(Integer idpersona) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getPuntosByPersona(idpersona), Integer.class);
    }

    /**
     * The TypeToken keeps the list's element type, which ArrayList.class would lose, so datos
     * holds Premioclientefiel objects.
     */
    public Respuesta getAllPremiosHabilitados() throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getAllPremiosHabilitados(),
                new TypeToken<ArrayList<Premioclientefiel>>() {}.getType());
    }
}
