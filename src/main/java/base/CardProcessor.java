package base;

/**
 * Marker of the device SDK's value types and managers (parameters, results and the manager classes
 * that callers hold).
 */
public interface CardProcessor {
}
