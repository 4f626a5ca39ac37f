/*
 * Builds a form for one baby's name, sex, birthday and, under a Chinese locale only, city, then
 * checks and stores it through Configure. Construction lays out the widgets and, when the city row
 * exists, starts a location lookup that fills a default city. setBabyInfo switches to edit mode
 * and records the values that checkChanged compares against, while nextBabyInfo returns to add
 * mode with blank fields. saveBabyInfo checks the input, creates or renames the album folder
 * through makeBabyAlbum, then adds or updates the record and saves the config. The host context
 * must be an Activity, because the city picker is started with startActivityForResult and request
 * code 1.
 */
package cn.garmevio.PageBabyInfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GPS;
import cn.garmevio.BabyCamera.GPSInfo;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageCity.CityPageActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class BabyInfoEditor extends RelativeLayout{
	
	/**
	 * Working record that the listeners write into; setBabyInfo and nextBabyInfo replace it with a
	 * new object.
	 */
	private BabyInfo mBabyInfo = new BabyInfo();
	/**
	 * False while adding a baby and true after setBabyInfo; saveBabyInfo uses it to choose between
	 * add and update, and the location callback leaves the city field alone when it is true.
	 */
	private boolean mEditMode = false;

	private Context mContext;
	private EditText mEditName;
	private ImageRadioButton mIRBtnboy,mIRBtngirl,mIRBtnunknow;
	private TextView mEditBirthday;
	private TextView mEditCity;
	private ImageButton mIBtnGetCity;
	private RadioGroup radioGroup;
	/**
	 * The caller's record in edit mode, passed to BabyInfo.clone together with the working record
	 * when saving.
	 */
	private BabyInfo mOrgBabyInfo; 
	private String mDefaultName = Utils.getString(R.string.babyinfo_baby_name);
	/**
	 * Last city found by the location lookup, reused by nextBabyInfo; any failed lookup resets it
	 * to "".
	 */
	private String mDefaultCity = "";
	private String mPreName = ""; // 保存之前的信息 编辑模式
	private String mPreCity = "";
	private long mPreBirthday = 0;
	private int mPreSex = 0;
	private long mCurBirthday = 0;
	private int mCurSex = 0;
	/**
	 * Stays -1 when adding, so the duplicate-name check in saveBabyInfo compares against every
	 * stored baby; setBabyInfo sets it to the edited baby's id so that baby's own name is not
	 * counted as a duplicate.
	 */
	private int mCurId = -1;
	
	
	/**
	 * Maps the checked button id to a sex code: 4 gives 1, 5 gives 2, 6 gives 3. Both the working
	 * record and mCurSex are updated, so checkChanged sees the change.
	 */
	private RadioGroup.OnCheckedChangeListener ChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			mEditName.clearFocus();// 让焦点不在输入框
			hideKeyboard();
			if(checkedId == mIRBtnboy.getId())
			{//男为 1
				mBabyInfo.sex = 1;
				mCurSex = 1;
			}else if(checkedId == mIRBtngirl.getId())
			{//女为 2
				mBabyInfo.sex = 2;
				mCurSex = 2;
			}else if(checkedId == mIRBtnunknow.getId())
			{//未知则为 3
				mBabyInfo.sex = 3;
				mCurSex = 3;
			}
		}
	};
	
	/**
	 * All three constructors hand off to initialize, so the widgets exist however the view is
	 * created.
	 */
	public BabyInfoEditor(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public BabyInfoEditor(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	
	public BabyInfoEditor(Context context)
	{
		super(context);
		initialize(context);
	}
	
	/**
	 * Field initializers, mOnClickListener among them, run before the constructor body, so the
	 * listener is set when initialize attaches it. Rows are stacked top to bottom, each placed
	 * BELOW the previous one by id, so each id has to be set before a later rule reads it.
	 */
	private void initialize(Context context)
	{
		mContext = context;
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);   
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Screens taller than 2047 by Utils.getScreenH() get a smaller top margin here and a
		// larger left margin for the sex label below.
		if(Utils.getScreenH() > 2047)
		{
			params.topMargin = Utils.getRealPixel(1);
		}
		else
		{
			params.topMargin = Utils.getRealPixel(8);
		}
		ImageView heartLine = new ImageView(context);
		heartLine.setPadding(0, Utils.getRealPixel(10), 0, Utils.getRealPixel(10));
		heartLine.setImageResource(R.drawable.setting_babyeditor_heartline);
		addView(heartLine,params);
		heartLine.setId(115);
		mEditName = new EditText(context);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,heartLine.getId());
		if(Utils.getScreenH() > 2047)
		{
			params.leftMargin = Utils.getRealPixel(210);
			params.topMargin = Utils.getRealPixel(4);
		}
		else
		{
			params.leftMargin = Utils.getRealPixel(35);
			params.topMargin = Utils.getRealPixel(10);
		}

		ImageView sexText = new ImageView(context);
		sexText.setId(116);
		sexText.setImageResource(R.drawable.babyinfo_top_sexhelp);
		addView(sexText,params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel(20);
		params.topMargin = Utils.getRealPixel(5);
		params.bottomMargin = Utils.getRealPixel(5);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, sexText.getId());

		radioGroup = new RadioGroup(context);
		radioGroup.setPadding(0, Utils.getRealPixel(10), 0, Utils.getRealPixel(10));
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		addView(radioGroup,params);	
		radioGroup.setId(2);
		radioGroup.setOnCheckedChangeListener(ChangeListener);

		// Below the height threshold each sex button gets a fixed width of 150 scaled pixels;
		// above it the button wraps its content.
		if(Utils.getScreenH() > 2047)
		{
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		else
		{
			params = new LayoutParams(Utils.getRealPixel(150), LayoutParams.WRAP_CONTENT);
		}
		params.rightMargin = Utils.getRealPixel_w(150);
		mIRBtnboy = new ImageRadioButton(context);
		mIRBtnboy.setPadding(0, Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10));
		mIRBtnboy.setImgRadioBtn(R.drawable.setting_babyeditor_boy_over, R.drawable.setting_babyeditor_boy_normal);
		radioGroup.addView(mIRBtnboy,params);
		mIRBtnboy.setId(4);

		if(Utils.getScreenH() > 2047)
		{
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		else
		{
			params = new LayoutParams(Utils.getRealPixel(150), LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = Utils.getRealPixel_w(150);
		mIRBtngirl = new ImageRadioButton(context);
		mIRBtngirl.setImgRadioBtn(R.drawable.setting_babyeditor_girl_over, R.drawable.setting_babyeditor_girl_normal);
		mIRBtngirl.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10));
		radioGroup.addView(mIRBtngirl,params);
		mIRBtngirl.setId(5);

		if(Utils.getScreenH() > 2047)
		{
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		else
		{
			params = new LayoutParams(Utils.getRealPixel(150), LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = Utils.getRealPixel(12);
		mIRBtnunknow = new ImageRadioButton(context);
		mIRBtnunknow.setPadding(0, Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10));
		mIRBtnunknow.setImgRadioBtn(R.drawable.setting_babyeditor_unknow_over, R.drawable.setting_babyeditor_unknow_normal);
		radioGroup.addView(mIRBtnunknow,params);
		mIRBtnunknow.setId(6);

		// RadioGroup.check finds the id among the group's own children, so the birthday row's
		// reuse of id 4 does not interfere. It also fires ChangeListener, making sex 1 the default
		// for both mBabyInfo and mCurSex.
		radioGroup.check(4);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		params.setMargins(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(10));
		params.addRule(RelativeLayout.BELOW, radioGroup.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Being focusable in touch mode lets this container hold focus when mEditName.clearFocus()
		// is called by the listeners.
		RelativeLayout editor = new RelativeLayout(context);
		editor.setFocusable(true);  
	    editor.setFocusableInTouchMode(true);  
		addView(editor,params);
		editor.setId(3);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageView txIVname = new ImageView(context);
		// RIGHT_OF rules resolve among siblings of the same parent, so the ids 3, 4 and 5 repeated
		// on the outer rows and their inner labels do not clash.
		txIVname.setId(3);
		txIVname.setImageResource(R.drawable.setting_babyeditor_name);
		editor.addView(txIVname,params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, txIVname.getId());
		mEditName.setHint(mDefaultName);
		mEditName.setGravity(Gravity.CENTER_VERTICAL);
		mEditName.setTextColor(0xffA0916D);
		mEditName.setPadding(Utils.getRealPixel(16), 0, Utils.getRealPixel(5), 0);
		mEditName.setSingleLine();
		mEditName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//设置输入框最大长度为10
		mEditName.setTextSize(13);
		mEditName.setBackgroundResource(R.drawable.setting_babyeditor_editorbg);
		editor.addView(mEditName,params);
		mEditName.setId(8);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		params.setMargins(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(10));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, editor.getId());

		RelativeLayout birthday = new RelativeLayout(context);
		addView(birthday,params);
		birthday.setId(4);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageView txIVbirthday = new ImageView(context);
		txIVbirthday.setId(4);
		txIVbirthday.setImageResource(R.drawable.setting_babyeditor_birthday);
		birthday.addView(txIVbirthday,params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, txIVbirthday.getId());
		mEditBirthday = new TextView(context);
		mEditBirthday.setGravity(Gravity.CENTER_VERTICAL);
		mEditBirthday.setPadding(Utils.getRealPixel(16), 0, 0, 0);
		mEditBirthday.setBackgroundResource(R.drawable.setting_babyeditor_editorbg);
		mEditBirthday.setTextColor(0xffA0916D);
		birthday.addView(mEditBirthday,params);
		mEditBirthday.setId(9);
		mEditBirthday.setOnClickListener(this.mOnClickListener);
		// The hint spacing follows the two text formats built in onDateSet and setBabyInfo:
		// year-month-day with Chinese unit words, or month-day-year with dashes.
		if(Utils.isChinseLan())
		{
			mEditBirthday.setHint("    " + "年" + "    " + "月" + "    " + "日");
		}
		else
		{
			mEditBirthday.setHint("   " + "-" + "    " + "-" + "     " + "- ");
		}
		// Under any other locale mEditCity and mIBtnGetCity stay null, which is why checkChanged,
		// setBabyInfo, nextBabyInfo and saveBabyInfo test mEditCity before using it.
		if(Utils.isChinseLan())
		{//设置地址那行只在中文模式下显示
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
			params.setMargins(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(10));
			params.addRule(RelativeLayout.BELOW, birthday.getId());
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);

			RelativeLayout city = new RelativeLayout(context);
			addView(city,params);
			city.setId(5);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			ImageView txIVcity = new ImageView(context);
			txIVcity.setId(5);
			txIVcity.setImageResource(R.drawable.setting_babyeditor_city);
			city.addView(txIVcity,params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, txIVcity.getId());
			RelativeLayout citycontainer = new RelativeLayout(context);
			citycontainer.setBackgroundResource(R.drawable.setting_babyeditor_editorbg);
			city.addView(citycontainer,params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mEditCity = new TextView(context);
			mEditCity.setHint(R.string.babyinfo_select_city);
			mEditCity.setGravity(Gravity.CENTER_VERTICAL);
			mEditCity.setPadding(Utils.getRealPixel(16), 0, 0, 0);
			mEditCity.setBackgroundResource(R.drawable.setting_babyinfo_citytxt);
			mEditCity.setTextColor(0xffA0916D);
			citycontainer.addView(mEditCity,params);
			mEditCity.setId(6);
			mEditCity.setOnClickListener(this.mOnClickListener);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, mEditCity.getId());
			mIBtnGetCity = new ImageButton(context);
			Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.setting_arrow_normal);
			Bitmap bmpPress = BitmapFactory.decodeResource(getResources(),R.drawable.setting_arrow_over);
			mIBtnGetCity.setButtonImage(bmpNormal, bmpPress);
			mIBtnGetCity.setOnClickListener(this.mOnClickListener);
			citycontainer.addView(mIBtnGetCity, params);
			// The lookup result arrives later in a callback that writes into mEditCity, so it is
			// started only after that field is built.
			setCityFormGPS();
		}
	}
	
	/**
	 * 隐藏软件键盘
	 */
	public void hideSoftInput(View view)
    {
		// Uses the window token of the given view, here the date picker.
		InputMethodManager manager = (InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
	
	/**
	 * 设置城市
	 * @param pCity
	 */
	public void setCity(String pCity)
	{
		// The working record is updated even when there is no city field; the text is set only
		// when the field exists.
		mBabyInfo.city = pCity;
		if (mEditCity !=null)
		{
			mEditCity.setText(pCity);
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The arrow button and the city text both open the city page with request code 1. The
			// cast throws ClassCastException if the host context is not an Activity.
			if(v == mIBtnGetCity) 
			{
				mEditName.clearFocus(); // 让焦点不在输入框
				Intent citymain = new Intent(mContext,CityPageActivity.class);
				Activity pact= (Activity)getContext();
				pact.startActivityForResult(citymain,1);
				
			}
			else if(v == mEditBirthday)
			{
				mEditName.clearFocus(); // 让焦点不在输入框
				Calendar calendar = Calendar.getInstance();
				// In edit mode the picker opens at the stored birthday; otherwise it opens at
				// today, because mPreBirthday stays 0 in add mode.
				if(mPreBirthday > 0)
				{
					calendar.setTimeInMillis(mPreBirthday);
				}
				DatePickerDialog datePicker = new DatePickerDialog(BabyInfoEditor.this.getContext(), new DatePickerDialog.OnDateSetListener() {							
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
						hideSoftInput(view);
						Calendar calendar = Calendar.getInstance();
						// Calendar.set leaves the current time of day in place, so the stored
						// millis include it. The month is zero-based, so picking March gives
						// monthOfYear 2, and the display adds one to show 3.
						calendar.set(year, monthOfYear, dayOfMonth);
						mBabyInfo.birthday = calendar.getTimeInMillis();
						mCurBirthday = mBabyInfo.birthday;
						String text;
						if(Utils.isChinseLan())
						{
							text = year + Utils.getString(R.string.setting_date_year) + (monthOfYear + 1) + Utils.getString(R.string.setting_date_mouth) + dayOfMonth + Utils.getString(R.string.setting_date_day);
						}
						else
						{
							text = (monthOfYear + 1) + "-" + dayOfMonth + "-" +  year ;
						}
						mEditBirthday.setText(text);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				datePicker.show();
			}
			else if(v == mEditCity)
			{
				mEditName.clearFocus(); // 让焦点不在输入框
				Intent intent = new Intent(mContext,CityPageActivity.class);
				Activity pact= (Activity)getContext();
				pact.startActivityForResult(intent, 1);
			}
		}
	};
	
	
	/**
	 * 检查宝贝信息是否有改变 、
	 * @return true表示更改到了
	 */
	public boolean checkChanged()
	{
		// Compares each field with the snapshot taken by setBabyInfo; the city is compared only
		// when its field exists. Any single difference returns true.
		boolean b1 = false;
		if(mPreName.equals(mEditName.getText().toString()) ==false)
		{
			b1 = true;
		}
		boolean b2 = false;
		if(mEditCity != null && mPreCity.equals(mEditCity.getText().toString()) == false)
		{
			b2 = true;
		}
		boolean b3 = false;
		if(mPreSex != mCurSex)
		{
			b3 = true;
		}
		boolean b4 = false;
		if(mPreBirthday != mCurBirthday)
		{
			b4 = true;
		}
		return b1 || b2 || b3 || b4;
	}
	
	/**
	 * 设置宝贝信息，修改模式 
	 * @param babyInfo
	 */
	public void setBabyInfo(BabyInfo babyInfo)
	{
		mOrgBabyInfo = babyInfo;
		// Edits go into a new BabyInfo built from the argument, while mOrgBabyInfo keeps the
		// caller's reference for saveBabyInfo. It is assigned before the radio check below, so the
		// listener writes into the new record.
		mBabyInfo = new BabyInfo(babyInfo);
		//将信息保存在其中，用于下次比对信息是否修改了
		mPreName = babyInfo.name;
		mPreBirthday = babyInfo.birthday;
		// A null city leaves mPreCity at its earlier value, which is "" unless set before.
		if(babyInfo.city != null)
		{
			mPreCity = babyInfo.city;
		}
		mPreSex = babyInfo.sex;
		
		mCurId = babyInfo.id;
		mEditMode = true;
		// RadioGroup does not notify when the id is already checked, so mCurSex keeps its earlier
		// value in that case. Any code other than 1, 2 or 3 leaves the selection unchanged.
		switch(babyInfo.sex)
		{
		case 1:
			radioGroup.check(4);
			break;
		case 2:
			radioGroup.check(5);
			break;
		case 3:
			radioGroup.check(6);
			break;
		default:
			break;
		}
		mEditName.setText(babyInfo.name);
		Calendar calendar = Calendar.getInstance();
		// Setting the current birthday equal to the snapshot keeps the birthday comparison in
		// checkChanged false until a new date is picked.
		mCurBirthday = mPreBirthday;
		// A birthday of zero or less leaves the birthday text as it is.
		if(babyInfo.birthday > 0)
		{
			calendar.setTimeInMillis(babyInfo.birthday);
			
			String text;
			if(Utils.isChinseLan())
			{
				text = calendar.get(Calendar.YEAR) + Utils.getString(R.string.setting_date_year) + (calendar.get(Calendar.MONTH) + 1) + Utils.getString(R.string.setting_date_mouth) + calendar.get(Calendar.DAY_OF_MONTH) + Utils.getString(R.string.setting_date_day);
			}
			else
			{
				text = (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "-" + calendar.get(Calendar.YEAR);
			}
			mEditBirthday.setText(text);
		}
		if(mEditCity != null)
		{
			mEditCity.setText(babyInfo.city);
		}
		
	}
	
	/**
	 * 设置宝贝信息为下一个宝贝的空信息模式
	 */
	public void nextBabyInfo()
	{
		BabyInfo babyInfo = new BabyInfo();
		// The new blank record keeps the current sex selection, and the radio group is not
		// touched.
		babyInfo.sex = mCurSex;
		mEditName.setText("");
		mEditBirthday.setText("");
		
		//给新宝宝设置上次宝宝的上次定位地址
		if(mDefaultCity !=null && mDefaultCity!= "")
		{
			babyInfo.city = mDefaultCity;
		}else{
			babyInfo.city ="";
		}
		if(mEditCity != null)
		{
			mEditCity.setText(babyInfo.city);
		}
		
		mBabyInfo = babyInfo;
		mEditMode = false;
	}
	
	public void setBabyIcon(String file)
	{
		// Written into the working record only; saveBabyInfo persists it along with the other
		// fields.
		mBabyInfo.icon = file;
	}
	
	/**
	 * 保存宝贝信息，添加或者设置
	 */
	public boolean saveBabyInfo()
	{
		// The checks run in order: duplicate name, empty name, birthday, then city. The first
		// failure shows a toast and returns false before anything is stored.
		String name = mEditName.getText().toString();
		mBabyInfo.name = name;
			
		//检测名字是否重复
		BabyInfo[] babys = Configure.getBabyInfos();
		if(babys != null)
		{
			for(int i=0; i<babys.length; i++)
			{
				BabyInfo info = babys[i];
				// The comparison is exact and case-sensitive on the untrimmed text, and it skips
				// the record whose id equals mCurId.
				if(info.name.equals(name) && mCurId != info.id)
				{
					Toast.makeText(getContext(), R.string.babyinfo_name_exist, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		//检测名字是否为空
		if (mBabyInfo.name == null || mBabyInfo.name.trim().length() ==0)
		{
			Toast.makeText(getContext(), R.string.babyinfo_name_empty, Toast.LENGTH_SHORT).show();
			return false;
		}
		//检测生日是否为空
		if(mBabyInfo.birthday <= 0)
		{
			Toast.makeText(getContext(), R.string.babyinfo_birthdat_empty, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		//设置城市
		if(mEditCity != null)

		{
			// The text field wins over any city set earlier through setCity or the location
			// callback.
			mBabyInfo.city = mEditCity.getText().toString();	
			if(mBabyInfo.city ==null || mBabyInfo.city.length() <= 0  )
			{
				Toast.makeText(getContext(), R.string.babyinfo_city_empty, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
			
		if(mEditMode == false)
		{//添加宝贝
			BabyInfo babyInfo = new BabyInfo(mBabyInfo);
			babyInfo.modified = true;
			babyInfo.lastmodify = new Date().getTime();
			// The id is assigned before makeBabyAlbum because the id is part of the album path.
			babyInfo.id = Configure.makeBabyId();
			String path = makeBabyAlbum(babyInfo);
			if(path == null || path.length() == 0)
			{
				Toast.makeText(getContext(), R.string.babyinfo_name_unuse, Toast.LENGTH_SHORT).show();
				return false;
			}
			babyInfo.album = path;
			Configure.addBabyInfo(babyInfo);
		}
		else
		{//设置宝贝
			// The working record still holds the existing album path, which lets makeBabyAlbum
			// rename that folder when the name has changed.
			BabyInfo.clone(mBabyInfo, this.mOrgBabyInfo);
			String path = makeBabyAlbum(mBabyInfo);
			if(path == null || path.length() == 0)
			{
				Toast.makeText(getContext(), R.string.babyinfo_name_unuse, Toast.LENGTH_SHORT).show();
				return false;
			}
			mBabyInfo.album = path;
			
			mBabyInfo.modified = true;
			mBabyInfo.lastmodify = new Date().getTime();

			Configure.setBabyInfo(mBabyInfo.id, mBabyInfo);
		}
		// Reached only when every check passed and an album path was obtained, in either branch.
		Configure.saveConfig(getContext());
		return true;
	}
	
	private String makeBabyAlbum(BabyInfo babyInfo)
	{
		// Returns "" when the trimmed name is empty or contains any of \ / : * ? " < | >, and
		// saveBabyInfo treats "" as failure. Otherwise the path is the sdcard path plus
		// /BabyCamera/Babys/, the id, and the name followed by " - " and the app name. For
		// example, id 7 and name " Tom " give ".../BabyCamera/Babys/7/Tom - " plus the app name.
		String strAlbum = babyInfo.name;
		strAlbum = strAlbum.trim();
		if(strAlbum.length() != 0)
		{
			if(strAlbum.contains("\\") || strAlbum.contains("/")  || strAlbum.contains(":")  || strAlbum.contains("*")  ||
				strAlbum.contains("?")  || strAlbum.contains("\"") || strAlbum.contains("<")  || strAlbum.contains("|")  || strAlbum.contains(">"))
			{
				strAlbum = "";
			}
			else
			{
				strAlbum = Utils.getSdcardPath()+"/BabyCamera/Babys/"+babyInfo.id+"/"+strAlbum+" - "+Utils.getString(R.string.app_name);
				// An existing album folder on disk is renamed only when the new path differs; if
				// the path is unchanged, it is returned as is.
				if(babyInfo.album != null && babyInfo.album.length() != 0 && new File(babyInfo.album).exists())
				{
					if(babyInfo.album != null && !babyInfo.album.equals(strAlbum))
					{
						File album = new File(babyInfo.album);
						// Only when the rename succeeds are the moved files rescanned and the old
						// media entries dropped. A failed rename keeps the old path.
						if(album.renameTo(new File(strAlbum)))
						{
							File album1 = new File(strAlbum);
							if(album1.exists())
							{
								File[] files = album1.listFiles();
								for(int i=0; i<files.length; i++)
								{
									String file = files[i].getAbsolutePath();
									// Only these extensions are rescanned, matched with exactly
									// the letter case written here.
									if(file.endsWith(".jpg") || file.endsWith(".mp4")|| file.endsWith(".3gp")||
										file.endsWith(".png") || file.endsWith(".JPG") || file.endsWith(".MP4")|| file.endsWith(".3GP"))
									{
										Utils.fileScan(getContext(), file);
									}
								}
							}
							
							// The icon path is rewritten only when the old file is gone, meaning
							// it moved with the folder, and it lay under the old album. For
							// example, ".../7/Tom - X/a.jpg" becomes ".../7/Tommy - X/a.jpg".
							if(babyInfo.icon != null && !(new File(babyInfo.icon)).exists() && babyInfo.icon.contains(babyInfo.album))
							{
								babyInfo.icon = babyInfo.icon.replace(babyInfo.album, strAlbum);
							}
							
							ContentResolver contentResolver = getContext().getContentResolver(); 
							if (null != contentResolver)
							{
								try
								{
									// Removes image rows whose _data path starts with the old
									// folder. Any exception is ignored, so the rename still counts
									// as done.
									contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data like ?", new String[]{babyInfo.album + "/%"});
								}
								catch (Exception e)
								{
									;
								}
							}
						}
						else
						{
							strAlbum = babyInfo.album;
						}
					}
				}
				else
				{
					// No usable existing album was found, so the directory tree for the new path
					// is created if it is not there.
					File album = new File(strAlbum);
					if(!album.exists())
					{
						album.mkdirs();
					}
				}
			}
		}
		
		return strAlbum;
	}
	
	public void setCityFormGPS()
	{
		// A disabled GPS only shows a message and clears the default city; the lookup still starts
		// whenever the network check passes.
		Toast.makeText(getContext(),R.string.babyinfo_position,800).show();
		final GPS gps = new GPS(getContext());
		if(gps.checkGPS() == false)
		{
			Toast.makeText(getContext(), "还没有设置GPS", 800).show();
			this.mDefaultCity = "";
		}
		if(gps.checkNetwork() == false)
		{
			Toast.makeText(getContext(), "网络不好无法检测位置", 800).show();
			this.mDefaultCity = "";
		}
		else
		{
			gps.startGPS(true, true, new GPS.OnGPSListener() {
				
				@Override
				public void onGetGPS(GPSInfo gpsInfo) {
					// Strips the character 市 from the locality. In add mode it fills both the
					// field and the working record, and it always updates mDefaultCity. This
					// relies on mEditCity existing, which holds when the call comes from the
					// Chinese-locale branch of initialize.
					if(gpsInfo != null && gpsInfo.address != null)
					{
						String city = null;
							city = gpsInfo.address.getLocality();
						if(city != null && city.contains("市"))
						{
							city = city.replace("市", "");
						}
						if(!mEditMode)
						{
							mEditCity.setText(city);
							mBabyInfo.city = city;
						}
						mDefaultCity = city;
						if(city != null)
						{
							// A locality with the literal text "null" is treated as no city, and
							// the values set above are cleared again.
							if(city.equals("null"))
							{
								if(!mEditMode)
								{
									mEditCity.setText(null);
									mBabyInfo.city = "";
								}
								mDefaultCity = "";
							}
						}
					}
					else
					{
						// Having no address counts as a failed lookup, so nextBabyInfo will not
						// prefill a city.
						Toast.makeText(getContext(), R.string.babyinfo_position_failed, 1000).show();
						mDefaultCity = "";
					}
				}
			});
		}
	}
	public void hideKeyboard()
	{
		// Posting defers the hide until the current event, here a radio check, has been handled.
		// It uses this view's window token.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		});
	}
}
