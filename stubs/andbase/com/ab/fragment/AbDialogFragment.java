// Stand-in for AndBase's AbDialogFragment: a DialogFragment that calls its load listener once it has started.
package com.ab.fragment;

import android.app.DialogFragment;

public class AbDialogFragment extends DialogFragment {

	public interface AbDialogOnLoadListener {
		void onLoad();
	}

	private AbDialogOnLoadListener onLoadListener;
	private boolean loaded;

	public void setAbDialogOnLoadListener(AbDialogOnLoadListener listener) {
		this.onLoadListener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!loaded && onLoadListener != null) {
			loaded = true;
			onLoadListener.onLoad();
		}
	}
}
