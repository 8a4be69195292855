/*
 * Covers the play guide and the option screen reached from StartUI's title buttons, then checks
 * that stored looks reach the game board. The tests step through guide pages and compare the shown
 * text with string resources and PlayGuideView's private board, read by reflection. They flip
 * option radios and check that Back writes them to the default preferences. They pick from chooser
 * dialogs to see which picks are kept. The last test seeds graphic and piece codes and reads the
 * drawables GameView loaded from them.
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: the play guide, the option screen and its choosers. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndOptionsTest {
	AppHost host = new AppHost();
	/**
	 * The same store StartUI reads its option radios and choosers from.
	 */
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * The guide's board is an int[column][row] array holding the same cell codes as the game
	 * board.
	 */
	private static int[][] board(StartUI ui) {
		return (int[][]) ReflectionHelpers.getField(ui.findViewById(R.id.PlayGuideView01), "data");
	}

	@Test
	public void playGuideWalksForwardAndBack() {
		StartUI ui = host.launch();
		// button3 opens the play guide on page 1.
		host.click(R.id.button3);
		TextView text = ui.findViewById(R.id.pgTextView1);
		assertEquals(ui.getString(R.string.pg1), text.getText().toString());
		// On page 1, Back leaves the page unchanged.
		ui.findViewById(R.id.pgBack).performClick();
		assertEquals(ui.getString(R.string.pg1), text.getText().toString());
		View next = ui.findViewById(R.id.pgNext);
		next.performClick();
		// Page 2 puts a code-2 piece, side 1's king, at [2][0].
		assertEquals(2, board(ui)[2][0]);
		assertEquals(ui.getString(R.string.pg2), text.getText().toString());
		// Five more presses reach page 7, which also shows a toast whose view has the id
		// kakugored.
		for (int page = 3; page <= 7; page++) {
			next.performClick();
		}
		assertEquals(4, board(ui)[2][1]);
		assertEquals(ui.getString(R.string.pg7), text.getText().toString());
		assertEquals(R.id.kakugored, ShadowToast.getLatestToast().getView().getId());
		// Seven more presses would be page 14, but the text stays on pg12: Next on the last page
		// does nothing.
		for (int page = 8; page <= 14; page++) {
			next.performClick();
		}
		assertEquals(ui.getString(R.string.pg12), text.getText().toString());
		ui.findViewById(R.id.pgBack).performClick();
		assertEquals(ui.getString(R.string.pg11), text.getText().toString());
		// Two Backs from page 12 reach page 10, whose board has a code-2 piece at [2][2].
		ui.findViewById(R.id.pgBack).performClick();
		assertEquals(ui.getString(R.string.pg10), text.getText().toString());
		assertEquals(2, board(ui)[2][2]);
		// Back from the guide returns to the title layout, and the 2000 ms idle lets its nin
		// animation start again.
		AppHost.back(ui);
		AppHost.idle(2000);
		assertNotNull(ui.findViewById(R.id.startParent));
		assertEquals(1, shadowOf((View) ui.findViewById(R.id.nin)).getAnimations().size());
		host.click(R.id.button4);
		assertNotNull(ui.findViewById(R.id.topLinear));
		// The first Back leaves the options for the title, and the second finishes StartUI.
		AppHost.back(ui);
		AppHost.back(ui);
		assertTrue(ui.isFinishing());
	}

	@Test
	public void optionRadiosPlayAtOnceAndAreStoredOnBack() {
		StartUI ui = host.launch();
		host.click(R.id.button4);
		// With empty preferences the radios start as animation on, backlight off, music on and
		// sound on.
		assertEquals(R.id.animeon, ((RadioGroup) ui.findViewById(R.id.animeradio)).getCheckedRadioButtonId());
		assertEquals(R.id.backlightoff, ((RadioGroup) ui.findViewById(R.id.baxklightradio)).getCheckedRadioButtonId());
		assertEquals(R.id.bgmon, ((RadioGroup) ui.findViewById(R.id.bgmragio)).getCheckedRadioButtonId());
		assertEquals(R.id.seon, ((RadioGroup) ui.findViewById(R.id.seradio)).getCheckedRadioButtonId());
		MediaPlayer mp = (MediaPlayer) ReflectionHelpers.getField(ui, "mp");
		// Choosing music off stops the player at once, before anything is stored.
		ui.findViewById(R.id.bgmoff).performClick();
		assertFalse(mp.isPlaying());
		ui.findViewById(R.id.animeoff).performClick();
		ui.findViewById(R.id.backlighton).performClick();
		ui.findViewById(R.id.seoff).performClick();
		// Back writes the radios: animation off is stored as 11, backlight on as 1, music and
		// sound off as 0.
		AppHost.back(ui);
		assertEquals(11, sp.getInt("animation", 0));
		assertEquals(1, sp.getInt("backlight", 0));
		assertEquals(0, sp.getInt("bgm", 1));
		assertEquals(0, sp.getInt("se", 1));
		SoundPool pool = (SoundPool) ReflectionHelpers.getField(ui, "sPool");
		// The played list is cleared first, so the check below sees only sounds from reopening the
		// options.
		shadowOf(pool).clearPlayed();
		host.click(R.id.button4);
		// With se now 0, opening the options plays no shuri sound.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.shuri));
		// Music on restarts the same player object without leaving the screen.
		ui.findViewById(R.id.bgmon).performClick();
		assertTrue(mp.isPlaying());
	}

	@Test
	public void choosersStoreUnlockedChoicesOnly() {
		// With only the tukuyo flag set, list item 1 shows its own name while item 2 still shows
		// the request text.
		sp.edit().putBoolean("graphicTukuyoFlg", true).commit();
		StartUI ui = host.launch();
		host.click(R.id.button4);
		ui.findViewById(R.id.graphic).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ui.getString(R.string.tukuyo), dialog.getListView().getAdapter().getItem(1).toString());
		assertEquals(ui.getString(R.string.miyabiBackRequest), dialog.getListView().getAdapter().getItem(2).toString());
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		// Picking item 1 and confirming stores 25 as the graphic.
		assertEquals(25, sp.getInt("graphic", 0));
		ui.findViewById(R.id.graphic).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Reopening the chooser checks the stored choice.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(3);
		// The negative button drops the pick of item 3 and keeps 25.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle(10);
		assertEquals(25, sp.getInt("graphic", 0));
		// piece is seeded as 35 with no piece flags set.
		sp.edit().putInt("piece", 35).commit();
		ui.findViewById(R.id.piece).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		// Picking item 5 and confirming leaves piece at 30 and shows the choiceNG toast.
		assertEquals(30, sp.getInt("piece", 0));
		assertEquals(ui.getString(R.string.choiceNG), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedBackgroundAndPiecesReachTheBoard() {
		// Codes 25 and 35 are read when the game starts and become the back_tukuyo background and
		// black_fig pieces.
		sp.edit().putInt("graphic", 25).putInt("piece", 35).commit();
		host.launch();
		host.click(R.id.button2);
		OrgGame g = host.openGame();
		GameView v = g.findViewById(R.id.GameView01);
		assertEquals(R.drawable.back_tukuyo, shadowOf((Drawable) ReflectionHelpers.getField(v, "back")).getCreatedFromResId());
		assertEquals(R.drawable.black_fig, shadowOf((Drawable) ReflectionHelpers.getField(v, "black")).getCreatedFromResId());
		// After giving up through btngive1, endImage shows white_king_fig.
		g.findViewById(R.id.btngive1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		ImageView king = g.findViewById(R.id.endImage);
		assertEquals(R.drawable.white_king_fig, shadowOf(king.getDrawable()).getCreatedFromResId());
	}
}
