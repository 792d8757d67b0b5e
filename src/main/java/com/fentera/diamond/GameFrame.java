/*
 * Hosts the game in one Android Activity. On creation it fits the reported screen size to the
 * design orientation, derives the global scale factors, queues the logo module, loads the save
 * record and attaches a banner ad view. Lifecycle callbacks set GameManager's pause flag and pause
 * music, and onDestroy tears everything down and ends the process. The static instance and
 * mHandler let other code toggle the ad and recompute unlocked worlds. loadGame and saveGame share
 * one fixed field order. Dialog 0 collects a player name and inserts the static score into
 * Highscore at rank mingci.
 */
package com.fentera.diamond;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameFrame extends Activity implements AdListener {
	private static final String UNIT_ID = "YOUR_ADMOB_PUBLISHER_ID";
	DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Set in onCreateGameFrame. The handler, the dialogs and both save methods read it, so it must
	 * be assigned before any of them runs.
	 */
	public static GameFrame instance;
	public int orientation, adtime = 0;
	PowerManager.WakeLock wakeLock;
	GameManager gManager;
	public int width, height;
	public static int adstate=1;//0为关闭广告，1为打开广告
	static boolean isPauseTitle = false;
	boolean b_first = true;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		config = newConfig;
		orientation = newConfig.orientation;
	}
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
		
	}
	/**
	 * Restarts the module stack with the menu.
	 */
	public void gotoMenu() {
		GameManager.ResetToRunModule(new GameMenu((byte) 1));
	}

	public void openGameModel(String modelId) {

		// Starts a Game only when the id equals the string form of PaopaoApplication.i_modelid.
		if (modelId.equals(PaopaoApplication.i_modelid + "")) {

			GameManager.ResetToRunModule(new Game());
		}

	}
	/**
	 * Created on the class's first use. Messages 0 and 1 hide or show the banner and record that
	 * choice in adstate, and message 2 recomputes which worlds are unlocked.
	 */
	static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			 switch (msg.what) { 
		    case 0: 
		    	adstate=0;
		    	instance.adView.setVisibility(View.GONE);
		       break; 
		    case 1: 
		    	adstate=1;
		    	instance.adView.setVisibility(View.VISIBLE);
		       break; 
		    case 2: 
		    	
		    	// World i unlocks at i*6 cleared stages. For example, gameguanka 13 opens worlds 1
		    	// and 2 (6 and 12) and closes world 3 (18).
		    	for(int i=1;i<4;i++)
		    	{
		    		if(GameConfig.gameguanka>=i*6)
		    		{
		    			if(SelectMode.shijie[i]==false)
		    			{
		    				SelectMode.shijie[i]=true;
		    				// The rate dialog and save run only for a world that was closed before
		    				// this pass.
		    				if(GameConfig.isTapjoy&&!GameConfig.isRate)
		    				{
		    					System.out.println("shijie "+i+"is open");
		    					AppRater.showRateDialog(instance, null);
		    					saveGame();
		    				}
		    			}
		    		}
		    		else
		    		{
		    			SelectMode.shijie[i]=false;
		    		}
		    	}
		  	       break; 
		    }
		   
		}
	};
	
	
	/**
	 * Acquire a wake lock to prevent the device from locking in the middle of
	 * the game.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			Log.d("Tag", "Acquiring wake lock");
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(PowerManager.FULL_WAKE_LOCK, this
							.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private Dialog initAlertDlg() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final EditText input = new EditText(this);
		input.setSingleLine();

		input.setHint(Language.SYSTEM_Dlg2[GameConfig.gamelanguage]);

		builder.setView(input);

		builder.setTitle(Language.SYSTEM_Dlg[GameConfig.gamelanguage]);

		builder.setPositiveButton(Language.SYSTEM_Dlg3[GameConfig.gamelanguage],
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						str_getNameString = input.getText().toString();

						input.setText("");

						// Shifts entries from mingci onward down one slot and drops the last one.
						// For example, with length 5 and mingci 2, slot 3 moves to 4, slot 2 moves
						// to 3, and then score goes into slot 2.
						for (int i = GameConfig.Highscore.length - 2; i >= mingci; i--) {
							GameConfig.Highscore[i + 1] = GameConfig.Highscore[i];
						}
						GameConfig.Highscore[mingci] = score;
						GameFrame.saveGame();

					}
				});
		input.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable et) {
				temp = input.getText();
				// Once the text exceeds TEXT_MAX characters, the character at the end is deleted,
				// which caps the input at 8.
				if (temp.length() > TEXT_MAX) {
					int tempSelection = temp.length();
					et.delete(tempSelection - 1, tempSelection);
				}
			}

		});
		return builder.create();

	}

	int TEXT_MAX = 8;

	@Override
	public Dialog onCreateDialog(int id) {

		return onCreateDialogGameFrame(id);
	}

	/**
	 * Only id 0 builds a dialog, and every other id returns null.
	 */
	protected Dialog onCreateDialogGameFrame(int id) {

		Dialog dialog = null;

		switch (id) {
		case 0:
			dialog = initAlertDlg();
			break;

		}
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		onCreateGameFrame(savedInstanceState);

	}

	public void onCreateGameFrame(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager manager = getWindowManager();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Display display = manager.getDefaultDisplay();

		// Later code uses GameScreen_Width and GameScreen_Height, not dm, as the screen size.
		GameConfig.GameScreen_Width = display.getWidth();

		GameConfig.GameScreen_Height = display.getHeight();
		if(GameConfig.isTapjoy)
		{
		}
	
		
		int deviceType = Build.VERSION.SDK_INT;
		
		if(deviceType==12)
		{
			GameConfig.GameScreen_Height-=45;
		}
		// Swaps the reported sizes so their orientation matches the design size. A portrait design
		// forces width to be at most height, and a landscape design forces the opposite.
		if (GameConfig.ORGScreen_Width < GameConfig.ORGScreen_Height) {
			if (GameConfig.GameScreen_Width > GameConfig.GameScreen_Height)
			{
				int temp=GameConfig.GameScreen_Width;
				GameConfig.GameScreen_Width=GameConfig.GameScreen_Height;
				GameConfig.GameScreen_Height=temp;
			}
		} else if (GameConfig.GameScreen_Width < GameConfig.GameScreen_Height)
		{
			int temp=GameConfig.GameScreen_Width;
			GameConfig.GameScreen_Width=GameConfig.GameScreen_Height;
			GameConfig.GameScreen_Height=temp;
		}

		// Must come after super.onCreate and before setContentView for the flag to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GameFrame.instance = this;
		this.setContentView(R.layout.main);
		// Design-to-screen scale per axis. For example, a 1280x720 screen with a 800x480 design
		// gives f_zoomx 1.6 and f_zoomy 1.5, and f_zoom then takes 1.5 because the width is
		// larger.
		GameConfig.f_zoomx=(float)GameConfig.GameScreen_Width
		/GameConfig.ORGScreen_Width;
		GameConfig.f_zoomy=(float)GameConfig.GameScreen_Height
		/GameConfig.ORGScreen_Height;
		GameConfig.f_zoom=GameConfig.GameScreen_Width
		>GameConfig.GameScreen_Height?GameConfig.f_zoomy:GameConfig.f_zoomx;


		System.out.println("*********************="+display.getWidth()+","+display.getHeight()+","+GameConfig.f_zoomx+","+GameConfig.f_zoomy);
		b_first = false;

		GameConfig.gamelanguage = 1;
		GameManager.ChangeModule(new GameLogo("logo"));
		
		// Runs after instance is set because loadGame opens the file through instance.
		loadGame();
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
		// Created even when ads are off, so the handler's setVisibility calls always have a view.
		adView = new AdView(this, AdSize.BANNER, UNIT_ID);
		if (GameConfig.isAd)
		{
		AdRequest request = new AdRequest();
		request.setTesting(false);
		adView.setAdListener(this);
		adView.loadAd(request);
		relativeLayout.addView(adView,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		if (GameConfig.TEST_MODE)
		{
			// Overrides the loaded progress with 24, which meets every threshold up to world 3's
			// 18.
			GameConfig.gameguanka = 24;
		}

	}

	@Override
	public void onDestroy() {
		onDestroyGameFrame();
	}

	protected void onDestroyGameFrame() {
		System.out.println("onDestroy");
		// close() runs after the Activity's own teardown and ends the process.
		super.onDestroy();

		close();
	}

	AdView adView;

	@Override
	public void onPause() {
		onPauseGameFrame();
	}

	protected void onPauseGameFrame() {
		System.out.println("onPause");
		super.onPause();
		GameManager.b_GamePause = true;
		if (!GameMedia.isMusicMute)
			GameMedia.pauseMusic();
		// A pending exit request is consumed here and the active module is replaced.
		if (GameManager.i_gameexit >= 1) {
			GameManager.i_gameexit = 0;
			GameManager.ChangeModule(null);
		}
		// Skipped when isPauseTitle is set.
		if (!isPauseTitle) {
			GameManager.forbidModule(new PauseTitle());
		}
	}

	@Override
	public void onResume() {
		onResumeGameFrame();
	}

	protected void onResumeGameFrame() {
		System.out.println("onResume");
		super.onResume();
		// Resume only clears the pause flag. Nothing here removes the PauseTitle module queued in
		// onPause.
		System.gc();
		GameManager.b_GamePause = false;

	}

	@Override
	public void onStart() {
		onStartGameFrame();
	}

	protected void onStartGameFrame() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		onStopGameFrame();
	}

	protected void onStopGameFrame() {
		System.out.println("onStop");
		super.onStop();
	}

	protected void close() {
		// 释放图片
		GameMedia.dealloc();
		GameImage.RemoveAllImage();

		GameManager.Clear();
		finish();
		// Ends the whole process after finish(), so no static state survives into the next launch.
		System.exit(0);

	}
	private Configuration config;

	/**
	 * Releases the Wake Lock.
	 */
	private void releaseWakeLock() {
		// Clearing the field lets acquireWakeLock take a new lock later.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * score and mingci must be set before dialog 0 is shown, because its button reads both.
	 */
	public static int score = 0;

	public static int mingci = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	public static void loadGame()

	{

		try {

			ObjectInputStream ois = new ObjectInputStream(instance

			.openFileInput("gamerecord011018.txt"));
			// Fields are read in exactly saveGame's write order: one byte, the Highscore array,
			// four ints, three booleans, and then one boolean per world. Any change to one side
			// must be mirrored in the other.
			GameConfig.gameguanka = ois.readByte();

			GameConfig.Highscore = (int[]) (ois.readObject());
			
			Game.baoshinum1=ois.readInt();
			Game.baoshinum2=ois.readInt();
			Game.baoshinum3=ois.readInt();
			Game.baoshinum4=ois.readInt();
			GameConfig.isOpenClassic=ois.readBoolean();
			GameConfig.isOpenEndless=ois.readBoolean();
			GameConfig.isRate=ois.readBoolean();
			for(int i=0;i<SelectMode.shijie.length;i++)
			{
				SelectMode.shijie[i]=ois.readBoolean();
				if(SelectMode.shijie[i])
				{
					System.out.println("shijie "+i+"is open");
				}
				else
				{
					System.out.println("shijie "+i+"is close");
				}
			}
			
			
			ois.close();

		} catch (Exception e) {

			System.out.println("Error loading file:");

			System.out.println(e.toString());

		}

	}

	public static void saveGame() {
		try {

			ObjectOutputStream oos = new ObjectOutputStream(

			instance.openFileOutput("gamerecord011018.txt", Activity.MODE_PRIVATE));
			// writeByte keeps only the low 8 bits, so progress survives the round trip only within
			// -128..127.
			oos.writeByte((GameConfig.gameguanka));
			oos.writeObject(GameConfig.Highscore);
			oos.writeInt(Game.baoshinum1);
			oos.writeInt(Game.baoshinum2);
			oos.writeInt(Game.baoshinum3);
			oos.writeInt(Game.baoshinum4);
			oos.writeBoolean(GameConfig.isOpenClassic);
			oos.writeBoolean(GameConfig.isOpenEndless);
			oos.writeBoolean(GameConfig.isRate);
			// The number of world flags written depends on shijie's current length, which must be
			// the same length loadGame reads back.
			for(int i=0;i<SelectMode.shijie.length;i++)
			{
				oos.writeBoolean(SelectMode.shijie[i]);
			}
			
			oos.flush();

			oos.close();

		} catch (IOException e) {

			System.out.println("Error saving file:");

			System.out.println(e.getMessage());

		}

	}

	String str_getNameString;
}
