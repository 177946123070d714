/*
 * Groups the agent-request calls. They cover parameters, destinations, requests by state,
 * confirmed requests by month and year, sending, confirmation and image upload. Each call gets a
 * fresh authenticated client from endpoints() and goes through esperar. esperar runs the call
 * synchronously with RestApiAdapter.ejecutar and turns an exception into an ERROR reply, so a
 * failed call comes back as a reply rather than being thrown. subirImagen sends a multipart
 * request directly and only prints its HTTP code.
 */
package fupa.com.py.fupapp.api.agente.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.pojo.AdjuntoSolicitudAgente;
import fupa.com.py.fupapp.api.pojo.AgenteParametro;
import fupa.com.py.fupapp.api.pojo.Destinosolicitudagente;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Calls of the agent's requests: limits, destinations, lists by state, sending, attachments and
 * confirmation. Each call waits for its reply and returns it as a Respuesta.
 */
public class AgenteManager {

    /**
     * The type shared by the four list calls, built once.
     */
    private static final Type LISTA_SOLICITUDES = new TypeToken<ArrayList<SolicitudAgente>>(){}.getType();

    /**
     * A new client for every call, carrying the token current when each request is sent.
     */
    private Endpoints endpoints() {
        return new RestApiAdapter().establecerConexionRest();
    }

    public Respuesta getParametrosSolicitudAgente() throws Exception {
        // A single parameters object, so the class itself is the type.
        return esperar(endpoints().getParametrosSolicitudAgente(), AgenteParametro.class);
    }

    public Respuesta getDestinosSolicitudAgente() throws Exception {
        return esperar(endpoints().getDestinosSolicitudAgente(), new TypeToken<ArrayList<Destinosolicitudagente>>(){}.getType());
    }

    public Respuesta getPendientesSolicitudAgente() throws Exception {
        return esperar(endpoints().getPendientesSolicitudAgente(), LISTA_SOLICITUDES);
    }

    public Respuesta getAprobadosSolicitudAgente() throws Exception {
        return esperar(endpoints().getAprobadosSolicitudAgente(), LISTA_SOLICITUDES);
    }

    public Respuesta getRechazadosSolicitudAgente() throws Exception {
        return esperar(endpoints().getRechazadosSolicitudAgente(), LISTA_SOLICITUDES);
    }

    public Respuesta getConfirmadosByParamsSolicitudAgente(int mes, int anio) throws Exception {
        // mes and anio are forwarded as given, with no range check here.
        return esperar(endpoints().getConfirmadosByParamsSolicitudAgente(mes, anio), LISTA_SOLICITUDES);
    }

    /** datos of the reply is the new request's number, as the JSON number it came in. */
    public Respuesta enviarSolicitudAgente(SolicitudAgente solicitudAgente) throws Exception {
        return esperar(endpoints().enviarSolicitudAgente(solicitudAgente), null);
    }

    public Respuesta confirmarSolicitudAgente(Integer idsolicitud) throws Exception {
        // A null type leaves datos as Gson parsed it.
        return esperar(endpoints().confirmarSolicitudAgente(idsolicitud), null);
    }

    /** Uploads the file named by adjunto.getAdjunto() as an attachment of its request. */
    public void subirImagen(AdjuntoSolicitudAgente adjunto, Context context) throws Exception {
        // The path is treated as a local file. RequestBody.create declares it as image/jpeg
        // whatever its real content is.
        File file = new File(adjunto.getAdjunto());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The form part is named "imagen" and uses the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("imagen", file.getName(), requestFile);
        // The request id and the attachment type travel as plain form-text parts next to the file
        // part.
        Response<ResponseBody> response = endpoints().subirArchivoSolicitudAgente(
                RequestBody.create(MultipartBody.FORM, String.valueOf(adjunto.getIdsolicitudagente())),
                RequestBody.create(MultipartBody.FORM, adjunto.getTipo()), part).execute();
        // The reply is not turned into a Respuesta; only its status code is printed.
        System.out.println("Adjunto " + adjunto.getTipo() + ": " + response.code());
    }

    /**
     * RestApiAdapter.ejecutar, with a failed call answered as an error reply instead of thrown.
     */
    private Respuesta esperar(Call<Respuesta> call, Type tipo) {
        try {
            // The type is passed through unchanged, so datos is converted exactly as in ejecutar.
            return RestApiAdapter.ejecutar(call, tipo);
        } catch (Exception e) {
            e.printStackTrace();
            // The message matches ejecutar's text for HTTP failures, so a caller sees a thrown
            // exception and an HTTP error the same way.
            Respuesta respuesta = new Respuesta();
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
            return respuesta;
        }
    }
}
