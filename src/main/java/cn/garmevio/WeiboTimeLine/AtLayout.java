/*
 * Builds the screen for picking friends to @-mention: a top bar with cancel and OK, a scrolling
 * strip of platform buttons, a toggle between the recently used list and the followed-friends
 * list, a pull-to-refresh list and an A–Z index strip. The chosen platform is kept in
 * CacheAtUsers.curWeibo as a code (1 POCO, 2 Sina, 3 QQ, 5 Twitter, 6 Facebook), and every list
 * method branches on it. The recent list comes from the CacheAtUsers cache or from a JSON file.
 * The followed list is loaded on a worker thread from the in-memory cache, then a saved file, then
 * the network. The fetchers parse each page and register a LoadingMore listener that fetches
 * further pages or saves the total. Results are marked against the current choices, sorted and
 * handed to the adapter on the main thread.
 */
package cn.garmevio.WeiboTimeLine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.AccessItem;
import cn.garmevio.PageShare.HttpRquestUtils;
import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.ShareWeibo;
import cn.garmevio.PageShare.TextUtil;
import cn.garmevio.Share.oauth.AccessToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the touch and gesture listeners itself so that touches on the letter strip pass
 * through one GestureDetector into scrollByEvent.
 */
public class AtLayout  extends RelativeLayout implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	/**
	 * Swapped between the recent and followed lists by assigning a new or refilled adapter; it
	 * only gets a refresh listener while the followed list is shown.
	 */
	private PullToRefreshListView mPullListViewAt;// 下拉刷新的listview
	/**
	 * Replaced with a fresh instance by setAdapter and in every empty case, so other code must
	 * read this field each time rather than keep a reference.
	 */
	private AtAdapter adapter;// 数据适配器
	/**
	 * View ids are set with setId so RelativeLayout rules such as BELOW and LEFT_OF can refer to
	 * these views. The button ids are also what mOnClickListener switches on.
	 */
	private static final int ID_TOP_TITLE_FLAYOUT = 11;// 顶部title layout
	private static final int ID_CONTORL_CHOOSE_RLAYOUT = 12;// mImgAndTxtPoco,
																// sina, 等的layout
	private static final int ID_LAYOUT_CONTROL_AT_LIST = 20;// 控制最近使用@和好友关注@@的rlayout
	private static final int ID_BTN_AT_LIST = 21;// 好友关注@@的button
	private static final int ID_BTN_LATELY_AT_LIST = 22;// 最近使用@的button
	private static final int ID_BTN_CANCEL = 19;// top title 左侧cancel button
	private static final int ID_BTN_OK = 18;// top title 右侧ok button
	private static final int ID_LAYOUT_CMAIN = 23;// 主内容layout
	private static final int ID_LINE_LETTER = 17;// 点击线layout
	/**
	 * Shows the letter under the finger while the index strip is touched; scrollByEvent moves it
	 * and hides it again.
	 */
	public TextView mTxtOverlay;// 放大镜 A_Z
	/**
	 * Fed every touch on lettersOrder by onTouch; only its onDown and onScroll callbacks move the
	 * list.
	 */
	public GestureDetector gesture;// 快速浏览的手势
	/**
	 * 选择微博平台的button
	 */
	private static final int ID_BTN_POCO = 13;
	private static final int ID_BTN_SINA = 14;
	private static final int ID_BTN_QQ = 15;
	private static final int ID_BTN_TWITTER = 24;
	private static final int ID_BTN_FACEBOOK = 25;
	/**
	 * Static, so it outlives this view: intiFirstEnter puts the last tapped platform first next
	 * time, if that platform is still bound. It is set before the bind check, so tapping an
	 * unbound platform also records it.
	 */
	private static int lastBtn = 0;

	/**
	 * Each platform button is created in initLayout, but only intiFirstEnter adds it to
	 * chooseBtnGroup, in bound-first order.
	 */
	private ImageAndText mImgAndTxtPoco = null;
	private ImageAndText mImgAndTxtSina = null;
	private ImageAndText mImgAndTxtQQ = null;
	private ImageAndText mImgAndTxtRenRen = null;
	private ImageAndText mImgAndTxtTwitter = null;
	private ImageAndText mImgAndTxtFacebook = null;
	private ImageAndText mImgAndTxtDouban = null;
	/**
	 * The two toggle buttons under the platform strip. upBtnGroupIcon swaps their backgrounds to
	 * match isLatelyAtList.
	 */
	private ImageAndText mBtnLatelyAtList = null;
	private ImageAndText mBtnAtList = null;

	private ImageButton mImgBtnOk = null;
	private ImageButton mImgBtnCancel = null;
	private ImageView mImgTitleBarBg = null;
	/**
	 * Created anew for each upAdapter call and set to null once the worker's result has been
	 * posted and the dialog dismissed.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Bound to the main looper in upAdapter so the worker thread can post view updates.
	 */
	private Handler mHandler = null;
	private RelativeLayout mLayoutLoadMore = null;
	private LinearLayout mAtListContrlRlayout = null;
	private TextView mTxtInfo = null;
	public TextView mTxtErrMsg = null;
	private Weibo weibo;

	/**
	 * One letter view per character is added to lettersOrder; scrollByEvent splits the strip's
	 * height into 26 slots, which matches this string's length.
	 */
	public String alphas = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * When true, upAdapter fetches from the network even if a cached or saved list exists; each
	 * accepted button tap resets it, and upAdapter resets it once used.
	 */
	private boolean scrollMore = false;// 上划是否允许加载

	/**
	 * Id of the last tapped button; tapping the same view again is ignored by mOnClickListener.
	 */
	private int curBtn = 0;// 按下的当前按钮

	/**
	 * Filled from Configure in intiFirstEnter; null or blank means the platform is not bound. Sina
	 * and QQ hold tokens rather than ids. Each value also forms the name of the file the full
	 * friend list is saved under, for example "sinaall_" plus sinaId.
	 */
	private String pocoId = "";
	private String sinaId = "";
	private String qqId = "";
	private String renrenId = "";
	private String twitterId = "";
	private String facebookId = "";
	private String doubanId = "";
	/**
	 * Lets the platform buttons scroll sideways inside the choose bar.
	 */
	private HorizontalScrollView bindSView;
	/**
	 * True while the recently used list is shown. It decides the toggle highlight, whether the
	 * letter strip is visible, and whether a pull refresh reloads anything.
	 */
	private boolean isLatelyAtList = true;
	/**
	 * The vertical A–Z strip. It is hidden for the recent list and for empty results, and shown
	 * once the followed list has items.
	 */
	private LinearLayout lettersOrder;
	/**
	 * Holds the platform buttons in the order intiFirstEnter computes.
	 */
	private LinearLayout chooseBtnGroup;

	/**
	 * Attached only when the followed list is shown. A pull on the recent list just closes the
	 * refresh header, because that list has no network source here.
	 */
	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		public void onRefresh() {
			if (!isLatelyAtList) {
				mPullListViewAt.setLastUpdated(CacheAtUsers.getLastUpdateTiem());
				// The fetch runs on its own thread because the fetch methods make blocking HTTP
				// calls.
				Thread thread = new Thread(null, refreshListItems);
				thread.start();
			} else {
				mPullListViewAt.onRefreshComplete();
			}
		}
	};
	/**
	 * Pull-to-refresh reload that skips every cache. For the current platform it resets the paging
	 * cursor and has-next flag, empties the working and temporary lists, and fetches the first
	 * page again. It then copies what the fetch left in tempAtItemList and posts returnRes to the
	 * UI thread.
	 */
	private Runnable refreshListItems = new Runnable() {
		public void run() {

			int curId = CacheAtUsers.curWeibo;
			switch (curId) {
			case 1:
				// The paging start differs per platform: index 0 for POCO, page 1 for Sina, QQ and
				// RenRen, page 0 for Twitter and Douban. The Facebook case resets neither a cursor
				// nor a flag.
				CacheAtUsers.pocoHasnext = false;
				CacheAtUsers.curIndexofPoco = 0;
				mCurAllItemList.clear();
				// The temporary list is cleared first, so only what this fetch adds is copied into
				// mCurAllItemList.
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getPocoUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 2:
				CacheAtUsers.sinaHasnext = false;
				CacheAtUsers.curPageOfSina = 1;
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getSinaUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 3:
				CacheAtUsers.qqHasnext = false;
				CacheAtUsers.curPageOfQQ = 1;
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getQQUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 4:
				CacheAtUsers.renrenHasnext = false;
				CacheAtUsers.curPageOfRenRen = 1;
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getRenRenUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 5:
				CacheAtUsers.twitterHasnext = false;
				CacheAtUsers.curPageOfTwitter = 0;
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getTwitterUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 6:
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				getFacebookUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			case 7:
				mCurAllItemList.clear();
				CacheAtUsers.getTempAtItemListInstanse().clear();
				CacheAtUsers.curPageOfDouban = 0;
				getDoubanUsers();
				mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
				if (mCurAllItemList.size() > 0) {
					haveAts = true;
				} else {
					haveAts = false;
				}
				break;
			}

			// returnRes touches views, so it must run on the UI thread. If the activity is gone it
			// is not run, and the refresh header is not closed.
			if (AtActivity.mAtAct != null) {
				AtActivity.mAtAct.runOnUiThread(returnRes);
			}

		}
	};
	/**
	 * Runs on the UI thread after a pull refresh. With results it marks each item that matches a
	 * current choice, sorts the list, stores it as CacheAtUsers' current list and rebuilds the
	 * adapter sections. Without results the previous list stays shown, and only the refresh header
	 * is closed.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			if (haveAts) {
				mTxtErrMsg.setVisibility(GONE);
				lettersOrder.setVisibility(VISIBLE);

				ArrayList<AtItemInfo> mCurChooseList = CacheAtUsers
						.getCurChooseItemList();
				for (int mi = 0; mi < mCurAllItemList.size(); mi++) {
					// Each item is first unmarked, so an item removed from the choices since it
					// was last shown appears unchecked. For example, with choices ["bob"], only an
					// item named "Bob" ends up checked, because the names are compared ignoring
					// case.
					mCurAllItemList.get(mi).setChoose(false);
					for (int mj = 0; mj < mCurChooseList.size(); mj++) {
						String mItemAtName = mCurAllItemList.get(mi)
								.getmStrAtName();
						String mChooseAtName = mCurChooseList.get(mj)
								.getmStrAtName();
						if (mItemAtName != null) {
							if (mItemAtName.equalsIgnoreCase(mChooseAtName)) {
								mCurAllItemList.get(mi).setChoose(true);
							}
						}
					}
				}

				mPullListViewAt.setLastUpdated(CacheAtUsers.getLastUpdateTiem());
				// clearLetterItem and sortByPinYin are applied in that order to the same list.
				// Only then is it copied into the shared current list, which both the adapter and
				// scrollByEvent read.
				CacheAtUsers.clearLetterItem(mCurAllItemList);
				CacheAtUsers.sortByPinYin(mCurAllItemList);
				CacheAtUsers.getCurItemList().clear();
				CacheAtUsers.getCurItemList().addAll(mCurAllItemList);

				adapter.setAllItem(CacheAtUsers.getCurItemList());
				adapter.notifyDataSetChanged();
				// initSections runs after the new data is in place, so getPositionForSection in
				// scrollByEvent maps letters to this list.
				adapter.initSections();
				mPullListViewAt.setAdapter(adapter);
			}

			// Called in every case, including no results, so the pull header never stays spinning.
			mPullListViewAt.onRefreshComplete();
		}
	};

	/**
	 * One listener for every button, dispatching on the view id. Cancel and OK close the activity;
	 * platform buttons switch to that platform's recent list; the toggles switch between lists.
	 */
	private View.OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The "last updated" label is cleared on every tap; it is set again only when the
			// followed list loads.
			mPullListViewAt.setLastUpdated(null);
			int viewId = v.getId();
			// A repeated tap on the current button returns here, before any state below is reset.
			if (viewId == curBtn) {
				return;
			} else {
				curBtn = viewId;
			}
			// Each accepted tap resets paging, clears earlier error messages and detaches
			// pull-refresh. Only the followed-list toggle attaches it again.
			scrollMore = false;
			ExceptionMsg.clearAllErrMsg();
			mPullListViewAt.setOnRefreshListener(null);
			switch (viewId) {
			case ID_BTN_CANCEL:
				if (AtActivity.mAtAct != null) {
					// Cancel discards the picks made on this screen before finishing.
					CacheAtUsers.clearCurChooseAt();
					AtActivity.mAtAct.finish();
				}
				break;
			case ID_BTN_OK:
				if (AtActivity.mAtAct != null) {
					// OK copies the current picks into the recently used lists before finishing.
					CacheAtUsers.addAllAtChooseListToRecentely();
					AtActivity.mAtAct.finish();
				}
				break;
			case ID_BTN_POCO:
				lastBtn = ID_BTN_POCO;
				// An unbound platform shows a bind tip and returns, leaving curWeibo and the shown
				// list unchanged.
				if (pocoId == null || pocoId.trim().length() == 0) {
					showTipBind("POCO");
					return;
				}
				isLatelyAtList = true;
				// Switching platform always lands on that platform's recent list, whichever toggle
				// was active before.
				CacheAtUsers.setCurWeibo(1);
				setLatelyAtList();
				break;
			case ID_BTN_SINA:
				lastBtn = ID_BTN_SINA;
				if (sinaId == null || sinaId.trim().length() == 0) {
					showTipBind(Utils.getString(R.string.at_sina));
					return;
				}
				isLatelyAtList = true;
				CacheAtUsers.setCurWeibo(2);
				setLatelyAtList();
				break;
			case ID_BTN_QQ:
				lastBtn = ID_BTN_QQ;
				if (qqId == null || qqId.trim().length() == 0) {
					showTipBind(Utils.getString(R.string.at_qq));
					return;
				}
				isLatelyAtList = true;
				CacheAtUsers.setCurWeibo(3);
				setLatelyAtList();
				break;
			case ID_BTN_TWITTER:
				lastBtn = ID_BTN_TWITTER;
				if (twitterId == null || twitterId.trim().length() == 0) {
					showTipBind("Twitter");
					return;
				}
				isLatelyAtList = true;
				CacheAtUsers.setCurWeibo(5);
				setLatelyAtList();
				break;
			case ID_BTN_FACEBOOK:
				lastBtn = ID_BTN_FACEBOOK;
				if (facebookId == null || facebookId.trim().length() == 0) {
					showTipBind("Facebook");
					return;
				}
				isLatelyAtList = true;
				CacheAtUsers.setCurWeibo(6);
				setLatelyAtList();
				break;
			// Keeps the current platform and only switches the list shown.
			case ID_BTN_LATELY_AT_LIST:
				isLatelyAtList = true;
				setLatelyAtList();
				break;
			case ID_BTN_AT_LIST:
				// The refresh listener is attached before loading, so a pull on the followed list
				// reloads from the network through refreshListItems.
				mPullListViewAt.setOnRefreshListener(mRefreshListener);
				isLatelyAtList = false;
				upAdapter();
				break;
			}
		}

	};

	/**
	 * Builds the full view tree and loads the first list immediately, so Configure and
	 * CacheAtUsers must already be readable when the view is constructed.
	 */
	public AtLayout(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * Builds, in order, the title bar, the platform and toggle bars, the list, the letter strip
	 * with its overlay, and the error text. intiFirstEnter runs last because it uses
	 * chooseBtnGroup, lettersOrder, mTxtErrMsg, adapter and mPullListViewAt, which must already
	 * exist.
	 */
	private void initLayout(Context context) {
		// The page background is a bitmap tiled in both directions with dithering.
		Bitmap background = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_background_fill);
		BitmapDrawable bd = new BitmapDrawable(background);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);
		setBackgroundDrawable(bd);

		/** 标题fayout */
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FrameLayout topBarFlayout = new FrameLayout(context);
		addView(topBarFlayout, relativeParams);
		topBarFlayout.setId(ID_TOP_TITLE_FLAYOUT);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;
		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(),
				BitmapFactory
						.decodeResource(getResources(),
								R.drawable.main_topbar_middle));
		bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		mImgTitleBarBg.setBackgroundDrawable(bmDrawable);
		topBarFlayout.addView(mImgTitleBarBg, frameParams);

		FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams1.gravity = Gravity.LEFT;
		frameParams1.leftMargin = Utils.getRealPixel(10);
		frameParams1.topMargin = Utils.getRealPixel(3);
		mImgBtnCancel = new ImageButton(context,
				R.drawable.main_topbar_cancel_out,
				R.drawable.main_topbar_cancel_over);
		topBarFlayout.addView(mImgBtnCancel, frameParams1);
		mImgBtnCancel.setId(ID_BTN_CANCEL);
		mImgBtnCancel.setOnClickListener(mOnClickListener);

		FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams2.gravity = Gravity.CENTER;
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(Color.WHITE);
		mTxtInfo.setTextSize(17);
		mTxtInfo.setText(R.string.at_titile);
		topBarFlayout.addView(mTxtInfo, frameParams2);

		FrameLayout.LayoutParams frameParams3 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams3.gravity = Gravity.RIGHT;
		frameParams3.rightMargin = Utils.getRealPixel(10);
		frameParams3.topMargin = Utils.getRealPixel(5);
		mImgBtnOk = new ImageButton(context,
				R.drawable.atlayout_ok_btn_out, R.drawable.atlayout_ok_btn_over);
		topBarFlayout.addView(mImgBtnOk, frameParams3);
		mImgBtnOk.setId(ID_BTN_OK);
		mImgBtnOk.setOnClickListener(mOnClickListener);

		/** main content */
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams1.addRule(RelativeLayout.BELOW, ID_TOP_TITLE_FLAYOUT);
		relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout cMainLayout = new RelativeLayout(context);
		addView(cMainLayout, relativeParams1);
		cMainLayout.setId(ID_LAYOUT_CMAIN);

		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView bg = new ImageView(context);
		bg.setScaleType(ImageView.ScaleType.FIT_XY);
		bg.setBackgroundResource(R.drawable.albummlisetone_unchoose_bg);
		cMainLayout.addView(bg, relativeParams2);

		/** 平台选择栏 */
		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		relativeParams3.setMargins(Utils.getRealPixel2(20),
				Utils.getRealPixel2(20), Utils.getRealPixel2(20), 0);
		// The platform buttons sit in a horizontal scroller with its scrollbar and fading edge
		// turned off.
		bindSView = new HorizontalScrollView(context);
		bindSView.setHorizontalFadingEdgeEnabled(false);
		bindSView.setSmoothScrollingEnabled(true);
		bindSView.setHorizontalScrollBarEnabled(false);
		bindSView.setBackgroundResource(R.drawable.atitemlayout_top_control_weibo_choose_bg);
		bindSView.setPadding(Utils.getRealPixel2(8), 0,
				Utils.getRealPixel2(30), 0);
		cMainLayout.addView(bindSView, relativeParams3);
		bindSView.setId(ID_CONTORL_CHOOSE_RLAYOUT);

		RelativeLayout.LayoutParams relativeParams4 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		chooseBtnGroup = new LinearLayout(context);
		chooseBtnGroup.setGravity(Gravity.CENTER_VERTICAL);
		chooseBtnGroup.setPadding(Utils.getRealPixel2(10), 0,
				Utils.getRealPixel2(10), 0);
		chooseBtnGroup.setId(ID_CONTORL_CHOOSE_RLAYOUT);
		bindSView.addView(chooseBtnGroup, relativeParams4);

		// 选 poco sina qq
		mImgAndTxtPoco = new ImageAndText(context, "POCO");
		// Every platform button shares mOnClickListener and has the same padding; its id is what
		// the listener switches on.
		mImgAndTxtPoco.setId(ID_BTN_POCO);
		mImgAndTxtPoco.setOnClickListener(mOnClickListener);
		mImgAndTxtPoco.setPadding(Utils.getRealPixel2(10),
				Utils.getRealPixel2(5), Utils.getRealPixel2(10),
				Utils.getRealPixel2(5));

		mImgAndTxtSina = new ImageAndText(context,
				Utils.getString(R.string.at_sina));
		mImgAndTxtSina.setId(ID_BTN_SINA);
		mImgAndTxtSina.setPadding(Utils.getRealPixel2(10),
				Utils.getRealPixel2(5), Utils.getRealPixel2(10),
				Utils.getRealPixel2(5));
		mImgAndTxtSina.setOnClickListener(mOnClickListener);

		mImgAndTxtQQ = new ImageAndText(context, Utils.getString(R.string.at_qq));
		mImgAndTxtQQ.setId(ID_BTN_QQ);
		mImgAndTxtQQ.setPadding(Utils.getRealPixel2(10),
				Utils.getRealPixel2(5), Utils.getRealPixel2(10),
				Utils.getRealPixel2(5));
		mImgAndTxtQQ.setOnClickListener(mOnClickListener);

		mImgAndTxtTwitter = new ImageAndText(context, "Twitter");
		mImgAndTxtTwitter.setId(ID_BTN_TWITTER);
		mImgAndTxtTwitter.setPadding(Utils.getRealPixel2(10),
				Utils.getRealPixel2(5), Utils.getRealPixel2(10),
				Utils.getRealPixel2(5));
		mImgAndTxtTwitter.setOnClickListener(mOnClickListener);

		mImgAndTxtFacebook = new ImageAndText(context, "Facebook");
		mImgAndTxtFacebook.setId(ID_BTN_FACEBOOK);
		mImgAndTxtFacebook.setPadding(Utils.getRealPixel2(10),
				Utils.getRealPixel2(5), Utils.getRealPixel2(10),
				Utils.getRealPixel2(5));
		mImgAndTxtFacebook.setOnClickListener(mOnClickListener);

		/** 最近使用 关注 */
		RelativeLayout.LayoutParams relativeParams5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The toggle row sits directly below the platform scroller, inside the main content
		// layout.
		relativeParams5.addRule(RelativeLayout.BELOW, ID_CONTORL_CHOOSE_RLAYOUT);
		RelativeLayout listContrlRlayout = new RelativeLayout(context);
		cMainLayout.addView(listContrlRlayout, relativeParams5);
		listContrlRlayout.setId(ID_LAYOUT_CONTROL_AT_LIST);

		RelativeLayout.LayoutParams relativeParams6 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams6.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams6.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mAtListContrlRlayout = new LinearLayout(context);
		mAtListContrlRlayout.setOrientation(LinearLayout.HORIZONTAL);
		listContrlRlayout.addView(mAtListContrlRlayout, relativeParams6);

		LinearLayout.LayoutParams linearlParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Both toggle buttons have weight 1, so they split the row's width equally.
		linearlParams.weight = 1;
		mBtnLatelyAtList = new ImageAndText(
				context,
				R.drawable.albummlisetone_choose_bg, Utils
						.getString(R.string.at_recently), true);
		mAtListContrlRlayout.addView(mBtnLatelyAtList, linearlParams);
		mBtnLatelyAtList.setId(ID_BTN_LATELY_AT_LIST);
		mBtnLatelyAtList.setOnClickListener(mOnClickListener);

		LinearLayout.LayoutParams linearlParams1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linearlParams1.weight = 1;
		mBtnAtList = new ImageAndText(context,
				R.drawable.albummlisetone_choose_bg, Utils
						.getString(R.string.at_followed_frieng), true);
		mAtListContrlRlayout.addView(mBtnAtList, linearlParams1);
		mBtnAtList.setId(ID_BTN_AT_LIST);
		mBtnAtList.setOnClickListener(mOnClickListener);

		RelativeLayout.LayoutParams relativeParams7 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The list is added to the root layout below the whole main content block and fills the
		// remaining height.
		relativeParams7.addRule(RelativeLayout.BELOW, ID_LAYOUT_CMAIN);
		mPullListViewAt = new PullToRefreshListView(context);
		mPullListViewAt.setCacheColorHint(0);
		mPullListViewAt.setFadingEdgeLength(0);
		mPullListViewAt.setCacheColorHint(0);
		mPullListViewAt.setDividerHeight(0);
		addView(mPullListViewAt, relativeParams7);

		// Starts empty; setLatelyAtList, returnRes and upAdapter later replace or fill it.
		adapter = new AtAdapter(getContext());
		mPullListViewAt.setOnRefreshListener(null);

		/** default load more layout */
		mLayoutLoadMore = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParams8 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(50));
		relativeParams8.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView mTxtLoadMore = new TextView(context);
		mTxtLoadMore.setText(R.string.at_refresh);
		mLayoutLoadMore.addView(mTxtLoadMore, relativeParams8);

		RelativeLayout.LayoutParams relativeParams9 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams9.addRule(RelativeLayout.BELOW, ID_LAYOUT_CMAIN);
		// The negative top margin lifts the letter strip over the bottom edge of the main content
		// block.
		relativeParams9.topMargin = Utils.getRealPixel(-18);
		lettersOrder = new LinearLayout(context);
		lettersOrder.setOrientation(LinearLayout.VERTICAL);
		lettersOrder.setId(ID_LINE_LETTER);
		addView(lettersOrder, relativeParams9);

		RelativeLayout.LayoutParams relativeParams10 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The overlay sits left of the letter strip; scrollByEvent changes its top and right
		// margins on each touch.
		relativeParams10.addRule(RelativeLayout.LEFT_OF, ID_LINE_LETTER);

		LayoutInflater infaler = LayoutInflater.from(context);
		mTxtOverlay = (TextView) infaler
				.inflate(R.layout.atlayout_overlay, null);

		addView(mTxtOverlay, relativeParams10);

		// onDown returns false, so the listener does not consume the first touch. Making the strip
		// long-clickable lets the view's own handling claim the gesture, so later move events
		// still reach onTouch and drive onScroll.
		lettersOrder.setLongClickable(true);
		lettersOrder.setOnTouchListener(this);
		gesture = new GestureDetector(this);

		// Letter size and slot height follow screen height: at most 480 px gives 10 and 20, at
		// least 1280 px gives 16 and 28, and anything between keeps 12 and 22. An 800 px tall
		// screen therefore gets 12 and 22.
		float textSize = 12f;
		int letterLenght = 22;
		int curScreenHeight = Utils.getScreenH();
		if (curScreenHeight <= 480) {
			textSize = 10f;
			letterLenght = 20;
		}
		if (curScreenHeight >= 1280) {
			textSize = 16f;
			letterLenght = 28;
		}

		// One fixed-size, centred TextView per letter of alphas, stacked top to bottom.
		for (char c : alphas.toCharArray()) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					Utils.getRealPixel(30), Utils.getRealPixel(letterLenght));
			linearParams.gravity = Gravity.CENTER_HORIZONTAL;
			TextView mTxtA = new TextView(context);
			mTxtA.setPadding(0, 0, Utils.getRealPixel(5), 0);
			mTxtA.setText(String.valueOf(c));
			mTxtA.setTextSize(textSize);
			mTxtA.setTextColor(0xff717171);
			mTxtA.setGravity(Gravity.CENTER);
			lettersOrder.addView(mTxtA, linearParams);
		}

		RelativeLayout.LayoutParams relativeParams11 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hidden until a list comes back empty; setLatelyAtList and upAdapter then show it with an
		// explanation.
		mTxtErrMsg = new TextView(context);
		mTxtErrMsg.setTextSize(19);
		mTxtErrMsg.setTextColor(0xff000001);
		mTxtErrMsg.setVisibility(GONE);
		addView(mTxtErrMsg, relativeParams11);

		intiFirstEnter();
	}

	/**
	 * Loads the recent choice lists, reads which platforms are bound, and orders the buttons:
	 * bound platforms first, with the last tapped one ahead if it is bound, then unbound ones.
	 * Bound ones are checked in the order POCO, Sina, QQ, Facebook, Twitter. The first button's
	 * platform becomes curWeibo before the recent list is shown. For example, with only Sina and
	 * QQ bound and lastBtn QQ, the order is QQ, Sina, POCO, Facebook, Twitter, and curWeibo
	 * becomes 3.
	 */
	private void intiFirstEnter() {
		CacheAtUsers.intAllRecentlyChooseList();
		pocoId = Configure.getPocoLoginUid();
		sinaId = Configure.getSinaToken();
		qqId = Configure.getQQToken();
		twitterId = Configure.getTwitterId();
		facebookId = Configure.getFaceBookUserId();

		// hasIndex keeps the id of the remembered button only when that platform is still bound.
		boolean hasChoosedLastTime = false;
		int hasIndex = -1;
		ArrayList<Integer> unBindList = new ArrayList<Integer>();
		ArrayList<Integer> wBindList = new ArrayList<Integer>();

		if (pocoId != null && pocoId.trim().length() > 0) {
			if (lastBtn == ID_BTN_POCO) {
				hasChoosedLastTime = true;
				hasIndex = ID_BTN_POCO;
			}
			wBindList.add(ID_BTN_POCO);
		} else {
			unBindList.add(ID_BTN_POCO);
		}

		if (sinaId != null && sinaId.trim().length() > 0) {
			if (lastBtn == ID_BTN_SINA) {
				hasChoosedLastTime = true;
				hasIndex = ID_BTN_SINA;
			}
			wBindList.add(ID_BTN_SINA);
		} else {
			unBindList.add(ID_BTN_SINA);
		}

		if (qqId != null && qqId.trim().length() > 0) {
			if (lastBtn == ID_BTN_QQ) {
				hasChoosedLastTime = true;
				hasIndex = ID_BTN_QQ;
			}
			wBindList.add(ID_BTN_QQ);
		} else {
			unBindList.add(ID_BTN_QQ);
		}

		if (facebookId != null && facebookId.trim().length() > 0) {
			if (lastBtn == ID_BTN_FACEBOOK) {
				hasChoosedLastTime = true;
				hasIndex = ID_BTN_FACEBOOK;
			}
			wBindList.add(ID_BTN_FACEBOOK);
		} else {
			unBindList.add(ID_BTN_FACEBOOK);
		}

		if (twitterId != null && twitterId.trim().length() > 0) {
			if (lastBtn == ID_BTN_TWITTER) {
				hasChoosedLastTime = true;
				hasIndex = ID_BTN_TWITTER;
			}
			wBindList.add(ID_BTN_TWITTER);
		} else {
			unBindList.add(ID_BTN_TWITTER);
		}

		// Moves the remembered button to the front and keeps the rest of the bound order. j is an
		// int, so remove(j) removes by position, not by value.
		if (hasChoosedLastTime) {
			ArrayList<Integer> firstBindList = new ArrayList<Integer>();
			for (int j = 0; j < wBindList.size(); j++) {
				int param = wBindList.get(j);
				if (param == hasIndex) {
					firstBindList.add(param);
					wBindList.remove(j);
					break;
				}
			}
			firstBindList.addAll(wBindList);
			wBindList = firstBindList;
		}
		// Unbound buttons go last. With nothing bound the list is all unbound, so POCO comes first
		// and curWeibo becomes 1.
		wBindList.addAll(unBindList);
		// Clears the group so it holds exactly the computed order.
		chooseBtnGroup.removeAllViews();

		// A single LayoutParams object is shared by every button added below.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		linearParams.leftMargin = Utils.getRealPixel2(20);
		int which = -1;
		int setId = 0;
		for (int i = 0; i < wBindList.size(); i++) {
			which = wBindList.get(i);
			switch (which) {
			case ID_BTN_POCO:
				chooseBtnGroup.addView(mImgAndTxtPoco, linearParams);
				setId = 1;
				break;
			case ID_BTN_SINA:
				chooseBtnGroup.addView(mImgAndTxtSina, linearParams);
				setId = 2;
				break;
			case ID_BTN_QQ:
				chooseBtnGroup.addView(mImgAndTxtQQ, linearParams);
				setId = 3;
				break;
			case ID_BTN_TWITTER:
				chooseBtnGroup.addView(mImgAndTxtTwitter, linearParams);
				setId = 5;
				break;
			case ID_BTN_FACEBOOK:
				chooseBtnGroup.addView(mImgAndTxtFacebook, linearParams);
				setId = 6;
				break;
			}
			// Only the first button in the order sets the starting platform.
			if (i == 0) {
				CacheAtUsers.setCurWeibo(setId);
				linearParams.leftMargin = Utils.getRealPixel2(20);
			}
		}
		setLatelyAtList();
	}

	// 提示绑定
	public void showTipBind(String which) {
		// Shows the localized "unbound" text followed by the platform name and the word "weibo".
		Utils.msgBox(getContext(), Utils.getString(R.string.at_unbind) + " " + which
				+ " weibo");
	}

	/**
	 * Highlights the current toggle and platform, then shows the recently used list. The in-memory
	 * list is used if it has entries; otherwise the file named by the platform's uid, token or id
	 * is read into it. Items matching the current choices are checked and shown through a new
	 * adapter; an empty or missing list shows the empty message instead.
	 */
	public void setLatelyAtList() {
		upBtnGroupIcon();
		int mCurWeibo = CacheAtUsers.getCurWeibo();
		// Platform codes without a case here keep the empty file name.
		String fileName = "";
		switch (mCurWeibo) {
		case 1:
			fileName = Configure.getPocoLoginUid();
			break;
		case 2:
			fileName = Configure.getSinaToken();
			break;
		case 3:
			fileName = Configure.getQQToken();
			break;
		case 5:
			fileName = twitterId;
			break;
		case 6:
			fileName = facebookId;
			break;
		}
		PLog.out("debug", "mCurWeibo:" + mCurWeibo);

		ArrayList<AtItemInfo> mCurItemList = CacheAtUsers
				.getCurRecentlyChooseItemList();
		// The file is read only when the cached list exists but is empty. Its items are appended
		// to the cached list, while mCurItemList now refers to the list read from the file.
		if (mCurItemList != null && mCurItemList.size() == 0) {
			mCurItemList = JsonAtUtils.readJosnFile(fileName);
			if (mCurItemList != null && mCurItemList.size() > 0) {
				CacheAtUsers.getCurRecentlyChooseItemList().addAll(mCurItemList);
			}
		}

		// A null list from the cache or the file also takes the empty branch.
		if (mCurItemList != null && mCurItemList.size() > 0) {
			mTxtErrMsg.setVisibility(GONE);
			ArrayList<AtItemInfo> mCurChooseList = CacheAtUsers
					.getCurChooseItemList();
			for (int mi = 0; mi < mCurItemList.size(); mi++) {
				mCurItemList.get(mi).setChoose(false);

				for (int mj = 0; mj < mCurChooseList.size(); mj++) {
					String mItemAtName = mCurItemList.get(mi).getmStrAtName();
					String mChooseAtName = mCurChooseList.get(mj).getmStrAtName();
					if (mItemAtName != null) {
						if (mItemAtName.equalsIgnoreCase(mChooseAtName)) {
							mCurItemList.get(mi).setChoose(true);
						}
					}
				}
			}
			// setAdapter builds a new adapter for every non-null list.
			setAdapter(mCurItemList);

		} else {
			// The letter strip is hidden in the empty state because there is nothing to jump to.
			lettersOrder.setVisibility(View.INVISIBLE);
			mTxtErrMsg.setVisibility(VISIBLE);
			mTxtErrMsg.setText(R.string.at_recently_empty);
			adapter = new AtAdapter(getContext());
			mPullListViewAt.setAdapter(adapter);
		}
	}

	/**
	 * Fetches one page of POCO follows with a blocking GET, so it runs only on the worker threads
	 * above. The request carries the uid, the start index from CacheAtUsers and a limit of 1000.
	 * The listener is registered before parsing, and when LoadingMore fires it either fetches the
	 * next page or saves the accumulated list as "pocoall_" plus pocoId, the name upAdapter reads
	 * back.
	 */
	public void getPocoUsers() {
		weibo = Weibo.getInstance();
		final List<Parameter> pocoPostParam = new ArrayList<Parameter>();
		String myPocoId = Configure.getPocoLoginUid();
		// Records which account the cached POCO list belongs to.
		CacheAtUsers.pocoLastUser = myPocoId;
		pocoPostParam.add(new Parameter("uid", myPocoId));
		pocoPostParam.add(new Parameter("s", String.valueOf(CacheAtUsers
				.getPocoInedex())));
		pocoPostParam.add(new Parameter("l", String.valueOf(1000)));
		String url = "http://api.example/mtmpfile/MobileAPI/TinyBlog/get_user_follow.php";
		String pocoUrl = weibo.getWeiboFridensUrl(url, pocoPostParam);
		SyncHttp http = new SyncHttp();
		String result = http.httpGet(pocoUrl);
		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				if (CacheAtUsers.getPocoHasnext()) {
					getPocoUsers();
				} else {
					String savePocoFileName = "pocoall_" + pocoId;
					JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
							savePocoFileName);
				}
			}
		});
		paraser.getAtPocoUser(result);
	}

	/**
	 * Fetches one page of up to 200 Sina friends, starting at the cursor kept in CacheAtUsers. An
	 * IOException is only printed, and the parser then receives a null result. Further pages and
	 * the final save to "sinaall_" plus sinaId go through the LoadingMore listener.
	 */
	public void getSinaUsers() {
		weibo = Weibo.getInstance();
		Mbundle bundle = new Mbundle();
		CacheAtUsers.sinaLastUser = Configure.getSinaToken();
		bundle.add("access_token", Configure.getSinaToken());
		bundle.add("uid", Configure.getSinaId());
		bundle.add("count", String.valueOf(200));
		bundle.add("cursor", String.valueOf(CacheAtUsers.getSinaNextIndex()));
		String postUrl = "https://api.weibo.com/2/friendships/friends.json";
		String result = null;
		try {
			result = new HttpRquestUtils().openUrl(postUrl, "GET", bundle);
		} catch (IOException e) {
			e.printStackTrace();
		}
		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				if (CacheAtUsers.getSinaHasnext()) {
					getSinaUsers();
				} else {
					String saveSinaFileName = "sinaall_" + sinaId;
					JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
							saveSinaFileName);
				}
			}
		});
		paraser.getAtSinaUser(result);
	}

	/**
	 * Fetches up to 200 QQ followed accounts from the start index in CacheAtUsers, with the token
	 * and openid from Configure. Errors leave the result null for the parser, and later pages or
	 * the save to "qqall_" plus qqId go through LoadingMore.
	 */
	public void getQQUsers() {
		weibo = Weibo.getInstance();
		Mbundle bundle = new Mbundle();
		bundle.add("format", "json");
		bundle.add("reqnum", String.valueOf(200));
		bundle.add("startindex", String.valueOf(CacheAtUsers.getQQNextIndex()));
		bundle.add("access_token", Configure.getQQToken());
		bundle.add("oauth_consumer_key", "YOUR_QQ_APP_KEY");
		bundle.add("openid", Configure.getQQOpenId());
		bundle.add("oauth_version", "2.a");

		String postUrl = "https://open.t.qq.com/api/friends/idollist_s";
		String result = null;
		try {
			result = new HttpRquestUtils().openUrl(postUrl, "GET", bundle);
		} catch (IOException e) {
			e.printStackTrace();
		}
		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				if (CacheAtUsers.getQQHasnext()) {
					getQQUsers();
				} else {
					String saveQQFileName = "qqall_" + qqId;
					JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
							saveQQFileName);
				}
			}
		});
		paraser.getAtQQUser(result);
	}

	public void getRenRenUsers() {
		weibo = Weibo.getInstance();

		// The token is stored in CacheAtUsers first and then read back for the request, so the
		// cached owner always matches the token sent.
		CacheAtUsers.renrenLastUser = Configure.getRenRenAccessToken();
		Mbundle baseParams = new Mbundle();
		baseParams.add("method", "friends.getFriends");
		baseParams.add("v", "2.0");
		baseParams.add("access_token", CacheAtUsers.renrenLastUser);
		baseParams.add("format", "json");
		baseParams.add("count", String.valueOf(200));
		baseParams.add("page", String.valueOf(CacheAtUsers.getRenRenNextIndex()));

		ShareWeibo renrenWeibo = new ShareWeibo(2);
		// The signature is computed over the parameters added so far and then added last, so it is
		// not part of its own input.
		baseParams.add("sig", renrenWeibo.getRenRenSignature(baseParams));

		String renrenUrl = "https://api.renren.com/restserver.do";

		// Unlike the other fetchers, this one posts its parameters to the endpoint.
		String result = new SyncHttp().httpPost(renrenUrl, "POST", baseParams);
		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				if (CacheAtUsers.getRenRenHasnext()) {
					getRenRenUsers();
				} else {
					String saveRenRenFileName = "renrenall_" + renrenId;
					JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
							saveRenRenFileName);
				}
			}
		});
		paraser.getAtRenRenUser(result);
	}

	/**
	 * Fetches Douban friends with a token and secret from Configure, paging by how many are
	 * already cached. Further pages and the save to "doubanall_" plus doubanId go through
	 * LoadingMore, which also resets the Douban page counter on the final save.
	 */
	public void getDoubanUsers() {
		ShareWeibo doubanWeibo = new ShareWeibo(6);
		String acccess_token = Configure.getDoubanToken();
		String acccess_secret = Configure.getDoubanTokenSecret();
		String userId = Configure.getDoubanId();
		doubanWeibo.setAccessToken(new AccessToken(acccess_token, acccess_secret));

		Mbundle baseParams = new Mbundle();
		// The request bounds come from the cached count: with 100 cached, start-index is 101 and
		// max-results is 101 + 50 - 1 = 150.
		int startIndex = CacheAtUsers.getDoubanSize() + 1;

		int endIdex = startIndex + 50 - 1;

		baseParams.add("user_id", userId);
		baseParams.add("start-index", String.valueOf(startIndex));
		baseParams.add("max-results", String.valueOf(endIdex));
		String result = doubanWeibo.getDoubanFriends(baseParams);

		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				if (CacheAtUsers.getDoubanHasnext()) {
					getDoubanUsers();
				} else {
					CacheAtUsers.curPageOfDouban = 0;
					String saveDoubanFileName = "doubanall_" + doubanId;
					JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
							saveDoubanFileName);
				}
			}
		});
		paraser.getAtDouban(result);
	}

	/**
	 * Requests Facebook friends once with the stored access token. Its LoadingMore listener only
	 * saves the accumulated list to "facebookall_" plus facebookId and never requests another
	 * page.
	 */
	public void getFacebookUsers() {
		ShareWeibo facebookWeibo = new ShareWeibo(3);
		String acccess_secret = Configure.getFaceBookAccessToken();
		facebookWeibo.setAccessItem(new AccessItem(acccess_secret));
		String result = facebookWeibo.getFacebookFriendsId();
		PLog.out("debug", "facebookWeibo.getFacebookFriendsId():" + result);
		JsonParser paraser = new JsonParser();
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
			public void loadingmore() {
				String saveRenRenFileName = "facebookall_" + facebookId;
				JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
						saveRenRenFileName);
			}
		});
		paraser.getAtFacebook(result);
	}

	/**
	 * Shared between getTwitterUsers and its LoadingMore listener: the full id list, the index of
	 * the current batch, and the batch size of 100 ids.
	 */
	ArrayList<String> twitterIDs = null;
	int mCount = 0;
	final int mPerMax = 100;

	/**
	 * Fetches every followed Twitter id, then requests user details in batches of 100. Each
	 * LoadingMore call advances mCount and requests the next batch; an empty batch triggers the
	 * save to "twitterall_" plus twitterId. With 250 ids the batches are 0–99, 100–199 and
	 * 200–249, and the fourth call saves. With no ids, nothing is requested and no listener is
	 * registered.
	 */
	public void getTwitterUsers() {
		twitterIDs = getTwitterIds();
		mCount = 0;

		if (twitterIDs.size() > 0) {
			ArrayList<String> tempList = getTempIds(mCount, mPerMax);
			String strJoinId = TextUtil.joinTwitterIds(tempList);
			final ShareWeibo twitterWeibo = new ShareWeibo(4);
			String acccess_token = Configure.getTwitterToken();
			String acccess_secret = Configure.getTwitterTokenSecret();
			twitterWeibo
					.setAccessToken(new AccessToken(acccess_token, acccess_secret));
			String xresult = twitterWeibo.getTwitterFriends(strJoinId);

			LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener() {
				public void loadingmore() {
					mCount += 1;
					ArrayList<String> tempList = getTempIds(mCount, mPerMax);
					if (tempList.size() > 0) {
						String strJoinId = TextUtil.joinTwitterIds(tempList);
						String xresult = twitterWeibo.getTwitterFriends(strJoinId);
						JsonParser paraser = new JsonParser();
						paraser.getAtTwitterUser(xresult);
					} else {
						String saveTwitterFileName = "twitterall_" + twitterId;
						JsonAtUtils.saveJsonToFile(CacheAtUsers.tempAtItemList,
								saveTwitterFileName);
					}
				}
			});

			// An empty response for the first batch is not parsed, so nothing is added to the
			// cache.
			if (!TextUtil.isEmpty(xresult)) {
				JsonParser paraser = new JsonParser();
				paraser.getAtTwitterUser(xresult);
			}
		}
	}

	/**
	 * Returns the i-th slice of twitterIDs of length perMax, cut off at the end of the list. For i
	 * = 2, perMax = 100 and 250 ids, it returns ids 200–249. Past the end it returns an empty
	 * list, which the Twitter listener treats as the signal to save. twitterIDs must be set before
	 * this is called.
	 */
	public ArrayList<String> getTempIds(int i, int perMax) {
		ArrayList<String> tempIds = new ArrayList<String>();
		int index = i * perMax;
		for (int j = index; j < index + perMax; j++) {
			if (j < twitterIDs.size()) {
				tempIds.add(twitterIDs.get(j));
			}
		}
		return tempIds;
	}

	/**
	 * Reads the "ids" array from one Twitter response into a new list, which shadows the field. It
	 * never returns null: an empty response, a missing "ids" key or any parse error yields the ids
	 * read so far, possibly none.
	 */
	public ArrayList<String> getTwitterIds() {
		ArrayList<String> twitterIDs = new ArrayList<String>();

		ShareWeibo twitterWeibo = new ShareWeibo(4);
		String acccess_token = Configure.getTwitterToken();
		String acccess_secret = Configure.getTwitterTokenSecret();
		twitterWeibo.setAccessToken(new AccessToken(acccess_token, acccess_secret));
		String result = twitterWeibo.getTwitterFriendIDs();
		if (!TextUtils.isEmpty(result)) {
			JSONObject tresult;
			try {
				tresult = new JSONObject(result);
				if (tresult.has("ids") && !tresult.isNull("ids")) {
					JSONArray array = tresult.getJSONArray("ids");
					for (int i = 0; i < array.length(); i++) {
						twitterIDs.add(array.getString(i));
					}
				}
			} catch (JSONException e) {

			} catch (Exception e) {
			}
		}
		return twitterIDs;

	}

	/**
	 * Shows the followed-friends list for the current platform behind a cancellable spinner. A
	 * worker thread uses the in-memory platform list, falls back to the saved file, and fetches
	 * from the network only when both are empty or scrollMore is set. Results are posted to the
	 * main thread: on success they are checked, sorted and given to the adapter, otherwise an
	 * error text is built from ExceptionMsg.
	 */
	public void upAdapter() {
		upBtnGroupIcon();
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage(Utils
				.getString(R.string.appmarket_dialog_loading_message));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Both the cancel button and cancelling the dialog disconnect the shared SyncHttp
		// connection, if any.
		mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				Utils.getString(R.string.dialog_button_cancal),
				mCancelClickListener);
		mProgressDialog.setOnCancelListener(mCancelListener);
		mProgressDialog.show();

		mHandler = new Handler(Looper.getMainLooper());
		// Reset before the worker starts, so a platform code with no case below (such as 4 or 7)
		// ends with the error text.
		haveAts = false;
		new Thread(new Runnable() {
			public void run() {

				int curId = CacheAtUsers.curWeibo;
				switch (curId) {
				case 1:
					mCurAllItemList.clear();
					mCurAllItemList.addAll(CacheAtUsers.getPocoItemListInstance());
					// readJosnFile replaces the list object itself, and a null result becomes a
					// new empty list, so the addAll calls below always have a list.
					if (mCurAllItemList != null && mCurAllItemList.size() == 0) {
						String savePocoFileName = "pocoall_" + pocoId;
						mCurAllItemList = JsonAtUtils
								.readJosnFile(savePocoFileName);
						if (mCurAllItemList == null)
							mCurAllItemList = new ArrayList<AtItemInfo>();
					}
					// Goes to the network only when nothing is cached in memory or on disk, or
					// when scrollMore asks for more.
					if (mCurAllItemList.size() <= 0 || scrollMore == true) {
						if (scrollMore) {
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog
											.setMessage(Utils
													.getString(R.string.appmarket_dialog_loading_message));
								}
							});
							scrollMore = false;
						}
						// The temporary list is cleared so only this fetch's items are appended to
						// mCurAllItemList.
						CacheAtUsers.getTempAtItemListInstanse().clear();
						getPocoUsers();
						mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
					}
					if (mCurAllItemList.size() > 0) {
						haveAts = true;
					} else {
						haveAts = false;
					}
					break;
				case 2:
					mCurAllItemList.clear();
					mCurAllItemList.addAll(CacheAtUsers.getSinaItemListInstance());
					if (mCurAllItemList != null && mCurAllItemList.size() == 0) {
						String saveSinaFileName = "sinaall_" + sinaId;
						mCurAllItemList = JsonAtUtils.readJosnFile(saveSinaFileName);
						if (mCurAllItemList == null)
							mCurAllItemList = new ArrayList<AtItemInfo>();
					}
					if (mCurAllItemList.size() <= 0 || scrollMore == true) {
						if (scrollMore) {
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog
											.setMessage(Utils
													.getString(R.string.appmarket_dialog_loading_message));
								}
							});
							scrollMore = false;
						}
						CacheAtUsers.getTempAtItemListInstanse().clear();
						getSinaUsers();
						mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
					}
					if (mCurAllItemList.size() > 0) {
						haveAts = true;
					} else {
						haveAts = false;
					}
					break;
				case 3:
					mCurAllItemList.clear();
					mCurAllItemList.addAll(CacheAtUsers.getQQItemListInstance());
					if (mCurAllItemList != null && mCurAllItemList.size() == 0) {
						String saveQQFileName = "qqall_" + qqId;
						mCurAllItemList = JsonAtUtils.readJosnFile(saveQQFileName);
						if (mCurAllItemList == null)
							mCurAllItemList = new ArrayList<AtItemInfo>();
					}
					if (mCurAllItemList.size() <= 0 || scrollMore == true) {
						if (scrollMore) {
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog
											.setMessage(Utils
													.getString(R.string.appmarket_dialog_loading_message));
								}
							});
							scrollMore = false;
						}
						CacheAtUsers.getTempAtItemListInstanse().clear();
						getQQUsers();
						mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
					}
					if (mCurAllItemList.size() > 0) {
						haveAts = true;
					} else {
						haveAts = false;
					}

					break;
				// Twitter and Facebook follow the same memory, file, then network order as the
				// cases above.
				case 5:
					mCurAllItemList.clear();
					mCurAllItemList
							.addAll(CacheAtUsers.getTwitterItemListInstance());
					if (mCurAllItemList != null && mCurAllItemList.size() == 0) {
						String saveTwitterFileName = "twitterall_" + twitterId;
						mCurAllItemList = JsonAtUtils
								.readJosnFile(saveTwitterFileName);
						if (mCurAllItemList == null)
							mCurAllItemList = new ArrayList<AtItemInfo>();
					}
					if (mCurAllItemList.size() <= 0 || scrollMore == true) {
						if (scrollMore) {
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog
											.setMessage("正在加载下一页数据...");
								}
							});
							scrollMore = false;
						}
						CacheAtUsers.getTempAtItemListInstanse().clear();
						getTwitterUsers();
						mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
					}
					if (mCurAllItemList.size() > 0) {
						haveAts = true;
					} else {
						haveAts = false;
					}
					break;
				case 6:
					mCurAllItemList.clear();
					mCurAllItemList
							.addAll(CacheAtUsers.getFacebookItemListInstance());
					if (mCurAllItemList != null && mCurAllItemList.size() == 0) {
						String saveFacebookFileName = "facebookall_" + facebookId;
						mCurAllItemList = JsonAtUtils
								.readJosnFile(saveFacebookFileName);
						if (mCurAllItemList == null)
							mCurAllItemList = new ArrayList<AtItemInfo>();
					}
					if (mCurAllItemList.size() <= 0 || scrollMore == true) {
						if (scrollMore) {
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog
											.setMessage("正在加载下一页数据...");
								}
							});
							scrollMore = false;
						}
						CacheAtUsers.getTempAtItemListInstanse().clear();
						getFacebookUsers();
						mCurAllItemList.addAll(CacheAtUsers.tempAtItemList);
					}

					if (mCurAllItemList.size() > 0) {
						haveAts = true;
					} else {
						haveAts = false;
					}
					break;
				}
				// All view work is posted to the main-thread handler; the dialog is dismissed
				// before the list or the error text is shown.
				mHandler.post(new Runnable() {
					public void run() {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						if (haveAts) {
							mPullListViewAt
									.setLastUpdated(CacheAtUsers.getLastUpdateTiem());
							mTxtErrMsg.setVisibility(GONE);
							lettersOrder.setVisibility(VISIBLE);
							ArrayList<AtItemInfo> mCurChooseList = CacheAtUsers
									.getCurChooseItemList();
							for (int mi = 0; mi < mCurAllItemList.size(); mi++) {
								mCurAllItemList.get(mi).setChoose(false);
								for (int mj = 0; mj < mCurChooseList.size(); mj++) {
									String mItemAtName = mCurAllItemList.get(mi)
											.getmStrAtName();
									String mChooseAtName = mCurChooseList.get(mj)
											.getmStrAtName();
									if (mItemAtName != null) {
										if (mItemAtName
												.equalsIgnoreCase(mChooseAtName)) {
											mCurAllItemList.get(mi).setChoose(true);
										}
									}
								}
							}
							CacheAtUsers.clearLetterItem(mCurAllItemList);
							CacheAtUsers.sortByPinYin(mCurAllItemList);
							CacheAtUsers.getCurItemList().clear();
							CacheAtUsers.getCurItemList().addAll(mCurAllItemList);
							adapter.setAllItem(CacheAtUsers.getCurItemList());
							adapter.notifyDataSetChanged();
							adapter.initSections();
							mPullListViewAt.setAdapter(adapter);
						} else {
							adapter = new AtAdapter(getContext());
							mPullListViewAt.setAdapter(adapter);
							lettersOrder.setVisibility(View.INVISIBLE);
							mTxtErrMsg.setVisibility(VISIBLE);
							mTxtErrMsg
									.setText("Read @ data error,error:\n\n1)network error:"
											+ ExceptionMsg.getNetErrMsg()
											+ "\n\n2)read error:"
											+ ExceptionMsg.getParserErrMsg()
											+ "\n\n3)friend num: 0");
						}

					}

				});
			}
		}).start();

	}

	/**
	 * 更改选择变色
	 */
	public void upBtnGroupIcon() {
		// Highlights the active toggle, shows the letter strip only for the followed list, and
		// colours the active platform's label white and the others 0xff7d7a69. The switch reads
		// curWeibo directly, so it must be set before this runs.
		int curId = CacheAtUsers.curWeibo;
		if (isLatelyAtList) {
			lettersOrder.setVisibility(View.GONE);
			mBtnAtList.setImageResource(R.drawable.albummlisetone_unchoose_bg);
			mBtnLatelyAtList.setImageResource(R.drawable.albummlisetone_choose_bg);

		} else {
			lettersOrder.setVisibility(View.VISIBLE);
			mBtnAtList.setImageResource(R.drawable.albummlisetone_choose_bg);
			mBtnLatelyAtList.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		}
		switch (curId) {
		case 1:
			mImgAndTxtPoco.setTextColor(0xffffffff);
			mImgAndTxtSina.setTextColor(0xff7d7a69);
			mImgAndTxtQQ.setTextColor(0xff7d7a69);
			mImgAndTxtTwitter.setTextColor(0xff7d7a69);
			mImgAndTxtFacebook.setTextColor(0xff7d7a69);
			break;
		case 2:
			mImgAndTxtPoco.setTextColor(0xff7d7a69);
			mImgAndTxtSina.setTextColor(0xffffffff);
			mImgAndTxtQQ.setTextColor(0xff7d7a69);
			mImgAndTxtTwitter.setTextColor(0xff7d7a69);
			mImgAndTxtFacebook.setTextColor(0xff7d7a69);
			break;
		case 3:
			mImgAndTxtPoco.setTextColor(0xff7d7a69);
			mImgAndTxtSina.setTextColor(0xff7d7a69);
			mImgAndTxtQQ.setTextColor(0xffffffff);
			mImgAndTxtTwitter.setTextColor(0xff7d7a69);
			mImgAndTxtFacebook.setTextColor(0xff7d7a69);
			break;
		case 5:
			mImgAndTxtPoco.setTextColor(0xff7d7a69);
			mImgAndTxtSina.setTextColor(0xff7d7a69);
			mImgAndTxtQQ.setTextColor(0xff7d7a69);
			mImgAndTxtTwitter.setTextColor(0xffffffff);
			mImgAndTxtFacebook.setTextColor(0xff7d7a69);
			break;
		case 6:
			mImgAndTxtPoco.setTextColor(0xff7d7a69);
			mImgAndTxtSina.setTextColor(0xff7d7a69);
			mImgAndTxtQQ.setTextColor(0xff7d7a69);
			mImgAndTxtTwitter.setTextColor(0xff7d7a69);
			mImgAndTxtFacebook.setTextColor(0xffffffff);
			break;
		case 4:
			mImgAndTxtPoco.setTextColor(0xff000000);
			mImgAndTxtSina.setTextColor(0xff000000);
			mImgAndTxtQQ.setTextColor(0xff000000);
			mImgAndTxtRenRen.setTextColor(0xffffffff);
			mImgAndTxtTwitter.setTextColor(0xff000000);
			mImgAndTxtFacebook.setTextColor(0xff000000);
			mImgAndTxtDouban.setTextColor(0xff000000);
			break;
		case 7:
			mImgAndTxtPoco.setTextColor(0xff000000);
			mImgAndTxtSina.setTextColor(0xff000000);
			mImgAndTxtQQ.setTextColor(0xff000000);
			mImgAndTxtRenRen.setTextColor(0xff000000);
			mImgAndTxtTwitter.setTextColor(0xff000000);
			mImgAndTxtFacebook.setTextColor(0xff000000);
			mImgAndTxtDouban.setTextColor(0xffffffff);
			break;
		}
	}

	/**
	 * Disconnects the connection held in the static SyncHttp.conn, if there is one, when the
	 * spinner's cancel button is pressed.
	 */
	DialogInterface.OnClickListener mCancelClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (SyncHttp.conn != null) {
				SyncHttp.conn.disconnect();
			}
		}

	};

	/**
	 * Handles cancelling the dialog, for example with the back key, the same way as the cancel
	 * button.
	 */
	DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			if (SyncHttp.conn != null) {
				SyncHttp.conn.disconnect();
			}
		}

	};

	/**
	 * Synchronized on this view. A null list reattaches the current adapter; any other list gets a
	 * new adapter filled with it.
	 */
	public synchronized void setAdapter(ArrayList<AtItemInfo> itemsList) {
		if (itemsList == null) {
			mPullListViewAt.setAdapter(adapter);
		} else {
			adapter = new AtAdapter(getContext());
			adapter.setAllItem(itemsList);
			adapter.notifyDataSetChanged();
			mPullListViewAt.setAdapter(adapter);
		}

	}

	/**
	 * Puts a loaded avatar into the first visible row whose item icon URL equals url, ignoring
	 * case. Only rows on screen are checked; rows scrolled off pick the image up when they are
	 * bound again.
	 */
	public void refreshLayout(String url, Bitmap bm) {
		if (url != null) {
			int mViewCount = mPullListViewAt.getChildCount();
			for (int mi = 0; mi < mViewCount; mi++) {
				View convertView = mPullListViewAt.getChildAt(mi);
				// Rows are matched by class simple name, so list children of any other type are
				// skipped.
				if (convertView.getClass().getSimpleName()
						.equals("AtItemLayout")) {
					AtItemLayout itemLayout = (AtItemLayout) convertView;
					if (itemLayout.curItem.getStrOfUserIcon() != null
							&& itemLayout.curItem.getStrOfUserIcon()
									.equalsIgnoreCase(url)) {
						itemLayout.mImgUserProfileIcon.setImageBitmap(bm);
						break;
					}
				}
			}
		}
	}

	/**
	 * Toggles the pick for the adapter item whose icon URL matches curItem's. The new state is the
	 * opposite of that item's current state, and CacheAtUsers gains or loses the entry by name.
	 * Matching is by icon URL and stops at the first match. The visible rows are redrawn even when
	 * nothing matched.
	 */
	public void addToChoose(AtItemInfo curItem) {
		for (int mi = 0; mi < adapter.getCount(); mi++) {

			if (adapter.AllItems.get(mi).getStrOfUserIcon() != null) {
				if (adapter.AllItems.get(mi).getStrOfUserIcon()
						.equalsIgnoreCase(curItem.getStrOfUserIcon())) {
					if (adapter.AllItems.get(mi).isChoose()) {
						curItem.setChoose(false);
						CacheAtUsers.removeItemByStr(curItem.getmStrAtName());
					} else {
						curItem.setChoose(true);
						CacheAtUsers.addItemByName(curItem);
					}
					break;
				}
			}
		}
		refreshSelcet(curItem.getStrOfUserIcon());
	}

	/**
	 * Redraws the check mark of every visible row from its own item's chosen state.
	 */
	public void refreshSelcet(String url) {
		int mViewCount = mPullListViewAt.getChildCount();
		for (int mi = 0; mi < mViewCount; mi++) {
			View convertView = mPullListViewAt.getChildAt(mi);
			if (convertView.getClass().getSimpleName().equals("AtItemLayout")) {
				AtItemLayout itemLayout = (AtItemLayout) convertView;
				if (itemLayout.curItem.isChoose()) {
					itemLayout.mImgChooseState
							.setImageResource(R.drawable.atitemlayout_chooseed);
				} else {
					itemLayout.mImgChooseState
							.setImageResource(R.drawable.atitemlayout_unchoose);
				}
			}
		}
	}

	/**
	 * Working list shared by the worker threads and the UI runnables; upAdapter may replace the
	 * object itself when it reads a saved file.
	 */
	ArrayList<AtItemInfo> mCurAllItemList = new ArrayList<AtItemInfo>();

	/**
	 * Written on the worker thread and read in the runnable posted afterwards to the main thread.
	 */
	Boolean haveAts = false;

	public void scrollByEvent(MotionEvent me) {

		// Does nothing when there is no adapter or the current list is empty, so touching the
		// strip over the empty state has no effect.
		if (adapter != null && CacheAtUsers.getCurItemList().size() != 0) {
			// Maps the touch height to one of the 26 equal letter slots. For example, a strip 520
			// px high has 20 px slots, and a touch 130 px below the strip's top gives i = 6,
			// which is shown as 'G'.
			int i = (int) (me.getY() / (lettersOrder
					.getHeight() / 26f));

			mTxtOverlay.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxtOverlay
					.getLayoutParams();
			// The overlay is placed 20 scaled pixels above the raw screen Y of the touch, beside
			// the strip.
			layoutParams.topMargin = ((int) me.getRawY() - Utils
					.getRealPixel(20));
			layoutParams.rightMargin = Utils.getRealPixel2(20);
			mTxtOverlay.setLayoutParams(layoutParams);

			// A touch above the strip gives a negative i, which is replaced by -30 before it is
			// used both for the overlay character and for the section lookup. Past the bottom, i
			// is capped at 25, so the overlay shows 'Z' (65 is 'A').
			if (i < 0) {
				i = -30;
			}
			if (i > 25) {
				i = 25;
			}
			mTxtOverlay.setText(String.valueOf((char) (65 + i)));
			// Each call posts its own hide, one second later, on the handler created with this
			// view.
			overlayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mTxtOverlay.setVisibility(GONE);
				}
			}, 1000);

			// Relies on initSections having run for the data now in the adapter.
			int pos = adapter.getPositionForSection(i);
			mPullListViewAt.setSelectionFromTop(pos, 0);
		}
	}

	/**
	 * Created during construction, so it uses the constructing thread's looper, which the hide
	 * runnables then run on.
	 */
	Handler overlayHandler = new Handler();

	/**
	 * Every touch on the letter strip goes to the gesture detector, and its result decides whether
	 * the event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gesture.onTouchEvent(event);
	}

	/**
	 * Jumps as soon as the finger lands, before any movement.
	 */
	public boolean onDown(MotionEvent e) {
		scrollByEvent(e);
		return false;
	}

	/**
	 * Flings, long presses, show-press and single taps do nothing; only onDown and onScroll move
	 * the list.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Uses the latest event, so dragging along the strip keeps updating the letter and the list
	 * position.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrollByEvent(e2);
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
