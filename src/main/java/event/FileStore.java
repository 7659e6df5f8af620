package event;

/**
 * Posted on the EventBus by the download service when a download task started (state 200).
 * Carries no data.
 */
public class FileStore {
}
