/*
 * Builds, entirely in code, a diary editor for one photo: a top bar with cancel and finish
 * buttons, a row with the current baby's name, the date and the weather, the photo thumbnail
 * beside a text box, and a bar of three toggles that open emoticon, note and milestone panels.
 * setPhotoInfo must be called before the page is used; it loads the PhotoInfo into the widgets
 * through update(). After that, pending edits live in fields (WeatherID, MilestoneID, setDate,
 * mBabyList) until the finish button copies them into that PhotoInfo and writes it through
 * PhotoDatabase. onBack first closes whichever panel or popup is open, and otherwise compares
 * those fields with the PhotoInfo to decide whether to ask before leaving. The three toggle
 * methods keep at most one panel visible in the shared area below the toggle bar.
 */
package cn.garmevio.PagePhotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageBrowserActivity;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BabyCamera.WeatherResInfo;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class EditPage extends RelativeLayout implements IPage{
	/**
	 * Used by update() to turn the stored description into displayable emoticon text, and by the
	 * finish handler to test whether the saved text contains emoticons.
	 */
	private SmileyParser parser;
	
	private ImageView mIconview;
	private ImageView babyphoto;
	private TextView mMilsTxt;
	private TextView mTitle;
	private TextView mBabyName;
	private EditText mEditText;
	private ImageView weatherIcon;
	private TextView mphotodate;
	private SmileView mSmileView;
	private NoteView mNoteView;
	private MilestonePage mMilestoneView;
	private SavePopupView mSavePopupView;
	private WeatherIconView mWeatherIconView;
	
	private TextView mMilesDesc;//里程碑默认显示的文字

	private ImageView mNotebtn;
	private ImageView mSmileChosen;
	private ImageView mNoteChosen;
	private ImageView mMilesChosen;
	private ImageView mAddSmileBtn;
	
	private LinearLayout mBabbyNameLay;
	private RelativeLayout mSetDateLay;// 设置日期
	private LinearLayout mMilestonelay;
	
	private ImageButton albumiocn;
	private ImageButton mBtnCancel;
	private ImageButton mBtnFinish;
	private RelativeLayout mShareContainer;
	
	/**
	 * The record being edited. update(), the save helpers and the finish handler all read and
	 * write this same object, which setPhotoInfo stores by reference.
	 */
	private PhotoInfo mPhotoInfo;
	private final String mDefaultText = Utils.getString(R.string.edit_edit_hint);
	/**
	 * Set by each panel and popup callback when the user changes something; onBack recomputes it
	 * through setChangedMode before deciding whether to show the save dialog.
	 */
	private boolean mIsChanged = false;
	// 是否按了返回键
	private boolean mIsOnback = false;

	/**
	 * Pending weather and milestone ids, where -1 means none chosen. They are copied into
	 * mPhotoInfo only when finish is pressed.
	 */
	private int WeatherID = -1;
	private int MilestoneID = -1;

	/**
	 * Pending date in milliseconds. It stays 0 until a PhotoInfo with a positive date is loaded or
	 * the user picks a date.
	 */
	private long setDate = 0;

	/**
	 * Text that setChangedMode compares against the editor's current content; update() sets it
	 * from a non-empty stored description, and finish sets it to the text being saved.
	 */
	private String mConText ="";
	private String babyIconPath;
	
	/**
	 * Albums chosen in the save popup. When non-empty, finish writes the entry into each of them
	 * with saveAs instead of updating only the current album.
	 */
	private ArrayList<BabyInfo> mBabyList = new ArrayList<BabyInfo>();

	/**
	 * View ids for RelativeLayout rules. A rule resolves only against siblings in the same parent,
	 * so ID_EDITBG names mSetDateLay inside the function row and the text background strip inside
	 * mShareContainer.
	 */
	private final int ID_TOPBAR_LAYOUT = 1;
	private final int ID_FUNCTION_LAY = 2;
	private final int ID_EDITCONTAIN = 3;
	private final int ID_PHOTOICON = 4;
	private final int ID_MILSTONE_LAY = 7;
	private final int ID_ADDTAG_BTN = 9;
	private final int ID_EDITBG = 10;
	private final int ID_FUNCATION_LAY = 11;
	
	private ImageView videoIcon;

	/**
	 * Every constructor builds the whole view tree through initialize() and then records a usage
	 * count with TongJi.
	 */
	public EditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();

		TongJi.add_using_count("/日记本/写日记界面/");
	}

	public EditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();

		TongJi.add_using_count("/日记本/写日记界面/");
	}

	public EditPage(Context context) {
		super(context);
		initialize();

		TongJi.add_using_count("/日记本/写日记界面/");
	}

	/**
	 * Creates every child view in code. The click and touch listeners it attaches are field
	 * initializers, and Java runs those before the constructor body, so they are already non-null
	 * here.
	 */
	private void initialize() {
		Context context = getContext();
		parser = new SmileyParser(context);

		{
			// Tiles the background bitmap in both directions so it fills any screen size.
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
	        bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
	        
	        super.setBackgroundDrawable(bmpDraw);
		}
		
		// The top bar gets an id so the content container can be placed below it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout topBar = new RelativeLayout(context);
		addView(topBar, params); 
		topBar.setId(ID_TOPBAR_LAYOUT);
		
		{
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			RelativeLayout backgroundLayout = new RelativeLayout(context);
			topBar.addView(backgroundLayout, params1);			
			
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			ImageView fillBlock = new ImageView(context);
			BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
			bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
	        fillBlock.setBackgroundDrawable(bmpDraw1);
	        backgroundLayout.addView(fillBlock, params2);
		}
		
		{
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params3.leftMargin = Utils.getRealPixel(10);
			params3.topMargin = Utils.getRealPixel(3);
			params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mBtnCancel = new ImageButton(context);
			topBar.addView(mBtnCancel, params3);
			mBtnCancel.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mBtnCancel.setOnClickListener(mOnClickListener);
		}
		
		{
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params4.addRule(RelativeLayout.CENTER_IN_PARENT);
			mTitle = new TextView(context);
			mTitle.setTextSize(17);
			mTitle.setText(R.string.edit_title);
			mTitle.setTextColor(0xffffffff);
			topBar.addView(mTitle, params4);	
		}
		
		{
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params5.rightMargin = Utils.getRealPixel(10);
			params5.topMargin = Utils.getRealPixel(5);
			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mBtnFinish = new ImageButton(context);
			mBtnFinish.setButtonImage(R.drawable.showview_finish_btn_out, R.drawable.showview_finish_btn_over);
			mBtnFinish.setOnClickListener(mOnClickListener);
			topBar.addView(mBtnFinish, params5);
		}
		
		// Content container under the top bar; it holds the function row, the photo and text area,
		// the toggle bar and the three panels.
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params6.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAYOUT);
		RelativeLayout containScoll = new RelativeLayout(context);
		super.addView(containScoll, params6);
				
		RelativeLayout topfuntion;
		{
			RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params7.topMargin = Utils.getRealPixel(10);
			params7.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAYOUT);
			
			topfuntion = new RelativeLayout(context);	
			topfuntion.setId(ID_FUNCTION_LAY);
			containScoll.addView(topfuntion, params7);
		}
		
		{
			RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params8.addRule(RelativeLayout.CENTER_VERTICAL);
			params8.leftMargin = Utils.getRealPixel(18);
			mBabbyNameLay = new LinearLayout(context);
			mBabbyNameLay.setOrientation(LinearLayout.HORIZONTAL);
			mBabbyNameLay.setGravity(Gravity.LEFT);
			topfuntion.addView(mBabbyNameLay, params8);
			mBabbyNameLay.setOnClickListener(mOnClickListener);
		}
		
		{
			RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			TextView mNameTxt = new TextView(context);
			mNameTxt.setText(Utils.getString(R.string.edit_title) + ":");
			mNameTxt.setTextColor(0xff8f8a6d);
			mBabbyNameLay.addView(mNameTxt, params9);
		}
		
		{
			RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mBabyName = new TextView(context);
			mBabyName.setTextColor(0xff8b795e);
			mBabyName.setSingleLine(true);
			// valueOf("END") yields TruncateAt.END, so a long name is cut with an ellipsis at the
			// width passed to setMaxWidth.
			mBabyName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			mBabyName.setMaxWidth(Utils.getRealPixel(120));
			mBabbyNameLay.addView(mBabyName, params10);
		}
		
		{
			RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(Utils.getRealPixel(20), RelativeLayout.LayoutParams.WRAP_CONTENT);
			ImageView mNamearrow = new ImageView(context);
			mNamearrow.setImageResource(R.drawable.showview_chossebaby_arrow);
			mBabbyNameLay.addView(mNamearrow, params11);	
		}
		
		{
			RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(Utils.getRealPixel(175), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params12.addRule(RelativeLayout.CENTER_VERTICAL);
			params12.rightMargin = Utils.getRealPixel(10);
			mSetDateLay = new RelativeLayout(context);
			topfuntion.addView(mSetDateLay, params12);
			mSetDateLay.setId(ID_EDITBG);
			mSetDateLay.setOnClickListener(mOnClickListener);
		}
		
		{
			RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params13.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params13.addRule(RelativeLayout.CENTER_VERTICAL);
			albumiocn = new ImageButton(context);
			// Gives the album icon id 101 so the date text can be placed LEFT_OF it.
			albumiocn.setId(101);
			albumiocn.setButtonImage(R.drawable.showview_albumicon_out, R.drawable.showview_albumicon_over);
			mSetDateLay.addView(albumiocn, params13);
		}
		
		{
			RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params14.addRule(RelativeLayout.CENTER_VERTICAL);
			params14.addRule(RelativeLayout.LEFT_OF, 101);
			params14.rightMargin = Utils.getRealPixel(10);
			mphotodate = new TextView(context);
			mphotodate.setTextColor(0xff8f8a6d);
			mphotodate.setSingleLine(true);
			mSetDateLay.addView(mphotodate, params14);
		}
		
		{
			RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params15.addRule(RelativeLayout.CENTER_VERTICAL);
			// Inside topfuntion this id resolves to mSetDateLay, so the weather icon sits just
			// left of the date group.
			params15.addRule(RelativeLayout.LEFT_OF, ID_EDITBG);
			params15.rightMargin = Utils.getRealPixel(10);
			weatherIcon = new ImageView(context);
			topfuntion.addView(weatherIcon, params15);
			weatherIcon.setOnClickListener(mOnClickListener);
			// Default icon shown until update() sets the stored weather.
			weatherIcon.setImageResource(R.drawable.photos_weather_qing);
		}
		
		{
			RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params16.setMargins(0, Utils.getRealPixel(5), 0, 0);
			params16.addRule(RelativeLayout.BELOW, ID_FUNCTION_LAY);
			mShareContainer = new RelativeLayout(context);
			mShareContainer.setId(ID_EDITCONTAIN);
			containScoll.addView(mShareContainer, params16);
		}
		
		{
			// Fixed-height background strip; the text box is stretched to its right and bottom
			// edges.
			RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(170));
			params17.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ImageView backg = new ImageView(context);
			BitmapDrawable bmpDraw2 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.showview_edit_bckg));
			bmpDraw2.setTileModeX(Shader.TileMode.REPEAT);
			backg.setBackgroundDrawable(bmpDraw2);
			backg.setId(ID_EDITBG);
			mShareContainer.addView(backg, params17);
		}	
		
		{
			// 130 by 130 frame for the thumbnail; setImage uses the same 130 to pick a sample
			// size.
			RelativeLayout.LayoutParams params18 = new RelativeLayout.LayoutParams(Utils.getRealPixel(130),Utils.getRealPixel(130));
			params18.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params18.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params18.leftMargin = Utils.getRealPixel(20);
			params18.topMargin = Utils.getRealPixel(20);
			RelativeLayout photos = new RelativeLayout(context);
			photos.setId(ID_PHOTOICON);
			mShareContainer.addView(photos, params18);
			
			RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			babyphoto = new ImageView(context);
			babyphoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photos.addView(babyphoto, params19);
			babyphoto.setOnClickListener(mOnClickListener);
			
			RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(40),Utils.getRealPixel2(40));
			params20.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoIcon = new ImageView(getContext());
			videoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
			// Play overlay stays hidden until setImage falls back to a video thumbnail.
			videoIcon.setVisibility(View.GONE);
			photos.addView(videoIcon,params20);
		}
		
		{
			// The text box spans from the photo's right side to the strip's right edge, and from
			// the photo's top to the strip's bottom.
			RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params21.addRule(RelativeLayout.RIGHT_OF, ID_PHOTOICON);
			params21.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDITBG);
			params21.addRule(RelativeLayout.ALIGN_TOP, ID_PHOTOICON);
			params21.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDITBG);
			mEditText = new EditText(context);
			mEditText.setPadding(Utils.getRealPixel(10), 0, Utils.getRealPixel(5), Utils.getRealPixel(15));
			mEditText.setGravity(Gravity.TOP|Gravity.LEFT);
			mEditText.setTextColor(0xff666666);
			mEditText.setHint(mDefaultText);
			mEditText.setTextSize(16);
			// Transparent background so the tiled strip shows through behind the text.
			mEditText.setBackgroundColor(0x00000000);
			mShareContainer.addView(mEditText, params21);	
			mEditText.setOnClickListener(mOnClickListener);
		}
		
		LinearLayout funcationlay;
		// Layout weights share the toggle bar's spare width among the emoticon, note and milestone
		// cells: the total is 2.15 + 2.77 + 6.0 = 10.92, so the milestone cell gets about 6.0 /
		// 10.92, roughly 55 percent, of that space.
		float weight1 = 2.15f;
		float weight2 = 2.77f;
		float weight3 = 6.0f;
		{
			RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(70));
			params22.addRule(RelativeLayout.BELOW, ID_EDITCONTAIN);
			funcationlay = new LinearLayout(context);
			funcationlay.setOrientation(LinearLayout.HORIZONTAL);
			BitmapDrawable bmpDraw3 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.editpage_funcation_bar_bg));
			bmpDraw3.setTileModeX(Shader.TileMode.REPEAT);
			funcationlay.setBackgroundDrawable(bmpDraw3);
			
			containScoll.addView(funcationlay, params22);
			funcationlay.setId(ID_FUNCATION_LAY);
				
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lparams.weight = weight1;
					
				RelativeLayout smilelay = new RelativeLayout(context);
				funcationlay.addView(smilelay, lparams);
					
				RelativeLayout.LayoutParams params23 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params23.addRule(RelativeLayout.CENTER_IN_PARENT);
				mAddSmileBtn = new ImageView(context);
				mAddSmileBtn.setImageResource(R.drawable.editpage_funcation_smile_out);
				mAddSmileBtn.setOnClickListener(mOnClickListener);
				// The touch listener swaps the pressed image, and the click listener toggles the
				// panel; both fire because onTouch returns false.
				mAddSmileBtn.setOnTouchListener(mOnTouchListener);
				mAddSmileBtn.setId(ID_ADDTAG_BTN);
				smilelay.addView(mAddSmileBtn, params23);
					
				RelativeLayout.LayoutParams params24 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params24.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params24.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mSmileChosen = new ImageView(context);
				mSmileChosen.setImageResource(R.drawable.editpage_funcation_selete_arr);
				smilelay.addView(mSmileChosen, params24);
				// Each cell's selection arrow starts hidden and is shown only while its panel is
				// open.
				mSmileChosen.setVisibility(View.GONE);
			}
		}
		
		{
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView line = new ImageView(context);
				line.setImageResource(R.drawable.editpage_funcation_bar_line);
				funcationlay.addView(line, lparams);
			}
			
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lparams.weight = weight2;
				
				RelativeLayout noteLay = new RelativeLayout(context);
				funcationlay.addView(noteLay, lparams);
				
				RelativeLayout.LayoutParams params25 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params25.addRule(RelativeLayout.CENTER_IN_PARENT);
				mNotebtn = new ImageView(context);
				mNotebtn.setImageResource(R.drawable.editpage_funcation_note_out);
				mNotebtn.setOnClickListener(mOnClickListener);
				mNotebtn.setOnTouchListener(mOnTouchListener);
				noteLay.addView(mNotebtn, params25);
				
				RelativeLayout.LayoutParams params26 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params26.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params26.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mNoteChosen = new ImageView(context);
				mNoteChosen.setImageResource(R.drawable.editpage_funcation_selete_arr);
				noteLay.addView(mNoteChosen, params26);
				mNoteChosen.setVisibility(View.GONE);
			}
			
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView line2 = new ImageView(context);
				line2.setImageResource(R.drawable.editpage_funcation_bar_line);
				funcationlay.addView(line2, lparams);
			}
			
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lparams.weight = weight3;
				
				RelativeLayout milesLay = new RelativeLayout(context);
				funcationlay.addView(milesLay, lparams);
				
				RelativeLayout.LayoutParams params27 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params27.addRule(RelativeLayout.CENTER_IN_PARENT);
				mMilestonelay = new LinearLayout(context);
				mMilestonelay.setId(ID_MILSTONE_LAY);
				mMilestonelay.setGravity(Gravity.CENTER_VERTICAL);
				mMilestonelay.setOrientation(LinearLayout.HORIZONTAL);
				milesLay.addView(mMilestonelay, params27);
				// The whole milestone row, label plus icon plus description, is one click and
				// touch target.
				mMilestonelay.setOnClickListener(mOnClickListener);
				mMilestonelay.setOnTouchListener(mOnTouchListener);
				
				LinearLayout.LayoutParams lparams5 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparams5.rightMargin = Utils.getRealPixel(8);
				lparams5.leftMargin = Utils.getRealPixel(20);
				mMilsTxt = new TextView(context);
				mMilsTxt.setText(R.string.edit_milestone);
				mMilsTxt.setTextSize(16);
				mMilsTxt.setTextColor(0xffbbbab1);
				TextPaint mtPaint = mMilsTxt.getPaint();   
				mtPaint.setFakeBoldText(true);
				mMilestonelay.addView(mMilsTxt, lparams5);
				
				{
					LinearLayout.LayoutParams lparams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lparams6.gravity = Gravity.CENTER;
					LinearLayout mSetMlislay = new LinearLayout(context);
					mSetMlislay.setOrientation(LinearLayout.HORIZONTAL);
					mSetMlislay.setGravity(Gravity.CENTER_VERTICAL);
					mMilestonelay.addView(mSetMlislay, lparams6);
					
					LinearLayout.LayoutParams lparams7 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
					lparams7.setMargins(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
					mIconview = new ImageView(context);
					mIconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					// The milestone icon stays hidden until a milestone is chosen; while it is
					// shown, the label mMilsTxt is hidden instead.
					mIconview.setVisibility(View.GONE);
					mSetMlislay.addView(mIconview, lparams7);
					
					LinearLayout.LayoutParams lparams8 = new LinearLayout.LayoutParams(Utils.getRealPixel(150), RelativeLayout.LayoutParams.WRAP_CONTENT);
					lparams8.setMargins(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
					mMilesDesc = new TextView(context);
					mMilesDesc.setTextSize(16);
					mMilesDesc.setText(R.string.edit_milestone_hint);
					mMilesDesc.setSingleLine(true);
					mMilesDesc.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					// Not focusable, so taps on the description fall through to the clickable row
					// around it.
					mMilesDesc.setFocusable(false);
					mMilesDesc.setTextColor(0xffa5a5a5);
					mSetMlislay.addView(mMilesDesc, lparams8);			
				}
				
				RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params28.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params28.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mMilesChosen = new ImageView(context);
				mMilesChosen.setImageResource(R.drawable.editpage_funcation_selete_arr);
				milesLay.addView(mMilesChosen, params28);
				mMilesChosen.setVisibility(View.GONE);
			}
		}

		{
			// All three panels fill the space below the toggle bar and overlap; visibility decides
			// which one shows.
			RelativeLayout.LayoutParams params29 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params29.addRule(RelativeLayout.BELOW, ID_FUNCATION_LAY);
			mMilestoneView = new MilestonePage(context);
			containScoll.addView(mMilestoneView, params29);
			mMilestoneView.SetDataEx();
			mMilestoneView.setClickable(true);	
			mMilestoneView.setChooseListener(new MilestonePage.OnChooseListener() {
				
				@Override
				public void onChoose(MilestoneInfo msInfo) {
					// Id -1 clears the milestone display. Otherwise the info is looked up again;
					// restype 1 means icon holds a file path to decode, and any other value means
					// it holds a drawable resource id.
					if (msInfo.id != -1) 
					{
						MilestoneInfo mInfo = Configure.getMilestoneInfo(msInfo.id);
						if (mInfo != null) {
							mIconview.setVisibility(View.VISIBLE);
							mMilsTxt.setVisibility(View.GONE);
						
							if (mInfo.restype == 1)
							{
								mIconview.setImageBitmap(BitmapFactory.decodeFile((String)mInfo.icon));
							}
							else
							{
								mIconview.setImageResource((Integer)mInfo.icon);
							}
							
							if (mInfo.name != null)
							{
								mMilesDesc.setText(mInfo.name);
								// A milestone picked in the panel is shown in the highlight
								// colour, while one loaded by update() is shown in grey.
								mMilesDesc.setTextColor(0xfff3c83e);
							}	
						}
					}
					else 
					{
						mIconview.setVisibility(View.GONE);
						mMilsTxt.setVisibility(View.VISIBLE);
						mMilesDesc.setText(R.string.edit_milestone_hint);
					}
					
					// Recorded even when the lookup returned null, so the pending id can differ
					// from what is displayed.
					MilestoneID = msInfo.id;
					mIsChanged = true;
				}
			});
		}
		
		{
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rparams.addRule(RelativeLayout.BELOW, ID_FUNCATION_LAY);
			mNoteView = new NoteView(context);
			containScoll.addView(mNoteView, rparams);
			mNoteView.setClickable(true);
			mNoteView.setOnNoteListener(new NoteView.OnNoteLitener() {
				@Override
				public void onOk(String note) {
					// Inserts the note text at the end of the current selection, which is the
					// cursor position when nothing is selected.
					int index = mEditText.getSelectionEnd();
					mEditText.getText().insert(index, note);

					mIsChanged = true;
				}
			});
		}
		
		{
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mSavePopupView = new SavePopupView(context);		
			// Added to the page itself, not to the content container, so the popup covers the top
			// bar too; being clickable, it consumes touches that would otherwise reach the views
			// beneath.
			addView(mSavePopupView,rparams);
			mSavePopupView.setVisibility(View.GONE);
			mSavePopupView.setClickable(true);
		}

		{
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mWeatherIconView = new WeatherIconView(context);		
			addView(mWeatherIconView,rparams);
			mWeatherIconView.setVisibility(View.GONE);
			mWeatherIconView.setClickable(true);
		}

		{
			RelativeLayout.LayoutParams params30 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params30.addRule(RelativeLayout.BELOW, ID_FUNCATION_LAY);
			// The emoticon panel receives the text box to insert into. It is added last, so it
			// draws above the other panels in the same area.
			mSmileView = new SmileView(context, mEditText);
			containScoll.addView(mSmileView, params30);
		}
	}

	/**
	 * Copies mPhotoInfo into the widgets and the pending fields. It requires mPhotoInfo to be set
	 * and its describle to be non-null.
	 */
	private void update() {
		PhotoInfo photoInfo = mPhotoInfo;

		mMilestoneView.setPhotoInfo(photoInfo);
		mWeatherIconView.setSelected(photoInfo.weatherId);
		
		// For an empty description, mConText is not reassigned here.
		if (photoInfo.describle.length() > 0)
		{
			mConText = photoInfo.describle;
			CharSequence dst = parser.replace(photoInfo.describle);
			mEditText.setText(dst);
		} else {
			mEditText.setText(null);
			mEditText.setHint(mDefaultText);
		}

		// A date of 0 or less leaves the date text and setDate untouched. java.sql.Date.toString
		// prints the date as yyyy-mm-dd.
		if (photoInfo.date > 0)
		{
			setDate = mPhotoInfo.date;
			mphotodate.setText((new Date(mPhotoInfo.date)).toString());
		}

		if (photoInfo.msId != -1)
		{
			MilestoneInfo msInfo = Configure.getMilestoneInfo(photoInfo.msId);
			// If the lookup returns null, MilestoneID keeps its previous value and the display is
			// not changed.
			if (msInfo != null) {
				MilestoneID = msInfo.id;
				mIconview.setVisibility(View.VISIBLE);
				mMilsTxt.setVisibility(View.GONE);
				
				if (msInfo.restype == 1)
				{
					mIconview.setImageBitmap(BitmapFactory.decodeFile((String)msInfo.icon));
				}
				else
				{
					mIconview.setImageResource((Integer)msInfo.icon);
				}
				
				if (msInfo.name != null)
				{
					mMilesDesc.setText(msInfo.name);
					mMilesDesc.setTextColor(0xffa5a5a5);
				}
			}
			
		}
		else
		{
			mIconview.setVisibility(View.GONE);
			mMilsTxt.setVisibility(View.VISIBLE);
			mMilesDesc.setText(R.string.edit_milestone_hint);
			mMilesDesc.setTextColor(0xffa5a5a5);
		}

		
		// An unknown weather id is replaced with 1 on mPhotoInfo itself, so WeatherID and
		// mPhotoInfo.weatherId match afterwards and setChangedMode sees no weather change.
		WeatherResInfo info = Configure.getWeatherResInfo(photoInfo.weatherId);
		if (info != null) {
			weatherIcon.setImageResource(info.res);
		} else {
			photoInfo.weatherId = 1;
			weatherIcon.setImageResource(R.drawable.photos_weather_qing);
		}
		
		WeatherID = photoInfo.weatherId;
	}

	/**
	 * Order matters: the thumbnail and name are set first, update() fills the fields, all panels
	 * are hidden, and then the keyboard is requested. Configure.getCurrentBabyInfo() must return
	 * non-null here.
	 */
	public void setPhotoInfo(PhotoInfo photoInfo) {
		mPhotoInfo = photoInfo;
		setImage(mPhotoInfo);
		
		BabyInfo baby = Configure.getCurrentBabyInfo();
		mBabyName.setText(baby.name);
		
		update();
		
		mNoteView.setVisibility(View.GONE);
		mSmileView.setVisibility(View.GONE);
		mMilestoneView.setVisibility(View.GONE);
		
		showKeyboard();
	}
	
	/**
	 * Reads the image size without decoding pixels, then decodes at a reduced size. For example, a
	 * 1300 by 975 image with a 130 target gives inSampleSize 975 / 130 = 7, taken from the shorter
	 * side.
	 */
	private void setImage(PhotoInfo photoInfo)
	{
		int i = Utils.getRealPixel(130);
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoInfo.image, localOptions);
		// Kept so a tap on the thumbnail can pass the full path to the image browser.
		babyIconPath = photoInfo.image;
		localOptions.inJustDecodeBounds = false;
		localOptions.inSampleSize = ((localOptions.outHeight >= localOptions.outWidth ? localOptions.outWidth
				: localOptions.outHeight) / i);
		Bitmap localBitmap = null;
		localBitmap = Utils.decodeFile(photoInfo.image, localOptions);
		if(localBitmap == null)
		{
			// not decodable as an image: treat it as a video
			localBitmap = ThumbnailUtils.createVideoThumbnail(photoInfo.image,MediaStore.Images.Thumbnails.MICRO_KIND);
			videoIcon.setVisibility(View.VISIBLE);
		}
		babyphoto.setImageBitmap(localBitmap);
	}

	/**
	 * A null description is stored as an empty string.
	 */
	protected void setPhotoDesc(String desc) {
		String s;
		if (desc == null)
			s = "";
		else
			s = desc;

		mPhotoInfo.describle = s;
	}

	/**
	 * -1 leaves the stored weather unchanged.
	 */
	private void setWeatherInfo(int infoID) {
		if(infoID != -1)
		{
			mPhotoInfo.weatherId = infoID;
		}
	}

	/**
	 * Saves a copy of the entry into another baby's album. When PhotoDatabase.exist reports false
	 * the copy is added; otherwise its path is rebased onto the album before updating, for example
	 * image "dir/pic.jpg" with album "A" becomes "A/pic.jpg". A path with no slash is kept as is.
	 */
	private void saveAs(BabyInfo babyInfo) {
		PhotoInfo photoInfo = new PhotoInfo(mPhotoInfo);
		
		if (!PhotoDatabase.exist(babyInfo.album, photoInfo.image))
		{
			PhotoDatabase.add(photoInfo, babyInfo.album);
		}
		else
		{
			String image = photoInfo.image;
			int pos = photoInfo.image.lastIndexOf('/');
			if (pos != -1)
			{
				image = photoInfo.image.substring(pos+1);
				image = babyInfo.album + "/" + image;
				photoInfo.image = image;
			}
			
			PhotoDatabase.update(photoInfo, babyInfo.album);
		}
			
	}

	/**
	 * Copies the pending milestone id into mPhotoInfo, including -1.
	 */
	private void saveMilestone(int msInfoID) {
		if (msInfoID == -1)
		{
			mPhotoInfo.msId = msInfoID;
		}
		else
		{
			mPhotoInfo.msId = msInfoID;
		}
		
	}

	/**
	 * Copies the pending date into mPhotoInfo.
	 */
	private void setDate(long date) {
		mPhotoInfo.date = date;
	}

	/**
	 * The && terms bind tighter than ||, so mIsOnback alone forces false. Otherwise the result is
	 * false only if the text, milestone, weather and date all match mPhotoInfo and no other albums
	 * were picked; for example, changing only the weather from 1 to 3 gives true.
	 */
	private void setChangedMode() {
		// unchanged when nothing differs from the stored photo info, or after the back confirmation
		if (mConText.equals(mEditText.getText().toString())
				&& MilestoneID == mPhotoInfo.msId
				&& WeatherID == mPhotoInfo.weatherId
				&& setDate == mPhotoInfo.date
				&& mBabyList.size() <= 0
				|| mIsOnback)
		{
			mIsChanged = false;
		} 
		else
		{
			mIsChanged = true;
		}
	}

	/**
	 * Posted to the view's message queue so it runs on the UI thread after pending work; it hides
	 * the keyboard for this view's window.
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

	/**
	 * toggleSoftInput flips the keyboard's current state rather than forcing it open; the text box
	 * is then made focusable and given focus so typed input goes to it.
	 */
	public void showKeyboard() {
		post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditText.setFocusableInTouchMode(true);
				mEditText.setFocusable(true);
				mEditText.setSelected(true);
				mEditText.requestFocus();
			}
		});
	}
	
	/**
	 * Detaches the click listeners and then removes every child view; it is reached through
	 * onClose.
	 */
	private void clear() {
		mBtnCancel.setOnClickListener(null);
		mBabbyNameLay.setOnClickListener(null);
		mSetDateLay.setOnClickListener(null);
		weatherIcon.setOnClickListener(null);
		mBtnFinish.setOnClickListener(null);
		babyphoto.setOnClickListener(null);
		mNotebtn.setOnClickListener(null);
		mMilestonelay.setOnClickListener(null);
		removeAllViews();
	}
	
	/**
	 * Opening the emoticon panel hides the keyboard and closes the note or milestone panel if it
	 * is visible, resetting that toggle's image, arrow and colours.
	 */
	private void showSmileView(boolean show) {
		if (show) {
			hideKeyboard();
			mAddSmileBtn.setImageResource(R.drawable.editpage_funcation_smile_over);
			mSmileChosen.setVisibility(View.VISIBLE);
			mSmileView.setVisibility(View.VISIBLE);
			
			if (mNoteView.getVisibility() == View.VISIBLE)
			{
				mNotebtn.setImageResource(R.drawable.editpage_funcation_note_out);
				mNoteChosen.setVisibility(View.GONE);	
				mNoteView.setVisibility(View.GONE);
			}
			
			if (mMilestoneView.getVisibility() == View.VISIBLE)
			{
				mMilsTxt.setTextColor(0xffbbbab1);
				mMilesDesc.setTextColor(0xffbbbab1);
				mMilesChosen.setVisibility(View.GONE);
				mMilestoneView.setVisibility(View.GONE);
			}
		}
		else {
			mAddSmileBtn
					.setImageResource(R.drawable.editpage_funcation_smile_out);
			mSmileChosen.setVisibility(View.GONE);	
			mSmileView.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Same pattern for the note panel, which is refreshed with update() after it is shown.
	 */
	private void showNoteView(boolean show) {
		if (show) {
			hideKeyboard();
			if (mSmileView.getVisibility() == View.VISIBLE)
			{
				mAddSmileBtn.setImageResource(R.drawable.editpage_funcation_smile_out);
				mSmileChosen.setVisibility(View.GONE);
				mSmileView.setVisibility(View.GONE);
			}
			
			mNotebtn.setImageResource(R.drawable.editpage_funcation_note_over);
			mNoteChosen.setVisibility(View.VISIBLE);	
			mNoteView.setVisibility(View.VISIBLE);
			
			if (mMilestoneView.getVisibility() == View.VISIBLE)
			{
				mMilsTxt.setTextColor(0xffbbbab1);
				mMilesDesc.setTextColor(0xffbbbab1);
				mMilesChosen.setVisibility(View.GONE);
				mMilestoneView.setVisibility(View.GONE);
			}
			
			mNoteView.update();
		}
		else {
			mNotebtn
					.setImageResource(R.drawable.editpage_funcation_note_out);
			mNoteChosen.setVisibility(View.GONE);
			mNoteView.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Same pattern for the milestone panel; after it is shown, setFristMilesView is called on it.
	 */
	private void showMilesView(boolean show)
	{
		if (show == true)
		{
			hideKeyboard();
			
			if (mSmileView.getVisibility() == View.VISIBLE)
			{
				mAddSmileBtn.setImageResource(R.drawable.editpage_funcation_smile_out);
				mSmileChosen.setVisibility(View.GONE);
				mSmileView.setVisibility(View.GONE);
			}
			
			if (mNoteView.getVisibility() == View.VISIBLE)
			{			
				mNotebtn.setImageResource(R.drawable.editpage_funcation_note_out);
				mNoteChosen.setVisibility(View.GONE);
				mNoteView.setVisibility(View.GONE);	
			}
			
			mMilsTxt.setTextColor(0xfff3c83e);
			mMilesDesc.setTextColor(0xfff3c83e);
			mMilesChosen.setVisibility(View.VISIBLE);
			mMilestoneView.setVisibility(View.VISIBLE);
			mMilestoneView.setFristMilesView();
		}
		else
		{
			mMilsTxt.setTextColor(0xffbbbab1);
			mMilesDesc.setTextColor(0xffbbbab1);
			mMilesChosen.setVisibility(View.GONE);
			mMilestoneView.setVisibility(View.GONE);
		}
	}

	/**
	 * A single click handler for all controls, which tells the sources apart by comparing the view
	 * with the stored fields.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finish copies the text and the pending fields into mPhotoInfo before writing, so the
			// database receives the edited values.
			if (v == mBtnFinish) {
				TongJi.add_using_count("/日记本/写日记界面/保存日记按钮");
				hideKeyboard();
				mSmileView.setVisibility(View.GONE);
				mNoteView.setVisibility(View.GONE);
				mMilestoneView.setVisibility(View.GONE);
				
				mConText = mEditText.getText().toString();
				// The emoticon check only adds a usage count; it does not change what is saved.
				if(parser.hasSmileInContext(mConText))
					TongJi.add_using_count("写日记页面/带表情保存");
				// 设置描述
				setPhotoDesc(mConText);
				
				// 保存额外信息
				setWeatherInfo(WeatherID);
				
				saveMilestone(MilestoneID);
				setDate(setDate);

				int len = mBabyList.size();
				
				if (len > 0) {
					// 需要把其它宝贝的照片也更新
					for (int i = 0; i < len; ++i) {
						saveAs(mBabyList.get(i));
					}					
				} else {
					// 只要保存自己
					PhotoDatabase.update(mPhotoInfo, Configure.getCurrentBabyAlbum());
				}

				// After this, mConText, mPhotoInfo and the pending fields agree and mBabyList is
				// empty, so if onBackPressed leads to onBack, setChangedMode reports no change and
				// no dialog appears.
				mBabyList.clear();
				mIsChanged = false;

				BabyCamera.main.onBackPressed();
			} else if (v == mBtnCancel) {
				hideKeyboard();
				BabyCamera.main.onBackPressed();
			} else if(v == babyphoto){
				if(mPhotoInfo.type == 2 && mPhotoInfo.image != null)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(mPhotoInfo.image);
					if (uri.getScheme() == null)
						uri = Uri.fromFile(new File(mPhotoInfo.image));
					intent.setDataAndType(uri, "video/*");
					try {  
				          getContext().startActivity(intent);  
				        } catch (Exception e) {   
				        	Utils.msgBox(getContext(), "没有找到播放器");
				        }
				}
				else
				{
					// Other entries open ImageBrowserActivity with the path under the "pic" key.
					// The cast requires the page's context to be an Activity.
					Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
					Bundle pic = new Bundle();
					pic.putString("pic", babyIconPath);
					intent.putExtras(pic);
					((Activity) getContext()).startActivity(intent);
				}								
				
			} else if (v == mMilestonelay) {
				TongJi.add_using_count("/日记本/写日记界面/选择里程碑按钮");
				// 添加成长里程碑
				if(mMilestoneView.getVisibility() == View.GONE)
				{
					showMilesView(true);
				}
				else
				{
					showMilesView(false);
				}
			} 
			else if (v == mNotebtn) {
				if(mNoteView.getVisibility() == View.GONE)
				{
					showNoteView(true);
				}
				else
				{
					showNoteView(false);
				}
			}
			else if (v == mBabbyNameLay) {
				// Opens the album picker with the current baby preselected. Its callback replaces
				// mBabyList and the shown name, and marks the page changed.
				TongJi.add_using_count("/日记本/写日记界面/切换日记本按钮");
				hideKeyboard();
				
				mSavePopupView.setVisibility(View.VISIBLE);
				BabyInfo info = Configure.getCurrentBabyInfo();
				if (info != null)
				{
					mSavePopupView.setSelected(info.id);
				}
				
				mSavePopupView.setOnSaveListener(new SavePopupView.OnSaveLitener() {

					@Override
					public void onOk(String note,
							ArrayList<BabyInfo> mBabyListtemp) {
						mBabyName.setText(note);
						mBabyList = mBabyListtemp;
						mIsChanged = true;

					}
				});
			} else if (v == weatherIcon) {
				// Opens the weather picker on the pending choice. Picking an icon updates only
				// WeatherID and the icon until finish.
				TongJi.add_using_count("/日记本/写日记界面/选择天气按钮");
				hideKeyboard();
				
				mWeatherIconView.setVisibility(View.VISIBLE);
				mWeatherIconView.setSelected(WeatherID);
				mWeatherIconView.setOnWeatherListener(new WeatherIconView.OnWeahterLitener() {
					@Override
					public void onOk(WeatherResInfo info) {
						weatherIcon.setImageResource(info.res);
						WeatherID = info.id;
						
						mIsChanged = true;
					}
				});
			} else if (v == mSetDateLay) {
				// The picker starts from mPhotoInfo.date, not the pending setDate; a date of 0
				// opens it at the epoch day in the local time zone.
				TongJi.add_using_count("/日记本/写日记界面/选择日期按钮");
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(mPhotoInfo.date);

				DatePickerDialog datePicker = new DatePickerDialog(getContext(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view,
									int year, int monthOfYear, int dayOfMonth) {
								// The chosen date is read back from the picker itself after its
								// focus is cleared, rather than taken from the callback arguments.
								view.clearFocus();
								int year1 = view.getYear();
								int month = view.getMonth();
								int dayOfMonth1 = view.getDayOfMonth();

								Calendar calendar = Calendar.getInstance();
								// Calendar.set with year, month and day keeps the hour, minute,
								// second and millisecond of the moment getInstance was called, so
								// setDate carries the current time of day.
								calendar.set(year1, month, dayOfMonth1);
								
								setDate = calendar.getTimeInMillis();
								mphotodate.setText((new Date(setDate)).toString());
								mIsChanged = true;
							}
						}, calendar.get(Calendar.YEAR), calendar
								.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH));

				datePicker.show();

			} else if(v == mAddSmileBtn) {
				// 选表情		
				if (mSmileView.getVisibility() == View.GONE)
				{
					TongJi.add_using_count("写日记页面/点击表情按钮");
					showSmileView(true);					
				}
				else
				{
					showSmileView(false);
				}	
			} 
			else if (v == mEditText) {
				// Tapping the text box closes all three panels.
				showSmileView(false);
				showNoteView(false);
				showMilesView(false);
			}
		}
	};

	/**
	 * Shows the pressed look on ACTION_DOWN and restores it on ACTION_UP. Returning false leaves
	 * the event unconsumed, so the click listener still fires.
	 */
	private OnTouchListener mOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v == mAddSmileBtn) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mAddSmileBtn
							.setImageResource(R.drawable.editpage_funcation_smile_over);
					break;
				case MotionEvent.ACTION_UP:
					mAddSmileBtn
							.setImageResource(R.drawable.editpage_funcation_smile_out);
				}
			} else if (v == mNotebtn) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mNotebtn
							.setImageResource(R.drawable.editpage_funcation_note_over);
					break;
				case MotionEvent.ACTION_UP:
					mNotebtn
							.setImageResource(R.drawable.editpage_funcation_note_out);
				}
			} else if (v == mMilestonelay) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mMilsTxt.setTextColor(0xfff3c83e);
					mMilesDesc.setTextColor(0xfff3c83e);
					break;
				case MotionEvent.ACTION_UP:
					mMilsTxt.setTextColor(0xffbbbab1);
					mMilesDesc.setTextColor(0xffbbbab1);
				}
			}
			return false;
		}

	};
	
	/**
	 * These lifecycle hooks do no work and return false.
	 */
	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	/**
	 * Back closes the first open overlay in this order: milestone panel, note panel, album popup,
	 * weather popup, emoticon panel. It returns true when one was closed, so the page stays open.
	 */
	@Override
	public boolean onBack() {
		boolean bRet = false;
		
		if (mMilestoneView.getVisibility() == View.VISIBLE)
		{
			showMilesView(false);

			bRet = true;
		} 
		else if (mNoteView.getVisibility() == View.VISIBLE)
		{
			showNoteView(false);
			
			bRet = true;
		}
		else if (mSavePopupView.getVisibility() == View.VISIBLE)
		{
			mSavePopupView.setVisibility(View.GONE);
			bRet = true;
		}
		else if (mWeatherIconView.getVisibility() == View.VISIBLE)
		{
			mWeatherIconView.setVisibility(View.GONE);
			bRet = true;
		}
		else if (mSmileView.getVisibility() == View.VISIBLE)
		{			
			showSmileView(false);
			bRet = true;
		}
		else
		{
			// With no overlay open, unsaved changes raise a confirm dialog and return true. With
			// no changes it returns false.
			setChangedMode();			
			if (mIsChanged) {
				AlertDialog alert = new AlertDialog.Builder(getContext()).create();
				alert.setTitle(R.string.edit_dialog_title);
				alert.setMessage(Utils.getString(R.string.save_change_ask));
				alert.setCancelable(false);
				alert.setButton(DialogInterface.BUTTON_POSITIVE,
						Utils.getString(R.string.dialog_button_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Setting mIsOnback makes the next setChangedMode report no
								// change, so the onBack reached through onBackPressed returns
								// false instead of showing the dialog again.
								mIsChanged = false;
								mIsOnback = true;
								BabyCamera.main.onBackPressed();
							}
						});
				// With a null listener, the negative button only dismisses the dialog and the user
				// stays on the page.
				alert.setButton(DialogInterface.BUTTON_NEGATIVE,
						Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener) null);
				alert.show();
				
				bRet = true;
			}
			else 
			{
				bRet = false;
			}
		}

		return bRet;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	/**
	 * The note view is cleared before clear() removes it and the other children from this page.
	 */
	@Override
	public void onClose() {
		mNoteView.clear();
		clear();
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
