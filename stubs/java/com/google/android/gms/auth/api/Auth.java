// Stand-in for the Google sign-in service: there is no account service here, so a sign-in result
// succeeds only when its intent carries an account, which only a test's own result intent does.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        /**
         * Success here depends only on this extra; the library reads the account the sign-in
         * screen returned.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            boolean signedIn = data != null && data.hasExtra("googleSignInAccount");
            return new GoogleSignInResult(signedIn ? new GoogleSignInAccount() : null, new Status(null));
        }
    }
}
