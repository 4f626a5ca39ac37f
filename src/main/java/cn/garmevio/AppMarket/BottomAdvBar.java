/*
 * Shows one banner ad at the bottom of a screen, cached on external storage under
 * BabyCamera/appdata/recommend. initialize must be called after construction. It builds a GIF view
 * and an image view and reads the cached ad.xml. It shows the cached picture if that file still
 * exists, and on the first run in the process it also starts a background fetch. The fetch parses
 * an XML reply, downloads a new picture when the reply's date differs from the stored one, and
 * posts back to the UI thread to rewrite ad.xml and refresh the views. A tap reports the tracking
 * URL and then opens the link either as a web page or as an in-app command.
 */
package cn.garmevio.AppMarket;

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

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.PageGif.GifView;
import cn.garmevio.PageShare.ShareScaleImgView;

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

public class BottomAdvBar extends RelativeLayout
{
	/**
	 * Connect and read timeout, in milliseconds, for both the ad query and the picture download.
	 */
	private final int TIMEOUT = 60000;
	private String mPic = null;
	private String mLinkUrl = null;
	/**
	 * Date value of the shown ad; a fetched date equal to it means nothing changed.
	 */
	private long mDate = 0;
	private long mLastUpdate = 0;
	private GifView mGifView=null;
	private ShareScaleImgView mImgView=null;
	/**
	 * Created on the constructing thread, normally the UI thread, so runnables posted from the
	 * fetch thread run where views may be touched.
	 */
	private Handler mHandler = new Handler();
	public AppMarketLayout.AdViewCallBack mCallBack = null;
	
	/**
	 * Static, so shared by every instance in the process: once a check has started, later
	 * initialize calls skip the network unless the cached picture is missing, which clears the
	 * flag.
	 */
	public static boolean sCheckFlag = false;
	
	public BottomAdvBar(Context context)
	{
		super(context);
	}
	public BottomAdvBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public BottomAdvBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setOnCallBackListener(AppMarketLayout.AdViewCallBack callBack){
		mCallBack = callBack;
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		if(w > 0 && h > 0){
			mGifView.setShowDimension(w, h);
			mGifView.requestLayout();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void initialize()
	{
		RelativeLayout.LayoutParams linlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		mGifView = new GifView(getContext());
		addView(mGifView, linlp);
		mGifView.setVisibility(View.GONE);
		mGifView.setScaleType(2);
		
		linlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mImgView = new ShareScaleImgView(getContext());
		addView(mImgView, linlp);
		mImgView.setVisibility(View.GONE);
	
		setOnClickListener(onClickListener);
		
		// Order matters: the cache fills mPic, mLinkUrl and mDate before they are tested. A path
		// containing "null" comes from an ad.xml written while mPic was null, since updateXml
		// writes that value as text.
		getCacheInfo();
		if(mPic != null && mPic.length() > 0 && mPic.indexOf("null") == -1){
			File fd = new File(mPic);
			if(fd.exists()){
				updateAdvBar();
			}else{
				// The callback only fires here if setOnCallBackListener was called before
				// initialize.
				sCheckFlag = false;
				if(mCallBack != null){
					mCallBack.onShowAdView(false);
				}
			}
		}else{
			sCheckFlag = false;
			if(mCallBack != null){
				mCallBack.onShowAdView(false);
			}
		}
		
		if(!sCheckFlag){
			System.out.println("checkUpdate");
			// Zeroing mDate makes the fetch treat any dated reply as new, so the picture is
			// downloaded again even if the cache already matched.
			mDate = 0;
			sCheckFlag = true;
			checkUpdate();
		}
	}
	
	private void parseCommand(String command){
		if(command != null){
			String instruction = "";
			ArrayList<String> args = new ArrayList<String>();
			
			int pos = command.indexOf("://");
			if(pos != -1){
				instruction = command.substring(0, pos);
			}
			
			pos = command.indexOf("?");
			if(pos != -1){
				String params = command.substring(pos+1);
				if(params != null){
					String[] arr_str = params.split("&");
					for(int i=0; i<arr_str.length; i++){
						args.add(arr_str[i]);
					}
				}
			}
			BabyCamera.main.executeCommand(instruction, args);
		}
	}
	
	private void updateAdvBar(){
		if(mPic != null){
			try{
				// The extension picks the view: a .gif path goes to the animated view, anything
				// else is decoded as a still bitmap, and the other view is hidden so only one
				// shows.
				if(mPic.endsWith(".gif") || mPic.endsWith(".GIF")){
					mGifView.setGifImage(mPic);
					mGifView.setVisibility(View.VISIBLE);
					mImgView.setVisibility(View.GONE);
					mImgView.setImageBitmap(null);
				}else{
					mImgView.setImageBitmap(BitmapFactory.decodeFile(mPic));
					mImgView.setVisibility(View.VISIBLE);
					mGifView.setVisibility(View.GONE);
				}
				// Any exception from loading or from the callback is swallowed, leaving the views
				// as far as they were set.
				mCallBack.onShowAdView(true);
			}catch(Exception e){}
		}
	}
	
	/**
	 * Does nothing before initialize, since mGifView is still null then.
	 */
	public void clear(){
		if(mGifView != null){
			mGifView.clear();
		}
	}
	
	/**
	 * Runs the query off the UI thread; the random parameter makes each request URL distinct so no
	 * intermediate cache can answer it.
	 */
	private void checkUpdate(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				String urlpath = "http://ads.example/mobileapi/ad/ads.php?ctype=android&pos=recommend&rand=" + Math.random();
				checkUpdate(urlpath);
			}
		}).start();
	}
	
	/**
	 * Returns true only when a new picture was downloaded; the UI refresh then happens later on
	 * the handler's thread.
	 */
	private boolean checkUpdate(String url){
		// Starts from the current date so a reply without a date element reads as unchanged.
		long date = mDate;
		try{
			URL requestUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);
			conn.setReadTimeout(TIMEOUT);//设置取数据超时值
			conn.setConnectTimeout(TIMEOUT);//设置连接超时值
			conn.setUseCaches(false);//不使用缓存
			int responseCode = conn.getResponseCode();//获取返回值
			
			if(responseCode == HttpURLConnection.HTTP_OK){
				InputStream is = conn.getInputStream();
				InputStreamReader isReader = new InputStreamReader(is);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);
				
				String advpic = null;
				String advurl = null;
				String tjUrl = null;
				for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
					switch(event){
					case XmlPullParser.START_DOCUMENT:{
						break;
					}
					case XmlPullParser.START_TAG:{
						String name = parser.getName();
						// pic, url and ad_banner texts are URL-decoded; a date that does not parse
						// as a long abandons the whole update through the catch.
						if(name.equals("pic")){
							advpic = URLDecoder.decode(parser.nextText());
						}else if(name.equals("url")){
							advurl = URLDecoder.decode(parser.nextText());
						}else if(name.equals("ad_banner")){
							tjUrl = URLDecoder.decode(parser.nextText());
						}else if(name.equals("date")){
							String strDate = parser.nextText();
							if(strDate != null && strDate.length() > 0){
								date = Long.parseLong(strDate);
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:{
						break;
					}
					}
				}
				// Only a changed date leads to a download. A reply without a picture blanks the
				// stored picture and link, which initialize later treats as no ad.
				if(date != mDate){
					if(advpic != null && advpic.length() > 0){
						// loadPic has already set mPic to the new file, so the posted runnable
						// writes and shows that file.
						if(true == loadPic(advpic)){
							mDate = date;
							mLinkUrl = advurl;
							mTjUrl = tjUrl;
							
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									updateXml(mPic, mLinkUrl, mTjUrl, mDate);
									updateAdvBar();
								}
							});
							return true;
						}
					}else{
						mPic = "";
						mLinkUrl = "";
					}
				}
				// Reached when nothing new was downloaded: rewrites ad.xml on this worker thread
				// with the current fields.
				updateXml(mPic, mLinkUrl, mTjUrl, mDate);
			}
		}
		catch(Exception e){
		}
		return false;
	}

	/**
	 * Downloads the picture into the cache directory, sets mPic to the saved path and returns
	 * false on any failure. The file name is the last path segment, cut after .jpg or .img if
	 * present, plus an s unless it ends in .gif: /x.jpg?v=1 becomes x.jpgs, and /y.gif stays
	 * y.gif.
	 */
	private boolean loadPic(String url){
		File sdcard = Environment.getExternalStorageDirectory();
		boolean result = false;
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/recommend";
			File file = new File(cacheDir);
			if(file.exists() || file.mkdirs()){
				int pos = url.lastIndexOf("/");
				int pos1 = url.indexOf(".jpg");
				if(pos1 == -1){
					pos1 = url.indexOf(".img");
				}
				if(pos != -1){
					HttpURLConnection conn = null;
					String name = (pos1 != -1) ? url.substring(pos+1, pos1 + 4) : url.substring(pos+1);
					if(!name.endsWith(".gif") && !name.endsWith(".GIF")){
						name += "s";
					}
					try{
						URL requestUrl = new URL(url);
						conn = (HttpURLConnection) requestUrl.openConnection();
						conn.setRequestMethod("GET");
						conn.setDoOutput(true);
						conn.setReadTimeout(TIMEOUT);//设置取数据超时值
						conn.setConnectTimeout(TIMEOUT);//设置连接超时值
						
						conn.setUseCaches(false);//不使用缓存
						int responseCode = conn.getResponseCode();//获取返回值
						if(responseCode == HttpURLConnection.HTTP_OK){
							InputStream inStream = conn.getInputStream();
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[1024];  
							int len = 0;
							// The whole body is buffered first, so old pictures are deleted only
							// after a complete download.
							while( (len = inStream.read(buffer)) != -1 ){
								outputStream.write(buffer, 0, len);
							}
							byte[] xdata = outputStream.toByteArray();
							// Deletes every cached file except ad.xml before the new picture is
							// written.
							clearPic();
							
							String pic = cacheDir + "/" + name;
							FileOutputStream fos = new FileOutputStream(pic);
							fos.write(xdata);
							fos.flush();
							fos.close();
							inStream.close();
							outputStream.close();
							mPic = pic;
							result = true;
						}
					}
					catch(Exception e){
						result = false;
					}finally{
						if(conn != null){
							conn.disconnect();
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Writes the ad state to ad.xml under the same element names getCacheInfo reads, each text in
	 * CDATA. The date element takes the mDate field rather than the date argument, and last_update
	 * is today's date formatted as yyyyMMdd.
	 */
	private boolean updateXml(String pic, String url, String tjUrl, long date){
		System.out.println("updateXml:"+pic+","+url+","+date);
		File sdcard = Environment.getExternalStorageDirectory();
		boolean result = false;
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/recommend";
			File file = new File(cacheDir);
			if(file.exists() || file.mkdirs()){
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
				String strDate = df.format(new Date());
				if(url == null){
					url = "";
				}
				String xml = "<xml>\n";
				xml += "\t<date><![CDATA["+mDate+"]]></date>\n";
				xml += "\t<pic><![CDATA["+pic+"]]></pic>\n";
				xml += "\t<url><![CDATA["+url+"]]></url>\n";
				xml += "\t<last_update><![CDATA["+strDate+"]]></last_update>\n";
				// ad_banner is left out when there is no tracking URL, so reading the file back
				// leaves mTjUrl unchanged.
				if(tjUrl != null){
					xml += "\t<ad_banner><![CDATA["+tjUrl+"]]></ad_banner>\n";
				}
				xml += "</xml>";
				PLog.out(xml);
				byte[] buffer = xml.getBytes();
				String strFileName = cacheDir + "/ad.xml";
				FileOutputStream fos = null;
				try{
					fos = new FileOutputStream(strFileName);
					fos.write(buffer);
					fos.flush();
					fos.close();
					result = true;
				}catch(Exception e){
					result = false;
				}
			}
		}
		return result;
	}
	
	private void clearPic(){
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/recommend";
			File dir = new File(cacheDir);
			if(dir.exists()){
				File[] files = dir.listFiles();
				if(files != null){
					int len = files.length;
					for(int i = 0; i < len; i++){
						if(!files[i].getName().equalsIgnoreCase("ad.xml")){
							files[i].delete();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reloads state from ad.xml. Only mPic and mLinkUrl are reset first, so a missing or
	 * unreadable file leaves them null and keeps the other fields as they were.
	 */
	private void getCacheInfo(){
		mPic = null;
		mLinkUrl = null;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/recommend";
			File dir = new File(cacheDir);
			if(dir.exists()){
				File file = new File(cacheDir + "/" + "ad.xml");
				if(file != null){
					try{
						FileInputStream fis = new FileInputStream(file);
						InputStreamReader isReader = new InputStreamReader(fis);
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(isReader);
						for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
							switch(event){
							case XmlPullParser.START_DOCUMENT:{
								break;
							}
							case XmlPullParser.START_TAG:{
								String name = parser.getName();
								if(name.equals("pic")){
									mPic = parser.nextText();
								}else if(name.equals("url")){
									mLinkUrl = parser.nextText();
								}else if(name.equals("ad_banner")){
									mTjUrl = parser.nextText();
								}else if(name.equals("date")){
									String strDate = parser.nextText();
									if(strDate != null && strDate.length() > 0){
										mDate = Long.parseLong(strDate);
									}
								}else if(name.equals("last_update")){
									String strDate = parser.nextText();
									if(strDate != null && strDate.length() > 0){
										mLastUpdate = Long.parseLong(strDate);
									}
								}
								break;
							}
							case XmlPullParser.END_TAG:{
								break;
							}
							}
						}
						isReader.close();
						fis.close();
					}catch(Exception e){}
				}
			}
		}
	}
	
	/**
	 * Tracking URL reported on every tap, taken from the reply's or the cache's ad_banner element.
	 */
	private String mTjUrl = null;
	OnClickListener onClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(mTjUrl != null){
				PocoWI.sendTj(mTjUrl);
			}
			if(mLinkUrl != null && mLinkUrl.indexOf("http://") != -1){
				Uri uri = Uri.parse(mLinkUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				Activity act = (Activity)getContext();
				if(act != null){
					act.startActivity(it);
				}
			}else if(mLinkUrl != null){
				parseCommand(URLDecoder.decode(mLinkUrl));
			}
		}
	};
}
