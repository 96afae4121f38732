// Stand-in for Google's Play Billing Library (see README.md).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class ConsumeParams {

    private final String purchaseToken;

    private ConsumeParams(final String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(@NonNull final String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * An unset token builds here with null, whereas the Play Billing Library throws.
         */
        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
