/*
 * Builds and runs the screen for editing the current baby's profile: a top bar with back and done
 * buttons, the avatar with a delete button beside it, a scrolling BabyInfoEditor, and a hidden
 * overlay that confirms deletion. A new avatar is chosen in two steps. Tapping the avatar opens
 * PhotoPickerActivity with request 4, and that result opens FaceAdjustActivity with request 3. The
 * path that comes back is kept in tmpIcon until saveInfo writes it through the editor. The host
 * must be a SettingModActivity that forwards its activity results to onActivityResult_2. Saving
 * and deleting each record a FileItem in StateTableDatabase before the activity is finished.
 */
package cn.garmevio.PageSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.StateTableDatabase;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackUp.FileItem;
import cn.garmevio.FaceAdjust.FaceAdjustActivity;
import cn.garmevio.PageBabyInfo.BabyInfoEditor;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;

import java.io.File;
import java.util.Date;

/**
 * The constructors cast the context to SettingModActivity, so the page can only be inflated or
 * created inside that activity; any other context throws ClassCastException.
 */
public class SettingModPage extends RelativeLayout implements IPage{
	private RelativeLayout mContainer;
	private CIconView mIconview;
	private ImageButton mDeleteBtn;
	private TextView mBabyName;
	private BabyInfo mCurBabyInfo;
	private Context mContext;
	private RelativeLayout mTopbarContainer;
	private ImageView  mTopCenter;
	private ImageButton mIBtnback;
	private ImageButton mIBtndone;
	private BabyInfoEditor mBabyEditor;
	private RelativeLayout mDeletelay;
	private ImageView mSelectIcon;
	private ImageView mOkmask;
	/**
	 * State of the confirm checkbox in the delete overlay; true means the mask over the OK button
	 * is hidden.
	 */
	private boolean mSelect = false;
	private ImageButton mDeleteOk;
	private ImageButton mDeleteCancel;
	/**
	 * Set as soon as the avatar is tapped and combined with the editor's own checkChanged result
	 * to decide whether leaving asks to save.
	 */
	private boolean mIsChanged = false;
	private SettingModActivity act;
	/**
	 * Avatar path that saveInfo writes; it starts as the current icon and is replaced only by a
	 * request-3 result.
	 */
	private String tmpIcon;
	/**
	 * Fixed id so the mask view can align itself to all four edges of the OK button inside the
	 * same RelativeLayout.
	 */
	private int ID_OKBUTTON = 101;

	/**
	 * One listener serves every button and tells them apart by reference comparison against the
	 * fields.
	 */
	protected View.OnClickListener mClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			act = (SettingModActivity) mContext;
			if(v == mIBtnback)
			{
				// Short-circuit: once mIsChanged is true the editor is not asked again; the dialog
				// only appears when something changed.
				mIsChanged = mIsChanged || mBabyEditor.checkChanged();
				if(mIsChanged)
				{
					AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
					builder2.setTitle(R.string.dialog_tips_title);
					builder2.setMessage(Utils.getString(getContext(), R.string.setting_info_change));
					builder2.setPositiveButton(Utils.getString(getContext(), R.string.yes), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Yes finishes only when saving succeeds, so a failed save leaves the
							// page open for correction.
							if(saveInfo())
							{
								act.finish();
							}
						}
					});
					builder2.setNegativeButton(Utils.getString(getContext(), R.string.no), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							act.finish();
						}
					});
					builder2.create().show();
				}
				else
				{
					act.finish();
				}
			}
			else if(v == mIBtndone)
			{
				// Each branch first bumps a usage counter keyed by a fixed path string.
				TongJi.add_using_count("/设置/修改资料界面/保存完成按钮");
				if(saveInfo())
				{
					act.finish();
				}
			}
			else if(v == mIconview)
			{
				TongJi.add_using_count("/设置/修改资料界面/编辑头像按钮");
				// Marks the page changed on the tap itself, so backing out later asks to save even
				// if the picker is cancelled.
				mIsChanged = true;
				chooseIcon2();
			}
			else if(v == mDeleteBtn)
			{
				// Deletion is only offered when at least two babies exist; a null array or a
				// single baby gets a toast instead.
				BabyInfo[] babys = Configure.getBabyInfos();
				if(babys != null && babys.length > 1)
				{
					mDeletelay.setVisibility(View.VISIBLE);
					TongJi.add_using_count("/设置/修改资料界面/删除宝贝按钮");
				}
				else
				{
					Toast.makeText(mContext, R.string.setting_lastone_baby,Toast.LENGTH_SHORT).show();
				}
			}
			else if(v == mSelectIcon)
			{
				// Toggles the checkbox; checking hides the mask so the OK button becomes tappable,
				// unchecking covers it again.
				mSelect = !mSelect;
				if(mSelect)
				{
					mSelectIcon.setImageResource(R.drawable.setting_deletebaby_select_over);
					mOkmask.setVisibility(View.GONE);
				}
				else
				{
					mSelectIcon.setImageResource(R.drawable.setting_deletebaby_select_out);
					mOkmask.setVisibility(View.VISIBLE);
				}
			}
			else if(v == mDeleteOk)
			{
				// Reachable only after the mask is hidden. Removes the baby from Configure and
				// persists the list, then records a FileItem flagged insert = 1 whose path is the
				// id as text in the backup state table on the SD card.
				Configure.delBabyInfo(mCurBabyInfo.id);
				Configure.saveBabyInfo();
				Toast.makeText(mContext, R.string.setting_delete_toast, Toast.LENGTH_SHORT).show();
				FileItem file = new FileItem();
				file.id = mCurBabyInfo.id;
				file.path = file.id +"";
				file.insert = 1;
				StateTableDatabase.add(file,Utils.getSdcardPath()+"/BabyCamera/appdata/backup");
 				act.finish();
			}
			else if(v == mDeleteCancel)
			{
				// Cancel only hides the overlay; mSelect and the mask keep their state for the
				// next time it opens.
				mDeletelay.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * All three constructors route to initialize, so inflated and code-created pages are built the
	 * same way.
	 */
	public SettingModPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public SettingModPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public SettingModPage(Context context) {
		super(context);
		initialize(context);
	}
	
	/**
	 * Builds the whole view tree in code. Ids 1, 2 and 5 are referenced by BELOW rules, and id 3
	 * by RIGHT_OF, so changing them breaks the layout.
	 */
	@SuppressWarnings("deprecation")
	private void initialize(Context context)
	{
		act = (SettingModActivity) context;
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		mContext = context;
		// A current baby must exist: its icon is read on the next line before any null check.
		mCurBabyInfo = Configure.getCurrentBabyInfo();
		tmpIcon = mCurBabyInfo.icon;

		// Top bar gets id 1 so the avatar band can sit below it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTopbarContainer = new RelativeLayout(context);
		mTopbarContainer.setId(1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(mTopbarContainer, params);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTopCenter = new ImageView(context);
		bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mTopCenter.setBackgroundDrawable(bmpDraw);
		mTopbarContainer.addView(mTopCenter, params1);

		//创建返回按钮  
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(3),0, 0);
		mIBtnback = new ImageButton(context);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_out);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_over);
		mIBtnback.setButtonImage(bmpNormal, bmpPress);
		mTopbarContainer.addView(mIBtnback, params2);
		mIBtnback.setOnClickListener(mClickListener);
		mIBtnback.setId(6);

		//创建完成按钮  
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.setMargins(0, Utils.getRealPixel(4), Utils.getRealPixel(10), 0);
		mIBtndone = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.photos_finishbtn_normal);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.photos_finishbtn_press);
		mIBtndone.setButtonImage(bmpNormal, bmpPress);
		mIBtndone.setId(4);
		mTopbarContainer.addView(mIBtndone, params3);
		mIBtndone.setOnClickListener(mClickListener);

		// Title area is centred with 100-unit side margins so the ellipsized name never runs under
		// the back or done buttons.
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_IN_PARENT);
		params4.leftMargin = Utils.getRealPixel(100);
		params4.rightMargin = Utils.getRealPixel(100);

		RelativeLayout titleLay = new RelativeLayout(getContext());
		mTopbarContainer.addView(titleLay, params4);

		mBabyName = new TextView(context);
		mBabyName.setPadding(Utils.getRealPixel(18), Utils.getRealPixel(10), 0, Utils.getRealPixel(10));
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBabyName.setTextSize(17);
		mBabyName.setSingleLine(true);
		mBabyName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mBabyName.setTextColor(Color.WHITE);
		if(mCurBabyInfo != null)
		{
			String name = mCurBabyInfo.name;
			// Title is the baby's name followed by a fixed suffix string.
			mBabyName.setText(name + Utils.getString(context, R.string.topbar_titile_text));
		}
		titleLay.addView(mBabyName, params5);

		// Avatar band is 190 units high and placed below the top bar (id 1); it gets id 2 for the
		// scroll view.
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel(190));
		params6.addRule(RelativeLayout.BELOW, 1);
		mContainer = new RelativeLayout(context);
		mContainer.setId(2);
		addView(mContainer, params6);
		
		// Two-pass decode: first read only the dimensions, then pick a sample size from them and
		// decode the reduced bitmap. A missing or unreadable file yields null and falls back to
		// the default icon.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(mCurBabyInfo.icon, opts);
		opts.inSampleSize = Utils.computeSampleSize(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = Utils.decodeFile(mCurBabyInfo.icon, opts);

		if(bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_icon);
		}
		mIconview = new CIconView(context);
		mIconview.setId(3);
		mIconview.setBitmap(bitmap, R.drawable.setting_mod_iconmasklayer);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(Utils.getRealPixel(150), Utils.getRealPixel(150));
		params7.addRule(RelativeLayout.CENTER_IN_PARENT);
		mContainer.addView(mIconview, params7);
		mIconview.setOnClickListener(mClickListener);

		// Delete button sits 40 units to the right of the avatar (id 3), vertically centred.
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params8.addRule(RelativeLayout.CENTER_VERTICAL);
		params8.leftMargin = Utils.getRealPixel(40);
		params8.addRule(RelativeLayout.RIGHT_OF, 3);
		mDeleteBtn = new ImageButton(context);
		mDeleteBtn.setButtonImage(R.drawable.setting_mod_del_normal, R.drawable.setting_mod_del_press);
		mContainer.addView(mDeleteBtn, params8);
		mDeleteBtn.setOnClickListener(mClickListener);
		new ScrollView(context);
		// Scroll view sits below the avatar band (id 2). It holds the editor (id 5) and a
		// zero-height TextView placed 30 units below it.
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params9.addRule(RelativeLayout.BELOW, 2);
		ScrollView mScrollView = new ScrollView(context);
		addView(mScrollView, params9);
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout container = new RelativeLayout(context);
		mScrollView.addView(container, params10);
		mBabyEditor = new BabyInfoEditor(context);
		mBabyEditor.setId(5);
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.addView(mBabyEditor, params11);
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
		params12.addRule(RelativeLayout.BELOW,5);
		params12.topMargin = Utils.getRealPixel(30);
		TextView help = new TextView(context);
		container.addView(help, params12);

		// Full-screen translucent grey overlay; being clickable, it swallows taps so the page
		// beneath cannot be used while it is shown. It starts GONE.
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mDeletelay = new RelativeLayout(mContext);
		mDeletelay.setBackgroundColor(0xBF696969);
		addView(mDeletelay,params13);
		mDeletelay.setClickable(true);
		mDeletelay.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params14.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout deletebg = new LinearLayout(mContext);
		deletebg.setBackgroundResource(R.drawable.setting_deletebaby_select_bg);
		deletebg.setOrientation(LinearLayout.VERTICAL);
		mDeletelay.addView(deletebg,params14);

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams.topMargin = Utils.getRealPixel(30);
		TextView title = new TextView(mContext);
		title.setText(R.string.setting_delete_tips);
		title.setTextColor(0xFF8B795E);
		title.setTextSize(22);
		deletebg.addView(title,linearParams);

		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams1.topMargin = Utils.getRealPixel(10);
		linearParams1.leftMargin = Utils.getRealPixel(50);
		linearParams1.rightMargin = Utils.getRealPixel(50);

		TextView mTxtLeft = new TextView(mContext);
		mTxtLeft.setText(R.string.setting_delete_baby_tips);
		mTxtLeft.setTextColor(0xFF8B795E);
		mTxtLeft.setTextSize(18);
		deletebg.addView(mTxtLeft,linearParams1);
		mTxtLeft.setId(631);

		LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams2.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams2.topMargin = Utils.getRealPixel(20);
		// Row holding the confirm checkbox and its label.
		LinearLayout  mSeletedBar = new LinearLayout(mContext);
		mSeletedBar.setOrientation(LinearLayout.HORIZONTAL);
		deletebg.addView(mSeletedBar,linearParams2);
		
		LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams3.gravity = Gravity.CENTER;
		
		mSelectIcon = new ImageView(mContext);
		mSelectIcon.setImageResource(R.drawable.setting_deletebaby_select_out);
		mSeletedBar.addView(mSelectIcon,linearParams3);
		mSelectIcon.setOnClickListener(mClickListener);
		LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams4.gravity = Gravity.CENTER;
		TextView Tips = new TextView(mContext);
		Tips.setTextColor(Color.BLACK);
		Tips.setText(R.string.setting_delete_confirm);
		Tips.setTextSize(19);
		mSeletedBar.addView(Tips,linearParams4);
		
		LinearLayout.LayoutParams linearParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams5.weight = 1;
		linearParams5.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams5.topMargin = Utils.getRealPixel(30);
		// Row holding OK (wrapped with its mask) and Cancel, weighted equally with mirrored 50/25
		// margins.
		LinearLayout mBtnBar  = new LinearLayout(getContext());
		mBtnBar.setOrientation(LinearLayout.HORIZONTAL);
		deletebg.addView(mBtnBar,linearParams5);

		LinearLayout.LayoutParams linearParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams6.weight = 1;
		linearParams6.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams6.leftMargin = Utils.getRealPixel(50);
		linearParams6.rightMargin = Utils.getRealPixel(25);
		RelativeLayout mDeleteOkLay = new RelativeLayout(mContext);

		mBtnBar.addView(mDeleteOkLay,linearParams6);
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		
		mDeleteOk = new ImageButton(getContext());
		mDeleteOk.setButtonImage(R.drawable.albumpage_deletephotos_ok_btn_out,R.drawable.albumpage_deletephotos_ok_btn_over);
		mDeleteOk.setId(ID_OKBUTTON);
		mDeleteOkLay.addView( mDeleteOk, params15);
		mDeleteOk.setOnClickListener(mClickListener);

		//遮罩覆盖确定按钮，勾选确认后才隐藏
		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params16.addRule(RelativeLayout.ALIGN_BOTTOM,ID_OKBUTTON);
		params16.addRule(RelativeLayout.ALIGN_TOP,ID_OKBUTTON);
		params16.addRule(RelativeLayout.ALIGN_LEFT,ID_OKBUTTON);
		params16.addRule(RelativeLayout.ALIGN_RIGHT,ID_OKBUTTON);
		mOkmask = new ImageView(mContext);
		mOkmask.setBackgroundColor(0xB8FFFFFF);
		// Clickable, so the mask consumes taps and mDeleteOk gets no click while the mask is
		// visible.
		mOkmask.setClickable(true);
		mDeleteOkLay.addView(mOkmask,params16);
				
		LinearLayout.LayoutParams linearParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams7.weight = 1;
		linearParams7.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams7.leftMargin = Utils.getRealPixel(25);
		linearParams7.rightMargin = Utils.getRealPixel(50);
		mDeleteCancel = new ImageButton(getContext());
		mDeleteCancel.setButtonImage(R.drawable.albumpage_deletephotos_cancal_btn_out, R.drawable.albumpage_deletephotos_cancal_btn_over);
		mBtnBar.addView(mDeleteCancel,linearParams7);
		mDeleteCancel.setOnClickListener(mClickListener);

		// Runs last because it fills mBabyEditor, which must already exist.
		setBabyInfo();
	}
	
	/**
	 * Feeds the editor either the stored info, or a new BabyInfo built from it with empty name and
	 * zero birthday when the profile was never modified.
	 */
	private void setBabyInfo()
	{
		if(mCurBabyInfo != null)
		{
			if(mCurBabyInfo.modified)
			{
				mBabyEditor.setBabyInfo(mCurBabyInfo);
			}
			else
			{
				//资料未修改过时，用副本清空宝贝的名字和出生年月
				mCurBabyInfo = new BabyInfo(mCurBabyInfo);
				mCurBabyInfo.name = "";
				mCurBabyInfo.birthday = 0;
				mBabyEditor.setBabyInfo(mCurBabyInfo); 
			}
		}
	}

	/**
	 * Opens the photo picker in mode 0 with request code 4; the result returns through
	 * onActivityResult_2.
	 */
	private void chooseIcon2()
	{  
		Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 0);
		intent.putExtras(bundle);
		((Activity) getContext()).startActivityForResult(intent, 4);
	}

	/**
	 * The editor receives tmpIcon before saving, so an untouched avatar is saved with its original
	 * path.
	 */
	public boolean saveInfo()
	{
		mBabyEditor.setBabyIcon(tmpIcon);
		boolean success = mBabyEditor.saveBabyInfo();
		if(success) 
		{
			// After a successful save the current baby is read back from Configure. A FileItem
			// with its icon path and the current time in milliseconds is stored in the table under
			// its album folder, then the reload broadcast is sent. Callers finish the activity
			// only when this returns true.
			BabyInfo babyInfo = Configure.getCurrentBabyInfo();
			FileItem file = new FileItem();
			file.id = babyInfo.id;
			file.path = babyInfo.icon;
			file.modifile = new Date().getTime();
			StateTableDatabase.add(file,babyInfo.album);
			sendResultBroadcast();
			Toast.makeText(getContext(), R.string.setting_mod_success,Toast.LENGTH_SHORT).show();
		}
		return success;
	}
	
	/**
	 * Same rule the back button uses: avatar touched or editor fields changed.
	 */
	public boolean getChangeStatus()
	{
		return mIsChanged||mBabyEditor.checkChanged();
	}	


	/**
	 * Asks the receiver for the BackUpService action to reload baby infos, via the extra cmd =
	 * update_reloadbabyinfos.
	 */
	public void sendResultBroadcast()
	{
		Intent intent = new Intent();
		intent.setAction("cn.garmevio.BackUp.BackUpService");
		intent.putExtra("cmd", "update_reloadbabyinfos");
		getContext().sendBroadcast(intent);
	}

	/**
	 * Redraws the avatar from a file with the same two-pass sampled decode used at startup, and
	 * marks the page changed.
	 */
	private void updateIcon(String file)
	{
		mIsChanged = true;
		Bitmap bmp;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		opts.inSampleSize = Utils.computeSampleSize(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmp = Utils.decodeFile(file, opts);
		if(file == null || file.length() < 0)
		{
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_icon);
		}
		mIconview.setBitmap(bmp, R.drawable.setting_mod_iconmasklayer);
	}
	
	/**
	 * The IPage lifecycle and key hooks below do nothing here and return false.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	/**
	 * Dispatches by request code: 4 is the photo picker, 3 is face adjustment, 1 is a city result
	 * passed to the editor. It returns false on every path.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Takes the adjusted image path from the "pic" extra as the pending avatar and shows it;
		// nothing is persisted until saveInfo.
		if(requestCode == 3)
		{
			BabyInfo babyInfo = Configure.getCurrentBabyInfo();
			if(data != null && babyInfo != null)
			{
				Bundle bundle = data.getExtras();
				if(bundle != null)
				{
					String pic = bundle.getString("pic");
					tmpIcon = pic;
					updateIcon(pic);
				}
			}
		}
		else if(requestCode == 1)
		{
			// City is applied only on RESULT_OK with a non-null bundle.
			if(resultCode == Activity.RESULT_OK)
			{
				if(data != null)
				{
					Bundle bundle = data.getExtras();
					if(bundle != null)
					{
						String city = bundle.getString("city");
						mBabyEditor.setCity(city);
					}
				}
			}
		}
		else if(requestCode == 4 && resultCode != 0)
		{
			if(data != null)
			{
				String _images[] = data.getExtras().getStringArray("images");
				// Only the first selected image is used; an empty array does nothing.
				if(_images.length > 0)
				{
					String fileName = _images[0];
					// Matching is case-sensitive on the exact lower- or upper-case forms. For
					// example, "a.GIF" is rejected with a toast, but "a.Gif" goes on to face
					// adjustment.
					if(fileName.endsWith(".gif") || fileName.endsWith(".GIF") || fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") || fileName.endsWith(".3GP"))
					{
						Toast.makeText(getContext(), R.string.main_icon_type, Toast.LENGTH_SHORT).show();
					}
					else
					{
						BabyInfo babyInfo = Configure.getCurrentBabyInfo();
						if(babyInfo != null)
						{
							// Output path is <album>/icon/icon.jpg. The icon folder is created if
							// missing, and a failed mkdirs shows the SD-card toast and returns
							// without launching anything.
							String icon = babyInfo.album + "/icon";
							File file = new File(icon);
							if(!file.exists())
							{
								if(!file.mkdirs())
								{
									Toast.makeText(getContext(), R.string.activity_sdcard_nofind, Toast.LENGTH_SHORT).show();
									return false;
								}
							}

							icon += "/icon.jpg";
							Intent intent = new Intent(getContext(), FaceAdjustActivity.class);
							intent.putExtra("pic", fileName);
							intent.putExtra("saveFile", icon);
							// Started through the activity with code 3, so the adjusted picture
							// comes back through the same forwarding path to the request-3 branch.
							act.startActivityForResult(intent, 3);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * No state to restore.
	 */
	@Override
	public void onRestore()
	{
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * Nothing to release on close.
	 */
	@Override
	public void onClose()
	{
	}
}
