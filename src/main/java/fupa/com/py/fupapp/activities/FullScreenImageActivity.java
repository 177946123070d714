/*
 * Displays one image full screen with zoom gestures and lets the user save it. The caller passes
 * "url", "path" and "flag" extras. An empty flag loads the base URL plus path plus url over the
 * network, "local" loads url as a file path, and any other flag loads nothing. Picasso's success
 * callback sets imagenCargada, which the download bar's click handler checks before taking the
 * bitmap and writing it through FileStorage.saveImageToSDCard. A progress bar shows while the
 * image loads and around the save.
 */
package fupa.com.py.fupapp.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.utilities.FileStorage;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgFullscreen;
    private LinearLayout llDownloadWallpaper;
    /**
     * Holds the image name for remote loads or a file path for local ones. It also supplies the
     * name of the saved file.
     */
    String url;
    private ProgressBar pbLoader;
    PhotoViewAttacher mAttacher;
    // Set once the image itself is shown; before that, or with the error placeholder, the download
    // bar saves nothing.
    boolean imagenCargada = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        pbLoader=(ProgressBar)findViewById(R.id.pbLoader);
        pbLoader.setVisibility(View.VISIBLE);
        imgFullscreen = (ImageView) findViewById(R.id.imgFullscreen);
        llDownloadWallpaper = (LinearLayout) findViewById(R.id.llDownloadWallpaper);
        pbLoader=(ProgressBar)findViewById(R.id.pbLoader);

        //Recuperamos extras de otro activity mediante el intent.
        Bundle extras=getIntent().getExtras();
        //Recuperamos la url de la imagen
        this.url = extras.getString("url");
        String path=extras.getString("path");
        String flag=extras.getString("flag");

        // Calling equals on flag means a missing "flag" extra would throw here.
        // DetalleBeneficioActivity passes an empty string.
        if(flag.equals(""))
        {
            Picasso.with(FullScreenImageActivity.this).
                    load("https://images.example/rest/public/image/public/" + path + url).
                    error(R.drawable.ic_broken_image_black_100dp).
                    into(imgFullscreen, new Callback() {
                        @Override
                        public void onSuccess() {
                            System.out.println("SUCCES");
                            imagenCargada = true;
                            pbLoader.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onError() {
                            System.out.println("ERROR");
                            pbLoader.setVisibility(View.INVISIBLE);
                        }
                    });

        }else if(flag.equals("local"))
        {
            // Loads from local storage, with the same error drawable and callbacks as the remote
            // branch.
            Picasso.with(FullScreenImageActivity.this).load(new File(url)).error(R.drawable.ic_broken_image_black_100dp).into(imgFullscreen, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");
                    imagenCargada = true;
                    pbLoader.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                    System.out.println("ERROR");
                    pbLoader.setVisibility(View.INVISIBLE);
                }
            });
        }





        // An alpha of 70 out of 255 keeps the download bar mostly transparent over the image.
        llDownloadWallpaper.getBackground().setAlpha(70);
        llDownloadWallpaper.setOnClickListener(this);

        // The attacher adds zoom and pan gestures to the image view.
        mAttacher = new PhotoViewAttacher(imgFullscreen);
    }

    @Override
    public void onClick(View view) {
        // Before the load finishes, or when Picasso has set an error placeholder, there is no
        // bitmap to save and the failure message is shown.
        Bitmap bitmap = imagenCargada ? ((BitmapDrawable) imgFullscreen.getDrawable()).getBitmap() : null;
        switch (view.getId()) {
            case R.id.llDownloadWallpaper:
                System.out.println("Bajando....");
                pbLoader.setVisibility(View.VISIBLE);
                Boolean hasSaved = false;
                // Remote images are saved under the url extra as the file name. Local ones are
                // saved under the last path segment, so "/storage/fotos/a.jpg" becomes "a.jpg".
                if(bitmap != null && getIntent().getExtras().getString("flag").equals(""))
                    hasSaved = FileStorage.saveImageToSDCard(bitmap, this.url);
                else if(bitmap != null && getIntent().getExtras().getString("flag").equals("local"))
                    hasSaved = FileStorage.saveImageToSDCard(bitmap, new File(this.url).getName());

                if (hasSaved) {
                    // The "#" placeholder in the saved message is replaced with the quoted folder
                    // name "Descargas".
                    Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.toast_saved).replace("#", "\"Descargas\""), Snackbar.LENGTH_SHORT);
                    View snackbarview = snackbar.getView();
                    snackbarview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    TextView textView = (TextView) snackbarview.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.primary_text));
                    snackbar.show();

                } else {
                    Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.toast_saved_failed), Snackbar.LENGTH_SHORT);
                    View snackbarview = snackbar.getView();
                    snackbarview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    TextView textView = (TextView) snackbarview.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.error));
                    snackbar.show();
                }
                // The save runs inside this handler, so the progress bar is hidden again right
                // after it returns.
                pbLoader.setVisibility(View.INVISIBLE);


                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
