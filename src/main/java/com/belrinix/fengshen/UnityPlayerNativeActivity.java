package com.belrinix.fengshen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrinix.fengshen.platforms.Efunfun_SDK;
import com.belrinix.fengshen.platforms.SDK_InterFace;

/**
 * The game's activity: it creates the Efunfun channel, through which Unity's scripts call the
 * SDK, and hands on its lifecycle to the channel's hooks.
 */
public class UnityPlayerNativeActivity extends Activity {
	public SDK_InterFace sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk = new Efunfun_SDK();
		sdk.InitSDK(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The game answers the back key itself (Exit shows its dialog), so the activity is not
		// finished here.
		sdk.onBackPressed();
	}
}
