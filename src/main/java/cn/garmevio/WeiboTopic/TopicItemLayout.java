/*
 * Shows one topic as a list row: a padded inner layout holding a title of up to two ellipsized
 * lines, an optional description below it and a close button on the right. initItem fills the row
 * from a TopicItem and must run before the row is useful; each call resets height and visibility,
 * so the row can be rebound to another item. Clicks go to the static TopicsActivity.mTopicAct:
 * tapping the row passes it the topic text and finishes it, and tapping close asks it to remove
 * the item at the bound position. resetUI adds placement rules to the title.
 */
package cn.garmevio.WeiboTopic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.TextUtil;

public class TopicItemLayout extends RelativeLayout {

	/**
	 * These ids let the RelativeLayout rules below refer to sibling views; they need only be
	 * unique within itemLayout.
	 */
	private static final int ID_TXT_TOPIC = 11;
	private static final int ID_CLOSE_BTN = 12;
	
	private TopicItem curItem;
	private RelativeLayout itemLayout;
	private TextView mTxtTopic;
	private TextView mTxtDescription;
	private ImageButton mBtnClose;
	
	public TopicItemLayout(Context context) {
		super(context);
		
		initLayout(context);
	}

	private void initLayout(Context context)
	{
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		itemLayout = new RelativeLayout(context);
		addView(itemLayout, relativeParams);
		itemLayout.setPadding(Utils.getRealPixel(21), Utils.getRealPixel(18), Utils.getRealPixel(21), Utils.getRealPixel(12));
		
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mBtnClose = new ImageButton(context,R.drawable.topoiclayout_btn_customtopic_close, R.drawable.topoiclayout_btn_customtopic_close_over);
		mBtnClose.setPadding(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
		// The close button stays hidden until initItem decides whether the item shows it.
		mBtnClose.setVisibility(GONE);
		mBtnClose.setId(ID_CLOSE_BTN);
		itemLayout.addView(mBtnClose,relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Anchoring the title to the left edge and to the close button's left keeps the title from
		// running under the button.
		relativeParams.addRule(RelativeLayout.LEFT_OF,ID_CLOSE_BTN);
		mTxtTopic = new TextView(context);
		mTxtTopic.setTextSize(20);
		mTxtTopic.setMaxLines(2);
		mTxtTopic.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mTxtTopic.setTextColor(0xff7c7d6f);
		mTxtTopic.setId(ID_TXT_TOPIC);
		itemLayout.addView(mTxtTopic,relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, ID_TXT_TOPIC);
		mTxtDescription = new TextView(context);
		mTxtDescription.setTextSize(18);
		mTxtDescription.setTextColor(0xffbcbcbe);
		mTxtDescription.setPadding(0, Utils.getRealPixel(6), 0, 0);
		itemLayout.addView(mTxtDescription,relativeParams);
		
	}
	
	/**
	 * Rules are only added to the title's existing params, never cleared, so a rule from one call
	 * remains after later calls.
	 */
	public void resetUI(boolean mHotClick){
		if(mHotClick){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTxtTopic.getLayoutParams();
			lp.addRule(CENTER_VERTICAL);
			mTxtTopic.setLayoutParams(lp);
		}else{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTxtTopic.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_LEFT);
			lp.addRule(RelativeLayout.ALIGN_TOP);
			mTxtTopic.setLayoutParams(lp);
		}
	}
	
	public void initItem(TopicItem topicItem, final int pos)
	{
		curItem = topicItem;
		mTxtTopic.setText(TextUtil.addJing(topicItem.getTopic()));
		
		String description = topicItem.getDescription();
		// A description counts only if it is non-empty and not the text "null" after trimming;
		// with one, the row wraps its content and hides the close button, and without one, the row
		// gets a fixed height of getRealPixel(110) and shows the close button.
		if(!TextUtils.isEmpty(description) && !description.trim().equals("null"))
		{
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)itemLayout.getLayoutParams();
			rp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			itemLayout.setLayoutParams(rp);
			mTxtDescription.setVisibility(VISIBLE);
			mBtnClose.setVisibility(GONE);
			mTxtDescription.setText(description);
			
		}
		else
		{
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)itemLayout.getLayoutParams();
			rp.height = Utils.getRealPixel(110);
			itemLayout.setLayoutParams(rp);
			mTxtDescription.setVisibility(GONE);
			mBtnClose.setVisibility(VISIBLE);
			mTxtDescription.setText("");
		}
		
		// The static isHotClick flag hides the close button whatever the description decided.
		if(cn.garmevio.WeiboTopic.TopicLayout.isHotClick)
		{
			mBtnClose.setVisibility(GONE);
		}
		
		
		// The listener is replaced on every bind and reads curItem when clicked, so it acts on the
		// most recently bound item; nothing happens if mTopicAct is null.
		setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
				if(TopicsActivity.mTopicAct != null)
				{
					String text = curItem.getDisTopic();
					// The display topic is preferred; when it is empty or "null", the raw topic
					// passed through addJing is used instead.
					if(TextUtils.isEmpty(text) || "null".equals(text))
					{
						TopicsActivity.mTopicAct.setTopicText(TextUtil.addJing(curItem.getTopic()));
					}
					else
					{
						TopicsActivity.mTopicAct.setTopicText(curItem.getDisTopic());
					}
					TopicsActivity.mTopicAct.finish();
				}	
			}
		});
		
		// pos is captured when the row is bound, so a rebind is needed before the close button
		// targets a new position.
		mBtnClose.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
				if(TopicsActivity.mTopicAct != null)
					TopicsActivity.mTopicAct.removeItem(pos);
			}
		});
	}
	
}
