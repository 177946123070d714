/*
 * Stand-in for the Play services map: draws nothing, it keeps the markers added to it and the
 * camera position that the camera updates leave.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camara = CameraPosition.builder().build();

    /**
     * Returns no Marker, unlike Play services.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camara = update.aplicar(camara);
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }

    /** The markers added so far (the stand-in's view of what the map would draw). */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
