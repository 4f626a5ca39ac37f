/*
 * Tests PinYinOrder.getPinYin, and the city picker activity, which loads its list in the
 * background, sorts it by pinyin and filters it by full pinyin or initials typed into its search
 * box.
 */
package cn.garmevio.PageCity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class PinYinOrderTest
{
	@Test
	public void chineseTurnsIntoPinyinAndOtherTextSortsUnderHash()
	{
		assertEquals("beijing", PinYinOrder.getPinYin("北京"));
		assertEquals("xianggang", PinYinOrder.getPinYin("香港"));
		// Latin text comes back lowercased with its space dropped.
		assertEquals("newyork", PinYinOrder.getPinYin("New York"));
		// Text that does not start with a letter gets a "#" prefix, and a blank becomes "#" alone.
		assertEquals("#123", PinYinOrder.getPinYin("123"));
		assertEquals("#", PinYinOrder.getPinYin(" "));
	}

	@Test
	public void theCityPickerSortsByPinyinAndFindsACityByItsPinyinOrInitials() throws Exception
	{
		CityPageActivity act = Robolectric.buildActivity(CityPageActivity.class).setup().get();
		CityLayout layout = ReflectionHelpers.getField(act, "mCitylayout");
		// Polls up to 500 times 20 ms, ten seconds, for the layout to finish loading.
		for(int i = 0; i < 500 && !layout.mIsOK; i++)
		{
			Thread.sleep(20);
		}
		assertTrue(layout.mIsOK);
		String first = CityCacheUtils.getCurList().get(0).getmStrName();
		assertTrue(PinYinOrder.getPinYin(first).startsWith("a"));

		EditText search = ReflectionHelpers.getField(layout, "searchtxt");
		CityAdapter adapter = ReflectionHelpers.getField(layout, "adapter");
		for(String query : new String[]{"hangzhou", "hz"})
		{
			search.setText(query);
			// Runs the search box's posted filtering before the adapter is read.
			ShadowLooper.idleMainLooper();
			assertTrue(adapter.getCount() > 0);
			boolean found = false;
			for(int i = 0; i < adapter.getCount(); i++)
			{
				// Scans every row, since the city may not be first among the matches.
				found |= "杭州".equals(((CityItemInfo)adapter.getItem(i)).getmStrName());
			}
			assertTrue(query, found);
		}
	}
}
