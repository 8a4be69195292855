/*
 * Checks GameObject and GameBoard directly, without a screen; only the last test builds OrgGame. A
 * board is written as a save string through at, changed with move, which applies a move in
 * GameBoard's order, and compared as a string through save. Cell codes are 0 for empty, 1 and 2
 * for side 1's pawn and king, 3 and 4 for side 2's, as legalMoves encodes. judge returns null
 * while play goes on, otherwise the winner's colour as "赤" or "黒".
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules the jobs rest on: GameObject's moves, turning over and judging, GameBoard's CPU, endgame. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** A board from its save format: five columns of five rows, spaces for reading only. */
	static GameObject at(String columns) {
		GameObject o = new GameObject();
		// An empty memory string starts the board with no undo record.
		o.reStart(columns.replace(" ", ""), "");
		return o;
	}

	static String save(GameObject o) {
		// data is read column by column, in at's order, so save(at(s)) equals s without its
		// spaces.
		StringBuilder s = new StringBuilder();
		for (int[] column : o.data) {
			for (int cell : column) {
				s.append(cell);
			}
		}
		return s.toString();
	}

	/** Moves as GameBoard.pressHere_move does: record, empty the origin, turn over, judge. */
	static String move(GameObject o, int x0, int y0, int x1, int y1, int side) {
		o.setPiece(x1, y1, x0, y0);
		o.data[x0][y0] = 0;
		o.reversePieces(x1, y1, side);
		return o.judge();
	}

	@Test
	public void judgeFindsEachWayToWin() {
		// Top line: the opening has no winner. Then red wins with its king on [2][0] and black
		// wins with its king on [2][4]. Red wins when black has only its king, and when black's
		// king is gone. Black wins in the matching two cases for red.
		assertNull(at("10003 10003 20004 10003 10003").judge());
		assertEquals("赤", at("10003 10003 40000 10003 10002").judge());
		assertEquals("黒", at("10003 10003 00002 10003 10004").judge());
		assertEquals("赤", at("00003 00000 20004 00000 00003").judge());
		assertEquals("赤", at("10003 10003 00004 10003 10003").judge());
		assertEquals("黒", at("10000 10000 20004 10000 10000").judge());
		assertEquals("黒", at("10003 10003 20000 10003 10003").judge());
		// Black's three pieces in the corner are walled in: red wins although black has pawn and king.
		assertEquals("赤", at("00004 30000 33000 13300 21333").judge());
	}

	@Test
	public void movesTurnOverSandwichedPiecesKeepingTheirKind() {
		GameObject o = at("10003 10003 20004 10003 10003");
		// Trace: the four moves leave "00103 10300 20004 10030 00103". Black's pawn from [4][2]
		// lands on [2][2], so red's pawn at [1][2] sits between black at [0][2] and [2][2] and
		// becomes 1. Red's king at [2][4] is on no closed line and stays as it is.
		assertNull(move(o, 0, 0, 0, 2, 1));
		move(o, 1, 4, 1, 2, 2);
		move(o, 4, 0, 4, 2, 1);
		move(o, 3, 4, 3, 3, 2);
		String before = save(o);
		move(o, 4, 2, 2, 2, 1);
		assertEquals("00103 10100 20104 10030 00003".replace(" ", ""), save(o));
		assertEquals(List.of(1, 2, 3), o.reversidata);
		// playback undoes the last move and restores the pieces it turned.
		o.playback();
		assertEquals(before, save(o));
		// A king between two enemies turns into the enemy's king, and undo brings it back.
		o = at("20003 00100 00400 10000 00003");
		String king = save(o);
		// Black's pawn moves to [3][2], closing the row [1][2], [2][2], [3][2] around red's king,
		// which becomes code 2.
		move(o, 3, 0, 3, 2, 1);
		assertEquals(2, o.data[2][2]);
		o.playback();
		assertEquals(king, save(o));
		// A line that ends on an empty square or the edge turns nothing.
		o = at("10003 00300 20004 00000 10003");
		move(o, 0, 0, 0, 2, 1);
		// Red's pawn at [1][2] has the empty [2][2] beyond it, so it stays 3.
		assertEquals(3, o.data[1][2]);
	}

	@Test
	public void kakugoSpotsEachThreat() {
		GameBoard b = board(1);
		b.reStart("2", "10003 10003 20004 10003 10003".replace(" ", ""), "");
		// The opening holds no threat against red.
		assertFalse(b.judgezero());
		// Black's king beside red's empty start square.
		b.reStart("2", "10004 00000 00020 00003 10003".replace(" ", ""), "");
		assertTrue(b.judgezero());
		// Black's pawn can sandwich red's king.
		b.reStart("2", "20003 00100 00400 10000 00003".replace(" ", ""), "");
		assertTrue(b.judgezero());
		// Black's pawn can turn red's only pawn.
		b.reStart("2", "00004 01000 23000 00000 01000".replace(" ", ""), "");
		assertTrue(b.judgezero());
		// Red threatens in turn: its king beside black's empty start square.
		b.reStart("1", "10000 00000 04000 10003 20003".replace(" ", ""), "");
		assertTrue(b.judgezero());
	}

	@Test
	public void lookAheadMarksPiecesTheOpponentCanTurn() {
		// Black's pawn steps from [1][1] to [1][2]; red's pawn at [0][1] can take [1][1] and turn it.
		GameObject o = at("03000 01030 20004 00000 00000");
		// aheaddata marks the moved pawn's new cell [1][2], which red can turn, and leaves black's
		// king at [2][0] unmarked.
		o.CPUPointcheck(o.data, 1, 2, 1, 1, 1, 3);
		assertEquals(1, o.aheaddata[1][2]);
		assertEquals(0, o.aheaddata[2][0]);
	}

	@Test
	public void lookAheadScoresTheReplysTurnOver() {
		// Black's pawn steps to [1][2]; red's reply [0][1] to [1][1] turns it against red's [1][3].
		GameObject o = at("03000 01030 20004 00000 00000");
		o.CPUPointcheck(o.data, 1, 2, 1, 1, 1, 3);
		o.aheadcpupoint(1, 1, 0, 1, o.bkdata);
		// point = -(pointb + opointb - dpointb), and opoint and dpoint hold the reply's last two.
		assertEquals(1500, -o.point - o.opoint + o.dpoint);
	}

	@Test
	public void redScoresOnlyALineItCanTurn() {
		// Red's pawn jumps to [0][2] beside black's [1][2]; [2][2] beyond is empty.
		GameObject o = at("00003 00100 20004 00000 10003");
		// Black's pawn at [1][2] is followed by the empty [2][2], so the line does not close and
		// scores 0. With red's pawn on [2][2] it closes and scores 1500.
		assertEquals(0, o.CPUreversePieces(o.data, 0, 2, 0, 4, 2, 5));
		o = at("00003 00100 20304 00000 10003");
		assertEquals(1500, o.CPUreversePieces(o.data, 0, 2, 0, 4, 2, 5));
	}

	@Test
	public void eachKingEarnsTheBonusOnTheOtherKingsSquare() {
		GameObject o = at("10003 10003 40000 10003 10002");
		// A fresh 5x5 aheaddata before each scoring keeps look-ahead marks from touching the
		// result.
		o.aheaddata = new int[5][5];
		// The difference isolates the bonus: side 2's king ending on [2][0] scores 5000 more than
		// a plain move, and side 1's king ending on [2][4] does the same.
		assertEquals(5000, o.CPUOffencePieces(o.data, 2, 0, 2, 1, 2) - o.CPUOffencePieces(o.data, 1, 2, 1, 1, 2));
		o = at("10003 10003 00002 10003 10004");
		o.aheaddata = new int[5][5];
		assertEquals(5000, o.CPUOffencePieces(o.data, 2, 4, 2, 3, 1) - o.CPUOffencePieces(o.data, 1, 2, 1, 1, 1));
	}

	@Test
	public void cpuWithNoMoveOnlyJudges() {
		GameBoard b = board(2);
		String walledIn = "00004 30000 33000 13300 21333".replace(" ", "");
		// Side 1 has no legal move in this position.
		b.reStart("1", walledIn, "");
		b.vscpu();
		// With no move, vscpu changes neither the board nor the record, and the turn stays with
		// side 1.
		assertEquals(walledIn, b.breakGameBoardInfo());
		assertEquals("", b.breakGameMemoryInfo());
		assertEquals(1, b.side);
	}

	@Test
	public void levelFourRanksItsBestThreeMoves() {
		GameBoard b = board(4);
		b.start();
		GameObject o = (GameObject) ReflectionHelpers.getField(b, "object");
		List<int[]> moves = legalMoves(o.data, 1);
		List<Integer> scores = new ArrayList<>();
		for (int[] m : moves) {
			// Setting firstpoint before each single move resets the ranking, so max1 then holds
			// that move's own score.
			ReflectionHelpers.setField(b, "firstpoint", true);
			b.vscpupoint(m[2], m[3], m[0], m[1]);
			scores.add(b.max1);
		}
		// The best move is scored first, then every other.
		int best = scores.indexOf(Collections.max(scores));
		// The best move is put first so the ranked pass starts from it.
		moves.add(0, moves.remove(best));
		// One reset for the whole pass, so max1 to max3 keep the three highest scores seen.
		ReflectionHelpers.setField(b, "firstpoint", true);
		for (int[] m : moves) {
			b.vscpupoint(m[2], m[3], m[0], m[1]);
		}
		scores.sort(Collections.reverseOrder());
		assertEquals(scores.subList(0, 3), List.of(b.max1, b.max2, b.max3));
	}

	@Test
	public void saveStringsRestoreTheGameAndItsUndo() {
		GameBoard b = board(1);
		b.start();
		GameObject o = (GameObject) ReflectionHelpers.getField(b, "object");
		move(o, 0, 0, 0, 2, 1);
		move(o, 1, 4, 1, 2, 2);
		String board = b.breakGameBoardInfo();
		GameBoard restored = board(1);
		restored.reStart("1", board, b.breakGameMemoryInfo());
		assertEquals(board, restored.breakGameBoardInfo());
		restored.playback("human", null);
		restored.playback("human", null);
		assertEquals("10003 10003 20004 10003 10003".replace(" ", ""), restored.breakGameBoardInfo());
	}

	static GameBoard board(int level) {
		ColorDrawable d = new ColorDrawable();
		// The same drawable fills every image parameter; only the level changes between boards.
		return new GameBoard(0, 105, 320, 264, d, d, d, d, d, d, d, d, d, d, d, level, true);
	}

	static List<int[]> legalMoves(int[][] data, int side) {
		List<int[]> moves = new ArrayList<>();
		// Pawns move one or two squares in a straight line and may jump. Kings move one square in
		// any of eight directions. Both need an empty target on the board. For example, in the
		// opening black's pawn at [0][0] can go only to [0][1] or [0][2].
		int[][] pawn = {{-2, 0}, {-1, 0}, {1, 0}, {2, 0}, {0, -2}, {0, -1}, {0, 1}, {0, 2}};
		int[][] king = {{-1, -1}, {-1, 0}, {-1, 1}, {1, -1}, {1, 0}, {1, 1}, {0, -1}, {0, 1}};
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 5; y++) {
				int v = data[x][y];
				// Side 1 owns codes 1 and 2; side 2 owns 3 and 4.
				if (v == 0 || (v <= 2) != (side == 1)) {
					continue;
				}
				for (int[] d : v % 2 == 1 ? pawn : king) {
					int tx = x + d[0], ty = y + d[1];
					if (tx >= 0 && tx < 5 && ty >= 0 && ty < 5 && data[tx][ty] == 0) {
						moves.add(new int[] {x, y, tx, ty});
					}
				}
			}
		}
		return moves;
	}

	@Test
	public void everyCpuLevelPlaysLegalMovesOfItsOwnSide() {
		// A fixed seed makes red's random replies repeat from run to run.
		Random random = new Random(7);
		for (int level = 1; level <= 5; level++) {
			for (int game = 0; game < 6; game++) {
				GameBoard b = board(level);
				GameObject o = (GameObject) ReflectionHelpers.getField(b, "object");
				b.start();
				// In even games the CPU, as side 1, moves first.
				b.side = game % 2 == 0 ? 1 : 2;
				// At most 40 plies, stopping on a result or when the side to move has no move.
				for (int ply = 0; ply < 40 && b.result == null; ply++) {
					List<int[]> legal = legalMoves(o.data, b.side);
					if (legal.isEmpty()) {
						break;
					}
					if (b.side == 2) {
						int[] m = legal.get(random.nextInt(legal.size()));
						// Red's random move goes through move, so a winning reply sets result and
						// ends the game.
						b.result = move(o, m[0], m[1], m[2], m[3], 2);
						b.side = 1;
						continue;
					}
					// A copy of each column is needed because vscpu changes o.data in place.
					int[][] before = new int[5][];
					for (int x = 0; x < 5; x++) {
						before[x] = o.data[x].clone();
					}
					// The turned-piece list is cleared before each CPU move.
					b.reversiDataReset();
					b.vscpu();
					boolean found = false;
					for (int[] m : legal) {
						// A move counts as found when its origin is now empty and its target holds
						// the piece that was on the origin.
						found |= o.data[m[0]][m[1]] == 0 && o.data[m[2]][m[3]] == before[m[0]][m[1]];
					}
					assertTrue("level " + level + " ply " + ply, found);
					// After its move, the CPU hands the turn to side 2.
					assertEquals(2, b.side);
				}
			}
		}
	}

	@Test
	public void endgameCountsAndUnlocksAtEachThreshold() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// winMatch1 at 18 and every other level at 4, so one more level-2 win crosses the
		// thresholds checked below.
		sp.edit().putInt("winMatch1", 18).putInt("winMatch2", 4).putInt("winMatch3", 4).putInt("winMatch4", 4)
				.putInt("winMatch5", 4).commit();
		// Built only for its MediaPlayer setup, before OrgGame starts.
		new AppHost();
		Intent i = new Intent().putExtra("humanOrCPU", "CPU").putExtra("1st2nd", "1st").putExtra("cpulevel", 2);
		OrgGame g = Robolectric.buildActivity(OrgGame.class, i).setup().get();
		// With the human first at level 2, a red win counts under winMatch2, and secondAtckWin
		// stays at 0.
		g.endgame("赤");
		assertEquals(5, sp.getInt("winMatch2", 0));
		assertEquals(0, sp.getInt("secondAtckWin", 0));
		for (String unlocked : new String[] {"pieceKageFlg", "graphicTukuyoFlg", "pieceGoisiFlg", "pieceMiyabiFlg",
				"pieceNinjaFlg", "pieceDroidFlg", "graphicMiyabiFlg"}) {
			assertTrue(unlocked, sp.getBoolean(unlocked, false));
		}
		// These three backgrounds stay locked after that win.
		for (String locked : new String[] {"graphicJinmakuFlg", "graphicSmartphoneFlg", "graphicSpaceFlg"}) {
			assertFalse(locked, sp.getBoolean(locked, false));
		}
		i.putExtra("cpulevel", 3);
		g = Robolectric.buildActivity(OrgGame.class, i).setup().get();
		// A black win at level 3 counts as a loss: loseMatch3 rises, winMatch3 stays at 4, and the
		// next background stays locked.
		g.endgame("黒");
		assertEquals(1, sp.getInt("loseMatch3", 0));
		assertEquals(4, sp.getInt("winMatch3", 0));
		assertFalse(sp.getBoolean("graphicJinmakuFlg", false));
	}
}
