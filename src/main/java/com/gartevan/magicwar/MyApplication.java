/*
 * Logs a start message and loads the native library "megjb" when the application process is
 * created.
 */
package com.gartevan.magicwar;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
	 
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("MGPay", "MGPayCreate");
		try{
			System.loadLibrary("megjb");
 		}catch(Exception e){			 
		}
	}
	
 
	
}
