/*
 * Applies display-option bits to a Toolbar and updates only the parts whose bits changed: bit 4
 * drives the navigation icon and description, bits 1 and 2 the logo, bit 8 the title and subtitle,
 * and bit 16 the custom view.
 */
package com.elralor.sdk;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDelegate implements ToolbarDecor {
    public View customView;
    public int displayOptions;
    public Drawable defaultLogo;
    public CharSequence subtitle;
    public boolean titleSet;
    public Drawable navIcon;
    public CharSequence navDescription;
    public int defaultNavDescriptionRes;
    public Drawable defaultNavIcon;
    public CharSequence title;
    public Drawable logo;
    public Window.Callback windowCallback;
    public Toolbar ui;

    public final void setDisplayOptions(int i) {
        View view;
        // i3 holds the bits that flipped. For example, old options 10 and new options 6 give 12,
        // so only the navigation and title parts run: bit 4 is now set, so the description and
        // icon are applied, and bit 8 is now clear, so the title and subtitle are cleared.
        int i3 = i ^ this.displayOptions;
        // The new options are stored before the updates so that updateNavigationDescription and
        // updateLogo read them.
        this.displayOptions = i;
        if (i3 != 0) {
            if ((i3 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable2 = this.navIcon;
                    if (drawable2 == null) {
                        // Falls back to defaultNavIcon when no navIcon is set, and that fallback
                        // may itself be null.
                        drawable2 = this.defaultNavIcon;
                    }
                    this.ui.setNavigationIcon(drawable2);
                } else {
                    this.ui.setNavigationIcon((Drawable) null);
                }
            }
            if ((i3 & 3) != 0) {
                updateLogo();
            }
            if ((i3 & 8) != 0) {
                if ((i & 8) != 0) {
                    this.ui.setTitle(this.title);
                    this.ui.setSubtitle(this.subtitle);
                } else {
                    this.ui.setTitle((CharSequence) null);
                    this.ui.setSubtitle((CharSequence) null);
                }
            }
            // A null customView is skipped even when its bit flipped.
            if ((i3 & 16) != 0 && (view = this.customView) != null) {
                if ((i & 16) != 0) {
                    this.ui.addView(view);
                } else {
                    this.ui.removeView(view);
                }
            }
        }
    }

    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            // An empty or null navDescription falls back to the resource id in
            // defaultNavDescriptionRes.
            if (TextUtils.isEmpty(this.navDescription)) {
                this.ui.setNavigationContentDescription(this.defaultNavDescriptionRes);
            } else {
                this.ui.setNavigationContentDescription(this.navDescription);
            }
        }
    }

    public final void updateLogo() {
        // Bit 2 decides whether any logo is shown. Bit 1 makes logo preferred over defaultLogo, so
        // bit 2 set without bit 1 always shows defaultLogo.
        int i = this.displayOptions & 2;
        Toolbar toolbar = this.ui;
        if (i != 0) {
            Drawable drawable = this.logo;
            if ((this.displayOptions & 1) != 0) {
                if (drawable == null) {
                    drawable = this.defaultLogo;
                }
            } else {
                drawable = this.defaultLogo;
            }
            toolbar.setLogo(drawable);
            return;
        }
        toolbar.setLogo((Drawable) null);
    }
}
