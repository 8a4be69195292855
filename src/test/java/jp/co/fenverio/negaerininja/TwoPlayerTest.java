/*
 * Plays a two-player game from the title screen through illegal taps, moves, a capture, undo, a
 * declined and an accepted end, a rematch and back navigation, then checks a warning toast from a
 * preset position. The board is read from breakGameBoard as a 25-character string, five rows of
 * five, and the side to move from breakGameSide. The fields are created again for each test, so sp
 * reads the default preferences the app uses. The second test writes the board, side and mode into
 * them before the app launches.
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a two-player game from the title screen to its end. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
	AppHost host = new AppHost();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void twoPlayerGame() {
		StartUI ui = host.launch();
		host.click(R.id.button2);
		// The button starts the game for a result, and its intent carries the mode "human"; the
		// test reads that pending intent before opening the game.
		assertEquals("human", shadowOf(ui).peekNextStartedActivityForResult().intent.getStringExtra("humanOrCPU"));
		OrgGame g = host.openGame();
		GameView v = g.findViewById(R.id.GameView01);
		assertEquals(View.GONE, g.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, g.findViewById(R.id.btnundo1).getVisibility());
		assertEquals("1000310003200041000310003", v.breakGameBoard());
		assertEquals("1", v.breakGameSide());
		// With side 1 to move, [1][4] holds none of its pieces, so the tap only raises a toast.
		AppHost.tap(g, 1, 4);
		assertEquals(g.getString(R.string.pleaseMyPieceSelect), ShadowToast.getTextOfLatestToast());
		// Unmarked squares take no move: three squares for a pawn, two for the king.
		AppHost.move(g, 0, 0, 0, 3);
		AppHost.move(g, 2, 0, 2, 2);
		// Both rejected moves leave the start board unchanged.
		assertEquals("1000310003200041000310003", v.breakGameBoard());
		// These four moves alternate sides, so side 1 is to move again before the capture.
		AppHost.move(g, 0, 0, 0, 2);
		AppHost.move(g, 1, 4, 1, 2);
		AppHost.move(g, 4, 0, 4, 2);
		AppHost.move(g, 3, 4, 3, 3);
		String beforeFlip = v.breakGameBoard();
		// Black's pawn jumps to [2][2] and turns red's pawn at [1][2] between it and [0][2].
		AppHost.move(g, 4, 2, 2, 2);
		// After the capture the turn passes to side 2.
		assertEquals("00103" + "10100" + "20104" + "10030" + "00003", v.breakGameBoard());
		assertEquals("2", v.breakGameSide());
		// One undo takes back only the last move and gives the turn back to side 1.
		g.findViewById(R.id.btnundo2).performClick();
		assertEquals(beforeFlip, v.breakGameBoard());
		assertEquals("1", v.breakGameSide());

		g.findViewById(R.id.btngive1).performClick();
		// The negative button closes the dialog and the game goes on; idle lets the main looper
		// run any posted work first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle(10);
		assertFalse(v.endflg);
		g.findViewById(R.id.btngive1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(10);
		ImageView king = g.findViewById(R.id.endImage);
		assertEquals(View.VISIBLE, king.getVisibility());
		assertEquals(R.drawable.white_king, shadowOf(king.getDrawable()).getCreatedFromResId());
		// This ending adds nothing to winMatch1 or loseMatch1.
		assertEquals(0, sp.getInt("winMatch1", 0) + sp.getInt("loseMatch1", 0));

		g.findViewById(R.id.oneMore).performClick();
		// The frames let the rematch finish layout and drawing before the end image and board are
		// checked.
		AppHost.frames(g, 2);
		assertEquals(View.GONE, king.getVisibility());
		assertEquals("1000310003200041000310003", v.breakGameBoard());
		AppHost.move(g, 0, 0, 0, 1);
		assertEquals("2", v.breakGameSide());

		// Back finishes the game; closeGame returns to the title screen, and button3 then opens
		// the guide view.
		AppHost.back(g);
		assertTrue(g.isFinishing());
		host.closeGame();
		assertNotNull(ui.findViewById(R.id.button1));
		host.click(R.id.button3);
		assertNotNull(ui.findViewById(R.id.PlayGuideView01));
	}

	@Test
	public void kakugoShowsWhenTheMoverThreatensToWin() {
		// commit writes the values at once, so they are in place before launch.
		sp.edit().putString("boardInfo", "1000400000002000000310003").putString("sideInfo", "1")
				.putString("memoryInfo", "").putString("humanOrCPU", "human").commit();
		host.launch();
		OrgGame g = host.openGame();
		AppHost.move(g, 2, 2, 2, 3);
		// The warning is a toast with its own view, so the test matches that view's id, not text.
		assertEquals(R.id.kakugoblack, ShadowToast.getLatestToast().getView().getId());
	}
}
