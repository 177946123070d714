/* Stand-in for the result of a phone sign-in. */
package com.google.firebase.auth;

public interface AuthResult {
}
