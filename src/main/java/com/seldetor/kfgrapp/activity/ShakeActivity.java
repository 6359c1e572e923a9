/*
 * Runs the shake screen. A location client polls once a second and keeps the latest latitude and
 * longitude as strings, while a shake listener waits for a shake. A shake plays a two-second split
 * animation and a vibration with detection paused. A delayed callback then restarts detection and,
 * if the network is up, opens ShakeResultActivity with the coordinates and drops the listener. The
 * listener field is the shared on/off switch: onStart builds one only when it is null, and the
 * settings button, a successful search, onStop, the Home key and onDestroy each stop it and set it
 * to null.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldetor.kfgrapp.app.DemoApplication;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.ToastUtils;

public class ShakeActivity extends Activity implements View.OnClickListener  {  
	
	
	  private TextView top_text;
	  private Button back_btn , right_btn;
	  
	  /**
	   * Started in onCreate through localLocation and stopped in onDestroy, but only if it is
	   * still running.
	   */
	  private LocationClient mLocClient;
	  /**
	   * Holds the latest fix as decimal text, written by BDLocationListenerImpl. Both stay null
	   * until the first fix arrives, and are passed on as null if a shake comes before then.
	   */
	  private String longitude ;
	  private String latitude ;
	 
	    /**
	     * Null means shake detection is off; the delayed callback in onStart checks for null to
	     * see whether the screen was left.
	     */
	    ShakeListener mShakeListener = null;  
	    Vibrator mVibrator;
	    private RelativeLayout mImgUp;
	    private RelativeLayout mImgDn;  
	    /**
	     * Starts at 0 and becomes 1 after the first delayed callback. It is never reset, so every
	     * later callback in the same activity first calls the application's exit().
	     */
	    private int code=0;
	    
	    @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.shake_activity);  
	       
	        // Starts polling at a 1000 ms interval; coordinates arrive later and asynchronously
	        // through the registered listener.
	        localLocation();
	        
	        back_btn = (Button) findViewById(R.id.back_btn);
	    	right_btn = (Button) findViewById(R.id.right_btn);
	    	
	        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
	        mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
	        mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
            
	        top_text = (TextView) findViewById(R.id.top_text);
	        top_text.setText("摇一摇");
	        
	        back_btn.setOnClickListener(this);
	        right_btn.setOnClickListener(this);
	    }
  
	    @Override  
	    protected void onStart() {  
	        // The listener is set to null once a result or settings screen is opened or the screen
	        // stops, so returning to this activity builds a fresh one here.
	        if (mShakeListener == null) 
	        {
	            mShakeListener = new ShakeListener(this);  
	            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {  
	                public void onShake() {  
	                    startAnim();  
	                    // Detection is paused while the animation and vibration run, so a second
	                    // shake cannot queue another callback; the delayed run restarts it.
	                    mShakeListener.stop();  
	                    startVibrato();
	                    // The 2000 ms delay equals the animation length: each half moves for 1000
	                    // ms, and its second move starts at a 1000 ms offset.
	                    new Handler().postDelayed(new Runnable() {
	                         public void run() {
	                             // The screen was left within the delay (back, settings or home)
	                             // and the listener dropped: nothing more to do.
	                             if (mShakeListener == null) {
	                                 return;
	                             }
	                    	     if (code > 0) {
									DemoApplication.getInstance().exit();
								}
	                        	 code =1;
	                             // The vibration pattern lasts 1400 ms, so it has normally ended
	                             // by now; cancel only stops anything left over.
	                             mVibrator.cancel(); 
		                         // Detection is restarted first, so with no network the user can
		                         // simply shake again after the toast.
		                         mShakeListener.start();
		                         
		                         if (NetworkControl.getNetworkState(ShakeActivity.this)==false) {
		 							ToastUtils.getInstance(getApplicationContext()).makeText("亲！您的网络好像不通哦");
		 						} else {
		 							Intent intent = new Intent(ShakeActivity.this, ShakeResultActivity.class);
		 							intent.putExtra("lat", latitude);
		 							intent.putExtra("lng", longitude);
		 							startActivity(intent);
		 							// Stopped and nulled after a successful start, so onStart
		 							// builds a fresh listener when the user returns from the
		 							// result screen.
		 							mShakeListener.stop();  
		 		                    mShakeListener = null; 
		 						}
		                         
		                    }
	                        
	                    }, 2000);
	                }  
	            });  
	        }  
	        super.onStart();  
	    } 
	    
	    @Override
	    protected void onStop() {
	        // Home never reaches onKeyDown, so detection stops here whenever the screen is hidden;
	        // onStart builds a new listener on return.
	        if (mShakeListener != null) {
	            mShakeListener.stop();
	            mShakeListener = null;
	        }
	        super.onStop();
	    }

	    private void localLocation()
		 {
			 // Uses the application context, so the client does not hold this activity.
			 mLocClient = new LocationClient(getApplicationContext());
			  mLocClient.registerLocationListener(new BDLocationListenerImpl());
          	
			  LocationClientOption option = new LocationClientOption();
		      option.setOpenGps(true);
		      option.setAddrType("all");// 返回的定位结果包含地址信息
		      option.setCoorType("bd09ll");// 设置坐标类型
		      // Requests GPS, address data and bd09ll coordinates, with a new fix every 1000 ms.
		      option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		
		      mLocClient.setLocOption(option);
		      mLocClient.start();
		      
		 }
	    
	    
	 	public class BDLocationListenerImpl implements BDLocationListener {

	 		 @Override
	 		 public void onReceiveLocation(BDLocation location) {
	 		        // A null fix is ignored, so the previous coordinates stay in place.
	 		        if(location == null)
	 		            return;
	 		        double latitudes = location.getLatitude();
	 		        double longitudes = location.getLongitude();       
	 		        // Joining a double with an empty string gives its decimal text; for example,
	 		        // 39.915 becomes "39.915".
	 		        longitude = longitudes+"";
	 		        latitude = latitudes+"";
	 		 }
	 		 public void onReceivePoi(BDLocation poiLocation) {
	 			 
	 		    		
	 		    	}
	 	}
	 	
	    /**
	     * Each half moves by half its own width and height over 1000 ms. The upper half moves
	     * right and up, and the lower half moves left and down. A second translation with the
	     * opposite offsets then starts at 1000 ms, so each set runs for 2000 ms in total.
	     */
	    public void startAnim() {
	        // 定义摇一摇动画动画  
	        AnimationSet animup = new AnimationSet(true);  
	        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  
	                0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);  
	        mytranslateanimup0.setDuration(1000);  
	        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  
	                0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);  
	        mytranslateanimup1.setDuration(1000);  
	        mytranslateanimup1.setStartOffset(1000);  
	        animup.addAnimation(mytranslateanimup0);  
	        animup.addAnimation(mytranslateanimup1);  
	        mImgUp.startAnimation(animup);  
	  
	        AnimationSet animdn = new AnimationSet(true);  
	        TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  
	                0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);  
	        mytranslateanimdn0.setDuration(1000);  
	        TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  
	                0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);  
	        mytranslateanimdn1.setDuration(1000);  
	        mytranslateanimdn1.setStartOffset(1000);  
	  
	        animdn.addAnimation(mytranslateanimdn0);  
	        animdn.addAnimation(mytranslateanimdn1);  
	        mImgDn.startAnimation(animdn);  
  
	    }  
	    
	    public void startVibrato(){
            // Stays on until 1400 ms (500 + 200 + 500 + 200), which ends before the 2000 ms
            // callback cancels it.
            mVibrator.vibrate( new long[]{500,200,500,200}, -1); //第一个｛｝里是时间数组，厅断 震动 停断 震动的顺序，第二个-1是不重复，非-1从array[]的offset位置开始重
	    }
		@Override
		public void onClick(View arg0) {
			
			switch(arg0.getId()){
	    	
			case R.id.back_btn:
				 		 
					// Cleanup of the listener and the location client is left to onStop and
					// onDestroy.
					ShakeActivity.this.finish();
					
				break;
				
			case R.id.right_btn:
				// Stopping and nulling here means onStart builds a new listener after the settings
				// screen closes.
				Intent intent = new Intent(this,ShakeSettingActivity.class);
				startActivity(intent);
				mShakeListener.stop();
				mShakeListener = null;
				
			break;
	    	}
		}
		
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean ret;
				// Every other key gets the default handling. For Home, detection stops, the
				// launcher is started, and false is returned.
				if (keyCode == KeyEvent.KEYCODE_HOME) {
					if (mShakeListener != null) {
						mShakeListener.stop();  
	                    mShakeListener = null; 
					}
					
					Intent t = new Intent(Intent.ACTION_MAIN);
					t.addCategory(Intent.CATEGORY_HOME);
					startActivity(t);

					ret = false;
				} else {
					ret = super.onKeyDown(keyCode, event);
				}
				return ret;
			}
		 
		 @Override
			protected void onDestroy() {
				if (mShakeListener != null) {
					mShakeListener.stop();  
                    mShakeListener = null; 
				}
				// isStarted is checked first, so the client is stopped only if it is still
				// running.
				if (mLocClient != null && mLocClient.isStarted()) {
			    	 mLocClient.stop();
			    	 mLocClient = null;
				}
				super.onDestroy();

			}
			
}
