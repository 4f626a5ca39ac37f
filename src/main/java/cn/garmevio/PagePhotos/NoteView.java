/*
 * Shows a paged grid of short text tags and reports the one the user taps, wrapped as "#tag#", to
 * an OnNoteLitener. It has two modes. Normal mode shows the list read from NoteSync. Insert mode
 * shows a custom list, up to 9 entries, that is shared through GlobalStore under
 * "noteLayout"/"cusArray" and saved with JsonAtUtils to "note_topic"; it adds an input bar and
 * lets a long press delete an entry. Touches on the cell bars and on the grid container combine
 * into taps, one-page swipes and long presses. Every change of list or page redraws the grid
 * through updateIcon and then updateDots.
 */
package cn.garmevio.PagePhotos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.GlobalStore;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.NoteSync;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImageAndText;
import cn.garmevio.WeiboTimeLine.JsonAtUtils;

import java.util.ArrayList;

public class NoteView extends RelativeLayout {

	/**
	 * View ids let RelativeLayout rules refer to siblings. ID_IMG_RIGHT_CIRCLE is set on both the
	 * wrapper charu and the ok button inside it. Rules inside insertLayout resolve against charu,
	 * because only charu is a direct child there.
	 */
	private static final int ID_BTN_FRISTh_MILESTONE = 13;
	private static final int ID_BTN_ALL_MILESTONE = 14;
	private static final int ID_LAYOUT_CHOOSE_BTN_GROUP = 15;
	private static final int ID_LAYOUT_INSERT_TOPIC = 16;
	private static final int ID_IMG_LEFT_CIRCLE = 17;
	private static final int ID_IMG_RIGHT_CIRCLE = 18;
	private static final int ID_IMG_MID_SPLIT = 19;
	private static final int ID_DEFIND_LAY = 20;
	private static final int ID_LAYOUT_C_BAR = 21;
	
	/**
	 * The TextView of every grid cell, in row-major order. Its size, row * col, is the number of
	 * tags per page.
	 */
	private ArrayList<TextView> mIcons = new ArrayList<TextView>();
	/**
	 * Absolute indices into mShowNote that updateIcon marks with the check icon and getString
	 * joins. Every mode switch and update() clears it.
	 */
	private ArrayList<Integer> mselectIndex = new ArrayList<Integer>();
	private RelativeLayout mChooseContainer;
	private ImageView mSlideView;
	/**
	 * Tab button that switches to normal mode.
	 */
	private ImageAndText mNarmalNote;
	/**
	 * Tab button that switches to insert mode.
	 */
	private ImageAndText mEditNote;
	private RelativeLayout mDefineLayout;
	private ImageButton onBackbtn;
	private ImageView mSelectedIcon;
	private RelativeLayout noteBar;
	private LinearLayout mIconGroup;
	private LinearLayout cBtnGroupLayout;
	private EditText mEditInsert;
	private ImageButton imgRightCircle;
	/**
	 * The list the grid currently shows: nickstring in normal mode, an array copy of customArray
	 * in insert mode. Cell tags are indices into this array.
	 */
	private String[] mShowNote;
	/**
	 * Read once from NoteSync.get() in initialize and reused by every setNormalView call.
	 */
	private String[] nickstring;
	private final String strHint = Utils.getString(R.string.note_insert_hint);
	/**
	 * True while the custom list and input bar are shown. It enables long-press delete and makes
	 * update() reload the list.
	 */
	private Boolean mInsertMode = false;
	
	/**
	 * Cell bar under the last touch-down. A tap or a long press consumes it and resets it to null,
	 * so each press is acted on only once.
	 */
	private View mClickedIcon;
	/**
	 * Zero-based page. The first cell shows index mCurrentPage * mIcons.size().
	 */
	private int mCurrentPage;
	private TextView mNoteDesc;
	private LinearLayout mDotsHolder;
	private ArrayList<ImageView> mDots = new ArrayList<ImageView>();
	private OnNoteLitener noteLitener;
	/**
	 * True from touch-down until the gesture becomes a swipe, a long press or a release. Only a
	 * press still marked down counts as a tap.
	 */
	private boolean mDown;
	/**
	 * X position of the touch-down, used to measure horizontal travel.
	 */
	private int mOx;
	public Bitmap hmap;
	/**
	 * File name passed to JsonAtUtils when the custom list is read or saved.
	 */
	final String saveFileName = "note_topic";
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == onBackbtn){
				hideKeyboard();
				// The back button is the only way out of insert mode, because setEditView hides
				// the group that holds both tab buttons.
				setNormalView();
		
			}else if(v == mNarmalNote){
				hideKeyboard();
				mEditNote.setTextColor(0xffa5a5a5);
				mNarmalNote.setTextColor(0xffffffff);
				setNormalView();
			
			}else if(v == mEditNote){
				
					setEditView();
					
			}else if(v == imgRightCircle){
				hideKeyboard();
				// insertOne adds the typed text to the shared list and notifies the listener. The
				// list is then reread from GlobalStore because addOne replaced it with a new
				// object. An empty list is not written here.
				insertOne();
				ArrayList<String> tempArray = (ArrayList<String>)GlobalStore.get("noteLayout", "cusArray");
				if( tempArray != null && tempArray.size() > 0){
					JsonAtUtils.saveNoteToFile(tempArray, saveFileName);
				}
				// Rebuilds the grid from the new list, returns to page 0 and clears the input.
				setEditView();
				
			}

		}
	};
	
	/**
	 * Normally the same object as the GlobalStore list. initGlobalArray sets this alias; addOne
	 * and removeItem keep the store pointing at whatever this holds.
	 */
	ArrayList<String> customArray = null;
	
	
	private OnFocusChangeListener mOnFocusChangeListener= new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean isFocus) {
			
			String   strTempHint = mEditInsert.getHint().toString() ; 
			String  strTempText =  mEditInsert.getText().toString() ;   
			
			
			if(isFocus){
				if(strTempHint.equals(strHint)){
					mEditInsert.setHint("");
				}
						
					
			}else{
				if(TextUtils.isEmpty(strTempText)){
				
					mEditInsert.setHint(strHint);		
				}
			}
			
		}
	};
	
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int x = (int) event.getX();
			if (action == MotionEvent.ACTION_DOWN) {
				mDown = true;
				mOx = x;
			} else if (action == MotionEvent.ACTION_MOVE) {
				if (mDown) {
					int offset = x - mOx;
					// A drag of more than 20 px turns at most one page per gesture, because mDown
					// is cleared at once. Dragging right (positive offset) goes back a page;
					// dragging left goes forward.
					if (offset > 20) {
						prev();
						mDown = false;
					} else if (offset < -20) {
						next();
						mDown = false;
					}
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if (mDown) {
					int offset = x - mOx;
					// A release more than 15 px from the start is not treated as a tap, even if no
					// page turn happened.
					if (Math.abs(offset) > 15) {
						mDown = false;
					}
				}

				// A tap sends the tag under the pressed cell. For example, a cell tagged 4 in a
				// list whose index 4 is "walk" sends "#walk#". The listener must already be set
				// through setOnNoteListener.
				if(mDown && mClickedIcon != null)
				{
					RelativeLayout curBar = (RelativeLayout) mClickedIcon;
					TextView mClickText =(TextView) curBar.getChildAt(0);
					int mindex = (Integer)mClickText.getTag();
					String mnote = "#" +mShowNote[mindex] +"#"; 
 				
					noteLitener.onOk(mnote);
					mClickedIcon = null;
					
					
				}
				mDown = false;
				mClickedIcon = null;
			}

			return false;
		}
	};
	
	private View.OnLongClickListener mLongClikdeListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
		
			if(mDown && mClickedIcon != null)
			{
				// Deletion is offered only in insert mode. There mShowNote is a copy of
				// customArray, so a cell tag is also a valid index into customArray.
				if(mInsertMode)
				{
					
					RelativeLayout curBar = (RelativeLayout) mClickedIcon;
					TextView mClickText =(TextView) curBar.getChildAt(0);
					
					// Final so the dialog callback can use the index after this method returns.
					final int mindex = (Integer)mClickText.getTag();
					
					AlertDialog alert = new AlertDialog.Builder(getContext()).create();
					alert.setTitle(R.string.dialog_tips_title);
					alert.setMessage(Utils.getString(R.string.note_delete_tag));
					alert.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
					{
				
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							removeItem(mindex);
						}
						
					});
					
					// A null listener makes the cancel button only dismiss the dialog.
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (android.content.DialogInterface.OnClickListener)null);
					alert.show();
				}
				mClickedIcon = null;
			}
			return false;
		}
	};
	
	private OnTouchListener mOnIconTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mClickedIcon = v;
			hideKeyboard();
		
			return false;
		}
	};
	public NoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public NoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public NoteView(Context context) {
		super(context);
		initialize();
		// Runs after initialize, so nickstring holds what NoteSync.get() returned before this
		// update call.
		NoteSync.update(null);
	}
	
	@SuppressWarnings("deprecation")
	private void initialize() {
		int row = 4;
		int col = 3;
		int mNoteWidth = Utils.getRealPixel(132);
		if(Utils.getScreenH() > 1100 && Utils.getScreenH() < 1280)
		{ 
			row = 5;
		}
		else if(Utils.getScreenH() >= 1280)
		{
			row = 6;
		}
		Context context = getContext();
		// Tiles a background bitmap in both directions instead of stretching it.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		
		/*主布局*/
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT
			);
		
		
		RelativeLayout main = new RelativeLayout(context);
		addView(main,params);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
				);
		
		RelativeLayout mainlay = new RelativeLayout(getContext());
		mainlay.setId(101);
		main.addView(mainlay,params1);
		

		/*下面布局区域*/
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				Utils.getRealPixel(100));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout cMainLayout = new RelativeLayout(context);
		// Bottom bar. params3 places the grid area above it through ID_LAYOUT_C_BAR.
		mainlay.addView(cMainLayout,relativeParams);
		cMainLayout.setId(ID_LAYOUT_C_BAR);
				
		
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		/*线性布局*/
		cBtnGroupLayout = new LinearLayout(context);
		cBtnGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
		cBtnGroupLayout.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		cMainLayout.addView(cBtnGroupLayout,relativeParams1);
		
		
		/*两个按钮页面*/
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1.0f;
		
		mNarmalNote = new ImageAndText(context, R.drawable.showview_setting_chossed_backg,Utils.getString(R.string.note_common),true);
		mNarmalNote.setOnClickListener(mOnClickListener);
		mNarmalNote.setTextColor(0xffffffff);
		mNarmalNote.setId(ID_BTN_FRISTh_MILESTONE);
		
		cBtnGroupLayout.addView(mNarmalNote, linearParams);
		
		mEditNote = new ImageAndText(context, R.drawable.showview_setting_chossed_backg,Utils.getString(R.string.note_custom),true);
		mEditNote.setImageResource(R.drawable.showview_setting_unchossed_backg);
		mEditNote.setTextColor(0xffa5a5a5);
		mEditNote.setOnClickListener(mOnClickListener);
		mEditNote.setId(ID_BTN_ALL_MILESTONE);
		cBtnGroupLayout.addView(mEditNote, linearParams);

		/*定义布局区域,设置背景*/
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mDefineLayout = new RelativeLayout(context);
		
		// Aligned to the same bottom edge as the tab group, so only one of the two is visible at a
		// time: GONE here, and swapped by setEditView and setNormalView.
		cMainLayout.addView(mDefineLayout, params2);
		mDefineLayout.setId(ID_DEFIND_LAY);
		mDefineLayout.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout insertLayout = new RelativeLayout(context);
		
		insertLayout.setId(ID_LAYOUT_INSERT_TOPIC);
		BitmapDrawable bmpDraw2 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.editpage_insert_bg));
		bmpDraw2.setTileModeX(Shader.TileMode.REPEAT);
		// Only the X axis repeats. The input bar background tiles across its width.
		insertLayout.setBackgroundDrawable(bmpDraw2);
		mDefineLayout.addView(insertLayout,relativeParams2);
		
	
		/* 取消布局*/
		
		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		onBackbtn = new ImageButton(context, R.drawable.editpage_insert_cancal_out, R.drawable.editpage_insert_cancal_over);
		
		insertLayout.addView(onBackbtn,relativeParams3);
		onBackbtn.setOnClickListener(mOnClickListener);
		onBackbtn.setId(ID_IMG_LEFT_CIRCLE);
		
		/*中间编辑区域*/
		RelativeLayout.LayoutParams relativeParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams4.addRule(RelativeLayout.RIGHT_OF,ID_IMG_LEFT_CIRCLE);
		// Stretches the edit background between the cancel button on the left and the ok wrapper
		// on the right.
		relativeParams4.addRule(RelativeLayout.LEFT_OF,ID_IMG_RIGHT_CIRCLE);
		
		ImageView editbg = new ImageView(context);
		editbg.setImageResource(R.drawable.notelayout_edit_bg);
		
		editbg.setScaleType(ImageView.ScaleType.FIT_XY);
		editbg.setId(ID_IMG_MID_SPLIT);
		insertLayout.addView(editbg, relativeParams4);
		
		/*编辑框*/
		RelativeLayout.LayoutParams relativeParams5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams5.addRule(RelativeLayout.RIGHT_OF,ID_IMG_LEFT_CIRCLE);
		relativeParams5.addRule(RelativeLayout.LEFT_OF,ID_IMG_RIGHT_CIRCLE);
		// The text field takes the same bounds as the edit background and is drawn over it. Its
		// own background is removed so that the image shows through.
		relativeParams5.addRule(RelativeLayout.ALIGN_TOP,ID_IMG_MID_SPLIT);
		relativeParams5.addRule(RelativeLayout.ALIGN_BOTTOM,ID_IMG_MID_SPLIT);
		relativeParams5.addRule(RelativeLayout.CENTER_VERTICAL);

		mEditInsert = new EditText(context);

		mEditInsert.setBackgroundDrawable(null);
		mEditInsert.setHint(strHint);
		mEditInsert.setTextSize(14);
		mEditInsert.setSingleLine(true);
		mEditInsert.setGravity(Gravity.CENTER_VERTICAL);
		mEditInsert.setPadding(Utils.getRealPixel(14), Utils.getRealPixel(2), 0, 0);
		mEditInsert.setOnFocusChangeListener(mOnFocusChangeListener);
		insertLayout.addView(mEditInsert, relativeParams5);

		/*添加按钮*/
		
		RelativeLayout.LayoutParams relativeParams6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout charu = new RelativeLayout(context);
		charu.setId(ID_IMG_RIGHT_CIRCLE);
		insertLayout.addView(charu,relativeParams6);
		
		
		RelativeLayout.LayoutParams relativeParams7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);		
				
		imgRightCircle = new ImageButton(context,R.drawable.editpage_insert_ok_out,R.drawable.editpage_insert_ok_over);
		imgRightCircle.setId(ID_IMG_RIGHT_CIRCLE);
		imgRightCircle.setOnClickListener(mOnClickListener);
		charu.addView(imgRightCircle,relativeParams7);
		
	
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.ABOVE,ID_LAYOUT_C_BAR);
	
		/*图标选择区域*/
			
		mChooseContainer = new RelativeLayout(getContext());
		mainlay.addView(mChooseContainer, params3);
		mChooseContainer.setId(1);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mIconGroup = new LinearLayout(getContext());
		mIconGroup.setOrientation(LinearLayout.VERTICAL);
		mChooseContainer.addView(mIconGroup, params4);
		mIconGroup.setId(3);
		mIconGroup.setClickable(true);
		mIconGroup.setOnTouchListener(mOnTouchListener);
		mIconGroup.setOnLongClickListener(mLongClikdeListener);
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Id 3 is mIconGroup. The slide image covers the grid's vertical span, so a snapshot can
		// be drawn over the grid during page animations.
		params5.addRule(RelativeLayout.ALIGN_TOP,3);
		params5.addRule(RelativeLayout.ALIGN_BOTTOM,3);
		mSlideView = new ImageView(getContext());
		mChooseContainer.addView(mSlideView, params5);
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.BELOW,3);
		params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params6.topMargin = Utils.getRealPixel(24);
		mDotsHolder = new LinearLayout(context);
		mChooseContainer.addView(mDotsHolder, params6);
		mDotsHolder.setId(4);
		// The normal-mode list is read once here. Later changes in NoteSync show only on a new
		// NoteView.
		nickstring = NoteSync.get();
		for(int i = 0; i < row; i++){
			LinearLayout list = new LinearLayout(context);
			list.setOrientation(LinearLayout.HORIZONTAL);
			for(int j=0; j<col;j++){
				
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.weight = 1;
				
				
				lparams.setMargins(0,  Utils.getRealPixel(12), 0, 0);
				// Each cell is a bar whose child 0 is the text and child 1 the check icon.
				// updateIcon and the touch handlers depend on that child order. The field ends up
				// holding the last bar built.
				noteBar = new RelativeLayout(getContext());
				list.addView(noteBar,lparams);
				
				RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams(mNoteWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				fParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Every cell has the same fixed width, and long text is cut with an ellipsis on
				// one line, so all pages keep the same layout.
				fParams.setMargins(Utils.getRealPixel(6), Utils.getRealPixel(0), 0, 0);
				mNoteDesc = new TextView(context);
				mNoteDesc.setGravity(Gravity.CENTER);
				mNoteDesc.setTextColor(0xff8b5a00);
				mNoteDesc.setSingleLine(true);
				mNoteDesc.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

				mNoteDesc.setTextSize(13);
				noteBar.addView(mNoteDesc, fParams);	
				
				RelativeLayout.LayoutParams fParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				mSelectedIcon = new ImageView(context);
				mSelectedIcon.setImageResource(R.drawable.noteview_icon_choosed);
				mSelectedIcon.setVisibility(View.GONE);
				
				noteBar.addView(mSelectedIcon, fParams1);
				
				noteBar.setOnTouchListener(mOnIconTouchListener);
			
				mIcons.add(mNoteDesc);
			}

			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			lparams.setMargins(Utils.getRealPixel(10),  Utils.getRealPixel(8),Utils.getRealPixel(10), 0);
			lparams.weight = 1;
			mIconGroup.addView(list,lparams);
		}
		
		
		// Must run after the grid is built, since it fills mIcons. It shows nickstring before
		// customArray is attached.
		setNormalView();
		customArray = new ArrayList<String>();
		initGlobalArray();
	}
	private void updateDots() {
		// Page count is ceil(notes / cells). For example, 20 notes on a 12-cell page give
		// ceil(1.67) = 2 dots. A page past the end is pulled back to the last page. An empty list
		// leaves no dots and does not change mCurrentPage.
		if(mShowNote != null)
		{
			int nPage =(int) Math.ceil((float)mShowNote.length / mIcons.size());
			mDotsHolder.removeAllViews();
						
			if(nPage > 0)
			{
				if(mCurrentPage >= nPage)
					mCurrentPage = nPage -1;
				mDots.clear();
				for(int i = 0; i < nPage; i++)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel(24), Utils.getRealPixel(13));
					ImageView imgV = new ImageView(getContext());
					imgV.setScaleType(ImageView.ScaleType.CENTER);
						if(i != mCurrentPage)
							imgV.setImageResource(R.drawable.pagepoint_gray);
						else
							imgV.setImageResource(R.drawable.pagepoint_bright);

						mDotsHolder.addView(imgV, params);
						mDots.add(imgV);
					}
				}
				
				
			}
			
		}
		
		private void updateIcon() {	
			
			
			
			// Fills the cells from index mCurrentPage * size onward, writes each absolute index
			// into the cell's tag and shows the check icon when that index is in mselectIndex.
			// Cells past the end of the list become INVISIBLE rather than GONE, so the grid keeps
			// its shape. For example, 20 notes with 12 cells on page 1 fill indices 12 to 19 and
			// hide 4 cells.
			if(mShowNote != null)
			{
				int size = mIcons.size();
				int index = mCurrentPage * size;
				
				for(int j = 0; j < size; j++)
				{
					if(index < mShowNote.length)
					{
						String info = mShowNote[index];
						TextView note = mIcons.get(j);
						note.setTag(index);
						note.setText(info);
						
						note.setBackgroundResource(R.drawable.noteview_background);
						RelativeLayout curBar = (RelativeLayout) note.getParent();
						curBar.setVisibility(View.VISIBLE);
						ImageView mClickView =(ImageView) curBar.getChildAt(1);
						mClickView.setVisibility(View.GONE);
						for(int i =0; i < mselectIndex.size(); i++)
						{
							// Unboxes the Integer, so the comparison is on values and not on
							// object identity.
							if(mselectIndex.get(i) == index)
							{
								mClickView.setVisibility(View.VISIBLE);
								break;
							}
							
						}
					
					
						index++;
					}
					else
					{
						TextView note = mIcons.get(j);
						RelativeLayout curBar = (RelativeLayout)note.getParent();
						curBar.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		private void initGlobalArray(){
			
			
			ArrayList<String> gobalCustomArray = (ArrayList<String>)GlobalStore.get("noteLayout", "cusArray");
			if(gobalCustomArray == null)
			{	
				ArrayList<String> localArray = JsonAtUtils.readNoteFile(saveFileName);
				
				if(localArray != null && localArray.size() > 0)
				{
					gobalCustomArray = localArray;
				}
				else
				{
					gobalCustomArray = new ArrayList<String>();
				}
				
				GlobalStore.set("noteLayout", "cusArray", gobalCustomArray);
			}
			customArray = gobalCustomArray;
		}
		
		
		public void setEditView()
		{
			mInsertMode = true;
			mNarmalNote.setImageResource(R.drawable.showview_setting_unchossed_backg);
			mEditNote.setImageResource(R.drawable.showview_setting_chossed_backg);
			cBtnGroupLayout.setVisibility(View.GONE);
			mDefineLayout.setVisibility(View.VISIBLE);
			mDotsHolder.setVisibility(View.GONE);
			mEditInsert.setText(null);
			mEditInsert.setHint(strHint);
			mselectIndex.clear();
			mCurrentPage = 0;
			
			String[] result = customArray.toArray(new String[customArray.size()]);
			mShowNote = result;
			
			updateIcon();
			updateDots();
			
			
			
		}
		
		public void setNormalView()
		{
			mInsertMode = false;
			mNarmalNote.setImageResource(R.drawable.showview_setting_chossed_backg);
			mEditNote.setImageResource(R.drawable.showview_setting_unchossed_backg);
			cBtnGroupLayout.setVisibility(View.VISIBLE);
			mDefineLayout.setVisibility(View.GONE);
			mDotsHolder.setVisibility(View.VISIBLE);
			mselectIndex.clear();
			mCurrentPage = 0;
			mShowNote = nickstring;
			updateIcon();
			updateDots();
			
		}
		
		public void update(){
			// Only insert mode reloads the list. The current page is kept, and updateDots pulls it
			// back if the list shrank. Selections are cleared in both modes.
			if(mInsertMode)
			{
				mEditInsert.setText(null);
				mEditInsert.setHint(strHint);
				String[] result = customArray.toArray(new String[customArray.size()]);
				mShowNote = result;
				updateIcon();
				updateDots();
				
			}
			mselectIndex.clear();
			
		}
		
		public interface OnNoteLitener {
			void onOk(String note);
		}
		
		public void setOnNoteListener(OnNoteLitener litener) {
			noteLitener = litener;
			
		}
		
		public String getString()
		{
			String mnote ="";
			int i = 0;
			for(i = 0; i < mselectIndex.size(); i++ )
			{
				if(i<mselectIndex.size())
				{
					if ( mselectIndex.get(i) < mShowNote.length ){
				 	
						mnote = mnote + "#"+mShowNote[mselectIndex.get(i)] +"#";
					
					}
				}

			}
			return mnote;
		}

		private void insertOne(){
			
			String text = mEditInsert.getText().toString().trim();
			if (!TextUtils.isEmpty(text))
			{
				addOne(text);
				noteLitener.onOk("#"+text+"#");
			}
							
		}
		private void addOne(final String text){
			
				customArray = (ArrayList<String>)GlobalStore.get("noteLayout", "cusArray");
				ArrayList<String> tempArray = new ArrayList<String>();
				tempArray.add(text);
				tempArray.addAll(customArray);
				
				if( tempArray.size() >9 ){
					
					tempArray.remove(tempArray.size()-1);
				}
				customArray = tempArray;
				
				GlobalStore.set("noteLayout", "cusArray", customArray);
			}
				
				
		
				private void next()
				{
					if(mShowNote != null)
					{
						int nPage =(int) Math.ceil((float)mShowNote.length / mIcons.size());
						if(nPage > 0 && mCurrentPage < nPage -1)
						{
							// doAnimation must run before updateIcon, because it snapshots the
							// grid while it still shows the old page.
							mCurrentPage = (mCurrentPage + 1)% nPage;
							doAnimation(true);
							updateIcon();
							updateDots();
						}
					}
				}

				private void prev()
				{
					if(mShowNote != null)
					{
						int nPage =(int) Math.ceil((float)mShowNote.length / mIcons.size());
						if(nPage > 0 && mCurrentPage > 0)
						{
							mCurrentPage = (mCurrentPage+ nPage - 1)% nPage;
							doAnimation(false);
							updateIcon();
							updateDots();
						}
					}
				}
				
				private void doAnimation(boolean next)
				{
					int w = mIconGroup.getWidth();
					int h = mIconGroup.getHeight();
					if(w > 0 && h > 0)
					{
						Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
						mIconGroup.draw(new Canvas(bmp));
						mSlideView.setImageBitmap(bmp);
						mSlideView.setVisibility(View.VISIBLE);
						
						if(!next)
							w = -w;
						
						AnimationSet animSet = new AnimationSet(false);
						Animation anim = new TranslateAnimation(0, -w, 0, 0);
						anim.setDuration(300);
						anim.setFillAfter(false);
						anim.setFillBefore(false);
						anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
						animSet.addAnimation(anim);
						mSlideView.startAnimation(animSet);
						
						animSet = new AnimationSet(false);
						anim = new TranslateAnimation(w, 0, 0, 0);
						anim.setDuration(300);
						anim.setFillAfter(false);
						anim.setFillBefore(false);
						anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
						animSet.addAnimation(anim);
						animSet.setAnimationListener(new Animation.AnimationListener() {
							 
							public void onAnimationStart(Animation animation) {
							}
							 
							public void onAnimationRepeat(Animation animation) {
							}
							 
							// The snapshot is hidden only once the incoming grid has finished
							// sliding in.
							public void onAnimationEnd(Animation animation) {
								mSlideView.setVisibility(View.GONE);
							}
						});
						mIconGroup.startAnimation(animSet);
					}
				}
				
				/**
				 * customArray is the same object held in GlobalStore, so removing here changes the
				 * stored list. setEditView then rebuilds the grid from it. The list is written to
				 * the file even when it is empty.
				 */
				private void removeItem(int index)
				{
					// index is the absolute list position from the cell tag, not the cell's place
					// on the page.
					customArray.remove(index);
					
					GlobalStore.set("noteLayout", "cusArray", customArray);
					setEditView();
					ArrayList<String> tempArray = (ArrayList<String>)GlobalStore.get("noteLayout", "cusArray");
					if( tempArray != null){
						JsonAtUtils.saveNoteToFile(tempArray, saveFileName);
					}
				}
				
				public void hideKeyboard()
				{
					post(new Runnable() 
					{
				
						@Override
						public void run()
						{
								InputMethodManager imm  = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getWindowToken(), 0);
					
						}
					});
				}
				
				public void clear()
				{
					onBackbtn.setOnClickListener(null);
					mEditNote.setOnClickListener(null);
					mNarmalNote.setOnClickListener(null);
					imgRightCircle.setOnClickListener(null);
					
					mEditInsert.setOnFocusChangeListener(null);
					mIconGroup.setOnTouchListener(null);
					mIconGroup.setOnLongClickListener(null);
					noteBar.setOnTouchListener(null);
				}
				
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					return true;
				}
			}
