/*
 * Builds the parameter set for an order request. The constructor fills public fields from its
 * arguments, the current activity, the telephony and network services and SdkConfig, then signs a
 * fixed subset of them. getMap turns every public field into a URL-encoded string keyed by the
 * field name, so adding a public field adds a request parameter. The device id falls back to the
 * Android ID when the IMEI is empty, and the IP lookup falls back to a loopback address.
 * Construction needs UnityPlayer.currentActivity to be a BasePlayerActivity.
 */
package com.dallania.sdkbridge.order;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.util.NetStateUtil;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class OrderRequestInfo {
	public String sdk_type;
	public String game_id;
	public String pf_id;
	public String pk_id;
	public int pay_id;
	public String app_id;
	
	public int op_id;
	public int server_id;
	public String pay_channel;
	public String extra;
	
	public String account;
	public String third_account;
	public String role_id;
	public String item_id;
	public String item_name;
	public int item_count;
	public int total_price;
	public int item_price;
	public String currency;
	public String code;
	public String imsi;
	public String imei;
	public String mac;
	public String pf_mac;
	public String ip;
	public String net;
	public String version_code;
	public String version_name;
	public String sign_type;	
	public String sign;
	
  /**
   * Static and package-private, so the getFields call in getMap does not send it as a parameter.
   */
  static String TAG = "Order";
	
	public OrderRequestInfo(String game_id, String pf_id, int pay_id, String app_id, String product_id, String product_name, String pay_amount, String account, String pay_channel, String extra) {

		this.game_id = game_id == null?"":game_id;
		this.pf_id = pf_id.toLowerCase();//sdk渠道
		// pk_id takes the account argument, while the account field itself is set to an empty
		// string below.
		this.pk_id = account;//sdk渠道用户id
		this.pay_id = pay_id;//游戏订单号
		this.op_id = 0;//单机游戏保留字段
		this.app_id = app_id;//游戏id
		this.server_id = 1;//服务器id
		this.pay_channel = pay_channel;//支付渠道
		this.extra = extra;//额外字段:保持原样与orderTranTail一块返回
		this.account = "";//chillyroom平台用户uid
		this.third_account = UnityPlayer.currentActivity instanceof ILoginAgent
				? ((ILoginAgent) UnityPlayer.currentActivity).getUid("") : "";//平台用户uid
		// Each request gets a fresh counter-plus-timestamp string from OrderManager.getOrderIndex.
		this.role_id = "" + OrderManager.getOrderIndex();
		this.item_id = product_id;//商品id（不支持索引,服务器端保留)
		this.item_name = product_name;//商品名称
		this.item_count = 1;//商品数量
		int tmpPrice = 0;
		// A whole number parses directly; otherwise the amount is read as a float and rounded,
		// e.g. 6.5 gives 7 and 5.99 gives 6. Text that is not a number at all throws out of the
		// constructor.
		try{
			tmpPrice = Integer.parseInt(pay_amount);
		}catch(Exception e)
		{
			tmpPrice = Math.round(Float.parseFloat(pay_amount));
		}
		this.total_price = tmpPrice;//商品实际金额
		this.item_price = this.total_price;//商品价格
		this.currency = "RMB";//商品货币单位
		this.code = "";
		this.imsi = getIMSI();
		this.imei = getIMEI();
		this.mac = imei;
		// When the IMEI is null or empty, mac holds the Android ID instead.
		if(this.imei == null || "".equals(this.imei))
		{
			this.mac = (((BasePlayerActivity)UnityPlayer.currentActivity).getAndroidID());
		}
		this.pf_mac = SdkConfig.getInstance().channelName.toLowerCase() + "_" + (((BasePlayerActivity)UnityPlayer.currentActivity).getAndroidID());
		this.ip = getIPAddress(UnityPlayer.currentActivity);
		this.net = NetStateUtil.getNetworkState();
		this.version_code = getVersionCode();
		this.version_name = getVersionName();
		this.sign_type = "";//签名类型
		
		// Signing runs last so the signature covers the final values of the signed fields.
		Sign();
	}
	
	/**
	 * Builds a fixed-order query string such as
	 * pf_id=x&pk_id=y&pay_id=3&item_id=z&item_count=1&total_price=6 and hands it to
	 * SignUtil.GetSign; changing the order or separators changes the signature.
	 */
	private String getSign() {
		return SignUtil.GetSign(new StringBuffer()
		.append("pf_id=").append(this.pf_id).append("&")
		.append("pk_id=").append(this.pk_id).append("&")
		.append("pay_id=").append(this.pay_id).append("&")
		.append("item_id=").append(this.item_id).append("&")
		.append("item_count=").append(this.item_count).append("&")
		.append("total_price=").append(this.total_price)
		.toString());
	}
	
	/**
	 * Not recomputed automatically: call it again after changing pf_id, pk_id, pay_id, item_id,
	 * item_count or total_price.
	 */
	public void Sign() {
		this.sign = this.getSign();
	}

	/**
	 * Returns an empty string on Android 10 and later; on 6.0 through 9 the subscriber id is read
	 * only when READ_PHONE_STATE is granted; below 6.0 it is read directly.
	 */
	@SuppressWarnings("deprecation")
	public String getIMSI()
	{
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q ){
			return "";
		}
		else{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
					|| UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return tm.getSubscriberId();
			}
		}
		return "";
	}
	/**
	 * Same version and permission rules as getIMSI, reading the device id instead.
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI()
	{
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q ){
			return "";
		}
		else{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
					|| UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceId();
			}
		}
		return "";
	}
	/**
	 * Uses the IMEI, or the Android ID when the IMEI is null or empty.
	 */
	public static String getDeviceId()
	{
		String ret = getIMEI();
		if(TextUtils.isEmpty(ret))
		{
			ret = ((BasePlayerActivity) UnityPlayer.currentActivity).getAndroidID();
		}
		return ret;
	}
	public static String getIPAddress(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// When there is no active connected network, the address falls back to 127.0.0.1.
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							// On mobile data, the first non-loopback IPv4 address found on any
							// interface is used; IPv6 addresses are skipped.
							if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				@SuppressWarnings("deprecation")
				String ipAddress = intIP2StringIP(wifiManager.getConnectionInfo().getIpAddress());
				return ipAddress;
			}
		} else {
			//当前无网络连接,请在设置中打开网络
			return "127.0.0.1";
		}
		// Reached on mobile data when no usable IPv4 address was found, or when the network is
		// neither mobile nor Wi-Fi.
		return "127.0.0.1";
	}
	
	
	public String getVersionName()
	{
		// PackageManager可以获Androidmanifest的信息
		Context context = UnityPlayer.currentActivity;
		PackageManager pm = context.getPackageManager();
		//包管理者
		PackageInfo info;
		String versionName = "";
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);//0代表获取基础信息
			// Concatenating a null versionName yields the text null; a failed package lookup
			// leaves an empty string.
			versionName = "" + info.versionName;
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return versionName;
	}
	public String getVersionCode()
	{
		// PackageManager可以获Androidmanifest的信息
		Context context = UnityPlayer.currentActivity;
		PackageManager pm = context.getPackageManager();
		//包管理者
		PackageInfo info;
		String versionCode = "";
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);//0代表获取基础信息
			// Reads the int versionCode field and turns it into a string.
			versionCode = "" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String toURLEncoded(String paramString) {  
		  
	        // Null or empty input, and any encoding failure, yield an empty string.
	        if (paramString == null || paramString.equals("")) {  
	            Log.d(TAG, "toURLEncoded error:"+paramString);  
	              
	            return "";  
	        }  
	  
	        try  
	        {  
	            String str = new String(paramString.getBytes(), "UTF-8");  
	            // Uses HTML form encoding, so a b&c becomes a+b%26c.
	            str = URLEncoder.encode(str, "UTF-8");  
	              
	            return str;  
	        } catch (Exception localException) {  
	        	Log.e(TAG, "toURLEncoded error:"+paramString,localException);  
	              
	            return "";  
	        }  
	    }  
	  
	public static String intIP2StringIP(int ip) {
       // Takes the lowest byte as the first octet; e.g. 0x0100A8C0 gives 192.168.0.1.
       return (ip & 0xFF) + "." +
       ((ip >> 8) & 0xFF) + "." +
       ((ip >> 16) & 0xFF) + "." +
               (ip >> 24 & 0xFF);
    }
	public Map<String, String> getMap()
	{
		 Map<String, String> ret = new HashMap<String, String>();
		  // 取得所有欄位物件
		  Field[] fields = OrderRequestInfo.class.getFields();
		  for (Field field : fields) {
			  try {
			      String name = field.getName();
			      Object valObj = field.get(this);
			      // Int fields become their decimal text, and a null value is sent as an empty
			      // string.
			      ret.put(name, valObj == null ? "" : toURLEncoded(valObj.toString()));
			    } catch (IllegalAccessException e) {
			      e.printStackTrace();
			    }
		  }
		  return ret;
	}
}
