/*
 * Drives the label-picking screen against a BackendStub. The test taps two tiles and checks that
 * each shows a new bitmap with a yellow mark. It then presses the next button and checks that the
 * main screen opens with FLAG_ACTIVITY_CLEAR_TOP and this screen finishes. Last, it checks that
 * the chosen labels reach the server in the order they were tapped.
 */
package com.zenmeza.dzdy.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zenmeza.dzdy.activity.MainTabActivity;
import com.zenmeza.dzdy.model.HttpData;
import com.zenmeza.mojishipin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SelectFunActivityTest {
	private BackendStub stub;

	@After
	public void tearDown() {
		stub.stop();
	}

	private static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void tappedTilesAreMarkedAndUploadedInOrder() throws Exception {
		stub = new BackendStub(0, false);
		// baseUrl is static, so this redirects every HttpData call in the process; url("") ends in
		// "/", as the relative paths need.
		HttpData.baseUrl = stub.url("");
		SelectFunActivity activity = Robolectric.setupActivity(SelectFunActivity.class);
		ImageView suv = activity.findViewById(R.id.imageView5);
		ImageView mpv = activity.findViewById(R.id.imageView6);
		// The bitmaps are kept from before the taps so that assertNotSame can show each tap put a
		// different bitmap object on its tile.
		Bitmap suvBefore = bitmapOf(suv), mpvBefore = bitmapOf(mpv);

		suv.performClick();
		mpv.performClick();
		assertNotSame(suvBefore, bitmapOf(suv));
		assertNotSame(mpvBefore, bitmapOf(mpv));
		// the yellow "selected" mark in the middle of the 160-pixel tile
		assertEquals(0xFFFFD600, bitmapOf(suv).getPixel(80, 80));

		activity.findViewById(R.id.btn_intr3).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
		// The upload may finish after the click returns, so the test polls up to about 5 s, idling
		// the looper, until the stub has recorded user "0".
		for (int i = 0; i < 100 && !stub.labels.containsKey("0"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The stub splits the suki field on commas and drops empty parts, so this list is the
		// order sent: SUV, which was tapped first, and then MPV.
		assertEquals(Arrays.asList("SUV", "MPV"), stub.labels.get("0"));
	}
}
