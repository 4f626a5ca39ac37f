/*
 * Checks that camera settings are kept per camera id and that fts.ratio is shared across ids.
 * Values survive save_all and are read back by a new instance. clear() drops the hand-set values,
 * while the values read from the parameter string stay.
 */
package cn.garmevio.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class flatten_tool_plusTest
{
	@Test
	public void eachCameraKeepsItsOwnValuesAndTheResetClearsOnlyThem()
	{
		Context c = RuntimeEnvironment.getApplication();
		flatten_tool_plus ft = new flatten_tool_plus(c);
		// false because nothing has been stored for camera 0 yet; after save_all the same call
		// returns true.
		assertFalse(ft.set_camera_id(0));
		ft.read_flatten("picture-size=1280x960;picture-size-values=640x480,1280x960", 0);
		// camera_fixed_pic reads "0" before it is ever set or read from the string.
		assertEquals("0", ft.get_value("camera_fixed_pic"));
		ft.set_value("camera_fixed_pic", "90");
		ft.set_value("picture-size", "640x480");
		// The ratio is set while camera 0 is current.
		ft.set_value(fts.ratio, "1");
		ft.set_camera_id(1);
		assertEquals("0", ft.get_value("camera_fixed_pic"));
		// picture-size came only from camera 0's parameter string, so camera 1 has none.
		assertNull(ft.get_value("picture-size"));
		// The ratio set under camera 0 still reads 1 under camera 1, so it is not kept per camera.
		assertEquals(1, ft.get_value_i(fts.ratio));
		ft.save_all(c);

		ft = new flatten_tool_plus(c);
		// true now that camera 0's values were saved.
		assertTrue(ft.set_camera_id(0));
		assertEquals("90", ft.get_value("camera_fixed_pic"));
		assertEquals("640x480", ft.get_value("picture-size"));
		// clear() is followed by save_all, so the cleared state is what the next instance reads.
		ft.clear();
		ft.save_all(c);

		ft = new flatten_tool_plus(c);
		ft.set_camera_id(0);
		assertEquals("0", ft.get_value("camera_fixed_pic"));
		// The hand-set 640x480 is gone, yet the 1280x960 read from the parameter string was kept
		// and saved.
		assertEquals("1280x960", ft.get_value("picture-size"));
		// The shared ratio also outlives the clear.
		assertEquals(1, ft.get_value_i(fts.ratio));
	}
}
