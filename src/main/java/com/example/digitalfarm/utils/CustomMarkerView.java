/*
 * Marker drawn over a highlighted chart point, centered horizontally above it, showing the point's
 * value, a unit and that point's x label. The label list must line up index by index with the
 * chart's x positions.
 */
package com.example.digitalfarm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.example.firstdesign.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor") public class CustomMarkerView extends MarkerView{
	private String unit;
    private TextView tvContent;
	private ArrayList<String> xValues=new ArrayList<String>();
    public CustomMarkerView(Context context, int layoutResource,ArrayList<String> xValues,String unit) {
        super(context, layoutResource);
        this.xValues=xValues;
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.unit=unit;
    }
    
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    	// Value, unit, a space, then the label at the highlight's x index: 23.5 with ℃ and label
    	// 10:30:00 gives "23.5℃ 10:30:00". An index past the list end throws.
    	tvContent.setText(e.getVal()+unit+" "+xValues.get(highlight.getXIndex()));
    }
    
    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }

}
