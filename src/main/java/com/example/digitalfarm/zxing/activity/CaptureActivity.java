package com.example.digitalfarm.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.firstdesign.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：摄像头（设备）把取到的画面交给 decodeFrame，用 zxing 识别二维码；
 * 识别成功时以 RESULT_OK 返回，extra "result" 为二维码文本（yyMMddHHmmss;…;采收记录id）。
 */
public class CaptureActivity extends Activity {

	private ImageView capturePreview;
	private Button captureCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		capturePreview = (ImageView) findViewById(R.id.capture_preview);
		captureCancel = (Button) findViewById(R.id.capture_cancel);
		captureCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * 识别一帧画面；识别到二维码则返回结果并关闭，否则提示并继续等待下一帧。
	 */
	public void decodeFrame(Bitmap frame) {
		capturePreview.setImageBitmap(frame);
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result result = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			Toast.makeText(this, "未识别到二维码，请对准后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
