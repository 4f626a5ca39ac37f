/*
 * Holds shared static state for the business layer: logo, hash, form values, the current activity,
 * last-update timestamps and boot-screen ads. Much of this state is persisted to act.xml under
 * external storage. setActTopInfo and updateOtherInfo copy update timestamps from a top-level info
 * object. The needShow*Update methods compare those timestamps with the dismissed ones that
 * dontShow*Update records and saves. saveConfig writes the XML by string concatenation and
 * readConfig parses it back with a pull parser, so tag names must stay identical in both.
 * getBootScreen picks one boot screen by weighted random choice and caches it, and getFrames
 * filters Configure's frames by the current activity's cartoon setting.
 */
package cn.garmevio.Business;

import android.os.Environment;
import android.util.Xml;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ActConfigure 
{
	private static ActLogoInfo sLogo = null;
	private static PocoPrintInfo sPocoPrintInfo = null;
	
	private static String sPostStr = null;
	private static String sHash = null;
	/**
	 * Appended to the post string by getPostStr; kept only in memory.
	 */
	private static int frame_id;
	private static ActInfo sCurrentActInfo = null;
	private static ActTopInfo sActTopInfo = null;
	
	/**
	 * Last-update timestamp strings copied from ActTopInfo; the needShow*Update checks parse them
	 * with new Date(String).
	 */
	private static String sPocoPrint = null;
	private static String sRecommend = null;
	private static String sBook = null;
	private static String sMaterialMgr = null;
	
	private static String sAliveTjUrl = null;
	
	/**
	 * Timestamps the user dismissed, compared with the matching update timestamps above and saved
	 * under other_config so dismissals survive a restart.
	 */
	private static String sClearedPrint = null;
	private static String sClearedRecommend = null;
	private static String sClearedBook = null;
	private static String sClearedMaterialMgr = null;
	
	/**
	 * Form values keyed by name; saved under form_info, and readConfig clears the map before
	 * refilling it.
	 */
	private static HashMap<String, String> sFormInfos = new HashMap<String, String>();
	
	/**
	 * Candidate boot-screen ads; setBootScreens, getBootScreen and saveConfig's loop lock on this
	 * list while copying or iterating it.
	 */
	private static ArrayList<BootScreenInfo> sBootScreens = new ArrayList<BootScreenInfo>();
	
	/**
	 * Set by the first getBootScreen call that finds a match; later calls return it without
	 * drawing again, even after setBootScreens replaces the list.
	 */
	private static BootScreenInfo sBootScreenInfo = null;
	
	public static void setFormInfo(String key, String value)
	{
		// Null keys or values are ignored, so the map never holds a null.
		if(key != null && value != null)
			sFormInfos.put(key, value);
	}
	
	public static String getFormInfo(String key)
	{
		if(key != null)
			return sFormInfos.get(key);
		return null;
	}
	
	public static void setLogo(ActLogoInfo logo)
	{
		sLogo = logo;	
		PLog.out("setLogo:" + sLogo);
	}
	
	public static ActLogoInfo getLogo()
	{
		return sLogo;
	}
	
	public static void setHashCode(String hash)
	{
		sHash = hash;
	}
	
	public static String getHashCode()
	{
		return sHash;
	}
	
	public static void setFrameID(int id)
	{
		frame_id = id;
	}
	
	public static void setPostStr(String postStr)
	{
		sPostStr = postStr;
		PLog.out("setPostStr:" + sPostStr);
	}
	
	public static String getPostStr()
	{
		String postStr = sPostStr;
		// If the text from Utils.i2cs is shorter than two characters, a leading 0 is added; the
		// stored sPostStr itself is not changed.
		String id = Utils.i2cs(frame_id);
		if(id.length() < 2)
			id = "0" + id;
		postStr += "|frame_id:" + id;
		PLog.out("getPostStr:" + postStr);
		return postStr;
	}
	
	public static void setActInfo(ActInfo actInfo)
	{
		sCurrentActInfo = actInfo;
	}
	
	public static ActInfo getActInfo()
	{
		return sCurrentActInfo;
	}
	
	public static ActTopInfo getActTopInfo()
	{
		return sActTopInfo;
	}
	
	public static void setActTopInfo(ActTopInfo actInfo)
	{
		// A null argument clears sActTopInfo but keeps the timestamps and tj url copied earlier.
		if(actInfo != null)
		{
			sPocoPrint = actInfo.printLastUpdate;
			sRecommend = actInfo.recommadLastUpdate;
			sBook = actInfo.bookLastUpdate;
			sMaterialMgr = actInfo.materialMgrUpdate;
			sAliveTjUrl = actInfo.aliveTjUrl;
		}
		
		sActTopInfo = actInfo;
	}
	
	public static void setBootScreens(ArrayList<BootScreenInfo> infos)
	{
		// The entries are copied into sBootScreens rather than the list being kept, and then saved
		// at once; null leaves both the list and the file untouched.
		if(infos != null)
		{
			synchronized (sBootScreens) 
			{
				sBootScreens.clear();
				sBootScreens.addAll(infos);
			}
			
			saveConfig();
		}
	}
	
	public static BootScreenInfo getBootScreen()
	{
		BootScreenInfo ret = null;
		// Once a screen has been chosen it is reused, so the random draw happens at most once per
		// successful pick.
		if(sBootScreenInfo == null)
		{
			int range = 0;
			ArrayList<BootScreenInfo> list = new ArrayList<BootScreenInfo>();
			synchronized (sBootScreens) 
			{
				int size = sBootScreens.size();
				if(size > 0)
				{
					long now = (new Date()).getTime();
					for(int i = 0; i < size; i++)
					{
						BootScreenInfo info = sBootScreens.get(i);
						// Only entries whose pic is a non-empty string that does not start with
						// http are candidates.
						if(info.pic != null && ((String)info.pic).length() > 0 && !(((String)info.pic).startsWith("http")))
						{
							// The time window is exclusive at both ends, compared in epoch
							// milliseconds.
							if(now > info.beginTime && now < info.endTime)
							{
								// Each candidate gets the slice [rangeStart, rangeEnd] of a
								// running total of probabilities; for example, weights 30 and 70
								// give slices 0–30 and 30–100.
								info.rangeStart = range;
								range += info.probability;
								info.rangeEnd = range;
								list.add(info);
							}
						}
					}
				}
			}
			
			// The truncated random number modulo the total gives 0 to range-1; when nothing
			// qualified, range stays 0 and the list is empty, so null is returned and nothing is
			// cached.
			if(range > 0)
				range = ((int)(Math.random()*100000))%range;
			// The first match wins, so a draw on a shared boundary, such as 30 in the example
			// above, picks the earlier entry.
			for(int i = 0, size = list.size(); i < size; i++)
			{
				BootScreenInfo info = list.get(i);
				if(range >= info.rangeStart && range <= info.rangeEnd)
				{
					ret = info;
					sBootScreenInfo = ret;
					break;
				}
			}
		}
		else
		{
			ret = sBootScreenInfo;
		}
		return ret;
	}
	
	public static void setPocoPrintInfo(PocoPrintInfo info)
	{
		sPocoPrintInfo = info;
	}
	
	public static PocoPrintInfo getPocoPrintInfo()
	{
		return sPocoPrintInfo;
	}
	
	public static void updateOtherInfo(ActTopInfo actInfo)
	{
		// Copies the same fields as setActTopInfo without replacing sActTopInfo, so
		// needGetTopicAfterShare keeps using the previous top info.
		if(actInfo != null)
		{
			sPocoPrint = actInfo.printLastUpdate;
			sRecommend = actInfo.recommadLastUpdate;
			sBook = actInfo.bookLastUpdate;
			sMaterialMgr = actInfo.materialMgrUpdate;
			sAliveTjUrl = actInfo.aliveTjUrl;
		}
	}
	
	public static boolean needShowBookUpdate()
	{
		// Shows when an update time exists and nothing has been dismissed yet, and hides when
		// either value is otherwise missing. With both present, it shows only if the update is
		// strictly newer than the dismissed time. An unparsable string makes new Date(String)
		// throw IllegalArgumentException here.
		boolean ret = true;
		if(sBook == null || sClearedBook == null)
		{
			if(!(sClearedBook == null && sBook != null))
			{
				ret = false;
			}
		}
		else
		{
			Date dBook = new Date(sBook);
			Date dDont = new Date(sClearedBook);
			if(dDont.getTime() >= dBook.getTime())
				ret = false;
		}
		return ret;
	}
	
	public static void dontShowBookUpdate()
	{
		// Compares references, so act.xml is rewritten only when sClearedBook is not already the
		// same String object as sBook.
		if(sClearedBook != sBook)
		{
			sClearedBook = sBook;
			saveConfig();
		}
	}
	
	public static boolean needShowMaterialMgrUpdate()
	{
		// Same decision rules as needShowBookUpdate, applied to the material-manager timestamps.
		boolean ret = true;
		if(sClearedMaterialMgr == null || sMaterialMgr == null)
		{
			if(!(sClearedMaterialMgr == null && sMaterialMgr != null))
			{
				ret = false;
			}
		}
		else
		{
			Date dMaterialMgr = new Date(sMaterialMgr);
			Date dDont = new Date(sClearedMaterialMgr);
			if(dDont.getTime() >= dMaterialMgr.getTime())
				ret = false;
		}
		return ret;
	}
	
	public static void dontShowMaterialMgrUpdate()
	{
		if(sClearedMaterialMgr != sMaterialMgr)
		{
			sClearedMaterialMgr = sMaterialMgr;
			saveConfig();
		}
	}
	
	public static boolean needShowPrintUpdate()
	{
		boolean ret = true;
		if(sPocoPrint == null || sClearedPrint == null)
		{
			if(!(sClearedPrint == null && sPocoPrint != null))
			{
				ret = false;
			}
		}
		else
		{
			// If a parse throws, the exception is printed and that side keeps the time taken when
			// it was created, so the outcome then depends on the current clock.
			Date dPrint = new Date();
			Date dDont = new Date();
			try 
			{
				dPrint = new Date(sPocoPrint);
				dDont = new Date(sClearedPrint);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(dDont.getTime() >= dPrint.getTime())
				ret = false;
		}
		return ret;
	}
	
	public static void dontShowPrintUpdate()
	{
		if(sClearedPrint != sPocoPrint)
		{
			sClearedPrint = sPocoPrint;
			saveConfig();
		}
	}
	
	public static boolean needShowRecommendUpdate()
	{
		// Same decision rules as needShowBookUpdate, applied to the recommend timestamps.
		boolean ret = true;
		if(sRecommend == null || sClearedRecommend == null)
		{
			if(!(sClearedRecommend == null && sRecommend != null))
			{
				ret = false;
			}
		}
		else
		{
			Date dRecommend = new Date(sRecommend);
			Date dDont = new Date(sClearedRecommend);
			if(dDont.getTime() >= dRecommend.getTime())
				ret = false;
		}
		return ret;
	}
	
	public static boolean needGetTopicAfterShare()
	{
		// True only when top info exists and its shareTopicTimestamp is present and is not the
		// string "0".
		return ((sActTopInfo != null) && (sActTopInfo.shareTopicTimestamp != null) && !(sActTopInfo.shareTopicTimestamp.equals("0")));
	}
	
	public static void dontShowRecommendUpdate()
	{
		if(sClearedRecommend != sRecommend)
		{
			sClearedRecommend = sRecommend;
			saveConfig();
		}
	}
	
	public static String getAliveTjUrl()
	{
		return sAliveTjUrl;
	}
	
	public static FrameInfo[] getFrames(int[] typeFilter)
	{
		ArrayList<FrameInfo> list = new ArrayList<FrameInfo>();
		// With no current activity, an empty array is returned whatever the filter.
		if(sCurrentActInfo != null)
		{
			// A null filter bypasses the activity's cartoon setting and defers entirely to
			// Configure.
			if(typeFilter == null)
				return Configure.getFrames(typeFilter);
			
			PLog.out(sCurrentActInfo.cartoon.type);
			//没有特殊配置
			if(sCurrentActInfo.cartoon.type.equals("all"))
				return Configure.getFrames(typeFilter);
			//不显示卡通框
			if(sCurrentActInfo.cartoon.type.equals("none"))
				return new FrameInfo[0];
			
			//获取指定卡通框
			FrameInfo info;
			// For "order" and any type other than all or none, listed ids are looked up in their
			// listed order and kept only when their classify value appears in typeFilter.
			for(int i = 0, size = sCurrentActInfo.cartoon.ids.size(); i < size; i++)
			{
				int pos = sCurrentActInfo.cartoon.ids.get(i);
				info = Configure.getFrame(pos);
				if(info != null)
				{
					if(Utils.arraySearch(typeFilter, info.classify) >= 0)
						list.add(info);
				}
			}
			//获取剩余卡通框
			if(sCurrentActInfo.cartoon.type.equals("order"))
			{
				FrameInfo[] infos = Configure.getFrames(typeFilter);
				if(infos != null)
				{
					for(int i = 0; i < infos.length; i++)
					{
						if(!list.contains(infos[i]))
							list.add(infos[i]);
					}
				}
			}
		}
		return list.toArray(new FrameInfo[list.size()]);
	}
	
	public static boolean saveConfig()
	{
		PLog.out("Act saveConfig");
		// Builds the whole XML in memory and then overwrites act.xml. Returns false when storage
		// is unavailable, the directory can't be created, or writing throws.
		boolean ret = false;
		File sdcard = Environment.getExternalStorageDirectory();
		
		if(sdcard != null)
		{
			String strDir = sdcard.getAbsolutePath() + "/BabyCamera/appdata/business"; 
			File fDir = new File(strDir);
			if(fDir.exists() || fDir.mkdirs())
			{
				String strFile = strDir + "/act.xml";
				
				StringBuffer strXml = new StringBuffer();
				strXml.append("<config>\n");
				//写logo
				if(sLogo != null)
				{
					// Only form values, ad_common and the ad URLs are wrapped in CDATA; other
					// values are written as-is, so they must not contain XML markup characters.
					strXml.append("\t<logo>" + sLogo.logo + "</logo>\n");
					if(sLogo.channel != null && sLogo.channel.length() > 0)
					{
						strXml.append("\t<logo_channel>" + sLogo.channel + "</logo_channel>\n");
					}
				}
				if(sHash != null)
				{
					strXml.append("\t<hash>" + sHash + "</hash>\n");
				}
				strXml.append("\t<form_info>\n");
				Iterator<Map.Entry<String, String>> it = sFormInfos.entrySet().iterator();
				while(it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					strXml.append("<info name=\"" + entry.getKey() + "\"><![CDATA[" + entry.getValue() + "]]></info>\n");
				}
				strXml.append("\t</form_info>\n");

				if(sPocoPrintInfo != null)
				{
					strXml.append("\t<pocoprint>\n");
					if(sPocoPrintInfo.imgLomo1 != null)
					{
						strXml.append("\t\t<lomoimg1>" + sPocoPrintInfo.imgLomo1 + "</lomoimg1>\n");
					}
					if(sPocoPrintInfo.imgLomo2 != null)
					{
						strXml.append("\t\t<lomoimg2>" + sPocoPrintInfo.imgLomo2 + "</lomoimg2>\n");
					}
					strXml.append("\t</pocoprint>\n");
				}
				
				// sPocoPrint, frame_id, the post string and the current activity are not written
				// to the file and live only in memory.
				strXml.append("\t<other_config>\n");
				if(sClearedPrint != null)
				{
					strXml.append("\t\t<cleared_print>" + sClearedPrint + "</cleared_print>\n");
				}
				if(sClearedRecommend != null)
				{
					strXml.append("\t\t<cleared_recommend>" + sClearedRecommend + "</cleared_recommend>\n");
				}
				if(sClearedBook != null)
				{
					strXml.append("\t\t<cleared_book>" + sClearedBook + "</cleared_book>\n");
				}
				if(sClearedMaterialMgr != null)
				{
					strXml.append("\t\t<cleared_materialmgr>" + sClearedMaterialMgr + "</cleared_materialmgr>\n");
				}
				if(sRecommend != null)
				{
					strXml.append("\t\t<recommend>" + sRecommend + "</recommend>\n");
				}
				if(sAliveTjUrl != null)
				{
					strXml.append("\t\t<ad_common><![CDATA[" + sAliveTjUrl + "]]></ad_common>\n");
				}
				if(sBook != null)
				{
					strXml.append("\t\t<book>" + sBook + "</book>\n");
				}
				if(sMaterialMgr != null)
				{
					strXml.append("\t\t<materialmgr>" + sMaterialMgr + "</materialmgr>\n");
				}
				strXml.append("\t</other_config>\n");
				
				if(sBootScreens.size() > 0)
				{
					strXml.append("\t<boot_screen>\n");
					synchronized (sBootScreens) 
					{
						for(int i = 0; i < sBootScreens.size(); i++)
						{
							BootScreenInfo info = sBootScreens.get(i);
							if(info != null)
							{
								strXml.append("\t\t<ad>\n");
								strXml.append("\t\t\t<pic>" + info.pic + "</pic>\n");
								strXml.append("\t\t\t<tj_url><![CDATA[" + info.tjUrl + "]]></tj_url>\n");
								strXml.append("\t\t\t<click_url><![CDATA[" + info.clickUrl + "]]></click_url>\n");
								// Numbers are written in decimal so readConfig can parse them back
								// with Integer.parseInt and Long.parseLong.
								strXml.append("\t\t\t<probability>" + info.probability + "</probability>\n");
								strXml.append("\t\t\t<begin_time>" + info.beginTime + "</begin_time>\n");
								strXml.append("\t\t\t<end_time>" + info.endTime + "</end_time>\n");
								strXml.append("\t\t\t<show_time>" + info.showTime + "</show_time>\n");
								strXml.append("\t\t</ad>\n");
							}
						}
					}
					strXml.append("\t</boot_screen>\n");
				}
				
				strXml.append("</config>\n");
				PLog.out(strXml);
				
				// Encoded with the platform default charset, the same charset readConfig's
				// InputStreamReader decodes with.
				byte[] bBuffer = strXml.toString().getBytes();
				try
				{
					FileOutputStream fos = new FileOutputStream(strFile);
					fos.write(bBuffer);
					fos.flush();
					fos.close();
					
					ret = true;
				}catch(Exception e){}
			}
		}
		
		return ret;
	}
	
	public static boolean readConfig()
	{
		// Returns false if the file is missing or any exception occurs; fields parsed before a
		// failure stay applied.
		boolean ret = false;
		File sdcard = Environment.getExternalStorageDirectory();
		
		if(sdcard != null)
		{
			String strFile = sdcard.getAbsolutePath() + "/BabyCamera/appdata/business/act.xml";
			File file = new File(strFile);
			if(file.exists())
			{
				// Only form values are reset; other fields are overwritten only when their tags
				// appear, and ad entries are appended to sBootScreens.
				sFormInfos.clear();
				
				try 
				{
					FileInputStream fis = new FileInputStream(strFile);
					InputStreamReader isReader = new InputStreamReader(fis);
					
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(isReader);

					int event = parser.getEventType();
					// Remembers the most recent section tag; END_TAG does not reset it, so each
					// child tag is interpreted by the last section opened.
					String parent = "";
					BootScreenInfo bootScreenInfo = null;
					while (event != XmlPullParser.END_DOCUMENT) 
					{
						switch (event) 
						{
							case XmlPullParser.START_TAG://开始元素事件
							{
								String name = parser.getName();
								// logo and logo_channel are matched before any section check, so
								// they are read wherever they appear.
								if(name.equals("logo"))
								{
									if(sLogo == null)
									{
										sLogo = new ActLogoInfo();
									}
									sLogo.logo = parser.nextText();
								}
								else if(name.equals("logo_channel"))
								{
									if(sLogo == null)
									{
										sLogo = new ActLogoInfo();
									}
									sLogo.channel = parser.nextText();
								}
								else if(name.equals("form_info"))
								{
									parent = name;
								}
								else if(name.equals("pocoprint"))
								{
									parent = name;
								}
								else if(name.equals("boot_screen"))
								{
									parent = name;
								}
								else if(name.equals("other_config"))
								{
									parent = name;
								}
								else
								{
									if(parent.equals("form_info"))
									{
										if(name.equals("info"))
										{
											String temp = parser.getAttributeValue(null, "name");
											if(temp != null)
												sFormInfos.put(temp, parser.nextText());
										}
									}
									else if(parent.equals("pocoprint"))
									{
										// A PocoPrintInfo is created at the first child of
										// pocoprint, even when that child is neither lomo tag.
										if(sPocoPrintInfo == null)
										{
											sPocoPrintInfo = new PocoPrintInfo();
										}
										if(name.equals("lomoimg1"))
										{
											sPocoPrintInfo.imgLomo1 =  parser.nextText();
										}
										else if(name.equals("lomoimg2"))
										{
											sPocoPrintInfo.imgLomo2 =  parser.nextText();
										}
									}
									else if(parent.equals("other_config"))
									{
										if(name.equals("cleared_print"))
										{
											sClearedPrint = parser.nextText();
										}
										if(name.equals("cleared_recommend"))
										{
											sClearedRecommend = parser.nextText();
										}
										else if(name.equals("cleared_book"))
										{
											sClearedBook = parser.nextText();
										}
										else if(name.equals("cleared_materialmgr"))
										{
											sClearedMaterialMgr = parser.nextText();
										}
										else if(name.equals("book"))
										{
											sBook = parser.nextText();
										}
										else if(name.equals("materialmgr"))
										{
											sMaterialMgr = parser.nextText();
										}
										else if(name.equals("recommend"))
										{
											sRecommend = parser.nextText();
										}
										else if(name.equals("ad_common"))
										{
											sAliveTjUrl = parser.nextText();
										}
									}
									else if(parent.equals("boot_screen"))
									{
										if(name.equals("ad"))
										{
											// Each ad tag starts a new entry that the following
											// tags fill; tags before the first ad are skipped
											// because bootScreenInfo is still null.
											bootScreenInfo = new BootScreenInfo();
											sBootScreens.add(bootScreenInfo);
										}
										else if(name.equals("pic"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.pic = parser.nextText();
										}
										else if(name.equals("tj_url"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.tjUrl = parser.nextText();
										}
										else if(name.equals("click_url"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.clickUrl = parser.nextText();
										}
										else if(name.equals("probability"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.probability = Integer.parseInt(parser.nextText());
										}
										else if(name.equals("begin_time"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.beginTime = Long.parseLong(parser.nextText());
										}
										else if(name.equals("end_time"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.endTime = Long.parseLong(parser.nextText());
										}
										else if(name.equals("show_time"))
										{
											if(bootScreenInfo != null)
												bootScreenInfo.showTime = Integer.parseInt(parser.nextText());
										}
									}
								}
							}
							break;

							case XmlPullParser.END_TAG:			// 结束元素事件
								break;
						}
						// Advances to the next event; nextText calls above have already consumed
						// the text and end tag of the elements they read.
						event = parser.next();
					}
					
					isReader.close();
					fis.close();
					
					ret = true;
					
				} 
				catch (Exception e) 
				{
				}
			}
		}
		
		return ret;
	}
}
