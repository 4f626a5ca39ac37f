/*
 * Shows an advertisement banner on the share page, either as an animated GIF or as a still bitmap,
 * and refreshes it from a remote XML feed. When the view is inflated, initialize builds two hidden
 * child views and reads the cached ad.xml through getCacheInfo; if the cached picture file exists,
 * updateAdvBar shows it, otherwise the callback is told there is no ad. Only the first bar in the
 * process, guarded by the static sCheckFlag, starts a background thread. That thread fetches the
 * feed, downloads a new picture when the feed's date differs from mDate, and rewrites ad.xml. A
 * click sends the statistics link, then either opens an http link in a browser or hands a decoded
 * command to BabyCamera.main.
 */
package cn.garmevio.PageShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.PageGif.GifView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * 分享广告栏
 */
public class ShareAdvBar extends RelativeLayout
{
	/**
	 * Read and connect timeout in milliseconds (60 seconds), used for both the feed request and
	 * the picture download.
	 */
	private final int TIMEOUT = 60000;
	/**
	 * Path of the cached picture; a ".gif" or ".GIF" ending decides which child view shows it, and
	 * an empty string means the feed had no picture.
	 */
	private String mPic = null;
	private String mLinkUrl = null;
	private long mDate = 0;							//版本号,日期
	private String mTjUrl = null;					//统计链接
	
	private GifView mGifView = null;
	private ShareScaleImgView mImgView = null;
	private Handler mHandler = new Handler();
	
	/**
	 * Shared by all instances: it is set before the first network check so later bars skip it, and
	 * reset when the cached picture file is missing so the next bar checks again.
	 */
	public static boolean sCheckFlag = false;	//不用重复检测更新
	public SharePage.AdViewCallBack mCallBack = null;
	
	/**
	 * Unlike the other two constructors, this one does not call initialize, so no child views are
	 * created and no cache is read.
	 */
	public ShareAdvBar(Context context)
	{
		super(context);
	}
	
	public ShareAdvBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}
	
	public ShareAdvBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}
	
	//设置回调接口
	public void setOnCallBackListener(SharePage.AdViewCallBack callBack)
	{
		mCallBack = callBack;
		
		//已显示缓存广告时回调
		if(mCallBack != null && mGifView != null && (mGifView.getVisibility() == View.VISIBLE || mImgView.getVisibility() == View.VISIBLE))
		{
			mCallBack.onShowAdView(true);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Sizes can be zero at first layout; only real dimensions are passed on to the GIF view.
		if(w > 0 && h > 0)
		{
			mGifView.setShowDimension(w, h);
			mGifView.requestLayout();
		}
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * 初始化控件
	 */
	public void initialize()
	{
		//动态GIF view
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mGifView = new GifView(getContext());
		addView(mGifView, params);
		mGifView.setVisibility(View.GONE);
		mGifView.setScaleType(2);
		
		//图片view
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mImgView = new ShareScaleImgView(getContext());
		addView(mImgView, params1);
		mImgView.setVisibility(View.GONE);
		
		setOnClickListener(onClickListener);
		
		// Loads mPic, mLinkUrl, mTjUrl and mDate from ad.xml, so the ad shows at once from cache
		// without waiting for the network.
		getCacheInfo();
		// updateXml writes a null pic by string concatenation as the text "null", so such an entry
		// is treated as having no cached ad.
		if(mPic != null && mPic.length() > 0 && mPic.indexOf("null") == -1)
		{
			File fd = new File(mPic);
			
			if(fd.exists())
			{
				updateAdvBar();
			}
			else
			{
				sCheckFlag = false;
				
				//回调
				if(mCallBack != null)
				{
					mCallBack.onShowAdView(false);
				}
			}
		}
		else
		{
			mImgView.setVisibility(View.GONE);
			
			//回调
			if(mCallBack != null)
			{
				mCallBack.onShowAdView(false);
			}
		}
		
		//检查更新
		if(!sCheckFlag)
		{
			sCheckFlag = true;
			
			// With mDate at 0, any non-zero date in the feed counts as changed, so the first check
			// in each process downloads the picture again even when it is cached.
			mDate = 0;
			checkUpdate();
		}
	}
	
	OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mTjUrl != null)
			{
				//统计点击事件
				PocoWI.sendTj(mTjUrl);
			}
			
			if(mLinkUrl != null && mLinkUrl.indexOf("http://") != -1)
			{
				//打开浏览器
				Uri uri = Uri.parse(mLinkUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				Activity act = (Activity)getContext();
				if(act != null)
				{
					act.startActivity(intent);
				}
			}
			else if(mLinkUrl != null)
			{
				parseCommand(URLDecoder.decode(mLinkUrl));
			}
		}
	};
	
	/**
	 * 解析命令
	 * @param command
	 */
	private void parseCommand(String command)
	{
		if(command != null)
		{
			String instruction = "";
			ArrayList<String> args = new ArrayList<String>();
			
			int pos = command.indexOf("://");
			if(pos != -1)
			{
				instruction = command.substring(0, pos);
			}
			pos = command.indexOf("?");
			if(pos != -1)
			{
				String params = command.substring(pos + 1);
				if(params != null)
				{
					String[] arr = params.split("&");
					for(int i = 0; i < arr.length; i++)
					{
						args.add(arr[i]);
					}
				}
			}
			
			BabyCamera.main.executeCommand(instruction, args);
		}
	}
	
	/**
	 * 更新广告栏
	 */
	private void updateAdvBar()
	{
		if(mPic != null)
		{
			try
			{
				// The kind of picture is chosen by its extension. Non-GIF files are saved with an
				// extra "s" (for example "b.jpgs"), so they always take the bitmap branch.
				if(mPic.endsWith(".gif") || mPic.endsWith(".GIF"))
				{
					PLog.out("更新广告条显示1");
					mGifView.setGifImage(mPic);
					
					mGifView.setVisibility(View.VISIBLE);
					mImgView.setVisibility(View.GONE);
					// Drops the bitmap of the hidden view so only the GIF keeps image memory.
					mImgView.setImageBitmap(null);
				}
				else
				{
					PLog.out("更新广告条显示2");
					Bitmap bmp = BitmapFactory.decodeFile(mPic);
					mImgView.setImageBitmap(bmp);
					
					mImgView.setVisibility(View.VISIBLE);
					mGifView.setVisibility(View.GONE);
				}
				//回调
				if(mCallBack != null)
				{
					mCallBack.onShowAdView(true);
				}
			}
			catch(Exception e)
			{
			}
		}
	}
	
	/**
	 * 清除操作
	 */
	public void clear()
	{
		if(mGifView != null)
		{
			mGifView.clear();
		}
	}
	
	/**
	 * 广告条更新
	 */
	private void checkUpdate()
	{
		//检测更新
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The random query value makes each request URL different, so together with
				// setUseCaches(false) every check reaches the server.
				String url = "http://ads.example/mobile/ad/ads.php?ctype=android&rand="+Math.random();
				
				checkUpdate(url);
			}
		}).start();
	}
	
	/**
	 * 检查广告条更新
	 * @param url
	 */
	private boolean checkUpdate(String url)
	{
		PLog.out("检查更新");
		String advpic = null;
		String advurl = null;
		String tjUrl = null;
		// Starts from the current mDate, so a feed without a date tag, or with an empty one,
		// counts as unchanged.
		long date = mDate;
		try
		{
			URL requestUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)requestUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setUseCaches(false);
			
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{
				InputStream is = conn.getInputStream();
				InputStreamReader isReader = new InputStreamReader(is);
				//pull解析
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);
				int event = parser.getEventType();
				while(event != XmlPullParser.END_DOCUMENT)
				{
					switch (event)
					{
					case XmlPullParser.START_TAG:
					{
						String name = parser.getName();
						if(name.equals("pic"))
						{
							// The pic, url and ad_banner values are URL-decoded; ad_banner becomes
							// the statistics link that is sent on each click.
							advpic = URLDecoder.decode(parser.nextText());
						}
						else if(name.equals("url"))
						{
							advurl = URLDecoder.decode(parser.nextText());
						}
						else if(name.equals("ad_banner"))
						{
							tjUrl = URLDecoder.decode(parser.nextText());
						}
						else if(name.equals("date"))
						{
							String strDate = parser.nextText();
							if(strDate != null && strDate.length() > 0)
							{
								date = Long.parseLong(strDate);
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:
					{
						break;
					}
					}
					event = parser.next();
				}
				PLog.out("url:" + advurl);
				PLog.out("pic:" + advpic);
				PLog.out("oldDate:" + mDate);
				PLog.out("newDate:" + date);
				// Only a changed date does any work. The fields are set only after the download
				// succeeds, and the posted updateXml saves the config but does not refresh the
				// view, so the new picture appears only when a bar is next created and reads the
				// cache.
				if(date != mDate)
				{
					if(advpic != null && advpic.length() > 0)
					{
						if(true == loadPic(advpic))
						{
							mDate = date;
							mLinkUrl = advurl;
							mTjUrl = tjUrl;
							mHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									//更新配置
									updateXml(mPic , mLinkUrl , mTjUrl , mDate);
								}
							});
							
							return true;
						}
					}
					else
					{
						// A feed without a picture stores an empty path, which initialize later
						// treats as no ad; mDate is left unchanged here.
						mPic = "";
					}
				}
				
				// Reached when the date is unchanged, the picture is empty, or the download
				// failed. It rewrites ad.xml from the current fields on this background thread and
				// refreshes last_update.
				updateXml(mPic , mLinkUrl , mTjUrl , mDate);
			}
		}
		catch(Exception e)
		{
			PLog.out("检测更新失败");
		}
		
		return false;
	}
	
	/**
	 * Reads the whole response into memory before touching the disk, so a failed download leaves
	 * the old picture in place. Only after that does clearPic delete the old files, and mPic
	 * changes only on success. The file name is the last path segment of the URL, for example
	 * ".../b.jpg" becomes "b.jpgs".
	 */
	private boolean loadPic(String url)
	{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard == null)
		{
			return false;
		}
		
		String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
		File file = new File(cacheDir);
		if(!file.exists() && !file.mkdirs())
		{
			return false;
		}
		
		// A URL without "/" gives no file name, so the download is refused.
		int pos = url.lastIndexOf("/");
		if(pos == -1)
		{
			return false;
		}
		
		PLog.out("下载广告图片:" + url);
		
		String name = url.substring(pos + 1);
		//非GIF图片的文件名追加后缀"s"
		if(!name.endsWith(".gif") && !name.endsWith(".GIF"))
		{
			name += "s";
		}
		
		HttpURLConnection conn = null;
		try
		{
			URL requestUrl = new URL(url);
			conn = (HttpURLConnection)requestUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setUseCaches(false);
			
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{
				InputStream inStream = conn.getInputStream();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				while((len = inStream.read(buf)) != -1)
				{
					outputStream.write(buf, 0, len);
				}
				byte[] xdata = outputStream.toByteArray();
				clearPic();
				String pic = cacheDir + "/" + name;
				FileOutputStream fos = new FileOutputStream(pic);
				fos.write(xdata);
				fos.flush();
				fos.close();
				inStream.close();
				outputStream.close();
				mPic = pic;
				
				return true;
			}
		}
		catch(Exception e)
		{
			PLog.out("下载图片失败");
		}
		finally
		{
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		
		return false;
	}
	
	/**
	 * 保存广告配置
	 * @param pic
	 * @param url
	 * @param tjUrl
	 * @param date
	 * @return
	 */
	private boolean updateXml(String pic , String url , String tjUrl , long date)
	{
		PLog.out("updateXml:" + pic + "," + url + "," + date);
		
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard == null)
		{
			return false;
		}
		
		String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
		File file = new File(cacheDir);
		if(!file.exists() && !file.mkdirs())
		{
			return false;
		}
		// last_update holds today's date in yyyyMMdd form; getCacheInfo reads this tag but does
		// not store it.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String strDate = df.format(new Date());
		
		if(url == null)
		{
			url = "";
		}
		
		String xml = "<xml>\n";
		xml += "\t<date><![CDATA[" + mDate + "]]></date>\n";
		xml += "\t<pic><![CDATA[" + pic + "]]></pic>\n";
		xml += "\t<url><![CDATA[" + url + "]]></url>\n";
		xml += "\t<last_update><![CDATA[" + strDate + "]]></last_update>\n";
		if(tjUrl != null)
		{
			xml += "\t<ad_banner><![CDATA[" + tjUrl + "]]></ad_banner>\n";
		}
		
		xml += "</xml>";
		byte[] buffer = xml.getBytes();
		String strFileName = cacheDir + "/ad.xml";
		try
		{
			FileOutputStream fos = new FileOutputStream(strFileName);
			fos.write(buffer);
			fos.flush();
			fos.close();
			return true;
		}
		catch(Exception e)
		{
		}
		
		return false;
	}
	
	/**
	 * 清除旧图片
	 */
	private void clearPic()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null)
		{
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
			File cache = new File(cacheDir);
			if(cache.exists())
			{
				File[] files = cache.listFiles();
				if(files != null)
				{
					//清除图片
					int len = files.length;
					for(int i = 0; i < len; i++)
					{
						// Keeps the config file so that only old pictures are removed before the
						// new one is written.
						if(!files[i].getName().equalsIgnoreCase("ad.xml"))
						{
							files[i].delete();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 获取广告缓存信息
	 */
	private void getCacheInfo()
	{
		// mTjUrl and mDate are not reset here, so they keep their earlier values when those tags
		// are missing. If ad.xml is missing or cannot be parsed, the exception is swallowed and
		// mPic stays null, which initialize treats as no ad.
		mPic = null;
		mLinkUrl = null;
		
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null)
		{
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
			File cache = new File(cacheDir);
			if(cache.exists())
			{
				File file = new File(cacheDir + "/ad.xml");
				if(file != null)
				{
					try
					{
						FileInputStream fis = new FileInputStream(file);
						InputStreamReader isReader = new InputStreamReader(fis);
						//pull解析
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(isReader);
						int event = parser.getEventType();
						while (event != XmlPullParser.END_DOCUMENT)
						{
							switch (event)
							{
							case XmlPullParser.START_TAG:
							{
								String name = parser.getName();
								if (name.equals("pic"))
								{
									mPic = parser.nextText();
								}
								else if (name.equals("url"))
								{
									mLinkUrl = parser.nextText();
								}
								else if (name.equals("ad_banner"))
								{
									mTjUrl = parser.nextText();
								}
								else if (name.equals("date"))
								{
									String strDate = parser.nextText();
									if(strDate != null && strDate.length() > 0)
									{
										mDate = Long.parseLong(strDate);
									}
								}
								else if (name.equals("last_update"))
								{
									String strDate = parser.nextText();
									if(strDate != null && strDate.length() > 0)
									{
									}
								}
								break;
							}
							case XmlPullParser.END_TAG:
							{
								break;
							}
							}
							event = parser.next();
						}
						isReader.close();
						fis.close();
					}
					catch(Exception e)
					{
					}
				}
			}
		}
	}
}
