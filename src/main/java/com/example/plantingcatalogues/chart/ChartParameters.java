/*
 * Holds the tunable layout distances, colors and switches for the charts, each as a small mutable
 * IntParameter or BoolParameter, so a caller holding the object from getParameters can change a
 * value in place. ChartBaseClass reads getValue during every onDraw, so a change shows on the next
 * draw, for example after refresh. The base class adds distances straight to canvas pixel
 * coordinates without density scaling, unlike the text sizes. Colors are packed ARGB ints from
 * Color.
 */
package com.example.plantingcatalogues.chart;

import android.graphics.Color;

public class ChartParameters {
	/**
	 * A non-static inner class, so each instance belongs to one ChartParameters; its
	 * package-private constructor limits creation to this package, while any holder can read or
	 * set the value.
	 */
	public class IntParameter {
		private int value;
		
		IntParameter(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	}
	
	/**
	 * The same holder as IntParameter, for on/off switches.
	 */
	public class BoolParameter {
		private boolean value;
		
		BoolParameter(boolean value) {
			this.value = value;
		}
		
		public boolean getValue() {
			return value;
		}
		
		public void setValue(boolean value) {
			this.value = value;
		}
	}
	
	// Layout and style parameters shared by all charts
	public IntParameter PLOT_TITLE_TOP_TO_BORDER 	= new IntParameter(5);
	public IntParameter PLOT_TITLE_BOTTOM_TO_PLOT 	= new IntParameter(10);
	public IntParameter PLOT_RIGHT_TO_BORDER 		= new IntParameter(5);
	public IntParameter XTITLE_TOP_TO_XLABEL 		= new IntParameter(5);
	public IntParameter XTITLE_BOTTOM_TO_BORDER 	= new IntParameter(5);
	public IntParameter YTITLE_LEFT_TO_BORDER 		= new IntParameter(7);
	public IntParameter YTITLE_RIGHT_TO_YLABEL 		= new IntParameter(10);
	/**
	 * Also part of plotBottomY, so changing it moves the plot's bottom edge.
	 */
	public IntParameter XLABEL_TO_PLOT 				= new IntParameter(8);
	/**
	 * Also part of plotLeftX and the right edge of the y label text.
	 */
	public IntParameter YLABEL_TO_PLOT 				= new IntParameter(10);
	public IntParameter VERTEX_TO_VERTEX_LABEL 		= new IntParameter(2);
	public IntParameter MIN_VERTEX_LABEL_TO_PLOT 	= new IntParameter(1);
	public BoolParameter SHOW_VERTEX_LABELS			= new BoolParameter(false);
	public BoolParameter SHOW_ALL_LABEL_LINES		= new BoolParameter(false);
	public IntParameter LABEL_LINE_LENGTH			= new IntParameter(5);	
	/**
	 * Width 0 draws label ticks as hairlines.
	 */
	public IntParameter LABEL_LINE_STROKE			= new IntParameter(0);
	/**
	 * Also taken in full from plotWidth and plotHeight, and halved to set plotBottomYInside.
	 */
	public IntParameter PLOT_BORDER_STROKE			= new IntParameter(2);

	public IntParameter TITLE_TEXT_COLOR			= new IntParameter(Color.BLACK);
	public IntParameter LABEL_TEXT_COLOR			= new IntParameter(Color.WHITE);
	public IntParameter VERTEX_LABELS_TEXT_COLOR	= new IntParameter(Color.BLACK);
	public IntParameter PLOT_BORDER_COLOR			= new IntParameter(Color.GRAY);
	public IntParameter PLOT_BACKGROUND_COLOR		= new IntParameter(Color.BLACK);
	public IntParameter BACKGROUND_COLOR			= new IntParameter(Color.WHITE);
	
	public BoolParameter SHOW_BOTTOM_PLOT_BORDER		= new BoolParameter(true);
	public BoolParameter SHOW_TOP_PLOT_BORDER			= new BoolParameter(true);
	public BoolParameter SHOW_LEFT_PLOT_BORDER			= new BoolParameter(true);
	public BoolParameter SHOW_RIGHT_PLOT_BORDER			= new BoolParameter(true);
	/**
	 * Draws a hairline at value 0 across the plot, over its background.
	 */
	public BoolParameter SHOW_HORIZONTAL_AXIS_AT_ZERO	= new BoolParameter(true);
	public BoolParameter SHOW_HORIZONTAL_GRID 			= new BoolParameter(false);
	public BoolParameter SHOW_VERTICAL_GRID 			= new BoolParameter(false);
	/**
	 * Length of each dash and of each gap in both grids.
	 */
	public IntParameter GRID_LINE_LENGTH				= new IntParameter(5);
	
	/**
	 * Takes effect only when legendLabels is also set for that draw.
	 */
	public BoolParameter SHOW_LEGEND					= new BoolParameter(false);
	public IntParameter LEGEND_BOTTOM_TO_BORDER			= new IntParameter(6);
	public IntParameter LEGEND_LEFT_TO_BORDER			= new IntParameter(30);
	/**
	 * Radius of each legend circle, and the row height when larger than the legend text size.
	 */
	public IntParameter LEGEND_SYMBOL_WIDTH				= new IntParameter(3);
	public IntParameter LEGEND_SYMBOL_TO_TEXT			= new IntParameter(2);
	public IntParameter LEGEND_SPACE_TO_RIGHT_LABEL		= new IntParameter(8);
	public IntParameter LEGEND_SPACE_TO_TOP_LABEL		= new IntParameter(4);
	public IntParameter LEGEND_TEXT_COLOR				= new IntParameter(Color.BLACK);
	
	// Bar chart
	public IntParameter BAR_PAD_EACH_SIDE_PERCENT_OF_BARWIDTH = new IntParameter(12);
	public IntParameter BAR_COLOR = new IntParameter(Color.BLUE);
	
	// Box plot
	public IntParameter BOX_PAD_EACH_SIDE_PERCENT_OF_BARWIDTH	= new IntParameter(10);
	public IntParameter BOX_COLOR = new IntParameter(Color.GREEN);
	public IntParameter WHISKER_COLOR = new IntParameter(Color.RED);
	public IntParameter MEDIAN_COLOR = new IntParameter(Color.BLUE);
	public IntParameter MEDIAN_LINE_WIDTH = new IntParameter(3);
	public IntParameter BOX_LINE_WIDTH = new IntParameter(2);
	public IntParameter WHISKER_LINE_WIDTH = new IntParameter(2);
	
	// Line chart
	public IntParameter PLOT_BORDER_TO_POINTS = new IntParameter(10);
	public BoolParameter SHOW_LINE = new BoolParameter(true);
	public IntParameter LINE_WIDTH = new IntParameter(2);
	public BoolParameter SHOW_VERTEX_POINTS = new BoolParameter(true);
	public IntParameter VERTEX_POINT_WIDTH = new IntParameter(3);
	
	// Pie chart
	public IntParameter BORDER_TO_PIE = new IntParameter(30);
	public BoolParameter SHOW_PIE_LABELS = new BoolParameter(true);

}
