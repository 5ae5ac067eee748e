package com.dallania.shangyou;

import android.content.Intent;

import com.dallania.sdkbridge.privacy.BasePrivacyActivity;

/**
 * The game's privacy gate: once it lets the player through, the game starts.
 */
public class ShangyouPrivacyActivity extends BasePrivacyActivity {
    @Override
    public void enterActivity() {
        startActivity(new Intent(this, ShangyouActivity.class));
        finish();
    }
}
