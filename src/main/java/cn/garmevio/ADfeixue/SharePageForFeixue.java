/*
 * Shows a saved photo with a hint text and four share buttons (WeChat chat, WeChat moments, Sina
 * Weibo and Qzone), and sends the photo to the chosen service. The page starts with a wait dialog
 * and ignores clicks until setPhotoInfo has loaded the image, built a 150x150 thumbnail and
 * enabled the UI. A share click goes through m_onClickListener, which checks the network and any
 * needed account binding and then calls uploadPic. uploadPic uploads the saved file once to get a
 * share link, caches it in pocoUrl and passes control to sharePic for the chosen service. Weibo
 * binding runs either by SSO, whose result must be forwarded through onActivityResult_2, or
 * through a web binder, and both replay the Weibo click on success.
 */
package cn.garmevio.ADfeixue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.PagePhotos.SmileyParser;
import cn.garmevio.PageShare.AccessItem;
import cn.garmevio.PageShare.Callback;
import cn.garmevio.PageShare.ShareBinder;
import cn.garmevio.PageShare.ShareCore;
import cn.garmevio.PageShare.ShareSendBlog;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.tianutils.NetCore;
import cn.garmevio.common.NetState;
import cn.garmevio.common.ShareData;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.util.HashMap;

public class SharePageForFeixue extends FrameLayout implements IPage
{
	/**
	 * Used here only for Qzone binding; uploads and sends go through static ShareCore methods.
	 */
	private ShareCore mShareCore;
	private NetCore mNetCore;
	private ShareSendBlog mSendBlog;
	private Context m_context;
	/**
	 * Set to true only in setPhotoInfo after a successful load, so a failed load leaves every
	 * button inert.
	 */
	private boolean mUiEnabled;//图片读取完成前为false，此时不响应点击

	private SimplePreviewV2 m_View;
	
	/**
	 * Shown from InitUI until the image loads and again around each share; SetWaitUI shows and
	 * hides it, and onClear dismisses it.
	 */
	private WaitAnimDialog m_waitDialog;
	/**
	 * A null or blank token makes a Weibo click start binding instead of sharing; it is replaced
	 * after a successful bind.
	 */
	private String m_sinaAccessToken;
	/**
	 * A null or blank open id makes a Qzone click bind first; it is re-read from Configure after a
	 * successful bind.
	 */
	private String mQzoneOpenId;
	private SmileyParser parser;
	
	//--------------------------UI
	private FrameLayout m_topBar;
	private ImageButton m_backBtn;
	private ImageView m_homeBtn;
	private LinearLayout m_blogBar;
	private LinearLayout m_layout;
	private ImageButton m_weixin;//微信
	private ImageButton m_weixinFraind;//微信朋友圈
	private ImageButton m_sinaWeibo;//新浪微博
	private ImageButton m_qzone;//QQ空间
	private TextView mEditText;
	private FrameLayout m_viewLayout;
	
	//-------------------------data
	private final String m_recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BabyCamera/appdata/cache" +File.separator+"recorder.mp3";
	private Bitmap m_originalBitmap;//原图
	private Bitmap m_thumbBitmap;//微信分享时，需要的参数
	private int m_viewWidth;
	private int m_viewHeight;
	/**
	 * Share link returned by the upload. It stays empty until the first successful upload, after
	 * which every later share reuses it without uploading again.
	 */
	private String pocoUrl = "";
	/**
	 * Stamp of the latest upload. Each upload thread keeps its own copy and drops its result if
	 * this value has changed since, so only the newest upload acts on the UI.
	 */
	private long m_threadTime;
	/**
	 * Created on the thread that builds the view, and used to bring upload and Weibo send results
	 * back to that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Path of the saved photo from setPhotoInfo; it is uploaded, and attached to Weibo and Qzone
	 * shares.
	 */
	private String mSavedPicPath;
	
	//-------------------------
	private ActInfo mActInfo;
	
	/**
	 * Notified before the back action. Only the first constructor sets it, so pages built by the
	 * other constructors leave it null and still handle back.
	 */
	protected CallbackForSharePage mCallbackForSharePage;

	/**
	 * Internal codes that route a share through uploadPic, sharePic and uploadFailed; they are not
	 * assigned as view ids.
	 */
	public final int BTN_ID_WEIXIN = 0x330;
	public final int BTN_ID_FRIENDS = 0x331;
	public final int BTN_ID_WEIBO = 0x332;
	public final int BTN_ID_QZONE = 0x3333;

	//--------------------------
	private boolean mIsActivities;//是否是活动
	private ShareBinder mShareBinder = null;//绑定新浪微博
	/**
	 * Kept in a field so onActivityResult_2 can hand the SSO result back to it.
	 */
	private SsoHandler mSsoHandler;//绑定新浪微博
	
	//--------------------------
	private final String JIAN_DA_TEXT = "快把作品分享至朋友圈，让大家为你点赞！\n更有4999元亲子旅游大奖等你来拿哦！";//分享页显示的提示文字

	boolean weixinFirstShare = true;
	boolean friendsFirstShare = true;
	boolean sinaFirstShare = true;
	boolean qzoneFirstShare = true;
	
	public SharePageForFeixue(Context context, CallbackForSharePage callback)
	{
		super(context);
		mCallbackForSharePage = callback;
		// InitData must run before InitUI, because InitUI needs the screen sizes set by
		// ShareData.InitData and the smiley parser created there.
		InitData();
		InitUI();
	}
	
	public SharePageForFeixue(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public SharePageForFeixue(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	public SharePageForFeixue(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}
	/**
	 * Requires the context to be an Activity, since it is cast for ShareData here and later for
	 * the wait dialog and dialogs.
	 */
	public void InitData()
	{
		mShareCore = new ShareCore(getContext());
		m_context = getContext();
		mUiEnabled = false;
		ShareData.InitData((Activity)m_context);
		mShareBinder = new ShareBinder(m_context);//绑定新浪
		mSendBlog = new ShareSendBlog();
		m_sinaAccessToken = Configure.getSinaToken();
		mQzoneOpenId = Configure.getQzoneOpenId();
		parser = new SmileyParser(getContext());

		// The act info is loaded only when getStartBy() returns 7. Otherwise mActInfo stays null,
		// and uploadPic only hides the wait dialog, so no share is sent.
		mIsActivities = BabyCamera.main.getStartBy() == 7;

		if(mIsActivities){
			mActInfo = ActConfigure.getActInfo();
		}
	}
	/**
	 * Builds all views in code: a vertical column holding the top bar, the preview and the hint
	 * text, with the share bar laid over the bottom of the frame.
	 */
	public void InitUI()
	{
		// Consumes every touch on the page so that none reaches views underneath it.
		setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		
		// The preview is two thirds of the screen width with a 480:640 aspect ratio; a 720 px wide
		// screen gives 480 by 640.
		float widthScale = 0.6666667f;
		m_viewWidth = (int) ((ShareData.m_screenWidth) * widthScale);
		m_viewHeight = (int) ((float)m_viewWidth * 640.0f / 480.0f);
		Log.d("mydebugtag","m_viewWidth---:" + m_viewWidth);
		Log.d("mydebugtag","m_viewHeight---:" + m_viewHeight);
		int mBlogHeight = ShareData.PxToDpi_xhdpi(186);
		// Shorter screens size the preview from both dimensions instead; a 480x800 screen gives
		// 350 by 432, which is no longer 3:4.
		if(ShareData.m_screenHeight < 856){
			Log.d("mydebugtag","screen height < 856");
			m_viewWidth = (int) ((ShareData.m_screenWidth) * 0.73f);
			m_viewHeight = (int) ((float)(ShareData.m_screenHeight) * 0.54f);
		}
		//----------------------------------父视图背景
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		//------------------------------LAYOUT
		m_layout = new LinearLayout(m_context);
		m_layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		m_layout.setLayoutParams(fl_lp);
		addView(m_layout);

		// -----------------------------TOPBAR
		m_topBar = new FrameLayout(m_context);

		BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		m_topBar.setBackgroundDrawable(bmpDraw1);

		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_topBar.setLayoutParams(ll_lp);
		m_layout.addView(m_topBar);

		m_backBtn = new ImageButton(m_context);
		m_backBtn.setButtonImage(R.drawable.main_topbar_cancel_out,
				R.drawable.main_topbar_cancel_over);
		m_backBtn.setOnClickListener(m_onClickListener);
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp1.gravity = Gravity.LEFT;
		fl_lp1.leftMargin = Utils.getRealPixel(10);
		fl_lp1.topMargin = Utils.getRealPixel(3);
		m_backBtn.setLayoutParams(fl_lp1);
		m_topBar.addView(m_backBtn);

		TextView tick = new TextView(m_context);
		tick.setTextColor(0xffffffff);
		tick.setTextSize(18);
		tick.setText("分享图片");
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.CENTER;
		m_topBar.addView(tick, fl_lp2);

		m_homeBtn = new ImageView(m_context);
		m_homeBtn.setImageResource(R.drawable.framework_home_btn);
		m_homeBtn.setOnClickListener(m_onClickListener);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.RIGHT;
		fl_lp3.rightMargin = Utils.getRealPixel(10);
		fl_lp3.topMargin = Utils.getRealPixel(3);
		m_homeBtn.setLayoutParams(fl_lp3);
		m_homeBtn.setVisibility(View.GONE);
		m_topBar.addView(m_homeBtn);

		LinearLayout m_mainlayout = new LinearLayout(m_context);//一个容器层
		m_mainlayout.setOrientation(LinearLayout.VERTICAL);
		// The height leaves room for the bottom share bar (mBlogHeight) and a further fixed
		// allowance, and the preview and text are centred inside it.
		LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ShareData.m_screenHeight - mBlogHeight - Utils.getRealPixel2(74));
		m_mainlayout.setLayoutParams(ll_lp1);
		m_mainlayout.setGravity(Gravity.CENTER);// 中心
		m_layout.addView(m_mainlayout);

		//---------------------------import image
		m_viewLayout = new FrameLayout(m_context);
		// The frame is 30 units larger than the preview in each direction, so its white background
		// shows as a border around the centred preview.
		LinearLayout.LayoutParams ll_lp2 = new LinearLayout.LayoutParams(
				m_viewWidth + ShareData.PxToDpi_xhdpi(30),
				m_viewHeight + ShareData.PxToDpi_xhdpi(30));
		ll_lp2.setMargins(0, ShareData.PxToDpi_xhdpi(9), 0, 0);
		m_viewLayout.setBackgroundColor(Color.WHITE);//把白色放在上个view上，只是为了放小图的外边框。
		m_viewLayout.setLayoutParams(ll_lp2);
		m_mainlayout.addView(m_viewLayout);

		m_View = new SimplePreviewV2(m_context);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(
				m_viewWidth ,
				m_viewHeight );
		fl_lp4.gravity = Gravity.CENTER;// 中心
		m_View.setLayoutParams(fl_lp4);
		m_viewLayout.addView(m_View);
		
		//-----------------------
		
		LinearLayout.LayoutParams ll_lp3 = new LinearLayout.LayoutParams(
				m_viewWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp3.gravity = Gravity.CENTER_HORIZONTAL;
		ll_lp3.setMargins(0, ShareData.PxToDpi_xhdpi(50), 0, 0);// 修改间距
		mEditText = new TextView(m_context);
		mEditText.setTextColor(0xff666666);
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mEditText.setBackgroundColor(0x00000000);
		mEditText.setPadding(0, 0, 0, 0);
		m_mainlayout.addView(mEditText, ll_lp3);
		// Converts full-width characters in the hint to half-width before the smiley parser
		// renders it.
		String defaultStr = ToDBC(JIAN_DA_TEXT);
		mEditText.setText(parser.replace(defaultStr));
		//------------------------------------------------------------------------------------------
		/*-----------底部的分享按钮*/
		//---------------------------------微信/微博/QQ空间 分享
		FrameLayout container = new FrameLayout(m_context);//一个容器层
		container.setBackgroundColor(0x4dffffff);
		FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				mBlogHeight);
		fl_lp5.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		container.setLayoutParams(fl_lp5);
		addView(container);
		
		LinearLayout blogBarContainer = new LinearLayout(m_context);
		blogBarContainer.setOrientation(LinearLayout.VERTICAL);
		fl_lp5 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp5.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		blogBarContainer.setLayoutParams(fl_lp5);
		container.addView(blogBarContainer);
		
		m_blogBar = new LinearLayout(m_context);
		m_blogBar.setOrientation(LinearLayout.HORIZONTAL);
		ll_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER;
		m_blogBar.setLayoutParams(fl_lp5);
		blogBarContainer.addView(m_blogBar);
		//--------------------------------微信 分享
        m_weixin = new ImageButton(m_context);
        m_weixin.setButtonImage(R.drawable.lightapp01_blog_weixin_out,R.drawable.lightapp01_blog_weixin_over);
        ll_lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        m_weixin.setLayoutParams(ll_lp);
        m_blogBar.addView(m_weixin);
        m_weixin.setOnClickListener(m_onClickListener);
		//--------------------------------微信朋友圈 分享
        m_weixinFraind = new ImageButton(m_context);
        m_weixinFraind.setButtonImage(R.drawable.lightapp01_blog_weixinfriends_out,R.drawable.lightapp01_blog_weixinfriends_over);
        ll_lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_lp.setMargins(ShareData.PxToDpi_xhdpi(60), 0, 0, 0);
        m_weixinFraind.setLayoutParams(ll_lp);
        m_blogBar.addView(m_weixinFraind);
        m_weixinFraind.setOnClickListener(m_onClickListener);
		//----------------------------------新浪微博 分享
        m_sinaWeibo = new ImageButton(m_context);
        m_sinaWeibo.setButtonImage(R.drawable.lightapp01_blog_sain_out,R.drawable.lightapp01_blog_sain_over);
        ll_lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_lp.setMargins(ShareData.PxToDpi_xhdpi(60), 0, 0, 0);
        m_sinaWeibo.setLayoutParams(ll_lp);
        m_blogBar.addView(m_sinaWeibo);
        m_sinaWeibo.setOnClickListener(m_onClickListener);
        //-------------------------------------------------QQ空间 分享
        m_qzone = new ImageButton(m_context);
        m_qzone.setButtonImage(R.drawable.lightapp01_blog_qzone_out,R.drawable.lightapp01_blog_qzone_over);
        ll_lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_lp.setMargins(ShareData.PxToDpi_xhdpi(60), 0, 0, 0);
        m_qzone.setLayoutParams(ll_lp);
        m_blogBar.addView(m_qzone);
        m_qzone.setOnClickListener(m_onClickListener);
        //----------------------------------
        m_waitDialog = new WaitAnimDialog((Activity)getContext());
        SetWaitUI(true,"");//在图片读取完成之前，一直显示waitUI。
	}
	/**
	 * Returns true only when a context is given and its active network reports available; a null
	 * context or no active network gives false.
	 */
	public boolean isNetworkConnected(Context context) {    
		if (context != null) {       
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);       
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();       
			if (mNetworkInfo != null) {         
				return mNetworkInfo.isAvailable();      
			}    
		}   
		return false;
	}
	/**
	 * Shows the wait dialog, then shares at once if a link is cached, or uploads first. For Weibo
	 * the dialog stays up until sendToSinaWeibo's send finishes; for the others it is hidden
	 * before the handoff. Without a full act info (id, token and URL) nothing is uploaded and the
	 * dialog is simply hidden.
	 */
	public void uploadPic(final int btnId)
	{
		SetWaitUI(true, "正在分享");
		if(pocoUrl != null && !pocoUrl.equals("") && pocoUrl.trim().length() > 0){
			if(btnId != BTN_ID_WEIBO)
				SetWaitUI(false, "");
			sharePic(btnId);
		}else{	
			if(mActInfo != null && mActInfo.sharePocoId != null && mActInfo.sharePocoToken != null && mActInfo.shareUrl != null)
			{
				// A second click while an upload is still running replaces this stamp, so only the
				// later thread's result reaches the UI.
				m_threadTime = System.currentTimeMillis();
				new Thread(new Runnable()
				{
					private final long temp_time = m_threadTime;
					@Override
					public void run()
					{
						// Runs the network upload off the main thread; a null or empty link counts
						// as failure.
						String share_url = ShareCore.sendToPocoGetUrl(m_context, mActInfo.shareUrl, mSavedPicPath, mActInfo.sharePocoId, mActInfo.sharePocoToken, null, null, null, null);
						if(share_url != null && share_url.length() > 0)
						{
							// Cached before the stamp check, so even a dropped result spares later
							// shares from uploading again.
							pocoUrl = share_url;
							mHandler.post(new Runnable(){
								@Override
								public void run()
								{
									if(temp_time == m_threadTime)
									{
										if(btnId != BTN_ID_WEIBO)
											SetWaitUI(false, "");
										sharePic(btnId);
									}
								}
							});
						}
						else
						{
							mHandler.post(new Runnable(){
								@Override
								public void run()
								{
									if(temp_time == m_threadTime)
									{
										SetWaitUI(false, "");
										// Offers a retry dialog that replays the original button
										// click.
										uploadFailed(btnId);
									}
								}
							});	
						}
					}
				}).start();
			}
			else
			{
				SetWaitUI(false, "");
			}
		}
}
	/**
	 * Sends the cached link to the chosen service. For WeChat the title is the act info's WeChat
	 * title or, if that is null, its default text, and the thumbnail built in setPhotoInfo is
	 * attached.
	 */
	public void sharePic(int btnId)
	{
		switch (btnId)
		{
		case BTN_ID_WEIXIN:
			String title = null;
			if(mActInfo != null)
			{
				if(mActInfo.shareWeixinTitle != null)
				{
					title = mActInfo.shareWeixinTitle;
				}
				else
				{
					title = "" + mActInfo.shareDefaultText;
				}
			}
			String content = null;
			if(mActInfo != null && mActInfo.shareWeixinText != null)
			{
				content = mActInfo.shareWeixinText;
			}
			// The last argument is true here and false for moments; the result is only logged.
			boolean success = ShareCore.sendUrlToWeiXin(m_context, pocoUrl, title, content, m_thumbBitmap,true);
			if(success){
				Log.d("mydebugtag", "share to weixin succss");
			}
			break;
		case BTN_ID_FRIENDS:
			String content_friendCircle = null;
			if(mActInfo != null)
			{
				if(mActInfo.shareWeixinFriendTitle != null)
				{
					content_friendCircle = mActInfo.shareWeixinFriendTitle;
				}
				else
				{
					content_friendCircle = "" + mActInfo.shareDefaultText;
				}
			}
			// Moments gets only a title and no body text.
			success = ShareCore.sendUrlToWeiXin(m_context, pocoUrl, content_friendCircle, null, m_thumbBitmap,false);
			if(success){
				Log.d("mydebugtag", "share to friends succss");
			}
			break;
		case BTN_ID_WEIBO:
			String weibo_content = "";
			if(mActInfo != null)
			{
				weibo_content = weibo_content + mActInfo.shareDefaultText;
			}
			// Weibo text is the default text followed directly by the link, with the saved photo
			// attached.
			sendToSinaWeibo(weibo_content + pocoUrl, mSavedPicPath);
			break;
		case BTN_ID_QZONE:
			String qzone_content = "";
			if(mActInfo != null)
			{
				qzone_content = qzone_content + mActInfo.shareDefaultText;
			}
			final String qzone_content_final = qzone_content;
			// Both result callbacks are empty, so the page takes no action after a Qzone send.
			ShareCore.sendToQzone(getContext(), qzone_content_final, mSavedPicPath, pocoUrl, new ShareCore.BindCompleteListener()
			{
				@Override
				public void success()
				{
				}

				@Override
				public void fail()
				{
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called once the photo is saved. A non-empty photoInfo.image path loads it; anything else
	 * shows an error and leaves the wait dialog up and clicks ignored.
	 */
	public void setPhotoInfo(PhotoInfo photoInfo)
	{
		String savePath = photoInfo.image;
		if(savePath != null && savePath.length() >0)// 路径正确，图片读取完毕。
		{
			Toast toast = Toast.makeText(((Activity)getContext()).getApplicationContext(), "已保存到本地", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.getRealPixel(180));
			toast.show();
			mSavedPicPath = savePath;
			// Decodes the file, then copies it into an ARGB_8888 bitmap kept as m_originalBitmap;
			// the decoded copy is recycled right after.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(m_context,mSavedPicPath, 0, (float)-1.0, -1, -1);
			m_originalBitmap = MakeBmp.CreateBitmap(tempBitmap, -1, -1, (float)-1.0, 0, Config.ARGB_8888);
			tempBitmap.recycle();tempBitmap = null;
			
			// The thumbnail must exist before any WeChat share, since sharePic passes it.
			m_thumbBitmap = createThumb(m_originalBitmap);
			m_View.SetImage(mSavedPicPath);
			
			// The wait dialog is hidden and clicks are accepted only once the image is in place.
			SetWaitUI(false, "");
			mUiEnabled = true;

		}
		else//路径不正确。
		{
			Utils.msgBox(getContext(), "保存文件失败");
		}
	}
	/**
	 * Clears WebView cookies so the login starts fresh. Binds by SSO when withSSO is set, the
	 * Weibo app is present and a network is up; otherwise uses ShareBinder's web flow.
	 */
	public void bindSina2(final boolean withSSO)
	{
		CookieSyncManager.createInstance(getContext().getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		if(withSSO && ShareCore.checkSinaAPK(getContext()) && NetState.IsConnectNet(getContext()))
		{
			bindSinaWithSSO();
		}
		else
		{
			mShareBinder.bindMe(7, new Callback()
			{
				@Override
				public void onSuccess(Object obj)
				{
					// Save time is in seconds. The account is stored in Configure and saved, the
					// token is kept in memory, and the Weibo click is replayed so the share goes
					// ahead.
					final String curSaveTime = String.valueOf(System.currentTimeMillis() / 1000);
					final AccessItem item = (AccessItem)obj;
					String accessToken = item.getAccessToken();
					String expiresIn = item.getExpiresIn().trim();
					String saveTime = curSaveTime;
					String userName = item.getUserName();
					String nickName = item.getRefreshToken();
					String uid = item.getOpen_id();

					Configure.setSinaId(uid);
					Configure.setSinaToken(accessToken);
					Configure.setSinaTokenSecret("");
					Configure.setSinaSaveTime(saveTime);
					Configure.setSinaExpiresIn(expiresIn);
					Configure.setSinaUserName(userName);
					Configure.setSinaWeiboUserNick(nickName);
					Configure.setSinaSwitch(true);
					Configure.saveConfig(m_context);

					m_sinaAccessToken = accessToken;
					m_onClickListener.onClick(m_sinaWeibo);
				}

				@Override
				public void onFail(int i, String msg)
				{
					// Empty messages, webnull and login_denied end silently; any other message is
					// shown only while the Activity is not finishing.
					if(msg == null || msg.length() == 0 || msg.equals("webnull") || (msg.indexOf("login_denied") != -1))
					{

					}
					else
					{
						Activity act = (Activity)getContext();
						if(act != null && !act.isFinishing())
						{
							Utils.msgBox(getContext(), msg);
						}
					}
				}
			});
		}
	}
	
	/**
	 * SSO authorization. Exceptions and dialog errors fall back to the web binder through
	 * bindSina2(false), and a cancel ends quietly.
	 */
	private void bindSinaWithSSO()
	{
		Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example", null);
		// Kept in a field because the authorization result arrives later through
		// onActivityResult_2.
		mSsoHandler = new SsoHandler((Activity)getContext(), mWeibo);
		mSsoHandler.authorize(new WeiboAuthListener()
		{
			@Override
			public void onWeiboException(WeiboException e)
			{
				bindSina2(false);
			}

			@Override
			public void onError(WeiboDialogError e)
			{
				bindSina2(false);
			}

			@Override
			public void onComplete(Bundle values)
			{
				if(values != null)
				{
					// The SSO token and expiry go to ShareBinder, whose success callback stores
					// the account the same way the web flow does.
					String token = values.getString("access_token");
					String expires_in = values.getString("expires_in");
					mShareBinder.bindSinaBySSO(token, expires_in, new Callback()
					{
						@Override
						public void onSuccess(Object obj)
						{
							final String curSaveTime = String.valueOf(System.currentTimeMillis() / 1000);
							final AccessItem item = (AccessItem)obj;
							String accessToken = item.getAccessToken();
							String expiresIn = item.getExpiresIn().trim();
							String saveTime = curSaveTime;
							String userName = item.getUserName();
							String nickName = item.getRefreshToken();
							String uid = item.getOpen_id();

							Configure.setSinaId(uid);
							Configure.setSinaToken(accessToken);
							Configure.setSinaTokenSecret("");
							Configure.setSinaSaveTime(saveTime);
							Configure.setSinaExpiresIn(expiresIn);
							Configure.setSinaUserName(userName);
							Configure.setSinaWeiboUserNick(nickName);
							Configure.setSinaSwitch(true);
							Configure.saveConfig(m_context);

							m_sinaAccessToken = accessToken;
							m_onClickListener.onClick(m_sinaWeibo);//绑定完毕后，分享新浪微博
						}

						@Override
						public void onFail(int i, String msg)
						{
							if(msg == null || msg.length() == 0 || msg.equals("webnull") || (msg.indexOf("login_denied") != -1))
							{

							}
							else
							{
								Activity act = (Activity)getContext();
								if(act != null && !act.isFinishing())
								{
									Utils.msgBox(getContext(), msg);
								}
							}
						}
					});
				}
			}

			@Override
			public void onCancel()
			{
				
			}
		});
	}
	
	/**
	 * Posts the text and picture with the stored token; blank text is replaced by the link alone.
	 */
	public void sendToSinaWeibo(String content, String file){
		if(content.trim().length() <= 0 || content.equals("")){
			content = "" + pocoUrl;
		}
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("token", m_sinaAccessToken);
		params.put("content", content);
		params.put("lat", null);
		params.put("long", null);
		params.put("pic", file);
		mSendBlog.sendSinaBlog(params,new ShareSendBlog.SendBlogListener()
		{
			@Override
			public void onSendFinish(final boolean success, String errMsg)
			{
				//发送完成后回到主线程关掉waitDialog
				mHandler.post(new Runnable(){
					@Override
					public void run() {
						// The wait dialog is hidden either way; only a success shows the
						// confirmation dialog.
						if(success){
							SetWaitUI(false, "");
							shareSucceed();
						}else{
							SetWaitUI(false, "");
						}
					}});
			}
		});
	}
	/**
	 * 创建一个压缩的缩略图。
	 */
	private Bitmap createThumb(Bitmap org)
	{
		// Target size is fixed at 150 by 150 whatever the source size.
		int thumb_w = 150;
		int thumb_h = 150;
		Bitmap m_outBitmap = MakeBmp.CreateBitmap(org, thumb_w, thumb_h, (float)-1.0, 0, Config.ARGB_8888);
		return m_outBitmap;
	}
	/**
	 * Retry replays the click for the same button, so the network and binding checks run again
	 * before uploadPic retries; cancel just closes the dialog.
	 */
	public void uploadFailed(final int btnId){
		final AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();
		m_alertDialog.setMessage("上传失败");
		m_alertDialog.setCanceledOnTouchOutside(false);
		m_alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "重试", new DialogInterface.OnClickListener(){
			@Override 
			public void onClick(DialogInterface dialog, int which){
				switch (btnId) {
					case BTN_ID_WEIXIN:
						m_onClickListener.onClick(m_weixin);
						break;
					case BTN_ID_FRIENDS:
						m_onClickListener.onClick(m_weixinFraind);
						break;
					case BTN_ID_WEIBO:
						m_onClickListener.onClick(m_sinaWeibo);
						break;
					case BTN_ID_QZONE:
						m_onClickListener.onClick(m_qzone);
						break;
					default:
						break;
				}
				
			}});
		m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
		m_alertDialog.show();
	}
	
	public void shareSucceed(){
		// Shown only after a Weibo send succeeds; the other services report no result here.
		final AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();
		m_alertDialog.setMessage("分享成功");
		m_alertDialog.setCanceledOnTouchOutside(false);
		m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener)null);
		m_alertDialog.show();
	}
	/**
	 * true shows the dialog and sets its text only when str is non-blank, so an empty string keeps
	 * the previous text; false hides the dialog if it is showing.
	 */
	public void SetWaitUI(boolean flag, String str)
	{
		if(flag)
		{
			if(str != null && !str.equals("") && str.trim().length() > 0)
				m_waitDialog.SetText(str);
			if(m_waitDialog != null){
				m_waitDialog.show();
			}
		}
		else
		{
			if(m_waitDialog != null && m_waitDialog.isShowing())
			m_waitDialog.hide();
		}
	}
	void sendTj(){
		// Reads the act info again rather than using mActInfo, and sends its tjUrlSend through
		// PocoWI.
		ActInfo actInfo = ActConfigure.getActInfo();
		PocoWI.sendTj(actInfo.tjUrlSend);
	}
	/**
	 * Maps full-width forms to ASCII. The ideographic space 12288 becomes a normal space, and
	 * characters 65281 to 65374 are shifted down by 65248, so the full-width exclamation mark
	 * 65281 becomes '!' (33). All other characters pass through unchanged.
	 */
	public static String ToDBC(String input) {  
		char[] c = input.toCharArray();   
		for (int i = 0; i < c.length; i++) {  
			if (c[i] == 12288) {       
				c[i] = (char) 32;           
				continue;           
			} 
			if (c[i]> 65280&& c[i]< 65375)           
				c[i] = (char) (c[i] - 65248);         
		}  
		return new String(c);   
	}  
	
	/**
	 * Shared by all buttons, and also called directly to replay a click after binding or on retry.
	 * Every click is ignored until mUiEnabled is set.
	 */
	private View.OnClickListener m_onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(!mUiEnabled)
				return;
			if(v == m_backBtn)
			{
				// The callback runs before the Activity handles back.
				if(mCallbackForSharePage != null){
					mCallbackForSharePage.sharePageOnback();
				}
				BabyCamera.main.onBackPressed();

			}
			if(v == m_homeBtn)
			{
				// Home removes the page's views before handing control to the main activity.
				removeAllViews();
				clearFocus();
				BabyCamera.main.onHomeBtn();
			}
			else if(v == m_weixin)
			{
				// Each share button checks the network first and shows a short toast when there is
				// none.
				if(!isNetworkConnected(m_context))
					Toast.makeText(m_context, "当前无网络", 0).show();
				else
					uploadPic(BTN_ID_WEIXIN);
			}
			else if(v == m_weixinFraind)
			{
				if(!isNetworkConnected(m_context))
					Toast.makeText(m_context, "当前无网络", 0).show();
				else
					uploadPic(BTN_ID_FRIENDS);
			}
			else if(v == m_sinaWeibo)
			{
				if(!isNetworkConnected(m_context))
					Toast.makeText(m_context, "当前无网络", 0).show();
				else if((m_sinaAccessToken == null || m_sinaAccessToken.trim().length() <= 0))
					bindSina2(true);
				else
					uploadPic(BTN_ID_WEIBO);
			}
			else if(v == m_qzone){
				if(!isNetworkConnected(m_context))
					Toast.makeText(m_context, "当前无网络", 0).show();
				else if((mQzoneOpenId == null || mQzoneOpenId.trim().length() <= 0))
					mShareCore.bindQzone(new ShareCore.OnBindCallback()
					{
						@Override
						public void onBinded(int type, boolean success)
						{
							if(success)
							{
								mQzoneOpenId = Configure.getQzoneOpenId();
								m_onClickListener.onClick(m_qzone);
							}
						}
					});
				else
					uploadPic(BTN_ID_QZONE);
			}
		}};
	
	/**
	 * Releases what the page holds: the record file, both bitmaps, child views, the wait dialog
	 * and the preview. Fields are set to null after release, so a second call skips them.
	 */
	public void onClear()
	{
		File recordFile = new File(m_recordPath);
		if(recordFile.exists())
		{
			recordFile.delete();
		}
		if(m_originalBitmap != null){
			m_originalBitmap.recycle();
			m_originalBitmap = null;
		}
		if(m_thumbBitmap != null){
			m_thumbBitmap.recycle();
			m_thumbBitmap = null;
		}
		removeAllViews();
		clearFocus();

		if(m_waitDialog != null)
		{
			m_waitDialog.dismiss();
		}	
		
		if(mNetCore != null)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					mNetCore.ClearAll();
				}
			});
		}
		if(m_View != null)
		{
			m_View.ClearAll();
			m_View = null;
		}

	}
	
	
	/**
	 * Every lifecycle and key hook returns false and does nothing; cleanup happens only through
	 * onClose.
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
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onClose() {
		onClear();
	}
	@Override
	public void onRestore() {

	}
	/**
	 * 分享页返回时的回调
	 * 
	 */
	public interface CallbackForSharePage{ 
		void sharePageOnback();
	} 
	
	/**
	 * Once an SSO handler exists, every activity result is forwarded to it and reported as
	 * consumed; before any SSO attempt this returns false.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		boolean consumed = false;

		if(mSsoHandler != null)
		{
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			consumed = true;
		}
		
		return consumed;
	}
}
