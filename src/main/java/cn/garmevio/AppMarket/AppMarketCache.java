/*
 * Static store, shared across the process, for the app market: one item list and one image queue
 * for each of three categories, plus an icon cache looked up by URL. Each getter creates its list
 * or queue on first use, so callers get a usable object even after clearAlldata. curApps chooses
 * which list and queue getCurItemList and getCurQueue return. clearAlldata empties and drops
 * everything, and the next getter call starts fresh and empty.
 */
package cn.garmevio.AppMarket;

import android.graphics.Bitmap;

import cn.garmevio.PickImages.AsyncImageQueue;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.util.ArrayList;

public class AppMarketCache {
	public static ArrayList<ImgAndPath> mAppIconsCache = null;//应用图标缓存
	public static ArrayList<AppItemInfo> mPocoItemsList = null;//自家应用的列表
	public static ArrayList<AppItemInfo> mRecommendItemsList = null;//应用推荐的列表
	public static ArrayList<AppItemInfo> mBoutiqueItemsList = null;//精品推荐的列表
	/**
	 * The boutique category is shown until setCurApps changes it.
	 */
	public static int curApps = AppMarketCache.BOUTIQUEAPPS;
	public static AsyncImageQueue mPocoQueue = null;
	public static AsyncImageQueue mRecommendQueue = null;
	public static AsyncImageQueue mBoutiqueQueue = null;
	public final static int BOUTIQUEAPPS = 1;
	public final static int RECOMMENDAPPS = 2;
	public final static int POCOAPPS  = 3;

	//清空所有缓存数据
	public static void clearAlldata(){
		mPocoQueue = null;
		mRecommendQueue = null;
		mBoutiqueQueue = null;
		if(mAppIconsCache != null){
			mAppIconsCache.clear();
			mAppIconsCache = null;		
		}
		if(mPocoItemsList != null){
			mPocoItemsList.clear();
			mPocoItemsList = null;
		}
		if(mRecommendItemsList != null){
			mRecommendItemsList.clear();
			mRecommendItemsList = null;
		}
		if(mBoutiqueItemsList != null){
			mBoutiqueItemsList.clear();
			mBoutiqueItemsList = null;
		}
	}
	
	//根据获取到的Category类型 来存储数据
	public static void addItemById(AppItemInfo curItem){
		// The category string is parsed as an integer; text that is not a number throws
		// NumberFormatException, and numbers other than 1, 2 and 3 are dropped without an error.
		int appId = Integer.parseInt(curItem.getAppCategory());
		switch(appId){
		case BOUTIQUEAPPS:
			getBoutiqueItemListInstance().add(curItem);
			break;
		case RECOMMENDAPPS:
			getRecommendItemListInstance().add(curItem);
			break;
		case POCOAPPS:
			getPocoItemListInstance().add(curItem);
			break;
		}
	}
	
	//设置当前显示的类型
	public static void setCurApps(int curBtn) {
		curApps = curBtn;
	}
	
	//获取当前显示的类型
	public static int getCurApps(){
		return curApps;
	}
	
	//通过应用图标Url 从缓存中返回已存在的图标
	public static Bitmap getCurAppIcon(String curItemAppUrl) {
		Bitmap bm = null;
		for(int mi = 0 ;mi < getAppIconsCacheInstance().size() ; mi ++ ){
			if(mAppIconsCache.get(mi).getUrl().equalsIgnoreCase(curItemAppUrl)){
				bm = mAppIconsCache.get(mi).getImg();
			}
		}
		return bm;
	}
	
	//应用图标缓存
	public static ArrayList<ImgAndPath> getAppIconsCacheInstance(){
		if(mAppIconsCache == null){
			mAppIconsCache = new ArrayList<ImgAndPath>();
		}
		return mAppIconsCache;
	}
	
	//Item列表
	public static ArrayList<AppItemInfo> getCurItemList() {
		ArrayList<AppItemInfo> curItemList;
		switch(curApps){
		case BOUTIQUEAPPS:
			curItemList = getBoutiqueItemListInstance();
			break;
		case RECOMMENDAPPS:
			curItemList = getRecommendItemListInstance();
			break;
		case POCOAPPS:
			curItemList = getPocoItemListInstance();
			break;
		// An unknown category falls back to the recommend list here, while getCurQueue falls back
		// to the Poco queue.
		default:
			curItemList = getRecommendItemListInstance();
		}
		return curItemList;
	}
	
	//精品推荐
	public static ArrayList<AppItemInfo> getBoutiqueItemListInstance(){
		if(mBoutiqueItemsList == null){
			mBoutiqueItemsList = new ArrayList<AppItemInfo>();
		}
		return mBoutiqueItemsList;
	}
	
	//应用推荐
	public static ArrayList<AppItemInfo> getRecommendItemListInstance(){
		if(mRecommendItemsList == null){
			mRecommendItemsList = new ArrayList<AppItemInfo>();
		}
		return mRecommendItemsList;
	}
	//自家应用
	public static ArrayList<AppItemInfo> getPocoItemListInstance(){
		if(mPocoItemsList == null){
			mPocoItemsList = new ArrayList<AppItemInfo>();
		}
		return mPocoItemsList;
	}
	
	//获取当前页面Apps对应的队列
	public static AsyncImageQueue getCurQueue(){
		AsyncImageQueue queue;
		switch(curApps){
		case BOUTIQUEAPPS:
			queue = getBoutiqueQueueInstance();
			break;
		case RECOMMENDAPPS:
			queue = getRecommendQueueInstance();
			break;
		case POCOAPPS:
			queue = getPocoQueueInstance();
			break;
		// An unknown category here gives the Poco queue, unlike getCurItemList's fallback to the
		// recommend list.
		default:
			queue = getPocoQueueInstance();
		}
		return queue;
	}

	/**
	 * Each queue is created on first request and kept until clearAlldata sets it to null.
	 */
	private static AsyncImageQueue getRecommendQueueInstance() {
		if(mRecommendQueue != null){
			return mRecommendQueue;
		}
		mRecommendQueue = new AsyncImageQueue();
		return mRecommendQueue;
	}

	private static AsyncImageQueue getBoutiqueQueueInstance() {
		if(mBoutiqueQueue != null){
			return mBoutiqueQueue;
		}
		mBoutiqueQueue = new AsyncImageQueue();
		return mBoutiqueQueue;
	}

	private static AsyncImageQueue getPocoQueueInstance() {
		if(mPocoQueue != null){
			return mPocoQueue;
		}
		mPocoQueue = new AsyncImageQueue();
		return mPocoQueue;
	}

}
