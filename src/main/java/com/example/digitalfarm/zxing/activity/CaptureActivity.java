/*
 * Shows the camera preview on a SurfaceView and tries to decode a QR code from every preview frame
 * with zxing, returning the text on the first success. The camera opens once a surface exists and
 * the activity is resumed, and it is released on pause or when the surface goes away. The holder
 * field is the shared state that tells onResume whether a surface is ready. The cancel button
 * returns RESULT_CANCELED.
 */
package com.example.digitalfarm.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.example.firstdesign.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：在 SurfaceView 上打开摄像头预览，用 zxing 识别每一帧预览画面（NV21）中的二维码；
 * 识别成功时以 RESULT_OK 返回，extra "result" 为二维码文本（yyMMddHHmmss;…;采收记录id），否则等待下一帧。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Built once in onCreate and reused for every frame: read UTF-8 text and use the slower, more
	 * thorough search.
	 */
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private SurfaceHolder holder;
	private Camera camera;
	private Camera.Size previewSize;
	private Button captureCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
		captureCancel = (Button) findViewById(R.id.capture_cancel);
		captureCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start the surface does not exist yet, so surfaceCreated opens the camera; after
		// a pause the surface may still be alive, and this reopens it.
		if (holder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		holder = null;
		releaseCamera();
	}

	private void openCamera() {
		// Both onResume and surfaceCreated can call this, so an already open camera is kept rather
		// than opened twice.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// Read here because onPreviewFrame needs the frame width and height to interpret the
			// buffer.
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared first so that no frame is delivered once the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 识别一帧预览画面；识别到二维码则返回结果并关闭，否则等待下一帧。
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		try {
			// The whole frame is the crop area, and only the luminance plane at the start of the
			// NV21 buffer is read, for example the first 307200 bytes of a 640x480 preview.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false))), hints);
			// Released before finishing so that no later frame is decoded after the result is set.
			releaseCamera();
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			// 未识别到二维码：等待下一帧
		}
	}
}
