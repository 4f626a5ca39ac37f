/*
 * Starts the app the way the device's launcher does and saves a picture of its first screen.
 * prepare runs first. The launch intent comes from the package manager, so the manifest's launcher
 * entry is what gets tested. Native graphics mode makes the drawing land as real pixels in the
 * bitmap.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * The start command (README): starts BabyCamera in Robolectric through the launcher intent of the
 * manifest, with the local server running, and draws its first screen into target/shot.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		BabyCameraStartTest.prepare();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		assertNotNull(launcher);
		BabyCamera act = Robolectric.buildActivity(BabyCamera.class, launcher).setup().visible().get();
		// One second of main-looper time lets the start-up work that was posted run before the
		// frame is drawn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View v = act.getWindow().getDecorView();
		int w = 480, h = 800;
		// No real window sizes the views, so the decor view is measured and laid out by hand at
		// 480 x 800.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// The white fill keeps areas the views leave undrawn from coming out transparent in the
		// PNG.
		canvas.drawColor(Color.WHITE);
		v.draw(canvas);
		// The shot system property, when given, replaces the output path.
		String out = System.getProperty("shot", "target/shot.png");
		FileOutputStream file = new FileOutputStream(out);
		shot.compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
	}
}
