/* Stand-in for a Play services camera update: turns the current camera position into the next. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition aplicar(CameraPosition actual);
}
