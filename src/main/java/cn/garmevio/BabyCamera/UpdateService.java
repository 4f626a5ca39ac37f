/*
 * Checks a remote update feed and, when a newer version is offered, downloads the APK and hands it
 * to the system installer, talking to the app only through broadcasts. onCreate registers
 * UpdateReceiver, picks an update folder on external storage and, a second later, runs
 * CheckRunnable on a worker thread. That check fills mNewVer, mApkDir, mSaveFile and mDownloadUrl,
 * which a later "download" command passes on to UpdateRunnable and downloadUpdateFile. Worker
 * threads report back through updateHandler, and the flags mChecked, mHasUpdate, mAppExit and
 * mDownloadStatus are shared between threads so that "app_live" can replay the right prompt. Every
 * end path calls stop(), and onDestroy then kills the process.
 */
package cn.garmevio.BabyCamera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateService extends Service {

	/**
	 * The first three codes are Message.what values read by updateHandler; the three STATUS_ codes
	 * are the values held in mDownloadStatus.
	 */
	private static final int DOWNLOAD_COMPLETE = 0;//下载完成
	private static final int DOWNLOAD_FAIL = 1;//下载失败
	private static final int EXIT_SERVICE = 2;//退出服务
	private static final int STATUS_DOWNLOADING = 3;//正在下载
	private static final int STATUS_DOWNLOADED = 4;//下载完成
	private static final int STATUS_WAIT = 5;//等待中
	
	
	private UpdateReceiver mReceiver;
	
	private NotificationManager mUpdateNotificationManager = null;
	private Notification mUpdateNotification = null;
	private Intent mUpdateIntent = null;
	private PendingIntent mUpdatePendingIntent = null;
	
	/**
	 * Full path of the finished APK (mApkDir + "/BabyCamera.apk"), set by checkUpdate and read by
	 * the install paths.
	 */
	private String mSaveFile = null;
	
	private final String mFileName = "/BabyCamera.apk";
	private String mCheckUrl = "http://updates.example/phone/update.php";
	private String mDownloadUrl = "";
	
	private boolean mAppExit = false;
	/**
	 * Set false just before the network check and true once it returns, so "app_live" can tell
	 * whether a result exists yet.
	 */
	private boolean mChecked = false;
	private boolean mHasUpdate = false;
	private String mUpdateInfo = "";
	
	private String mUpdateDir = null;
	private String mApkDir = null;
	
	private String mNewVer = null;
	private String mAppVer = "";
	
	/**
	 * Moves WAIT to DOWNLOADING to DOWNLOADED on success, or back to WAIT when the download
	 * returns -1.
	 */
	private int mDownloadStatus = STATUS_WAIT;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mChecked = false;
		PLog.out("UpdateService onCreate");
		
		mReceiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach UpdateReceiver; the app sends its "cmd" requests
		// with it.
		filter.addAction("cn.garmevio.BabyCamera.UpdateService");
		// On API 33 and later the receiver is registered as not exported; earlier levels instead
		// guard it with a permission string built from the package name.
		if(Build.VERSION.SDK_INT >= 33)
		{
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		
		mUpdateNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		//--------------------------------
		
		String state = Environment.getExternalStorageState(); 
		if(Environment.MEDIA_MOUNTED.equals(state)) 
		{
			//如果SD存在
			File sdcard = Environment.getExternalStorageDirectory();		
			// mUpdateDir stays null when storage is not mounted or mkdirs fails, and the service
			// then stops at once.
			String dir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/update";
			File path = new File(dir); 
			if(path.exists() == false) 
			{
				if(true == path.mkdirs())
				{
					mUpdateDir = dir;
				}
			}
			else
			{
				mUpdateDir = dir;
			}
		}
		
		if(mUpdateDir == null)
		{
			stop();
		}
		else
		{
		      // A Handler created here posts to the main looper; only the check itself runs on a
		      // new thread, so the network call stays off the main thread.
		      Handler handler = new Handler();   
		      handler.postDelayed(new Runnable(){   
		           public void run() {   
		                 new Thread(new CheckRunnable()).start();
		               }   
		      }, 1000);
		}
	}
	
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		mAppExit = false;
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				// The version the caller passes is later sent as client_ver in the check URL; a
				// missing extra becomes "".
				mAppVer = bundle.getString("app_ver");
				
				if(mAppVer == null)
				{
					mAppVer = "";
				}
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onDestroy() 
	{
		try
		{
			unregisterReceiver(mReceiver);
		}
		catch(Exception e)
		{
			
		}
		
		
		super.onDestroy();
		// Ends the whole process right after destruction, so no state from this service outlives
		// it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private void stop()
	{
		PLog.out("UpdateService stop");
		
		stopSelf();
	}
	
	//发送有新版本消息
	private void queryUpdate()
	{
		// Tells the app that an update exists, passing the info text and version parsed by
		// checkUpdate.
		Intent myIntent = new Intent();
    	myIntent.setAction("cn.garmevio.BabyCamera.PocoCamera");
    	myIntent.putExtra("cmd", "query_update");
    	myIntent.putExtra("info", mUpdateInfo);
    	myIntent.putExtra("ver", mNewVer);
    	sendBroadcast(myIntent);
	}
	
	//发送安装消息
	private void queryInstall()
	{
		Intent myIntent = new Intent();
    	myIntent.setAction("cn.garmevio.BabyCamera.PocoCamera");
    	myIntent.putExtra("cmd", "query_install");
    	sendBroadcast(myIntent);
	}
	
	//发送更新失败消息
	private void sendUpdateFail()
	{
		Intent myIntent = new Intent();
    	myIntent.setAction("cn.garmevio.BabyCamera.PocoCamera");
    	myIntent.putExtra("cmd", "update_fail");
    	sendBroadcast(myIntent);
	}
	
	//发送无需更新消息
	private void sendUpdateNo()
	{
		Intent myIntent = new Intent();
    	myIntent.setAction("cn.garmevio.BabyCamera.PocoCamera");
    	myIntent.putExtra("cmd", "update_no");
    	sendBroadcast(myIntent);
	}
	
	//-------------------------------
	
	public  class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String cmd = intent.getStringExtra("cmd");
			if(cmd == null)
			{
				return;
			}
			
			// Commands are matched by substring in this order, so a cmd containing both "download"
			// and "install" takes the download branch.
			if(cmd.indexOf("download") != -1)
			{
				startDownload();
			}
			else if(cmd.indexOf("install") != -1)
			{
				// Clears the shared notification id 0 used for progress, then launches the
				// installer for mSaveFile and ends the service.
				mUpdateNotificationManager.cancel(0);
				installApk(mSaveFile);
				stop();
			}
			else if(cmd.indexOf("app_exit") != -1)
			{
				mAppExit = true;
			}
			else if(cmd.indexOf("app_live") != -1)
			{
				mAppExit = false;
				
				// Replays whichever prompt fits the current state: install if the APK is ready,
				// otherwise update or stop once the check is done. While downloading, or before
				// the check finishes, it does nothing.
				if(mDownloadStatus == STATUS_DOWNLOADED)
				{
					queryInstall();
				}
				else if(mChecked == true)
				{
					if(mDownloadStatus != STATUS_DOWNLOADING)
					{
						if(mHasUpdate == true)
						{
							queryUpdate();
						}
						else
						{
							stop();
						}
					}
				}
			}
		}
	}
	
	private void startDownload()
	{
		// Shows notification id 0 at "0%"; the progress loop, the completion and the failure paths
		// all reuse that id, so each notify replaces the last one.
		mUpdateNotification = new Notification();		
    	mUpdateIntent = new Intent(this, BabyCamera.class);	
		mUpdatePendingIntent = PendingIntent.getActivity(this, 0, mUpdateIntent, 0);
		mUpdateNotification.icon = R.drawable.icon; 
		mUpdateNotification.tickerText = getApplicationContext().getResources().getString(R.string.update_downloading);
		setLatestEventInfo("BabyCamera", "0%", mUpdatePendingIntent);		
		mUpdateNotificationManager.notify(0, mUpdateNotification);
		
		mDownloadStatus = STATUS_WAIT;
		new Thread(new UpdateRunnable()).start();		
	}
	
	private void setLatestEventInfo(CharSequence title, CharSequence text, PendingIntent intent)
	{
		// Rebuilds the notification with Notification.Builder, carrying over the ticker text of
		// the previous instance, so mUpdateNotification must already be non-null.
		mUpdateNotification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setTicker(mUpdateNotification.tickerText)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}
	
	/**
	 * Returns the byte count only when the body length matches Content-Length and the saved APK
	 * passes the signature check, and -1 otherwise. A 404 throws "can't connect server", which
	 * UpdateRunnable turns into a user message.
	 */
	public  long downloadUpdateFile(String down_url, File save_file) throws Exception
	{
		int totalSize = 0;//总大小
		int updateTotalSize = 0;
		
		boolean down_ok = false;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try 
		{
			URL url = new URL(down_url);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if(totalSize > 0) 
			{
				httpConnection.setRequestProperty("RANGE", "bytes=" + totalSize + "-");
			}
			httpConnection.setConnectTimeout(30000);
			httpConnection.setReadTimeout(30000);
			updateTotalSize = httpConnection.getContentLength();
			
			if (httpConnection.getResponseCode() == 404) 
			{
				throw new Exception("can't connect server");
			}
			is = httpConnection.getInputStream();
			
			// Data goes to a temp file first, overwritten on each call, and is renamed to
			// save_file only after a full-length download.
			String strTempFile = mApkDir + "/BabyCamera.tmp";
			File tempFile = new File(strTempFile);
			fos = new FileOutputStream(tempFile, false);
			
			byte buffer[] = new byte[4096];
			int readsize = 0;
			
			while ((readsize = is.read(buffer)) > 0) 
			{
				fos.write(buffer, 0, readsize);
				totalSize += readsize;//累计下载大小
				
				//进度为5%的倍数时更新通知
				int percent = (int) ((long) totalSize * 100 / updateTotalSize);
				if(percent % 5 == 0) 
				{
					setLatestEventInfo("宝贝相机正在下载", percent + "%", mUpdatePendingIntent);
					mUpdateNotificationManager.notify(0, mUpdateNotification);
				}
			}
			
			fos.close();
			fos = null;
			
			// A short or cut-off body leaves the temp file in place and makes the method return
			// -1.
			if(totalSize == updateTotalSize)
			{
				tempFile.renameTo(save_file);
				if(isSignedLikeThisApp(save_file))
				{
					down_ok = true;
				}
				else
				{
					// An APK whose signatures differ from the installed app's is removed, so it is
					// never offered for install.
					save_file.delete();
				}
			}
		}
		finally
		{
			if (httpConnection != null) 
			{
				httpConnection.disconnect();
			}
			if (is != null) 
			{
				is.close();
			}
			if (fos != null) 
			{
				fos.close();
			}
		}
		
		if(down_ok == true)
		{
			return totalSize;
		}
		else
		{
			return -1;
		}		
	}
	
	private boolean isSignedLikeThisApp(File apk)
	{
		try
		{
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Any missing archive or signature data counts as a mismatch; otherwise the two
			// signature arrays must be equal element by element, in the same order.
			if(archive == null || archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null)
			{
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	
	/**
	* 检查更新  
	*/
    
	public String[] checkUpdate(String url, String old_ver) 
	{
		// The result holds the status ("no", "yes" or "fail") and the info text. "fail" is set
		// only for a non-200 reply or an IOException.
		String[] res = new String[]{"no", "", ""};
		String httpUrl = null;  
        httpUrl = url;  
        
        URL url1 = null;
		try {
			url1 = new URL(httpUrl);
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
		}  
	    if(url1 != null)
	    {
	    	try {
	    		HttpURLConnection urlConn = (HttpURLConnection)url1.openConnection();
	    		urlConn.setRequestMethod("GET");
	    		
	    		urlConn.setDoInput(true);
		    	urlConn.setConnectTimeout(20 * 1000);
		    	urlConn.setReadTimeout(20 * 1000);
		    	
		    	urlConn.connect();	            
		            
	            if(urlConn.getResponseCode() == 200)
	            {            	
	            	InputStream input = urlConn.getInputStream();
	            	// The body is decoded as GBK, and each line gets a "\n" back so the tag
	            	// searches below see the text whole.
	            	InputStreamReader inputReader = new InputStreamReader(input, "GBK");  
	            	BufferedReader reader = new BufferedReader(inputReader); 
	            
	            	String inputLine = "";
	            	StringBuffer sb = new StringBuffer();
	            
	            	while((inputLine = reader.readLine()) != null)
	            	{
	            		sb.append(inputLine).append("\n");
	            	}
	            	
	            	reader.close();
					inputReader.close();
					input.close();
	            	
	            	String strTxt = sb.toString();//获得xml内容
	            	
	            	if(sb != null)
	            	{
	            		// Each tag is found by its first occurrence, with no XML parsing; the +5
	            		// and +6 offsets skip "<ver>", "<url>" and "<info>".
	            		int pos1 = strTxt.indexOf("<ver>");
		            	int pos2 = strTxt.indexOf("</ver>");
		            	if(pos1 != -1 && pos2 != -1)
		            	{
		            		String new_ver = strTxt.substring(pos1 + 5, pos2);
		            		new_ver = trimRN(new_ver);
		            		
		            		mNewVer = new_ver;
		            		// For example, "<ver>42</ver>" makes the APK folder mUpdateDir + "/42"
		            		// and mSaveFile that folder plus "/BabyCamera.apk".
		            		mApkDir = mUpdateDir + "/" + new_ver;
		            		mSaveFile = mApkDir + "/BabyCamera.apk";
		            		
		            		//根据版本号判断是否要升级
		            		long num_new = Long.parseLong(new_ver);
			            	long num_old = Long.parseLong(old_ver);
			            	// Both versions are parsed as longs and compared as numbers; only a
			            	// strictly larger new version means "yes".
			            	if(num_new > num_old)
			            	{
			            		res[0] = "yes";
			            	}
		            	}
		            	
		            	pos1 = strTxt.indexOf("<url>");
		            	pos2 = strTxt.indexOf("</url>");
		            	if(pos1 != -1 && pos2 != -1)
		            	{
		            		mDownloadUrl = strTxt.substring(pos1 + 5, pos2);
		            		mDownloadUrl = trimRN(mDownloadUrl);
		            	}
		            	
		            	pos1 = strTxt.indexOf("<info>");
		            	pos2 = strTxt.indexOf("</info>");
		            	if(pos1 != -1 && pos2 != -1)
		            	{
		            		res[1] = strTxt.substring(pos1 + 6, pos2);
		            		res[1] = trimRN(res[1]);
		            	}
		            	
		            	PLog.out(res[0]);
		            	PLog.out(res[1]);
		            	PLog.out(mDownloadUrl);
	            	}            		            	
	            }	            
	            else
	            {
	            	res[0] = "fail";
	            }
	            
	            urlConn.disconnect();
		    }
	        catch(IOException e)
	        {
	        	PLog.out(e.getMessage());
	        	res[0] = "fail";
	        }
	    }
	    
	    return res;
	}
	
    /**
     * Strips one leading CR, LF or CRLF and a trailing LF, CR or CRLF; for example, "\r\n1\r\n"
     * gives pos1 2 and pos2 3, which yields "1". The end is trimmed only when the string is longer
     * than three characters.
     */
    private String trimRN(String str)
    {
    	if(str != null && str.length() != 0)
    	{
    		int pos1 = 0;
        	int endi = str.length() - 1;
        	int pos2 = endi + 1;
        	
        	if(str.charAt(0) == '\r' || str.charAt(0) == '\n')
        	{
        		pos1++;
        	}
        	if(endi > 0 && str.charAt(1) == '\n' && str.charAt(0) != '\n')
        	{
        		pos1++;
        	}
        	
        	if(endi > 2)
        	{
        		if(str.charAt(endi) == '\n')
            	{
            		pos2--;
            	}
            	if(str.charAt(endi - 1) == '\r')
            	{
            		pos2--;
            	}
        	}
        	
        	if(pos1 != 0 || pos2 != endi)
        	{
        		str = str.substring(pos1, pos2);
        	}   
    	}     	
    	
    	return str;
    }
    
	/**
	 * 安装APK
	 */
	private void installApk(String strFile)
	{
		Intent myIntent = new Intent();
		// A new-task flag is needed because the activity is started from a Service context and not
		// from an activity.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		myIntent.setAction("android.intent.action.VIEW"); 
		
		Uri uri = Uri.fromFile(new File(strFile));		
		myIntent.setDataAndType(uri, "application/vnd.android.package-archive");  
		startActivity(myIntent);
	}
    
    //-----------------------------------------
	
	private Handler updateHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			switch(msg.what) 
			{
				case DOWNLOAD_COMPLETE:
					{
						Uri uri = Uri.fromFile(new File(mSaveFile));			
						
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
						
						// The finished notification now opens the installer on the saved APK
						// instead of the app.
						mUpdatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
						setLatestEventInfo("BabyCamera", getApplicationContext().getResources().getString(R.string.update_download_finish), mUpdatePendingIntent);				
						mUpdateNotificationManager.notify(0, mUpdateNotification);
					
						// If the app reported "app_exit", only the notification is left and the
						// service stops; otherwise the app is asked to show the install prompt.
						if(mAppExit == true)
						{
							stop();						
						}
						else
						{
							//发送添加安装请求
							queryInstall();
						}					
					}
					break;
				
				case DOWNLOAD_FAIL:
					{
						String strMsg = (String)msg.obj;
						
						if(strMsg != null && strMsg.length() > 0)
						{
							// The failure text is the resource string, followed by the detail from
							// UpdateRunnable when one was set.
							strMsg = getApplicationContext().getResources().getString(R.string.update_check_failed) + strMsg;
						}		
						else
						{
							strMsg = getApplicationContext().getResources().getString(R.string.update_check_failed);
						}
							
						setLatestEventInfo("BabyCamera", strMsg, mUpdatePendingIntent);				
						mUpdateNotificationManager.notify(0, mUpdateNotification);
				
						//发送下载失败消息
						Intent myIntent = new Intent();
				    	myIntent.setAction("cn.garmevio.BabyCamera.PocoCamera");
				    	myIntent.putExtra("cmd", "download_fail");
				    	myIntent.putExtra("info", strMsg);
				    	sendBroadcast(myIntent);
						
						stop();
					}
					break;
				
				case EXIT_SERVICE:
					{
						stop();
					}
					break;
					
				default:
					{
						stop();
					}
			}
		}
	};
	
	
	class UpdateRunnable implements Runnable
	{
		/**
		 * The Message is taken from the pool when the runnable is built and is sent once at the
		 * end of run().
		 */
		Message message = updateHandler.obtainMessage();
		
		public void run() 
		{
			// Starts as a failure, so any path that does not reach a positive size, including an
			// exception, reports DOWNLOAD_FAIL.
			message.what = DOWNLOAD_FAIL;
			
			try 
			{
				File apk_dir = new File(mApkDir);
				if(apk_dir.exists() == false) 
				{
					if(true == apk_dir.mkdirs())
					{
						
					}
				}
				
				File apkfile = new File(mSaveFile);
				if(apkfile != null) 
				{
					// A random query suffix is appended to the URL before use.
					mDownloadUrl = mDownloadUrl + "?" + Math.random();
					
					mDownloadStatus = STATUS_DOWNLOADING;
			        long apk_size = downloadUpdateFile(mDownloadUrl, apkfile);
			        
					if(apk_size > 0) 
					{
						mDownloadStatus = STATUS_DOWNLOADED;
						message.what = DOWNLOAD_COMPLETE;
					}
					else
					{
						mDownloadStatus = STATUS_WAIT;
					}
				}
			} 
			catch (Exception e) 
			{
				String err_msg = e.getMessage();
				if(err_msg != null)
				{
					// Only these two exception messages become user text; any other leaves obj
					// null, and the handler then shows just the generic failure string.
					if(err_msg.equals("No space left on device") == true)
					{
						message.obj = "存储卡空间不足!";
					}
					else if(err_msg.equals("can't connect server") == true)
					{
						message.obj = "连接服务器失败!";
					}
				}
			}
			
			updateHandler.sendMessage(message);
		}		
	}
	
	class CheckRunnable implements Runnable
	{
		public void run() 
		{
			// Appends device and client details to the check URL; the field itself is changed, so
			// each run builds on the previous value.
			mCheckUrl = mCheckUrl + "?os_ver=" + Build.VERSION.RELEASE + "&update_ver=201506111035&cpu=" + Build.CPU_ABI + "&client_ver=" + mAppVer + "&random=" + Math.random(); 
			PLog.out(mCheckUrl);
			
			mChecked = false;
			
			// The fixed number passed here is what the feed's <ver> must exceed for res[0] to be
			// "yes".
			String[] res = checkUpdate(mCheckUrl, "201506111035");
			
			mChecked = true;
			
			if(res[0] == "yes")
			{
				mHasUpdate = true;
				//发送请求更新消息
				mUpdateInfo = res[1];
				
				File apk_file = new File(mApkDir + "/BabyCamera.apk");
				// With an update and the app still alive, the runnable returns without posting
				// EXIT_SERVICE, so the service waits for a "download" or "install" command. An APK
				// already saved for this version skips straight to the install prompt.
				if(mAppExit == false)
				{
					if(apk_file.exists() == true)
					{
						queryInstall();
						return;
					}
					else
					{
						queryUpdate();
						return;
					}
				}
			}
			else if(res[0].equals("fail"))
			{
				sendUpdateFail();
			}
			else
			{
				sendUpdateNo();
			}
			
			// Every other outcome, including an update found after "app_exit", posts EXIT_SERVICE,
			// which stops the service.
			Message msg = new Message();
			msg.what = EXIT_SERVICE;
			updateHandler.sendMessage(msg);
		}
	}
}
