/*
 * Tests of the current baby's album page. setUp reaches AlbumPageFlipper and writes three gallery
 * JPEGs whose EXIF dates fall on two days. It passes them straight to PhotoPickerPage's choose
 * listener and waits until the page's photoInfos holds three entries. The tests then read and
 * click private views of the page through ReflectionHelpers by field name, so renaming those
 * fields breaks the tests. Background work such as the import, the delete and the reload is
 * awaited with waitUntil, and main-looper posts are run with idleMainLooper.
 */
package cn.garmevio.PageAlbum;

import static cn.garmevio.Business.UiKit.findAll;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PhotoPicker.PhotoPickerPage;

/**
 * The diary album of the current baby: gallery pictures imported (copied, dated, recorded) and
 * grouped by day, searched by description, opened in the browser; batch delete after the
 * confirmation and batch change of date; the milestone drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobTest
{
	private BabyCamera mAct;
	private AlbumPageFlipper mAlbum;

	/** a JPEG in the phone's gallery taken on the given day */
	public static String galleryPicture(String name, String exifDate) throws Exception
	{
		// Writes into DCIM under external storage as a 40x30 blue JPEG, then adds the EXIF
		// DateTime in "yyyy:MM:dd HH:mm:ss" form.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// EXIF is written after the JPEG is saved, because ExifInterface edits an existing file.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
		exif.saveAttributes();
		return file.getPath();
	}

	private View field(String name)
	{
		// The return type View is inferred from the generic getField.
		return ReflectionHelpers.getField(mAlbum, name);
	}

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
		// On a first run start-up lands on the album; otherwise the album is opened from the main
		// page and its intros are passed again.
		if(!(BabyCameraStartTest.page(mAct) instanceof AlbumPageFlipper))
		{
			mAct.openAlbum(); // not the first run: from the main page
			BabyCameraStartTest.passIntros(mAct);
		}
		mAlbum = (AlbumPageFlipper)BabyCameraStartTest.page(mAct);
		// One picture on 1 May and two on 3 May, so the album should show exactly two days.
		final String[] picked = {galleryPicture("a.jpg", "2024:05:01 10:00:00"), galleryPicture("b.jpg", "2024:05:03 09:00:00"), galleryPicture("c.jpg", "2024:05:03 18:00:00")};
		field("helpadd").performClick();
		PhotoPickerPage picker = findAll(mAct.getWindow().getDecorView(), PhotoPickerPage.class).get(0);
		((PhotoPickerPage.OnChooseImageListener)ReflectionHelpers.getField(picker, "mOnChooseImageListener")).onChoose(picked);
		// the import's worker posts the album's reload after it closes its dialog: wait for the reload
		waitUntil(() -> ReflectionHelpers.getField(mAlbum, "photoInfos") != null && ((TempPhotoInfo[])ReflectionHelpers.getField(mAlbum, "photoInfos")).length == 3);
		// Runs what the reload posted, so the thumbnails exist before a test looks for them.
		ShadowLooper.idleMainLooper();
	}

	private ArrayList<ItemInfo> rows()
	{
		return ReflectionHelpers.getField(mAlbum, "inteminfos");
	}

	@Test
	public void importedPicturesAreGroupedByDaySearchableAndOpenInTheBrowser() throws Exception
	{
		PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		for(PhotoInfo p : photos)
		{
			// Imported pictures are copied into the baby's album, not referenced in DCIM.
			assertTrue(p.image.startsWith(Configure.getCurrentBabyAlbum()));
			assertTrue(new File(p.image).isFile());
		}
		int days = 0;
		for(ItemInfo row : rows())
		{
			// Each day starts with a title or line row, so counting those rows counts the days.
			days += row.mode == ItemInfo.MODE_TITLE || row.mode == ItemInfo.MODE_LINE ? 1 : 0;
		}
		assertEquals("two days", 2, days);

		// Edits a copy and writes it back, then setBabyInfo reloads the page so the search sees
		// the new description.
		PhotoInfo noted = new PhotoInfo(photos[0]);
		noted.describle = "第一次笑出声";
		PhotoDatabase.update(noted, Configure.getCurrentBabyAlbum());
		mAlbum.setBabyInfo(Configure.getCurrentBabyInfo());
		((EditText)ReflectionHelpers.getField(mAlbum, "mfindedit")).setText("笑");
		field("m_findbtn").performClick();
		assertTrue(AlbumPageFlipper.FIND_MODE);
		// Only the photo whose description contains "笑" matches, and the static FIND_MODE flag
		// stays set while the results are shown.
		assertEquals(1, ((Object[])ReflectionHelpers.getField(mAlbum, "findresult")).length);

		ShadowLooper.idleMainLooper();
		// The first thumbnail tagged with a TempPhotoInfo is a photo; tapping it switches the
		// activity's page to PhotosPage.
		for(ImageView thumb : findAll(mAlbum, ImageView.class))
		{
			if(thumb.getTag() instanceof TempPhotoInfo)
			{
				thumb.performClick();
				break;
			}
		}
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
	}

	/** taps count different photos of the list */
	private void select(int count)
	{
		ArrayList<String> picked = new ArrayList<String>();
		for(ImageView thumb : findAll(mAlbum, ImageView.class))
		{
			if(thumb.getTag() instanceof TempPhotoInfo && picked.size() < count && !picked.contains(((TempPhotoInfo)thumb.getTag()).image))
			{
				picked.add(((TempPhotoInfo)thumb.getTag()).image);
				thumb.performClick();
			}
		}
		assertEquals(count, picked.size());
	}

	@Test
	public void batchDeleteAsksFirstAndBatchDateMovesThePhotos() throws Exception
	{
		field("m_manger").performClick();
		field("deletePhotos").performClick();
		select(1);
		field("mEditbtn").performClick();
		// Edit shows the delete confirmation first, and the database still holds all three photos
		// until OK is pressed.
		assertEquals(View.VISIBLE, field("mDeletelay").getVisibility());
		assertEquals(3, PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum()).length);
		field("mDeleteOk").performClick();
		// Deleting finishes in the background, so the test waits until both the record count drops
		// and the confirmation hides.
		waitUntil(() -> PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum()).length == 2 && field("mDeletelay").getVisibility() == View.GONE);

		field("m_manger").performClick();
		field("editphotos").performClick();
		select(2);
		field("mEditbtn").performClick();
		DatePickerDialog picker = (DatePickerDialog)ShadowDialog.getLatestDialog();
		// Calendar months count from 0, so this sets 9 January 2023.
		picker.updateDate(2023, Calendar.JANUARY, 9);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Calendar day = Calendar.getInstance();
		// After the delete only two photos remain and both were selected, so every remaining photo
		// must now carry the new date.
		for(PhotoInfo p : PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum()))
		{
			day.setTimeInMillis(p.date);
			assertEquals(2023, day.get(Calendar.YEAR));
			assertEquals(9, day.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Test
	public void theMilestoneDrawerOpensAMilestonesPhotoOrTheCameraForIt() throws Exception
	{
		PhotoInfo photo = new PhotoInfo(PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum())[0]);
		// msId 1 links this photo to milestone 1.
		photo.msId = 1;
		PhotoDatabase.update(photo, Configure.getCurrentBabyAlbum());
		mAlbum.setBabyInfo(Configure.getCurrentBabyInfo());
		AlbumMilestonePage drawer = ReflectionHelpers.getField(mAlbum, "m_mileston");
		// Passing the page's photoInfos lets the drawer know which milestones already have a
		// photo.
		drawer.setphotos((TempPhotoInfo[])ReflectionHelpers.getField(mAlbum, "photoInfos"));
		ShadowLooper.idleMainLooper();
		// Position 0 is milestone 1, which has the photo and so a tag_second tag; position 1 has
		// no photo.
		View withPhoto = drawer.mGridView.getAdapter().getView(0, null, drawer.mGridView);
		View empty = drawer.mGridView.getAdapter().getView(1, null, drawer.mGridView);
		assertNotNull(withPhoto.getTag(cn.garmevio.BabyCamera.R.id.tag_second));
		withPhoto.performClick();
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
		empty.performClick();
		ShadowLooper.idleMainLooper();
		// Tapping the empty cell at position 1 sets the activity's current milestone to 2.
		assertEquals(2, mAct.getCurrentMsId());
	}
}
