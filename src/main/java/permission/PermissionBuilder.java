package permission;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnorix.wlruntimepermission.rxLib.RxPermissionsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Asks Android for runtime permissions through a headless RxPermissionsFragment and emits one
 * Permission per name asked (granted or not). Permissions denied for good ("don't ask again") are
 * handed to showPermissions, and the result stream goes through wrapObservable: the hooks a
 * subclass uses to explain them and lead to the settings screen.
 */
public class PermissionBuilder {

    private static final String FRAGMENT_TAG = "permission.PermissionBuilder";

    private final FragmentManager fragmentManager;
    private final Object lock = new Object();
    private final HashMap<String, app.permission.Permission> permissionMap = new HashMap<>();
    private volatile boolean checking;
    private RxPermissionsFragment fragment;

    public PermissionBuilder(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public PermissionBuilder(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /** Subclasses that show a dialog drop its negative button for the next request. */
    public PermissionBuilder disableNegativeButton() {
        return this;
    }

    /** Called with the permissions denied for good; nothing is shown here. */
    public void showPermissions(@NonNull List<Permission> shouldShowRequestPermissionRationale) {
    }

    /** Lets a subclass follow the result stream; unchanged here. */
    @NonNull
    public <T> Observable<T> wrapObservable(@NonNull Observable<T> observable) {
        return observable;
    }

    /** Explanations (title, description) by permission name, for the dialogs of subclasses. */
    public HashMap<String, app.permission.Permission> getPermissionMap() {
        return permissionMap;
    }

    public Object getLock() {
        return lock;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /** Undoes what a request set up once its stream ends. */
    public Cleaner getCleaner() {
        return new Cleaner() {
            @Override
            public void remove() {
                synchronized (lock) {
                    checking = false;
                    if (fragment != null) {
                        fragment.setOnRequestPermissionCallback(null);
                    }
                }
            }
        };
    }

    public interface Cleaner {
        void remove();
    }

    public Observable<Permission> request(final String... permissions) {
        return wrapObservable(Observable.defer(() -> requestNow(permissions)));
    }

    private RxPermissionsFragment getFragment() {
        if (fragment == null) {
            fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        }
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    private Observable<Permission> requestNow(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("requests at least one permission");
        }
        RxPermissionsFragment f = getFragment();
        f.setOnRequestPermissionCallback(this::showPermissions);
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String name : permissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || f.isGranted(name)) {
                results.add(Observable.just(new Permission(name, true)));
                continue;
            }
            if (f.isRevoked(name)) {
                results.add(Observable.just(new Permission(name, false)));
                continue;
            }
            Subject<Permission> subject = f.getSubjectByPermission(name);
            if (subject == null) {
                unrequested.add(name);
                subject = PublishSubject.create();
                f.mSubjects.put(name, subject);
            }
            results.add(subject);
        }
        if (!unrequested.isEmpty()) {
            f.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(results);
    }
}
