/*
 * Maps animation time to a cosine wave whose swings shrink exponentially and settle at 1.
 */
package fupa.com.py.fupapp.utilities;

import android.view.animation.Interpolator;

/**
 * Bounce that settles at 1: amplitude and frequency of the damped oscillation.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitud;
    private final double frecuencia;

    public MyBounceInterpolator(double amplitud, double frecuencia) {
        this.amplitud = amplitud;
        this.frecuencia = frecuencia;
    }

    @Override
    public float getInterpolation(float tiempo) {
        // At t = 0 the value is -1·1·1 + 1 = 0. With amplitude 0.2 and frequency 20, at t = 1 it
        // is -(e^-5·cos 20) + 1 ≈ -(0.0067·0.408) + 1 ≈ 0.997.
        return (float) (-1 * Math.pow(Math.E, -tiempo / amplitud) * Math.cos(frecuencia * tiempo) + 1);
    }
}
