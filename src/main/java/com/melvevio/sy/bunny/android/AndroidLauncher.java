/*
 * Android activity that starts the Bunny game and runs its full-screen ads. The game calls back
 * through a Callback whose sendMessage forwards each int to a Handler, so the game's requests are
 * handled on the thread that built the activity. READY creates the ad objects and LOAD_START_ADS
 * loads the opening ad. Closing that ad, or its failing, starts play and begins loading the
 * others, which SHOW_LEVEL_ADS and EXIT then show.
 */
package com.melvevio.sy.bunny.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.melvevio.android.ads.AdmobAds;
import com.melvevio.android.ads.FullAds;
import com.melvevio.android.ads.StartappAds;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.sy.bunny.Callback;

public class AndroidLauncher extends AndroidApplication {
	public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private Bunny game;
	private static final String TAG = "AndroidLauncher";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		game = new Bunny(new Callback() {
            @Override
            public void sendMessage(int message) {
                Gdx.app.log(TAG,"sendMessage = "+message);
                // The message is posted rather than handled here, so the ad work below runs on the
                // handler's thread instead of the thread the game called from.
                handler.sendEmptyMessage(message);
            }
        });
		initialize(game, config);
	}

	private int levelAdCount=0;

	/**
	 * Every branch except READY uses ad fields that are assigned only in onGameReady, so READY
	 * must arrive first.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == Bunny.READY){
				onGameReady();

			}else if(msg.what == Bunny.LOAD_START_ADS){
				enterAds.load();
			}else if(msg.what == Bunny.SHOW_LEVEL_ADS){
				// Alternates the two level ads: the first request makes the count 1 (odd) and
				// shows levelAds1, the second makes it 2 and shows levelAds2.
				levelAdCount++;
				if(levelAdCount % 2 == 0)
					levelAds2.show();
				else
					levelAds1.show();
			}else if(msg.what == Bunny.EXIT){
				// Once the exit ad is shown, its onClosed listener does the exit instead.
				if(exitAds.isLoaded())
					exitAds.show();
				else
					Gdx.app.exit();
			}

		}
	};

	private FullAds enterAds;
	private FullAds exitAds;
	private FullAds levelAds1;
	private FullAds levelAds2;
	private void onGameReady(){
		enterAds = new StartappAds(this,STARTAPP_ID);

		enterAds.setListener(new FullAds.Listener() {

			@Override
			public void onClosed() {
				startGame();
			}

			@Override
			public void onFailed() {
				startGame();
			}

			@Override
			public void onCached() {
				// The opening ad is shown as soon as it is cached.
				enterAds.show();
			}
		});

		exitAds = new StartappAds(this,STARTAPP_ID);
		exitAds.setListener(new FullAds.Listener() {

			@Override
			public void onClosed() {
				Gdx.app.exit();
			}

			@Override
			public void onCached() {

			}

			@Override
			public void onFailed() {

			}
		});


		levelAds1 = new AdmobAds(this,ADMOB_ID);
		levelAds2 = new StartappAds(this,STARTAPP_ID);
	}

	private void startGame(){
		game.startGame();

		levelAds1.setAutoLoad(true);
		levelAds2.setAutoLoad(true);
		exitAds.load();

	}



	@Override
	protected void onResume() {
		// The field is null until READY is handled, and onResume already runs at launch, before
		// that.
		if(enterAds!=null){
			enterAds.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(enterAds!=null){
			enterAds.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(exitAds!=null){
			exitAds.onDestroy();
		}
		if(enterAds!=null){
			enterAds.onDestroy();
		}

		super.onDestroy();
	}
}
