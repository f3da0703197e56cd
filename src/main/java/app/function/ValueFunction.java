/*
 * Contract for turning a list of badge items into a single value of any type.
 */
package app.function;

import java.util.List;

import badge.BadgeItem;

public interface ValueFunction {

    Object apply(List<BadgeItem> items);

}
