/*
 * Both methods send plain text through Intent.ACTION_SEND inside a system chooser.
 */
package fupa.com.py.fupapp.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a text, or a picture's address with its message, through the apps that take it.
 */
public class Share {

    public static void shareRedeSociales(Activity activity, String texto, String titulo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // texto goes out as the shared text and titulo heads the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        activity.startActivity(Intent.createChooser(intent, titulo));
    }

    public static void sharePic(Activity activity, Context context, String urlImagen, String mensaje) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the image's address is sent, as text on a new line after the message; for example
        // "Mira" and "img.jpg" give "Mira\nimg.jpg".
        intent.putExtra(Intent.EXTRA_TEXT, mensaje + "\n" + urlImagen);
        // The message doubles as the chooser title.
        activity.startActivity(Intent.createChooser(intent, mensaje));
    }
}
