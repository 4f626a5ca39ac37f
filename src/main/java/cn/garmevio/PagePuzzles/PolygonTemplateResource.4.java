package cn.garmevio.PagePuzzles;

import android.graphics.PointF;
import android.util.SparseArray;
import cn.garmevio.PageMaterialMgr.ResBase;
import java.util.ArrayList;

/**
 * Built-in polygon layouts for 2 to 8 pictures, grouped by style.
 */
public class PolygonTemplateResource {

    /**
     * Filled in id order, so after one run of initSimpleTemplates index i holds the style with id
     * i + 1 (index 0 is id 1, index 16 is id 17). Each run only appends and nothing clears the
     * list first, so a second run would hold every style twice.
     */
    private static ArrayList<TemplateInfo> mSimpleTemplates = new ArrayList<>();

    /**
     * One style of layout. Its templates array maps a picture count to a PolygonTemplate, and
     * initSimpleTemplates gives that PolygonTemplate the same id as the TemplateInfo it is put
     * into.
     */
    public static class TemplateInfo extends ResBase
    {
        public Object posxml;
        /**
         * Keyed by picture count, so put on a key that is already present replaces the earlier
         * layout. initSimpleTemplates fills keys 2 through 8 for every style.
         */
        public SparseArray<PolygonTemplate> templates = new SparseArray<>();

        /**
         * Only restype 1 entries depend on the images of their layouts; every other type is
         * available as far as this method is concerned.
         */
        @Override
        public boolean isAvailable()
        {
            // Any restype other than 1 is reported available without looking at templates at all,
            // even when the array is empty or null.
            if(restype != 1)
            {
                return true;
            }
            // With restype 1, a null or empty array falls through to the final false, so a type-1
            // entry needs at least one layout to be available.
            if(templates != null && templates.size() != 0)
            {
                // every layout from 2 to 8 pictures that exists needs a preview or a background
                for(int i = 2; i <= 8; i++)
                {
                    // SparseArray.get returns null for a missing key, so a picture count with no
                    // layout is skipped rather than failing. Only the layouts that do exist must
                    // carry a preview or a background.
                    PolygonTemplate info = templates.get(i);
                    // Both casts expect a String whenever the field is non-null, and any other
                    // type throws ClassCastException here. Null and an empty string count the
                    // same, so a blank value does not satisfy the check.
                    if(info != null && (info.pic3_4 == null || ((String)info.pic3_4).length() == 0)
                            && (info.backgroud == null || ((String)info.backgroud).length() == 0))
                    {
                        // One incomplete layout rejects the whole entry, and the remaining counts
                        // are not checked.
                        return false;
                    }
                }
                // Reached only when every present key from 2 to 8 passed. Keys outside 2 to 8 are
                // never inspected, so an array holding only key 9 still returns true.
                return true;
            }
            return false;
        }
    }

    /**
     * Builds 17 styles, ids 1 to 17, each with one layout for every picture count from 2 to 8.
     * Each layout holds exactly as many polygons as its key, and every x and y lies between 0 and
     * 1. Cells usually have four corners, but style 13 has three- and five-corner cells and style
     * 16 has six-corner cells.
     */
    private static void initSimpleTemplates()
    {
        TemplateInfo info = null;
        // Both variables are reused for every entry. A fresh PolygonTemplate must be created
        // before each run of adds, because the previous one is already stored in the array by
        // reference and further adds would change that layout.
        PolygonTemplate info2 = null;

        info = new TemplateInfo();
        // The same id is set on every PolygonTemplate of this style below.
        info.id = 1;
        // The list keeps a reference, so adding the style before its layouts are put is enough;
        // the puts below show up in the listed entry.
        mSimpleTemplates.add(info);
        //2
        info2 = new PolygonTemplate();
        info2.id = 1;
        // Unless noted, layouts keep a 0.02 margin at the left and right and 0.015 at the top and
        // bottom, so the outer edges sit at x 0.02 and 0.98 and at y 0.015 and 0.985. In these
        // comments "top" means the smaller y.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4678f),
                new PointF(0.02f , 0.4678f)});
        // The gap between the two cells is 0.477 - 0.4678 = 0.0092. The top cell is 0.4528 tall
        // and this one 0.508.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.477f),
                new PointF(0.98f, 0.477f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // The key must equal the number of polygons added above it, here 2. Each key gets its own
        // PolygonTemplate and its own PointF arrays, so editing the shapes for one count never
        // changes another.
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 1;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f,0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4678f),
                new PointF(0.02f , 0.4678f)});
        // The left and right cells share one slanted divider running from x about 0.47 at the top
        // to about 0.38 at the bottom. The gap widens slightly from 0.0123 (0.4822 - 0.4699) to
        // 0.0137 (0.3921 - 0.3784).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.477f),
                new PointF(0.4699f, 0.477f),
                new PointF(0.3784f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // Most cells list their corners top-left, top-right, bottom-right, bottom-left, as here.
        // "Reversed winding" below means the opposite direction around the cell.
        info2.polygons.add(new PointF[]{
                new PointF(0.4822f , 0.477f),
                new PointF(0.98f, 0.477f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3921f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 1;
        // From four pictures on, both columns are split by one slanted line that shifts about
        // 0.176 to the left per unit of height: 0.5505 - 0.485 = 0.0655 over 0.3849 - 0.015 =
        // 0.3699.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5505f, 0.015f),
                new PointF(0.485f, 0.3849f),
                new PointF(0.02f , 0.3849f)});
        // The right column breaks at 0.5701/0.5793 while the left one breaks at 0.3849/0.3951, so
        // no level line crosses the whole frame.
        info2.polygons.add(new PointF[]{
                new PointF(0.5628f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5701f),
                new PointF(0.4658f , 0.5701f)});
        // The left column gap is 0.3951 - 0.3849 = 0.0102, a little wider than the 0.0092 used on
        // the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.3951f),
                new PointF(0.4836f, 0.3951f),
                new PointF(0.3798f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4645f , 0.5793f),
                new PointF(0.98f, 0.5793f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3934f, 0.985f)});
        // None of key 3's cells is reused here; the full-width top cell is gone and every shape is
        // new.
        info.templates.put(4, info2);
        //5
        info2 = new PolygonTemplate();
        info2.id = 1;
        // Five pictures: the left column repeats the four-picture one, and the right column is
        // split into three.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5505f, 0.015f),
                new PointF(0.485f, 0.3849f),
                new PointF(0.02f , 0.3849f)});
        // The right column rows run 0.015 to 0.2876, 0.2968 to 0.6325 and 0.6418 to 0.985, each
        // separated by about 0.009.
        info2.polygons.add(new PointF[]{
                new PointF(0.5628f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2876f),
                new PointF(0.5137f , 0.2876f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.3951f),
                new PointF(0.4836f, 0.3951f),
                new PointF(0.3798f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5123f , 0.2968f),
                new PointF(0.98f, 0.2968f),
                new PointF(0.98f, 0.6325f),
                new PointF(0.4549f , 0.6325f)});
        // This cell lists its corners starting at the top-right. The winding is the usual one, but
        // anything that relies on the first vertex sees a different corner.
        info2.polygons.add(new PointF[]{
                new PointF(0.98f , 0.6418f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3921f, 0.985f),
                new PointF(0.4536f, 0.6418f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 1;
        // Six pictures: the left column gets three rows, 0.015 to 0.3234, 0.3327 to 0.6725 and
        // 0.6817 to 0.985, while the right keeps the key 5 rows.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5505f, 0.015f),
                new PointF(0.4959f, 0.3234f),
                new PointF(0.02f , 0.3234f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5628f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2876f),
                new PointF(0.5137f , 0.2876f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.6817f),
                new PointF(0.4344f, 0.6817f),
                new PointF(0.3798f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5123f , 0.2968f),
                new PointF(0.98f, 0.2968f),
                new PointF(0.98f, 0.6325f),
                new PointF(0.4549f , 0.6325f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f , 0.6418f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3921f, 0.985f),
                new PointF(0.4536f, 0.6418f)});
        // The middle-left cell is appended last, so list order does not follow reading order:
        // index 5 sits between index 0 and index 2.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.3327f),
                new PointF(0.4945f, 0.3327f),
                new PointF(0.4358f, 0.6725f),
                new PointF(0.02f, 0.6725f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 1;
        // Seven pictures: the left column is as in key 6, and the right column is split into four
        // rows.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5505f, 0.015f),
                new PointF(0.4959f, 0.3234f),
                new PointF(0.02f , 0.3234f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5628f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2671f),
                new PointF(0.5178f , 0.2671f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.6817f),
                new PointF(0.4344f, 0.6817f),
                new PointF(0.3798f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5164f , 0.2774f),
                new PointF(0.98f, 0.2774f),
                new PointF(0.98f, 0.4985f),
                new PointF(0.4781f , 0.4974f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f , 0.7349f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3921f, 0.985f),
                new PointF(0.4372f, 0.7349f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.3327f),
                new PointF(0.4945f, 0.3327f),
                new PointF(0.4358f, 0.6725f),
                new PointF(0.02f, 0.6725f)});
        // The new right-column cell, between 0.5067 and 0.7257, is appended at index 6. Index 4
        // now starts lower, at 0.7349.
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.5067f),
                new PointF(0.98f, 0.7257f),
                new PointF(0.4385f, 0.7257f),
                new PointF(0.4768f, 0.5067f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 1;
        // Eight pictures: four rows per column. The left column breaks near y 0.294, 0.526 and
        // 0.757, the right near 0.267, 0.498 and 0.726, so the rows never line up across the
        // frame.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5505f, 0.015f),
                new PointF(0.5f, 0.2938f),
                new PointF(0.02f , 0.2938f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5628f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2671f),
                new PointF(0.5178f , 0.2671f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.7656f),
                new PointF(0.4194f, 0.7656f),
                new PointF(0.3798f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5164f , 0.2774f),
                new PointF(0.98f, 0.2774f),
                new PointF(0.98f, 0.4985f),
                new PointF(0.4781f , 0.4974f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f , 0.7349f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3921f, 0.985f),
                new PointF(0.4372f, 0.7349f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.5353f),
                new PointF(0.459f, 0.5353f),
                new PointF(0.4208f, 0.7574f),
                new PointF(0.02f, 0.7564f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.5067f),
                new PointF(0.98f, 0.7257f),
                new PointF(0.4385f, 0.7257f),
                new PointF(0.4768f, 0.5067f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.303f),
                new PointF(0.4986f, 0.303f),
                new PointF(0.4617f, 0.5261f),
                new PointF(0.02f, 0.5261f)});
        info.templates.put(8, info2);

        // Style 2 replaces the level middle cut of style 1 with one slightly tilted line.
        info = new TemplateInfo();
        info.id = 2;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 2;
        // The lower edge runs from y 0.4841 at x 0.02 to y 0.5067 at x 0.98, a change of 0.0226
        // across 0.96 of width. The cell below is parallel to it, 0.0092 further along y.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.02f, 0.4841f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 2;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.02f, 0.4841f)});
        // A near-upright divider runs from x 0.4809 at the top of this cell to 0.4604 at the
        // bottom. The neighbour starts 0.0123 to the right at both ends.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 2;
        // Four pictures: the top half is split the same way, with its divider running from x
        // 0.4986 to 0.4795. It ends at 0.4795 while the lower divider starts at 0.4809.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4986f, 0.015f),
                new PointF(0.4795f, 0.4944f),
                new PointF(0.02f, 0.4841f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5109f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.4918f, 0.4944f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 2;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4986f, 0.015f),
                new PointF(0.4795f, 0.4944f),
                new PointF(0.02f, 0.4841f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // Five pictures: the lower-right cell is cut by a line from (0.98, 0.7329) to (0.4822,
        // 0.7605). Its y falls toward the right, the opposite of the main cut, whose y rises
        // toward the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.7329f),
                new PointF(0.4822f, 0.7605f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5109f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.4918f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.7421f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f),
                new PointF(0.4822f, 0.7707f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 2;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4986f, 0.015f),
                new PointF(0.4795f, 0.4944f),
                new PointF(0.02f, 0.4841f)});
        // Six pictures: the lower-left cell gets a matching cut from (0.4699, 0.7615) to (0.02,
        // 0.7871). Its slope, about -0.057 in y per unit of x, nearly equals the right-hand one at
        // -0.055.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4699f, 0.7615f),
                new PointF(0.02f, 0.7871f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.7329f),
                new PointF(0.4822f, 0.7605f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5109f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.4918f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.7421f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f),
                new PointF(0.4822f, 0.7707f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7963f),
                new PointF(0.4699f, 0.7707f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 2;
        // Seven pictures: index 0 now starts below a new top-left cell, at y 0.2313 on the left
        // and 0.2467 on the right. The new cell is appended at index 6, and its lower edge at
        // 0.2221 leaves the usual 0.0092 gap.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.2313f),
                new PointF(0.4891f, 0.2467f),
                new PointF(0.4795f, 0.4944f),
                new PointF(0.02f, 0.4841f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4699f, 0.7615f),
                new PointF(0.02f, 0.7871f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.7329f),
                new PointF(0.4822f, 0.7605f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5109f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.4918f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.7421f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f),
                new PointF(0.4822f, 0.7707f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7963f),
                new PointF(0.4699f, 0.7707f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4986f, 0.015f),
                new PointF(0.4904f, 0.2375f),
                new PointF(0.02f, 0.2221f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 2;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.2313f),
                new PointF(0.4891f, 0.2467f),
                new PointF(0.4795f, 0.4944f),
                new PointF(0.02f, 0.4841f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4933f),
                new PointF(0.4809f, 0.5046f),
                new PointF(0.4699f, 0.7615f),
                new PointF(0.02f, 0.7871f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4918f, 0.5046f),
                new PointF(0.98f, 0.5159f),
                new PointF(0.98f, 0.7329f),
                new PointF(0.4822f, 0.7605f)});
        // Eight pictures: the top-right cell is split the same way. Index 3 now starts at y
        // 0.2467/0.2631, and the new top piece goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.5027f, 0.2467f),
                new PointF(0.98f, 0.2631f),
                new PointF(0.98f, 0.5067f),
                new PointF(0.4918f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.7421f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4727f, 0.985f),
                new PointF(0.4822f, 0.7707f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7963f),
                new PointF(0.4699f, 0.7707f),
                new PointF(0.4604f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4986f, 0.015f),
                new PointF(0.4904f, 0.2375f),
                new PointF(0.02f, 0.2221f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5109f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2538f),
                new PointF(0.5027f, 0.2375f)});
        info.templates.put(8, info2);

        // Style 3 is an axis-aligned grid; every edge is level or upright.
        info = new TemplateInfo();
        info.id = 3;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        // The gap is 0.434 - 0.4248 = 0.0092. The top cell is 0.4098 tall and the bottom one
        // 0.551.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.434f),
                new PointF(0.98f, 0.434f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);


        //3
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        // The bottom row starts at 0.435 here, not the 0.434 of key 2, so the row gap becomes
        // 0.0102. The columns are 0.02 to 0.4932 and 0.5055 to 0.98: a gap of 0.0123 and widths of
        // 0.4732 and 0.4745.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.4932f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        // The top-right cell is appended after the bottom row, so index 3 is top-right while
        // indexes 1 and 2 form the bottom row.
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.5055f, 0.4248f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.4932f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // Five pictures: the bottom-right cell is cut at 0.694/0.7032.
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.694f),
                new PointF(0.5055f, 0.694f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.5055f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.7032f),
                new PointF(0.98f, 0.7032f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.4932f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        // Six pictures: the bottom-left cell is cut at 0.6929/0.7032.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.6929f),
                new PointF(0.02f, 0.6929f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.694f),
                new PointF(0.5055f, 0.694f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.5055f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.7032f),
                new PointF(0.98f, 0.7032f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7032f),
                new PointF(0.4932f, 0.7032f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 3;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.4932f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.6929f),
                new PointF(0.02f, 0.6929f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.694f),
                new PointF(0.5055f, 0.694f)});
        // Seven pictures: the top-right cell is cut at 0.2088/0.218. The shortened cell keeps
        // index 3, and the new top piece goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.218f),
                new PointF(0.98f, 0.218f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.5055f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.7032f),
                new PointF(0.98f, 0.7032f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7032f),
                new PointF(0.4932f, 0.7032f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2088f),
                new PointF(0.5055f, 0.2088f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 3;
        // Eight pictures: four rows by two columns, with rows at 0.015 to 0.2088, 0.218 to 0.4248,
        // 0.435 to about 0.694, and 0.7032 to 0.985.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.218f),
                new PointF(0.4932f, 0.218f),
                new PointF(0.4932f, 0.4248f),
                new PointF(0.02f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.435f),
                new PointF(0.4932f, 0.435f),
                new PointF(0.4932f, 0.6929f),
                new PointF(0.02f, 0.6929f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.435f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.694f),
                new PointF(0.5055f, 0.694f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.218f),
                new PointF(0.98f, 0.218f),
                new PointF(0.98f, 0.4248f),
                new PointF(0.5055f, 0.4248f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.7032f),
                new PointF(0.98f, 0.7032f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7032f),
                new PointF(0.4932f, 0.7032f),
                new PointF(0.4932f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2088f),
                new PointF(0.5055f, 0.2088f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.4932f, 0.2088f),
                new PointF(0.02f, 0.2088f)});
        info.templates.put(8, info2);


        // Style 4 cuts the frame with a steep diagonal.
        info = new TemplateInfo();
        info.id = 4;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 4;
        // The lower edge goes from y 0.5732 at the left to 0.3777 at the right, a change of 0.1955
        // across 0.96 of width. The next cell starts 0.0092 further along y at both ends.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3777f),
                new PointF(0.02f, 0.5732f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5824f),
                new PointF(0.98f, 0.3869f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);


        //3
        info2 = new PolygonTemplate();
        info2.id = 4;
        // Three pictures: the diagonal moves to y 0.5333 at the left and 0.3327 at the right. The
        // lower part is split by a line from about (0.48, 0.445) to (0.68, 0.985).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3327f),
                new PointF(0.02f, 0.5333f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5415f),
                new PointF(0.4795f, 0.4452f),
                new PointF(0.6776f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4891f, 0.4432f),
                new PointF(0.98f, 0.3408f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6872f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 4;
        // Four pictures: the upper part is split too, by a line from (0.3005, 0.015) to (0.4699,
        // 0.4452). It moves about 0.39 in x per unit of y, close to the 0.37 of the lower split.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3005f, 0.015f),
                new PointF(0.4699f, 0.4452f),
                new PointF(0.02f, 0.5445f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3115f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3316f),
                new PointF(0.4795f, 0.4422f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5527f),
                new PointF(0.4727f, 0.4524f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4836f, 0.4504f),
                new PointF(0.98f, 0.3398f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6913f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 4;
        // Five pictures: two cells on top, two stacked on the left below them, and one tall cell
        // on the right reaching from y 0.262 to the bottom.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3634f, 0.015f),
                new PointF(0.4891f, 0.3562f),
                new PointF(0.02f, 0.4545f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.373f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2538f),
                new PointF(0.5f, 0.3531f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4616f),
                new PointF(0.3921f, 0.3838f),
                new PointF(0.4986f, 0.6827f),
                new PointF(0.02f, 0.781f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7902f),
                new PointF(0.5014f, 0.6899f),
                new PointF(0.6107f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // Reversed winding: top-left, bottom-left, bottom-right, top-right.
        info2.polygons.add(new PointF[]{
                new PointF(0.4016f, 0.3818f),
                new PointF(0.6216f, 0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.262f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 4;
        // Six pictures: a tilted grid of three bands with two cells each. Each band's lower edge
        // changes by about 0.2 in y from left to right (0.4104 to 0.2098, then 0.738 to 0.5394).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3866f, 0.015f),
                new PointF(0.4959f, 0.3112f),
                new PointF(0.02f, 0.4104f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3962f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2098f),
                new PointF(0.5068f, 0.3091f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4186f),
                new PointF(0.3361f, 0.3511f),
                new PointF(0.4413f, 0.6499f),
                new PointF(0.02f, 0.738f)});
        // The capital F suffix is the same float literal as a lowercase f.
        info2.polygons.add(new PointF[]{
                new PointF(0.3443f, 0.349f),
                new PointF(0.98F, 0.218f),
                new PointF(0.98f, 0.5394f),
                new PointF(0.4508f, 0.6479f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7462f),
                new PointF(0.444f, 0.6581f),
                new PointF(0.5656f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4549f, 0.6551f),
                new PointF(0.98f, 0.5466f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5765f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 4;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3866f, 0.015f),
                new PointF(0.4959f, 0.3112f),
                new PointF(0.02f, 0.4104f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3962f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2098f),
                new PointF(0.5068f, 0.3091f)});
        // Seven pictures: the middle band is cut into three, and the new middle cell is appended
        // last at index 6.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4186f),
                new PointF(0.2637f, 0.3654f),
                new PointF(0.3702f, 0.6643f),
                new PointF(0.02f, 0.738f)});
        // This cell starts at x 0.6967 at its top and 0.8046 at its bottom, leaving a gap of
        // 0.0095 at both ends to the middle cell's edge at 0.6872 and 0.7951.
        info2.polygons.add(new PointF[]{
                new PointF(0.6967f, 0.2784f),
                new PointF(0.98F, 0.218f),
                new PointF(0.98f, 0.5394f),
                new PointF(0.8046f, 0.5773f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7462f),
                new PointF(0.373f, 0.6725f),
                new PointF(0.4891f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3811f, 0.6704f),
                new PointF(0.98f, 0.5466f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2732f, 0.3634f),
                new PointF(0.6872f, 0.2805f),
                new PointF(0.7951f, 0.5793f),
                new PointF(0.3798f,0.6622f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 4;
        // Eight pictures: the middle band holds four cells, with cuts near x 0.15, 0.43 and 0.71
        // along its top edge.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3634f, 0.015f),
                new PointF(0.4686f, 0.2968f),
                new PointF(0.02f, 0.3889f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3743f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.1894f),
                new PointF(0.4781f, 0.2938f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3982f),
                new PointF(0.1462f, 0.3685f),
                new PointF(0.2527f,0.6673f),
                new PointF(0.02f, 0.7185f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.1557f, 0.3664f),
                new PointF(0.4235f, 0.3132f),
                new PointF(0.5301f,0.6121f),
                new PointF(0.2623f,0.6653f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4344f, 0.3112f),
                new PointF(0.7008f, 0.2579f),
                new PointF(0.806f,0.5578f),
                new PointF(0.5396f,0.61f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.7104f, 0.2559f),
                new PointF(0.98f, 0.1986f),
                new PointF(0.98f,0.5179f),
                new PointF(0.8156f,0.5558f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7267f),
                new PointF(0.3443f, 0.6571f),
                new PointF(0.4686f, 0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3552f, 0.6551f),
                new PointF(0.98f, 0.5261f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4781f,0.985f)});
        info.templates.put(8, info2);

        // Style 5 tilts its cuts the other way from style 4, and much less.
        info = new TemplateInfo();
        info.id = 5;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 5;
        // The lower edge runs from y 0.4719 at the left to 0.5568 at the right, a change of 0.0849
        // across 0.96.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5568f),
                new PointF(0.02f, 0.4719f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.479f),
                new PointF(0.98f, 0.564f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 5;
        // Three pictures: the top is split by an upright cut at x 0.5014/0.5123. Each half keeps
        // the main slant, so the left piece's lower edge goes from 0.4944 to 0.5374.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.5014f, 0.015f),
                new PointF(0.5014f, 0.5374f),
                new PointF(0.02f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5015f),
                new PointF(0.98f, 0.5855f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5123f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5793f),
                new PointF(0.5123f, 0.5384f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 5;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.5014f, 0.015f),
                new PointF(0.5014f, 0.5374f),
                new PointF(0.02f, 0.4944f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5015f),
                new PointF(0.5014f, 0.5435f),
                new PointF(0.5014f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5123f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5793f),
                new PointF(0.5123f, 0.5384f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5137f, 0.5455f),
                new PointF(0.98f, 0.5865f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5137f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 5;
        // Five pictures: the columns are 0.02 to 0.515 and 0.526 to 0.98. The left has two cells
        // and the right three.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.515f, 0.015f),
                new PointF(0.515f, 0.52f),
                new PointF(0.02f, 0.477f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4831f),
                new PointF(0.515f, 0.5271f),
                new PointF(0.515f, 0.985f),
                new PointF(0.02f, 0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3204f),
                new PointF(0.526f, 0.2805f)});

        // The top and bottom edges of this cell slope in opposite directions, so it is 0.4135 tall
        // at its left side (0.7001 - 0.2866) but only 0.3337 at its right (0.6602 - 0.3265).
        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.2866f),
                new PointF(0.98f, 0.3265f),
                new PointF(0.98f, 0.6602f),
                new PointF(0.526f, 0.7001f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.7073f),
                new PointF(0.98f, 0.6663f),
                new PointF(0.98f, 0.985f),
                new PointF(0.526f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 5;
        // Six pictures: both columns have three cells. The first cell's lower edge now tilts the
        // other way, from 0.3214 at the left to 0.2774 at the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.515f, 0.015f),
                new PointF(0.515f, 0.2774f),
                new PointF(0.02f, 0.3214f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6602f),
                new PointF(0.515f, 0.7042f),
                new PointF(0.515f, 0.985f),
                new PointF(0.02f, 0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3173f),
                new PointF(0.526f, 0.2774f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.2835f),
                new PointF(0.98f, 0.3245f),
                new PointF(0.98f, 0.6571f),
                new PointF(0.526f, 0.697f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.7042f),
                new PointF(0.98f, 0.6643f),
                new PointF(0.98f, 0.985f),
                new PointF(0.526f, 0.985f)});
        // The middle-left cell is appended last, at index 5, though it sits between index 0 and
        // index 1.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3275f),
                new PointF(0.5137f, 0.2845f),
                new PointF(0.5137f, 0.697f),
                new PointF(0.02f, 0.654f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 5;
        // Seven pictures: the left column (0.02 to 0.4303) has three cells and the right column
        // (0.4413 to 0.98) has four.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4303f, 0.015f),
                new PointF(0.4303f, 0.2979f),
                new PointF(0.02f, 0.3337f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4413f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2334f),
                new PointF(0.4413f, 0.1863f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4413f, 0.1924f),
                new PointF(0.98f, 0.2405f),
                new PointF(0.98f, 0.4616f),
                new PointF(0.4413f, 0.5077f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3408f),
                new PointF(0.4303f, 0.304f),
                new PointF(0.4303f, 0.6868f),
                new PointF(0.02f, 0.6499f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6571f),
                new PointF(0.4303f, 0.6929f),
                new PointF(0.4303f, 0.985f),
                new PointF(0.02f, 0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.4413f, 0.7707f),
                new PointF(0.98f, 0.8178f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4413f, 0.985f)});

        // Reversed winding: the corners run down the left edge first.
        info2.polygons.add(new PointF[]{
                new PointF(0.4413f, 0.5159f),
                new PointF(0.4413f, 0.7625f),
                new PointF(0.98f, 0.8096f),
                new PointF(0.98f, 0.4678f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 5;
        // Eight pictures: four cells in each column, with the columns split at 0.4959/0.5068.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4959f, 0.015f),
                new PointF(0.4959f, 0.1914f),
                new PointF(0.02f, 0.2334f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2835f),
                new PointF(0.5068f, 0.2416f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2416f),
                new PointF(0.4959f, 0.1996f),
                new PointF(0.4959f, 0.4893f),
                new PointF(0.02f, 0.4473f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.2497f),
                new PointF(0.98f, 0.2917f),
                new PointF(0.98f, 0.4821f),
                new PointF(0.5068f, 0.5241f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4555f),
                new PointF(0.4959f, 0.4974f),
                new PointF(0.4959f, 0.7236f),
                new PointF(0.02f, 0.7656f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7738f),
                new PointF(0.4959f, 0.7318f),
                new PointF(0.4959f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.7707f),
                new PointF(0.98f, 0.8127f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5068f, 0.985f)});

        // Reversed winding, as in the seven-picture layout.
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.5322f),
                new PointF(0.5055f, 0.7625f),
                new PointF(0.98f, 0.8045f),
                new PointF(0.98f, 0.4903f)});
        info.templates.put(8, info2);


        // Style 6 is an axis-aligned grid with narrower gaps than style 3.
        info = new TemplateInfo();
        info.id = 6;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 6;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4964f),
                new PointF(0.02f, 0.4964f)});
        // The row gap is 0.5046 - 0.4964 = 0.0082. The two cells are 0.4814 and 0.4804 tall.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5046f),
                new PointF(0.98f, 0.5046f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});

        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 6;
        // The columns are 0.02 to 0.4945 and 0.5055 to 0.98, a gap of 0.011. The new top-right
        // cell is index 2, after the full-width bottom cell.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.4964f),
                new PointF(0.02f, 0.4964f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5046f),
                new PointF(0.98f, 0.5046f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4964f),
                new PointF(0.5055f, 0.4964f)});

        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 6;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.4964f),
                new PointF(0.02f, 0.4964f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5046f),
                new PointF(0.4945f, 0.5046f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4964f),
                new PointF(0.5055f, 0.4964f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.5046f),
                new PointF(0.98f, 0.5046f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5068f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 6;
        // Five pictures: a tall top-left cell (0.015 to 0.5445) beside two stacked cells, over a
        // bottom row split at 0.4385/0.4495.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.5445f),
                new PointF(0.02f, 0.5445f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2784f),
                new PointF(0.5055f, 0.2784f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.2866f),
                new PointF(0.98f, 0.2866f),
                new PointF(0.98f, 0.5445f),
                new PointF(0.5055f, 0.5445f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5527f),
                new PointF(0.4385f, 0.5527f),
                new PointF(0.4385f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4495f, 0.5527f),
                new PointF(0.98f, 0.5527f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4495f, 0.985f)});
        info.templates.put(5, info2);


        //6
        info2 = new PolygonTemplate();
        info2.id = 6;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.5445f),
                new PointF(0.02f, 0.5445f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2784f),
                new PointF(0.5055f, 0.2784f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.2866f),
                new PointF(0.98f, 0.2866f),
                new PointF(0.98f, 0.5445f),
                new PointF(0.5055f, 0.5445f)});

        // Six pictures: the bottom row split moves right to 0.5751/0.5861, and its left part is
        // cut again at 0.7728/0.781.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5527f),
                new PointF(0.5751f, 0.5527f),
                new PointF(0.5751f, 0.7728f),
                new PointF(0.02f, 0.7728f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5861f, 0.5527f),
                new PointF(0.98f, 0.5527f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5861f, 0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.781f),
                new PointF(0.5751f, 0.781f),
                new PointF(0.5751f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 6;
        // Seven pictures: the left column has four rows and the right three. The last right cell
        // runs from 0.5302 to 0.985.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.2702f),
                new PointF(0.02f, 0.2702f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2702f),
                new PointF(0.5055f, 0.2702f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2774f),
                new PointF(0.4945f, 0.2774f),
                new PointF(0.4945f, 0.522f),
                new PointF(0.02f, 0.522f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.2774f),
                new PointF(0.98f, 0.2774f),
                new PointF(0.98f, 0.522f),
                new PointF(0.5055f, 0.522f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5302f),
                new PointF(0.4945f, 0.5302f),
                new PointF(0.4945f, 0.7718f),
                new PointF(0.02f, 0.7718f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7799f),
                new PointF(0.4945f, 0.7799f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});

        // Reversed winding: the corners run down the left edge first.
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.5302f),
                new PointF(0.5055f, 0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.5302f)});

        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 6;
        // Eight pictures: four rows by two columns, with rows at 0.015 to 0.2528, 0.261 to 0.5046,
        // 0.5128 to 0.7564 and 0.7646 to 0.985, all gaps 0.0082.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.2528f),
                new PointF(0.02f, 0.2528f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2528f),
                new PointF(0.5055f, 0.2528f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.261f),
                new PointF(0.4945f, 0.261f),
                new PointF(0.4945f, 0.5046f),
                new PointF(0.02f, 0.5046f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.261f),
                new PointF(0.98f, 0.261f),
                new PointF(0.98f, 0.5046f),
                new PointF(0.5055f, 0.5046f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5128f),
                new PointF(0.4945f, 0.5128f),
                new PointF(0.4945f, 0.7564f),
                new PointF(0.02f, 0.7564f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7646f),
                new PointF(0.4945f, 0.7646f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});

        // Reversed winding. This is the third row on the right; the fourth follows at index 7.
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.5128f),
                new PointF(0.5055f, 0.7564f),
                new PointF(0.98f, 0.7564f),
                new PointF(0.98f, 0.5128f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.7646f),
                new PointF(0.98f, 0.7646f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});

        info.templates.put(8, info2);

        // Style 7 uses a diagonal like style 4, but shallower.
        info = new TemplateInfo();
        info.id = 7;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        // The lower edge goes from y 0.5844 at the left to 0.4023 at the right, a change of
        // 0.1821. The second cell starts 0.0103 further along y at the left and 0.0092 at the
        // right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4023f),
                new PointF(0.02f, 0.5844f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5947f),
                new PointF(0.98f, 0.4115f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);


        //3
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        // Three pictures: the top is cut by a line from (0.4276, 0.015) to (0.5929, 0.4626), so
        // the first cell is wider along its lower edge than along its top.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4276f, 0.015f),
                new PointF(0.5929f, 0.4626f),
                new PointF(0.02f, 0.5691f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5793f),
                new PointF(0.98f, 0.3961f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4385f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3869f),
                new PointF(0.6025f, 0.4596f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4276f, 0.015f),
                new PointF(0.5929f, 0.4626f),
                new PointF(0.02f, 0.5691f)});
        // Four pictures: the lower cell is split by a line from about (0.46, 0.49) to (0.64,
        // 0.985). Index 1 becomes the right part, and the left part is appended at index 3.
        info2.polygons.add(new PointF[]{
                new PointF(0.4631f, 0.4944f),
                new PointF(0.98f, 0.3961f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6421f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4385f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3869f),
                new PointF(0.6025f, 0.4596f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5783f),
                new PointF(0.4522f, 0.4964f),
                new PointF(0.6311f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(4, info2);


        //5
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        // Five pictures: two cells on top, two stacked on the left, and a tall cell on the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4372f, 0.015f),
                new PointF(0.5423f, 0.2968f),
                new PointF(0.02f, 0.3961f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4481f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2149f),
                new PointF(0.5546f, 0.2948f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4063f),
                new PointF(0.3743f, 0.3378f),
                new PointF(0.4822f,0.6366f),
                new PointF(0.02f, 0.7247f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7339f),
                new PointF(0.4836f, 0.6459f),
                new PointF(0.6107f,0.985f),
                new PointF(0.02f,0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.3866f, 0.3347f),
                new PointF(0.98f, 0.2242f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6216f,0.985f)});
        info.templates.put(5, info2);


        //6
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4372f, 0.015f),
                new PointF(0.5423f, 0.2968f),
                new PointF(0.02f, 0.3961f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4481f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2149f),
                new PointF(0.5546f, 0.2948f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4063f),
                new PointF(0.3743f, 0.3378f),
                new PointF(0.4795f,0.6305f),
                new PointF(0.02f, 0.7175f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7267f),
                new PointF(0.4836f, 0.6387f),
                new PointF(0.6107f,0.985f),
                new PointF(0.02f,0.985f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.3866f, 0.3347f),
                new PointF(0.98f, 0.2242f),
                new PointF(0.98f,0.5353f),
                new PointF(0.4904f,0.6285f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.6356f),
                new PointF(0.98f, 0.5435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6216f,0.985f)});
        info.templates.put(6, info2);


        //7
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4372f, 0.015f),
                new PointF(0.5423f, 0.2968f),
                new PointF(0.02f, 0.3961f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4481f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2149f),
                new PointF(0.5546f, 0.2948f)});
        // The capital F suffixes here are the same float literals as lowercase f.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4063F),
                new PointF(0.2937F, 0.3521F),
                new PointF(0.3948F,0.6366F),
                new PointF(0.02f,0.7093F)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7185F),
                new PointF(0.5519F, 0.6172F),
                new PointF(0.6858F,0.985F),
                new PointF(0.02f,0.985F)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6639F, 0.2845F),
                new PointF(0.98F, 0.2242F),
                new PointF(0.98F,0.5281F),
                new PointF(0.7664F,0.5691F)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5615F, 0.6162F),
                new PointF(0.98F, 0.5363F),
                new PointF(0.98F,0.985F),
                new PointF(0.6995F,0.985F)});
        // Seven pictures: a middle cell with corners between (0.3046, 0.3501) and (0.7568, 0.5722)
        // is appended last, as index 6.
        info2.polygons.add(new PointF[]{
                new PointF(0.3046F, 0.3501F),
                new PointF(0.6544F, 0.2866F),
                new PointF(0.7568F,0.5722F),
                new PointF(0.4057F,0.6346F)});
        info.templates.put(7, info2);


        //8
        info2 = new PolygonTemplate();
        info2.id = 7;
        info2.id = 7;
        // Eight pictures: four tilted bands with two cells each. Each band's lower edge has a y
        // about 0.182 smaller at the right than at the left, for example 0.3193 against 0.1372.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3907f, 0.015f),
                new PointF(0.4426f, 0.2385f),
                new PointF(0.02f, 0.3193f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4016f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.1372f),
                new PointF(0.4536f, 0.2364f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3286f),
                new PointF(0.4454f, 0.2467f),
                new PointF(0.4932f,0.4688f),
                new PointF(0.02f,0.5589f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4549f, 0.2456f),
                new PointF(0.98f, 0.1453f),
                new PointF(0.98f,0.3767f),
                new PointF(0.5041f,0.4667f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5681f),
                new PointF(0.4959f, 0.478f),
                new PointF(0.5451f,0.7114f),
                new PointF(0.02f,0.8106f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.4749f),
                new PointF(0.98f, 0.3859f),
                new PointF(0.98f,0.6285f),
                new PointF(0.556f,0.7093f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.8209f),
                new PointF(0.5464f, 0.7206f),
                new PointF(0.6079f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5587f, 0.7175f),
                new PointF(0.98f, 0.6387f),
                new PointF(0.98f,0.985f),
                new PointF(0.6202f,0.985f)});

        info.templates.put(8, info2);


        // Style 8 uses a diagonal cut with y 0.5261 at the left and 0.4043 at the right.
        info = new TemplateInfo();
        info.id = 8;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4043f),
                new PointF(0.02f, 0.5261f)});
        // Reversed winding compared with the cell above: top-left, bottom-left, bottom-right,
        // top-right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5363f),
                new PointF(0.02f, 0.985f),
                new PointF(0.98f,0.985f),
                new PointF(0.98f,0.4156f)});
        info.templates.put(2, info2);


        //3
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        // Three pictures: the top is split by a line from (0.4098, 0.015) to (0.4904, 0.3838). The
        // lower cell keeps the full width.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4098f, 0.015f),
                new PointF(0.4904f, 0.3838f),
                new PointF(0.02f, 0.4442f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4235f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3214f),
                new PointF(0.5041f, 0.3818f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4545f),
                new PointF(0.98f, 0.3327f),
                new PointF(0.98f,0.985f),
                new PointF(0.02f,0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        // Four pictures: the upper cut moves about 0.22 in x per unit of y (0.1025 over 0.4661).
        // The lower cut below matches it (0.1079 over 0.4947), so the two read as one line.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4098f, 0.015f),
                new PointF(0.5123f, 0.4811f),
                new PointF(0.02f, 0.5415f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4249f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4197f),
                new PointF(0.526f, 0.479f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5527f),
                new PointF(0.5137f, 0.4903f),
                new PointF(0.6216f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5287f, 0.4893f),
                new PointF(0.98f, 0.4309f),
                new PointF(0.98f,0.985f),
                new PointF(0.6366f,0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        // Five pictures: three cells stack down the left, one large cell fills the right below the
        // cut, and the top-right piece is appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.5191f, 0.015f),
                new PointF(0.5779f, 0.2805f),
                new PointF(0.02f, 0.3501f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3603f),
                new PointF(0.3402f, 0.3193f),
                new PointF(0.4098f,0.653f),
                new PointF(0.02f,0.7021f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7124f),
                new PointF(0.4112f, 0.6633f),
                new PointF(0.4795f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3538f, 0.3173f),
                new PointF(0.98f, 0.2405f),
                new PointF(0.98f,0.985f),
                new PointF(0.4945f,0.985f)});
        // Reversed winding: the corners start at the top-left and go down first.
        info2.polygons.add(new PointF[]{
                new PointF(0.5342f, 0.015f),
                new PointF(0.5915f, 0.2794f),
                new PointF(0.98f, 0.2282f),
                new PointF(0.98f,0.015f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4098f, 0.015f),
                new PointF(0.474f, 0.2948f),
                new PointF(0.02f, 0.3521f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4249f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2293f),
                new PointF(0.4863f, 0.2917f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3623f),
                new PointF(0.474f, 0.305f),
                new PointF(0.5383f,0.6039f),
                new PointF(0.02f,0.6684f)});
        // Reversed winding, as in the five-picture layout. The next layout's last cell does the
        // same.
        info2.polygons.add(new PointF[]{
                new PointF(0.4891f, 0.303f),
                new PointF(0.5519f, 0.6029f),
                new PointF(0.98f,0.5476f),
                new PointF(0.98f,0.2405f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6796f),
                new PointF(0.5396f, 0.6151f),
                new PointF(0.623f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5533f, 0.6121f),
                new PointF(0.98f, 0.5589f),
                new PointF(0.98f,0.985f),
                new PointF(0.6366f,0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        // Seven pictures: the top band is split into three, at about x 0.28 and 0.64 along its top
        // edge.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.2719f, 0.015f),
                new PointF(0.3388f, 0.3101f),
                new PointF(0.02f, 0.3501f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2869f, 0.015f),
                new PointF(0.6298f, 0.015f),
                new PointF(0.6858f, 0.2682f),
                new PointF(0.3511f, 0.3081f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6448f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2293f),
                new PointF(0.6995f, 0.2661f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3623f),
                new PointF(0.3402f, 0.3214f),
                new PointF(0.403f,0.6203f),
                new PointF(0.02f,0.6684f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6796f),
                new PointF(0.4057f, 0.6315f),
                new PointF(0.4836f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4194f, 0.6285f),
                new PointF(0.98f, 0.5589f),
                new PointF(0.98f,0.985f),
                new PointF(0.4973f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3538f, 0.3193f),
                new PointF(0.4167f, 0.6192f),
                new PointF(0.98f,0.5476f),
                new PointF(0.98f,0.2405f)});
        info.templates.put(7, info2);


        //8
        info2 = new PolygonTemplate();
        info2.id = 8;
        info2.id = 8;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.2719f, 0.015f),
                new PointF(0.3388f, 0.3101f),
                new PointF(0.02f, 0.3501f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2869f, 0.015f),
                new PointF(0.6298f, 0.015f),
                new PointF(0.6858f, 0.2682f),
                new PointF(0.3511f, 0.3081f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6448f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2293f),
                new PointF(0.6995f, 0.2661f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3623f),
                new PointF(0.3402f, 0.3214f),
                new PointF(0.403f,0.6203f),
                new PointF(0.02f,0.6684f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6796f),
                new PointF(0.4057f, 0.6315f),
                new PointF(0.4836f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4194f, 0.6285f),
                new PointF(0.98f, 0.5589f),
                new PointF(0.98f,0.985f),
                new PointF(0.4973f,0.985f)});
        // Eight pictures: the right middle part is split at about x 0.69 to 0.77. This cell has
        // reversed winding, and the next one has the usual winding.
        info2.polygons.add(new PointF[]{
                new PointF(0.3538f, 0.3193f),
                new PointF(0.4167f, 0.6192f),
                new PointF(0.7514f,0.5783f),
                new PointF(0.6885f,0.2784f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.7022f, 0.2764f),
                new PointF(0.98f, 0.2405f),
                new PointF(0.98f,0.5476f),
                new PointF(0.765f,0.5763f)});
        info.templates.put(8, info2);

        // Style 9 is an axis-aligned grid of rows whose column splits differ from row to row.
        info = new TemplateInfo();
        info.id = 9;
        mSimpleTemplates.add(info);
        //2
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5906f),
                new PointF(0.02f, 0.5906f)});
        // The row gap is 0.6008 - 0.5906 = 0.0102. The top cell is 0.5756 tall and the bottom one
        // 0.3842.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6008f),
                new PointF(0.98f, 0.6008f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        // Three rows of 0.3197, 0.3224 and 0.3074 in height, separated by gaps of 0.0102 and
        // 0.0103.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3347f),
                new PointF(0.02f, 0.3347f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3449f),
                new PointF(0.98f, 0.3449f),
                new PointF(0.98f, 0.6673f),
                new PointF(0.02f, 0.6673f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6776f),
                new PointF(0.98f, 0.6776f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        // Four pictures: the top row is split at 0.4945/0.5082, a gap of 0.0137.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.3071f),
                new PointF(0.02f, 0.3071f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5082f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3071f),
                new PointF(0.5082f, 0.3071f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3173f),
                new PointF(0.98f, 0.3173f),
                new PointF(0.98f, 0.6285f),
                new PointF(0.02f, 0.6285f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6387f),
                new PointF(0.98f,0.6387f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        // Five pictures: each row splits at a different x. The top row splits at 0.4481/0.4617,
        // the middle row at 0.6175/0.6311, and the bottom row stays whole.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4481f, 0.015f),
                new PointF(0.4481f, 0.3112f),
                new PointF(0.02f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4617f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3112f),
                new PointF(0.4617f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3214f),
                new PointF(0.6175f, 0.3214f),
                new PointF(0.6175f,0.5906f),
                new PointF(0.02f,0.5906f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6311f, 0.3214f),
                new PointF(0.98f, 0.3214f),
                new PointF(0.98f,0.5906f),
                new PointF(0.6311f,0.5906f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6008f),
                new PointF(0.98f, 0.6008f),
                new PointF(0.98f,0.985f),
                new PointF(0.02f,0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4481f, 0.015f),
                new PointF(0.4481f, 0.3112f),
                new PointF(0.02f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4617f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3112f),
                new PointF(0.4617f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3214f),
                new PointF(0.6175f, 0.3214f),
                new PointF(0.6175f,0.5906f),
                new PointF(0.02f,0.5906f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6311f, 0.3214f),
                new PointF(0.98f, 0.3214f),
                new PointF(0.98f,0.5906f),
                new PointF(0.6311f,0.5906f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6008f),
                new PointF(0.4495f, 0.6008f),
                new PointF(0.4495f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4631f, 0.6008f),
                new PointF(0.98f,0.6008f),
                new PointF(0.98f,0.985f),
                new PointF(0.4631f,0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.4481f, 0.015f),
                new PointF(0.4481f, 0.3101f),
                new PointF(0.02f, 0.3101f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4617f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3101f),
                new PointF(0.4617f, 0.3101f)});
        // Seven pictures: the middle row becomes three cells, cut at 0.3115/0.3265 and
        // 0.6175/0.6311.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3204f),
                new PointF(0.3115f, 0.3204f),
                new PointF(0.3115f,0.5906f),
                new PointF(0.02f,0.5906f)});
        // Reversed winding: down the left side first. The next cell does the same.
        info2.polygons.add(new PointF[]{
                new PointF(0.3265f, 0.3204f),
                new PointF(0.3265f,0.5906f),
                new PointF(0.6175f, 0.5906f),
                new PointF(0.6175f, 0.3204f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6311f, 0.3204f),
                new PointF(0.6311f,0.5906f),
                new PointF(0.98f, 0.5906f),
                new PointF(0.98f, 0.3204f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6008f),
                new PointF(0.4495f, 0.6008f),
                new PointF(0.4495f,0.985f),
                new PointF(0.02f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4631f, 0.6008f),
                new PointF(0.98f,0.6008f),
                new PointF(0.98f,0.985f),
                new PointF(0.4631f,0.985f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 9;
        info2.id = 9;
        // Eight pictures: the top row has three cells, cut at 0.332/0.3456 and 0.6639/0.6776, and
        // the bottom-left column is cut at 0.7881/0.7984.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.332f, 0.015f),
                new PointF(0.332f, 0.3112f),
                new PointF(0.02f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3456f, 0.015f),
                new PointF(0.6639f, 0.015f),
                new PointF(0.6639f, 0.3112f),
                new PointF(0.3456f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6776f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3112f),
                new PointF(0.6776f, 0.3112f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3214f),
                new PointF(0.6175f, 0.3214f),
                new PointF(0.6175f,0.5896f),
                new PointF(0.02f,0.5896f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6311f, 0.3214f),
                new PointF(0.98f, 0.3214f),
                new PointF(0.98f,0.5896f),
                new PointF(0.6311f,0.5896f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5998f),
                new PointF(0.3484f, 0.5998f),
                new PointF(0.3484f,0.7881f),
                new PointF(0.02f,0.7881f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7984f),
                new PointF(0.3484f, 0.7984f),
                new PointF(0.3484f,0.985f),
                new PointF(0.02f,0.985f)});


        info2.polygons.add(new PointF[]{
                new PointF(0.362f, 0.5998f),
                new PointF(0.98f, 0.5998f),
                new PointF(0.98f,0.985f),
                new PointF(0.362f,0.985f)});
        info.templates.put(8, info2);


        // Style 10 uses a tilted cut with y 0.5558 at the left and 0.436 at the right.
        info = new TemplateInfo();
        info.id = 10;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        // The lower edge changes by 0.1198 in y across 0.96 of width. The next cell starts 0.0082
        // further along y at the left (0.564) and 0.0092 at the right (0.4452).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.436f),
                new PointF(0.02f, 0.5558f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.564f),
                new PointF(0.98f, 0.4452f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4555f),
                new PointF(0.02f, 0.5752f)});
        // Three pictures: the diagonal moves to 0.5752/0.4555, and the lower part is split upright
        // near x 0.5.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5834f),
                new PointF(0.4959f, 0.5241f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.522f),
                new PointF(0.98f, 0.4637f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        // Four pictures: the upper part is also split, at 0.4959/0.5055. Both halves keep the
        // tilt, so where the left one ends at y 0.4964 the right one continues at 0.4954.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4959f, 0.015f),
                new PointF(0.4959f, 0.4964f),
                new PointF(0.02f, 0.5558f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.564f),
                new PointF(0.4959f, 0.5046f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.5036f),
                new PointF(0.98f, 0.4442f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.436f),
                new PointF(0.5055f, 0.4954f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        // Five pictures: three tilted bands, with two cells above, one full-width cell in the
        // middle and two cells below.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4959f, 0.015f),
                new PointF(0.4959f, 0.3193f),
                new PointF(0.02f, 0.3787f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.26f),
                new PointF(0.5055f, 0.3183f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3869f),
                new PointF(0.98f,0.2682f),
                new PointF(0.98f, 0.6141f),
                new PointF(0.02f, 0.7339f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7421f),
                new PointF(0.4945f,0.6827f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.6817f),
                new PointF(0.98f,0.6223f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        // Six pictures: the top band is split into three at 0.3251/0.3347 and 0.6626/0.6721, and
        // the third piece is appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3251f, 0.015f),
                new PointF(0.3251f, 0.3408f),
                new PointF(0.02f, 0.3787f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3347f, 0.015f),
                new PointF(0.6626f, 0.015f),
                new PointF(0.6626f, 0.2999f),
                new PointF(0.3347f, 0.3398f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3869f),
                new PointF(0.98f,0.2671f),
                new PointF(0.98f, 0.6141f),
                new PointF(0.02f, 0.7339f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7421f),
                new PointF(0.4945f,0.6827f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.6817f),
                new PointF(0.98f,0.6223f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        // Reversed winding, starting from the bottom-left corner.
        info2.polygons.add(new PointF[]{
                new PointF(0.6721f, 0.2979f),
                new PointF(0.98f, 0.259f),
                new PointF(0.98f, 0.015f),
                new PointF(0.6721f, 0.015f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3251f, 0.015f),
                new PointF(0.3251f, 0.3408f),
                new PointF(0.02f, 0.3787f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3347f, 0.015f),
                new PointF(0.6626f, 0.015f),
                new PointF(0.6626f, 0.2999f),
                new PointF(0.3347f, 0.3398f)});
        // Seven pictures: the middle band is split at 0.4139/0.4235, and the right piece goes
        // last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3869f),
                new PointF(0.4139f,0.3378f),
                new PointF(0.4139f, 0.6847f),
                new PointF(0.02f, 0.7339f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7421f),
                new PointF(0.4945f,0.6827f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.6817f),
                new PointF(0.98f,0.6223f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6721f, 0.2979f),
                new PointF(0.98f, 0.259f),
                new PointF(0.98f, 0.015f),
                new PointF(0.6721f, 0.015f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4235f, 0.3367f),
                new PointF(0.98f,0.2671f),
                new PointF(0.98f,0.6141f),
                new PointF(0.4235f,0.6837f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 10;
        info2.id = 10;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3251f, 0.015f),
                new PointF(0.3251f, 0.3408f),
                new PointF(0.02f, 0.3787f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3347f, 0.015f),
                new PointF(0.6626f, 0.015f),
                new PointF(0.6626f, 0.2999f),
                new PointF(0.3347f, 0.3398f)});
        // Eight pictures: the middle band is split in three at 0.3251/0.3347 and 0.6626/0.6735, in
        // line with the top band's cuts.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3869f),
                new PointF(0.3251f,0.349f),
                new PointF(0.3251f, 0.695f),
                new PointF(0.02f, 0.7339f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7421f),
                new PointF(0.4945f,0.6827f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.6817f),
                new PointF(0.98f,0.6223f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6721f, 0.2979f),
                new PointF(0.98f, 0.26f),
                new PointF(0.98f, 0.015f),
                new PointF(0.6721f, 0.015f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3347f, 0.347f),
                new PointF(0.6626f,0.3081f),
                new PointF(0.6626f,0.6551f),
                new PointF(0.3347f,0.694f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6735f, 0.305f),
                new PointF(0.98f,0.2682f),
                new PointF(0.98f,0.6141f),
                new PointF(0.6735f,0.654f)});
        info.templates.put(8, info2);

        // Style 11 tilts its main cut the same way as style 10, at larger y: 0.5803 at the left
        // and 0.48 at the right.
        info = new TemplateInfo();
        info.id = 11;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.48f),
                new PointF(0.02f, 0.5803f)});
        // Reversed winding: down the left side first.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5885f),
                new PointF(0.02f, 0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.4882f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        // Three pictures: the cut moves to y 0.6673 at the left and 0.565 at the right, leaving a
        // top cell about 0.55 to 0.65 tall. The lower part is split upright at 0.4945/0.5055.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.565f),
                new PointF(0.02f, 0.6673f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6755f),
                new PointF(0.4945f, 0.6254f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.6233f),
                new PointF(0.98f, 0.5732f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.5292f),
                new PointF(0.02f, 0.5793f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.478f),
                new PointF(0.5055f, 0.5281f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5875f),
                new PointF(0.4945f, 0.5374f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.5363f),
                new PointF(0.98f, 0.4862f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5055f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        // Five pictures: two full-width tilted bands over a bottom band of three cells, cut at
        // 0.3251/0.3361 and 0.6639/0.6735.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2999f),
                new PointF(0.02f, 0.4012f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4094f),
                new PointF(0.98f, 0.3081f),
                new PointF(0.98f, 0.6448f),
                new PointF(0.02f, 0.7472f)});
        // Reversed winding, starting from the bottom-left corner. The bottom-left cells of the
        // six- and eight-picture layouts do the same.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.985f),
                new PointF(0.3251f, 0.985f),
                new PointF(0.3251f, 0.7216f),
                new PointF(0.02f, 0.7554f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3361f, 0.7195f),
                new PointF(0.6639f, 0.6868f),
                new PointF(0.6639f, 0.985f),
                new PointF(0.3361f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6735f, 0.6858f),
                new PointF(0.98f, 0.653f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6735f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        // Six pictures: the top band splits at 0.4945/0.5055, and the right piece is appended
        // last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4945f, 0.015f),
                new PointF(0.4945f, 0.3582f),
                new PointF(0.02f, 0.4084f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4166f),
                new PointF(0.98f, 0.3153f),
                new PointF(0.98f, 0.654f),
                new PointF(0.02f, 0.7564f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.985f),
                new PointF(0.3251f, 0.985f),
                new PointF(0.3251f, 0.7308f),
                new PointF(0.02f, 0.7646f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3361f, 0.7298f),
                new PointF(0.6639f, 0.696f),
                new PointF(0.6639f, 0.985f),
                new PointF(0.3361f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6735f, 0.695f),
                new PointF(0.98f, 0.6622f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6735f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3071f),
                new PointF(0.5055f, 0.3572f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        // Seven pictures: the middle band splits at 0.4167/0.4276, and the top band's split moves
        // to 0.5082/0.5178.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.5082f, 0.015f),
                new PointF(0.5082f, 0.3582f),
                new PointF(0.02f, 0.4084f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4166f),
                new PointF(0.4167f, 0.3746f),
                new PointF(0.4167f, 0.7134f),
                new PointF(0.02f, 0.7564f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.985f),
                new PointF(0.3251f, 0.985f),
                new PointF(0.3251f, 0.7308f),
                new PointF(0.02f, 0.7646f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3361f, 0.7298f),
                new PointF(0.6639f, 0.696f),
                new PointF(0.6639f, 0.985f),
                new PointF(0.3361f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6735f, 0.695f),
                new PointF(0.98f, 0.6622f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6735f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5178f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3071f),
                new PointF(0.5178f, 0.3572f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4276f, 0.3726f),
                new PointF(0.98f,0.3153f),
                new PointF(0.98f,0.654f),
                new PointF(0.4276f,0.7124f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 11;
        info2.id = 11;
        // Eight pictures: three cells on top, two in the middle and three at the bottom.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.3265f, 0.015f),
                new PointF(0.3279f, 0.39f),
                new PointF(0.02f, 0.4237f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.4959f, 0.3818f),
                new PointF(0.4959f, 0.6909f),
                new PointF(0.02f, 0.7421f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.985f),
                new PointF(0.3251f,0.985f),
                new PointF(0.3251f,0.7165f),
                new PointF(0.02f,0.7492f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3361f, 0.7144f),
                new PointF(0.6639f, 0.6817f),
                new PointF(0.6639f,0.985f),
                new PointF(0.3361f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6735f, 0.6807f),
                new PointF(0.98f, 0.6479f),
                new PointF(0.98f,0.985f),
                new PointF(0.6735f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.6639f, 0.015f),
                new PointF(0.6639f,0.3562f),
                new PointF(0.3374f,0.3889f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5055f, 0.3797f),
                new PointF(0.98f,0.3296f),
                new PointF(0.98f,0.6397f),
                new PointF(0.5055f,0.6888f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6749f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3224f),
                new PointF(0.6749f, 0.3552f)});
        info.templates.put(8, info2);

        // Style 12 uses a cut with y 0.4197 at the left and 0.5271 at the right.
        info = new TemplateInfo();
        info.id = 12;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.02f, 0.4197f)});
        // The next cell starts 0.0112 further along y at the left and 0.0103 at the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.98f, 0.5374f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        // Three pictures: the top splits along a line from (0.4932, 0.015) to (0.3948, 0.4626),
        // leaning left by about 0.22 in x per unit of y.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3948f, 0.4626f),
                new PointF(0.02f, 0.4197f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.98f, 0.5374f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.4071f, 0.4647f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3948f, 0.4626f),
                new PointF(0.02f, 0.4197f)});
        // Four pictures: the lower split leans the same way with nearly the same slope, 0.6038 to
        // 0.4945 over 0.4944 to 0.985. It starts about 0.21 to the right of where the upper one
        // ends, so the columns are staggered like bricks.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.6038f, 0.4944f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.4071f, 0.4647f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6161f, 0.4954f),
                new PointF(0.98f, 0.5363f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5082f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3948f, 0.4626f),
                new PointF(0.02f, 0.4197f)});
        // Five pictures: the lower-left cell is cut along a line from (0.02, 0.7226) to (0.5423,
        // 0.7799), about 0.11 in y per unit of x, nearly parallel to the main cut.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.6038f, 0.4944f),
                new PointF(0.5423f, 0.7799f),
                new PointF(0.02f, 0.7226f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.4071f, 0.4647f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6161f, 0.4954f),
                new PointF(0.98f, 0.5363f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5082f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7318f),
                new PointF(0.5396f, 0.7902f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3934f, 0.4616f),
                new PointF(0.02f, 0.4197f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.6038f, 0.4944f),
                new PointF(0.5423f, 0.7799f),
                new PointF(0.02f, 0.7226f)});
        // Six pictures: the top-right cell is cut parallel to the main cut, from (0.4713, 0.1668)
        // to (0.98, 0.2231), and the lower piece is appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2231f),
                new PointF(0.4713f, 0.1668f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6161f, 0.4954f),
                new PointF(0.98f, 0.5374f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5082f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7318f),
                new PointF(0.5396f, 0.7902f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4699f, 0.176f),
                new PointF(0.98f, 0.2334f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.4071f, 0.4637f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3934f, 0.4616f),
                new PointF(0.02f, 0.4197f)});
        // Seven pictures: the middle-left cell is split by a line leaning like the column cuts,
        // about -0.215 in x per unit of y, and the new right piece goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.3046f, 0.4626f),
                new PointF(0.2432f, 0.7482f),
                new PointF(0.02f, 0.7226f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2231f),
                new PointF(0.4713f, 0.1668f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6161f, 0.4954f),
                new PointF(0.98f, 0.5374f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5082f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7318f),
                new PointF(0.5396f, 0.7902f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4699f, 0.176f),
                new PointF(0.98f, 0.2334f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.4071f, 0.4637f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3183f, 0.4647f),
                new PointF(0.6038f, 0.4944f),
                new PointF(0.5423f, 0.7799f),
                new PointF(0.2568f, 0.7492f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 12;
        info2.id = 12;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4932f, 0.015f),
                new PointF(0.3934f, 0.4616f),
                new PointF(0.02f, 0.4197f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4309f),
                new PointF(0.3046f, 0.4626f),
                new PointF(0.2432f, 0.7482f),
                new PointF(0.02f, 0.7226f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5068f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.2231f),
                new PointF(0.4713f, 0.1668f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6161f, 0.4954f),
                new PointF(0.98f, 0.5374f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5082f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7318f),
                new PointF(0.5396f, 0.7902f),
                new PointF(0.4945f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // Eight pictures: the upper-right middle cell is split the same way, from x 0.7555 down to
        // 0.694.
        info2.polygons.add(new PointF[]{
                new PointF(0.4699f, 0.176f),
                new PointF(0.7555f, 0.2068f),
                new PointF(0.694f, 0.4944f),
                new PointF(0.4071f, 0.4637f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3183f, 0.4647f),
                new PointF(0.6038f, 0.4944f),
                new PointF(0.5423f, 0.7799f),
                new PointF(0.2568f, 0.7492f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.7691f, 0.2078f),
                new PointF(0.98f, 0.2334f),
                new PointF(0.98f, 0.5271f),
                new PointF(0.7063f, 0.4964f)});
        info.templates.put(8, info2);


        // Style 13 fans its cells out from one shared point near (0.53, 0.43). Cells here have
        // three, four or five corners.
        info = new TemplateInfo();
        info.id = 13;
        mSimpleTemplates.add(info);


        //2
        info2 = new PolygonTemplate();
        info2.id = 13;
        // Five corners: the lower edge bends at (0.5328, 0.4289), forming a shallow V whose ends
        // sit at y 0.3347 on the left and 0.3889 on the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3889f),
                new PointF(0.5328f, 0.4289f),
                new PointF(0.02f, 0.3347f)});
        // The matching five-corner cell below. Its bend at (0.5396, 0.434) lies 0.0068 in x and
        // 0.0051 in y from the one above.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3593f),
                new PointF(0.5396f, 0.434f),
                new PointF(0.98f, 0.4023f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 13;
        // Three pictures: the upper cell is split at x 0.4973/0.5205 along the top, and both
        // pieces narrow toward the shared point.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5273f, 0.4268f),
                new PointF(0.02f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3889f),
                new PointF(0.5314f, 0.4278f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3593f),
                new PointF(0.5355f, 0.434f),
                new PointF(0.98f,0.4023f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f,0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 13;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5273f, 0.4278f),
                new PointF(0.02f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3889f),
                new PointF(0.5314f, 0.4278f)});
        // Four pictures: the lower cell splits from the shared point down to the bottom at x
        // 0.3443/0.3757.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3593f),
                new PointF(0.5273f, 0.433f),
                new PointF(0.3443f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5314f, 0.434f),
                new PointF(0.98f, 0.4023f),
                new PointF(0.98f, 0.985f),
                new PointF(0.3757f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 13;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5273f, 0.4278f),
                new PointF(0.02f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3889f),
                new PointF(0.5314f, 0.4278f)});
        // Five pictures: the lower part becomes three triangles that meet at the shared point.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3593f),
                new PointF(0.5232f, 0.433f),
                new PointF(0.02f, 0.985f)});
        // This triangle's base spans x 0.0383 to 0.9645 along the bottom. The side triangles take
        // the wedges against the left and right edges.
        info2.polygons.add(new PointF[]{
                new PointF(0.5287f, 0.433f),
                new PointF(0.0383f, 0.985f),
                new PointF(0.9645f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5355f, 0.434f),
                new PointF(0.98f, 0.4023f),
                new PointF(0.98f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 13;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5273f, 0.4268f),
                new PointF(0.02f, 0.2753f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3009f),
                new PointF(0.5314f, 0.4278f)});
        // Six pictures: a triangle against the left edge, from y 0.2999 to 0.7758.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2999f),
                new PointF(0.526f, 0.4309f),
                new PointF(0.02f, 0.7758f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.8066f),
                new PointF(0.5287f, 0.434f),
                new PointF(0.4549f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5328f, 0.434f),
                new PointF(0.4863f,0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.7175f)});
        // A triangle against the right edge, from y 0.3163 to 0.696, appended last at index 5.
        info2.polygons.add(new PointF[]{
                new PointF(0.5369f, 0.4309f),
                new PointF(0.98f, 0.3163f),
                new PointF(0.98f, 0.696f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 13;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5273f, 0.4258f),
                new PointF(0.02f, 0.2303f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.259f),
                new PointF(0.5314f, 0.4268f)});
        // Seven pictures: triangles sit against the left edge (index 2), the bottom (index 4) and
        // the right edge (index 6).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2559f),
                new PointF(0.5273f, 0.4309f),
                new PointF(0.02f,0.6356f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.654f),
                new PointF(0.526f, 0.436f),
                new PointF(0.2077f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5314f, 0.4371f),
                new PointF(0.2486f,0.985f),
                new PointF(0.7568f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5355f, 0.434f),
                new PointF(0.98f, 0.651f),
                new PointF(0.98f, 0.985f),
                new PointF(0.7964f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5383f, 0.4309f),
                new PointF(0.98f, 0.2743f),
                new PointF(0.98f,0.6285f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 13;
        // Eight pictures: every cell reaches the shared point. Indexes 0 and 1 take the top, 2 and
        // 3 the left edge, 4 and 5 the bottom, and 6 and 7 the right edge.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.4973f, 0.015f),
                new PointF(0.5287f, 0.4278f),
                new PointF(0.02f, 0.1157f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5205f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.1607f),
                new PointF(0.5314f, 0.4278f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.1443f),
                new PointF(0.5273f, 0.4289f),
                new PointF(0.02f,0.4954f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5107f),
                new PointF(0.526f, 0.434f),
                new PointF(0.02f,0.9816f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0219f, 0.985f),
                new PointF(0.4932f,0.985f),
                new PointF(0.5287f, 0.4371f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5328f, 0.436f),
                new PointF(0.5232f, 0.985f),
                new PointF(0.9754f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5369f, 0.433f),
                new PointF(0.98f,0.9846f),
                new PointF(0.98f,0.5384f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.1781f),
                new PointF(0.98f,0.5138f),
                new PointF(0.541f,0.4289f)});
        info.templates.put(8, info2);


        // Style 14 splits the frame with a slanted divider running from x 0.6311/0.6421 at the top
        // to 0.4385/0.4495 at the bottom.
        info = new TemplateInfo();
        info.id = 14;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 14;
        // The divider moves 0.1926 in x over 0.97 of height, about 0.2 per unit, and its gap stays
        // 0.011.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.4385f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.985f),
                new PointF(0.4495f,0.985f)});
        info.templates.put(2, info2);


        //3
        info2 = new PolygonTemplate();
        info2.id = 14;
        // Three pictures: the left cell is cut by a line from (0.02, 0.4514) to (0.5355, 0.4954).
        // The right cell is unchanged.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5355f, 0.4954f),
                new PointF(0.02f, 0.4514f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.985f),
                new PointF(0.4495f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4596f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 14;
        // Four pictures: the top of the left column is cut again along a line from y 0.261 at the
        // left to 0.2108 at the divider, and the new top piece is appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2692f),
                new PointF(0.5888f , 0.219f),
                new PointF(0.5355f,0.4954f),
                new PointF(0.02f, 0.4514f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.985f),
                new PointF(0.4495f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4596f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5902f , 0.2108f),
                new PointF(0.02f, 0.261f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 14;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2692f),
                new PointF(0.5888f , 0.219f),
                new PointF(0.5355f,0.4954f),
                new PointF(0.02f, 0.4514f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.985f),
                new PointF(0.4495f,0.985f)});
        // Five pictures: the lower-left cell is cut from (0.5, 0.6817) to (0.02, 0.7482), tilted
        // opposite to the cut above it.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4596f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.5f,0.6817f),
                new PointF(0.02f, 0.7482f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5902f , 0.2108f),
                new PointF(0.02f, 0.261f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.7574f),
                new PointF(0.4973f, 0.6888f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 14;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2692f),
                new PointF(0.5888f , 0.219f),
                new PointF(0.5355f,0.4954f),
                new PointF(0.02f, 0.4514f)});
        // Six pictures: the right cell is cut from (0.5109, 0.6796) to (0.98, 0.6131), about 0.14
        // in y per unit of x. This continues the lower-left cut across the divider.
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.6131f),
                new PointF(0.5109f,0.6796f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4596f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.5f,0.6817f),
                new PointF(0.02f, 0.7482f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5902f , 0.2108f),
                new PointF(0.02f, 0.261f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.7574f),
                new PointF(0.4973f, 0.6888f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5082f , 0.6878f),
                new PointF(0.98f,0.6213f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4481f,0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 14;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2692f),
                new PointF(0.5888f , 0.219f),
                new PointF(0.5355f,0.4954f),
                new PointF(0.02f, 0.4514f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.6131f),
                new PointF(0.5109f,0.6796f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4596f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.5f,0.6817f),
                new PointF(0.02f, 0.7482f)});
        // Seven pictures: the top-left cell is split by a line from x 0.347 at the top to 0.2691
        // at the bottom, and the right piece goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.347f, 0.015f),
                new PointF(0.2691f , 0.2385f),
                new PointF(0.02f, 0.261f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.7574f),
                new PointF(0.4973f, 0.6888f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5082f , 0.6878f),
                new PointF(0.98f,0.6213f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4495f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3579f , 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5902f,0.2119f),
                new PointF(0.2787f, 0.2375f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 14;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.2692f),
                new PointF(0.5888f , 0.219f),
                new PointF(0.5355f,0.4954f),
                new PointF(0.02f, 0.4514f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6421f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f,0.6131f),
                new PointF(0.5109f,0.6796f)});
        // Eight pictures: the middle-left cell is split near x 0.24 to 0.26, and its left piece is
        // appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.2459f , 0.479f),
                new PointF(0.5342f, 0.5026f),
                new PointF(0.5f,0.6817f),
                new PointF(0.265f, 0.7124f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.347f, 0.015f),
                new PointF(0.2691f , 0.2385f),
                new PointF(0.02f, 0.261f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.7574f),
                new PointF(0.4973f, 0.6888f),
                new PointF(0.4385f,0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5082f , 0.6878f),
                new PointF(0.98f,0.6213f),
                new PointF(0.98f, 0.985f),
                new PointF(0.4495f,0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3579f , 0.015f),
                new PointF(0.6311f, 0.015f),
                new PointF(0.5902f,0.2119f),
                new PointF(0.2787f, 0.2375f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f , 0.4585f),
                new PointF(0.2363f, 0.479f),
                new PointF(0.2541f,0.7144f),
                new PointF(0.02f, 0.7492f)});
        info.templates.put(8, info2);


        // Style 15 uses its own frame, x from 0.0137 to 0.9822 and y from 0.0184 to 0.9765. Every
        // cell is a parallelogram.
        info = new TemplateInfo();
        info.id = 15;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 15;
        // The left edge runs from (0.0492, 0.0184) to (0.0205, 0.3357), a shift of 0.0287 over
        // 0.3173 of height. The right edge shifts by the same 0.0287.
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        // Two pictures: this cell spans two rows, so its slant doubles to 0.056, from x 0.0697 to
        // 0.0137.
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9262f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 15;
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        // The rows are 0.0184 to 0.3357, 0.3439 to 0.651 and 0.6602 to 0.9765, with gaps of 0.0082
        // and 0.0092.
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.041f, 0.651f)});
        // Rows do not share left and right edges: the middle row reaches x 0.9822, but this row
        // reaches only 0.9126 at its top.
        info2.polygons.add(new PointF[]{
                new PointF(0.0423f, 0.6602f),
                new PointF(0.9126f, 0.6602f),
                new PointF(0.8839f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 15;
        // Four pictures: the top row splits at 0.6489/0.6598 along its top edge.
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.6489f, 0.0184f),
                new PointF(0.6216f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.041f, 0.651f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0423f, 0.6602f),
                new PointF(0.9126f, 0.6602f),
                new PointF(0.8839f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6598f, 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.6311f, 0.3357f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 15;
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.6489f, 0.0184f),
                new PointF(0.6216f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.041f, 0.651f)});
        // Five pictures: the bottom row splits at 0.4071/0.4167 along its top edge.
        info2.polygons.add(new PointF[]{
                new PointF(0.041f, 0.6602f),
                new PointF(0.4071f, 0.6602f),
                new PointF(0.377f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6598f, 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.6311f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4167f, 0.6602f),
                new PointF(0.9126f, 0.6602f),
                new PointF(0.8839f, 0.9765f),
                new PointF(0.388f, 0.9765f)});

        info.templates.put(5, info2);


        //6
        info2 = new PolygonTemplate();
        info2.id = 15;
        // Six pictures: the top row splits in three, and the new middle piece is appended last at
        // index 5.
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.3511f, 0.0184f),
                new PointF(0.3224f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.041f, 0.651f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.041f, 0.6602f),
                new PointF(0.4071f, 0.6602f),
                new PointF(0.377f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6762f, 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.6475f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4167f, 0.6602f),
                new PointF(0.9126f, 0.6602f),
                new PointF(0.8839f, 0.9765f),
                new PointF(0.388f, 0.9765f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3634f, 0.0184f),
                new PointF(0.6639f, 0.0184f),
                new PointF(0.6352f, 0.3357f),
                new PointF(0.3347f, 0.3357f)});

        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 15;
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.3511f, 0.0184f),
                new PointF(0.3224f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.9822f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.041f, 0.651f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.041f, 0.6602f),
                new PointF(0.3156f, 0.6602f),
                new PointF(0.2869f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6762f, 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.6475f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6407f, 0.6602f),
                new PointF(0.9139f, 0.6602f),
                new PointF(0.8866f, 0.9765f),
                new PointF(0.6134f, 0.9765f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3634f, 0.0184f),
                new PointF(0.6639f, 0.0184f),
                new PointF(0.6352f, 0.3357f),
                new PointF(0.3347f, 0.3357f)});
        // Seven pictures: the bottom row splits in three, and the middle piece is appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.3279f, 0.6602f),
                new PointF(0.6284f, 0.6602f),
                new PointF(0.6011f, 0.9765f),
                new PointF(0.2992f, 0.9765f)});
        info.templates.put(7, info2);


        //8
        info2 = new PolygonTemplate();
        info2.id = 15;
        info2.polygons.add(new PointF[]{
                new PointF(0.0492f , 0.0184f),
                new PointF(0.3511f, 0.0184f),
                new PointF(0.3224f, 0.3357f),
                new PointF(0.0205f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.0697f, 0.3439f),
                new PointF(0.5191f, 0.3439f),
                new PointF(0.4918f, 0.651f),
                new PointF(0.041f, 0.651f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.041f, 0.6602f),
                new PointF(0.3156f, 0.6602f),
                new PointF(0.2869f, 0.9765f),
                new PointF(0.0137f, 0.9765f)});

        info2.polygons.add(new PointF[]{
                new PointF(0.6762f, 0.0184f),
                new PointF(0.9727f, 0.0184f),
                new PointF(0.944f, 0.3357f),
                new PointF(0.6475f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6407f, 0.6602f),
                new PointF(0.9153f, 0.6602f),
                new PointF(0.8866f, 0.9765f),
                new PointF(0.6134f, 0.9765f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3634f, 0.0184f),
                new PointF(0.6639f, 0.0184f),
                new PointF(0.6352f, 0.3357f),
                new PointF(0.3347f, 0.3357f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3279f, 0.6602f),
                new PointF(0.6284f, 0.6602f),
                new PointF(0.6011f, 0.9765f),
                new PointF(0.2992f, 0.9765f)});
        // Eight pictures: the middle row splits at 0.5191/0.5314, and its right half goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.5314f, 0.3439f),
                new PointF(0.9809f, 0.3439f),
                new PointF(0.9536f, 0.651f),
                new PointF(0.5027f, 0.651f)});
        info.templates.put(8, info2);


        // Style 16 starts with a zigzag cut, so its two-picture cells have six corners.
        info = new TemplateInfo();
        info.id = 16;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 16;
        // Six corners: the lower edge runs from (0.98, 0.4043) to (0.5191, 0.5589), steps back to
        // (0.4945, 0.435), and continues to (0.02, 0.6141).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4043f),
                new PointF(0.5191f, 0.5589f),
                new PointF(0.4945f, 0.435f),
                new PointF(0.02f, 0.6141f)});
        // Reversed winding, listed from the bottom-left. Its zigzag lies about 0.01 further along
        // y than the one above (0.4145 - 0.4043, 0.6244 - 0.6141).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.4145f),
                new PointF(0.5109f, 0.5722f),
                new PointF(0.4863f, 0.4473f),
                new PointF(0.02f, 0.6244f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 16;
        // Three pictures: the cut is straight again, and the top splits along a line from (0.3962,
        // 0.015) to (0.515, 0.5926).
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3962f, 0.015f),
                new PointF(0.515f, 0.5926f),
                new PointF(0.02f, 0.7799f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4085f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4156f),
                new PointF(0.5246f, 0.5885f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.7902f),
                new PointF(0.98f, 0.4258f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 16;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3975f, 0.015f),
                new PointF(0.4836f, 0.4381f),
                new PointF(0.02f, 0.6131f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4098f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.6479f),
                new PointF(0.5123f, 0.52f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6233f),
                new PointF(0.4863f, 0.4463f),
                new PointF(0.5943f, 0.985f),
                new PointF(0.02f, 0.985f)});
        // This cell starts at the top-right corner. The winding is the usual one, but the first
        // corner differs.
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.6571f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6079f, 0.985f),
                new PointF(0.5137f, 0.5292f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 16;
        // Five pictures: two cells on the left and three on the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3456f, 0.015f),
                new PointF(0.4385f, 0.4647f),
                new PointF(0.02f, 0.6244f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6346f),
                new PointF(0.4399f, 0.4739f),
                new PointF(0.5423f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3566f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4463f),
                new PointF(0.4139f, 0.2917f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4167f, 0.3019f),
                new PointF(0.98f, 0.4565f),
                new PointF(0.98f, 0.5885f),
                new PointF(0.5055f, 0.7482f)});
        // Reversed winding, starting at the top-right and going to the top-left next.
        info2.polygons.add(new PointF[]{
                new PointF(0.98f, 0.5988f),
                new PointF(0.5068f, 0.7574f),
                new PointF(0.5546f, 0.985f),
                new PointF(0.98f, 0.985f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 16;
        // Six pictures: three bands, each split by a cut whose x grows further down the frame.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3839f, 0.015f),
                new PointF(0.4481f, 0.3245f),
                new PointF(0.02f, 0.4872f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3948f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3869f),
                new PointF(0.4426f, 0.2416f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4974f),
                new PointF(0.4495f, 0.3337f),
                new PointF(0.5287f, 0.7349f),
                new PointF(0.02f, 0.5967f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4454f, 0.2528f),
                new PointF(0.98f, 0.3982f),
                new PointF(0.98f, 0.5138f),
                new PointF(0.5273f, 0.6643f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6059f),
                new PointF(0.5301f, 0.7451f),
                new PointF(0.5806f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5287f, 0.6755f),
                new PointF(0.98f, 0.5241f),
                new PointF(0.98f, 0.985f),
                new PointF(0.5943f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 16;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.347f, 0.015f),
                new PointF(0.4112f, 0.3245f),
                new PointF(0.02f, 0.4729f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3579f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3869f),
                new PointF(0.4044f, 0.2303f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4057f, 0.2405f),
                new PointF(0.98f, 0.3961f),
                new PointF(0.98f, 0.3992f),
                new PointF(0.485f, 0.6387f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4831f),
                new PointF(0.4126f, 0.3327f),
                new PointF(0.4918f, 0.7359f),
                new PointF(0.02f, 0.6059f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6162f),
                new PointF(0.4945f, 0.7451f),
                new PointF(0.5437f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4932f, 0.6827f),
                new PointF(0.98f, 0.8158f),
                new PointF(0.98f, 0.985f),
                new PointF(0.556f, 0.985f)});
        // Reversed winding: down the short left side first.
        info2.polygons.add(new PointF[]{
                new PointF(0.4863f, 0.6489f),
                new PointF(0.4918f, 0.6725f),
                new PointF(0.98f, 0.8055f),
                new PointF(0.98f, 0.4104f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 16;
        // Eight pictures: four cells on each side of the slanted centre cut.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3866f, 0.015f),
                new PointF(0.4385f, 0.2569f),
                new PointF(0.02f, 0.4156f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3989f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.3316f),
                new PointF(0.4508f, 0.2569f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.4258f),
                new PointF(0.4399f, 0.2661f),
                new PointF(0.4973f, 0.5578f),
                new PointF(0.02f, 0.5036f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.5128f),
                new PointF(0.5014f, 0.5681f),
                new PointF(0.5287f, 0.7134f),
                new PointF(0.02f, 0.8516f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5301f, 0.7226f),
                new PointF(0.5861f, 0.985f),
                new PointF(0.02f, 0.985f),
                new PointF(0.02f, 0.8628f)});
        // This cell and the next two use reversed winding, starting at their top-left and running
        // down first.
        info2.polygons.add(new PointF[]{
                new PointF(0.5328f, 0.6735f),
                new PointF(0.597f, 0.985f),
                new PointF(0.98f, 0.985f),
                new PointF(0.98f, 0.7953f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.526f, 0.6387f),
                new PointF(0.5314f, 0.6633f),
                new PointF(0.98f, 0.7851f),
                new PointF(0.98f, 0.4197f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.4522f, 0.2661f),
                new PointF(0.5232f, 0.6295f),
                new PointF(0.98f, 0.4074f),
                new PointF(0.98f, 0.3419f)});
        info.templates.put(8, info2);


        // Style 17 uses a cut from y 0.6244 at the left to 0.4227 at the right, a change of 0.2017
        // across 0.96.
        info = new TemplateInfo();
        info.id = 17;
        mSimpleTemplates.add(info);

        //2
        info2 = new PolygonTemplate();
        info2.id = 17;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4227f),
                new PointF(0.02f, 0.6244f)});
        // The next cell starts 0.0122 further along y at the left and 0.0123 at the right.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6366f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info.templates.put(2, info2);

        //3
        info2 = new PolygonTemplate();
        info2.id = 17;
        // Three pictures: the top splits along a line from (0.3238, 0.015) to (0.5096, 0.522),
        // 0.1858 in x over 0.507 of height.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6366f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4217f),
                new PointF(0.5246f, 0.5189f)});
        info.templates.put(3, info2);

        //4
        info2 = new PolygonTemplate();
        info2.id = 17;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        // Four pictures: the lower cell splits from about (0.51, 0.53) to (0.68, 0.985). That is
        // about 0.37 in x per unit of y, nearly continuing the upper cut.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.6366f),
                new PointF(0.5123f, 0.5333f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.02f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4217f),
                new PointF(0.5246f, 0.5189f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5273f, 0.5292f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6967f, 0.985f)});
        info.templates.put(4, info2);

        //5
        info2 = new PolygonTemplate();
        info2.id = 17;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        // Five pictures: index 1 now starts at x 0.2049, and the corner piece cut from it is
        // appended last.
        info2.polygons.add(new PointF[]{
                new PointF(0.2049f, 0.5947f),
                new PointF(0.5123f, 0.5333f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.3497f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4227f),
                new PointF(0.5246f, 0.5189f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5273f, 0.5292f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6967f, 0.985f)});
        // This cell starts at the top-right corner with the usual winding.
        info2.polygons.add(new PointF[]{
                new PointF(0.1899f, 0.5977f),
                new PointF(0.3347f, 0.985f),
                new PointF(0.02f, 0.985f),
                new PointF(0.02f, 0.6356f)});
        info.templates.put(5, info2);

        //6
        info2 = new PolygonTemplate();
        info2.id = 17;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2049f, 0.5947f),
                new PointF(0.5123f, 0.5333f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.3497f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4227f),
                new PointF(0.5246f, 0.5189f)});
        // Six pictures: the lower-right cell is cut from (0.6311, 0.8188) to (0.98, 0.7441), and
        // the lower piece goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.5273f, 0.5292f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.7441f),
                new PointF(0.6311f, 0.8188f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.1899f, 0.5977f),
                new PointF(0.3347f, 0.985f),
                new PointF(0.02f, 0.985f),
                new PointF(0.02f, 0.6356f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6339f, 0.8291f),
                new PointF(0.98f, 0.7564f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6981f, 0.985f)});
        info.templates.put(6, info2);

        //7
        info2 = new PolygonTemplate();
        info2.id = 17;
        // Seven pictures: the top-left cell is cut from (0.02, 0.3132) to (0.4071, 0.2313). Index
        // 0 keeps the lower piece, and the upper one goes last.
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3255f),
                new PointF(0.4112f, 0.2426f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2049f, 0.5947f),
                new PointF(0.5123f, 0.5333f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.3497f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4227f),
                new PointF(0.5246f, 0.5189f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5273f, 0.5292f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.7441f),
                new PointF(0.6311f, 0.8188f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.1899f, 0.5977f),
                new PointF(0.3347f, 0.985f),
                new PointF(0.02f, 0.985f),
                new PointF(0.02f, 0.6356f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6339f, 0.8291f),
                new PointF(0.98f, 0.7564f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6981f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.4071f, 0.2313f),
                new PointF(0.02f, 0.3132f)});
        info.templates.put(7, info2);

        //8
        info2 = new PolygonTemplate();
        info2.id = 17;
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.3255f),
                new PointF(0.4112f, 0.2426f),
                new PointF(0.5096f, 0.522f),
                new PointF(0.02f, 0.6244f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.2049f, 0.5947f),
                new PointF(0.5123f, 0.5333f),
                new PointF(0.6803f, 0.985f),
                new PointF(0.3497f, 0.985f)});
        // Eight pictures: the top-right cell splits along a line from (0.6667, 0.015) to (0.8292,
        // 0.4575). At 0.1625 over 0.4425, that is parallel to the first column cut.
        info2.polygons.add(new PointF[]{
                new PointF(0.3374f, 0.015f),
                new PointF(0.6667f, 0.015f),
                new PointF(0.8292f, 0.4575f),
                new PointF(0.5246f, 0.5189f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.5273f, 0.5292f),
                new PointF(0.98f, 0.435f),
                new PointF(0.98f, 0.7441f),
                new PointF(0.6311f, 0.8188f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.1899f, 0.5977f),
                new PointF(0.3347f, 0.985f),
                new PointF(0.02f, 0.985f),
                new PointF(0.02f, 0.6356f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6339f, 0.8291f),
                new PointF(0.98f, 0.7564f),
                new PointF(0.98f, 0.985f),
                new PointF(0.6981f, 0.985f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.02f, 0.015f),
                new PointF(0.3238f, 0.015f),
                new PointF(0.4071f, 0.2313f),
                new PointF(0.02f, 0.3132f)});
        info2.polygons.add(new PointF[]{
                new PointF(0.6817f, 0.015f),
                new PointF(0.98f, 0.015f),
                new PointF(0.98f, 0.4227f),
                new PointF(0.8429f, 0.4545f)});
        info.templates.put(8, info2);

    }


}
