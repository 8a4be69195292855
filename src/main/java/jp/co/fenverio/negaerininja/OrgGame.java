/*
 * Runs one game screen. It reads display, sound, backlight and animation settings and the stored
 * win/loss tallies from shared preferences, and takes the match setup from the launching intent.
 * It then starts either a fresh board or a saved one in GameView. Two sliding door animations open
 * the screen, and the end of the left one starts play and enables the back key. When a game ends,
 * endgame updates the tallies, swaps the looping music for an end track, shows the result overlay
 * and announces newly reached unlocks. Menu toggles save each change at once, and breakGame stores
 * the board so a later launch can resume it.
 */
package jp.co.fenverio.negaerininja;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

import jp.co.nobot.libAdMaker.libAdMaker;

public class OrgGame extends Activity implements Animation.AnimationListener {
	private WindowManager manager;
	private Window window;
	private Display disp;
	private Intent intent;
	private SharedPreferences sp;

	private GameView view;
	private ImageView iv;
	private ImageView imgFusuLeft3;
	private ImageView imgFusuRight3;
	private Animation animfusuLOPN;
	private Animation animfusuROPN;
	private Button cpuUndo;
	private Button cpugive;
	private MediaPlayer mp;
	private CharSequence cs1;
	private CharSequence cs2;
	private libAdMaker AdMaker;
	private AdView adView;
	private String locale;

	/**
	 * Screen size in pixels, read once in onCreate and never refreshed.
	 */
	float disp_w;
	float disp_h;
	/**
	 * Either "CPU" or "human"; every use calls equals on it, so a launch intent without this extra
	 * throws at the first check in onCreate.
	 */
	String humanOrCPU;
	/**
	 * Level 1 to 5 picks which win/lose pair endgame updates; it defaults to 1 when the intent
	 * lacks it, and other values change no tally.
	 */
	int cpulevel;
	/**
	 * The value "2nd" makes a win also count toward secondAtckWin.
	 */
	String firstSecond;
	String sideInfo;
	String boardInfo;
	String memoryInfo;
	/**
	 * True under the normal animation setting and false under the high one; the second menu item
	 * flips it.
	 */
	boolean animeOnOff = true;
	int graphicChoice;
	int pieceChoice;
	int animeChoice;
	int backLightChoice;
	int bgmChoice;
	int seChoice;
	/**
	 * Stored values for the on/off settings "backlight", "bgm" and "se".
	 */
	int choiceON = 1;
	int choiceOFF = 0;
	/**
	 * Codes saved under "animation", "graphic" and "piece"; each setting uses its own block of
	 * numbers, so codes never clash across settings.
	 */
	int animationNomal = 10;
	int animationHigh = 11;
	int graphicDefault = 20;
	int graphicMiyabi = 21;
	int graphicJinmaku = 22;
	int graphicSmartphone = 23;
	int graphicSpace = 24;
	int graphicTukuyo = 25;
	int pieceDefault = 30;
	int pieceMiyabi = 31;
	int pieceDroid = 32;
	int pieceGoisi = 33;
	int pieceNinja = 34;
	int pieceKage = 35;
	/**
	 * Set by Back and cleared by endgame; breakGame and endgame write it to preferences.
	 */
	private boolean pauseFlg = false;
	/**
	 * True from onCreate until the first onResume, which must not start music because
	 * onAnimationEnd does that once the doors open.
	 */
	private boolean onCreateFlg;
	/**
	 * Set by the back key once the doors have opened; onPause then calls drawableReset and clears
	 * it.
	 */
	boolean finishflg = false;
	/**
	 * False while the door animation runs, true after it ends; onKeyDown ignores the back key
	 * while it is false.
	 */
	boolean fusumaflg = false;
	/**
	 * True once the end-of-game track has replaced the play track, so onResume and onRestart do
	 * not restart music.
	 */
	private boolean mpEndFlag;

	private ImageView endgameback;
	private ImageView endgameString;
	private ImageView endgameImage;
	private Button boardCheck;
	private Button oneMore;
	/**
	 * Wins and losses per CPU level, loaded in onCreate and written back by endgame after each
	 * change.
	 */
	private int winMatch1;
	private int loseMatch1;
	private int winMatch2;
	private int loseMatch2;
	private int winMatch3;
	private int loseMatch3;
	private int winMatch4;
	private int loseMatch4;
	private int winMatch5;
	private int loseMatch5;
	/**
	 * Wins in games where this side moved second.
	 */
	private int secondAtckWin;
	/**
	 * Unlock flags, read once in onCreate; endgame sets each field with its stored value, so a
	 * dialog shows once.
	 */
	private boolean graphicMiyabiFlg;
	private boolean graphicJinmakuFlg;
	private boolean graphicSmartphoneFlg;
	private boolean graphicSpaceFlg;
	private boolean graphicTukuyoFlg;
	private boolean pieceMiyabiFlg;
	private boolean pieceDroidFlg;
	private boolean pieceGoisiFlg;
	private boolean pieceNinjaFlg;
	private boolean pieceKageFlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The country code, such as "JP", decides which ad view is used.
		Locale locale = Locale.getDefault();
		this.locale = locale.getCountry();
		onCreateFlg = true;

		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		graphicChoice = sp.getInt("graphic", graphicDefault);
		pieceChoice = sp.getInt("piece", pieceDefault);
		animeChoice = sp.getInt("animation", animationNomal);
		backLightChoice = sp.getInt("backlight", choiceOFF);
		bgmChoice = sp.getInt("bgm", choiceON);
		seChoice = sp.getInt("se", choiceON);
		winMatch1 = sp.getInt("winMatch1", 0);
		loseMatch1 = sp.getInt("loseMatch1", 0);
		winMatch2 = sp.getInt("winMatch2", 0);
		loseMatch2 = sp.getInt("loseMatch2", 0);
		winMatch3 = sp.getInt("winMatch3", 0);
		loseMatch3 = sp.getInt("loseMatch3", 0);
		winMatch4 = sp.getInt("winMatch4", 0);
		loseMatch4 = sp.getInt("loseMatch4", 0);
		winMatch5 = sp.getInt("winMatch5", 0);
		loseMatch5 = sp.getInt("loseMatch5", 0);
		secondAtckWin = sp.getInt("secondAtckWin", 0);
		graphicMiyabiFlg = sp.getBoolean("graphicMiyabiFlg", false);
		graphicJinmakuFlg = sp.getBoolean("graphicJinmakuFlg", false);
		graphicSmartphoneFlg = sp.getBoolean("graphicSmartphoneFlg", false);
		graphicSpaceFlg = sp.getBoolean("graphicSpaceFlg", false);
		graphicTukuyoFlg = sp.getBoolean("graphicTukuyoFlg", false);
		pieceMiyabiFlg = sp.getBoolean("pieceMiyabiFlg", false);
		pieceDroidFlg = sp.getBoolean("pieceDroidFlg", false);
		pieceGoisiFlg = sp.getBoolean("pieceGoisiFlg", false);
		pieceNinjaFlg = sp.getBoolean("pieceNinjaFlg", false);
		pieceKageFlg = sp.getBoolean("pieceKageFlg", false);
		// Any other stored value leaves animeOnOff at its initial true.
		if (animeChoice == animationNomal)
			animeOnOff = true;
		if (animeChoice == animationHigh)
			animeOnOff = false;
		if (backLightChoice == choiceON)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Android requires window features to be requested before content is set, so this line
		// must stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		manager = window.getWindowManager();
		disp = manager.getDefaultDisplay();
		disp_w = disp.getWidth();
		disp_h = disp.getHeight();

		intent = getIntent();
		humanOrCPU = intent.getStringExtra("humanOrCPU");
		firstSecond = intent.getStringExtra("1st2nd");
		// Falls back to 1 when the extra is missing.
		cpulevel = intent.getIntExtra("cpulevel", 1);
		sideInfo = intent.getStringExtra("sideInfo");
		memoryInfo = intent.getStringExtra("memoryInfo");
		boardInfo = intent.getStringExtra("boardInfo");
		pauseFlg = intent.getBooleanExtra("pauseFlg", false);

		setContentView(R.layout.main);
		view = findViewById(R.id.GameView01);

		// Ads appear only in CPU games: a JP locale uses the libAdMaker view, and every other
		// locale uses AdView.
		if (humanOrCPU.equals("CPU")) {
			if (this.locale.equals("JP")) {
				AdMaker = findViewById(R.id.admakerview);
				AdMaker.siteId = "YOUR_SITE_ID";
				AdMaker.zoneId = "YOUR_ZONE_ID";
				AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_ID.html");
				AdMaker.start();
			} else {
				adView = findViewById(R.id.adView);
				adView.loadAd(new AdRequest());
			}
		}
		cpuUndo = findViewById(R.id.btnundo1);
		cpugive = findViewById(R.id.btngive1);

		// Undo and give-up buttons are hidden in CPU games, and imageView1 is hidden in two-player
		// games.
		if (humanOrCPU.equals("CPU")) {
			cpuUndo.setVisibility(View.GONE);
			cpugive.setVisibility(View.GONE);
		}
		if (humanOrCPU.equals("human")) {
			iv = findViewById(R.id.imageView1);
			iv.setVisibility(View.GONE);
		}

		// A null boardInfo means a new game; otherwise GameView rebuilds the position from the
		// three saved strings.
		if (boardInfo == null) {
			view.startZero();
			mpEndFlag = false;
		} else {
			view.reStart(sideInfo, boardInfo, memoryInfo);
		}

		// The looping track is only prepared here; onAnimationEnd starts it after the doors open.
		mp = MediaPlayer.create(getApplicationContext(), R.raw.play);
		mp.setLooping(true);

		imgFusuLeft3 = findViewById(R.id.fusul3);
		imgFusuRight3 = findViewById(R.id.fusur3);

		// Only the left door has the listener, so the start and end callbacks fire once, while the
		// right door runs alongside it.
		animfusuLOPN = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fusulopn);
		animfusuLOPN.setAnimationListener(this);
		imgFusuLeft3.startAnimation(animfusuLOPN);
		animfusuROPN = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fusuropn);
		imgFusuRight3.startAnimation(animfusuROPN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the first resume after onCreate and clears the flag, so music only restarts on
		// later resumes.
		if (!onCreateFlg) {
			if (bgmChoice == choiceON) {
				if (!mpEndFlag)
					mp.start();
			}
		} else {
			onCreateFlg = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts music unless the end track has replaced it, and restarts the JP ad view that
		// onPause stopped.
		if (bgmChoice == choiceON) {
			if (!mpEndFlag)
				mp.start();
		}
		if (humanOrCPU.equals("CPU")) {
			if (locale.equals("JP")) {
				AdMaker.start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses music whenever the screen leaves the foreground; onResume or onRestart starts it
		// again.
		if (bgmChoice == choiceON)
			mp.pause();
		// finishflg is only set when the back key closes the screen, so drawables are reset only
		// on that exit.
		if (finishflg == true) {
			view.drawableReset();
			finishflg = false;
		}
		// Stops the JP ad view while paused; onRestart starts it again.
		if (humanOrCPU.equals("CPU")) {
			if (locale.equals("JP")) {
				AdMaker.stop();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (bgmChoice == choiceON)
			mp.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player and the three sound samples before the pool itself, and cancels
		// GameView's timer.
		mp.stop();
		mp.release();
		view.sPool.stop(view.spMove);
		view.sPool.unload(view.spMove);
		view.sPool.stop(view.spReversi);
		view.sPool.unload(view.spReversi);
		view.sPool.stop(view.spHora);
		view.sPool.unload(view.spHora);
		view.sPool.release();
		view.TimerCancel();
		if (humanOrCPU.equals("CPU"))
			if (locale.equals("JP")) {
				AdMaker.destroy();
			}
		// Drops every held view, player and string reference once the screen is destroyed.
		cpuUndo = null;
		cpugive = null;
		iv = null;
		imgFusuLeft3 = null;
		imgFusuRight3 = null;
		animfusuLOPN = null;
		animfusuROPN = null;
		endgameback = null;
		endgameString = null;
		endgameImage = null;
		boardCheck = null;
		oneMore = null;
		view = null;
		sp = null;
		mp = null;
		cs1 = null;
		cs2 = null;
		window = null;
		manager = null;
		disp = null;
		intent = null;
		humanOrCPU = null;
		firstSecond = null;
		sideInfo = null;
		boardInfo = null;
		memoryInfo = null;
		AdMaker = null;
		adView = null;
		locale = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Saving the game and leaving is only possible while view.endflg is false; the item is
		// also disabled once the game has ended.
		final MenuItem item1 = menu.add(R.string.breakGame);
		item1.setIcon(android.R.drawable.ic_menu_save);
		final MenuItem.OnMenuItemClickListener listener1 = new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (view.endflg == false) {
					breakGame();
					finish();
				}
				// Returning false lets the menu's default handling continue after each toggle.
				return false;
			}
		};
		item1.setOnMenuItemClickListener(listener1);
		if (view.endflg == true)
			item1.setEnabled(false);
		final MenuItem item2 = menu.add(R.string.animeNormal);
		item2.setIcon(android.R.drawable.ic_menu_view);
		// Each title names the action a tap will take, so the normal setting shows the "high"
		// label.
		if (animeChoice == animationNomal)
			item2.setTitle(R.string.animeHigh);
		if (animeChoice == animationHigh)
			item2.setTitle(R.string.animeNormal);
		final MenuItem.OnMenuItemClickListener listener2 = new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Flips animeOnOff and saves the matching code; animeChoice itself is not changed
				// here.
				if (animeOnOff == true) {
					animeOnOff = false;
					item.setTitle(R.string.animeNormal);
					sp.edit().putInt("animation", animationHigh).commit();
				} else {
					animeOnOff = true;
					item.setTitle(R.string.animeHigh);
					sp.edit().putInt("animation", animationNomal).commit();
				}
				return false;
			}
		};
		item2.setOnMenuItemClickListener(listener2);
		final MenuItem item3 = menu.add(R.string.backlightON);
		item3.setIcon(android.R.drawable.ic_menu_preferences);
		if (backLightChoice == choiceOFF)
			item3.setTitle(R.string.backlightON);
		if (backLightChoice == choiceON)
			item3.setTitle(R.string.backlightOFF);
		final MenuItem.OnMenuItemClickListener listener3 = new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Adds or clears the keep-screen-on window flag, then saves the new state so
				// onCreate applies it next time.
				if (backLightChoice == choiceOFF) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					item.setTitle(R.string.backlightOFF);
					backLightChoice = choiceON;
					sp.edit().putInt("backlight", choiceON).commit();
				} else if (backLightChoice == choiceON) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					item.setTitle(R.string.backlightON);
					backLightChoice = choiceOFF;
					sp.edit().putInt("backlight", choiceOFF).commit();
				}
				return false;
			}
		};
		item3.setOnMenuItemClickListener(listener3);
		final MenuItem item4 = menu.add(R.string.bgmOFF);
		item4.setIcon(android.R.drawable.ic_media_play);
		if (bgmChoice == choiceON)
			item4.setTitle(R.string.bgmOFF);
		if (bgmChoice == choiceOFF)
			item4.setTitle(R.string.bgmON);
		final MenuItem.OnMenuItemClickListener listener4 = new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Pauses or resumes the current player at once, and saves the choice that the
				// lifecycle methods check.
				if (bgmChoice == choiceON) {
					mp.pause();
					item.setTitle(R.string.bgmON);
					bgmChoice = choiceOFF;
					sp.edit().putInt("bgm", choiceOFF).commit();
				} else if (bgmChoice == choiceOFF) {
					mp.start();
					item.setTitle(R.string.bgmOFF);
					bgmChoice = choiceON;
					sp.edit().putInt("bgm", choiceON).commit();
				}
				return false;
			}
		};
		item4.setOnMenuItemClickListener(listener4);
		final MenuItem item5 = menu.add(R.string.seOFF);
		item5.setIcon(android.R.drawable.ic_lock_silent_mode_off);
		if (seChoice == choiceON)
			item5.setTitle(R.string.seOFF);
		if (seChoice == choiceOFF)
			item5.setTitle(R.string.seON);
		final MenuItem.OnMenuItemClickListener listener5 = new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Only updates seChoice and its stored value; onAnimationStart reads seChoice
				// before playing the door sound.
				if (seChoice == choiceON) {
					seChoice = choiceOFF;
					sp.edit().putInt("se", choiceOFF).commit();
					item.setTitle(R.string.seON);
				} else if (seChoice == choiceOFF) {
					seChoice = choiceON;
					sp.edit().putInt("se", choiceON).commit();
					item.setTitle(R.string.seOFF);
				}
				return false;
			}
		};
		item5.setOnMenuItemClickListener(listener5);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// All five items were added without an id, so this looks up id 0; enabling follows
		// view.endflg each time the menu opens.
		MenuItem item1 = menu.findItem(0);
		if (view.endflg == true)
			item1.setEnabled(false);
		else
			item1.setEnabled(true);
		return true;
	}

	public void Back(View v) {
		// Calls view.playback and marks the game as paused, a flag that breakGame saves.
		view.playback();
		pauseFlg = true;
	}

	/**
	 * Asks for confirmation, then ends the game with "赤" as the result; setting endflg first
	 * disables the save item.
	 */
	public void giveup1(View v) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.check);
		dialog.setMessage(R.string.yourLose);
		dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				view.endflg = true;
				endgame("赤");
			}
		});
		dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();

	}

	/**
	 * Same as giveup1, but the result passed to endgame is "黒".
	 */
	public void giveup2(View v) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.check);
		dialog.setMessage(R.string.yourLose);
		dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				view.endflg = true;
				endgame("黒");
			}
		});
		dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();

	}

	public void dummy(View v) {

	}

	/**
	 * The tally switch does not check humanOrCPU, so two-player games also count under cpulevel.
	 * "赤" counts a win and "黒" a loss. Example: level 3, "赤", firstSecond "2nd" adds one to
	 * winMatch3 and one to secondAtckWin.
	 */
	void endgame(String turn) {

		switch (cpulevel) {

		case 1:
			if (turn.equals("赤")) {
				winMatch1++;
				sp.edit().putInt("winMatch1", winMatch1).commit();
				if (firstSecond.equals("2nd")) {
					secondAtckWin++;
					sp.edit().putInt("secondAtckWin", secondAtckWin).commit();
				}

			}
			if (turn.equals("黒")) {
				loseMatch1++;
				sp.edit().putInt("loseMatch1", loseMatch1).commit();
			}
			break;
		case 2:
			if (turn.equals("赤")) {
				winMatch2++;
				sp.edit().putInt("winMatch2", winMatch2).commit();
				if (firstSecond.equals("2nd")) {
					secondAtckWin++;
					sp.edit().putInt("secondAtckWin", secondAtckWin).commit();
				}

			}
			if (turn.equals("黒")) {
				loseMatch2++;
				sp.edit().putInt("loseMatch2", loseMatch2).commit();
			}
			break;
		case 3:
			if (turn.equals("赤")) {
				winMatch3++;
				sp.edit().putInt("winMatch3", winMatch3).commit();
				if (firstSecond.equals("2nd")) {
					secondAtckWin++;
					sp.edit().putInt("secondAtckWin", secondAtckWin).commit();
				}

			}
			if (turn.equals("黒")) {
				loseMatch3++;
				sp.edit().putInt("loseMatch3", loseMatch3).commit();
			}
			break;
		case 4:
			if (turn.equals("赤")) {
				winMatch4++;
				sp.edit().putInt("winMatch4", winMatch4).commit();
				if (firstSecond.equals("2nd")) {
					secondAtckWin++;
					sp.edit().putInt("secondAtckWin", secondAtckWin).commit();
				}

			}
			if (turn.equals("黒")) {
				loseMatch4++;
				sp.edit().putInt("loseMatch4", loseMatch4).commit();
			}
			break;
		case 5:
			if (turn.equals("赤")) {
				winMatch5++;
				sp.edit().putInt("winMatch5", winMatch5).commit();
				if (firstSecond.equals("2nd")) {
					secondAtckWin++;
					sp.edit().putInt("secondAtckWin", secondAtckWin).commit();
				}

			}
			if (turn.equals("黒")) {
				loseMatch5++;
				sp.edit().putInt("loseMatch5", loseMatch5).commit();
			}
			break;
		}

		
		// Clears the stored pause flag so the finished game is not treated as paused.
		pauseFlg = false;
		sp.edit().putBoolean("pauseFlg", pauseFlg).commit();
		// Stops and releases the play track and replaces it with a non-looping end track, which
		// starts with music on or when the menu turns music on; mpEndFlag keeps resumes from
		// restarting it.
		mp.stop();
		mp.release();
		mp = MediaPlayer.create(getApplicationContext(), R.raw.gameover);
		mpEndFlag = true;
		if (bgmChoice == choiceON) {
			mp.start();
		}
		endgameback = findViewById(R.id.endback);
		endgameString = findViewById(R.id.endstring);
		endgameImage = findViewById(R.id.endImage);
		boardCheck = findViewById(R.id.boardCheck);
		oneMore = findViewById(R.id.oneMore);

		// Against the CPU, "黒" shows the lose banner and anything else shows win; two-player games
		// always show win plus the winner's king.
		if (humanOrCPU.equals("CPU")) {
			if (turn.equals("黒"))
				endgameString.setImageResource(R.drawable.lose);
			else
				endgameString.setImageResource(R.drawable.win);
		} else
			endgameString.setImageResource(R.drawable.win);

		endgameback.setVisibility(View.VISIBLE);
		endgameString.setVisibility(View.VISIBLE);
		boardCheck.setVisibility(View.VISIBLE);
		oneMore.setVisibility(View.VISIBLE);

		if (humanOrCPU.equals("human"))
			oneMore.setText(R.string.oneMore);

		if (humanOrCPU.equals("human")) {
			// The king image follows the chosen piece set; a code not listed here leaves the image
			// as laid out.
			if (turn.equals("赤")) {
				if (pieceChoice == pieceDefault)
					endgameImage.setImageResource(R.drawable.white_king);
				if (pieceChoice == pieceKage)
					endgameImage.setImageResource(R.drawable.white_king_fig);
				if (pieceChoice == pieceGoisi)
					endgameImage.setImageResource(R.drawable.white_king_goishi);
				if (pieceChoice == pieceMiyabi)
					endgameImage.setImageResource(R.drawable.white_king_miyabi);
				if (pieceChoice == pieceNinja)
					endgameImage.setImageResource(R.drawable.white_king_chess);
				if (pieceChoice == pieceDroid)
					endgameImage.setImageResource(R.drawable.white_king_robo);
				endgameImage.setVisibility(View.VISIBLE);
			}
			if (turn.equals("黒")) {
				if (pieceChoice == pieceDefault)
					endgameImage.setImageResource(R.drawable.black_king_win);
				if (pieceChoice == pieceKage)
					endgameImage.setImageResource(R.drawable.black_king_fig);
				if (pieceChoice == pieceGoisi)
					endgameImage.setImageResource(R.drawable.black_king_goishi_win);
				if (pieceChoice == pieceMiyabi)
					endgameImage.setImageResource(R.drawable.black_king_miyabi_win);
				if (pieceChoice == pieceNinja)
					endgameImage.setImageResource(R.drawable.black_king_chess);
				if (pieceChoice == pieceDroid)
					endgameImage.setImageResource(R.drawable.black_king_robo);
				endgameImage.setVisibility(View.VISIBLE);
			}
		}
		
		// Unlock rules: 1 total win gives Kage pieces and the Tukuyo background; 15 gives Goisi,
		// 20 Miyabi pieces, 25 Ninja, 35 Droid; 5 wins at levels 2, 3, 4 or 5 give the Miyabi,
		// Jinmaku, Smartphone or Space background. Example: reaching 20 total wins with 5 at level
		// 2, all unset, shows five dialogs at once.
		int winTotal = winMatch1 + winMatch2 + winMatch3 + winMatch4 + winMatch5;
		if (pieceKageFlg == false && winTotal >= 1) {
			cs1 = getString(R.string.getKagePiece);
			cs2 = getString(R.string.canChoicePiece);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("pieceKageFlg", pieceKageFlg = true).commit();
		}
		if (graphicTukuyoFlg == false && winTotal >= 1) {
			cs1 = getString(R.string.getTukuyoBack);
			cs2 = getString(R.string.canChoiceBack);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("graphicTukuyoFlg", graphicTukuyoFlg = true).commit();
		}
		if (pieceGoisiFlg == false && winTotal >= 15) {
			cs1 = getString(R.string.getGoishiPiece);
			cs2 = getString(R.string.canChoicePiece);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("pieceGoisiFlg", pieceGoisiFlg = true).commit();
		}
		if (pieceMiyabiFlg == false && winTotal >= 20) {
			cs1 = getString(R.string.getKaiawasePiece);
			cs2 = getString(R.string.canChoicePiece);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("pieceMiyabiFlg", pieceMiyabiFlg = true).commit();
		}
		if (graphicMiyabiFlg == false && winMatch2 >= 5) {
			cs1 = getString(R.string.getMiyabiBack);
			cs2 = getString(R.string.canChoiceBack);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("graphicMiyabiFlg", graphicMiyabiFlg = true).commit();
		}
		if (pieceNinjaFlg == false && winTotal >= 25) {
			cs1 = getString(R.string.getNinjaPiece);
			cs2 = getString(R.string.canChoicePiece);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("pieceNinjaFlg", pieceNinjaFlg = true).commit();
		}
		
		if (graphicJinmakuFlg == false && winMatch3 >= 5) {
			cs1 = getString(R.string.getJinmakuBack);
			cs2 = getString(R.string.canChoiceBack);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("graphicJinmakuFlg", graphicJinmakuFlg = true).commit();
		}
		if (pieceDroidFlg == false && winTotal >= 35) {
			cs1 = getString(R.string.getDroidPiece);
			cs2 = getString(R.string.canChoicePiece);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("pieceDroidFlg", pieceDroidFlg = true).commit();
		}
		
		if (graphicSmartphoneFlg == false && winMatch4 >= 5) {
			cs1 = getString(R.string.getSmartphoneBack);
			cs2 = getString(R.string.canChoiceBack);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("graphicSmartphoneFlg", graphicSmartphoneFlg = true).commit();
		}
		if (graphicSpaceFlg == false && winMatch5 >= 5) {
			cs1 = getString(R.string.getSpaceBack);
			cs2 = getString(R.string.canChoiceBack);
			GetDialog(cs1, cs2);
			sp.edit().putBoolean("graphicSpaceFlg", graphicSpaceFlg = true).commit();
		}
	}

	/**
	 * The message is cs1, a blank line, cs2, a line break and the reqestCheck text; OK only closes
	 * the dialog.
	 */
	private void GetDialog(CharSequence cs1, CharSequence cs2) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(R.string.meetTheRequirements);
		ad.setMessage(cs1 + "\n\n" + cs2 + "\n" + getString(R.string.reqestCheck));
		ad.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		ad.show();
	}

	public void boardCheck(View v) {

		// Fades the overlay to an alpha of 10 out of 255 and hides the result text and image so
		// the board shows through; the buttons stay visible.
		endgameback.setBackgroundColor(Color.argb(10, 255, 255, 255));
		endgameString.setVisibility(View.GONE);
		if (humanOrCPU.equals("human"))
			endgameImage.setVisibility(View.GONE);

	}

	public void oneMore(View v) {
		// In a CPU game it returns result code 2115 to the caller and closes this screen.
		if (humanOrCPU.equals("CPU")) {
			setResult(2115);
			finish();
		}
		if (humanOrCPU.equals("human")) {
			// A two-player game restarts in place: the board is reset, the timer cancelled, the
			// overlay hidden and a fresh looping track created.
			view.reset();

			view.TimerCancel();

			endgameback.setVisibility(View.GONE);
			endgameString.setVisibility(View.GONE);
			boardCheck.setVisibility(View.GONE);
			oneMore.setVisibility(View.GONE);
			if (humanOrCPU.equals("human"))
				endgameImage.setVisibility(View.GONE);

			mpEndFlag = false;

			view.startZero();
			view.start();
			mp.release();
			mp = MediaPlayer.create(getApplicationContext(), R.raw.play);
			mp.setLooping(true);
			if (bgmChoice == choiceON)
				mp.start();
			// Restores the overlay's alpha of 170, which boardCheck may have lowered, for the next
			// game's end screen.
			endgameback.setBackgroundColor(Color.argb(170, 255, 255, 255));
		}

	}

	void breakGame() {
		// Saves the board, side and memory strings and the match setup under the keys a later
		// launch passes back. onAnimationEnd clears them after a restored game opens.
		String boardData = view.breakGameBoard();
		String sideData = view.breakGameSide();
		String memoryData = view.breakGameMemory();

		sp.edit().putString("boardInfo", boardData).commit();
		sp.edit().putString("sideInfo", sideData).commit();
		sp.edit().putString("memoryInfo", memoryData).commit();
		sp.edit().putString("1st2nd", firstSecond).commit();
		sp.edit().putString("humanOrCPU", humanOrCPU).commit();
		sp.edit().putInt("cpulevel", cpulevel).commit();
		sp.edit().putBoolean("pauseFlg", pauseFlg).commit();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A new game starts on GameView now. A restored game instead clears its save, so the same
		// position is not offered again.
		if (boardInfo == null)
			view.start();
		else {
			sp.edit().putString("boardInfo", null).commit();
			sp.edit().putString("sideInfo", null).commit();
			sp.edit().putString("memoryInfo", null).commit();
			sp.edit().putString("humanOrCPU", null).commit();
			sp.edit().putString("1st2nd", null).commit();
			sp.edit().putInt("cpulevel", 0).commit();
		}
		// Music starts here, not in onCreate, so it begins as the doors finish opening.
		if (bgmChoice == choiceON)
			mp.start();
		// From here the back key may close the screen.
		fusumaflg = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The back key stays blocked until onAnimationEnd.
		fusumaflg = false;
		if (seChoice == choiceON) {
			// SoundPool.play returns 0 while the sample cannot play, so a silent, zero-volume play
			// is tried every 10 ms until it returns a stream id. Only then is the sound played at
			// full volume.
			while (true) {
				// 音再生の準備ができるまでループで待つ
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				int readyid = view.sPool.play(view.spHora, 0, 0, 1, 0, 1);
				if (readyid != 0) {
					break;
				}
			}
			view.sPool.play(view.spHora, 1, 1, 1, 0, 1);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// While the doors are still animating, back returns false and does nothing. Afterwards it
		// sets finishflg and uses default handling, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fusumaflg == true) {
				finishflg = true;
				ret = super.onKeyDown(keyCode, event);
			}
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

}
