/*
 * Edits a list of photos for printing, one page per photo, and turns them into a print order.
 * setPhotosInfo fills mImages, and showPhoto decodes the current photo into mPhoto. Every edit
 * changes that photo's ImageShow or ShapeEx and calls updatePreview, which redraws a screen-sized
 * page with render(). makeOrder draws each page again at full output size, writes JPEG files,
 * uploads them one by one on a worker thread and opens the order in WebActivity from the main
 * thread. Subclasses change the print mode, page size, frame windows, art and default frames
 * through the protected hooks.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.graphics.ShapeEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * LOMO-card editor (print mode 2): one card for each chosen photo, up to 15 a sheet. The card
 * shows its photo in the frame's window; the toolbar replaces, lightens, turns and zooms the
 * photo and changes the frame, and a drag moves it. OK renders the cards, keeps the choice for
 * next time, sends the cards to the print shop and opens the order. Print5RPhoto and PrintAlbum
 * are the same editor for other goods.
 */
public class PhotoLomo extends RelativeLayout implements IPage
{
	/** photo window of each LOMO frame, as insets {left, top, right, bottom} of the card */
	private static final float[][] LOMO_FRAMES = {{0.06f, 0.06f, 0.06f, 0.20f}, {0f, 0f, 0f, 0f}};

	/**
	 * One entry per page, in print order. mCurrent indexes into this list and is only valid while
	 * the list is not empty.
	 */
	protected ArrayList<ImageShow> mImages = new ArrayList<ImageShow>();
	protected int mCurrent;
	protected String mGoodsId;
	/**
	 * Limit applied by setPhotosInfo; setPrintPages must run before it for the new limit to take
	 * effect.
	 */
	protected int mMaxPhotos = 15;
	protected ToolBarView mToolBar;
	protected ImageView mPreview;
	protected TextView mTitle;
	private View mBtnBack, mBtnOk, mBtnPrev, mBtnNext;
	/**
	 * The current photo, decoded at most 1024 for the preview only; makeOrder decodes each photo
	 * again.
	 */
	private Bitmap mPhoto;
	/**
	 * Last touch point, so that a move event is applied as the distance since the previous event.
	 */
	private float mTouchX, mTouchY;
	private ProgressDialog mProgress;

	public PhotoLomo(Context context)
	{
		super(context);
		initialize(context);
	}

	/** print mode: the choice file and the ImageShow type */
	protected int getPrintMode()
	{
		return 2;
	}

	/** size of a rendered card in pixels (300 dpi) */
	protected int[] getOutputSize(ImageShow img)
	{
		// Width and height. updatePreview keeps this aspect ratio, and makeOrder renders at
		// exactly this size.
		return new int[]{709, 1063};
	}

	protected float[] getFrameInsets(ImageShow img)
	{
		// The modulo maps any stored frame id onto a row of LOMO_FRAMES, so ids from another mode
		// still give valid insets.
		return LOMO_FRAMES[img.getFrameId() % LOMO_FRAMES.length];
	}

	/** the frame's page art drawn under the photo, 0 for none */
	protected int getFrameArt(ImageShow img)
	{
		return 0;
	}

	protected int getDefaultFrame(int index)
	{
		return 0;
	}

	protected void onChangeFrame()
	{
		ImageShow img = mImages.get(mCurrent);
		// Cycles 0, 1, 0, … through the two LOMO frames.
		img.setFrameId((img.getFrameId() + 1) % LOMO_FRAMES.length);
		updatePreview();
	}

	private void initialize(Context context)
	{
		setBackgroundColor(0xffe4e4e2);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		FrameLayout topBar = new FrameLayout(context);
		topBar.setBackgroundResource(R.drawable.main_topbar_middle);
		// Views are tied together by ids: the nav row sits below the top bar (id 1), and the
		// toolbar sits below the nav row (id 2). The preview goes inside the toolbar's container,
		// above its bar (id 3).
		topBar.setId(1);
		addView(topBar, lp);
		ImageButton btnBack = new ImageButton(context, R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topBar.addView(btnBack, new FrameLayout.LayoutParams(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		mTitle = new TextView(context);
		mTitle.setTextColor(0xffffffff);
		mTitle.setTextSize(18);
		topBar.addView(mTitle, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		ImageButton btnOk = new ImageButton(context, R.drawable.gifedit_ok_btn_out, R.drawable.gifedit_ok_btn_over);
		topBar.addView(btnOk, new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		LinearLayout nav = new LinearLayout(context);
		nav.setGravity(Gravity.CENTER_HORIZONTAL);
		nav.setId(2);
		addView(nav, lp);
		Button btnPrev = new Button(context);
		btnPrev.setText("上一张");
		nav.addView(btnPrev);
		Button btnNext = new Button(context);
		btnNext.setText("下一张");
		nav.addView(btnNext);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 2);
		mToolBar = new ToolBarView(context);
		addView(mToolBar, lp);
		mToolBar.mToolBar.setId(3);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ABOVE, 3);
		mPreview = new ImageView(context);
		mPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mToolBar.mPuzzlesContainer.addView(mPreview, lp);
		mPreview.setOnTouchListener(mOnTouchListener);

		mBtnBack = btnBack;
		mBtnOk = btnOk;
		mBtnPrev = btnPrev;
		mBtnNext = btnNext;
		// One listener serves all buttons and tells them apart by identity, so the fields assigned
		// above must be set before any click.
		View[] buttons = {btnBack, btnOk, btnPrev, btnNext, mToolBar.mBtnReplacePic, mToolBar.mBtnLight, mToolBar.mBtnRotatePic,
				mToolBar.mBtnChange, mToolBar.mBtnZoomIn, mToolBar.mBtnZoomOut};
		for(View v : buttons)
		{
			v.setOnClickListener(mOnClickListener);
		}
		mToolBar.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Only user moves are stored. showPhoto's setProgress also fires this listener,
				// and skipping that call keeps the saved value from being rewritten.
				if(fromUser && mImages.size() > 0)
				{
					mImages.get(mCurrent).setSeekValue(progress);
					updatePreview();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
	}

	/** sheets to print: 15 cards each */
	public void setPrintPages(int pages)
	{
		// Pages below 1 count as 1: 0 or 1 page allows 15 photos, and 3 pages allow 45.
		mMaxPhotos = Math.max(1, pages) * 15;
	}

	public void setGoodsId(String goodsId)
	{
		mGoodsId = goodsId;
	}

	public void setPhotosInfo(List<String> paths)
	{
		ArrayList<ImageShow> images = new ArrayList<ImageShow>();
		for(String path : paths)
		{
			ImageShow img = new ImageShow();
			img.setmPath(path);
			images.add(img);
		}
		setPhotosInfo(images);
	}

	/**
	 * Photos over the limit are left out; a photo without edits gets the default frame, middle
	 * brightness and the fitted position.
	 */
	public void setPhotosInfo(ArrayList<ImageShow> images)
	{
		// A new list replaces the old one. The given ImageShow objects are reused, so their edits
		// and type change in place.
		mImages = new ArrayList<ImageShow>();
		for(ImageShow img : images)
		{
			if(mImages.size() >= mMaxPhotos)
				break;
			img.setmType(getPrintMode());
			if(img.getItem() == null)
			{
				// The default frame gets the photo's index in the new list, which lets a subclass
				// vary the frame by position.
				img.setFrameId(getDefaultFrame(mImages.size()));
				img.setSeekValue(50);
				img.setItem(newItem(img.getmPath()));
			}
			mImages.add(img);
		}
		showPhoto(0);
	}

	/** the photo's transform, fitted; it carries the photo's path, which keeps its record whole */
	private static ShapeEx newItem(String path)
	{
		ShapeEx item = new ShapeEx();
		item.m_ex = path;
		item.m_scaleX = item.m_scaleY = item.DEF_SCALE = 1f;
		item.MIN_SCALE = 1f;
		item.MAX_SCALE = 4f;
		item.m_x = item.m_y = item.m_degree = 0f;
		return item;
	}

	protected void showPhoto(int index)
	{
		if(mImages.size() == 0)
			return;
		// Wraps in both directions: with 5 photos, index -1 gives 4 and index 5 gives 0.
		mCurrent = (index + mImages.size()) % mImages.size();
		ImageShow img = mImages.get(mCurrent);
		mPhoto = Utils.decodeFile(img.getmPath(), 1024);
		mToolBar.mSeekBar.setProgress(img.getSeekValue());
		mTitle.setText((mCurrent + 1) + "/" + mImages.size());
		updatePreview();
	}

	protected void updatePreview()
	{
		ImageShow img = mImages.get(mCurrent);
		int[] size = getOutputSize(img);
		// Three quarters of the screen width, with the output's aspect ratio: a screen 1080 wide
		// and an output of 709 × 1063 give a preview of 810 × 1214.
		int w = Math.max(1, Utils.getScreenW() * 3 / 4);
		mPreview.setImageBitmap(render(getContext(), img, mPhoto, w, w * size[1] / size[0]));
	}

	/**
	 * Draws one page: white, the frame's art over it, and the photo in the frame's window, cover
	 * fitted, then zoomed, turned, moved (by fractions of the window) and lightened as edited.
	 */
	protected Bitmap render(Context context, ImageShow img, Bitmap photo, int w, int h)
	{
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(0xffffffff);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		if(getFrameArt(img) != 0)
		{
			Bitmap art = BitmapFactory.decodeResource(context.getResources(), getFrameArt(img));
			if(art != null)
				canvas.drawBitmap(art, null, new Rect(0, 0, w, h), paint);
		}
		float[] in = getFrameInsets(img);
		// Insets are fractions of the page. With 0.06 and 0.20 on a 709 × 1063 page, the window
		// runs from about (42.5, 63.8) to (666.5, 850.4).
		RectF win = new RectF(in[0] * w, in[1] * h, w - in[2] * w, h - in[3] * h);
		if(photo != null)
		{
			ShapeEx item = img.getItem();
			// At 90 or 270 degrees the photo's sides swap for the fit, so a turned landscape photo
			// is measured as portrait.
			boolean turned = Math.round(item.m_degree / 90) % 2 != 0;
			float pw = turned ? photo.getHeight() : photo.getWidth();
			float ph = turned ? photo.getWidth() : photo.getHeight();
			// Cover fit: the larger ratio makes the photo fill the window. For example, a 600 ×
			// 800 window and a 1000 × 500 photo give max(0.6, 1.6) = 1.6, which is then multiplied
			// by the user's zoom.
			float scale = Math.max(win.width() / pw, win.height() / ph) * item.m_scaleX;
			Matrix m = new Matrix();
			// The steps must run in this order: centre the photo on the origin, turn it about its
			// centre, scale it, then move it to the window centre plus the offset. Any other order
			// would turn or zoom about the wrong point.
			m.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
			m.postRotate(item.m_degree);
			m.postScale(scale, scale);
			m.postTranslate(win.centerX() + item.m_x * win.width(), win.centerY() + item.m_y * win.height());
			// Brightness 50 adds nothing. 100 adds 127.5 and 0 subtracts 127.5 from red, green and
			// blue, and alpha is left as it is.
			float light = (img.getSeekValue() - 50) * 2.55f;
			ColorMatrix cm = new ColorMatrix(new float[]{1, 0, 0, 0, light, 0, 1, 0, 0, light, 0, 0, 1, 0, light, 0, 0, 0, 1, 0});
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			canvas.save();
			// The clip hides the parts of the photo outside the window, and restore removes the
			// clip again.
			canvas.clipRect(win);
			canvas.drawBitmap(photo, m, paint);
			canvas.restore();
		}
		return out;
	}

	private OnTouchListener mOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(mImages.size() == 0)
				return false;
			// Down and up events only record the point. A move adds the distance since the last
			// event as a fraction of the view's size, which render then multiplies by the window
			// size.
			if(event.getAction() == MotionEvent.ACTION_MOVE && v.getWidth() > 0)
			{
				ShapeEx item = mImages.get(mCurrent).getItem();
				item.m_x += (event.getX() - mTouchX) / v.getWidth();
				item.m_y += (event.getY() - mTouchY) / v.getHeight();
				updatePreview();
			}
			mTouchX = event.getX();
			mTouchY = event.getY();
			return true;
		}
	};

	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Back is handled before the empty check, so it still works when there are no photos.
			if(v == mBtnBack)
			{
				((Activity)getContext()).onBackPressed();
				return;
			}
			if(mImages.size() == 0)
				return;
			ShapeEx item = mImages.get(mCurrent).getItem();
			if(v == mToolBar.mBtnReplacePic)
			{
				final PhotoPickerPage picker = new PhotoPickerPage(getContext());
				picker.setMode(PhotoPickerPage.MODE_SINGLE);
				picker.setOnChooseListener(new PhotoPickerPage.OnChooseImageListener()
				{
					@Override
					public void onChoose(String[] paths)
					{
						// The picker is closed whether or not a photo was chosen. A new photo gets
						// a fresh fitted transform, while the page keeps its frame and brightness.
						BabyCamera.main.closeAllPopupPage();
						if(paths != null && paths.length > 0)
						{
							mImages.get(mCurrent).setmPath(paths[0]);
							mImages.get(mCurrent).setItem(newItem(paths[0]));
							showPhoto(mCurrent);
						}
					}
				});
				BabyCamera.main.popupPage(picker);
			}
			else if(v == mToolBar.mBtnLight)
			{
				mToolBar.seekBar.setVisibility(mToolBar.seekBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
			else if(v == mToolBar.mBtnRotatePic)
			{
				// Quarter turns cycle through 0, 90, 180, 270 and back to 0.
				item.m_degree = (item.m_degree + 90) % 360;
			}
			else if(v == mToolBar.mBtnChange)
			{
				onChangeFrame();
			}
			else if(v == mToolBar.mBtnZoomIn)
			{
				// Each step zooms by a factor of 1.2 up to MAX_SCALE: 1, 1.2, 1.44, … until it
				// stops at 4. Zooming out stops at MIN_SCALE, which is 1.
				item.m_scaleX = item.m_scaleY = Math.min(item.MAX_SCALE, item.m_scaleX * 1.2f);
			}
			else if(v == mToolBar.mBtnZoomOut)
			{
				item.m_scaleX = item.m_scaleY = Math.max(item.MIN_SCALE, item.m_scaleX / 1.2f);
			}
			else if(v == mBtnPrev || v == mBtnNext)
			{
				// showPhoto already redraws, so these buttons return before the shared
				// updatePreview below.
				showPhoto(mCurrent + (v == mBtnNext ? 1 : -1));
				return;
			}
			else if(v == mBtnOk)
			{
				makeOrder();
				return;
			}
			updatePreview();
		}
	};

	/**
	 * Renders every page to <sdcard>/BabyCamera/appdata/printer/order<mode>/<n>.jpg and keeps the
	 * choice, then, on a worker thread, sends the pages with the order's serial number to the
	 * print shop and opens the order page.
	 */
	public void makeOrder()
	{
		// The choice is saved first, so it is kept even if rendering or the upload fails.
		PrinterNetCore.saveChoosedImage(mImages, getPrintMode());
		final ArrayList<File> files = new ArrayList<File>();
		try
		{
			File dir = new File(Utils.getSdcardPath() + "/BabyCamera/appdata/printer/order" + getPrintMode());
			dir.mkdirs();
			for(int i = 0; i < mImages.size(); i++)
			{
				ImageShow img = mImages.get(i);
				int[] size = getOutputSize(img);
				// Each photo is decoded again, bounded by the page's longer side, and drawn at
				// full output size. Files are named 1.jpg, 2.jpg, … to match the upload index.
				Bitmap page = render(getContext(), img, Utils.decodeFile(img.getmPath(), Math.max(size[0], size[1])), size[0], size[1]);
				File file = new File(dir, (i + 1) + ".jpg");
				OutputStream out = new FileOutputStream(file);
				page.compress(Bitmap.CompressFormat.JPEG, 95, out);
				out.close();
				files.add(file);
			}
		}
		catch(Exception e)
		{
			// Any decode or write error stops the order before the progress dialog; files written
			// so far stay on disk.
			Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		mProgress = new ProgressDialog(getContext());
		mProgress.setMessage("正在上传...");
		mProgress.setCancelable(false);
		mProgress.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Network calls run off the main thread. A missing or empty serial fails the order
				// without uploading anything.
				final String serial = PrinterNetCore.getSerialNum();
				boolean sent = serial != null && serial.length() > 0;
				// Stops at the first failed page, so the later pages are not sent.
				for(int i = 0; sent && i < files.size(); i++)
				{
					sent = upload(files.get(i), serial, i + 1);
				}
				final boolean ok = sent;
				// The result goes back to the main looper because the dialog, the toasts and the
				// activity start must run there.
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						mProgress.dismiss();
						if(!ok)
						{
							Toast.makeText(getContext(), "获取数据失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(getContext(), WebActivity.class);
						intent.setData(Uri.parse("http://www.printshop.example/topic/app_photo/index.php?r=index/order&id=" + serial
								+ "&goods_id=" + mGoodsId + "&appver=" + Utils.getAppVersionNoSuffix(getContext())
								+ "&installedAlipay=" + ((PrinterNetCore.isAvilible(getContext(), "支付宝钱包")
								| PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务")) ? 1 : (-1))));
						intent.putExtra("backtoprintpage", true);
						getContext().startActivity(intent);
					}
				});
			}
		}).start();
	}

	/** posts one page as image/jpeg to the print shop's upload_photo */
	private boolean upload(File file, String serial, int index)
	{
		try
		{
			// The serial and the goods id are URL-encoded; index is the page's number, counted
			// from 1.
			URL url = new URL("http://www.printshop.example/topic/app_photo/index.php?r=api/upload_photo&id=" + Uri.encode(serial)
					+ "&goods_id=" + Uri.encode(mGoodsId) + "&index=" + index);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/jpeg");
			FileInputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			// The whole file is read into memory and written as the request body.
			out.write(Utils.getBytesFromInputStream(in));
			out.close();
			in.close();
			// Only HTTP 200 counts as success. Any exception also gives false, which stops
			// makeOrder's upload loop.
			boolean ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			conn.disconnect();
			return ok;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/** keeps the edits for the next visit; PrintPage then goes back */
	@Override
	public boolean onBack()
	{
		PrinterNetCore.saveChoosedImage(mImages, getPrintMode());
		return false;
	}

	@Override
	public void onRestore()
	{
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
	public void onClose()
	{
		// Drops the preview and photo bitmaps; showPhoto decodes the photo again when needed.
		mPreview.setImageBitmap(null);
		mPhoto = null;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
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
