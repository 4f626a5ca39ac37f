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
}
