/*
 * Covers the launch screen's three outcomes against a BackendStub. An ad answer opens AdActivity
 * with the picture and link. A no-ad answer or a missing server opens MainTabActivity. A 404 shows
 * the timeout toast and closes without opening anything. Each test points HttpData.baseUrl at the
 * stub, and launch() drives both the fade and the background calls.
 */
package com.zenmeza.dzdy.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenmeza.dzdy.activity.AdActivity;
import com.zenmeza.dzdy.activity.MainTabActivity;
import com.zenmeza.dzdy.model.HttpData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private BackendStub stub;
	private WelcomeActivity activity;

	@After
	public void tearDown() {
		// The guard skips stop when no stub was made, for example when its constructor threw.
		if (stub != null) stub.stop();
	}

	/** Starts the launch screen, plays the fade and waits up to waitMillis for it to finish; returns what it opened. */
	private Intent launch(long waitMillis) throws InterruptedException {
		activity = Robolectric.setupActivity(WelcomeActivity.class);
		// This advances 2.6 s of looper time in one go so that the fade's delayed steps fire; no
		// real time passes here.
		ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
		// Backend calls take real time, so the loop sleeps 50 ms at a time. Each round idles the
		// looper so that posted results run, and it stops when the activity finishes or waitMillis
		// is used up.
		for (long waited = 0; waited < waitMillis && !activity.isFinishing(); waited += 50) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void adAnswerOpensTheAdScreenAfterTheDeviceIsUploaded() throws Exception {
		stub = new BackendStub(0, false);
		HttpData.baseUrl = stub.url("");
		Intent next = launch(5000);
		assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The requested ad size is the screen's pixel width and height joined by "_", and the stub
		// echoes it into the picture URL.
		assertEquals(stub.url("ad/pic?size=" + screen.widthPixels + "_" + screen.heightPixels), next.getStringExtra("bitmap"));
		assertEquals(stub.url("ad/web"), next.getStringExtra("weburl"));
		assertTrue(activity.isFinishing());
		// The device record may land after the next screen opens, so the test waits up to about 5
		// s for it.
		for (int i = 0; i < 100 && stub.devices.isEmpty(); i++) Thread.sleep(50);
		// The stub stores {type, phone name}, and the name sent is the brand and model joined by a
		// hyphen.
		assertArrayEquals(new String[] {"1", Build.BRAND + "-" + Build.MODEL}, stub.devices.values().iterator().next());
	}

	@Test
	public void noAdOrNoServerOpensTheMainScreen() throws Exception {
		stub = new BackendStub(0, true);
		HttpData.baseUrl = stub.url("");
		assertEquals(MainTabActivity.class.getName(), launch(5000).getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// With the server gone, the second launch's connection fails, post returns null, and the
		// flow still ends on the main screen.
		stub.stop();
		assertEquals(MainTabActivity.class.getName(), launch(5000).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void answer404ShowsTheTimeoutAndCloses() throws Exception {
		stub = new BackendStub(0, false);
		// The stub serves nothing under "missing/", so every call answers 404.
		HttpData.baseUrl = stub.url("missing/");
		// null means the screen started no activity before finishing.
		assertNull(launch(5000));
		assertTrue(activity.isFinishing());
		assertEquals("网络连接超时!", ShadowToast.getTextOfLatestToast());
	}
}
