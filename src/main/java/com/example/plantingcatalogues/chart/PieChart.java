/*
 * Draws a pie chart on a canvas from values and labels given through setValuesAndLabels. Each draw
 * sums the values, gives every slice a color and builds and draws the legend. It then sizes a
 * square plot between the title and the legend, and draws each slice as a wedge with its label
 * just outside the arc. Layout fields such as legendTopY and the plot edges are shared with the
 * base class. The legend step runs before sizing because the available height is measured down to
 * legendTopY.
 */
package com.example.plantingcatalogues.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 饼图
 *
 */

public class PieChart extends ChartBaseClass {
    /**
     * One generator is shared by all pie charts; it is only used when a slice has no color yet, so
     * colors already assigned stay the same between draws.
     */
    private static Random rand = new Random(); //控制颜色的随机数
    private List<Double> pieValues = new ArrayList<>(); //饼图中各个图例的值
    /**
     * Recomputed from pieValues at the start of every draw.
     */
    private double sum = 0; //饼图中各个图例值的总和
    private int numberOfPieSlices; //饼图中图例的数目
    private MyPoint center = new MyPoint(); //饼图中心的位置
    private RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        initialize();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // Legend is shown by default; callers can switch it off later through parameters.
        parameters.SHOW_LEGEND.setValue(true);
    }

    /**
     * 设置图数据
     *
     * @param values 图数据的数据集合
     * @param labels 图数据的标签集合
     * @throws IllegalArgumentException 标签集合为空或数据集合与标签集合的大小不相等时抛异常
     */
    public void setValuesAndLabels(List<Double> values, List<String> labels) throws IllegalArgumentException {
        checkNullity(values);
        this.pieValues = values;
        // Null labels or a label count different from the value count are rejected.
        if (labels == null || values.size() != labels.size()) {
            throw new IllegalArgumentException("The two list cannot be of different sizes");
        }
        super.setXLabels(labels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.initBackground(canvas);
        // Reset so repeated draws do not add the values again.
        sum = 0;
        for (int i = 0; i < pieValues.size(); i++) {
            sum += pieValues.get(i);
        }

        // Taking the smaller size keeps later index lookups in range if the two lists ever differ
        // in length.
        numberOfPieSlices = Math.min(pieValues.size(), xLabels.size());
        int numOfColors = colorsArray.size();
        // Only indices past the existing colors get a new random color; e.g. 3 colors and 5 slices
        // adds colors for slices 3 and 4.
        for (int i = numOfColors; i < numberOfPieSlices ; i++) {
            int newColor = rand.nextInt(0x1000009) - 0x1000000;
            colorsArray.add(newColor);
        }

        if (parameters.SHOW_LEGEND.getValue()) {
            legendLabels = new String[numberOfPieSlices];
            for (int i = 0; i < numberOfPieSlices; i++) {
                // The percentage is value*100/sum; e.g. values 30 and 10 give a sum of 40, so the
                // first slice shows 75%.
                legendLabels[i] = xLabels.get(i) + ": " + labelValueToString(pieValues.get(i), true) + " (" + labelValueToString(pieValues.get(i) * 100 / sum, true) + "%)";
            }
            super.drawLegend(canvas);
        } else {
            // Without a legend the plot area may reach the bottom of the view.
            legendTopY = viewHeight;
        }

        mPaint.setTextSize(vertexLabelTextSize);
        //获取图标签的矩形大小，以找到标签名最长的那个
        //根据这个标签名的整个位置去铺满整个矩阵的到饼图整体以外的其他位置，例如标题和图例
        if (numberOfPieSlices >= 1 && parameters.SHOW_PIE_LABELS.getValue()) {
            int max_index = 0;
            for (int i = 0; i < numberOfPieSlices; i++) {
                // Compares character counts, not pixel widths, and the strict comparison keeps the
                // first of equally long labels.
                if (xLabels.get(i).length() > xLabels.get(max_index).length()) { //Find the longest label
                    max_index = i;
                }
            }
            mPaint.getTextBounds(xLabels.get(max_index), 0, xLabels.get(max_index).length(), bounds);
        } else {
            // Empty bounds make the margin fall back to BORDER_TO_PIE.
            mPaint.getTextBounds("", 0, 0, bounds);
        }
        float plotTitleBottomY = parameters.PLOT_TITLE_TOP_TO_BORDER.getValue() + plotTitleTextSize;
        // The side margin is the larger of the border and the longest label width, so labels
        // beside the pie still fit.
        float horizontalMargin = (parameters.BORDER_TO_PIE.getValue() > bounds.width()) ? parameters.BORDER_TO_PIE.getValue() : bounds.width();
        float availableWidth = viewWidth - (2 * horizontalMargin);
        float availableHeight = legendTopY - plotTitleBottomY - parameters.BORDER_TO_PIE.getValue() - (2 * vertexLabelTextSize);
        // The smaller side wins so the circle fits both ways; e.g. a width of 1000 with a margin
        // of 100 leaves 800, and with a height of 600 the pie is 600 wide with radius 300 and
        // plotLeftX 200.
        float dimension = (availableWidth > availableHeight) ? availableHeight : availableWidth;
        float radius = dimension/2;
        plotLeftX = (viewWidth - dimension) / 2;
        plotRightX = plotLeftX + dimension;
        // Centers the square vertically within the leftover height below the title.
        plotTopY = plotTitleBottomY + vertexLabelTextSize + (parameters.BORDER_TO_PIE.getValue() / 2) + (availableHeight - dimension) / 2;
        plotBottomY = plotTopY + dimension;

        super.drawPlotTitle(canvas);

        // Begin drawing

        oval.set(plotLeftX, plotTopY, plotRightX, plotBottomY);
        center.x = (plotLeftX + plotRightX)/2;
        center.y = (plotTopY + plotBottomY)/2;

        mPaint.setStyle(Paint.Style.FILL);
        float startAangle = 0;
        for (int i = 0; i < numberOfPieSlices; i++) {
            mPaint.setColor(colorsArray.get(i));
            // Each sweep is proportional to the value, so together the slices cover 360 degrees.
            float sweepAngle = (float) (pieValues.get(i) * 360 / sum);
            canvas.drawArc(oval, startAangle, sweepAngle, true, mPaint);
            // Canvas arcs run clockwise from the positive x axis, while the helper uses
            // counter-clockwise angles, hence 360 minus the mid angle; e.g. mid 45 becomes 315,
            // which lands below and right of the center, matching the wedge.
            MyPoint arc_center = nextPointOnArcClockwise(radius, 360 - (startAangle + (sweepAngle / 2)), center);
            if (parameters.SHOW_PIE_LABELS.getValue()) {
                float xOffset;
                // Labels left of center are right-aligned so the text extends away from the pie.
                if (arc_center.x < center.x) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    xOffset = -2;
                } else {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    xOffset = 2;
                }
                float Yoffset;
                if (arc_center.y < center.y) {
                    Yoffset = -2;
                } else {
                    // Text is drawn from its baseline, so labels below center are pushed down by
                    // one text height.
                    Yoffset = vertexLabelTextSize + 2;
                }
                // The paint color is overwritten here and set back to the slice color at the top
                // of the next loop pass.
                mPaint.setColor(parameters.VERTEX_LABELS_TEXT_COLOR.getValue());
                mPaint.setTextSize(vertexLabelTextSize);
                canvas.drawText(xLabels.get(i), arc_center.x + xOffset, arc_center.y + Yoffset, mPaint);
            }
            startAangle += sweepAngle;
        }

    }

    private class MyPoint {
        float x = -1;
        float y = -1;
    }

    /**
     * Get on a circle the coordinates of the point forming a given angle with the x axis
     * The origin (0,0) is the top left corner, positive x axis goes right and y axis goes downwards
     *
     * @param radius radius of the circle
     * @param theta  (Angle in degrees formed with positive x axis (0 <= theta <= 360)
     * @param center center of the circle
     * @return The x and y coordinates of the point forming the angle given by theta.
     */
    private MyPoint nextPointOnArcClockwise(float radius, float theta, MyPoint center) {
        MyPoint retPoint = new MyPoint();
        // Degrees to radians for Math.cos and Math.sin.
        double thetaRadians = (theta * Math.PI) / 180;
        double deltaX = radius * Math.cos(thetaRadians); //sometimes can be negative
        double deltaY = radius * Math.sin(thetaRadians); //sometimes can be negative
        retPoint.x = (float) (center.x + deltaX);
        retPoint.y = (float) (center.y - deltaY); //y axis goes downwards, so deltaY is subtracted from the center Y

        return retPoint;
    }
}
