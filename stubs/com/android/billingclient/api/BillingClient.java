// Stand-in for Google's Play Billing Library (see README.md).
package com.android.billingclient.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the Play Store's billing service on the device. The purchase tokens that the device owns
 * are kept by product type in the app's SharedPreferences file "billing", which starts empty: unpaid.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;

        private Builder(final Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        // No purchase is made here, so the listener is never called.
        public Builder setListener(@NonNull final PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context.getSharedPreferences("billing", Context.MODE_PRIVATE));
        }
    }

    private final SharedPreferences store;

    private BillingClient(final SharedPreferences store) {
        this.store = store;
    }

    public static Builder newBuilder(@NonNull final Context context) {
        return new Builder(context);
    }

    /**
     * This stub reports setup finished with OK at once, on the calling thread, whereas the Play
     * Billing Library connects to the Play Store service asynchronously.
     */
    public void startConnection(@NonNull final BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryPurchaseHistoryAsync(@NonNull final String skuType, @NonNull final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (final String token : owned(skuType)) {
            records.add(new PurchaseHistoryRecord(token));
        }
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), records);
    }

    /**
     * This stub answers from the local store within the call, whereas the Play Billing Library
     * answers consume and history requests asynchronously.
     */
    public void consumeAsync(@NonNull final ConsumeParams params, @NonNull final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final Set<String> owned = owned(SkuType.INAPP);
        if (owned.remove(token)) {
            store.edit().putStringSet(SkuType.INAPP, owned).apply();
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), token);
        } else {
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
        }
    }

    private Set<String> owned(final String skuType) {
        return new HashSet<>(store.getStringSet(skuType, Collections.emptySet()));
    }
}
