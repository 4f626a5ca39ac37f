/*
 * onTouchEvent converts each event into frame coordinates and calls the hook for that gesture. A
 * subclass overrides the hooks it needs; in them it calls an Init_ helper on the down hook and the
 * matching Run_ helper on every move. The Init_ helpers take a snapshot of m_target's position,
 * scale and degree, and each Run_ call sets them from that snapshot plus the change since the
 * start, so rounding errors do not build up. onDraw has the subclass paint m_drawBuffer and
 * centres it; nothing is drawn until m_drawBuffer is set.
 */
package cn.garmevio.activity_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A frW x frH working frame with an m_viewW x m_viewH visible area centred in it. Touches are
 * turned into frame pixels and handed to the subclass's hooks: one finger (OddDown, Move, OddUp),
 * two fingers (EvenDown, MoveScaleRotation, EvenUp1/EvenUp2 when the first/second lifts), and
 * Unknown for the end of a two-finger gesture or a cancel. The helpers move, rotate and zoom
 * m_target.
 */
public abstract class BaseView extends View
{
	protected int m_frW;
	protected int m_frH;
	public int m_viewW;
	public int m_viewH;
	protected Bitmap m_drawBuffer;
	protected CoreItem m_target;

	protected float m_downX;
	protected float m_downY;
	protected float m_downX1;
	protected float m_downY1;
	protected float m_downX2;
	protected float m_downY2;

	/**
	 * True from the second finger's down until the next first-finger down; it routes ACTION_MOVE
	 * and ACTION_UP.
	 */
	private boolean m_isEven;
	private float m_oldX;
	private float m_oldY;
	private float m_oldScale;
	private float m_oldDegree;
	/**
	 * The finger point, or the two fingers' midpoint, where the current drag began.
	 */
	private float m_gammaX;
	private float m_gammaY;
	private float m_oldDist;
	private float m_oldAngle;

	public BaseView(Context context, int frW, int frH)
	{
		super(context);
		this.m_frW = frW;
		this.m_frH = frH;
		// The visible area starts out as the whole frame.
		this.m_viewW = frW;
		this.m_viewH = frH;
	}

	protected abstract void DrawToBmp(Bitmap bmp);

	protected void OddDown()
	{
	}

	protected void EvenDown()
	{
	}

	protected void Move(float x, float y)
	{
	}

	protected void MoveScaleRotation(float x1, float y1, float x2, float y2)
	{
	}

	protected void OddUp(float x, float y)
	{
	}

	protected void EvenUp1(float x, float y)
	{
	}

	protected void EvenUp2(float x, float y)
	{
	}

	protected void Unknown(float x, float y)
	{
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A null or recycled buffer draws nothing, so a subclass can free the buffer without
		// onDraw touching it.
		if(this.m_drawBuffer != null && !this.m_drawBuffer.isRecycled())
		{
			this.DrawToBmp(this.m_drawBuffer);
			canvas.drawBitmap(this.m_drawBuffer, (this.getWidth() - this.m_drawBuffer.getWidth()) / 2, (this.getHeight() - this.m_drawBuffer.getHeight()) / 2, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// view pixels to frame pixels: the frame is centred in the view
		float dx = (this.getWidth() - this.m_frW) / 2;
		// As with dx, the difference is halved as an int before becoming a float: 101 extra pixels
		// give an offset of 50, not 50.5.
		float dy = (this.getHeight() - this.m_frH) / 2;
		int index = event.getActionIndex();
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				this.m_isEven = false;
				this.m_downX = event.getX() - dx;
				this.m_downY = event.getY() - dy;
				this.OddDown();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the second finger starts a two-finger gesture. A third finger is ignored,
				// and only pointers 0 and 1 are read.
				if(event.getPointerCount() == 2)
				{
					this.m_isEven = true;
					this.m_downX1 = event.getX(0) - dx;
					this.m_downY1 = event.getY(0) - dy;
					this.m_downX2 = event.getX(1) - dx;
					this.m_downY2 = event.getY(1) - dy;
					this.EvenDown();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(this.m_isEven)
				{
					// Needs two pointers: once one of the two lifts, m_isEven stays true and moves
					// are dropped until the next first-finger down.
					if(event.getPointerCount() >= 2)
					{
						this.MoveScaleRotation(event.getX(0) - dx, event.getY(0) - dy, event.getX(1) - dx, event.getY(1) - dy);
					}
				}
				else
				{
					this.Move(event.getX() - dx, event.getY() - dy);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if(event.getPointerCount() == 2)
				{
					// index is the lifting pointer. EvenUp1 gets the first finger's point and
					// EvenUp2 the second's, each taken before that finger leaves.
					if(index == 0) this.EvenUp1(event.getX(0) - dx, event.getY(0) - dy);
					else this.EvenUp2(event.getX(1) - dx, event.getY(1) - dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				// After a two-finger gesture, the final lift goes to Unknown instead of OddUp.
				if(this.m_isEven) this.Unknown(event.getX() - dx, event.getY() - dy);
				else this.OddUp(event.getX() - dx, event.getY() - dy);
				break;
			case MotionEvent.ACTION_CANCEL:
				this.Unknown(event.getX() - dx, event.getY() - dy);
				break;
		}
		// Always true, so this view receives the whole gesture.
		return true;
	}

	/**
	 * The topmost item (the last in the list) whose shown rectangle holds the frame point x, y, or
	 * -1.
	 */
	protected int GetSelectIndex(ArrayList<CoreItem> arr, float x, float y)
	{
		if(arr != null)
		{
			float[] pt = new float[2];
			Matrix inverse = new Matrix();
			for(int i = arr.size() - 1; i >= 0; i--)
			{
				CoreItem item = arr.get(i);
				// GetShowMatrix(0, 0) maps item space to the frame, so its inverse brings the
				// touch into item space for the box test; an item whose matrix cannot be inverted
				// is skipped.
				if(item.GetShowMatrix(0, 0).invert(inverse))
				{
					pt[0] = x;
					pt[1] = y;
					inverse.mapPoints(pt);
					// Bounds are inclusive, so a point exactly on the edge counts as a hit.
					if(pt[0] >= 0 && pt[0] <= item.m_w && pt[1] >= 0 && pt[1] <= item.m_h) return i;
				}
			}
		}
		return -1;
	}

	protected float Spacing(float dx, float dy)
	{
		return (float)Math.sqrt(dx * dx + dy * dy);
	}

	private void KeepTarget()
	{
		this.m_oldX = this.m_target.m_x;
		this.m_oldY = this.m_target.m_y;
		this.m_oldScale = this.m_target.m_scale;
		this.m_oldDegree = this.m_target.m_degree;
	}

	/** starts a drag of m_target from the point x, y */
	protected void Init_M_Data(float x, float y)
	{
		this.KeepTarget();
		this.m_gammaX = x;
		this.m_gammaY = y;
	}

	protected void Run_M(float x, float y)
	{
		// Example: m_x starts at 100 with the finger at 40; moving the finger to 55 gives 100 + 55
		// - 40 = 115.
		this.m_target.m_x = this.m_oldX + x - this.m_gammaX;
		this.m_target.m_y = this.m_oldY + y - this.m_gammaY;
	}

	/** starts a one-finger rotate and zoom of m_target about the centre cx, cy */
	protected void Init_RZ_Data(float cx, float cy, float x, float y)
	{
		this.KeepTarget();
		this.m_oldDist = this.Spacing(x - cx, y - cy);
		// atan2 gives an angle between -180 and 180 degrees, measured from the centre to the
		// finger.
		this.m_oldAngle = (float)Math.toDegrees(Math.atan2(y - cy, x - cx));
	}

	protected void Run_RZ(float cx, float cy, float x, float y)
	{
		// A start exactly at the centre leaves the scale unchanged instead of dividing by 0.
		if(this.m_oldDist > 0)
		{
			// Example: starting 50 pixels from the centre at scale 1, the scale becomes 2 when the
			// finger is 100 pixels away.
			this.m_target.m_scale = this.m_oldScale * this.Spacing(x - cx, y - cy) / this.m_oldDist;
		}
		// Crossing the -180/180 boundary changes the result by 360 degrees, which is the same
		// rotation.
		this.m_target.m_degree = this.m_oldDegree + (float)Math.toDegrees(Math.atan2(y - cy, x - cx)) - this.m_oldAngle;
	}

	/** starts a two-finger move, zoom and rotate of m_target */
	protected void Init_RZM_Data(float x1, float y1, float x2, float y2)
	{
		// The first finger acts as the centre and the second as the moving finger, so zoom and
		// turn follow the line between them.
		this.Init_RZ_Data(x1, y1, x2, y2);
		// The drag starts from the midpoint of the two fingers.
		this.m_gammaX = (x1 + x2) / 2f;
		this.m_gammaY = (y1 + y2) / 2f;
	}

	protected void Run_RZM(float x1, float y1, float x2, float y2)
	{
		this.Run_RZ(x1, y1, x2, y2);
		// Run_RZ sets only scale and degree and Run_M only x and y, both from the one snapshot, so
		// neither call changes what the other reads.
		this.Run_M((x1 + x2) / 2f, (y1 + y2) / 2f);
	}
}
