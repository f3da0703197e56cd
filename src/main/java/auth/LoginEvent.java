package auth;

/**
 * Posted on the default EventBus when the user must log in again, just before the login screen opens.
 */
public class LoginEvent {
}
