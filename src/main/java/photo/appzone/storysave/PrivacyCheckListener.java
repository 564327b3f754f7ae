/*
 * Mirrors the privacy checkbox into PrivacyPolicy. The checked state becomes accepted, enables or
 * disables the accept button, and is stored under the "privacy" key in the activity's
 * SharedPreferences.
 */
package photo.appzone.storysave;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyPolicy activity;

    PrivacyCheckListener(PrivacyPolicy privacyPolicy) {
        activity = privacyPolicy;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrivacyPolicy privacyPolicy;
        boolean z2 = true;
        if (z) {
            privacyPolicy = activity;
        } else {
            privacyPolicy = activity;
            z2 = false;
        }
        privacyPolicy.accepted = z2;
        activity.acceptButton.setEnabled(activity.accepted);
        SharedPreferences sharedPreferences = activity.prefs;
        // commit() writes synchronously on the calling thread, so the flag is persisted before
        // this method returns.
        sharedPreferences.edit().putBoolean("privacy", activity.accepted).commit();
    }

}
