/*
 * Loads the map asynchronously. Once onMapReady fires, it reads the place from the intent extras,
 * drops a marker titled with the office name and with the address as snippet, and centres the
 * camera there at zoom 15.
 */
package fupa.com.py.fupapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fupa.com.py.fupapp.R;

/**
 * Map with one marker for the place in the extras: "oficina" (name), "direccion", and either
 * "coordenadas" ("lat,lng") or "latitud" and "longitud".
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Bundle extra = getIntent().getExtras();
        LatLng lugar;
        // "coordenadas" wins when present. It is split on the comma, so "1.5,2.25" gives latitude
        // 1.5 and longitude 2.25. Double.valueOf ignores spaces around each number.
        if (extra.getString("coordenadas") != null) {
            String[] coordSeg = extra.getString("coordenadas").split(",");
            lugar = new LatLng(Double.valueOf(coordSeg[0]), Double.valueOf(coordSeg[1]));
        } else {
            lugar = new LatLng(Double.valueOf(extra.getString("latitud")), Double.valueOf(extra.getString("longitud")));
        }
        googleMap.addMarker(new MarkerOptions().position(lugar)
                .title(extra.getString("oficina")).snippet(extra.getString("direccion")));
        // moveCamera jumps straight to the position, without animation.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(lugar)
                .zoom(15)
                .build()));
    }
}
