/*
 * Checks where the splash screen leads once its delay has passed. With no stored user it shows a
 * LoginFragment inside itself. After signIn has stored one, it starts MainActivity and finishes
 * itself.
 */
package com.kw.q8padel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void withoutStoredUserSplashLeadsToLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper's clock three seconds ahead lets the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
    }

    @Test
    public void loggedInUserGoesToMainActivity() throws Exception {
        signIn("55500001");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
        assertTrue(activity.isFinishing());
    }
}
