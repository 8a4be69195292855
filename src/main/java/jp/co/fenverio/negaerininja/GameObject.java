package jp.co.fenverio.negaerininja;

import java.util.ArrayList;
import java.util.Random;

public class GameObject {
	/**
	 * The board is 5 by 5, but many checks below hard-code 4 as the last index, so ROW and COL
	 * cannot change on their own.
	 */
	private static final int COL = 5;
	private static final int ROW = 5;
	
	/**
	 * Holds the one-character slice of the board string that reStart() is parsing.
	 */
	private String t;
	/**
	 * Index of the last '9' marker in memoryS, where playback() starts reading the record to undo.
	 */
	private int s;
	/**
	 * Offset of the current triple inside the record being undone, grown by 3 per triple.
	 */
	private int block;
	/**
	 * recordX, recordY and recordPiece hold one decoded triple during playback(): a square and the
	 * value to write back to it.
	 */
	private int recordX;
	private int recordY;
	private int recordPiece;
	/**
	 * Per-value piece counts, refilled from scratch by judge() and aheadjudge().
	 */
	private int side1;
	private int side1_king;
	private int side2;
	private int side2_king;
	/**
	 * Blocked move targets summed by moveCount(); every caller sets it to 0 first.
	 */
	private int notMoveCount;
	/**
	 * Becomes true while scanning a line once at least one opposing piece has been passed; shared
	 * by reversePieces() and the judgeZero methods.
	 */
	private boolean f;
	/**
	 * Shared scan cursor; a method that calls another scanning method cannot rely on xn and yn
	 * afterwards.
	 */
	private int xn;
	private int yn;
	/**
	 * Steps for the direction loops; two nested loops over it also give the pair (0,0), first of
	 * all, and each scan must end at once for that pair.
	 */
	private int[] dt = {0, -1, 1};
	/**
	 * Holds the piece lifted off its square during a trial move; 99 is only its starting value.
	 */
	private int value = 99;
	/**
	 * Set in judgeZeroKingKill() once the run being checked contains the opposing 2/4 piece.
	 */
	private boolean flg;
	/**
	 * Square of the piece that judgeZeroKingKill_Betrayal() is currently trying.
	 */
	private int myX;
	private int myY;
	/**
	 * The opponent's 1/3 count, filled by judgeZeroKingKill_Betrayal(); judgeZeroBetrayal() and
	 * judgeNotMove() compare against it, so it must be filled before they run.
	 */
	private int enemy = 0;
	/**
	 * Pieces that one trial move in judgeZeroBetrayal() would turn over, across all directions.
	 */
	private int reversienemy = 0;
	/**
	 * Running total of the method getpoint(), reset at its start.
	 */
	private int getpoint;
	/**
	 * Last code from aheadjudge(): 0 when every value is present, otherwise the piece value that
	 * has run out.
	 */
	public int aheadjudge;
	/**
	 * Side that replies in the look-ahead; CPUPointcheck() sets it to the opponent of the moving
	 * side.
	 */
	public int aheadside = 0;
	/**
	 * Side whose decisive moves judgement() looks for; always the opponent of judgement()'s sideb.
	 */
	private int Antiside;
	public int pointa; //メイン盤面のポイント
	public int opointa; //メイン盤面の攻めるポイント
	public int dpointa; //メイン盤面の守るポイント
	/**
	 * Reset to 0 by CPUreversePieces() and aheadcpupoint(), and overwritten by each of them.
	 */
	public int point;  //メイン盤面+先読みのポイント(現在)
	public int opoint; //先読み攻めるポイント
	public int dpoint; //先読み守るポイント
	/**
	 * Level stored by CPUPointcheck(); CPUOffencePieces() reads this field, not a parameter.
	 */
	private int cpuLevel;
	/**
	 * True until aheadcpupoint() stores its first score in pointmax; nothing in this class sets it
	 * back to true.
	 */
	private boolean fpoint = true;
	/**
	 * Highest look-ahead score seen by aheadcpupoint().
	 */
	public int pointmax;
	/**
	 * enemy_x and enemy_y hold the opposing piece that closed the scanned run, so
	 * EnemyPositionCheck() does not count it as a second attacker.
	 */
	public int enemy_x;
	public int enemy_y;
	/**
	 * Result of the latest judgement() call; CPUDiffensePieces(), CPUOffencePieces() and
	 * CPUreversePieces() each overwrite it.
	 */
	public Boolean judepoint;
	/**
	 * Result of a chain of EnemyPositionCheck() calls: set to false before the chain and only ever
	 * set to true inside it, so the chain ends true if any call matched.
	 */
	private Boolean enemycheckpoint;
	/**
	 * Set by CPUreversePieces() for side 1 when a level case adds points, and cleared when a
	 * direction turns nothing over.
	 */
	public boolean point100over;
	/**
	 * Offsets −2 to 2 that moveCount() uses for the 1/3 pieces' moves along each axis.
	 */
	private int[] move1 = {-2,-1,0,1,2};
	/**
	 * Shared loop counters used by init(), reStart(), CPUPointcheck(), CPUreversePieces() and
	 * judgeZeroKingKill_Betrayal(); none of these may be called from inside another's loop.
	 */
	private int i, j, k;
	/**
	 * Role values for the side being scored: genin and jyounin are its 1/3 and 2/4 values, genin_e
	 * and jyounin_e the opponent's. CPUDiffensePieces(), CPUOffencePieces() and getpoint()
	 * reassign them, and aheadreverse() reads whatever was set last.
	 */
	public int genin,genin_e,jyounin,jyounin_e;
	/**
	 * Board after the CPU's trial move, built by CPUPointcheck(); aheadreverse() always reads this
	 * field.
	 */
	public int[][] bkdata;
	/**
	 * Board after a look-ahead reply, rebuilt by each aheadcpupoint() call.
	 */
	public int[][] bkdata2;
	/**
	 * A 1 marks a square whose piece aheadreverse() found the opponent could turn over;
	 * CPUPointcheck() and levels 1–3 of CPUreversePieces() replace it with zeros.
	 */
	public int[][] aheaddata;

	/**
	 * Live board indexed data[x][y]: 0 empty, 1 and 2 for side 1, 3 and 4 for side 2.
	 */
	public int[][] data = new int[ROW][COL];
	/**
	 * Undo log of single digits: each move starts with a '9', then triples of x, y and the value
	 * to restore. Coordinates and values stay in 0–4, so each '9' in the log is a marker.
	 */
	public StringBuffer memoryS=new StringBuffer();
	/**
	 * Triples of x, y and former value for each piece that reversePieces() turns over, kept until
	 * reversidatarest() clears them.
	 */
	public ArrayList<Integer> reversidata = new ArrayList<>();
	
	
	public GameObject() {
		init();
	}

	/**
	 * Empties the board, then puts side 1 along second index 0 and side 2 along second index 4,
	 * with the 2 and 4 pieces at first index 2.
	 */
	public void init() {
		// 1:黒の陣兵 ／ 2:黒の忍将
		// 3:赤の陣兵 ／ 4:赤の忍将
		for (i = 0; i < ROW; i++) {
			for (j = 0; j < COL; j++) {
				data[i][j] = 0;
			}
		}
		data[0][0] = 1;
		data[1][0] = 1;
		data[2][0] = 2;
		data[3][0] = 1;
		data[4][0] = 1;
		data[0][4] = 3;
		data[1][4] = 3;
		data[2][4] = 4;
		data[3][4] = 3;
		data[4][4] = 3;
	}
    /**
     * Appends moveInfo to the undo log without clearing it, then reads 25 digits row by row into
     * data; a non-digit or a string shorter than 25 characters throws.
     */
    public void reStart(String bandKomaInfo,String moveInfo) {
        memoryS.append(moveInfo);
    	k = 0;
		for (i = 0; i < ROW; i++) {
			for (j = 0; j < COL; j++) {
			    t = bandKomaInfo.substring(k,k+1);
				data[i][j] = Integer.valueOf(t);	
				k++;
			}
		}

    }    
	//メモリークリア
	public void memoryReset() {
		// Drops every undo record, so playback() has nothing left to undo afterwards.
		memoryS.delete(0, memoryS.length());
	}
	//コマを配置する
	public void setPiece(int cols, int raws, int x, int y) {
	   // Record layout: the '9' marker, then (x, y) with its current value, then the destination
	   // with 0, so playback() puts the piece back and empties (cols, raws).
	   memoryS.append(9);
       // Copies the value at (x, y) to (cols, raws) and leaves (x, y) as it is; if (x, y) is
       // empty, only the '9' is logged.
       switch (data[x][y]) {
       case 1:
			data[cols][raws] = 1;
	        memoryS.append(x);
	        memoryS.append(y);
	        memoryS.append(1);
	        memoryS.append(cols);
	        memoryS.append(raws);
	        memoryS.append(0);
		break;
	   case 2:
			data[cols][raws] = 2;
	        memoryS.append(x);
	        memoryS.append(y);
	        memoryS.append(2);
	        memoryS.append(cols);
	        memoryS.append(raws);
	        memoryS.append(0);
		break;
	   case 3:
			data[cols][raws] = 3;
	        memoryS.append(x);
	        memoryS.append(y);
	        memoryS.append(3);
	        memoryS.append(cols);
	        memoryS.append(raws);
	        memoryS.append(0);
		break;
	   case 4:
			data[cols][raws] = 4;
	        memoryS.append(x);
	        memoryS.append(y);
	        memoryS.append(4);
	        memoryS.append(cols);
	        memoryS.append(raws);
	        memoryS.append(0);
		break;
       }

	}

	//コマを反転する処理。反転可能な駒をすべて反転する。

	public void reversePieces(int x, int y, int side) {
		// For each direction the first loop walks away from (x, y); f ends true only when at least
		// one opposing piece was passed and the walk stopped on a piece of side. The (0,0) pair
		// looks at (x, y) itself, so (x, y) must already hold a piece of side.
		for(int dx : dt) {
			for(int dy : dt) {
				xn = x;
				yn = y;
				f = false;
				//反転可能かの判定ループ:8方向のループをする
				while (true) {
					xn += dx;
					yn += dy;
					//処理1:盤面外の場合
					if (xn < 0 || xn > ROW -1 || yn < 0 || yn > COL -1){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (data[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
                    if ((side == 1 && (data[xn][yn] == 1 || data[xn][yn] == 2))||
                    	side == 2 && (data[xn][yn] == 3 || data[xn][yn] == 4)) {
						// Stopping on an own piece keeps f as the passed pieces set it; with
						// nothing passed it stays false.
						break;
					}
					//処理4:敵の場合
					f = true;
				}
				//コマの反転ループ
				if (f){
					xn = x;
					yn = y;
					while(true){
						xn += dx;
						yn += dy;
						//処理コマ1
						if (side == 1) {
							if (data[xn][yn] == 1 || data[xn][yn] == 2) {
								break;
							}
							memoryS.append(xn);
							memoryS.append(yn);
                    		reversidata.add(xn);
                    		reversidata.add(yn);
							switch(data[xn][yn]){
							case 3:
								data[xn][yn] = 1;
								memoryS.append(3);
                        		reversidata.add(3);
								break;
							case 4:
								data[xn][yn] = 2;
								memoryS.append(4);
                        		reversidata.add(4);
								break;
							}
						}
						// 処理コマ2
						if (side == 2) {
							if (data[xn][yn] == 3 || data[xn][yn] == 4) {
								break;
							}
							memoryS.append(xn);
							memoryS.append(yn);
                    		reversidata.add(xn);
                    		reversidata.add(yn);
							switch(data[xn][yn]){
							case 1:
								data[xn][yn] = 3;
								memoryS.append(1);
                        		reversidata.add(1);
								break;
							case 2:
								data[xn][yn] = 4;
								memoryS.append(2);
                        		reversidata.add(2);
								break;
							}
						}

					}
				}
			}
		}
	}
	
	//リバーシデータをクリアする。
	public void reversidatarest() {
		reversidata.clear();
	}
	
	/**
	 * Undoes the newest record: from the last '9' it reads each triple and writes its value back
	 * in log order, so the moved piece returns, its destination empties and every turned piece
	 * gets its old value.
	 */
	public void playback() {
        block = 0;
        s  = memoryS.lastIndexOf("9");
		// The count (length − s + 1) / 3 equals the triples after the marker: a '9' at index 0
		// followed by 6 digits gives (7 + 1) / 3 = 2.
		for (i = 0; i < (memoryS.length()-memoryS.lastIndexOf("9")+1) / 3; i++) {
	        recordX = Integer.valueOf(memoryS.substring(s+1+block,s+2+block));
	        recordY = Integer.valueOf(memoryS.substring(s+2+block,s+3+block));
	        recordPiece = Integer.valueOf(memoryS.substring(s+3+block,s+4+block));
            data[recordX][recordY] = recordPiece;
            block += 3;
		}
		// Removes the undone record, so the next call reaches the move before it.
		memoryS.delete(memoryS.lastIndexOf("9"), memoryS.length());
	}
	
	//0陣に駒が入っているかどうか
	public boolean judgeZeroIn(int Antiside) {
	 	// True when the start square of the other side's 2/4 piece ([2][4] for Antiside 1, [2][0]
	 	// for 2) is empty and Antiside's 2/4 piece stands on one of its five neighbours, so it can
	 	// step on; judge() treats that square as a win.
	 	switch(Antiside) {
	 	case 1:
	 	   if (data[2][4] == 0) {
	 		  if (data[1][3] == 2) {
	 			  return true; 
	 		  }
	 		  if (data[1][4] == 2) {
	 			  return true; 
	 		  }
	 		  if (data[2][3] == 2) {
	 			  return true; 
	 		  }
	 		  if (data[3][3] == 2) {
	 			  return true; 
	 		  }
	 		  if (data[3][4] == 2) {
	 			  return true; 
	 		  }
	 		  
	 	   }
	 	   break;
	 	case 2:
	 	   if (data[2][0] == 0) {
		 	  if (data[1][0] == 4) {
		 		 return true; 
		 	  }
		 	  if (data[1][1] == 4) {
		 		 return true; 
		 	  }
		 	  if (data[2][1] == 4) {
		 		 return true; 
		 	  }
		 	  if (data[3][0] == 4) {
		 		 return true; 
		 	  }
		 	  if (data[3][1] == 4) {
		 		 return true; 
		 	  }
	 	   }
	 	   break;	
	 	}
	 	return false;
	}
	
	//kill or betrayalか判定(親からループ)
	public boolean judgeZeroKingKill_Betrayal(int Antiside) {
	     // Fills enemy with the opponent's 1/3 count before any piece is tried, because
	     // judgeZeroBetrayal() and judgeNotMove() compare against it.
	     enemy = 0;
		 for (int i = 0; i < ROW; i++) {
		   for (int j = 0; j < COL; j++) {
		     switch(Antiside) {
		     case 1:
		    	 if (data[i][j] == 3) {
		    	   enemy++; 
		    	 }
		    	 break;	
		     case 2:
		    	 if (data[i][j] == 1) {
		    	   enemy++; 
		    	 }
		    	 break;
		     }
		   }	 
		 }
		 
		 // This loop uses the shared i and j fields, unlike the count loop above; it returns true
		 // at the first piece of Antiside for which judgeZeroMove() finds a decisive move.
		 for ( i = 0; i < ROW; i++) {
		    for ( j = 0; j < COL; j++) {
		     switch(Antiside) {
		     case 1:
		    	 if (data[i][j] == 1 || data[i][j] == 2) {
		    		myX = i;
		    		myY = j;
		    	    //コマの移動先ごとに判定
		    		if ( judgeZeroMove(Antiside,myX,myY)) {
		    		  return true;	
		    		}  
		    	 }

		    	 break;
		     case 2:
		    	 if (data[i][j] == 3 || data[i][j] == 4) {
		    		myX = i;
		    		myY = j;
		    		//コマの移動先ごとに判定
		    		if ( judgeZeroMove(Antiside,myX,myY)) {
		    		  return true;	
		    		} 
		    	 }

		    }
		   }
		 }
		 return false;		
	}
	
	//kill or betrayalか選ぶ判定
	public boolean judgeZeroMove(int Antiside,int myX,int myY) {
	 
		//陣兵の時
		if (data[myX][myY] == 1 ||
        		data[myX][myY] == 3 )	{
			// A 1/3 piece targets up to two squares along each axis. All eight targets are tried
			// for a trap first, then all for the count test, then all for a full block; off-board
			// and occupied targets are rejected inside each test.
			if ( judgeZeroKingKill(Antiside,myX-2,myY,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX-1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX+1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX+2,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY-2,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY+2,myX, myY) == true) {
			 return true;	
			}
			
			if ( judgeZeroBetrayal(Antiside,myX-2,myY,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX-1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX+1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX+2,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY-2,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY+2,myX, myY) == true) {
			 return true;	
			}
			//Killナシ、Betrayalナシ、動きMAX
			if ( judgeNotMove(Antiside,myX-2,myY,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX-1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeNotMove(Antiside,myX+1,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeNotMove(Antiside,myX+2,myY,myX, myY) == true) {
				 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY-2,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY+2,myX, myY) == true) {
			 return true;	
			}
		}

			
		//忍将の時
	   if (data[myX][myY] == 2 ||
	       data[myX][myY]	== 4)  {
			// A 2/4 piece targets its eight neighbouring squares, in the same three rounds of
			// tests.
			if ( judgeZeroKingKill(Antiside,myX-1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX-1,myY  ,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX-1,myY+1,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX+1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX+1,myY  ,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX+1,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroKingKill(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}			
			
			if ( judgeZeroBetrayal(Antiside,myX-1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX-1,myY  ,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX-1,myY+1,myX, myY) == true) {
				 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX+1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX+1,myY  ,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX+1,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeZeroBetrayal(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}
			
			//Killナシ、Betrayalナシ、動きMAX
			if ( judgeNotMove(Antiside,myX-1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX-1,myY  ,myX, myY) == true) {
				 return true;	
			}
			if ( judgeNotMove(Antiside,myX-1,myY+1,myX, myY) == true) {
				 return true;	
			}
			if ( judgeNotMove(Antiside,myX+1,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX+1,myY  ,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX+1,myY+1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY-1,myX, myY) == true) {
			 return true;	
			}
			if ( judgeNotMove(Antiside,myX,myY+1,myX, myY) == true) {
			 return true;	
			}
		}

		// Also the result when (myX, myY) holds 0.
		return false;
	}
	
	//kill判定
	public boolean judgeZeroKingKill(int Antiside,int myX,int myY,int myX0, int myY0) {
        //盤面外
		if (myX < 0 ||myX > 4) {
		  // (myX, myY) is the target and (myX0, myY0) the piece's own square; an off-board or
		  // occupied target gives false.
		  return false;
		} 
		if (myY < 0 ||myY > 4) {
		  return false;
		}
		//空白
		if (data[myX][myY] == 0) {
		
		  //盤面にコマを仮想移動する。
		   value = data[myX0][myY0];

		  //8方向について、一通り確認する

		  for(int dx : dt) {
			  for(int dy : dt) {
				//反転可能かの判定ループ:8方向のループをする
				xn = myX;
				yn = myY;
				f = false;
				// The moving piece is lifted off its square for the scan, so that square counts as
				// empty and cannot close a run; the piece is not placed on the target.
				data[myX0][myY0] = 0;
				while (true) {
					xn += dx;
					yn += dy;
					//処理1:盤面外の場合
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (data[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
					if ((Antiside == 1 && (data[xn][yn] == 1 || data[xn][yn] == 2))||
						Antiside == 2 && (data[xn][yn] == 3 || data[xn][yn] == 4)) {
						break;
					}
					//処理4:敵の場合
					f = true;
				}
				//コマの反転ループ
				if (f){
					// Second walk over the closed run: flg records that it contains the opponent's
					// 2/4 piece, and reaching the closing own piece then restores the lifted piece
					// and returns true. Example for Antiside 1 moving to (2,1): (2,2)=3, (2,3)=4,
					// (2,4)=1 returns true; with (2,3)=3 it does not.
					flg = false;
					xn = myX;
					yn = myY;
					while(true){
						xn += dx;
						yn += dy;
						//処理１
						if (Antiside == 1 && (data[xn][yn] == 1 || data[xn][yn] == 2)) {
							if (flg == true) {
							   data[myX0][myY0] = value;
							   return true;
							}
							break;
						}
						//処理２
						if (Antiside == 1) {
							if (data[xn][yn] == 4) {
							  flg = true;
							}
						}
						//処理４
						if (Antiside == 2 && (data[xn][yn] == 3 || data[xn][yn] == 4)) {
							if (flg == true) {
						       data[myX0][myY0] = value;
							   return true;
							}
							break;
						}
						//処理３
						if (Antiside == 2) {
						    if (data[xn][yn] == 2) {
							    flg = true;
						    }
						}
						
					}
				}
			  }
			}
		  // Puts the lifted piece back before returning false.
		  if (value != 99) {
			  data[myX0][myY0] = value;
		  }
		  return false;
		}
		return false;	
		
	}
	
    //裏切り判定
	public boolean judgeZeroBetrayal(int Antiside,int myX,int myY,int myX0,int myY0) {
	    // Counts every piece the move to (myX, myY) would turn over in all directions and is true
	    // when that total equals enemy; with enemy at 0 and nothing turned over the counts also
	    // match.
	    reversienemy = 0;
        //盤面外
		if (myX < 0 ||myX > 4) {
		  return false;
		} 
		if (myY < 0 ||myY > 4) {
		  return false;
		}
		//空白
		if (data[myX][myY] == 0) {
		  //盤面にコマを仮想移動する。
		  value = data[myX0][myY0];
		  //8方向について、一通り確認する
		  for(int dx : dt) {
			  for(int dy : dt) {
				//反転可能かの判定ループ:8方向のループをする
				xn = myX;
				yn = myY;
				f = false;
				data[myX0][myY0] = 0;
				while (true) {
					xn += dx;
					yn += dy;
					//処理1:盤面外の場合
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (data[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
					if ((Antiside == 1 && (data[xn][yn] == 1 || data[xn][yn] == 2))||
						Antiside == 2 && (data[xn][yn] == 3 || data[xn][yn] == 4)) {
						break;
					}
					//処理4:敵の場合
					f = true;
				}
				//コマの反転ループ
				if (f){
					xn = myX;
					yn = myY;
					while(true){
						xn += dx;
						yn += dy;
						//処理１
						if (Antiside == 1 && (data[xn][yn] == 1 || data[xn][yn] == 2)) {
							break;
						}
						//処理２
						if (Antiside == 1) {
							// Both 3 and 4 pieces are counted here, while enemy counted only the
							// opponent's 1/3 pieces: with enemy 2, a move turning one 3 and the 4
							// gives 2 == 2.
							reversienemy++;
						}
						//処理４
						if (Antiside == 2 && (data[xn][yn] == 3 || data[xn][yn] == 4)) {
							break;
						}
						//処理３
						if (Antiside == 2) {
						    reversienemy++;
						}
						
					}
				}
			  }
			}
		  if (value != 99) {
			  data[myX0][myY0] = value;
		  }
		  return reversienemy == enemy;
		}
		return false;	
	}
	
	//移動不可判定
	public boolean judgeNotMove(int Antiside,int myX,int myY,int myX0,int myY0) {
	      //盤面外
		  if (myX < 0 ||myX > 4) {
			  return false;
		  } 
		  if (myY < 0 ||myY > 4) {
			  return false;
		  }
		  //空白
		  if (data[myX][myY] != 0) {
			  return false;
		 }
	     //盤面にコマを仮想移動する。
		 notMoveCount = 0; 
		 
		 // Unlike the other tests this really moves the piece on data, counts the opponent's
		 // blocked targets, then moves it back.
		 data[myX][myY] = data[myX0][myY0]; 
		 data[myX0][myY0] = 0;
		
		 // moveCount(Antiside) tallies blocked targets of the other side's pieces, eight per
		 // piece; enemy + 1 adds one 2/4 piece to the enemy 1/3 pieces, so enemy 3 needs exactly
		 // 32 blocked targets.
		 moveCount(Antiside);
		 
		 data[myX0][myY0] = data[myX][myY]; 
		 data[myX][myY] = 0;
		 
		
		 //敵のコマがすべて動けない場合にtrue
		 
		 return (enemy + 1) * 8 == notMoveCount;
		 
	}
	//勝敗の判定
	public String judge() {
       // Checks run in order: a 2/4 piece on the other start square decides first, then a side
       // with no 1/3 or no 2/4 pieces left loses, then a side whose pieces are all blocked loses;
       // null means play goes on.
       if (data[2][0] == 4) {
    	   return "赤"; 
       }
       if (data[2][4] == 2) {
    	   return "黒"; 
       }
		 side1 = 0;
		 side1_king = 0;
		 side2 = 0;
		 side2_king = 0;
	     for (int i = 0; i < ROW; i++) {
		   for (int j = 0; j < COL; j++) {
		     switch(data[i][j]) {
		     case 1:
		    	 side1++;
		     break;
		     case 2:
		    	 side1_king++;
		    	 break;
		     case 3:
		    	 side2++;
		    	 break;
		     case 4:
		    	 side2_king++;
		    	 break;
		     }
			  
		   }
		 }	
		 if (side1 == 0) {
		  return "赤";     
		 }
		 if (side1_king == 0) {
			  return "赤";     
		 }
		 if (side2 == 0) {
			  return "黒";     
		 }
		 if (side2_king == 0) {
			  return "黒";     
		 }
		 notMoveCount = 0;
		 // moveCount(1) counts blocked targets of side 2's pieces; eight per piece means none can
		 // move and side 1 wins. Example: two 3 pieces and one 4 need 24.
		 moveCount(1);
		 if ( (side2 + side2_king) * 8 == notMoveCount)   {
		  return "黒";     
		 }
		 notMoveCount = 0;
		 moveCount(2);
		 if ( (side1 + side1_king) * 8 == notMoveCount)   {
		  return "赤";     
		 }
		 return null;
		 
	}
	
	//動けない移動先の数を数える
	private void moveCount(int side) {
	 
	 // Adds to notMoveCount without resetting it. side names the mover, so the pieces counted are
	 // the other side's (1 and 2 when side is 2, 3 and 4 when side is 1); each has eight targets,
	 // counted when off the board or occupied.
	 for (int i = 0; i < ROW; i++) {
	   for (int j = 0; j < COL; j++) {
		 //陣兵の場合
		 if (data[i][j] == 1 && side == 2 || 
				data[i][j] == 3 && side == 1)	{
			for(int dx : move1) {
				for(int dy : move1) {
					xn = i + dx;
					yn = j + dy;
					// Both halves hold for any on-board piece, since xn and yn never fall below
					// −2, so the test reduces to dx == 0 or dy == 0: the nine cross squares, of
					// which the centre is excluded below.
					if (xn == i && yn >= -2 ||
					    xn >= -2 && yn == j) {
						if (xn < 0 || xn > 4 || yn < 0 || yn > 4) {
							notMoveCount ++;
						}else{
							// The centre square is the piece itself and is never counted.
							if (data[xn][yn] != 0 && (xn != i || yn != j)) {
								notMoveCount ++;
							}
						}
					}
				}
			}
		 }	
		 //忍将の場合
	    if (data[i][j] == 2 && side == 2 ||
	    		data[i][j] == 4 && side == 1)  {
			for(int dx : dt) {
				for(int dy : dt) {
					xn = i + dx;
					yn = j + dy;
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4) {
						notMoveCount ++;
					}else{
						if (data[xn][yn] != 0 && (xn != i || yn != j)) {
							notMoveCount ++;
						}
					}
				}
			}
	    }
	   }
	 }
}

    //ただここから先は先読みのリバーシの実装ロジック
	
	public void CPUPointcheck(int[][] data2,int prex,int prey,int x,int y,int sideb,int cpuLevel) {
        // CPUOffencePieces() reads the level from the field.
        this.cpuLevel = cpuLevel;
        // The replying side becomes 2 for sideb 1 and 1 for sideb 2; any other sideb leaves
        // aheadside as it was.
        switch (sideb) {
        case 1:
        	aheadside = 2;
        	break;
        case 2:
        	aheadside = 1;
        	break;
        }
        //メイン画面のデータをコピーする。	    
        // Filling a new array here means the move is tried on a copy and data2 is not changed.
        bkdata = createDataCopy(data2);
        
        //コピーした画面のコマを更新する。
        bkreversePieces(bkdata,prex,prey,x,y,sideb);
        // Clears aheaddata so marks from an earlier evaluation do not affect this one.
        this.aheaddata = new int[ROW][COL]; 
        for ( i = 0; i < ROW; i++) {
            for ( j = 0; j < COL; j++) {
            	aheaddata[i][j] = 0;	
            }
        }
        //cpu 中級以上のレベル
        if (cpuLevel >= 3) {
           // CPUDiffensePieces() must run first: its EnemyPositionCheck() calls mark aheaddata,
           // which CPUOffencePieces() then reads at (prex, prey) and inside getpoint(). Below
           // level 3 dpoint and opoint keep their earlier values.
           dpoint = CPUDiffensePieces(bkdata,prex,prey,x,y,sideb,cpuLevel);
	       opoint = CPUOffencePieces(bkdata,prex,prey,x,y,sideb);
        }
	}
	//ＣＰＵ先読み１ターン（敵ターン）
	public  void CPUAhead(int[][] bkdata,int aheadside) { 
	  // For every piece of aheadside on bkdata, scores each target of its move pattern;
	  // aheadcpupoint() drops off-board and occupied targets. The parameter picks the pieces here,
	  // while aheadcpupoint() plays them for the aheadside field.
	  for (int i = 0; i < ROW; i++) {
	    for (int j = 0; j < COL; j++) {
	      if (aheadside == 1 && 
	    	  (bkdata[i][j] == 1 || bkdata[i][j] == 2)) {
	        if (bkdata[i][j] == 1) {
	    	  aheadcpupoint(i-2,j,i,j,bkdata);
	          aheadcpupoint(i-1,j,i,j,bkdata);
	          aheadcpupoint(i+1,j,i,j,bkdata);
	          aheadcpupoint(i+2,j,i,j,bkdata);
	          aheadcpupoint(i ,j-2,i,j,bkdata);
	          aheadcpupoint(i ,j-1,i,j,bkdata);
	          aheadcpupoint(i ,j+1,i,j,bkdata);
	          aheadcpupoint(i ,j+2,i,j, bkdata);
	        }
	        if (bkdata[i][j] == 2) {
	          aheadcpupoint(i-1,j-1,i,j,bkdata);
	          aheadcpupoint(i-1,j  ,i ,j,bkdata);
	          aheadcpupoint(i-1,j+1,i ,j,bkdata);
	          aheadcpupoint(i+1,j-1,i,j,bkdata);
	          aheadcpupoint(i+1,j  ,i,j,bkdata);
	          aheadcpupoint(i+1,j+1,i,j,bkdata);
	          aheadcpupoint(i,j-1,i,j,bkdata);
	          aheadcpupoint(i,j+1,i,j, bkdata);
	        	
	        }
	      }  
	      if (aheadside == 2 && 
	    	  (bkdata[i][j] == 3 || bkdata[i][j] == 4)) {
	        if (bkdata[i][j] == 3) {
	    	  aheadcpupoint(i-2,j,i,j,bkdata);
	          aheadcpupoint(i-1,j,i,j,bkdata);
	          aheadcpupoint(i+1,j,i,j,bkdata);
	          aheadcpupoint(i+2,j,i,j,bkdata);
	          aheadcpupoint(i ,j-2,i,j,bkdata);
	          aheadcpupoint(i ,j-1,i,j,bkdata);
	          aheadcpupoint(i ,j+1,i,j,bkdata);
	          aheadcpupoint(i ,j+2,i,j, bkdata);
	        	
	        }
	        if (bkdata[i][j] == 4) {
	          aheadcpupoint(i-1,j-1,i,j,bkdata);
	          aheadcpupoint(i-1,j  ,i ,j,bkdata);
	          aheadcpupoint(i-1,j+1,i ,j,bkdata);
	          aheadcpupoint(i+1,j-1,i,j,bkdata);
	          aheadcpupoint(i+1,j  ,i,j,bkdata);
	          aheadcpupoint(i+1,j+1,i,j,bkdata);
	          aheadcpupoint(i,j-1,i,j,bkdata);
	          aheadcpupoint(i,j+1,i,j, bkdata);
	        	
	        }
	    	  
	      }
	    }
	  }
	  	
	}
    public void aheadcpupoint(int xb1,int yb1,int xb0,int yb0,int[][] bkdata) {
      // Off-board or occupied targets score nothing and leave pointmax as it was.
      if (xb1 < 0 || xb1 > 4 || yb1 < 0 || yb1 > 4 ) {
    	 return; 
      }
      if (bkdata[xb1][yb1] != 0 ) {
    	  return;
      }
	  this.point = 0;
      //コピーした画面のデータを第２ワークに格納し、コマを移動する。
      bkdata2 = createDataCopy2(bkdata);
      
      //2nd コピーした画面のコマを更新する。(１ターン後の画面が第２ワークに反映される)
      bkreversePieces2(bkdata2,xb1,yb1,xb0,yb0,aheadside);      


	  // The reply's turn-over is scored on the board before the reply, as vscpupoint() does.
	  int pointb = CPUreversePieces(bkdata,xb1,yb1,xb0,yb0,aheadside,3);
      // The level-3 call to CPUreversePieces() has just replaced aheaddata with zeros, so these
      // scorers start without marks; they also overwrite the dpoint and opoint fields with the
      // reply's scores.
      int dpointb = CPUDiffensePieces(bkdata2,xb1,yb1,xb0,yb0,aheadside,3);
      int opointb = CPUOffencePieces(bkdata2,xb1,yb1,xb0,yb0,aheadside);
	
	  // pointa, opointa and dpointa are public fields this class never assigns, so they hold what
	  // the caller last stored. The reply's net score is subtracted: 1000 + 200 − 0 − (100 + 50 −
	  // 3000) gives 4050.
	  point = pointa + opointa - dpointa - (pointb + opointb - dpointb);
	  // The first scored reply always sets pointmax; later replies replace it only when larger.
	  if (fpoint == true) {
    	 pointmax = point;
    	 fpoint = false;
		 return;
	  }

	  if (point > pointmax) {
		 pointmax = point;
    	 fpoint = false;
	  }
	}
	//ＣＰＵ先読みCPUreversieポイントロジック(１ターン分の１回分の処理)
	public int CPUreversePieces(int[][] data2,int x1,int y1,int x0,int y0,int side,int cpuLevel) {
        // Scores what the move from (x0, y0) to (x1, y1) turns over on data2, the board before the
        // move, and returns the points of the first direction whose run is closed; 0 when none is.
        this.point = 0;
        point100over = false;
	
        
        // For levels 1–3 a copy with the move played is built only to set judepoint, and aheaddata
        // is replaced with zeros; the scan below reads data2, not that copy.
        if (cpuLevel == 1 || cpuLevel == 2 || cpuLevel == 3) {
		  int[][] bkdata = createDataCopy(data2);
	      bkreversePieces(bkdata,x1,y1,x0,y0,side);
	      //判定
	      judepoint = judgement(side,bkdata);
	      //先読みデータを初期化する
	      aheaddata = new int[ROW][COL];
	      for ( i = 0; i < ROW; i++) {
	        for ( j = 0; j < COL; j++) {
	          aheaddata[i][j] = 0;	
	        }
	      }
        }

		// Directions come in the order (0,0), (0,−1), (0,1), (−1,0), (−1,−1), (−1,1), (1,0),
		// (1,−1), (1,1); the (0,0) pair ends on its first step when (x1, y1) is empty, as
		// aheadcpupoint() ensures.
		for ( int dx : dt) {
			  for ( int dy : dt) {
				xn = x1;
				yn = y1;
				f = false;
				// A fresh r is drawn for each direction; only level 1 uses it.
				int r = new Random().nextInt(9);
				//反転可能かの判定ループ:8方向のループをする
				while (true) {
					xn += dx;
					yn += dy;
					// The mover's old square cannot close a run, since its piece has left it.
					if (x0 == xn && y0 == yn) {
						f = false;
						break;
					}					
					//処理1:盤面外の場合
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (data2[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
					if ((side == 1 && (data2[xn][yn] == 1 || data2[xn][yn] == 2))||
						side == 2 && (data2[xn][yn] == 3 || data2[xn][yn] == 4)) {
						break;
					}
					//処理4:敵の場合
					f = true;
					//８方向見て、反転可能コマが存在する場合のみポイントを加算する。
					//side1時のコマポイント
					if (side == 1) {
						// CPUレベルによるポイントの変更
						switch(cpuLevel) {
						// Level 1 scores only when r is 1, 4 or 7, three of the nine values;
						// otherwise the run adds nothing, yet a closed run still ends the search
						// and returns 0.
						case 1:
							if (r != 7 && r != 1 && r != 4) {
								break;
							}	
							if (f && data2[xn][yn] == 3) {
				        	   	point += 100;
						    }
							if (f && data2[xn][yn] == 4) {
			        	   		point += 1000;
					   		}
							point100over = true;
							
	                        break;
						case 2:
							if (f && data2[xn][yn] == 3) {
	               	           	point += 100;
		                   	}
		                   	if (f && data2[xn][yn] == 4) {
	            	       		point += 1000;
		               		}
		                   	point100over = true;
							break;
						case 3:
							if (f && data2[xn][yn] == 3) {
			               	 	point += 1000;
		                	}
		                	if (f && data2[xn][yn] == 4) {
		               			point += 1000;
		                	}
		                	point100over = true;
							break;
						// Points are added for each opposing piece as it is passed, before it is
						// known whether the run is closed.
						case 4:
			                if (f && data2[xn][yn] == 3) {
			            		point += 3000;
			                }
			                if (f && data2[xn][yn] == 4) {
			               		point += 10000;
			                }
			                point100over = true;
							break;
						case 5:
			                if (f && data2[xn][yn] == 3) {
			            		point += 4000;
			                }
			                if (f && data2[xn][yn] == 4) {
			               		point += 10000;
			                }
			                point100over = true;
							break;

						}
					}
					// For either side each further enemy in the run adds points, and the scan goes
					// on to the end of the run.
					if (side != 2) {
						continue;
					}
					//side2時のコマポイント
					if (f && data2[xn][yn] == 1) {
		            	point += 1500;
		            }
		 		    if (f && data2[xn][yn] == 2) {
	  					point += 5000;
		            }
				}
				// Example, side 1 at level 2 moving to (2,1) along (0,1): (2,2)=3 adds 100,
				// (2,3)=4 adds 1000, (2,4)=1 closes the run and 1100 is returned.
				if (f) {
					return point;
				}

				// A run ending at an edge, an empty square or the old square loses its points
				// before the next direction.
				point100over = false;
				this.point = 0;
			  }
		 }
 
		return 0;
	}

	/**
	 * Sums threat points against sideb on bkdata into the dpoint field and returns it: 3000 when
	 * the opponent has a decisive reply, plus, from each empty square, points for runs of sideb
	 * pieces that an opposing piece closes while another opposing piece can reach that empty
	 * square. Level 5 adds smaller points for runs ending in an empty square or at an opposing
	 * piece.
	 */
	public int CPUDiffensePieces(int[][] bkdata,int prex,int prey,int x,int y,int sideb,int cpuLevel) {
		this.dpoint = 0;
		
        switch (sideb) {
        case 1:
    	    genin = 1;
    	    jyounin = 2;
    	    genin_e = 3;
    	    jyounin_e =4;
        	break;
        case 2:
    	    genin = 3;
    	    jyounin = 4;
    	    genin_e = 1;
    	    jyounin_e = 2;
        	break;
        }
        //判定
        judepoint = judgement(sideb,bkdata);
        
        // judgement(sideb) looks for a decisive reply by sideb's opponent.
        if (judepoint == true) {
        	dpoint += 3000;
        }
    	  
  		for (int i = 0; i < ROW; i++) {
  			for (int j = 0; j < COL; j++) {
  				// Scans start only from empty squares, where an opposing piece could land.
  				if (bkdata[i][j] == 0) {
  					for ( int dx : dt) {
  						for ( int dy : dt) {
  							int xn = i;
  							int yn = j;
  							int m = 1;
  							//ガチンコサーチループ
							while (true) {
  								xn += dx;
  								yn += dy;
  								// The (0,0) pair has no line to follow.
  								if (dx == 0 && dy == 0) {
  								   break;	
  					         	}
  								if (0 > xn || xn > 4  || 0 > yn  || yn > 4 ) {
  									dpoint += 0;
  									break;
  								}
  								if (bkdata[xn][yn] == 0) {
  									break;
  								}
  								//自分のコマ以外は飛ばして先を見る
  								if (bkdata[xn][yn] != genin && 
  										bkdata[xn][yn] != jyounin) {
  									continue;
  								}
  								//キルチェック(一個目のコマと相手が団結するかの流れで)
 								int o = xn + dx;
 								int p = yn + dy;
 								int xg = dx;
 								int yg = dy;
 								enemy_x = 0;
 								enemy_y = 0;
 								boolean king = false;
 										
 								for (int s = 0; s <= 4; s++) {
 									if (0 > o || o > 4  || 0 > p  || p > 4 ) {
 										break;
 									}
 									if (bkdata[o][p] == 0) {
 										// Level 5 only: a run ending in an empty square adds 20
 										// per piece, or 40 per piece when king is set.
 										if (cpuLevel == 5) {
 											if (king) {
 												dpoint += m * 40;
 											}else{
 												dpoint += m * 20;
 											}
 										}
 										break;
 									}
 									// An opposing piece closes the run; at level 5 that adds m ×
 									// 100. Example: sideb 1 with (0,2) empty, (1,2)=1, (2,2)=1,
 									// (3,2)=3 and a 3 at (0,4) gives m = 2, 200 here and 4100
 									// below.
 									if (bkdata[o][p] == genin_e || 
 											bkdata[o][p] == jyounin_e) {
 										if (cpuLevel == 5) {
 											dpoint += m * 100;
 										}
 										//敵のコマを検出した場合、周囲の敵コマをチェックする
 										enemy_x = o;
 										enemy_y = p;
 										enemycheckpoint = false;
 										if (i >= 0 && i < ROW && j >= 0 &&  j < COL) {
 											if (enemycheckpoint == false) {
 												// Each check that matches also marks, through
 												// aheadreverse(), the sideb pieces that an opposing
 												// move into (i, j) would turn over.
 												enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j,-1,0,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i-2,j,-2,0,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j,+1,0,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i+2,j,+2,0,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i,j-1,0,-1,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i,j-2,0,-2,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i,j+1,0,+1,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i,j+2,0,+2,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j+1,1,+1,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j-1,1,-1,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j+1,-1,1,sideb,enemy_x,enemy_y,bkdata);
 												enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j-1,-1,-1,sideb,enemy_x,enemy_y,bkdata);
 											}
 											if (enemycheckpoint == true) {
 												// m × 2050 is added only when some opposing piece
 												// other than the closing one can reach (i, j).
 												dpoint += m * 2050;
 											}
 										}
 										break;
 									}
 									if (bkdata[o][p] == genin) {
 										m++;
 									}
 									if (bkdata[o][p] == jyounin) {
 										m++;
 										king = true;
 									}
 									o += xg;
 									p += yg;
 								}
  								// Only the first sideb piece met in each direction is examined.
  								break;

  							}
  						}
  					}
  				}
  			}
  		}

		return dpoint;
	}

	/**
	 * Sums attack points for sideb after its move to (prex, prey) into the opoint field and
	 * returns it; side is the opponent. Bonuses come from the opponent running out of a piece
	 * value, sideb having a decisive follow-up, or landing on (0,0) or (4,0); then each empty
	 * square adds getpoint() for side, and level 4 adds points for free squares around genin
	 * pieces.
	 */
	public int CPUOffencePieces(int[][] bkdata,int prex,int prey,int x,int y,int sideb) {
		   
		int side = 0;
		
        switch (sideb) {
        case 1:
           side = 2;
    	   break;
        case 2:
    	   side = 1;
    	   break;
        }
        
		switch (sideb) {
		case 1:
	        genin = 1;
	        jyounin = 2;
	        genin_e = 3;
	        jyounin_e = 4;
	        break;
		case 2:
	            genin = 3;
	            jyounin = 4;
	            genin_e = 1;
	            jyounin_e = 2;
	    	break;
		}
 			
		this.opoint = 0;
		//相手側のコマが全滅しているかの判定
		aheadjudge = aheadjudge(bkdata);
		// aheadjudge() returns the value that has run out, which matches the piece values: for
		// sideb 1 a 3 or 4 means the opponent lacks its 1/3 or 2/4 pieces and adds 5000. When
		// several values are gone, the highest code wins.
		if (aheadjudge == genin_e || aheadjudge == jyounin_e) {
			opoint += 5000;
		}		
        // Passing side makes Antiside equal sideb, so this asks whether sideb itself has a
        // decisive follow-up on bkdata.
        judepoint = judgement(side,bkdata);
        
        // aheaddata marks the pieces that the opponent's next move could turn over (aheadreverse).
        if (judepoint == true && aheaddata[prex][prey] != 1) {
        	opoint += 1500;
        }
        // A bonus applies when this side's general (jyounin) has moved onto the other general's
        // start square, [2][4] for black and [2][0] for red, where it wins.
        if (bkdata[prex][prey] == jyounin && prex == 2 && prey == (sideb == 1 ? 4 : 0)) {
        	opoint += 5000;
        }
        // Landing on (0,0) or (4,0) adds 50 for either side.
        if (prex == 0 && prey == 0 || prex == 4 && prey == 0) {
        	opoint += 50;
        }
		
 		for (int i = 0; i < ROW; i++) {
 			for (int j = 0; j < COL; j++) {
                //一般的ポイント処理
 				if (bkdata[i][j] == 0) {
 					// getpoint() is given side, the opponent, and leaves the role fields set for
 					// side after it returns.
 					opoint = getpoint(i,j,side,bkdata) + opoint;
				}
 				
			    // cpuLevel is the field, which CPUPointcheck() sets before calling this method.
			    if ( cpuLevel == 4 && 
 					bkdata[i][j] == genin ) {
 					// Level 4: genin here is the shared field, which getpoint() has reassigned for
 					// side once it has run for an earlier empty square. Each empty in-board square
 					// one or two steps along the first index adds 30.
 					int[] dt = {-2,-1,1,2};
 					for ( int dx : dt) {
 						xn = i + dx;
 						yn = j;
 						if (xn < 0 || xn > 4 || yn < 0 || yn > 4) {
 				    	    continue;
 						}
 					
 						if (bkdata[xn][yn] == 0) {
 							opoint += 30;
 						}else{
 							opoint += 0;
 						}
 					}
	 				// Along the second index only the first in-board square, tried in the order
	 				// −2, −1, +1, +2, is scored before the break: at j = 0 that is (i, 1).
	 				for ( int dy : dt) {
	 					xn = i;
	 					yn = j + dy;
	 					if (xn >= 0 && xn <= 4 && yn >= 0 && yn <= 4) {
		 					if (bkdata[xn][yn] == 0) {
		 						opoint += 30;
		 					}else{
		 						opoint += 0;
		 					}
		 					break;
	 					}
	 					if (bkdata[i][j] == jyounin) {
	 						int[] dt2 = {-1, 1, 0};
	 						for ( int m : dt2) {
	 			               for ( int dy2 : dt2) {
				                  xn = i + m;
			 					  yn = j + dy2;
			 					  if (xn < 0 || xn > 4 || yn < 0 || yn > 4) {
		 						    continue;
			 					   }
					
	 			                   if (bkdata[xn][yn] == 0) {
	 				                  opoint += 10;
	 			                     }else{
	 			                	  opoint += 0;
	 			                     }
							  }
						   }
	 						break;
	 					}
	 					if (bkdata[i][j] == genin_e ||
	 							bkdata[i][j] == jyounin_e) {
	 						break;
	 					}
	 				}
 				}
			}		
		}
		    
		return opoint;
	}
	
	
	/**
	 * Counts each piece value on bkdata and returns the last of 1, 2, 3, 4 whose count is zero,
	 * checked in that order, or 0 when all are present; the result is also stored in the
	 * aheadjudge field.
	 */
	public int aheadjudge(int[][] bkdata) {
        side1 = 0;
        side1_king = 0;
        side2 = 0;
        side2_king = 0;
        aheadjudge = 0;
  	    for (int i = 0; i < ROW; i++) {
	      for (int j = 0; j < COL; j++) {
		   switch(bkdata[i][j]) {
		     case 1:
		    	 side1++;
			     break;
			     case 2:
			    	 side1_king++;
			    	 break;
			     case 3:
			    	 side2++;
			    	 break;
			     case 4:
			    	 side2_king++;
			    	 break;
		    }		
          }
        }	
        if (side1 == 0) {
        	aheadjudge = 1;
        }
        if (side1_king == 0) {
        	aheadjudge = 2;      
        }
        if (side2 == 0) {
        	aheadjudge = 3;
        }
        if (side2_king == 0) {
        	aheadjudge = 4;
        }
        return aheadjudge;
		
	}

	/**
	 * Returns attack points from the empty square (i, j), scanning on behalf of sideb, which
	 * CPUOffencePieces() passes as the opponent of the mover. In each direction it steps over
	 * sideb's pieces to the first genin_e/jyounin_e piece, adds 1 to opoint for it, then follows
	 * the run beyond; a sideb piece closing it adds m × 50, and m × 450 more when that piece is
	 * unmarked in aheaddata and another genin_e/jyounin_e piece can reach (i, j).
	 */
	private int getpoint(int i,int j,int sideb,int[][] bkdata) {
        switch (sideb) {
        case 1:
	        genin = 1;
	        jyounin = 2;
	        genin_e = 3;
	        jyounin_e =4;
        	break;
        case 2:
	        genin = 3;
	        jyounin = 4;
	        genin_e = 1;
	        jyounin_e = 2;
        	break;
        }
        // The returned total is kept in the getpoint field. The opoint += 1 below writes straight
        // into the attack score of the running CPUOffencePieces() call, which adds the returned
        // total to opoint after this call.
        this.getpoint = 0;
	    for ( int dx : dt) {
		  for ( int dy : dt) {
		    int xn = i;
		    int yn = j;
			while (true) {

		      xn += dx;
		      yn += dy;
		    if (dx == 0 && dy == 0) {
		  	   break;	
			  }
		    // Only squares strictly inside the border, 1–3 on both indices, are looked at; the run
		    // check below uses the same bounds, so runs that touch the edge never score.
		    if (0 < xn && xn < 4  && 0 < yn && yn < 4) { 
		    
			    int m = 1;
			    if (bkdata[xn][yn] != 0) {
			    	//敵のコマ以外は飛ばして先を見る
			    	if (bkdata[xn][yn] != genin_e && bkdata[xn][yn] != jyounin_e) {
			    		continue;
			    	}
					//キルチェック(一個目のコマと相手が団結するかの流れで)
						int o = xn + dx;
						int p = yn + dy;
						int xg = dx;
						int yg = dy;
						opoint += 1;
						enemy_x = 0;
						enemy_y = 0;
						// m starts at 1 and grows by 1 for each further genin_e and by 5 for each
						// jyounin_e. Example with sideb 1 from (2,0) along (0,1): (2,1)=3 adds 1
						// to opoint, (2,2)=4 makes m = 6, (2,3)=1 adds 300.
						for (int s = 0; s <= 5; s++) {
   		 		 			if (0 >= o || o >= 4  ||0 >= p || p >= 4  ) {
 									break;
   		 		 			}
   		 		 			if (bkdata[o][p] == 0) {
 									break;
 		 	 				}
 		 	 				if (bkdata[o][p] == genin || 
 		 	 					bkdata[o][p] == jyounin) {
 		 	 					getpoint += m * 50;
 		 	 				   if (aheaddata[o][p] != 1)  {
 		 	 					enemy_x = o;
 		 	 					enemy_y = p;
 		 	 					enemycheckpoint = false;
   	 	 						if (i >= 0 && i < ROW && j >= 0 && j < COL) {
  	 	 							if (enemycheckpoint == false) {
    	 	 							enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j,-1,0,sideb,enemy_x,enemy_y,bkdata);
    	 							    enemycheckpoint =  EnemyPositionCheck(i,j,i-2,j,-2,0,sideb,enemy_x,enemy_y,bkdata);
    	 		                        enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j,+1,0,sideb,enemy_x,enemy_y,bkdata);
    	 		                        enemycheckpoint =  EnemyPositionCheck(i,j,i+2,j,+2,0,sideb,enemy_x,enemy_y,bkdata);
     		                        	enemycheckpoint =  EnemyPositionCheck(i,j,i,j-1,0,-1,sideb,enemy_x,enemy_y,bkdata);
     		                        	enemycheckpoint =  EnemyPositionCheck(i,j,i,j-2,0,-2,sideb,enemy_x,enemy_y,bkdata);
    	 	   		                    enemycheckpoint =  EnemyPositionCheck(i,j,i,j+1,0,+1,sideb,enemy_x,enemy_y,bkdata);
    	 	   		                    enemycheckpoint =  EnemyPositionCheck(i,j,i,j+2,0,+2,sideb,enemy_x,enemy_y,bkdata);
    	 	   		                    enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j+1,1,+1,sideb,enemy_x,enemy_y,bkdata);
   	 	   		                        enemycheckpoint =  EnemyPositionCheck(i,j,i+1,j-1,1,-1,sideb,enemy_x,enemy_y,bkdata);
   	 	   		                        enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j+1,-1,1,sideb,enemy_x,enemy_y,bkdata);
   	 		                            enemycheckpoint =  EnemyPositionCheck(i,j,i-1,j-1,-1,-1,sideb,enemy_x,enemy_y,bkdata);
  	 								   }
  	 								 if (enemycheckpoint == true) {
  	 		                            getpoint += m * 450;
  	 		                         }
   	 	 						}

 		 	 				   }
 		 	 	 				   break;
 		 	 				}
 		 	 				if (bkdata[o][p] == genin_e) {
 		 	 				   m += 1;
 		 	 				}
 		 	 				if (bkdata[o][p] == jyounin_e) {
 		 	 				   m += 5;
 		 	 				   
 		 	 				}
 	 		  				o += xg;
							p += yg;
					
						} 
			    }
			 }else{
			    	opoint += 0;
			 }
			 // Every path except stepping over a sideb piece ends this direction here.
			 break;
		 }
		}
	    }

		return getpoint;	
	}

	//指定位置に敵のコマがあるかチェックする
	public boolean EnemyPositionCheck(int i,int j,int xi,int yj,int di,int dj,int sideb,int enemy_x,int enemy_y,int[][] bkdata) {
	    // The piece that closed the scanned run is not counted as a second attacker.
	    if (xi == enemy_x && yj == enemy_y) {
	    	return enemycheckpoint;
		}
	    if (xi < 0 || xi >= ROW || yj < 0 || yj >= COL) {
	    	return enemycheckpoint;
	    }
	    // The callers pass only one-step diagonals, one-step axis offsets and (±2, 0) or (0, ±2),
	    // so the final else branch handles the two-step moves.
	    if ((di == 1 && dj == 1)||
	    	(di == -1 && dj == -1)||
	    	(di == -1 && dj == 1)||
	    	(di == 1 && dj == -1)
	    	){
	    	//斜め方向
	        switch (sideb) {
	        case 1:
			  if (bkdata[xi][yj] == 4) {
				enemycheckpoint = true;
				aheadreverse(i,j);
				}			    		
		      break;
		    case 2:
			  if (bkdata[xi][yj] == 2) {
				enemycheckpoint = true;
			    aheadreverse(i,j);      
			   }
		      break;	
		    }
	    }else if ((di == 1 && dj == 0) ||
	    	      (di == 0 && dj == -1)||
	    	      (di == -1 && dj == 0)||
	    	      (di == 0 && dj == 1)
	    	){
			//縦横1マス	    	
			switch (sideb) {
			case 1:
			  if (bkdata[xi][yj] == 3 || bkdata[xi][yj] == 4) {
			    enemycheckpoint = true;
			    aheadreverse(i,j);
			  }			    		
			  break;
			case 2:
			  if (bkdata[xi][yj] == 1 || bkdata[xi][yj] == 2) {
				enemycheckpoint = true;
			    aheadreverse(i,j);      
			   }
			  break;	
			}
		}else{
			//縦横2マス	    	
 			switch (sideb) {
			case 1:
	 		  if (bkdata[xi][yj] == 3) {
	 			 enemycheckpoint = true;
 	 		     aheadreverse(i,j);
	 		  }			    		
	 		  break;
			case 2:
	 		  if (bkdata[xi][yj] == 1) {
	 			enemycheckpoint = true;
 			    aheadreverse(i,j);      
	 		   }
	 		  break;	
			}
	    }
		return enemycheckpoint;
	
	}
	/**
	 * Marks in aheaddata the pieces of genin and jyounin that an enemy piece (genin_e or
	 * jyounin_e) moving into the empty square (i, j) of bkdata would turn over.
	 */
	public void aheadreverse(int i,int j) {
		for (int dx : dt) {
			for (int dy : dt) {
				int xn = i + dx;
				int yn = j + dy;
				// Walks over genin/jyounin pieces of the bkdata field; with the (0,0) pair the
				// walk does not move, so (i, j) must not hold a genin or jyounin piece.
				while (xn >= 0 && xn <= 4 && yn >= 0 && yn <= 4
						&& (bkdata[xn][yn] == genin || bkdata[xn][yn] == jyounin)) {
					xn += dx;
					yn += dy;
				}
				// Marks only when at least one piece was passed and an in-board genin_e/jyounin_e
				// piece closes the run. Example with genin 1: from (0,2), (1,2)=1, (2,2)=2,
				// (3,2)=3 marks (1,2) and (2,2).
				if ((xn != i + dx || yn != j + dy) && xn >= 0 && xn <= 4 && yn >= 0 && yn <= 4
						&& (bkdata[xn][yn] == genin_e || bkdata[xn][yn] == jyounin_e)) {
					for (int xm = i + dx, ym = j + dy; xm != xn || ym != yn; xm += dx, ym += dy) {
						aheaddata[xm][ym] = 1;
					}
				}
			}
		}
	}
    /**
     * Returns a new 5×5 array holding data2's values; later changes to either array do not affect
     * the other.
     */
    public int[][] createDataCopy(int[][] data2) {
    	   int[][] bkdata = new int[ROW][COL];
  	       for (int t = 0; t < ROW; t++) {
		        for (int k = 0; k < COL; k++) {
		    	   bkdata[t][k] = data2[t][k];
		        }
	       }

  	       
  	       return bkdata; 
    }
    
    /**
     * Makes the same copy as createDataCopy(), here for the look-ahead reply board.
     */
    public int[][] createDataCopy2(int[][] bkdata) {
 	       int[][] bkdata2 = new int[ROW][COL];
 	       for (int t = 0; t < ROW; t++) {
 		        for (int k = 0; k < COL; k++) {
 		    	   bkdata2[t][k] = bkdata[t][k];
 		        }
 	       }
 	       
 	       return bkdata2;  
    }

    /**
     * Plays a move on bkdata without logging: the value at (x, y) moves to (prex, prey) and (x, y)
     * is emptied, then each run of opposing pieces closed by a sideb piece is turned over as in
     * reversePieces(). The (0,0) pair looks at (prex, prey) itself, so the moved value must belong
     * to sideb or be 0.
     */
    public void bkreversePieces(int[][] bkdata,int prex,int prey,int x,int y,int sideb) {
    	int movekoma;
    	movekoma = bkdata[x][y];
    	bkdata[prex][prey] = movekoma ;
  	    bkdata[x][y] = 0;

		for(int dx : dt) {
			for(int dy : dt) {
				int xn = prex;
				int yn = prey;
				boolean f = false;
				//反転可能かの判定ループ:8方向のループをする
				while (true) {
					xn += dx;
					yn += dy;
					//処理1:盤面外の場合
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (bkdata[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
					if ((sideb == 1 && (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2))||
						sideb == 2 && (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4)) {
						break;
					}
					//処理4:敵の場合
					f = true;
				}
				//コマの反転ループ
				if (f){
					xn = prex;
					yn = prey;
					while(true){
						xn += dx;
						yn += dy;
						//処理コマ1
						if (sideb == 1) {
							if (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2) {
								break;
							}
							switch(bkdata[xn][yn]){
							case 3:
								bkdata[xn][yn] = 1;
								break;
							case 4:
								bkdata[xn][yn] = 2;
								break;
							}
						}
						// 処理コマ2
						if (sideb == 2) {
							if (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4) {
								break;
							}
							switch(bkdata[xn][yn]){
							case 1:
								bkdata[xn][yn] = 3;
								break;
							case 2:
								bkdata[xn][yn] = 4;
								break;
							}
						}

					}
				}
			}
		}
    }

    /**
     * Same steps as bkreversePieces(), applied to the look-ahead board bkdata2.
     */
    public void bkreversePieces2(int[][] bkdata2,int prex,int prey,int x,int y,int sideb) {
    	int movekoma;
    	movekoma = bkdata2[x][y];
    	bkdata2[prex][prey] = movekoma ;
  	    bkdata2[x][y] = 0;

		for(int dx : dt) {
			for(int dy : dt) {
				int xn = prex;
				int yn = prey;
				boolean f = false;
				//反転可能かの判定ループ:8方向のループをする
				while (true) {
					xn += dx;
					yn += dy;
					//処理1:盤面外の場合
					if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
						f = false;
						break;
					}
					//処理2:空白の場合
					if (bkdata2[xn][yn] == 0) {
						f = false;
						break;
					}
					//処理3:自分の場合
					if ((sideb == 1 && (bkdata2[xn][yn] == 1 || bkdata2[xn][yn] == 2))||
						sideb == 2 && (bkdata2[xn][yn] == 3 || bkdata2[xn][yn] == 4)) {
						break;
					}
					//処理4:敵の場合
					f = true;
				}
				//コマの反転ループ
				if (f){
					xn = prex;
					yn = prey;
					while(true){
						xn += dx;
						yn += dy;
						//処理コマ1
						if (sideb == 1) {
							if (bkdata2[xn][yn] == 1 || bkdata2[xn][yn] == 2) {
								break;
							}
							switch(bkdata2[xn][yn]){
							case 3:
								bkdata2[xn][yn] = 1;
								break;
							case 4:
								bkdata2[xn][yn] = 2;
								break;
							}
						}
						// 処理コマ2
						if (sideb == 2) {
							if (bkdata2[xn][yn] == 3 || bkdata2[xn][yn] == 4) {
								break;
							}
							switch(bkdata2[xn][yn]){
							case 1:
								bkdata2[xn][yn] = 3;
								break;
							case 2:
								bkdata2[xn][yn] = 4;
								break;
							}
						}

					}
				}
			}
		}
    }
	
	/**
	 * Returns true when sideb's opponent, stored as Antiside, has a decisive move on bkdata: its
	 * 2/4 piece can step onto the other start square, or one of its pieces can trap the 2/4 piece
	 * of sideb or turn over as many pieces as sideb has 1/3 pieces. No blocking test is made here.
	 */
	public boolean judgement(int sideb,int[][] bkdata) {
  		switch(sideb) {
		case 1:
		    Antiside = 2;
		    break;
		case 2:
		    Antiside = 1;
		    break;	
		}
  		
 		int myX = 0;
		int myY = 0;

	 	//0陣に駒が入っている場合事象
		if (judgeZeroInCheck(Antiside,bkdata)) {
            return true;
		}

		//kill or betrayalか判定(親からループ)
	     for (int i = 0; i < ROW; i++) {
	       for (int j = 0; j < COL; j++) {
	         switch(Antiside) {
	         case 1:
	        	 if (bkdata[i][j] == 1 || bkdata[i][j] == 2) {
	        		myX = i;
	        		myY = j;
	        	    //コマの移動先ごとに判定
	        		if ( judgeZeroMoveCheck(Antiside,myX,myY,bkdata)) {
	        		  return true;	
	        		}  
	        	 }

	        	 break;
	         case 2:
	        	 if (bkdata[i][j] == 3 || bkdata[i][j] == 4) {
	        		myX = i;
	        		myY = j;
	        		//コマの移動先ごとに判定
	        		if ( judgeZeroMoveCheck(Antiside,myX,myY,bkdata)) {
	        		  return true;	
	        		} 
				  }

			  }
		 	}
		 }
	    return false;

	}
		
		/**
		 * Same test as judgeZeroIn(), on the given board.
		 */
		public boolean judgeZeroInCheck(int Antiside,int[][] bkdata) {
		 	switch(Antiside) {
		 	case 1:
		 	   if (bkdata[2][4] == 0) {
		 		  if (bkdata[1][3] == 2) {
		 			  return true;
		 		  }
		 		  if (bkdata[1][4] == 2) {
		 			  return true;
		 		  }
		 		  if (bkdata[2][3] == 2) {
		 			  return true;
		 		  }
		 		  if (bkdata[3][3] == 2) {
		 			  return true;
		 		  }
		 		  if (bkdata[3][4] == 2) {
		 			  return true;
		 		  }
		 		  
		 	   }
		 	   break;
		 	case 2:
		 	   if (bkdata[2][0] == 0) {
			 	  if (bkdata[1][0] == 4) {
				 		 return true; 
				  }
			 	  if (bkdata[1][1] == 4) {
				 		 return true; 
				  }
			 	   if (bkdata[2][1] == 4) {
				 		 return true; 
			 	   }
			 	   if (bkdata[3][0] == 4) {
				 		 return true; 
			 	   }
			 	   if (bkdata[3][1] == 4) {
				 		 return true; 
					   }
		 	   }
		 	   break;	
		 	}
		 	return false;
	}
		
	/**
	 * Same target order as judgeZeroMove(), on bkdata and without the blocking round; the first
	 * target that passes returns true.
	 */
	public boolean judgeZeroMoveCheck(int Antiside,int myX,int myY,int[][] bkdata) {
		 
			//陣兵の時
			if (bkdata[myX][myY] == 1 ||
	        		bkdata[myX][myY] == 3 )	{
				if ( judgeZeroKingKillCheck(Antiside,myX-2,myY,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX-1,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX+1,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX+2,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY-2,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY+2,myX, myY,bkdata) == true) {
				 return true;	
				}
				
				if ( judgeZeroBetrayalCheck(Antiside,myX-2,myY,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX-1,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX+1,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX+2,myY,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY-2,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY+2,myX, myY,bkdata) == true) {
				 return true;	
				}

			}
	
				
			//忍将の時
		   if (bkdata[myX][myY] == 2 ||
		       bkdata[myX][myY]	== 4)  {
				if ( judgeZeroKingKillCheck(Antiside,myX-1,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX-1,myY  ,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX-1,myY+1,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX+1,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX+1,myY  ,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX+1,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroKingKillCheck(Antiside,myX,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}			
				
				if ( judgeZeroBetrayalCheck(Antiside,myX-1,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX-1,myY  ,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX-1,myY+1,myX, myY,bkdata) == true) {
					 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX+1,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX+1,myY  ,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX+1,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY-1,myX, myY,bkdata) == true) {
				 return true;	
				}
				if ( judgeZeroBetrayalCheck(Antiside,myX,myY+1,myX, myY,bkdata) == true) {
				 return true;	
				}
	    	}

			return false;
	}
		
		
	//kill判定
	public boolean judgeZeroKingKillCheck(int Antiside,int myX,int myY,int prex, int prey,int[][] bkdata) {
			// Same trap test as judgeZeroKingKill() with local variables on the given board,
			// except that a closing piece marked 1 in aheaddata does not count.
			int[] dt = {0, -1, 1};
	        //盤面外
			if (myX < 0 ||myX > 4) {return false;} 
			if (myY < 0 ||myY > 4) {return false;}
			//空白
			if (bkdata[myX][myY] == 0) {
             
			  //盤面にコマを仮想移動する。
			   int value = bkdata[prex][prey];

			  //8方向について、一通り確認する

			  for(int dx : dt) {
				  for(int dy : dt) {
					//反転可能かの判定ループ:8方向のループをする
					int xn = myX;
					int yn = myY;
					boolean f = false;
					// Lifts the moving piece off its square on bkdata for the scan; it is written
					// back before every return from this branch.
					bkdata[prex][prey] = 0;
					while (true) {
						xn += dx;
						yn += dy;
						//処理1:盤面外の場合
						if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
							f = false;
							break;
						}
						//処理2:空白の場合
						if (bkdata[xn][yn] == 0) {
							f = false;
							break;
						}
						//処理3:自分の場合
						if ((Antiside == 1 && (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2))||
							Antiside == 2 && (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4)) {
							if ( aheaddata[xn][yn] == 1) {
								f = false;
							}
							break;
						}
						//処理4:敵の場合
						f = true;
					}
					//コマの反転ループ
					if (f){
						boolean flg = false;
						xn = myX;
						yn = myY;
						while(true){
							xn += dx;
							yn += dy;
							//処理１
							if (Antiside == 1 && (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2)) {
								if (flg == true) {
									bkdata[prex][prey] = value;
								    return true;
								}
								break;
							}
							//処理２
							if (Antiside == 1) {
							    if (bkdata[xn][yn] == 4) {
							    	flg = true;
							    }
							}
							//処理４
							if (Antiside == 2 && (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4)) {
							    if (flg == true) {
									bkdata[prex][prey] = value;
									return true;
								}
								break;
							}
							//処理３
							if (Antiside == 2) {
								if (bkdata[xn][yn] == 2) {
					 			   flg = true;	
								}
							}
							
						}
					}
				  }
				}
			  if (value != 99) {
				  bkdata[prex][prey] = value;
			  }
			  return false;
			}
			return false;	
			
	}
		
	//裏切り判定
		public boolean judgeZeroBetrayalCheck(int Antiside,int myX,int myY,int prex,int prey,int[][] bkdata) {
		    // Counts the opponent's 1/3 pieces itself on each call, so unlike judgeZeroBetrayal()
		    // it needs no earlier setup, then compares that count with the pieces the move would
		    // turn over.
		    int enemy = 0;
		    int reversienemy = 0;
		    
		    int[] dt = {0, -1, 1};
	        //盤面外
			if (myX < 0 ||myX > 4) {
			  return false;
			} 
			if (myY < 0 ||myY > 4) {
			  return false;
			}
			//空白
			if (bkdata[myX][myY] == 0) {
				for (int i = 0; i < ROW; i++) {
				    for (int j = 0; j < COL; j++) {
				     switch(Antiside) {
				     case 1:
				    	 if (bkdata[i][j] == 3) {
				    	   enemy++; 
				    	 }
				    	 break;	
				     case 2:
				    	 if (bkdata[i][j] == 1) {
				    	   enemy++; 
				    	 }
				    	 break;
				     }
				   }	 
				 }

				//盤面にコマを仮想移動する。
				int value = bkdata[prex][prey];
				  
				//8方向について、一通り確認する
				for(int dx : dt) {
					  for(int dy : dt) {
						//反転可能かの判定ループ:8方向のループをする
						int xn = myX;
						int yn = myY;
						boolean f = false;
						bkdata[prex][prey] = 0;
						while (true) {
							xn += dx;
							yn += dy;
							//処理1:盤面外の場合
							if (xn < 0 || xn > 4 || yn < 0 || yn > 4 ){
								f = false;
								break;
							}
							//処理2:空白の場合
							if (bkdata[xn][yn] == 0) {
								f = false;
								break;
							}
							//処理3:自分の場合
							if ((Antiside == 1 && (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2))||
								Antiside == 2 && (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4)) {
								break;
							}
							//処理4:敵の場合
							f = true;
						}
						//コマの反転ループ
						if (f){
							xn = myX;
							yn = myY;
							while(true){
								xn += dx;
								yn += dy;
								//処理１
								if (Antiside == 1 && (bkdata[xn][yn] == 1 || bkdata[xn][yn] == 2)) {
									break;
								}
								//処理２
								if (Antiside == 1) {
									reversienemy++;
								}
								//処理４
								if (Antiside == 2 && (bkdata[xn][yn] == 3 || bkdata[xn][yn] == 4)) {
									break;
								}
								//処理３
								if (Antiside == 2) {
								    reversienemy++;
								}
								
							}
						}
					  }
					}
				  if (value != 99) {
					  bkdata[prex][prey] = value;
				  }
				  return reversienemy == enemy;
			}
			return false;	
	}

}
