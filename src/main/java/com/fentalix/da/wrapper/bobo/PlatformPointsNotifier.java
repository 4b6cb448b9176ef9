/*
 * Receives the result of a points request started by SubDaPlatform.fetchPoints. Success is handed
 * to the platform's handler as a PointsSuccessTask. Failure marks the platform GET_FAILED, logs
 * it, and calls onFetchFinished directly on the calling thread.
 */
package com.fentalix.da.wrapper.bobo;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.UpdatePointsNotifier;
import com.fentalix.da.wrapper.GettingStatus;

final class PlatformPointsNotifier implements UpdatePointsNotifier {

    PlatformPointsNotifier(SubDaPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void getUpdatePoints(String currencyName, int pointTotal) {
        platform.handler.post(new PointsSuccessTask(this, pointTotal));
    }

    @Override
    public final void getUpdatePointsFailed(String error) {
        platform.setStatus(GettingStatus.GET_FAILED);
        NetworkUtil.logError(this, "获取bobo point失败，请检查网络或者软件串号");
        platform.onFetchFinished();

    }

    SubDaPlatform platform;
}
