package event;

/**
 * Posted on the EventBus by the download service when a download task failed (state 500).
 * Carries no data.
 */
public class TaskFailed {
}
