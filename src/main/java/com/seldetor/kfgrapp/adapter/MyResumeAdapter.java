/*
 * Shows the user's resumes as list rows and wires each row's five action areas. Edit and preview
 * open activities, while delete and setting hand the row's ACB208 and ACC200 to MyResumeFragment.
 * Refresh shows a progress dialog, then a Threads runnable posts baseid and the resume id through
 * one static Volley queue. The Volley callback stores the parsed reply in operbean and sends hands
 * message 1 or 2, and the handler closes the dialog and calls result() or shows a failure toast.
 * getView must run before any refresh, because it creates the queue, biaoshi and hands.
 */
package com.seldetor.kfgrapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.EditResumeActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.ResumePreviewActivity;
import com.seldetor.kfgrapp.bean.LoginBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.fragment.MyResumeFragment;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的简历展示的列表
 */
public class MyResumeAdapter extends BaseAdapter {
	
	/** 我的简历list*/
	private List<LoginBean> list;
	/**
	 * Must be an Activity: startProgressDialog casts it to get the window manager.
	 */
	private Context context;
	/**
	 * The "denglu" preferences: the refresh click reads baseid from them, and result() writes
	 * resumelist back.
	 */
	private SharedPreferences biaoshi;
	/** 刷新简历 **/
	public static final int STETING = 1;
	/**
	 * Written by the Volley listener just before it sends STETING, so result() reads the reply to
	 * the latest refresh.
	 */
	private OperateBean operbean;

	/**
	 * Replaced each time a new row view is inflated, so every refresh reply goes to the handler
	 * made most recently.
	 */
	private Handler hands;

	/** 等待进度条 **/
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Static, so one queue is shared by all adapter instances and survives new adapters.
	 */
	private static RequestQueue mRequestQueue;

	public MyResumeAdapter(Context context, List<LoginBean> list) {
		this.context = context;
		this.list = list;
	}
	
	public List<LoginBean> getList() {
		return list;
	}

	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the click listeners can read holder.position when clicked, which is the row the
		// view currently shows, not the row it was inflated for.
		final ViewHolder holder;
		// One Volley queue, made at the first row bind, serves every refresh that Threads.run()
		// posts.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.resume_list_item, null);
			
			holder.resume_intention_text=(TextView) convertView.findViewById(R.id.resume_intention_text);
			holder.resume_update_time_text=(TextView) convertView.findViewById(R.id.resume_update_time_text);
			
			holder.resume_relative_setting=(RelativeLayout) convertView.findViewById(R.id.resume_relative_setting);
			holder.resume_relative_delete=(RelativeLayout) convertView.findViewById(R.id.resume_relative_delete);
			holder.resume_relative_update=(RelativeLayout) convertView.findViewById(R.id.resume_relative_update);
			holder.relative_update=(RelativeLayout) convertView.findViewById(R.id.relative_update);
			holder.resume_relative_preview=(RelativeLayout) convertView.findViewById(R.id.resume_relative_preview);
			biaoshi = context.getSharedPreferences("denglu", Context.MODE_PRIVATE);
			
			//更新操作
			holder.resume_relative_update.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent start = new Intent(context, EditResumeActivity.class);
					context.startActivity(start);
				}
			});
			//删除简历操作
			holder.resume_relative_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Read at click time: a recycled view acts on the row it is bound to now.
					LoginBean loginbean = list.get(holder.position);
					MyResumeFragment.getInstance().startActivity(loginbean.getACB208(), loginbean.getACC200(), "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u7b80\u5386\u5417\uff1f");
				}
			});
			
			//设置中简历状态
			holder.resume_relative_setting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					LoginBean loginbean = list.get(holder.position);
					// Same call as delete, but with an empty message string instead of the delete
					// prompt.
					MyResumeFragment.getInstance().startActivity(loginbean.getACB208(), loginbean.getACC200(), "");
				}
			});
			
			//简历刷新
			holder.relative_update.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LoginBean loginbean = list.get(holder.position);
					Map<String, String> params = new HashMap<String, String>();
					// A missing baseid key sends an empty value.
					params.put("baseid", biaoshi.getString("baseid", ""));
					params.put("resumeid", loginbean.getACC200());
					// Shown before the thread starts; the handler closes it on both the success
					// and the failure message.
					startProgressDialog();
					/* 发送一个线程去post服务器 */
					new Thread(new Threads(Api.BASE_URI
							+ Api.REFLASH_RESUME.toString(), params)).start();
				}
			});
			
			//我的简历预览
			holder.resume_relative_preview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent start = new Intent(context, ResumePreviewActivity.class);
					context.startActivity(start);
				}
			});

			 // Created here on the UI thread: what 1 (STETING) runs result(), and what 2 shows the
			 // connection-failure toast.
			 hands = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// 刷新结果
					case STETING:
						stopProgressDialog();
						result();
						break;
					// 无法连接到网络
					case 2:
						stopProgressDialog();
						ToastUtils.getInstance(context).makeText("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
						break;
					default:
						break;
					}
				}
			};
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Updated on every bind, including recycled views, so the listeners always see the current
		// position.
		holder.position = position;
		LoginBean resume = list.get(position);
		holder.resume_intention_text.setText(resume.getBCC20C());
		// Keeps only the first ten characters of CCPR03, so that field needs at least ten
		// characters.
		holder.resume_update_time_text.setText("\u66f4\u65b0\u4e8e\uff1a"+resume.CCPR03.substring(0, 10));
		return convertView;
	}

	private class ViewHolder {
		TextView resume_intention_text;
		TextView resume_update_time_text;
		RelativeLayout resume_relative_setting;
		RelativeLayout resume_relative_delete;
		RelativeLayout resume_relative_update;
		RelativeLayout relative_update;
		RelativeLayout resume_relative_preview;
		/** 当前显示的条目位置 **/
		int position;
	}
	
	/**
	 * Success only when getResult() equals "1". The new resumelist is committed synchronously
	 * before the "datachanges" broadcast, so receivers that reload from preferences see it.
	 */
	private void result() {
		if (operbean.getResult().equals("1")) {
			ToastUtils.getInstance(context).makeText("\u7b80\u5386\u5237\u65b0\u6210\u529f");
			biaoshi = context.getSharedPreferences("denglu",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = biaoshi.edit();
			edit.putString("resumelist", operbean.getResumelist());
			edit.commit();
			Intent intent=new Intent();
			intent.setAction("datachanges");
			context.sendBroadcast(intent);

		} else {
			// 无结果
			
			ToastUtils.getInstance(context).makeText("\u7b80\u5386\u5237\u65b0\u5931\u8d25");
		}
	}
	
	// 开始数据转圈的方法
	private void startProgressDialog() {
		// The dialog is built lazily, once per show cycle, and stretched to the full display
		// width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(context);
			WindowManager windowManager = ((Activity) context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String s = context.getString(R.string.loading);
			progressDialogs.setMessage(s);
		}

		progressDialogs.show();
	}

	// 停止数据转圈的方法
	private void stopProgressDialog() {
		// Nulled after dismiss, so the next refresh builds a fresh dialog.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
	/**
	 * Only builds and enqueues the request. Volley does the network work and calls the listeners
	 * back, and those callbacks reach the UI only through hands.
	 */
	class Threads implements Runnable {
		
		private String url = "";
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;

		}

		@Override
		public void run() {
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// A null response takes the same path as a network error: message 2.
							if (response == null) {

								hands.sendEmptyMessage(2);
							} else {
								operbean = PullUtil
										.getOperate(response.toString());
								hands.sendEmptyMessage(STETING);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
							Log.e(TAG, error.getMessage(), error);
						}
					});

			// Relies on mRequestQueue, which getView created before any refresh click.
			mRequestQueue.add(request);
		}
	}
}
