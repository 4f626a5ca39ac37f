/*
 * Shows a fixed-size completion dialog whose content is a PatchFinishLayout, and turns its button
 * actions and any cancel into calls on OnDialogFinishListener. The layout keeps a back reference
 * in mDialog and calls onClose, onSetting or onOk, each of which notifies the listener, if set,
 * and then dismisses. dismiss and cancel clear the link in both directions, so the content view
 * can't call this dialog afterwards.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Utils;

public class PatchFinishDialog extends Dialog {

	public interface OnDialogFinishListener {
		public abstract void onDialogCancel();
		public abstract void onDialogToSetting();
		public abstract void onDialogOk();
	}

	//引用
	public OnDialogFinishListener mListener = null;
	//自有变量
	public PatchFinishLayout mContentView;
	
	public PatchFinishDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        initialize(context);
	}
	
	public PatchFinishDialog(Context context, int theme) {
		super(context, theme);
        initialize(context);
	}
	
	public PatchFinishDialog(Context context) {
		super(context);
        initialize(context);
	}
	
	/**
	 * The content is sized 437 by 210 through Utils.getRealPixel, and the back reference is set
	 * before any button can be pressed.
	 */
	protected void initialize(Context context) {
		RelativeLayout.LayoutParams FPm = new RelativeLayout.LayoutParams(
				Utils.getRealPixel(437), Utils.getRealPixel(210));
		mContentView = new PatchFinishLayout(context);
		mContentView.mDialog = this;
		// A cancel from outside the buttons, such as the back key, is reported as onDialogCancel,
		// the same as the close action.
		this.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(mListener != null) {
					mListener.onDialogCancel();
				}
				dismiss();
			}
		});
		setContentView(mContentView, FPm);
	}

	public void setOnStartPicDialogListener(OnDialogFinishListener listener) {
		mListener = listener;
	}
	
	public void onClose() {
		if(mListener != null) {
			mListener.onDialogCancel();
		}
		this.dismiss();
	}

	public void onSetting() {
		if(mListener != null) {
			mListener.onDialogToSetting();
		}
		this.dismiss();
	}

	public void onOk() {
		if(mListener != null) {
			mListener.onDialogOk();
		}
		this.dismiss();
	}

	@Override
	public void cancel() {
		if(mContentView != null) {
			mContentView.mDialog = null;
			mContentView = null;
		}
		super.cancel();
	}

	/**
	 * Drops the link before the base class runs, so calls made while closing find mContentView
	 * null.
	 */
	@Override
	public void dismiss() {
		if(mContentView != null) {
			mContentView.mDialog = null;
			mContentView = null;
		}
		super.dismiss();
	}
}
