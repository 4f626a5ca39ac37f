package cn.garmevio.BabyCamera;
import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Configure {

	protected static ArrayList<MusicInfo> mMusics = new ArrayList<MusicInfo>();
	protected static int mAvailableMusicCount;
	protected static String mDelMusicIds = "";
	public static void readMusics() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		// A missing directory means there is nothing to load, so mMusics is left as it is.
		String strMusicsXml = sdCard.getAbsolutePath() + "/BabyCamera/appdata/musics";
		File parentFile = new File(strMusicsXml);
		if(!parentFile.exists())
			return;
		strMusicsXml += "/music.xml";
		// These are the ids in mMusics before this call. Entries with these ids are skipped, so
		// reading twice does not duplicate them. Entries added during this parse are not in the
		// snapshot, so a repeated id within the file is added each time it appears.
		int[] usedIds = null;
		int nTemp;
		if(mMusics != null){
			nTemp = mMusics.size();
			usedIds = new int[nTemp];
			for(int i = 0; i < nTemp; i ++){
				usedIds[i] = mMusics.get(i).id;
			}
		}

		try {
			if(parentFile.exists()){
				FileInputStream fis = new FileInputStream(strMusicsXml);
				InputStreamReader isReader = new InputStreamReader(fis);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);
				String curTag = "";
				String tagName = "";
				MusicInfo mi = null;
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						tagName = parser.getName();
						if(tagName.equals("music")){
							curTag = tagName;
							mi = new MusicInfo();
							mi.restype = 1;
							// A missing or non-numeric id throws and ends the whole read.
							// Exceptions from this method reach the caller.
							mi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							// From here on, the path variable holds attribute and text values. The
							// file is already open, so the path is no longer needed.
							strMusicsXml = parser.getAttributeValue(null, "order");
							if(strMusicsXml != null)
								mi.order = Integer.parseInt(strMusicsXml) > 0;
							strMusicsXml = parser.getAttributeValue(null, "index");
							if(strMusicsXml != null)
								mi.index = Integer.parseInt(strMusicsXml);
							if(usedIds != null && mi != null){
								for(int i = 0; i < usedIds.length; i++){
									if(usedIds[i] == mi.id){
										mi = null;
										break;
									}
								}
							}
							if(mi != null){
								if(mi.order){
									// The requested index is clamped to the list as built so far,
									// so it can never be out of range. For example, index 5 with 3
									// entries inserts at 3, and index -2 inserts at 0.
									nTemp = mi.index;
									if(nTemp > mMusics.size())
										nTemp = mMusics.size();
									if(nTemp < 0)
										nTemp = 0;
									mMusics.add(nTemp, mi);
								}
								else
									mMusics.add(mi);
							}
						}
						else if(tagName.equals("avaliable_count")){
							curTag = tagName;
							// curTag changes here, so later name or thumb tags are not credited to
							// the previous music element.
							strMusicsXml = parser.nextText();
							mAvailableMusicCount = Integer.parseInt(strMusicsXml);
						}
						else if(tagName.equals("del_ids")){
							curTag = tagName;
							mDelMusicIds = parser.nextText();
						}
						// Child tags are credited to the last music element only while curTag is
						// still "music", and never to the music tag itself. When that element was
						// skipped as a known id, mi is null and its children are dropped.
						if(curTag.equals("music") && !tagName.equals(curTag) && mi != null){
							if(tagName.equals("name")){
								strMusicsXml = parser.nextText();
								mi.name = strMusicsXml;
							}
							else if(tagName.equals("thumb")){
								strMusicsXml = parser.nextText();
								mi.thumb = strMusicsXml;
							}
							else if(tagName.equals("group")){
								strMusicsXml = parser.nextText();
								// The value is parsed as a long and then narrowed, so anything
								// beyond int range keeps only its low 32 bits. For example,
								// 4294967297 becomes 1.
								mi.group = (int)Long.parseLong(strMusicsXml);
							}
							else if(tagName.equals("src")){
								strMusicsXml = parser.nextText();
								mi.music = strMusicsXml;
							}
						}
						break;
					}
					eventType = parser.next();
				}
				isReader.close();
				fis.close();
			}
		}
		catch(Exception ex){
			throw ex;
		}
	}

	protected static ArrayList<MilestoneInfo> mMilestoneInfos = new ArrayList<MilestoneInfo>();
	public static boolean saveMilestone() {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return false;
		// An empty list returns false and leaves any existing file untouched.
		if(mMilestoneInfos.size() == 0)
			return false;
		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/appdata/milestone";
		File parent = new File(strPath);
		if(!parent.exists()){
			// Failing to create the directory returns false before any file is opened.
			if(parent.mkdirs() == false)
				return false;
		}
		strPath += "/milestone.xml";
		boolean ret = false;
		FileOutputStream fos = null;
		StringBuffer strXml = new StringBuffer();
		strXml.append("<milestones>\n");
		int count = mMilestoneInfos.size();
		for(int i = 0; i < count; i++){
			MilestoneInfo mi = mMilestoneInfos.get(i);
			// Only restype 1 entries are persisted, because those are the ones readMilestone
			// recreates.
			if(mi.restype == 1){
				strXml.append("\t<milestone id=\"" + mi.id + "\" icon=\"" + mi.icon + "\" classify=\"" + mi.classify + "\">");
				strXml.append("<![CDATA[" + mi.name + "]]>");
				strXml.append("</milestone>\n");
			}
		}
		strXml.append("</milestones>\n");
		// getBytes uses the platform default charset, while the readers decode with
		// InputStreamReader's default. Both sides must agree for non-ASCII names.
		byte[] bytes = strXml.toString().getBytes();
		try {
			fos = new FileOutputStream(strPath);
			fos.write(bytes);
			fos.flush();
			fos.close();
			// ret becomes true only after a full write and close; any exception leaves it false.
			ret = true;
		}
		catch (Exception ex) {

		}
		return ret;

	}

	protected static boolean sReadedBabyInfo = false;
	protected static ArrayList<BabyInfo> mBabyInfos = new ArrayList<BabyInfo>();
	/**
	 * 保存宝宝信息
	 * */
	public static boolean saveBabyInfo(){
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return false;
		// Saving is refused until readBabyInfo has run. Without that guard, an unloaded empty list
		// could overwrite babys.xml. An empty list is never written, so the file keeps its last
		// non-empty contents.
		if(mBabyInfos.size() == 0 || !sReadedBabyInfo)
			return false;
		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/Babys";
		File parent = new File(strPath);
		if(!parent.exists()){
			if(parent.mkdirs() == false)
				return false;
		}
		strPath += "/babys.xml";
		boolean ret = false;
		FileOutputStream fos;

		StringBuffer strXml = new StringBuffer();
		strXml.append("<babyinfos>\n");
		int count = mBabyInfos.size();
		for(int i = 0; i < count; i++)
		{
			BabyInfo babyinfo = mBabyInfos.get(i);
			strXml.append("\t<babyinfo>\n");
			strXml.append("\t\t<name><![CDATA[" + babyinfo.name + "]]></name>\n");
			strXml.append("\t\t<icon>" + (babyinfo.icon == null ? "" : babyinfo.icon) + "</icon>\n");
			strXml.append("\t\t<birthday>" + babyinfo.birthday + "</birthday>\n");
			strXml.append("\t\t<album><![CDATA[" + babyinfo.album + "]]></album>\n");
			strXml.append("\t\t<city>" + babyinfo.city + "</city>\n");
			strXml.append("\t\t<sex>" + babyinfo.sex + "</sex>\n");
			strXml.append("\t\t<id>" + babyinfo.id + "</id>\n");
			// modified is stored as "1" or "0", and readBabyInfo treats only "1" as true.
			strXml.append("\t\t<modified>" + (babyinfo.modified ? "1" : "0") + "</modified>\n");
			strXml.append("\t\t<lastmodify>" + babyinfo.lastmodify + "</lastmodify>\n");
			strXml.append("\t</babyinfo>\n");
		}
		strXml.append("</babyinfos>\n");

		byte[] bytes = strXml.toString().getBytes();
		try {
			fos = new FileOutputStream(strPath);
			fos.write(bytes);
			fos.flush();
			fos.close();
			ret = true;
		}
		catch (Exception ex) {

		}
		return ret;
	}

	/**
	 * 读取宝宝信息
	 * */
	public static void readBabyInfo() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/Babys/babys.xml";
		File file = new File(strPath);
		// A missing file counts as a completed read, so saveBabyInfo may create the file later.
		if(!file.exists()){
			sReadedBabyInfo = true;
			return;
		}
		try {
			FileInputStream fis = new FileInputStream(strPath);
			InputStreamReader isReader = new InputStreamReader(fis);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(isReader);
			BabyInfo babyInfo = null;
			int eventType = parser.getEventType();
			// Entries are collected in a separate list and replace mBabyInfos only after the whole
			// file parses. A parse error therefore leaves the previous list and sReadedBabyInfo
			// unchanged.
			ArrayList<BabyInfo> buff = new ArrayList<BabyInfo>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if(tagName.equals("babyinfo")){
						babyInfo = new BabyInfo();
						buff.add(babyInfo);
					}
					// Tags before the first babyinfo element are ignored. Later tags always fill
					// the most recent entry.
					if(babyInfo != null)
					{
						if(tagName.equals("name"))
						{
							babyInfo.name = parser.nextText();
						}
						else if(tagName.equals("icon"))
						{
							babyInfo.icon = parser.nextText();
							// This is the inverse of saveBabyInfo, which writes a null icon as an
							// empty element. A literal "null" or a blank value is also read back
							// as null.
							if(babyInfo.icon != null && (babyInfo.icon.equals("null") || babyInfo.icon.trim().length() <= 0)){
								babyInfo.icon = null;
							}
						}
						else if(tagName.equals("birthday"))
						{
							String temp =  parser.nextText();
							// Empty element text is not null, so an empty birthday, id, sex or
							// lastmodify throws NumberFormatException and aborts the whole read.
							if(temp != null)
								babyInfo.birthday = Long.parseLong(temp);
						}
						else if(tagName.equals("album"))
						{
							babyInfo.album = parser.nextText();
						}
						else if(tagName.equals("id"))
						{
							String temp =  parser.nextText();
							if(temp != null)
								babyInfo.id = Integer.parseInt(temp);
						}
						else if(tagName.equals("sex"))
						{
							String temp =  parser.nextText();
							if(temp != null)
								babyInfo.sex = Integer.parseInt(temp);
						}
						else if(tagName.equals("city"))
						{
							babyInfo.city = parser.nextText();
						}
						else if(tagName.equals("modified"))
						{
							String temp =  parser.nextText();
							if(temp != null)
								babyInfo.modified = temp.equals("1");
						}
						else if(tagName.equals("lastmodify"))
						{
							String temp =  parser.nextText();
							if(temp != null)
								babyInfo.lastmodify = Long.parseLong(temp);
						}
					}
					break;
				}

				eventType = parser.next();
			}
			isReader.close();
			fis.close();
			mBabyInfos = buff;
			sReadedBabyInfo = true;
		}
		catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 读取成长里程碑配置文件
	 * */
	public static void readMilestone() throws Exception{
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/appdata/milestone/milestone.xml";
		File file = new File(strPath);
		if(file.exists())
		{
			FileInputStream fis = new FileInputStream(strPath);
			InputStreamReader isReader = new InputStreamReader(fis);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(isReader);
			MilestoneInfo milestone = null;
			int eventType = parser.getEventType();
			// Entries are appended without clearing or an id check, so each call adds the file's
			// milestones again.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if(tagName.equals("milestone"))
					{
						milestone = new MilestoneInfo();
						milestone.restype = 1;
						String template = parser.getAttributeValue(null, "id");
						if(template != null)
							milestone.id = Integer.parseInt(template);
						milestone.icon = parser.getAttributeValue(null, "icon");
						// The element text, including CDATA content, becomes the name. Only id,
						// icon and name are read; classify, which saveMilestone writes, is not.
						milestone.name = parser.nextText();
						mMilestoneInfos.add(milestone);
					}
					break;
				}

				eventType = parser.next();
			}
			isReader.close();
			fis.close();
		}
	}

	protected static int mAvailableBackgroundCount;
	protected static String mDelBackgroundIds = "";
	protected static ArrayList<BackgroundInfo> mPuzzlesBgs = new ArrayList<BackgroundInfo>();
	public static void readBackgrounds() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strBackgroundsXml = sdCard.getAbsolutePath() + "/BabyCamera/appdata/puzzlesbg";
		File parentFile = new File(strBackgroundsXml);
		if(!parentFile.exists())
			return;
		strBackgroundsXml += "/puzzlesbg.xml";
		int[] usedIds = null;
		int nTemp;
		if(mPuzzlesBgs != null){
			nTemp = mPuzzlesBgs.size();
			usedIds = new int[nTemp];
			for(int i = 0; i < nTemp; i ++){
				usedIds[i] = mPuzzlesBgs.get(i).id;
			}
		}

		try {
			if(parentFile.exists()){
				FileInputStream fis = new FileInputStream(strBackgroundsXml);
				InputStreamReader isReader = new InputStreamReader(fis);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);
				String curTag = "";
				String tagName = "";
				BackgroundInfo bi = null;
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						tagName = parser.getName();
						if(tagName.equals("bg")){
							curTag = tagName;
							bi = new BackgroundInfo();
							bi.restype = 1;
							bi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							strBackgroundsXml = parser.getAttributeValue(null, "order");
							if(strBackgroundsXml != null)
								bi.order = Integer.parseInt(strBackgroundsXml) > 0;
							strBackgroundsXml = parser.getAttributeValue(null, "index");
							if(strBackgroundsXml != null)
								bi.index = Integer.parseInt(strBackgroundsXml);
							// This uses the same id snapshot and clamped insertion rules as
							// readMusics.
							if(usedIds != null && bi != null){
								for(int i = 0; i < usedIds.length; i++){
									if(usedIds[i] == bi.id){
										bi = null;
										break;
									}
								}
							}
							if(bi != null){
								if(bi.order){
									nTemp = bi.index;
									if(nTemp > mPuzzlesBgs.size())
										nTemp = mPuzzlesBgs.size();
									if(nTemp < 0)
										nTemp = 0;
									mPuzzlesBgs.add(nTemp, bi);
								}
								else
									mPuzzlesBgs.add(bi);
							}
						}
						else if(tagName.equals("avaliable_count")){
							curTag = tagName;
							strBackgroundsXml = parser.nextText();
							mAvailableBackgroundCount = Integer.parseInt(strBackgroundsXml);
						}
						else if(tagName.equals("del_ids")){
							curTag = tagName;
							mDelBackgroundIds = parser.nextText();
						}
						if(curTag.equals("bg") && !tagName.equals(curTag) && bi != null){
							if(tagName.equals("name")){
								strBackgroundsXml = parser.nextText();
								bi.name = strBackgroundsXml;
							}
							else if(tagName.equals("thumb")){
								strBackgroundsXml = parser.nextText();
								bi.thumb = strBackgroundsXml;
							}
							else if(tagName.equals("pic")){
								strBackgroundsXml = parser.nextText();
								bi.pic = strBackgroundsXml;
							}
						}
						break;
					}
					eventType = parser.next();
				}
				isReader.close();
				fis.close();
			}
		}
		catch(Exception ex){
			throw ex;
		}
	}

	public static boolean saveBackgrounds() {
		boolean ret = false;

		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return ret;

		String strBackgroundsXml = sdCard.getAbsolutePath() + "/BabyCamera/appdata/puzzlesbg";
		File parentFile = new File(strBackgroundsXml);
		if(!parentFile.exists()){
			if(parentFile.mkdirs() == false)
				return false;
		}
		strBackgroundsXml += "/puzzlesbg.xml";
		BackgroundInfo bi = null;
		FileOutputStream fos;

		StringBuffer strXml = new StringBuffer();
		strXml.append("<backgrounds>\n");
		int len = mPuzzlesBgs.size();
		for(int i = 0; i < len; i++){
			bi = mPuzzlesBgs.get(i);
			// Only restype 1 entries are written, matching what readBackgrounds creates.
			if(bi.restype != 1)
				continue;
			// Null fields are replaced in the stored objects themselves, not just in the output.
			if(bi.thumb == null)
				bi.thumb = "";
			if(bi.pic == null)
				bi.pic = "";
			if(bi.name == null)
				bi.name = "";
			// order is written as 1 or 0. The reader treats any value above 0 as true.
			strXml.append("\t<bg id=\"" + bi.id + "\" order=\"" + (bi.order ? 1 : 0) + "\" index=\"" + bi.index + "\">\n");
			strXml.append("\t\t<name><![CDATA[" + bi.name + "]]></name>\n");
			strXml.append("\t\t<thumb>" + bi.thumb + "</thumb>\n");
			strXml.append("\t\t<pic>" + bi.pic + "</pic>\n");
			strXml.append("\t</bg>\n");
		}
		// These tag names, including the spelling "avaliable_count", must match what
		// readBackgrounds looks for.
		strXml.append("\t<avaliable_count>" + mAvailableBackgroundCount + "</avaliable_count>\n");
		strXml.append("\t<del_ids>" + mDelBackgroundIds + "</del_ids>\n");
		strXml.append("</backgrounds>");

		byte[] bytes = strXml.toString().getBytes();
		try {
			fos = new FileOutputStream(strBackgroundsXml);
			fos.write(bytes);
			fos.flush();
			fos.close();
			ret = true;
		}
		catch (Exception e) {

		}
		return ret;
	}

	protected static int mAvailableGifCount;
	protected static String mDelGifIds = "";
	protected static ArrayList<GifInfo> mGifs = new ArrayList<GifInfo>();
	public static void readGifs() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strGifXml = sdCard.getAbsolutePath() + "/BabyCamera/appdata/gif";
		File parentFile = new File(strGifXml);
		if(!parentFile.exists())
			return;
		strGifXml += "/gif.xml";
		int[] usedIds = null;
		int nTemp;
		if(mGifs != null){
			nTemp = mGifs.size();
			usedIds = new int[nTemp];
			for(int i = 0; i < nTemp; i ++){
				usedIds[i] = mGifs.get(i).id;
			}
		}

		try {
			if(parentFile.exists()){
				FileInputStream fis = new FileInputStream(strGifXml);
				InputStreamReader isReader = new InputStreamReader(fis);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);
				String curTag = "";
				String tagName = "";
				String resType = "";
				GifInfo bi = null;
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						tagName = parser.getName();
						if(tagName.equals("animation")){
							curTag = tagName;
							bi = new GifInfo();
							bi.restype = 1;
							bi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							strGifXml = parser.getAttributeValue(null, "order");
							if(strGifXml != null)
								bi.order = Integer.parseInt(strGifXml) > 0;
							strGifXml = parser.getAttributeValue(null, "index");
							if(strGifXml != null)
								bi.index = Integer.parseInt(strGifXml);
							// This uses the same id snapshot and clamped insertion rules as
							// readMusics.
							if(usedIds != null && bi != null){
								for(int i = 0; i < usedIds.length; i++){
									if(usedIds[i] == bi.id){
										bi = null;
										break;
									}
								}
							}
							if(bi != null){
								if(bi.order){
									nTemp = bi.index;
									if(nTemp > mGifs.size())
										nTemp = mGifs.size();
									if(nTemp < 0)
										nTemp = 0;
									mGifs.add(nTemp, bi);
								}
								else
									mGifs.add(bi);
							}
						}
						else if(tagName.equals("avaliable_count")){
							curTag = tagName;
							strGifXml = parser.nextText();
							mAvailableGifCount = Integer.parseInt(strGifXml);
						}
						else if(tagName.equals("del_ids")){
							curTag = tagName;
							mDelGifIds = parser.nextText();
						}
						if(curTag.equals("animation") && !tagName.equals(curTag) && bi != null){
							if(tagName.equals("name")){
								strGifXml = parser.nextText();
								bi.name = strGifXml;
							}
							else if(tagName.equals("thumb")){
								strGifXml = parser.nextText();
								bi.thumb = strGifXml;
							}
							else if(tagName.equals("res")){
								// The most recent res tag decides where the following pic entries
								// go. Pics under any type other than 440 or 220 are discarded.
								resType = parser.getAttributeValue(null, "type");
								if(resType.equals("440")){
									bi.res440 = new GifInfo.GifRes();
								}
								else if(resType.equals("220")){
									bi.res220 = new GifInfo.GifRes();
								}
							}
							else if(tagName.equals("pic")){
								strGifXml = parser.nextText();
								if(resType.equals("440")){
									bi.res440.images.add(strGifXml);
								}
								else if(resType.equals("220")){
									bi.res220.images.add(strGifXml);
								}
							}
						}
						break;
					}
					eventType = parser.next();
				}
				isReader.close();
				fis.close();
			}
		}
		catch(Exception ex){
			throw ex;
		}
	}

}
