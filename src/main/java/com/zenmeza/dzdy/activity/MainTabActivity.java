/*
 * The main screen that the ad timer and the launch paths end on; it only inflates
 * activity_main_tab.
 */
package com.zenmeza.dzdy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenmeza.mojishipin.R;

/** The main screen, where every path lands. */
public class MainTabActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
	}
}
