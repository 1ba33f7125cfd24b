// Stand-in for appcompat's ActionMenuPresenter under its leftover short name: the members
// PostedTask kind 1 (its open-overflow runnable) reaches are protected or package-private in the
// real class: the menu (c), the menu view (g), the showing overflow popup (r) and the posted
// open runnable (t).
package com.elralor.sdk;

import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

public class w1 {
    public MenuBuilder c;
    public View g;
    public OverflowPopup r;
    public Runnable t;
}
