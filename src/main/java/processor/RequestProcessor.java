package processor;

import java.io.Serializable;

/**
 * Processes a request's parameters before it is sent (RequestOption.processor: a request with one has its
 * parameters processed).
 */
public interface RequestProcessor extends Serializable {
}
