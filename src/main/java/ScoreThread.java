/*
 * Runs one score task on its own thread, chosen by type: type 0 downloads the online hall of fame
 * into the static NameHOF and ScoreHOF arrays, and types 1 and 2 show a name box. Pressing OK in
 * that box puts the name and MainCanvas.gamePoints into the local top-five table, and type 1 then
 * submits the score online from a further thread. Static helpers keep settings and the top five in
 * a record store of eight records in strGameSet order: readRecordStore loads or seeds it, and
 * updateRecordStore rewrites it. Results reach the menu only through static flags on MenuScreen
 * and through MainCanvas.SCREEN.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScoreThread
   implements Runnable, Const {

   NameBox nameBox;
   MenuScreen menuScreen;
   /**
    * Chooses what run does: 0 fetches the hall of fame, 1 asks for a name and submits it online,
    * and 2 asks for a name for the local table only. Any other value does nothing.
    */
   int type;
   String strName = "";
   volatile Thread thread;
   HttpConnection connection;
   InputStream inputStream;

   static RecordStore recGameSet;
   /**
    * Defaults and in-memory copy of the eight stored records: unlocked level, sound flag ("0"
    * means on), volume, then five name^score entries in descending score order.
    */
   static String[] strGameSet = new String[] {
       "1", "0", "100", "A^60", "B^50", "C^40", "D^30", "E^20"
   };

   static String[] strNameScore = new String[5]; //high score
   static int[] intNameScore = new int[5]; //high score

   static String[] NameHOF = new String[10]; //Hall of Fame
   static String[] ScoreHOF = new String[10]; //Hall of Fame

   public ScoreThread(MenuScreen menuScreen, int type) {

      this.menuScreen = menuScreen;
      this.type = type;
      thread = new Thread(this);
      thread.start();
   }

   public void run() {
      try {
         if (this.type == 0) {
            getHOF();
         }
         else if (this.type == 1) {
            // The box takes up to seven characters of any kind. Once it is shown, run ends, and
            // NameBox.commandAction handles the rest.
            nameBox = new NameBox(this, "Enter your name :", "", 7,
                                  TextField.ANY);
            JamesBornToKill_M2.display.setCurrent(nameBox);
         }
         else if (this.type == 2) { //name for the local top score only
            nameBox = new NameBox(this, "Enter your name :", "", 7,
                                  TextField.ANY);
            JamesBornToKill_M2.display.setCurrent(nameBox);
         }
      }
      catch (Exception e) {}
   }

   void getHOF() throws Exception {
    int j = 0;
    String getHOF_DATA = "";
    try {
      final String URL_GET_SCORE =
          "http://" + SendRequest.SERVER + "/wapsite/ShowScore.asp?game=Template&series=60&top=10";
          connection = (HttpConnection)Connector.open(URL_GET_SCORE);
      inputStream = connection.openInputStream();
      connection.getType();
      // getLength gives -1 when the server sends no length, and that selects the read-to-end loop
      // below.
      int contentLength = (int)connection.getLength();
      int responseCode = connection.getResponseCode();

      if (responseCode != HttpConnection.HTTP_OK) {
        System.out.println("here");
        throw new Exception("Cannot connect ...");
      }
      if (contentLength > 0) {
        byte[] result = new byte[contentLength];
        new DataInputStream(inputStream).readFully(result);

        for (int i = 0; i < result.length; i++)
          getHOF_DATA += (char)result[i];
      }
      else {
        int ch;

          while ((ch = inputStream.read()) != -1)
            getHOF_DATA += (char) ch;

      }
      if (getHOF_DATA != null) {
        // entries are "name~~score~~..."
        while (getHOF_DATA.length() > 2) {
          // Each pass takes a name up to the first '~', skips two chars, then does the same for
          // the score. For "Bob~~120~~Ann~~90~~" the first pass stores Bob and 120 and leaves
          // "Ann~~90~~". A piece with no '~', or an eleventh entry, throws and takes the error
          // path.
          int separator = getHOF_DATA.indexOf('~');
          NameHOF[j] = getHOF_DATA.substring(0, separator);
          getHOF_DATA = getHOF_DATA.substring(separator + 2, getHOF_DATA.length());
          separator = getHOF_DATA.indexOf('~');
          ScoreHOF[j] = getHOF_DATA.substring(0, separator);
          getHOF_DATA = getHOF_DATA.substring(separator + 2, getHOF_DATA.length());
          j++;
        }
        MenuScreen.gotHOF = true;
      }
    }
    catch (Exception e) {
      // Any failure, including a non-OK status, clears all three fetch flags and shows an error
      // alert. Handles closed here are set to null so the finally block does not close them again.
      MenuScreen.gotHOF = false;
      MenuScreen.gettingHOF1 = false;
      MenuScreen.gettingHOF = false;
      if (inputStream != null) {
        inputStream.close();
        inputStream = null;
      }
      if (connection != null) {
        connection.close();
        connection = null;
      }
      Alert msg = new Alert("Error!", "Cannot connect ...", null,
                          AlertType.ERROR);
      JamesBornToKill_M2.display.setCurrent(msg);
    }
    finally {
      if (inputStream != null) {
        inputStream.close();
        inputStream = null;
      }
      if (connection != null) {
        connection.close();
        connection = null;
      }
    }
  }

  /**
   * Reads only the status code, so any reply, whatever its code, sets setHOF. The finally block
   * sets both settingHOF flags and switches to the menu screen whether or not the request worked.
   */
  void setHOF() throws Exception {
    try {
      final String URL_SET_SCORE =
          "http://" + SendRequest.SERVER + "/wapsite/SubmitScore.asp?game=Template&name="
          +strName+"&score="+MainCanvas.gamePoints+"&series=60";
      connection = (HttpConnection)Connector.open(URL_SET_SCORE);
      connection.getResponseCode();
      MenuScreen.setHOF = true;
    }
    catch (Exception e) {
      MenuScreen.setHOF = false;
    }
    finally {
      if (connection != null) {
        connection.close();
        connection = null;
      }
      MenuScreen.settingHOF = true;
      MenuScreen.settingHOF1 = true;
      MainCanvas.SCREEN = MENU_SCREEN;
    }
  }

  static class NameBox extends TextBox implements CommandListener {
    private final ScoreThread scoreThread;
    Command cmOK, cmCancel;

    public NameBox(final ScoreThread scoreThread, String str, String str1,
                   int i, int j) {
      super(str, str1, i, j);
      this.scoreThread = scoreThread;
      cmOK = new Command("OK", Command.SCREEN, 1);
      cmCancel = new Command("Cancel", Command.BACK, 1);
      NameBox.this.addCommand(cmOK);
      NameBox.this.addCommand(cmCancel);
      NameBox.this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable disp) {
      if (command == cmOK) {
        try {
          scoreThread.strName = this.getString().replace(' ','_');
          // The in-memory table is updated for both name types before any network call, so a
          // failed submit does not drop the local entry.
          updateTopScore(scoreThread.strName, MainCanvas.gamePoints);
          if (scoreThread.type == 1) {
            new Thread() { //submit score online, off the event thread
              public void run() {
                try {
                  scoreThread.setHOF();
                }
                catch (Exception e) {}
              }
            }.start();
          }
          else if (scoreThread.type == 2) {
            // Only type 2 switches screens here. For type 1 the switch happens in setHOF's finally
            // block once the submit ends.
            MenuScreen.scene = SCENE_INTRO;
            MenuScreen.menuNo = 0;
            MenuScreen.menuSelect = 0;
            MainCanvas.SCREEN = MENU_SCREEN;
          }
        }
        catch (Exception e) {}
      }
      else if (command == cmCancel) {
        MenuScreen.scene = SCENE_INTRO;
        MenuScreen.menuNo = 0;
        MenuScreen.menuSelect = 0;
        MainCanvas.gameState = 0;
        MainCanvas.SCREEN = MENU_SCREEN;
      }
    }
  }

  /**
   * Record IDs start at 1, so record i fills strGameSet[i-1]. If closing the store fails in the
   * catch, that second failure is ignored.
   */
  public static void readRecordStore() {
    try {
      recGameSet = RecordStore.openRecordStore("recGameSet", true);
      // A new, empty store is seeded with the defaults, and the top five are parsed from them.
      // Level, sound and volume are not set on this path.
      if (recGameSet.getNumRecords() == 0) {
        int i;
        for (i = 0; i < strGameSet.length; i++) {
            byte[] bArray = strGameSet[i].getBytes();
            recGameSet.addRecord(bArray, 0, bArray.length);
        }
        for (i = 0; i < strNameScore.length; i++) {
          strNameScore[i] = strGameSet[i+3].substring(0,strGameSet[i+3].indexOf('^'));
          intNameScore[i] = Integer.parseInt(strGameSet[i+3].substring(strGameSet[i+3].indexOf('^')+1));
        }
      }
      else {
        int j, i = 1;
        // The buffer is reused and grows only when a record is larger than it. j is the byte count
        // actually read, so leftover bytes from a longer earlier record are left out.
        byte[] bArray = new byte[1];
        while (i <= recGameSet.getNumRecords()) {
          if (recGameSet.getRecordSize(i) > bArray.length)
            bArray = new byte[recGameSet.getRecordSize(i)];

          j = recGameSet.getRecord(i, bArray, 0);
          strGameSet[i - 1] = new String(bArray, 0, j);
          if (i == 1) {
            if (MainCanvas.unlockedLevel > 2)
                MainCanvas.unlockedLevel = Integer.parseInt(strGameSet[i-1]);
            else
                MainCanvas.unlockedLevel = 2;
          }
          else if (i == 2) {
            if (strGameSet[i-1].equals("0")) MainCanvas.soundON = true;
            else MainCanvas.soundON = false;
          }
          else if (i == 3) {
            MenuScreen.intVol = Integer.parseInt(strGameSet[i-1]);
          }
          else if ((i>=4) & (i<=8)) {
            strNameScore[ i-4 ] = strGameSet[i-1].substring(0,strGameSet[i-1].indexOf('^'));
            intNameScore[ i-4 ] = Integer.parseInt(strGameSet[i-1].substring(strGameSet[i-1].indexOf('^')+1));
          }
          i++;
        }
      }
      recGameSet.closeRecordStore();
    }
    catch(Exception e) {
      try {recGameSet.closeRecordStore();}catch(Exception e1){}
    }
  }

  /**
   * Rebuilds the store from scratch, so the records come back with IDs 1 to 8 in strGameSet order,
   * the mapping readRecordStore expects. Errors are only printed.
   */
  public static void updateRecordStore() {
    try {
      if (RecordStore.listRecordStores() != null) {
        RecordStore.deleteRecordStore("recGameSet");
      }
      recGameSet = RecordStore.openRecordStore("recGameSet", true);
      for (int i = 0; i < strGameSet.length; i++) {
        String strItem = "";
        if (i == 0) strItem = Integer.toString( MainCanvas.unlockedLevel);
        else if (i == 1) {
          if (MainCanvas.soundON) strItem = "0"; else strItem = "1"; //inverse
        }
        else if (i== 2) strItem = Integer.toString(MenuScreen.intVol);
        else if ((i>=3) & (i<=7)) strItem = strNameScore[i-3]+"^"+ intNameScore[i-3];

        byte[] bArray = strItem.getBytes();
        recGameSet.addRecord(bArray, 0, bArray.length);
      }
      recGameSet.closeRecordStore();
    }
    catch (Exception e) {
        System.out.println("destroyApp error = " + e);
    }
  }

  /**
   * Finds the first slot whose score is at or below inScore, shifts the later entries down one and
   * drops the last, so a tie ranks above the older score. With 60,50,40,30,20 and 45, i is 2 and
   * the table becomes 60,50,45,40,30. A score under 20 leaves i at 5 and changes nothing.
   */
  public static void updateTopScore(String inName, int inScore) {
    int i=0;
    boolean found = false;
    while ((found == false) & (i <= 4)) {
      if (inScore >= intNameScore[i]) found = true;
      else i++;
    }
    if (i > 4) return; // not in the top five
    for (int j = strNameScore.length - 1; j > i; j--) {
      strNameScore[j] = strNameScore[j-1];
      intNameScore[j] = intNameScore[j-1];
    }
    strNameScore[i] = inName;
    intNameScore[i] = inScore;
  }

  public static void showTopScore(Graphics g) {
  for(int i = 0; i < strNameScore.length; i++) {
    FontPool.drawString(g, ""+(i+1)+".", 20, 70+ i * 19, 20);
      FontPool.drawString(g, strNameScore[i], 55, 70 + i * 19, 20);
      FontPool.drawString(g, ""+intNameScore[i], 125, 70+ i * 19, 20);
    }
  }

  public static void showHOF (Graphics g){
    for(int i = 0; i < NameHOF.length; i++) {
      if(NameHOF[i] != null && ScoreHOF[i] != null) {
        // Rows are 15 pixels apart from y 30, and anchor 20 is Graphics.TOP | Graphics.LEFT.
        g.drawString(""+(i+1)+".", 20, 30+ i * 15, 20);
        g.drawString(NameHOF[i], 55, 30 + i * 15, 20);
        g.drawString(ScoreHOF[i], 125, 30+ i * 15, 20);
      }
    }
  }
}
