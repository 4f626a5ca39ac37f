/*
 * Feeds the shared decorate manager view by delegating local listing, deletion and saving to
 * Configure, with DecorateUpdate's single instance as its downloader; getNumber totals the
 * available counts of decorate groups.
 */
package cn.garmevio.DecorateUpdate;

import android.content.Context;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateGroup;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResMgrBaseViewV2;

//~ Class decorates管理界面
public class DecorateMgrView extends ResMgrBaseViewV2 {

	public DecorateMgrView(Context context) {
		super(context, DecorateUpdate.getInstance());
	}

	@Override
	protected ResBaseV2[] getLocalResources(int[] filter) {
		return Configure.getDecorates(filter);
	}

	@Override
	protected void delRes(int id) {
		Configure.delDecorate(id);
	}

	@Override
	protected void saveRes() {
		Configure.saveDecorates();
	}

	@Override
	protected int getNumber(int[] filter) {
		// Sums available over groups: with a null filter every group counts, otherwise only groups
		// whose id appears in filter; e.g. groups of 3 and 5 available with only the second's id
		// in filter gives 5.
		int number = 0;
		DecorateGroup[] gs = Configure.getDecorateGroups();
		if (gs != null) {
			for (int i = 0; i < gs.length; ++i) {
				if (filter == null) {
					number += gs[i].available;
				} else {
					if (Utils.arraySearch(filter, gs[i].id) != -1) {
						number += gs[i].available;
					}
				}
			}
		}
		return number;
	}
}
