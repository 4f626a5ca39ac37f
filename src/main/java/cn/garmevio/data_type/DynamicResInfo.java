/*
 * Adds a load state to resources, plus a helper that normalises resource arguments.
 */
package cn.garmevio.data_type;

/*****************
 * 拥有动态资源其中的动态数据
 */
public class DynamicResInfo extends BaseResInfo {
    public static final int STATE_LOADING = 1;//资源正在载入中
    public static final int STATE_WAIT = 2;//资源等待重新载入
    public static final int STATE_FAIL = 3;//资源载入失败
    public static final int STATE_COMPLETE = 4;//载入完成
    public static final int STATE_READY = 5;//已经可用
    /**
     * Holds one of STATE_LOADING to STATE_READY (1 to 5); it stays 0 until a subclass constructor
     * sets it.
     */
    public int m_state;

    //空字符串或值为0的Integer视为无资源，返回null
    protected Object ArgumentSafe(Object res) {
        if (res != null) {
            // The exact class is checked, so a Long 0 or an Integer subclass is kept as it is.
            // Only "" and Integer 0 become null.
            if (res.getClass().equals(String.class)) {
                if (((String) res).length() <= 0) {
                    res = null;
                }
            } else if (res.getClass().equals(Integer.class) && ((Integer) res).intValue() == 0) {
                res = null;
            }
        }
        return res;
    }
}
