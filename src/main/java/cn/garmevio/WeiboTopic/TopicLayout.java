/*
 * Builds a full-screen topic picker in code: a top bar with a return button, two tabs that switch
 * one pull-to-refresh list between hot topics fetched from a remote XML feed and a short custom
 * list, and an input row for adding custom topics. Both lists are kept in GlobalStore under the
 * "topicLayout" group so later instances reuse them, and the custom list is also saved to a local
 * file through JsonAtUtils. Hot topics are loaded through AsyncDataLoader with hotTopicCallback,
 * which calls getAllTopics and then publishes the result, with isThreadRun stopping a second load
 * from starting. Adding a topic hands its text to TopicsActivity and finishes that activity.
 */
package cn.garmevio.WeiboTopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.GlobalStore;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.TextUtil;
import cn.garmevio.PickImages.AsyncDataLoader;
import cn.garmevio.WeiboTimeLine.ImageAndText;
import cn.garmevio.WeiboTimeLine.JsonAtUtils;
import cn.garmevio.WeiboTimeLine.MProgressBar;
import cn.garmevio.WeiboTimeLine.PullToRefreshListView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The add path in insertOne calls TopicsActivity.mTopicAct without a null check, so this view
 * expects to live inside a running TopicsActivity.
 */
public class TopicLayout extends RelativeLayout {

	/*
	 * widgets
	 */
	private ImageButton mBtnReturn; // 返回
	
	/**
	 * Tabs; the selected one shows the choose background and the other the unchoose background,
	 * swapped in setHotTopicView and setCustomTopicView.
	 */
	private ImageAndText mBtnHotTopoic; // 热门话题
	private ImageAndText mBtnCuotomTopoic; // 自定义话题
	
	/**
	 * The hint is removed on focus and restored by mOnFocusChangeListener when focus leaves an
	 * empty box.
	 */
	private EditText mEditInsert; // 输入框
	/**
	 * Shared by both tabs; a refresh listener is attached only while the hot tab is active.
	 */
	private PullToRefreshListView mListViewTopic;
	
	/**
	 * Its item list is replaced by setAdatper, and removeItem edits that list in place.
	 */
	private TopicAdapter mAdapter;
	private TextView mTxtInfo; // 标题
	/**
	 * Shown only while the first hot load runs with nothing cached.
	 */
	private MProgressBar mProgressBar;
	/**
	 * Shown when a finished hot load leaves no topics; clicking it retries the load.
	 */
	private TextView mTxtTips;
	/**
	 * The add button, which carries the same id as its container charu.
	 */
	private ImageButton imgRightCircle; // 右圆
	/**
	 * Input row, visible only on the custom tab.
	 */
	private RelativeLayout insertLayout;
	private ImageView line;
	private ImageView mImgTitleBarBg;
	
	/*
	 * tags
	 */
	private static final int ID_BTN_RETURN = 0x0C;
	/**
	 * Ids of clickable views, which mOnClickListener switches on.
	 */
	private static final int ID_BTN_HOT_TOPIC = 0x0D;
	private static final int ID_BTN_CUSTUM_TOPIC = 0x0E;
	
	/**
	 * Ids of containers that other views anchor to with BELOW rules.
	 */
	private static final int ID_LAYOUT_TOPBAR = 0x0B;
	private static final int ID_LAYOUT_CHOOSE_BTN_GROUP = 0x0F;
	private static final int ID_LAYOUT_INSERT_TOPIC = 0x10;
	private static final int ID_LAYOUT_INSERT_TOPIC_LINE = 0x16;
	private static final int ID_LAYOUT_C_BAR = 0x15;
	
	/**
	 * ID_IMG_RIGHT_CIRCLE is set on both charu and the add button; LEFT_OF rules in insertLayout
	 * resolve to the sibling charu, while clicks arrive from the button.
	 */
	private static final int ID_IMG_RIGHT_CIRCLE = 0x12;
	private static final int ID_IMG_LEFT_CIRCLE = 0x11;
	private static final int ID_IMG_MID_SPLIT = 0x13;
	private static final int ID_TXT_TIPS = 0x14;
	
	
	
	
	/*
	 * others
	 */
	private final String strHint = Utils.getString(R.string.topic_insert_hint);
	
	
	/**
	 * Builds the whole view tree and opens on the hot tab, which can start a network load at once.
	 */
	public TopicLayout(Context context) {
		super(context);
		initLayout(context);
	}
	
	/**
	 * Every view is created before initGlobalArray and setHotTopicView run, because those use
	 * mAdapter, insertLayout, line and mProgressBar.
	 */
	private void initLayout(Context context) {
		// Tiles the fill bitmap in both directions over the whole layout.
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill );
		BitmapDrawable bd = new BitmapDrawable(background);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);  //防抖动
		setBackgroundDrawable(bd);
		
		// topbar
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		FrameLayout topBarlayout = new FrameLayout(context);
		this.addView(topBarlayout, params1);
		topBarlayout.setId(ID_LAYOUT_TOPBAR);
		
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.LEFT;
		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ScaleType.FIT_XY);
		// The bar background repeats horizontally and FIT_XY stretches the view to the bar width.
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(),  
		        BitmapFactory.decodeResource(getResources(),R.drawable.main_topbar_middle)); 

		bmDrawable.setTileModeX(Shader.TileMode.REPEAT); 
		
		mImgTitleBarBg.setBackgroundDrawable(bmDrawable);
		topBarlayout.addView(mImgTitleBarBg, params2);
		
		FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params0.gravity = Gravity.CENTER;
		
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(0xFFFFFFFF);
		mTxtInfo.setTextSize(17.0f);
		mTxtInfo.setText(R.string.topic_title);
		topBarlayout.addView(mTxtInfo, params0);
		
		
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.LEFT;
		// Margins are passed through Utils.getRealPixel2 rather than given in raw pixels.
		params3.leftMargin = Utils.getRealPixel2(10);
		params3.topMargin = Utils.getRealPixel2(3);
		mBtnReturn = new ImageButton(context, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topBarlayout.addView(mBtnReturn, params3);
		mBtnReturn.setOnClickListener(mOnClickListener);
		mBtnReturn.setId(ID_BTN_RETURN);
		
		// "热门话题"和"自定义话题"按钮
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
		params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout cMainLayout = new RelativeLayout(context);
		this.addView(cMainLayout, params4);
		cMainLayout.setId(ID_LAYOUT_C_BAR);
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout cBtnGroupLayout = new LinearLayout(context);
		cBtnGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
		cBtnGroupLayout.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		cMainLayout.setGravity(Gravity.BOTTOM);
		cMainLayout.addView(cBtnGroupLayout, params5);
		
		// Both tabs share these params with weight 1, so they split the row equally.
		LinearLayout.LayoutParams temParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		temParams1.weight = 1;
		
		mBtnHotTopoic = new ImageAndText(context, R.drawable.albummlisetone_choose_bg, Utils.getString(context, R.string.topic_hot_topic), true);
		mBtnHotTopoic.setOnClickListener(mOnClickListener);
		mBtnHotTopoic.setId(ID_BTN_HOT_TOPIC); 
		cBtnGroupLayout.addView(mBtnHotTopoic, temParams1);
		
		mBtnCuotomTopoic = new ImageAndText(context, R.drawable.albummlisetone_choose_bg, Utils.getString(context, R.string.topic_insert_title), true);
		mBtnCuotomTopoic.setOnClickListener(mOnClickListener);
		mBtnCuotomTopoic.setId(ID_BTN_CUSTUM_TOPIC);
		cBtnGroupLayout.addView(mBtnCuotomTopoic, temParams1);
		
		// 输入的话题layout, 包括:输入框背景, 输入框, 右侧添加按钮
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.BELOW, ID_LAYOUT_C_BAR);
		params7.setMargins(Utils.getRealPixel2(24),Utils.getRealPixel2(18),Utils.getRealPixel2(24),0);
		insertLayout = new RelativeLayout(context);
		insertLayout.setId(ID_LAYOUT_INSERT_TOPIC);
		addView(insertLayout, params7);
		
		// The edit background spans from the left edge up to the add-button container.
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params6.addRule(RelativeLayout.LEFT_OF, ID_IMG_RIGHT_CIRCLE);
		
		ImageView editbg = new ImageView(context);
		editbg.setImageResource(R.drawable.topoiclayout_edit_bg);
		editbg.setScaleType(ScaleType.FIT_XY);
		editbg.setId(ID_IMG_MID_SPLIT);
		insertLayout.addView(editbg, params6);
		
		// The edit box covers the same span and is top-aligned with the background image; it has
		// no background of its own, so the image shows through.
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params8.addRule(RelativeLayout.RIGHT_OF, ID_IMG_LEFT_CIRCLE);
		params8.addRule(RelativeLayout.LEFT_OF, ID_IMG_RIGHT_CIRCLE);
		params8.addRule(RelativeLayout.ALIGN_TOP, ID_IMG_MID_SPLIT);
		
		mEditInsert = new EditText(context);
		mEditInsert.setTextColor(0xFF000000);
		mEditInsert.setBackgroundDrawable(null);
		mEditInsert.setHint(strHint);
		mEditInsert.setTextSize(14f);
		mEditInsert.setSingleLine();
		mEditInsert.setGravity(Gravity.BOTTOM);
		mEditInsert.setOnFocusChangeListener(mOnFocusChangeListener);
		insertLayout.addView(mEditInsert, params8);
		
		ViewTreeObserver viewObserver = mEditInsert.getViewTreeObserver();
		
		viewObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// pull a too tall edit box up over its background
				if(mEditInsert.getMeasuredHeight() > 88) {
					((RelativeLayout.LayoutParams)mEditInsert.getLayoutParams()).topMargin = -10;
					mEditInsert.setTextSize(14);
				}
				return true;
			}
		});
		
		// Right-aligned container that stacks the add label centered on the add button.
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout charu = new RelativeLayout(context);
		charu.setId(ID_IMG_RIGHT_CIRCLE);
		
		insertLayout.addView(charu, params9);
		
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgRightCircle = new ImageButton(context, R.drawable.topiclayout_img_right_circle,R.drawable.topiclayout_img_right_circle_over);
		imgRightCircle.setId(ID_IMG_RIGHT_CIRCLE);
		imgRightCircle.setOnClickListener(mOnClickListener);
		charu.addView(imgRightCircle, params10);
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params11.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView InsertTxt = new TextView(context);
		InsertTxt.setText(R.string.note_add);
		InsertTxt.setTextSize(16.0f);
		charu.addView(InsertTxt, params11);
		
		// split line
		
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params15.addRule(RelativeLayout.BELOW, ID_LAYOUT_INSERT_TOPIC);
		params15.topMargin = Utils.getRealPixel(5);
		line = new ImageView(context);
		BitmapDrawable bmDrawable1 = new BitmapDrawable(getResources(),  
		        BitmapFactory.decodeResource(getResources(),R.drawable.atitemlayout_top_split_line)); 

		bmDrawable1.setTileModeX(Shader.TileMode.REPEAT); 
		line.setBackgroundDrawable(bmDrawable1);
		line.setId(ID_LAYOUT_INSERT_TOPIC_LINE);
		addView(line,params15);
		
		// listview
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params12.addRule(RelativeLayout.BELOW, ID_LAYOUT_INSERT_TOPIC_LINE);
		mListViewTopic = new PullToRefreshListView(context);
		mListViewTopic.setCacheColorHint(0);
		mListViewTopic.setCacheColorHint(0);
		
		BitmapDrawable bmDrawable2 = new BitmapDrawable(getResources(),  
		        BitmapFactory.decodeResource(getResources(),R.drawable.atitemlayout_top_split_line)); 

		bmDrawable2.setTileModeX(Shader.TileMode.REPEAT); 
		mListViewTopic.setDivider(bmDrawable2);
		// lastUpdateTime is static, so a new instance shows the time of the previous refresh.
		mListViewTopic.setLastUpdated(lastUpdateTime);
		addView(mListViewTopic, params12);
		mAdapter = new TopicAdapter(context);
		
		mListViewTopic.setAdapter(mAdapter);
		
		//progress draw
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params13.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mProgressBar = new MProgressBar(context);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar, params13);
		
		// about click tips
		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params14.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mTxtTips = new TextView(context);
		mTxtTips.setVisibility(View.GONE);
		mTxtTips.setTextSize(18f);
		mTxtTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		mTxtTips.setText(R.string.topic_update_fail);
		mTxtTips.setOnClickListener(mOnClickListener);
		mTxtTips.setId(ID_TXT_TIPS);
		addView(mTxtTips, params14);
		
		
		
		// Temporary value; initGlobalArray replaces it with the stored list.
		customArray = new ArrayList<TopicItem>();
		
		initGlobalArray();
		
		setHotTopicView();
	}
	
	/**
	 * The custom list comes from GlobalStore, else from the saveFileName file, else starts empty,
	 * and is written back to GlobalStore so addOne always finds a list there. The hot list is
	 * taken only if it is non-empty; otherwise hotArray stays empty, which makes setHotTopicView
	 * start a fetch.
	 */
	private void initGlobalArray() {
		ArrayList<TopicItem> gobalCustomArray = (ArrayList<TopicItem>) GlobalStore.get("topicLayout", "cusArray");
		ArrayList<TopicItem> gobalHotArray = (ArrayList<TopicItem>) GlobalStore.get("topicLayout", "hotArray");
		
		if(gobalCustomArray == null) {
			ArrayList<TopicItem> localArray = JsonAtUtils.readJingFile(saveFileName);
			if(localArray != null && localArray.size() > 0) {
				gobalCustomArray = localArray;
			}
			else {
				gobalCustomArray = new ArrayList<TopicItem>();
			}
			GlobalStore.set("topicLayout", "cusArray", gobalCustomArray);
		}
		customArray = gobalCustomArray;
		if(gobalHotArray != null && gobalHotArray.size()>0) {
			hotArray = gobalHotArray;
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Routes clicks by view id.
			switch(v.getId()) {
			case ID_BTN_RETURN:
				closeActivity();
				break;
			case ID_BTN_HOT_TOPIC:
			// The retry text reuses the hot-tab path, which refetches when hotArray is still
			// empty.
			case ID_TXT_TIPS:
				setHotTopicView();
				break;
			case ID_BTN_CUSTUM_TOPIC:
				setCustomTopicView();
 				break;
			// Adds the typed topic, saves the stored custom list if it is non-empty, then closes,
			// so an empty list never overwrites the file.
			case ID_IMG_RIGHT_CIRCLE:
				insertOne();
				
				ArrayList<TopicItem> tempArray = (ArrayList<TopicItem>) GlobalStore.get("topicLayout", "cusArray");
				if(tempArray != null && tempArray.size() > 0){
					JsonAtUtils.saveJingToFile(tempArray, saveFileName);
				}
				
				closeActivity();
				break;
			default:
				break;
			}
		}
	};
	

	/**
	 * Removes the default hint while the box has focus and brings it back only if the box is left
	 * empty.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean isFocus) {
			final String strTempHint = mEditInsert.getHint().toString();
			final String strTempText = mEditInsert.getText().toString();
			if (isFocus) {
				if (strTempHint.equals(strHint)) {
					mEditInsert.setHint("");
				}
			} else {
				
				if (TextUtils.isEmpty(strTempText)) {
					mEditInsert.setHint(strHint);
				}
			}
			
		}
	};
	
	/**
	 * Pull-to-refresh starts a new hot load unless one is already running.
	 */
	private PullToRefreshListView.OnRefreshListener mRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			if(!isThreadRun) {
				new AsyncDataLoader( hotTopicCallback ).execute();	
			}
		}
	};
	
	/**
	 * Empty means not yet loaded; onFinish replaces it only with a non-empty result.
	 */
	ArrayList<TopicItem> hotArray = new ArrayList<TopicItem>();
	ArrayList<TopicItem> customArray = null;
	private static String lastUpdateTime = "";
	/**
	 * Static, so it records the active tab across all instances; onFinish uses it to decide
	 * whether to redraw.
	 */
	static boolean isHotClick = false;
	/**
	 * Local file name the custom list is read from and saved to.
	 */
	static final String saveFileName = "jing_topic";
	
	/**
	 * Set in onPrepare and cleared at the end of onFinish.
	 */
	boolean isThreadRun = false;
	Handler uiHandler = new Handler();
	/**
	 * Holds the fetched list from onStart until onFinish reads it.
	 */
	ArrayList<TopicItem> pointArray = new ArrayList<TopicItem>();
	
	private AsyncDataLoader.Callback hotTopicCallback = new AsyncDataLoader.Callback() {
        @Override
        public void onStart() { 
            // Any exception leaves pointArray empty, so onFinish treats the load as having
            // returned nothing.
            try {
            	pointArray = new ArrayList<TopicItem>();
            	pointArray = getAllTopics();
            } catch(Exception e) {
            }
        }
        @Override
        public void onPrepare() { 
        	isThreadRun = true;
        	mListViewTopic.setLastUpdated(lastUpdateTime);
        	
        }
        
        @Override
        public void onFinish() { 
        	// Records the time now, so the next refresh header shows when this load ended.
        	lastUpdateTime = TextUtil.getCurDate();
        	mListViewTopic.onRefreshComplete();
        	mProgressBar.setVisibility(View.GONE);
        	
        	// A non-empty result replaces the cached list even on the custom tab, but the list is
        	// redrawn only if the hot tab is still active.
        	if(pointArray.size() > 0) {
        		hotArray = pointArray;
        		GlobalStore.set("topicLayout", "hotArray", hotArray);
        		
        		if(isHotClick) {
        			setAdatper(hotArray);
        		}
        	}
        	
        	// With nothing cached and the hot tab active, the empty list is shown and the retry
        	// text appears.
        	if(hotArray.size() == 0 && isHotClick) {
        		mTxtTips.setVisibility(View.VISIBLE);
        		setAdatper(hotArray);
        	}
        	
        	isThreadRun = false;
        	
        }
    };
    
    /**
     * The null check covers the window after TopicsActivity.onDestroy has cleared the static.
     */
    private void closeActivity() {
    	if(TopicsActivity.mTopicAct != null) {
    		TopicsActivity.mTopicAct.finish();
    	}
    }
    
    /**
     * Trims the input and ignores blank text; the other two item fields get the literal string
     * "null", and the activity receives the text after TextUtil.addJing.
     */
    private void insertOne() {
    	String text = mEditInsert.getText().toString().trim();
    	if(!TextUtils.isEmpty(text)) {
    		
    		addOne(new TopicItem(text,"null","null"));
    		
    		TopicsActivity.mTopicAct.setTopicText(TextUtil.addJing(text));
    	}
    }
    
    /**
     * Puts the new item first, then the stored items, and drops the last one past ten. With 10
     * stored items the new list has 11, and the oldest (last) is removed, leaving 10. The same
     * text can be added twice. A new list replaces the stored one.
     */
    private void addOne(TopicItem oneItem) {
    	customArray = (ArrayList<TopicItem>) GlobalStore.get("topicLayout", "cusArray");
    	
    	ArrayList<TopicItem> tempArray = new ArrayList<TopicItem>();
    	tempArray.add(oneItem);
    	tempArray.addAll(customArray);
    	
    	if (tempArray.size() > 10) {
    		tempArray.remove(tempArray.size() - 1);
		}
    	
    	customArray = tempArray;
    	GlobalStore.set("topicLayout", "cusArray", customArray);
    }

    /**
     * Swaps the adapter's items and redraws the list.
     */
    private void setAdatper(ArrayList<TopicItem> itemsArray) {
    	mAdapter.setAllItem(itemsArray);
    	mAdapter.notifyDataSetChanged();
    }
    
    /**
     * On the hot tab with nothing cached and no load running, shows the progress bar and starts a
     * fetch; with a cache, shows it at once. If a load is already running, the list is left as it
     * is until onFinish fills it.
     */
    private void setHotTopicView() {
    	isHotClick = true;
    	hideKeyboard();
    	mBtnHotTopoic.setImageResource(R.drawable.albummlisetone_choose_bg);
    	mBtnCuotomTopoic.setImageResource(R.drawable.albummlisetone_unchoose_bg);
    	
    	mTxtTips.setVisibility(View.GONE);
    	
    	mListViewTopic.setOnRefreshListener(mRefreshListener);
    	
    	insertLayout.setVisibility(View.GONE);
    	line.setVisibility(View.GONE);
    	
    	if(hotArray.size() == 0 && !isThreadRun) {
    		mProgressBar.setText(Utils.getString(getContext(), R.string.appmarket_dialog_loading_message));
    		mProgressBar.setVisibility(View.VISIBLE);
    		new AsyncDataLoader( hotTopicCallback ).execute();   
    	}
    	else if(hotArray.size() > 0){
    		setAdatper(hotArray);
    	}
    }
    
    /**
     * Disconnects any open fetch and removes the refresh listener, so pulling the list does
     * nothing on the custom tab.
     */
    private void setCustomTopicView() {
    	isHotClick = false;
    	mBtnHotTopoic.setImageResource(R.drawable.albummlisetone_unchoose_bg);
    	mBtnCuotomTopoic.setImageResource(R.drawable.albummlisetone_choose_bg);
    	
    	mTxtTips.setVisibility(View.GONE);
    	
    	shutConnect();
    	mListViewTopic.setOnRefreshListener(null);
    	
    	insertLayout.setVisibility(View.VISIBLE);
    	line.setVisibility(View.VISIBLE);
    	
    	setAdatper(customArray);
    }
    
    /*
     * load data
     */
    
    HttpURLConnection urlConnection = null;  
    /**
     * Clears the shared connection and hides the progress bar; nothing happens when no connection
     * is open.
     */
    private void shutConnect() {
    	if(urlConnection != null) {
    		urlConnection.disconnect();
    		urlConnection = null;
    		mProgressBar.setVisibility(View.GONE);
    	}
    }
    /**
     * Chooses the feed by device language and swaps the host prefix on Wi-Fi, then sends a GET
     * with 30-second timeouts. A non-OK response gives an empty list. Each item start tag becomes
     * one TopicItem built from its element text and its intro and keyword attributes. On any
     * exception the items parsed so far are returned.
     */
    private ArrayList<TopicItem> getAllTopics() {
    	urlConnection = null;
    	
    	ArrayList<TopicItem> tempArray = new ArrayList<TopicItem>();
    	
    	String urlAddr;
    	if (Utils.isChinseLan()) {
    		urlAddr = "http://img-m.topics.example/api/topics/topic_list.xml";
		}else {
			urlAddr = "http://img-m.topics.example/api/topics_en/topic_list_utf8.xml";
		}
    	
    	if(isWifi(getContext())) {
    		urlAddr = urlAddr.replace("img-m", "img-wifi");
    	}
		
		try {
			URL url = new URL(urlAddr);
			urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			
			urlConnection.setReadTimeout(30*1000);
			urlConnection.setConnectTimeout(30*1000);
			urlConnection.setUseCaches(false);
			if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream is = urlConnection.getInputStream();
				
				XmlPullParser pullParser = Xml.newPullParser();
	            // Paths ending in _utf8.xml are read as UTF-8 and all others as GBK, so the
	            // Chinese feed uses GBK and the English feed uses UTF-8.
	            InputStreamReader inread = new InputStreamReader(is, urlAddr.endsWith("_utf8.xml") ? "UTF-8" : "GBK");
	            pullParser.setInput(inread);

	            int evenType = pullParser.getEventType();
	            
	            while(evenType != XmlPullParser.END_DOCUMENT) {
					switch (evenType) {
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						String nodeName = pullParser.getName();
						if ("item".equals(nodeName)) {
							String desName = pullParser.getAttributeValue(null, "intro");
							String disTop = pullParser.getAttributeValue(null, "keyword");
							// nextText leaves the parser on the item's end tag, and the following
							// next() moves on from there.
							String topName = pullParser.nextText();
							tempArray.add(new TopicItem(topName,desName,disTop));
						}
						break;

					case XmlPullParser.END_TAG:
						
						break;
					default:
						break;
					}
					evenType = pullParser.next();
	            }
				
			}
			
		} catch (Exception e) {
			return tempArray;
		}
		finally {
			urlConnection.disconnect();
		}
		
		return tempArray;
    }
    
    /**
     * Returns false for a null context or when there is no active network.
     */
    public static boolean isWifi(Context context) {
        boolean isWifi = false;
        if (context != null)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                isWifi = true;
            }
        }
        return isWifi;
    }
    
    /**
     * Removes from whatever list the adapter is showing, in place. The file is rewritten only
     * while items remain, so removing the last item does not clear the saved file.
     */
    public void removeItem(int index) {
    	ArrayList<TopicItem> tempArray = (ArrayList<TopicItem>) mAdapter.itemsArray;
    	tempArray.remove(index);
    	mAdapter.notifyDataSetChanged();
    	
    	if(tempArray != null && tempArray.size() > 0) {
			JsonAtUtils.saveJingToFile(tempArray, TopicLayout.saveFileName);
		}
    }
    
    /**
     * Posted so it runs later on the UI thread, using this view's window token.
     */
    public void hideKeyboard() {
    	post(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		});
    }
}
