// Rutas de vales de servicios medicos: lista y detalle del miembro, registro con tope por grupo, anulacion, PDF del vale,
// tarifas, sanatorios por servicio, beneficiarios y calificaciones; sembradas de vales.json en cada arranque.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Vales {
    static final int VIGENTE = 1;
    static final int ANULADO = 2;
    private static final String BASE = "/fupapp-rest/private/servicios/";
    private static final String[] LIMITES = {"limitecolaborador", "limitecliente", "limite", "limiteclienteempresa", "limiteclubcliente", "limitesegurofamiliar"};

    private Vales() {}

    static void registrar() {
        ruta("GET", BASE + "vales", p -> ok(filtrar(lista("vales"), "idpersona", idpersona(p))));
        ruta("GET", BASE + "vale/{id}", p -> {
            JsonObject v = vale(p);
            return v == null ? error(200, "Vale no encontrado") : ok(v);
        });
        ruta("POST", BASE + "registar-vale", Vales::registrarVale);
        ruta("POST", BASE + "anular-vale/{id}", Vales::anular);
        ruta("GET", BASE + "downloadFile/{archivo}", Vales::pdf);
        ruta("GET", BASE + "tarifa-sanatorio/{idsanatorio}", p -> ok(tarifas("idsanatorio", entero(p.param("idsanatorio")))));
        ruta("GET", BASE + "sanatorios/tipo/{idservicio}", Vales::sanatoriosPorServicio);
        ruta("GET", BASE + "beneficiario/{idpersona}/{nrodoc}/{tipodoc}", Vales::beneficiario);
        ruta("POST", "/fupapp-rest/public/servicios/calif-sanatorio", Vales::calificar);
    }

    private static Salida registrarVale(Peticion p) {
        JsonObject pedido = new JsonParser().parse(p.form("json")).getAsJsonObject();
        JsonObject tipo = buscar(Store.lista("tiposServicio"), "idagenteclientetiposervicio", entero(pedido, "idagenteclientetiposervicio"));
        if (tipo == null) return error(200, "Servicio no encontrado");
        JsonObject tarifa = null;
        for (JsonObject t : filtrar(lista("tarifas"), "idsanatorio", entero(pedido, "idsanatorio"))) {
            if (t.get("idagenteclientetiposervicio").getAsInt() == tipo.get("idagenteclientetiposervicio").getAsInt()) tarifa = t;
        }
        if (tarifa == null) return error(200, "El sanatorio no ofrece ese servicio");
        JsonObject ben = null;
        for (JsonObject b : filtrar(lista("beneficiarios"), "idtitular", idpersona(p))) {
            if (b.get("idpersona").getAsInt() == entero(pedido, "idpersona2")) ben = b;
        }
        if (ben == null) return error(200, "Beneficiario no habilitado");
        JsonObject grupo = tipo.getAsJsonObject("agenteclientegruposervicio");
        int idgrupo = grupo.get("idagenteclientegruposervicio").getAsInt();
        int usados = 0;
        for (JsonObject v : filtrar(lista("vales"), "idpersona", idpersona(p))) {
            if (v.get("idestado").getAsInt() == VIGENTE && v.get("idagenteclientegruposervicio").getAsInt() == idgrupo) usados++;
        }
        int tb = p.usuario().get("tipobeneficiario").getAsInt();
        int limite = tb >= 1 && tb <= LIMITES.length ? grupo.get(LIMITES[tb - 1]).getAsInt() : 0;
        if (usados >= limite) return error(200, "Alcanzó el límite de " + limite + " vales vigentes de " + texto(grupo, "descripcion"));

        JsonObject v = new JsonObject();
        int id = 0;
        for (JsonElement e : lista("vales")) id = Math.max(id, e.getAsJsonObject().get("idagenteclienteservicio").getAsInt());
        v.addProperty("idagenteclienteservicio", id + 1);
        v.addProperty("fecha", LocalDate.now().toString());
        v.addProperty("idpersona", idpersona(p));
        v.add("idpersona2", ben.get("idpersona"));
        v.add("nombres", ben.get("nombres"));
        v.add("apellidos", ben.get("apellidos"));
        v.add("codigo", ben.get("nrodoc"));
        v.add("idsanatorio", tarifa.get("idsanatorio"));
        v.add("sanatorio", buscar(Store.lista("sanatorios"), "idsanatorio", tarifa.get("idsanatorio").getAsInt()).get("descripcion"));
        v.addProperty("cantidad", 1);
        v.add("precio", tarifa.get("precio"));
        v.add("servicio", tipo.get("descripcion"));
        v.addProperty("idestado", VIGENTE);
        v.addProperty("codigoautorizacion", String.format("%06d", new Random().nextInt(1000000)));
        v.addProperty("usuariolog", texto(p.usuario(), "username"));
        v.addProperty("concepto", "Vale de " + texto(tipo, "descripcion"));
        v.add("idagenteclientetiposervicio", tipo.get("idagenteclientetiposervicio"));
        v.addProperty("idagenteclientegruposervicio", idgrupo);
        lista("vales").add(v);
        return ok("Vale registrado. Código de autorización: " + texto(v, "codigoautorizacion"));
    }

    private static Salida anular(Peticion p) {
        JsonObject v = vale(p);
        if (v == null) return error(200, "Vale no encontrado");
        if (v.get("idestado").getAsInt() != VIGENTE) return error(200, "El vale ya no está vigente");
        v.addProperty("idestado", ANULADO);
        return ok("Vale anulado");
    }

    private static Salida pdf(Peticion p) {
        JsonObject v = buscar(filtrar(lista("vales"), "idpersona", idpersona(p)), "idagenteclienteservicio", entero(p.param("archivo").replaceAll("\\D", "")));
        if (v == null) return error(404, "Archivo no encontrado");
        return Salida.binario("application/pdf", pdf("Vale " + texto(v, "idagenteclienteservicio"), List.of(
                "Vale de servicio medico Nro. " + texto(v, "idagenteclienteservicio"),
                "Fecha: " + texto(v, "fecha"),
                "Beneficiario: " + texto(v, "nombres") + " " + texto(v, "apellidos") + " (" + texto(v, "codigo") + ")",
                "Sanatorio: " + texto(v, "sanatorio"),
                "Servicio: " + texto(v, "servicio"),
                "Precio: Gs. " + v.get("precio").getAsLong(),
                "Codigo de autorizacion: " + texto(v, "codigoautorizacion"),
                "Estado: " + (v.get("idestado").getAsInt() == VIGENTE ? "Vigente" : "Anulado"))));
    }

    private static Salida sanatoriosPorServicio(Peticion p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : filtrar(lista("tarifas"), "idagenteclientetiposervicio", entero(p.param("idservicio")))) {
            r.add(buscar(Store.lista("sanatorios"), "idsanatorio", t.get("idsanatorio").getAsInt()));
        }
        return ok(r);
    }

    private static Salida beneficiario(Peticion p) {
        for (JsonObject b : filtrar(lista("beneficiarios"), "idtitular", entero(p.param("idpersona")))) {
            if (b.get("nrodoc").getAsString().equals(p.param("nrodoc")) && b.get("tipodoc").getAsString().equalsIgnoreCase(p.param("tipodoc"))) {
                JsonObject persona = b.deepCopy();
                persona.remove("idtitular");
                return ok(persona);
            }
        }
        return error(200, "No hay un beneficiario con ese documento");
    }

    private static Salida calificar(Peticion p) {
        JsonObject v = buscar(lista("vales"), "idagenteclienteservicio", entero(p.form("id")));
        int nota = entero(p.form("calificacion"));
        if (v == null) return error(200, "Vale no encontrado");
        if (nota < 1 || nota > 5) return error(200, "Calificación inválida");
        JsonObject c = new JsonObject();
        c.add("idagenteclienteservicio", v.get("idagenteclienteservicio"));
        c.add("idsanatorio", v.get("idsanatorio"));
        c.addProperty("calificacion", nota);
        c.addProperty("obs", p.form("obs"));
        c.addProperty("fecha", LocalDate.now().toString());
        lista("calificaciones").add(c);
        return ok("Calificación registrada");
    }

    /** Tarifasanatorio de la app: la tarifa con su tipo de servicio completo. */
    private static List<JsonObject> tarifas(String campo, int valor) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : filtrar(lista("tarifas"), campo, valor)) {
            JsonObject c = new JsonObject();
            c.add("idtarifasanatorio", t.get("idtarifasanatorio"));
            c.add("idsanatorio", t.get("idsanatorio"));
            c.add("precio", t.get("precio"));
            c.add("agenteclientetiposervicio", buscar(Store.lista("tiposServicio"), "idagenteclientetiposervicio", t.get("idagenteclientetiposervicio").getAsInt()));
            r.add(c);
        }
        return r;
    }

    private static JsonObject vale(Peticion p) {
        return buscar(filtrar(lista("vales"), "idpersona", idpersona(p)), "idagenteclienteservicio", entero(p.param("id")));
    }

    private static int idpersona(Peticion p) {
        return p.usuario().get("idpersona").getAsInt();
    }

    /** Listas de este area; las siembra de vales.json la primera vez tras cada carga del Store. */
    static JsonArray lista(String clave) {
        JsonObject datos = Store.datos();
        if (!datos.has("vales")) {
            try {
                String semilla = Files.readString(Path.of(System.getProperty("standin.dir", "stubs/backend"), "vales.json"));
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(semilla).getAsJsonObject().entrySet()) datos.add(e.getKey(), e.getValue());
            } catch (Exception e) {
                throw new IllegalStateException("No se pudo leer vales.json: " + e, e);
            }
        }
        return Store.lista(clave);
    }

    private static List<JsonObject> filtrar(Iterable<JsonElement> lista, String campo, int valor) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : lista) {
            JsonElement c = e.getAsJsonObject().get(campo);
            if (c != null && !c.isJsonNull() && c.getAsInt() == valor) r.add(e.getAsJsonObject());
        }
        return r;
    }

    private static JsonObject buscar(Iterable<? extends JsonElement> lista, String campo, int valor) {
        for (JsonElement e : lista) {
            JsonElement c = e.getAsJsonObject().get(campo);
            if (c != null && !c.isJsonNull() && c.getAsInt() == valor) return e.getAsJsonObject();
        }
        return null;
    }

    private static int entero(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    private static int entero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Un PDF minimo valido: una pagina A4 con las lineas en Helvetica y el titulo en /Info. */
    static byte[] pdf(String titulo, List<String> lineas) {
        StringBuilder c = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String l : lineas) c.append(" (").append(escapar(l)).append(") Tj T*");
        c.append(" ET");
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + c.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + c + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Title (" + escapar(titulo) + ") /Producer (stand-in) >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        escribir(out, "%PDF-1.4\n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            escribir(out, (i + 1) + " 0 obj\n" + objetos[i] + "\nendobj\n");
        }
        int inicioXref = out.size();
        escribir(out, xref + "trailer\n<< /Size " + (objetos.length + 1) + " /Root 1 0 R /Info 6 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String escapar(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void escribir(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
