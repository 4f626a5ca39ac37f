/*
 * Extends ItemListV12 with a leading "download more" button, pending download items appended after
 * it, and extension items looked up by uri in a map. Callers add pending items with
 * AddDownloadItem, mark one as downloading with DownloadStart, and reset everything with
 * ClearDownloadArray. Each change writes the state into the item's DynamicResInfo and redraws its
 * overlay through UpdateUIState. The button exists only after InitData, which ShowDownloadBtn,
 * HasDownloadBtn and SetNum rely on. Clicking it calls ClickDownloadBtn on the control callback,
 * which therefore has to be a DynControlCallback.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.data_type.BaseResInfo;
import cn.garmevio.data_type.DynamicResInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Item list with a "download more" button in front and a download state on each item. States used
 * here: 1 downloading, 2 waiting, 5 not yet downloaded (shown with the new badge), and 3 leaves
 * the icon untouched.
 */
public abstract class DynamicListV2 extends ItemListV12 {

	/**
	 * Stays null until InitData creates it.
	 */
	protected DownloadItem m_downloadBtn;
	
	/**
	 * These drawable ids are public, so callers can replace them. DownloadItem.Init and
	 * UpdateUIState read them when they build the views, so changes apply only to views built
	 * afterwards.
	 */
	public int p_waitRes = R.drawable.photofactory_item_wait;
	public int p_loadingRes = R.drawable.photofactory_item_loading;
	public int p_readyRes = R.drawable.photofactory_res_new_logo;
	public int p_numBk = R.drawable.photofactory_download_num_bk;
	public int p_downloadRes = R.drawable.photofactory_logo_loading;
	
	// 存储当前预下载列表内资源
	protected ArrayList<DynItem> m_downloadItemArr = new ArrayList<DynamicListV2.DynItem>();
	// 存储所有扩展item
	protected HashMap<Integer, DynItem> m_willDownloadItemArr = new HashMap<Integer, DynItem>();
	
	public DynamicListV2(Context context, DynControlCallback cb) {
		super(context, cb);
	}
	
	// 初始化数据
	@Override
	public void InitData() {
		// The parent's setup runs first. The button is then inserted at index 0, so it comes
		// before whatever the parent added.
		super.InitData();
		m_downloadBtn = new DownloadItem(getContext());
		m_downloadBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((DynControlCallback)m_ctrlInterface).ClickDownloadBtn();
			}
		});
		LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margins match those of the download items, so spacing stays even along the list.
		ll.leftMargin = p_gap;
		ll.rightMargin = p_gap;
		m_downloadBtn.setLayoutParams(ll);
		addView(m_downloadBtn, 0);
	}

	// 清除所有
	@Override
	public void ClearAll()
	{
		// The listener is detached before the parent clears the list, so the removed button can no
		// longer call back into the control callback.
		if(m_downloadBtn != null) m_downloadBtn.setOnClickListener(null);
		super.ClearAll();
	}
	
	// 是否显示Download Item
	public void ShowDownloadBtn(boolean flag)
	{
		if(m_downloadBtn != null)
		{
			if(flag)
			{
				m_downloadBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				// GONE, unlike INVISIBLE, frees the button's space, so the next item moves to the
				// front.
				m_downloadBtn.setVisibility(View.GONE);
			}
		}
	}
	
	// 是否保留Download Item，保留时放在第一个位置
	public void HasDownloadBtn(boolean flag)
	{
		if(m_downloadBtn != null)
		{
			// The button is removed first because adding a view that already has a parent throws,
			// and this also keeps it from appearing twice. With flag false the button stays out of
			// the layout, but the field keeps it so that a later call can put it back at the
			// front.
			this.removeView(m_downloadBtn);
			if(flag)
			{
				addView(m_downloadBtn, 0);
			}
		}
	}
	
	/**
	 * 添加将要进行下载的item
	 */
	public void AddDownloadItem(DynamicResInfo info)
	{
		// A null info is ignored. Otherwise the new item is appended after all existing children,
		// so pending items appear in the order they were added.
		if(info != null)
		{
			DynItem temp = new DynItem(getContext());
			temp.Init(info);
			m_downloadItemArr.add(temp);
			LayoutParams lp =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = p_gap;
			lp.rightMargin = p_gap;
			temp.setLayoutParams(lp);
			this.addView(temp);
		}
	}
	
	// 开始下载，并更改其对应下载列表项状态
	public void DownloadStart(int uri)
	{
		// Pending items are searched first, and the first one whose uri matches is set to state 1
		// before the method returns. An extension item with the same uri is then left unchanged.
		// If neither collection matches, nothing changes.
		int len = m_downloadItemArr.size();
		for(int i = 0; i < len; i++)
		{
			DynamicResInfo temp = (DynamicResInfo)m_downloadItemArr.get(i).m_info;
			if(temp.m_uri == uri)
			{
				m_downloadItemArr.get(i).UpdateUIState(1);
				temp.m_state = 1;
				return;
			}
		}
		Iterator<Entry<Integer, DynItem>> iterator = m_willDownloadItemArr.entrySet().iterator();
		while(iterator.hasNext())
		{
			Entry<Integer, DynItem> entry = iterator.next();
			if(entry.getValue().m_info.m_uri == uri)
			{
				// The matching entry is fetched again through the map using uri as the key.
				m_willDownloadItemArr.get(uri).UpdateUIState(1);
				((DynamicResInfo)m_willDownloadItemArr.get(uri).m_info).m_state = 1;
				return;
			}
		}
	}
	
	/**
	 * 某项资源下载完成
	 */
	public abstract void DownloadComplete(Object data);
	
	// 清空下载条目列表
	public void ClearDownloadArray()
	{
		// Pending items are removed from the view and dropped. Extension items stay, but all are
		// marked not yet downloaded (5), which shows the new badge.
		int len = m_downloadItemArr.size();
		for(int i = 0; i < len; i++)
		{
			this.removeView(m_downloadItemArr.get(i));
		}
		m_downloadItemArr.clear();
		Iterator<Entry<Integer, DynItem>> iterator = m_willDownloadItemArr.entrySet().iterator();
		while(iterator.hasNext())
		{
			Entry<Integer, DynItem> entry = iterator.next();
			((DynamicResInfo)entry.getValue().m_info).m_state = 5;
			entry.getValue().UpdateUIState(5);
		}
	}
	
	// 是否是扩展资源，即不在默认显示资源列表内
	public boolean IsExtendItem(int uri)
	{
		// Returns true only when the map holds a non-null item under this uri.
		return m_willDownloadItemArr.get(uri) != null;
	}
	
	// 获取某扩展item
	public DynItem GetExtendItem(int uri)
	{
		return m_willDownloadItemArr.get(uri);
	}
	
	// 设置Download Item的显示数字
	public void SetNum(int num)
	{
		// Concatenating with "" turns the number into text, for example 3 becomes "3". InitData
		// must have run first, because m_downloadBtn is used without a check.
		m_downloadBtn.m_num.setText(num+"");
	}
	
	// 更多下载按钮
	public class DownloadItem extends Item
	{

		public TextView m_num;
		
		public DownloadItem(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			
			// 构造下载按钮的初始化资源 m_info 
			BaseResInfo info = new BaseResInfo();
			info.m_logo = p_downloadRes;
			info.m_name = Utils.getString(R.string.download_more);
			// Origin 1 makes the logo a drawable id, and Init decodes it with decodeResource.
			info.m_uri = -1;
			info.m_origin = 1;
			Init(info);
		}
		
		
		@SuppressWarnings("deprecation")
		@Override
		public void Init(BaseResInfo info) {
			// The title, if present, is added before the image frame, so it comes first among this
			// item's children.
			this.m_info = info;
			if(m_title != null)
			{
				m_title.setLayoutParams(new LayoutParams(p_itemSize, LayoutParams.WRAP_CONTENT));
				m_title.setText(info.m_name);
				addView(m_title);
			}
			FrameLayout imgLayout = new FrameLayout(getContext());
			LayoutParams ll = new LayoutParams(p_imgSize, p_imgSize);
			ll.gravity = Gravity.CENTER;
			imgLayout.setLayoutParams(ll);
			this.addView(imgLayout);
			m_img = new ImageView(getContext());
			m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
			Options opts = new Options();
			opts.inDither = true;
			Bitmap tempBmp = BitmapFactory.decodeResource(getResources(), ((Integer)(m_info.m_logo)), opts);
			m_img.setImageBitmap(tempBmp);
			m_img.setScaleType(ScaleType.FIT_XY);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_imgSize, p_imgSize);
			fl.gravity = Gravity.CENTER;
			m_img.setLayoutParams(fl);
			imgLayout.addView(m_img);
			SetBk(m_outBkBmp);
			
			// 设置待下载列表长度数字
			m_num = new TextView(getContext());
			// The badge takes the size of its background bitmap. It is pinned to the top-right
			// corner of the image frame and, being added after the image, is drawn over it.
			Bitmap numBk = BitmapFactory.decodeResource(getResources(), p_numBk);
			m_num.setBackgroundDrawable(new BitmapDrawable(getResources(), numBk));
			m_num.setTextColor(Color.WHITE);
			m_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			m_num.setText("0");
			m_num.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(numBk.getWidth(), numBk.getHeight());
			fl1.gravity = Gravity.TOP| Gravity.RIGHT;
			m_num.setLayoutParams(fl1);
			imgLayout.addView(m_num);		
		}
	}
	
	// 扩展item，显示下载状态
	public class DynItem extends Item
	{
		protected ImageView m_stateImg;
		protected FrameLayout.LayoutParams m_imgLP;
		protected FrameLayout m_imgLayout;
		
		public DynItem(Context context) {
			super(context);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void Init(BaseResInfo info) {
			this.m_info = info;
			if(m_title != null)
			{
				m_title.setLayoutParams(new LayoutParams(p_itemSize, LayoutParams.WRAP_CONTENT));
				m_title.setText(info.m_name);
				addView(m_title);
			}
			
			m_imgLayout = new FrameLayout(getContext());
			LayoutParams ll = new LayoutParams(p_imgSize, p_imgSize);
			ll.gravity = Gravity.CENTER;
			m_imgLayout.setLayoutParams(ll);
			this.addView(m_imgLayout);
			m_img = new ImageView(getContext());
			m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
			Options opts = new Options();
			opts.inDither = true;
			Bitmap tempBmp = null;
			// 1表示logo为本地资源id，否则为文件路径
			if(m_info.m_origin == 1)
			{
				tempBmp = BitmapFactory.decodeResource(getResources(), ((Integer)(m_info.m_logo)), opts);
			}
			else
			{
				tempBmp = BitmapFactory.decodeFile(((String)(m_info.m_logo)), opts);
			}
			m_img.setImageBitmap(tempBmp);
			m_img.setScaleType(ScaleType.FIT_XY);
			// This is kept as a field so the loading and waiting overlays in UpdateUIState get the
			// same size and centering as the image.
			m_imgLP = new FrameLayout.LayoutParams(p_imgSize, p_imgSize);
			m_imgLP.gravity = Gravity.CENTER;
			m_img.setLayoutParams(m_imgLP);
			m_imgLayout.addView(m_img);
			SetBk(m_outBkBmp);
			// The stored state is applied as soon as the item is built, so an item created in
			// state 1, 2 or 5 shows its overlay at once.
			UpdateUIState(((DynamicResInfo)m_info).m_state);
		}
	
		/**
		 * 更新状态
		 */
		public void UpdateUIState(int state)
		{
			// Any previous overlay is removed first, so at most one overlay is ever shown.
			if(m_stateImg != null)
			{
				m_imgLayout.removeView(m_stateImg);
				m_stateImg = null;
			}
			switch (state) 
			{
			// State 3 adds no overlay and leaves the image alpha as it was. For example, an item
			// moving from 1 to 3 stays dimmed at 112.
			case 3:
				break;
			// 下载中
			case 1:
				m_stateImg = new ImageView(getContext());
				m_stateImg.setScaleType(ScaleType.CENTER_INSIDE);
				m_stateImg.setImageResource(p_loadingRes);
				m_stateImg.setLayoutParams(m_imgLP);
				m_imgLayout.addView(m_stateImg);
				// An alpha of 112 out of 255 is about 44% opacity, which dims the image under the
				// overlay.
				m_img.setAlpha(112);
				break;
			// 等待下载
			case 2:
				m_stateImg = new ImageView(getContext());
				m_stateImg.setScaleType(ScaleType.CENTER_INSIDE);
				m_stateImg.setImageResource(p_waitRes);
				m_stateImg.setLayoutParams(m_imgLP);
				m_imgLayout.addView(m_stateImg);
				m_img.setAlpha(112);
				break;
			// 未下载，显示new标记
			case 5:
				// Unlike the centered loading and waiting overlays, the new badge keeps its own
				// size and sits in the top-right corner.
				m_stateImg = new ImageView(getContext());
				m_stateImg.setImageResource(p_readyRes);
				FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fp.gravity = Gravity.RIGHT| Gravity.TOP;
				fp.topMargin = ShareData.PxToDpi(6);
				fp.rightMargin = ShareData.PxToDpi(6);
				m_stateImg.setLayoutParams(fp);
				m_imgLayout.addView(m_stateImg);
				m_img.setAlpha(112);
				break;
			// Any other state, for example 0 or 4, shows no overlay and restores full opacity
			// (255).
			default:
				m_img.setAlpha(255);
				break;
			}
		}
	}
	
	
	/**
	 * The list's callback must implement this interface, because the download button's click
	 * handler casts m_ctrlInterface to it.
	 */
	public interface DynControlCallback extends ItemListV12.ControlCallback
	{
		void ClickDownloadBtn();
	}
}
