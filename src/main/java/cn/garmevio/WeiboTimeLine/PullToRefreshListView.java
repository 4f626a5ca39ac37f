/*
 * A header added once in the constructor grows its top padding as the finger drags down from the
 * top of the list. onTouchEvent moves between idle, pull, release and refreshing, and only lifting
 * the finger in the release state calls onRefresh. While refreshing, touches skip the pull logic
 * until onRefreshComplete returns to idle. Every event still reaches ListView, so normal scrolling
 * keeps working.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Utils;

/**
 * A list whose header, pulled down from the top and let go, asks its listener to refresh. The
 * header shows the state and the last update time until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView
{
	public interface OnRefreshListener
	{
		void onRefresh();
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private OnRefreshListener mListener;
	private LinearLayout mHeader;
	private TextView mTxtState;
	private TextView mTxtUpdated;
	private int mState = STATE_IDLE;
	/**
	 * -1 means no pull is being tracked; a gesture that starts with the first row off screen
	 * leaves it at -1.
	 */
	private float mDownY = -1;
	/**
	 * The halved pull distance needed to reach the release state.
	 */
	private final int mTrigger = Utils.getRealPixel(80);

	public PullToRefreshListView(Context context)
	{
		super(context);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mTxtState = new TextView(context);
		mTxtState.setTextColor(0xff717171);
		mHeader.addView(mTxtState);
		mTxtUpdated = new TextView(context);
		mTxtUpdated.setTextColor(0xff999999);
		mTxtUpdated.setTextSize(12);
		mHeader.addView(mTxtUpdated);
		// Not selectable, so the header cannot be clicked as a row.
		addHeaderView(mHeader, null, false);
		setState(STATE_IDLE);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		mListener = listener;
	}

	public void setLastUpdated(String time)
	{
		// A null or empty time clears the line instead of showing the label alone.
		mTxtUpdated.setText(time == null || time.length() == 0 ? "" : "最后更新: " + time);
	}

	public void onRefreshComplete()
	{
		setState(STATE_IDLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Without a listener, or during a refresh, the header is left alone.
		if(mListener != null && mState != STATE_REFRESHING)
		{
			switch(ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if(mDownY >= 0)
				{
					// Halved, so the header moves at half the finger's speed: the finger must
					// travel twice mTrigger to reach release.
					int pull = (int)(ev.getY() - mDownY) / 2;
					// Dragging upward gives a negative pull, which is clamped to 0 padding while
					// the state stays pull.
					mHeader.setPadding(0, Math.max(0, pull), 0, 0);
					setState(pull >= mTrigger ? STATE_RELEASE : STATE_PULL);
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancel counts as a lift, so a cancelled gesture past the trigger also starts a
			// refresh.
			case MotionEvent.ACTION_CANCEL:
				mDownY = -1;
				if(mState == STATE_RELEASE)
				{
					setState(STATE_REFRESHING);
					mListener.onRefresh();
				}
				else
				{
					setState(STATE_IDLE);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setState(int state)
	{
		mState = state;
		// Padding is reset only for idle and refreshing, so the header snaps back when the finger
		// lifts.
		if(state != STATE_PULL && state != STATE_RELEASE)
		{
			mHeader.setPadding(0, 0, 0, 0);
		}
		mTxtState.setText(state == STATE_RELEASE ? "松开刷新" : state == STATE_REFRESHING ? "正在刷新..." : state == STATE_PULL ? "下拉刷新" : "");
	}
}
