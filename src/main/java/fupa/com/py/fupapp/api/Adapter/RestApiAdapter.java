package fupa.com.py.fupapp.api.Adapter;

import com.google.gson.Gson;

import java.io.IOException;

import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.config.ConstantesRestApi;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend: public calls go without credentials, the others
 * carry the session's bearer token.
 */
public class RestApiAdapter {

    public Endpoints establecerPublicConexionRest() {
        return crear(new OkHttpClient(), new Gson());
    }

    public Endpoints establecerConexionRest() {
        return establecerConexionRestDate(new Gson());
    }

    public Endpoints establecerConexionRestDate(Gson gson) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + CredentialValues.getAccessTokenString())
                        .build());
            }
        }).build();
        return crear(client, gson);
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
