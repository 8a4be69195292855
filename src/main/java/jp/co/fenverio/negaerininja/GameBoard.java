/*
 * Runs a game on a 5×5 board: it takes touch and CPU moves, applies them to the board held in a
 * GameObject, and paints the board on an Android Canvas. A human move takes three calls: pressHere
 * accepts one of the mover's pieces, movedraw marks the cells it can reach in movedata, and
 * pressHere_move applies the move. The CPU path is vscpu, which scores candidates through
 * vscpupoint or takes a fixed opening, then applies the chosen move through vscpuPieceSet. Both
 * paths record the move, empty the origin, call reversePieces and judge, switch side, and set
 * moveBefore/moveAfter. draw then slides the piece over film calls and shows cloud frames over the
 * flipped cells. The slide restarts only after moveReset, and the cloud frames only after
 * reversiDataReset.
 */
package jp.co.fenverio.negaerininja;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class GameBoard {
    /**
     * COL and ROW fix the board at 5×5, but setmove, the CPU openings and the fixed cells they use
     * also rely on the literal size, so changing these constants alone does not resize the board.
     */
    private static final int COL = 5;
    //ボードの行列数
    private static final int ROW = 5;


    private GameObject object;
    /**
     * Sprites by piece code: black, black_king, white and white_king draw codes 1 to 4. The
     * variants ending in 2 are alternate frames for a landing piece, move marks a reachable cell,
     * and kumo and kumo2 are the two cloud frames over flipped pieces.
     */
    private Drawable black, white, black_king, white_king,black2, white2, black_king2, white_king2,move,kumo,kumo2;

    /**
     * Cell under the latest touch, set by movedraw, pressHere or pressHere_move; pressHere_move
     * uses it as the move's target.
     */
    private int col, row;

    private float x, y; //始点
    private float pW, pH; //マス1つ分の幅、高さ

    /**
     * Reachability map rebuilt by movedraw: 2 marks the selected piece, 1 an empty cell it can
     * reach, 0 anything else. pressHere_move accepts only cells holding 1 and finds the origin by
     * looking for the 2.
     */
    private int[][] movedata;
    /**
     * Scratch cell rectangle shared by draw and setmove, each of which recomputes it before use.
     */
    private float x1, y1, x2, y2;
    /**
     * Number of parts memoryS splits into around the character 9, computed in vscpu; it selects
     * the CPU's opening step.
     */
    private int memory9;
    private String memoryString;
    private String[] memoryReplace;
    /**
     * Set by start and reStart; playback does nothing while it is false.
     */
    boolean isPlaying;
    /**
     * reversianime counts cloud frames and chooses between kumo and kumo2. reversianimefilm counts
     * every frame drawn over flipped cells, and the flip ends when it reaches kumoanime.
     */
    private int reversianime;
    private int reversianimefilm;
    private boolean reversiflg;
    /**
     * k counts reversidata triples in draw, while block points at each triple's first entry (block
     * = 3k).
     */
    private int k;
    int kumoanime;
    private Random rnd;

    /**
     * Top three CPU scores, max1 highest, each with the origin (x0,y0) and target (x1,y1) of its
     * move; from level 4 vscpu picks among them.
     */
    int max1;
    int max2;
    int max3;
    int max1x0, max1y0, max1x1, max1y1;
    int max2x0, max2y0, max2x1, max2y1;
    int max3x0, max3y0, max3x1, max3y1;
    /**
     * vscpuPieceSet moves the piece from (cpux0,cpuy0) to (cpux1,cpuy1).
     */
    private int cpux0, cpuy0, cpux1, cpuy1;//cpuの手

    private int cpuLevel;

    /**
     * draw reuses this one rectangle for every cell; setmove allocates its own.
     */
    private Rect r;

    /**
     * When true, the piece at moveAfter shows its alternate sprite during slide frames 1 to 7.
     */
    boolean animNin;
    private float After_x1,After_y1,After_x2,After_y2,//駒移動予定位置
                    xm1,ym1,xm2,ym2,xx1,yy1,xx2,yy2;
    /**
     * film is the number of draw calls a slide takes. side is the player to move, 1 or 2, and it
     * flips after each move.
     */
    int film,side;

    private int point = 0;
    private int dpoint = 0;
    private int opoint = 0;
    /**
     * Best score seen this turn at levels 1 to 3; vscpuPieceSet zeroes it after a move.
     */
    private int maxpoint;
    /**
     * Source and destination cells of the latest move: draw slides the piece from moveBefore to
     * moveAfter, and pieceset animates the piece at moveAfter.
     */
    private int moveBeforeX,moveBeforeY,moveAfterX,moveAfterY;
    /**
     * Slide frame counter. draw raises it by one per call until it equals film, pieceset reads it
     * for the landing blink, and draw waits for it before showing clouds.
     */
    private int end;
    /**
     * i, j, k and block are fields, so any method that loops over the board overwrites them;
     * pieceset takes its own i and j as parameters.
     */
    private int i;
    private int block;
    boolean animeflg;//アニメーションフラグ
    private int j;
    /**
     * Outcome string from object.judge() after the latest move; start sets it back to null.
     */
    String result;
    /**
     * Copied from object.point100over for the latest move vscpupoint accepted; while it is true,
     * vscpu skips the V-form opening.
     */
    private boolean point100over;
    private boolean firstpoint;//maxpoint初回取得フラグ
    /**
     * Count of CPU pieces examined in vscpu; vscpuPieceSet makes a move only when it is non-zero.
     */
    private int count;
    /**
     * The side not to move, set by judgezero.
     */
    private int Antiside;


    /**
     * Lays out a w×h board with its top-left corner at (x, y) and keeps the sprites, the CPU level
     * and the blink setting; isPlaying stays false until start or reStart.
     */
    public GameBoard(float x, float y, float w, float h, Drawable black, Drawable white, Drawable black_king, Drawable white_king,Drawable black2, Drawable white2, Drawable black_king2, Drawable white_king2,Drawable move,Drawable kumo,Drawable kumo2,int cpuLevel,boolean animNin) {
        // Overwritten below by w/COL and h/ROW, so these 80s never reach drawing.
        this.pW= 80;
        this.pH= 80;

        side = 0;
        point = 0;
        maxpoint = 0;
        moveBeforeX = 0;
        moveBeforeY = 0;
        moveAfterX = 0;
        moveAfterY = 0;
        xx1=0;
        yy1=0;
        xx2=0;
        yy2=0;
        // With film at 8, the blink window in pieceset (end 1 to 7) covers every slide frame
        // except the last.
        film=8;
        end=0;
        animeflg = true;
        reversianime=0;
        reversianimefilm=0;
        reversiflg = false;
        block = 0;
        firstpoint =true;

        max1=0;
        max2=0;
        max3=0;
        max3x0 = 0;max3y0 = 0;max3x1 = 0;max3y1 = 0;
        max2x0 = 0;max2y0 = 0;max2x1 = 0;max2y1 = 0;
        max1x0 = 0;max1y0 = 0;max1x1 = 0;max1y1 = 0;
        kumoanime=0;

        this.x = x;
        this.y = y;
        // Cell size, e.g. w = 500 gives pW = 100, so column 2 spans x+200 to x+300.
        this.pW = w/COL;
        this.pH = h/ROW;
        isPlaying = false;
        this.black = black;
        this.white = white;
        this.black_king = black_king;
        this.white_king = white_king;
        this.black2 = black2;
        this.white2 = white2;
        this.black_king2 = black_king2;
        this.white_king2 = white_king2;
        this.move = move;
        this.kumo = kumo;
        this.kumo2 = kumo2;
        // GameObject holds the board (data), the move record (memoryS) and the flip list
        // (reversidata) that this class reads.
        object = new GameObject();
        // Indexed [col][row], like object.data.
        movedata=new int[COL][ROW];
        rnd = new Random();
        this.cpuLevel = cpuLevel;
        this.animNin = animNin;
        r = new Rect();
    }

    /** ゲーム開始前初期化 */
    void start(){
        result = null;
        // Side 1 always moves first in a new game.
        side = 1;
        object.init();
        isPlaying = true;
    }

    /** ゲームの続き */
    void reStart(String side,String boardInfo,String memoryInfo){
        isPlaying = true;
        // side arrives as text, e.g. "2"; Integer.valueOf throws NumberFormatException for
        // non-numeric text.
        this.side = Integer.valueOf(side);
        object.reStart(boardInfo,memoryInfo);
    }

    /** 一手ごとの初期化　*/
    void moveReset() {
        // Zeroes the slide offsets and the frame counter so draw starts the next slide at its
        // origin. Without this call, end stays at film and the previous offsets are reused.
        xx1=0;
        yy1=0;
        xx2=0;
        yy2=0;
        end=0;
    }

    /** 棋譜情報の初期化*/
    void memoryReset() {
        object.memoryReset();
        // memory9 is zeroed as well; vscpu recomputes it from memoryS before using it.
        memory9=0;
    }

    /** 裏返しデータリセット*/
    void reversiDataReset() {
        object.reversidatarest();
        // Zeroing reversianimefilm lets draw play the cloud frames again for the next set of
        // flipped pieces.
        reversianimefilm=0;
    }

    /** 裏返しデータデータサイズ取得*/
    int reversiDataSize() {
        // reversidata holds one triple (col, row, code) per flipped piece, so this gives five
        // frames per piece; e.g. 2 pieces give 6*5/3 = 10, the same count draw uses as kumoanime.
        return  (object.reversidata.size()*5/3);
    }

    /**　盤面の描画*/
    void draw(Canvas c) {
        boolean closeflg=false;//移動中の駒を最後に描画するフラグ
        float bupx1=0;//座標上書き回避
        float bupy1=0;
        float bupx2=0;
        float bupy2=0;
        // Walks the board column by column, rebuilding the cell rectangle in r before choosing
        // what to draw.
        for (i = 0; i < COL; ++i) {
            for (j = 0; j < ROW; ++j) {
                x1 = x + pW * i;
                y1 = y + pH * j;
                x2 = x1 + pW;
                y2 = y1 + pH;
                r.set((int) x1, (int) y1, (int) x2, (int) y2);
                if (animeflg) {//true.アニメーションあり　false.アニメーションなし
                    if (i == moveBeforeX && j == moveBeforeY) {//moveBeforeで表示するのでmoveAfterに表示させない。
                        closeflg=true;
                        After_x1=(x + pW * moveAfterX);
                        After_y1=(y + pH * moveAfterY);
                        After_x2=(After_x1+pW);
                        After_y2=(After_y1+pH);
                        // Offset from the origin cell to the destination cell, e.g. pW = 100 and a
                        // move from column 1 to column 3 give xm1 = 200.
                        xm1=After_x1-x1;
                        ym1=After_y1-y1;
                        xm2=After_x2-x2;
                        ym2=After_y2-y2;
                        // Each call adds 1/film of the distance until end reaches film, e.g. 200/8
                        // = 25 per call for a total of 200; after that the offsets stay fixed.
                        if (end!=film){
                            xx1+=(xm1)/film;
                            yy1+=(ym1)/film;
                            xx2+=(xm2)/film;
                            yy2+=(ym2)/film;
                            ++end;
                        }

                        // The origin rectangle is saved because later cells overwrite x1..y2; the
                        // moving piece is drawn after the loop so it lies above every other cell.
                        bupx1=x1;
                        bupy1=y1;
                        bupx2=x2;
                        bupy2=y2;
                        // The origin square itself is left blank; both move paths have already set
                        // object.data there to 0.
                        continue;
                    }else if(i == moveAfterX && j == moveAfterY){//moveAfterでは表示されないようにし、r の中に座標格納だけ行う

                    }else{//ひっくり返しアニメ
                        // reversiflg records whether this cell matched a triple; a cell with no
                        // match is drawn by pieceset below.
                        reversiflg = false;

                        // reversidata is flat: each three entries give the column, the row and the
                        // code drawn for that cell while the slide runs.
                        for(block = 0,k=0;k < object.reversidata.size()/3; block+=3,k++){
                            if (object.reversidata.size()!=0){
                                if (i==object.reversidata.get(block) &&  j==object.reversidata.get(block+1)){//position

                                    // Total cloud frames, five per flipped piece.
                                    kumoanime=(object.reversidata.size()*5)/3;
                                    // Clouds appear only once the slide has finished; until then
                                    // the cell shows the code stored in its triple.
                                    if (end>=film){
                                        // reversianimefilm rises once per flipped cell per call,
                                        // so with 2 flipped pieces it reaches kumoanime = 10 after
                                        // 5 calls; from then on each cell shows its current piece.
                                        if (reversianimefilm != kumoanime){

                                            // kumo is used while reversianime is at most twice the
                                            // piece count, then kumo2; with 2 pieces, cell-frames
                                            // 0 to 4 use kumo and 5 to 9 use kumo2.
                                            if(reversianime <= (object.reversidata.size()*2)/3){//差し替え
                                                kumo.setBounds(r);
                                                kumo.draw(c);
                                                reversiflg = true;
                                                reversianime++;
                                                reversianimefilm++;
                                            }else{
                                                kumo2.setBounds(r);
                                                kumo2.draw(c);
                                                reversiflg = true;
                                                reversianime++;
                                                reversianimefilm++;
                                            }
                                        }else{
                                            pieceset(c,r,i,j);
                                            reversiflg = true;
                                            // reversianime restarts at 0 once the clouds are done,
                                            // while reversianimefilm stays at kumoanime until
                                            // reversiDataReset.
                                            reversianime=0;
                                        }

                                    }else{
                                        // Codes 1 to 4 map to black, black king, white and white
                                        // king; any other code draws nothing but still counts as
                                        // matched.
                                        switch (object.reversidata.get(block+2)){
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
                                        }
                                        reversiflg = true;
                                    }
                                }
                            }
                        }
                        if(!reversiflg){pieceset(c,r,i,j);}


                    }
                } else {
                    // Without animation, every cell is drawn straight from object.data.
                    pieceset(c,r,i,j);
                }
            }
        }
        // The moving piece is drawn last, in the saved origin rectangle shifted by the accumulated
        // offset, using the destination cell's code.
        if (closeflg==true) {
            r.set((int)(xx1+bupx1),(int)(yy1+bupy1),(int)(xx2+bupx2),(int)(yy2+bupy2));
            pieceset(c,r,moveAfterX,moveAfterY);
        }
    }

    /** 駒の描画*/
    void pieceset(Canvas c,Rect r,int i, int j){

        // Draws the sprite for object.data[i][j] into r; code 0 and unknown codes draw nothing.
        switch (object.data[i][j]) {
            case 1:
                // Only the piece that just moved blinks: with animNin set, slide frames 1 to 7 use
                // black2 when end is even and black when it is odd.
                if (i == moveAfterX && j == moveAfterY) {
                    if (animNin == true) {
                        if (end <= 7 && end != 0){
                            if((end&1)==0) {
                                black2.setBounds(r);
                                black2.draw(c);
                            }else {
                                black.setBounds(r);
                                black.draw(c);
                            }

                        }else{
                            black.setBounds(r);
                            black.draw(c);
                        }
                    }else {
                        black.setBounds(r);
                        black.draw(c);
                    }
                } else {
                    black.setBounds(r);
                    black.draw(c);
                }
                break;
            case 2:
                if (i == moveAfterX && j == moveAfterY) {
                    // Kings show their alternate sprite throughout frames 1 to 7 instead of
                    // alternating, and they also need animeflg.
                    if (animeflg== true) {
                        if (animNin == true) {
                            if (end <= 7 && end != 0) {
                                black_king2.setBounds(r);
                                black_king2.draw(c);
                            } else {
                                black_king.setBounds(r);
                                black_king.draw(c);
                            }
                        }else {
                            black_king.setBounds(r);
                            black_king.draw(c);
                        }
                    } else {
                        black_king.setBounds(r);
                        black_king.draw(c);
                    }
                } else {
                    black_king.setBounds(r);
                    black_king.draw(c);
                }
                break;
            case 3:
                if (i == moveAfterX && j == moveAfterY) {
                    if (animNin == true) {
                        if (end <= 7 && end != 0) {
                            if ((end & 1) == 0) {
                                white2.setBounds(r);
                                white2.draw(c);
                            } else {
                                white.setBounds(r);
                                white.draw(c);
                            }

                        } else {
                            white.setBounds(r);
                            white.draw(c);
                        }
                    }else {
                        white.setBounds(r);
                        white.draw(c);
                    }
                }else {
                    white.setBounds(r);
                    white.draw(c);
                }
                break;
            case 4:
                if (i == moveAfterX && j == moveAfterY) {
                    if (animeflg == true) {
                        if (animNin == true) {
                            if (end <= 7 && end != 0) {
                                white_king2.setBounds(r);
                                white_king2.draw(c);
                            } else {
                                white_king.setBounds(r);
                                white_king.draw(c);
                            }
                        }else {
                            white_king.setBounds(r);
                            white_king.draw(c);
                        }
                    } else {
                        white_king.setBounds(r);
                        white_king.draw(c);
                    }
                }else {
                    white_king.setBounds(r);
                    white_king.draw(c);
                }
                break;
        }
    }

    /** 駒を選択時に選択した駒の場所から行ける場所に移動マークを表示*/
    void movedraw(Canvas c,int x0,int y0){

        // Converts the touch point to a cell by dividing its offset from the board origin; the
        // point must lie on the board, because no range check is made here.
        col = (int) ((x0 - x) / pW);
        row = (int) ((y0 - y) / pH);

        for (i = 0; i < COL; ++i) {
            for (j = 0; j < ROW; ++j) {
                // Old marks are cleared so pressHere_move accepts only the current piece's
                // targets.
                movedata[i][j] = 0;
            }
        }
        movedata[col][row] = 2;

        // Plain pieces (codes 1 and 3) reach up to two cells straight left, right, up or down.
        // setmove checks only the target, so the cell in between may be occupied.
        switch(object.data[col][row]){
            case 1:
            case 3:
                setmove(c, col - 2, row, col, row);
                setmove(c, col - 1, row, col, row);
                setmove(c, col + 1, row, col, row);
                setmove(c, col + 2, row, col, row);
                setmove(c, col, row - 2, col, row);
                setmove(c, col, row - 1, col, row);
                setmove(c, col, row + 1, col, row);
                setmove(c, col, row + 2, col, row);
        }
        // Kings (codes 2 and 4) reach the eight adjacent cells; a piece code matches at most one
        // of the two switches.
        switch(object.data[col][row]){
            case 2:
            case 4:
                setmove(c, col - 1, row - 1, col, row);
                setmove(c, col - 1, row, col, row);
                setmove(c, col - 1, row + 1, col, row);
                setmove(c, col + 1, row - 1, col, row);
                setmove(c, col + 1, row, col, row);
                setmove(c, col + 1, row + 1, col, row);
                setmove(c, col, row - 1, col, row);
                setmove(c, col, row + 1, col, row);
        }
    }

    /**移動マーク設定*/
    boolean setmove(Canvas c,int x, int y,int x0, int y0) {//x, y 画面から見て左上を0 、*  x0, y0 選択した駒の位置
        // Off-board targets return false before anything is drawn; on-board targets return true
        // whether or not the cell is free.
        if (x < 0 || x > 4 || y < 0 || y > 4) {
            return false;
        }
        x1 = this.x+pW*x;
        y1 = this.y+pH*y;
        x2 = x1 + pW;
        y2 = y1 + pH;
        Rect r = new Rect((int) x1, (int) y1, (int) x2, (int) y2);
        // Only an empty target gets a mark and a 1 in movedata; occupied cells stay 0.
        switch (object.data[x][y]){
            case 0:
                move.setBounds(r);
                move.draw(c);
                movedata[x][y]=1;
                break;
            default:
                //移動不可
                break;
        }
        return true;
    }

    //駒を選択したか
    boolean pressHere(int x0,int y0) {
        col = (int) ((x0 - x) / pW);
        row = (int) ((y0 - y) / pH);

        if (col < 0 || col >= COL) return false;
        if (row < 0 || row >= ROW) return false;
        // Empty cells cannot be selected; side 1 may pick only codes 1 and 2, and side 2 only
        // codes 3 and 4.
        if (object.data[col][row] == 0) return false;
        switch (side) {
            case 1:
                if (object.data[col][row] == 3 || object.data[col][row] == 4) return false;
                break;
            case 2:
                if (object.data[col][row] == 1 || object.data[col][row] == 2) return false;
                break;
        }
        return true;
    }

    //移動させる位置を選択したか
    boolean pressHere_move(int x0,int y0) {
        col = (int) ((x0 - x) / pW);
        row = (int) ((y0 - y) / pH);

        if (col < 0 || col >= COL) return false;
        if (row < 0 || row >= ROW) return false;
        // Only cells marked by the latest movedraw count, and the origin is found by scanning for
        // the 2.
        if (movedata[col][row]==1) {
            for (i = 0; i < COL; ++i) {
                for (j = 0; j < ROW; ++j) {
                    if(movedata[i][j]==2){

                        // Stores the move in the record before the board changes.
                        object.setPiece(col, row, i, j);//棋譜情報格納
                        moveBeforeX=i;
                        moveBeforeY=j;
                        moveAfterX=col;
                        moveAfterY=row;

                        // Empties the origin; draw leaves that square blank while the piece
                        // slides.
                        object.data[i][j]=0;

                        object.reversePieces(col,row,side);//ひっくり返し

                        result = object.judge();

                        // The turn passes to the other side; a side value other than 1 or 2 is
                        // left unchanged.
                        switch (side) {
                            case 1:
                                side = 2;
                                break;
                            case 2:
                                side = 1;
                                break;
                        }
                    }
                }
            }
            // Returns true whenever the target was marked.
            return true;
        }
        return false;
    }

    //再生ボタン
    void playback(String humanOrCPU,String firstSecond) {
        // Each accepted call runs object.playback and switches side once; nothing happens while no
        // game is running.
        if(isPlaying) {
            if (humanOrCPU.equals("CPU")) {
                // Against the CPU, "1st" needs a non-empty record and "2nd" a record longer than 7
                // characters.
                if (firstSecond.equals("1st") && object.memoryS.length() != 0) {
                    object.playback();
                    switch (side) {
                        case 1:
                            side = 2;
                            break;
                        case 2:
                            side = 1;
                            break;
                    }
                }
                if (firstSecond.equals("2nd") && object.memoryS.length() > 7) {
                    object.playback();
                    switch (side) {
                        case 1:
                            side = 2;
                            break;
                        case 2:
                            side = 1;
                            break;
                    }
                }
            }
            // Human games only need a non-empty record.
            if (humanOrCPU.equals("human") && object.memoryS.length()!= 0) {
                object.playback();
                switch (side) {
                    case 1:
                        side = 2;
                        break;
                    case 2:
                        side = 1;
                        break;
                }
            }
        }
    }

    //vs com
    public void vscpu() {
        // Java's split drops trailing empty strings, so "x9y9" gives 2 parts and an empty record
        // gives 1.
        memoryString = object.memoryS.toString();
        memoryReplace = memoryString.split("9");
        memory9 = memoryReplace.length;

        count = 0;

        // From level 3 up, parts 1 and 2 try the edge opening and parts 3 and 4 the edge opening
        // and then the edge-neighbour opening; vscpu returns as soon as one of them moves.
        if((memory9==1 && cpuLevel>2)||(memory9==2 && cpuLevel>2)){
            // count must be non-zero so that vscpuPieceSet, called inside the opening helpers,
            // makes the move instead of only judging.
            count=1;
            if (onEdge()){return;}
        }
        if((memory9==3 && cpuLevel>2)||(memory9==4 && cpuLevel>2)){
            count=1;
            if (onEdge()){return;}
            if(edgeNear()){return;}
        }

        for (i=0;i<COL;i++){
            for (j=0;j<ROW;j++){
                // Only pieces coded 1 while side is 1, and pieces coded 2 on either side, are
                // scored.
                if ((side==1 && object.data[i][j]==1) || object.data[i][j]==2) {
                    if (object.data[i][j]==1) {
                        // count is set back to 0 below when no piece can be moved, and
                        // vscpuPieceSet then only judges.
                        count++;
                        vscpupoint(i-2,j,i,j);
                        vscpupoint(i-1,j,i,j);
                        vscpupoint(i+1,j,i,j);
                        vscpupoint(i+2,j,i,j);
                        vscpupoint(i,j-2,i,j);
                        vscpupoint(i,j-1,i,j);
                        vscpupoint(i,j+1,i,j);
                        vscpupoint(i,j+2,i,j);
                    }

                    if (object.data[i][j]==2) {
                        count++;
                        vscpupoint(i-1,j-1,i,j);
                        vscpupoint(i-1,j,i,j);
                        vscpupoint(i-1,j+1,i,j);
                        vscpupoint(i+1,j-1,i,j);
                        vscpupoint(i+1,j,i,j);
                        vscpupoint(i+1,j+1,i,j);
                        vscpupoint(i,j-1,i,j);
                        vscpupoint(i,j+1,i,j);
                    }
                }
            }
        }
        // firstpoint still set means that no move was scored.
        if (firstpoint) {count = 0;}

        // From level 4 the move is drawn from the top three. If both gaps are at most 1000, the
        // odds are 5/9, 3/9 and 1/9; if only the top two are that close, 7/9 and 2/9; if the best
        // leads by more than 1000, it is always taken.
        if (cpuLevel>=4) {
            int s=new Random().nextInt(9);
            // With a single scored move, max2 and max3 stay at -10000, so unless that move scored
            // below -9000 the gap exceeds 1000 and the move is taken.
            if(max1-max2<=1000 && max2-max3<=1000) {
                switch (s){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        cpux0 = max1x0;
                        cpuy0 = max1y0;
                        cpux1 = max1x1;
                        cpuy1 = max1y1;
                        break;
                    case 5:
                    case 6:
                    case 7:
                        cpux0 = max2x0;
                        cpuy0 = max2y0;
                        cpux1 = max2x1;
                        cpuy1 = max2y1;
                        break;
                    case 8:
                        cpux0 = max3x0;
                        cpuy0 = max3y0;
                        cpux1 = max3x1;
                        cpuy1 = max3y1;
                        break;
                }
            }else if(max1-max2<=1000 && max2-max3>=1000){
                switch (s){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        cpux0 = max1x0;
                        cpuy0 = max1y0;
                        cpux1 = max1x1;
                        cpuy1 = max1y1;
                        break;
                    case 7:
                    case 8:
                        cpux0 = max2x0;
                        cpuy0 = max2y0;
                        cpux1 = max2x1;
                        cpuy1 = max2y1;
                        break;
                }
            }else if(max1-max2>=1000){
                cpux0 = max1x0;
                cpuy0 = max1y0;
                cpux1 = max1x1;
                cpuy1 = max1y1;
            }
        }

        // At parts 5 to 8, the V-form opening can replace the chosen move unless point100over is
        // set.
        if  (((memory9==5 && cpuLevel>2)||(memory9==6 && cpuLevel>2)) && point100over==false){if(vForm()){return;}}

        if  (((memory9==7 && cpuLevel>2)||(memory9==8 && cpuLevel>2)) && point100over==false){if(vForm()){return;}}

        // Applies the move in cpux0..cpuy1, or only judges when count is 0.
        vscpuPieceSet();
    }

    /**vs CPU駒の移動と裏返し*/
    void vscpuPieceSet() {
        // A count of 0 means no piece was scored, so the board is judged without a move.
        if (count!=0) {
            object.setPiece(cpux1, cpuy1, cpux0, cpuy0);
            moveBeforeX = cpux0;
            moveBeforeY = cpuy0;
            moveAfterX = cpux1;
            moveAfterY = cpuy1;

            // Same sequence as a human move: record the move, empty the origin, flip, judge,
            // switch side.
            object.data[cpux0][cpuy0] = 0;

            object.reversePieces(cpux1, cpuy1, side);

            result = object.judge();

            maxpoint = 0;
            point = 0;
            switch (side) {
                case 1:
                    side = 2;
                    break;
                case 2:
                    side = 1;
                    break;
            }
        }else{
            result = object.judge();
        }
            // Runs on both paths, so the next scoring pass seeds the maxima again from its first
            // move.
            firstpoint=true;

    }

//CPUの手評価
    public void vscpupoint(int x1,int y1,int x0,int y0) {
        // Off-board or occupied targets are ignored, so they never seed or change the maxima.
        if (x1<0||x1>4 || y1<0||y1>4 || object.data[x1][y1]!=0)return;

        switch (cpuLevel) {
            // Levels 1 and 2 score by object.point, as it stands after the two calls, plus 0 to 8
            // at random; the value CPUreversePieces returns is replaced.
            case 1:
                object.CPUPointcheck(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.CPUreversePieces(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.point + rnd.nextInt(9);
                break;
            case 2:
                object.CPUPointcheck(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.CPUreversePieces(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.point + rnd.nextInt(9);
                // Level 2 subtracts 110 when object.judepoint is set, e.g. object.point 40 and a
                // roll of 5 give 45 - 110 = -65.
                if (object.judepoint){
                    point -= 110;
                }
                break;
            case 3:
                object.CPUPointcheck(object.data, x1, y1, x0, y0, side, cpuLevel);
                // Level 3 adds the result of CPUreversePieces, object.point, a random multiple of
                // 100 from 0 to 500, and opoint minus dpoint.
                point = object.CPUreversePieces(object.data, x1, y1, x0, y0, side, cpuLevel) + object.point + rnd.nextInt(6)*100;

                dpoint = object.dpoint;
                opoint = object.opoint;
                point += opoint - dpoint;
                break;
            // Levels 4 and 5 score without randomness, as object.point plus opoint minus dpoint;
            // their variety comes from the top-three pick in vscpu.
            case 4:
                object.CPUPointcheck(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.CPUreversePieces(object.data, x1, y1, x0, y0, side, cpuLevel);

                point = object.point;
                dpoint = object.dpoint;
                opoint = object.opoint;
                point += opoint - dpoint;
                break;

            case 5:
                object.CPUPointcheck(object.data, x1, y1, x0, y0, side, cpuLevel);
                point = object.CPUreversePieces(object.data, x1, y1, x0, y0, side, cpuLevel);

                point = object.point;
                dpoint = object.dpoint;
                opoint = object.opoint;
                point += opoint - dpoint;
                break;
        }

                // The first legal move of a turn seeds both the level 1 to 3 best and the
                // top-three list; max2 and max3 start at -10000, so later scores above that
                // displace them.
                if (firstpoint) {
                    maxpoint = point;
                    cpux0 = x0;
                    cpuy0 = y0;
                    cpux1 = x1;
                    cpuy1 = y1;
                    max3=-10000;
                    max2=-10000;
                    max1=point;

                    max3x0 = 0; max3y0 = 0;max3x1 = 0;max3y1 = 0;
                    max2x0 = 0; max2y0 = 0;max2x1 = 0;max2y1 = 0;
                    max1x0 = x0;max1y0 = y0;max1x1 = x1;max1y1 = y1;
                    point100over=object.point100over;
                    firstpoint = false;
                } else if (point > maxpoint || cpuLevel > 3){
                    // Up to level 3 only the single best is kept; from level 4 every move is
                    // ranked against the top three.
                    if(cpuLevel<=3){
                        // At levels 1 to 3 a tie keeps the earlier move, because the score must be
                        // strictly higher.
                        maxpoint = point;
                        cpux0 = x0;
                        cpuy0 = y0;
                        cpux1 = x1;
                        cpuy1 = y1;
                        point100over=object.point100over;
                    }else if(point>max3){
                        max3 = point;
                        max3x0 = x0;
                        max3y0 = y0;
                        max3x1 = x1;
                        max3y1 = y1;
                        // point100over follows the latest move that entered the top three, which
                        // need not be max1.
                        point100over=object.point100over;
                        if(point>max2){
                            max3 = max2;
                            max3x0 = max2x0;max3y0 = max2y0;max3x1 = max2x1;max3y1 = max2y1;
                            max2 = point;
                            max2x0 = x0;
                            max2y0 = y0;
                            max2x1 = x1;
                            max2y1 = y1;
                            point100over=object.point100over;
                            if(point>max1){
                                max2=max1;
                                max2x0 = max1x0;max2y0 = max1y0;max2x1 = max1x1;max2y1 = max1y1;
                                max1 = point;
                                max1x0 = x0;
                                max1y0 = y0;
                                max1x1 = x1;
                                max1y1 = y1;
                                point100over=object.point100over;
                            }
                        }
                    }

                }
    }

    //序盤のCPU思考　端の列へ進める
    private boolean onEdge(){
        // Opening: moves the piece on (0,0) to (0,2) or the piece on (4,0) to (4,2), choosing at
        // random when both targets are free.
        if (object.data[0][2] == 0 && object.data[4][2] == 0) {
            Random r = new Random();
            // nextInt(2) returns 0 or 1, so each side has even odds.
            if ((r.nextInt(2) & 1) == 0) {
                cpux1 = 0;
                cpuy1 = 2;
                cpux0 = 0;
                cpuy0 = 0;
                vscpuPieceSet();
                return true;
            } else {
                cpux1 = 4;
                cpuy1 = 2;
                cpux0 = 4;
                cpuy0 = 0;
                vscpuPieceSet();
                return true;
            }
        }else if (object.data[0][2] == 0) {
            cpux1 = 0;
            cpuy1 = 2;
            cpux0 = 0;
            cpuy0 = 0;
            vscpuPieceSet();
            return true;
        } else if (object.data[4][2] == 0) {
             cpux1 = 4;
             cpuy1 = 2;
             cpux0 = 4;
             cpuy0 = 0;
             vscpuPieceSet();
            return true;
        }
        // Returns false when both edge targets are taken, so vscpu goes on to its other choices.
        return false;
    }

    //序盤のCPU思考　端の駒の隣へ進める
    private boolean edgeNear() {
            // If a piece coded 1 stands on (0,2) or (4,2), the piece at row 0 of the next column
            // inward moves beside it to row 2, or to row 1 when row 2 is taken; the left side is
            // tried first.
            if (object.data[0][2] == 1) {
                if ( object.data[1][2] == 0 ){
                    cpux1 = 1;
                    cpuy1 = 2;
                    cpux0 = 1;
                    cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }else if (object.data[1][1] == 0){
                    cpux1 = 1;
                    cpuy1 = 1;
                    cpux0 = 1;
                    cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }
            }
            if (object.data[4][2] == 1) {
                if (  object.data[3][2] == 0 ) {
                    cpux1 = 3;
                    cpuy1 = 2;
                    cpux0 = 3;
                    cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }else if (object.data[3][1] == 0){
                    cpux1 = 3;
                    cpuy1 = 1;
                    cpux0 = 3;
                    cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }
            }
        return false;
    }

    //序盤のCPU思考　V字形の定石
    private boolean vForm(){
        // Applies only when pieces coded 1 stand on both (0,2) and (4,2). A piece coded 3 on (1,1)
        // or (3,1) sends the piece from (1,0) or (3,0) to the corner on that side.
        if(object.data[0][2] ==1 && object.data[4][2] ==1){
            if(object.data[1][1]==3){
                cpux1 = 0; cpuy1 = 0;cpux0 = 1; cpuy0 = 0;
                vscpuPieceSet();
                return true;
            }else if(object.data[3][1]==3){
                cpux1 = 4; cpuy1 = 0;cpux0 = 3; cpuy0 = 0;
                vscpuPieceSet();
                return true;
            }else if(object.data[1][1]==0){
                if(object.data[0][0]==1){
                    return false;
                }else if(object.data[1][2]==1){
                    cpux1 = 1; cpuy1 = 1;cpux0 = 1; cpuy0 = 2;
                    vscpuPieceSet();
                    return true;
                }else if(object.data[1][0]==1){
                    cpux1 = 1; cpuy1 = 1;cpux0 = 1; cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }
            }
            // The right side mirrors this in column 3, except that a piece coded 1 on (4,0) does
            // nothing and the method returns false.
            if(object.data[3][1]==0){
                if(object.data[4][0]==1){
                }else if(object.data[3][2]==1){
                    cpux1 = 3; cpuy1 = 1;cpux0 = 3; cpuy0 = 2;
                    vscpuPieceSet();
                    return true;
                }else if(object.data[3][0]==1){
                    cpux1 = 3; cpuy1 = 1;cpux0 = 3; cpuy0 = 0;
                    vscpuPieceSet();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when object.judgeZeroIn or object.judgeZeroKingKill_Betrayal holds for the side not to
     * move; a side other than 1 or 2 passes 0.
     */
    boolean judgezero(){
        Antiside=0;
        switch (side) {
            case 1:
                Antiside = 2;
                break;
            case 2:
                Antiside = 1;
                break;
        }

        if (object.judgeZeroIn(Antiside)){return true;}else if(object.judgeZeroKingKill_Betrayal(Antiside)){return true;}

        return false;
    }

    /**
     * Serializes the board as 25 digits, column by column (all rows of column 0 first); each code
     * takes one character while codes stay within 0 to 9.
     */
    String breakGameBoardInfo(){
        String boardInfo="";

        for (i = 0; i < COL; i++) {
            for (j = 0; j < ROW; j++){
                boardInfo=boardInfo+ object.data[i][j];
            }
        }
        return boardInfo;
    }

    /**
     * The move record as text, the same string vscpu splits on 9.
     */
    String breakGameMemoryInfo(){
        return object.memoryS.toString();
    }
}
