// Rutas de cuentas: login OAuth, token, datos de usuario, registro, contrasenas, catalogos publicos y prestamos.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fupa.com.py.fupapp.standin.Peticion.Parte;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.StandInServer.rutaPrivada;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Cuentas {
    private Cuentas() {}

    static void registrar() {
        ruta("GET", "/fupapp-rest/public/version-app", p -> ok(315));
        ruta("POST", "/app-rest//oauth/token", Cuentas::token);
        rutaPrivada("GET", "/fupapp-rest//api/v1/oauth/check-token", p -> Salida.json(200, Store.publico(p.usuario())));
        rutaPrivada("POST", "/fupapp-rest//oauth/revoke-token", p -> {
            Store.tokens.remove(p.bearer());
            return ok("Token revocado");
        });
        ruta("GET", "/app-rest/private/user-info/", p -> ok(Store.publico(p.usuario())));
        ruta("POST", "/app-rest/private/update/device", Cuentas::dispositivo);
        ruta("POST", "/app-rest/private/update-user-info/", Cuentas::actualizarDatos);
        ruta("POST", "/fupapp-rest/private/upload-user-image", Cuentas::subirImagen);
        ruta("POST", "/fupapp-rest/public/user-register", p -> alta(p.form("user"), p.form("iddevice")));
        ruta("GET", "/fupapp-rest/public/user-recover-password/{username}", Cuentas::recuperar);
        ruta("POST", "/fupapp-rest/public/user-recover-password-reset", Cuentas::restablecer);
        ruta("POST", "/app-rest/public/user-recover-password-reset", Cuentas::restablecer);
        ruta("POST", "/app-rest/private/change-user-password/", Cuentas::cambiarContrasena);
        ruta("GET", "/fupapp-rest/public/benefits/{idioma}", p -> ok(Store.lista("beneficios")));
        ruta("GET", "/fupapp-rest/public/offices/{idioma}", p -> ok(Store.lista("oficinas")));
        ruta("GET", "/fupapp-rest/public/servicios/sanatorios", p -> ok(Store.lista("sanatorios")));
        ruta("GET", "/fupapp-rest/public/servicios/tipos", p -> ok(Store.lista("tiposServicio")));
        ruta("GET", "/fupapp-rest/private/loans-info//{nrodoc}", Cuentas::prestamos);
    }

    private static Salida token(Peticion p) {
        JsonObject u = Store.usuario(p.form("username"));
        // Only grant_type=password is accepted here. Any other grant, including refresh_token,
        // gets HTTP 400 with invalid_grant, just like an unknown user, an inactive user or a wrong
        // password. OAuth 2.0 (RFC 6749) instead answers an unsupported grant type with
        // unsupported_grant_type and lets a client exchange its refresh token for a new access
        // token. No client credentials are checked either.
        if (u == null || !"password".equals(p.form("grant_type")) || !activo(u) || !texto(u, "password").equals(p.form("password"))) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            e.addProperty("error_description", "Bad credentials");
            return Salida.json(400, e);
        }
        JsonObject t = new JsonObject();
        t.addProperty("access_token", Store.emitirToken(texto(u, "username")));
        t.addProperty("token_type", "bearer");
        // The refresh token is a fresh random UUID that is only placed in this response and kept
        // nowhere, so this stub can never redeem it.
        t.addProperty("refresh_token", UUID.randomUUID().toString());
        t.addProperty("expires_in", 43199);
        t.addProperty("scope", "read write");
        return Salida.json(200, t);
    }

    private static Salida dispositivo(Peticion p) {
        JsonObject u = Store.usuario(p.form("user"));
        (u != null ? u : p.usuario()).addProperty("iddevice", p.form("iddevice"));
        return ok(LocalDate.now().toString());
    }

    private static Salida actualizarDatos(Peticion p) {
        String t = p.texto();
        int i = t.indexOf("user=");
        JsonObject n = i < 0 ? null : objeto(t.substring(i + 5));
        if (n == null) return error(200, "Datos invalidos");
        for (String c : List.of("name", "lastname", "email", "phonenumber")) {
            if (n.has(c) && !n.get(c).isJsonNull()) p.usuario().add(c, n.get(c));
        }
        return ok("Datos actualizados");
    }

    private static Salida subirImagen(Peticion p) {
        Parte foto = p.parte("picture");
        if (foto == null || foto.datos().length == 0) return error(200, "No se recibio la imagen");
        String username = texto(p.usuario(), "username");
        Store.imagenes.put(username, foto.datos());
        p.usuario().addProperty("image", "PROFILE_" + username + ".jpg");
        return ok("Imagen actualizada");
    }

    private static Salida alta(String json, String iddevice) {
        JsonObject n = json == null ? null : objeto(json);
        if (n == null) return error(200, "Datos invalidos");
        String username = texto(n, "username"), password = texto(n, "password"), email = texto(n, "email");
        if (vacio(username) || vacio(password) || vacio(email)) return error(200, "Faltan datos obligatorios");
        if (Store.usuario(username) != null || Store.usuarioPorEmail(email) != null) return error(200, "El usuario ya existe");
        JsonObject u = new JsonObject();
        for (String c : List.of("username", "password", "email", "name", "lastname", "phonenumber")) {
            u.addProperty(c, vacio(texto(n, c)) ? "" : texto(n, c));
        }
        u.addProperty("idpersona", Store.nuevoIdPersona());
        u.addProperty("tipobeneficiario", 1);
        u.add("capitan", JsonNull.INSTANCE);
        u.addProperty("image", "");
        u.addProperty("activo", true);
        if (iddevice != null) u.addProperty("iddevice", iddevice);
        Store.usuarios().add(u);
        String nombre = vacio(texto(u, "name")) ? username : texto(u, "name");
        return ok("<b>Bienvenido/a, " + nombre + "</b><br>Ya puedes ingresar con tu usuario");
    }

    private static Salida recuperar(Peticion p) {
        JsonObject u = Store.usuarioPorEmail(p.param("username"));
        return u == null ? error(200, "No existe un usuario con ese correo") : ok(texto(u, "phonenumber"));
    }

    private static Salida restablecer(Peticion p) {
        JsonObject u = Store.usuarioPorEmail(p.form("email"));
        if (u == null) return error(200, "No existe un usuario con ese correo");
        u.addProperty("password", p.form("password"));
        return ok("Tu contraseña fue actualizada");
    }

    private static Salida cambiarContrasena(Peticion p) {
        JsonObject u = p.usuario();
        if (!texto(u, "password").equals(p.form("currentpassword"))) return error(200, "La contraseña actual no es correcta");
        if (vacio(p.form("newpassword"))) return error(200, "La nueva contraseña no es valida");
        u.addProperty("password", p.form("newpassword"));
        u.addProperty("activo", true);
        return ok("Contraseña actualizada");
    }

    private static Salida prestamos(Peticion p) {
        JsonObject todos = Store.datos().getAsJsonObject("prestamos");
        JsonElement l = todos == null ? null : todos.get(p.param("nrodoc"));
        return ok(l == null ? new JsonArray() : l);
    }

    private static boolean activo(JsonObject u) {
        return !u.has("activo") || u.get("activo").getAsBoolean();
    }

    private static boolean vacio(String s) {
        return s == null || s.isBlank();
    }

    private static JsonObject objeto(String json) {
        for (String s : new String[]{json, Peticion.decodificar(json)}) {
            try {
                JsonElement e = new JsonParser().parse(s);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignorada) {
            }
        }
        return null;
    }
}
