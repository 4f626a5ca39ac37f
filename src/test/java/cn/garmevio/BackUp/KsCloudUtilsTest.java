/*
 * Drives the cloud helper with two sessions built by api(). The first has an empty token, and
 * every call rejects it as not authorized. The second has a token: it first hits a missing local
 * file and a missing cloud path, then round-trips a 5-byte file through upload, list and download.
 */
package cn.garmevio.BackUp;

import static org.junit.Assert.*;

import android.content.Context;

import cn.kuaipan.android.openapi.AuthSession;
import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.openapi.session.AppKeyPair;
import cn.kuaipan.android.sdk.oauth.Session;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The failures the sync tells apart: no bound account, a local file that is gone (its state row
 * is dropped), a cloud path that is not there (unknown listing: try again later), and the size a
 * download must reach to be accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class KsCloudUtilsTest
{
	@Test
	public void failuresAreToldApartAndADownloadReportsItsSize() throws Exception
	{
		File store = Files.createTempDirectory("kuaipan").toFile();
		System.setProperty("kuaipan.store", store.getPath());
		File local = new File(store, "a.jpg");
		// Five bytes, so the checks at the end expect 5 both from the download result and from the
		// file on disk.
		Files.write(local.toPath(), new byte[]{1, 2, 3, 4, 5});

		KuaipanAPI unbound = api("");
		assertEquals(KsCloudUtils.NOT_AITHORIZED, KsCloudUtils.upload(unbound, local.getPath(), "/1/a.jpg").getErrorCode());
		assertNull(KsCloudUtils.list(unbound, "/"));

		KuaipanAPI api = api("token");
		ResultBase gone = KsCloudUtils.upload(api, local.getPath() + ".gone", "/1/a.jpg");
		assertEquals(KsCloudUtils.UP_ERROR_NOTEXIST, gone.getErrorCode());
		assertNull(KsCloudUtils.list(api, "/1"));
		// The cloud path was never uploaded, so the delete must fail with a message, but with a
		// code other than the one for a missing local file.
		ResultBase missing = KsCloudUtils.delete(api, "/1/a.jpg");
		assertNotNull(missing.getErrorMsg());
		assertNotEquals(KsCloudUtils.UP_ERROR_NOTEXIST, missing.getErrorCode());

		assertNull(KsCloudUtils.upload(api, local.getPath(), "/1/a.jpg").getErrorMsg());
		assertEquals("a.jpg", KsCloudUtils.list(api, "/1/a.jpg").get(0).name);
		// The down directory is never made by the test, so the download has to create it before
		// the file length can be 5.
		ResultBase down = KsCloudUtils.download(api, "/1/a.jpg", store + "/down/a.jpg");
		assertNull(down.getErrorMsg());
		assertEquals(5, down.getFileSize());
		assertEquals(5, new File(store, "down/a.jpg").length());
	}

	/**
	 * Every session shares the same app key pair and app-folder root, and only the token differs;
	 * an empty one stands for an account that was never bound.
	 */
	private static KuaipanAPI api(String token)
	{
		Context context = RuntimeEnvironment.getApplication();
		return new KuaipanAPI(context, new AuthSession(new AppKeyPair("key", "secret"), new AccessTokenPair(token, "secret"), Session.Root.APP_FOLDER));
	}
}
