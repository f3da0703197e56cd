/*
 * Small list helpers. mapInPlace overwrites each element with its transformed value, and reduce
 * folds a list left to right using its first element as the starting accumulator. printSum runs
 * reduce on the integers 1 to 100.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public class ListFunctions {

    public interface Reducer<T,D> {
        T combine(T acc, D d);
    }

    public interface Transformer<D> {
        D transform(D o);
    }

    public static <D> void mapInPlace(List<D> list, Transformer<D> transformer) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); ++i) {
            list.set(i, transformer.transform(list.get(i)));
        }
    }

    public static <D> Object reduce(List<D> list, Reducer<Object,D> reducer) {
        if (list == null || list.size() == 0) {
            return null;
        }

        // A single element is returned without calling the reducer; a null or empty list gives
        // null.
        if(list.size() == 1) {
            return list.get(0);
        }

        Object acc = null;
        for (int i = 1; i < list.size(); ++i) {
            if (i == 1) {
                // For [1, 2, 3] with addition: combine(1, 2) gives 3, then combine(3, 3) gives 6.
                acc = reducer.combine(list.get(0), list.get(1));
            } else {
                acc = reducer.combine(acc, list.get(i));
            }
        }
        return acc;
    }

    public static void printSum(String[] args) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i <= 100; i++)
            list.add(i);

        int sum = (int) reduce(list, new Reducer<Object, Integer>() {
            @Override
            public Object combine(Object acc, Integer o) {
                return (int) acc + o;
            }
        });

        // With the list 1 to 100 this prints sum: 5050.
        System.out.println("sum: " + sum);
    }
}
