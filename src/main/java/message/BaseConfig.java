package message;

/**
 * The template's base settings (BaseCfg): the length of the header that comes before the
 * message type.
 */
public class BaseConfig {
    private int headerLength;

    public int getHeaderLength() {
        return headerLength;
    }

    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }
}
