package module;

/** The application's own module, registered with AppConfig at start. */
public class AppModule {
}
