package com.fentevex.intr.icd.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as a user would: the launcher activity, then every
 * activity that is started in turn. Prints each screen's class and saves a screenshot of it under
 * target/start/. Not part of the test run: see the README for its command. With -Dstandin.port
 * the app's server traffic goes to the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		String port = System.getProperty("standin.port");
		if (port != null) {
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", port);
		}
		Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int screen = 0; current != null && screen < 10; screen++) {
			System.out.println("Screen: " + current.getClass().getName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			save(current);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(current).getNextStartedActivity();
			current = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	private static void save(Activity activity) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
