package cn.garmevio.BabyCamera;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Configure
{
	protected static int mAvailableGifCount;
	protected static ConfigInfo mConfigInfo = new ConfigInfo();
	protected static String mDelFrameIds = "";
	protected static ArrayList<FrameInfo> mFrameInfos = new ArrayList<FrameInfo>();
	protected static ArrayList<GifInfo> mGifs = new ArrayList<GifInfo>();
	protected static String mDelGifIds = "";

	public static boolean saveGifs()
	{
		boolean result = false;
        File sdcard = Environment.getExternalStorageDirectory();
        if(sdcard != null)
        {
			String strGifsXml = sdcard.getAbsolutePath() + "/BabyCamera/appdata/gif";
			File f = new File(strGifsXml);
			if(f.exists() || f.mkdirs())
			{
				strGifsXml += "/gif.xml";

				StringBuffer strXml = new StringBuffer();
				strXml.append("<animations>\n");
				int len = mGifs.size();
				for(int i = 0; i < len; i ++)
				{
					
					GifInfo info = mGifs.get(i);
					// only downloaded resources are written
					if(info.restype == 1)
					{
						if(info.thumb == null) info.thumb = "";
						if(info.name == null) info.name = "";
						strXml.append("\t<animation id=\"" + info.id + "\" order=\"" + (info.order ? "1" : "0") + "\" index=\"" + info.index + "\">\n");
						strXml.append("\t\t<name><![CDATA[" + info.name + "]]></name>\n");
						strXml.append("\t\t<thumb>" + info.thumb + "</thumb>\n");
						if(info.res440 != null)
						{
							strXml.append("\t\t<res type=\"440\">\n");
							for(String str: info.res440.images)
							{
								strXml.append("\t\t\t<pic>" + str + "</pic>\n");
							}
							strXml.append("\t\t</res>\n");
						}
						if(info.res220 != null)
						{
							strXml.append("\t\t<res type=\"220\">\n");
							for(String str: info.res220.images)
							{
								strXml.append("\t\t\t<pic>" + str + "</pic>\n");
							}
							strXml.append("\t\t</res>\n");
						}
						strXml.append("\t</animation>\n");
					}
				}
				strXml.append("\t<avaliable_count>" + mAvailableGifCount + "</avaliable_count>\n");
				strXml.append("\t<del_ids>" + mDelGifIds + "</del_ids>\n");
				
				strXml.append("</animations>");
				byte[] buf = strXml.toString().getBytes();
				
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(strGifsXml);
					fos.write(buf);
					fos.flush();
					fos.close();
					result = true;
				} catch (Exception e) {
				}
			}
        }
		return result;
	}
	
	public static boolean saveConfig(Context context)
	{
		boolean result = true;
		StringBuffer strXml = new StringBuffer();
		strXml.append("<config>\n");
		
		strXml.append("\t<login_info>\n");
		strXml.append("\t\t<unm><![CDATA[" + mConfigInfo.strPocoUserName + "]]></unm>\n");
		strXml.append("\t\t<nick><![CDATA[" + mConfigInfo.strPocoUserNick + "]]></nick>\n");
		strXml.append("\t\t<uid><![CDATA[" + mConfigInfo.strPocoAccount + "]]></uid>\n");
		strXml.append("\t\t<psw>" + mConfigInfo.strPocoPassword + "</psw>\n");
		strXml.append("\t</login_info>\n");
		
		strXml.append("\t<app_info>\n");
		strXml.append("\t\t<first_run>" + "0" + "</first_run>\n");
		strXml.append("\t\t<app_ver>" + Utils.getAppVersionNoSuffix(context) + "</app_ver>\n");		
		strXml.append("\t\t<show_help>" + (mConfigInfo.boolShowHelp ? "1" : "0") + "</show_help>\n");
		strXml.append("\t\t<show_beautifyhelp>" + (mConfigInfo.boolShowBeautifyHelp ? "1" : "0") + "</show_beautifyhelp>\n");
		strXml.append("\t\t<show_newfeatures>" + (mConfigInfo.boolShowNewFeatures ? "1" : "0") + "</show_newfeatures>\n");
		strXml.append("\t\t<show_tips>" + (mConfigInfo.boolShowBeautifyTip ? "1" : "0") + "</show_tips>\n");
		strXml.append("\t\t<auto_upload>" + (mConfigInfo.boolAutoUpload ? "1" : "0") + "</auto_upload>\n");
		strXml.append("\t\t<auto_opencamera>" + (mConfigInfo.boolAutoOpenCamera ? "1" : "0") + "</auto_opencamera>\n");
		strXml.append("\t\t<upload_justwifi>" + (mConfigInfo.boolJustWifi ? "1" : "0") + "</upload_justwifi>\n");
		strXml.append("\t\t<attach_date>" + (mConfigInfo.boolAttachDate ? "1" : "0") + "</attach_date>\n");
		strXml.append("\t\t<remembr_lens>" + (mConfigInfo.boolRememberLastLens ? "1" : "0") + "</remembr_lens>\n");
		strXml.append("\t\t<camera_gifbigsize>" + (mConfigInfo.boolGIFuseBigSize ? "1" : "0") + "</camera_gifbigsize>\n");
		strXml.append("\t\t<save_photo>" + (mConfigInfo.boolSaveCameraPhoto ? "1" : "0") + "</save_photo>\n");
		strXml.append("\t\t<tick_sound>" + (mConfigInfo.boolTickSound ? "1" : "0") + "</tick_sound>\n");
		strXml.append("\t\t<full_screen>" + (mConfigInfo.boolFullScreen ? "1" : "0") + "</full_screen>\n");
		strXml.append("\t\t<no_sound>" + (mConfigInfo.boolNoSound ? "1" : "0") + "</no_sound>\n");
		strXml.append("\t\t<lique_shoudong>" + (mConfigInfo.boolLiqueShouDong ? "1" : "0") + "</lique_shoudong>\n");
		strXml.append("\t\t<photo_size>" + mConfigInfo.nPhotoSize + "</photo_size>\n");
		strXml.append("\t\t<card_sender>" + mConfigInfo.strCardSender + "</card_sender>\n");
		strXml.append("\t\t<dontupdatever>" + mConfigInfo.strDontUpdateVer + "</dontupdatever>\n");
		strXml.append("\t\t<helpflags>" + mConfigInfo.strHelpFlags + "</helpflags>\n");
		strXml.append("\t\t<camera_mode>" + mConfigInfo.nCameraMode + "</camera_mode>\n");
		strXml.append("\t\t<camera_1pmode>" + mConfigInfo.n1PMode + "</camera_1pmode>\n");
		strXml.append("\t\t<camera_2gmode>" + mConfigInfo.n2GMode + "</camera_2gmode>\n");
		strXml.append("\t\t<camera_4gmode>" + mConfigInfo.n4GMode + "</camera_4gmode>\n");
		strXml.append("\t\t<takepic_delay1>" + mConfigInfo.nTakePicDelay1 + "</takepic_delay1>\n");
		strXml.append("\t\t<takepic_delay2>" + mConfigInfo.nTakePicDelay2 + "</takepic_delay2>\n");
		strXml.append("\t\t<takepic_delay3>" + mConfigInfo.nTakePicDelay3 + "</takepic_delay3>\n");
		strXml.append("\t\t<takepic_delay4>" + mConfigInfo.nTakePicDelay4 + "</takepic_delay4>\n");
		strXml.append("\t\t<takepic_delay5>" + mConfigInfo.nTakePicDelay5 + "</takepic_delay5>\n");
		strXml.append("\t\t<camera_giftime>" + mConfigInfo.nCameraGIFTime + "</camera_giftime>\n");
		strXml.append("\t\t<camera_gifsc>" + mConfigInfo.fCameraGIFSC + "</camera_gifsc>\n");
		strXml.append("\t\t<current_babyid>" + mConfigInfo.nSelBabyId + "</current_babyid>\n");
		strXml.append("\t\t<setting_noticeindex>" + mConfigInfo.nSelNoticeIndex + "</setting_noticeindex>\n");
		strXml.append("\t\t<setting_importday>" + mConfigInfo.boolDateNotice + "</setting_importday>\n");
		strXml.append("\t\t<setting_weather>" + mConfigInfo.boolWeatherNotice + "</setting_weather>\n");
		strXml.append("\t\t<setting_activity>" + mConfigInfo.boolActivityNotice + "</setting_activity>\n");
		strXml.append("\t\t<setting_book>" + mConfigInfo.boolBabyBookNotice + "</setting_book>\n");
		strXml.append("\t\t<post_pushtoken>" + mConfigInfo.boolHasPostPushToken + "</post_pushtoken>\n");
		strXml.append("\t\t<accept_offmsg>" + mConfigInfo.boolAcceptOffMsg + "</accept_offmsg>\n");
		strXml.append("\t\t<debug_mode>" + (mConfigInfo.boolDebugMode ? "1" : "0") + "</debug_mode>\n");
		strXml.append("\t\t<web_cache><![CDATA[" + mConfigInfo.mWebCacheUrl + "]]></web_cache>\n");
        strXml.append("\t</app_info>\n");
        
        //微博系列
        strXml.append("\t<weibo_info>\n");
        
        strXml.append("\t\t<qq_token2>" + mConfigInfo.strQQAccessToken + "</qq_token2>\n");
        strXml.append("\t\t<qq_tokensecret>" + mConfigInfo.strQQAccessTokenSecret + "</qq_tokensecret>\n");
        strXml.append("\t\t<qq_username2>" + mConfigInfo.strQQWeiboUserName + "</qq_username2>\n");
        strXml.append("\t\t<qq_usernick2>" + mConfigInfo.strQQWeiboUserNick + "</qq_usernick2>\n");
		strXml.append("\t\t<qq_savetime>" + mConfigInfo.strQQSaveTime + "</qq_savetime>\n");
		strXml.append("\t\t<qq_openid>" + mConfigInfo.strQQOpenId + "</qq_openid>\n");
		strXml.append("\t\t<qq_expiresin>" + mConfigInfo.strQQExpiresIn + "</qq_expiresin>\n");
		strXml.append("\t\t<qq_switch>" + (mConfigInfo.boolQQWeiboSwitch ? "1" : "0") + "</qq_switch>\n");
		
		strXml.append("\t\t<sina_token>" + mConfigInfo.strSinaAccessToken + "</sina_token>\n");
		strXml.append("\t\t<sina_tokensecret>" + mConfigInfo.strSinaAccessTokenSecret + "</sina_tokensecret>\n");
		strXml.append("\t\t<sina_id>" + mConfigInfo.strSinaUserId + "</sina_id>\n");
		strXml.append("\t\t<sina_username>" + mConfigInfo.strSinaWeiboUserName + "</sina_username>\n");
		strXml.append("\t\t<sina_usernick>" + mConfigInfo.strSinaWeiboUserNick + "</sina_usernick>\n");
		strXml.append("\t\t<sina_switch>" + (mConfigInfo.boolSinaWeiboSwitch ? "1" : "0") + "</sina_switch>\n");
        strXml.append("\t\t<sina_refreshtoken>" + mConfigInfo.strSinaRefreshToken + "</sina_refreshtoken>\n");
		strXml.append("\t\t<sina_expiresin>" + mConfigInfo.strSinaExpiresIn + "</sina_expiresin>\n");
		strXml.append("\t\t<sina_savetime>" + mConfigInfo.strSinaSaveTime + "</sina_savetime>\n");
		
		strXml.append("\t\t<poco_account>" + mConfigInfo.strBindedPocoAccount + "</poco_account>\n");
		strXml.append("\t\t<poco_switch>" + (mConfigInfo.boolPocoWeiboSwitch ? "1" : "0") + "</poco_switch>\n");
		
		strXml.append("\t\t<renren_accesstoken>" + mConfigInfo.strRenRenAccessToken + "</renren_accesstoken>\n");
		strXml.append("\t\t<renren_expiresin>" + mConfigInfo.strRenRenExpiresIn + "</renren_expiresin>\n");
		strXml.append("\t\t<renren_refreshtoken>" + mConfigInfo.strRenRenRefreshToken + "</renren_refreshtoken>\n");
		strXml.append("\t\t<renren_savetime>" + mConfigInfo.strRenRenSaveTime + "</renren_savetime>\n");
		strXml.append("\t\t<renren_nickname>" + mConfigInfo.strRenRenNickName + "</renren_nickname>\n");
		strXml.append("\t\t<renren_switch>" + (mConfigInfo.boolRenRenSwitch ? "1" : "0") + "</renren_switch>\n");
		
		strXml.append("\t\t<qzone_accesstoken>" + mConfigInfo.strQzoneAccessToken + "</qzone_accesstoken>\n");
		strXml.append("\t\t<qzone_expiresin>" + mConfigInfo.strQzoneExpiresIn + "</qzone_expiresin>\n");
		strXml.append("\t\t<qzone_openid>" + mConfigInfo.strQzoneOpenId + "</qzone_openid>\n");
		strXml.append("\t\t<qzone_savetime>" + mConfigInfo.strQzoneSaveTime + "</qzone_savetime>\n");
		strXml.append("\t\t<qzone_nickname>" + mConfigInfo.strQzoneNickName + "</qzone_nickname>\n");
		strXml.append("\t\t<qzone_switch>" + (mConfigInfo.boolQzoneSwitch ? "1" : "0") + "</qzone_switch>\n");					
	
		strXml.append("\t\t<facebook_accesstoken>" + mConfigInfo.strFaceBookAccessToken + "</facebook_accesstoken>\n");
		strXml.append("\t\t<facebook_expiresin>" + mConfigInfo.strFaceBookExpiresIn + "</facebook_expiresin>\n");
		strXml.append("\t\t<facebook_userid>" + mConfigInfo.strFaceBookUserId + "</facebook_userid>\n");
		strXml.append("\t\t<facebook_savetime>" + mConfigInfo.strFaceBookSaveTime + "</facebook_savetime>\n");
		strXml.append("\t\t<facebook_nickname>" + mConfigInfo.strFaceBookNickName + "</facebook_nickname>\n");
		strXml.append("\t\t<facebook_switch>" + (mConfigInfo.boolFaceBookSwitch ? "1" : "0") + "</facebook_switch>\n");					
	
		strXml.append("\t\t<tumblr_token>" + mConfigInfo.strTumblrAccessToken + "</tumblr_token>\n");
		strXml.append("\t\t<tumblr_tokensecret>" + mConfigInfo.strTumblrAccessTokenSecret + "</tumblr_tokensecret>\n");
		strXml.append("\t\t<tumblr_username>" + mConfigInfo.strTumblrUserName + "</tumblr_username>\n");
		strXml.append("\t\t<tumblr_hosthome>" + mConfigInfo.strTumblrHostHome + "</tumblr_hosthome>\n");
		strXml.append("\t\t<tumblr_switch>" + (mConfigInfo.boolTumblrSwitch ? "1" : "0") + "</tumblr_switch>\n");	
		
		strXml.append("\t\t<Twitter_token>" + mConfigInfo.strTwitterAccessToken + "</Twitter_token>\n");
		strXml.append("\t\t<Twitter_tokensecret>" + mConfigInfo.strTwitterAccessTokenSecret + "</Twitter_tokensecret>\n");
		strXml.append("\t\t<Twitter_username>" + mConfigInfo.strTwitterUserName + "</Twitter_username>\n");
		strXml.append("\t\t<Twitter_id>" + mConfigInfo.strTwitterId + "</Twitter_id>\n");
		strXml.append("\t\t<Twitter_switch>" + (mConfigInfo.boolTwitterSwitch ? "1" : "0") + "</Twitter_switch>\n");
		
		
		strXml.append("\t\t<Douban_token>" + mConfigInfo.strDoubanAccessToken + "</Douban_token>\n");
		strXml.append("\t\t<Douban_tokensecret>" + mConfigInfo.strDoubanAccessTokenSecret + "</Douban_tokensecret>\n");
		strXml.append("\t\t<Douban_username>" + mConfigInfo.strDoubanUserName + "</Douban_username>\n");
		strXml.append("\t\t<Douban_id>" + mConfigInfo.strDoubanId + "</Douban_id>\n");
		strXml.append("\t\t<Douban_switch>" + (mConfigInfo.boolDoubanSwitch ? "1" : "0") + "</Douban_switch>\n");
		
		
	
		strXml.append("\t\t<WeiXin_switch>" + (mConfigInfo.boolWeiXinSwitch ? "1" : "0") + "</WeiXin_switch>\n");
		strXml.append("\t\t<WeiXin_status>" + mConfigInfo.strWeiXinStatus + "</WeiXin_status>\n");
		
		strXml.append("\t\t<Yaolan_token>" + mConfigInfo.strYaolanAccessToken + "</Yaolan_token>\n");
		strXml.append("\t\t<Yaolan_username>" + mConfigInfo.strYaolanUserName + "</Yaolan_username>\n");
		strXml.append("\t\t<Yaolan_id>" + mConfigInfo.strYaolanUid + "</Yaolan_id>\n");
		strXml.append("\t\t<Yaolan_switch>" + (mConfigInfo.boolYaolanSwitch ? "1" : "0") + "</Yaolan_switch>\n");
		
        strXml.append("\t</weibo_info>\n");
        
        strXml.append("\t<backup_info>\n");
        strXml.append("\t\t<Jinshan_key>" + mConfigInfo.strJinshanAccessKey + "</Jinshan_key>\n");
        strXml.append("\t\t<Jinshan_secret>" + mConfigInfo.strJinshanAccessSecret + "</Jinshan_secret>\n");
		strXml.append("\t\t<Jinshan_uid>" + mConfigInfo.strJinshanUid + "</Jinshan_uid>\n");
		strXml.append("\t\t<Jinshan_auth_type>" + mConfigInfo.strJinshanAuthType + "</Jinshan_auth_type>\n");
		strXml.append("\t\t<Jinshan_username>" + mConfigInfo.strJinshanUserName + "</Jinshan_username>\n");
        strXml.append("\t\t<Backup_changen>" + (mConfigInfo.hasChangenedBUAccount ? "1" : "0") + "</Backup_changen>\n");
        strXml.append("\t</backup_info>\n");
		
		strXml.append("</config>");
		byte[] buf = strXml.toString().getBytes();
		
		File cacheDir = context.getDir("config", Context.MODE_PRIVATE);
		String strCacheDir = cacheDir.getAbsolutePath();
		String configPath = strCacheDir + "/config.xml";
		try
		{
			FileOutputStream fos = new FileOutputStream(configPath);
			fos.write(buf);
			fos.flush();
			fos.close();
			saveBabyInfo();
			saveFrames();
			saveMusics();
			saveGifs();
			saveDecorates();
		}
		catch(Exception e)
		{
			PLog.out("save Config fail:" + e.getMessage());
			result = false;
		}
		return result;
	}
	
	public static void delaySaveConfig(int mode)
	{

	}
	
	public static void setConfigInfo(ConfigInfo configInfo)
	{
		mConfigInfo = new ConfigInfo(configInfo);
	}
	
	public static ConfigInfo getConfigInfo()
	{
		return new ConfigInfo(mConfigInfo);
	}
	
	public static FrameInfo[] getFrames(int[] classify)
	{
		synchronized(mFrameInfos)
		{
			ArrayList<FrameInfo> arr = new ArrayList<FrameInfo>();
			int len = mFrameInfos.size();
			for(int i = 0; i < len; i++)
			{
				FrameInfo info = mFrameInfos.get(i);
				if(classify != null)
				{
					if(info != null && !info.business && Utils.arraySearch(classify, info.classify) >= 0)
					{
						arr.add(info);
					}
				}
				else if(info != null && !info.business)
				{
					arr.add(info);
				}
			}

			len = arr.size();
			FrameInfo[] res = new FrameInfo[len];
			for(int i = 0; i < len; i++)
			{
				res[i] = arr.get(i);
			}
			return res;
		}
	}
	
	public static FrameInfo getFrame(int id)
	{
		synchronized(mFrameInfos)
		{
			int len = mFrameInfos.size();
			for(int i = 0; i < len; i++)
			{
				FrameInfo info = mFrameInfos.get(i);
				if(info.id == id) return info;
			}
			return null;
		}
	}
	
	public static int addFrame(FrameInfo info)
	{
		synchronized(mFrameInfos)
		{
			int len = mFrameInfos.size();
			for(int i = 0; i < len; i++)
			{
				FrameInfo temp = mFrameInfos.get(i);
				if(temp.name.equals(info.name) || temp.id == info.id)
				{
					mFrameInfos.set(i, info);
					return mFrameInfos.size();
				}
			}

			mFrameInfos.add(info);
			if(info.isAvailable())
			{
				String id = "|" + info.id + "|";
				if(mDelFrameIds.contains(id))
				{
					mDelFrameIds = mDelFrameIds.replace(id, "");
				}
			}
			sortResources(mFrameInfos);
			return mFrameInfos.size();
		}
	}
	
	public static boolean isFrameDeleted(int id)
	{
		return mDelFrameIds.contains("|" + id + "|");
	}
	
	public static int delFrame(int id)
	{
		synchronized(mFrameInfos)
		{
			int len = mFrameInfos.size();
			for(int i = 0; i < len; i++)
			{
				FrameInfo temp = mFrameInfos.get(i);
				// only downloaded frames can be deleted
				if(temp.id == id && temp.restype == 1)
				{
					mFrameInfos.remove(i);
					if(mDelFrameIds != null && !mDelFrameIds.contains("|" + temp.id + "|"))
					{
						mDelFrameIds = mDelFrameIds + "|" + temp.id + "|";
					}
					break;
				}
			}
			return mFrameInfos.size();
		}
	}
}
