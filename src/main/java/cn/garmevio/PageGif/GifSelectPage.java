/*
 * Loads GIF frames from one of three sources (a list of image paths, a YUV file, or a saved gdt
 * file) on a worker thread into mGifData and shows them in a three-column grid. mSelectList holds
 * one flag per frame, in the same order as mGifData, and the grid, the size estimate and the
 * submit step all read the two together. Users can deselect and reselect frames (at most 60
 * selected), add more pictures through the picker, and drag a tile to a new position after a long
 * press. Confirming saves the page state to the page stack, keeps only the selected frames and
 * opens the GIF editor; onClose sets mExited so a running loader stops.
 */
package cn.garmevio.PageGif;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.CacheImages;
import cn.garmevio.PickImages.PickFolderActivity;

import java.util.ArrayList;

/**
 * GIF选择界面
 */
public class GifSelectPage extends RelativeLayout implements IPage
{
	/**
	 * Frame store shown by the grid; the adapter count is its frame count, and index i pairs with
	 * mSelectList index i.
	 */
	private GifFrameMgr mGifData = new GifFrameMgr(); //gif数据源
	/**
	 * True means the frame goes into the output. restorePage swaps in the saved list object, so
	 * other code must not hold on to the old reference.
	 */
	private ArrayList<Boolean> mSelectList = new ArrayList<Boolean>(); //是否选中
	private GridView mGridView; //GridView
	private ImageAdapter mAdapter;
	private RelativeLayout mButtonBar; //按钮栏
	private ImageButton mBtnBack; //返回
	private ImageButton mBtnSelectPic; //选择图片
	private ImageButton mBtnOk; //完成
	private TextView mTxSize; //大小显示
	private ProgressDialog mProgressDialog = null;

	/**
	 * The loader checks mImages first, then mYuvFile, then mGdtFile, so whichever of these is
	 * non-null picks the branch that runs.
	 */
	private YuvFile mYuvFile; //YUV文件，数据源1
	private String[] mImages; //图片列表, 数据源2
	private String mGdtFile; //Gdt文件, 数据源3
	/**
	 * Used for the size text as selected count times this value, e.g. 5 selected frames at 20 give
	 * "100KB".
	 */
	private int mGuess = 20; //每帧估算大小(KB)
	/**
	 * Read from configuration in initialize; it picks the output size and quality, mGuess, and the
	 * thumbnail sample size.
	 */
	private boolean mBig = false;
	private ImageView mTxHelp;
	
	public GifSelectPage(Context context)
	{
		super(context);
		initialize(context);
	}

	public GifSelectPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public GifSelectPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	protected void initialize(Context context)
	{
		//设置背景
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		mBig = Configure.getConfigInfo().boolGIFuseBigSize;

		//顶部文字提示
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(10);
		mTxHelp = new ImageView(context);
		mTxHelp.setImageResource(R.drawable.gif_top_texthelp);
		// Id 1 is what the grid container's BELOW rule points to.
		mTxHelp.setId(1);
		addView(mTxHelp, params);

		//底部按钮栏
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		mButtonBar = new RelativeLayout(context);
		BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw1.setTileModeY(Shader.TileMode.REPEAT);
		mButtonBar.setBackgroundDrawable(bmpDraw1);
		addView(mButtonBar, params);
		// Id 2 is what the grid container's ABOVE rule points to.
		mButtonBar.setId(2);

		// Big mode writes 330x440 frames at quality 85 and estimates 60KB per frame; normal mode
		// writes 165x220 at quality 100 and estimates 20KB.
		if(mBig)
		{
			mGuess = 60;
			mGifData.setQuality(85);
			mGifData.setSize(330, 440);
		}
		else
		{
			mGuess = 20;
			mGifData.setQuality(100);
			mGifData.setSize(165, 220);
		}

		//返回
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		mBtnBack = new ImageButton(context);
		mBtnBack.setPadding(Utils.getRealPixel(30), 0, 0, 0);
		mBtnBack.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.adjuster_cancel_up), BitmapFactory.decodeResource(getResources(), R.drawable.adjuster_cancel_down));
		mBtnBack.setOnClickListener(mClickListener);
		mButtonBar.addView(mBtnBack, params);

		//选择图片
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(CENTER_VERTICAL);
		mBtnSelectPic = new ImageButton(context);
		mBtnSelectPic.setPadding(0, 0, 0, 0);
		mBtnSelectPic.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.gif_selectpic_normal), BitmapFactory.decodeResource(getResources(), R.drawable.gif_selectpic_hover));
		mBtnSelectPic.setOnClickListener(mClickListener);
		mButtonBar.addView(mBtnSelectPic, params);

		//完成
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		mBtnOk = new ImageButton(context);
		mBtnOk.setPadding(0, 0, Utils.getRealPixel(30), 0);
		mBtnOk.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.gif_editbtn_normal), BitmapFactory.decodeResource(getResources(), R.drawable.gif_editbtn_press));
		mBtnOk.setOnClickListener(mClickListener);
		mButtonBar.addView(mBtnOk, params);

		//GridView
		mAdapter = new ImageAdapter();
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Together these rules place the grid between the top help image and the bottom button
		// bar.
		params.addRule(BELOW, 1);
		params.addRule(ABOVE, 2);
		params.topMargin = Utils.getRealPixel(10);
		params.bottomMargin = Utils.getRealPixel(40);
		RelativeLayout container = new RelativeLayout(context);
		addView(container, params);
		mGridView = new GridView(context);
		mGridView.setVerticalFadingEdgeEnabled(true); //上下渐变
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(3);
		mGridView.setGravity(Gravity.CENTER_HORIZONTAL);
		container.addView(mGridView);
		// Id 4 lets the mask layer align all four edges with the grid.
		mGridView.setId(4);

		//拖动遮罩层
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_LEFT, 4);
		params.addRule(ALIGN_TOP, 4);
		params.addRule(ALIGN_RIGHT, 4);
		params.addRule(ALIGN_BOTTOM, 4);
		// The mask covers the grid and stays hidden until a drag starts.
		mDragMaskLayer = new MaskLayer(context);
		container.addView(mDragMaskLayer, params);
		mDragMaskLayer.setVisibility(View.GONE);
		mDragMaskLayer.setBackgroundColor(0x88ff0000);

		//拖动view
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The floating tile shares the grid's container; updateDragPos moves it by changing its
		// margins.
		mDragView = new ImageView(context);
		container.addView(mDragView, params);
		mDragView.setVisibility(View.GONE);

		//估算大小
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.rightMargin = Utils.getRealPixel(20);
		params.bottomMargin = Utils.getRealPixel(90);
		mTxSize = new TextView(context);
		mTxSize.setText("估算大小: 0KB");
		addView(mTxSize, params);
	}

	//设置数据源1
	public void setYuvFile(YuvFile yuvFile)
	{
		// Each setter stores one source, shows the loading dialog and starts mLoadRunnable, which
		// dismisses the dialog when it finishes.
		mYuvFile = yuvFile;
		mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.appmarket_dialog_loading_message));
		new Thread(mLoadRunnable).start();
	}

	//设置数据源2
	public void setImage(String[] images)
	{
		mImages = images;
		mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.appmarket_dialog_loading_message));
		new Thread(mLoadRunnable).start();
	}

	//设置数据源3
	public void setGifData(String gdt)
	{
		mGdtFile = gdt;
		mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.appmarket_dialog_loading_message));
		new Thread(mLoadRunnable).start();
	}

	/**
	 * Set by onClose; the loader checks it between frames so it stops adding frames and skips UI
	 * updates once the page has closed.
	 */
	private boolean mExited;
	/**
	 * Runs on a worker thread. Each decoded image adds one frame and one true flag, then posts an
	 * adapter refresh to the main looper, so the grid fills in as frames load.
	 */
	private Runnable mLoadRunnable = new Runnable()
	{
		public void run()
		{
			if(mImages != null)
			{
				int count = mImages.length;
				for(int i = 0; i < count; i++)
				{
					if(mExited)
					{
						return;
					}
					// A null entry ends the list early.
					if(mImages[i] == null)
					{
						break;
					}
					Bitmap bmp = Utils.decodeFileWithRatio(mImages[i], 1.0, 220);
					// If a bitmap fails to decode, neither a frame nor a flag is added, so the two
					// lists stay the same length.
					if(bmp != null)
					{
						mSelectList.add(true);
						mGifData.addFrame(bmp, mGifData.getInterval());
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable()
						{
							public void run()
							{
								mAdapter.notifyDataSetChanged();
							}
						});
					}
				}
				// If the loop stopped on exit, this return skips the dialog and size updates
				// below.
				if(mExited)
				{
					return;
				}
			}
			else if(mYuvFile != null)
			{
				// YUV frames are center-cropped to the frame size set in initialize.
				mGifData.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mYuvFile.readData(new YuvFile.OnReadYuvListener()
				{
					public void onRead(Bitmap bmp, int index)
					{
						if(!mExited)
						{
							mSelectList.add(true);
							mGifData.addFrame(bmp, mGifData.getInterval());
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable()
							{
								public void run()
								{
									mAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				});
				if(mExited)
				{
					return;
				}
				// The YUV source is released and dropped after reading, so a later run does not
				// read it again.
				mYuvFile.clear();
				mYuvFile = null;
			}
			else if(mGdtFile != null)
			{
				// Only the frames are replaced here. mSelectList keeps the flags restorePage sets
				// from the saved state, and any frame without a flag gets one as selected.
				mGifData.clear();
				mGifData.readGifData(mGdtFile);
				while(mSelectList.size() < mGifData.getFrameCount())
				{
					mSelectList.add(true);
				}
				// The dialog is dismissed here as well, so the shared block below finds it null
				// and only updates the size text.
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Cleared so a later run of the loader does not reload the same file.
				mGdtFile = null;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			// This final step runs for every branch: it closes the dialog and recounts the
			// selected flags on the main thread, e.g. 8 selected at 20KB shows 160KB.
			if(!mExited)
			{
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						int size = 0;
						for(int i = 0; i < mSelectList.size(); i++)
						{
							if(mSelectList.get(i))
							{
								size++;
							}
						}
						mTxSize.setText(Utils.getString(R.string.gif_size) + (size * mGuess) + "KB");
					}
				});
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(v == mBtnOk)
			{
				//提交
				int num = 0;
				// Only as many flags as there are frames are counted.
				int count = mGifData.getFrameCount();
				for(int i = 0; i < count; i++)
				{
					boolean sel = mSelectList.get(i);
					if(sel)
					{
						num++;
					}
				}
				// At least two selected frames are needed; zero and one each show their own toast
				// and nothing else happens.
				if(num == 0)
				{
					Toast.makeText(getContext(), R.string.chooseimage_not_select, Toast.LENGTH_SHORT).show();
				}
				else if(num == 1)
				{
					Toast.makeText(getContext(), R.string.camera_puzzle_num, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The rebuild runs off the main thread behind a progress dialog.
					mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.chooseimage_dailog_txt));
					Thread thread = new Thread()
					{
						public void run()
						{
							super.run();
							//保存界面状态
							savePageInfo();
							//生成选中了的图片
							GifFrameData data = new GifFrameData(mGifData);
							mGifData.clear();
							int count = data.getFrameCount();
							for(int i = 0; i <count; i++)
							{
								if(mSelectList.get(i))
								{
									mGifData.addFrame(data.getFrame(i));
								}
							}
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable()
							{
								public void run()
								{
									if(mProgressDialog != null)
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									// Opens the editor on the main thread with the filtered frame
									// manager.
									BabyCamera.main.openGifEditor(mGifData);
								}
							});
						}
					};
					thread.start();
				}
			}
			else if(v == mBtnBack)
			{
				BabyCamera.main.onBackPressed();
			}
			else if(v == mBtnSelectPic)
			{
				// The picker may add only as many as fill the 60-frame cap, e.g. 45 selected
				// allows 15 more.
				int num = 0;
				for(int i = 0; i < mSelectList.size(); i++)
				{
					if(mSelectList.get(i))
					{
						num++;
					}
				}
				if(num < 60)
				{
					// Sets up the shared picker state before the picker activity is started.
					CacheImages.clearAllGifdata();
					CacheImages.setIsInput(false);
					CacheImages.setBeautify(false);
					CacheImages.setPickImageFrom(2);
					CacheImages.setMaxSelectNum(60 - num);
					CacheImages.setOnSelectPicsListener(new CacheImages.OnSelectPicsListener()
					{
						public void onSelected(String[] imgs)
						{
							// The picked paths become the image source; the loader appends them
							// after the existing frames and does not clear them first.
							mImages =imgs;
							mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.appmarket_dialog_loading_message));
							new Thread(mLoadRunnable).start();
							Toast.makeText(getContext(), R.string.gif_long_click, Toast.LENGTH_SHORT).show();
						}
					});
					BabyCamera.main.startActivity(new Intent(getContext(), PickFolderActivity.class));
				}
				else
				{
					//超过60张
					Toast.makeText(getContext(), R.string.gif_photo_amount, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * A tap only reselects a frame that is deselected; a tap on a selected tile does nothing,
	 * because deselecting is done with the tile's icon.
	 */
	private View.OnClickListener mItemClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			ThumbItem item = (ThumbItem)v;
			int index = item.getIndex();
			boolean selected = mSelectList.get(index);
			if(!selected)
			{
				int num = 0;
				for(int i = 0; i < mSelectList.size(); i++)
				{
					if(mSelectList.get(i))
					{
						num++;
					}
				}
				// Reselecting is refused once 60 frames are already selected.
				if(num < 60)
				{
					item.setSelected(true);
					selected = (!selected)? true: false;
					mSelectList.set(index, selected);
					// num was counted before this flag was set, so one is added for the frame just
					// selected.
					mTxSize.setText(Utils.getString(R.string.gif_size) + (num + 1) * mGuess + "KB");
				}
				else
				{
					//超过60张
					Toast.makeText(getContext(), R.string.gif_photo_amount, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private View.OnLongClickListener mDelBtnLongClickListener = new View.OnLongClickListener()
	{
		public boolean onLongClick(View v)
		{
			// The icon sits inside the tile's inner container, so its grandparent is the
			// ThumbItem.
			startDragItem((ThumbItem)v.getParent().getParent());
			return false;
		}
	};

	private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener()
	{
		public boolean onLongClick(View v)
		{
			startDragItem((ThumbItem)v);
			return false;
		}
	};

	//=============================================================
	//拖动
	private ImageView mDragView; //移动过程中的view
	private MaskLayer mDragMaskLayer; //遮罩
	/**
	 * Index of the tile being dragged, or -1 when no drag is running.
	 */
	private int mDragIndex = -1;
	/**
	 * The dragged frame and its flag are held here while they are out of the lists, and endDrag
	 * puts them back at the hit slot.
	 */
	private GifFrame mMoveFrame;
	private boolean mMoveSelect;
	/**
	 * Tile position at drag start; the touch offset is added to it to place the floating view.
	 */
	private int mOrgX, mOrgY; //view原始xy
	/**
	 * -1 means no start point has been recorded yet for the current drag.
	 */
	private float mPreX = -1;
	private float mPreY = -1;
	/**
	 * Slot that currently holds the blank placeholder.
	 */
	private int mLastHitIndex = -1; //当前命中的索引位置
	/**
	 * Frames without the dragged one; setBlank rebuilds mGifData from this each time the blank
	 * moves.
	 */
	private GifFrameData mCacheData = null;
	/**
	 * Flags without the dragged one, kept in step with mCacheData.
	 */
	private ArrayList<Boolean> mCacheSelect;
	//开始拖动
	private void startDragItem(ThumbItem item)
	{
		mLastHitIndex = mDragIndex = item.getIndex();
		mMoveFrame = mGifData.getFrame(mDragIndex);
		mMoveSelect = mSelectList.get(mDragIndex);
		//设置拖动view
		int w = item.getWidth();
		int h = item.getHeight();
		// The tile is drawn into a bitmap so the floating copy looks like it.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		item.draw(canvas);
		mDragView.setImageBitmap(bmp);
		mDragView.setAlpha(100);
		mDragView.setVisibility(View.VISIBLE);
		//设置拖动遮罩
		mDragMaskLayer.setVisibility(View.VISIBLE);
		mGridView.setClickable(true);
		// While dragging, this listener takes all touches on the grid until ACTION_UP calls
		// endDrag.
		mGridView.setOnTouchListener(mOnDragTouchListener);
		//设置原始位置
		mOrgX = item.getLeft();
		mOrgY = item.getTop();
		//删除原始数据
		mGifData.delFrame(mDragIndex);
		mSelectList.remove(mDragIndex);
		mCacheData = new GifFrameData(mGifData);
		//列表
		mCacheSelect = new ArrayList<Boolean>();
		int count = mSelectList.size();
		for(int i = 0; i < count; i++)
		{
			mCacheSelect.add(mSelectList.get(i));
		}
		//设置高亮范围
		mDragMaskLayer.setFocusRect(new Rect(item.getLeft(), item.getTop(), item.getRight(), item.getBottom()));
		//设置根据高亮范围显示空出的位置
		setBlank(mDragIndex);
		//移动拖动view到原始位置
		updateDragPos(mOrgX, mOrgY);
		//刷新界面
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Limits the floating view to the mask area, e.g. a mask 900 wide and a view 300 wide keep x
	 * between 0 and 600, then checks which visible tile lies under the view's center.
	 */
	private void updateDragPos(int x, int y)
	{
		int maxx = mDragMaskLayer.getWidth() - mDragView.getWidth();
		int maxy = mDragMaskLayer.getHeight() - mDragView.getHeight();
		//范围限制在整个区域内
		if(x < 0)
		{
			x = 0;
		}
		if(y < 0)
		{
			y = 0;
		}
		if(x > maxx)
		{
			x = maxx;
		}
		if(y > maxy)
		{
			y = maxy;
		}
		LayoutParams params = (LayoutParams)mDragView.getLayoutParams();
		params.topMargin = y;
		params.leftMargin = x;
		mDragView.setLayoutParams(params);
		// Hit testing uses the center of the floating view, not its top-left corner.
		x += mDragView.getWidth() / 2;
		y += mDragView.getHeight() / 2;
		//查找绑定的item
		int count = mGridView.getChildCount();
		for(int i = 0; i < count; i++)
		{
			ThumbItem item = (ThumbItem)mGridView.getChildAt(i);
			if(x > item.getLeft() && x < item.getRight())
			{
				if(y > item.getTop() && y < item.getBottom())
				{
					int index = item.getIndex();
					// The blank is rebuilt only when the center moves into a different tile, so
					// small moves inside one tile do not refresh the grid.
					if(mLastHitIndex != index)
					{
						//最后拖动位置要插入
						mDragMaskLayer.setFocusRect(new Rect(item.getLeft(), item.getTop(), item.getRight(), item.getBottom()));
						setBlank(index);
						//刷新界面
						mLastHitIndex = index;
						mAdapter.notifyDataSetChanged();
						PLog.out("notifyDataSetChanged");
					}
				}
			}
		}
	}

	/**
	 * The blank sits at mLastHitIndex, so inserting the dragged frame there pushes the blank one
	 * place down, where it is then deleted. For example, A,_,C with hit 1 becomes A,B,_,C and then
	 * A,B,C.
	 */
	private void endDrag()
	{
		//在命中位置插入拖动的数据
		mGifData.insertFrame(mMoveFrame, mLastHitIndex);
		mSelectList.add(mLastHitIndex, mMoveSelect);
		//删除空出的位置数据
		if(mLastHitIndex != -1)
		{
			mGifData.delFrame(mLastHitIndex + 1);
			mSelectList.remove(mLastHitIndex + 1);
		}
		//刷新界面
		mAdapter.notifyDataSetChanged();
		//恢复
		mDragView.setVisibility(View.GONE);
		mDragMaskLayer.setVisibility(View.GONE);
		mGridView.setOnTouchListener(null);
		// These fields are reset so the next drag starts from a fresh touch point and hit slot.
		mPreX = -1;
		mPreY = -1;
		mLastHitIndex = -1;
		mDragIndex = -1;
	}

	/**
	 * Rebuilds frames and flags from the caches with one extra entry: an empty GifFrame with a
	 * false flag at pos. For example, cache [A,B,C] with pos 1 gives A, blank, B, C.
	 */
	private void setBlank(int pos)
	{
		int count = 0;
		count = mCacheData.getFrameCount();
		mGifData.clear();
		int src = 0;
		for(int i = 0; i <= count; i++)
		{
			if(i != pos)
			{
				mGifData.addFrame(mCacheData.getFrame(src++));
			}
			else
			{
				mGifData.addFrame(new GifFrame());
			}
		}
		//List
		count = mCacheSelect.size();
		mSelectList.clear();
		src = 0;
		for(int i = 0; i <= count; i++)
		{
			if(i != pos)
			{
				mSelectList.add(mCacheSelect.get(src++));
			}
			else
			{
				mSelectList.add(false);
			}
		}
	}
	//=============================================================
	private View.OnTouchListener mOnDragTouchListener = new OnTouchListener()
	{
		// DOWN stores the start point. MOVE shifts the floating view by the offset from that
		// point, and if no DOWN was stored, the first MOVE becomes the start point. UP finishes
		// the drag. Every event is consumed.
		public boolean onTouch(View v, MotionEvent event)
		{
			int action = event.getAction();
			final float x = event.getX();
			final float y = event.getY();
			if(action == MotionEvent.ACTION_UP)
			{
				endDrag();
			}
			else if(action == MotionEvent.ACTION_DOWN)
			{
				mPreX = x;
				mPreY = y;
			}
			else if(action == MotionEvent.ACTION_MOVE)
			{
				if(mPreX == -1 && mPreY == -1)
				{
					mPreX = x;
					mPreY = y;
				}
				else
				{
					updateDragPos(mOrgX + (int)(x - mPreX), mOrgY + (int)(y - mPreY));
				}
			}
			return true;
		}
	};
	//=============================================================

	private View.OnClickListener mCheckBtnListener = new View.OnClickListener()
	{
		// The icon is only visible on selected tiles (see ThumbItem.setSelected), so this handler
		// only deselects; after that the flags are counted again for the size text.
		public void onClick(View v)
		{
			ThumbItem item = (ThumbItem)v.getParent().getParent();
			int index = item.getIndex();
			boolean selected = mSelectList.get(index);
			if(selected)
			{
				item.setSelected(false);
				selected = (!selected)? true: false;
				mSelectList.set(index, selected);
				int num = 0;
				for(int i = 0; i < mSelectList.size(); i++)
				{
					if(mSelectList.get(i))
					{
						num++;
					}
				}
				mTxSize.setText(Utils.getString(R.string.gif_size) + num * mGuess + "KB");
			}
		}
	};
	//=============================================================

	class ImageAdapter extends BaseAdapter
	{
		/**
		 * One tile per frame, including the blank placeholder while a drag is in progress.
		 */
		public int getCount()
		{
			return mGifData.getFrameCount();
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		/**
		 * Reuses ThumbItem views and sets each one's index, selection look and cached thumbnail;
		 * click handlers find the frame through this index.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				convertView = new ThumbItem(getContext());
			}
			ThumbItem item = (ThumbItem)convertView;
			item.setItemInfo(position);
			item.setSelected(mSelectList.get(position));
			item.setBitmap(getItemBitmap(position));
			return convertView;
		}
	}


	/**
	 * A square tile a third of the screen wide, e.g. 360px on a 1080px screen, with a frame
	 * background, a center-cropped image and a corner icon.
	 */
	private class ThumbItem extends RelativeLayout
	{
		public ImageView mImage;
		public View mBack;
		public ImageView mBtnIcon;
		public int mIndex = -1;

		public ThumbItem(Context context)
		{
			super(context);

			int r = Utils.getScreenW() / 3;
			LayoutParams params = new LayoutParams(r, r);
			params.addRule(CENTER_IN_PARENT);
			RelativeLayout container = new RelativeLayout(context);
			addView(container, params);
			//item背景
			params = new LayoutParams(r - Utils.getRealPixel(16), r - Utils.getRealPixel(16));
			params.setMargins(Utils.getRealPixel(8), Utils.getRealPixel(8), 0, 0);
			mBack = new View(context);
			mBack.setBackgroundResource(R.drawable.albumpage_imageview_fream);
			container.addView(mBack, params);
			mBack.setVisibility(View.INVISIBLE);
			//item图片
			params = new LayoutParams(r - Utils.getRealPixel(26), r - Utils.getRealPixel(26));
			params.addRule(CENTER_IN_PARENT);
			mImage = new ImageView(context);
			mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(mImage, params);
			//checkbox
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(ALIGN_PARENT_TOP);
			mBtnIcon = new ImageView(context);
			mBtnIcon.setImageResource(R.drawable.gif_del_btn);
			// The padding makes the icon's touch area reach 50px further toward the tile's lower
			// left.
			mBtnIcon.setPadding(Utils.getRealPixel(50), 0, 0, Utils.getRealPixel(50));
			mBtnIcon.setOnClickListener(mCheckBtnListener);
			mBtnIcon.setOnLongClickListener(mDelBtnLongClickListener); //拖动
			container.addView(mBtnIcon, params);
			
			//设置点击事件
			this.setOnClickListener(mItemClickListener);
			this.setOnLongClickListener(mLongClickListener);
		}

		public void setItemInfo(int index)
		{
			mIndex =index;
		}

		public int getIndex()
		{
			return mIndex;
		}

		/**
		 * The frame background is shown only when there is a bitmap, so a blank slot appears
		 * empty.
		 */
		public void setBitmap(Bitmap bmp)
		{
			mImage.setImageBitmap(bmp);
			if(bmp == null)
			{
				mBack.setVisibility(INVISIBLE);
			}
			else
			{
				mBack.setVisibility(VISIBLE);
			}
		}

		/**
		 * Unselected tiles are shown in greyscale (saturation 0) and their icon is hidden;
		 * selected tiles show full color with the icon.
		 */
		@Override
		public void setSelected(boolean selected)
		{
			if(!selected)
			{
				mBtnIcon.setVisibility(GONE);
				ColorMatrix colorMatrix = new ColorMatrix();
				colorMatrix.setSaturation(0);
				ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
				mImage.setColorFilter(colorMatrixFilter);
			}
			else
			{
				mImage.setColorFilter(null);
				mBtnIcon.setVisibility(VISIBLE);
			}
		}
	}
	
	
	
	
	//缓存图片
	ArrayList<CacheImage>mCacheImages =new ArrayList<CacheImage>();
	private class CacheImage
	{
	public GifFrame frame;
	public Bitmap bmp = null;
	}
	
	/**
	 * Returns the cached bitmap if this frame object was decoded before, and otherwise decodes its
	 * bytes and caches the result; a null frame gives null.
	 */
	private Bitmap getItemBitmap(int position)
	{
		Bitmap bmp;
		GifFrame frame = mGifData.getFrame(position);
		if(frame != null)
		{
			
			int count = mCacheImages.size();
			for(int i = 0; i < count; i++)
			{
				CacheImage cache = mCacheImages.get(i);
				if(cache.frame == frame)
				{
					bmp = cache.bmp;
					return bmp;
				}
			}
			// When the cache is full, the most recently added entry is removed, so the 17 oldest
			// stay, e.g. entry 17 is replaced by the new one.
			if(mCacheImages.size() >= 18)
			{
				int index = mCacheImages.size() - 1;
				CacheImage cache = mCacheImages.get(index);
			cache.bmp =null;
			mCacheImages.remove(index);
			}
			bmp = decodeThumbBitmap(frame.bytes);
			CacheImage cache = new CacheImage();
			cache.frame = frame;
			cache.bmp = bmp;
			mCacheImages.add(cache);
		}
		else
		{
			bmp = null;
		}

		return bmp;
	}

	/**
	 * Decodes in RGB_565 to save memory; big mode also sets a sample size so the larger frames
	 * decode smaller. Null bytes return null.
	 */
	private Bitmap decodeThumbBitmap(byte[] bytes)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmp = null;
		if(bytes != null)
		{
			if(mBig)
			{
				opt.inSampleSize = 3;
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
			}
			else
			{
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
			}
		}
		return bmp;
	}

	/**
	 * Tints the grid in translucent blue everywhere except the focus rectangle, which shows the
	 * current drop slot.
	 */
	private class MaskLayer extends View
	{
		private Rect mRect;

		public MaskLayer(Context context)
		{
			super(context);
		}

		public void setFocusRect(Rect rect)
		{
			mRect = rect;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			if(mRect != null)
			{
				int sh = getHeight();
				int sw = getWidth();
				Paint paint = new Paint();
				paint.setColor(0x880000ff);
				// The four rectangles are a full-height strip to the left, a full-height strip to
				// the right, and the areas above and below the focus rectangle.
				RectF rect1 = new RectF(0, 0, mRect.left, sh);
				RectF rect2 = new RectF(mRect.right, 0, sw, sh);
				RectF rect3 = new RectF(mRect.left, 0, mRect.right, mRect.top);
				RectF rect4 = new RectF(mRect.left, mRect.bottom, mRect.right, sh);
				canvas.drawRect(rect1, paint);
				canvas.drawRect(rect2, paint);
				canvas.drawRect(rect3, paint);
				canvas.drawRect(rect4, paint);
			}
			else
			{
				canvas.drawColor(0x880000ff);
			}
		}
	}

	@Override
	public void onRestore()
	{

	}

	/**
	 * Reads stack slot 12, which holds the [gdt path, flag list] pair that savePageInfo stores. It
	 * adopts the flag list, then loads the gdt file through the loader.
	 */
	public void restorePage()
	{
		Object[] objs = PageStack.getStackInfo(12);
		if(objs != null)
		{
			mGdtFile = (String)objs[0];
			PLog.out("restorePage:" + mGdtFile);
			mSelectList = (ArrayList<Boolean>)objs[1];
			//读取界面状态
			mProgressDialog = ProgressDialog.show(getContext(), "", Utils.getString(R.string.appmarket_dialog_loading_message));
			new Thread(mLoadRunnable).start();
		}
	}

	/**
	 * Writes the current frames to a temporary gdt file. The state is stored only if the write
	 * returns a path, and the stored list is the same object as mSelectList.
	 */
	private void savePageInfo()
	{
		String path = Utils.saveTempGdt(mGifData, getContext());
		PLog.out("savePageInfo:" + path);
		if(path != null)
		{
			Object[] objs = new Object[]{path, mSelectList};
			PageStack.setStackInfo(12, objs);
		}
	}

	@Override
	public boolean onBack()
	{
		return false;
	}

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

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onClose()
	{
		// The loader checks this flag and stops adding frames once the page is closed.
		mExited = true;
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
}
