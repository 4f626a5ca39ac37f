/*
 * Holds camera parameters as string maps for two cameras: pair 0 when isfront is false and pair 1
 * when it is true. cp_map holds the parameters as read in, and cp_select_map holds the user's
 * chosen values. Both fields point at the active pair, and change_camera, read, read_cache and
 * save reassign them. The other methods use whichever pair is active and throw
 * NullPointerException if none has been chosen yet. flatten parses "k=v;" text into the maps and
 * unflatten writes them back out. save and read_cache use these strings to persist both pairs in
 * the "cameraP" preferences, with scalar options kept in "cameraPS".
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class flatten_tool {

    public int camera_count;
    /**
     * Points at cp_map_0 or cp_map_1, whichever is active; stays null until a switching method
     * runs.
     */
    public HashMap<String, String> cp_map;
    /**
     * Points at the selection map of the active camera. get gives its values priority over cp_map.
     */
    public HashMap<String, String> cp_select_map;
    public boolean isfront = false;

    public int view_direct_0 = 0;
    public int view_direct_1 = 0;
    public int focue_side = 350;
    public boolean forcefocue = true;
    public boolean frontsafemode = false;
    public boolean fullscreen_shooter = false;
    public String photo_path = "";
    /**
     * Back-camera pair, active when isfront is false.
     */
    HashMap<String, String> cp_map_0 = new HashMap<String, String>(), cp_select_map_0 = new HashMap<String, String>();
    HashMap<String, String> cp_map_1 = new HashMap<String, String>(), cp_select_map_1 = new HashMap<String, String>();

    static void trace(String s) {
    }

    /**
     * Only keys already present in the original map are accepted. Other keys are dropped without
     * notice.
     */
    public void set(String k, String v) {

        if (cp_map.containsKey(k)) {
            cp_select_map.put(k, v);
        }

    }

    public String get_org(String k) {
        return cp_map.get(k);
    }

    public String get(String k) {
        return cp_select_map.get(k) == null ? cp_map.get(k) : cp_select_map.get(k);
    }

    /**
     * For example, "focus-mode" looks up "focus-mode-values" and splits it on commas. It returns
     * null when there is no such key.
     */
    public String[] getvalues(String k) {
        if (cp_map.containsKey(k + "-values")) {
            return cp_map.get(k + "-values").split(",");
        }
        return null;
    }

    /**
     * Every key containing both k and "max" (or "min") sets a bound. HashMap order is unspecified,
     * so when several keys match, the winner is arbitrary. For example, "max-zoom=3" alone gives
     * {0, 1, 2, 3}.
     */
    public int[] getrang(String k) {
        int[] res = new int[]{0, 0};

        Iterator iter = cp_map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.indexOf(k) != -1 && key.indexOf("max") != -1) {
                String val = cp_map.get(key);
                if (isNum(val)) {
                    res[1] = Integer.parseInt(val);
                }
            }
            if (key.indexOf(k) != -1 && key.indexOf("min") != -1) {
                String val = cp_map.get(key);
                if (isNum(val)) {
                    res[0] = Integer.parseInt(val);
                }

            }

        }
        // If max is below min the size is negative and array creation throws
        // NegativeArraySizeException.
        int[] ress = new int[res[1] - res[0] + 1];
        // Equal bounds, including the 0 and 0 left when no bound keys exist, return null rather
        // than a one-element range.
        if (res[1] - res[0] == 0) {
            ress = null;
        } else {
            int p = 0;
            for (int z = res[0]; z <= res[1]; z++) {
                ress[p++] = z;

            }
        }
        return ress;
    }

    public void del(String k) {
        if (cp_map.containsKey(k)) {
            cp_map.remove(k);
            cp_select_map.remove(k);
        }
    }

    /**
     * Lists only the chosen values, as {key, value} pairs, in HashMap order.
     */
    public List<String[]> get_all_setting() {
        List<String[]> res = new ArrayList<String[]>();
        Iterator iter = cp_select_map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = cp_select_map.get(key);
            String[] t = new String[]{key, val};
            res.add(t);
        }

        return res;
    }

    /**
     * id 0 serializes the original map and any other id the selection map. Each pair is written as
     * "k=v;", and null maps give "".
     */
    public String unflatten(int id) {
        if (id == 0) {
            if (cp_map == null) {
                return "";
            }
            StringBuffer out = new StringBuffer("");
            Iterator iter = cp_map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String val = cp_map.get(key);
                out.append(key + "=" + val + ";");
            }
            trace("unflatten:" + out.toString());
            return out.toString();
        } else {
            if (cp_select_map == null) {
                return "";
            }
            StringBuffer out = new StringBuffer("");
            Iterator iter = cp_select_map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // focus-mode and whitebalance selections are left out, so save never stores them.
                if (key.contentEquals("focus-mode") || key.contentEquals("whitebalance")) {
                    continue;
                }
                String val = cp_select_map.get(key);
                out.append(key + "=" + val + ";");
            }
            trace("unflatten:" + out.toString());
            return out.toString();
        }
    }

    /**
     * Merges into the existing map without clearing it. id 0 fills the original map and any other
     * id the selection map.
     */
    public void flatten(int id, String dt) {
        if (id == 0) {
            String[] ss = dt.split(";");
            for (int i = 0; i < ss.length; i++) {
                // A value that itself contains '=' splits into more parts, and only the text
                // before its first '=' is kept.
                String[] kv = ss[i].split("=");
                if (kv.length < 2) {
                    continue;
                }
                // Pairs with an empty key or an empty value are skipped, so the maps never store
                // empty strings.
                if (kv[0].length() <= 0 || kv[1].length() <= 0) {
                    continue;
                }
                cp_map.put(kv[0], kv[1]);
            }

        } else {
            String[] ss = dt.split(";");
            for (int i = 0; i < ss.length; i++) {
                String[] kv = ss[i].split("=");

                if (kv.length < 2) {
                    continue;
                }
                if (kv[0].length() <= 0 || kv[1].length() <= 0) {
                    continue;
                }
                cp_select_map.put(kv[0], kv[1]);
            }

        }

    }

    /**
     * Each pair is made active in turn so that unflatten serializes it. This overwrites all four
     * cache strings and the scalar options.
     */
    public void save(Context c) {
        SharedPreferences.Editor sharedata = c.getSharedPreferences("cameraP", 0).edit();

        cp_map = cp_map_0;
        cp_select_map = cp_select_map_0;
        sharedata.putString("cp_map_0", unflatten(0).toString());
        sharedata.putString("cp_select_map_0", unflatten(1).toString());
        cp_map = cp_map_1;
        cp_select_map = cp_select_map_1;
        sharedata.putString("cp_map_1", unflatten(0).toString());
        sharedata.putString("cp_select_map_1", unflatten(1).toString());

        sharedata.commit();
        sharedata = c.getSharedPreferences("cameraPS", 0).edit();

        sharedata.putInt("cp_camera_count", camera_count);
        sharedata.putInt("cp_focue_side", focue_side);

        sharedata.putInt("cp0_view_direct", view_direct_0);
        sharedata.putInt("cp1_view_direct", view_direct_1);

        sharedata.putBoolean("cp_frontsafemode", frontsafemode);
        sharedata.putBoolean("cp_fullscreen_shooter", fullscreen_shooter);
        sharedata.putBoolean("cp_forcefocue", forcefocue);
        sharedata.putString("cp_photo_path", photo_path);

        sharedata.commit();
        // Restores the active pair that the loop above changed, following isfront.
        if (isfront) {
            cp_map = cp_map_1;
            cp_select_map = cp_select_map_1;
        } else {
            cp_map = cp_map_0;
            cp_select_map = cp_select_map_0;
        }
    }

    /**
     * Only the backing selection maps are replaced. cp_select_map keeps referring to the earlier
     * map until a switching method reassigns it.
     */
    public void clear() {

        cp_select_map_0 = new HashMap<String, String>();
        cp_select_map_1 = new HashMap<String, String>();
    }

    /**
     * Loads the scalar options with their defaults: one camera, a focus side of 350, and a photo
     * path under the external storage DCIM/Camera folder.
     */
    public void read_other_this(Context c, boolean isFront) {
        isfront = isFront;
        SharedPreferences sharedata = c.getSharedPreferences("cameraPS", 0);
        camera_count = sharedata.getInt("cp_camera_count", 1);
        focue_side = sharedata.getInt("cp_focue_side", 350);

        view_direct_1 = sharedata.getInt("cp1_view_direct", 0);
        view_direct_0 = sharedata.getInt("cp0_view_direct", 0);
        frontsafemode = sharedata.getBoolean("cp_frontsafemode", false);
        fullscreen_shooter = sharedata.getBoolean("cp_fullscreen_shooter", false);
        forcefocue = sharedata.getBoolean("cp_forcefocue", true);

        File external = Environment.getExternalStorageDirectory();
        String s = external.getPath() + "/DCIM/Camera/";
        photo_path = sharedata.getString("cp_photo_path", s);
    }

    /**
     * Returns false when the cached original map of the requested camera is empty. In the
     * back-camera case this happens before pair 1 is loaded, and pair 0 is left active.
     */
    public boolean read_cache(Context c, boolean isf) {
        isfront = isf;
        read_other_this(c, isf);
        SharedPreferences sharedata = c.getSharedPreferences("cameraP", 0);

        cp_map = cp_map_0;
        cp_select_map = cp_select_map_0;
        String dt = sharedata.getString("cp_map_0", "");
        if (dt.length() == 0 && isfront == false) {
            return false;
        }
        flatten(0, dt);
        dt = sharedata.getString("cp_select_map_0", "");
        flatten(1, dt);

        cp_map = cp_map_1;
        cp_select_map = cp_select_map_1;
        dt = sharedata.getString("cp_map_1", "");
        // On this false return the front pair is already active, which matches isfront.
        if (dt.length() == 0 && isfront == true) {
            return false;
        }
        flatten(0, dt);
        dt = sharedata.getString("cp_select_map_1", "");
        flatten(1, dt);
        if (isfront) {
            cp_map = cp_map_1;
            cp_select_map = cp_select_map_1;
        } else {
            cp_map = cp_map_0;
            cp_select_map = cp_select_map_0;

        }
        return true;

    }

    /**
     * Merges a freshly read parameter string into the original map of the chosen camera. Earlier
     * selections are kept.
     */
    public void read(String dt, Context c, boolean isf) {
        isfront = isf;
        if (isfront) {
            cp_map = cp_map_1;
            cp_select_map = cp_select_map_1;
        } else {
            cp_map = cp_map_0;
            cp_select_map = cp_select_map_0;
        }
        read_other_this(c, isf);

        flatten(0, dt);
    }

    /**
     * Only id 0 selects the back camera; any other id selects the front one.
     */
    public void change_camera(int id) {
        if (id == 0) {
            cp_map = cp_map_0;
            cp_select_map = cp_select_map_0;
            isfront = false;
        } else {
            cp_map = cp_map_1;
            cp_select_map = cp_select_map_1;
            isfront = true;
        }
    }

    /**
     * Null gives false. The pattern also matches "" and "-", on which Integer.parseInt then
     * throws.
     */
    public static boolean isNum(String s) {
        if (s == null) {
            return false;
        }

        String reg = "-?[0-9]*";
        String pattern = reg;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Turns "WxH" strings into points. A malformed entry makes the whole result null rather than
     * skipping that entry.
     */
    public static Point[] s2p(String[] s) {
        try {
            Point[] points = new Point[s.length];
            for (int i = 0; i < s.length; i++) {
                String[] sss = s[i].split("x");
                int a = Integer.parseInt(sss[0]);
                int b = Integer.parseInt(sss[1]);
                points[i] = new Point(a, b);
            }
            return points;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the index whose decimal text equals s. Both a miss and a null array give 0, the same
     * as a match at index 0.
     */
    public static int fix_pos(int[] dt, String s) {
        if (dt != null) {
            for (int i = 0; i < dt.length; i++) {
                String d = "" + dt[i];
                if (d.contentEquals(s)) {
                    return i;
                }
            }
        } else
            return 0;
        return 0;
    }

    /**
     * Returns {w, h of the largest size within 0.1 of rate and no taller than limit_h, w, h of the
     * largest size overall, area1, area2}. For example, rate 1.333, limit 1200 and sizes 1920x1080
     * and 1600x1200 give {1600, 1200, 1920, 1080, 1920000, 2073600}.
     */
    public static int[] find_max_pix(Point[] ss, float rate, int limit_h) {
        // The 640x480 defaults remain, with area 0, when no size qualifies. The strict comparisons
        // keep the first size of equal area.
        int[] res = new int[]{640, 480, 640, 480, 0, 0};
        int max = 0;
        int max2 = 0;
        for (int i = 0; i < ss.length; i++) {
            int a = ss[i].x;
            int b = ss[i].y;
            if (max < a * b && Math.abs(rate - ((float) a / b)) < 0.1 && b <= limit_h) {
                res[0] = a;
                res[1] = b;
                max = a * b;
            }
            if (max2 < a * b) {
                res[2] = a;
                res[3] = b;
                max2 = a * b;
            }

        }
        res[4] = max;
        res[5] = max2;
        return res;
    }

    /**
     * Copies four size strings from the bundle into the "cameraP" preferences, under cp0_ keys for
     * the back camera and cp1_ keys for the front one.
     */
    public void writeSizeParams(Bundle patch, Context context) {
        String preview_size = patch.getString("preview_size");
        String picture_size = patch.getString("picture_size");
        String front_preview_size = patch.getString("front_preview_size");
        String front_picture_size = patch.getString("front_picture_size");

        SharedPreferences sp = context.getSharedPreferences("cameraP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cp1_preview_size", front_preview_size);
        editor.putString("cp1_picture_size", front_picture_size);
        editor.putString("cp0_preview_size", preview_size);
        editor.putString("cp0_picture_size", picture_size);
        editor.commit();
    }
}
