// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeIntent;

/**
 * Entry point for payments. This stand-in reaches no payment service.
 */
public class Stripe {
    /** The request code confirmSetupIntent's result comes back under. */
    public static final int SETUP_REQUEST_CODE = 50001;
    private static boolean succeedForTesting;

    public final Context context;
    public final String publishableKey;
    /** The setup intent confirmed last, read by onSetupResult. */
    public ConfirmSetupIntentParams pendingSetup;

    public Stripe(Context context, String publishableKey) {
        this.context = context;
        this.publishableKey = publishableKey;
    }

    /** For tests only: make sources and setup intents succeed. */
    public static void setSucceedForTesting(boolean succeed) {
        succeedForTesting = succeed;
    }

    public static Exception unavailable() {
        return new IllegalStateException("Payments are not available in this build");
    }

    public void createSource(SourceParams params, ApiResultCallback<Source> callback) {
        // The callback runs at once on the calling thread, while the real SDK calls back only
        // after a network request.
        if (succeedForTesting) {
            callback.onSuccess(new Source("src_test_" + Long.toHexString(System.nanoTime()), params.type,
                    "ideal".equals(params.type) ? Source.Flow.Redirect : Source.Flow.None));
        } else {
            callback.onError(unavailable());
        }
    }

    /** Starts confirming the setup intent; onSetupResult reports the outcome. */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        // This starts nothing and never uses the activity. The real SDK confirms the intent with
        // the payment service and may open an authentication screen, whose result comes back under
        // the request code.
        pendingSetup = params;
    }

    /** Reports the outcome of the setup intent confirmed last; false for other request codes. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE || pendingSetup == null) {
            return false;
        }
        ConfirmSetupIntentParams params = pendingSetup;
        pendingSetup = null;
        if (succeedForTesting) {
            callback.onSuccess(new SetupIntentResult(new SetupIntent(params.clientSecret, StripeIntent.Status.Succeeded, null)));
        } else {
            callback.onError(unavailable());
        }
        return true;
    }
}
