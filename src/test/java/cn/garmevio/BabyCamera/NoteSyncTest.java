/*
 * Checks that the photo editor's label list is fetched from the local server once and appended
 * after the built-in labels, without repeating a label.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;

import cn.garmevio.PagePhotos.NoteView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The label grid of the photo editor: its list is downloaded once per process and merged after
 * the built-in labels, a label already there being skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteSyncTest
{
	@Test
	public void theLabelListIsDownloadedOnceAndMergedAfterTheBuiltInOnes() throws Exception
	{
		BabyCameraStartTest.prepare();
		// a new process
		ReflectionHelpers.setStaticField(NoteSync.class, "sUpdated", false);
		ReflectionHelpers.setStaticField(NoteSync.class, "sNotes", "");
		Utils.sSysLanguage = null;
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// With nothing downloaded yet, get yields only the built-in labels. The cache is emptied
		// again afterwards so this read does not mix with the download's result.
		List<String> builtIn = Arrays.asList(NoteSync.get());
		ReflectionHelpers.setStaticField(NoteSync.class, "sNotes", "");

		// Creating the view starts the download, which writes notes.dat from another thread. The
		// test therefore polls for that file for up to five seconds, in 100 rounds of 50 ms.
		new NoteView(act);
		File saved = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/notes/notes.dat");
		for(int i = 0; i < 100 && !saved.exists(); i++)
		{
			Thread.sleep(50);
		}
		List<String> labels = Arrays.asList(NoteSync.get());
		assertEquals(builtIn, labels.subList(0, builtIn.size()));
		// The three downloaded labels follow the built-in ones, in the order the server gave them.
		assertEquals(Arrays.asList("First steps", "Happy birthday", "Little foodie"), labels.subList(builtIn.size(), labels.size()));

		final boolean[] answered = new boolean[1];
		// After a successful download, update answers at once on this thread, which is why the
		// assertion needs no wait.
		NoteSync.update(new NoteSync.OnUpdateCallback()
		{
			public void onUpdate(boolean success)
			{
				answered[0] = success;
			}
		});
		assertTrue(answered[0]);
	}
}
