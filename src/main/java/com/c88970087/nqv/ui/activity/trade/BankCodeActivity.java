/*
 * Shows an image passed as a Base64 string in the "code" extra, and can save that image as a JPEG
 * in the app's save directory. initViews reads the extras, sets up the title bar and back button,
 * and decodes the string into qrBitmap for display. saveRunnable writes qrBitmap to disk and then
 * messages handler, which shows the shared message text as a toast.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.AppPaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BankCodeActivity extends BaseActivity {
	
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.password_login)
	TextView passwordLogin;
	@BindView(R.id.title_bar)
	FrameLayout titleBar;
	@BindView(R.id.third_qr_code)
	ImageView thirdQrCode;
	@BindView(R.id.third_qr_description)
	TextView thirdQrDescription;
	Bitmap qrBitmap;
	private String message;
	private int way;
	private String code;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_code;
	}
	
	/**
	 * Returns null instead of throwing when the string is null or not valid Base64, or when the
	 * decoded bytes are not an image BitmapFactory can read. setImageBitmap then shows no image.
	 */
	public Bitmap decodeBitmap(String info) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(info, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	@Override
	protected void initViews() {
		way = getIntent().getIntExtra("way", 0);
		code = getIntent().getStringExtra("code");
		initTitle();
		initBackButton();
		showQrCode();
	}
	
	private void showQrCode() {
		qrBitmap = decodeBitmap(code);
		thirdQrCode.setImageBitmap(qrBitmap);
	}
	
	private Runnable saveRunnable = new Runnable() {
		@Override
		public void run() {
			//保存文件
			saveBitmap(qrBitmap);
			message = "图片保存成功！";
			handler.sendMessage(handler.obtainMessage());
		}
	};
	/**
	 * Created as the activity is constructed on the main thread, so handleMessage runs on the main
	 * looper even when the message is sent from another thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("tag", message);
			showToast2(message);
		}
	};
	
	/**
	 * Always writes scanCode.jpg, creating the directory when missing and deleting any earlier
	 * file first so each save replaces it. A JPEG quality of 100 is the highest setting.
	 */
	private void saveBitmap(Bitmap bitmap) {
		File directoryFile = new File(AppPaths.SAVE_DIR);
		if (!directoryFile.exists()) {
			directoryFile.mkdirs();
		}
		
		File jpgfile = new File(directoryFile, "scanCode.jpg");
		if (jpgfile.exists()) {
			jpgfile.delete();
		}
		
		try {
			FileOutputStream outputStream = new FileOutputStream(jpgfile);
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			// Closing the buffered stream flushes its last bytes into the file first.
			bos.close();
			// Sends a media scanner broadcast for the saved file.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(jpgfile));
			sendBroadcast(intent);
		} catch (IOException e) {
			Log.e("TAG", e.toString());
			e.printStackTrace();
		}
	}
	
	private void initBackButton() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initTitle() {
		back.setVisibility(View.VISIBLE);
		passwordLogin.setVisibility(View.GONE);
		title.setText(R.string.third_pay_code);
	}
}
