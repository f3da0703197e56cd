package com.lorvonix.lib.commonbusiness.ymmbase.getpic;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.io.File;
import java.util.List;

/**
 * Picks pictures for a receiver: pick opens PickPicActivity, which takes them from the camera or
 * the album (and crops one when asked), and the files or the cancel come back to the receiver on
 * the main thread. Each pending pick is kept here by its id until it ends.
 */
public class PickPic {
    static final String EXTRA_ID = "pick_id";
    private static final SparseArray<PickPic> PENDING = new SparseArray<>();
    private static int sNextId;

    private final IPicDataReceiver receiver;
    PickParam param;

    public PickPic(IPicDataReceiver receiver) {
        this.receiver = receiver;
    }

    public void pick(Context context, PickParam param) {
        this.param = param;
        int id;
        synchronized (PENDING) {
            id = ++sNextId;
            PENDING.put(id, this);
        }
        Intent intent = new Intent(context, PickPicActivity.class).putExtra(EXTRA_ID, id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static PickPic get(int id) {
        synchronized (PENDING) {
            return PENDING.get(id);
        }
    }

    static void finish(int id, int from, List<File> files) {
        PickPic pick;
        synchronized (PENDING) {
            pick = PENDING.get(id);
            PENDING.remove(id);
        }
        if (pick == null || pick.receiver == null) {
            return;
        }
        if (files == null || files.isEmpty()) {
            pick.receiver.onCanceled();
        } else {
            pick.receiver.onDataReceived(from, files);
        }
    }
}
