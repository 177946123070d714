/*
 * Wraps the member-service endpoints of the backend. Each REST method builds a new Retrofit client
 * through RestApiAdapter and runs one call synchronously via RestApiAdapter.ejecutar. On an OK
 * reply datos is converted to the list or object type given, while calls with a null type leave
 * datos as parsed. Because the calls block, they must run off the UI thread, as ValesAdapter does.
 * getSanatorios, getTipoServicios and calificarSanatorio use the client without a token.
 * descargarVale streams the PDF over HttpURLConnection instead.
 */
package fupa.com.py.fupapp.api.Cineevento.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.pojo.Agenteclienteservicio;
import fupa.com.py.fupapp.api.pojo.Agenteclientetiposervicio;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Persona;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Sanatorios;
import fupa.com.py.fupapp.api.pojo.Tarifasanatorio;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.config.ConstantesRestApi;
import fupa.com.py.fupapp.utilities.FileStorage;

/**
 * Member services of the backend; each call waits for its reply and hands datos on in the type
 * that its callers read.
 */
public class ClienteServicioManager {

    /**
     * Uses the yyyy-MM-dd date format, the same one ejecutar uses when reading dates. It is used
     * only to serialize the voucher in registrarVale.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    public Respuesta getSanatorios() throws Exception {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose.
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerPublicConexionRest().getSanatorios(),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    public Respuesta getTipoServicios() throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerPublicConexionRest().getTipoServicios(),
                new TypeToken<ArrayList<Agenteclientetiposervicio>>() {}.getType());
    }

    public Respuesta getCines() throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getCines(),
                new TypeToken<ArrayList<fupa.com.py.fupapp.pojo.Cineevento>>() {}.getType());
    }

    public Respuesta reservarCine(Integer idcineevento, Integer cantidad) throws Exception {
        // A null type leaves datos as Gson parsed it.
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().reservarCine(idcineevento, cantidad), null);
    }

    public Respuesta anularVale(Integer id) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().anularVale(id), null);
    }

    public Respuesta getValesByUser() throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getValesByUser(),
                new TypeToken<ArrayList<Agenteclienteservicio>>() {}.getType());
    }

    public Respuesta getValesById(Integer id) throws Exception {
        // This call returns a single voucher, so the class itself is the type. ValesAdapter casts
        // datos to Agenteclienteservicio.
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getValesById(id), Agenteclienteservicio.class);
    }

    public Respuesta getSanatoriosByTipoServicio(Integer idservicio) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getSanatoriosByTipoServicio(idservicio),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    public Respuesta getTarifaBySanatorio(Integer idsanatorio) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getTarifaBySanatorio(idsanatorio),
                new TypeToken<ArrayList<Tarifasanatorio>>() {}.getType());
    }

    public Respuesta getBeneficiario(Integer idpersona, String nrodoc, String tipodoc) throws Exception {
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().getBenefPersonaByDocAndTipo(idpersona, nrodoc, tipodoc), Persona.class);
    }

    public Respuesta registrarVale(Agenteclienteservicio vale) throws Exception {
        // The voucher is sent as a JSON string together with the device id, and the third argument
        // is an empty string.
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerConexionRest().registrarVale(gson.toJson(vale), Usuario.getIddevice(), ""), null);
    }

    public Respuesta calificarSanatorio(int id, int calificacion, String obs) throws Exception {
        // Goes through the client without a token.
        return RestApiAdapter.ejecutar(new RestApiAdapter().establecerPublicConexionRest().calificarSanatotio(id, calificacion, obs), null);
    }

    /**
     * Saves the voucher's PDF in the Downloads directory under archivo, in place of an earlier
     * copy, so it shows the voucher's current state; false when the server does not hand it over.
     */
    public boolean descargarVale(Integer id, String archivo) throws Exception {
        // The URL is VIEW_VALE with the id appended. openConnection does not connect yet, so the
        // header can still be set.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(ConstantesRestApi.VIEW_VALE + id).openConnection();
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());
        try {
            // The old file is deleted before the response code is checked, so a failed download
            // leaves no earlier copy behind.
            FileStorage.getFile(archivo).delete();
            // The && stops early: on any code other than 200 the stream is never read and the
            // method returns false.
            return urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                    && FileStorage.saveToDownloadDirectory(urlConnection.getInputStream(), archivo);
        } finally {
            // The connection is released on both return and exception, after
            // saveToDownloadDirectory has read the stream.
            urlConnection.disconnect();
        }
    }
}
