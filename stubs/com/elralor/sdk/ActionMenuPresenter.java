// Stand-in for appcompat's ActionMenuPresenter, formerly under its leftover short name (w1): the
// members PostedTask kind 1 (its open-overflow runnable) reaches are protected or package-private in
// the real class (itself package-private): the menu (mMenu), the menu view (mMenuView), the showing
// overflow popup (mOverflowPopup) and the posted open runnable (mPostedOpenRunnable).
package com.elralor.sdk;

import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuPresenter {
    public MenuBuilder mMenu;
    public View mMenuView;
    public OverflowPopup mOverflowPopup;
    public Runnable mPostedOpenRunnable;
}
