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
/**
 * Singleton that drives Google sign-in and Smart Lock credential saves; the callbacks it holds are
 * shared by every caller of getInstance().
 */
public class GoogleSignInHelper {
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static GoogleSignInHelper instance;
  public static final String TAG = "b3";
  public d.i.a.e.c.f.i.b googleSignInClient;
  public ShareCallback listener;
  public CredentialCallback credentialCallback;
  public Credential credential;

  /**
   * Lazily created without synchronization, so it is meant to be called from one thread.
   */
  public static GoogleSignInHelper getInstance() {
    if (instance == null) {
      instance = new GoogleSignInHelper();
    }
    return instance;
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    d.i.a.e.c.f.i.c result = d.i.a.e.c.f.i.d.i_2.a(data);
    GoogleSignInAccount acct = result.b;
    // Turns the sign-in result into a task: successful only when the status reports success and an
    // account is present, otherwise failed with that status.
    d.i.a.e.v.l_2<GoogleSignInAccount> task = result.a.S0() && acct != null
        ? d.i.a.e.f.l.n.b.y(acct)
        : d.i.a.e.f.l.n.b.x(k.b0.a_2.G(result.a));
    switch (requestCode) {
      case 779:
        // -1 is Activity.RESULT_OK; any other result code is logged as a cancel, but handling
        // still falls through to the sign-in branch below.
        if (resultCode != -1) {
          Log.e(TAG, "SAVE: Canceled by user");
        }
        // fall through
      case 9001:
        if (task.s()) {
          GoogleSignInAccount googleSignInAccount = task.o();
          if (googleSignInAccount != null) {
            SharedPreferences pref = CoreApplication.instance.getWineListPreferences();
            SharedPreferences.Editor prefEditor = pref.edit();
            // Profile fields go into the wine list preferences before any token fetch, so they are
            // stored even when no listener is set.
            prefEditor.putString("user_name", googleSignInAccount.d_5);
            // The photo URI is optional, so the picture key keeps its old value when the account
            // has none.
            if (googleSignInAccount.f != null) {
              prefEditor.putString("googleplus_user_picture", googleSignInAccount.f.toString());
            }
            prefEditor.putString("googleplus_user_id", googleSignInAccount.b_3);
            prefEditor.putString("googleplus_user_username", googleSignInAccount.e);
            prefEditor.apply();
            if (listener != null) {
              // The token fetch runs on a new thread, and only when someone is waiting for the
              // result.
              new Thread(new GoogleTokenFetcher(this, task, googleSignInAccount)).start();
            }
          }
        } else if (listener != null) {
          listener.onCancel2();
        }
        return;
      case 9002:
        // Unlike 9001, this starts the token task whether or not a listener is set.
        new Thread(new GoogleTokenTask(this, task)).start();
        return;
      default:
    }
  }

  public final void saveCredential(Activity activity, Credential credential, final SuccessListener successListener) {

    final d.i.a.e.f.i.d_2 mGoogleApiClient = k.b0.a_2.H(CoreApplication.instance);


    d.i.a.e.v.l_2 waitForSaveResult = d.i.a.e.f.l.m_2.a(
        d.i.a.e.c.f.a_2.g.save(mGoogleApiClient.asGoogleApiClient(), credential));
    d.i.a.e.v.l0 saveTask = (d.i.a.e.v.l0) waitForSaveResult;
    Objects.requireNonNull(saveTask);
    // The listener is attached on the executor held in n_2.a and receives the save result along
    // with the activity, so it can act on it in that activity.
    saveTask.c(d.i.a.e.v.n_2.a, new SaveResolutionListener(successListener, activity));
  }

  public void saveEmailCredential(Activity activity, String name, String username, String password, Uri url, SuccessListener successListener) {
    FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "email");
    // This branch assigns null to a value that is already null, so url passes through unchanged.
    if (url == null) {
      url = null;
    }
    Credential query = new Credential(username, name, url, null, password, null, null, null);
    saveCredential(activity, query, successListener);
  }

  public void saveFacebookCredential(Activity activity, String name, String id, SuccessListener successListener) {
    FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "facebook");
    // A credential with an account type and no password; the Facebook URL marks it as a Facebook
    // account.
    Credential facebookCredential = new Credential(id, name, null, null, null, "https://www.facebook.com", null, null);
    saveCredential(activity, facebookCredential, successListener);
  }

  public void signInWithGoogle(Activity activity, ShareCallback shareCallback) {

    // Stored before the intent starts so handleActivityResult can report to this caller under
    // request code 9001.
    listener = shareCallback;

    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.d2);
    builder.a.add(GoogleSignInOptions.Z1);
    builder.b();
    builder.d = true;
    builder.d("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
    builder.e = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    builder.a.add(GoogleSignInOptions.y);
    GoogleSignInOptions gso = builder.a();

    googleSignInClient = new d.i.a.e.c.f.i.b(activity, gso);

    Intent signInIntent = googleSignInClient.a();
    activity.startActivityForResult(signInIntent, 9001);
  }
}
