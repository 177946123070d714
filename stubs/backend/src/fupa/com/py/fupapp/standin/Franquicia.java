// Rutas de franquicia: disponibilidad de clientes, codigo SMS (no se envia: se guarda y se escribe en el log),
// solicitud de credito confirmada con ese codigo y proformas del mes. Datos iniciales en franquicia.json.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Franquicia {
    private static final SecureRandom AZAR = new SecureRandom();

    private Franquicia() {}

    static void registrar() {
        ruta("GET", "/fupapp-rest/private/franquicia/disponibilidad-cliente/{nrodoc}/{tipodoc}", Franquicia::disponibilidad);
        ruta("GET", "/fupapp-rest/private/franquicia/solicitar-codigo/{idpersona}/{cel}/{monto}/{plazo}", Franquicia::solicitarCodigo);
        ruta("POST", "/fupapp-rest/private/franquicia/enviar-solicitud/{codigo}", Franquicia::enviarSolicitud);
        ruta("GET", "/fupapp-rest/private/franquicia/{mes}/{anio}", Franquicia::proformas);
    }

    /** Lista del store; en su primer uso tras cada start() se agregan los datos del archivo de semilla. */
    static JsonArray sembrada(String archivo, String clave) throws IOException {
        if (!Store.datos().has(clave)) {
            Path ruta = Path.of(System.getProperty("standin.dir", "stubs/backend"), archivo);
            JsonObject semilla = new JsonParser().parse(Files.readString(ruta)).getAsJsonObject();
            for (String k : semilla.keySet()) if (!Store.datos().has(k)) Store.datos().add(k, semilla.get(k));
        }
        return Store.lista(clave);
    }

    private static JsonArray lista(String clave) throws IOException {
        return sembrada("franquicia.json", clave);
    }

    private static Salida disponibilidad(Peticion p) throws IOException {
        for (JsonElement e : lista("clientesFranquicia")) {
            JsonObject persona = e.getAsJsonObject().getAsJsonObject("persona");
            if (p.param("nrodoc").equals(texto(persona, "nrodoc")) && p.param("tipodoc").equals(texto(persona, "tipodoc"))) return ok(e);
        }
        return error(200, "No existe un cliente con el documento " + p.param("tipodoc") + " " + p.param("nrodoc"));
    }

    /** Emite un codigo nuevo para el cliente y el franquiciado; reemplaza el anterior. */
    private static Salida solicitarCodigo(Peticion p) throws IOException {
        String username = texto(p.usuario(), "username");
        JsonObject anterior = codigo(p.param("idpersona"), username);
        if (anterior != null) lista("codigosFranquicia").remove(anterior);
        JsonObject c = new JsonObject();
        c.addProperty("idpersona", p.param("idpersona"));
        c.addProperty("username", username);
        c.addProperty("celular", p.param("cel"));
        c.addProperty("monto", p.param("monto"));
        c.addProperty("plazo", p.param("plazo"));
        c.addProperty("codigo", String.valueOf(1000 + AZAR.nextInt(9000)));
        lista("codigosFranquicia").add(c);
        System.out.println("SMS (no enviado) a " + p.param("cel") + ": su codigo de verificacion es " + texto(c, "codigo"));
        return ok("Codigo enviado");
    }

    private static Salida enviarSolicitud(Peticion p) throws IOException {
        JsonObject proforma = new JsonParser().parse(p.form("json")).getAsJsonObject();
        String username = texto(p.usuario(), "username");
        JsonObject emitido = codigo(texto(proforma, "idpersona"), username);
        if (emitido == null || !texto(emitido, "codigo").equals(p.param("codigo"))) {
            return error(200, "El codigo de verificacion no es correcto");
        }
        lista("codigosFranquicia").remove(emitido);
        proforma.addProperty("username", username);
        proforma.addProperty("fecha", LocalDate.now().toString());
        lista("proformasFranquicia").add(proforma);
        JsonObject persona = proforma.getAsJsonObject("cliente").getAsJsonObject("persona");
        return ok("La solicitud de " + texto(persona, "nombres") + " " + texto(persona, "apellidos") + " fue enviada");
    }

    private static Salida proformas(Peticion p) throws IOException {
        int mes = Integer.parseInt(p.param("mes")), anio = Integer.parseInt(p.param("anio"));
        JsonArray delMes = new JsonArray();
        for (JsonElement e : lista("proformasFranquicia")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate fecha = LocalDate.parse(texto(o, "fecha"));
            if (texto(o, "username").equals(texto(p.usuario(), "username")) && fecha.getMonthValue() == mes && fecha.getYear() == anio) delMes.add(o);
        }
        return ok(delMes);
    }

    private static JsonObject codigo(String idpersona, String username) throws IOException {
        for (JsonElement e : lista("codigosFranquicia")) {
            JsonObject c = e.getAsJsonObject();
            if (texto(c, "idpersona").equals(idpersona) && texto(c, "username").equals(username)) return c;
        }
        return null;
    }
}
