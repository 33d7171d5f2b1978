package com.renredor.renredor.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Test
    public void opensWithItsLayoutAndItsLinkGoesBackToLogin() {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        assertNotNull(activity.findViewById(2131362240));

        activity.findViewById(2131362235).performClick();

        assertTrue(activity.isFinishing());
    }
}
