// Stand-in for AndBase's AbLoadDialogFragment: a "loading" ProgressDialog in a fragment; loadFinish() closes it.
package com.ab.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public class AbLoadDialogFragment extends AbDialogFragment {

	public static AbLoadDialogFragment newInstance(int indeterminateDrawable, String message) {
		AbLoadDialogFragment fragment = new AbLoadDialogFragment();
		Bundle args = new Bundle();
		args.putInt("drawable", indeterminateDrawable);
		args.putString("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		int drawable = getArguments().getInt("drawable");
		if (drawable != 0) {
			dialog.setIndeterminateDrawable(getResources().getDrawable(drawable));
		}
		dialog.setMessage(getArguments().getString("message"));
		return dialog;
	}

	public void loadFinish() {
		dismissAllowingStateLoss();
	}
}
