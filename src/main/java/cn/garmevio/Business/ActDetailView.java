/*
 * Builds the campaign detail page entirely in code: a stretched top bar, a cancel button that
 * triggers the activity's back handling, and a scrolling column. The column holds the picture,
 * name, description and sign-up button. setActInfo fills the column from one ActInfo and keeps it
 * for the sign-up click. Subclasses reuse the column through mBody, adding or hiding buttons.
 */
package cn.garmevio.Business;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

/**
 * Campaign detail page: a top bar with cancel, then the campaign's picture, name and description,
 * and the sign-up button that hands the campaign to ActPage.onSignUp.
 */
public class ActDetailView extends RelativeLayout
{
	protected ImageView mThumb;
	protected TextView mName;
	protected TextView mDescrible;
	protected Button mBtnSignUp;
	protected ActInfo mActInfo;
	protected LinearLayout mBody;

	public ActDetailView(Context context)
	{
		super(context);
		initialize(context);
	}

	private void initialize(Context context)
	{
		setBackgroundColor(0xffe4e4e2);

		LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ImageView vTopbar = new ImageView(context);
		vTopbar.setImageResource(R.drawable.main_topbar_middle);
		vTopbar.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(vTopbar, vlp);

		vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vlp.leftMargin = Utils.getRealPixel(24);
		ImageButton btnCancel = new ImageButton(context);
		btnCancel.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				BabyCamera.main.onBackPressed();
			}
		});
		addView(btnCancel, vlp);
		// The scroll view's BELOW rule refers to id 1, so this id must stay on the cancel button.
		// The top bar image has no id, so the body is placed under the cancel button. The rule is
		// resolved at layout time, so setting the id after addView still works.
		btnCancel.setId(1);

		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vlp.addRule(RelativeLayout.BELOW, 1);
		ScrollView scroll = new ScrollView(context);
		addView(scroll, vlp);
		mBody = new LinearLayout(context);
		// Kept as a field so subclasses can append their own buttons below the sign-up button, as
		// ActGuideView does.
		LinearLayout body = mBody;
		body.setOrientation(LinearLayout.VERTICAL);
		int pad = Utils.getRealPixel(20);
		body.setPadding(pad, pad, pad, pad);
		scroll.addView(body);

		mThumb = new ImageView(context);
		// With match-parent width and wrap-content height, adjusting bounds keeps the picture's
		// aspect ratio as it scales to the column width.
		mThumb.setAdjustViewBounds(true);
		body.addView(mThumb, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mName = new TextView(context);
		mName.setTextColor(0xff000000);
		mName.setTextSize(20);
		body.addView(mName);
		mDescrible = new TextView(context);
		mDescrible.setTextColor(0xff676767);
		body.addView(mDescrible);

		mBtnSignUp = new Button(context);
		mBtnSignUp.setText("报名参加");
		// mActInfo is read at click time, so the click hands over whatever setActInfo last stored,
		// or null if it was never called.
		mBtnSignUp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// this view sits in ActPage's container
				((ActPage)getParent().getParent()).onSignUp(mActInfo);
			}
		});
		body.addView(mBtnSignUp);
	}

	/**
	 * Must be called before the sign-up button is useful. A thumb that is still an http address,
	 * because its download failed, makes decodeFile return null, which leaves the picture empty.
	 */
	public void setActInfo(ActInfo actInfo)
	{
		mActInfo = actInfo;
		if(actInfo.thumb != null)
		{
			mThumb.setImageBitmap(BitmapFactory.decodeFile(actInfo.thumb));
		}
		mName.setText(actInfo.name);
		mDescrible.setText(actInfo.describle);
	}
}
