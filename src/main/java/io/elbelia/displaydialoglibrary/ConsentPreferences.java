/*
 * Reads the IABTCF_PurposeConsents string from the app's default shared preferences and returns an
 * empty string when the key is absent.
 */
package io.elbelia.displaydialoglibrary;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class ConsentPreferences {

    public String getConsentPreferences(@NonNull final Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("IABTCF_PurposeConsents", "");
    }
}
