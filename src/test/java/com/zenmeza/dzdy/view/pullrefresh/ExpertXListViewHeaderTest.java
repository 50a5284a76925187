/*
 * Checks the pull-refresh header's minimum and trigger heights at xhdpi, where one dp is two
 * pixels, and that a requested height is clamped from below.
 */
package com.zenmeza.dzdy.view.pullrefresh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ExpertXListViewHeaderTest {

	@Test
	public void heightsFollowTheLayoutAndNeverShrinkBelowIt() {
		ExpertXListViewHeader header = new ExpertXListViewHeader(RuntimeEnvironment.getApplication());
		// the layout's 120 dp and 80 dp more, at 2 pixels a dp
		assertEquals(240, header.getMinHeight());
		// The trigger height adds the extra to the layout height: (120 + 80) × 2 = 400.
		assertEquals(400, header.getTriggerHeight());

		// A request of 100 is under the 240 minimum and is raised to it, while 500 passes
		// unchanged.
		header.setVisiableHeight(100);
		assertEquals(240, header.getContainer().getLayoutParams().height);
		header.setVisiableHeight(500);
		assertEquals(500, header.getContainer().getLayoutParams().height);
	}
}
