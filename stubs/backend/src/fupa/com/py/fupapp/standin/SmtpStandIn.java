// Stand-in del servidor de correo al que envia SendMail (smtp.mail.example:25, SMTP sin TLS ni
// autenticacion): guarda en memoria cada mensaje recibido con su remitente y destinatarios.
package fupa.com.py.fupapp.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmtpStandIn {
    public record Mensaje(String remitente, List<String> destinatarios, String datos) {}

    public static final List<Mensaje> mensajes = new CopyOnWriteArrayList<>();
    private static ServerSocket servidor;

    private SmtpStandIn() {}

    public static synchronized void start() {
        if (servidor != null) return;
        try {
            servidor = new ServerSocket(25, 50, InetAddress.getByName("smtp.mail.example"));
        } catch (IOException e) {
            throw new IllegalStateException("No se pudo iniciar el stand-in SMTP: " + e, e);
        }
        mensajes.clear();
        ServerSocket s = servidor;
        Thread t = new Thread(() -> {
            while (!s.isClosed()) {
                try (Socket c = s.accept()) {
                    atender(c);
                } catch (IOException e) {
                    // conexion cerrada o servidor detenido
                }
            }
        }, "smtp-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void stop() {
        if (servidor == null) return;
        try {
            servidor.close();
        } catch (IOException ignorada) {
        }
        servidor = null;
    }

    private static void atender(Socket c) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
        Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8);
        responder(out, "220 smtp.mail.example");
        String remitente = null;
        List<String> destinatarios = new ArrayList<>();
        String linea;
        // BufferedReader.readLine ends a line at LF, CR or CRLF. This stub therefore also splits
        // commands on a bare LF and accepts a lone dot ended by LF as the end of data, while SMTP
        // (RFC 5321) frames commands and the end-of-data mark with CRLF only.
        while ((linea = in.readLine()) != null) {
            switch (linea.length() < 4 ? linea.toUpperCase() : linea.substring(0, 4).toUpperCase()) {
                case "EHLO", "HELO" -> responder(out, "250 smtp.mail.example");
                case "MAIL" -> {
                    remitente = direccion(linea);
                    destinatarios.clear();
                    responder(out, "250 OK");
                }
                case "RCPT" -> {
                    if (remitente == null) {
                        responder(out, "503 Falta MAIL FROM");
                    } else {
                        destinatarios.add(direccion(linea));
                        responder(out, "250 OK");
                    }
                }
                case "DATA" -> {
                    if (destinatarios.isEmpty()) {
                        responder(out, "503 Falta RCPT TO");
                        break;
                    }
                    responder(out, "354 Termine con <CRLF>.<CRLF>");
                    StringBuilder datos = new StringBuilder();
                    while ((linea = in.readLine()) != null && !linea.equals(".")) {
                        datos.append(linea.startsWith(".") ? linea.substring(1) : linea).append("\r\n");
                    }
                    mensajes.add(new Mensaje(remitente, List.copyOf(destinatarios), datos.toString()));
                    remitente = null;
                    destinatarios.clear();
                    responder(out, "250 OK mensaje recibido");
                }
                case "RSET" -> {
                    remitente = null;
                    destinatarios.clear();
                    responder(out, "250 OK");
                }
                case "NOOP" -> responder(out, "250 OK");
                case "QUIT" -> {
                    responder(out, "221 Adios");
                    return;
                }
                default -> responder(out, "502 Comando no implementado");
            }
        }
    }

    private static String direccion(String linea) {
        int i = linea.indexOf('<'), j = linea.indexOf('>');
        return i >= 0 && j > i ? linea.substring(i + 1, j) : linea.substring(linea.indexOf(':') + 1).trim();
    }

    private static void responder(Writer out, String linea) throws IOException {
        out.write(linea + "\r\n");
        out.flush();
    }
}
