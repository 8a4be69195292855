/*
 * Draws the game screen and drives a match from touches: a custom View that scales a 480x854
 * reference layout to the display, loads the background and piece drawables chosen in the hosting
 * OrgGame, and passes them to a GameBoard. Touches run a two-step select-then-move cycle through
 * moveflg, play sound effects, and in CPU mode schedule the CPU's reply on a Timer that posts back
 * through a Handler. onDraw keeps redrawing while the move animation runs, counting frames in
 * film, and then hands the board's result to orggame.endgame once, guarded by endflg. startZero or
 * reStart must run before any touch, because touches use the timer, handler and SoundPool they
 * create; reset releases that SoundPool again.
 */
package jp.co.fenverio.negaerininja;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class GameView extends View{
	
	/**
	 * The hosting activity, cast from the constructor's context, so this view only works inside an
	 * OrgGame; it supplies display size, settings and the endgame callback.
	 */
	private OrgGame orggame;
	
	private Drawable back,black,white,black_king,white_king,
											  black2,white2,black_king2,white_king2,move,kumo,kumo2;

	/**
	 * Board rectangle in the 480x854 reference layout; setBoardSize scales these in place, so it
	 * must run only once per instance.
	 */
	private int board_x=1;
	private int board_y=192;
	private float board_w=480;
	private float board_h=480;
	
	private GameBoard board;
	
	private int action;
	private int x,y;
	/**
	 * 1 means the player is picking a piece and 2 means a piece is picked and a destination is
	 * awaited; onDraw calls movedraw only in state 2.
	 */
	private int moveflg=1;
	
	private boolean pressed;
	/**
	 * Set once endgame has been requested so the result is reported only once per game; startZero
	 * clears it.
	 */
	boolean endflg=false;
	private String judge;
	
	private Timer timer;
	private Handler handler;
	
	SoundPool sPool; // SoundPoolオブジェクト
	int spMove=-1; // サウンドリソースID格納用
	int spReversi=-1;
	int spHora=-1;
	
	/**
	 * False while a CPU reply is pending, which makes playback refuse to undo.
	 */
	private boolean backflg=true;
	
	int graphicChoice,pieceChoice;
	
	/**
	 * Frames drawn since the last move started; compared with the animation length in onDraw.
	 */
	private int film=0;
	
	int cpuLevel;
	
	/**
	 * Raised by onDraw once the animation has run its frames, telling the same call to check the
	 * result.
	 */
	boolean judgeflg=false;
	
	boolean animNin;
	
	public GameView(Context context) {
		super(context);
		init(context);
	}
	
	public GameView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		init(context);
	}
	
	public void init(Context context) {
		
		orggame=(OrgGame)context;
		
		graphicChoice=orggame.graphicChoice;
		pieceChoice=orggame.pieceChoice;	
		cpuLevel=orggame.cpulevel;

		setBoardSize();
		
	}
	
	
	private void setBoardSize() {
		
		float di_w=orggame.disp_w;
		float di_h=orggame.disp_h;
		
		float zooms_w=di_w/480;
		float zooms_h=di_h/854;
		
		// Compound assignment into an int truncates; on a 1080x1920 display zooms_h is about
		// 2.248, so board_y becomes 192*2.248 ≈ 431.6, stored as 431.
		board_x *= zooms_w;
		board_y *= zooms_h;
		board_w*=zooms_w;
		board_h*=zooms_h;
	
		Resources res=orggame.getResources();
		
		// One of these branches must match, because back is used without a check further down.
		if	(graphicChoice==orggame.graphicDefault){back=res.getDrawable(R.drawable.back);}
		if	(graphicChoice==orggame.graphicTukuyo){back=res.getDrawable(R.drawable.back_tukuyo);}
		if	(graphicChoice==orggame.graphicMiyabi){back=res.getDrawable(R.drawable.back_miyabi);}
		if	(graphicChoice==orggame.graphicJinmaku){back=res.getDrawable(R.drawable.back_jin); }
		if	(graphicChoice==orggame.graphicSmartphone){back=res.getDrawable(R.drawable.back_robot);}
		if	(graphicChoice==orggame.graphicSpace){back=res.getDrawable(R.drawable.back_space);}
		
		// The six piece sets differ only in the eight piece drawables; each branch loads the same
		// move and kumo drawables and sets animNin true.
		if (pieceChoice == orggame.pieceDefault) {
			black = res.getDrawable(R.drawable.black);
			white = res.getDrawable(R.drawable.white);
			black_king = res.getDrawable(R.drawable.black_king);
			white_king = res.getDrawable(R.drawable.white_king);
			black2 = res.getDrawable(R.drawable.black2);
			white2 = res.getDrawable(R.drawable.white2);
			black_king2 = res.getDrawable(R.drawable.black_king2);
			white_king2 = res.getDrawable(R.drawable.white_king2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);
			animNin = true;
		}
		if (pieceChoice == orggame.pieceKage) {
			black = res.getDrawable(R.drawable.black_fig);
			white = res.getDrawable(R.drawable.white_fig);
			black_king = res.getDrawable(R.drawable.black_king_fig);
			white_king = res.getDrawable(R.drawable.white_king_fig);
			black2 = res.getDrawable(R.drawable.black_fig2);
			white2 = res.getDrawable(R.drawable.white_fig2);
			black_king2 = res.getDrawable(R.drawable.black_king_fig2);
			white_king2 = res.getDrawable(R.drawable.white_king_fig2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);
			animNin = true;
		}
		if (pieceChoice == orggame.pieceGoisi) {
			black = res.getDrawable(R.drawable.black_goishi);
			white = res.getDrawable(R.drawable.white_goishi);
			black_king = res.getDrawable(R.drawable.black_king_goishi);
			white_king = res.getDrawable(R.drawable.white_king_goishi);
			black2 = res.getDrawable(R.drawable.black_goishi2);
			white2 = res.getDrawable(R.drawable.white_goishi2);
			black_king2 = res.getDrawable(R.drawable.black_king_goishi2);
			white_king2 = res.getDrawable(R.drawable.white_king_goishi2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);
			animNin = true;
		}
		if (pieceChoice == orggame.pieceMiyabi) {
			black = res.getDrawable(R.drawable.black_miyabi);
			white = res.getDrawable(R.drawable.white_miyabi);
			black_king = res.getDrawable(R.drawable.black_king_miyabi);
			white_king = res.getDrawable(R.drawable.white_king_miyabi);
			black2 = res.getDrawable(R.drawable.black_miyabi2);
			white2 = res.getDrawable(R.drawable.white_miyabi2);
			black_king2 = res.getDrawable(R.drawable.black_king_miyabi2);
			white_king2 = res.getDrawable(R.drawable.white_king_miyabi2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);
			animNin = true;
		}
		if (pieceChoice == orggame.pieceNinja) {
			black = res.getDrawable(R.drawable.black_chess);
			white = res.getDrawable(R.drawable.white_chess);
			black_king = res.getDrawable(R.drawable.black_king_chess);
			white_king = res.getDrawable(R.drawable.white_king_chess);
			black2 = res.getDrawable(R.drawable.black_chess2);
			white2 = res.getDrawable(R.drawable.white_chess2);
			black_king2 = res.getDrawable(R.drawable.black_king_chess2);
			white_king2 = res.getDrawable(R.drawable.white_king_chess2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);
			animNin = true;
		}
		if (pieceChoice == orggame.pieceDroid) {
			black = res.getDrawable(R.drawable.black_robo);
			white = res.getDrawable(R.drawable.white_robo);
			black_king = res.getDrawable(R.drawable.black_king_robo);
			white_king = res.getDrawable(R.drawable.white_king_robo);
			black2 = res.getDrawable(R.drawable.black_robo2);
			white2 = res.getDrawable(R.drawable.white_robo2);
			black_king2 = res.getDrawable(R.drawable.black_king_robo2);
			white_king2 = res.getDrawable(R.drawable.white_king_robo2);
			move = res.getDrawable(R.drawable.move);
			kumo = res.getDrawable(R.drawable.kumo);
			kumo2 = res.getDrawable(R.drawable.kumo_mo);	
			animNin = true;
		}

		// The background covers the whole display, not just the board rectangle.
		back.setBounds(0, 0, (int)di_w, (int)di_h);

		board = new GameBoard(board_x, board_y, board_w, board_h, black, white,
												black_king, white_king, black2,white2,black_king2,white_king2,move,kumo,kumo2,cpuLevel,animNin);
		
		// With the callback cleared, these drawables do not forward invalidation requests to any
		// view.
		back.setCallback(null);
		black.setCallback(null);
		white.setCallback(null);
		black_king.setCallback(null);
		white_king.setCallback(null);
		move.setCallback(null);
		kumo.setCallback(null);
		kumo2.setCallback(null);
		
	}
	
	
	@Override
	 protected void onDraw(Canvas c) {	
		// Once the activity reports it is finishing, nothing is drawn.
		if (orggame.finishflg) {return;}
		back.draw(c);
		board.draw(c);

		if(moveflg==2){
			board.movedraw(c, x, y);
		}

		// Animation loop: each frame asks for another until film passes board.film plus the flip
		// count; with board.film 10 and 3 flips, frames continue through film 13, then judgeflg is
		// raised.
		film++;
		
		if(orggame.animeOnOff) {
				if(film<=board.film + board.reversiDataSize()){invalidate();}
				else{
					judgeflg=true;
				}
		}else{
			// With animation off, only two extra frames are requested and the board is drawn
			// without animation.
			board.animeflg=false;
			if(film<=2){invalidate();}
		}
		
		if(orggame.animeOnOff){
			if(judgeflg){
				judgeflg=false;
				judge=board.result;
				// The endgame call waits 600 ms and goes through the Handler so that it runs on
				// the thread that created the Handler in startZero or reStart.
				if (judge != null && endflg != true) {
					endflg=true;
					timer.schedule(new TimerTask(){
						@Override
						public void run(){
							handler.post(new Runnable(){
								@Override
								public void run(){
									orggame.endgame(judge);
								}
							});					
						}
					},600);
				}
			}
		}else{
			// Without animation the result is checked from the third frame on and reported at
			// once.
			if(film > 2){
				judge=board.result;
				if (judge != null && endflg != true) {
					endflg=true;
					orggame.endgame(judge);				
				}
			}			
		}
	}
	
	
		/**
		 * Clears the board's transient move state and releases the SoundPool; sounds cannot play
		 * again until startZero or reStart builds a new pool.
		 */
		void reset(){
			board.reversiDataReset();
			board.moveReset();
			board.memoryReset();
			board.animeflg=false;
			sPool.stop(spMove);
			sPool.unload(spMove);
			sPool.stop(spReversi);
			sPool.unload(spReversi);
			sPool.stop(spHora);
			sPool.unload(spHora);
			sPool.release();
		}
		
		/**
		 * Prepares a new game: a non-daemon Timer, a Handler bound to the calling thread, and
		 * three sound effects loaded at priority 1.
		 */
		void startZero() {
			timer=new Timer(false);
			handler=new Handler();
			sPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); // 第一引数は同時に再生できるストリームの最大数
			spMove = sPool.load(orggame, R.raw.move, 1);
			spReversi = sPool.load(orggame, R.raw.reversi, 1);
			spHora = sPool.load(orggame, R.raw.horagai, 1);
			endflg=false;
		}
	
		/**
		 * Shows the start message for the mode; in a CPU game where the player moves second, the
		 * CPU moves at once with animation from frame zero, and otherwise side is set to 2.
		 */
		void start() {
			board.start();		
			if(orggame.humanOrCPU.equals("human")){showMsg(orggame.getString(R.string.startgameHuman));}else{
				showMsg(orggame.getString(R.string.startgameCPU));}
			
			if(orggame.humanOrCPU.equals("CPU")){
			 if(orggame.firstSecond.equals("2nd")){ 
				board.moveReset();
				board.animeflg=true;
					board.vscpu();					
				film=0;
			 }else{
				 board.side=2;
			 }
			}
		invalidate();
		}

		/**
		 * Rebuilds timer, handler and sounds as startZero does, but leaves endflg as it is, then
		 * restores the board from the three strings produced by the breakGame methods.
		 */
		void reStart(String sideInfo, String boardInfo,String memoryInfo) {
			timer=new Timer(false);
			handler=new Handler();
			sPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); // 第一引数は同時に再生できるストリームの最大数
			spMove = sPool.load(orggame, R.raw.move, 1);
			spReversi = sPool.load(orggame, R.raw.reversi, 1);
			spHora = sPool.load(orggame, R.raw.horagai, 1);

		    showMsg(orggame.getString(R.string.restart));
			board.reStart(sideInfo,boardInfo,memoryInfo);
			// A CPU game saved while the CPU's reply was pending resumes with that reply.
			if(orggame.humanOrCPU.equals("CPU") && board.side==1){board.vscpu();}

		}
		
		
		   /**
		    * Undo: calls board.playback once against a human and twice in CPU mode, then returns
		    * to piece selection without animation; returns false while a CPU reply is pending.
		    */
		   boolean playback(){	   
		    	  if(backflg==true){
		    		  if(orggame.humanOrCPU.equals("human")){board.playback(orggame.humanOrCPU,orggame.firstSecond);}
		    		  if(orggame.humanOrCPU.equals("CPU")){
		    			  board.playback(orggame.humanOrCPU,orggame.firstSecond);
		    			  board.playback(orggame.humanOrCPU,orggame.firstSecond);
		    		  }
		    		  
		    		  moveflg=1;
		    		  board.animeflg=false;
		    		  invalidate();
		    		  return true;
		    	  }
		    	  return false;
		      }
		
		/**
		 * The kakugo message uses a custom layout offset a third of the display height from
		 * centre, below it when side is 1 and above it otherwise; with disp_h 854 the offset is
		 * 284 px. Any other text shows as a plain short toast.
		 */
		void showMsg(String msg) {
				Toast toast = new Toast(orggame);
				if(msg.equals(orggame.getString(R.string.kakugo))){
				View layout;
				LayoutInflater inflater=orggame.getLayoutInflater();
				int heightt=(int)orggame.disp_h/3;
				if(board.side==1){
					layout=inflater.inflate(R.layout.kakugored,
						    findViewById(R.id.kakugored)); 
					toast.setGravity(Gravity.CENTER_VERTICAL,0,heightt);
				}
				else{
					layout=inflater.inflate(R.layout.kakugoblack,
						    findViewById(R.id.kakugoblack)); 
					toast.setGravity(Gravity.CENTER_VERTICAL,0,-heightt);
				}			     
						 
					toast.setView(layout);			
				   toast.show();
				}else{
					Toast.makeText(orggame, msg, Toast.LENGTH_SHORT).show();
				}
		}
		
	
		@Override
		public boolean onTouchEvent(MotionEvent event){
			action=event.getAction();
			x=(int)event.getX();
			y=(int)event.getY();
			
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				if(endflg){return false;}
				judge=board.result;
				// A result already present at touch time is reported here, so a finished game ends
				// on the next tap even if onDraw has not reported it.
				if (judge != null && endflg != true) {
					endflg=true;
					orggame.endgame(judge);				
				}
				// Clears the previous move's flip and move data so a new touch starts from a still
				// board.
				board.reversiDataReset();
				board.moveReset();
				board.animeflg=false;
				if(board.isPlaying){
					film=0;
					switch(moveflg) {
					case 1:
						pressed = board.pressHere(x,y);
						if (pressed) {						
							// In CPU mode, while side is 1, a successful selection does not
							// advance to destination choice.
							if(orggame.humanOrCPU.equals("CPU")){if(board.side==1){break;}}
							moveflg=2;						
						}else{
							showMsg(orggame.getString(R.string.pleaseMyPieceSelect));
						}
						break;
					case 2:
						pressed = board.pressHere_move(x,y);
						if (pressed) {		
							if(orggame.seChoice==orggame.choiceON){sPool.play(spMove, 1.0f, 1.0f, 0, 0, 1.0f); }
							// The flip sound plays only when the move flipped at least one piece.
							if (board.reversiDataSize()!=0) {
								if(orggame.seChoice==orggame.choiceON){sPool.play(spReversi, 1.0f, 1.0f, 0, 0, 1.0f); }
							}
							moveflg=1;
							if (board.result==null) {if(board.judgezero()){showMsg(orggame.getString(R.string.kakugo));} }
							if(orggame.humanOrCPU.equals("CPU")){
								if(board.result == null){
								backflg=false;
								// The CPU reply runs 1100 ms later on the Handler's thread; it
								// repeats the sound and kakugo checks for the CPU's move, restarts
								// the animation from frame zero, and only then allows undo again.
								timer.schedule(new TimerTask(){
									@Override
									public void run(){
										handler.post(new Runnable(){
											@Override
											public void run(){
								 board.reversiDataReset();
								 board.moveReset();
								board.vscpu();
								if(orggame.seChoice==orggame.choiceON){sPool.play(spMove, 1.0f, 1.0f, 0, 0, 1.0f); }
								if (board.reversiDataSize()!=0) {
									if(orggame.seChoice==orggame.choiceON){sPool.play(spReversi, 1.0f, 1.0f, 0, 0, 1.0f); }
								}
								if (board.result==null) {if(board.judgezero()){showMsg(orggame.getString(R.string.kakugo));} }
								film=0;
								board.animeflg=true;
								// postInvalidate is used here because this code runs from the
								// Handler callback, not inside onTouchEvent.
								postInvalidate();
								backflg=true;
											}
										});						
									}
								},1100);	
								}
							}
							// Animates the player's own move; the CPU reply resets this flag
							// itself when it runs.
							board.animeflg=true;						
						}else{
							// A tap that is not a valid destination drops the selection and goes
							// back to picking a piece.
							moveflg=1;
						}
						break;
					}
				}
			break;
			
			case MotionEvent.ACTION_MOVE:
				if(endflg){return false;}
				if (board.isPlaying) {
					// While dragging, each move event re-tests the square under the finger, so
					// moveflg follows whether it is over a selectable piece.
					pressed=board.pressHere(x, y);
					if(pressed){
						if(orggame.humanOrCPU.equals("CPU")){if(board.side == 1){break;}}
						if(pressed==true){moveflg=2;}
					}else{moveflg=1;}
				}
				break;
				
			}
			// Every handled event forces a redraw and is reported as consumed.
			invalidate();
			return true;
		}
		
	
		/**
		 * These three strings are the saved form of a game and are fed back into reStart.
		 */
		String breakGameSide() {
			return String.valueOf(board.side);
		}
		
		String breakGameBoard() {
			return board.breakGameBoardInfo();
		}

		String breakGameMemory() {
			return board.breakGameMemoryInfo();
		}

		/**
		 * A cancelled Timer cannot schedule again, so a later move or game needs startZero or
		 * reStart to create a new one.
		 */
		void TimerCancel(){
			timer.cancel();
		}
		

		/**
		 * Drops this view's references to the drawables; onDraw must not run afterwards, since it
		 * draws back without a null check.
		 */
		void drawableReset() {
			back = null;
			black = null;
			white = null;
			black_king = null;
			white_king = null;
			move = null;
			kumo = null;
			kumo2 = null;
		}
}
