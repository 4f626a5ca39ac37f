/*
 * Runs a background service that checks a cloud folder for a baby-info JSON file and passes the
 * result to CloudUtils. onCreate reads the configuration, registers a private command receiver and
 * builds an API session from the stored access token. It stops itself when there is no token, the
 * session is not authorized or the device is not on Wi-Fi. Each check is a one-shot timer task.
 * After a failure it schedules the next check with a longer delay, capped at 10 s. After a success
 * it calls updateBaby and schedules nothing. The receiver changes the static delay and restarts
 * the timer, so the timer thread and the receiver share that value.
 */
package cn.garmevio.BackUp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import cn.kuaipan.android.openapi.AuthSession;
import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.openapi.session.AppKeyPair;
import cn.kuaipan.android.sdk.oauth.Session;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PagePrinter.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BackUpService extends Service {
	private static String NAME_JSONS = "babyinfos";
	/**
	 * Local download target, appended to the SD card path; its folder and base name must match
	 * what readJsonfileToBabyInfos is given in the timer task.
	 */
	private static String PATH_JSONS = "/BabyCamera/appdata/temp/" + NAME_JSONS + ".json";
	/**
	 * The same file's path at the root of the session's cloud folder.
	 */
	private static String PATH_CLOUD_JSONS = "/" + NAME_JSONS + ".json";

	/**
	 * At most one Timer exists at a time, because startTimer cancels the old one before creating a
	 * new one.
	 */
	private Timer timer;

	private KuaipanAPI mApi;

	private CloudUtils cloudUtils;

	private boolean mAppExit = false;

	private BackUpReceiver mReceiver = null;

	/**
	 * Delay in milliseconds before the next single check; the timer task and the receiver both
	 * raise or reset it.
	 */
	public static int GET_SERVICE_METEATA_INTERVAL_TIME = 1000; // 获取服务器元数据的时间间隔

	public BackUpService()
	{
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
        try {
            // Configuration must be loaded before the token getters below are read; a failure is
            // only logged.
            Configure.readConfig(this);
        } catch (Exception e1) {
            PLog.out("读配置文件失败");
        }

		PLog.out("BackUpService onCreate");

        //注册广播
        mReceiver = new BackUpReceiver();
        // The receiver only gets intents with this action; the command travels in the "cmd" string
        // extra.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garmevio.BackUp.BackUpService");
        // On API 33 and later the not-exported flag keeps the receiver private; on older levels a
        // permission named after the package limits which senders can reach it.
        if(Build.VERSION.SDK_INT >= 33)
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

		// 创建会话
		final AppKeyPair appKeyPair = new AppKeyPair("YOUR_APP_KEY", "YOUR_APP_SECRET");
		// mApi is created only for a non-blank stored token; otherwise it stays null and the
		// service stops below.
		if(Configure.getJinshankey() != null && !Configure.getJinshankey().trim().equals("")) {
			final AccessTokenPair accessToken = new AccessTokenPair(Configure.getJinshankey(), Configure.getJinshanSecret());

			if(!TextUtils.isEmpty(Configure.getJinshanAuthtype())) {
				Integer.valueOf(Configure.getJinshanAuthtype());
			}
			AuthSession session = new AuthSession(appKeyPair, accessToken, Session.Root.APP_FOLDER);
			mApi = new KuaipanAPI(this, session);
		}

		if (mApi == null) {
			stop();
		}
		else
		{
			// 请求元数据信息
			cloudUtils = new CloudUtils(this, mApi);
			// Authorization and Wi-Fi are checked only once, at creation; polling never starts
			// without both.
			if(mApi.isAuthorized() && Utils.isWifi(this)) {
				if(!mAppExit) {
					startTimer();
				}
				else
					stopTimer();
			}
			else
				stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
        try{
            // Any exception from unregistering is swallowed so the rest of destruction still runs.
            unregisterReceiver(mReceiver);               //注销广播
        }catch (Exception e){}

        super.onDestroy();

		// Ends the whole app process once the service is destroyed, which also ends any pending
		// timer thread.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void stop() {
		PLog.out("BackUpService stop");
		stopSelf();
	}

	/**
	 * Replaces any pending check with one new check, run after the current delay.
	 */
	public synchronized void startTimer()
	{
		TimerTask timerTask =new TimerTask() {
			@Override
			public void run() {
				PLog.out("yun","=====账号："+Configure.getHasChangenedBackup()+"======");

				// As handled below, 0 means the file is on the server, 1 means it is absent, and
				// any other value means the listing failed.
				int json_exist = cloudUtils.checkBabyJsonFile(mApi, NAME_JSONS + ".json");
				PLog.out("yun", "返回结果："+json_exist);

				if (json_exist == 0) {
					// 成功获取服务器宝贝列表
					// 下载json文件
					ResultBase r = KsCloudUtils.download(mApi, PATH_CLOUD_JSONS, Utils.getSdcardPath() + PATH_JSONS);
					// A download counts as successful only when the result is non-null and has no
					// error message.
					if(r != null && r.getErrorMsg() == null) {
						File f = new File(Utils.getSdcardPath() + PATH_JSONS);
						// 解析baby json文件
						if(f.exists() && f.length() == r.getFileSize()) {
							GET_SERVICE_METEATA_INTERVAL_TIME = 5*1000;

							cloudUtils.c_babys = JsonUtils.readJsonfileToBabyInfos("/BabyCamera/appdata/temp", NAME_JSONS);

							if(cloudUtils.c_babys != null && cloudUtils.c_babys.size() > 0) {
								PLog.out("yun", "获取服务器宝贝信息成功!");

								// 成功获取服务器宝贝信息
								cloudUtils.updateBaby(4);
							}
							else {
								// 失败获取服务器宝贝信息
								GET_SERVICE_METEATA_INTERVAL_TIME += 5*1000;
								if(GET_SERVICE_METEATA_INTERVAL_TIME > 10*1000) {
									GET_SERVICE_METEATA_INTERVAL_TIME = 10*1000;
								}
								// This call happens inside the running task. Cancelling this Timer
								// lets the current run finish, and then a fresh Timer is
								// scheduled.
								startTimer();
							}
						}
						else {
							PLog.out("yun", "下载服务器宝贝json数据丢失!");

							// 失败获取服务器宝贝信息
							GET_SERVICE_METEATA_INTERVAL_TIME += 5*1000;
							if(GET_SERVICE_METEATA_INTERVAL_TIME > 10*1000) {
								GET_SERVICE_METEATA_INTERVAL_TIME = 10*1000;
							}
							startTimer();
						}
					}
					else {
						if(r != null && r.getErrorMsg() != null)
							PLog.out("yun", "code:" + r.getErrorCode());
						PLog.out("yun", "获取服务器宝贝信息失败!");

						// 失败获取服务器宝贝信息
						GET_SERVICE_METEATA_INTERVAL_TIME += 5*1000;
						if(GET_SERVICE_METEATA_INTERVAL_TIME > 10*1000) {
							GET_SERVICE_METEATA_INTERVAL_TIME = 10*1000;
						}
						startTimer();
					}
				} else if (json_exist == 1) {
					PLog.out("yun", "文件不存在!");
					// 服务器不存在宝贝信息
					GET_SERVICE_METEATA_INTERVAL_TIME = 5*1000;
					// An empty list tells updateBaby that the cloud holds no baby data; no further
					// check is scheduled.
					cloudUtils.c_babys = new ArrayList<>();
					cloudUtils.updateBaby(3);
				} else {
					PLog.out("yun", "获取服务器列表失败!");
					// 失败获取服务器宝贝信息
					GET_SERVICE_METEATA_INTERVAL_TIME += 5*1000;
					if(GET_SERVICE_METEATA_INTERVAL_TIME > 10*1000) {
						GET_SERVICE_METEATA_INTERVAL_TIME = 10*1000;
					}
					startTimer();
				}
			}
	    };  
	    // Cancelling first guarantees only one check is pending.
	    stopTimer();
	    timer = new Timer();  
	    // One-shot schedule, not periodic; repeats happen only through further startTimer calls.
	    timer.schedule(timerTask, GET_SERVICE_METEATA_INTERVAL_TIME);
	}

	public synchronized void stopTimer(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

    /**
     * Commands are matched by substring, in this order, so a cmd containing several keywords takes
     * the first branch that matches.
     */
    public class BackUpReceiver extends BroadcastReceiver 
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String cmd = intent.getStringExtra("cmd");
            if(cmd.indexOf("app_exit") != -1) {
				stop();
            	mAppExit = true;
            }
            else if(cmd.indexOf("update_next") != -1) {
				// Backs off in 5-minute steps up to 30 minutes: from 10 s, six calls give 1810 s,
				// which is capped to 1800 s.
				GET_SERVICE_METEATA_INTERVAL_TIME += 5*60*1000;
				if(GET_SERVICE_METEATA_INTERVAL_TIME > 30*60*1000) {
					GET_SERVICE_METEATA_INTERVAL_TIME = 30*60*1000;
				}
				startTimer();
			}
			else if(cmd.indexOf("update_reset") != -1) {
				GET_SERVICE_METEATA_INTERVAL_TIME = 10*1000;
				startTimer();
			}
			else if(cmd.indexOf("update_reloadbabyinfos") != -1) {
				try {
					// Reloads the local baby records after a local edit; a failure is only
					// printed.
					Configure.readBabyInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				PLog.out("yun", "本地修改了名字");
			}
			else if(cmd.indexOf("update_getProgress") != -1) {
				PLog.out("yun", "获取进度");
				// cloudUtils is set in onCreate only when an API client was built.
				cloudUtils.getCloudProgAndBroad();
			}
        }
    }
}
