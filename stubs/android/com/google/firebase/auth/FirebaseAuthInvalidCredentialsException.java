/* Stand-in: the phone number or the code is not valid. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String mensaje) {
        super(mensaje);
    }
}
