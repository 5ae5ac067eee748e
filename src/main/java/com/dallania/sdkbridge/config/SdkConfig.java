/*
 * Holds one shared instance of SDK settings: channel fields and five string maps, one for app
 * parameters and four for ad kinds, which the static sync methods fill one pair at a time. Further
 * sync methods set static URL and key fields on OrderConfig and HistoryOrderManager. The
 * get...Params methods return values from the synced maps. The preGet... methods and preReadParam
 * read the same sections straight from a JSON config, which readConfigJson loads from an asset and
 * decrypts with CreptUtil. The decrypted text is cached in _configJson, so the asset is read only
 * on the first pre-read call.
 */
package com.dallania.sdkbridge.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.util.CreptUtil;
import com.dallania.sdkbridge.util.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
	public String channelName;
	public String channelId;
	public String packageName; 
	public String statisticsId;

	/**
	 * Reads the application label through the current Unity activity's package manager;
	 * BaseLoginAgent uses it as a dialog title.
	 */
	public String getAppName (){
			PackageManager pm = null;
			ApplicationInfo appInfo = null;
			try {
				pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
				appInfo = pm.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(),0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			return (String)pm.getApplicationLabel(appInfo);
	}

	private Map<String,String> appParams;
	private  Map<String,String> bannerAdParams;
	private  Map<String,String> splashAdParams;
	private  Map<String,String> videoAdParams;
	private  Map<String,String> interstitialAdParams;


	/**
	 * Scratch map shared by all four preGet methods; each one clears it first, so its result holds
	 * only one config section.
	 */
	private Map<String,String> tempMap;

	/**
	 * Created on the first getInstance call; every static sync method writes into this single
	 * instance.
	 */
	private static SdkConfig _instance;

	/**
	 * 参数名(string),<xxx,xxx>
	 */
	public SdkConfig() {
		this.appParams = new HashMap<String, String>();
		this.bannerAdParams = new HashMap<String, String>();
		this.splashAdParams = new HashMap<String, String>();
		this.videoAdParams = new HashMap<String, String>();
		this.interstitialAdParams = new HashMap<String, String>();

		this.tempMap = new HashMap<String, String>();
	}

	public static SdkConfig getInstance() {
		if (_instance == null)
			_instance = new SdkConfig();
		return _instance;
	}

	public String getAppParam(String key) {
		String value;
		// A missing key gives "" rather than null, unlike the ...ByKey getters, which return null.
		if ((value = appParams.get(key)) == null) value = "";
		return value;
	}

	/**
	 * Putting an existing key again replaces its earlier value.
	 */
	public static void syncConfigPair(String key, String value) {
		getInstance().appParams.put(key, value);
	}
	/**
	 * 同步渠道信息
	 * @param channelName
	 * @param channelId
	 * @param packageName
	 * @param statisticsId
	 */
	public static void syncConfig(String channelName, String channelId,
			String packageName, String statisticsId) {
		Log.i("Unity","syncConfig:"+channelName+", "+channelId+", "+packageName+", "+statisticsId+", ");
		SdkConfig.getInstance().channelName = channelName;
		SdkConfig.getInstance().channelId = channelId;
		SdkConfig.getInstance().packageName = packageName;
		SdkConfig.getInstance().statisticsId = statisticsId;
	}

	public static void syncBannerAdParams(String key, String value){
		getInstance().bannerAdParams.put(key, value);
	}

	public String[] getBannerAdParams(){
		return getMapValues(bannerAdParams);
	}

	public String[] preGetBannerAdParams(Context context){
		tempMap.clear();
		preReadPara2Map(context,"bannerAdParams", tempMap);
		return getMapValues(tempMap);
	}

	public static void syncSplashAdParams(String key, String value){
		getInstance().splashAdParams.put(key, value);
	}

	/**
	 * 获取闪屏广告字段
	 * @return
	 */
	public String[] getSplashAdParams(){
		return getMapValues(splashAdParams);
	}

	public String[] preGetSplashAdParams(Context context){
		tempMap.clear();
		preReadPara2Map(context,"splashAdParams", tempMap);
		return getMapValues(tempMap);
	}

	public static void syncVideoAdParams(String key, String value){
		getInstance().videoAdParams.put(key, value);
	}

	public String[] getVideoAdParams(){
		return getMapValues(videoAdParams);
	}

	public String[] preGetVideoAdParams(Context context) {
		tempMap.clear();
		preReadPara2Map(context, "videoAdParams", tempMap);
		return getMapValues(tempMap);
	}

	public static void syncInterstitialAdParams(String key, String value){
		getInstance().interstitialAdParams.put(key, value);
	}

	public String[] getInterstitialAdParams(){
		return getMapValues(interstitialAdParams);
	}

	public String[] preGetInterstitialAdParams(Context context) {
		tempMap.clear();
		preReadPara2Map(context, "interstitialAdParams", tempMap);
		return getMapValues(tempMap);
	}

	/**
	 * A blank or whitespace-only argument leaves the current OrderConfig value in place; data and
	 * key may also be null, but request, query and confirm are trimmed without a null check.
	 */
	public static void syncUrl(String request, String query, String confirm, String data, String key) {
		if (!request.trim().equals(""))
			OrderConfig.REQUEST_URL = request;
		if(!query.trim().equals(""))	
			OrderConfig.QUERY_URL = query;
		if(!confirm.trim().equals("")) 
			OrderConfig.CONFIRM_URL = confirm;
		if(data != null && !data.trim().equals("")) 
			OrderConfig.DATA_URL = data;
		if(key != null && !key.trim().equals("")) 
			OrderConfig.SECRET_KEY = key;
	}

	/**
	 * As with syncUrl, a blank value keeps the current SERVICE_INFO.
	 */
	public static void syncServiceInfo(String serviceInfo){
		if (!serviceInfo.trim().equals("")){
			HistoryOrderManager.SERVICE_INFO = serviceInfo;
		}
	}

	/**
	 * Keys are dropped and the order follows HashMap iteration, not insertion; for example, {a=1,
	 * b=2} yields a two-element array of 1 and 2 in either order.
	 */
	private String[] getMapValues(Map<String,String> map){
		String[] result = new String[map.size()];
		return map.values().toArray(result);
	}

	public static String getBannerAdParamByKey(String key){
		return getInstance().bannerAdParams.get(key);
	}

	public static String getSplashAdParamByKey(String key){
		return getInstance().splashAdParams.get(key);
	}


	public static String getVideoAdParamByKey(String key) {
		return getInstance().videoAdParams.get(key);
	}

	public static String getInterstitialAdParamByKey(String key){
		return getInstance().interstitialAdParams.get(key);
	}

	/**
	 * 直接从配置文件读配置,不需要调用之前
	 * @param paramName
	 * @param activity
	 * @return
	 */
	public String preReadParam(String paramName,Context activity){
		// A missing appParams section or a missing key throws JSONException, which is caught, so
		// the method returns null.
		if(_configJson==null){
			readConfigJson(activity);
		}
		String result = null;
		try {
			JSONObject unityBlock = new JSONObject(_configJson);
			JSONObject appParams = unityBlock.getJSONObject("appParams");
			result = appParams.getString(paramName);
		} catch (JSONException e) {
			if(LogUtil.isShowLog)e.printStackTrace();
		}

		return result;
	}

	/**
	 * Adds every key of the named top-level section to map as strings and keeps whatever the map
	 * already held.
	 */
	public void preReadPara2Map(Context context, String key, Map<String, String> map) {
		if (_configJson == null) readConfigJson(context);
		try {
			JSONObject configObj = new JSONObject(_configJson);
			JSONObject sectionObj = configObj.getJSONObject(key);
			for (Iterator iter = sectionObj.keys(); iter.hasNext();) {
				String name = (String) iter.next();

				String value = sectionObj.getString(name);
				map.put(name, value);
			}
		} catch (JSONException e) {
				e.printStackTrace();
		}
		return;
	}

	
	/**
	 * Decrypted config text, which stays null until the first readConfigJson call.
	 */
	String _configJson;
	
	void readConfigJson(Context activity){

		InputStream stream;
		try {
			stream = activity.getAssets().open("abo.bytes");
			// The buffer size comes from available(), and one read call fills it.
			int size = stream.available();

			// 读取字节数组
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			// 字节数据转化字符串解密
			String encrypted = new String(buffer, "ASCII");
			CreptUtil creptUtil = new CreptUtil();
			_configJson=creptUtil.getDec(encrypted);

		} catch (IOException e) {

			// An I/O failure becomes an unchecked exception that propagates out of the preRead
			// methods.
			throw new RuntimeException(e);
		}



		return;
	}

}
