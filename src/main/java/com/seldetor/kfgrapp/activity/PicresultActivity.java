/*
 * Shows a captured photo, lets the user turn it, and hands back the saved result. initView decodes
 * the fixed capture file with SysUtils.convertToBitmap, with 450 by 450 bounds, into mBitmap and
 * the ImageView. Each rotate tap replaces mBitmap with a turned copy. The confirm tap writes
 * mBitmap to a time-named JPEG and returns the list received under "DATA", with the new file's
 * absolute path appended. The starting intent needs extras holding that list, since initView reads
 * it unconditionally.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.seldetor.kfgrapp.utils.SysUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预览照片 
 */
public class PicresultActivity extends Activity implements OnClickListener {

	private Button btn_roate,btn_ok;
	private Uri imageUri;
	private ImageView iv;
	private Bitmap mBitmap;// 拍照得到的位图
	private int n=0;
	private int angleInt=0;
	String picpath=null;
	private List pathlist;
	/**
	 * Capture path on external storage (/sdcard/pic.jpg on a device); initView reads it, and the
	 * file is deleted when the screen closes, so a recreated screen reads it again.
	 */
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/pic.jpg";// 照片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yulanzhaopian);
		
		initView();
		
	}

	

	public void initView() {
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);

		iv = (ImageView) findViewById(R.id.picresult_iv);
		btn_roate = (Button) findViewById(R.id.btn_picresult_roate);
		
		btn_ok = (Button) findViewById(R.id.btn_pic_certain);

		// The list is kept, appended to and sent back, so the caller gets its own entries followed
		// by the new path.
		pathlist=(List) getIntent().getExtras().getSerializable("DATA");

	

		if (imageUri != null) {
			mBitmap = SysUtils.convertToBitmap(IMAGE_FILE_LOCATION, 450, 450);
			iv.setImageBitmap(mBitmap);
		}else{
			picpath=getIntent().getStringExtra("path");
			if (picpath!=null) {
				mBitmap = SysUtils.convertToBitmap(picpath, 450, 450);
				iv.setImageBitmap(mBitmap);
			}
			
		}

		
		btn_roate.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picresult_roate:
			// n counts the quarter turns from the photo as taken: 1,2,3,0.
			n = ++angleInt % 4;
			
			
			if (mBitmap != null) {
	            // Each tap turns the shown bitmap, already rotated by the taps before, one more
	            // quarter.
	            mBitmap = SysUtils.rotate(mBitmap, 90); 
	        }  
	        
			iv.setImageBitmap(mBitmap); 
			break;
		case R.id.btn_pic_certain:
			if(mBitmap==null){
				finish();
			}
			
			// The name is the current time down to the second in the shown pattern, plus ".jpg".
			// SysUtils.saveMyBitmap decides where the file lands, and the path sent back is taken
			// from the File it returns.
			String	fileName =android.text.format.DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg";
			File f =SysUtils.saveMyBitmap(fileName, mBitmap);		
			
			// Only a saved file that exists ends the screen with RESULT_OK. If the save fails,
			// nothing is returned and the screen stays open for another try.
			if (f!=null&&f.exists()) {
				Bundle es=new Bundle();
				pathlist.add(f.getAbsolutePath());
				es.putSerializable("DATA", (Serializable)pathlist);
				Intent intent = new Intent();
				intent.putExtras(es);
				setResult(RESULT_OK,intent);
				finish();
			}
			
			break;
		default:
			break;

		}
	}
	
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override 
	protected void onDestroy() { 
		if (isFinishing()) {
			File picFile = new File(Environment.getExternalStorageDirectory()+"/pic.jpg");
			picFile.delete();	//删除预览图
		}
		// The pixel memory is freed only once the screen is going away, because the ImageView
		// draws from this bitmap until then.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		super.onDestroy();
	
	}

	/**
	 * Loads the heiti font from assets on every call, then applies it and the text to the given
	 * button.
	 */
	public void settext(String strName, Button btn) {
		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/heiti.otf");
		btn.setTypeface(fontFace);
		btn.setText(strName);
	}

}
