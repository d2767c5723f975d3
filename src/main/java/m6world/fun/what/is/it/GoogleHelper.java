/*
 * Drives Google sign-in with the default games options for a view that supplies the activity and
 * receives the results. signInSilently tries a sign-in without UI and either reports success to
 * the view or shows a toast. signIn launches the interactive sign-in activity under RC_SIGN_IN,
 * and the host activity must forward its onActivityResult here so that result can be read. On
 * success the account is kept in googleSignInAccount and the view is told; an interactive failure
 * shows an error dialog.
 */
package m6world.fun.what.is.it;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleHelper implements GoogleHelperContracts.Controller {

    /**
     * Request code matched in onActivityResult to tell the sign-in result apart from other
     * activity results.
     */
    private final int RC_SIGN_IN = 11;
    private GoogleHelperContracts.View view;
    private GoogleSignInAccount googleSignInAccount;


    public GoogleHelper(GoogleHelperContracts.View view) {
        this.view = view;
    }

    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(
                view.getActivity(),
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        view.getActivity().startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are ignored, so the host can forward every result here.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result.isSuccess()) {
                // The signed in account is stored in the result.
                googleSignInAccount = result.getSignInAccount();
                view.onSignInSuccess();
            }
            else {
                // Uses the status message when there is one, and falls back to a fixed text when
                // it is null or empty.
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = "Error: failed to sign in";
                }
                new AlertDialog.Builder(view.getActivity()).setMessage(message)
                        .setIcon(android.R.drawable.stat_notify_error)
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }


    @Override
    public void signInSilently() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(
                view.getActivity(),
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The listener is bound to the activity, so it is removed if the activity stops before the
        // task finishes.
        signInClient.silentSignIn().addOnCompleteListener(view.getActivity(),
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            googleSignInAccount = task.getResult();
                            view.onSignInSuccess();
                        }
                        else {
                            view.toast("You may need to sign in explicitly");
                        }
                    }
                });
    }

    @Override
    public void signIn() {
        Log.d("x-x", this.getClass().getSimpleName()+"->signIn");
        startSignInIntent();
    }
}
