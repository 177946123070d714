// Stand-in HTTPS del backend para pruebas: arranque/parada, TLS y enrutado por ruta cruda.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public interface Handler {
        Salida atender(Peticion p) throws Exception;
    }

    private record Ruta(String metodo, Pattern patron, List<String> nombres, boolean privada, Handler h) {}

    private static final List<Ruta> RUTAS = new ArrayList<>();
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}/]+)}");
    private static HttpsServer servidor;
    private static ExecutorService ejecutor;
    private static Path imagenes;

    private StandInServer() {}

    private static void registrarAreas() {
        Cuentas.registrar();
        Socios.registrar();
        Vales.registrar();
        Franquicia.registrar();
        Concurso.registrar();
        Agente.registrar();
        ClienteFiel.registrar();
    }

    public static synchronized void start() {
        if (servidor != null) return;
        try {
            String dir = System.getProperty("standin.dir", "stubs/backend");
            Store.cargar(Path.of(dir, "datos.json"));
            imagenes = Path.of(dir, "imagenes");
            if (RUTAS.isEmpty()) registrarAreas();
            char[] clave = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore", dir + "/standin.p12")))) {
                ks.load(in, clave);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, clave);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("apps.backend.example"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            ejecutor = Executors.newCachedThreadPool();
            s.setExecutor(ejecutor);
            s.createContext("/", StandInServer::despachar);
            s.start();
            servidor = s;
        } catch (Exception e) {
            throw new IllegalStateException("No se pudo iniciar el stand-in: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (servidor == null) return;
        servidor.stop(0);
        ejecutor.shutdownNow();
        servidor = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in escuchando en " + servidor.getAddress());
        Thread.currentThread().join();
    }

    public static void ruta(String metodo, String patron, Handler h) {
        agregar(metodo, patron, patron.contains("/private/"), h);
    }

    public static void rutaPrivada(String metodo, String patron, Handler h) {
        agregar(metodo, patron, true, h);
    }

    private static synchronized void agregar(String metodo, String patron, boolean privada, Handler h) {
        StringBuilder re = new StringBuilder();
        List<String> nombres = new ArrayList<>();
        Matcher m = VARIABLE.matcher(patron);
        int desde = 0;
        while (m.find()) {
            re.append(Pattern.quote(patron.substring(desde, m.start()))).append("([^/]*)");
            nombres.add(m.group(1));
            desde = m.end();
        }
        re.append(Pattern.quote(patron.substring(desde)));
        RUTAS.add(new Ruta(metodo, Pattern.compile(re.toString()), nombres, privada, h));
    }

    private static void despachar(HttpExchange ex) throws IOException {
        Salida s;
        try {
            s = resolver(new Peticion(ex));
        } catch (Exception e) {
            s = Respuesta.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", s.tipo());
        ex.sendResponseHeaders(s.estado(), s.cuerpo().length == 0 ? -1 : s.cuerpo().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(s.cuerpo());
        }
    }

    private static Salida resolver(Peticion p) throws Exception {
        for (boolean conVariables : new boolean[]{false, true}) {
            for (Ruta r : RUTAS) {
                if (r.nombres().isEmpty() == conVariables || !r.metodo().equals(p.metodo())) continue;
                Matcher m = r.patron().matcher(p.ruta());
                if (!m.matches()) continue;
                for (int i = 0; i < r.nombres().size(); i++) p.parametros.put(r.nombres().get(i), Peticion.decodificarRuta(m.group(i + 1)));
                synchronized (Store.class) {
                    if (r.privada()) {
                        JsonObject u = Store.usuarioDeToken(p.bearer());
                        if (u == null) return Respuesta.error(401, "Token invalido o vencido");
                        p.usuario = u;
                    }
                    return r.h().atender(p);
                }
            }
        }
        String ruta = p.ruta().replaceAll("/+", "/");
        int i = ruta.indexOf("/image/");
        if ("GET".equals(p.metodo()) && i >= 0) {
            // Imagenes subidas por la app primero, luego las de la carpeta imagenes/.
            String nombre = ruta.substring(i + "/image/".length());
            String tipo = nombre.endsWith(".png") ? "image/png" : "image/jpeg";
            if (Store.imagenes.containsKey(nombre)) return Salida.binario(tipo, Store.imagenes.get(nombre));
            if (Files.isRegularFile(imagenes.resolve(nombre))) return Salida.binario(tipo, Files.readAllBytes(imagenes.resolve(nombre)));
        }
        return Respuesta.error(404, "Recurso no encontrado: " + p.metodo() + " " + p.ruta());
    }
}
