// Respuesta HTTP ya serializada: codigo, tipo de contenido y bytes.
package fupa.com.py.fupapp.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

public record Salida(int estado, String tipo, byte[] cuerpo) {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Salida json(int estado, Object cuerpo) {
        return new Salida(estado, "application/json; charset=utf-8", GSON.toJson(cuerpo).getBytes(StandardCharsets.UTF_8));
    }

    public static Salida binario(String tipo, byte[] datos) {
        return new Salida(200, tipo, datos);
    }
}
