/*
 * Saves bitmaps as PNG data into a thumbnail folder on external storage through a background
 * worker queue. startSaveThread must run first: it creates the queue and a thread that takes items
 * oldest first and writes each one, sleeping 500 ms whenever the queue is empty. addItem and
 * getItem are synchronized on the class, so producers and the worker share the list.
 * shutSaveThread only clears the flag, after which the worker empties and drops the queue.
 */
package cn.garmevio.AppMarket;

import android.graphics.Bitmap;

import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageSaveUtils {
	public static final String	TAG	= "@___WeiBoAtList.ImagesUtils";

	public static String						sinaFolderPath;
	public static String						qqFolderPath;
	public static String						pocoFolderPath;
	public static ArrayList<ImgAndPath>			AllTaskBm;				//待保存的图片队列
	
	static final String Recommend_folder_path = "/BabyCamera/appdata/recommend";
	static final String APPS_THUMB_FOLDER_PATH = "/BabyCamera/appdata/recommend/thumbs";
	
	public static boolean isRun = false;
	
	public static boolean isRun() {
		return isRun;
	}

	public static void setRun(boolean isRun) {
		ImageSaveUtils.isRun = isRun;
	}

	/**
	 * Removes and returns the oldest item, or null when the queue is empty.
	 */
	synchronized static public ImgAndPath getItem() {
		if (AllTaskBm.size() > 0) {
			ImgAndPath retObj = null;
			retObj = AllTaskBm.get(0);
			AllTaskBm.remove(0);
			return retObj;
		} else {
			return null;
		}
	}
	
	/**
	 * Needs startSaveThread first; before it and after shutdown the queue is null.
	 */
	synchronized static public void addItem(ImgAndPath curItem) {
		AllTaskBm.add(curItem);
	}

	public static ImgAndPath theTaskItem = null;
	static public void shutSaveThread() {
		isRun = false;
	}
	
	static public void startSaveThread() {
		AllTaskBm = new ArrayList<ImgAndPath>();
		isRun = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					theTaskItem = getItem();
					if (theTaskItem != null)
					{
						doTask(theTaskItem);
					}
					else
					{
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
					}
				}
				if (isRun==false) //结束线程
				{
					if(AllTaskBm!=null)
					{
						AllTaskBm.clear();
					}
					// With the queue nulled, addItem fails until startSaveThread creates a new
					// one.
					AllTaskBm = null;
					theTaskItem = null;
				}
			}
			
			private void doTask(ImgAndPath theTaskItem) {
				saveBmOfUserIcon(theTaskItem.getImg(), theTaskItem.getUrl());
			}
		}).start();

	}
	
	public static String getCurFolderPath()
	{
		// Creates the folder on demand so the write in saveBmOfUserIcon has a parent directory.
		String 	pathStr = Utils.getSdcardPath() + APPS_THUMB_FOLDER_PATH;
		File file = new File(pathStr);
		if(!file.exists()){
			file.mkdirs();
		}
		return pathStr;
	}
	
	/**
	 * Encodes the bitmap as PNG, which is lossless so the quality of 100 has no effect, and writes
	 * it to thumbs/<fileId>.img; write errors are silently dropped.
	 */
	public static void saveBmOfUserIcon(Bitmap bitmap, String fileId) {	
		String filePath = getCurFolderPath();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[]	b = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e1) {
		}
		if (b != null){
			filePath=filePath+""+"/"+fileId+".img";
			FileOutputStream fileOs = null;
			DataOutputStream osw = null;
			try {
				fileOs = new FileOutputStream(new File(filePath));
				osw = new DataOutputStream(fileOs);
				osw.write(b);
				osw.flush();
				osw.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}
	
}
