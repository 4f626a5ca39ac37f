/*
 * Keeps a shared list of all cities and a short list of hot cities in static fields, and provides
 * pinyin sorting with letter headers and a text/pinyin search over the full list. Constructing an
 * instance fills both static lists, and every static method then works on those same lists.
 * clearMore, clearHot, addAll, addHot and patch use the lists directly, so the constructor or a
 * getter must run first. sortByPinYin inserts header entries with a null id, which clearLetterItem
 * removes and CityItemLayout draws as letter tags.
 */
package cn.garmevio.PageCity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityCacheUtils {
	/**
	 * Full city list, shared by every caller; each new instance replaces it with a freshly built
	 * list.
	 */
	private static ArrayList<CityItemInfo> mCityItemlist;
	/**
	 * Hot-city shortcut list, also static and rebuilt by each constructor call.
	 */
	private static ArrayList<CityItemInfo> mCityHotlist;

	/**
	 * Each name's array position becomes its id in the constructor, so the first entry gets "0"
	 * and the second "1".
	 */
	private static final String[] city =
		{
			"石家庄",
			"张家口",
			"承德",
			"秦皇岛",
			"唐山",
			"廊坊",
			"保定",
			"沧州",
			"衡水",
			"邢台",
			"邯郸",
			"太原",
			"大同",
			"朔州",
			"阳泉",
			"长治",
			"晋城",
			"忻州",
			"晋中",
			"临汾",
			"运城",
			"吕梁",
			"呼和浩特",
			"包头",
			"乌海",
			"赤峰",
			"通辽",
			"呼伦贝尔",
			"兴安盟",
			"鄂尔多斯",
			"锡林郭勒",
			"阿拉善",
			"巴彦淖尔",
			"乌兰察布",
			"郑州",
			"三门峡",
			"洛阳",
			"焦作",
			"新乡",
			"鹤壁",
			"安阳",
			"濮阳",
			"开封",
			"商丘",
			"许昌",
			"漯河",
			"平顶山",
			"南阳",
			"信阳",
			"周口",
			"驻马店",
			"济源",
			"长沙",
			"张家界",
			"常德",
			"益阳",
			"岳阳",
			"株洲",
			"湘潭",
			"衡阳",
			"郴州",
			"永州",
			"邵阳",
			"怀化",
			"娄底",
			"湘西",
			"武汉",
			"十堰",
			"襄阳",
			"荆门",
			"孝感",
			"黄石",
			"咸宁",
			"荆州",
			"宜昌",
			"随州",
			"鄂州",
			"黄冈",
			"恩施",
			"仙桃",
			"天门",
			"神农架",
			"潜江",
			"哈尔滨",
			"齐齐哈尔",
			"黑河",
			"大庆",
			"鹤岗",
			"佳木斯",
			"牡丹江",
			"双鸭山",
			"大兴安岭",
			"伊春",
			"鸡西",
			"七台河",
			"绥化",
			"长春",
			"延边",
			"白城",
			"松原",
			"吉林",
			"四平",
			"辽源",
			"通化",
			"白山",
			"沈阳",
			"朝阳",
			"阜新",
			"铁岭",
			"抚顺",
			"本溪",
			"辽阳",
			"鞍山",
			"丹东",
			"大连",
			"营口",
			"盘锦",
			"锦州",
			"葫芦岛",
			"成都",
			"广元",
			"绵阳",
			"德阳",
			"南充",
			"广安",
			"遂宁",
			"内江",
			"乐山",
			"宜宾",
			"自贡",
			"泸州",
			"攀枝花",
			"巴中",
			"达州",
			"资阳",
			"眉山",
			"雅安",
			"甘孜",
			"凉山",
			"阿坝",
			"昆明",
			"曲靖",
			"玉溪",
			"丽江",
			"普洱",
			"临沧",
			"德宏",
			"怒江",
			"迪庆",
			"楚雄",
			"昭通",
			"大理",
			"红河",
			"保山",
			"文山",
			"西双版纳",
			"贵阳",
			"六盘水",
			"遵义",
			"安顺",
			"毕节",
			"黔东南",
			"黔南",
			"黔西南",
			"铜仁",
			"拉萨",
			"阿里",
			"昌都",
			"林芝",
			"日喀则",
			"山南",
			"那曲",
			"乌鲁木齐",
			"昌吉",
			"克拉玛依",
			"吐鲁番",
			"哈密",
			"石河子",
			"伊犁",
			"巴音郭楞",
			"和田",
			"阿勒泰",
			"塔城",
			"阿克苏",
			"博尔塔拉",
			"克孜勒苏",
			"喀什",
			"图木舒克",
			"阿拉尔",
			"五家渠",
			"西安",
			"咸阳",
			"渭南",
			"延安",
			"宝鸡",
			"汉中",
			"铜川",
			"榆林",
			"商洛",
			"安康",
			"兰州",
			"酒泉",
			"嘉峪关",
			"张掖",
			"天水",
			"白银",
			"定西",
			"甘南",
			"金昌",
			"临夏",
			"陇南",
			"平凉",
			"庆阳",
			"武威",
			"银川",
			"石嘴山",
			"固原",
			"中卫",
			"吴忠",
			"西宁",
			"果洛",
			"海北",
			"海东",
			"海南",
			"海西",
			"黄南",
			"玉树",
			"香港",
			"澳门",
			"广州",
			"清远",
			"韶关",
			"河源",
			"梅州",
			"潮州",
			"汕头",
			"揭阳",
			"汕尾",
			"惠州",
			"东莞",
			"深圳",
			"珠海",
			"中山",
			"江门",
			"佛山",
			"肇庆",
			"云浮",
			"阳江",
			"茂名",
			"湛江",
			"南宁",
			"桂林",
			"百色",
			"玉林",
			"钦州",
			"北海",
			"梧州",
			"柳州",
			"河池",
			"防城港",
			"贺州",
			"来宾",
			"崇左",
			"贵港",
			"海口",
			"三亚",
			"琼海",
			"白沙",
			"保亭",
			"昌江",
			"澄迈",
			"儋州",
			"东方",
			"乐东",
			"定安",
			"临高",
			"陵水",
			"琼中",
			"屯昌",
			"万宁",
			"文昌",
			"五指山",
			"三沙",
			"南京",
			"徐州",
			"连云港",
			"盐城",
			"泰州",
			"镇江",
			"南通",
			"常州",
			"无锡",
			"苏州",
			"淮安",
			"宿迁",
			"扬州",
			"杭州",
			"绍兴",
			"宁波",
			"湖州",
			"嘉兴",
			"金华",
			"丽水",
			"温州",
			"台州",
			"舟山",
			"衢州",
			"福州",
			"莆田",
			"南平",
			"厦门",
			"泉州",
			"漳州",
			"三明",
			"龙岩",
			"宁德",
			"济南",
			"聊城",
			"烟台",
			"威海",
			"青岛",
			"泰安",
			"莱芜",
			"济宁",
			"菏泽",
			"临沂",
			"德州",
			"淄博",
			"潍坊",
			"日照",
			"东营",
			"滨州",
			"枣庄",
			"南昌",
			"九江",
			"景德镇",
			"上饶",
			"鹰潭",
			"宜春",
			"萍乡",
			"赣州",
			"吉安",
			"抚州",
			"新余",
			"合肥",
			"芜湖",
			"黄山",
			"安庆",
			"蚌埠",
			"亳州",
			"池州",
			"滁州",
			"阜阳",
			"淮北",
			"六安",
			"马鞍山",
			"宿州",
			"铜陵",
			"宣城",
			"淮南",
			"台湾",
			"北京",
			"上海",
			"天津",
			"重庆"};

	/**
	 * First letters already given a header in the last sortByPinYin call on two or more items; it
	 * is replaced on each such call.
	 */
	public static Bundle mlettersBundle = null;

	/**
	 * Replaces both static lists, so a list reference obtained earlier from getCurList keeps
	 * pointing at the old list.
	 */
	public CityCacheUtils(){
		CityItemInfo[] cityinfo = new CityItemInfo[city.length];
		int i = 0;
		for (String c : city)
		{
			// The id is a non-empty string, so clearLetterItem keeps these entries and
			// CityItemLayout shows them as clickable names.
			cityinfo[i] = new CityItemInfo (c, "" + i);
			i++ ;
		}
		mCityItemlist = new ArrayList<CityItemInfo>();
		mCityHotlist = new ArrayList<CityItemInfo>();
		// Hot ids run "1" to "10" and are unrelated to the main list's index-based ids.
		CityItemInfo hotBeijing = new CityItemInfo ("北京", "1");
		CityItemInfo hotGuangzhou = new CityItemInfo ("广州", "2");
		CityItemInfo hotShanghai = new CityItemInfo ("上海", "3");
		CityItemInfo hotShenzhen = new CityItemInfo ("深圳", "4");
		CityItemInfo hotNanjing = new CityItemInfo ("南京", "5");
		CityItemInfo hotWuhan = new CityItemInfo ("武汉", "6");
		CityItemInfo hotHangzhou = new CityItemInfo ("杭州", "7");
		CityItemInfo hotXian = new CityItemInfo ("西安", "8");
		CityItemInfo hotChengdu = new CityItemInfo ("成都", "9");
		// CityItemLayout matches this exact text on click to switch to the full list, so the two
		// strings must stay equal.
		CityItemInfo hotMore = new CityItemInfo ("更多城市...", "10");
		for (CityItemInfo c : cityinfo)
		{
			mCityItemlist.add(c);
		}
		mCityHotlist.add(hotBeijing);
		mCityHotlist.add(hotGuangzhou);
		mCityHotlist.add(hotShanghai);
		mCityHotlist.add(hotShenzhen);
		mCityHotlist.add(hotNanjing);
		mCityHotlist.add(hotWuhan);
		mCityHotlist.add(hotHangzhou);
		mCityHotlist.add(hotXian);
		mCityHotlist.add(hotChengdu);
		mCityHotlist.add(hotMore);
	}

	/**
	 * Creates an empty list if nothing was built yet, and returns the live shared list, so the
	 * caller's edits change shared state.
	 */
	public static ArrayList<CityItemInfo> getCurList(){
		if (mCityItemlist == null)
			mCityItemlist = new ArrayList<CityItemInfo>();
		return mCityItemlist;
	}

	/**
	 * Unlike getCurList, this is an instance method, but it returns the same static list.
	 */
	public ArrayList<CityItemInfo> getHotList(){
		if (mCityHotlist == null)
			mCityHotlist = new ArrayList<CityItemInfo>();
		return mCityHotlist;
	}

	public static void clearMore(){
		mCityItemlist.clear();
	}

	public static void clearHot(){
		mCityHotlist.clear();
	}

	/**
	 * Appends without removing duplicates.
	 */
	public static void addAll(ArrayList<CityItemInfo> itemList){
		mCityItemlist.addAll(itemList);
	}

	public static void addHot(ArrayList<CityItemInfo> itemlist){
		mCityHotlist.addAll(itemlist);
	}

	/**
	 * For two or more items, appends one header item per distinct first pinyin letter, then sorts
	 * everything by pinyin ignoring case. A header such as "b" sorts ahead of "beijing" because a
	 * prefix compares lower. Lists of size 0 or 1 are left as they are and the bundle is
	 * unchanged.
	 */
	public static void sortByPinYin(ArrayList<CityItemInfo> itemList){
		if (itemList.size() > 1){
			mlettersBundle = new Bundle();
			mlettersBundle.clear();
			// The bound is re-read on each pass, so headers appended during the loop are also
			// visited.
			for (int i = 0; i < itemList.size(); i++){
				String strNickName = itemList.get(i).getmStrName();
				String firstLetter = PinYinOrder.getPinYin(strNickName);
				// Names whose pinyin is null or blank get no header.
				if (firstLetter != null && firstLetter.trim().length() > 0){
					firstLetter = firstLetter.substring(0, 1);
					if (!mlettersBundle.containsKey(firstLetter)){
						mlettersBundle.putString(firstLetter, firstLetter);
						// letter header item, marked by a null file id
						itemList.add(new CityItemInfo(firstLetter, null));
					}
				}
			}
			// Pinyin is recomputed for both items on every comparison.
			Collections.sort(itemList, new Comparator<Object>(){
				public int compare(Object object1, Object object2){
					String str1 = ((CityItemInfo) object1).getmStrName();
					str1 = PinYinOrder.getPinYin(str1);
					String str2 = ((CityItemInfo) object2).getmStrName();
					str2 = PinYinOrder.getPinYin(str2);
					// Collapses the difference to -1, 0 or 1.
					int i = str1.compareToIgnoreCase(str2);
					if (i > 0)
						return 1;
					else if (i < 0)
						return-1;
					else
						return 0;
				}
			});
		}
	}

	/**
	 * Removes items whose id is null or blank, which are the headers that sortByPinYin added.
	 */
	public static void clearLetterItem(ArrayList<CityItemInfo> itemList){
		for (int i = 0; i < itemList.size(); i++){
			String strAtName = itemList.get(i).getmStrFileId();
			if (strAtName == null || strAtName.trim().length() <= 0){
				(itemList).remove(i);
			}
		}
	}

	/**
	 * Returns matches in three passes over the full list: the name contains str, the full pinyin
	 * contains lowercased str when their first letters agree, or the string of per-character
	 * initials contains it. Names of one character are skipped in every pass. AddToList keeps each
	 * city once, so earlier passes decide the order. A null or empty str gives an empty list.
	 */
	public static ArrayList<CityItemInfo> patch(String str){
		ArrayList<CityItemInfo> tmp = new ArrayList<CityItemInfo>();
		if (str != null && str.length() > 0){
			// Holds the latest indexOf result; the later passes reset it to -1 after each add.
			int b1 = -1;
			for (CityItemInfo c : mCityItemlist)
			{
				String name = c.getmStrName();
				if (name.length() > 1){
					b1 = name.indexOf(str);
					if (b1 >= 0)
						AddToList(tmp, c);
				}
			}
			for (CityItemInfo c : mCityItemlist)
			{
				String name = c.getmStrName();
				String firstLetter = PinYinOrder.getPinYin(name);
				// Example: for pinyin "beijing" and str "Bei", the first letters are both "b" and
				// indexOf("bei") is 0, so the city is added.
				if (firstLetter.length() > 1){
					if (firstLetter.substring(0, 1).equals(str.substring(0, 1).toLowerCase()))
						b1 = firstLetter.indexOf(str.toLowerCase());
					if (b1 >= 0){
						AddToList(tmp, c);
						b1 =-1;
					}
				}
			}
			for (CityItemInfo c : mCityItemlist)
			{
				String name = c.getmStrName();
				// One initial per character. If getPinYin gives "bei" and "jing", the initials
				// string is "bj", and str "bj" then matches at 0.
				String[] dst = new String[name.length()];
				String len = "";
				if (name.length() > 1){
					for (int i = 0; i < name.length(); i++){
						String firstLetter = PinYinOrder.getPinYin(name.substring(i, i + 1));
						if (firstLetter != null)
							dst[i] = firstLetter.substring(0, 1);
					}
					for (int j = 0; j < dst.length; j++){
						len = len + dst[j];
					}
					len = len.trim();
					// The initials are searched only when the first initial equals the lowercased
					// first letter of str.
					if (dst[0].equals(str.substring(0, 1).toLowerCase()))
						b1 = len.indexOf(str.toLowerCase());
					if (b1 >= 0){
						AddToList(tmp, c);
						b1 =-1;
					}
				}
			}
		}
		return tmp;
	}

	/**
	 * Uses an identity check, so the same object is added at most once and keeps its first
	 * position; each call is linear in the size of tmp.
	 */
	private static void AddToList(ArrayList<CityItemInfo> tmp, CityItemInfo city){
		boolean IsAdded = false;
		for (int i = 0; i < tmp.size(); i++){
			if (tmp.get(i) == city)
			{
				IsAdded = true;
				break;
			}
		}
		if (IsAdded == false)
			tmp.add(city);
	}
}
