/*
 * Same drop-down pattern as ItemPopupWindow, without the speed mode. init sizes the popup to the
 * anchor's width and inflates the crop_popup layout, and initContent fills its ListView with the
 * strings. A click dismisses the popup and copies the chosen string into the anchor when the
 * anchor is a TextView. With the four-argument constructor, the clicked position also decides
 * which of three views is visible.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.firstdesign.R;

public class ItemSelectWindow extends PopupWindow {
    private Context mContext;
    private String[] strings;
    private View view;
    private ListView mListView;
    private int workType;
    private View shensong_view;
    private View shifei_view;
    private View bozhong_view;
    private View[] views;

    public ItemSelectWindow(Context context, View view, String[] strings) {
        mContext = context;
        this.view = view;
        this.strings = strings;
        init();
    }
    public ItemSelectWindow(Context context, View view, String[] strings,View[] views) {
        mContext = context;
        this.view = view;
        this.strings = strings;
        this.views=views;
        init();
    }

    private void init() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Read once at construction; an anchor that is not yet laid out gives width 0.
        setWidth(view.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set so that setOutsideTouchable can dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.crop_popup, null));
        initContent();
    }
    /**
     * 设置下拉内容
     */
    private void initContent() {
        mListView = (ListView) getContentView().findViewById(R.id.crop_popup);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.lsitview_textview, strings);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//View position  id为列表里的
                dismiss();
                // A null anchor, or one that is not a TextView, still dismisses but updates
                // nothing.
                if (ItemSelectWindow.this.view != null && ItemSelectWindow.this.view instanceof TextView) { //instanceof 判断标识
                    ((TextView) ItemSelectWindow.this.view).setText(adapter.getItem(position));
                    // views is null unless the four-argument constructor was used.
                    if(views!=null){
                        getView(position);
                    }
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭时
            }
        });
    }
    /**
     * views[0], views[1] and views[2] must all exist, even for positions that leave them
     * untouched, because all three are read before the switch. Position 2, for example, hides
     * views[1] and views[0] and shows views[2]. Position 3 only logs, and larger positions change
     * nothing.
     */
    private void getView(int workTypeNum){
        Activity mContext = (Activity) this.mContext;
            this.shensong_view = views[0];
            this.bozhong_view = views[1];
            this.shifei_view = views[2];
            switch (workTypeNum){
                case 0:
                    Log.d("TAG",Integer.toString(workTypeNum));
                    shensong_view.setVisibility(View.VISIBLE);
                    shifei_view.setVisibility(View.GONE);
                    bozhong_view.setVisibility(View.GONE);
                    break;
                case 1:
                        Log.d("TAG",Integer.toString(workTypeNum));
                    shensong_view.setVisibility(View.GONE);
                    shifei_view.setVisibility(View.GONE);
                    bozhong_view.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Log.d("TAG",Integer.toString(workTypeNum));
                    bozhong_view.setVisibility(View.GONE);
                    shensong_view.setVisibility(View.GONE);
                    shifei_view.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Log.d("TAG",Integer.toString(workTypeNum));
                    break;
            }
    }

    /**
     * Places the list directly below the anchor view passed to the constructor.
     */
    public void show() { showAsDropDown(view); }
}
