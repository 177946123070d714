/*
 * Holds the app's fixed settings as static fields: sender mail addresses, a contact phone number,
 * benefit type codes, local storage folders, OAuth client values and the REST endpoint URLs. Each
 * backend endpoint is built by string concatenation from urlBase and context, first into ROOT_URL
 * and then into a public and a private branch, so the host or context path is changed in one
 * place. The class has no methods and no instance state, and callers read the fields directly.
 */
package fupa.com.py.fupapp.config;

public class ConstantesRestApi {

    //MAIL CONFIGURATION
    public static final String REMITENTE_EMAIL_CAC = "contact@mail.example";

    /**
     * REMITENTE_CLUB_EMAIL and REMITENTE_ANULACION_VALES hold the same address, as do
     * REMITENTE_BUZON_EMAIL and REMITENTE_EMAIL_CAC. They are separate constants, so changing one
     * of a pair leaves the other as it was.
     */
    public static final String REMITENTE_CLUB_EMAIL = "club@mail.example";
    public static final String REMITENTE_ANULACION_VALES = "club@mail.example";
    public static final String REMITENTE_EMAIL_ADMIN = "app@mail.example";
    public static final String REMITENTE_JAIME_ADMIN = "staff@mail.example";
    public static final String REMITENTE_BUZON_EMAIL = "contact@mail.example";

    public static final String TELEFONO_CONTACTO = "*5555";

    /**
     * These codes are boxed Integer objects, not int. Compare them with equals, because == on two
     * separately boxed Integers is only reliable inside the cached range of -128 to 127, and 200
     * and 300 fall outside it.
     */
    public static final Integer TIPO_BENEF_FRANQUICIA = 100;
    public static final Integer TIPO_BENEF_CONCURSO = 200;
    public static final Integer TIPO_BENEF_AGENTE = 300;

    /**
     * Unlike the other fields, this and imgStorage are not final. Any code can reassign them at
     * runtime, and every later reader then sees the new folder.
     */
    public static String PATH_PDF_STORAGE = "/Android/data/py.org.fundacionparaguaya.fupapp";

    public static String imgStorage = "/Android/data/py.org.fupapp";

    public static final String OAUTH_CLIENT_ID = "client";
    public static final String OAUTH_CLIENT_SECRET = "secret";
    public static final String PASSWORD = "YOUR_PASSWORD_HERE";

    /**
     * urlBase and context are final String literals, so each URL built from them below is a
     * compile-time constant that gets copied into every class reading it. After changing either
     * one, those classes must be recompiled as well.
     */
    public static final String urlBase = "https://api.service.example";
    public static final String port = "";
    public static final String context = "/fupapp-rest/";

    public static final String ROOT_URL = urlBase + context;

    /**
     * The value ends with "?", so the caller appends the query parameters straight after it with
     * no separator.
     */
    public static final String OAUTH_TOKEN_LOGIN = urlBase + context + "/oauth/token?";

    public static final String OAUTH_REVOKE_TOKEN = urlBase + context + "/oauth/revoke-token";
    public static final String OAUTH_CHECK_TOKEN = urlBase + context + "/api/v1/oauth/check-token";

    public static final String public_url = ROOT_URL + "public";
    public static final String private_url = ROOT_URL + "private";

    public static final String PATH_IMAGE_PROFILE = public_url + "/image/profile/";
    public static final String PATH_IMAGES_CINE = public_url + "/image/cine/";
    public static final String PATH_PUBLIC_IMAGES = public_url + "/image/public/";
    /**
     * PATH_PUBLIC_IMAGES already ends with "/", so the file name is added without one, giving
     * ".../fupapp-rest/public/image/public/banners/cine.jpg".
     */
    public static final String PATH_IMAGE_BANNNER_CINE = PATH_PUBLIC_IMAGES +"banners/cine.jpg";


    //PUBLIC SERVICES
    public static final String API_GET_OFFICES = public_url + "/offices/";
    /**
     * Some endpoints end with a trailing slash, such as offices/, benefits/, user-info/ and
     * loans-info/, while others do not. Anything appended lands directly after whatever the string
     * ends with.
     */
    public static final String API_GET_BENEFITS = public_url + "/benefits/";
    public static final String API_POST_USER_REGISTER = public_url + "/user-register";
    public static final String API_POST_ACTIVED_REGISTER_USER = public_url + "/user-activated";
    public static final String API_GET_SEND_MAIL = public_url + "/user-send-mail";
    /**
     * Braced segments like {username} stay in the string exactly as written. The code that sends
     * the request has to replace each one with a real value before calling the URL.
     */
    public static final String API_GET_RECOVER_PASSWORD = public_url + "/user-recover-password/{username}";
    public static final String API_GET_RECOVER_PASSWORD__RESET = public_url + "/user-recover-password-reset/{email}/{password}";



    //PRIVATE SERVICES
    public static final String API_GET_USER_INFO = private_url + "/user-info/";
    public static final String API_POST_USER_UPDATE = private_url + "/update-user-info/";
    public static final String API_POST_UPLOAD_IMAGE = private_url + "/upload-user-image";
    public static final String API_GET_DOWNLOAD_IMAGE = private_url + "/download-user-image";
    public static final String API_GET_LOANS = private_url + "/loans-info/";
    /**
     * The month placeholder comes before the year, and the confirmed-requests URL for agents uses
     * the same order.
     */
    public static final String API_GET_PROFORMAS = private_url + "/franquicia/{mes}/{anio}";
    public static final String API_POST_LOANS_REQUEST = private_url + "/loans-request/";
    public static final String API_POST_CHANGE_USER_PASSWORD = private_url + "/change-user-password/";
    public static final String API_POST_UPDATE_IDEDEVICE = private_url + "/update/device";

    public static final String API_POST_ENVIAR_SOLICITUD =  private_url + "/franquicia/enviar-solicitud/{codigo}" ;
    /**
     * This URL has four placeholders, which must be filled in this order: person id, phone,
     * amount, then term.
     */
    public static final String API_GET_SOLICITAR_CODIGO =  private_url + "/franquicia/solicitar-codigo/{idpersona}/{cel}/{monto}/{plazo}";

    public static final String API_GET_PERSONA_BY_DOC =  private_url + "/persona/byDoc/{nrodoc}/{tipodoc}";
    public static final String API_GET_DISPONIBILIDAD_CLIENTE =  private_url + "/franquicia/disponibilidad-cliente/{nrodoc}/{tipodoc}";
    public static final String API_GET_CLIENTE_BY_DOC =  private_url + "/cliente/byDoc/{nrodoc}/{tipodoc}";
    public static final String API_GET_MI_SALDO_BY_PERSONA = private_url + "/clientefiel/misaldo/{idpersona}";

    public static final String API_GET_PUNTOS_CLIENTE_FIEL =  private_url + "/clientefiel/mispuntos/{idpersona}";
    public static final String API_GET_PREMIOS_CLIENTE_FIEL = private_url + "/clientefiel/premios";

    public static final String API_GET_PLAZO_MAXIMO =  private_url + "/franquicia/plazo";

    //PUBLIC SERVICES
    public static final String GET_TIPO_SERVICIOS = public_url + "/servicios/tipos";
    public static final String GET_SANATORIOS = public_url + "/servicios/sanatorios";
    public static final String POST_REGISTRAR_CALIF_SANATORIO =  public_url + "/servicios/calif-sanatorio";

    //PRIVATE SERVICES
    public static final String GET_TARIFA_BY_ID_SANATORIO =  private_url + "/servicios/tarifa-sanatorio/{idsanatorio}";
    public static final String GET_TARIFA_BY_ID_SERVICIO =  private_url + "/servicios/tarifa-sanatorio/servicio/{id}";
    public static final String GET_SANATORIOS_BY_TIPO_SERVICIO = private_url + "/servicios/sanatorios/tipo/{idservicio}";
    public static final String POST_REGISTRAR_VALE_SANATORIO =  private_url + "/servicios/registar-vale";
    public static final String POST_ANULAR_VALE_SANATORIO = private_url + "/servicios/anular-vale/{id}";
    public static final String GET_VALES_BY_PERSONA = private_url + "/servicios/vales";
    public static final String GET_VALE_BY_ID = private_url + "/servicios/vale/{id}";
    /**
     * VIEW_VALE sits on the private branch, while DOWNLOAD_REPORT uses the public one. Both end
     * with "/" so a file name can follow directly.
     */
    public static final String VIEW_VALE = private_url +"/servicios/downloadFile/";

    //REPORTE
    public static final String DOWNLOAD_REPORT = public_url+  "/downloadFile/";




    //AGENTE

    public static final String API_GET_PARAMETROS_SOLICITUD_AGENTE =  private_url + "/agente/parametros" ;
    public static final String API_GET_AGENTE_SOLICITUDES_APROBADOS =  private_url + "/agente/solicitudes/aprobados" ;
    public static final String API_GET_AGENTE_SOLICITUDES_PENDIENTE =  private_url + "/agente/solicitudes/pendientes" ;
    public static final String API_GET_AGENTE_SOLICITUDES_RECHAZADOS =  private_url + "/agente/solicitudes/rechazados" ;
    public static final String API_GET_AGENTE_SOLICITUDES_CONFIRMADOS =  private_url + "/agente/confirmados" ;
    public static final String API_GET_AGENTE_SOLICITUDES_CONFIRMADOS_BY_PARAMS =  private_url + "/agente/confirmados/{mes}/{anio}" ;
    public static final String API_GET_DESTINOS_SOLICITUD_AGENTE =  private_url + "/agente/destinos" ;

    public static final String API_POST_SUBIR_ARCHIVO_SOLICITUD_AGENTE =  private_url + "/agente/subir-archivo" ;
    public static final String API_POST_ENVIAR_SOLICITUD_AGENTE =  private_url + "/agente/enviar-solicitud" ;
    /**
     * {id} is the only segment to substitute here. Other agent endpoints take their data some
     * other way, since their URLs have no placeholders.
     */
    public static final String API_POST_CONFIRMAR_SOLICITUD_AGENTE =  private_url + "/agente/confirmar/{id}" ;


    //CINE
    public static final String API_GET_CINES_REQUEST = private_url + "/cine-evento";
    public static final String API_POST_RESERVAR_CINE = private_url + "/reserva-cine";


    //CONCURSO
    public static final String API_GET_CONCURSO_TOTAL_USUARIO =  private_url + "/concurso/usuario-solicitudes" ;
    public static final String API_GET_CONCURSO_TOTAL_EMPRESAS=  private_url + "/concurso/empresa-solicitudes" ;
    public static final String API_GET_CONCURSO_TOTAL_CAPITAN  =  private_url + "/concurso/capitan-solicitudes" ;
    public static final String API_POST_CONCURSO_ENVIAR_SOLICITUD =  private_url + "/concurso/enviar-solicitud" ;


    public static final String API_GET_VERSION_APP = public_url + "/version-app";
    /**
     * This is a complete store page address and is not built from urlBase. Changing the backend
     * host has no effect on it.
     */
    public static final String API_DOWNLOAD_APK = "https://play.google.com/store/apps/details?id=py.org.fundacionparaguaya.fupapp2";



}
