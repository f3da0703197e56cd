package com.lorvonix.lib.commonbusiness.ymmbase.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Makes a view holder together with its view. */
public interface Generator<T extends ViewHolder> {

    T generate(LayoutInflater inflater, ViewGroup parent);

    /** Inflates a layout and hands the view to the holder class's (View) constructor. */
    class RFL<T extends ViewHolder> implements Generator<T> {
        private final Class<T> holderClass;
        private final int layoutId;

        public RFL(Class<T> holderClass, int layoutId) {
            this.holderClass = holderClass;
            this.layoutId = layoutId;
        }

        @Override
        public T generate(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(layoutId, parent, false);
            try {
                return holderClass.getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(holderClass.getName() + " needs a public (View) constructor", e);
            }
        }
    }
}
