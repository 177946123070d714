/* Stand-in: a verification id with the code the user typed. */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String codigo;

    PhoneAuthCredential(String verificationId, String codigo) {
        this.verificationId = verificationId;
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return "PhoneAuthCredential{" + verificationId + "}";
    }
}
