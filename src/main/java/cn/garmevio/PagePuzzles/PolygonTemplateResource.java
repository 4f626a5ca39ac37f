package cn.garmevio.PagePuzzles;

import android.graphics.PointF;
import android.os.Environment;
import android.util.SparseArray;
import android.util.Xml;

import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.PageMaterialMgr.ResBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import cn.garmevio.BabyCamera.R;

/**
 * Template registry: loading and saving templates as XML, adding, removing and reordering them,
 * and looking them up by id and picture count.
 */
public class PolygonTemplateResource {

    public static class TemplateInfo extends ResBase {
        public SparseArray<PolygonTemplate> templates = new SparseArray<PolygonTemplate>();
        public Object posxml;

        /**
         * For restype 1, every slot present among 2..8 needs a non-empty foreground or background.
         * An empty slot map is unavailable. Both fields are cast to String. Any other restype is
         * always available.
         */
        @Override
        public boolean isAvailable(){
            if (restype == 1){
                if (templates != null && templates.size() != 0) {
                    for (int i = 2; i <= 8; i++) {
                        PolygonTemplate temp = templates.get(i);
                        if (temp != null) {
                            //如果背景图与前景图都为空，则不可用
                            if ((temp.pic3_4 == null || ((String) temp.pic3_4).length() == 0) && (temp.backgroud == null || ((String) temp.backgroud).length() == 0)) {
                                return false;
                            }
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }else {
                return true;
            }
        }
    }

    private static ArrayList<TemplateInfo> mTemplates = new ArrayList<TemplateInfo>();
    private static ArrayList<TemplateInfo> mSimpleTemplates = new ArrayList<TemplateInfo>();
    private static String mDelTemplateIds = "";
    private static boolean sReaded = false;
    private static int mAvailableTemplateCount = 0;

    static {
        initialize3();
        initSimpleTemplates();
        initSimpleTemplates2();
    }

    /**
     * Returns a copy, so callers cannot change the registry order through the array.
     */
    public static TemplateInfo[] getTemplates() {
        return mTemplates != null ? mTemplates.toArray(new TemplateInfo[mTemplates.size()]) : null;
    }

    /**
     * Adds a template, or merges it into an entry with the same id and restype 1. On a merge, only
     * slots present in both are updated, in place, so references already handed out see the new
     * content. order and index of the existing entry stay as they were.
     */
    public static void addTemplate(TemplateInfo template) {
        int len = mTemplates.size();
        for (int i = 0; i < len; i++) {
            TemplateInfo temp = mTemplates.get(i);
            if (temp.id == template.id && temp.restype == 1) {
                int size = template.templates.size();
                for (int j = 0; j < size; j++) {
                    PolygonTemplate oldTemp = temp.templates.get(template.templates.keyAt(j));
                    PolygonTemplate newTemp = template.templates.get(template.templates.keyAt(j));
                    if (oldTemp != null && newTemp != null) {
                        oldTemp.id = template.id;
                        oldTemp.thumb = template.thumb;
                        oldTemp.pic3_4 = newTemp.pic3_4;
                        oldTemp.pic4_3 = newTemp.pic4_3;
                        oldTemp.backgroud = newTemp.backgroud;
                        oldTemp.clrBackground = newTemp.clrBackground;
                        oldTemp.polygons = newTemp.polygons;
                    }
                }
                return;
            }
        }
        // A new entry stamps its id and thumb into every slot, because lookups by picture count
        // return slots, not the entry.
        int size = template.templates.size();
        for (int j = 0; j < size; j++) {
            PolygonTemplate newTemp = template.templates.get(template.templates.keyAt(j));
            if (newTemp != null) {
                newTemp.id = template.id;
                newTemp.thumb = template.thumb;
            }
        }

        int index = template.index;
        if (template.order) {
            // Clamps the insert position into [0, size].
            if (index > len) index = len;
            if (index < 0) index = 0;
            mTemplates.add(index, template);
        } else {
            mTemplates.add(template);
        }
    }

    public static boolean isTemplateDeleted(int id) {
        // The ids are stored as "|id|" pieces so that a shorter id does not match inside a longer
        // one. For example, "|12|" is not found in "|112|".
        return mDelTemplateIds.contains("|" + id + "|");
    }

    /**
     * Removes only the first entry with this id and restype 1, records the id once, and returns
     * the number of entries left.
     */
    public static int delTemplate(int id) {
        int len = mTemplates.size();
        for (int i = 0; i < len; i++) {
            TemplateInfo template = mTemplates.get(i);
            if (template.id == id && template.restype == 1) {
                mTemplates.remove(i);

                String strId = "|" + template.id + "|";
                if (mDelTemplateIds != null && !mDelTemplateIds.contains(strId)) {
                    mDelTemplateIds += strId;
                }
                break;
            }
        }

        return mTemplates.size();
    }

    /**
     * Matches by id for any restype. Without order the entry keeps its place. With order it moves
     * to index, which is clamped only from above, so index must not be negative.
     */
    public static void setTemplateInfo(TemplateInfo temp) {
        TemplateInfo template = null;
        int i;
        int len = mTemplates.size();
        for (i = 0; i < len; i++) {
            TemplateInfo info = mTemplates.get(i);
            if (info.id == temp.id) {
                template = info;
                break;
            }
        }

        if (template != null) {
            template.order = temp.order;
            template.index = temp.index;
            if (template.order) {
                mTemplates.remove(i);
                int index = template.index;
                if (index > mTemplates.size()) index = mTemplates.size();
                mTemplates.add(index, template);
            }
        }
    }

    /**
     * i is stepped back after a removal so the element that shifted into position i is still
     * checked.
     */
    public static void clearInvalidTemplate() {
        for (int i = 0; i < mTemplates.size(); i++) {
            TemplateInfo template = mTemplates.get(i);
            if (!template.isAvailable()) {
                mTemplates.remove(i);
                i--;
            }
        }
    }

    public static int getAvailableTemplateCount() {
        return mAvailableTemplateCount;
    }

    public static void setAvailableTemplateCount(int count) {
        mAvailableTemplateCount = count;
    }

    /**
     * Writes only restype 1 entries. A failed mkdirs or write returns without notice.
     */
    public static void saveTemplate() {
        // Nothing is written until readTemplate has run with storage present. This keeps the file
        // from being replaced by an unloaded list.
        if (!sReaded) return;

        String strTemplatesXml;
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            strTemplatesXml = root.getAbsolutePath() + "/BabyCamera/appdata/templates";
            File f = new File(strTemplatesXml);
            if (!f.exists()) {
                if (!f.mkdirs()) return;
            }
            strTemplatesXml += "/templates.xml";

            StringBuffer strXml = new StringBuffer();
            strXml.append("<templates>\n");
            strXml.append("");
            int len = mTemplates.size();
            for (int i = 0; i < len; i++) {
                TemplateInfo template = mTemplates.get(i);
                if (template.restype == 1) {
                    strXml.append("\t\t<template id=\"" + template.id + "\" order=\"" + (template.order ? 1 : 0) + "\" index=\"" + template.index + "\" classify=\"" + template.classify + "\">\n");
                    strXml.append("\t\t\t<name><![CDATA[" + template.name + "]]></name>\n");
                    if (template.thumb != null) {
                        strXml.append("\t\t\t<thumb>" + template.thumb + "</thumb>\n");
                    }
                    if (template.posxml != null) {
                        strXml.append("\t\t\t<posxml>" + template.posxml + "</posxml>\n");
                    }
                    HashMap<String, StringBuffer> map = new HashMap<String, StringBuffer>();
                    int size = template.templates.size();

                    strXml.append("\t\t\t<areas>\n");
                    for (int j = 0; j < size; j++) {
                        int key = template.templates.keyAt(j);
                        PolygonTemplate temp = template.templates.get(key);
                        if (temp != null) {
                            strXml.append("\t\t\t\t<area>\n");
                            int length = temp.polygons.size();
                            for (int k = 0; k < length; k++) {
                                PointF[] pts = temp.polygons.get(k);
                                if (pts != null) {
                                    strXml.append("\t\t\t\t\t<p>");
                                    for (int l = 0; l < pts.length; l++) {
                                        strXml.append(pts[l].x + ",");
                                        if (l == pts.length - 1) {
                                            strXml.append(pts[l].y + "");
                                        } else {
                                            strXml.append(pts[l].y + ",");
                                        }
                                    }
                                    strXml.append("</p>\n");
                                }
                            }
                            strXml.append("\t\t\t\t</area>\n");
                        }
                    }
                    strXml.append("\t\t\t</areas>\n");

                    for (int j = 0; j < size; j++) {
                        int key = template.templates.keyAt(j);
                        PolygonTemplate temp = template.templates.get(key);
                        if (temp.pic3_4 != null) {
                            String id = (String) temp.pic3_4;
                            StringBuffer strIds = map.get(id);
                            if (strIds == null) {
                                strIds = new StringBuffer();
                                map.put(id, strIds);
                            }
                            if (strIds != null) {
                                strIds.append(Integer.toString(key) + ",");
                            }
                        }
                    }

                    // A "for" list is written only when the slots use more than one foreground.
                    // For example, slots 2 and 3 on "a" and slot 4 on "b" give <fgpic
                    // for="2,3,">a</fgpic>. With one shared foreground, the plain <fgpic> is
                    // applied to every slot on read.
                    if (map.size() > 1) {
                        for (Map.Entry<String, StringBuffer> entry : map.entrySet()) {
                            strXml.append("\t\t\t<fgpic for=\"" + entry.getValue() + "\">" + entry.getKey() + "</fgpic>\n");
                        }

                        // Background and colour are read from the first slot only. On read,
                        // setBackgroundPic and setBackgroundColor write one value into every slot.
                        int key = template.templates.keyAt(0);
                        String backgroundId = (String) template.templates.get(key).backgroud;
                        if (backgroundId != null && backgroundId.length() > 0) {
                            strXml.append("\t\t\t<bgpic>" + backgroundId + "</bgpic>\n");
                        }
                    } else if (template.templates.size() > 0) {
                        int key = template.templates.keyAt(0);
                        if (template.templates.get(key).pic3_4 != null) {
                            strXml.append("\t\t\t<fgpic>" + template.templates.get(key).pic3_4 + "</fgpic>\n");
                        }
                        String backgroundId = (String) template.templates.get(key).backgroud;
                        if (backgroundId != null && backgroundId.length() > 0) {
                            strXml.append("\t\t\t<bgpic>" + backgroundId + "</bgpic>\n");
                        }
                    }

                    if (template.templates.size() > 0) {
                        int key = template.templates.keyAt(0);
                        // Alpha is forced to opaque before formatting. For example, 0x0000ff00 is
                        // written as 0xff00ff00.
                        String color = String.format("0x%08x", template.templates.get(key).clrBackground | 0xff000000);
                        strXml.append("\t\t\t<bgcolor>" + color + "</bgcolor>\n");
                    }
                    strXml.append("\t</template>\n");
                }
            }
            strXml.append("\t<avaliable_count>" + mAvailableTemplateCount + "</avaliable_count>\n");
            strXml.append("\t<del_ids>" + mDelTemplateIds + "</del_ids>\n");
            strXml.append("</templates>");

            PLog.out(strXml);

            // Android's default charset is UTF-8, matching the encoding the reader passes to the
            // parser.
            byte[] bytes = strXml.toString().getBytes();
            try {
                FileOutputStream fos = new FileOutputStream(strTemplatesXml);
                fos.write(bytes);
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public static void readTemplate() {
        if (sReaded) return;

        String strTemplatesXml;
        try {
            File root = Environment.getExternalStorageDirectory();
            if (root != null) {
                // The flag is set before the file is opened, so a missing or broken file is not
                // read again. Saving stays possible afterwards.
                sReaded = true;

                strTemplatesXml = root.getAbsolutePath() + "/BabyCamera/appdata/templates";
                strTemplatesXml += "/templates.xml";
                try {
                    FileInputStream fis = new FileInputStream(strTemplatesXml);

                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(fis, "UTF-8");
                    int event = parser.getEventType();

                    String lastTag = "";
                    TemplateInfo template = null;
                    ArrayList<PointF[]> ptss = null;

                    while (event != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                String name = parser.getName();
                                if (name.equals("template")) {
                                    String id = parser.getAttributeValue(null, "id");
                                    String type = parser.getAttributeValue(null, "type");
                                    String order = parser.getAttributeValue(null, "order");
                                    String classify = parser.getAttributeValue(null, "classify");

                                    template = new TemplateInfo();
                                    // Every template read from the file gets empty slots 2..8 up
                                    // front. That way fgpic, bgpic and bgcolor reach all slots
                                    // whether they come before or after the areas.
                                    for (int i = 2; i <= 8; i++) {
                                        PolygonTemplate temp = new PolygonTemplate();
                                        temp.restype = 1;
                                        template.templates.put(i, temp);
                                    }
                                    template.restype = 1;

                                    if (id != null && id.length() > 0) {
                                        template.id = Integer.parseInt(id);
                                    } else {
                                        // A template without an id gets a random one in [0,
                                        // 10000000).
                                        template.id = ((int) (Math.random() * 10000000));
                                    }
                                    if (type != null && type.length() > 0) {
                                        template.type = Integer.parseInt(type);
                                    }
                                    if (order != null && order.length() > 0) {
                                        template.order = Integer.parseInt(order) > 0;
                                    }
                                    if (classify != null && classify.length() > 0) {
                                        template.classify = Integer.parseInt(classify);
                                    }

                                    lastTag = name;
                                }

                                // lastTag is never reset after the first <template>. Later
                                // unrelated tags such as del_ids fall through because no branch
                                // matches their names.
                                if (lastTag.equals("template") && !name.equals(lastTag)) {
                                    if (template != null) {

                                        if (name.equals("name")) {
                                            String temp = parser.nextText();
                                            template.name = temp;
                                        } else if (name.equals("thumb")) {
                                            String temp = parser.nextText();
                                            // The thumb is URL-decoded on read, while saveTemplate
                                            // writes it back unchanged.
                                            template.thumb = URLDecoder.decode(temp);
                                        } else if (name.equals("bgcolor")) {
                                            String temp = parser.nextText();
                                            if (temp != null) {
                                                // This value is kept if parsing fails. Decimal input
                                                // is also forced opaque below.
                                                int color = 0xffffffff;
                                                try {
                                                    if (temp.indexOf("0x") != -1) {
                                                        temp = temp.substring(2);
                                                        // The value is parsed as a long and then cast,
                                                        // because opaque colours such as ffff0000 exceed
                                                        // Integer.MAX_VALUE. The "0x" prefix is stripped by
                                                        // position, so it must come first.
                                                        color = (int) Long.parseLong(temp, 16);
                                                    } else {
                                                        color = (int) Long.parseLong(temp, 10);
                                                    }
                                                    color |= 0xff000000;
                                                } catch (Exception e) {
                                                }
                                                setBackgroundColor(template, color);
                                            }
                                        } else if (name.equals("area")) {
                                            // Each <area> starts a new list, which is handed to a
                                            // slot at its end tag.
                                            ptss = new ArrayList<PointF[]>();
                                        } else if (name.equals("p") && ptss != null) {
                                            String temp = parser.nextText();
                                            if (temp != null) {
                                                String[] ps = temp.split(",");
                                                if (ps != null) {
                                                    // An odd number of values drops the last one. For
                                                    // example, "1,2,3,4,5" gives two points. A
                                                    // non-numeric value throws out of the loop and ends
                                                    // the whole read, but templates already added stay.
                                                    int len = ps.length / 2;
                                                    PointF[] pts = new PointF[len];
                                                    for (int i = 0; i < len; i++) {
                                                        PointF pt = new PointF();
                                                        pt.x = Float.parseFloat(ps[i * 2]);
                                                        pt.y = Float.parseFloat(ps[i * 2 + 1]);
                                                        pts[i] = pt;
                                                    }
                                                    ptss.add(pts);
                                                }
                                            }
                                        } else if (name.equals("fgpic")) {
                                            String applyfor = parser.getAttributeValue(null, "for");
                                            String temp = parser.nextText();
                                            setForegroundPic(template, temp, applyfor);
                                        } else if (name.equals("bgpic")) {
                                            String temp = parser.nextText();
                                            setBackgroundPic(template, temp);
                                        } else if (name.equals("posxml")) {
                                            String temp = parser.nextText();
                                            template.posxml = temp;
                                        }
                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                name = parser.getName();
                                if (name.equals("area")) {
                                    if (ptss != null && ptss.size() > 0) {
                                        // The polygon list goes into the slot keyed by how many
                                        // polygons the area holds, not by the order of the areas.
                                        // For example, an area with three <p> lines fills slot 3.
                                        // A count outside 2..8 finds no slot and is dropped.
                                        PolygonTemplate temp = template.templates.get(ptss.size());
                                        if (temp != null) {
                                            temp.polygons = ptss;
                                        }
                                    }
                                } else if (name.equals("template")) {
                                    // A finished template goes through addTemplate, so an id
                                    // already registered with restype 1 is merged instead of added
                                    // twice.
                                    addTemplate(template);
                                }
                                break;
                        }

                        event = parser.next();
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the same colour into every slot of the template.
     */
    private static void setBackgroundColor(TemplateInfo template, int color) {
        int size = template.templates.size();
        for (int i = 0; i < size; i++) {
            PolygonTemplate temp = template.templates.get(template.templates.keyAt(i));
            if (temp != null) {
                temp.clrBackground = color;
            }
        }
    }

    private static void setBackgroundPic(TemplateInfo template, String strPic) {
        int size = template.templates.size();
        for (int i = 0; i < size; i++) {
            PolygonTemplate temp = template.templates.get(template.templates.keyAt(i));
            if (temp != null) {
                temp.backgroud = strPic;
            }
        }
    }

    private static void setForegroundPic(TemplateInfo template, String strPic, String strFor) {
        if (strFor != null) {
            // String.split drops trailing empty strings, so the trailing comma written by
            // saveTemplate adds no entry. An entry that is not a number is skipped by the catch.
            String[] strs = strFor.split(",");
            for (int i = 0; i < strs.length; i++) {
                try {
                    int pos = Integer.parseInt(strs[i]);
                    PolygonTemplate temp = template.templates.get(pos);
                    if (temp != null) {
                        temp.pic3_4 = strPic;
                    }
                } catch (Exception e) {
                }
            }
        } else {
            int size = template.templates.size();
            for (int i = 0; i < size; i++) {
                PolygonTemplate temp = template.templates.get(template.templates.keyAt(i));
                if (temp != null) {
                    temp.pic3_4 = strPic;
                }
            }
        }
    }

    /**
     * Returns one slot per registry entry that has this picture count, in registry order. The list
     * is empty if none match.
     */
    public static ArrayList<PolygonTemplate> getTemplates(int picnum) {
        ArrayList<PolygonTemplate> list = new ArrayList<PolygonTemplate>();

        for (int i = 0; i < mTemplates.size(); i++) {
            TemplateInfo info = mTemplates.get(i);
            PolygonTemplate temp = info.templates.get(picnum);
            if (temp != null) {
                list.add(temp);
            }
        }

        return list;
    }

    public static ArrayList<PolygonTemplate> getSimpleTemplates(int picnum) {
        ArrayList<PolygonTemplate> list = new ArrayList<PolygonTemplate>();

        for (int i = 0; i < mSimpleTemplates.size(); i++) {
            TemplateInfo info = mSimpleTemplates.get(i);
            PolygonTemplate temp = info.templates.get(picnum);
            if (temp != null) {
                list.add(temp);
            }
        }

        return list;
    }

    /**
     * Returns null when no entry has this id or when the first entry with it lacks the slot.
     */
    public static PolygonTemplate getTemplate(int picnum, int id) {
        PolygonTemplate temp = null;

        for (int i = 0; i < mTemplates.size(); i++) {
            TemplateInfo info = mTemplates.get(i);
            if (info != null && info.id == id) {
                temp = info.templates.get(picnum);
                break;
            }
        }

        return temp;
    }

    public static PolygonTemplate getSimpleTemplate(int picnum, int id) {
        PolygonTemplate temp = null;

        for (int i = 0; i < mSimpleTemplates.size(); i++) {
            TemplateInfo info = mSimpleTemplates.get(i);
            if (info != null && info.id == id) {
                temp = info.templates.get(picnum);
                break;
            }
        }

        return temp;
    }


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
}
