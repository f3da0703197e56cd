package homeevents;

/**
 * Posted on the default EventBus to close the home screen.
 */
public class CloseHomeEvent {
}
