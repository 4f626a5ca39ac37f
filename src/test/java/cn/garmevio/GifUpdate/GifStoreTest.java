/*
 * Runs the GIF border store end to end. openStore clicks the editor's first effect item to show
 * the store dialog and waits until its rows are built; item reads one row. The test clears
 * GifUpdate's static caches and opens the editor on a two-frame GIF. It then downloads pack 201
 * and deletes it on the manage page. Finally it lets a second of main-looper time pass, so the
 * start-up check fetches 202 and leaves the deleted 201 out.
 */
package cn.garmevio.GifUpdate;

import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GifInfo;
import cn.garmevio.PageGif.GifEditorPage;
import cn.garmevio.PageGif.GifFrameMgr;

/**
 * The GIF border store against the local server: the editor's "more" lists the packs, one is
 * downloaded and then deleted on the manage page; the start-up check then fetches the other pack
 * and leaves the deleted one alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifStoreTest
{
	private GifChooseFrame openStore(GifEditorPage editor) throws Exception
	{
		ArrayList<View> effects = ReflectionHelpers.getField(editor, "mEffectItems");
		effects.get(0).performClick(); // "more"
		ShadowLooper.idleMainLooper();
		// The store is the dialog's content view; its items array stays null until the pack list
		// is loaded, which waitUntil waits for.
		final GifChooseFrame store = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mContentView");
		waitUntil(() -> ReflectionHelpers.getField(store, "items") != null);
		return store;
	}

	private static View item(GifChooseFrame store, int i)
	{
		return ((View[])ReflectionHelpers.getField(store, "items"))[i];
	}

	@Test
	public void listsDownloadsAndDeletesPacksAndTheStartUpCheckFetchesTheRest() throws Exception
	{
		BabyCameraStartTest.prepare();
		for(String cache : new String[]{"all", "tiny", "updateGifs"})
		{
			// These static caches outlive a single test, so they are emptied first and the store
			// and the start-up check ask the server afresh.
			ReflectionHelpers.setStaticField(GifUpdate.class, cache, null);
		}
		final BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		GifFrameMgr frames = new GifFrameMgr();
		// Two 16×16 frames at 200 each give the editor a GIF to open.
		frames.addFrame(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), 200);
		frames.addFrame(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), 200);
		act.openGifEditor(frames);
		GifEditorPage editor = (GifEditorPage)BabyCameraStartTest.page(act);

		final GifChooseFrame store = openStore(editor);
		// Row 1 turning visible means both packs have arrived; the server offers 201 and then 202.
		waitUntil(() -> item(store, 1).getVisibility() == View.VISIBLE);
		GifInfoEx[] offered = ReflectionHelpers.getField(store, "gifs");
		assertEquals(201, offered[0].id);
		assertEquals(202, offered[1].id);
		item(store, 0).performClick();
		((View)ReflectionHelpers.getField(store, "mBtnDownload")).performClick();
		// The download runs in the background, so the test waits until the pack is registered and
		// available before checking its files.
		waitUntil(() -> Configure.getGif(201) != null && Configure.getGif(201).isAvailable());
		GifInfo pack = Configure.getGif(201);
		// The pack holds two images per size, and the images and thumbnail point at real files.
		assertEquals(2, pack.res220.images.size());
		assertTrue(new File((String)pack.res440.images.get(1)).isFile());
		assertTrue(new File((String)pack.thumb).isFile());

		final GifChooseFrame manage = openStore(editor);
		((View)ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mMgrBtn")).performClick();
		GifInfoEx[] local = ReflectionHelpers.getField(manage, "gifs");
		assertEquals(1, local.length);
		item(manage, 0).performClick();
		((View)ReflectionHelpers.getField(manage, "mBtnDelete")).performClick();
		assertNull(Configure.getGif(201));
		// Deleting removes the pack and also marks it as deleted, and that mark is what keeps the
		// later check from fetching it again.
		assertTrue(Configure.isGifDeleted(201));

		// a second after start the app checks the catalogue and fetches what is new, not what
		// was deleted
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitUntil(() -> Configure.getGif(202) != null && Configure.getGif(202).isAvailable());
		assertNull(Configure.getGif(201));
	}
}
