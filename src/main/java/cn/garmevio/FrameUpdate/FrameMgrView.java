/*
 * Connects the shared FrameUpdate downloader to a resource management view. Listing, deleting,
 * saving and counting frames are all sent to Configure's frame store.
 */
package cn.garmevio.FrameUpdate;

import android.content.Context;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResMgrBaseViewV2;

public class FrameMgrView extends ResMgrBaseViewV2
{
    public FrameMgrView(Context context)
    {
        // Passes the single lazily created FrameUpdate, so this view and background downloads use
        // the same downloader state.
        super(context, FrameUpdate.getInstance());
    }

    @Override
    protected ResBaseV2[] getLocalResources(int[] filter)
    {
        return Configure.getFrames(filter);
    }

    @Override
    protected void delRes(int id)
    {
        Configure.delFrame(id);
    }

    @Override
    protected void saveRes()
    {
        Configure.saveFrames();
    }

    @Override
    protected int getNumber(int[] filter)
    {
        return Configure.getAvaliableFrameCount(filter);
    }
}
