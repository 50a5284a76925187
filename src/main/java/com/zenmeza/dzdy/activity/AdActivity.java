/*
 * The ad screen's two paths run independently. onCreate starts the picture load through the
 * process-wide ImageLoader and also queues the jump to MainTabActivity. A tap only starts a viewer
 * for the link, so the queued jump still fires SHOW_MILLIS after creation whether or not the user
 * tapped.
 */
package com.zenmeza.dzdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenmeza.mojishipin.R;

/** Shows the ad picture given as "bitmap"; a tap opens "weburl", and after a few seconds the main screen opens. */
public class AdActivity extends Activity implements View.OnClickListener {
	private static final long SHOW_MILLIS = 3000;
	private final Handler mHandler = new Handler();
	private String weburl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		weburl = getIntent().getStringExtra("weburl");
		ImageView imageView_ad = (ImageView) findViewById(R.id.imageView_ad);
		imageView_ad.setOnClickListener(this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is a singleton, so it is set up here only if no earlier screen has done so;
		// an existing configuration is kept.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		imageLoader.displayImage(getIntent().getStringExtra("bitmap"), imageView_ad);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(AdActivity.this, MainTabActivity.class));
				finish();
			}
		}, SHOW_MILLIS);
	}

	@Override
	public void onClick(View v) {
		// Opens whichever app handles ACTION_VIEW for the link, without finishing this screen or
		// cancelling its timer.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(weburl)));
	}
}
