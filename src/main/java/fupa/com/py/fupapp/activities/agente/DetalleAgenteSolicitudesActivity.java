/*
 * Shows the details of an agent request passed in through the intent and, when the screen is
 * opened with action 2, lets the user attach photos in three groups (Pagaré, Liquidación,
 * Contrato) and send them. Each attach button sets its static flag and opens the EasyImage
 * chooser, and onActivityResult adds the picked files to whichever static list is flagged. The
 * grids are refreshed from those lists in onResume and onPause, and the lists are also saved to
 * the instance bundle. On send, the connection and the three lists are checked, enviarImagenes
 * uploads every photo on its own thread, and only after all uploads succeed does grabar confirm
 * the request on the server. A successful confirmation clears the lists, sets
 * AgenteSolicitudesActivity.isUpdated and closes the screen.
 */
package fupa.com.py.fupapp.activities.agente;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.ImagenAdapter;
import fupa.com.py.fupapp.adapter.WallpaperAdapter;
import fupa.com.py.fupapp.api.agente.manager.AgenteManager;
import fupa.com.py.fupapp.api.pojo.AdjuntoSolicitudAgente;
import fupa.com.py.fupapp.api.pojo.Respuesta;
import fupa.com.py.fupapp.api.pojo.SolicitudAgente;
import fupa.com.py.fupapp.utilities.EasyImage;
import fupa.com.py.fupapp.utilities.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DetalleAgenteSolicitudesActivity extends AppCompatActivity {

    /**
     * Each adapter wraps one of the three static lists, so adding to a list followed by
     * notifyDataSetChanged is enough to show new photos.
     */
    private ImagenAdapter imagenAdapter1;
    private ImagenAdapter imagenAdapter2;
    private ImagenAdapter imagenAdapter3;
    /**
     * Bundle key for the first list; the second and third lists use this key with "2" and "3"
     * appended.
     */
    public static final String FOTOS_KEY = "easy_image_photos_list";
    private Button btnEnviar;
    /**
     * Set by an attach button just before the chooser opens, read in onImagesPicked to pick the
     * target list, and reset once files arrive, on cancel or on error. Being static, they keep
     * their value if this activity instance is recreated in the same process while the chooser is
     * open.
     */
    public static Boolean isOnClickBtn1 = false;
    public static Boolean isOnClickBtn2 = false;
    public static Boolean isOnClickBtn3 = false;

    /**
     * Pagaré photos, tagged PAGARE-FIRMADO on upload. Static, so every instance of this screen
     * shares it; clear() is called on it only when the success dialog is accepted.
     */
    public static ArrayList<File> fotos = new ArrayList<File>();

    /**
     * Liquidación photos, tagged LIQUIDACION-FIRMADO on upload; shared and cleared like the first
     * list.
     */
    public static ArrayList<File> fotos2 = new ArrayList<File>();

    /**
     * Contrato photos, tagged CONTRATO-FIRMADO on upload; shared and cleared like the first list.
     */
    public static ArrayList<File> fotos3 = new ArrayList<File>();

    protected View galleryButton;

    private RecyclerView recyclerView1, recyclerView2, recyclerView3;

    private Button btnAdjuntarDoc1, btnAdjuntarDoc2, btnAdjuntarDoc3;

    private LinearLayout llcontainer;

    /**
     * Grid of the request's existing jpg attachments, two columns, hidden if building it throws.
     */
    private RecyclerView recyclerView;

    private Toolbar mToolbar;

    /**
     * Receives the HTML summary built by setViewContenido.
     */
    private TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_agente_solicitudes);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detalles");

        text = (TextView) findViewById(R.id.content);
        recyclerView = (RecyclerView) findViewById(R.id.rvWallpapers);
        llcontainer = (LinearLayout) findViewById(R.id.contAdj);
        btnAdjuntarDoc1 = (Button) findViewById(R.id.btnAdjuntarDocs1);
        btnAdjuntarDoc2 = (Button) findViewById(R.id.btnAdjuntarDocs2);
        btnAdjuntarDoc3 = (Button) findViewById(R.id.btnAdjuntarDocs3);
        recyclerView1 = (RecyclerView) findViewById(R.id.recycler_view1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        recyclerView3 = (RecyclerView) findViewById(R.id.recycler_view3);
        btnEnviar = (Button) findViewById(R.id.btnEnviar);

        Intent intent = getIntent();
        // Only value 2 makes the attach container and send button visible; any other value,
        // including a missing extra (default 0), leaves their visibility as the layout sets it.
        Integer accion = intent.getIntExtra("ACCION", 0);
        // Final because the send listener captures it and passes it to enviarImagenes.
        final SolicitudAgente agente = (SolicitudAgente) intent.getSerializableExtra("AGENTE");

        if (accion == 2)
        {
            llcontainer.setVisibility(View.VISIBLE);
            btnEnviar.setVisibility(View.VISIBLE);
        }


        // The lists saved in onSaveInstanceState come back first, so each adapter holds the list
        // that is current from here on.
        if (savedInstanceState != null) {
            fotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
            fotos2 = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY + "2");
            fotos3 = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY + "3");
        }
        imagenAdapter1 = new ImagenAdapter(this, fotos);
        imagenAdapter2 = new ImagenAdapter(this, fotos2);
        imagenAdapter3 = new ImagenAdapter(this, fotos3);
        // Each photo grid gets a two-column GridLayoutManager before its adapter is attached.
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter1);

        generarLineaLayoutVertical2();
        inicializarAdaptadorRV2(imagenAdapter2);

        generarLineaLayoutVertical3();
        inicializarAdaptadorRV3(imagenAdapter3);

        // Sets the EasyImage folder name through the application context; onDestroy clears this
        // configuration.
        EasyImage.configuration(getApplicationContext())
                .setImagesFolderName("EasyImage sample");

        checkGalleryAppAvailability();

        checkGalleryAppAvailability2();

        checkGalleryAppAvailability3();

        // Html.fromHtml turns the bold labels and br tags into styled text; if building failed,
        // the string is empty and nothing shows.
        text.setText(Html.fromHtml(setViewContenido(agente)));

        btnAdjuntarDoc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three buttons open the chooser with type 0, so this flag is the only thing
                // that routes the result to the Pagaré list.
                isOnClickBtn1 = true;
                EasyImage.openChooserWithGallery(DetalleAgenteSolicitudesActivity.this, "Seleccione desde", 0);
            }
        });

        btnAdjuntarDoc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnClickBtn2 = true;
                EasyImage.openChooserWithGallery(DetalleAgenteSolicitudesActivity.this, "Seleccione desde", 0);
            }
        });

        btnAdjuntarDoc3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnClickBtn3 = true;
                EasyImage.openChooserWithGallery(DetalleAgenteSolicitudesActivity.this, "Seleccione desde", 0);
            }
        });

        // A null attachment list or a name without a dot throws here, and the catch hides the
        // grid. Pattern.quote is needed because split takes a regex and a bare dot matches any
        // character. Example: "doc.jpg" splits into ["doc","jpg"] and is added as
        // "fupapp/agente/doc.jpg", while "a.b.jpg" gives "b" as the second piece and is skipped.
        try {

            List<String> lwall = new ArrayList<String>();
            for (AdjuntoSolicitudAgente aa : agente.getAdjuntos()) {
                String[] arr = aa.getAdjunto().split(Pattern.quote("."));
                if (arr[1].equals("jpg"))
                    lwall.add("fupapp/agente/" + aa.getAdjunto());
            }

            final WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(lwall, DetalleAgenteSolicitudesActivity.this);
            recyclerView.setAdapter(wallpaperAdapter);

            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } catch (Exception e) {
            recyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Storage and camera permissions are requested together with request code 1, and only when
        // at least one is missing; onCreate does not wait for the answer.
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };

        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1 );
        }

        // When there is no network, a tap does nothing and shows no message. When validation
        // fails, its toasts are the only feedback. An exception thrown while starting the uploads
        // is only printed.
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(getApplicationContext())){
                    if (checkValidation()){
                        try {
                            enviarImagenes(agente);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK and cancelled results both reach EasyImage, so a cancelled picker calls onCanceled; a
        // result without images clears the flags, so the next pick goes only to its own list.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            // EasyImage decides from requestCode and data whether the result belongs to its
            // chooser, then calls exactly one of the callbacks below.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                    isOnClickBtn1 = isOnClickBtn2 = isOnClickBtn3 = false;
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    // The three checks are independent, so if two flags were set, for example by
                    // tapping two buttons before a result arrives, the same files are added to
                    // both lists.
                    if (isOnClickBtn1 == true) {
                        fotos.addAll(imageFiles);
                        isOnClickBtn1 = false;
                    }
                    if (isOnClickBtn2 == true) {
                        fotos2.addAll(imageFiles);
                        isOnClickBtn2 = false;
                    }
                    if (isOnClickBtn3 == true) {
                        fotos3.addAll(imageFiles);
                        isOnClickBtn3 = false;
                    }
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    isOnClickBtn1 = isOnClickBtn2 = isOnClickBtn3 = false;
                    // A cancelled camera capture can leave an empty photo file behind; EasyImage
                    // hands it back here so it can be deleted.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(DetalleAgenteSolicitudesActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }
    }

    /**
     * Confirms the request on the server from a background thread. Every dialog is shown through
     * runOnUiThread. When the request throws, the wait dialog is dismissed and an error is shown.
     */
    private void grabar(final Integer idsolicitud) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(DetalleAgenteSolicitudesActivity.this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AgenteManager agenteManager = new AgenteManager();
                    // The server call runs on this background thread; every UI change afterwards
                    // goes through runOnUiThread.
                    final Respuesta respuesta = agenteManager.confirmarSolicitudAgente(idsolicitud);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // The comparison is exact and case-sensitive: any other state shows the
                    // server's error. A null state throws, which the catch turns into the generic
                    // error.
                    if (respuesta.getEstado().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                String datos = "";
                                // A response without data shows an empty message under the success
                                // title.
                                if (respuesta.getDatos() != null) {
                                    datos = respuesta.getDatos().toString();
                                }
                                new MaterialDialog.Builder(DetalleAgenteSolicitudesActivity.this)
                                        .title(getResources().getString(R.string.procesoExitoso))
                                        .content(datos)
                                        .titleColor(getResources().getColor(R.color.colorPrimary))
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText("Aceptar")
                                        .cancelable(false)
                                        .autoDismiss(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Clearing the static lists keeps the sent photos
                                                // out of the next request opened on this screen.
                                                fotos.clear();
                                                fotos2.clear();
                                                fotos3.clear();
                                                AgenteSolicitudesActivity.isUpdated=true;
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                mostrarError(respuesta.getError().toString());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            mostrarError("Ha ocurrido un error");
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /*Muestra los toast*/
    private Boolean checkValidation()
    {
        // All three checks run without stopping early, so every empty list shows its own toast.
        // Example: Pagaré holds 2 photos and the other two lists are empty, which shows two toasts
        // and returns false.
        Boolean ret = true;
        try {
            if (fotos.size() == 0) {
                ret = false;
                Toast.makeText(DetalleAgenteSolicitudesActivity.this, "Pagaré: El mínimo de adjuntos es 1 (uno)", Toast.LENGTH_SHORT).show();
            }
            if (fotos2.size() == 0) {
                ret = false;
                Toast.makeText(DetalleAgenteSolicitudesActivity.this, "Liquidación: El mínimo de adjuntos es 1 (uno)", Toast.LENGTH_SHORT).show();
            }
            if (fotos3.size() == 0) {
                ret = false;
                Toast.makeText(DetalleAgenteSolicitudesActivity.this, "Contrato: El mínimo de adjuntos es 1 (uno)", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }
        return ret;
    }

    /**
     * Starts one upload thread per photo, tagged by list: the first list is PAGARE-FIRMADO, the
     * second LIQUIDACION-FIRMADO, the third CONTRATO-FIRMADO. Once every upload has ended, the
     * wait dialog closes and grabar confirms the request; if an upload failed, an error is shown
     * instead and nothing is confirmed.
     */
    private void enviarImagenes(final SolicitudAgente agente) {
        final List<Thread> hilos = new ArrayList<Thread>();
        // A one-element array so that the anonymous threads, which may only capture effectively
        // final variables, can still record a failure.
        final boolean[] fallo = {false};

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(DetalleAgenteSolicitudesActivity.this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        // Builds one attachment per Pagaré photo, carrying the request id, the tag and the file's
        // absolute path; subirImagen receives it with the application context.
        for  (File fotof : fotos)
        {
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(agente.getIdsolicitudagente());
            adjunto.setTipo("PAGARE-FIRMADO");
            adjunto.setEstado(true);
            adjunto.setAdjunto(fotof.getAbsolutePath());

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            // Each thread starts immediately and is also kept in hilos so the waiter thread below
            // can join it.
            thread.start();
            hilos.add(thread);
        }

        for  (File fotof : fotos2)
        {
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(agente.getIdsolicitudagente());
            adjunto.setTipo("LIQUIDACION-FIRMADO");
            adjunto.setEstado(true);
            adjunto.setAdjunto(fotof.getAbsolutePath());

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            thread.start();
            hilos.add(thread);
        }

        for  (File fotof : fotos3)
        {
            final AdjuntoSolicitudAgente adjunto = new AdjuntoSolicitudAgente();
            adjunto.setIdsolicitudagente(agente.getIdsolicitudagente());
            adjunto.setTipo("CONTRATO-FIRMADO");
            adjunto.setEstado(true);
            adjunto.setAdjunto(fotof.getAbsolutePath());

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AgenteManager agenteManager = new AgenteManager();
                        agenteManager.subirImagen(adjunto, getApplicationContext());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        fallo[0] = true;
                    }
                }
            });
            thread.start();
            hilos.add(thread);
        }

        // The joins run on a separate thread so the UI thread is not blocked while uploads finish.
        // Example: 2 Pagaré, 1 Liquidación and 1 Contrato photos give four upload threads, and the
        // result is decided only after all four have ended.
        new Thread(new Runnable() {
            public void run() {
                try {
                    for (Thread hilo : hilos) hilo.join();
                } catch (InterruptedException e) {
                    // Being interrupted while waiting counts as a failure, so the request is not
                    // confirmed.
                    fallo[0] = true;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if (fallo[0]) {
                            mostrarError("No se pudieron subir los adjuntos; la solicitud no fue confirmada");
                        } else {
                            grabar(agente.getIdsolicitudagente());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds 18 bold-labelled HTML lines from the request. Null text fields become "", a null
     * amount becomes 0 and a null instalment count becomes 0. Because content is appended only
     * after every field has been read, any exception while reading (for example a null cliente)
     * returns an empty string. Field values are inserted as they are, without HTML escaping.
     */
    public String setViewContenido(SolicitudAgente agente) {

        String content = "";

        try {
            String cliente = "";
            String lugartrabajo = "";
            String cargo = "";
            String antiguedad = "";
            String salario = "";
            String direcciontrabajo = "";
            String telefonotrabajo = "";
            String ciudadtrabajo = "";
            String tipovivienda = "";
            String profesion = "";
            String seccion = "";
            String otrosingresos = "";
            String activos = "";
            String referencia1 = "";
            String referencia2 = "";
            Double monto = new Double(0);
            int cantidadcuota = 0;
            String destino = "";

            if (agente.getCliente().getPersona() == null) {
                cliente = "";
            } else {
                cliente = agente.getCliente().getPersona().toString();
            }

            if (agente.getLugartrabajo() == null) {
                lugartrabajo = "";
            } else {
                lugartrabajo = agente.getLugartrabajo();
            }

            if (agente.getCargo() == null) {
                cargo = "";
            } else {
                cargo = agente.getCargo();
            }

            if (agente.getAntiguedad() == null) {
                antiguedad = "";
            } else {
                antiguedad = agente.getAntiguedad();
            }

            if (agente.getSalario() == null) {
                salario = "";
            } else {
                salario = agente.getSalario();
            }

            if (agente.getDirecciontrabajo() == null) {
                direcciontrabajo = "";
            } else {
                direcciontrabajo = agente.getDirecciontrabajo();
            }

            if (agente.getTelefonotrabajo() == null) {
                telefonotrabajo = "";
            } else {
                telefonotrabajo = agente.getTelefonotrabajo();
            }

            if (agente.getCiudadtrabajo() == null) {
                ciudadtrabajo = "";
            } else {
                ciudadtrabajo = agente.getCiudadtrabajo();
            }

            if (agente.getTipovivienda() == null) {
                tipovivienda = "";
            } else {
                tipovivienda = agente.getTipovivienda();
            }

            if (agente.getProfesion() == null) {
                profesion = "";
            } else {
                profesion = agente.getProfesion();
            }

            if (agente.getSeccion() == null) {
                seccion = "";
            } else {
                seccion = agente.getSeccion();
            }

            if (agente.getOtrosingresos() == null) {
                otrosingresos = "";
            } else {
                otrosingresos = agente.getOtrosingresos();
            }

            if (agente.getActivos() == null) {
                activos = "";
            } else {
                activos = agente.getActivos();
            }

            if (agente.getReferencia1() == null) {
                referencia1 = "";
            } else {
                referencia1 = agente.getReferencia1();
            }

            if (agente.getReferencia2() == null) {
                referencia2 = "";
            } else {
                referencia2 = agente.getReferencia2();
            }

            if (agente.getMonto() == null) {
                monto = new Double(0);
            } else {
                monto = agente.getMonto();
            }


            if (agente.getCantidadcuota() == null) {
                cantidadcuota = 0;
            } else {
                cantidadcuota = agente.getCantidadcuota();
            }

            if (agente.getDestino() == null) {
                destino = "";
            } else {
                destino = agente.getDestino();
            }


            content+="<b>Cliente:</b> "+cliente+"<br>";
            content+="<b>Lugar de trabajo:</b> "+lugartrabajo+"<br>";
            content+="<b>Cargo:</b> "+cargo+"<br>";
            content+="<b>Antiguedad:</b> "+antiguedad+"<br>";
            content+="<b>Salario:</b> "+salario+"<br>";
            content+="<b>Dir. de trabajo:</b> "+direcciontrabajo+"<br>";
            content+="<b>Tel. de trabajo:</b> "+telefonotrabajo+"<br>";
            content+="<b>Ciudad de trabajo:</b> "+ciudadtrabajo+"<br>";
            content+="<b>Vivienda:</b> "+tipovivienda+"<br>";
            content+="<b>Profesion:</b> "+profesion+"<br>";
            content+="<b>Seccion:</b> "+seccion+"<br>";
            content+="<b>Otros ingresos:</b> "+otrosingresos+"<br>";
            content+="<b>Activos:</b> "+activos+"<br>";
            content+="<b>Referencia 1:</b> "+referencia1+"<br>";
            content+="<b>Referencia 2:</b> "+referencia2+"<br>";
            // The amount goes through Utilities.toStringFromDoubleWithFormat, while the instalment
            // count on the next line is printed as a plain integer.
            content+="<b>Monto:</b> "+Utilities.toStringFromDoubleWithFormat(monto)+"<br>";
            content+="<b>Cant. cuotas:</b> "+Integer.toString(cantidadcuota)+"<br>";
            content+="<b>Destino:</b> "+destino+"<br>";


        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Returns true below Android M, where permissions are granted at install, and also when
     * context or permissions is null. Otherwise it returns false at the first permission that is
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hides galleryButton when no app on the device can handle a gallery pick; while galleryButton
     * is null, it does nothing.
     */
    private void checkGalleryAppAvailability() {
        if (galleryButton != null && !EasyImage.canDeviceHandleGallery(recyclerView1.getContext())) {
            galleryButton.setVisibility(View.GONE);
        }
    }

    private void checkGalleryAppAvailability2() {
        if (galleryButton != null && !EasyImage.canDeviceHandleGallery(recyclerView2.getContext())) {
            galleryButton.setVisibility(View.GONE);
        }
    }

    private void checkGalleryAppAvailability3() {
        if (galleryButton != null && !EasyImage.canDeviceHandleGallery(recyclerView3.getContext())) {
            galleryButton.setVisibility(View.GONE);
        }
    }

    public void inicializarAdaptadorRV(ImagenAdapter imagenAdapter1)
    {
        recyclerView1.setAdapter(imagenAdapter1);
    }

    public void inicializarAdaptadorRV2(ImagenAdapter imagenAdapter2)
    {
        recyclerView2.setAdapter(imagenAdapter2);
    }

    public void inicializarAdaptadorRV3(ImagenAdapter imagenAdapter3)
    {
        recyclerView3.setAdapter(imagenAdapter3);
    }

    /**
     * Refreshes the Pagaré grid and scrolls to its last photo, so the most recent pick is in view.
     */
    public void onPhotosReturned() {
        imagenAdapter1.notifyDataSetChanged();
        recyclerView1.scrollToPosition(fotos.size() - 1);
    }

    public void onPhotosReturned2() {
        imagenAdapter2.notifyDataSetChanged();
        recyclerView2.scrollToPosition(fotos2.size() - 1);
    }

    public void onPhotosReturned3() {
        imagenAdapter3.notifyDataSetChanged();
        recyclerView3.scrollToPosition(fotos3.size() - 1);
    }

    public void generarLineaLayoutVertical(){
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        recyclerView1.setLayoutManager(llm);
    }

    public void generarLineaLayoutVertical2(){
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        recyclerView2.setLayoutManager(llm);
    }

    public void generarLineaLayoutVertical3(){
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        recyclerView3.setLayoutManager(llm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers the chooser's result through onActivityResult before onResume, so the
        // photos just picked show up in this refresh.
        onPhotosReturned();
        onPhotosReturned2();
        onPhotosReturned3();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same refresh runs when the screen is paused, so the grids match the lists whenever
        // the screen stops and resumes.
        onPhotosReturned();
        onPhotosReturned2();
        onPhotosReturned3();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three lists are stored under the keys that onCreate reads back when the activity is
        // recreated.
        outState.putSerializable(FOTOS_KEY, fotos);
        outState.putSerializable(FOTOS_KEY + "2", fotos2);
        outState.putSerializable(FOTOS_KEY + "3", fotos3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear any configuration that was done!
        EasyImage.clearConfiguration(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is treated like the back button and closes the screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /** The screen's error message: the given text under the error title, with an Aceptar button. */
    private void mostrarError(CharSequence contenido) {
        // Every caller runs on the UI thread, either directly or through runOnUiThread, as showing
        // a dialog requires.
        new MaterialDialog.Builder(DetalleAgenteSolicitudesActivity.this)
                .title(getResources().getString(R.string.error))
                .content(contenido)
                .titleColor(getResources().getColor(R.color.error))
                .icon(getResources().getDrawable(R.drawable.cancel_48))
                .positiveText("Aceptar")
                .show();
    }
}
