/*
 * A message with no data whose getType always returns 4103.
 */
package app.model;

public class Message4103 extends Message2 {
    @Override
    public int getType() {
        return 4103;
    }
}
