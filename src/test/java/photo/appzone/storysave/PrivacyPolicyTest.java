/*
 * Checks that PrivacyPolicy ties both its accept button and the default-preference "privacy" flag
 * to the checkbox, flipping both on every click. Accepting must return RESULT_OK with IS_CHECKED
 * true and finish the activity.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void checkBoxEnablesAcceptAndAcceptReturnsChecked() {
        PrivacyPolicy activity = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        CheckBox check = activity.findViewById(R.id.cb_accept);
        assertFalse(activity.acceptButton.isEnabled());

        // Each check reads the flag with the opposite default, so a missing key would fail as well
        // as a wrong value.
        check.performClick();
        assertTrue(activity.acceptButton.isEnabled());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy", false));

        check.performClick();
        assertFalse(activity.acceptButton.isEnabled());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy", true));

        // The box is checked a third time, so accept is pressed while enabled.
        check.performClick();
        activity.acceptButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertTrue(data.getBooleanExtra("IS_CHECKED", false));
        assertTrue(activity.isFinishing());
    }
}
