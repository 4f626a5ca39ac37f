/*
 * Scales layout sizes only when the screen is not 480 wide by 800 high and s_s.isBig() is true: x
 * grows by 1.5 and y by 1.325, truncated, e.g. 100 becomes 150 and 132.
 */
package my.torlenia;

import my.veltedex.cUtils;

public class ssize
{
	public static int get_real_size_x(int s)
	{
		if ((cUtils.screen_h==800)&&(cUtils.screen_w==480) )
		{
		}else
		{
			if (s_s.isBig())
			{
				int x=(int)(s/2.0f*3);
				cUtils.trace("new x:"+x);
				s=x;
			}
		}
		return s;
	}
	public static int get_real_size_y(int s)
	{
		if ((cUtils.screen_h==800)&&(cUtils.screen_w==480) )
		{
		}else
		{
			if (s_s.isBig())
			{
				int y=(int)(s*1.325f);
				cUtils.trace("new y:"+y);
				s=y;
			}
		}
		return s;		
	}
}
