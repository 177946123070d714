// Rutas del agente (tipobeneficiario 300): limites y destinos, solicitudes por estado, envio,
// adjuntos, confirmacion, confirmadas por mes y clientes por documento. Semilla: agente.json.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fupa.com.py.fupapp.standin.Peticion.Parte;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Agente {
    private static final String[] ESTADOS = {"", "PENDIENTE", "APROBADO", "RECHAZADO", "CONFIRMADO"};

    private Agente() {}

    static void registrar() {
        String base = "/fupapp-rest/private/agente/";
        ruta("GET", base + "parametros", p -> ok(datos().get("agenteParametro")));
        ruta("GET", base + "destinos", p -> ok(lista("destinosAgente")));
        ruta("GET", base + "solicitudes/pendientes", p -> ok(delEstado(p, 1, "")));
        ruta("GET", base + "solicitudes/aprobados", p -> ok(delEstado(p, 2, "")));
        ruta("GET", base + "solicitudes/rechazados", p -> ok(delEstado(p, 3, "")));
        ruta("GET", base + "confirmados/{mes}/{anio}", p -> ok(delEstado(p, 4,
                String.format("%04d-%02d", Integer.parseInt(p.param("anio")), Integer.parseInt(p.param("mes"))))));
        ruta("POST", base + "enviar-solicitud", Agente::enviar);
        ruta("POST", base + "subir-archivo", Agente::subir);
        ruta("POST", base + "confirmar/{id}", Agente::confirmar);
        ruta("GET", "/fupapp-rest/private/cliente/byDoc/{nrodoc}/{tipodoc}", Agente::cliente);
    }

    private static JsonObject datos() throws Exception {
        JsonObject d = Store.datos();
        if (!d.has("solicitudesAgente")) {
            Path semilla = Path.of(System.getProperty("standin.dir", "stubs/backend"), "agente.json");
            for (var e : new JsonParser().parse(Files.readString(semilla)).getAsJsonObject().entrySet()) d.add(e.getKey(), e.getValue());
        }
        return d;
    }

    private static JsonArray lista(String clave) throws Exception {
        return datos().getAsJsonArray(clave);
    }

    /** Solicitudes del usuario en ese estado; con mes ("aaaa-mm"), las confirmadas en ese mes. */
    private static JsonArray delEstado(Peticion p, int estado, String mes) throws Exception {
        JsonArray r = new JsonArray();
        for (JsonElement e : lista("solicitudesAgente")) {
            JsonObject s = e.getAsJsonObject();
            if (texto(p.usuario(), "username").equals(texto(s, "username")) && idEstado(s) == estado
                    && (mes.isEmpty() || String.valueOf(texto(s, "fechaconfirmacion")).startsWith(mes))) r.add(s);
        }
        return r;
    }

    private static Salida enviar(Peticion p) throws Exception {
        JsonObject s = new JsonParser().parse(p.texto()).getAsJsonObject();
        JsonObject cliente = s.has("cliente") ? s.getAsJsonObject("cliente") : null;
        JsonObject persona = cliente != null && cliente.has("persona") ? cliente.getAsJsonObject("persona") : null;
        if (persona == null || texto(persona, "nrodoc") == null || !s.has("monto") || !s.has("cantidadcuota") || texto(s, "destino") == null) {
            return error(200, "Faltan datos de la solicitud");
        }
        if (texto(cliente, "idcliente") == null || cliente.get("idcliente").getAsInt() == 0) {
            int idpersona = 0;
            for (JsonElement e : lista("clientes")) idpersona = Math.max(idpersona, e.getAsJsonObject().getAsJsonObject("persona").get("idpersona").getAsInt());
            cliente.addProperty("idcliente", siguiente(lista("clientes"), "idcliente", 0));
            persona.addProperty("idpersona", idpersona + 1);
            if (texto(persona, "tipodoc") == null) persona.addProperty("tipodoc", "CI");
            lista("clientes").add(cliente.deepCopy());
        }
        int id = siguiente(lista("solicitudesAgente"), "idsolicitudagente", 0);
        s.addProperty("idsolicitudagente", id);
        s.addProperty("username", texto(p.usuario(), "username"));
        s.add("estadosolicitudagente", estado(1));
        s.addProperty("fechasolicitud", LocalDate.now().toString());
        s.add("adjuntos", new JsonArray());
        lista("solicitudesAgente").add(s);
        return ok(id);
    }

    private static Salida subir(Peticion p) throws Exception {
        JsonObject s = solicitud(p, p.form("idsolicitud"));
        Parte archivo = p.parte("imagen");
        if (s == null) return error(200, "Solicitud no encontrada");
        if (archivo == null || archivo.datos().length == 0 || p.form("tipo") == null) return error(200, "No se recibio el archivo");
        JsonArray adjuntos = s.getAsJsonArray("adjuntos");
        int id = 0;
        for (JsonElement e : lista("solicitudesAgente")) id = Math.max(id, siguiente(e.getAsJsonObject().getAsJsonArray("adjuntos"), "idadjuntosolicitudagente", 0));
        String nombre = "solicitud" + texto(s, "idsolicitudagente") + "_" + id + ".jpg";
        Store.imagenes.put("public/fupapp/agente/" + nombre, archivo.datos());
        JsonObject a = new JsonObject();
        a.addProperty("idadjuntosolicitudagente", id);
        a.add("idsolicitudagente", s.get("idsolicitudagente"));
        a.addProperty("tipo", p.form("tipo"));
        a.addProperty("adjunto", nombre);
        a.addProperty("estado", true);
        a.addProperty("fechalog", LocalDate.now().toString());
        adjuntos.add(a);
        return ok(a);
    }

    private static Salida confirmar(Peticion p) throws Exception {
        JsonObject s = solicitud(p, p.param("id"));
        if (s == null) return error(200, "Solicitud no encontrada");
        if (idEstado(s) != 2) return error(200, "Solo se confirman solicitudes aprobadas");
        s.add("estadosolicitudagente", estado(4));
        s.addProperty("fechaconfirmacion", LocalDate.now().toString());
        return ok("Solicitud nro " + texto(s, "idsolicitudagente") + " confirmada");
    }

    private static Salida cliente(Peticion p) throws Exception {
        for (JsonElement e : lista("clientes")) {
            JsonObject persona = e.getAsJsonObject().getAsJsonObject("persona");
            if (texto(persona, "nrodoc").replace(".", "").equals(p.param("nrodoc").replace(".", "").trim())
                    && texto(persona, "tipodoc").equalsIgnoreCase(p.param("tipodoc"))) return ok(e);
        }
        return error(200, "Cliente no encontrado");
    }

    private static JsonObject solicitud(Peticion p, String id) throws Exception {
        for (JsonElement e : lista("solicitudesAgente")) {
            JsonObject s = e.getAsJsonObject();
            if (texto(s, "idsolicitudagente").equals(id) && texto(p.usuario(), "username").equals(texto(s, "username"))) return s;
        }
        return null;
    }

    private static int idEstado(JsonObject s) {
        return s.getAsJsonObject("estadosolicitudagente").get("idestadosolicitudagente").getAsInt();
    }

    private static JsonObject estado(int id) {
        JsonObject e = new JsonObject();
        e.addProperty("idestadosolicitudagente", id);
        e.addProperty("descripcion", ESTADOS[id]);
        return e;
    }

    private static int siguiente(JsonArray lista, String campo, int minimo) {
        int max = minimo;
        for (JsonElement e : lista) max = Math.max(max, e.getAsJsonObject().get(campo).getAsInt());
        return max + 1;
    }
}
