// Stand-in for Google's Play Billing Library (see README.md).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    /**
     * Unlike the library, this stub has no newBuilder(), so only code in this package can create
     * one.
     */
    BillingResult(final int responseCode, @NonNull final String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }
}
