/*
 * Composes an editing surface from a background (a tiled bitmap or a solid colour), a main image,
 * an optional frame and a stack of pendant items, and draws them into a bitmap at view size or,
 * for export, at a scaled output size. Touch handlers pick a target by operating mode: image mode
 * only reports touches, frame mode drags or pinches the main image, and pendant mode selects,
 * raises, drags, rotates and scales pendants through a rotation handle. m_target, m_pendantCurSel,
 * m_isTouch and m_isOddCtrl carry state from a down event to the following moves and ups. Each
 * item caches its transform in m_matrix; every change sets it to null so the next DrawToBmp
 * rebuilds it with GetShowMatrix.
 */
package cn.garmevio.activity_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;

public class CoreView extends BaseView
{
	/**
	 * Operating modes read by the touch handlers and DrawToBmp; the selection outline and rotation
	 * handle are drawn only in MODE_PENDANT.
	 */
	public static final int MODE_IMAGE = 1;
	public static final int MODE_FRAME = 2;
	public static final int MODE_PENDANT = 3;

	/**
	 * Supplied by the owner: it builds the bitmaps this view shows and exports, and is told when
	 * pendant selection or image touch state changes.
	 */
	public interface ControlCallback
	{
		public Bitmap MakeShowImage(Object info, int w, int h);
		public Bitmap MakeShowPendantImage(Object info, int w, int h);
		public void SelectPendant(boolean select);
		public void TouchImage(boolean down);
		public Bitmap MakeBkImage(BkInfo info, int w, int h);
		public Bitmap MakeOutputImage(Object info, int w, int h);
	}
	/**
	 * Called without null checks by the touch handlers, AddPendant, SetBk, SetOperateMode and
	 * GetOutputBmp, so it must be non-null.
	 */
	protected ControlCallback m_ctrlInterface;

	/**
	 * When m_res or m_path is non-null, a bitmap is built through MakeBkImage and tiled; otherwise
	 * m_color (white by default) fills the canvas.
	 */
	public static class BkInfo
	{
		public Integer m_res;
		public String m_path;
		public int m_color = Color.WHITE;
	}
	protected BkInfo m_bkInfo;

	/**
	 * Background tile at view size, built by SetBk; null means DrawToBmp fills with
	 * m_bkInfo.m_color instead.
	 */
	protected Bitmap m_bkBmp;

	public CoreItem m_img;
	public CoreItem m_frame;
	/**
	 * Drawn in list order, so the last item is on top; selecting a pendant moves it to the end of
	 * the list.
	 */
	public ArrayList<CoreItem> m_pendantList;
	/**
	 * Index of the selected pendant, -1 for none; selection by touch or AddPendant always leaves
	 * it on the last index.
	 */
	protected int m_pendantCurSel;

	/**
	 * Rotation handle icon; MoveRotationBtn places it beside a corner of the selected pendant, and
	 * a single-pointer down on it starts rotate/scale instead of move.
	 */
	protected CoreItem m_rotationItem;

	/**
	 * True while a single-pointer drag that began on the rotation handle rotates and scales the
	 * target about its centre instead of moving it.
	 */
	protected boolean m_isOddCtrl;

	protected int m_operateMode;

	/**
	 * True from a down event until the matching up; while set, DrawToBmp hides the rotation
	 * handle.
	 */
	protected boolean m_isTouch;

	/**
	 * Given to every item this view creates or adopts, so their MakeOutputImage requests reach
	 * m_ctrlInterface.
	 */
	protected CoreItem.ControlCallback m_itemInterface;

	public CoreView(Context context, int w, int h, ControlCallback ctrlInterface)
	{
		super(context, w, h);
		this.m_ctrlInterface = ctrlInterface;

		this.m_operateMode = MODE_IMAGE;
		this.m_pendantCurSel = -1;
		this.m_pendantList = new ArrayList<CoreItem>();

		this.m_bkInfo = new BkInfo();

		// The handle gets a null callback; GetOutputBmp walks only the image, frame and pendants,
		// so no output image is ever requested from it.
		this.m_rotationItem = new CoreItem(null);
		this.m_rotationItem.SetImage(null, BitmapFactory.decodeResource(this.getResources(), R.drawable.photofactory_pendant_rotation), this.m_frW, this.m_frH);

		this.m_itemInterface = new CoreItem.ControlCallback()
		{
			@Override
			public Bitmap MakeOutputImage(Object info, int w, int h)
			{
				return m_ctrlInterface.MakeOutputImage(info, w, h);
			}
		};
	}

	/**
	 * Scratch objects reused on every draw; temp_src and temp_dst hold four corners as x,y pairs.
	 */
	private PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float[] temp_dst = new float[8];
	private float[] temp_src = new float[8];
	private Path temp_path = new Path();
	private Paint temp_paint;
	@Override
	protected void DrawToBmp(Bitmap bmp)
	{
		this.DrawToBmp(bmp, this.m_operateMode);
	}
	/**
	 * Layers are painted back to front: background, image, frame, pendants, then the selection
	 * outline and handle. offX/offY centre the frame area in the view; e.g. view width 600 and
	 * frame width 720 give offX = -60.
	 */
	protected void DrawToBmp(Bitmap bmp, int mode)
	{
		int offX = (this.m_viewW - this.m_frW) / 2;
		int offY = (this.m_viewH - this.m_frH) / 2;
		Canvas ca = new Canvas(bmp);
		ca.setDrawFilter(this.temp_filter);

		// draw bk
		if(this.m_bkBmp != null)
		{
			this.temp_paint = new Paint();
			BitmapShader bs = new BitmapShader(this.m_bkBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			this.temp_paint.setShader(bs);
			ca.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), this.temp_paint);
		}
		else
		{
			this.temp_paint = new Paint();
			this.temp_paint.setColor(this.m_bkInfo.m_color);
			// SRC mode writes the colour, alpha included, over whatever the buffer held, instead
			// of blending with it.
			this.temp_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			ca.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), this.temp_paint);
		}

		// draw image
		if(this.m_img != null)
		{
			// The matrix is built only when it is missing and stays cached until Move,
			// MoveScaleRotation or a frame or size change sets it to null.
			if(this.m_img.m_matrix == null) this.m_img.m_matrix = this.m_img.GetShowMatrix(offX, offY);
			ca.drawBitmap(this.m_img.m_bmp, this.m_img.m_matrix, null);
		}

		// draw frame
		if(this.m_frame != null)
		{
			if(this.m_frame.m_matrix == null) this.m_frame.m_matrix = this.m_frame.GetShowMatrix(offX, offY);
			ca.drawBitmap(this.m_frame.m_bmp, this.m_frame.m_matrix, null);
		}

		// draw pendant
		if(this.m_pendantList != null)
		{
			int len = this.m_pendantList.size();
			CoreItem item = null;
			for(int i = 0; i < len; i++)
			{
				item = this.m_pendantList.get(i);
				if(item.m_matrix == null) item.m_matrix = item.GetShowMatrix(offX, offY);
				ca.drawBitmap(item.m_bmp, item.m_matrix, null);
			}
			// item is the last pendant drawn, which is the selected one because selection always
			// moves it to the end of the list.
			if(mode == MODE_PENDANT && this.m_pendantCurSel >= 0 && item != null)
			{
				// Corners of the unscaled bitmap rectangle, (0,0), (w,0), (w,h), (0,h), are mapped
				// through the item's matrix to get the rotated on-screen quad.
				this.temp_src[0] = 0;
				this.temp_src[1] = 0;
				this.temp_src[2] = item.m_w;
				this.temp_src[3] = 0;
				this.temp_src[4] = item.m_w;
				this.temp_src[5] = item.m_h;
				this.temp_src[6] = 0;
				this.temp_src[7] = item.m_h;
				item.m_matrix.mapPoints(this.temp_dst, this.temp_src);

				this.temp_paint = new Paint();
				this.temp_paint.setStyle(Paint.Style.STROKE);
				this.temp_paint.setColor(0xa0ffffff);
				this.temp_paint.setStrokeCap(Paint.Cap.SQUARE);
				this.temp_paint.setStrokeJoin(Paint.Join.MITER);
				this.temp_paint.setStrokeWidth(2);

				this.temp_path.reset();
				this.temp_path.moveTo(this.temp_dst[0], this.temp_dst[1]);
				this.temp_path.lineTo(this.temp_dst[2], this.temp_dst[3]);
				this.temp_path.lineTo(this.temp_dst[4], this.temp_dst[5]);
				this.temp_path.lineTo(this.temp_dst[6], this.temp_dst[7]);
				this.temp_path.close();
				ca.drawPath(this.temp_path, this.temp_paint);

				// The handle is drawn only while no pointer is down; its position is updated on up
				// events, not during moves.
				if(this.m_isTouch == false)
				{
					if(this.m_rotationItem.m_matrix == null)
					{
						this.m_rotationItem.m_matrix = this.m_rotationItem.GetShowMatrix(offX, offY);
					}

					ca.drawBitmap(this.m_rotationItem.m_bmp, this.m_rotationItem.m_matrix, null);
				}
			}
		}
	}

	/**
	 * Single-pointer down at m_downX/m_downY. In pendant mode the rotation handle is hit-tested
	 * before the pendants, so it wins where the two overlap.
	 */
	protected void OddDown()
	{
		this.m_isTouch = true;

		switch(this.m_operateMode)
		{
			case MODE_IMAGE:
				this.m_ctrlInterface.TouchImage(true);
				this.m_target = null;
			break;
			case MODE_PENDANT:
				if(this.m_pendantCurSel >= 0)
				{
					ArrayList<CoreItem> arr = new ArrayList<CoreItem>();
					arr.add(this.m_rotationItem);
					// A one-element list lets the pendant hit test run on the handle alone; a
					// non-negative result means the handle was hit.
					int temp = this.GetSelectIndex(arr, this.m_downX, this.m_downY);
					if(temp >= 0)
					{
						this.m_target = this.m_pendantList.get(this.m_pendantCurSel);
						this.m_isOddCtrl = true;

						// The pivot for rotate/scale is the pendant centre in frame coordinates,
						// m_x + m_centerX and m_y + m_centerY.
						this.Init_RZ_Data(this.m_target.m_x + this.m_target.m_centerX, this.m_target.m_y + this.m_target.m_centerY, this.m_downX, this.m_downY);

						break;
					}
				}

				// A hit pendant is removed and re-appended so it draws on top and m_pendantCurSel
				// can point at the last index.
				int pos = this.GetSelectIndex(this.m_pendantList, this.m_downX, this.m_downY);
				if(pos >= 0)
				{
					this.m_target = this.m_pendantList.get(pos);
					this.m_pendantList.remove(pos);
					this.m_pendantList.add(this.m_target);
					this.m_pendantCurSel = this.m_pendantList.size() - 1;
					this.m_ctrlInterface.SelectPendant(true);
					this.m_isOddCtrl = false;
					this.Init_M_Data(this.m_downX, this.m_downY);
					this.invalidate();
				}
				else
				{
					// A miss clears the selection, notifying the owner only when something was
					// selected.
					if(this.m_pendantCurSel >= 0)
					{
						this.m_pendantCurSel = -1;
						this.m_ctrlInterface.SelectPendant(false);
						this.invalidate();
					}
					this.m_isOddCtrl = false;
					this.m_target = null;
				}
			break;
			case MODE_FRAME:
				// Frame mode drags the main image wherever the touch lands; with no image m_target
				// is null and Move does nothing.
				this.m_target = this.m_img;
				this.Init_M_Data(this.m_downX, this.m_downY);
			break;
			default:
				this.m_target = null;
			break;
		}
	}
	/**
	 * Two-pointer down; m_isOddCtrl is cleared so the handle path is never used for two-pointer
	 * gestures.
	 */
	protected void EvenDown()
	{
		this.m_isTouch = true;
		this.m_isOddCtrl = false;

		switch(this.m_operateMode)
		{
			case MODE_IMAGE:
				this.m_target = null;
			break;
			case MODE_PENDANT:
				// Pendants are hit-tested at the midpoint of the two pointers; e.g. (100,200) and
				// (300,400) test (200,300).
				float x = (this.m_downX1 + this.m_downX2) / 2.0f;
				float y = (this.m_downY1 + this.m_downY2) / 2.0f;

				int pos = this.GetSelectIndex(this.m_pendantList, x, y);
				if(pos >= 0)
				{
					this.m_target = this.m_pendantList.get(pos);
					this.m_pendantList.remove(pos);
					this.m_pendantList.add(this.m_target);
					this.m_pendantCurSel = this.m_pendantList.size() - 1;
					this.m_ctrlInterface.SelectPendant(true);
					this.invalidate();
				}
				else
				{
					if(this.m_pendantCurSel >= 0)
					{
						this.m_pendantCurSel = -1;
						this.m_ctrlInterface.SelectPendant(false);
						this.invalidate();
					}
					this.m_target = null;
				}
			break;
			case MODE_FRAME:
				this.m_target = this.m_img;
			break;
		}
		// Pinch data is set up only when a target was found.
		if(this.m_target != null) this.Init_RZM_Data(this.m_downX1, this.m_downY1, this.m_downX2, this.m_downY2);
	}

	/**
	 * Handle drags rotate and scale about the target's centre, other drags translate; the cached
	 * matrix is then dropped so the next draw rebuilds it.
	 */
	protected void Move(float x, float y)
	{
		if(this.m_target != null)
		{
			if(this.m_isOddCtrl)
			{
				this.Run_RZ(this.m_target.m_x + this.m_target.m_centerX, this.m_target.m_y + this.m_target.m_centerY, x, y);
			}
			else
			{
				this.Run_M(x, y);
			}

			this.m_target.m_matrix = null;
			this.invalidate();
		}
	}
	protected void MoveScaleRotation(float x1, float y1, float x2, float y2)
	{
		if(this.m_target != null)
		{
			this.Run_RZM(x1, y1, x2, y2);

			this.m_target.m_matrix = null;
			this.invalidate();
		}
	}
	/**
	 * Ends a single-pointer gesture; in pendant mode the handle is re-placed beside the pendant's
	 * new position.
	 */
	protected void OddUp(float x, float y)
	{
		if(this.m_operateMode == MODE_PENDANT)
		{
			this.MoveRotationBtn();
			this.invalidate();
		}
		else if(this.m_operateMode == MODE_IMAGE)
		{
			this.m_ctrlInterface.TouchImage(false);
		}
		this.m_target = null;
		this.m_isTouch = false;
		this.m_isOddCtrl = false;

		if(this.m_operateMode == MODE_FRAME && this.m_img != null)
		{
			// x2 is the m_x at which the image centre sits on the view's left edge; the snap runs
			// only when the centre lies outside the view rectangle.
			float x2 = (this.m_frW - this.m_viewW) / 2 - this.m_img.m_centerX;
			float y2 = (this.m_frH - this.m_viewH) / 2 - this.m_img.m_centerY;
			if(this.m_img.m_x < x2 || this.m_img.m_x > x2 + this.m_viewW || this.m_img.m_y < y2 || this.m_img.m_y > y2 + this.m_viewH)
			{
				int margin = (int)((100 * ShareData.m_resScale));
				int w = (int)(this.m_img.m_w * this.m_img.m_scale);
				int h = (int)(this.m_img.m_h * this.m_img.m_scale);

				// x3 and x4 bound m_x so at least margin pixels of the scaled image stay inside
				// the view; e.g. frame 720, view 600, centerX 200, scaled width 400, margin 100
				// give x2 = -140 and x3 = 560, leaving the image's left edge 100 pixels inside the
				// right edge.
				float x3 = x2 + this.m_viewW - margin + w / 2.0f;
				// The bounds never pull the centre back inside the view, so an image whose centre
				// is outside but still shows margin pixels is left where it is.
				if(x3 < x2 + this.m_viewW) x3 = x2 + this.m_viewW;
				float x4 = x2 + margin - w / 2.0f;
				if(x4 > x2) x4 = x2;
				float x5 = this.m_img.m_x;
				if(this.m_img.m_x > x3) x5 = x3;
				else if(this.m_img.m_x < x4) x5 = x4;

				float y3 = y2 + this.m_viewH - margin + h / 2.0f;
				if(y3 < y2 + this.m_viewH) y3 = y2 + this.m_viewH;
				float y4 = y2 + margin - h / 2.0f;
				if(y4 > y2) y4 = y2;
				float y5 = this.m_img.m_y;
				if(this.m_img.m_y > y3) y5 = y3;
				else if(this.m_img.m_y < y4) y5 = y4;


				x3 = x5 - this.m_img.m_x;
				y3 = y5 - this.m_img.m_y;
				// Corrections of 3 pixels or less on both axes are skipped, with no redraw.
				if(Math.abs(x3) > 3 || Math.abs(y3) > 3)
				{
					this.m_img.m_x = (int)x5;
					this.m_img.m_y = (int)y5;

					this.m_img.m_matrix = null;
					this.invalidate();
				}
			}
		}
	}

	/**
	 * Ends a two-pointer gesture; clearing m_target makes any later Move a no-op until the next
	 * down.
	 */
	protected void EvenUp1(float x, float y)
	{
		this.m_target = null;
		if(this.m_operateMode == MODE_PENDANT) this.MoveRotationBtn();
		this.m_isTouch = false;
	}
	protected void EvenUp2(float x, float y)
	{
		this.m_target = null;
		if(this.m_operateMode == MODE_PENDANT) this.MoveRotationBtn();
		this.m_isTouch = false;
	}

	/**
	 * Clears the target; in image mode the owner is told the touch has ended.
	 */
	protected void Unknown(float x, float y)
	{
		this.m_target = null;
		if(this.m_operateMode == MODE_IMAGE) this.m_ctrlInterface.TouchImage(false);
	}

	/**
	 * Places the handle next to the selected pendant. The pendant's translate-and-scale transform
	 * maps its corners, each corner is pushed diagonally outward by the handle's half-size, and
	 * the result is rotated by m_degree about the pendant centre.
	 */
	protected void MoveRotationBtn()
	{
		if(this.m_pendantCurSel >= 0)
		{
			CoreItem item = this.m_pendantList.get(this.m_pendantCurSel);

			Matrix matrix = new Matrix();
			matrix.postTranslate(item.m_x, item.m_y);
			matrix.postScale(item.m_scale, item.m_scale, item.m_x + item.m_centerX, item.m_y + item.m_centerY);

			float[] src = new float[8];
			src[0] = 0; src[1] = 0;
			src[2] = item.m_w; src[3] = 0;
			src[4] = item.m_w; src[5] = item.m_h;
			src[6] = 0; src[7] = item.m_h;

			float[] dst = new float[8];
			matrix.mapPoints(dst, src);

			src[0] = dst[0] - this.m_rotationItem.m_centerX; src[1] = dst[1] - this.m_rotationItem.m_centerY;
			src[2] = dst[2] + this.m_rotationItem.m_centerX; src[3] = dst[3] - this.m_rotationItem.m_centerY;
			src[4] = dst[4] + this.m_rotationItem.m_centerX; src[5] = dst[5] + this.m_rotationItem.m_centerY;
			src[6] = dst[6] - this.m_rotationItem.m_centerX; src[7] = dst[7] + this.m_rotationItem.m_centerY;

			Matrix matrix2 = new Matrix();
			matrix2.postRotate(item.m_degree, item.m_x + item.m_centerX, item.m_y + item.m_centerY);
			matrix2.mapPoints(dst, src);

			PointF pt = new PointF(this.m_frW / 2.0f, this.m_frH / 2.0f);
			// The allowed area for the handle centre is the view area inset by the handle's
			// half-size; e.g. frame 720, view 600, half-size 30 give minX 90 and maxX 630.
			float minX = (this.m_frW - this.m_viewW) / 2.0f + this.m_rotationItem.m_centerX;
			float maxX = this.m_frW - minX;
			float minY = (this.m_frH - this.m_viewH) / 2.0f + this.m_rotationItem.m_centerY;
			float maxY = this.m_frH - minY;
			// The bottom-right corner is used when it fits; otherwise the corner nearest the frame
			// centre is used, ties going to bottom-right, then top-right, bottom-left, top-left.
			if(dst[4] > minX && dst[4] < maxX && dst[5] > minY && dst[5] < maxY)
			{
				this.m_rotationItem.m_x = (int)(dst[4] - this.m_rotationItem.m_centerX);
				this.m_rotationItem.m_y = (int)(dst[5] - this.m_rotationItem.m_centerY);
			}
			else
			{
				float dis1 = this.Spacing(pt.x - dst[0], pt.y - dst[1]);
				float dis2 = this.Spacing(pt.x - dst[2], pt.y - dst[3]);
				float dis3 = this.Spacing(pt.x - dst[4], pt.y - dst[5]);
				float dis4 = this.Spacing(pt.x - dst[6], pt.y - dst[7]);

				float dis = Math.min(Math.min(Math.min(dis1, dis2), dis3), dis4);
				if(dis == dis3)
				{
					this.m_rotationItem.m_x = (int)(dst[4] - this.m_rotationItem.m_centerX);
					this.m_rotationItem.m_y = (int)(dst[5] - this.m_rotationItem.m_centerY);
				}
				else if(dis == dis2)
				{
					this.m_rotationItem.m_x = (int)(dst[2] - this.m_rotationItem.m_centerX);
					this.m_rotationItem.m_y = (int)(dst[3] - this.m_rotationItem.m_centerY);
				}
				else if(dis == dis4)
				{
					this.m_rotationItem.m_x = (int)(dst[6] - this.m_rotationItem.m_centerX);
					this.m_rotationItem.m_y = (int)(dst[7] - this.m_rotationItem.m_centerY);
				}
				else
				{
					this.m_rotationItem.m_x = (int)(dst[0] - this.m_rotationItem.m_centerX);
					this.m_rotationItem.m_y = (int)(dst[1] - this.m_rotationItem.m_centerY);
				}
			}

			this.m_rotationItem.m_matrix = null;
		}
	}

	/**
	 * Frees preview memory: the draw buffer, frame, image and background bitmaps are recycled,
	 * while pendant bitmaps are only dereferenced.
	 */
	public void BeforeSaveClear()
	{
		this.ClearBuffer();

		// pendants
		if(this.m_pendantList != null)
		{
			int len = this.m_pendantList.size();
			for(int i = 0; i < len; i++) this.m_pendantList.get(i).m_bmp = null;
		}

		// frame
		if(this.m_frame != null && this.m_frame.m_bmp != null)
		{
			this.m_frame.m_bmp.recycle();
			this.m_frame.m_bmp = null;
		}

		if(this.m_img != null && this.m_img.m_bmp != null)
		{
			this.m_img.m_bmp.recycle();
			this.m_img.m_bmp = null;
		}
		if(this.m_bkBmp != null)
		{
			this.m_bkBmp.recycle();
			this.m_bkBmp = null;
		}
	}

	/**
	 * Swaps the bitmap of the existing image and keeps its cached matrix; does nothing when there
	 * is no image.
	 */
	public void SetImage(Bitmap bmp)
	{
		if(this.m_img != null) this.m_img.m_bmp = bmp;
	}
	public void SetImage(Object info, Bitmap bmp)
	{
		this.m_img = new CoreItem(this.m_itemInterface);
		this.m_img.SetImage(info, bmp, this.m_frW, this.m_frH);
	}
	/**
	 * Adopts the item and rewires its callback; a null item throws NullPointerException.
	 */
	public void SetImage(CoreItem item)
	{
		this.m_img = item;
		this.m_img.m_ctrlInterface = this.m_itemInterface;
	}
	/**
	 * With no frame, the view takes the image's unscaled size, so pendant matrices are dropped
	 * because the centring offset changes.
	 */
	public void SetRotationImage2(Object info, Bitmap bmp)
	{
		this.m_img = new CoreItem(this.m_itemInterface);
		this.m_img.SetImage(info, bmp, this.m_frW, this.m_frH);

		if(this.m_frame == null)
		{
			this.m_viewW = this.m_img.m_w;
			this.m_viewH = this.m_img.m_h;

			if(this.m_pendantList != null)
			{
				int len = this.m_pendantList.size();
				for(int i = 0; i < len; i++) this.m_pendantList.get(i).m_matrix = null;
			}
		}
	}

	/**
	 * Keeps the caller's list itself and rewires each item's callback; m_pendantCurSel is left as
	 * it was.
	 */
	public void SetPendantList(ArrayList<CoreItem> arr)
	{
		this.m_pendantList = arr;
		int len = this.m_pendantList.size();
		for(int i = 0; i < len; i++)
		{
			this.m_pendantList.get(i).m_ctrlInterface = this.m_itemInterface;
		}
	}
	public boolean AddPendant(Object info)
	{
		if(info != null)
		{
			// The pendant cap follows the heap limit in MB: 64 or more allows 40, 32 or more 20,
			// 24 or more 14, otherwise 9; e.g. 48 MB allows 20.
			long temp1 = Runtime.getRuntime().maxMemory() / 1024/1024;
			int temp2 = 9;
			if(temp1 >= 64) temp2 = 40;
			else if(temp1 >= 32) temp2 = 20;
			else if(temp1 >= 24) temp2 = 14;
			// A new pendant is appended on top, selected, reported to the owner and given a
			// handle; returns false for null info or a full list.
			if(this.m_pendantList.size() < temp2)
			{
				CoreItem item = new CoreItem(this.m_itemInterface);
				item.SetImage(info, this.m_ctrlInterface.MakeShowPendantImage(info, this.m_frW, this.m_frH), this.m_frW, this.m_frH);
				this.m_pendantList.add(item);
				this.m_pendantCurSel = this.m_pendantList.size() - 1;
				this.m_ctrlInterface.SelectPendant(true);
				this.MoveRotationBtn();
				return true;
			}
		}
		return false;
	}
	/**
	 * Removes the selected pendant and selects the new top one; the owner is notified only when
	 * the list becomes empty.
	 */
	public void DelPendant()
	{
		if(this.m_pendantList != null && this.m_pendantCurSel >= 0 && this.m_pendantCurSel < this.m_pendantList.size())
		{
			this.m_pendantList.remove(this.m_pendantCurSel);
			this.m_pendantCurSel = this.m_pendantList.size() - 1;
			this.MoveRotationBtn();
			if(this.m_pendantCurSel < 0) this.m_ctrlInterface.SelectPendant(false);
		}
	}
	/**
	 * Keeps the selection on the same item when an earlier one is removed; e.g. selection 3 with
	 * position 1 removed becomes 2.
	 */
	public void DelPendant(int pos)
	{
		if(this.m_pendantList != null)
		{
			if(pos >= 0 && pos < this.m_pendantList.size())
			{
				this.m_pendantList.remove(pos);
				if(pos == this.m_pendantCurSel)
				{
					this.m_pendantCurSel = -1;
					this.m_ctrlInterface.SelectPendant(false);
				}
				else if(pos < this.m_pendantCurSel)
				{
					this.m_pendantCurSel--;
				}
			}
		}
	}
	/**
	 * Notifies the owner only when the list held items.
	 */
	public void DelAllPendant()
	{
		if(this.m_pendantList != null && this.m_pendantList.size() > 0)
		{
			this.m_pendantList.clear();
			this.m_pendantCurSel = -1;
			this.m_ctrlInterface.SelectPendant(false);
		}
	}
	/**
	 * The view takes the frame's unscaled size; unlike the two-argument overload, cached matrices
	 * are kept.
	 */
	public void SetFrame2(CoreItem item)
	{
		this.m_frame = item;
		this.m_frame.m_ctrlInterface = this.m_itemInterface;
		this.m_viewW = this.m_frame.m_w;
		this.m_viewH = this.m_frame.m_h;
	}
	/**
	 * Replaces the bitmap of the existing frame and recycles the old one; does nothing when there
	 * is no frame.
	 */
	public void SetFrame(Bitmap frBmp)
	{
		if(this.m_frame != null)
		{
			if(this.m_frame.m_bmp != null) this.m_frame.m_bmp.recycle();
			this.m_frame.m_bmp = frBmp;
		}
	}
	/**
	 * A null info removes the frame and fits the image to the frame area by the smaller ratio;
	 * e.g. frame 720x960 and image 1440x1080 give scales 0.5 and 0.888, so 0.5 and a 720x540 view.
	 * A non-null info fits the new frame the same way.
	 */
	public void SetFrame2(Object info, Bitmap frBmp)
	{
		if(info == null)
		{
			this.m_frame = null;
			if(this.m_img != null)
			{
				float scalew = this.m_frW * 1.0f / this.m_img.m_w;
				float scaleh = this.m_frH * 1.0f / this.m_img.m_h;
				this.m_img.m_scale = scalew < scaleh ? scalew : scaleh;
				this.m_viewW = (int)(this.m_img.m_w * this.m_img.m_scale);
				this.m_viewH = (int)(this.m_img.m_h * this.m_img.m_scale);

				this.m_img.m_degree = 0;
				this.m_img.m_x = (this.m_frW - this.m_img.m_w) / 2;
				this.m_img.m_y = (this.m_frH - this.m_img.m_h) / 2;
				this.m_img.m_matrix = null;
			}
			else
			{
				this.m_viewW = this.m_frW;
				this.m_viewH = this.m_frH;
			}
		}
		else
		{
			this.m_frame = new CoreItem(this.m_itemInterface);
			this.m_frame.SetImage(info, frBmp, this.m_frW, this.m_frH);
			float scalew = this.m_frW * 1.0f / this.m_frame.m_w;
			float scaleh = this.m_frH * 1.0f / this.m_frame.m_h;
			this.m_frame.m_scale = scalew < scaleh ? scalew : scaleh;
			this.m_viewW = (int)(this.m_frame.m_w * this.m_frame.m_scale);
			this.m_viewH = (int)(this.m_frame.m_h * this.m_frame.m_scale);
		}

		// View size and centring offset may have changed, so every cached matrix is dropped.
		if(this.m_img != null) this.m_img.m_matrix = null;
		if(this.m_pendantList != null)
		{
			int len = this.m_pendantList.size();
			for(int i = 0; i < len; i++)
			{
				this.m_pendantList.get(i).m_matrix = null;
			}
		}
	}

	/**
	 * The tile is built at the current view size, so the view size should be set first; null
	 * restores the white default.
	 */
	public void SetBk(BkInfo info)
	{
		if(info != null)
		{
			this.m_bkInfo = info;
			if(info.m_res != null || info.m_path != null)
			{
				this.m_bkBmp = this.m_ctrlInterface.MakeBkImage(info, this.m_viewW, this.m_viewH);
			}
			else
			{
				this.m_bkBmp = null;
			}
		}
		else
		{
			this.m_bkInfo = new BkInfo();
			this.m_bkBmp = null;
		}
	}
	/**
	 * Drops any resource or path background, leaving a solid colour.
	 */
	public void SetBkColor(int color)
	{
		this.m_bkInfo = new BkInfo();
		this.m_bkBmp = null;
		this.m_bkInfo.m_color = color;
	}

	/**
	 * Renders the composition at view size times outputScale; e.g. a 600x800 view at 2.0 gives
	 * 1200x1600. Layers are rebuilt at output size through MakeOutputImage and each temporary
	 * bitmap is recycled once drawn.
	 */
	public Bitmap GetOutputBmp(float outputScale, ImageProcessor bgInteface)
	{
		int w = (int)(this.m_viewW * outputScale);
		int h = (int)(this.m_viewH * outputScale);
		Bitmap outputBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas ca = new Canvas(outputBmp);
		ca.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		int offX = (this.m_viewW - this.m_frW) / 2;
		int offY = (this.m_viewH - this.m_frH) / 2;

		// draw bk
		Paint tempPaint;
		if(this.m_bkInfo.m_res != null || this.m_bkInfo.m_path != null)
		{
			// The background tile is made at output size, not reused from m_bkBmp.
			Bitmap tempBmp = this.m_ctrlInterface.MakeBkImage(this.m_bkInfo, w, h);

			Paint tempPaint1 = new Paint();
			tempPaint1.setAntiAlias(true);
			tempPaint1.setFilterBitmap(true);
			BitmapShader bs = new BitmapShader(tempBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			tempPaint1.setShader(bs);
			ca.drawRect(0, 0, w, h, tempPaint1);

			tempBmp.recycle();
		}
		else
		{
			tempPaint = new Paint();
			tempPaint.setColor(this.m_bkInfo.m_color);
			tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			ca.drawRect(0, 0, w, h, tempPaint);
		}

		tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setFilterBitmap(true);
		Bitmap temp;
		// draw image
		if(this.m_img != null)
		{
			temp = this.m_img.MakeOutputImage(outputScale);
			if(temp == null) throw new RuntimeException("MyLog--Image does not exist!");

			// The main image passes through bgInteface before drawing; the bitmap it returns is
			// the one recycled below.
			temp = bgInteface.Conversion(temp);

			ca.drawBitmap(temp, this.m_img.GetOutputMatrix(offX, offY, temp.getWidth(), temp.getHeight(), outputScale), tempPaint);

			temp.recycle();
		}

		// draw frame
		if(this.m_frame != null)
		{
			temp = this.m_frame.MakeOutputImage(outputScale);
			if(temp == null) throw new RuntimeException("MyLog--Image does not exist!");
			// The frame is drawn at the canvas origin with no transform.
			ca.drawBitmap(temp, new Matrix(), tempPaint);
			temp.recycle();
		}

		// draw pendant
		if(this.m_pendantList != null)
		{
			int len = this.m_pendantList.size();
			for(int i = 0; i < len; i++)
			{
				CoreItem item = this.m_pendantList.get(i);
				temp = item.MakeOutputImage(outputScale);
				ca.drawBitmap(temp, item.GetOutputMatrix(offX, offY, temp.getWidth(), temp.getHeight(), outputScale), tempPaint);
				temp.recycle();
			}
		}

		return outputBmp;
	}

	/**
	 * Any mode change clears the pendant selection and always notifies the owner.
	 */
	public void SetOperateMode(int mode)
	{
		this.m_operateMode = mode;
		this.m_pendantCurSel = -1;
		this.m_ctrlInterface.SelectPendant(false);
	}

	public void ClearBuffer()
	{
		if(this.m_drawBuffer != null)
		{
			this.m_drawBuffer.recycle();
			this.m_drawBuffer = null;
		}
	}

	/**
	 * A new view-sized buffer is allocated only when both sides are positive; otherwise
	 * m_drawBuffer stays null.
	 */
	public void CreateBuffer()
	{
		this.ClearBuffer();
		if(this.m_viewW > 0 && this.m_viewH > 0)
		{
			this.m_drawBuffer = Bitmap.createBitmap(this.m_viewW, this.m_viewH, Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * Export hook: receives the main image's output bitmap and returns the bitmap to draw, which
	 * GetOutputBmp then recycles.
	 */
	public interface ImageProcessor
	{
		Bitmap Conversion(Bitmap temp);
	}
}
