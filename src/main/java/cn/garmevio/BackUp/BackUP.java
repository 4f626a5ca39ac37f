/*
 * Connects the app to a background backup service through broadcasts, using static state shared by
 * every caller. onCreate calls start, which re-registers BackUpReceiver for the
 * "cn.garmevio.BackUp.BackUp" action and starts BackUpService when it is not already listed as
 * running and the device is on wifi; it then registers ConnectivityChanged, which restarts or
 * stops the service as wifi comes and goes. BackUpReceiver dispatches on the "cmd" extra, decodes
 * extras into BabyInfo, PhotoInfo and FileItem, and applies them to Configure, PhotoDatabase and
 * StateTableDatabase. onDestroy sends "app_exit", unregisters both receivers and clears the stored
 * context. applyPush runs an HTTP GET on its own thread.
 */
package cn.garmevio.BackUp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.StateTableDatabase;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BackUP
{
	/**
	 * Context kept between calls; the public start() reuses it, and when it is null start() goes
	 * through onCreate instead.
	 */
	protected static Context mApplicationContext = null;
	protected static BackUpReceiver mReceiver = null;
	protected static ConnectivityChanged mConnectivityChanged;

	/**
	 * Any earlier receiver is unregistered first so repeated calls never leave two registrations;
	 * the exception is swallowed because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private static void start(Context applicationContext)
	{
		if(mReceiver != null && mApplicationContext != null)
		{
			try
			{
				mApplicationContext.unregisterReceiver(mReceiver);
			}
			catch(Exception e) {
			}
		}
		mReceiver = null;
		mApplicationContext = applicationContext;		
		// mReceiver was just set to null, so this branch runs whenever the new context is
		// non-null.
		if(mReceiver == null && mApplicationContext != null)
		{
			mReceiver = new BackUpReceiver();
			IntentFilter filter=new IntentFilter(); 
			filter.addAction("cn.garmevio.BackUp.BackUp");  	 
			// From API 33 a runtime receiver must declare whether it is exported, hence
			// RECEIVER_NOT_EXPORTED; older versions instead pass a permission string built from
			// the package name, and the null handler delivers onReceive on the main thread.
			if(Build.VERSION.SDK_INT >= 33)
				mApplicationContext.registerReceiver(mReceiver,filter,Context.RECEIVER_NOT_EXPORTED); 
			else
				mApplicationContext.registerReceiver(mReceiver,filter,mApplicationContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null); 
			PLog.out("registerBackUpReceiver");
		}
		// Both conditions must hold: the service is absent from the running list and Utils.isWifi
		// reports wifi, so calling start on mobile data only refreshes the receiver.
		if(!isRunning(mApplicationContext, "cn.garmevio.BackUp.BackUpService") && Utils.isWifi(mApplicationContext))						
		{		
			Intent intent = new Intent(mApplicationContext,BackUpService.class);
			mApplicationContext.startService(intent);
			PLog.out("debug","startBackUpService");
		}
		// Requires BabyCamera.main to be set, as it is dereferenced on every start.
		BabyCamera.main.sendBackUpTonjig();	
		
	}
	/**
	 * With a stored context this only restarts; otherwise it falls back to onCreate with
	 * BabyCamera.main, which also registers the connectivity receiver. When neither exists nothing
	 * happens.
	 */
	public static void start()
	{
		if(mApplicationContext!=null)
		{
			start(mApplicationContext);
		}else if(BabyCamera.main!=null)
		{
			onCreate(BabyCamera.main);
		}
		
	}
	/**
	 * Compares exact class names against at most 60 entries from getRunningServices. That call is
	 * deprecated since API 26, where it returns only the caller's own services, which is enough
	 * here because the service belongs to this app.
	 */
	private static boolean isRunning(Context c, String serviceName) 
	{
		boolean isRunning = false;  
        ActivityManager am = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(60);  
          
        int len = serviceList.size();  
        for(int i = 0; i<len; i++)  
        {  
            if(serviceList.get(i).service.getClassName().toString().equals(serviceName))  
            {  
                isRunning = true;               
                break;  
            }  
        }  
          
        return isRunning;  
	}
	/**
	 * Unregisters both receivers and nulls their fields but keeps mApplicationContext, so
	 * onDestroy must clear that separately after calling this.
	 */
	private static void stop()
	{				
		if(mReceiver != null)
		{
			try
			{
				mApplicationContext.unregisterReceiver(mReceiver);	
				PLog.out("unregisterBackUpReceiver");
			}
			catch(Exception e) {
			}
		}
		if(mConnectivityChanged != null && mApplicationContext != null)
		{
			try
			{
				mApplicationContext.unregisterReceiver(mConnectivityChanged);
			}
			catch(Exception e) {
			}
		}
		
		mReceiver = null;
		mConnectivityChanged = null;
		PLog.out("debug","BackUpstop");
	}
	/**
	 * start runs on every call, but the connectivity receiver is registered only once while
	 * mConnectivityChanged stays non-null.
	 */
	public static void onCreate(Context context) {
		start(context);
		if(mConnectivityChanged == null && mApplicationContext != null)
		{
			mConnectivityChanged = new ConnectivityChanged();
			mApplicationContext.registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));	
		}
	}
	/**
	 * Only asks the service to exit with the "app_exit" command; unlike onDestroy it leaves both
	 * receivers registered and the context stored.
	 */
	public static void closeService()
	{
		if(mApplicationContext!=null)
		{
			Intent intent = new Intent();  
			intent.setAction("cn.garmevio.BackUp.BackUpService");  
			intent.putExtra("cmd", "app_exit");
			mApplicationContext.sendBroadcast(intent);  
		}
	}

	/**
	 * The broadcast is sent before stop, and the context is nulled last because both stop and
	 * sendBroadcast still need it.
	 */
	public static void onDestroy() {
		if(mApplicationContext!=null)
		{
			Intent intent = new Intent();  
			intent.setAction("cn.garmevio.BackUp.BackUpService");  
			intent.putExtra("cmd", "app_exit");
			mApplicationContext.sendBroadcast(intent);  
			stop();
			mApplicationContext = null;
		}
	}
	/**
	 * Wifi counts as connected only when the EXTRA_NETWORK_INFO extra is present, connected and of
	 * TYPE_WIFI; any other state, including mobile data or a missing extra, sends "app_exit".
	 * Reconnecting to wifi restarts only when Configure.getJinshankey() is non-empty.
	 */
	private static class ConnectivityChanged extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean hasConnectWifi = false;
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if(info != null && info.isConnected() && info.getType()==ConnectivityManager.TYPE_WIFI){
				hasConnectWifi = true;
			}
			PLog.out("debug","BackUpConnectivity changed: connected=" + hasConnectWifi);
			if(hasConnectWifi){
				if(Configure.getJinshankey() != null && Configure.getJinshankey().length()>0)
				{
					start();
				}
			}else
			{
				Intent mintent = new Intent();  
				mintent.setAction("cn.garmevio.BackUp.BackUpService");  
				mintent.putExtra("cmd", "app_exit");
				mApplicationContext.sendBroadcast(mintent); 
			}
		}
	} 
	/**
	 * Returns null for a null intent or when "name" or "id" is missing; absent optional extras
	 * leave BabyInfo's own defaults untouched.
	 */
	private static BabyInfo  decoderBabyinfo(Intent intent)
	{
		BabyInfo info = null;
		if(intent!=null)
		{
			info = new BabyInfo();
			if(!intent.hasExtra("name"))
				return null;
			info.name = intent.getStringExtra("name");
			if(!intent.hasExtra("id"))
				return null;
			info.id = intent.getIntExtra("id", -1);
			if(intent.hasExtra("icon"))
			{
				info.icon = intent.getStringExtra("icon");
			}
			if(intent.hasExtra("sex"))
			{
				info.sex = intent.getIntExtra("sex", 1);
			}
			if(intent.hasExtra("album"))
			{
				//BabyCamera/Babys/1/北鼻 - POCO宝贝相机/0001上上上1.jpg
				String album = intent.getStringExtra("album");
				// An album outside the sdcard path is replaced by a rebuilt path, e.g. id 3 and
				// name "Lily" give <sdcard>/BabyCamera/Babys/3/Lily - <app_name>.
				if(album != null && album.startsWith(Utils.getSdcardPath()))
					info.album = intent.getStringExtra("album");
				else 
					info.album = Utils.getSdcardPath()+"/BabyCamera/Babys/" + info.id + "/" +info.name + " - " + Utils.getString(mApplicationContext , R.string.app_name);
				
			}
			if(intent.hasExtra("birthday"))
			{
				info.birthday = intent.getLongExtra("birthday", 0);
			}
			if(intent.hasExtra("city"))
			{
				info.city = intent.getStringExtra("city");
			}
			if(intent.hasExtra("modified"))
			{
				info.modified = intent.getBooleanExtra("modified", true);
			}
			if(intent.hasExtra("lastmodify"))
			{
				info.lastmodify = intent.getLongExtra("lastmodify", 0);
			}
		}
		return info;		
	}
	/**
	 * "image" is the only required extra; without it the result is null. Because each read follows
	 * hasExtra, the default values such as System.currentTimeMillis() apply only when an extra has
	 * the wrong type.
	 */
	private static PhotoInfo  decoderPhotoInfo(Intent intent)
	{
		PhotoInfo mInfo = null;
		if(intent!=null)
		{
			mInfo = new PhotoInfo();
			
			if(intent.hasExtra("image"))//imgurl
			{
				mInfo.image = intent.getStringExtra("image");
			}else
			{
				return null;
			}
			if(intent.hasExtra("date"))
			{
				mInfo.date = intent.getLongExtra("date", System.currentTimeMillis());
			}
			if(intent.hasExtra("describle"))
			{
				mInfo.describle = intent.getStringExtra("describle");
			}			
			if(intent.hasExtra("msId"))
			{
				mInfo.msId = intent.getIntExtra("msId", 0);
			}					
			if(intent.hasExtra("sound"))
			{
				mInfo.sound = intent.getStringExtra("sound");
			}
			if(intent.hasExtra("type"))
			{
				mInfo.type = intent.getIntExtra("type", 3);
			}
			if(intent.hasExtra("uploaded"))
			{
				mInfo.uploaded = intent.getBooleanExtra("uploaded",false);
			}
			if(intent.hasExtra("weatherId"))
			{
				mInfo.weatherId = intent.getIntExtra("weatherId", 1);
			}		
		}
		return mInfo;		
	}
	/**
	 * Never returns null for a non-null intent; path stays null when "path" is absent. flag and
	 * insert are always set to 1 and 0 whatever the intent holds.
	 */
	private static FileItem  decoderFileItem(Intent intent)
	{
		FileItem item =null;
		if(intent!=null)
		{
			item  = new FileItem();
			if(intent.hasExtra("id"))
			{
				item.id =  intent.getIntExtra("id", 0);
			}
            if(intent.hasExtra("path"))
            {
            	item.path = intent.getStringExtra("path");
            }
            if(intent.hasExtra("modifile"))
              {
            	item.modifile =  intent.getLongExtra("modifile", 0);                   	
            }     
            item.flag = 1;        
            item.insert = 0;  
		}		
        return item;		
	}
	/**
	 * Commands are matched by substring with indexOf, tested in this order, and only the first
	 * matching branch runs.
	 */
	private static class BackUpReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			String cmd = intent.getStringExtra("cmd");			
			PLog.out("cmd:"+cmd);
			if(cmd.indexOf("update_addbaby") != -1)
			{					
				BabyInfo info = decoderBabyinfo(intent);
				if(info != null)
				{
					PLog.out("debug","BabyCamera:增添宝贝");
					BackUpUtils.addBabyInfo(mApplicationContext,info);
				}
				// The main page is refreshed when page 5 is showing even if decoding returned
				// null.
				if(BabyCamera.main.getCurrentPage() == 5)
				{
					BabyCamera.main.updateMainpage();
				}				
			}
			else if(cmd.indexOf("update_addphotoinfo") != -1)
			{					
				if(intent.hasExtra("album"))
				{
					String album = intent.getStringExtra("album");//BabyCamera/Babys/1
					if(album != null)
					{
						PhotoInfo info = decoderPhotoInfo(intent);
						if(info!=null)
						{
							PLog.out("debug","BabyCamera:添加照片"+album+info.image);
							
							PhotoDatabase.add(info,album);
							// The file path is album plus the name PhotoDatabase.getPhotoName
							// derives from the image, and it is handed to Utils.fileScan so the
							// new file is indexed.
							String file = album+"/"+PhotoDatabase.getPhotoName(info.image);
							Utils.fileScan(mApplicationContext, file);
							FileItem item = decoderFileItem(intent);
							// Each photo produces two state rows, the photo path and the same path
							// with ".json" appended, e.g. "a.jpg" and "a.jpg.json"; the second
							// uses "modifile_json" as its time when that extra is non-zero. Items
							// whose path already ends in ".json" add neither row.
							if(item != null && !item.path.endsWith(".json"))
							{
								StateTableDatabase.add(item, album);
								item.path = item.path + ".json";
								long modify = intent.getLongExtra("modifile_json", 0);
								if(modify!=0)item.modifile  = modify;
								StateTableDatabase.add(item, album);								
							}	
						}
					}
				}
			}			
			else if(cmd.indexOf("update_photoinfo") != -1)
			{					
				if(intent.hasExtra("album"))
				{
					String album = intent.getStringExtra("album");//BabyCamera/Babys/1
					if(album != null)
					{
						PhotoInfo info = decoderPhotoInfo(intent);
						// Updates only photos already recorded in this album; unknown images are
						// ignored rather than added.
						if(info!=null && PhotoDatabase.exist(album, info.image))
						{
							PLog.out("debug","BabyCamera:更新照片");							
							PhotoDatabase.update(info, album);
							FileItem item = decoderFileItem(intent);
							if(item != null)
							{
								StateTableDatabase.add(item, album);
							}
						}
					}					
				}
			}
			else if(cmd.indexOf("update_babyinfo") != -1)
			{	
				// An "oldid" of 0 is treated the same as a missing one, so id 0 can never be
				// targeted here or in the following branches.
				if(intent.hasExtra("oldid"))
				{
					int oldId = intent.getIntExtra("oldid", 0);
					if(oldId != 0)
					{
						BabyInfo info = decoderBabyinfo(intent);
						if(info != null)
						{
							PLog.out("debug","BabyCamera:更新宝贝");
							Configure.setBabyInfo(oldId, info);
							Configure.saveBabyInfo();
							if(BabyCamera.main.getCurrentPage() == 5)
							{
								BabyCamera.main.updateMainpage();
							}
							
						}
					}					
				}
			}
			else if(cmd.indexOf("update_resetid") != -1)
			{	
				if(intent.hasExtra("oldid"))
				{
					int oldId = intent.getIntExtra("oldid", 0);
					if(oldId != 0)
					{
						BabyInfo info = decoderBabyinfo(intent);
						if(info != null)
						{
							PLog.out("debug","BabyCamera:修改宝贝ID");
							// The old record is read before setBabyInfo stores the new id, because
							// reSetBabyId needs the old name.
							BabyInfo mInfo = Configure.getBabyInfo(oldId);
							BackUpUtils.reSetBabyId(mApplicationContext, mInfo.name, info.id);
							Configure.setBabyInfo(info.id, info);
							Configure.saveBabyInfo();	
							updateApp();
							
						}
					}					
				}
			}
			else if(cmd.indexOf("update_resetname") != -1)
			{	
				if(intent.hasExtra("oldid"))
				{
					int oldId = intent.getIntExtra("oldid", 0);
					if(oldId != 0)
					{
						BabyInfo info = decoderBabyinfo(intent);
						if(info != null)
						{
							PLog.out("debug","BabyCamera:修改宝贝姓名");
							// Unlike the id branch, Configure is not updated or saved here; the
							// rename is left entirely to BackUpUtils.resetBabyName with the old
							// record and the new name.
							BabyInfo mInfo = Configure.getBabyInfo(oldId);
							BackUpUtils.resetBabyName(mApplicationContext, mInfo, info.name);
							updateApp();
							
						}
					}					
				}
			}
			else if(cmd.indexOf("update_delebaby") != -1)
			{
				if(intent.hasExtra("oldid"))
				{
					int oldId = intent.getIntExtra("oldid", 0);
					if(oldId != 0)
					{
						PLog.out("debug","BabyCamera:删除宝贝");						
						BabyInfo[] infos = Configure.getBabyInfos();
						// Deletion happens only while more than one baby exists, so the last
						// remaining baby is never removed.
						if(infos.length>1)
						{
							Configure.delBabyInfo(oldId);
							Configure.saveBabyInfo();
							Toast.makeText(mApplicationContext, R.string.setting_delete_toast, Toast.LENGTH_SHORT).show();
							updateApp();
							
							// The baby's state row is keyed by its id as the path, stamped with
							// the current time, and removed from the appdata/backup table.
							FileItem item = new FileItem();
				            item.id = oldId;
			            	item.path = oldId+"";
			                item.modifile =new Date().getTime();
			                StateTableDatabase.delete(item, Utils.getSdcardPath()+"/BabyCamera/appdata/backup");
						}	

					}
				}
			}
			else if(cmd.indexOf("update_deletephotoinfo") != -1)
			{
				if(intent.hasExtra("album"))
				{
					String album = intent.getStringExtra("album");//BabyCamera/Babys/1
					if(album != null)
					{
						String image = intent.getStringExtra("image");
						if(PhotoDatabase.exist(album, image))
						{
							PLog.out("yun","BabyCamera:删除照片");						
							PhotoDatabase.delete(image,album);
							
							// After the database row goes, a MediaStore entry is removed only when
							// the file is no longer on disk, so an existing file keeps its gallery
							// entry; the image cache is cleared either way.
							String itemPath = PhotoDatabase.getPhotoName(image);
							String imgUrl = album+"/"+itemPath;
							if(imgUrl!=null && imgUrl.trim().length()>0){
								File imgFile = new File(imgUrl);
								if(!imgFile.exists()){
									String where = MediaStore.Images.Media.DATA + "=?";
									mApplicationContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{imgUrl});
								}
								ImageStore.clearCache();							
							}
							// Removes both state rows written on add: the photo name and the same
							// name with ".json".
							if(itemPath!=null){					            
					            FileItem item = new FileItem();
					            item.path = itemPath;
					            StateTableDatabase.delete(item, album);
					            item.path = itemPath +".json";
					            StateTableDatabase.delete(item, album);
							}						            	
						}
					}					
				}
			}	
			else  if(cmd.indexOf("update_setaccountstate") != -1)
			{
				/**
				只对资料数据设置同步状态
				*/
				Configure.setHaschangenedBackUp(false);
				// saveConfig persists the cleared flag so it survives a restart.
				Configure.saveConfig(mApplicationContext);				
			}
			else if(cmd.indexOf("send_tongji") != -1)
			{				
				if(intent.hasExtra("tongjiCode"))
				{
					String tongjiCode = intent.getStringExtra("tongjiCode");
					if(tongjiCode!=null && tongjiCode.length()>0)
							 TongJi.add_using_count(tongjiCode);
				}
			}else if(cmd.indexOf("update_upload") != -1)
			{
				// Runs on the receiver's thread but returns at once, since applyPush does its
				// network work on a new thread.
				applyPush();
			}
		}
		
    } 
	/**
	 * On page 5 the main page is refreshed in place; on any other page a dialog asks the user to
	 * confirm, and its OK button rereads baby info and reopens the main page, logging any read
	 * failure.
	 */
	private static void updateApp()
	{
		if(BabyCamera.main.getCurrentPage() == 5)
		{			
			BabyCamera.main.updateMainpage();
		}else
		{
			AlertDialog alert = new AlertDialog.Builder(mApplicationContext).create();
			alert.setTitle(R.string.dialog_tips_title);
			alert.setMessage("您从备份服务器上同步的信息更改了你当前宝贝的基本信息,将退回首页,重新读取");
			alert.setButton(DialogInterface.BUTTON_POSITIVE ,Utils.getString(mApplicationContext ,R.string.dialog_button_ok),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							try
							{
								Configure.readBabyInfo();								
								BabyCamera.main.openMainPage();
							}catch(Exception e)
							{
								PLog.out("读宝贝配置文件失败");
							}
						}
					});					
			
			alert.show();
		}
	}
	/**
	 * Sends os_type, the Jinshan uid and the machine IMEI as query parameters with a 60 s connect
	 * and 30 s read timeout. A ResultCode of "0" inside the "Result" object is logged as success;
	 * any other outcome is only logged.
	 */
	public static void applyPush()
	{
		PLog.out("debug","申请推送");
		new Thread(new Runnable(){
            @Override
            public void run() {
                String os_type = "android";
                String uid = Utils.get_machine_imei();
                String jUid = Configure.getJinshanUid();
                try{
        			String post_url = "http://push.example/MobileAPI/babycamera_kuaipan_post.php";
                    String urlSrc = post_url+"?os_type="+os_type+"&juid="+jUid+"&uid="+uid;
                    PLog.out("debug","申请推送："+urlSrc);
                    URL url = new URL(urlSrc);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(30000);
                    conn.setDoInput(true);
                    conn.connect();
                    if(conn.getResponseCode() == 200)
                        {
                            InputStream inputStream = conn.getInputStream();
                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            // The body is collected in 10240-byte chunks until read returns -1, so
                            // its length is not limited by the buffer.
                            byte[] buffer = new byte[10240];
                            int len;
                            while((len = inputStream.read(buffer)) != -1)
                                {
                                    if(len > 0)
                                        {
                                            byteStream.write(buffer, 0, len);
                                        }
                                }
                            byte[] buf = byteStream.toByteArray();
                            byteStream.close();
                            // new String(buf) uses the platform default charset, which is UTF-8 on
                            // Android.
                            String resultStr = new String(buf);
                            inputStream.close();
                            conn.disconnect();
                            PLog.out("申请推送 finish:"+resultStr);
                            JSONObject mJson = new JSONObject(resultStr);
                            if(mJson != null)
                                {
                                    JSONObject mJsonOb = mJson.getJSONObject("Result");
                                    if(mJsonOb != null)
                                        {
                                            String result = mJsonOb.getString("ResultCode");
                                            if(result.equals("0")){
                                            	PLog.out("debug","申请推送成功");
                                            }
                                        }
                                }
                        } else {
                        conn.disconnect();
                        // Thrown so the non-200 path is logged by the same catch block as network
                        // and JSON errors.
                        throw new Exception("连接服务器失败");
                    }
                }catch (Exception e){
                    if(e.getMessage() != null)
                        {
                            PLog.out(e.getMessage());
                        }
                    else
                        {
                            PLog.out("申请推送 unknow error");
                        }
                }
            }
        }).start();
	}
}
