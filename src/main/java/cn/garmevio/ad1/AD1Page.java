/*
 * Shows a page that combines frames read from a YUV file with one of two built-in animated photo
 * frames, plays the result as a looping GIF with background music, and saves it as a GIF file for
 * sharing. setYuvFile starts a worker thread that fills the shared GifFrameMgr with frames and
 * then posts INITGIF to a HandlerThread. That handler attaches the chosen frame set's bitmaps and
 * posts SHOWGIF to the UI-thread handler, which gives the manager to the GifEditor and starts
 * playback and music. Tapping a thumbnail repeats only the INITGIF and SHOWGIF steps. mUiEnable
 * blocks clicks and the back key while a load is running, and onClose stops the thread and frees
 * the shared data.
 */
package cn.garmevio.ad1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageGif.GifEditor;
import cn.garmevio.PageGif.GifEncoder;
import cn.garmevio.PageGif.GifFrameMgr;
import cn.garmevio.PageGif.GifPhotoFrame;
import cn.garmevio.PageGif.YuvFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//存放一个GIF编辑及效果页面
public class AD1Page extends RelativeLayout implements IPage
{
	/**
	 * Message code for mGifHandler; arg1 is the index into mGifInfos of the frame set to attach.
	 */
	private static final int INITGIF = 1;
	/**
	 * Message code for mUiHandler; obj carries the GifFrameMgr and arg1 the raw resource id of the
	 * music.
	 */
	private static final int SHOWGIF = 2;
	private ImageButton mBtnBack;
	private ImageButton mBtnOk;
	private TextView mTitle;
	private ImageButton mBtnDel;
	private RelativeLayout mDelLy;
	private ImageButton mBtnbeauty;
	private RelativeLayout mBeautyLy;
	private FrameLayout mCenterLayout;
	private GifEditor mGifEditor;
	/**
	 * Frame manager shared by the loader thread, the handler thread, the editor and the encoder;
	 * it is created in initData and set to null in onClose.
	 */
	private GifFrameMgr mGifData;
	private ImageView mVideoIcon;
	private ProgressBar mProgressBar;
	private RelativeLayout mListContainer;
	private HorizontalScrollView mEffectView;
	private LinearLayout mListView;
	private int mScreenW;
	/**
	 * Looper thread on which mGifHandler builds photo frames, so decoding and frame assembly stay
	 * off the UI thread.
	 */
	private HandlerThread mThread;
	private Handler mGifHandler;

	private List<GifInfo> mGifInfos = new ArrayList<GifInfo>();
	private ProgressDialog mProgressDialog;
	private GifPhotoFrame mPhotoFrame;
	private Handler mUiHandler;
	/**
	 * Index of the selected frame set. It is also the position in mGifInfos and the thumbnail tag,
	 * so it starts at 0 to match the thumbnail that addItem preselects.
	 */
	private int mCurrentFrame;
	/**
	 * Set by onClose so the loader thread stops adding frames and does not post INITGIF after the
	 * page is closed.
	 */
	private boolean mExited;
	/**
	 * False while frames load or a frame set is being built. In that state the click handlers
	 * return early and onBack consumes the back key, until the SHOWGIF handler sets it back to
	 * true.
	 */
	private boolean mUiEnable;
	/**
	 * Runs on its own thread started by setYuvFile and does nothing when no YUV file is set.
	 */
	private Runnable mLoadRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if(mYuvFile != null)
			{
				mGifData.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each decoded bitmap is appended with the manager's current interval as its
				// delay, so every captured frame shares one timing.
				mYuvFile.readData(new YuvFile.OnReadYuvListener()
				{
					@Override
					public void onRead(Bitmap bmp, int index)
					{
						if(!mExited)
						{
							mGifData.addFrame(bmp, mGifData.getInterval());
						}
					}
				});
				// The selected frame set is requested only after readData returns, so the photo
				// frame is attached to a manager that already holds the frames.
				if(!mExited)
				{
					mUiEnable = false;
					Message msg = Message.obtain();
					msg.what = INITGIF;
					msg.arg1 = mCurrentFrame;
					mGifHandler.sendMessage(msg);
				}
			}
		}
	};
	SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
		}
	};
	
	/**
	 * Handles the top-bar and bottom-bar clicks; every button does nothing while mUiEnable is
	 * false.
	 */
	OnClickListener mClickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(!mUiEnable)
			{
				return;
			}
			if(v == mBtnDel || v == mBtnbeauty)
			{
				
			}
			else if(v == mBtnBack)
			{
				BabyCamera.main.onBackPressed();

			}
			else if(v == mBtnOk)
			{
				
				// saveGif returns null when storage is not mounted, the album folder cannot be
				// made or encoding fails, and that null is passed on as the image path.
				PhotoInfo photo = new PhotoInfo();
				photo.image = saveGif();
				BabyCamera.main.openSharePage(photo);
			}
		}
	};
	
	/**
	 * One thumbnail cell in the horizontal frame-set list: an 80-unit image inside a 110-unit-wide
	 * cell. The 5-unit padding lets the background color show as a border.
	 */
	private class ListItem extends RelativeLayout
	{
		private ImageView imgView;
		public ListItem(Context context, Bitmap icon)
		{
			super(context);
			RelativeLayout.LayoutParams Img = new RelativeLayout.LayoutParams(Utils.getRealPixel(80),Utils.getRealPixel(80));
			Img.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Img.setMargins(0,Utils.getRealPixel(8),0,0); 
			imgView = new ImageView(context);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgView.setImageBitmap(icon);
			imgView.setPadding(Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5), Utils.getRealPixel(5));
			this.addView(imgView, Img);
			imgView.setId(1);
			
			// Starts unselected; addItem marks the first set afterwards.
			setSelected(false);
			
			RelativeLayout.LayoutParams pItem = new RelativeLayout.LayoutParams(Utils.getRealPixel(110),
					LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(pItem);

		}
		
		@Override
		public void setSelected(boolean selected)
		{
			if(selected)
			{
				// The opaque yellow shows around the thumbnail through the padding, and the
				// unselected state uses a fully transparent color.
				imgView.setBackgroundColor(0xfffdd51d);
			}
			else
			{
				imgView.setBackgroundColor(0x00ffffff);
			}
		}
		
	}
	
	private YuvFile mYuvFile;

	
	/**
	 * Call this after construction, because it uses mProgressBar. Input stays disabled until the
	 * SHOWGIF step finishes.
	 */
	public void setYuvFile(YuvFile yuvFile)
	{
		mYuvFile = yuvFile;
		mUiEnable = false;
		mProgressBar.setVisibility(VISIBLE);
		
		new Thread(mLoadRunnable).start();
	}

	public AD1Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// initData must run before initialize. addMiddleLayer builds the thumbnail list from
		// mGifInfos, and the handlers must exist before any click can post to them.
		initData();
		initialize(context);		
	}
	
	public AD1Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initData();
		initialize(context);
	}
	
	public AD1Page(Context context)
	{
		super(context);
		initData();
		initialize(context);
	}
	
	/**
	 * One selectable frame set. res holds its Bitmap array, thumb and musicRes are resource ids,
	 * and id equals its position in mGifInfos.
	 */
	private class GifInfo
	{
		String name = "";
		Object res;
		int id;
		int thumb;
		int musicRes;
	}

	@SuppressLint("HandlerLeak")
	private void initData()
	{
		mUiEnable = true;
		mCurrentFrame = 0;
		mGifData = new GifFrameMgr();
		mGifData.setQuality(85);
		// Decodes every bitmap of every frame set on the thread that constructs the page.
		mGifInfos = getGifInfo();
		mThread = new HandlerThread("ad1");
		mThread.start();
		
		// Runs on mThread. For INITGIF it builds a new GifPhotoFrame from the set's bitmaps,
		// attaches it to the shared manager and posts SHOWGIF.
		mGifHandler = new Handler(mThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case INITGIF:
					int index = msg.arg1;
					// arg1 comes from mCurrentFrame or a thumbnail tag and is used directly as a
					// list index, so ids must match list positions.
					GifInfo info = mGifInfos.get(index);
					Bitmap[] bmps = (Bitmap[])info.res;
					mPhotoFrame = new GifPhotoFrame();
					for(int i = 0; i < bmps.length; i++)
						mPhotoFrame.frames.add(bmps[i]);
					mGifData.setPhotoFrame(mPhotoFrame);
					Message resultMsg = Message.obtain();
					resultMsg.what = SHOWGIF;
					resultMsg.obj = mGifData;
					resultMsg.arg1 = info.musicRes;
					mUiHandler.sendMessage(resultMsg);					
					break;
				default:
					break;
				}
				
			}
		};
		// Bound to the Looper of the thread that constructs the page, so view and MediaPlayer work
		// runs on that thread.
		mUiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what == SHOWGIF)
				{
					// Clearing and then setting the data before update makes the editor redraw
					// with the newly attached frame set.
					mGifEditor.clear();
					mGifEditor.setGifData((GifFrameMgr)msg.obj);
					mGifEditor.update();
					mGifEditor.play();
					mUiEnable = true;
					mProgressBar.setVisibility(GONE);
					// The previous player is released before the new one is created, so only one
					// track plays. For example, switching from set 0 to set 1 replaces cam_sound1
					// with cam_sound2.
					if(mMedia != null)
						mMedia.release();
					mMedia = MediaPlayer.create(getContext(), msg.arg1);
					mMedia.start();
				}
			}
		};
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initialize(Context context)
	{
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT); 
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		
		//创建顶条
		LayoutParams pTopLy = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout rTopLy = new RelativeLayout(context);
		this.addView(rTopLy, pTopLy);
		// Id 100 lets the center layout be placed BELOW the top bar.
		rTopLy.setId(100);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout ly = new RelativeLayout(this.getContext());
		rTopLy.addView(ly, p);
		
		ImageView img = new ImageView(this.getContext());
		bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT); 
		img.setBackgroundDrawable(bmpDraw);
		ly.addView(img, p);
		
		LayoutParams pBtnBack = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pBtnBack.leftMargin = Utils.getRealPixel(10);
		pBtnBack.topMargin = Utils.getRealPixel(3);
		pBtnBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mBtnBack = new ImageButton(this.getContext());
		rTopLy.addView(mBtnBack, pBtnBack);
		mBtnBack.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBtnBack.setOnClickListener(mClickListener);
		
		LayoutParams pBtnOk = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pBtnOk.rightMargin = Utils.getRealPixel(10);
		pBtnOk.topMargin = Utils.getRealPixel(3);
		pBtnOk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mBtnOk = new ImageButton(this.getContext());
		rTopLy.addView(mBtnOk, pBtnOk);
		mBtnOk.setButtonImage(R.drawable.gifedit_ok_btn_out, R.drawable.gifedit_ok_btn_over);
		mBtnOk.setOnClickListener(mClickListener);
		
		LayoutParams pTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		pTitle.leftMargin = Utils.getRealPixel(100);
		pTitle.rightMargin = Utils.getRealPixel(100);
		RelativeLayout rTitle = new RelativeLayout(this.getContext());
		rTopLy.addView(rTitle, pTitle);
		
		LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.CENTER_IN_PARENT);
		//标题
		mTitle = new TextView(this.getContext());
		mTitle.setTextSize(17);
		mTitle.setTextColor(0xffffffff);
		mTitle.setSingleLine(true);
		// Long titles are cut off with an ellipsis at the end.
		mTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mTitle.setText("宝宝比你想象的更超能");
		rTitle.addView(mTitle, p1);
		
		mScreenW = Utils.getScreenW();
		
		//底部按键层
		addButtonLayer(this, 4);
		addMiddleLayer(this, 5);
		mProgressBar = new ProgressBar(getContext());
		LayoutParams pProgress = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mProgressBar, pProgress);
		mProgressBar.setVisibility(GONE);
		
		//中间编辑层
		LayoutParams pCenterLy = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pCenterLy.addRule(RelativeLayout.BELOW, 100);
		mCenterLayout = new FrameLayout(context);
		this.addView(mCenterLayout, pCenterLy);
		
		mGifEditor = new GifEditor(context);
		//设置GIF控件比例为3:4
		int w = (int)(Utils.getScreenW() * 0.7), h = w * 4 / 3;
		mGifEditor.setWidth(w);
		mGifEditor.setHeight(h);
		mGifEditor.setClickable(true);
		mGifEditor.setId(3);
		FrameLayout.LayoutParams pGif = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pGif.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		pGif.topMargin = Utils.getRealPixel(60);
		mCenterLayout.addView(mGifEditor, pGif);
		
		// A tap toggles playback and music. The video icon's visibility doubles as the paused
		// flag, where GONE means playing. Returning false lets the editor's own handling still see
		// the event.
		mGifEditor.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(mVideoIcon.getVisibility() == View.GONE)
					{
						mVideoIcon.setVisibility(View.VISIBLE);
						mGifEditor.pause();
						if(mMedia != null)
							mMedia.pause();
					}
					else
					{
						mGifEditor.play();
						if(mMedia != null)
							mMedia.start();
						mVideoIcon.setVisibility(View.GONE);
					}
				}
				return false;
			}
			
		});
		
		mVideoIcon = new ImageView(context);
		mVideoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
		mVideoIcon.setVisibility(View.GONE);
		FrameLayout.LayoutParams pVideoIcon = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pVideoIcon.gravity = Gravity.CENTER;
		mCenterLayout.addView(mVideoIcon, pVideoIcon);
	}
	
	/**
	 * Builds the bottom bar. Each of its two buttons sits inside a layout that uses
	 * mClickListener.
	 */
	private void addButtonLayer(ViewGroup viewGrop, int id)
	{
		Context context = this.getContext();
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		FrameLayout layout = new FrameLayout(context);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT); 
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		layout.setBackgroundDrawable(bmpDraw);
		layout.setId(id);
		viewGrop.addView(layout, p);
		
		FrameLayout.LayoutParams pDelLy = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mDelLy = new RelativeLayout(context);
		pDelLy.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		pDelLy.leftMargin = Utils.getRealPixel(20);
		mDelLy.setOnClickListener(mClickListener);
		layout.addView(mDelLy, pDelLy);

		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnDel = new ImageButton(context);
		mBtnDel.setButtonImage(R.drawable.photos_deletebtn_normal, R.drawable.photos_deletebtn_press);
		mDelLy.addView(mBtnDel, p);
		
		
		FrameLayout.LayoutParams pBeautyLy = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mBeautyLy = new RelativeLayout(context);
		pBeautyLy.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL; 
		pBeautyLy.rightMargin = Utils.getRealPixel(20);
		mBeautyLy.setOnClickListener(mClickListener);
		layout.addView(mBeautyLy, pBeautyLy);
		
		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnbeauty = new ImageButton(context);
		mBtnbeauty.setButtonImage(R.drawable.photos_beautifybtn_normal, R.drawable.photos_beautifybtn_press);
		mBeautyLy.addView(mBtnbeauty, p);
			
	}
	
	/**
	 * Builds the strip above the bottom bar that holds one thumbnail per GifInfo inside a
	 * horizontal scroller.
	 */
	private void addMiddleLayer(ViewGroup viewGrop, int id)
	{
		Context context = this.getContext();
		LayoutParams pMiddleLy = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pMiddleLy.addRule(RelativeLayout.ABOVE, 4);
		// The negative margin overlaps the bottom bar by 2 units.
		pMiddleLy.bottomMargin = Utils.getRealPixel(-2);
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundResource(R.drawable.photofactory_list_bk);
		layout.setId(id);
		viewGrop.addView(layout, pMiddleLy);
		
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		mListContainer = new RelativeLayout(context);
		layout.addView(mListContainer, p);
		mListContainer.setVisibility(View.VISIBLE);
		p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		mEffectView = new HorizontalScrollView(context);
		mEffectView.setSmoothScrollingEnabled(false);
		mEffectView.setHorizontalScrollBarEnabled(false);
		mEffectView.setHorizontalFadingEdgeEnabled(false);
		mListContainer.addView(mEffectView, p);
		
		mListView = new LinearLayout(context);
		mListView.setOrientation(LinearLayout.HORIZONTAL);
		mEffectView.addView(mListView);
		mEffectView.setVisibility(View.VISIBLE);

		// Adds one thumbnail per entry, tagged with the entry's id.
		for(int i = 0; i < mGifInfos.size(); i++)
		{
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mGifInfos.get(i).thumb);
			addItem(bitmap, mGifInfos.get(i).id);
		}
	}
	
	private MediaPlayer mMedia;
	
	/**
	 * Encodes the shared frame manager into the file at getFileName's path. It returns null when
	 * there is no path, when createGif reports failure or when an IOException is thrown, and on
	 * success passes the file to Utils.fileScan.
	 */
	private String saveGif() {
		String path = getFileName();
		if (path == null)
			return null;
		boolean ret = false;
		try {
			GifEncoder gifenc = new GifEncoder();
			FileOutputStream fis = new FileOutputStream(path);  
			ret = gifenc.createGif(mGifData, fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (ret)
		{
			Utils.fileScan(getContext(), path);
		}
		else 
			path = null;
		return path;
	}
	
	/**
	 * Builds "<album folder>/<name>", where the name comes from makeGifName with the manager's
	 * frame size. It returns null if external storage is not mounted, or if the folder is missing
	 * and mkdirs fails.
	 */
	public String getFileName() {
		String filename = Utils.makeGifName(mGifData.getWidth(), mGifData.getHeight());
		
		String path = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			path = Configure.getCurrentBabyAlbum();
			File picdir = new File(path);
			if (!picdir.exists()) {
				if (picdir.mkdirs()) {
				} else {
					path = null;
				}
			}
			if (path != null)
				path = path + "/" + filename;
		}
		return path;
	}
	
	/**
	 * Adds a thumbnail tagged with its set id; id 0 is preselected to match the initial
	 * mCurrentFrame.
	 */
	protected ListItem addItem(Bitmap bitmap, int id)
	{
		ListItem item = new ListItem(getContext(), bitmap);
		item.setOnClickListener(mItemClickListener);
		item.setTag((Integer)id);
		if(id == 0)
			item.setSelected(true);
		mListView.addView(item);
		return item;
	}
	
	/**
	 * Handles thumbnail taps and switches the frame set by sending INITGIF with the tapped id.
	 */
	OnClickListener mItemClickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(!mUiEnable)
				return;
			ListItem item = (ListItem)v;
			int id = ((Integer)item.getTag()).intValue();
			// Tapping the already selected thumbnail does nothing; otherwise the selection moves
			// and a rebuild starts.
			if(id != mCurrentFrame)
			{
				mCurrentFrame = id;
				item.setSelected(true);
				int count = mListView.getChildCount();
				// Clears the highlight on every other thumbnail so only one appears selected.
				for(int i = 0; i < count; i++)
				{
					ListItem temp = (ListItem)(mListView.getChildAt(i));
					if(item != temp)
						temp.setSelected(false);
				}
				
				mProgressBar.setVisibility(VISIBLE);
				Message msg = Message.obtain();
				msg.what = INITGIF;
				msg.arg1 = id;
				// Only INITGIF is sent here. The YUV frames already in mGifData are reused and
				// only the photo frame is replaced.
				mGifHandler.sendMessage(msg);
			}
			
		}
	};
	
	/**
	 * Builds the two built-in sets, with ids 0 and 1. Each has six bitmaps decoded at once, plus a
	 * thumbnail and a music id.
	 */
	public ArrayList<GifInfo> getGifInfo()
	{
		ArrayList<GifInfo> data = new ArrayList<AD1Page.GifInfo>();
		GifInfo d = new GifInfo(); 
		d.id = 0;
		d.name = "相框1";
		d.thumb = R.drawable.a1thumb;
		Bitmap[] bmps = new Bitmap[6];
		bmps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.a1);
		bmps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.a2);
		bmps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.a3);
		bmps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.a4);
		bmps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.a5);
		bmps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.a6);
		d.res = bmps;
		d.musicRes = R.raw.cam_sound1;
		data.add(d);

		d = new GifInfo(); 
		d.id = 1;
		d.name = "相框2";
		d.thumb = R.drawable.a2thumb;
		bmps = new Bitmap[6];
		bmps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.a21);
		bmps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.a22);
		bmps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.a23);
		bmps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.a24);
		bmps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.a25);
		bmps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.a26);
		d.res = bmps;
		d.musicRes = R.raw.cam_sound2;
		data.add(d);
		
		return data;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		// Returns true, consuming the back key, while input is disabled, and false otherwise so
		// the default back handling proceeds.
		return mUiEnable ? false : true;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public void onRestore()
	{	}

	@Override
	public void onClose()
	{
		// Stops loading, the handler thread (waiting for a GIF still being built) and the music,
		// then frees the frame data and the editor's content and drops the references.
		mExited = true;
		if(mThread != null)
		{
			// quit stops the looper, and join blocks until the message it is running has finished.
			mThread.quit();
			try {
				mThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// After the join no new SHOWGIF can be posted. Removing pending ones keeps the UI handler
		// from touching the editor after it is cleared.
		mUiHandler.removeCallbacksAndMessages(null);
		if(mMedia != null)
		{
			mMedia.release();
			mMedia = null;
		}
		if(mGifData != null)
		{
			mGifData.clear();
			mGifData = null;
		}
		if(mGifEditor != null)
		{
			mGifEditor.clear();
			mGifEditor = null;
		}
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
