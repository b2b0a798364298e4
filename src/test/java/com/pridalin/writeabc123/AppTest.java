/*
 * Drives the app under Robolectric with native graphics. Each test opens a screen by clicking its
 * main-menu button and building the activity from the Intent that click started. It then checks
 * the picture and sound shown, finger drawing on an overlay bitmap, eraser and pencil, stepping
 * and going home, the analytics and ad log lines, and the landscape lock. SCREENS, PICTURES and
 * SOUNDS line up by the screen index s, from 0 to 2. Before each test, startApp gives every sound
 * a duration and builds a fresh MainActivity for open to click on.
 */
package com.pridalin.writeabc123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	static final int[] SCREENS = { R.id.capital, R.id.small, R.id.numbers };
	/**
	 * Filled with the 1-based item number, so item 0 on screen 0 expects the drawable capital_01.
	 */
	static final String[] PICTURES = { "capital_%02d", "small_%02d", "number_%02d" };
	static final String LETTERS = "sound_a sound_b sound_c sound_d sound_e sound_f sound_g sound_h sound_i sound_j"
			+ " sound_k sound_l sound_m sound_n sound_o sound_p sound_q sound_r sound_s sound_t sound_u sound_v"
			+ " sound_w sound_x sound_y sound_z";
	/**
	 * Row lengths set how many items each screen has: 26 letters for both letter screens and 10
	 * for numbers.
	 */
	static final String[][] SOUNDS = { LETTERS.split(" "), LETTERS.split(" "),
			"one two three four five six seven eight nine ten".split(" ") };

	MainActivity main;

	@Before
	public void startApp() {
		// Set before any screen creates its MediaPlayer.
		StartApp.deviceSounds();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a main menu button and builds the screen from the Intent that it started. */
	@SuppressWarnings("unchecked")
	ActivityController<Activity> open(int button) throws Exception {
		main.findViewById(button).performClick();
		// The click only records the Intent, so the screen starts only when it is built here with
		// that Intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	/**
	 * The background of imageView1 must match the expected drawable pixel for pixel. The public
	 * field mp must hold a started player whose source is the expected sound. Reading mp by
	 * reflection lets one helper serve all three activity classes.
	 */
	static void assertShows(Activity screen, int s, int item) throws Exception {
		String picture = String.format(PICTURES[s], item + 1);
		int id = screen.getResources().getIdentifier(picture, "drawable", screen.getPackageName());
		Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.imageView1).getBackground()).getBitmap();
		assertTrue(picture, shown.sameAs(((BitmapDrawable) screen.getDrawable(id)).getBitmap()));
		MediaPlayer mp = (MediaPlayer) screen.getClass().getField("mp").get(screen);
		assertEquals(SOUNDS[s][item], screen.getResources().getResourceEntryName(shadowOf(mp).getSourceResId()));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
	}

	/**
	 * The finger drawing is the view's image drawable, kept apart from the picture set as its
	 * background.
	 */
	static Bitmap overlay(Activity screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	static boolean blank(Activity screen) {
		Bitmap overlay = overlay(screen);
		// A freshly created ARGB_8888 bitmap is fully transparent, so blank means nothing has been
		// drawn.
		return overlay.sameAs(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888));
	}

	static void touch(Activity screen, int action, float x, float y) {
		// Down time, event time and meta state are all 0, and x and y are in the view's own
		// pixels.
		screen.findViewById(R.id.imageView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void stroke(Activity screen, float y) {
		touch(screen, MotionEvent.ACTION_DOWN, 20, y);
		touch(screen, MotionEvent.ACTION_MOVE, 200, y);
		touch(screen, MotionEvent.ACTION_UP, 200, y);
	}

	/** A black stroke along y, as wide as the screen's density sets it. */
	static void assertStroke(Activity screen, int y, int width) {
		// Samples at x 150, inside the stroke's 20 to 200 span. For width 35, 35 / 2 is 17, so y +
		// 15 must be black and y + 19 transparent, which fixes the half width to within 2 pixels.
		assertEquals(Color.BLACK, overlay(screen).getPixel(150, y));
		assertEquals(Color.BLACK, overlay(screen).getPixel(150, y + width / 2 - 2));
		assertEquals(Color.TRANSPARENT, overlay(screen).getPixel(150, y + width / 2 + 2));
	}

	@Test
	public void startOpensTheThreeScreens() throws Exception {
		assertTrue(main.getApplication() instanceof Analytic);
		assertTrue(open(R.id.capital).get() instanceof Capital);
		assertTrue(open(R.id.small).get() instanceof Small);
		assertTrue(open(R.id.numbers).get() instanceof Numbers);
	}

	@Test
	public void eachScreenOpensOnItsFirstItem() throws Exception {
		// Item 0 has no previous item, so button1 is hidden and button2 is shown.
		for (int s = 0; s < 3; s++) {
			Activity screen = open(SCREENS[s]).get();
			assertShows(screen, s, 0);
			assertTrue(blank(screen));
			assertEquals(View.GONE, screen.findViewById(R.id.button1).getVisibility());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.button2).getVisibility());
		}
	}

	@Test
	public void nextAndPreviousStepThroughEveryItem() throws Exception {
		for (int s = 0; s < 3; s++) {
			Activity screen = open(SCREENS[s]).get();
			View previous = screen.findViewById(R.id.button1), next = screen.findViewById(R.id.button2);
			int last = SOUNDS[s].length - 1;
			// Drawing before each step lets the blank check prove that changing the item clears
			// the overlay.
			for (int i = 1; i <= last; i++) {
				stroke(screen, 100);
				next.performClick();
				assertShows(screen, s, i);
				assertTrue(blank(screen));
				assertEquals(View.VISIBLE, previous.getVisibility());
				// Next is hidden only on the last item, which is i 25 for letters and 9 for
				// numbers.
				assertEquals(i == last ? View.GONE : View.VISIBLE, next.getVisibility());
			}
			for (int i = last - 1; i >= 0; i--) {
				stroke(screen, 100);
				previous.performClick();
				assertShows(screen, s, i);
				assertTrue(blank(screen));
				assertEquals(View.VISIBLE, next.getVisibility());
				assertEquals(i == 0 ? View.GONE : View.VISIBLE, previous.getVisibility());
			}
		}
	}

	@Test
	public void aFingerDrawsABlackStrokeUnderIt() throws Exception {
		for (int button : SCREENS) {
			Activity screen = open(button).get();
			// A down event alone marks nothing; the line appears only once the finger moves.
			touch(screen, MotionEvent.ACTION_DOWN, 20, 100);
			assertTrue(blank(screen));
			touch(screen, MotionEvent.ACTION_MOVE, 200, 100);
			// Width 35 is the stroke at the default density, and y 200 is far enough from the line
			// to stay transparent.
			assertStroke(screen, 100, 35);
			assertEquals(Color.TRANSPARENT, overlay(screen).getPixel(150, 200));
		}
	}

	@Test
	public void eraserClearsAndPencilDrawsAgain() throws Exception {
		for (int button : SCREENS) {
			Activity screen = open(button).get();
			View eraser = screen.findViewById(R.id.button4), pencil = screen.findViewById(R.id.button5);
			stroke(screen, 100);
			eraser.performClick();
			// The tool just clicked has an animation and the other has none, which marks which
			// tool is active.
			assertNotNull(eraser.getAnimation());
			assertNull(pencil.getAnimation());
			stroke(screen, 100);
			// Erasing along the same line removes the first stroke entirely.
			assertTrue(blank(screen));
			pencil.performClick();
			assertNotNull(pencil.getAnimation());
			assertNull(eraser.getAnimation());
			stroke(screen, 100);
			assertStroke(screen, 100, 35);
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void strokeWidthFollowsTheDensity() throws Exception {
		for (int button : SCREENS) {
			Activity screen = open(button).get();
			stroke(screen, 100);
			// At xhdpi the width becomes 50. It stays 50 after switching to the eraser and back to
			// the pencil, checked on a fresh line at y 300.
			assertStroke(screen, 100, 50);
			screen.findViewById(R.id.button4).performClick();
			screen.findViewById(R.id.button5).performClick();
			stroke(screen, 300);
			assertStroke(screen, 300, 50);
		}
	}

	@Test
	public void homeAndBackReturnToTheMainMenu() throws Exception {
		for (int button : SCREENS) {
			Activity screen = open(button).get();
			// button3 must start MainActivity and finish the screen, and the back key, pressed
			// down then up, must do the same.
			screen.findViewById(R.id.button3).performClick();
			assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
			screen = open(button).get();
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void eachScreenReportsItsViewStartAndStop() throws Exception {
		String[] names = { "Capital", "Small", "Numbers" };
		String[] views = { "Capital Screen", "Small Screen", "Number Screen" };
		for (int s = 0; s < 3; s++) {
			// Clearing the log lets each screen's lines be checked on their own.
			ShadowLog.clear();
			// The hit must come first, then the start and stop reports. Keys inside the hit appear
			// sorted because Tracker copies them into a TreeMap.
			open(SCREENS[s]).stop();
			assertEquals(Arrays.asList("hit {screen=" + views[s] + ", tid=UA-PLACEHOLDER, type=screenview}",
					"activity start: " + names[s], "activity stop: " + names[s]), messages("GoogleAnalytics"));
		}
	}

	@Test
	public void eachScreenAsksForAnAd() throws Exception {
		for (int button : SCREENS) {
			ShadowLog.clear();
			open(button);
			assertEquals(Arrays.asList("ad requested"), messages("AdView"));
		}
	}

	@Test
	public void aConfigurationChangeLocksLandscape() throws Exception {
		for (int button : SCREENS) {
			ActivityController<Activity> screen = open(button);
			// Copies the current configuration and changes only its orientation.
			Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
			turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
			screen.configurationChange(turned);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().getRequestedOrientation());
		}
	}

	static List<String> messages(String tag) {
		// Keeps only the message text, in the order it was logged.
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}
}
