/*
 * Shows a fixed-size dialog whose content is a PatchPicStartLayout, and passes the user's choices
 * to OnStartPicDialogListener. While the dialog is alive the caller hands over a picture path and
 * the current degree through setPatchPicPath. The layout then calls onClose, onDisAgree or onAgree
 * with a degree through its mDialog back reference. Closing and agreeing dismiss the dialog, while
 * disagreeing only notifies.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Utils;

public class PatchPicStartDialog extends Dialog {

	public interface OnStartPicDialogListener {
		public abstract void onMatchCancel();
		public abstract void onMatchAgree(int degree);
		public abstract void onMatchDisAgree();
	}

	//引用
	public OnStartPicDialogListener mListener = null;
	//自有变量
	public PatchPicStartLayout mContentView;
	
	public PatchPicStartDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        initialize(context);
	}
	
	public PatchPicStartDialog(Context context, int theme) {
		super(context, theme);
        initialize(context);
	}
	
	public PatchPicStartDialog(Context context) {
		super(context);
        initialize(context);
	}
	
	/**
	 * Sized 437 by 460 through Utils.getRealPixel, taller than the finish dialog.
	 */
	protected void initialize(Context context) {
		RelativeLayout.LayoutParams FPm = new RelativeLayout.LayoutParams(
				Utils.getRealPixel(437), Utils.getRealPixel(460));
		mContentView = new PatchPicStartLayout(context);
		mContentView.mDialog = this;
		// A cancel such as the back key reports onMatchCancel, the same as the close action.
		this.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(mListener != null) {
					mListener.onMatchCancel();
				}
				dismiss();
			}
		});
		setContentView(mContentView, FPm);
	}

	/**
	 * Does nothing once the dialog has been dismissed or cancelled, since both clear mContentView.
	 */
	public void setPatchPicPath(String strPath, int curDegree) {
		if(mContentView != null) {
			mContentView.setPicPath(strPath, curDegree);
		}
	}

	public void setOnStartPicDialogListener(OnStartPicDialogListener listener) {
		mListener = listener;
	}
	
	public void onClose() {
		if(mListener != null) {
			mListener.onMatchCancel();
		}
		this.dismiss();
	}

	/**
	 * Unlike the other two actions this does not dismiss, so the dialog stays open after a
	 * disagree.
	 */
	public void onDisAgree() {
		if(mListener != null) {
			mListener.onMatchDisAgree();
		}
	}

	public void onAgree(int degree) {
		if(mListener != null) {
			mListener.onMatchAgree(degree);
		}
		this.dismiss();
	}

	/**
	 * Clears the link in both directions before the base class closes the dialog.
	 */
	@Override
	public void cancel() {
		if(mContentView != null) {
			mContentView.mDialog = null;
			mContentView = null;
		}
		super.cancel();
	}

	@Override
	public void dismiss() {
		if(mContentView != null) {
			mContentView.mDialog = null;
			mContentView = null;
		}
		super.dismiss();
	}
}
