/*
 * Shows a one-level pick list for the political-affiliation field and returns the tapped entry to
 * the caller. onCreate builds the list with DatabaseUtils.getType for "tab_affil" and shows it
 * through SelectSalaryAdapter. A tap returns the item's NAME as "data" and its CODE as "ids" with
 * RESULT_OK. The back button finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SelectSalaryAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.List;

/**
 * 政治面貌
 *
 */
public class SelectAffilActivity extends Activity implements View.OnClickListener {
    
    private ListView listview;
    private TextView top_text;
    private Button back_btn;
    private DatabaseUtils databaseutils;
    private SelectSalaryAdapter adapter;
    /**
     * The adapter and the click handler both use this list, so ListView positions index straight
     * into it.
     */
    private List<DateBean> list;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_activity);
        listview = (ListView) findViewById(R.id.listview_salary);
        top_text = (TextView) findViewById(R.id.top_text);
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_text.setText("选择政治面貌");
        databaseutils = new DatabaseUtils(this, "tab_affil", null, null);
        list = databaseutils.getType();
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // This works because the adapter was built from the same list: tapping the third
                // row reads list.get(2).
                DateBean datebean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", datebean.getNAME());
                intent.putExtra("ids", datebean.getCODE());
                // The result has to be set before finish() so the caller's onActivityResult sees
                // it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        adapter = new SelectSalaryAdapter(this, list);
        listview.setAdapter(adapter);
    }
    
    @Override
    public void onClick(View v) {
        // Only the back button is registered to this listener, so every other id falls through to
        // default.
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        default:
            break;
        }
        
    }
}
