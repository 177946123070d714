package fupa.com.py.fupapp.api.cliente.manager;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Cliente;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * Looks up the clients of the backend.
 */
public class ClienteManager {

    /** On OK, datos is the Cliente with that document; otherwise estado and error tell why. */
    public Respuesta getClienteByDoc(String nrodoc, String tipodoc) throws Exception {
        // Any Exception from the call or from reading the reply becomes an ERROR envelope with a
        // generic text, so callers get estado rather than an exception.
        try {
            return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getClienteByDoc(nrodoc, tipodoc), Cliente.class);
        } catch (Exception e) {
            e.printStackTrace();
            Respuesta respuesta = new Respuesta();
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
            return respuesta;
        }
    }
}
