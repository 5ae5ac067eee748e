package com.dallania.sdkbridge.login;

/**
 * Login actions the bridge triggers, plus callbacks that report their results back to Unity.
 */
public interface ILoginAgent {

	/**
	 * 登录按钮被点击
	 * 
	 * @param param
	 */
	void login(String param);

	/**
	 * 注销登录
	 * 
	 * @param param
	 */
	void logout(String param);

	/**
	 * sdk初始化
	 * 
	 * @param param
	 */
	void initLogin(String param);

	/**
	 * 切换账号
	 * 
	 * @param param
	 */
	void switchUser(String param);

	/**
	 * 游客绑定账号完成回调
	 * 
	 * @param param
	 */
	void visitorBindAccount(String param);

	/**
	 * 设置uid
	 * @param param
	 * @param extra
	 */
	void setUid(String param,String extra);
	
	
	
	/**
	 * In BaseLoginAgent this stores the uid without notifying Unity.
	 */
	void setAndroidUid(String param,String extra);
	
	
	
	
	/**
	 * 获取uid
	 * @param param
	 * @return
	 */
	String getUid(String param);
	
	/**
	 * BaseLoginAgent shows a progress dialog and passes the token to LoginTask.
	 */
	public void sendToken(String token,String extra);
	
	/**
	 * 同步chillyUserId
	 */
	public void setChillyUserId(String param);
	
	/**
	 * 同步chillyPlayerId
	 */
	public void setChillyPlayerId(String param);
	
	/**
	 * 获取chillyUserId
	 */
	public String getChillyUserId();
	
	/**
	 * 获取chillyPlayerId
	 */
	public String getChillyPlayerId();

	
	public ILoginAgent getLoginAgent();

	public void onLogin(String param) ;
	
	public void onLoginFail(String param);
	
	public void onLogout(String param);
	
	public void onSwitchUser(String param);

}
