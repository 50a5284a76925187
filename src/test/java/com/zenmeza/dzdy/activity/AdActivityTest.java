/*
 * Runs the ad screen against a live BackendStub. The test starts AdActivity with the stub's
 * picture and link, waits for the image to load, and taps it. It then advances the main looper
 * past the timer, checking each time what the screen started next.
 */
package com.zenmeza.dzdy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zenmeza.mojishipin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	private BackendStub stub;

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void showsThePictureOpensTheLinkOnTapThenTheMainScreen() throws Exception {
		// Port 0 lets the system choose a free port, and url() reads the real one back.
		stub = new BackendStub(0, false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
				.putExtra("bitmap", stub.url("ad/pic?size=40_30"))
				.putExtra("weburl", stub.url("ad/web"));
		AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		ImageView picture = activity.findViewById(R.id.imageView_ad);
		// The picture loads off the main thread, so the test polls up to 100 × 50 ms. Each round
		// idles the main looper so that the display callback can run.
		for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The stub draws a picture of the size asked for, 40 by 30, so a width of 40 shows that
		// this very picture was displayed.
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		picture.performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(stub.url("ad/web"), web.getDataString());

		// Three seconds matches SHOW_MILLIS; the tap above did not cancel the timer, so the jump
		// still happens.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
