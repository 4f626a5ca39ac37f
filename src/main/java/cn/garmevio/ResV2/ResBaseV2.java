package cn.garmevio.ResV2;

/**
 * A downloadable resource (frame, sticker): the V2 of PageMaterialMgr.ResBase, with an int order
 * to sort by and the statistics id, tags and category name from the server's list.
 */
public abstract class ResBaseV2
{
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
	public int order = 0;
	public int size = 0;
	public int tongjiId;
	public String tags;
	public String classifyName;
	public boolean selected = false;

	public int status = STATUS_NOACTION;
	public int progress;

	public abstract boolean isAvailable();
}
