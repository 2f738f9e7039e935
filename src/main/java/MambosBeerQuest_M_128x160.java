/*
 * Starts the game as a MIDlet: the first startApp hands an ad configuration to the integration
 * class, and the start routine reads application properties to pick a trial mode, builds a
 * ConditionChecker or stores trial data, then shows a full-screen GameView. Static fields carry
 * those property values for other classes, and destroyApp copies the level and score into the
 * score table and saves it.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MambosBeerQuest_M_128x160 extends MIDlet { GameView gameView;
	ConditionChecker conditionChecker;
	static String trialInfo = null;
	static int trialDays;
	static boolean isTrial = true;
	static byte demoGate;
	static String canvas;
	static String scoreServer = "http://203.0.113.10";
   
    
public MambosBeerQuest_M_128x160() { 
} public void pauseApp() { } 

    public void destroyApp(boolean val) {

	        GameScreen.savedLevel=Board.currentLevel;
	        GameScreen.scoreTable.savedLevel = GameScreen.savedLevel;
	        GameScreen.scoreTable.savedScore = Board.score;
	        GameScreen.scoreTable.save();

	}
	
	

	public void VSERV_BCI_orgApp_Start_001(){ }  final public void showEndAd() {
		// The level and score are saved before the closing ad is built.
		destroyApp(true); 	vservConfigHashTable=new Hashtable();
							vservConfigHashTable.put("showAt","both");
							vservConfigHashTable.put("appId_end","YOUR_APP_ID");
							vservConfigHashTable.put("categoryId","23");
							vservConfigHashTable.put("viewMandatory_end","true");
							VSERV_BCI_CLASS_000 vservIntegration=new VSERV_BCI_CLASS_000(this,vservConfigHashTable); vservIntegration.showAtEnd();
	}
static Hashtable vservConfigHashTable;
static boolean isStartInstanceRunning=false;

public void VSERV_BCI_orgApp_Start_000(){try{canvas = this.getAppProperty("DemoURL");
	String server = this.getAppProperty("ScoreServer"); if(server!=null) scoreServer = server;
	String trialVer=this.getAppProperty("DemoVersion");
	// The exact value 0.0.0.0.0 means no trial: the game view is shown at once without a checker.
	if(trialVer!=null && trialVer.equals("0.0.0.0.0"))  { 
	   isTrial=false ;
	   gameView =new GameView(this);
       gameView.setFullScreenMode(true);
       Display.getDisplay(this).setCurrent(gameView);
	   return ;
	   }
	// The first segment picks the mode and the loop drops that many leading segments; for
	// 2.5.30.0.0 the mode is 2, two segments go, and 30 is read as the minute limit.
	String txt = trialVer.substring(0, trialVer.indexOf('.'));
	demoGate = Byte.parseByte(txt);
	for(byte i = 0;i<demoGate;i++){
		trialVer = trialVer.substring(trialVer.indexOf('.')+1);
	}
	switch(demoGate){
	case 1:
		String c = trialVer.substring(0, trialVer.indexOf('.'));
		byte d = Byte.parseByte(c);
		 conditionChecker=new ConditionChecker(d,isTrial,(byte)0);
		 break;
	case 2:	
		txt = trialVer.substring(0, trialVer.indexOf('.'));
		int min = Integer.parseInt(txt);
		int startTime = (int)(System.currentTimeMillis()/1000/60);
		 conditionChecker=new ConditionChecker(startTime,min,(byte)1);
		 break;
	case 3:
		txt = trialVer.substring(0, trialVer.indexOf('.'));
		byte maxCount = Byte.parseByte(txt);
		TrialTracker trialTracker = new TrialTracker("TrialDemo");
		// The checker sees the count from before this launch; the stored count is then raised by
		// one.
		byte count = trialTracker.getTries();
		 conditionChecker=new ConditionChecker(count,maxCount,(byte)2);
		 count++;
		trialTracker.setTries(count);
		
		 break;
case 4:
		// The whole remainder is parsed, so it must be a bare number, such as 7 for 4.0.0.0.7.
		txt = trialVer.substring(0);
		byte days = Byte.parseByte(txt);
		TrialTracker trialTracker1 = new TrialTracker("TrialDemo");
		String trialStartDate = trialTracker1.getStartTime();
		trialTracker1.setTries(trialTracker1.getTries());
		trialInfo = trialStartDate;
		trialDays = days;
		break;


	}

     	gameView =new GameView(this);
       gameView.setFullScreenMode(true);
       Display.getDisplay(this).setCurrent(gameView);
} catch(Exception e){System.out.println(" Error in Reding Jad file "+e);}}
	/**
	 * Only the first call shows the start ad; later calls, as on resume, reach a method with an
	 * empty body.
	 */
	protected void startApp() { if(isStartInstanceRunning){
		VSERV_BCI_orgApp_Start_001();
	} else { isStartInstanceRunning=true;vservConfigHashTable=new Hashtable();
	vservConfigHashTable.put("showAt","both");
	vservConfigHashTable.put("appId_start","YOUR_APP_ID");
	vservConfigHashTable.put("categoryId","23");
	vservConfigHashTable.put("viewMandatory_start","true");
	VSERV_BCI_CLASS_000 vservIntegration =new VSERV_BCI_CLASS_000(this,vservConfigHashTable);vservIntegration.showAtStart();
	}
     }

}
