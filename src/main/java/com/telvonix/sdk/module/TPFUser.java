/*
 * Singleton front for user-account features that passes each call to the IUser facade held in the
 * inherited mFacade. Every call first checks isSupportMethod with the matching method-name
 * constant. Quick queries such as binding, password and code checks run on the caller's thread and
 * return the facade's boolean. Calls that show UI or start a flow are posted with
 * TPFSdk.runOnMainThread and return true once queued, so their real outcome comes back through SDK
 * callbacks. When logout or exit is unsupported, a local fallback still produces a result, and
 * login only goes ahead while TPFLogin reports NOT_LOGIN.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

public class TPFUser extends TPFAbsModule<IUser> {
	public static final String METHOD_NAME_LOGOUT = "logout";
	public static final String METHOD_NAME_QUERYANTIADDICTION = "queryAntiAddiction";
	public static final String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";
	public static final String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";
	public static final String METHOD_NAME_LOGIN = "login";
	public static final String METHOD_NAME_REGISTER = "register";
	public static final String METHOD_NAME_EXIT = "exit";
	public static final String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";
	public static final String METHOD_NAME_JUMP_TO_UPDATE = "jumpToUpdate";
	public static final String METHOD_NAME_GET_FUSION_CHANNEL_ID = "getFusionChannelId";
	public static final String METHOD_NAME_BIND_ACCOUNT = "bindAccount";
	/**
	 * Its value is "queryAccountBind", the same string as METHOD_NAME_QUERY_ACCOUNT_BIND, so
	 * bindPhone and checkAccountBind are switched on or off by one support check.
	 */
	public static final String METHOD_NAME_BIND_PHONE = "queryAccountBind";
	public static final String METHOD_NAME_CHANGE_PWD = "changePwd";
	public static final String METHOD_NAME_FORGET_PWD = "forgetPwd";
	public static final String METHOD_NAME_GETUSERINFO = "getUserInfo";
	public static final String METHOD_NAME_SHARE = "share";
    public static final String METHOD_NAME_START_AUTH = "startAuth";
    public static final String METHOD_NAME_AUTO_POP_AUTH = "autoPopAuth";
	public static final String METHOD_NAME_OPEN_COMMUNITY = "openCommunity";
	public static final String METHOD_NAME_OPEN_USER_CENTER = "openUserCenter";


	public static final String METHOD_NAME_QUERY_PHONE= "queryPhoneNum";
	public static final String METHOD_NAME_QUERY_ACCOUNT_BIND = "queryAccountBind";
	public static final String METHOD_NAME_FETCH_VERIFY_CODE = "fetchVerifyCode";
	public static final String METHOD_NAME_CHECK_VERIFY_CODE = "checkVerifyCode";
	public static final String METHOD_NAME_VERIFY_CODE = "verifyCode";



	/**
	 * The field is volatile so the double-checked locking in getInstance cannot hand another
	 * thread a reference to a partly built object.
	 */
	private volatile static TPFUser instance;

	private TPFUser() {
	}

	/**
	 * The first null check skips locking once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	public static TPFUser getInstance() {
		if (instance == null) {
			// 如果instance不存在，就同步创建
			synchronized (TPFUser.class) {
				if (instance == null)
					instance = new TPFUser();
			}
		}
		return instance;
	}

    /**
     * Reports TPFDefine.FACADE_TYPE_USER as the facade type this module works with.
     */
    @Override
	protected int getType() {
		return TPFDefine.FACADE_TYPE_USER;
	}

	/**
	 * Because && short-circuits, an unsupported method returns false without touching mFacade.
	 * Otherwise the facade's own boolean is returned, on the caller's thread. The other one-line
	 * query methods below work the same way.
	 */
	public boolean bindAccount(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_BIND_ACCOUNT) && mFacade.bindAccount(sdkInfo);
	}

	public boolean bindPhone(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_BIND_PHONE) && mFacade.bindPhone(sdkInfo);
	}

	public boolean changePwd(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_CHANGE_PWD) && mFacade.changePwd(sdkInfo);
	}

	public boolean checkAccountBind(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_QUERY_ACCOUNT_BIND) && mFacade.checkAccountBind(sdkInfo);
	}

	public boolean checkPhoneCode(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_CHECK_VERIFY_CODE) && mFacade.checkPhoneCode(sdkInfo);
	}

	/**
	 * Always returns true at once; the real answer arrives later from the facade or from the
	 * dialog's onExitResult. The work is posted to the main thread because showExitDialog builds
	 * an AlertDialog.
	 */
	public boolean exit() {
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSupportMethod(METHOD_NAME_EXIT)) {
					mFacade.exit();
				} else {
					showExitDialog();
				}
			}
		});

		return true;
	}

	public boolean fetchPhoneCode(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_FETCH_VERIFY_CODE) && mFacade.fetchPhoneCode(sdkInfo);

	}

	public boolean forgetPwd(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_FORGET_PWD) && mFacade.forgetPwd(sdkInfo);
	}

	/**
	 * Returns null when unsupported, so callers must null-check the result.
	 */
	public String getFusionChannelId() {
		if (!isSupportMethod(METHOD_NAME_GET_FUSION_CHANNEL_ID)) {
			return null;
		}
		return mFacade.getFusionChannelId();
	}


	/**
	 * 获取用户信息
	 */
	public boolean getUserInfo() {
		if (!isSupportMethod(METHOD_NAME_GETUSERINFO)) {
			return false;
		}
		// The true returned below only means the request was queued; the user data comes back
		// through the facade's own path.
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.getUserInfo();
			}
		});

		return true;
	}

	/**
	 * Returns true only when the login state equals NOT_LOGIN, and in that case it also calls
	 * startLoginTrack. Both login overloads call it right before mFacade.login, so tracking starts
	 * only when a login is actually issued.
	 */
	public boolean isCanLogin() {
		int loginState = TPFLogin.getInstance().getLoginState();
		TPFLog.d(TPFAbsModule.TAG, "loginState="+loginState);
		if (loginState == TPFLogin.NOT_LOGIN) {
			// 当前没有登录，开始登录统计
			TPFLogin.getInstance().startLoginTrack();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 跳到社区
	 */
	public void jumpToCommunity() {
		if (!isSupportMethod(METHOD_NAME_OPEN_COMMUNITY)) {
			return;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.jumpToCommunity();
			}
		});

	}

	public void jumpToUpdate(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_JUMP_TO_UPDATE)) {
			return;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.jumpToUpdate(sdkInfo);
			}
		});

	}

	public boolean login() {
		if (!isSupportMethod(METHOD_NAME_LOGIN)) {
			return false;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The state is read inside the Runnable, at the time it runs on the main thread.
				// If a login is already under way or done, nothing happens, yet login() has
				// already returned true.
				if (isCanLogin()) {
					mFacade.login();
				}
			}
		});

		return true;
	}

	/**
	 * Follows the same flow as login(), but passes sdkInfo to the facade.
	 */
	@Deprecated
	public boolean login(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_LOGIN)) {
			return false;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isCanLogin()) {
					mFacade.login(sdkInfo);
				}
			}
		});

		return true;
	}

	/**
	 * Passes straight to the facade on the caller's thread, with no support check and no switch to
	 * the main thread.
	 */
	public void loginCallback(final TPFSdkInfo sdkInfo) {
		mFacade.loginCallback(sdkInfo);
	}

	/**
	 * 登出
	 */
	public boolean logout() {
		if (isSupportMethod(METHOD_NAME_LOGOUT)) {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					mFacade.logout();
				}
			});

		}  else {
			// When the facade has no logout, success is reported at once with an empty message and
			// null data, so callers still get a logout result.
			TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_SUCCESS,"",null);
		}
		return true;
	}

	/**
	 * 打开用户中心
	 */
	public void openUserCenter() {
		if (!isSupportMethod(METHOD_NAME_OPEN_USER_CENTER)) {
			return;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.openUserCenter();
			}
		});
		
	}

	/**
	 * Returns false only when unsupported; true means the query was queued, and its result is
	 * delivered by the facade.
	 */
	public boolean queryAntiAddiction(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_QUERYANTIADDICTION)) {
			return false;
		}

		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.queryAntiAddiction(sdkInfo);
			}
		});

		return true;

	}

	public boolean queryPhoneNum(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_QUERY_PHONE) && mFacade.queryPhoneNum(sdkInfo);
	}


	/**
	 * The support check uses the realNameVerify name, while the facade call is realNameRegister.
	 */
	public boolean realNameVerify(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_REALNAME_VERIFY)) {
			return false;
		}

		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.realNameRegister(sdkInfo);
			}
		});

		return true;
	}

	public boolean register(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_REGISTER)) {
			return false;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.register(sdkInfo);
			}
		});

		return true;

	}

	/**
	 * Returns nothing, so when sharing is unsupported the call silently does nothing and the
	 * caller cannot tell.
	 */
	public void share(final Activity activity, final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_SHARE)) {
			return;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.share(activity, sdkInfo);
			}
		});

	}


	/**
	 * 主动打开account中心
	 */
	public boolean showAccountCenter() {
		if (!isSupportMethod(METHOD_NAME_SHOWACCOUNTCENTER)) {
			return false;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.showAccountCenter();
			}
		});

		return true;
	}


	/**
	 * 提交extradata
	 */
	public boolean submitExtraData(final TPFSdkInfo sdkInfo) {
		if (!isSupportMethod(METHOD_NAME_SUBMITEXTRADATA)) {
			return false;
		}
		TPFSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mFacade.submitExtraData(sdkInfo);
			}
		});

		return true;
	}

	public boolean verifyCode(final TPFSdkInfo sdkInfo) {
		return isSupportMethod(METHOD_NAME_VERIFY_CODE) && mFacade.verifyCode(sdkInfo);
	}

	/**
	 * Uses the SDK's stored context and must run on the main thread, which exit() ensures. The
	 * dialog cannot be cancelled, so the user has to press one of the two buttons and exactly one
	 * onExitResult is sent: success, or cancel with a message.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TPFSdk.getInstance().getContext());
		builder.setCancelable(false);
		builder.setMessage("确定退出游戏?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_SUCCESS,"",null);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_CANCEL,"取消",null);
			}
		});

		builder.show();
	}
}
