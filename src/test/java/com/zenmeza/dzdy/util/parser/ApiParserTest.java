/*
 * Checks that ApiParser fills absent fields with "" and still returns an Ad when the body isn't
 * JSON.
 */
package com.zenmeza.dzdy.util.parser;

import static org.junit.Assert.assertEquals;

import com.zenmeza.dzdy.bean.Ad;
import com.zenmeza.dzdy.tool.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiParserTest {

	@Test
	public void missingFieldsAndTextThatIsNotJsonLeaveTheAdEmpty() {
		Ad ad = ApiParser.parseAd("{\"statuses_code\":\"10002\"}");
		assertEquals("10002", ad.getStatuses_code());
		assertEquals("", ad.getAd_pic_url());
		// The absent link also reaches Preference as "", overwriting any earlier value.
		assertEquals("", Preference.getAdWebUrl());

		// An HTML body fails to parse, and the empty fallback object makes every field "".
		assertEquals("", ApiParser.parseAd("<html>busy</html>").getStatuses_code());
	}
}
