/*
 * Checks under Robolectric that the splash screen hands over to the login screen. It creates the
 * activity, sleeps four and a half seconds of real time, then idles the main looper so pending
 * work runs, and finally reads the next started intent to compare its class name.
 */
package com.veltetra.safetytrackteshbosscrmoficial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.Splah;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginAfterFourSeconds() throws Exception {
        Splah splah = Robolectric.buildActivity(Splah.class).setup().get();
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splah).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }
}
