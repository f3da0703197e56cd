/*
 * A message with no data whose getType always returns 4105.
 */
package app.model;

public class Message4105 extends Message2 {
    @Override
    public int getType() {
        return 4105;
    }
}
