/*
 * Calls two REST endpoints over HttpURLConnection with a bearer token and turns the JSON replies
 * into app objects. getPrestamos sends a GET with the caller's token and converts the Respuesta
 * envelope's datos into a list of Prestamo. solicitarPrestamo sends a POST built from a Solicitud,
 * using the token held by CredentialValues, and returns the parsed envelope. Both read the whole
 * body at once through a Scanner. The class keeps no fields, so calls share no state.
 */
package fupa.com.py.fupapp.api.proforma.manager;

import android.os.StrictMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.pojo.Prestamo;
import fupa.com.py.fupapp.pojo.Solicitud;
import fupa.com.py.fupapp.utilities.JsonHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ProformaManager {

    public List<Prestamo> getPrestamos(Token token, String numero_documento) throws Exception {
        Respuesta respuesta = new Respuesta();
        URL url = new URL("https://apps.lender.example/fupapp-rest/private/loans-info//" + numero_documento);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        String authorization = "Bearer " + token.getAccess_token();
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Authorization", authorization);

        // getResponseCode sends the request and blocks until the server answers. Unlike
        // solicitarPrestamo, this method does not relax StrictMode, so the caller decides which
        // thread runs it.
        int responseCode = urlConnection.getResponseCode();
        List<Prestamo> prestamos = new ArrayList<>();
        // Any 4xx or 5xx status yields an empty list instead of an exception, so callers cannot
        // tell a failure from an account with no loans.
        if(responseCode >= 400) {
            InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
            // The \A delimiter matches only at the start of input, so the whole stream comes back
            // as a single token.
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
            // The error body is read but not used
            if (scanner.hasNext()) {
                scanner.next();
            }
        } else {
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
            String s;
            // An empty body gives an empty string rather than a NoSuchElementException from
            // next().
            s = scanner.hasNext() ? scanner.next() : "";
            respuesta = JsonHelper.fromJson(s, Respuesta.class);

            // The cast throws ClassCastException if datos is not an ArrayList. If datos is null,
            // Gson writes "null" and fromJson returns null, so the method then returns null rather
            // than an empty list.
            ArrayList<Object> objetos = (ArrayList<Object>) respuesta.getDatos();
            // The anonymous TypeToken subclass keeps the generic type List<Prestamo>, which
            // erasure would otherwise drop.
            Type listType = new TypeToken<List<Prestamo>>(){}.getType();
            // datos holds untyped objects, so it is written back to JSON and parsed again with the
            // TypeToken to turn each element into a Prestamo.
            prestamos = new Gson().fromJson(new Gson().toJson(objetos), listType);
        }

        return prestamos;
    }


    public Respuesta solicitarPrestamo(Solicitud solicitud) throws Exception {
        // Relaxes StrictMode for the calling thread during this call only; the caller's policy is
        // put back before the method returns or throws.
        StrictMode.ThreadPolicy anterior = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            Respuesta respuesta = new Respuesta();
            System.out.println("la url es: " + "https://apps.lender.example/fupapp-rest/private/loans-request/"+ solicitud.getMonto() +"/"+solicitud.getPlazo()+"/"+solicitud.getIngreso()+"/"+solicitud.getArea());
            // Monto, plazo, ingreso and area become path segments through string concatenation of
            // their toString values; a null field becomes the text null in the path.
            URL url = new URL("https://apps.lender.example/fupapp-rest/private/loans-request/"+ solicitud.getMonto() +"/"+solicitud.getPlazo()+"/"+solicitud.getIngreso()+"/"+solicitud.getArea());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The token comes from the static CredentialValues, not from a parameter as in
            // getPrestamos.
            String authorization = "Bearer " + CredentialValues.getAccessTokenString();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", authorization);

            int respCode = conn.getResponseCode();
            String s = "";
            // An error body is parsed as a Respuesta too, so callers receive the server's error
            // envelope rather than an exception.
            if (respCode >= 400) {
                InputStream inputStream = new BufferedInputStream(conn.getErrorStream());
                Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
                s = scanner.hasNext() ? scanner.next() : "";
                System.out.println("El error es: " + s);
                respuesta = JsonHelper.fromJson(s, Respuesta.class);
            } else {
                InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
                s = scanner.hasNext() ? scanner.next() : "";
                respuesta = JsonHelper.fromJson(s, Respuesta.class);
                System.out.println("La respuesta es: " + respuesta.getEstado());
            }

            // Releases the connection only after the body has been fully read on either branch.
            conn.disconnect();
            return respuesta;
        } finally {
            StrictMode.setThreadPolicy(anterior);
        }
    }
}
