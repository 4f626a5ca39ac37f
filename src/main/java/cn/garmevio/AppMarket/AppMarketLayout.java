/*
 * Builds the app-market screen in code and fills it with a downloaded app list. The constructor
 * lays out a title bar with a cancel button, a row of three category tabs, a list and a hidden
 * bottom ad area, then starts loading at once. A worker thread fetches the list into
 * AppMarketCache and, if all three cached lists are still empty, reads a local JSON file instead.
 * It then posts initBtnUi to the main thread. initBtnUi drops empty tabs, chooses the first
 * non-empty category and builds the list adapter. Tab clicks change AppMarketCache.curApps and
 * rebuild the adapter through upAdapter.
 */
package cn.garmevio.AppMarket;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.ConfigIni;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImageAndText;
import cn.garmevio.WeiboTimeLine.Parameter;
import cn.garmevio.WeiboTimeLine.SyncHttp;
import cn.garmevio.WeiboTimeLine.Weibo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every child view is created in code, so there is no XML layout. AppMarketPage2 creates this view
 * and, through its icon loader, calls refreshLayout when an icon bitmap arrives.
 */
public class AppMarketLayout extends RelativeLayout {

	public TextView mTxtLoadingMore;
	private ListView mListViewApps;
	private AppMarketAdapter adapter;
	private LinearLayout chooseBtnGroup;
	public ImageAndText mImgRecommend;
	public ImageAndText mImgPoco;
	public ImageAndText mImgBoutique;
	public RelativeLayout adLayout;
	private Weibo weibo;
	private Context mcontext;
	private Handler mHandler;
	public BottomAdvBar advBar;
	private ProgressDialog mProgressDialog = null;
	private ImageView mImgTitleBarBg = null;
	private ImageButton mImgBtnCancel = null;
	private TextView mTxtInfo = null;

	/**
	 * These ids do two jobs: the RelativeLayout BELOW and ABOVE rules refer to them, and
	 * mOnClickListener switches on them. They must stay unique among the views that use them.
	 */
	private static final int ID_TOP_TITLE_FLAYOUT = 10;
	private static final int ID_BTN_CANCEL = 11;
	private static final int ID_BTN_BOUTIQUE = 12;
	private static final int ID_BTN_RECOMMEND = 13;
	private static final int ID_BTN_POCO = 14;
	private static final int ID_CONTRL_LAYOUT = 15;
	private static final int ID_BOTTOM_AD_BAR = 16;
	private static final int ID_LAYOUT_CHOOSE_BTN_GROUP = 17;

	public AppMarketLayout(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * Views are added top to bottom: title bar, tab row, list, ad area. The list refers to the ad
	 * area by id, which RelativeLayout resolves no matter which child was added first.
	 */
	private void initLayout(Context context) {
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmDrawable);
		mcontext = context;
		
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		FrameLayout topBarFlayout = new FrameLayout(context);
		addView(topBarFlayout, relativeParams);
		topBarFlayout.setId(ID_TOP_TITLE_FLAYOUT);
		
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;
		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable titleBgDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		// The title bar image repeats only horizontally, so it stretches across the width without
		// tiling down the bar.
		titleBgDrawable.setTileModeX(Shader.TileMode.REPEAT);
		mImgTitleBarBg.setBackgroundDrawable(titleBgDrawable);
		topBarFlayout.addView(mImgTitleBarBg, frameParams);
		
		
		FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.gravity = Gravity.LEFT;
		cancelParams.leftMargin = Utils.getRealPixel(10);
		cancelParams.topMargin = Utils.getRealPixel(3);
		mImgBtnCancel = new ImageButton(context, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topBarFlayout.addView(mImgBtnCancel, cancelParams);
		mImgBtnCancel.setOnClickListener(mOnClickListener);
		mImgBtnCancel.setId(ID_BTN_CANCEL);
		
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(0xffffffff);
		mTxtInfo.setTextSize(19);
		mTxtInfo.setText(R.string.appmarket_topbar_titile);
		topBarFlayout.addView(mTxtInfo, titleParams);
		
		RelativeLayout.LayoutParams groupParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The tab container sits directly under the title bar, and the list is then placed below
		// this container.
		groupParams.addRule(RelativeLayout.BELOW, ID_TOP_TITLE_FLAYOUT);
		groupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout cMainLayout = new RelativeLayout(context);
		addView(cMainLayout, groupParams);
		cMainLayout.setId(ID_CONTRL_LAYOUT);
		

		RelativeLayout.LayoutParams chooseGroupParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		chooseBtnGroup = new LinearLayout(context);
		chooseBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
		chooseBtnGroup.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		cMainLayout.setGravity(Gravity.BOTTOM);
		cMainLayout.addView(chooseBtnGroup, chooseGroupParams);

		// 设置ImgAndTxt的大小
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// With weight 1 and FILL_PARENT width, each of the three slots gets an equal share of the
		// row. initBtnUi keeps the slot count at three by adding blank fillers.
		linearParams.weight = 1;

		String text = getContext().getResources().getString(R.string.appmarket_choose_bar_boutique);
		mImgBoutique = new ImageAndText(context, R.drawable.albummlisetone_choose_bg, text, true);
		mImgBoutique.setOnClickListener(mOnClickListener);
		mImgBoutique.setId(ID_BTN_BOUTIQUE);
		chooseBtnGroup.addView(mImgBoutique, linearParams);

		text = getContext().getResources().getString(R.string.appmarket_choose_bar_channels);
		mImgRecommend = new ImageAndText(context, R.drawable.albummlisetone_choose_bg, text, true);
		// Only the boutique tab starts with the chosen background. upBtnGroupIcon sets the real
		// selection once the data has loaded.
		mImgRecommend.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		mImgRecommend.setOnClickListener(mOnClickListener);
		mImgRecommend.setId(ID_BTN_RECOMMEND);
		chooseBtnGroup.addView(mImgRecommend, linearParams);

		text = getContext().getResources().getString(R.string.appmarket_choose_bar_poco);
		mImgPoco = new ImageAndText(context, R.drawable.albummlisetone_choose_bg, text, true);
		mImgPoco.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		mImgPoco.setOnClickListener(mOnClickListener);
		mImgPoco.setId(ID_BTN_POCO);
		chooseBtnGroup.addView(mImgPoco, linearParams);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listParams.addRule(RelativeLayout.BELOW, ID_CONTRL_LAYOUT);
		listParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_AD_BAR);

		mListViewApps = new ListView(context);
		mListViewApps.setCacheColorHint(0x00000000);
		mListViewApps.setDivider(null);
		// 设置每个列表项之间的间隔
		mListViewApps.setDividerHeight(1);
		mListViewApps.setFadingEdgeLength(0);
		addView(mListViewApps, listParams);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		adLayout = new RelativeLayout(context);
		// The ad area stays invisible until mCallBack reports that an ad can be shown.
		adLayout.setVisibility(View.INVISIBLE);
		addView(adLayout, adParams);
		adLayout.setId(ID_BOTTOM_AD_BAR);

		// Loading starts from the constructor, so creating this view shows the progress dialog at
		// once.
		intiFirstOnclick();
	}

	/**
	 * The dialog is shown on the calling thread before the worker starts. The network call and the
	 * file fallback run off the UI thread, and every view change is posted back to the main
	 * looper.
	 */
	private void intiFirstOnclick() {
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage(getResources().getString(R.string.appmarket_dialog_loading_message));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		mHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				
				// 联网获取整合数据
				List<Parameter> postParams = new ArrayList<Parameter>();
				postParams.add(new Parameter("ctype",
						"poco_babycamera_android"));
				postParams.add(new Parameter("version", Utils
						.getAppVersion(mcontext)));
				postParams.add(new Parameter("os", "android"));
				// A new random value goes into the parameters on each load, so no two requests
				// carry the same query values.
				postParams.add(new Parameter("random", String.valueOf(Math
						.random())));
				getAllApps(postParams);
				// The local JSON file is read only when all three cached lists are empty after the
				// download attempt, for example when the request fails or returns nothing usable.
				if (AppMarketCache.getBoutiqueItemListInstance().size() == 0
						&& AppMarketCache.getRecommendItemListInstance()
								.size() == 0
						&& AppMarketCache.getPocoItemListInstance().size() == 0)
					JsonUtils.readJosnFile();

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 更新UI
						initBtnUi();
						// Dismissing may throw if the dialog's window has already gone. The
						// exception is swallowed so the posted task still completes. The field is
						// cleared after dismissal.
						try {
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						} catch (Exception e) {
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Every tab with an empty list is removed, and one blank, non-clickable filler is added for
	 * each removed tab, so three equal slots remain. Example: with showOtherAppList true and only
	 * the boutique list empty, removeViewNum is 1, one filler is appended and curApps becomes 2.
	 */
	public void initBtnUi() {
		int boutique = -1;
		int recomment = -1;
		int poco = -1;
		int removeViewNum = 0;
		if (ConfigIni.showOtherAppList) {
			if (AppMarketCache.getBoutiqueItemListInstance().size() > 0) {
				boutique = 1;
			} else {
				chooseBtnGroup.removeView(mImgBoutique);
				removeViewNum++;
			}

			if (AppMarketCache.getRecommendItemListInstance().size() > 0) {
				recomment = 1;
			} else {
				chooseBtnGroup.removeView(mImgRecommend);
				removeViewNum++;
			}

			if (AppMarketCache.getPocoItemListInstance().size() > 0) {
				poco = 1;
			} else {
				chooseBtnGroup.removeView(mImgPoco);
				removeViewNum++;
			}
		} else {

			// When other lists are not to be shown, only the last category's tab can remain. If
			// its list is empty, nothing is removed, but the count is still set to 3 so that the
			// error toast appears.
			if (AppMarketCache.getPocoItemListInstance().size() > 0) {
				poco = 1;
				chooseBtnGroup.removeView(mImgRecommend);
				chooseBtnGroup.removeView(mImgBoutique);
				removeViewNum += 2;
			} else 
				removeViewNum += 3;
		}
		// A count of 3 means no category has items. The list is left without an adapter and only a
		// toast is shown.
		if (removeViewNum == 3) {
			Toast.makeText(getContext(), R.string.appmarket_error_tips,
					Toast.LENGTH_SHORT).show();
		}else
		{
			Log.e("debug","removeViewNum:"+removeViewNum);
			for (int i = 0; i < removeViewNum; i++) {
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				linearParams.weight = 1;
				ImageView mImgNull = new ImageView(getContext());
				mImgNull.setBackgroundResource(R.drawable.albummlisetone_unchoose_bg);
				mImgNull.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				mImgNull.setClickable(false);
				chooseBtnGroup.addView(mImgNull, linearParams);
			}
			chooseBtnGroup.setVisibility(VISIBLE);

			// Category 1 is preferred, then 2, then 3. The chosen number selects which cached list
			// getCurItemList returns.
			if (boutique > 0) {
				AppMarketCache.setCurApps(1);
			} else if (recomment > 0) {
				AppMarketCache.setCurApps(2);
			} else if (poco > 0) {
				AppMarketCache.setCurApps(3);
			}
			upBtnGroupIcon();
			ArrayList<AppItemInfo> mCurItemList = AppMarketCache
					.getCurItemList();
			setAdapter(mCurItemList);
		}
		// The ad check runs whether or not any app data was found.
		checkAdStates();
	}

	/**
	 * Each call creates a new BottomAdvBar and registers mCallBack on it. Whether the bar appears
	 * is decided later in onShowAdView.
	 */
	public void checkAdStates() {
		advBar = new BottomAdvBar(getContext());
		advBar.setOnCallBackListener(mCallBack);
		advBar.initialize();
	}

	/**
	 * A new adapter is built for each category change instead of reusing the previous one.
	 */
	public void setAdapter(ArrayList<AppItemInfo> itemsList) {
		adapter = new AppMarketAdapter(this.getContext());
		adapter.setAllItem(itemsList);
		adapter.notifyDataSetChanged();
		mListViewApps.setAdapter(adapter);
	}

	/**
	 * This runs on the worker thread and blocks on a synchronous HTTP GET. The response text is
	 * passed to XmlParser.getAllApps, and the caller then reads the results from AppMarketCache.
	 */
	public void getAllApps(List<Parameter> pocoPostParam) {
		this.weibo = Weibo.getInstance();
		String url = "http://img-m.appvendor.example/myapp/mtmpfile/MobileAPI/Recommend/app_list.php";
		String pocoUrl = weibo.getWeiboFridensUrl(url, pocoPostParam);
		SyncHttp http = new SyncHttp();
		String result = http.httpGet(pocoUrl);
		XmlParser paraser = new XmlParser();
		paraser.getAllApps(result);
	}

	public void upAdapter() {
		upBtnGroupIcon();
		ArrayList<AppItemInfo> mCurItemList = AppMarketCache.getCurItemList();
		setAdapter(mCurItemList);
	}

	// 更新推荐分类按钮的选中图片
	public void upBtnGroupIcon() {
		// All three tabs are first reset to the unchosen image, and then only the tab that matches
		// curApps 1, 2 or 3 is marked. Any other value leaves all three unchosen. The null checks
		// cover calls made before initLayout has created the tabs.
		int curId = AppMarketCache.curApps;
		if (mImgBoutique != null)
			mImgBoutique
					.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		if (mImgRecommend != null)
			mImgRecommend
					.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		if (mImgPoco != null)
			mImgPoco.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		switch (curId) {
		case 1:
			if (mImgBoutique != null)
				mImgBoutique
						.setImageResource(R.drawable.albummlisetone_choose_bg);
			break;
		case 2:
			if (mImgRecommend != null)
				mImgRecommend
						.setImageResource(R.drawable.albummlisetone_choose_bg);
			break;
		case 3:
			if (mImgPoco != null)
				mImgPoco.setImageResource(R.drawable.albummlisetone_choose_bg);
			break;
		default:
			break;
		}

	}

	/**
	 * Called when an icon bitmap has loaded. A null url is ignored.
	 */
	public void refreshLayout(String url, Bitmap bm) {
		if (url != null) {
			int mViewCount = mListViewApps.getChildCount();
			// Only the rows currently attached to the ListView are scanned. The first row whose
			// icon URL matches, ignoring case, receives the bitmap, and the loop stops there.
			for (int mi = 0; mi < mViewCount; mi++) {
				View convertView = mListViewApps.getChildAt(mi);
				AppItemLayout itemLayout = (AppItemLayout) convertView;
				if (itemLayout.curItem.getAppIconUrl() != null
						&& itemLayout.curItem.getAppIconUrl()
								.equalsIgnoreCase(url)) {
					itemLayout.mImgAppIcon.setImageBitmap(bm);
					break;
				}
			}
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			switch (i) {
			//取消按钮
			case ID_BTN_CANCEL:
				// Cancel goes through the static page reference. When the page has already been
				// cleared by onClose, the click does nothing.
				if (AppMarketPage2.mActApps != null)
					AppMarketPage2.mActApps.finish();
				break;
				
			// 精品应用
			case ID_BTN_BOUTIQUE:
				// Each tab click records a usage count, sets curApps and rebuilds the list.
				// Clicking the tab that is already active still rebuilds the adapter.
				TongJi.add_using_count("/精品推荐/分类-精品应用");
				AppMarketCache.setCurApps(1);
				upAdapter();
				break;
			// 推荐平台
			case ID_BTN_RECOMMEND:
				TongJi.add_using_count("/精品推荐/分类-推荐平台");
				AppMarketCache.setCurApps(2);
				upAdapter();
				break;
			// poco应用
			case ID_BTN_POCO:
				TongJi.add_using_count("/精品推荐/分类-POCO应用");
				AppMarketCache.setCurApps(3);
				upAdapter();
				break;
			}
		}
	};

	// 回调接口
	public interface AdViewCallBack {
		public void onShowAdView(boolean isTrue);
	}

	public AdViewCallBack mCallBack = new AdViewCallBack() {
		@Override
		public void onShowAdView(boolean isTrue) {
			// The bar is added to adLayout only when both the callback flag and
			// ConfigIni.showAdvBar are true. Otherwise the ad area is kept invisible.
			if (advBar != null) {
				if (isTrue && ConfigIni.showAdvBar) {
					if (adLayout != null) {
						adLayout.addView(advBar);
						adLayout.setVisibility(VISIBLE);
					}
				} else {
					adLayout.setVisibility(INVISIBLE);
				}
			}
		}
	};
}
