package cn.garmevio.BabyCamera;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Configure
{
	
	//配置信息
	protected static ConfigInfo mConfigInfo = new ConfigInfo();


	//相框
	protected static ArrayList<FrameInfo> mFrameInfos = new ArrayList<FrameInfo>();
	
	/**
	 * Only the order of an existing frame with the same id is changed, then the list is resorted.
	 * An unknown id is ignored.
	 */
	public static void setFrameInfo(FrameInfo temp)
	{
		synchronized(mFrameInfos)
		{
			int nLen = mFrameInfos.size();
			for(int i = 0; i < nLen; i++)
			{
				FrameInfo d = mFrameInfos.get(i);
				if(d.id == temp.id)
				{
					d.order = temp.order;
					sortResources(mFrameInfos);
					break;
				}
			}
		}
	}
	
	public static void clearInvalidFrame()
	{
		synchronized(mFrameInfos)
		{
			for(int i = 0; i < mFrameInfos.size(); i++)
			{
				FrameInfo temp = mFrameInfos.get(i);
				if(!temp.isAvailable())
				{
					mFrameInfos.remove(i);
					i--;
				}
			}
		}
	}
	
	protected static HashMap<Integer, Integer> mMapAvaliableFrameCount;
	
	public static void setAvaliableFrameCount(int style, int count)
	{
		if(mMapAvaliableFrameCount == null)
			mMapAvaliableFrameCount = new HashMap<Integer, Integer>();
		mMapAvaliableFrameCount.put(style, count);
	}
	
	/**
	 * Adds up the counts stored for every key that appears in styles. It returns 0 when either the
	 * map or styles is null.
	 */
	public static int getAvaliableFrameCount(int []styles)
	{
		int nRet = 0;
		if(mMapAvaliableFrameCount != null && styles != null)
		{
			Iterator<Map.Entry<Integer, Integer>> iter = mMapAvaliableFrameCount.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry<Integer, Integer> entry = iter.next();
				if(Utils.arraySearch(styles, entry.getKey()) >= 0)
					nRet += entry.getValue();
			}
		}
		return nRet;
	}

	//装饰图片
	protected static ArrayList<DecorateGroup> mDecorates = new ArrayList<DecorateGroup>();
	/**
	 * Deleted ids are kept as one string in which every id is followed by "|". Lookups search for
	 * the id plus that separator.
	 */
	protected static String mDelDecorateIds = "";
	
	/**
	 * When a group with the same id exists, its fields are copied from temp and the existing
	 * object is returned, keeping its decorate list. Callers should use the return value, not
	 * temp. A null argument returns null.
	 */
	public static DecorateGroup addDecorateGroup(DecorateGroup temp)
	{
		DecorateGroup nRet = null;
		if(temp != null)
		{
			DecorateGroup exist = null;
			int nLen = mDecorates.size();
			for(int i = 0; i < nLen; i++)
			{
				exist = mDecorates.get(i);
				if(temp.id == exist.id)
				{
					nRet = exist;
					break;
				}
			}
			if(nRet != null)
			{
				exist.available = temp.available;
				exist.classify = temp.classify;
				exist.id = temp.id;
				exist.name = temp.name;
				exist.type = temp.type;
			}
			else
			{
				nRet = temp;
				mDecorates.add(temp);
			}
		}
		return nRet;
	}
	
	/**
	 * The decorate goes into the group whose id equals its classify. If there is no such group, it
	 * is silently dropped. The return value is the number of groups, not of decorates.
	 */
	public static int addDecorate(DecorateInfo temp)
	{
		DecorateGroup item = null;
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{		
			item = mDecorates.get(i);
			if(item.id == temp.classify)
				break;
			else
				item = null;
		}
		if(item != null)
		{
			boolean bExixt = false;
			nLen = item.decorates.size();
			for(int i = 0; i < nLen; i++)
			{
				DecorateInfo body = item.decorates.get(i);
				// There is no break, so every entry with this id is replaced.
				if(body.id == temp.id)
				{
					item.decorates.set(i, temp);
					bExixt = true;
				}
			}
			if(!bExixt)
				item.decorates.add(temp);
			sortResources(item.decorates);
		}
		
		return mDecorates.size();
	}
	
	public static void setDecorateInfo(DecorateInfo temp)
	{
		DecorateGroup item = null;
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{		
			item = mDecorates.get(i);
			if(item.id == temp.classify)
				break;
			else
				item = null;
		}
		if(item != null)
		{
			nLen = item.decorates.size();
			for(int i = 0; i < nLen; i++)
			{
				DecorateInfo decorate = item.decorates.get(i);
				if(decorate.id == temp.id)
				{
					decorate.order = temp.order;
					sortResources(item.decorates);
					break;
				}
			}
		}
	}
	
	/**
	 * Removes only the first decorate found with this id and records it as deleted.
	 */
	public static void delDecorate(int rid)
	{
		int len = mDecorates.size();
		for(int i = 0; i < len; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				int bodyLen = item.decorates.size();
				for(int j = 0; j < bodyLen; j++)
				{
					DecorateInfo body = item.decorates.get(j);
					if(body.id == rid)
					{
						item.decorates.remove(j);
						if(mDelDecorateIds != null && !mDelDecorateIds.contains(body.id + "|"))
							mDelDecorateIds += (body.id + "|");
						return;
					}
				}
			}
		}		
	}
	
	/**
	 * The array is new, but it holds the same group objects as the list.
	 */
	public static DecorateGroup[] getDecorateGroups()
	{
		int nCount = mDecorates.size();
		DecorateGroup[] groups = new DecorateGroup[nCount];
		for(int i = 0; i < nCount; i++)
			groups[i] = mDecorates.get(i);
		return groups;
	}
	
	public static DecorateGroup getDecorateGroup(int classify)
	{
		DecorateGroup item = null;
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{		
			item = mDecorates.get(i);
			if(item.id == classify)
				break;
			else
				item = null;
		}
		return item;
	}
	
	
	/**
	 * A null styles array selects every group. An empty result comes back as null, not as an empty
	 * array.
	 */
	public static DecorateInfo[] getDecorates(int []styles)
	{
		DecorateInfo[] infos = null;
		ArrayList<DecorateInfo> decorates = new ArrayList<DecorateInfo>();
		int nLen = mDecorates.size();
		for(int idx = 0; idx < nLen; idx++)
		{
			DecorateGroup group = mDecorates.get(idx);
			if(styles == null || Utils.arraySearch(styles, group.id) >= 0)
			{
				int nCount = group.decorates.size();
				for(int i = 0; i < nCount; i++)
					decorates.add(group.decorates.get(i));
			}
		}
		if(decorates.size() > 0)
		{			
			nLen = decorates.size();
			infos = new DecorateInfo[nLen];
			for(int i = 0; i < nLen; i++)
				infos[i] = decorates.get(i);
		}
		return infos;
	}
	
	public static DecorateInfo getDecorate(int rid, int classify)
	{
		DecorateInfo nRet = null;
		DecorateGroup item = null;
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{		
			item = mDecorates.get(i);
			if(item.id == classify)
				break;
			else
				item = null;
		}
		if(item != null)
		{
			nLen = item.decorates.size();
			for(int i = 0; i < nLen; i++)
			{
				DecorateInfo exist = item.decorates.get(i);
				if(exist.id == rid)
				{
					nRet = exist;
					break;
				}
			}
		}
		return nRet;
	}
	
	public static DecorateInfo getDecorate(int rid)
	{
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{
			DecorateGroup group = mDecorates.get(i);
			if(group != null)
			{
				int nCount = group.decorates.size();
				for(int j = 0; j < nCount; j++)
				{
					DecorateInfo item = group.decorates.get(j);
					if(item.id == rid)
						return item;
				}
			}
		}
		return null;
	}
	
	public static void clearInvalidDecorates()
	{
		int len = mDecorates.size();
		for(int i = 0; i < len; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				// Uses the live size and steps back after each removal so the shifted element is
				// not skipped.
				for(int j = 0; j < item.decorates.size(); j++)
				{
					DecorateInfo body = item.decorates.get(j);
					if(!body.isAvailable())
					{
						item.decorates.remove(j);
						j--;
					}
				}
			}
		}
	}

	public static boolean isDecorateDeleted(int rid)
	{
		return mDelDecorateIds.contains(rid + "|");
	}
	
	/**
	 * Gives the decorate a count one above the current maximum across all groups, so it ranks
	 * first. For example, a maximum of 7 gives it 8.
	 */
	public static void addDecorateUseCount(int rid)
	{
		int nNewCount = 0;
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				for(int j = 0; j < item.decorates.size(); j++)
				{
					DecorateInfo temp = item.decorates.get(j);
					if(temp.useCount > nNewCount)
						nNewCount = temp.useCount;
				}
			}
		}
		for(int i = 0; i < nLen; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				for(int j = 0; j < item.decorates.size(); j++)
				{
					DecorateInfo temp = item.decorates.get(j);
					if(temp.id == rid)
					{
						// Only the first match in each group is updated. A second group holding
						// the same id also gets the new count.
						temp.useCount = nNewCount + 1;
						break;
					}
				}
			}
		}
	}
	
	public static void setDecorateUseCount(int rid, int nCount)
	{
		int nLen = mDecorates.size();
		for(int i = 0; i < nLen; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				for(int j = 0; j < item.decorates.size(); j++)
				{
					DecorateInfo temp = item.decorates.get(j);
					if(temp.id == rid)
					{
						temp.useCount = nCount;
						break;
					}
				}
			}
		}
	}
	
	public static DecorateInfo[] getPopularDecorates(int []styles)
	{
		// Finds a divisor that brings the largest use count down to 1000 or less. For example, a
		// maximum of 2500 gives 2500/1000 + 1 = 3, and 2500/3 = 833.
		int nRate = 1;
		int len = mDecorates.size();
		for(int i = 0; i < len; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
				for(int j = 0; j < item.decorates.size(); j++)
				{
					DecorateInfo temp = item.decorates.get(j);
					int nTemp = temp.useCount / nRate;
					if(nTemp > 1000)
						nRate = (temp.useCount / 1000) + 1;
				}
			}
		}
		if(nRate > 1)
		{
			len = mDecorates.size();
			for(int i = 0; i < len; i++)
			{
				DecorateGroup item = mDecorates.get(i);
				if(item != null)
				{
					for(int j = 0; j < item.decorates.size(); j++)
					{
						DecorateInfo temp = item.decorates.get(j);
						// The scaling is written back to the stored counts. Relative order is
						// kept, but the absolute values are lost after this call.
						temp.useCount = temp.useCount / nRate;
					}
				}
			}
		}
		// One bucket per use count from 0 to 1000. The cap above keeps every index inside it, and
		// bucket 0 is never filled because zero counts are skipped.
		ArrayList<DecorateInfo>[] map = new ArrayList[1001];
		len = mDecorates.size();
		for(int i = 0; i < len; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(styles == null || Utils.arraySearch(styles, item.id) >= 0)
			{
				int nCount = item.decorates.size();
				for(int j = 0; j < nCount; j++)
				{
					DecorateInfo decorate = item.decorates.get(j);
					if(decorate.useCount > 1000)
						decorate.useCount = 1000;
					if(decorate.useCount == 0)
						continue;
					if(map[decorate.useCount] == null)
						map[decorate.useCount] = new ArrayList<DecorateInfo>();
					ArrayList<DecorateInfo> temp = map[decorate.useCount];
					temp.add(decorate);
				}
			}
		}
		ArrayList<DecorateInfo> infos = new ArrayList<DecorateInfo>();
		// Walks from the highest count down, so the most used decorates come first. Within one
		// count they keep group and list order.
		for(int i = map.length - 1; i >= 0; i--)
		{
			if(map[i] != null)
			{
				infos.addAll(map[i]);
			}
		}
		// An empty result is an empty array here, unlike getDecorates, which returns null.
		return infos.toArray(new DecorateInfo[infos.size()]);
	}
	

	//点缀音乐
	protected static ArrayList<MusicInfo> mMusics = new ArrayList<MusicInfo>();
	protected static String mDelMusicIds = "";
	protected static int mAvailableMusicCount;

	public static MusicInfo[] getMusics()
	{
		return mMusics.toArray(new MusicInfo[mMusics.size()]);
	}
	public static MusicInfo[] getMusics(int []styles)
	{
		ArrayList<MusicInfo> musics = new ArrayList<MusicInfo>();
		int nLen = mMusics.size();
		for(int i = 0; i < nLen; i++)
		{
			MusicInfo item = mMusics.get(i);
			if(styles != null)
			{
				if(item != null && Utils.arraySearch(styles, item.group) >= 0)
					musics.add(item);
			}
			else if(item != null)
				musics.add(item);
		}
		return musics.toArray(new MusicInfo[musics.size()]);
	}
	
	public static MusicInfo getMusic(int rid)
	{
		int len = mMusics.size();
		for(int i = 0; i < len; i++)
		{
			MusicInfo item = mMusics.get(i);
			if(item.id == rid)
				return item;
		}
		return null;
	}
	
	public static boolean isMusicDeleted(int rid)
	{
		return mDelMusicIds.contains(rid + "|");
	}
	
	public static void addMusic(MusicInfo music)
	{
		int nLen = mMusics.size();
		for(int i = 0; i < nLen; i++)
		{
			MusicInfo temp = mMusics.get(i);
			// A match on either name or id replaces the entry in place. It keeps its position, and
			// the deleted-id list is left untouched because of the early return.
			if(temp.name.equals(music.name) || temp.id == music.id)
			{
				mMusics.set(i, music);
				return;
			}
		}
		int index = music.index;
		if(music.order)
		{
			// A wanted position is clamped to 0..size so the insert cannot go out of range. For
			// example, index 9 with 4 entries is added at the end.
			if(index > nLen)
				index = nLen;
			if(index < 0)
				index = 0;
			mMusics.add(index, music);
		}
		else
			mMusics.add(music);
		// Re-adding an available item takes it off the deleted list, so a later save will not mark
		// it deleted.
		if(music.isAvailable())
		{
			String id = music.id + "|";
			if(mDelMusicIds.contains(id))
				mDelMusicIds = mDelMusicIds.replace(id, "");
		}
	}
	
	public static int delMusic(int index)
	{
		int nLen = mMusics.size();
		for(int i = 0; i < nLen; i++)
		{
			MusicInfo temp = mMusics.get(i);
			// Only entries with restype 1 can be deleted. The argument is matched against id, not
			// a list position.
			if(temp.id == index && temp.restype == 1)
			{
				mMusics.remove(i);
				if(mDelMusicIds != null && !mDelMusicIds.contains(temp.id + "|"))
					mDelMusicIds += temp.id + "|";
				break;
			}
		}
		return mMusics.size();
	}
	
	public static void setMusicInfo(MusicInfo temp)
	{
		MusicInfo item = null;
		int nLen = mMusics.size();
		int i;
		for(i = 0; i < nLen; i++)
		{
			MusicInfo d = mMusics.get(i);
			if(d.id == temp.id)
			{
				item = d;
				break;
			}
		}
		if(item != null)
		{
			item.order = temp.order;
			item.index = temp.index;
			if(item.order)
			{
				// The item is removed before the clamp, so the size used for the bound is one
				// smaller. Reinserting at that size puts it last.
				mMusics.remove(i);
				int index = item.index;
				if(index > mMusics.size())
					index = mMusics.size();
				
				mMusics.add(index, item);
			}
		}
	}
	
	public static void clearInvalidMusic()
	{
		// The index steps back after each removal so the element that shifted into this slot is
		// also checked.
		for(int i = 0; i < mMusics.size(); i++)
		{
			MusicInfo temp = mMusics.get(i);
			if(!temp.isAvailable())
			{
				mMusics.remove(i);
				i--;
			}
		}
	}
	
	public static boolean saveMusics()
	{
		boolean bSuc = false;
        File sdcard = Environment.getExternalStorageDirectory();
        if(sdcard != null)
		{
	        // With no music, nothing is written and false is returned, so any earlier file stays
	        // as it was.
	        if(mMusics.size() == 0)
	        	return bSuc;
			
			String strFile = null;
			StringBuffer xml = null;
			
			strFile = sdcard.getAbsolutePath() + "/BabyCamera/appdata/musics";
			File   file = null;
			FileOutputStream outStream = null;
			byte[] buffer = null;
			file = new File(strFile);
			boolean isExsit = file.exists();
			if(!isExsit)
				isExsit = file.mkdirs();
			if(isExsit)
			{
				strFile += "/music.xml";
				xml = new StringBuffer();
				xml.append("<musics>\n");
				int nLen = mMusics.size();
				for(int i = 0; i < nLen; i++)
				{
					MusicInfo music = mMusics.get(i);
					// Null text fields are replaced on the stored objects themselves, not only in
					// the output.
					if(music.thumb == null)
						music.thumb = "";
					if(music.music == null)
						music.music = "";
					if(music.name == null)
						music.name = "";
					xml.append("\t<music id=\"" + music.id + "\" order=\"" + (music.order ? 1 : 0) + "\" index=\"" + music.index + "\">\n");
					// The name goes inside CDATA so markup characters in it do not break the XML.
					xml.append("\t\t<name><![CDATA[" + music.name + "]]></name>\n");
					xml.append("\t\t<thumb>" + music.thumb + "</thumb>\n");
					xml.append("\t\t<src>" + music.music+"</src>\n");
					xml.append("\t</music>\n");
				}
				xml.append("\t<del_ids>" + mDelMusicIds + "</del_ids>");
				xml.append("\t<avaliable_count>" + mAvailableMusicCount + "</avaliable_count>\n");
				xml.append("</musics>");
				buffer = xml.toString().getBytes();
				// Any write error just leaves bSuc false. The stream is closed only on the success
				// path.
				try
				{
					outStream = new FileOutputStream(strFile);
					outStream.write(buffer);
					outStream.flush();
					outStream.close();
					bSuc = true;
				}
				catch(Exception e)
				{
				}
			}
		}
		return bSuc;
	}
	public static int getAvailableMusicCount()
	{
		return mAvailableMusicCount;
	}
	public static void setAvailableMusicCount(int count)
	{
		mAvailableMusicCount = count;
	}
	
	
	
	//点缀GIFS
	protected static ArrayList<GifInfo> mGifs = new ArrayList<GifInfo>();
	protected static String mDelGifIds = "";
	protected static int mAvailableGifCount;
	
	public static GifInfo[] getGifs()
	{
		return mGifs.toArray(new GifInfo[mGifs.size()]);
	}
	public static GifInfo getGif(int rid)
	{
		int len = mGifs.size();
		for(int i = 0; i < len; i++)
		{
			GifInfo item = mGifs.get(i);
			if(item.id == rid)
				return item;
		}
		return null;
	}
	
	public static boolean isGifDeleted(int rid)
	{
		return mDelGifIds.contains(rid + "|");
	}
	
	public static void addGif(GifInfo gif)
	{
		int nLen = mGifs.size();
		for(int i = 0; i < nLen; i++)
		{
			GifInfo temp = mGifs.get(i);
			if(temp.name.equals(gif.name) || temp.id == gif.id)
			{	
				mGifs.set(i, gif);
				return;
			}
		}
		int index = gif.index;
		if(gif.order)
		{
			if(index > nLen)
				index = nLen;
			if(index < 0)
				index = 0;
			mGifs.add(index, gif);
		}
		else
			mGifs.add(gif);
		
		if(gif.isAvailable())
		{
			String id = gif.id + "|";
			if(mDelGifIds.contains(id))
				mDelGifIds = mDelGifIds.replace(id, "");
		}
	}
	
	public static int delGif(int index)
	{
		int nLen = mGifs.size();
		for(int i = 0; i < nLen; i++)
		{
			GifInfo temp = mGifs.get(i);
			if(temp.id == index && temp.restype == 1)
			{
				mGifs.remove(i);
				if(mDelGifIds != null && !mDelGifIds.contains(temp.id + "|"))
					mDelGifIds += temp.id + "|";
				break;
			}
		}
		return mGifs.size();
	}
	
	public static void setGifInfo(GifInfo temp)
	{
		GifInfo gif = null;
		int nLen = mGifs.size();
		int i;
		for(i = 0; i < nLen; i++)
		{
			GifInfo d = mGifs.get(i);
			if(d.id == temp.id)
			{	
				gif = d;
				break;
			}
		}
		if(gif != null)
		{
			gif.order = temp.order;
			gif.index = temp.index;
			if(gif.order)
			{
				mGifs.remove(i);
				int index = gif.index;
				if(index > mGifs.size())
					index = mGifs.size();
				
				mGifs.add(index, gif);
			}
		}
	}
	
	public static void clearInvalidGif()
	{
		for(int i = 0; i < mGifs.size(); i++)
		{
			GifInfo temp = mGifs.get(i);
			if(!temp.isAvailable())
			{
				mGifs.remove(i);
				i--;
			}
		}
	}
	
	public static int getAvailableGifCount()
	{
		return mAvailableGifCount;
	}
	public static void setAvailableGifCount(int count)
	{
		mAvailableGifCount = count;
	}
	
	

	//拼图背景
	protected static ArrayList<BackgroundInfo> mPuzzlesBgs = new ArrayList<BackgroundInfo>();
	protected static String mDelBackgroundIds = "";
	protected static int mAvailableBackgroundCount;
	public static BackgroundInfo[] getBackgrounds()
	{
		return mPuzzlesBgs.toArray(new BackgroundInfo[mPuzzlesBgs.size()]);
	}
	public static BackgroundInfo getBackground(int rid)
	{
		int len = mPuzzlesBgs.size();
		for(int i = 0; i < len; i++)
		{
			BackgroundInfo item = mPuzzlesBgs.get(i);
			if(item.id == rid)
				return item;
		}
		return null;
	}
	
	public static boolean isBackgroundDeleted(int rid)
	{
		return mDelBackgroundIds.contains(rid + "|");
	}
	public static void addBackground(BackgroundInfo background)
	{
		int nLen = mPuzzlesBgs.size();
		for(int i = 0; i < nLen; i++)
		{
			BackgroundInfo temp = mPuzzlesBgs.get(i);
			if(temp.id == background.id)
			{	
				mPuzzlesBgs.set(i, background);
				return;
			}
		}
		int index = background.index;
		if(background.order)
		{
			if(index > nLen)
				index = nLen;
			if(index < 0)
				index = 0;
			mPuzzlesBgs.add(index, background);
		}
		else
			mPuzzlesBgs.add(background);
		if(background.isAvailable())
		{
			String id = background.id + "|";
			if(mDelBackgroundIds.contains(id))
				mDelBackgroundIds = mDelBackgroundIds.replace(id, "");
		}
	}
	public static int delBackground(int index)
	{
		int nLen = mPuzzlesBgs.size();
		for(int i = 0; i < nLen; i++)
		{
			BackgroundInfo temp = mPuzzlesBgs.get(i);
			if(temp.id == index && temp.restype == 1)
			{
				mPuzzlesBgs.remove(i);
				if(mDelBackgroundIds != null && !mDelBackgroundIds.contains(temp.id + "|"))
					mDelBackgroundIds += temp.id + "|";
				break;
			}
		}
		return mPuzzlesBgs.size();
	}
	
	public static void setBackgroundInfo(BackgroundInfo temp)
	{
		BackgroundInfo background = null;
		int nLen = mPuzzlesBgs.size();
		int i;
		for(i = 0; i < nLen; i++)
		{
			BackgroundInfo d = mPuzzlesBgs.get(i);
			if(d.id == temp.id)
			{	
				background = d;
				break;
			}
		}
		if(background != null)
		{
			background.order = temp.order;
			background.index = temp.index;
			if(background.order)
			{
				mPuzzlesBgs.remove(i);
				int index = background.index;
				if(index > mPuzzlesBgs.size())
					index = mPuzzlesBgs.size();
				
				mPuzzlesBgs.add(index, background);
			}
		}
	}
	
	public static void clearInvalidBackground()
	{
		for(int i = 0; i < mPuzzlesBgs.size(); i++)
		{
			BackgroundInfo temp = mPuzzlesBgs.get(i);
			if(!temp.isAvailable())
			{
				mPuzzlesBgs.remove(i);
				i--;
			}
		}
	}

	public static int getAvailableBackgroundCount()
	{
		return mAvailableBackgroundCount;
	}
	public static void setAvailableBackgroundCount(int count)
	{
		mAvailableBackgroundCount = count;
	}
	
	//签名图片（baby）
	protected static ArrayList<BabyInfo> mBabyInfos = new ArrayList<BabyInfo>();
	
	public static BabyInfo[] getBabyInfos()
	{
		return mBabyInfos.toArray(new BabyInfo[mBabyInfos.size()]);
	}
	
	public static void addBabyInfo(BabyInfo babyInfo)
	{
		// Entries without an album are ignored. An entry with an existing id replaces the old one
		// at the same position.
		if (babyInfo != null && babyInfo.album != null) 
		{
			int nCount = mBabyInfos.size();
			for (int i = 0; i < nCount; i++) 
			{
				BabyInfo item = mBabyInfos.get(i);
				if (item.id == babyInfo.id) 
				{
					mBabyInfos.set(i, babyInfo);
					return;
				}
			}
			mBabyInfos.add(babyInfo);
		}
	}
	
	public static void delBabyInfo(int rid)
	{
		int nCount = mBabyInfos.size();
		for (int i = 0; i < nCount; i++) 
		{
			BabyInfo item = mBabyInfos.get(i);
			if (item.id == rid) 
			{
				mBabyInfos.remove(i);
				// If the removed baby was the selected one, the first remaining baby becomes
				// selected. When the list is now empty, the old id stays selected.
				if(mConfigInfo.nSelBabyId == rid && mBabyInfos.size() > 0)
				{//如果删除的是当前baby就重新设置当前baby
					BabyInfo temp = mBabyInfos.get(0);
					mConfigInfo.nSelBabyId = temp.id;
				}
				break;
			}
		}
	}
	
}
