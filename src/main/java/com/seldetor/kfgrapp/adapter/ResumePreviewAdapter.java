/*
 * Feeds an expandable list that previews a resume: each group is an InfoBean, and its children are
 * the OtherBean values of the map at the same index in the child list, keyed by child position
 * from 0. A group row shows either a personal-information panel, with a photo fetched through a
 * lazily built Volley ImageLoader, or just the group title. A child row shows one of four
 * sections, chosen by the bean's getBaiso code. The static isSelected list holds one flag map per
 * group; the constructor and setListViewData rebuild it from the current data, and the checkbox
 * methods write into it. The child list needs at least as many entries as the group list, because
 * the flag builder and the child methods index it by group position.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.InfoBean;
import com.seldetor.kfgrapp.bean.OtherBean;
import com.seldetor.kfgrapp.utils.BitmapCache;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumePreviewAdapter extends BaseExpandableListAdapter {

	
	 /**
	  * Static, so one set of flags is shared by every instance and outlives any one of them; each
	  * constructor call replaces it with a new empty list before filling it. Entry i maps the
	  * child positions of group i to their checked state.
	  */
	 public static List<Map<Integer, Boolean>> isSelected;
	/**
	 * infobean and childbean hold only the bean of the most recent group or child bind; each bind
	 * method reassigns its field before reading it.
	 */
	private InfoBean infobean;
	private OtherBean childbean;

	private List<InfoBean> mGroupData = new ArrayList<InfoBean>();
	private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();
	private Context mcontext;
	/**
	 * Created on the first getGroupView call and reused afterwards, so every group photo goes
	 * through one request queue and one BitmapCache.
	 */
	private ImageLoader imageLoader;

	/**
	 * The data lists are kept by reference, not copied, and they must be assigned before
	 * initSelectedMap, which reads them.
	 */
	public ResumePreviewAdapter(LayoutInflater inflater, Context mcontext,
			List<InfoBean> mGroup, List<Map<Integer, OtherBean>> mChild) {
		mInflater = inflater;
		isSelected = new ArrayList<Map<Integer, Boolean>>();
		this.mGroupData = mGroup;
		this.mChildData = mChild;
		this.mcontext = mcontext;
		initSelectedMap();
	}

	public List<InfoBean> getmGroupData() {
		return mGroupData;
	}

	/**
	 * Replacing either list here leaves isSelected as it was; setListViewData swaps both lists and
	 * rebuilds the flags to match.
	 */
	public void setmGroupData(List<InfoBean> mGroupData) {
		this.mGroupData = mGroupData;
	}

	public List<Map<Integer, OtherBean>> getmChildData() {
		return mChildData;
	}

	public void setmChildData(List<Map<Integer, OtherBean>> mChildData) {
		this.mChildData = mChildData;
	}

	
	
	
	/**
	 * Appends and never clears: it adds one map per group, with a false flag for each child index
	 * from 0 to size-1. For two groups with 3 and 0 children, it adds {0, 1, 2 → false} and an
	 * empty map. A second call without clearing adds another full set of maps after the first.
	 */
	public void initSelectedMap() {
		for (int i = 0; i < mGroupData.size(); i++) {
			Map<Integer, Boolean> mChildCheck = new HashMap<Integer, Boolean>();
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				mChildCheck.put(j, false);
			}
			isSelected.add(mChildCheck);
		}
	}

	// 更新数据
	public void setListViewData(List<InfoBean> mGroup,
			List<Map<Integer, OtherBean>> mChild) {
		this.mGroupData = mGroup;
		this.mChildData = mChild;
		// the flags follow the new sizes
		isSelected.clear();
		initSelectedMap();
	}

	// 修改CheckBox的状态
	public void setItemCheckBoxStatus(View mView, int groupPosition,
			int childPostion) {
		// The view must carry a ViewTag from a bind call, and isSelected must already hold a map
		// for groupPosition. Toggling first and then reading isChecked stores the state after the
		// flip, so an unchecked box becomes true in isSelected[group][child].
		ViewTag holder = (ViewTag) mView.getTag();
		holder.mCheckBox.toggle();
		isSelected.get(groupPosition).put(childPostion,
				holder.mCheckBox.isChecked());
	}

	// 修改所有的状态
	public void setAllCheckBoxStatus(Boolean mFlag) {
		// Sets every existing flag to mFlag, using the current list sizes; it changes only the
		// stored flags, not any checkbox on screen.
		for (int i = 0; i < mGroupData.size(); i++) {
			for (int j = 0; j < mChildData.get(i).size(); j++) {
				isSelected.get(i).put(j, mFlag);
			}
		}
	}

	/**
	 * Set only by the constructor; both bind methods use it to inflate a row when no recycled view
	 * is passed in.
	 */
	LayoutInflater mInflater;

	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v;
		// A fresh ViewTag is built on every call, even for a recycled view, and every view is
		// looked up again, so the tag never carries state from an earlier bind.
		ViewTag mVobj = new ViewTag();
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(R.layout.resume_child_item, null);
		}
		// view标签
		mVobj.text_expect_job = (TextView) v.findViewById(R.id.text_expect_job);
		mVobj.resmue_desired_salary = (TextView) v
				.findViewById(R.id.resmue_desired_salary);
		mVobj.resume_expected_area = (TextView) v
				.findViewById(R.id.resume_expected_area);
		mVobj.resume_expected_area = (TextView) v
				.findViewById(R.id.resume_expected_area);
		mVobj.resume_accommodation_requirements = (TextView) v
				.findViewById(R.id.resume_accommodation_requirements);
		mVobj.resume_welfare_requirements = (TextView) v
				.findViewById(R.id.resume_welfare_requirements);
		mVobj.text_education_time = (TextView) v
				.findViewById(R.id.text_education_time);
		mVobj.resume_university = (TextView) v
				.findViewById(R.id.resume_university);
		mVobj.resume_profession = (TextView) v
				.findViewById(R.id.resume_profession);
		mVobj.resume_degrees = (TextView) v.findViewById(R.id.resume_degrees);
		mVobj.text_workexperience_time = (TextView) v
				.findViewById(R.id.text_workexperience_time);
		mVobj.resume_company_name = (TextView) v
				.findViewById(R.id.resume_company_name);
		mVobj.resume_job_name = (TextView) v.findViewById(R.id.resume_job_name);
		mVobj.resume_jobdescription = (TextView) v
				.findViewById(R.id.resume_jobdescription);
		mVobj.text_skill_time = (TextView) v.findViewById(R.id.text_skill_time);
		mVobj.resume_skill_name = (TextView) v
				.findViewById(R.id.resume_skill_name);
		mVobj.resume_skill_number = (TextView) v
				.findViewById(R.id.resume_skill_number);
		mVobj.resume_skill = (TextView) v.findViewById(R.id.resume_skill);
		// LinearLayout嵌套
		mVobj.linear_qzyx = (LinearLayout) v.findViewById(R.id.linear_qzyx);
		mVobj.linear_jyujl = (LinearLayout) v.findViewById(R.id.linear_jyujl);
		mVobj.linear_work_experience = (LinearLayout) v
				.findViewById(R.id.linear_work_experience);
		mVobj.linear_skill = (LinearLayout) v.findViewById(R.id.linear_skill);

		// getBaiso picks the section: each of 1, 2, 3 and 4 shows one of the four layouts and
		// hides the other three. It must not return null. A code outside 1 to 4 matches no branch,
		// so a recycled row keeps the visibility and text of its last bind.
		childbean = mChildData.get(groupPosition).get(childPosition);
		if (childbean.getBaiso().equals("1")) {
			mVobj.linear_qzyx.setVisibility(View.VISIBLE);
			mVobj.linear_jyujl.setVisibility(View.GONE);
			mVobj.linear_work_experience.setVisibility(View.GONE);
			mVobj.linear_skill.setVisibility(View.GONE);
			// In this section a blank job title shows as empty text, while the other blank fields
			// show the placeholder 无.
			if (StringUtil.isBlank(childbean.getACA112())) {
				mVobj.text_expect_job.setText("");
			} else {
				mVobj.text_expect_job.setText(childbean.getACA112());
			}
			if (StringUtil.isBlank(childbean.getACC034N())) {
				mVobj.resmue_desired_salary.setText("无");
			} else {
				mVobj.resmue_desired_salary.setText(childbean.getACC034N());
			}
			if (StringUtil.isBlank(childbean.getBCB202())) {
				mVobj.resume_expected_area.setText("无");
			} else {
				mVobj.resume_expected_area.setText(childbean.getBCB202());
			}
			if (StringUtil.isBlank(childbean.getACB228N())) {
				mVobj.resume_accommodation_requirements.setText("无");
			} else {
				mVobj.resume_accommodation_requirements.setText(childbean
						.getACB228N());
			}
			if (StringUtil.isBlank(childbean.getACC214N())) {
				mVobj.resume_welfare_requirements.setText("无");
			} else {
				mVobj.resume_welfare_requirements.setText(childbean
						.getACC214N());
			}
		}
		if (childbean.getBaiso().equals("2")) {
			mVobj.linear_qzyx.setVisibility(View.GONE);
			mVobj.linear_jyujl.setVisibility(View.VISIBLE);
			mVobj.linear_work_experience.setVisibility(View.GONE);
			mVobj.linear_skill.setVisibility(View.GONE);
			// The two values are joined as they come, with the dash pair between them; unlike the
			// work section, this line skips StringUtil.date and the blank check.
			mVobj.text_education_time.setText(childbean.getAAE030()
					+ "——" + childbean.getAAC046());
			if (StringUtil.isBlank(childbean.getAAC045())) {
				mVobj.resume_university.setText("无");
			} else {
				mVobj.resume_university.setText(childbean.getAAC045());
			}
			if (StringUtil.isBlank(childbean.getACC01G())) {
				mVobj.resume_profession.setText("无");
			} else {
				mVobj.resume_profession.setText(childbean.getACC01G());
			}
			if (StringUtil.isBlank(childbean.getATC011())) {
				mVobj.resume_degrees.setText("无");
			} else {
				mVobj.resume_degrees.setText(childbean.getATC011());
			}
		}
		if (childbean.getBaiso().equals("3")) {
			mVobj.linear_qzyx.setVisibility(View.GONE);
			mVobj.linear_jyujl.setVisibility(View.GONE);
			mVobj.linear_work_experience.setVisibility(View.VISIBLE);
			mVobj.linear_skill.setVisibility(View.GONE);
			// Both ends go through StringUtil.date before being joined with the same dash pair
			// used in the education line.
			mVobj.text_workexperience_time.setText(StringUtil
					.date(childbean.getAAE030())
					+ "——"
					+ StringUtil.date(childbean.getAAE031()));
			// The education section also reads getAAC045; here the same getter supplies the
			// company name.
			if (StringUtil.isBlank(childbean.getAAC045())) {
				mVobj.resume_company_name.setText("无");
			} else {
				mVobj.resume_company_name.setText(childbean.getAAC045());
			}
			if (StringUtil.isBlank(childbean.getAAC0B3())) {
				mVobj.resume_job_name.setText("无");
			} else {
				mVobj.resume_job_name.setText(childbean
						.getAAC0B3());
			}
			if (StringUtil.isBlank(childbean.getAAC0B4())) {
				mVobj.resume_jobdescription.setText("无");
			} else {
				mVobj.resume_jobdescription.setText(childbean
						.getAAC0B4());
			}
		}
		if (childbean.getBaiso().equals("4")) {
			mVobj.linear_qzyx.setVisibility(View.GONE);
			mVobj.linear_jyujl.setVisibility(View.GONE);
			mVobj.linear_work_experience.setVisibility(View.GONE);
			mVobj.linear_skill.setVisibility(View.VISIBLE);
			if (StringUtil.isBlank(childbean.getAAE013())) {
				mVobj.resume_skill.setText("无");
			} else {
				mVobj.resume_skill.setText(childbean.getAAE013());
			}
			if (StringUtil.isBlank(childbean.getBAC0C6())) {
				mVobj.resume_skill_number.setText("无");
			} else {
				mVobj.resume_skill_number.setText(childbean
						.getBAC0C6());
			}
			if (StringUtil.isBlank(childbean.getBAC0C2())) {
				mVobj.resume_skill_name.setText("无");
			} else {
				mVobj.resume_skill_name.setText(childbean
						.getBAC0C2());
			}
			if (StringUtil.isBlank(childbean.getBAC0C4())) {
				mVobj.text_skill_time.setText("无");
			} else {
				mVobj.text_skill_time.setText(childbean
						.getBAC0C4());
			}
		}
		// Storing the tag lets setItemCheckBoxStatus find this row's views later through getTag.
		v.setTag(mVobj);
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Prints the size to standard output on every call.
		System.out.println("++++++++++++"+mChildData.get(groupPosition).size());
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are only their positions, matching hasStableIds returning false: an
		// id names a slot, not a bean.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v;
		ViewTag mVobj = new ViewTag();
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(R.layout.resume_group_item, null);
		}
		// Makes the request queue and loader at the first group bind. The loader is stored in the
		// field, and the call below uses it.
		if (imageLoader == null) {
			// Volley.newRequestQueue builds a queue bound to mcontext and starts it.
			RequestQueue requestQueue = Volley.newRequestQueue(mcontext);
			imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		}
		// view标签
		mVobj.list_relative = (RelativeLayout) v
				.findViewById(R.id.list_relative);
		mVobj.info_relative = (RelativeLayout) v
				.findViewById(R.id.info_relative);
		// 基本参数
		mVobj.group_name = (TextView) v.findViewById(R.id.group_name);
		// 信息
		mVobj.resume_name = (TextView) v.findViewById(R.id.resume_name);
		mVobj.resume_sex = (TextView) v.findViewById(R.id.resume_sex);
		mVobj.resume_birthday = (TextView) v.findViewById(R.id.resume_birthday);
		mVobj.resume_hukou = (TextView) v.findViewById(R.id.resume_hukou);
		mVobj.resume_xjud = (TextView) v.findViewById(R.id.resume_xjud);
		mVobj.resume_matrimony = (TextView) v.findViewById(R.id.resume_matrimony);
		mVobj.resume_affairs = (TextView) v.findViewById(R.id.resume_affairs);
		mVobj.resume_sfz = (TextView) v.findViewById(R.id.resume_sfz);
		mVobj.resume_phone_number = (TextView) v.findViewById(R.id.resume_phone_number);
		mVobj.resume_poto = (ImageView) v.findViewById(R.id.resume_poto);
		// The literal title compared below selects the personal panel, and any other title shows
		// only the group-name row. getTopName must not return null.
		infobean= mGroupData.get(groupPosition);
		if (infobean.getTopName().equals("个人信息")) {
			 
			mVobj.list_relative.setVisibility(View.GONE);
			mVobj.info_relative.setVisibility(View.VISIBLE);
			// Each blank personal field is shown as empty text rather than a placeholder, which
			// also clears any value left by a recycled view.
			if (StringUtil.isBlank(infobean.getAAC003())) {
				mVobj.resume_name.setText("");
			} else {
				mVobj.resume_name.setText(infobean.getAAC003());
			}
			if (StringUtil.isBlank(infobean.getAAC004())) {
				mVobj.resume_sex.setText("");
			} else {
				mVobj.resume_sex.setText(infobean.getAAC004());
			}
			if (StringUtil.isBlank(infobean.getAAC006())) {
				mVobj.resume_birthday.setText("");
			} else {
				mVobj.resume_birthday.setText(infobean.getAAC006());
			}
			if (StringUtil.isBlank(infobean.getBAB305())) {
				mVobj.resume_hukou.setText("");
			} else {
				mVobj.resume_hukou.setText(infobean.getBAB305());
			}
			if (StringUtil.isBlank(infobean.getAAB301())) {
				mVobj.resume_xjud.setText("");
			} else {
				mVobj.resume_xjud.setText(infobean.getAAB301());
			}
			if (StringUtil.isBlank(infobean.getAAC017())) {
				mVobj.resume_matrimony.setText("");
			} else {
				mVobj.resume_matrimony.setText(infobean.getAAC017());
			}
			if (StringUtil.isBlank(infobean.getAAC024())) {
				mVobj.resume_affairs.setText("");
			} else {
				mVobj.resume_affairs.setText(infobean.getAAC024());
			}
			if (StringUtil.isBlank(infobean.getAAC002())) {
				mVobj.resume_sfz.setText("");
			} else {
				mVobj.resume_sfz.setText(infobean.getAAC002());
			}
			if (StringUtil.isBlank(infobean.getAAE005())) {
				mVobj.resume_phone_number.setText("");
			} else {
				mVobj.resume_phone_number.setText(infobean.getAAE005());
			}
//			设置加载的图片
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(mVobj.resume_poto, R.drawable.resume_photo, R.drawable.resume_photo);   
			// The URL is getWeburl and getCCMU61 concatenated with nothing between them; the
			// loader checks BitmapCache before requesting.
			imageLoader.get(infobean.getWeburl()+infobean.getCCMU61(), listener);
		} else {
			mVobj.list_relative.setVisibility(View.VISIBLE);
			mVobj.info_relative.setVisibility(View.GONE);
			mVobj.group_name.setText(infobean.getTopName());
		}
		// Looked up after the panel choice, on both branches, so group rows of either kind carry
		// the icon in their tag.
		mVobj.mIcon = (ImageView) v.findViewById(R.id.icon);
		v.setTag(mVobj);
		return v;
	}

	/**
	 * One holder type serves both layouts; in each instance only the fields looked up by the bind
	 * method that made it are set, and the rest stay null.
	 */
	public class ViewTag {
		public TextView group_name;
		public TextView text_expect_job;
		public TextView mTextView;
		public ImageView mIcon;
		public CheckBox mCheckBox;
		public TextView resmue_desired_salary;
		public TextView resume_expected_area;
		public TextView resume_accommodation_requirements;
		public TextView resume_welfare_requirements;
		public TextView text_education_time;
		public TextView resume_university;
		public TextView resume_profession;
		public TextView resume_degrees;
		public TextView text_workexperience_time;
		public TextView resume_company_name;
		public TextView resume_job_name;
		public TextView resume_jobdescription;
		public TextView text_skill_time;
		public TextView resume_skill_name;
		public TextView resume_skill_number;
		public TextView resume_skill;
		public LinearLayout linear_qzyx;
		public LinearLayout linear_jyujl;
		public LinearLayout linear_work_experience;
		public LinearLayout linear_skill;
		public RelativeLayout list_relative;
		public RelativeLayout info_relative;
		public TextView resume_name;
		public TextView resume_sex;
		public TextView resume_birthday;
		public TextView resume_hukou;
		public TextView resume_xjud;
		public TextView resume_matrimony;
		public TextView resume_affairs;
		public TextView resume_sfz;
		public TextView resume_phone_number;
		public ImageView resume_poto;
		
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and clicked.
		return true;
	}

	
}
