/*
 * Checks how a JSON reply listing users feeds the shared at-user cache. A reply with users and a
 * next cursor replaces the cached list, records the cursor as the next index, marks that more
 * pages exist and fires the load-more listener once. An error reply stops the paging, resets the
 * index to 0, leaves its error text in the parser message and asks for no further page.
 */
package cn.garmevio.WeiboTimeLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest
{
	@Test
	public void aFullPageAsksForTheNextAndAnErrorReplyEndsThePagingWithItsMessage()
	{
		// Counts load-more calls; the one-element array lets the anonymous listener change the
		// count.
		final int[] asked = {0};
		LoadingMore.setOnLoadListener(new LoadingMore.OnLoadListener()
		{
			public void loadingmore()
			{
				asked[0]++;
			}
		});
		// The page number is set to 1 before the first reply.
		CacheAtUsers.curPageOfSina = 1;
		CacheAtUsers.getTempAtItemListInstanse().clear();
		// A stale entry that the later size check of 1 shows is gone after the reply is parsed.
		CacheAtUsers.getSinaItemListInstance().add(new AtItemInfo("old", "old", "0", "old"));
		new JsonParser().getAtSinaUser("{\"users\":[{\"id\":7,\"screen_name\":\"Amy\",\"profile_image_url\":\"http://a/7\"}],\"next_cursor\":200}");
		assertEquals(1, asked[0]);
		assertTrue(CacheAtUsers.getSinaHasnext());
		assertEquals(200, CacheAtUsers.getSinaNextIndex());
		assertEquals("Amy", CacheAtUsers.getSinaItemListInstance().get(0).getmStrAtName());
		assertEquals(1, CacheAtUsers.getSinaItemListInstance().size());

		ExceptionMsg.clearAllErrMsg();
		new JsonParser().getAtSinaUser("{\"error\":\"expired_token\",\"error_code\":21327}");
		// Still 1: the error reply must not ask for another page.
		assertEquals(1, asked[0]);
		assertFalse(CacheAtUsers.getSinaHasnext());
		// The next index falls back to 0 along with the has-next flag, so no later request resumes
		// from the old cursor of 200.
		assertEquals(0, CacheAtUsers.getSinaNextIndex());
		assertTrue(ExceptionMsg.getParserErrMsg(), ExceptionMsg.getParserErrMsg().contains("expired_token"));
		assertEquals(1, CacheAtUsers.getTempAtItemListInstanse().size());
	}
}
