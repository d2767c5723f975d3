/*
 * Pairs a sign-in controller with the view it reports to: the view supplies its activity and
 * receives sign-in and toast callbacks, and the controller starts sign-in and handles activity
 * results.
 */
package m6world.fun.what.is.it;

import android.app.Activity;
import android.content.Intent;

public interface GoogleHelperContracts {

    interface View {
        void onSignInSuccess();

        void onSignInFailure();

        void onSignOut();

        void toast(String message);

        Activity getActivity();
    }

    interface Controller {
        void onActivityResult(int requestCode, int resultCode, Intent intent);

        void signInSilently();

        void signIn();
    }
}
