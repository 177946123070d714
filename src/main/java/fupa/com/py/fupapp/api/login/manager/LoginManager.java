/*
 * Wraps the app's account and profile REST calls: sign-in, sign-out, registration, password
 * recovery and change, device id update, profile image upload, person lookup, account activation,
 * mail, app version and session checks. Two styles are used: HttpURLConnection methods that block
 * the calling thread after lifting StrictMode, read the whole reply and map any status of 400 or
 * more to an error, and Retrofit methods built through RestApiAdapter that enqueue a call and wait
 * on a one-slot queue for the callback's result. Every public method except logOut and
 * sendImageUser returns a Respuesta carrying estado, error and datos. The private endpoints read
 * the bearer token and the logged-in Usuario from CredentialValues, which this class never sets,
 * so those values must be in place before they are called. Some calls also write shared static
 * state: LoginData's fecha, Utilities.version_code and the logged-in user's image name.
 */
package fupa.com.py.fupapp.api.login.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fupa.com.py.fupapp.api.Adapter.RestApiAdapter;
import fupa.com.py.fupapp.api.Endpoints;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.api.pojo.Persona;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.Token;
import fupa.com.py.fupapp.api.pojo.Usuario;
import fupa.com.py.fupapp.utilities.JsonHelper;
import fupa.com.py.fupapp.utilities.Utilities;

import id.zelory.compressor.Compressor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every method builds its own connection or Retrofit endpoints and its own result objects, so the
 * fields are not needed between calls and one instance can serve repeated calls.
 */
public class LoginManager {
    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Delegates straight to getAccessToken, so the result is the same: estado OK with a Token in
     * datos, or ERROR with a fixed wrong-credentials message.
     */
    public Respuesta login(Usuario usuario) throws Exception {

        return getAccessToken(usuario);

    }

    /**
     * Revokes the OAuth token through the authenticated Retrofit endpoints using execute(), so it
     * blocks the calling thread until the server answers. The response is not inspected; only I/O
     * failures reach the caller, as exceptions. Unlike the HttpURLConnection methods, it does not
     * lift StrictMode first.
     */
    public void logOut() throws Exception {
        BlockingQueue blockingQueue = new ArrayBlockingQueue(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRest();
        System.out.println("Deslogueando....");
        endpoints.revokeOauthToken().execute();
        System.out.println("Eliminno el token");

    }
    /**
     * Fetches the signed-in user's profile with a bearer GET and returns it as a typed Usuario in
     * datos, or the raw error body as error text.
     */
    public Respuesta getUserInfo() throws Exception{

        // permitAll turns off StrictMode's checks on this thread so that the blocking network call
        // below is not rejected on the main thread; the policy stays on the thread after the
        // method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        System.out.println("Buscando la informacion del usuario....");
        String urlWebService =
                "https://apps.ejemplo.example/app-rest/private/user-info/";
        Respuesta respuesta =new Respuesta();
        // Only the error branch keeps this object; the success branch replaces it with the
        // server's parsed reply, estado included.
        respuesta.setEstado("OK");

        URL url = null;

        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        // The token text comes from CredentialValues; a missing or expired token is expected to
        // come back as a 4xx status and take the error branch.
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());
        int responseCode = urlConnection.getResponseCode();
        // Statuses of 400 and above are read from getErrorStream, because HttpURLConnection's
        // getInputStream throws for those codes instead of returning the body.
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            // The \A pattern matches only at the start of input, so next() returns the whole body
            // as one token; an empty body leaves hasNext false and yields an empty string.
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";

            respuesta.setEstado("ERROR");
            // The error text is the server's raw body, not parsed, so the caller may receive JSON
            // or HTML as the message.
            respuesta.setError(responseErrorStr);
        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";

            // Round-tripping datos through JSON rebuilds whatever shape the first parse gave it as
            // a Usuario; for example datos holding {"username":"jdoe"} becomes a Usuario whose
            // username is jdoe.
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            String strjson = new Gson().toJson(respuesta.getDatos());
            Usuario u= JsonHelper.fromJson(strjson, Usuario.class);
            System.out.println(strjson);
            respuesta.setDatos(u);

        }
        // Disconnecting only after the body is fully read keeps the stream usable while Scanner
        // consumes it.
        urlConnection.disconnect();
        System.out.println("RESPUESTA : "+ respuesta.toString());
        return respuesta;
    }

    /**
     * Performs an OAuth2 password grant: client credentials go in a Basic header, user credentials
     * in a form body, and a successful reply is parsed into a Token placed in datos.
     */
    public Respuesta getAccessToken(Usuario usuario) throws Exception {
        Token token = new Token();
        Respuesta respuesta = new Respuesta();
        respuesta.setEstado("OK");
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String plainClientCredentials = "CLIENT_ID:CLIENT_SECRET";

        // The client id and secret, joined by a colon, are Base64 encoded to form the HTTP Basic
        // credentials; getBytes uses the platform's default charset.
        String base64ClientCredentials = new String(new Base64().encode(plainClientCredentials.getBytes()));

        String urlWebService =
                "https://apps.ejemplo.example/app-rest//oauth/token";
        // Each value is URL-encoded as UTF-8 so characters such as & or = cannot break the form;
        // for example the password a&b is sent as a%26b. String.valueOf turns a null field into
        // the text null instead of throwing.
        String tokenParameters = "username=" + URLEncoder.encode(String.valueOf(usuario.getUsername()), "UTF-8")
                + "&password=" + URLEncoder.encode(String.valueOf(usuario.getPassword()), "UTF-8") + "&grant_type=password";
        URL url = null;

        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        // A host that does not accept the connection within 5000 ms raises a
        // SocketTimeoutException out of this method.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setRequestProperty("Authorization", "Basic " + base64ClientCredentials);
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // setDoOutput must be true before getOutputStream, otherwise HttpURLConnection refuses to
        // open a request body.
        urlConnection.setDoOutput(true);
        DataOutputStream tokenWriter = new DataOutputStream(urlConnection.getOutputStream());
        // writeBytes keeps only the low byte of each char; that is lossless here because the
        // encoded form text is plain ASCII.
        tokenWriter.writeBytes(tokenParameters);
        tokenWriter.flush();
        tokenWriter.close();
        int responseCode = urlConnection.getResponseCode();
        System.out.println("el response code es  "+ responseCode);
        // Any status of 400 or more, server errors included, is reported as wrong user or
        // password; the error body is read but its text is not used.
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            token.setAccess_token("error");
            respuesta.setEstado("ERROR");
            respuesta.setError("Usuario o Contraseña incorrecto");
        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";

            // estado stays OK from the start of the method, and the parsed Token becomes datos.
            token = JsonHelper.fromJson(responseStr, Token.class);
            respuesta.setDatos(token);
        }
        urlConnection.disconnect();

        return respuesta;

    }

    /**
     * Registers a user through the public Retrofit endpoints, sending the Usuario as JSON together
     * with the static device id, and blocks until the callback answers.
     */
    public Respuesta registrarUsuario(Usuario usuario) throws Exception {

        // The one-slot queue carries the callback's result back: take() blocks the caller until
        // onResponse or onFailure adds exactly one Respuesta, so this method must not run on the
        // thread that delivers Retrofit callbacks or it never returns.
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();

        // getIddevice is static on Usuario, so the device id is shared by every Usuario rather
        // than read from the one passed in.
        System.out.println("token en el manager: "+ Usuario.getIddevice());
        // Date fields in the Usuario are written with the date-time pattern shown, the format the
        // registration endpoint receives.
        String strJsonSend = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJson(usuario);
        System.out.println("enviando datos "+ strJsonSend);
        endpoints.registrarUsuario(strJsonSend, Usuario.getIddevice()).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                Gson gson = new Gson();
                System.out.println(response.code());
                // A status of 400 or more, or a missing body, yields a generic message, so the
                // server's own error text is dropped in those cases.
                if (response.code() >= 400 || response.body() == null) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    System.out.println("body info grabar: " + response.body().getEstado());
                    System.out.println("body info datos: " + response.body().getDatos());
                    // Copies the server's estado, error and datos into a fresh Respuesta, so the
                    // caller sees the server's own status text on success.
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
                    respuesta.setDatos(response.body().getDatos());

                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                // estado is spelled Error here but ERROR in onResponse; a caller comparing the
                // exact text has to accept both spellings as failure.
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();

    }

    /**
     * Registers a user with a blocking HttpURLConnection POST and returns the server's Respuesta
     * from either the success or the error body.
     */
    public Respuesta registerUser(Usuario usuario) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();
        System.out.println("token en el manager: "+ Usuario.getIddevice());

        // JsonHelper produces the user JSON that is sent as the value of the user field below.
        String strJsonSend = JsonHelper.toJson(usuario, Usuario.class);
        System.out.println("enviando datos "+ strJsonSend);

        String urlWebService =
                "https://apps.ejemplo.example/app-rest/public/user-register";
        URL url = null;
        System.out.println("la url es: "+ urlWebService);
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("charset", "utf-8");

        urlConnection.setRequestProperty("content-type", "application/json");
        // The body carries user=<json>&iddevice=<device id>, with both values written as they are.
        String urlParameters  =  "user="+strJsonSend+"&iddevice=" +Usuario.getIddevice() ;
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        // Both branches parse the body as Respuesta, so estado and error are whatever the server
        // sent, whether the status is an error or not.
        if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            respuesta = JsonHelper.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta es: "+ respuesta.getEstado());
        }
        urlConnection.disconnect();
        return respuesta;
    }


    /**
     * Actualiza el iddevice del usuario
     */
    public Respuesta updateIDdevice() throws Exception {
        // Lifts StrictMode on this thread, as the other blocking methods do, before any network
        // I/O.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();
        String urlWebService =
                "https://apps.ejemplo.example/app-rest/private/update/device";
        URL url = null;
        System.out.println("la url es: "+ urlWebService);
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        // Reads the access token and, below, the logged-in Usuario from CredentialValues without
        // null checks, so a sign-in must have filled both before this runs.
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenData().getAccess_token());

        String user =  CredentialValues.getLoginData().getUsuario().getUsername();
        // The current Firebase registration token is sent as the device id; Firebase's getToken
        // returns null until one has been issued, in which case the text null is concatenated into
        // the body.
        String iddevice= FirebaseInstanceId.getInstance().getToken();
        String urlParameters  =  "user="+user+"&iddevice=" + iddevice;
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        int responseCode = urlConnection.getResponseCode();
        // The year-month-day pattern set here is what lets the success branch read datos back as a
        // date.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            // An error reply is parsed as Respuesta with the same Gson, and LoginData's fecha is
            // left unchanged.
            respuesta = gson.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta= gson.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta device es: "+ respuesta.getDatos());
            // datos is serialized back to JSON and parsed as java.sql.Date with the year-month-day
            // pattern, then stored in LoginData's static fecha, which every reader of LoginData
            // then sees.
            String jsonSend = gson.toJson(respuesta.getDatos());
            final Type type = new TypeToken<Date>() {}.getType();
            Date fecha = gson.fromJson(jsonSend,type);
            LoginData.setFecha(fecha);
        }
        urlConnection.disconnect();
        return respuesta;
    }

    /**
     * Actualiza los datos del usuario
     */
    public Respuesta updateUser(Usuario  usuario) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        LoginData login = new LoginData();
        Respuesta respuesta = new Respuesta();

        // The user is serialized with JsonHelper and sent as the value of the user form field.
        String strJsonSend = JsonHelper.toJson(usuario, Usuario.class);
        System.out.println("enviando datos "+ strJsonSend);
        String urlWebService =
                "https://apps.ejemplo.example/app-rest/private/update-user-info/";
        URL url = null;
        System.out.println("la url es: "+urlWebService);
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        // The bearer value comes from getAccessTokenData().getAccess_token(), unlike getUserInfo,
        // which uses getAccessTokenString().
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenData().getAccess_token());

        String urlParameters  =  "user="+strJsonSend;
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        // Either the error or the success body is parsed as Respuesta and returned, so the
        // server's estado decides the outcome.
        if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            respuesta = JsonHelper.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta es: "+ respuesta.getEstado());
        }
        urlConnection.disconnect();
        return respuesta;
    }

    /**
     * Asks the public recovery endpoint to start password recovery for the given email, using the
     * same one-slot hand-off as registrarUsuario.
     */
    public Respuesta passwordRecovery(String email) throws Exception{
        System.out.println("passwordRecovery");
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();
        endpoints.recoveryPassword(email).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                // A status of 400 or more or a missing body gives ERROR with the generic message;
                // otherwise the body's three fields are copied.
                if (response.code() >= 400 || response.body() == null) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    System.out.println("body PasswordRecovery: " + response.body().getEstado());
                    System.out.println("body PasswordRecovery: " + response.body().getDatos());
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
                    respuesta.setDatos(response.body().getDatos());
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /**
     * Sends the email and new password to the public reset endpoint and waits for the callback, as
     * registrarUsuario does.
     */
    public Respuesta resetRecovery(String email,  String password) throws Exception{
        System.out.println("passwordRecovery");
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();
        // Both values go to Retrofit as they are; any encoding depends on how Endpoints declares
        // resetPassword.
        endpoints.resetPassword(email, password).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                if (response.code() >= 400 || response.body() == null) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    System.out.println("body resetRecovery: " + response.body().getEstado());
                    System.out.println("body resetRecovery: " + response.body().getDatos());
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
                    respuesta.setDatos(response.body().getDatos());
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /**
     * Resets a password through the public recovery endpoint with no bearer header, sending email,
     * username and password as a URL-encoded form.
     */
    public Respuesta changePassword(Usuario usuario) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();

        String urlWebService =
                "https://apps.ejemplo.example/app-rest/public/user-recover-password-reset";
        URL url = null;
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        // All three values are UTF-8 URL-encoded; a null field is sent as the text null because of
        // String.valueOf.
        String urlParameters  =  "email="+URLEncoder.encode(String.valueOf(usuario.getEmail()), "UTF-8")
                +"&username=" + URLEncoder.encode(String.valueOf(usuario.getUsername()), "UTF-8")
                +"&password=" + URLEncoder.encode(String.valueOf(usuario.getPassword()), "UTF-8");
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        // Error and success bodies are both parsed as Respuesta and returned.
        if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            respuesta = JsonHelper.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta es: "+ respuesta.getEstado());
        }
        urlConnection.disconnect();
        return respuesta;
    }


    /**
     * Changes the signed-in user's password through the private endpoint with the bearer token
     * from CredentialValues.
     */
    public Respuesta changeUserPassword(Usuario usuario) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();

        String urlWebService =
                "https://apps.ejemplo.example/app-rest/private/change-user-password/";
        URL url = null;
        System.out.println("la url es: "+urlWebService);
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenData().getAccess_token());

        // the new password travels in the username field
        String urlParameters  =  "currentpassword="+URLEncoder.encode(String.valueOf(usuario.getPassword()), "UTF-8")
                +"&newpassword=" + URLEncoder.encode(String.valueOf(usuario.getUsername()), "UTF-8");
        // The form values above are URL-encoded, so writeBytes sends plain ASCII without losing
        // any characters.
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        // Either body is parsed as Respuesta, so the server's estado tells the caller whether the
        // current password was accepted.
        if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            respuesta = JsonHelper.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta es: "+ respuesta.getEstado());
        }
        urlConnection.disconnect();
        return respuesta;
    }

    /**
     * Posts the local path text as the form field file with the bearer token; no image bytes are
     * sent by this method.
     */
    public void sendImageUser(String docPath) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Respuesta respuesta = new Respuesta();

        String urlWebService =
                "https://apps.ejemplo.example/app-rest/private/upload-user-image";
        URL url = null;
        System.out.println("la url es: "+urlWebService);
        HttpURLConnection urlConnection = null;
        url = new URL(urlWebService);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlConnection.setRequestProperty("charset", "utf-8");
        // Needs access token data in CredentialValues, read here without a null check.
        urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenData().getAccess_token());

        // docPath is placed in the body as it is.
        String urlParameters  =  "file="+docPath;
        urlConnection.setDoOutput(true);
        final DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();

        int responseCode = urlConnection.getResponseCode();

        System.out.println("el codigo de respuesta es: "+responseCode);
        // Any status of 400 or more is read from the error stream; both bodies are parsed as
        // Respuesta.
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            InputStream responseErrorBody = new BufferedInputStream(urlConnection.getErrorStream());
            java.util.Scanner s = new java.util.Scanner(responseErrorBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseErrorStr = s.hasNext() ? s.next() : "";
            System.out.println("El error es: "+ responseErrorStr);
            respuesta = JsonHelper.fromJson(responseErrorStr, Respuesta.class);

        } else {
            InputStream responseBody = new BufferedInputStream(urlConnection.getInputStream());
            java.util.Scanner s = new java.util.Scanner(responseBody).useDelimiter("\\A");  //toda la linea hasta fin de respuesta
            String responseStr = s.hasNext() ? s.next() : "";
            respuesta = JsonHelper.fromJson(responseStr, Respuesta.class);
            System.out.println("La respuesta es: "+ respuesta.getEstado());
        }
        urlConnection.disconnect();
    }

    /**
     * Uploads a profile picture as multipart through the authenticated Retrofit endpoints and, on
     * success, records the expected image name on the logged-in user; it blocks until the callback
     * answers.
     */
    public Respuesta uploadImage(final String docPath,final Context ctx) throws Exception{
        System.out.println("Subiendo la imagen: "+docPath);
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRest();
        Bitmap bitmap;
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so such a path
        // fails on the next line before any request is sent.
        bitmap = BitmapFactory.decodeFile(docPath);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes the bitmap as JPEG at quality 75 into an in-memory buffer.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
        // Inserts the bitmap into the device's image store under the title Profile, adding a new
        // entry on every call; insertImage returns null on failure, and Uri.parse then throws.
        String path = MediaStore.Images.Media.insertImage(ctx.getContentResolver(),bitmap, "Profile", null);
        Uri uri = Uri.parse(path);
        // use the File to create a Request Body
        String contenType = ctx.getContentResolver().getType(uri);
        File file = new File(docPath);
        // Compressor writes a smaller copy of the original file on disk; that copy, not the
        // decoded bitmap, is the content sent.
        File compressedImageFile = new Compressor(ctx).compressToFile(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse(contenType), compressedImageFile);
        // create MultipartBody.Part using file request-body,file name and part name
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        // A plain text part carrying the file name travels alongside the picture part.
        Call<ResponseBody> call = endpoints.upload(createPartFromString(file.getName()), part);
        System.out.println("Se llamo al responde");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                // Success is judged only by the status code; the response body is printed but not
                // parsed.
                if(response.code() >=400){
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                }else{
                    Gson gson = new Gson();
                    System.out.println("body info: " + response.body());
                    // The image name is built locally from the username, not read from the reply;
                    // for example the username jdoe gives PROFILE_jdoe.jpg. This needs login data
                    // in CredentialValues.
                    CredentialValues.getLoginData().getUsuario().setImage("PROFILE_"+CredentialValues.getLoginData().getUsuario().getUsername()+".jpg");
                    respuesta.setEstado("OK");
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /**
     * Wraps a string as a request part with the multipart/form-data media type, so the server
     * receives it as a form value beside the file.
     */
    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Obtiene la version actual de la app
     */
    public Respuesta getVersionapp(Context ctx) throws Exception{
        // Reads the published app version from the public endpoint, stores its whole-number part
        // in Utilities.version_code and waits for the callback as the other Retrofit methods do.
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();

        System.out.println("Obteniendo version de la app ");
        endpoints.getVersionApp().enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                if(response.code() >=400 || response.body() == null){
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                }else{
                    System.out.println("version de la App: " + response.body().getDatos());
                    respuesta.setEstado("OK");
                    // datos is set to the reply's text first, so it still holds that text even
                    // when parsing fails below.
                    respuesta.setDatos(String.valueOf(response.body().getDatos()));
                    try {
                        // The text is trimmed and parsed as a double, then truncated to int; for
                        // example "12.0" gives 12 and "3.9" gives 3. A null datos becomes the text
                        // null and takes the NumberFormatException path, which turns estado into
                        // ERROR.
                        Double dobleVersion  = Double.parseDouble(String.valueOf(response.body().getDatos()).trim());
                        System.out.println("version de la App: " + dobleVersion.intValue());
                        Utilities.version_code=dobleVersion.intValue();
                    } catch (NumberFormatException e) {
                        respuesta.setEstado("ERROR");
                        respuesta.setError("Ha ocurrido un error");
                    }
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /*
  Permite buscar una persona por documento de identidad
   */
    public Respuesta getPersonaByDoc(String docPath, String tipo) throws Exception{
        // Looks up a person by document through the authenticated endpoints, passing docPath and
        // tipo as they are, and returns a typed Persona in datos.
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRest();

        System.out.println("Buscando la persona.... "+ docPath);
        endpoints.getPersonaByDoc(docPath, tipo).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                if(response.code() >=400 || response.body() == null){
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                }else{
                    System.out.println("body perfil: " + response.body().getDatos());
                    respuesta.setEstado("OK");
                    respuesta.setDatos(response.body().getDatos());
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd").create();
                    // Replaces the raw datos set just above with a Persona rebuilt through JSON,
                    // reading any date fields with the year-month-day pattern.
                    respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()),new TypeToken<Persona>(){}.getType()));
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                // String.valueOf keeps a null exception message from reaching Log.d, which rejects
                // null messages.
                Log.d("ERROR ", String.valueOf(t.getMessage()));
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /**
     * Activa la cuenta de usuario
     */
    public Respuesta activarCuenta(String codigo) throws Exception{

        // Sends the activation code to the public endpoint and blocks on the one-slot queue until
        // the callback answers.
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();

        endpoints.activarCuenta(codigo).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                // Failure by status or missing body gives the generic message; otherwise the
                // server's estado, error and datos are copied.
                if(response.code() >=400 || response.body() == null){
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                }else{
                    System.out.println("body info grabar: " + response.body().getEstado());
                    System.out.println("body info datos: " + response.body().getDatos());
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
                    respuesta.setDatos(response.body().getDatos());

                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

    /**
     * Envia un mail al destinatario
     */
    public Respuesta sendMail(String mensaje, String to, String subject) throws Exception{

        // Sends the message, recipient and subject to the public mail endpoint and waits for the
        // callback's result.
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerPublicConexionRest();

        endpoints.senMailUser(mensaje, to, subject).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                Gson gson = new Gson();
                System.out.println(response.code());
                // The same status and body checks as the other Retrofit methods decide between the
                // generic error and the server's own fields.
                if(response.code() >=400 || response.body() == null){
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                }else{
                    System.out.println("body info grabar: " + response.body().getEstado());
                    System.out.println("body info datos: " + response.body().getDatos());
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
                    respuesta.setDatos(response.body().getDatos());

                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }


    /**
     * Verifica la sesion del usuario
     */
    public Respuesta verificarSesion(String token) throws Exception{
        // The day/month/year pattern with slashes is how Usuario dates in the session reply are
        // read; the same Gson is handed to RestApiAdapter so Retrofit parses the body with it.
        final Gson gson = new GsonBuilder()
                .setDateFormat("dd/MM/yyyy").create();
        BlockingQueue respuestaQueue = new ArrayBlockingQueue<String>(1);
        RestApiAdapter restApiAdapter = new RestApiAdapter();

        Endpoints endpoints = restApiAdapter.establecerConexionRestDate(gson);

        System.out.println("Sesion | verificarSesion");
        endpoints.verificarSesion().enqueue(new Callback<Usuario>() {
            @Override
            public void onResponse(Call<Usuario> call, Response<Usuario> response) {
                Respuesta respuesta = new Respuesta();
                // estado starts as OK and becomes ERROR only for a status of 400 or more; for
                // example a 401 gives the error text Sesion | El codigo del error es: 401.
                respuesta.setEstado("OK");
                System.out.println("Sesion |verificarSesion " + response.code());
                if(response.code() >=400){
                    respuesta.setError("Sesion | El codigo del error es: "+response.code());
                    respuesta.setEstado("ERROR");
                }else{

                    // The body is round-tripped through JSON into a Usuario. A null body
                    // serializes to the text null, which parses back to null, so datos is null
                    // while estado stays OK.
                    String jsonSend = gson.toJson(response.body());
                    System.out.println(jsonSend);
                    final Type type = new TypeToken<Usuario>() {}.getType();
                    Usuario usuario = gson.fromJson(jsonSend,type);
                    respuesta.setDatos(usuario);
                }
                respuestaQueue.add(respuesta);
            }
            @Override
            public void onFailure(Call<Usuario> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                // The failure message differs from the other methods' generic text and reports the
                // service as unavailable.
                respuesta.setError("Servicio no disponible.. inténtelo más tarde!");
                respuestaQueue.add(respuesta);
            }
        });
        return (Respuesta) respuestaQueue.take();
    }

}
