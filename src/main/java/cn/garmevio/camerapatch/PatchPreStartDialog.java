/*
 * Shows a PatchPreStartLayout in a dialog sized 437 by 240 scaled pixels and forwards its three
 * buttons to an optional OnStartPreDialogListener. Close, agree and a back-key cancel each notify
 * the listener and then dismiss. Disagree only notifies and leaves the dialog open. cancel and
 * dismiss break the link between the dialog and the layout in both directions.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Utils;

public class PatchPreStartDialog extends Dialog {
	public OnStartPreDialogListener mListener = null;
	public PatchPreStartLayout mContentView;
	
	public PatchPreStartDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initialize(context);
	}
	
	public PatchPreStartDialog(Context context, int theme) {
		super(context, theme);
		initialize(context);
	}
	
	public PatchPreStartDialog(Context context) {
		super(context);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		// These params size the content view passed to setContentView.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel(437), Utils.getRealPixel(240));
		mContentView = new PatchPreStartLayout(context);
		// The layout's click listener calls back through this reference.
		mContentView.mDialog = this;
		// A cancel, for example from the back key, is reported as onMatchCancel, the same as the
		// close button.
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(mListener != null) mListener.onMatchCancel();
				dismiss();
			}
		});
		setContentView(mContentView,rlp);
	}
	
	public void setOnStartPreDialogListener(OnStartPreDialogListener listener) {
		mListener = listener;
	}
	
	public static interface OnStartPreDialogListener{
		void onMatchCancel();
		void onMatchDisAgree();
		void onMatchAgree();
	}
	
	public void onClose(){
		if(mListener != null) mListener.onMatchCancel();
		dismiss();
	}
	
	/**
	 * There is no dismiss here, so the dialog stays open for the caller to handle.
	 */
	public void onDisAgree(){
		if(mListener != null) mListener.onMatchDisAgree();
	}
	
	public void onAgree(){
		if(mListener != null) mListener.onMatchAgree();
		dismiss();
	}
	

	@Override
	public void cancel() {
		// The null check makes a second pass harmless. Dialog.cancel also dismisses, so this
		// override's work can run twice in one cancel.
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
