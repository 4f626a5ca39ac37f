/*
 * Builds a fixed catalogue of two animated frame entries for one of two variants, chosen by a
 * boolean, and decodes their bitmaps from app drawables through the given Context. getGifInfos
 * fills one GifItem and one HeadInfo per entry. Each entry gets drawable ids, freshly decoded
 * Bitmap arrays, a six-entry int array and a list of seven-key coordinate maps, and both entries
 * go into a new ArrayList that is returned. Nothing is cached or shared between calls. Every call
 * decodes 25 bitmaps and allocates new maps and lists, so the caller decides how long they live.
 * Entries are positional: id 0 is added first and id 1 second.
 */
package cn.garmevio.ad2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.BabyCamera.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All data is hard-coded inside getGifInfos and the class has no fields. GifItem and HeadInfo are
 * non-static inner classes, so creating them needs an enclosing AD2Material instance; that is why
 * getGifInfos is an instance method.
 */
public class AD2Material
{
	/**
	 * One catalogue entry. Three fields are typed Object, so readers must cast them. In every
	 * entry built here, res and defHead hold Bitmap[] and ex holds an ArrayList of HashMap<String,
	 * Integer>.
	 */
	class GifItem
	{
		/**
		 * Set to the entry's position in the returned list, 0 then 1, in both branches.
		 */
		int id;
		String name = "";
		/**
		 * thumb and firstBmp hold R.drawable ids only. Nothing in this method decodes them, unlike
		 * the bitmaps put into res and defHead.
		 */
		int thumb;
		int firstBmp;
		HashMap<String, Integer> firstBmpData;
		Object res;
		Object defHead;
		Object ex;
		/**
		 * Every entry built here gets exactly six values.
		 */
		int[] dis;
		/**
		 * Each entry gets its own HeadInfo object, even where two entries carry equal values.
		 */
		HeadInfo headInfo ;
	}
	/**
	 * Four drawable ids plus two coordinate pairs. In all four entries built below, resMonBG,
	 * resMonHead, MonX and MonY are the same (monbg, monhead, 188, 285). Only resBG, resHead,
	 * childX and childY depend on isBoy.
	 */
	class HeadInfo{
		int resBG;
		int resHead;
		int resMonBG;
		int resMonHead;
		
		int childX;
		int childY;
		
		int MonX;
		int MonY;
	}
	/**
	 * Returns a new list of exactly two GifItems for the chosen variant. context is used only
	 * through getResources() for decoding, so a null context throws NullPointerException at the
	 * first decode. BitmapFactory.decodeResource returns null when a drawable cannot be decoded,
	 * and in that case the matching slot of res or defHead holds null.
	 */
	public ArrayList<GifItem> getGifInfos(boolean isBoy, Context context)
	{
		// Assigned only in the else branch; the true branch builds its entries in its own locals.
		GifItem info0;
		if(isBoy)
		{
			ArrayList<GifItem> gifInfos = new ArrayList<AD2Material.GifItem>();
			GifItem info1 = new GifItem();
			
			info1.id = 0;
			info1.name = "相框1";
			info1.thumb = R.drawable.ad2_gif_thumb1;
			info1.firstBmp = R.drawable.ad2_gif1_frame0;
			// For this entry the two points are (145,240) and (222,293). The same points reappear
			// in key6 below with the pairs swapped: x1,y1 = (222,293) and x2,y2 = (145,240).
			HashMap<String, Integer> firstBmpData = new HashMap<String, Integer>();		
			firstBmpData.put("x1", 145);
			firstBmpData.put("y1", 240);
			firstBmpData.put("x2", 222);
			firstBmpData.put("y2", 293);
			info1.firstBmpData = firstBmpData;
			
			// Nine frames, decoded in order frame1 through frame9, so index i holds frame i+1. The
			// frame0 drawable is not decoded here; it is kept only as the id in firstBmp.
			Bitmap[] gifRes = new Bitmap[9];
			gifRes[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame1);
			gifRes[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame2);
			gifRes[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame3);
			gifRes[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame4);
			gifRes[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame5);
			gifRes[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame6);
			gifRes[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame7);
			gifRes[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame8);
			gifRes[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif1_frame9);			
			info1.res = gifRes;
			
			// Slots 0 and 1 are decoded from two boy head drawables and slot 2 from
			// ad2_gif_boymon. The second entry decodes the same three drawables again, so its
			// Bitmap objects are distinct from these.
			Bitmap[] heads = new Bitmap[3];
			heads[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boyhead1);
			heads[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boyhead2);
			heads[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boymon);
			info1.defHead = heads;
			
			HeadInfo headInfo = new HeadInfo();
			headInfo.resBG = R.drawable.ad2_head_boybg;
			headInfo.resHead = R.drawable.ad2_head_boyhead;
			headInfo.resMonBG = R.drawable.ad2_head_monbg;
			headInfo.resMonHead = R.drawable.ad2_head_monhead;
			
			// The child position depends on the variant: 199,384 here versus 179,270 in the other
			// branch. The mon position is 188,285 in every entry.
			headInfo.childX = 199;
			headInfo.childY = 384;
			headInfo.MonX = 188;
			headInfo.MonY = 285;
			info1.headInfo = headInfo;
			
			// Both entries of this branch use these same six values. The other branch uses
			// 64,57,75,67,68,69, so only the last two values (68, 69) are shared by all four
			// entries.
			int[] dis = new int[6];
			dis[0] = 63;
			dis[1] = 52;
			dis[2] = 76;
			dis[3] = 63;
			dis[4] = 68;
			dis[5] = 69;
			info1.dis = dis;
			
			// Every map in these lists carries the same seven keys: x1, y1, rotate1, time, x2, y2
			// and rotate2. The values are boxed Integers, so reading a missing key yields null and
			// unboxing it throws; any new map needs all seven. This list ends with nine maps,
			// matching the nine bitmaps in gifRes. Their time values sum to
			// 400+500+500+500+500+300+800+300+800 = 4600.
			ArrayList<HashMap<String, Integer>> keys = new ArrayList<HashMap<String,Integer>>();			
			HashMap<String, Integer> key0 = new HashMap<String, Integer>();		
			// The first four maps alternate between (196,224) with rotate1 10 and (164,192) with
			// rotate1 20. Through all four, x2,y2 stay at (278,237) with rotate2 0.
			key0.put("x1", 196);
			key0.put("y1", 224);
			key0.put("rotate1", 10);
			key0.put("time", 400);
			key0.put("x2", 278);
			key0.put("y2", 237);
			key0.put("rotate2",0);
			keys.add(key0);
			
			HashMap<String, Integer> key1 = new HashMap<String, Integer>();		
			key1.put("x1", 164);
			key1.put("y1", 192);
			key1.put("rotate1", 20);
			key1.put("time", 500);
			key1.put("x2", 278);
			key1.put("y2", 237);
			key1.put("rotate2",0);
			keys.add(key1);
			
			HashMap<String, Integer> key2 = new HashMap<String, Integer>();		
			key2.put("x1", 196);
			key2.put("y1", 224);
			key2.put("rotate1", 10);
			key2.put("time", 500);
			key2.put("x2", 278);
			key2.put("y2", 237);
			key2.put("rotate2",0);
			keys.add(key2);
			
			HashMap<String, Integer> key3 = new HashMap<String, Integer>();		
			key3.put("x1", 164);
			key3.put("y1", 192);
			key3.put("rotate1", 20);
			key3.put("time", 500);
			key3.put("x2", 278);
			key3.put("y2", 237);
			key3.put("rotate2",0);
			keys.add(key3);
			
			// From key4 on, the second point moves away from (278,237). From key7 on, rotate1 and
			// rotate2 are equal: -5 in key7, then -15 in key8.
			HashMap<String, Integer> key4 = new HashMap<String, Integer>();		
			key4.put("x1", 225);
			key4.put("y1", 294);
			key4.put("rotate1", 0);
			key4.put("time", 500);
			key4.put("x2", 145);
			key4.put("y2", 247);
			key4.put("rotate2",0);
			keys.add(key4);
			
			info1.ex = keys;
			
			HashMap<String, Integer> key5 = new HashMap<String, Integer>();		
			key5.put("x1", 225);
			key5.put("y1", 297);
			key5.put("rotate1", 0);
			key5.put("time", 300);
			key5.put("x2", 145);
			key5.put("y2", 249);
			key5.put("rotate2",0);
			keys.add(key5);
			
			// This map's points are the firstBmpData points of this entry with the pairs swapped.
			HashMap<String, Integer> key6 = new HashMap<String, Integer>();		
			key6.put("x1", 222);
			key6.put("y1", 293);
			key6.put("rotate1", 0);
			key6.put("time", 800);
			key6.put("x2", 145);
			key6.put("y2", 240);
			key6.put("rotate2",0);
			keys.add(key6);
			
			HashMap<String, Integer> key7 = new HashMap<String, Integer>();		
			key7.put("x1", 215);
			key7.put("y1", 199);
			key7.put("rotate1", -5);
			key7.put("time", 300);
			key7.put("x2", 133);
			key7.put("y2", 153);
			key7.put("rotate2",-5);
			keys.add(key7);
			
			HashMap<String, Integer> key8 = new HashMap<String, Integer>();		
			key8.put("x1", 164);
			key8.put("y1", 123);
			key8.put("rotate1", -15);
			key8.put("time", 800);
			key8.put("x2", 79);
			key8.put("y2", 91);
			key8.put("rotate2",-15);
			keys.add(key8);
			info1.ex = keys;
			gifInfos.add(info1);
			
			
			
			
			
			
			
			// The second boy entry, id 1, has the same structure as the first but uses ten frames
			// from the gif3 drawables and ten key maps. Its firstBmpData points (168,210) and
			// (245,263) reappear swapped in key16, the same way as in the first entry.
			GifItem info2 = new GifItem();		
			info2.id = 1;
			info2.name = "相框2";
			info2.thumb = R.drawable.ad2_gif3_thumb;
			info2.firstBmp = R.drawable.ad2_gif3_frame0;
			HashMap<String, Integer> firstBmpData1 = new HashMap<String, Integer>();		
			firstBmpData1.put("x1", 168);
			firstBmpData1.put("y1", 210);
			firstBmpData1.put("x2", 245);
			firstBmpData1.put("y2", 263);
			info2.firstBmpData = firstBmpData1;
			
			// Ten slots here against nine in the first entry. Code walking res has to use the
			// array's length rather than a fixed frame count.
			Bitmap[] gifRes1 = new Bitmap[10];		
			gifRes1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame1);
			gifRes1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame2);
			gifRes1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame3);
			gifRes1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame4);
			gifRes1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame5);
			gifRes1[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame6);
			gifRes1[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame7);
			gifRes1[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame8);
			gifRes1[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame9);
			gifRes1[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif3_frame10);			
			info2.res = gifRes1;
			
			// Decoded again instead of reusing heads. These are separate Bitmap objects built from
			// the same three drawables.
			Bitmap[] heads1 = new Bitmap[3];
			heads1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boyhead1);
			heads1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boyhead2);
			heads1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boymon);
			info2.defHead = heads1;
			
			HeadInfo headInfo1 = new HeadInfo();
			headInfo1.resBG = R.drawable.ad2_head_boybg;
			headInfo1.resHead = R.drawable.ad2_head_boyhead;
			headInfo1.resMonBG = R.drawable.ad2_head_monbg;
			headInfo1.resMonHead = R.drawable.ad2_head_monhead;
			
			headInfo1.childX = 199;
			headInfo1.childY = 384;
			headInfo1.MonX = 188;
			headInfo1.MonY = 285;
			info2.headInfo = headInfo1;
			
			int[] dis1 = new int[6];
			dis1[0] = 63;
			dis1[1] = 52;
			dis1[2] = 76;
			dis1[3] = 63;
			dis1[4] = 68;
			dis1[5] = 69;
			info2.dis = dis1;
			
			// Ten maps, one per bitmap in gifRes1. Their time values sum to
			// 500*5+300+800+300+500+1500 = 5900. The final 1500 is the largest single time in this
			// branch.
			ArrayList<HashMap<String, Integer>> keys1 = new ArrayList<HashMap<String,Integer>>();			
			HashMap<String, Integer> key10 = new HashMap<String, Integer>();		
			key10.put("x1", 196);
			key10.put("y1", 204);
			key10.put("rotate1", 10);
			key10.put("time", 500);
			key10.put("x2", 278);
			key10.put("y2", 217);
			key10.put("rotate2",0);
			keys1.add(key10);
			
			HashMap<String, Integer> key11 = new HashMap<String, Integer>();		
			key11.put("x1", 166);
			key11.put("y1", 172);
			key11.put("rotate1", 20);
			key11.put("time", 500);
			key11.put("x2", 278);
			key11.put("y2", 217);
			key11.put("rotate2",0);
			keys1.add(key11);
			
			HashMap<String, Integer> key12 = new HashMap<String, Integer>();		
			key12.put("x1", 196);
			key12.put("y1", 204);
			key12.put("rotate1", 10);
			key12.put("time", 500);
			key12.put("x2", 278);
			key12.put("y2", 217);
			key12.put("rotate2",0);
			keys1.add(key12);
			
			HashMap<String, Integer> key13 = new HashMap<String, Integer>();		
			key13.put("x1", 166);
			key13.put("y1", 172);
			key13.put("rotate1", 20);
			key13.put("time", 500);
			key13.put("x2", 278);
			key13.put("y2", 217);
			key13.put("rotate2",0);
			keys1.add(key13);
			
			HashMap<String, Integer> key14 = new HashMap<String, Integer>();		
			key14.put("x1", 245);
			key14.put("y1", 264);
			key14.put("rotate1", 0);
			key14.put("time", 500);
			key14.put("x2", 165);
			key14.put("y2", 217);
			key14.put("rotate2",0);
			keys1.add(key14);
			
			// Same early assignment as in the first entry; key15 through key19 still land in this
			// list through the shared reference.
			info2.ex = keys1;
			
			HashMap<String, Integer> key15 = new HashMap<String, Integer>();		
			key15.put("x1", 245);
			key15.put("y1", 266);
			key15.put("rotate1", 0);
			key15.put("time", 300);
			key15.put("x2", 165);
			key15.put("y2", 219);
			key15.put("rotate2",0);
			keys1.add(key15);
			
			HashMap<String, Integer> key16 = new HashMap<String, Integer>();		
			key16.put("x1", 245);
			key16.put("y1", 263);
			key16.put("rotate1", 0);
			key16.put("time", 800);
			key16.put("x2", 168);
			key16.put("y2", 210);
			key16.put("rotate2",0);
			keys1.add(key16);
			
			HashMap<String, Integer> key17 = new HashMap<String, Integer>();		
			key17.put("x1", 225);
			key17.put("y1", 179);
			key17.put("rotate1", -5);
			key17.put("time", 300);
			key17.put("x2", 143);
			key17.put("y2", 133);
			key17.put("rotate2",-5);
			keys1.add(key17);
			
			HashMap<String, Integer> key18 = new HashMap<String, Integer>();		
			key18.put("x1", 178);
			key18.put("y1", 121);
			key18.put("rotate1", -15);
			key18.put("time", 500);
			key18.put("x2", 93);
			key18.put("y2", 89);
			key18.put("rotate2",-15);
			keys1.add(key18);
			
			HashMap<String, Integer> key19 = new HashMap<String, Integer>();		
			key19.put("x1", 179);
			key19.put("y1", 117);
			key19.put("rotate1", -15);
			key19.put("time", 1500);
			key19.put("x2", 79);
			key19.put("y2", 91);
			key19.put("rotate2",-15);
			keys1.add(key19);
			info2.ex = keys1;
			gifInfos.add(info2);
			
			return gifInfos;
		}else
		{
			// Same two-entry layout as the other branch. The differences are the girl head and
			// background drawables, the child position 179,270, the dis values 64,57,75,67,68,69,
			// and small shifts in most coordinates.
			ArrayList<GifItem> gifInfos = new ArrayList<AD2Material.GifItem>();
			// This is the id 0 entry of this branch.
			info0 = new GifItem();
			
			info0.id = 0;
			info0.name = "相框1";
			info0.thumb = R.drawable.ad2_gif_thumb2;
			info0.firstBmp = R.drawable.ad2_gif4_frame0;
			HashMap<String, Integer> firstBmpData = new HashMap<String, Integer>();		
			firstBmpData.put("x1", 145);
			firstBmpData.put("y1", 246);
			firstBmpData.put("x2", 229);
			firstBmpData.put("y2", 291);
			info0.firstBmpData = firstBmpData;
			
			// Despite its name, this array holds the nine animation frames decoded from the gif2
			// drawables and becomes res. The head bitmaps are built in defHeads just below.
			Bitmap[] heads = new Bitmap[9];
			heads[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame1);
			heads[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame2);
			heads[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame3);
			heads[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame4);
			heads[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame5);
			heads[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame6);
			heads[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame7);
			heads[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame8);
			heads[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_frame9);			
			info0.res = heads;
			
			// Slot 2 decodes ad2_gif_boymon, the same drawable the boy entries use in that slot.
			Bitmap[] defHeads = new Bitmap[3];
			defHeads[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_girlhead1);
			defHeads[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_girlhead2);
			defHeads[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boymon);
			info0.defHead = defHeads;
			
			// Compared with the boy HeadInfo, only resBG, resHead, childX and childY differ; the
			// mon fields and position match.
			HeadInfo headInfo = new HeadInfo();
			headInfo.resMonBG = R.drawable.ad2_head_monbg;
			headInfo.resMonHead = R.drawable.ad2_head_monhead;
			
			headInfo.resBG = R.drawable.ad2_head_girlbg;
			headInfo.resHead = R.drawable.ad2_head_girlhead;
			headInfo.childX = 179;
			headInfo.childY = 270;
			headInfo.MonX = 188;
			headInfo.MonY = 285;
			info0.headInfo = headInfo;
			
			int[] dis = new int[6];
			dis[0] = 64;
			dis[1] = 57;
			dis[2] = 75;
			dis[3] = 67;
			dis[4] = 68;
			dis[5] = 69;
			info0.dis = dis;
			
			// Nine maps again. Their time values sum to 4600, the same total as the first boy
			// entry. In the first four maps the y1 values are 3 lower than the boy ones (221 vs
			// 224, 189 vs 192), while x2,y2 stay at (278,237).
			ArrayList<HashMap<String, Integer>> keys = new ArrayList<HashMap<String,Integer>>();			
			HashMap<String, Integer> key0 = new HashMap<String, Integer>();		
			key0.put("x1", 196);
			key0.put("y1", 221);
			key0.put("rotate1", 10);
			key0.put("time", 400);
			key0.put("x2", 278);
			key0.put("y2", 237);
			key0.put("rotate2",0);
			keys.add(key0);
			
			HashMap<String, Integer> key1 = new HashMap<String, Integer>();		
			key1.put("x1", 165);
			key1.put("y1", 189);
			key1.put("rotate1", 20);
			key1.put("time", 500);
			key1.put("x2", 278);
			key1.put("y2", 237);
			key1.put("rotate2",0);
			keys.add(key1);
			
			HashMap<String, Integer> key2 = new HashMap<String, Integer>();		
			key2.put("x1", 196);
			key2.put("y1", 221);
			key2.put("rotate1", 10);
			key2.put("time", 500);
			key2.put("x2", 278);
			key2.put("y2", 237);
			key2.put("rotate2",0);
			keys.add(key2);
			
			HashMap<String, Integer> key3 = new HashMap<String, Integer>();		
			key3.put("x1", 165);
			key3.put("y1", 189);
			key3.put("rotate1", 20);
			key3.put("time", 500);
			key3.put("x2", 278);
			key3.put("y2", 237);
			key3.put("rotate2",0);
			keys.add(key3);
			
			HashMap<String, Integer> key4 = new HashMap<String, Integer>();		
			key4.put("x1", 229);
			key4.put("y1", 291);
			key4.put("rotate1", 0);
			key4.put("time", 500);
			key4.put("x2", 145);
			key4.put("y2", 247);
			key4.put("rotate2",0);
			keys.add(key4);
			
			info0.ex = keys;
			
			HashMap<String, Integer> key5 = new HashMap<String, Integer>();		
			key5.put("x1", 229);
			key5.put("y1", 290);
			key5.put("rotate1", 0);
			key5.put("time", 300);
			key5.put("x2", 145);
			key5.put("y2", 249);
			key5.put("rotate2",0);
			keys.add(key5);
			
			HashMap<String, Integer> key6 = new HashMap<String, Integer>();		
			key6.put("x1", 229);
			key6.put("y1", 291);
			key6.put("rotate1", 0);
			key6.put("time", 800);
			key6.put("x2", 145);
			key6.put("y2", 240);
			key6.put("rotate2",0);
			keys.add(key6);
			
			HashMap<String, Integer> key7 = new HashMap<String, Integer>();		
			key7.put("x1", 228);
			key7.put("y1", 196);
			key7.put("rotate1", -5);
			key7.put("time", 300);
			key7.put("x2", 133);
			key7.put("y2", 153);
			key7.put("rotate2",-5);
			keys.add(key7);
			
			HashMap<String, Integer> key8 = new HashMap<String, Integer>();		
			key8.put("x1", 179);
			key8.put("y1", 117);
			key8.put("rotate1", -15);
			key8.put("time", 800);
			key8.put("x2", 79);
			key8.put("y2", 91);
			key8.put("rotate2",-15);
			keys.add(key8);
			info0.ex = keys;
			gifInfos.add(info0);
			
			
			
			
			
			
			
			// The second entry of this branch, id 1. It carries ten frames decoded from the gif4
			// drawables and ten key maps. Its firstBmpData points are (165,217) and (250,260).
			GifItem info1 = new GifItem();		
			info1.id = 1;
			info1.name = "相框2";
			info1.thumb = R.drawable.ad2_gif4_thumb;
			info1.firstBmp = R.drawable.ad2_gif2_frame0;
			HashMap<String, Integer> firstBmpData1 = new HashMap<String, Integer>();		
			firstBmpData1.put("x1", 165);
			firstBmpData1.put("y1", 217);
			firstBmpData1.put("x2", 250);
			firstBmpData1.put("y2", 260);
			info1.firstBmpData = firstBmpData1;
			
			// Ten frames, so as in the boy branch the two entries have different res lengths (9
			// and 10).
			Bitmap[] gifRes1 = new Bitmap[10];		
			gifRes1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame1);
			gifRes1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame2);
			gifRes1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame3);
			gifRes1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame4);
			gifRes1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame5);
			gifRes1[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame6);
			gifRes1[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame7);
			gifRes1[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame8);
			gifRes1[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame9);
			gifRes1[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif4_frame10);			
			info1.res = gifRes1;
			
			// Decoded anew, from the same drawables as defHeads of the id 0 entry, so these are
			// separate Bitmap objects.
			Bitmap[] heads1 = new Bitmap[3];
			heads1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_girlhead1);
			heads1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif2_girlhead2);
			heads1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad2_gif_boymon);
			info1.defHead = heads1;
			
			HeadInfo headInfo1 = new HeadInfo();
			headInfo1.resMonBG = R.drawable.ad2_head_monbg;
			headInfo1.resMonHead = R.drawable.ad2_head_monhead;
			
			headInfo1.resBG = R.drawable.ad2_head_girlbg;
			headInfo1.resHead = R.drawable.ad2_head_girlhead;
			headInfo1.childX = 179;
			headInfo1.childY = 270;
			headInfo1.MonX = 188;
			headInfo1.MonY = 285;
			info1.headInfo = headInfo1;
			
			int[] dis1 = new int[6];
			dis1[0] = 64;
			dis1[1] = 57;
			dis1[2] = 75;
			dis1[3] = 67;
			dis1[4] = 68;
			dis1[5] = 69;
			info1.dis = dis1;
			
			// Ten maps, one per bitmap in gifRes1. Their time values sum to
			// 400+500*4+300+800+300+800+1500 = 6100.
			ArrayList<HashMap<String, Integer>> keys1 = new ArrayList<HashMap<String,Integer>>();			
			HashMap<String, Integer> key10 = new HashMap<String, Integer>();		
			key10.put("x1", 196);
			key10.put("y1", 199);
			key10.put("rotate1", 10);
			key10.put("time", 400);
			key10.put("x2", 278);
			key10.put("y2", 217);
			key10.put("rotate2",0);
			keys1.add(key10);
			
			HashMap<String, Integer> key11 = new HashMap<String, Integer>();		
			key11.put("x1", 165);
			key11.put("y1", 167);
			key11.put("rotate1", 20);
			key11.put("time", 500);
			key11.put("x2", 278);
			key11.put("y2", 217);
			key11.put("rotate2",0);
			keys1.add(key11);
			
			HashMap<String, Integer> key12 = new HashMap<String, Integer>();		
			key12.put("x1", 196);
			key12.put("y1", 199);
			key12.put("rotate1", 10);
			key12.put("time", 500);
			key12.put("x2", 278);
			key12.put("y2", 217);
			key12.put("rotate2",0);
			keys1.add(key12);
			
			HashMap<String, Integer> key13 = new HashMap<String, Integer>();		
			key13.put("x1", 165);
			key13.put("y1", 167);
			key13.put("rotate1", 20);
			key13.put("time", 500);
			key13.put("x2", 278);
			key13.put("y2", 217);
			key13.put("rotate2",0);
			keys1.add(key13);
			
			HashMap<String, Integer> key14 = new HashMap<String, Integer>();		
			key14.put("x1", 249);
			key14.put("y1", 260);
			key14.put("rotate1", 0);
			key14.put("time", 500);
			key14.put("x2", 165);
			key14.put("y2", 217);
			key14.put("rotate2",0);
			keys1.add(key14);
			
			info1.ex = keys1;
			
			HashMap<String, Integer> key15 = new HashMap<String, Integer>();		
			key15.put("x1", 249);
			key15.put("y1", 259);
			key15.put("rotate1", 0);
			key15.put("time", 300);
			key15.put("x2", 165);
			key15.put("y2", 219);
			key15.put("rotate2",0);
			keys1.add(key15);
			
			HashMap<String, Integer> key16 = new HashMap<String, Integer>();		
			key16.put("x1", 252);
			key16.put("y1", 260);
			key16.put("rotate1", 0);
			key16.put("time", 800);
			key16.put("x2", 168);
			key16.put("y2", 210);
			key16.put("rotate2",0);
			keys1.add(key16);
			
			HashMap<String, Integer> key17 = new HashMap<String, Integer>();		
			key17.put("x1", 238);
			key17.put("y1", 176);
			key17.put("rotate1", -5);
			key17.put("time", 300);
			key17.put("x2", 143);
			key17.put("y2", 133);
			key17.put("rotate2",-5);
			keys1.add(key17);
			
			HashMap<String, Integer> key18 = new HashMap<String, Integer>();		
			key18.put("x1", 193);
			key18.put("y1", 115);
			key18.put("rotate1", -15);
			key18.put("time", 800);
			key18.put("x2", 93);
			key18.put("y2", 89);
			key18.put("rotate2",-15);
			keys1.add(key18);
			
			// This map has the same seven values as key19 of the second boy entry: 179, 117, -15,
			// 1500, 79, 91, -15.
			HashMap<String, Integer> key19 = new HashMap<String, Integer>();		
			key19.put("x1", 179);
			key19.put("y1", 117);
			key19.put("rotate1", -15);
			key19.put("time", 1500);
			key19.put("x2", 79);
			key19.put("y2", 91);
			key19.put("rotate2",-15);
			keys1.add(key19);
			info1.ex = keys1;
			gifInfos.add(info1);
			
			// Each branch returns a list of size two. Nothing else keeps a reference to the list,
			// its maps or its bitmaps.
			return gifInfos;
		}
	}
}
