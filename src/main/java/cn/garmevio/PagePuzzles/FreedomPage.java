/*
 * A free-form collage screen: it puts a 3:4 canvas between two arrow buttons above a horizontally
 * scrolling strip of backgrounds, then decodes the chosen photos on a worker thread, wraps each in
 * a scaled shadow frame and hands them to an ImageGroup to arrange. Background entries come from
 * Configure plus the BackgroundUpdate download queue, and the last chosen one is kept in a static
 * field so a new page restores it. m_uiEnabled locks every public action while background work
 * runs and is reset on the UI thread when that work posts back. m_view exists only after the
 * delayed task in SetImages has run. ClearAll must be called to unregister the download listener
 * that MakeBkList registers.
 */
package cn.garmevio.PagePuzzles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.BackgroundInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackgroundUpdate.BackgroundChooseDialog;
import cn.garmevio.BackgroundUpdate.BackgroundInfoEx;
import cn.garmevio.BackgroundUpdate.BackgroundUpdate;
import cn.garmevio.PageBeautify.LoadingDialog;
import cn.garmevio.PageBeautify.MainData;
import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.common.DynamicListV2;
import cn.garmevio.common.ItemListV12;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BaseItemInfo;
import cn.garmevio.data_type.BkResInfo;

import java.util.ArrayList;

public class FreedomPage extends BasePage
{
	/**
	 * Border thickness as a fraction of an image's longer side; a 640x480 photo gets 640/32 = 20
	 * px per side, so its framed size is 680x520.
	 */
	private float BORDER_D_SIZE = 1.f / 32;
	/**
	 * Width divided by height for the canvas, so the canvas is portrait and fitted inside m_viewFr
	 * by SetImages.
	 */
	private float W_D_H = 3.f / 4;
	/**
	 * Each photo is decoded to at most 65% of the canvas width and height before it is framed, so
	 * it starts smaller than the canvas.
	 */
	private float BMP_D_STAGE = 0.65f;

	private LoadingDialog m_loading;
	private ImageGroup m_view;
	private BkList m_bkList;
	private BackgroundChooseDialog m_bkManageDlg;
	private FreedomCallback m_cb;
	private MyImageFrame m_resShadow;
	/**
	 * Static, so the last background chosen through SetSelItem or SetBk outlives this page and is
	 * restored by the next SetImages call.
	 */
	private static BkResInfo s_bkInfo = null;
	/**
	 * Background entries in the same order as the items in m_bkList; SetSelItem and UpdateBk use
	 * one index for both, so the two must stay aligned.
	 */
	private ArrayList<BkResInfo> m_resInfo;
	/**
	 * Measured size of m_viewFr, corrected for orientation in SetImages; also passed to each
	 * CoreItem as its bounds.
	 */
	private int m_frW;
	private int m_frH;
	private ImageView m_arrowL;
	private ImageView m_arrowR;
	private FrameLayout m_viewFr;
	private HorizontalScrollView m_bkScrollView;
	/**
	 * Canvas size after fitting the W_D_H ratio into m_frW x m_frH.
	 */
	private int m_viewW;
	private int m_viewH;

	/**
	 * Root column: the editing row (weight 1) on top, the fixed-height background strip below it.
	 */
	private LinearLayout m_fr;

	public FreedomPage(Context context)
	{
		super(context);

		m_fr = new LinearLayout(getContext());
		m_fr.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_fr.setLayoutParams(fl);
		addView(m_fr);

		// /////////////////////////
		// ////编辑view//////
		LinearLayout tempLayout = new LinearLayout(getContext());
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the editing row take all height left after the 124-unit list strip.
		ll.weight = 1;
		tempLayout.setLayoutParams(ll);
		m_fr.addView(tempLayout);

		m_arrowL = new ImageView(getContext());
		m_arrowL.setImageResource(R.drawable.puzzles_arrow_l);
		m_arrowL.setPadding((int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale));
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		m_arrowL.setLayoutParams(ll1);
		tempLayout.addView(m_arrowL);
		m_arrowL.setOnClickListener(m_btnListener);

		m_viewFr = new FrameLayout(getContext());
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 gives the canvas holder all width between the two arrows.
		ll2.weight = 1;
		m_viewFr.setLayoutParams(ll2);
		tempLayout.addView(m_viewFr);

		m_arrowR = new ImageView(getContext());
		m_arrowR.setImageResource(R.drawable.puzzles_arrow_r);
		m_arrowR.setPadding((int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale));
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		m_arrowR.setLayoutParams(ll3);
		tempLayout.addView(m_arrowR);
		m_arrowR.setOnClickListener(m_btnListener);

		// /////////////////////////
		// ////背景view//////
		FrameLayout list = new FrameLayout(getContext());
		BitmapDrawable listDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_list_bk));
		// Repeats the strip image horizontally so it spans any screen width.
		listDrawable.setTileModeX(Shader.TileMode.REPEAT);
		list.setBackgroundDrawable(listDrawable);
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi(124));
		ll4.weight = 0;
		list.setLayoutParams(ll4);
		m_fr.addView(list);

		m_bkScrollView = new HorizontalScrollView(context);
		m_bkScrollView.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		m_bkScrollView.setLayoutParams(fl1);
		list.addView(m_bkScrollView);

		// Must be set before photos load because AddFrame reads it; FRAME_BMP uses the eight
		// shadow pieces decoded below.
		m_frameType = FRAME_BMP;
		// Four corner and four edge shadow pieces at source size; MakeFrameBmp rescales them for
		// each border thickness.
		m_resShadow = new MyImageFrame();
		m_resShadow.m_b = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_b);
		m_resShadow.m_l = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_l);
		m_resShadow.m_lb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_lb);
		m_resShadow.m_lt = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_lt);
		m_resShadow.m_r = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_r);
		m_resShadow.m_rb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_rb);
		m_resShadow.m_rt = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_rt);
		m_resShadow.m_t = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picturemerge_shadow_t);

		// Runs last because MakeBkList adds the list into m_bkScrollView, which is created above.
		MakeBkList();
	}

	/**
	 * Returns false and does nothing while the UI is locked. Otherwise it locks the UI and shows a
	 * progress dialog. After 100 ms, once m_viewFr has a size, it builds the canvas and restores
	 * the background. It then decodes the photos on a worker thread and posts them back to the UI
	 * thread, where the UI is unlocked.
	 */
	@Override
	public boolean SetImages(final RotationImg[] infos, Callback cb)
	{
		boolean re = false;
		if(m_uiEnabled == true)
		{
			TongJi.add_using_count("拍照/拼图/自由拼图");
			// cb must implement FreedomCallback, or this cast throws a ClassCastException.
			m_cb = (FreedomCallback) cb;
			m_uiEnabled = false;
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(getContext());
			mProgressDialog.setMessage(Utils.getString(R.string.appmarket_dialog_loading_message));
			mProgressDialog.show();
			m_viewFr.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					m_frW = m_viewFr.getWidth();
					m_frH = m_viewFr.getHeight();

					DisplayMetrics metrics=new DisplayMetrics();
					((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// A display width unlike the stored screen width means the orientation has
					// changed, so the stored width and height difference is moved between the two
					// sides; with a stored 720x1280 and a measured 1100x500, the result is
					// 540x1060.
					if(metrics.widthPixels != ShareData.m_screenWidth)
					{
						m_frW += ShareData.m_screenWidth - ShareData.m_screenHeight;
						m_frH += ShareData.m_screenHeight - ShareData.m_screenWidth;
					}

					// A zero size means layout has not happened yet; the page refuses to build a
					// canvas with no area.
					if((m_frW > 0 && m_frH > 0) == false)
					{
						throw new RuntimeException("MyLog--W or H is 0!");
					}
					// Tries the full width first and falls back to the full height; a 720x900
					// frame gives 720/0.75 = 960 > 900, so the canvas becomes 675x900.
					m_viewW = m_frW;
					m_viewH = (int) (m_viewW / W_D_H);
					if(m_viewH > m_frH)
					{
						m_viewH = m_frH;
						m_viewW = (int) (m_viewH * W_D_H);
					}

					m_view = new ImageGroup(getContext(), m_viewW, m_viewH, m_ctrlInterface);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_viewW, m_viewH);
					fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
					m_view.setLayoutParams(fl);
					m_viewFr.addView(m_view);

					// 显示初始背景
					if(s_bkInfo == null)
					{
						// With no remembered background the first entry is chosen; if the list is
						// empty SetSelItem ignores index 0 and no background is set.
						SetSelItem(0);
					}
					else
					{
						// The remembered background may no longer be in the list (deleted, or set
						// from a path through SetBk), in which case the branch below applies it
						// directly with nothing highlighted.
						int bkIndex = MainData.GetResIndex(m_resInfo, s_bkInfo.m_uri);

						if(bkIndex >= 0)
						{
							SetSelItem(bkIndex);
							//横向滚动条定位
							ScrollToCenter(m_bkScrollView, m_bkList);
						}
						else
						{
							// Same type dispatch as SetSelItem, but without selecting a list item.
							if(s_bkInfo.m_type == 22)
							{
								m_view.SetBkColor((Integer) s_bkInfo.m_res);
							}
							else if(s_bkInfo.m_type == 20)
							{
								ImageGroup.BkInfo bk = new ImageGroup.BkInfo();
								bk.m_path = (String) s_bkInfo.m_res;
								bk.m_rotation = s_bkInfo.m_rotation;
								m_view.SetBk(bk);
							}
							else if(s_bkInfo.m_type == 21)
							{
								ImageGroup.BkInfo bk = new ImageGroup.BkInfo();
								bk.m_res = (Integer) s_bkInfo.m_res;
								bk.m_rotation = s_bkInfo.m_rotation;
								m_view.SetBk(bk);
							}
						}
					}

					// Decoding runs off the UI thread; items are gathered in a local list and
					// reach m_view only through post, so m_view is touched only on the UI thread.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							int maxW = (int) (m_viewW * BMP_D_STAGE);
							int maxH = (int) (m_viewH * BMP_D_STAGE);
							final ArrayList<CoreItem> itemArr = new ArrayList<CoreItem>();
							int len = infos.length;
							for(int i = 0; i < len; i++)
							{
								// The decode is bounded by maxW x maxH, and CreateBitmap fits the
								// result to that box; the border is then taken from the size that
								// comes out.
								Bitmap img = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[i].pic, infos[i].rotation, -1.0f, maxW, maxH);
								img = MakeBmp.CreateBitmap(img, maxW, maxH, -1.0f, infos[i].rotation, Bitmap.Config.ARGB_8888);
								// For a 300x200 image the border is 9.375, so the output is 300+18
								// by 200+18 = 318x218, while the frame pieces are ceil(9.375) = 10
								// px thick.
								float border = (img.getWidth() > img.getHeight() ? img.getWidth() : img.getHeight()) * BORDER_D_SIZE;
								img = AddFrame(img, img.getWidth() + (int) border * 2, img.getHeight() + (int) border * 2, (int) Math.ceil(border), m_frameType);

								// Keeps the source path and rotation so MakeOutputImage can decode
								// the photo again at full output size when saving.
								BaseItemInfo tempInfo = new BaseItemInfo();
								tempInfo.m_pic = infos[i].pic;
								tempInfo.m_rotation = infos[i].rotation;
								CoreItem tempItem = new CoreItem(null);
								tempItem.SetImage(tempInfo, img, m_frW, m_frH);
								itemArr.add(tempItem);
							}

							// The UI stays locked and the progress dialog stays up until this runs
							// on the UI thread.
							post(new Runnable()
							{
								@Override
								public void run()
								{
									m_view.SetPendantList(itemArr);
									m_view.SetLayout();
									m_view.invalidate();
									m_uiEnabled = true;
									if(mProgressDialog != null)
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								}
							});
						}
					}).start();
				}
			}, 100);
			re = true;
		}
		return re;
	}

	//横向滚动条定位
	private void ScrollToCenter(final HorizontalScrollView scrollView, final ItemListV12 list){
		// Posted so it runs after the list has been laid out. With item size 100, gap 10, selected
		// index 2 and a 720 px screen: 120 * 3 - ((720 - 100) / 2 - 10) = 360 - 300 = 60.
		if(scrollView != null && list != null) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					if (list.GetCurrentSelIndex() >= 0) {
						scrollView.scrollTo((list.p_itemSize + list.p_gap + list.p_gap) * (list.GetCurrentSelIndex() + 1) - ((ShareData.m_screenWidth - list.p_itemSize) / 2 - list.p_gap), 0);
					}
				}
			});
		}
	}

	/**
	 * Applies a background whose m_res must be a file path String. It clears the list highlight
	 * because the entry is not a list item, and stores it statically so a later SetImages restores
	 * it through the non-list branch. Returns false while the UI is locked.
	 */
	public boolean SetBk(BkResInfo info)
	{
		boolean re = false;
		if(m_uiEnabled == true)
		{
			re = true;
			s_bkInfo = info;
			m_bkList.CancelSelect();
			ImageGroup.BkInfo bk = new ImageGroup.BkInfo();
			bk.m_path = (String) info.m_res;
			bk.m_rotation = info.m_rotation;
			m_view.SetBk(bk);

		}
		return re;
	}

	/**
	 * Refused while locked or before a canvas exists. It locks the UI, removes all child views and
	 * clears the canvas state, then renders on a worker thread. The scale makes the longer canvas
	 * side equal size: 675x900 with size 1800 gives scale 2. The bitmap goes to m_cb.OnSave on the
	 * UI thread; the UI is unlocked there, but the removed views are not added back.
	 */
	@Override
	public boolean SaveImage(final int size)
	{
		boolean re = false;
		if(m_uiEnabled == true && m_view != null)
		{
			m_uiEnabled = false;
			removeAllViews();
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(getContext());
			mProgressDialog.setMessage(Utils.getString(R.string.saving));
			mProgressDialog.show();
			m_view.BeforeSaveClear();

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					float scale = (float) size / (m_viewW > m_viewH ? m_viewW : m_viewH);
					final Bitmap outBmp = m_view.GetOutputBmp(scale);

					post(new Runnable()
					{
						@Override
						public void run()
						{
							m_uiEnabled = true;
							if(mProgressDialog != null)
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							m_cb.OnSave(outBmp);
						}
					});
				}
			}).start();
			re = true;
		}
		return re;
	}

	/**
	 * Tears the page down: detaches the arrow listeners, removes the views, drops the canvas and
	 * closes the progress dialog. Returns false and does nothing while an operation holds the UI
	 * lock.
	 */
	@Override
	public boolean ClearAll()
	{
		boolean re = false;
		if(m_uiEnabled == true)
		{
			if(m_arrowL != null)
			{
				m_arrowL.setOnClickListener(null);
			}
			if(m_arrowR != null)
			{
				m_arrowR.setOnClickListener(null);
			}
			removeAllViews();
			if(m_view != null)
			{
				m_view.BeforeSaveClear();
				m_view = null;
			}
			// Pairs with addDownListener in MakeBkList, so download events stop reaching this
			// page.
			BackgroundUpdate.removeDownListener(m_bkDownloadListener);
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			re = true;
		}

		return re;
	}

	// /////////////////初始化数据/////////////
	private void MakeBkList()
	{
		// Starts from the empty list of GetVariableBkList, so only configured backgrounds fill it.
		// restype values not handled below leave tempInfo null and are skipped.
		m_resInfo = GetVariableBkList();

		//加载已经下载在本地的边框
		BackgroundInfo[] infoArr = Configure.getBackgrounds();
		if(infoArr != null)
		{
			int len = infoArr.length;
			for(int i = 0; i < len; i++)
			{
				BackgroundInfo temp = infoArr[i];
				BkResInfo tempInfo = null;
				// 20: 图片路径, 21: 资源id, 22: 纯色
				if(temp.restype == 1)
				{
					tempInfo = new BkResInfo(temp.id, "", (String) temp.thumb, 20);
					tempInfo.SetRes(temp.pic);
				}
				else if(temp.restype == 0)
				{
					tempInfo = new BkResInfo(temp.id, "", (Integer) temp.thumb, 21);
					tempInfo.SetRes(temp.pic);
				}
				else if(temp.restype == 2)
				{
					tempInfo = new BkResInfo(temp.id, "", (Integer) temp.thumb, 22);
					tempInfo.SetRes(temp.color);
				}
				if(tempInfo != null)
				{
					if(!temp.isAvailable())
					{
						// State 5 marks entries whose isAvailable() is false.
						tempInfo.m_state = 5;
					}
					m_resInfo.add(tempInfo);
				}
			}
		}

		// ////////////////初始化bkList////////////////////////
		m_bkList = new BkList(getContext(), m_listCallback);
		// InitData runs before SetData fills the list with m_resInfo.
		m_bkList.InitData();
		m_bkList.SetData(m_resInfo);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_bkList.setLayoutParams(fl);
		m_bkScrollView.addView(m_bkList);

		//初始化正在下载空间
		GetBkDownloadList();

		//注册下载背景监听器
		BackgroundUpdate.addDownListener(m_bkDownloadListener);

		// A null count is shown as 0.
		Integer num = Configure.getAvailableBackgroundCount();
		if(num == null)
		{
			num = 0;
		}
		m_bkList.SetNum(num);
	}

	/**
	 * Reconciles the list with Configure after the manage dialog closes. Each new id that matches
	 * an old entry removes that entry from a clone, so duplicates pair off one to one. Old entries
	 * left unmatched are deleted from the list, except those with uri 0. New ids that matched
	 * nothing are added as path backgrounds with state 4 and at once marked complete.
	 */
	private void UpdateBk()
	{
		if(m_bkList != null)
		{
			Integer num = Configure.getAvailableBackgroundCount();
			if(num == null)
			{
				num = 0;
			}
			m_bkList.SetNum(num);

			BackgroundInfo[] newArr = Configure.getBackgrounds();
			int newLen = newArr.length;
			int oldLen = m_resInfo.size();
			// A clone lets matched entries be removed without changing m_resInfo itself.
			ArrayList<BkResInfo> oldArr = (ArrayList<BkResInfo>) m_resInfo.clone();
			ArrayList<BackgroundInfo> addArr = new ArrayList<BackgroundInfo>();
			for(int i = 0; i < newLen; i++)
			{
				boolean flag = false;
				for(int j = 0; j < oldLen; j++)
				{
					if(newArr[i].id == oldArr.get(j).m_uri)
					{
						oldArr.remove(j);
						// The bound shrinks after each removal, so the inner loop never reads past
						// the end.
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

			int delCount = oldArr.size();
			for(int i = 0; i < delCount; i++)
			{
				if(oldArr.get(i).m_uri != 0)
				{
					// The index is looked up afresh each time, because earlier deletions shift
					// positions; removing the same index from both lists keeps them aligned.
					int index = MainData.GetResIndex(m_resInfo, oldArr.get(i).m_uri);
					if(index >= 0)
					{
						m_bkList.DeleteItem(index);
						m_resInfo.remove(index);
					}
				}
			}

			int addCount = addArr.size();
			for(int i = 0; i < addCount; i++)
			{
				BkResInfo tempInfo = new BkResInfo(addArr.get(i).id, "", (String) addArr.get(i).thumb, 20);
				tempInfo.m_state = 4;
				tempInfo.SetRes(addArr.get(i).pic);
				m_bkList.AddDownloadItem(tempInfo);
				m_bkList.DownloadComplete(addArr.get(i));
			}
		}
	}

	private void GetBkDownloadList()
	{
		if(m_bkList != null)
		{
			// Copies BackgroundUpdate's queue into the list and hides the download button while
			// the queue is non-empty. Ids already in the list are set to state 2; others are added
			// with queue status mapped as wait 2, loading 1, done 4 and anything else 3.
			BackgroundInfoEx[] tempDownloadInfos = BackgroundUpdate.getDownloadQueue();
			if(tempDownloadInfos != null && tempDownloadInfos.length > 0)
			{
				m_bkList.ShowDownloadBtn(false);
				int len = tempDownloadInfos.length;
				for(int i = 0; i < len; i++)
				{
					//判断背景框已经下载并且扩展
					if(m_bkList.IsExtendItem(tempDownloadInfos[i].id))
					{
						DynamicListV2.DynItem item = m_bkList.GetExtendItem(tempDownloadInfos[i].id);
						((BkResInfo) item.m_info).m_state = 2;
						item.UpdateUIState(2);
					}
					else
					{
						// 下载队列状态转换为列表项状态
						int netState;
						if(tempDownloadInfos[i].status == BackgroundInfoEx.STATUS_WAIT)
						{
							netState = 2;
						}
						else if(tempDownloadInfos[i].status == BackgroundInfoEx.STATUS_LOADING)
						{
							netState = 1;
						}
						else if(tempDownloadInfos[i].status == BackgroundInfoEx.STATUS_OK)
						{
							netState = 4;
						}
						else
						{
							netState = 3;
						}

						BkResInfo tempInfo = new BkResInfo(tempDownloadInfos[i].id, "", (String) tempDownloadInfos[i].thumb, 20);
						tempInfo.m_state = netState;
						m_bkList.AddDownloadItem(tempInfo);
					}
				}
			}
		}
	}

	private ArrayList<BkResInfo> GetVariableBkList()
	{
		// Always a new empty list, so m_resInfo holds only configured backgrounds at start.
		return new ArrayList<BkResInfo>();
	}

	// ////////////////////////接口////////////////////////////
	public interface FreedomCallback extends Callback
	{
		/**
		 * Called from OnClickUserDefBtn, only while the UI is unlocked.
		 */
		public void OpenAlbum();
	};

	// /////////////////////界面控制接口/////////////////
	private ImageGroup.ControlCallback m_ctrlInterface = new ImageGroup.ControlCallback()
	{
		@Override
		public void SelectPendant(boolean isSel)
		{

		}

		// Decodes the photo again at save size. The inner size is the output minus twice the
		// truncated border, and the frame uses the ceiled border, the same split SetImages uses.
		// An output of 636x436 gives a border of 19.875, an inner 598x398 and 20 px frame pieces.
		@Override
		public Bitmap MakeOutputImage(Object info, int outW, int outH)
		{
			Bitmap re = null;

			float temp = (outW > outH ? outW : outH) * BORDER_D_SIZE;
			int bmpW = outW - ((int) temp) * 2;
			int bmpH = outH - ((int) temp) * 2;
			int border = (int) Math.ceil(temp);
			Bitmap tempBmp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((BaseItemInfo) info).m_pic, ((BaseItemInfo) info).m_rotation, -1.0f, bmpW, bmpH);
			Bitmap bmp = MakeBmp.CreateFixBitmap(tempBmp, bmpW, bmpH, 2, ((BaseItemInfo) info).m_rotation, Bitmap.Config.ARGB_8888);
			// The intermediate decode is released once the fitted copy exists.
			tempBmp.recycle();
			re = AddFrame(bmp, outW, outH, border, m_frameType);

			return re;
		}

		// A resource id wins over a path; with neither set, or a null fitted bitmap, it throws
		// instead of returning null.
		@Override
		public Bitmap MakeBkImage(ImageGroup.BkInfo info, int outW, int outH)
		{
			Bitmap re = null;
			Object m_res;
			if(info.m_res != null)
			{
				m_res = info.m_res;
			}
			else
			{
				if(info.m_path != null)
				{
					m_res = info.m_path;
				}
				else
				{
					throw new RuntimeException("MyLog--Logic errors!");
				}
			}
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), m_res, info.m_rotation, -1.0f, outW, outH);
			Bitmap outBmp = MakeBmp.CreateFixBitmap(temp, outW, outH, 2, info.m_rotation, Bitmap.Config.ARGB_8888);
			temp.recycle();
			if(outBmp != null)
			{
				re = outBmp;
			}
			else
			{
				throw new RuntimeException("MyLog--decode image errors(FreedomPage)!");
			}
			return re;
		}
	};

	// //////////////////////相框操作////////////////////////
	private void DrawAutoFrame(Bitmap bmp, int border)
	{
		// Fills the bitmap grey, then white, leaving a 1 px grey outline whatever border is
		// passed.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Canvas canvas = new Canvas(bmp);
		Paint pt = new Paint();
		pt.setStyle(Paint.Style.FILL);
		pt.setColor(0xFF909090);
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		canvas.drawRect(0, 0, w, h, pt);
		pt.setColor(0xFFFFFFFF);
		canvas.drawRect(1, 1, w - 1, h - 1, pt);
	}

	private MyImageFrame MakeFrameBmp(MyImageFrame orgFrame, int border)
	{
		MyImageFrame tempFrame = new MyImageFrame();
		// Scale is set so the top-right corner piece becomes border px wide; a 30 px corner with a
		// border of 10 gives scale 1/3.
		float scale = (float) border / orgFrame.m_rt.getWidth();
		Matrix matrix;
		Canvas canvas;
		Paint pt = new Paint();
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		int w, h;

		// /////bottom
		w = orgFrame.m_b.getWidth();
		h = border;
		matrix = new Matrix();
		// An edge piece 1 px long along its run is stretched only across its thickness, since the
		// shader repeats it anyway; longer pieces are scaled evenly and their length rounded up.
		if(w > 1)
		{
			w = (int) Math.ceil(w * scale);
			matrix.postScale(scale, scale);
		}
		else
		{
			matrix.postScale(1, scale);
		}
		tempFrame.m_b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_b);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_b, matrix, pt);

		// /////left
		w = border;
		h = orgFrame.m_l.getHeight();
		matrix = new Matrix();
		if(h > 1)
		{
			h = (int) Math.ceil(h * scale);
			matrix.postScale(scale, scale);
		}
		else
		{
			matrix.postScale(scale, 1);
		}
		tempFrame.m_l = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_l);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_l, matrix, pt);

		// /////left, bottom
		w = border;
		h = border;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		tempFrame.m_lb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_lb);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_lb, matrix, pt);

		// /////left,top
		w = border;
		h = border;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		tempFrame.m_lt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_lt);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_lt, matrix, pt);

		// /////right
		w = border;
		h = orgFrame.m_r.getHeight();
		matrix = new Matrix();
		if(h > 1)
		{
			h = (int) Math.ceil(h * scale);
			matrix.postScale(scale, scale);
		}
		else
		{
			matrix.postScale(scale, 1);
		}
		tempFrame.m_r = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_r);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_r, matrix, pt);

		// /////right, bottom
		w = border;
		h = border;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		tempFrame.m_rb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_rb);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_rb, matrix, pt);

		// /////right, top
		w = border;
		h = border;
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		tempFrame.m_rt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_rt);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_rt, matrix, pt);

		// /////top
		w = orgFrame.m_t.getWidth();
		h = border;
		matrix = new Matrix();
		if(w > 1)
		{
			w = (int) Math.ceil(w * scale);
			matrix.postScale(scale, scale);
		}
		else
		{
			matrix.postScale(1, scale);
		}
		tempFrame.m_t = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(tempFrame.m_t);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(orgFrame.m_t, matrix, pt);

		return tempFrame;
	}

	protected Bitmap AddFrame(Bitmap bmp, int outW, int outH, int border, int frameType)
	{
		// Draws the frame over the whole output, then the image centred, offset (outW - width)/2
		// by (outH - height)/2, so the frame shows only in the ring around the image.
		Bitmap frame = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		// /////////////////////////draw frame
		if(frameType == FRAME_BMP)
		{
			DrawBmpFrame(frame, border, MakeFrameBmp(m_resShadow, border));
		}
		else
		{
			DrawAutoFrame(frame, border);
		}

		// /////////////////////////draw image
		Canvas canvas = new Canvas(frame);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint pt = new Paint();
		pt.setColor(0xFFFFFFFF);
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		// SRC mode makes the image pixels, alpha included, replace the frame pixels under them
		// instead of blending with them.
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		Matrix matrix = new Matrix();
		matrix.postTranslate((outW - bmp.getWidth()) / 2.f, (outH - bmp.getHeight()) / 2.f);
		canvas.drawBitmap(bmp, matrix, pt);

		return frame;
	}

	private void DrawBmpFrame(Bitmap bmp, int border, MyImageFrame frame)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Canvas canvas = new Canvas(bmp);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint pt = new Paint();
		pt.setStyle(Paint.Style.FILL);
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		BitmapShader tempShader;

		// /////////////////////////////////////////////////////////lt
		tempShader = new BitmapShader(frame.m_lt, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		canvas.drawRect(0, 0, border, border, pt);

		// /////////////////////////////////////////////////////////t
		tempShader = new BitmapShader(frame.m_t, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		// Translations add up: after the next one the origin is at (w - border, 0); later steps
		// move it down to the bottom right, back left to (0, h - border), then up to (0, border)
		// for the left edge.
		canvas.translate(border, 0);
		canvas.drawRect(0, 0, w - border - border, border, pt);

		// /////////////////////////////////////////////////////////rt
		tempShader = new BitmapShader(frame.m_rt, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		canvas.translate(w - border - border, 0);
		canvas.drawRect(0, 0, border, border, pt);

		// /////////////////////////////////////////////////////////r
		tempShader = new BitmapShader(frame.m_r, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
		pt.setShader(tempShader);
		canvas.translate(0, border);
		canvas.drawRect(0, 0, border, h - border - border, pt);

		// /////////////////////////////////////////////////////////rb
		tempShader = new BitmapShader(frame.m_rb, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		canvas.translate(0, h - border - border);
		canvas.drawRect(0, 0, border, border, pt);

		// /////////////////////////////////////////////////////////b
		tempShader = new BitmapShader(frame.m_b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		canvas.translate(-w + border + border, 0);
		canvas.drawRect(0, 0, w - border - border, border, pt);

		// /////////////////////////////////////////////////////////lb
		tempShader = new BitmapShader(frame.m_lb, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		pt.setShader(tempShader);
		canvas.translate(-border, 0);
		canvas.drawRect(0, 0, border, border, pt);

		// /////////////////////////////////////////////////////////l
		tempShader = new BitmapShader(frame.m_l, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
		pt.setShader(tempShader);
		canvas.translate(0, -h + border + border);
		canvas.drawRect(0, 0, border, h - border - border, pt);
	}

	/**
	 * FRAME_AUTO or FRAME_BMP; it picks the branch in AddFrame and is set in the constructor.
	 */
	private int m_frameType;

	public static final int FRAME_AUTO = 1;
	public static final int FRAME_BMP = 2;

	/**
	 * ********************************************************bk listener******************
	 */
	BkList.BkControlCallback m_listCallback = new BkList.BkControlCallback()
	{
		@Override
		public void OnClickUserDefBtn()
		{
			if(m_uiEnabled)
			{
				m_cb.OpenAlbum();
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

		// State 4 means the background is ready. It is applied only if its index differs from the
		// current selection; any other state queues a download and shows the item as waiting with
		// state 2.
		@Override
		public void OnItemClick(ItemListV12.Item v)
		{
			if(m_uiEnabled && m_view != null)
			{
				BkResInfo info = (BkResInfo) v.m_info;
				if(info.m_state == 4)
				{
					int index = SetSelItemUri(v.m_info.m_uri);
					if(index != m_bkList.GetCurrentSelIndex())
					{
						SetSelItem(index);
						m_view.invalidate();
					}
				}
				else
				{
					//更新UI状态与下载队列
					info.m_state = 2;
					((DynamicListV2.DynItem) v).UpdateUIState(2);
					BackgroundUpdate.downloadBackground(info.m_uri);
				}
			}
		}

		// Opens the manage dialog only if none is showing. Both OK and cancel run UpdateBk and
		// detach their listeners before dropping the dialog; only OK reloads the download queue.
		@Override
		public void ClickDownloadBtn()
		{
			if (m_bkManageDlg == null || m_bkManageDlg.isShowing() == false)
			{
				m_bkManageDlg = new BackgroundChooseDialog(getContext(), R.style.waitDialog);
				m_bkManageDlg.setOkListener(new BackgroundChooseDialog.OnOkListener()
				{
					@Override
					public void onOk()
					{
						UpdateBk();
						GetBkDownloadList();
						m_bkManageDlg.setOkListener(null);
						m_bkManageDlg.setOnCancelListener(null);
						m_bkManageDlg = null;
					}
				});
				m_bkManageDlg.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						UpdateBk();
						m_bkManageDlg.setOkListener(null);
						m_bkManageDlg.setOnCancelListener(null);
						m_bkManageDlg = null;
					}
				});
				m_bkManageDlg.checkUpdate();
			}
		}
	};

	/**
	 * Only maps a uri to a list index; a negative result makes SetSelItem do nothing.
	 */
	private int SetSelItemUri(int uri)
	{
		return MainData.GetResIndex(m_resInfo, uri);
	}

	private void SetSelItem(int index)
	{
		// Indexes outside m_resInfo are ignored; a valid one is highlighted, stored statically and
		// applied by its type code.
		if(index >= 0 && m_resInfo != null && m_resInfo.size() > index)
		{
			//修改选中边框UI状态
			m_bkList.SetSelect(index);

			//更新边框实际内容
			BkResInfo info = m_resInfo.get(index);
			s_bkInfo = info;
			if(info.m_type == 22)
			{
				m_view.SetBkColor((Integer) info.m_res);
			}
			else if(info.m_type == 20)
			{
				ImageGroup.BkInfo bk = new ImageGroup.BkInfo();
				bk.m_path = (String) info.m_res;
				bk.m_rotation = info.m_rotation;
				m_view.SetBk(bk);
			}
			else if(info.m_type == 21)
			{
				ImageGroup.BkInfo bk = new ImageGroup.BkInfo();
				bk.m_res = (Integer) info.m_res;
				bk.m_rotation = info.m_rotation;
				m_view.SetBk(bk);
			}
		}
	}

	private void SetWaitUI(boolean flag, String str)
	{
		// Replaces any loading dialog already showing; a null text is shown as an empty one.
		String s;
		if(flag)
		{
			if(m_loading != null)
			{
				m_loading.stop();
				m_loading.dismiss();
			}
			s = str == null ? "" : str;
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
	 * ***************************************************更新横版边框事件*********************
	 */
	private BackgroundUpdate.OnDownloadListener m_bkDownloadListener = new BackgroundUpdate.OnDownloadListener()
	{
		@Override
		public void onDownloadBegin(BackgroundInfoEx background)
		{
			if(m_bkList != null)
			{
				m_bkList.DownloadStart(background.id);
			}
		}

		@Override
		public void onDownloadProgress(int tatalSize, int downloadSize, int totalFile, int index)
		{
		}

		@Override
		public void onDownloadedOne(BackgroundInfoEx background)
		{
			if(m_bkList != null)
			{
				m_bkList.DownloadComplete(background);
			}
		}

		// When the whole queue finishes, the download items are cleared, the button comes back and
		// the count is refreshed.
		@Override
		public void onDownloadComplete(BackgroundInfo[] backgrounds)
		{
			if(m_bkList != null)
			{
				m_bkList.ClearDownloadArray();
				m_bkList.ShowDownloadBtn(true);
				m_bkList.SetNum(Configure.getAvailableBackgroundCount());
			}
		}
	};

	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_arrowL)
			{
				if(m_uiEnabled && m_view != null)
				{
					// 选中图片重新selectlayout下
					m_view.SetLayout();
					if(m_view.m_rotationItem != null)
					{
						m_view.m_rotationItem.m_matrix = null;
					}

					m_view.invalidate();
				}
			}
			else if(v == m_arrowR)
			{
				if(m_uiEnabled && m_view != null)
				{
					// 选中图片重新selectlayout下
					m_view.SetLayout();
					if(m_view.m_rotationItem != null)
					{
						m_view.m_rotationItem.m_matrix = null;
					}

					m_view.invalidate();
				}
			}
		}
	};
	/**
	 * Shared by SetImages, SaveImage and ClearAll; each one dismisses any existing dialog before
	 * replacing or clearing it.
	 */
	private ProgressDialog mProgressDialog = null;
}
