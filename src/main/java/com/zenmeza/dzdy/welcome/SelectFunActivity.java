/*
 * An interest-picker screen with nine image tiles and a confirm button. Each tile tap draws a grey
 * overlay and a check image onto that tile and appends its category label, followed by a comma, to
 * a shared buffer. Confirm starts SelFunTask, which sends the buffer to the server in the
 * background. In the same click, confirm opens MainTabActivity and finishes this screen. Tiles are
 * not toggled or deduplicated, so tapping one twice appends its label twice.
 */
package com.zenmeza.dzdy.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenmeza.dzdy.activity.MainTabActivity;
import com.zenmeza.dzdy.fragment.JSONUtil;
import com.zenmeza.dzdy.model.HttpData;
import com.zenmeza.mojishipin.R;

/**
 * 选择兴趣
 */
@SuppressLint("NewApi")
public class SelectFunActivity extends Activity implements View.OnClickListener {
	private ImageView btn_intr3;
	/**
	 * Accumulates labels in tap order, for example tapping SUV then MPV gives "SUV,MPV,". It stays
	 * empty if confirm is pressed with nothing picked, and that empty string is still sent.
	 */
	private StringBuffer suki = new StringBuffer("");
	private ImageView iView1;
	private ImageView iView2;
	private ImageView iView3;
	private ImageView iView4;
	private ImageView iView5;
	private ImageView iView6;
	private ImageView iView7;
	private ImageView iView8;
	private ImageView iView9;
	private String AndrID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce_page3);
		findViewsAndSetListeners();
	}

	/**
	 * Must run after setContentView; otherwise findViewById finds no views and the casts and
	 * listener calls fail.
	 */
	public void findViewsAndSetListeners() {
		btn_intr3 = (ImageView) findViewById(R.id.btn_intr3);
		iView1 = (ImageView) findViewById(R.id.imageView);
		iView2 = (ImageView) findViewById(R.id.imageView2);
		iView3 = (ImageView) findViewById(R.id.imageView3);
		iView4 = (ImageView) findViewById(R.id.imageView4);
		iView5 = (ImageView) findViewById(R.id.imageView5);
		iView6 = (ImageView) findViewById(R.id.imageView6);
		iView7 = (ImageView) findViewById(R.id.imageView7);
		iView8 = (ImageView) findViewById(R.id.imageView8);
		iView9 = (ImageView) findViewById(R.id.imageView9);
		btn_intr3.setOnClickListener(this);
		iView1.setOnClickListener(this);
		iView2.setOnClickListener(this);
		iView3.setOnClickListener(this);
		iView4.setOnClickListener(this);
		iView5.setOnClickListener(this);
		iView6.setOnClickListener(this);
		iView7.setOnClickListener(this);
		iView8.setOnClickListener(this);
		iView9.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView:
			markSelected(iView1, R.drawable.f1);
			suki.append("经济车,");
			break;
		case R.id.imageView2:
			markSelected(iView2, R.drawable.f2);
			suki.append("中级车,");
			break;
		case R.id.imageView3:
			markSelected(iView3, R.drawable.f3);
			suki.append("豪华车,");
			break;
		case R.id.imageView4:
			markSelected(iView4, R.drawable.f4);
			suki.append("轿车,");
			break;
		case R.id.imageView5:
			markSelected(iView5, R.drawable.f5);
			suki.append("SUV,");
			break;
		case R.id.imageView6:
			markSelected(iView6, R.drawable.f6);
			suki.append("MPV,");
			break;
		case R.id.imageView7:
			markSelected(iView7, R.drawable.f7);
			suki.append("科技,");
			break;
		case R.id.imageView8:
			markSelected(iView8, R.drawable.f8);
			suki.append("车讯,");
			break;
		case R.id.imageView9:
			markSelected(iView9, R.drawable.f9);
			suki.append("行业,");
			break;
		case R.id.btn_intr3:
			// The task is started before finish, so the upload keeps running on its background
			// thread after this activity is gone. Its result is only printed.
			new SelFunTask().execute();
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			break;
		}
	}

	// Draws a grey overlay and the "selected" mark over the given image
	public void markSelected(ImageView image, int resId) {
		// Decodes the tile's own drawable again and copies it into a mutable ARGB_8888 bitmap, so
		// the overlay is always drawn over the plain tile image.
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), resId)
				.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.fun_is)).getBitmap();
		Bitmap newBitmap = Bitmap.createBitmap(bitmap1);
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		int w = bitmap1.getWidth(), h = bitmap1.getHeight();
		int w_2 = bitmap2.getWidth(), h_2 = bitmap2.getHeight();
		paint.setColor(Color.GRAY);
		// An alpha of 125 out of 255 makes the grey about half transparent, so the tile image
		// stays visible underneath.
		paint.setAlpha(125);
		canvas.drawRect(0, 0, bitmap1.getWidth(), bitmap1.getHeight(), paint);
		Paint paint1 = new Paint();
		// Centres the check image: for a 300x300 tile and a 100x100 mark, both offsets are
		// (300-100)/2 = 100.
		canvas.drawBitmap(bitmap2, Math.abs(w - w_2) / 2,
				Math.abs(h - h_2) / 2, paint1);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		image.setImageBitmap(newBitmap);
	}

	/**
	 * Calls HttpData.sukiadd on a worker thread with "0" and the current buffer contents. On the
	 * UI thread it reads "statuses_code" from the JSON reply and prints it. A null reply is
	 * ignored.
	 */
	public class SelFunTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return HttpData.sukiadd("0", suki.toString());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				String statusCode = JSONUtil.resolveJson(result, "statuses_code");
				System.out.println("---------兴趣选择" + statusCode);
			}
		}

	}
}
