/*
 * Plain in-memory holder of app settings: notice toggles, camera and capture options, per-service
 * sharing switches, and per-service login strings such as tokens, user names and save times. Every
 * field is public and has an initializer, so a new ConfigInfo starts from these defaults and
 * callers read and write fields directly. The copy constructor builds a duplicate field by field;
 * since Strings are immutable, sharing their references still leaves the two objects independent.
 */
package cn.garmevio.BabyCamera;

public class ConfigInfo
{
	/**
	 * The four notice toggles all start true. Like every field here, they are plain public fields,
	 * so nothing in this class persists or validates a change.
	 */
	public boolean boolDateNotice = true;
	public boolean boolWeatherNotice = true;
	public boolean boolActivityNotice = true;
	public boolean boolBabyBookNotice = true;
	
	// notice status
	public int nSelNoticeIndex = 0;

	/**
	 * Half of these 14 toggles start true (boolJustWifi, boolShowHelp, boolShowBeautifyHelp,
	 * boolFirstRun, boolTickSound, boolShowBeautifyTip, boolShowNewFeatures), and the other seven
	 * start false.
	 */
	public boolean boolAutoUpload = false;
	public boolean boolJustWifi = true;
	public boolean boolAttachDate = false;
	public boolean boolAutoOpenCamera = false;
	public boolean boolRememberLastLens = false;
	public boolean boolShowHelp = true;
	public boolean boolShowBeautifyHelp = true;
	public boolean boolFirstRun = true;
	public boolean boolSaveCameraPhoto = false;
	public boolean boolTickSound = true;
	public boolean boolFullScreen = false;
	public boolean boolShowBeautifyTip = true;
	public boolean boolShowNewFeatures = true;
	public boolean boolNoSound = false;

	/**
	 * The per-service switches start true except boolWeiXinSwitch. boolGIFuseBigSize,
	 * boolLiqueShouDong and boolHasPostPushToken, declared among them, start false.
	 */
	public boolean boolSinaWeiboSwitch = true;
	public boolean boolPocoWeiboSwitch = true;
	public boolean boolQQWeiboSwitch = true;
	public boolean boolRenRenSwitch = true;
	public boolean boolQzoneSwitch = true;
	public boolean boolFaceBookSwitch = true;
	public boolean boolTumblrSwitch = true;
	public boolean boolTwitterSwitch = true;
	public boolean boolDoubanSwitch = true;
	public boolean boolWeiXinSwitch = false;
	public boolean boolGIFuseBigSize = false;
	public boolean boolLiqueShouDong = false;
	public boolean boolYaolanSwitch = true;
	public boolean boolHasPostPushToken = false;
	
	public boolean boolAcceptOffMsg = true;

	public boolean boolDebugMode = false;

	/**
	 * Stored as given; nothing in this class limits the value.
	 */
	public int nPhotoSize = 640;

	/**
	 * The account strings for each service start as empty strings rather than null, so calling
	 * length() or equals() on them does not throw on a fresh config.
	 */
	public String strPocoUserName = "";
	public String strPocoAccount = "";
	public String strPocoPassword = "";
	public String strPocoUserNick = "";

	public String strSinaUserId = "";
	public String strSinaWeiboUserName = "";
	public String strSinaAccessToken = "";
	public String strSinaWeiboUserNick = "";
	public String strSinaAccessTokenSecret = "";
	public String strSinaRefreshToken = "";
	public String strSinaExpiresIn = "";
	public String strSinaSaveTime = "";

	public String strQQAccessToken = "";
	public String strQQAccessTokenSecret = "";
	public String strQQWeiboUserName = "";
	public String strQQWeiboUserNick = "";
	public String strQQOpenId = "";
	public String strQQSaveTime = "";
	public String strQQExpiresIn = "";

	public String strRenRenAccessToken = "";
	public String strRenRenRefreshToken = "";
	public String strRenRenExpiresIn = "";
	public String strRenRenSaveTime = "";
	public String strRenRenNickName = "";

	public String strQzoneAccessToken = "";
	public String strQzoneOpenId = "";
	public String strQzoneExpiresIn = "";
	public String strQzoneSaveTime = "";
	public String strQzoneNickName = "";

	public String strFaceBookAccessToken = "";
	public String strFaceBookExpiresIn = "";
	public String strFaceBookSaveTime = "";
	public String strFaceBookUserId = "";
	public String strFaceBookNickName = "";

	public String strTumblrAccessToken = "";
	public String strTumblrAccessTokenSecret = "";
	public String strTumblrUserName = "";
	public String strTumblrHostHome = "";

	public String strTwitterAccessToken = "";
	public String strTwitterAccessTokenSecret = "";
	public String strTwitterUserName = "";
	public String strTwitterId = "";

	public String strDoubanAccessToken = "";
	public String strDoubanAccessTokenSecret = "";
	public String strDoubanUserName = "";
	public String strDoubanId = "";

	public String strYaolanAccessToken = "";
	public String strYaolanUid = "";
	public String strYaolanUserName = "";

	public String strJinshanAccessKey = "";
	public String strJinshanAccessSecret = "";
	public String strJinshanUid = "";
	public String strJinshanAuthType = "";
	public String strJinshanUserName = "";
	
	/**
	 * Starts true, unlike most of the neighbouring flags.
	 */
	public boolean hasChangenedBUAccount = true;
	
	public int strWeiXinStatus = 1;
	public String strBindedPocoAccount = "";
	public String strCardSender = "";
	
	public String strDontUpdateVer = "";

	public String strHelpFlags = "";

	/**
	 * The mode ints default to 0, 0, 3 and 2. They are stored values only; nothing here checks
	 * them against CameraMode's constants.
	 */
	public int nCameraMode = 0;
	public int n1PMode = 0;
	public int n4GMode = 3;
	public int n2GMode = 2;

	/**
	 * Five delay slots; only nTakePicDelay3 starts non-zero, at 2.
	 */
	public int nTakePicDelay1 = 0;
	public int nTakePicDelay2 = 0;
	public int nTakePicDelay3 = 2;
	public int nTakePicDelay4 = 0;
	public int nTakePicDelay5 = 0;

	/**
	 * The GIF settings are an int and a float, with no range checks in this class.
	 */
	public int nCameraGIFTime = 1;
	public float fCameraGIFSC = 0.15f;
	
	public int nCameraGrid = 1;
	
	/**
	 * -1 is also the id a new BabyInfo carries, so a fresh config's selection equals the id of any
	 * BabyInfo whose id was never set.
	 */
	public int nSelBabyId = -1;

	public int nLastColor = 0;
	
	public String mWebCacheUrl = "";
	
	/**
	 * Leaves every field at its initializer above.
	 */
	public ConfigInfo()
	{

	}
	
	/**
	 * Copies field by field from info, which must be non-null or a NullPointerException is thrown
	 * at the first read. A field with no assignment below keeps its initializer value instead of
	 * info's, so a newly added field also needs a line here to survive the copy.
	 */
	public ConfigInfo(ConfigInfo info)
	{
		boolAutoUpload = info.boolAutoUpload;
		boolJustWifi = info.boolJustWifi;
		boolAttachDate = info.boolAttachDate;
		boolAutoOpenCamera = info.boolAutoOpenCamera;
		boolRememberLastLens = info.boolRememberLastLens;
		boolShowHelp = info.boolShowHelp;
		boolShowBeautifyHelp = info.boolShowBeautifyHelp;
		boolShowNewFeatures = info.boolShowNewFeatures;

		boolFirstRun = info.boolFirstRun;
		boolSaveCameraPhoto = info.boolSaveCameraPhoto;
		boolTickSound = info.boolTickSound;
		boolFullScreen = info.boolFullScreen;
		boolNoSound = info.boolNoSound;
		boolShowBeautifyTip = info.boolShowBeautifyTip;

		boolSinaWeiboSwitch = info.boolSinaWeiboSwitch;
		boolPocoWeiboSwitch = info.boolPocoWeiboSwitch;
		boolQQWeiboSwitch = info.boolQQWeiboSwitch;
		boolGIFuseBigSize = info.boolGIFuseBigSize;
		boolLiqueShouDong = info.boolLiqueShouDong;

		boolDateNotice = info.boolDateNotice;
		boolWeatherNotice = info.boolWeatherNotice;
		boolActivityNotice = info.boolActivityNotice;
		boolBabyBookNotice = info.boolBabyBookNotice;

		nPhotoSize = info.nPhotoSize;

		strPocoUserName = info.strPocoUserName;
		strPocoAccount = info.strPocoAccount;
		strPocoPassword = info.strPocoPassword;
		strPocoUserNick = info.strPocoUserNick;

		strSinaAccessToken = info.strSinaAccessToken;
		strSinaAccessTokenSecret = info.strSinaAccessTokenSecret;
		strSinaWeiboUserName = info.strSinaWeiboUserName;
		strSinaWeiboUserNick = info.strSinaWeiboUserNick;
		strSinaUserId = info.strSinaUserId;

		strQQAccessToken = info.strQQAccessToken;
		strQQAccessTokenSecret = info.strQQAccessTokenSecret;
		strQQWeiboUserName = info.strQQWeiboUserName;
		strQQWeiboUserNick = info.strQQWeiboUserNick;
		strQQOpenId = info.strQQOpenId;
		strQQSaveTime = info.strQQSaveTime;
		strQQExpiresIn = info.strQQExpiresIn;
		
		strBindedPocoAccount = info.strBindedPocoAccount;
		strSinaUserId = info.strSinaUserId;

		strRenRenAccessToken = info.strRenRenAccessToken;
		strRenRenExpiresIn = info.strRenRenExpiresIn;
		strRenRenRefreshToken = info.strRenRenRefreshToken;
		strRenRenSaveTime = info.strRenRenSaveTime;
		strRenRenNickName = info.strRenRenNickName;
		boolRenRenSwitch = info.boolRenRenSwitch;

		strQzoneAccessToken = info.strQzoneAccessToken;
		strQzoneExpiresIn = info.strQzoneExpiresIn;
		strQzoneOpenId = info.strQzoneOpenId;
		strQzoneSaveTime = info.strQzoneSaveTime;
		strQzoneNickName = info.strQzoneNickName;
		boolQzoneSwitch = info.boolQzoneSwitch;
		
		strFaceBookAccessToken = info.strFaceBookAccessToken;
		strFaceBookExpiresIn = info.strFaceBookExpiresIn;
		strFaceBookNickName = info.strFaceBookNickName;
		strFaceBookUserId = info.strFaceBookUserId;
		strFaceBookSaveTime = info.strFaceBookSaveTime;
		boolFaceBookSwitch = info.boolFaceBookSwitch;

		strTumblrAccessToken = info.strTumblrAccessToken;
		strTumblrAccessTokenSecret = info.strTumblrAccessTokenSecret;
		strTumblrUserName = info.strTumblrUserName;
		strTumblrHostHome = info.strTumblrHostHome;
		boolTumblrSwitch = info.boolTumblrSwitch;

		strTwitterAccessToken = info.strTwitterAccessToken;
		strTwitterAccessTokenSecret = info.strTwitterAccessTokenSecret;
		strTwitterId = info.strTwitterId;
		strTwitterUserName = info.strTwitterUserName;
		boolTwitterSwitch = info.boolTwitterSwitch;
		
		strDoubanAccessToken = info.strDoubanAccessToken;
		strDoubanAccessTokenSecret = info.strDoubanAccessTokenSecret;
		strDoubanId = info.strDoubanId;
		strDoubanUserName = info.strDoubanUserName;
		boolDoubanSwitch = info.boolDoubanSwitch;
		//weixin api
		boolWeiXinSwitch = info.boolWeiXinSwitch;
		// Despite the prefix, this field is an int, so the number itself is copied.
		strWeiXinStatus = info.strWeiXinStatus;
		
		strYaolanAccessToken = info.strYaolanAccessToken;
		strYaolanUid = info.strYaolanUid;
		strYaolanUserName = info.strYaolanUserName;
		boolYaolanSwitch = info.boolYaolanSwitch;
		
		strJinshanAccessKey = info.strJinshanAccessKey;
		strJinshanAccessSecret = info.strJinshanAccessSecret;
		strJinshanUid = info.strJinshanUid;
		strJinshanAuthType = info.strJinshanAuthType;
		strJinshanUserName = info.strJinshanUserName;
		
		hasChangenedBUAccount = info.hasChangenedBUAccount;
		
		boolHasPostPushToken = info.boolHasPostPushToken;
		
		boolAcceptOffMsg = info.boolAcceptOffMsg;
		
		boolDebugMode = info.boolDebugMode;
		
		strCardSender = info.strCardSender;
		
		strDontUpdateVer = info.strDontUpdateVer;
		
		strHelpFlags = info.strHelpFlags;

		// The mode, delay and GIF values are copied verbatim with no clamping, so out-of-range
		// values in info pass through unchanged.
		nCameraMode = info.nCameraMode;
		n1PMode = info.n1PMode;
		n4GMode = info.n4GMode;
		n2GMode = info.n2GMode;

		nTakePicDelay1 = info.nTakePicDelay1;
		nTakePicDelay2 = info.nTakePicDelay2;
		nTakePicDelay3 = info.nTakePicDelay3;
		nTakePicDelay4 = info.nTakePicDelay4;
		nTakePicDelay5 = info.nTakePicDelay5;
		nCameraGIFTime = info.nCameraGIFTime;
		fCameraGIFSC = info.fCameraGIFSC;
		
		nCameraGrid = info.nCameraGrid;

		nSelBabyId = info.nSelBabyId;

		nSelNoticeIndex = info.nSelNoticeIndex;

		mWebCacheUrl = info.mWebCacheUrl;
	}
}
