/*
 * Draws a 5x5 tutorial board over the default background for the StartUI screen, from a grid of
 * integer codes: 0 empty, 1 black, 2 black king, 3 white, 4 white king, 5 move marker. Each
 * tutorial step clears the grid, places its codes and requests a redraw, and a few steps also show
 * the kakugo toast. pieceSet must be called first: it allocates the grid and enables piece
 * drawing, and every other step writes into that grid.
 */
package jp.co.fenverio.negaerininja;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class PlayGuideView extends View{
	
	private StartUI startui;
	
	private Drawable back,black,white,black_king,white_king,move;

	/**
	 * Board rectangle in the 480x854 reference layout, scaled in setBoardSize; pW and pH are
	 * overwritten there with the per-cell size, e.g. 480/5 = 96 px on a 480-wide display.
	 */
	private int board_x=1;
	private int board_y=190;
	private float board_w=480;
	private float board_h=480;
	
	private static final int ROW=5;
	private static final int COL=5;
	/**
	 * Indexed [column][row], so data[2][0] is the middle column of the top row.
	 */
	private int[][] data;
	private float pW=80;
	private float pH=80;
	
	private boolean pieceflg=false;
	
	public PlayGuideView(Context context) {
		super(context);
		init(context);
	}
	
	public PlayGuideView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		init(context);
	}
	
	public void init(Context context) {
		
		startui=(StartUI)context;

		setBoardSize();
		
	}
	
	
	private void setBoardSize() {
		
		float di_w=startui.disp_w;
		float di_h=startui.disp_h;
		
		float zooms_w=di_w/480;
		float zooms_h=di_h/854;
		
		board_x *= zooms_w;
		board_y *= zooms_h;
		board_w*=zooms_w;
		board_h*=zooms_h;
		pW=board_w/COL;
		pH=board_h/ROW;
	
		Resources res=startui.getResources();
		
		back=res.getDrawable(R.drawable.back);
		black = res.getDrawable(R.drawable.black);
		white = res.getDrawable(R.drawable.white);
		black_king = res.getDrawable(R.drawable.black_king);
		white_king = res.getDrawable(R.drawable.white_king);
		move = res.getDrawable(R.drawable.move);


		back.setBounds(0, 0, (int)di_w, (int)di_h);
		
		invalidate();
		
	}
	
	/**
	 * Allocates the grid and sets up the opening line-up: black pieces with a black king in the
	 * middle of row 0, and white pieces with a white king in the middle of row 4.
	 */
	void pieceSet(){
		data=new int[COL][ROW];
		boardReset();
		data[0][0]=1;
		data[1][0]=1;
		data[2][0]=2;
		data[3][0]=1;
		data[4][0]=1;
		data[0][4]=3;
		data[1][4]=3;
		data[2][4]=4;
		data[3][4]=3;
		data[4][4]=3;
		pieceflg=true;
		
		invalidate();
	}
	
	/**
	 * Puts a white piece at the centre with move markers along its whole row and column, except
	 * the square at [1][2], which holds a black piece.
	 */
	void moveSetGenin(){
		boardReset();
		data[2][2]=3;	
		data[0][2]=5;
		data[1][2]=1;
		data[3][2]=5;
		data[4][2]=5;
		data[2][0]=5;
		data[2][1]=5;
		data[2][3]=5;
		data[2][4]=5;	
		invalidate();
	}
	
	/**
	 * Puts a white king at the centre with move markers on all eight neighbouring squares.
	 */
	void moveSetJounin(){
		boardReset();
		data[2][2]=4;
		data[1][2]=5;
		data[1][1]=5;
		data[2][1]=5;
		data[3][1]=5;
		data[3][2]=5;
		data[3][3]=5;
		data[2][3]=5;
		data[1][3]=5;	
		invalidate();	
	}
	
	void reversiSet(){
		boardReset();
		data[0][2]=4;	
		data[1][0]=3;
		data[1][1]=1;
		data[2][2]=1;
		data[3][2]=1;
		data[4][2]=3;
		data[2][3]=1;
		data[3][4]=3;
		invalidate();	
	}

	void reversi(){
		boardReset();
		data[1][2]=4;	
		data[1][0]=3;
		data[1][1]=3;
		data[2][2]=3;
		data[3][2]=3;
		data[4][2]=3;
		data[2][3]=3;
		data[3][4]=3;
		invalidate();	
	}
	
	/**
	 * Same layout change plus the kakugo toast; winB does likewise, while winAA and winBB only
	 * change the layout.
	 */
	void winA(){
		boardReset();
		data[2][1]=4;	
		invalidate();
		showMsg(startui.getString(R.string.kakugo));	
		
	}
	void winAA(){
		boardReset();
		data[2][0]=4;	
		invalidate();	
	}
	
	void winB(){
		boardReset();
		data[2][2]=2;	
		data[0][2]=3;
		data[3][2]=3;
		invalidate();	
		showMsg(startui.getString(R.string.kakugo));	
	}
	void winBB(){
		boardReset();
		data[2][2]=4;	
		data[1][2]=3;
		data[3][2]=3;
		invalidate();	
	}
	void winC(){
		boardReset();
		data[0][1]=3;  
		data[0][0]=3;
		data[2][2]=2;
		data[3][1]=3;
		data[4][3]=3;
		data[0][4]=3;
		data[1][4]=3;
		data[2][4]=4;
		data[3][4]=3;			
		data[4][4]=3;
		invalidate();			
	}
	void winD(){
		boardReset();
		data[1][0]=3;  
		data[2][0]=3;
		data[2][1]=3;
		data[3][0]=1;
		data[3][1]=3;
		data[3][2]=3;
		data[4][0]=2;
		data[4][1]=1;
		data[4][2]=3;
		data[4][3]=3;
		invalidate();	
	}
	void pieceReset(){
		boardReset();
		invalidate();
	}

	/**
	 * Zeroes every cell; data must already exist, so this fails before pieceSet has run.
	 */
	private void boardReset() {
		for(int i=0;i<COL;i++){
			for(int j=0;j<ROW;j++){
				data[i][j]=0;
			}
		}
		
	}
	
	@Override
	 protected void onDraw(Canvas c) {
		// Fills with white before drawing the background, then draws pieces only after pieceSet
		// has enabled them.
		c.drawColor(Color.WHITE);
		back.draw(c);		
		if(pieceflg){pieceDraw(c);}
		
	}
	
	
	private void pieceDraw(Canvas c) {
		float x1,y1,x2,y2;
		Rect r;
		for(int i=0; i < COL; i++){
			for(int j=0; j < ROW; j++){
				// Cell rectangle from column and row: with board_x 1, board_y 190 and 96 px cells,
				// cell (2,3) spans x 193 to 289 and y 478 to 574.
				x1 = board_x + pW*i;
				y1 = board_y + pH*j;
				x2 = x1 + pW;
				y2 = y1 + pH;

				r = new Rect((int)x1, (int)y1, (int)x2, (int)y2);
				// One drawable per code, re-bounded to each cell it is drawn in; any other code
				// leaves the cell empty.
				switch (data[i][j]) {
				case 1:
					black.setBounds(r);
					black.draw(c);
					break;
				case 2:
					black_king.setBounds(r);
					black_king.draw(c);
					break;
				case 3:
					white.setBounds(r);
					white.draw(c);
					break;
				case 4:
					white_king.setBounds(r);
					white_king.draw(c);
					break;
				case 5:
					move.setBounds(r);
					move.draw(c);
					break;					
				case 0:
					break;
				}
			}
		}
		
	}
	
	
		/**
		 * Always shows the kakugored layout, whatever the msg text, offset a third of the display
		 * height below centre.
		 */
		void showMsg(String msg) {
				View layout;
				LayoutInflater inflater=startui.getLayoutInflater();
				int heightt=(int)startui.disp_h/3;

				Toast toast = new Toast(startui);
				layout=inflater.inflate(R.layout.kakugored,
						    findViewById(R.id.kakugored)); 
				toast.setGravity(Gravity.CENTER_VERTICAL,0,heightt);
				toast.setView(layout);			
			   toast.show();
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
		}
		
		
}
