package app.event;

/**
 * Posted on the EventBus when a credit task's state changed (TaskDetailActivity); the task list
 * reloads its first page when it receives it. Carries no data.
 */
public class TaskChangedEvent {
}
