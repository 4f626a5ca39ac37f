/*
 * An emoticon picker panel bound to an EditText. It lays out a grid of row by col cells in which
 * the last cell is a delete button, and pages through the ExpressionInfo entries returned by
 * SmileyParser.readExpression. Horizontal drags over the grid change the page, with a slide
 * animation and page dots. The cell touch listener records the cell a gesture starts on. The
 * grid's touch listener decides between a swipe and a tap; on a tap it appends the emoticon's
 * resName, runs parser.replace, and posts the result through the Handler, which sets the text. The
 * delete button sends a delete key press to the EditText.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

public class SmileView extends RelativeLayout {
	
	protected RelativeLayout mMainContainer;
	private RelativeLayout mChooseContainer;
	private RelativeLayout mMilestone_iconlay;
	private LinearLayout mIconGroup;		
	private ImageButton mDeleteBtn;
	private ImageView mSlideView;
	private LinearLayout mDotsHolder;	
	private int mCurrentPage;
	private ArrayList<ImageView> mDots = new ArrayList<ImageView>();	
	/**
	 * One ImageView per emoticon cell in row-major order. The delete cell is excluded, so the list
	 * size is the page capacity: 19 with 4 rows, 24 with 5.
	 */
	private ArrayList<ImageView> mIcons = new ArrayList<ImageView>();
	private ExpressionInfo[] mShowMilestones;
	/**
	 * One shared key-down event, reused for every delete press.
	 */
	private final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);

	private EditText mEditView;
	private SmileyParser parser;
	
	public SmileView(Context context, EditText editText) {
		super(context);
		this.mEditView = editText;		
		parser = new SmileyParser(context);
		initialize(context);
	}
	
	private void initialize(Context context){
		
		// Tiles the fill bitmap in both directions as the panel background.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));     
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		setClickable(true);

		RelativeLayout.LayoutParams params = new LayoutParams(	LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMainContainer = new RelativeLayout(context);
		addView(mMainContainer, params);
		
		int iconSize = Utils.getRealPixel(50);
		int row = 4;
		int col = 5;
		// Screens taller than 1100 pixels get a fifth row; the column count stays 5.
		if (Utils.getScreenH() > 1100) {
			row = 5;
		}


		params = new LayoutParams(	LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mChooseContainer = new RelativeLayout(context);
		mMainContainer.addView(mChooseContainer, params);
		
		params = new LayoutParams(	LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(10);
		mIconGroup = new LinearLayout(context);
		mIconGroup.setOrientation(LinearLayout.VERTICAL);
    	mChooseContainer.addView(mIconGroup, params);
		// Id 401 is the anchor for the slide overlay and the dots row.
		mIconGroup.setId(401);
		mIconGroup.setClickable(true);	
		// Swipe and tap detection run on the grid as a whole. A clickable view consumes the
		// gesture, so move and up events arrive here.
		mIconGroup.setOnTouchListener(mOnTouchListener);
    	
		params = new LayoutParams(	LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP, 401);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 401);
    	// An overlay aligned to the grid. During a page turn it shows a snapshot of the old page.
    	mSlideView = new ImageView(context);
    	mChooseContainer.addView(mSlideView, params);	
    	
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 401);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(24);
		mDotsHolder = new LinearLayout(context);		
		mChooseContainer.addView(mDotsHolder, params);	
		
    	mShowMilestones = parser.readExpression();
	
		for(int i = 0; i < row; i++){
			LinearLayout list = new LinearLayout(context);
			list.setOrientation(LinearLayout.HORIZONTAL);
			for(int j = 0; j < col; j++){
				// the last cell of the last row holds the delete button
				if (i == (row - 1) && j == (4)) {
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					lparams.weight = 1.0f;
					// Screens taller than 2047 pixels get an 80-unit left margin per cell instead
					// of 10.
					if (Utils.getScreenH() > 2047) {
						lparams.setMargins(Utils.getRealPixel(80), Utils.getRealPixel(10), 0, 0);  
					}else {
						lparams.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(10), 0, 0);
					}
					mMilestone_iconlay = new RelativeLayout(context);
					list.addView(mMilestone_iconlay, lparams);
						
					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
					mDeleteBtn = new ImageButton(context);
					mDeleteBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
					mDeleteBtn.setId(101);
					mMilestone_iconlay.addView(mDeleteBtn, lParams);
					mDeleteBtn.setButtonImage(R.drawable.editpage_delete_smile_btn_out,
													R.drawable.editpage_delete_smile_btn_over);
					mDeleteBtn.setOnClickListener(mOnClickListener);
					
				}else {
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					lparams.weight = 1.0f;
					if (Utils.getScreenH() > 2047) {
						lparams.setMargins(Utils.getRealPixel(80), Utils.getRealPixel(10), 0, 0);  
					}else {
						lparams.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(10), 0, 0);
					}
							
					mMilestone_iconlay = new RelativeLayout(context);
					list.addView(mMilestone_iconlay, lparams);	
					
					// Records this cell as the one touched; the grid listener reads it on release.
					mMilestone_iconlay.setOnTouchListener(mOnIconTouchListener);
			    	
					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams( iconSize, iconSize);
					
					ImageView icon = new ImageView(context);
					icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
					icon.setId(101);
					mMilestone_iconlay.addView(icon, lParams);
					// Only emoticon cells are added here, so the delete cell never receives an
					// ExpressionInfo.
					mIcons.add(icon);
					}
			}
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			lparams.setMargins(Utils.getRealPixel(20), Utils.getRealPixel(15), Utils.getRealPixel(10), 0);
			lparams.weight = 1.0f;
			mIconGroup.addView(list, lparams);

		}

    	
    	// Runs after the grid is built because the page size comes from mIcons.size().
    	updateIcon();
    	updateDots();

	}
	
	/**
	 * Page count is ceil(entries / page size). For example, 45 entries at 19 per page gives
	 * ceil(2.37) = 3 pages. mCurrentPage is clamped to the last page and one dot is rebuilt per
	 * page, with the current one bright.
	 */
	private void updateDots(){
		if ( mShowMilestones == null){
			return;
		}
		int size = mIcons.size();
		int nPage = (int) Math.ceil(mShowMilestones.length / (float) size);
		mDotsHolder.removeAllViews();
		
		// With no entries, nPage is 0 and the dot row stays empty.
		if ( nPage > 0 ){
			if ( mCurrentPage >= nPage){
				mCurrentPage = nPage - 1;
			}
			
			mDots.clear();

			for(int i=0; i<nPage; i++){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( Utils.getRealPixel(24), Utils.getRealPixel(13));
				ImageView imgV = new ImageView(getContext());
				imgV.setScaleType(ImageView.ScaleType.CENTER);
				if(i!=mCurrentPage)
				{
					imgV.setImageResource(R.drawable.pagepoint_gray);
				}else
				{
					imgV.setImageResource(R.drawable.pagepoint_bright);
				}
				mDotsHolder.addView(imgV, params);
				mDots.add(imgV);
			}
		}
	}
	
	/**
	 * Page p starts at entry p * size. For example, page 2 at size 19 starts at entry 38, so with
	 * 45 entries slots 0 to 6 are filled and slots 7 to 18 are hidden. Each shown icon is tagged
	 * with its ExpressionInfo, which the tap handler reads back.
	 */
	private void updateIcon(){
		if(mShowMilestones == null){
			return;
		}
		
		int size = mIcons.size();
		int index = mCurrentPage * size;
		ExpressionInfo  info;
		for ( int j = 0; j < size; j++){
			if (index < mShowMilestones.length ){
				info = mShowMilestones[index];
				ImageView icon = mIcons.get(j);
				icon.setTag(info);
				icon.setImageDrawable(getResources().getDrawable(Integer.valueOf(info.resId)));
				((RelativeLayout)icon.getParent()).setVisibility(VISIBLE);
				index++;
			}else {
				ImageView icon = mIcons.get(j);
				((RelativeLayout)icon.getParent()).setVisibility(RelativeLayout.INVISIBLE);
			}
		}			
	}
	
	private void next(){
		if ( mShowMilestones == null){
			return;
		}
		int size = mIcons.size();
		int nPage = (int) Math.ceil(mShowMilestones.length / (float) size);
		if ( nPage > 0 ){
			if (mCurrentPage < nPage - 1) {
				// The guard stops at the last page, so this simply adds one. For example, with 3
				// pages, 1 goes to 2 and 2 stays put.
				mCurrentPage= (mCurrentPage + 1) % nPage;
				// The animation runs before updateIcon so the snapshot captures the old page.
				doAnimation(true);
				updateIcon();
				updateDots();
			}
		}
	}
	
	private void prev(){
		if ( mShowMilestones == null){
			return;
		}
		int size = mIcons.size();
		int nPage = (int) Math.ceil(mShowMilestones.length / (float) size);
		if ( nPage > 0 ){			
			if (mCurrentPage > 0) {
				// Only reached when mCurrentPage > 0, so this subtracts one. For example, (1 + 3 -
				// 1) % 3 = 0.
				mCurrentPage = (mCurrentPage + nPage - 1)%nPage;
				doAnimation(false);
				updateIcon();
				updateDots();
			}				
		}	
	}
	
	/**
	 * mDown is true from the down event until a swipe fires or the finger lifts. mOx is the x
	 * position at the down event.
	 */
	private boolean mDown;
	private int mOx;

	private View mClickedIcon;
	
	OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mDeleteBtn) {
				 // The EditText handles this as a backspace. Only the key-down event is sent.
				 mEditView.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
			}
		
		}
		
	};
	

	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int x = (int)event.getX();
			if ( action == MotionEvent.ACTION_DOWN){
				mDown = true;
				mOx = x;
			}else if ( action == MotionEvent.ACTION_MOVE){
				if ( mDown ){
					int ox = x - mOx;
					// A drag of more than 20 pixels turns one page: rightward goes back, leftward
					// goes forward. Clearing mDown limits each gesture to one page turn.
					if (ox > 20  ){
						prev();
						mDown = false;
					}else if ( ox < -20 ){
						next();
						mDown = false;
					}
				}
			}else if ( action == MotionEvent.ACTION_UP){
				if ( mDown ){
					int ox = x - mOx;
					// On release, more than 15 pixels of total movement means the gesture is not a
					// tap.
					if (Math.abs(ox) > 15 ) {
						mDown = false;
						
					}
				}
					
				if (mDown && mClickedIcon != null) {
					RelativeLayout curBar = (RelativeLayout) mClickedIcon;
					// The emoticon ImageView is the cell's first child, and its tag holds the
					// ExpressionInfo set by updateIcon.
					ImageView mClickView = (ImageView)curBar.getChildAt(0);
					ExpressionInfo info = (ExpressionInfo) mClickView.getTag();
					if (info != null) {
						// Appends to the end of the whole text, not at the cursor, and re-parses
						// everything so earlier emoticon names are replaced too.
						String src = SmileView.this.mEditView.getText().toString()+info.resName;
						CharSequence dst = parser.replace(src);
						Message msg = new Message();
						msg.obj = dst;
						// The text is set later, when the Handler's looper processes this message.
						handler.sendMessage(msg);
	
						mClickedIcon = null;
					}
				}
				
				// Resets the gesture state on every release, whether or not a tap fired.
				mDown = false;
				mClickedIcon = null;
			}
			
			// Returning false lets the grid's own touch handling still run.
			return false;
		}
		
	};

	private OnTouchListener mOnIconTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mClickedIcon = v ;
			return false;
		}
		
	};
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mEditView.setText((CharSequence)msg.obj);
			// Puts the cursor after the last character of the new text.
			mEditView.setSelection(mEditView.getText().toString().length());
		}
		
	};
	/**
	 * Draws the current grid into a bitmap and shows it on the overlay. The overlay then slides
	 * from 0 to -w while the grid slides in from w to 0. For a 600-pixel grid going forward, the
	 * snapshot moves to -600 and the new page arrives from 600. For prev, w is negated, which
	 * reverses both directions. Both animations last 300 ms and decelerate. The whole step is
	 * skipped before the grid has a laid-out size.
	 */
	private void doAnimation(boolean next){
		int w = mIconGroup.getWidth();
		int h = mIconGroup.getHeight();
		if ( w > 0 && h > 0 ){
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(bmp);
			mIconGroup.draw(cv);
			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(VISIBLE);
			if ( !next ){
				w = -w;
			}
			AnimationSet animSet = new AnimationSet(false);
			Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -w, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			anim.setDuration(300);
			// No fill before or after, so both views return to their normal positions once the
			// animations finish.
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet.addAnimation(anim);
			mSlideView.startAnimation(animSet);

			animSet = new AnimationSet(false);

			anim = new TranslateAnimation(Animation.ABSOLUTE, w, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet.addAnimation(anim);
			animSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the overlay once the new page has finished sliding in.
					mSlideView.setVisibility(GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {					
				}

				@Override
				public void onAnimationStart(Animation animation) {					
				}				
			});
			mIconGroup.startAnimation(animSet);

		}		
	}
}
