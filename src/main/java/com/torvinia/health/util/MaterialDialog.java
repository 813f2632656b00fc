/*
 * Fluent wrapper around AlertDialog.Builder that keeps the button click listeners aside and
 * attaches them to the real buttons after show(). Attaching them this way replaces the dialog's
 * default click handling, which would otherwise close the dialog. All settings sit in the builder
 * and fields, so they must be made before show(). Each show() builds a fresh dialog, and dismiss()
 * acts on the last one built.
 */
package com.torvinia.health.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 提示框：标题、内容、确定与取消按钮（点按钮执行给定的监听，不自动关闭）
 */
public class MaterialDialog {
	private final AlertDialog.Builder builder;
	private AlertDialog dialog;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	private boolean canceledOnTouchOutside;

	public MaterialDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public MaterialDialog setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public MaterialDialog setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
		// The builder gets a null listener only so that the button exists; the real listener is
		// bound in show().
		builder.setPositiveButton(text, null);
		positiveListener = listener;
		return this;
	}

	public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
		builder.setNegativeButton(text, null);
		negativeListener = listener;
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
		return this;
	}

	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		builder.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// One flag controls both outside touches and the back key.
		dialog.setCancelable(canceledOnTouchOutside);
		dialog.show();
		// getButton returns the buttons only after the dialog has been shown, so binding must
		// follow dialog.show().
		bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
		bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
	}

	private static void bind(Button button, View.OnClickListener listener) {
		if (button != null && listener != null) {
			button.setOnClickListener(listener);
		}
	}

	/**
	 * Does nothing if show() has never been called.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
