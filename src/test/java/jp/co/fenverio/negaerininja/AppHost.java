/*
 * Plays the host's part for the tests: starts StartUI as the launcher, hands a started OrgGame its
 * intent and StartUI the game's result, runs the main looper, draws frames (Robolectric never
 * draws by itself) and taps the board.
 */
package jp.co.fenverio.negaerininja;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

class AppHost {
	ActivityController<StartUI> ui;
	ActivityController<OrgGame> game;
	private Intent gameIntent;

	AppHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	StartUI launch() {
		ui = Robolectric.buildActivity(StartUI.class).setup();
		idle(2000);
		return ui.get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper while GameView's Timer thread works, until done holds (5 s at most). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(10);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Draws the window count times, as the display would, and returns the last picture. */
	static Bitmap frames(android.app.Activity a, int count) {
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < count; i++) {
			// The frame time that view animations read, which the display's ViewRootImpl stamps.
			ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
					SystemClock.uptimeMillis());
			root.draw(new Canvas(bitmap));
			idle(20);
		}
		return bitmap;
	}

	/** Taps a menu button and lets its press animation end. */
	void click(int id) {
		ui.get().findViewById(id).performClick();
		idle(600);
	}

	/** Starts the OrgGame that StartUI asked for, as the system would, and opens its doors. */
	OrgGame openGame() {
		gameIntent = new Intent(shadowOf(ui.get()).getNextStartedActivityForResult().intent);
		ui.pause();
		game = Robolectric.buildActivity(OrgGame.class, gameIntent).setup();
		ui.stop();
		idle(1500);
		frames(game.get(), 2);
		return game.get();
	}

	/** Closes the finished game and brings StartUI back, handing it the game's result. */
	void closeGame() {
		game.pause();
		ui.restart();
		shadowOf(ui.get()).receiveResult(gameIntent, shadowOf(game.get()).getResultCode(),
				shadowOf(game.get()).getResultIntent());
		ui.resume();
		game.stop().destroy();
		idle(1000);
	}

	static void back(android.app.Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Taps the board cell [col][row] and draws a frame, as the screen would. */
	static void tap(OrgGame g, int col, int row) {
		View v = g.findViewById(R.id.GameView01);
		float x = g.disp_w / 5 * (col + 0.5f);
		float y = (int) (192 * g.disp_h / 854) + g.disp_h * 480 / 854 / 5 * (row + 0.5f);
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(g, 1);
	}

	static void move(OrgGame g, int col0, int row0, int col1, int row1) {
		tap(g, col0, row0);
		tap(g, col1, row1);
	}

	/** The options menu as the window builds it, clicking item index. */
	static RoboMenuItem menuItem(android.app.Activity a, int index) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		return (RoboMenuItem) menu.getItem(index);
	}
}
