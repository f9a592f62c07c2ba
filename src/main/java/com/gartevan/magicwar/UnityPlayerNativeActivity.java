/*
 * Creates the base activity state first, then makes a new Unity player bound to this activity its
 * whole content view.
 */
package com.gartevan.magicwar;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Joins the activity to the Unity engine: the engine's player is its view.
 */
public class UnityPlayerNativeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
	}
}
