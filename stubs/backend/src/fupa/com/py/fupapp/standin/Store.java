// Datos en memoria del stand-in, cargados de datos.json en cada start(); tokens token->username.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> imagenes = new ConcurrentHashMap<>();
    private static JsonObject datos = new JsonObject();

    private Store() {}

    static synchronized void cargar(Path archivo) throws IOException {
        datos = new JsonParser().parse(Files.readString(archivo)).getAsJsonObject();
        tokens.clear();
        imagenes.clear();
    }

    public static synchronized JsonObject datos() {
        return datos;
    }

    public static synchronized JsonArray lista(String clave) {
        if (!datos.has(clave)) datos.add(clave, new JsonArray());
        return datos.getAsJsonArray(clave);
    }

    public static JsonArray usuarios() {
        return lista("usuarios");
    }

    public static synchronized JsonObject usuario(String username) {
        for (JsonElement e : usuarios()) if (username != null && username.equals(texto(e.getAsJsonObject(), "username"))) return e.getAsJsonObject();
        return null;
    }

    public static synchronized JsonObject usuarioPorEmail(String email) {
        for (JsonElement e : usuarios()) if (email != null && email.equalsIgnoreCase(texto(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        return null;
    }

    public static JsonObject usuarioDeToken(String token) {
        return token == null ? null : usuario(tokens.get(token));
    }

    public static String emitirToken(String username) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, username);
        return t;
    }

    public static synchronized int nuevoIdPersona() {
        int max = 1000;
        for (JsonElement e : usuarios()) max = Math.max(max, e.getAsJsonObject().get("idpersona").getAsInt());
        return max + 1;
    }

    public static JsonObject publico(JsonObject usuario) {
        JsonObject c = usuario.deepCopy();
        c.remove("password");
        return c;
    }

    public static String texto(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
