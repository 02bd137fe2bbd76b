/*
 * Shows the user-evaluation text that TraceSourceInfoActivity passes under the "traceUserOpion"
 * extra. It also wires a back button that closes the screen and a slide button that opens a
 * LeftPopupWindow1 from the left.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;

public class UserAssessActivity extends Activity implements DialogInterface.OnClickListener {

    private ImageButton btn_slide;
    private ImageButton trace_assess_goback;
    private TextView mUserAssess;
    LeftPopupWindow1 leftslide;
    /**
     * Starts at 0 for the popup constructor, and is set to the LEFT ordinal before each opening.
     */
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_assess);
        initView();
        initToolbar();
        initData();
    }

    private void initView() {
        trace_assess_goback = (ImageButton) findViewById(R.id.btn_extra);
        btn_slide=(ImageButton)findViewById(R.id.show_sliding);
        mUserAssess = (TextView) findViewById(R.id.tv_user_assess);
        // The popup is created once here and reused, with initPopupWindow called on every
        // slide-button tap.
        leftslide=new LeftPopupWindow1(this,from);
    }

    private void initToolbar() {
        trace_assess_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from= LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
            }
        });
    }

    private void initData() {
        // The key must match the one TraceSourceInfoActivity uses when starting this screen.
        mUserAssess.setText(getIntent().getStringExtra("traceUserOpion"));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
