package cn.garmevio.PageCity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinYinOrderTest
{
	@Test
	public void chineseTurnsIntoPinyinAndOtherTextSortsUnderHash()
	{
		assertEquals("beijing", PinYinOrder.getPinYin("北京"));
		assertEquals("xianggang", PinYinOrder.getPinYin("香港"));
		assertEquals("newyork", PinYinOrder.getPinYin("New York"));
		assertEquals("#123", PinYinOrder.getPinYin("123"));
		assertEquals("#", PinYinOrder.getPinYin(" "));
	}
}
