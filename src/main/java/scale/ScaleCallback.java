/*
 * Receives a scale result as a string through its single callback method.
 */
package scale;

public interface ScaleCallback {
    void scale(String scaleResult);

}
