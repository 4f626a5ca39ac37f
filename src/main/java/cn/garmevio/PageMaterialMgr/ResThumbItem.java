/*
 * Stacks the views of one thumbnail cell: a white panel, a centre-cropped image inset inside it, a
 * downloaded badge at top right, a check mark at bottom right and a centred progress bar inflated
 * from a layout. setStatus maps a ResBase download status onto the visibility of badge, check mark
 * and progress bar. setChecked and isChecked keep the selection in mSelected so that setStatus can
 * restore the check mark.
 */
package cn.garmevio.PageMaterialMgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.R;

/**
 * 缩略图容器
 */
public class ResThumbItem extends RelativeLayout{
	/**缩略图项*/
	private ImageView mImage;
	/**是否已下载*/
	private ImageView mIsDownload;
	/**标识是否已勾中*/
	private ImageView mIvSelected;
	/**
	 * Selection is stored apart from mIvSelected's visibility, because setStatus hides the mark
	 * for the known statuses.
	 */
	private boolean mSelected = false;
	/**进度条*/
	private ProgressBar mProgressBar;
	private RelativeLayout mRelative;
	public ResThumbItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public ResThumbItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
		}

	public ResThumbItem(Context context) {
		super(context);
		initialize(context);
	}

	public void initialize(Context context){
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);	
		lp.setMargins(10, 0, 10, 5);
		mRelative = new RelativeLayout(context);
		mRelative.setBackgroundColor(Color.WHITE);
		addView(mRelative,lp);
		
		LayoutParams imageParams = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The image margins exceed the panel's by 3 on each side (13-10, 3-0, 13-10, 8-5), leaving
		// a 3-pixel white border; the image is added after the panel, so it draws on top.
		imageParams.setMargins(13, 3, 13, 8);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mImage,imageParams);
		mImage.setId(1);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top 3 and right 13 match the image's margins, placing the badge on the image's top-right
		// corner.
		params.setMargins(0, 3, 13, 0);
		mIsDownload = new ImageView(context);
		mIsDownload.setImageResource(R.drawable.frameupdate_downloaded_icon);
		addView(mIsDownload,params);
		mIsDownload.setClickable(false);
		mIsDownload.setVisibility(View.GONE);
		
		
		LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mIvSelected = new ImageView(context);
		addView(mIvSelected,p2);
		mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
		mIvSelected.setClickable(false);
		mIvSelected.setVisibility(View.GONE);
		mIvSelected.setId(2);
		
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater != null){
			View dialog = inflater.inflate(R.layout.materialmgr_progressbar, null);
			addView(dialog, lp2);
			// findViewById searches this view's children, so it finds the progress bar inside the
			// layout just added.
			mProgressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		}
	}
	
	public void setStatus(int status){
		// Each call first hides the check mark and progress bar, so only the matching case shows
		// them again; WAIT and FAIL leave the badge unchanged.
		mIvSelected.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		switch(status){
		case ResBase.STATUS_WAIT:
			
			break;
		case ResBase.STATUS_LOADING://正在下载
			// INVISIBLE keeps the badge's layout space while loading; the default branch treats
			// any non-GONE badge as needing to be hidden.
			mIsDownload.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case ResBase.STATUS_OK://下载完成
			mIsDownload.setVisibility(View.VISIBLE);
			break;
		case ResBase.STATUS_FAIL:
			
			break;
		default:
			// A status outside the four known values shows the check mark again if selected and
			// hides the badge.
			if(mSelected)
				mIvSelected.setVisibility(View.VISIBLE);
			if(mIsDownload.getVisibility() != View.GONE){
				mIsDownload.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	public void setProgress(int p){
		mProgressBar.setProgress(p);
	}
	
	public void setImageBitmap(Bitmap bmp){
		mImage.setImageBitmap(bmp);
	}
	
	public void setChecked(boolean checked){
		mSelected = checked;
		mIvSelected.setVisibility(checked ? View.VISIBLE : View.GONE);
	}
	
	public boolean isChecked(){
		return mSelected;
	}
}
