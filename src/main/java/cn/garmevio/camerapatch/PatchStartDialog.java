/*
 * Shows a PatchStartLayout in a dialog sized 437 by 360 scaled pixels and forwards its results to
 * an optional OnDialogStartListener. onClose, onOk and a back-key cancel each notify the listener
 * and then dismiss. cancel and dismiss clear the layout's dialog reference and drop the dialog's
 * own reference to the layout.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Utils;

public class PatchStartDialog extends Dialog {
	public OnDialogStartListener mListener = null;
	public PatchStartLayout mContentView;
	
	public PatchStartDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initialize(context);
	}
	
	public PatchStartDialog(Context context, int theme) {
		super(context, theme);
		initialize(context);
	}
	
	public PatchStartDialog(Context context) {
		super(context);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		// These params size the content view passed to setContentView.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel(437), Utils.getRealPixel(360));
		mContentView = new PatchStartLayout(context);
		mContentView.mDialog = this;
		// A cancel, for example from the back key, reports onDialogCancel, the same as onClose.
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(mListener!=null) mListener.onDialogCancel();
				dismiss();
			}
		});
		setContentView(mContentView,rlp);
	}
	
	public void setOnStartPatchDialogListener(OnDialogStartListener listener) {
		mListener = listener;
	}
	
	public static interface OnDialogStartListener{
		void onDialogCancel();
		void onDialogOk();
	}
	
	public void onClose(){
		if(mListener!=null) mListener.onDialogCancel();
		dismiss();
	}
	
	public void onOk(){
		if(mListener!=null) mListener.onDialogOk();
		dismiss();
	}
	
	@Override
	public void cancel() {
		// The null check makes repeated calls harmless; Dialog.cancel also dismisses, so this runs
		// again through dismiss.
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
