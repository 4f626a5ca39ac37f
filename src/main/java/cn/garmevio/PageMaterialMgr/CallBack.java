/*
 * Single-method, no-argument callback interface for click notifications.
 */
package cn.garmevio.PageMaterialMgr;

public interface CallBack
{
	void onclick();
}
