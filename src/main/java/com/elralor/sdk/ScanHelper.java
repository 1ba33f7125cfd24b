package com.elralor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Loads a downloadable font synchronously for a font request: the typeface built from the fonts
 * the provider answers (kept by its cache id), or the reason it could not be had as a FontSpec
 * code (FontsContractCompat.FontRequestCallback's FAIL_REASON_* values).
 */
public final class ScanHelper {
    private static final LruCache<String, Typeface> TYPEFACES = new LruCache<>(16);

    private ScanHelper() {
    }

    public static FontSpec scan(String cacheId, Context context, FontRequest request, int style) {
        Typeface cached = TYPEFACES.get(cacheId);
        if (cached != null) {
            return new FontSpec(cached);
        }
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontSpec(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        int status = resultStatus(result);
        if (status != 0) {
            return new FontSpec(status);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, result.getFonts(), style);
        if (typeface == null) {
            return new FontSpec(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        TYPEFACES.put(cacheId, typeface);
        return new FontSpec(typeface);
    }

    // 0 when every font of the family loaded; else the first failure as a FAIL_REASON_* code.
    private static int resultStatus(FontsContractCompat.FontFamilyResult result) {
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            if (result.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                return FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            }
            return FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            return FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
                return code < 0 ? FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : code;
            }
        }
        return 0;
    }
}
