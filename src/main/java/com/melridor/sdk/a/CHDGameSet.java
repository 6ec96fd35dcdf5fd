package com.melridor.sdk.a;

import android.app.Activity;

/**
 * DESC:游戏界面设置
 */
public interface CHDGameSet {

    /**
     * 横竖屏设置
     */
    void setScreebDirection(Activity activity, boolean b);
}
