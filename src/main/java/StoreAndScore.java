/*
 * Saves game settings and a five-entry top score table in a MIDP record store, and draws that
 * table and a ten-row hall of fame parsed from a text string. readRecordStore either seeds the
 * store from the strGameSet defaults or loads each record into MainCanvas, MenuScreen and the
 * strNameScore/intNameScore arrays. updateRecordStore rewrites the whole store from those same
 * fields. updateTopScore changes only the arrays in memory, so updateRecordStore must run
 * afterwards for a new score to be kept. formatHOF fills NameHOF/ScoreHOF and sets
 * MenuScreen.gotHOF before showHOF draws them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class StoreAndScore implements Const{

	final static int NO_OF_SCORES=10;
	/**
	 * Each method opens the store and closes it before returning, so no handle stays open between
	 * calls.
	 */
	static RecordStore recGameSet;
	// level, sound flag, volume, then five name^score entries
	static String[] strGameSet={
		"2",
		"1",
		"50",
		"A^60",
		"B^50",
		"C^40",
		"D^30",
		"E^20"
	};

	/**
	 * Parallel arrays in which the same index is one entry, kept in descending score order by
	 * updateTopScore.
	 */
	static String[ ] strNameScore = new String[5];
	static int[ ] intNameScore= new int[5]; 
	static String[ ] NameHOF = new String[NO_OF_SCORES];
	static String[ ] ScoreHOF = new String[NO_OF_SCORES];

	//-------------------------------------------------------------------
	//RMS
	///////////////////////////////
	static void readRecordStore(){
		try{
			recGameSet=RecordStore.openRecordStore("recGameSet",true);
			// An empty store gets the nine defaults in array order; this branch leaves
			// unlockedLevel, soundON and intVol at their current values.
			if(recGameSet.getNumRecords()==0){
				for(int i=0;i<strGameSet.length;i++){
					byte [] bytstr=strGameSet[i].getBytes();
					recGameSet.addRecord(bytstr,0 ,bytstr.length);
				}					
				for(int i=0;i<strNameScore.length;i++){
					// Splits an entry such as "A^60" at the caret into the name "A" and the score
					// 60.
					strNameScore[i]=strGameSet[i+3].substring(0,strGameSet[i+3].indexOf('^'));
					intNameScore[i]=Integer.parseInt(strGameSet[i+3].substring(strGameSet[i+3].indexOf('^')+1));
				}
			}
			else{
				// The buffer grows only when a record is larger than it, and len limits the string
				// to the bytes actually read.
				byte[] bytstr=new byte[1];
				// Record IDs map directly to fields (1 level, 2 sound, 3 volume, 4 to 8 scores).
				for(int i=1;i<=recGameSet.getNumRecords();i++){
					if(recGameSet.getRecordSize(i)>bytstr.length)
						bytstr=new byte[recGameSet.getRecordSize(i)];
					int len=recGameSet.getRecord(i,bytstr,0);
					strGameSet[i-1]=new String( bytstr,0,len);
					if(i==1){
						MainCanvas.unlockedLevel=Integer.parseInt(strGameSet[i-1]);
					}else if(i==2){
						if(strGameSet[i-1].equals("1"))
							MainCanvas.soundON=true;
						else
							MainCanvas.soundON=false;
					}else if(i==3){
						MenuScreen.intVol=Integer.parseInt(strGameSet[i-1]);
					}else if(i>=4 && i<=8){//setting HOF
						strNameScore[i-4]=strGameSet[i-1].substring(0,strGameSet[i-1].indexOf('^'));
						intNameScore[i-4]=Integer.parseInt(strGameSet[i-1].substring(strGameSet[i-1].indexOf('^')+1));
					}
				}
			}	
			recGameSet.closeRecordStore();
		}
		catch (Exception err) { 
			try {
				recGameSet.closeRecordStore();
			}
			catch (Exception rc) { }
		}
	}
	//-----------------------------------------------------------------------
	static void updateRecordStore(){
		try { 
			// Deleting and recreating the store restarts record IDs at 1, which keeps the
			// ID-to-field mapping that readRecordStore relies on.
			if( RecordStore.listRecordStores() != null ) {
				RecordStore.deleteRecordStore("recGameSet");
			}
			recGameSet=RecordStore.openRecordStore("recGameSet",true);
			for(int i=0;i<strGameSet.length;i++){
				String s="";
				if(i==0)
					s=Integer.toString(MainCanvas.unlockedLevel);
				else if(i==1){
					if(MainCanvas.soundON)
						s="1";
					else
						s="0";
				}
				else if(i==2)
					s=Integer.toString(MenuScreen.intVol);
				else if(i>=3&&i<=7){
					//for HOF,picking the short names and score wise to write in the array
					s=strNameScore[i-3]+"^"+intNameScore[i-3];
				}
				byte [] bytstr=s.getBytes();
				recGameSet.addRecord(bytstr,0 ,bytstr.length);
			}
			recGameSet.closeRecordStore();
		}
		catch(Exception e){
			System.out.println("updateRecordStore() error = " + e);  
			try {
				recGameSet.closeRecordStore();
			}
			catch (Exception rc) { }
		}
	}
	//Inserts a score into the sorted top 5 list
	//---------------------------------------------
	static void updateTopScore(String name,int score){
		int k=0;
		boolean insertDone=false;
		// The scan stops at the last slot, so a score below every entry replaces the lowest one.
		// With 60,50,40,30,20 and a new score of 45, k stops at 2. The entry 40 moves to slot 3
		// and 30 to slot 4, 20 is dropped, and 45 goes into slot 2. Because the test is >=, a tie
		// goes above the existing equal score.
		while(!insertDone&&k<strNameScore.length-1){
			if(score>=intNameScore[k]){
				insertDone=true;
			}
			else
				k++;
		}//while
		//shift lower entries down to free the k th location
		for(int j=strNameScore.length-1;j>k;j--){
			strNameScore[j]=strNameScore[j-1];
			intNameScore[j]=intNameScore[j-1];
		}
		//update entry at k th location
		strNameScore[k]=name;
		intNameScore[k]=score;
	}
	//Draws the top 5 scores
	//-----------------------------------------------------------------------
	static void showTopScore(Graphics g){
		// column headers
		g.drawString("Name",45,43,20);
		g.drawString("Score",115,43,20);
		for(int i=0;i<strNameScore.length;i++){
			g.setColor(255,255,255);
			g.setColor(84,124,86);
			// Rows start at y 65 and are 20 pixels apart; anchor 20 is TOP|LEFT.
			g.drawString(strNameScore[i],40,65+i*20,20);
			g.drawString(intNameScore[i]+"",110,65+i*20,20);
		}//for
	}//showTopScore(g)  
	//---------------------------------------------
	static void formatHOF(String strHOF){
		// Placeholders stay in every row the string does not fill.
		for(int index=0;index<NO_OF_SCORES;index++)
		{
			NameHOF[index]="empty";
			ScoreHOF[index]="--";
		} 
		//entries are name and score values, each followed by a two-character separator starting with '~'
		int index=0;
		strHOF=strHOF.trim();
		if(!strHOF.equals("null~~null")){  //if HOF not null 
			// For "Ann~~90~~" the name is "Ann"; the two separator characters are skipped, then
			// "90" is taken, and the empty remainder ends the loop.
			while(strHOF.length()>2){
				String name=strHOF.substring(0,strHOF.indexOf('~'));
				NameHOF[index]=name;
				strHOF=strHOF.substring(name.length()+2,strHOF.length());
				String strscore=strHOF.substring(0,strHOF.indexOf('~'));
				ScoreHOF[index]=strscore;
				strHOF=strHOF.substring(strscore.length()+2,strHOF.length());
				 
				index++;
			} 
		}
		// Tells MenuScreen that the hall-of-fame arrays are ready to draw.
		MenuScreen.gotHOF=true; 
	}
	//---------------------------------------------
	public static void showHOF(Graphics g){
		g.setColor(0,0,0);
		g.drawRect(5, 5, 35,20);
		g.drawRect(5+35, 5, 70,20);
		g.drawRect(5+35+70, 5, 56,20);
		
		g.setColor(255,255,255);
		g.drawString("NO.",10,8,20);
		g.drawString("NAME",45,8,20);
		g.drawString("SCORE",115,8,20);

		// Ten rows 15 pixels tall sit under a 20-pixel header, in columns 35, 70 and 56 pixels
		// wide.
		for(int index=0;index<NO_OF_SCORES;index++){
			g.setColor(0,0,0);
			g.drawRect(5, 25+index*15, 35,15);
			g.drawRect(5+35, 25+index*15, 70,15);
			g.drawRect(5+35+70, 25+index*15, 56,15);
			if( (NameHOF[index]!=null) &&(ScoreHOF[index]!=null)) {
				g.setColor(255,255,255);
				g.setColor(84,124,86);
				// The rank shown is index+1, so numbering starts at 1.
				g.drawString( index+1+""+".",15,30+index*15,20);
				g.drawString(NameHOF[index],50,30+index*15,20);
				g.drawString(ScoreHOF[index],120,30+index*15,20);
			}
		}//for 
	}//showHOF()   
	 
}//class
