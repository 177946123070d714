/* Stand-in: too many verification requests. */
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String mensaje) {
        super(mensaje);
    }
}
