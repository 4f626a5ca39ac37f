package cn.garmevio.PagePuzzles;

import android.graphics.PointF;
import android.util.SparseArray;
import cn.garmevio.PageMaterialMgr.ResBase;
import java.util.ArrayList;

public class PolygonTemplateResource
{
    /**
     * Shared by every caller for the life of the process. Each call of initSimpleTemplates2
     * appends six new entries and neither clears the list nor checks ids, so a second call leaves
     * ids 18 to 23 in it twice. Entries stay in the order added, 18 first.
     */
    private static ArrayList<TemplateInfo> mSimpleTemplates = new ArrayList<>();

    // Registers the simple polygon templates 18 to 23, each with a layout for 2 to 8 pictures.
    // Points are fractions of the canvas width and height.
    private static void initSimpleTemplates2()
    {
        {
            // The group goes into the list before its layouts are filled in. The list holds this
            // same object, so the puts below show up through mSimpleTemplates as they run.
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 18;
            mSimpleTemplates.add(template_info);
            //2p
            {
                // Each block builds the layout for one picture count. It carries the same id as
                // its group, and copied blocks have to keep the two equal.
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // Outer margin of the template: x runs from 0.02 to 0.98 and y from 0.015 to
                // 0.985. On a 1000 by 1000 canvas that leaves 20 pixels at each side and 15 at top
                // and bottom. Neighbouring cells leave a gap, here 0.5082 - 0.4973 = 0.0109, about
                // 11 pixels across 1000.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4973f, 0.015f), new PointF(0.4973f, 0.985f), new PointF(0.02f, 0.985f)
                });
                // Same vertical extent as the left cell, so the two cells line up at top and
                // bottom.
                info.polygons.add(new PointF[]{
                        new PointF(0.5082f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.985f), new PointF(0.5082f, 0.985f)
                });
                // The key is the picture count, and the number of polygons added in each block
                // equals that key. A second put under the same key would replace the earlier
                // layout.
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // Polygons are not limited to four points. This top cell has six and traces a
                // zigzag lower edge through (0.7555, 0.435) and (0.2609, 0.5609).
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4964f), new PointF(0.7555f, 0.435f), new PointF(0.2609f, 0.5609f), new PointF(0.02f, 0.4933f)
                });
                // The lower cells repeat the zigzag about 0.0092 further down: the edge above has
                // (0.2609, 0.5609) and this one (0.2609, 0.5701). Moving a vertex of one cell
                // without its partner changes the gap width along that edge.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5026f), new PointF(0.2609f, 0.5701f), new PointF(0.5096f, 0.5067f), new PointF(0.5096f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5219f, 0.5046f), new PointF(0.5219f, 0.985f), new PointF(0.98f, 0.985f), new PointF(0.98f, 0.5067f), new PointF(0.7555f, 0.4442f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // The 4p layout splits the 3p top cell in two between x 0.5082 and 0.5205, and
                // each half keeps its part of the zigzag.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5082f, 0.015f), new PointF(0.5082f, 0.5097f), new PointF(0.2623f, 0.5722f), new PointF(0.02f, 0.5056f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5159f), new PointF(0.2623f, 0.5824f), new PointF(0.5082f, 0.5189f), new PointF(0.5082f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5205f, 0.5159f), new PointF(0.5205f, 0.985f), new PointF(0.98f, 0.985f), new PointF(0.98f, 0.5179f), new PointF(0.7568f, 0.4555f)
                });
                // The list order is the order of the add calls, not reading order: the top-right
                // cell comes after the bottom cells here.
                info.polygons.add(new PointF[]{
                        new PointF(0.5205f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5077f), new PointF(0.7568f, 0.4463f), new PointF(0.5205f, 0.5067f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // The bottom row is split into three cells with gaps at 0.3087 to 0.3197 and
                // 0.6708 to 0.6817. The lower edges of the top cells bend close to those same x
                // values.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5068f, 0.015f), new PointF(0.5068f, 0.5353f), new PointF(0.3101f, 0.5844f), new PointF(0.02f, 0.5056f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5148f), new PointF(0.3087f, 0.5926f), new PointF(0.3087f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3197f, 0.5926f), new PointF(0.6708f, 0.5026f), new PointF(0.6708f, 0.985f), new PointF(0.3197f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6817f, 0.5026f), new PointF(0.98f, 0.5824f), new PointF(0.98f, 0.985f), new PointF(0.6817f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5178f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5732f), new PointF(0.6803f, 0.4913f), new PointF(0.5178f, 0.5322f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // Three columns, each split into a top and a bottom cell along a bent line.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3101f, 0.015f), new PointF(0.3101f, 0.5803f), new PointF(0.02f, 0.5015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.4893f), new PointF(0.3224f, 0.5783f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5691f), new PointF(0.6844f, 0.4893f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.4985f), new PointF(0.98f, 0.5773f), new PointF(0.98f, 0.985f), new PointF(0.6844f, 0.985f)
                });
                // This cell lists its points from a bottom corner, while the cells above start at
                // the top. Start corner and direction vary between cells, so code reading them
                // cannot rely on either.
                info.polygons.add(new PointF[]{
                        new PointF(0.6735f, 0.985f), new PointF(0.3224f, 0.985f), new PointF(0.3224f, 0.5865f), new PointF(0.6735f, 0.4985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3101f, 0.5885f), new PointF(0.02f, 0.5107f), new PointF(0.02f, 0.985f), new PointF(0.3101f, 0.985f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3101f, 0.015f), new PointF(0.3101f, 0.5415f), new PointF(0.02f, 0.4626f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.4504f), new PointF(0.3224f, 0.5394f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5292f), new PointF(0.6844f, 0.4504f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.4585f), new PointF(0.98f, 0.5384f), new PointF(0.98f, 0.985f), new PointF(0.6844f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6735f, 0.985f), new PointF(0.3224f, 0.985f), new PointF(0.3224f, 0.782f), new PointF(0.6735f, 0.6919f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3101f, 0.5507f), new PointF(0.02f, 0.4719f), new PointF(0.02f, 0.985f), new PointF(0.3101f, 0.985f)
                });
                // The middle column gains a third cell, added last, between the top middle cell
                // and the one ending at 0.985.
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.5496f), new PointF(0.6735f, 0.4585f), new PointF(0.6735f, 0.6827f), new PointF(0.3224f, 0.7718f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 18;
                // The left and right columns each hold three stacked cells and the middle column
                // two.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3115f, 0.015f), new PointF(0.3115f, 0.5322f), new PointF(0.02f, 0.4524f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.4411f), new PointF(0.3224f, 0.5302f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.52f), new PointF(0.6844f, 0.4391f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4606f), new PointF(0.3115f, 0.5404f), new PointF(0.3115f, 0.7584f), new PointF(0.02f, 0.6807f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.6888f), new PointF(0.3115f, 0.7677f), new PointF(0.3115f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.5394f), new PointF(0.6735f, 0.4493f), new PointF(0.6735f, 0.985f), new PointF(0.3224f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.4493f), new PointF(0.98f, 0.5292f), new PointF(0.98f, 0.7472f), new PointF(0.6844f, 0.6663f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6844f, 0.6745f), new PointF(0.98f, 0.7564f), new PointF(0.98f, 0.985f), new PointF(0.6844f, 0.985f)
                });
                template_info.templates.put(8, info);
            }
        }
        {
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 19;
            mSimpleTemplates.add(template_info);
            //2p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                // In this group every cell is an axis-aligned rectangle. Rows are 0.4432 - 0.435 =
                // 0.0082 apart, narrower than the 0.0109 column gap (0.5096 - 0.4986).
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.435f), new PointF(0.02f, 0.435f)
                });
                // This rectangle starts at its bottom-left corner and lists its bottom edge before
                // its top edge.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.985f), new PointF(0.98f, 0.985f), new PointF(0.98f, 0.4432f), new PointF(0.02f, 0.4432f)
                });
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.435f), new PointF(0.02f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.985f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                // 4p keeps the two bottom cells of 3p and splits the top row at the same columns.
                // The top-right cell comes last.
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4986f, 0.015f), new PointF(0.4986f, 0.435f), new PointF(0.02f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.985f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.015f), new PointF(0.5096f, 0.435f), new PointF(0.98f, 0.435f), new PointF(0.98f, 0.015f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4986f, 0.015f), new PointF(0.4986f, 0.435f), new PointF(0.02f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.985f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.985f)
                });
                // The right bottom cell is split at y 0.6786 and 0.6868, the same 0.0082 row gap.
                // The new lower cell is added last.
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.6786f), new PointF(0.5096f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.015f), new PointF(0.5096f, 0.435f), new PointF(0.98f, 0.435f), new PointF(0.98f, 0.015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.6868f), new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4986f, 0.015f), new PointF(0.4986f, 0.435f), new PointF(0.02f, 0.435f)
                });
                // The left bottom cell now ends at 0.7318, and the cell below it, added last,
                // starts at 0.74.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.7318f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.7318f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.6786f), new PointF(0.5096f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.015f), new PointF(0.5096f, 0.435f), new PointF(0.98f, 0.435f), new PointF(0.98f, 0.015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.6868f), new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.74f), new PointF(0.4986f, 0.74f), new PointF(0.4986f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                // The top row becomes three columns: 0.02 to 0.332, 0.3429 to 0.6557 and 0.6667 to
                // 0.98. Widths are 0.312, 0.3128 and 0.3133, with gaps of 0.0109 and 0.011.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.332f, 0.015f), new PointF(0.332f, 0.435f), new PointF(0.02f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.7318f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.7318f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.6786f), new PointF(0.5096f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6667f, 0.015f), new PointF(0.6667f, 0.435f), new PointF(0.98f, 0.435f), new PointF(0.98f, 0.015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.6868f), new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.74f), new PointF(0.4986f, 0.74f), new PointF(0.4986f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3429f, 0.015f), new PointF(0.6557f, 0.015f), new PointF(0.6557f, 0.435f), new PointF(0.3429f, 0.435f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 19;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.332f, 0.015f), new PointF(0.332f, 0.435f), new PointF(0.02f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.7318f), new PointF(0.02f, 0.4432f), new PointF(0.4986f, 0.4432f), new PointF(0.4986f, 0.7318f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.4432f), new PointF(0.98f, 0.4432f), new PointF(0.98f, 0.6786f), new PointF(0.5096f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6667f, 0.015f), new PointF(0.6667f, 0.435f), new PointF(0.98f, 0.435f), new PointF(0.98f, 0.015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5096f, 0.6868f), new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.5096f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.74f), new PointF(0.4986f, 0.74f), new PointF(0.4986f, 0.985f), new PointF(0.02f, 0.985f)
                });
                // The top middle column is split at y 0.218 and 0.2262. The lower half is added
                // before the upper half.
                info.polygons.add(new PointF[]{
                        new PointF(0.3429f, 0.2262f), new PointF(0.6557f, 0.2262f), new PointF(0.6557f, 0.435f), new PointF(0.3429f, 0.435f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3429f, 0.218f), new PointF(0.6557f, 0.218f), new PointF(0.6557f, 0.015f), new PointF(0.3429f, 0.015f)
                });
                template_info.templates.put(8, info);
            }
        }
        {
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 20;
            mSimpleTemplates.add(template_info);
            //2p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                // In this group the columns are divided by slanted lines. Here the divider runs
                // from x 0.5574 at the top to 0.4358 at the bottom, and the right cell's edge from
                // 0.5683 to 0.4467, so the gap is 0.0109 at both ends and the two edges stay
                // parallel.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5574f, 0.015f), new PointF(0.4358f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5683f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.985f), new PointF(0.4467f, 0.985f)
                });
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                // The left column is cut by a line that is not level: y 0.4258 at the left edge
                // and 0.4534 at the divider.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5861f, 0.015f), new PointF(0.5314f, 0.4534f), new PointF(0.02f, 0.4258f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.597f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.985f), new PointF(0.4754f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.434f), new PointF(0.5301f, 0.4616f), new PointF(0.4645f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                // From here on both slanted verticals and sloped horizontals cut the canvas.
                // Facing edges stay about 0.011 apart in x or 0.0082 apart in y, for example
                // 0.4227 and 0.4309 on the left edge.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.6913f, 0.015f), new PointF(0.6352f, 0.4565f), new PointF(0.02f, 0.4227f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.7022f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4759f), new PointF(0.6462f, 0.4575f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4309f), new PointF(0.3593f, 0.4504f), new PointF(0.2923f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3702f, 0.4514f), new PointF(0.98f, 0.4841f), new PointF(0.98f, 0.985f), new PointF(0.3033f, 0.985f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.6913f, 0.015f), new PointF(0.6352f, 0.4565f), new PointF(0.02f, 0.4227f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.7022f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4759f), new PointF(0.6462f, 0.4575f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4309f), new PointF(0.2992f, 0.4473f), new PointF(0.2309f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6448f, 0.4657f), new PointF(0.98f, 0.4841f), new PointF(0.98f, 0.985f), new PointF(0.5792f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3101f, 0.4473f), new PointF(0.6339f, 0.4647f), new PointF(0.5683f, 0.985f), new PointF(0.2418f, 0.985f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.6776f, 0.015f), new PointF(0.6216f, 0.4565f), new PointF(0.02f, 0.4227f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6899f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.3408f), new PointF(0.6503f, 0.3224f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4309f), new PointF(0.2855f, 0.4473f), new PointF(0.2172f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6175f, 0.5896f), new PointF(0.98f, 0.61f), new PointF(0.98f, 0.985f), new PointF(0.5669f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.2964f, 0.4473f), new PointF(0.6202f, 0.4657f), new PointF(0.556f, 0.985f), new PointF(0.2295f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6489f, 0.3316f), new PointF(0.98f, 0.3501f), new PointF(0.98f, 0.6018f), new PointF(0.6189f, 0.5803f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                // Three bands stacked down the canvas, holding two, two and three cells.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.724f, 0.015f), new PointF(0.6858f, 0.3091f), new PointF(0.02f, 0.2733f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.735f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.3265f), new PointF(0.6981f, 0.3091f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.2805f), new PointF(0.6844f, 0.3173f), new PointF(0.6503f, 0.5988f), new PointF(0.02f, 0.565f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6967f, 0.3183f), new PointF(0.98f, 0.3347f), new PointF(0.98f, 0.6182f), new PointF(0.6626f, 0.5988f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5732f), new PointF(0.3101f, 0.5896f), new PointF(0.2609f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3224f, 0.5896f), new PointF(0.6503f, 0.608f), new PointF(0.6025f, 0.985f), new PointF(0.2732f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6626f, 0.608f), new PointF(0.98f, 0.6264f), new PointF(0.98f, 0.985f), new PointF(0.6134f, 0.985f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 20;
                // Three bands holding two, three and three cells.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.7158f, 0.015f), new PointF(0.6762f, 0.3193f), new PointF(0.02f, 0.2835f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.7268f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.3367f), new PointF(0.6872f, 0.3193f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.2917f), new PointF(0.3292f, 0.3091f), new PointF(0.2951f, 0.5906f), new PointF(0.02f, 0.5752f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3402f, 0.3101f), new PointF(0.6762f, 0.3275f), new PointF(0.6407f, 0.609f), new PointF(0.306f, 0.5916f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6858f, 0.3275f), new PointF(0.98f, 0.3449f), new PointF(0.98f, 0.6285f), new PointF(0.653f, 0.609f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5834f), new PointF(0.2937f, 0.5998f), new PointF(0.2445f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3046f, 0.6008f), new PointF(0.6393f, 0.6182f), new PointF(0.5929f, 0.985f), new PointF(0.2555f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6516f, 0.6192f), new PointF(0.98f, 0.6366f), new PointF(0.98f, 0.985f), new PointF(0.6052f, 0.985f)
                });
                template_info.templates.put(8, info);
            }
        }

        {
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 21;
            mSimpleTemplates.add(template_info);
            //2p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                // A single sloped cut from y 0.4074 at the left to 0.5568 at the right. The lower
                // cell's edge is the same line moved down 0.0092 (0.4166 and 0.566).
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5568f), new PointF(0.02f, 0.4074f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4166f), new PointF(0.98f, 0.566f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                // Two rectangles side by side over a full-width bottom cell.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4959f, 0.015f), new PointF(0.4959f, 0.5425f), new PointF(0.02f, 0.5425f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5068f, 0.015f), new PointF(0.98f, 0.001f), new PointF(0.98f, 0.5425f), new PointF(0.5068f, 0.5425f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5507f), new PointF(0.98f, 0.5507f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                // A full-width strip at the top and at the bottom, with two cells between them.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.3367f), new PointF(0.02f, 0.3367f)
                });
                // This cell runs from its top-right corner leftwards, the opposite direction to
                // the cell above, so the winding is not fixed across cells.
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.3449f), new PointF(0.5082f, 0.3449f), new PointF(0.5082f, 0.6786f), new PointF(0.98f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4973f, 0.6786f), new PointF(0.02f, 0.6786f), new PointF(0.02f, 0.3439f), new PointF(0.4973f, 0.3439f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f), new PointF(0.02f, 0.6868f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.4973f, 0.015f), new PointF(0.4973f, 0.3367f), new PointF(0.02f, 0.3367f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.3449f), new PointF(0.5082f, 0.3449f), new PointF(0.5082f, 0.6786f), new PointF(0.98f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4973f, 0.6786f), new PointF(0.02f, 0.6786f), new PointF(0.02f, 0.3439f), new PointF(0.4973f, 0.3439f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f), new PointF(0.02f, 0.6868f)
                });
                // The top strip is split in two, and the right half is added last.
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.015f), new PointF(0.5082f, 0.015f), new PointF(0.5082f, 0.3367f), new PointF(0.98f, 0.3367f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3279f, 0.015f), new PointF(0.3279f, 0.3367f), new PointF(0.02f, 0.3367f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.3449f), new PointF(0.5082f, 0.3449f), new PointF(0.5082f, 0.6786f), new PointF(0.98f, 0.6786f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4973f, 0.6786f), new PointF(0.02f, 0.6786f), new PointF(0.02f, 0.3439f), new PointF(0.4973f, 0.3439f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.6868f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f), new PointF(0.02f, 0.6868f)
                });
                // The top strip is split into three, and the middle cell, 0.3388 to 0.6735, is
                // added last.
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.015f), new PointF(0.6844f, 0.015f), new PointF(0.6844f, 0.3367f), new PointF(0.98f, 0.3367f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3388f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.3367f), new PointF(0.3388f, 0.3367f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                // Both upper rows now have three cells each. They end at 0.3183 and 0.6346 instead
                // of the 0.3367 and 0.6786 of 6p, which leaves a taller bottom strip.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3279f, 0.015f), new PointF(0.3279f, 0.3183f), new PointF(0.02f, 0.3183f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.3265f), new PointF(0.6844f, 0.3265f), new PointF(0.6844f, 0.6346f), new PointF(0.98f, 0.6346f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3279f, 0.6346f), new PointF(0.02f, 0.6346f), new PointF(0.02f, 0.3265f), new PointF(0.3279f, 0.3265f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.6428f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f), new PointF(0.02f, 0.6428f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.015f), new PointF(0.6844f, 0.015f), new PointF(0.6844f, 0.3183f), new PointF(0.98f, 0.3183f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3388f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.3183f), new PointF(0.3388f, 0.3183f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3388f, 0.3265f), new PointF(0.6735f, 0.3265f), new PointF(0.6735f, 0.6346f), new PointF(0.3388f, 0.6346f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 21;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3279f, 0.015f), new PointF(0.3279f, 0.2968f), new PointF(0.02f, 0.2968f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.305f), new PointF(0.6844f, 0.305f), new PointF(0.6844f, 0.5763f), new PointF(0.98f, 0.5763f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3279f, 0.5763f), new PointF(0.02f, 0.5763f), new PointF(0.02f, 0.305f), new PointF(0.3279f, 0.305f)
                });
                // The bottom strip is split at x 0.5068 and 0.5178.
                info.polygons.add(new PointF[]{
                        new PointF(0.5068f, 0.5844f), new PointF(0.5068f, 0.985f), new PointF(0.02f, 0.985f), new PointF(0.02f, 0.5844f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.015f), new PointF(0.6844f, 0.015f), new PointF(0.6844f, 0.2968f), new PointF(0.98f, 0.2968f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3388f, 0.015f), new PointF(0.6735f, 0.015f), new PointF(0.6735f, 0.2968f), new PointF(0.3388f, 0.2968f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3388f, 0.305f), new PointF(0.6735f, 0.305f), new PointF(0.6735f, 0.5763f), new PointF(0.3388f, 0.5763f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.98f, 0.5844f), new PointF(0.98f, 0.985f), new PointF(0.5178f, 0.985f), new PointF(0.5178f, 0.5844f)
                });
                template_info.templates.put(8, info);
            }
        }

        {
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 22;
            mSimpleTemplates.add(template_info);
            //2p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                // The same shape as the 2p layout of id 21, but the cut runs from 0.4401 to 0.5732
                // and the lower edge sits 0.0082 below it.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5732f), new PointF(0.02f, 0.4401f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4483f), new PointF(0.98f, 0.5814f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                // The upper cell is split by a slanted divider from (0.5956, 0.015) down to
                // (0.4727, 0.5026), which ends on the sloped cut.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5956f, 0.015f), new PointF(0.4727f, 0.5026f), new PointF(0.02f, 0.4401f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.4483f), new PointF(0.98f, 0.5814f), new PointF(0.98f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6066f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.5732f), new PointF(0.4836f, 0.5036f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5109f, 0.015f), new PointF(0.4098f, 0.4166f), new PointF(0.02f, 0.3613f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5219f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4954f), new PointF(0.4208f, 0.4176f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.3695f), new PointF(0.6202f, 0.4524f), new PointF(0.4877f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6298f, 0.4545f), new PointF(0.98f, 0.5036f), new PointF(0.98f, 0.985f), new PointF(0.4986f, 0.985f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5109f, 0.015f), new PointF(0.4098f, 0.4166f), new PointF(0.02f, 0.3613f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5219f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4954f), new PointF(0.4208f, 0.4176f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.3695f), new PointF(0.6202f, 0.4524f), new PointF(0.4877f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6298f, 0.4545f), new PointF(0.98f, 0.5036f), new PointF(0.98f, 0.7707f), new PointF(0.5669f, 0.7124f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5656f, 0.7206f), new PointF(0.98f, 0.7789f), new PointF(0.98f, 0.985f), new PointF(0.4986f, 0.985f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5109f, 0.015f), new PointF(0.4098f, 0.4166f), new PointF(0.02f, 0.3613f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5219f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4954f), new PointF(0.4208f, 0.4176f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.3695f), new PointF(0.6202f, 0.4524f), new PointF(0.5546f, 0.7236f), new PointF(0.02f, 0.6499f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6298f, 0.4545f), new PointF(0.98f, 0.5036f), new PointF(0.98f, 0.783f), new PointF(0.5656f, 0.7257f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5628f, 0.7339f), new PointF(0.98f, 0.7912f), new PointF(0.98f, 0.985f), new PointF(0.4986f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.6581f), new PointF(0.5519f, 0.7318f), new PointF(0.4877f, 0.985f), new PointF(0.02f, 0.985f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                // This cell starts at y 0.1505 instead of at the top. The strip above it is added
                // last.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.1505f), new PointF(0.4604f, 0.2119f), new PointF(0.4098f, 0.4166f), new PointF(0.02f, 0.3613f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5219f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.4954f), new PointF(0.4208f, 0.4176f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.3695f), new PointF(0.5574f, 0.4442f), new PointF(0.4918f, 0.7165f), new PointF(0.02f, 0.6499f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5669f, 0.4463f), new PointF(0.98f, 0.5036f), new PointF(0.98f, 0.783f), new PointF(0.5014f, 0.7175f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4986f, 0.7247f), new PointF(0.98f, 0.7912f), new PointF(0.98f, 0.985f), new PointF(0.4317f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.6581f), new PointF(0.4904f, 0.7236f), new PointF(0.4221f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5109f, 0.015f), new PointF(0.4617f, 0.2027f), new PointF(0.02f, 0.1412f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 22;
                // Both upper cells are trimmed from the top to make room for two strips along the
                // top edge, which are added last.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.1546f), new PointF(0.4604f, 0.216f), new PointF(0.4098f, 0.4166f), new PointF(0.02f, 0.3613f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4699f, 0.218f), new PointF(0.98f, 0.2876f), new PointF(0.98f, 0.4954f), new PointF(0.4208f, 0.4176f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.3695f), new PointF(0.5574f, 0.4442f), new PointF(0.4918f, 0.7165f), new PointF(0.02f, 0.6499f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5669f, 0.4463f), new PointF(0.98f, 0.5036f), new PointF(0.98f, 0.783f), new PointF(0.5014f, 0.7175f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4986f, 0.7247f), new PointF(0.98f, 0.7912f), new PointF(0.98f, 0.985f), new PointF(0.4317f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.6581f), new PointF(0.4904f, 0.7236f), new PointF(0.4221f, 0.985f), new PointF(0.02f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.5109f, 0.015f), new PointF(0.4617f, 0.2078f), new PointF(0.02f, 0.1474f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5205f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.2805f), new PointF(0.4713f, 0.2098f)
                });
                template_info.templates.put(8, info);
            }
        }
        {
            TemplateInfo template_info = new TemplateInfo();
            template_info.id = 23;
            mSimpleTemplates.add(template_info);
            //2p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                // This group uses diagonal bands. The first cut runs from y 0.6633 at the left
                // edge to 0.3245 at the right.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.3245f), new PointF(0.02f, 0.6633f)
                });
                // Six points. The last three cut off the bottom-left corner, so the area below
                // (0.02, 0.8987), (0.1093, 0.8608) and (0.194, 0.985) belongs to no cell. Layouts
                // need not cover the whole canvas.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.6725f), new PointF(0.98f, 0.3347f), new PointF(0.98f, 0.985f), new PointF(0.194f, 0.985f),
                        new PointF(0.1093f, 0.8608f), new PointF(0.02f, 0.8987f)
                });
                template_info.templates.put(2, info);
            }
            //3p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.1842f), new PointF(0.02f, 0.523f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5312f), new PointF(0.98f, 0.1934f), new PointF(0.98f, 0.5599f), new PointF(0.02f, 0.8997f)
                });
                // The same bottom-left corner stays uncovered. The middle cell ends at (0.02,
                // 0.8997) and this one starts at (0.1148, 0.869).
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.98f, 0.5691f), new PointF(0.98f, 0.985f), new PointF(0.1954f, 0.985f)
                });
                template_info.templates.put(3, info);
            }
            //4p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                // The top band is divided by a line from (0.3934, 0.015) to (0.5888, 0.3234),
                // which leans the opposite way to the band's own edges.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3934f, 0.015f), new PointF(0.5888f, 0.3234f), new PointF(0.02f, 0.523f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5312f), new PointF(0.98f, 0.1934f), new PointF(0.98f, 0.5599f), new PointF(0.02f, 0.8997f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.98f, 0.5691f), new PointF(0.98f, 0.985f), new PointF(0.1954f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.403f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.1842f), new PointF(0.5984f, 0.3204f)
                });
                template_info.templates.put(4, info);
            }
            //5p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3934f, 0.015f), new PointF(0.5888f, 0.3234f), new PointF(0.02f, 0.523f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5312f), new PointF(0.3689f, 0.4063f), new PointF(0.556f, 0.7114f), new PointF(0.02f, 0.8997f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.98f, 0.5691f), new PointF(0.98f, 0.985f), new PointF(0.1954f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.403f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.1842f), new PointF(0.5984f, 0.3204f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.3798f, 0.4033f), new PointF(0.98f, 0.1934f), new PointF(0.98f, 0.5599f), new PointF(0.5642f, 0.7073f)
                });
                template_info.templates.put(5, info);
            }
            //6p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3975f, 0.015f), new PointF(0.5929f, 0.3234f), new PointF(0.02f, 0.523f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5312f), new PointF(0.209f, 0.4606f), new PointF(0.3948f, 0.7666f), new PointF(0.02f, 0.8997f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.98f, 0.5691f), new PointF(0.98f, 0.985f), new PointF(0.1954f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4085f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.1842f), new PointF(0.6025f, 0.3193f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6066f, 0.3265f), new PointF(0.98f, 0.1934f), new PointF(0.98f, 0.5599f), new PointF(0.791f, 0.6305f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.2172f, 0.4575f), new PointF(0.5984f, 0.3296f), new PointF(0.7828f, 0.6346f), new PointF(0.4044f, 0.7625f)
                });
                template_info.templates.put(6, info);
            }
            //7p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.3975f, 0.015f), new PointF(0.5929f, 0.3234f), new PointF(0.02f, 0.523f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5312f), new PointF(0.209f, 0.4606f), new PointF(0.3948f, 0.7666f), new PointF(0.02f, 0.8997f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.5574f, 0.7185f), new PointF(0.7281f, 0.985f), new PointF(0.1954f, 0.985f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.4085f, 0.015f), new PointF(0.98f, 0.015f), new PointF(0.98f, 0.1842f), new PointF(0.6025f, 0.3193f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6066f, 0.3265f), new PointF(0.98f, 0.1934f), new PointF(0.98f, 0.5599f), new PointF(0.791f, 0.6305f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.2172f, 0.4575f), new PointF(0.5984f, 0.3296f), new PointF(0.7828f, 0.6346f), new PointF(0.4044f, 0.7625f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5683f, 0.7155f), new PointF(0.98f, 0.5691f), new PointF(0.98f, 0.985f), new PointF(0.7391f, 0.985f)
                });
                template_info.templates.put(7, info);
            }
            //8p
            {
                PolygonTemplate info = new PolygonTemplate();
                info.id = 23;
                // 8p redraws the upper bands with new dividers instead of adding one cell to 7p.
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.015f), new PointF(0.1325f, 0.015f), new PointF(0.3866f, 0.4186f), new PointF(0.02f, 0.5496f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1448f, 0.015f), new PointF(0.5874f, 0.015f), new PointF(0.7637f, 0.2907f), new PointF(0.3962f, 0.4156f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5984f, 0.015f), new PointF(0.7732f, 0.2876f), new PointF(0.98f, 0.2119f), new PointF(0.98f, 0.015f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.02f, 0.5589f), new PointF(0.2295f, 0.48f), new PointF(0.4016f, 0.7636f), new PointF(0.02f, 0.8997f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.2404f, 0.477f), new PointF(0.4098f, 0.7605f), new PointF(0.8265f, 0.6192f), new PointF(0.6571f, 0.3367f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.6667f, 0.3337f), new PointF(0.8361f, 0.6151f), new PointF(0.98f, 0.5599f), new PointF(0.98f, 0.2201f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.1148f, 0.869f), new PointF(0.1954f, 0.985f), new PointF(0.7391f, 0.985f), new PointF(0.5669f, 0.7155f)
                });
                info.polygons.add(new PointF[]{
                        new PointF(0.5765f, 0.7124f), new PointF(0.7514f, 0.985f), new PointF(0.98f, 0.985f), new PointF(0.98f, 0.5691f)
                });
                template_info.templates.put(8, info);
            }
        }
    }


    /**
     * One template group: its id plus one layout per picture count. restype comes from ResBase.
     */
    public static class TemplateInfo extends ResBase
    {
        /**
         * Keyed by picture count. get returns null for a count that has no layout.
         */
        public SparseArray<PolygonTemplate> templates = new SparseArray<>();
        public Object posxml;

        /**
         * A type-1 group is available only if it has at least one layout and every layout stored
         * under counts 2 to 8 names a picture in pic3_4 or backgroud. Any other type is reported
         * available with no check.
         */
        @Override
        public boolean isAvailable()
        {
            // only resources of type 1 need their pictures checked
            if(this.restype != 1)
            {
                return true;
            }
            // A type-1 group with no layouts is never available, even though the loop below would
            // find nothing to reject.
            if(this.templates == null || this.templates.size() == 0)
            {
                return false;
            }
            // Only counts 2 to 8 are checked. A layout under any other key is ignored here.
            for (int i = 2; i <= 8; i++)
            {
                PolygonTemplate info = this.templates.get(i);
                // Missing counts are skipped, so a group with layouts for only some counts can
                // still pass.
                if(info != null)
                {
                    // The casts require both fields to hold String values whenever they are
                    // non-null; any other type throws ClassCastException. An empty string counts
                    // the same as null.
                    if((info.pic3_4 == null || ((String)info.pic3_4).length() == 0))
                    {
                        // backgroud is read only when pic3_4 is null or empty. Either one is
                        // enough.
                        if(info.backgroud == null || ((String)info.backgroud).length() == 0)
                        {
                            // A single layout with neither picture makes the whole group
                            // unavailable.
                            return false;
                        }
                    }
                }
            }
            // Also reached when no key from 2 to 8 is present but some other key is, because the
            // size check above has already passed.
            return true;
        }
    }
}
