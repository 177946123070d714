package fupa.com.py.fupapp.api.Adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Type;

import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.config.ConstantesRestApi;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend: public calls go without credentials, the others
 * carry the session's bearer token.
 */
public class RestApiAdapter {

    /**
     * A plain client with no interceptor, so these requests carry no Authorization header.
     */
    public Endpoints establecerPublicConexionRest() {
        return crear(new OkHttpClient(), new Gson());
    }

    public Endpoints establecerConexionRest() {
        return establecerConexionRestDate(new Gson());
    }

    /**
     * The gson argument lets callers pick the converter, for instance for date formats.
     */
    public Endpoints establecerConexionRestDate(Gson gson) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read on each request, so one replaced after the client was built is
                // still used.
                return chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + CredentialValues.getAccessTokenString())
                        .build());
            }
        }).build();
        return crear(client, gson);
    }

    /**
     * Runs the call and waits for its reply; on an OK reply datos is read again as tipo (when
     * given), otherwise the reply's error (or the HTTP failure) is returned.
     */
    public static Respuesta ejecutar(Call<Respuesta> call, Type tipo) throws Exception {
        Respuesta respuesta = new Respuesta();
        retrofit2.Response<Respuesta> response = call.execute();
        // Any 4xx/5xx code or empty body becomes a generic ERROR. The server's error body is not
        // read.
        if (response.code() >= 400 || response.body() == null) {
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
            return respuesta;
        }
        respuesta = response.body();
        // With tipo null, datos is left as the converter produced it; a bare JSON number then is a
        // Double.
        if ("OK".equals(respuesta.getEstado()) && tipo != null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            // datos first arrives as generic Gson maps and lists. It is written back to JSON and
            // parsed into tipo, reading dates as yyyy-MM-dd.
            respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), tipo));
        }
        return respuesta;
    }

    private Endpoints crear(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(ConstantesRestApi.ROOT_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Endpoints.class);
    }
}
