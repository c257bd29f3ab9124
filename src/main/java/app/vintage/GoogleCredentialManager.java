/*
 * Wraps a Google Play services GoogleApiClient that saves and restores sign-in credentials and
 * performs Google sign-in, plus a one-shot current-location lookup. Most calls go through
 * apiClient, so initGoogleClient must run first, with activity set beforehand if the client should
 * be auto-managed by that screen. A credential to store is parked in pendingCredential until the
 * client is connected, and onConnected then saves it. handleCredential routes a saved credential
 * by account type to silent Google sign-in, Facebook login on OOTB2, or password login.
 * handleSignInResult turns a successful Google sign-in into a new credential to save.
 */
package app.vintage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.auth.flow.LoginUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB2;

import java.util.concurrent.TimeUnit;

public class GoogleCredentialManager {

    public static final String TAG = GoogleCredentialManager.class.getSimpleName();

    public GoogleApiClient apiClient;
    public Credential cachedCredential;
    /**
     * Credential waiting to be written: set by saveCredential, retried from onConnected, and
     * cleared once a save succeeds or fails unresolvably.
     */
    public Credential pendingCredential;
    /**
     * When non-null at initGoogleClient time, the client is auto-managed by this activity; the
     * save callback also uses it to start a resolution.
     */
    public FragmentActivity activity = null;
    public boolean resolutionPending = false;
    public final Context context;

    /**
     * Marker for the screen that receives the sign-in results.
     */
    public interface SignInCallback {}

    public GoogleCredentialManager(final Context ctx) {
        context = ctx;
    }

    /**
     * Creates the Google API client used for
     * credentials and Google sign-in
     * @param email account name to sign in with, or null
     */
    public void initGoogleClient(final String email) {
        // Default sign-in plus an ID token request; when an email is given, sign-in is narrowed to
        // that account.
        GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        if (email != null) {
            signInOptionsBuilder.setAccountName(email);
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // Completes a save that saveCredential deferred because the client was not yet
                // connected; a null pendingCredential makes it a no-op.
                saveCredential(pendingCredential);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.w(TAG, "onConnectionFailed");
            }
        });

        builder.addApi(Auth.CREDENTIALS_API);

        builder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptionsBuilder.build());
        // Auto-management ties connect and disconnect to the activity lifecycle under client id 0.
        // Reusing that id on the same activity makes build() throw, which is why handleCredential
        // stops auto-management before rebuilding.
        if (activity != null) {
            builder.enableAutoManage(activity, 0, new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.w(TAG, "onConnectionFailed:" + connectionResult);
                }
            });
        }
        // If build throws, apiClient keeps its previous value, which is null on the first call.
        try {
            apiClient = builder.build();
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException: " + e);
        }
    }

    /**
     * Requesting the current location
     * @return A location or null
     */
    public Location requestCurrentLocation() {
        // Without a client or fine-location permission, it returns null right away.
        if (apiClient == null || ContextCompat.checkSelfPermission(CoreApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        final FusedLocationProviderApi fusedLocationProviderClient = LocationServices.FusedLocationApi;
        // The last known location may itself be null, in which case the listener below leaves it
        // null.
        final Location lastLocation = fusedLocationProviderClient.getLastLocation(apiClient);
        // A separate client holding only the location API is connected synchronously, so this
        // method blocks and must be called off the main thread.
        final GoogleApiClient client = new GoogleApiClient.Builder(CoreApplication.instance)
                .addApi(LocationServices.API)
                .build();
        client.blockingConnect(5, TimeUnit.SECONDS);
        final LocationRequest locationRequest = new LocationRequest();
        // High accuracy with one update asks for a single fresh fix; the wait is capped at 5
        // seconds to connect plus 3 seconds to register.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);
        // If the blocking connect did not succeed within 5 seconds, no fresh fix is requested and
        // the last known location is returned unchanged.
        if (client.isConnected()) {
            fusedLocationProviderClient.requestLocationUpdates(client, locationRequest, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (lastLocation != null && location != null) {
                        // The fix is copied into the returned object in place, because the final
                        // local reference cannot be reassigned from inside the listener.
                        lastLocation.set(location);
                    }
                }
            }, Looper.getMainLooper()).await(3, TimeUnit.SECONDS);
        }
        client.disconnect();
        return lastLocation;
    }

    /**
     * Needs the apiClient built by initGoogleClient and the same activity it was auto-managed
     * with.
     */
    public void stopClient() {
        apiClient.stopAutoManage(activity);
    }

    /**
     * Logs the event, then, on success, starts GoogleSignInSyncThread with this manager, the
     * result, the current client and the callback. It also saves a Google-type credential built
     * from the account. A null apiClient, or a null or failed result, does nothing beyond the log
     * event.
     */
    public final void handleSignInResult(GoogleSignInResult result, SignInCallback callback) {
        CoreApplication.instance.logEvent("handleGoogleSignIn");
        if (apiClient == null) {
            return;
        }

        try {
            boolean success = result != null && result.isSuccess();

            if (success) {
                final GoogleSignInAccount signInAccount = result.getSignInAccount();
                final GoogleApiClient finalGoogleApiClient = apiClient;
                if (result.isSuccess()) {
                    new GoogleSignInSyncThread(this, result, finalGoogleApiClient, callback).start();
                }
                // Missing account data falls back to empty strings and Uri.EMPTY, so the builder
                // still receives values.
                String email = signInAccount != null ? signInAccount.getEmail() : "";
                String displayName = signInAccount != null ? signInAccount.getDisplayName() : "";
                Uri photoUrl = signInAccount != null ? signInAccount.getPhotoUrl() : Uri.EMPTY;

                CoreApplication.instance.logEvent("email: " + email);
                CoreApplication.instance.logEvent("displayName: " + displayName);
                CoreApplication.instance.logEvent("photoUrl: " + photoUrl);
                Credential credential = new Credential.Builder(email)
                        .setName(displayName)
                        .setProfilePictureUri(photoUrl)
                        .setAccountType("https://accounts.google.com")
                        .build();
                saveCredential(credential);
            }

        } catch (Exception e) {
            // Any exception from starting the thread or building and saving the credential is
            // reported instead of propagating to the caller.
            CoreApplication.instance.reportError(e);
        }
    }

    /**
     * Signs in with a saved credential
     * @param credential
     * @param callback
     */
    public final void handleCredential(final Credential credential, final SignInCallback callback) {
        if ("https://accounts.google.com".equals(credential.getAccountType())) {
            if (apiClient != null && activity != null) {
                try {
                    // Stops auto-management before initGoogleClient builds a replacement client
                    // for the same activity; a failure here is only logged.
                    apiClient.stopAutoManage(activity);
                } catch (IllegalStateException e) {
                    Log.w(TAG, "stopAutoManage: " + e);
                }
            }
            // The credential id is used as the account name, so the rebuilt client's sign-in is
            // limited to that account.
            initGoogleClient(credential.getId());
            OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(apiClient);
            if (result.isDone()) {
                // There's immediate result available.
                handleSignInResult(result.get(), callback);
            } else {
                // We don't have a result yet, and no further information about whether there will be one.
                TaskResultListener resultCallbacks = new TaskResultListener(this, callback);
                // The pending result is delivered later to TaskResultListener, which is given this
                // manager and the same callback.
                result.setResultCallback(resultCallbacks);
            }
        } else if ("https://www.facebook.com".equals(credential.getAccountType())) {
            // The Facebook and password branches cast callback to OOTB2, so any other callback
            // type throws ClassCastException here.
            final OOTB2 activity = ((OOTB2)callback);
            activity.progressView.setVisibility(View.VISIBLE);
            activity.loginWithFacebook(true, false);
        } else {
            String email = credential.getId();
            String password = credential.getPassword();
            final OOTB2 activity = ((OOTB2)callback);

            activity.progressView.setVisibility(View.VISIBLE);
            LoginUtils.loginInBackground(email, password);
        }
    }

    /**
     * Saves the current users credentials to the Credential API
     * @param credential current userCredential
     */
    public final void saveCredential(Credential credential) {
        // Nothing to do if the credential is null.
        if (credential == null) {
            return;
        }
        // Without a client, the credential is dropped. With a disconnected client, it is only kept
        // in pendingCredential for onConnected to save.
        if (apiClient != null) {
            pendingCredential = credential;
            if (apiClient.isConnected()) {
                // Request code 3 is used if saving needs a resolution started on the activity,
                // such as a confirmation prompt.
                Auth.CredentialsApi.save(apiClient, pendingCredential).setResultCallback(new ResolvingResultCallbacks<Status>(activity, 3) {
                    @Override
                    public void onSuccess(Status status) {
                        // Clearing after success or unresolvable failure keeps onConnected from
                        // saving the same credential again.
                        pendingCredential = null;
                    }

                    @Override
                    public void onUnresolvableFailure(Status status) {
                        Log.w(TAG, "save:FAILURE:" + status);
                        pendingCredential = null;
                    }
                });
            }
        }

    }
}
