/*
 * Builds and shows standard Android alert and progress dialogs, routing their button clicks and
 * cancellations to one DialogCallBack together with a caller-supplied data object. Both methods
 * show the dialog before returning it. A null callback is allowed; nothing is reported in that
 * case.
 */
package com.torvinia.health.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 通用对话框：提示框（按钮下标从 0 起回调）与等待框
 */
public class DialogMaker {

	public interface DialogCallBack {
		/** 点了第 position 个按钮 */
		void onButtonClicked(Dialog dialog, int position, Object data);

		/** 对话框被取消 */
		void onCancelDialog(Dialog dialog, Object data);
	}

	/** 提示框：最多三个按钮，依次为确定、取消、中间按钮的位置 */
	public static Dialog showCommonAlertDialog(Context context, String title, String msg, String[] buttons,
			final DialogCallBack callBack, boolean cancelable, boolean canceledOnTouchOutside, final Object data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
		// The click and cancel listeners are written before create() makes the dialog, so they
		// read it through this one-element array, which is filled in just before show().
		final AlertDialog[] holder = new AlertDialog[1];
		if (buttons != null) {
			if (buttons.length > 0) {
				// Buttons go in the order positive, negative, neutral and are reported as
				// positions 0, 1 and 2. Entries past the third are ignored.
				builder.setPositiveButton(buttons[0], (d, w) -> callBack(callBack, holder[0], 0, data));
			}
			if (buttons.length > 1) {
				builder.setNegativeButton(buttons[1], (d, w) -> callBack(callBack, holder[0], 1, data));
			}
			if (buttons.length > 2) {
				builder.setNeutralButton(buttons[2], (d, w) -> callBack(callBack, holder[0], 2, data));
			}
		}
		// Runs on cancellation, such as the back key when cancelable. Button clicks reach
		// onButtonClicked instead.
		builder.setOnCancelListener(d -> {
			if (callBack != null) {
				callBack.onCancelDialog(holder[0], data);
			}
		});
		holder[0] = builder.create();
		holder[0].setCanceledOnTouchOutside(canceledOnTouchOutside);
		holder[0].show();
		return holder[0];
	}

	private static void callBack(DialogCallBack callBack, Dialog dialog, int position, Object data) {
		if (callBack != null) {
			callBack.onButtonClicked(dialog, position, data);
		}
	}

	/** 等待框 */
	public static Dialog showCommenWaitDialog(Context context, String msg, final DialogCallBack callBack,
			boolean cancelable, final Object data) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(d -> {
			if (callBack != null) {
				callBack.onCancelDialog(dialog, data);
			}
		});
		dialog.show();
		return dialog;
	}
}
