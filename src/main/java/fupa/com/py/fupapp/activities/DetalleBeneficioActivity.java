/*
 * Shows one benefit taken from LoginData.getBeneficio(): its title, short text, HTML description,
 * a logo that opens in a full-screen popup, a background image that opens FullScreenImageActivity,
 * a link and a map. onCreate binds the views, asks for the map asynchronously and uses the
 * benefit's fields to decide which parts are hidden. onMapReady later reads the same benefit to
 * place markers. The "medico" intent extra decides whether the link opens WebViewActivity or a
 * dialog listing sanatoriums. The options menu offers an about dialog, sharing and up navigation.
 */
package fupa.com.py.fupapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.adapter.SanatoriosAdapter;
import fupa.com.py.fupapp.api.pojo.Beneficio;
import fupa.com.py.fupapp.api.pojo.LoginData;
import fupa.com.py.fupapp.constructores.ConstructorSanatorios;
import fupa.com.py.fupapp.pojo.MiUbicacion;
import fupa.com.py.fupapp.utilities.MyTagHandler;
import fupa.com.py.fupapp.utilities.Share;

public class DetalleBeneficioActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Assigned from LoginData in onCreate and read again by the click listeners and by onMapReady,
     * so all of them work on the same benefit.
     */
    Beneficio beneficio;

    private Toolbar mToolbar;
    private ImageView avatar;
    private ImageView ivFondoDDefault;
    private TextView titulo;
    private TextView subtitulo;
    private TextView descripcion;
    private RelativeLayout relativeLayout;
    private TextView url;
    private Button irmapa;
    /**
     * Holds nothing until onMapReady assigns it.
     */
    private GoogleMap mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_beneficio);
        //Colocamos el toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //Mostramos el botón en el toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avatar = (ImageView) findViewById(R.id.ivLogoDDefault);
        ivFondoDDefault = (ImageView) findViewById(R.id.ivFondoDDefault);
        titulo = (TextView) findViewById(R.id.tvTituloDDefault);
        subtitulo = (TextView) findViewById(R.id.tvSubtituloDDefault);
        descripcion = (TextView) findViewById(R.id.tvTextoDDefault);
        relativeLayout = (RelativeLayout) findViewById(R.id.rlContMap);
        url = (TextView) findViewById(R.id.tvUrlDDefault);
        irmapa = (Button) findViewById(R.id.verMapa);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once and the map arrives through onMapReady, which reads
        // beneficio, assigned further down in this method.
        mapFragment.getMapAsync(this);
        Bundle extra = getIntent().getExtras();
        // When there are no extras or no "medico" key, this stays false and the link opens the web
        // view.
        boolean esMedico = false;
        if (extra != null) {
            esMedico = extra.getBoolean("medico");
        }


        beneficio = LoginData.getBeneficio();
        final ImagePopup imagePopup = new ImagePopup(this);
        imagePopup.setFullScreen(true);
        imagePopup.setImageOnClickClose(true);


        if (beneficio.getAvatar() != null) {
            // The avatar file name is appended to the image base URL after a "/beneficio/"
            // segment. If the download fails, Picasso shows R.drawable.mf, the same image used
            // when the benefit has no avatar.
            Picasso.with(this).load("https://images.example/rest/public/image/public/" + "/beneficio/" + beneficio.getAvatar()).error(R.drawable.mf).into(avatar, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");
                    imagePopup.initiatePopup(avatar.getDrawable());
                }

                @Override
                public void onError() {
                    System.out.println("ERROR");
                }
            });
        } else {
            avatar.setImageResource(R.drawable.mf);
        }
        // Picasso loads asynchronously, so the popup is built from whatever drawable the avatar
        // holds right now, and built again from the downloaded image once it arrives.
        imagePopup.initiatePopup(avatar.getDrawable());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopup.viewPopup();
            }
        });


        if (beneficio.getImagen() != null) {
            // Uses the same URL scheme as the avatar. bg_login is shown both when the download
            // fails and when the benefit has no background image.
            Picasso.with(this).load("https://images.example/rest/public/image/public/" + "/beneficio/" + beneficio.getImagen()).error(R.drawable.bg_login).into(ivFondoDDefault, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");
                }

                @Override
                public void onError() {
                    System.out.println("ERROR");
                }
            });
        } else {
            ivFondoDDefault.setImageResource(R.drawable.bg_login);
        }

        ivFondoDDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty image name opens the full-screen view. An empty "flag" tells
                // FullScreenImageActivity to load the remote base URL plus "path" plus "url".
                if (beneficio.getImagen() != null&&!beneficio.getImagen().equals(""))
                {       Intent fullIntent =new Intent(v.getContext(),FullScreenImageActivity.class);
                        fullIntent.putExtra("url",beneficio.getImagen());
                        fullIntent.putExtra("path","/beneficio/");
                        fullIntent.putExtra("flag","");
                        startActivity(fullIntent);
                }
            }
        });


        titulo.setText(beneficio.getTitulo());
        subtitulo.setText(beneficio.getDescripcioncorta());
        // MyTagHandler is passed to Html.fromHtml to render the description's markup.
        descripcion.setText(Html.fromHtml(beneficio.getDescripcion(), null, new MyTagHandler()));
        // A null or empty URL hides the link view. Otherwise the link text is rendered from HTML,
        // and its click target depends on esMedico.
        if (beneficio.getUrl() != null) {
            if (beneficio.getUrl().equals("")) {
                url.setVisibility(View.GONE);
            } else {
                url.setText(Html.fromHtml(beneficio.getUrl()));

                if (!esMedico) {
                    url.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            irLinkBeneficio();
                        }
                    });

                } else {
                    url.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verListaSantarios();
                        }
                    });

                }
            }
        } else {
            url.setVisibility(View.GONE);
        }

        // Hides the map container when there are no coordinates. The map fragment is still
        // requested, and onMapReady repeats this null/empty check before adding markers.
        if (beneficio.getCoordenadas() != null) {
            if (beneficio.getCoordenadas().equals("")) {
                relativeLayout.setVisibility(View.GONE);
            }
        } else {
            relativeLayout.setVisibility(View.GONE);
        }

       //Abre la aplicación de mapas en las coordenadas del beneficio
        irmapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a geo URI from the raw coordinate string and the title. For example,
                // coordinates "1.5,2.5" and title "Farmacia" give "geo:1.5,2.5?q=Farmacia".
                String url = "geo:"+beneficio.getCoordenadas()+"?q="+beneficio.getTitulo();
                System.out.println("URL mapa: "+url);
                try {
                    Intent mapAp = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // With the intent limited to one package, startActivity throws if that app is
                    // missing, and the catch turns this into a toast.
                    mapAp.setPackage("com.google.android.apps.maps");
                    startActivity(mapAp);
                }catch(Exception e)
                {
                    Toast.makeText(DetalleBeneficioActivity.this, "Error al abrir "+"Google Maps", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    //Pop-UP para cargar la lista de Sanatorios
    private void verListaSantarios() {
        // Lists the sanatoriums from ConstructorSanatorios in a dialog with one close button. The
        // dialog is given no item callback.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Lista de Sanatorios")
                .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                .adapter(new SanatoriosAdapter(this, ConstructorSanatorios.getListSanatorios()), null)
                .autoDismiss(true)
                .positiveText("Cerrar")
                .show();
    }


    //Cargar la URL al WebView secundario
    public void irLinkBeneficio() {
        Intent wV = new Intent(this, WebViewActivity.class);
        // Sends the text shown in the link view, which is the URL after HTML rendering, not the
        // raw beneficio.getUrl() string.
        wV.putExtra("url", url.getText().toString());
        wV.putExtra("title", beneficio.getTitulo());
        startActivity(wV);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item breaks out of the switch and still reaches the superclass call, whose
        // result is returned.
        switch (id) {
            case R.id.mabout:
                MaterialDialog dialog = new MaterialDialog.Builder(this).
                        icon(getResources().getDrawable(R.mipmap.ic_launcher)).
                        customView(R.layout.layout_acercade, true).
                        positiveText("OK").show();
                break;


            case R.id.mshare:
                // Shares the app's share URL and title from string resources, not details of this
                // benefit.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share),
                        getResources().getString(R.string.title_share));
                break;
            case android.R.id.home:
                // Up navigation closes this activity and returns to whichever screen started it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }


    //Cargar Mapas nativo
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng DEFAULT = null;
        // Centres the map on the stored user location when a latitude is known. Otherwise it uses
        // fixed fallback coordinates. Either way the zoom is 10.
        if (MiUbicacion.getLatitud() == null) {
            DEFAULT = new LatLng(-25.3125299, -57.5903441);
        } else {
            DEFAULT = new LatLng(MiUbicacion.getLatitud(), MiUbicacion.getLongitud());
        }

        CameraPosition camera = CameraPosition.builder()
                .target(DEFAULT)
                .zoom(10)
                .build();

        mMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(camera));

        // Re-centres on the same point, keeping the zoom set just above.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(DEFAULT));

        if (beneficio.getCoordenadas() != null && !beneficio.getCoordenadas().equals("")) {
            // Coordinates are "lat,lng" pairs separated by ";". With "1.5,2.5;3.5,4.5", two
            // markers are added and the camera stays at the zoom-10 start. With only "1.5,2.5",
            // one marker is added and the camera moves to it at zoom 13.
            String[] coordenadas = beneficio.getCoordenadas().split(";");
            boolean varios = false;
            if (coordenadas.length > 1) {
                varios = true;
            }
            for (String coordenada : coordenadas) {
                String[] coordSeg = coordenada.split(",");
                // Each pair needs a comma and two numbers. Double.valueOf throws
                // NumberFormatException on text it cannot parse.
                LatLng New = new LatLng(Double.valueOf(coordSeg[0]), Double.valueOf(coordSeg[1]));
                mMap.addMarker(new MarkerOptions().position(New));
                if (!varios) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(New));
                    mMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(CameraPosition.builder()
                                    .target(New)
                                    .zoom(13)
                                    .build()));
                }
            }
        }
    }
}
