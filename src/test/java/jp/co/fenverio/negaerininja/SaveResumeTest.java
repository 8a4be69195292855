/*
 * Covers the game's own options menu: saving and quitting a CPU game, resuming it from the stored
 * strings, and toggles that are written to preferences as soon as they are clicked. A saved game
 * is stored under boardInfo, sideInfo, memoryInfo and the game settings. When StartUI launches
 * with a saved board, it asks for OrgGame at once, and openGame takes that request. Resuming
 * removes the stored board.
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6 and 7: the in-game menu, save and quit, and resuming the saved game. */
@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {
	AppHost host = new AppHost();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void saveQuitAndResumeACpuGame() {
		host.launch();
		host.click(R.id.button1);
		// Level radio 4 is stored and sent as level 5.
		host.ui.get().findViewById(R.id.vscpuCpulevelRadio4).performClick();
		host.ui.get().findViewById(R.id.vscpuStart).performClick();
		OrgGame g = host.openGame();
		GameView v = g.findViewById(R.id.GameView01);
		String start = v.breakGameBoard();
		AppHost.move(g, 0, 4, 0, 3);
		// The human moves first as red, and waitFor lets the CPU's reply finish before saving.
		AppHost.waitFor(() -> v.breakGameSide().equals("2"));
		String saved = v.breakGameBoard();
		// Menu item 0 saves the game and finishes OrgGame.
		AppHost.menuItem(g, 0).click();
		assertTrue(g.isFinishing());
		assertEquals(saved, sp.getString("boardInfo", null));
		assertEquals("2", sp.getString("sideInfo", null));
		assertEquals("CPU", sp.getString("humanOrCPU", null));
		assertEquals(5, sp.getInt("cpulevel", 0));
		host.closeGame();
		// Handed the saved game's result, StartUI finishes too.
		assertTrue(host.ui.get().isFinishing());

		// This launch finds boardInfo and requests the game with level 5, with the human moving
		// first.
		StartUI again = host.launch();
		Intent resume = shadowOf(again).peekNextStartedActivityForResult().intent;
		assertEquals(5, resume.getIntExtra("cpulevel", 0));
		assertEquals("1st", resume.getStringExtra("1st2nd"));
		OrgGame g2 = host.openGame();
		GameView v2 = g2.findViewById(R.id.GameView01);
		assertEquals(saved, v2.breakGameBoard());
		assertEquals("2", v2.breakGameSide());
		assertNull(sp.getString("boardInfo", null));
		// Undo reaches back through the saved record to the opening position.
		g2.findViewById(R.id.btnundo2).performClick();
		assertEquals(start, v2.breakGameBoard());
		AppHost.move(g2, 0, 4, 0, 3);
		AppHost.waitFor(() -> v2.breakGameSide().equals("2"));
	}

	@Test
	public void aGameSavedBeforeTheCpuRepliedResumesWithTheReply() {
		// The game was saved on side 1's turn, so opening it lets the CPU reply by itself and hand
		// the turn to side 2.
		String saved = "1003010003200041000310003";
		sp.edit().putString("boardInfo", saved).putString("sideInfo", "1").putString("memoryInfo", "9041030")
				.putString("humanOrCPU", "CPU").putString("1st2nd", "1st").putInt("cpulevel", 1).commit();
		host.launch();
		GameView v = host.openGame().findViewById(R.id.GameView01);
		assertEquals("2", v.breakGameSide());
		assertNotEquals(saved, v.breakGameBoard());
	}

	@Test
	public void menuTogglesAreStoredAtOnce() {
		host.launch();
		host.click(R.id.button2);
		OrgGame g = host.openGame();
		// Item 1's title names the mode a click switches to: the click stores 11, turns animeOnOff
		// off and changes the title.
		RoboMenuItem anime = AppHost.menuItem(g, 1);
		assertEquals(g.getString(R.string.animeHigh), anime.getTitle().toString());
		anime.click();
		assertEquals(11, sp.getInt("animation", 0));
		assertFalse(g.animeOnOff);
		assertEquals(g.getString(R.string.animeNormal), anime.getTitle().toString());
		// Item 2 stores backlight 1 and adds keep-screen-on; a second click clears the flag again.
		AppHost.menuItem(g, 2).click();
		assertEquals(1, sp.getInt("backlight", 0));
		assertNotEquals(0, g.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AppHost.menuItem(g, 2).click();
		assertEquals(0, g.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MediaPlayer mp = (MediaPlayer) ReflectionHelpers.getField(g, "mp");
		assertTrue(mp.isPlaying());
		// Items 3 and 4 turn music and sound off, stopping the player at once.
		AppHost.menuItem(g, 3).click();
		assertFalse(mp.isPlaying());
		assertEquals(0, sp.getInt("bgm", 1));
		AppHost.menuItem(g, 4).click();
		assertEquals(0, sp.getInt("se", 1));
		g.findViewById(R.id.btngive2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		// After giving up, the save item is disabled.
		assertFalse(AppHost.menuItem(g, 0).isEnabled());
	}
}
