/*
 * Read access to a content payload's clip, source and flags, plus conversion to ContentInfo.
 */
package com.elralor.sdk;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
   ClipData getClip();

   ContentInfo toContentInfo();

   int getSource();

   int getFlags();
}
