/*
 * Drives the app's camera page as a user would, under Robolectric with a shadowed device camera.
 * setUp launches the app, adds a default baby and enters the main page. Helpers open the camera,
 * pick a lens mode, press the shutter, feed preview frames and run the main looper while the
 * picture saver's thread works. The tests then check the baby's album database, the next page
 * shown, the saved preferences and the device camera's parameters. tearDown clears the babies and
 * the static camera holder, which outlive a test in the same process; setUp also calls it, so each
 * test starts from one baby.
 */
package cn.garmevio.camera3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import device.ShadowDeviceCamera;
import my.veltedex.cUtils;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.PageAdjustPos.AdjustPosPage;
import cn.garmevio.PageChooseImage.ChooseImagePage;
import cn.garmevio.PageGif.GifSelectPage;
import cn.garmevio.PageIntro.IntroPage;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PagePuzzles.PuzzlesPage;
import cn.garmevio.PageSetting.SettingArrowBtn;
import cn.garmevio.PageSetting.SettingSliderBtn;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.camera2.fts;
import cn.garmevio.cameraconfig.ICamera;
import cn.garmevio.camerapatch.PatchFinishDialog;
import cn.garmevio.camerapatch.PatchPicStartDialog;
import cn.garmevio.camerapatch.PatchPreStartDialog;
import cn.garmevio.cameracs.AdvanceSettingActivity;
import cn.garmevio.cameracs.AdvanceSettingFrame;
import cn.garmevio.cameracs.CameraCLine;
import cn.garmevio.cameracs.CameraCartoon;
import cn.garmevio.cameracs.CameraControl;
import cn.garmevio.cameracs.CameraGifProgress;
import cn.garmevio.cameracs.CameraGifSetting;
import cn.garmevio.cameracs.CameraLens;
import cn.garmevio.cameracs.CameraLensSetting;
import cn.garmevio.cameracs.CameraPuzzle;
import cn.garmevio.cameracs.CameraSound;
import cn.garmevio.cameracs.CameraState;
import cn.garmevio.cameracs.CameraThumbCount;
import cn.garmevio.cameracs.CameraTopbar;
import cn.garmevio.cameracs.CameraZoomer;
import cn.garmevio.data_type.FrameResInfo;

/**
 * The camera's jobs, started from BabyCamera as the user starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest
{
	/**
	 * The activity the helpers work on; cameraCall replaces it with the one it builds.
	 */
	BabyCamera act;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		act = BabyCameraStartTest.launch().get();
		// Clears any babies first, so the default baby added next is the only one.
		tearDown();
		// Private steps of the activity, called by reflection, add the baby and show the main
		// page.
		ReflectionHelpers.callInstanceMethod(act, "addDefaultBaby");
		ReflectionHelpers.callInstanceMethod(act, "enterMainPage");
		// Runs posted work so the main page is in place before a test starts.
		ShadowLooper.idleMainLooper();
	}

	/** Leaves no baby and no open camera to the tests that come next in this process. */
	@After
	public void tearDown()
	{
		for(BabyInfo baby : Configure.getBabyInfos())
		{
			Configure.delBabyInfo(baby.id);
		}
		// Drops the static holder so no camera object carries over to the next test.
		ReflectionHelpers.setStaticField(CameraHolder.class, "sHolder", null);
	}

	/** Swipes past an intro page, as before the first camera start. */
	void passIntro()
	{
		if(BabyCameraStartTest.page(act) instanceof IntroPage)
		{
			ViewPager pager = ReflectionHelpers.getField(BabyCameraStartTest.page(act), "m_pager");
			// Jumping to the pager's last page is how the intro is passed.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the camera page from the main page, as its camera button does, and lets it start. */
	CameraHolderPage openCamera()
	{
		act.openCamera();
		passIntro();
		// One second of looper time lets the camera page's delayed start run before it is
		// returned.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return (CameraHolderPage) BabyCameraStartTest.page(act);
	}

	/** Leaves the camera page with the back key (a first press may only close a tip). */
	void closeCamera()
	{
		// At most three presses; the assertion then fails if the camera page still shows.
		for(int i = 0; i < 3 && BabyCameraStartTest.page(act) instanceof CameraHolderPage; i++)
		{
			act.onBackPressed();
			ShadowLooper.idleMainLooper();
		}
		assertFalse(BabyCameraStartTest.page(act) instanceof CameraHolderPage);
	}

	/**
	 * Depth-first search that tests the root itself first; returns the first view of the type, or
	 * null if none.
	 */
	static <T extends View> T find(View root, Class<T> type)
	{
		if(type.isInstance(root))
		{
			return type.cast(root);
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				T v = find(((ViewGroup) root).getChildAt(i), type);
				if(v != null)
				{
					return v;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until cond holds, while the picture saver works on its thread. */
	static void waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception
	{
		// At most 200 rounds of 50 ms real sleep plus 100 ms of looper time, about 10 s of real
		// time; the final check turns a timeout into a failed assertion.
		for(int i = 0; i < 200 && !cond.call(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(cond.call());
	}

	/** Picks a camera mode with the lens button and the mode's button, e.g. "mBtnNormal". */
	void chooseLens(CameraHolderPage page, String mode)
	{
		// The lens panel appears after mBtnLens is clicked; the mode's button is then found on it
		// by field name.
		CameraControl control = find(page, CameraControl.class);
		((View) ReflectionHelpers.getField(control, "mBtnLens")).performClick();
		((View) ReflectionHelpers.getField(find(page, CameraLens.class), mode)).performClick();
		// A second of looper time lets the camera restart in the new mode.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * The device delivers preview frames (NV21, the preview size), one now and then one every
	 * 2 ms, as a running preview does, until the returned thread is interrupted.
	 */
	static Thread previewRunning()
	{
		// The camera the page opened last, whose preview size sets the frame length.
		final Camera camera = ShadowDeviceCamera.last;
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 takes 1.5 bytes per pixel; e.g. 640x480 gives 460800 bytes.
		final byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// A flat grey frame, the same array for every delivery.
		java.util.Arrays.fill(nv21, (byte) 100);
		// The first frame is delivered on this thread before the device thread starts.
		shadowOf(camera).invokePreviewCallback(nv21);
		// Interrupting the thread ends the loop through the sleep's InterruptedException.
		Thread device = new Thread(() -> {
			try
			{
				while(true)
				{
					Thread.sleep(2);
					shadowOf(camera).invokePreviewCallback(nv21);
				}
			}
			catch(InterruptedException e)
			{
			}
		});
		device.start();
		return device;
	}

	/** A JPEG of w x h in the external storage, as another app would have left it. */
	static String jpeg(String name, int w, int h) throws Exception
	{
		// An empty ARGB bitmap compressed at quality 90 gives a real JPEG file of w x h.
		java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
		java.io.FileOutputStream out = new java.io.FileOutputStream(f);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getPath();
	}

	/** Opens the quick settings (if shut) and returns the item in the field of that name. */
	static View quickSetting(CameraHolderPage page, String field)
	{
		CameraLensSetting panel = find(page, CameraLensSetting.class);
		// The panel is looked up first, so a second call while it is open does not shut it again.
		if(panel == null)
		{
			((View) ReflectionHelpers.getField(find(page, CameraControl.class), "mBtnSetting")).performClick();
			panel = find(page, CameraLensSetting.class);
		}
		return ReflectionHelpers.getField(panel, field);
	}

	static Intent resultImages(String... images)
	{
		return new Intent().putExtra("images", images);
	}

	void pressShutter(CameraHolderPage page)
	{
		CameraControl control = find(page, CameraControl.class);
		// The shutter is reached through the control bar's private field.
		View shutter = ReflectionHelpers.getField(control, "mBtnShutter");
		shutter.performClick();
		// Idles the looper so the click's posted work runs before the caller checks.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Each shutter tap on the back camera, opened by the main page's button, puts a JPEG on the SD
	 * card into the current baby's album.
	 */
	@Test
	public void eachShutterTapPutsAPhotoIntoTheBabysAlbum() throws Exception
	{
		View button = ReflectionHelpers.getField(BabyCameraStartTest.page(act), "mBtnMain");
		// The main button is pressed by a raw down and up near its top centre, as a finger would.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.getWidth() / 2, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, button.getWidth() / 2, 5, 0));
		// An intro may show before the camera's first start.
		passIntro();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		CameraHolderPage page = (CameraHolderPage) BabyCameraStartTest.page(act);
		chooseLens(page, "mBtnNormal");
		// Normal mode opens camera 0, the back camera.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		final String album = Configure.getCurrentBabyAlbum();
		CameraThumbCount thumb = find(page, CameraThumbCount.class);
		final TextView count = ReflectionHelpers.getField(thumb, "mTxtCountNum");
		for(int i = 1; i <= 2; i++)
		{
			final int n = i;
			pressShutter(page);
			// Each shot is checked twice: the album's database count and the thumbnail counter
			// both reach n.
			waitFor(() -> PhotoDatabase.getPhotos(album) != null && PhotoDatabase.getPhotos(album).length == n);
			waitFor(() -> String.valueOf(n).equals(count.getText().toString()));
		}
		java.util.Set<String> shots = new java.util.HashSet<String>();
		for(PhotoInfo photo : PhotoDatabase.getPhotos(album))
		{
			assertTrue(photo.image.startsWith(android.os.Environment.getExternalStorageDirectory().getPath()));
			byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(photo.image).toPath());
			// 0xFF 0xD8 is the JPEG start-of-image marker.
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
			shots.add(photo.image);
		}
		// Two distinct paths, so the two shots went into two files.
		assertEquals(2, shots.size());
		// Tapping the thumbnail counter opens the photos page.
		thumb.performClick();
		assertTrue(BabyCameraStartTest.page(act) instanceof PhotosPage);
	}

	/** Starts the app with a camera call, takes one normal shot and waits for its answer. */
	void cameraCall(Intent call) throws Exception
	{
		// The call intent goes to a fresh BabyCamera, which is kept in act so the helpers work on
		// it.
		org.robolectric.android.controller.ActivityController<BabyCamera> called = Robolectric.buildActivity(BabyCamera.class, call).setup();
		act = called.get();
		passIntro();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		CameraHolderPage page = (CameraHolderPage) BabyCameraStartTest.page(act);
		chooseLens(page, "mBtnNormal");
		pressShutter(page);
		// The activity finishes itself once the shot is answered.
		waitFor(() -> act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		// Runs the rest of its life so the next call starts from nothing.
		called.pause().stop().destroy();
	}

	@Test
	public void aCameraCallGetsTheShotAtItsOutputUriOrASmallBitmapInData() throws Exception
	{
		java.io.File out = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "call.jpg");
		// With EXTRA_OUTPUT the shot is written to that file.
		cameraCall(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)));
		byte[] shot = java.nio.file.Files.readAllBytes(out.toPath());
		assertEquals((byte) 0xFF, shot[0]);
		assertEquals((byte) 0xD8, shot[1]);
		PhotoInfo[] album = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		// The album's first entry holds the same bytes as the file written for the caller.
		assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new java.io.File(album[0].image).toPath()), shot));

		cameraCall(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
		// Without an output Uri the reply holds a Bitmap under data.
		Bitmap small = shadowOf(act).getResultIntent().getParcelableExtra("data");
		Camera.Size size = ShadowDeviceCamera.last.getParameters().getPictureSize();
		// Its longer side must be under half the picture size's longer side, e.g. under 640 for
		// 1280x960.
		assertTrue(Math.max(small.getWidth(), small.getHeight()) * 2 < Math.max(size.width, size.height));
	}

	@Test
	public void withNoBabyTheSaveFailedToastShows() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		// The babies are removed only after the camera has opened, so the shot is taken with no
		// baby to save it for.
		for(BabyInfo baby : Configure.getBabyInfos())
		{
			Configure.delBabyInfo(baby.id);
		}

		// The shot then has no baby to save it for.
		pressShutter(page);
		// the start's material updates may toast their end at any time: look for this toast among all
		waitFor(() -> ShadowToast.showedToast(act.getString(R.string.save_file_failed)));
	}

	@Test
	public void aCartoonShotIsPlacedInItsFrameAndSavedIntoTheAlbum() throws Exception
	{
		CameraHolderPage page = openCamera();
		// The test expects the camera to open in mode 2, where the cartoon strip is used.
		assertEquals(2, CameraState.getInstance().cameraMode);
		int pos = CameraState.getInstance().cartoonPos;
		View strip = ReflectionHelpers.getField(find(page, CameraCartoon.class), "mBrowserGroup");
		// A 50 px leftward drag over the strip moves on to the next cartoon, raising cartoonPos by
		// 1.
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 100, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(pos + 1, CameraState.getInstance().cartoonPos);
		// The chosen frame is read before shooting, so the adjust page can be checked against it.
		FrameResInfo frame = ReflectionHelpers.getField(page, "onCartoonItem");
		shootCartoon(page);

		AdjustPosPage adjust = (AdjustPosPage) BabyCameraStartTest.page(act);
		// The adjust page frames the shot with the cartoon chosen on the camera page.
		assertEquals(frame.m_uri, ((FrameInfo) ReflectionHelpers.getField(adjust, "mFrameInfo")).id);
		View view = ReflectionHelpers.getField(adjust, "mAdjustView");
		// The view draws once, as on screen, before mRcSrc is read.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		Rect before = new Rect((Rect) ReflectionHelpers.getField(view, "mRcSrc"));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70, 80, 0));
		Rect dragged = ReflectionHelpers.getField(view, "mRcSrc");
		// A drag from 50,50 to 70,80 moves mRcSrc's corner by the same 20, 30.
		assertEquals(before.left + 20, dragged.left);
		assertEquals(before.top + 30, dragged.top);
		// Spreading two fingers from 100 to 160 apart leaves mRcSrc wider than before.
		pinch(view, 100, 160);
		assertTrue(((Rect) ReflectionHelpers.getField(view, "mRcSrc")).width() > before.width());

		((View) ReflectionHelpers.getField(adjust, "mBtnSave")).performClick();
		// Saving runs on the looper; the album then holds one photo of type 3.
		ShadowLooper.idleMainLooper();
		PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		assertEquals(1, photos.length);
		assertEquals(3, photos[0].type);
	}

	/**
	 * Shoots and waits until the adjust page shows, since the shot reaches it through the saver's
	 * thread.
	 */
	void shootCartoon(CameraHolderPage page) throws Exception
	{
		pressShutter(page);
		waitFor(() -> BabyCameraStartTest.page(act) instanceof AdjustPosPage);
	}

	@Test
	public void saveAndContinueKeepsTheFramedPhotoAndReturnsToTheCamera() throws Exception
	{
		shootCartoon(openCamera());
		AdjustPosPage adjust = (AdjustPosPage) BabyCameraStartTest.page(act);
		View view = ReflectionHelpers.getField(adjust, "mAdjustView");
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		((View) ReflectionHelpers.getField(adjust, "mBtnSaveAndContinue")).performClick();
		// Save-and-continue shows its tip toast and returns to the camera, and the framed photo is
		// still saved.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast(act.getString(R.string.adjust_save_tips)));
		assertTrue(BabyCameraStartTest.page(act) instanceof CameraHolderPage);
		assertEquals(1, PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum()).length);
	}

	@Test
	public void aStoredSizeCorrectionOverridesTheChosenSizes() throws Exception
	{
		// Sizes stored under cp0_ keys in the cameraP preferences are applied to camera 0 in place
		// of the sizes chosen otherwise.
		act.getSharedPreferences("cameraP", 0).edit().putString("cp0_picture_size", "640x480").putString("cp0_preview_size", "320x240").commit();
		CameraHolderPage page = openCamera();
		Camera.Parameters params = ShadowDeviceCamera.last.getParameters();
		assertEquals(640, params.getPictureSize().width);
		assertEquals(320, params.getPreviewSize().width);
	}

	/** Two fingers that spread from gap to gap2 apart. */
	static void pinch(View view, int gap, int gap2)
	{
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		for(int g : new int[]{gap, gap2})
		{
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
			// Pointer 0, whose id stays 0, keeps x 10 and both fingers keep y 0; only pointer 1
			// moves, to 10 + gap and then 10 + gap2.
			a.x = 10;
			b.x = 10 + g;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void quickSixTakesSixFramesToTheChoosePage() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnQuickCaputre");
		// Frames flow before the shutter is pressed, as the shot needs them.
		Thread device = previewRunning();
		pressShutter(page);
		waitFor(() -> BabyCameraStartTest.page(act) instanceof ChooseImagePage);
		// The device thread stops once the page has changed.
		device.interrupt();
		assertTrue(BabyCameraStartTest.page(act) instanceof ChooseImagePage);
		// The camera page's picTakeList holds the six frames taken.
		java.util.List<?> taken = ReflectionHelpers.getField(page, "picTakeList");
		assertEquals(6, taken.size());
	}

	@Test
	public void gifModeTakesItsFramesIntoAYuvFileForTheGifPage() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnGif");
		View settings = ReflectionHelpers.getField(find(page, CameraControl.class), "mBtnSetting");
		settings.performClick();
		((View) ReflectionHelpers.getField(find(page, CameraGifSetting.class), "mGifMatNum")).performClick();
		// A second tap shuts the settings; the frame-count item was clicked once in between.
		settings.performClick();
		TextView frames = ReflectionHelpers.getField(find(page, CameraGifProgress.class), "mTxtCount");
		// The progress starts at 0 of 24 frames.
		assertEquals("0/24", frames.getText().toString());
		Thread device = previewRunning();
		pressShutter(page);
		waitFor(() -> BabyCameraStartTest.page(act) instanceof GifSelectPage);
		device.interrupt();
		// All 24 frames went into the shared YUV file.
		assertEquals(24, cUtils.yuvfiles.getPushedCount());
	}

	@Test
	public void holdingTheShutterShootsABurstUntilReleased() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		final String album = Configure.getCurrentBabyAlbum();
		View shutter = ReflectionHelpers.getField(find(page, CameraControl.class), "mBtnShutter");
		// A long click starts a burst; at least three saved shots show it running.
		shutter.performLongClick();
		waitFor(() -> PhotoDatabase.getPhotos(album) != null && PhotoDatabase.getPhotos(album).length >= 3);

		// Release is a raw ACTION_UP on the shutter.
		shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		int taken = PhotoDatabase.getPhotos(album).length;
		// About two more seconds of real and looper time pass.
		for(int i = 0; i < 20; i++)
		{
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// At most one more shot, one already under way, may still be saved.
		assertTrue(PhotoDatabase.getPhotos(album).length <= taken + 1);
	}

	@Test
	public void theSelfTimerCountsDownAndATapCancelsIt() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		// Two clicks on the capture-mode item step captureMode to 2, the self-timer.
		quickSetting(page, "mThumbCaptureMode").performClick();
		quickSetting(page, "mThumbCaptureMode").performClick();
		assertEquals(2, CameraState.getInstance().captureMode);
		((View) ReflectionHelpers.getField(find(page, CameraControl.class), "mBtnSetting")).performClick();
		// This click shuts the quick settings again before shooting.
		Camera camera = ShadowDeviceCamera.last;

		pressShutter(page);
		TextView count = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mRemainingTimeWidget"), "mTxtIndicator");
		// The first press starts the countdown at 2.
		assertEquals("2", count.getText().toString());
		// A second press during the countdown cancels it.
		pressShutter(page);
		Thread.sleep(3000);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Three seconds later no autofocus was asked for, the step that begins a shot here.
		assertFalse(shadowOf(camera).hasRequestedAutoFocus());

		pressShutter(page);
		// A third press counts down again and this time reaches autofocus.
		waitFor(() -> shadowOf(camera).hasRequestedAutoFocus());
		// The countdown widget is gone afterwards.
		assertNull(ReflectionHelpers.getField(page, "mRemainingTimeWidget"));
		// the shot is saved before the next test, whose camera mode the saver would read
		final String album = Configure.getCurrentBabyAlbum();
		// Waits until the shot is saved.
		waitFor(() -> PhotoDatabase.getPhotos(album) != null && PhotoDatabase.getPhotos(album).length == 1);
	}

	@Test
	public void aPuzzleOfAShotAndAPickOpensTheCollage() throws Exception
	{
		final CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnPuzzle");
		pressShutter(page);
		final java.util.List<?> puzzle = ReflectionHelpers.getField(page, "puzzleList");
		// The shot reaches puzzleList later, so the test waits for it.
		waitFor(() -> puzzle.size() == 1);

		CameraPuzzle strip = find(page, CameraPuzzle.class);
		View button = ReflectionHelpers.getField(strip, "mBtnPuzzle");
		button.performClick();
		// With only one picture, the collage button just toasts that more are needed.
		assertEquals(act.getString(R.string.camera_puzzle_num), ShadowToast.getTextOfLatestToast());

		ViewGroup slots = ReflectionHelpers.getField(strip, "mLayoutThumbGroup");
		((View) ReflectionHelpers.getField(slots.getChildAt(1), "mImgThumb")).performClick();
		// Slot 1's thumbnail opens the photo picker.
		Intent picker = shadowOf(act).getNextStartedActivity();
		assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
		// The picker is asked for at most 7 pictures.
		assertEquals(7, picker.getIntExtra("max", 0));
		// The picker's reply carries one new 64x48 JPEG path.
		shadowOf(act).receiveResult(picker, Activity.RESULT_OK, resultImages(jpeg("pick.jpg", 64, 48)));
		// The picked photo joins the shot in puzzleList.
		waitFor(() -> puzzle.size() == 2);

		button.performClick();
		passIntro();
		// With two pictures the collage page opens.
		assertTrue(BabyCameraStartTest.page(act) instanceof PuzzlesPage);
	}

	@Test
	public void aPhotoRemovedBeforeItsThumbnailShowsStaysOutOfThePuzzle() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnPuzzle");
		CameraPuzzle strip = find(page, CameraPuzzle.class);
		// Threads alive before addOneItem; any new thread is taken to be its thumbnail decoder and
		// joined, up to 10 s each.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		strip.addOneItem(jpeg("pick.jpg", 64, 48));
		ViewGroup slots = ReflectionHelpers.getField(strip, "mLayoutThumbGroup");
		((View) ReflectionHelpers.getField(slots.getChildAt(0), "mBtnClose")).performClick();
		// The item is closed at once, before its thumbnail decodes, so the decoders started by
		// addOneItem finish only after the removal.
		for(Thread decoder : Thread.getAllStackTraces().keySet())
		{
			if(!before.contains(decoder))
			{
				decoder.join(10000);
			}
		}
		ShadowLooper.idleMainLooper();
		// The decoder finishing later must not add the removed photo back.
		assertEquals(0, ((java.util.List<?>) ReflectionHelpers.getField(page, "puzzleList")).size());
	}

	@Test
	public void aVideoFromTheCamcorderGoesIntoTheAlbum() throws Exception
	{
		CameraHolderPage page = openCamera();
		String external = android.os.Environment.getExternalStorageDirectory().getPath();
		// The external storage is given 1000 blocks with 10 free, so the video mode shows its
		// space warning, which reads 0 here.
		ShadowStatFs.registerStats(external, 1000, 10, 10);
		chooseLens(page, "mBtnVideo");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.camera_space_less1) + 0 + act.getString(R.string.camera_space_less2), shadowOf(dialog).getMessage().toString());
		// OK on the warning goes on to start the camcorder.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent camcorder = shadowOf(act).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camcorder.getAction());

		// the camcorder records a clip, puts it into the media store and answers with its item
		String video = jpeg("clip.mp4", 8, 8);
		// Any file serves as the clip; only its path is compared.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, video);
		Uri uri = act.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		shadowOf(act).receiveResult(camcorder, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
		PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		// The last album entry is the clip's path, taken from the media store's DATA column.
		assertEquals(video, photos[photos.length - 1].image);
	}

	@Test
	public void aPictureFromTheGalleryIsInsertedIntoTheAlbum() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		quickSetting(page, "mThumbGallery").performClick();
		Intent picker = shadowOf(act).getNextStartedActivity();
		// The gallery picker is started with mode 0.
		assertEquals(0, picker.getIntExtra("mode", -1));
		shadowOf(act).receiveResult(picker, Activity.RESULT_OK, resultImages(jpeg("gallery.jpg", 64, 48)));
		ShadowLooper.idleMainLooper();
		PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		assertTrue(photos[photos.length - 1].image.endsWith("/gallery.jpg"));
	}

	@Test
	public void quickSettingsChangeTheGuidesAndTheRatioAndKeepThem() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		CameraView preview = find(page, CameraView.class);
		// The mask band's size for the ratio the camera opened with.
		int band43 = preview.mask_bar_size;
		quickSetting(page, "mThumbCline").performClick();
		quickSetting(page, "mThumbRatio").performClick();
		assertEquals(1, (int) ReflectionHelpers.getField(find(page, CameraCLine.class), "mType"));
		// The ratio change makes the band larger.
		assertTrue(preview.mask_bar_size > band43);

		SharedPreferences saved = act.getSharedPreferences("cameraPS", 0);
		// Both choices are saved as "1" under the fts keys in cameraPS.
		assertEquals("1", saved.getString(fts.cline, null));
		assertEquals("1", saved.getString(fts.ratio, null));
		closeCamera();
		page = openCamera();
		// A camera page opened afresh reads the ratio back.
		assertEquals(1, ((ICamera) ReflectionHelpers.getField(page, "iCamera")).ratio);
	}

	@Test
	public void theTopBarAndThePreviewWorkTheCamera() throws Exception
	{
		// Zoom support with a maximum of 30 is set on camera 0 before the page opens it, so the
		// page sees it.
		Camera probe = Camera.open(0);
		Camera.Parameters params = probe.getParameters();
		params.set("zoom-supported", "true");
		params.set("max-zoom", "30");
		probe.setParameters(params);
		probe.release();
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		Camera camera = ShadowDeviceCamera.last;

		CameraTopbar bar = find(page, CameraTopbar.class);
		bar.cameraFlash.performClick();
		// One tap on the flash button turns the flash on.
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

		Object zoomer = ReflectionHelpers.getField(find(page, CameraZoomer.class), "zoomer");
		View track = ReflectionHelpers.getField(zoomer, "mbk");
		// A move at x 5 on the zoom track sets the zoom to its maximum, 30.
		track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 0, 0));
		assertEquals(30, camera.getParameters().getZoom());

		View surface = find(preview(page), SurfaceView.class);
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A tap on the preview surface asks for autofocus and sets focus areas.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		assertNotNull(camera.getParameters().get("focus-areas"));

		bar.cameraSwitch.performClick();
		// The switch button opens camera 1 and marks the front camera in the shared state.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(CameraState.getInstance().mIsCamareFront);
	}

	static CameraView preview(CameraHolderPage page)
	{
		return find(page, CameraView.class);
	}

	@Test
	public void theSoundBoardKeepsTheChosenSound() throws Exception
	{
		CameraHolderPage page = openCamera();
		CameraSound sounds = find(page, CameraSound.class);
		((View) ReflectionHelpers.getField(sounds, "bk1")).performClick();
		// The sound board opens after the first button is clicked.
		assertTrue(sounds.isShow());
		View board = ReflectionHelpers.getField(sounds, "select_board");
		board.findViewById(2).performClick();
		// After the board item with id 2, the view with id 12456 is clicked; cartoonSound becomes
		// 2 and the name shown is that of music 2.
		board.findViewById(12456).performClick();
		assertEquals(2, CameraState.getInstance().cartoonSound);
		assertEquals(Configure.getMusics()[2].name, ((TextView) ReflectionHelpers.getField(sounds, "sound_nm")).getText().toString());
	}

	/** Presses the button of that id in the dialog shown last (11 ok or agree, 12 disagree). */
	static void dialogButton(int id)
	{
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theLensCalibrationSavesTheAnglesTheUserAgreesTo() throws Exception
	{
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		((View) ReflectionHelpers.getField(find(page, CameraTopbar.class), "cameraPatch")).performClick();
		// Agreeing in the first dialog leads to the pre-start dialog.
		dialogButton(11);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PatchPreStartDialog);
		// Disagreeing there changes the preview orientation, to 180 here.
		dialogButton(12);
		assertEquals(180, shadowOf(ShadowDeviceCamera.last).getDisplayOrientation());
		// Agreeing then moves on; the picture dialog appears once the page is ready, hence the
		// wait.
		dialogButton(11);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PatchPicStartDialog);
		// Disagreeing and then agreeing in the picture dialog leads to the finish dialog, whose
		// agree saves.
		dialogButton(12);
		dialogButton(11);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PatchFinishDialog);
		dialogButton(11);

		closeCamera();
		// A new flatten_tool_plus reads back what the calibration saved for camera 0.
		flatten_tool_plus saved = new flatten_tool_plus(act);
		saved.set_camera_id(0);
		assertEquals("90", saved.get_value("camera_fixed_prev"));
		assertEquals("90", saved.get_value("camera_fixed_pic"));
	}

	@Test
	public void advancedSettingsAreSavedAndReadBack() throws Exception
	{
		Camera probe = Camera.open(0);
		Camera.Parameters params = probe.getParameters();
		// The device reports a jpeg quality of 85 at the start.
		params.set("jpeg-quality", "85");
		probe.setParameters(params);
		probe.release();
		CameraHolderPage page = openCamera();
		chooseLens(page, "mBtnNormal");
		quickSetting(page, "mThumbMore").performClick();
		Intent more = shadowOf(act).getNextStartedActivity();
		AdvanceSettingActivity settings = Robolectric.buildActivity(AdvanceSettingActivity.class, more).setup().get();
		AdvanceSettingFrame frame = find(settings.getWindow().getDecorView(), AdvanceSettingFrame.class);
		SettingArrowBtn quality = ReflectionHelpers.getField(frame, "btna_jpg_q");
		SettingArrowBtn size = ReflectionHelpers.getField(frame, "btna_pic_size");
		SettingSliderBtn tickSound = ReflectionHelpers.getField(frame, "mSBtnTickSound");

		quality.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) ReflectionHelpers.getField(frame, "jpeg_q_edit")).setText("40");
		// 40 is typed, but after OK the button shows 60.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("60", quality.getText().toString());
		size.performClick();
		// The first picture size in the list is chosen, read back later as 800x600.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		tickSound.performClick();
		boolean tick = tickSound.getSwitchStatus();
		((View) ReflectionHelpers.getField(frame, "mBtnCancel")).performClick();
		// Cancel closes the activity, yet the values picked are kept, as the reopen below shows.
		assertTrue(settings.isFinishing());

		closeCamera();
		page = openCamera();
		// The reopened camera uses the 800 px picture width.
		assertEquals(800, ShadowDeviceCamera.last.getParameters().getPictureSize().width);
		settings = Robolectric.buildActivity(AdvanceSettingActivity.class, more).setup().get();
		frame = find(settings.getWindow().getDecorView(), AdvanceSettingFrame.class);
		assertEquals("60", ((SettingArrowBtn) ReflectionHelpers.getField(frame, "btna_jpg_q")).getText().toString());
		assertEquals("800x600", ((SettingArrowBtn) ReflectionHelpers.getField(frame, "btna_pic_size")).getText().toString());
		// The tick-sound switch state reached the app's config.
		assertEquals(tick, Configure.getConfigInfo().boolTickSound);
	}
}
