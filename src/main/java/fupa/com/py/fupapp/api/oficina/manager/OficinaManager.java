package fupa.com.py.fupapp.api.oficina.manager;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.pojo.OficinaRepo;
import fupa.com.py.fupapp.pojo.Oficinas;
import fupa.com.py.fupapp.utilities.JsonHelper;

import java.io.BufferedInputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/**
 * Fetches the office list for the app language; returns a one-slot array whose slot holds a List
 * of Oficinas or the local fallback.
 */
public class OficinaManager {

    public Object[] getOficinas(Context context) throws Exception {
        // Allows network on the calling thread; without it a call from the main thread would raise
        // NetworkOnMainThreadException.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        Respuesta respuesta = new Respuesta();
        String idioma = context.getResources().getString(R.string.idioma_app);
        Object[] lista = new Object[1];
        // The language string from resources is the last path segment, so each translation selects
        // its own office list.
        URL url = new URL("https://apps.offices-service.example/fupapp-rest/public/offices/" + idioma);
        System.out.println("Url: " + url);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        //Establece propiedades genericas que se enviaran a la clase
        urlConnection.setRequestProperty("Content-Type", "application/json");
        //el tipo del metodo que se enviara a la clase
        urlConnection.setRequestMethod("GET");
        // A server that stalls while answering gives up after the same 5 seconds as the connect.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);

        //TODO codes below 400 indicates are ok
        int statusCode = urlConnection.getResponseCode();
        System.out.println("La respuesta de getOficinas es: " + statusCode);
        if (statusCode >= 400) {
            BufferedInputStream in = new BufferedInputStream(urlConnection.getErrorStream());
            // The "\A" delimiter makes next() return the whole stream as one token; an empty body
            // leaves the default "".
            Scanner scanner = new Scanner(in).useDelimiter("\\A");
            String response = "";
            if (scanner.hasNext()) {
                response = scanner.next();
            }
            // On an HTTP error the caller gets the locally stored offices.
            lista[0] = OficinaRepo.cargarOficinas(context);
        } else {
            //TODO all is well
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            Scanner scanner = new Scanner(in).useDelimiter("\\A");
            String result = "";
            if (scanner.hasNext()) {
                result = scanner.next();
            }

            try {
                Respuesta r = JsonHelper.fromJson(result, Respuesta.class);
                // datos is re-serialized to JSON so Gson can parse it again as a typed list, since
                // the generic Respuesta holds it untyped.
                String jsonString = new Gson().toJson(r.getDatos());
                System.out.println("El dato desserializado es: " + jsonString);
                Type listType = new TypeToken<List<Oficinas>>() {}.getType();
                List<Oficinas> listReturndata = new Gson().fromJson(jsonString, listType);
                System.out.println("la lista de oldBeneficios es: " + listReturndata.size());
                lista[0] = listReturndata;
            } catch (JsonSyntaxException ex) {
                Log.i("ERROR", "PARSEO ");
                // Malformed JSON, like any other parsing failure, falls back to the locally
                // stored offices.
                lista[0] = OficinaRepo.cargarOficinas(context);
            } catch (Exception e) {
                e.printStackTrace();
                lista[0] = OficinaRepo.cargarOficinas(context);
            }
        }

        return lista;
    }
}
