/* Stand-in for the sign-in service's base exception. */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String mensaje) {
        super(mensaje);
    }
}
