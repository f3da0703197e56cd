package com.lorvonix.lib.rn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Hands the RN broadcasts it receives (patch sync done, native error) to the subject that open RN
 * screens observe.
 */
public class RNBroadcastReveicer extends BroadcastReceiver {

    private static final Subject<Intent> SUBJECT = PublishSubject.<Intent>create().toSerialized();

    public static Subject<Intent> getSubject() {
        return SUBJECT;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            SUBJECT.onNext(intent);
        }
    }
}
