/* Stand-in for a Play services task that is already finished: its listeners run on the main thread. */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final boolean exito;

    public Task(boolean exito) {
        this.exito = exito;
    }

    public boolean isSuccessful() {
        return exito;
    }

    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
