/*
 * Thread started by fetchPoints that reads the IS_WHITE_USER config from AppConnect off the
 * caller's thread. Any exception is printed and the thread simply ends.
 */
package com.fentalix.da.wrapper.bobo;

import com.fentalix.AppConnect;

//获取信任用户
final class WhiteUserChecker extends Thread {
    WhiteUserChecker(SubDaPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void run() {
        try {
            AppConnect.getInstance(this.platform.getContext()).getConfig("IS_WHITE_USER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SubDaPlatform platform;
}
