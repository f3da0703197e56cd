/*
 * Carries one page visit's refer through intents. Type and name are fixed at construction, and
 * parameters are added in order with add. Chain is set either directly or by add2Chain, which asks
 * ReferManager for the key of a new node under a parent. writeToParcel and the Parcel constructor
 * move the same four values in the same order, and Android rebuilds the object on the receiving
 * side through CREATOR.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a page was opened from: the kind of visit, the page name and its parameters, and the key of
 * its node in ReferManager's chain tree. Passed between pages in intents.
 */
public class ReferData implements Parcelable {
    private final String type;
    private final String name;
    /**
     * Insertion-ordered, so toString lists parameters in the order add was called; adding an
     * existing key replaces the value but keeps its place.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private String chain;

    public ReferData(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Reads type, name, chain and then the bundle, the order writeToParcel writes them; changing
     * one side alone would shift every value.
     */
    protected ReferData(Parcel in) {
        type = in.readString();
        name = in.readString();
        chain = in.readString();
        Bundle b = in.readBundle(getClass().getClassLoader());
        if (b != null) {
            for (String key : b.keySet()) {
                params.put(key, b.getString(key));
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public ReferData add(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this refer.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    /** Hangs this refer under the node parentChain in ReferManager and keeps its own new key. */
    public void add2Chain(String parentChain) {
        this.chain = ReferManager.getInstance().addRefer2Chain(parentChain, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(chain);
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        dest.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReferData> CREATOR = new Creator<ReferData>() {
        @Override
        public ReferData createFromParcel(Parcel in) {
            return new ReferData(in);
        }

        @Override
        public ReferData[] newArray(int size) {
            return new ReferData[size];
        }
    };

    @Override
    public String toString() {
        // For type "push", name "home" and one parameter from=a this gives "push:home{from=a}";
        // chain is left out.
        return type + ":" + name + params;
    }
}
