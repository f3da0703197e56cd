/*
 * A message with no data whose getType always returns 4098.
 */
package app.model;

public class Message4098 extends Message2 {
    @Override
    public int getType() {
        return 4098;
    }
}
