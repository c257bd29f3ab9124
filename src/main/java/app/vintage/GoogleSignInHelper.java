/*
 * Wraps Google sign-in and credential saving behind a singleton that getInstance creates on its
 * first call. signInWithGoogle stores the callback, requests email, profile, an ID token and a
 * server auth code, and starts the sign-in screen with request code 9001; the caller must route
 * the activity result into handleActivityResult. That method copies a successful account into
 * shared preferences and fetches tokens on a new thread, but only when a callback is stored. The
 * save methods build a Credential and pass it to saveCredential, which reports the outcome through
 * a completion listener.
 */
package app.vintage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.soltator.CoreApplication;

import app.callbacks.CredentialCallback;
import d.v.callbacks.ShareCallback;
import d.v.callbacks.SuccessListener;

import java.util.Objects;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
public class GoogleSignInHelper {
  /**
   * Bound to the main looper, so any work posted to it runs on the UI thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static GoogleSignInHelper instance;
  public static final String TAG = "b3";
  public GoogleSignInClient googleSignInClient;
  /**
   * Set by signInWithGoogle and not cleared after a result, so it also receives outcomes of later
   * requests.
   */
  public ShareCallback listener;
  public CredentialCallback credentialCallback;
  public Credential credential;

  public static GoogleSignInHelper getInstance() {
    if (instance == null) {
      instance = new GoogleSignInHelper();
    }
    return instance;
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // The sign-in result as a task: successful only when the status reports success and an
    // account is present, otherwise failed with that status.
    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
    // 9001 is the code signInWithGoogle uses, 9002 goes straight to a token task, and any other
    // code is ignored after the task is built.
    switch (requestCode) {
      case 779:
        // Any result code other than RESULT_OK is logged as a cancel, but handling still falls
        // through to the sign-in branch below.
        if (resultCode != Activity.RESULT_OK) {
          Log.e(TAG, "SAVE: Canceled by user");
        }
        // fall through
      case 9001:
        if (task.isSuccessful()) {
          GoogleSignInAccount googleSignInAccount = task.getResult();
          if (googleSignInAccount != null) {
            SharedPreferences pref = CoreApplication.instance.getWineListPreferences();
            SharedPreferences.Editor prefEditor = pref.edit();
            // The account email is stored under user_name; the photo URL is written only when
            // present, so otherwise an earlier picture value stays.
            prefEditor.putString("user_name", googleSignInAccount.getEmail());
            if (googleSignInAccount.getPhotoUrl() != null) {
              prefEditor.putString("googleplus_user_picture", googleSignInAccount.getPhotoUrl().toString());
            }
            prefEditor.putString("googleplus_user_id", googleSignInAccount.getId());
            prefEditor.putString("googleplus_user_username", googleSignInAccount.getDisplayName());
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            prefEditor.apply();
            if (listener != null) {
              // Token fetching runs off the main thread and starts only when a callback is stored.
              new Thread(new GoogleTokenFetcher(this, task, googleSignInAccount)).start();
            }
          }
        } else if (listener != null) {
          // A failed sign-in always reports a cancel, whatever the status.
          listener.onCancel();
        }
        return;
      case 9002:
        // Started whether or not the task succeeded, and without checking for a stored callback.
        new Thread(new GoogleTokenTask(this, task)).start();
        return;
      default:
    }
  }

  /**
   * The activity is not used here; it is only passed on to the completion listener.
   */
  public final void saveCredential(Activity activity, Credential credential, final SuccessListener successListener) {

    final CredentialsClient credentialsClient = Credentials.getClient(CoreApplication.instance);


    Task<Void> saveTask = credentialsClient.save(credential);
    // Throws NullPointerException if the client returns no task, before any listener is attached.
    Objects.requireNonNull(saveTask);
    // The listener receives the save result along with the activity, so it can act on it in that
    // activity.
    saveTask.addOnCompleteListener(new SaveResolutionListener(successListener, activity));
  }

  public void saveEmailCredential(Activity activity, String name, String username, String password, Uri url, SuccessListener successListener) {
    FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "email");
    if (url == null) {
      url = null;
    }
    // The username becomes the credential id, with the name, password and optional picture URI
    // attached.
    Credential query = new Credential.Builder(username).setName(name).setProfilePictureUri(url).setPassword(password).build();
    saveCredential(activity, query, successListener);
  }

  public void saveFacebookCredential(Activity activity, String name, String id, SuccessListener successListener) {
    FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "facebook");
    // The Facebook id becomes the credential id, tagged with Facebook's account type and carrying
    // no password.
    Credential facebookCredential = new Credential.Builder(id).setName(name).setAccountType("https://www.facebook.com").build();
    saveCredential(activity, facebookCredential, successListener);
  }

  public void signInWithGoogle(Activity activity, ShareCallback shareCallback) {

    listener = shareCallback;

    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
    builder.requestEmail();
    builder.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
    builder.requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
    builder.requestProfile();
    GoogleSignInOptions gso = builder.build();

    googleSignInClient = GoogleSignIn.getClient(activity, gso);

    Intent signInIntent = googleSignInClient.getSignInIntent();
    // handleActivityResult treats 9001 as a plain sign-in result.
    activity.startActivityForResult(signInIntent, 9001);
  }
}
