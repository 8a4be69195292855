/*
 * Runs the title screen of the game and, by swapping content views inside the same activity, also
 * the vs-CPU setup screen, the play guide and the option screen. The default SharedPreferences
 * object `sp` is the shared store: it holds a paused game snapshot written elsewhere, per-level
 * win and loss counts, unlock flags, and the sound, animation, background and piece settings. A
 * menu tap plays a sound effect, starts the shared `anim_on` button animation and records
 * `btnClick`. When the animation ends, `onAnimationEnd` either swaps in a sub-screen or launches
 * `OrgGame`. The back key returns to the start layout and saves the option radios. `topActivity`
 * tells whether the start layout is showing, and `btnExclusion` blocks further taps until the
 * current transition is done. The lifecycle methods rebuild and release the `MediaPlayer` and
 * `SoundPool` each time the activity pauses and resumes.
 */
package jp.co.fenverio.negaerininja;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

import jp.co.nobot.libAdMaker.libAdMaker;

/**
 * Implements AnimationListener so that the one `anim_on` animation, which all four menu buttons
 * share, reports its end here; `onAnimationEnd` then branches on `btnClick`.
 */
public class StartUI extends Activity implements Animation.AnimationListener {
	
	/**
	 * Views looked up with findViewById after a setContentView. They must be looked up again after
	 * every layout swap, because references taken from an earlier layout point at views that are
	 * no longer shown. `imgFusuLeft2` and `imgFusuRight2` live in the vscpu layout; the rest live
	 * in the start layout.
	 */
	private ImageView cloud, nin, ja, shinobi, title, imgFusuLeft,
	imgFusuRight, imgFusuLeft2, imgFusuRight2;
	
	private SharedPreferences sp;
	private String boardInfo, sideInfo;
	/**
	 * `turn` is the play guide page, from 1 to 13. `winMatchN` and `loseMatchN` are the counts for
	 * CPU level N, from 1 to 5. The choice fields hold the value currently selected on the option
	 * screen or in the choice dialogs.
	 */
	private int turn, winMatch1, loseMatch1, winMatch2, loseMatch2,
	winMatch3, loseMatch3, winMatch4, loseMatch4, winMatch5, loseMatch5,
	choiceAnime, choiceBackLight, choiceField, choiceGraphic, choicePiece;
	private String sTatami, sTukuyo, sMiyabi, sJinmaku, sSmartphone, sSpace,
	sSyogi, sKage,sKaiawase, sDroid, sGoisi, sNinja;
	
	/**
	 * Values stored under the "bgm", "se" and "backlight" keys and compared against the radio
	 * selections.
	 */
	private final int choiceON = 1;
	private final int choiceOFF = 0;
	
	private boolean graphicMiyabiFlg, graphicJinmakuFlg, graphicSmartphoneFlg,
	graphicSpaceFlg,graphicTukuyoFlg;
	/**
	 * Values stored under the "animation" key: `animationNomal` corresponds to the animeon radio
	 * and `animationHigh` to the animeoff radio.
	 */
	private final int animationNomal = 10;
	private final int animationHigh = 11;
	
	/**
	 * Codes stored under the "graphic" key. The dialog lists them in the order Tatami, Tukuyo,
	 * Miyabi, Jinmaku, Smartphone, Space, so list index 1 maps to code 25 rather than 21.
	 */
	private final int graphicTatami = 20, graphicMiyabi = 21, graphicJinmaku = 22,
	graphicSmartphone = 23, graphicSpace = 24, graphicTukuyo = 25;
	
	/**
	 * Unlock flags, reloaded from prefs in every onResume. Only Syogi and Tatami can be chosen
	 * without a flag.
	 */
	private boolean pieceMiyabiFlg, pieceDroidFlg, pieceGoisiFlg, pieceNinjaFlg, pieceKageFlg;
	/**
	 * Codes stored under the "piece" key. The dialog order is Syogi, Kage, Goisi, Miyabi, Ninja,
	 * Droid, so index 1 maps to `pieceKage` (35).
	 */
	private final int pieceSyogi = 30, pieceMiyabi = 31, pieceDroid = 32,
	pieceGoisi = 33, pieceNinja = 34, pieceKage = 35;
	/**
	 * Index preselected in the choice dialog. If the stored code matches no case, it keeps
	 * whatever value it had from the previous dialog.
	 */
	private int choiceItem;
	//1画面だけで全ての処理を行うためのフラグ
	private boolean	topActivity;
	//インテントのオブジェクト
	private Intent intent;
	//ボタンの種類
	private int btnClick;
	//ポーズしたときに画面を初期化するためのフラグ
	private boolean pauseFlag = false;
	//アニメーションが終わるまで次の入力を待機するためのフラグ
	private boolean btnExclusion = false;
	//設定・manu画面へと移動した時のradiobuttonのオブジェクト
	private RadioGroup animeRadio, backlightRadio, bgmRadio, seRadio;
	private RadioButton firstRB, secondRB, cpulevelRB1, cpulevelRB2, 
	cpulevelRB3, cpulevelRB4, cpulevelRB5;
	//スタート時の画像アニメーションのオブジェクト
	private Animation animcloud1, animnin, animja, animshinobi, animtitle,
	animFusuLRst, animFusuRRst, animfusuL, animfusuR, anim_on;
	//ボタンオブジェクト
	private Button btn;
	//広告用のオブジェクト(AdMaker)
	private AdView adView;	
	/**
	 * Assigned only when a sub-screen is built and the country is "JP". For that reason, onPause,
	 * onRestart and onDestroy call it only when `topActivity` is false and the country is "JP".
	 */
	private libAdMaker AdMaker;
	/**
	 * Two-letter country code of the default Locale. "JP" selects the libAdMaker view; any other
	 * value selects AdView.
	 */
	String locale;
    //画面サイズ
    float disp_w, disp_h;
    //BGM・SEのオブジェクト
    private MediaPlayer mp;
    /**
     * Holds short sound effects with little playback delay. It is recreated in every onResume and
     * released in onStop.
     */
    private SoundPool sPool;
    /**
     * Sound ids returned by SoundPool.load: index 0 is the shuri sound played on menu taps, index
     * 1 is the taiko sound played when a game starts. Both are -1 until the first load.
     */
    private int[] spID = {-1, -1};
    /**
     * True while `sPool` holds a live pool. onResume uses it to decide whether an old pool must be
     * released before a new one is created.
     */
    private boolean spCK = false;
    //遊び方画面のオブジェクト
    private PlayGuideView view = null;
    /**
     * Text under the play guide board. `next` and `back` set it together with the `view` page.
     */
    private TextView tv;
    /**
     * Tell onKeyDown which sub-screen it is leaving: the play guide needs its drawing reset, and
     * the option screen needs its radio choices saved.
     */
    private boolean playGuideNow = false, optionMenuNow = false;
    //音楽の設定状態を記憶するためのフラグ
    private int choiceBGM = -1, choiceSE = -1;
    
    
	/**
	 * Prepares sound settings, copies any paused game snapshot into `intent`, relaunches OrgGame
	 * at once if a game was paused, then starts the title animations. The sound effect pool is not
	 * built here, because onResume always runs next and builds it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
	      super.onCreate(savedInstanceState);
	      
	      //地域設定を調べるためのオブジェクト
	      Locale lc = Locale.getDefault();
	      //地域が日本ならAdMakerを使用
	      //地域が日本以外ならAdView(AdMob)を使用
	      locale = lc.getCountry();
	      
	      setContentView(R.layout.start);
	      intent = new Intent();
	      topActivity = true;
	      
	      sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	      //マナーモードの状況を調べる
	      AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
	      // Vibrate and silent ringer modes both store OFF for "bgm" and "se", overwriting
	      // whatever the user chose earlier. Normal mode leaves the stored settings untouched.
	      switch(am.getRingerMode()){
	      	case AudioManager.RINGER_MODE_VIBRATE:
	      	case AudioManager.RINGER_MODE_SILENT:
		      //bgmの初期化(オフ)
		      sp.edit().putInt("bgm", choiceOFF).commit();
		      //seの初期化(オフ)
		      sp.edit().putInt("se", choiceOFF).commit();
		      //メッセージを表示
		      showMsg(getString(R.string.silentMode));
	      		break;
	      	case AudioManager.RINGER_MODE_NORMAL:
	      	default:
	      		break;
	      }
	      // Makes the volume keys control the music stream, which is the stream both the BGM
	      // player and `sPool` play on.
	      setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      Window window = this.getWindow();
	      WindowManager manager = window.getWindowManager();
	      Display disp = manager.getDefaultDisplay();
	      disp_w = disp.getWidth();
	      disp_h = disp.getHeight();
	      
	      //OrgGameクラスよりポーズされた時の情報を貰う
	      //ポーズされた時の情報がなければnull,あればそのステージの状態が格納されている
	      boardInfo = sp.getString("boardInfo", null);
	      //ポーズされた時の情報がなければnull,あればそのステージが誰の順番かを格納している
	      sideInfo = sp.getString("sideInfo", null);
	      //ポーズされた時の情報を貰う
	      String humanOrCPU = sp.getString("humanOrCPU", null);
	      // Reads the rest of the snapshot. Each key is null when no game is paused; "cpulevel"
	      // falls back to 1 here.
	      String memoryInfo = sp.getString("memoryInfo", null);
	      String firstSecond = sp.getString("1st2nd", null);
	      int cpulevel = sp.getInt("cpulevel",1);
	      boolean pauseFlg = sp.getBoolean("pauseFlg", false);

	      // `intent` is reused for every later OrgGame launch, so these extras carry the snapshot
	      // into those launches unless they are overwritten.
	      intent.putExtra("humanOrCPU",  humanOrCPU);
	      intent.putExtra("boardInfo", boardInfo);
	      intent.putExtra("sideInfo", sideInfo);
	      intent.putExtra("memoryInfo", memoryInfo);
	      intent.putExtra("1st2nd", firstSecond);
	      intent.putExtra("cpulevel", cpulevel);
	      intent.putExtra("pauseFlg", pauseFlg);
	      
	      //どちらもnullでないときはポーズされているのでOrgGameクラスを呼び出す
	      if(boardInfo != null && humanOrCPU != null){
	    	  // A paused game has both "boardInfo" and "humanOrCPU" stored, so it resumes straight
	    	  // away with the title screen underneath it. In that case the BGM below is not
	    	  // started.
	    	  intent.setClass(getApplicationContext(), OrgGame.class);
	    	  startActivityForResult(intent, 0);
	      }
			//BGMの初期化
			mp = MediaPlayer.create(getApplicationContext(), R.raw.opening);
			// The opening theme loops until onPause stops and releases the player.
			mp.setLooping(true);

			//ポーズされた時のデータがどちらもnullならBGMを鳴らす
			//マナーモードの設定状態も確認
			if(boardInfo == null && humanOrCPU == null){
				// `choiceBGM` is read only when no game is resuming. Otherwise it stays -1, and
				// onResume reads it the next time it rebuilds the player.
				choiceBGM = sp.getInt("bgm", choiceON);
				if(choiceBGM == choiceON){
					mp.start();
				}
			}
			//以下UI初期化
	      cloud = findViewById(R.id.cloud);
	      // Each title image gets its own Animation object. animeReset reuses these same objects
	      // when the start layout is rebuilt.
	      animcloud1 = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.cloud_a);
	      cloud.startAnimation(animcloud1);
	      
	      nin = findViewById(R.id.nin);
	      animnin = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.nin);
	      nin.startAnimation(animnin);
	
	      ja = findViewById(R.id.ja);
	      animja = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.ja);
	      ja.startAnimation(animja);
	
	      shinobi = findViewById(R.id.shinobi);
	      animshinobi = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.shinobi);
	      shinobi.startAnimation(animshinobi);
	      
	      title = findViewById(R.id.title2);
	      animtitle = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.title);
	      title.startAnimation(animtitle);
	      
	      imgFusuLeft = findViewById(R.id.fusul);
	      imgFusuRight = findViewById(R.id.fusur);
	      //アニメーションの順番の都合で先にアニメーションをリセット
	      animFusuLRst = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.fusul_re);
	      // The reset animations are also applied later to the vscpu doors and in animeReset, so
	      // the doors are back at their start position before `animfusuL` and `animfusuR` play.
	      imgFusuLeft.startAnimation(animFusuLRst);
	      animFusuRRst = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.fusur_re);
	      imgFusuRight.startAnimation(animFusuRRst);
	      animfusuL = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.fusul);
	      animfusuR = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.fusur);
	      // One animation object shared by all four menu buttons. Each tap sets its listener again
	      // before starting it.
	      anim_on = AnimationUtils.loadAnimation(
	    		  getApplicationContext(), R.anim.btnon);
	}
	
	 /**
	  * Every resume reloads counts, unlock flags and the snapshot, recreates the BGM player if the
	  * activity was paused, and builds a fresh sound effect pool.
	  */
	 @Override
	 protected void onResume(){
		super.onResume();
		//ポーズした時以外はこのコードを実行しない
		if(pauseFlag && topActivity){
			// After any pause, the start layout is inflated again while the start screen is
			// current, so the title animations replay from the beginning.
			setContentView(R.layout.start);
			//各種アニメーションをセット
			animeReset();
			topActivity = true;
		}
		//以下vscpu画面用のデータ取得・表示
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
		
		//以下OrgGameクラスよりポーズされた時の情報を貰う
	    sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    boardInfo = sp.getString("boardInfo", null);
	    sideInfo = sp.getString("sideInfo", null);
	    String humanOrCPU = sp.getString("humanOrCPU", null);
	    String memoryInfo = sp.getString("memoryInfo", null);
	    String firstSecond = sp.getString("1st2nd", null);
	    int cpulevel = sp.getInt("cpulevel",0);
	    boolean pauseFlg = sp.getBoolean("pauseFlg", false);
	      
	     intent.putExtra("humanOrCPU",  humanOrCPU);
	     intent.putExtra("boardInfo", boardInfo);
	     intent.putExtra("sideInfo", sideInfo);
	     intent.putExtra("memoryInfo", memoryInfo);
	     intent.putExtra("1st2nd", firstSecond);
	     intent.putExtra("cpulevel", cpulevel);
	     intent.putExtra("pauseFlg", pauseFlg);
	     //OrgGameクラスがポーズされてるならfinish()させる
	     if(boardInfo != null && sideInfo != null && pauseFlag){
	    	 // If a snapshot still exists when the activity comes back after a pause, the title
	    	 // activity closes itself instead of showing again.
	    	 finish();
	     }
	     if(pauseFlag){
				 //BGMの復元処理
				mp = MediaPlayer.create(getApplicationContext(), R.raw.opening);
				mp.setLooping(true);
	 			if(boardInfo == null && sideInfo == null && pauseFlag){
	 				// -1 means the setting has not been read since the last game launch, so the
	 				// stored preference decides. Any other value is the in-memory choice from the
	 				// option radios, which may not have been saved yet.
	 				if(choiceBGM == -1){
	 					choiceBGM = sp.getInt("bgm", choiceON);
		 				if(choiceBGM == choiceON){
		 					mp.start();
		 				}
	 				}else if(choiceBGM == choiceON){
	 					mp.start();
	 				}
	 			}
	     }
	     //SEの状態の調査
		if(choiceSE == -1){
			// Same -1 rule as BGM: after a game launch `choiceSE` is reset to -1, and the stored
			// value is picked up again here.
			choiceSE = sp.getInt("se", choiceON);
		}
		//SoundPool:小タイムラグのSE再生の処理
		//前回のSoundPoolが残っていれば解放する
		if(spCK){
			// onStop already releases the pool and clears `spCK`, so this branch runs only when
			// onResume follows onPause without an onStop between them.
			sPool.stop(spID[0]);
			sPool.stop(spID[1]);
			sPool.unload(spID[0]);
			sPool.unload(spID[0]);
			sPool.release();
			spCK = false;
		}
		//SE音を読み込む
		sPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		spID[0] = sPool.load(getApplicationContext(), R.raw.shuri, 1);
		spID[1] = sPool.load(getApplicationContext(), R.raw.taiko, 1);
		spCK = true;
		// Re-enables the menu buttons, which stay blocked after a tap until the activity resumes
		// or the back key returns to the start screen.
		btnExclusion = false;
	 }
	 
	 /**
	  * Raises `pauseFlag` for good, which switches onResume into its rebuild path for the rest of
	  * this activity's life.
	  */
	 @Override
	 protected void onPause(){
	      super.onPause();
	      //ポーズが呼ばれたらフラグが立つ
	      pauseFlag = true;
	  	  // The player is stopped and released on every pause, so `mp` must not be used again
	  	  // until onResume assigns a new one.
	  	  mp.stop();
	  	  mp.release();
	  	  //topActivityが何かしらの画面ならfalseで、広告は差し替えなくていい
	  	  //topActivityがtrueなのはこの画面で、広告の差替えが必要
	      if(!topActivity && locale.equals("JP")){
	    	  // The ad is stopped only while a sub-screen is showing and the country is "JP",
	    	  // because only then has the libAdMaker view been bound. onRestart starts it again.
	    	  AdMaker.stop();
	      }

	 }
	 
     /**
      * Releasing the pool here and clearing `spCK` keeps onResume from releasing it a second time.
      */
     @Override
     protected void onStop(){
    	 super.onStop();
    	 //ストップが呼ばれたらSEを停止
    	 sPool.stop(spID[0]);
    	 sPool.stop(spID[1]);
    	 sPool.unload(spID[0]);
    	 sPool.unload(spID[0]);
    	 sPool.release();
    	 spCK = false;
     }
     
     /**
      * Re-reads the snapshot when the activity returns from being stopped. If a paused game is
      * still stored, the activity finishes instead of showing the title again.
      */
     @Override
     protected void onRestart(){
    	 super.onRestart();
    	 sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	     boardInfo = sp.getString("boardInfo", null);
	     sideInfo = sp.getString("sideInfo", null);
	     //onRestartの時にどちらもnullでないときはポーズされているので終了
	     if(boardInfo != null && sideInfo != null){
	    	finish();
	     } 
	     //広告のstart()の処理
	     if(!topActivity && locale.equals("JP")){
	    	 AdMaker.start();
	     }
     }
	 
     /**
      * Clears references to views, animations and strings. The ad view is destroyed only under the
      * same sub-screen and "JP" condition that bound it.
      */
     @Override
     protected void onDestroy(){
    	 super.onDestroy();

    	 tv = null;
    	 view = null;
    	 sp = null;
    	 boardInfo = null;
    	 sideInfo = null;
    	 intent = null;
    	 cloud = null;
    	 nin = null;
    	 ja = null;
    	 shinobi = null;
    	 title = null;
    	 imgFusuLeft = null;
    	 imgFusuRight = null;
    	 imgFusuLeft2 = null;
    	 imgFusuRight2 = null;
    	 animcloud1 = null;
    	 animja = null;
    	 animnin = null;
    	 animshinobi = null;
    	 animtitle = null;
    	 animFusuLRst = null;
    	 animFusuRRst = null;
    	 animfusuL = null;
    	 animfusuR = null;
    	 btn = null;
    	 anim_on = null;
    	 animeRadio = null;
    	 backlightRadio = null;
    	 bgmRadio = null;
    	 seRadio = null;
    	 sTatami = null;
    	 sTukuyo = null;
    	 sMiyabi = null;
    	 sJinmaku = null;
    	 sSmartphone = null;
    	 sSpace = null;
    	 sSyogi = null;
    	 sKage = null;
    	 sKaiawase = null;
    	 sDroid = null;
    	 sGoisi = null;
    	 sNinja = null;
    	if(!topActivity && locale.equals("JP")){
    		AdMaker.destroy();
    	}
     	AdMaker = null;
     	adView = null;
     	locale = null;
     }
     	 
     /**
      * Handles only result code 2115. In that case it rebuilds the vscpu screen with counts
      * reloaded from prefs, so the player lands back on level selection with updated results. Any
      * other result code leaves the current layout unchanged.
      */
     protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
    	switch (resultCode) {
		case 2115:
			//OrgGameクラスで終了された時のみこのコードを実行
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
		    setContentView(R.layout.vscpu);
		    //広告設定
		    if(locale.equals("JP")){
		    	// Binds the ad view from the new vscpu layout. The siteId and zoneId fields are
		    	// set before start() is called.
		    	AdMaker = findViewById(R.id.admakerview);
		    	AdMaker.siteId = "YOUR_SITE_ID";
		    	AdMaker.zoneId = "YOUR_ZONE_ID";
		    	AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_ID.html");
		    	AdMaker.start();
		    }else{
		    	adView = findViewById(R.id.adView);
			    adView.loadAd(new AdRequest());
		    }
		      
		    firstRB = findViewById(R.id.vscpuFirstSecondRadio0);
		    secondRB = findViewById(R.id.vscpuFirstSecondRadio1);
		    // 1 checks "first" and 2 checks "second"; any other stored value leaves both radios
		    // unchecked. The value is written by gamestart.
		    int choiceAttack = sp.getInt("choiceAttack", 1);
			switch (choiceAttack) {
			case 1:
				firstRB.setChecked(true);
				break;
			case 2:
				secondRB.setChecked(true);
				break;
			default:
				break;
			}

		    cpulevelRB1 = findViewById(R.id.vscpuCpulevelRadio0);
		    cpulevelRB2 = findViewById(R.id.vscpuCpulevelRadio1);
		    cpulevelRB3 = findViewById(R.id.vscpuCpulevelRadio2);
		    cpulevelRB4 = findViewById(R.id.vscpuCpulevelRadio3);
		    cpulevelRB5 = findViewById(R.id.vscpuCpulevelRadio4);
		    // Stored level 1 to 5 selects the matching radio. The default is 1, the lowest level.
		    int choiceCPU = sp.getInt("choiceCPU", 1);
			switch (choiceCPU) {
			case 1:
				cpulevelRB1.setChecked(true);
				break;
			case 2:
				cpulevelRB2.setChecked(true);
				break;
			case 3:
				cpulevelRB3.setChecked(true);
				break;
			case 4:
				cpulevelRB4.setChecked(true);
				break;
			case 5:
				cpulevelRB5.setChecked(true);
				break;

			default:
				break;
			}
		//ラジオボタンのCPUレベルの勝ち負け表示
		cpulevelRB1.setText(getString(R.string.VeryEasy)
				+ winMatch1 + getString(R.string.cpuResult1) + loseMatch1 + getString(R.string.cpuResult2));
		// Each label is built as level name + wins + cpuResult1 + losses + cpuResult2. For
		// example, 3 wins and 1 loss at level 2 gives the Easy text, then "3", then cpuResult1,
		// then "1", then cpuResult2.
		cpulevelRB2.setText(getString(R.string.Easy)
				+ winMatch2 + getString(R.string.cpuResult1) + loseMatch2 + getString(R.string.cpuResult2));
		cpulevelRB3.setText(getString(R.string.Normal)
				+ winMatch3 + getString(R.string.cpuResult1) + loseMatch3 + getString(R.string.cpuResult2));
		cpulevelRB4.setText(getString(R.string.Hard)
				+ winMatch4 + getString(R.string.cpuResult1) + loseMatch4 + getString(R.string.cpuResult2));
		cpulevelRB5.setText(getString(R.string.VeryHard)
				+ winMatch5 + getString(R.string.cpuResult1) + loseMatch5 + getString(R.string.cpuResult2));
		
		//VSCPU画面のふすまアニメーション終了処理
		imgFusuLeft2 = findViewById(R.id.fusul2);
		imgFusuRight2 = findViewById(R.id.fusur2);
		// Puts the vscpu screen's doors at their start position so that gamestart can close them
		// with `animfusuL` and `animfusuR`.
		imgFusuLeft2.startAnimation(animFusuLRst);
		imgFusuRight2.startAnimation(animFusuRRst);

		// Marks a sub-screen as current. This makes the back key return to the start layout and
		// enables the ad calls in the lifecycle methods.
		topActivity = false;
		break;
		  
		default:
			break;
		}
    }

	//ボタンを押すとOrgGameクラスを呼ぶメソッド
	public void VScpu(View view){
		//ふすまアニメーションが終了してないときはこのコードを実行しない
		if(!btnExclusion){
			//ふすまが閉じ切ってないからボタンをおせない
			btn = findViewById(R.id.button1);
			//SEを鳴らすか
			if(choiceSE == choiceON){
				// Plays the tap sound only when sound effects are on. `choiceSE` comes from prefs
				// or from the option radios.
				sPool.play(spID[0], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			// Shows the pressed image. It stays in place until the start layout is inflated again.
			btn.setBackgroundResource(R.drawable.btn1p_on);
			btn.setFocusable(false);
			//ふすまアニメーション
			anim_on.setAnimationListener(this);
			// The listener is set just before the animation starts, so onAnimationEnd fires once
			// for this tap.
			btn.startAnimation(anim_on);
			// Read by onAnimationEnd: 1 builds the vscpu screen.
			btnClick = 1;
			// Blocks all four menu buttons until onResume or the back key clears it.
			btnExclusion = true;
		}	
	}
	
	/**
	 * Same tap sequence as VScpu, but `btnClick` 2 makes onAnimationEnd launch a two-player game
	 * directly.
	 */
	public void VShuman(View view){
		//ふすまアニメーションが終了してないときはこのコードを実行しない
		if(!btnExclusion){
			//ふすまが閉じ切ってないからボタンをおせない
			btn = findViewById(R.id.button2);
			//SEを鳴らすか
			if(choiceSE == choiceON){
				sPool.play(spID[0], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			btn.setBackgroundResource(R.drawable.btn2p_on);
			btn.setFocusable(false);
			//ふすまアニメーション
			anim_on.setAnimationListener(this);
			btn.startAnimation(anim_on);
			btnClick = 2;
			btnExclusion = true;
		}
	}
	
	/**
	 * Same tap sequence; `btnClick` 3 opens the play guide screen.
	 */
	public void playguide(View view){
		//ふすまアニメーションが終了してないときはこのコードを実行しない
		if(!btnExclusion){
			//ふすまが閉じ切ってないからボタンをおせない
			btn = findViewById(R.id.button3);
			//SEを鳴らすか
			if(choiceSE == choiceON){
				sPool.play(spID[0], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			btn.setBackgroundResource(R.drawable.btnmanu_on);
			btn.setFocusable(false);
			//ふすまアニメーション
			anim_on.setAnimationListener(this);
			btn.startAnimation(anim_on);
			btnClick = 3;
			btnExclusion = true;
		}
	}
	
	/**
	 * Same tap sequence; `btnClick` 4 opens the option screen.
	 */
	public void option(View view){
		//ふすまアニメーションが終了してないときはこのコードを実行しない
		if(!btnExclusion){
			//ふすまが閉じ切ってないからボタンをおせない
			btn = findViewById(R.id.button4);
			//SEを鳴らすか
			if(choiceSE == choiceON){
				sPool.play(spID[0], 1.0f, 1.0f, 0, 0, 1.0f);
			}
			btn.setBackgroundResource(R.drawable.btnop_on);
			btn.setFocusable(false);
			//ふすまアニメーション
			anim_on.setAnimationListener(this);
			btn.startAnimation(anim_on);
			btnClick = 4;
			btnExclusion = true;
		}
	}

	public void onAnimationStart(Animation animation) { }
   
	/**
	 * Runs once the button animation finishes and carries out the action that the tap recorded in
	 * `btnClick`.
	 */
	public void onAnimationEnd(Animation animation) {
		 switch(btnClick){
			 case 1:
				    // Builds the vscpu screen from the counts loaded in onResume, using the same
				    // steps as onActivityResult.
				    setContentView(R.layout.vscpu);
				    //広告設定
				    if(locale.equals("JP")){
				    	AdMaker = findViewById(R.id.admakerview);
				    	AdMaker.siteId = "YOUR_SITE_ID";
				    	AdMaker.zoneId = "YOUR_ZONE_ID";
				    	AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_ID.html");
				    	AdMaker.start();
				    }else{
				    	adView = findViewById(R.id.adView);
					    adView.loadAd(new AdRequest());
				    }
				      
				    firstRB = findViewById(R.id.vscpuFirstSecondRadio0);
				    secondRB = findViewById(R.id.vscpuFirstSecondRadio1);
				    int choiceAttack = sp.getInt("choiceAttack", 1);
					switch(choiceAttack){
					case 1:
						firstRB.setChecked(true);
						break;
					case 2:
						secondRB.setChecked(true);
						break;
					default:
						break;
					}
						
				    cpulevelRB1 = findViewById(R.id.vscpuCpulevelRadio0);
				    cpulevelRB2 = findViewById(R.id.vscpuCpulevelRadio1);
				    cpulevelRB3 = findViewById(R.id.vscpuCpulevelRadio2);
				    cpulevelRB4 = findViewById(R.id.vscpuCpulevelRadio3);
				    cpulevelRB5 = findViewById(R.id.vscpuCpulevelRadio4);
				    int choiceCPU = sp.getInt("choiceCPU", 1);
					switch (choiceCPU) {
					case 1:
						cpulevelRB1.setChecked(true);
						break;
					case 2:
						cpulevelRB2.setChecked(true);
						break;
					case 3:
						cpulevelRB3.setChecked(true);
						break;
					case 4:
						cpulevelRB4.setChecked(true);
						break;
					case 5:
						cpulevelRB5.setChecked(true);
						break;

					default:
						break;
					}
				//ラジオボタンのCPUレベルの勝ち負け表示
				cpulevelRB1.setText(getString(R.string.VeryEasy)
						+ winMatch1 + getString(R.string.cpuResult1) + loseMatch1 + getString(R.string.cpuResult2));
				cpulevelRB2.setText(getString(R.string.Easy)
						+ winMatch2 + getString(R.string.cpuResult1) + loseMatch2 + getString(R.string.cpuResult2));
				cpulevelRB3.setText(getString(R.string.Normal)
						+ winMatch3 + getString(R.string.cpuResult1) + loseMatch3 + getString(R.string.cpuResult2));
				cpulevelRB4.setText(getString(R.string.Hard)
						+ winMatch4 + getString(R.string.cpuResult1) + loseMatch4 + getString(R.string.cpuResult2));
				cpulevelRB5.setText(getString(R.string.VeryHard)
						+ winMatch5 + getString(R.string.cpuResult1) + loseMatch5 + getString(R.string.cpuResult2));
		
				//VSCPU画面のふすまアニメーション終了処理
				imgFusuLeft2 = findViewById(R.id.fusul2);
				imgFusuRight2 = findViewById(R.id.fusur2);
				imgFusuLeft2.startAnimation(animFusuLRst);
				imgFusuRight2.startAnimation(animFusuRRst);
				
				topActivity = false;
				break;
			 
			 case 2:
				//ふすまアニメーション終了通達
				//音を鳴らすか
				if(choiceSE == choiceON){
					// The taiko sound marks the start of a game.
					sPool.play(spID[1], 1.0f, 1.0f, 0, 0, 1.0f);
				}
				//アニメーションを開始
				imgFusuLeft.startAnimation(animfusuL);
				// The start screen's doors close while OrgGame launches on top of it.
				imgFusuRight.startAnimation(animfusuR);
				//OrgGameクラスを呼ぶ
				//終了フラグと音楽関係のフラグをセット
				intent.setClass(getApplicationContext(), OrgGame.class);
				// Overwrites only "humanOrCPU". The other extras keep the snapshot values that
				// onCreate or onResume put there.
				intent.putExtra("humanOrCPU", "human");
				startActivityForResult(intent, 0);
				// The start layout remains underneath the game, so it is still the current screen
				// when the game returns.
				topActivity = true;
				// -1 makes the next onResume read the BGM and SE settings from prefs again, in
				// case they changed during the game.
				choiceBGM = -1;
				choiceSE = -1;
				break;
				
			 case 3:
				//ふすまアニメーション終了通達
				//遊び方画面の処理
				turn = 1;
				// `turn` is set to 1 before the layout appears, so `next` and `back` start on the
				// first page.
				setContentView(R.layout.playguide);
				view = findViewById(R.id.PlayGuideView01);
				tv = findViewById(R.id.pgTextView1);
				tv.setText(R.string.pg1);
				//ふすまアニメーションは必要ないのでリセット要らない
			    //広告設定
			    if(locale.equals("JP")){
			    	AdMaker = findViewById(R.id.admakerview);
			    	AdMaker.siteId = "YOUR_SITE_ID";
			    	AdMaker.zoneId = "YOUR_ZONE_ID";
			    	AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_ID.html");
			    	AdMaker.start();
			    }else{
			    	adView = findViewById(R.id.adView);
				    adView.loadAd(new AdRequest());
			    }
				//終了フラグをセット
				topActivity = false;
				// Tells onKeyDown to reset the guide drawing when the user leaves this screen.
				playGuideNow = true;
				break;
			 
			 case 4:
				setContentView(R.layout.option);
			    //広告設定
			    if(locale.equals("JP")){
			    	AdMaker = findViewById(R.id.admakerview);
			    	AdMaker.siteId = "YOUR_SITE_ID";
			    	AdMaker.zoneId = "YOUR_ZONE_ID";
			    	AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_ID.html");
			    	AdMaker.start();
			    }else{
			    	adView = findViewById(R.id.adView);
				    adView.loadAd(new AdRequest());
			    }
			    //RadioButtonのオブジェクトを生成して現状の設定を反映させる
				animeRadio = findViewById(R.id.animeradio);
				// A missing key counts as normal animation. A value other than 10 or 11 leaves the
				// group unchecked.
				choiceAnime = sp.getInt("animation", animationNomal);
				switch(choiceAnime){
					case animationNomal:
						animeRadio.check(R.id.animeon);
						break;
					case animationHigh:
						animeRadio.check(R.id.animeoff);
						break;
					default:
						break;
				}
				
				backlightRadio = findViewById(R.id.baxklightradio);
				// The backlight defaults to OFF, unlike BGM and SE, which default to ON.
				choiceBackLight= sp.getInt("backlight", choiceOFF);
				switch(choiceBackLight){
					case choiceOFF:
						backlightRadio.check(R.id.backlightoff);
						break;
					case choiceON:
						backlightRadio.check(R.id.backlighton);
						break;
					default:
						break;
				}
				
				bgmRadio = findViewById(R.id.bgmragio);
				// Reloaded from prefs so that the radio and bgmonClick/bgmoffClick start from the
				// saved value.
				choiceBGM = sp.getInt("bgm", choiceON);
				switch(choiceBGM){
					case choiceOFF:
						bgmRadio.check(R.id.bgmoff);
						break;
					case choiceON:
						bgmRadio.check(R.id.bgmon);
						break;
					default:
						break;
				}
				
				seRadio = findViewById(R.id.seradio);
				choiceSE = sp.getInt("se", choiceON);
				switch(choiceSE){
					case choiceOFF:
						seRadio.check(R.id.seoff);
						break;
					case choiceON:
						seRadio.check(R.id.seon);
						break;
					default:
						break;
				}
				//ふすまアニメーション終了、フラグセット
				topActivity = false;
				// Tells onKeyDown that the four radio groups bound above are valid and that their
				// choices must be saved.
				optionMenuNow = true;
				break;
			 default:
				break;
		 }
	}

	public void onAnimationRepeat(Animation animation) { }

		/**
		 * On a sub-screen, the back key restores the start layout and saves any option choices. On
		 * the start screen, and for every other key, the default handling runs.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event){
			//バックキーを押した時の処理
			boolean returnValue = true;
			
			if(keyCode == KeyEvent.KEYCODE_BACK && (!topActivity)){
				//playguide時にバックキーを押したとき終了
				if(playGuideNow){
					// Clears the guide board before its layout is replaced, so the next visit
					// starts from a blank state.
					view.drawableReset();
					playGuideNow = false;
				}
				
				// The sub-screen's ad view goes with its layout.
				if(locale.equals("JP")){AdMaker.destroy();}
				//playguideまたはoptionからスタート画面に返ってきたのでもう一度バックキーを
				//押すと終了できる
				setContentView(R.layout.start);
				// The freshly inflated start layout has new image views, so animeReset must bind
				// and animate them again.
				animeReset();
				topActivity = true;
				btnExclusion = false;
				
				//optionからstartに返ってきたときだけこのコードを実行
				if(optionMenuNow){
					// The groups are read only while `optionMenuNow` is true, because they are
					// assigned only when the option screen is built. An unchecked group leaves its
					// preference unchanged.
					switch(animeRadio.getCheckedRadioButtonId()){
					case R.id.animeon:
						sp.edit().putInt("animation", animationNomal).commit();
						break;
					case R.id.animeoff:
						sp.edit().putInt("animation", animationHigh).commit();
						break;
					default:
						break;
					}
					switch(backlightRadio.getCheckedRadioButtonId()){
					case R.id.backlighton:
						sp.edit().putInt("backlight", choiceON).commit();
						break;
					case R.id.backlightoff:
						sp.edit().putInt("backlight", choiceOFF).commit();
						break;
					default:
						break;
					}
					switch(bgmRadio.getCheckedRadioButtonId()){
					case R.id.bgmon:
						// This is where the BGM choice is saved. Tapping a radio only changes
						// `choiceBGM` and the playing player.
						sp.edit().putInt("bgm", choiceON).commit();
						break;
					case R.id.bgmoff:
						sp.edit().putInt("bgm", choiceOFF).commit();
						break;
					default:
						break;
					}
					switch(seRadio.getCheckedRadioButtonId()){
					case R.id.seon:
						sp.edit().putInt("se", choiceON).commit();
						break;
					case R.id.seoff:
						sp.edit().putInt("se", choiceOFF).commit();
						break;
					default:
						break;
					}
					optionMenuNow = false;
				}
				// Returns false without calling super, so the default back handling, which would
				// finish the activity, does not run for this press.
				returnValue = false;
			}else{
				//上記以外のキーを押したときはボタンのそのままの動作をおこなう
			    returnValue = super.onKeyDown(keyCode, event);
			}
			return returnValue;
		}
	
	//ゲームスタートボタンで対局開始する
	public void gamestart(View view){
		//OrgGameクラスに移動
		RadioButton firstsecondRB1 = findViewById(R.id.vscpuFirstSecondRadio0);
		// Reads the radios from the current vscpu layout; this requires the vscpu screen to be
		// showing.
		RadioButton firstsecondRB2 = findViewById(R.id.vscpuFirstSecondRadio1);
		intent.setClass(getApplicationContext(), OrgGame.class);
		// The extras also keep the snapshot values copied in onCreate and onResume, apart from the
		// keys overwritten here.
		intent.putExtra("humanOrCPU", "CPU");
		if(firstsecondRB1.isChecked()){
			// Each choice goes into the intent for this game and into prefs, so the vscpu screen
			// preselects it next time. If no radio is checked, the earlier extra and preference
			// stay as they were.
			intent.putExtra("1st2nd", "1st");
			sp.edit().putInt("choiceAttack", 1).commit();
		}
		if(firstsecondRB2.isChecked()){
			intent.putExtra("1st2nd", "2nd");
			sp.edit().putInt("choiceAttack", 2).commit();
		}
		if(cpulevelRB1.isChecked()){
			// The CPU level is passed as 1 to 5. Its matching win and loss counts are the
			// `winMatchN` and `loseMatchN` fields.
			intent.putExtra("cpulevel", 1);
			sp.edit().putInt("choiceCPU", 1).commit();
		}
		if(cpulevelRB2.isChecked()){
			intent.putExtra("cpulevel", 2);
			sp.edit().putInt("choiceCPU", 2).commit();
		}
		if(cpulevelRB3.isChecked()){
			intent.putExtra("cpulevel", 3);
			sp.edit().putInt("choiceCPU", 3).commit();
		}
		if(cpulevelRB4.isChecked()){
			intent.putExtra("cpulevel", 4);
			sp.edit().putInt("choiceCPU", 4).commit();
		}
		if(cpulevelRB5.isChecked()){
			intent.putExtra("cpulevel", 5);
			sp.edit().putInt("choiceCPU", 5).commit();
		}
		if(choiceSE == choiceON){
			sPool.play(spID[1], 1.0f, 1.0f, 0, 0, 1.0f);
		}
		
		// Closes the vscpu doors, whose start position was set when the screen was built, as the
		// game launches.
		imgFusuLeft2.startAnimation(animfusuL);
		imgFusuRight2.startAnimation(animfusuR);
		startActivityForResult(intent, 0);
		// The game returns to the start layout, so `topActivity` is set true. The -1 values make
		// onResume reread the sound settings afterwards.
		topActivity = true;
		choiceBGM = -1;
		choiceSE = -1;

	}
	

	/**
	 * Starts playback at once but saves nothing; the back key writes "bgm" when the user leaves
	 * the option screen.
	 */
	public void bgmonClick(View view){
		choiceBGM = choiceON;
		mp.start();
	}
	/**
	 * Pauses rather than stops, so bgmonClick can resume the same player.
	 */
	public void bgmoffClick(View view){
		choiceBGM = choiceOFF;
		mp.pause();
	}
	/**
	 * Changes only the in-memory flag that the menu taps check; the back key saves it.
	 */
	public void seonClick(View view){
		choiceSE = choiceON;
	}
	public void seoffClick(View view){
		choiceSE = choiceOFF;
	}

	/**
	 * Shows a single-choice list for the background (`choiceField` 1) or the pieces (`choiceField`
	 * 2). Choosing an item only records a candidate code. OK stores the candidate if it is
	 * unlocked, or resets the setting to its default if it is locked. Cancel stores nothing.
	 */
	private void choiceDialog(CharSequence[] pgItems, int checkedItem){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		switch(choiceField){
		case 1:
			//背景
			ad.setTitle(R.string.choiceBack);
			break;
		case 2:
			//駒
			ad.setTitle(R.string.choicePiece);
			break;
			default:
				break;
		}
		// `checkedItem` preselects the index that the caller derived from the stored code.
		ad.setSingleChoiceItems(pgItems, checkedItem,
			new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int item){
				// Converts the list index into a code using the same order the caller used to
				// build the list. An index outside 0 to 5 leaves the previous candidate in place.
				switch(choiceField){
				case 1:
					//背景のシングルチョイス
					switch(item){
					case 0:
						choiceGraphic = graphicTatami;
						break;
					case 1:
						choiceGraphic = graphicTukuyo;
						break;
					case 2:
						choiceGraphic = graphicMiyabi;
						break;
					case 3:
						choiceGraphic = graphicJinmaku;
						break;
					case 4:
						choiceGraphic = graphicSmartphone;
						break;
					case 5:
						choiceGraphic = graphicSpace;
						break;
						default:
							break;
					}
					break;
				case 2:
					//駒のシングルチョイス
					switch(item){
					case 0:
						choicePiece = pieceSyogi;
						break;
					case 1:
						choicePiece = pieceKage;
						break;
					case 2:
						choicePiece = pieceGoisi;
						break;
					case 3:
						choicePiece = pieceMiyabi;
						break;
					case 4:
						choicePiece = pieceNinja;
						break;
					case 5:
						choicePiece = pieceDroid;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		});
			ad.setPositiveButton(R.string.OK,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						// `b` records whether a value was stored. It stays false when the
						// candidate is locked.
						boolean b = false;
						switch(choiceField){
						case 1:
							//背景
							switch(choiceGraphic){
							case graphicTatami:
								sp.edit().putInt("graphic", graphicTatami).commit();
								b = true;
								break;
							case graphicMiyabi:
						    	if(graphicMiyabiFlg){
						    		sp.edit().putInt("graphic", graphicMiyabi).commit();
									b = true;
								}
								break;
							case graphicJinmaku:
						    	if(graphicJinmakuFlg){
						    		sp.edit().putInt("graphic", graphicJinmaku).commit();
									b = true;
								}
						    	break;
							case graphicTukuyo:
								if(graphicTukuyoFlg){
									sp.edit().putInt("graphic", graphicTukuyo).commit();
									b = true;
								}
								break;
							case graphicSmartphone:
								if(graphicSmartphoneFlg){
									sp.edit().putInt("graphic", graphicSmartphone).commit();
									b = true;
								}
								break;
							case graphicSpace:
								if(graphicSpaceFlg){
									sp.edit().putInt("graphic", graphicSpace).commit();
									b = true;
								}
								break;
								default:
								break;
							}
							break;
						case 2:
							//駒
							switch(choicePiece){
							// Syogi is always allowed; every other piece set needs its unlock
							// flag.
							case pieceSyogi:
								sp.edit().putInt("piece", pieceSyogi).commit();
								b = true;
								break;
							case pieceKage:
								if(pieceKageFlg){
									sp.edit().putInt("piece", pieceKage).commit();
									b = true;
								}
								break;
							case pieceGoisi:
								if(pieceGoisiFlg){
									sp.edit().putInt("piece", pieceGoisi).commit();
									b = true;
								}
								break;
							case pieceMiyabi:
								if(pieceMiyabiFlg){
									sp.edit().putInt("piece", pieceMiyabi).commit();
									b = true;
								}
								break;
							case pieceNinja:
								if(pieceNinjaFlg){
									sp.edit().putInt("piece", pieceNinja).commit();
									b = true;
								}
								break;
							case pieceDroid:
								if(pieceDroidFlg){
									sp.edit().putInt("piece", pieceDroid).commit();
									b = true;
								}
								break;
								default:
								break;
							}
							break;
							default:
								break;
						}
					// A locked choice resets the setting to its default rather than keeping the
					// previous value. For example, choosing index 3 while `graphicJinmakuFlg` is
					// false gives candidate 22, skips the store, leaves `b` false, and writes 20
					// to "graphic".
					if(b == false){
						//掘り出し物を選択したときにフラグがtrueにならないとき初期値に戻す
						switch(choiceField){
						case 1:
							//背景を選択したとき
							sp.edit().putInt("graphic", graphicTatami).commit();
							break;
						case 2:
							//駒を選択したとき
							sp.edit().putInt("piece", pieceSyogi).commit();
							break;
							default:
							break;
						}
						showMsg(getString(R.string.choiceNG));
					}
				}
			});
		// Cancel writes nothing. The candidate left in `choiceGraphic` or `choicePiece` is
		// replaced when the dialog is next opened, because that field is reread from prefs then.
		ad.setNegativeButton(R.string.cancel, 
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					}
		});
		ad.show();
	}
	
	/**
	 * Unlocked backgrounds are listed by name. Locked ones are listed with a request text instead,
	 * but they stay selectable, and the OK handler rejects them.
	 */
	public void graphicchoice(View view){
		sTatami = getString(R.string.tatami);
		if(graphicTukuyoFlg){
			sTukuyo = getString(R.string.tukuyo);
		}else{
			sTukuyo = getString(R.string.kagePieceTukuyoBackRequest);
		}
		
		if(graphicMiyabiFlg){
			sMiyabi = getString(R.string.miyabi);
		}else{
			sMiyabi = getString(R.string.miyabiBackRequest);
		}
		
		if(graphicJinmakuFlg){
			sJinmaku = getString(R.string.jinmaku);
		}else{
			sJinmaku = getString(R.string.jinmakuBackRequest);
		}
		if(graphicSmartphoneFlg){
			sSmartphone = getString(R.string.smartphone);
		}else{
			sSmartphone = getString(R.string.smartphoneBackRequest);
		}
		if(graphicSpaceFlg){
			sSpace = getString(R.string.space);
		}else{
			sSpace = getString(R.string.spaceBackRequest);
		}
		// This array order defines the index-to-code mapping that the dialog's click listener
		// relies on.
		CharSequence[] pgItems = {sTatami, sTukuyo, sMiyabi, sJinmaku, sSmartphone, sSpace};
		choiceField = 1;	
		// Derives the preselected index from the stored code; for example, stored 25
		// (`graphicTukuyo`) gives index 1.
		choiceGraphic = sp.getInt("graphic", graphicTatami);
		switch(choiceGraphic){
		case graphicTatami:
			choiceItem = 0;
			break;
		case graphicTukuyo:
			choiceItem = 1;
			break;
		case graphicMiyabi:
			choiceItem = 2;
			break;
		case graphicJinmaku:
			choiceItem = 3;
			break;
		case graphicSmartphone:
			choiceItem = 4;
			break;
		case graphicSpace:
			choiceItem = 5;
			break;
			default:
				break;
		}
		choiceDialog(pgItems, choiceItem);
	}

	/**
	 * Builds the piece list the same way as graphicchoice, with locked entries replaced by request
	 * texts. The locked Kage entry uses the same request string as the locked Tukuyo background.
	 */
	public void piecechoice(View view){
		sSyogi = getString(R.string.syougi);
		if(pieceKageFlg){
			sKage = getString(R.string.kage);
		}else{
			sKage = getString(R.string.kagePieceTukuyoBackRequest);
			}
		if(pieceGoisiFlg){
			sGoisi = getString(R.string.goishi);
		}else{
			sGoisi = getString(R.string.goishiPieceRequest);
		}
		if(pieceMiyabiFlg){
			sKaiawase = getString(R.string.kaiawase);
		}else{
			sKaiawase = getString(R.string.kaiawasePieceRequest);
		}
		if(pieceNinjaFlg){
			sNinja = getString(R.string.ninja);
		}else{
			sNinja = getString(R.string.ninjaPieceRequest);
		}
		if(pieceDroidFlg){
			sDroid = getString(R.string.droid);
		}else{
			sDroid = getString(R.string.droidPieceRequest);
		}
		// Fixes the index order Syogi, Kage, Goisi, Miyabi, Ninja, Droid that the dialog's click
		// listener expects.
		CharSequence[] pgItems = {sSyogi, sKage, sGoisi, sKaiawase, sNinja, sDroid};
		choiceField = 2;
		// Stored 33 (`pieceGoisi`) gives index 2; a missing key gives index 0 (Syogi).
		choicePiece = sp.getInt("piece", pieceSyogi);
		switch(choicePiece){
		case pieceSyogi:
			choiceItem = 0;
			break;
		case pieceKage:
			choiceItem = 1;
			break;
		case pieceGoisi:
			choiceItem = 2;
			break;
		case pieceMiyabi:
			choiceItem = 3;
			break;
		case pieceNinja:
			choiceItem = 4;
			break;
		case pieceDroid:
			choiceItem = 5;
			break;
		default:
			break;
		}
		
		choiceDialog(pgItems, choiceItem);
	}
 
   
    /**
     * Uses the application context so the toast does not depend on the current layout. LENGTH_LONG
     * keeps messages such as the silent-mode notice readable.
     */
    private void showMsg(String msg){
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
    		toast.show();
    }
   
	/**
	 * Moves the guide forward one page. Each step sets up the board through the PlayGuideView,
	 * shows the matching text, and advances `turn`. From page 13 there is no case, so further taps
	 * do nothing.
	 */
	public void next(View v){
		switch(turn){
		case 1:
			//コマ見本
			view.pieceSet();
			// The page text and `turn` must change together so that `back` replays the right
			// setup.
			tv.setText(R.string.pg2);
			turn = 2;
			break;
		case 2:
			//移動範囲見本、下忍
			view.moveSetGenin();
			tv.setText(R.string.pg3);
			turn = 3;
			break;
		case 3:
			//移動範囲見本、上忍
			view.moveSetJounin();
			tv.setText(R.string.pg4);
			turn = 4;
			break;
		case 4:
			//裏返り見本1
			view.reversiSet();
			tv.setText(R.string.pg5);
			turn = 5;
			break;
		case 5:
			//裏返り見本2
			view.reversi();
			tv.setText(R.string.pg6);
			turn = 6;
			break;
		case 6:
			//メッセージ1
			view.winA();
			tv.setText(R.string.pg7);
			turn = 7;
			break;
		case 7:
			//メッセージ2、勝利条件A
			view.winAA();
			tv.setText(R.string.pg8);
			turn = 8;
			break;
		case 8:
			//メッセージ3
			view.winB();
			tv.setText(R.string.pg9);
			turn = 9;
			break;
		case 9:
			//メッセージ2、勝利条件B
			view.winBB();
			tv.setText(R.string.pg8);
			turn = 10;
			break;
		case 10:
			//メッセージ3
			view.winC();
			tv.setText(R.string.pg10);
			turn = 11;
			break;
		case 11:
			//勝利条件C
			view.winD();
			tv.setText(R.string.pg11);
			turn = 12;
			break;
		case 12:
			//勝利条件D、生駒の情報
			view.winD();
			tv.setText(R.string.pg12);
			turn = 13;
			break;
		}
	}
 
	//戻るボタン
	public void back(View v){
		// Replays the setup of the previous page, so going back from page N shows the same board
		// and text that `next` showed on page N-1. Page 1 has no case, so the button does nothing
		// there.
		switch(turn){
		case 2:
			//コマを片付ける
			view.pieceReset();
			tv.setText(R.string.pg1);
			turn = 1;
			break;
		case 3:
			view.pieceSet();
			tv.setText(R.string.pg2);
			turn = 2;
			break;
		case 4:
			view.moveSetGenin();
			tv.setText(R.string.pg3);
			turn = 3;
			break;
		case 5:
			view.moveSetJounin();
			tv.setText(R.string.pg4);
			turn = 4;
			break;
		case 6:
			view.reversiSet();
			tv.setText(R.string.pg5);
			turn = 5;
			break;
		case 7:
			view.reversi();
			tv.setText(R.string.pg6);
			turn = 6;
			break;
		case 8:
			view.winA();
			tv.setText(R.string.pg7);
			turn = 7;
			break;
		case 9:
			view.winAA();
			tv.setText(R.string.pg8);
			turn = 8;
			break;
		case 10:
			view.winB();
			tv.setText(R.string.pg9);
			turn = 9;
			break;
		case 11:
			view.winBB();
			tv.setText(R.string.pg8);
			turn = 10;
			break;
		case 12:
			view.winC();
			tv.setText(R.string.pg10);
			turn = 11;
			break;
		case 13:
			view.winD();
			tv.setText(R.string.pg11);
			turn = 12;
			break;
		}
	}
	
	//スタート画像→アニメーションセット
	private void animeReset(){
		 // Reuses the Animation objects loaded in onCreate. It must run after
		 // setContentView(R.layout.start), because it binds views from that layout.
		 cloud = findViewById(R.id.cloud);
		 cloud.startAnimation(animcloud1);
		    
		 nin = findViewById(R.id.nin);
		 nin.startAnimation(animnin);
		    
		 ja = findViewById(R.id.ja);
		 ja.startAnimation(animja);
		
		 shinobi = findViewById(R.id.shinobi);
		 shinobi.startAnimation(animshinobi);
		    
		 title = findViewById(R.id.title2);
		 title.startAnimation(animtitle);
		    
		 imgFusuLeft = findViewById(R.id.fusul);
		 imgFusuRight = findViewById(R.id.fusur);
		 // The doors get their reset animations so they are in their start position before a later
		 // two-player tap closes them.
		 imgFusuLeft.startAnimation(animFusuLRst);
		 imgFusuRight.startAnimation(animFusuRRst);

	}
   
	/**
	 * Adds one Info item whose listener opens infoDialog. Returning true makes the menu show.
	 */
	@Override //メニューを設定するときにコールバックされるメソッド
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem mi1 = menu.add(R.string.Info);
			mi1.setIcon(android.R.drawable.ic_menu_info_details);
		MenuItem.OnMenuItemClickListener l1 = new MenuItem.OnMenuItemClickListener(){
			public boolean onMenuItemClick(MenuItem mi){
				infoDialog();
				return true;
			}
		};
		mi1.setOnMenuItemClickListener(l1);
		return true;
	}
	
	//アプリ情報を表示
	private void infoDialog(){
		// Shows the app name, icon and a fixed message. The OK button only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		dialog.setIcon(R.drawable.icon);
		dialog.setMessage(R.string.company);
		dialog.setPositiveButton("OK",
			new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			}
		    });
		dialog.show();
	}
}
