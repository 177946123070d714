package fupa.com.py.fupapp.api.concurso.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.concurso.model.EmpresaDTO;
import fupa.com.py.fupapp.api.concurso.model.ResumenCapitanDTO;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Contest calls of the backend: register a prospective client and the member's, the captain's
 * and the companies' totals; each waits for its reply.
 */
public class ConcursoManager {

    private final Gson gson = new Gson();
    private final Endpoints endpoints = new RestApiAdapter().establecerConexionRest();

    public Respuesta registrarSolicitud(SolicitudtarjetaclubDTO solicitud) throws Exception {
        return ejecutar(endpoints.registrarConcursoSolicitud(gson.toJson(solicitud)), null);
    }

    public Respuesta getSolicitudesUsuario() throws Exception {
        return ejecutar(endpoints.getConcursoTotalUsuario(), new TypeToken<ArrayList<SolicitudtarjetaclubDTO>>() {}.getType());
    }

    public Respuesta getResumenCapitan() throws Exception {
        return ejecutar(endpoints.getConcursoTotalCapitan(), new TypeToken<ArrayList<ResumenCapitanDTO>>() {}.getType());
    }

    public Respuesta getTotalesEmpresas() throws Exception {
        return ejecutar(endpoints.getConcursoTotalEmpresas(), new TypeToken<ArrayList<EmpresaDTO>>() {}.getType());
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
