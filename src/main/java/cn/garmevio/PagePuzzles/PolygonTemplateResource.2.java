package cn.garmevio.PagePuzzles;

import android.graphics.PointF;
import android.util.SparseArray;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.PageMaterialMgr.ResBase;
import java.util.ArrayList;

/*
 * 拼图模版资源类
 */
public class PolygonTemplateResource
{
	/**
	 * Group of puzzle templates that share one id. templates is keyed by the number of pictures,
	 * and the data below fills keys 2 through 8.
	 */
	public static class TemplateInfo extends ResBase
	{
		public Object posxml;
		public SparseArray<PolygonTemplate> templates = new SparseArray<PolygonTemplate>();

		@Override
		public boolean isAvailable()
		{
			// Only restype 1 is checked in depth. Any other restype counts as available without
			// looking at templates at all.
			if(this.restype == 1){
				// With restype 1, a null or empty map falls through to the final return false, so
				// the group is unavailable.
				if(templates != null && templates.size() != 0){
					// Keys outside 2..8 are never inspected. A missing key inside that range is
					// skipped rather than treated as a failure.
					for(int i = 2; i <= 8; i++){
						PolygonTemplate temp = templates.get(i);
						if(temp != null){
							// A template fails only when both pic3_4 and backgroud are null or
							// empty. For restype 1 each of these fields must hold a String when
							// set, because the cast throws ClassCastException on any other type,
							// such as an Integer drawable id.
							if((temp.pic3_4 == null || ((String)temp.pic3_4).length() == 0) && (temp.backgroud == null || ((String)temp.backgroud).length() == 0)){
								return false;
							}
						}
					}
					// Reached when every template present in 2..8 has at least one of its two
					// images.
					return true;
				}
			}
			else{
				return true;
			}
			return false;
		}
	}

	/**
	 * Shared static list of every group. Nothing shown here clears it.
	 */
	private static ArrayList<TemplateInfo> mTemplates = new ArrayList<TemplateInfo>();

	/**
	 * Builds the two built-in groups. Each call appends them again, so calling it twice leaves
	 * duplicate groups with the same ids in mTemplates.
	 */
	private static void initialize1()
	{
		// The group is added to the list before it is filled. The list holds the reference, so the
		// templates put later are visible through it.
		TemplateInfo group1 = new TemplateInfo();
		group1.id = 1013391;
		mTemplates.add(group1);

		{
			// Key N holds exactly N polygons. Each key repeats the polygons of key N-1 in the same
			// order and appends one more. For example, key 5 reuses the four polygons of key 4 and
			// adds the one starting at (0.0082, 0.6817). Polygon i therefore has the same shape in
			// every template of a group.
			PolygonTemplate temp = new PolygonTemplate();
			// Every template carries its group's id rather than an id of its own.
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			// The template is stored before its polygons are added. The SparseArray keeps the
			// reference, so the later adds show up through the map.
			group1.templates.put(2, temp);

			// All coordinates in these tables lie between 0 and 1. Vertices are listed in order
			// around each outline, and most shapes in this group have five vertices.
			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(3, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(4, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f), new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(5, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f), new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f), new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(6, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f), new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f), new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f), new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(7, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f), new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f), new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f), new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.0861f, 0.4493f), new PointF(0.0861f, 0.5599f), new PointF(0.2377f, 0.6837f), new PointF(0.3975f, 0.6837f), new PointF(0.3975f, 0.4493f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group1.id;
			temp.backgroud = R.drawable.polygon12_bg;
			temp.pic3_4 = R.drawable.polygon12_pic3_4;
			group1.templates.put(8, temp);

			temp.polygons.add(new PointF[] {new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f), new PointF(0.0055f, 0.2948f), new PointF(0.2240f, 0.1402f), new PointF(0.3989f, 0.1402f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f), new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
			temp.polygons.add(new PointF[] {new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f), new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f), new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f), new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
			temp.polygons.add(new PointF[] {new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f), new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
			temp.polygons.add(new PointF[] {new PointF(0.0861f, 0.4493f), new PointF(0.0861f, 0.5599f), new PointF(0.2377f, 0.6837f), new PointF(0.3975f, 0.6837f), new PointF(0.3975f, 0.4493f)});
			// The eighth shape is a plain four-point rectangle spanning x 0.8429 to 0.9932 and y
			// 0.4483 to 0.5578.
			temp.polygons.add(new PointF[] {new PointF(0.8429f, 0.4483f), new PointF(0.8429f, 0.5578f), new PointF(0.9932f, 0.5578f), new PointF(0.9932f, 0.4483f)});
		}

		// This group sets only backgroud and never pic3_4. Under the restype 1 check, backgroud
		// alone must therefore be non-empty.
		TemplateInfo group2 = new TemplateInfo();
		group2.id = 1013392;
		mTemplates.add(group2);
		
		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(2, temp);
			
			// Every shape in this group is an axis-aligned rectangle given as four corners. This
			// first one spans x 0.0287 to 0.9672 and y 0.3572 to 0.7636, which makes it 0.9385
			// wide and 0.4064 tall.
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(3, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(4, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
			temp.polygons.add(new PointF[] {new PointF(0.3948f, 0.0481f), new PointF(0.3948f, 0.1750f), new PointF(0.5656f, 0.1750f), new PointF(0.5656f, 0.0481f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(5, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
			temp.polygons.add(new PointF[] {new PointF(0.3948f, 0.0481f), new PointF(0.3948f, 0.1750f), new PointF(0.5656f, 0.1750f), new PointF(0.5656f, 0.0481f)});
			temp.polygons.add(new PointF[] {new PointF(0.0943f, 0.8280f), new PointF(0.0943f, 0.9539f), new PointF(0.2623f, 0.9539f), new PointF(0.2623f, 0.8280f)});
		}
		
		

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(6, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
			temp.polygons.add(new PointF[] {new PointF(0.3948f, 0.0481f), new PointF(0.3948f, 0.1750f), new PointF(0.5656f, 0.1750f), new PointF(0.5656f, 0.0481f)});
			temp.polygons.add(new PointF[] {new PointF(0.0943f, 0.8280f), new PointF(0.0943f, 0.9539f), new PointF(0.2623f, 0.9539f), new PointF(0.2623f, 0.8280f)});
			temp.polygons.add(new PointF[] {new PointF(0.2691f, 0.8280f), new PointF(0.2691f, 0.9539f), new PointF(0.4372f, 0.9539f), new PointF(0.4372f, 0.8280f)});
		}


		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(7, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
			temp.polygons.add(new PointF[] {new PointF(0.3948f, 0.0481f), new PointF(0.3948f, 0.1750f), new PointF(0.5656f, 0.1750f), new PointF(0.5656f, 0.0481f)});
			temp.polygons.add(new PointF[] {new PointF(0.0943f, 0.8280f), new PointF(0.0943f, 0.9539f), new PointF(0.2623f, 0.9539f), new PointF(0.2623f, 0.8280f)});
			temp.polygons.add(new PointF[] {new PointF(0.2691f, 0.8280f), new PointF(0.2691f, 0.9539f), new PointF(0.4372f, 0.9539f), new PointF(0.4372f, 0.8280f)});
			temp.polygons.add(new PointF[] {new PointF(0.7609f, 0.0645f), new PointF(0.7609f, 0.2211f), new PointF(0.9699f, 0.2211f), new PointF(0.9699f, 0.0645f)});
		}

		{
			PolygonTemplate temp = new PolygonTemplate();
			temp.id = group2.id;
			temp.backgroud = R.drawable.polygon35_bg;
			group2.templates.put(8, temp);
			
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.3572f), new PointF(0.0287f, 0.7636f), new PointF(0.9672f, 0.7636f), new PointF(0.9672f, 0.3572f)});
			temp.polygons.add(new PointF[] {new PointF(0.0287f, 0.1034f), new PointF(0.0287f, 0.3490f), new PointF(0.3839f, 0.3490f), new PointF(0.3839f, 0.1034f)});
			temp.polygons.add(new PointF[] {new PointF(0.4604f, 0.7697f), new PointF(0.4604f, 0.9539f), new PointF(0.9672f, 0.9539f), new PointF(0.9672f, 0.7697f)});
			temp.polygons.add(new PointF[] {new PointF(0.3948f, 0.0481f), new PointF(0.3948f, 0.1750f), new PointF(0.5656f, 0.1750f), new PointF(0.5656f, 0.0481f)});
			temp.polygons.add(new PointF[] {new PointF(0.0943f, 0.8280f), new PointF(0.0943f, 0.9539f), new PointF(0.2623f, 0.9539f), new PointF(0.2623f, 0.8280f)});
			temp.polygons.add(new PointF[] {new PointF(0.2691f, 0.8280f), new PointF(0.2691f, 0.9539f), new PointF(0.4372f, 0.9539f), new PointF(0.4372f, 0.8280f)});
			temp.polygons.add(new PointF[] {new PointF(0.7609f, 0.0645f), new PointF(0.7609f, 0.2211f), new PointF(0.9699f, 0.2211f), new PointF(0.9699f, 0.0645f)});
			// This last rectangle is added only for key 8. It sits at the top, between x 0.2664
			// and 0.3839 and y 0.0123 and 0.0993.
			temp.polygons.add(new PointF[] {new PointF(0.2664f, 0.0123f), new PointF(0.2664f, 0.0993f), new PointF(0.3839f, 0.0993f), new PointF(0.3839f, 0.0123f)});
		}
	}
}
