package cn.garmevio.PagePuzzles;

import android.graphics.PointF;
import android.util.SparseArray;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.PageMaterialMgr.ResBase;
import java.util.ArrayList;

/**
 * Holds the built-in polygon layouts in one static list. Every layout is a set of PointF polygons
 * whose x and y values all lie between 0 and 1, so the data does not depend on the pixel size of
 * any image. Read as fractions of width and height, (0.373, 0.7247) on a 600 x 800 frame lands at
 * about (224, 580).
 */
public class PolygonTemplateResource {
    /**
     * Shared by every caller in the process. Order is insertion order, so once initialize3 has run
     * on an empty list, style 1 sits at index 0 and style 16 at index 15. Nothing in this class
     * removes entries.
     */
    private static ArrayList<TemplateInfo> mTemplates = new ArrayList<>();

    /**
     * One style, with one PolygonTemplate per photo count. The id set on the info is repeated on
     * each of its templates, and the two must stay equal when a style is added or renumbered.
     */
    public static class TemplateInfo extends ResBase {

        /**
         * Keys are photo counts. SparseArray.put replaces any template already stored under the
         * same key, so a second put for a count overwrites the first rather than adding to it.
         * isAvailable tolerates this public field being reassigned to null.
         */
        public SparseArray<PolygonTemplate> templates = new SparseArray<>();
        public Object posxml;

        /**
         * Answers whether this style can be offered. Only restype 1 is inspected; any other value
         * passes without looking at templates at all.
         */
        @Override
        public boolean isAvailable() {
            if (restype != 1) {
                return true;
            }
            // For restype 1, a null or empty map means there is no layout for any count, so the
            // style is rejected.
            if (templates == null || templates.size() == 0) {
                return false;
            }
            // Only counts 2 through 8 are checked, matching the keys filled in initialize3. A
            // count with no template is skipped rather than treated as a failure, so a style
            // holding only count 2 still passes. Entries under other keys are never looked at.
            for (int i = 2 ; i <= 8 ; i++){
                PolygonTemplate template = templates.get(i);
                // A template fails only when both pic3_4 and backgroud are missing or empty;
                // either one alone is enough. For restype 1 these fields must hold Strings,
                // because a non-null value of another type fails the cast with ClassCastException.
                // If pic3_4 is a non-empty String, && stops early and backgroud is never read.
                if (template != null && (template.pic3_4 == null || ((String) template.pic3_4).length() == 0)
                        && (template.backgroud == null || ((String) template.backgroud).length() == 0)){
                    return false;
                }
            }
            // Reached when every present count from 2 to 8 has at least one of the two drawables.
            return true;
        }
    }

    /**
     * Appends all sixteen styles to mTemplates and fills counts 2 through 8 for each. The list is
     * not cleared first, so every call adds another full set of sixteen entries with the same ids.
     * Each block builds its own arrays and PointF objects, so no two templates share a point.
     * Editing a shape therefore changes only the count it is written in, and a shape used by
     * several counts has to be edited in each copy.
     */
    private static void initialize3(){
        // each TemplateInfo maps a photo count (2..8) to a layout with that many polygons
        //样式1
        TemplateInfo info1 = new TemplateInfo();
        // Style 1. From count 3 up, each count keeps every polygon of the count before in the same
        // order and appends one, so a polygon's index is stable across counts in this style.
        info1.id = 1138920;
        // The info is added before its map is filled. The list holds this same object, so the puts
        // that follow are visible through mTemplates. The same applies to every style below.
        mTemplates.add(info1);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            // Built-in templates store drawable resource ids here and in pic3_4. isAvailable reads
            // both fields as Strings, and only when restype is 1.
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            // Six vertices trace the large right-hand block with a step cut from its lower-left
            // corner. The path runs along the top from x 1.0 to 0.373, down to y 0.7247, right to
            // 0.5205, down to 0.8424, then back to the right edge. The step leaves room for the
            // bottom-left rectangle.
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            // Sits just clear of the step. Its top at y 0.7339 is 0.0092 below the step's 0.7247,
            // and its right edge at 0.5096 is 0.0109 left of the step's 0.5205.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            info1.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            // Its bottom at 0.7247 is 0.0092 above the bottom-left rectangle, and its right edge
            // at 0.3593 is 0.0137 left of the large block at 0.373.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            info1.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            // From four photos on, small cells 0.1544 wide and 0.0778 high stack upward in the
            // column x 0.2049 to 0.3593, each about 0.087 above the last. This first one ends at y
            // 0.4667, which is 0.0082 above the rectangle below it at 0.4749.
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            info1.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            info1.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            // This cell and the two after it list their corners in a different order from the
            // cells above: down the left side first, not along the top. Consumers of polygons
            // therefore cannot rely on one vertex order, even within one style.
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            info1.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.1279f), new PointF(0.2049f, 0.2057f),
                    new PointF(0.3593f, 0.2057f), new PointF(0.3593f, 0.1279f)});
            info1.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138920;
            template.backgroud = R.drawable.polygon01_bg;
            template.pic3_4 = R.drawable.polygon01_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.1279f), new PointF(0.2049f, 0.2057f),
                    new PointF(0.3593f, 0.2057f), new PointF(0.3593f, 0.1279f)});
            // The top cell ends at y 0.042. Another step of about 0.087 would pass 0, so the
            // column has no room for a ninth cell of the same height.
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.042f), new PointF(0.2049f, 0.1187f),
                    new PointF(0.3593f, 0.1187f), new PointF(0.3593f, 0.042f)});
            info1.templates.put(8,template);
        }

        //样式2
        TemplateInfo info2 = new TemplateInfo();
        // Style 2. The top shape and the lower band are split further as the count rises, so
        // unlike style 1, a polygon's index does not keep its shape across counts.
        info2.id = 1138921;
        mTemplates.add(info2);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            // Eleven vertices form a band from y 0.0379 to 0.4811. Its top-right corner is rounded
            // through four points (x 0.8907 to 0.9276), and its left end drops in a short tab to y
            // 0.5118. The tab lies left of x 0.0601, where the lower band starts, so the two
            // shapes interlock without overlapping.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.8907f, 0.0379f),
                    new PointF(0.9112f, 0.0461f), new PointF(0.9208f, 0.0553f), new PointF(0.9276f, 0.0696f),
                    new PointF(0.9276f, 0.4811f), new PointF(0.0956f, 0.4811f), new PointF(0.0724f, 0.4852f),
                    new PointF(0.0615f, 0.4954f), new PointF(0.0587f, 0.5118f), new PointF(0.0f, 0.5118f)});
            // The lower band runs from y 0.4821 to 0.7707, 0.001 below the top shape. Its left
            // corners are rounded to follow the tab above.
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(1.0f, 0.7707f)});
            info2.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.8907f, 0.0379f),
                    new PointF(0.9112f, 0.0461f), new PointF(0.9208f, 0.0553f), new PointF(0.9276f, 0.0696f),
                    new PointF(0.9276f, 0.4811f), new PointF(0.0956f, 0.4811f), new PointF(0.0724f, 0.4852f),
                    new PointF(0.0615f, 0.4954f), new PointF(0.0587f, 0.5118f), new PointF(0.0f, 0.5118f)});
            // Three photos split the lower band at x 0.5328; the new right cell starts at 0.5423,
            // leaving a 0.0095 gap.
            template.polygons.add(new PointF[]{new PointF(0.5328f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.5328f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.5423f, 0.4821f), new PointF(0.5423f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            info2.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.8907f, 0.0379f),
                    new PointF(0.9112f, 0.0461f), new PointF(0.9208f, 0.0553f), new PointF(0.9276f, 0.0696f),
                    new PointF(0.9276f, 0.4811f), new PointF(0.0956f, 0.4811f), new PointF(0.0724f, 0.4852f),
                    new PointF(0.0615f, 0.4954f), new PointF(0.0587f, 0.5118f), new PointF(0.0f, 0.5118f)});
            // Four photos split the band into thirds: 0.0601 to 0.377, 0.3852 to 0.6995, and
            // 0.7077 to 1.0, with each gap 0.0082. The middle cell is listed last, so index order
            // is not left to right.
            template.polygons.add(new PointF[]{new PointF(0.377f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.377f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.7077f, 0.4821f), new PointF(0.7077f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            template.polygons.add(new PointF[]{new PointF(0.3852f, 0.4821f), new PointF(0.3852f, 0.7707f),
                    new PointF(0.6995f, 0.7707f), new PointF(0.6995f, 0.4821f)});
            info2.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            // From five photos on, the top shape splits at x 0.4495 / 0.4577. Only the right half
            // keeps the rounded corner, and only the left half keeps the tab.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.4495f, 0.0379f),
                    new PointF(0.4495f, 0.4811f), new PointF(0.0874f, 0.4811f), new PointF(0.0683f, 0.4872f),
                    new PointF(0.0587f, 0.4954f), new PointF(0.0587f, 0.5087f), new PointF(0.0f, 0.5087f)});
            template.polygons.add(new PointF[]{new PointF(0.4577f, 0.0379f), new PointF(0.4577f, 0.4811f),
                    new PointF(0.9249f, 0.4811f), new PointF(0.9249f, 0.0614f), new PointF(0.918f, 0.0512f),
                    new PointF(0.9044f, 0.042f), new PointF(0.8825f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.377f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.377f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.7077f, 0.4821f), new PointF(0.7077f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            template.polygons.add(new PointF[]{new PointF(0.3852f, 0.4821f), new PointF(0.3852f, 0.7707f),
                    new PointF(0.6995f, 0.7707f), new PointF(0.6995f, 0.4821f)});
            info2.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            // Six photos split the top into three cells: 0 to 0.2787, 0.2869 to 0.6216, and 0.6298
            // to 0.9249.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.2787f, 0.0379f),
                    new PointF(0.2787f, 0.4811f), new PointF(0.0874f, 0.4811f), new PointF(0.0683f, 0.4872f),
                    new PointF(0.0587f, 0.4954f), new PointF(0.0587f, 0.5087f), new PointF(0.0f, 0.5087f)});
            template.polygons.add(new PointF[]{new PointF(0.6298f, 0.0379f), new PointF(0.6298f, 0.4811f),
                    new PointF(0.9249f, 0.4811f), new PointF(0.9249f, 0.0614f), new PointF(0.918f, 0.0512f),
                    new PointF(0.9044f, 0.042f), new PointF(0.8825f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.0379f), new PointF(0.2869f, 0.4811f),
                    new PointF(0.6216f, 0.4811f), new PointF(0.6216f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.377f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.377f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.7077f, 0.4821f), new PointF(0.7077f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            template.polygons.add(new PointF[]{new PointF(0.3852f, 0.4821f), new PointF(0.3852f, 0.7707f),
                    new PointF(0.6995f, 0.7707f), new PointF(0.6995f, 0.4821f)});
            info2.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            // Seven photos cut the top-left cell across. The lower part keeps the tab and starts
            // at y 0.2794; the upper part runs from 0.0379 to 0.2733 and is listed fourth.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.2794f), new PointF(0.2787f, 0.2794f),
                    new PointF(0.2787f, 0.4811f), new PointF(0.0874f, 0.4811f), new PointF(0.0683f, 0.4872f),
                    new PointF(0.0587f, 0.4954f), new PointF(0.0587f, 0.5087f), new PointF(0.0f, 0.5087f)});
            template.polygons.add(new PointF[]{new PointF(0.6298f, 0.0379f), new PointF(0.6298f, 0.4811f),
                    new PointF(0.9249f, 0.4811f), new PointF(0.9249f, 0.0614f), new PointF(0.918f, 0.0512f),
                    new PointF(0.9044f, 0.042f), new PointF(0.8825f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.0379f), new PointF(0.2869f, 0.4811f),
                    new PointF(0.6216f, 0.4811f), new PointF(0.6216f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.0f, 0.2733f),
                    new PointF(0.2787f, 0.2733f), new PointF(0.2787f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.377f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.377f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.7077f, 0.4821f), new PointF(0.7077f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            template.polygons.add(new PointF[]{new PointF(0.3852f, 0.4821f), new PointF(0.3852f, 0.7707f),
                    new PointF(0.6995f, 0.7707f), new PointF(0.6995f, 0.4821f)});
            info2.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138921;
            template.backgroud = R.drawable.polygon02_bg;
            template.pic3_4 = R.drawable.polygon02_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.2794f), new PointF(0.2787f, 0.2794f),
                    new PointF(0.2787f, 0.4811f), new PointF(0.0874f, 0.4811f), new PointF(0.0683f, 0.4872f),
                    new PointF(0.0587f, 0.4954f), new PointF(0.0587f, 0.5087f), new PointF(0.0f, 0.5087f)});
            // Eight photos cut the top-right cell the same way, at y 0.2733 / 0.2794; its lower
            // part is listed fifth.
            template.polygons.add(new PointF[]{new PointF(0.6298f, 0.0379f), new PointF(0.6298f, 0.2733f),
                    new PointF(0.9249f, 0.2733f), new PointF(0.9249f, 0.0614f), new PointF(0.918f, 0.0512f),
                    new PointF(0.9044f, 0.042f), new PointF(0.8825f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.0379f), new PointF(0.2869f, 0.4811f),
                    new PointF(0.6216f, 0.4811f), new PointF(0.6216f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0379f), new PointF(0.0f, 0.2733f),
                    new PointF(0.2787f, 0.2733f), new PointF(0.2787f, 0.0379f)});
            template.polygons.add(new PointF[]{new PointF(0.6298f, 0.2794f), new PointF(0.6298f, 0.4811f),
                    new PointF(0.9262f, 0.4811f), new PointF(0.9249f, 0.2794f)});
            template.polygons.add(new PointF[]{new PointF(0.377f, 0.4821f), new PointF(0.0956f, 0.4821f),
                    new PointF(0.0724f, 0.4862f), new PointF(0.0615f, 0.4954f), new PointF(0.0601f, 0.5107f),
                    new PointF(0.0601f, 0.7544f), new PointF(0.0669f, 0.7625f), new PointF(0.082f, 0.7707f),
                    new PointF(0.0997f, 0.7707f), new PointF(0.377f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.7077f, 0.4821f), new PointF(0.7077f, 0.7707f),
                    new PointF(1.0f, 0.7707f), new PointF(1.0f, 0.4821f)});
            template.polygons.add(new PointF[]{new PointF(0.3852f, 0.4821f), new PointF(0.3852f, 0.7707f),
                    new PointF(0.6995f, 0.7707f), new PointF(0.6995f, 0.4821f)});
            info2.templates.put(8,template);
        }

        //样式3
        TemplateInfo info3 = new TemplateInfo();
        // Style 3, axis-aligned rectangles only. Count 4 replaces count 3's left-top rectangle
        // with two smaller ones, so counts here are not simple supersets.
        info3.id = 1138922;
        mTemplates.add(info3);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            // Right-hand rectangle, 0.5014 to 0.9891 by 0.3685 to 0.7288. It and the next
            // rectangle keep indices 0 and 1 in every count.
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            info3.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            // Left-top rectangle, used for three photos only. It ends at y 0.5455, which is 0.0052
            // above the lower-left rectangle at 0.5507.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.1853f)});
            info3.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            // From four photos on, the left-top area becomes a 2 by 2 grid. Cells are 0.235 wide
            // (0.0123 to 0.2473 and 0.2568 to 0.4918) and 0.177 high (0.1853 to 0.3623 and 0.3685
            // to 0.5455). Counts 4 and 5 fill the grid diagonally first, and count 7 adds the last
            // cell.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.3623f),
                    new PointF(0.2473f, 0.3623f), new PointF(0.2473f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.3685f), new PointF(0.2568f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.3685f)});
            info3.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.3623f),
                    new PointF(0.2473f, 0.3623f), new PointF(0.2473f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.3685f), new PointF(0.2568f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.1853f), new PointF(0.2568f, 0.3623f),
                    new PointF(0.4918f, 0.3623f), new PointF(0.4918f, 0.1853f)});
            info3.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.3623f),
                    new PointF(0.2473f, 0.3623f), new PointF(0.2473f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.3685f), new PointF(0.2568f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.1853f), new PointF(0.2568f, 0.3623f),
                    new PointF(0.4918f, 0.3623f), new PointF(0.4918f, 0.1853f)});
            // Six photos add a bottom-right cell starting 0.0081 below the right-hand rectangle's
            // edge at 0.7288.
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.7369f), new PointF(0.5014f, 0.9898f),
                    new PointF(0.9891f, 0.9898f), new PointF(0.9891f, 0.7369f)});
            info3.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.3623f),
                    new PointF(0.2473f, 0.3623f), new PointF(0.2473f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.3685f), new PointF(0.2568f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.1853f), new PointF(0.2568f, 0.3623f),
                    new PointF(0.4918f, 0.3623f), new PointF(0.4918f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.7369f), new PointF(0.5014f, 0.9898f),
                    new PointF(0.9891f, 0.9898f), new PointF(0.9891f, 0.7369f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.3685f), new PointF(0.0123f, 0.5455f),
                    new PointF(0.2473f, 0.5455f), new PointF(0.2473f, 0.3685f)});
            info3.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138922;
            template.backgroud = R.drawable.polygon03_bg;
            template.pic3_4 = R.drawable.polygon03_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.3685f), new PointF(0.5014f, 0.7288f),
                    new PointF(0.9891f, 0.7288f), new PointF(0.9891f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.5507f), new PointF(0.0178f, 0.9867f),
                    new PointF(0.4945f, 0.9867f), new PointF(0.4945f, 0.5507f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.1853f), new PointF(0.0123f, 0.3623f),
                    new PointF(0.2473f, 0.3623f), new PointF(0.2473f, 0.1853f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.3685f), new PointF(0.2568f, 0.5455f),
                    new PointF(0.4918f, 0.5455f), new PointF(0.4918f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.1853f), new PointF(0.2568f, 0.3623f),
                    new PointF(0.4918f, 0.3623f), new PointF(0.4918f, 0.1853f)});
            // With eight photos, the last grid cell moves up to index 5, and the bottom-right cell
            // is split into two at x 0.7459 / 0.7555.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.3685f), new PointF(0.0123f, 0.5455f),
                    new PointF(0.2473f, 0.5455f), new PointF(0.2473f, 0.3685f)});
            template.polygons.add(new PointF[]{new PointF(0.5014f, 0.738f), new PointF(0.5014f, 0.9898f),
                    new PointF(0.7459f, 0.9898f), new PointF(0.7459f, 0.738f)});
            template.polygons.add(new PointF[]{new PointF(0.7555f, 0.738f), new PointF(0.7555f, 0.9898f),
                    new PointF(0.9891f, 0.9898f), new PointF(0.9891f, 0.738f)});
            info3.templates.put(8,template);
        }

        //样式4
        TemplateInfo info4 = new TemplateInfo();
        // Style 4. Its first three polygons are tilted quads and pentagons. The cells added from
        // count 4 on are axis-aligned rectangles in the left column, x 0.0205 to 0.429.
        info4.id = 1138923;
        mTemplates.add(info4);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            // Five vertices. Two of them share x 1.0, so the shape is cut off by the right edge
            // between y 0.1453 and 0.2282.
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            info4.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            // Its bottom edge runs left to x 0.1352, just below the lower-left quad, then climbs
            // back along that quad's lower edge to (0.5369, 0.9089).
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            info4.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            // Left-column cells from four photos on. This one spans 0.4227 to 0.5906; later cells
            // at 0.2426 to 0.4115 and 0.0635 to 0.2334 stack above it with gaps of 0.0112 and
            // 0.0092. Counts 6 and 8 split the newest row at x 0.2172 / 0.2309.
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.4227f), new PointF(0.0205f, 0.5906f),
                    new PointF(0.429f, 0.5906f), new PointF(0.429f, 0.4227f)});
            info4.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.4227f), new PointF(0.0205f, 0.5906f),
                    new PointF(0.429f, 0.5906f), new PointF(0.429f, 0.4227f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.2426f), new PointF(0.0205f, 0.4115f),
                    new PointF(0.429f, 0.4115f), new PointF(0.429f, 0.2426f)});
            info4.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.4227f), new PointF(0.0205f, 0.5906f),
                    new PointF(0.429f, 0.5906f), new PointF(0.429f, 0.4227f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.2426f), new PointF(0.0205f, 0.4115f),
                    new PointF(0.2172f, 0.4115f), new PointF(0.2172f, 0.2426f)});
            template.polygons.add(new PointF[]{new PointF(0.2309f, 0.2426f), new PointF(0.2309f, 0.4115f),
                    new PointF(0.429f, 0.4115f), new PointF(0.429f, 0.2426f)});
            info4.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.4227f), new PointF(0.0205f, 0.5906f),
                    new PointF(0.429f, 0.5906f), new PointF(0.429f, 0.4227f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.2426f), new PointF(0.0205f, 0.4115f),
                    new PointF(0.2172f, 0.4115f), new PointF(0.2172f, 0.2426f)});
            template.polygons.add(new PointF[]{new PointF(0.2309f, 0.2426f), new PointF(0.2309f, 0.4115f),
                    new PointF(0.429f, 0.4115f), new PointF(0.429f, 0.2426f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.0635f), new PointF(0.0205f, 0.2334f),
                    new PointF(0.429f, 0.2334f), new PointF(0.429f, 0.0635f)});
            info4.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138923;
            template.backgroud = R.drawable.polygon04_bg;
            template.pic3_4 = R.drawable.polygon04_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5683f, 0.0921f), new PointF(0.4809f, 0.4913f),
                    new PointF(0.9303f, 0.5476f), new PointF(1.0f, 0.2282f), new PointF(1.0f, 0.1453f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.6776f), new PointF(0.474f, 0.6233f),
                    new PointF(0.5314f, 0.9069f), new PointF(0.0f, 0.9683f)});
            template.polygons.add(new PointF[]{new PointF(0.485f, 0.6551f), new PointF(1.0f, 0.6551f),
                    new PointF(1.0f, 0.957f), new PointF(0.1352f, 0.956f), new PointF(0.5369f, 0.9089f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.4227f), new PointF(0.0205f, 0.5906f),
                    new PointF(0.429f, 0.5906f), new PointF(0.429f, 0.4227f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.2426f), new PointF(0.0205f, 0.4115f),
                    new PointF(0.2172f, 0.4115f), new PointF(0.2172f, 0.2426f)});
            template.polygons.add(new PointF[]{new PointF(0.2309f, 0.2426f), new PointF(0.2309f, 0.4115f),
                    new PointF(0.429f, 0.4115f), new PointF(0.429f, 0.2426f)});
            template.polygons.add(new PointF[]{new PointF(0.0205f, 0.0635f), new PointF(0.0205f, 0.2334f),
                    new PointF(0.2172f, 0.2334f), new PointF(0.2172f, 0.0635f)});
            template.polygons.add(new PointF[]{new PointF(0.2309f, 0.0635f), new PointF(0.2309f, 0.2334f),
                    new PointF(0.429f, 0.2323f), new PointF(0.429f, 0.0635f)});
            info4.templates.put(8,template);
        }

        //样式5
        TemplateInfo info5 = new TemplateInfo();
        // Style 5. The first polygon covers the whole top 0.6039 of the frame, and several later
        // polygons overlap it or lie inside it.
        info5.id = 1138924;
        mTemplates.add(info5);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            // Overlaps the first polygon: it starts at y 0.5271, which is 0.0768 inside the first
            // polygon's bottom at 0.6039. Which one is drawn over the other is not decided here.
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            info5.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            // Touches the previous cell along x 0.6831 with no gap.
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            info5.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            // Overlaps the cell before it where x runs 0.6311 to 0.6831 and y runs 0.74 to 0.7707.
            template.polygons.add(new PointF[]{new PointF(0.6311f, 0.74f), new PointF(0.6311f, 0.8854f),
                    new PointF(0.8525f, 0.8854f), new PointF(0.8525f, 0.74f)});
            info5.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.6311f, 0.74f), new PointF(0.6311f, 0.8854f),
                    new PointF(0.8525f, 0.8854f), new PointF(0.8525f, 0.74f)});
            // Bottom-left strip, 0.0191 to 0.4672 by 0.8076 to 0.9672. Count 6 splits it at x
            // 0.2391 / 0.2473.
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.8076f), new PointF(0.0191f, 0.9672f),
                    new PointF(0.4672f, 0.9672f), new PointF(0.4672f, 0.8076f)});
            info5.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.6311f, 0.74f), new PointF(0.6311f, 0.8854f),
                    new PointF(0.8525f, 0.8854f), new PointF(0.8525f, 0.74f)});
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.8076f), new PointF(0.0191f, 0.9672f),
                    new PointF(0.2391f, 0.9672f), new PointF(0.2391f, 0.8076f)});
            template.polygons.add(new PointF[]{new PointF(0.2473f, 0.8076f), new PointF(0.2473f, 0.9672f),
                    new PointF(0.4672f, 0.9672f), new PointF(0.4672f, 0.8076f)});
            info5.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.6311f, 0.74f), new PointF(0.6311f, 0.8854f),
                    new PointF(0.8525f, 0.8854f), new PointF(0.8525f, 0.74f)});
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.8076f), new PointF(0.0191f, 0.9672f),
                    new PointF(0.2391f, 0.9672f), new PointF(0.2391f, 0.8076f)});
            template.polygons.add(new PointF[]{new PointF(0.2473f, 0.8076f), new PointF(0.2473f, 0.9672f),
                    new PointF(0.4672f, 0.9672f), new PointF(0.4672f, 0.8076f)});
            // Seven and eight photos add cells 0.7596 to 0.9768 wide that lie wholly inside the
            // first polygon, at y 0.0235 to 0.1883 and about 0.195 to 0.3562.
            template.polygons.add(new PointF[]{new PointF(0.7596f, 0.0235f), new PointF(0.7596f, 0.1883f),
                    new PointF(0.9768f, 0.1883f), new PointF(0.9768f, 0.0235f)});
            info5.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138924;
            template.backgroud = R.drawable.polygon05_bg;
            template.pic3_4 = R.drawable.polygon05_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, 0.6039f), new PointF(1.0f, 0.6039f),
                    new PointF(1.0f, 0.0f)});
            template.polygons.add(new PointF[]{new PointF(0.6831f, 0.5271f), new PointF(0.6831f, 0.74f),
                    new PointF(0.9768f, 0.74f), new PointF(0.9768f, 0.5271f)});
            template.polygons.add(new PointF[]{new PointF(0.4604f, 0.61f), new PointF(0.6831f, 0.61f),
                    new PointF(0.6831f, 0.7707f), new PointF(0.4604f, 0.7707f)});
            template.polygons.add(new PointF[]{new PointF(0.6311f, 0.74f), new PointF(0.6311f, 0.8854f),
                    new PointF(0.8525f, 0.8854f), new PointF(0.8525f, 0.74f)});
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.8076f), new PointF(0.0191f, 0.9672f),
                    new PointF(0.2391f, 0.9672f), new PointF(0.2391f, 0.8076f)});
            template.polygons.add(new PointF[]{new PointF(0.2473f, 0.8076f), new PointF(0.2473f, 0.9672f),
                    new PointF(0.4672f, 0.9672f), new PointF(0.4672f, 0.8076f)});
            template.polygons.add(new PointF[]{new PointF(0.7596f, 0.0235f), new PointF(0.7596f, 0.1883f),
                    new PointF(0.9768f, 0.1883f), new PointF(0.9768f, 0.0235f)});
            template.polygons.add(new PointF[]{new PointF(0.7596f, 0.1945f), new PointF(0.7596f, 0.3562f),
                    new PointF(0.9768f, 0.3562f), new PointF(0.9768f, 0.1955f)});
            info5.templates.put(8,template);
        }

        //样式6
        TemplateInfo info6 = new TemplateInfo();
        // Style 6. Cells added from five photos on form a row along the top. The last two cells
        // have a corner cut so they stay clear of the first pentagon.
        info6.id = 1138925;
        mTemplates.add(info6);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            // Tilted pentagon whose top edge runs from (0.5574, 0.2569) to (0.9016, 0.1781). The
            // cut corners of the top-row cells at counts 7 and 8 are placed against this edge.
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            // Six vertices. The dent at (0.2555, 0.7912) to (0.2322, 0.8966) leaves the
            // bottom-left corner free for the quad added at count 3.
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            info6.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            info6.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            template.polygons.add(new PointF[]{new PointF(0.2787f, 0.3767f), new PointF(0.2486f, 0.4882f),
                    new PointF(0.3907f, 0.5107f), new PointF(0.4754f, 0.5107f), new PointF(0.5027f, 0.4094f)});
            info6.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            template.polygons.add(new PointF[]{new PointF(0.2787f, 0.3767f), new PointF(0.2486f, 0.4882f),
                    new PointF(0.3907f, 0.5107f), new PointF(0.4754f, 0.5107f), new PointF(0.5027f, 0.4094f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.042f), new PointF(0.0123f, 0.219f),
                    new PointF(0.2473f, 0.219f), new PointF(0.2473f, 0.042f)});
            info6.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            template.polygons.add(new PointF[]{new PointF(0.2787f, 0.3767f), new PointF(0.2486f, 0.4882f),
                    new PointF(0.3907f, 0.5107f), new PointF(0.4754f, 0.5107f), new PointF(0.5027f, 0.4094f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.042f), new PointF(0.0123f, 0.219f),
                    new PointF(0.2473f, 0.219f), new PointF(0.2473f, 0.042f)});
            template.polygons.add(new PointF[]{new PointF(0.2582f, 0.042f), new PointF(0.2582f, 0.219f),
                    new PointF(0.4945f, 0.219f), new PointF(0.4945f, 0.042f)});
            info6.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            template.polygons.add(new PointF[]{new PointF(0.2787f, 0.3767f), new PointF(0.2486f, 0.4882f),
                    new PointF(0.3907f, 0.5107f), new PointF(0.4754f, 0.5107f), new PointF(0.5027f, 0.4094f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.042f), new PointF(0.0123f, 0.219f),
                    new PointF(0.2473f, 0.219f), new PointF(0.2473f, 0.042f)});
            template.polygons.add(new PointF[]{new PointF(0.2582f, 0.042f), new PointF(0.2582f, 0.219f),
                    new PointF(0.4945f, 0.219f), new PointF(0.4945f, 0.042f)});
            // The corner at (0.7404, 0.2129) sits just above the first pentagon's top edge. At x
            // 0.7404 that edge is at y ≈ 0.2569 − (0.183 / 0.3442) × 0.0788 ≈ 0.215. Moving this
            // point below that value would make the cell overlap the pentagon.
            template.polygons.add(new PointF[]{new PointF(0.5055f, 0.042f), new PointF(0.5055f, 0.219f),
                    new PointF(0.7063f, 0.219f), new PointF(0.7404f, 0.2129f), new PointF(0.7404f, 0.042f)});
            info6.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138925;
            template.backgroud = R.drawable.polygon06_bg;
            template.pic3_4 = R.drawable.polygon06_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.5574f, 0.2569f), new PointF(0.6626f, 0.5118f),
                    new PointF(1.0f, 0.434f), new PointF(1.0f, 0.4145f), new PointF(0.9016f, 0.1781f)});
            template.polygons.add(new PointF[]{new PointF(0.0533f, 0.523f), new PointF(0.0533f, 0.7656f),
                    new PointF(0.2555f, 0.7912f), new PointF(0.2322f, 0.8966f), new PointF(0.9495f, 0.8966f),
                    new PointF(0.9495f, 0.523f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.7677f), new PointF(0.2418f, 0.7994f),
                    new PointF(0.2008f, 0.9846f), new PointF(0.0f, 0.9591f)});
            template.polygons.add(new PointF[]{new PointF(0.2787f, 0.3767f), new PointF(0.2486f, 0.4882f),
                    new PointF(0.3907f, 0.5107f), new PointF(0.4754f, 0.5107f), new PointF(0.5027f, 0.4094f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.042f), new PointF(0.0123f, 0.219f),
                    new PointF(0.2473f, 0.219f), new PointF(0.2473f, 0.042f)});
            template.polygons.add(new PointF[]{new PointF(0.2582f, 0.042f), new PointF(0.2582f, 0.219f),
                    new PointF(0.4945f, 0.219f), new PointF(0.4945f, 0.042f)});
            template.polygons.add(new PointF[]{new PointF(0.5055f, 0.042f), new PointF(0.5055f, 0.219f),
                    new PointF(0.7063f, 0.219f), new PointF(0.7404f, 0.2129f), new PointF(0.7404f, 0.042f)});
            // The notch at (0.903, 0.175) and (0.9262, 0.219) runs around the pentagon's top
            // vertex at (0.9016, 0.1781).
            template.polygons.add(new PointF[]{new PointF(0.7514f, 0.042f), new PointF(0.7514f, 0.2088f),
                    new PointF(0.903f, 0.175f), new PointF(0.9262f, 0.219f), new PointF(0.9877f, 0.219f),
                    new PointF(0.9877f, 0.042f)});
            info6.templates.put(8,template);
        }

        //样式7
        TemplateInfo info7 = new TemplateInfo();
        // Style 7. Counts here are not supersets. Count 5 replaces the top-right rectangle with
        // two. Count 7 drops count 6's left cell to make a 2 by 2 top-right grid, and count 8
        // keeps that grid while adding the left cell back.
        info7.id = 1138926;
        mTemplates.add(info7);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            // Six vertices. From the right, the top edge rises to y 0.4913 at x 0.6079, then steps
            // back down to 0.5374 before running left.
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            info7.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.0911f), new PointF(0.6352f, 0.3019f),
                    new PointF(0.9645f, 0.3019f), new PointF(0.9645f, 0.0911f)});
            info7.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.0911f), new PointF(0.6352f, 0.3019f),
                    new PointF(0.9645f, 0.3019f), new PointF(0.9645f, 0.0911f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.7625f), new PointF(0.0342f, 0.9458f),
                    new PointF(0.3743f, 0.9458f), new PointF(0.3743f, 0.7625f)});
            info7.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.0471f), new PointF(0.6352f, 0.217f),
                    new PointF(0.9645f, 0.217f), new PointF(0.9645f, 0.0471f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.7625f), new PointF(0.0342f, 0.9458f),
                    new PointF(0.3743f, 0.9458f), new PointF(0.3743f, 0.7625f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.2262f), new PointF(0.6352f, 0.3961f),
                    new PointF(0.9645f, 0.3961f), new PointF(0.9645f, 0.2262f)});
            info7.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.0471f), new PointF(0.6352f, 0.217f),
                    new PointF(0.9645f, 0.217f), new PointF(0.9645f, 0.0471f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.7625f), new PointF(0.0342f, 0.9458f),
                    new PointF(0.3743f, 0.9458f), new PointF(0.3743f, 0.7625f)});
            template.polygons.add(new PointF[]{new PointF(0.6352f, 0.2262f), new PointF(0.6352f, 0.3961f),
                    new PointF(0.9645f, 0.3961f), new PointF(0.9645f, 0.2262f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.5691f), new PointF(0.0342f, 0.7533f),
                    new PointF(0.3743f, 0.7533f), new PointF(0.3743f, 0.5691f)});
            info7.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            // With seven photos, the top-right area becomes a 2 by 2 grid. Columns are 0.6216 to
            // 0.7951 and 0.8046 to 0.9795; rows are 0.0502 to 0.2221 and 0.2313 to 0.4043.
            template.polygons.add(new PointF[]{new PointF(0.6216f, 0.0502f), new PointF(0.6216f, 0.2221f),
                    new PointF(0.7951f, 0.2221f), new PointF(0.7951f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.7625f), new PointF(0.0342f, 0.9458f),
                    new PointF(0.3743f, 0.9458f), new PointF(0.3743f, 0.7625f)});
            template.polygons.add(new PointF[]{new PointF(0.6216f, 0.2313f), new PointF(0.6216f, 0.4043f),
                    new PointF(0.7951f, 0.4043f), new PointF(0.7951f, 0.2313f)});
            template.polygons.add(new PointF[]{new PointF(0.8046f, 0.0502f), new PointF(0.8046f, 0.2221f),
                    new PointF(0.9795f, 0.2221f), new PointF(0.9795f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.8046f, 0.2313f), new PointF(0.8046f, 0.4043f),
                    new PointF(0.9795f, 0.4043f), new PointF(0.9795f, 0.2313f)});
            info7.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138926;
            template.backgroud = R.drawable.polygon07_bg;
            template.pic3_4 = R.drawable.polygon07_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.071f, 0.0737f), new PointF(0.0833f, 0.4637f),
                    new PointF(0.5792f, 0.4545f), new PointF(0.5683f, 0.0665f)});
            template.polygons.add(new PointF[]{new PointF(0.4522f, 0.5394f), new PointF(0.4153f, 0.87f),
                    new PointF(0.9098f, 0.9007f), new PointF(0.9522f, 0.5138f), new PointF(0.6079f, 0.4913f),
                    new PointF(0.6093f, 0.5374f)});
            template.polygons.add(new PointF[]{new PointF(0.6216f, 0.0502f), new PointF(0.6216f, 0.2221f),
                    new PointF(0.7951f, 0.2221f), new PointF(0.7951f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.7625f), new PointF(0.0342f, 0.9458f),
                    new PointF(0.3743f, 0.9458f), new PointF(0.3743f, 0.7625f)});
            template.polygons.add(new PointF[]{new PointF(0.6216f, 0.2313f), new PointF(0.6216f, 0.4043f),
                    new PointF(0.7951f, 0.4043f), new PointF(0.7951f, 0.2313f)});
            template.polygons.add(new PointF[]{new PointF(0.0342f, 0.5691f), new PointF(0.0342f, 0.7533f),
                    new PointF(0.3743f, 0.7533f), new PointF(0.3743f, 0.5691f)});
            template.polygons.add(new PointF[]{new PointF(0.8046f, 0.0502f), new PointF(0.8046f, 0.2221f),
                    new PointF(0.9795f, 0.2221f), new PointF(0.9795f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.8046f, 0.2313f), new PointF(0.8046f, 0.4043f),
                    new PointF(0.9795f, 0.4043f), new PointF(0.9795f, 0.2313f)});
            info7.templates.put(8,template);
        }

        //样式8
        TemplateInfo info8 = new TemplateInfo();
        // Style 8. At counts 6 and 8 a new cell is inserted ahead of an older one, so that cell's
        // index shifts by one between counts.
        info8.id = 1138927;
        mTemplates.add(info8);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            // Slightly tilted quad; none of its sides is axis-aligned.
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            // Six vertices. The last two raise the top edge to y 0.392 just right of the first
            // quad's corner at (0.4617, 0.4145).
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            info8.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            info8.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            template.polygons.add(new PointF[]{new PointF(0.0369f, 0.4882f), new PointF(0.0464f, 0.7001f),
                    new PointF(0.3497f, 0.6909f), new PointF(0.3593f, 0.479f)});
            info8.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            template.polygons.add(new PointF[]{new PointF(0.0369f, 0.4882f), new PointF(0.0464f, 0.7001f),
                    new PointF(0.3497f, 0.6909f), new PointF(0.3593f, 0.479f)});
            // Small cells about 0.13 wide and 0.075 high. By count 8 they form a 2 by 2 grid in x
            // 0.046 to 0.33, y 0.70 to 0.87.
            template.polygons.add(new PointF[]{new PointF(0.1926f, 0.7062f), new PointF(0.1967f, 0.781f),
                    new PointF(0.3265f, 0.7769f), new PointF(0.3238f, 0.7011f)});
            info8.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            template.polygons.add(new PointF[]{new PointF(0.0369f, 0.4882f), new PointF(0.0464f, 0.7001f),
                    new PointF(0.3497f, 0.6909f), new PointF(0.3593f, 0.479f)});
            // Inserted before the count-5 cell, which moves to index 5.
            template.polygons.add(new PointF[]{new PointF(0.0464f, 0.7103f), new PointF(0.0519f, 0.7851f),
                    new PointF(0.1831f, 0.782f), new PointF(0.179f, 0.7073f)});
            template.polygons.add(new PointF[]{new PointF(0.1926f, 0.7062f), new PointF(0.1967f, 0.781f),
                    new PointF(0.3265f, 0.7769f), new PointF(0.3238f, 0.7011f)});
            info8.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            template.polygons.add(new PointF[]{new PointF(0.0369f, 0.4882f), new PointF(0.0464f, 0.7001f),
                    new PointF(0.3497f, 0.6909f), new PointF(0.3593f, 0.479f)});
            template.polygons.add(new PointF[]{new PointF(0.0464f, 0.7103f), new PointF(0.0519f, 0.7851f),
                    new PointF(0.1831f, 0.782f), new PointF(0.179f, 0.7073f)});
            template.polygons.add(new PointF[]{new PointF(0.1926f, 0.7062f), new PointF(0.1967f, 0.781f),
                    new PointF(0.3265f, 0.7769f), new PointF(0.3238f, 0.7011f)});
            template.polygons.add(new PointF[]{new PointF(0.1954f, 0.7892f), new PointF(0.2008f, 0.8628f),
                    new PointF(0.3292f, 0.8588f), new PointF(0.3279f, 0.7861f)});
            info8.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138927;
            template.backgroud = R.drawable.polygon08_bg;
            template.pic3_4 = R.drawable.polygon08_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0191f, 0.0594f), new PointF(0.0342f, 0.4248f),
                    new PointF(0.4617f, 0.4145f), new PointF(0.4454f, 0.0502f)});
            template.polygons.add(new PointF[]{new PointF(0.3661f, 0.4197f), new PointF(0.347f, 0.8792f),
                    new PointF(0.9604f, 0.8915f), new PointF(0.9795f, 0.4033f), new PointF(0.4645f, 0.392f),
                    new PointF(0.4672f, 0.4176f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.0594f), new PointF(0.5219f, 0.3726f),
                    new PointF(0.9426f, 0.3726f), new PointF(0.9426f, 0.0594f)});
            template.polygons.add(new PointF[]{new PointF(0.0369f, 0.4882f), new PointF(0.0464f, 0.7001f),
                    new PointF(0.3497f, 0.6909f), new PointF(0.3593f, 0.479f)});
            template.polygons.add(new PointF[]{new PointF(0.0464f, 0.7103f), new PointF(0.0519f, 0.7851f),
                    new PointF(0.1831f, 0.782f), new PointF(0.179f, 0.7073f)});
            template.polygons.add(new PointF[]{new PointF(0.1926f, 0.7062f), new PointF(0.1967f, 0.781f),
                    new PointF(0.3265f, 0.7769f), new PointF(0.3238f, 0.7011f)});
            template.polygons.add(new PointF[]{new PointF(0.0519f, 0.7932f), new PointF(0.0546f, 0.869f),
                    new PointF(0.1858f, 0.8639f), new PointF(0.1831f, 0.7902f)});
            template.polygons.add(new PointF[]{new PointF(0.1954f, 0.7892f), new PointF(0.2008f, 0.8628f),
                    new PointF(0.3292f, 0.8588f), new PointF(0.3279f, 0.7861f)});
            info8.templates.put(8,template);
        }

        //样式9
        TemplateInfo info9 = new TemplateInfo();
        // Style 9. Unlike most styles, neighbouring cells here often share an edge with no gap,
        // for example at x 0.3169 between the two top cells and at x 0.694 in the bottom row.
        info9.id = 1138928;
        mTemplates.add(info9);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            // Top rectangle, 0.3169 to 1.0 by 0.0102 to 0.4371, kept at index 0 in every count.
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            info9.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            // Top-left rectangle for counts 3 to 5. Count 6 drops it to make room for the bottom
            // cells.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0102f), new PointF(0.3169f, 0.0102f),
                    new PointF(0.3169f, 0.433f), new PointF(0.0f, 0.4227f)});
            info9.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0102f), new PointF(0.3169f, 0.0102f),
                    new PointF(0.3169f, 0.433f), new PointF(0.0f, 0.4227f)});
            // Right-hand quad, listed only at counts 4, 7 and 8. Count 8 shortens it to y 0.6571
            // and places another cell below it.
            template.polygons.add(new PointF[]{new PointF(0.7145f, 0.4371f), new PointF(0.6926f, 0.8608f),
                    new PointF(1.0f, 0.8608f), new PointF(1.0f, 0.4371f)});
            info9.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0102f), new PointF(0.3169f, 0.0102f),
                    new PointF(0.3169f, 0.433f), new PointF(0.0f, 0.4227f)});
            // Five photos drop the right-hand quad and add two bottom cells instead, 0.403 to
            // 0.694 and 0.694 to 1.0, reaching y 1.0.
            template.polygons.add(new PointF[]{new PointF(0.403f, 0.8588f), new PointF(0.403f, 1.0f),
                    new PointF(0.694f, 1.0f), new PointF(0.694f, 0.8598f)});
            template.polygons.add(new PointF[]{new PointF(0.694f, 0.8598f), new PointF(0.694f, 1.0f), new PointF(1.0f, 1.0f),
                    new PointF(1.0f, 0.8598f)});
            info9.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            // Six photos fill the bottom with four cells about 0.25 wide, meeting at x 0.2377,
            // 0.4904 and 0.75.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.8588f), new PointF(0.0f, 1.0f), new PointF(0.2377f, 1.0f),
                    new PointF(0.2377f, 0.8588f)});
            template.polygons.add(new PointF[]{new PointF(0.2377f, 0.8588f), new PointF(0.2377f, 1.0f),
                    new PointF(0.4904f, 1.0f), new PointF(0.4904f, 0.8608f)});
            template.polygons.add(new PointF[]{new PointF(0.4904f, 0.8598f), new PointF(0.4904f, 1.0f),
                    new PointF(0.75f, 1.0f), new PointF(0.75f, 0.8598f)});
            template.polygons.add(new PointF[]{new PointF(0.75f, 0.8598f), new PointF(0.75f, 1.0f), new PointF(1.0f, 1.0f),
                    new PointF(1.0f, 0.8598f)});
            info9.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            template.polygons.add(new PointF[]{new PointF(0.7145f, 0.4371f), new PointF(0.694f, 0.8608f),
                    new PointF(1.0f, 0.8608f), new PointF(1.0f, 0.4371f)});
            // Seven photos bring the right-hand quad back and narrow the bottom row to four cells
            // ending at x 0.6926, next to the quad's lower corner at 0.694.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.8588f), new PointF(0.0f, 1.0f), new PointF(0.1639f, 1.0f),
                    new PointF(0.1639f, 0.8588f)});
            template.polygons.add(new PointF[]{new PointF(0.1639f, 0.8588f), new PointF(0.1639f, 1.0f),
                    new PointF(0.3415f, 1.0f), new PointF(0.3415f, 0.8608f)});
            template.polygons.add(new PointF[]{new PointF(0.3415f, 0.8598f), new PointF(0.3415f, 1.0f),
                    new PointF(0.5219f, 1.0f), new PointF(0.5219f, 0.8598f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.8598f), new PointF(0.5219f, 1.0f),
                    new PointF(0.6926f, 1.0f), new PointF(0.6926f, 0.8618f)});
            info9.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138928;
            template.backgroud = R.drawable.polygon09_bg;
            template.pic3_4 = R.drawable.polygon09_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3169f, 0.0102f), new PointF(0.3169f, 0.4371f),
                    new PointF(1.0f, 0.4371f), new PointF(1.0f, 0.0102f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.4268f), new PointF(0.7077f, 0.4483f),
                    new PointF(0.6872f, 0.8424f), new PointF(0.0f, 0.8229f)});
            template.polygons.add(new PointF[]{new PointF(0.7145f, 0.4371f), new PointF(0.7022f, 0.6571f),
                    new PointF(1.0f, 0.6571f), new PointF(1.0f, 0.4371f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.8588f), new PointF(0.0f, 1.0f), new PointF(0.1639f, 1.0f),
                    new PointF(0.1639f, 0.8588f)});
            template.polygons.add(new PointF[]{new PointF(0.1639f, 0.8588f), new PointF(0.1639f, 1.0f),
                    new PointF(0.3415f, 1.0f), new PointF(0.3415f, 0.8608f)});
            template.polygons.add(new PointF[]{new PointF(0.3415f, 0.8598f), new PointF(0.3415f, 1.0f),
                    new PointF(0.5219f, 1.0f), new PointF(0.5219f, 0.8598f)});
            template.polygons.add(new PointF[]{new PointF(0.5219f, 0.8598f), new PointF(0.5219f, 1.0f),
                    new PointF(0.6954f, 1.0f), new PointF(0.6954f, 0.8608f)});
            // Fills the space below the shortened quad, from y 0.6571 to 0.8608.
            template.polygons.add(new PointF[]{new PointF(0.7022f, 0.6571f), new PointF(1.0f, 0.6571f),
                    new PointF(1.0f, 0.8608f), new PointF(0.6913f, 0.8608f)});
            info9.templates.put(8,template);
        }

        //样式10
        TemplateInfo info10 = new TemplateInfo();
        // Style 10, axis-aligned rectangles. The bottom-left cell added at count 5 goes in at
        // index 3, ahead of the right-column cell added at count 4.
        info10.id = 1138929;
        mTemplates.add(info10);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            // Overlaps the first rectangle where x runs 0.5615 to 0.7705 and y runs 0.6377 to
            // 0.7533.
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            info10.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            info10.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            // Right-column cells sit between the first rectangle's edge at 0.7705 and the frame
            // edge, at x 0.776 to 0.9891. Counts 4, 6 and 7 stack them upward from y 0.4759.
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.4759f), new PointF(0.776f, 0.6325f),
                    new PointF(0.9891f, 0.6325f), new PointF(0.9891f, 0.4759f)});
            info10.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.7584f), new PointF(0.0109f, 0.9601f),
                    new PointF(0.2787f, 0.9601f), new PointF(0.2787f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.4759f), new PointF(0.776f, 0.6325f),
                    new PointF(0.9891f, 0.6325f), new PointF(0.9891f, 0.4759f)});
            info10.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.7584f), new PointF(0.0109f, 0.9601f),
                    new PointF(0.2787f, 0.9601f), new PointF(0.2787f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.4759f), new PointF(0.776f, 0.6325f),
                    new PointF(0.9891f, 0.6325f), new PointF(0.9891f, 0.4759f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.346f), new PointF(0.776f, 0.4719f),
                    new PointF(0.9891f, 0.4719f), new PointF(0.9891f, 0.346f)});
            info10.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.7584f), new PointF(0.0109f, 0.9601f),
                    new PointF(0.2787f, 0.9601f), new PointF(0.2787f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.4759f), new PointF(0.776f, 0.6325f),
                    new PointF(0.9891f, 0.6325f), new PointF(0.9891f, 0.4759f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.346f), new PointF(0.776f, 0.4719f),
                    new PointF(0.9891f, 0.4719f), new PointF(0.9891f, 0.346f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.1842f), new PointF(0.776f, 0.3419f),
                    new PointF(0.9891f, 0.3419f), new PointF(0.9891f, 0.1842f)});
            info10.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138929;
            template.backgroud = R.drawable.polygon10_bg;
            template.pic3_4 = R.drawable.polygon10_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.1842f), new PointF(0.0109f, 0.7533f),
                    new PointF(0.7705f, 0.7533f), new PointF(0.7705f, 0.1842f)});
            template.polygons.add(new PointF[]{new PointF(0.5615f, 0.6377f), new PointF(0.5615f, 0.9601f),
                    new PointF(0.9891f, 0.9601f), new PointF(0.9891f, 0.6377f)});
            template.polygons.add(new PointF[]{new PointF(0.2869f, 0.7584f), new PointF(0.2869f, 0.9601f),
                    new PointF(0.5533f, 0.9601f), new PointF(0.5533f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.7584f), new PointF(0.0109f, 0.9601f),
                    new PointF(0.2787f, 0.9601f), new PointF(0.2787f, 0.7584f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.4759f), new PointF(0.776f, 0.6325f),
                    new PointF(0.9891f, 0.6325f), new PointF(0.9891f, 0.4759f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.346f), new PointF(0.776f, 0.4719f),
                    new PointF(0.9891f, 0.4719f), new PointF(0.9891f, 0.346f)});
            template.polygons.add(new PointF[]{new PointF(0.776f, 0.1842f), new PointF(0.776f, 0.3419f),
                    new PointF(0.9891f, 0.3419f), new PointF(0.9891f, 0.1842f)});
            // Full-width top strip ending at y 0.1801, which is 0.0041 above the first rectangle.
            template.polygons.add(new PointF[]{new PointF(0.0109f, 0.0184f), new PointF(0.0109f, 0.1801f),
                    new PointF(0.9891f, 0.1801f), new PointF(0.9891f, 0.0184f)});
            info10.templates.put(8,template);
        }

        //样式11
        TemplateInfo info11 = new TemplateInfo();
        // Style 11. Every count keeps the earlier polygons in order and appends one. The four
        // large shapes are tilted; counts 5 to 8 add small cells in the bottom-left.
        info11.id = 1138930;
        mTemplates.add(info11);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            info11.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            info11.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            template.polygons.add(new PointF[]{new PointF(0.5164f, 0.0747f), new PointF(0.5533f, 0.3142f),
                    new PointF(0.9863f, 0.2764f), new PointF(0.9863f, 0.131f), new PointF(0.9713f, 0.0348f)});
            info11.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            template.polygons.add(new PointF[]{new PointF(0.5164f, 0.0747f), new PointF(0.5533f, 0.3142f),
                    new PointF(0.9863f, 0.2764f), new PointF(0.9863f, 0.131f), new PointF(0.9713f, 0.0348f)});
            // Small cells around x 0.08 to 0.37, y 0.75 to 0.97, forming a 2 by 2 grid by count 8.
            // The cell added at count 7 is axis-aligned, while the others are tilted.
            template.polygons.add(new PointF[]{new PointF(0.1052f, 0.7462f), new PointF(0.0915f, 0.828f),
                    new PointF(0.2008f, 0.8362f), new PointF(0.2131f, 0.7554f)});
            info11.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            template.polygons.add(new PointF[]{new PointF(0.5164f, 0.0747f), new PointF(0.5533f, 0.3142f),
                    new PointF(0.9863f, 0.2764f), new PointF(0.9863f, 0.131f), new PointF(0.9713f, 0.0348f)});
            template.polygons.add(new PointF[]{new PointF(0.1052f, 0.7462f), new PointF(0.0915f, 0.828f),
                    new PointF(0.2008f, 0.8362f), new PointF(0.2131f, 0.7554f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.7544f), new PointF(0.2623f, 0.8393f),
                    new PointF(0.3743f, 0.8352f), new PointF(0.3702f, 0.7513f)});
            info11.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            template.polygons.add(new PointF[]{new PointF(0.5164f, 0.0747f), new PointF(0.5533f, 0.3142f),
                    new PointF(0.9863f, 0.2764f), new PointF(0.9863f, 0.131f), new PointF(0.9713f, 0.0348f)});
            template.polygons.add(new PointF[]{new PointF(0.1052f, 0.7462f), new PointF(0.0915f, 0.828f),
                    new PointF(0.2008f, 0.8362f), new PointF(0.2131f, 0.7554f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.7544f), new PointF(0.2623f, 0.8393f),
                    new PointF(0.3743f, 0.8352f), new PointF(0.3702f, 0.7513f)});
            template.polygons.add(new PointF[]{new PointF(0.0792f, 0.8731f), new PointF(0.0792f, 0.9529f),
                    new PointF(0.1872f, 0.9529f), new PointF(0.1872f, 0.8731f)});
            info11.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138930;
            template.backgroud = R.drawable.polygon11_bg;
            template.pic3_4 = R.drawable.polygon11_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0505f, 0.0716f), new PointF(0.0123f, 0.2006f),
                    new PointF(0.0123f, 0.304f), new PointF(0.4249f, 0.3705f), new PointF(0.4904f, 0.1433f)});
            template.polygons.add(new PointF[]{new PointF(0.5246f, 0.4074f), new PointF(0.5751f, 0.6049f),
                    new PointF(0.9577f, 0.5507f), new PointF(0.9085f, 0.3531f)});
            template.polygons.add(new PointF[]{new PointF(0.0833f, 0.4411f), new PointF(0.0574f, 0.6592f),
                    new PointF(0.4699f, 0.6858f), new PointF(0.4973f, 0.4678f)});
            template.polygons.add(new PointF[]{new PointF(0.5164f, 0.0747f), new PointF(0.5533f, 0.3142f),
                    new PointF(0.9863f, 0.2764f), new PointF(0.9863f, 0.131f), new PointF(0.9713f, 0.0348f)});
            template.polygons.add(new PointF[]{new PointF(0.1052f, 0.7462f), new PointF(0.0915f, 0.828f),
                    new PointF(0.2008f, 0.8362f), new PointF(0.2131f, 0.7554f)});
            template.polygons.add(new PointF[]{new PointF(0.2568f, 0.7544f), new PointF(0.2623f, 0.8393f),
                    new PointF(0.3743f, 0.8352f), new PointF(0.3702f, 0.7513f)});
            template.polygons.add(new PointF[]{new PointF(0.0792f, 0.8731f), new PointF(0.0792f, 0.9529f),
                    new PointF(0.1872f, 0.9529f), new PointF(0.1872f, 0.8731f)});
            template.polygons.add(new PointF[]{new PointF(0.2596f, 0.8782f), new PointF(0.2459f, 0.9611f),
                    new PointF(0.3593f, 0.9693f), new PointF(0.3716f, 0.8864f)});
            info11.templates.put(8,template);
        }

        //样式12
        TemplateInfo info12 = new TemplateInfo();
        // Style 12. Every count appends one polygon to the previous count's list. Most shapes are
        // rectangles with one corner cut on a diagonal.
        info12.id = 1138931;
        mTemplates.add(info12);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            // Left block, 0.0055 to 0.3989 by 0.1402 to 0.4452, with its top-left corner cut from
            // (0.0055, 0.2948) to (0.224, 0.1402).
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            // Starts 0.0031 below the left block's bottom and 0.0068 right of its edge. Its
            // bottom-right corner is cut from (0.6257, 0.7748) to (0.8388, 0.6121).
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            info12.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            info12.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f),
                    new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
            info12.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f),
                    new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f),
                    new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
            info12.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f),
                    new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f),
                    new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f),
                    new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
            info12.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f),
                    new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f),
                    new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f),
                    new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.0861f, 0.4493f), new PointF(0.0861f, 0.5599f),
                    new PointF(0.2377f, 0.6837f), new PointF(0.3975f, 0.6837f), new PointF(0.3975f, 0.4493f)});
            info12.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138931;
            template.backgroud = R.drawable.polygon12_bg;
            template.pic3_4 = R.drawable.polygon12_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.3989f, 0.4452f), new PointF(0.0055f, 0.4452f),
                    new PointF(0.0055f, 0.2948f), new PointF(0.224f, 0.1402f), new PointF(0.3989f, 0.1402f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.4483f), new PointF(0.4057f, 0.7748f),
                    new PointF(0.6257f, 0.7748f), new PointF(0.8388f, 0.6121f), new PointF(0.8388f, 0.4483f)});
            template.polygons.add(new PointF[]{new PointF(0.4057f, 0.0061f), new PointF(0.4057f, 0.4452f),
                    new PointF(0.9932f, 0.4442f), new PointF(0.9932f, 0.2313f), new PointF(0.7295f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.9904f, 0.9939f), new PointF(0.9904f, 0.7441f),
                    new PointF(0.8238f, 0.7441f), new PointF(0.6612f, 0.8792f), new PointF(0.6612f, 0.9939f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.6817f), new PointF(0.0082f, 0.9949f),
                    new PointF(0.4262f, 0.9949f), new PointF(0.4262f, 0.8424f), new PointF(0.2172f, 0.6817f)});
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.0061f), new PointF(0.0082f, 0.1699f),
                    new PointF(0.1216f, 0.1699f), new PointF(0.2268f, 0.0768f), new PointF(0.2268f, 0.0061f)});
            template.polygons.add(new PointF[]{new PointF(0.0861f, 0.4493f), new PointF(0.0861f, 0.5599f),
                    new PointF(0.2377f, 0.6837f), new PointF(0.3975f, 0.6837f), new PointF(0.3975f, 0.4493f)});
            // Small cell 0.0041 to the right of the second block's edge at x 0.8388.
            template.polygons.add(new PointF[]{new PointF(0.8429f, 0.4483f), new PointF(0.8429f, 0.5578f),
                    new PointF(0.9932f, 0.5578f), new PointF(0.9932f, 0.4483f)});
            info12.templates.put(8,template);
        }

        //样式13
        TemplateInfo info13 = new TemplateInfo();
        // Style 13. The first polygon spans the full width, and the small rectangle overlaps both
        // it and the top band.
        info13.id = 1138932;
        mTemplates.add(info13);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            // Overlaps the first polygon from y 0.3081 to 0.4074. From three photos on, it also
            // overlaps the top band down to that band's bottom at 0.2979.
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            info13.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            // Inserted at index 1 from three photos on, so the small rectangle moves from index 1
            // to index 2.
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            info13.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            // Bottom-row cells close to 0.186 wide, with gaps of 0.011 to 0.016, added left to
            // right at counts 4 to 8.
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.8884f), new PointF(0.1981f, 0.8884f),
                    new PointF(0.1981f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            info13.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.8884f), new PointF(0.1981f, 0.8884f),
                    new PointF(0.1981f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.8884f), new PointF(0.3948f, 0.8884f),
                    new PointF(0.3948f, 0.9908f), new PointF(0.209f, 0.9908f)});
            info13.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.8884f), new PointF(0.1981f, 0.8884f),
                    new PointF(0.1981f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.8884f), new PointF(0.3948f, 0.8884f),
                    new PointF(0.3948f, 0.9908f), new PointF(0.209f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.8884f), new PointF(0.5929f, 0.8884f),
                    new PointF(0.5929f, 0.9908f), new PointF(0.4071f, 0.9908f)});
            info13.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.8884f), new PointF(0.1981f, 0.8884f),
                    new PointF(0.1981f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.8884f), new PointF(0.3948f, 0.8884f),
                    new PointF(0.3948f, 0.9908f), new PointF(0.209f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.8884f), new PointF(0.5929f, 0.8884f),
                    new PointF(0.5929f, 0.9908f), new PointF(0.4071f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.8884f), new PointF(0.7896f, 0.8884f),
                    new PointF(0.7896f, 0.9908f), new PointF(0.6052f, 0.9908f)});
            info13.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138932;
            template.backgroud = R.drawable.polygon13_bg;
            template.pic3_4 = R.drawable.polygon13_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.3081f), new PointF(1.0f, 0.3081f),
                    new PointF(1.0f, 0.8823f), new PointF(0.0f, 0.8823f)});
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.001f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.2979f),
                    new PointF(0.0f, 0.2979f)});
            template.polygons.add(new PointF[]{new PointF(0.638f, 0.2068f), new PointF(0.9508f, 0.2068f),
                    new PointF(0.9508f, 0.4074f), new PointF(0.638f, 0.4074f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.8884f), new PointF(0.1981f, 0.8884f),
                    new PointF(0.1981f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.8884f), new PointF(0.3948f, 0.8884f),
                    new PointF(0.3948f, 0.9908f), new PointF(0.209f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.8884f), new PointF(0.5929f, 0.8884f),
                    new PointF(0.5929f, 0.9908f), new PointF(0.4071f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.8884f), new PointF(0.7896f, 0.8884f),
                    new PointF(0.7896f, 0.9908f), new PointF(0.6052f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.8019f, 0.8884f), new PointF(0.9877f, 0.8884f),
                    new PointF(0.9877f, 0.9908f), new PointF(0.8019f, 0.9908f)});
            info13.templates.put(8,template);
        }

        //样式14
        TemplateInfo info14 = new TemplateInfo();
        // Style 14 repeats style 1's coordinates exactly but uses the polygon14 drawables. The two
        // are separate copies, so a change to one style's shapes is not picked up by the other.
        info14.id = 1138933;
        mTemplates.add(info14);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            info14.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            info14.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            info14.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            info14.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            info14.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.1279f), new PointF(0.2049f, 0.2057f),
                    new PointF(0.3593f, 0.2057f), new PointF(0.3593f, 0.1279f)});
            info14.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138933;
            template.backgroud = R.drawable.polygon14_bg;
            template.pic3_4 = R.drawable.polygon14_pic3_4;
            template.polygons.add(new PointF[]{new PointF(1.0f, 0.0f), new PointF(0.373f, 0.0f), new PointF(0.373f, 0.7247f),
                    new PointF(0.5205f, 0.7247f), new PointF(0.5205f, 0.8424f), new PointF(1.0f, 0.8424f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.7339f), new PointF(0.5096f, 0.7339f),
                    new PointF(0.5096f, 0.9908f), new PointF(0.0123f, 0.9908f)});
            template.polygons.add(new PointF[]{new PointF(0.0123f, 0.4749f), new PointF(0.3593f, 0.4749f),
                    new PointF(0.3593f, 0.7247f), new PointF(0.0123f, 0.7247f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3889f), new PointF(0.3593f, 0.3889f),
                    new PointF(0.3593f, 0.4667f), new PointF(0.2049f, 0.4667f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.3019f), new PointF(0.3593f, 0.3019f),
                    new PointF(0.3593f, 0.3797f), new PointF(0.2049f, 0.3797f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.216f), new PointF(0.2049f, 0.2927f),
                    new PointF(0.3593f, 0.2927f), new PointF(0.3593f, 0.216f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.1279f), new PointF(0.2049f, 0.2057f),
                    new PointF(0.3593f, 0.2057f), new PointF(0.3593f, 0.1279f)});
            template.polygons.add(new PointF[]{new PointF(0.2049f, 0.042f), new PointF(0.2049f, 0.1187f),
                    new PointF(0.3593f, 0.1187f), new PointF(0.3593f, 0.042f)});
            info14.templates.put(8,template);
        }

        //样式15
        TemplateInfo info15 = new TemplateInfo();
        // Style 15. Shapes interlock around a tilted centre quad, and from count 4 up the outer
        // shapes are redrawn rather than reused from counts 2 and 3.
        info15.id = 1138934;
        mTemplates.add(info15);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            // Eight vertices. Points 4 to 7 cut a notch into the right side reaching left to x
            // 0.2869. The next shape's notch reaches right to 0.6626, and the centre quad added at
            // three photos fills the hole between them.
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.1013f), new PointF(0.0287f, 0.7963f),
                    new PointF(0.4672f, 0.8188f), new PointF(0.4768f, 0.6745f), new PointF(0.3361f, 0.6909f),
                    new PointF(0.2869f, 0.4401f), new PointF(0.4904f, 0.4186f), new PointF(0.5055f, 0.1269f)});
            template.polygons.add(new PointF[]{new PointF(0.515f, 0.1822f), new PointF(0.5f, 0.4176f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6626f, 0.6551f), new PointF(0.485f, 0.6745f),
                    new PointF(0.4699f, 0.8762f), new PointF(0.9781f, 0.9161f), new PointF(0.9891f, 0.1873f)});
            info15.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0082f, 0.1013f), new PointF(0.0287f, 0.7963f),
                    new PointF(0.4672f, 0.8188f), new PointF(0.4768f, 0.6745f), new PointF(0.3361f, 0.6909f),
                    new PointF(0.2869f, 0.4401f), new PointF(0.4904f, 0.4186f), new PointF(0.5055f, 0.1269f)});
            template.polygons.add(new PointF[]{new PointF(0.515f, 0.1822f), new PointF(0.5f, 0.4176f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6626f, 0.6551f), new PointF(0.485f, 0.6745f),
                    new PointF(0.4699f, 0.8762f), new PointF(0.9781f, 0.9161f), new PointF(0.9891f, 0.1873f)});
            template.polygons.add(new PointF[]{new PointF(0.2896f, 0.4422f), new PointF(0.3374f, 0.6888f),
                    new PointF(0.6598f, 0.652f), new PointF(0.6134f, 0.4074f)});
            info15.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            // Four photos split the left shape into an upper part ending near y 0.53 and a lower
            // part starting at 0.5466. Each part keeps its share of the notch.
            template.polygons.add(new PointF[]{new PointF(0.0232f, 0.0757f), new PointF(0.0246f, 0.5343f),
                    new PointF(0.3046f, 0.5261f), new PointF(0.2869f, 0.4411f), new PointF(0.4098f, 0.4278f),
                    new PointF(0.4098f, 0.0757f)});
            template.polygons.add(new PointF[]{new PointF(0.015f, 0.5466f), new PointF(0.0355f, 0.8332f),
                    new PointF(0.4194f, 0.8454f), new PointF(0.4085f, 0.6817f), new PointF(0.3361f, 0.6899f),
                    new PointF(0.3046f, 0.5312f)});
            template.polygons.add(new PointF[]{new PointF(0.418f, 0.1453f), new PointF(0.4249f, 0.4258f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6626f, 0.6551f), new PointF(0.4276f, 0.6796f),
                    new PointF(0.4303f, 0.9017f), new PointF(0.9781f, 0.9355f), new PointF(0.9891f, 0.1566f)});
            template.polygons.add(new PointF[]{new PointF(0.2923f, 0.4422f), new PointF(0.3388f, 0.6868f),
                    new PointF(0.6598f, 0.654f), new PointF(0.612f, 0.4094f)});
            info15.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0246f, 0.0757f), new PointF(0.0246f, 0.5343f),
                    new PointF(0.3046f, 0.5261f), new PointF(0.2869f, 0.4411f), new PointF(0.4098f, 0.4278f),
                    new PointF(0.4098f, 0.0757f)});
            template.polygons.add(new PointF[]{new PointF(0.015f, 0.5466f), new PointF(0.0355f, 0.8332f),
                    new PointF(0.4003f, 0.8454f), new PointF(0.3989f, 0.6827f), new PointF(0.3361f, 0.6899f),
                    new PointF(0.3046f, 0.5312f)});
            template.polygons.add(new PointF[]{new PointF(0.4303f, 0.1402f), new PointF(0.4208f, 0.4268f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6475f, 0.5732f), new PointF(0.9481f, 0.567f),
                    new PointF(0.9891f, 0.1566f)});
            template.polygons.add(new PointF[]{new PointF(0.291f, 0.4432f), new PointF(0.3388f, 0.6868f),
                    new PointF(0.6612f, 0.654f), new PointF(0.6107f, 0.4084f)});
            // Five photos split the right shape. The upper part ends near y 0.57, and this lower
            // part starts at 0.5732 while keeping the notch corner at (0.6639, 0.6551).
            template.polygons.add(new PointF[]{new PointF(0.6489f, 0.5824f), new PointF(0.6639f, 0.6551f),
                    new PointF(0.4098f, 0.6827f), new PointF(0.4098f, 0.9324f), new PointF(0.985f, 0.9324f),
                    new PointF(0.985f, 0.5732f)});
            info15.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.349f), new PointF(0.0178f, 0.5947f),
                    new PointF(0.3183f, 0.5947f), new PointF(0.2883f, 0.4422f), new PointF(0.4126f, 0.4289f),
                    new PointF(0.4126f, 0.348f)});
            template.polygons.add(new PointF[]{new PointF(0.015f, 0.6121f), new PointF(0.0355f, 0.8321f),
                    new PointF(0.4003f, 0.8454f), new PointF(0.3989f, 0.6827f), new PointF(0.3361f, 0.6899f),
                    new PointF(0.3183f, 0.5977f)});
            template.polygons.add(new PointF[]{new PointF(0.4303f, 0.1402f), new PointF(0.4208f, 0.4268f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6475f, 0.5732f), new PointF(0.9481f, 0.567f),
                    new PointF(0.9891f, 0.1566f)});
            template.polygons.add(new PointF[]{new PointF(0.291f, 0.4432f), new PointF(0.3388f, 0.6868f),
                    new PointF(0.6612f, 0.654f), new PointF(0.6107f, 0.4084f)});
            template.polygons.add(new PointF[]{new PointF(0.6489f, 0.5885f), new PointF(0.6639f, 0.6551f),
                    new PointF(0.4098f, 0.6817f), new PointF(0.4098f, 0.9816f), new PointF(0.9891f, 0.9816f),
                    new PointF(0.9891f, 0.5885f)});
            // Six photos add this top-left cell, 0.0461 to 0.3408 high, and move the left shape's
            // top down to 0.349.
            template.polygons.add(new PointF[]{new PointF(0.0246f, 0.0461f), new PointF(0.0205f, 0.3408f),
                    new PointF(0.4126f, 0.3408f), new PointF(0.4262f, 0.0696f)});
            info15.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.349f), new PointF(0.0178f, 0.5947f),
                    new PointF(0.3183f, 0.5947f), new PointF(0.2883f, 0.4422f), new PointF(0.4126f, 0.4289f),
                    new PointF(0.4126f, 0.348f)});
            template.polygons.add(new PointF[]{new PointF(0.015f, 0.6121f), new PointF(0.0355f, 0.8321f),
                    new PointF(0.4003f, 0.8454f), new PointF(0.3989f, 0.6827f), new PointF(0.3361f, 0.6899f),
                    new PointF(0.3183f, 0.5977f)});
            template.polygons.add(new PointF[]{new PointF(0.4303f, 0.1402f), new PointF(0.4208f, 0.4268f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6475f, 0.5732f), new PointF(0.9481f, 0.567f),
                    new PointF(0.9891f, 0.1566f)});
            template.polygons.add(new PointF[]{new PointF(0.291f, 0.4432f), new PointF(0.3388f, 0.6868f),
                    new PointF(0.6612f, 0.654f), new PointF(0.6107f, 0.4084f)});
            template.polygons.add(new PointF[]{new PointF(0.6489f, 0.5885f), new PointF(0.6639f, 0.6551f),
                    new PointF(0.4098f, 0.6817f), new PointF(0.4098f, 0.9816f), new PointF(0.7063f, 0.9816f),
                    new PointF(0.7063f, 0.5885f)});
            template.polygons.add(new PointF[]{new PointF(0.0246f, 0.0461f), new PointF(0.0205f, 0.3408f),
                    new PointF(0.4126f, 0.3408f), new PointF(0.4262f, 0.0696f)});
            // Seven photos split the lower-right cell at x 0.7063 / 0.7172. Eight photos split the
            // right part again at y 0.7963 / 0.8045.
            template.polygons.add(new PointF[]{new PointF(0.7172f, 0.5885f), new PointF(0.7172f, 0.9816f),
                    new PointF(0.9891f, 0.9816f), new PointF(0.9891f, 0.5885f)});
            info15.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138934;
            template.backgroud = R.drawable.polygon15_bg;
            template.pic3_4 = R.drawable.polygon15_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0178f, 0.349f), new PointF(0.0178f, 0.5947f),
                    new PointF(0.3183f, 0.5947f), new PointF(0.2883f, 0.4422f), new PointF(0.4126f, 0.4289f),
                    new PointF(0.4126f, 0.348f)});
            template.polygons.add(new PointF[]{new PointF(0.015f, 0.6121f), new PointF(0.0355f, 0.8321f),
                    new PointF(0.4003f, 0.8454f), new PointF(0.3989f, 0.6827f), new PointF(0.3361f, 0.6899f),
                    new PointF(0.3183f, 0.5977f)});
            template.polygons.add(new PointF[]{new PointF(0.4303f, 0.1402f), new PointF(0.4208f, 0.4268f),
                    new PointF(0.6148f, 0.4053f), new PointF(0.6475f, 0.5732f), new PointF(0.9481f, 0.567f),
                    new PointF(0.9891f, 0.1566f)});
            template.polygons.add(new PointF[]{new PointF(0.291f, 0.4432f), new PointF(0.3388f, 0.6868f),
                    new PointF(0.6612f, 0.654f), new PointF(0.6107f, 0.4084f)});
            template.polygons.add(new PointF[]{new PointF(0.6489f, 0.5885f), new PointF(0.6639f, 0.6551f),
                    new PointF(0.4098f, 0.6817f), new PointF(0.4098f, 0.9816f), new PointF(0.7063f, 0.9816f),
                    new PointF(0.7063f, 0.5885f)});
            template.polygons.add(new PointF[]{new PointF(0.0246f, 0.0461f), new PointF(0.0205f, 0.3408f),
                    new PointF(0.4126f, 0.3408f), new PointF(0.4262f, 0.0696f)});
            template.polygons.add(new PointF[]{new PointF(0.7172f, 0.5885f), new PointF(0.7172f, 0.7963f),
                    new PointF(0.9891f, 0.7963f), new PointF(0.9891f, 0.5885f)});
            template.polygons.add(new PointF[]{new PointF(0.7172f, 0.8045f), new PointF(0.7172f, 0.9816f),
                    new PointF(0.9891f, 0.9816f), new PointF(0.9891f, 0.8045f)});
            info15.templates.put(8,template);
        }

        //样式16
        TemplateInfo info16 = new TemplateInfo();
        // Style 16. From three photos on, the full-width top band is inserted at index 0, and the
        // row of small cells under it grows from right to left.
        info16.id = 1138935;
        mTemplates.add(info16);
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            // Keeps the same shape in every count but is at index 0 only for two photos. It moves
            // further down the list as other polygons are inserted ahead of it.
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(2,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(3,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            // Row cells are about 0.183 wide (0.9863 − 0.8033) and start at y 0.3511, 0.0113 below
            // the top band. Each count adds the next cell to the left and lists it first in the
            // row, so by eight photos the row is in left-to-right order.
            template.polygons.add(new PointF[]{new PointF(0.8033f, 0.3511f), new PointF(0.9863f, 0.3511f),
                    new PointF(0.9863f, 0.4493f), new PointF(0.8033f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(4,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.3511f), new PointF(0.7896f, 0.3511f),
                    new PointF(0.7896f, 0.4493f), new PointF(0.6052f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.8033f, 0.3511f), new PointF(0.9863f, 0.3511f),
                    new PointF(0.9863f, 0.4493f), new PointF(0.8033f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(5,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.3511f), new PointF(0.5915f, 0.3511f),
                    new PointF(0.5915f, 0.4493f), new PointF(0.4071f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.3511f), new PointF(0.7896f, 0.3511f),
                    new PointF(0.7896f, 0.4493f), new PointF(0.6052f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.8033f, 0.3511f), new PointF(0.9863f, 0.3511f),
                    new PointF(0.9863f, 0.4493f), new PointF(0.8033f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(6,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.3511f), new PointF(0.3934f, 0.3511f),
                    new PointF(0.3934f, 0.4493f), new PointF(0.209f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.3511f), new PointF(0.5915f, 0.3511f),
                    new PointF(0.5915f, 0.4493f), new PointF(0.4071f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.3511f), new PointF(0.7896f, 0.3511f),
                    new PointF(0.7896f, 0.4493f), new PointF(0.6052f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.8033f, 0.3511f), new PointF(0.9863f, 0.3511f),
                    new PointF(0.9863f, 0.4493f), new PointF(0.8033f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(7,template);
        }
        {
            PolygonTemplate template = new PolygonTemplate();
            template.id = 1138935;
            template.backgroud = R.drawable.polygon16_bg;
            template.pic3_4 = R.drawable.polygon16_pic3_4;
            template.polygons.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 0.0f), new PointF(1.0f, 0.3398f),
                    new PointF(0.0f, 0.3398f)});
            template.polygons.add(new PointF[]{new PointF(0.0137f, 0.3511f), new PointF(0.1967f, 0.3511f),
                    new PointF(0.1967f, 0.4493f), new PointF(0.0137f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.209f, 0.3511f), new PointF(0.3934f, 0.3511f),
                    new PointF(0.3934f, 0.4493f), new PointF(0.209f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.4071f, 0.3511f), new PointF(0.5915f, 0.3511f),
                    new PointF(0.5915f, 0.4493f), new PointF(0.4071f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.6052f, 0.3511f), new PointF(0.7896f, 0.3511f),
                    new PointF(0.7896f, 0.4493f), new PointF(0.6052f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.8033f, 0.3511f), new PointF(0.9863f, 0.3511f),
                    new PointF(0.9863f, 0.4493f), new PointF(0.8033f, 0.4493f)});
            template.polygons.add(new PointF[]{new PointF(0.1489f, 0.4923f), new PointF(0.5055f, 0.4923f),
                    new PointF(0.5055f, 0.7615f), new PointF(0.1489f, 0.7615f)});
            template.polygons.add(new PointF[]{new PointF(0.556f, 0.6663f), new PointF(0.9112f, 0.6663f),
                    new PointF(0.9112f, 0.9324f), new PointF(0.556f, 0.9324f)});
            info16.templates.put(8,template);
        }
    }

}
