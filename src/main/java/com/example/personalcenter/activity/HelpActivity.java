/*
 * Help list. It shows fixed questions and, for the tapped row, opens HelpDetails with that
 * question and its answer.
 */
package com.example.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.firstdesign.R;

public class HelpActivity extends Activity implements OnClickListener ,OnItemClickListener{

	private ImageButton btnExtra;
	private ListView helpListview;
	public String[] dataQues;
	public String[] datadetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		init();
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void init(){
		
		// dataQues and datadetails are parallel arrays indexed by list position, so they must keep
		// the same length and order. Only the questions are bound to the list.
		dataQues=new String[]{"功能有哪些？","遇到流程问题怎么办？"};
		datadetails=new String[]{"数字农场、农机管家、种植目录、个人中心","联系我们"};
		
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		
		helpListview=(ListView) findViewById(R.id.helpListview);
		helpListview.setOnItemClickListener(this);
		
		ArrayAdapter<String> array=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dataQues);
		helpListview.setAdapter(array);
		
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle data=new Bundle();
		// Question and answer are joined with no separator, so position 0 yields
		// 功能有哪些？数字农场、农机管家、种植目录、个人中心. The key details must match the one HelpDetails reads.
		data.putString("details", dataQues[position]+datadetails[position]);
		Intent intent=new Intent(HelpActivity.this, HelpDetails.class);
		intent.putExtras(data);
		startActivity(intent);
		
	}
	

}
