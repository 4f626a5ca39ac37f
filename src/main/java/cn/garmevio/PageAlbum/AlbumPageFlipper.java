/*
 * Builds the diary album page for the current baby: photos loaded from PhotoDatabase are filtered
 * to files that exist, sorted newest first and flattened into row descriptors (age headings, day
 * separators, photo grids, single described photos) that ListViewAdapter renders through IconItem.
 * One click listener drives the top bar, search, management menu and the batch delete and re-date
 * tools; a second handles taps on list photos, either toggling selection or opening the photo
 * browser. Imports and deletions run on worker threads and post back to the main thread to call
 * setBabyInfo, which rebuilds the list. The static FIND_MODE flag and the mTempEditPhotos
 * selection are shared across these paths.
 */
package cn.garmevio.PageAlbum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.SlidingDrawer.OnDrawerScrollListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackUp.BackUpUtils;
import cn.garmevio.PageCity.PinYinOrder;
import cn.garmevio.PhotoPicker.ImageStore;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PickImages.CacheImages;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * A RelativeLayout page implementing IPage. initialize creates every layer once (help page,
 * banners, list, drawer, tool bar, menu, delete dialog), and later state changes only toggle their
 * visibility or rebuild the list rows, so the view objects held in the fields below stay valid for
 * the life of the page.
 */
public class AlbumPageFlipper extends RelativeLayout implements IPage
{
	// 模块开始

	private LinearLayout helplayout;//引导页
	/**
	 * Banner shown by setBabyInfo while the baby's info has modified == false; its button opens
	 * the baby info page.
	 */
	private RelativeLayout mSettingBabyLay; // 新宝宝设置引导
	/**
	 * BackUpSetView instance, shown only when the album_backup_tips help flag is set, the album
	 * has more than three database rows, the baby info is modified and Configure.getJinshankey()
	 * is null or empty.
	 */
	private RelativeLayout mSetBackUpLay;//设置备份
	public SlidingDrawer mdrawer; //底部抽屉
	/**
	 * Milestone page inside the bottom drawer; it is given photoInfos 50 ms after the drawer
	 * opens, through setMilestonePageDate.
	 */
	private AlbumMilestonePage m_mileston;
	private TextView babytitle; //头部标题
	private ImageButton helprephoto;//引导页立刻拍照
	private ImageButton helpadd;//引导页添加照片
	private ListView list;
	private ListViewAdapter listadapter;
	private String babyname;
	private long babybirthday;
	/**
	 * Created only by the one-argument constructor and shared with the list adapter and the
	 * milestone page; onClose clears it and shuts down its executor.
	 */
	public ImageLoader imageLoader;
	/**
	 * Raw database rows for the current album; only used here to count photos for the backup
	 * banner, while display and search work from photoInfos.
	 */
	private PhotoInfo[] photos; // 相册里面所有的照片
	/**
	 * Flat row list the list shows. The adapter is given this same ArrayList, so clearing it
	 * through the adapter empties this field as well, and setItemArray rebinds the same object.
	 */
	private ArrayList<ItemInfo> inteminfos= new ArrayList<ItemInfo>();
	/**
	 * Copies of the album rows whose files exist, sorted newest first in place by classifyPhoto.
	 * mclicklistener looks up a tapped photo here by image path and sends the converted array plus
	 * that index to the photo browser.
	 */
	private TempPhotoInfo[] photoInfos; //相册照片的临时副本
	/**
	 * Search hits; classifyPhoto also sorts this array in place, and taps use it instead of
	 * photoInfos while FIND_MODE is set.
	 */
	private TempPhotoInfo[] findresult;//搜索出来的照片
	/**
	 * Group key of the last heading emitted. -2 can never equal a BabyAge result, whose smallest
	 * value is -1, so the first photo in classifyPhoto opens a heading.
	 */
	private long  tempNum=-2;
	/**
	 * java.sql.Date text (yyyy-mm-dd) of the last day seen, so a change of day is found by
	 * comparing strings rather than timestamps.
	 */
	private String tempdate=null;
	/**
	 * Row currently being filled by classifyPhoto; it is a field so a grid row can collect photos
	 * over several loop iterations.
	 */
	private ItemInfo item;
	/**
	 * False while item holds grid photos not yet appended to inteminfos; every change of group,
	 * day or row type appends the pending row first so no photo is lost.
	 */
	private Boolean additem=true;
	/**
	 * True while the batch delete or re-date tool bar is active; taps on photos then toggle
	 * selection instead of opening the browser.
	 */
	private Boolean mEditMode=false;		//进入编辑模式（非查看模式）
	/**
	 * Chooses what mEditbtn does in edit mode: true shows the delete confirmation, false opens the
	 * date picker.
	 */
	private Boolean mIsDeleMode=false;		//进入删除模式
	/**
	 * First visible list position saved when the drawer opens, restored when it closes after the
	 * adapter is reattached.
	 */
	private int levePosition;				//离开时的坐标
	/**
	 * Set when the current photo opened a new age heading, so no day separator or mode 5 row is
	 * placed directly under that heading.
	 */
	private Boolean mDownOfTitle=false;
	/**
	 * Set when a day separator row was just added, so no extra mode 5 row follows it before the
	 * next grid.
	 */
	private Boolean mDownOfLine=false;
	/**
	 * Selected photos, compared by object identity in selector; each member has ischoose set, and
	 * cleanAllSelect clears that flag while emptying the list.
	 */
	private ArrayList<TempPhotoInfo> mTempEditPhotos = new ArrayList<TempPhotoInfo>();	//进入编辑模式后选中的的照片集（ 删除or改日期 ）
	private ImageView mBottomBar;
	private ImageView mText;
	private RelativeLayout mToolsLay;
	private TextView mTxtSelete;
	private TextView mTxtLeft;
	private TextView mTxtPickInfo;
	private TextView mActionText;
	private ImageButton mCancalbtn;
	private ImageButton mEditbtn;
	private ImageButton mSettingBtn;
	private ProgressDialog mProgressDialog;
	/**
	 * Grouping modes. classifyPhoto resets SORT_MODE to MODE_WEEK and only that case builds rows;
	 * the drawer sets it to 2 (MODE_MILESTONE) when opened. SORT_MODE and FIND_MODE are static, so
	 * every instance shares them.
	 */
	public static final int MODE_WEEK = 0; //周视图
	public static final int MODE_DAY = 1; //日记视图
	public static final int MODE_MILESTONE = 2; //里程碑视图
	public static int SORT_MODE = 0; //相册默认以周视图显示
	/**
	 * 开启找照片模式
	 */
	public static boolean FIND_MODE =false;
	// 模块结束

	// top
	private ImageButton m_backbtn;
	private ImageButton m_manger;
	private RelativeLayout meun; //菜单
	// find
	private ImageButton m_findbtn; //查找按钮
	private EditText mfindedit;
	private RelativeLayout function_lay;
	// 模块开始
	private ImageButton addbtn;
	private ImageButton deletePhotos;
	private ImageButton editphotos;
	private ImageButton cancalmeun;
	private RelativeLayout mDeletelay; //删除对话框
	private ImageButton mDeleteOk;
	private ImageButton mDeleteCancel;
	// 模块结束

	// 模块开始
	private final int ID_TOPBAR_LAY = 1;
	private final int ID_FUNCTIONG_LAY = 2;
	private final int ID_SETTING_BTN = 4;
	private final int ID_CANCAL_BTN =5;
	private final int ID_MANAGE_BTN =6;
	
	// 模块结束

	public AlbumPageFlipper(Context context)
	{
		super(context);
		// The cache setup and imageLoader come before initialize because initialize hands
		// imageLoader to the list adapter and to the milestone page.
		make_cache_pic.init(BabyCamera.main);
		MemoryCache.setLimit(3145728L);
		imageLoader = new ImageLoader(context.getApplicationContext()); // 图片加载工具
		initialize();
		
		TongJi.add_using_count("/日记本/");
	}

	public AlbumPageFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public AlbumPageFlipper(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Builds the view tree in drawing order: background, help page, top bar, search bar, list,
	 * banners, bottom drawer, tool bar and menu go into one full-screen layout; the delete dialog
	 * is added to this page afterwards so it sits above all of them. Finally it loads the current
	 * baby through setBabyInfo.
	 */
	private void initialize()
	{
		{
			RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 因为是全屏所以layoutParam.MATCH_PARENT
			RelativeLayout layout = new RelativeLayout(getContext());
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
			bmpDraw.setTileModeX(TileMode.REPEAT);
			bmpDraw.setTileModeY(TileMode.REPEAT);
			layout.setBackgroundDrawable(bmpDraw);
			// Later addView calls on this layout draw above earlier ones, which is why the
			// overlays are added after the list.
			addView(layout, lparams);
			// 内容初始化
			// 帮助页
			{
				RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				helplayout = new LinearLayout(getContext());
				helplayout.setGravity(Gravity.CENTER);
				helplayout.setOrientation(LinearLayout.VERTICAL);
				// Hidden until classifyPhoto finds no photos to show; setBabyInfo and importImages
				// hide it again once photos exist.
				helplayout.setVisibility(View.GONE);
				layout.addView(helplayout, lparams1);
				ImageView txHelp = new ImageView(getContext());
				LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				txHelp.setImageResource(R.drawable.albumpage_helppage_txt);
				helplayout.addView(txHelp, LinearParams);
				LinearLayout.LayoutParams LinearParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearParams1.topMargin = Utils.getRealPixel(50);
				helpadd = new ImageButton(getContext());
				helpadd.setButtonImage(R.drawable.albumpage_helppage_addphotos_btn_out, R.drawable.albumpage_helppage_addphotos_btn_over);
				helpadd.setOnClickListener(mAlbumpagelistener);
				helplayout.addView(helpadd, LinearParams1);
				LinearLayout.LayoutParams LinearParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearParams2.topMargin = Utils.getRealPixel(30);
				helprephoto = new ImageButton(getContext());
				helprephoto.setButtonImage(R.drawable.albumpage_helppage_camera_btn_out, R.drawable.albumpage_helppage_camera_btn_over);
				helprephoto.setOnClickListener(mAlbumpagelistener);
				helplayout.addView(helprephoto, LinearParams2);
				// The back-to-main-page button is added only when Utils.isChinseLan() is true and
				// its help flag is set, and the flag is cleared at once, so pages built later with
				// the flag cleared never show it.
				if(Utils.isChinseLan()&&Configure.queryHelpFlag("albumpage_back_1.3.0") ){
					LinearLayout.LayoutParams LinearParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					LinearParams3.topMargin = Utils.getRealPixel(30);
					helpBackMainpage = new ImageButton(getContext());
					helpBackMainpage.setButtonImage(R.drawable.pagealbum_back_mainpage_out, R.drawable.pagealbum_back_mainpage_over);
					helpBackMainpage.setOnClickListener(mAlbumpagelistener);
					helplayout.addView(helpBackMainpage, LinearParams3);
					Configure.clearHelpFlag("albumpage_back_1.3.0");
				}
				
					
			}
			//
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				RelativeLayout topbarbckg = new RelativeLayout(getContext());
				topbarbckg.setId(ID_TOPBAR_LAY);
				layout.addView(topbarbckg, params);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LinearLayout linearbackground = new LinearLayout(getContext());
				linearbackground.setOrientation(LinearLayout.HORIZONTAL);
				topbarbckg.addView(linearbackground, params1);
				{
					LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					LinearParams.weight = 1;
					ImageView midview = new ImageView(getContext());
					BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
							R.drawable.main_topbar_middle));
					bmpDraw1.setTileModeX(TileMode.REPEAT);
					bmpDraw1.setTileModeY(TileMode.REPEAT);
					midview.setBackgroundDrawable(bmpDraw1);
					linearbackground.addView(midview, LinearParams);
				}
				RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				RelativeLayout topbar = new RelativeLayout(getContext());
				topbarbckg.addView(topbar, lparams1);
				{
					RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params3.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(3), 0, 0);
					m_backbtn = new ImageButton(getContext());
					m_backbtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
					topbar.addView(m_backbtn, params3);
					m_backbtn.setId(ID_CANCAL_BTN);
					m_backbtn.setOnClickListener(mAlbumpagelistener);
				}
				{
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params2.setMargins(0, Utils.getRealPixel(4), Utils.getRealPixel(10), 0);
					m_manger = new ImageButton(getContext());
					m_manger.setButtonImage(R.drawable.albumpage_manger_btn_out, R.drawable.albumpage_manger_btn_over);
					topbar.addView(m_manger, params2);
					m_manger.setId(ID_MANAGE_BTN);
					m_manger.setOnClickListener(mAlbumpagelistener);
				}
				{
					RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					params5.addRule(RelativeLayout.CENTER_IN_PARENT);
					params5.leftMargin = Utils.getRealPixel(100);
					params5.rightMargin = Utils.getRealPixel(100);
					RelativeLayout titleLay = new RelativeLayout(getContext());
					topbar.addView(titleLay, params5);
					{
						RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params6.addRule(RelativeLayout.CENTER_IN_PARENT);
						babytitle = new TextView(getContext());
						babytitle.setTextColor(0xffffffff);
						babytitle.setTextSize(17);
						babytitle.setGravity(Gravity.CENTER);
						babytitle.setSingleLine(true);// 只允许一行
						babytitle.setEllipsize(TruncateAt.valueOf("END")); // 超出部分以省略点显示
						titleLay.addView(babytitle, params6);
					}
				}
			}
			RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 功能栏的布局参数
			lparams2.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAY);// 让这个layout放在topbarbckg的下方
			// function
			{
				function_lay = new RelativeLayout(getContext());
				BitmapDrawable bmpDraw2 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
						R.drawable.albumpage_functionlay_bg));
				bmpDraw2.setTileModeX(TileMode.REPEAT);
				function_lay.setId(ID_FUNCTIONG_LAY);
				function_lay.setBackgroundDrawable(bmpDraw2);
				function_lay.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(function_lay, lparams2);
				{
					final int ID_EDIT_LAY =105;
					final int ID_IMG_LAY = 106;
					RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params3.rightMargin = Utils.getRealPixel(10);
					params3.leftMargin = Utils.getRealPixel(10);
					// 107 is the id given to findlay further down; RelativeLayout resolves the
					// rule at layout time, so the later setId still places the search box left of
					// the search button.
					params3.addRule(RelativeLayout.LEFT_OF, 107);
					RelativeLayout findview = new RelativeLayout(getContext());
					findview.setFocusable(true);
					findview.setFocusableInTouchMode(true);
					function_lay.addView(findview, params3);
					{
						RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						params4.addRule(RelativeLayout.CENTER_VERTICAL);
						params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						ImageView bckg = new ImageView(getContext());
						bckg.setScaleType(ImageView.ScaleType.FIT_XY);
						bckg.setId(ID_EDIT_LAY);
						bckg.setImageResource(R.drawable.album_findedit_background);
						findview.addView(bckg, params4);
						{
							RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							params5.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT_LAY);
							params5.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDIT_LAY);
							params5.addRule(RelativeLayout.ALIGN_TOP, ID_EDIT_LAY);
							params5.leftMargin = Utils.getRealPixel(20);
							ImageView findbtn = new ImageView(getContext());
							findbtn.setId(ID_IMG_LAY);
							findbtn.setImageResource(R.drawable.album_findedit_btn);
							findview.addView(findbtn, params5);
						}
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							params6.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDIT_LAY);
							params6.addRule(RelativeLayout.ALIGN_TOP, ID_EDIT_LAY);
							params6.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDIT_LAY);
							params6.addRule(RelativeLayout.RIGHT_OF, ID_IMG_LAY);
							mfindedit = new EditText(getContext());
							mfindedit.setPadding(Utils.getRealPixel(0), 0, Utils.getRealPixel(10), 0);
							mfindedit.setBackgroundColor(0x00000000);
							mfindedit.setSingleLine(true);
							mfindedit.setHint(R.string.search);
							mfindedit.setTextSize(15);
							findview.addView(mfindedit, params6);
						}
					}
					RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params5.rightMargin = Utils.getRealPixel(10);
					params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					RelativeLayout findlay = new RelativeLayout(getContext());
					findlay.setId(107);
					function_lay.addView(findlay, params5);
					{
						RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params6.addRule(RelativeLayout.CENTER_IN_PARENT);
						m_findbtn = new ImageButton(getContext());
						m_findbtn.setButtonImage(R.drawable.albumpage_findbtn_out, R.drawable.albumpage_findbtn_over);
						findlay.addView(m_findbtn, params6);
						m_findbtn.setOnClickListener(mAlbumpagelistener);
					}
					{
						RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params7.addRule(RelativeLayout.CENTER_IN_PARENT);
						TextView txt = new TextView(getContext());
						txt.setText(R.string.search);
						findlay.addView(txt, params7);
					}
				}
			}
			// list
			{
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				params3.addRule(RelativeLayout.BELOW, ID_FUNCTIONG_LAY);
				params3.topMargin = Utils.getRealPixel(-2);
				params3.bottomMargin = Utils.getRealPixel(25);
				list = new ListView(getContext());
				list.setDivider(null);
				list.setFocusable(false);
				list.setFocusableInTouchMode(false);
				list.setCacheColorHint(0);
				list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);// 不让list下面的item获得焦点
				layout.addView(list, params3);
				// The adapter is created here but attached only by classifyPhoto, after rows
				// exist, and reattached by the drawer close listener.
				listadapter = new ListViewAdapter(getContext(), inteminfos, imageLoader);
			}

			// module begin
			{
				// Fixed 90-pixel banner (scaled by Utils.getRealPixel) below the top bar, in the
				// same spot as the tool bar and the backup banner.
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel(90));
				params4.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAY);
				mSettingBabyLay = new RelativeLayout(getContext());
				mSettingBabyLay.setBackgroundResource(R.drawable.albumpage_toolpage_bg);
				layout.addView(mSettingBabyLay, params4);
				mSettingBabyLay.setClickable(true);
				mSettingBabyLay.setVisibility(View.GONE);
				{
					RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params5.addRule(RelativeLayout.LEFT_OF, ID_SETTING_BTN);
					params5.addRule(RelativeLayout.CENTER_VERTICAL);
					params5.rightMargin = Utils.getRealPixel(35);
					params5.leftMargin = Utils.getRealPixel(40);
					TextView settingTxt = new TextView(getContext());
					settingTxt.setTextColor(0xff7e4710);
					settingTxt.setTextSize(16);
					settingTxt.setText(R.string.album_setting_tips);
					mSettingBabyLay.addView(settingTxt, params5);
				}
				{
					RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params5.addRule(RelativeLayout.CENTER_VERTICAL);
					params5.rightMargin = Utils.getRealPixel(20);
					RelativeLayout mSettingLay = new RelativeLayout(getContext());
					mSettingLay.setId(ID_SETTING_BTN);
					mSettingBabyLay.addView(mSettingLay, params5);
					{
						RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params6.addRule(RelativeLayout.CENTER_IN_PARENT);
						mSettingBtn = new ImageButton(getContext());
						mSettingBtn.setButtonImage(R.drawable.albumpage_mgr_actionbtn_out, R.drawable.albumpage_mgr_actionbtn_over);
						mSettingLay.addView(mSettingBtn, params6);
						mSettingBtn.setOnClickListener(mAlbumpagelistener);
					}
					{
						RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params7.addRule(RelativeLayout.CENTER_IN_PARENT);
						TextView mSettingText = new TextView(getContext());
						mSettingText.setText(R.string.menu_text_setting);
						mSettingText.setTextColor(0xffffffff);
						mSettingLay.addView(mSettingText, params7);
					}
				}
			}

			{
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				params4.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAY);
				// Starts hidden; setBabyInfo and the import refresh decide whether it appears.
				mSetBackUpLay=new BackUpSetView(getContext());
				layout.addView(mSetBackUpLay, params4);
				mSetBackUpLay.setClickable(true);
				mSetBackUpLay.setVisibility(View.GONE);
				
			}
			// bottom view
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				LayoutInflater inflater = LayoutInflater.from(getContext());

				// The drawer comes from the slidingdrawer layout. The milestone page needs initUI
				// with the shared loader before use, and mText and the button are shown and hidden
				// by the drawer listeners below.
				View convertView = inflater.inflate(R.layout.slidingdrawer, null);
				m_mileston = (AlbumMilestonePage) convertView.findViewById(R.id.myContent1);
				m_mileston.initUI(getContext(), imageLoader);
				mBottomBar = (ImageView) convertView.findViewById(R.id.myImage1);
				mBottomBar.setImageResource(R.drawable.albumpage_bottom_bar);
				mText = (ImageView) convertView.findViewById(R.id.tex);
				// Final local so the drawer listeners can show and hide it.
				final ImageButton button = (ImageButton)convertView.findViewById(R.id.imagebutton);
				mdrawer = (SlidingDrawer) convertView.findViewById(R.id.slidingdrawer);
				layout.addView(convertView, params);

				mdrawer.setOnDrawerScrollListener(new OnDrawerScrollListener()
				{
					public void onScrollStarted()
					{
					}

					public void onScrollEnded()
					{
					}
				});
				mdrawer.setOnDrawerCloseListener(new OnDrawerCloseListener()
				{
					// Undoes the open listener: the adapter is reattached and the saved first
					// visible position restored, since opening set the adapter to null.
					public void onDrawerClosed()
					{
						mBottomBar.setImageResource(R.drawable.albumpage_bottom_bar);
						mText.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
						list.setAdapter(listadapter);
						list.setSelectionFromTop(levePosition,0);
						m_mileston.showHelpView(false);
					}
				});
				mdrawer.setOnDrawerOpenListener(new OnDrawerOpenListener()
				{
					// Opening counts the event, switches the bar image, hands photos to the
					// milestone page after a delay, ends any batch selection, records the first
					// visible row and detaches the list adapter.
					public void onDrawerOpened()
					{
						TongJi.add_using_count("/日记本/打开底部里程碑列表");
						BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pagemilestone_toptitle_bg));
						bmDrawable.setTileModeX(TileMode.REPEAT);
						mBottomBar.setImageDrawable(bmDrawable);
						mText.setImageResource(R.drawable.albumpage_bottombar_txt);
						mText.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						setMilestonePageDate();
						cleanAllSelect();
						SORT_MODE=2;
						levePosition=list.getFirstVisiblePosition();
						list.setAdapter(null);
					}
				});
			}

			//Tool bar
			{
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel(90));
				params4.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAY);
				mToolsLay = new RelativeLayout(getContext());
				mToolsLay.setBackgroundResource(R.drawable.albumpage_toolpage_bg);
				layout.addView(mToolsLay, params4);
				mToolsLay.setClickable(true);
				// Tool bar for batch delete or batch re-date; mTxtPickInfo shows the selection
				// count and mActionText names the action on mEditbtn.
				mToolsLay.setVisibility(View.GONE);
				{
					{
						RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params5.addRule(RelativeLayout.CENTER_VERTICAL);
						params5.leftMargin = Utils.getRealPixel2(10);
						RelativeLayout mControlBar = new RelativeLayout(getContext());
						mToolsLay.addView(mControlBar, params5);
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							TextView mTxtPickInfoLeft = new TextView(getContext());
							mTxtPickInfoLeft.setText(R.string.album_selected);
							mTxtPickInfoLeft.setTextColor(0xff78693e);
							mTxtPickInfoLeft.setTextSize(14);
							mControlBar.addView(mTxtPickInfoLeft, params6);
							mTxtPickInfoLeft.setId(375);
						}
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							params6.addRule(RelativeLayout.RIGHT_OF, 375);
							mTxtPickInfo = new TextView(getContext());
							// Initial count comes from CacheImages; deletePhotos and editphotos
							// overwrite it with the selection size when the bar opens.
							mTxtPickInfo.setText(String.valueOf(CacheImages.getSize()));
							mTxtPickInfo.setTextColor(0xff06adcb);
							mTxtPickInfo.setTextSize(14);
							mControlBar.addView(mTxtPickInfo, params6);
							mTxtPickInfo.setId(376);
						}
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							params6.addRule(RelativeLayout.RIGHT_OF, 376);
							TextView mTxtPickInfoRight = new TextView(getContext());
							mTxtPickInfoRight.setText(Html.fromHtml("&nbsp;" + Utils.getString(R.string.album_photos) + "&nbsp;"));
							mTxtPickInfoRight.setTextColor(0xff78693e);
							mTxtPickInfoRight.setTextSize(14);
							mControlBar.addView(mTxtPickInfoRight, params6);
						}
					}
					{
						RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params5.addRule(RelativeLayout.CENTER_VERTICAL);
						params5.rightMargin = Utils.getRealPixel(10);
						RelativeLayout Editlay = new RelativeLayout(getContext());
						Editlay.setId(109);
						mToolsLay.addView(Editlay, params5);
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_IN_PARENT);
							mEditbtn = new ImageButton(getContext());
							mEditbtn.setButtonImage(R.drawable.albumpage_mgr_actionbtn_out, R.drawable.albumpage_mgr_actionbtn_over);
							Editlay.addView(mEditbtn, params6);
							mEditbtn.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params7.addRule(RelativeLayout.CENTER_IN_PARENT);
							mActionText = new TextView(getContext());
							mActionText.setText("");
							mActionText.setTextSize(13);
							mActionText.setTextColor(0xffffffff);
							Editlay.addView(mActionText, params7);
						}
					}
					{
						RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params5.addRule(RelativeLayout.CENTER_VERTICAL);
						params5.addRule(RelativeLayout.LEFT_OF, 109);
						params5.rightMargin = Utils.getRealPixel(20);
						RelativeLayout cancallay = new RelativeLayout(getContext());
						mToolsLay.addView(cancallay, params5);
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_IN_PARENT);
							mCancalbtn = new ImageButton(getContext());
							mCancalbtn.setButtonImage(R.drawable.albumpage_toolslay_cancalbtn_out, R.drawable.albumpage_toolslay_cancalbtn_over);
							cancallay.addView(mCancalbtn, params6);
							mCancalbtn.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params7.addRule(RelativeLayout.CENTER_IN_PARENT);
							TextView cancalText = new TextView(getContext());
							cancalText.setText(R.string.dialog_button_cancal);
							cancalText.setTextColor(0xff78693e);
							cancallay.addView(cancalText, params7);
						}

					}
				}

			}

			// menu
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Dimmed full-screen management menu; being clickable, it takes the touches that
				// would otherwise reach the list underneath.
				meun = new RelativeLayout(getContext());
				meun.setBackgroundColor(0xcc000000);
				layout.addView(meun, params);
				meun.setClickable(true);
				meun.setVisibility(View.GONE);
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					LinearLayout mMangerMeun = new LinearLayout(getContext());
					mMangerMeun.setOrientation(LinearLayout.VERTICAL);
					mMangerMeun.setGravity(Gravity.CENTER);
					BitmapDrawable bmpDraw3 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
							R.drawable.albumpage_mangermeun_bg));
					bmpDraw3.setTileModeX(TileMode.REPEAT);
					mMangerMeun.setBackgroundDrawable(bmpDraw3);
					meun.addView(mMangerMeun, params1);
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						LinearParams.weight = 1;
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.topMargin = Utils.getRealPixel(8);
						LinearParams.leftMargin = Utils.getRealPixel(10);
						LinearParams.rightMargin = Utils.getRealPixel(10);
						RelativeLayout addlay = new RelativeLayout(getContext());
						mMangerMeun.addView(addlay, LinearParams);
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							addbtn = new ImageButton(getContext());
							addbtn.setButtonImage(R.drawable.albumpage_addphotosbtn_out, R.drawable.albumpage_addphotosbtn_over);
							addbtn.setScaleType(ScaleType.FIT_XY);
							addlay.addView(addbtn, params2);
							addbtn.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							TextView addText = new TextView(getContext());
							addText.setText(R.string.album_import);
							addText.setTextSize(18);
							addText.setTextColor(0xff696969);
							addlay.addView(addText, params2);
						}
					}
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						LinearParams.weight = 1;
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;

						LinearParams.leftMargin = Utils.getRealPixel(10);
						LinearParams.rightMargin = Utils.getRealPixel(10);
						RelativeLayout deletelay = new RelativeLayout(getContext());
						mMangerMeun.addView(deletelay, LinearParams);
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							deletePhotos = new ImageButton(getContext());
							deletePhotos.setButtonImage(R.drawable.albumpage_meunbtn_out, R.drawable.albumpage_meunbtn_over);
							deletePhotos.setScaleType(ScaleType.FIT_XY);
							deletelay.addView(deletePhotos, params2);
							deletePhotos.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							TextView deleteText = new TextView(getContext());
							deleteText.setText(R.string.album_batch_delete);
							deleteText.setTextSize(18);
							deleteText.setTextColor(0xff696969);
							deletelay.addView(deleteText, params2);
						}
					}
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						LinearParams.weight = 1;
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.leftMargin = Utils.getRealPixel(10);
						LinearParams.rightMargin = Utils.getRealPixel(10);
						RelativeLayout editlay = new RelativeLayout(getContext());
						mMangerMeun.addView(editlay, LinearParams);
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							editphotos = new ImageButton(getContext());
							editphotos.setButtonImage(R.drawable.albumpage_meunbtn_out, R.drawable.albumpage_meunbtn_over);
							editphotos.setScaleType(ScaleType.FIT_XY);
							editlay.addView(editphotos, params2);
							editphotos.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							TextView editText = new TextView(getContext());
							editText.setText(R.string.album_batch_date);
							editText.setTextSize(18);
							editText.setTextColor(0xff696969);
							editlay.addView(editText, params2);
						}
					}
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						LinearParams.weight = 1;
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.topMargin = Utils.getRealPixel(10);
						LinearParams.leftMargin = Utils.getRealPixel(10);
						LinearParams.rightMargin = Utils.getRealPixel(10);
						LinearParams.bottomMargin = Utils.getRealPixel(19);
						RelativeLayout Cancallay = new RelativeLayout(getContext());
						mMangerMeun.addView(Cancallay, LinearParams);
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							cancalmeun = new ImageButton(getContext());
							cancalmeun.setButtonImage(R.drawable.albumpage_menu_cancel_out, R.drawable.albumpage_menu_cancel_over);
							cancalmeun.setScaleType(ScaleType.FIT_XY);
							Cancallay.addView(cancalmeun, params2);
							cancalmeun.setOnClickListener(mAlbumpagelistener);
						}
						{
							RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params2.addRule(RelativeLayout.CENTER_IN_PARENT);
							TextView cancalTxt = new TextView(getContext());
							cancalTxt.setText(R.string.dialog_button_cancal);
							cancalTxt.setTextSize(18);
							cancalTxt.setTextColor(0xffffffff);
							Cancallay.addView(cancalTxt, params2);
						}
					}
				}
			}
			//delete
			{
				RelativeLayout.LayoutParams lparams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mDeletelay = new RelativeLayout(getContext());
				mDeletelay.setBackgroundColor(0xcc000000);
				// Added to this page rather than to layout, so the confirm dialog draws above
				// every other layer including the menu.
				addView(mDeletelay, lparams3);
				mDeletelay.setClickable(true);
				mDeletelay.setVisibility(View.GONE);
				{
					RelativeLayout.LayoutParams lparams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lparams4.addRule(RelativeLayout.CENTER_IN_PARENT);
					LinearLayout deletebg = new LinearLayout(getContext());
					deletebg.setBackgroundResource(R.drawable.albumpage_deletephotos_bg);
					deletebg.setOrientation(LinearLayout.VERTICAL);
					mDeletelay.addView(deletebg, lparams4);
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.topMargin = Utils.getRealPixel(80);
						TextView title = new TextView(getContext());
						title.setText(R.string.dialog_tips_title);
						title.setTextColor(0xff8b795e);
						title.setTextSize(22);
						deletebg.addView(title, LinearParams);
					}
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.topMargin = Utils.getRealPixel(20);
						RelativeLayout mSeletedBar = new RelativeLayout(getContext());
						deletebg.addView(mSeletedBar, LinearParams);
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							mTxtLeft = new TextView(getContext());
							mTxtLeft.setText(R.string.album_sure_delete);
							mTxtLeft.setTextColor(0xff8b795e);						//提示文本的颜色
							mTxtLeft.setTextSize(18);
							mSeletedBar.addView(mTxtLeft, params6);
							mTxtLeft.setId(631);
						}
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							params6.addRule(RelativeLayout.RIGHT_OF, 631);
							mTxtSelete = new TextView(getContext());
							// Overwritten with the selection size each time the dialog opens.
							mTxtSelete.setText(String.valueOf(CacheImages.getSize()));
							mTxtSelete.setTextColor(0xff06adcb);					//图片数量框里文本的颜色
							mTxtSelete.setTextSize(18);
							mSeletedBar.addView(mTxtSelete, params6);
							mTxtSelete.setId(632);
						}
						{
							RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params6.addRule(RelativeLayout.CENTER_VERTICAL);
							params6.addRule(RelativeLayout.RIGHT_OF, 632);
							TextView mTxtRight = new TextView(getContext());
							mTxtRight.setText(Html.fromHtml("&nbsp;" + Utils.getString(R.string.album_photos) + "?&nbsp;"));
							mTxtRight.setTextColor(0xff8b795e);						//后面的文本
							mTxtRight.setTextSize(18);
							mSeletedBar.addView(mTxtRight, params6);
						}
					}
					{
						LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						LinearParams.weight = 1;
						LinearParams.gravity = Gravity.CENTER_HORIZONTAL;
						LinearParams.topMargin = Utils.getRealPixel(50);
						LinearLayout mBtnBar = new LinearLayout(getContext());
						mBtnBar.setOrientation(LinearLayout.HORIZONTAL);
						deletebg.addView(mBtnBar, LinearParams);
						{
							LinearLayout.LayoutParams LinearParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							LinearParams1.weight = 1;
							LinearParams1.gravity = Gravity.CENTER_HORIZONTAL;
							LinearParams1.leftMargin = Utils.getRealPixel(50);
							LinearParams1.rightMargin = Utils.getRealPixel(25);
							mDeleteOk = new ImageButton(getContext());
							mDeleteOk.setButtonImage(R.drawable.albumpage_deletephotos_ok_btn_out, R.drawable.albumpage_deletephotos_ok_btn_over);
							mBtnBar.addView(mDeleteOk, LinearParams1);
							mDeleteOk.setOnClickListener(mAlbumpagelistener);
						}
						{
							LinearLayout.LayoutParams LinearParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							LinearParams1.weight = 1;
							LinearParams1.gravity = Gravity.CENTER_HORIZONTAL;
							LinearParams1.leftMargin = Utils.getRealPixel(25);
							LinearParams1.rightMargin = Utils.getRealPixel(50);
							mDeleteCancel = new ImageButton(getContext());
							mDeleteCancel.setButtonImage(R.drawable.albumpage_deletephotos_cancal_btn_out,
									R.drawable.albumpage_deletephotos_cancal_btn_over);
							mBtnBar.addView(mDeleteCancel, LinearParams1);
							mDeleteCancel.setOnClickListener(mAlbumpagelistener);
						}
					}
				}
			}

			// fill data
			BabyInfo currentbaby = Configure.getCurrentBabyInfo();
			// If Configure returns no baby, setBabyInfo does nothing and the page keeps its empty
			// list.
			setBabyInfo(currentbaby);
		}
	}
	
	//设置宝宝信息并刷新相册
	public void setBabyInfo(BabyInfo babyInfo)
	{
		// Leaves search mode, restores the list layers the help page hid, updates both banners and
		// the title, then reloads photos and rebuilds all rows; a null baby changes nothing.
		if (babyInfo != null)
		{
			FIND_MODE = false;
			if(list.getVisibility()==View.GONE)
			{
				list.setVisibility(View.VISIBLE);
				function_lay.setVisibility(View.VISIBLE);
				m_manger.setVisibility(View.VISIBLE);
				helplayout.setVisibility(View.GONE);
			}
			if (babyInfo.modified==false )
			{
				mSettingBabyLay.setVisibility(View.VISIBLE);
			}else
			{
				mSettingBabyLay.setVisibility(View.GONE);
			}
			babyname = babyInfo.name;
			babybirthday = babyInfo.birthday;
			babytitle.setText(babyname + Utils.getString(R.string.topbar_titile_diary_text));
			// Reloaded from the database on every call, so new dates, deletions and imports all
			// appear after a rebuild.
			photos = PhotoDatabase.getPhotos(babyInfo.album);
			

			// The photo count here is of database rows, before the file-existence filter applied
			// to photoInfos.
			if (Configure.queryHelpFlag("album_backup_tips")&& photos != null && photos.length > 3 && babyInfo.modified==true
					&& (Configure.getJinshankey() == null || Configure.getJinshankey().length() <= 0))
			{
				mSetBackUpLay.setVisibility(View.VISIBLE);					//备份提示
			}else
			{
				mSetBackUpLay.setVisibility(View.GONE); 
			}
			// A null result (no rows, or no files present) makes classifyPhoto show the help page.
			photoInfos = ChangePhotoInfoToTempPhotoInfo(photos);
			classifyPhoto(photoInfos);
		}
	}
	
	//分组并显示
	private void classifyPhoto(TempPhotoInfo[] photos) {
		
		// Resetting the keys makes the first photo start a new heading and a new day; SORT_MODE
		// goes back to weekly grouping.
		tempNum = -2;
		tempdate = null;
		SORT_MODE = MODE_WEEK; //总是进入默认视图
		if(photos!=null && photos.length>0) {
			
			// listcont counts photos in the grid row being filled and drops back to zero each time
			// that row is appended.
			int cont = photos.length;
			int listcont = 0;
			// Sorts the caller's array in place, newest first, so rows run from latest to earliest
			// and the caller's array ends up in display order.
			picSortByDate(photos);
			// The loop body runs once: the week case builds the rows, falls through the empty
			// cases, and the break after the switch leaves the loop.
			while(true) {
				switch (SORT_MODE) {
				case MODE_WEEK:
					//清理
					listadapter.clear();
					for (int i = 0; i < cont; i++) 
					{
						// Group key from BabyAge: each of the first seven days is its own group,
						// then weeks two to four, then one group per month of age.
						long babyagebyweek = BabyAge(photos[i].date);
						Boolean IsNewDay=false;
						//日记本按周组织
						
						if (babyagebyweek != tempNum) 
						{
							if (additem == false) {
								inteminfos.add(item);
								additem = true;
								listcont = 0;
							}
							item = new ItemInfo();
							item.mode = 1;
							if (Utils.isChinseLan()) {
								item.S_title = SetTitleChinses(photos[i].date);
							} else {
								item.S_title = SetTitle(photos[i].date);
							}
							item.photos = null;
							inteminfos.add(item);
							mDownOfTitle = true;
							tempNum = babyagebyweek;		//更新到不同周分类
							IsNewDay=true;
						}else
						{
							mDownOfTitle = false;
						}
						// Always true after the block above; within the group the day is compared
						// next.
						if (babyagebyweek == tempNum) 
						{
							// New day inside the same group: a pending grid is appended, and
							// unless a heading was just added a separator row (mode 4) follows.
							if (!new Date(photos[i].date).toString().equals(tempdate))
							{
								if (additem == false) {
									inteminfos.add(item);
									additem = true;
									listcont = 0;
								}
								if (mDownOfTitle == false)
								{
									item = new ItemInfo();
									item.mode = 4;
									item.S_title = null;
									item.photos = null;
									inteminfos.add(item);
									mDownOfLine = true;
								}
								tempdate = new Date(photos[i].date).toString();
								IsNewDay = true;//新的一天
							}else
							{
								mDownOfLine = false;
							}
							
							if (new Date(photos[i].date).toString().equals(tempdate)) 
							{
								// First photo of a new grid row. If the row directly follows
								// another row of the same day, a mode 5 row goes in first; then a
								// mode 2 row is started, flagged IsNewDay when this photo began a
								// day.
								if (listcont == 0) 
								{
									if (mDownOfLine == false && mDownOfTitle == false) 
									{
										item = new ItemInfo();
										item.mode = 5;
										item.S_title = null;
										item.photos = null;
										inteminfos.add(item);
										mDownOfLine = false;
									}
									item = new ItemInfo();
									item.mode = 2;
									if (IsNewDay)
										item.IsNewDay = true;
								}
								// Photos with no milestone (msId -1) and a blank description share
								// grid rows of 3, or 4 when Utils.getScreenH() exceeds 2047.
								// Example on a smaller screen: five such photos of one day at the
								// end of the array give a row of 3, then a row of 2 appended when
								// i reaches cont - 1.
								if (photos[i].msId == -1 && photos[i].describle.trim().length() <= 0) 
								{
									item.photos.add(photos[i]);
									
									item.S_title = null;
									additem = false;
									listcont++;
									if (Utils.getScreenH() > 2047) {
										if (listcont == 4 || i == cont - 1)
										{
											inteminfos.add(item);
											additem = true;
											listcont = 0;
										}

									} else 
									{
										if (listcont == 3 || i == cont - 1) 
										{
											inteminfos.add(item);
											additem = true;
											listcont = 0;
										}
									}

								} else {
									// Described or milestone photo: a pending grid row is appended
									// first, then a mode 5 row unless a heading or separator was
									// just added, then a fresh row for this photo alone.
									if (additem == false) 
									{
										inteminfos.add(item);
										additem = true;
										if (mDownOfLine == false && mDownOfTitle == false) {
											item = new ItemInfo();
											item.mode = 5;
											item.S_title = null;
											item.photos = null;
											inteminfos.add(item);
											mDownOfLine = false;
										}
										item = new ItemInfo();
										item.mode = 3;
										if (IsNewDay)
											item.IsNewDay = true;
									}
									// Also covers the case with no pending grid, where item is the
									// mode 2 row just started for this photo and is turned into a
									// mode 3 row before being appended.
									item.mode = 3;
									item.photos.add(photos[i]);
									item.S_title = null;
									inteminfos.add(item);
									additem = true;
									listcont = 0;
								}
							}
						}
					} 
				case MODE_DAY:
					//日记本按天显示
					
				case MODE_MILESTONE:
					//按里程碑显示
					
				}
				break;
			}
			//set data
			listadapter.setItemArray(inteminfos);
			list.setAdapter(listadapter);
		}else
		{
			// No photo with an existing file: hide the list, search bar, banner and manage button
			// and show the help page, titled with the baby name and today's date as yyyy-mm-dd.
			TongJi.add_using_count("/日记本/初次导入引导页/");
			list.setVisibility(View.GONE);
			function_lay.setVisibility(View.GONE);
			mSettingBabyLay.setVisibility(View.GONE);
			m_manger.setVisibility(View.GONE);
			helplayout.setVisibility(View.VISIBLE);
			babytitle.setText(babyname + new Date(Calendar.getInstance().getTimeInMillis()).toString());
		}
	}

	/**
	 * Maps a photo date to a group key by reading the age difference as a date after the epoch in
	 * the default time zone: years are YEAR - 1970, then MONTH and DAY_OF_MONTH - 1. Keys are 0–6
	 * for the first seven days, 8, 15 or 22 for weeks two to four, (years*12+months)*30 from the
	 * second month on, and -1 before birth; these ranges never overlap, so each key names exactly
	 * one group.
	 */
	private long BabyAge(long photodate)
	{
		// Example with a UTC default zone: 10 days after birth reads as 11 January 1970, so year
		// 0, month 0, day 10 and key 8; 45 days reads as 15 February, month 1, key 30; 14 months
		// gives (12+2)*30 = 420.
		long s = photodate - babybirthday;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(s));

		int photoYear = c.get(Calendar.YEAR) - 1970;
		int photoMouth = c.get(Calendar.MONTH);
		int photoDay = c.get(Calendar.DAY_OF_MONTH) - 1;
		long a=-1;
		if( photoYear>=0)
		{
			if(photoYear >0 || photoMouth>=1)
				a= (photoYear*12+photoMouth)*30;
			else if(photoYear ==0 && photoMouth ==0)
			{
				if (photoDay >= 21 && photoMouth==0 && photoYear==0)
				{
					a= 22;
				}else if (photoDay >= 14 && photoMouth==0 && photoYear==0)
				{
					a= 15;
				}else if (photoDay >= 7 && photoMouth==0 && photoYear==0)
				{
					a= 8;
				}else if(photoDay <=  6 && photoMouth==0 && photoYear==0)
				{
					a= photoDay;
				}
			}else
			{
				a= -1;
			}
		}else
		{
			a= -1;
		}
		
		
		return a;
	}

	/**
	 * English heading built from the same year, month and day split as BabyAge, so a heading
	 * always matches its group key. Before birth it is the pregnant string; from the second month
	 * it is the baby string with N month(s), or past a year months followed by years; the first
	 * month uses fixed week texts or the baby string with N day(s), N being day + 1.
	 */
	private String SetTitle(long Date1)
	{
		long s = Date1 - babybirthday;
		String strTitle = null;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(s));
		int photoYear = c.get(Calendar.YEAR) - 1970;
		int photoMouth = c.get(Calendar.MONTH);
		int photoDay = c.get(Calendar.DAY_OF_MONTH) - 1;
		if (photoYear < 0)
		{
			strTitle = Utils.getString(R.string.album_age_pregnant);
		}
		else if (photoYear > 0 || photoMouth >= 0)
		{
			if (photoYear > 0)
			{
				if( photoMouth> 0)
				{
					String str1;
					String str2;
					if (photoYear == 1)
					{
						str1 = Utils.getString(R.string.album_age_year);
					}else
					{
							str1 = Utils.getString(R.string.album_age_years);
					}
					if (photoMouth == 1)
					{
						str2 = Utils.getString(R.string.album_age_month) +  " " + Utils.getString(R.string.album_age_andstring);
					}else
					{
						str2 = Utils.getString(R.string.album_age_months) +  " " +  Utils.getString(R.string.album_age_andstring);
					}
					// Example: 14 months of age gives photoYear 1 and photoMouth 2, so the text is
					// 2, the months string and the and string, then 1 and the singular year
					// string.
					strTitle = photoMouth + " " + str2 +"  "+ photoYear  + " "+str1;
				}else
				{
					if (photoYear == 1)
					{
						strTitle = photoYear + " " + Utils.getString(R.string.album_age_year);
					}else
					{
						strTitle = photoYear + " " + Utils.getString(R.string.album_age_years);
					}
				}
			}else if (photoMouth >= 1)
			{
				if (photoMouth == 1)
				{
					strTitle = Utils.getString(R.string.album_baby)+" "+ photoMouth +" " + Utils.getString(R.string.album_age_month);
				}else
				{
					strTitle = Utils.getString(R.string.album_baby)+" " + photoMouth +" " + Utils.getString(R.string.album_age_months);
				}
			}
		}
		// Replaces whatever the block above set for the first month; any day from 21 to the end of
		// that month reads as 4 weeks.
		if (photoMouth == 0 && photoYear == 0)
		{
			if (photoDay >= 21)
			{
				strTitle = "Baby 4 weeks";
			}else if (photoDay >= 14)
			{
				strTitle = "Baby 3 weeks";
			}else if (photoDay >= 7)
			{
				strTitle = "Baby 2 weeks";
			}else if(photoDay <= 6)
			{
				// Day index 0 is the first day of life, shown as 1 with the singular day string.
				if (photoDay==0)
				{
					strTitle = Utils.getString(R.string.album_baby)+" "+(photoDay + 1) +" " + Utils.getString(R.string.album_age_day);
				}else
				{
				strTitle = Utils.getString(R.string.album_baby)+" "+(photoDay + 1) +" " + Utils.getString(R.string.album_age_days);
				}
			}
		}
		return strTitle;
	}
	
	/**
	 * Chinese counterpart of SetTitle with the same age split and branches, the text written
	 * inline rather than loaded from resources.
	 */
	private String SetTitleChinses(long Date1)
	{
		long s = Date1 - babybirthday;
		String strTitle = null;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(s));
		int photoYear = c.get(Calendar.YEAR) - 1970;
		int photoMouth = c.get(Calendar.MONTH);
		int photoDay = c.get(Calendar.DAY_OF_MONTH) - 1;
		PLog.out("debug", "photoYear:" + photoYear + "photoMouth:" + photoMouth + "photoDay:" + photoDay);
		if (photoYear < 0)
		{
			strTitle = "怀孕期";
		}
		else if (photoYear > 0 || photoMouth >= 0)
		{
			if (photoYear > 0)
			{
				if( photoMouth> 0)
				{
					strTitle = photoYear + "岁零"+ photoMouth+"个月";
				}else
				{
					strTitle = "宝宝"+photoYear +"岁";
				}
			}else if (photoMouth >= 1)
			{
				strTitle = "宝宝" + photoMouth +"个月";
			}
		}
		if (photoMouth == 0 && photoYear == 0)
		{
			if (photoDay >= 21)
			{
				strTitle = "宝宝第4周";
			}else if (photoDay >= 14)
			{
				strTitle = "宝宝第3周";
			}else if (photoDay >= 7)
			{
				strTitle = "宝宝第2周";
			}else if(photoDay <= 6)
			{
				strTitle = "出生第"+(photoDay + 1) +"天";
			}
		}
		return strTitle;
	}
	
	
	// 开启线程导入图片
	private void importImages(final String[] imgs)
	{
		// Shows a progress dialog, copies each picked image into the current album on a worker
		// thread, then on the main thread reports skipped duplicates and rebuilds the page.
		mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.album_importing_photos));
		new Thread(new Runnable() {
			public void run()
			{
				// The baby is read once inside the thread, so every image of this batch goes into
				// the same album.
				BabyInfo babyInfo = Configure.getCurrentBabyInfo();
				boolean fileExist = false;
				for (int i = 0; i < imgs.length; i++)
				{
					boolean reName = false;
					String src = imgs[i];
					// Each image runs inside its own try, so an exception skips only that image
					// and the rest of the batch still imports.
					try
					{
						String filename = new File(src).getName();
						// A source named icon.jpg gets a name from Utils.makePhotoName, and that
						// new name is used for the existence check and the stored file.
						if (filename.equals("icon.jpg"))
						{
							reName = true;
							filename = Utils.makePhotoName();
						}
						String dst = babyInfo.album + "/" + filename;
						// Photos already recorded at this album path are skipped and raise the
						// failure toast at the end; other images continue to clipping and copying.
						if (!PhotoDatabase.exist(babyInfo.album, dst))
						{
							String temp = BackUpUtils.ClipImage(src);
							if (reName)// 如果是自定义图片,进行重命名,且返回的路径转换成自定义路径
							{
								// For renamed files the clipped copy is first moved into the app
								// cache folder and renamed there, so the copy into the album
								// carries the generated name; if renameTo fails the old name is
								// kept.
								temp = Utils.copyFile(temp, Utils.getSdcardPath() + "/BabyCamera/appdata/cache");
								int post = temp.lastIndexOf("/") + 1;
								String filePath = temp.substring(0, post) + filename;
								File file = new File(temp);
								if (file.renameTo(new File(filePath))) // 文件重命名
								{
									temp = filePath;
								}
							}
							dst = Utils.copyFile(temp, babyInfo.album);
							if (dst != null)
							{
								File dstFile = new File(dst);
								// For JPEG or .dat copies the EXIF DateTime tag is set from the
								// source photo time, in the yyyy:MM:dd HH:mm:ss form EXIF uses; a
								// time of zero or less leaves the tag alone.
								if (dst.endsWith(".jpg") || dst.endsWith(".JPG") || dst.endsWith(".jpeg") || dst.endsWith(".JPEG")
										|| dst.endsWith(".dat"))
								{
									ExifInterface exif = new ExifInterface(dst);
									long date = Utils.getPhotoTime(src);
									if (date > 0)
									{
										Date mdate = new Date(date);
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
										String timestr = sdf.format(mdate);
										exif.setAttribute(ExifInterface.TAG_DATETIME, timestr);
										exif.saveAttributes();
									}
								}
								// The album copy keeps the source's modification time before it is
								// registered in PhotoDatabase and passed to Utils.fileScan.
								dstFile.setLastModified(new File(src).lastModified());
								PhotoDatabase.add(dst, babyInfo.album, -1, 1);
								Utils.fileScan(getContext(), dst);
							}
						}
						else
						{
							fileExist = true;
						}
					}
					catch (Exception e)
					{
					}
				}

				// 关闭Dialog
				if (mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				// Copied into a final local so the main-thread runnable can read it.
				final boolean exist = fileExist;
				// The toast and the rebuild touch views, so they are posted through a Handler on
				// the main looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run()
					{
						if (exist)// 导入失败图片
						{
							Toast.makeText(getContext(), R.string.album_import_failed, Toast.LENGTH_SHORT).show();
						}

						// 刷新页面
						{
							BabyInfo babyInfo = Configure.getCurrentBabyInfo();
							// If the help page was showing, the list layers and banners are
							// restored here before setBabyInfo rebuilds the rows.
							if (list.getVisibility() == View.GONE)
							{
								list.setVisibility(View.VISIBLE);
								function_lay.setVisibility(View.VISIBLE);
								m_manger.setVisibility(View.VISIBLE);
								if (babyInfo != null && babyInfo.modified == false)
									mSettingBabyLay.setVisibility(View.VISIBLE);
								if (Configure.queryHelpFlag("album_backup_tips") && babyInfo != null && babyInfo.modified == true
										&& PhotoDatabase.getPhotos(babyInfo.album) != null
										&& PhotoDatabase.getPhotos(babyInfo.album).length > 3
										&& (Configure.getJinshankey() == null || Configure.getJinshankey().length() <= 0))
								{
									mSetBackUpLay.setVisibility(View.VISIBLE);
								}

								helplayout.setVisibility(View.GONE);
							}

							tempNum = -2;
							tempdate = null;
							setBabyInfo(babyInfo);
						}
					}
				});
			}
		}).start();
	}

	//参数为 暂存文件
	private boolean selector(TempPhotoInfo Info)
	{
		// Toggles a photo in mTempEditPhotos by identity and mirrors it in ischoose; returns true
		// when the photo was added and false when it was removed.
		boolean z=false;
		for (int i = 0; i < mTempEditPhotos.size(); i++)
		{
			if (mTempEditPhotos.get(i) == Info)// 在此之前已经选择此图片，再次选择则为除去此图片
			{
				Info.ischoose = false;
				mTempEditPhotos.remove(i);
				return z;
			}
		}
		Info.ischoose=true;
		mTempEditPhotos.add(Info);
		z=true;
		return z;
	}
	
	//清空从相册中选中的状态
	public void cleanAllSelect()
	{
		// Leaves edit mode, hides the menu and tool bar and empties the selection by removing
		// index 0 size times, clearing each photo's flag; mIsDeleMode is left as it is and is set
		// again by the next menu choice.
		mEditMode=false;
		meun.setVisibility(View.GONE);
		mToolsLay.setVisibility(View.GONE);
		int size = mTempEditPhotos.size();
		for (int i = 0; i < size; i++)
		{
			mTempEditPhotos.get(0).ischoose = false;
			mTempEditPhotos.remove(0);
		}
	}

	//删除图片
	protected boolean deletePhoto(TempPhotoInfo photoInfo)
	{
		// Rebuilds a PhotoInfo from the row's fields and deletes it from the current album in
		// PhotoDatabase; the database result is what the method returns.
		PhotoInfo mphotoinfo = new PhotoInfo();

		mphotoinfo.date = photoInfo.date;
		mphotoinfo.describle = photoInfo.describle;
		mphotoinfo.image = photoInfo.image;
		mphotoinfo.msId = photoInfo.msId;
		mphotoinfo.type = photoInfo.type;
		mphotoinfo.uploaded = photoInfo.uploaded;
		mphotoinfo.weatherId = photoInfo.weatherId;
		boolean result = PhotoDatabase.delete(mphotoinfo, Configure.getCurrentBabyAlbum());

		// 文件已不存在时同时从系统媒体库删除
		String imgUrl = photoInfo.image;
		if (imgUrl != null && imgUrl.trim().length() > 0)
		{
			File imgFile = new File(imgUrl);
			// Only when the file is already gone is the media store row whose DATA column equals
			// the path removed; a RuntimeException from that delete is ignored, so the database
			// result alone decides the return value.
			if (!imgFile.exists())// 文件不存在
			{
				String where = MediaStore.Images.Media.DATA + "=?";
				try
				{
					getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[] { imgUrl });
				}
				catch (RuntimeException e)
				{
					// the media store may refuse this delete (no row, or no access by _data)
				}
			}
		}

		return result;
	}
	
	//延时设置里程碑页面数据
	private void setMilestonePageDate() {
		// Runs 50 ms later, after the drawer-open callback has returned; photoInfos is read when
		// the runnable runs, not when it is posted.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				m_mileston.setphotos(photoInfos);
			}
		}, 50);
		
		
	}

	public void picSortByDate(TempPhotoInfo[] photos) 
	{
		// Sorts in place, newest first: the comparator returns -1 when the left date is later.
		// Photos with equal dates keep their order, since Arrays.sort on objects is stable.
		Arrays.sort(photos, new CompratorByLastModified());
	}
	
	public void picSortBymsId(TempPhotoInfo[] xfiles) 
	{
		// Sorts in place by msId, highest first.
		Arrays.sort(xfiles, new CompratorByphotomsId());
	}
	private class CompratorByLastModified implements Comparator<Object> 
	{
		@Override
		public int compare(Object lhs, Object rhs)
		{
			long date1 = ((TempPhotoInfo) lhs).date;
			long date2 = ((TempPhotoInfo) rhs).date;

			// Compares through a long difference and maps its sign to -1, 0 or 1, reversed so
			// later dates come first.
			long diff = date1 - date2;
			return diff > 0 ? -1 : diff == 0 ? 0 : 1;
		}
	}

	private class CompratorByphotomsId implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			int msId1=((TempPhotoInfo)lhs).msId;
			int msId2=((TempPhotoInfo) rhs).msId;
			int diff = msId1 - msId2;
			return diff > 0 ? -1 : diff == 0 ? 0 : 1;
		}
		
	}
	
	//PhotoInfo  TO  TempPhotoInfo数组
	private TempPhotoInfo[] ChangePhotoInfoToTempPhotoInfo(PhotoInfo[] photos)
	{
		// Returns null, not an empty array, when the input is null or empty or when no photo file
		// exists; classifyPhoto treats null as an empty album.
		TempPhotoInfo[] infos=null;
		if(photos!=null && photos.length>0)
		{
			List<TempPhotoInfo> mphotos=new ArrayList<TempPhotoInfo>();
			for(int i=0;i<photos.length;i++)
			{
				TempPhotoInfo mTempPhoto=new TempPhotoInfo();
				
				mTempPhoto.date=photos[i].date;
				mTempPhoto.describle=photos[i].describle;
				mTempPhoto.image=photos[i].image;
				mTempPhoto.msId=photos[i].msId;
				mTempPhoto.type=photos[i].type;
				mTempPhoto.uploaded=photos[i].uploaded;
				mTempPhoto.weatherId=photos[i].weatherId;
				mTempPhoto.sound=photos[i].sound;
				mTempPhoto.ischoose=false;
				// Photos whose file is gone are dropped here, so the list, search and photo
				// browser only see files on disk.
				if( new File(photos[i].image).exists())//只保留文件存在的照片
				{
					mphotos.add(mTempPhoto);
				}
			}
			if(mphotos.size()>0)
				infos= mphotos.toArray(new TempPhotoInfo[mphotos.size()]);
		}
		return infos;
	}
	
	//TempPhotoInfo[]   TO    PhotoInfo[]
	private PhotoInfo[] ChangeTempPhotoInfoToPhotoInfo(TempPhotoInfo[] photos)
	{
		// Reverse copy used to hand photos to the photo browser; every element is kept in order,
		// and null or empty input returns null.
		PhotoInfo[] infos=null;
		if(photos!=null&&photos.length>0)
		{
			ArrayList<PhotoInfo> mphotos=new ArrayList<PhotoInfo>();
			for(int i=0;i<photos.length;i++)
			{
				PhotoInfo mTempPhoto=new PhotoInfo();
				
				mTempPhoto.date=photos[i].date;
				mTempPhoto.describle=photos[i].describle;
				mTempPhoto.image=photos[i].image;
				mTempPhoto.msId=photos[i].msId;
				mTempPhoto.type=photos[i].type;
				mTempPhoto.uploaded=photos[i].uploaded;
				mTempPhoto.weatherId=photos[i].weatherId;
				mTempPhoto.sound=photos[i].sound;
				
				mphotos.add(mTempPhoto);
			}
			if(mphotos.size()>0)
				infos= mphotos.toArray(new PhotoInfo[mphotos.size()]);
		}
		return infos;
	}
	
	/**
	 * 获得照片路径列表
	 * 
	 * @return
	 */
	private ArrayList<String> getAlbumPhotos()
	{
		// Image paths of every displayed photo, handed to the picker through setForbidImgs when
		// importing; empty when photoInfos is null.
		ArrayList<String> photos = new ArrayList<String>();
		if (photoInfos != null)
		{
			for (int i = 0; i < photoInfos.length; i++)
			{
				photos.add(photoInfos[i].image);
			}
		}
		return photos;
	}

	/**
	 * Help-page button, present only when initialize added it; the click listener compares against
	 * it.
	 */
	private ImageButton helpBackMainpage;

    /**
	 * 照片查找
	 * 
	 * @param photoInfo
	 * @param str
	 * @return
	 */
	private ArrayList<TempPhotoInfo> patch(TempPhotoInfo[] photoInfo, String str)
	{

		// Searches in three passes and merges hits in pass order without duplicates: substring of
		// the description or linked milestone name, then a pinyin match from a character whose
		// pinyin begins with the query's first letter, then the query against the string of each
		// character's first pinyin letter. Pinyin passes compare against the lower-cased query; a
		// null or empty query returns an empty list.
		TempPhotoInfo mphotoInfo[] = photoInfo;
		ArrayList<TempPhotoInfo> tmp = new ArrayList<TempPhotoInfo>();
		if (str != null && str.length() > 0)
		{
			String name;
			int b1 = -1;
			int b2 = -1;
			// Pass one: plain substring search, so a query matches its exact characters in the
			// description or in the milestone name looked up by msId.
			for (TempPhotoInfo c : mphotoInfo)// 规则一：按照日记片段里的文字进行匹配
			{
				name = c.describle;
				b1 = name.indexOf(str);
				if (c.msId != -1)// 如果有关联里程碑名字，把里程碑名字也放到匹配名字中
				{
					MilestoneInfo info = Configure.getMilestoneInfo(c.msId);
					b2 = info.name.indexOf(str);
				}

				if (b1 >= 0 || b2 >= 0)
				{
					AddToList(tmp, c);
					b1 = -1;
					b2 = -1;
				}

			}
			// Pass two: the milestone name's full pinyin is searched for the query, and the
			// description is scanned for a character whose pinyin starts with the query's first
			// letter; the pinyin of the text from that character on must contain the query.
			for (TempPhotoInfo c : mphotoInfo)// 规则二：按拼音进行匹配
			{
				name = c.describle;
				if (c.msId != -1)// 如果有关联里程碑才执行
				{
					MilestoneInfo info = Configure.getMilestoneInfo(c.msId);
					String Letter = PinYinOrder.getPinYin(info.name);
					b2 = Letter.indexOf(str.toLowerCase());

				}
				for (int i = 0; i < name.length(); i++)
				{
					String firstLetter = PinYinOrder.getPinYin((String) name.subSequence(i, i + 1));
					if (firstLetter != null && firstLetter.trim().length() > 0)
					{
						if (firstLetter.substring(0, 1).equals(str.substring(0, 1).toLowerCase()))
						{
							firstLetter = PinYinOrder.getPinYin((String) name.subSequence(i, name.length()));
							b1 = firstLetter.indexOf(str.toLowerCase());
							if (b1 >= 0)
								break;
						}
					}
				}
				if (b1 >= 0 || b2 >= 0)
				{
					AddToList(tmp, c);
					b1 = -1;
					b2 = -1;
				}
			}
			// Pass three: an initials string is built from the first pinyin letter of each
			// character of the milestone name and of the description, and the query is looked for
			// in it.
			for (TempPhotoInfo c : mphotoInfo)// 规则三：按照拼音首字母进行匹配
			{
				name = "" + c.describle;//c.describle null 转化为 "null"
				String len = "";
				if (c.msId != -1)// 如果有关联里程碑才执行
				{
					MilestoneInfo info = Configure.getMilestoneInfo(c.msId);
					String mdst[] = new String[info.name.length()];
					for (int i = 0; i < info.name.length(); i++)
					{
						String firstLetter = PinYinOrder.getPinYin(info.name.substring(i, i + 1));
						if (firstLetter != null && firstLetter.trim().length() > 0)
							mdst[i] = firstLetter.substring(0, 1);

					}
					for (int j = 0; j < mdst.length; j++)
					{
						len += mdst[j];
					}
					len = len.trim();
					b2 = len.indexOf(str.toLowerCase());
					len = "";

				}
				if (name != null || name.trim().length() > 0)
				{
					String dst[] = new String[name.length()];
					for (int i = 0; i < name.length(); i++)
					{
						String firstLetter = PinYinOrder.getPinYin(name.substring(i, i + 1));
						if (firstLetter != null && firstLetter.trim().length() > 0)
							dst[i] = firstLetter.substring(0, 1);

					}
					for (int j = 0; j < dst.length; j++)
					{
						len += dst[j];
					}
					len = len.trim();
					b1 = len.indexOf(str.toLowerCase());
				}
				if (b1 >= 0 || b2 >= 0)
				{
					AddToList(tmp, c);
					b2 = -1;
					b1 = -1;
				}

			}
		}
		// Hits come back in pass order, but classifyPhoto re-sorts them by date before they are
		// shown.
		return tmp;
	}
	
	private static void AddToList(ArrayList<TempPhotoInfo> tmp, TempPhotoInfo photoinfo)
	{
		// Appends only when the same object is not already present; the linear scan keeps
		// first-come order.
		boolean IsAdded = false;
		for (int i = 0; i < tmp.size(); i++)
		{
			if (tmp.get(i) == photoinfo)// 已经添加
			{
				IsAdded = true;
				break;
			}
		}
		if (IsAdded == false)
		{
			tmp.add(photoinfo);
		}
	}
	
	// 隐藏键盘
	public void hideKeyboard() {
		// Posted so it runs after the current event; hides the soft keyboard for this page's
		// window token, whichever child holds focus.
		post(new Runnable() 
		{
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		});
	}
	
	//页面事件监听
	private OnClickListener mAlbumpagelistener =new OnClickListener() {
		
		// Last query text; it lives on the listener and is overwritten on each search tap.
		String mdesString=null;
		
		@Override
		public void onClick(View v) 
		{
			if (v == m_backbtn)// 返回主页
			{
				// Back leaves search mode so the next page built starts in normal view.
				hideKeyboard();
				FIND_MODE = false;
				BabyCamera.main.openMainPage();
			}else if(v==helprephoto)//引导页
			{
				TongJi.add_using_count("/日记本/初次导入引导页/立刻拍照按钮");
				BabyCamera.main.openCamera();	
			}else if (v == helpadd||v == addbtn)
			{				
				if(v==helpadd)
				{
					TongJi.add_using_count("/日记本/初次导入引导页/导入相片按钮");
				}
				if(v==addbtn)
				{
					TongJi.add_using_count("/日记本/导入(手机相册)");
					// Importing from the menu first ends any batch selection.
					cleanAllSelect();
				}
				meun.setVisibility(View.GONE);
				// Import opens the picker in mode 6 for up to 200 images with no minimum; chosen
				// paths come back through mImportOnchooseListener.
				PhotoPickerPage page = new PhotoPickerPage(getContext());
				page.setMode(6);
				page.setChooseMaxNumber(200);
				page.setChooseMinNumber(0);
				page.setForbidImgs(getAlbumPhotos());
				page.setOnChooseListener(mImportOnchooseListener);
				BabyCamera.main.popupPage(page);
				
				listadapter.notifyDataSetChanged();
					
			}else if (v == m_findbtn)
			{
				TongJi.add_using_count("/日记本/搜索");

				hideKeyboard();
				ArrayList<TempPhotoInfo> templist = new ArrayList<TempPhotoInfo>();
				mdesString = mfindedit.getText().toString();
				// An empty query restores the full album; a non-empty one replaces the rows with
				// the hits, or shows a toast and keeps the current list when nothing matches or
				// the album is empty.
				if (mdesString.length() != 0)
				{
					if (photoInfos != null && photoInfos.length > 0)
					{
						int resultindex = 0;
						templist = patch(photoInfos, mdesString);

						if (templist.size() != 0)
						{
							// Copies the hits into findresult, which classifyPhoto then sorts and
							// mclicklistener uses to locate taps.
							findresult = new TempPhotoInfo[templist.size()];
							for (int j = 0; j < templist.size(); j++)
							{
								findresult[resultindex] = templist.get(j);
								resultindex++;
							}
							if (findresult.length != 0)
							{
								FIND_MODE = true;
								classifyPhoto(findresult);
							}

						} else
						{
							Toast.makeText(getContext(), R.string.album_search_fail, Toast.LENGTH_SHORT).show();
						}
					} else
						Toast.makeText(getContext(), R.string.album_search_no_album, Toast.LENGTH_SHORT).show();
				} else
				{
					Toast.makeText(getContext(), R.string.album_search_no_txt, Toast.LENGTH_SHORT).show();
					FIND_MODE = false;
					classifyPhoto(photoInfos);
				}
			}else if (v == m_manger)// 管理菜单
			{
				hideKeyboard();
				meun.setVisibility(View.VISIBLE);				
			} else if (v==mEditbtn)
			{
				//删除
				if(mIsDeleMode)			
				{
					// Delete mode: with a selection, the confirm dialog shows the count, using the
					// singular text for one photo; with none, only a toast.
					if (mTempEditPhotos.size() > 0)
					{
						mDeletelay.setVisibility(View.VISIBLE);
						if (mTempEditPhotos.size() == 1)
						{
							mTxtLeft.setText(R.string.album_sure_delete_1);
						} else
						{
							mTxtLeft.setText(R.string.album_sure_delete);
						}
						mTxtSelete.setText("" + mTempEditPhotos.size());
					} else 
					{
						Toast.makeText(getContext(), R.string.album_delete_no_sletect, Toast.LENGTH_SHORT).show();
					}
				}
				else //改日期
				{
					if(mTempEditPhotos.size()>0)
					{
						// Re-date mode: the picker opens on today's date.
						final Calendar calendar = Calendar.getInstance();
						DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
							{
								int size=mTempEditPhotos.size();
								PhotoInfo mphotoinfo=new PhotoInfo();
								Calendar calendar=Calendar.getInstance();
								// Calendar.getInstance starts at the current time and set(year,
								// month, day) keeps that time of day, so confirming at 14:05
								// stamps every selected photo with the chosen day at 14:05.
								calendar.set(year, monthOfYear, dayOfMonth);
								for(int i=0;i<size;i++)
								{
									mTempEditPhotos.get(i).date=calendar.getTimeInMillis();
									
									// One PhotoInfo is refilled and written per photo; the
									// in-memory date changes too.
									mphotoinfo.date	= mTempEditPhotos.get(i).date ;	
									mphotoinfo.describle=mTempEditPhotos.get(i).describle;	
									mphotoinfo.image=mTempEditPhotos.get(i).image ;				
									mphotoinfo.msId= mTempEditPhotos.get(i).msId;
									mphotoinfo.type= mTempEditPhotos.get(i).type;	
									mphotoinfo.uploaded= mTempEditPhotos.get(i).uploaded;		
									mphotoinfo.weatherId=mTempEditPhotos.get(i).weatherId;
									PhotoDatabase.update(mphotoinfo, Configure.getCurrentBabyAlbum());
								}
								// The selection is emptied and the page rebuilt from the database,
								// so the new dates regroup the rows.
								for(int i=0;i<size;i++)
								{
									mTempEditPhotos.remove(0);
								}
								mEditMode=false;
								
								mToolsLay.setVisibility(View.GONE);
								BabyInfo currentbaby = Configure.getCurrentBabyInfo();
								setBabyInfo(currentbaby);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						datePicker.show();
						//通过反射找到月份选择器，把它的宽度放大为原来的1.2倍
						View monthV = null;
						// Reflection finds the DatePicker held by the dialog, then the second
						// NumberPicker field declared in that picker, treated here as the month
						// spinner. The lookup depends on the types and declaration order of
						// private fields; if nothing matches, monthV stays null and the dialog is
						// left as it is.
						Field[] f = DatePickerDialog.class.getDeclaredFields();
						for (Field field : f) 
							{
							    field.setAccessible(true); //打开权限
							    if (field.getType().getSimpleName().equals("DatePicker")) 
							   	{
								   	try
								   	{
								   		DatePicker datalay = (DatePicker) field.get(datePicker);
										Field[] fs = datalay.getClass().getDeclaredFields();
											int count = 0;
										    for (Field field2 : fs)
										    {
										    	field2.setAccessible(true);
										    	if (field2.getType().getSimpleName().equals("NumberPicker"))
										    	{
										    		count++;
										    		if (count == 2)
										    		{
										    			try
										    			{
										    				monthV = (View) field2.get(datalay);
															break;
										    			}catch(Exception e)
										    			{
										    				Log.e("anson3", e.getMessage());
										    				break;
										    				}
													}
												}
										    	
										    }
										} catch (Exception e) {						
										 Log.e("", e.getMessage());
										}
										
									}
								}
						    if(monthV!=null)
							{
							  	// measure(0, 0) measures with UNSPECIFIED specs to get the natural
							  	// width; the layout width is then set to 1.2 times that.
							  	monthV.measure(0, 0);
							  	monthV.getLayoutParams().width = (int)(monthV.getMeasuredWidth()*1.2F);
							}
						
					}else
					{
						Toast.makeText(getContext(), R.string.album_define_no_sletect, Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			else if(v==mCancalbtn)//退出编辑模式
			{
				// Ends edit mode; notifyDataSetChanged redraws the rows so selection marks
				// disappear.
				cleanAllSelect();
				listadapter.notifyDataSetChanged();
			}
			else if (v == deletePhotos)
			{
				TongJi.add_using_count("/日记本/批量删除");
				cleanAllSelect();
				listadapter.notifyDataSetChanged();
				// Both batch entries clear any old selection, pick the action through mIsDeleMode,
				// show the tool bar and reset its count.
				mIsDeleMode = true;
				mEditMode = true;
				meun.setVisibility(View.GONE);
				mActionText.setText(R.string.album_batch_delete);
				mTxtPickInfo.setText("" + mTempEditPhotos.size());
				mToolsLay.setVisibility(View.VISIBLE);
			}else if (v == editphotos)
			{
				TongJi.add_using_count("/日记本/批量改日期");
				cleanAllSelect();
				listadapter.notifyDataSetChanged();
				mIsDeleMode = false;
				mEditMode = true;
				meun.setVisibility(View.GONE);
				mActionText.setText(R.string.album_batch_date);
				mTxtPickInfo.setText("" + mTempEditPhotos.size());
				mToolsLay.setVisibility(View.VISIBLE);
				
			}else if (v == cancalmeun)
			{
				meun.setVisibility(View.GONE);
			}else if (v==mDeleteOk) //delete photo
			{
				
				// Deletes run on a worker thread behind a progress dialog; the UI refresh is
				// posted to the main thread.
				mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.albumpage_delete_tips) );
				new Thread(new Runnable() {
					public void run() {
						// Deletes every selected photo, then empties the selection by removing
						// index 0 size times.
						int size = mTempEditPhotos.size();
						for (int i = 0; i < size; i++) {
							deletePhoto(mTempEditPhotos.get(i));
						}
						for (int i = 0; i < size; i++) {
							mTempEditPhotos.remove(0);
						}
						
						Handler handler = new Handler(Looper.getMainLooper()); //获取主UI线程
						handler.post(new Runnable() {
							public void run() {
								mEditMode = false;
								mToolsLay.setVisibility(View.GONE);
								mDeletelay.setVisibility(View.GONE);
								BabyInfo currentbaby = Configure.getCurrentBabyInfo();
								setBabyInfo(currentbaby);
								// Runs after setBabyInfo has rebuilt the list from the database.
								ImageStore.clearCache();	//清理那些偌大的缓存图片
							}
						});
						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				}).start();
				
			}else if (v == mDeleteCancel)
			{
				mDeletelay.setVisibility(View.GONE);
			}
			else if(v==mSettingBtn)
			{
				BabyCamera.main.openBabyInfoPage(true);
			}else if (v == helpBackMainpage){
				BabyCamera.main.openMainPage();
			}
		}
	};
	
	//启动相册选项
	private PhotoPickerPage.OnChooseImageListener mImportOnchooseListener = new PhotoPickerPage.OnChooseImageListener()
	{
		public void onChoose(String[] imgs)
		{
			// Closes the picker page before importing; a null or empty choice imports nothing.
			BabyCamera.main.popPopupPage();
			if (imgs != null && imgs.length > 0)
			{
				importImages(imgs);
			}
		}
	};
	
	//ListView Item点击事件监听
	private OnClickListener mclicklistener=new OnClickListener() {
		// Kept between taps; set to the last index whose image path equals the tapped photo's.
		int selected;
		@Override
		public void onClick(View v) {

			hideKeyboard();
			if (mEditMode) { //进入编辑模式
				// Views with id 21 are ignored in edit mode; other views are taken to be the photo
				// ImageView inside a FrameLayout whose fourth child is the selection mark.
				if(v.getId()!=21){ //跳过id为21的视图
					ImageView img=(ImageView)v;
					FrameLayout parent=(FrameLayout) img.getParent();
					ImageView choose=(ImageView) parent.getChildAt(3); //在编辑模式下，停留在第4个
					if(v.getTag()!=null){
						TempPhotoInfo info=(TempPhotoInfo)v.getTag();
						// selector returns true when the photo was just added; the mark and the
						// tool bar count follow that result.
						Boolean IsSelected=selector(info);
						if(IsSelected){ //这是选中，将其放入数组，始终指向同一个对象
							mTxtPickInfo.setText(""+mTempEditPhotos.size());
							choose.setVisibility(View.VISIBLE);
						}
						else { //反选中
							mTxtPickInfo.setText(""+mTempEditPhotos.size());
							choose.setVisibility(View.GONE);
						}
					}
				}
			} else if (FIND_MODE)// 查找模式
			{
				if (v.getTag() != null) {

					TempPhotoInfo info = (TempPhotoInfo) v.getTag();
					// Search view: the browser receives findresult converted, so the index is
					// taken in findresult, already sorted by classifyPhoto; FIND_MODE is cleared
					// before opening.
					for (int i = 0; i < findresult.length; i++) {
						if (findresult[i].image.equals(info.image)) {
							selected = i;
						}
					}
					FIND_MODE = false;
					//show照片浏览页面（new PhotoPage）
					PhotoInfo[] mfindresult = ChangeTempPhotoInfoToPhotoInfo(findresult);  //TempPhotoInfo[]   TO    PhotoInfo[]
					BabyCamera.main.openPhotoBrowser(mfindresult, selected);
				}
			}else
			{
				if (v.getTag() != null) {
					TempPhotoInfo info = (TempPhotoInfo) v.getTag();
					// Normal view: the same path lookup over photoInfos.
					for (int i = 0; i < photoInfos.length; i++) {
						if (photoInfos[i].image.equals(info.image)) {
							selected = i;
						}
					}
					PhotoInfo[] mfindresult =ChangeTempPhotoInfoToPhotoInfo(photoInfos);
					
					BabyCamera.main.openPhotoBrowser(mfindresult, selected);
				}
			}
		}
	};
	
	//相册列表适配器
	private class ListViewAdapter extends BaseAdapter
	{
		/**
		 * Adapter over the flat row list; each row's mode is its view type, so the ListView
		 * recycles an IconItem only into a row of the same mode.
		 */
		private Context m_context;
		private ArrayList<ItemInfo> m_inteminfos;
		public ImageLoader imageLoader;

		public ListViewAdapter(Context context, ArrayList<ItemInfo> inteminfos, ImageLoader imageLoader)
		{
			m_context = context;
			m_inteminfos = inteminfos;
			this.imageLoader = imageLoader;
		}

		/**
		 * Clears the shared list in place, so inteminfos is emptied too.
		 */
		public void clear()
		{
			m_inteminfos.clear();
			notifyDataSetChanged();
		}

		public void setItemArray(ArrayList<ItemInfo> inteminfos)
		{
			m_inteminfos = inteminfos;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return m_inteminfos.size();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Modes 1 to 5 are used, inside the 0 to 6 range that a view type count of 7 allows.
			return m_inteminfos.get(position).mode;
		}

		@Override
		public int getViewTypeCount()
		{
			return 7;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			IconItem item;
			// A new IconItem gets the click listener and its mode once; recycled views keep both,
			// which holds because recycling only matches rows of the same view type.
			if (convertView == null)
			{
				convertView = new IconItem(m_context, imageLoader);
				item = (IconItem) convertView;
				item.setIconClickListener(mclicklistener);
				item.setMode(m_inteminfos.get(position));
				convertView.setTag(item);
			}else
			{
				item = (IconItem) convertView.getTag();
			}
			// Every call, new or recycled, loads this row's data.
			item.update(m_inteminfos.get(position));
			return convertView;
		}
	}
	
	//备份提示控件
	private class BackUpSetView extends RelativeLayout
    {
    	/**
    	 * Backup banner: the settings button hides it and opens the settings activity; the
    	 * underlined text clears the album_backup_tips flag so setBabyInfo stops showing it, then
    	 * hides it.
    	 */
    	private TextView mNoMoreTips;
		private ImageButton mSettingBtn;
    	View.OnClickListener mClickListener=new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if(v==mSettingBtn) //云备份设置
    			{
    				setVisibility(View.GONE);
    				BabyCamera.main.openSettingActivity();
    			}else if(v==mNoMoreTips)// 不再提示
    			{
    				Configure.clearHelpFlag("album_backup_tips");
    				setVisibility(View.GONE);
    			}			
    		}
    	};
		
    	public BackUpSetView(Context context)
    	{
    		super(context);
    		initialize(context);
    	}
    	
    	private void initialize(Context context)
    	{
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout containLay=new RelativeLayout(context);
            addView(containLay,params);
            containLay.setBackgroundResource(R.drawable.albumpage_toolpage_bg);
            {
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params5.addRule(RelativeLayout.CENTER_VERTICAL);
				params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params5.rightMargin = Utils.getRealPixel(20);
				RelativeLayout mSettingLay = new RelativeLayout(getContext());
				// Ids 1 to 3 are referenced by the LEFT_OF and BELOW rules of siblings inside
				// containLay.
				mSettingLay.setId(1);
				containLay.addView(mSettingLay, params5);
				{
					RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params6.addRule(RelativeLayout.CENTER_IN_PARENT);
					params6.topMargin=Utils.getRealPixel(-5);
					mSettingBtn = new ImageButton(getContext());
					mSettingBtn.setButtonImage(R.drawable.albumpage_mgr_actionbtn_out, R.drawable.albumpage_mgr_actionbtn_over);
					mSettingLay.addView(mSettingBtn, params6);
					mSettingBtn.setOnClickListener(mClickListener);
				}
				{
					RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params7.addRule(RelativeLayout.CENTER_IN_PARENT);
					TextView mSettingText = new TextView(getContext());
					mSettingText.setText(R.string.menu_text_setting);
					mSettingText.setTextColor(0xffffffff);
					mSettingLay.addView(mSettingText, params7);
				}
			}
			{
				RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params8.addRule(RelativeLayout.LEFT_OF, 1);
				params8.leftMargin=Utils.getRealPixel(10);
				params8.rightMargin=Utils.getRealPixel(15);
				TextView mTipText = new TextView(getContext());
				mTipText.setTextColor(0xff7e4710);
				mTipText.setTextSize(16);
				mTipText.setText(R.string.albumpage_setbackup_tip);
				mTipText.setId(2);
				containLay.addView(mTipText, params8);
			}
			{
				RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params8.addRule(RelativeLayout.BELOW, 2);
				params8.leftMargin=Utils.getRealPixel(10);
				params8.rightMargin=Utils.getRealPixel(20);
				mNoMoreTips=new TextView(getContext());
				mNoMoreTips.setTextColor(0xffcd0000);
				mNoMoreTips.setTextSize(16);
				mNoMoreTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				mNoMoreTips.setText(R.string.albumpage_setbackup_nomore);
				mNoMoreTips.setOnClickListener(mClickListener);
				containLay.addView(mNoMoreTips,params8);
				mNoMoreTips.setId(3);
			}
			{
				RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params8.addRule(RelativeLayout.BELOW, 3);
				TextView help=new TextView(context);
				containLay.addView(help,params8);
			}
    	}
    	
    }

	@Override
	public boolean onBack() 
	{
		// Closes one layer per press in a fixed order: drawer, menu, delete dialog, then tool bar
		// with its selection, returning true after closing one. With nothing open it leaves search
		// mode and returns false.
		if (mdrawer.isOpened())
		{
			mdrawer.animateClose();
			return true;
		}
		if (meun.getVisibility() == View.VISIBLE) 
		{
			mEditMode=false;
			meun.setVisibility(View.GONE);
			return true;
		}
		if(mDeletelay.getVisibility()==View.VISIBLE){
			mDeletelay.setVisibility(View.GONE);
			return true;
		}
		if(mToolsLay.getVisibility()==View.VISIBLE)
		{
			cleanAllSelect();
			listadapter.notifyDataSetChanged();
			return true;
		}
		FIND_MODE =false;
		return false;
	}

	/**
	 * This and the remaining lifecycle hooks do nothing and return false.
	 */
	@Override
	public boolean onStop() 
	{
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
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
	public void onClose()
	{
		// Clears image caches, stops the loader's thread pool with shutdownNow and releases
		// make_cache_pic; imageLoader must be non-null here.
		imageLoader.clearCache();
		MemoryCache.clear();
		imageLoader.executorService.shutdownNow();
		make_cache_pic.release();
		System.gc();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) 
	{
		PLog.out("debug", "activity back" + requestCode + "---" + resultCode);
		// Request code 5 carries picked images in the images extra and feeds them to importImages;
		// any result for code 5 is reported as handled, other codes return false.
		if (requestCode == 5)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Bundle bundle = data.getExtras();
				if (bundle.containsKey("images"))
				{
					String[] imgs = bundle.getStringArray("images");
					if (imgs != null && imgs.length > 0)
					{
						importImages(imgs);
					}
				}
			}
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * Key events are not handled by this page.
	 */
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
	
}
