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

/**
 * Static holder for the built-in resource lists and the saved settings. readConfig(Context)
 * rebuilds the lists and then loads the settings file.
 */
public class Configure
{
	/**
	 * Assigned only from app_info/app_ver. It stays null until a file with that tag is read, and a
	 * later file without the tag leaves the earlier value in place.
	 */
	public static String lastAppVer;

	protected static int mAvailableBackgroundCount;
	protected static int mAvailableGifCount;
	protected static int mAvailableMusicCount;

	protected static final String mXmlFile = "config.xml";
	protected static final String mFramesFile = "frames.xml";
	protected static final String mDecoratesFile = "decorates.xml"; 
	protected static final String mMusicsFile = "music.xml";
	protected static final String mPuzzlesBgFile = "puzzlesbg.xml";
	protected static final String mGifFile = "gif.xml";

	protected static HashMap<Integer, Integer> mMapAvaliableFrameCount;
	protected static WeatherResInfo[] mWeatherResInfos;

	/**
	 * Created once and only ever overwritten field by field in readConfig, never replaced.
	 */
	protected static ConfigInfo mConfigInfo = new ConfigInfo();

	protected static String mDelFrameIds = "";
	protected static ArrayList<FrameInfo> mFrameInfos = new ArrayList<FrameInfo>();

	protected static ArrayList<DecorateGroup> mDecorates = new ArrayList<DecorateGroup>();
	protected static String mDelDecorateIds = "";

	protected static ArrayList<MusicInfo> mMusics = new ArrayList<MusicInfo>();
	protected static String mDelMusicIds = "";

	protected static ArrayList<MilestoneInfo> mMilestoneInfos = new ArrayList<MilestoneInfo>();
	protected static ArrayList<BabyInfo> mBabyInfos = new ArrayList<BabyInfo>();
	protected static boolean sReadedBabyInfo = false;

	protected static String mDelBackgroundIds = "";
	protected static ArrayList<BackgroundInfo> mPuzzlesBgs = new ArrayList<BackgroundInfo>();

	protected static ArrayList<GifInfo> mGifs = new ArrayList<GifInfo>();
	protected static String mDelGifIds = "";

	protected static ArrayList<FrameItem> mAlbumFrameList = new ArrayList<FrameItem>();

	// orders resources ascending by their order value
	private static Comparator<ResBaseV2> sComparator = new Comparator<ResBaseV2>()
	{
		@Override
		public int compare(ResBaseV2 object1, ResBaseV2 object2)
		{
			// Comparing with == and > instead of subtracting keeps the sign right even when the
			// difference of two order values would overflow an int.
			return object1.order == object2.order ? 0 : object1.order > object2.order ? 1 : -1;
		}
	};
	
	/**
	 * Fills the built-in frames, decorates, gifs, musics, milestones, backgrounds and album
	 * layouts, plus the weather icon table. It then reads config.xml from the private "config"
	 * directory into mConfigInfo and finally runs the other readers. It throws on an I/O error or
	 * a parse error in the settings file.
	 */
	public static void readConfig(Context context) throws Exception
	{
		// Cleared first so that a second call to readConfig does not append another copy of the
		// built-in frames.
		mFrameInfos.clear();

		FrameInfo info = null;
		info = new FrameInfo();
		info.name = "\u9cb8\u9c7c";
		// Each built-in frame id is given as a two-character string, and no two frames below share
		// one.
		info.id = Utils.cs2i("01");
		info.restype = 0;
		info.thumb = R.drawable.photofactory_sp_frame_102thumb;
		// 0xFFFFFFFF is opaque white as an Android ARGB colour int. Every built-in frame uses it.
		info.bkcolor = 0xFFFFFFFF;
		// The first twelve frames supply both a 3:4 and a 4:3 image.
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
		
		// From here on every frame sets classify to 0 and gives only an f3_4 image, with no f4_3.
		info = new FrameInfo();
		info.name = "love";
		// Ids run from "01" to "0c" above, jump to "58" through "61" for these four, then resume
		// at "0d" and run to "20". List position follows the order of the add calls, not the id.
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

		// All six groups are added before any decorate. Each decorate below sets classify to one
		// of these six group ids.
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

		// These two word decorates, 1311272 and 1311273, are added ahead of 1311001, so list order
		// differs from id order.
		dinfo = new DecorateInfo();
		dinfo.classify = DecorateGroup.GROUP_WORD;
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

		// Ids from 1311001 to 1311260 run without gaps across all groups, but drawable numbers do
		// not follow them. For example, p_01 is 1311001, p_60 is 1311056 and p_120 is 1311107. The
		// word group runs from 1311001 to 1311055 with p_01 to p_55.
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

		// The funny group runs from 1311056 to 1311106 with images p_60 to p_110, so here the id
		// ends four below the drawable number.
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

		// The default group runs from 1311107 to 1311171 with images p_120 to p_184.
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

		// This group runs from 1311172 to 1311198 with images p_690 to p_716.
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

		// This group runs from 1311199 to 1311242 with images p_720 to p_763.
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

		// This group runs from 1311243 to 1311260 with images p_770 to p_787.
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
		// Gifs are added in the order 66, 70, 71, 72, 73, 65, and that add order, not the id, sets
		// their position.
		ginfo66.id = 66;
		ginfo66.name = Utils.getString(R.string.gif_effect_babystyle);
		ginfo66.thumb = R.drawable.photofactory_sp_effect_babystyle;
		// res220 and res440 list the same frames in the same order, with each res440 entry being
		// the _440 drawable of its res220 counterpart. Here there are ten frames, while the other
		// gifs have three or five.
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

		addGif(ginfo66);

		GifInfo ginfo70 = new GifInfo();
		ginfo70.id = 70;
		// This name is a literal, not a string resource like the other gif names, so it is the
		// same in every locale.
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
		ginfo72.name = Utils.getString(R.string.gif_effect_bubble);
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
		// Music ids 1 to 9 pair with cam_sound1 to cam_sound9 and with camera_sound_sound1 to
		// camera_sound_sound9.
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
		// Ids 1 to 44 have type 1, and each uses milestone_icon_sp_N, where N equals the id.
		MilestoneInfo mInfo = new MilestoneInfo();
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

		// From id 45 on, type is 0 and icons are reused from type 1 entries. Id 45 takes icon 3,
		// the same as id 3, and id 68 takes icon 38.
		mInfo = new MilestoneInfo();
		mInfo.restype = 0;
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
		BackgroundInfo background = new BackgroundInfo();
		// Background ids are 1, 2, 4, 7, 9, 11, 12 and 14. picturemerge_bg_03 carries id 4, so the
		// id is not always the drawable number.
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

		// The list is cleared just before this, so m_type equals each entry's index in
		// mAlbumFrameList, from 0 to 18. For example, layout 1 sits at 0 and cover 3 at 18.
		FrameItem frameItem = new FrameItem();
		frameItem.m_ex = R.drawable.print_album_frame_1;
		frameItem.thumb = R.drawable.print_album_frame_thumb_1;
		// The four edge values are fractions between 0 and 0.434. All four are 0 for this layout.
		frameItem.m_left = 0.000f;
		frameItem.m_top = 0.000f;
		frameItem.m_right = 0.000f;
		frameItem.m_bottom = 0.000f;
		frameItem.name = "版式1";
		frameItem.m_type = 0;
		// classify 1 marks the sixteen layouts and 2 marks the three covers.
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
		// Only the covers set thumbScroll.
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
		
		// getDir creates the private "config" directory when it is missing. The settings file
		// inside it may still be absent.
		File cacheDir = context.getDir("config", Context.MODE_PRIVATE);
		String strCacheDir = cacheDir.getAbsolutePath();
		File file = new File(strCacheDir, mXmlFile);
		// When the file is absent, parsing is skipped and mConfigInfo keeps the values it already
		// held. mConfigInfo is never reset here, so on a repeated call any field the file omits
		// keeps its value from before.
		if(file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			// No charset is given, so the reader decodes with the platform default, which is UTF-8
			// on Android.
			InputStreamReader isReader = new InputStreamReader(fis);
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(isReader);
			// The first event is START_DOCUMENT. The switch ignores it and the loop advances.
			int event = parser.getEventType();
			String tag1 = "";
			// tag1 is set when a known section opens and is never cleared on that section's end
			// tag. Any later tag is therefore matched against the most recently opened section
			// until another known section starts.
			while(event != XmlPullParser.END_DOCUMENT)
			{
				switch(event)
				{
					case XmlPullParser.START_TAG:
						{
							String name = parser.getName();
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
								// Children of babyinfos are not read here. Setting tag1 to this
								// name only keeps them from being taken as children of whichever
								// section came before it.
								tag1 = name;
							}
							else if(name.equals("backup_info"))
							{
								tag1 = name;
							}
							
							// The section element itself is excluded because nextText() throws on
							// an element that holds child elements. Only the leaf children of a
							// section are read as text.
							if(tag1.equals("login_info") && !name.equals("login_info"))
							{
								// Only recognised names consume their text. Any other child is
								// passed over by the main loop.
								if(name.equals("uid"))
									mConfigInfo.strPocoAccount = parser.nextText();
								else if(name.equals("psw"))
									mConfigInfo.strPocoPassword = parser.nextText();
								else if(name.equals("unm"))
									mConfigInfo.strPocoUserName = parser.nextText();
								else if(name.equals("nick"))
									mConfigInfo.strPocoUserNick = parser.nextText();
							}

							if (tag1.equals("app_info") && !name.equals("app_info")) {
								// Text is read for every child of app_info, known or not. An
								// unknown child that holds nested elements therefore makes
								// nextText() throw, and that ends readConfig.
								String temp = parser.nextText();
								// Flags use different spellings. first_run is false only for "0",
								// so an empty element counts as true. Most other flags are true
								// only for exactly "1", while setting_importday, setting_weather,
								// setting_activity, setting_book, post_pushtoken and accept_offmsg
								// are true only for "true". Integer.parseInt fields throw
								// NumberFormatException on empty or non-numeric text, and that
								// leaves readConfig before any later step runs.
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
									PLog.out("camera_gifsc:" + temp);
									// Float.parseFloat accepts text such as "1.5" or "2".
									// Malformed text throws out of readConfig, like the integer
									// fields.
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

							if(tag1.equals("weibo_info") && !name.equals("weibo_info")) {
								// As in app_info, text is read for every child of this section, so
								// a child with nested elements throws here too.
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
									// This is the only numeric field with a fallback. Text that
									// does not parse stores 4 instead of ending the read.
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

							if(tag1.equals("backup_info") && !name.equals("backup_info")) {
								// Here nextText() is called only for recognised names. Unknown
								// children, nested or not, are stepped over by the main loop
								// instead of throwing.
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
						// Only START_TAG events are handled. Text, end tags and other events just
						// advance the parser.
						break;
				}
				// After nextText() the parser sits on that element's END_TAG, so this next() moves
				// past it without skipping the following start tag.
				event = parser.next();
			}
			
			// Closing the reader also closes fis, so the second close has no further effect.
			isReader.close();
			fis.close();
		}
		
		// A non-empty value shorter than 32 characters is replaced by Utils.md5sum of itself. A
		// value of 32 characters or more is kept as read. For example, a 6-character value is
		// replaced and a 32-character one stays.
		if (mConfigInfo.strPocoPassword != null && !"".equals(mConfigInfo.strPocoPassword)) {
			if (mConfigInfo.strPocoPassword.length() < 32)
				mConfigInfo.strPocoPassword = Utils.md5sum(mConfigInfo.strPocoPassword);
		}
		
		if(!canUseBigPic())
		{
			mConfigInfo.nPhotoSize = 640;
		}
		else
		{
			mConfigInfo.nPhotoSize = 1024;
		}
		
		PLog.out("photoSize = "+ mConfigInfo.nPhotoSize);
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
		// This call sits outside the try above, so an exception from it reaches the caller of
		// readConfig.
		ConfigIni.readConfig(context.getResources());
	}
}
