package com.telvonix.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.telvonix.sdk.TPFSdk;

public class ResourceUtils {
    /** Throws Resources.NotFoundException when the app has no drawable of that name. */
    public static int getDrawableIdByName(String name) {
        Context context = TPFSdk.getInstance().getApplication();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException("drawable " + name);
        }
        return id;
    }
}
