package app.text;

import java.util.List;

public class ListUtils {

    // 两个list是否包含相同的数据，不区分顺序
    public static <T> boolean equalsIgnoreOrder(List<T> l1, List<T> l2) {
        if (l1 == null && l2 == null) {
            return true;
        }
        if (l1 == null || l2 == null) {
            return false;
        }

        if (l1.size() != l2.size()) {
            return false;
        }
        if (l1.containsAll(l2) && l2.containsAll(l1)) {
            return true;
        }
        return false;
    }

}
