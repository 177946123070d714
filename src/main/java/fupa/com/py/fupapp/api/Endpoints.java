/*
 * Declares the REST calls the app makes to its backend as a Retrofit interface: Retrofit builds
 * each method into a Call, and nothing is sent until the caller runs execute() or enqueue() on it.
 * Every annotation holds an absolute URL, which Retrofit uses in place of any base URL. Paths
 * under /public/ and /private/ split the calls by prefix. Most calls return the shared Respuesta
 * envelope. The two multipart uploads return the raw ResponseBody, which the caller must read and
 * close, and the token check returns Usuario directly.
 */
package fupa.com.py.fupapp.api;

import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.api.pojo.Usuario;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import se.bjurr.jmib.anotations.GenerateMethodInvocationBuilder;

@GenerateMethodInvocationBuilder
public interface Endpoints {

    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/public/user-activated")
    Call<Respuesta> activarCuenta(@Field("username") String username);

    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/public/servicios/calif-sanatorio")
    Call<Respuesta> calificarSanatotio(@Field("id") int id,
                                       @Field("calificacion") int calificacion,
                                       @Field("obs") String obs);


    @POST("https://apps.backend.example/fupapp-rest/private/servicios/anular-vale/{id}")
    Call<Respuesta> anularVale(@Path("id") Integer id);

    @GET("https://apps.backend.example/fupapp-rest/public/version-app")
    Call<Respuesta> getVersionApp();


    @GET("https://apps.backend.example/fupapp-rest/private/agente/solicitudes/aprobados")
    Call<Respuesta> getAprobadosSolicitudAgente();

    @GET("https://apps.backend.example/fupapp-rest/private/agente/destinos")
    Call<Respuesta> getDestinosSolicitudAgente();

    @GET("https://apps.backend.example/fupapp-rest/private/agente/confirmados")
    Call<Respuesta> getConfirmadosSolicitudAgente();

    @GET("https://apps.backend.example/fupapp-rest/private/agente/parametros")
    Call<Respuesta> getParametrosSolicitudAgente();

    /**
     * Both numbers become path segments in order, so mes 3 produces /confirmados/3/ followed by
     * the anio value.
     */
    @GET("https://apps.backend.example/fupapp-rest/private/agente/confirmados/{mes}/{anio}")
    Call<Respuesta> getConfirmadosByParamsSolicitudAgente(@Path("mes") Integer mes,
                                                          @Path("anio") Integer anio);

    /**
     * Retrofit serializes the SolicitudAgente with whichever converter its Retrofit instance
     * registers. This differs from registrarVale and the franquicia and concurso posts, which take
     * JSON already turned into a string.
     */
    @POST("https://apps.backend.example/fupapp-rest/private/agente/enviar-solicitud")
    Call<Respuesta> enviarSolicitudAgente(@Body SolicitudAgente solicitudAgente);


    @Multipart
    @POST("https://apps.backend.example/fupapp-rest/private/agente/subir-archivo")
    Call<ResponseBody> subirArchivoSolicitudAgente(@Part("idsolicitud") RequestBody idsolicitud,
                                                   @Part("tipo") RequestBody tipo,
                                                   @Part MultipartBody.Part imagen);

    @POST("https://apps.backend.example/fupapp-rest/private/agente/confirmar/{id}")
    Call<Respuesta> confirmarSolicitudAgente(@Path("id") Integer idsolicitud);

    @GET("https://apps.backend.example/fupapp-rest/private/agente/solicitudes/pendientes")
    Call<Respuesta> getPendientesSolicitudAgente();


    @GET("https://apps.backend.example/fupapp-rest/private/agente/solicitudes/rechazados")
    Call<Respuesta> getRechazadosSolicitudAgente();


    /**
     * Retrofit percent-encodes path values, so a document number containing a slash or a space
     * stays inside its own segment.
     */
    @GET("https://apps.backend.example/fupapp-rest/private/persona/byDoc/{nrodoc}/{tipodoc}")
    Call<Respuesta> getPersonaByDoc(@Path("nrodoc") String nrodoc,
                                    @Path("tipodoc") String tipodoc);

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/sanatorios/tipo/{idservicio}")
    Call<Respuesta> getSanatoriosByTipoServicio(@Path("idservicio") Integer idservicio);

    @GET("https://apps.backend.example/fupapp-rest/public/servicios/sanatorios")
    Call<Respuesta> getSanatorios();

    @GET("https://apps.backend.example/fupapp-rest/public/servicios/tipos")
    Call<Respuesta> getTipoServicios();

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/beneficiario/{idpersona}/{nrodoc}/{tipodoc}")
    Call<Respuesta> getBenefPersonaByDocAndTipo(@Path("idpersona") Integer idpersona,
                                                @Path("nrodoc") String nrodoc,
                                                @Path("tipodoc") String tipodoc);

    /**
     * The caller serializes the request to JSON and passes it as the json form field. The device
     * id and coordinates travel as plain text fields beside it.
     */
    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/private/servicios/registar-vale")
    Call<Respuesta> registrarVale(@Field("json") String jsonSolicitud,
                                  @Field("iddevice") String iddevice,
                                  @Field("coordenadas") String coordenadas);

    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/public/user-register")
    Call<Respuesta> registrarUsuario(@Field("user") String user,
                                     @Field("iddevice") String iddevice);

    @GET("https://apps.backend.example/fupapp-rest/public/user-recover-password/{username}")
    Call<Respuesta> recoveryPassword(@Path("username") String username);

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/vales")
    Call<Respuesta> getValesByUser();

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/vale/{id}")
    Call<Respuesta> getValesById(@Path("id") Integer id);

    @GET("https://apps.backend.example/fupapp-rest/private/cliente/byDoc/{nrodoc}/{tipodoc}")
    Call<Respuesta> getClienteByDoc(@Path("nrodoc") String nrodoc,
                                    @Path("tipodoc") String tipodoc);


    @GET("https://apps.backend.example/fupapp-rest/private/clientefiel/misaldo/{idpersona}")
    Call<Respuesta> getMiSaldoByPersona(@Path("idpersona") Integer idPersona);

    @GET("https://apps.backend.example/fupapp-rest/private/clientefiel/mispuntos/{idpersona}")
    Call<Respuesta> getPuntosByPersona(@Path("idpersona") Integer idPersona);

    @GET("https://apps.backend.example/fupapp-rest/private/franquicia/disponibilidad-cliente/{nrodoc}/{tipodoc}")
    Call<Respuesta> getDisponibilidadClienteByDoc(@Path("nrodoc") String nrodoc,
                                    @Path("tipodoc") String tipodoc);

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/tarifa-sanatorio/{idsanatorio}")
    Call<Respuesta> getTarifaBySanatorio(@Path("idsanatorio") Integer idsanatorio);

    @GET("https://apps.backend.example/fupapp-rest/private/servicios/tarifa-sanatorio/servicio/{id}")
    Call<Respuesta> getTarifaByServicio(@Path("id") Integer id);


    /**
     * The image part names itself; only descripcion needs a part name here.
     */
    @Multipart
    @POST("https://apps.backend.example/fupapp-rest/private/upload-user-image")
    Call<ResponseBody> upload(@Part("descripcion") RequestBody description,
                              @Part MultipartBody.Part imagen);

    /**
     * The email and the new password are sent as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/public/user-recover-password-reset")
    Call<Respuesta> resetPassword(@Field("email") String email,
                                  @Field("password") String password);

    @GET("https://apps.backend.example/fupapp-rest/private/clientefiel/premios")
    Call<Respuesta> getAllPremiosHabilitados();


    @GET("https://apps.backend.example/fupapp-rest/private/cine-evento")
    Call<Respuesta> getCines();

    @GET("https://apps.backend.example/fupapp-rest/private/concurso/usuario-solicitudes")
    Call<Respuesta> getConcursoTotalUsuario();

    @GET("https://apps.backend.example/fupapp-rest/private/concurso/capitan-solicitudes")
    Call<Respuesta> getConcursoTotalCapitan();

    @GET("https://apps.backend.example/fupapp-rest/private/concurso/empresa-solicitudes")
    Call<Respuesta> getConcursoTotalEmpresas();

    /**
     * Both Integer values are sent as decimal text, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/private/reserva-cine")
    Call<Respuesta> reservarCine(@Field("idcineevento") Integer idcineevento,
                                 @Field("cantidadreserva") Integer cantidadreservas);

    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/public/user-send-mail")
    Call<Respuesta> senMailUser(@Field("doc") String doc,
                                @Field("tipodoc") String tipodoc,
                                @Field("contacto") String contacto);

    /**
     * The double slash in the path is sent as written. The body is converted straight into
     * Usuario, with no Respuesta envelope around it.
     */
    @GET("https://apps.backend.example/fupapp-rest//api/v1/oauth/check-token")
    Call<Usuario> verificarSesion();

    /**
     * This POST carries no body, so the token to revoke can only come from whatever the HTTP
     * client adds to the request.
     */
    @POST("https://apps.backend.example/fupapp-rest//oauth/revoke-token")
    Call<Respuesta> revokeOauthToken();

    @GET("https://apps.backend.example/fupapp-rest/private/franquicia/{mes}/{anio}")
    Call<Respuesta> obetenerProformas(@Path("mes") Integer mes,
                                      @Path("anio") Integer anio);

    /**
     * This call mixes a path value with a form field: codigo selects the URL, and the serialized
     * request goes in json.
     */
    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/private/franquicia/enviar-solicitud/{codigo}")
    Call<Respuesta> enviarSolicitud(@Path("codigo") Integer codigo,
                                    @Field("json") String jsonSolicitud);

    /**
     * All four values travel in the path of a GET, and monto and plazo are strings, so the caller
     * formats the numbers before the call.
     */
    @GET("https://apps.backend.example/fupapp-rest/private/franquicia/solicitar-codigo/{idpersona}/{cel}/{monto}/{plazo}")
    Call<Respuesta> solictarCodigo(@Path("idpersona") Integer idpersona,
                                   @Path("cel") String cel,
                                   @Path("monto") String monto,
                                   @Path("plazo") String plazo);

    @GET("https://apps.backend.example/fupapp-rest/private/franquicia/plazo")
    Call<Respuesta> getPlazoMaximo();

    /**
     * The contest request is sent as a JSON string in a form field, as in enviarSolicitud.
     */
    @FormUrlEncoded
    @POST("https://apps.backend.example/fupapp-rest/private/concurso/enviar-solicitud")
    Call<Respuesta> registrarConcursoSolicitud(@Field("json") String jsonSolicitud);




}
