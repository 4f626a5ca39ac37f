/*
 * Builds the city picker screen in code: a top bar with a back button and title, a search bar, a
 * header, a city list, a right-hand A–Z index column and a large centred letter overlay. The
 * hot-city list is loaded on the constructing thread and shown at once. The full city list is
 * loaded, cleaned and pinyin-sorted on a background thread, which then sets mIsOK. Typing in the
 * search box re-filters the list, and the index column scrolls it by section. The back and OK
 * buttons act on the hosting activity through CityPageActivity.mainact.
 */
package cn.garmevio.PageCity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

public class CityLayout extends RelativeLayout implements OnTouchListener,OnGestureListener
{

	/**
	 * 27 characters: '#' followed by A–Z. They become the rows of the index column, and
	 * scrollByEvent divides the column height by this same count of 27.
	 */
	private String alphas = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private TextView mTxtOverlay;
	private LinearLayout lettersOrder;
	private ImageButton m_backbtn;
	private ImageButton m_findbtn;
	private EditText searchtxt;
	private GestureDetector gesture;
	private RelativeLayout mInsertLay;
	private TextView helptxt;
	private ListView mCitylist;
	private CityAdapter adapter;
	private ArrayList<CityItemInfo> mHotCityData;
	private ArrayList<CityItemInfo> mCityData;
	/**
	 * True while the full city list with its index column is shown and false while the hot list is
	 * shown. The search watcher, the back button and CityPageActivity.onBackPressed all read it to
	 * choose what to restore.
	 */
	public boolean mIsMoreCityMode = false;
	/**
	 * Set by the loader thread only after mCityData has been loaded and sorted.
	 * CityPageActivity.setMoreCity polls it before switching to the full list.
	 */
	public boolean mIsOK = false;
	
	/**
	 * Created while the view is being constructed and used only to post the delayed hide of the
	 * letter overlay.
	 */
	Handler handler = new Handler();
	
	public CityLayout(Context context){
		super(context);
		initialize(context);
	}
	public CityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
		
	}
	public CityLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * These IDs anchor RelativeLayout rules between siblings of this layout. ID_SEARCH_TXT is set
	 * on the search bar container function_lay, not on the EditText.
	 */
	private static final int ID_TOPBAR_LAY = 3;
	private static final int ID_SEARCH_TXT = 2;
	private static final int ID_HOTCITY_LAY = 4;
	private static final int ID_CITY_LISTVIEW = 5;
	private static final int ID_LINE_LETTER = 10;
	/**
	 * The watcher, click listener and handler are field initializers, so they already exist when
	 * this method runs after super() and can be attached here.
	 */
	private void initialize(Context context){
		
		//设置背景
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
        setBackgroundDrawable(bmpDraw);
		
        //设置topbar背景
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout topbarbckg = new RelativeLayout(getContext());
        // Given an ID so that function_lay can be placed BELOW the top bar.
        topbarbckg.setId(ID_TOPBAR_LAY);
        addView(topbarbckg,params);
        
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearbackground = new LinearLayout(getContext());
        linearbackground.setOrientation(LinearLayout.HORIZONTAL);
        topbarbckg.addView(linearbackground,params1);
        
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.weight = 1;
        
        //中间区域
        ImageView midview = new ImageView(getContext());
        BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
        bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
        bmpDraw1.setTileModeY(Shader.TileMode.REPEAT);
        midview.setBackgroundDrawable(bmpDraw1);
        // With weight 1 the tiled middle image fills the bar's width. topbar is then added on top
        // of it inside the same RelativeLayout.
        linearbackground.addView(midview,linearParams);
       
        
        //添加topbar布局
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout topbar = new RelativeLayout(getContext());
        topbarbckg.addView(topbar,params2);
        
        //添加返回按钮
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params3.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(3), 0, 0);
        m_backbtn = new ImageButton(getContext());
        m_backbtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
        topbar.addView(m_backbtn,params3);
        m_backbtn.setOnClickListener(mClickListener);
        
        
        //添加城市文字
      	RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      	params4.addRule(RelativeLayout.CENTER_IN_PARENT);
      	TextView title=new TextView(context);
      	title.setText(R.string.city_topbar_titile);
      	title.setTextSize(17);
      	title.setTextColor(Color.WHITE);
      	topbar.addView(title, params4);
      	
        //添加搜索部分view
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAY);
        RelativeLayout function_lay = new RelativeLayout(getContext());
        BitmapDrawable bmpDraw2 = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.albumpage_functionlay_bg));
        bmpDraw2.setTileModeX(Shader.TileMode.REPEAT);
        function_lay.setId(ID_SEARCH_TXT);
        function_lay.setBackgroundDrawable(bmpDraw2);
        function_lay.setGravity(Gravity.CENTER_VERTICAL);
        addView(function_lay,params5);
         
        //确定按钮区域
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.topMargin = Utils.getRealPixel(5);
        params6.rightMargin = Utils.getRealPixel(10);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        mInsertLay = new RelativeLayout(getContext());
        // ID 107 is the anchor for params9's LEFT_OF rule, so the search box ends to the left of
        // this area. The area starts GONE; the watcher shows it only when a non-empty search
        // matches nothing.
        mInsertLay.setId(107);
        function_lay.addView(mInsertLay, params6);
        mInsertLay.setVisibility(View.GONE);
       
        //关键字查询按钮
       RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
       params7.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_findbtn = new ImageButton(getContext());
        m_findbtn.setButtonImage(R.drawable.albumpage_findbtn_out, R.drawable.albumpage_findbtn_over);
        mInsertLay.addView(m_findbtn,params7);
        m_findbtn.setOnClickListener(mClickListener);
        
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView txt = new TextView(getContext());
        txt.setText(R.string.dialog_button_ok);
        // The "OK" label sits centred over m_findbtn. A click returns the typed text as the chosen
        // city.
        mInsertLay.addView(txt,params8);
        
        //搜索
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params9.rightMargin = Utils.getRealPixel(10);
        params9.leftMargin = Utils.getRealPixel(10);
        params9.addRule(RelativeLayout.LEFT_OF, 107);
        RelativeLayout findview = new RelativeLayout(getContext());
        findview.setFocusable(true);
        findview.setFocusableInTouchMode(true);
        function_lay.addView(findview,params9);
        
        //添加搜索背景
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params10.addRule(RelativeLayout.CENTER_VERTICAL);
        params10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ImageView bckg = new ImageView(getContext());
        bckg.setScaleType(ScaleType.FIT_XY);
        bckg.setId(105);
        bckg.setImageResource(R.drawable.album_findedit_background);
        findview.addView(bckg, params10);
        
        //添加一个搜索button
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // IDs 105 (background) and 106 (icon) exist only so the icon and the input can align to
        // the background inside findview.
        params11.addRule(RelativeLayout.ALIGN_LEFT,105);
        params11.addRule(RelativeLayout.ALIGN_BOTTOM, 105);
        params11.addRule(RelativeLayout.ALIGN_TOP,105);
        params11.leftMargin = Utils.getRealPixel(20);
        ImageView findbtn = new ImageView(getContext());
        findbtn.setId(106);
        findbtn.setImageResource(R.drawable.album_findedit_btn);
        findview.addView(findbtn,params11);
        
        //增加输入框
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params12.addRule(RelativeLayout.CENTER_VERTICAL);
        params12.addRule(RelativeLayout.ALIGN_BOTTOM,105);
        params12.addRule(RelativeLayout.ALIGN_TOP,105);
        params12.addRule(RelativeLayout.ALIGN_RIGHT,105);
        // The input spans from the right of the icon to the right edge of the background, and
        // vertically to the background's top and bottom.
        params12.addRule(RelativeLayout.RIGHT_OF,106);
        
        searchtxt = new EditText(getContext());
        searchtxt.setPadding(Utils.getRealPixel(0), 0, Utils.getRealPixel(10), 0);
        searchtxt.setBackgroundColor(Color.TRANSPARENT);
        searchtxt.setSingleLine(true);
        searchtxt.setHint(R.string.search);
        searchtxt.setTextSize(15);
        findview.addView(searchtxt,params12);
       
        // Every edit, including the setText(null) calls in setData and setMoreData, runs the
        // watcher and re-runs the search.
        searchtxt.addTextChangedListener(watcher);
        
        
        //增加中间文字
        helptxt = new TextView(context);
        helptxt.setGravity(Gravity.CENTER_VERTICAL);
        helptxt.setText(R.string.city_hot_city);
        helptxt.setTextSize(18);
        helptxt.setTextColor(0xFF8B795E);
        helptxt.setPadding(Utils.getRealPixel(10),0, 0,0);
        helptxt.setId(ID_HOTCITY_LAY);
        BitmapDrawable bmpDraw3 = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.citylay_hotcity_bg));
        bmpDraw3.setTileModeX(Shader.TileMode.REPEAT);
        helptxt.setBackgroundDrawable(bmpDraw3);
        RelativeLayout.LayoutParams param13 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        param13.addRule(RelativeLayout.BELOW,ID_SEARCH_TXT);
        // The negative margin pulls the header up by two scaled pixels so it overlaps the bottom
        // of the search bar.
        param13.topMargin = Utils.getRealPixel(-2);
        addView(helptxt,param13);
        
        
        //添加城市list
        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params14.addRule(RelativeLayout.BELOW,ID_HOTCITY_LAY);
        mCitylist = new ListView(context);
        mCitylist.setVerticalScrollBarEnabled(false);
        mCitylist.setCacheColorHint(Color.TRANSPARENT);
        mCitylist.setDivider(null);
        mCitylist.setFadingEdgeLength(0);
        mCitylist.setId(ID_CITY_LISTVIEW);
        addView(mCitylist,params14);
        // The adapter is only created here; setData attaches it to the list with the hot-city
        // items.
        adapter = new CityAdapter(context);
        
        //右侧索引栏
        RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params15.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The index column is right-aligned below the search bar, so it overlaps the right edge of
        // the header and list.
        params15.addRule(RelativeLayout.BELOW, ID_SEARCH_TXT);
        
         lettersOrder = new LinearLayout(context);
        lettersOrder.setOrientation(LinearLayout.VERTICAL);
        lettersOrder.setId(ID_LINE_LETTER);
        lettersOrder.setPadding(Utils.getRealPixel(0), 0, Utils.getRealPixel(8), 0);
        addView(lettersOrder, params15);
        
        // A long-clickable view consumes the ACTION_DOWN, so onTouch keeps receiving the move
        // events of the same gesture even though the gesture callbacks return false.
        lettersOrder.setLongClickable(true);
        lettersOrder.setOnTouchListener(this);
        lettersOrder.setVisibility(View.GONE);
        
        // The detector calls back into onDown and onScroll below, and onTouch feeds it the index
        // column's events.
        gesture = new GestureDetector(this);
        
       
        //添加大的字母
        RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params16.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        LayoutInflater infaler = LayoutInflater.from(context);
		// Inflated with no parent, so params16 supplies its layout parameters and centres the big
		// letter over the list.
		mTxtOverlay = (TextView) infaler.inflate(R.layout.atlayout_overlay, null);
		addView(mTxtOverlay,params16);
        
        // Screen heights of 480 or less get 11sp letters in 22-unit rows; 1280 or more get 15sp
        // letters in 27-unit rows; anything between keeps 13 and 24. For example, a height of 800
        // uses 13 and 24.
        int curScreenHeight = Utils.getScreenH();
        float textSize = 13;
        int letterLenght = 24;
        if(curScreenHeight <= 480){
        	textSize = 11;
        	letterLenght = 22;
        }
        if (curScreenHeight >= 1280) {
			textSize = 15;
			letterLenght = 27;
		}
        
        for (char c : alphas.toCharArray()) {
			// Each letter row is 23 by letterLenght units, passed through Utils.getRealPixel2, and
			// the 27 rows are stacked vertically.
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(Utils.getRealPixel2(23),Utils.getRealPixel2(letterLenght));
			linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
			TextView mTxtA = new TextView(context);
			mTxtA.setText(String.valueOf(c));
			mTxtA.setTextSize(textSize);
			mTxtA.setTextColor(0xFF717171);
			mTxtA.setGravity(Gravity.CENTER);
			lettersOrder.addView(mTxtA,linearParams1);
		}
        
        //获取热门城市
        mHotCityData = new CityCacheUtils().getHotList();
        // Only the full list is loaded off the UI thread. mCityData stays null until this thread
        // assigns it.
        new Thread(new Runnable() {
			
			public void run()
			{
				mCityData = CityCacheUtils.getCurList();
				CityCacheUtils.clearLetterItem(mCityData);
				CityCacheUtils.sortByPinYin(mCityData);
				// The flag is set last, so a caller that sees mIsOK true gets a list that has
				// already been cleaned and sorted.
				mIsOK =true;
			}
		}).start();
        // Shows the hot list at once, without waiting for the loader thread.
        setData();
	}
	
	/**
	 * Switches to hot-city mode and hides the index column. Clearing the search text afterwards
	 * fires the watcher with an empty query.
	 */
	public void setData(){
		mIsMoreCityMode = false;
		lettersOrder.setVisibility(View.GONE);
		adapter.setAllItem(mHotCityData);
		adapter.notifyDataSetChanged();
		mCitylist.setAdapter(adapter);
		searchtxt.setText(null);
	}
	
	/**
	 * Uses mCityData, which is null until the loader finishes, so it should be called only once
	 * mIsOK is true, as CityPageActivity.setMoreCity does. initSections runs after the items are
	 * set so that the sections match the new data.
	 */
	public void setMoreData(){
		mIsMoreCityMode = true;
		helptxt.setVisibility(View.GONE);
		lettersOrder.setVisibility(View.VISIBLE);
		adapter.setAllItem(mCityData);
		adapter.notifyDataSetChanged();
		adapter.initSections();
		mCitylist.setAdapter(adapter);
		searchtxt.setText(null);
	}
	/**
	 * Used by the watcher to swap in search results or restore a list. Sections are rebuilt for
	 * each data set.
	 */
	private void setAdapter(ArrayList<CityItemInfo> Data){
		adapter.setAllItem(Data);
		adapter.notifyDataSetChanged();
		adapter.initSections();
		mCitylist.setAdapter(adapter);
	}
	
	
	/**
	 * 滑动字母后本类自行处理
	 */
	public void scrollByEvent(MotionEvent me){
		if (adapter != null) {
			// Maps the touch Y to one of 27 equal rows. For example, with a column height of 540
			// each row is 20 px, so Y = 50 gives row 2.
			int i = (int)(me.getY() / (lettersOrder.getHeight()/27.0f));
			mTxtOverlay.setVisibility(View.VISIBLE);
			// Row 0 (the '#' row) becomes -30, so the overlay shows (char)(-30 + 65), which is
			// '#'. Rows 1–26 become 0–25, which is 'A'–'Z'. Any row past 26 clamps to 25, which is
			// 'Z'. Continuing the example, row 2 becomes 1 and shows 'B'.
			if (i <= 0) {
				i = -30;
			}else if(i >= 1 && i <= 26){
				i-=1;
			}else if(i > 26){
				i = 25;
			}
			
			mTxtOverlay.setText(String.valueOf((char) (i + 65)));
			
			//显示后一秒自动隐藏
	        handler.postDelayed(new Runnable() 
	        {
				public void run() {
					mTxtOverlay.setVisibility(View.GONE);
				}
	        },1000);
			
			//滚动listview
			int pos = adapter.getPositionForSection(i);
			// Scrolls so that the first row of the section returned by the adapter sits at the top
			// of the list.
			mCitylist.setSelectionFromTop(pos, 0);
		}
	}
	
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		// The touch-down itself jumps to a letter, so a plain tap on the column works without any
		// drag.
		scrollByEvent(e);
		return false;
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		// Uses e2, the current finger position, so that dragging along the column follows the
		// finger.
		scrollByEvent(e2);
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes the index column's touches to the gesture detector; the result is only the
		// detector's return value.
		return gesture.onTouchEvent(event);
	}
	
	
	
	public void hideKeyboard(){
		// Posted so that the keyboard is hidden on the UI thread after the current event, using
		// this layout's window token.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) CityLayout.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(CityLayout.this.getWindowToken(), 0);
			}
		});
	}
	
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The query is the whole current text, not just the edited range s.
			ArrayList<CityItemInfo> plist = CityCacheUtils.patch(searchtxt.getText().toString());
			// When the search has matches, they replace the list, and the header, OK area and
			// index column are all hidden.
			if(plist.size() > 0){
				helptxt.setVisibility(View.GONE);
				mInsertLay.setVisibility(View.GONE);
				lettersOrder.setVisibility(View.GONE);
				setAdapter(plist);
			}else if(plist.size() == 0 && searchtxt.getText().toString().length() > 0){
				helptxt.setVisibility(View.GONE);
				mInsertLay.setVisibility(View.VISIBLE);
				if (mIsMoreCityMode) {
					lettersOrder.setVisibility(View.VISIBLE);
					setAdapter(mCityData);
				}else{
					Toast toast = Toast.makeText(getContext(), R.string.city_search_failed, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
			}else{
				mInsertLay.setVisibility(View.GONE);
				if (!mIsMoreCityMode) {
					helptxt.setVisibility(View.VISIBLE);
					setAdapter(mHotCityData);
				}else{
					lettersOrder.setVisibility(View.VISIBLE);
					setAdapter(mCityData);
				}
			}
		}
	};
	
	//OnClickListener
	private OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Back from the full list returns to the hot list. In hot mode it closes the activity
			// without setting a result.
			if(v == m_backbtn){
				hideKeyboard();
				if (mIsMoreCityMode) {
					setData();
				}else{
					CityPageActivity.mainact.finish();
				}
			}else if(v == m_findbtn){
				hideKeyboard();
				// Returns the typed text, not a list item, as the "city" extra with RESULT_OK,
				// then closes the page.
				CityPageActivity.mainact.setResult(Activity.RESULT_OK, new Intent().putExtra("city", searchtxt.getText().toString()));
				CityPageActivity.mainact.finish();
			}
		}
	};
}
