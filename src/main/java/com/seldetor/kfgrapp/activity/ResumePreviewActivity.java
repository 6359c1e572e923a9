/*
 * Shows a read-only preview of the user's resume as an expandable list with every group expanded.
 * onCreate wires the views, shows a loading dialog and starts a Threads runnable that queues a
 * Volley POST carrying the stored "baseid". The response callbacks talk to the UI only through the
 * hands Handler: message 1 parses the reply into new group and child lists, hands them to the
 * adapter and expands the groups, while message 3 shows a network toast. Any handled message
 * dismisses the dialog. The adapter is built with the initial empty lists and only receives the
 * parsed ones when message 1 arrives.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.ResumePreviewAdapter;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.bean.InfoBean;
import com.seldetor.kfgrapp.bean.OtherBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResumePreviewActivity<T> extends Activity implements View.OnClickListener
{

	private ResumePreviewAdapter mListViewAdapter = null;
	private ExpandableListView mListView = null;

	private static final String TAG = "ExpandableListViewCheckboxActivity";

	private List<InfoBean> mGroupData = new ArrayList<InfoBean>();
	private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();
	private Button back_btn;
	private TextView top_text;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	private Map<String, T> map;
	/**
	 * Static, so it is shared by every instance and replaced each time onCreate runs.
	 */
	private static RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private CentreProgressDialog progressDialogs = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_preview);
		mListView = (ExpandableListView)findViewById(R.id.expandableListView);
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		mRequestQueue = Volley.newRequestQueue(this);
		// The "denglu" preferences hold the "baseid" that Threads sends with the request.
		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		top_text.setText("简历预览");
		back_btn.setOnClickListener(this);
		mListView.setGroupIndicator(null);
		startProgressDialog();
		// The thread only builds and queues the request, and Volley does the network work on its
		// own threads; the callbacks reach hands, which is assigned further down, after Volley
		// delivers them back on the main thread.
		new Thread(new Threads(Api.BASE_URI + Api.PREVIEW_RESUME.toString())).start();

		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Returning false leaves the default expand and collapse behaviour on group taps
				// in place.
				return false;
			}
		});

		hands = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 1:
					stopProgressDialog();
					// InitData replaces the field references instead of filling the adapter's
					// lists, so the adapter must be given the new lists through its setters before
					// notifyDataSetChanged.
					InitData();
					mListViewAdapter.setmChildData(mChildData);
					mListViewAdapter.setmGroupData(mGroupData);
					mListViewAdapter.notifyDataSetChanged();
					// The count is read once, before any group is expanded, and the loop uses it
					// as the number of groups to expand.
					int groupCount = mListView.getCount();
					for (int i = 0; i < groupCount; i++)
					{
						mListView.expandGroup(i);
					}
					break;
				case 2:
					stopProgressDialog();
					break;
				case 3:
					// Error path: dismiss the dialog and show the "no network" toast.
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
				}
			}
		};
		mListViewAdapter = new ResumePreviewAdapter(getLayoutInflater(), ResumePreviewActivity.this, mGroupData,
				mChildData);
		mListView.setAdapter(mListViewAdapter);
	}

	@SuppressWarnings("unchecked")
	private void InitData()
	{

		// The map comes from PullUtil.getResumePreview under these two keys; a missing key leaves
		// the list null, and the adapter then receives null.
		mChildData = (List<Map<Integer, OtherBean>>) map.get("mChildData");
		mGroupData = (List<InfoBean>) map.get("mGroupData");
		

	}

	// 获取选中的子项个数
	private int getCheckedObjSize()
	{
		// Adds up the map sizes in mCheckedObj, one map per group, so mCheckedObj must hold at
		// least as many entries as mGroupData or get throws.
		int size = 0;
		for (int groupId = 0; groupId < mGroupData.size(); groupId++)
		{
			size += mCheckedObj.get(groupId).size();
		}
		return size;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	private Handler hands;

	class Threads implements Runnable
	{
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url)
		{
			this.url = url;
		}

		@Override
		public void run()
		{
			// 请求的参数
			params = new HashMap<String, String>();
			// An empty string is sent when no baseid has been stored.
			params.put("baseid",biaoshi.getString("baseid", ""));
			request = new NormalPostRequest(url, params,

			new Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject response)
				{

					System.out.println("++++++++"+response.toString());
					// The parsed result is kept in the activity field so that the handler can read
					// it when message 1 arrives.
					map = PullUtil.getResumePreview(response.toString());
					hands.sendEmptyMessage(1);
				}
			},
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							// Message 3 dismisses the dialog and shows the network toast.
							hands.sendEmptyMessage(3);
							Log.e(TAG, error.getMessage(), error);
						}
					});

			mRequestQueue.add(request);

		}

	}

	private void startProgressDialog()
	{
		// The dialog is built lazily and stretched to the full display width; stopProgressDialog
		// nulls it, so the next start creates a fresh one.
		if (progressDialogs == null)
		{
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String s = getString(R.string.loading);
			progressDialogs.setMessage(s);
			
		}
		progressDialogs.show();

	}

	private void stopProgressDialog()
	{
		if (progressDialogs != null)
		{
			progressDialogs.dismiss();
			// Clearing the reference makes a second stop call do nothing.
			progressDialogs = null;
		}
	}

}
