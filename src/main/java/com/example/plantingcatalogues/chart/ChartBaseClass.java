/*
 * Draws the common frame of a chart as an Android View: background, optional legend, plot title,
 * axis titles, a bordered plot area, y labels with ticks and an optional dashed grid, and a line
 * at value zero. onDraw first derives a 1-2-5 y scale from minY and maxY. It then fixes the plot
 * rectangle in a set order, since each edge depends on text measured before it: the left edge on
 * the widest y label, the bottom on the legend height, the top on the possibly shrunk title size.
 * All steps share one Paint and one Rect, so each draw method sets the paint state it needs.
 */
package com.example.plantingcatalogues.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ChartBaseClass extends View {
	/**
	 * Copied from getWidth and getHeight by initBackground at the start of each draw; the later
	 * layout values are derived from them.
	 */
	protected int viewWidth;
	protected int viewHeight;
	
	protected double yLabelRange;
	
	/**
	 * Data extent read by createYLabels, where each is clamped toward zero, so the y scale always
	 * includes zero.
	 */
	protected double minY = java.lang.Double.MAX_VALUE;
	protected double maxY = java.lang.Double.MIN_VALUE;
	/**
	 * Rounded ends of the y scale, multiples of yLabelInterval with minYLabel <= 0 <= maxYLabel.
	 */
	protected double minYLabel;
	protected double maxYLabel;
	
	/**
	 * Text measured to size the y label column; labelValueToString increments the counter each
	 * time it strips a trailing ".0".
	 */
	private String longestYLabel;
	private int yLabelZeroRemovalCounter = 0;
	private boolean removeYLabelTrailingZeros = true;
	
	protected List<String> xLabels = new ArrayList<String>();
	/**
	 * Read by drawLegend and reset to null at the end of it, so it must be set again before each
	 * draw that should show a legend.
	 */
	protected String [] legendLabels = null;
	
	protected float plotLeftX;
	protected float plotRightX;
	protected float plotTopY;
	protected float plotBottomY;
	/**
	 * Inner edge of the bottom border, the pixel row of minYLabel; maxYLabel lies maxPointHeight
	 * pixels above it.
	 */
	protected float plotBottomYInside;
	protected float plotWidth;
	private float plotHeight;
	protected float maxPointHeight;
	protected float legendTopY;
	
	private String plotTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	
	/**
	 * Density-scaled in initializeBase; adjustTextSize may shrink the title sizes, and the shrunk
	 * values are kept for later draws and never grow back.
	 */
	protected float plotTitleTextSize;
	private float xTitleTextSize;
	private float yTitleTextSize;
	private float xLabelTextSize;
	private float yLabelTextSize;
	protected float vertexLabelTextSize;
	private float legendTextSize;
	
	private int numberOfYLabels;
	private double yLabelInterval;
	
	ChartParameters parameters = new ChartParameters();
	
	/**
	 * Shared by all draw methods; bounds is overwritten by every getTextBounds call, so read it
	 * right after measuring.
	 */
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Rect bounds = new Rect();
	
	public ChartBaseClass(Context context) {
		super(context);
		initializeBase();
	}
	
	public ChartBaseClass(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeBase();
	}

	protected void initializeBase() {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setFakeBoldText(true);
		// Paint's default text size scaled by screen density; titles are drawn 1.2 to 1.5 times
		// larger.
		float textSize = mPaint.getTextSize() * getResources().getDisplayMetrics().density;
		
		plotTitleTextSize = 1.5f * textSize;
		xTitleTextSize = 1.2f * textSize;
		yTitleTextSize = 1.2f * textSize;
		xLabelTextSize = textSize;
		yLabelTextSize = textSize;
		vertexLabelTextSize = textSize;
		legendTextSize = textSize;
	}
	
	/**
	 * Null is ignored and keeps the previous value; like the other setters this does not redraw,
	 * so call refresh afterwards.
	 */
	public void setPlotTitle(String plotTitle) {
		if (plotTitle != null) {
			this.plotTitle = plotTitle;
		}
	}
	
	public void setXTile(String xTitle) {
		if (xTitle != null) {
			this.xTitle = xTitle;
		}
	}
	
	public void setYTile(String yTitle) {
		if (yTitle != null) {
			this.yTitle = yTitle;
		}
	}
	
	public void setXLabels(List<String> xLabels) {
		if (xLabels != null) {
			this.xLabels = xLabels;
		}
	}
		
	
	/**
	 * Picks a step of 1, 2 or 5 times a power of ten, giving about ten intervals over a range that
	 * includes zero, then decides whether labels keep a trailing ".0". Example: minY 3 and maxY 47
	 * give origins 0 and 47, exact step 4.7, grade 0 and step 5. That yields labels 0 to 50,
	 * eleven in all, every one whole, so zeros are stripped.
	 */
	protected void createYLabels() {
		double yLabelOriginFromBottom = Math.floor(minY > 0 ? 0 : minY);
		double yLabelOriginFromTop = Math.ceil(maxY < 0 ? 0 : maxY);
		
		// calculate the grid step in order to have about 10 lines of grid
		double exactGridStep = (yLabelOriginFromTop - yLabelOriginFromBottom) / 10;
		// calculate the closest order of magnitude
		double grade = Math.floor(Math.log10(exactGridStep));
		// normalize the step to its order of magnitude
		double gradeUpFactor = Math.pow(10.0, grade);
		double normalizedStep = exactGridStep / gradeUpFactor;
		
		// calculate the step nicely
		if (normalizedStep < Math.sqrt(2)) {
			// sqrt(2), sqrt(10) and sqrt(50) are the geometric midpoints of 1-2, 2-5 and 5-10, so
			// the normalized step goes to the nearest of these on a log scale; 4.7 lies between
			// 3.16 and 7.07 and becomes 5.
			yLabelInterval = 1.0 * gradeUpFactor;
		} else if (normalizedStep < Math.sqrt(10)) {
			yLabelInterval = 2.0 * gradeUpFactor;
		} else if (normalizedStep < Math.sqrt(50)) {
			yLabelInterval = 5.0 * gradeUpFactor;
		} else {
			yLabelInterval = 10.0 * gradeUpFactor;
		}
		
		// find the nicest high and low labels. notice maxY only represents highest point
		maxYLabel = Math.ceil(yLabelOriginFromTop / yLabelInterval) * yLabelInterval;
		minYLabel = Math.floor(yLabelOriginFromBottom / yLabelInterval) * yLabelInterval;
		yLabelRange = maxYLabel - minYLabel;
		
		// count the required number of labels (+1 to include both ends)
		numberOfYLabels = (int) (yLabelRange / yLabelInterval + 1);

		double curr_label = minYLabel;
		double longest_label = minYLabel;
		
		// calculate the longest y label
		longestYLabel = "";
		// Reset so the comparison below counts only this loop's strips; drawYLabels calls
		// labelValueToString later and increments it again.
		yLabelZeroRemovalCounter = 0;
		for (int i = 0; i < numberOfYLabels; i++) {
			String label = labelValueToString(curr_label, true);

			// Strict comparison keeps the lowest of several equally long labels.
			if (longestYLabel.length() < label.length()) {
				longest_label = curr_label;
				longestYLabel = label;
			}
			
			curr_label += yLabelInterval;
		}
		
		// Stripping stays on only if every label was stripped; for labels 0, 0.5, 1, 1.5 two of
		// four strip, so all keep their decimal and the label chosen above is turned back into its
		// unstripped text.
		if (yLabelZeroRemovalCounter == numberOfYLabels) {
			// remove, since all the numbers have trailing zeros
			removeYLabelTrailingZeros = true;
		} else {
			// do not remove zeros
			removeYLabelTrailingZeros = false;
			// re-evaluate the longest label, since it might have changed
			longestYLabel = labelValueToString(longest_label, false);
		}
	}
	
	protected void initBackground(Canvas canvas) {
		// Must run before layout, since viewWidth and viewHeight feed the legend, title and plot
		// edges.
		viewHeight = getHeight();
		viewWidth = getWidth();
		// draw the background on the updated target
		canvas.drawColor(parameters.BACKGROUND_COLOR.getValue());	
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Runs first so longestYLabel is ready for measuring the left edge.
		createYLabels();
		initBackground(canvas);
		
		// the left edge of the plot depends on the width of the longest y label
		mPaint.setTextSize(yLabelTextSize);
		mPaint.getTextBounds(longestYLabel, 0, longestYLabel.length(), bounds);
		// From the border: gap, rotated y title height, gap, widest y label, gap to the plot.
		plotLeftX = parameters.YTITLE_LEFT_TO_BORDER.getValue() + yTitleTextSize + parameters.YTITLE_RIGHT_TO_YLABEL.getValue()
				+ bounds.width() + parameters.YLABEL_TO_PLOT.getValue();
		
		// Needs viewWidth and viewHeight and sets legendTopY, from which plotBottomY is measured
		// upward.
		drawLegend(canvas);
		plotRightX = viewWidth - parameters.PLOT_RIGHT_TO_BORDER.getValue();
		// Uses plotLeftX and plotRightX to choose where to center and may shrink
		// plotTitleTextSize, so plotTopY is computed after it.
		drawPlotTitle(canvas);
		plotTopY = parameters.PLOT_TITLE_TOP_TO_BORDER.getValue() + plotTitleTextSize + parameters.PLOT_TITLE_BOTTOM_TO_PLOT.getValue();
		plotBottomY = legendTopY - (parameters.XTITLE_BOTTOM_TO_BORDER.getValue() + xTitleTextSize + parameters.XTITLE_TOP_TO_XLABEL.getValue() + 
				xLabelTextSize + parameters.XLABEL_TO_PLOT.getValue());
		// The border stroke is centered on plotBottomY, so half of it lies inside the plot.
		plotBottomYInside = plotBottomY - parameters.PLOT_BORDER_STROKE.getValue()/2;
		
		// A full stroke is removed, half at each edge; with stroke 2, top 50 and bottom 400,
		// plotHeight is 348.
		plotHeight = plotBottomY - plotTopY - parameters.PLOT_BORDER_STROKE.getValue();
		plotWidth = plotRightX - plotLeftX - parameters.PLOT_BORDER_STROKE.getValue();
		maxPointHeight = plotHeight;
		
		// Borders fill the plot background, so they come before the titles and labels.
		drawPlotBorders(canvas);
		drawXTitle(canvas);
		drawYTitle(canvas);
		drawYLabels(canvas);
	}

	/**
	 * Spaces numberOfYLabels evenly from plotBottomYInside up to maxPointHeight above it, drawing
	 * text and tick only on every divideFactor-th label so the text fits.
	 */
	private void drawYLabels(Canvas canvas) {
		mPaint.setTextSize(yLabelTextSize);
		mPaint.setTextAlign(Align.RIGHT);
		
		// estimate the y label divide factor
		int totalYLabelHeight = 0;
		for (int i = 0; i < numberOfYLabels; i++) {
			String labelStr = labelValueToString(minYLabel + i * yLabelInterval, removeYLabelTrailingZeros);
			mPaint.getTextBounds(labelStr, 0, labelStr.length(), bounds);
			totalYLabelHeight += (bounds.height() + 1);
		}
		
		// Eleven labels 20 px tall sum to 231, which over 100 px gives 3, so labels 0, 3, 6 and 9
		// show; a sum of zero would give 0, hence the floor of 1.
		int divideFactor = (int) Math.ceil(totalYLabelHeight / maxPointHeight);
		if (divideFactor == 0) {
			divideFactor = 1;
		}
		
		int step = 0;
		float x = plotLeftX - parameters.YLABEL_TO_PLOT.getValue();
		
		float yStep = maxPointHeight / (numberOfYLabels - 1);
		
		for (int i = 0; i < numberOfYLabels; i++) {
			String labelStr = labelValueToString(minYLabel + i * yLabelInterval, removeYLabelTrailingZeros);

			float y = plotBottomYInside - i * yStep;
			
			if (step == 0) {
				mPaint.setColor(parameters.LABEL_TEXT_COLOR.getValue());
				// A third of the text size lowers the baseline so the text sits about centered on
				// its tick.
				canvas.drawText(labelStr, x, y + yLabelTextSize / 3, mPaint);
				
				mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
				mPaint.setStrokeWidth(parameters.LABEL_LINE_STROKE.getValue());
				canvas.drawLine(plotLeftX, y, plotLeftX - parameters.LABEL_LINE_LENGTH.getValue(), y, mPaint);
			}
			
			step = (step + 1) % divideFactor;
			
			// draw a line for every label
			if (parameters.SHOW_ALL_LABEL_LINES.getValue()) {
				mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
				mPaint.setStrokeWidth(parameters.LABEL_LINE_STROKE.getValue());
				canvas.drawLine(plotLeftX, y, plotLeftX - parameters.LABEL_LINE_LENGTH.getValue(), y, mPaint);
			}
			
			// The first and last labels lie on the bottom and top borders, so they get no grid
			// line; dashes reuse the border color set while handling label 0.
			if (parameters.SHOW_HORIZONTAL_GRID.getValue() && i != 0 && i != numberOfYLabels - 1) {
				// Dashes and gaps are both GRID_LINE_LENGTH long; the loop stops before a dash
				// would pass plotRightX.
				for (float x_grid = plotLeftX; x_grid < plotRightX - parameters.GRID_LINE_LENGTH.getValue(); x_grid += 2 * parameters.GRID_LINE_LENGTH.getValue())
					canvas.drawLine(x_grid, y, x_grid + parameters.GRID_LINE_LENGTH.getValue(), y, mPaint);
			}
			
			
		}

	}

	protected void drawPlotTitle(Canvas canvas) {
		mPaint.setColor(parameters.TITLE_TEXT_COLOR.getValue());
		
		mPaint.setTextAlign(Align.CENTER);
		plotTitleTextSize = adjustTextSize(plotTitle, plotTitleTextSize, viewWidth);

		// adjustTextSize leaves bounds holding the fitted title, so a title narrower than the plot
		// is centered over it and a wider one over the whole view.
		if (bounds.width() < plotRightX - plotLeftX) {
			canvas.drawText(plotTitle, (plotLeftX + plotRightX) / 2, parameters.PLOT_TITLE_TOP_TO_BORDER.getValue() + plotTitleTextSize, mPaint);
		} else {
			canvas.drawText(plotTitle, viewWidth / 2, parameters.PLOT_TITLE_TOP_TO_BORDER.getValue() + plotTitleTextSize, mPaint);
		}
	}
	
	private void drawYTitle(Canvas canvas) {
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setColor(parameters.TITLE_TEXT_COLOR.getValue());
		// The title is rotated, so its length is limited by the plot height.
		yTitleTextSize = adjustTextSize(yTitle, yTitleTextSize, plotBottomY - plotTopY); 
		float x = parameters.YTITLE_LEFT_TO_BORDER.getValue() + yTitleTextSize;
		float y = (plotTopY + plotBottomY) / 2;

		// Rotates about the text origin and back, so the y labels drawn next are unrotated.
		canvas.rotate(-90, x, y);
		canvas.drawText(yTitle, x, y, mPaint);
		canvas.rotate(90, x, y);
	}
	
	private void drawXTitle(Canvas canvas) {
		mPaint.setColor(parameters.TITLE_TEXT_COLOR.getValue());
		
		mPaint.setTextAlign(Align.CENTER);
		
		xTitleTextSize = adjustTextSize(xTitle, xTitleTextSize, plotRightX - plotLeftX);

		// Baseline matches the XTITLE_BOTTOM_TO_BORDER gap reserved when plotBottomY was computed.
		canvas.drawText(xTitle, (plotLeftX + plotRightX) / 2, legendTopY - parameters.XTITLE_BOTTOM_TO_BORDER.getValue(), mPaint);
	}
	
	private void drawPlotBorders(Canvas canvas) {
		mPaint.setColor(parameters.PLOT_BACKGROUND_COLOR.getValue());
		mPaint.setStyle(Style.FILL);
		
		// draw the background 
		canvas.drawRect(plotLeftX, plotTopY, plotRightX, plotBottomY, mPaint);
		
		// draw the borders of the plot area
		mPaint.setStrokeWidth(parameters.PLOT_BORDER_STROKE.getValue());
		mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
		
		if (parameters.SHOW_BOTTOM_PLOT_BORDER.getValue())
			canvas.drawLine(plotLeftX, plotBottomY, plotRightX, plotBottomY, mPaint);
		
		if (parameters.SHOW_TOP_PLOT_BORDER.getValue())
			canvas.drawLine(plotLeftX, plotTopY, plotRightX, plotTopY, mPaint);
		
		if (parameters.SHOW_LEFT_PLOT_BORDER.getValue())
			canvas.drawLine(plotLeftX, plotTopY, plotLeftX, plotBottomY, mPaint);

		if (parameters.SHOW_RIGHT_PLOT_BORDER.getValue())
			canvas.drawLine(plotRightX, plotTopY, plotRightX, plotBottomY, mPaint);
		
		drawsXAxis(canvas);
	}
	
	/**
	 * Centers xLabels at plotLeftX + offset and every spaceBetweenLabels after, with ticks down
	 * from plotBottomY, so it relies on the layout fields set in onDraw. When the summed label
	 * widths exceed plotWidth, only every divideFactor-th label is shown.
	 */
	protected void drawXLabels(Canvas canvas, float spaceBetweenLabels, int offset) {
		mPaint.setStyle(Style.FILL);
		
		// draw the labels
		mPaint.setTextSize(xLabelTextSize);
		
		// estimate the x label divide factor
		int totalXLabelLength = 0;
		for (int i = 0; i < xLabels.size(); i++) {
			mPaint.getTextBounds(xLabels.get(i), 0, xLabels.get(i).length(), bounds);
			totalXLabelLength += (bounds.width() + 2);
		}
		
		int divideFactor = (int) Math.ceil(totalXLabelLength / plotWidth);
		if (divideFactor == 0) {
			divideFactor = 1;
		}
		
		int step = 0;
		float x = plotLeftX + offset;
		float y = plotBottomY + parameters.XLABEL_TO_PLOT.getValue() + xLabelTextSize;
		mPaint.setTextAlign(Align.CENTER);
		for (int i = 0; i < xLabels.size(); i++) {
			String label = xLabels.get(i);
			
			if (step == 0){
				mPaint.setColor(parameters.LABEL_TEXT_COLOR.getValue());
				canvas.drawText(label, x, y, mPaint);
			
				mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
				mPaint.setStrokeWidth(parameters.LABEL_LINE_STROKE.getValue());
				canvas.drawLine(x, plotBottomY, x, plotBottomY + parameters.LABEL_LINE_LENGTH.getValue(), mPaint);
			}
			
			step = (step + 1) % divideFactor;

			// draw a line for every label
			if (parameters.SHOW_ALL_LABEL_LINES.getValue()) {
				mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
				mPaint.setStrokeWidth(parameters.LABEL_LINE_STROKE.getValue());
				canvas.drawLine(x, plotBottomY, x, plotBottomY + parameters.LABEL_LINE_LENGTH.getValue(), mPaint);
			}
			
			if (parameters.SHOW_VERTICAL_GRID.getValue())
				for (float y_grid = plotTopY; y_grid < plotBottomY - parameters.GRID_LINE_LENGTH.getValue(); y_grid += 2 * parameters.GRID_LINE_LENGTH.getValue())
					canvas.drawLine(x, y_grid, x, y_grid + parameters.GRID_LINE_LENGTH.getValue(), mPaint);
			// x advances for every label, shown or not, so the spacing stays uniform.
			x += spaceBetweenLabels;
		}
	}
	
	/**
	 * Lays out entries left to right from the bottom-left, wrapping rows upward, and stores the
	 * top of the legend block in legendTopY, or viewHeight when nothing is drawn.
	 */
	protected void drawLegend(Canvas canvas) {
		
		if (parameters.SHOW_LEGEND.getValue() && legendLabels != null) {
			mPaint.setTextAlign(Align.LEFT);
			mPaint.setTextSize(legendTextSize);
			mPaint.setStyle(Style.FILL);
			
			float xOffset = parameters.LEGEND_LEFT_TO_BORDER.getValue();
			float x = xOffset;
			float y = viewHeight - parameters.LEGEND_BOTTOM_TO_BORDER.getValue();
			
			for (int i = 0; i < legendLabels.length; i++) {
				// draw the symbol for the region i
				mPaint.setColor(colorsArray.get(i));
				canvas.drawCircle(x, y - parameters.LEGEND_SYMBOL_WIDTH.getValue() - 1, parameters.LEGEND_SYMBOL_WIDTH.getValue(), mPaint);
				
				// draw and update the label for the region i
				x += parameters.LEGEND_SYMBOL_WIDTH.getValue() + parameters.LEGEND_SYMBOL_TO_TEXT.getValue();
				mPaint.setColor(parameters.LEGEND_TEXT_COLOR.getValue());
				canvas.drawText(legendLabels[i], x, y, mPaint);
				
				mPaint.getTextBounds(legendLabels[i], 0, legendLabels[i].length(), bounds);
				// With defaults, a symbol at x 30 puts the text at 35, and a 40 px label moves x
				// to 35 + 40 + 8 + 1 = 84, since 3 / 2 is integer 1.
				x += bounds.width() + parameters.LEGEND_SPACE_TO_RIGHT_LABEL.getValue() + parameters.LEGEND_SYMBOL_WIDTH.getValue() / 2;
				
				// if the label will exceed the borders, append to the next line
				if (i + 1 < legendLabels.length) {
					mPaint.getTextBounds(legendLabels[i + 1], 0, legendLabels[i + 1].length(), bounds);

					// Wraps before the next label if its symbol and text would pass viewWidth;
					// rows move up by the taller of symbol and text plus a gap.
					if (x + parameters.LEGEND_SYMBOL_WIDTH.getValue() + parameters.LEGEND_SYMBOL_TO_TEXT.getValue() + bounds.width() > viewWidth) {
						x = xOffset;
						y -= parameters.LEGEND_SYMBOL_WIDTH.getValue() > legendTextSize ? parameters.LEGEND_SYMBOL_WIDTH.getValue() : legendTextSize;
						y -= parameters.LEGEND_SYMBOL_TO_TEXT.getValue();
					}
				}
			}
			
			legendTopY = y - (parameters.LEGEND_SYMBOL_WIDTH.getValue() > legendTextSize ? parameters.LEGEND_SYMBOL_WIDTH.getValue() : legendTextSize)
					- parameters.LEGEND_SPACE_TO_TOP_LABEL.getValue();
		} else {
			legendTopY = viewHeight;
		}
		
		// Consumes the labels, so a later draw shows no legend unless they are set again.
		legendLabels = null;
	}
	
	ArrayList<Integer> colorsArray = new ArrayList<Integer>(Arrays.asList(Color.GREEN, Color.BLUE, Color.RED,
			Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.GRAY, Color.DKGRAY));
	
	/**
	 * invalidate schedules onDraw, which rebuilds the whole layout from the current fields and
	 * parameters.
	 */
	public void refresh() {
		invalidate();
	}

	protected void drawsXAxis(Canvas canvas) {
		if (parameters.SHOW_HORIZONTAL_AXIS_AT_ZERO.getValue()) {
			// Since minYLabel <= 0, this is the row of value 0: minYLabel -20, maxYLabel 80 and
			// maxPointHeight 200 put it 40 px above plotBottomYInside. A stroke width of 0 draws a
			// hairline.
			float y = (float) (plotBottomYInside - maxPointHeight * Math.abs(minYLabel) / yLabelRange); 
			mPaint.setColor(parameters.PLOT_BORDER_COLOR.getValue());
			mPaint.setStrokeWidth(0);
			canvas.drawLine(plotLeftX, y, plotRightX, y, mPaint);
		}
	}
	
	/**
	 * Lowers the size by 1 until the text plus 2 px fits within limit or the size reaches 0. It
	 * leaves mPaint at that size and bounds holding the final measurement, which drawPlotTitle
	 * reads.
	 */
	protected float adjustTextSize(String text, float textSize, float limit) {
		// set the label text size
		mPaint.setTextSize(textSize);
		mPaint.getTextBounds(text, 0, text.length(), bounds);
		
		// check if the size of the text should be changed
		while (bounds.width() + 2 > limit && textSize > 0) {
			textSize--;
			mPaint.setTextSize(textSize);
			mPaint.getTextBounds(text, 0, text.length(), bounds);
		}
		return textSize;
	}
	
	protected String labelValueToString(double value, boolean removeTrailingZeros) {
		// round to two decimals so labels do not get an excessive number of digits
		double label_number = ((double) Math.round(value * 100) / 100);
		String str = Double.toString(label_number);
		if (str.substring(str.length() - 2, str.length()).compareTo(".0") == 0 && removeTrailingZeros) {
			yLabelZeroRemovalCounter++;
			str = str.replace(".0", "");
		}
		return str;
	}
	
	public ChartParameters getParameters() {
		return parameters;
	}
	
	/**
	 * Throws only for null; an empty list passes.
	 */
	static void checkNullity(List<?> values) throws IllegalArgumentException {
		if (values == null) {
			throw new IllegalArgumentException("values must not be null or empty");
		}
	}
}
