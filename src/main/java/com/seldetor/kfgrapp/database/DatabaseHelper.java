/*
 * Opens the SQLite file utils.db at schema version 1 and holds the table and column names that
 * DatabaseUtils uses. Both onCreate and onUpgrade are empty, so the helper never creates or
 * changes a table. Every table named here must already exist in the file, or queries against it
 * fail.
 */
package com.seldetor.kfgrapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * File name passed to the SQLiteOpenHelper constructor; it is a mutable static, so a change
	 * made before construction would change which file opens.
	 */
	private static String name = "utils.db";
	/**
	 * QYMID and CCMC01 hold the same column name, so code may use either; BASEID and CCMP01 are
	 * paired the same way.
	 */
	public static final String QYMID = "ccmc01";//企业名称
	public static final String CCMC01 = "ccmc01";
	public static final String CCMP01 = "ccmp01";//所属行业
	public static final String CCPD01 = "ccpd01";//职位名称
	public static final String CCPS01 = "ccps01";//职位或岗位代码
	public static final String BASEID = "ccmp01";//行业id
	public static final String CCPD02 = "ccpd02";//招聘信息修订时间
	public static final String CCPS03 = "ccps03";//面试时间
	public static final String CCPS04 = "ccps04";//面试地点
	public static final String CCPS06 = "ccps06";//联系方式
	/**
	 * The stored name ends with a space; insertMianShi writes through this constant, while
	 * getInterview reads the column through the literal acb210.
	 */
	public static final String POSTIONID = "acb210 ";//职位ID
	public static final String TIME = "times";
	public static final String NAME = "name";
	public static final String ZW_CODE = "zw_code";
	public static final String ZW_NAME = "zw_name";
	public static final String KEY_WORD = "key_word";
	public static final String T_REC_SEARCH = "t_rec_search";
	public static final String TAB_NATION = "tab_nation";//籍贯
	public static final String TAB_REGTYPE = "tab_regtype";//民族
	public static final String TAB_SREQUIREMENT = "tab_srequirement";//语言掌握程度
	public static final String TAB_INFOPUBPAT = "tab_infopubpat";//发布时间
	public static final String TAB_PROFESSION = "tab_profession";//职业类别
	public static final String TAB_EDUCATION = "tab_education";//学历
	public static final String TAB_MARRIAGE = "tab_marriage";//婚姻
	public static final String TAB_WELFARE = "tab_welfare";//薪酬福利
	public static final String TAB_SALARY = "tab_salary";//月薪
	public static final String INDUSTRY_AS = "industry_as";
	public static final String CRAFT_AS = "craft_as";
	public static final String TAB_AFFIL = "tab_affil";
	public static final String TAB_CITY = "tab_city";//省份
	public static final String TAB_SWEEPERCORD = "tab_sweeprecord";//扫描记录
	public static final String HY_CODE = "hy_code";
	public static final String HY_NAME = "hy_name";	
	public static final String XZ_CODE = "xz_code";//薪资
	public static final String XZ_NAME = "xz_name";	
	public static final String TAB_CCP09 = "ccp09";
	public static final String TAB_CCP03 = "ccp03";
	public DatabaseHelper(Context context) {
		// Passes a null CursorFactory, which selects the default cursor, and version 1; because
		// onUpgrade is empty, raising this number would call it and change nothing.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}
	@Override
	public void onOpen(SQLiteDatabase db) {
		
		super.onOpen(db);
		
	}

}
