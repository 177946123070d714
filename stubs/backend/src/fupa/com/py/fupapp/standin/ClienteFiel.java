// Rutas de cliente fiel: saldo (linea de credito y movimientos), puntos y premios, de clientefiel.json.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class ClienteFiel {
    private static JsonObject datos;

    private ClienteFiel() {}

    static void registrar() {
        try {
            datos = new JsonParser().parse(Files.readString(Path.of(System.getProperty("standin.dir", "stubs/backend"), "clientefiel.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ruta("GET", "/fupapp-rest/private/clientefiel/misaldo/{idpersona}", ClienteFiel::saldo);
        ruta("GET", "/fupapp-rest/private/clientefiel/mispuntos/{idpersona}", ClienteFiel::puntos);
        ruta("GET", "/fupapp-rest/private/clientefiel/premios", p -> ok(filtrar("premios", "habilitado", "true")));
    }

    private static Salida saldo(Peticion p) {
        JsonArray lineas = filtrar("lineas", "idpersona", p.param("idpersona"));
        if (lineas.size() == 0) return error(404, "La persona no es cliente fiel");
        JsonObject s = new JsonObject();
        s.add("lineacreadito", lineas.get(0));
        s.add("movimientos", filtrar("movimientos", "idpersona", p.param("idpersona")));
        return ok(s);
    }

    private static Salida puntos(Peticion p) {
        int total = 0;
        for (JsonElement e : filtrar("puntos", "idpersona", p.param("idpersona"))) total += e.getAsJsonObject().get("cantidad").getAsInt();
        return ok(total);
    }

    private static JsonArray filtrar(String lista, String campo, String valor) {
        JsonArray r = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray(lista)) if (valor != null && valor.equals(texto(e.getAsJsonObject(), campo))) r.add(e);
        return r;
    }
}
