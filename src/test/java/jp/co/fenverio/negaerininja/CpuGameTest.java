/*
 * Drives StartUI and OrgGame end to end through AppHost under Robolectric. A test may first seed
 * the default SharedPreferences, which the activities read when they start, then launch the title
 * screen, click through it and read the outcome from views, shadows, private fields fetched by
 * reflection and the stored preferences. A game is opened only after StartUI has asked for it,
 * because AppHost.openGame takes that pending request. A game that is still running at the end of
 * a test is torn down by hand, and a finished one is closed through closeGame so StartUI gets its
 * result.
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: the title screen, the vs-CPU setup, a CPU game and its end. */
@RunWith(RobolectricTestRunner.class)
public class CpuGameTest {
	/**
	 * AppHost's constructor fakes every MediaPlayer source with a 1000 ms length, so it must run
	 * before any activity is built; as a field initializer it runs before each test body.
	 */
	AppHost host = new AppHost();
	/**
	 * StartUI and OrgGame read and write this same store, so a test seeds it before launch and
	 * asserts on it afterwards.
	 */
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void titleAnimatesPlaysMusicAndShowsInfo() {
		// Each of the five title views must carry exactly one animation straight after launch,
		// before any idling beyond the launch's own 2000 ms.
		StartUI ui = host.launch();
		for (int id : new int[] {R.id.cloud, R.id.nin, R.id.ja, R.id.shinobi, R.id.title2}) {
			assertEquals(1, shadowOf((View) ui.findViewById(id)).getAnimations().size());
		}
		// mp is StartUI's private player; with no stored bgm value the title music is playing.
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(ui, "mp")).isPlaying());
		// Item 0 of the options menu opens the info dialog, whose title and message come from
		// string resources.
		AppHost.menuItem(ui, 0).click();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ui.getString(R.string.app_name), shadowOf(info).getTitle().toString());
		assertEquals(ui.getString(R.string.company), shadowOf(info).getMessage().toString());
	}

	@Test
	public void titleStaysSilentWhenBgmIsOff() {
		// commit rather than apply, so the value is written before StartUI reads it at launch.
		sp.edit().putInt("bgm", 0).commit();
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(host.launch(), "mp")).isPlaying());
	}

	@Test
	public void silentRingerStoresSoundOff() {
		// The ringer is made silent before launch so StartUI sees it while starting up.
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		StartUI ui = host.launch();
		// The default of 1 in getInt tells a stored 0 apart from a missing key.
		assertEquals(0, sp.getInt("bgm", 1));
		assertEquals(0, sp.getInt("se", 1));
		assertEquals(ui.getString(R.string.silentMode), ShadowToast.getTextOfLatestToast());
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(ui, "mp")).isPlaying());
	}

	@Test
	public void vscpuScreenShowsCountsAndStoredChoices() {
		// A stored choice shows as the radio whose suffix is one less: choiceAttack 2 checks
		// vscpuFirstSecondRadio1 and choiceCPU 4 checks vscpuCpulevelRadio3. The counts for level
		// 2 appear on vscpuCpulevelRadio1, as 3 wins and 1 loss.
		sp.edit().putInt("winMatch2", 3).putInt("loseMatch2", 1).putInt("choiceAttack", 2).putInt("choiceCPU", 4).commit();
		StartUI ui = host.launch();
		// button1 opens the vs-CPU setup screen; click also waits 600 ms for the press animation.
		host.click(R.id.button1);
		RadioButton easy = ui.findViewById(R.id.vscpuCpulevelRadio1);
		assertEquals("やさしい：3勝1敗", easy.getText().toString());
		assertTrue(((RadioButton) ui.findViewById(R.id.vscpuFirstSecondRadio1)).isChecked());
		assertTrue(((RadioButton) ui.findViewById(R.id.vscpuCpulevelRadio3)).isChecked());
		// By now the setup screen has filled StartUI's adView field.
		assertNotNull(ReflectionHelpers.getField(ui, "adView"));
	}

	/**
	 * Under the Japanese locale qualifier both the setup screen and the game bind the admakerview
	 * from their layout to their AdMaker field.
	 */
	@Test
	@Config(qualifiers = "ja-rJP")
	public void japanBindsTheAdMakerView() {
		StartUI ui = host.launch();
		host.click(R.id.button1);
		jp.co.nobot.libAdMaker.libAdMaker ad = ui.findViewById(R.id.admakerview);
		assertSame(ad, ReflectionHelpers.getField(ui, "AdMaker"));
		assertEquals("YOUR_SITE_ID", ad.siteId);
		ui.findViewById(R.id.vscpuStart).performClick();
		OrgGame g = host.openGame();
		assertSame(g.findViewById(R.id.admakerview), ReflectionHelpers.getField(g, "AdMaker"));
		// The game is still running, so it is paused, stopped and destroyed directly rather than
		// through closeGame.
		host.game.pause().stop().destroy();
	}

	@Test
	public void cpuGameSecondAtLevel3() {
		StartUI ui = host.launch();
		host.click(R.id.button1);
		((RadioButton) ui.findViewById(R.id.vscpuFirstSecondRadio1)).setChecked(true);
		((RadioButton) ui.findViewById(R.id.vscpuCpulevelRadio2)).setChecked(true);
		// Pressing start stores each choice as radio suffix plus one, so radios 1 and 2 give
		// choiceAttack 2 and choiceCPU 3, and the same values go into the intent.
		ui.findViewById(R.id.vscpuStart).performClick();
		assertEquals(2, sp.getInt("choiceAttack", 0));
		assertEquals(3, sp.getInt("choiceCPU", 0));
		// peek leaves the request in place, so openGame can still take it.
		Intent i = shadowOf(ui).peekNextStartedActivityForResult().intent;
		assertEquals("CPU", i.getStringExtra("humanOrCPU"));
		assertEquals("2nd", i.getStringExtra("1st2nd"));
		assertEquals(3, i.getIntExtra("cpulevel", 0));
		OrgGame g = host.openGame();
		GameView v = g.findViewById(R.id.GameView01);
		// In this game btngive1 is hidden, while the human gives up through btngive2 in other
		// tests.
		assertEquals(View.GONE, g.findViewById(R.id.btngive1).getVisibility());
		// The CPU (black, side 1) has opened: one black piece left row 0.
		String opened = v.breakGameBoard();
		// The string is the opening in save format, five columns of five cells: 1 and 2 are side
		// 1's pawn and king, 3 and 4 side 2's. For example "10003" is a black pawn on row 0 and a
		// red pawn on row 4.
		assertNotEquals("1000310003200041000310003", opened);
		assertEquals("2", v.breakGameSide());
		// The human moves red's pawn in column 1 from row 4 to row 3. Cell index 1 * 5 + 3 = 8
		// then holds '3', and the turn passes to side 1.
		AppHost.move(g, 1, 4, 1, 3);
		assertEquals("1", v.breakGameSide());
		assertEquals('3', v.breakGameBoard().charAt(1 * 5 + 3));
		// waitFor runs the looper while GameView's timer plays the CPU's reply, which hands the
		// turn back to side 2.
		AppHost.waitFor(() -> v.breakGameSide().equals("2"));
	}

	@Test
	public void givingUpCountsALossAndOneMoreReturnsToSetup() {
		StartUI ui = host.launch();
		host.click(R.id.button1);
		ui.findViewById(R.id.vscpuStart).performClick();
		OrgGame g = host.openGame();
		g.findViewById(R.id.btngive2).performClick();
		// idle lets the dialog's click handler finish before the stored loss is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		// Nothing was chosen on the setup screen, so the game ran at level 1 and the loss counts
		// under loseMatch1.
		assertEquals(1, sp.getInt("loseMatch1", 0));
		ImageView banner = g.findViewById(R.id.endstring);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(R.drawable.lose, shadowOf(banner.getDrawable()).getCreatedFromResId());
		// boardCheck hides the result banner so the board can be seen.
		g.findViewById(R.id.boardCheck).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		g.findViewById(R.id.oneMore).performClick();
		// oneMore finishes the game with result code 2115. After closeGame, StartUI shows the
		// setup screen again, where radio 0 now reads 0 wins and 1 loss.
		assertEquals(2115, shadowOf(g).getResultCode());
		assertTrue(g.isFinishing());
		host.closeGame();
		assertEquals("とてもやさしい：0勝1敗",
				((RadioButton) ui.findViewById(R.id.vscpuCpulevelRadio0)).getText().toString());
	}

	@Test
	public void winningMoveCountsTheWinAndUnlocks() {
		// A saved level-1 game where red's king can step onto black's start square.
		sp.edit().putString("boardInfo", "1020300000040000000010003").putString("sideInfo", "2")
				.putString("memoryInfo", "").putString("humanOrCPU", "CPU").putString("1st2nd", "2nd")
				.putInt("cpulevel", 1).commit();
		// Because a saved game is stored, StartUI asks for OrgGame as soon as it starts, and
		// openGame takes that request. In the seed, column 2 "04000" puts red's king on [2][1],
		// next to [2][0], where black's king starts in the opening.
		host.launch();
		OrgGame g = host.openGame();
		// Red's king steps from [2][1] to [2][0].
		AppHost.move(g, 2, 1, 2, 0);
		// Twenty frames let the end sequence draw, and waitFor then lets the win be stored.
		AppHost.frames(g, 20);
		AppHost.waitFor(() -> sp.getInt("winMatch1", 0) == 1);
		// The human played second, so the win also raises secondAtckWin.
		assertEquals(1, sp.getInt("secondAtckWin", 0));
		assertTrue(sp.getBoolean("pieceKageFlg", false));
		assertTrue(sp.getBoolean("graphicTukuyoFlg", false));
		// Exactly two dialogs have been shown by the time the win is stored.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals(R.drawable.win, shadowOf(((ImageView) g.findViewById(R.id.endstring)).getDrawable()).getCreatedFromResId());
		// No CPU reply follows the winning move, so undo is not left blocked.
		assertTrue(((GameView) g.findViewById(R.id.GameView01)).playback());
	}
}
