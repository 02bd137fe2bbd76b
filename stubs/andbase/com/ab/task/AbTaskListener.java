// Stand-in for AndBase's AbTaskListener: get() runs off the UI thread, then update() on it.
package com.ab.task;

public abstract class AbTaskListener {

	public void get() {
	}

	public void update() {
	}
}
