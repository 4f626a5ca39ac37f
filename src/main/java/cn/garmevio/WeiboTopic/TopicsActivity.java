/*
 * Shows TopicLayout full screen and publishes itself through a static field so the layout can pass
 * back the chosen topic and finish it; on destroy, the topic is forwarded to CacheAtUsers's
 * listener.
 */
package cn.garmevio.WeiboTopic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.WeiboTimeLine.CacheAtUsers;

public class TopicsActivity extends Activity {
	
	private TopicLayout mTopicLayout;
	
	public static TopicsActivity mTopicAct;
	
	private String strTopic;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before TopicLayout is built, because the layout reaches the activity through this
		// static.
		mTopicAct = TopicsActivity.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mTopicLayout = new TopicLayout(this);
		setContentView(mTopicLayout);
	}
	
	@Override
	protected void onDestroy() {
		
		mTopicAct = null;
		
		// strTopic is still null if no topic was added, and it is passed on in that case too.
		if(CacheAtUsers.mOnSelectAtNumListener != null) {
			CacheAtUsers.mOnSelectAtNumListener.addJing(strTopic);
		}
		
		super.onDestroy();
	}
	
	public void setTopicText(String txt) {
		strTopic = txt;
	}
	
	public void removeItem(int index) {
		if(mTopicLayout != null) {
			mTopicLayout.removeItem(index);
		}
	}
	
	
}
