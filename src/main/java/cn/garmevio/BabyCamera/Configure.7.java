package cn.garmevio.BabyCamera;
import android.os.Build;

import cn.garmevio.PagePrinter.FrameItem;
import java.util.ArrayList;

public class Configure
{
	/**
	 * Appends the flag with a trailing ":" so that flags are stored as a colon-terminated list.
	 * The indexOf check skips flags already present, so repeat calls add nothing.
	 */
	public static void clearHelpFlag(String flag)
	{
		if(mConfigInfo.strHelpFlags.indexOf(flag + ":") == -1)
		{
			mConfigInfo.strHelpFlags += flag + ":";
		}
	}

	/**
	 * 已上传推送token
	 *
	 */
	public static boolean hasPostPushToken() {
		return mConfigInfo.boolHasPostPushToken;
	}

	/**
	 * 设置已上传推送token
	 *
	 */
	public static void donePostPushToken() {
		mConfigInfo.boolHasPostPushToken = true;
	}


	/**
	 * 是否接受服务器的回传数据
	 */
	public static boolean getAcceptOffMsg()
	{
		return mConfigInfo.boolAcceptOffMsg;
	}

	public static final void setDontUpdateVer(String ver)
	{
		mConfigInfo.strDontUpdateVer = ver;
	}

	public static String getDontUpdateVer()
	{
		return mConfigInfo.strDontUpdateVer;
	}

	public static String get_machine_mode() {

		PLog.out(Build.MODEL);
		return Build.MODEL;
	}
	
	protected static ConfigInfo mConfigInfo = new ConfigInfo();
	
	protected static ArrayList<FrameItem> mAlbumFrameList = new ArrayList<FrameItem>();

	
	public static void clearRenRenConfigure()
	{
		// Credentials are reset to empty strings, not null.
		setRenRenAccessToken("");
		setRenRenExpiresIn("");	
		setRenRenRefreshToken("");
		setRenRenSaveTime("");
		setRenRenNickName("");
	}
	
	
	public static void clearQzoneConfigure()
	{
		setQzoneAccessToken("");
		setQzoneExpiresIn("");
		setQzoneOpenId("");	
		setQzoneSaveTime("");
		setQzoneNickName("");
	}
	

	public static void clearFacebookConfigure() {
		setFaceBookAccessToken("");
		setFaceBookExpiresIn("");
		setFaceBookUserId("");
		setFaceBookSaveTime("");
		setFaceBookNickName("");
	}
	
	public static void clearTumblrConfigure() {
		setTumblrHostHome("");
		setTumblrToken("");
		setTumblrTokenSecret("");
		setTumblrUserName("");
	}
	
	public static void clearTwitterConfigure() {
		setTwitterId("");
		setTwitterToken("");
		setTwitterTokenSecret("");
		setTwitterUserName("");
	}
	
	public static void clearDoubanConfigure(){
		setDoubanId("");
		setDoubanToken("");
		setDoubanTokenSecret("");
		setDoubanUserName("");
	}
	
	public static void clearSinaConfigure() {
		setSinaExpiresIn("");	        
		setSinaId("");
		setSinaRefreshToken("");
		setSinaToken("");
		setSinaTokenSecret("");
		setSinaUserName("");        
		setSinaWeiboUserNick("");
		setSinaSaveTime("");
	}
	
	public static void clearQQConfigure() {
		setQQToken("");
        setQQTokenSecret("");	        
        setQQUserName("");
        setQQWeiboUserNick("");
        setQQExpiresIn("");	        
        setQQOpenId("");
        setQQSaveTime("");	        
	}

	public static void clearPocoConfigure() {
		setPocoLoginPsw("");	        
	    setPocoLoginUid("");	        
	    setPocoUserName("");
	    setPocoUserNick("");	  
	}

	public static void clearYaolanConfigure() {
		setYaolanName("");
		setYaolanToken("");
		setYaolanUid("");
	}

	public static void clearJinshanConfigure() {
		setJinshankey("");
		setJinshanSecret("");
		setJinshanUid("");
		setJinshanAtuhtype("");
		setJinshanUserName("");
	}
	
	public static FrameItem getPrintAlbumFrame(int id)
	{
		// Locks on the shared list so the scan never sees it change part-way. Returns the first
		// item whose m_type equals id, or null when none matches.
		synchronized (mAlbumFrameList) 
		{
			FrameItem item = null;
			int len = mAlbumFrameList.size();
			for(int i = 0; i < len; i++)
			{
				item = mAlbumFrameList.get(i);
				
				if(item.m_type == id)
				{
					return item;
				}
			}
			
			return null;
		}
	}
	
	/**
	 * A null ids returns every non-null frame. Otherwise only frames whose classify appears in ids
	 * are kept. The result is always a new list, never null, and may be empty.
	 */
	public static ArrayList<FrameItem> getPrintAlbumFrames(int[] ids)
	{
		synchronized (mAlbumFrameList) 
		{
			ArrayList<FrameItem> list = new ArrayList<FrameItem>();
			FrameItem info = null;
			
			int len = mAlbumFrameList.size();
			for(int i = 0; i < len; i++)
			{
				info = mAlbumFrameList.get(i);
				if(ids != null)
				{
					if(info != null && Utils.arraySearch(ids, info.classify) >= 0)
					{
						list.add(info);
					}
				}
				else
				{
					if(info != null)
					{
						list.add(info);
					}
				}
			}
			
			return list;
		}
	}

	/**
	 * 获取飞雪相框列表
	 */
	public static FrameInfo[] getFeixueFrames() {
		// Every call builds new FrameInfo objects and registers them again through addFrame.
		final ArrayList<FrameInfo> array = new ArrayList<>();
		int resid = 0;
		FrameInfo frameInfo = null;
		//飞雪001
		frameInfo = new FrameInfo();
		frameInfo.name = "费雪";
		frameInfo.id = Utils.cs2i("8d");
		frameInfo.restype = 0;
		frameInfo.classify = 0;
		frameInfo.thumb = R.drawable.photofactory_sp_frame_102thumb;
		frameInfo.bkcolor = 0xffffffff;
		resid = R.drawable.frame_feixue_3_4;
		frameInfo.res.f3_4 = resid;
		array.add(frameInfo);
		Configure.addFrame(frameInfo);
		// Copies the list into an array of the same length, so callers get a fixed-size result.
		final int len = array.size();
		final FrameInfo[] bgs = new FrameInfo[len];
		for(int i = 0; i < len; i++)
		{
			bgs[i] = array.get(i);
		}
		return bgs;
	}
}
