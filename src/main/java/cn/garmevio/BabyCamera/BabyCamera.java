/*
 * Hosts the whole app inside one Activity that swaps full-screen page views into a single
 * container, with a second overlay container on top holding a stack of popup pages. onCreate
 * classifies how the app was started (queryStartBy), loads configuration and picks the first page.
 * Later navigation goes through the open* and on*Complete methods: they call setActivePage and
 * save each page's arguments in PageStack, so backToLastPage and restorePage can rebuild a page
 * when the user goes back. Lifecycle, back and activity-result events go first to whichever page
 * is on top (mTopPage). The static field main points at the live instance and is how other code
 * reaches it. Background work fetches a weather id, posts a push token and, after Home is pressed,
 * turns backup-service progress into a status-bar notification.
 */
package cn.garmevio.BabyCamera;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ADfeixue.SharePageForFeixue;
import cn.garmevio.BabyPushService.PushService;
import cn.garmevio.BackUp.BackUP;
import cn.garmevio.BackgroundUpdate.BackgroundUpdate;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.Business.ActPage;
import cn.garmevio.Business.BootScreenInfo;
import cn.garmevio.DecorateUpdate.DecorateUpdate;
import cn.garmevio.FrameUpdate.FrameUpdate;
import cn.garmevio.GifUpdate.GifUpdate;
import cn.garmevio.MilestoneSync.MilestoneSync;
import cn.garmevio.PageAbout.AboutActivity;
import cn.garmevio.PageAdjustPos.AdjustPosPage;
import cn.garmevio.PageAlbum.AlbumPageFlipper;
import cn.garmevio.PageBabyInfo.BabyInfoPage;
import cn.garmevio.PageBeautify.BeautifyPage;
import cn.garmevio.PageChooseImage.ChooseImagePage;
import cn.garmevio.PageGif.GifEditorPage;
import cn.garmevio.PageGif.GifFrameMgr;
import cn.garmevio.PageGif.GifSelectPage;
import cn.garmevio.PageGif.YuvFile;
import cn.garmevio.PageIntro.IntroPage;
import cn.garmevio.PageMain.MainPage;
import cn.garmevio.PageMaterialMgr.MaterialPage;
import cn.garmevio.PagePhotos.EditPage;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PagePrinter.ImageShow;
import cn.garmevio.PagePrinter.JsonUtils;
import cn.garmevio.PagePrinter.PrintPage;
import cn.garmevio.PagePrinter.PrinterNetCore;
import cn.garmevio.PagePuzzles.PuzzlesPage;
import cn.garmevio.PageRemindList.PageRemindList;
import cn.garmevio.PageSetting.SettingActivity;
import cn.garmevio.PageShare.ShareCore;
import cn.garmevio.PageShare.SharePage;
import cn.garmevio.PageWelcome.WelcomePage;
import cn.garmevio.PhotoPicker.ImageStore;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PickImages.PickImagePage;
import cn.garmevio.TemplateUpdate.HaiBaoUpdate;
import cn.garmevio.ad1.AD1Page;
import cn.garmevio.ad2.AD2Page;
import cn.garmevio.camera2.PatchTools;
import cn.garmevio.camera3.CameraHolderPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Only one instance is meant to be live: onCreate finishes any earlier instance still held in main
 * before taking its place. All page views are plain Views that also implement IPage, and every
 * open/complete method below assumes setActivePage returned the page type matching the id it was
 * given.
 */
public class BabyCamera extends Activity
{
	//通过广播（状态栏通知）进入的关闭金山云备份notic
	private NotificationManager mJinshanNotificationManager = null;
	//私有属性Notification对象
    private Notification mJinshanNotification = null;
    //私有属性Intent对象
    private Intent mJinshanIntent = null;
  //声明PendingIntent对象
    private PendingIntent mJinshanPendingIntent = null;
	/**
	 * Set by the home watcher together with mHomePressedTime; onStart clears it and sends a
	 * liveness stat once the app has been away for at least 14400000 ms, which is four hours.
	 */
	private boolean mHomePressed;
	private long mHomePressedTime;
	/**
	 * Created and started at the end of onCreate, and only when external storage is mounted;
	 * stopped in onDestroy.
	 */
	private HomeWatcher mHomeWatcher;
	/**
	 * Created by JinshanCloudNotic on the first Home press while the backup service runs; stopped
	 * in onDestroy.
	 */
	private JinShanProgressWatcher mJinShanwatcher;
	
	/**
	 * Menu item ids used by onCreateOptionsMenu and onOptionsItemSelected; the values only need to
	 * differ from each other.
	 */
	protected final int MENU_SETTING = 1;
	protected final int MENU_EXIT = 2;
	protected final int MENU_INVITE = 3;
	protected final int MENU_ABOUT= 4;
	/**
	 * Request code for choiceImage's startActivityForResult; onActivityResult matches it when the
	 * top page has not handled the result.
	 */
	protected final int RESULT_FOR_PICKIMG = 12;	

	/**
	 * Values of mStartBy. queryStartBy sets them from the launch intent, onCreate's switch picks
	 * the first page from them, and several later methods branch on STARTBY_ACT.
	 */
	public static final int STARTBY_USER = 0;
	public static final int STARTBY_CAMERA = 1;
	public static final int STARTBY_SHARE = 3;
	public static final int STARTBY_WX = 6;
	public static final int STARTBY_ACT = 7;
	public static final int STARTBY_UCPRINT = 8;
	
	public static final int STARTBY_PUSHSERVICE = 9;
	
	public static final int STARTBY_PRINTWX = 10;
	// 金山云通知
	public static final int STARTBY_JINSHANNOTIC = 11;
	
	/**
	 * Page ids passed to setActivePage and used as PageStack keys. Every id except PAGE_WELCOME
	 * and PAGE_BABYINFO is pushed onto the page stack when opened, so those two are never returned
	 * to by the back key.
	 */
	public static final int PAGE_CAMERA = 0;
	public static final int PAGE_BEAUTIFY = 1;
	public static final int PAGE_SHARE = 2;
	public static final int PAGE_GALLERY = 3;
	public static final int PAGE_MAIN = 5;
	public static final int PAGE_SETTING = 6;
	public static final int PAGE_MICROSCENE = 7;
	public static final int PAGE_WELCOME = 8;
	public static final int PAGE_PHOTOBROWSER = 9;
	public static final int PAGE_PHOTOALBUM = 10;
	public static final int PAGE_BABYINFO = 11;
	public static final int PAGE_GIF_SELECT = 12;
	public static final int PAGE_GIF_EDITOR = 13;
	public static final int PAGE_PICK_IMAGE = 14;
	public static final int PAGE_PUZZLES = 15;
	public static final int PAGE_SELECTPIC = 16;
	public static final int PAGE_SELECTPICLIST = 17;
	public static final int PAGE_REMINDLIST = 18;
	public static final int PAGE_ADJUSTPOS = 19;
	public static final int PAGE_CHOOSEIMAGE = 20;
	public static final int PAGE_EDIT = 21;
	public static final int PAGE_MATERIALMGR = 22;
	public static final int PAGE_INTRO = 23;
	public static final int PAGE_BUSINESS = 24;
	public static final int PAGE_PRINT = 25;
	public static final int PAGE_SHARE_AD = 26;
	public static final int PAGE_ADPAGE1 = 27;
	public static final int PAGE_ADPAGE2 = 28;

	/**
	 * Current instance, set in onCreate. onDestroy clears it only while it still points at the
	 * instance being destroyed, so a newer instance set during a relaunch is kept.
	 */
	public static BabyCamera main = null;
	
	protected int mStartBy;

	/**
	 * Start mode in effect before a notification tap switched mStartBy to STARTBY_JINSHANNOTIC;
	 * onResume restores it.
	 */
	protected int mLastStartBy;

	/**
	 * Camera and layout modes of the last capture, set by onTakePicture and onPuzzlesComplete and
	 * read by other pages through getCameraMode and getLayoutMode.
	 */
	protected int mCameraMode = 0;
	protected int mLayoutMode = 0;
	/**
	 * -1 until the first setActivePage. mLastPage takes the previous value on every setActivePage
	 * call, including calls that do not change the page.
	 */
	protected int mCurrentPage = -1;
	private int mLastPage = -1;
	/**
	 * -1 means no ms id. openCamera(int) sets it, opening PAGE_MAIN resets it, and
	 * onPuzzlesComplete copies it into each saved puzzle photo.
	 */
	protected int mCurrentMsId = -1;
	/**
	 * EXTRA_OUTPUT target taken from an image-capture intent. When it is null, setResultForCamera
	 * returns a downscaled bitmap in the result's "data" extra instead of writing a file.
	 */
	protected Uri mSaveUri = null;
	/**
	 * Starts at 1 and is overwritten by the downloadWeatherInfo thread when the reply matches one
	 * of its known strings; saved puzzle photos copy it.
	 */
	protected int mCurrentWeatherId = 1;

	/**
	 * mMainContainer holds mContainer and then mPopupPageContainer. The popup container is added
	 * second, so it draws over the normal page.
	 */
	protected RelativeLayout mMainContainer;
	protected RelativeLayout mContainer;
	protected RelativeLayout mPopupPageContainer;
	/**
	 * mPage is the normal page in mContainer and mPopupPage is the newest popup. mTopPage equals
	 * mPopupPage while any popup is open and mPage otherwise; it receives lifecycle, back and
	 * activity-result calls.
	 */
	protected IPage mPage;
	protected IPage mTopPage;
	protected IPage mPopupPage;
	protected EffectInfo mEffectInfo;
	protected static int makePhotoMode;
	
	/**
	 * Double-back-to-exit flag. confirmExit sets it on the first press and mResetExitFlagRunnable
	 * clears it 5000 ms later.
	 */
	protected boolean mPressedExit;
	/**
	 * Nested "bundle" extra from a "startBy"="wx" launch; setResultForWX needs it to send a
	 * picture back.
	 */
	protected Bundle mWxBundle;

	/**
	 * Popups in the order they were opened; the last element is the top one.
	 */
	protected ArrayList<IPage> mPopupPageStack = new ArrayList<IPage>();
	/**
	 * Set by exit; when true, onDestroy kills the process after the activity is torn down.
	 */
	protected boolean sBoolKill;
	
	/**
	 * Goods id passed to the print pages. It starts at "2" and is replaced by a print deep link's
	 * goods_id query parameter or a push command's goods_id argument.
	 */
	protected String mGoodsID = "2";
	// 最大页数
	protected int MAX_PHOTO_SIZE = 0;

	// 其他应用分享回来订单号
	protected String mPrintOrderNo = "";
	// 其他应用分享回来订单key
	protected String mPrintOrderKey = "";
	// 是否直接进入打印页的抽奖页
	protected boolean mPrintShowResult = false;
	
	public int getStartBy()
	{
		return mStartBy;
	}
	
	public int getCurrentPage()
	{
		return mCurrentPage;
	}
	
	/**
	 * Posted 5000 ms after the first back press so that a second press has to come within that
	 * window to exit.
	 */
	private Runnable mResetExitFlagRunnable = new Runnable() {
		@Override
		public void run()
		{
			mPressedExit = false;
		}
	};
	
	/**
	 * Classifies the launch intent into mStartBy, with the action checked before the extras.
	 * Returns true when a known action or a "startBy"="wx" extra matched, and false after falling
	 * back to STARTBY_USER. onCreate and onNewIntent both call it, so a later intent can change
	 * the mode of a running instance.
	 */
	public boolean queryStartBy(Intent intent)
	{
		Bundle b = intent.getExtras();
		
		String action = intent.getAction();
		if (action != null)
		{
	        if(action.equals(Intent.ACTION_SEND))
	        {
				mStartBy = STARTBY_SHARE;
				return true;
	        }
	        else if(action.equals(MediaStore.ACTION_IMAGE_CAPTURE))
	        {
	            Bundle myExtras = intent.getExtras();
	            if (myExtras != null) {

	                for (String key : myExtras.keySet()) {
	                    PLog.out("key:" + key);
	                }
	                mSaveUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
	            } 
	        	mStartBy = STARTBY_CAMERA;
	            return true;
	        }
	        else if(Intent.ACTION_VIEW.equals(action))
	        {
	    		// A VIEW launch returns true even for an unrecognised Uri, which is then treated
	    		// as a user start. String.equals is case-sensitive, so both spellings of the
	    		// scheme are listed.
	    		Uri uri = intent.getData();
	    		if (uri != null && (uri.getScheme().equals("pocoprintbaby") || uri.getScheme().equals("pocoprintBaby"))) {
	    			mStartBy = STARTBY_UCPRINT;
	    		} else {
	    			mStartBy = STARTBY_USER;
	    		}
	        	return true;
	        }
	        else if (action.equals("cn.garmevio.babyPushService")) 
			{
	        	PLog.out("debug","启动方式——推送打开");
				mStartBy = STARTBY_PUSHSERVICE;
				return true;
			}
	        else if(action.equals("pocoprint.sendwx"))
	        {
	        	PLog.out("debug","冲印微信分享");
	            Bundle myExtras = intent.getExtras();
	            if (myExtras != null) 
	            {
                    mPrintOrderNo = myExtras.getString("order_no");
                    mPrintOrderKey = myExtras.getString("order_key");
                    if(myExtras.getString("wx_result").equals("succeed"))
                    {
                    	mPrintShowResult = true;
                    }
                    else
                    {
                    	mPrintShowResult = false;
                    }
                    mStartBy = STARTBY_PRINTWX;
                    
                    return true;
	            }           
	        } 
	        else if (action.equals("cn.garmevio.jinshanNotic")) 
	        {
	            mLastStartBy = mStartBy;
	        	mStartBy = STARTBY_JINSHANNOTIC;
	        	return true;
	        }
		}
		
		// Fallback for intents with no recognised action: a "startBy" extra equal to "wx" marks a
		// start from WeChat and keeps its nested bundle.
		if (b != null)
		{//由微信跳转过来 

			String startBy = b.getString("startBy");
			if(startBy != null && startBy.equals("wx"))
			{
				mWxBundle = b.getBundle("bundle");
				mStartBy = STARTBY_WX;
				PLog.out("startBy wx");
				return true;
			}
		}
		
		mStartBy = STARTBY_USER;
		return false;
	}
	
	/**
	 * Start-up order matters. The previous instance is finished before main is reassigned,
	 * configuration is read before any page or Configure call needs it, and the storage check
	 * decides whether everything after the layout setup runs at all.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PLog.out2("debug","onCreate");
		
		Intent intent = getIntent();
		
		sBoolKill = false;
		//在加载主页面之前先退出前一个主页面
		if(main != null && main != this)
		{
			BabyCamera.this.exit(false);
		}
		
		main = this;
		
		queryStartBy(intent);
		
		// Empties the cache folders before any page starts writing temporary files into them.
		deleteCacheFile();
		
		Utils.init(this);
		
		// A failed config read is only logged, and start-up carries on with whatever Configure
		// holds.
		try 
		{
			Configure.readConfig(this);
		} 
		catch (Exception e1) 
		{
			PLog.out("读配置文件失败");
		}
		
		ActConfigure.readConfig();		
		
		boolean NOSDcard = false;
		String state = Environment.getExternalStorageState();
		// Without mounted external storage, a dialog whose OK button exits and kills the process
		// is shown. NOSDcard then forces the welcome page and skips the start-mode switch, home
		// watcher, push and weather setup below.
		if (!Environment.MEDIA_MOUNTED.equals(state))
		{
			AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setTitle(R.string.dialog_tips_title);
			dlg.setMessage(this.getResources().getString(R.string.activity_sdcard_nofind));
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(R.string.dialog_button_ok),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit(true);
					}

				});
			dlg.show();
			NOSDcard = true;
		}
		else if(Utils.getSdcardAvaiableSize()< 1024*1024*10)
			Utils.msgBox(this, this.getResources().getString(R.string.activity_sdcard_space_less));
		
		TongJi.init_TongJi(this);
		
		//统计 状态
		Handler mHandler_Tongji = new Handler();
		mHandler_Tongji.postDelayed(new Runnable() {
			@Override
			public void run() {
				TongJi.iamlive();
				PocoWI.sendTj(ActConfigure.getAliveTjUrl());
				TongJi.send_TongJi();
				FrameUpdate.getInstance().bgUpdate();
				DecorateUpdate.getInstance().bgUpdate();
				HaiBaoUpdate.getInstance().bgUpdate();
				BackgroundUpdate.readTinyXml();
				GifUpdate.readTinyXml();
				PatchTools.initPatchParams();
				MilestoneSync.startSync();
				SharePage.getTopics(BabyCamera.this);
			}
		}, 1000);
		
		// Builds the two stacked full-screen layers used by setActivePage and popupPage; the popup
		// layer is added last so it sits on top.
		mMainContainer = new RelativeLayout(this);
		setContentView(mMainContainer);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mContainer = new RelativeLayout(this);
		mMainContainer.addView(mContainer, params);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mPopupPageContainer = new RelativeLayout(this);
		mMainContainer.addView(mPopupPageContainer, params2);
		
		// The debug label is added after both containers, so it stays visible over pages and
		// popups.
		if(Configure.getDebugMode() == true)
		{
			TextView tx = new TextView(this);
			tx.setTextColor(0xffff0000);
			tx.setText("调试模式");
			mMainContainer.addView(tx);
		}
		
		if(NOSDcard == true)
		{
			setActivePage(PAGE_WELCOME);
		}
		else
		{
			// Start modes with no case here, such as share, ACT or the notification mode, open no
			// page during onCreate.
			switch(mStartBy)
			{
				// 作为相机被调用时启动
				case STARTBY_CAMERA: 
				{ 
					openCamera();
					BackUP.onCreate(this);
				}
				break;
				//打开记录 或者 欢迎页->相册页
				case STARTBY_USER:
				case STARTBY_WX: 
				{
					boolean show_welcome = true;

					BabyInfo info = Configure.getCurrentBabyInfo();
					if(info != null)
					{
						PhotoInfo[] photos = PhotoDatabase.getPhotos(info.album);
						if(photos != null && photos.length > 0)
						{
							show_welcome = true;
						}
					}
					
					// 设置了启动时自动打开相机
					if(Configure.getConfigInfo().boolAutoOpenCamera == true)
					{
						PageStack.pushToPageStack(PAGE_MAIN);
						setActivePage(PAGE_CAMERA);
						BackUP.onCreate(this);
					}
					else
					{
						// First run shows the intro images and then enters the main page;
						// Chinese-language devices get one more intro image.
						if(Configure.isFirstRun() == true)
						{
							if(Utils.isChinseLan() == true){
								openIntroPage(new int[]{R.drawable.main_intro_1,R.drawable.main_intro_2}, new Runnable() {		
									@Override
									public void run() {
										enterMainPage();
									}
								});
							}
							else{
								openIntroPage(new int[]{R.drawable.main_intro_1}, new Runnable() {		
									@Override
									public void run() {
										enterMainPage();
									}
								});
							}
						}
						else if(Configure.lastAppVer != null && !Configure.lastAppVer.equals(Utils.getAppVersionNoSuffix(this)))
						{
							if(Utils.isChinseLan() == true){
								openIntroPage(new int[]{R.drawable.main_intro_new1,R.drawable.main_intro_new2,R.drawable.main_intro_new3}, new Runnable() {		
									@Override
									public void run() {
										enterMainPage();
									}
								});
							}
							else{
								openIntroPage(new int[]{R.drawable.main_intro_new1,R.drawable.main_intro_new2}, new Runnable() {		
									@Override
									public void run() {
										enterMainPage();
									}
								});
							}
						}
						else
						{
							if(show_welcome == true)
							{
								// The boot-screen info's showTime replaces the default delay of
								// 2000 ms before enterMainPage runs.
								BootScreenInfo info2 = ActConfigure.getBootScreen();
								int delay = 2000;
								if(info2 != null)
								{
									delay = info2.showTime;
								}
								
								setActivePage(PAGE_WELCOME);
								Handler mHandler = new Handler();
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										enterMainPage();
									}
								}, delay);
							}
							else
							{
								enterMainPage();
							}
						}
					}
					if(ConfigIni.autoCheckUpdate)
						UpdateAPK.onCreate(this);
					
				}
				break;
				// 冲印或者专题入口公用欢迎页
				case STARTBY_UCPRINT:
				{
					// Print or topic deep link: goods_id replaces mGoodsID (null if the parameter
					// is absent). After 2000 ms on the welcome page, the main page opens, and with
					// type=info the print info page opens on top of it.
					Uri uri = intent.getData();
					if(uri != null)
					{
						final String type = uri.getQueryParameter("type");
						mGoodsID = uri.getQueryParameter("goods_id");
						setActivePage(PAGE_WELCOME);
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								enterMainPage();
								if (type != null && type.equals("info")) {
									 openPrintInfoPage(mGoodsID);
								}
							}
						}, 2000);
					}
				}
				break;
				// 其他应用分享过来
				case STARTBY_PRINTWX:
				{
					// The main page opens first so the print lottery page, opened only when
					// mPrintShowResult is set, sits above it in the page stack.
					enterMainPage();
					enterPrintLottery();
				}
				break;
				// 通过推送进入相册
				case STARTBY_PUSHSERVICE:
				{
					// Push start: the command and type extras are read now and acted on after 2000
					// ms on the welcome page, once the main page is in place.
					setActivePage(PAGE_WELCOME);
					final String command = intent.getStringExtra("command");
					final String typeCode = intent.getStringExtra("type");
					
					Handler mHandler = new Handler();	
					mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								enterMainPage();
								enterPushProcess(typeCode, command);
							}
					}, 2000);
				}
				break;
			}

			// Makes the hardware volume keys control the music stream while this activity is in
			// front.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			 
			mHomeWatcher = new HomeWatcher(getApplicationContext()); 
			// On Home, a synthetic KEYCODE_HOME down event goes to mPage (not to a popup), the
			// backup-progress notification is set up if the service runs, and configuration is
			// saved because the process may not come back.
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				
				@Override
				public void onHomePressed()
				{
					PLog.out("onHomePressed");
					mHomePressed = true;
					mHomePressedTime = System.currentTimeMillis();
					if(mPage != null)
					{
						KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
						mPage.onActivityKeyDown(KeyEvent.KEYCODE_HOME, event);
					}
					JinshanCloudNotic();
					Configure.saveConfig(BabyCamera.this);
				}
				
				@Override
				public void onHomeLongPressed()
				{
		           Configure.saveConfig(BabyCamera.this);
				}
			});
			mHomeWatcher.startWatch(); 
			
			downloadWeatherInfo();
			postPushtoken();
	        
	        //把设备ID存给BabyPushService
	  		String mDeviceID = Utils.get_machine_imei();
	  		SharedPreferences.Editor editor= this.getSharedPreferences("BabyPushService",MODE_PRIVATE).edit();
	  		editor.putString("deviceID", mDeviceID);
	  		editor.commit();
	               
	        // The push service starts only when the user has allowed offline messages.
	        if(Configure.getAcceptOffMsg())
	        	PushService.actionStart(this);
		}
	}

	/**
	 * Only re-classifies the start mode. setIntent is not called, so getIntent keeps returning the
	 * launching intent. The visible effect is the notification handling in onResume, which runs
	 * after this.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		PLog.out("onNewIntent");
		PLog.out2("debug","onNewIntent");
		queryStartBy(intent);
		super.onNewIntent(intent);
	}
	
	// 进入主页，判断是否有宝宝,没有宝宝跳转到添加宝宝页面，有宝宝跳转到相册页面
	private void enterMainPage()
	{
		BabyInfo[] infos = Configure.getBabyInfos();
		if(infos == null || infos.length == 0)
		{//无宝宝无相册
			addDefaultBaby();
			openAlbum();
		}
		else
		{//有宝宝就进入主页面
			setActivePage(PAGE_MAIN);
		}
		BackUP.onCreate(this);
	}
	
	// 根据推送过来的命令执行操作
	private void enterPushProcess(String typeCode, final String command)
	{
		if (command != null) 
		{
			if (command.startsWith("http://") || command.startsWith("https://")) 
			{
				Utils.openPrintUrl(main, Uri.parse(command+"?&appver=" + Utils.getAppVersionNoSuffix(BabyCamera.this)));
			}
			else 
			{        	
				String instructtion = "";
				ArrayList<String> args = new ArrayList<String>();
				int pos;
	        	
				pos = command.indexOf("://");
				if (pos != -1) 
				{
					instructtion = command.substring(0, pos);
				}	             	 
				pos = command.indexOf("?");
				if (pos != -1) 
				{
					String params = command.substring(pos + 1);
					if(params != null)
					{
						String arr[] = params.split("&");
						for(int i=0; i<arr.length; i++)
						{
							args.add(arr[i]);
						}
					}
				} 
				executeCommand(instructtion, args);
			}
		}
	}
	
	/**
	 * Creates and saves a placeholder baby with the default name, sex 1, birthday now and
	 * modified=false. The modified flag makes openBabyInfoPage show blank fields for it.
	 */
	private void addDefaultBaby()
	{
		final BabyInfo info = new BabyInfo();
		info.id = Configure.makeBabyId();
		info.name = getResources().getString(R.string.setting_default_babyname);
		info.sex = 1;
		info.birthday = new Date().getTime();
		info.album = makeBabyAlbum(info);
		info.modified = false;
		info.lastmodify = new Date().getTime();
		Configure.addBabyInfo(info);			
		Configure.saveBabyInfo();

		// 获取LBS信息	
		GPS gps = new GPS(this);
		// The GPS callback edits the info object after saveBabyInfo has already run, so the city
		// reaches storage only through a later save.
		gps.startGPS(true, false, new GPS.OnGPSListener() {		
			@Override
			public void onGetGPS(GPSInfo gpsInfo)
			{
				if(gpsInfo != null && gpsInfo.address != null)
				{
					String city = gpsInfo.address.getLocality();
					// replace removes every occurrence of the character, and a locality that comes
					// back as the literal string "null" is stored as empty.
					if(city != null && city.contains("市"))
					{
						city = city.replace("市", "");
					}
					info.city = city;
					if(city != null && city.equals("null"))
					{
						info.city = "";
					}
				}
			}
		});
	}

	/**
	 * Builds the album folder path getSdcardPath()/BabyCamera/Babys/<id>/<name> - <app name> after
	 * removing characters not allowed in file names, plus spaces. For example the name "Tom: 1"
	 * becomes "Tom1". An existing album under another path is renamed to the new path and its
	 * media rescanned; a missing one is created. The new path is returned in every case, including
	 * when the rename returns false.
	 */
	private String makeBabyAlbum(BabyInfo babyInfo)
	{
		String strAlbum = babyInfo.name.replace("\\", "");
		strAlbum = strAlbum.replace("/", "");
		strAlbum = strAlbum.replace(":", "");
		strAlbum = strAlbum.replace("*", "");
		strAlbum = strAlbum.replace("?", "");
		strAlbum = strAlbum.replace("\"", "");
		strAlbum = strAlbum.replace("<", "");
		strAlbum = strAlbum.replace(">", "");
		strAlbum = strAlbum.replace(" ", "");
		strAlbum = strAlbum.replace("|", "");
		strAlbum = Utils.getSdcardPath() + "/BabyCamera/Babys/" +babyInfo.id + "/"+ strAlbum + " - " + Utils.getString(R.string.app_name);	
		File album = null;
		
		if(babyInfo.album != null && babyInfo.album.length() != 0)
		{
			File forder = new File(babyInfo.album);
			if(forder.exists() == true)
			{
				if(babyInfo.album != null && !babyInfo.album.equals(strAlbum)){
					album = new File(babyInfo.album);
					if(album.renameTo(new File(strAlbum)) == true)
					{
						album = new File(strAlbum);
						if(album.exists())
						{
							File[] files = album.listFiles();
							for(int i=0;i<files.length;i++)
							{
								String file = files[i].getAbsolutePath();
								// Only these exact extensions are rescanned after a rename; other
								// case mixes, such as ".Png", are not matched.
								if(file.endsWith(".jpg") || file.endsWith(".mp4") || file.endsWith(".3gp") 
										|| file.endsWith(".png")||file.endsWith(".JPG") || file.endsWith(".MP4") || file.endsWith(".3GP")){
									Utils.fileScan(this, file);
								}
							}
						}
					}
				}
				
			}
			else
			{
				album = new File(strAlbum);
				if (!album.exists()){
					album.mkdirs();
				}
			}
		}
		else
		{
			album = new File(strAlbum);
			if (!album.exists()){
				album.mkdirs();
			}
		}
		
		
		return strAlbum;
	}
	
	/**
	 * Teardown order: the top page is destroyed first, then shared stores and the page stack are
	 * cleared, the watchers are stopped and notification 1 (the id the backup notifications use)
	 * is cancelled. The process is killed only after super.onDestroy and the main reset, and only
	 * when exit asked for it.
	 */
	@Override
	protected void onDestroy()
	{
		PLog.out2("debug","onDestroy");
		if(mTopPage != null)
			mTopPage.onDestroy();
		
		// The updater and backup are only torn down for a plain user start.
		if(mStartBy == STARTBY_USER){
			UpdateAPK.onDestroy();
			BackUP.onDestroy();
		}
		
		GlobalStore.clear();
		
		PageStack.clearPageStack();
		PageStack.clearStackInfo();
		if(mJinShanwatcher != null)
			mJinShanwatcher.stopWatch();
		if(mHomeWatcher != null)
			mHomeWatcher.stopWatch();
		if(mJinshanNotificationManager != null){
			mJinshanNotificationManager.cancel(1);
			mJinshanNotificationManager = null;
		}
		TimerFactory.killTimer(mMemoryTestTimer);
		mMemoryTestTimer = -1;
		super.onDestroy();
		if(main == this)
		{
			main = null;
		}
		
		if(sBoolKill)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			PLog.out("killProcess");
		}
	}
	/**
	 * Lifecycle calls go to mTopPage, so an open popup gets them instead of the page under it.
	 */
	@Override
	protected void onPause()
	{
		PLog.out2("debug","onPause");
		if(mTopPage != null)
			mTopPage.onPause();
		
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		PLog.out2("debug","onResume");
		
		if(mTopPage != null)
			mTopPage.onResume();
		
		// Runs the once-a-day backup liveness report on every resume.
		sendBackUpTonjig();
		//从金山云通知进入，finish掉其他页面，跳转到相册首页
		if(mStartBy == STARTBY_JINSHANNOTIC){
			ActivityMgr.finishAll();
			MainPage page = (MainPage) setActivePage(PAGE_MAIN);
			page.setJinshanCount();
			mStartBy = mLastStartBy;
		}
		
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		PLog.out2("debug", "onStart");
		// Proxy settings are re-applied on every start because the network may have changed while
		// the app was away.
		autoSetNetwork();
		if(mTopPage != null)
			mTopPage.onStart();
		
		// 14400000 ms is four hours: returning from Home after that long sends one more liveness
		// stat.
		if(mHomePressed == true && System.currentTimeMillis() - mHomePressedTime >= (long)14400000)
		{
			mHomePressed = false;
			TongJi.iamlive();
		}
		
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		PLog.out2("debug","onStop");
		if(mTopPage != null)
			mTopPage.onStop();
		
		super.onStop();
	}
	
	/**
	 * The top page gets the first chance at any result. Only an unhandled RESULT_FOR_PICKIMG with
	 * a non-empty "images" array reaches onChooseImage, and only its first path is used.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		  
		boolean handled = false;
		if(mTopPage != null)
			handled = mTopPage.onActivityResult_2(requestCode, resultCode, data);
		
	    if (!handled)
	    {
	    	if(requestCode == RESULT_FOR_PICKIMG)//选择图片后返回数据
			{
	    		if(data != null){
	    			Bundle bundle = data.getExtras();
	                String[] imgs = bundle.getStringArray("images");	
	                if (imgs != null && imgs.length > 0) 
	                {
						onChooseImage(imgs[0]);
					}
	    		}
			}
	    }
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The fourth argument is the display order, so the menu reads setting, about, share, exit
		// regardless of the ids.
		menu.add(0, MENU_SETTING, 0, R.string.menu_text_setting);
		menu.add(0, MENU_ABOUT, 1, R.string.menu_text_about);
		menu.add(0, MENU_INVITE, 2, R.string.menu_text_share);
		menu.add(0, MENU_EXIT, 3, R.string.menu_text_exit);
		
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch(item.getItemId())
        {
			case MENU_SETTING:
			{
				openSettingActivity();
			}
			break;
			case MENU_ABOUT:
			{
				openAboutActivity();
			}
			break;
		    case MENU_INVITE:
		    {
		    	// Opens an SMS composer with no recipient and the invitation text as the body.
		    	Uri uri = Uri.parse("smsto:");
		        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, uri);      
		        shareIntent.putExtra("sms_body", Utils.getString(R.string.meesage_info));  
		        this.startActivity(shareIntent);  
		    }
		    break;
		    case MENU_EXIT:
		    {
				exit(true);
			}
			break;
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * The top page may consume the back key; otherwise the activity navigates back or starts the
	 * exit confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		PLog.out2("debug", "onBackPress");
		boolean handled = false;
		
		if(mTopPage != null)
			handled = mTopPage.onBack();
		
		if (!handled)
			onBack();
	}
	
	/**
	 * When there is nothing to go back to (the main page, or an empty stack), the back key starts
	 * the two-press exit.
	 */
	public void onBack()
	{
		if (!backToLastPage())
			confirmExit(this);
	}
	
	//再按一次返回键退出
	public void confirmExit(Context cx)
	{
		if (!mPressedExit)
		{
			Context context = cx;
			CharSequence text = context.getString(R.string.activity_repess_back_tips);
			int duration = Toast.LENGTH_SHORT;
			
			Toast.makeText(context, text, duration).show();
			mPressedExit = true;
			Handler mHandler = new Handler();
			mHandler.postDelayed(mResetExitFlagRunnable, 5000);
		}
		else
		{
			if(Configure.isFirstRun() == true)
			{
				AlertDialog alert = new AlertDialog.Builder(BabyCamera.this).create();
				alert.setTitle(R.string.dialog_tips_title);
				alert.setMessage(Utils.getString(R.string.activity_addicon_desktop));
				alert.setButton(DialogInterface.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 创建快捷方式
						Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
		                // 快捷方式的标题  
		                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
		                // 不允许重复创建  
		                shortcut.putExtra("duplicate", false);  
		                // 指定当前的Activity为快捷方式启动的对象
		                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(BabyCamera.this, BabyCamera.class));
		                // 快捷方式的图标  
		                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(BabyCamera.this, R.drawable.icon);  
		                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);  
		                
		                sendBroadcast(shortcut);
					}
				});
				
				// Cancel has no listener, but dismissing the dialog still runs the dismiss
				// listener below, so both buttons end in exit(true).
				alert.setButton(DialogInterface.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener) null);
				alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						exit(true);
					}
				});
				alert.show();
			}
			else
			{
				exit(true);
			}
		}	
	}

	
	/**
	 * Returns false when nothing was restored and the caller should start the exit confirmation.
	 * Popups close one at a time before the page stack is used, and the main page is treated as
	 * the root. Intro entries are skipped, and if the popped page cannot be restored because its
	 * files are gone, one more entry is popped and restored without a further check.
	 */
	protected boolean backToLastPage()
	{
		boolean result = true;
		
		if(mPopupPage != null)
		{
			popPopupPage();
		}
		else
		{
			int page = -1;
			if(mCurrentPage != PAGE_MAIN)
			{
				page = PageStack.popFromPageStack();
				if (page == PAGE_INTRO)
				{
					page = PageStack.popFromPageStack();
				}
				if (page == -1)
				{
					result = false;
				}
				else
				{
					if(!restorePage(page))
					{
						page = PageStack.popFromPageStack();
						if(page == -1) result = false;
						else restorePage(page);
					}
				}
			}
			else
			{
				result = false;
			}
		}
		
		return result;
	}
	
	public int getLastPage()
	{
		return mLastPage;
	}
	
	/**
	 * Rebuilds a page from the arguments saved for it with PageStack.setStackInfo. It first
	 * returns false without opening anything when the saved beautify photo or any saved puzzle
	 * image file no longer exists, or when the current album has no photos. The page is then
	 * opened, told onRestore, and given its saved arguments.
	 */
	protected boolean restorePage(int page)
	{
		boolean result = true;
		Object[] info = PageStack.getStackInfo(page);
		if(page == PAGE_BEAUTIFY)
		{
			PhotoInfo photo = (PhotoInfo)info[0];
			if(photo != null)
			{
				if(photo.image == null || (new File(photo.image)).exists() == false)
				{
					return false;
				}
			}
		}
		
		if(page == PAGE_PHOTOBROWSER)
		{
			PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
			if(photos == null || photos.length == 0)
			{
				return false;
			}
		}
		
		if(page == PAGE_PUZZLES)
		{
			RotationImg[] imgs = (RotationImg[])info[0];
			if(imgs != null)
			{
				for(int i=0;i<imgs.length;i++){
					if(imgs[i] != null)
					{
						if(imgs[i].pic == null || (new File(imgs[i].pic)).exists() == false)
							return false;
					}
				}
			}
		}
		
		IPage at = setActivePage(page);
		if(at != null)
		{
			at.onRestore();
		}
		// The picker's saved info is laid out [selected images, mode, max, min], as written by
		// onPuzzles and updated by mOnPuzzlesSelected. With fewer than four entries the page is
		// already open but false is returned.
		if(page == PAGE_SELECTPIC)
		{
			if(info != null && info.length >= 4)
			{
				int mode = (Integer) info[1];
				int max = (Integer) info[2];
				int min = (Integer) info[3];
				
				
				PhotoPickerPage photoSecondPage = (PhotoPickerPage) at;
				photoSecondPage.setMode(mode);
				photoSecondPage.setChooseMaxNumber(max);
				photoSecondPage.setChooseMinNumber(min);
				photoSecondPage.setOnChooseListener(mOnPuzzlesSelected);
				
				if(info.length > 0 && info[0] != null){
					ImageStore.ImageInfo[] selImgs = (ImageStore.ImageInfo[]) info[0];
					photoSecondPage.setSelImgs(selImgs);
				}
			}
			else
			{
				result = false;
			}
		}
		else if (page == PAGE_GIF_SELECT) 
		{
			GifSelectPage gsp = (GifSelectPage)at;
			if(gsp != null)
			{
				gsp.restorePage();
			}
		}
		else if (page == PAGE_GIF_EDITOR) 
		{
			GifEditorPage gep = (GifEditorPage)at;
			if(gep != null)
			{
				gep.restorePage();
			}
		}
		else if(page == PAGE_CHOOSEIMAGE)
		{
			ChooseImagePage cip = (ChooseImagePage)at;
			if(cip != null)
			{
				cip.restorePage();
			}
		}
		else if(info != null)
		{
			// Saved layouts per page: beautify {photo, tab}, photo browser {photos or null,
			// selected index, edit mode}, share, edit and feixue share {photo}, puzzles {images},
			// adjust {image, cartoon}, ad page 1 {yuv file, -1, -1}, ad page 2 {images, -1, -1}.
			switch(page)
			{
				case PAGE_BEAUTIFY:
				{
					PhotoInfo photo = (PhotoInfo)info[0];
					int pg = (Integer)info[1];
					BeautifyPage p = (BeautifyPage)at;
					
					
					RotationImg img = new RotationImg();
					img.pic = photo.image;
					img.rotation = Utils.getJpgRotation(img.pic);
					p.setImages(new RotationImg[]{img}, 1, -1, pg, false);
				}
				break;	
				case PAGE_PHOTOBROWSER: 
				{
					PhotosPage p = (PhotosPage)at;
					// A null photo array means the browser shows the current album, so only the
					// selected index is put back.
					if(info[0] == null)
					{
						p.setSelected((Integer)info[1]);
					}
					else
					{
						p.setImages((PhotoInfo[])info[0], (Integer)info[1]);
					}
					
					if(info[2] != null)
					{
						p.setEditMode((Boolean)info[2]);
					}
				}
				break;
				case PAGE_SHARE:
				{
					SharePage p = (SharePage)at;
					p.setPhotoInfo((PhotoInfo)info[0]);
				}
				break;
				case PAGE_EDIT:
				{
					EditPage p = (EditPage)at;
					p.setPhotoInfo((PhotoInfo)info[0]);
				}
				break;
				case PAGE_PUZZLES:
				{
					RotationImg[] imgs = (RotationImg[])info[0];
					
					PuzzlesPage p = (PuzzlesPage)at;
					p.setImage(imgs, -1, -1);
				}
				break;	
				case PAGE_ADJUSTPOS:
				{
					RotationImg img = (RotationImg)info[0];
					int cartoon = (Integer)info[1];
					
					AdjustPosPage p = (AdjustPosPage)at;
					p.setImage(img, cartoon);
				}
				break;	
				case PAGE_ADPAGE1:
				{
					AD1Page p = (AD1Page)at;
					if (p != null) {	
						YuvFile yuv = (YuvFile) info[0];
						p.setYuvFile(yuv);
					}
				}
				break;
				case PAGE_ADPAGE2:
				{
					AD2Page p = (AD2Page)at;
					if (p != null) {
						RotationImg[] imgs = (RotationImg[])info[0];
						p.setImage(imgs);
					}
				}
				break;
				case PAGE_SHARE_AD:
				{
					SharePageForFeixue p = (SharePageForFeixue)at;
					p.setPhotoInfo((PhotoInfo)info[0]);
				}
				break;
			}
		}
		else if(page == PAGE_ADPAGE2)
		{
			AD2Page p = (AD2Page)at;
			if (p != null) {
				RotationImg[] imgs = new RotationImg[1];
				imgs[0] = null;
				p.setImage(imgs);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the current page unchanged when pageId is -1 or already current; mLastPage is still
	 * overwritten in that case. Otherwise the old page gets onClose before its view is removed, a
	 * new view is built for the id, and it becomes mTopPage only when no popup is open. An id
	 * without a case returns null, with mCurrentPage already switched and the container empty.
	 */
	protected IPage setActivePage(int pageId)
	{
		PLog.out("setActivePage:" + pageId);
		mLastPage = mCurrentPage;
		IPage result = mPage;
		View s = null;
		if(pageId != -1 &&pageId != mCurrentPage)
		{
			mCurrentPage = pageId;
			// Welcome and baby-info pages are kept off the stack, so back never returns to them.
			if(pageId != PAGE_WELCOME && pageId != PAGE_BABYINFO) 
				PageStack.pushToPageStack(pageId);
			if(mPage != null)
				mPage.onClose();
			
			mContainer.removeAllViews();	
			switch(pageId)
			{
				case PAGE_CAMERA:
				{
					int sreenMode = getBusinessCameraMode();
					s = new CameraHolderPage(this, sreenMode);

				}
				break;
				case PAGE_BEAUTIFY:
					s = new BeautifyPage(this);
					break;
				case PAGE_MAIN:
				{
					// Leaving for the main page ends the ACT start mode and clears the ms id.
					if(mStartBy == STARTBY_ACT)
					{
						mStartBy = STARTBY_USER;
					}
					mCurrentMsId = -1;
					s = new MainPage(this);
				}break;
				case PAGE_WELCOME:
					s = new WelcomePage(this);
					break;	
				
				case PAGE_PICK_IMAGE:
					s = new PickImagePage(this);
					break;	
				case PAGE_REMINDLIST:
					s = new PageRemindList(this);
					break;	
				case PAGE_PHOTOBROWSER:
					s = new PhotosPage(this);
					break;	
					
				case PAGE_PHOTOALBUM:
					s = new AlbumPageFlipper(this);
					break;
						
				case PAGE_SHARE:
					s = new SharePage(this);
					break;
					
				case PAGE_EDIT:
					s = new EditPage(this);
					break;
					
				case PAGE_BABYINFO:
					s = new BabyInfoPage(this);
					break;
					
				case PAGE_GIF_SELECT:
					s = new GifSelectPage(this);
					break;
					
				case PAGE_GIF_EDITOR:
					s = new GifEditorPage(this);
					break;
					
				case PAGE_PUZZLES:
					s = new PuzzlesPage(this);
					break;
				
				case PAGE_SELECTPIC:
					s = new PhotoPickerPage(this);
					break;
					
				case PAGE_ADJUSTPOS:
					s = new AdjustPosPage(this);
					break;
					
				case PAGE_CHOOSEIMAGE:
					s = new ChooseImagePage(this);
					break;
					
				case PAGE_MATERIALMGR:
					s = new MaterialPage(this);
					break;
				case PAGE_INTRO:
					s = new IntroPage(this);
					break;
				case PAGE_BUSINESS:
					s = new ActPage(this);
					break;

				case PAGE_PRINT:
					s = new PrintPage(this);
					break;
					
				case PAGE_SHARE_AD:
					s = new SharePageForFeixue(this);
					break;
				case PAGE_ADPAGE1:
					s = new AD1Page(this);
					break;
				case PAGE_ADPAGE2:
					s = new AD2Page(this);
					break;
			}
			
			if(s != null)
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				mContainer.addView(s, params);
				mPage = (IPage)s;
				if(mPopupPage == null)
					mTopPage = mPage;
				
				result = mPage;
			}
			else
			{
				result = null;
			}
		}
		
		return result;
	}
	
	// 根据mStartBy和当前活动频道获取相机模式
	protected int getBusinessCameraMode(){
		
		int sreenMode = -1;
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		
		// 开启商业相机，获取当前频道
		if(mStartBy == STARTBY_ACT	&& mActLogoInfo != null && mActLogoInfo.channel != null && mActLogoInfo.channel.length() > 0)
		{
			sreenMode = 2;
			if(mActLogoInfo.channel.equals("chaoneng_201511"))
			{
				sreenMode = 4;
			}else if(mActLogoInfo.channel.equals("jianda_201511")){
				sreenMode = 0;
			}
		}
		
		return sreenMode;
	}
	
	/**
	 * Opening the same object as the current top popup again is ignored, but a popup that sits
	 * lower in the stack is added a second time. The popup is made clickable so touches do not
	 * reach the page beneath it.
	 */
	public void popupPage(IPage page)
	{
		if(page != null && page != mPopupPage)
		{
			mPopupPage = page;
			mTopPage = mPopupPage;
			
			mPopupPageStack.add(page);

			View s = (View)page;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			s.setClickable(true);
			mPopupPageContainer.addView(s, params);
			if(mPopupPageContainer.getVisibility() != View.VISIBLE)
				mPopupPageContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Calls onClose on every popup in the order they were opened, then hands the top role back to
	 * mPage and hides the layer.
	 */
	public void closeAllPopupPage()
	{
		for(int i=0;i<mPopupPageStack.size();i++)
		{
			IPage pages = mPopupPageStack.get(i);
			pages.onClose();
		}
		
		mPopupPageContainer.removeAllViews();
		
		mPopupPageStack.clear();
		mPopupPage = null;
		if(mPage != null)
			mTopPage = mPage;
		
		mPopupPageContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Closes any popup in the stack, not only the top one. If it was the top, the newest remaining
	 * popup takes over; if it was lower, the top is unchanged. The layer is hidden when the stack
	 * becomes empty.
	 */
	public void closePopupPage(IPage page)
	{
		if(page != null && mPopupPageStack.contains(page))
		{
			View v = (View)page;
			
			page.onClose();
			mPopupPageContainer.removeView(v);
			
			mPopupPageStack.remove(page);
			if(mPopupPageStack.size() == 0)
			{
				mPopupPage = null;
				
				if(mPage != null)
					mTopPage = mPage;
				
				mPopupPageContainer.setVisibility(View.GONE);
			}
			else if(page == mPopupPage)
			{
				mTopPage = mPopupPageStack.get(mPopupPageStack.size()-1);
				
				mPopupPage = mTopPage;
			}
		}
	}
	
	/**
	 * With no popup, mPopupPage is null and the contains check fails, so nothing happens.
	 */
	public void popPopupPage()
	{
		if(mPopupPageStack.contains(mPopupPage) == true)
		{
			View v = (View)mPopupPage;
			
			mPopupPage.onClose();
			mPopupPageContainer.removeView(v);
			
			mPopupPageStack.remove(mPopupPage);
			if(mPopupPageStack.size() == 0)
			{
				mPopupPage = null;
				
				if(mPage != null)
					mTopPage = mPage;
				
				mPopupPageContainer.setVisibility(View.GONE);
			}
			else
			{
				mTopPage = mPopupPageStack.get(mPopupPageStack.size()-1);
				
				mPopupPage = mTopPage;
			}
		}
	}

	/**
	 * Deletes only the direct entries of the app's files directory, a fixed /sdcard temp folder
	 * and the cache folder under getSdcardPath. File.delete fails on non-empty subfolders, so
	 * those stay.
	 */
	public void deleteCacheFile()
	{
		String path = null;
		
		Context appContext = getApplicationContext();
		if(appContext != null)
		{
			path = appContext.getFilesDir().getAbsolutePath();
			File file = new File(path);
			File[] files = file.listFiles();
			if(files != null)
			{
				int len = files.length;
				for(int i=0;i<len;i++)
				{
					files[i].delete();
				}
			}
		}
		
		File file = new File("/sdcard/BabyCamera/appdata/temp");
		if(file.exists())
		{
			File[] files = file.listFiles();
			if(files != null)
			{
				int len = files.length;
				for(int i=0;i<len;i++)
				{
					files[i].delete();
				}
			}
		}
		
		file = new File(Utils.getSdcardPath() + "/BabyCamera/appdata/cache");
		if(file.exists())
		{
			File[] files = file.listFiles();
			if(files != null)
			{
				int len = files.length;
				for(int i=0;i<len;i++)
				{
					files[i].delete();
				}
			}
		}
	}
	
/*----------------public function-----------------------------*/
	public void openAd2Page()
	{
		AD2Page p = (AD2Page)setActivePage(PAGE_ADPAGE2);
		if(p != null) {
			RotationImg img = null;

			RotationImg[] imgs = new RotationImg[1];
			imgs[0] = img;
			
			Object[] infos = new Object[3];
			infos[0] = imgs;
			infos[1] = -1;
			infos[2] = -1;
			
			PageStack.setStackInfo(PAGE_ADPAGE2, null);
			p.setImage(imgs);
		}
		
	}
	
	/**
	 * In ACT mode with the channel string matched here, the chosen image goes to ad page 2 and is
	 * saved as {images, -1, -1} for restore. Every other case resets camera and layout modes to 0
	 * and opens the beautify page.
	 */
	public void onChooseImage(String img){
		// 广告需求
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		if(mStartBy == STARTBY_ACT
				&& mActLogoInfo != null
				&& mActLogoInfo.channel != null
				&& mActLogoInfo.channel.equals("jianda_201511")){
			AD2Page p = (AD2Page)setActivePage(PAGE_ADPAGE2);
			if(p != null) {
				RotationImg img2 = new RotationImg();
				img2.pic = img;
				img2.rotation = Utils.getJpgRotation(img2.pic);
				RotationImg[] imgs = new RotationImg[1];
				imgs[0] = img2;
				
				Object[] infos = new Object[3];
				infos[0] = imgs;
				infos[1] = -1;
				infos[2] = -1;
				
				PageStack.setStackInfo(PAGE_ADPAGE2, infos);
				p.setImage(imgs);
			}
		}else{
			mLayoutMode = 0;
			mCameraMode = 0;
			
			final RotationImg img2 = new RotationImg();
			img2.pic = img;
			img2.rotation = Utils.getJpgRotation(img2.pic);
			final PhotoInfo mPhotoInfo = new PhotoInfo();			
			mPhotoInfo.image = img;
			openBeautifyPage(mPhotoInfo);	
		}
	}
	
	public void onFirstSettingOk()
	{
		openAlbum();
	}
	
	/**
	 * When modifying a baby the user has never edited (modified=false, like the default baby), the
	 * page gets a copy with an empty name and birthday 0, so the form starts blank and the stored
	 * record keeps its values.
	 */
	public void openBabyInfoPage(boolean isModify)
	{
		BabyInfoPage p = (BabyInfoPage)setActivePage(PAGE_BABYINFO);
		if(isModify)
		{
			BabyInfo infos = Configure.getCurrentBabyInfo();
			if(infos != null)
			{
				if(infos.modified)
				{
					p.setBabyInfo(infos);
				}
				else
				{
					BabyInfo info = new BabyInfo(infos);
					info.name = "";
					info.birthday = 0;
					p.setBabyInfo(info);
				}
			}
		}
	}
	
	public void openCamera()
	{
		openCamera(-1);
	}
	
	/**
	 * The camera intro shows once. Its help flag is cleared before the intro opens, so leaving the
	 * intro early still counts as seen.
	 */
	public void openCamera(int msId)
	{
		mCurrentMsId = msId;
		if(Configure.queryHelpFlag("camera_intro1.0") == true)
		{
			Configure.clearHelpFlag("camera_intro1.0");
			
			openIntroPage(new int[]{R.drawable.camera_intro}, new Runnable() {
				@Override
				public void run()
				{
					setActivePage(PAGE_CAMERA);			
				}
			});
		}
		else
		{
			setActivePage(PAGE_CAMERA);
		}
	}
	
	/**
	 * The runnable is handed to the intro page as its complete listener; the callers use it to
	 * open the page the intro stands in front of.
	 */
	public void openIntroPage(int[] imgs, Runnable runn)
	{
		IntroPage p = (IntroPage)setActivePage(PAGE_INTRO);
		if(p != null)
		{
			p.setImageResources(imgs);
			p.setCompleteListener(runn);
		}
	}
	
	/**
	 * ACT mode with the matched channel sends every picture to ad page 2. Otherwise mode 5 reads
	 * each JPEG's rotation and opens the puzzle page, mode 9 opens the choose-image page, and any
	 * other mode opens the photo browser on the first image, but only when a current baby exists.
	 */
	public void onTakePicture(RotationImg[] imgs, int mode, int layout)
	{
		PLog.out("onTakePicture");
		
		// 广告需求，全部跳转到广告页
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		if(mStartBy == STARTBY_ACT
				&& mActLogoInfo != null
				&& mActLogoInfo.channel != null
				&& mActLogoInfo.channel.equals("jianda_201511")){
			
			AD2Page p = (AD2Page)setActivePage(PAGE_ADPAGE2);
			if(p != null) {

				Object[] infos = new Object[3];
				infos[0] = imgs;
				infos[1] = -1;
				infos[2] = -1;
				
				PageStack.setStackInfo(PAGE_ADPAGE2, infos);
				p.setImage(imgs);
			}
			return;
		}

		mCameraMode = mode;
		mLayoutMode = layout;

		
		if(mode == 5)//进入拼图
		{
			for(int i=0;i<imgs.length;i++)
			{
				imgs[i].rotation = Utils.getJpgRotation(imgs[i].pic);
			}
			openPuzzlesPage(imgs);
		}
		else if(mode == 9)//直接漫画异游
		{
			ChooseImagePage p = (ChooseImagePage)setActivePage(PAGE_CHOOSEIMAGE);
			p.setImage(imgs);
		}
		else 
		{//直接保存图片
			BabyInfo info = Configure.getCurrentBabyInfo();
			if(info != null)
			{
				openPhotoBrowser(imgs[0].pic, true);
			}
		}
	}
	
	/**
	 * ACT mode with this other channel string sends the YUV capture to ad page 1, saved as {yuv,
	 * -1, -1}. Otherwise the effect info is reset and the GIF selection page gets the file.
	 */
	public void onTakePicture(YuvFile yuvFile, int mode, int layoutMode)
	{
		// 广告需求，全部跳转到广告页
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		if(mStartBy == STARTBY_ACT
				&& mActLogoInfo != null
				&& mActLogoInfo.channel != null
				&& mActLogoInfo.channel.equals("chaoneng_201511")){
			
			AD1Page p = (AD1Page)setActivePage(PAGE_ADPAGE1);
			if(p != null) {

				Object[] infos = new Object[3];
				infos[0] = yuvFile;
				infos[1] = -1;
				infos[2] = -1;
				
				PageStack.setStackInfo(PAGE_ADPAGE1, infos);
				p.setYuvFile(yuvFile);
			}
			return;
		}
		
		mEffectInfo = new EffectInfo();
		mCameraMode = mode;
		mLayoutMode = layoutMode;
		PLog.out("onTakePicture");
		
		GifSelectPage gsp = (GifSelectPage) setActivePage(PAGE_GIF_SELECT);
		
		if(gsp != null)
		{
			gsp.setYuvFile(yuvFile);
		}
	}
	
	/**
	 * The file is media-scanned first so it is visible in the gallery before the browser selects
	 * it.
	 */
	public void onTakePicture(String img, int mode, int layout)
	{
		Utils.fileScan(this, img);
		mEffectInfo = new EffectInfo();
		mCameraMode = mode;
		mLayoutMode = layout;
		PLog.out("onTakePicture");
		
		BabyInfo info = Configure.getCurrentBabyInfo();
		if(info != null)
		{
			openPhotoBrowser(img, true);
		}
	}
	
	/**
	 * 插入目标图片
	 * @param src 目标图片
	 */
	public void insertPic(String src) {
		// Skips files the album already has under the same name and shows a toast instead. A copy
		// keeps the source's modification time, is added to the photo database, scanned and
		// selected in the browser. Any exception, including the one raised when there is no
		// current baby, ends in the failure toast.
		BabyInfo info = Configure.getCurrentBabyInfo();
		String dst = null;
		try {
			dst = info.album+"/"+new File(src).getName();
			if(!PhotoDatabase.exist(info.album, dst)){
				dst = Utils.copyFile(src, info.album);
				if(dst != null)
				{
					File srcFile = new File(src);
					File dstFile = new File(dst);
					dstFile.setLastModified(srcFile.lastModified());
					PhotoDatabase.add(dst, info.album, -1, 1);
					Utils.fileScan(this, dst);
					openCurrentBabyAlbum(dst, false);
				}
			}else{
				Toast.makeText(this, R.string.activity_insert_pic_fail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.activity_insert_pic_failed, Toast.LENGTH_SHORT)
					.show();
		}

	}
	
	/**
	 * Saved as {image, cartoon}, the layout restorePage reads back for the adjust page.
	 */
	public void onTakePicture(RotationImg img, int mode, int layout, int cartoon)
	{
		PLog.out("onTakePicture");
		AdjustPosPage p = (AdjustPosPage)setActivePage(PAGE_ADJUSTPOS);
		p.setImage(img, cartoon);
		PageStack.setStackInfo(PAGE_ADJUSTPOS, new Object[]{img, cartoon});
	}
	
	/**
	 * Saves the edited bitmap as a new album photo using the stored beautify info, removes the
	 * original entry from the database, and scans the result and sets its EXIF data. In ACT mode
	 * the save is reported through the act's stats URL and, when saving worked, the share page
	 * opens on the new file; otherwise the album opens with it selected.
	 */
	public void onBeautifyComplete(Bitmap bmp, EffectInfo eInfo)
	{
		mEffectInfo = eInfo;
		
		String ret = null;
		Object[] obj = PageStack.getStackInfo(PAGE_BEAUTIFY);
		BabyInfo info = Configure.getCurrentBabyInfo();
		if(info != null)
		{	
			PhotoInfo photo = (PhotoInfo)obj[0];
			if(obj != null && obj.length > 0)
			{
				ret = PhotoDatabase.add(bmp, info.album, photo,
						100);
				PhotoDatabase.delete(photo, info.album);
				System.out.println("onBeautifyComplete:" + ret);
				if(ret != null)
				{
					Utils.fileScan(this, ret);
					Utils.setExifStuff(this,ret);
				}
			}
			System.out.println("onBeautifyComplete:" + ret);
			// 广告反馈
			if(mStartBy == STARTBY_ACT){
				ActInfo mActLogoInfo = ActConfigure.getActInfo();
				if(mActLogoInfo != null){
					PocoWI.sendTj(mActLogoInfo.tjUrlSaveAndShare);
				}
			}		
			
			if (mStartBy == STARTBY_ACT && photo != null && ret != null) 
			{
				photo.image = ret;
				openSharePage(photo);
			} 
			else
			{
				openCurrentBabyAlbum(ret, true);
			}
		}
	}
	
	public void onCartoonAdjustComplete(PhotoInfo img)
	{
		BabyInfo info = Configure.getCurrentBabyInfo();
		if(info != null)
		{
			if (mStartBy == STARTBY_ACT)
			{
				openSharePage(img);
			} 
			else
			{
				openPhotoBrowser(img.image, true);
			}
		}
	}
	
	public void setResultForWX(Bitmap bitmap)
	{
		if (mWxBundle != null && bitmap != null)
		{
			ShareCore.requestToWeiXin(this, bitmap, mWxBundle);	
		}
	}
	
	//作为相机被调用时，拍好的照片也写到调用者给的地址（没给地址时，缩小的照片放在结果的 data 里），返回调用者
	public boolean setResultForCamera(String path)
	{
		if(mStartBy != STARTBY_CAMERA)
			return false;
		try
		{
			if(mSaveUri != null)
			{
				FileInputStream in = new FileInputStream(path);
				OutputStream out = getContentResolver().openOutputStream(mSaveUri);
				out.write(Utils.getBytesFromInputStream(in));
				out.close();
				in.close();
			}
			// With a target Uri the result intent is null, because the caller reads the file it
			// supplied.
			setResult(RESULT_OK, mSaveUri == null ? new Intent().putExtra("data", Utils.decodeFile(path, 160)) : null);
		}
		catch(Exception e)
		{
			PLog.out("写入调用者地址失败");
		}
		exit(false);
		return true;
	}
	
	/**
	 * Maps the puzzle mode to a layout mode: 16387 gives 6, 16385 gives 3 and anything else gives
	 * 2. The bitmap is saved as a type-3 photo stamped with the current ms and weather ids,
	 * scanned, EXIF-tagged and shown in the browser.
	 */
	public void onPuzzlesComplete(Bitmap bitmap, int puzzlesMode)
	{
		if(puzzlesMode == 16387)
		{
			mLayoutMode = 6;
		}
		else if(puzzlesMode == 16385)
		{
			mLayoutMode = 3;
		}
		else
		{
			mLayoutMode = 2;
		}
		BabyInfo info = Configure.getCurrentBabyInfo();
		if(info != null)
		{
			PhotoInfo photoInfo = new PhotoInfo();
			photoInfo.date = new Date().getTime();
			photoInfo.type = 3;
			photoInfo.describle = "";
			photoInfo.msId = main.getCurrentMsId();
			photoInfo.weatherId = main.getCurrentWeatherId();
			photoInfo.uploaded = false;

			String path = PhotoDatabase.add(bitmap, info.album, photoInfo, 100);
			
			Utils.fileScan(this, path);
			Utils.setExifStuff(this, path);
			
			PhotoInfo[] photoInfos = PhotoDatabase.getPhotos(info.album);

			if(photoInfos != null)
			{
				openPhotoBrowser(path, true);
			}
		}
	}
	
	/**
	 * Variant for a puzzle already written to a file: the file is added to the album by path, and
	 * its in-album name from getPhotoName is what gets scanned and selected.
	 */
	public void onPuzzlesComplete(String path, int puzzlesMode)
	{
		if(puzzlesMode == 16387)
		{
			mLayoutMode = 6;
		}
		else if(puzzlesMode == 16385)
		{
			mLayoutMode = 3;
		}
		else
		{
			mLayoutMode = 2;
		}
		BabyInfo info = Configure.getCurrentBabyInfo();
		if(info != null)
		{
			PhotoInfo photoInfo = new PhotoInfo();
			photoInfo.date = new Date().getTime();
			photoInfo.type = 3;
			photoInfo.describle = "";

			photoInfo.msId = main.getCurrentMsId();

			photoInfo.weatherId = main.getCurrentWeatherId();
			photoInfo.uploaded = false;

			 PhotoDatabase.add(path, info.album, -1, -1);
			
			String output = info.album+"/"+PhotoDatabase.getPhotoName(path);
			Utils.fileScan(this, output);
			Utils.setExifStuff(this, output);
			
			PhotoInfo[] photoInfos = PhotoDatabase.getPhotos(info.album);
			if(photoInfos != null)
			{
				openPhotoBrowser(output, true);
			}
		}
	}
	
	/**
	 * Opens the picker for 2 to 8 images in mode 2 and saves {null, 2, 8, 2}; mOnPuzzlesSelected
	 * later fills slot 0 with the selection so a back step restores it.
	 */
	public void onPuzzles()
	{
		mCameraMode = 5;
		TongJi.add_using_count("封面/拼图入口");
		PhotoPickerPage photoSecondPage = (PhotoPickerPage) setActivePage(PAGE_SELECTPIC);
		Object[] info = new Object[4];
		info[1] = 2;
		info[2] = 8;
		info[3] = 2;
		PageStack.setStackInfo(PAGE_SELECTPIC, info);
		photoSecondPage.setMode(2);
		photoSecondPage.setChooseMaxNumber(8);
		photoSecondPage.setChooseMinNumber(2);
		photoSecondPage.setOnChooseListener(mOnPuzzlesSelected);
	}
	
	// 拼图选图完成：保存已选图片到页面栈后进入拼图页
	private PhotoPickerPage.OnChooseImageListener mOnPuzzlesSelected = new PhotoPickerPage.OnChooseImageListener() {
		
		@Override
		public void onChoose(String[] imgs)
		{
			if(imgs != null && imgs.length > 0)
			{
				if(mCurrentPage == PAGE_SELECTPIC)
				{
					Object[] info = PageStack.getStackInfo(PAGE_SELECTPIC);
					PhotoPickerPage photoSecondPage = (PhotoPickerPage) mPage;
					ImageStore.ImageInfo[] selImgs = photoSecondPage.getSelImgs();
					if(info != null)
					{
						info[0] = selImgs;
					}
					PageStack.setStackInfo(PAGE_SELECTPIC, info);
				}
				
				int count = imgs.length;
				RotationImg[] rotationImgs = new RotationImg[count];
				for(int i=0;i<count;i++)
				{
					rotationImgs[i] = new RotationImg();
					rotationImgs[i].pic = imgs[i];
					rotationImgs[i].rotation = Utils.getJpgRotation(imgs[i]);
				}
				openPuzzlesPage(rotationImgs);
			}
		}
	};
	
	// 商业化-调用相机
	public void onActCamere()
	{
		mStartBy = STARTBY_ACT;
		openCamera();
	}
	
	// 商业化-相册选图
	public void onActBeautify()
	{
		mStartBy = STARTBY_ACT;
		choiceImage();
	}
	
	public void openCurrentBabyAlbum()
	{
		openPhotoBrowser(0);
	}
	
	public void openCurrentBabyAlbum(String currentSelImg, boolean editMode)
	{
		openPhotoBrowser(currentSelImg, editMode);
	}
	
	/**
	 * Stores the index without passing it to the page now; restorePage applies it through
	 * setSelected when coming back.
	 */
	public PhotosPage openPhotoBrowser(int selected)
	{
		PhotosPage p = (PhotosPage)setActivePage(PAGE_PHOTOBROWSER);
		Object[] info = new Object[3];
		info[2] = false;
		info[1] = selected;
		info[0] = null;
		PageStack.setStackInfo(PAGE_PHOTOBROWSER, info);
		
		return p;
	}
	
	public PhotosPage openPhotoBrowser(PhotoInfo[] photos, int selected)
	{
		PhotosPage p = (PhotosPage)setActivePage(PAGE_PHOTOBROWSER);
		p.setImages(photos, selected);
		
		Object[] info = new Object[3];
		info[1] = selected;
		info[0] = photos;
		info[2] = false;
		PageStack.setStackInfo(PAGE_PHOTOBROWSER, info);
		
		return p;
	}
	
	/**
	 * setSelected returns the index of the given file, and that index is what the stack keeps for
	 * restore.
	 */
	public PhotosPage openPhotoBrowser(String currentSelImage, boolean editModel)
	{
		PhotosPage p = (PhotosPage)setActivePage(PAGE_PHOTOBROWSER);
		p.setEditMode(editModel);
		int selected = p.setSelected(currentSelImage);
		
		Object[] info = new Object[3];
		info[1] = selected;
		info[0] = null;
		info[2] = editModel;
		PageStack.setStackInfo(PAGE_PHOTOBROWSER, info);
		
		return p;
	}
	
	public void openAlbum()
	{
		if(Configure.queryHelpFlag("album_intro1.0.1") == true)
		{
			Configure.clearHelpFlag("album_intro1.0.1");
			
			openIntroPage(new int[]{R.drawable.main_intro1}, new Runnable() {
				@Override
				public void run()
				{
					setActivePage(PAGE_PHOTOALBUM);		
				}
			});
		}
		else
		{
			setActivePage(PAGE_PHOTOALBUM);
		}
	}

	/**
	 * The beautify page opens on tab 1 by default. In ACT mode the act's gotoPage picks it: frames
	 * or cartoon give 2 and decorates gives 1. The photo and tab are saved for restore.
	 */
	public void openBeautifyPage(final PhotoInfo photoInfo)
	{
		if(photoInfo != null)
		{
			int defPage = 1;
			if(mStartBy == STARTBY_ACT)
			{
				ActInfo mActInfo = ActConfigure.getActInfo();
				if(mActInfo != null && mActInfo.gotoPage != null)
				{
					if(mActInfo.gotoPage.equals("frames"))
					{//挂件
						defPage = 2;
					}
					else if(mActInfo.gotoPage.equals("cartoon"))
					{//漫画
						defPage = 2;
					}
					else if(mActInfo.gotoPage.equals("decorates"))
					{//装饰
						defPage = 1;
					}
				}
			}
			
			PLog.out("defPage:" + defPage);
			
			BeautifyPage p = (BeautifyPage)setActivePage(PAGE_BEAUTIFY);
			RotationImg img = new RotationImg();
			img.pic = photoInfo.image;
			img.rotation = Utils.getJpgRotation(img.pic);
			p.setImages(new RotationImg[]{img}, 1, -1, defPage, false);
			
			PageStack.setStackInfo(PAGE_BEAUTIFY, new Object[]{photoInfo, defPage});
		}
	}

	public void openMainPage()
	{
		setActivePage(PAGE_MAIN);
	}
	
	/**
	 * Works whether or not main is already showing, because setActivePage then returns the
	 * existing main page.
	 */
	public void updateMainpage(){
		MainPage page = (MainPage) setActivePage(PAGE_MAIN);
		page.update();
	}
	public void openSharePage(final PhotoInfo photoInfo)//用户点击分享
	{
		chooseSharePage(photoInfo);
	}
	
	//用户分享-商业分享
	public void chooseSharePage(final PhotoInfo photoInfo)
	{
		if(mStartBy == STARTBY_ACT)
		{
			ActInfo mActInfo = ActConfigure.getActInfo();
			if(mActInfo != null && mActInfo.channel != null && mActInfo.channel.length() > 0)
			{
				PLog.out("debug","商业频道:" + mActInfo.channel);
				if(mActInfo.channel.equals("feixue_201504") || mActInfo.channel.equals("jianda_201511")){
					if(photoInfo != null)
					{
						SharePageForFeixue p = (SharePageForFeixue)setActivePage(PAGE_SHARE_AD);					
						p.setPhotoInfo(photoInfo);							
						PageStack.setStackInfo(PAGE_SHARE_AD, new Object[]{photoInfo});
					}
				}
				else 
				{
					if(photoInfo != null)
					{
						SharePage p = (SharePage)setActivePage(PAGE_SHARE);
						p.setPhotoInfo(photoInfo);
						
						PageStack.setStackInfo(PAGE_SHARE, new Object[]{photoInfo});
					}
				}
			}
			return;
		}
		
		//新用户设置帮助截图
		if(Configure.queryHelpFlag("share_intro1.0") == true)
		{
			Configure.clearHelpFlag("share_intro1.0");
			openIntroPage(new int[]{R.drawable.share_intro}, new Runnable() 
			{		
				@Override
				public void run()
				{
					if(photoInfo != null)
					{
						SharePage p = (SharePage)setActivePage(PAGE_SHARE);
						p.setPhotoInfo(photoInfo);
						
						PageStack.setStackInfo(PAGE_SHARE, new Object[]{photoInfo});
					}
				}
			});
		}
		else
		{
			if(photoInfo != null)
			{
				SharePage p = (SharePage)setActivePage(PAGE_SHARE);
				p.setPhotoInfo(photoInfo);
				
				PageStack.setStackInfo(PAGE_SHARE, new Object[]{photoInfo});
			}
		}
	}
	/**
	 * Only leaving the share page asks for confirmation; from any other page the main page opens
	 * directly.
	 */
	public void onHomeBtn(){
		if(mCurrentPage == PAGE_SHARE)
		{
			AlertDialog alert = new AlertDialog.Builder(BabyCamera.this).create();
			alert.setTitle("提示");
			alert.setMessage("是否确认返回首页?");
			
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					setActivePage(PAGE_MAIN);
				}
			});
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
			alert.show();
		}
		else
		{
			setActivePage(PAGE_MAIN);
		}
	}
	
	public void openEditPage(final PhotoInfo photoInfo)
	{
		if(photoInfo != null)
		{
			EditPage p = (EditPage)setActivePage(PAGE_EDIT);
			p.setPhotoInfo(photoInfo);
			
			PageStack.setStackInfo(PAGE_EDIT, new Object[]{photoInfo});
		}
	}
	
	public void openPuzzlesPage(final RotationImg[] imgs)
	{
		if(Configure.queryHelpFlag("puzzle_intro1.3.5") == true)
		{
			Configure.clearHelpFlag("puzzle_intro1.3.5");
			openIntroPage(new int[]{R.drawable.puzzle_intro1}, new Runnable() {		
				@Override
				public void run()
				{
					PuzzlesPage p = (PuzzlesPage)setActivePage(PAGE_PUZZLES);
					if(p != null)
					{
						p.setImage(imgs, -1, -1);
						
						PageStack.setStackInfo(PAGE_PUZZLES, new Object[]{imgs});
					}
				}
			});
		}
		else
		{
			PuzzlesPage p = (PuzzlesPage)setActivePage(PAGE_PUZZLES);
			if(p != null)
			{
				p.setImage(imgs, -1, -1);
				
				PageStack.setStackInfo(PAGE_PUZZLES, new Object[]{imgs});
			}
		}
	}
	
	public void openMaterialMgr()
	{
		setActivePage(PAGE_MATERIALMGR);
	}
	
	public void openRemindList()
	{
		
	}
	
	public void openSettingActivity()
	{
		startActivity(new Intent(this, SettingActivity.class));
	}
	
	public void openAboutActivity()
	{
		startActivity(new Intent(this, AboutActivity.class));
	}
	
	
	/**
	 * Stores no stack info; on back, restorePage relies on the editor's own restorePage.
	 */
	public void openGifEditor(GifFrameMgr gifData)
	{
		GifEditorPage gep=(GifEditorPage)setActivePage(PAGE_GIF_EDITOR);
		
		if(gep != null)
		{
			gep.setGifData(gifData);
		}
	}
	// 进入商业化页面
	public void openActPage()
	{
		mStartBy = STARTBY_ACT;	
		ActPage p = (ActPage)setActivePage(PAGE_BUSINESS);
		if(p != null)
		{
			p.downloadActList();
		}
	}
	
	// 进入商业化页面-老入口可以跳转的页面
	public void openActPage(String channel)
	{
		mStartBy = STARTBY_ACT;
		ActPage p = (ActPage)setActivePage(PAGE_BUSINESS);
		if (p != null)
		{
			p.gotoAct(channel);
		}
	}
	
	//------------------------------------进入首页进行冲印-----------------------------------------------------------------------
	// 直接添加照片进入lomo卡制作页面
	public void openPrintLomo(){

		if(MAX_PHOTO_SIZE == 0) {
			MAX_PHOTO_SIZE = 1;
		}
		//获取缓存文件中所有的图片信息
		ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(2);
		ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
		// 有已选图片时，只保留仍然存在的图片
		if(mImages != null && mImages.size() > 0) {
			for(int i=0; i<mImages.size();i++) {
				File temp = new File(mImages.get(i).getmPath());
				if(temp.exists()) {
					mTempPaths.add(mImages.get(i));
				}
			}
			PLog.out("debug","选择LOMO卡图-有已选记录，直接跳转lomo");
			PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
			printPage.openPhotoLomo(mTempPaths, mGoodsID, MAX_PHOTO_SIZE);
		} else {
			PhotoPickerPage photoSecondPage = (PhotoPickerPage) setActivePage(PAGE_SELECTPIC);
			photoSecondPage.setMode(4);
			photoSecondPage.setChooseMaxNumber(MAX_PHOTO_SIZE * 15);
			photoSecondPage.setChooseMinNumber(1);
			photoSecondPage.setOnChooseListener(mOnPrinterSelected);
		}
	}
	
	/**
	 * The main page is opened first so it sits under the print page in the stack.
	 */
	private PhotoPickerPage.OnChooseImageListener mOnPrinterSelected = new PhotoPickerPage.OnChooseImageListener() {
		
		@Override
		public void onChoose(String[] imgs)
		{
			if(imgs != null && imgs.length > 0)
			{
				setActivePage(PAGE_MAIN);
				List<String> files = Arrays.asList(imgs);
				PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
				printPage.openPhotoLomo(files, mGoodsID, MAX_PHOTO_SIZE);
			}
		}
	};
	
	/**
	 * Clears the print page's own stack before opening its web page, so back inside it does not
	 * reach an older print flow.
	 */
	public void openPrintPage()
	{
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.clearPageStack();
		printPage.clearStackInfo();
		printPage.openPrintWebPage();
	}
	
	// 从通知过来获取网络信息
	public void openPrintInfoPage(String goodsid)
	{
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.clearPageStack();
		printPage.clearStackInfo();
		printPage.openPrintInfoPage(goodsid);
	}

	// 带选中图片进入Lomo页
	public void openPhotoLomo(List<String> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPhotoLomo(sendFiles, goods_id, maxPage);
	}
	public void openPhotoLomo(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPhotoLomo(sendFiles, goods_id, maxPage);
	}
	
	// 带选择图片进入5R影集
	public void openPrint5RPhoto(List<String> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPrint5RPhoto(sendFiles, goods_id, maxPage);
	}
	public void openPrint5RPhoto(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPrint5RPhoto(sendFiles, goods_id, maxPage);
	}
	
	// 带选择图片进入照片书
	public void openPrintAlbum(List<String> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPrintAlbum(sendFiles, goods_id, maxPage);
	}
	public void openPrintAlbum(ArrayList<ImageShow> sendFiles, String goods_id, int maxPage) {
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPrintAlbum(sendFiles, goods_id, maxPage);
	}
	
	private void enterPrintLottery() {
		if (mPrintShowResult)
		{
			PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
			printPage.openPrintLotterPage(mPrintOrderNo, mPrintOrderKey);
		}
	}
	
	public void openPrintShowPage(String orderNo, String orderKey, String share_url)
	{
		// 创建并加载冲印进度页
		PrintPage printPage = (PrintPage) setActivePage(PAGE_PRINT);
		printPage.openPrintshowPage(orderNo, orderKey, share_url);
	}
	
	public IPage setPrintPage()
	{
		return setActivePage(PAGE_PRINT);
	}
	//--------------------------------------------------------------------------------------------------------------------------
	public void onGifEditComplete(String pic, EffectInfo eInfo)
	{
		mEffectInfo = eInfo;

		if(true == PhotoDatabase.add(pic, Configure.getCurrentBabyAlbum(), getCurrentMsId(), getCurrentWeatherId()))
		{
			openCurrentBabyAlbum(pic, true);
		}
		else
		{
			Toast.makeText(this, R.string.activity_save_gif_failed, 0).show();
		}
	}

	/**
	 * Runs a parsed push or link command. AdvBeauty reads "channel_value=X" from the first
	 * argument: "pocoprintlomo" opens the print page, any other channel closes other activities
	 * and popups and opens the activity page at that channel without switching mStartBy. inApp
	 * with "goto_page=online_resources" opens the material manager. For pocoprint* every argument
	 * is parsed. split("=") must give exactly two parts, so "a=b=c" is ignored.
	 */
	public void executeCommand(String instructtion, ArrayList<String> args)
	{
		PLog.out("executeCommand:"+instructtion);
		if (instructtion != null) {
			
			// 落地页
			if (instructtion.equals("AdvBeauty")) {
				String channel = "";
				String splitarr[];
				if (args.size() > 0) 
				{
					splitarr = args.get(0).split("=");
					if (splitarr.length == 2) {
						if (splitarr[0].equals("channel_value")) {
							channel = splitarr[1];
						}
					}
				}

				if(channel.length() > 0)
				{
					// 打开冲印展示页和活动页
					if(channel.equals("pocoprintlomo")) {
						BabyCamera.main.openPrintPage();
					} else {
						ActivityMgr.finishAll();
						BabyCamera.this.closeAllPopupPage();
						ActPage p = (ActPage)setActivePage(PAGE_BUSINESS);
						if(p != null)
						{
							p.gotoAct(channel);
						}
					}
				}
			//应用内部跳转
			} else if (instructtion.equals("inApp")) {
				if (args.size() > 0) {
					String goto_page = "";
					String splitarr[] = args.get(0).split("=");
					if (splitarr.length == 2) {
						if (splitarr[0].equals("goto_page")) {
							goto_page = splitarr[1];
						}
					}
					if(goto_page.length() > 0 && goto_page.equals("online_resources"))
					{
						//关闭所有其他activity
						ActivityMgr.finishAll();
						setActivePage(BabyCamera.PAGE_MATERIALMGR);
					}
				}
			// 冲印lomo入口
			} else if(instructtion.startsWith("pocoprint")) {
				// 跳到选择图片页-lomo卡
				String instructtion2 = "";
				String mode = "";
				String splitarr[];
				if (args.size() > 0) 
				{
					for (int i = 0; i < args.size(); i++) {
						splitarr = args.get(i).split("=");
						if (splitarr.length == 2) {
							if (splitarr[0].equals("type")) {
								instructtion2 = splitarr[1];
							} else if (splitarr[0].equals("mode")) {
								mode = splitarr[1];
							} else if (splitarr[0].equals("goods_id")) {
								mGoodsID = splitarr[1];
							} else if (splitarr[0].equals("maxpage")) {
								// A maxpage that does not parse resets MAX_PHOTO_SIZE to 0, which
								// openPrintLomo then treats as 1.
								try {
									MAX_PHOTO_SIZE = Integer.parseInt(splitarr[1]);
								} catch (NumberFormatException e) {
									MAX_PHOTO_SIZE = 0;
								}
							}
						}
					}
					
					// Example: args [type=make, mode=lomo, goods_id=5, maxpage=2] set mGoodsID to
					// "5" and MAX_PHOTO_SIZE to 2, and the lomo picker then allows 30 images.
					if(instructtion2.equals("make")) {
						if(mode.equals("lomo")) {
							ActivityMgr.finishAll();
							BabyCamera.this.openPrintLomo();
						}
					} else if (instructtion2.equals("info")) {
						// 从通知过来获取网络信息
						ActivityMgr.finishAll();
						BabyCamera.this.openPrintInfoPage(mGoodsID);
					}
				}
			}
		}
	}

	public void delBabyInfo(int id)
	{
		Configure.delBabyInfo(id);
		Configure.saveBabyInfo();
	}

	
	public int getCurrentMsId()
	{
		return mCurrentMsId;
	}
	
	public int getCurrentWeatherId()
	{
		return mCurrentWeatherId;
	}

	public EffectInfo getEffectInfo()
	{
		return mEffectInfo;
	}

	public void setEffectInfo(final EffectInfo eInfo)
	{
		mEffectInfo = eInfo;
	}

	public int getCameraMode()
	{
		return mCameraMode;
	}
	
	public int getLayoutMode()
	{
		return mLayoutMode;
	}

	/**
	 * Mode 0 is sent to the picker activity; the chosen paths return through onActivityResult
	 * under RESULT_FOR_PICKIMG.
	 */
	public void choiceImage(){
		Intent intent = new Intent(BabyCamera.this, PhotoPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, RESULT_FOR_PICKIMG);
	}
	
	/**
	 * Saves configuration, records whether onDestroy should kill the process, and finishes the
	 * instance held in main, which is not always this one (see onCreate).
	 */
	public void exit(boolean boolKill)
	{
		Configure.saveConfig(this);
		sBoolKill = boolKill;
		BabyCamera.main.finish();
	}
	
	
	/**
	 * Logs the thread count and requests a GC; onDestroy kills the timer id in mMemoryTestTimer,
	 * where -1 means no timer.
	 */
	TimerFactory.OnTimerListener mMemoryTestTimerListener = new TimerFactory.OnTimerListener() {
        @Override
        public void OnTimer() 
        {
            PLog.out("当前线程数: " + Thread.activeCount());
            PLog.out("gc");
            System.gc();
        }
    };
    int mMemoryTestTimer = -1;
	
	//每天第一次进入，对云同步服务报活一次
	public void sendBackUpTonjig()
	{

        Date mdate = new Date();  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        String timestr = sdf.format(mdate);
        
        String tongjiTime = JsonUtils.readBackupFile("/BabyCamera/appdata/backup", "sendtime");
        if(tongjiTime != null && tongjiTime.length() > 0 && tongjiTime.equals(timestr))
        {
        	return;
        }
        else
        {
        	ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	    List<ActivityManager.RunningServiceInfo> list=am.getRunningServices(60);
        	int len = list.size();
        	for(int i=0;i<len;i++)
        	{
        		if(list.get(i).service.getClassName().toString().equals("cn.garmevio.BackUp.BackUpService"))
        		{
        			TongJi.add_using_count("云同步报活");
        			JsonUtils.saveBackupToFile(timestr, "/BabyCamera/appdata/backup", "sendtime");
        			break;
        		}
        	}
        }
    }
	

	/**
	 * On a mobile network whose extra info is "cmwap" and that has a proxy host and port, JVM-wide
	 * http.proxy* properties are set. Other mobile networks remove them, while non-mobile networks
	 * or no network leave them as they are.
	 */
	public void autoSetNetwork(){
		ConnectivityManager cm=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		  NetworkInfo info=cm.getActiveNetworkInfo();
		  if (info!=null) {
		    if(info.getType()==cm.TYPE_MOBILE){
		    	String extra = info.getExtraInfo();
		    	
			    	int port = Proxy.getPort(this);
					String host = Proxy.getHost(this);
					Properties props = System.getProperties();
					
					//设置代理
					if(extra != null && extra.equals("cmwap")
							&& port != -1 && host != null)
					{
						PLog.out("开启代理");
						props.setProperty("http.proxyHost", host);
						props.setProperty("http.proxyPort", Integer.toString(port));
					    props.setProperty("http.proxyUser", "www");
					    props.setProperty("http.proxyPassword", "www");
					    
					}else{
						PLog.out("关闭代理");
					    props.remove("http.proxyHost");
					    props.remove("http.proxyPort");
					    props.remove("http.proxyUser");
					    props.remove("http.proxyPassword");
					}
				}
		    }
      }

	/**
	 * Runs on its own thread. The weather text for the current baby's city (empty if none) maps to
	 * ids 1 to 7, and any other reply leaves mCurrentWeatherId unchanged.
	 */
	public void downloadWeatherInfo()
	{
		new Thread(new Runnable() {		
			@Override
			public void run()
			{
				String city = "";
				BabyInfo baby = Configure.getCurrentBabyInfo();
				if(baby != null && baby.city != null){
					city = baby.city;
				}
				
				String weather = PocoWI.getWeather("0", city);
				PLog.out(weather);
				if(weather != null)
				{
					weather = weather.trim();
					if(weather.equals("晴天"))
					{
						mCurrentWeatherId = 1;
					}
					else if(weather.equals("少云"))
					{
						mCurrentWeatherId = 2;
					}
					else if(weather.equals("下雨"))
					{
						mCurrentWeatherId = 3;
					}
					else if(weather.equals("阴天"))
					{
						mCurrentWeatherId = 4;
					}
					else if(weather.equals("雷雨"))
					{
						mCurrentWeatherId = 5;
					}
					else if(weather.equals("下雪"))
					{
						mCurrentWeatherId = 6;
					}
					else if(weather.equals("晴天夜晚")){
						mCurrentWeatherId = 7;
					}
				}
			}
		}).start();
	}
	
	
	/**
	 * Sends the push token until Configure records success, so a failed attempt is repeated on a
	 * later launch. The device id is used as both uid and token, and Wi-Fi selects a different
	 * host. Only a JSON reply with result "0000" marks success; errors, including a non-200
	 * status, are only logged.
	 */
	public void postPushtoken() 
	{
		if (!Configure.hasPostPushToken()) 
		{
			PLog.out("debug", "发送push token");
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{

					String cid = "YOUR_PUSH_CLIENT_ID";
					String uid = Utils.get_machine_imei();
					String token = uid;
					String appver = Utils.getAppVersionNoSuffix(main);
	
					String post_url = "http://push.example/mtmpfile/MobileAPI/ApplePush/token_save.php";
					boolean wifi = Utils.isWifi(main);
		
					try 
					{
						if (wifi) 
						{
							post_url = "http://push-wifi.example/mtmpfile/MobileAPI/ApplePush/token_save.php";
						}
		
						String urlSrc = post_url + "?cid=" + cid 
								+ "&uid=" + uid + "&token=" + token
								+ "&output=json" + "&version=" + appver;
		
						PLog.out("debug", "send push token：" + urlSrc);
	
						URL url = new URL(urlSrc);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						// Allows up to 60 seconds to connect and 30 seconds to read.
						conn.setConnectTimeout(60 * 1000);
						conn.setReadTimeout(30 * 1000);
						conn.setDoInput(true);
						conn.connect();
	
						if (conn.getResponseCode() != 200) 
						{
							conn.disconnect();
							throw new Exception("连接服务器失败");
						}
	
						InputStream inputStream = conn
								.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte buf[] = new byte[1024 * 10];
						// Reads the whole reply in 10 KB chunks until read returns -1.
						for (;;) {
							int size = inputStream.read(buf);
							if (size == -1)
								break;
							if (size > 0)
								baos.write(buf, 0, size);
						}
						buf = baos.toByteArray();
						baos.close();
						String resultStr = new String(buf);
						inputStream.close();
	
						conn.disconnect();
						
						PLog.out("postPushToken finish:" + resultStr);
	
						JSONObject mJson = new JSONObject(resultStr);
					
						if (mJson != null) 
						{
							String result = mJson.getString("result");
							if (result.equals("0000")) 
							{
								Configure.donePostPushToken();
							}
						}
					} 
					catch (Exception e)
					{
						if (e.getMessage() != null) 
						{
							PLog.out(e.getMessage());
						} 
						else 
						{
							PLog.out("postPushToken unknow error");
						}
					}
				}
			}).start();
		}
	}
	
	/*-----------------------------------------------------金山云同步进度监听器-----------------------------------------------------------------------------------------*/
	//发送通知
	private void JinshanCloudNotic(){
			if(UpdateAPK.isRunning(this, "cn.garmevio.BackUp.BackUpService") ) {
				if(mJinshanNotificationManager != null)
					return;
				// 启动金山云备份进度监听器，发送通知
				PLog.out("debug", "注册金山云备份进度监听器");
				mJinShanwatcher = new JinShanProgressWatcher(this);
				mJinShanwatcher.setOnJinshanProListener(new JinShanProgressWatcher.OnJinshanProListener() {
					
					//频繁调用这个函数推送次数太多，
					//理想状态下需要隔一段时间推送一次显示的数值，之前的数值不发送
					@Override
					public void jinshanPro(int proNum, int finishedNum) {
						// 发送通知 // 获取NotificationManager对象
						String cotent;
						// Created on the first callback. The Notification made here is replaced by
						// the builder below, and only the PendingIntent and manager are reused.
						if(mJinshanNotificationManager == null || mJinshanNotification == null) {
							mJinshanNotificationManager = (NotificationManager) BabyCamera.this.getSystemService(NOTIFICATION_SERVICE);
							mJinshanNotification = new Notification();
							mJinshanIntent = new Intent(BabyCamera.main,
									BabyCamera.class);
							mJinshanIntent.setAction("cn.garmevio.jinshanNotic");
							mJinshanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							// 设置PendingIntent
							mJinshanPendingIntent = PendingIntent.getActivity(BabyCamera.main, 0,
									mJinshanIntent, 0);
						
							mJinshanNotification.icon = R.drawable.icon;
							mJinshanNotification.tickerText = Utils.getString(BabyCamera.main, R.string.jinshan_notic_tips4);
							mJinshanNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						}
						// The progress text is formatted from proNum and finishedNum, and every
						// update reposts notification id 1, replacing the previous one.
						cotent = String.format(Utils.getString(BabyCamera.main, R.string.jinshan_notic_tips), proNum, finishedNum);
						mJinshanNotification = new Notification.Builder( BabyCamera.main )
								.setContentTitle(Utils.getString(BabyCamera.main, R.string.app_name))
								.setContentText(cotent)
								.setSmallIcon(R.drawable.icon)
								.setLargeIcon(BitmapFactory.decodeResource(getResources() , R.drawable.icon))
								.setContentIntent(mJinshanPendingIntent)
								.build();
						mJinshanNotificationManager.notify(1, mJinshanNotification);	
					}
					
					@Override
					public void jinshanCloudFinish(int allNum) {
						
						// The finish notice is posted only when a progress or waiting callback has
						// already created the manager. Chinese-language devices get the count in
						// the text.
						if(mJinshanNotificationManager != null){
							String cotent;
							if(Utils.isChinseLan()){
								cotent = String.format(Utils.getString(BabyCamera.main, R.string.jinshan_notic_tips3), allNum);
							}else{
								cotent = Utils.getString(BabyCamera.main, R.string.jinshan_notic_tips6);
							}
							
							mJinshanNotification = new Notification.Builder( BabyCamera.main )
							.setContentTitle(Utils.getString(BabyCamera.main, R.string.app_name))
							.setContentText(cotent)
							.setSmallIcon(R.drawable.icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources() , R.drawable.icon))
							.setContentIntent(mJinshanPendingIntent)
							.build();
							mJinshanNotificationManager.notify(1, mJinshanNotification);	
						}
					}

					// 发送等待通知
					@Override
					public void jinshanWaiting() {
						
						// Built only when no notification exists yet; later waiting calls repost
						// the one already built.
						if(mJinshanNotificationManager == null || mJinshanNotification == null) {
							mJinshanNotificationManager = (NotificationManager) BabyCamera.this.getSystemService(NOTIFICATION_SERVICE);

							String cotent = Utils.getString(BabyCamera.main, R.string.jinshan_notic_tips4);
							String title = Utils.getString(BabyCamera.main, R.string.setpage_backup_loading);
							mJinshanNotification = new Notification.Builder( BabyCamera.main )
							.setContentTitle(title)
							.setContentText(cotent)
							.setSmallIcon(R.drawable.icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources() , R.drawable.icon))
							.build();
							
							mJinshanIntent = new Intent(BabyCamera.main,BabyCamera.class);
							mJinshanIntent.setAction("cn.garmevio.jinshanNotic");
							mJinshanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							// 设置PendingIntent
							mJinshanPendingIntent = PendingIntent.getActivity(BabyCamera.main, 0,
									mJinshanIntent, 0);
							mJinshanNotification.contentIntent = mJinshanPendingIntent;
										
							mJinshanNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						}
						mJinshanNotificationManager.notify(1, mJinshanNotification);	
					}
				});
				mJinShanwatcher.startWatch();
				Intent jiInt = new Intent();
				jiInt.setAction("cn.garmevio.BackUp.BackUpService");
				jiInt.putExtra("cmd", "update_getProgress");
				sendBroadcast(jiInt);
			}
	}
}
