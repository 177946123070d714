/* Stand-in for the Play services camera update factory: a new position, or a new target at the same zoom. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition posicion) {
        return new CameraUpdate() {
            @Override
            CameraPosition aplicar(CameraPosition actual) {
                return posicion;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng destino) {
        return new CameraUpdate() {
            @Override
            CameraPosition aplicar(CameraPosition actual) {
                return CameraPosition.builder().target(destino).zoom(actual.zoom).build();
            }
        };
    }
}
