/*
 * Performs one score request per thread, chosen by comparing type with the GET_SCORE and SET_SCORE
 * constants. It either fetches the top-ten list and passes the body to StoreAndScore.formatHOF, or
 * submits MenuScreen.playerName with MainCanvas.gamePoints. Results show only through static
 * MenuScreen flags. The connection and stream are static, so every instance and NullConnection
 * share one pair of handles.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class SendRequest extends Thread implements Const {
  // score server's host[:port]; the system property score.server overrides it
  static final String SERVER = System.getProperty("score.server") == null
      ? "203.0.113.10" : System.getProperty("score.server");
  public final String URL_GET_SCORE =
      "http://" + SERVER + "/wapsite/ShowScore.asp?game=DJJ&series=60&top=10";
  int type;
  String name;
  String points;
  static HttpConnection connection = null;
  static InputStream inputStream = null;

  public SendRequest(int type) { //0=getScore, 1=setScore
    this.type = type;
  }

  public void run() {
    switch (type) {
      case GET_SCORE:
        try {
          connection = (HttpConnection) Connector.open(URL_GET_SCORE);
          inputStream = connection.openInputStream();
          connection.getType();
          // -1 when the length is unknown, which selects the read-to-end loop.
          int contentLength = (int) connection.getLength();

          int responseCode = connection.getResponseCode();
          if (responseCode != HttpConnection.HTTP_OK) {
            throw new Exception("Cannot connect ... " + responseCode);
          }
          String str = "";
          if (contentLength > 0) {
            byte[] result = new byte[contentLength];
            new DataInputStream(inputStream).readFully(result);

            for (int i = 0; i < result.length; i++)
              str += (char) result[i];
          }
          else {
            int ch;

            while ( (ch = inputStream.read()) != -1)
              str += (char) ch;

          }
          if (str != null) {
            StoreAndScore.formatHOF(str);
          }
        }
        catch (Exception e) {
          // Any failure, including a non-OK status, clears all three fetch flags.
          MenuScreen.gettingHOF = false;
          MenuScreen.gettingHOF1 = false;
          MenuScreen.gotHOF = false;
        }
        finally {
          try {
            if (inputStream != null) {
              inputStream.close();
              inputStream = null;
            }
            if (connection != null) {
              connection.close();
              connection = null;
            }
          }
          catch (Exception e1) {}
        }
        return;
      case SET_SCORE: //setHOF
        try {
          final String URL_SET_SCORE =
              "http://" + SERVER + "/wapsite/SubmitScore.asp?game=DJJ&name="
              + MenuScreen.playerName
              + "&score=" + MainCanvas.gamePoints + "&series=60";
          connection = (HttpConnection) Connector.open(URL_SET_SCORE);
          // Only the status is requested, so any reply sets setHOF. The finally block returns the
          // menu to SCENE_MENU1 either way.
          connection.getResponseCode();

          MenuScreen.setHOF = true;
        }
        catch (Exception e) {
          MenuScreen.setHOF = false;
        }
        finally {
          try {
            if (connection != null) {
              connection.close();
              connection = null;
            }
          }
          catch (Exception e) {}
          MenuScreen.settingHOF = true;
          MenuScreen.settingHOF1 = true;
          MenuScreen.scene = SCENE_MENU1;
          MenuScreen.menuNo = 0;
        }
        break;
    }
  }

  /**
   * Closes the shared stream, then the connection. An exception at any step, such as one from a
   * null handle, is swallowed and skips the steps after it.
   */
  static void NullConnection() {
    try {
      inputStream.close();
      inputStream = null;
      connection.close();
      connection = null;
    }
    catch (Exception e) {}
  }
}
