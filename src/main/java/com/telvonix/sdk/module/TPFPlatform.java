/*
 * Routes login, login callbacks, logout, payment and sharing to per-platform facades chosen by an
 * integer platform id. init fetches the QQ, WeChat, Ali and Weibo facades from FacadeRegistry into
 * a SparseArray keyed by the PLATFORM_ID constants, and every routing method looks up that array.
 * Login, pay and share also ask the chosen facade's own isSupportMethod; loginCallback and logout
 * skip that check. Unknown ids make the call do nothing, and that includes PLATFORM_ID_TAPTAP,
 * which init never stores.
 */
package com.telvonix.sdk.module;

import android.util.SparseArray;

import com.telvonix.sdk.FacadeRegistry;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPlatform;
import com.telvonix.sdk.util.TPFLog;

public class TPFPlatform extends TPFAbsModule<IPlatform> {

    public static final int PLATFORM_ID_TAPTAP = 1;
    public static final int PLATFORM_ID_WECHAT = 2;
    public static final int PLATFORM_ID_QQ = 3;
    public static final int PLATFORM_ID_ALI = 4;
    public static final int PLATFORM_ID_WEIBO = 5;

    public static final String METHOD_NAME_LOGIN = "login";
    public static final String METHOD_NAME_PAY = "pay";
    public static final String METHOD_NAME_SHARE = "share";

    public static final String TAG = "TPF.Platform";

    private static volatile TPFPlatform instance;
    /**
     * Filled only by init and null before it, so a routing method called first throws
     * NullPointerException.
     */
    private SparseArray<IPlatform> platformMap;

    private TPFPlatform() {
    }

    public static TPFPlatform getInstance(){
        if(instance == null) {
            synchronized (TPFPlatform.class) {
                if (instance == null) {
                    instance = new TPFPlatform();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        // Returns 0; the facades this module uses are fetched by type in init instead.
        return 0;
    }

    @Override
    public void init() {
        IPlatform qqInstance = (IPlatform) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLATFORM_QQ);
        IPlatform wechatInstance = (IPlatform) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLATFORM_WECHAT);
        IPlatform aliInstance = (IPlatform) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLATFORM_ALI);
        IPlatform weiboInstance = (IPlatform) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLATFORM_WEIBO);

        // Each init call builds a new array that replaces any earlier mapping. A facade the
        // registry lacks is stored as null, and later lookups treat it like an unknown id.
        platformMap = new SparseArray<>();

        platformMap.put(PLATFORM_ID_QQ, qqInstance);
        platformMap.put(PLATFORM_ID_WECHAT, wechatInstance);
        platformMap.put(PLATFORM_ID_ALI, aliInstance);
        platformMap.put(PLATFORM_ID_WEIBO, weiboInstance);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        //默认支持所有方法
        return true;
    }

    /**
     * 登录
     *
     * @param platformId 平台id
     * @param sdkInfo    参数
     */
    public void login(int platformId, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "login, platId:"+platformId+", params:"+sdkInfo);
        IPlatform sdk = platformMap.get(platformId);
        // Example: login(PLATFORM_ID_TAPTAP, info) finds no entry, gets null and returns after
        // only the debug line above.
        if(sdk == null || !sdk.isSupportMethod(METHOD_NAME_LOGIN)) {
            return;
        }
        sdk.login(sdkInfo);
    }

    /**
     * 登录回调
     *
     * @param platformId 平台id
     * @param sdkInfo    参数
     */
    public void loginCallback(int platformId, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "loginCallback, platId:"+platformId+", params:"+sdkInfo);
        IPlatform sdk = platformMap.get(platformId);
        if(sdk != null) {
            sdk.loginCallback(sdkInfo);
        }
    }


    /**
     * 登出
     *
     * @param platformId 平台id
     * @param sdkInfo    参数
     */
    public void logout(int platformId, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "loginCallback, platId:"+platformId+", params:"+sdkInfo);
        IPlatform sdk = platformMap.get(platformId);
        if(sdk != null) {
            sdk.logout(sdkInfo);
        }
    }

    /**
     * 支付
     *
     * @param platformId 平台id
     * @param sdkInfo    参数
     */
    public void pay(int platformId, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "pay, platId:"+platformId+", params:"+sdkInfo);
        IPlatform sdk = platformMap.get(platformId);
        if(sdk == null || !sdk.isSupportMethod(METHOD_NAME_PAY)) {
            return;
        }
        sdk.pay(sdkInfo);
    }

    /**
     * 分享
     *
     * @param platformId 平台id
     * @param sdkInfo    参数
     */
    public void share(int platformId, TPFSdkInfo sdkInfo) {
        TPFLog.d(TAG, "share, platId:"+platformId+", params:"+sdkInfo);
        IPlatform sdk = platformMap.get(platformId);
        if(sdk == null || !sdk.isSupportMethod(METHOD_NAME_SHARE)) {
            return;
        }
        sdk.share(sdkInfo);
    }
}
