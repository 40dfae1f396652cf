/*
 * Shows the splash layout for four seconds, then replaces itself with the menu. A Timer thread
 * fires after 4000 ms and posts to a Handler, so finishing and starting Menu happen on the main
 * thread that created the handler.
 */
package com.brabelix.armyfederation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

	private Timer dTimer;

	Handler dHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SplashScreen.this.finish();
			SplashScreen.this.startActivity(new Intent(SplashScreen.this,
					Menu.class));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		dTimer = new Timer();
		dTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				dHandler.sendEmptyMessage(0);
			}
		}, 4000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer ends its thread, and a splash that is gone opens no Menu.
		dTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Left empty, so Back cannot leave the splash before the timer fires.
	 */
	@Override
	public void onBackPressed() {

	}
}
