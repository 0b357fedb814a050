package com.kw.q8padel;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void withoutStoredUserSplashLeadsToLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
    }
}
