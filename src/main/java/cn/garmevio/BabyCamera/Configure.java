/*
 * Keeps the app's settings and its catalogues of frames, decorations, gif effects, sounds,
 * milestones, puzzle backgrounds, album layouts, babies and weather icons in static state, and
 * moves them between memory and XML files. readConfig first rebuilds every built-in catalogue from
 * drawable and raw resources. It then reads the private config.xml into mConfigInfo and, in a
 * fixed order, merges the baby, frame, decoration, background, milestone, gif and sound files from
 * external storage, skipping ids that are already present. The get, add, delete and set methods
 * then work on those shared lists, and deleted ids are kept as pipe-delimited strings. The save
 * methods write the file-backed entries and the settings back, so readConfig has to run before any
 * lookup or save.
 */
package cn.garmevio.BabyCamera;

import android.content.Context;
import android.util.Xml;

import cn.garmevio.PagePrinter.FrameItem;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;
import cn.garmevio.ResV2.ResBaseV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import android.os.Environment;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Iterator;
import android.os.Build;

/**
 * Every member is static, so all callers share one copy of each list and of mConfigInfo. The frame
 * list and the album list also act as the lock objects for the methods that synchronize on them,
 * which is why they are cleared and refilled rather than reassigned.
 */
public class Configure
{
	/**
	 * Filled from the app_ver tag of config.xml during readConfig. saveConfig writes the running
	 * version rather than this field, so after a load it holds the version that last saved the
	 * file, or stays null when there was no file or no such tag.
	 */
	public static String lastAppVer;

	/**
	 * Read from the avaliable_count tag of the puzzle background file by readBackgrounds and
	 * written back by saveBackgrounds; it stays at the int default of 0 until a file or
	 * setAvailableBackgroundCount sets it.
	 */
	protected static int mAvailableBackgroundCount;
	/**
	 * Read from the avaliable_count tag of gif.xml by readGifs and written back by saveGifs; it
	 * stays 0 until a file or setAvailableGifCount sets it.
	 */
	protected static int mAvailableGifCount;
	/**
	 * Read from the avaliable_count tag of music.xml by readMusics and written back by saveMusics;
	 * it stays 0 until a file or setAvailableMusicCount sets it.
	 */
	protected static int mAvailableMusicCount;

	/**
	 * Name of the main settings file inside the app-private config directory. readConfig opens the
	 * file through this constant, while saveConfig builds the same name from a literal, so the two
	 * have to be changed together.
	 */
	protected static final String mXmlFile = "config.xml";
	protected static final String mFramesFile = "frames.xml";
	protected static final String mDecoratesFile = "decorates.xml"; 
	protected static final String mMusicsFile = "music.xml";
	protected static final String mPuzzlesBgFile = "puzzlesbg.xml";
	protected static final String mGifFile = "gif.xml";

	/**
	 * Maps the style attribute of each count element in frames.xml to its num attribute. It stays
	 * null until readFrames parses a file or setAvaliableFrameCount runs, and saveFrames leaves
	 * out the whole avaliable_count section while it is null.
	 */
	protected static HashMap<Integer, Integer> mMapAvaliableFrameCount;
	/**
	 * Weather id to drawable table. It is assigned only inside readConfig, so getWeatherResInfos
	 * returns null before the first load.
	 */
	protected static WeatherResInfo[] mWeatherResInfos;

	/**
	 * Single holder for every scalar setting and account field. readConfig fills it tag by tag
	 * from config.xml and saveConfig writes it back field by field, so a new field needs a
	 * matching tag on both sides to survive a restart.
	 */
	protected static ConfigInfo mConfigInfo = new ConfigInfo();

	/**
	 * Ids of deleted downloaded frames, each wrapped in its own pair of pipes. Deleting 5 and then
	 * 9 gives "|5||9|". The value is replaced from del_frameids by readFrames and written back by
	 * saveFrames.
	 */
	protected static String mDelFrameIds = "";
	/**
	 * Built-in frames first, then the entries merged from frames.xml. Several frame methods
	 * synchronize on this list object, so it must only be cleared and refilled, never replaced by
	 * a new list.
	 */
	protected static ArrayList<FrameInfo> mFrameInfos = new ArrayList<FrameInfo>();

	/**
	 * Decoration groups, each of which owns its own decorates list. A decoration exists here only
	 * inside the group whose id equals the decoration's classify, and every lookup by group goes
	 * through that match.
	 */
	protected static ArrayList<DecorateGroup> mDecorates = new ArrayList<DecorateGroup>();
	/**
	 * Deleted decoration ids, each followed by a single pipe, for example "1311005|1311006|". This
	 * differs from the frame format, which wraps each id on both sides.
	 */
	protected static String mDelDecorateIds = "";

	/**
	 * Sound entries: the nine built-in raw resources, then the music.xml entries, each inserted at
	 * its index when ordered or appended otherwise.
	 */
	protected static ArrayList<MusicInfo> mMusics = new ArrayList<MusicInfo>();
	/**
	 * Deleted sound ids in the same trailing-pipe form as decorations. readMusics restores the
	 * value from del_ids and saveMusics writes it back.
	 */
	protected static String mDelMusicIds = "";

	/**
	 * Milestone definitions: the built-in ones added by readConfig, followed by every milestone
	 * element in milestone.xml, which readMilestone appends without any id check.
	 */
	protected static ArrayList<MilestoneInfo> mMilestoneInfos = new ArrayList<MilestoneInfo>();
	/**
	 * readBabyInfo replaces this whole list only after babys.xml parses to the end, so a parse
	 * that throws part way leaves the previous list in place.
	 */
	protected static ArrayList<BabyInfo> mBabyInfos = new ArrayList<BabyInfo>();
	/**
	 * Set once babys.xml has been read, or found missing. saveBabyInfo refuses to write until
	 * then, so a save made before loading cannot replace the file with a short or empty list.
	 */
	protected static boolean sReadedBabyInfo = false;

	/**
	 * Deleted puzzle background ids in trailing-pipe form, restored from puzzlesbg.xml and written
	 * back by saveBackgrounds.
	 */
	protected static String mDelBackgroundIds = "";
	/**
	 * Puzzle backgrounds: built-in drawables first, then the file entries, each placed by its
	 * order flag and index.
	 */
	protected static ArrayList<BackgroundInfo> mPuzzlesBgs = new ArrayList<BackgroundInfo>();

	/**
	 * Gif effects: the built-in frame sequences plus the gif.xml animations. Unlike the other
	 * catalogues, readConfig does not clear this list, and it relies on addGif replacing entries
	 * by name or id so that a repeated load does not grow it.
	 */
	protected static ArrayList<GifInfo> mGifs = new ArrayList<GifInfo>();
	/**
	 * Deleted gif ids in trailing-pipe form, restored from gif.xml by readGifs and written back by
	 * saveGifs.
	 */
	protected static String mDelGifIds = "";

	/**
	 * Print album page layouts and covers. getPrintAlbumFrame looks entries up by m_type and
	 * getPrintAlbumFrames filters them by classify; both lock on this list.
	 */
	protected static ArrayList<FrameItem> mAlbumFrameList = new ArrayList<FrameItem>();

	// orders resources ascending by their order value
	private static Comparator<ResBaseV2> sComparator = new Comparator<ResBaseV2>()
	{
		// The nested comparisons return 0 only for equal order values. Arrays.sort is stable for
		// object arrays, so entries that share an order value keep their original relative order
		// after sorting.
		@Override
		public int compare(ResBaseV2 object1, ResBaseV2 object2)
		{
			return object1.order == object2.order ? 0 : object1.order > object2.order ? 1 : -1;
		}
	};
	
	/**
	 * Rebuilds every built-in catalogue and then layers the saved state on top. The steps run in
	 * this order: frames, decoration groups and decorations, gifs, sounds, milestones,
	 * backgrounds, album layouts, weather table, config.xml, password handling, photo size, the
	 * external files, and finally ConfigIni. A malformed number in config.xml throws out of this
	 * method before the external files are read. Failures from readBabyInfo onward share one empty
	 * catch, so the first of them stops the remaining reads without any sign to the caller.
	 */
	public static void readConfig(Context context) throws Exception
	{
		// Cleared first so that a second call does not stack another copy of the built-in frames
		// on top of the ones already loaded.
		mFrameInfos.clear();

		FrameInfo info = null;
		// Built-in frames carry drawable resource ids and restype 0. Only frames parsed from
		// frames.xml get restype 1, and that is the value saveFrames writes out and the only one
		// delFrame will remove.
		info = new FrameInfo();
		info.name = "\u9cb8\u9c7c";
		// The id comes from Utils.cs2i of a short string. readFrames converts file ids with the
		// same call and compares them against these, so a file frame whose id matches a built-in
		// is skipped.
		info.id = Utils.cs2i("01");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_102thumb;
		info.bkcolor = 0xFFFFFFFF;
		// The first twelve built-in frames supply both f3_4 and f4_3 images and never assign
		// classify, so they keep whatever default classify FrameInfo gives them.
		info.res.f3_4 = R.drawable.f1021768x1024; 
		info.res.f4_3 = R.drawable.f1021024x768; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5976\u5634";
		info.id = Utils.cs2i("02");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_103thumb;
		info.bkcolor = 0xFFFFFFFF;
		
		info.res.f3_4 = R.drawable.f1031768x1024; 
		info.res.f4_3 = R.drawable.f1031024x768; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u7f8e\u4e3d\u5f69\u8679";
		info.id = Utils.cs2i("03");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_05thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f05768x1024; 
		info.res.f4_3 = R.drawable.f051024x768; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u9e2d\u5b50";
		info.id = Utils.cs2i("04");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_01thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f01768x1024; 
		info.res.f4_3 = R.drawable.f011024x768; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u7cd6\u679c";
		info.id = Utils.cs2i("05");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_104thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f104768x1024; 
		info.res.f4_3 = R.drawable.f1041024x768; 
		mFrameInfos.add(info);		
		
		info = new FrameInfo();
		info.name = "\u5c0f\u5154\u5b50";
		info.id = Utils.cs2i("06");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_105thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f105768x1024; 
		info.res.f4_3 = R.drawable.f1051024x768; 
		
		mFrameInfos.add(info);		

		info = new FrameInfo();
		info.name = "\u86cb\u7cd5";
		info.id = Utils.cs2i("07");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_08thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f08768x1024; 
		info.res.f4_3 = R.drawable.f081024x768; 
		mFrameInfos.add(info);
	
		info = new FrameInfo();
		info.name = "\u5c0f\u866b\u5b50";
		info.id = Utils.cs2i("08");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_106thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f106768x1024; 
		info.res.f4_3 = R.drawable.f1061024x768; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u592a\u9633";
		info.id = Utils.cs2i("09");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_22thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f22768x1024psd; 
		info.res.f4_3 = R.drawable.f221024x768psd; 
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u6d77\u5e95\u4e16\u754c1";
		info.id = Utils.cs2i("0a");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_09thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f09768x1024; 
		info.res.f4_3 = R.drawable.f091024x768;
		mFrameInfos.add(info);
	
		info = new FrameInfo();
		info.name = "\u6d77\u5e95\u4e16\u754c2";
		info.id = Utils.cs2i("0b");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_10thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f10768x1024; 
		info.res.f4_3 = R.drawable.f101024x768;
		mFrameInfos.add(info);

		info = new FrameInfo();
		info.name = "\u5c0f\u8f66";
		info.id = Utils.cs2i("0c");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_107thumb;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.f107768x1024; 
		info.res.f4_3 = R.drawable.f1071024x768;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		// From this entry on, each built-in frame sets classify to 0 explicitly and fills only
		// f3_4, leaving the other ratio fields at their defaults.
		info.name = "love";
		// Ids 58 to 61 are added before 0d. At this point the list is in insertion order; it is
		// reordered by sortResources only when readFrames finds its folder on external storage.
		info.id = Utils.cs2i("58");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb21;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic21;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "sweet_baby";
		info.id = Utils.cs2i("59");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb22;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic22;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "summer";
		info.id = Utils.cs2i("60");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb23;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic23;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "Zzz";
		info.id = Utils.cs2i("61");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb24;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic24;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u52a8\u7269";
		info.id = Utils.cs2i("0d");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb18;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic18;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u82b1\u6591\u9c7c";
		info.id = Utils.cs2i("0e");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb17;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic17;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5f69\u8679";
		info.id = Utils.cs2i("0f");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb15;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic15;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u8001\u9f20";
		info.id = Utils.cs2i("10");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb2;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic2;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5154\u5b50";
		info.id = Utils.cs2i("11");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb16;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic16;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5927\u5154\u5b50";
		info.id = Utils.cs2i("12");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb1;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic1;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u864e";
		info.id = Utils.cs2i("13");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb19;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic19;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u8001\u864e";
		info.id = Utils.cs2i("14");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb10;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic10;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u6c14\u7403";
		info.id = Utils.cs2i("15");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb20;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic20;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u718a\u732b";
		info.id = Utils.cs2i("16");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb3;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic3;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u7334\u5b50";
		info.id = Utils.cs2i("17");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb4;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic4;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u559c\u7f8a\u7f8a";
		info.id = Utils.cs2i("18");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb5;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic5;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "hello kitty";
		info.id = Utils.cs2i("19");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb6;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic6;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u516b\u722a\u9c7c";
		info.id = Utils.cs2i("1a");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb7;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic7;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u72ee\u5b50";
		info.id = Utils.cs2i("1b");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb8;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic8;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u8001\u9f20";
		info.id = Utils.cs2i("1c");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb9;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic9;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u5154 ";
		info.id = Utils.cs2i("1d");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb11;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic11;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u7f8e\u7f8a\u7f8a";
		info.id = Utils.cs2i("1e");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb12;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic12;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u718a\u732b";
		info.id = Utils.cs2i("1f");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb13;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic13;
		mFrameInfos.add(info);
		
		info = new FrameInfo();
		info.name = "\u5c0f\u732a";
		info.id = Utils.cs2i("20");
		info.restype = 0;
		info.classify=0;
		info.thumb = R.drawable.cartoon_thumb14;
		info.bkcolor = 0xFFFFFFFF;
		info.res.f3_4 = R.drawable.cartoon_pic14;
		mFrameInfos.add(info);
	
		// sp_decorate
		mDecorates.clear();

		// The groups are registered before any decoration because addDecorate attaches a
		// decoration only to an existing group whose id equals its classify, and silently drops it
		// otherwise.
		DecorateGroup decorateGroup1 = new DecorateGroup();// 通用
		decorateGroup1.id = DecorateGroup.GROUP_DEFAULT;
		decorateGroup1.name = "\u901a\u7528";
		addDecorateGroup(decorateGroup1);

		DecorateGroup decorateGroup2 = new DecorateGroup();// 有趣
		decorateGroup2.id = DecorateGroup.GROUP_FUNNY;
		decorateGroup2.name = "\u6709\u8da3";
		addDecorateGroup(decorateGroup2);

		DecorateGroup decorateGroup4 = new DecorateGroup();// 文字
		decorateGroup4.id = DecorateGroup.GROUP_WORD;
		decorateGroup4.name = "\u6587\u5b57";
		addDecorateGroup(decorateGroup4);

		DecorateGroup decorateGroup6 = new DecorateGroup();// 0~1岁
		decorateGroup6.id = DecorateGroup.GROUP_ONE;
		decorateGroup6.name = "0~1\u5c81";
		addDecorateGroup(decorateGroup6);

		DecorateGroup decorateGroup8 = new DecorateGroup();// 1~3岁
		decorateGroup8.id = DecorateGroup.GROUP_TWO;
		decorateGroup8.name = "1~3\u5c81";
		addDecorateGroup(decorateGroup8);

		DecorateGroup decorateGroup10 = new DecorateGroup();// 3~6岁
		decorateGroup10.id = DecorateGroup.GROUP_THREE;
		decorateGroup10.name = "3~6\u5c81";
		addDecorateGroup(decorateGroup10);

		DecorateInfo dinfo = null;

		// Each built-in decoration is an id, its group through classify, restype 0 and two
		// drawables. addDecorate re-sorts the group after every insert, so the final order inside
		// a group is set by sortResources and not by the order of these blocks.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		// These two ids sit outside the consecutive run that starts at 1311001 below. Every id
		// here must stay unique across all groups, because getDecorate(int), delDecorate and the
		// use count methods search every group by id alone.
		dinfo.id = 1311272;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_193;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_193;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311273;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_194;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_194;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311001;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_01;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_01;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311002;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_02;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_02;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311003;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_03;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_03;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311004;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_04;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_04;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311005;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_05;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_05;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311006;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_06;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_06;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311007;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_07;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_07;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311008;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_08;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_08;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311009;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_09;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_09;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311010;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_10;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_10;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311011;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_11;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_11;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311012;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_12;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_12;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311013;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_13;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_13;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311014;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_14;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_14;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311015;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_15;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_15;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311016;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_16;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_16;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311017;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_17;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_17;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311018;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_18;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_18;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311019;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_19;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_19;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311020;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_20;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_20;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311021;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_21;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_21;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311022;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_22;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_22;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311023;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_23;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_23;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311024;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_24;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_24;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311025;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_25;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_25;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311026;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_26;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_26;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311027;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_27;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_27;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311028;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_28;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_28;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311029;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_29;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_29;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311030;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_30;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_30;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311031;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_31;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_31;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311032;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_32;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_32;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311033;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_33;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_33;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311034;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_34;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_34;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311035;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_35;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_35;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311036;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_36;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_36;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311037;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_37;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_37;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311038;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_38;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_38;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311039;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_39;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_39;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311040;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_40;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_40;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311041;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_41;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_41;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311042;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_42;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_42;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311043;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_43;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_43;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311044;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_44;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_44;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311045;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_45;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_45;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311046;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_46;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_46;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311047;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_47;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_47;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311048;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_48;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_48;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311049;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_49;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_49;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311050;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_50;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_50;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311051;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_51;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_51;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311052;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_52;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_52;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311053;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_53;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_53;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311054;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_54;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_54;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
		dinfo.id = 1311055;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_55;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_55;
		addDecorate(dinfo);

		// The funny group starts here. The ids continue the same run while the drawable numbers
		// jump, so an id and its drawable name do not line up.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311056;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_60;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_60;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311057;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_61;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_61;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311058;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_62;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_62;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311059;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_63;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_63;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311060;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_64;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_64;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311061;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_65;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_65;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311062;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_66;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_66;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311063;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_67;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_67;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311064;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_68;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_68;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311065;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_69;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_69;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311066;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_70;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_70;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311067;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_71;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_71;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311068;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_72;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_72;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311069;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_73;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_73;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311070;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_74;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_74;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311071;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_75;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_75;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311072;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_76;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_76;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311073;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_77;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_77;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311074;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_78;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_78;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311075;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_79;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_79;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311076;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_80;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_80;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311077;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_81;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_81;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311078;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_82;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_82;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311079;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_83;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_83;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311080;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_84;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_84;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311081;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_85;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_85;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311082;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_86;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_86;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311083;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_87;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_87;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311084;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_88;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_88;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311085;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_89;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_89;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311086;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_90;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_90;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311087;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_91;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_91;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311088;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_92;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_92;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311089;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_93;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_93;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311090;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_94;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_94;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311091;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_95;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_95;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311092;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_96;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_96;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311093;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_97;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_97;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311094;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_98;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_98;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311095;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_99;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_99;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311096;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_100;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_100;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311097;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_101;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_101;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311098;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_102;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_102;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311099;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_103;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_103;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311100;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_104;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_104;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311101;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_105;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_105;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311102;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_106;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_106;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311103;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_107;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_107;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311104;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_108;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_108;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311105;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_109;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_109;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_FUNNY;
		dinfo.id = 1311106;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_110;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_110;
		addDecorate(dinfo);

		// The default group entries start here, still continuing the single id run across groups.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311107;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_120;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_120;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311108;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_121;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_121;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311109;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_122;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_122;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311110;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_123;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_123;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311111;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_124;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_124;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311112;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_125;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_125;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311113;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_126;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_126;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311114;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_127;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_127;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311115;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_128;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_128;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311116;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_129;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_129;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311117;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_130;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_130;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311118;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_131;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_131;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311119;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_132;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_132;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311120;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_133;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_133;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311121;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_134;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_134;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311122;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_135;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_135;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311123;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_136;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_136;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311124;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_137;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_137;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311125;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_138;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_138;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311126;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_139;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_139;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311127;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_140;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_140;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311128;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_141;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_141;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311129;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_142;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_142;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311130;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_143;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_143;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311131;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_144;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_144;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311132;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_145;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_145;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311133;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_146;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_146;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311134;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_147;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_147;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311135;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_148;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_148;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311136;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_149;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_149;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311137;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_150;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_150;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311138;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_151;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_151;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311139;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_152;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_152;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311140;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_153;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_153;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311141;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_154;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_154;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311142;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_155;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_155;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311143;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_156;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_156;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311144;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_157;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_157;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311145;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_158;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_158;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311146;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_159;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_159;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311147;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_160;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_160;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311148;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_161;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_161;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311149;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_162;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_162;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311150;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_163;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_163;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311151;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_164;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_164;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311152;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_165;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_165;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311153;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_166;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_166;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311154;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_167;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_167;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311155;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_168;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_168;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311156;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_169;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_169;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311157;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_170;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_170;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311158;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_171;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_171;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311159;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_172;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_172;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311160;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_173;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_173;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311161;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_174;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_174;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311162;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_175;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_175;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311163;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_176;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_176;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311164;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_177;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_177;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311165;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_178;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_178;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311166;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_179;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_179;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311167;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_180;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_180;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311168;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_181;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_181;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311169;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_182;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_182;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311170;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_183;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_183;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_DEFAULT;
		dinfo.id = 1311171;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_184;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_184;
		addDecorate(dinfo);

		// The GROUP_ONE entries start here. Their drawables are numbered in a separate range,
		// while the id run continues unbroken up to 1311260 for the last GROUP_THREE item.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311172;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_690;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_690;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311173;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_691;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_691;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311174;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_692;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_692;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311175;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_693;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_693;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311176;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_694;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_694;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311177;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_695;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_695;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311178;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_696;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_696;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311179;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_697;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_697;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311180;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_698;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_698;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311181;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_699;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_699;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311182;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_700;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_700;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311183;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_701;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_701;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311184;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_702;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_702;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311185;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_703;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_703;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311186;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_704;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_704;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311187;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_705;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_705;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311188;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_706;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_706;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311189;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_707;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_707;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311190;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_708;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_708;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311191;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_709;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_709;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311192;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_710;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_710;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311193;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_711;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_711;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311194;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_712;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_712;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311195;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_713;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_713;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311196;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_714;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_714;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311197;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_715;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_715;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_ONE;
		dinfo.id = 1311198;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_716;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_716;
		addDecorate(dinfo);

		// The GROUP_TWO entries start here; they follow straight on from the last GROUP_ONE id.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311199;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_720;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_720;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311200;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_721;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_721;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311201;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_722;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_722;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311202;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_723;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_723;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311203;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_724;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_724;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311204;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_725;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_725;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311205;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_726;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_726;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311206;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_727;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_727;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311207;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_728;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_728;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311208;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_729;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_729;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311209;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_730;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_730;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311210;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_731;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_731;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311211;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_732;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_732;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311212;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_733;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_733;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311213;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_734;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_734;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311214;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_735;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_735;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311215;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_736;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_736;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311216;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_737;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_737;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311217;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_738;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_738;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311218;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_739;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_739;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311219;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_740;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_740;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311220;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_741;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_741;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311221;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_742;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_742;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311222;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_743;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_743;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311223;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_744;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_744;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311224;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_745;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_745;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311225;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_746;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_746;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311226;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_747;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_747;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311227;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_748;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_748;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311228;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_749;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_749;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311229;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_750;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_750;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311230;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_751;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_751;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311231;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_752;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_752;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311232;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_753;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_753;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311233;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_754;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_754;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311234;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_755;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_755;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311235;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_756;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_756;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311236;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_757;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_757;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311237;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_758;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_758;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311238;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_759;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_759;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311239;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_760;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_760;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311240;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_761;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_761;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311241;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_762;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_762;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_TWO;
		dinfo.id = 1311242;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_763;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_763;
		addDecorate(dinfo);

		// The GROUP_THREE entries start here and end the built-in decoration list.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311243;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_770;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_770;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311244;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_771;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_771;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311245;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_772;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_772;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311246;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_773;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_773;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311247;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_774;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_774;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311248;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_775;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_775;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311249;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_776;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_776;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311250;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_777;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_777;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311251;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_778;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_778;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311252;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_779;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_779;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311253;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_780;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_780;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311254;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_781;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_781;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311255;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_782;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_782;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311256;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_783;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_783;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311257;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_784;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_784;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311258;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_785;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_785;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311259;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_786;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_786;
		addDecorate(dinfo);

		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_THREE;
		dinfo.id = 1311260;
		dinfo.restype = 0;
		dinfo.image = R.drawable.p_787;
		dinfo.thumb = R.drawable.photofactory_sp_pendant_787;
		addDecorate(dinfo);
		// sp_decorate_end

		// sp_gif
		GifInfo ginfo66 = new GifInfo();
		// Built-in gif effects store drawable ids as Integer objects in both size lists, while
		// readGifs fills the same lists with strings, so code that reads GifRes.images has to
		// handle both element types.
		ginfo66.id = 66;
		ginfo66.name = Utils.getString(R.string.gif_effect_babystyle);
		ginfo66.thumb = R.drawable.photofactory_sp_effect_babystyle;
		// res220 and res440 hold the same frame sequence at two sizes, and each built-in effect
		// lists the same number of frames in both.
		ginfo66.res220 = new GifInfo.GifRes();
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle01));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle02));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle03));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle04));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle05));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle06));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle07));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle08));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle09));
		ginfo66.res220.images.add(Integer.valueOf(R.drawable.effect_babystyle10));
		ginfo66.res440 = new GifInfo.GifRes();
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle01_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle02_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle03_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle04_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle05_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle06_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle07_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle08_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle09_440));
		ginfo66.res440.images.add(Integer.valueOf(R.drawable.effect_babystyle10_440));

		// addGif replaces any entry with the same name or id and otherwise inserts by order and
		// index, so running readConfig again does not duplicate these effects even though mGifs is
		// never cleared.
		addGif(ginfo66);

		GifInfo ginfo70 = new GifInfo();
		ginfo70.id = 70;
		// This effect uses a literal name; the other built-in effects look their names up by
		// string resource id through Utils.getString.
		ginfo70.name = "DISCO";
		ginfo70.thumb = R.drawable.photofactory_sp_effect_disco;
		ginfo70.res220 = new GifInfo.GifRes();
		ginfo70.res220.images.add(Integer.valueOf(R.drawable.effect_disco1));
		ginfo70.res220.images.add(Integer.valueOf(R.drawable.effect_disco2));
		ginfo70.res220.images.add(Integer.valueOf(R.drawable.effect_disco3));

		ginfo70.res440 = new GifInfo.GifRes();
		ginfo70.res440.images.add(Integer.valueOf(R.drawable.effect_disco1_440));
		ginfo70.res440.images.add(Integer.valueOf(R.drawable.effect_disco2_440));
		ginfo70.res440.images.add(Integer.valueOf(R.drawable.effect_disco3_440));

		addGif(ginfo70);

		GifInfo ginfo71 = new GifInfo();
		ginfo71.id = 71;
		ginfo71.name = Utils.getString(R.string.gif_effect_bubble);
		ginfo71.thumb = R.drawable.photofactory_sp_effect_bubble;
		ginfo71.res220 = new GifInfo.GifRes();
		ginfo71.res220.images.add(Integer.valueOf(R.drawable.effect_bubble01));
		ginfo71.res220.images.add(Integer.valueOf(R.drawable.effect_bubble02));
		ginfo71.res220.images.add(Integer.valueOf(R.drawable.effect_bubble03));

		ginfo71.res440 = new GifInfo.GifRes();
		ginfo71.res440.images.add(Integer.valueOf(R.drawable.effect_bubble01_440));
		ginfo71.res440.images.add(Integer.valueOf(R.drawable.effect_bubble02_440));
		ginfo71.res440.images.add(Integer.valueOf(R.drawable.effect_bubble03_440));
		addGif(ginfo71);

		GifInfo ginfo72 = new GifInfo();
		ginfo72.id = 72;
		ginfo72.name = Utils.getString(R.string.gif_effect_sleep);
		ginfo72.thumb = R.drawable.photofactory_sp_effect_sleep;
		ginfo72.res220 = new GifInfo.GifRes();
		ginfo72.res220.images.add(Integer.valueOf(R.drawable.effect_sleep01));
		ginfo72.res220.images.add(Integer.valueOf(R.drawable.effect_sleep02));
		ginfo72.res220.images.add(Integer.valueOf(R.drawable.effect_sleep03));

		ginfo72.res440 = new GifInfo.GifRes();
		ginfo72.res440.images.add(Integer.valueOf(R.drawable.effect_sleep01_440));
		ginfo72.res440.images.add(Integer.valueOf(R.drawable.effect_sleep02_440));
		ginfo72.res440.images.add(Integer.valueOf(R.drawable.effect_sleep03_440));

		addGif(ginfo72);

		GifInfo ginfo73 = new GifInfo();
		ginfo73.id = 73;
		ginfo73.name = Utils.getString(R.string.gif_effect_minicar);
		ginfo73.thumb = R.drawable.photofactory_sp_effect_minicar;
		ginfo73.res220 = new GifInfo.GifRes();
		ginfo73.res220.images.add(Integer.valueOf(R.drawable.effect_minicar01));
		ginfo73.res220.images.add(Integer.valueOf(R.drawable.effect_minicar02));
		ginfo73.res220.images.add(Integer.valueOf(R.drawable.effect_minicar03));
		ginfo73.res220.images.add(Integer.valueOf(R.drawable.effect_minicar04));
		ginfo73.res220.images.add(Integer.valueOf(R.drawable.effect_minicar05));

		ginfo73.res440 = new GifInfo.GifRes();
		ginfo73.res440.images.add(Integer.valueOf(R.drawable.effect_minicar01_440));
		ginfo73.res440.images.add(Integer.valueOf(R.drawable.effect_minicar02_440));
		ginfo73.res440.images.add(Integer.valueOf(R.drawable.effect_minicar03_440));
		ginfo73.res440.images.add(Integer.valueOf(R.drawable.effect_minicar04_440));
		ginfo73.res440.images.add(Integer.valueOf(R.drawable.effect_minicar05_440));

		addGif(ginfo73);

		GifInfo ginfo65 = new GifInfo();
		ginfo65.id = 65;
		ginfo65.name = Utils.getString(R.string.gif_effect_snow);
		ginfo65.thumb = R.drawable.photofactory_sp_effect_snow;
		ginfo65.res220 = new GifInfo.GifRes();
		ginfo65.res220.images.add(Integer.valueOf(R.drawable.effect_snow01));
		ginfo65.res220.images.add(Integer.valueOf(R.drawable.effect_snow02));
		ginfo65.res220.images.add(Integer.valueOf(R.drawable.effect_snow03));

		ginfo65.res440 = new GifInfo.GifRes();
		ginfo65.res440.images.add(Integer.valueOf(R.drawable.effect_snow01_440));
		ginfo65.res440.images.add(Integer.valueOf(R.drawable.effect_snow02_440));
		ginfo65.res440.images.add(Integer.valueOf(R.drawable.effect_snow03_440));
		addGif(ginfo65);
		// sp_gif_end

		// sp_musics

		mMusics.clear();
		// Built-in sounds are raw resources with ids 1 to 9. readMusics takes a snapshot of these
		// ids and skips any file entry that repeats one of them.
		MusicInfo minfo = new MusicInfo();
		minfo.id = 1;
		minfo.name = Utils.getString(R.string.camera_sound_sound1);
		minfo.music = R.raw.cam_sound1;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 2;
		minfo.name = Utils.getString(R.string.camera_sound_sound2);
		minfo.music = R.raw.cam_sound2;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 3;
		minfo.name = Utils.getString(R.string.camera_sound_sound3);
		minfo.music = R.raw.cam_sound3;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 4;
		minfo.name = Utils.getString(R.string.camera_sound_sound4);
		minfo.music = R.raw.cam_sound4;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 5;
		minfo.name = Utils.getString(R.string.camera_sound_sound5);
		minfo.music = R.raw.cam_sound5;
		mMusics.add(minfo);
		
		minfo = new MusicInfo();
		minfo.id = 6;
		minfo.name = Utils.getString(R.string.camera_sound_sound6);
		minfo.music = R.raw.cam_sound6;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 7;
		minfo.name = Utils.getString(R.string.camera_sound_sound7);
		minfo.music = R.raw.cam_sound7;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 8;
		minfo.name = Utils.getString(R.string.camera_sound_sound8);
		minfo.music = R.raw.cam_sound8;
		mMusics.add(minfo);

		minfo = new MusicInfo();
		minfo.id = 9;
		minfo.name = Utils.getString(R.string.camera_sound_sound9);
		minfo.music = R.raw.cam_sound9;
		mMusics.add(minfo);
		// sp_music_end

		// sp_grow
		mMilestoneInfos.clear();
		// Milestones 1 to 44 have type 1 and each has its own icon. The type 0 entries from id 45
		// onward borrow the icons of earlier entries.
		MilestoneInfo mInfo = new MilestoneInfo();
		// restype 0 keeps the built-in milestones out of milestone.xml, because saveMilestone
		// writes only entries with restype 1.
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_1;
		mInfo.id = 1;
		mInfo.name = Utils.getString(R.string.milestone_birth);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_2;
		mInfo.id = 2;
		mInfo.name = Utils.getString(R.string.milestone_sleep);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_3;
		mInfo.id = 3;
		mInfo.name = Utils.getString(R.string.milestone_first_milk);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_4;
		mInfo.id = 4;
		mInfo.name = Utils.getString(R.string.milestone_pacifier);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_5;
		mInfo.id = 5;
		mInfo.name = Utils.getString(R.string.milestone_small_palm);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_6;
		mInfo.id = 6;
		mInfo.name = Utils.getString(R.string.milestone_bound_feet);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_7;
		mInfo.id = 7;
		mInfo.name = Utils.getString(R.string.milestone_full_moou);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_8;
		mInfo.id = 8;
		mInfo.name = Utils.getString(R.string.milestone_first_cry);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_9;
		mInfo.id = 9;
		mInfo.name = Utils.getString(R.string.milestone_first_laugh);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_10;
		mInfo.id = 10;
		mInfo.name = Utils.getString(R.string.milestone_full_100days);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_11;
		mInfo.id = 11;
		mInfo.name = Utils.getString(R.string.milestone_first_kiss);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_12;
		mInfo.id = 12;
		mInfo.name = Utils.getString(R.string.milestone_first_clap);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_13;
		mInfo.id = 13;
		mInfo.name = Utils.getString(R.string.milestone_first_bye);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_14;
		mInfo.id = 14;
		mInfo.name = Utils.getString(R.string.milestone_first_mum);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_15;
		mInfo.id = 15;
		mInfo.name = Utils.getString(R.string.milestone_first_dad);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_16;
		mInfo.id = 16;
		mInfo.name = Utils.getString(R.string.milestone_first_speaking);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_17;
		mInfo.id = 17;
		mInfo.name = Utils.getString(R.string.milestone_first_angry);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_18;
		mInfo.id = 18;
		mInfo.name = Utils.getString(R.string.milestone_first_fight);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_19;
		mInfo.id = 19;
		mInfo.name = Utils.getString(R.string.milestone_first_climb);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_20;
		mInfo.id = 20;
		mInfo.name = Utils.getString(R.string.milestone_first_standing);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_21;
		mInfo.id = 21;
		mInfo.name = Utils.getString(R.string.milestone_first_run);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_22;
		mInfo.id = 22;
		mInfo.name = Utils.getString(R.string.milestone_teeth);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_23;
		mInfo.id = 23;
		mInfo.name = Utils.getString(R.string.milestone_first_swimming);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_24;
		mInfo.id = 24;
		mInfo.name = Utils.getString(R.string.milestone_duck);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_25;
		mInfo.id = 25;
		mInfo.name = Utils.getString(R.string.milestone_first_doll);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_26;
		mInfo.id = 26;
		mInfo.name = Utils.getString(R.string.milestone_first_toy);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_27;
		mInfo.id = 27;
		mInfo.name = Utils.getString(R.string.milestone_1_year_old);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_28;
		mInfo.id = 28;
		mInfo.name = Utils.getString(R.string.milestone_first_reading);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_29;
		mInfo.id = 29;
		mInfo.name = Utils.getString(R.string.milestone_2_years_old);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_30;
		mInfo.id = 30;
		mInfo.name = Utils.getString(R.string.milestone_first_meal);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_31;
		mInfo.id = 31;
		mInfo.name = Utils.getString(R.string.milestone_first_ball);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_32;
		mInfo.id = 32;
		mInfo.name = Utils.getString(R.string.milestone_3_years_old);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_33;
		mInfo.id = 33;
		mInfo.name = Utils.getString(R.string.milestone_note);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_34;
		mInfo.id = 34;
		mInfo.name = Utils.getString(R.string.milestone_4_years_old);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_35;
		mInfo.id = 35;
		mInfo.name = Utils.getString(R.string.milestone_first_writing);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_36;
		mInfo.id = 36;
		mInfo.name = Utils.getString(R.string.milestone_first_slide);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_37;
		mInfo.id = 37;
		mInfo.name = Utils.getString(R.string.milestone_first_dance);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_38;
		mInfo.id = 38;
		mInfo.name = Utils.getString(R.string.milestone_first_painting);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_39;
		mInfo.id = 39;
		mInfo.name = Utils.getString(R.string.milestone_park);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_40;
		mInfo.id = 40;
		mInfo.name = Utils.getString(R.string.milestone_bicycle);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_41;
		mInfo.id = 41;
		mInfo.name = Utils.getString(R.string.milestone_bus);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_42;
		mInfo.id = 42;
		mInfo.name = Utils.getString(R.string.milestone_train);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_43;
		mInfo.id = 43;
		mInfo.name = Utils.getString(R.string.milestone_ship);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_44;
		mInfo.id = 44;
		mInfo.name = Utils.getString(R.string.milestone_plan);
		mInfo.type = 1;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		// Borrows the icon of milestone 3; each type 0 entry below likewise reuses the icon of an
		// earlier type 1 entry.
		mInfo.icon = R.drawable.milestone_icon_sp_3;
		mInfo.id = 45;
		mInfo.name = Utils.getString(R.string.milestone_all_milk);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_8;
		mInfo.id = 46;
		mInfo.name = Utils.getString(R.string.milestone_all_cry);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_9;
		mInfo.id = 47;
		mInfo.name = Utils.getString(R.string.milestone_all_laugh);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_11;
		mInfo.id = 48;
		mInfo.name = Utils.getString(R.string.milestone_all_kiss);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_12;
		mInfo.id = 49;
		mInfo.name = Utils.getString(R.string.milestone_all_clap);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_13;
		mInfo.id = 50;
		mInfo.name = Utils.getString(R.string.milestone_all_byebye);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_14;
		mInfo.id = 51;
		mInfo.name = Utils.getString(R.string.milestone_all_callmum);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_15;
		mInfo.id = 52;
		mInfo.name = Utils.getString(R.string.milestone_all_calldad);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_16;
		mInfo.id = 53;
		mInfo.name = Utils.getString(R.string.milestone_all_speaking);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_17;
		mInfo.id = 54;
		mInfo.name = Utils.getString(R.string.milestone_all_angry);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_18;
		mInfo.id = 55;
		mInfo.name = Utils.getString(R.string.milestone_all_fight);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_19;
		mInfo.id = 56;
		mInfo.name = Utils.getString(R.string.milestone_all_climb);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_20;
		mInfo.id = 57;
		mInfo.name = Utils.getString(R.string.milestone_all_standing);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_21;
		mInfo.id = 58;
		mInfo.name = Utils.getString(R.string.milestone_all_run);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_23;
		mInfo.id = 59;
		mInfo.name = Utils.getString(R.string.milestone_all_swimming);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_25;
		mInfo.id = 60;
		mInfo.name = Utils.getString(R.string.milestone_all_doll);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_26;
		mInfo.id = 61;
		mInfo.name = Utils.getString(R.string.milestone_all_toy);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_28;
		mInfo.id = 62;
		mInfo.name = Utils.getString(R.string.milestone_all_reading);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_30;
		mInfo.id = 63;
		mInfo.name = Utils.getString(R.string.milestone_all_meal);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_31;
		mInfo.id = 64;
		mInfo.name = Utils.getString(R.string.milestone_all_ball);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_35;
		mInfo.id = 65;
		mInfo.name = Utils.getString(R.string.milestone_all_writing);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_36;
		mInfo.id = 66;
		mInfo.name = Utils.getString(R.string.milestone_all_slide);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_37;
		mInfo.id = 67;
		mInfo.name = Utils.getString(R.string.milestone_all_dance);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);

		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
		mInfo.icon = R.drawable.milestone_icon_sp_38;
		mInfo.id = 68;
		mInfo.name = Utils.getString(R.string.milestone_all_painting);
		mInfo.type = 0;
		mMilestoneInfos.add(mInfo);
		// end sp_grow

		// sp_background
		mPuzzlesBgs.clear();
		// Built-in backgrounds use ids that are not consecutive (1, 2, 4, 7 and so on).
		// readBackgrounds compares file ids against these and skips any match.
		BackgroundInfo background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_01;
		background.thumb = R.drawable.picturemerge_sp_bg_01;
		background.id = 1;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_02;
		background.thumb = R.drawable.picturemerge_sp_bg_02;
		background.id = 2;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_03;
		background.thumb = R.drawable.picturemerge_sp_bg_03;
		background.id = 4;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_07;
		background.thumb = R.drawable.picturemerge_sp_bg_07;
		background.id = 7;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_09;
		background.thumb = R.drawable.picturemerge_sp_bg_09;
		background.id = 9;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_11;
		background.thumb = R.drawable.picturemerge_sp_bg_11;
		background.id = 11;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_12;
		background.thumb = R.drawable.picturemerge_sp_bg_12;
		background.id = 12;
		mPuzzlesBgs.add(background);

		background = new BackgroundInfo();
		background.pic = R.drawable.picturemerge_bg_14;
		background.thumb = R.drawable.picturemerge_sp_bg_14;
		background.id = 14;
		mPuzzlesBgs.add(background);
		// sp_background_end

		// 宝书排版
		mAlbumFrameList.clear();

		// Album layouts use m_type values from 0 to 18 as the key that getPrintAlbumFrame matches.
		// classify 1 marks the sixteen layouts and classify 2 the three covers, and
		// getPrintAlbumFrames filters on that value.
		FrameItem frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_1;
		frameItem.thumb = R.drawable.print_album_frame_thumb_1;
		// The four edge values are copied into FrameItem exactly as given; nothing in this class
		// reads them back.
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式1";
		// m_type goes up by one per entry. getPrintAlbumFrame returns the first entry with a
		// matching m_type, so a repeated value would hide the later entry.
		frameItem.m_type = 0;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_2;
		frameItem.thumb = R.drawable.print_album_frame_thumb_2;
		frameItem.m_left = 0.189f;
		frameItem.m_top = 0.189f;
		frameItem.m_right = 0.186f;
		frameItem.m_bottom = 0.186f;
		frameItem.name = "版式2";
		frameItem.m_type = 1;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_3;
		frameItem.thumb = R.drawable.print_album_frame_thumb_3;
		frameItem.m_left = 0.083f;
		frameItem.m_top = 0.083f;
		frameItem.m_right = 0.081f;
		frameItem.m_bottom = 0.081f;
		frameItem.name = "版式3";
		frameItem.m_type = 2;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_4;
		frameItem.thumb = R.drawable.print_album_frame_thumb_4;
		frameItem.m_left = 0.164f;
		frameItem.m_top = 0.083f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.081f;
		frameItem.name = "版式4";
		frameItem.m_type = 3;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_5;
		frameItem.thumb = R.drawable.print_album_frame_thumb_5;
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.083f;
		frameItem.m_right = 0.164f;
		frameItem.m_bottom = 0.081f;
		frameItem.name = "版式5";
		frameItem.m_type = 4;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_6;
		frameItem.thumb = R.drawable.print_album_frame_thumb_6;
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.123f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.123f;
		frameItem.name = "版式6";
		frameItem.m_type = 5;
		frameItem.classify = 1;

		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_7;
		frameItem.thumb = R.drawable.print_album_frame_thumb_7;
		frameItem.m_left = 0.122f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.122f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式7";
		frameItem.m_type = 6;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_8;
		frameItem.thumb = R.drawable.print_album_frame_thumb_8;
		frameItem.m_left = 0.245f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式8";
		frameItem.m_type = 7;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_9;
		frameItem.thumb = R.drawable.print_album_frame_thumb_9;
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.245f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式9";
		frameItem.m_type = 8;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_10;
		frameItem.thumb = R.drawable.print_album_frame_thumb_10;
		frameItem.m_left = 0.434f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式10";
		frameItem.m_type = 9;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_11;
		frameItem.thumb = R.drawable.print_album_frame_thumb_11;
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.434f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式11";
		frameItem.m_type = 10;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_12;
		frameItem.thumb = R.drawable.print_album_frame_thumb_12;
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.218f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.218f;
		frameItem.name = "版式12";
		frameItem.m_type = 11;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_13;
		frameItem.thumb = R.drawable.print_album_frame_thumb_13;
		frameItem.m_left = 0.026f;
		frameItem.m_top = 0.083f;
		frameItem.m_right = 0.026f;
		frameItem.m_bottom = 0.083f;
		frameItem.name = "版式13";
		frameItem.m_type = 12;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);
		
		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_14;
		frameItem.thumb = R.drawable.print_album_frame_thumb_14;
		frameItem.m_left = 0.029f;
		frameItem.m_top = 0.043f;
		frameItem.m_right = 0.027f;
		frameItem.m_bottom = 0.046f;
		frameItem.name = "版式14";
		frameItem.m_type = 13;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);
		
		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_15;
		frameItem.thumb = R.drawable.print_album_frame_thumb_15;
		frameItem.m_left = 0.029f;
		frameItem.m_top = 0.128f;
		frameItem.m_right = 0.027f;
		frameItem.m_bottom = 0.104f;
		frameItem.name = "版式15";
		frameItem.m_type = 14;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);
		
		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_16;
		frameItem.thumb = R.drawable.print_album_frame_thumb_16;
		frameItem.m_left = 0.049f;
		frameItem.m_top = 0.049f;
		frameItem.m_right = 0.052f;
		frameItem.m_bottom = 0.052f;
		frameItem.name = "版式16";
		frameItem.m_type = 15;
		frameItem.classify = 1;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_cover_1;
		frameItem.thumb = R.drawable.print_album_cover_thumb_1;
		// Only the three covers set thumbScroll; the layout entries above leave it at its default.
		frameItem.thumbScroll = R.drawable.print_album_scrollthumb_1;
		frameItem.m_left = 0.279f;
		frameItem.m_top = 0.274f;
		frameItem.m_right = 0.254f;
		frameItem.m_bottom = 0.255f;
		frameItem.name = "封面1";
		frameItem.m_type = 16;
		frameItem.classify = 2;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_cover_2;
		frameItem.thumb = R.drawable.print_album_cover_thumb_2;
		frameItem.thumbScroll = R.drawable.print_album_scrollthumb_2;
		frameItem.m_left = 0.083f;
		frameItem.m_top = 0.130f;
		frameItem.m_right = 0.059f;
		frameItem.m_bottom = 0.299f;
		frameItem.name = "封面2";
		frameItem.m_type = 17;
		frameItem.classify = 2;
		mAlbumFrameList.add(frameItem);

		frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_cover_3;
		frameItem.thumb = R.drawable.print_album_cover_thumb_3;
		frameItem.thumbScroll = R.drawable.print_album_scrollthumb_3;
		frameItem.m_left = 0.188f;
		frameItem.m_top = 0.273f;
		frameItem.m_right = 0.202f;
		frameItem.m_bottom = 0.102f;
		frameItem.name = "封面3";
		frameItem.m_type = 18;
		frameItem.classify = 2;
		mAlbumFrameList.add(frameItem);

		// time line
		mWeatherResInfos = new WeatherResInfo[] {
				new WeatherResInfo(1,
						R.drawable.photos_weather_qing),
				new WeatherResInfo(2,
						R.drawable.photos_weather_duoyun),
				new WeatherResInfo(3,
						R.drawable.photos_weather_yu),
			    new WeatherResInfo(4,
						R.drawable.photos_weather_ying),
			    new WeatherResInfo(5,
						R.drawable.photos_weather_leizhenyu),
			    new WeatherResInfo(6,
						R.drawable.photos_weather_xiaxue),
			    new WeatherResInfo(7,
						R.drawable.photos_weather_qing_night),
				};
		
		// The settings file lives in the app-private config directory returned by Context.getDir,
		// which creates the directory when it is missing. When config.xml does not exist,
		// mConfigInfo simply keeps its current values.
		File cacheDir = context.getDir("config", Context.MODE_PRIVATE);
		String strCacheDir = cacheDir.getAbsolutePath();
		File file = new File(strCacheDir, mXmlFile);
		if(file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isReader = new InputStreamReader(fis);
			
			// A pull parser walks the file once. Only start tags are handled, and the switch
			// ignores every other event type.
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(isReader);
			int event = parser.getEventType();
			// Remembers the latest section element seen, so that each child tag is routed by the
			// section it sits in. The value holds until the next section tag; babyinfos sets it,
			// but no branch reads that section's children.
			String tag1 = "";
			while(event != XmlPullParser.END_DOCUMENT)
			{
				switch(event)
				{
					case XmlPullParser.START_TAG:
						{
							String name = parser.getName();
							// Any of the five section names switches tag1. The checks below then
							// skip the section tag itself and look only at its children.
							if(name.equals("login_info"))
							{
								tag1 = name;
							}
							else if(name.equals("app_info"))
							{
								tag1 = name;
							}
							else if(name.equals("weibo_info"))
							{
								tag1 = name;
							}
							else if(name.equals("babyinfos"))
							{
								tag1 = name;
							}
							else if(name.equals("backup_info"))
							{
								tag1 = name;
							}
							
							if(tag1.equals("login_info") && !name.equals("login_info"))
							{
								// Login values are read with nextText only when a tag matches, so
								// unknown children are left for the outer loop to step over. The
								// psw value is later passed through the 32-character check below.
								if(name.equals("uid"))
									mConfigInfo.strPocoAccount = parser.nextText();
								else if(name.equals("psw"))
									mConfigInfo.strPocoPassword = parser.nextText();
								else if(name.equals("unm"))
									mConfigInfo.strPocoUserName = parser.nextText();
								else if(name.equals("nick"))
									mConfigInfo.strPocoUserNick = parser.nextText();
							}

							// In this section nextText is called for every child before its name
							// is checked, so each child must be a text-only element or the parser
							// throws.
							if (tag1.equals("app_info") && !name.equals("app_info")) {
								String temp = parser.nextText();
								// Any value other than "0" counts as a first run. saveConfig
								// always writes 0 here, so the flag reads false after the first
								// save.
								if (name.equals("first_run"))
									mConfigInfo.boolFirstRun = !temp.equals("0");
								else if (name.equals("app_ver"))
									lastAppVer = temp;
								else if (name.equals("show_help"))
									mConfigInfo.boolShowHelp = temp.equals("1");
								else if (name.equals("show_beautifyhelp"))
									mConfigInfo.boolShowBeautifyHelp = temp.equals("1");
								else if (name.equals("show_newfeatures"))
									mConfigInfo.boolShowNewFeatures = temp.equals("1");
								else if (name.equals("show_tips"))
									mConfigInfo.boolShowBeautifyTip = temp.equals("1");
								else if (name.equals("auto_upload"))
									mConfigInfo.boolAutoUpload = temp.equals("1");
								else if (name.equals("auto_opencamera"))
									mConfigInfo.boolAutoOpenCamera = temp.equals("1");
								else if (name.equals("upload_justwifi"))
									mConfigInfo.boolJustWifi = temp.equals("1");
								else if(name.equals("attach_date"))
									mConfigInfo.boolAttachDate = temp.equals("1");
								else if(name.equals("remembr_lens"))
									mConfigInfo.boolRememberLastLens = temp.equals("1");
								else if (name.equals("photo_size"))
									mConfigInfo.nPhotoSize = Integer.parseInt(temp);
								else if(name.equals("camera_mode")) 
									mConfigInfo.nCameraMode = Integer.parseInt(temp);
								else if(name.equals("camera_1pmode"))
									mConfigInfo.n1PMode = Integer.parseInt(temp);
								else if(name.equals("camera_2gmode"))
									mConfigInfo.n2GMode= Integer.parseInt(temp);
								else if(name.equals("camera_4gmode"))
									mConfigInfo.n4GMode= Integer.parseInt(temp);
								else if(name.equals("takepic_delay1"))
									mConfigInfo.nTakePicDelay1= Integer.parseInt(temp);
								else if(name.equals("takepic_delay2"))
									mConfigInfo.nTakePicDelay2= Integer.parseInt(temp);
								else if(name.equals("takepic_delay3"))
									mConfigInfo.nTakePicDelay3= Integer.parseInt(temp);
								else if(name.equals("takepic_delay4"))
									mConfigInfo.nTakePicDelay4= Integer.parseInt(temp);
								else if(name.equals("takepic_delay5"))
									mConfigInfo.nTakePicDelay5= Integer.parseInt(temp);
								else if(name.equals("camera_grid"))
									mConfigInfo.nCameraGrid = Integer.parseInt(temp);
								else if(name.equals("camera_giftime"))
									mConfigInfo.nCameraGIFTime = Integer.parseInt(temp);
								else if(name.equals("camera_gifsc"))
								{
									// The text is logged before it is parsed as a float; text that
									// is not a valid float throws out of readConfig.
									PLog.out("camera_gifsc:" + temp);
									mConfigInfo.fCameraGIFSC = Float.parseFloat(temp);
								}
								else if(name.equals("save_photo"))
									mConfigInfo.boolSaveCameraPhoto=  temp.equals("1");
								else if(name.equals("tick_sound"))									
									mConfigInfo.boolTickSound = temp.equals("1");
								else if(name.equals("full_screen"))
									mConfigInfo.boolFullScreen = temp.equals("1");
								else if(name.equals("no_sound"))
									mConfigInfo.boolNoSound = temp.equals("1");	
								else if(name.equals("camera_gifbigsize"))
									mConfigInfo.boolGIFuseBigSize = temp.equals("1");
								else if(name.equals("lique_shoudong"))
									mConfigInfo.boolLiqueShouDong= temp.equals("1");
								else if(name.equals("card_sender"))
									mConfigInfo.strCardSender= temp;
								else if(name.equals("dontupdatever"))
									mConfigInfo.strDontUpdateVer= temp;
								else if(name.equals("helpflags"))
									mConfigInfo.strHelpFlags= temp;
								else if(name.equals("current_babyid"))
									mConfigInfo.nSelBabyId = Integer.parseInt(temp);
								else if(name.equals("setting_noticeindex"))
									mConfigInfo.nSelNoticeIndex = Integer.parseInt(temp);
								else if(name.equals("setting_importday"))
									mConfigInfo.boolDateNotice= temp.equals("true");
								else if(name.equals("setting_weather"))
									mConfigInfo.boolWeatherNotice= temp.equals("true");
								else if(name.equals("setting_activity"))
									mConfigInfo.boolActivityNotice= temp.equals("true");
								else if(name.equals("setting_book"))
									mConfigInfo.boolBabyBookNotice= temp.equals("true");
								else if(name.equals("post_pushtoken"))
									mConfigInfo.boolHasPostPushToken = temp.equals("true");
								else if(name.equals("accept_offmsg"))
									mConfigInfo.boolAcceptOffMsg = temp.equals("true");
								else if(name.equals("debug_mode"))
									mConfigInfo.boolDebugMode = temp.equals("1");
								else if(name.equals("web_cache"))
									mConfigInfo.mWebCacheUrl= temp;
							}

							// Holds tokens, names, save times and on or off switches for several
							// sharing accounts. String values are stored exactly as read, and
							// switches use the 1 or 0 encoding.
							if(tag1.equals("weibo_info") && !name.equals("weibo_info")) {
								String temp = parser.nextText();

								if(name.equals("qq_token2"))
									mConfigInfo.strQQAccessToken = temp;
								else if(name.equals("qq_tokensecret"))
									mConfigInfo.strQQAccessTokenSecret = temp;
								else if(name.equals("qq_username2"))
									mConfigInfo.strQQWeiboUserName = temp;
								else if(name.equals("qq_usernick2"))
									mConfigInfo.strQQWeiboUserNick = temp;
								else if(name.equals("qq_savetime"))
									mConfigInfo.strQQSaveTime = temp;
								else if(name.equals("qq_expiresin"))
									mConfigInfo.strQQExpiresIn = temp;
								else if(name.equals("qq_openid"))
									mConfigInfo.strQQOpenId = temp;
								else if(name.equals("sina_token"))
									mConfigInfo.strSinaAccessToken =temp;
								else if(name.equals("sina_tokensecret"))
									mConfigInfo.strSinaAccessTokenSecret = temp;
								else if(name.equals("sina_username"))
									mConfigInfo.strSinaWeiboUserName = temp;
								else if(name.equals("sina_savetime"))
									mConfigInfo.strSinaSaveTime = temp;
								else if(name.equals("sina_refreshtoken"))
									mConfigInfo.strSinaRefreshToken = temp;
								else if(name.equals("sina_expiresin"))
									mConfigInfo.strSinaExpiresIn = temp;
								else if(name.equals("sina_usernick"))
									mConfigInfo.strSinaWeiboUserNick = temp;
								else if(name.equals("poco_account"))
									mConfigInfo.strBindedPocoAccount = temp;
								else if(name.equals("sina_id"))
									mConfigInfo.strSinaUserId = temp;
								else if(name.equals("sina_switch"))
									mConfigInfo.boolSinaWeiboSwitch = temp.equals("1");
								else if(name.equals("poco_switch"))
									mConfigInfo.boolPocoWeiboSwitch = temp.equals("1");
								else if(name.equals("qq_switch"))
									mConfigInfo.boolQQWeiboSwitch = temp.equals("1");
								else if (name.equals("renren_accesstoken"))
									mConfigInfo.strRenRenAccessToken = temp;
								else if(name.equals("renren_expiresin"))
									mConfigInfo.strRenRenExpiresIn = temp;
								else if(name.equals("renren_refreshtoken"))
									mConfigInfo.strRenRenRefreshToken = temp;
								else if(name.equals("renren_savetime"))
									mConfigInfo.strRenRenSaveTime = temp;
								else if(name.equals("renren_nickname"))
									mConfigInfo.strRenRenNickName = temp;
								else if(name.equals("qzone_accesstoken"))
									mConfigInfo.strQzoneAccessToken = temp;
								else if(name.equals("qzone_expiresin"))
									mConfigInfo.strQzoneExpiresIn= temp;
								else if(name.equals("qzone_openid"))
									mConfigInfo.strQzoneOpenId= temp;
								else if(name.equals("qzone_savetime"))
									mConfigInfo.strQzoneSaveTime = temp;
								else if(name.equals("qzone_nickname"))
									mConfigInfo.strQzoneNickName= temp;
								else if(name.equals("facebook_accesstoken"))
									mConfigInfo.strFaceBookAccessToken= temp;
								else if(name.equals("facebook_expiresin"))
									mConfigInfo.strFaceBookExpiresIn= temp;
								else if(name.equals("facebook_userid"))
									mConfigInfo.strFaceBookUserId= temp;
								else if(name.equals("facebook_savetime"))
									mConfigInfo.strFaceBookSaveTime= temp;
								else if(name.equals("facebook_nickname"))
									mConfigInfo.strFaceBookNickName= temp;
								else if(name.equals("tumblr_token"))
									mConfigInfo.strTumblrAccessToken= temp;
								else if(name.equals("tumblr_tokensecret"))
									mConfigInfo.strTumblrAccessTokenSecret= temp;
								else if(name.equals("tumblr_username"))
									mConfigInfo.strTumblrUserName= temp;
								else if(name.equals("tumblr_hosthome"))
									mConfigInfo.strTumblrHostHome= temp;
								else if(name.equals("Twitter_token"))
									mConfigInfo.strTwitterAccessToken= temp;
								else if(name.equals("Twitter_tokensecret"))
									mConfigInfo.strTwitterAccessTokenSecret= temp;
								else if(name.equals("Twitter_username"))
									mConfigInfo.strTwitterUserName= temp;
								else if(name.equals("Twitter_id"))
									mConfigInfo.strTwitterId= temp;
								else if(name.equals("Douban_token"))
									mConfigInfo.strDoubanAccessToken= temp;
								else if(name.equals("Douban_tokensecret"))
									mConfigInfo.strDoubanAccessTokenSecret= temp;
								else if(name.equals("Douban_username"))
									mConfigInfo.strDoubanUserName= temp;
								else if(name.equals("Douban_id"))
									mConfigInfo.strDoubanId= temp;
								else if(name.equals("WeiXin_status")) {
									// This status is the only value in the file with its own
									// fallback: text that is not an integer becomes 4 instead of
									// aborting the load.
									try {
										mConfigInfo.strWeiXinStatus = Integer.parseInt(temp);
									} catch (NumberFormatException e) {
										mConfigInfo.strWeiXinStatus = 4;
									}
								}
								else if (name.equals("Yaolan_token"))
									mConfigInfo.strYaolanAccessToken = temp;
								else if (name.equals("Yaolan_username"))
									mConfigInfo.strYaolanUserName = temp;
								else if (name.equals("Yaolan_id"))
									mConfigInfo.strYaolanUid = temp;
								else if (name.equals("sina_switch"))
									mConfigInfo.boolSinaWeiboSwitch = temp.equals("1");
								else if (name.equals("poco_switch"))
									mConfigInfo.boolPocoWeiboSwitch = temp.equals("1");
								else if (name.equals("qq_switch"))
									mConfigInfo.boolQQWeiboSwitch = temp.equals("1");
								else if (name.equals("renren_switch"))
									mConfigInfo.boolRenRenSwitch = temp.equals("1");
								else if (name.equals("qzone_switch"))
									mConfigInfo.boolQzoneSwitch = temp.equals("1");
								else if (name.equals("facebook_switch"))
									mConfigInfo.boolFaceBookSwitch = temp.equals("1");
								else if (name.equals("tumblr_switch"))
									mConfigInfo.boolTumblrSwitch = temp.equals("1");
								else if (name.equals("Douban_switch"))
									mConfigInfo.boolDoubanSwitch = temp.equals("1");
								else if (name.equals("Twitter_switch"))
									mConfigInfo.boolTwitterSwitch = temp.equals("1");
								else if (name.equals("WeiXin_switch"))
									mConfigInfo.boolWeiXinSwitch = temp.equals("1");
								else if (name.equals("Yaolan_switch"))
									mConfigInfo.boolYaolanSwitch = temp.equals("1");
							}

							// Backup account values are read with nextText only on matching tags,
							// as in the login section; the change flag uses the 1 or 0 encoding.
							if(tag1.equals("backup_info") && !name.equals("backup_info")) {
								if(name.equals("Jinshan_key"))
									mConfigInfo.strJinshanAccessKey= parser.nextText();
								else if(name.equals("Jinshan_secret"))
									mConfigInfo.strJinshanAccessSecret= parser.nextText();
								else if(name.equals("Jinshan_uid"))
									mConfigInfo.strJinshanUid= parser.nextText();
								else if(name.equals("Jinshan_auth_type"))
									mConfigInfo.strJinshanAuthType= parser.nextText();
								else if(name.equals("Jinshan_username"))
									mConfigInfo.strJinshanUserName= parser.nextText();
								else if(name.equals("Backup_changen"))
								{
									String temp = parser.nextText();
									mConfigInfo.hasChangenedBUAccount= temp.equals("1");
								}
							}
						}
						break;
				}
				// next() moves forward one event. The nextText calls above have already consumed a
				// matched element's text and its end tag, so parsing continues after that element.
				event = parser.next();
			}
			
			isReader.close();
			fis.close();
		}
		
		// A stored password shorter than 32 characters is passed through Utils.md5sum and replaced
		// by the result. A value of 32 characters or more is kept as it is, so it is not processed
		// again on the next load; null and empty values are left alone.
		if (mConfigInfo.strPocoPassword != null && !"".equals(mConfigInfo.strPocoPassword)) {
			if (mConfigInfo.strPocoPassword.length() < 32)
				mConfigInfo.strPocoPassword = Utils.md5sum(mConfigInfo.strPocoPassword);
		}
		
		// The photo size read from config.xml is overridden on every load, to 640 when
		// canUseBigPic is false and to 1024 otherwise. The photo_size tag therefore only carries
		// the last computed value from one run to the next.
		if(!canUseBigPic())
		{
			mConfigInfo.nPhotoSize = 640;
		}
		else
		{
			mConfigInfo.nPhotoSize = 1024;
		}
		
		PLog.out("photoSize = "+ mConfigInfo.nPhotoSize);
		// These reads share a single empty catch: babys.xml first, then the polygon templates,
		// then frames, decorations, backgrounds, milestones, gifs and sounds. The first exception
		// ends the chain, so the catalogues after it keep only their built-in entries.
		try {
			readBabyInfo();
			PolygonTemplateResource.readTemplate();

			readFrames();
			readDecorates();
			readBackgrounds();
			readMilestone();
			readGifs();
			readMusics();
		} catch (Exception e) {
		}
		// Runs after the external reads whether or not any of them failed.
		ConfigIni.readConfig(context.getResources());
	}

	//framesv2
	//decorates
	
	public static final boolean canUseBigPic(){
		// True only when Utils.getMaxMemory returns more than 47; at exactly 47 readConfig picks
		// the smaller photo size.
		return Utils.getMaxMemory() > 47;
	}
	
	
	/**
	 * Merges downloaded frames from frames.xml in the framev2 folder on external storage into
	 * mFrameInfos. Nothing happens unless that folder exists; when it does, the list is re-sorted
	 * even if frames.xml itself is missing. Frames whose id matches an entry present before the
	 * parse are dropped, and the count map and the deleted id string are replaced from the file.
	 */
	public static void readFrames() throws Exception{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String strFramesXml = sdcard.getAbsolutePath();
			strFramesXml += "/BabyCamera/appdata/framev2";
			File file = new File(strFramesXml);
			if(file.exists()){
				strFramesXml += "/frames.xml";
					
				//记录已经存在的frameid, 避免重复添加
				int[] ids = null;
				// Snapshot of the ids present before parsing. Only built-ins and previously merged
				// entries block a file frame; frames added during this parse are not in the array.
				if(mFrameInfos != null){
					int count = mFrameInfos.size();
					ids = new int[count];
					for(int i = 0;i < count;i++){
						ids[i] = mFrameInfos.get(i).id;
					}
				}
				
				//read frames
				if(new File(strFramesXml).exists()){
					FileInputStream fis = new FileInputStream(strFramesXml);
					InputStreamReader isReader = new InputStreamReader(fis);
					
					//读取xml
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(isReader);
						
					int state = parser.getEventType();
					String tempParent = "";
					String tempParent2 = "";
					FrameInfo frameInfo = null;
					FrameInfo.TextArea textArea = null;
					String temp;
					ArrayList<FrameInfo.TextArea> txs = null;
					int key = -1;
					int value = -1;
					// The count map is emptied before parsing so that afterwards it holds only
					// what the file contains. mDelFrameIds, by contrast, changes only when a
					// del_frameids tag is present.
					if(mMapAvaliableFrameCount == null){
						mMapAvaliableFrameCount = new HashMap<Integer, Integer>();
					}else{
						mMapAvaliableFrameCount.clear();
					}
					while (state != XmlPullParser.END_DOCUMENT){
			        	switch (state){
			        		case XmlPullParser.START_TAG	:{
			        			
			        			String name = parser.getName();
			        			// A frame element starts a new FrameInfo marked as downloaded. It
			        			// is appended to the list at once, before its children are parsed,
			        			// and the child branches below fill in that same object.
			        			if(name.equals("frame")){
			        				frameInfo = new FrameInfo();
			        				frameInfo.classify = 0;
			        				frameInfo.restype = 1;
			        				// The id attribute is required. The order and type attributes
			        				// are optional and keep FrameInfo's defaults when absent.
			        				frameInfo.id = Utils.cs2i(parser.getAttributeValue(null, "id"));
			        				temp = parser.getAttributeValue(null, "order");
			        				if(temp != null){
			        					frameInfo.order = Integer.parseInt(temp);
			        				}
			        				temp = parser.getAttributeValue(null, "type");
			        				if(temp != null){
			        					frameInfo.type = Integer.parseInt(temp);
			        				}
			        				//过滤重复的
			        				if(ids != null && frameInfo != null){
						        		// Linear scan of the snapshot. A match sets frameInfo to
						        		// null, so the duplicate is not added and its child tags
						        		// are not applied to any frame, which leaves the existing
						        		// entry untouched.
						        		for(int i = 0;i < ids.length;i++){
						        			if(ids[i] == frameInfo.id){
						        				frameInfo = null;
						        				break;
						        			}
						        		}
						        	}
			        				if(frameInfo != null){
			        					mFrameInfos.add(frameInfo);
			        				}
			        			}else if(name.equals("avaliable_count")){
			        				// Entering the count section clears frameInfo, so the count
			        				// elements that follow reach the else-if branch below instead
			        				// of the frame branches.
			        				tempParent = name;
			        				frameInfo = null;
			        			}else if(name.equals("del_frameids")){
			        				tempParent = name;
			        				// Takes the whole text of del_frameids in one step, replacing
			        				// the in-memory deleted id string.
			        				mDelFrameIds = parser.nextText();
			        			}
			        			
			        			if(frameInfo != null){
			        				if(name.equals("name")){
			        					temp = parser.nextText();
			        					frameInfo.name = temp;
			        				}else if(name.equals("thumb")){
			        					temp = parser.nextText();
			        					frameInfo.thumb = temp;
			        				}else if(name.equals("bkcolor")){
			        					temp = parser.nextText();
			        					// Parsed as a long and then narrowed, so both forms read
			        					// back as the same color. saveFrames writes Long.toString
			        					// of the int, which for 0xFFFFFFFF is "-1", and a file
			        					// holding 4294967295 also narrows to -1.
			        					frameInfo.bkcolor = (int) Long.parseLong(temp);
			        				}else if(name.equals("pic")){
			        					// The type attribute picks which ratio slot receives the
			        					// URL-decoded path. A type outside the listed values is
			        					// read and then discarded.
			        					String type = parser.getAttributeValue(null, "type");
			        					temp = parser.nextText();
		        						
		        						if(type.equals("1_1")){
		        							frameInfo.res.f1_1 = URLDecoder.decode(temp);
		        						}else if(type.equals("3_4")){
		        							frameInfo.res.f3_4 = URLDecoder.decode(temp);
		        						}else if(type.equals("4_3")){
		        							frameInfo.res.f4_3 = URLDecoder.decode(temp);
		        						}else if(type.equals("16_9")){
		        							frameInfo.res.f16_9 = URLDecoder.decode(temp);
		        						}else if(type.equals("9_16")){
		        							frameInfo.res.f9_16 = URLDecoder.decode(temp);
		        						}else if(type.equals("bk")){
		        							frameInfo.res.f_bk = URLDecoder.decode(temp);
		        						}else if(type.equals("top")){
		        							frameInfo.res.f_top = URLDecoder.decode(temp);
		        						}else if(type.equals("middle")){
		        							frameInfo.res.f_middle = URLDecoder.decode(temp);
		        						}else if(type.equals("bottom")){
		        							frameInfo.res.f_bottom = URLDecoder.decode(temp);
		        						}
			        				}else if(name.equals("texts")){
			        					// Starts a fresh text area list and stores it in the txs
			        					// slot for its type: 1_1 goes to 0, 4_3 to 1, 3_4 to 2,
			        					// 16_9 to 3, 9_16 to 4 and mix to 5. saveFrames maps the
			        					// slots back with the same table, so the two must change
			        					// together.
			        					tempParent2 = name;
			        					txs = new ArrayList<FrameInfo.TextArea>();
			        					String type = parser.getAttributeValue(null, "type");
			        					
			        					if(type.equals("1_1")){
			        						frameInfo.txs[0] = txs;
			        					}else if(type.equals("4_3")){
			        						frameInfo.txs[1] = txs;
			        					}else if(type.equals("3_4")){
			        						frameInfo.txs[2] = txs;
			        					}else if(type.equals("16_9")){
			        						frameInfo.txs[3] = txs;
			        					}else if(type.equals("9_16")){
			        						frameInfo.txs[4] = txs;
			        					}else if(type.equals("mix")){
			        						frameInfo.txs[5] = txs;
			        					}
			        				}else if(tempParent2.equals("texts") && name.equals("text") && txs != null){
			        					
			        					// Each text element becomes a TextArea appended to the
			        					// list opened by the most recent texts element. Attributes
			        					// that are missing leave TextArea's defaults in place.
			        					textArea = new FrameInfo.TextArea();
			        					
			        					temp = parser.getAttributeValue(null, "type");
			        					if(temp != null){
			        						textArea.type = temp;
			        					}
			        					temp = parser.getAttributeValue(null, "size");
			        					if(temp != null){
			        						textArea.size = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "font");
			        					if(temp != null){
			        						textArea.font = temp;
			        					}
			        					temp = parser.getAttributeValue(null, "color");
			        					if(temp != null){
			        						// Colors are parsed as decimal ints, which matches the
			        						// way saveFrames writes them.
			        						textArea.color = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "x");
			        					if(temp != null){
			        						textArea.x = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "y");
			        					if(temp != null){
			        						textArea.y = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "w");
			        					if(temp != null){
			        						textArea.w = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "h");
			        					if(temp != null){
			        						textArea.h = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "space");
			        					if(temp != null){
			        						textArea.space = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "defimg");
			        					if(temp != null){
			        						textArea.defimg = temp;
			        					}
			        					
			        					txs.add(textArea);
			        				}
			        			}else if(tempParent.equals("avaliable_count")){
			        				// Each count element puts one style to num pair into the map.
			        				// A missing attribute reuses the value from the previous count
			        				// element, or -1 for the first one.
			        				if(name.equals("count")){
			        					temp = parser.getAttributeValue(null, "style");
			        					if(temp != null){
			        						key = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "num");
			        					if(temp != null){
			        						value = Integer.parseInt(temp);
			        					}
			        					mMapAvaliableFrameCount.put(key, value);
			        				}
			        			}
			        			
			        			break;
			        		}
			        	}
		
						state = parser.next();
			        }
		
			        isReader.close();
			        fis.close();
				}
		        
				//排序
				sortResources(mFrameInfos);
			}
		}
	}
	
	/**
	 * Rebuilds the list in three bands: entries with type -1 sorted by order, then restype 0
	 * entries whose type is none of -1, 1 or 2 in their existing order, then entries with type 1
	 * or 2 sorted by order. For example, [type 1 order 5, type -1 order 2, a built-in, type 2
	 * order 1] comes back as [type -1, the built-in, type 2, type 1].
	 */
	@SuppressWarnings("unchecked")
	private static void sortResources(List ress){
		ArrayList<ResBaseV2> temp_0 = new ArrayList<ResBaseV2>();
		ArrayList<ResBaseV2> temp_1 = new ArrayList<ResBaseV2>();
		ArrayList<ResBaseV2> temp_list = new ArrayList<ResBaseV2>();
		ResBaseV2 temp_obj;
		int len = ress.size();
		for(int i = 0;i < len;i++){
			temp_obj = (ResBaseV2) ress.get(i);
			// type is tested before restype, so a built-in whose type is -1, 1 or 2 is sorted
			// together with the downloaded entries of that type.
			if(temp_obj.type==-1){
				temp_0.add(temp_obj);
			}else if(temp_obj.type==1 || temp_obj.type==2){
				temp_1.add(temp_obj);
			}else if(temp_obj.restype==0){
				temp_list.add(temp_obj);
			}
		}
		ResBaseV2[] temp_order = temp_0.toArray(new ResBaseV2[temp_0.size()]);
		ResBaseV2[] temp_order2 = temp_1.toArray(new ResBaseV2[temp_1.size()]);
		ResBaseV2[] temp_order3 = temp_list.toArray(new ResBaseV2[temp_list.size()]);
		// Only the first and last bands are sorted; the built-in band keeps the order in which its
		// entries were added.
		Arrays.sort(temp_order, sComparator);
		Arrays.sort(temp_order2, sComparator);
		// Clears the caller's list in place and refills it, so references held elsewhere,
		// including the frame list used as a lock, stay valid.
		ress.clear();
		int i = 0;
		for(i = 0;i < temp_order.length;i++){
			ress.add(temp_order[i]);
		}
		for(i = 0;i < temp_order3.length;i++){
			ress.add(temp_order3[i]);
		}
		for(i = 0;i < temp_order2.length;i++){
			ress.add(temp_order2[i]);
		}
	}
	
	/**
	 * Writes frames.xml with every downloaded frame, the count map and the deleted ids, creating
	 * the folder when needed. Returns false when external storage is null, the frame list is
	 * empty, the folder cannot be made or the write throws; built-in frames are never written.
	 */
	public static boolean saveFrames(){
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null && mFrameInfos.size() != 0){
			String strFramesXml = sdcard.getAbsolutePath();
			strFramesXml += "/BabyCamera/appdata/framev2";
			File file = new File(strFramesXml);
			// mkdirs runs only when the folder is missing; if it fails, the method falls through
			// to return false without writing anything.
			if(file.exists() || file.mkdirs()){
				strFramesXml += "/frames.xml";
				StringBuffer strXml = new StringBuffer();
				strXml.append("<frames>\n");
				FrameInfo info;
				int len = mFrameInfos.size();
				for(int i = 0;i < len;i++){
					info = mFrameInfos.get(i);
					// Only restype 1 frames are written. Built-ins are rebuilt from resources by
					// readConfig and would be skipped by readFrames anyway, since their ids are
					// already present.
					if(info.restype == 1){
						// Null paths are replaced with empty strings on the frame object itself,
						// so these fields stay non-null after any save.
						if(info.res.f16_9 == null){
			        		info.res.f16_9 = "";
			        	}
			        	if(info.res.f1_1 == null){
			        		info.res.f1_1 = "";
			        	}
			        	if(info.res.f3_4 == null){
			        		info.res.f3_4 = "";
			        	}
			        	if(info.res.f4_3 == null){
			        		info.res.f4_3 = "";
			        	}
			        	if(info.res.f9_16 == null){
			        		info.res.f9_16 = "";
			        	}
			        	if(info.res.f_bk == null){
			        		info.res.f_bk = "";
			        	}
			        	if(info.res.f_bottom == null){
			        		info.res.f_bottom = "";
			        	}
			        	if(info.res.f_middle == null){
			        		info.res.f_middle = "";
			        	}
			        	if(info.res.f_top == null){
			        		info.res.f_top = "";
			        	}
			        	
			        	// The id goes out through Utils.i2cs and comes back through Utils.cs2i in
			        	// readFrames, so the two conversions must stay inverse to each other.
			        	strXml.append("\t<frame id=\""+Utils.i2cs(info.id)+"\" order=\""+info.order+"\" type=\""+info.type+"\" restype=\""+info.classify+"\">\n");
				        strXml.append("\t\t<name><![CDATA["+info.name+"]]></name>\n");
				        strXml.append("\t\t<thumb>"+info.thumb+"</thumb>\n");
				        // Long.toString of the int gives the signed decimal, for example -1 for
				        // opaque white, which readFrames parses as a long and narrows back.
				        strXml.append("\t\t<bkcolor>"+Long.toString(info.bkcolor)+"</bkcolor>\n");
				        strXml.append("\t\t<res>\n");
				        strXml.append("\t\t\t<pic type=\"1_1\">"+info.res.f1_1+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"4_3\">"+info.res.f4_3+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"3_4\">"+info.res.f3_4+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"16_9\">"+info.res.f16_9+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"9_16\">"+info.res.f9_16+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"bk\">"+info.res.f_bk+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"top\">"+info.res.f_top+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"middle\">"+info.res.f_middle+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"bottom\">"+info.res.f_bottom+"</pic>\n");
				        strXml.append("\t\t</res>\n");
				        
				        //text
				        ArrayList<FrameInfo.TextArea> txs;
				        // Walks every text slot. Empty slots are skipped and each filled one is
				        // written under the type name that readFrames maps back to the same slot.
				        int count = info.txs.length;
				        String type;
				        for(int j = 0;j < count;j++){
				        	if(info.txs[j] != null){
				        		txs = info.txs[j];
				        		type = "";
				        		switch(j){
				        			case 0:
				        			{
				        				type = "1_1";
				        				break;
				        			}
				        			case 1:
				        			{
				        				type = "4_3";
				        				break;
				        			}
				        			case 2:
				        			{
				        				type = "3_4";
				        				break;
				        			}
				        			case 3:
				        			{
				        				type = "16_9";
				        				break;
				        			}
				        			case 4:
				        			{
				        				type = "9_16";
				        				break;
				        			}
				        			case 5:
				        			{
				        				type = "mix";
				        				break;
				        			}
				        		}
				        		strXml.append("\t\t<texts type=\""+type+"\">\n");
				        		
				        		FrameInfo.TextArea txa;
				        		String pos;
				        		int size = txs.size();
				        		for(int k = 0;k < size;k++){
				        			pos = "";
				        			txa = txs.get(k);
				        			// pos 1 is written as top and 2 as bottom; any other value is
				        			// written as an empty string.
				        			switch(txa.pos){
				        				case 1:
				        				{
				        					pos = "top";
				        					break;
				        				}
				        				case 2:
				        				{
				        					pos = "bottom";
				        					break;
				        				}
				        			}
				        			strXml.append("\t\t\t<text type=\""+txa.type+"\" pos=\""+pos+"\" size=\""+txa.size+"\" font=\""+txa.font+"\" color=\""+txa.color+"\" x=\""+txa.x+"\" y=\""+txa.y+"\" w=\""+txa.w+"\" h=\""+txa.h+"\" space=\""+txa.space+"\" defimg=\""+txa.defimg+"\"></text>\n");
				        		}
				        		strXml.append("\t\t</texts>\n");
				        	}
				        }
				        
				        strXml.append("\t</frame>\n");
					}
				}
				// The count section is written only when the map exists; an empty map still
				// produces an empty section.
				if(mMapAvaliableFrameCount != null){
					strXml.append("\t<avaliable_count>\n");
					for(Map.Entry<Integer, Integer> entry : mMapAvaliableFrameCount.entrySet()){
						strXml.append("\t\t\t<count style=\""+String.valueOf(entry.getKey())+"\" num=\""+String.valueOf(entry.getValue())+"\"></count>\n");
					}
					strXml.append("\t</avaliable_count>\n");
				}
				
				strXml.append("\t<del_frameids>"+mDelFrameIds+"</del_frameids>");
				strXml.append("</frames>");
				
				// Encoded with the platform default charset, which is also what the
				// InputStreamReader in readFrames uses when it opens the file.
				byte[] arr = strXml.toString().getBytes();
				
				try {
					FileOutputStream fos = new FileOutputStream(strFramesXml);
					fos.write(arr);
					fos.flush();
					fos.close();
					return  true;
				} catch (Exception e) {
					// write failed, report false
				}
			}
		}
		return false;
	}
	
	//decorates
	public static void readDecorates() throws Exception{
		// Merges decorations from decorates.xml in the decorates folder into the groups in
		// mDecorates. Group elements are merged by id through addDecorateGroup, new decorations
		// join the current group, and dynamic=0 entries only restore the use count of a decoration
		// that already exists. Once the folder exists, every group is re-sorted, even if the file
		// is missing.
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String strDecoratesXml = sdcard.getAbsolutePath();
			strDecoratesXml += "/BabyCamera/appdata/decorates";
			File file = new File(strDecoratesXml);
			if(file.exists()){
				strDecoratesXml += "/decorates.xml";
				
				DecorateGroup group = null;
				//记录已经存在的decorate id, 避免重复添加
				int[] ids = null;
				int count;
				// Two passes: the first adds up the decoration counts to size the array, and the
				// second copies every existing id into it for the duplicate check.
				if(mDecorates != null){
					count = 0;
					int len = mDecorates.size();
					for(int i = 0;i < len;i++){
						group = mDecorates.get(i);
						if(group != null){
							count += group.decorates.size();
						}
					}
					int index = 0;
					ids = new int[count];
					
					for(int i = 0;i < len;i++){
						group = mDecorates.get(i);
						if(group != null){
							count = group.decorates.size();
							for(int j = 0;j < count;j++){
								ids[index++] = group.decorates.get(j).id;
							}
						}
					}
				}
				
				//read xml
				if(new File(strDecoratesXml).exists()){
					FileInputStream fis = new FileInputStream(strDecoratesXml);
					InputStreamReader isReader = new InputStreamReader(fis);
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(isReader);
	
					int state = parser.getEventType();
					while (state != XmlPullParser.END_DOCUMENT){
						switch (state){
							case XmlPullParser.START_TAG	:{
				
								String name = parser.getName();
								
								// A group element is merged into mDecorates. The returned object,
								// which may be an existing group with the same id, becomes the
								// target for the decorate elements that follow.
								if(name.equals("group")){
										String id = parser.getAttributeValue(null, "id");
										String classify = parser.getAttributeValue(null, "classify");
										String gname = parser.getAttributeValue(null, "name");
										String available = parser.getAttributeValue(null, "available");
										group = new DecorateGroup();
										
										if(id != null){
											group.id = Integer.parseInt(id);
										}
										if(classify != null){
											group.classify = Integer.parseInt(classify);
										}
										if(gname != null){
											group.name = gname;
										}
										if(available != null){
											group.available = Integer.parseInt(available);
										}
										
										group = addDecorateGroup(group);
								}else if(name.equals("decorate") && group != null){
										// Every attribute is optional, except that a dynamic=0
										// entry needs both id and usecount. classify is taken from
										// the enclosing group, not from the element.
										String id = parser.getAttributeValue(null, "id");
										String order = parser.getAttributeValue(null, "order");
										String thumb = parser.getAttributeValue(null, "thumb");
										String type = parser.getAttributeValue(null, "type");
										String pic = parser.getAttributeValue(null, "pic");
										String useCount = parser.getAttributeValue(null, "usecount");
										final String dynamic = parser.getAttributeValue(null, "dynamic");
										DecorateInfo info = new DecorateInfo();
										info.restype = 1;
										info.classify = group.id;
										
										if(id != null){
											info.id = Integer.parseInt(id);
										}
										if(order != null){
											info.order = Integer.parseInt(order);
										}
										if(thumb != null){
											info.thumb = thumb;
										}
										if(pic != null){
											info.image = pic;
										}
										if(type != null){
											info.type = Integer.parseInt(type);
										}
										if(useCount != null){
											info.useCount = Integer.parseInt(useCount);
										}
										
										//过滤重复的
										if(Utils.arraySearch(ids, info.id) < 0 && (dynamic==null || dynamic.equals("1"))){
											// Added only when the id is new and the entry is
											// dynamic, meaning the attribute is missing or 1. A
											// dynamic=0 entry is the saved use count of a
											// built-in: id="1311001" dynamic="0" usecount="7" sets
											// that built-in's count to 7.
											group.decorates.add(info);
										}else if(dynamic!=null && dynamic.equals("0")){
											setDecorateUseCount(Integer.parseInt(id), Integer.parseInt(useCount));
										}
								}else if(name.equals("del_ids")){
									// del_ids replaces the in-memory string, and a null text is
									// turned into an empty string so later contains and append
									// calls work.
									mDelDecorateIds = parser.nextText();
									if(mDelDecorateIds == null){
										mDelDecorateIds = "";
									}
								}
								
								break;
							}
						}
	
						state = parser.next();
					}
	
					isReader.close();
					fis.close();
				}
				
				//排序
				count = mDecorates.size();
				// Sorting runs for every group, including groups that received no file entries.
				for(int i = 0;i < count;i++){
		        	group = mDecorates.get(i);
		        	if(group != null){
		        		sortResources(group.decorates);
		        	}
				}
			}
		}
		
	}
		
	/**
	 * Writes every group, with its downloaded decorations in full and its built-in ones reduced to
	 * id, dynamic=0 and usecount, so the use counts of built-ins survive a restart through
	 * readDecorates. Returns false when external storage is null, there are no groups, the folder
	 * cannot be made or the write throws.
	 */
	public static boolean saveDecorates(){
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null && mDecorates.size() != 0){
			String str = sdcard.getAbsolutePath();
			str += "/BabyCamera/appdata/decorates";
			File file = new File(str);
			if(file.exists() || file.mkdirs()){
				str += "/decorates.xml";
				StringBuffer strXml = new StringBuffer();
				strXml.append("<decorates>\n");
				int len = mDecorates.size();
				for(int i = 0;i < len;i++){
					DecorateGroup group = mDecorates.get(i);
					strXml.append("\t<group id=\""+group.id+"\" available=\""+group.available+"\" name=\""+group.name+"\" classify=\""+group.classify+"\">\n");
					int size = group.decorates.size();
					for(int j = 0;j < size;j++){
						DecorateInfo info = group.decorates.get(j);
						if(info.restype==1){
							// dynamic=1 marks a full downloaded entry, and a null image is written
							// as an empty string.
							strXml.append("\t\t<decorate id=\""+info.id+"\" type=\""+info.type+"\" dynamic=\"1\" order=\""+info.order+"\" thumb=\""+info.thumb+"\" usecount=\""+info.useCount+"\" pic=\""+(info.image==null?"":info.image)+"\"/>\n");
						}else if(info.restype==0){
							// Only the id and use count are stored for built-ins; their image and
							// thumb come from readConfig again on the next load.
							strXml.append("\t\t<decorate id=\""+info.id+"\" dynamic=\"0\" usecount=\""+info.useCount+"\"/>\n");
						}
					}
					strXml.append("\t</group>\n");
				}
				// The deleted ids close the document so that readDecorates can restore them.
				strXml.append("\t<del_ids>"+mDelDecorateIds+"</del_ids>");
				strXml.append("</decorates>");
				
				byte[] arr = strXml.toString().getBytes();
				try {
					FileOutputStream fos = new FileOutputStream(str);
					fos.write(arr);
					fos.flush();
					fos.close();
					return  true;
				} catch (Exception e) {
					// write failed, report false
				}
			}
		}
		return false;
	}
	


	/**
	 * Adds sounds from music.xml in the musics folder. A music element whose order attribute is
	 * positive is inserted at its index, clamped to the list bounds; otherwise it is appended. Ids
	 * already in the list are skipped, and the available count and deleted ids are restored as
	 * well.
	 */
	public static void readMusics() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strMusicsXml = sdCard.getAbsolutePath() + "/BabyCamera/appdata/musics";
		File parentFile = new File(strMusicsXml);
		if(!parentFile.exists())
			return;
		strMusicsXml += "/music.xml";
		int[] usedIds = null;
		int nTemp;
		// Snapshot of the ids present before parsing, used to skip file entries that repeat a
		// built-in or earlier sound.
		if(mMusics != null){
			nTemp = mMusics.size();
			usedIds = new int[nTemp];
			for(int i = 0; i < nTemp; i ++){
				usedIds[i] = mMusics.get(i).id;
			}
		}

		try {
			if(new File(strMusicsXml).exists()){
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
							// The id attribute is required. order becomes a boolean that is true
							// only for a positive number.
							mi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							// From here on strMusicsXml no longer holds the path; it is reused for
							// each attribute and text value.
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
								// The index is clamped into 0 to size before inserting. With two
								// sounds in the list, an index of 5 puts the new sound at position
								// 2, the end, and an index of -3 puts it first.
								if(mi.order){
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
							strMusicsXml = parser.nextText();
							// Non-numeric text throws here, and readConfig's shared catch then
							// swallows it along with the reads that would have followed.
							mAvailableMusicCount = Integer.parseInt(strMusicsXml);
						}
						else if(tagName.equals("del_ids")){
							curTag = tagName;
							mDelMusicIds = parser.nextText();
						}
						// Child tags fill the sound created by the latest music element, which is
						// already in the list. After a skipped duplicate mi is null, so its
						// children are ignored.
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
								// Parsed as a long and narrowed to int, the same approach
								// readFrames uses for colors.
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

	/**
	 * Writes the downloaded milestones, restype 1, to milestone.xml with id, icon and classify
	 * attributes and the name as CDATA; built-ins are left out. Returns false when storage is
	 * null, the list is empty, the folder cannot be made or the write throws. saveConfig does not
	 * call this method, so callers have to invoke it themselves.
	 */
	public static boolean saveMilestone() {
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return false;
		if(mMilestoneInfos.size() == 0)
			return false;
		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/appdata/milestone";
		File parent = new File(strPath);
		if(!parent.exists()){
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
			if(mi.restype == 1){
				strXml.append("\t<milestone id=\"" + mi.id + "\" icon=\"" + mi.icon + "\" classify=\"" + mi.classify + "\">");
				strXml.append("<![CDATA[" + mi.name + "]]>");
				strXml.append("</milestone>\n");
			}
		}
		strXml.append("</milestones>\n");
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
	 * 保存宝宝信息
	 * */
	public static boolean saveBabyInfo(){
		// Writes all babies to babys.xml, one element per field. It refuses when storage is null,
		// the list is empty or babys.xml has not been read yet, so a save made before loading
		// cannot replace the stored data. A null icon is written as an empty tag, which
		// readBabyInfo turns back into null.
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return false;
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
			// modified is written as 1 or 0, the encoding readBabyInfo compares against.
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
		// Parses babys.xml into a fresh list and swaps it in only after the whole file has been
		// read; a missing file counts as read with nothing loaded. Each babyinfo element starts a
		// new entry, and the field tags that follow fill the latest one.
		File sdCard = Environment.getExternalStorageDirectory();
		if(sdCard == null)
			return;

		String strPath = sdCard.getAbsolutePath() + "/BabyCamera/Babys/babys.xml";
		File file = new File(strPath);
		if(!file.exists()){
			// Marks the data as read even without a file, so saveBabyInfo can create babys.xml
			// once babies are added.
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
			ArrayList<BabyInfo> buff = new ArrayList<BabyInfo>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if(tagName.equals("babyinfo")){
						// The new entry joins the buffer at once and is filled by the field tags
						// that follow, up to the next babyinfo element.
						babyInfo = new BabyInfo();
						buff.add(babyInfo);
					}
					if(babyInfo != null)
					{
						if(tagName.equals("name"))
						{
							babyInfo.name = parser.nextText();
						}
						else if(tagName.equals("icon"))
						{
							babyInfo.icon = parser.nextText();
							// The text null, or a value that is blank after trimming, is treated
							// as no icon, which matches the empty tag saveBabyInfo writes for a
							// null icon.
							if(babyInfo.icon != null && (babyInfo.icon.equals("null") || babyInfo.icon.trim().length() <= 0)){
								babyInfo.icon = null;
							}
						}
						else if(tagName.equals("birthday"))
						{
							String temp =  parser.nextText();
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
			// The buffer replaces mBabyInfos only here, after a complete parse.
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
		// Appends every milestone element in milestone.xml as a downloaded milestone, restype 1,
		// with id and icon taken from attributes and the name from the element text. There is no
		// duplicate check, so calling it twice without clearing the list adds the same milestones
		// again.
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
						// The icon is kept as the attribute string, while the built-ins store a
						// drawable id in the same field.
						milestone.icon = parser.getAttributeValue(null, "icon");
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

	/**
	 * Adds puzzle backgrounds from puzzlesbg.xml, following the same pattern as readMusics: bg
	 * elements placed by order and index, duplicate ids skipped, and name, thumb and pic filled
	 * from child tags. The available count and deleted ids are restored too.
	 */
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
			if(new File(strBackgroundsXml).exists()){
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
							// The id attribute is required; order is true only for a positive
							// number, and index is used only when order is true.
							bi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							strBackgroundsXml = parser.getAttributeValue(null, "order");
							if(strBackgroundsXml != null)
								bi.order = Integer.parseInt(strBackgroundsXml) > 0;
							strBackgroundsXml = parser.getAttributeValue(null, "index");
							if(strBackgroundsXml != null)
								bi.index = Integer.parseInt(strBackgroundsXml);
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
									// Clamped into 0 to size: with eight backgrounds in the list,
									// an index of 20 puts the new one at position 8, the end.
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
						// Child tags fill the background created by the latest bg element, which
						// is already in the list; after a skipped duplicate bi is null and the
						// children are ignored.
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

	/**
	 * Writes the downloaded backgrounds, the available count and the deleted ids to puzzlesbg.xml.
	 * It still writes the count and the ids when no downloaded backgrounds exist. Returns false
	 * when storage is null, the folder cannot be made or the write throws; saveConfig does not
	 * call it.
	 */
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
			// Only restype 1 entries are written, the value readBackgrounds gives every parsed bg.
			if(bi.restype != 1)
				continue;
			// Null fields are replaced with empty strings on the stored object, so they stay
			// non-null after a save.
			if(bi.thumb == null)
				bi.thumb = "";
			if(bi.pic == null)
				bi.pic = "";
			if(bi.name == null)
				bi.name = "";
			// order is written as 1 or 0, which readBackgrounds turns back into a boolean through
			// its greater-than-zero test.
			strXml.append("\t<bg id=\"" + bi.id + "\" order=\"" + (bi.order ? 1 : 0) + "\" index=\"" + bi.index + "\">\n");
			strXml.append("\t\t<name><![CDATA[" + bi.name + "]]></name>\n");
			strXml.append("\t\t<thumb>" + bi.thumb + "</thumb>\n");
			strXml.append("\t\t<pic>" + bi.pic + "</pic>\n");
			strXml.append("\t</bg>\n");
		}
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

	/**
	 * Adds animations from gif.xml in the gif folder, following the same ordering and duplicate
	 * rules as readMusics. Each animation can carry a 440 and a 220 list of frame paths, chosen by
	 * res elements and filled by pic elements.
	 */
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
			if(new File(strGifXml).exists()){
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
							// The id attribute is required; order becomes true only for a positive
							// number.
							bi.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							strGifXml = parser.getAttributeValue(null, "order");
							if(strGifXml != null)
								bi.order = Integer.parseInt(strGifXml) > 0;
							strGifXml = parser.getAttributeValue(null, "index");
							if(strGifXml != null)
								bi.index = Integer.parseInt(strGifXml);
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
								// A res element chooses which size list the following pic tags
								// fill, by its type attribute of 440 or 220, and it creates a new
								// empty list for that size.
								resType = parser.getAttributeValue(null, "type");
								if(resType.equals("440")){
									bi.res440 = new GifInfo.GifRes();
								}
								else if(resType.equals("220")){
									bi.res220 = new GifInfo.GifRes();
								}
							}
							else if(tagName.equals("pic")){
								// The pic text is appended to whichever list the last res element
								// selected.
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



	/**
	 * Writes the animations with restype 1, the value readGifs gives every parsed entry, plus the
	 * available count and deleted ids, creating the folder when needed. Returns false when storage
	 * is null, the folder cannot be made or the write throws.
	 */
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
						// Null fields are replaced with empty strings on the stored object before
						// writing.
						if(info.thumb == null) info.thumb = "";
						if(info.name == null) info.name = "";
						strXml.append("\t<animation id=\"" + info.id + "\" order=\"" + (info.order ? "1" : "0") + "\" index=\"" + info.index + "\">\n");
						strXml.append("\t\t<name><![CDATA[" + info.name + "]]></name>\n");
						strXml.append("\t\t<thumb>" + info.thumb + "</thumb>\n");
						if(info.res440 != null)
						{
							strXml.append("\t\t<res type=\"440\">\n");
							// Elements are written through string concatenation; for downloaded
							// entries they are the path strings readGifs stored.
							for(Object str: info.res440.images)
							{
								strXml.append("\t\t\t<pic>" + str + "</pic>\n");
							}
							strXml.append("\t\t</res>\n");
						}
						if(info.res220 != null)
						{
							strXml.append("\t\t<res type=\"220\">\n");
							for(Object str: info.res220.images)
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
	
	/**
	 * Writes every setting in mConfigInfo to config.xml in the private config directory, then
	 * saves babies, frames, sounds, gifs and decorations. Backgrounds and milestones are not saved
	 * here.
	 */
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
		// Always 0, so the next readConfig sees first_run as false.
		strXml.append("\t\t<first_run>" + "0" + "</first_run>\n");
		// Writes the running version, not lastAppVer; the next load reads it into lastAppVer.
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
		// Holds whatever readConfig computed from canUseBigPic or whatever setPhotoSize stored;
		// readConfig overrides it on the next load either way.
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
		// These flags are written as true or false, unlike the 1 or 0 flags above, and readConfig
		// compares them against "true" to match.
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
		// Written as an int; readConfig falls back to 4 if the text cannot be parsed as an
		// integer.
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
		
		// The same private config directory that readConfig reads from.
		File cacheDir = context.getDir("config", Context.MODE_PRIVATE);
		String strCacheDir = cacheDir.getAbsolutePath();
		String configPath = strCacheDir + "/config.xml";
		try
		{
			FileOutputStream fos = new FileOutputStream(configPath);
			fos.write(buf);
			fos.flush();
			fos.close();
			// The other catalogues are saved only after config.xml has been written. Their boolean
			// results are ignored, so the return value reports only whether config.xml was
			// written.
			saveBabyInfo();
			saveFrames();
			saveMusics();
			saveGifs();
			saveDecorates();
		}
		catch(Exception e)
		{
			// A failure to write config.xml skips every later save in the try block and makes the
			// method return false.
			PLog.out("save Config fail:" + e.getMessage());
			result = false;
		}
		return result;
	}
	
	public static void delaySaveConfig(int mode)
	{

	}
	
	/**
	 * Stores a new ConfigInfo constructed from the argument rather than the argument itself.
	 */
	public static void setConfigInfo(ConfigInfo configInfo)
	{
		mConfigInfo = new ConfigInfo(configInfo);
	}
	
	/**
	 * Returns a separate ConfigInfo constructed from the shared one. Assigning fields on the
	 * returned object does not change mConfigInfo; pass it back to setConfigInfo for the change to
	 * be saved.
	 */
	public static ConfigInfo getConfigInfo()
	{
		return new ConfigInfo(mConfigInfo);
	}
	
	/**
	 * Returns the frames whose classify is in the given array, or all frames when the array is
	 * null. Frames with business set are always left out. The array holds the shared FrameInfo
	 * objects, not copies.
	 */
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
					// Utils.arraySearch is treated as found when it returns zero or more.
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
	
	/**
	 * Linear search by id that, unlike getFrames, also returns business frames; it gives back the
	 * shared object, or null.
	 */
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
	
	/**
	 * Replaces an existing frame with the same name or id; otherwise it appends the frame, clears
	 * its delete mark when it is available and re-sorts the list. Returns the new list size.
	 */
	public static int addFrame(FrameInfo info)
	{
		synchronized(mFrameInfos)
		{
			int len = mFrameInfos.size();
			for(int i = 0; i < len; i++)
			{
				FrameInfo temp = mFrameInfos.get(i);
				// Because matching is by name or id, a frame with a new id but an existing name
				// replaces that entry. A replacement keeps its slot, skips the re-sort and does
				// not touch mDelFrameIds.
				if(temp.name.equals(info.name) || temp.id == info.id)
				{
					mFrameInfos.set(i, info);
					return mFrameInfos.size();
				}
			}

			mFrameInfos.add(info);
			if(info.isAvailable())
			{
				// Delete marks use the pipe-wrapped form, so removing "|5|" from "|5||15|" leaves
				// "|15|" and leaves the 15 intact.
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
	
	/**
	 * Because ids are wrapped on both sides, checking 12 looks for "|12|" and does not match a
	 * stored "|112|".
	 */
	public static boolean isFrameDeleted(int id)
	{
		return mDelFrameIds.contains("|" + id + "|");
	}
	
	/**
	 * Removes the first downloaded frame with the given id and records it as deleted once; a
	 * built-in with that id is left in place. Returns the list size afterwards.
	 */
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

	
	
	/**
	 * Copies only the order value onto the stored frame with the same id and re-sorts, so that
	 * frame moves within its band; it does nothing when no id matches.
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
	
	/**
	 * Removes every frame whose isAvailable returns false. The index steps back after each removal
	 * so the entry that shifted into that slot is checked as well.
	 */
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
	
	
	/**
	 * Creates the map on first use and then sets or overwrites the count for one style.
	 */
	public static void setAvaliableFrameCount(int style, int count)
	{
		if(mMapAvaliableFrameCount == null)
			mMapAvaliableFrameCount = new HashMap<Integer, Integer>();
		mMapAvaliableFrameCount.put(style, count);
	}
	
	/**
	 * Sums the counts of the styles listed. With a map of {1: 3, 2: 5} and styles {2, 7} the
	 * result is 5. A null styles array returns 0, unlike the other filters here, where null means
	 * all.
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
	
	public static DecorateGroup addDecorateGroup(DecorateGroup temp)
	{
		// Merges a group into mDecorates by id. When the id exists, the incoming fields are copied
		// onto the stored group and that stored group is returned; otherwise the argument is added
		// and returned. A null argument returns null.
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
				// Fields are copied into the existing group and its decorates list is kept, so
				// decorations already attached survive a group update from the file.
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
	 * Adds or replaces a decoration in the group whose id equals its classify, then re-sorts that
	 * group. When no such group exists nothing is stored. The return value is the number of
	 * groups, not the number of decorations.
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
			// Every entry with the same id is replaced, not only the first.
			nLen = item.decorates.size();
			for(int i = 0; i < nLen; i++)
			{
				DecorateInfo body = item.decorates.get(i);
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
	
	/**
	 * Copies only the order onto the matching decoration in its classify group and re-sorts that
	 * group; nothing changes when the group or the id is not found.
	 */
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
	 * Removes the first decoration with the given id from whichever group holds it and records the
	 * id once in trailing-pipe form. Unlike delFrame, there is no restype check, so built-in
	 * decorations are removed as well.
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
	 * Returns an array snapshot of the group list; the groups inside it are the shared objects.
	 */
	public static DecorateGroup[] getDecorateGroups()
	{
		int nCount = mDecorates.size();
		DecorateGroup[] groups = new DecorateGroup[nCount];
		for(int i = 0; i < nCount; i++)
			groups[i] = mDecorates.get(i);
		return groups;
	}
	
	/**
	 * Linear search by group id; returns null when no group matches.
	 */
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
	 * Collects the decorations of every group whose id is in styles, or of all groups when styles
	 * is null. It returns null, not an empty array, when nothing is collected.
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
	
	/**
	 * Looks in the classify group only and returns null when either the group or the id is
	 * missing.
	 */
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
	
	/**
	 * Searches every group and returns the first decoration with the id, or null.
	 */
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
	
	/**
	 * Removes every decoration whose isAvailable returns false. The index steps back after each
	 * removal so the shifted entry is checked too.
	 */
	public static void clearInvalidDecorates()
	{
		int len = mDecorates.size();
		for(int i = 0; i < len; i++)
		{
			DecorateGroup item = mDecorates.get(i);
			if(item != null)
			{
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

	/**
	 * Looks for the id followed by a pipe in the trailing-pipe string kept by delDecorate and
	 * readDecorates.
	 */
	public static boolean isDecorateDeleted(int rid)
	{
		return mDelDecorateIds.contains(rid + "|");
	}
	
	/**
	 * Gives the chosen decoration a count one above the current highest across all groups, so the
	 * most recently used item ranks first. With counts 3, 9 and 0, using the third sets it to 10.
	 * An unknown id changes nothing.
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
						temp.useCount = nNewCount + 1;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Sets the count on the first matching decoration in each group; readDecorates uses it to
	 * restore the saved counts of built-ins.
	 */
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
	
	/**
	 * Returns decorations ordered by use count, highest first, skipping any with a count of 0.
	 * Counts above 1000 are first scaled down, and the scaled values are written back into the
	 * shared objects, so saveDecorates then persists them.
	 */
	public static DecorateInfo[] getPopularDecorates(int []styles)
	{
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
					// nRate grows whenever a count divided by the current rate is still above
					// 1000. Counts of 1500 then 2500 give a rate of 2 and then 3, which later
					// scales them to 500 and 833.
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
						// This overwrites the stored counts, not a copy of them.
						temp.useCount = temp.useCount / nRate;
					}
				}
			}
		}
		// One bucket per count from 0 to 1000, so the array index is the use count itself.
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
					// Any count still above 1000 is capped on the shared object before bucketing.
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
		// Buckets are read from 1000 down to 0, and within a bucket entries keep their group and
		// list order.
		for(int i = map.length - 1; i >= 0; i--)
		{
			if(map[i] != null)
			{
				infos.addAll(map[i]);
			}
		}
		return infos.toArray(new DecorateInfo[infos.size()]);
	}
	

	//点缀音乐

	public static MusicInfo[] getMusics()
	{
		// Array snapshot of the sound list, holding the shared MusicInfo objects.
		return mMusics.toArray(new MusicInfo[mMusics.size()]);
	}
	/**
	 * Filters by each sound's group field against styles; a null styles array returns every
	 * non-null entry.
	 */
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
	
	/**
	 * Linear search by id; returns the shared entry or null.
	 */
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
	
	/**
	 * Looks for the id followed by a pipe in the trailing-pipe string kept by delMusic and
	 * readMusics.
	 */
	public static boolean isMusicDeleted(int rid)
	{
		return mDelMusicIds.contains(rid + "|");
	}
	
	/**
	 * Replaces the entry with the same name or id in place; otherwise it inserts at the clamped
	 * index when order is set or appends, and clears any delete mark when the sound is available.
	 */
	public static void addMusic(MusicInfo music)
	{
		int nLen = mMusics.size();
		for(int i = 0; i < nLen; i++)
		{
			MusicInfo temp = mMusics.get(i);
			if(temp.name.equals(music.name) || temp.id == music.id)
			{
				mMusics.set(i, music);
				return;
			}
		}
		int index = music.index;
		if(music.order)
		{
			if(index > nLen)
				index = nLen;
			if(index < 0)
				index = 0;
			mMusics.add(index, music);
		}
		else
			mMusics.add(music);
		if(music.isAvailable())
		{
			String id = music.id + "|";
			if(mDelMusicIds.contains(id))
				mDelMusicIds = mDelMusicIds.replace(id, "");
		}
	}
	
	/**
	 * Despite the parameter name, the value is matched against each sound's id. Only an entry with
	 * restype 1 is removed and marked deleted.
	 */
	public static int delMusic(int index)
	{
		int nLen = mMusics.size();
		for(int i = 0; i < nLen; i++)
		{
			MusicInfo temp = mMusics.get(i);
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
	
	/**
	 * Copies order and index onto the stored sound; when order is true the sound is moved to its
	 * new index, capped at the list size, and otherwise it keeps its position.
	 */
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
				mMusics.remove(i);
				int index = item.index;
				if(index > mMusics.size())
					index = mMusics.size();
				
				mMusics.add(index, item);
			}
		}
	}
	
	/**
	 * Removes every sound whose isAvailable returns false, stepping the index back after each
	 * removal.
	 */
	public static void clearInvalidMusic()
	{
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
	
	/**
	 * Writes every sound in the list, whatever its restype, to music.xml, followed by the deleted
	 * ids and the available count. readMusics later skips the ids that repeat built-ins already
	 * present. Returns false when storage is null, the list is empty, the folder cannot be made or
	 * the write throws.
	 */
	public static boolean saveMusics()
	{
		boolean bSuc = false;
        File sdcard = Environment.getExternalStorageDirectory();
        if(sdcard != null)
		{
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
					// Null fields are replaced with empty strings on the stored objects before
					// writing.
					if(music.thumb == null)
						music.thumb = "";
					if(music.music == null)
						music.music = "";
					if(music.name == null)
						music.name = "";
					xml.append("\t<music id=\"" + music.id + "\" order=\"" + (music.order ? 1 : 0) + "\" index=\"" + music.index + "\">\n");
					xml.append("\t\t<name><![CDATA[" + music.name + "]]></name>\n");
					xml.append("\t\t<thumb>" + music.thumb + "</thumb>\n");
					xml.append("\t\t<src>" + music.music+"</src>\n");
					xml.append("\t</music>\n");
				}
				xml.append("\t<del_ids>" + mDelMusicIds + "</del_ids>");
				xml.append("\t<avaliable_count>" + mAvailableMusicCount + "</avaliable_count>\n");
				xml.append("</musics>");
				buffer = xml.toString().getBytes();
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
	
	public static GifInfo[] getGifs()
	{
		// Array snapshot of the gif list, holding the shared GifInfo objects.
		return mGifs.toArray(new GifInfo[mGifs.size()]);
	}
	/**
	 * Linear search by id; returns the shared entry or null.
	 */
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
	
	/**
	 * Looks for the id followed by a pipe in the trailing-pipe string kept by delGif and readGifs.
	 */
	public static boolean isGifDeleted(int rid)
	{
		return mDelGifIds.contains(rid + "|");
	}
	
	/**
	 * Replaces the entry with the same name or id in place; otherwise it inserts at the clamped
	 * index when order is set or appends, and clears any delete mark when the effect is available.
	 * readConfig's built-ins go through here, which is what keeps repeated loads from duplicating
	 * them.
	 */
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
	
	/**
	 * The parameter is matched against ids; only an entry with restype 1 is removed and marked
	 * deleted.
	 */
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
	
	/**
	 * Copies order and index onto the stored effect; only when order is true is it moved to the
	 * new index, capped at the list size.
	 */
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
	
	/**
	 * Removes every effect whose isAvailable returns false, stepping the index back after each
	 * removal.
	 */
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
	public static BackgroundInfo[] getBackgrounds()
	{
		// Array snapshot of the background list, holding the shared BackgroundInfo objects.
		return mPuzzlesBgs.toArray(new BackgroundInfo[mPuzzlesBgs.size()]);
	}
	/**
	 * Linear search by id; returns the shared entry or null.
	 */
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
	
	/**
	 * Looks for the id followed by a pipe in the trailing-pipe string kept by delBackground and
	 * readBackgrounds.
	 */
	public static boolean isBackgroundDeleted(int rid)
	{
		return mDelBackgroundIds.contains(rid + "|");
	}
	/**
	 * Unlike addMusic and addGif, this matches on id only, so two backgrounds may share a name.
	 * New entries are placed by the clamped index when ordered, and their delete mark is cleared
	 * when available.
	 */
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
	/**
	 * The parameter is matched against ids; only an entry with restype 1 is removed and marked
	 * deleted.
	 */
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
	
	/**
	 * Copies order and index onto the stored background and moves it only when order is true,
	 * capping the index at the list size.
	 */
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
	
	/**
	 * Removes every background whose isAvailable returns false, stepping the index back after each
	 * removal.
	 */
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
	
	public static BabyInfo[] getBabyInfos()
	{
		// Array snapshot of the baby list, holding the shared BabyInfo objects.
		return mBabyInfos.toArray(new BabyInfo[mBabyInfos.size()]);
	}
	
	/**
	 * Ignores a null baby or one without an album. Otherwise it replaces the entry with the same
	 * id or appends the new one.
	 */
	public static void addBabyInfo(BabyInfo babyInfo)
	{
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
	
	/**
	 * Removes the first baby with the id. If that baby was selected and others remain, the first
	 * remaining one becomes selected. If none remain, the selection keeps the removed id, and
	 * getCurrentBabyInfo then returns null.
	 */
	public static void delBabyInfo(int rid)
	{
		int nCount = mBabyInfos.size();
		for (int i = 0; i < nCount; i++) 
		{
			BabyInfo item = mBabyInfos.get(i);
			if (item.id == rid) 
			{
				mBabyInfos.remove(i);
				if(mConfigInfo.nSelBabyId == rid && mBabyInfos.size() > 0)
				{//如果删除的是当前baby就重新设置当前baby
					BabyInfo temp = mBabyInfos.get(0);
					mConfigInfo.nSelBabyId = temp.id;
				}
				break;
			}
		}
	}
	



	/**
	 * Replaces the entry whose id equals the first argument; the new object's own id may differ,
	 * which changes that baby's id in the list.
	 */
	public static void setBabyInfo(int id, BabyInfo info)
	{
		if(info != null)
		{
			int c = mBabyInfos.size();
			BabyInfo item;
			for(int i = 0; i < c; i++)
			{
				item = mBabyInfos.get(i);
				if(item.id == id)
				{
					mBabyInfos.set(i, info);
					break;
				}
			}
		}
	}

	/**
	 * Milliseconds modulo Integer.MAX_VALUE, so the value always fits in a non-negative int. Two
	 * calls within the same millisecond return the same id.
	 */
	public static int makeBabyId()
	{
		return (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
	}

	/**
	 * Returns -1 when there are no babies. Because it goes through getCurrentBabyInfo, it can also
	 * change the stored selection to the first baby.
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

	/**
	 * Stores the id without checking that such a baby exists; getCurrentBabyInfo falls back when
	 * it does not.
	 */
	public static void setCurrentBabyId(int mBabyId)
	{
		mConfigInfo.nSelBabyId = mBabyId;
	}

	/**
	 * Returns null when there is no current baby, otherwise that baby's album value.
	 */
	public static String getCurrentBabyAlbum()
	{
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
		// A selection of -1 skips the search. The fallback also writes the first baby's id into
		// the settings, so the next saveConfig persists that choice.
		BabyInfo info = null;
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
		if(info == null && mBabyInfos.size() > 0)
		{
			info = mBabyInfos.get(0);
			mConfigInfo.nSelBabyId = info.id;
		}
		return info;
	}

	/**
	 * An id of -1 returns null without searching.
	 */
	public static BabyInfo getBabyInfo(int id)
	{
		BabyInfo info = null;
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

	/**
	 * Linear search by id over built-in and file milestones; returns the first match or null.
	 */
	public static MilestoneInfo getMilestoneInfo(int id)
	{
		MilestoneInfo info = null;
		int i;
		int c = mMilestoneInfos.size();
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

	/**
	 * Array snapshot of the milestone list.
	 */
	public static MilestoneInfo[] getMilestoneInfos()
	{
		return mMilestoneInfos.toArray(new MilestoneInfo[mMilestoneInfos.size()]);
	}

	// Replaces an entry with the same id, otherwise appends
	public static void addMilestoneInfo(MilestoneInfo info)
	{
		// A null argument is ignored.
		if(info != null)
		{
			int c = mMilestoneInfos.size();
			MilestoneInfo item;
			for(int i = 0; i < c; i++)
			{
				item = mMilestoneInfos.get(i);
				if(item.id == info.id)
				{
					mMilestoneInfos.set(i, info);
					return;
				}
			}
			mMilestoneInfos.add(info);
		}
	}

	/**
	 * Returns the shared array itself, which is null until readConfig has run.
	 */
	public static WeatherResInfo[] getWeatherResInfos()
	{
		return mWeatherResInfos;
	}

	/**
	 * Linear search by id over the seven-entry table; returns null for an unknown id.
	 */
	public static WeatherResInfo getWeatherResInfo(int id)
	{
		WeatherResInfo info = null;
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
		// Camera modes 0 to 4 map to the five delay fields; any other mode value is ignored.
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
		// Stored exactly as given. Only readConfig passes short values through Utils.md5sum, at
		// load time, so a value set here is written unchanged by saveConfig.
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
		// Returns an empty string when the sender and both nickname fields are null or empty.
		String strcardsender = "";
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
		mConfigInfo.boolShowHelp = false;
	}
	public static final boolean needShowTip()
	{
		return mConfigInfo.boolShowBeautifyTip;
	}
	public static void notShowTipAgain()
	{
		mConfigInfo.boolShowBeautifyTip = false;
	}
	public static final boolean needShowBeautifyHelp()
	{
		return mConfigInfo.boolShowBeautifyHelp;
	}
	public static void notShowBeautifyHelpAgain()
	{
		mConfigInfo.boolShowBeautifyHelp = false;
	}
	// True when the flag has not been recorded yet
	public static boolean queryHelpFlag(String id)
	{
		// Flags are stored as an id followed by a colon. With "intro:camera:" stored, querying
		// "camera" returns false and querying "edit" returns true.
		return mConfigInfo.strHelpFlags.indexOf(id + ":") == -1;
	}


	public static void clearHelpFlag(String flag)
	{
		// Appends the flag only once, so repeated calls leave the string unchanged.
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
		// This is the only place the flag is set; saveConfig stores it as true or false, and
		// readConfig compares it against "true".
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

	/**
	 * Logs the device model from Build.MODEL and returns it unchanged.
	 */
	public static String get_machine_mode() {

		PLog.out(Build.MODEL);
		return Build.MODEL;
	}
	
	

	
	/**
	 * Empties the token, expiry, refresh token, save time and nickname, but leaves this account's
	 * switch as it was. The change reaches disk only on the next saveConfig.
	 */
	public static void clearRenRenConfigure()
	{
		setRenRenAccessToken("");
		setRenRenExpiresIn("");	
		setRenRenRefreshToken("");
		setRenRenSaveTime("");
		setRenRenNickName("");
	}
	
	
	/**
	 * Empties the stored fields for this account and leaves its switch untouched; nothing is
	 * written until saveConfig runs.
	 */
	public static void clearQzoneConfigure()
	{
		setQzoneAccessToken("");
		setQzoneExpiresIn("");
		setQzoneOpenId("");	
		setQzoneSaveTime("");
		setQzoneNickName("");
	}
	

	/**
	 * Same pattern: the five stored strings become empty and the switch is kept.
	 */
	public static void clearFacebookConfigure() {
		setFaceBookAccessToken("");
		setFaceBookExpiresIn("");
		setFaceBookUserId("");
		setFaceBookSaveTime("");
		setFaceBookNickName("");
	}
	
	/**
	 * Empties the four stored strings; the switch is kept.
	 */
	public static void clearTumblrConfigure() {
		setTumblrHostHome("");
		setTumblrToken("");
		setTumblrTokenSecret("");
		setTumblrUserName("");
	}
	
	/**
	 * Empties the four stored strings; the switch is kept.
	 */
	public static void clearTwitterConfigure() {
		setTwitterId("");
		setTwitterToken("");
		setTwitterTokenSecret("");
		setTwitterUserName("");
	}
	
	/**
	 * Empties the four stored strings; the switch is kept.
	 */
	public static void clearDoubanConfigure(){
		setDoubanId("");
		setDoubanToken("");
		setDoubanTokenSecret("");
		setDoubanUserName("");
	}
	
	/**
	 * Empties all eight stored strings for this account, including the nickname that getCardSender
	 * uses as a fallback; the switch is kept.
	 */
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
	
	/**
	 * Empties the seven stored strings; the switch is kept.
	 */
	public static void clearQQConfigure() {
		setQQToken("");
        setQQTokenSecret("");	        
        setQQUserName("");
        setQQWeiboUserNick("");
        setQQExpiresIn("");	        
        setQQOpenId("");
        setQQSaveTime("");	        
	}

	/**
	 * Empties the login account, password, user name and nickname; the separately stored bound
	 * account and its switch are left as they are.
	 */
	public static void clearPocoConfigure() {
		setPocoLoginPsw("");	        
	    setPocoLoginUid("");	        
	    setPocoUserName("");
	    setPocoUserNick("");	  
	}

	/**
	 * Empties the three stored strings; the switch is kept.
	 */
	public static void clearYaolanConfigure() {
		setYaolanName("");
		setYaolanToken("");
		setYaolanUid("");
	}

	/**
	 * Empties the five backup account strings; the change flag is kept.
	 */
	public static void clearJinshanConfigure() {
		setJinshankey("");
		setJinshanSecret("");
		setJinshanUid("");
		setJinshanAtuhtype("");
		setJinshanUserName("");
	}
	
	/**
	 * Matches on m_type, which runs from 0 to 18 for the built-in entries, and returns null for
	 * any other value.
	 */
	public static FrameItem getPrintAlbumFrame(int id)
	{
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
	 * Returns a new list with the entries whose classify is in ids, or every non-null entry when
	 * ids is null. The entries themselves are the shared objects.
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
		// Builds one extra frame, registers it in mFrameInfos through addFrame and returns it in a
		// one-element array. Because addFrame matches on name or id, calling this again replaces
		// the earlier copy instead of adding another, and the first call also re-sorts the frame
		// list.
		final ArrayList<FrameInfo> array = new ArrayList<>();
		int resid = 0;
		FrameInfo frameInfo = null;
		//飞雪001
		frameInfo = new FrameInfo();
		frameInfo.name = "费雪";
		// The id comes from Utils.cs2i, like the other built-in frames, so a later readFrames
		// skips any file frame carrying the same id.
		frameInfo.id = Utils.cs2i("8d");
		frameInfo.restype = 0;
		frameInfo.classify = 0;
		frameInfo.thumb = R.drawable.photofactory_sp_frame_102thumb;
		frameInfo.bkcolor = 0xffffffff;
		resid = R.drawable.frame_feixue_3_4;
		frameInfo.res.f3_4 = resid;
		array.add(frameInfo);
		Configure.addFrame(frameInfo);
		final int len = array.size();
		final FrameInfo[] bgs = new FrameInfo[len];
		for(int i = 0; i < len; i++)
		{
			bgs[i] = array.get(i);
		}
		return bgs;
	}
}
