package app.model;

/**
 * A message that app.message's handlers dispatch by its type.
 */
public abstract class Message2 {
    public abstract int getType();
}
