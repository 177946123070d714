/*
 * Runs a five-step request form and submits it to the server. The steps share state through static
 * fields: solicitudAgente collects the form data, and the isOnClickBtn flags decide which of
 * Step5's three photo lists a camera or gallery result joins. When the form completes and a
 * network is up, grabar posts the request on a background thread. It then uploads every photo in
 * parallel under the returned id and waits for all of them. A progress dialog covers the whole
 * process and is replaced by an error or success dialog; Back asks for confirmation before
 * leaving.
 */
package fupa.com.py.fupapp.activities.agente;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TextStepper;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.steps.Step1;
import fupa.com.py.fupapp.activities.agente.steps.Step2;
import fupa.com.py.fupapp.activities.agente.steps.Step3;
import fupa.com.py.fupapp.activities.agente.steps.Step4;
import fupa.com.py.fupapp.activities.agente.steps.Step5;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.pojo.AdjuntoSolicitudAgente;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.utilities.EasyImage;
import fupa.com.py.fupapp.utilities.UtilLogger;
import fupa.com.py.fupapp.utilities.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class AgenteSolicitudStepper extends TextStepper {

    /**
     * Static so that the step fragments can fill it. Nothing in this class resets it, so its
     * values remain after the screen closes.
     */
    public static SolicitudAgente solicitudAgente = new SolicitudAgente();

    /**
     * Each flag routes the next picked images to one list: Btn1 to Step5.fotos, Btn2 to fotos2,
     * Btn3 to fotos3. They are never set to true in this class.
     */
    public static Boolean isOnClickBtn1 = false;
    public static Boolean isOnClickBtn2 = false;
    public static Boolean isOnClickBtn3 = false;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setErrorTimeout(1000);
        setTitle("Solicitud");

        // Steps are registered in display order, Step1 to Step5, before the stepper's own onCreate
        // runs.
        addStep(createFragment(new Step1()));
        addStep(createFragment(new Step2()));
        addStep(createFragment(new Step3()));
        addStep(createFragment(new Step4()));
        addStep(createFragment(new Step5()));

        super.onCreate(savedInstanceState);
    }

    /**
     * Gives each step an empty argument Bundle, so getArguments() in a step returns a Bundle
     * rather than null.
     */
    private AbstractStep createFragment(AbstractStep abstractStep) {
        Bundle b = new Bundle();
        abstractStep.setArguments(b);
        return abstractStep;
    }

    @Override
    public void onBackPressed() {

        // Back does not move to the previous step; it only offers to close the whole form.
        new MaterialDialog.Builder(this)
                .title("¿Está seguro/a que desea salir?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.aceptar))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AgenteSolicitudStepper.this.finish();
                    }
                })
                .show();

    }

    @Override
    public void onComplete() {

        UtilLogger.info("RESPUESTA: " + solicitudAgente.toString());
        UtilLogger.info("LISTA ADJUNTO 1: " + Step5.fotos.toString());
        UtilLogger.info("LISTA ADJUNTO 2: " + Step5.fotos2.toString());
        UtilLogger.info("LISTA ADJUNTO 3: " + Step5.fotos3.toString());

        // Without a connection nothing is sent and no message is shown.
        if(Utilities.isNetworkConnected(getApplicationContext())){
            grabar();
        }
    }

    //Copia la imagen a la carpeta Fupapp dentro de las imagenes publicas del dispositivo
    private File guardarImagenes(File file, String tipo) {

        // External sdcard location
             File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Fupapp");
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("CameraDemo", "failed to create directory");
                }
            }
            //Finalmente crea un archivo basado en el path y un nombre en base a la fecha
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator+tipo+"_"+ new java.sql.Timestamp(System.currentTimeMillis()).getTime() + ".jpg");
            System.out.println("Nuevo archivo " + mediaFile.getAbsolutePath());

        // Copies into Pictures/Fupapp under a name like CEDULA_<millis>.jpg, built above from tipo
        // and the current time. A copy failure is only printed, and the target File is returned
        // either way.
        try {
            FileUtils.copyFile(file, mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaFile;

    }


    /**
     * MAPEA LA RESPUESTA DE LA CAMARA
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and cancelled results both go to EasyImage, so a cancelled camera reaches onCanceled;
        // a result without images clears the flags, so the next pick goes only to its own list.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            // EasyImage matches requestCode to its own pick and reports the outcome through
            // exactly one of these callbacks.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                    // Clearing every flag after an error stops a stale flag from sending the next
                    // pick to the wrong list.
                    isOnClickBtn1 = isOnClickBtn2 = isOnClickBtn3 = false;
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {

                    // The flags are checked one by one, not as alternatives. If two are set, the
                    // same files are added to both lists.
                    if (isOnClickBtn1) {
                        Step5.fotos.addAll(imageFiles);
                        isOnClickBtn1 = false;
                    }

                    if (isOnClickBtn2) {
                        Step5.fotos2.addAll(imageFiles);
                        isOnClickBtn2 = false;
                    }

                    if (isOnClickBtn3) {
                        Step5.fotos3.addAll(imageFiles);
                        isOnClickBtn3 = false;
                    }
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    isOnClickBtn1 = isOnClickBtn2 = isOnClickBtn3 = false;
                    // Only a cancelled camera capture leaves a file behind, so that file is
                    // deleted here.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AgenteSolicitudStepper.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }

    }

    /**
     * GRABAR SOLICITUD AGENTE
     */

    private void grabar() {

        // Shown on the UI thread and dismissed on every outcome below: an error answer, an
        // exception, an upload failure or success.
        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        // codigo aca ejecutar hilo
        new Thread(new Runnable() {
            public void run() {
                try {
                    AgenteManager agenteManager = new AgenteManager();
                    final Respuesta respuesta = agenteManager.enviarSolicitudAgente(solicitudAgente);

                    if (respuesta.getEstado().equals("OK")) {
                        // The id arrives as a Double, for example 125.0, which intValue turns into
                        // 125. A different type throws ClassCastException, which is caught and
                        // shown as "Ha ocurrido un error".
                        Double idsolicitud = (Double) respuesta.getDatos();

                        // Runs on this same worker thread, so the joins inside it do not block the
                        // UI.
                        enviarImagenes(idsolicitud.intValue(), dialog);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                mostrarError(respuesta.getError().toString());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            mostrarError("Ha ocurrido un error");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Starts one upload thread per file, tagged CEDULA, AUTORIZACION INFORCONF or FOTO-CLIENTE by
     * source list, and waits for them all; if one fails, an error is shown and the lists are kept.
     */
    private void enviarImagenes(final Integer idsolicitud, final Dialog dialog) throws InterruptedException {
        // fallo is a one-element array because the anonymous Runnables can only capture
        // effectively final locals. Each failing thread writes true into it, and it is read after
        // every join, which makes those writes visible.
        List<Thread> hilos = new ArrayList<Thread>();
        final boolean[] fallo = {false};

        for(File file: Step5.fotos){
            // A new attachment object per file, so each thread uploads its own path and tag.
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(idsolicitud);
            adjunto.setTipo("CEDULA");
            adjunto.setEstado(true);
            adjunto.setAdjunto(file.getAbsolutePath());

            Thread hilo = new Thread(new Runnable() {
                public void run() {
                    try {
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            hilo.start();
            hilos.add(hilo);

        }

        for(File file: Step5.fotos2){
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(idsolicitud);
            adjunto.setTipo("AUTORIZACION INFORCONF");
            adjunto.setEstado(true);
            adjunto.setAdjunto(file.getAbsolutePath());

            Thread hilo = new Thread(new Runnable() {
                public void run() {
                    try {
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            hilo.start();
            hilos.add(hilo);

        }

        for(File file: Step5.fotos3){
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(idsolicitud);
            adjunto.setTipo("FOTO-CLIENTE");
            adjunto.setEstado(true);
            adjunto.setAdjunto(file.getAbsolutePath());

            Thread hilo = new Thread(new Runnable() {
                public void run() {
                    try {
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            hilo.start();
            hilos.add(hilo);

        }

        // With all three lists empty, no threads start and the success dialog appears at once. An
        // interrupt while joining propagates to grabar's catch, which shows the generic error.
        for (Thread hilo : hilos) hilo.join();
        if (fallo[0]) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    // The message includes the request id, because the request itself was already
                    // accepted by the server.
                    mostrarError("No se pudieron subir los adjuntos de la solicitud nro " + idsolicitud);
                }
            });
            return;
        }

        // The success dialog appears once every upload has finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Not cancelable and not auto-dismissed, so the only way out is Aceptar.
                new MaterialDialog.Builder(AgenteSolicitudStepper.this)
                        .title(getResources().getString(R.string.procesoExitoso))
                        .content("solicitud nro "+String.valueOf(idsolicitud)+" enviada!")
                        .titleColor(getResources().getColor(R.color.colorPrimary))
                        .icon(getResources().getDrawable(R.drawable.checked_48))
                        .positiveText("Aceptar")
                        .cancelable(false)
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                // The static photo lists are emptied only here, after success is
                                // acknowledged, so the next request starts with no leftover files.
                                Step5.fotos.clear();
                                Step5.fotos2.clear();
                                Step5.fotos3.clear();
                                dialog.dismiss();
                                AgenteSolicitudStepper.this.finish();
                            }
                        })
                        .show();


            }
        });

    }

    /** The screen's error message: the given text under the error title, with an Aceptar button. */
    private void mostrarError(CharSequence contenido) {
        // Every caller reaches this through runOnUiThread, since dialogs are built and shown from
        // the main thread.
        new MaterialDialog.Builder(AgenteSolicitudStepper.this)
                .title(getResources().getString(R.string.error))
                .content(contenido)
                .titleColor(getResources().getColor(R.color.error))
                .icon(getResources().getDrawable(R.drawable.cancel_48))
                .positiveText("Aceptar")
                .show();
    }
}
