/*
 * Drives the share page's topic button through the topic picker activity twice. The first time it
 * waits for the hot topics to load and taps the first one; the second time it opens the
 * custom-topic input, types a topic and adds it. Each run builds the picker from the intent the
 * share page started for a result, then destroys it. It checks that the chosen topic lands in the
 * share text between # marks, and that a custom topic is also written to the stored topic file.
 */
package cn.garmevio.WeiboTopic;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.PageShare.SharePage;
import cn.garmevio.PageShare.SharePageTest;
import cn.garmevio.WeiboTimeLine.JsonAtUtils;

import java.util.concurrent.Callable;

import cn.garmevio.PageShare.ShareTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicPickerTest
{
	@Test
	public void aHotTopicOrANewCustomTopicGoesIntoTheTextAndCustomTopicsAreKept() throws Exception
	{
		BabyCamera main = ShareTestKit.startBabyCamera();
		SharePage page = ShareTestKit.openSharePage(main, ShareTestKit.photo("topic.jpg"));
		EditText text = find(page, EditText.class);

		// hot topics, from the topics service
		SharePageTest.button(page, "#话题#").performClick();
		// The picker is built from the intent the share page started for a result, so it sees the
		// same extras the page sent.
		ActivityController<TopicsActivity> picker = Robolectric.buildActivity(TopicsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		final ListView list = find(picker.get().getWindow().getDecorView(), ListView.class);
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				// Polls until the header-wrapped list reports more than three rows, meaning the
				// hot topics have been filled in.
				return list.getAdapter().getCount() > 1 + 2;
			}
		});
		// The ListView's adapter is a HeaderViewListAdapter; the topic rows come from the wrapped
		// TopicAdapter, and its row 0 is tapped.
		TopicAdapter adapter = (TopicAdapter)((android.widget.HeaderViewListAdapter)list.getAdapter()).getWrappedAdapter();
		adapter.getView(0, null, list).performClick();
		picker.destroy();
		// After a hot topic is picked, the whole share text is that topic wrapped in # marks.
		assertEquals("#Baby firsts#", text.getText().toString());

		// a custom topic, typed and added
		SharePageTest.button(page, "#话题#").performClick();
		// A new picker is built from the second result request, so the first one's state plays no
		// part.
		picker = Robolectric.buildActivity(TopicsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		// Clicks the view with id 0x0E; the EditText found next is the one it brings up.
		picker.get().findViewById(0x0E).performClick();
		EditText insert = find(picker.get().getWindow().getDecorView(), EditText.class);
		// The topic is typed without # marks; they are added when it goes into the share text.
		insert.setText("first walk");
		((ViewGroup)picker.get().findViewById(0x12)).getChildAt(0).performClick();
		picker.destroy();
		// contains() is used because the text may already hold other text around the new topic.
		assertTrue(text.getText().toString(), text.getText().toString().contains("#first walk#"));
		// The typed topic is also stored as the first entry of the jing_topic file, so custom
		// topics are kept.
		assertEquals("first walk", JsonAtUtils.readJingFile("jing_topic").get(0).getTopic());
	}
}
