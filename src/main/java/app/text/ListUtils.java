/*
 * Compares two lists as multisets. They are equal when both are null, or when they have the same
 * size and every element of the first occurs equally often in both.
 */
package app.text;

import java.util.Collections;
import java.util.List;

public class ListUtils {

    // 两个list是否包含相同的数据，不区分顺序
    public static <T> boolean equalsIgnoreOrder(List<T> first, List<T> second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }

        if (first.size() != second.size()) {
            return false;
        }
        // For [a, a, b] and [a, b, b] the sizes match, but a occurs 2 times against 1, so the
        // result is false.
        for (T item : first) {
            if (Collections.frequency(first, item) != Collections.frequency(second, item)) {
                return false;
            }
        }
        if (first.containsAll(second) && second.containsAll(first)) {
            return true;
        }
        return false;
    }

}
