/*
 * Checks that ForgotActivity inflates a layout containing R.id.main and that clicking its
 * forgot_action view finishes the activity.
 */
package com.renredor.renredor.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.renredor.renredor.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Test
    public void opensWithItsLayoutAndItsLinkGoesBackToLogin() {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main));

        activity.findViewById(R.id.forgot_action).performClick();

        assertTrue(activity.isFinishing());
    }
}
