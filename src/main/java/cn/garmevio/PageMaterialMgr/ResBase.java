/*
 * Base record for a downloadable resource: listing fields plus download status and progress, with
 * availability defined by subclasses.
 */
package cn.garmevio.PageMaterialMgr;

public abstract class ResBase {
    public static final int STATUS_NOACTION = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_OK = 3;
    public static final int STATUS_FAIL = 4;

    public int id = -1;
    public int type = 3;
    public int index = 0;
    public int classify = 0;
    public int restype = 0;
    public String name = "";
    public Object thumb;
    public boolean order = false;
    public int size = 0;
    public boolean selected = false;

    /**
     * Holds one of the STATUS_ constants, starting at STATUS_NOACTION.
     */
    public int status = STATUS_NOACTION;
    public int progress;

    public abstract boolean isAvailable();
}
