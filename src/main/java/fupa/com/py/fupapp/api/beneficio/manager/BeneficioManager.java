/*
 * Fetches the benefit list for the app's configured language through a blocking HttpURLConnection
 * GET on the calling thread. The Respuesta envelope is unwrapped, and its datos are read as a
 * List<Beneficio>. Any status of 400 or above, an I/O error or a parse failure is thrown to the
 * caller.
 */
package fupa.com.py.fupapp.api.beneficio.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.utilities.JsonHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

public class BeneficioManager {

    /**
     * Returns a one-element array whose element 0 is the parsed List<Beneficio>.
     */
    public Object[] getBeneficios(Context context) throws Exception {
        int responseCode;
        // Permite hacer la peticion de red en el hilo actual
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The relaxed policy stays on this thread after the method returns, not only during this
        // call.
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();
        Resources resources = context.getResources();
        // The string becomes the last URL segment, so each locale's value of idioma_app picks the
        // language of the list.
        String idioma = resources.getString(R.string.idioma_app);
        // Get Json with oldBeneficios
        Object[] oldBeneficios = new Object[1];
        URL url = new URL("https://apps.backend.example/fupapp-rest/public/benefits/"+idioma);
        System.out.println("Url: "+url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        // A server that stops answering fails the call after 10 s, as the app's other calls do.
        conn.setReadTimeout(10000);
        // getResponseCode sends the request and waits for the status, so the 5 s connect and 10 s
        // read timeouts apply here.
        responseCode=conn.getResponseCode();
        System.out.println("La respuesta de getloans es: "+responseCode);
        if(responseCode >= 400) {
            InputStream errorStream = new BufferedInputStream(conn.getErrorStream());
            // The \A delimiter makes Scanner return the whole stream as one token, and the hasNext
            // check turns an empty body into "".
            Scanner s2 = new Scanner(errorStream).useDelimiter("\\A");
            String response = s2.hasNext() ? s2.next() : "";
            s2.close();
            conn.disconnect();
            // An error status is a failure for the caller, not a list.
            throw new Exception("La respuesta de getBeneficios es: " + responseCode + " " + response);
        }
        else{
            InputStream in = new BufferedInputStream(conn.getInputStream());
            Scanner s = new Scanner(in).useDelimiter("\\A");
            String response = s.hasNext() ? s.next() : "";
            s.close();
            conn.disconnect();
            try {
                respuesta = JsonHelper.fromJson(response, Respuesta.class);
                // Turning datos back into JSON text lets Gson read it a second time with the
                // concrete List<Beneficio> type from the TypeToken.
                String datos = new Gson().toJson(respuesta.getDatos());   // aqui serializamos de nuevo los datos
                System.out.println("El dato desserializado es: " + datos);
                // Now that we have the JSon string, lets convert the list with gson Libs
                Type listType = new TypeToken<List<Beneficio>>() {
                }.getType();
                List<Beneficio> o = new Gson().fromJson(datos, listType);
                System.out.println("la lista de oldBeneficios es: "+ o.size());
                oldBeneficios[0] = o;
            } catch (JsonSyntaxException e) {
                Log.i("ERROR", "PARSEO " + e.getMessage());
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        return oldBeneficios;
    }

}
