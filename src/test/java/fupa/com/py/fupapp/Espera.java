package fupa.com.py.fupapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background work (threads, AsyncTasks, network calls) while the main looper
 * runs what they post to it.
 */
public class Espera {

    public static void hasta(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 30000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("tiempo de espera agotado");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent actividad(Activity activity) {
        Intent[] siguiente = new Intent[1];
        hasta(() -> (siguiente[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return siguiente[0];
    }
}
