/*
 * Edits a collage of pendant items over a tiled background bitmap or a solid color, drawing into
 * an off-screen buffer and, on request, into a scaled output bitmap. The BaseView touch hooks pick
 * the topmost item under the finger and move it to the end of m_pendantList so it draws last. They
 * then drive drag, rotate or pinch transforms through the Init_ and Run_ helpers, while a single
 * rotation handle follows the selected item. Each transform step clears the item's cached m_matrix
 * so that DrawToBmp rebuilds it. ControlCallback supplies the background and item bitmaps and is
 * told when the selection changes.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.activity_image.BaseView;
import cn.garmevio.activity_image.CoreItem;

import java.util.ArrayList;

public class ImageGroup extends BaseView
{
	public interface ControlCallback
	{
		Bitmap MakeOutputImage(Object info, int maxW, int maxH);
		Bitmap MakeBkImage(BkInfo bkInfo,int maxW,int maxH);
		void SelectPendant(boolean sel);
	}
	public static class BkInfo
	{
		public Integer m_res;
		public String m_path;
		public int m_rotation;
		public int m_color = 0xffffffff;
	}

	public ImageGroup(Context context, int frW, int frH, ControlCallback ctrlInterface)
	{
		super(context, frW, frH);

		m_ctrlInterface = ctrlInterface;
		m_pendantCurSel = -1;
		m_pendantList = new ArrayList<CoreItem>();
		m_bkInfo = new BkInfo();

		//加入旋转按钮
		m_drawBuffer = Bitmap.createBitmap(frW, frH, Bitmap.Config.ARGB_8888);
		// The rotation handle is a CoreItem with no info object, and its bitmap is decoded from a
		// drawable resource.
		m_rotationItem = new CoreItem(null);
		m_rotationItem.SetImage(null, BitmapFactory.decodeResource(this.getResources(), R.drawable.photofactory_pendant_rotation), m_frW, m_frH);

		// Forwards each CoreItem's bitmap request to the outer ControlCallback; SetPendantList
		// installs this adapter on every item.
		m_itemInterface = new CoreItem.ControlCallback()
		{
			@Override
			public Bitmap MakeOutputImage(Object info, int outW, int outH)
			{
				return m_ctrlInterface.MakeOutputImage(info, outW, outH);
			}
		};
	}
	
	/**
	 * Call only when drawing is finished, because DrawToBmp reads m_drawBuffer and each item's
	 * m_bmp.
	 */
	public void BeforeSaveClear(){
		if(m_drawBuffer != null){
			m_drawBuffer.recycle();
			m_drawBuffer =null;
		}
		if(m_pendantList != null){
			int size = m_pendantList.size();
			for(int i = 0; i < size; i++){
				CoreItem item = m_pendantList.get(i);
				item.m_bmp = null;
			}
		}
		if(m_bkBmp != null){
			m_bkBmp.recycle();
			m_bkBmp =null;
		}
	}

	protected void DrawToBmp(Bitmap bmp)
	{
		// Centers the view inside the frame: for example, view width 600 and frame width 800 give
		// offsetX -100, which is passed to GetShowMatrix.
		int offsetX = (m_viewW - m_frW) / 2;
		int offsetY = (m_viewH - m_frH) / 2;
		Canvas ca = new Canvas(bmp);
		ca.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		//底板
		if(m_bkBmp != null)
		{
			Paint pt = new Paint();
			// REPEAT tiles the background bitmap when it is smaller than the buffer; the fill uses
			// the buffer's size, not bmp's.
			BitmapShader shader = new BitmapShader(m_bkBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			pt.setShader(shader);
			ca.drawRect(0, 0, m_drawBuffer.getWidth(), m_drawBuffer.getHeight(), pt);
		}
		else
		{
			Paint pt = new Paint();
			pt.setColor(m_bkInfo.m_color);
			// SRC mode writes the color with its alpha and replaces whatever the canvas held.
			pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			ca.drawRect(0, 0, m_drawBuffer.getWidth(), m_drawBuffer.getHeight(), pt);
		}
		
		CoreItem item = null;
		if(m_pendantList != null)
		{
			int len = m_pendantList.size();
			for(int i = 0; i < len; i ++)
			{
				item = m_pendantList.get(i);
				// A null matrix marks an item whose transform changed; the matrix is rebuilt here
				// and cached until the next move clears it.
				if(item.m_matrix == null)
				{
					item.m_matrix = item.GetShowMatrix(offsetX, offsetY);
				}
				ca.drawBitmap(item.m_bmp, item.m_matrix, null);
			}
			//无选中对象
			if(m_pendantCurSel < 0 || item == null || m_isTouch == true)
			{
				return;
			}
			// Reached only with a selection and no touch in progress, so the handle reappears
			// after a gesture ends and draws over every item.
			if(m_rotationItem.m_matrix == null)
			{
				m_rotationItem.m_matrix = m_rotationItem.GetShowMatrix(offsetX, offsetY);
			}
			ca.drawBitmap(m_rotationItem.m_bmp, m_rotationItem.m_matrix, null);
		}
	}

	/**
	 * A single-finger press on the rotation handle starts a rotation of the selected item about
	 * its center; otherwise the topmost hit item is selected and dragged, and a miss clears the
	 * selection.
	 */
	protected void OddDown()
	{
		m_isTouch = true;

		//旋转图片
		if(m_pendantCurSel >= 0)
		{
			// GetSelectIndex takes a list, so the handle is wrapped in a one-element list for the
			// hit test.
			ArrayList<CoreItem> arr = new ArrayList<CoreItem>();
			arr.add(m_rotationItem);
			int index = GetSelectIndex(arr, m_downX, m_downY);
			if(index >= 0)
			{
				m_target = m_pendantList.get(m_pendantCurSel);
				m_isOddCtrl = true;
				// The pivot is the item position plus its center offset, the same point Move later
				// passes to Run_RZ.
				Init_RZ_Data(m_target.m_x + m_target.m_centerX, m_target.m_y + m_target.m_centerY, m_downX, m_downY);
				return;
			}
		}

		//点击项目
		int index = GetSelectIndex(m_pendantList, m_downX, m_downY);
		//选中选项
		if(index >= 0)
		{
			m_target = m_pendantList.get(index);
			//移动到队尾
			m_pendantList.remove(index);
			// Moving the hit item to the end draws it on top, so the selection becomes the last
			// index.
			m_pendantList.add(m_target);
			m_pendantCurSel = m_pendantList.size() - 1;
			m_ctrlInterface.SelectPendant(true);
			m_isOddCtrl = false;
			Init_M_Data(m_downX, m_downY);
			invalidate();
		}
		//未选中任何选项
		else
		{
			//如果之前有选中项，要去掉它
			if(m_pendantCurSel >= 0)
			{
				m_pendantCurSel = -1;
				m_ctrlInterface.SelectPendant(false);
				invalidate();
			}
			m_isOddCtrl = false;
			m_target = null;
		}
	}

	protected void EvenDown()
	{
		m_isTouch = true;
		m_isOddCtrl = false;

		//点击项目
		int index = GetSelectIndex(m_pendantList, (m_downX1 + m_downX2) / 2.0f, (m_downY1 + m_downY2) / 2.0f);
		//选中某项
		if(index >= 0)
		{
			m_target = m_pendantList.get(index);
			//移动到队尾
			m_pendantList.remove(index);
			m_pendantList.add(m_target);
			m_pendantCurSel = m_pendantList.size() - 1;
			m_ctrlInterface.SelectPendant(true);
			invalidate();
			// Pinch scale and rotation start from the two raw touch points, not from the midpoint.
			Init_RZM_Data(m_downX1, m_downY1, m_downX2, m_downY2);
		}
		//未选中任何项
		else
		{
			if(m_pendantCurSel >= 0)
			{
				m_pendantCurSel = -1;
				m_ctrlInterface.SelectPendant(false);
				invalidate();
			}
			m_target = null;
		}
	}

	@Override
	protected void Move(float x, float y)
	{
		if(m_target == null)
		{
			return;
		}

		//旋转图片
		if(m_isOddCtrl)
		{
			Run_RZ(m_target.m_x + m_target.m_centerX, m_target.m_y + m_target.m_centerY, x, y);
		}
		//拖动图片
		else
		{
			Run_M(x, y);
		}
		// Clearing the cached matrix makes DrawToBmp recompute it on the next redraw.
		m_target.m_matrix = null;
		invalidate();
	}

	@Override
	protected void MoveScaleRotation(float x1, float y1, float x2, float y2)
	{
		if(m_target == null)
		{
			return;
		}
		Run_RZM(x1, y1, x2, y2);
		m_target.m_matrix = null;
		invalidate();
	}

	@Override
	protected void OddUp(float x, float y)
	{
		// Places the handle at the item's new corner before the redraw; setting m_isTouch false
		// afterwards lets DrawToBmp show the handle again.
		MoveRotationBtn();
		invalidate();

		m_target = null;
		m_isTouch = false;
		m_isOddCtrl = false;
	}

	@Override
	protected void EvenUp1(float x, float y)
	{
		// Lifting either finger ends the whole two-finger gesture; there is no invalidate here, so
		// the handle moves on screen at the next redraw.
		m_target = null;
		MoveRotationBtn();
		m_isTouch = false;
	}

	@Override
	protected void EvenUp2(float x, float y)
	{
		m_target = null;
		MoveRotationBtn();
		m_isTouch = false;
	}

	@Override
	protected void Unknown(float x, float y)
	{
		// Drops only the target and leaves m_isTouch as it was.
		m_target = null;
	}

	//拖动旋转按钮
	protected void MoveRotationBtn()
	{
		if(m_pendantCurSel >= 0)
		{
			CoreItem item = m_pendantList.get(m_pendantCurSel);
			// Rebuilds the item transform as translate, then scale and rotate about the center,
			// and maps the corners (0,0), (w,0), (w,h), (0,h) into dst as x,y pairs.
			Matrix matrix = new Matrix();
			matrix.postTranslate(item.m_x, item.m_y);
			matrix.postScale(item.m_scale, item.m_scale, item.m_x + item.m_centerX, item.m_y + item.m_centerY);
			matrix.postRotate(item.m_degree, item.m_x + item.m_centerX, item.m_y + item.m_centerY);
			float[] src = new float[8];
			src[0] = 0;
			src[1] = 0;
			src[2] = item.m_w;
			src[3] = 0;
			src[4] = item.m_w;
			src[5] = item.m_h;
			src[6] = 0;
			src[7] = item.m_h;
			float[] dst = new float[8];
			matrix.mapPoints(dst, src);

			PointF center = new PointF(m_frW / 2.0f, m_frH / 2.0f);

			// Insets the visible view by the handle's half size: for example, frame 800, view 600
			// and handle centerX 20 give left 100+20=120 and right 680.
			float left = (m_frW - m_viewW) / 2.0f + m_rotationItem.m_centerX;
			float right = m_frW - left;
			float top = (m_frH - m_viewH) / 2.0f + m_rotationItem.m_centerY;
			float bottom = m_frH - top;
			//右下角在画面内部
			//正常跟随
			if(dst[4] > left && dst[4] < right && dst[5] > top && dst[5] < bottom)
			{
				// While the bottom-right corner lies inside that region, the handle is centered on
				// it.
				m_rotationItem.m_x = (int)(dst[4] - m_rotationItem.m_centerX);
				m_rotationItem.m_y = (int)(dst[5] - m_rotationItem.m_centerY);
			}
			//右下角在画面外部
			else
			{
				//寻找离画面中心最近的顶点
				float one = Spacing(center.x - dst[0], center.y - dst[1]);
				float two = Spacing(center.x - dst[2], center.y - dst[3]);
				float three = Spacing(center.x - dst[4], center.y - dst[5]);
				float four = Spacing(center.x - dst[6], center.y - dst[7]);
				// Otherwise the corner nearest the frame center wins; on ties the order is
				// bottom-right, top-right, bottom-left, then top-left.
				float min = Math.min(one, two);
				min = Math.min(min, three);
				min = Math.min(min, four);

				if(min == three)
				{
					m_rotationItem.m_x = (int)(dst[4] - m_rotationItem.m_centerX);
					m_rotationItem.m_y = (int)(dst[5] - m_rotationItem.m_centerY);
				}
				else if(min == two)
				{
					m_rotationItem.m_x = (int)(dst[2] - m_rotationItem.m_centerX);
					m_rotationItem.m_y = (int)(dst[3] - m_rotationItem.m_centerY);
				}
				else if(min == four)
				{
					m_rotationItem.m_x = (int)(dst[6] - m_rotationItem.m_centerX);
					m_rotationItem.m_y = (int)(dst[7] - m_rotationItem.m_centerY);
				}
				else
				{
					m_rotationItem.m_x = (int)(dst[0] - m_rotationItem.m_centerX);
					m_rotationItem.m_y = (int)(dst[1] - m_rotationItem.m_centerY);
				}
			}

			// Forces DrawToBmp to rebuild the handle's matrix from its new position.
			m_rotationItem.m_matrix = null;
		}
	}

	public void SetPendantList(ArrayList<CoreItem> arr)
	{
		// Keeps the caller's list itself, resets the selection and attaches the item callback to
		// each entry.
		m_pendantList = arr;
		m_pendantCurSel = -1;
		int len = m_pendantList.size();
		for(int i = 0; i < len; i ++)
		{
			m_pendantList.get(i).m_ctrlInterface = m_itemInterface;
		}
	}

	public void SetBk(BkInfo info)
	{
		// A bitmap is built at view size only when a resource or path is given; otherwise the
		// solid m_color is drawn. A null info resets to a fresh BkInfo, whose default color is
		// opaque white.
		if(info != null)
		{
			m_bkInfo = info;
			if(info.m_res != null || info.m_path != null)
			{
				m_bkBmp = m_ctrlInterface.MakeBkImage(info,m_viewW,m_viewH);
			}
			else
			{
				m_bkBmp = null;
			}
		}
		else
		{
			m_bkInfo = new BkInfo();
			m_bkBmp = null;
		}
	}
	
	public void SetBkColor(int color)
	{
		// Replaces the whole BkInfo, so any earlier resource, path and rotation are discarded.
		m_bkInfo = new BkInfo();
		m_bkBmp = null;
		m_bkInfo.m_color = color;
	}

	public Bitmap GetOutputBmp(float scale)
	{
		// The output is view size times scale: for example, 600 by 800 at 2.0 gives 1200 by 1600.
		int outW = (int)(m_viewW * scale);
		int outH = (int)(m_viewH * scale);
		Bitmap outBmp = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		Canvas ca = new Canvas(outBmp);
		ca.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		// Uses the same unscaled offsets as DrawToBmp, while GetOutputMatrix receives the scale
		// separately.
		int offsetX = (m_viewW - m_frW) / 2;
		int offsetY = (m_viewH - m_frH) / 2;
		//底板
		if(m_bkInfo.m_res != null || m_bkInfo.m_path != null)
		{
			// The background is rebuilt at output size, then recycled once it has been painted.
			Bitmap tempBmp = m_ctrlInterface.MakeBkImage(m_bkInfo, outW, outH);
			Paint pt = new Paint();
			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);
			BitmapShader shader = new BitmapShader(tempBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			pt.setShader(shader);
			ca.drawRect(0, 0, outW, outH, pt);
			tempBmp.recycle();
		}
		else
		{
			Paint pt = new Paint();
			pt.setColor(m_bkInfo.m_color);
			pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			ca.drawRect(0, 0, outW, outH, pt);
		}
		//素材
		Paint pt = new Paint();
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		if(m_pendantList != null)
		{
			CoreItem item = null;
			Bitmap tempBmp = null;
			int len = m_pendantList.size();
			for(int i = 0; i < len; i ++)
			{
				item = m_pendantList.get(i);
				// Each item bitmap is made at output scale, drawn, and recycled at once.
				tempBmp = item.MakeOutputImage(scale);
				ca.drawBitmap(tempBmp, item.GetOutputMatrix(offsetX, offsetY, tempBmp.getWidth(), tempBmp.getHeight(), scale), pt);
				tempBmp.recycle();
			}
		}

		return outBmp;
	}
	
	public void SetLayout()
	{
		// The offset passed here is frame minus view, the opposite sign of DrawToBmp's offset; all
		// selection and touch state is reset afterwards.
		ImagesLayout.InitLayout(m_viewW, m_viewH, (m_frW - m_viewW) / 2, (m_frH - m_viewH) / 2, m_pendantList);
		
		m_pendantCurSel = -1;
		
		m_target = null;
		m_isTouch = false;
		m_isOddCtrl = false;
	}

	/**
	 * -1 when nothing is selected; otherwise an index into m_pendantList, set to the last index
	 * after a hit.
	 */
	protected int m_pendantCurSel; //选中图片
	public ArrayList<CoreItem> m_pendantList; //素材列表

	/**
	 * True from press to release; DrawToBmp hides the rotation handle while it is set.
	 */
	protected boolean m_isTouch; //是否已触摸

	/**
	 * True when a single finger is rotating through the handle rather than dragging.
	 */
	protected boolean m_isOddCtrl; //是否单点控制

	protected BkInfo m_bkInfo;
	/**
	 * Built by MakeBkImage at view size; null means the buffer is filled with m_bkInfo.m_color.
	 */
	protected Bitmap m_bkBmp;

	protected CoreItem.ControlCallback m_itemInterface; //单元的回调接口

	/**
	 * Positioned by MoveRotationBtn on a corner of the selected item.
	 */
	protected CoreItem m_rotationItem; //旋转按钮

	protected ControlCallback m_ctrlInterface;
}
