/*
 * Runs on the platform handler's thread after a successful fetch. It stores the point total, logs
 * it, sets HAVE_GOT and then calls onFetchFinished, so finish listeners see the new points and
 * status together.
 */
package com.fentalix.da.wrapper.bobo;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.da.wrapper.GettingStatus;

final class PointsSuccessTask implements Runnable {
    private final int points;
    private PlatformPointsNotifier notifier;

    PointsSuccessTask(PlatformPointsNotifier notifier, int points) {
        this.notifier = notifier;
        this.points = points;
    }

    @Override
    public final void run() {
        notifier.platform.setPoints(points);
        NetworkUtil.log(this, "获取bobo point成功：" + points);
        notifier.platform.setStatus(GettingStatus.HAVE_GOT);
        notifier.platform.onFetchFinished();

    }
}
