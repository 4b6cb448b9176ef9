/*
 * Handler task for point totals that arrive through SubDaPlatform's own callback, used by
 * refreshPoints and doSpendPoints. It stores and logs the total and sets HAVE_GOT, but unlike
 * PointsSuccessTask it does not call onFetchFinished.
 */
package com.fentalix.da.wrapper.bobo;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.da.wrapper.GettingStatus;

final class PointsUpdater implements Runnable {

    PointsUpdater(SubDaPlatform platform, int points) {
        this.platform = platform;
        this.points = points;
    }

    @Override
    public final void run() {
        platform.setPoints(this.points);
        NetworkUtil.log(this, "获取bobo point成功：" + this.points);
        platform.setStatus(GettingStatus.HAVE_GOT);
    }

    private final int points;
    private SubDaPlatform platform;
}
