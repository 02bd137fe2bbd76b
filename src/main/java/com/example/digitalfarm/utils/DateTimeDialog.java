/*
 * Each time hideOrShow opens the dialog, it builds a DatePicker above a 24-hour TimePicker, preset
 * to initDate or the current time. The positive button rebuilds a Date from both pickers and
 * passes it to the listener with the flag from the call that opened the dialog, so one instance
 * can serve several fields told apart by that flag. A call while the dialog is showing only closes
 * it.
 */
package com.example.digitalfarm.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择框：确定后把选中的时间连同打开时的标志交给监听者。
 */
public class DateTimeDialog {

	/**
	 * 选择日期时间的回调，flag 为 hideOrShow 传入的标志
	 */
	public interface MyOnDateSetListener {
		void onDateSet(Date date, int flag);
	}

	private Context context;
	private Date initDate;
	private MyOnDateSetListener listener;
	private AlertDialog dialog;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private int flag;

	/**
	 * @param initDate 打开时显示的时间，null 为当前时间
	 */
	public DateTimeDialog(Context context, Date initDate, MyOnDateSetListener listener) {
		this.context = context;
		this.initDate = initDate;
		this.listener = listener;
	}

	/**
	 * 显示（已显示时关闭）选择框
	 */
	public void hideOrShow(int flag) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return;
		}
		// The flag is kept on the instance because the button handler reads it later; it holds the
		// value from the call that opened the dialog.
		this.flag = flag;
		Calendar c = Calendar.getInstance();
		if (initDate != null) {
			c.setTime(initDate);
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		dialog = new AlertDialog.Builder(context)
				.setTitle("设置时间")
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Calendar set = Calendar.getInstance();
						// clear zeroes every field first, so seconds and milliseconds are 0 rather
						// than taken from the current time; picking 14:05 gives exactly
						// 14:05:00.000. getMonth is zero-based like Calendar.MONTH, so it is
						// passed in unchanged.
						set.clear();
						set.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						listener.onDateSet(set.getTime(), DateTimeDialog.this.flag);
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
	}
}
