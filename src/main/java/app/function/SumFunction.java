/*
 * Reduces badge item values to one result; values that are neither numbers nor Booleans are
 * skipped, and a null or empty list gives null.
 */
package app.function;

import java.util.List;

import badge.BadgeItem;

public class SumFunction implements ValueFunction {

    @Override
    public Object apply(List<BadgeItem> items) {

        if(items == null || items.isEmpty()) return null;//sum集合为空，值也为null
        //sum
        int intSum = 0;
        boolean bIsBool = false, hasInt = false;
        for(BadgeItem b:items){
            final Object value = b.getValue();
            if(value instanceof Number){
                intSum += ((Number) value).intValue(); //取value的int值
                continue;
            }

            if(value instanceof Boolean){
                hasInt = true;
                bIsBool = bIsBool || ((Boolean) value);
                continue;
            }
        }

        // A positive sum wins; otherwise any Boolean gives their OR, else 0. Example: 3 and true
        // give 3; false and true give true; -2 alone gives 0.
        return intSum>0?intSum:(hasInt?bIsBool:0);
    }
}
