/*
 * Static wrappers around the system InputMethodManager show or hide the soft keyboard for an
 * EditText, and report whether input looks active in an Activity's window.
 */
package com.telmeno.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
	/**
	 * Hiding uses the field's window token, so the field must be attached to a window for the call
	 * to act.
	 */
	public static void closeKeyboard(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	
	/**
	 * Returns false before the window has a decor view. Otherwise it needs both an active input
	 * method and a focused view, so it reflects focus rather than measuring whether the keyboard
	 * is on screen.
	 */
	public static boolean isSoftInputShow(Activity mActivity) {
		View view = mActivity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			return imm.isActive()&&mActivity.getWindow().getCurrentFocus()!=null;
		}
		return false;
	}

	public static void openKeyboard(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
