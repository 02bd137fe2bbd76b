/*
 * Shows a marker over a highlighted chart point. refreshContent writes the point's value, the unit
 * and the x label at the highlight's index into tvContent, and the offsets place the marker
 * horizontally centered above the point. xString must have a label for every x index the chart can
 * highlight.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.widget.TextView;

import com.example.firstdesign.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    private ArrayList<String> xString = new ArrayList<String>();
    private String unit;
    public MyMarkerView(Context context, int layoutResource,ArrayList<String> xString,String unit) {
        super(context, layoutResource);
        // layoutResource must contain a TextView with id tvContent.
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.xString = xString;
        this.unit = unit;
    }
    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Example: value 12.5, unit "%" and label X at the highlighted index give "12.5% - X".
        tvContent.setText(e.getVal()+""+unit+" - "+xString.get(highlight.getXIndex()));
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // A negative full height lifts the marker so its bottom edge sits at the point.
        return -getHeight();
    }
}
