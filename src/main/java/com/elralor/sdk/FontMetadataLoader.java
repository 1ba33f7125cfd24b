package com.elralor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Loads the emoji font that request names from its font provider and builds its metadata
 * (TaskRunnable2 kind 18), reporting to loadCallback; the callback is read and cleared under lock.
 */
public final class FontMetadataLoader {
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback loadCallback;
    public FontRequestEmojiCompatConfig.FontProviderHelper fontHelper;
    public Context context;
    public FontRequest request;

    /** The first font the provider answers for the request; a failed or empty answer throws. */
    public FontsContractCompat.FontInfo fetchFontInfo() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = fontHelper.fetchFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Ends the load: the callback is dropped, so no later result reaches it. */
    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
        }
    }
}
