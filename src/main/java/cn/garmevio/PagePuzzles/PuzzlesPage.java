/*
 * Runs the collage editing screen. It has a top bar with cancel and save buttons, a bottom bar
 * with two mode buttons, and a content frame holding one BasePage subclass (PolygonPage,
 * FreedomPage or JoinPage) chosen by the static s_classSel. setImage checks the input photos,
 * stores them and builds the page for the current selection; the mode buttons swap pages by
 * clearing the old one and creating a new one with the same images. The shared callback m_cb lets
 * a page open the gallery and report a finished save to BabyCamera.main. Because s_classSel is
 * static, the last chosen mode carries over to the next instance.
 */
package cn.garmevio.PagePuzzles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BkResInfo;

import java.io.File;
import java.io.IOException;

public class PuzzlesPage extends FrameLayout implements IPage
{
	/**
	 * Bar heights in pixels, set by InitData from ShareData.PxToDpi and used to size the content
	 * frame; being static, each new instance overwrites them.
	 */
	public static int s_topBarHeight = 0;
	public static int s_bottomBarHeight = 0;
	// Page selection: 16385 = poster template, 16386 = freedom, 16387 = join
	public static int s_classSel = 16385;
	private TextView m_centerText;
	private ImageView m_cancelBtn;
	private ImageView m_saveBtn;
	private RelativeLayout m_topTabFr;
	private FrameLayout m_btnFr;
	private ImageView m_wagBtn;
	private ImageView m_freedomBtn;
	private FrameLayout m_viewFr;
	
	/**
	 * Request code passed to startActivityForResult in m_cb.OpenAlbum and matched again in
	 * onActivityResult_2.
	 */
	private final int SELECT_BK = 1024;
	
	private FrameLayout[] m_btns;
	private TextView[] m_texts;
	/**
	 * Current child page inside m_viewFr; it is null until setImage builds one and again after
	 * onClose, and the button handlers ignore clicks while it is null.
	 */
	private BasePage m_view;

	private boolean m_isShare;
	
	/**
	 * Photos handed to every page that SetSelPage creates, so a mode switch keeps the same input.
	 */
	private RotationImg[] m_orgInfos;
	
	/**
	 * InitData must run before InitUI, because InitUI reads the bar heights and ShareData screen
	 * size that InitData sets up.
	 */
	public PuzzlesPage(Context context)
	{
		super(context);
		InitData();
		InitUI();
		TongJi.add_using_count("封面/拼图入口");
	}
	
	public PuzzlesPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
		TongJi.add_using_count("封面/拼图入口");
	}
	
	public PuzzlesPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
		TongJi.add_using_count("封面/拼图入口");
	}
	
	/**
	 * Each lifecycle and key hook in this class does nothing and returns false.
	 */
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
	
	/**
	 * Handles only SELECT_BK results that carry data, and returns true for all of them, even when
	 * the current page is not a FreedomPage and nothing is applied. The picked URI is resolved to
	 * a file path through the MediaStore DATA column; if no cursor comes back, a file: URI falls
	 * back to its own path. The file's EXIF orientation becomes a rotation, and both go into the
	 * FreedomPage background.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		boolean ok = false;

		if (requestCode == SELECT_BK && data != null)
		{
			// The class equality test matches FreedomPage exactly, not a subclass of it.
			if (s_classSel == 16386 && m_view != null && m_view.getClass().equals(FreedomPage.class))
			{
				PLog.out("1");
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = ((Activity)getContext()).managedQuery(uri, proj, null, null, null);
				String path = null;
				if (cursor != null)
				{
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// A missing column gives -1, and an empty cursor fails moveToFirst; either way
					// path stays null and no background is set.
					if (column_index >= 0 && cursor.moveToFirst())
						path = cursor.getString(column_index);
				}
				else
				{
					String uriString = uri.toString();
					if (uriString.startsWith("file:"))
					{
						path = uri.getPath();
					}
				}
				
				PLog.out(path);

				if (path != null && path.length() > 0)
				{
					try
					{
						// Only the path and rotation differ between calls; the other BkResInfo
						// arguments are fixed.
						BkResInfo info = new BkResInfo(28672, "Custom", "", 20);
						ExifInterface exifInterface = new ExifInterface(path);
						int rotation = 0;
						// An absent tag yields the default -1 and so rotation 0. For example,
						// ORIENTATION_ROTATE_270 maps to 270, while flip or transverse values also
						// leave 0.
						int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
						if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
						{
							rotation = 90;
						}
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
						{
							rotation = 180;
						}
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
						{
							rotation = 270;
						}
						
						info.SetRes(path, rotation);

						((FreedomPage)m_view).SetBk(info);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			ok = true;
		}

		return ok;
	}

	/**
	 * Clears the page and drops every reference to it, so the screen can be rebuilt only by
	 * another setImage call. ClearAll's return value is not checked here.
	 */
	@Override
	public void onClose()
	{
		if(m_view != null)
			m_view.ClearAll();
		m_view = null;
		m_viewFr.removeAllViews();
		System.gc();
		
	}
	
	@Override
	public void onRestore()
	{
		
	}
	
	/**
	 * The context must be an Activity, because both the cast here and later casts in this class
	 * rely on it.
	 */
	private void InitData()
	{
		ShareData.InitData((Activity) getContext());
		
		s_topBarHeight = ShareData.PxToDpi(74);
		s_bottomBarHeight = ShareData.PxToDpi(83);
		
		// Image size later passed to BasePage.SaveImage when the save button is pressed.
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
	}
	private int DEF_IMG_SIZE;
	/**
	 * Builds the fixed chrome: a tiled background, a top bar with cancel and save, the content
	 * frame, and a bottom bar with the poster and freedom buttons. All four buttons share
	 * m_btnListener.
	 */
	private void InitUI()
	{
		BitmapFactory.Options optsL = new BitmapFactory.Options();
        optsL.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.Options optsH = new BitmapFactory.Options();
        optsH.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bk = BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill, optsH);
        BitmapDrawable bkDrawable = new BitmapDrawable(getResources(), bk);
        bkDrawable.setTileModeX(Shader.TileMode.REPEAT);
        bkDrawable.setTileModeY(Shader.TileMode.REPEAT);
        setBackgroundDrawable(bkDrawable);
		
		m_topTabFr = new RelativeLayout(getContext());
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_topTabFr.setBackgroundDrawable(bmpDraw);
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_topTabFr.setLayoutParams(fl);
		addView(m_topTabFr);
		
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.puzzles_cancel_btn);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.leftMargin = ShareData.PxToDpi(10);
		rl.topMargin = ShareData.PxToDpi(3);
		m_cancelBtn.setLayoutParams(rl);
		m_topTabFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		
		m_centerText = new TextView(getContext());
		m_centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		m_centerText.setTextColor(0xffffffff);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl1.addRule(RelativeLayout.CENTER_IN_PARENT);
		m_centerText.setLayoutParams(rl1);
		m_topTabFr.addView(m_centerText);
		
		m_saveBtn = new ImageView(getContext());
		m_saveBtn.setImageResource(R.drawable.puzzles_ok_btn);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl2.rightMargin = ShareData.PxToDpi(15);
		rl2.topMargin = ShareData.PxToDpi(3);
		m_saveBtn.setLayoutParams(rl2);
		m_topTabFr.addView(m_saveBtn);
		m_saveBtn.setOnClickListener(m_btnListener);

		m_viewFr = new FrameLayout(getContext());
		// Frame height is the screen minus both bars. For example, a 1280 px screen with bars of
		// 110 and 124 px gives a 1046 px frame starting 110 px down.
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - s_topBarHeight - s_bottomBarHeight);
		fl1.gravity = Gravity.LEFT | Gravity.TOP;
		fl1.topMargin = s_topBarHeight;
		m_viewFr.setLayoutParams(fl1);
		// Index 0 places the content frame beneath the top bar and the bottom bar, which are added
		// later and draw over it.
		addView(m_viewFr, 0);

		m_btnFr = new FrameLayout(getContext());
		BitmapDrawable bottomDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bottomDrawable.setTileModeX(Shader.TileMode.REPEAT);
		m_btnFr.setBackgroundDrawable(bottomDrawable);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, s_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_btnFr.setLayoutParams(fl);
		addView(m_btnFr);
		
		m_wagBtn = new ImageView(getContext());
		m_wagBtn.setImageResource(R.drawable.picturemerge_wag_out);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Mirrored by the freedom button's right margin. For example, a 720 px width with
		// PxToDpi(79) of 79 gives 180 - 79 = 101 px from each edge.
		fl.leftMargin = ShareData.m_screenWidth / 4 - ShareData.PxToDpi(79);
		m_wagBtn.setLayoutParams(fl);
		m_btnFr.addView(m_wagBtn);
		m_wagBtn.setOnClickListener(m_btnListener);
		
		m_freedomBtn = new ImageView(getContext());
		m_freedomBtn.setImageResource(R.drawable.picturemerge_freedom_out);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl.rightMargin = ShareData.m_screenWidth / 4 - ShareData.PxToDpi(79);
		m_freedomBtn.setLayoutParams(fl);
		m_btnFr.addView(m_freedomBtn);
		m_freedomBtn.setOnClickListener(m_btnListener);
	}
	
	/**
	 * Without the top bar, the content frame moves to the top and grows by s_topBarHeight while
	 * still stopping above the bottom bar. setImage hides the bar for poster mode, and the freedom
	 * button shows it again.
	 */
	public void ShowTopBar(boolean isShow)
	{
		if (isShow)
		{
			m_topTabFr.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - s_topBarHeight - s_bottomBarHeight);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.topMargin = s_topBarHeight;
			m_viewFr.setLayoutParams(fl);
		}
		else
		{
			m_topTabFr.setVisibility(View.GONE);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - s_bottomBarHeight);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			m_viewFr.setLayoutParams(fl);
		}
	}
	
	/**
	 * Mode buttons act only when the choice differs from s_classSel, a page exists and its
	 * m_uiEnabled is true. Cancel goes back only when ClearAll returns true. Save's result comes
	 * back through m_cb.OnSave.
	 */
	private OnClickListener m_btnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v == m_wagBtn)
			{
				if (s_classSel != 16385 && m_view != null && m_view.m_uiEnabled)
				{
					s_classSel = 16385;
					SetSelPageUI(s_classSel);
					SetSelPage(s_classSel);
				}
			}
			else if (v == m_freedomBtn)
			{
				if (s_classSel != 16386 && m_view != null && m_view.m_uiEnabled)
				{
					ShowTopBar(true);
					s_classSel = 16386;
					SetSelPageUI(s_classSel);
					SetSelPage(s_classSel);
				}
			}
			else if (v == m_cancelBtn)
			{
				if(m_view!=null && m_view.m_uiEnabled && m_view.ClearAll())
				{
					BabyCamera.main.onBackPressed();
				}
			}
			else if (v == m_saveBtn)
			{
				if(m_view!=null && m_view.m_uiEnabled)
				{
					m_view.SaveImage(DEF_IMG_SIZE);
				}
			}
		}
	};
	
	/**
	 * Marks the chosen mode button with its "over" image and the other with its "out" image; 16387
	 * and unknown values change neither.
	 */
	private void SetSelPageUI(int type)
	{
		if (type == 16386)
		{
			m_freedomBtn.setImageResource(R.drawable.picturemerge_freedom_over);
			m_wagBtn.setImageResource(R.drawable.picturemerge_wag_out);
		}
		else if (type == 16385)
		{
			m_freedomBtn.setImageResource(R.drawable.picturemerge_freedom_out);
			m_wagBtn.setImageResource(R.drawable.picturemerge_wag_over);
		}
	}
	
	public boolean m_isFirstPolygon = true;
	/**
	 * Each branch replaces the page only when there is none or ClearAll on the old page returns
	 * true. The old view is removed and its reference dropped before the new page is built, and
	 * every new page gets the same m_orgInfos and m_cb. An unknown type does nothing.
	 */
	private void SetSelPage(int type)
	{
		if (type == 16386)
		{
			if (m_view == null || m_view.ClearAll())
			{
				TongJi.add_using_count("拼图/切换到自由拼图界面");
				m_viewFr.removeAllViews();
				m_view = null;
				System.gc();
				m_view =new FreedomPage(getContext());
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				m_view.setLayoutParams(fl);
				m_viewFr.addView(m_view);
				m_view.SetImages(m_orgInfos, m_cb);
			}
		}
		else if (type == 16385)
		{
			if (m_view == null || m_view.ClearAll())
			{
				TongJi.add_using_count("拼图/海报拼图选模板界面");
				m_viewFr.removeAllViews();
				m_view = null;
				System.gc();
				m_view = new PolygonPage(getContext());
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				m_view.setLayoutParams(fl);
				m_viewFr.addView(m_view);

				m_view.SetImages(m_orgInfos, m_cb);
			}
		}
		else if (type == 16387)
		{
			if (m_view == null || m_view.ClearAll())
			{
				TongJi.add_using_count("拼图/切换到图片拼接界面");
				m_viewFr.removeAllViews();
				m_view = null;
				System.gc();
				m_view = new JoinPage(getContext());
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				m_view.setLayoutParams(fl);
				m_viewFr.addView(m_view);
				m_view.SetImages(m_orgInfos, m_cb);
			}
		}
	}
	
	/**
	 * Throws RuntimeException for a null or empty array, or for any entry whose pic is null or
	 * names no existing file. Every entry is checked before anything is stored, so a rejected call
	 * leaves the screen unchanged.
	 */
	public void setImage(RotationImg[] infos, int mode, int layout) {
		if(infos==null || infos.length<=0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = infos.length;
		for(int i=0;i<len;i++)
		{
			if(infos[i].pic == null || !(new File(infos[i].pic)).exists())
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		m_orgInfos = infos;
		// Poster mode starts with the top bar hidden, so the page gets the extra height.
		if(s_classSel==16385)
		{
			ShowTopBar(false);
		}
		SetSelPageUI(s_classSel);
		SetSelPage(s_classSel);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * A single callback shared by all three page types. OpenAlbum starts a gallery chooser under
	 * SELECT_BK. Both OnSave variants record a usage count for the current mode, then pass the
	 * result and s_classSel to BabyCamera.main.onPuzzlesComplete.
	 */
	private FreedomPage.FreedomCallback m_cb = new FreedomPage.FreedomCallback() {
		
		@Override
		public void OpenAlbum() {
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");
			((Activity)getContext()).startActivityForResult(Intent.createChooser(i, "选择图片"), SELECT_BK);
		}
		
		@Override
		public void OnSave(String path) {
			switch(s_classSel)
			{
			case 16386:
				TongJi.add_using_count("拼图/保存时使用自由拼图");
				break;
			case 16387:
				TongJi.add_using_count("拼图/保存时使用图片拼接");
				break;
			case 16385:
				// Poster saves are counted only when the "polygon_is_simple" preference is true; a
				// missing key defaults to false.
				SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
				if(sp!=null && sp.getBoolean("polygon_is_simple", false))
				{
					TongJi.add_using_count("拼图/保存时使用简单模板");
				}
				break;
			}
			BabyCamera.main.onPuzzlesComplete(path, s_classSel);
		}
		
		@Override
		public void OnSave(Bitmap bmp) {
			switch(s_classSel)
			{
			case 16386:
				TongJi.add_using_count("拼图/保存时使用自由拼图");
				break;
			case 16387:
				TongJi.add_using_count("拼图/保存时使用图片拼接");
				break;
			case 16385:
				SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
				if(sp!=null && sp.getBoolean("polygon_is_simple", false))
				{
					TongJi.add_using_count("拼图/保存时使用简单模板");
				}
				break;
			}
			BabyCamera.main.onPuzzlesComplete(bmp, s_classSel);
		}
	};

	/**
	 * Only replaces the stored photos; the current page keeps its images until SetSelPage builds a
	 * new one.
	 */
	public void SetImgInfos(RotationImg[] infos)
	{
		m_orgInfos = infos;
	}
}
