// Stand-in for DBFlow 3's FlowConfig (under the renamed name q4.e_2; a = Builder, c = build): the context DBFlow runs in.
package q4;

import android.content.Context;

public final class e_2 {
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static final class a {
        private final Context context;

        public a(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        /** build(). */
        public e_2 c() {
            return new e_2(context);
        }
    }
}
