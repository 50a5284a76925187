/*
 * A splash screen that fades its layout in over 2.5 seconds while it sends analytics events and
 * uploads the device identity on a background thread. When the fade ends, requestPic asks the
 * server for an ad sized to the screen. It then opens either AdActivity or MainTabActivity and
 * finishes. A "404" reply goes through mHandler to show a timeout toast and close the screen. The
 * handler also routes messages 200, 201 and 10 to the ad screen, the main screen, or a bitmap
 * save. The static isForeground flag is true between onResume and onPause.
 */
package com.zenmeza.dzdy.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zenmeza.dzdy.activity.AdActivity;
import com.zenmeza.dzdy.activity.MainTabActivity;
import com.zenmeza.dzdy.bean.Ad;
import com.zenmeza.dzdy.model.HttpData;
import com.zenmeza.dzdy.tool.DeviceUtil;
import com.zenmeza.dzdy.tool.Preference;
import com.zenmeza.dzdy.tool.ScreenSizeUtil;
import com.zenmeza.dzdy.tool.ToastTools;
import com.zenmeza.dzdy.util.parser.ApiParser;
import com.zenmeza.mojishipin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@SuppressLint("NewApi")
public class WelcomeActivity extends Activity implements View.OnClickListener {
	private LinearLayout imageView_welcome;
	private AlphaAnimation animation;
	private int count;
	private String deviceId, phoneBrand, phoneModel, phoneName;
	private Context mContext;
	protected static final String TAG = "WelcomeActivity";
	private final String mPageName = "WelcomeActivity";
	private String urlRec;
	private String version;
	/**
	 * Set on requestPic's worker thread and read by handler case 200.
	 */
	Ad ad;
	DisplayImageOptions options;
	File f;
	File file;
	/**
	 * Static, so every instance shares it: onResume sets it and onPause clears it.
	 */
	public static boolean isForeground = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mContext = this;
		MobclickAgent.setDebugMode( true );
		MobclickAgent.openActivityDurationTrack(false);
		StatService.setDebugOn(true);
		StatService.setOn(this, 1);
		StatService.onEvent(this, "AppLauncher", "AppLauncher", 1);
		// The screen size is stored as strings, which requestPic joins into a key such as
		// "1080_1920".
		width = ScreenSizeUtil.getScreenWidth(this) + "";
		height = ScreenSizeUtil.getScreenHeight(this) + "";
		imageView_welcome = (LinearLayout) findViewById(R.id.imageView_welcome);
		DeviceUtil.isNetworkConnected(getApplicationContext());
		// The ad request waits for onAnimationEnd, so no routing happens until the 2500 ms fade-in
		// finishes.
		animation = new AlphaAnimation(0, 1);
		animation.setDuration(2500);
		imageView_welcome.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				requestPic();
			}
		});

		// If any DeviceUtil call throws, the remaining fields stay null. The isEmpty checks below
		// replace null or empty values with placeholder text, so all three end up non-empty.
		try {
			deviceId = DeviceUtil.getDeviceId(this);
			phoneBrand = DeviceUtil.getPhoneBrand();
			phoneModel = DeviceUtil.getPhoneModel();
		} catch (Exception e) {

		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "设备id未获取到";
		}
		if (TextUtils.isEmpty(phoneBrand)) {
			phoneBrand = "品牌未获取到";
		}
		if (TextUtils.isEmpty(phoneModel)) {
			phoneModel = "手机型号未获取到";
		}
		// Brand "X" and model "Y" give "X-Y". This string and deviceId are uploaded with the fixed
		// type "1".
		phoneName = phoneBrand + "-" + phoneModel;
		upLoadDeviceInfo();
	}

	private void upLoadDeviceInfo() {
		// The network call runs on its own thread so onCreate is not blocked. Nothing waits for it
		// or reads its result.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpData.upLoadDeviceInfo(deviceId, "1", phoneName);
				System.out.print("kk");
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	String width;
	String height;

	/**
	 * The request runs on a worker thread. Status "10001" opens AdActivity with the picture URL in
	 * the "bitmap" extra and the stored web URL in "weburl". Any other status, or a null reply,
	 * opens MainTabActivity. Either branch then finishes this screen.
	 */
	private void requestPic() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = HttpData.requestAdPage(width + "_" + height);
				// A "404" result shows the timeout toast and closes the welcome screen.
				if("404".equals(result)){
					// The toast must be shown on the main thread, so the worker only posts message
					// 404 here.
					mHandler.sendEmptyMessage(404);
				}else{
					if (result != null) {
						ad = ApiParser.parseAd(result);
						if (ad.getStatuses_code().equals("10001")) {
							Intent intent = new Intent(
									WelcomeActivity.this, AdActivity.class);
							intent.putExtra("bitmap", ad.getAd_pic_url());
							intent.putExtra("weburl", Preference.getAdWebUrl());
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(
									WelcomeActivity.this,
									MainTabActivity.class);
							startActivity(intent);
							finish();
						}
					} else {
						Intent intent = new Intent(WelcomeActivity.this,
								MainTabActivity.class);
						startActivity(intent);
						finish();
					}}
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and can show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 404:
				ToastTools.showToast(getApplicationContext(), "网络连接超时!");
				finish();
				break;

			// msg.obj must be a Bitmap. A non-null bitmap leads to AdActivity with the ad's
			// picture URL and web URL. A null bitmap falls back to MainTabActivity.
			case 200:
				Bitmap bitmap = (Bitmap) msg.obj;
				Intent intent = new Intent(WelcomeActivity.this, AdActivity.class);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] bitmapByte = baos.toByteArray();
					if (bitmapByte != null) {
						intent.putExtra("bitmap", ad.getAd_pic_url());
					}
					if (ad != null){
						intent.putExtra("weburl", ad.getWeburl());
					}
					startActivity(intent);
					finish();
				} else {
					Intent intent2 = new Intent(WelcomeActivity.this,
							MainTabActivity.class);
					startActivity(intent2);
					finish();
				}
				break;
			case 201:
				Intent intent2 = new Intent(WelcomeActivity.this,
						MainTabActivity.class);
				startActivity(intent2);
				finish();
				break;
			// msg.obj must be a Bitmap, which is written to disk by saveBitmap.
			case 10:

				Bitmap b = (Bitmap) msg.obj;
				saveBitmap(b);
				break;
			}
		}
	};

	/**
	 * Writes the bitmap as a PNG at quality 100 to ttqcad/ad.png under external storage, replacing
	 * any earlier file. mkdir creates only that last folder. Any write error is printed and
	 * swallowed, leaving a partial or missing file.
	 */
	public void saveBitmap(Bitmap bitmap) {
		File appDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), "ttqcad");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = "ad.png";
		file = new File(appDir, fileName);

		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The flag is set before super.onResume. Umeng page and session tracking here pairs with the
	 * onPageEnd and onPause calls in onPause.
	 */
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	/**
	 * Each pause logs a Umeng "start" event, clears the foreground flag, and reports the pause to
	 * Baidu statistics before ending Umeng tracking.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onEvent(mContext, "start");
		isForeground = false;
		StatService.onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}
}
