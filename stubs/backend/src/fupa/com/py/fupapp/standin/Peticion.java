// Peticion entrante: ruta cruda, variables de ruta, formulario, multipart y token bearer.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Peticion {
    public record Parte(String nombre, String archivo, String tipo, byte[] datos) {
        public String texto() {
            return new String(datos, StandardCharsets.UTF_8);
        }
    }

    private static final byte[] FIN_CABECERAS = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    private final String metodo;
    private final String ruta;
    private final String consulta;
    private final Headers cabeceras;
    private final byte[] cuerpo;
    final Map<String, String> parametros = new HashMap<>();
    JsonObject usuario;
    private Map<String, String> campos;
    private Map<String, Parte> partes;

    Peticion(HttpExchange ex) throws IOException {
        metodo = ex.getRequestMethod();
        ruta = ex.getRequestURI().getRawPath();
        consulta = ex.getRequestURI().getRawQuery();
        cabeceras = ex.getRequestHeaders();
        cuerpo = ex.getRequestBody().readAllBytes();
    }

    public String metodo() { return metodo; }
    public String ruta() { return ruta; }
    public String texto() { return new String(cuerpo, StandardCharsets.UTF_8); }
    public String cabecera(String nombre) { return cabeceras.getFirst(nombre); }
    public String param(String nombre) { return parametros.get(nombre); }
    public JsonObject usuario() { return usuario; }

    public String form(String nombre) {
        if (campos == null) {
            campos = new HashMap<>();
            leerCampos(consulta);
            String tipo = cabecera("Content-Type");
            if (tipo != null && tipo.toLowerCase().startsWith("multipart/")) {
                partes().values().stream().filter(p -> p.archivo() == null).forEach(p -> campos.put(p.nombre(), p.texto()));
            } else {
                leerCampos(texto());
            }
        }
        return campos.get(nombre);
    }

    public Parte parte(String nombre) {
        return partes().get(nombre);
    }

    public String bearer() {
        String a = cabecera("Authorization");
        return a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
    }

    public static String decodificar(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String decodificarRuta(String s) {
        return decodificar(s.replace("+", "%2B"));
    }

    private void leerCampos(String s) {
        if (s == null || s.isEmpty()) return;
        for (String par : s.split("&")) {
            int i = par.indexOf('=');
            if (i < 0) campos.put(decodificar(par), "");
            else campos.put(decodificar(par.substring(0, i)), decodificar(par.substring(i + 1)));
        }
    }

    private Map<String, Parte> partes() {
        if (partes != null) return partes;
        partes = new LinkedHashMap<>();
        String tipo = cabecera("Content-Type");
        Matcher b = tipo == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(tipo);
        if (b == null || !b.find()) return partes;
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indice(Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (pos < 0) return partes;
        pos += delim.length - 2;
        while (pos + 2 <= cuerpo.length && !(cuerpo[pos] == '-' && cuerpo[pos + 1] == '-')) {
            int ini = pos + 2;
            int fin = indice(delim, ini);
            int sep = indice(FIN_CABECERAS, ini);
            if (fin < 0 || sep < 0 || sep > fin) break;
            String cab = new String(cuerpo, ini, sep - ini, StandardCharsets.UTF_8);
            String nombre = buscar(cab, "(?i)\\bname=\"([^\"]*)\"");
            if (nombre != null) partes.put(nombre, new Parte(nombre, buscar(cab, "(?i)filename=\"([^\"]*)\""),
                    buscar(cab, "(?i)content-type:\\s*([^\\r\\n]+)"), Arrays.copyOfRange(cuerpo, sep + 4, fin)));
            pos = fin + delim.length;
        }
        return partes;
    }

    private int indice(byte[] buscado, int desde) {
        outer:
        for (int i = desde; i <= cuerpo.length - buscado.length; i++) {
            for (int j = 0; j < buscado.length; j++) if (cuerpo[i + j] != buscado[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String buscar(String texto, String regex) {
        Matcher m = Pattern.compile(regex).matcher(texto);
        return m.find() ? m.group(1) : null;
    }
}
