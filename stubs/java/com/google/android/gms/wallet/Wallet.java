/*
 * Stand-in for Google Pay's Wallet: hands out PaymentsClient. Google Pay is a billing service, so
 * the stand-in answers unpaid: readyToPay stays false unless test code switches it on.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    /** Only test code may set this; while false, isReadyToPay answers false and nothing is paid. */
    public static volatile boolean readyToPay = false;

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        private WalletOptions() {
        }

        /** The environment (test or production) is taken and ignored: there is one stand-in wallet. */
        public static final class Builder {
            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
