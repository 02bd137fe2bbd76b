// Stand-in for AndBase's AbWheelUtil: fills three AbWheelViews (day of the year, hour, minute); OK writes the
// chosen "yyyy-MM-dd HH:mm" into the target TextView; OK and Cancel close the AbDialogUtil dialog.
package com.ab.view.wheel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AbWheelUtil {

	/** With initStart the wheels start at the current time, else at the given year, month, day, hour and minute. */
	public static void initWheelTimePicker(final AbActivity activity, final TextView target,
			final AbWheelView monthDayView, final AbWheelView hourView, final AbWheelView minuteView,
			Button okButton, Button cancelButton, int year, int month, int day, int hour, int minute,
			boolean initStart) {
		final Calendar start = Calendar.getInstance();
		if (!initStart) {
			start.set(year, month - 1, day, hour, minute);
		}
		final int startYear = start.get(Calendar.YEAR);
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(startYear, Calendar.JANUARY, 1);
		List<String> days = new ArrayList<String>();
		while (c.get(Calendar.YEAR) == startYear) {
			days.add(dayFormat.format(c.getTime()));
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		monthDayView.setItems(days, start.get(Calendar.DAY_OF_YEAR) - 1);
		hourView.setItems(numbers(24), start.get(Calendar.HOUR_OF_DAY));
		minuteView.setItems(numbers(60), start.get(Calendar.MINUTE));

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar chosen = Calendar.getInstance();
				chosen.clear();
				chosen.set(Calendar.YEAR, startYear);
				chosen.set(Calendar.DAY_OF_YEAR, monthDayView.getCurrentItem() + 1);
				chosen.set(Calendar.HOUR_OF_DAY, hourView.getCurrentItem());
				chosen.set(Calendar.MINUTE, minuteView.getCurrentItem());
				target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(chosen.getTime()));
				AbDialogUtil.removeDialog(activity);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(activity);
			}
		});
	}

	private static List<String> numbers(int count) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(String.format(Locale.CHINA, "%02d", i));
		}
		return list;
	}
}
