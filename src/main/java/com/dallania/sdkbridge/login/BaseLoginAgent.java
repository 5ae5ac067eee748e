/*
 * Partial ILoginAgent base that stores the uid and two chilly ids, and forwards login events to
 * Unity through UnityCaller.sendMessage under fixed message names. sendToken shows a progress
 * dialog titled with the app name and starts LoginTask with that dialog and the token. onLogout
 * reports to Unity and then clears the uid through setUid, so Unity also receives an empty
 * set_uid.
 */
package com.dallania.sdkbridge.login;

import android.app.ProgressDialog;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.login.https_task.LoginTask;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

public abstract class BaseLoginAgent implements ILoginAgent {
	
	
	public String getChillyUserId() {
		return chillyUserId;
	}

	public void setChillyUserId(String chillyUserId) {
		this.chillyUserId = chillyUserId;
	}

	public String getChillyPlayerId() {
		return chillyPlayerId;
	}

	public void setChillyPlayerId(String chillyPlayerId) {
		this.chillyPlayerId = chillyPlayerId;
	}

	public String uid="";
	public String chillyUserId="";
	public String chillyPlayerId="";
	
	
	
	/**
	 * extra is ignored; returns "" until a uid is set.
	 */
	public String getUid(String extra){	
		return uid;
	}

	@Override
	public void setUid(String uid, String extra) {
		this.uid=uid;
		
		UnityCaller.sendMessage("set_uid", uid);
	}

	@Override
	public void setAndroidUid(String uid, String extra) {
		this.uid=uid;
	}











	public  void sendToken(String token,String extra){

		ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity,SdkConfig.getInstance().getAppName(), "正在验证登录");
		LoginTask.StartTaskOnMainThread(dialog,token);
	}


	@Override
	public ILoginAgent getLoginAgent() {
		return this;
	}




	public void onLogin(String param) {
		UnityCaller.sendMessage("onLogin", param);
	}

	@Override
	public void onLoginFail(String param) {
		UnityCaller.sendMessage("onLoginFail", param);

	}

	@Override
	public void onLogout(String param) {
		
		UnityCaller.sendMessage("onLogout", param);
		
		// Runs after the onLogout message, so Unity sees the logout before the empty set_uid.
		setUid("", "");
		
	}

	@Override
	public void onSwitchUser(String param) {
		UnityCaller.sendMessage("onSwitchUser", param);
		
	}
	 
}
