/*
 * Keyword search screen that keeps a local search history in the SQLite table t_rec_search.
 * Searching validates the text and saves a new keyword together with the job type, industry and
 * salary codes from the launching intent. It then opens SelectResultActivity. onStart reloads the
 * history into the list, and tapping an entry re-runs that saved search with its stored codes. The
 * delete button wipes the whole table. getRecord both returns and stores the loaded rows in the
 * list field, which the item click handler indexes into.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SearchRecordAdapter;
import com.seldetor.kfgrapp.bean.RecordBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener
{
	private Button shearch_job_btn;
	private Button delete_note_btn;
	private EditText edit_search;
	private TextView back_btn;
	private ListView read_list;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private RecordBean recordbean;
	private List<RecordBean> list;
	private SearchRecordAdapter adapter;
	private Intent intents;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		inits();
	}

	private void inits()
	{

		shearch_job_btn = (Button) findViewById(R.id.shearch_job_btn);
		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		back_btn = (TextView) findViewById(R.id.back_btn);
		edit_search = (EditText) findViewById(R.id.edit_search);
		read_list = (ListView) findViewById(R.id.read_list);
		shearch_job_btn.setOnClickListener(this);
		delete_note_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		intents = getIntent();
		databaseheiper = new DatabaseHelper(this);
		// One writable database handle is opened here and reused by every query, insert and delete
		// in this activity.
		db = databaseheiper.getWritableDatabase();
	}

	@Override
	protected void onStart()
	{
		// onStart runs again on every return to this screen, so the history shown includes any
		// keyword just saved.
		edit_search.setText("");
		adapter = new SearchRecordAdapter(getRecord(), this);
		read_list.setAdapter(adapter);
		// getRecord runs a second time here, which replaces the list field with a fresh copy of
		// the same rows.
		if (getRecord().size() == 0)
		{
			delete_note_btn.setVisibility(View.GONE);
		}
		else
		{
			delete_note_btn.setVisibility(View.VISIBLE);
		}
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Positions are read from the end of the list; with 3 rows, position 0 gives index
				// 3 - (0 + 1) = 2, the last row returned by the query.
				recordbean = list.get(list.size() - (arg2 + 1));
				Intent intent = new Intent(getApplicationContext(), SelectResultActivity.class);
				intent.putExtra("jobtype", recordbean.getZW_CODE());
				intent.putExtra("hangye", recordbean.getHY_CODE());
				intent.putExtra("xinzi", recordbean.getXZ_CODE());
				intent.putExtra("keywords", recordbean.getKEY_WORDS());
				startActivity(intent);
			}
		});
		super.onStart();
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.back_btn:
			finish();
			break;
		case R.id.shearch_job_btn:
			// Text containing any character that StringUtil.containsAny rejects stops the search
			// and shows a toast.
			if (StringUtil.containsAny(edit_search.getText().toString()))
			{
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_feifazifu);
			}
			else
			{
				// An empty keyword is not saved, but the search still runs with an empty
				// "keywords" extra.
				if (!edit_search.getText().toString().equals(""))
				{
					insertRecord(edit_search.getText().toString());
				}
				Intent intent = new Intent(getApplicationContext(), SelectResultActivity.class);
				// The other filters come unchanged from the intent that launched this screen.
				intent.putExtra("jobtype", intents.getStringExtra("jobtype"));
				intent.putExtra("hangye", intents.getStringExtra("hangye"));
				intent.putExtra("xinzi", intents.getStringExtra("xinzi"));
				intent.putExtra("keywords", edit_search.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.delete_note_btn:
			delete();
			// getRecord reloads the now empty table into the list field before the adapter is
			// given it.
			getRecord();
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			delete_note_btn.setVisibility(View.GONE);
			break;
		}
	}

	// 查询数据库
	private List<RecordBean> getRecord()
	{
		// Reads every row with no ordering clause, so rows come back in the order SQLite returns
		// them.
		Cursor cursors = db.query("t_rec_search", null, null, null, null, null, null);
		list = new ArrayList<RecordBean>();
		while (cursors.moveToNext())
		{
			recordbean = new RecordBean();
			String key_word = cursors.getString(cursors.getColumnIndex("key_word"));
			String hy_code = cursors.getString(cursors.getColumnIndex("hy_code"));
			String zw_code = cursors.getString(cursors.getColumnIndex("zw_code"));
			String xz_code = cursors.getString(cursors.getColumnIndex("xz_code"));
			recordbean.setKEY_WORDS(key_word);
			recordbean.setHY_CODE(hy_code);
			recordbean.setZW_CODE(zw_code);
			recordbean.setXZ_CODE(xz_code);
			list.add(recordbean);
		}
		cursors.close();
		return list;
	}

	// insert
	private void insertRecord(String keywords)
	{
		// Deduplication uses only the exact keyword, so a repeated keyword with different codes is
		// not stored again.
		boolean exists = queryKeywords(keywords);

		if (!exists)
		{
			ContentValues values = new ContentValues();
			// The stored keyword is read from the edit box rather than the parameter; the two are
			// the same at the only call site.
			values.put("key_word", edit_search.getText().toString());
			values.put("hy_code", intents.getStringExtra("hangye"));
			values.put("zw_code", intents.getStringExtra("jobtype"));
			values.put("xz_code", intents.getStringExtra("xinzi"));
			db.insert("t_rec_search", null, values);
		}

	}

	// 查询记录是否存在
	private boolean queryKeywords(String keywords)
	{
		boolean exists = false;

		// Any matching row sets exists to true.
		Cursor cursor = db.query("t_rec_search", new String[]
		{ "key_word" }, "key_word =? ", new String[]
		{ keywords }, null, null, null);

		while (cursor.moveToNext())
		{
			exists = true;
		}
		cursor.close();
		return exists;
	}

	// 删除所有历史记录
	private void delete()
	{
		db.delete("t_rec_search", null, null);
	}

}
