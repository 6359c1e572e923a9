/*
 * Shows a one-level pick list of registration categories built by DatabaseUtils.getType for
 * "tab_regtype". A tap sends the item's NAME back as "data" and its CODE as "ids" with RESULT_OK,
 * then closes the screen. The back button closes it with no result, which the caller sees as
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

public class SelectCategoryActivity extends Activity implements View.OnClickListener {
    
    private ListView listview;
    private TextView top_text;
    private Button back_btn;
    private DatabaseUtils databaseutils;
    private SelectSalaryAdapter adapter;
    /**
     * This list is filled once in onCreate and shared by the adapter and the item listener, so a
     * row position is also an index into it.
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
        top_text.setText("选择类别");
        databaseutils = new DatabaseUtils(this, "tab_regtype", null, null);
        list = databaseutils.getType();
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Row position and list index are the same because the adapter wraps this exact
                // list.
                DateBean datebean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", datebean.getNAME());
                intent.putExtra("ids", datebean.getCODE());
                // The result is set first, and finish() then delivers it to whichever activity
                // started this screen for a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        adapter = new SelectSalaryAdapter(this, list);
        listview.setAdapter(adapter);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        default:
            break;
        }
        
    }
}
