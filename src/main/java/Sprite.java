/*
 * Plays and draws frame animations from an AnimationData set: playSequence picks a sequence,
 * showFrame loads one frame's range of spriteData, advanceFrame counts ticks and steps frames, and
 * renderFrame draws that frame's tiles relative to the camera. All per-instance state sits in the
 * ten-slot int array, so a sequence must be started before advancing, moving or rendering.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite{

 // animation state: 0 sequence, 1 frame index, 2 sequence length, 3 tick, 4 frame duration,
 // 5 x, 6 y, 7-8 frame data range, 9 finished flag
 private int slots[];
 private short spriteData[];
 private short sequenceFrames[];
 private short frameRanges[];
 private short tileSrc[];
private short header[];
private Image images[];
private Image maskImages[];

public Sprite() { slots=new int[10]; }
public Sprite(AnimationData r){ slots=new int[10];

  this.tileSrc=r.frameRects; this.sequenceFrames=r.sequenceFrames; this.frameRanges=r.frameRanges; this.spriteData=r.sequenceParts;
   this.header=r.header; this.images=r.images; this.maskImages=r.maskImages;

 }

 public final void setPosition(int p,int n){ setX(p); setY(n); }
 public final void playSequence(int sequence){
setBaseIndex(sequence);
 // sequenceFrames holds a first and last frame per sequence, so a pair 4 and 7 gives a length of
 // 4.
 short firstFrame=sequenceFrames[2*sequence]; setSeqLength(sequenceFrames[2*sequence+1]-firstFrame+1); setFinished(false); showFrame(0); }
 public final void showFrame(int frame){
 if(frame<0){setFinished(true); return;}
 setSeqIndex(frame); setCounter(0);
 short firstFrame=sequenceFrames[2*slots[0]];
 // Addition binds before the shift, so the pair index is (firstFrame+frame)*2; the pair gives the
 // start and end of the frame's records in spriteData, whose third entry is the frame's duration
 // in ticks.
 setFrameRange(frameRanges[firstFrame+frame<<1],frameRanges[(firstFrame+frame<<1)+1] );
setFrameCount(spriteData[getFrameStart()+2]); }

public final void advanceFrame(int endIdx){
try{
setCounter(getCounter()+1);
if(getCounter()<getFrameCount())return;
int n=getSeqIndex();
n++;
// Past the last frame the sequence jumps to endIdx: 0 loops and a negative value marks it
// finished.
if(n>=getSeqLength())n=endIdx;
showFrame(n);
}catch(Exception ex){
System.out.println("KIRA: ERROR IN UPDATE"+ex);
}
}
 public final void moveBy(boolean flipX,boolean flipY ){
 // The frame's offset is applied only while the tick counter is still 0, before the first advance
 // of that frame.
 if(getCounter()!=0)return;                     
  int dx = flipX ? -getOffsetX() : getOffsetX(); int dy = flipY ? -getOffsetY() : getOffsetY();
 setX(getX() + dx); setY(getY() + dy
  ); }
 public final void renderFrame(Graphics g, int cameraX, int cameraY, boolean flipX ) { int i,srcX,srcY,width,height;
 height=0;
i=getFrameStart()+7;
  // Tile records start seven entries into the frame and take four shorts each: tile index, flip
  // flag, x offset and y offset.
  int multiRegion=(header[1]==1 ? 1:0); try{ while ( i < getFrameEnd() ){ short tile=spriteData[i++]; short tileFlip=spriteData[i++];
  int rect=tile*4;srcX=tileSrc[rect+0]; srcY=tileSrc[rect+1]; width=tileSrc[rect+2]; height=tileSrc[rect+3]; int flip=flipX ? 1-tileFlip : tileFlip;
   int x=getX() + (flipX ? -(spriteData[i++]+width) :spriteData[i++]);
// With one image per tile nothing is clipped; otherwise images[0] is clipped to the tile, and a
// flipped source is mirrored across the width in header[0], so srcX 16 and width 16 on 128 become
// 96.
int y=getY() + spriteData[i++]; x=x-cameraX; y=y-cameraY; if(multiRegion==1){srcX=0;srcY=0;} else{ g.setClip(x,y,width,height);tile=0;  if(flip==1)srcX=header[0]-srcX-width;}
drawSprite(g,images[tile], maskImages[tile],x,y,srcX,srcY,flip==1);
}}catch(Exception e){System.out.println("KIRA: ERROR IN RENDERING"+e);}
}
static void drawSprite(Graphics g,Image img,Image mask,int x,int y,int srcX,int srcY,boolean flip)
        {   
                            // The image is shifted by the source offset so that region lands at
                            // x,y; flipped tiles use the mask array's image.
                            if (flip)
                            {
                                g.drawImage(mask, x-srcX, y-srcY, Graphics.LEFT | Graphics.TOP);
                            }
                            else
                               g.drawImage(img, x-srcX, y-srcY, Graphics.LEFT | Graphics.TOP);
           
        }
public final void setX(int p){ slots[5]=p; }
public final int getX(){ return slots[5]; }
public final void setY(int p){ slots[6]=p; }
public final int getY(){ return slots[6]; }

 private void setCounter(int e){ slots[3]=e; }
 private int getCounter(){ return slots[3]; }
 private void setFrameCount(int e){ slots[4]=e; }
 private int getFrameCount(){ return slots[4]; }
 private void setSeqIndex(int e){ slots[1]=e; }
 public final int getSeqIndex(){ return slots[1]; }
 private void setSeqLength(int e){ slots[2]=e; }
 public final int getSeqLength(){ return slots[2]; }
 public final void setFinished(boolean z){ slots[9]= z ? 1 : 0; }
 public final boolean isFinished(){ if(slots[9]==1) return true; return false; }
private void setBaseIndex(int e){ slots[0]=e; }

 private void setFrameRange(int w,int e){ slots[7]=w; slots[8]=e; }
 private int getFrameStart(){ return slots[7]; }
 private int getFrameEnd(){ return slots[8]; }
 private int getOffsetX(){ return spriteData[slots[7]+0]; }
private int getOffsetY(){ return spriteData[slots[7]+1]; }






}
