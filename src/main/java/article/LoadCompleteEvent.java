package article;

/**
 * Posted on the EventBus when a page of the article list has loaded or failed, so the views that
 * show a loading state can end it.
 */
public class LoadCompleteEvent {
}
