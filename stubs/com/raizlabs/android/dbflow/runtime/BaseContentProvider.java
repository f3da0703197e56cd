// Stand-in for DBFlow 3's BaseContentProvider: only its PropertyConverter (column name to property).
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
    public interface PropertyConverter {
        Object fromName(String name);
    }
}
