/*
 * List helpers. mapInPlace replaces each element with the mapper's result. reduce folds a list
 * into one value with a Reducer, starting from the first element rather than a seed value. demoSum
 * runs reduce over 1 to 100.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static void demoSum(String[] args) {

        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            list.add(i);
        }

        // The accumulator is typed as Object, so it is cast back to int; the printed line is sum:
        // 5050.
        int result = (int) reduce(list, new Reducer<Object, Integer>() {
            @Override
            public Object apply(Object accu, Integer e) {
                return (int) accu + e;
            }
        });

        System.out.println("sum: " + result);
    }

    public static <D> void mapInPlace(List<D> list, Mapper<D> mapper) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Elements are replaced by index through set. The list must support set: Arrays.asList
        // does, while an unmodifiable list throws.
        for (int i = 0; i < list.size(); i++) {
            list.set(i, mapper.call(list.get(i)));
        }
    }

    public static <D> Object reduce(List<D> list, Reducer<Object, D> reducer) {
        Object accumulator = null;
        if (list == null || list.size() == 0) {
            // A null or empty list yields null.
            return accumulator;
        }
        // A single element is returned as it is, and the reducer is never called.
        if (list.size() == 1) {
            accumulator = list.get(0);
        } else {
            // The first call combines elements 0 and 1, and each later call folds in the next
            // element. For [1,2,3] with addition, apply(1,2)=3 and then apply(3,3)=6.
            for (int i = 1; i < list.size(); i++) {
                if (i == 1) {
                    accumulator = reducer.apply(list.get(0), list.get(1));
                } else {
                    accumulator = reducer.apply(accumulator, list.get(i));
                }
            }
        }

        return accumulator;
    }

    public interface Mapper<D> {
        D call(D d);
    }

    public interface Reducer<T, D> {
        T apply(T accu, D e);
    }
}
