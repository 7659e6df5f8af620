package event;

/**
 * Posted on the EventBus by the download service when a download task was cancelled and its
 * record removed. Carries no data.
 */
public class TaskCancelled {
}
