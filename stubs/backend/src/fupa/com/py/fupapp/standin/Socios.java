// Rutas de servicios al socio: funciones de cine con sus reservas (cine.json) y solicitudes de prestamo.
package fupa.com.py.fupapp.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import static fupa.com.py.fupapp.standin.Respuesta.error;
import static fupa.com.py.fupapp.standin.Respuesta.ok;
import static fupa.com.py.fupapp.standin.StandInServer.ruta;
import static fupa.com.py.fupapp.standin.Store.texto;

final class Socios {
    private Socios() {}

    static void registrar() {
        ruta("GET", "/fupapp-rest/private/cine-evento", Socios::funciones);
        ruta("POST", "/fupapp-rest/private/reserva-cine", Socios::reservar);
        ruta("POST", "/fupapp-rest/private/loans-request/{monto}/{plazo}/{ingreso}/{area}", Socios::solicitarPrestamo);
    }

    // Las funciones se cargan de cine.json la primera vez que se piden despues de cada start().
    private static JsonArray eventos() throws IOException {
        if (!Store.datos().has("cineEventos")) {
            Path archivo = Path.of(System.getProperty("standin.dir", "stubs/backend"), "cine.json");
            Store.datos().add("cineEventos", new JsonParser().parse(Files.readString(archivo)));
        }
        return Store.lista("cineEventos");
    }

    // Cada funcion vista por el socio: cine=true si puede reservar; si no, mensaje "1" (no
    // habilitada) o "2" (ya tiene cantidadReservada lugares).
    private static Salida funciones(Peticion p) throws IOException {
        String socio = texto(p.usuario(), "username");
        JsonArray lista = new JsonArray();
        for (JsonElement e : eventos()) {
            JsonObject evento = e.getAsJsonObject().deepCopy();
            JsonObject reservas = (JsonObject) evento.remove("reservas");
            boolean habilitado = evento.remove("habilitado").getAsBoolean();
            int propias = reservas.has(socio) ? reservas.get(socio).getAsInt() : 0;
            evento.addProperty("cine", habilitado && propias == 0);
            if (!habilitado) evento.addProperty("mensaje", "1");
            else if (propias > 0) evento.addProperty("mensaje", "2");
            evento.addProperty("cantidadReservada", propias);
            lista.add(evento);
        }
        return ok(lista);
    }

    // Reserva, cambia (cantidad nueva) o anula (cantidad 0) los lugares del socio en la funcion;
    // error lleva el codigo que lee la app: "2" reservado, "3" anulado.
    private static Salida reservar(Peticion p) throws IOException {
        JsonObject evento = null;
        for (JsonElement e : eventos()) {
            if (String.valueOf(e.getAsJsonObject().get("idcineenveto").getAsInt()).equals(p.form("idcineevento"))) evento = e.getAsJsonObject();
        }
        if (evento == null) return error(200, "Función no encontrada");
        int cantidad;
        try {
            cantidad = Integer.parseInt(p.form("cantidadreserva"));
        } catch (NumberFormatException ex) {
            cantidad = -1;
        }
        if (cantidad < 0) return error(200, "Cantidad no válida");
        if (!evento.get("habilitado").getAsBoolean()) return error(200, "La reserva no está habilitada para esta función");
        String socio = texto(p.usuario(), "username");
        JsonObject reservas = evento.getAsJsonObject("reservas");
        int previas = reservas.has(socio) ? reservas.get(socio).getAsInt() : 0;
        int libres = evento.get("cupo").getAsInt() - evento.get("cantidad").getAsInt() + previas;
        if (cantidad > libres) return error(200, "No quedan lugares suficientes para esta función. Lugares disponibles: " + libres);
        evento.addProperty("cantidad", evento.get("cantidad").getAsInt() - previas + cantidad);
        JsonObject r = new JsonObject();
        r.addProperty("estado", "OK");
        if (cantidad == 0) {
            reservas.remove(socio);
            r.addProperty("error", "3");
            r.addProperty("datos", "Tu reserva fue anulada");
        } else {
            reservas.addProperty(socio, cantidad);
            r.addProperty("error", "2");
            r.addProperty("datos", "Reservaste " + cantidad + " lugar(es) para el " + texto(evento, "fechahora") + "hs. en " + texto(evento, "descripcioncine"));
        }
        return Salida.json(200, r);
    }

    private static Salida solicitarPrestamo(Peticion p) {
        JsonObject s = new JsonObject();
        try {
            for (String campo : new String[]{"monto", "plazo", "ingreso", "area"}) {
                if (Long.parseLong(p.param(campo)) < 0) throw new NumberFormatException(campo);
                s.addProperty(campo, p.param(campo));
            }
        } catch (NumberFormatException e) {
            return error(400, "Los datos de la solicitud no son válidos");
        }
        JsonArray solicitudes = Store.lista("solicitudesPrestamo");
        s.addProperty("idsolicitud", solicitudes.size() + 1);
        s.addProperty("username", texto(p.usuario(), "username"));
        s.addProperty("fecha", LocalDate.now().toString());
        solicitudes.add(s);
        return ok("Tu solicitud N° " + solicitudes.size() + " fue recibida. Un asesor se comunicará contigo.");
    }
}
