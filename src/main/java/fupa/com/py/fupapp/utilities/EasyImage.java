/*
 * Keeps its state in the private "easyimage" SharedPreferences rather than in fields: the folder
 * name under key carpeta, the pending camera file under foto and the caller's type under tipo.
 * Because of this the state outlives the activity instance that started the chooser.
 * openChooserWithGallery must run first, since it stores foto and tipo. handleActivityResult then
 * reads them back, copies a gallery pick or checks the camera file, and reports through Callbacks.
 * configuration and clearConfiguration only change which cache subfolder nuevoArchivo uses for
 * later files.
 */
package fupa.com.py.fupapp.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Picks an image from the gallery or takes one with the camera through one chooser, and hands the
 * result back as a file in the app's cache (folder set with configuration()).
 */
public class EasyImage {

    public enum ImageSource {GALLERY, CAMERA}

    /**
     * handleActivityResult reports through these methods. type is the int passed to
     * openChooserWithGallery, read back from preferences, or 0 if none was stored.
     */
    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(@NonNull List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /**
     * Request code of the chooser. handleActivityResult ignores every other code, so an activity
     * can pass all of its results through it.
     */
    private static final int ELEGIR = 7459;
    private static final String PREFS = "easyimage";

    public static class Configuration {
        private final Context context;

        /**
         * Private, so instances come only from configuration(context).
         */
        private Configuration(Context context) {
            this.context = context;
        }

        /**
         * Affects only files that nuevoArchivo creates later. apply updates the in-memory
         * preferences at once and writes to disk in the background.
         */
        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString("carpeta", folderName).apply();
            return this;
        }
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    /**
     * With carpeta removed, nuevoArchivo falls back to the folder name "EasyImage".
     */
    public static void clearConfiguration(Context context) {
        prefs(context).edit().remove("carpeta").apply();
    }

    /**
     * True when some installed activity resolves the gallery pick intent.
     */
    public static boolean canDeviceHandleGallery(Context context) {
        return galeria().resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens a chooser of the gallery and the camera; the camera writes into a new cache file. The
     * result comes to the activity's onActivityResult, for handleActivityResult.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        // Only the path is made here; the camera app creates the file when it writes to the URI.
        File foto = nuevoArchivo(activity);
        // Stored before the chooser starts so the result handler can still find the path and type.
        // A second call overwrites both, so only the latest pending photo is tracked.
        prefs(activity).edit().putString("foto", foto.getAbsolutePath()).putInt("tipo", type).apply();
        // The authority is the package name plus ".easyimage". It must match a declared
        // FileProvider whose paths cover the cache folder, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyimage", foto);
        // The write grant lets the camera app store the photo at the content URI.
        Intent camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The gallery pick is the chooser's main intent and the camera is added through
        // EXTRA_INITIAL_INTENTS, so both appear in one list.
        Intent chooser = Intent.createChooser(galeria(), chooserTitle)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camara});
        activity.startActivityForResult(chooser, ELEGIR);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != ELEGIR) return;
        int tipo = prefs(activity).getInt("tipo", 0);
        // Only a gallery pick brings back a content Uri. Any result without one, including a
        // cancel that returns no data, is reported as CAMERA.
        boolean desdeGaleria = data != null && data.getData() != null;
        ImageSource fuente = desdeGaleria ? ImageSource.GALLERY : ImageSource.CAMERA;
        // A cancel leaves the foto path stored, so lastlyTakenButCanceledPhoto can still return
        // that file.
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(fuente, tipo);
            return;
        }
        try {
            File archivo;
            if (desdeGaleria) {
                // The picked image is copied into a new cache file, so callers always receive a
                // File and never a content Uri.
                archivo = nuevoArchivo(activity);
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(archivo);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream. A null stream
                // from the resolver throws NullPointerException here, and the catch turns it into
                // onImagePickerError.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                out.close();
            } else {
                archivo = lastlyTakenButCanceledPhoto(activity);
                // An OK result with a missing or zero-length file means the camera wrote nothing,
                // so it is treated as an error.
                if (archivo == null || archivo.length() == 0) throw new IllegalStateException("La cámara no devolvió la foto");
                // The path is removed only after a usable photo, so after an error
                // lastlyTakenButCanceledPhoto still returns the file.
                prefs(activity).edit().remove("foto").apply();
            }
            callbacks.onImagesPicked(Collections.singletonList(archivo), fuente, tipo);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, fuente, tipo);
        }
    }

    /** The file the camera was last asked to write, if it still exists. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        // Returns null when no path is stored or the file no longer exists.
        String ruta = prefs(context).getString("foto", null);
        return ruta != null && new File(ruta).exists() ? new File(ruta) : null;
    }

    private static Intent galeria() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static File nuevoArchivo(Context context) {
        // The folder comes from carpeta, or "EasyImage" if unset. The result of mkdirs is not
        // checked, so a folder that cannot be made shows up only when the file is written.
        File carpeta = new File(context.getCacheDir(), prefs(context).getString("carpeta", "EasyImage"));
        carpeta.mkdirs();
        // Named IMG_ plus System.nanoTime(), for example IMG_5839210044.jpg.
        return new File(carpeta, "IMG_" + System.nanoTime() + ".jpg");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
