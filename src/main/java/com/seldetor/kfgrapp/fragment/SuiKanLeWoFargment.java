package com.seldetor.kfgrapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.adapter.ShuiKanLeWoAdapter;
import com.seldetor.kfgrapp.database.DatabaseUtils;

/**
 * 谁看了我的简历：推送保存在ccp09中的记录
 */
public class SuiKanLeWoFargment extends Fragment {
	/**
	 * Inflates shuikanlewo_f and fills its read_list with what DatabaseUtils.getKanLe returns for
	 * the argument "ccp09"; the lookup runs on the main thread each time the view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.shuikanlewo_f, container, false);
		ListView read_list = (ListView) view.findViewById(R.id.read_list);
		read_list.setAdapter(new ShuiKanLeWoAdapter(getActivity(),
				new DatabaseUtils<Object>(getActivity(), "ccp09", null, null).getKanLe()));
		return view;
	}
}
