// Rutas del concurso: registro de potenciales clientes y totales del miembro, del equipo del capitan y por empresa.
// Datos iniciales (empresas con sus miembros, registros) en concurso.json.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Concurso {
    private Concurso() {}

    static void registrar() {
        ruta("POST", "/fupapp-rest/private/concurso/enviar-solicitud", Concurso::registrarSolicitud);
        ruta("GET", "/fupapp-rest/private/concurso/usuario-solicitudes", Concurso::delUsuario);
        ruta("GET", "/fupapp-rest/private/concurso/capitan-solicitudes", Concurso::delEquipo);
        ruta("GET", "/fupapp-rest/private/concurso/empresa-solicitudes", Concurso::porEmpresa);
    }

    private static JsonArray lista(String clave) throws IOException {
        return Franquicia.sembrada("concurso.json", clave);
    }

    private static Salida registrarSolicitud(Peticion p) throws IOException {
        JsonObject n = new JsonParser().parse(p.form("json")).getAsJsonObject();
        String nrodoc = texto(n, "nrodoc"), nombre = texto(n, "nombreapellido");
        if (nrodoc == null || nrodoc.isBlank() || nombre == null || nombre.isBlank()) return error(200, "Faltan datos obligatorios");
        JsonObject s = new JsonObject();
        s.addProperty("username", texto(p.usuario(), "username"));
        s.addProperty("nrodoc", nrodoc);
        s.addProperty("nombreapellido", nombre);
        s.addProperty("sucursal", texto(n, "sucursal"));
        s.addProperty("estado", false);
        lista("solicitudesConcurso").add(s);
        return ok("Registro guardado: " + nombre);
    }

    private static Salida delUsuario(Peticion p) throws IOException {
        JsonArray propias = new JsonArray();
        for (JsonElement e : lista("solicitudesConcurso")) {
            if (texto(e.getAsJsonObject(), "username").equals(texto(p.usuario(), "username"))) propias.add(e);
        }
        return ok(propias);
    }

    /** Miembros cuyo capitan es el usuario, con sus registros; estado = miembro activo. */
    private static Salida delEquipo(Peticion p) throws IOException {
        JsonArray equipo = new JsonArray();
        for (JsonElement e : Store.usuarios()) {
            JsonObject u = e.getAsJsonObject();
            if (!texto(p.usuario(), "username").equals(texto(u, "capitan"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("usermane", texto(u, "username"));
            r.addProperty("nombre", texto(u, "name") + " " + texto(u, "lastname"));
            r.addProperty("cantidad", cantidad(texto(u, "username")));
            r.addProperty("estado", !u.has("activo") || u.get("activo").getAsBoolean());
            equipo.add(r);
        }
        return ok(equipo);
    }

    /** Registros de los miembros de cada empresa, de mayor a menor. */
    private static Salida porEmpresa(Peticion p) throws IOException {
        List<JsonObject> empresas = new ArrayList<>();
        for (JsonElement e : lista("empresasConcurso")) {
            int total = 0;
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("miembros")) total += cantidad(m.getAsString());
            JsonObject r = new JsonObject();
            r.addProperty("descripcion", texto(e.getAsJsonObject(), "descripcion"));
            r.addProperty("cantidad", total);
            empresas.add(r);
        }
        empresas.sort(Comparator.comparingInt((JsonObject r) -> r.get("cantidad").getAsInt()).reversed());
        return ok(empresas);
    }

    private static int cantidad(String username) throws IOException {
        int n = 0;
        for (JsonElement e : lista("solicitudesConcurso")) if (username.equals(texto(e.getAsJsonObject(), "username"))) n++;
        return n;
    }
}
