/*
 * Downloads decorate resources: parses a remote JSON list into DecorateInfo items, fetches each
 * item's image into mLocalDir, and passes items to Configure for adding, reordering, cleanup and
 * saving. File progress is forwarded to the caller's callback through mHandler. After a background
 * update or a change of the download list, updateAvailable recomputes each group's available count
 * in Configure from the given resources. getInstance lazily builds the one instance that
 * DecorateMgrView also uses.
 */
package cn.garmevio.DecorateUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseIntArray;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateGroup;
import cn.garmevio.BabyCamera.DecorateInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//~ Class 装饰物素材包更新下载
public class DecorateUpdate extends ResDownloaderV2 {
	public static DecorateUpdate instance;
	/**
	 * Holds the callback from the latest downloadRes call; mProgressCb reads it on every event, so
	 * a later download redirects progress to its own callback.
	 */
	private ProgressCallback mCb;
	/**
	 * Progress from downloadFile is posted through mHandler before reaching mCb; when mCb is null
	 * the event is dropped.
	 */
	private ProgressCallback mProgressCb = new ProgressCallback() {

		@Override
		public void onProgress(final int progress) {
			if (mCb != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCb.onProgress(progress);
					}
				});
			}
		}
	};

	public DecorateUpdate(String remoteFile, String remoteFileMini, String localDir) {
		super(remoteFile, remoteFileMini, localDir);
	}

	public static DecorateUpdate getInstance() {
		if (instance == null) {
			// Created only on the first call; later calls return this same object.
			instance = new DecorateUpdate(
					"http://res.vendor.example/api/baby_camera/deco_20130305V1%2B.json", //正式版本资源包
					"http://res.vendor.example/api/baby_camera/deco_20130305V1%2B.json", //精简版资源包(用于设备低级别设备且没有网络的时候下载的包)
					Utils.getSdcardPath() + "/BabyCamera/appdata/decorates");
		}
		return instance;
	}

	// #begin 内部调用
	@Override
	protected ArrayList<ResBaseV2> parseXml(InputStream in, boolean same) {
		//~ 将数据加载进来
		ArrayList<ResBaseV2> ress = null;

		// The whole stream is read into text before parsing, because the JSON array can only be
		// parsed once complete.
		try {
			InputStreamReader input = new InputStreamReader(in);
			BufferedReader buffreader = new BufferedReader(input);
			String inputLine;

			StringBuffer sb = new StringBuffer();
			while ((inputLine = buffreader.readLine()) != null) {
				sb.append(inputLine).append("\n");
			}

			buffreader.close();
			input.close();

			ress = new ArrayList<ResBaseV2>();

			DecorateInfo decorate = null;

			JSONArray json_file = new JSONArray(sb.toString());
			int len = json_file.length();

			for (int i = 0; i < len; i++) {
				// org.json getString and getJSONObject throw when a key is missing, so one
				// incomplete entry ends the loop and the method returns null instead of a partial
				// list.
				JSONObject json = json_file.getJSONObject(i); //需要的obj
				if (json != null) {
					//android可提供数据
					String id = json.getString("file_tracking_id");
					String type = json.getString("type");
					String order = json.getString("order");
					String classify = json.getString("restype_id");
					String classify_name = json.getString("restype");
					String tags = json.getString("tags");

					String name = json.getString("name");
					String thumb = json.getString("thumb_80");

					String size = json.getString("size");
					String tongJi_Id = json.getString("tracking_code");

					JSONObject jsonArr = json.getJSONObject("res_arr");

					decorate = new DecorateInfo();

					// Every parsed decorate gets restype 1.
					decorate.restype = 1;

					// The id comes from file_tracking_id via Utils.cs2i; an empty id gets a random
					// number plus the list size, e.g. a random value of 0.5 with 3 items already
					// added gives 5000003.
					if (id != null && id.length() > 0) {
						decorate.id = Utils.cs2i(id.toLowerCase());
					} else {
						decorate.id = ((int) (Math.random() * 10000000)) + ress.size();
					}
					if (name != null) {
						decorate.name = name;
					}
					if (size != null) {
						// Integer.parseInt throws on non-numeric text, which reaches the catch
						// below like any other parse error.
						decorate.size = Integer.parseInt(size);
					}

					if (tongJi_Id != null) {
						decorate.tongjiId = Integer.parseInt(tongJi_Id);
					}

					//装饰类 没这个数据,暂时将一些数据写到装饰类中,
					decorate.tags = tags;
					if (classify != null) {
						//allMaterial 素材包编号
						decorate.classify = Integer.parseInt(classify); //素材id
					}
					decorate.classifyName = classify_name; //全材包名称
					if (type != null && type.length() > 0) {
						decorate.type = Integer.parseInt(type);//素材类型
					}
					if (order != null && order.length() > 0) {
						decorate.order = Integer.parseInt(order);//素材排序
					}

					if (thumb != null) {
						// When same is false the thumb is always kept; when true, type-2 items get
						// no thumb.
						if (!same || decorate.type != 2) { //判断是否需要下载精简包,如果不需要精简包的话,将进入判断
							decorate.thumb = thumb;
						}
					}
					if (jsonArr != null && jsonArr.length() > 0) {
						// When same is false the image path from res_arr pic is always kept; when
						// true, only type-3 items keep it.
						if (!same || decorate.type == 3) { // video需要用到其它数据,所以不需要在精简包中下载
							String image = jsonArr.getString("pic");
							if (image != null) {
								decorate.image = image;
							}
						}
					}

					ress.add(decorate);
				}
			}

		} catch (Exception e) {
			// Any failure is logged and the result becomes null.
			PLog.out(e.getMessage());
			ress = null;
		}
		return ress;
	}
	

	@Override
	protected ResBaseV2[] getLocalResources(int[] filter) {
		return Configure.getDecorates(filter);
	}

	@Override
	protected boolean downloadRes(ResBaseV2 res, ProgressCallback cb) {
		// Stored so mProgressCb forwards this download's progress to cb.
		mCb = cb;
		DecorateInfo info = (DecorateInfo) res;
		String strPic = (String) info.image;
		if (strPic == null || strPic.length() <= 0)
			return false;

		String strFile;
		// An image path that already contains mLocalDir was saved earlier, so it counts as done
		// with no download.
		if (strPic.indexOf(mLocalDir) != -1) // it means pic is local path.
			return true;

		int pos = strPic.lastIndexOf('/');
		int pos2 = strPic.lastIndexOf('.');
		if (pos == -1) {
			return false;
		}

		if (pos2 != -1) {
			strFile = mLocalDir + strPic.substring(pos + 1, pos2) + ".img";
		} else {
			strFile = mLocalDir + strPic.substring(pos + 1) + ".img";
		}

		if (downloadFile(strPic, strFile, mProgressCb)) {
			// Replacing the remote URL with the local path makes a repeat call return true at the
			// mLocalDir check above.
			info.image = strFile;
		} else {
			return false;
		}

		return true;
	}

	@Override
	protected void reorder(ArrayList<ResBaseV2> ress) {
		// setDecorateInfo runs for each item in list order only when Configure already has
		// decorates and ress is not null.
		DecorateInfo[] infos = Configure.getDecorates(null);
		int i = 0;
		if (infos != null && ress != null) {
			for (i = 0; i < ress.size(); ++i) {
				Configure.setDecorateInfo((DecorateInfo) ress.get(i));
			}
		}
	}

	@Override
	protected void addRes(ResBaseV2 res) {
		Configure.addDecorate((DecorateInfo) res);
	}

	@Override
	protected void clearInvalidRes() {
		Configure.clearInvalidDecorates();
	}

	@Override
	protected void saveRes() {
		Configure.saveDecorates();
	}

	@Override
	protected boolean filtered(ResBaseV2 res, int[] filter) {
		DecorateInfo info = (DecorateInfo) res;
		// Returning true excludes the item: with a filter argument, it is excluded when its
		// classify matches no entry of mFilter; a null item or null filter keeps everything.
		if (info != null && filter != null) { // no filter equal to all.
			boolean find = false;
			for (int i = 0; i < mFilter.length; ++i) {
				if (mFilter[i] == info.classify) {
					find = true;
				}
			}
			if (!find) { // material must be from designated material.
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isResDeleted(int id) {
		return Configure.isDecorateDeleted(id);
	}

	@Override
	protected void onBgUpdateComplete(ResBaseV2[] ress) {
		updateAvailable(ress);
	}

	@Override
	protected void onDownloadComplete(final ResBaseV2[] ress, final int total) {
		// All downloads succeeded gives a short toast; otherwise a dialog reports both counts,
		// e.g. 7 of 10 downloaded shows 7 succeeded and 3 failed.
		if (ress.length == total) {
			Toast.makeText(BabyCamera.main, "装饰素材下载完毕!", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
			alert.setTitle("提示");
			String msg = "装饰素材下载完成,成功" + ress.length + "个,失败" + (total - ress.length) + "个";
			alert.setMessage(msg);
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
			alert.show();
		}
	}

	@Override
	protected void onDownloadListChange(ResBaseV2[] ress) {
		updateAvailable(ress);
	}

	private void updateAvailable(ResBaseV2[] ress) {
		int i = 0;
		if (ress == null)
			return;

		// SparseIntArray get returns 0 for a missing key, so the first item of a classify counts
		// 1; e.g. classifies 4, 4, 7 give group 4 a count of 2 and group 7 a count of 1.
		SparseIntArray newDownloaded = new SparseIntArray();

		int len = ress.length;
		for (i = 0; i < len; ++i) {
			DecorateInfo res = (DecorateInfo) ress[i]; //文件下载完成重新获取文件类别
			int v = newDownloaded.get(res.classify) + 1;
			newDownloaded.put(res.classify, v);
		}

		len = newDownloaded.size();
		for (i = 0; i < len; ++i) {
			// Only groups present in ress are updated; groups with no items here keep their
			// previous available value.
			DecorateGroup group = Configure.getDecorateGroup(newDownloaded.keyAt(i));
			if (group != null) {
				group.available = newDownloaded.valueAt(i);
			}
		}

		// With no items at all, the groups in mFilter, or every group when mFilter is null, are
		// reset to 0 so deleted items stop being counted.
		if (len == 0) { // no valid decorates, but still update if part of round is deleted.
			if (mFilter != null) {
				for (i = 0; i < mFilter.length; ++i) {
					DecorateGroup group = Configure.getDecorateGroup(mFilter[i]);
					if (group != null) {
						group.available = 0;
					}
				}
			} else {
				DecorateGroup[] gs = Configure.getDecorateGroups();
				if (gs != null) {
					for (i = 0; i < gs.length; ++i) {
						DecorateGroup group = gs[i];
						if (group != null) {
							group.available = 0;
						}
					}
				}
			}
		}
	}
}
