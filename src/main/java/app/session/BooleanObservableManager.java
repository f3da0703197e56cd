/*
 * Holds one shared AbsObservableManager instance typed to Boolean, created eagerly and reached
 * through INSTANCE or getInstance.
 */
package app.session;

import com.solnorix.utils.AbsObservableManager;

public final class BooleanObservableManager extends AbsObservableManager<Boolean> {
    public static final BooleanObservableManager INSTANCE = new BooleanObservableManager();

    public static BooleanObservableManager getInstance() {
        return INSTANCE;
    }
}
