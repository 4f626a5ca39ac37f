/*
 * Builds a full-screen material page with four parts. A caption bar holds a back button, a hidden
 * manager button and a tappable title with a drop arrow. A scrollable list has six category rows,
 * each with an available-count badge. A hidden container holds one category's manager view, and a
 * hidden drop-down list lets the user switch categories. Tapping a row, a row's arrow or a
 * drop-list entry goes through showDownloadPage, which fills the container, stores the view in
 * mDownloadPage, sets mInDownloadPage and swaps the list for the container. onBack undoes this one
 * stage per press and refreshes every badge from Configure and PolygonTemplateResource before the
 * list returns.
 */
package cn.garmevio.PageMaterialMgr;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateGroup;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackgroundUpdate.BackgroundChooseFrame;
import cn.garmevio.DecorateUpdate.DecorateMgrView;
import cn.garmevio.FrameUpdate.FrameMgrView;
import cn.garmevio.GifUpdate.GifChooseFrame;
import cn.garmevio.MusicUpdate.MusicChooseFrame;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;
import cn.garmevio.TemplateUpdate.HaiBaoMgrView;

/**
 * A page that the host drives through the IPage hooks. Only onBack does real work; the other
 * lifecycle hooks return false or do nothing.
 */
public class MaterialPage extends RelativeLayout implements IPage
{
	/**
	 * Category codes for showDownloadPage's switch. PAGE_FRAME is reached only from the drop
	 * list's frame entry, because the main list has no frame row.
	 */
	private final int PAGE_FRAME = 1;
	private final int PAGE_CARTOON = 2;
	private final int PAGE_DECORATE = 3;
	private final int PAGE_MUSIC = 4;
	private final int PAGE_GIF = 5;
	private final int PAGE_BACKGROUND = 6;
	private final int PAGE_HAIBAO = 7;

	private ImageButton mBackBtn;
	/**
	 * Hidden at first. Its visibility also works as a state flag: onBack checks for GONE to decide
	 * whether to call setPage(false) or tear the container down.
	 */
	private ImageButton mMgrBtn;
	private TextView mTxTopBar;
	/**
	 * The tappable title row. Taps toggle the drop list only while mInDownloadPage is true.
	 */
	private LinearLayout mTopTitle;
	/**
	 * Visible only while a category view is open. showDropList switches its image between the up
	 * and down arrows.
	 */
	private ImageView mDropArrow;
	
	private ItemView mFrameItem;
	/**
	 * Each row is built in initialize by addItem. The click listener tells rows apart by
	 * reference, so these fields must hold the exact instances that were added to the layout.
	 */
	private ItemView mCartoonItem;
	private ItemView mDecorateItem;
	private ItemView mMusicItem;
	private ItemView mGifItem;
	private ItemView mBackgroundItem;
	private ItemView mHaiBaoItem;
	
	private ScrollView mScrollView;
	/**
	 * Holds the current category view. showDownloadPage calls removeAllViews before adding a new
	 * one, so it keeps at most one child.
	 */
	private RelativeLayout mDownloadView;
	private DropList mDropList;
	
	/**
	 * Every constructor calls initialize, so building in code and inflating from XML give the same
	 * view tree.
	 */
	public MaterialPage(Context context)
	{
		super(context);		
		initialize();
	}

	public MaterialPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public MaterialPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}
	
	/**
	 * Children are added in drawing order: a RelativeLayout draws later children on top. The drop
	 * list is added last so it overlays both the list and the download container.
	 */
	public void initialize()
	{
		Context context = getContext();
		
		// The background tiles in both directions, so the image repeats to fill any page size
		// rather than stretching.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),	BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel(74));
			RelativeLayout captionBar = new RelativeLayout(context);
			this.addView(captionBar, params);
			// Id 6 is the anchor for the BELOW rules of the scroll view and the download
			// container. If this id changes, both rules must change with it.
			captionBar.setId(6);
			
			BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(),	BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
			// This drawable tiles only horizontally, so it repeats along the bar's full width.
			bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
			captionBar.setBackgroundDrawable(bmpDraw1);
			
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
				mBackBtn = new ImageButton(context);
				mBackBtn.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(3), 0, 0);
				mBackBtn.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_out), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_over));
				mBackBtn.setOnClickListener(mOnClickListener);
				captionBar.addView(mBackBtn, params1);
			}
			
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params1.rightMargin = Utils.getRealPixel(10);
				params1.topMargin = Utils.getRealPixel(3);
				
				mMgrBtn = new ImageButton(context);
				// This overload takes resource ids, whereas the back button above passes decoded
				// bitmaps.
				mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
				captionBar.addView(mMgrBtn, params1);
				mMgrBtn.setOnClickListener(mOnClickListener);
				mMgrBtn.setVisibility(View.GONE);
			}

			{
				// -2 is WRAP_CONTENT. The title row is centered in the caption bar and holds the
				// text and the arrow side by side.
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
				params1.addRule(CENTER_IN_PARENT);
				mTopTitle = new LinearLayout(context);
				mTopTitle.setOrientation(LinearLayout.HORIZONTAL);
				captionBar.addView(mTopTitle, params1);
				mTopTitle.setPadding(0, Utils.getRealPixel(10), 0, Utils.getRealPixel(10));
				
				{
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-2, -2);
					mTxTopBar = new TextView(context);
					mTxTopBar.setText(R.string.main_material);
					mTxTopBar.setTextSize(17);
					mTxTopBar.setTextColor(0xffffffff);
					mTopTitle.addView(mTxTopBar, lparams);
				}
				
				{
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-2, -2);
					lparams.gravity = Gravity.CENTER_VERTICAL;
					lparams.leftMargin = Utils.getRealPixel(10);
					mDropArrow = new ImageView(context);
					mDropArrow.setImageResource(R.drawable.materialmgr_draparrow_down);
					mTopTitle.addView(mDropArrow, lparams);
					mDropArrow.setVisibility(View.GONE);
				}
				// The listener sits on the whole LinearLayout, so tapping either the text or the
				// arrow reaches the same branch.
				mTopTitle.setOnClickListener(mOnClickListener);
			}
		}
		{
			// The list has a fixed width from Utils.getRealPixel2(460) and a height of
			// MATCH_PARENT (-1). It sits below the caption bar, with a bottom margin of 40 units.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(460), -1);
			params.addRule(RelativeLayout.BELOW, 6);
			params.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(10), 0, Utils.getRealPixel(40));
			
			mScrollView = new ScrollView(context);
			this.addView(mScrollView, params);
			mScrollView.setId(26);
			
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
				RelativeLayout content = new RelativeLayout(context);
				mScrollView.addView(content, params1);	
				
				{
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
					LinearLayout itemHolder = new LinearLayout(context);
					content.addView(itemHolder, params2);
					itemHolder.setOrientation(LinearLayout.VERTICAL);
					// Id 27 is the target of the four ALIGN rules on listBk, so the background
					// stretches over exactly the area of the item column.
					itemHolder.setId(27);
					
					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
						params3.addRule(RelativeLayout.ALIGN_LEFT, 27);
						params3.addRule(RelativeLayout.ALIGN_TOP, 27);
						params3.addRule(RelativeLayout.ALIGN_RIGHT, 27);
						params3.addRule(RelativeLayout.ALIGN_BOTTOM, 27);
						RelativeLayout listBk = new RelativeLayout(context);
						// Index 0 places listBk under itemHolder in drawing order, even though it
						// is added after it.
						content.addView(listBk, 0, params3);
						
						{
							RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -2);
							ImageView top = new ImageView(context);
							top.setScaleType(ScaleType.FIT_XY);
							top.setImageResource(R.drawable.materialmgr_list_bk_top);
							listBk.addView(top, params4);
							// Ids 1 and 2 only need to be unique among listBk's children. The
							// middle image uses BELOW 1 and ABOVE 2, so it stretches between the
							// fixed top and bottom caps.
							top.setId(1);
						}
						
						{
							RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -2);
							params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							ImageView top = new ImageView(context);
							top.setScaleType(ScaleType.FIT_XY);
							top.setImageResource(R.drawable.materialmgr_list_bk_bottom);
							listBk.addView(top, params4);
							top.setId(2);
						}
						{
							RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -1);
							params4.addRule(RelativeLayout.BELOW, 1);
							params4.addRule(RelativeLayout.ABOVE, 2);
							ImageView top = new ImageView(context);
							top.setScaleType(ScaleType.FIT_XY);
							top.setImageResource(R.drawable.materialmgr_list_bk_middle);
							listBk.addView(top, params4);
						}
						
					}
					
					// The rows are created here, then wired and added in the blocks below. The
					// screen order therefore follows the addView calls (HaiBao, cartoon, decorate,
					// background, gif, music), not the creation order.
					mHaiBaoItem = addItem(context, Utils.getString(R.string.material_puzzlestemplate), R.drawable.materialmgr_template_icon);
					
					mCartoonItem = addItem(context, Utils.getString(R.string.material_cartoon_sticker), R.drawable.materialmgr_cartoon_icon);
					
					mGifItem = addItem(context, Utils.getString(R.string.material_gif_effects), R.drawable.materialmgr_gif_icon);
					
					mDecorateItem = addItem(context, Utils.getString(R.string.material_decoration), R.drawable.materialmgr_decorate_icon);
					
					mBackgroundItem = addItem(context, Utils.getString(R.string.material_puzzles_background), R.drawable.materialmgr_background_icon);
					
					mMusicItem = addItem(context, Utils.getString(R.string.material_camera_sound), R.drawable.materialmgr_music_icon);
					
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						// Both the row and its arrow button feed the same listener, so tapping
						// either one opens the category.
						mHaiBaoItem.mBtnMore.setOnClickListener(mOnClickListener);
						mHaiBaoItem.setOnClickListener(mOnClickListener);
						// The badge text is the count joined to an empty string, giving its
						// decimal form.
						mHaiBaoItem.mNumber.setText("" + PolygonTemplateResource.getAvailableTemplateCount());
						itemHolder.addView(mHaiBaoItem, linearParams);
					}
					
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						mCartoonItem.mBtnMore.setOnClickListener(mOnClickListener);
						mCartoonItem.setOnClickListener(mOnClickListener);
						// The cartoon count uses the filter {0}, the same filter the cartoon page
						// passes to checkUpdate.
						mCartoonItem.mNumber.setText("" + Configure.getAvaliableFrameCount(new int[]{0}));
						itemHolder.addView(mCartoonItem, linearParams);
					}
					
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						mDecorateItem.mBtnMore.setOnClickListener(mOnClickListener);
						mDecorateItem.setOnClickListener(mOnClickListener);
						// A null filter makes getDecorateAvailable count every non-null group.
						mDecorateItem.mNumber.setText("" + getDecorateAvailable(null));
						itemHolder.addView(mDecorateItem, linearParams);
					}
					
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						mBackgroundItem.mBtnMore.setOnClickListener(mOnClickListener);
						mBackgroundItem.setOnClickListener(mOnClickListener);
						mBackgroundItem.mNumber.setText("" + Configure.getAvailableBackgroundCount());
						itemHolder.addView(mBackgroundItem, linearParams);
					}
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						mGifItem.mBtnMore.setOnClickListener(mOnClickListener);
						mGifItem.setOnClickListener(mOnClickListener);
						mGifItem.mNumber.setText("" + Configure.getAvailableGifCount());
						itemHolder.addView(mGifItem, linearParams);
					}
					
					{
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(120));
						mMusicItem.mBtnMore.setOnClickListener(mOnClickListener);
						mMusicItem.setOnClickListener(mOnClickListener);
						mMusicItem.mNumber.setText("" + Configure.getAvailableMusicCount());
						itemHolder.addView(mMusicItem, linearParams);
					}
					// The last row hides its bottom divider.
					mMusicItem.hideLine();
				}
			}
		}
		{
			// The container fills the area below the caption bar, on top of the list. It stays
			// hidden until a category opens.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			params.addRule(RelativeLayout.BELOW, 6);
			
			mDownloadView = new RelativeLayout(context);
			this.addView(mDownloadView, params);
			mDownloadView.setVisibility(GONE);
		}
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
			// The drop list is placed from the top of the page, not BELOW the caption bar, and
			// centered horizontally. Because it is added last, it draws above everything else.
			params.topMargin = Utils.getRealPixel(55);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mDropList = new DropList(context);
			this.addView(mDropList, params);
			mDropList.setVisibility(GONE);
		}
	}
	
	/**
	 * Branches compare the clicked view by reference. The order matters only because each row and
	 * its arrow button share a branch.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
	{	
		@Override
		public void onClick(View v)
		{
			if(v == mBackBtn)
			{
				// The back button hands the press to the activity held in the static main field,
				// rather than calling onBack directly.
				BabyCamera.main.onBackPressed();
			}
			else if(v == mMgrBtn)
			{
				// Only acts once a category view exists. It hides itself, switches the page with
				// setPage(true) and closes the drop list. The second stage of onBack reverses this
				// by showing the button again and calling setPage(false).
				if(mDownloadPage != null)
				{
					mMgrBtn.setVisibility(View.GONE);
					mDownloadPage.setPage(true);
					showDropList(false);
				}
			}
			else if(v == mTopTitle)
			{
				if(mInDownloadPage == true)
				{
					// Toggles the list by its current state: GONE shows the list, any other state
					// hides it.
					showDropList(mDropList.getVisibility() == GONE);
				}
			}
			else if(v == mDecorateItem.mBtnMore || v == mDecorateItem)
			{
				showDownloadPage(PAGE_DECORATE);
			}
			else if(v == mCartoonItem.mBtnMore || v == mCartoonItem)
			{
				showDownloadPage(PAGE_CARTOON);
			}
			else if(v == mGifItem.mBtnMore || v == mGifItem)
			{
				showDownloadPage(PAGE_GIF);
			}
			else if(v == mBackgroundItem.mBtnMore || v == mBackgroundItem)
			{
				showDownloadPage(PAGE_BACKGROUND);
			}
			else if(v == mMusicItem.mBtnMore || v == mMusicItem)
			{
				showDownloadPage(PAGE_MUSIC);
			}
			else if(v == mHaiBaoItem.mBtnMore || v == mHaiBaoItem)
			{
				showDownloadPage(PAGE_HAIBAO);
			}
		}
	};
	
	/**
	 * Sums the available field over the decorate groups from Configure. A null array gives 0, and
	 * null entries are skipped. With a null filter every group counts; otherwise a group counts
	 * only if Utils.arraySearch finds its id in filter (a result other than -1). Example: groups
	 * with ids 3 and 5 and available 2 and 4 give 6 with a null filter and 4 with {5}.
	 */
	private int getDecorateAvailable(int[] filter)
	{
		int number = 0;
		DecorateGroup[] groups = Configure.getDecorateGroups();
		if(groups != null)
		{
			for(int i = 0; i < groups.length; i++)
			{
				if(groups[i] != null) {
					if((filter == null || Utils.arraySearch(filter, groups[i].id) != -1))
						number += groups[i].available;
				}
			}
		}
		return number;
		
	}
	
	/**
	 * The list and the pair of manager button and drop arrow are shown as opposites. Showing the
	 * list also closes an open drop list, so it cannot stay over the list view.
	 */
	private void showListView(boolean bShow)
	{
		mScrollView.setVisibility(bShow? View.VISIBLE : View.GONE);
		mMgrBtn.setVisibility(bShow? View.GONE : View.VISIBLE);
		mDropArrow.setVisibility(bShow? View.GONE : View.VISIBLE);
		if(bShow && mDropList.getVisibility() == View.VISIBLE)
		{
			mDropList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets only the label, icon and listener. The caller sets the count badge, the layout params
	 * and the arrow button's listener.
	 */
	private ItemView addItem(Context context, String describle, int icon)
	{
		ItemView item = new ItemView(context);
		item.setDescribe(describle);
		item.setIcon(icon);
		item.setOnClickListener(mOnClickListener);
		return item;
	}
	
	/**
	 * mDownloadPage is the view currently in the container, or null. mInDownloadPage stays true
	 * from the first category opened until onBack tears the container down.
	 */
	private IDownloadPage mDownloadPage;
	private boolean mInDownloadPage;
	
	/**
	 * Clears the container, builds the view for the code, starts its checkUpdate, stores it and
	 * sets the title. The lines after the switch then set mInDownloadPage and hide the list for
	 * every code. An unmatched code leaves an empty, visible container with mDownloadPage null.
	 */
	private void showDownloadPage(int page)
	{
		// Records one usage count with TongJi each time a category is opened.
		TongJi.add_using_count("素材中心/点击某素材分类");
		// Reset before building, so the manager button and onBack see null if no case matches.
		mDownloadPage = null;
		mDownloadView.removeAllViews();
		mDownloadView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		switch(page)
		{
			// The frame and cartoon categories both use FrameMgrView with the filter {0}; they
			// differ only in the title text.
			case PAGE_FRAME:
				{
					FrameMgrView frameMgr = new FrameMgrView(getContext());
					mDownloadView.removeAllViews();
					mDownloadView.addView(frameMgr, params);
					mDownloadView.setVisibility(View.VISIBLE);
					frameMgr.checkUpdate(new int[]{0});
					mDownloadPage = frameMgr;
					mInDownloadPage = true;
					showListView(false);
					mTxTopBar.setText(R.string.material_frame);
				}
				break;
			case PAGE_CARTOON:
				{
					mTxTopBar.setText(R.string.material_cartoon_sticker);
					FrameMgrView cartoonMgr = new FrameMgrView(getContext());
					mDownloadView.removeAllViews();
					mDownloadView.addView(cartoonMgr, params);
					mDownloadView.setVisibility(View.VISIBLE);
					cartoonMgr.checkUpdate(new int[]{0});
					mDownloadPage = cartoonMgr;
					mInDownloadPage = true;
					showListView(false);
				}
				break;
			case PAGE_DECORATE:
				{
					DecorateMgrView decorateMgr = new DecorateMgrView(getContext());
					mDownloadView.removeAllViews();
					mDownloadView.addView(decorateMgr, params);
					mDownloadView.setVisibility(View.VISIBLE);
					decorateMgr.checkUpdate(null);
					mDownloadPage = decorateMgr;
					mInDownloadPage = true;
					showListView(false);
					mTxTopBar.setText(R.string.material_decoration);
				}
				break;
			case PAGE_MUSIC:
				{
					MusicChooseFrame music = new MusicChooseFrame(getContext());
					mDownloadView.addView(music, params);
					music.setDownloadMode(false);
					// The music, gif and background views get setDownloadMode(false) and a
					// callback. When the view calls it, the callback closes the drop list.
					music.setCallBack(new CallBack()
					{
						@Override
						public void onclick()
						{
							showDropList(false);
						}
					});
					music.checkUpdate();
					mDownloadPage = music;
					mTxTopBar.setText(R.string.material_camera_sound);
				}
				break;
			case PAGE_GIF:
				{
					GifChooseFrame gif = new GifChooseFrame(getContext());
					mDownloadView.addView(gif, params);
					gif.setDownloadMode(false);
					gif.setCallBack(new CallBack()
					{	
						@Override
						public void onclick()
						{
							showDropList(false);
						}
					});
					gif.checkUpdate();
					mDownloadPage = gif;
					mTxTopBar.setText(R.string.material_gif_effects);
				}
				break;
			case PAGE_BACKGROUND:
				{
					BackgroundChooseFrame background = new BackgroundChooseFrame(getContext());
					mDownloadView.addView(background, params);
					background.setDownloadMode(false);
					background.setCallBack(new CallBack()
					{	
						@Override
						public void onclick()
						{
							showDropList(false);
						}
					});
					background.checkUpdate();
					mDownloadPage = background;
					mTxTopBar.setText(R.string.material_puzzles_background);
				}
				break;
			case PAGE_HAIBAO:
				{
					HaiBaoMgrView haibao = new HaiBaoMgrView(getContext());
					mDownloadView.addView(haibao, params);
					// The HaiBao view gets an item size of 145 by 186 and a spacing of 5, passed
					// as plain numbers.
					haibao.setItemSize(145, 186);
					haibao.setSpace(5);
					haibao.checkUpdate(null);
					mDownloadPage = haibao;
					
					mTxTopBar.setText(R.string.material_puzzlestemplate);
				}
				break;
		}
		// Set here as well as inside some cases, so every category ends in the same state.
		mInDownloadPage = true;
		showListView(false);
	}

	/**
	 * Nothing to do on stop; returning false, like the other empty hooks below, leaves the event
	 * to the host.
	 */
	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	/**
	 * Goes back one stage per press and returns true while a category view is open, which consumes
	 * the press. Stage one closes the drop list. Stage two runs after the manager button was used:
	 * it shows the button again and calls setPage(false). Stage three removes the category view,
	 * refreshes all badges and restores the list. On the list itself it returns false, so the host
	 * handles the press.
	 */
	@Override
	public boolean onBack()
	{
		if(mInDownloadPage)
		{
			if(mDropList.getVisibility() == View.VISIBLE)
			{
				showDropList(false);
			}
			else
			{
				if(mDownloadPage != null && mMgrBtn.getVisibility() == View.GONE)
				{
					mMgrBtn.setVisibility(View.VISIBLE);
					mDownloadPage.setPage(false);
				}
				else
				{
					mDownloadView.setVisibility(View.GONE);
					mDownloadView.removeAllViews();
					mInDownloadPage = false;
					
					// The counts are read again because work in the category view may have changed
					// them while it was open.
					mDecorateItem.mNumber.setText("" + getDecorateAvailable(null));
					mCartoonItem.mNumber.setText("" + Configure.getAvaliableFrameCount(new int[]{0}));
					mGifItem.mNumber.setText("" + Configure.getAvailableGifCount());
					mBackgroundItem.mNumber.setText("" + Configure.getAvailableBackgroundCount());
					mMusicItem.mNumber.setText("" + Configure.getAvailableMusicCount());
					mHaiBaoItem.mNumber.setText("" + PolygonTemplateResource.getAvailableTemplateCount());
					
					showListView(true);
					
					// The title goes back to the page name, because each category had replaced it.
					mTxTopBar.setText(R.string.main_material);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onClose()
	{		
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onRestore()
	{		
	}
	
	/**
	 * Public so the category views' callbacks can close the list. The arrow image is switched in
	 * the same call, so it always matches the list's visibility.
	 */
	public void showDropList(boolean show)
	{
		if(show)
		{
			mDropList.setVisibility(View.VISIBLE);
			mDropArrow.setImageResource(R.drawable.materialmgr_draparrow_up);
		}
		else
		{
			mDropList.setVisibility(View.GONE);
			mDropArrow.setImageResource(R.drawable.materialmgr_draparrow_down);
		}
	}
	
	/**
	 * One category row: a bottom divider, an icon, a label, a count badge, and an arrow button on
	 * the right. Ids 1, 3 and 6 only need to be unique within the row.
	 */
	private class ItemView extends RelativeLayout
	{
		private ImageView mIcon;
		private TextView mTxDescribe;
		private ImageView mLine;
		
		/**
		 * Left non-private because the enclosing page reads these directly to attach listeners and
		 * set the count.
		 */
		protected ImageButton mBtnMore;
		protected TextView mNumber;
		
		public ItemView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

		public ItemView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public ItemView(Context context)
		{
			super(context);
			initialize(context);
		}
		
		private void initialize(Context context)
		{
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.leftMargin = Utils.getRealPixel(4);
				params.rightMargin = Utils.getRealPixel(4);
				mLine = new ImageView(context);
				mLine.setScaleType(ScaleType.FIT_XY);
				mLine.setImageResource(R.drawable.materialmgr_line);
				addView(mLine, params);
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(CENTER_VERTICAL);
				params.leftMargin = Utils.getRealPixel(14);
				mIcon = new ImageView(context);
				addView(mIcon, params);
				mIcon.setPadding(Utils.getRealPixel(8), Utils.getRealPixel(8), Utils.getRealPixel(8), Utils.getRealPixel(8));
				// Id 1 anchors the label's RIGHT_OF rule.
				mIcon.setId(1);
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.leftMargin = Utils.getRealPixel(20);
				params.addRule(RelativeLayout.RIGHT_OF, 1);
				params.addRule(CENTER_VERTICAL);
				mTxDescribe = new TextView(context);
				mTxDescribe.setTextColor(0xff89847c);
				mTxDescribe.setTextSize(16);
				addView(mTxDescribe, params);
				mTxDescribe.setId(3);
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(CENTER_VERTICAL);
				params.rightMargin = Utils.getRealPixel(26);
				params.bottomMargin = Utils.getRealPixel(24);
				mBtnMore = new ImageButton(context);
				addView(mBtnMore, params);
				mBtnMore.setButtonImage(R.drawable.materialmgr_listarrow, R.drawable.materialmgr_listarrow);
				mBtnMore.setId(6);
			}
	
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(CENTER_VERTICAL);
				// LEFT_OF 6 keeps the badge just left of the arrow button, 20 units away.
				params.addRule(RelativeLayout.LEFT_OF, 6);
				params.rightMargin = Utils.getRealPixel(20);
				RelativeLayout numberHolder = new RelativeLayout(context);
				numberHolder.setBackgroundResource(R.drawable.materialmgr_num_bk);
				addView(numberHolder, params);
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
					params1.addRule(CENTER_IN_PARENT);
					mNumber = new TextView(context);
					mNumber.setTextColor(0xffcf6006);
					mNumber.setTextSize(13);
					// Shows "0" until the page sets the real count.
					mNumber.setText("0");
					numberHolder.addView(mNumber, params1);
				}
			}
	
		}
		
		public void hideLine()
		{
			mLine.setVisibility(View.GONE);
		}
		
		public void setIcon(int res)
		{
			mIcon.setImageResource(res);
		}
		
		public void setDescribe(String describle)
		{
			mTxDescribe.setText(describle);
		}
	}
	
	/**
	 * A floating picker with seven category entries, stacked inside a container by BELOW rules.
	 * The rules chain through ids 7, 1, 2, 3, 4, 5 and 6, and they resolve only among the
	 * container's children. A framed image behind them forms the panel.
	 */
	private class DropList extends RelativeLayout
	{
		private DropListItem mTemplateItem;
		private DropListItem mCartoonItem;
		private DropListItem mDecorateItem;
		private DropListItem mFrameItem;
		private DropListItem mGifItem;
		private DropListItem mBackgroundItem;
		private DropListItem mMusicItem;
		
		public DropList(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

		public DropList(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public DropList(Context context)
		{
			super(context);
			initialize(context);
		}
		
		private void initialize(Context context)
		{
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				RelativeLayout container = new RelativeLayout(context);
				addView(container, params);
				container.setId(1);
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.topMargin = Utils.getRealPixel(30);
					mTemplateItem = new DropListItem(context);
					// The first entry has no BELOW rule and is pushed down by a top margin of 30.
					// Each later entry hangs below the one before it by id.
					container.addView(mTemplateItem, params1);
					mTemplateItem.setText(R.string.material_puzzlestemplate);
					mTemplateItem.setOnClickListener(mOnClickListener);
					mTemplateItem.setId(7);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params1.addRule(RelativeLayout.BELOW, 7);
					mCartoonItem = new DropListItem(context);
					container.addView(mCartoonItem, params1);
					mCartoonItem.setText(R.string.material_cartoon_sticker);
					mCartoonItem.setOnClickListener(mOnClickListener);
					mCartoonItem.setId(1);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.BELOW, 1);
					mDecorateItem = new DropListItem(context);
					container.addView(mDecorateItem, params1);
					mDecorateItem.setText(R.string.material_decoration);
					mDecorateItem.setOnClickListener(mOnClickListener);
					mDecorateItem.setId(2);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params1.addRule(RelativeLayout.BELOW, 2);
					mFrameItem = new DropListItem(context);
					container.addView(mFrameItem, params1);
					mFrameItem.setText(R.string.material_frame);
					mFrameItem.setOnClickListener(mOnClickListener);
					mFrameItem.setId(3);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params1.addRule(RelativeLayout.BELOW, 3);
					mBackgroundItem = new DropListItem(context);
					container.addView(mBackgroundItem, params1);
					mBackgroundItem.setText(R.string.material_puzzles_background);
					mBackgroundItem.setOnClickListener(mOnClickListener);
					mBackgroundItem.setId(4);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params1.addRule(RelativeLayout.BELOW, 4);
					mGifItem = new DropListItem(context);
					container.addView(mGifItem, params1);
					mGifItem.setText(R.string.material_gif_effects);
					mGifItem.setOnClickListener(mOnClickListener);
					mGifItem.setId(5);
				}
				
				{
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Utils.getRealPixel(280), Utils.getRealPixel(75));
					params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params1.addRule(RelativeLayout.BELOW, 5);
					mMusicItem = new DropListItem(context);
					container.addView(mMusicItem, params1);
					mMusicItem.setText(R.string.material_camera_sound);
					mMusicItem.setOnClickListener(mOnClickListener);
					mMusicItem.setId(6);
					// The last entry hides its divider, as the last list row does.
					mMusicItem.hideLine();
				}
			}
			
			{
				// The frame is a fixed 340 by 590 units. It is added at index 0 so it draws behind
				// the entries.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(340), Utils.getRealPixel(590));
				ImageView bk = new ImageView(context);
				bk.setBackgroundResource(R.drawable.materialmgr_dialog_frame);
				addView(bk, 0, params);
			}
		}
		
		/**
		 * Each entry opens its category with showDownloadPage. The list is then closed for any
		 * clicked view, even one that matches no branch.
		 */
		private OnClickListener mOnClickListener = new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				if(v == mBackgroundItem)
				{
					showDownloadPage(PAGE_BACKGROUND);
				}
				else if(v == mMusicItem)
				{
					showDownloadPage(PAGE_MUSIC);
				}
				else if(v == mCartoonItem)
				{
					showDownloadPage(PAGE_CARTOON);
				}
				else if(v == mGifItem)
				{
					showDownloadPage(PAGE_GIF);
				}
				else if(v == mDecorateItem)
				{
					showDownloadPage(PAGE_DECORATE);
				}
				else if(v == mFrameItem)
				{
					showDownloadPage(PAGE_FRAME);
				}
				else if(v == mTemplateItem)
				{
					showDownloadPage(PAGE_HAIBAO);
				}
				showDropList(false);
			}
		};
	}
	
	/**
	 * One drop-list entry: a centered label above a full-width divider at the bottom.
	 */
	private class DropListItem extends RelativeLayout
	{
		private ImageView mLine;
		private TextView mText;
		public DropListItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			
			initialize(context);
		}

		public DropListItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public DropListItem(Context context)
		{
			super(context);
			initialize(context);
		}
		
		private void initialize(Context context)
		{
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				mText = new TextView(context);
				// The size is given explicitly in dip; the plain setTextSize calls elsewhere use
				// the default scaled-pixel unit.
				mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
				mText.setTextColor(0xffe8e8e8);
				addView(mText, params);
			}
			
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mLine = new ImageView(context);
				mLine.setScaleType(ScaleType.FIT_XY);
				mLine.setImageResource(R.drawable.materialmgr_dialog_line);
				addView(mLine, params);
			}
		}
		
		public void hideLine()
		{
			mLine.setVisibility(GONE);
		}
		
		public void setText(int text)
		{
			mText.setText(text);
		}
	}
}
