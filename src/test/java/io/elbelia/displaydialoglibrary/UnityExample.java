package io.elbelia.displaydialoglibrary;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, which can't run here, and asserts nothing: `mvn test` leaves it out.
 * Run: mvn test -Dtest=UnityExample -Dtokens=a,b -Dconsent=10110
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        final Context app = RuntimeEnvironment.getApplication();
        final String consent = System.getProperty("consent");
        if (consent != null) {
            // as the game's consent dialog would
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", consent).commit();
        }
        final BillingHelper billing = new BillingHelper();
        billing.ConsumeProducts(app, System.getProperty("tokens", "").split(","), () -> System.out.println("ConsumeProducts completed"));
        billing.Consume(app, () -> System.out.println("Consume completed"));
        System.out.println("Consent: " + new ConsentPreferences().getConsentPreferences(app));
    }
}
