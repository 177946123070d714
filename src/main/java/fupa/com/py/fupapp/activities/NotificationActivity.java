/*
 * Shows one pushed notification, driven by its title, body and image extras. An image extra of
 * CALIFICAR turns the screen into a star-rating prompt. In that mode the service id is parsed from
 * a bracketed number in the body, and the rating is sent for that id. Any other image value is
 * loaded from the public image path and can be tapped to open full screen. Back, up and the rating
 * dialog's buttons all start another activity and finish this one, and the access token string
 * decides which activity.
 */
package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.api.Cineevento.manager.ClienteServicioManager;
import fupa.com.py.fupapp.api.pojo.CredentialValues;
import fupa.com.py.fupapp.utilities.UtilLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class NotificationActivity extends AppCompatActivity implements RatingDialogListener {

    /**
     * Service id taken by obtenerId from the bracketed number in the body; it is logged and
     * submitted in onPositiveButtonClicked.
     */
    int id;
    /**
     * True only when the image extra is CALIFICAR; at the end of onCreate it decides whether the
     * rating dialog takes the place of the HTML body.
     */
    boolean calif;
    /**
     * Starts empty so that, with no body extra, the trim and HTML parsing below still get a
     * non-null string.
     */
    String parambody = "";
    private Toolbar mToolbar;
    TextView mTitle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_home);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        // The visible title is the custom toolbar_title view; the action bar's own title is set
        // but hidden by setDisplayShowTitleEnabled(false).
        mTitle.setText(getResources().getString(R.string.title_notificacion));
        getSupportActionBar().setTitle(getResources().getString(R.string.title_notificacion));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        calif = false;
        final TextView txtTitle = (TextView) findViewById(R.id.notifTitle);
        final TextView txtBody = (TextView) findViewById(R.id.notifBody);
        final ImageView imagen = (ImageView) findViewById(R.id.imagen);

        final Bundle param = getIntent().getExtras();
        // Default title, kept when there are no extras or no title extra.
        String paramtitle = "Asociacion Ejemplo";
        if (param != null) {
            if (param.getString("title") != null) {
                paramtitle = param.getString("title");
            }
            if (param.getString("body") != null) {
                parambody = param.getString("body");
            }
            if (param.getString("image") != null) {
                // The image extra doubles as a mode flag: CALIFICAR means rating mode, and the
                // body must then carry the service id in brackets.
                if (param.getString("image").equals("CALIFICAR")) {
                    calif = true;
                    obtenerId(parambody);
                } else {
                    // Any other value is a file name appended to the public image path; on failure
                    // onError hides the view, so the error drawable is not left showing.
                    Picasso.with(this).load("https://images.nonprofit.example/fupapp-rest/public/image/public/" + param.getString("image")).error(R.drawable.sentirquesepuedelogo).into(imagen, new Callback() {
                        @Override public void onSuccess() {
                            System.out.println("SUCCES");
                            imagen.setVisibility(View.VISIBLE);
                        }

                        @Override public void onError() {
                            System.out.println("ERROR");
                            imagen.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        imagen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only a non-empty image extra opens the full-screen viewer; names containing
                // cine.jpg are looked up under /banners/, all others under /notificacion/.
                if (param != null && param.getString("image") != null && !param.getString("image").equals("")) {
                    if (param.getString("image").contains("cine.jpg")) {
                        Intent i = new Intent(v.getContext(), FullScreenImageActivity.class);
                        i.putExtra("url", param.getString("image"));
                        i.putExtra("path", "/banners/");
                        i.putExtra("flag", "");
                        startActivity(i);
                    } else {
                        Intent i = new Intent(v.getContext(), FullScreenImageActivity.class);
                        i.putExtra("url", param.getString("image"));
                        i.putExtra("path", "/notificacion/");
                        i.putExtra("flag", "");
                        startActivity(i);
                    }
                }
            }
        });
        txtTitle.setText(paramtitle);

        // In rating mode the body text view stays unfilled, because the body becomes the dialog
        // title instead.
        if (calif) {
            calificar();
        } else {
            txtBody.setText(Html.fromHtml(parambody.trim()));
        }

    }

    /**
     * Takes the text between the first [ and the first ] as the id: Rate us [42] gives inicio 8,
     * fin 11, substring 42 and id 42. The body must hold such a pair around an integer; otherwise
     * substring or parseInt throws during onCreate.
     */
    private void obtenerId(String texto) {

        int inicio = 0;
        int fin = 0;

        inicio = texto.indexOf("[");
        fin = texto.indexOf("]");
        id = Integer.parseInt(texto.substring(inicio + 1, fin));
    }

    public void calificar() {

        // Removes the id tag so it does not show in the dialog title; with id 42 the text [42] is
        // dropped.
        parambody = parambody.replace("[" + id + "]", "");

        // The five note labels match one to five stars, and the dialog starts at three. Comments
        // are enabled, and the dialog cannot be cancelled, so only its buttons close it.
        AppRatingDialog.Builder builder = new AppRatingDialog.Builder().setPositiveButtonText(getResources().getString(R.string.aceptar))
                .setNegativeButtonText(getResources().getString(R.string.omitir))
                .setNoteDescriptions(Arrays.asList(getResources().getString(R.string.muymalo), getResources().getString(R.string.malo),
                        getResources().getString(R.string.bueno),
                        getResources().getString(R.string.muybueno), getResources().getString(R.string.excelente)))
                .setDefaultRating(3).setTitle(String.valueOf(Html.fromHtml(parambody))).setDescription("Por favor selecione una estrella")
                .setCommentInputEnabled(true).setStarColor(R.color.colorAccent).setNoteDescriptionTextColor(R.color.black)
                .setTitleTextColor(R.color.black).setDescriptionTextColor(R.color.black).setHint("Escribir comentario")
                .setHintTextColor(R.color.black).setCommentTextColor(R.color.black).setCommentBackgroundColor(R.color.background)
                .setCancelable(false).setCanceledOnTouchOutside(false);

        // The activity implements RatingDialogListener, so this dialog's buttons report back to
        // onPositiveButtonClicked and onNegativeButtonClicked.
        builder.create(NotificationActivity.this).show();

    }

    /**
     * Back leads to InicioActivity when the stored access token string is error, otherwise to
     * Home2Activity, and finishes this screen; super still receives the key afterwards.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (CredentialValues.getAccessTokenString().equals("error")) {
                Intent intent = new Intent(this, InicioActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, Home2Activity.class);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The toolbar up arrow uses the same token check as the back key, and every item is reported
     * as handled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (CredentialValues.getAccessTokenString().equals("error")) {
                    Intent intent = new Intent(this, InicioActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, Home2Activity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        return true;
    }
    // Get Bitmap from Image URL
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Allows all operations for the calling thread, so the blocking download below is not
        // rejected on the main thread; the policy stays set after the method returns.
        StrictMode.ThreadPolicy permissionPolicy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(permissionPolicy);

        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // The connection is released whether the download succeeds or fails.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    /**
     * Skip in the rating dialog goes to InicioActivity without sending anything.
     */
    @Override public void onNegativeButtonClicked() {
        Intent intent = new Intent(this, InicioActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty; the dialog built in calificar sets no neutral button.
     */
    @Override public void onNeutralButtonClicked() {

    }

    @Override public void onPositiveButtonClicked(final int rating, final String comment) {

        UtilLogger.info("Calificando el servicio con ID " + id + " con " + rating + " estrellas");

        // The submission runs on a new thread to keep network work off the main thread. Failures
        // are only logged, and the thanks dialog below appears at once without waiting for the
        // result.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ClienteServicioManager clienteServicioManager = new ClienteServicioManager();
                    clienteServicioManager.calificarSanatorio(id, rating, comment);
                    UtilLogger.info("id: " + id + ", rating: " + rating + ", obs: " + comment);
                } catch (Exception e) {
                    UtilLogger.info("ERROR");
                }
            }
        }).start();

        // Not cancelable, so its single button, which opens InicioActivity and finishes, is the
        // only way out.
        new MaterialDialog.Builder(this).title("Gracias por enviarnos su comentario!").titleColor(getResources().getColor(R.color.colorPrimaryDark))
                .icon(getResources().getDrawable(R.drawable.checked_48)).cancelable(false)
                .positiveText(getResources().getString(R.string.ir_inicio)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                Intent i = new Intent(NotificationActivity.this, InicioActivity.class);
                startActivity(i);
                finish();
            }
        }).build().show();
    }
}
