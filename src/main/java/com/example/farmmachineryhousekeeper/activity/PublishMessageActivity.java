/*
 * Hosts three publish forms in one frame. It swaps in a WorkPublish, CoopPublish or DriPublish
 * fragment when the matching button is clicked, while the extra button closes the screen.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ab.activity.AbActivity;
import com.example.firstdesign.R;

public class PublishMessageActivity extends AbActivity implements View.OnClickListener {
	private ImageButton btnExtra;
	private Button driPublic,workPublic,coopPublic;
	private FrameLayout frameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pub_worknews);
		init();
	}
	
	
	/**
	 * Routes all four buttons to this activity's onClick; the fragments are later placed by the
	 * frameLayout id.
	 */
	public void init(){
		btnExtra = (ImageButton)findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		workPublic = (Button)findViewById(R.id.work_public);
		workPublic.setOnClickListener(this);
		coopPublic = (Button)findViewById(R.id.coop_public);
		coopPublic.setOnClickListener(this);
		driPublic = (Button)findViewById(R.id.dri_public);
		driPublic.setOnClickListener(this);
		frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_extra:
			finish();
			break;
		case R.id.work_public:
			// Each click creates a new fragment and replaces whatever fills frameLayout; nothing
			// is added to the back stack, so back leaves the activity rather than returning to the
			// previous form.
			android.app.FragmentManager fmwork=getFragmentManager();
			FragmentTransaction ftwork=fmwork.beginTransaction();
			// This local shadows the workPublic button field, which is left unchanged.
			WorkPublish workPublic =new WorkPublish();
			ftwork.replace(R.id.frameLayout, workPublic);
			ftwork.commit();
			break;
		case R.id.coop_public:
			android.app.FragmentManager fmcoop = getFragmentManager();
			FragmentTransaction ftcoop = fmcoop.beginTransaction();
			CoopPublish coopPublic =new CoopPublish();
			ftcoop.replace(R.id.frameLayout, coopPublic);
			ftcoop.commit();
			break;
		case R.id.dri_public:
			android.app.FragmentManager fmdri = getFragmentManager();
			FragmentTransaction ftdri = fmdri.beginTransaction();
			DriPublish driPublic =new DriPublish();
			ftdri.replace(R.id.frameLayout, driPublic);
			ftdri.commit();
			break;
		}
	}

}
