package start;

/** The start (StartApp) as CI runs it: from the application through the login to the home screen. */
public class StartAppTest extends StartApp {
}
