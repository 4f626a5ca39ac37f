/*
 * Exercises the app's web-service client against the local server: weather lookup, account
 * registration and binding, and statistics pings. http posts a form, or does a GET when form is
 * null, and returns the whole response body. waitFor idles the main looper between polls so that
 * listener calls posted there can run before done is checked.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PocoWITest
{
	@Before
	public void startServer()
	{
		LocalServer.start();
	}

	static String http(String url, String form) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// Turning on output makes HttpURLConnection send a POST with the form as its body; without
		// a form the request stays a GET.
		if(form != null)
		{
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getInputStream();
		// The \A delimiter makes the scanner return the whole body as one token. An empty body has
		// no token, which is why the empty string is returned then.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = s.hasNext() ? s.next() : "";
		in.close();
		return body;
	}

	private static void waitFor(boolean[] done) throws Exception
	{
		// Two hundred rounds of 20 ms limit the wait to about four seconds before the assertion
		// fails.
		for(int i = 0; i < 200 && !done[0]; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done[0]);
	}

	@Test
	public void weatherIsTheOneReportedForTheCityAndNullForAnUnknownCity() throws Exception
	{
		// A weather report for one city is posted to the server first. The client must then read
		// it back for that city and get null for a city with no report.
		http(PocoWI.WEATHER_URL, "city=%E6%9D%AD%E5%B7%9E&weather=%E4%B8%8B%E9%9B%AA");
		assertEquals("下雪", PocoWI.getWeather("0", "杭州").trim());
		assertNull(PocoWI.getWeather("0", "无此城"));
	}

	@Test
	public void aRegisteredAccountBindsWithItsPasswordOnly() throws Exception
	{
		// The array keeps the first registration's result, the id it gave, and the second
		// registration's result.
		final String[] reg = new String[3];
		final boolean[] done = {false};
		PocoWI.registerPocoId("mama", "secret", new PocoWI.OnRegisterPocoIdListener()
		{
			@Override
			public void onRegisterPocoId(String result, String desc, String pocoId)
			{
				reg[0] = result;
				reg[1] = pocoId;
				done[0] = true;
			}
		});
		waitFor(done);
		assertEquals("ok", reg[0]);

		done[0] = false;
		// Registering the same name again fails, even with another password.
		PocoWI.registerPocoId("mama", "other", new PocoWI.OnRegisterPocoIdListener()
		{
			@Override
			public void onRegisterPocoId(String result, String desc, String pocoId)
			{
				reg[2] = result;
				done[0] = true;
			}
		});
		waitFor(done);
		assertEquals("fail", reg[2]);

		final String[][] bind = new String[2][];
		// The account is bound once with the registration's password and once with a wrong one.
		// The slot is chosen by the password, so both answers are kept.
		for(final String pass : new String[]{"secret", "wrong"})
		{
			done[0] = false;
			PocoWI.bindAccount("mama", pass, new PocoWI.OnBindAccountListener()
			{
				@Override
				public void onBindAccount(String result, String message, String id, String p, String token, String tokenSecret, String uid, String nick)
				{
					bind[pass.equals("secret") ? 0 : 1] = new String[]{result, id, token};
					done[0] = true;
				}
			}, false, false);
			waitFor(done);
		}
		assertEquals("ok", bind[0][0]);
		// A successful bind returns the id that registration gave, together with a token.
		assertEquals(reg[1], bind[0][1]);
		assertNotNull(bind[0][2]);
		assertEquals("fail", bind[1][0]);
	}

	@Test
	public void aStatisticsPingReachesTheServerAndAnEmptyOneIsNotSent() throws Exception
	{
		PocoWI.sendTj("http://tj.example/babycamera/alive?x=1");
		// An empty address must not be sent, so the server's count for the path must end at
		// exactly one.
		PocoWI.sendTj("");
		// sendTj delivers the ping in the background, so the test polls the server's counter for
		// the ping's path.
		for(int i = 0; i < 100 && !"1".equals(http("http://tj.example/count?path=/babycamera/alive", null)); i++)
		{
			Thread.sleep(20);
		}
		assertEquals("1", http("http://tj.example/count?path=/babycamera/alive", null));
	}
}
