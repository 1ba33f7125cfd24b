/*
 * A clickable span that, when tapped, makes the host's node info perform the stored action. The
 * span id is passed under the ACCESSIBILITY_CLICKABLE_SPAN_ID bundle key.
 */
package com.elralor.sdk;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
   public final int action;
   public final int spanId;
   public final NodeInfoHolder host;

   public AccessibilityClickableSpan(int spanId, NodeInfoHolder host, int action) {
      this.spanId = spanId;
      this.host = host;
      this.action = action;
   }

   @Override
   public final void onClick(View widget) {
      Bundle clickSpanArgs = new Bundle();
      clickSpanArgs.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      this.host.nodeInfo.performAction(this.action, clickSpanArgs);
   }
}
