/*
 * A full-screen wait dialog that cannot be cancelled and shows a square view, centered, in which
 * two balls swing back and forth above a line of text. Init builds the view and sets default text.
 * show() then calls Start, which records a start time. onDraw works out each ball's position and
 * radius from the elapsed time and calls invalidate again, so drawing repeats for as long as the
 * view is shown. SetText on the dialog passes the text to the view, which measures it with the
 * same Paint that later draws both the balls and the text.
 */
package cn.garmevio.ADfeixue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.common.ShareData;

public class WaitAnimDialog extends FullScreenDlg
{
	protected WaitAnimView m_view;

	public WaitAnimDialog(Activity activity)
	{
		super(activity, R.style.waitDialog);
	}

	@Override
	protected void Init(Activity activity)
	{
		super.Init(activity);
		// With cancel disabled, the back key cannot close the dialog, so the caller must dismiss
		// it.
		setCancelable(false);

		m_view = new WaitAnimView(activity);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(172), ShareData.PxToDpi_xhdpi(172));
		fl.gravity = Gravity.CENTER;
		AddView(m_view, fl);

		// This runs only after m_view exists; earlier, the null check in SetText would make the
		// call do nothing.
		SetText("正在处理");
	}

	@Override
	public void show()
	{
		super.show();
		// Start comes after super.show(), so elapsed time counts from when the dialog appears.
		m_view.Start();
	}

	public void SetText(String tex)
	{
		if(m_view != null)
		{
			m_view.SetText(tex);
			m_view.invalidate();
		}
	}


	public static class WaitAnimView extends View
	{
		public static final int DEF_CLOLR = 0xFF32BEA0;

		protected Paint temp_paint = new Paint();

		protected int period;
		protected float speed;
		protected float min_2r; //半径12
		protected float max_2r; //半径20
		protected float def_2r; //半径16
		protected float m_r1; //球1的半径
		protected float m_r2; //球2的半径
		protected float m_y; //圆心y坐标
		protected float m_x1; //球1圆心x坐标
		protected float m_x2; //球2圆心x坐标
		protected String m_tex;
		protected float m_textSize;
		protected float m_textY;
		protected float m_textW;
		protected long m_time;

		public WaitAnimView(Context context)
		{
			super(context);
			ShareData.InitData((Activity)context);
			setBackgroundResource(R.drawable.dialog_blessedit_bg);

			//可调参数 速度单位：像素/毫秒
			min_2r = ShareData.PxToDpi_xhdpi(12);
			max_2r = ShareData.PxToDpi_xhdpi(20);
			def_2r = ShareData.PxToDpi_xhdpi(16);
			m_y = ShareData.PxToDpi_xhdpi(64);
			m_textY = ShareData.PxToDpi_xhdpi(130);
			period = ShareData.PxToDpi_xhdpi(170);
			// Dividing by 1300 makes dx advance one full period every 1300 ms, whatever pixel size
			// period has on this screen.
			speed = period / 1300f;
			m_textSize = ShareData.PxToDpi_xhdpi(28);
		}

		public void SetText(String tex)
		{
			m_tex = tex;
			// The text size, color and anti-aliasing set here also apply to the circles drawn in
			// onDraw, so the balls share the text color.
			temp_paint.setTextSize(m_textSize);
			temp_paint.setColor(DEF_CLOLR);
			temp_paint.setAntiAlias(true);

			if(m_tex != null)
			{
				m_textW = temp_paint.measureText(m_tex);
			}
		}

		public void Start()
		{
			m_time = System.currentTimeMillis();
			invalidate();
		}

		/**
		 *
		 * @param dx 动画进度，按period取模后计算球的x偏移和半径
		 */
		private void GetData(int dx)
		{
			//分四段线性变化 求x偏移和半径
		    int i = dx % period;
			// The period splits into four linear quarters. x rises from 0 to period/2 and falls
			// back, while the radius goes from def to min, back to def, up to max and back to def.
			// Example: with period 170, temp is 42; i = 100 is above 85, so x = 70 and r = def +
			// (max - def) * 15 / 42.
			int temp = period / 4;
			if(i > (period * 3 / 4))//最后1/4
			{
				temp_x = period - i;
				temp_r = (def_2r - max_2r) * (i - (period * 3 / 4)) / temp + max_2r;
			}
			else if(i > period / 2)//第3个1/4
			{
				temp_x = period - i;
				temp_r = (max_2r - def_2r) * (i - period / 2) / temp + def_2r;
			}
			else if(i > period / 4)//第2个1/4
			{
				temp_x = i;
				temp_r = (def_2r - min_2r) * (i - (period / 4)) / temp + min_2r;
			}
			else//前1/4
			{
				temp_x = i;
				temp_r = (min_2r - def_2r) * (i) / temp + def_2r;
			}
		}
		/**
		 * These hold GetData's results and are read right after each call, because the second call
		 * overwrites them.
		 */
		private float temp_x, temp_r;

		@Override
		protected void onDraw(Canvas canvas)
		{
			// Subtracting period/2 and halving centers the x range [0, period/2] across the view
			// width.
			float offsetX = (getWidth() - (float)period / 2) / 2;
			int dx = (int)((System.currentTimeMillis() - m_time) * speed);
			// Java's % keeps the sign of dx, so a negative dx (clock set back) is made positive to
			// keep i inside [0, period).
			if(dx < 0) dx = Math.abs(dx);

			GetData(dx);
			m_x1 = temp_x + offsetX;
			m_r1 = temp_r;
			// A half-period phase shift makes the second ball move opposite to the first. While
			// the first is in its first quarter (x = i, rising), the second is in its third (x =
			// period/2 - i, falling).
			GetData(period / 2 + dx);
			m_x2 = temp_x + offsetX;
			m_r2 = temp_r;

			canvas.drawCircle(m_x1, m_y, m_r1, temp_paint);
			canvas.drawCircle(m_x2, m_y, m_r2, temp_paint);

			if(m_tex != null)
			{
				canvas.drawText(m_tex, (getWidth() - m_textW) / 2, m_textY, temp_paint);
			}

			// Calling invalidate from onDraw asks for the next frame at once, so the animation
			// never stops on its own.
			invalidate();
		}
	}
}
