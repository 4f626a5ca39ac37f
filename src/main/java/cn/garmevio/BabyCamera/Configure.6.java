package cn.garmevio.BabyCamera;

import java.util.ArrayList;

/**
 * Static accessors for baby, milestone and weather records, plus getters and setters
 * for stored configuration values such as account tokens, sharing switches and help flags.
 */
public class Configure
{

	/**
	 * Shared static state with no locking. ArrayList is not synchronized, so callers must keep
	 * access on one thread or synchronize it themselves.
	 */
	protected static ArrayList<BabyInfo> mBabyInfos = new ArrayList<BabyInfo>();
	protected static ArrayList<MilestoneInfo> mMilestoneInfos = new ArrayList<MilestoneInfo>();
	/**
	 * Created eagerly, so every getter and setter below can dereference it without a null check.
	 */
	protected static ConfigInfo mConfigInfo = new ConfigInfo();
	/**
	 * Unlike the lists, this has no initial value and stays null until assigned.
	 */
	protected static WeatherResInfo[] mWeatherResInfos;

	public static void setBabyInfo(int id, BabyInfo info)
	{
		// A null info is ignored, so the list never gains a null through this path.
		if(info != null)
		{
			// Caching the size is sound because set() never changes the list length.
			int c = mBabyInfos.size();
			BabyInfo item;
			for(int i = 0; i < c; i++)
			{
				item = mBabyInfos.get(i);
				// Only the first entry with this id is replaced. An id not in the list is a no-op
				// and nothing is appended, unlike addMilestoneInfo.
				if(item.id == id)
				{
					// The slot takes the new object as it is, and info.id is not compared with id.
					// From then on, lookups find the entry by info.id, not by the id passed in.
					mBabyInfos.set(i, info);
					break;
				}
			}
		}
	}

	public static int makeBabyId()
	{
		// The remainder keeps the id in 0..Integer.MAX_VALUE-1, so it is never negative and never
		// equals the -1 "no baby" value. For example, 2147483649 ms gives 2147483649 % 2147483647
		// = 2. Two calls within the same millisecond return the same id.
		return (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
	}

	/**
	 * Returns -1 only when there are no babies. The call may change the stored selection through
	 * getCurrentBabyInfo.
	 */
	public static int getCurrentBabyId()
	{
		int id = -1;
		BabyInfo info = getCurrentBabyInfo();
		if(info != null)
		{
			id = info.id;
		}
		return id;
	}

	public static void setCurrentBabyId(int mBabyId)
	{
		// The id is stored without checking it against mBabyInfos. An unknown id is replaced by
		// the first baby's id the next time getCurrentBabyInfo runs.
		mConfigInfo.nSelBabyId = mBabyId;
	}

	public static String getCurrentBabyAlbum()
	{
		// Null when there are no babies. It can also be null when the selected baby's album is
		// null.
		String path = null;
		BabyInfo info = getCurrentBabyInfo();
		if(info != null)
		{
			path = info.album;
		}
		return path;
	}

	// Falls back to the first baby (and selects it) when no valid selection exists
	public static BabyInfo getCurrentBabyInfo()
	{
		BabyInfo info = null;
		// -1 means nothing is selected. Any other id that matches no entry is treated the same way
		// and falls through to the first baby.
		if(mConfigInfo.nSelBabyId != -1)
		{
			for(int i = 0; i < mBabyInfos.size(); i++)
			{
				if(mBabyInfos.get(i).id == mConfigInfo.nSelBabyId)
				{
					info = mBabyInfos.get(i);
					break;
				}
			}
		}
		// With an empty list this returns null and leaves nSelBabyId unchanged, including any id
		// that no longer exists.
		if(info == null && mBabyInfos.size() > 0)
		{
			info = mBabyInfos.get(0);
			// This getter also writes the selection. After the fallback, nSelBabyId holds the
			// first baby's id, so later calls keep returning that baby even if the list is
			// reordered.
			mConfigInfo.nSelBabyId = info.id;
		}
		return info;
	}

	public static BabyInfo getBabyInfo(int id)
	{
		BabyInfo info = null;
		// -1 returns null without searching, so an entry with id -1 can never be found here.
		if(id != -1)
		{
			for(int i = 0; i < mBabyInfos.size(); i++)
			{
				if(mBabyInfos.get(i).id == id)
				{
					info = mBabyInfos.get(i);
					break;
				}
			}
		}
		return info;
	}

	public static MilestoneInfo getMilestoneInfo(int id)
	{
		MilestoneInfo info = null;
		int i;
		int c = mMilestoneInfos.size();
		// Returns the first entry with a matching id, or null when there is none or the list is
		// empty.
		for(i = 0; i < c; i++)
		{
			info = mMilestoneInfos.get(i);
			if(info.id == id)
			{
				return info;
			}
		}
		return null;
	}

	public static MilestoneInfo[] getMilestoneInfos()
	{
		// The array is new, so resizing or reordering it does not touch the list. The
		// MilestoneInfo objects are shared with the list.
		return mMilestoneInfos.toArray(new MilestoneInfo[mMilestoneInfos.size()]);
	}

	// Replaces an entry with the same id, otherwise appends
	public static void addMilestoneInfo(MilestoneInfo info)
	{
		// A null info is ignored. This keeps list entries non-null, which the id comparisons below
		// rely on.
		if(info != null)
		{
			// The size is cached before the loop. The append happens only after the loop ends, so
			// the bound stays valid.
			int c = mMilestoneInfos.size();
			MilestoneInfo item;
			for(int i = 0; i < c; i++)
			{
				item = mMilestoneInfos.get(i);
				// A match keeps the entry's position in the list. Only new ids go to the end, so
				// insertion order is preserved.
				if(item.id == info.id)
				{
					mMilestoneInfos.set(i, info);
					return;
				}
			}
			mMilestoneInfos.add(info);
		}
	}

	public static WeatherResInfo[] getWeatherResInfos()
	{
		// Returns the stored array itself, not a copy, so writes into it change what
		// getWeatherResInfo sees. It is null until assigned.
		return mWeatherResInfos;
	}

	public static WeatherResInfo getWeatherResInfo(int id)
	{
		WeatherResInfo info = null;
		// Throws NullPointerException while mWeatherResInfos is unassigned or holds a null
		// element. An id that is not present returns null.
		for(int i = 0; i < mWeatherResInfos.length; i++)
		{
			if(mWeatherResInfos[i].id == id)
			{
				info = mWeatherResInfos[i];
				break;
			}
		}
		return info;
	}

	public static void setDebugMode(boolean isDebug) {
		// Stored only in mConfigInfo. This class reads it back but does not act on it.
		mConfigInfo.boolDebugMode = isDebug;
	}

	public static boolean getDebugMode()
	{
		return mConfigInfo.boolDebugMode;
	}
	//************** 相机 ***************

	public static void setCamereMode(int id){
		mConfigInfo.nCameraMode = id;
	}
	//GIF图片每秒帧数
	public static void setGIFFrame(int id){
		mConfigInfo.nCameraGIFTime = id;
	}
	//GIF录影时间长度
	public static void setGIfTime(float id){
		mConfigInfo.fCameraGIFSC = id;
	}
	//GIF图片是否采用大尺寸
	public static void setGIfBigSize(boolean id){
		mConfigInfo.boolGIFuseBigSize = id;
	}

	//1P相机设置
	public static void set1PMode(int id){
		mConfigInfo.n1PMode = id;
	}
	//2G相机设置
	public static void set2GMode(int id){
		mConfigInfo.n2GMode = id;
	}
	//4G相机设置
	public static void set4GMode(int id){
		mConfigInfo.n4GMode = id;
	}

	//相机拍照延时
	public static void setTakePicDelay(int delaytime, int cameramode){
		// Mode 0 through 4 maps to nTakePicDelay1 through nTakePicDelay5. Any other mode is
		// ignored without an error.
		switch(cameramode)
		{
			case 0:
				mConfigInfo.nTakePicDelay1 = delaytime;
				break;
			case 1:
				mConfigInfo.nTakePicDelay2 = delaytime;
				break;
			case 2:
				mConfigInfo.nTakePicDelay3 = delaytime;
				break;
			case 3:
				mConfigInfo.nTakePicDelay4 = delaytime;
				break;
			case 4:
				mConfigInfo.nTakePicDelay5 = delaytime;
				break;
		}
	}

	//相机界面的网格线式样
	public static void setCameraGrid(int id){
		mConfigInfo.nCameraGrid = id;
	}

	public static void setSaveCameraPhoto(boolean bool) {
		mConfigInfo.boolSaveCameraPhoto = bool;
	}

	public static boolean getSaveCameraPhoto() {
		return mConfigInfo.boolSaveCameraPhoto;
	}
	public static void setTickSound(boolean tickSound)
	{
		mConfigInfo.boolTickSound = tickSound;
	}
	public static boolean getTickSound()
	{
		return mConfigInfo.boolTickSound;
	}
	public static void setFullScreen(boolean byes)
	{
		mConfigInfo.boolFullScreen = byes;
	}
	public static boolean getFullScreen()
	{
		return mConfigInfo.boolFullScreen;
	}


	public static void setPhotoSize(int id)
	{
		mConfigInfo.nPhotoSize = id;
	}
	public static void setAttachDate(boolean bool)
	{
		mConfigInfo.boolAttachDate = bool;
	}
	public static void setAutoOpenCamera(boolean bool)
	{
		mConfigInfo.boolAutoOpenCamera = bool;
	}
	public static void setAutoUpload(boolean bool)
	{
		mConfigInfo.boolAutoUpload = bool;
	}
	public static void setJustWifi(boolean bool)
	{
		mConfigInfo.boolJustWifi = bool;
	}
	public static void setLiqueShouDong(boolean shoudong)
	{
		mConfigInfo.boolLiqueShouDong = shoudong;
	}



	public static void setRememberLastLens(boolean bool)
	{
		mConfigInfo.boolRememberLastLens = bool;
	}

	public static void setQQToken(String qq_token)
	{
		// Tokens, secrets and ids are stored exactly as passed, null included, with no format
		// check.
		mConfigInfo.strQQAccessToken = qq_token;
	}
	public static String getQQToken()
	{
		return mConfigInfo.strQQAccessToken;
	}

	public static void setQQTokenSecret(String secret_token)
	{
		mConfigInfo.strQQAccessTokenSecret = secret_token;
	}
	public static String getQQTokenSecret()
	{
		return mConfigInfo.strQQAccessTokenSecret;
	}

	public static void setQQUserName(String usename)
	{
		mConfigInfo.strQQWeiboUserName = usename;
	}
	public static String getQQUserName()
	{
		return mConfigInfo.strQQWeiboUserName;
	}

	public static void setQQWeiboUserNick(String nick)
	{
		mConfigInfo.strQQWeiboUserNick = nick;
	}

	public static String getQQWeiboUserNick()
	{
		return mConfigInfo.strQQWeiboUserNick;
	}

	public static void setQQSwitch(boolean qq_switch)
	{
		mConfigInfo.boolQQWeiboSwitch = qq_switch;
	}

	public static void setQQSaveTime(String saveTime)
	{
		mConfigInfo.strQQSaveTime = saveTime;
	}
	public static String getQQSaveTime()
	{
		return mConfigInfo.strQQSaveTime;
	}
	public static void setQQOpenId(String qqOpenId)
	{
		mConfigInfo.strQQOpenId = qqOpenId;
	}
	public static String getQQOpenId()
	{
		return mConfigInfo.strQQOpenId;
	}
	public static void setQQExpiresIn(String expiresIn)
	{
		mConfigInfo.strQQExpiresIn = expiresIn;
	}
	public static String getQQExpiresIn()
	{
		return mConfigInfo.strQQExpiresIn;
	}

	public static boolean getQQSwitch()
	{
		return mConfigInfo.boolQQWeiboSwitch;
	}

	public static void setSinaId(String id)
	{
		mConfigInfo.strSinaUserId = id;
	}
	public static String getSinaId()
	{
		return mConfigInfo.strSinaUserId;
	}
	public static String getSinaSaveTime()
	{
		return mConfigInfo.strSinaSaveTime;
	}
	public static void setSinaSaveTime(String saveTime)
	{
		mConfigInfo.strSinaSaveTime = saveTime;
	}
	public static String getSinaRefreshToken()
	{
		return mConfigInfo.strSinaRefreshToken;
	}
	public static void setSinaRefreshToken(String refreshToken)
	{
		mConfigInfo.strSinaRefreshToken = refreshToken;
	}
	public static String getSinaExpiresIn()
	{
		return mConfigInfo.strSinaExpiresIn;
	}
	public static void setSinaExpiresIn(String expiresIn)
	{
		mConfigInfo.strSinaExpiresIn = expiresIn;
	}
	public static void setSinaToken(String sina_token)
	{
		mConfigInfo.strSinaAccessToken = sina_token;
	}
	public static String getSinaToken()
	{
		return mConfigInfo.strSinaAccessToken;
	}

	public static void setSinaTokenSecret(String sina_token)
	{
		mConfigInfo.strSinaAccessTokenSecret = sina_token;
	}
	public static String getSinaTokenSecret()
	{
		return mConfigInfo.strSinaAccessTokenSecret;
	}

	public static void setSinaUserName(String usename)
	{
		mConfigInfo.strSinaWeiboUserName = usename;
	}
	public static String getSinaUserName()
	{
		return mConfigInfo.strSinaWeiboUserName;
	}

	public static void setSinaWeiboUserNick(String nick)
	{
		mConfigInfo.strSinaWeiboUserNick = nick;
	}

	public static String getSinaWeiboUserNick()
	{
		return mConfigInfo.strSinaWeiboUserNick;
	}

	public static void setSinaSwitch(boolean sina_switch)
	{
		mConfigInfo.boolSinaWeiboSwitch = sina_switch;
	}

	public static boolean getSinaSwitch()
	{
		return mConfigInfo.boolSinaWeiboSwitch;
	}

	/**
	 * 设置poco登录用户接口
	 */
	public static void setPocoLoginUid(String uid)
	{
		// Stored as given. getPocoLoginUid returns the same reference.
		mConfigInfo.strPocoAccount = uid;
	}
	/**
	 * 获取poco登录用户接口，返回uid字段
	 */
	public static final String getPocoLoginUid()
	{
		return mConfigInfo.strPocoAccount;
	}
	/**
	 * 设置poco微博开关
	 */
	public static void setPocoSwitch(boolean poco_switch)
	{
		mConfigInfo.boolPocoWeiboSwitch = poco_switch;
	}
	/**
	 * 获取poco微博开关
	 */
	public static boolean getPocoSwitch()
	{
		return mConfigInfo.boolPocoWeiboSwitch;
	}

	/**
	 * 设置poco登录密码接口
	 */
	public static void setPocoLoginPsw(String psw)
	{
		mConfigInfo.strPocoPassword = psw;
	}
	/**
	 * 获取poco登录密码接口，返回password字段
	 */
	public static final String getPocoLoginPsw()
	{
		return mConfigInfo.strPocoPassword;
	}
	public static void setPocoUserName(String usename)
	{
		mConfigInfo.strPocoUserName = usename;
	}

	public static void setPocoUserNick(String nick)
	{
		mConfigInfo.strPocoUserNick = nick;
	}
	public static String getPocoUserNick()
	{
		return mConfigInfo.strPocoUserNick;
	}

	/**人人接口定义*/
	public static String getRenRenAccessToken()
	{
		return mConfigInfo.strRenRenAccessToken;
	}
	public static void setRenRenAccessToken(String accessToken)
	{
		mConfigInfo.strRenRenAccessToken = accessToken;
	}
	public static String getRenRenExpiresIn()
	{
		return mConfigInfo.strRenRenExpiresIn;
	}
	public static void setRenRenExpiresIn(String expiresIn)
	{
		mConfigInfo.strRenRenExpiresIn = expiresIn;
	}
	public static String getRenRenRefreshToken()
	{
		return mConfigInfo.strRenRenRefreshToken;
	}
	public static void setRenRenRefreshToken(String refreshToken)
	{
		mConfigInfo.strRenRenRefreshToken = refreshToken;
	}
	public static String getRenRenSaveTime()
	{
		return mConfigInfo.strRenRenSaveTime;
	}
	public static void setRenRenSaveTime(String saveTime)
	{
		mConfigInfo.strRenRenSaveTime = saveTime;
	}
	public static String getRenRenNickName()
	{
		return mConfigInfo.strRenRenNickName;
	}
	public static void setRenRenNickName(String nickName)
	{
		mConfigInfo.strRenRenNickName = nickName;
	}
	public static boolean getRenRenSwitch()
	{
		return mConfigInfo.boolRenRenSwitch;
	}
	public static void setRenRenSwitch(boolean renrenSwich)
	{
		mConfigInfo.boolRenRenSwitch = renrenSwich;
	}

	/**QQ空间接口定义*/
	public static String getQzoneAccessToken()
	{
		return mConfigInfo.strQzoneAccessToken;
	}
	public static void setQzoneAccessToken(String accessToken)
	{
		mConfigInfo.strQzoneAccessToken = accessToken;
	}
	public static String getQzoneExpiresIn()
	{
		return mConfigInfo.strQzoneExpiresIn;
	}
	public static void setQzoneExpiresIn(String expiresIn)
	{
		mConfigInfo.strQzoneExpiresIn = expiresIn;
	}
	public static String getQzoneOpenId()
	{
		return mConfigInfo.strQzoneOpenId;
	}
	public static void setQzoneOpenId(String openId)
	{
		mConfigInfo.strQzoneOpenId = openId;
	}
	public static String getQzoneSaveTime()
	{
		return mConfigInfo.strQzoneSaveTime;
	}
	public static void setQzoneSaveTime(String saveTime)
	{
		mConfigInfo.strQzoneSaveTime = saveTime;
	}
	public static String getQzoneNickName()
	{
		return mConfigInfo.strQzoneNickName;
	}
	public static void setQzoneNickName(String nickName)
	{
		mConfigInfo.strQzoneNickName = nickName;
	}
	public static boolean getQzoneSwitch()
	{
		return mConfigInfo.boolQzoneSwitch;
	}
	public static void setQzoneSwitch(boolean qzoneSwich)
	{
		mConfigInfo.boolQzoneSwitch = qzoneSwich;
	}
	/**
	 * FaceBook
	 */
	public static String getFaceBookAccessToken()
	{
		return mConfigInfo.strFaceBookAccessToken;
	}
	public static void setFaceBookAccessToken(String accessToken)
	{
		mConfigInfo.strFaceBookAccessToken = accessToken;
	}
	public static String getFaceBookExpiresIn()
	{
		return mConfigInfo.strFaceBookExpiresIn;
	}
	public static void setFaceBookExpiresIn(String expiresIn)
	{
		mConfigInfo.strFaceBookExpiresIn = expiresIn;
	}
	public static String getFaceBookUserId()
	{
		return mConfigInfo.strFaceBookUserId;
	}
	public static void setFaceBookUserId(String openId)
	{
		mConfigInfo.strFaceBookUserId = openId;
	}
	public static String getFaceBookSaveTime()
	{
		return mConfigInfo.strFaceBookSaveTime;
	}
	public static void setFaceBookSaveTime(String saveTime)
	{
		mConfigInfo.strFaceBookSaveTime = saveTime;
	}
	public static String getFaceBookNickName()
	{
		return mConfigInfo.strFaceBookNickName;
	}
	public static void setFaceBookNickName(String nickName)
	{
		mConfigInfo.strFaceBookNickName = nickName;
	}
	public static boolean getFaceBookSwitch()
	{
		return mConfigInfo.boolFaceBookSwitch;
	}
	public static void setFaceBookSwitch(boolean FacebookSwitch)
	{
		mConfigInfo.boolFaceBookSwitch = FacebookSwitch;
	}
/**
 * Tumblr接口定义
 */
	public static void setTumblrToken(String token)
	{
		mConfigInfo.strTumblrAccessToken = token;
	}
	public static String getTumblrToken()
	{
		return mConfigInfo.strTumblrAccessToken;
	}
	public static void setTumblrTokenSecret(String secret_token)
	{
		mConfigInfo.strTumblrAccessTokenSecret = secret_token;
	}
	public static String getTumblrTokenSecret()
	{
		return mConfigInfo.strTumblrAccessTokenSecret;
	}
	public static void setTumblrUserName(String username)
	{
		mConfigInfo.strTumblrUserName = username;
	}
	public static String getTumblrUserName()
	{
		return mConfigInfo.strTumblrUserName;
	}
	public static void setTumblrHostHome(String basehostname)
	{
		mConfigInfo.strTumblrHostHome = basehostname;
	}
	public static String getTumblrHostHome()
	{
		return mConfigInfo.strTumblrHostHome;
	}
	public static void setTumblrSwitch(boolean switc)
	{
		mConfigInfo.boolTumblrSwitch = switc;
	}
	public static boolean getTumblrSwitch()
	{
		return mConfigInfo.boolTumblrSwitch;
	}

	public static void setTwitterToken(String token)
	{
		mConfigInfo.strTwitterAccessToken = token;
	}
	public static String getTwitterToken()
	{
		return mConfigInfo.strTwitterAccessToken;
	}
	public static void setTwitterTokenSecret(String secret_token)
	{
		mConfigInfo.strTwitterAccessTokenSecret = secret_token;
	}
	public static String getTwitterTokenSecret()
	{
		return mConfigInfo.strTwitterAccessTokenSecret;
	}
	public static void setTwitterUserName(String username)
	{
		mConfigInfo.strTwitterUserName = username;
	}
	public static String getTwitterUserName()
	{
		return mConfigInfo.strTwitterUserName;
	}
	public static void setTwitterId(String basehostname)
	{
		mConfigInfo.strTwitterId = basehostname;
	}
	public static String getTwitterId()
	{
		return mConfigInfo.strTwitterId;
	}
	public static void setTwitterSwitch(boolean tumbly_switch)
	{
		mConfigInfo.boolTwitterSwitch = tumbly_switch;
	}
	public static boolean getTwitterSwitch()
	{
		return mConfigInfo.boolTwitterSwitch;
	}
	public static void setDoubanToken(String douban_token)
	{
		mConfigInfo.strDoubanAccessToken = douban_token;
	}
	public static String getDoubanToken()
	{
		return mConfigInfo.strDoubanAccessToken;
	}

	public static void setDoubanTokenSecret(String secret_token)
	{
		mConfigInfo.strDoubanAccessTokenSecret = secret_token;
	}
	public static String getDoubanTokenSecret()
	{
		return mConfigInfo.strDoubanAccessTokenSecret;
	}
	public static void setDoubanUserName(String username)
	{
		mConfigInfo.strDoubanUserName = username;
	}
	public static String getDoubanUserName()
	{
		return mConfigInfo.strDoubanUserName;
	}
	public static void setDoubanId(String basehostname)
	{
		mConfigInfo.strDoubanId = basehostname;
	}
	public static String getDoubanId()
	{
		return mConfigInfo.strDoubanId;
	}
	public static void setDoubanSwitch(boolean douban_switch)
	{
		mConfigInfo.boolDoubanSwitch = douban_switch;
	}
	public static boolean getDoubanSwitch()
	{
		return mConfigInfo.boolDoubanSwitch;
	}
	public static boolean getWeiXinSwitch()
	{
		return mConfigInfo.boolWeiXinSwitch;
	}
	public static void setWeiXinSwitch(boolean renrenSwich)
	{
		mConfigInfo.boolWeiXinSwitch = renrenSwich;
	}
	public static void setWeiXinStatus(int Status)
	{
		// The value is stored unchanged. Nothing in this class restricts its range.
		mConfigInfo.strWeiXinStatus = Status;
	}
	public static int getWeiXinStatus()
	{
		return mConfigInfo.strWeiXinStatus;
	}

	public static void setYaolanToken(String renren_token)
	{
		mConfigInfo.strYaolanAccessToken = renren_token;
	}
	public static String getYaolanToken()
	{
		return mConfigInfo.strYaolanAccessToken;
	}

	public static void setYaolanName(String usename)
	{
		mConfigInfo.strYaolanUserName = usename;
	}
	public static String getYaolanName()
	{
		return mConfigInfo.strYaolanUserName;
	}
	public static void setYaolanUid(String basehostname)
	{
		mConfigInfo.strYaolanUid = basehostname;
	}
	public static String getYaolanUid()
	{
		return mConfigInfo.strYaolanUid;
	}
	public static void setYaolanSwich(boolean yaolan_switch)
	{
		mConfigInfo.boolYaolanSwitch = yaolan_switch;
	}
	public static boolean getYaolanSwich()
	{
		return mConfigInfo.boolYaolanSwitch;
	}

	public static void setJinshankey(String key) {
		mConfigInfo.strJinshanAccessKey = key;
	}
	public static String getJinshankey() {
		return mConfigInfo.strJinshanAccessKey;
	}
	public static void setJinshanSecret(String secret) {
		mConfigInfo.strJinshanAccessSecret = secret;
	}
	public static String getJinshanSecret() {
		return mConfigInfo.strJinshanAccessSecret;
	}
	public static void setJinshanUid(String uid) {
		mConfigInfo.strJinshanUid = uid;
	}
	public static String getJinshanUid() {
		return mConfigInfo.strJinshanUid;
	}

	public static void setJinshanAtuhtype(String type) {
		mConfigInfo.strJinshanAuthType = type;
	}
	public static String getJinshanAuthtype() {
		return mConfigInfo.strJinshanAuthType;
	}
	public static void setJinshanUserName(String username) {
		mConfigInfo.strJinshanUserName = username;
	}
	public static String getJinshanUserName() {
		return mConfigInfo.strJinshanUserName;
	}

	public static void setHaschangenedBackUp (boolean haschangen)
	{
		mConfigInfo.hasChangenedBUAccount = haschangen;
	}

	public static boolean getHasChangenedBackup()
	{
		return mConfigInfo.hasChangenedBUAccount;
	}

	public static void setWebCacheUrl(String url)
	{
		mConfigInfo.mWebCacheUrl = url;
	}

	public static String getWenCahceUrl()
	{
		return mConfigInfo.mWebCacheUrl;
	}

	public static void setCardSender(String sender)
	{
		mConfigInfo.strCardSender = sender;
	}
	// Falls back to the Sina nick, then the Poco nick, when no sender is set
	public static String getCardSender()
	{
		String strcardsender = "";
		// A null sender and an empty sender both count as unset. Nicks are also used only when
		// non-empty.
		if(mConfigInfo.strCardSender == null || mConfigInfo.strCardSender.length() == 0)
		{
			if(mConfigInfo.strSinaWeiboUserNick != null && mConfigInfo.strSinaWeiboUserNick.length() > 0)
			{
				strcardsender = mConfigInfo.strSinaWeiboUserNick;
			}
			else if(mConfigInfo.strPocoUserNick != null && mConfigInfo.strPocoUserNick.length() > 0)
			{
				strcardsender = mConfigInfo.strPocoUserNick;
			}
		}
		else
		{
			strcardsender = mConfigInfo.strCardSender;
		}
		// Never null. Returns "" when the sender and both nicks are null or empty.
		return strcardsender;
	}

	public static final boolean isFirstRun()
	{
		return mConfigInfo.boolFirstRun;
	}
	public static final boolean needShowHelp()
	{
		return mConfigInfo.boolShowHelp;
	}
	public static void notShowHelpAgain()
	{
		// One-way. No method in this class sets boolShowHelp back to true.
		mConfigInfo.boolShowHelp = false;
	}
	public static final boolean needShowTip()
	{
		return mConfigInfo.boolShowBeautifyTip;
	}
	public static void notShowTipAgain()
	{
		// One-way, like notShowHelpAgain. Nothing here restores boolShowBeautifyTip.
		mConfigInfo.boolShowBeautifyTip = false;
	}
	public static final boolean needShowBeautifyHelp()
	{
		return mConfigInfo.boolShowBeautifyHelp;
	}
	public static void notShowBeautifyHelpAgain()
	{
		// One-way. Nothing here restores boolShowBeautifyHelp.
		mConfigInfo.boolShowBeautifyHelp = false;
	}
	// True when the flag has not been recorded yet
	public static boolean queryHelpFlag(String id)
	{
		// Looks for id followed by ':' in strHelpFlags, which must not be null. True means the
		// marker is absent.
		return mConfigInfo.strHelpFlags.indexOf(id + ":") == -1;
	}

}
