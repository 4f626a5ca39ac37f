/*
 * Binds the generic resource manager view to polygon poster templates, using the HaiBaoUpdate
 * singleton as its downloader and routing listing, deletion, saving and counting to
 * PolygonTemplateResource while ignoring packIds.
 */
package cn.garmevio.TemplateUpdate;

import android.content.Context;

import cn.garmevio.PageMaterialMgr.ResBase;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;

public class HaiBaoMgrView extends ResMgrBaseView4HaiBao
{
	public HaiBaoMgrView(Context context)
	{
		super(context, HaiBaoUpdate.getInstance());
	}

	@Override
	protected ResBase[] getLocalResources(int[] packIds)
	{
		return PolygonTemplateResource.getTemplates();
	}

	@Override
	protected void delRes(int id)
	{
		PolygonTemplateResource.delTemplate(id);
	}

	@Override
	protected void saveRes()
	{
		PolygonTemplateResource.saveTemplate();
	}
	
	@Override
	protected int getNumber(int[] packIds)
	{
		return PolygonTemplateResource.getAvailableTemplateCount();
	}
}
