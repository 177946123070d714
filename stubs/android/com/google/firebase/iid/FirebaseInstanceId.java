/* Stand-in for the push-message device id: one random id per installation run. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instancia = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instancia;
    }

    public String getToken() {
        return token;
    }
}
