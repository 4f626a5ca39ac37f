/*
 * Synchronizes each baby profile and its photo, sound and description files between local state
 * tables and a Kuaipan cloud folder per baby. updateBaby is the entry point: it compares the local
 * babies with the public c_babys list, then fills the shared work list through uploadBabyInfo,
 * downloadBabyInfo and updateBabyInfo, which in turn rely on getLStateList and getCStateList
 * having filled l_list and c_list. Each queued action carries the shared callback, so running it
 * lands in up, down, delLFile or delCFile, which advance the success and mIndex counters. Progress
 * and outcomes go out as broadcasts, and finishBroad clears the working state so the next pass
 * rebuilds it.
 */
package cn.garmevio.BackUp;

import android.content.Context;
import android.content.Intent;

import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.sdk.model.KuaipanFile;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.StateTableDatabase;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PagePrinter.JsonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudUtils {

	/**
	 * Sentinel results of getCloudFileModify, returned in place of a timestamp: NOTEXIST when the
	 * listing worked but had no such name, UNKOWN when the listing itself failed.
	 */
	public static final long MODIFIED_NOTEXIST = 7;
	public static final long MODIFIED_UNKOWN = 8;
	/**
	 * Results of checkBabyJsonFile and checkCloudFile; UNKOWN means the cloud listing returned
	 * null, so nothing is known about the file.
	 */
	public static final int CLOUDFILE_EXIST = 0;
	public static final int CLOUDFILE_NOTEXIST = 1;
	public static final int CLOUDFILE_UNKOWN = 2;

	/**
	 * Passed to updateBaby as hasBabyJson to say whether the cloud already holds the baby list
	 * JSON.
	 */
	public static final int NONE_BABY_JSON = 3;
	public static final int HAS_BABY_JSON = 4;

	/**
	 * Passed to updateBabyInfo; NONE_BABY_IN_CLOUD forces every local entry's flag back to 0 so it
	 * counts as unsynced.
	 */
	public static final int NONE_BABY_IN_CLOUD = 5;
	public static final int HAS_BABY_IN_CLOUD = 6;

	/**
	 * Tolerance for file modify times in updateBabyInfo: a local and a cloud time less than 60 s
	 * apart count as the same version.
	 */
	private static long xTime = 60 * 1000L;
	/**
	 * Offset added to every cloud modify time read in this class; at 0 cloud times are used
	 * unchanged.
	 */
	private static long cTime = 0;
	/**
	 * Fallback in up: when the cloud time cannot be read back, the entry's modify time becomes now
	 * minus 320 s.
	 */
	private static long localTime = 320 * 1000L;
	/**
	 * Tolerance for baby lastmodify values in updateBaby; differences under 2 s are ignored.
	 */
	private static long bTime = 2 * 1000L;

	/**
	 * Cloud root; each baby's files sit in CPATH_DIR plus its id, so baby 12 uses "/12".
	 */
	private static String CPATH_DIR = "/";
	private static String NAME_JSONS = "babyinfos";
	/**
	 * Local temp copy of the baby list JSON written by JsonUtils before it is uploaded to
	 * PATH_CLOUD_JSONS at the cloud root.
	 */
	private static String PATH_JSONS = Utils.getSdcardPath() + "/BabyCamera/appdata/temp/" + NAME_JSONS + ".json";
	private static String PATH_CLOUD_JSONS = CPATH_DIR + NAME_JSONS + ".json";

	private Context mContext;
	private KuaipanAPI mApi;
	/**
	 * Cached listing of the cloud root used by checkBabyJsonFile; finishBroad sets it to null so
	 * the next pass lists again.
	 */
	private ArrayList<KuaipanFile> files;
	/**
	 * Cloud babies; updateBaby removes each one it matches, so after the comparison only
	 * cloud-only babies remain and are downloaded.
	 */
	public ArrayList<BabyInfo> c_babys;
	private BabyInfo[] l_babys;
	/**
	 * State entries of the baby currently being merged, overwritten for each baby: c_list from the
	 * cloud listing, l_list from the local state table.
	 */
	private ArrayList<FileItem> c_list;
	private FileItem[] l_list;
	/**
	 * Work queue of upload, download and delete actions for the current pass, run in order at the
	 * end of updateBaby.
	 */
	private ArrayList<FileItem> list;
	/**
	 * Progress numbers sent by progBroad: total counts entries considered, mIndex advances as
	 * actions succeed.
	 */
	private int total = 0;
	private int mIndex = 0;

	/**
	 * Static, so the "uploaded an image" broadcast in up goes out once per process, not once per
	 * instance.
	 */
	public static boolean CHECK_UPLOAD_IMAGE = false;
	private int allCount = 0;
	private int success = 0;
	/**
	 * Index of a list entry that down removed while the list was being run; -1 when nothing was
	 * removed.
	 */
	private int delIndex = -1;
	/**
	 * Number of times the work list has been run; down only deletes an orphan cloud JSON after
	 * more than three runs.
	 */
	private int rerun = 0;
	/**
	 * Baby ids whose baby-state entries are written or deleted only after the baby list JSON
	 * upload succeeds.
	 */
	private ArrayList<Integer> upBabyList = new ArrayList<Integer>();
	private ArrayList<Integer> delCBabyList = new ArrayList<Integer>();
	/**
	 * Set by finishBroad; getCloudProgAndBroad uses it to tell "finished" from "never started".
	 */
	private boolean hasStartCloud = false;

	/**
	 * Most methods use mApi; mContext is only used to send broadcasts and to read or write photo
	 * JSON.
	 */
	public CloudUtils(Context context, KuaipanAPI api) {
		mContext = context;
		mApi = api;
	}
	
	/***
	 * 判断宝贝文件是否存在
	 * @param filename 宝贝目录名
	 */
	public int checkBabyJsonFile(KuaipanAPI api, String filename) {
		// The root listing is fetched once and cached, so later calls in the same pass check the
		// same snapshot and ignore their api argument. A baby folder name is its id as text, for
		// example "12". A null listing gives UNKOWN and leaves the cache empty, so the next call
		// lists again.
		if (files == null) {
			files = KsCloudUtils.list(api, CPATH_DIR);
		}
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				if (files.get(i).name.equals(filename)) {
					return CLOUDFILE_EXIST;
				}
			}
			return CLOUDFILE_NOTEXIST;
		} else {
			return CLOUDFILE_UNKOWN;
		}
	}
	
	/***
	 * 判读上传照片是否已存在
	 * */
	public int checkCloudFile(KuaipanAPI api, String dirpath, String filename) {
		// Unlike checkBabyJsonFile, this lists dirpath on every call with no cache, and matches
		// the name exactly, including case.
		ArrayList<KuaipanFile> list_dirFile = KsCloudUtils.list(api, dirpath);
		if (list_dirFile != null) {
			for (int i = 0; i < list_dirFile.size(); i++) {
				if (list_dirFile.get(i).name.equals(filename)) {
					return CLOUDFILE_EXIST;
				}
			}
			return CLOUDFILE_NOTEXIST;
		} else {
			return CLOUDFILE_UNKOWN;
		}
	}

	/***
	 * 获取云文件上次修改时间
	 * */
	public long getCloudFileModify(KuaipanAPI api, String dirpath, String filename) {
		// Returns the cloud modify time in milliseconds plus cTime, or one of the two MODIFIED_
		// sentinels.
		ArrayList<KuaipanFile> list_dirFile = KsCloudUtils.list(api, dirpath);
		if (list_dirFile != null) {
			for (int i = 0; i < list_dirFile.size(); i++) {
				if (list_dirFile.get(i).name.equals(filename)) {
					return 	list_dirFile.get(i).modify_time.getTime() + cTime;
				}
			}
			return MODIFIED_NOTEXIST;
		} else {
			return MODIFIED_UNKOWN;
		}
	}
	
	/*******************************************************************************************/

	FileItem.UpdateCallBack callback = new FileItem.UpdateCallBack() {
		// Every action made by UP, Down, DelC and DelL carries this callback, so running an action
		// calls back into this instance and updates its counters and list.
		@Override
		public void upload(FileItem item) {
			up(item);
		}

		@Override
		public void download(FileItem item) {
			down(item);
		}

		@Override
		public void delLocalFile(FileItem item) {
			delLFile(item);
		}

		@Override
		public void delCloudFile(FileItem item) {
			delCFile(item);
		}

	};

	/**
	 * 更新宝贝信息列表
	 ***/

	public void updateBaby(int hasBabyJson) {
		// A failed read is only printed; getBabyInfos is still used and may return what was loaded
		// before, or null.
		try {
			Configure.readBabyInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		l_babys = Configure.getBabyInfos();
		// No local babies at all ends the pass with "update_reset" before anything is compared.
		if (l_babys == null) {
			PLog.out("yun", "本地宝贝为0");
			finishBroad("update_reset");
		} else {
			PLog.out("yun", "=====读取本地宝贝信息!=====");
			// With a cloud baby JSON present but no cloud babies, the pass stops; with no JSON an
			// empty list is used, so every local baby is later treated as local-only and uploaded.
			if (hasBabyJson == HAS_BABY_JSON) {
				if (c_babys == null || c_babys.size() == 0) {
					PLog.out("yun", "服务器宝贝为0");
					finishBroad("update_reset");
					return;
				}
			} else if (hasBabyJson == NONE_BABY_JSON) {
				if (c_babys == null) {
					c_babys = new ArrayList<BabyInfo>();
				}
			}
			PLog.out("yun", "=====读取服务器宝贝信息!=====");
			// The work queue is reused between passes, so it is emptied here before new actions
			// are added.
			if (list != null) {
				list.clear();
			} else {
				list = new ArrayList<FileItem>();
			}

			PLog.out("yun", l_babys.length + "===" + c_babys.size());

			boolean isCChange = false;
			// 1.删除宝贝的处理
			FileItem[] stababys = StateTableDatabase.getFileItems(getBabyStatePath());
			if (stababys != null) {
				PLog.out("yun", "宝贝状态表列表");
				delCBabyList.clear();
				for (int i = 0; i < stababys.length; i++) {
					PLog.out("yun", "---->" + stababys[i].id + "-" + stababys[i].flag + "-" + stababys[i].insert);
					// 已删除
					if (stababys[i].insert == 1) {
						boolean has = false;
						for (int j = 0; j < c_babys.size(); j++) {
							if (stababys[i].id == c_babys.get(j).id) {
								has = true;
								PLog.out("yun", "删除服务器baby数据：" + stababys[i].path);
								isCChange = true;
								c_babys.remove(j);
								delCBabyList.add(stababys[i].id);
							}
						}
						if (!has) {
							PLog.out("yun", "删除状态表已删除baby数据：" + stababys[i].path);
							StateTableDatabase.delete(stababys[i], getBabyStatePath());
						}
					} else if (Configure.getHasChangenedBackup() || hasBabyJson == NONE_BABY_JSON) {
						// When the backup target changed or the cloud has no baby JSON, every
						// remaining baby-state entry is marked unsynced with flag 0.
						stababys[i].flag = 0;
						StateTableDatabase.add(stababys[i], getBabyStatePath());
					}
				}
			}

			PLog.out("yun", l_babys.length + "===" + c_babys.size());
			// 2.改ID处理
			for (int i = 0; i < l_babys.length; i++) {
				// A local and a cloud baby with the same name but different ids are treated as one
				// baby: the id change is broadcast, the two infos are cloned, and the cloud id's
				// state entry is written as synced.
				for (int j = 0; j < c_babys.size(); j++) {
					// 相同name 不同id
					if (l_babys[i].name.equals(c_babys.get(j).name) && l_babys[i].id != c_babys.get(j).id) {
						PLog.out("yun", "-------改宝贝ID---------_l_baby_" + i + "_c_baby");
						ChangeIDBroad(l_babys[i].id, c_babys.get(j));
						// 替换c_id
						BabyInfo.clone(c_babys.get(j), l_babys[i]);
						BabyInfo baby = c_babys.get(j);
						uploadBabyState(baby.id);
					}
				}
			}

			PLog.out("yun", "====开始比对宝贝====");
			upBabyList.clear();
			// 4.baby取交集
			for (int i = 0; i < l_babys.length; i++) {
				// Matches each local baby with the cloud baby of the same id; ismore records
				// whether a match was found.
				boolean ismore = false;
				for (int j = 0; j < c_babys.size(); j++) {
					if (l_babys[i].id == c_babys.get(j).id) {
						ismore = true;
						// 5.1 lastmodify不同取最新
						if (Math.abs(l_babys[i].lastmodify - c_babys.get(j).lastmodify) >= bTime) {
							if (l_babys[i].lastmodify > c_babys.get(j).lastmodify) {
								PLog.out("yun", "本地宝贝信息最后修改时间大于服务器的");
								isCChange = true;
							} else if (l_babys[i].lastmodify < c_babys.get(j).lastmodify) {
								// When the cloud side is newer, a changed name is sent as a rename
								// broadcast and any other change as an info update, each followed
								// by a clone between the two infos.
								if (!l_babys[i].name.equals(c_babys.get(j).name)) {
									// 名字变化
									PLog.out("yun", "----改名字---" + l_babys[i].name + "---" + c_babys.get(j).name);
									ChangeNameBroad(l_babys[i].id, c_babys.get(j));
									// 替换l_id
									BabyInfo.clone(c_babys.get(j), l_babys[i]);
								} else {
									// 更新其他baby信息
									PLog.out("yun", "----改其他信息---" + l_babys[i].name + "---" + c_babys.get(j).name);
									updataBabyinfo(c_babys.get(j).id, c_babys.get(j));
									// 替换l_id
									BabyInfo.clone(c_babys.get(j), l_babys[i]);
								}
							}
						}

						// 5.2比较list
						PLog.out("yun", "开始合并相同宝贝信息:" + l_babys[i].name);
						// A missing baby folder makes the whole baby upload; an existing folder is
						// merged file by file; an UNKOWN result queues nothing for this baby.
						int res = checkBabyJsonFile(mApi, ("" + l_babys[i].id).trim());
						if (res == CLOUDFILE_NOTEXIST) {
							//云端没有宝贝文件
							uploadBabyInfo(l_babys[i]);
						} else if (res == CLOUDFILE_EXIST) {
							//云端有宝贝文件
							c_list = getCStateList(l_babys[i].id);
							if (c_list != null) {
								updateBabyInfo(l_babys[i].id, l_babys[i].album, HAS_BABY_IN_CLOUD);
							}
						}

						// The matched cloud baby is removed so that what stays in c_babys after
						// the loop is cloud-only.
						c_babys.remove(j);
						j--;
						break;
					}
				}
				// A local baby with no cloud match: when the cloud JSON exists, the backup target
				// is unchanged and the baby state says it was synced (flag 1), it was deleted in
				// the cloud, so its state entry goes and a delete broadcast is sent; otherwise the
				// whole baby is uploaded.
				if (!ismore) {
					// 3.比较id, 不同本地，不同云，相同上传, 有的下载
					FileItem item = getBabyItem(l_babys[i].id);
					if (hasBabyJson == HAS_BABY_JSON && !Configure.getHasChangenedBackup() && item != null && item.flag == 1) {
						// 删除宝贝状态表
						StateTableDatabase.delete(item, getBabyStatePath());
						deleteBabyinfo(l_babys[i].id);
					} else {
						isCChange = true;
						PLog.out("yun", "上传整个" + l_babys[i].id + "宝贝");
						uploadBabyInfo(l_babys[i]);
						upBabyList.add(l_babys[i].id);
					}
				}
			}

			// 增加新宝贝广播
			for (int i = 0; i < c_babys.size(); i++) {
				// Babies left in c_babys exist only in the cloud: an add broadcast is sent and all
				// their files are queued for download.
				PLog.out("yun", "下载整个" + c_babys.get(i).id + "宝贝");
				AddBabyBroad(c_babys.get(i));
				downloadBabyInfo(c_babys.get(i));
			}
			// The changed-backup flag has been used by every comparison above, so it is cleared
			// before the actions run.
			Configure.setHaschangenedBackUp(false);
			setAccountState();

			// First pass: allCount is the queue size and mIndex starts at total minus that, for
			// example total 10 and 4 queued actions give mIndex 6. On later passes allCount grows
			// only when fewer than list.size() actions remain, for example allCount 8, success 5
			// and 4 queued give 9.
			if (allCount == 0) {
				allCount = list.size();
				success = 0;
				mIndex = total - list.size();
				PLog.out("yun", "初始化:" + "allCount" + allCount + "--success" + success + "--total" + total + "--mIndex" + mIndex);
			} else {
				if (allCount - success < list.size()) {
					allCount = list.size() + success;
				}
			}

			// The baby JSON is rebuilt from Configure's current babies, not from the arrays used
			// here, then uploaded with one retry; failure ends the pass before any file action
			// runs.
			if (isCChange) {
				PLog.out("yun", "更新服务器宝贝信息,上传jsons到服务器");
				BabyInfo[] babys = Configure.getBabyInfos();
				JsonUtils.saveBabyInfosToJsonfile(babys, "/BabyCamera/appdata/temp", NAME_JSONS);
				File file = new File(PATH_JSONS);
				if (!file.exists()) {
					PLog.out("yun", "宝贝信息文件jsons上传失败，同步失败!");
					finishBroad("update_reset");
					return;
				}
				ResultBase result = KsCloudUtils.upload(mApi, PATH_JSONS, PATH_CLOUD_JSONS);
				if (result == null || result.getErrorMsg() != null) {
					result = KsCloudUtils.upload(mApi, PATH_JSONS, PATH_CLOUD_JSONS);
				}

				if (result == null || result.getErrorMsg() != null) {
					PLog.out("yun", "宝贝信息文件jsons上传失败，同步失败!");
					finishBroad("update_reset");
					return;
				} else {
					PLog.out("yun", "上传宝贝信息文件json成功");
				}
				// Baby-state entries are only changed after the cloud JSON was written, so a
				// failed upload leaves the state table as it was.
				for (int i = 0; i < delCBabyList.size(); i++) {
					delBabyState(delCBabyList.get(i));
				}
				for (int i = 0; i < upBabyList.size(); i++) {
					uploadBabyState(upBabyList.get(i));
				}
			}

			if (list != null) {
				PLog.out("yun", "========比对得到列表" + list.size() + "=====");
				// An empty queue means everything is in sync: progress is reported as full,
				// "update_next" is sent and every counter, including rerun, goes back to 0.
				if (list.size() <= 0) {
					PLog.out("yun", "同步彻底完成");
					progBroad(total, total);
					finishBroad("update_next");
					allCount = 0;
					success = 0;
					total = 0;
					mIndex = 0;
					rerun = 0;
					return;
				}
				// Runs each queued action through its callback. When a download removed an entry
				// before position i, the later entries shift left by one, so i steps back to avoid
				// skipping one.
				for (int i = 0; i < list.size(); i++) {
					PLog.out("yun", "list===" + i + "/" + list.size());
					PLog.out("debug", "测试：" + "total:" + total + "mIndex:" + mIndex);
					progBroad(total, mIndex);
					list.get(i).update();
					if (delIndex != -1) {
						if (delIndex < i) {
							i--;
							delIndex = -1;
						}
					}
				}
				// rerun is not reset on this path, so it keeps counting passes until a pass finds
				// nothing to do.
				rerun++;
			}
			PLog.out("yun", "再次启动!");
			// After running the queue the counters are cleared and "update_reset" is sent, and
			// finishBroad also drops the lists so the next pass rebuilds them.
			allCount = 0;
			success = 0;
			total = 0;
			mIndex = 0;
			finishBroad("update_reset");
		}
	}

	/**
	 * 上传宝贝信息
	 * **/

	public void uploadBabyInfo(BabyInfo info) {
		// An existing cloud folder is merged with NONE_BABY_IN_CLOUD, which marks every local
		// entry unsynced. Otherwise the folder is created with one retry and each local entry is
		// queued: insert 1 means delete in the cloud, anything else is set to flag 0 and uploaded.
		// If both mkdir calls fail nothing is queued.
		int has = checkBabyJsonFile(mApi, ("" + info.id).trim());
		if (has == CLOUDFILE_EXIST) {
			// 云端已有宝贝目录
			c_list = getCStateList(info.id);
			if (c_list != null) {
				updateBabyInfo(info.id, info.album, NONE_BABY_IN_CLOUD);
			}

		} else {
			ResultBase result = KsCloudUtils.mkdir(mApi, CPATH_DIR + info.id);
			if (result == null || result.getErrorMsg() != null) {
				result = KsCloudUtils.mkdir(mApi, CPATH_DIR + info.id);
			}
			if (result != null && result.getErrorMsg() == null) {
				c_list = new ArrayList<FileItem>();
				getLStateList(info.album);
				// getLStateList has just filled l_list, so every local entry of this baby counts
				// toward total.
				total += l_list.length;
				for (int i = 0; i < l_list.length; i++) {
					FileItem item;
					if (l_list[i].insert == 1) {
						item = DelC(l_list[i]);
						list.add(item);
					} else {
						l_list[i].flag = 0;
						StateTableDatabase.add(l_list[i], getAlbum(l_list[i].id));
						item = UP(l_list[i]);
						list.add(item);
					}
				}
			}
		}
		PLog.out("yun", "测试1：total-" + total + "---list.size-" + list.size());
	}

	/**
	 * 下载宝贝信息
	 * **/
	public void downloadBabyInfo(BabyInfo info) {
		// The cloud baby is added to Configure and its state marked synced before its files are
		// listed; the folder is created when missing, and each recognised cloud file becomes a
		// download action. If the listing fails twice nothing is queued.
		Configure.addBabyInfo(info);
		downBabyState(info.id);
		if (checkBabyJsonFile(mApi, "" + info.id) == CLOUDFILE_NOTEXIST) {
			KsCloudUtils.mkdir(mApi, CPATH_DIR + info.id);
		}
		c_list = getCStateList(info.id);
		if (c_list != null) {
			total += c_list.size();
			for (int i = 0; i < c_list.size(); i++) {
				FileItem item = Down(c_list.get(i));
				list.add(item);
			}
		}
		PLog.out("yun", "测试2：total-" + total + "---list.size-" + list.size());
	}

	/**
	 * 宝贝信息模块合并云文件列表
	 * @param id
	 *            宝贝ID,album:宝贝上传路径 ,CPATH_DIR:云端宝贝存放路径
	 */
	public void updateBabyInfo(int id, String album, int hasBabyInCloud) {
		// Merges one baby's local entries in l_list with the cloud entries in c_list, adding the
		// needed actions to list. Local entries with a blank path are deleted from the table; the
		// others take this baby's id and go into l_newlist.
		getLStateList(album);
		ArrayList<FileItem> l_newlist;

		if (l_list == null) {
			l_list = new FileItem[0];
		}
		if (c_list == null) {
			c_list = new ArrayList<FileItem>();
		}

		total += l_list.length;
		l_newlist = new ArrayList<FileItem>();

		for (int i = 0; i < l_list.length; i++) {
			if (l_list[i].path != null && l_list[i].path.trim().length() > 0) {
				l_list[i].id = id;
				// Unsynced marking happens before the comparison, so under these conditions no
				// local entry can count as "previously synced" below.
				if (hasBabyInCloud == NONE_BABY_IN_CLOUD || Configure.getHasChangenedBackup()) {
					// 云端无宝贝或备份已变更时统一设为0
					l_list[i].flag = 0;
					StateTableDatabase.add(l_list[i], album);
				}
				l_newlist.add(l_list[i]);
			} else {
				StateTableDatabase.delete(l_list[i], album);
			}
		}

		// 2.取交集
		for (int i = 0; i < l_newlist.size(); i++) {
			// Entries are matched by path. Within xTime, for example local 1,000,000 and cloud
			// 1,030,000 ms differ by 30,000 < 60,000, a local delete mark deletes the cloud file
			// and anything else is marked synced. Outside it the newer side wins: newer local
			// uploads or deletes in the cloud, newer cloud downloads.
			for (int j = 0; j < c_list.size(); j++) {
				// 相同
				if (l_newlist.get(i).path.equals(c_list.get(j).path)) {
					// 时间相同
					if (Math.abs(l_newlist.get(i).modifile - c_list.get(j).modifile) < xTime) {
						// 3.1两边均无删除标记，本地有删除标记, 删除云端
						if (l_newlist.get(i).insert == 1) {
							PLog.out("yun", l_newlist.get(i).path + "本地已经删除");
							list.add(DelC(c_list.get(j)));
						} else {
							// 3.3标记为已同步
							if (l_newlist.get(i).flag == 0) {
								l_newlist.get(i).flag = 1;
								StateTableDatabase.add(l_newlist.get(i), album);
							}
						}

					}
					// 时间不同取最新,不同上传
					else {
						if (l_newlist.get(i).modifile > c_list.get(j).modifile) {
							// 3.1两边均无删除标记，本地有删除标记, 删除云端
							if (l_newlist.get(i).insert == 1) {
								PLog.out("yun", l_newlist.get(i).path + "本地已经删除");
								list.add(DelC(c_list.get(j)));
							} else {
								PLog.out("yun", l_newlist.get(i).path + "上传更新");
								list.add(UP(l_newlist.get(i)));
							}

						} else if (l_newlist.get(i).modifile < c_list.get(j).modifile) {
							// 下载
							PLog.out("yun", l_newlist.get(i).path + "下载更新");
							list.add(Down(c_list.get(j)));
						}

					}
					// Each matched pair is removed from both lists and i steps back, so the entry
					// that moves into slot i is checked next and both lists end up holding only
					// unmatched entries.
					c_list.remove(j);
					l_newlist.remove(i);
					i--;
					break;
				}
			}
		}

		// 3.删除云上删除，本地有新增的,上传
		for (int i = 0; i < l_newlist.size(); i++) {
			// A local-only entry that was synced before (flag 1, backup target unchanged) was
			// deleted in the cloud, and one marked insert 1 was deleted locally; both get a local
			// delete action. Anything else was never synced and is uploaded.
			if ((!Configure.getHasChangenedBackup() && l_newlist.get(i).flag == 1) || l_newlist.get(i).insert == 1) {
				PLog.out("yun", "删除本地" + l_newlist.get(i).path);
				list.add(DelL(l_newlist.get(i)));
			} else {
				PLog.out("yun", "未同步，上传" + l_newlist.get(i).path);
				list.add(UP(l_newlist.get(i)));
			}
		}

		// 4.c_list有、l_list没有的，下载

		total += c_list.size();
		// Cloud-only entries are added to total here, after matching, and each is downloaded.
		for (int i = 0; i < c_list.size(); i++) {
			PLog.out("yun", "未同步，下载" + c_list.get(i).path);
			list.add(Down(c_list.get(i)));
		}
		PLog.out("yun", "测试3：total-" + total + "---list.size-" + list.size());
	}

	/**
	 * 获取本地宝贝信息列表LISt
	 */
	public void getLStateList(String album) {
		// Reads the local state table into l_list, with an empty array when the table returns
		// null.
		PLog.out("yun", "===获取本地状态表数据==");
		l_list = StateTableDatabase.getFileItems(album);
		if (l_list == null) {
			l_list = new FileItem[0];
		}
		PLog.out("yun", "l_list:" + l_list.length);
		// 更新表
		boolean ischange = false;
		for (int i = 0; i < l_list.length; i++) {
			PLog.out("yun", "---->" + l_list[i].path + "-" + l_list[i].insert + "-" + l_list[i].flag + "-" + l_list[i].modifile);
			// Entries whose path does not end in a media extension or a media extension plus
			// ".json" are deleted, then the table is read again. Example: "a.txt" is dropped,
			// "a.jpg.json" is kept; the match ignores case.
			if (!(l_list[i].path.toLowerCase().endsWith(".jpg") || l_list[i].path.toLowerCase().endsWith(".png")
					|| l_list[i].path.toLowerCase().endsWith(".jpeg") || l_list[i].path.toLowerCase().endsWith(".bmp")
					|| l_list[i].path.toLowerCase().endsWith(".gif") || l_list[i].path.toLowerCase().endsWith(".mp3")
					|| l_list[i].path.toLowerCase().endsWith(".jpg.json") || l_list[i].path.toLowerCase().endsWith(".png.json")
					|| l_list[i].path.toLowerCase().endsWith(".jpeg.json") || l_list[i].path.toLowerCase().endsWith(".bmp.json")
					|| l_list[i].path.toLowerCase().endsWith(".gif.json") || l_list[i].path.toLowerCase().endsWith(".mp3.json"))) {
				PLog.out("yun", "删除本地状态表：" + l_list[i].path);
				StateTableDatabase.delete(l_list[i], album);
				ischange = true;
			}
		}
		if (ischange) {
			l_list = StateTableDatabase.getFileItems(album);
			if (l_list == null) {
				l_list = new FileItem[0];
			}
		}
	}

	/**
	 * 获取服务器列表数据
	 * @param id
	 *            宝贝ID CPATH_DIR:云端宝贝存放路径
	 */
	public ArrayList<FileItem> getCStateList(int id) {
		// Lists the baby's cloud folder with one retry; returns null when both listings fail and
		// an empty list when no name has a recognised extension.
		ArrayList<FileItem> list_c = null;
		PLog.out("yun", "===获取服务器状态表数据==");

		ArrayList<KuaipanFile> listfile = KsCloudUtils.list(mApi, CPATH_DIR + id);
		if (listfile == null) {
			listfile = KsCloudUtils.list(mApi, CPATH_DIR + id);
		}
		if (listfile != null) {
			list_c = new ArrayList<FileItem>();
			PLog.out("yun", "clist:" + listfile.size());
			for (int i = 0; i < listfile.size(); i++) {
				if (listfile.get(i).name.toLowerCase().endsWith(".jpg") || listfile.get(i).name.toLowerCase().endsWith(".png")
						|| listfile.get(i).name.toLowerCase().endsWith(".jpeg") || listfile.get(i).name.toLowerCase().endsWith(".bmp")
						|| listfile.get(i).name.toLowerCase().endsWith(".gif") || listfile.get(i).name.toLowerCase().endsWith(".mp3")
						|| listfile.get(i).name.toLowerCase().endsWith(".jpg.json") || listfile.get(i).name.toLowerCase().endsWith(".png.json")
						|| listfile.get(i).name.toLowerCase().endsWith(".jpeg.json") || listfile.get(i).name.toLowerCase().endsWith(".bmp.json")
						|| listfile.get(i).name.toLowerCase().endsWith(".gif.json") || listfile.get(i).name.toLowerCase().endsWith(".mp3.json")) {
					// Cloud entries are built as already synced (flag 1, not deleted), with the
					// bare file name as path and the cloud modify time as modifile.
					FileItem item = new FileItem();
					item.id = id;
					item.flag = 1;
					item.insert = 0;
					item.path = listfile.get(i).name;
					item.modifile = listfile.get(i).modify_time.getTime() + cTime;
					list_c.add(item);
					PLog.out("yun", "服务器时间：" + item.path + "-" + item.modifile + "-" + listfile.get(i).modify_time.getTime());
				}
			}
			for (int i = 0; i < list_c.size(); i++) {
				PLog.out("yun", "云->" + list_c.get(i).path + "-" + list_c.get(i).insert + "-" + list_c.get(i).flag + "-" + list_c.get(i).modifile);
			}
		}
		return list_c;
	}

	/**
	 * 获取本地上传路径
	 */
	public static String getAlbum(int id) {
		// Album folder of the baby as stored in Configure; every local path in this class is built
		// from it.
		return Configure.getBabyInfo(id).album;
	}

	/**
	 * 获取本地图片路径
	 */
	public static String getLPath(int id, String name) {
		// Example: album "/sd/album" and name "a.jpg" give "/sd/album/a.jpg".
		return Configure.getBabyInfo(id).album + "/" + name;
	}

	public static String getLPath(FileItem item) {
		int id = item.id;
		String name = item.path;
		return getLPath(id, name);
	}

	/**
	 * 获取本地临时存放路径
	 */
	public static String getTPath(String name) {
		// Temp folder also used for the baby JSON and for downloaded files before they are copied
		// into the album.
		return Utils.getSdcardPath() + "/BabyCamera/appdata/temp/" + name;
	}

	public static String getTPath(FileItem item) {
		String name = item.path;
		return getTPath(name);
	}

	public static String getBabyStatePath() {
		// State table for whole babies, separate from the per-album tables that hold file entries.
		return Utils.getSdcardPath() + "/BabyCamera/appdata/backup";
	}

	/**
	 * 获取云文件存放路径
	 */
	public static String getCPath(int id, String name) {
		// Example: id 12 and "a.jpg" give "/12/a.jpg".
		return CPATH_DIR + id + "/" + name;
	}

	/**
	 * 获取云文件存放路径
	 */
	public static String getCPath(FileItem item) {
		int id = item.id;
		String name = item.path;
		return getCPath(id, name);
	}

	/*******************************************************************************************/

	private FileItem UP(FileItem item) {
		// UP, Down, DelC and DelL each wrap a state entry in an action of the matching kind, fill
		// it from item with set and attach the shared callback.
		FileItem file = new FileUp();
		file.set(item);
		file.setCallBack(callback);
		return file;
	}

	private FileItem Down(FileItem item) {
		FileItem file = new FileDown();
		file.set(item);
		file.setCallBack(callback);
		return file;
	}

	private FileItem DelC(FileItem item) {
		FileItem file = new FileDelInCloud();
		file.set(item);
		file.setCallBack(callback);
		return file;
	}

	private FileItem DelL(FileItem item) {
		FileItem file = new FileDelInLocal();
		file.set(item);
		file.setCallBack(callback);
		return file;
	}

	/*******************************************************************************************/
	/**
	 * 获取宝贝状态表项
	 * 
	 * @param id 宝贝编号
	 */
	public static FileItem getBabyItem(int id) {
		// Returns the first baby-state entry with this id, or null when there is none or the table
		// returns null.
		FileItem item = null;
		FileItem[] items = StateTableDatabase.getFileItems(getBabyStatePath());
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].id == id) {
					item = items[i];
					break;
				}
			}
		}
		return item;
	}

	/**
	 * 增加宝贝状态表
	 * @param id
	 *            宝贝ID
	 */
	public static void addBabyState(int id) {
		PLog.out("yun", "增加宝贝状态表" + id);
		// The baby-state entry uses the id as text for its path; flag and insert keep FileItem's
		// defaults here.
		FileItem item = new FileItem();
		item.id = id;
		item.path = "" + id;
		StateTableDatabase.add(item, getBabyStatePath());
	}

	/**
	 * 删除宝贝状态表
	 ***/

	public static void delBabyState(int id) {
		PLog.out("yun", "删除宝贝状态表" + id);
		FileItem item = new FileItem();
		item.id = id;
		item.path = "" + id;
		StateTableDatabase.delete(item, getBabyStatePath());
	}

	/**
	 * 下载宝贝状态表
	 * @param id
	 *            宝贝ID
	 */
	public static void downBabyState(int id) {
		// Same entry as uploadBabyState: both write flag 1, marking the baby as synced.
		FileItem item = new FileItem();
		item.id = id;
		item.path = "" + id;
		item.flag = 1;
		StateTableDatabase.add(item, getBabyStatePath());
	}

	/**
	 * 上传宝贝状态表
	 * @param id
	 *            宝贝ID
	 */
	public static void uploadBabyState(int id) {
		FileItem item = new FileItem();
		item.id = id;
		item.path = "" + id;
		item.flag = 1;
		StateTableDatabase.add(item, getBabyStatePath());
	}

	/*******************************************************************************************/

	/**
	 * 转换时间格式
	 * 
	 * @param t
	 *            所要转换的时间
	 */
	public static String getTime(long t) {
		// Formats in the default time zone; only used for log output in up.
		SimpleDateFormat formatter = new SimpleDateFormat("HH-mm-ss");
		Date curDate = new Date(t);
		return formatter.format(curDate);
	}

	/**
	 * 获取照片文件名
	 * 
	 * @param img
	 *            照片完整路径
	 */
	public static String getPhotoName(String img) {
		// Returns the text after the last '/', for example "/a/b/c.jpg" gives "c.jpg"; a name
		// without '/' comes back unchanged.
		String image = img;
		int pos = img.lastIndexOf('/');
		if (pos != -1) {
			image = img.substring(pos + 1);
		}
		return image;
	}

	/*******************************************************************************************/

	public void getCloudProgAndBroad() {
		// A null list means finishBroad has run or no pass was started: after a finish full
		// progress is sent, before any finish a wait broadcast is sent.
		PLog.out("yun", "同步中：" + "total:" + total + "mIndex:" + mIndex);
		if (list != null) {
			if (list.size() > 0) {
				PLog.out("yun", "同步中：" + "total:" + total + "mIndex:" + mIndex);
				progBroad(total, mIndex);
			} else {
				if(hasStartCloud){
					PLog.out("yun", "同步彻底完成");
					progBroad(total, total);
				}
			}
		} else {
			if(hasStartCloud){
				PLog.out("yun", "同步彻底完成，未开启");
				progBroad(total, total);
			}else{
				progBroad();
			}
		}
	}
	
	/**
	 * 进度提示广播
	 * @param total
	 *            所有待处理宝贝信息
	 * @param curindex
	 *            当前处理宝贝信息
	 */
	public void progBroad(int total, int curindex) {
		// Sends total and curindex to the settings page's progress receiver under "cmd"
		// "update_prog".
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.setpage_prog");
		mitent.putExtra("cmd", "update_prog");
		mitent.putExtra("total", total);
		mitent.putExtra("curindex", curindex);
		mContext.sendBroadcast(mitent);
	}
	
	/**
	 * 等待提示广播
	 */
	public void progBroad() {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.setpage_prog");
		mitent.putExtra("cmd", "update_wait");
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 添加宝贝广播
	 * @param newInfo
	 *            宝贝信息实体
	 */
	public void AddBabyBroad(BabyInfo newInfo) {
		// Only sends the intent with every BabyInfo field; no local profile is changed in this
		// method.
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_addbaby");
		mitent.putExtra("id", newInfo.id);
		mitent.putExtra("sex", newInfo.sex);
		mitent.putExtra("name", newInfo.name);
		mitent.putExtra("icon", newInfo.icon);
		mitent.putExtra("album", newInfo.album);
		mitent.putExtra("birthday", newInfo.birthday);
		mitent.putExtra("city", newInfo.city);
		mitent.putExtra("modified", newInfo.modified);
		mitent.putExtra("lastmodify", newInfo.lastmodify);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 改ID广播
	 * **/

	public void ChangeIDBroad(int oldId, BabyInfo newInfo) {
		// Carries both the old local id and the full new info so the receiver can find the baby by
		// its old id.
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_resetid");
		mitent.putExtra("oldid", oldId);
		mitent.putExtra("id", newInfo.id);
		mitent.putExtra("sex", newInfo.sex);
		mitent.putExtra("name", newInfo.name);
		mitent.putExtra("icon", newInfo.icon);
		mitent.putExtra("album", newInfo.album);
		mitent.putExtra("birthday", newInfo.birthday);
		mitent.putExtra("city", newInfo.city);
		mitent.putExtra("modified", newInfo.modified);
		mitent.putExtra("lastmodify", newInfo.lastmodify);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 改名字广播
	 * @param oldId
	 *            宝贝编号 newInfo 宝贝信息实体
	 */
	public void ChangeNameBroad(int oldId, BabyInfo newInfo) {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_resetname");
		mitent.putExtra("oldid", oldId);
		mitent.putExtra("id", newInfo.id);
		mitent.putExtra("sex", newInfo.sex);
		mitent.putExtra("name", newInfo.name);
		mitent.putExtra("icon", newInfo.icon);
		mitent.putExtra("album", newInfo.album);
		mitent.putExtra("birthday", newInfo.birthday);
		mitent.putExtra("city", newInfo.city);
		mitent.putExtra("modified", newInfo.modified);
		mitent.putExtra("lastmodify", newInfo.lastmodify);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 更新宝贝信息广播
	 * @param oldId
	 *            宝贝标号newInfo
	 *            宝贝信息实体
	 */
	public void updataBabyinfo(int oldId, BabyInfo newInfo) {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_babyinfo");
		mitent.putExtra("oldid", oldId);
		mitent.putExtra("id", newInfo.id);
		mitent.putExtra("sex", newInfo.sex);
		mitent.putExtra("name", newInfo.name);
		mitent.putExtra("icon", newInfo.icon);
		mitent.putExtra("album", newInfo.album);
		mitent.putExtra("birthday", newInfo.birthday);
		mitent.putExtra("city", newInfo.city);
		mitent.putExtra("modified", newInfo.modified);
		mitent.putExtra("lastmodify", newInfo.lastmodify);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 更新照片信息广播
	 * @param info
	 *            照片信息实体 item 文件状态项
	 */
	public void updataPhotoinfo(PhotoInfo info, FileItem item) {
		// The album comes from Configure by item id, so the baby must already be known there.
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_photoinfo");
		mitent.putExtra("date", info.date);
		mitent.putExtra("describle", info.describle);
		mitent.putExtra("image", info.image);
		mitent.putExtra("msId", info.msId);
		mitent.putExtra("sound", info.sound);
		mitent.putExtra("type", info.type);
		mitent.putExtra("uploaded", info.uploaded);
		mitent.putExtra("weatherId", info.weatherId);
		mitent.putExtra("album", getAlbum(item.id));
		mitent.putExtra("id", item.id);
		mitent.putExtra("path", item.path);
		mitent.putExtra("modifile", item.modifile);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 添加照片信息广播
	 * @param info
	 *            照片信息实体 item 文件状态项 modifile_json 照片信息实体json上次更新时间
	 */
	public void addPhotoinfo(PhotoInfo info, FileItem item, long modifile_json) {
		// modifile_json carries the cloud time of the photo's JSON, or the photo's own time when
		// it has none.
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_addphotoinfo");
		mitent.putExtra("date", info.date);
		mitent.putExtra("describle", info.describle);
		mitent.putExtra("image", info.image);
		mitent.putExtra("msId", info.msId);
		mitent.putExtra("sound", info.sound);
		mitent.putExtra("type", info.type);
		mitent.putExtra("uploaded", info.uploaded);
		mitent.putExtra("weatherId", info.weatherId);
		mitent.putExtra("album", getAlbum(item.id));
		mitent.putExtra("id", item.id);
		mitent.putExtra("path", item.path);
		mitent.putExtra("modifile", item.modifile);
		mitent.putExtra("modifile_json", modifile_json);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 删除照片信息广播
	 * @param photo 照片文件名 album 宝贝album号
	 */
	public void deletePhotoinfo(String photo, String album) {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_deletephotoinfo");
		mitent.putExtra("album", album);
		mitent.putExtra("image", photo);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 删除宝贝信息广播
	 * @param oldId
	 *            宝贝ID
	 */
	public void deleteBabyinfo(int oldId) {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_delebaby");
		mitent.putExtra("oldid", oldId);
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 是否上传过图片广播
	 * **/
	public void uploadHasImage() {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_upload");
		mContext.sendBroadcast(mitent);
	}

	/**
	 * 统计广播
	 * @param tongjiCode 统计编号
	 */
	public void uploadTongJi(String tongjiCode) {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "send_tongji");
		mitent.putExtra("tongjiCode", tongjiCode);
		mContext.sendBroadcast(mitent);
	}
	
	/**
	 * 设置账户文件
	 * **/
	public void setAccountState() {
		Intent mitent = new Intent();
		mitent.setAction("cn.garmevio.BackUp.BackUp");
		mitent.putExtra("cmd", "update_setaccountstate");
		mContext.sendBroadcast(mitent);
	}
	/**
	 * 完成广播
	 * @param cmd 完成状态
	 */
	public void finishBroad(String cmd) {
		// Goes to the backup service's action, not to the page receivers. All working lists are
		// set to null, c_babys included, so the next updateBaby sees fresh data and
		// checkBabyJsonFile lists the root again.
		Intent intent = new Intent();
		intent.setAction("cn.garmevio.BackUp.BackUpService");
		intent.putExtra("cmd", cmd);
		mContext.sendBroadcast(intent);
		hasStartCloud = true;
		l_babys = null;
		c_babys = null;
		l_list = null;
		c_list = null;
		list = null;
		files = null;
	}

	/*******************************************************************************************/

	/**
	 * 处理本地文件上传函数
	 **/

	public void up(FileItem item) {
		// JSON entries are rebuilt, not read from the album: "icon.jpg.json" is just dropped from
		// the table, and for others the ".json" suffix is cut ("a.jpg.json" gives "a.jpg"), the
		// photo cache is reset and the photo's info is saved as a new temp JSON, which is what
		// gets uploaded.
		PLog.out("yun", "=======上传文件：" + item.path);
		String fpath = getLPath(item);
		if (item.path.toLowerCase().endsWith(".json")) {
			if (item.path.equals("icon.jpg.json")) {
				StateTableDatabase.delete(item, getAlbum(item.id));
				PLog.out("yun", "删除本地json：" + item.path);
				return;
			}
			int index = item.path.lastIndexOf(".");
			String image = item.path.substring(0, index);
			PhotoDatabase.setMapPhotos(getAlbum(item.id), null);
			PhotoInfo info = PhotoDatabase.getPhotoInfo(getAlbum(item.id), image);
			String path = JsonUtils.savePhotoInfoToJson(mContext, info, "/BabyCamera/appdata/temp");
			if (path == null) {
				PLog.out("yun", "保存json文件失败");
				return;
			}
			fpath = path;
		} else if (item.path.toLowerCase().equals("icon.jpg")) {
			fpath = getAlbum(item.id) + "/icon/" + item.path;
		} else if (item.path.toLowerCase().endsWith(".jpg") || item.path.toLowerCase().endsWith(".png") || item.path.toLowerCase().endsWith(".bmp")
				|| item.path.toLowerCase().endsWith(".jpeg")) {
			// The baby icon is read from the album's icon folder; other images pass through
			// BackUpUtils.ClipImage, and the path it returns is the one uploaded.
			fpath = BackUpUtils.ClipImage(fpath);
		}

		PLog.out("yun", "开始上传：" + getTime(new Date().getTime()));
		ResultBase result = KsCloudUtils.upload(mApi, fpath, getCPath(item));
		if (result == null || result.getErrorMsg() != null) {
			result = KsCloudUtils.upload(mApi, fpath, getCPath(item));
		}
		if (result != null && result.getErrorMsg() == null) {
			PLog.out("yun", "返回上传：" + new Date().getTime() + "--" + "result：" + result.getUploadTime());
			item.flag = 1;
			// The cloud's own modify time is stored so the next merge compares like with like;
			// when it cannot be read the entry gets now minus localTime.
			long modifileTime = new Date().getTime() - localTime;
			ArrayList<KuaipanFile> files = KsCloudUtils.list(mApi, getCPath(item));
			if (files != null) {
				long tmpT = files.get(0).modify_time.getTime();
				PLog.out("debug",
						"服务器返回时间：" + files.get(0).name + "-----" + files.get(0).create_time.getTime() + "----" + files.get(0).modify_time.getTime());
				if (tmpT > 0) {
					modifileTime = tmpT;
				}
			}

			item.modifile = modifileTime;

			StateTableDatabase.add(item, getAlbum(item.id));
			PLog.out("yun", "上传更新" + item.path);
			success++;
			mIndex++;

			if (!item.path.endsWith(".json")) {
				// 上传了照片，发送统计
				uploadTongJi("上传了1张照片");
				if (!CHECK_UPLOAD_IMAGE) {
					uploadHasImage();
					CHECK_UPLOAD_IMAGE = true;
					PLog.out("yun", "发送了上传图片的推送广播");
				}
			}

		} else if (result != null && result.getErrorCode() == 1) {
			// Error code 1 is handled as a missing local file: the entry is dropped, and for a
			// media file its JSON is recorded with insert 1 so the next merge treats the JSON as
			// deleted locally.
			PLog.out("yun", "本地文件不存在，删除本地状态表记录" + item.path);
			StateTableDatabase.delete(item, getAlbum(item.id));
			success++;
			mIndex++;

			if (!item.path.endsWith(".json") && !item.path.equals("icon.jpg")) {
				FileItem item_json = new FileItem();
				item_json.id = item.id;
				item_json.path = item.path + ".json";
				item_json.insert = 1;
				StateTableDatabase.add(item_json, getAlbum(item.id));
			}
		} else {
			// On failure the entry is marked unsynced with the current time, so the next merge
			// sees the local side as newer and queues the upload again.
			PLog.out("yun", "上传失败,把上传标记设置为0，下次上传" + item.path);
			if (result != null) {
				PLog.out("yun", "错误码：" + result.getErrorCode());
			}

			item.flag = 0;
			item.insert = 0;
			item.modifile = new Date().getTime();

			StateTableDatabase.add(item, getAlbum(item.id));
		}

	}

	/**
	 * 处理网络文件下载函数
	 **/

	public void down(FileItem item) {
		PLog.out("yun", "=======下载文件：" + item.path);
		ResultBase result;
		// The icon downloads straight into the album's icon folder, with one retry; it only counts
		// once the file size matches the size the cloud reported, after which the baby's icon path
		// is broadcast and the entry recorded.
		if (item.path.equals("icon.jpg")) {
			PLog.out("yun", "下载图标:" + getTPath(item));
			File iconDir = new File(getAlbum(item.id) + "/icon");
			if (!iconDir.exists()) {
				iconDir.mkdirs();
			}
			result = KsCloudUtils.download(mApi, getCPath(item), getAlbum(item.id) + "/icon/" + item.path);
			if (result == null || result.getErrorMsg() != null) {
				result = KsCloudUtils.download(mApi, getCPath(item), getAlbum(item.id) + "/icon/" + item.path);
			}
			if (result != null && result.getErrorMsg() == null) {
				File f = new File(getAlbum(item.id) + "/icon/" + item.path);
				if (f.exists() && f.length() == result.getFileSize()) {
					BabyInfo info = Configure.getBabyInfo(item.id);
					info.icon = getAlbum(item.id) + "/icon/" + item.path;
					updataBabyinfo(item.id, info);
					StateTableDatabase.add(item, getAlbum(item.id));
					success++;
					mIndex++;
				} else {
					PLog.out("yun", "下载图片已损坏！");
				}
			} else if (result != null) {
				PLog.out("yun", "下载图标失败errorcode：" + result.getErrorCode());
			}
		} else if (item.path.endsWith(".json")) {
			// json修改
			if (item.path.equals("icon.jpg.json")) {
				// An "icon.jpg.json" in the cloud is deleted, not downloaded.
				PLog.out("yun", "删除icon.jpg.json文件！" + item.path);
				KsCloudUtils.delete(mApi, getCPath(item));
			} else {
				String image = item.path.substring(0, item.path.lastIndexOf("."));
				PLog.out("yun", "json对应图片名称：" + image);
				PhotoDatabase.setMapPhotos(getAlbum(item.id), null);

				// A description JSON is only applied when its photo is already in the photo
				// database; it is downloaded to temp, checked by size, parsed, and its image path
				// is made absolute before the update broadcast.
				if (PhotoDatabase.exist(getAlbum(item.id), image)) {
					result = KsCloudUtils.download(mApi, getCPath(item), getTPath(item));
					if (result == null || result.getErrorMsg() != null) {
						result = KsCloudUtils.download(mApi, getCPath(item), getTPath(item));
					}
					if (result != null && result.getErrorMsg() == null) {
						if (result.getFileSize() == 0) {
							PLog.out("yun", "描述信息大小为0，删除json:");
							KsCloudUtils.delete(mApi, getCPath(item.id, item.path + ".json"));
							// A zero-size JSON is not applied; the entry is stored with flag 0 so
							// it counts as unsynced.
							item.flag = 0;
							StateTableDatabase.add(item, getAlbum(item.id));
						} else {
							File f = new File(getTPath(item));
							if (f.exists() && f.length() == result.getFileSize()) {
								PhotoInfo info = JsonUtils.readJsonToPhotoInfo(mContext, "/BabyCamera/appdata/temp", item.path);
								if (info != null) {
									PLog.out("yun", "更新json desc:" + info.describle);
									info.image = getAlbum(item.id) + "/" + info.image;
									updataPhotoinfo(info, item);
									success++;
									mIndex++;
								} else {
									PLog.out("yun", "更新json解析失败");
								}
							} else {
								PLog.out("yun", "下载json已损坏！");
							}
						}
					}
				} else {
					PLog.out("yun", "图片未下载：" + image);

					// The photo is not local yet; only after more than three runs is the cloud
					// checked, and the JSON is deleted when its photo is missing there.
					if (rerun > 3) {
						int res = checkCloudFile(mApi, CPATH_DIR + item.id, image);
						if (res == CLOUDFILE_NOTEXIST) {
							// 云端无对应图片
							PLog.out("yun", "云上没有此记录，删除json:" + image);
							ResultBase result3 = KsCloudUtils.delete(mApi, getCPath(item));
							if (result3 == null || result3.getErrorMsg() != null) {
								KsCloudUtils.delete(mApi, getCPath(item));
								success++;
								mIndex++;
							}
						}
					}
				}
			}

		}
		// 下载文件
		else {
			// Other files download to temp with one retry and must match the reported size before
			// use.
			result = KsCloudUtils.download(mApi, getCPath(item), getTPath(item));
			if (result == null || result.getErrorMsg() != null) {
				result = KsCloudUtils.download(mApi, getCPath(item), getTPath(item));
			}
			if (result != null && result.getErrorMsg() == null) {
				File f = new File(getTPath(item));
				if (f.exists() && f.length() == result.getFileSize()) {
					// 图片存在更新文件
					PhotoDatabase.setMapPhotos(getAlbum(item.id), null);
					// A photo already in the database is replaced by copying the temp file into
					// the album; a copy failure is only printed, so the entry is neither recorded
					// nor counted.
					if (PhotoDatabase.exist(getAlbum(item.id), item.path)) {
						try {
							PLog.out("yun", "更新图片" + item.path);
							Utils.copyFile(getTPath(item), getAlbum(item.id));
							StateTableDatabase.add(item, getAlbum(item.id));
							success++;
							mIndex++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 图片信息不存在
					else {
						PLog.out("yun", "添加图片条目:" + item.path);
						String image = getTPath(item.path);
						// A second lookup is made only when the first listing failed outright.
						long res = getCloudFileModify(mApi, CPATH_DIR + item.id, item.path + ".json");
						if (res == MODIFIED_UNKOWN) {
							res = getCloudFileModify(mApi, CPATH_DIR + item.id, item.path + ".json");
						}

						if (res == MODIFIED_NOTEXIST) {
							// 图片无json描述文件，添加图片信息
							PhotoInfo info = new PhotoInfo(image);
							// With no JSON, the photo time read from the file is used when
							// positive, else the temp file's last-modified time.
							long date = Utils.getPhotoTime(image);
							if (date > 0) {
								info.date = date;
							} else {
								info.date = new File(image).lastModified();
							}
							addPhotoinfo(info, item, item.modifile);
							success++;
							mIndex++;
						} else if (res != MODIFIED_UNKOWN) {
							// 下载json描述文件
							ResultBase result2 = KsCloudUtils.download(mApi, getCPath(item.id, item.path + ".json"), getTPath(item.path + ".json"));
							if (result2 == null || result2.getErrorMsg() != null) {
								result2 = KsCloudUtils.download(mApi, getCPath(item.id, item.path + ".json"), getTPath(item.path + ".json"));
							}
							if (result2 != null && result2.getErrorMsg() == null) {
								if (result2.getFileSize() == 0) {
									PLog.out("yun", "描述信息大小为0，删除json:");
									KsCloudUtils.delete(mApi, getCPath(item.id, item.path + ".json"));
								} else {
									File f1 = new File(getTPath(item.path + ".json"));
									if (f1.exists() && f1.length() == result2.getFileSize()) {
										// 图片已经下载，添加json信息
										PhotoInfo info = JsonUtils.readJsonToPhotoInfo(mContext, "/BabyCamera/appdata/temp", item.path + ".json");
										if (info != null) {
											PLog.out("yun", "更新json desc:" + info.describle);
											info.image = image;
											addPhotoinfo(info, item, res);
											// Two steps are counted because the photo and its JSON
											// were handled together.
											success += 2;
											mIndex += 2;
											// 对应的json已一并处理，从待处理列表中移除
											for (int i = 0; i < list.size(); i++) {
												// The JSON's own queued action would repeat this
												// work, so it is removed and its index recorded in
												// delIndex for the loop in updateBaby.
												if (list.get(i).path.equals(item.path + ".json")) {
													delIndex = i;
													list.remove(delIndex);
													return;
												}
											}
										} else {
											PLog.out("yun", "json解析出错");
										}
									} else {
										PLog.out("yun", "下载json已损坏！");
									}
								}
							} else {
								PLog.out("yun", "下载失败！");
							}
						}
					}
				} else {
					PLog.out("yun", "下载图片已损坏！");
				}
			} else if (result != null) {
				PLog.out("yun", "下载图片失败errorcode：" + result.getErrorCode());
			}
		}
	}

	/**
	 * 删除本地文件函数
	 **/

	public void delLFile(FileItem item) {
		// Acts only when the cloud listing shows the file is gone; otherwise the entry is left as
		// it is for a later pass.
		if (checkCloudFile(mApi, CPATH_DIR + item.id, item.path) == CLOUDFILE_NOTEXIST) {
			if (item.path.equals("icon.jpg")) {
				File f = new File(getAlbum(item.id) + "/icon/" + item.path);
				if (f.exists()) {
					f.delete();
				}
				// Clearing the icon moves lastmodify to now, so the next baby comparison sees the
				// local baby as newer and uploads the baby JSON.
				BabyInfo info = Configure.getBabyInfo(item.id);
				info.icon = null;
				info.lastmodify = new Date().getTime();
				updataBabyinfo(item.id, info);
				StateTableDatabase.delete(item, getAlbum(item.id));
				PLog.out("yun", "删除头像：" + item.path);
				success++;
				mIndex++;
			} else if (!item.path.endsWith(".json")) {
				// 1.删除NON-JSON
				deletePhotoinfo(getAlbum(item.id) + "/" + item.path, getAlbum(item.id));
				// The delete broadcast carries the full album path of the photo, then the state
				// entry goes.
				PLog.out("yun", "删除本地图片：" + item.path);
				StateTableDatabase.delete(item, getAlbum(item.id));
				success++;
				mIndex++;
			} else {
				// A JSON has no separate local file, so only its state entry is removed.
				PLog.out("yun", "删除本地状态表的json：" + item.path);
				StateTableDatabase.delete(item, getAlbum(item.id));
				success++;
				mIndex++;
			}
		}
	}

	/**
	 * 删除服务器文件
	 **/

	public void delCFile(FileItem item) {
		// Deletes with one retry; on success the local state entry goes as well.
		ResultBase result = KsCloudUtils.delete(mApi, getCPath(item));
		if (result == null || result.getErrorMsg() != null) {
			result = KsCloudUtils.delete(mApi, getCPath(item));
		}
		if (result != null && result.getErrorMsg() == null) {
			PLog.out("yun", "删除服务器文件成功：" + item.path);
			StateTableDatabase.delete(item, getAlbum(item.id));
			success++;
			mIndex++;
		} else {
			PLog.out("yun", "删除服务器文件失败：" + item.path);
			// A failed delete still counts when the cloud listing shows the file already gone;
			// otherwise the entry stays for the next pass.
			if (checkCloudFile(mApi, CPATH_DIR + item.id, item.path) == CLOUDFILE_NOTEXIST) {
				StateTableDatabase.delete(item, getAlbum(item.id));
				success++;
				mIndex++;
			}
		}
	}
}
