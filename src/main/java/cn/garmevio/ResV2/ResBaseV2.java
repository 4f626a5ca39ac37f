/*
 * Holds no logic; because order hides ResBase's field, code typed as ResBase reads the flag while
 * code typed as ResBaseV2 reads the int.
 */
package cn.garmevio.ResV2;

import cn.garmevio.PageMaterialMgr.ResBase;

/**
 * A downloadable resource (frame, sticker): the V2 of PageMaterialMgr.ResBase, with an int order
 * to sort by (it hides ResBase's flag of that name) and the statistics id, tags and category name
 * from the server's list.
 */
public abstract class ResBaseV2 extends ResBase
{
	public int order = 0;
	public int tongjiId;
	public String tags;
	public String classifyName;
}
