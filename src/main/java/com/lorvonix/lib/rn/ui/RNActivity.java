/*
 * Abstract host activity that shows one React Native module and picks how to load its bundle from
 * RNManager's split strategy. Under the diff strategy it shows a loading spinner until the
 * patch-sync broadcast arrives, then loads the merged module bundle from BUNDLE_DIR; on failure it
 * finishes. Subclasses supply the module name and may also supply a page name and hooks for
 * context readiness and native errors.
 */
package com.lorvonix.lib.rn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.rn.RNEventEmitter;
import com.lorvonix.lib.rn.RNManager;
import com.lorvonix.lib.rn.config.RNConstants;
import com.lorvonix.lib.rn.config.RNCookies;
import com.lorvonix.lib.rn.config.RNFilePath;
import com.lorvonix.lib.rn.exception.RNException;
import com.lorvonix.lib.rn.receiver.RNBroadcastReveicer;
import com.lorvonix.lib.rn.split.SplitStrategy;
import com.lorvonix.lib.rn.util.RNUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class RNActivity extends RNBaseActivity {

    /**
     * Subscription to the broadcast subject. RNObserver sets it and onDestroy disposes it, so a
     * destroyed activity stops reacting.
     */
    Disposable disposable;
    /**
     * Fires when the shared ReactInstanceManager builds a new context; a context that already
     * exists is handled in loadApp instead.
     */
    private ReactInstanceManager.ReactInstanceEventListener reactListener =
            new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    onReactContextReady(context);
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has already run loadApp, which is why loadApp checks for a
        // ready context on its own.
        getReactInstanceManager().addReactInstanceEventListener(reactListener);
        if (RNManager.getInstance().getStrategy() == SplitStrategy.SPLIT_DIFFER) {
            // Only diff mode subscribes, because only diff mode waits for the sync result.
            RNBroadcastReveicer.getSubject().subscribe(new RNObserver());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().removeReactInstanceEventListener(reactListener);

        RNEventEmitter.destroy();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Spinner shown while the patch sync is still running: 150 by 150 pixels, centered.
     */
    private View getLoadingView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        relativeLayout.addView(progressBar, 150, 150);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);

        return relativeLayout;
    }

    @Override
    protected void loadApp() {
        switch (RNManager.getInstance().getStrategy()) {
            case SPLIT_UNBUNDLE:
                loadUnbundle();
                break;
            case SPLIT_DIFFER:
                // Before the sync completes there is no merged bundle yet; RNObserver calls
                // loadDiffer once the success broadcast arrives.
                if (RNCookies.hasSynchronizedPatch()) {
                    loadDiffer();
                } else {
                    setContentView(getLoadingView());
                }
                break;
            case SPLIT_NONE:
                loadFullBundle();
                break;
            default:
                break;
        }
        //manager已有ReactContext时直接回调
        ReactContext mReactContext = RNManager.getInstance()
                .getReactInstanceManager()
                .getCurrentReactContext();
        // Covers a context created before reactListener was registered, which would otherwise
        // never reach onReactContextReady.
        if (mReactContext != null) {
            onReactContextReady(mReactContext);
        }

    }

    private void loadFullBundle() {
        // A fresh root view is created on each call; RNBaseActivity.onDestroy unmounts whichever
        // one is current.
        mReactRootView = new ReactRootView(this);
        mReactRootView.startReactApplication(
                getReactInstanceManager(),
                getModuleName(),
                getInitialOptions()
        );
        setContentView(mReactRootView);
    }


    //主要是为了传pagename过去
    protected Bundle getInitialOptions() {
        Bundle initialProperties = new Bundle();
        initialProperties.putString("page", getPageName());
        return initialProperties;

    }

    private void loadDiffer() {
        try {
            // Points the shared manager at the module's merged bundle before starting the root
            // view. An RNException from setBundleLoader shows its message and closes the page.
            File module = new File(RNFilePath.BUNDLE_DIR, getModuleName());
            RNUtils.setBundleLoader(getReactInstanceManager(), module);
            loadFullBundle();
        } catch (RNException e) {
            e.printStackTrace();
            ToastUtil.showToast(ContextUtil.get(), "没有找到对应module的bundle包:" + e.getMessage());
            finish();
        }
    }

    /**
     * Reads the module script from ROOT_DIR on an IO thread, then attaches the current root view
     * on the main thread.
     */
    private void loadScriptAsync() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                RNUtils.loadScriptFromFile(getReactInstanceManager().getCurrentReactContext(),
                        new File(RNFilePath.ROOT_DIR, getModuleName()));
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        RNManager.getInstance().getReactInstanceManager().attachRootView(mReactRootView);
                    }
                });
    }

    private void loadUnbundle() {

    }


    /**
     * Receives the intents forwarded through RNBroadcastReveicer's subject.
     */
    private class RNObserver implements Observer<Intent> {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Intent intent) {
            // For a patch result, success loads the module and failure shows the sync message and
            // finishes. Native errors go to the onReactNativeError hook.
            if (intent.getAction().equals(RNConstants.PATCH_INIT_ACTION)) {
                if (intent.getBooleanExtra(RNConstants.PATCH_INIT_SUCCESS, false)) {
                    loadDiffer();
                } else {
                    String message = intent.getStringExtra(RNConstants.PATCH_INIT_MESSAGE);
                    ToastUtil.showToast(ContextUtil.get(), "同步patch异常:" + message);
                    finish();
                }
            } else if (intent.getAction().equals(RNConstants.NATIVE_ERROR_ACTION)) {
                onReactNativeError();
            }


        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * 默认实现，由各个业务方维护自己的页面名称
     */
    protected String getPageName() {
        return "";
    }

    /**
     * RN的入口，【必须实现】由各个业务方维护自己的入口
     */
    protected abstract String getModuleName();


    /**
     * RN异常处理，默认不做处理
     */
    protected void onReactNativeError() {

    }

    /**
     * ReactContext就绪回调，默认不做处理
     */
    protected void onReactContextReady(ReactContext context) {

    }
}
