/*
 * Adapts the AppConnect ad SDK to the AdPlatform contract under the name "BOBO", covering banners,
 * offer walls, pop-up and quit ads, and a points balance. Points move through a status machine:
 * fetchPoints requests points on NEVER_GOT or GET_FAILED and sets GETTING. The reply lands either
 * in PlatformPointsNotifier (fetch path) or in this class's own callbacks (refresh and spend
 * paths). Success is applied on the handler thread via PointsSuccessTask or PointsUpdater. Only
 * fetchPoints passes the app id and pid to AppConnect, and only on NEVER_GOT.
 */
package com.fentalix.da.wrapper.bobo;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.AppConnect;
import com.fentalix.UpdatePointsNotifier;
import com.fentalix.da.wrapper.AdPlatform;
import com.fentalix.da.wrapper.GettingStatus;
import com.fentalix.da.wrapper.PlatformConfig;
import com.fentalix.da.wrapper.PurchaseManager;
import com.fentalix.da.wrapper.QuitAdView;

public class SubDaPlatform extends AdPlatform implements UpdatePointsNotifier {

    private Context context;

    public SubDaPlatform(Context context) {
        super(context, "BOBO");
        this.context = context;
    }

    @Override
    protected final boolean checkWhiteUser() {
        // Any value other than exactly "true", null included, clears the white-user flag; the
        // method returns true whichever way the config reads.
        String config = AppConnect.getInstance(getContext()).getConfig("IS_WHITE_USER");
        if ("true".equals(config)) {
            PurchaseManager.getInstance(getContext()).setWhiteUser();
        } else {
            PurchaseManager.getInstance(getContext()).clearWhiteUser();
        }
        return true;
    }

    @Override
    protected final void showBanner(Context context, LinearLayout layout) {
        // Old children are removed first, so each call leaves only the view the SDK adds now.
        layout.removeAllViews();
        AppConnect.getInstance(context).showBannerAd(context, layout);
    }

    @Override
    protected final void doSpendPoints(int points) {
        // Passing this as the notifier routes the new balance through getUpdatePoints below, which
        // updates points without calling onFetchFinished.
        AppConnect.getInstance(getContext()).spendPoints(points, this);
    }

    @Override
    protected final void onShowOffers(Context context) {
        // The SDK instance is looked up with the context stored at construction, while the offers
        // screen is opened from the caller's context.
        AppConnect.getInstance(this.context).showAppOffers(context);
    }

    @Override
    protected void onShowMore(Context context) {
        AppConnect.getInstance(getContext()).showMore(context);
    }

    @Override
    protected void onShowPopAd(Context context) {
        AppConnect.getInstance(getContext()).showPopAd(context);
    }

    @Override
    protected void onClosePopAd(Context context) {

    }

    @Override
    protected void onShowPush(Context context) {

    }

    @Override
    public void refreshPoints(Context context) {
        // A request already in flight is not duplicated. With no network the status is left as it
        // was, so a later call can retry.
        if (getStatus() != GettingStatus.GETTING) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                AppConnect.getInstance(getContext()).getPoints(this);
                setStatus(GettingStatus.GETTING);
                NetworkUtil.log(this, "正在获取bobo point");
            } else {
                NetworkUtil.log(this, "网络没开，不能获取bobo point");
            }
        }
    }

    @Override
    protected final void fetchPoints(PlatformConfig platformConfig) {
        super.fetchPoints(platformConfig);
        // Only the first fetch or a retry after failure issues a request; GETTING and HAVE_GOT do
        // nothing after the super call.
        if (getStatus() == GettingStatus.NEVER_GOT || getStatus() == GettingStatus.GET_FAILED) {
            if (getStatus() == GettingStatus.NEVER_GOT) {
                // First fetch only: this is the one place the app id and pid reach AppConnect. Pop
                // ads are initialised with the application context and crash reporting is turned
                // off.
                AppConnect.getInstance(getAppId(), getAppPid(), context);
                AppConnect.getInstance(getContext()).initPopAd(getContext().getApplicationContext());
                AppConnect.getInstance(getContext()).setCrashReport(false);
            }
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // This path uses PlatformPointsNotifier, whose handlers call onFetchFinished on
                // both success and failure.
                AppConnect.getInstance(getContext()).getPoints(new PlatformPointsNotifier(this));
                setStatus(GettingStatus.GETTING);
                NetworkUtil.log(this, "正在获取bobo point");
                // The white-user config is read on a separate thread, started each time a request
                // goes out.
                new WhiteUserChecker(this).start();
            } else {
                NetworkUtil.log(this, "网络没开，不能获取bobo point");
            }
        }
    }

    @Override
    protected final void onNetworkChanged(boolean isConnected) {
        if (isConnected || !PurchaseManager.getInstance(getContext()).isWhiteUser()) {
        }
    }

    @Override
    protected QuitAdView getQuitAdView(Context context) {
        View adView = null;
        try {
            // Any exception from the SDK is swallowed and treated as no ad, so the method returns
            // null.
            adView = AppConnect.getInstance(getContext()).getPopAdView(context);
        } catch (Exception ignored) {
        }
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                // A View that still has a parent cannot be added to another one, so the ad is
                // detached by emptying its current parent before it is wrapped.
                parent.removeAllViews();
            }
            QuitAdView qad = new QuitAdView();
            qad.setView(adView);
            return qad;
        }
        return null;
    }

    /**
     * Created when the platform is constructed, so it posts to the Looper of the constructing
     * thread; the points tasks run there.
     */
    Handler handler = new Handler();

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        // Balance reported for refreshPoints and doSpendPoints; it is applied on the handler
        // thread.
        handler.post(new PointsUpdater(this, pointTotal));
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        // Unlike PlatformPointsNotifier's failure path, this one does not call onFetchFinished.
        setStatus(GettingStatus.GET_FAILED);
        NetworkUtil.logError(this, "获取bobo point失败，请检查网络或者软件串号");
    }


    @Override
    public final void release() {
        super.release();
        // The SDK is closed after the base class has released its own state.
        AppConnect.getInstance(getContext()).close();
    }

}
