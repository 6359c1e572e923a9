/*
 * Scans QR codes from the live camera preview. The camera is opened in onResume and released in
 * onPause, and surfaceCreated attaches it to the preview surface. Every preview frame arrives in
 * onPreviewFrame and is decoded by the ZXing QR reader with UTF-8 as the character set. On the
 * first successful decode a beep plays, the text is passed to CaptureResultActivity under the
 * "result" extra, and this activity finishes. Frames with no readable code throw and are skipped.
 */
package com.seldetor.kfgrapp.activity;

import java.util.EnumMap;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码扫描：解码相机预览的每一帧，解出文字后打开CaptureResultActivity
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private QRCodeReader reader = new QRCodeReader();
	private Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// The hint is set once here, and every frame's decode call reuses the same map.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// Clearing the callback before stopping and releasing means no further frames reach
			// onPreviewFrame once the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The display is attached only when a camera is already open; if it is null, nothing
			// is set here.
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The whole frame is decoded: the crop starts at 0,0 and spans the full preview width and
		// height, and the image is not mirrored (false).
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false))), hints);
			MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
			if (beep != null) {
				beep.start();
			}
			Intent intent = new Intent(this, CaptureResultActivity.class);
			intent.putExtra("result", result.getText());
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// 这一帧中没有二维码，继续等下一帧
		}
	}
}
