/*
 * Sends the SDK info to the real-name check and passes the outcome to the TPFLogin singleton. The
 * body is a JSON array whose one element is params.toJson(). Every outcome other than a parsed
 * code of 0, whether a transport failure, a refusal or an unreadable body, ends in onFailure, so
 * TPFLogin gets one result per answer.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the TPF proxy for the user's real-name state. An answer with code 0 and its data is
 * reported as 10062, anything else as 10063.
 */
public class RealNameRequest extends BaseNewProxyRequest {
    private final TPFSdkInfo params;

    public RealNameRequest(TPFSdkInfo params) {
        super("10003", "real_name");
        this.params = params;
    }

    @Override
    protected void getReqBody(JSONArray body) {
        body.put(params.toJson());
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                TPFLogin.getInstance().handleRealNameResult(params, TPFCode.TPFCODE_CHECK_VERIFY_FAIL, msg);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject result = new JSONObject(body);
                    // optInt falls back to -1, so an answer without a code counts as a refusal,
                    // not a success.
                    if (result.optInt("code", -1) == 0) {
                        TPFLogin.getInstance().handleRealNameResultEx(params, TPFCode.TPFCODE_CHECK_VERIFY_SUCCESS, result.optString("msg"), result);
                        return;
                    }
                    // Reuses onFailure so a refusal reaches TPFLogin the same way a network
                    // failure does; onFailure ignores the server's code.
                    onFailure(result.optInt("code", -1), result.optString("msg"));
                } catch (JSONException e) {
                    onFailure(-1, "bad answer");
                }
            }
        };
    }
}
