/*
 * Text view that shows "跳过 N" and counts down from 3 after start() is called. The listener is told
 * when counting starts and when it ends, and the timer is cancelled when the view is detached.
 */
package com.example.intelligentagriculture.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 欢迎页右上角的倒计时控件：显示"跳过 N"，计时结束时通知监听者
 */
public class CountDownView extends TextView {

	private static final int COUNT_SECONDS = 3; // 倒计时秒数

	private CountDownTimer timer;
	private CountDownTimerListener listener;

	public CountDownView(Context context) {
		super(context);
		// Shows the full count before start is called.
		showSeconds(COUNT_SECONDS);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showSeconds(COUNT_SECONDS);
	}

	public void setCountDownTimerListener(CountDownTimerListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始倒计时；再次调用时重新计时
	 */
	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		showSeconds(COUNT_SECONDS);
		if (listener != null) {
			listener.onStartCount();
		}
		timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up, so 2400 ms left shows 3 and 1001 ms left shows 2.
				showSeconds((int) ((millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				// The last tick may have shown 1, so the count is set to 0 explicitly when it
				// ends.
				showSeconds(0);
				if (listener != null) {
					listener.onFinishCount();
				}
			}
		};
		timer.start();
	}

	private void showSeconds(int seconds) {
		setText("跳过 " + seconds);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling here means onFinish cannot call the listener after the view has left the
		// window.
		if (timer != null) {
			timer.cancel();
		}
	}

	public interface CountDownTimerListener {
		void onStartCount();

		void onFinishCount();
	}
}
