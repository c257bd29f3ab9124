// Stand-in for Google Pay (play-services-wallet), which no registry serves at a usable version.
// Google Pay is never ready here and no payment data is ever delivered: the app answers unpaid.
package com.google.android.gms.wallet;

import android.content.Context;

/**
 * Makes the client that talks to Google Pay.
 */
public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(context, options);
    }

    /** Which Google Pay environment to use. */
    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
