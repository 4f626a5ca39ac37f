/*
 * Reads the app's configuration from its raw resource and checks the flags it sets. Two of the
 * flags are set true first, so a false afterwards can only come from the resource.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigIniTest
{
	@Test
	public void readsTheAppConfigFromTheRawResource()
	{
		ConfigIni.showWelcome = true;
		ConfigIni.hideBusiness = true;
		ConfigIni.readConfig(RuntimeEnvironment.getApplication().getResources());
		assertTrue(ConfigIni.queryShowMarket());
		assertFalse(ConfigIni.showWelcome);
		assertFalse(ConfigIni.hideBusiness);
		assertTrue(ConfigIni.autoCheckUpdate);
		assertEquals("", ConfigIni.getMiniVer());
	}
}
