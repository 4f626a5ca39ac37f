/*
 * Tests the diary editor page of one album photo under Robolectric. Where real gestures on the
 * pickers would be awkward, each part is set through the page's private listeners, found by
 * reflection. One test fills in text, emoticon, note, milestone, weather, date and a second baby,
 * then checks the records saved in both albums. Another adds and deletes a custom note and checks
 * the note file, and a third opens the photo in the full-screen viewer.
 */
package cn.garmevio.PagePhotos;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageBrowserActivity;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PageAlbum.AlbumJobTest;
import cn.garmevio.WeiboTimeLine.JsonAtUtils;

/**
 * The write-diary page: text with an emoticon from the pad and a note, a milestone, weather and
 * date, saved also to a second baby; finish writes the photo's records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryJobTest
{
	static MotionEvent event(int action)
	{
		long t = SystemClock.uptimeMillis();
		// Builds a bare event at (5, 5) stamped now; the tests hand it straight to touch listeners
		// instead of dispatching it.
		return MotionEvent.obtain(t, t, action, 5, 5, 0);
	}

	/** starts the app and opens the diary page of one new photo in the baby's album */
	static BabyCamera openDiaryOfOnePhoto() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		String album = Configure.getCurrentBabyAlbum();
		PhotoDatabase.add(AlbumJobTest.galleryPicture("a.jpg", "2024:05:01 10:00:00"), album, -1, 1);
		// Opens the editor on element 0 of the album's photos.
		act.openEditPage(PhotoDatabase.getPhotos(album)[0]);
		return act;
	}

	@Test
	public void finishSavesTextEmoticonNoteMilestoneWeatherDateAndTheSecondBaby() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		BabyInfo second = new BabyInfo();
		second.name = "妹妹";
		// Appending "2" gives the second baby its own album path, so copies saved for it can be
		// counted apart from the first album.
		second.album = Configure.getCurrentBabyAlbum() + "2";
		Configure.addBabyInfo(second);
		String album = Configure.getCurrentBabyAlbum();
		PhotoDatabase.add(AlbumJobTest.galleryPicture("a.jpg", "2024:05:01 10:00:00"), album, -1, 1);
		PhotoInfo photo = PhotoDatabase.getPhotos(album)[0];
		act.openEditPage(photo);
		EditPage page = (EditPage)BabyCameraStartTest.page(act);

		EditText text = ReflectionHelpers.getField(page, "mEditText");
		text.setText("今天会笑了");
		SmileView pad = ReflectionHelpers.getField(page, "mSmileView");
		ArrayList<ImageView> icons = ReflectionHelpers.getField(pad, "mIcons");
		View cell = (View)icons.get(2).getParent();
		View grid = ReflectionHelpers.getField(pad, "mIconGroup");
		((View.OnTouchListener)ReflectionHelpers.getField(pad, "mOnIconTouchListener")).onTouch(cell, event(MotionEvent.ACTION_DOWN));
		View.OnTouchListener gridTouch = ReflectionHelpers.getField(pad, "mOnTouchListener");
		gridTouch.onTouch(grid, event(MotionEvent.ACTION_DOWN));
		gridTouch.onTouch(grid, event(MotionEvent.ACTION_UP));
		ShadowLooper.idleMainLooper();
		assertEquals("今天会笑了[哈哈]", text.getText().toString());

		NoteView notes = ReflectionHelpers.getField(page, "mNoteView");
		((NoteView.OnNoteLitener)ReflectionHelpers.getField(notes, "noteLitener")).onOk("，真棒");
		MilestonePage milestones = ReflectionHelpers.getField(page, "mMilestoneView");
		((MilestonePage.OnChooseListener)ReflectionHelpers.getField(milestones, "mChooseListener")).onChoose(Configure.getMilestoneInfo(3));
		((View)ReflectionHelpers.getField(page, "weatherIcon")).performClick();
		WeatherIconView weather = ReflectionHelpers.getField(page, "mWeatherIconView");
		((WeatherIconView.OnWeahterLitener)ReflectionHelpers.getField(weather, "weatherLitener")).onOk(Configure.getWeatherResInfos()[2]);
		((View)ReflectionHelpers.getField(page, "mSetDateLay")).performClick();
		DatePickerDialog date = (DatePickerDialog)ShadowDialog.getLatestDialog();
		date.updateDate(2024, Calendar.JUNE, 1);
		// The positive button applies the new date; idling runs what its listener posts, and only
		// the month is checked below.
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		((View)ReflectionHelpers.getField(page, "mBabbyNameLay")).performClick();
		SavePopupView saveTo = ReflectionHelpers.getField(page, "mSavePopupView");
		ArrayList<BabyInfo> both = new ArrayList<BabyInfo>();
		both.add(Configure.getCurrentBabyInfo());
		both.add(second);
		((SavePopupView.OnSaveLitener)ReflectionHelpers.getField(saveTo, "saveLitener")).onOk("豆豆,妹妹", both);

		((View)ReflectionHelpers.getField(page, "mBtnFinish")).performClick();
		// Idling lets anything finish posted on the main looper run before the records are read
		// back.
		ShadowLooper.idleMainLooper();
		PhotoInfo saved = PhotoDatabase.getPhotoInfo(album, photo.image);
		// The note is appended after the emoticon text.
		assertEquals("今天会笑了[哈哈]，真棒", saved.describle);
		assertEquals(3, saved.msId);
		assertEquals(Configure.getWeatherResInfos()[2].id, saved.weatherId);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(saved.date);
		assertEquals(Calendar.JUNE, day.get(Calendar.MONTH));
		// Exactly one copy lands in the second album, carrying the same text.
		PhotoInfo[] copies = PhotoDatabase.getPhotos(second.album);
		assertEquals(1, copies.length);
		assertEquals(saved.describle, copies[0].describle);
	}

	@Test
	public void deletingTheOnlyCustomNoteIsSaved() throws Exception
	{
		BabyCamera act = openDiaryOfOnePhoto();
		NoteView notes = ReflectionHelpers.getField(BabyCameraStartTest.page(act), "mNoteView");
		((View)ReflectionHelpers.getField(notes, "mEditNote")).performClick();
		((EditText)ReflectionHelpers.getField(notes, "mEditInsert")).setText("会翻身");
		((View)ReflectionHelpers.getField(notes, "imgRightCircle")).performClick();
		// The note is made through the edit field and the right-circle button, which writes it
		// into the note_topic file.
		assertEquals(1, JsonAtUtils.readNoteFile("note_topic").size());

		ArrayList<View> cells = ReflectionHelpers.getField(notes, "mIcons");
		View grid = ReflectionHelpers.getField(notes, "mIconGroup");
		((View.OnTouchListener)ReflectionHelpers.getField(notes, "mOnIconTouchListener")).onTouch((View)cells.get(0).getParent(), event(MotionEvent.ACTION_DOWN));
		((View.OnTouchListener)ReflectionHelpers.getField(notes, "mOnTouchListener")).onTouch(grid, event(MotionEvent.ACTION_DOWN));
		((View.OnLongClickListener)ReflectionHelpers.getField(notes, "mLongClikdeListener")).onLongClick(grid);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, JsonAtUtils.readNoteFile("note_topic").size());
	}

	@Test
	public void theFullScreenViewerOfTheDiarysPhotoKeepsOneViewForEachNewImage() throws Exception
	{
		BabyCamera act = openDiaryOfOnePhoto();
		((View)ReflectionHelpers.getField(BabyCameraStartTest.page(act), "babyphoto")).performClick();
		// Clicking the photo starts an activity, and the viewer is built from that same intent so
		// its extras carry over.
		Intent open = Shadows.shadowOf(act).getNextStartedActivity();
		ImageBrowserActivity viewer = Robolectric.buildActivity(ImageBrowserActivity.class, open).setup().get();
		viewer.setImage(AlbumJobTest.galleryPicture("b.jpg", "2024:05:02 10:00:00"));
		// After setImage the preview holds one child, so a new image replaces the old view instead
		// of being added beside it.
		assertEquals(1, ((ViewGroup)ReflectionHelpers.getField(viewer, "mPreview")).getChildCount());
	}
}
