/*
 * Runs the privacy-consent gate before the game is entered. onCreate hides the system bars, sets
 * the layout and calls check, which reads a stored consent flag. Without consent, it either offers
 * a retry dialog when offline or fetches the privacy data and shows the consent dialog. With
 * consent, it refreshes the data silently and calls the enterActivity hook at once. getPrivacyData
 * chains two requests: the group file fills configUrl and channelName, then the config file fills
 * DialogInfo and privacyJson, and compareVersion clears consent when the published version
 * changes.
 */
package com.dallania.sdkbridge.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dallania.sdkbridge.R;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.privacy.https_task.RequestPrivacyInfo;
import com.dallania.sdkbridge.util.NetStateUtil;
import com.dallania.sdkbridge.util.SPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePrivacyActivity extends Activity {

    private String TAG = "privacy";
    /**
     * Preference key, used through SPUtil, for the boolean consent flag; an absent value reads as
     * false.
     */
    private String SP_PRIVACY = "sp_privacy";
    /**
     * Preference key for the last seen privacy version; compareVersion treats the default "0" as
     * never stored.
     */
    private String CURRENT_VERSION = "current_version";
    /**
     * Default location of the group file; getPrivacyData replaces it with the privacyUrl parameter
     * when that is non-empty.
     */
    String groupUrl = "https://pages.vendor.example/SDKProtocolGroup/config.json";
    String urlParam = "";
    /**
     * True only after the last config file parsed fully; showPrivacy refuses to build the dialog
     * while it is false.
     */
    private boolean hasData;
    /**
     * Set by parseGroup from the group file's configUrl field and used as the second request's
     * target.
     */
    String configUrl;

    /**
     * Asset list from the channel's config section; setSpannedString turns each entry into a link.
     */
    JSONArray privacyJson;
    /**
     * Looked up in the group file's group object to pick this channel's section name.
     */
    String channelId = "4399_4399";
    String channelName;
    private static boolean isCheckPrivacy;
    /**
     * Set to the running activity in onCreate; getInstance only constructs one when none was set.
     */
    private static BasePrivacyActivity mInstance;

    public static BasePrivacyActivity getInstance() {
        synchronized (BasePrivacyActivity.class) {
            if (mInstance == null) {
                mInstance = new BasePrivacyActivity();
            }
        }
        return mInstance;
    }

    /**
     * Window features must be requested before content is added, and requesting them afterwards
     * throws, so onCreate calls this ahead of setContentView.
     */
    private void hideActionStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    protected void hideBottomStatusBar() {
        // Between Honeycomb and KitKat (both excluded), only the navigation bar is hidden. From
        // KitKat on, the fullscreen and sticky immersive flags keep both bars hidden and let them
        // reappear briefly after a swipe. At Honeycomb and below nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideActionStatusBar();
        hideBottomStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        mInstance = BasePrivacyActivity.this;
        check();
    }

    /**
     * Chooses the start path from the stored flag. Example: on a first launch it reads false, so
     * with a network getPrivacyData(true) fetches the data and shows the dialog. On a later launch
     * after agreeing it reads true, refreshes the data without a dialog and enters straight away.
     */
    public void check() {
        isCheckPrivacy = (boolean) SPUtil.get(BasePrivacyActivity.this, SP_PRIVACY, false);
        if (!isCheckPrivacy) {
            if (NetStateUtil.checkNetworkType(this) == 0) {
                showNoNetWorkDialog();
            } else {
                getPrivacyData(true);
            }
        } else {
            // This refresh runs while the game is being entered, so a version change found by
            // compareVersion clears consent only for the next check.
            getPrivacyData(false);
            enterActivity();
        }
    }

    /**
     * Retry dialog used before consent when no network is found. Retry reruns check, so the dialog
     * repeats until a connection exists or exit ends the process.
     */
    public void showNoNetWorkDialog() {
        PrivacyDialog dialog = new PrivacyDialog(BasePrivacyActivity.this);
        TextView tv_note = dialog.findViewById(R.id.tv_note);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView exitView = dialog.findViewById(R.id.btn_exit);
        TextView rightButton = dialog.findViewById(R.id.btn_enter);

        tv_note.setText("注意");
        exitView.setText("退出");
        rightButton.setText("重试");

        tv_privacy_tips.setText("网络异常,请确认网络连接后重试");
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                check();
            }
        });
    }

    /**
     * Two requests run in order. The group file maps the channel id to a channel name and gives
     * the config URL, and the config file holds one section per channel name. Any failure on the
     * way sets hasData false and, unless check has already entered the game, enters it without a
     * dialog.
     */
    public void getPrivacyData(boolean showDialog) {
        // Read on every call, so a configured URL always takes precedence over the default.
        urlParam = SdkConfig.getInstance().preReadParam("privacyUrl", this);
        if (!TextUtils.isEmpty(urlParam)) {
            groupUrl = urlParam;
        }
        RequestPrivacyInfo requestPrivacyInfo = new RequestPrivacyInfo() {
            @Override
            protected void onPostExecute(String groupJson) {
                if (!TextUtils.isEmpty(groupJson)) {
                    parseGroup(groupJson);
                    // configUrl comes from the group file, so the config request can only start
                    // here. If the group file lacked it on a first call, configUrl is still null
                    // and the failure branch runs.
                    if (!TextUtils.isEmpty(configUrl)) {
                        RequestPrivacyInfo requestPrivacyInfo = new RequestPrivacyInfo() {
                            @Override
                            protected void onPostExecute(String configJson) {
                                // parseConfig also returns false when any required field is
                                // missing, so a partly filled section counts as no data.
                                if (TextUtils.isEmpty(configJson) || !parseConfig(configJson)) {
                                    hasData = false;
                                    if (showDialog) {
                                        enterActivity();
                                    }
                                } else {
                                    hasData = true;
                                    if (showDialog) {
                                        showPrivacy(BasePrivacyActivity.this);
                                    }
                                }
                            }
                        };
                        requestPrivacyInfo.startRequestPrivacyTask(BasePrivacyActivity.this, configUrl);
                    } else {
                        hasData = false;
                        if (showDialog) {
                            enterActivity();
                        }
                    }
                } else {
                    hasData = false;
                    if (showDialog) {
                        enterActivity();
                    }
                }
            }
        };
        requestPrivacyInfo.startRequestPrivacyTask(this, groupUrl);
    }

    /**
     * Reads the channel's section. The top-level version applies unless the section has its own;
     * for example, top 3 and section 5 gives 5. compareVersion runs before the other fields are
     * read, so a version change clears consent even if a later field is missing. Any missing field
     * throws, returns false and leaves DialogInfo partly updated.
     */
    private boolean parseConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(configJson);
            String lastVersion = obj.getString("version");
            JSONObject jsonObject = obj.getJSONObject(channelName);
            if (jsonObject.has("version")) {
                lastVersion = jsonObject.getString("version");
            }
            compareVersion(lastVersion);

            DialogInfo.privacyJson = jsonObject.getJSONArray("assets");
            privacyJson = DialogInfo.privacyJson;
            DialogInfo.dialogTitle = jsonObject.getString("title");
            DialogInfo.dialogDesc = jsonObject.getString("text");
            DialogInfo.exitButton = jsonObject.getString("exitButton");
            DialogInfo.cancelButton = jsonObject.getString("cancelButton");
            DialogInfo.agreeButton = jsonObject.getString("agreeButton");
            DialogInfo.disagreeButton = jsonObject.getString("disagreeButton");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads configUrl first, then maps the channel id through the group object. Example: group
     * {"a":"x"} with channel id "a" gives x; an absent id or empty value gives the fixed default
     * name. A parse error stops at that point and keeps whatever was set before it.
     */
    private void parseGroup(String groupJson) {
        if (TextUtils.isEmpty(groupJson)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(groupJson);
            configUrl = obj.getString("configUrl");
            JSONObject jsonObject = obj.getJSONObject("group");
            if (jsonObject.has(getChannelId())) {
                channelName = jsonObject.getString(getChannelId());
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = "chilly";
            }
        } catch (JSONException e) {
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * A stored "0" means no version was recorded, so the incoming version is stored without
     * touching consent. Otherwise, a different non-null version clears consent and is stored,
     * while an equal or null one changes nothing. Example: stored 1 with incoming 2 clears consent
     * and stores 2; stored 2 with incoming 2 returns early.
     */
    void compareVersion(String version) {
        if (!SPUtil.get(this, CURRENT_VERSION, "0").equals("0")) {
            if (!SPUtil.get(this, CURRENT_VERSION, "0").equals(version) && version != null) {
                SPUtil.put(this, SP_PRIVACY, false);
            } else {
                return;
            }
        }
        SPUtil.put(this, CURRENT_VERSION, version);
    }

    /**
     * Hook for subclasses. It is called on consent, on an already recorded consent, and whenever
     * privacy data could not be loaded before consent.
     */
    public void enterActivity() {
    }

    /**
     * Builds the consent dialog from DialogInfo. When consent is already stored, the left button
     * gets the cancel label and only closes the dialog. The right button gets the disagree label
     * and withdraws consent in two taps.
     */
    public void showPrivacy(Context mContext) {
        if (!hasData) {
            Toast.makeText(this, "隐私协议获取异常", Toast.LENGTH_SHORT).show();
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(mContext);
        TextView tv_note = dialog.findViewById(R.id.tv_note);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView exitView = dialog.findViewById(R.id.btn_exit);
        TextView rightButton = dialog.findViewById(R.id.btn_enter);

        tv_note.setText(DialogInfo.dialogTitle);
        exitView.setText(DialogInfo.exitButton);
        rightButton.setText(DialogInfo.agreeButton);
        boolean hasAgree = (boolean) SPUtil.get(mContext, SP_PRIVACY, false);
        if (hasAgree) {
            exitView.setText(DialogInfo.cancelButton);
            exitView.setTextColor(getResources().getColor(R.color.colorOrange));
            rightButton.setText(DialogInfo.disagreeButton);
            rightButton.setTextColor(getResources().getColor(R.color.colorGray));
        }
        dialog.show();

        String dialogDesc = DialogInfo.dialogDesc + "\n";
        SpannableString spannedString = setSpannedString(dialogDesc);
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod replaces the scrolling method set above and still scrolls; clickable
        // spans receive taps only through it. The transparent highlight hides the tap colour on a
        // link.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannedString);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is read again at click time instead of reusing hasAgree. Without
                // consent, this records false and finishes without entering.
                boolean isAgree = (boolean) SPUtil.get(BasePrivacyActivity.this, SP_PRIVACY, false);
                if (isAgree) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, false);
                    finish();
                }
            }
        });

        // A one-element array lets the listener change the value, which makes withdrawal a
        // two-step action.
        final boolean[] canExit = {false};
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With consent, the first tap swaps in a warning and arms canExit, and the second
                // tap clears consent and ends the process. Without consent, a tap records
                // agreement and enters.
                boolean isAgree = (boolean) SPUtil.get(BasePrivacyActivity.this, SP_PRIVACY, false);
                if (isAgree) {
                    if (!canExit[0]) {
                        tv_note.setText("警告");
                        tv_note.setTextColor(getResources().getColor(R.color.colorRed));
                        tv_privacy_tips.setText("如您撤销同意《隐私政策》，将自动退出本游戏，待您再次同意《隐私政策》前，我们将不再收集、处理您的个人信息，是否确认执行撤回操作？");
                        rightButton.setText("撤销并退出");
                        canExit[0] = true;
                    } else {
                        dialog.dismiss();
                        SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, false);
                        finish();
                        System.exit(0);
                        Process.killProcess(Process.myPid());
                    }
                } else {
                    dialog.dismiss();
                    SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, true);
                    enterActivity();
                }
            }
        });
    }

    /**
     * Colours, enlarges and links each asset's name inside the description. An asset's key field
     * names the field holding its display name. Example: key privacy with privacy "Privacy Policy"
     * in "Read the Privacy Policy." gives a blue 16dp link over indices 9 to 23. Only the first
     * occurrence is marked.
     */
    private SpannableString setSpannedString(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return null;
        }
        SpannableString spannedString = new SpannableString(desc);
        // privacyJson is set whenever hasData is true, and showPrivacy checks hasData before this
        // runs.
        for (int i = 0; i < privacyJson.length(); i++) {
            String key;
            String name = "";
            String url;
            try {
                key = privacyJson.getJSONObject(i).getString("key");
                // If the name or url is missing, url becomes empty and name keeps what was read.
                // If the key itself is missing, name stays empty.
                try {
                    name = privacyJson.getJSONObject(i).getString(key);
                    url = privacyJson.getJSONObject(i).getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    url = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                key = "";
                url = "";
            }
            try {
                // When the name is not in the description, indexOf returns -1, setSpan throws, and
                // the catch below skips that asset.
                int start = desc.indexOf(name);
                spannedString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start,
                        start + name.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannedString.setSpan(new AbsoluteSizeSpan(16, true), start, start + name.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // Final copies, because the anonymous span can only capture final values.
                final String finalName = name;
                final String finalUrl = url;
                final String finalKey = key;
                spannedString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BasePrivacyActivity.this, WebViewActivity.class);
                        intent.putExtra("name", finalName);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("key", finalKey);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
        return spannedString;
    }
}
