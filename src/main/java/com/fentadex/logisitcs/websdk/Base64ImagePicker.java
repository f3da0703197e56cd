/*
 * Turns photos that the user picks or captures into Base64 strings kept in SimpCache, and
 * separately runs a multi-picture selection. pick asks for permissions and then hands the chosen
 * files to Base64Receiver, which starts a DecodeTask in the background. The task scales,
 * compresses and encodes each file, saves it under a key made from the file's position, and
 * returns the keys to OnPickedListener. multiSelectFunc runs MultiPicSelector and passes its
 * SyncEvent to OnMultiSelectListener. Both listeners are plain fields read only when results
 * arrive, so they must be set before the results come back.
 */
package com.fentadex.logisitcs.websdk;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Base64;

import com.lorvonix.capture.selector.SelectPickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.asynctask.ParallelAsyncTask;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.IPicDataReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickPic;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.util.logger.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import selector.MultiPicSelector;

import capture.result.SyncEvent;

import observer.Observer2;
import observer.EventSubject;

import app.image.BitmapUtils;

public class Base64ImagePicker {

    public static final String TAG = "Base64ImagePicker";
    /**
     * Prefix of the cache keys: the n-th file of a pick, counting from 0, is saved as image64_
     * followed by n, so every pick produces the same keys for the same positions.
     */
    public static final String IMG_PREFIX = "image64_";

    public OnPickedListener onPickedListener;
    public OnMultiSelectListener onMultiSelectListener;

    public void pick(final Context context, final PickParam pickParam) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, replaces the process-wide VM policy with one that turns on
            // no checks, so no strict-mode VM detection, including file URI exposure, is active
            // while the picker runs.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // The picker starts only after all three permissions are granted; on denial nothing
        // happens and no listener is called.
        PermissionChecker.checkWithRequest(
                context,
                new Action() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        new PickPic(new Base64Receiver(context, pickParam)).
                                pick(context, pickParam);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // FIXME: 显示一个 toast 提示权限
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    public void multiSelectFunc(Context context,  SelectPickParam selectPickParam ){

        new MultiPicSelector(context, selectPickParam, new Observer2() {
            @Override
            public int getListenerEventType() {
                return 1;
            }
            @Override
            public void update(int eventType, SyncEvent o) {
                // Delivers the event and then unregisters this observer, so a listener gets it at
                // most once; both steps run only when a listener is set at that moment.
                if (onMultiSelectListener!=null){
                    onMultiSelectListener.onMultiSelectFished(o);
                    EventSubject.getInstance().removeObserver(this);
                }
            }
        }).start();

    }
    public class Base64Receiver implements com.lorvonix.lib.commonbusiness.ymmbase.getpic.IPicDataReceiver {

        public PickParam pickParam;

        public Context context;

        public Base64Receiver(Context context, PickParam pickParam) {
            this.context = context;
            this.pickParam = pickParam;
        }

        @Override
        public void onCanceled() {
            LogUtils.i( "Base64ImagePicker===canceled");
        }

        @Override
        public void onDataReceived(int i, List<? extends File> list) {

            // Without a listener nothing is decoded; the listener current at this moment is
            // captured into the task, so replacing it later does not redirect this result.
            if (onPickedListener != null){

                new DecodeTask(context, pickParam, onPickedListener).executeParallel(list);
            }

        }
    }

    /**
     * Holds the Context only weakly, so a pending task does not keep it alive, and the loop ends
     * as soon as that reference is cleared.
     */
    public static class DecodeTask extends ParallelAsyncTask<List<? extends File>, Void, List<String>> {

        public WeakReference<Context> contextWeakReference;
        public PickParam pickParam;
        public OnPickedListener onPickedListener;

        public DecodeTask(Context context, PickParam pickParam, OnPickedListener onPickedListener) {
            contextWeakReference = new WeakReference<>(context);
            this.pickParam = pickParam;
            this.onPickedListener = onPickedListener;
        }

        @Override
        public List<String> doInBackground(List<? extends File>... lists) {

            List<? extends File> files = lists[0];
            List<String> base64List = new ArrayList<String>();

            if (CollectionUtil.isNotEmpty(files)) {

                int len = files.size();

                for (int i = 0; i < len && contextWeakReference.get() != null; i++) {

                    LogUtils.i( "Base64ImagePicker===decoding:" + files.get(i).getAbsolutePath());

                    // Passes the larger of the requested width and height as the size bound, e.g.
                    // 800 for a 600 by 800 request.
                    Bitmap bitmap = BitmapUtils.decodeSampled(contextWeakReference.get(), Uri.fromFile(files.get(i)), Math.max(pickParam.getWidth(), pickParam.getHeight()));

                    // A file that cannot be decoded ends the whole pick: the remaining files are
                    // skipped and only the keys of earlier files are returned.
                    if (bitmap == null) {

                        return base64List;
                    }

                    LogUtils.i("Base64ImagePicker===compressing:" + files.get(i).getAbsolutePath());

                    // Compression is bounded by the pick's top size in bytes; a null or empty
                    // result stops the pick the same way a decode failure does.
                    byte[] data = BitmapUtils.compressBitmap(bitmap, pickParam.getTopSizeInByte());

                    if (null == data || data.length == 0) {

                        return base64List;
                    }

                    bitmap.recycle();

                    try {

                        // Base64.DEFAULT wraps its output with line breaks. A key is added only
                        // after its save succeeds, so if the second of three files fails here the
                        // result is image64_0 and image64_2.
                        SimpCache.getInstance().saveCacheSync(createKey(i), Base64.encodeToString(data, Base64.DEFAULT));

                        base64List.add(createKey(i));

                    } catch (Throwable throwable) {

                        // A failed save is only reported to monitoring, with the byte limit, the
                        // compressed length and the current web URL, and the loop goes on to the
                        // next file.
                        YmmLogger.monitorLog().model("jsbridge").scenario("base64").error().param("maxBytes", pickParam.getTopSizeInByte()).param("compressedSize", data.length).param("url", WebUI.getCurrentUrl()).param("throwable", throwable.getMessage()).enqueue();
                    }
                }
            }

            return base64List;
        }

        @Override
        public void onPostExecute(List<String> stringList) {

            if (onPickedListener != null) {
                // The list may be empty, and holding fewer keys than picked files means that some
                // files were skipped or the loop stopped early.
                onPickedListener.onPickFinished(stringList);
            }
        }

        private String createKey(int i){

            return IMG_PREFIX + i;
        }
    }


    public void setOnMultiSelectListener(OnMultiSelectListener onMultiSelectListener) {
        this.onMultiSelectListener = onMultiSelectListener;
    }

    public void setOnPickedListener(OnPickedListener onPickedListener) {

        this.onPickedListener = onPickedListener;
    }

    public interface OnPickedListener {

        void onPickFinished(List<String> list);
    }

    public interface OnMultiSelectListener {

        void onMultiSelectFished(SyncEvent syncEvent);
    }

}
