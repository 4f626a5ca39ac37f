/*
 * Shows a banner picture that fills the layout's width, using a GIF view or a scaled image view
 * depending on the file's suffix, and opens the banner's link in a viewer when tapped. On
 * construction it reads the cached ad.xml from external storage into mPic, mLinkUrl and mDate. It
 * then shows the cached picture, or a bundled drawable if there is none. A background thread may
 * fetch an XML descriptor from the server; when the server's date differs, it downloads the
 * picture into the cache directory, deletes older files there and rewrites ad.xml. The three
 * fields are the state that reading, downloading and saving share.
 */
package cn.garmevio.PageAlbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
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
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class AlbumAdvBar extends RelativeLayout{
	/**
	 * Read and connect timeout in milliseconds, used for both the descriptor request and the
	 * picture download.
	 */
	private final int TIMEOUT = 60000;
	private String mPic = null;
	private String mLinkUrl = null;
	/**
	 * Server version stamp; it is only compared for inequality, so any change at all triggers a
	 * new download.
	 */
	private long mDate = 0;
	private GifView mGifView = null;
	private ScaleImgView mImgView = null;
	private Handler mHandler = new Handler();
	/**
	 * Static, so every instance shares it: after one bar has started a check, later bars skip it
	 * unless their cached picture file is missing.
	 */
	public static boolean sCheckFlag = false;
	public AlbumAdvBar(Context context) {
		super(context);
		initialize();
	}

	public AlbumAdvBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public AlbumAdvBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Sizes are zero before the first layout; passing them on would give the GIF view no
		// drawing area.
		if(w > 0 && h > 0)
		{
			//设置显示宽高
			mGifView.setShowDimension(w, h);
			mGifView.requestLayout();
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void initialize()
	{	
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mGifView = new GifView(getContext());
		addView(mGifView, params);
		// Both children start hidden; either the fallback branch or updateAdvBar makes exactly one
		// of them visible.
		mGifView.setVisibility(View.GONE);
		mGifView.setScaleType(2);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImgView = new ScaleImgView(getContext());
		addView(mImgView, params1);
		mImgView.setVisibility(View.GONE);
		
		
		this.setOnClickListener(onClickListener);
		
		// Must run before the branch below because it fills mPic and mLinkUrl from ad.xml; both
		// stay null when there is no cache.
		getCacheInfo();
		// Matching "null" covers a cache written with a null picture, because updateXml
		// concatenates the value into the file as text.
		if(mPic == null || mPic.length() <= 0 || mPic.indexOf("null") != -1)
		{
			mImgView.setImageResource(R.drawable.album_business_lay);
			mImgView.setVisibility(View.VISIBLE);
		}
		else
		{
			File fd = new File(mPic);
			if(fd.exists())
			{
				updateAdvBar();
			}
			else
			{
				// The cached file has gone, so clearing the flag forces a new check below even if
				// another instance already ran one.
				sCheckFlag = false;
			}
			
		}
		
		//检查更新
		
		if(!sCheckFlag)
		{
			sCheckFlag = true;
			//如果需要强制更新，此处格子一个0值
			mDate = 0;
			// Runs on a worker thread, so the cached or fallback picture stays on screen
			// meanwhile; a newly downloaded picture is only shown on a later construction.
			checkUpdate();
		}
	}

	private void updateAdvBar()
	{
		if(mPic != null)
		{
			try
			{
				// The choice rests on the suffix alone: "x.gif" goes to the GIF view, while a
				// downloaded "x.png" was saved as "x.pngs" and is decoded as a bitmap.
				if(mPic.endsWith(".gif") || mPic.endsWith(".GIF"))
				{
					PLog.out("更新广告条显示1");
					mGifView.setGifImage(mPic);
					mGifView.setVisibility(View.VISIBLE);
					mImgView.setVisibility(View.GONE);
					mImgView.setImageBitmap(null);
				}
				else
				{
					PLog.out("更新广告条显示2");
					// decodeFile returns null for an undecodable file, which leaves an empty but
					// visible image view.
					mImgView.setImageBitmap(BitmapFactory.decodeFile(mPic));
					mImgView.setVisibility(View.VISIBLE);
					mGifView.setVisibility(View.GONE);
				}
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	public void clear(){
		if(mGifView!=null){
			mGifView.clear();
		}
	}
	
	OnClickListener onClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			//添加点击处理
			if(mLinkUrl != null && mLinkUrl.indexOf("http://") != -1)
			{
				Uri uri = Uri.parse(mLinkUrl);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				Activity act = (Activity)getContext();
				if(act != null)
				{
					act.startActivity(i);
				}
			}
			
		}
	};
	
	private void checkUpdate()
	{
		new Thread(new Runnable(){
			public void run() {
				//请求服务器
				String url = "http://ads.example/api/ad/list.php?ctype=android&rand=" + Math.random();
				// The random rand value makes each request URL distinct, which together with
				// setUseCaches(false) keeps stale replies away.
				checkUpdate(url);
			}
		}).start();
	}
	
	private boolean checkUpdate(String url)
	{
		PLog.out("检查更新");
		String url2 = null;
		// Starting from mDate means a reply without a date tag compares equal, so nothing is
		// downloaded.
		long date2 = mDate;
		String pic2 = null;
		try
		{
			URL _url = new URL(url);
	        HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
	        conn.setRequestMethod("GET");
	        conn.setDoInput(true);
	        conn.setReadTimeout(TIMEOUT);
	        conn.setConnectTimeout(TIMEOUT);
	        conn.setUseCaches(false);
	        int responseCode = conn.getResponseCode();
			// Any non-OK response skips everything and returns false, leaving the cache as it was.
			if (responseCode == HttpURLConnection.HTTP_OK) 
			{
				InputStream is = conn.getInputStream();
				InputStreamReader isReader = new InputStreamReader(is);
				XmlPullParser parser = Xml.newPullParser();
			    parser.setInput(isReader);
			    int event = parser.getEventType();
			    while (event != XmlPullParser.END_DOCUMENT) 
				{
				    switch (event) 
				    {
				    	case XmlPullParser.START_TAG:
				            String name = parser.getName();
				            if(name.equals("pic"))
				            {
				            	pic2 = URLDecoder.decode(parser.nextText());
				            }
				            else if(name.equals("url"))
				            {
				            	url2 = URLDecoder.decode(parser.nextText());
				            }
				            else if(name.equals("date"))
				            {
				            	String strDate = parser.nextText();
				            	if(strDate != null && strDate.length() > 0)
				            	{
				            		// A non-numeric date throws here, and the catch below abandons
				            		// the whole check.
				            		date2 = Long.parseLong(strDate);
				            	}
				            }
				            break;
				        case XmlPullParser.END_TAG:
				        break;
				    }
				     
				    event = parser.next();
				 }
			    PLog.out("url:" + url2);
			    PLog.out("pic:" + pic2);
			    PLog.out("oldDate:" + mDate);
			    PLog.out("newDate:" + date2);
			    //检查是否需更新(日期不同需要更新，防止本地时间与服务器时间不同步)
			    if(date2 != mDate)
			    {
			    	// Example: mDate was reset to 0 and the server sends 5 with a pic URL, so the
			    	// picture is downloaded. If the server sends 5 without a pic, mPic becomes "",
			    	// which is saved, so the next start shows the fallback drawable.
			    	if(pic2 != null && pic2.length() > 0)
			    	{
			    		//下载图片
			    		if(true == loadPic(pic2))
			    		{
			    			// The fields change only after a successful download, so a failed one
			    			// keeps the old date and is retried on a later check.
			    			mDate = date2;
			    			mLinkUrl = url2;
			    			//更新配置文件
							mHandler.post(new Runnable(){
								public void run() {
									updateXml(mPic, mLinkUrl, mDate);
								}
							});
							return true;
			    		}
			    	}
			    	else
			    	{
			    		mPic = "";
			    	}
			    }
			    // Reached when the date is unchanged, no picture was given, or the download
			    // failed; it rewrites ad.xml from the current fields.
			    updateXml(mPic, mLinkUrl, mDate);
			}
		}
		catch(Exception e)
		{
			PLog.out("检测更新失败");
		}
		return false;
	}
	
	private boolean loadPic(String url)
	{
		boolean bRet = false;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null)
		{
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
			File file = new File(cacheDir);
			if(file.exists() || file.mkdirs())
			{
				// A URL with no "/" downloads nothing and returns false.
				int pos = url.lastIndexOf("/");
				if(pos != -1)
				{
					PLog.out("下载广告图片:" + url);
					String name = url.substring(pos + 1);
					if(!name.endsWith(".gif") && !name.endsWith(".GIF"))
					{
						// The added "s" keeps a non-GIF file from ever ending in ".gif", e.g.
						// "a.jpg" becomes "a.jpgs".
						name += "s";
					}
					
					HttpURLConnection conn = null;
					try
					{
						URL _url = new URL(url);
				        conn = (HttpURLConnection) _url.openConnection();
				        conn.setRequestMethod("GET");
				        conn.setDoInput(true);
				        conn.setReadTimeout(TIMEOUT);
				        conn.setConnectTimeout(TIMEOUT);
				        conn.setUseCaches(false);
				        int responseCode = conn.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) 
						{
							InputStream inStream = conn.getInputStream();
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							
				            // The whole body is buffered in memory first, so a failed read never
				            // deletes the old picture.
				            byte[] buffer = new byte[1024];
				            int len = 0;
				            while( (len = inStream.read(buffer)) != -1 )
				            {
				                outputStream.write(buffer, 0, len);
				            }
				            byte[] xdata = outputStream.toByteArray();
				            
				            //下载成功后清理旧图片
				            clearPic();
				            
				            //文件名格式：源文件名，非gif文件名后加s
				            String pic = cacheDir + "/" + name;
				            // Old files were removed just before this write; ad.xml survives
				            // clearPic, so the date stays available.
				            FileOutputStream fos = new FileOutputStream(pic);
				            fos.write(xdata);
				            fos.flush();
				            fos.close();
				            inStream.close();
					        outputStream.close();

					        mPic = pic;
					        bRet = true;
					        
					        conn.disconnect();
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
				}
			}
		}
		return bRet;
	}
	
	private boolean updateXml(String pic, String url, long date)
	{
		PLog.out("updateXml:" + pic + "," + url + "," + date);
		boolean bRet = false;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null)
		{
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
			File file = new File(cacheDir);
			if(file.exists() || file.mkdirs())
			{
				// last_update is a yyyyMMdd day stamp; getCacheInfo reads it but does nothing with
				// it.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
				String strDate = df.format(new Date());
				if(url == null) url = "";
				
				// CDATA sections keep characters such as "&" in URLs from breaking the XML that
				// getCacheInfo later parses.
				String xml = "<xml>\n";
				xml += "\t<date><![CDATA[" + mDate + "]]></date>\n";
				xml += "\t<pic><![CDATA[" + pic + "]]></pic>\n";
				xml += "\t<url><![CDATA[" + url + "]]></url>\n";
				xml += "\t<last_update><![CDATA[" + strDate + "]]></last_update>\n";
				xml += "</xml>";
				
				byte[] buffer = xml.getBytes();
				String strFileName = cacheDir + "/ad.xml";
				try
				{
					FileOutputStream fos = new FileOutputStream(strFileName);
					fos.write(buffer);
					fos.flush();
					fos.close();
					bRet = true;
				}
				catch(Exception e){}
			}
		}
		return bRet;
	}
	
	private void clearPic()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null)
		{
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/adv";
			File cache = new File(cacheDir);
			if(cache.exists())
			{
				// listFiles returns null on an I/O error, which is why it is checked.
				File[] files = cache.listFiles();
				if(files != null)
				{
					int len = files.length;
					for(int i = 0;i < len; i++)
					{
						// Every entry except ad.xml, matched ignoring case, is deleted.
						if(!files[i].getName().equalsIgnoreCase("ad.xml"))
						{
							files[i].delete();
						}
					}
				}
			}
		}
	}
	
	private void getCacheInfo()
	{
		// Reset first, so a missing or unreadable cache leaves both null and triggers the
		// fallback; mDate is not reset.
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
					// Exceptions are swallowed, so fields parsed before an error keep their
					// values.
					try
					{
						FileInputStream fis = new FileInputStream(file);
						InputStreamReader isReader = new InputStreamReader(fis);
						XmlPullParser parser = Xml.newPullParser();
					    parser.setInput(isReader);
					    int event = parser.getEventType();
					    while (event != XmlPullParser.END_DOCUMENT) 
						{
						    switch (event) 
						    {
						    	case XmlPullParser.START_TAG:
						            String name = parser.getName();
						            if(name.equals("pic"))
						            {
						            	// Cached values are read as stored; they were already
						            	// URL-decoded when fetched from the server.
						            	mPic = parser.nextText();
						            }
						            else if(name.equals("url"))
						            {
						            	mLinkUrl = parser.nextText();
						            }
						            else if(name.equals("date"))
						            {
						            	String strDate = parser.nextText();
						            	if(strDate != null && strDate.length() > 0)
						            	{
						            		mDate = Long.parseLong(strDate);
						            	}
						            }
						            else if(name.equals("last_update"))
						            {
						            	String strDate = parser.nextText();
						            	if(strDate != null && strDate.length() > 0)
						            	{
						            	}
						            }
						            break;
						        case XmlPullParser.END_TAG:
						            break;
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
