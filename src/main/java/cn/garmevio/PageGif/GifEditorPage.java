/*
 * Builds the GIF editing page and connects it to the frame data held in a GifFrameMgr. The user
 * picks a color effect or photo frame from a scrolling list, stickers from a second list, and
 * speed and play order from a settings bar. Effects run on a worker thread that merges rapid
 * picks, then posts back to the main thread to resume playback. The page state is saved in the
 * background to a temp file under PageStack slot 13 so restorePage can rebuild it. On OK, encoding
 * waits for that save and for any running effect through two shared locks, then reports the result
 * on the main thread.
 */
package cn.garmevio.PageGif;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.EffectInfo;
import cn.garmevio.BabyCamera.GifInfo;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.GifUpdate.GifChooseDialog;
import cn.garmevio.GifUpdate.GifInfoEx;
import cn.garmevio.GifUpdate.GifUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page view registered with the page stack through IPage; everything is built in code, and the
 * numeric view ids set here are the anchors for the RelativeLayout rules.
 */
public class GifEditorPage extends RelativeLayout implements IPage{

	/**
	 * Maps a sticker item's tag to its resource; addDecorItem fills it and the sticker click
	 * listener looks entries up in it.
	 */
	private HashMap<Integer,GifDecorateRes> mDecors = new HashMap<Integer, GifDecorateRes>();
	
	/**
	 * Frames being edited; a default instance is made in initialize and replaced by setGifData or
	 * restorePage, and the editor, settings and encoder all read whichever instance is current.
	 */
	private GifFrameMgr mGifData;
	
	private ImageButton mBtnBack;
	private ImageButton mBtnOk;
	private TextView mTitle;
	private RelativeLayout mBtnEffect;
	private ImageView mBtnEffectView;
	private RelativeLayout mBtnSetting;
	private ImageView mBtnSettingView;
	private RelativeLayout mListContainer;
	private LinearLayout mListView;
	private SeekBar mZoomSeekBar;
	private ProgressBar mProgressBar;
	private RelativeLayout mOrderComboBox;
	private ImageView mBtnOrder;
	private LinearLayout mOrderList;
	private ImageView mTxInOrder;
	private ImageView mTxReverse;
	private ImageView mTxCycle;
	private SeekBar mSpeedSeekBar;
	private RelativeLayout mSettingBar;
	private GifEditor mGifEditor;
	private RelativeLayout mEditorRegion;
	private int mScreenW;
    
	private HorizontalScrollView mEffectView;
	private HorizontalScrollView mDecorView;
	private LinearLayout mDecorListView;
	
	private ImageButton mBtnDelDecor;
	private ProgressDialog mProgressDialog;
	private GifChooseDialog mGifDownloadDlg;

	private ImageButton mBtnPlay;
	private HProgressBar mPlayProgressBar;
	private ArrayList<ListItem> mEffectItems = new ArrayList<ListItem>();
	private EffectInfo mEffectInfo = new EffectInfo();
	/**
	 * Held by the temp-save thread while it writes, so createGif can wait on it for a pending save
	 * to finish.
	 */
	private Object mSyncObject = new Object();
	/**
	 * When set, setEffect uses a gif's res440 photo frame images instead of res220, if it has
	 * them.
	 */
	private boolean mBig = false;
	
	/**
	 * Converts the editor's frame position into a 1-based progress bar value. Forward, pos 0 gives
	 * 1; in reverse with 10 frames, pos 0 gives 10 and pos 9 gives 1.
	 */
	private GifEditor.OnPlayProgress mOnPlayProgress = new GifEditor.OnPlayProgress() {
		
		@Override
		public void onProgress(int pos) {
			if(!mGifData.getReverse())
			{
				mPlayProgressBar.setPos(pos + 1);
			}
			else
			{
				mPlayProgressBar.setPos(mGifData.getFrameCount() - pos);
			}
		}
	};
    
	public GifEditorPage(Context context) 
    { 
        super(context); 
        this.initialize(context);
    }

    public GifEditorPage(Context context, AttributeSet attrs) 
    { 
    	super(context, attrs);
    	this.initialize(context);
    } 
    
    public GifEditorPage(Context context, AttributeSet attrs, int defStyle) 
    { 
    	super(context, attrs, defStyle); 
    	this.initialize(context);
    } 

    /**
     * Builds the whole view tree in a fixed order. mScreenW must be set before addButtonLayer,
     * which splits the width from it. mGifData must exist before addMiddleLayer, because the speed
     * bar reads its interval, and before the editor is sized from its width and height. The list
     * items ids -2 ("more", opens downloads) and -1 ("none") must be added first, since
     * updateEffectItem inserts later items after index 2.
     */
    public void initialize(Context context)
    {
    	//size config
    	int lpW;
    	int lpH;
    	
    	RelativeLayout.LayoutParams params;
    	LinearLayout.LayoutParams lparams;
    	
        //set page background
        BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.main_background_fill));
    	bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
    	bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
    	this.setBackgroundDrawable(bmpDraw);

    	//top bar
    	lpW = LayoutParams.MATCH_PARENT;
    	lpH = LayoutParams.WRAP_CONTENT;
    	params = new RelativeLayout.LayoutParams(lpW, lpH);
    	RelativeLayout topBar = new RelativeLayout(context);
    	this.addView(topBar, params);
    	// Id 100 lets the editor region lay itself out BELOW the top bar.
    	topBar.setId(100);
    	
    	{
    		lpW = LayoutParams.MATCH_PARENT;
        	lpH = LayoutParams.WRAP_CONTENT;
        	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	RelativeLayout backgroundLayout = new RelativeLayout(this.getContext());
	    	topBar.addView(backgroundLayout, params);
	    	
	        lpW = LayoutParams.MATCH_PARENT;
	        lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	ImageView fillBlock = new ImageView(this.getContext());
	    	BitmapDrawable bmpDraw1 = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.main_topbar_middle));
	    	bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
	    	fillBlock.setBackgroundDrawable(bmpDraw1);
	    	backgroundLayout.addView(fillBlock, params);
    	}
    	
    	{
    		lpW = LayoutParams.WRAP_CONTENT;
        	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.leftMargin = Utils.getRealPixel(10);
	    	params.topMargin = Utils.getRealPixel(3);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    	mBtnBack = new ImageButton(this.getContext());
	    	topBar.addView(mBtnBack, params);
	    	mBtnBack.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
	    	mBtnBack.setOnClickListener(mClickListener);
    	}
    	
    	{
    		lpW = LayoutParams.WRAP_CONTENT;
        	lpH = LayoutParams.WRAP_CONTENT;
        	params = new RelativeLayout.LayoutParams(lpW, lpH);
        	params.rightMargin = Utils.getRealPixel(10);
        	params.topMargin = Utils.getRealPixel(3);
        	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mBtnOk = new ImageButton(this.getContext());
			topBar.addView(mBtnOk, params);
			mBtnOk.setButtonImage(R.drawable.gifedit_ok_btn_out, R.drawable.gifedit_ok_btn_over);
			mBtnOk.setOnClickListener(mClickListener);
    	}

    	{
    		lpW = LayoutParams.MATCH_PARENT;
        	lpH = LayoutParams.WRAP_CONTENT;
        	params = new RelativeLayout.LayoutParams(lpW, lpH);
        	params.addRule(RelativeLayout.CENTER_IN_PARENT);
        	params.leftMargin = Utils.getRealPixel(100);
        	params.rightMargin = Utils.getRealPixel(100);
	    	RelativeLayout titleLay = new RelativeLayout(this.getContext());
	    	topBar.addView(titleLay, params);
	    	
	    	lpW = LayoutParams.WRAP_CONTENT;
	        lpH = LayoutParams.WRAP_CONTENT;
	        params = new RelativeLayout.LayoutParams(lpW, lpH);
	        params.addRule(RelativeLayout.CENTER_IN_PARENT);

    		mTitle = new TextView(this.getContext());
	    	mTitle.setTextSize(17);
	    	mTitle.setTextColor(0xffffffff);
	    	mTitle.setSingleLine(true);
	    	mTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
	    	titleLay.addView(mTitle, params);
	    	BabyInfo baby = Configure.getCurrentBabyInfo();
	    	// The title is the current baby's name followed by a fixed string resource.
	    	mTitle.setText(baby.name + Utils.getString(R.string.topbar_titile_text));
    	}
    	
    	mBig = Configure.getConfigInfo().boolGIFuseBigSize;
    	
    	mScreenW = Utils.getScreenW();
    	
    	mGifData = new GifFrameMgr();
    	
    	// Bottom tab bar gets id 4; addMiddleLayer anchors above id 4, so this call has to come
    	// first.
    	this.addButtonLayer(this, 4);
    	
    	this.addMiddleLayer(this, 5);

    	ListItem item;
    	
		item = this.addEffectItem(Utils.getString(R.string.gifedit_more), BitmapFactory.decodeResource(this.getResources(), R.drawable.gif_download), -2);
		item = this.addEffectItem(Utils.getString(R.string.milestone_none), BitmapFactory.decodeResource(this.getResources(), R.drawable.photofactory_sp_null), -1);
    	// Only the "none" item starts out selected, since item holds the second addEffectItem
    	// result here.
    	if(item != null)
    	{
    		item.setSelected(true);
    	}
    	
    	GifInfo[] gifs = Configure.getGifs();
    	if(gifs != null)
    	{
	        for(int i = 0; i < gifs.length; i++)
	        {
	        	GifInfo gif = gifs[i];
	        	// restype 0 means thumb is a drawable resource id; any other value means it is a
	        	// file path, and such entries get the NEW badge until isAvailable reports their
	        	// files are present.
	        	if(gif.restype == 0)
	        		this.addEffectItem(gif.name, BitmapFactory.decodeResource(this.getResources(), (Integer)gif.thumb), gif.id);
	        	else
	        	{
	        		item = this.addEffectItem(gif.name, BitmapFactory.decodeFile((String)gif.thumb), gif.id);
	        		if(!gif.isAvailable())
	        		{
	        			item.setStatus(item.STATUS_NEW);
	        		}
	        	}
	        }
    	}


    	//edit region
	    lpW = LayoutParams.MATCH_PARENT;
	    lpH = LayoutParams.MATCH_PARENT;
	    params = new RelativeLayout.LayoutParams(lpW, lpH);
	    // Fills the space between the top bar (id 100) and the middle list layer (id 5).
	    params.addRule(RelativeLayout.ABOVE, 5);
	    params.addRule(RelativeLayout.BELOW, 100);
	    mEditorRegion = new RelativeLayout(context);
	    this.addView(mEditorRegion, params);
	    // A tap on empty editor space clears the sticker focus and hides the zoom bar and delete
	    // button.
	    mEditorRegion.setOnClickListener(mClickListener);
	    mEditorRegion.setId(1);
	    
	    {
	    	lpW = LayoutParams.WRAP_CONTENT;
	    	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.setMargins(0, 0, 0, Utils.getRealPixel(20));
	    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	LinearLayout linearContainer = new LinearLayout(context);
	    	linearContainer.setOrientation(LinearLayout.HORIZONTAL);
	    	linearContainer.setGravity(Gravity.CENTER);
	    	mEditorRegion.addView(linearContainer, params);
	    	// Id 456 lets the editor container sit ABOVE this play-control row.
	    	linearContainer.setId(456);
	    	
	    	lparams = new LinearLayout.LayoutParams(lpW, lpH);
	    	mBtnPlay = new ImageButton(context);
	    	// Starts with the pause image because the editor is expected to be playing; the play
	    	// click handler swaps the image on each toggle.
	    	mBtnPlay.setButtonImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.gif_small_pause), BitmapFactory.decodeResource(this.getResources(), R.drawable.gif_small_pause));
	    	mBtnPlay.setOnClickListener(mClickListener);
	    	linearContainer.addView(mBtnPlay, lparams);
	    	
	    	int seekbar_w = Utils.getRealPixel(280);
	    	lpW = seekbar_w;
	    	lpH = LayoutParams.WRAP_CONTENT;
	    	lparams = new LinearLayout.LayoutParams(lpW, lpH);
	    	lparams.setMargins(Utils.getRealPixel(30), 0, 0, 0);
		    mPlayProgressBar = new HProgressBar(context);
	    	linearContainer.addView(mPlayProgressBar, lparams);
	    }
	    
	    RelativeLayout rlContainer;
	    {//for mGifEditor
	    	lpW = LayoutParams.MATCH_PARENT;
	    	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.addRule(RelativeLayout.ABOVE, 456);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    	rlContainer = new RelativeLayout(context);
	    	mEditorRegion.addView(rlContainer, params);
	    	rlContainer.setId(567);
	    	
	    	lpW = LayoutParams.WRAP_CONTENT;
	    	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    	mGifEditor = new GifEditor(context);
	    	// Editor height is half the screen height and width keeps the frames' aspect ratio,
	    	// e.g. height 1280 gives 640, and 320x240 frames then give a width of 640*320/240 =
	    	// 853.
	    	int shortestSide = Utils.getScreenH();
	    	int gifEditorHeight = shortestSide/2;
	    	int gifEditorWidth = gifEditorHeight*mGifData.getWidth()/mGifData.getHeight();
	    	mGifEditor.setWidth(gifEditorWidth);
	    	mGifEditor.setHeight(gifEditorHeight);
	    	mGifEditor.setClickable(true);
	    	mGifEditor.setGifData(mGifData);
	    	mGifEditor.setId(3);
	    	mGifEditor.mParent = this;
	    	rlContainer.addView(mGifEditor, params);
	    	mGifEditor.setProgressListener(mOnPlayProgress);
	    }
	    
	    {
	    	lpW = LayoutParams.MATCH_PARENT;
        	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    	
	    	LayoutInflater inflate = BabyCamera.main.getLayoutInflater();
	    	// Zoom bar for the focused sticker; the listener maps progress 0..150 to sizes
	    	// 30..180, and showAdjustSeekBar does the reverse mapping.
	    	mZoomSeekBar = (SeekBar)inflate.inflate(R.drawable.photofactory_seekbar, null);
	    	mZoomSeekBar.setMax(150);
	    	mZoomSeekBar.setProgress(0);
	    	mZoomSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
	    	this.addView(mZoomSeekBar, params);
	    	mZoomSeekBar.setVisibility(GONE);
	    }
	    
	    lpW = LayoutParams.WRAP_CONTENT;
    	lpH = LayoutParams.WRAP_CONTENT;
    	params = new RelativeLayout.LayoutParams(lpW, lpH);
    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    mProgressBar = new ProgressBar(context);
	    // Spinner shown over the editor while doEffect's worker runs, hidden again by
	    // mEffectProcComplete.
	    rlContainer.addView(mProgressBar, params);
	    mProgressBar.setVisibility(GONE);

	    {//order
	    	// Play-order drop-down, pinned to the bottom right over the middle layer and only
	    	// shown while the settings tab is active.
	    	int w = Utils.getRealPixel(149);
	    	lpW = w;
	        lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.addRule(RelativeLayout.ALIGN_BOTTOM, 5);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    	int margin_l = Utils.getRealPixel(0);
	    	params.setMargins(0, 0, margin_l, Utils.getRealPixel(43));
	    	mOrderComboBox = new RelativeLayout(context);
	    	this.addView(mOrderComboBox, params);
	    	mOrderComboBox.setId(34);
	    	mOrderComboBox.setVisibility(GONE);

	    	lpW = LayoutParams.WRAP_CONTENT;
	    	lpH = LayoutParams.WRAP_CONTENT;
	    	params = new RelativeLayout.LayoutParams(lpW, lpH);
	    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	mBtnOrder = new ImageView(context);
	    	mBtnOrder.setImageResource(R.drawable.gif_orderbtn_inorder);
	    	mBtnOrder.setOnClickListener(mClickListener);
	    	// Id 33 lets the option list open ABOVE this button.
	    	mBtnOrder.setId(33);
	    	mOrderComboBox.addView(mBtnOrder, params);
	    }
	    
	    //delete
	    mBtnDelDecor = new ImageButton(context);
	    mBtnDelDecor.setButtonImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.gif_delete_decor_normal), BitmapFactory.decodeResource(this.getResources(), R.drawable.gif_delete_decor_press));
	    // Added with default RelativeLayout params; showDelBtn later moves it by changing their
	    // margins.
	    this.addView(mBtnDelDecor);
	    mBtnDelDecor.setOnClickListener(mClickListener);
	    mBtnDelDecor.setVisibility(GONE);

	    lpW = LayoutParams.WRAP_CONTENT;
    	lpH = LayoutParams.WRAP_CONTENT;
    	params = new RelativeLayout.LayoutParams(lpW, lpH);
    	params.addRule(RelativeLayout.ABOVE, 33);
    	mOrderList = new LinearLayout(context);
    	mOrderList.setGravity(Gravity.CENTER);
	    mOrderList.setOrientation(LinearLayout.VERTICAL);
	    mOrderList.setBackgroundResource(R.drawable.gif_orderlist);
	    mOrderComboBox.addView(mOrderList, params);
	    // Hidden until mBtnOrder toggles it; choosing any of the three options hides it again.
	    mOrderList.setVisibility(View.GONE);
	    
	    lparams = new LinearLayout.LayoutParams(lpW, lpH);
	    mTxInOrder = new ImageView(context);
	    mTxInOrder.setScaleType(ImageView.ScaleType.CENTER);
	    mTxInOrder.setMinimumHeight(Utils.getRealPixel(58));
	    mTxInOrder.setImageResource(R.drawable.gif_orderbtn_inorder_txt);
	    mTxInOrder.setOnClickListener(mClickListener);
	    mOrderList.addView(mTxInOrder, params);

	    lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lpH);
	    ImageView split = new ImageView(context);
	    split.setImageResource(R.drawable.photos_popup_divider);
	    mOrderList.addView(split, lparams);
	    
	    mTxReverse = new ImageView(context);
	    mTxReverse.setScaleType(ImageView.ScaleType.CENTER);
	    mTxReverse.setMinimumHeight(Utils.getRealPixel(58));
	    mTxReverse.setImageResource(R.drawable.gif_orderbtn_reverse_txt);
	    mTxReverse.setOnClickListener(mClickListener);
	    mOrderList.addView(mTxReverse, params);

	    lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lpH);
	    split = new ImageView(context);
	    split.setImageResource(R.drawable.photos_popup_divider);
	    mOrderList.addView(split, lparams);
	    
	    mTxCycle = new ImageView(context);
	    mTxCycle.setScaleType(ImageView.ScaleType.CENTER);
	    mTxCycle.setPadding(0, 0, 0, Utils.getRealPixel(10));
	    mTxCycle.setMinimumHeight(Utils.getRealPixel(58));
	    mTxCycle.setImageResource(R.drawable.gif_orderbtn_cycle_txt);
	    mTxCycle.setOnClickListener(mClickListener);
	    mOrderList.addView(mTxCycle, params);
	    
	    // Keeps the effect list badges in step with gif downloads; onClose removes this listener.
	    GifUpdate.addDownListener(mDownloadListener);
    }
    
    /**
     * Bottom bar with the effect and settings tabs, each given (mScreenW - 1) / 2 pixels of width
     * and full height; e.g. a width of 720 gives 359 per tab. The effect tab starts with its
     * "over" image to match the effect list that is visible at start.
     */
    public void addButtonLayer(ViewGroup parent, int id)
    {
    	Context context = this.getContext();
    	
    	int wrap_content = LayoutParams.WRAP_CONTENT;
    	int match_parent = LayoutParams.MATCH_PARENT;

    	RelativeLayout.LayoutParams params;
    	
    	params = new RelativeLayout.LayoutParams(match_parent, wrap_content);
    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	
    	LinearLayout layer = new LinearLayout(context);
    	layer.setOrientation(LinearLayout.HORIZONTAL);
    	
    	BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.photos_bottombar_fill));
    	bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
    	bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
    	layer.setBackgroundDrawable(bmpDraw);
		layer.setId(id);
    	parent.addView(layer, params);
    	
    	int avg_w = (mScreenW - 1) / 2;
    	LinearLayout.LayoutParams lparams;
    	
		{
			lparams = new LinearLayout.LayoutParams(avg_w, -1);
			mBtnEffect = new RelativeLayout(context);
			mBtnEffect.setOnClickListener(mClickListener);
			layer.addView(mBtnEffect, lparams);
			
			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnEffectView = new ImageView(context);
			mBtnEffectView.setImageResource(R.drawable.gif_effectbtn_over);
			mBtnEffect.addView(mBtnEffectView, params);
		}
		
		{
			lparams = new LinearLayout.LayoutParams(avg_w, -1);
			mBtnSetting = new RelativeLayout(context);
			mBtnSetting.setOnClickListener(mClickListener);
			layer.addView(mBtnSetting, lparams);

			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnSettingView = new ImageView(context);
			mBtnSettingView.setImageResource(R.drawable.gif_settingbtn_out);
			mBtnSetting.addView(mBtnSettingView, params);
		}
    }

	/**
	 * Middle layer (id 5) above the tab bar. The effect list and sticker list share one container
	 * and swap visibility, and the hidden speed bar takes their place when the settings tab is
	 * active. The -2 bottom margin overlaps the tab bar slightly.
	 */
	private void addMiddleLayer(ViewGroup parent, int id)
	{
		Context context = this.getContext();
		
		int wrap_content = LayoutParams.WRAP_CONTENT;
    	int match_parent = LayoutParams.MATCH_PARENT;

    	RelativeLayout.LayoutParams params;
		
    	params = new RelativeLayout.LayoutParams(match_parent, wrap_content);
    	params.addRule(RelativeLayout.ABOVE, 4);
    	params.bottomMargin = Utils.getRealPixel(-2);
    	
    	RelativeLayout layer = new RelativeLayout(context);
    	layer.setBackgroundResource(R.drawable.photofactory_list_bk);
    	layer.setId(id);
    	parent.addView(layer, params);

    	//HorizontalScrollView
    	{
	    	params = new RelativeLayout.LayoutParams(match_parent, wrap_content);
	    	params.addRule(RelativeLayout.CENTER_VERTICAL);
			mListContainer = new RelativeLayout(context);
			layer.addView(mListContainer, params);
			mListContainer.setVisibility(View.VISIBLE);
			
			params = new RelativeLayout.LayoutParams(-1, -2);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mEffectView = new HorizontalScrollView(context);
			mEffectView.setSmoothScrollingEnabled(false);
			mEffectView.setHorizontalScrollBarEnabled(false);
			mEffectView.setHorizontalFadingEdgeEnabled(false);
			mListContainer.addView(mEffectView, params);
			mListView = new LinearLayout(context);
			mListView.setOrientation(LinearLayout.HORIZONTAL);
			mEffectView.addView(mListView);
			mEffectView.setVisibility(View.VISIBLE);

			params = new RelativeLayout.LayoutParams(-1, -2);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mDecorView = new HorizontalScrollView(context);
			mDecorView.setSmoothScrollingEnabled(false);
			mDecorView.setHorizontalScrollBarEnabled(false);
			mListContainer.addView(mDecorView, params);
			mDecorListView = new LinearLayout(context);
			mDecorListView.setOrientation(LinearLayout.HORIZONTAL);
			mDecorView.addView(mDecorListView);
			// The sticker list starts hidden; the shown code makes no view visible here.
			mDecorView.setVisibility(View.GONE);
    	}

    	params = new RelativeLayout.LayoutParams(wrap_content, wrap_content);
		    params.addRule(RelativeLayout.CENTER_VERTICAL);
		    mSettingBar = new RelativeLayout(context);
		    layer.addView(mSettingBar, params);
		    mSettingBar.setVisibility(View.GONE);
    	
		{//speed description
			params = new RelativeLayout.LayoutParams(wrap_content, wrap_content);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = Utils.getRealPixel(10);
    	      
			ImageView txView = new ImageView(context);
			txView.setImageResource(R.drawable.gif_processbar_drc_slow);
			txView.setId(201);
    	      mSettingBar.addView(txView, params);

    				
			// The speed bar sits between the "slow" image (id 201) and the "fast" image, so right
			// means faster.
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(245), -2);
			params.addRule(RelativeLayout.RIGHT_OF, 201);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
    	
			mSpeedSeekBar = (SeekBar)BabyCamera.main.getLayoutInflater().inflate(R.drawable.photofactory_seekbar, null);
			mSpeedSeekBar.setMax(11);
			// Inverse of the listener's interval = (11 - progress + 1) * 50 ms. For example 100 ms
			// gives 11 - 2 + 1 = 10, and 10 maps back to 2 * 50 = 100; 50 ms gives 11 (fastest)
			// and 600 ms gives 0.
			mSpeedSeekBar.setProgress(11 - mGifData.getInterval()/50 + 1);
			mSpeedSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
				mSettingBar.addView(mSpeedSeekBar, params);
				mSpeedSeekBar.setId(202);
				
				params = new RelativeLayout.LayoutParams(-2, -2);
		    	params.addRule(RelativeLayout.RIGHT_OF, 202);
		    	params.addRule(RelativeLayout.CENTER_VERTICAL);
		    	ImageView txView1 = new ImageView(context);
		    	txView1.setImageResource(R.drawable.gif_processbar_drc_fast);
	    	mSettingBar.addView(txView1, params);
		}
	}
	
    /**
     * Keeps mListView and mEffectItems in the same order at build time; the tag is the gif id that
     * click and status handling look up.
     */
    protected ListItem addEffectItem(String text,Bitmap icon, int id) {
        ListItem colorItem = new ListItem(this.getContext(), text, icon);
        colorItem.setOnClickListener(mItemClickListener);
        colorItem.setTag(id);
        mListView.addView(colorItem);
        mEffectItems.add(colorItem);
        return colorItem;
    }

    /**
     * Makes the effect list match the configured gifs plus the download queue. First it gathers
     * the current tags. Then it inserts an item for each id not yet shown, using a file-path
     * thumbnail. Last it removes items whose id is in neither source, except the negative built-in
     * ids, and refreshes each kept item's badge.
     */
    private void updateEffectItem()
    {
    	ArrayList<Integer> items = new ArrayList<Integer>();
    	int i;
    	ListItem item;
    	for(i = 0; i < mEffectItems.size(); i++)
    	{
    		item = mEffectItems.get(i);
    		items.add((Integer)item.getTag());
    	}
    	ArrayList<Integer> items2 = new ArrayList<Integer>();
    	GifInfo[] gifs = Configure.getGifs();
    	GifInfoEx[] exs = GifUpdate.getDownloadQueue();
    	ArrayList<GifInfo> infoes = new ArrayList<GifInfo>();
    	if(gifs != null)
    	{
    		for(i = 0; i < gifs.length; i++)
    		{
    			infoes.add(gifs[i]);
    		}
    	}
    	if(exs != null)
    	{
    		for(i = 0; i < exs.length; i++)
    		{
    			infoes.add(exs[i]);
    		}
    	}
    	GifInfo gif;
    	for(i = 0; i < infoes.size(); i++)
    	{
    		gif = infoes.get(i);
    		items2.add(gif.id);
    		// Adding each inserted id to items stops an id that is in both gifs and the queue from
    		// being inserted twice.
    		if(!items.contains(gif.id))
    		{
    			item = new ListItem(this.getContext(), gif.name, BitmapFactory.decodeFile((String)gif.thumb));
    			item.setOnClickListener(mItemClickListener);
    			// Position i + 2 skips the "more" and "none" items, so the first source entry goes
    			// to index 2; past the end of the list the item is appended.
    			if(i + 2 < mListView.getChildCount()) mListView.addView(item, i + 2); else mListView.addView(item);
    			item.setTag(gif.id);
    			mEffectItems.add(item);
    			items.add(gif.id);
    		}
    	}
    	for(i = 0; i < mEffectItems.size(); i++)
    	{
    		item = mEffectItems.get(i);
    		int id = (Integer)item.getTag();
    		if(id < 0 || items2.contains(id))
    		{
    			for(int j = 0; j < infoes.size(); j++)
    			{
    				gif = infoes.get(j);
    				if(id == gif.id)
    				{
    					// Download-queue entries are recognised by their class's simple name; they
    					// show WAIT, LOADING or NORMAL from their own status, and other status
    					// values leave the badge as it is.
    					if(!gif.getClass().getSimpleName().equals("GifInfoEx"))
    					{
    						if(!gif.isAvailable()) item.setStatus(item.STATUS_NEW); else item.setStatus(item.STATUS_NORMAL);
    					}
    					else
    					{
    						GifInfoEx ex = (GifInfoEx)gif;
    						switch(ex.status)
    						{
    						case GifInfoEx.STATUS_WAIT:
    							item.setStatus(item.STATUS_WAIT);
    							break;
    						case GifInfoEx.STATUS_LOADING:
    							item.setStatus(item.STATUS_LOADING);
    							break;
    						case GifInfoEx.STATUS_OK:
    							item.setStatus(item.STATUS_NORMAL);
    							break;
    						}
    					}
    					// Stops at the first matching entry, so an id in both sources takes its
    					// badge from the configured gif, which is added to infoes first.
    					break;
    				}
    			}
    		}
    		else
    		{
    			mListView.removeView(item);
    			mEffectItems.remove(item);
    			// Steps back so the item that moved into slot i after the removal is still
    			// checked.
    			i--;
    		}
    	}
    }
    
    /**
     * Unlike effect items, stickers are kept only in mDecorListView, not in mEffectItems, and
     * their click handler looks the resource up by tag in mDecors.
     */
    protected void addDecorItem(String text,Bitmap icon, int id, GifDecorateRes decor) {
        ListItem colorItem = new ListItem(this.getContext(), text, icon);
        colorItem.setOnClickListener(mDecorItemClickListener);
        colorItem.setTag(id);
        mDecorListView.addView(colorItem);
        mDecors.put(id, decor);
    }

    /**
     * Highlights every item whose tag equals id and clears all others; used when restoring a saved
     * effect.
     */
    private void setSelectedEffect(int id)
    {
    	ListItem item;
    	int n = mEffectItems.size();
    	Object obj;
    	for(int i = 0; i < n; i++)
    	{
    		item = mEffectItems.get(i);
    		obj = item.getTag();
    		if(obj != null && (Integer)obj == id)
    		{
    			item.setSelected(true);
    		}
    		else
    		{
    			item.setSelected(false);
    		}
    	}
    }

    /**
     * Replaces the frame data. Each frame's bytes are first copied into srcBytes if it has none
     * yet. Then the editor is resized to fit a box of 80% of screen width by 50% of screen height.
     * For example, on 720x1280 the box is 576x640 (ratio 0.9), and 320x240 frames (ratio 1.33) are
     * wider than the box, giving 576x432. Finally playback starts and the state is saved in the
     * background.
     */
    public void setGifData(GifFrameMgr gifdata)
    {
    	int n = gifdata.getFrameCount();
    	GifFrame frame;
    	for(int i = 0; i < n; i++)
		{
    		frame = gifdata.getFrame(i);
    		if(frame.srcBytes == null && frame.bytes != null)
    		{
    			frame.srcBytes = frame.bytes.clone();
    		}
		}
    	mGifData = gifdata;
    	mPlayProgressBar.setMax(mGifData.getFrameCount());
    	mGifEditor.setGifData(mGifData);
    	mSpeedSeekBar.setProgress(11 - mGifData.getInterval()/50 + 1);
    	int w = mGifData.getWidth();
    	int h = mGifData.getHeight();
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mGifEditor.getLayoutParams();
    	float maxW = Utils.getScreenW()*0.8f;
    	float maxH = Utils.getScreenH()*0.5f;
    	float ratio1 = (float)w/(float)h;
    	float ratio2 = maxW/maxH;
    	if(ratio1 > ratio2)
    	{
    		params.width = (int)maxW;
    		params.height = (int)(maxW/ratio1);
    	}
    	else
    	{
    		params.height = (int)maxH;
    		params.width = (int)(maxH*ratio1);
    	}
    	mGifEditor.setLayoutParams(params);
		mGifEditor.setWidth(params.width);
		mGifEditor.setHeight(params.height);
    	mGifEditor.play();
    	savePageInfo();
    }
    
    /**
     * Stopping playback first keeps the editor from advancing frames during encoding.
     */
    public void onSave()
    {
    	mGifEditor.stop();
    	createGif();
    }
    
    /**
     * Rebuilds the page from PageStack slot 13, where savePageInfo stores [temp file path, effect
     * id]. Frames are read back from the file and sized the same way as setGifData, and a stored
     * effect is highlighted and applied again. Nothing happens when the slot is empty.
     */
    public void restorePage()
    {
		Object[] stack = PageStack.getStackInfo(13);
		if(stack != null)
		{
			mGifData = new GifFrameMgr();
			mGifData.readGifData((String)stack[0]);
			mPlayProgressBar.setMax(mGifData.getFrameCount());
			mGifEditor.setGifData(mGifData);
	    	mSpeedSeekBar.setProgress(11 - mGifData.getInterval()/50 + 1);
	    	int w = mGifData.getWidth();
	    	int h = mGifData.getHeight();
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mGifEditor.getLayoutParams();
	    	float maxW = Utils.getScreenW()*0.8f;
	    	float maxH = Utils.getScreenH()*0.5f;
	    	float ratio1 = (float)w/(float)h;
	    	float ratio2 = maxW/maxH;
	    	if(ratio1 > ratio2)
	    	{
	    		params.width = (int)maxW;
	    		params.height = (int)(maxW/ratio1);
	    	}
	    	else
	    	{
	    		params.height = (int)maxH;
	    		params.width = (int)(maxH*ratio1);
	    	}
	    	mGifEditor.setLayoutParams(params);
			mGifEditor.setWidth(params.width);
			mGifEditor.setHeight(params.height);
	    	mGifEditor.play();
	    	
	    	// The entry is checked to hold an effect id before element 1 is read.
	    	if(stack.length > 1)
	    	{
	    		int effect = (Integer)stack[1];
	    		setSelectedEffect(effect);
	    		doEffect(effect);
	    	}
		}
    }
    
    /**
     * Writes the frame data to a temp file on a new thread and stores [file name, current effect]
     * in slot 13. Nothing is stored when saveTempGdt returns null. mSyncObject is held for the
     * whole write so createGif can wait for it.
     */
    private void savePageInfo()
    {
    	Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized(mSyncObject)
				{
					String fileName = Utils.saveTempGdt(mGifData, GifEditorPage.this.getContext());
					if(fileName != null)
					{
						Object[] objs = new Object[]{fileName, mEffectInfo.effect};
						PageStack.setStackInfo(13, objs);
					}
				}
			}
		});
    	thread.start();
    }
    
	/**
	 * x and y are in editor coordinates; the button's horizontal center goes to x and its top to
	 * y. For example, editor left 72, x 100 and button width 40 give leftMargin 72 + 100 - 20 =
	 * 152.
	 */
	protected void showDelBtn(int x, int y)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnDelDecor
				.getLayoutParams();
		params.leftMargin = mGifEditor.getLeft() + x - mBtnDelDecor.getWidth()
				/ 2;
		params.topMargin = mGifEditor.getTop() + y;
		mBtnDelDecor.setLayoutParams(params);
		if (mBtnDelDecor.getVisibility() != View.VISIBLE) {
			mBtnDelDecor.setVisibility(View.VISIBLE);
		}
	}

	protected void hideDelBtn()
	{
		mBtnDelDecor.setVisibility(View.GONE);
	}
    
	/**
	 * Inverse of the zoom listener's size = 30 + progress, e.g. a size of 90 sets progress 60;
	 * sizes below 30 clamp to 0.
	 */
	protected void showAdjustSeekBar(int max)
	{
		int progress = max - 30;
		if (progress < 0) {
			progress = 0;
		}
		mZoomSeekBar.setProgress(progress);
		mZoomSeekBar.setVisibility(View.VISIBLE);
	}

	protected void hideAdjustSeekBar()
	{
		mZoomSeekBar.setVisibility(View.GONE);
	}
	
	protected void resetAdjustStatus()
	{
		hideAdjustSeekBar();
		hideDelBtn();
		mGifEditor.clearDecorFocus();
	}
	
    /**
     * Set while a GIF sticker is decoded on the decoder's own thread; addDecorate ignores new
     * picks until mGifAction clears it.
     */
    private boolean mAdding;
    
    /**
     * Handles effect list taps. Tag -2 opens the download dialog and refreshes the list when it
     * closes. A NORMAL item becomes the only highlighted item and its effect is applied, with a
     * usage count logged for every tag except -1. A NEW item is queued for download and shown as
     * WAIT. Taps on WAIT or LOADING items do nothing.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListItem item = (ListItem)v;
			int tag = (Integer)item.getTag();
			if(tag == -2)
			{
				mGifDownloadDlg = new GifChooseDialog(getContext(), R.style.waitDialog);
				mGifDownloadDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						updateEffectItem();
						mGifDownloadDlg = null;
					}
				});
				mGifDownloadDlg.checkUpdate();
			}
			else
			{
				if(item.getStatus() == item.STATUS_NORMAL)
				{
					item.setSelected(true);
					int n = mListView.getChildCount();
					ListItem item2;
					for(int i = 0; i < n; i++)
					{
						item2 = (ListItem)mListView.getChildAt(i);
						if(item == item2)
						{
							item2.setSelected(true);
						}
						else
						{
							item2.setSelected(false);
						}
					}
					String using_name = "美化/颜色/";
					if(tag != -1)
					{
						using_name += item.mText;
						TongJi.add_using_count(using_name);
					}
					doEffect(tag);
				}
				else if(item.getStatus() == item.STATUS_NEW)
				{
					GifUpdate.downloadGif(tag);
					item.setStatus(item.STATUS_WAIT);
				}
			}
		}
	};

	/**
	 * Every download event except progress refreshes the effect list badges through
	 * updateEffectItem.
	 */
	GifUpdate.OnDownloadListener mDownloadListener = new GifUpdate.OnDownloadListener() {
		
		@Override
		public void onDownloadedOne(GifInfoEx info) {
			updateEffectItem();
		}
		
		@Override
		public void onDownloadProgress(int fileSize, int current_size, int total, int index) {
		}
		
		@Override
		public void onDownloadComplete(GifInfo[] infos) {
			updateEffectItem();
		}
		
		@Override
		public void onDownloadBegin(GifInfoEx info) {
			updateEffectItem();
		}
	};
	
	
    /**
     * Highlights the tapped sticker alone, records its tag in mEffectInfo and adds it to the
     * frames; a tag with no mDecors entry changes only the highlight.
     */
    View.OnClickListener mDecorItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListItem item = (ListItem)v;
			item.setSelected(true);
			int n = mDecorListView.getChildCount();
			ListItem item2;
			for(int i = 0; i < n; i++)
			{
				item2 = (ListItem)mDecorListView.getChildAt(i);
				if(item == item2)
				{
					item2.setSelected(true);
				}
				else
				{
					item2.setSelected(false);
				}
			}
			int tag = (Integer)item.getTag();
			GifDecorateRes res = mDecors.get(tag);
			if(res != null)
			{
				mEffectInfo.decorate = tag;
				addDecorate(res);
			}
		}
	};
    
    /**
     * A single listener for all page buttons, dispatched by view identity.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PLog.out(v);
			if(v == mBtnPlay)
			{
				if(mGifEditor.isPlaying())
				{
					mGifEditor.pause();
					mBtnPlay.setButtonImage(BitmapFactory.decodeResource(GifEditorPage.this.getResources(), R.drawable.gif_palybtn), BitmapFactory.decodeResource(GifEditorPage.this.getResources(), R.drawable.gif_palybtn));
				}
				else
				{
					mGifEditor.play();
					mBtnPlay.setButtonImage(BitmapFactory.decodeResource(GifEditorPage.this.getResources(), R.drawable.gif_small_pause), BitmapFactory.decodeResource(GifEditorPage.this.getResources(), R.drawable.gif_small_pause));
				}
			}
			else if(v == mBtnOrder)
			{
				if(mOrderList.getVisibility() == View.GONE)
				{
					mOrderList.setVisibility(View.VISIBLE);
				}
				else
				{
					mOrderList.setVisibility(View.GONE);
				}
			}
			else if(v == mBtnDelDecor)
			{
				mGifEditor.deleteDecorate();
			}
			else if(v == mTxInOrder)
			{
				// The three order options each set cycle and reverse together, so at most one of
				// the two is on: in order (neither), reverse, or cycle.
				mGifData.setCycle(false);
				mGifData.setReverse(false);
				mOrderList.setVisibility(View.GONE);
				mBtnOrder.setImageResource(R.drawable.gif_orderbtn_inorder);
			}
			else if(v == mTxReverse)
			{
				mGifData.setCycle(false);
				mGifData.setReverse(true);
				mOrderList.setVisibility(View.GONE);
				mBtnOrder.setImageResource(R.drawable.gif_orderbtn_reverse);
			}
			else if(v == mTxCycle)
			{
				mGifData.setCycle(true);
				mGifData.setReverse(false);
				mOrderList.setVisibility(View.GONE);
				mBtnOrder.setImageResource(R.drawable.gif_orderbtn_cycle);
			}
			else if(v == mBtnEffect)
			{
				// Effect tab: show the list container and effect list, hide the speed bar and
				// order drop-down.
				mBtnEffectView.setImageResource(R.drawable.gif_effectbtn_over);
				mBtnSettingView.setImageResource(R.drawable.gif_settingbtn_out);
				mSettingBar.setVisibility(View.GONE);
				mListContainer.setVisibility(View.VISIBLE);
				mEffectView.setVisibility(View.VISIBLE);
				mOrderComboBox.setVisibility(View.GONE);
			}
			else if(v == mBtnSetting)
			{
				// Settings tab: hide the lists and show the speed bar and order drop-down.
				mBtnEffectView.setImageResource(R.drawable.gif_effectbtn_out);
				mBtnSettingView.setImageResource(R.drawable.gif_settingbtn_over);
				mSettingBar.setVisibility(View.VISIBLE);
				mListContainer.setVisibility(View.GONE);
				mOrderComboBox.setVisibility(View.VISIBLE);
			}
			else if(v == mEditorRegion)
			{
				resetAdjustStatus();
			}
			else if(v == mBtnOk)
			{
				onSave();
			}
			else if(v == mBtnBack)
			{
				BabyCamera.main.onBackPressed();
			}
		}
	};
	
	SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if(seekBar == mSpeedSeekBar)
			{
				//interval = seekbar.max - progress + 1
				int interval = (mSpeedSeekBar.getMax() - progress + 1);
				if(interval < 1) interval = 1;
				mGifData.setInterval(50*interval);
			}
			else if(seekBar == mZoomSeekBar)
			{
				// Sticker size is 30 plus progress, so the zoom bar range 0..150 maps to 30..180.
				mGifEditor.setDecorateSize(30 + progress);
			}
		}
		
	};

	/**
	 * Decoder callback for GIF stickers. A successful frame (index other than -1) adds the
	 * decoder's frame at frameIndex - 1 to the pending sticker. Index -1 marks the end: the
	 * sticker's rect is sized so its longer side equals the resource size, e.g. size 120 and
	 * 200x100 frames give 120x60, and it is then added to the frames. On end or failure the
	 * decoder is freed and mAdding cleared.
	 */
	private GifAction mGifAction = new GifAction() {
		
		@Override
		public void parseOk(boolean parseStatus, int frameIndex) {
			// Returns early once the pending decode state has been cleared.
			if(mGifDecoder == null || mGifDecorate == null || mDecorateRes == null) return;
			if(parseStatus)
			{
				if(frameIndex != -1) 
				{
					mGifDecorate.frames.add(mGifDecoder.getFrame(frameIndex - 1).image);
				}
				else
				{
					int w,h;
					if(mGifDecoder.width > mGifDecoder.height)
					{
						w = mDecorateRes.size;
						h = mDecorateRes.size * mGifDecoder.height/mGifDecoder.width;
					}
					else
					{
						h = mDecorateRes.size;
						w = mDecorateRes.size * mGifDecoder.width/mGifDecoder.height;
					}
					mGifDecorate.rect = new Rect(0,0,w,h);
					mGifData.addDecorate(mGifDecorate);
					mGifDecorate = null;
					mGifDecoder.free();
					mGifDecoder = null;
					mGifEditor.update();
					mAdding = false;
				}
			}
			else
			{
				// On a parse failure the partly built sticker is dropped and nothing is added to
				// the frames.
				mGifDecorate = null;
				mGifDecoder.free();
				mGifDecoder = null;
				mGifEditor.update();
				mAdding = false;
			}
		}
	};
	
	private GifDecoder mGifDecoder;
	private GifDecorate mGifDecorate;
	private GifDecorateRes mDecorateRes;
	
	/**
	 * Adds a sticker unless a GIF sticker is still decoding. Type 1 decodes the first resource as
	 * a GIF through mGifAction, which finishes the work. Type 2 loads each id as one bitmap frame,
	 * sizes the rect from the first bitmap as in mGifAction, and adds the sticker at once. Other
	 * types, or null ids, add nothing.
	 */
	private void addDecorate(GifDecorateRes decor)
	{
		if(!mAdding)
		{
	    	mDecorateRes = decor;
			mGifDecorate = new GifDecorate();
	    	int[] ids = decor.ids;
	    	Bitmap bitmap;
	    	int w,h;
	    	switch(decor.type)
	    	{
	    	case 1:
	    		if(ids != null)
	    		{
	    			mAdding = true;
	    			mGifDecoder = new GifDecoder(this.getResources().openRawResource(ids[0]), mGifAction);
	    			mGifDecoder.start();
	    		}
	    		break;
	    	case 2:
	    		if(ids != null)
	    		{
		    		int n = ids.length;
		    		for(int i = 0; i < n; i++)
		    		{
		    			bitmap = BitmapFactory.decodeResource(this.getResources(), ids[i]);
		    			mGifDecorate.frames.add(bitmap);
			    		if(i == 0) 
			    		{
			    			if(bitmap.getWidth() > bitmap.getHeight())
							{
			    				w = decor.size;
								h = decor.size * bitmap.getHeight()/bitmap.getWidth();
							}
							else
							{
								h = decor.size;
								w = decor.size * bitmap.getWidth()/bitmap.getHeight();
							}
							mGifDecorate.rect = new Rect(0,0,w,h);
			    		}
		    		}
		    		mGifData.addDecorate(mGifDecorate);
		    		mGifEditor.update();
	    		}
	    		break;
	    	}
		}
		
	}
	
	/**
	 * Id of the next effect for the worker; -2 means none is pending. mRestorePlay records that
	 * doEffect paused playback, so it resumes when the work is done.
	 */
	private int mEffectTask = -2;
	private boolean mRestorePlay = false;
	/**
	 * Shows the spinner, pauses and locks the editor, and posts id as the pending task. A new
	 * worker starts only if none is alive; a running worker picks up the new id in its loop. For
	 * example, picking 3 and then 5 while 3 is being applied runs 5 next, and a pick overwritten
	 * before the worker reads it is skipped.
	 */
	private void doEffect(int id)
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mEffectTask = id;
		if(mGifEditor.isPlaying())
		{
			mRestorePlay = true;
			mGifEditor.pause();
		}
		mGifEditor.lockCanvas();
		if(mEffectThread == null || !mEffectThread.isAlive())
		{
			mEffectThread = new Thread(mEffectProc);
			mEffectThread.start();
		}
		
	}
	
	private Thread mEffectThread = null;
	private Object mRunningSign = new Object();
	/**
	 * Applies pending effects until none remain, holding mRunningSign so createGif cannot encode
	 * at the same time. It then resets the progress maximum from the frame count and posts
	 * mEffectProcComplete to the main thread.
	 */
	private Runnable mEffectProc = new Runnable() {
		
		@Override
		public void run() {
			synchronized(mRunningSign)
			{
				int id;
				while(mEffectTask != -2)
				{
					id = mEffectTask;
					// The task is cleared before applying it, so an id set during setEffect is
					// seen by the next loop check.
					mEffectTask = -2;
					setEffect(id);
				}

				mPlayProgressBar.setMax(mGifData.getFrameCount());
			}
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(mEffectProcComplete);
		}
	};
	
	/**
	 * Runs on the main thread after the worker: resumes playback if doEffect paused it, redraws,
	 * and hides the spinner.
	 */
	private Runnable mEffectProcComplete = new Runnable() {
		
		@Override
		public void run() {
			if(mRestorePlay)
			{
				mRestorePlay = false;
				mGifEditor.play();
			}
			mGifEditor.update();
	    	mProgressBar.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Three cases. An id with a configured gif resets the color (-1) and installs that gif's photo
	 * frame images. Any other id except -1 removes the photo frame and applies the id as a color
	 * effect. Id -1 resets the color and removes any photo frame.
	 */
	private void setEffect(int id)
	{
		mEffectInfo.effect = id;
		GifInfo info = Configure.getGif(id);
		if(info != null)
		{
			mGifData.applyColor(this.getResources(), -1);
			GifInfo.GifRes res = info.res220;
			GifPhotoFrame photoFrame = new GifPhotoFrame();
			
			// res220 is the default; res440 is used only in big-size mode and when it exists.
			if(mBig && info.res440 != null) res = info.res440;
			if(res != null)
			{
				int i;
				int n_photos = res.images.size();
				for(i = 0; i < n_photos; i++)
				{
					// As in initialize, restype 0 means the images are drawable resource ids,
					// otherwise file paths.
					if(info.restype == 0)
						photoFrame.frames.add(BitmapFactory.decodeResource(getResources(), (Integer)res.images.get(i)));
					else
						photoFrame.frames.add(BitmapFactory.decodeFile((String)res.images.get(i)));
				}
				mGifData.setPhotoFrame(photoFrame);
			}
		}
		else if(id != -1)
		{
			mGifData.setPhotoFrame(null);
			mGifData.applyColor(getResources(), id);
		}
		else
		{
			mGifData.applyColor(getResources(), -1);
			if(mGifData.getPhotoFrame() != null)
			{
				mGifData.setPhotoFrame(null);
			}
		}
	}
	
	/**
	 * True while an encode is running, so repeated OK taps start no second encode.
	 */
	private boolean mCreating = false;
	/**
	 * Encodes the frames to a GIF in the album on a worker thread, behind a modal progress dialog.
	 * If getFileName returns null, the FileOutputStream constructor throws NullPointerException,
	 * which the catch turns into the failure message. The success or failure result and the dialog
	 * dismissal are posted to the main thread.
	 */
	private void createGif()
	{
		if(!mCreating)
		{
			mCreating = true;
			mProgressDialog = ProgressDialog.show(this.getContext(), "", Utils.getString(R.string.gif_creat_gif));
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// wait until a pending page info save has finished
					synchronized(mSyncObject)
					{
					}
					BabyCamera.main.setEffectInfo(mEffectInfo);
					GifEncoder encoder;
					FileOutputStream fs;
					String strPic = getFileName();
					boolean ok = false;
					// Holding mRunningSign waits out any running effect worker, so the frames are
					// not changed during encoding.
					synchronized(mRunningSign)
					{
						{
							encoder = new GifEncoder();
							try {
								fs = new FileOutputStream(strPic);
								ok = encoder.createGif(mGifData, fs);
								fs.close();
							} catch (Exception e) {
								ok = false;
							}
						}
					}

					// Writes the final effect into element 1 of the stored page entry when that
					// entry holds one.
					Object[] stack = PageStack.getStackInfo(13);
					if(stack != null && stack.length > 1)
					{
						stack[1] = mEffectInfo.effect;
					}

					mCreating = false;
					
					final boolean fok = ok;
					
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if(fok)
							{
								// Registers the new file with the media scanner before handing its
								// path and effect info to the activity.
								Utils.fileScan(getContext(), strPic);
								BabyCamera.main.onGifEditComplete(strPic, mEffectInfo);
							}
							else
							{
								Utils.msgBox(GifEditorPage.this.getContext(), Utils.getString(R.string.gif_creat_failed));
							}
							
							if(mProgressDialog != null)
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Returns the album directory plus a name from makeGifName. It returns null when external
	 * storage is not mounted, when no album path is configured, or when the directory cannot be
	 * created.
	 */
	public String getFileName()
	{
		String picPath = null;
		String sdcardPath = null;
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) 
		{
			sdcardPath = Configure.getCurrentBabyAlbum();
		}
		String filename = Utils.makeGifName(mGifData.getWidth(), mGifData.getHeight());
        if(sdcardPath != null)
        {
			File picdir = new File(sdcardPath);
			if (picdir.exists() || picdir.mkdirs()) {
				picPath = sdcardPath + "/" + filename;
			}
        }
		return picPath;
	}

	/**
	 * The lifecycle and key callbacks return false.
	 */
	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Releases the editor's resources and stops listening for downloads; registered in initialize.
	 */
	@Override
	public void onClose() {
		mGifEditor.clear();
		GifUpdate.removeDownListener(mDownloadListener);
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}


	@Override
	public void onRestore() {
	}
    
/**
 * List cell with an 80-pixel icon, a same-size cover for the status badge, and a caption below;
 * the cell is 110 pixels wide.
 */
private class ListItem extends RelativeLayout {
        
        public ListItem(Context context, String text, Bitmap icon) {
			super(context);

        	RelativeLayout.LayoutParams lp;
        	
        	lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
        	lp.addRule(CENTER_HORIZONTAL);
        	lp.setMargins(0, Utils.getRealPixel(8), 0, 0);
	        imgView = new ImageView(context);
	        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        imgView.setImageBitmap(icon);
	        imgView.setPadding(Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5));
	        addView(imgView, lp);
	        // Id 1 lets the caption lay itself out BELOW the icon.
	        imgView.setId(1);
	        
        	lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
        	lp.addRule(CENTER_HORIZONTAL);
        	lp.setMargins(0, Utils.getRealPixel(8), 0, 0);
        	// The cover is hidden in NORMAL status; setStatus replaces its image with the NEW,
        	// LOADING or WAIT badge.
        	mCover = new ImageView(context);
        	mCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        	mCover.setImageBitmap(icon);
        	mCover.setPadding(Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5));
        	addView(mCover, lp);
        	mCover.setVisibility(GONE);
	        
        	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	lp.addRule(CENTER_HORIZONTAL);
        	lp.addRule(BELOW, 1);
        	TextView txView = new TextView(context);
        	txView.setText(text);
        	txView.setTextColor(0xff78693e);
        	txView.setTextSize(11);
        	addView(txView, lp);
        	// Kept for the usage count logged when the item is applied.
        	mText = text;
        	
        	setSelected(false);
        	
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(110), -2);
        	this.setLayoutParams(params);
        }
        
        /**
         * Records the status that the click handler checks, and shows the matching badge or hides
         * the cover for NORMAL; other values change only the stored status.
         */
        public void setStatus(int status)
        {
        	mStatus = status;
        	switch(mStatus)
        	{
        	case STATUS_NORMAL:
        		mCover.setVisibility(GONE);
        		break;
        	case STATUS_NEW:
        		mCover.setVisibility(VISIBLE);
        		mCover.setImageResource(R.drawable.photofactory_res_new_logo);
        		break;
        	case STATUS_LOADING:
        		mCover.setVisibility(VISIBLE);
        		mCover.setImageResource(R.drawable.photofactory_item_loading);
        		break;
        	case STATUS_WAIT:
        		mCover.setVisibility(VISIBLE);
        		mCover.setImageResource(R.drawable.photofactory_item_wait);
        		break;
        	}
        }
        
        public int getStatus()
        {
        	return mStatus;
        }
        
        /**
         * Selection only changes the icon background between yellow and transparent; super is not
         * called, so the view's own selected state stays unchanged.
         */
        @Override
        public void setSelected(boolean selected) {
            if (selected) {
                imgView.setBackgroundColor(0xfffdd51d);
            } else {
                imgView.setBackgroundColor(0x00ffffff);
            }
        }
        
        private ImageView imgView;
        private ImageView mCover;
        private String mText;
        
        /**
         * Items start as NORMAL; download and availability checks move them through NEW, WAIT and
         * LOADING.
         */
        private int mStatus = STATUS_NORMAL;
        private static final int STATUS_NORMAL = 0;
        private static final int STATUS_NEW = 1;
        private static final int STATUS_LOADING = 2;
        private static final int STATUS_WAIT = 3;
    }
}
