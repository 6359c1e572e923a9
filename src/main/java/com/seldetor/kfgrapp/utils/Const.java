/*
 * Holds the string constants that classes share as keys: SharedPreferences file and entry names,
 * plus field names for location, login, message, resume and push data. A writer and a reader only
 * meet when both use the same constant, so changing a value here cuts the link to anything already
 * saved under the old text, and values must differ within any one preferences file.
 */
package com.seldetor.kfgrapp.utils;

public class Const {
	public static final String KEY = "getlocation";
	public static final String RECEIVER = "com.seldetor.getlocation";
	public static final String RESULT = "com.seldetor.sendlocation";

	/**
	 * Also the entry under which NotificationUtils saves the raw payload of daily-recommend and
	 * job-fair pushes in the "meiri" preferences, so whichever of the two arrives later overwrites
	 * the other.
	 */
	public static final String CONTEXT = "context";
	public static final String WINDOW_MANAGER = "windowmanager";
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";
	public static final String IS_TRUE = "istrue";
	public static final String PICURL = "picurl";
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String IS_POTO = "ispoto";
	public static final String ADDRESS = "address";
	public static final String HMDCOUNT = "hmdcount";
	public static final String HINT_TEXT = "hint";

	public static final String GET_NEWS_STORE = "storenews";
	public static final String GET_NEWS_BC = "com.seldetor.getnews";
	// 数据更新的广播
	public static final String DATA_CHANGES = "datachanges";

	/**
	 * NotificationUtils uses this as a SharedPreferences file name, not as an entry key; inside
	 * that file M_id holds the user id, and an empty or absent id sends notification taps to the
	 * login screen.
	 */
	public static final String BIAO_SHI = "denglu";// 登录表示
	public static final String M_id = "mid";// 用户id
	public static final String USER_NAME = "username";// 用户名
	public static final String PASS_WORD = "password";// 密码
	public static final String M_NAME = "mname";// 名字
	public static final String SCJ = "scj";
	public static final String IF_TUI_SONG = "iftuisong";// 是否推送
	public static final String SHAKESET = "shakeset";// 摇一摇设置
	public static final String MEI_RI = "meiri";// 每日推荐
	/**
	 * NotificationUtils writes the text "0" here on every daily-recommend or job-fair push; the
	 * value is a string, not a number.
	 */
	public static final String ON_READ_MEI = "meiri_weidu";// 每日推荐未读
	public static final String ON_READ = "onread";// 阅读
	public static final String GZCOUNT = "gzcount";// 关注数量
	// 标识 字段
	public static final String SHUIKANLEWO = "SHUIKANLEWO";// 谁看了我
	public static final String ZHAOPINHUI = "ZHAOPINHUI";// 招聘会
	public static final String RENSHILAIXIN = "RENSHILAIXIN";// 人事来信
	public static final String MEIRITUIJIAN = "MEIRITUIJIAN";// 每日推荐
	// 简历相关
	public static final String RESUME_CONFIG = "resume_config";// 简历文件名
	public static final String RESUME_LIST = "resumelist";// 简历列表的key
	public static final String RESUME_FLAG = "resume_flag";// 冻结解冻的key
	/**
	 * Both flags are the strings "1" and "0", not ints, so they must be stored and matched as
	 * text.
	 */
	public static final String RESUME_DONGJIE = "1";// 是否冻结的标志简历冻结
	public static final String RESUME_JIEDONG = "0";// 是否冻结的标志简历解冻
	public static final String RESUME_INCALID = "resume_invalid";// 简历是否过期的key
	public static final String FRISE = "frist";
	// 生成简历的信息
	public static final String ZHIWEI = "zhiwei";// 应聘职位
	public static final String ZSXM = "zsxm";// 姓名
	public static final String SFZH = "sfzh";// 身份证号
	public static final String XINZI = "xinzi";// 薪资、工资
	public static final String MARK = "mark";// 备注
	public static final String ZWSQ = "zwsq";// 自我评价
	public static final String SFZ = "sfz";// 身份证
	// 记住密码的字段标志
	public static final String REMEMBER_LOGIN = "remember_login";
	/**
	 * Short generic values such as "name" and "psw" stay apart from other keys only because they
	 * live in their own file, REMEMBER_FLAG.
	 */
	public static final String REMEMBER_NAME = "name";
	public static final String REMEMBER_PSW = "psw";
	public static final String REMEMBER_FLAG = "remember_flag";
	//简历的id
	public static final String BASE_ID = "baseid";
	//薪资对应的id
	public static final String XINZIID = "xinziid";
	//职位对应的id
	public static final String ZHIWEIID = "zhiweiid";
	//专业范围对应的id
	public static final String FANWEI = "fanwei";
}
