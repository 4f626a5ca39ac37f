/*
 * Hosts the in-app print shop as a WebView page with a title bar, a load-progress bar and a
 * details button. Page navigations to custom schemes are caught by WebViewImpl and sent to
 * parseCommand. parseCommand starts a photo pick-and-print flow, opens an order page, hands a
 * payment off to the system or the AliPay SDK, copies an order number, or opens a show page.
 * Worker threads do the network and payment calls and post their results back through hanlder or a
 * main-looper Handler before touching views. State kept between steps, such as the goods id, the
 * photo mode, the chosen files and the back-to-list flag, lives in fields shared by these
 * callbacks.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PagePrinterAlipay.Base64;
import cn.garmevio.PagePrinterAlipay.Result;
import cn.garmevio.PageShare.HttpRquestUtils;
import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.TextUtil;
import cn.garmevio.PhotoPicker.PhotoPickerPage;

import com.alipay.android.app.sdk.AliPay;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works as an IPage, so the hosting screen forwards back presses, activity results and close
 * events to the methods at the end of the class.
 */
public class PrintWebPage extends RelativeLayout implements IPage{
	
	/**
	 * Every constructor builds the whole view tree through initialize, so views are never created
	 * lazily.
	 */
	public PrintWebPage(Context context)
	{
		super(context);
		initialize(context);
	}
	
	public PrintWebPage(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        initialize(context);
    }
    
    public PrintWebPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
	/**
	 * View ids set on the top bar, the progress bar and the buttons.
	 */
	private static final int ID_LAYOUT_TOPBAR = 11;
	private static final int ID_BTN_RETURN = 12;	
	private static final int ID_PROBAR_BAR = 13;
	private static final int ID_BTN_CLOSE = 14;
	private static final int ID_DETAILS_BTN = 15;
    /**
     * Message.what that the payment worker thread sends to hanlder once AliPay.pay returns.
     */
    private static final int ALIPAY_RESULT = 10;
    
    /**
     * Request code used with startActivityForResult by the file choosers; onActivityResult_2 only
     * acts on this code.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Upload callback that WebView hands to openFileChooser; it is held until onActivityResult_2
     * answers it and is then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    
    private WebView mWebView;
	private ProgressBar mProgressBar;
	private ImageButton mBtnReturn;
	private ImageButton mBtnClose;
	private TextView mTitle;
	private ProgressDialog progressbar;
	/**
	 * Set through setOwnerFlag; decides in getParentView whether the hosting activity is finished
	 * or the parent view is used.
	 */
	private boolean mParentIsActivity = false;	
	private ImageButton mDetails;
	private ImageView mCount;
	/**
	 * Created with no Looper argument, so it is bound to the thread that builds this view,
	 * normally the main thread, and its posts may touch views; it is also passed into AliPay.
	 */
	Handler hanlder = new Handler()
	{
		 @Override             				
		 public void dispatchMessage(Message msg) {             				
			super.dispatchMessage(msg);             				
			switch (msg.what) 
			{   
				//支付结果
				case ALIPAY_RESULT:
					// Result.sResult must be set first, because getResultString and getResultCode
					// read that static field.
					Result.sResult = (String) msg.obj;
    				Toast.makeText(PrintWebPage.this.getContext(), Result.getResultString(), Toast.LENGTH_SHORT).show();
    				String tip = Result.getResultCode();
    				String result = (String) msg.obj;
    				PLog.out2("debug","result:"+result);
    				// The raw result string is Base64-encoded so it can be sent as the single
    				// return_data query value.
    				result = Base64.encode(result.getBytes());
    				// The server round-trip and the reload run only when the result code equals
    				// "9000"; any other code just shows the toast.
    				if(tip.equals("9000"))
    				{
    					final String returnData = result;
    					// The HTTP request blocks, so it runs on its own thread and never on the
    					// handler's thread.
    					new Thread(new Runnable() {
    					@Override
    					public void run() {
    					try{
    						Mbundle bundler=new Mbundle();
    		    			bundler.add("r", "api/alipay_return");
    		    			bundler.add("return_data",returnData);
    		    			HttpRquestUtils mHttpUploadUtils=new HttpRquestUtils();
    		    			String reString_2=mHttpUploadUtils.openUrl("http://www.printshop.example/topic/app_photo/index.php", "GET", bundler);
    		    			PLog.out2("debug","返回链接:"+reString_2);
    		    			final String url=getUrl(reString_2);
    		    			if(url!=null && url.length()>0 && url.startsWith("http://"))
    		    			{
    		    				// Posting through hanlder moves the loadUrl call onto the main
    		    				// thread, where WebView must be used.
    		    				hanlder.post(new Runnable() {
    		    					@Override
    		    					public void run() {
    		    						// The WebView may already be destroyed by onClose while
    		    						// the request ran, so the reload is skipped in that case.
    		    						if(mWebView!=null)
    		    						{
    		    							mWebView.loadUrl(Uri.parse(url).toString());
    		    						}
    		    					}
    		    				});
    		    			}
    					}
    					catch(IOException e){
    						e.printStackTrace();
    					}
    					}
    					}).start();
    				}			    				 
					break;				
			}
		 }        			
	};
	/**
	 * Builds a vertical layout: the top bar, then a thin progress bar, then the WebView, which
	 * takes all the remaining height.
	 */
	private void initialize(Context context)
	{
		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1,-1);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xffffffff);
		addView(mainLayout, linearParams);
		
		//------------------------------------------------------------------------------topbar
		{
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(-1, -2);
			
	        FrameLayout topBarlayout = new FrameLayout(context);		
	        mainLayout.addView(topBarlayout, linearParams1);
	        topBarlayout.setId(ID_LAYOUT_TOPBAR);
	        
	        //背景
	        {
		        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
				frameParams.gravity = Gravity.LEFT;
		        
		        ImageView mImgTitleBarBg = new ImageView(context);
		        mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		    	BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
				// Repeating along X tiles the middle slice across the whole bar width.
				bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
				mImgTitleBarBg.setBackgroundDrawable(bmDrawable);
		        topBarlayout.addView(mImgTitleBarBg, frameParams);
	        }
	        
	        
	        {
		        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
				frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
				
		        mTitle = new TextView(context);
		        mTitle.setTextColor(0xffffffff);
		        mTitle.setTextSize(18);
		        // TextView runs its filters in setText, so page titles coming from onReceivedTitle
		        // are cut to 10 characters.
		        mTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		        topBarlayout.addView(mTitle, frameParams);
	        }
			
	        {
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
				frameParams.gravity = Gravity.LEFT;
				frameParams.leftMargin = Utils.getRealPixel(10);
				frameParams.topMargin = Utils.getRealPixel(3);	
				
				mBtnReturn = new ImageButton(context, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);		        
		        topBarlayout.addView(mBtnReturn, frameParams);		        
		        mBtnReturn.setOnClickListener(new OnClickListener() 
		        {			
					@Override
					public void onClick(View v) 
					{	
						// The context must be an Activity, or this cast throws; the back press
						// then goes through the activity's normal back handling.
						Activity act = (Activity) getContext();
						act.onBackPressed();
					}				
				});
		        mBtnReturn.setId(ID_BTN_RETURN);
	        }
			
			{
		        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
				frameParams.gravity = Gravity.RIGHT;
				frameParams.rightMargin = Utils.getRealPixel(10);
				frameParams.topMargin = Utils.getRealPixel(3);
				
				mBtnClose = new ImageButton(context, R.drawable.webview_close_btn_out, R.drawable.webview_close_btn_over);		        
		        topBarlayout.addView(mBtnClose, frameParams);		        
		        mBtnClose.setOnClickListener(new OnClickListener() 
		        {			
					@Override
					public void onClick(View v) 
					{
						// The close button skips the web history and returns to the app's main
						// page.
						BabyCamera.main.openMainPage();
					}				
				});
		        mBtnClose.setId(ID_BTN_CLOSE);
		        // Starts hidden; showDetailBtn swaps it with the details button depending on the
		        // web history.
		        mBtnClose.setVisibility(View.GONE);
			}
			
			{
		        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
				frameParams.gravity = Gravity.RIGHT;
				frameParams.rightMargin = Utils.getRealPixel(10);
				frameParams.topMargin = Utils.getRealPixel(3);
				
				// Shares the right edge with the close button; showDetailBtn keeps only one of the
				// two visible at a time.
				mDetails=new ImageButton(context);
				mDetails.setButtonImage(R.drawable.printer_intro_detail_out, R.drawable.printer_intro_detail_over);
				topBarlayout.addView(mDetails,frameParams);
				
				mDetails.setId(ID_DETAILS_BTN);
				mDetails.setOnClickListener(mClickListener);
				mDetails.setVisibility(View.VISIBLE);
			}
			
			{
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
				frameParams.gravity = Gravity.RIGHT;
				frameParams.rightMargin = Utils.getRealPixel(8);
				frameParams.topMargin = Utils.getRealPixel(3);
				
				// Badge image over the details button, shown by refushUI only when the second
				// value from getPrinterNews is positive.
				mCount=new ImageView(context);
				mCount.setImageResource(R.drawable.printer_mcount_bg);
				topBarlayout.addView(mCount,frameParams);		
				mCount.setVisibility(View.GONE);
			}
		}		
		
		//-----------------------------------------------------------------------------------mProgressBar
		{
			// A 5-unit bar converted by Utils.getRealPixel2; ChromeClient shows it only while a
			// load is under 100%.
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(5));
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			// Max 100 matches the 0–100 scale of WebChromeClient.onProgressChanged, so the
			// progress value can be set directly.
			mProgressBar.setMax(100);
			mProgressBar.setMinimumHeight(3);
			mProgressBar.setId(ID_PROBAR_BAR);
			mainLayout.addView(mProgressBar, linearParams1);
			mProgressBar.setVisibility(View.GONE);
		}
		
		//------------------------------------------------------------------mWebView
		{
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(-1, -1);
			linearParams1.weight = 1f;
			
			mWebView = new WebView(context);	
			WebSettings webSettings = mWebView.getSettings();
			// App-cache and database files go to private app directories named "iecache" and
			// "database".
			String appCacheDir = getContext().getDir("iecache", Context.MODE_PRIVATE).getPath();
			webSettings.setAppCachePath(appCacheDir);
			// 20*1024*1024 = 20,971,520 bytes, a 20 MiB app-cache limit.
			webSettings.setAppCacheMaxSize(20*1024*1024);
			webSettings.setAllowFileAccess(true);
			webSettings.setAppCacheEnabled(true);
			// JavaScript is required both by the shop pages and by the AndroidPrintInterface
			// bridge added below.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);			

			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(databasePath);
			webSettings.setDatabaseEnabled(true);
			webSettings.setSaveFormData(true); 
			webSettings.setSavePassword(true);
			
			Utils.setLayerType(mWebView,"LAYER_TYPE_SOFTWARE");
			// WebViewImpl catches custom-scheme URLs, and ChromeClient drives the title, the
			// progress bar and file uploads.
			mWebView.setWebViewClient(new WebViewImpl());
	        mWebView.setWebChromeClient(new ChromeClient());
	        mWebView.setFocusable(true);
	        mWebView.setFocusableInTouchMode(true);
			
			mainLayout.addView(mWebView, linearParams1);
			mWebView.setVerticalScrollBarEnabled(false);
			
	        // Pages reach WebAppInterface's annotated methods as window.AndroidPrintInterface.
	        mWebView.addJavascriptInterface(new WebAppInterface(getContext()), "AndroidPrintInterface");
		}
	}
	
	/**
	 * JavaScript bridge. WebView calls these methods on its own background thread, so each one
	 * posts its work to hanlder.
	 */
	public class WebAppInterface 
	{ 
	     Context mContext; 
	 
	     /** Instantiate the interface and set the context */ 
	     WebAppInterface(Context c) 
	     { 
	          mContext = c; 
	     } 
	 
	     /** Show a toast from the web page */ 
	     @android.webkit.JavascriptInterface
	     public void showToast(final String toast) 
	     { 
	    	 // The null check inside the Runnable drops the toast once onClose has destroyed the
	    	 // WebView.
	    	 hanlder.post(new Runnable()
	    	 {

				@Override
				public void run() 
				{
					if(mWebView!=null)
					{
						Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
					}
				}
	    		 
	    	 });
	     } 
	     
		 @android.webkit.JavascriptInterface
		 public void storeWebCacheUrl()
	     {
	    	 // Saves the URL currently shown through Configure.setWebCacheUrl; reading
	    	 // mWebView.getUrl needs the main thread, hence the post.
	    	 hanlder.post(new Runnable()
	    	 {
				@Override
				public void run() 
				{
					if(mWebView!=null)
					{
						PLog.out2("debug","保存缓存地址："+mWebView.getUrl());
						Configure.setWebCacheUrl(mWebView.getUrl());
					}
				}
	    	 });
	     }
	} 
	
	//--------getter setter----------------------
	public WebView getWebView()
	{
		return mWebView;
	}
	
	/**
	 * Must not be called after onClose, because mWebView is null by then.
	 */
	public void loadUrl(String url)
	{
		mWebView.loadUrl(url);
	}
	
	/**
	 * Pass true when this page sits inside an activity, such as WebActivity, rather than directly
	 * inside a PrintPage.
	 */
	public void setOwnerFlag(boolean isActivity)
	{
		mParentIsActivity = isActivity;
	}
	
	//--------------------------------------------------------------------
	View.OnClickListener mClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v==mDetails){
				TongJi.add_using_count("个性冲印/我的订单");
				mCount.setVisibility(View.GONE);
				openMyOrderList();
			}
		}
	};
	
	/**
	 * Static, so the goods id chosen by the last "make" command is shared by every instance and
	 * later read by the picker callback and the order URL.
	 */
	private static String GOODS_id;
	/**
	 * 2 = lomo, 3 = album, 4 = 5rphoto; set by parseCommand and read later in mOnPrinterSelected
	 * to choose which PrintPage method to open.
	 */
	private int makePhotoMode;	
	/**
	 * Only overwritten when a "maxpage" parameter is present; each mode gives it a default when it
	 * is 0.
	 */
	private int MAX_PHOTO_SIZE = 0;
	/**
	 * True while the current page URL contains "payresult=poco_success"; onBack then loads the
	 * goods list instead of going back in history.
	 */
	private boolean backToListPage = false;
	// 解析指令
	private void parseCommand(final String command){
		// The do/while(false) wrapper only lets the null check leave early with break.
		do{
			if(command==null)
			{
				break;
			}
			String instruction="";
			Bundle bundle=new Bundle();
			// Without "://" the instruction stays empty and none of the branches below match, so
			// the command is ignored.
			int pos1 = command.indexOf("://");
			if(pos1 != -1)
			{
				instruction = command.substring(0, pos1);
				PLog.out2("debug","冲印操作："+instruction);
			}
			
			/******************************
			 * 个性冲印操作流程
			 ******************************/
			if(instruction != null && instruction.length() > 0 && instruction.equalsIgnoreCase("pocoprintbaby")){
				int pos = command.indexOf("?");
				if(pos != -1)
				{
					String params = command.substring(pos + 1);
					if(params != null)
					{
						// Pairs are split on "&" and "="; only items with exactly one "=" are
						// kept, so "a=1&b&c=2=3" gives just a=1. Values are not URL-decoded.
						String[] arr = params.split("&");
						for(int i = 0; i < arr.length; i++)
						{
							String item = arr[i];
							String[] data = item.split("=");
							if(data.length == 2)
							{
								bundle.putString(data[0], data[1]);
							}
						}
					}
				}
				
				String instruction1 = bundle.getString("type");
				// Nothing runs unless a "type" is present and BabyCamera.main exists, because
				// every flow below goes through it.
				if(instruction1 != null && BabyCamera.main != null)
				{
					/**
					 * 发起拍摄流程
					 */					
					if(instruction1.equals("make")){
						String mode=bundle.getString("mode");
						if(mode!=null){
							// Used as the goods id when the command has no "goods_id".
							String producteId = "2";
							if(bundle.containsKey("goods_id"))
							producteId=bundle.getString("goods_id");
							PLog.out2("debug","mode:"+mode+"---producteId"+producteId);
							GOODS_id=producteId;
							if(bundle.containsKey("maxpage"))
							{
								try{
									// A non-numeric maxpage resets the value to 0, which the
									// chosen mode then replaces with its default.
									MAX_PHOTO_SIZE = Integer.parseInt(bundle.getString("maxpage"));
								} catch (NumberFormatException e){
									e.printStackTrace();
									MAX_PHOTO_SIZE=0;
								}
							}
							if(mode.equalsIgnoreCase("lomo")){
								makePhotoMode=2;							
								if(MAX_PHOTO_SIZE==0)
								{
									MAX_PHOTO_SIZE=1;	
								}								
								// If images were chosen before for this mode, those still on disk
								// are reused and the picker is skipped.
								ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(2);
								ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
								
								if (mImages != null && mImages.size() > 0) {
									for (int i = 0; i < mImages.size(); i++) {
										File file = new File(mImages.get(i).getmPath());
										// Files deleted since they were chosen are dropped, so the
										// lomo page may get fewer images than were saved.
										if (file.exists()) {	
											mTempPaths.add(mImages.get(i));
											sendFiles.add(mImages.get(i).getmPath());
										}
									}
									PLog.out2("debug","选择LOMO卡图-有已选记录，直接跳转lomo");
									PrintPage page = getParentView();
									page.openPhotoLomo(mTempPaths, GOODS_id,MAX_PHOTO_SIZE);
								}
								else{
									PhotoPickerPage page = new PhotoPickerPage(getParentView().getContext());
									page.setMode(4);
									// The picker limit is 15 images per page; with the default of
									// 1 page that allows 1 to 15 images.
									page.setChooseMaxNumber(MAX_PHOTO_SIZE * 15);
									page.setChooseMinNumber(1);
									page.setOnChooseListener(mOnPrinterSelected);
									BabyCamera.main.popupPage(page);
								}										
							}
							else if(mode.equalsIgnoreCase("album")){
								makePhotoMode=3;				
								if(MAX_PHOTO_SIZE==0)
								{
									MAX_PHOTO_SIZE=22;	
								}
								// The album count is raised by one after the default, so a missing
								// maxpage gives 22 + 1 = 23, used both as the picker maximum and
								// as the page count.
								MAX_PHOTO_SIZE++;
								ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(3);
								ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
								
								if (mImages != null && mImages.size() > 0) {
									for (int i = 0; i < mImages.size(); i++) {
										File file = new File(mImages.get(i).getmPath());
										if (file.exists()) {	
											mTempPaths.add(mImages.get(i));
											sendFiles.add(mImages.get(i).getmPath());
										}
									}
									PLog.out2("debug","选择LOMO卡图-有已选记录，直接跳转Album");
									PrintPage page = getParentView();
									page.openPrintAlbum(mTempPaths,GOODS_id,MAX_PHOTO_SIZE);
								}
								else{
									PhotoPickerPage page = new PhotoPickerPage(getParentView().getContext());
									page.setMode(4);
									page.setChooseMaxNumber(MAX_PHOTO_SIZE);			
									// An album needs at least two photos, while lomo and 5rphoto
									// need one.
									page.setChooseMinNumber(2);
									page.setOnChooseListener(mOnPrinterSelected);
									BabyCamera.main.popupPage(page);
								}										
							}
							else if(mode.equalsIgnoreCase("5rphoto")){
								// Without big-picture support a message box is shown and neither
								// makePhotoMode nor the picker is touched.
								if(!Configure.canUseBigPic()){
									Utils.msgBox(getContext(), "您的设备不支持制作该产品，请更换设备后尝试!");
								}else{
								makePhotoMode=4;				
								if(MAX_PHOTO_SIZE==0)
								{
									MAX_PHOTO_SIZE=1;	
								}
								ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(4);
								ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
								
								if (mImages != null && mImages.size() > 0) {
									for (int i = 0; i < mImages.size(); i++) {
										File file = new File(mImages.get(i).getmPath());
										if (file.exists()) {	
											mTempPaths.add(mImages.get(i));
											sendFiles.add(mImages.get(i).getmPath());
										}
									}
									PLog.out2("debug","选择LOMO卡图-有已选记录，直接跳转5rphoto");
									PrintPage page = getParentView();
									page.openPrint5RPhoto(mTempPaths,GOODS_id,MAX_PHOTO_SIZE);
								}
								else{
									PhotoPickerPage page = new PhotoPickerPage(getParentView().getContext());
									page.setMode(4);
									// The 5R picker allows 9 images per page, so the default 1
									// page allows 1 to 9.
									page.setChooseMaxNumber(MAX_PHOTO_SIZE * 9);
									page.setChooseMinNumber(1);
									page.setOnChooseListener(mOnPrinterSelected);
									BabyCamera.main.popupPage(page);
								}					
								}
							}
							else if(mode.equalsIgnoreCase("none")){
								//不拍照，直接跳转订单页
								progressbar = new ProgressDialog(getContext());	
								// A modal spinner that cannot be cancelled stays up while the
								// worker thread fetches the serial number.
								progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressbar.setCancelable(false);
								progressbar.setCanceledOnTouchOutside(false);
								progressbar.setMessage("连接中...");
								progressbar.show();
								new Thread(new Runnable() {				
									@Override
									public void run() {
										// Bound to the main looper, so the runnables posted below
										// can dismiss the dialog and show toasts from this worker
										// thread.
										Handler handler = new Handler(Looper.getMainLooper());
										String mSerial = PrinterNetCore.getSerialNum();										
										if(mSerial != null && mSerial.length() > 0)
										{
											// The order URL carries the serial, the static
											// GOODS_id, the app version and installedAlipay, which
											// is 1 when either payment app is found and -1
											// otherwise; the single "|" runs both checks.
											Intent intent = new Intent(getContext(),	WebActivity.class);
											intent.setData(Uri
													.parse("http://www.printshop.example/topic/app_photo/index.php?r=index/order&"
														+ "id="+ mSerial +"&goods_id="+GOODS_id+"&appver="+ Utils.getAppVersionNoSuffix(getContext())
														+ "&installedAlipay="+((PrinterNetCore.isAvilible(getContext(), "支付宝钱包")
														|PrinterNetCore.isAvilible(getContext(),
														"支付宝快捷支付服务")) ? 1 : (-1))));
											// Tells WebActivity that this order page was opened
											// from the print page.
											intent.putExtra("backtoprintpage", true);
											((Activity) getContext()).startActivity(intent);
											handler.post(new Runnable() {
												
												@Override
												public void run() {
													if(progressbar != null)
													{
														progressbar.dismiss();
														progressbar = null;							
													}
												}
											});
										}
										else{
											// An empty or null serial is treated as a network
											// failure: the dialog closes and a toast is shown.
											handler.post(new Runnable() {											
												@Override
												public void run() {
													if(progressbar != null)
													{
														progressbar.dismiss();
														progressbar = null;													
													}
													Toast.makeText(BabyCamera.main, "获取数据失败，请检查网络连接是否正常", Toast.LENGTH_SHORT)
													.show();
												}
											});
										}
									}
									
								}).start();
							}
						}
					}
				}
			}
			else if (instruction != null && instruction.length() > 0
					&& instruction.equalsIgnoreCase("uppay")) {
				Intent mIntent = new Intent();
				mIntent.setAction("android.intent.action.VIEW");
				mIntent.setData(Uri.parse(command));
				getContext().startActivity(mIntent);
			}
			else if(instruction != null && instruction.length() > 0
					&& instruction.equalsIgnoreCase("printalipay"))
			{
				int pos = command.indexOf("?");
				if(pos != -1)
				{
					String params = command.substring(pos + 1);
					// Everything after "?" is one Base64 block, decoded here into the order string
					// given to AliPay.
					String params1 = new String(Base64.decode(params));	
					PLog.out2("anson", "支付参数params:"+params1);
					final String alipayInfo=params1;					
					// Cleared before paying, so no earlier result is left in the shared static
					// field.
					Result.sResult = null;
					Thread thread = new Thread()
					{
						public void run()
						{
							// AliPay.pay blocks until the payment finishes, so it runs on a worker
							// thread; its result comes back to hanlder as an ALIPAY_RESULT
							// message.
							AliPay alipay = new AliPay((Activity) getContext(), hanlder);
							String result = alipay.pay(alipayInfo);
							Log.i("anson","result = "+result); 
							Message msg = new Message();
							msg.what = ALIPAY_RESULT;
		 					msg.obj =result;
		 					hanlder.sendMessage(msg);
						}
					};
					thread.start();
				}
			}
			else if(instruction != null && instruction.length() > 0 && instruction.equalsIgnoreCase("pocoprint"))
			{
				String mActionStr = null;
				int pos2 = command.indexOf("?");
				if(pos2 != -1)
				{
					mActionStr = command.substring(command.indexOf("://") + 3,pos2-1);
					PLog.out2("debug","pocoprint 指令:"+mActionStr);
					String params = command.substring(pos2 + 1);
					if(params != null)
					{
						String[] arr = params.split("&");
						for(int i = 0; i < arr.length; i++)
						{
							String item = arr[i];
							String[] data = item.split("=");
							if(data.length == 2)
							{
								bundle.putString(data[0], data[1]);
							}
						}
					}
				}
				if(mActionStr!=null && mActionStr.equals("copy")){
					String order_no=bundle.getString("order_no");
					if(order_no!=null){
						// Copies the order number to the clipboard; nothing happens when
						// "order_no" is missing.
						ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(order_no);
						Toast.makeText(getContext(), "已复制成功", Toast.LENGTH_SHORT).show();
					}
				}
				else if(mActionStr!=null && mActionStr.equals("game")){
					String orderNo=bundle.getString("order_no");
					String orderKey=bundle.getString("key");
					String share_url=bundle.getString("share_url");
					if(share_url!=null)
					{
						// Only share_url is URL-decoded, because it carries a full link inside a
						// query value.
						share_url=URLDecoder.decode(share_url);
					}
					PrintPage page=getParentView();
					page.openPrintshowPage(orderNo,orderKey,share_url);
				}
			}
		}
		while(false);
	}
	
	/**
	 * Holds the image paths for the current print flow; the reuse branches in parseCommand add to
	 * it and the picker callback replaces it.
	 */
	private List<String> sendFiles = new ArrayList<String>();
	/**
	 * Picker callback. It stores the chosen paths, closes every popup and opens the PrintPage
	 * screen that matches makePhotoMode.
	 */
	private PhotoPickerPage.OnChooseImageListener mOnPrinterSelected = new PhotoPickerPage.OnChooseImageListener(){
		@Override
		public void onChoose(String[] imgs) {
			if (imgs != null) {
				if (imgs != null && imgs.length > 0) {
					// The list is cleared only when at least one image came back; an empty array
					// keeps earlier paths but still opens the page.
					sendFiles.clear();
					for (String imgPath : imgs) {
						PLog.out2("anson", imgPath);
						sendFiles.add(imgPath);
					}
				}
				BabyCamera.main.closeAllPopupPage();					
				if (makePhotoMode == 3) {
					PLog.out2("debug","选择相册");
					PrintPage page = getParentView();
					// The raw List cast lets this list of path strings go to a method that also
					// takes the ImageShow lists from the reuse branch.
					page.openPrintAlbum((List) sendFiles,GOODS_id,MAX_PHOTO_SIZE);
				}
				else if(makePhotoMode == 2){
					PLog.out2("debug","选择LOMO卡图");
					PrintPage page = getParentView();
					page.openPhotoLomo((List) sendFiles, GOODS_id,MAX_PHOTO_SIZE);
				}else if(makePhotoMode == 4){
					PLog.out2("debug","选择5rPhoto");
					PrintPage page = getParentView();
					page.openPrint5RPhoto((List) sendFiles, GOODS_id,MAX_PHOTO_SIZE);
				}
			}
		}		
	};
	/**
	 * Returns the "url" value of a JSON reply, or null when the text is not valid JSON or has no
	 * "url" key.
	 */
	private String getUrl(String txt)
    {
	 String resultUrl=null;
     try {
		JSONObject json = new JSONObject(txt);	
		if(json.has("url")){
			resultUrl=json.getString("url");
		}
	 } catch (JSONException e) {
		e.printStackTrace();
	 }
     return resultUrl;
 }
	
	//传统计id
	private void sendTongji(String url)
	{
		// Counts up to two statistics ids, pocotongjiid and defaultpocotongjiid, taken from the
		// query of a tracking URL.
		String tmp = url;
		tmp = tmp.substring(tmp.indexOf('?') + 1);
	
		Bundle bundle = new Bundle();
		if(!TextUtil.isEmpty(tmp) && tmp.indexOf("=") != -1)
		{
			String[] array = tmp.split("&");
			for(String str : array)
			{
				String[] data = str.split("=");
				if(data.length == 2)
				{
					bundle.putString(data[0], data[1]);
				}
			}
			
			if(bundle.containsKey("pocotongjiid")){	
				String tongjiId=null;
				try{
					tongjiId = bundle.getString("pocotongjiid");							
				} catch (NumberFormatException e){
					e.printStackTrace();
					return;
				}			
				TongJi.add_using_count_web_id(tongjiId);
			}
			if(bundle.containsKey("defaultpocotongjiid")){
				String tongjiId = null;
				try{
					tongjiId = bundle.getString("defaultpocotongjiid");							
				} catch (NumberFormatException e){
					e.printStackTrace();
					return;
				}		
				TongJi.add_using_count_web_id(tongjiId);		
			}
		}
	}
	
		
	/**
	 * Catches app-specific URLs before WebView loads them, keeps backToListPage in step with the
	 * URL, and forwards tracking URLs.
	 */
	private class WebViewImpl extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			PLog.out2("anson","shouldOverrideUrlLoading:"+url);
			// Set on every intercepted navigation, so the flag tracks the latest URL whether or
			// not a command is parsed.
			if (url.contains("payresult=poco_success")) {
				backToListPage = true;				
			} else {				
				backToListPage = false;
			}
			// Returning true for the listed schemes stops WebView from loading them, since it
			// cannot open them itself.
			boolean result = true;
			if(url.startsWith("PocoCamera://") || url.startsWith("pococamera://") || url.startsWith("pocoprintbaby://") || url.startsWith("pocoprintBaby://"))
			{
				parseCommand(url);
			}
			else if (url.startsWith("uppay://")) {// 银联支付
				parseCommand(url);
			} else if (url.startsWith("printalipay://")) {// 支付宝支付
				parseCommand(url);
			} else if (url.startsWith("pocoprint://copy/")) {// 复制
				parseCommand(url);
			} else if (url.startsWith("pocoprint://game/")) {// 小游戏
				parseCommand(url);
			} else {
				// Other URLs follow WebViewClient's default behaviour, and the page loads in this
				// WebView.
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}
		
		@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon)
	    {	
			// Checked again when a page starts, which also covers loads that never pass through
			// shouldOverrideUrlLoading, such as a loadUrl call.
			if(url.contains("payresult=poco_success")){
				PLog.out2("debug","设置返回方式");
				backToListPage=true;
			}else{
				backToListPage=false;
			}
		    // Only the PocoCamera scheme is parsed here; the other schemes are handled in
		    // shouldOverrideUrlLoading.
		    if(url.startsWith("PocoCamera://") || url.startsWith("pococamera://") )
			{
				parseCommand(url);
			}
			else
			{
				 super.onPageStarted(view, url, favicon);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			//设置焦点
			if(mWebView != null)
			{
				// Requesting focus after each load lets the page take key input; the null check
				// covers a WebView already destroyed by onClose.
				mWebView.requestFocus();
			}
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
			PLog.out("onReceivedError:" + description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			PLog.out("onReceivedSslError");
			// Cancelling the handler stops loading any page whose certificate fails.
			handler.cancel();
		}
	
	    @Override
		public void onLoadResource(WebView view, String url)
		{
			if(url.startsWith("poco://tongji/"))
			{
				//统计
				PLog.out2("debug","统计："+url);
				sendTongji(url);
			}
			super.onLoadResource(view, url);
		}
	}
	private class ChromeClient extends WebChromeClient
	{
		/**
		 * Shows the bar with the current percentage below 100 and hides it once the load
		 * completes.
		 */
		@Override  
	    public void onProgressChanged(WebView view, int newProgress) 
		{ 
		 	super.onProgressChanged(view, newProgress);
		 	if(newProgress < 100)
		 	{
		 		mProgressBar.setVisibility(View.VISIBLE);
		 		mProgressBar.setProgress(newProgress);
		 	}
	 		else
	 		{
	 			mProgressBar.setVisibility(View.GONE);
	 		}
		}
		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if(title != null)
			{
				mTitle.setText(title);
			}
			// With no back history, or on the title "选择商品", the details button and badge show;
			// otherwise the close button shows.
			if(!mWebView.canGoBack() || title.equals("选择商品"))
			{
				showDetailBtn(true);
			}else{
				showDetailBtn(false);
			}
			super.onReceivedTitle(view, title);
		}	
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			PLog.out("onJsAlert:" + message);
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
		{
			PLog.out("onJsConfirm:" + message);
			return super.onJsConfirm(view, url, message, result);
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,	String defaultValue, JsPromptResult result)
		{
			PLog.out("onJsPrompt:" + message);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		
		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
		{
			PLog.out("onJsBeforeUnload:" + message);
			return super.onJsBeforeUnload(view, url, message, result);
		}
		
		@Override
		public boolean onJsTimeout()
		{
			PLog.out("onJsTimeout");
			return super.onJsTimeout();
		}
				
		/**
		 * These openFileChooser variants are not overrides; WebView finds them by signature. Each
		 * keeps the callback and starts a chooser that onActivityResult_2 answers.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
		{
			PLog.out("openFileChooser:" + acceptType);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType(acceptType);
			((Activity)getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
		
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) 
		{
			PLog.out("openFileChooser:" + acceptType);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType(acceptType);
			((Activity)getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		/**
		 * Without an accept type, only images are offered.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg)
		{ 
			PLog.out("openFileChooser");
			mUploadMessage = uploadMsg;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
	}

	/**
	 * Returns true when it handled the press, either by loading the goods list after a payment
	 * page or by going back in history; false lets the host handle it.
	 */
	@Override
	public boolean onBack()
	{
		if(backToListPage){
			backToListPage=false;
			mWebView.loadUrl(Uri.parse("http://www.printshop.example/topic/app_photo/index.php?r=index/Goods_list&goods_id=all&appver="
					+ Utils.getAppVersionNoSuffix(getContext())).toString());
		}
		else if(mWebView.canGoBack() == true)
		{
			mWebView.goBack();
		}
		else
		{
			return false;
		}
		return true;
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
		// Destroying the page also tears down the WebView through onClose.
		this.onClose();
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
	 * Answers the pending upload callback; returns true only when the request code matches and a
	 * callback was waiting.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data)
	{
		boolean result = false;
		if(requestCode == FILECHOOSER_RESULTCODE)
		{
			if(null == mUploadMessage)
			{
				return result;
			}
			// A cancelled chooser or a missing intent gives null, which tells WebView that no file
			// was picked.
			Uri result2 = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
			mUploadMessage.onReceiveValue(result2);
			// Cleared so that a later result cannot answer the same callback twice.
			mUploadMessage = null;
			result = true;
		}	
		return result;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * Stops and destroys the WebView and drops the reference; the null checks in posted runnables
	 * and callbacks depend on this field becoming null.
	 */
	@Override
	public void onClose()
	{
		if(mWebView != null)
		{
			mWebView.stopLoading();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}

	}

	@Override
	public void onRestore()
	{

	}
	
	
	/****************************************************************************************************************************/
	private void showDetailBtn(boolean isshow){
		// Showing the details button also starts refushUI, which may then reveal the badge.
		if(isshow){
			mBtnClose.setVisibility(View.GONE);	
			mDetails.setVisibility(View.VISIBLE);
			refushUI();
		}
		else{
			mBtnClose.setVisibility(View.VISIBLE);
			mDetails.setVisibility(View.GONE);
			mCount.setVisibility(View.GONE);				
		}
	}
	
	/**
	 * Fetches the news counts on a worker thread and changes the badge on the main thread.
	 */
	private void refushUI()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				int[] hasNews=PrinterNetCore.getPrinterNews();		
				android.os.Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						// The badge shows only if the second count is positive and the details
						// button is still visible, because the title may have changed during the
						// fetch.
						if(hasNews[1]>0 && mDetails.getVisibility()==View.VISIBLE && mCount!=null){
							mCount.setVisibility(View.VISIBLE);	
						}
					}					
				});
			}			
		}).start();		
	}
	
	
	/**
	 * Connecting dialog for openMyOrderList, cleared to null after it is dismissed.
	 */
	ProgressDialog mProgressDialog;	
	/**
	 * Shows a modal dialog, fetches the serial number on a worker thread, then opens the order
	 * list in WebActivity or shows an error box.
	 */
	public void openMyOrderList()
	{
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在连接...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		new Thread(new Runnable() {				
			@Override
			public void run() {
				String mSerial = PrinterNetCore.getSerialNum();	
				if(mSerial!=null && mSerial.length()>0){																				
					Intent intent = new Intent(getContext(),WebActivity.class);
					intent.putExtra("title", "我的订单");
					intent.setData(Uri.parse("http://www.printshop.example/topic/app_photo/index.php?r=index/order_list&" 
							+"id=" + mSerial+"&appver="+ Utils.getAppVersionNoSuffix(getContext())+""
							+ "&installedAlipay="+((PrinterNetCore.isAvilible(getContext(), "支付宝钱包")
							|PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务"))?1:(-1))));
					((Activity)getContext()).startActivity(intent);
				}
				else{
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {															
							Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
						}						
					});
				}	
				// Runs after either branch, so the dialog closes whether the activity started or
				// the error box was shown.
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}			
		}).start();	
	}	
	// In WebActivity the window closes and the print page that BabyCamera holds takes the link on
	private PrintPage getParentView()
	{
		// When hosted in an activity, that activity is finished before the PrintPage is taken from
		// BabyCamera.main.setPrintPage.
		if(mParentIsActivity)
		{
			((Activity)getContext()).finish();
			return (PrintPage)BabyCamera.main.setPrintPage();
		}
		// Otherwise the direct parent must be a PrintPage, or this cast throws.
		return (PrintPage)this.getParent();
	}
}
