// Stand-in for Google's Play Billing Library (see README.md).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class PurchaseHistoryRecord {

    private final String purchaseToken;

    PurchaseHistoryRecord(final String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
