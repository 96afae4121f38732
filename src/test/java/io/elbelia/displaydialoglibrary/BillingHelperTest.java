/*
 * Runs BillingHelper under Robolectric against the billing client's store of owned in-app tokens.
 * Each test seeds that store, calls a consume method with a callback that counts completions, and
 * expects exactly one completion; where every token was owned, it also expects the store to end
 * empty.
 */
package io.elbelia.displaydialoglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    // The billing stand-in's store of owned in-app tokens; only a test fills it (sets it to paid).
    private final SharedPreferences billing = ctx.getSharedPreferences("billing", Context.MODE_PRIVATE);
    /**
     * JUnit makes a new instance for each test, so this count starts at zero every time.
     */
    private int completions;

    /**
     * Replaces the owned set. commit writes synchronously, so the tokens are in place before the
     * helper runs.
     */
    private void own(final String... tokens) {
        billing.edit().putStringSet("inapp", Set.of(tokens)).commit();
    }

    @Test
    public void consumeProductsConsumesTheTokensThenCompletesOnce() {
        own("a", "b");
        new BillingHelper().ConsumeProducts(ctx, new String[]{"a", "b"}, () -> completions++);
        assertEquals(1, completions);
        assertTrue(billing.getStringSet("inapp", null).isEmpty());
    }

    @Test
    public void consumeConsumesTheWholeHistoryThenCompletesOnce() {
        own("a", "b");
        new BillingHelper().Consume(ctx, () -> completions++);
        assertEquals(1, completions);
        assertTrue(billing.getStringSet("inapp", null).isEmpty());
    }

    @Test
    public void aTokenNotOwnedStillCountsAsAReply() {
        // Token x is not owned, so its consume reply fails. The test still expects exactly one
        // completion.
        own("a");
        new BillingHelper().ConsumeProducts(ctx, new String[]{"a", "x"}, () -> completions++);
        assertEquals(1, completions);
    }
}
