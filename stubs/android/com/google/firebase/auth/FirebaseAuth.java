/* Stand-in for phone sign-in: succeeds only when the code matches the one made for the verification. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String esperado = credential.verificationId == null ? null : PhoneAuthProvider.codigos.get(credential.verificationId);
        return new Task<>(esperado != null && esperado.equals(credential.codigo));
    }
}
