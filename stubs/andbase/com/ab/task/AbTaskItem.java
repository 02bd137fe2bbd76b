// Stand-in for AndBase's AbTaskItem: one job of an AbTaskQueue.
package com.ab.task;

public class AbTaskItem {

	private AbTaskListener listener;

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}

	public AbTaskListener getListener() {
		return listener;
	}
}
