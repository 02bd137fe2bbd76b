/*
 * A Handler bound to the given Looper that runs the base handling and then passes each message to
 * the IHandler callback. With no callback set, messages are ignored.
 */
package com.example.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息交给设置的IHandler处理的Handler
 */
public class UIHandler extends Handler {

	private IHandler handler;

	public UIHandler(Looper looper) {
		super(looper);
	}

	public void setHandler(IHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (handler != null) {
			handler.handleMessage(msg);
		}
	}

	public interface IHandler {
		void handleMessage(Message msg);
	}
}
