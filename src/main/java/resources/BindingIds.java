package resources;

/**
 * Data-binding variable ids (the BR table): the ids that DataBinderMapperImpl names.
 */
public final class BindingIds {
    public static final int _all = 0;
    public static final int buttonClickHandler = 1;
}
