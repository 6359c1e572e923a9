/*
 * Builds a list screen: inflates renshilaixin_f and fills its read_list with what
 * DatabaseUtils.getInterview returns for the argument "ccp03". The lookup runs inside
 * onCreateView, on the main thread, each time the fragment's view is created.
 */
package com.seldetor.kfgrapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.adapter.RenShiLaiXinAdapter;
import com.seldetor.kfgrapp.database.DatabaseUtils;

/**
 * 人事经理来信：推送保存在ccp03中的面试邀请
 */
public class RenShiLaiXinFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.renshilaixin_f, container, false);
		ListView read_list = (ListView) view.findViewById(R.id.read_list);
		read_list.setAdapter(new RenShiLaiXinAdapter(getActivity(),
				new DatabaseUtils<Object>(getActivity(), "ccp03", null, null).getInterview()));
		return view;
	}
}
