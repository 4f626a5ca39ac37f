/*
 * Builds a scrollable panel of spinners from a semicolon-separated list of key=value camera
 * parameters and reports each pick to a callback. init must run first, because it sets up the
 * callback, the spinner lists and the ScrollView that analy fills. analy makes a spinner of
 * comma-separated choices for each "-values" entry, and a spinner of every integer between the
 * matching min- and max- entries for each plain numeric entry. make_item preselects the current
 * value and records each spinner with its title in two parallel lists, which the selection
 * listener uses to find the title it reports. release empties the views and drops every reference.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class camera_params_setting extends RelativeLayout {

    Context mContext;
    ScrollView sv;
    String[] camera_all_params;
    onchange main_cb;
    ArrayList<Spinner> all_sp;
    ArrayList<String> all_sp_title;

    public camera_params_setting(Context context) {
        super(context);
    }

    public void release(){
        if(sv!=null)sv.removeAllViews();
        removeAllViews();
        all_sp = null;
        all_sp_title = null;
        main_cb = null;
        sv = null;
        mContext=null;
    }

    public void init(Context c, String supportedValues, onchange cb) {
        mContext = c;
        main_cb = cb;
        // A freshly constructed list is never null, so this always assigns a new empty Spinner
        // list.
        all_sp = new ArrayList<String>() == null ? null : new ArrayList<Spinner>();
        all_sp_title = new ArrayList<String>();
        sv = new ScrollView(mContext);
        sv.setBackgroundColor(0xff333333);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(sv, lp);

        analy(supportedValues);

    }

    void analy(String dt) {
        String[] dts = dt.split(";");
        // The full entry array is kept in a field so that make_item, find_something and get_rang
        // can look up current values and ranges.
        camera_all_params = dt.split(";");
        ArrayList<String> ls1 = new ArrayList<String>();
        ArrayList<String> ls2 = new ArrayList<String>();

        // "-values" entries list choices; the rest may be numeric settings with a max-/min- range
        for (int i = 0; i < dts.length; i++) {
            if (dts[i].indexOf("-values=") != -1) {
                ls1.add(dts[i]);
            } else {
                ls2.add(dts[i]);
            }
        }

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ls1.size(); i++) {
            ArrayList<String> list = get_values(ls1.get(i));
            String ss = ls1.get(i).substring(ls1.get(i).indexOf("=") + 1);
            // Choice strings holding both '(' and ')' get no spinner, and neither do empty ones.
            if (ss.indexOf("(") != -1 && ss.indexOf(")") != -1)
                continue;
            if (ss.length() == 0)
                continue;
            String tile = ls1.get(i).substring(0, ls1.get(i).indexOf("="));
            // The substring search also matches the current "-values" entry itself, so every entry
            // that reaches this point gets an item.
            String real_set = find_something(tile.substring(0, tile.indexOf("-values")));
            if (real_set != null) {
                LinearLayout item_ll = make_item(list, tile);
                ll.addView(item_ll);
            }

        }
        for (int i = 0; i < ls2.size(); i++) {
            String s = ls2.get(i).substring(ls2.get(i).indexOf("=") + 1);
            boolean front_id = true;
            // Entries whose text contains "max-" or "min-" are range bounds for another setting,
            // not settings of their own.
            if (ls2.get(i).indexOf("max-") != -1 || ls2.get(i).indexOf("min-") != -1) {
                front_id = false;
            }
            // isNum also accepts an empty value, so an entry written as "key=" still counts as
            // numeric here.
            if (isNum(s) && front_id) {
                int[] max_min = get_rang(ls2.get(i).substring(0, ls2.get(i).indexOf("=")));
                ArrayList<String> list = new ArrayList<String>();
                // A max of -1 means no usable max- entry was found. For example, "zoom=0" with
                // "max-zoom=3" and no min entry gives the choices 0, 1, 2, 3.
                if (max_min[1] != -1) {
                    for (int z = max_min[0]; z <= max_min[1]; z++) {
                        list.add("" + z);
                    }
                    LinearLayout item_ll = make_item(list, ls2.get(i).substring(0, ls2.get(i).indexOf("=")));
                    ll.addView(item_ll);
                }
            }

        }
        sv.addView(ll);
    }

    /**
     * tile is either "name-values" or "name". The label shows the bare name, and bes becomes
     * "name=" so the current value of that setting can be found.
     */
    LinearLayout make_item(ArrayList<String> list, String tile) {
        LinearLayout item_ll = new LinearLayout(mContext);
        item_ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(mContext);
        Spinner sp = new Spinner(mContext);
        tv.setText(tile);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        String bes;
        if (tile.indexOf("-values") != -1) {
            bes = tile.substring(0, tile.indexOf("-values"));
            tv.setText(bes);
            bes = bes + "=";
        } else {
            bes = tile + "=";
            tv.setText(tile);
        }

        // preselect the current value of this setting
        for (int i = 0; i < camera_all_params.length; i++) {
            if (camera_all_params[i].startsWith(bes)) {
                // The current value runs up to the first comma, or to the end of the entry. For
                // example, "focus-mode=auto" gives "auto".
                int ed = camera_all_params[i].indexOf(",");
                if (ed < 0) ed = camera_all_params[i].length();
                // This skips an entry whose comma falls inside the prefix, where substring would
                // throw.
                if(bes.length()>ed){
                    continue;
                }
                String k = camera_all_params[i].substring(bes.length(), ed);

                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).contentEquals(k)) {
                        sp.setSelection(j);
                        break;
                    }
                }

                // Only the first entry that starts with the prefix is used. If its value is not
                // among the choices, the spinner keeps its default first item.
                break;
            }
        }
        item_ll.addView(tv);
        item_ll.addView(sp);
        // all_sp and all_sp_title stay index-aligned. The listener depends on this to map a
        // spinner back to its title.
        all_sp.add(sp);
        all_sp_title.add(tile);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                TextView tv = (TextView) arg1;
                String t = "";
                // The reported title is the stored tile, so list settings report "name-values"
                // rather than the bare key.
                for (int i = 0; i < all_sp.size(); i++) {
                    if (all_sp.get(i) == arg0) {
                        t = all_sp_title.get(i);
                    }
                }
                String v = tv.getText().toString();
                // The callback is skipped for an empty title or value, or once release has cleared
                // main_cb.
                if (main_cb != null && !t.contentEquals("") && !v.contentEquals("")) {
                    main_cb.onchange(t, v);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        return item_ll;
    }

    /**
     * Returns the first entry that contains k anywhere, not only as its key. For example, "zoom"
     * also matches "max-zoom=…" if that entry comes first.
     */
    String find_something(String k) {
        for (int i = 0; i < camera_all_params.length; i++) {
            if (camera_all_params[i].indexOf(k) != -1) {
                return camera_all_params[i];
            }
        }
        return null;
    }

    /**
     * Same substring search as find_something, but over an array the caller supplies, so it needs
     * no instance.
     */
    public static String find_something2(String k, String[] caps) {
        for (int i = 0; i < caps.length; i++) {
            if (caps[i].indexOf(k) != -1) {
                return caps[i];
            }
        }
        return null;
    }

    public interface onchange {
        /**
         * Receives the tile of the changed spinner and the text of the chosen item.
         */
        void onchange(String title, String value);
    }

    /**
     * Returns the text after the first '=', split on commas. String.split drops trailing empty
     * pieces but keeps empty pieces in the middle.
     */
    public static ArrayList<String> get_values(String s) {
        ArrayList<String> res = new ArrayList<String>();
        String ss = s.substring(s.indexOf("=") + 1);
        s.substring(0, s.indexOf("="));
        String[] sss = ss.split(",");
        for (int i = 0; i < sss.length; i++) {
            res.add(sss[i]);
        }
        return res;
    }

    boolean isNum(String s) {
        // Matches an optional minus sign followed by any number of digits, so "" and "-" also
        // match.
        String reg = "-?[0-9]*";
        String pattern = reg;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Returns {min, max}, with defaults 0 and -1. A later matching entry overwrites an earlier
     * one, and a digit string too long for int makes parseInt throw NumberFormatException.
     */
    int[] get_rang(String s) {
        int[] res = new int[]{0, -1};
        for (int i = 0; i < camera_all_params.length; i++) {
            if (camera_all_params[i].indexOf("max-" + s) != -1) {
                String ss = camera_all_params[i].substring(camera_all_params[i].indexOf("=") + 1);
                if (isNum(ss)) {
                    res[1] = Integer.parseInt(ss);
                }
            }
            if (camera_all_params[i].indexOf("min-" + s) != -1) {
                String ss = camera_all_params[i].substring(camera_all_params[i].indexOf("=") + 1);
                if (isNum(ss)) {
                    res[0] = Integer.parseInt(ss);
                }
            }
        }
        return res;
    }
}
