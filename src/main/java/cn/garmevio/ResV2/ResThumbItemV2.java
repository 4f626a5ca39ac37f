/*
 * Draws one resource thumbnail as stacked layers: a 90 by 90 frame, an inset 80 by 80 image, a
 * selection tick, a translucent progress overlay holding a centered text and an inflated progress
 * bar, and a downloaded badge. Views added later draw on top, so the badge covers the overlay,
 * which covers the tick and the image. setStatus chooses which overlays show for a download
 * status, and setChecked shows or hides the tick. The selection and title are stored so the
 * default status case can put them back.
 */
package cn.garmevio.ResV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class ResThumbItemV2 extends RelativeLayout
{
	private ImageView mImage;
	private ImageView mIvSelected;
	private RelativeLayout mProgressView;
	private boolean mSelected = false;
	private TextView mTxView;
	private ProgressBar mProgressBar;
	private String mTitle;
	private final int ITEM_SIZE = 100;
	private ImageView mDownloadedIcon;
	
	public ResThumbItemV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	
	public ResThumbItemV2(Context context)
	{
		super(context);
		initialize(context);
	}
	
	public ResThumbItemV2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	public void initialize(Context context)
	{
		LayoutParams params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
		ImageView bk = new ImageView(context);
		bk.setImageResource(R.drawable.frameupdate_icon_bk);
		this.addView(bk, params);
		
		params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		// Margins of 5 on each side center the image in the frame: 5 + 80 + 5 = 90.
		params.leftMargin = Utils.getRealPixel(5);
		params.topMargin = Utils.getRealPixel(5);
		mImage = new ImageView(context);
		this.addView(mImage, params);
		mImage.setId(1);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mIvSelected = new ImageView(context);
		this.addView(mIvSelected, params);
		mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
		mIvSelected.setClickable(false);
		mIvSelected.setVisibility(GONE);
		mIvSelected.setId(2);
		
		params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		params.leftMargin = Utils.getRealPixel(5);
		params.topMargin = Utils.getRealPixel(5);
		mProgressView = new RelativeLayout(context);
		this.addView(mProgressView, params);
		mProgressView.setVisibility(GONE);
		// Alpha 0x80 is 128 of 255, so the thumbnail shows through at about half strength.
		mProgressView.setBackgroundColor(0x80FFFFFF);
		
		params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
		mDownloadedIcon = new ImageView(context);
		mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
		this.addView(mDownloadedIcon, params);
		mDownloadedIcon.setVisibility(GONE);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxView = new TextView(context);
		mTxView.setTextSize(10);
		// The text sits inside the overlay and shows either the title or the failure message.
		mProgressView.addView(mTxView, params);
		mTxView.setId(3);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflate != null)
		{
			View mView = inflate.inflate(R.layout.materialmgr_progressbar, null);
			mProgressView.addView(mView, params);
		
			// The search runs from this view after the inflated layout is attached. If no inflater
			// is returned, mProgressBar stays null, and setProgress or the wait, loading and fail
			// statuses would throw NullPointerException.
			mProgressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		}
	}
	
	public void setTitile(String name)
	{
		// The title is kept so the default status case can restore it after a failure message has
		// replaced the text.
		mTitle = name;
		mTxView.setText(name);
	}
	
	public void setStatus(int status)
	{
		// The tick is hidden first; only the default case can show it again, and then only from
		// mSelected.
		mIvSelected.setVisibility(GONE);
		switch(status)
		{
		// Wait and loading look the same: the overlay shows the spinner-style bar with the text
		// hidden.
		case ResBaseV2.STATUS_WAIT:
			mTxView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.VISIBLE);
			mDownloadedIcon.setVisibility(GONE);
			break;
		case ResBaseV2.STATUS_LOADING:
			mTxView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.VISIBLE);
			mDownloadedIcon.setVisibility(GONE);
			break;
		case ResBaseV2.STATUS_OK:
			// downloaded
			mTxView.setVisibility(View.GONE);
			mProgressView.setVisibility(View.GONE);
			mDownloadedIcon.setVisibility(VISIBLE);
			break;
		case ResBaseV2.STATUS_FAIL:
			// download failed
			mProgressView.setVisibility(View.VISIBLE);
			mTxView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mDownloadedIcon.setVisibility(GONE);
			mTxView.setText(R.string.download_failed);
			break;
		// Any other status value leaves the overlay and badge visibility unchanged and only resets
		// the text and tick. For example, after a failure the text returns to the stored title, or
		// to an empty string if none was set.
		default:
			if(mTitle != null)mTxView.setText(mTitle);
			else mTxView.setText("");
			if(mSelected) mIvSelected.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void setProgress(int progress)
	{
		// The value is read against the inflated bar's own maximum.
		mProgressBar.setProgress(progress);
	}
	
	public void setImageBitmap(Bitmap bmp)
	{
		mImage.setImageBitmap(bmp);
	}
	
	public void setChecked(boolean checked)
	{
		mSelected = checked;
		mIvSelected.setVisibility(checked ? View.VISIBLE : View.GONE);
		// Checking or unchecking also hides the progress overlay and the downloaded badge.
		mProgressView.setVisibility(View.GONE);
		mDownloadedIcon.setVisibility(GONE);
	}
	
	public boolean isChecked()
	{
		return mSelected;
	}
	
}
