/*
 * Hosts an editing screen where the user applies a color effect, a frame and pendant decorations
 * to an image shown in a CoreView, then saves or leaves. setImages is the entry point: it resets
 * MainData, applies activity defaults and validates the image paths; after a short delay it
 * measures the view area, builds the CoreView and posts message 101 to MainHandler, which runs on
 * its own HandlerThread. Replies come back to UIHandler as 200 (init done), 210 (save done) and
 * 400 (color or frame command done). Color and frame changes go into MainHandler's queue as
 * time-stamped commands, each followed by message 900. m_uiEnabled blocks input until init
 * completes and again while saving, and onClose quits the thread and removes the download
 * listeners.
 */
package cn.garmevio.PageBeautify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateGroup;
import cn.garmevio.BabyCamera.DecorateInfo;
import cn.garmevio.BabyCamera.EffectInfo;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.DecorateUpdate.DecorateMgrView;
import cn.garmevio.DecorateUpdate.DecorateUpdate;
import cn.garmevio.FrameUpdate.FrameMgrView;
import cn.garmevio.FrameUpdate.FrameUpdate;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;
import cn.garmevio.ResV2.ResMgrBaseViewV2;
import cn.garmevio.ResV2.ResMgrPageV2;
import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.activity_image.CoreView;
import cn.garmevio.common.DynamicListV2;
import cn.garmevio.common.DynamicResBox;
import cn.garmevio.common.ImageViewV2;
import cn.garmevio.common.ItemListV12;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.ResBoxV2;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BaseCmd;
import cn.garmevio.data_type.BaseItemInfo;
import cn.garmevio.data_type.ColorCmd;
import cn.garmevio.data_type.ColorResInfo;
import cn.garmevio.data_type.DynamicResInfo;
import cn.garmevio.data_type.FrameCmd;
import cn.garmevio.data_type.FrameItemInfo;
import cn.garmevio.data_type.FrameResInfo;
import cn.garmevio.data_type.InitUIMsg;
import cn.garmevio.data_type.PendantItemInfo;
import cn.garmevio.data_type.PendantResInfo;
import cn.garmevio.data_type.SaveImageMsg;
import cn.garmevio.data_type.TempBackupParams;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as an IPage, so the host routes back presses and close through onBack and onClose; the
 * other lifecycle hooks only return false.
 */
public class BeautifyPage extends FrameLayout implements IPage
{
	//data
	private int m_pendantBtnSelectIndex = 1;
	/**
	 * Holds the frame and pendant lists for this page. The static MainData fields (m_frameUri,
	 * m_colorUri, m_imgData, m_pendantDataArr) also carry state between page instances.
	 */
	private MainData m_mainData;
	/**
	 * Created on the constructing thread and handed to MainHandler, which uses it to post results
	 * back to the UI.
	 */
	private UIHandler m_UIHandler;

	//thread
	private HandlerThread m_imageThread;
	/**
	 * Receives the init (101), save (210) and command (900) messages; its m_queue holds the
	 * pending color and frame commands.
	 */
	private MainHandler m_mainHandler;

	/**
	 * Builds the frame list shown in frame mode. It starts from the variable frame list, or from
	 * an empty list when an activity marks frame or cartoon as must-choose. It then appends one
	 * FrameResInfo for each configured frame.
	 */
	private ArrayList<FrameResInfo> GetFrameRes()
	{
		//output
		ArrayList<FrameResInfo> outArr = null;

		//pack
		ActInfo actInfo = null;
		// A start code of 7 is the only case in which activity info is read; every other start
		// leaves actInfo null and uses the plain configured frames.
		if(BabyCamera.main.getStartBy() == 7)
		{
			actInfo = ActConfigure.getActInfo();
		}
		// A must-choose flag drops the variable entries, so only the frames appended below appear.
		if(actInfo != null && actInfo.frame.mustChoose)
		{
			outArr = new ArrayList<FrameResInfo>();
		}
		else if(actInfo != null && actInfo.cartoon.mustChoose)
		{
			outArr = new ArrayList<FrameResInfo>();
		}
		else
		{
			// In the normal case the variable entries, such as the entry with uri 0 that other
			// methods treat specially, come first.
			outArr = m_mainData.GetVariableFrameList();
		}

		//pack other

		FrameInfo[] infoArr = null;
		// The filter {0} is passed unchanged to the Configure and ActConfigure frame queries.
		int[] filter = {0};
		if(BabyCamera.main.getStartBy() == 7)
		{
			// One specific activity channel takes its frame set from Configure.getFeixueFrames
			// instead of from the activity's own frames.
			if(actInfo != null && actInfo.channel.equals("feixue_201504"))//三生有幸
			{
				infoArr = Configure.getFeixueFrames();
			}
			else
			{
				infoArr = ActConfigure.getFrames(filter);
			}
		}
		else
		{
			infoArr = Configure.getFrames(filter);
		}
		// infoArr must not be null here; each branch above is expected to return an array,
		// possibly empty.
		int len = infoArr.length;
		for(int i = 0; i < len; i++)
		{
			FrameInfo temp = infoArr[i];
			FrameResInfo tempInfo;
			// A restype of 1 means thumb holds a String path; any other restype casts thumb to an
			// Integer resource id, and a wrong type throws ClassCastException.
			if(temp.restype == 1)
			{
				tempInfo = new FrameResInfo(temp.id, temp.name, (String) temp.thumb, 2);
			}
			else
			{
				tempInfo = new FrameResInfo(temp.id, temp.name, (Integer) temp.thumb, 2);
			}
			// State 5 marks a frame that is not available yet; clicking it later in m_listCallback
			// starts a download.
			if(!temp.isAvailable())
			{
				tempInfo.m_state = 5;
			}

			// Passes the background color and the five aspect-ratio variants (1:1, 4:3, 16:9, 3:4,
			// 9:16) so that any layout can pick its own frame image.
			tempInfo.SetRes(temp.bkcolor, temp.res.f1_1, temp.res.f4_3, temp.res.f16_9, temp.res.f3_4, temp.res.f9_16, 2);
			outArr.add(tempInfo);
		}
		return outArr;
	}

	/**
	 * Creates a FrameList bound to m_listCallback, with selected and unselected item backgrounds.
	 * It hides the download button when an activity limits the frame or cartoon type to anything
	 * other than "all" or "order".
	 */
	private FrameList MakeFrameList(ArrayList<FrameResInfo> resInfoArr, boolean isShowTitle)
	{
		ActInfo actInfo;
		if (BabyCamera.main.getStartBy() == 7) {
			actInfo = ActConfigure.getActInfo();
		}else{
			actInfo = null;
		}

		// The list reports clicks and the download button through m_listCallback, which calls back
		// into SetSelItemUri and the frame manager page.
		FrameList outList = new FrameList(getContext(), m_listCallback);
		{
			//param
			outList.p_isShowTitle = isShowTitle;
			outList.p_overBkRes = R.drawable.photofactory_fream_bk;
			outList.p_outBkRes = R.drawable.photofactory_fream_nobk;

			//process
			outList.InitData();

			// Either restriction turns the button off; nothing here turns it back on.
			if(actInfo != null&& !actInfo.frame.type.equals("all") && !actInfo.frame.type.equals("order"))
			{
				outList.HasDownloadBtn(false);
			}
			if(actInfo != null && !actInfo.cartoon.type.equals("all") && !actInfo.cartoon.type.equals("order"))
			{
				outList.HasDownloadBtn(false);
			}
			// SetData runs after InitData and after the download button setting.
			outList.SetData(resInfoArr);
		}
		return outList;
	}

	/**
	 * Maps a pendant class index to a DecorateGroup constant: 0 word, 1 funny, 3, 4 and 5 to
	 * groups one, two and three. Every other value, including 2, 6 and -1, maps to GROUP_DEFAULT.
	 */
	private int GetPendantGroupType(int newType)
	{
		int groupType;
		if(newType == 0)
		{
			groupType = DecorateGroup.GROUP_WORD;
		}
		else if(newType == 1)
		{
			groupType = DecorateGroup.GROUP_FUNNY;
		}
		else if(newType == 3)
		{
			groupType = DecorateGroup.GROUP_ONE;
		}
		else if(newType == 4)
		{
			groupType = DecorateGroup.GROUP_TWO;
		}
		else if(newType == 5)
		{
			groupType = DecorateGroup.GROUP_THREE;
		}
		else
		{
			groupType = DecorateGroup.GROUP_DEFAULT;
		}
		return groupType;
	}

	/**
	 * Builds the pendant entries for one class. Class 6 uses the popular decorates in a fresh list
	 * capped at 32; other classes start from the variable pendant list and add the decorates of
	 * the class's group.
	 */
	private ArrayList<PendantResInfo> GetPendantRes(int type)
	{
		//output
		ArrayList<PendantResInfo> outArr = null;

		//pack
		DecorateInfo[] infoArr = null;
		// Class 6 does not include the variable pendant entries, so the box shows only popular
		// items.
		if(type == 6)
		{
			outArr = new ArrayList<PendantResInfo>();
			DecorateInfo[] tempinfoArr = Configure.getPopularDecorates(null);
			int len;
			// Keeps at most the first 32 entries, in the order getPopularDecorates returned them;
			// with 50 popular items, positions 0 to 31 are copied.
			if(tempinfoArr.length >= 32)
			{
				infoArr = new DecorateInfo[32];
				len = 32;
			}
			else
			{
				infoArr = new DecorateInfo[tempinfoArr.length];
				len = tempinfoArr.length;
			}
			for(int i = 0; i < len; i++)
			{
				infoArr[i] = tempinfoArr[i];
			}
		}
		else
		{
			// Other classes query Configure with a single-group filter taken from
			// GetPendantGroupType.
			outArr = m_mainData.GetVariablePendantList();
			int[] filter = {GetPendantGroupType(type)};
			infoArr = Configure.getDecorates(filter);
		}

		//pack other
		if(infoArr != null)
		{
			int len = infoArr.length;
			for(int i = 0; i < len; i++)
			{
				DecorateInfo temp = infoArr[i];
				PendantResInfo tempInfo;
				if(temp.restype == 1)
				{
					tempInfo = new PendantResInfo(temp.id, "", (String) temp.thumb, 4);
				}
				else
				{
					tempInfo = new PendantResInfo(temp.id, "", (Integer) temp.thumb, 4);
				}
				// An unavailable pendant is kept with state 5 so the user can download it, even
				// when its image is missing.
				if(!temp.isAvailable())
				{
					tempInfo.m_state = 5;
				}
				else if(temp.image == null)
				{
					// An available pendant without an image is dropped, because there would be
					// nothing to place on the picture.
					continue;
				}
				// The pendant image becomes the entry's m_res, which SetSelItem passes to
				// CoreView.AddPendant as the pendant picture.
				tempInfo.SetRes(temp.image);
				outArr.add(tempInfo);
			}
		}
		return outArr;
	}

	/**
	 * Lists the DecorateUpdate download-queue entries that belong to the group of the given class,
	 * each with a state taken from its download status. An empty or null queue gives an empty
	 * list.
	 */
	private ArrayList<PendantResInfo> GetPendantDownloadingRes(int type)
	{
		//output
		ArrayList<PendantResInfo> outList = new ArrayList<PendantResInfo>();

		//pack
		ResBaseV2[] tempDownloadInfos = DecorateUpdate.getInstance().getDownloadQueue();
		if(tempDownloadInfos == null || tempDownloadInfos.length <= 0)
		{
			return outList;
		}
		int len = tempDownloadInfos.length;

		//pack other
		int groupType = GetPendantGroupType(type);
		// Only queue entries whose classify equals the class's group are kept; class 6 and -1 both
		// match GROUP_DEFAULT.
		for(int i = 0; i < len; i++)
		{
			if(tempDownloadInfos[i].classify != groupType)
			{
				continue;
			}
			int netState;
			// Status mapping: waiting gives 2, loading gives 1, finished gives 4 (selectable), and
			// any other status gives 3.
			if(tempDownloadInfos[i].status == ResBaseV2.STATUS_WAIT)
			{
				netState = 2;
			}
			else if(tempDownloadInfos[i].status == ResBaseV2.STATUS_LOADING)
			{
				netState = 1;
			}
			else if(tempDownloadInfos[i].status == ResBaseV2.STATUS_OK)
			{
				netState = 4;
			}
			else
			{
				netState = 3;
			}
			// Queue thumbs are always cast to String paths, unlike configured items, which can
			// carry resource ids.
			PendantResInfo tempInfo = new PendantResInfo(tempDownloadInfos[i].id, "", (String) tempDownloadInfos[i].thumb, 4);
			tempInfo.m_state = netState;
			outList.add(tempInfo);
		}
		return outList;
	}

	/**
	 * Merges dst into src in place and returns src. A dst entry whose m_uri already appears in src
	 * overwrites that entry's fields; an unmatched one is appended. Example: src uris [10, 11] and
	 * dst [11, 12] give [10, 11, 12], with entry 11 now carrying dst's state.
	 */
	private ArrayList<PendantResInfo> PendantListConnect(ArrayList<PendantResInfo> src, ArrayList<PendantResInfo> dst)
	{
		//process
		PendantResInfo srcInfo;
		int dstLen = dst.size();
		for(int i = 0; i < dstLen; i++)
		{
			PendantResInfo dstInfo = dst.get(i);
			// srcLen is read again on each outer pass, so entries appended earlier are matched as
			// well; a uri that appears twice in dst ends up only once in src.
			int srcLen = src.size();
			for(int j = 0; j < srcLen; j++)
			{
				srcInfo = src.get(j);
				// m_uri is compared with ==, so the match depends on uri identity as the field's
				// type defines it.
				if(srcInfo.m_uri == dstInfo.m_uri)
				{
					srcInfo.m_logo = dstInfo.m_logo;
					srcInfo.m_name = dstInfo.m_name;
					srcInfo.m_origin = dstInfo.m_origin;
					srcInfo.m_res = dstInfo.m_res;
					srcInfo.m_state = dstInfo.m_state;
					srcInfo.m_type = dstInfo.m_type;
					// Clearing dstInfo marks it as merged so the append below is skipped.
					dstInfo = null;
					break;
				}
			}
			// Unmatched dst entries, usually downloads not yet in the configuration, are added at
			// the end of src.
			if(dstInfo != null)
			{
				src.add(dstInfo);
			}
		}
		return src;
	}

	/**
	 * Rebuilds the pendant box for m_pendantTypeSel from configured and downloading entries. It
	 * stores the result in m_mainData.m_pendant, the list SetSelItem indexes into, and then pushes
	 * it into the box. It always returns true.
	 */
	private boolean UpdatePendantDataToBoxUI(boolean isUpdate)
	{
		ArrayList<PendantResInfo> tempResArr = GetPendantRes(m_pendantTypeSel);
		tempResArr = PendantListConnect(tempResArr, GetPendantDownloadingRes(m_pendantTypeSel));
		// This assignment must happen before any selection, because the box's item positions and
		// SetSelItem's indexes both refer to this list.
		m_mainData.m_pendant = tempResArr;
		// The popular class uses SetDataEx and shows no download count; other classes update or
		// reset the box and show how many items in the group can be downloaded.
		if(m_pendantTypeSel == 6)
		{
			m_boxCtrl.SetDataEx(tempResArr);
		}
		else
		{
			if(isUpdate)
			{
				m_boxCtrl.UpdateData(tempResArr);
			}
			else
			{
				m_boxCtrl.SetData(tempResArr);
			}
			// A missing group or a null available count is shown as 0.
			Integer num = null;
			DecorateGroup group = Configure.getDecorateGroup(GetPendantGroupType(m_pendantTypeSel));
			if(group != null)
			{
				num = group.available;
			}
			if(num == null)
			{
				num = 0;
			}
			m_boxCtrl.SetDownloadNum(num);
		}
		return true;
	}

	/**
	 * Turns all 13 color buttons to their normal look and then highlights the one for newSel. The
	 * codes are the ones m_btnListener stores in m_colorSel; a value with no case, such as 9 or
	 * -1, leaves every button normal.
	 */
	private void SetColorClassBtnListSelect(int oldSel, int newSel)
	{
		m_ziranBtn.SetOut();
		m_qingxiBtn.SetOut();
		m_liangbaiBtn.SetOut();
		m_qingweiBtn.SetOut();
		m_nuanfengBtn.SetOut();
		m_menghuanBtn.SetOut();
		m_hebenBtn.SetOut();
		m_qingxinBtn.SetOut();
		m_xingganBtn.SetOut();
		m_wuBtn.SetOut();
		m_tianyuanBtn.SetOut();
		m_menglongBtn.SetOut();
		m_weitianBtn.SetOut();
		// The mapping is not in button order; for example, code 4 highlights m_hebenBtn and code 8
		// highlights m_nuanfengBtn, matching the assignments in m_btnListener.
		switch(newSel)
		{
			case 0:
				m_ziranBtn.SetOver();
				break;
			case 1:
				m_qingxiBtn.SetOver();
				break;
			case 2:
				m_liangbaiBtn.SetOver();
				break;
			case 3:
				m_qingweiBtn.SetOver();
				break;
			case 4:
				m_hebenBtn.SetOver();
				break;
			case 5:
				m_qingxinBtn.SetOver();
				break;
			case 6:
				m_xingganBtn.SetOver();
				break;
			case 7:
				m_menghuanBtn.SetOver();
				break;
			case 8:
				m_nuanfengBtn.SetOver();
				break;
			case 10:
				m_wuBtn.SetOver();
				break;
			case 11:
				m_weitianBtn.SetOver();
				break;
			case 12:
				m_tianyuanBtn.SetOver();
				break;
			case 13:
				m_menglongBtn.SetOver();
				break;
		}
	}

	/**
	 * Brings the open frame list in line with the configured frames after the frame manager page
	 * closes. Frames no longer configured are removed and newly configured ones are added as
	 * downloaded. If the selected frame was removed, the first entry is selected again. Example:
	 * old uris [0, 5, 7] and new ids [5, 9] delete 7, keep 0 and 5, and add 9.
	 */
	private void UpdateFrameAndCard()
	{
		//process
		boolean isReSel = false;
		if(m_frameList != null)
		{
			int[] filters = {0};
			m_frameList.SetNum(Configure.getAvaliableFrameCount(filters));
			//Comparison List
			FrameInfo[] newArr = Configure.getFrames(filters).clone();
			// Works on a shallow copy so the matching below can remove entries without touching
			// m_mainData.m_frame.
			ArrayList<FrameResInfo> oldArr = (ArrayList<FrameResInfo>) m_mainData.m_frame.clone();
			ArrayList<FrameInfo> addArr = new ArrayList<FrameInfo>();
			int newLen = newArr.length;
			int oldLen = oldArr.size();
			// Every new id found in the old copy is removed from it; what is left over is the set
			// of frames to delete, and new ids with no match go to addArr.
			for(int i = 0; i < newLen; i++)
			{
				boolean flag = false;
				for(int j = 0; j < oldLen; j++)
				{
					if(newArr[i].id == oldArr.get(j).m_uri)
					{
						oldArr.remove(j);
						// The copy just shrank, so the bound is refreshed before the next search.
						oldLen = oldArr.size();
						flag = true;
						break;
					}
				}
				if(!flag)
				{
					addArr.add(newArr[i]);
				}
			}

			//remove Item
			int delCount = oldArr.size();
			// The uri 0 entry is never deleted, even though no configured frame carries that id.
			for(int k = 0; k < delCount; k++)
			{
				if(oldArr.get(k).m_uri == 0)
				{
					continue;
				}
				// The index is looked up in the live list on each pass because earlier deletions
				// shift positions.
				int index = MainData.GetResIndex(m_mainData.m_frame, oldArr.get(k).m_uri);
				if(index >= 0)
				{
					// The selection is checked before DeleteItem so a removed current frame can be
					// replaced by index 0 after the loop.
					if(index == m_frameList.GetCurrentSelIndex())
					{
						isReSel = true;
					}
					m_frameList.DeleteItem(index);
					m_mainData.m_frame.remove(index);
				}
			}

			//add Item
			int addCount = addArr.size();
			FrameResInfo tempInfo;
			for(int k = 0; k < addCount; k++)
			{
				// Added frames are created with state 4 and a String thumb; DownloadComplete then
				// moves them into the list's downloaded section.
				tempInfo = new FrameResInfo(addArr.get(k).id, addArr.get(k).name, (String) addArr.get(k).thumb, 2);
				tempInfo.m_state = 4;
				tempInfo.SetRes(addArr.get(k).bkcolor, addArr.get(k).res.f1_1, addArr.get(k).res.f4_3, addArr.get(k).res.f16_9, addArr.get(k).res.f3_4, addArr.get(k).res.f9_16, 2);
				m_frameList.AddDownloadItem(tempInfo);
				m_frameList.DownloadComplete(addArr.get(k));
			}
		}
		// Reselection runs after all deletions, when index 0 refers to the first remaining entry.
		if(isReSel)
		{
			SetSelItem(0);
		}
	}

	/**
	 * Shows the current FrameUpdate download queue in the frame list. Queued ids already in the
	 * list are set to waiting (state 2); other ids are added with a state mapped from their
	 * status.
	 */
	private void GetFrameDownloadList()
	{
		if(m_frameList != null)
		{
			ResBaseV2[] tempDownloadInfos = FrameUpdate.getInstance().getDownloadQueue();
			// While anything is queued the list's download button is hidden;
			// m_frameDownloadListener shows it again when the queue completes.
			if(tempDownloadInfos != null && tempDownloadInfos.length > 0)
			{
				m_frameList.ShowDownloadBtn(false);
				int len = tempDownloadInfos.length;
				for(int i = 0; i < len; i++)
				{
					//update
					if(m_frameList.IsExtendItem(tempDownloadInfos[i].id))
					{
						// An item already listed is reset to state 2 whatever its real status, so
						// its progress display restarts from waiting.
						DynamicListV2.DynItem item = m_frameList.GetExtendItem(tempDownloadInfos[i].id);
						((FrameResInfo) item.m_info).m_state = 2;
						item.UpdateUIState(2);
					}
					else
					{
						//add
						int netState;
						if(tempDownloadInfos[i].status == ResBaseV2.STATUS_WAIT)
						{
							netState = 2;
						}
						else if(tempDownloadInfos[i].status == ResBaseV2.STATUS_LOADING)
						{
							netState = 1;
						}
						else if(tempDownloadInfos[i].status == ResBaseV2.STATUS_OK)
						{
							netState = 4;
						}
						else
						{
							netState = 3;
						}
						// Only queue entries with classify 0 or 1 are added as frame items; others
						// stay out of this list.
						if(tempDownloadInfos[i].classify == 1 || tempDownloadInfos[i].classify == 0)
						{
							FrameResInfo tempInfo = new FrameResInfo(tempDownloadInfos[i].id, tempDownloadInfos[i].name, (String) tempDownloadInfos[i].thumb, 2);
							tempInfo.m_state = netState;
							m_frameList.AddDownloadItem(tempInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Converts a uri to an index in the list of the active module (1 pendants, 2 frames) and
	 * selects it. Other modules, or a uri that is not found, do nothing.
	 */
	public void SetSelItemUri(int uri)
	{
		int index = -1;
		switch(m_moduleSel)
		{
			case 1:
				index = MainData.GetResIndex(m_mainData.m_pendant, uri);
				break;
			case 2:
				index = MainData.GetResIndex(m_mainData.m_frame, uri);
				break;
		}
		if(index >= 0)
		{
			SetSelItem(index);
		}
	}

	/**
	 * Applies the entry at index for the active module. In pendant mode the uri 0 entry removes
	 * every pendant and any other entry adds one. In frame mode the entry becomes the current
	 * frame and a frame command is sent to the worker.
	 */
	public void SetSelItem(int index)
	{
		switch(m_moduleSel)
		{
			case 1:
				int len = m_mainData.m_pendant.size();
				if(index >= 0 && index < len)
				{
					PendantResInfo res = m_mainData.m_pendant.get(index);
					// The uri 0 entry works as a clear-all item in the pendant box.
					if(res.m_uri == 0)
					{
						m_view.DelAllPendant();
					}
					else
					{
						PendantItemInfo info = new PendantItemInfo();
						info.m_uri = res.m_uri;
						info.m_pic = res.m_res;
						// AddPendant returns false when CoreView refuses another pendant; the
						// shared toast tells the user.
						if(!m_view.AddPendant(info))//pendant max tips
						{
							if(m_pendantMaxTip != null)
							{
								m_pendantMaxTip.show();
							}
						}
					}
					m_view.invalidate();
				}
				break;
			case 2:
				len = m_mainData.m_frame.size();
				// The uri 0 entry skips the same-frame test, so choosing it again always resends
				// the command; any other entry returns early when it is already current.
				if(m_mainData.m_frame.get(index).m_uri != 0)
				{
					if(index < 0 || index >= len || m_mainData.m_frame.get(index).m_uri == MainData.m_frameUri)
					{
						break;
					}
				}
				FrameResInfo res = m_mainData.m_frame.get(index);
				// The current frame uri is recorded before the worker replies; the 400 reply sets
				// it again from the command.
				MainData.m_frameUri = res.m_uri;
				m_frameList.SetSelect(index);
				SendFrameMsg(res);
				// Usage is counted once per accepted frame change, keyed by the frame name.
				TongJi.add_using_count("美化/边框/" + res.m_name);
				break;
		}
	}

	/**
	 * Queues a frame change for MainHandler, with the original thumb size, the frame and the
	 * view-area size the worker needs to render it.
	 */
	private void SendFrameMsg(FrameResInfo frame)
	{
		FrameCmd cmd = new FrameCmd();
		cmd.m_orgThumbH = m_orgThumbH;
		cmd.m_orgThumbW = m_orgThumbW;
		cmd.m_frame = frame;
		cmd.m_frH = m_frH;
		cmd.m_frW = m_frW;
		// Each command gets the next stamp. The 400 reply hides the spinner only when its stamp
		// equals m_myTime, so after quick changes stamped 1, 2 and 3 only the reply to 3 hides it
		// and resets m_myTime to 0.
		cmd.m_time = ++m_myTime;
		// The command is queued before the 900 message is sent.
		m_mainHandler.m_queue.AddItem(cmd);
		Message msg = m_mainHandler.obtainMessage();
		// Message 900 is sent for both frame and color commands; the command's own type decides
		// how UIHandler applies the result.
		msg.what = 900;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Queues a color effect for MainHandler, to be applied to the original thumb, with the same
	 * stamping as SendFrameMsg.
	 */
	private void SendColorMsg(ColorResInfo color)
	{
		ColorCmd cmd = new ColorCmd();
		cmd.m_color = color;
		// m_orgThumb is null until the 200 reply stores it, and is cleared again when saving
		// starts.
		cmd.m_orgThumb = m_mainData.m_orgThumb;
		cmd.m_time = ++m_myTime;
		m_mainHandler.m_queue.AddItem(cmd);
		Message msg = m_mainHandler.obtainMessage();
		msg.what = 900;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Sets CoreView's operate mode from the active module: 1 (pendants) uses mode 3, 2 and 3 use
	 * mode 2, and everything else uses mode 1. It does nothing before the view exists.
	 */
	private void UpdateViewMode()
	{
		if(m_view != null)
		{
			switch(m_moduleSel)
			{
				case 1:
					m_view.SetOperateMode(3);
					break;
				case 2:
				case 3:
					m_view.SetOperateMode(2);
					break;
				default:
					m_view.SetOperateMode(1);
					break;
			}
		}
	}

	private FrameResInfo GetFrameResInfo(int uri)
	{
		FrameResInfo info = null;

		//Adaptation
		int index = MainData.GetResIndex(m_mainData.m_frame, MainData.m_frameUri);
		// The lookup uses MainData.m_frameUri, the current frame. A uri that is not in m_frame
		// gives null, which the init and backup code treat as no frame.
		if(index >= 0)
		{
			info = m_mainData.m_frame.get(index);
		}

		return info;
	}

	/**
	 * Applies a frame entry to the view. The background is either an image (a path for a String, a
	 * resource for an Integer) with the entry's color, or the plain color alone. The frame overlay
	 * is drawn for any uri other than 0 and cleared for uri 0.
	 */
	private void UpdateUI2Card(FrameResInfo resInfo, FrameItemInfo itemInfo, Bitmap fThumb)
	{
		if(resInfo.m_bkImg != null)
		{
			CoreView.BkInfo bkInfo = new CoreView.BkInfo();

			bkInfo.m_color = resInfo.m_bkColor;
			// The exact class is compared, so only String and Integer values are recognised; any
			// other type leaves both fields of bkInfo empty.
			if(resInfo.m_bkImg.getClass().equals(String.class))
			{
				bkInfo.m_path = (String) resInfo.m_bkImg;
			}
			else if(resInfo.m_bkImg.getClass().equals(Integer.class))
			{
				bkInfo.m_res = (Integer) resInfo.m_bkImg;
			}

			m_view.SetBk(bkInfo);
		}
		else
		{
			m_view.SetBkColor(resInfo.m_bkColor);
		}

		// The uri 0 entry means no frame, so the overlay is removed while the background is still
		// applied.
		if(resInfo.m_uri != 0)
		{
			m_view.SetFrame2(itemInfo, fThumb);
		}
		else
		{
			m_view.SetFrame2(null, null);
		}
	}

	private void UpdateUI2Frame(FrameResInfo resInfo, FrameItemInfo itemInfo, Bitmap fThumb)
	{
		UpdateUI2Card(resInfo, itemInfo, fThumb);
	}

	/**
	 * Scales bmp to width w with the same factor on both axes. If an axis would round to less than
	 * one pixel, that axis is scaled to 2 pixels instead. Example: 1000x4 scaled to width 100
	 * gives factor 0.1 and height 0, so the y factor becomes 2/4 and the result is 100x2.
	 */
	private Bitmap ZoomBmp(Bitmap bmp, int w)
	{
		float scale = (float) w / bmp.getWidth();
		Matrix m = new Matrix();
		int outW = (int) (bmp.getWidth() * scale);
		int outH = (int) (bmp.getHeight() * scale);
		// The usual case, where both scaled sides are at least one pixel, keeps the aspect ratio.
		if(outW >= 1 && outH >= 1)
		{
			m.setScale(scale, scale);
		}
		else if(outW >= 1 && outH < 1)
		{
			// A height that would vanish is forced to 2 pixels so createBitmap never gets a
			// zero-height result.
			m.setScale(scale, ((float) 2) / bmp.getHeight());
		}
		else if(outW < 1 && outH >= 1)
		{
			m.setScale(((float) 2) / bmp.getWidth(), scale);
		}
		else
		{
			m.setScale(((float) 2) / bmp.getWidth(), ((float) 2) / bmp.getHeight());
		}
		// Bitmap.createBitmap with filtering applies the matrix to the whole source.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	/**
	 * Shows a fresh loading dialog with the given text, dismissing any earlier one, or dismisses
	 * the current one and drops it when flag is false.
	 */
	private void SetWaitUI(boolean flag, String str)
	{
		if(flag)
		{
			if(m_loading != null)
			{
				m_loading.stop();
				m_loading.dismiss();
			}
			// A null text shows as an empty label.
			String s = (str == null) ? "" : str;
			m_loading = new LoadingDialog(getContext());
			m_loading.setLoadingText(s);
			m_loading.play();
			m_loading.show();
		}
		else
		{
			if(m_loading != null)
			{
				m_loading.stop();
				m_loading.dismiss();
				m_loading = null;
			}
		}
	}

	/**
	 * Called when a result arrives: it removes the loading dialog and redraws the view, if there
	 * is one.
	 */
	private void UpdateUI()
	{
		//wait
		SetWaitUI(false, "");

		if(m_view != null)
		{
			m_view.invalidate();
		}
	}

	/**
	 * Moves the module-specific data out of and into the UI. Leaving frame mode destroys the frame
	 * list. Entering a module highlights the saved color, scrolls the pendant class bar, or builds
	 * a new frame list.
	 */
	private void UpdateDataToUI(int oldSel, int newSel)
	{
		//remove
		switch(oldSel)
		{
			// The frame list is rebuilt on every visit to frame mode, so it always reflects the
			// current configuration and downloads.
			case 2:
				m_scrollView.scrollTo(0, 0);
				m_scrollView.removeAllViews();
				if(m_frameList != null)
				{
					m_frameList.ClearAll();
					m_frameList = null;
				}
				break;
		}
		//set
		switch(newSel)
		{
			case 0:
				SetColorClassBtnListSelect(-1, m_colorSel);
				break;
			case 1:
				ScrollToCenter2(m_pendantClassBtnListScrollView, m_pendantBtnSelectIndex);
				break;
			case 2:
				// InitFrameList also reloads m_mainData.m_frame, so frame indexes are only valid
				// for the list built here.
				InitFrameList();
				if(m_frameList != null)
				{
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					m_frameList.setLayoutParams(fl);
					m_scrollView.addView(m_frameList);
					// The scroll is posted and runs after the list has been added and laid out.
					ScrollToCenter(m_scrollView, m_frameList);
				}
				break;
		}
	}

	/**
	 * Opens or closes the pendant box. Visibility changes at once; with animation the box slides
	 * vertically by its own height over 350 ms, from 1 to 0 when opening and from 0 to 1 when
	 * closing.
	 */
	private void SetResBoxState(boolean isOpen, boolean hasAnimation)
	{
		m_boxCtrl.clearAnimation();
		int start, end;
		if(isOpen)
		{
			// Start and end are fractions of the box's own height; opening starts one full height
			// below its resting place.
			m_boxCtrl.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;
		}
		else
		{
			m_boxCtrl.setVisibility(View.GONE);
			start = 0;
			end = 1;
		}

		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			// There is no horizontal movement; only the Y values differ between opening and
			// closing.
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_boxCtrl.startAnimation(as);
		}
	}

	/**
	 * Switches the bottom area from module oldSel to newSel. Data migration runs first, then the
	 * old module's widgets are hidden, the three module buttons are reset and the new module is
	 * shown. Callers assign m_moduleSel after this returns, so it still holds the old value during
	 * the call.
	 */
	private void SetModuleUI(int oldSel, int newSel, boolean hasAnimation)
	{
		//数据迁移
		UpdateDataToUI(oldSel, newSel);

		//remove
		switch(oldSel)
		{
			// A -1 oldSel, used at init, hides nothing.
			case 0:
				m_colorClassBtnListScrollView.setVisibility(View.GONE);
				break;
			case 1:
				SetResBoxState(false, false);
				SetDeleteBtnState(false, false);
				m_pendantClassBtnListScrollView.setVisibility(View.GONE);
				break;
			case 2:
				m_scrollView.setVisibility(View.GONE);
				break;
		}

		//恢复
		m_frameBtn.SetOut();
		// Resetting all three buttons first leaves exactly one highlighted when newSel is 0, 1 or
		// 2.
		m_pendantBtn.SetOut();
		m_colorBtn.SetOut();

		//add
		switch(newSel)
		{
			case 0:
				m_colorBtn.SetOver();
				m_colorClassBtnListScrollView.setVisibility(View.VISIBLE);
				ColorScrollToCenter();
				break;
			case 1:
				m_pendantBtn.SetOver();
				// Clearing the class selection and setting m_pendantTypeSel to -1 makes the next
				// class click count as a change and reload the box.
				SetPendantClassBtnListSelect(m_pendantTypeSel, -1);
				m_pendantTypeSel = -1;
				m_pendantClassBtnListScrollView.setVisibility(View.VISIBLE);
				SetDeleteBtnState(true, hasAnimation);
				break;
			case 2:
				m_frameBtn.SetOver();
				m_scrollView.setVisibility(View.VISIBLE);
				ActInfo actInfo = null;
				if (BabyCamera.main.getStartBy() == 7) {
					actInfo = ActConfigure.getActInfo();
				}
				// For one activity channel the resource bar is hidden in frame mode, because
				// InitBusiness has already fixed the frame.
				if(actInfo != null && actInfo.channel.equals("feixue_201504"))//三生有幸
				{
					m_resFr.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Clears the pendant class highlight and, for classes 0 to 6, highlights newSel and sets
	 * m_pendantBtnSelectIndex to 1 plus SetSel's result. A -1 keeps the previous index, so
	 * reopening returns to the last class.
	 */
	private void SetPendantClassBtnListSelect(int oldSel, int newSel)
	{
		// CancelAllSelect runs even for -1, so closing the box also removes the highlight.
		m_pendantClassBtnListEx.CancelAllSelect();
		switch(newSel)
		{
			case 0:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(0);
				break;
			case 1:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(1);
				break;
			case 2:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(2);
				break;
			case 3:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(3);
				break;
			case 4:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(4);
				break;
			case 5:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(5);
				break;
			case 6:
				m_pendantBtnSelectIndex = 1;
				m_pendantBtnSelectIndex += m_pendantClassBtnListEx.SetSel(6);
				break;
		}
	}

	/**
	 * Shows or hides the pendant delete button; it is visible only while pendant mode is active.
	 */
	private void SetDeleteBtnState(boolean isShow, boolean hasAnimation)
	{
		if(isShow)
		{
			m_deleteBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			m_deleteBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides the resource bar that holds the color, pendant class and frame lists.
	 */
	private void showResFr(boolean show){
		if(show)
		{
			m_resFr.setVisibility(View.VISIBLE);
		}else
		{
			m_resFr.setVisibility(View.GONE);
		}
	}

	/**
	 * Has two phases. With isComplete false (before init) it derives the color button code from
	 * MainData.m_colorUri, lays out the module UI and shows a loading dialog. With isComplete true
	 * (after the 200 reply) it only clears the dialog and redraws.
	 */
	private void InitModuleUI(boolean isComplete)
	{
		if(isComplete)
		{
			UpdateUI();
			// The module switch runs no code in any case; the complete phase only clears the
			// dialog and redraws.
			switch(m_moduleSel)
			{
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
			}
		}
		else
		{
			// Each known color uri maps to the code the color buttons use, so a color kept from an
			// earlier session is highlighted again.
			switch(MainData.m_colorUri)
			{
				case 113052:
					m_colorSel = 0;
					break;
				case 113058:
					m_colorSel = 1;
					break;
				case 113055:
					m_colorSel = 2;
					break;
				case 113053:
					m_colorSel = 3;
					break;
				case 113062:
					m_colorSel = 8;
					break;
				case 113059:
					m_colorSel = 7;
					break;
				case 113063:
					m_colorSel = 4;
					break;
				case 113057:
					m_colorSel = 5;
					break;
				case 113054:
					m_colorSel = 6;
					break;
				case 113061:
					m_colorSel = 11;
					break;
				case 113056:
					m_colorSel = 12;
					break;
				case 113060:
					m_colorSel = 13;
					break;
				// Any unknown uri falls back to code 10, the same code as uri 113051.
				case 113051:
				default:
					m_colorSel = 10;
					break;
			}
			// A -1 old module means there is nothing to tear down on first layout.
			SetModuleUI(-1, m_moduleSel, false);
			if(m_moduleSel == 1)
			{
				// In pendant mode the box opens on class 0 after 500 ms, later than the entry
				// animations, and loads without update.
				postDelayed(new Runnable()
				{
					public void run()
					{
						if(m_boxCtrl.getVisibility() == View.GONE)
						{
							SetResBoxState(true, true);
						}
						SetPendantClassBtnListSelect(m_pendantTypeSel, 0);
						m_pendantTypeSel = 0;
						UpdatePendantDataToBoxUI(false);
					}
				}, 500);
			}
			// The dialog stays up until UIHandler handles the 200 reply and calls
			// InitModuleUI(true).
			SetWaitUI(true, Utils.getString(R.string.appmarket_dialog_loading_message));
		}
	}

	/**
	 * Checks and stores the input images, then starts the UI. It throws RuntimeException when
	 * infos is null or empty, or when any entry's path is null or not an existing file. It blocks
	 * input and, 150 ms later, sizes and builds the CoreView before asking the worker to load the
	 * images.
	 */
	private void MySetImages(RotationImg[] infos, int mode, int layout)
	{
		if(infos != null && infos.length > 0)
		{
			int len = infos.length;
			for(int i = 0; i < len; i++)
			{
				// Each path is checked with File.exists, so resource or content references are
				// rejected here.
				if(infos[i].pic != null && new File(infos[i].pic).exists())
				{
				}
				else
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null2!");
					throw ex;
				}
			}
		}
		else
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null1!");
			throw ex;
		}
		// The mode and layout are stored in MainData; only m_layoutMode is passed on to the
		// worker.
		m_infos = infos;
		m_mainData.m_mode = mode;
		m_mainData.m_layoutMode = layout;

		//set
		m_uiEnabled = false;
		// This runs before the view exists, which is why UpdateViewMode and the init message are
		// left to the delayed block.
		InitModuleUI(false);

		//turn to main thread handler
		m_viewFr.postDelayed(new Runnable()
		{

			public void run()
			{
				//trim area at first
				m_frW = m_viewFr.getWidth() - m_viewFr.getPaddingLeft() - m_viewFr.getPaddingRight();
				// The view-area size is the container size minus its padding.
				m_frH = m_viewFr.getHeight() - m_viewFr.getPaddingTop() - m_viewFr.getPaddingBottom();
				// If the page's width equals the screen height, the page was measured in
				// landscape; the width gains and the height loses the screen's side difference.
				// Example: on a 720x1280 screen, measured 1280x600 becomes 720x1160.
				if(getWidth() == ShareData.m_screenHeight)
				{
					m_frW = m_frW + (ShareData.m_screenWidth - ShareData.m_screenHeight);
					m_frH = m_frH + (ShareData.m_screenHeight - ShareData.m_screenWidth);
				}
				// A zero or negative size would give CoreView no drawing area, so the method
				// throws instead of continuing.
				if(m_frW <= 0 || m_frH <= 0)
				{
					RuntimeException ex = new RuntimeException("MyLog--W or H is 0!");
					throw ex;
				}

				//ui
				if(m_view != null && m_viewFr.indexOfChild(m_view) >= 0)
				{
					// A CoreView from an earlier setImages call is removed before the new one is
					// added.
					m_viewFr.removeView(m_view);
				}
				// CoreView gets m_ctrlInterface so it can ask this page to decode images, pendants
				// and backgrounds.
				m_view = new CoreView(getContext(), m_frW, m_frH, m_ctrlInterface);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
				fl.gravity = Gravity.CENTER;
				m_view.setLayoutParams(fl);
				// Index 0 puts the view below m_wait, so the spinner stays visible on top of it.
				m_viewFr.addView(m_view, 0);
				UpdateViewMode();

				//turn to handler thread
				InitUIMsg item = new InitUIMsg();
				item.m_imgs = infos;
				item.m_frH = m_frH;
				item.m_frW = m_frW;
				item.m_layoutMode = m_mainData.m_layoutMode;
				item.m_colorUri = MainData.m_colorUri;
				// The frame, color and pendants carried over in MainData are passed on, so a
				// reopened page can restore the earlier edit.
				item.m_frame = GetFrameResInfo(MainData.m_frameUri);
				item.m_pendantDataArr = MainData.m_pendantDataArr;
				Message msg = m_mainHandler.obtainMessage();
				// The worker answers 101 with a 200 message to UIHandler, which finishes the
				// setup.
				msg.what = 101;
				msg.obj = item;
				m_mainHandler.sendMessage(msg);
			}
		}, 150);
	}


	/**
	 * Applies activity defaults when the start code is 7 and activity info exists: a default frame
	 * uri for modules 3 and 2, hidden module buttons, and for one channel a fixed frame with frame
	 * mode forced. It must run after m_moduleSel is set and before MySetImages, which reads both
	 * values.
	 */
	private void InitBusiness()
	{
		//pack
		ActInfo actInfo = null;
		if(BabyCamera.main.getStartBy() == 7)
		{
			actInfo = ActConfigure.getActInfo();
		}
		// In module 3 the default comes from the activity's cards setting.
		if(actInfo != null && m_moduleSel == 3)
		{
			MainData.m_frameUri = actInfo.cards.defaultSel;
		}
		// Cartoon mode allows only frames, so the color and pendant buttons are hidden.
		if(actInfo != null && m_moduleSel == 2)
		{
			System.out.println(actInfo.cartoon.defaultSel);
			MainData.m_frameUri = actInfo.cartoon.defaultSel;
			m_colorBtn.setVisibility(View.GONE);
			m_pendantBtn.setVisibility(View.GONE);
		}
		//三生有幸initdata
		if(actInfo != null && actInfo.channel.equals("feixue_201504"))
		{
			PLog.out2("dev", "活动初始化");
			// The fixed frame uri comes from Utils.cs2i on a literal; this replaces any default
			// set above.
			MainData.m_frameUri = Utils.cs2i("8d");//边框的uri
			m_colorBtn.setVisibility(View.GONE);
			m_pendantBtn.setVisibility(View.GONE);
			m_frameBtn.setVisibility(View.GONE);
			// All three module buttons are hidden and frame mode is forced, so the user can only
			// accept or cancel this frame.
			m_moduleSel = 2;
		}
	}

	/**
	 * The current loading dialog, or null; SetWaitUI is the only code that replaces or clears it.
	 */
	private LoadingDialog m_loading;
	/**
	 * Handles taps on the pendant class bar. Every case does the same thing: if the class differs
	 * from the current one, it opens the box (animated) when hidden, highlights the class, stores
	 * it and loads the box with SetData. A tap on the current class does nothing.
	 */
	protected MyButtomList.Callback m_pendantBtnListCallback = new MyButtomList.Callback()
	{

		public void OnClick(int index)
		{
			if(m_uiEnabled)
			{
				// Indexes 0 to 6 match the class codes used by GetPendantRes and
				// GetPendantGroupType; other indexes are ignored.
				switch(index)
				{
					case 0:
						// Setting m_pendantTypeSel before UpdatePendantDataToBoxUI matters,
						// because that method reads it to pick the data.
						if(m_pendantTypeSel != 0)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 0);
							m_pendantTypeSel = 0;
							UpdatePendantDataToBoxUI(false);
						}
						break;
					case 1:
						if(m_pendantTypeSel != 1)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 1);
							m_pendantTypeSel = 1;
							UpdatePendantDataToBoxUI(false);
						}
						break;
					case 2:
						if(m_pendantTypeSel != 2)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 2);
							m_pendantTypeSel = 2;
							UpdatePendantDataToBoxUI(false);
						}
						break;
					case 3:

						if(m_pendantTypeSel != 3)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 3);
							m_pendantTypeSel = 3;
							UpdatePendantDataToBoxUI(false);
						}

						break;
					case 4:
						if(m_pendantTypeSel != 4)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 4);
							m_pendantTypeSel = 4;
							UpdatePendantDataToBoxUI(false);
						}
						break;
					case 5:
						if(m_pendantTypeSel != 5)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 5);
							m_pendantTypeSel = 5;
							UpdatePendantDataToBoxUI(false);
						}
						break;
					case 6:
						if(m_pendantTypeSel != 6)
						{
							if(m_boxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(true, true);
							}
							SetPendantClassBtnListSelect(m_pendantTypeSel, 6);
							m_pendantTypeSel = 6;
							UpdatePendantDataToBoxUI(false);
						}
						break;
				}
			}
		}
	};

	/**
	 * Callbacks from the pendant box: press and release swap the item background, a click selects
	 * a pendant, starts its download or opens the manager page, and the box button closes the box.
	 */
	private ResBoxComponentV10.BoxCallback m_boxCallback = new ResBoxComponentV10.BoxCallback()
	{

		// The box supplies both the normal and pressed bitmaps; the item only shows the one it is
		// given.
		@Override
		public void OnItemDown(ResBoxV2.Item v, Bitmap out, Bitmap over)
		{
			v.SetBk(over);
		}

		@Override
		public void OnItemUp(ResBoxV2.Item v, Bitmap out, Bitmap over)
		{
			v.SetBk(out);
		}

		@Override
		public void OnItemClick(ResBoxV2.Item v)
		{
			// Clicks are ignored while init or saving is in progress.
			if(m_uiEnabled)
			{
				DynamicResInfo info = (DynamicResInfo) v.m_info;
				// The download entry opens the decorate manager page, filtered to the current
				// class's group.
				if(info.m_uri == DynamicResBox.DOWNLOAD_BTN_URI)
				{
					// A non-null m_pendantMgrPage means a page is already open, so a second tap
					// does not stack another.
					if(m_pendantMgrPage == null)
					{
						DecorateMgrView mgr = new DecorateMgrView(getContext());
						m_pendantMgrPage = new ResMgrPageV2(getContext(), mgr);
						m_pendantMgrPage.setOnCancelListener(new ResMgrPageV2.OnCancelListener()
						{

							@Override
							public void onCancel()
							{
								// After a cancel the box is refreshed in update mode so items
								// downloaded on that page appear.
								UpdatePendantDataToBoxUI(true);
								m_pendantMgrPage = null;
							}
						});
						m_pendantMgrPage.setOkListener(new ResMgrBaseViewV2.OnOkListener()
						{

							@Override
							public void onOk()
							{
								// After OK the box is refreshed and the page is closed; the field
								// is cleared so the download entry works again.
								UpdatePendantDataToBoxUI(true);
								BabyCamera.main.closePopupPage(m_pendantMgrPage);
								m_pendantMgrPage = null;
							}
						});
						// The filter is the group for m_pendantTypeSel; class 6 and -1 both use
						// GROUP_DEFAULT.
						int[] filters = {GetPendantGroupType(m_pendantTypeSel)};
						m_pendantMgrPage.checkUpdate(filters);
						BabyCamera.main.popupPage(m_pendantMgrPage);
					}
				}
				else
				{
					// State 4 items are placed on the image, counted as used, and then the box
					// closes and the class selection is cleared.
					if(info.m_state == 4)
					{
						SetSelItemUri(v.m_info.m_uri);
						Configure.addDecorateUseCount(v.m_info.m_uri);

						// The box closes without animation so the newly added pendant is visible
						// at once.
						SetResBoxState(false, false);
						SetPendantClassBtnListSelect(m_pendantTypeSel, -1);
						m_pendantTypeSel = -1;
					}
					else if(info.m_state == 5)
					{
						// A state 5 item is marked waiting and redrawn before the task is queued;
						// m_pendantDownloadListener refreshes the box as the download moves on.
						info.m_state = 2;
						m_boxCtrl.m_box.UpdateUI();
						DecorateUpdate.getInstance().pushDownloadTask(info.m_uri);
					}
				}
			}
		}

		// Closing with the box button also clears the class so a later tap on any class reopens
		// the box.
		@Override
		public void OnBoxBtn(View v)
		{
			if(m_uiEnabled)
			{
				SetResBoxState(false, true);
				SetPendantClassBtnListSelect(m_pendantTypeSel, -1);
				m_pendantTypeSel = -1;
			}
		}

		// Forwards paging information from the box's grid to the box component, once it exists.
		@Override
		public void UpdatePageNum(int index, int max)
		{
			if(m_boxCtrl != null)
			{
				m_boxCtrl.UpdatePageNum(index, max);
			}

		}
	};
	/**
	 * Handles every plain button on the page: the three module buttons, OK, cancel, the 13 color
	 * effects and the pendant delete button. Each branch does nothing while m_uiEnabled is false.
	 */
	private OnClickListener m_btnListener = new OnClickListener()
	{

		public void onClick(View v)
		{
			// A tap on an inactive module switches to it; a tap on the active one toggles the
			// resource bar and the button highlight.
			if(v == m_colorBtn && m_uiEnabled)
			{
				if(m_moduleSel != 0)
				{
					TongJi.add_using_count("/日记本/美化界面/美颜");
					// Any module switch counts as an edit, so leaving the page afterwards asks for
					// confirmation.
					s_loseInquire = true;
					// SetModuleUI reads the old m_moduleSel, so the assignment has to come after
					// it.
					SetModuleUI(m_moduleSel, 0, true);
					m_moduleSel = 0;
					showResFr(true);
					UpdateViewMode();
				}
				else if(m_moduleSel == 0 && m_resFr.getVisibility() == View.VISIBLE)
				{
					// Hiding the bar while staying in color mode only removes the highlight; the
					// effect stays applied.
					showResFr(false);
					m_colorBtn.SetOut();
				}
				else if(m_moduleSel == 0 && m_resFr.getVisibility() != View.VISIBLE)
				{
					showResFr(true);
					m_colorBtn.SetOver();
				}

			}
			else if(v == m_frameBtn && m_uiEnabled)
			{
				if(m_moduleSel != 2)
				{
					TongJi.add_using_count("/日记本/美化界面/相框");
					s_loseInquire = true;
					SetModuleUI(m_moduleSel, 2, true);
					m_moduleSel = 2;
					showResFr(true);
					UpdateViewMode();
				}
				else if(m_moduleSel == 2 && m_resFr.getVisibility() == View.VISIBLE)
				{//再次点击相框罩
					showResFr(false);
					m_frameBtn.SetOut();
				}
				else if(m_moduleSel == 2 && m_resFr.getVisibility() != View.VISIBLE)
				{//在次点击相框显示
					showResFr(true);
					m_frameBtn.SetOver();
				}

			}
			else if(v == m_pendantBtn && m_uiEnabled)
			{
				if(m_moduleSel != 1)
				{
					TongJi.add_using_count("/日记本/美化界面/装饰");
					s_loseInquire = true;
					SetModuleUI(m_moduleSel, 1, true);
					m_moduleSel = 1;
					showResFr(true);
					UpdateViewMode();
					// The post lets the box check run after the current message, once SetModuleUI
					// has settled the box's visibility.
					if(m_view != null)
					{
						m_view.postDelayed(new Runnable()
						{

							public void run()
							{
								if(m_uiEnabled)
								{
									if(m_moduleSel == 1)
									{
										if(m_boxCtrl != null && m_boxCtrl.getVisibility() != View.VISIBLE)
										{
											// The box opens on the last class only when no pendant
											// has been placed yet; with pendants on the image the
											// user sees them with the box closed.
											if(m_view.m_pendantList != null && m_view.m_pendantList.size() <= 0)
											{
												m_pendantBtnListCallback.OnClick(m_pendantBtnSelectIndex - 1);
											}
										}
									}
								}
							}
						}, 0);
					}
				}
				else if(m_moduleSel == 1 && m_boxCtrl.getVisibility() == View.VISIBLE)
				{//再次点击装饰罩
					// A second tap on the pendant button closes the box through the same path as
					// the box's own button.
					m_boxCallback.OnBoxBtn(null);//对应说明resbox控件的获取的数据
					showResFr(false);
					m_pendantBtn.SetOut();
				}
				else if(m_moduleSel == 1 && m_boxCtrl.getVisibility() != View.VISIBLE)
				{//再度点击装饰显示

					if(m_view != null)
					{
						m_view.postDelayed(new Runnable()
						{
							public void run()
							{
								if(m_uiEnabled)
								{
									if(m_boxCtrl != null && m_view.m_pendantList != null)
									{
										// Reopening uses the last class; since m_pendantTypeSel
										// was cleared when the box closed, OnClick treats it as a
										// change and reloads.
										m_pendantBtnListCallback.OnClick(m_pendantBtnSelectIndex - 1);
										showResFr(true);
										m_pendantBtn.SetOver();
									}
								}
							}
						}, 0);
					}
				}
			}
			else if(v == m_okBtn && m_uiEnabled)
			{
				if(m_view != null)
				{
					// Input stays off from now on; the page is expected to close once the 210
					// reply reaches BabyCamera.main.onBeautifyComplete.
					m_uiEnabled = false;
					SetWaitUI(true, Utils.getString(R.string.saving));
					// The color thumb is not needed for saving, so the reference is dropped before
					// the worker renders the output.
					m_mainData.m_orgThumb = null;
					// The view is detached and cleared for saving, then handed to the worker in
					// the message.
					m_viewFr.removeView(m_view);
					m_view.BeforeSaveClear();

					SaveImageMsg item = new SaveImageMsg();
					// The output is square, with each side set to the configured photo size taken
					// in InitData.
					item.m_outH = m_mainData.DEF_IMG_SIZE;
					item.m_outW = m_mainData.DEF_IMG_SIZE;
					item.m_view = m_view;
					item.m_colorUri = MainData.m_colorUri;

					Message sendMsg = m_mainHandler.obtainMessage();
					sendMsg.obj = item;
					// Message 210 asks MainHandler to render and save; UIHandler's case 210
					// completes the hand-off.
					sendMsg.what = 210;
					m_mainHandler.sendMessage(sendMsg);
				}
			}
			else if(v == m_cancelBtn && m_uiEnabled)
			{
				// With edits present the user must confirm; confirming marks the close as chosen
				// so onBack lets the host go back.
				if(s_loseInquire)
				{
					AlertDialog alert = new AlertDialog.Builder(getContext()).create();
					alert.setTitle(R.string.dialog_tips_title);
					alert.setMessage(Utils.getString(R.string.beautify_back_tips));
					alert.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// mIsSelectClose makes onBack return false, so the host's
							// onBackPressed leaves the page without asking again.
							mIsSelectClose = true;
							BabyCamera.main.onBackPressed();
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener) null);
					alert.show();
				}
				else
				{
					mIsSelectClose = true;
					BabyCamera.main.onBackPressed();
				}
			}
			else if(v == m_ziranBtn && m_uiEnabled)
			{
				// Each color branch acts only when its uri is not already current, so a repeated
				// tap sends no command.
				if(MainData.m_colorUri != 113052)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 0);
					m_colorSel = 0;
					m_wait.setVisibility(View.VISIBLE);
					// The shared color uri changes before the result arrives, so a save or a new
					// page already sees the new effect.
					MainData.m_colorUri = 113052;
					// The name, 0 and 100 go into ColorResInfo and travel to the worker unchanged.
					SendColorMsg(new ColorResInfo(113052, "自然", 0, 100));

				}
			}
			else if(v == m_qingxiBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113058)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 1);
					m_colorSel = 1;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113058;
					SendColorMsg(new ColorResInfo(113058, "清晰", 0, 100));

				}
			}
			else if(v == m_liangbaiBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113055)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 2);
					m_colorSel = 2;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113055;
					SendColorMsg(new ColorResInfo(113055, "中度", 0, 100));
				}

			}
			else if(v == m_qingweiBtn && m_uiEnabled)
			{

				if(MainData.m_colorUri != 113053)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 3);
					m_colorSel = 3;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113053;
					SendColorMsg(new ColorResInfo(113053, "轻度", 0, 100));

				}
			}
			else if(v == m_nuanfengBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113062)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 8);
					m_colorSel = 8;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113062;
					SendColorMsg(new ColorResInfo(113062, "暖风", 0, 100));
				}
			}
			else if(v == m_menghuanBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113059)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 7);
					m_colorSel = 7;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113059;
					SendColorMsg(new ColorResInfo(113059, "梦幻", 0, 100));
				}
			}
			else if(v == m_hebenBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113063)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 4);
					m_colorSel = 4;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113063;
					SendColorMsg(new ColorResInfo(113063, "赫本", 0, 100));
				}
			}
			else if(v == m_qingxinBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113057)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 5);
					m_colorSel = 5;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113057;
					SendColorMsg(new ColorResInfo(113057, "清新", 0, 100));
				}

			}
			else if(v == m_xingganBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113054)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 6);
					m_colorSel = 6;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113054;
					SendColorMsg(new ColorResInfo(113054, "性感", 0, 100));
				}
			}
			else if(v == m_wuBtn && m_uiEnabled)
			{
				// The "none" effect uses code 10 and uri 113051, which InitModuleUI also uses as
				// its fallback.
				if(MainData.m_colorUri != 113051)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 10);
					m_colorSel = 10;
					MainData.m_colorUri = 113051;
					SendColorMsg(new ColorResInfo(113051, "无", 0, 100));
				}
			}
			else if(v == m_tianyuanBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113056)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 12);
					m_colorSel = 12;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113056;
					SendColorMsg(new ColorResInfo(113056, "田园", 0, 100));
				}
			}
			else if(v == m_menglongBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113060)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 13);
					m_colorSel = 13;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113060;
					SendColorMsg(new ColorResInfo(113060, "朦胧", 0, 100));
				}

			}
			else if(v == m_weitianBtn && m_uiEnabled)
			{
				if(MainData.m_colorUri != 113061)
				{
					s_loseInquire = true;

					SetColorClassBtnListSelect(m_colorSel, 11);
					m_colorSel = 11;
					m_wait.setVisibility(View.VISIBLE);
					MainData.m_colorUri = 113061;
					SendColorMsg(new ColorResInfo(113061, "微甜", 0, 100));
				}
			}
			else if(v == m_deleteBtn && m_uiEnabled)
			{
				// Deletes the pendant CoreView has selected, then redraws.
				if(m_view != null)
				{
					m_view.DelPendant();
					m_view.invalidate();
				}
			}
		}
	};
	/**
	 * 增加最大装饰提示
	 */
	private Toast m_pendantMaxTip;

	/**
	 * Bitmap sources CoreView calls back into: full-size output images, pendants and images sized
	 * for display, and background images, plus selection and touch events.
	 */
	CoreView.ControlCallback m_ctrlInterface = new CoreView.ControlCallback()
	{
		// Decodes the item's picture at output size with its rotation, then fits it to exactly
		// outW x outH in ARGB_8888. It throws unless m_pic is an Integer resource or a String
		// path.
		@Override
		public Bitmap MakeOutputImage(Object info, int outW, int outH)
		{
			Bitmap tempBmp;
			// The exact class is compared, so subclasses or other reference types fall into the
			// exception.
			if(!((BaseItemInfo) info).m_pic.getClass().equals(Integer.class) && !((BaseItemInfo) info).m_pic.getClass().equals(String.class))
			{
				RuntimeException ex = new RuntimeException("MyLog--Image is unknown type!");
				throw ex;
			}

			tempBmp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((BaseItemInfo) info).m_pic, ((BaseItemInfo) info).m_rotation, -1f, outW, outH);
			// CreateFixBitmap receives the rotation again and produces the fixed-size bitmap that
			// is returned.
			tempBmp = MakeBmp.CreateFixBitmap(tempBmp, outW, outH, 2, ((BaseItemInfo) info).m_rotation, Bitmap.Config.ARGB_8888);
			return tempBmp;
		}

		// Highlights the delete button while a pendant is selected in the view.
		@Override
		public void SelectPendant(boolean isSel)
		{
			if(isSel)
			{
				m_deleteBtn.SetOver();
			}
			else
			{
				m_deleteBtn.SetOut();
			}
		}

		// Touches on the image need no response here.
		@Override
		public void TouchImage(boolean isTouch)
		{

		}

		// Sizes a pendant for display from its natural size, reading only the bounds without
		// decoding pixels, and has MainHandler produce the bitmap.
		@Override
		public Bitmap MakeShowPendantImage(Object info, int frW, int frH)
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no bitmap
			// is allocated.
			opts.inJustDecodeBounds = true;
			if(((BaseItemInfo) info).m_pic.getClass().equals(Integer.class))
			{
				BitmapFactory.decodeResource(getContext().getResources(), (Integer) ((BaseItemInfo) info).m_pic, opts);
			}
			else if(((BaseItemInfo) info).m_pic.getClass().equals(String.class))
			{
				BitmapFactory.decodeFile((String) ((BaseItemInfo) info).m_pic, opts);
			}
			// scale the pendant to the screen width, at 80% size
			int w = (int) (opts.outWidth * ShareData.m_screenWidth / 640f * 0.8f);
			int h = (int) (opts.outHeight * ShareData.m_screenWidth / 640f * 0.8f);
			// Each axis is clamped to the frame on its own, so a clamped pendant can change
			// aspect. Example: 1000x200 on a 720-wide screen gives 900x180, and with frW 600 it
			// becomes 600x180.
			if(w >= frW)
			{
				w = frW;
			}
			if(h >= frH)
			{
				h = frH;
			}
			// The decode itself is done by MainHandler's MakeShowImage, the same call used for
			// ordinary display images.
			return m_mainHandler.MakeShowImage(((BaseItemInfo) info), w, h);
		}

		// Display images are produced by MainHandler at the frame size CoreView asks for.
		@Override
		public Bitmap MakeShowImage(Object info, int frW, int frH)
		{
			return m_mainHandler.MakeShowImage(((BaseItemInfo) info), frW, frH);
		}

		// Decodes a background from its resource id, otherwise from its file path, and scales it
		// to outW with ZoomBmp; outH is not used for scaling. A BkInfo with neither set throws.
		@Override
		public Bitmap MakeBkImage(CoreView.BkInfo info, int outW, int outH)
		{
			Bitmap bitmap;
			// A resource id wins when both a resource and a path are present.
			if(info.m_res != null)
			{
				bitmap = BitmapFactory.decodeResource(getContext().getResources(), info.m_res);
				bitmap = ZoomBmp(bitmap, outW);
			}
			else
			{
				if(info.m_path != null)
				{
					bitmap = BitmapFactory.decodeFile(info.m_path);
					bitmap = ZoomBmp(bitmap, outW);
				}
				else
				{
					RuntimeException ex = new RuntimeException("MyLog--Image is unknown type!");
					throw ex;
				}
			}
			return bitmap;
		}
	};

	/**
	 * Mirrors frame download events in the frame list, only while frame mode is active and the
	 * list exists. Progress events are ignored.
	 */
	private ResDownloaderV2.OnDownloadListener m_frameDownloadListener = new ResDownloaderV2.OnDownloadListener()
	{

		// Marks the list item for that id as downloading.
		@Override
		public void onDownloadBegin(ResBaseV2 frame)
		{
			if(m_moduleSel == 2)
			{
				if(m_frameList != null)
				{
					m_frameList.DownloadStart(frame.id);
				}
			}
		}

		@Override
		public void onDownloadProgress(ResBaseV2 res, int total, int index)
		{

		}

		// DownloadComplete lets the list turn the finished item into a selectable frame.
		@Override
		public void onDownloadedOne(ResBaseV2 frame)
		{
			if(m_moduleSel == 2)
			{
				if(m_frameList != null)
				{
					m_frameList.DownloadComplete(frame);
				}
			}
		}

		// After the whole queue has finished, the temporary items are cleared, the download button
		// comes back and the available count is refreshed.
		@Override
		public void onDownloadComplete(ResBaseV2[] frames, int total)
		{
			if(m_moduleSel == 2)
			{
				if(m_frameList != null)
				{
					m_frameList.ClearDownloadArray();
					m_frameList.ShowDownloadBtn(true);
					int[] filters = {0};
					m_frameList.SetNum(Configure.getAvaliableFrameCount(filters));
				}
			}
		}

	};
	/**
	 * Refreshes the pendant box as decorations download, only in pendant mode while the box is
	 * visible.
	 */
	private ResDownloaderV2.OnDownloadListener m_pendantDownloadListener = new ResDownloaderV2.OnDownloadListener()
	{
		@Override
		public void onDownloadBegin(ResBaseV2 decorate)
		{
			if(m_moduleSel == 1)
			{
				// Begin and one-done events refresh only when the item belongs to the group of the
				// class on screen.
				if(GetPendantGroupType(m_pendantTypeSel) == decorate.classify && m_boxCtrl.getVisibility() == View.VISIBLE)
				{
					UpdatePendantDataToBoxUI(true);
				}
			}
		}

		@Override
		public void onDownloadProgress(ResBaseV2 res, int total, int index)
		{

		}

		@Override
		public void onDownloadedOne(ResBaseV2 decorate)
		{
			if(m_moduleSel == 1)
			{
				if(GetPendantGroupType(m_pendantTypeSel) == decorate.classify && m_boxCtrl.getVisibility() == View.VISIBLE)
				{
					UpdatePendantDataToBoxUI(true);
				}
			}
		}

		// The final event refreshes whenever the box is visible, whatever group the items belong
		// to.
		@Override
		public void onDownloadComplete(ResBaseV2[] decorates, int total)
		{
			if(m_moduleSel == 1)
			{
				if(m_boxCtrl.getVisibility() == View.VISIBLE)
				{
					UpdatePendantDataToBoxUI(true);
				}
			}
		}
	};

	/**
	 * Height of the resource bar; the view area gives up half of it, so the bar partly overlaps
	 * the image area.
	 */
	private int m_resBarHeight;
	private int m_bottomBarHeight;
	private int m_topBarHeight;

	/**
	 * Static, so it outlives a single page. Every edit sets it; confirming the back dialog in
	 * onBack clears it, while the cancel button's dialog only sets mIsSelectClose.
	 */
	private static boolean s_loseInquire = false;//提示

	/**
	 * Size of the worker's thumb from the 200 reply, sent with each frame command.
	 */
	private int m_orgThumbW;
	private int m_orgThumbH;
	/**
	 * Color button code; see SetColorClassBtnListSelect for how codes map to buttons.
	 */
	private int m_colorSel;
	/**
	 * Current pendant class, 0 to 6, or -1 while no class is selected and the box is closed.
	 */
	private int m_pendantTypeSel;//装饰组建
	/**
	 * Active module: 0 color, 1 pendants, 2 frames; 3 is handled as cards by InitBusiness and as
	 * view mode 2.
	 */
	private int m_moduleSel;
	/**
	 * Stamp of the newest command sent; reset to 0 once its reply has been handled.
	 */
	private int m_myTime;
	/**
	 * Size of the image area in pixels, measured in MySetImages and given to CoreView and to frame
	 * commands.
	 */
	private int m_frW;
	private int m_frH;
	/**
	 * Set true in InitData; cases 200 and 400 of UIHandler act only while it is true.
	 */
	private boolean m_cmdEnabled;//command
	/**
	 * False during init and saving; every input handler checks it first.
	 */
	private boolean m_uiEnabled;//ui
	/**
	 * Snapshot of the image item, frame and pendants taken when init completes.
	 */
	private TempBackupParams m_backupParams;
	/**
	 * True once the user has chosen to close; onBack then lets the host handle back.
	 */
	private boolean mIsSelectClose = false;

	/**
	 * Applies the worker's results to the view on the thread that built the page: 200 finishes
	 * init, 210 finishes saving, and 400 applies a color or frame command.
	 */
	private class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// Init reply: stores the thumbs, restores or creates the image item, restores
				// pendants and frame, builds the view buffer, records a backup and enables input.
				case 200:
					if(m_cmdEnabled)
					{
						InitUIMsg item = (InitUIMsg) msg.obj;
						m_mainData.m_orgThumb = item.m_orgThumb;
						m_orgThumbW = item.m_thumb.getWidth();
						m_orgThumbH = item.m_thumb.getHeight();
						// A kept image item from an earlier save is reused with the new thumb, so
						// its earlier placement comes back.
						if(MainData.m_imgData != null)
						{
							BaseItemInfo tempInfo = new BaseItemInfo();
							tempInfo.m_pic = item.m_orgPath;
							tempInfo.m_rotation = item.m_rotation;
							MainData.m_imgData.m_info = tempInfo;
							MainData.m_imgData.m_bmp = item.m_thumb;
							MainData.m_imgData.m_w = item.m_thumb.getWidth();
							MainData.m_imgData.m_h = item.m_thumb.getHeight();
							// The center is half the thumb size; an 800x600 thumb is centered at
							// (400, 300).
							MainData.m_imgData.m_centerX = MainData.m_imgData.m_w / 2f;
							MainData.m_imgData.m_centerY = MainData.m_imgData.m_h / 2f;
							m_view.SetImage(MainData.m_imgData);
							// The kept item is used once and cleared, so a later init starts
							// fresh.
							MainData.m_imgData = null;
						}
						else
						{
							// Without a path the item has no picture reference, and the view works
							// from the thumb alone.
							BaseItemInfo tempInfo = new BaseItemInfo();
							if(item.m_orgPath != null)
							{
								tempInfo.m_pic = item.m_orgPath;
								tempInfo.m_rotation = item.m_rotation;
							}
							m_view.SetImage(tempInfo, item.m_thumb);
						}

						// Pendants kept from the last save are restored once and then cleared from
						// MainData.
						if(item.m_pendantDataArr != null)
						{
							m_view.SetPendantList(item.m_pendantDataArr);
							MainData.m_pendantDataArr = null;
						}
						// The uri in the reply is made current; with no frame the uri becomes 0
						// and the overlay is cleared.
						if(item.m_frame != null)
						{
							MainData.m_frameUri = item.m_frame.m_uri;
							UpdateUI2Card(item.m_frame, item.m_frameItemInfo, item.m_fThumb);
						}
						else
						{
							MainData.m_frameUri = 0;
							m_view.SetFrame2(null, null);
						}

						// The buffer is built after image, pendants and frame are in place.
						m_view.CreateBuffer();
						//backup params
						m_backupParams = new TempBackupParams();
						// The image item is cloned so later edits do not change the backup.
						m_backupParams.m_imgItem = (CoreItem) m_view.m_img.Clone();
						m_backupParams.m_frame = GetFrameResInfo(MainData.m_frameUri);
						ArrayList<CoreItem> tempArr = new ArrayList<CoreItem>();
						if(m_view.m_pendantList != null)
						{
							int len = m_view.m_pendantList.size();
							for(int i = 0; i < len; i++)
							{
								CoreItem tempItem = (CoreItem) m_view.m_pendantList.get(i).Clone();
								// Pendant copies drop their bitmap, callback and matrix, keeping
								// only the placement data.
								tempItem.m_bmp = null;
								tempItem.m_ctrlInterface = null;
								tempItem.m_matrix = null;
								tempArr.add(tempItem);
							}
						}
						m_backupParams.m_pendantDataArr = tempArr;

						// UpdateUI inside InitModuleUI removes the loading dialog shown before
						// init.
						InitModuleUI(true);
						m_uiEnabled = true;
					}
					break;
				// Save reply: records the effect and frame uris, keeps the image item and pendants
				// in MainData for the next page, and passes the saved bitmap to the host. It does
				// not check m_cmdEnabled.
				case 210:
				{
					SaveImageMsg item = (SaveImageMsg) msg.obj;
					EffectInfo saveInfo = new EffectInfo();
					// EffectInfo carries the chosen color and frame uris to the host along with
					// the bitmap.
					saveInfo.effect = MainData.m_colorUri;
					saveInfo.frame = MainData.m_frameUri;
					// The item is kept in MainData so a reopened page can restore it through the
					// 200 path.
					MainData.m_imgData = m_view.m_img;
					//效果数据网络统计
					TongJi.add_using_count_web_id(MainData.m_colorUri+"");
					TongJi.add_using_count_web_id(MainData.m_frameUri+"");
					// The bitmap, matrix and callback are dropped so the kept item holds placement
					// data only.
					if(MainData.m_imgData != null)
					{
						MainData.m_imgData.m_matrix = null;
						MainData.m_imgData.m_bmp = null;
						MainData.m_imgData.m_ctrlInterface = null;
					}
					// The view's live pendant list is kept directly, with each item's bitmap,
					// matrix and callback cleared below.
					MainData.m_pendantDataArr = m_view.m_pendantList;
					if(MainData.m_pendantDataArr != null)
					{
						int len = MainData.m_pendantDataArr.size();
						for(int i = 0; i < len; i++)
						{
							CoreItem tempItem = MainData.m_pendantDataArr.get(i);
							tempItem.m_matrix = null;
							tempItem.m_bmp = null;
							tempItem.m_ctrlInterface = null;
							//装饰数据网络统计
							TongJi.add_using_count_web_id(((PendantItemInfo)tempItem.m_info).m_uri+"");
						}
					}
					// The host receives the rendered bitmap from the worker together with the
					// effect information.
					BabyCamera.main.onBeautifyComplete(item.m_saveBmp, saveInfo);
				}
				break;
				// Command reply: hides the spinner only for the newest command, then, while
				// m_cmdEnabled is true, applies the result by command type.
				case 400:
					BaseCmd temp = (BaseCmd) msg.obj;
					// The stamp check runs before the m_cmdEnabled check, so the spinner clears
					// even when the result is not applied.
					if(temp.m_time == m_myTime)
					{
						m_myTime = 0;
						m_wait.setVisibility(View.GONE);
					}
					if(m_cmdEnabled)
					{
						// Type 200 is a color result, type 201 a frame result; other types only
						// trigger the redraw.
						switch(temp.m_type)
						{
							case 200:
								ColorCmd item = (ColorCmd) temp;
								m_view.SetImage(item.m_thumb);
								break;
							case 201:
								FrameCmd item2 = (FrameCmd) temp;
								// The frame uri is set from the command that finished, which is
								// the frame of the latest applied reply.
								MainData.m_frameUri = item2.m_frame.m_uri;
								UpdateUI2Frame(item2.m_frame, item2.m_frameItemInfo, item2.m_fThumb);
								// The buffer is rebuilt after a frame change; a color result only
								// replaces the image.
								m_view.CreateBuffer();
								break;
						}
						// Removes any loading dialog and redraws after either result.
						UpdateUI();
					}
					break;
			}
		}
	}

	/**
	 * Holds the current FrameList, if any, inside the resource bar.
	 */
	private HorizontalScrollView m_scrollView;
	/**
	 * Scroll container for the pendant class buttons.
	 */
	private HorizontalScrollView m_pendantClassBtnListScrollView;
	/**
	 * Pendant class buttons; their taps go to m_pendantBtnListCallback.
	 */
	private MyButtomList m_pendantClassBtnListEx;
	/**
	 * Scroll container for the color effect buttons.
	 */
	private HorizontalScrollView m_colorClassBtnListScrollView;
	/**
	 * Pendant box, anchored above the bottom bar and hidden until a class is opened.
	 */
	private ResBoxComponentV10 m_boxCtrl;
	/**
	 * Frame list, which exists only while frame mode is showing.
	 */
	private FrameList m_frameList;
	/**
	 * The 13 color effect buttons; their screen order is set in InitUI.
	 */
	private ImageViewV2 m_ziranBtn, m_qingweiBtn, m_qingxinBtn, m_qingxiBtn, m_liangbaiBtn, m_xingganBtn, m_wuBtn, m_menglongBtn, m_tianyuanBtn, m_weitianBtn, m_hebenBtn, m_nuanfengBtn, m_menghuanBtn;
	/**
	 * Pendant delete button, visible in pendant mode and highlighted while a pendant is selected.
	 */
	private ImageViewV2 m_deleteBtn;
	/**
	 * Editing view; null until MySetImages builds it, and replaced on each setImages call.
	 */
	private CoreView m_view;
	/**
	 * m_viewFr is the image area; m_resFr is the resource bar above the bottom bar.
	 */
	private FrameLayout m_bottomBar, m_resFr, m_viewFr;
	/**
	 * OK and cancel buttons in the bottom bar.
	 */
	private ImageView m_okBtn, m_cancelBtn;
	/**
	 * Module buttons for color, frame and pendants.
	 */
	private ImageTextBtn m_colorBtn, m_frameBtn, m_pendantBtn;
	/**
	 * Spinner shown while a color command is pending.
	 */
	private ProgressBar m_wait;

	//list
	DynamicListV2.DynControlCallback m_listCallback = new DynamicListV2.DynControlCallback()
	{
		// Handles frame list taps. A dynamic item that is downloaded (state 4) is selected, an
		// unavailable one (state 5) is set to waiting and queued for download, and a fixed item is
		// selected directly.
		public void OnItemClick(ItemListV12.Item v)
		{
			// Only DynamicResInfo items carry download state; other items are always selectable.
			if(v.m_info instanceof DynamicResInfo)
			{
				TongJi.add_using_count("小图标的回调");
				DynamicResInfo info = (DynamicResInfo) v.m_info;
				// Selection goes through the uri, which SetSelItemUri resolves in the active
				// module's list.
				if(info.m_state == 4)
				{
					SetSelItemUri(v.m_info.m_uri);
				}
				else if(info.m_state == 5)
				{
					// The item's state and its look both switch to waiting before the task is
					// queued.
					info.m_state = 2;
					((DynamicListV2.DynItem) v).UpdateUIState(2);
					// Type 4 marks a decoration, as in GetPendantRes; every other type is queued
					// as a frame download.
					if(info.m_type == 4)
					{
						DecorateUpdate.getInstance().pushDownloadTask(info.m_uri);
					}
					else
					{
						FrameUpdate.getInstance().pushDownloadTask(info.m_uri);
					}
				}
			}
			else
			{
				SetSelItemUri(v.m_info.m_uri);
			}
		}

		@Override
		public void OnItemDown(ItemListV12.Item v, Bitmap out, Bitmap over)
		{

		}

		@Override
		public void OnItemUp(ItemListV12.Item v, Bitmap out, Bitmap over)
		{

		}

		// Opens the frame manager page when none is open. Both closing paths run
		// UpdateFrameAndCard, and OK also shows any downloads still queued.
		@Override
		public void ClickDownloadBtn()
		{
			// The null check keeps a second tap from opening another manager page.
			if(m_frameMgrPage == null)
			{
				FrameMgrView mgr = new FrameMgrView(getContext());
				m_frameMgrPage = new ResMgrPageV2(getContext(), mgr);
				m_frameMgrPage.setOnCancelListener(new ResMgrPageV2.OnCancelListener()
				{

					@Override
					public void onCancel()
					{
						// A cancelled page may still have changed the installed frames, so the
						// list is updated either way.
						UpdateFrameAndCard();
						m_frameMgrPage = null;
					}
				});
				m_frameMgrPage.setOkListener(new ResMgrBaseViewV2.OnOkListener()
				{
					@Override
					public void onOk()
					{
						// The list is updated before the page closes and the field is cleared.
						UpdateFrameAndCard();
						if(m_moduleSel == 2)
						{
							//add new downloading frames
							GetFrameDownloadList();
						}
						BabyCamera.main.closePopupPage(m_frameMgrPage);
						m_frameMgrPage = null;
					}
				});
				int[] filters = null;
				// Module 3 checks with a null filter; every other module checks with filter {0}.
				if(m_moduleSel != 3)
				{
					filters = new int[]{0};
				}
				m_frameMgrPage.checkUpdate(filters);
				BabyCamera.main.popupPage(m_frameMgrPage);
			}
		}
	};
	/**
	 * Non-null only while the manager page is open; onClose closes any that remain.
	 */
	private ResMgrPageV2 m_pendantMgrPage;
	private ResMgrPageV2 m_frameMgrPage;

	/**
	 * The images from the last setImages call, after validation.
	 */
	private RotationImg[] m_infos;

	//construct
	public BeautifyPage(Context context, AttributeSet attrs, int defStyle)
	{
		// InitData must run before InitUI, because the layout reads the bar heights and creates
		// listeners that refer to handlers set up there. The context must be an Activity, since
		// InitData casts it.
		super(context, attrs, defStyle);
		InitData();
		InitUI();


		TongJi.add_using_count("/日记本/美化界面");
	}

	/**
	 * Same setup as the three-argument constructor.
	 */
	public BeautifyPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();

		TongJi.add_using_count("/日记本/美化界面");
	}

	/**
	 * Same setup as the other constructors.
	 */
	public BeautifyPage(Context context)
	{
		super(context);
		InitData();
		InitUI();

		TongJi.add_using_count("/日记本/美化界面");
	}

	/**
	 * Creates the data, the worker thread and both handlers, sets the defaults, loads the frame
	 * and pendant lists, and registers the download listeners that onClose later removes.
	 */
	private void InitData()
	{
		m_mainData = new MainData();
		// ShareData is set up from the Activity before any screen size or PxToDpi value is read.
		ShareData.InitData((Activity) getContext());
		m_UIHandler = new UIHandler();
		// The thread is started before getLooper, which returns the looper MainHandler runs on.
		m_imageThread = new HandlerThread("my_handler_thread");
		m_imageThread.start();
		// MainHandler gets the UI handler so it can send its results back.
		m_mainHandler = new MainHandler(m_imageThread.getLooper(), (Activity) getContext(), m_UIHandler);
		//sys set
		m_mainData.DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;


		//var set
		m_moduleSel = 1;
		// Default color code 2, which the first init usually replaces from MainData.m_colorUri.
		m_colorSel = 2;
		// No class is selected at start, so GetPendantRes below loads the default group.
		m_pendantTypeSel = -1;
		m_uiEnabled = false;
		// Set true here before any worker reply can arrive.
		m_cmdEnabled = true;

		//resource
		m_mainData.m_frame = GetFrameRes();
		// m_pendantTypeSel is -1 here, so the group is GROUP_DEFAULT.
		m_mainData.m_pendant = GetPendantRes(m_pendantTypeSel);
		// Both listeners stay registered until onClose; without that removal the singletons would
		// keep calling into a closed page.
		FrameUpdate.getInstance().addDownloadListener(m_frameDownloadListener);
		DecorateUpdate.getInstance().addDownloadListener(m_pendantDownloadListener);

		//other
		m_myTime = 0;
		m_topBarHeight = 0;
		// The bar sizes are converted for the screen density before InitUI lays out the page.
		m_resBarHeight = ShareData.PxToDpi(105);
		m_bottomBarHeight = ShareData.PxToDpi(84);

	}

	/**
	 * Builds the view tree by hand. The view area sits at index 0 beneath everything; the delete
	 * button, pendant box, resource bar and bottom bar are layered over it in that order. The
	 * resource bar holds the pendant class, color and frame scrollers, of which only the active
	 * module's is shown.
	 */
	private void InitUI()
	{

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;

		//background
		BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		// The page background tiles a small bitmap in both directions.
		bmpDrawable.setTileModeX(Shader.TileMode.REPEAT);
		bmpDrawable.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDrawable);

		//delete
		m_deleteBtn = new ImageViewV2(getContext(), R.drawable.photofactory_eidt_delete_out, R.drawable.photofactory_eidt_delete_over);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		fl.topMargin = (int) (5 * ShareData.m_resScale);
		fl.rightMargin = ShareData.PxToDpi(10);
		m_deleteBtn.setLayoutParams(fl);
		m_deleteBtn.setVisibility(View.GONE);
		this.addView(m_deleteBtn);
		m_deleteBtn.setOnClickListener(m_btnListener);

		//view
		m_viewFr = new FrameLayout(getContext());
		// The view area takes the screen width and the height left after the bottom bar, the top
		// bar and half of the resource bar.
		fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - m_bottomBarHeight - m_topBarHeight-m_resBarHeight/2);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = m_topBarHeight;
		m_viewFr.setLayoutParams(fl);
		// Index 0 puts the view area under the delete button added before it.
		this.addView(m_viewFr, 0);

		//wait
		m_wait = new ProgressBar(getContext());
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_wait.setLayoutParams(fl);
		m_wait.setVisibility(View.GONE);
		// The spinner is added before CoreView, which MySetImages later inserts at index 0
		// underneath it.
		m_viewFr.addView(m_wait);

		//res box
		m_boxCtrl = new ResBoxComponentV10(getContext(), m_boxCallback);
		// The box is 670 units high by default; a 600x960 screen (ratio 1.6, under 5/3, and height
		// under 1000) gets 660, and a screen height of 320 or less gets 562, which overrides both.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi(670));
		int ScreenW = Utils.getScreenW();
		int ScreenH = Utils.getScreenH();
		float scale1 = ((float) (ScreenH)) / ScreenW;
		float scale2 = 5f / 3f;
		if(scale1 < scale2 && ScreenH < 1000)
		{
			fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi(660));
		}
		if(ShareData.m_screenHeight <= 320)
		{
			fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi(562));
		}
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// A bottom margin equal to the bottom bar height keeps the box above the bar.
		fl.bottomMargin = m_bottomBarHeight;
		m_boxCtrl.setLayoutParams(fl);
		m_boxCtrl.setVisibility(View.GONE);
		this.addView(m_boxCtrl);

		//res bar
		m_resFr = new FrameLayout(getContext());
		// The resource bar has the same bottom margin, so it sits directly above the bottom bar.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(fl);
		bmpDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_res_bk));
		bmpDrawable.setTileModeX(Shader.TileMode.REPEAT);
		m_resFr.setBackgroundDrawable(bmpDrawable);
		this.addView(m_resFr);

		//pendant class view
		m_pendantClassBtnListScrollView = new HorizontalScrollView(getContext());
		m_pendantClassBtnListScrollView.setHorizontalScrollBarEnabled(false);
		m_pendantClassBtnListScrollView.setHorizontalFadingEdgeEnabled(false);
		m_pendantClassBtnListScrollView.setPadding(Utils.getRealPixel(0), 0, Utils.getRealPixel(0), 0);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_pendantClassBtnListScrollView.setLayoutParams(fl);
		m_pendantClassBtnListScrollView.setVisibility(View.GONE);
		m_resFr.addView(m_pendantClassBtnListScrollView);

		// Pendant class taps go to m_pendantBtnListCallback.
		m_pendantClassBtnListEx = new MyButtomList(getContext(), m_pendantBtnListCallback);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_pendantClassBtnListEx.setLayoutParams(fl);
		m_pendantClassBtnListScrollView.addView(m_pendantClassBtnListEx);

		//color class view
		m_colorClassBtnListScrollView = new HorizontalScrollView(getContext());
		m_colorClassBtnListScrollView.setHorizontalScrollBarEnabled(false);
		m_colorClassBtnListScrollView.setHorizontalFadingEdgeEnabled(false);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_colorClassBtnListScrollView.setLayoutParams(fl);
		m_colorClassBtnListScrollView.setVisibility(View.GONE);
		m_resFr.addView(m_colorClassBtnListScrollView);

		// The color buttons sit in a horizontal LinearLayout inside their scroller; the order
		// added here gives each button its slot for ColorScrollToCenter.
		LinearLayout tempList = new LinearLayout(getContext());
		tempList.setOrientation(LinearLayout.HORIZONTAL);
		tempList.setGravity(Gravity.CENTER_VERTICAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tempList.setLayoutParams(fl);
		m_colorClassBtnListScrollView.addView(tempList);

		// Slot 0 is the "none" effect, the only button with a left margin.
		m_wuBtn = new ImageViewV2(getContext(), R.drawable.photofactory_wu_btn_out, R.drawable.photofactory_wu_btn_over);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.leftMargin = ShareData.PxToDpi(9);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_wuBtn.setLayoutParams(ll);
		tempList.addView(m_wuBtn);
		m_wuBtn.setOnClickListener(m_btnListener);

		m_ziranBtn = new ImageViewV2(getContext(), R.drawable.photofactory_ziran_btn_out, R.drawable.photofactory_ziran_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_ziranBtn.setLayoutParams(ll);
		tempList.addView(m_ziranBtn);
		m_ziranBtn.setOnClickListener(m_btnListener);

		m_qingweiBtn = new ImageViewV2(getContext(), R.drawable.photofactory_qingwei_btn_out, R.drawable.photofactory_qingwei_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_qingweiBtn.setLayoutParams(ll);
		tempList.addView(m_qingweiBtn);
		m_qingweiBtn.setOnClickListener(m_btnListener);

		m_xingganBtn = new ImageViewV2(getContext(), R.drawable.photofactory_xinggan_btn_out, R.drawable.photofactory_xinggan_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_xingganBtn.setLayoutParams(ll);
		tempList.addView(m_xingganBtn);
		m_xingganBtn.setOnClickListener(m_btnListener);

		m_liangbaiBtn = new ImageViewV2(getContext(), R.drawable.photofactory_liangbai_btn_out, R.drawable.photofactory_liangbai_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_liangbaiBtn.setLayoutParams(ll);
		tempList.addView(m_liangbaiBtn);
		m_liangbaiBtn.setOnClickListener(m_btnListener);

		m_tianyuanBtn = new ImageViewV2(getContext(), R.drawable.photofactory_tianyuan_btn_out, R.drawable.photofactory_tianyuan_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_tianyuanBtn.setLayoutParams(ll);
		tempList.addView(m_tianyuanBtn);
		m_tianyuanBtn.setOnClickListener(m_btnListener);

		m_qingxinBtn = new ImageViewV2(getContext(), R.drawable.photofactory_qingxin_btn_out, R.drawable.photofactory_qingxin_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_qingxinBtn.setLayoutParams(ll);
		tempList.addView(m_qingxinBtn);
		m_qingxinBtn.setOnClickListener(m_btnListener);

		m_qingxiBtn = new ImageViewV2(getContext(), R.drawable.photofactory_qingxi_btn_out, R.drawable.photofactory_qingxi_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_qingxiBtn.setLayoutParams(ll);
		tempList.addView(m_qingxiBtn);
		m_qingxiBtn.setOnClickListener(m_btnListener);

		m_menghuanBtn = new ImageViewV2(getContext(), R.drawable.photofactory_menghuan_btn_out, R.drawable.photofactory_menghuan_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_menghuanBtn.setLayoutParams(ll);
		tempList.addView(m_menghuanBtn);
		m_menghuanBtn.setOnClickListener(m_btnListener);

		m_menglongBtn = new ImageViewV2(getContext(), R.drawable.photofactory_menglong_btn_out, R.drawable.photofactory_menglong_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_menglongBtn.setLayoutParams(ll);
		tempList.addView(m_menglongBtn);
		m_menglongBtn.setOnClickListener(m_btnListener);

		m_weitianBtn = new ImageViewV2(getContext(), R.drawable.photofactory_weitian_btn_out, R.drawable.photofactory_weitian_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_weitianBtn.setLayoutParams(ll);
		tempList.addView(m_weitianBtn);
		m_weitianBtn.setOnClickListener(m_btnListener);

		m_nuanfengBtn = new ImageViewV2(getContext(), R.drawable.photofactory_nuanfeng_btn_out, R.drawable.photofactory_nuanfeng_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_nuanfengBtn.setLayoutParams(ll);
		tempList.addView(m_nuanfengBtn);
		m_nuanfengBtn.setOnClickListener(m_btnListener);

		m_hebenBtn = new ImageViewV2(getContext(), R.drawable.photofactory_heben_btn_out, R.drawable.photofactory_heben_btn_over);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = ShareData.PxToDpi(9);
		m_hebenBtn.setLayoutParams(ll);
		tempList.addView(m_hebenBtn);
		m_hebenBtn.setOnClickListener(m_btnListener);

		//frame class view
		m_scrollView = new HorizontalScrollView(getContext());
		// The frame scroller stays empty until UpdateDataToUI adds a new FrameList.
		m_scrollView.setHorizontalScrollBarEnabled(false);
		m_scrollView.setHorizontalFadingEdgeEnabled(false);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_scrollView.setLayoutParams(fl);
		m_scrollView.setVisibility(View.GONE);
		m_resFr.addView(m_scrollView);

		//bottom bar
		m_bottomBar = new FrameLayout(getContext());
		// The bottom bar tiles its fill bitmap horizontally and holds cancel, OK and the three
		// module buttons.
		bmpDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDrawable.setTileModeX(Shader.TileMode.REPEAT);
		m_bottomBar.setBackgroundDrawable(bmpDrawable);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl);
		this.addView(m_bottomBar);

		//cancel btn
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_cancel_btn);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl.leftMargin = (int) (5 * ShareData.m_resScale);
		fl.topMargin = ShareData.PxToDpi(8);
		m_cancelBtn.setLayoutParams(fl);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);

		//ok btn
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_ok_btn);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl.rightMargin = (int) (5 * ShareData.m_resScale);
		fl.topMargin = ShareData.PxToDpi(8);
		m_okBtn.setLayoutParams(fl);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);

		//pendant btn
		m_pendantBtn = new ImageTextBtn(getContext(), R.drawable.photofactory_pendant_btn_out, R.drawable.photofactory_pendant_btn_over, Utils.getString(R.string.beautify_decor));
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// The pendant button is placed a fixed fraction (1/3.5) of the screen width in from the
		// left, minus 40 units.
		fl.leftMargin = (int) (((float) (ShareData.m_screenWidth) / 3.5f)) - ShareData.PxToDpi(40);
		fl.topMargin = ShareData.PxToDpi(8);
		m_pendantBtn.setLayoutParams(fl);
		m_bottomBar.addView(m_pendantBtn);
		m_pendantBtn.setOnClickListener(m_btnListener);
		//frame btn
		m_frameBtn = new ImageTextBtn(getContext(), R.drawable.photofactory_frame_btn_out, R.drawable.photofactory_frame_btn_over, Utils.getString(R.string.beautify_frame));
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		fl.topMargin = ShareData.PxToDpi(8);
		m_frameBtn.setLayoutParams(fl);
		m_bottomBar.addView(m_frameBtn);
		m_frameBtn.setOnClickListener(m_btnListener);
		//beautify btn
		m_colorBtn = new ImageTextBtn(getContext(), R.drawable.photofactory_color_btn_out, R.drawable.photofactory_color_btn_over, Utils.getString(R.string.beautify_meiyan));
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// The color button mirrors the pendant button from the right, minus 60 units.
		fl.rightMargin = ((int) (((float) (ShareData.m_screenWidth) / 3.5f))) - ShareData.PxToDpi(60);
		fl.topMargin = ShareData.PxToDpi(8);
		m_colorBtn.setLayoutParams(fl);
		m_bottomBar.addView(m_colorBtn);
		m_colorBtn.setOnClickListener(m_btnListener);

		//增加装饰最大提示
		m_pendantMaxTip = Toast.makeText(getContext(), R.string.beautify_decro_mast, Toast.LENGTH_SHORT);
		// One toast is created and reused each time AddPendant refuses a pendant.
		m_pendantMaxTip.setGravity(Gravity.CENTER, 0, 0);
	}

	/**
	 * Scrolls the color bar so the selected button is centered, once layout has run.
	 */
	private void ColorScrollToCenter()
	{

		if(m_colorClassBtnListScrollView != null)
		{
			// The post waits until the scroller has been laid out after being made visible.
			m_colorClassBtnListScrollView.post(new Runnable()
			{
				public void run()
				{
					// Converts the color code to the button's slot from InitUI: code 10 is slot 0,
					// 0 is 1, 3 is 2, 6 is 3, 2 is 4, 12 is 5, 5 is 6, 1 is 7, 7 is 8, 13 is 9, 11
					// is 10, 8 is 11 and 4 is 12.
					int index = 0;
					switch(m_colorSel)
					{
						case 0:
							index = 1;
							break;
						case 1:
							index = 7;
							break;
						case 2:
							index = 4;
							break;
						case 3:
							index = 2;
							break;
						case 4:
							index = 12;
							break;
						case 5:
							index = 6;
							break;
						case 6:
							index = 3;
							break;
						case 7:
							index = 8;
							break;
						case 8:
							index = 11;
							break;
						case 10:
							index = 0;
							break;
						case 11:
							index = 10;
							break;
						case 12:
							index = 5;
							break;
						case 13:
							index = 9;
							break;
					}
					// Each slot is 91 units wide; the offset subtracts half the screen width minus
					// 100 units to center the slot, and negative results for early slots are
					// clamped by HorizontalScrollView.
					m_colorClassBtnListScrollView.scrollTo(ShareData.PxToDpi(91) * (index) - (ShareData.m_screenWidth - ShareData.PxToDpi(100)) / 2, 0);
				}
			});
		}
	}

	/**
	 * Reloads the frame data, builds a new list, selects the current frame, adds queued downloads
	 * and shows the available count.
	 */
	private void InitFrameList()
	{
		//frame
		m_mainData.m_frame = GetFrameRes();
		// The list and m_mainData.m_frame are built from the same data, so list positions match
		// indexes into the data.
		m_frameList = MakeFrameList(m_mainData.m_frame, false);
		// A current frame that is not in the new data leaves nothing selected.
		int index = MainData.GetResIndex(m_mainData.m_frame, MainData.m_frameUri);
		if(index >= 0)
		{
			m_frameList.SetSelect(index);
		}
		// Queued downloads are added after selection and appended to the list's download section.
		GetFrameDownloadList();
		int[] filters = {0};
		m_frameList.SetNum(Configure.getAvaliableFrameCount(filters));
	}

	/**
	 * Scrolls the frame list so the selected item is centered. Each item takes itemSize plus two
	 * gaps. Example: itemSize 100, gap 10, screen 720 and selection 2 give 120 x 3 - (310 - 10) =
	 * 60.
	 */
	private void ScrollToCenter(HorizontalScrollView scrollView, ItemListV12 list)
	{

		if(scrollView != null && list != null)
		{

			scrollView.post(new Runnable()
			{

				public void run()
				{
					// With nothing selected the scroll position stays where it is.
					if(list.GetCurrentSelIndex() >= 0)
					{
						// The +1 counts the item slot before the first frame item as part of the
						// offset.
						scrollView.scrollTo((list.p_itemSize + list.p_gap + list.p_gap) * (list.GetCurrentSelIndex() + 1) - ((ShareData.m_screenWidth - list.p_itemSize) / 2 - list.p_gap), 0);
					}
				}
			});
		}
	}

	private void ScrollToCenter2(HorizontalScrollView scrollView, final int index)
	{

		if(scrollView != null)
		{
			scrollView.post(new Runnable()
			{

				public void run()
				{

					// Uses the same 91-unit pitch as the color bar; the index passed in is
					// m_pendantBtnSelectIndex, which counts from 1.
					scrollView.scrollTo(ShareData.PxToDpi(91) * (index) - (ShareData.m_screenWidth - ShareData.PxToDpi(91)) / 2, 0);
				}
			});
		}
	}

	//outside call this function
	public void setImages(RotationImg[] infos, int mode, int layout, int defPage, boolean isCamera)
	{
		// The reset runs before defPage and the business rules are applied, so those values are
		// not overwritten.
		m_mainData.ResetData();
		m_moduleSel = defPage;
		// InitBusiness can override defPage and the frame uri before MySetImages reads them.
		InitBusiness();
		// Throws on invalid image paths; see MySetImages.
		MySetImages(infos, mode, layout);
	}

	/**
	 * Returns true when the page handles back itself. It returns false once close was chosen, or
	 * when there are no edits. An open pendant box is closed instead. Back is swallowed while init
	 * or saving runs, and with edits a confirm dialog is shown.
	 */
	@Override
	public boolean onBack()
	{
		boolean flag = false;
		// Once the user has chosen to close, the host handles back without any further question.
		if(mIsSelectClose)
		{
			flag = false;
		}
		else if(m_uiEnabled && m_moduleSel == 1 && m_boxCtrl.getVisibility() == View.VISIBLE)
		{//点击装饰罩
			m_boxCallback.OnBoxBtn(null);
			showResFr(false);
			// Closing the box takes priority over leaving the page.
			flag = true;
		}
		else if(!m_uiEnabled)
		{
			// Ignoring back while input is off keeps the page open during init and saving.
			flag = true;
		}
		else
		{
			// Without edits the method falls through and returns false, so the host leaves
			// immediately.
			if(s_loseInquire)
			{
				AlertDialog alert = new AlertDialog.Builder(getContext()).create();
				alert.setTitle(R.string.dialog_tips_title);
				alert.setMessage(Utils.getString(R.string.beautify_back_tips));

				alert.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The flag is cleared first so the host's onBackPressed reaches this
						// method again, skips the dialog and returns false.
						s_loseInquire = false;
						BabyCamera.main.onBackPressed();
					}
				});
				alert.setButton(AlertDialog.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_cancal), (DialogInterface.OnClickListener) null);
				alert.show();
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * The lifecycle hooks below return false and take no action.
	 */
	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/**
	 * Releases what the page holds: the frame list, the worker thread, both download listeners,
	 * the loading dialog, the views in the image area, and any open manager page.
	 */
	@Override
	public void onClose()
	{
		// The frame list can still be attached when the page closes in frame mode.
		if(m_frameList != null)
		{
			m_frameList.ClearAll();
		}
		// quit stops the looper; messages still queued for MainHandler are not delivered.
		m_imageThread.quit();
		// Removing the listeners stops FrameUpdate and DecorateUpdate from calling into this page
		// after it closes.
		FrameUpdate.getInstance().removeDownloadListener(m_frameDownloadListener);
		DecorateUpdate.getInstance().removeDownloadListener(m_pendantDownloadListener);
		SetWaitUI(false, "");
		if(m_viewFr != null)
		{
			m_viewFr.removeAllViews();
		}

		// Manager pages are popups owned by the host, so they are closed through BabyCamera.main.
		if(m_frameMgrPage != null)
		{
			BabyCamera.main.closePopupPage(m_frameMgrPage);
			m_frameMgrPage = null;
		}

		if(m_pendantMgrPage != null)
		{
			BabyCamera.main.closePopupPage(m_pendantMgrPage);
			m_pendantMgrPage = null;
		}
	}

	/**
	 * Restoring needs no action here.
	 */
	@Override
	public void onRestore()
	{

	}

	/**
	 * Key events are left to the host.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
