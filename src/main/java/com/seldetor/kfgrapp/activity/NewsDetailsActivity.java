/*
 * Shows a web page whose address and title arrive as the "url" and "name" intent extras, with a
 * back button that closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class NewsDetailsActivity extends Activity {
	private TextView top_text;
	private Button back_btn;
	private WebView news_details;
	private Intent intents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		news_details = (WebView) findViewById(R.id.news_details);
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		intents = getIntent();
		//设置Web视图
		news_details.getSettings().setJavaScriptEnabled(true);
		news_details.getSettings().setAllowFileAccess(false);
		news_details.getSettings().setAllowContentAccess(false);
		top_text.setText(intents.getStringExtra("name"));
		news_details.loadUrl(intents.getStringExtra("url"));
		Log.e("news", intents.getStringExtra("url"));
		// 页面内的链接继续在当前WebView中打开
		news_details.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
