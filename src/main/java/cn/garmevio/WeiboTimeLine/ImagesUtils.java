/*
 * Runs a static, class-wide queue that saves bitmaps as PNG files on a background thread.
 * startSaveThread creates a fresh list and starts a loop that takes the oldest ImgAndPath through
 * getItem and writes it with saveBmOfUserIcon, sleeping 500 ms whenever the queue is empty.
 * shutSaveThread clears isRun, so the loop stops after its current save or sleep. addItem and
 * getItem synchronize on the class, but AllTaskBm stays null until startSaveThread runs, so
 * addItem must come after it. A second start replaces the list, dropping queued items, and begins
 * another polling thread.
 */
package cn.garmevio.WeiboTimeLine;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagesUtils
{

	/**
	 * First-in first-out: addItem appends and getItem takes index 0.
	 */
	public static ArrayList<ImgAndPath> AllTaskBm;						  // 当前线程中所有任务位图
	public static final String TAG = "@___WeiBoAtList.ImagesUtils";

	/** 
	 * 是否运行 
	 */
	public static boolean isRun = false;
	/**
	 * Written by the worker thread with the item it is currently saving.
	 */
	public static ImgAndPath theTaskItem = null;
	
	/** 各种路径*/
	public static String sinaFolderPath;
	public static String qqFolderPath;
	public static String renrenFolderPath;
	public static String pocoFolderPath;

	/**
	 * 简单获得保存状态
	 */
	public static boolean isRun()
	{
		return isRun;
	}

	/**
	 * 设置保存状态
	 */
	public static void setRun(boolean isRunG)
	{
		isRun = isRunG;
	}

	/**
	 * 读取队列头一个项目(同步方法)
	 */
	synchronized public static ImgAndPath getItem()
	{
		ImgAndPath tmp;
		// An empty queue returns null, which the worker takes as its cue to sleep.
		if (AllTaskBm.size() > 0)
		{
			tmp = AllTaskBm.get(0);
			AllTaskBm.remove(0);
		}
		else
		{
			return null;
		}
		return tmp;
	}

	/**
	 * 添加一个项目(同步方法)
	 */
	synchronized public static void addItem(ImgAndPath curItem)
	{
		AllTaskBm.add(curItem);
	}

	/**
	 * 关闭线程
	 */
	public static void shutSaveThread()
	{
		isRun = false;
	}

	/**
	 * 开启线程
	 */
	public static void startSaveThread()
	{
		/** 任务流初始化 */
		AllTaskBm = new ArrayList<ImgAndPath>();
		
		isRun = true;
		/* 开辟一条新线程 */
		new Thread(new Runnable()
		{
			public void run()
			{
				while (isRun)
				{
					theTaskItem = ImagesUtils.getItem();

					if (theTaskItem != null)
					{
						doTask(theTaskItem);
					}
					else
					{
						try
						{
							// 500 ms is the polling interval while the queue is empty.
							Thread.sleep(500);
						}
						catch (Exception e)
						{
						}
					}
				}

			}

			private void doTask(ImgAndPath taskItem)
			{
				ImagesUtils.saveBmOfUserIcon(taskItem.getImg(),taskItem.getUrl());
			}
		}).start();
	}
	/**
	 * 返回当前folder路径
	 */
	public static String getCurFolderPath()
	{
		String fPath = "";
		int sinaType = CacheAtUsers.getCurWeibo();
		// Each value from 1 to 7 picks its own subfolder of a fixed app data directory on external
		// storage; any other value falls back to a temporary subfolder.
		switch(sinaType)
		{
			case 2:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/SinaUsersIcon";
				break;
			case 3:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/QQUsersIcon";
				break;
			case 4:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/RenRenUsersIcon";
				break;
			case 5:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/TwitterUsersIcon";
				break;
			case 6:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/FacebookUsersIcon";
				break;
			case 7:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/DoubanUsersIcon";
				break;
			case 1:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/PocoUsersIcon";
				break;
			default:
				fPath = Environment.getExternalStorageDirectory().toString()+"/PocoCamera/appdata/tempUsersIcon";
				break;
		}
		
		File folder = new File(fPath);
		// Creates the folder on first use, so callers get an existing path when creation succeeds.
		if(!folder.exists()){folder.mkdirs();}
		
		return fPath;
	}
	
	/**
	 * 保存图片到指定路径
	 */
	public static void saveBmOfUserIcon(Bitmap bmOfIcon, String pathOfWeiboUser)
	{
		String fPath = getCurFolderPath();
		/* 将Bitmap转化为字节数组保存到文件中 */
		ByteArrayOutputStream tmpOS = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bmOfIcon.compress(Bitmap.CompressFormat.PNG, 100, tmpOS);
		byte[] buff = tmpOS.toByteArray();
		try
		{
			tmpOS.close();
		}
		catch (IOException e)
		{
		}
		/* 有图片数据时写入文件 */
		if (buff != null)
		{
			// The second argument becomes the file name, e.g. "abc" is saved as
			// "<folder>/abc.img", replacing any earlier file with that name.
			fPath = fPath +"/" + pathOfWeiboUser +".img";
			// A failure to open or write is caught and dropped, so the caller gets no result or
			// error either way.
			try
			{
				/* 打开文件 */
				FileOutputStream out;
				File tempFile = new File(fPath);
				out = new FileOutputStream(tempFile);
				DataOutputStream dos2 = new DataOutputStream(out);
				dos2.write(buff);      // 写入图片数据
				/* 将数据写入到存储器 */
				dos2.flush();
				/* 将数据输出流关闭 */
				dos2.close();
			}
			catch (FileNotFoundException e)
			{
			}
			catch (IOException e)
			{
			}
		}
	}
}
