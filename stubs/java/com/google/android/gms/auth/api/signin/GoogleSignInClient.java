// Stand-in for the Google sign-in client: there is no account service here, so nobody is signed
// in and silent sign-in always fails.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Always an unsuccessful task here; the library succeeds for an account already signed in.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        return new Task<>(false, null);
    }
}
