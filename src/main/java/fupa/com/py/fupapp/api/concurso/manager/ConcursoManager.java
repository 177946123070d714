/*
 * Builds one Endpoints when the manager is created and shares it across its four contest calls.
 * registrarSolicitud posts a DTO as a JSON string. The three queries pass the type that datos
 * should take, so callers can cast datos straight to an ArrayList of the matching DTO, as the
 * contest list fragments do.
 */
package fupa.com.py.fupapp.api.concurso.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.concurso.model.EmpresaDTO;
import fupa.com.py.fupapp.api.concurso.model.ResumenCapitanDTO;
import fupa.com.py.fupapp.api.concurso.model.SolicitudtarjetaclubDTO;
import fupa.com.py.fupapp.api.pojo.Respuesta;

/**
 * Contest calls of the backend: register a prospective client and the member's, the captain's
 * and the companies' totals; each waits for its reply.
 */
public class ConcursoManager {

    /**
     * Plain Gson with default settings: fields left null are omitted from the JSON it writes.
     */
    private final Gson gson = new Gson();
    /**
     * Created once for each ConcursoManager, so a caller that keeps one manager reuses this
     * connection setup for every call.
     */
    private final Endpoints endpoints = new RestApiAdapter().establecerConexionRest();

    public Respuesta registrarSolicitud(SolicitudtarjetaclubDTO solicitud) throws Exception {
        // No type is passed for datos, so this caller only learns estado and error from the reply.
        return RestApiAdapter.ejecutar(endpoints.registrarConcursoSolicitud(gson.toJson(solicitud)), null);
    }

    public Respuesta getSolicitudesUsuario() throws Exception {
        // The anonymous TypeToken subclass keeps ArrayList<SolicitudtarjetaclubDTO> at runtime;
        // ArrayList.class alone would lose the element type to erasure.
        return RestApiAdapter.ejecutar(endpoints.getConcursoTotalUsuario(), new TypeToken<ArrayList<SolicitudtarjetaclubDTO>>() {}.getType());
    }

    public Respuesta getResumenCapitan() throws Exception {
        return RestApiAdapter.ejecutar(endpoints.getConcursoTotalCapitan(), new TypeToken<ArrayList<ResumenCapitanDTO>>() {}.getType());
    }

    public Respuesta getTotalesEmpresas() throws Exception {
        return RestApiAdapter.ejecutar(endpoints.getConcursoTotalEmpresas(), new TypeToken<ArrayList<EmpresaDTO>>() {}.getType());
    }
}
