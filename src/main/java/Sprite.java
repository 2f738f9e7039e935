import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite{

 // animation state: 0 sequence, 1 frame index, 2 sequence length, 3 tick, 4 frame duration,
 // 5 x, 6 y, 7-8 frame data range, 9 finished flag
 private int slots[];
 private short spriteData[];
 private short frameSrc[];
 private short originX[];
 private short tileSrc[];
private short frameSizes[];
private Image images[];
private Image maskImages[];

public Sprite() { slots=new int[10]; }
public Sprite(AnimationData r){ slots=new int[10];

  this.tileSrc=r.frameRects; this.frameSrc=r.anchors; this.originX=r.sequenceRanges; this.spriteData=r.sequenceParts;
   this.frameSizes=r.header; this.images=r.images; this.maskImages=r.maskImages;

 }

 public final void setPosition(int p,int n){ setX(p); setY(n); }
 public final void playSequence(int e){
setBaseIndex(e);
 short w=frameSrc[2*e]; setSeqLength(frameSrc[2*e+1]-w+1); setFinished(false); showFrame(0); }
 public final void showFrame(int e){
 if(e<0){setFinished(true); return;}
 setSeqIndex(e); setCounter(0);
 short w=frameSrc[2*slots[0]];
 setFrameRange(originX[w+e<<1],originX[(w+e<<1)+1] );
setFrameCount(spriteData[getFrameStart()+2]); }

public final void advanceFrame(int endIdx){
try{
setCounter(getCounter()+1);
if(getCounter()<getFrameCount())return;
int n=getSeqIndex();
n++;
if(n>=getSeqLength())n=endIdx;
showFrame(n);
}catch(Exception ex){
System.out.println("KIRA: ERROR IN UPDATE"+ex);
}
}
 public final void moveBy(boolean flipX,boolean flipY ){
 if(getCounter()!=0)return;                     
  int dx = flipX ? -getOffsetX() : getOffsetX(); int dy = flipY ? -getOffsetY() : getOffsetY();
 setX(getX() + dx); setY(getY() + dy
  ); }
 public final void renderFrame(Graphics g, int cameraX, int cameraY, boolean flipX ) { int i,j,k,l,n;
 n=0;
i=getFrameStart()+7;
  int v=(frameSizes[1]==1 ? 1:0); try{ while ( i < getFrameEnd() ){ short u=spriteData[i++]; short o=spriteData[i++];
  int z=u*4;j=tileSrc[z+0]; k=tileSrc[z+1]; l=tileSrc[z+2]; n=tileSrc[z+3]; int p=flipX ? 1-o : o;
   int x=getX() + (flipX ? -(spriteData[i++]+l) :spriteData[i++]);
int y=getY() + spriteData[i++]; x=x-cameraX; y=y-cameraY; if(v==1){j=0;k=0;} else{ g.setClip(x,y,l,n);u=0;  if(p==1)j=frameSizes[0]-j-l;}
drawSprite(g,images[u], maskImages[u],x,y,j,k,p==1);
}}catch(Exception e){System.out.println("KIRA: ERROR IN RENDERING"+e);}
}
static void drawSprite(Graphics g,Image img,Image mask,int x,int y,int j,int k,boolean revRead)
        {   
                            if (revRead)
                            {
                                g.drawImage(mask, x-j, y-k, Graphics.LEFT | Graphics.TOP);
                            }
                            else
                               g.drawImage(img, x-j, y-k, Graphics.LEFT | Graphics.TOP);
           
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
