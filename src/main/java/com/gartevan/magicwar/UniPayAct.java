/*
 * Bridges Unity script calls to the GameInterface billing SDK. Unity calls mobileMGPay, moreGame
 * or exitGame. Pay and exit requests are posted as PAY or EXIT messages to a Handler built in
 * onCreate, which then calls doBilling or shows the exit dialog. payCallback reports each payment
 * outcome to the Unity object "Unipay" and shows a toast. onCreate must run before any request,
 * since it sets the shared static activity and handler.
 */
package com.gartevan.magicwar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;

/*
 * This file is an entry for unity send massage in for requesting ccgame sdk pay
 * 
 */


public class UniPayAct extends UnityPlayerActivity
{
    /**
     * Set in onCreate; the handler, the exit dialog and the payment toast all use it.
     */
    private static Activity mActivity;
    private static final  int PAY = 1;
    private static final  int EXIT = 2;
    /**
     * The last code asked for; each PAY message carries its own code in obj.
     */
    private static String PayCode="";
    /**
     * Built in onCreate with no Looper argument, so it handles messages on the thread that created
     * it; it is null until then.
     */
    private static Handler handler;
 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        mActivity = this;
	    Log.e("____gxn","gxn UniPayAct java test onCreate");
        GameInterface.initializeApp(mActivity);
        handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case PAY:
					GameInterface.doBilling(mActivity, true, false, (String) msg.obj,null, payCallback);
	                break;
				case EXIT:
					MGexitGame();
                    break;
				default:
					Log.e("Message","error ");
                    break;
				}
			 
			}
        	
        };
	}
	
	/**
	 * Only posts the request, so doBilling runs on the handler's thread instead of the caller's.
	 */
	public void mobileMGPay(String code)
    {
		 Log.e("____gxn","gxn UniPayAct java test buyItem   " + code);
		 PayCode = code ;
		 Message m = handler.obtainMessage();
         m.what = PAY;
         m.obj = code;
         handler.sendMessage(m);
 
    }
	
	public void moreGame(String code)
	{
	    GameInterface.viewMoreGames(mActivity);
	}
	
	public void exitGame(String code)
	{
		Log.e("____gxn","gxn UniPayAct exit   " + code);
		Message m = handler.obtainMessage();
        m.what = EXIT;
        handler.sendMessage(m);
	}
	
	public void MGexitGame()
	{
		 GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					Log.e("exit", "ok");
					finish();
				}

				@Override
				public void onCancelExit() {
					Log.e("exit", "cancel");
				}
			});
	}
	
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
	  	  
		@Override
		public void onResult(int resultCode, String payloadIndex, Object extra) { 
	 
			String result;
			  
			// Unity receives the code as text; for example, resultCode 2 sends "2" to
			// mobilePayFailed. Any code other than 1 or 2 counts as cancelled.
			switch(resultCode)
			{
			case 1:
				// result code 1 with extra "10" means the payment timed out
				if("10".equals(extra.toString()))
				{
					result="支付超时";
					UnityPlayer.UnitySendMessage("Unipay", "mobilePayFailed", resultCode+"");
					Log.e("pay", "failed");
					break;
				}
				result = "支付成功" ;
				UnityPlayer.UnitySendMessage("Unipay", "mobilePaySucess", resultCode+"");
				Log.e("pay", "sucess");
				break;
			case 2:
				result = "支付失败";
				UnityPlayer.UnitySendMessage("Unipay", "mobilePayFailed", resultCode+"");
				Log.e("pay", "failed");
				break;
			default: 
				result="支付取消";
				UnityPlayer.UnitySendMessage("Unipay", "mobilePayFailed", resultCode+"");
				Log.e("pay", "cancel");
				break;   
			} 			 
			
			Toast.makeText(UniPayAct.mActivity, result, Toast.LENGTH_SHORT).show();
		}
	};
	

	
}
