/*
 * A list row for the app market, with the app icon on a framed background at left, the name and
 * description stacked to its right, and a split line across the bottom. initItem binds an
 * AppItemInfo to the row. It reuses an icon from AppMarketCache if one matches the URL; otherwise
 * it clears the icon, queues a download on the current category's queue and starts an async
 * loader. Tapping the row asks for confirmation, and confirming opens the item's download URL with
 * an ACTION_VIEW intent and records a usage count.
 */
package cn.garmevio.AppMarket;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.AsynImageInfo;
import cn.garmevio.PickImages.CacheImages;

public class AppItemLayout extends RelativeLayout{
	public AppItemLayout(Context context) {
		super(context);
		initLayout(context);
	}
	
	/**
	 * These ids only need to be unique within this row; the RIGHT_OF, BELOW and ALIGN_LEFT rules
	 * look them up at layout time, so calling setId after addView is still in time.
	 */
	private static final int ID_MAIN_LAYOUT = 15;
	private static final int ID_LEFT_LAYOUT= 12;
	private static final int ID_IMG_THUMBNAIL = 11;
	private static final int ID_TXT_APP_NAME = 13;
	private static final int ID_TXT_APP_DESCRIBE = 14;
	public RoundedThumb mImgAppIcon;
	public TextView mTxtAppName;
	public TextView mTxtAppDescribe;
	public AppItemInfo curItem;
	
	public void initLayout(Context context){
		RelativeLayout mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.setMargins(0, Utils.getRealPixel2(17), 0, 0);
		addView(mainLayout, relativeParams);
		mainLayout.setId(ID_MAIN_LAYOUT);

		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(82),Utils.getRealPixel2(82));
		relativeParams1.addRule(ALIGN_PARENT_LEFT);
		relativeParams1.addRule(ALIGN_PARENT_TOP);
		relativeParams1.setMargins(Utils.getRealPixel2(28), Utils.getRealPixel2(5), Utils.getRealPixel2(10), 0);
		FrameLayout leftFLayout = new FrameLayout(context);
		leftFLayout.setBackgroundResource(R.drawable.appmarket_iocn_bk);
		mainLayout.addView(leftFLayout,relativeParams1);
		leftFLayout.setId(ID_LEFT_LAYOUT);
		
		FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams.gravity =Gravity.CENTER;
		mImgAppIcon = new RoundedThumb(context);
		mImgAppIcon.setId(ID_IMG_THUMBNAIL);
		leftFLayout.addView(mImgAppIcon, mFrameParams);
		
		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The text column sits to the right of the icon frame and takes the remaining width.
		relativeParams2.addRule(RelativeLayout.RIGHT_OF, ID_LEFT_LAYOUT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams2.setMargins(Utils.getRealPixel2(15), 0, 0, 0);
		RelativeLayout rightRLayout = new RelativeLayout(context);
		mainLayout.addView(rightRLayout,relativeParams2);
		
		RelativeLayout.LayoutParams mRelatvieParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelatvieParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRelatvieParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTxtAppName = new TextView(context);
		mTxtAppName.setTextColor(0xff7f7b6f);
		mTxtAppName.setTextSize(20);
		mTxtAppName.setId(ID_TXT_APP_NAME);
		rightRLayout.addView(mTxtAppName,mRelatvieParams);
		
		RelativeLayout.LayoutParams mRelatvieParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The description sits under the name and lines up with its left edge.
		mRelatvieParams1.addRule(RelativeLayout.BELOW, ID_TXT_APP_NAME);
		mRelatvieParams1.addRule(RelativeLayout.ALIGN_LEFT, ID_TXT_APP_NAME);
		mRelatvieParams1.setMargins(0, Utils.getRealPixel2(4), Utils.getRealPixel2(5), 0);
		mTxtAppDescribe = new TextView(context);
		mTxtAppDescribe.setTextColor(0xff999999);
		mTxtAppDescribe.setId(ID_TXT_APP_DESCRIBE);
		rightRLayout.addView(mTxtAppDescribe,mRelatvieParams1);
		
		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The split line is placed below the whole main layout, so it spans the full row under
		// both columns.
		relativeParams3.addRule(BELOW, ID_MAIN_LAYOUT);
		ImageView mImgSplitLine = new ImageView(context);	
		relativeParams3.setMargins(0, Utils.getRealPixel2(22), 0, 0);
		mImgSplitLine.setImageResource(R.drawable.appmarket_item_split_line);
		mImgSplitLine.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImgSplitLine,relativeParams3);
	}	
	public void initItem(AppItemInfo item,int position){
		// curItem is a field, and the click listeners read it when clicked, so a row that is bound
		// again acts on the latest item.
		curItem = item;
		mTxtAppName.setText(curItem.getAppName());
		mTxtAppDescribe.setText(curItem.getAppDescribe());
		// The lookup matches URLs ignoring case and returns null when none match.
		Bitmap bm = AppMarketCache.getCurAppIcon(curItem.getAppIconUrl());	
		if(bm!=null){
			mImgAppIcon.setImageBitmap(bm);
		}else{	
			// Clearing first stops a reused row from showing the previous item's icon while the
			// new one loads.
			mImgAppIcon.setImageBitmap(null);
			// The queue comes from AppMarketCache.curApps, so the request goes to whichever
			// category is shown now.
			AppMarketCache.getCurQueue().addItem(new AsynImageInfo(curItem.getAppFileId(), curItem.getAppIconUrl(), null, null));		
			// The page's own loader is the one that hands the icons back to the page.
			(AppMarketPage2.mAsynImageLoader != null ? AppMarketPage2.mAsynImageLoader : CacheImages.getAsynImageLoaderInstance()).loadImage(15);
		}
		// A fresh listener replaces the old one on every bind.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An item with no download URL makes the tap do nothing.
				if(curItem.getAppDownloadUrl() != null){
					showDownDialog(curItem.getAppDownloadUrl(),curItem.getAppName());
				}
			}
		});
	}
	public void showDownDialog(final String url,String name) {
		AlertDialog.Builder newDialog = new AlertDialog.Builder(getContext());
		newDialog.setTitle(R.string.appmarket_free_download);
		// The message is two string resources around the quoted app name, loaded through
		// AppMarketPage2.mActApps, which must be set by the time a row is clicked.
		newDialog.setMessage(Utils.getString(AppMarketPage2.mActApps.getContext(), R.string.appmarket_ask_download1) + "\"" + name + "\"" + Utils.getString(AppMarketPage2.mActApps.getContext(), R.string.appmarket_ask_download2));
		newDialog.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The URL is read from curItem when OK is pressed, not from the url parameter.
				Uri uri = Uri.parse(curItem.getAppDownloadUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try{
					getContext().startActivity(intent);
				}
				catch(ActivityNotFoundException e){}
				// The count is recorded whether or not an activity was started.
				TongJi.add_using_count("/精品推荐/点击下载");
			}
		});
		// Cancel adds no action; the dialog simply closes.
		newDialog.setNegativeButton(R.string.dialog_button_cancal, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		newDialog.show();
	}
}
