/*
 * Resource record whose two constructors mark it as loaded (state 4, STATE_COMPLETE). The kind of
 * logo passed in decides the origin: an int id gives 1 (local) and a String gives 2 (net).
 */
package cn.garmevio.data_type;

public class BkResInfo extends DynamicResInfo {
    public int m_rotation;
    public Object m_res;

    public BkResInfo(int uri, String name, int logo, int type) {
        this.m_uri = uri;
        this.m_name = name;
        this.m_logo = Integer.valueOf(logo);
        this.m_type = type;
        this.m_origin = 1;
        this.m_state = 4;
    }

    public BkResInfo(int uri, String name, String logo, int type) {
        this.m_uri = uri;
        this.m_name = name;
        this.m_logo = logo;
        this.m_type = type;
        this.m_origin = 2;
        this.m_state = 4;
    }

    /**
     * ArgumentSafe turns an empty String or an Integer 0 into null. For example, SetRes("", 90)
     * stores null with a rotation of 90.
     */
    public void SetRes(Object res, int rotation) {
        this.m_res = ArgumentSafe(res);
        this.m_rotation = rotation;
    }

    public void SetRes(Object res) {
        // The one-argument form resets the rotation to 0, even if an earlier call set it.
        SetRes(res, 0);
    }
}
