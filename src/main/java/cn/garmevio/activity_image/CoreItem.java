/*
 * Holds one layer's bitmap and its placement, and turns that placement into Android Matrix objects
 * for two uses. GetShowMatrix draws the unscaled bitmap on screen with scale and rotation in the
 * matrix. For output, MakeOutputImage asks the owner's ControlCallback to render the layer at its
 * final size, and GetOutputMatrix then only places and turns that image. SetImage must run first,
 * because every other method reads the m_w, m_h and centre it sets. Clone is shallow, so the copy
 * shares the bitmap and info but gets its own matrix.
 */
package cn.garmevio.activity_image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One movable layer of a canvas (photo, frame or pendant). Positions are in frame pixels: m_x/m_y
 * is the top-left of the unscaled bitmap, which is scaled by m_scale and turned by m_degree about
 * its centre (m_x + m_centerX, m_y + m_centerY).
 */
public class CoreItem implements Cloneable
{
	public interface ControlCallback
	{
		public Bitmap MakeOutputImage(Object info, int w, int h);
	}

	public Object m_info;
	public Bitmap m_bmp;
	/** display matrix cache; null means it is rebuilt on the next draw */
	public Matrix m_matrix;
	public int m_w;
	public int m_h;
	public float m_x;
	public float m_y;
	public float m_centerX;
	public float m_centerY;
	public float m_scale = 1f;
	public float m_degree;
	public ControlCallback m_ctrlInterface;

	public CoreItem(ControlCallback ctrlInterface)
	{
		this.m_ctrlInterface = ctrlInterface;
	}

	/**
	 * Takes the bitmap's size, centres it in the frW x frH frame and shrinks it to fit inside when
	 * it is larger.
	 */
	public void SetImage(Object info, Bitmap bmp, int frW, int frH)
	{
		this.m_info = info;
		this.m_bmp = bmp;
		this.m_w = bmp.getWidth();
		this.m_h = bmp.getHeight();
		this.m_centerX = this.m_w / 2f;
		this.m_centerY = this.m_h / 2f;
		this.m_x = (frW - this.m_w) / 2f;
		this.m_y = (frH - this.m_h) / 2f;
		// Fits the bitmap without ever enlarging it. For example, a 2000x1000 bitmap in a 1000x800
		// frame gets min(1, 0.5, 0.8) = 0.5, and m_x = (1000 - 2000) / 2 = -500, so its centre
		// (-500 + 1000 = 500) lands on the frame's centre. A bitmap smaller than the frame keeps
		// scale 1.
		this.m_scale = Math.min(1f, Math.min(frW / (float)this.m_w, frH / (float)this.m_h));
		this.m_degree = 0;
		this.m_matrix = null;
	}

	/** translate by the position plus the draw offset, then scale and rotate about the centre */
	public Matrix GetShowMatrix(int offX, int offY)
	{
		float cx = this.m_x + offX + this.m_centerX;
		float cy = this.m_y + offY + this.m_centerY;
		Matrix matrix = new Matrix();
		// The translation must come first: the scale and the rotation then both pivot on the same
		// translated centre, so the layer grows and turns in place instead of drifting away from
		// its position.
		matrix.postTranslate(this.m_x + offX, this.m_y + offY);
		matrix.postScale(this.m_scale, this.m_scale, cx, cy);
		matrix.postRotate(this.m_degree, cx, cy);
		return matrix;
	}

	/** the layer rebuilt by the owner at its shown size times scale */
	public Bitmap MakeOutputImage(float scale)
	{
		// The size is truncated to int and kept at least 1, so a tiny result such as 100 * 0.5 *
		// 0.01 = 0.5 asks the callback for 1 pixel rather than 0.
		int w = Math.max(1, (int)(this.m_w * this.m_scale * scale));
		int h = Math.max(1, (int)(this.m_h * this.m_scale * scale));
		return this.m_ctrlInterface.MakeOutputImage(this.m_info, w, h);
	}

	/** places an outW x outH output image on the layer's centre in output pixels, turned by m_degree */
	public Matrix GetOutputMatrix(int offX, int offY, int outW, int outH, float scale)
	{
		float cx = (this.m_x + offX + this.m_centerX) * scale;
		float cy = (this.m_y + offY + this.m_centerY) * scale;
		Matrix matrix = new Matrix();
		// There is no scale step here, because MakeOutputImage already rendered the image at the
		// shown size times scale. For example, a centre at 500,400 with scale 2 gives cx 1000, cy
		// 800, and a 600 wide output then starts at x = 700.
		matrix.postTranslate(cx - outW / 2f, cy - outH / 2f);
		matrix.postRotate(this.m_degree, cx, cy);
		return matrix;
	}

	public Object Clone()
	{
		try
		{
			CoreItem item = (CoreItem)super.clone();
			if(this.m_matrix != null) item.m_matrix = new Matrix(this.m_matrix);
			return item;
		}
		catch(CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
