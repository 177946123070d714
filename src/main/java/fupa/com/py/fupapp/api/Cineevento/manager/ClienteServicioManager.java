package fupa.com.py.fupapp.api.Cineevento.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

    public Respuesta getValesByUser() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getValesByUser(),
                new TypeToken<ArrayList<Agenteclienteservicio>>() {}.getType());
    }

    public Respuesta getValesById(Integer id) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getValesById(id), Agenteclienteservicio.class);
    }

    public Respuesta getSanatoriosByTipoServicio(Integer idservicio) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getSanatoriosByTipoServicio(idservicio),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    public Respuesta getTarifaBySanatorio(Integer idsanatorio) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getTarifaBySanatorio(idsanatorio),
                new TypeToken<ArrayList<Tarifasanatorio>>() {}.getType());
    }

    public Respuesta getBeneficiario(Integer idpersona, String nrodoc, String tipodoc) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getBenefPersonaByDocAndTipo(idpersona, nrodoc, tipodoc), Persona.class);
    }

    public Respuesta registrarVale(Agenteclienteservicio vale) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().registrarVale(gson.toJson(vale), Usuario.getIddevice(), ""), null);
    }

    public Respuesta calificarSanatorio(int id, int calificacion, String obs) throws Exception {
        return ejecutar(new RestApiAdapter().establecerPublicConexionRest().calificarSanatotio(id, calificacion, obs), null);
    }

    /**
     * Saves the voucher's PDF in the Downloads directory under archivo; false when the server
     * does not hand it over.
     */
    public boolean descargarVale(Integer id, String archivo) throws Exception {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(ConstantesRestApi.VIEW_VALE + id).openConnection();
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());
        try {
            return urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                    && FileStorage.saveToDownloadDirectory(urlConnection.getInputStream(), archivo);
        } finally {
            urlConnection.disconnect();
        }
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
