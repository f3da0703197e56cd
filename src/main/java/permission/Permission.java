/*
 * Holds the result of one permission request, or merges several results into one. The list
 * constructor joins the names with ", ". It sets granted only if every entry is granted, and
 * shouldShowRationale only if every entry is granted or shows a rationale. Each step runs an
 * RxJava Observable over the list and blocks for the answer. equals and hashCode use all three
 * fields, so two results match only when the name and both flags agree.
 */
package permission;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * A logical structure for managing a permission result.
 * <p>
 * permission request result structure
 */
public class Permission {

    public final String name;

    public final boolean granted;

    public final boolean shouldShowRationale;

    /**
     * The rationale flag defaults to false.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    /**
     * 全部授权才为true
     *
     * @param permissions
     */
    public Permission(List<Permission> permissions) {
        // An empty list gives an empty name, and both flags true, because all() over no items
        // yields true. A null list makes Observable.fromIterable throw NullPointerException.
        name = joinNames(permissions);
        granted = allGranted(permissions);
        // For example, [granted, denied with rationale] gives granted false and
        // shouldShowRationale true. [denied without rationale] gives false for both.
        shouldShowRationale = allGrantedOrShouldShowRationale(permissions);
    }

    private Boolean allGranted(List<Permission> permissions) {
        // all() stops at the first false. fromIterable without a scheduler runs on the calling
        // thread, so blockingGet returns once the list has been walked.
        return Observable.fromIterable(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) throws Exception {
                return permission.granted;
            }
        }).blockingGet();
    }

    private String joinNames(List<Permission> permissions) {
        return Observable.fromIterable(permissions).map(new Function<Permission, String>() {
            @Override
            public String apply(Permission permission) throws Exception {
                return permission.name;
            }
        }).collectInto(new StringBuilder(), new BiConsumer<StringBuilder, String>() {
            @Override
            public void accept(StringBuilder builder, String value) throws Exception {
                // A separator goes in only when the builder already holds text, so [a, b] gives
                // "a, b". If the first name is empty, the next name is appended with no separator.
                if (builder.length() == 0) {
                    builder.append(value);
                } else {
                    builder.append(", ").append(value);
                }
            }
        }).blockingGet().toString();
    }

    /**
     * 全部授权或需要显示授权说明才为true
     *
     * @param permissions
     */
    private Boolean allGrantedOrShouldShowRationale(List<Permission> permissions) {
        return Observable.fromIterable(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) throws Exception {
                return permission.granted || permission.shouldShowRationale;
            }
        }).blockingGet();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class is compared, so an instance of a subclass never equals a plain
        // Permission.
        if (obj == null || Permission.class != obj.getClass()) return false;

        Permission other = (Permission) obj;

        return granted == other.granted && shouldShowRationale == other.shouldShowRationale && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the usual multiplier of 31,
        // so equal objects produce equal hashes.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text labels the rationale flag as shouldShowRequestPermissionRationale, although the
        // field is named shouldShowRationale.
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
