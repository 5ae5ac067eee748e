/*
 * Shows launch splash images, then hands off to the game's main activity. onCreate closes a
 * duplicate launcher instance, sets up the SDK and the privacy-protocol module, and then takes one
 * of two paths: it goes straight to the protocol check, or it builds a fullscreen layout and fades
 * through images. Bitmaps from getChannelSplash play first, followed by drawables named
 * tpf_splash_0 onward up to the configured count. Each image gets one 1.5-second fade-in cycle,
 * and currentImageIndex tracks which one is on screen. After the last image, checkPrivateProtocol
 * either waits for the protocol result event or starts the configured main activity, and the
 * splash finishes.
 */
package com.telvonix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.telvonix.sdk.R;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.List;

public class TPFSplashActivity extends Activity {
    private List<Bitmap> channelSplashImages;
    private ImageView splashImageView;
    private int splashImageCount;
    private int currentImageIndex = 0;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition, so the hand-off to the next activity shows no
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A non-root instance started by a launcher MAIN intent means the app is already running,
        // so this one closes before any SDK setup runs a second time.
        if (!isTaskRoot()) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = intent.getAction();
                if (Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        TPFSdkInnerApi.onLaunchCreate(this);
        initPrivateProtocol();
        // Zero is the default and means no drawable splash images; if there are no channel bitmaps
        // either, the image branch is skipped entirely.
        splashImageCount = TPFSdk.getInstance().getTpfConfig().getInt("tpf_splash_img_count", 0);
        channelSplashImages = getChannelSplash();
        if (channelSplashImages == null && splashImageCount == 0) {
            TPFLog.d("TPF.Splash", "[not config splash image,start game]");
            checkPrivateProtocol();
        } else {
            Window window = getWindow();

            // Immersive fullscreen flags hide the status and navigation bars; on Android P and
            // later the window also lays out into short-edge display cutouts.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
            setContentView(R.layout.tpf_splash);
            splashImageView = findViewById(R.id.tpf_splash_img);
            startSplashAnimation();
        }
    }

    private void initPrivateProtocol() {
        TPFPrivateProtocol.getInstance().init();
    }

    /**
     * Returning null here leaves only drawable resources; a subclass can override this to supply
     * bitmaps, which play before the drawables.
     */
    protected List<Bitmap> getChannelSplash() {
        return null;
    }

    private void startSplashAnimation() {
        if (channelSplashImages != null) {
            startBitmapAnimation();
        } else {
            startResourceAnimation();
        }
    }

    private void startBitmapAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setRepeatMode(Animation.RESTART);
        // Repeat count is size minus one, so each bitmap gets exactly one cycle: with 3 bitmaps
        // the animation runs once plus 2 repeats, showing indices 0, 1 and 2.
        animation.setRepeatCount(channelSplashImages.size() - 1);
        animation.setDuration(1500);
        splashImageView.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                splashImageView.setImageBitmap(channelSplashImages.get(currentImageIndex));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The index is reset so the drawable sequence that follows starts from its first
                // image.
                currentImageIndex = 0;
                startResourceAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                currentImageIndex++;
                splashImageView.setImageBitmap(channelSplashImages.get(currentImageIndex));
            }

        });
    }

    private void startResourceAnimation() {
        // With no drawables configured, the bitmap sequence, if any, leads straight into the
        // protocol check.
        if(splashImageCount == 0) {
            checkPrivateProtocol();
            return;
        }
        final int[] drawableIds = loadDrawableIds();
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(drawableIds.length - 1);
        animation.setDuration(1500);
        splashImageView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                splashImageView.setImageResource(drawableIds[currentImageIndex]);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkPrivateProtocol();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                currentImageIndex++;
                splashImageView.setImageResource(drawableIds[currentImageIndex]);
            }
        });
    }

    private int[] loadDrawableIds() {
        // Lookup stops at the first name that throws; that slot and every later one keep the array
        // default of 0.
        int[] drawableIds = new int[splashImageCount];
        for (int i = 0; i < drawableIds.length; i++) {
            try {
                drawableIds[i] = ResourceUtils.getDrawableIdByName("tpf_splash_" + i);
                TPFLog.d("TPF.Splash", "drawable id: " + drawableIds[i]);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return drawableIds;
    }

    private void checkPrivateProtocol() {
        // When the protocol module reports support, a one-off listener waits for the auto-show
        // result event, launches the main activity and unregisters itself; otherwise the launch
        // happens at once.
        if (TPFPrivateProtocol.getInstance().isSupportMethod("")) {
            TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
                @Override
                public void onCommonResult(int code, String msg, String common_key, TPFSdkInfo tpfSdkInfo) {
                    TPFLog.d("TPF.Splash", "onCommonResult, code:" + code + ",common_key:" + common_key);
                    if (common_key.equals("CommonEventKey_Auto_Show_Private_Protocol")) {
                        launchMainActivity();
                        TPFSdk.getInstance().unRegisterSDKListener(this);
                    }
                }
            });
            TPFPrivateProtocol.getInstance().autoShowPrivateProtocol(this);
        } else {
            launchMainActivity();
        }
    }

    /**
     * The class name comes from tpf_main_activity in the SDK config; if the class can't be loaded
     * or started, the exception is printed and the splash stays open without finishing.
     */
    private void launchMainActivity() {
        try {
            TPFSdkInfo config = TPFSdk.getInstance().getTpfConfig();
            String mainActivity = config.getString("tpf_main_activity");
            Class<?> mainClass = Class.forName(mainActivity);
            startActivity(new Intent(TPFSplashActivity.this, mainClass));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
