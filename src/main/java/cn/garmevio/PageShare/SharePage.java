/*
 * Builds the whole screen in code and keeps its state in Configure. isBound reads a platform's
 * stored token or id, getSwitch its on/off flag, and updatePlatforms redraws every platform button
 * from both after each change. Binding goes through LoginDialog for POCO, ShareCore for Qzone,
 * BindSinaDialog or Sina SSO for Sina, and ShareBinder for the rest, with BindCallback saving the
 * result. Picker results return through the host's onActivityResult_2, routed by request code.
 * send gathers targets on the UI thread, uploads through sendOne on a worker thread, and reports
 * back through mHandler.
 */
package cn.garmevio.PageShare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.ADfeixue.WaitAnimDialog;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GlobalStore;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.LoginAndRegister.BindSinaDialog;
import cn.garmevio.LoginAndRegister.LoginDialog;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.WeiboTimeLine.AtActivity;
import cn.garmevio.WeiboTimeLine.AtItemInfo;
import cn.garmevio.WeiboTimeLine.CacheAtUsers;
import cn.garmevio.WeiboTopic.TopicItem;
import cn.garmevio.WeiboTopic.TopicsActivity;
import cn.garmevio.blogcore.BlogConfig;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 分享页: the photos to share (ShareImgBar, "+" adds more, a tap opens ShareImageBrowser), the text
 * with @friends (AtActivity) and #topics# (TopicsActivity), a switch for each platform (tapping an
 * unbound one binds it, a long press on a bound one unbinds it), the send button and the share ad
 * banner. Send posts every photo with the text to each platform switched on and shows the result.
 */
public class SharePage extends FrameLayout implements IPage, CacheAtUsers.OnSelectAtNumListener
{
	/**
	 * ShareAdvBar reports through this whether it has a banner to show, and the page shows or
	 * hides mAdvLayout to match.
	 */
	public interface AdViewCallBack
	{
		void onShowAdView(boolean shown);
	}

	/** the app's own blog, next to the ShareBinder types */
	public static final int TYPE_POCO = 0;
	public static final String POCO_SEND_URL = "http://api.example/mtmpfile/MobileAPI/TinyBlog/send_blog.php";
	/**
	 * The three request codes must differ so onActivityResult_2 can tell the picker results apart.
	 */
	public static final int REQUEST_ADD_PHOTO = 0x501;
	public static final int REQUEST_AT = 0x502;
	public static final int REQUEST_TOPIC = 0x503;
	/**
	 * Passed to the photo picker as its "max" extra.
	 */
	public static final int MAX_PHOTOS = 9;

	/** the platforms in the order shown: type, name */
	static final Object[][] PLATFORMS = {
		{TYPE_POCO, "POCO"},
		{ShareBinder.TYPE_SINA, "新浪微博"},
		{ShareBinder.TYPE_QQ, "腾讯微博"},
		{ShareBinder.TYPE_QZONE, "QQ空间"},
		{ShareBinder.TYPE_RENREN, "人人网"},
		{ShareBinder.TYPE_DOUBAN, "豆瓣"},
		{ShareBinder.TYPE_TWITTER, "Twitter"},
		{ShareBinder.TYPE_FACEBOOK, "Facebook"},
		{ShareBinder.TYPE_TUMBLR, "Tumblr"},
	};

	private ImageButton mBtnBack;
	private ImageView mBtnHome;
	private ShareImgBar mImgBar;
	private ShareImageBrowser mBrowser;
	private EditText mEdit;
	private TextView mBtnAt;
	private TextView mBtnTopic;
	private TextView mBtnSend;
	/**
	 * Parallel to PLATFORMS: index i holds the button for row i, and updatePlatforms pairs them by
	 * that index.
	 */
	private TextView[] mPlatformBtns = new TextView[PLATFORMS.length];
	private FrameLayout mAdvLayout;
	private ShareAdvBar mAdvBar;
	private WaitAnimDialog mWaitDialog;
	/**
	 * Kept so onActivityResult_2 can hand the Sina SSO result back to the handler that started it.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Created on the thread that builds the page, the UI thread, so posts from send's worker
	 * thread and from BindSinaDialog land there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set only when the app was started for a campaign. It supplies the default share text and the
	 * tracking call made on send.
	 */
	private ActInfo mActInfo;

	public SharePage(Context context)
	{
		super(context);
		// BabyCamera.main is checked for null so a page built without the main activity simply has
		// no campaign.
		if(BabyCamera.main != null && BabyCamera.main.getStartBy() == BabyCamera.STARTBY_ACT)
		{
			mActInfo = ActConfigure.getActInfo();
		}
		initUI(context);
	}

	private void initUI(Context context)
	{
		BitmapDrawable bg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(bg);

		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		addView(main, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// top bar: back, title, home
		FrameLayout topBar = new FrameLayout(context);
		BitmapDrawable barBg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		barBg.setTileModeX(Shader.TileMode.REPEAT);
		topBar.setBackgroundDrawable(barBg);
		main.addView(topBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
		fl.leftMargin = Utils.getRealPixel(10);
		fl.topMargin = Utils.getRealPixel(3);
		mBtnBack = new ImageButton(context, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBtnBack.setOnClickListener(mClickListener);
		topBar.addView(mBtnBack, fl);
		TextView title = new TextView(context);
		title.setTextColor(0xffffffff);
		title.setTextSize(18);
		title.setText("分享");
		topBar.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
		fl.rightMargin = Utils.getRealPixel(10);
		fl.topMargin = Utils.getRealPixel(3);
		mBtnHome = new ImageView(context);
		mBtnHome.setImageResource(R.drawable.framework_home_btn);
		mBtnHome.setOnClickListener(mClickListener);
		topBar.addView(mBtnHome, fl);

		ScrollView scroll = new ScrollView(context);
		// A zero height with weight 1 lets the scroll view take all the space left between the top
		// bar and the ad banner.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		ll.weight = 1;
		main.addView(scroll, ll);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = Utils.getRealPixel(16);
		content.setPadding(pad, pad, pad, pad);
		scroll.addView(content, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// photos
		mImgBar = new ShareImgBar(context);
		mImgBar.setImageCallBack(mImageCallBack);
		content.addView(mImgBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// text, @ and #
		mEdit = new EditText(context);
		mEdit.setMinLines(3);
		mEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		mEdit.setHint("说点什么吧...");
		mEdit.setTextColor(0xff333333);
		mEdit.setBackgroundColor(0xffffffff);
		content.addView(mEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout tools = new LinearLayout(context);
		content.addView(tools, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mBtnAt = newButton(context, "@好友");
		tools.addView(mBtnAt);
		mBtnTopic = newButton(context, "#话题#");
		tools.addView(mBtnTopic);

		// platforms
		TextView label = new TextView(context);
		label.setText("分享到:");
		label.setTextColor(0xff7c7d6f);
		label.setPadding(0, pad, 0, pad / 2);
		content.addView(label);
		LinearLayout row = null;
		// Three buttons per row: i = 0, 3 and 6 each start a row, so the nine platforms fill three
		// rows. i = 0 always makes a row first, so row is set before it is used.
		for(int i = 0; i < PLATFORMS.length; i++)
		{
			if(i % 3 == 0)
			{
				row = new LinearLayout(context);
				content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			mPlatformBtns[i] = newButton(context, (String)PLATFORMS[i][1]);
			// The tag holds the type as an Integer; the click listener uses it to tell platform
			// buttons from the others, and both listeners read the type back from it.
			mPlatformBtns[i].setTag(PLATFORMS[i][0]);
			mPlatformBtns[i].setOnLongClickListener(mLongClickListener);
			LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			cell.weight = 1;
			row.addView(mPlatformBtns[i], cell);
		}
		// This must run after every button exists, since it writes to each entry of mPlatformBtns.
		updatePlatforms();

		mBtnSend = newButton(context, "发送");
		mBtnSend.setBackgroundColor(0xff32bea0);
		mBtnSend.setTextColor(0xffffffff);
		content.addView(mBtnSend, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// share ad banner, shown once it has a picture
		mAdvLayout = new FrameLayout(context);
		// Stays hidden until the ad bar reports that it has a banner.
		mAdvLayout.setVisibility(View.GONE);
		main.addView(mAdvLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mAdvBar = new ShareAdvBar(context);
		mAdvBar.setOnCallBackListener(new AdViewCallBack()
		{
			@Override
			public void onShowAdView(boolean shown)
			{
				mAdvLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
			}
		});
		// The listener is already set when initialize runs.
		mAdvBar.initialize();
		mAdvLayout.addView(mAdvBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Added last so it draws over the whole page when visible; edits made in it are pushed
		// back to the photo bar.
		mBrowser = new ShareImageBrowser(context);
		mBrowser.setVisibility(View.GONE);
		mBrowser.setImageCallBack(new ShareImageBrowser.ChangeImageCallBack()
		{
			@Override
			public void ClickChange(ArrayList<String> img)
			{
				mImgBar.setImages(img);
			}
		});
		addView(mBrowser, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView newButton(Context context, String text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextSize(16);
		btn.setGravity(Gravity.CENTER);
		int pad = Utils.getRealPixel(14);
		btn.setPadding(pad, pad, pad, pad);
		btn.setTextColor(0xff7c7d6f);
		// Every button built here shares mClickListener, which sorts them by identity, or by tag
		// for platform buttons.
		btn.setOnClickListener(mClickListener);
		return btn;
	}

	/**
	 * The photo to share, and its description or the campaign's text as the first text.
	 */
	public void setPhotoInfo(PhotoInfo photoInfo)
	{
		mImgBar.setImage(photoInfo);
		// Text is filled only when the box is empty, so typed text survives another call; campaign
		// text wins over the photo's description.
		if(mEdit.getText().length() == 0)
		{
			if(mActInfo != null && mActInfo.shareDefaultText != null)
			{
				mEdit.setText(mActInfo.shareDefaultText);
			}
			else if(photoInfo.describle != null)
			{
				mEdit.setText(photoInfo.describle);
			}
		}
	}

	/**
	 * Fetches the hot topics for the topic picker once, into GlobalStore ("topicLayout",
	 * "hotArray"), on its own thread.
	 */
	public static void getTopics(Context context)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The list address follows the app's language. Its "_utf8.xml" suffix later picks
				// UTF-8, and any other address is read as GBK.
				String url = Utils.isChinseLan() ? "http://img-m.topics.example/api/topics/topic_list.xml" : "http://img-m.topics.example/api/topics_en/topic_list_utf8.xml";
				ArrayList<TopicItem> topics = new ArrayList<TopicItem>();
				HttpURLConnection conn = null;
				try
				{
					conn = (HttpURLConnection)new URL(url).openConnection();
					conn.setConnectTimeout(30 * 1000);
					conn.setReadTimeout(30 * 1000);
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(new InputStreamReader(conn.getInputStream(), url.endsWith("_utf8.xml") ? "UTF-8" : "GBK"));
						for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
						{
							if(event == XmlPullParser.START_TAG && "item".equals(parser.getName()))
							{
								// The attributes are read before nextText, because nextText moves
								// the parser to the item's end tag, where they can no longer be
								// read.
								String intro = parser.getAttributeValue(null, "intro");
								String keyword = parser.getAttributeValue(null, "keyword");
								topics.add(new TopicItem(parser.nextText(), intro, keyword));
							}
						}
					}
				}
				catch(Exception e)
				{
				}
				finally
				{
					if(conn != null)
					{
						conn.disconnect();
					}
				}
				// The list is stored only when at least one topic was read, so a failed fetch
				// leaves any earlier list in GlobalStore.
				if(topics.size() > 0)
				{
					GlobalStore.set("topicLayout", "hotArray", topics);
				}
			}
		}).start();
	}

	private ShareImgBar.ShareImageCallBack mImageCallBack = new ShareImgBar.ShareImageCallBack()
	{
		@Override
		public void ClickShow(ArrayList<String> imgs, String imgPath)
		{
			mBrowser.setImages(imgs, imgPath);
			mBrowser.setVisibility(View.VISIBLE);
		}

		@Override
		public void ClickAdd()
		{
			Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
			intent.putExtra("mode", PhotoPickerPage.MODE_SHARE);
			intent.putExtra("max", MAX_PHOTOS);
			// The current list goes in as "sel" so the picker opens with it selected; the picker's
			// result replaces the list in onActivityResult_2.
			intent.putExtra("sel", mImgBar.getImgList());
			((Activity)getContext()).startActivityForResult(intent, REQUEST_ADD_PHOTO);
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBtnBack)
			{
				BabyCamera.main.onBackPressed();
			}
			else if(v == mBtnHome)
			{
				BabyCamera.main.onHomeBtn();
			}
			else if(v == mBtnAt)
			{
				// Earlier picks are cleared before AtActivity opens; the new picks are read from
				// CacheAtUsers when REQUEST_AT returns.
				CacheAtUsers.clearCurChooseAt();
				((Activity)getContext()).startActivityForResult(new Intent(getContext(), AtActivity.class), REQUEST_AT);
			}
			else if(v == mBtnTopic)
			{
				// Registers this page so the topic picker's choice reaches addJing; addJing and
				// onClose unregister it.
				CacheAtUsers.mOnSelectAtNumListener = SharePage.this;
				((Activity)getContext()).startActivityForResult(new Intent(getContext(), TopicsActivity.class), REQUEST_TOPIC);
			}
			else if(v == mBtnSend)
			{
				send();
			}
			else if(v.getTag() instanceof Integer)
			{
				int type = (Integer)v.getTag();
				if(isBound(type))
				{
					// A tap on a bound platform only flips its switch and saves; a tap on an
					// unbound platform starts a bind instead.
					setSwitch(type, !getSwitch(type));
					Configure.saveConfig(getContext());
					updatePlatforms();
				}
				else
				{
					bind(type);
				}
			}
		}
	};

	private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			// This listener is set only on platform buttons, so the tag is always an Integer.
			final int type = (Integer)v.getTag();
			if(!isBound(type))
			{
				// Returning false leaves the press unconsumed, so the normal click still runs on
				// release and starts a bind.
				return false;
			}
			AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
			dlg.setTitle(R.string.dialog_tips_title);
			dlg.setMessage("解除绑定" + ((TextView)v).getText() + "?");
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					unbind(type);
				}
			});
			// With a null listener the negative button only closes the dialog.
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener)null);
			dlg.show();
			return true;
		}
	};

	/**
	 * A platform counts as bound when its stored token or id has a non-blank character: null, ""
	 * and "  " are all unbound. The default branch covers Tumblr and any unlisted type.
	 */
	static boolean isBound(int type)
	{
		String id;
		switch(type)
		{
		case TYPE_POCO:
			id = Configure.getPocoLoginUid();
			break;
		case ShareBinder.TYPE_SINA:
			id = Configure.getSinaToken();
			break;
		case ShareBinder.TYPE_QQ:
			id = Configure.getQQToken();
			break;
		case ShareBinder.TYPE_QZONE:
			id = Configure.getQzoneOpenId();
			break;
		case ShareBinder.TYPE_RENREN:
			id = Configure.getRenRenAccessToken();
			break;
		case ShareBinder.TYPE_DOUBAN:
			id = Configure.getDoubanToken();
			break;
		case ShareBinder.TYPE_TWITTER:
			id = Configure.getTwitterToken();
			break;
		case ShareBinder.TYPE_FACEBOOK:
			id = Configure.getFaceBookAccessToken();
			break;
		default:
			id = Configure.getTumblrToken();
			break;
		}
		return id != null && id.trim().length() > 0;
	}

	/**
	 * Tumblr is the fallthrough, so any unlisted type reads the Tumblr switch.
	 */
	static boolean getSwitch(int type)
	{
		switch(type)
		{
		case TYPE_POCO:
			return Configure.getPocoSwitch();
		case ShareBinder.TYPE_SINA:
			return Configure.getSinaSwitch();
		case ShareBinder.TYPE_QQ:
			return Configure.getQQSwitch();
		case ShareBinder.TYPE_QZONE:
			return Configure.getQzoneSwitch();
		case ShareBinder.TYPE_RENREN:
			return Configure.getRenRenSwitch();
		case ShareBinder.TYPE_DOUBAN:
			return Configure.getDoubanSwitch();
		case ShareBinder.TYPE_TWITTER:
			return Configure.getTwitterSwitch();
		case ShareBinder.TYPE_FACEBOOK:
			return Configure.getFaceBookSwitch();
		}
		return Configure.getTumblrSwitch();
	}

	/**
	 * The default branch writes the Tumblr switch for Tumblr and for any unlisted type.
	 */
	static void setSwitch(int type, boolean on)
	{
		switch(type)
		{
		case TYPE_POCO:
			Configure.setPocoSwitch(on);
			break;
		case ShareBinder.TYPE_SINA:
			Configure.setSinaSwitch(on);
			break;
		case ShareBinder.TYPE_QQ:
			Configure.setQQSwitch(on);
			break;
		case ShareBinder.TYPE_QZONE:
			Configure.setQzoneSwitch(on);
			break;
		case ShareBinder.TYPE_RENREN:
			Configure.setRenRenSwitch(on);
			break;
		case ShareBinder.TYPE_DOUBAN:
			Configure.setDoubanSwitch(on);
			break;
		case ShareBinder.TYPE_TWITTER:
			Configure.setTwitterSwitch(on);
			break;
		case ShareBinder.TYPE_FACEBOOK:
			Configure.setFaceBookSwitch(on);
			break;
		default:
			Configure.setTumblrSwitch(on);
			break;
		}
	}

	/**
	 * Unbound platforms are grey and say so; bound ones are green while switched on.
	 */
	private void updatePlatforms()
	{
		for(int i = 0; i < PLATFORMS.length; i++)
		{
			int type = (Integer)PLATFORMS[i][0];
			TextView btn = mPlatformBtns[i];
			if(!isBound(type))
			{
				// Unbound platforms get their name with "(未绑定)" on a second line, in grey, with a
				// transparent background.
				btn.setText(PLATFORMS[i][1] + "\n(未绑定)");
				btn.setTextColor(0xffaaaaaa);
				btn.setBackgroundColor(0x00000000);
			}
			else
			{
				boolean on = getSwitch(type);
				btn.setText((String)PLATFORMS[i][1]);
				// Bound and on gives white text on green; bound and off gives the default grey
				// text on a light grey background.
				btn.setTextColor(on ? 0xffffffff : 0xff7c7d6f);
				btn.setBackgroundColor(on ? 0xff32bea0 : 0xffe5e5e5);
			}
		}
	}

	private void bind(final int type)
	{
		if(type == TYPE_POCO)
		{
			LoginDialog dlg = new LoginDialog(getContext());
			dlg.setOnLoginOkListener(new LoginDialog.OnLoginOkListener()
			{
				@Override
				public void onLoginOk()
				{
					// LoginDialog stores the POCO login itself, so only a redraw is needed here.
					updatePlatforms();
				}
			});
			dlg.show();
		}
		else if(type == ShareBinder.TYPE_QZONE)
		{
			new ShareCore(getContext()).bindQzone(new ShareCore.OnBindCallback()
			{
				@Override
				public void onBinded(int blogType, boolean success)
				{
					// bindQzone has already stored the account and switch on success. Both
					// outcomes just redraw, and a failure changes nothing.
					updatePlatforms();
				}
			});
		}
		else if(type == ShareBinder.TYPE_SINA && isBound(TYPE_POCO))
		{
			// with a POCO account, Sina is bound through POCO, which keeps the token too
			BindSinaDialog dlg = new BindSinaDialog(getContext());
			dlg.setOnBindOkListener(new BindSinaDialog.OnBindOkListener()
			{
				@Override
				public void onBindOk(String id, String token, String tokenSecret, String uid, String name)
				{
					// Only the switch is set here; the account fields are written by the dialog.
					Configure.setSinaSwitch(true);
					// the dialog stores the account after this call
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// The post runs after the current UI-thread message, so the save
							// follows whatever the dialog stores after onBindOk returns.
							Configure.saveConfig(getContext());
							updatePlatforms();
						}
					});
				}
			});
			dlg.show();
		}
		else if(type == ShareBinder.TYPE_SINA && ShareCore.checkSinaAPK(getContext()))
		{
			// SSO is tried only when the Sina app is installed; otherwise the final branch opens
			// the web page.
			mSsoHandler = new SsoHandler((Activity)getContext(), Weibo.getInstance(BlogConfig.SINA_CONSUMER_KEY, BlogConfig.SINA_CALLBACK_URL, null));
			mSsoHandler.authorize(new WeiboAuthListener()
			{
				@Override
				public void onComplete(Bundle values)
				{
					// SSO gives only the token and expiry; bindSinaBySSO reads the uid and the
					// account from the network before BindCallback saves it.
					new ShareBinder(getContext()).bindSinaBySSO(values.getString("access_token"), values.getString("expires_in"), new BindCallback(type));
				}

				@Override
				public void onWeiboException(WeiboException e)
				{
					// Both SSO failures fall back to the web authorize page; a cancel does nothing
					// and leaves the platform unbound.
					new ShareBinder(getContext()).bindMe(type, new BindCallback(type));
				}

				@Override
				public void onError(WeiboDialogError e)
				{
					new ShareBinder(getContext()).bindMe(type, new BindCallback(type));
				}

				@Override
				public void onCancel()
				{
				}
			});
		}
		else
		{
			new ShareBinder(getContext()).bindMe(type, new BindCallback(type));
		}
	}

	/**
	 * Keeps a bound account in Configure with its switch on.
	 */
	private class BindCallback implements Callback
	{
		/**
		 * The platform type to save under, fixed when the bind starts.
		 */
		private final int mType;

		BindCallback(int type)
		{
			mType = type;
		}

		@Override
		public void onSuccess(Object obj)
		{
			// This runs on the UI thread because ShareBinder posts onSuccess through a main-looper
			// handler, so the redraw may touch views.
			saveBind(mType, (AccessItem)obj);
			Configure.saveConfig(getContext());
			updatePlatforms();
		}

		@Override
		public void onFail(int code, String msg)
		{
			// Some failures stay silent: an empty message, "webnull" (the page was left without an
			// answer), or any message containing "login_denied". A message such as "授权失败" shows a
			// box.
			if(msg != null && msg.length() > 0 && !msg.equals("webnull") && msg.indexOf("login_denied") == -1)
			{
				Activity act = (Activity)getContext();
				// No box is shown once the activity is finishing.
				if(!act.isFinishing())
				{
					Utils.msgBox(act, msg);
				}
			}
		}
	}

	/**
	 * Maps an AccessItem onto each platform's Configure fields. refreshToken is stored as the
	 * nickname or user name, Sina's token secret is set to "", and Tumblr's userName goes to the
	 * host home. Qzone has no case because ShareCore.bindQzone stores it; the switch is turned on
	 * for every type anyway.
	 */
	static void saveBind(int type, AccessItem item)
	{
		// Seconds since the epoch: 1234567 ms becomes "1234".
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		switch(type)
		{
		case ShareBinder.TYPE_SINA:
			Configure.setSinaId(item.getOpen_id());
			Configure.setSinaToken(item.getAccessToken());
			Configure.setSinaTokenSecret("");
			Configure.setSinaSaveTime(now);
			Configure.setSinaExpiresIn(item.getExpiresIn());
			Configure.setSinaUserName(item.getUserName());
			Configure.setSinaWeiboUserNick(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_QQ:
			Configure.setQQToken(item.getAccessToken());
			Configure.setQQOpenId(item.getOpen_id());
			Configure.setQQExpiresIn(item.getExpiresIn());
			Configure.setQQSaveTime(now);
			Configure.setQQUserName(item.getUserName());
			Configure.setQQWeiboUserNick(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_RENREN:
			Configure.setRenRenAccessToken(item.getAccessToken());
			Configure.setRenRenExpiresIn(item.getExpiresIn());
			Configure.setRenRenSaveTime(now);
			Configure.setRenRenNickName(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_DOUBAN:
			Configure.setDoubanToken(item.getAccessToken());
			Configure.setDoubanId(item.getOpen_id());
			Configure.setDoubanUserName(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_TWITTER:
			Configure.setTwitterToken(item.getAccessToken());
			Configure.setTwitterTokenSecret(item.getTokenSecret());
			Configure.setTwitterId(item.getOpen_id());
			Configure.setTwitterUserName(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_FACEBOOK:
			Configure.setFaceBookAccessToken(item.getAccessToken());
			Configure.setFaceBookExpiresIn(item.getExpiresIn());
			Configure.setFaceBookUserId(item.getOpen_id());
			Configure.setFaceBookSaveTime(now);
			Configure.setFaceBookNickName(item.getRefreshToken());
			break;
		case ShareBinder.TYPE_TUMBLR:
			Configure.setTumblrToken(item.getAccessToken());
			Configure.setTumblrTokenSecret(item.getTokenSecret());
			Configure.setTumblrHostHome(item.getUserName());
			Configure.setTumblrUserName(item.getRefreshToken());
			break;
		}
		// Only sets the switch; the caller must still call Configure.saveConfig for it to persist.
		setSwitch(type, true);
	}

	private void unbind(int type)
	{
		switch(type)
		{
		case TYPE_POCO:
			Configure.clearPocoConfigure();
			break;
		case ShareBinder.TYPE_SINA:
			Configure.clearSinaConfigure();
			break;
		case ShareBinder.TYPE_QQ:
			Configure.clearQQConfigure();
			break;
		case ShareBinder.TYPE_QZONE:
			Configure.clearQzoneConfigure();
			break;
		case ShareBinder.TYPE_RENREN:
			Configure.clearRenRenConfigure();
			break;
		case ShareBinder.TYPE_DOUBAN:
			Configure.clearDoubanConfigure();
			break;
		case ShareBinder.TYPE_TWITTER:
			Configure.clearTwitterConfigure();
			break;
		case ShareBinder.TYPE_FACEBOOK:
			Configure.clearFacebookConfigure();
			break;
		case ShareBinder.TYPE_TUMBLR:
			Configure.clearTumblrConfigure();
			break;
		}
		// The switch is turned off even for a type with no clear case, so the button redraws as
		// unbound.
		setSwitch(type, false);
		Configure.saveConfig(getContext());
		updatePlatforms();
	}

	/**
	 * Posts each photo with the text to every bound platform that is switched on, off the UI
	 * thread, then shows what went out and what did not.
	 */
	private void send()
	{
		// Targets follow PLATFORMS order, so results are listed in the order the buttons are
		// shown.
		final ArrayList<Integer> types = new ArrayList<Integer>();
		for(Object[] p : PLATFORMS)
		{
			int type = (Integer)p[0];
			if(isBound(type) && getSwitch(type))
			{
				types.add(type);
			}
		}
		if(types.size() == 0)
		{
			Utils.msgBox(getContext(), "请选择要分享的平台");
			return;
		}
		// The photo list and the text are read on the UI thread before the worker starts, because
		// the worker must not touch views.
		final ArrayList<String> photos = mImgBar.getImgList();
		final String text = mEdit.getText().toString();
		// One wait dialog is reused across sends until onClose discards it.
		if(mWaitDialog == null)
		{
			mWaitDialog = new WaitAnimDialog((Activity)getContext());
		}
		mWaitDialog.SetText("正在分享");
		mWaitDialog.show();
		if(mActInfo != null)
		{
			// The campaign tracking call goes out when sending starts, before any upload result is
			// known.
			PocoWI.sendTj(mActInfo.tjUrlSend);
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final StringBuilder failed = new StringBuilder();
				// Each platform's photos go up in turn, and that platform's first failure skips
				// the rest of its photos. With two platforms and three photos, a failure on Sina's
				// second photo skips its third, adds one "新浪微博: …" line, and the next platform
				// still runs. An empty photo list sends nothing and reports success.
				for(int type : types)
				{
					for(String photo : photos)
					{
						String err = sendOne(getContext(), type, text, photo);
						if(err != null)
						{
							failed.append(nameOf(type)).append(": ").append(err).append('\n');
							break;
						}
					}
				}
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The null check covers onClose having discarded the dialog while the
						// uploads were running.
						if(mWaitDialog != null)
						{
							mWaitDialog.hide();
						}
						AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
						dlg.setTitle(R.string.dialog_tips_title);
						dlg.setMessage(failed.length() == 0 ? "分享成功" : "分享失败\n" + failed);
						dlg.setButton(DialogInterface.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
						dlg.show();
					}
				});
			}
		}).start();
	}

	/**
	 * Blocking: null when the post went out, else why not.
	 */
	static String sendOne(Context context, int type, String text, String photo)
	{
		if(type == TYPE_POCO)
		{
			// POCO posts with the stored login uid as poco_id and the stored password as the
			// token, with the text as content and no place or title. Only a returned page address
			// counts as success.
			return ShareCore.sendToPocoGetUrl(context, POCO_SEND_URL, photo, Configure.getPocoLoginUid(), Configure.getPocoLoginPsw(), text, null, null, null) != null ? null : "上传失败";
		}
		if(type == ShareBinder.TYPE_QZONE)
		{
			return ShareCore.sendToQzone(context, text, photo) ? null : "上传失败";
		}
		// Every other platform goes to ShareSendBlog, whose return follows the same
		// null-or-message contract.
		return ShareSendBlog.sendBlog(type, text, photo);
	}

	private static String nameOf(int type)
	{
		for(Object[] p : PLATFORMS)
		{
			if((Integer)p[0] == type)
			{
				return (String)p[1];
			}
		}
		// An unknown type gives "", so its failure line starts with ": ".
		return "";
	}

	private void insertText(String text)
	{
		Editable edit = mEdit.getText();
		// getSelectionStart returns -1 when the box has no cursor; clamping it to 0 inserts the
		// text at the start.
		int pos = Math.max(mEdit.getSelectionStart(), 0);
		edit.insert(pos, text);
	}

	/**
	 * The topic picker's choice.
	 */
	@Override
	public void addJing(String topic)
	{
		// A null topic adds nothing, but the listener is still released below.
		if(topic != null)
		{
			insertText(topic);
		}
		// The listener is cleared only while it is still this page, so another page's registration
		// is left alone.
		if(CacheAtUsers.mOnSelectAtNumListener == this)
		{
			CacheAtUsers.mOnSelectAtNumListener = null;
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == REQUEST_ADD_PHOTO)
		{
			// Only a successful result that carries an "images" array replaces the bar's photos; a
			// cancel keeps the current ones.
			if(resultCode == Activity.RESULT_OK && data != null && data.getStringArrayExtra("images") != null)
			{
				mImgBar.setImages(data.getStringArrayExtra("images"));
			}
			return true;
		}
		if(requestCode == REQUEST_AT)
		{
			// Turns the picks into "@name " pieces: picks a and b give "@a @b ", inserted at the
			// cursor.
			StringBuilder names = new StringBuilder();
			for(AtItemInfo item : CacheAtUsers.getCurChooseItemList())
			{
				names.append('@').append(item.getmStrAtName()).append(' ');
			}
			CacheAtUsers.clearCurChooseAt();
			insertText(names.toString());
			return true;
		}
		if(requestCode == REQUEST_TOPIC)
		{
			// The chosen topic arrives through addJing, so the request code is only consumed here.
			return true;
		}
		if(mSsoHandler != null && requestCode == SsoHandler.REQUEST_CODE)
		{
			// Forwarded so the SSO handler can finish and call the WeiboAuthListener given in
			// bind.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			return true;
		}
		// False lets the host route a result this page did not start.
		return false;
	}

	@Override
	public boolean onBack()
	{
		// Back closes the photo browser first and leaves the page only when the browser is hidden.
		if(mBrowser.getVisibility() == View.VISIBLE)
		{
			mBrowser.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onClose()
	{
		if(mWaitDialog != null)
		{
			mWaitDialog.dismiss();
			// Nulling it makes the next send build a new dialog, and it lets a send still running
			// skip the hide.
			mWaitDialog = null;
		}
		mImgBar.clear();
		mAdvBar.clear();
		// The listener is released so the topic picker no longer calls a closed page.
		if(CacheAtUsers.mOnSelectAtNumListener == this)
		{
			CacheAtUsers.mOnSelectAtNumListener = null;
		}
	}

	@Override
	public void onRestore()
	{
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
}
