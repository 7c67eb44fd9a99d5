/*
 * Runs a keypad dialer that sends typed codes to a server over a session and shows the server's
 * replies. dialNumber acts only when the dialer is unlocked and Wi-Fi is not connected: it picks
 * the primary or fallback host and starts a ConnectRunnable on a new thread. Replies arrive
 * through onResult, which dispatches on the payload's type byte and posts runnables through
 * handler, so every UI change runs on the thread that created handler. An eight-second Timer
 * guards each wait for a reply, and stopConnection and resetConnection tear down the timer,
 * registration task and session, sharing the active, connecting and locked flags; lockDialer does
 * the same when a session or connection attempt is open. A Wi-Fi connection at start locks the
 * dialer, and while locked most post methods drop their updates.
 */
package za.co.lanlenia.emdialmtn;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import za.co.lanlenia.mtn.mtnzakeypad.R;
import za.co.lanlenia.tlv.IntRecord;
import za.co.lanlenia.tlv.PairPacket;
import za.co.lanlenia.tlv.ParsedRecord;
import za.co.lanlenia.tlv.ReplyRecord;
import za.co.lanlenia.tlv.StatusRecord;
import za.co.lanlenia.tlv.Tags;
import za.co.lanlenia.tlv.TextRecord;
import za.co.lanlenia.tlv.TlvUtil;
import za.co.lanlenia.tlv.TripleRecord;
import za.co.lanlenia.udp.AsyncWorker;
import za.co.lanlenia.udp.DatagramReceiver;
import za.co.lanlenia.udp.ResultListener;

/**
 * Acts as both the gesture listener for the fragment frame overlay and the ResultListener that the
 * session's receiver reports to.
 */
public class MainActivity extends FragmentActivity implements GestureOverlayView.OnGesturePerformedListener, ResultListener {
	
	TextView emdialTextView;
	private Button oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, starButton, hashButton, deleteButton;
	Button callButton, dismissButton;
	ResizeEditText dialerEditText;
	
	final private String version = "1.0";
	/**
	 * Preference keys carry the version, so with version "1.0" this key is "IPADDRESS1.0" and the
	 * port key is "PORT1.0".
	 */
	final private String ipAddressKey = "IPADDRESS"+version;
	final private String portKey = "PORT"+version;
	/**
	 * Key of the generated id in the private "uprefs" store, separate from the default preferences
	 * that hold the fallback server.
	 */
	final private String uuidKey = "uau3";
	
	ProgressBar spinner;
	
	FragmentManager fragmentManager;
	android.support.v4.app.FragmentTransaction fragmentTransaction;
	
	Handler handler;
	// Need handler for callbacks to the UI thread
		
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	
	private String uuid;
	
	InputMethodManager inputMethodManager;
	
	private RegistrationTask registrationTask;
	
	/**
	 * Host and port of the attempt in progress, chosen by dialNumber from the primary or fallback
	 * pair.
	 */
	String currentHost;
	int currentPort;
	
	private String primaryHost;
	private int primaryPort;
	
	private String fallbackHost;
	private int fallbackPort;
	
	/**
	 * Null whenever no connection is open; releaseSession sets it back to null.
	 */
	ServerConnection session;
	String lastNumber;
	
	/**
	 * Replaced on every startTimeout, because a cancelled Timer cannot schedule again.
	 */
	private Timer timer;
	/**
	 * Set false by dialNumber, stopConnection, resetConnection and lockDialer; onHttpResult
	 * ignores results unless it is true.
	 */
	boolean connecting;
	
	// To deal with gestures
	GestureDetector gestureDetector;
	private View.OnTouchListener touchListener;

	private GestureLibrary gestureLibrary;
					
	// To deal with sounds
	private SoundPool soundPool;
    private AudioManager audioManager;
    /**
     * Refreshed on every playTone so tones follow the current music stream volume.
     */
    private float currentVolume, maxVolume, volumeRatio;
    private int ussdSoundId, errorSoundId;
    private boolean soundEnabled;
	
    // Used to handle network disconnects
	private ConnectivityChangeReceiver networkReceiver;
	private IntentFilter intentFilter;
	
	/**
	 * True while Wi-Fi is connected and the dialer is disabled; the post methods that check it
	 * drop their updates while it is set.
	 */
	private boolean locked;
    /**
     * Pairs registerReceiver in onResume with unregisterReceiver in onPause so each happens once
     * per cycle.
     */
    private boolean receiverRegistered;
	/**
	 * Cleared by releaseSession and resetConnection so that onResult drops results arriving after
	 * teardown.
	 */
	boolean active;
	
	final String sendHttpPost(String ref, String ipAddress, short port, String path, String uuid) throws IOException {
        
		HttpParams my_httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(my_httpParams, 10000);
		HttpConnectionParams.setSoTimeout(my_httpParams, 10000);
		HttpClient myClient = new DefaultHttpClient(my_httpParams);
		
		
	    // path follows the port with no separator, so it must carry the leading "/" of the
	    // path. port is a short, so only ports up to 32767 print correctly.
	    String myURL="http://"+ipAddress+":"+port+path;
	    HttpPost myConnection = new HttpPost(myURL);
	    myConnection.addHeader("User-Agent", "emDial/1.0");
	    myConnection.addHeader("Content-Type","application/x-www-form-urlencoded");
	    myConnection.addHeader("Host", ipAddress);
	    // The Uvf and Uuid headers are both derived from the same account id, "A" followed by the
	    // stored uuid.
	    myConnection.addHeader("Uvf", buildUvfHeader(uuid));
	    myConnection.addHeader("Ref", ref);
	    myConnection.addHeader("Uuid", toAccountId(uuid));
	    
	    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    myConnection.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	    
	    String responseString;
	    
        try {
            HttpResponse response = myClient.execute(myConnection);
            // Consuming the entity releases the connection before the status is read and the
            // manager is shut down.
            EntityUtils.consume(response.getEntity());
            responseString = Integer.toString(response.getStatusLine().getStatusCode());
        } finally {
            myClient.getConnectionManager().shutdown();
        }
		return responseString;
    }
	
	/**
	 * Masks each byte with 0xFF so negative bytes map to 00..FF; byte -1 becomes "FF" and {0x0A,
	 * 0x41} becomes "0A41".
	 */
	private static String toHex(byte[] bytes) {
		  char[] hexArray = {'0','1','2','3','4','5','6', '7','8','9','A','B','C','D','E','F'};
		  char[] hexChars = new char[bytes.length * 2];
		  int v;
		  for ( int j = 0; j < bytes.length; j++ ) {
		      v = bytes[j] & 0xFF;
		      hexChars[j * 2] = hexArray[v >>> 4];
		      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		  }
		  return new String(hexChars);
	  }
	  
	/**
	 * Shows a headed message; replyLabel is the heading and statusMessage the body.
	 */
	void postStatus(String replyLabel, String statusMessage) {
		// While locked, UI updates are dropped. postEvent and postDialing post even when locked.
		if (!locked) {
			handler.post(new ErrorWithHeadingRunnable(this, replyLabel, statusMessage));
		}
	}
	
	/**
	 * Posts even while locked, unlike postStatus.
	 */
	void postEvent(String replyLabel, String statusMessage, byte msgType) {
		handler.post(new ShowHandshakeDialogRunnable(this, replyLabel, statusMessage, msgType));
	}
	  
	  // Only a Wi-Fi connection counts here
	  boolean isWifiConnected(Context context) {
    	  ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	  NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	  return wifi.isConnected();
	  }
	  
	  /*****************************************************************************
	   *                                                                           *
	   *                        TLV STUFF                                          *
	   *                                                                           *
	   ****************************************************************************/
	  
	  private byte[] splitBits(byte b1, byte b2) {
			byte[] res = new byte[2];
			res[0] = (byte) ((b1 & 0x55) | (b2 & ~0x55));
			res[1] = (byte) ((b1 & ~0x55) | (b2 & 0x55));
			return res;
	  }
	  
	  /**
	   * Fixed layout: 3 skipped bytes, a length byte and the ref, 2 skipped bytes, the num byte, 3
	   * skipped bytes, a length byte and the ip address, 2 skipped bytes, isGateway, 2 skipped
	   * bytes, a big-endian short port, 1 skipped byte, then a length byte and the path.
	   * Lengths are signed bytes, so each field holds at most 127 bytes. A buffer that is too
	   * short throws BufferUnderflowException.
	   */
	  private Object[] parseResponse (byte[] reply) {
			ByteBuffer buffer = ByteBuffer.wrap(reply);
			buffer.get(); buffer.get(); buffer.get();
			byte len = buffer.get();
			byte[] refBytes = new byte[len];
			buffer.get(refBytes, 0, len);
			String ref = new String(refBytes);
			buffer.get(); buffer.get();
			byte num = buffer.get();
			buffer.get(); buffer.get(); buffer.get();
			len = buffer.get();
			byte[] ipAddressBytes = new byte[len];
			buffer.get(ipAddressBytes, 0, len);
			String ipAddress = new String(ipAddressBytes);
			buffer.get(); buffer.get();
			byte isGateway = buffer.get();
			buffer.get(); buffer.get();
			short port = buffer.getShort();
			buffer.get();
			len = buffer.get();
			byte[] pathBytes = new byte[len];
			buffer.get(pathBytes, 0, len);
			String path = new String(pathBytes);
			// num, isGateway and port are boxed as Byte and Short, so callers must cast with
			// (Byte) and (Short).
			Object [] args = {ref, num, ipAddress, isGateway, port, path};
			return args;
		}
	
	  /**
	   * Nothing happens while locked or while Wi-Fi is connected. command must be non-empty, since
	   * charAt(0) throws on an empty string.
	   */
	  final void dialNumber(String command) {
		  		  
		  if (!locked) {
			  		  
			  if (!isWifiConnected(this)) {  
				  
				  // A code starting with '#' goes to the primary server with its first character
				  // replaced, so "#123#" is sent as "!123#"; any other code goes unchanged to the
				  // fallback server.
				  if (command.charAt(0) == '#') {
					  currentHost = primaryHost;
					  currentPort = primaryPort;
					  StringBuilder builder = new StringBuilder(command);
					  builder.setCharAt(0, '!');
					  command = builder.toString();
				  }
				  else {
					  currentHost = fallbackHost;
					  currentPort = fallbackPort;
				  }
				  
				  // Cleared before the thread starts; onHttpResult acts only once it is true
				  // again.
				  connecting = false;
				  ConnectRunnable connectRunnable = new ConnectRunnable(this, command);
				  Thread t = new Thread(connectRunnable);
				  t.start();				  			  
			  }	  
		  }
	  }
	
	  private byte[] buildPacket(String uuid) {
			// Example label: "EMD1.0:19" on SDK 19. The local address is read from session, so
			// session must be set before this is called.
			String label = "EMD"+version+":"+Build.VERSION.SDK_INT;
			byte[] localAddress = session.getLocalAddress();
			return TlvUtil.buildStringTlv(localAddress, Byte.valueOf((byte) 0x02), label, toAccountId(uuid));
		}
	  
	/**
	 * Prefixes "A", so a 36-character uuid gives a 37-character account id; verifyUuid checks that
	 * length.
	 */
	private String toAccountId(String uuid) {
		return "A"+uuid;
	}

	 /**
	  * postPrompt, postFinalMessage and postError each post one runnable carrying the text, and
	  * each is dropped while locked.
	  */
	 final void postPrompt(String prompt) {  
		 if (!locked) { 
			 	handler.post(new PromptRunnable(this, prompt));
		 }
	 }
	 
	 final void postFinalMessage(String message) {  
		 if (!locked) { 
			 	handler.post(new FinalRunnable(this, message));
		 }
	 }
	 
	 final void postError(String message) {  
		 if (!locked) { 
			 	handler.post(new ErrorRunnable(this, message));
		 }
	 }
	 
	  /**
	   * Posts even while locked.
	   */
	  final void postDialing(String text) { 
		  handler.post(new ShowDialogRunnable(this, text));
	  }
	  
	  /**
	   * Counts zero bits over every byte of the account id, with 8 minus the set bits per byte, so
	   * "A" (0x41) adds 6. For a 37-byte id the count is at most 296, so the high byte vbyn1 is 0
	   * or 1. The first two id bytes are mixed with the count's high and low bytes by splitBits,
	   * and the four results become eight hex digits. For n = 150, vbyn2 is 0x96 and
	   * splitBits(0x41, 0x00) gives {0x41, 0x00}.
	   */
	  private String buildUvfHeader(String uuid) {
			String input = toAccountId(uuid);
			byte[] data = input.getBytes();
			byte vuknb = data[0];
			byte vproducer = data[1];
			int data_len = data.length;
			int n = 0;
			for (int i = 0; i < data_len; i++) {
			    int byte_n = Integer.bitCount(data[i]);
			    n += (8-byte_n);
			}
			short vby = (short) n;
			byte vbyn1 = (byte) ((vby >>> 8)&0xFF);
			byte vbyn2 = (byte) (vby&0xFF);	
			byte[] temp1 = splitBits(vuknb, vbyn1);
			byte[] temp2 = splitBits(vproducer, vbyn2);
			byte[] temp3 = {temp1[0], temp1[1], temp2[0], temp2[1]};
			return toHex(temp3);
		}
	  
	  /**
	   * Positions are shifted one place by the "A" prefix: the hyphens of a standard UUID at 8,
	   * 13, 18 and 23 sit at 9, 14, 19 and 24, and 15 holds the version digit, which
	   * UUID.randomUUID always sets to '4'. Failure throws a RuntimeException that propagates out
	   * of loadUuid and onCreate.
	   */
	  private void verifyUuid(String input) {
			if (input.length() != 37) { 
				throw new RuntimeException("verifyFailed"); 
			}
			if (input != null &&
					input.charAt(9) == '-' && 
					input.charAt(14) == '-' && 
					input.charAt(15) == '4' && 
					input.charAt(19) == '-' && 
					input.charAt(24) == '-') {
				return;
			}
			else {
				throw new RuntimeException("verifyFailed");
			}
		}
	  
	  	/**
	  	 * postShowDialer and postResetScreen post different runnables, and both are dropped while
	  	 * locked.
	  	 */
	  	private void postShowDialer() {
			if (!locked) { 
					handler.post(new ResetScreenRunnable(this));
			}
		}
	  	
	  	private void postResetScreen() {
			if (!locked) { 
					handler.post(new ResetScreenDuplicateRunnable(this));
			}
		}
	  	
		/**
		 * Layout ids are not in digit order: button1 is 0, button10 to button12 are 1 to 3,
		 * button7 to button9 are 4 to 6, and button4 to button6 are 7 to 9.
		 */
		private void bindButtons() {
			
			//Numbers
			
			zeroButton = (Button)findViewById(R.id.button1);
			
			zeroButton.setText(Html.fromHtml("<big><b>0</b></big>"));
			zeroButton.setTextSize(19);
			
			zeroButton.setOnClickListener(new DigitZeroClickListener(MainActivity.this));
						
			oneButton = (Button)findViewById(R.id.button10);
			
			oneButton.setText(Html.fromHtml("<big><b>1</b></big><br><small><i>&nbsp;</i></small>"));
			oneButton.setTextSize(19);
			
			oneButton.setOnClickListener(new DigitOneClickListener(MainActivity.this));
			
			twoButton = (Button)findViewById(R.id.button11);
			
			twoButton.setText(Html.fromHtml("<big><b>2</b></big><br><small><i>ABC</i></small>"));
			twoButton.setTextSize(19);
			
			twoButton.setOnClickListener(new DigitTwoClickListener(MainActivity.this));
			
			threeButton = (Button)findViewById(R.id.button12);
			
			threeButton.setText(Html.fromHtml("<big><b>3</b></big><br><small><i>DEF</i></small>"));
			threeButton.setTextSize(19);
			
			threeButton.setOnClickListener(new DigitThreeClickListener(MainActivity.this));
			
			fourButton = (Button)findViewById(R.id.button7);
			
			fourButton.setText(Html.fromHtml("<big><b>4</b></big><br><small><i>GHI</i></small>"));
			fourButton.setTextSize(19);
			
			fourButton.setOnClickListener(new DigitFourClickListener(MainActivity.this));
			
			fiveButton = (Button)findViewById(R.id.button8);
			
			fiveButton.setText(Html.fromHtml("<big><b>5</b></big><br><small><i>JKL</i></small>"));
			fiveButton.setTextSize(19);
			
			fiveButton.setOnClickListener(new DigitFiveClickListener(MainActivity.this));
			
			sixButton = (Button)findViewById(R.id.button9);
			
			sixButton.setText(Html.fromHtml("<big><b>6</b></big><br><small><i>MNO</i></small>"));
			sixButton.setTextSize(19);
			
			sixButton.setOnClickListener(new DigitSixClickListener(MainActivity.this));
			
			sevenButton = (Button)findViewById(R.id.button4);
			
			sevenButton.setText(Html.fromHtml("<big><b>7</b></big><br><small><i>PQRS</i></small>"));
			sevenButton.setTextSize(19);
			
			sevenButton.setOnClickListener(new DigitSevenClickListener(MainActivity.this));
			
			eightButton = (Button)findViewById(R.id.button5);
			
			eightButton.setText(Html.fromHtml("<big><b>8</b></big><br><small><i>TUV</i></small>"));
			eightButton.setTextSize(19);
			
			eightButton.setOnClickListener(new DigitEightClickListener(MainActivity.this));
			
			nineButton = (Button)findViewById(R.id.button6);
			
			nineButton.setText(Html.fromHtml("<big><b>9</b></big><br><small><i>WXYZ</i></small>"));
			nineButton.setTextSize(19);
			
			nineButton.setOnClickListener(new DigitNineClickListener(MainActivity.this));
						
			//Star and Hash
			
			
			starButton = (Button)findViewById(R.id.button2);
						
			starButton.setText(Html.fromHtml("<big><b>*</b></big>"));
			starButton.setTextSize(19);
			
			starButton.setOnClickListener(new StarClickListener(MainActivity.this));
			
			hashButton = (Button)findViewById(R.id.button3);
						
			hashButton.setText(Html.fromHtml("<big><b>#</b></big>"));
			hashButton.setTextSize(19);
			
			hashButton.setOnClickListener(new HashClickListener(MainActivity.this));
			
			
			//Dismiss, Call and Del
			
			dismissButton = (Button)findViewById(R.id.dissmissButton);
			
			dismissButton.setOnClickListener(new MenuClickListener(MainActivity.this));
						
			callButton = (Button)findViewById(R.id.button13);
			
			callButton.setOnClickListener(new SendClickListener(MainActivity.this));
			
			deleteButton = (Button)findViewById(R.id.buttonDel);
			
			// The delete button has separate handlers: a long press goes to ClearLongClickListener
			// and a short press to ReplayClickListener.
			deleteButton.setOnLongClickListener(new ClearLongClickListener(MainActivity.this));		
			deleteButton.setOnClickListener(new ReplayClickListener(MainActivity.this));
			
		}
		
		// Schedules the timeout task after 8 seconds
		final void startTimeout(String reason) {
			// Cancelling first leaves at most one pending timeout; the reason argument is not used
			// for scheduling.
			cancelTimeout("timerschedule");
			timer = new Timer();
			try {
				// Exceptions from schedule are swallowed, so a failure leaves no timeout running
				// and nothing reports it.
				timer.schedule(new ReceiveTimeoutTask(this), 8000);
			}
			catch (IllegalStateException e) {
			}
			catch (Exception e) {
			}
		}
		
		final void cancelTimeout(String reason) {
			try {
				// Cancelling an already cancelled Timer does nothing, so calling this twice, as
				// resetConnection does, is harmless.
				timer.cancel();
			}
			catch (IllegalStateException e) {
			}
			catch (Exception e) {
			}
		}
		
		/**
		 * Generates the id on first run and stores it with a synchronous commit; later runs reuse
		 * the stored value, so the account id stays the same across launches.
		 */
		private void loadUuid() {
			SharedPreferences uprefs = this.getSharedPreferences("uprefs", Context.MODE_PRIVATE);
			uuid = uprefs.getString(uuidKey, null);
			if (uuid == null) {
				uuid = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = uprefs.edit();
				editor.putString(uuidKey, uuid);
				editor.commit();
			}
			String accountId = toAccountId(uuid);
			verifyUuid(accountId);
		}

		/**
		 * The primary pair is fixed in code; the fallback pair comes from the default preferences,
		 * with defaults when the versioned keys are absent. preferences must be set first, as
		 * onCreate does.
		 */
		final void loadServerConfig() {
			primaryHost = "primary-server.example";
			primaryPort = 7001;
			fallbackHost = preferences.getString(ipAddressKey, "fallback-server.example");
			fallbackPort = preferences.getInt(portKey, 7000);
		}
	
		/**
		 * Tears down the session, registration task and timer without sending a hangup or touching
		 * the UI; onResult calls it for type 5 before starting a new registration.
		 */
		final void stopConnection() {
			if (session != null) {
				try {
					releaseSession();
				} catch (Exception e) {}
			}
			try {
				// It is null until the first registration. The catch also absorbs that case.
				registrationTask.cancel(true);
			}
			catch (Exception e) {}
			connecting = false;
			cancelTimeout("killudponly");
		}

		/**
		 * Both steps swallow exceptions so that active is always cleared, even if close throws.
		 */
		private void releaseSession() {
			if (session != null) {
				try {
					session.close();
				}
				catch (Exception e) { }
				try {
					session = null;
				}
				catch (Exception e) { }
			}
			active = false;
		}

		/**
		 * The hangup is sent before the session is released because releaseSession nulls session.
		 * Afterwards, if the "ERROR_FRAGMENT" is shown, the starting screen is posted; otherwise
		 * the input state and dialer screen are refreshed and the keypad re-enabled.
		 */
		final void resetConnection() {
			cancelTimeout("attemptreset");
			connecting = false;
			active = false;
					
			try {
				registrationTask.cancel(true);
			}
			catch (Exception e) {}
			
			if (session != null) {
				
				try {
					session.sendHangup();
				}
				catch (Exception e) {}
				
				releaseSession();
			}
			
			HeadedPromptFragment fragment = (HeadedPromptFragment) fragmentManager.findFragmentByTag("ERROR_FRAGMENT");
			if (fragment == null) {
				
				releaseSession();
				postInputStateUpdate();
				postResetScreen();
				enableKeypad();

			}
			else {
				
				releaseSession();
				handler.post(new StartingScreenRunnable(this));
			}
			cancelTimeout("attemptreset");
		}
	  	
		/**
		 * Only exact lengths change the size, so lengths 17, 20, 23, 25 and above 26 keep the
		 * previous size. appendDigit calls this before appending, so the length is the one before
		 * the new digit: appending the 17th digit sees 16 and sets 32.
		 */
		final void updateTextSize() {
			int length = dialerEditText.getText().toString().length();
			
			if (length < 16) {
				dialerEditText.setTextSize(34);
			}
			else if (length == 16){
				dialerEditText.setTextSize(32);
			}
			else if (length == 18){
				dialerEditText.setTextSize(30);
			}
			else if (length == 19){
				dialerEditText.setTextSize(28);
			}
			else if (length == 21) {
				dialerEditText.setTextSize(26);
			}
			else if (length == 22) {
				dialerEditText.setTextSize(24);
			}
			else if (length == 24) {
				dialerEditText.setTextSize(22);
			}
			else if (length == 26){
				dialerEditText.setTextSize(21);
			}
		}
		
		final void appendDigit(String digit) {
			updateTextSize();
			dialerEditText.append(digit);
		}
		
		/**
		 * Leaves the call and dismiss buttons alone; lockDialer disables the call button
		 * separately.
		 */
		final void disableKeypad() {
			disableInput();
			oneButton.setEnabled(false);
			twoButton.setEnabled(false);
			threeButton.setEnabled(false);
			fourButton.setEnabled(false);
			fiveButton.setEnabled(false);
			sixButton.setEnabled(false);
			sevenButton.setEnabled(false);
			eightButton.setEnabled(false);
			nineButton.setEnabled(false);
			starButton.setEnabled(false);
			zeroButton.setEnabled(false);
			hashButton.setEnabled(false);
			deleteButton.setEnabled(false);	 
		}
		
		final void enableKeypad() {
			enableInput();
			oneButton.setEnabled(true);
			twoButton.setEnabled(true);
			threeButton.setEnabled(true);
			fourButton.setEnabled(true);
			fiveButton.setEnabled(true);
			sixButton.setEnabled(true);
			sevenButton.setEnabled(true);
			eightButton.setEnabled(true);
			nineButton.setEnabled(true);
			starButton.setEnabled(true);
			zeroButton.setEnabled(true);
			hashButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
		
		private void postWifiWarning() {
			handler.post(new ShowErrorFragmentRunnable(this));
		}
		
		void showToast(String message) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	  
		/**
		 * tone 0 plays the ussd sound and tone 1 the error sound; any other value plays nothing.
		 * Volume is the music stream ratio, so 5 of 15 plays at about 0.33, and rate 2F plays at
		 * double speed.
		 */
		void playTone(String reason, int tone) {
			  
			if (soundEnabled) {
					
				currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		        volumeRatio = currentVolume/ maxVolume;
		        if (tone == 0) {
		        	soundPool.play(ussdSoundId, volumeRatio, volumeRatio, 1, 0, 2F);
		        	}
		        	if (tone == 1) {
		        	soundPool.play(errorSoundId, volumeRatio, volumeRatio, 1, 0, 2F);
		        }
			}
	  }
		
		// Receive data from server via UDP
		
		@Override
		public void onResult(AsyncWorker task, Throwable error) {
			// Results that arrive after releaseSession or resetConnection cleared active are
			// dropped. A received payload that fails to parse is reported as unexpected data.
			if (active) {
				try {
					// Cleared before dispatch so that the next listenForReply call starts exactly
					// one listen on the receiver.
					session.listening = false;
				}
				catch (Exception e) { }
				String msg = "";
				try {
					// Keeps only the first 25 characters, which is "java.net.SocketTimeoutExc" for
					// a SocketTimeoutException. If error is null, toString throws, msg stays ""
					// and the payload branch runs.
					msg = error.toString().substring(0, 25);
				}
				catch (Exception e) { }
				if (msg.equalsIgnoreCase("java.net.SocketTimeoutExc")) {
					handler.post(new TransactionAbortedRunnable(this));
				}
				else {
					try {
						byte[] payload = ((DatagramReceiver) task).getPayload();
						
						// A first byte of -128 (0x80) marks a typed server message, and the type
						// is payload[1]. Any other payload only re-arms the listener through
						// listenForReply.
						if (payload[0] == Tags.APP_CONTEXT) {
							switch (payload[1]) {
							
							// Type 13 only re-arms the listener and leaves the timeout running.
							case 13: 
								listenForReply();
								break;
								
							case 14:
								cancelTimeout("socketasynceventproccomplete 14");
								ParsedRecord parsedRecord = new ParsedRecord(payload);					
								handler.post(new SaveServerAddressRunnable(this, parsedRecord));
								break;
								
							case 8:
								cancelTimeout("socketasynceventproccomplete 8");
								TripleRecord tripleRecord = new TripleRecord(payload);
								byte[] bundle = buildPacket(uuid);
								// Pairs the server's token with a packet built from the session's
								// local address, so session must still be set here.
								PairPacket pairPacket = new PairPacket(tripleRecord.getToken(), bundle);
								handler.post(new SendMessageRunnable(this, pairPacket));
								break;
								
							case 3:
								cancelTimeout("socketasynceventproccomplete 3");
								StatusRecord statusRecord = new StatusRecord(payload);
								String statusLabel = statusRecord.getDescription();
								byte statusMessage = statusRecord.getStatus();
								handler.post(new NotificationRunnable(this, statusLabel, statusMessage));
								break;
								
							case 1:
								cancelTimeout("socketasynceventproccomplete 1");
								ReplyRecord responseRecord = new ReplyRecord(payload);
								String responseMessage = responseRecord.getLabel();
								// Stores the reply's code in session.sequence before the message
								// is shown.
								session.sequence = responseRecord.getCode();
								handler.post(new ShowMessageRunnable(this, responseMessage));
								break;
								
							case 4:
								cancelTimeout("socketasynceventproccomplete 1");
								TextRecord textRecord = new TextRecord(payload);
								String prompt =  textRecord.getText();
								handler.post(new ReportErrorRunnable(this, prompt));
								break;
								
							case 5:
								// stopConnection clears active and nulls session, so later results
								// are dropped until a new session starts. A registration starts
								// only when the num field is 1.
								try {
									stopConnection();
								}
								catch (Exception e) { }
								
								Object[] args = parseResponse(payload);
								
								String ref = (String) args[0];
								byte num = (Byte) args[1];
								String ipAddress = (String) args[2];
								short port = (Short) args[4];
								String path = (String) args[5];
								if (num == 1) {
									registrationTask = new RegistrationTask(this);
									  registrationTask.execute(new DialCodeInfo[] { new DialCodeInfo(ref, ipAddress, port, path, uuid) });
								}
								break;
								
							case 7:    
								cancelTimeout("socketasynceventproccomplete 7");
								IntRecord intRecord = new IntRecord(payload);
								handler.post(new RefreshRunnable(this));
								break;
							
							default:
								cancelTimeout("socketasynceventproccomplete defualt");
					    		  handler.post(new UnexpectedDataRunnable(this));
					    		  break;
							}
						}
						else {
							listenForReply();
						}
					}
					catch (Exception e){
						// Only a payload that fails to parse with no error reports unexpected
						// data; if error is set and is not a timeout, a failure here shows
						// nothing.
						if (error == null) handler.post(new UnexpectedDataRunnable(this));
					}
				}
			}
		}
		
		public void listenForReply() {
			// The catch also covers a null session, in which case no listen starts.
			try {
				// The listening flag keeps the receiver from being started twice for one result.
				// onResult sets it back to false on arrival.
				if (session.listening == false) {
					session.listening = true;
					session.receiver.start(MainActivity.this);
				}
			} catch(Exception e) {}
		}
		
		// Receive response from sending HTML form
		
		void onHttpResult(String responseString) {
			if (connecting) {
				if (responseString.equalsIgnoreCase("200")) {
					handler.post(new RedialRunnable(this));
				}
		        else {
		        	handler.post(new NetworkProblemRunnable(this));
		        }
			}
		}
		
		 /**
		  * enableInput and disableInput set the focus and click flags of the dialer text together,
		  * so touch focus is blocked as well as clicks.
		  */
		 void enableInput() {
			  dialerEditText.setFocusable(true);
			  dialerEditText.setFocusableInTouchMode(true);
			  dialerEditText.setClickable(true);
		  }
		  
		  void disableInput() {
			  dialerEditText.setFocusable(false);
			  dialerEditText.setFocusableInTouchMode(false);
			  dialerEditText.setClickable(false);
		  }
		
	  public void postInputStateUpdate() { 
		  	handler.post(new UpdateInputStateRunnable(this));
	  }
	  	
	  /**
	   * locked is set first so that any post method reached during or after teardown drops its
	   * update. The teardown matches resetConnection's but refreshes no screen; the Wi-Fi warning
	   * posts regardless of the lock.
	   */
	  public void lockDialer() {
		  		  
		  if (!locked) {
			  
			  locked = true;
			  
			  if (session != null || connecting) {
				  cancelTimeout("attemptreset");
					  connecting = false;
					  active = false;
					  
					  try {
						  registrationTask.cancel(true);
					  } catch (Exception e) {}
					  
					  if (session != null) {
						  try {
							  session.sendHangup();
						  } catch (Exception e) {}
						  releaseSession();
					  }
					  cancelTimeout("attemptreset");
			  } 
			  
			  disableKeypad();
	
			  disableInput();
				  
			  dialerEditText.setText("");

			  callButton.setEnabled(false);

			  postWifiWarning();
			  
		  }
	  }
	
  /**
   * locked is cleared before postShowDialer, which would otherwise drop the update.
   */
  public void unlockDialer() {
	  
	  if (locked) {  
		  
		  locked = false;
	  
		  enableInput();
  
		  postShowDialer();
	  }
  }	
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  
	  // handler and preferences must exist before loadServerConfig, postInputStateUpdate and the
	  // lock check below, and bindButtons must run before lockDialer disables the buttons.
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.main);
	  
	  spinner=(ProgressBar)findViewById(R.id.spinner);
	  spinner.setVisibility(View.INVISIBLE);
	  
	  inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  
	  // Initialise sound pool
	  
	  audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
      
      // Up to four streams at once on the notification stream; playTone takes its volume from the
      // music stream instead.
      soundPool = new SoundPool(4, AudioManager.STREAM_NOTIFICATION,100);
      
      ussdSoundId = soundPool.load(this, R.raw.ussd, 1);
      errorSoundId = soundPool.load(this, R.raw.error, 1);
      	  
	  active = false;
	  timer = new Timer();
	  connecting = false;
	  
	  fragmentManager = getSupportFragmentManager();
	  // FragmentActivity  provides the instance of FragmentManager
	  
	  handler = new Handler();
	  // Need handler for callbacks to the UI thread
		
	  preferences = PreferenceManager.getDefaultSharedPreferences(this);
	  
	  loadUuid();
	  loadServerConfig();
	  
	  session = null; 

	  dialerEditText = (ResizeEditText)findViewById(R.id.dialeredittext);
	  dialerEditText.setTextSize(34);
	  dialerEditText.setHorizontallyScrolling(true);
	  dialerEditText.setGravity(Gravity.CENTER);
	  dialerEditText.setText("");
	  
	  // Disable enter key on dialer input
	  dialerEditText.setOnKeyListener(new EnterKeyListener(MainActivity.this));
	  TextWatcher dialerTextWatch = new DialerTextWatcher(this);
	  dialerEditText.addTextChangedListener(dialerTextWatch);
	  
	  bindButtons();
	  
	  postInputStateUpdate();
	  
	  gestureDetector = new GestureDetector(new KeypadGestureListener(this));
	  
	  touchListener = new ActivityTouchListener(MainActivity.this);
	  dialerEditText.setOnTouchListener(touchListener); 
		  
	  emdialTextView = (TextView)findViewById(R.id.emdialtv);
	  emdialTextView.setTextColor(Color.parseColor("#666666"));
	  emdialTextView.setTextSize(16);
	  emdialTextView.setOnClickListener(new EmptyClickListener(MainActivity.this));
	  
	  // Force keypad off on load
	  inputMethodManager.hideSoftInputFromWindow(dialerEditText.getWindowToken(), 0);
	  
	  // The activity's root view
	  View activityRootView = findViewById(R.id.MainRL);
	  activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(MainActivity.this, activityRootView));
	  
		// Gestures 
		gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
		// If the gestures resource cannot be loaded, the activity finishes.
		if (!gestureLibrary.load()) {
			
			finish();
		}
		
		GestureOverlayView fragmentFrame = (GestureOverlayView)findViewById(R.id.fragmentframe);
		fragmentFrame.setGestureVisible(false);
		fragmentFrame.addOnGesturePerformedListener(this);
	
	  // Network stuff
	  networkReceiver = new ConnectivityChangeReceiver(MainActivity.this);
	  intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	  receiverRegistered = false;
	    
	  // Cleared before the Wi-Fi check so that postShowDialer is not dropped and lockDialer does
	  // not return early.
	  locked = false;
	  
	  if (!isWifiConnected(this)) {
		  postShowDialer();
	  }
	  
	  else {
		  lockDialer();
	  }
	  
	  soundEnabled = true;
	  
  }
 @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	  // Inflate the menu; this adds items to the action bar if it is present.
	  getMenuInflater().inflate(R.menu.main, menu);
	  return true;
  }
  
@Override
public void onGesturePerformed(GestureOverlayView overlayView, Gesture gesture) {
	
	// Predictions arrive best first, so only the top match is checked; a "leftswipe" scoring above
	// 15 resets the connection unless the dialer is locked.
	ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
	
	if (predictions.size() > 0) {
		
		Prediction prediction = predictions.get(0);
		String gestureString = prediction.name;
		
		if (prediction.score > 15) {
			if (gestureString.equalsIgnoreCase("leftswipe")) {
				if (!locked) {
					resetConnection();
				}
			}
		}
	}
}
  
  @Override
  protected void onPause() {
	  
	  // Called just before the activity loses the focus
	  // UI updates, animations, CPU intensive work should stop
	  // Should also save data, unregister receivers
	  
	  if (session != null || connecting) {
		  // Tones are muted only when a connection was torn down here; onResume turns them back
		  // on.
		  resetConnection();
		  soundEnabled = false;
	  }
	  try {
		  // Cancelled again even if resetConnection ran; the catch covers a task that was never
		  // created.
		  registrationTask.cancel(true);
	  } catch (Exception e) {}
	  
	  // Force keypad off
	  inputMethodManager.hideSoftInputFromWindow(dialerEditText.getWindowToken(), 0);
	  
	  // Unregister network stuff
	  if (receiverRegistered) {
		  unregisterReceiver(networkReceiver);
		  receiverRegistered = false;
	  }
	
	  super.onPause();
  }
  
  @Override
  protected void onDestroy() {
	  // Frees the loaded sounds; playTone must not run after this.
	  soundPool.release();
	  super.onDestroy();
  }
  
  @Override
  protected void onResume() {
	  
	  // Called when activity comes back to focus
	  
	  soundEnabled = true;
	  
	  // The flag keeps repeated resumes from registering the receiver twice.
	  if (!receiverRegistered) {
			receiverRegistered=true;
			registerReceiver(networkReceiver, intentFilter);
	  }
	  
	  super.onResume();
  }
  
}
