/*
 * Fifth step of a material stepper that collects three groups of image files: ID document images,
 * an Informconf file and a client photo. Each group is a static list of Files shown by its own
 * ImagenAdapter in a two-column grid. The three buttons open the same EasyImage chooser and differ
 * only in the flag they set on AgenteSolicitudStepper. The lists are written to and read back from
 * the saved-state Bundle under three keys and refreshed on resume and pause. nextIf checks all
 * three before the stepper may move on.
 */
package fupa.com.py.fupapp.activities.agente.steps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.activities.agente.AgenteSolicitudStepper;
import fupa.com.py.fupapp.adapter.ImagenAdapter;
import fupa.com.py.fupapp.utilities.EasyImage;
import fupa.com.py.fupapp.utilities.UtilLogger;

import java.io.File;
import java.util.ArrayList;

public class Step5 extends AbstractStep {


    protected RecyclerView recyclerView1;
    protected RecyclerView recyclerView2;
    protected RecyclerView recyclerView3;
    public View view;
    /**
     * Static, so the lists outlive any one fragment instance and any code in the process can reach
     * them. The adapters keep references to these exact objects, so if a field is reassigned
     * without building a new adapter, the grid keeps showing the old list. Going by
     * checkValidation's messages, fotos holds ID images (at least 2), fotos2 Informconf files (at
     * least 1) and fotos3 client photos (at least 1).
     */
    public static ArrayList<File> fotos = new ArrayList<>();
    public static ArrayList<File> fotos2 = new ArrayList<>();
    public static ArrayList<File> fotos3 = new ArrayList<>();

    private ImagenAdapter imagenAdapter1;
    private ImagenAdapter imagenAdapter2;
    private ImagenAdapter imagenAdapter3;
    protected View galleryButton;

    /**
     * Base key for saved state; fotos2 and fotos3 use it with "2" and "3" appended, and
     * onCreateView must read back the same three keys.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list";
    @Override
    public String optional() {
        return super.optional();
    }

    /**
     * The stepper only advances when this returns true; error() supplies the message shown
     * otherwise.
     */
    @Override
    public boolean nextIf() {
        return checkValidation();
    }

    @Override
    public String error() {
        return "Complete los campos requeridos";
    }

    /**
     * Reads the position argument, so the fragment must be created with an arguments Bundle; with
     * no position entry it falls back to 0, giving "Tab 0".
     */
    @Override
    public String name() {
        return "Tab " + getArguments().getInt("position", 0);
    }

    /**
     * Checks all three groups without stopping at the first failure, so each short group gets its
     * own toast. Example: 1 ID image, 1 Informconf file and no client photo gives two toasts and
     * returns false.
     */
    private Boolean checkValidation(){
        Boolean ok = true;

        if(fotos.size() ==0 || fotos.size() < 2){
            ok = false;
            Toast.makeText(mStepper,"CI: El mínimo de adjuntos es 2 (dos)",Toast.LENGTH_SHORT).show();

        }
        if(fotos2.size() ==0){
            ok = false;
            Toast.makeText(mStepper,"Informconf: El mínimo de adjuntos es 1 (uno)",Toast.LENGTH_SHORT).show();

        }
        if(fotos3.size() ==0){
            ok = false;
            Toast.makeText(mStepper,"Foto cliente: El mínimo de adjuntos es 1 (uno)",Toast.LENGTH_SHORT).show();

        }

        return ok;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_step5, container, false);


        Button btnAdjuntarDocs = (Button) view.findViewById(R.id.btnAdjuntarDocs);
        Button btnAdjuntarInform = (Button) view.findViewById(R.id.btnAdjuntarInform);
        Button btnAdjuntarCliente = (Button) view.findViewById(R.id.btnAdjuntarCliente);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view1);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);
        recyclerView3 = (RecyclerView) view.findViewById(R.id.recycler_view3);
        // Each list comes back from its own key, saved in onSaveInstanceState, before the adapters
        // take hold of the lists.
        if (savedInstanceState != null) {
            fotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
            fotos2 = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY + "2");
            fotos3 = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY + "3");
        }
        imagenAdapter1 = new ImagenAdapter(getContext(), fotos);
        imagenAdapter2 = new ImagenAdapter(getContext(), fotos2);
        imagenAdapter3 = new ImagenAdapter(getContext(), fotos3);

        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter1);

        generarLineaLayoutVertical2();
        inicializarAdaptadorRV2(imagenAdapter2);

        generarLineaLayoutVertical3();
        inicializarAdaptadorRV3(imagenAdapter3);

        // Sets the folder name EasyImage uses for its images; onDestroy clears this configuration
        // again.
        EasyImage.configuration(getContext())
                .setImagesFolderName("EasyImage sample");

        // galleryButton is never assigned here, so these checks hide nothing.
        checkGalleryAppAvailability();
        checkGalleryAppAvailability2();
        checkGalleryAppAvailability3();

        // All three buttons call the chooser with the same type 0, so the flag set on
        // AgenteSolicitudStepper is the only thing that differs between the three clicks.
        btnAdjuntarDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgenteSolicitudStepper.isOnClickBtn1 = true;
                EasyImage.openChooserWithGallery(getActivity(), "Seleccione desde", 0);
            }
        });

        btnAdjuntarInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgenteSolicitudStepper.isOnClickBtn2 = true;
                EasyImage.openChooserWithGallery(getActivity(), "Seleccione desde", 0);
            }
        });

        btnAdjuntarCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgenteSolicitudStepper.isOnClickBtn3 = true;
                EasyImage.openChooserWithGallery(getActivity(), "Seleccione desde", 0);
            }
        });



        // Asks for storage read and camera access if either is missing; the request goes through
        // getActivity() with code 1, so the activity receives the result.
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        if (!hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
        }

        return view;

    }

    /**
     * Returns false as soon as one permission is not granted. Below Android M, or with a null
     * context or array, it skips the checks and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The three availability checks differ only in which RecyclerView supplies the Context, and
     * all act on the same galleryButton.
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

    public void inicializarAdaptadorRV(ImagenAdapter adapter) {

        recyclerView1.setAdapter(adapter);
    }

    public void inicializarAdaptadorRV2(ImagenAdapter adapter) {

        recyclerView2.setAdapter(adapter);
    }

    public void inicializarAdaptadorRV3(ImagenAdapter adapter) {

        recyclerView3.setAdapter(adapter);
    }


    /**
     * Tells the grid its list changed and scrolls to the last file so the newest image is in view;
     * with 2 files it scrolls to position 1.
     */
    public void onPhotosReturned() {
        imagenAdapter1.notifyDataSetChanged();
        recyclerView1.scrollToPosition(fotos.size()-1);

    }

    public void onPhotosReturned2() {
        imagenAdapter2.notifyDataSetChanged();
        recyclerView2.scrollToPosition(fotos2.size()-1);

    }

    public void onPhotosReturned3() {
        imagenAdapter3.notifyDataSetChanged();
        recyclerView3.scrollToPosition(fotos3.size()-1);

    }


    public void generarLineaLayoutVertical() {
        GridLayoutManager llm = new GridLayoutManager(getContext(),2);
        recyclerView1.setLayoutManager(llm);
    }

    public void generarLineaLayoutVertical2() {
        GridLayoutManager llm = new GridLayoutManager(getContext(),2);
        recyclerView2.setLayoutManager(llm);
    }

    public void generarLineaLayoutVertical3() {
        GridLayoutManager llm = new GridLayoutManager(getContext(),2);
        recyclerView3.setLayoutManager(llm);
    }

    /**
     * Refreshing all three grids on resume shows files added to the static lists while the
     * fragment was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        onPhotosReturned();
        onPhotosReturned2();
        onPhotosReturned3();
    }

    @Override
    public void onPause() {
        super.onPause();

        onPhotosReturned();
        onPhotosReturned2();
        onPhotosReturned3();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EasyImage.clearConfiguration(getContext());
    }


    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    /**
     * Only logs the shared solicitudAgente object; the photo lists are not copied into it here.
     */
    @Override
    public void onNext() {

        UtilLogger.info("STEP_5: " + AgenteSolicitudStepper.solicitudAgente.toString());

    }

    /**
     * The lists can go into the Bundle as Serializable because ArrayList and File both implement
     * it; these keys must match the ones read in onCreateView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FOTOS_KEY, fotos);
        outState.putSerializable(FOTOS_KEY + "2", fotos2);
        outState.putSerializable(FOTOS_KEY + "3", fotos3);
    }


    @Override
    public void onPrevious() {
        super.onPrevious();
    }

    @Override
    public boolean isOptional() {
        return super.isOptional();
    }


}
