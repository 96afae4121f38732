/*
 * Connects to Google Play Billing, consumes in-app purchases, then runs a callback supplied by the
 * caller. Each public method builds a new BillingClient into the shared client field and starts a
 * connection. Only once setup reports OK does it issue one consumeAsync per token through
 * ConsumeProduct. ConsumeProducts gets its tokens from the caller, while Consume gets them from
 * the in-app purchase history. Each method records finished consumes in a list and runs the
 * completion once that count equals the number of tokens.
 */
package io.elbelia.displaydialoglibrary;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * Holds the client from the latest connection. Every public call replaces it, and
     * ConsumeProduct reads it, so consumes go through whichever client was built last.
     */
    private BillingClient client = null;

    // region Public

    public void ConsumeProducts(@NonNull final Context ctx, @NonNull final String[] purchaseTokens, @NonNull final Runnable completion) {
        // A new client is built on each call, and this helper is registered as its
        // purchases-updated listener.
        client = BillingClient.newBuilder(ctx).enablePendingPurchases().setListener(this).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Unity", "OnBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d("Unity", "OnBillingSetupFinished: " + billingResult.getResponseCode() + " - " + billingResult.getDebugMessage());

                // On any non-OK setup code nothing is consumed and completion is never run.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // not ready...
                } else {
                    // Callbacks are counted rather than matched to tokens, since each callback
                    // adds its own token. With tokens {a, b, c}, completion runs on the third
                    // callback whatever order the responses arrive in.
                    final List<String> list = new ArrayList<>();
                    for (final String purchaseToken : purchaseTokens) {
                        ConsumeProduct(purchaseToken, () -> {

                            list.add(purchaseToken);
                            Log.d("Unity", "PRODUCT Consumed! " + list.size() + "/" + purchaseTokens.length);

                            // The count is compared with the array length, so an empty array
                            // never runs completion.
                            if (list.size() == purchaseTokens.length) {
                                completion.run();
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Consumes every in-app purchase that the purchase history query returns, then runs completion
     * once all consume responses have arrived. If setup is not OK or the query yields no list,
     * completion is not run.
     */
    public void Consume(@NonNull final Context ctx, @NonNull final Runnable completion) {

        client = BillingClient.newBuilder(ctx).enablePendingPurchases().setListener(this).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Unity", "OnBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d("Unity", "OnBillingSetupFinished: " + billingResult.getResponseCode() + " - " + billingResult.getDebugMessage());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only INAPP history is queried, so subscription purchases are not consumed
                    // here.
                    client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable final List<PurchaseHistoryRecord> list) {
                            Log.d("Unity", "OnPurchaseHistoryResponse: " + billingResult.getResponseCode() + " - " + (list != null ? list.size() : 0));

                            // no history is delivered when the query fails
                            if (list == null) {
                                return;
                            }

                            // Callbacks are counted against list.size(). An empty history starts
                            // no consume, so the check is never reached and completion is not run.
                            final List<PurchaseHistoryRecord> consumed = new ArrayList<>();
                            for (final PurchaseHistoryRecord r : list) {

                                ConsumeProduct(r.getPurchaseToken(), new Runnable() {
                                    @Override
                                    public void run() {

                                        consumed.add(r);
                                        Log.d("Unity", "PRODUCT Consumed! " + consumed.size() + "/" + list.size());

                                        if (consumed.size() == list.size()) {
                                            completion.run();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

        });
    }

    // endregion

    // region Private

    private void ConsumeProduct(@NonNull final String token, @NonNull final Runnable completion) {
        // Needs client to have finished a successful setup, and both public methods reach here
        // only from an OK setup callback.
        final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        Log.d("Unity", "Consuming...");
        client.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull final BillingResult billingResult, @NonNull final String purchaseToken) {
                Log.d("Unity", "OnConsumeResponse: " + billingResult.getResponseCode() + " - " + billingResult.getDebugMessage() + " => " + purchaseToken);

                // Completion runs on every response, including failures, so callers count attempts
                // rather than successful consumes.
                completion.run();
            }
        });
    }

    // endregion

    // region Overrides

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Purchases reported here are only logged, not consumed or acknowledged by this class.
        Log.d("Unity", "OnPurchaseUpdated: " + billingResult.getResponseCode() + " - " + billingResult.getDebugMessage());
    }

    // endregion
}
