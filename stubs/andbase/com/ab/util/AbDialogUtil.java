// Stand-in for AndBase's AbDialogUtil: progress and load dialogs through Android's ProgressDialog and DialogFragment,
// one per context, removed by removeDialog.
package com.ab.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;

import com.ab.fragment.AbLoadDialogFragment;

import java.util.Map;
import java.util.WeakHashMap;

public class AbDialogUtil {

	private static final Map<Context, Object> SHOWING = new WeakHashMap<Context, Object>();

	public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
		removeDialog(context);
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		if (indeterminateDrawable != 0) {
			dialog.setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawable));
		}
		dialog.setMessage(message);
		dialog.show();
		SHOWING.put(context, dialog);
	}

	public static AbLoadDialogFragment showLoadDialog(Context context, int indeterminateDrawable, String message) {
		removeDialog(context);
		AbLoadDialogFragment fragment = AbLoadDialogFragment.newInstance(indeterminateDrawable, message);
		fragment.show(((Activity) context).getFragmentManager(), "AbLoadDialog");
		SHOWING.put(context, fragment);
		return fragment;
	}

	public static void removeDialog(Context context) {
		Object shown = SHOWING.remove(context);
		if (shown instanceof ProgressDialog) {
			((ProgressDialog) shown).dismiss();
		} else if (shown instanceof DialogFragment) {
			((DialogFragment) shown).dismissAllowingStateLoss();
		}
	}
}
