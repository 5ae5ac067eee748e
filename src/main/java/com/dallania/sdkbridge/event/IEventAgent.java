package com.dallania.sdkbridge.event;

public interface IEventAgent {
	
	void initEvent(String param);
	
	/**
	 * 
	 * @param roleId 角色Id
	 * @param roleName 角色昵称
	 * @param serverId 服务器Id
	 * @param serverName 服务器昵称
	 */
	void enterServer(String roleId,String roleName,String serverId,String serverName );
	
	/**
	 * 角色创建
	 * @param roleId 角色Id
	 * @param roleName 角色昵称
	 * @param serverId 服务器Id
	 * @param serverName 服务器昵称
	 */
	void createRole(String roleId,String roleName,String serverId,String serverName);
	
	public void onPrivacyAgree();
	
	/**
	 * Returns the agent that receives event calls; BaseEventAgent returns itself.
	 */
	public IEventAgent getEventAgent();

}
