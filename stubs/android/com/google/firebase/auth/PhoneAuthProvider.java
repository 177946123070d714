/*
 * Stand-in for phone-number verification: instead of an SMS, a six-digit code is made for each
 * request and written to the log (tag PhoneAuthProvider) for the tester; the callbacks run on the
 * activity's main thread.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    static final Map<String, String> codigos = new ConcurrentHashMap<>();
    private static final PhoneAuthProvider instancia = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return instancia;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String codigo) {
        if (verificationId == null) {
            throw new IllegalArgumentException("Sin verificationId no hay credencial");
        }
        return new PhoneAuthCredential(verificationId, codigo);
    }

    /**
     * The timeout and unit are ignored and onVerificationCompleted is never called; the library
     * can call it on instant verification or when it reads the SMS itself within the timeout.
     */
    public void verifyPhoneNumber(String telefono, long timeout, TimeUnit unidad, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (telefono == null || !telefono.matches("\\+[0-9]{8,15}")) {
            final FirebaseException error = new FirebaseAuthInvalidCredentialsException("Numero no valido: " + telefono);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String codigo = String.format("%06d", new SecureRandom().nextInt(1000000));
        codigos.put(verificationId, codigo);
        Log.i("PhoneAuthProvider", "SMS a " + telefono + " codigo: " + codigo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
