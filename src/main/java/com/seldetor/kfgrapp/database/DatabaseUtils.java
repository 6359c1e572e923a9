/*
 * Reads and writes rows of the local SQLite database opened through DatabaseHelper. Each instance
 * is tied at construction to one table name and one parent key (fields), and its readers turn
 * cursor rows into DateBean, IndustryBean, InterviewBean or ShuiKanLeWoBean objects. The
 * constructor opens a writable database at once, and no method here closes it. getJobList and
 * getProsession return a map whose mGroupData and mChildData entries are lists that match up by
 * index. Several methods overwrite the shared fields list, datebean, iBean, induslist and map, so
 * one instance should not be used from two threads at once.
 */
package com.seldetor.kfgrapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.bean.InterviewBean;
import com.seldetor.kfgrapp.bean.ShuiKanLeWoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T serves only as a cast target: getJobList and getProsession store a List<String> and a
 * List<Map<Integer, IndustryBean>> as T through unchecked casts, so callers must read each key
 * back as its real type.
 */
public class DatabaseUtils<T> {

	public Context context;
	public ContentValues values;
	/**
	 * Table read by every query method except the group query in getProsession, which always reads
	 * tab_profession; insertMianShi and insertKanLe write to fixed tables and ignore it.
	 */
	public String tabName;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private DateBean datebean;
	private List<IndustryBean> induslist;
	private IndustryBean iBean;
	private Map<String, T> map;
	private List<DateBean> list;
	/**
	 * Made anew by each getJobList or getProsession call, so its child maps line up with that
	 * call's group list.
	 */
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	/**
	 * Parent key compared with the pid column by getThreeeJobList, getJobList and getIndustryName.
	 */
	private String fields;
	public DatabaseUtils(Context context, String tabName, ContentValues values,
			String fields) {
		this.context = context;
		this.tabName = tabName;
		this.values = values;
		this.fields = fields;

		databaseheiper = new DatabaseHelper(context);
		// Opens, or creates, the database during construction, so an open failure is thrown from
		// the constructor; a writable handle is needed for the insert methods.
		db = databaseheiper.getWritableDatabase();
	}

	/***
	 * 读取表中全部的名称和代码
	 */
	public List<DateBean> getType() {
		// Reads every column of every row; the table must have name and code columns, because
		// getColumnIndex returns -1 for a missing column and getString then throws, with no catch
		// here.
		Cursor cursors = db.query(tabName, null, null, null, null, null, null);
		// list is an instance field, so each call replaces the field; a caller that kept the list
		// from an earlier call still holds its own reference.
		list = new ArrayList<DateBean>();
		while (cursors.moveToNext()) {
			datebean = new DateBean();
			String name = cursors.getString(cursors.getColumnIndex("name"));
			String code = cursors.getString(cursors.getColumnIndex("code"));
			datebean.setCODE(code);
			datebean.setNAME(name);
			list.add(datebean);
		}
		cursors.close();
		return list;
	}
	
/***
 * 扫描记录
 * @return
 */
	
	public List<DateBean> getSweepRecord() {
		Cursor cursors = db.query(tabName, null, null, null, null, null, null);
		list = new ArrayList<DateBean>();
		while (cursors.moveToNext()) {
			datebean = new DateBean();
			String name = cursors.getString(cursors.getColumnIndex("name"));
			// The times column goes into CODE, so each DateBean here carries a name and a time
			// rather than a code.
			String code = cursors.getString(cursors.getColumnIndex("times"));
			datebean.setCODE(code);
			datebean.setNAME(name);
			list.add(datebean);
		}
		cursors.close();
		return list;
		
	}
	/***
	 * 按上级id读取下一级列表
	 */
	public List<DateBean> getThreeeJobList() {
		List<DateBean> mGroupData = new ArrayList<DateBean>();
		try {
			iBean = new IndustryBean();
			// Only direct children of fields are returned, with id stored as CODE; if an exception
			// is thrown, it is printed and the rows read up to then are returned.
			Cursor cursor = db.query(tabName, new String[] { "name", "id" },
					"pid =? ", new String[] { fields }, null, null, null);
			while (cursor.moveToNext()) {
				datebean = new DateBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				datebean.setCODE(id);
				datebean.setNAME(name);
				mGroupData.add(datebean);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGroupData;
	}
	/***
	 * 读取分组名称及每组的子项
	 */
	public Map<String, T> getJobList() {
		List<String> mGroupData = new ArrayList<String>();
		// Reset before the query so this call's child list matches its own group list by index.
		mChildData = new ArrayList<Map<Integer, IndustryBean>>();
		try {
			iBean = new IndustryBean();
			Cursor cursor = db.query(tabName, new String[] { "name", "id",
					"pid" }, "pid =? ", new String[] { fields }, null, null,
					null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				mGroupData.add(name);

				// Runs one child query per group row.
				Cursor cursors = db.query(tabName, new String[] { "name", "id",
						"pid" }, "pid =? ", new String[] { id }, null, null,
						null);
				// A group with no children still adds an empty map, which keeps mChildData the
				// same length as mGroupData; for example, groups A with children a1 and a2 and B
				// with none give [A, B] and [{0:a1, 1:a2}, {}].
				induslist = new ArrayList<IndustryBean>();
				while (cursors.moveToNext()) {
					iBean = new IndustryBean();
					String cname = cursors.getString(cursors
							.getColumnIndex("name"));
					String cid = cursors.getString(cursors.getColumnIndex("id"));
					String pid = cursors.getString(cursors
							.getColumnIndex("pid"));
					iBean.setID(cid);
					iBean.setNAME(cname);
					iBean.setPID(pid);
					induslist.add(iBean);
				}
				cursors.close();
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			// map is built only after every group row has been read; if an exception is thrown
			// first, the method returns map as a prior call left it, or null on the first call.
			map = new HashMap<String, T>();
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/***
	 * 职业类别
	 */
	public Map<String, T> getProsession() {
		List<String> mGroupData = new ArrayList<String>();
		mChildData = new ArrayList<Map<Integer, IndustryBean>>();
		try {
			iBean = new IndustryBean();
			// Groups always come from tab_profession and are matched on a fixed pcode argument,
			// while children come from tabName by pcode, so tabName must have the same name, code
			// and pcode columns.
			Cursor cursor = db.query("tab_profession", new String[] { "name",
					"code" }, "pcode= ?",
					new String[] { "" }, null, null, null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("code"));
				System.out.println("+++++++++++++" + name);
				mGroupData.add(name);

				Cursor cursors = db.query(tabName, new String[] { "name",
						"code" }, "pcode =? ", new String[] { id }, null, null,
						null);
				induslist = new ArrayList<IndustryBean>();
				while (cursors.moveToNext()) {
					iBean = new IndustryBean();
					String cname = cursors.getString(cursors
							.getColumnIndex("name"));
					String cid = cursors.getString(cursors
							.getColumnIndex("code"));
					// Unlike getJobList, child beans here get no PID, so getPID on them returns
					// whatever IndustryBean holds by default.
					iBean.setID(cid);
					iBean.setNAME(cname);
					induslist.add(iBean);
				}
				cursors.close();
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			map = new HashMap<String, T>();
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Keys each child by its position from 0 to size-1, so child i of a group can be looked up by
	 * index; size must not exceed children.size(), or get throws IndexOutOfBoundsException, and
	 * both callers pass the list's own size.
	 */
	private Map<Integer, IndustryBean> setHashMap(int size,
			List<IndustryBean> children) {
		HashMap<Integer, IndustryBean> temp = new HashMap<Integer, IndustryBean>();

		for (int i = 0; i < size; i++) {
			temp.put(i, children.get(i));

		}

		return temp;
	}
	/**
	 * 插入面试记录
	 * @param bean
	 * @return
	 */
	public long insertMianShi(InterviewBean bean){
		  // This local ContentValues hides the values field, so values given to the constructor
		  // are never written here.
		  ContentValues values = new ContentValues();
		  values.put(DatabaseHelper.QYMID, bean.getQyname());
		  values.put(DatabaseHelper.CCPS03, bean.getCcps03()); 
		  values.put("ccpr08", bean.getQyaddr()); 
		  values.put(DatabaseHelper.CCPS06, bean.getQylxfs()); 
		  // The bean's pname is stored under POSTIONID and comes back through setPname in
		  // getInterview.
		  values.put(DatabaseHelper.POSTIONID, bean.getPname()); 
		  System.out.println("+++++++++++++++"+values);
		// Always writes to ccp03, whatever tabName is; SQLiteDatabase.insert returns the new row
		// id, or -1 when the insert fails.
		long rowId = db.insert(DatabaseHelper.TAB_CCP03, null, values);
		
		return rowId;
		
	}
	/***
	 * 插入谁看了我记录
	 * @param bean
	 * @return
	 */
	public long insertKanLe(ShuiKanLeWoBean bean){
		 ContentValues values = new ContentValues();
		  values.put(DatabaseHelper.QYMID, bean.getCcmc01());
		  values.put(DatabaseHelper.CCMP01, bean.getCcmp01()); 
		  values.put(DatabaseHelper.CCPD01, bean.getCcpd01()); 
		  values.put(DatabaseHelper.CCPD02, bean.getCcpd02());
		// Always writes to ccp09, whatever tabName is, and returns the row id, or -1 on failure.
		long rowId = db.insert(DatabaseHelper.TAB_CCP09, null, values);
		return rowId;
		
	}
	/**
	 * 获取面试记录
	 * @return
	 */
	public List<InterviewBean> getInterview() {
		List<InterviewBean> mGroupData = new ArrayList<InterviewBean>();
		try {
			// tabName must be ccp03, or a table with the same columns, for the lookups below to
			// find each column.
			Cursor cursor = db.query(tabName, null, null,null,null, null, null);
			while (cursor.moveToNext()) {
				InterviewBean interview = new InterviewBean();
				String ccps03 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CCPS03));
				String ccps06 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CCPS06));
				String ccmc01 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.QYMID));
				String acb210 = cursor.getString(cursor.getColumnIndex("acb210"));
				String ccpr08 = cursor.getString(cursor.getColumnIndex("ccpr08"));
				interview.setQyaddr(ccpr08);
				interview.setQylxfs(ccps06);
				interview.setCcps03(ccps03);
				interview.setQyname(ccmc01);
				interview.setPname(acb210);
				mGroupData.add(interview);
		     }
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGroupData;
	}
	/**
	 * 获取谁看了我记录
	 * @return
	 */
	public List<ShuiKanLeWoBean> getKanLe() {
		List<ShuiKanLeWoBean> mGroupData = new ArrayList<ShuiKanLeWoBean>();
		try {
			// Only the company name and ccpd02 are read back, although insertKanLe also stores
			// ccmp01 and ccpd01.
			Cursor cursor = db.query(tabName, null, null,null,null, null, null);
			while (cursor.moveToNext()) {
				ShuiKanLeWoBean record = new ShuiKanLeWoBean();
				String ccmc01 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.QYMID));
				String ccpd02 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CCPD02));
				record.setCcmc01(ccmc01);
				record.setCcpd02(ccpd02);
				mGroupData.add(record);
		     }
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGroupData;
	}
	/***
	 * 按上级id读取名称列表
	 */
	public List<DateBean> getIndustryName() {
		
		list = new ArrayList<DateBean>();
	
			// Same query as getThreeeJobList, with id stored as CODE, but results go to the shared
			// list field, and with no try block any exception reaches the caller.
			Cursor cursor = db.query(tabName, new String[] { "name", "id","pid" },
					"pid =? ", new String[] { fields }, null, null, null);
			while (cursor.moveToNext()) {
				datebean = new DateBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				datebean.setCODE(id);
				datebean.setNAME(name);
				list.add(datebean);
			}

			cursor.close();
			return list;
		
	}

}
