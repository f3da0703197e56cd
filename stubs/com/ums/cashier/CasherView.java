// Stand-in for the UMS cashier view: the obfuscated static accessors its adapter and click listener use; the stand-in holds no adapter or arguments of its own.
package com.ums.cashier;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CasherView extends FrameLayout {

    private Object adapter;
    private String arguments;
    private List items = new ArrayList();

    public CasherView(Context context) {
        super(context);
    }

    /** The entries now shown. */
    public static void a(CasherView view, List items) {
        view.items = items;
    }

    /** Background of one entry cell. */
    public static Drawable b(CasherView view) {
        return new ColorDrawable(Color.WHITE);
    }

    /** The grid's adapter. */
    @SuppressWarnings("unchecked")
    public static <T> T c(CasherView view) {
        return (T) view.adapter;
    }

    /** The arguments a chosen entry is started with. */
    public static String d(CasherView view) {
        return view.arguments;
    }
}
