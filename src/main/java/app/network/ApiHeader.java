package app.network;

/**
 * One request header (name and value) that a HeaderProvider adds to API calls.
 */
public class ApiHeader {
    public final String name;
    public final String value;

    public ApiHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
