/*
 * Collects app, device, network and location values for a CommonInfoProvider. The constructor
 * fills the TaskInfo and AddressInfo once from the application context and Build: version name and
 * code, channel and package name, plus OS release and model. getAppInfo and getUserInfo hand back
 * those same two instances on every call, so callers share them. getUserInfo adds the device
 * fingerprint on first use under the lock. getDeviceInfo and getNetworkInfo build a new object on
 * each call.
 */
package app.common2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LocationStoreUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.network.NetworkUtil;

import java.util.concurrent.locks.ReentrantLock;

import app.model.AddressInfo;
import app.model.LatLng2;
import app.model.NameInfo;
import app.model.TaskInfo;
import provider.CommonInfoProvider;

public class DefaultCommonInfoProvider implements CommonInfoProvider {

    public final Context context;

    public final AddressInfo sessionInfo;
    public final TaskInfo networkInfo;
    public final ReentrantLock lock;

    public DefaultCommonInfoProvider(Context context) {
        this.networkInfo = new TaskInfo();
        this.sessionInfo = new AddressInfo();
        this.lock = new ReentrantLock();
        Preconditions.checkNotNull(context, "Context must not be null");
        // Only the application context is kept, so this provider does not hold on to the Activity
        // or Service context it was given.
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        initAppInfo(appContext);
    }

    private void initAppInfo(Context context) {
        networkInfo.subtitle = AppUtil.getVersionName(context);
        networkInfo.type = AppUtil.getVersionCode(context);
        networkInfo.url = ChannelUtil.getChannel();
        networkInfo.title = context.getPackageName();

        sessionInfo.city = Build.VERSION.RELEASE;
        sessionInfo.zipCode = Build.MODEL;
    }

    @NonNull
    @Override
    public NameInfo getDeviceInfo() {
        NameInfo nameInfo = new NameInfo();
        // Each lookup has its own try block, so a failing provider lookup still lets the network
        // type be read. A failed field is left unset, and the object is still returned.
        try {
            nameInfo.firstName = NetworkUtil.getProvider(context);
        } catch (Exception ex) {
            LogUtil.e("Http.DefaultCommonInfoProvider", ex);
        }

        try {
            nameInfo.lastName = NetworkUtil.getCurrentNetworkTypeName(context);
        } catch (Exception ex) {
            LogUtil.e("Http.DefaultCommonInfoProvider", ex);
        }
        return nameInfo;
    }

    @NonNull
    @Override
    public LatLng2 getNetworkInfo() {
        double[] lastLatLng = LocationStoreUtil.obtainUserLocation();
        LatLng2 info = new LatLng2();
        info.latitude = lastLatLng[0];
        info.longitude = lastLatLng[1];
        return info;
    }

    @NonNull
    @Override
    public final TaskInfo getAppInfo() {
        // Returns the shared instance filled in initAppInfo, not a copy.
        return networkInfo;
    }

    @SuppressWarnings("ThrowFromFinallyBlock")
    @NonNull
    @Override
    public final AddressInfo getUserInfo() {
        if (StringUtil.isEmpty(sessionInfo.street)) {
            // Double-checked under the lock so the fingerprint is computed only once
            try {
                // lockInterruptibly can throw InterruptedException before the lock is held. The
                // catch logs it, and the object is returned with street still empty.
                lock.lockInterruptibly();
                if (StringUtil.isEmpty(sessionInfo.street)) {
                    sessionInfo.street = DeviceUtils.getDeviceFingerprint();
                }
            } catch (Throwable ex) {
                LogUtil.e("Http.DefaultCommonInfoProvider", ex);
            } finally {
                // The isHeldByCurrentThread check is needed because unlock would throw
                // IllegalMonitorStateException if acquiring the lock was interrupted.
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        }
        return sessionInfo;
    }
}
