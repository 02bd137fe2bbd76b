/*
 * Shows a circular menu of four labelled icons and routes each tap to a module screen. A tap is
 * matched by the label text at the tapped position, so mItemTexts and mItemImgs must stay
 * index-aligned, and the strings in the if-chain must equal the array entries exactly. The
 * digital-farm item opens directly. The other three first check the shared login state in DemoApp;
 * if the user is not logged in, they send the user to LoginActivity and close this menu.
 */
package com.example.intelligentagriculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.digitalfarm.DigitalMainActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.intelligentagriculture.R;
import com.example.intelligentagriculture.view.CircleMenuLayout;
import com.example.personalcenter.PersonalMainActivity;
import com.example.plantingcatalogues.PlantingMainActivity;

public class CircleActivity extends Activity
{

	/**
	 * Labels are compared by content in itemClick, so renaming an entry here without changing its
	 * equals() check leaves that item doing nothing when tapped.
	 */
	private String[] mItemTexts = new String[] { "数字农场","农机管家", "种植目录",
			"个人中心"};
	/**
	 * Icon i is shown with label i; both arrays hold four entries.
	 */
	private int[] mItemImgs = new int[] { R.drawable.homepage1,

	R.drawable.homepage2,
	R.drawable.homepage4,
	R.drawable.homepage6 };

	private CircleMenuLayout mCircleMenuLayout;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

		mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener()
		{

			@Override
			public void itemClick(View view, int pos)
			{

				// pos indexes mItemTexts directly, so the menu layout must report positions in the
				// same order the arrays were passed in.
				if(mItemTexts[pos].equals("数字农场")){

					Intent intent=new Intent(CircleActivity.this,
							DigitalMainActivity.class);
					startActivity(intent);
				}else if(mItemTexts[pos].equals("农机管家")){
					// Logged in means a non-null user record and a non-empty token; both
					// conditions must hold to enter this module.
					if(DemoApp.USERINFO0 != null && !DemoApp.TOKEN_HX.equals("")){//判断是否登陆，登陆了才能跳转到该界面
						Intent intent= new Intent(CircleActivity.this,
								FarmMainActivity.class);
						startActivity( intent);
					}else{//如果未登陆，跳转到登陆界面
						startActivity(new Intent(CircleActivity.this,LoginActivity.class));//跳转到登陆界面
						Toast.makeText(CircleActivity.this,"请重新登录",Toast.LENGTH_SHORT).show();
						// Finishing removes the menu from the back stack, so leaving the login
						// screen does not return to this menu.
						finish();
					}

				}else if(mItemTexts[pos].equals("个人中心")){
					if(DemoApp.USERINFO0 != null && !DemoApp.TOKEN_HX.equals("")){//判断是否登陆，登陆了才能跳转到该界面
						Intent intent= new Intent(CircleActivity.this,
								PersonalMainActivity.class);
						startActivity( intent);
					}else{//如果未登陆，跳转到登陆界面
						startActivity(new Intent(CircleActivity.this,LoginActivity.class));//跳转到登陆界面
						Toast.makeText(CircleActivity.this,"请重新登录",Toast.LENGTH_SHORT).show();
						finish();
					}

				}else if(mItemTexts[pos].equals("种植目录")){
					if(DemoApp.USERINFO0 != null && !DemoApp.TOKEN_HX.equals("")){//判断是否登陆，登陆了才能跳转到该界面
						Intent intent= new Intent(CircleActivity.this,
								PlantingMainActivity.class);
						startActivity( intent);
					}else{//如果未登陆，跳转到登陆界面
						startActivity(new Intent(CircleActivity.this,LoginActivity.class));//跳转到登陆界面
						Toast.makeText(CircleActivity.this,"请重新登录",Toast.LENGTH_SHORT).show();
						finish();
					}
				}


			}

			@Override
			public void itemCenterClick(View view)
			{
				Toast.makeText(CircleActivity.this,
						"欢迎使用东台智慧农业APP",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
