/*
 * Runs a full-screen in-app browser for an authorization flow. onCreate takes the page URI and a
 * "callback" URL prefix from the launching Intent, builds the top bar, progress bar and WebView in
 * code, and loads the page. MWebView inspects each navigation; the first URL that matches the
 * callback or a fixed success prefix is stored in mAuthResult, web_close is set, and returnResult
 * broadcasts AUTH_BROADCAST and finishes. Spinner state changes go through mHandler, where message
 * 0 hides it and message 1 shows it. Back and the return button also broadcast, with a null result
 * if nothing matched.
 */
package cn.garmevio.PageShare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class WebViewActivity extends Activity
{
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private ImageButton mBtnReturn;
	/**
	 * Replaced in onCreate by the Intent's "callback" extra, matched against URLs with startsWith
	 * in the client callbacks, and sent back in the broadcast.
	 */
	private String mCallback="";
	/**
	 * Holds the URL that ended the flow, or an error string built in onReceivedError; stays null
	 * until then, and a back press broadcasts that null.
	 */
	private String mAuthResult=null;
	
	/**
	 * Action of the result broadcast; sendBroadcastResult sets this app's package on it, so only
	 * this package's receivers get it.
	 */
	public static final String AUTH_BROADCAST = "com.oauth.app";
	/**
	 * IDs given to the top bar, return button and progress bar; nothing in this class looks them
	 * up.
	 */
	private static final int ID_LAYOUT_TOPBAR = 11;
	private static final int ID_BTN_RETURN = 12;
	private static final int ID_PROBAR_BAR = 13;
	
	/**
	 * Small spinner on the right of the top bar, shown while a navigation is under way; set to
	 * null in onDestroy so mHandler stops touching it.
	 */
	private ProgressBar dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
        Uri uri = intent.getData();
        mCallback = intent.getStringExtra("callback");
		LinearLayout.LayoutParams linearParams;
        // Without a data URI there is nothing to load, so the else branch reports back at once and
        // finishes.
        if(uri != null)
        {
        	// requestWindowFeature has to run before setContentView further down, or the platform
        	// rejects it.
        	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
         	LinearLayout xLayout = new LinearLayout(this);
        	xLayout.setOrientation(LinearLayout.VERTICAL);
        	xLayout.setBackgroundColor(Color.WHITE);
        	this.setContentView(xLayout, linearParams);
        	
        	LinearLayout mainLayout = null;
        	// For a callback containing "tumblr" the content column sits directly in the root; for
        	// any other callback it sits in a ScrollView, so the whole column, including the blank
        	// view added last, scrolls.
        	if(mCallback.indexOf("tumblr") != -1) {
        		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                mainLayout = new LinearLayout(this);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                xLayout.addView(mainLayout, linearParams);
        	} else {
        		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            	ScrollView scrollMe = new ScrollView(this);
            	xLayout.addView(scrollMe, linearParams);
            	
        		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                mainLayout = new LinearLayout(this);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                scrollMe.addView(mainLayout, linearParams);
        	}
        	//topbar
        	linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	FrameLayout topBarlayout = new FrameLayout(this);
        	mainLayout.addView(topBarlayout, linearParams);
        	topBarlayout.setId(ID_LAYOUT_TOPBAR);
        	
        	FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	frameParams.gravity = Gravity.LEFT;
        	ImageView imgTitleBarBg = new ImageView(this);
        	imgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
        	BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
        	// Tiling horizontally lets the top-bar image fill any screen width.
        	bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
        	imgTitleBarBg.setBackgroundDrawable(bmDrawable);
        	topBarlayout.addView(imgTitleBarBg, frameParams);
        	
        	frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	frameParams.gravity = Gravity.CENTER;
        	TextView txtInfo = new TextView(this);
        	txtInfo.setTextColor(Color.WHITE);
        	txtInfo.setTextSize(18);
        	txtInfo.setText(R.string.bind_tilte);
        	topBarlayout.addView(txtInfo, frameParams);
        	
        	frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	frameParams.gravity = Gravity.LEFT;
        	frameParams.leftMargin = Utils.getRealPixel(10);
        	frameParams.topMargin = Utils.getRealPixel(3);
        	mBtnReturn = new ImageButton(this, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
        	topBarlayout.addView(mBtnReturn, frameParams);
        	mBtnReturn.setOnClickListener(new View.OnClickListener()
        	{
        		@Override
        		public void onClick(View v)
        		{
        			// Goes through onBackPressed so the return button also sends the result
        			// broadcast.
        			onBackPressed();
        		}
        	});
        	mBtnReturn.setId(ID_BTN_RETURN);
        	
        	//loading indicator
        	frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        	frameParams.rightMargin = Utils.getRealPixel2(10);
        	dialog = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        	topBarlayout.addView(dialog, frameParams);
        	
        	//progress bar
        	linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(5));
        	mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        	// 100 matches the 0 to 100 scale that onProgressChanged reports.
        	mProgressBar.setMax(100);
        	mProgressBar.setMinimumHeight(3);
        	mProgressBar.setId(ID_PROBAR_BAR);
        	mainLayout.addView(mProgressBar, linearParams);
        	
        	//webview
        	linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        	// Weight 1 gives the WebView the height left over in the column.
        	linearParams.weight = 1;
        	mWebView = new WebView(this);
        	// Passing true also clears cached files on disk, so each flow fetches its pages from
        	// the network again.
        	mWebView.clearCache(true);
        	mWebView.getSettings().setJavaScriptEnabled(true);
        	mWebView.getSettings().setSupportZoom(true);  
        	mWebView.getSettings().setBuiltInZoomControls(true);
            // MWebView detects the end of the flow and drives the spinner; MChromeClient drives
            // mProgressBar.
            mWebView.setWebViewClient(new MWebView());
            mWebView.setWebChromeClient(new MChromeClient());

            // 设置滚动条是否有一个闪现效果
            mWebView.setScrollbarFadingEnabled(true);
            // 设置滚动条的样式
            // SCROLLBARS_INSIDE_OVERLAY 滚动条会出现在一个覆盖层里并且不占用用于内容的空间。
            // SCROLLBARS_INSIDE_INSET 滚动条被放进了内容窗口的右边，并且被添加了空间以容纳它们。
            // SCROLLBARS_OUTSIDE_OVERLAY 和SCROLLBARS_OUTSIDE_INSET
            // 它在View窗口的外边，就像右边或者底部有个内容似的。在可以被看到的时候，它也会突出到View的边缘之外。
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mainLayout.addView(mWebView, linearParams);
            mWebView.loadUrl(uri.toString());
            
           //空view
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(400));
        	View nullView = new View(this);
        	mainLayout.addView(nullView, linearParams);
        	
        }
        else
        {
        	returnResult();
        }
	}
	
	/**
	 * Once true, every client callback ignores further URLs, so a result is captured and broadcast
	 * only once; onDestroy sets it too.
	 */
	private boolean web_close = false;

	private class MWebView extends WebViewClient
	{ 
		public MWebView()
		{
		}
		
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        { 
        	//若当前已收到回调则不再跳转
        	if(!web_close)
        	{
        		if(url.startsWith(mCallback))
        		{
        			mHandler.sendEmptyMessage(0);
        			mAuthResult = url;
        			web_close = true;
        			returnResult();
        		}
        		else
        		{
        			mHandler.sendEmptyMessage(1);
        			// Otherwise the spinner is shown and the URL is loaded here; false is returned
        			// in both branches, so the WebView handles the URL as well.
        			view.loadUrl(url);
        		}
        	}
    		return false;
        } 
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
        	//若当前已收到回调则不再跳转
        	if(!web_close)
        	{
				//支持在开发平台中不带协议的回调格式
				if(url.startsWith("http://" + mCallback))
        		{
        			mHandler.sendEmptyMessage(0);
        			mAuthResult = url;
        			web_close = true;
        			returnResult();
        		}
        		else if(url.startsWith("fbconnect://success") || url.startsWith("http://www.vendor.example"))
        		{
        			mHandler.sendEmptyMessage(0);
        			mAuthResult = url;
        			web_close = true;
        			returnResult();
        		}
        		else
        		{
        			// Any other page start shows the spinner.
        			mHandler.sendEmptyMessage(1);
        		}
        	}
        }
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			//若当前已收到回调则不再跳转
			if(!web_close)
			{
				// Checks the plain callback prefix once more when a page finishes; if it does not
				// match, only the spinner is hidden.
				if(url.startsWith(mCallback))
        		{
        			mHandler.sendEmptyMessage(0);
        			mAuthResult = url;
        			web_close = true;
        			returnResult();
        		}
        		else
        		{
        			mHandler.sendEmptyMessage(0);
        		}
			}
		}
        
        @Override
        public void onReceivedSslError(WebView view,  SslErrorHandler handler, SslError error) {
        	// cancel() stops the page whose certificate check failed; it neither sets web_close
        	// nor sends a result.
        	handler.cancel() ;
        }
        
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			if(!web_close)
			{
				mHandler.sendEmptyMessage(0);
				if(!mCallback.equals("myapp://BabyCamera_Dt")) mAuthResult = mCallback + "error=-1&error_description=\"" + Utils.getString(R.string.web_network_failed) + "\"";
    			web_close = true;
    			returnResult();
			}
		}
	}
	
	private class MChromeClient extends WebChromeClient
	{
		@Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            // Below 100 the bar shows the value; at 100 it is hidden.
            if (newProgress < 100)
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
        public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// The default onBackPressed finishes the activity, and the broadcast then carries whatever
		// mAuthResult holds.
		super.onBackPressed();
		sendBroadcastResult();
	}
	
	@Override
	protected void onDestroy()
	{
		// Set first so that WebView callbacks arriving during teardown do not broadcast again.
		web_close = true;
		if(dialog != null)
		{
			dialog.setVisibility(View.GONE);
			dialog = null;
		}
		if(mWebView != null)
		{
			// Loading is stopped before destroy, and the field is nulled so nothing uses the
			// destroyed view.
			mWebView.stopLoading();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}
    	super.onDestroy();
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so the spinner is
	 * changed on that thread. Message 0 hides it and any other value shows it.
	 */
	private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case 0:
            	// isFinishing and the null check guard against messages handled after finish or
            	// onDestroy.
            	if(WebViewActivity.this != null && !WebViewActivity.this.isFinishing() && dialog != null) dialog.setVisibility(View.GONE);
                break;
            default:
            	if(WebViewActivity.this != null && !WebViewActivity.this.isFinishing() && dialog != null) dialog.setVisibility(View.VISIBLE);
                break;
            }
        }
    };
	
	/**
	 * Shared exit for success, load error and a missing URI: broadcast first, then finish.
	 */
	private void returnResult()
	{
		sendBroadcastResult();
		finish();
	}
	
	private void sendBroadcastResult()
	{
		// Extras are "result", which may be null, and "callback", so a receiver can tell which
		// flow the result belongs to.
		Intent intent = new Intent(AUTH_BROADCAST);
		intent.setPackage(getPackageName());
		intent.putExtra("result", mAuthResult);
		intent.putExtra("callback", mCallback);
		this.sendBroadcast(intent);
	}
}
