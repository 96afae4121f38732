/*
 * Checks that ConsentPreferences returns the purpose-consent string stored in the default shared
 * preferences. A stored value comes back unchanged, and the empty string is returned when nothing
 * is stored.
 */
package io.elbelia.displaydialoglibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentPreferencesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void returnsTheStoredConsentString() {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("IABTCF_PurposeConsents", "10110").commit();
        assertEquals("10110", new ConsentPreferences().getConsentPreferences(ctx));
    }

    @Test
    public void unsetConsentIsEmpty() {
        // Robolectric resets preferences between tests, so the other test's value is absent here.
        assertEquals("", new ConsentPreferences().getConsentPreferences(ctx));
    }
}
