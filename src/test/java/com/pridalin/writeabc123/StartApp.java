/*
 * Runs the app once under Robolectric so the main menu can be looked at. start sends the log to
 * standard output and gives every sound a duration. It then builds MainActivity, draws its whole
 * window into a bitmap and saves that as target/main-menu.png. AppTest calls deviceSounds before
 * each of its tests.
 */
package com.pridalin.writeabc123;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Starts the app under Robolectric, its host here: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The device's part: each sound is one second long, so MediaPlayer.create can play it. */
	static void deviceSounds() {
		// Each source gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		deviceSounds();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View window = main.getWindow().getDecorView();
		// setup has already laid out the decor view, so its size is known here.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/main-menu.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main menu: " + png);
	}
}
