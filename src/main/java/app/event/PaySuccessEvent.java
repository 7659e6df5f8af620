package app.event;

/**
 * Posted on the EventBus when an order has been paid; screens that show goods or the cart reload
 * or close when they receive it. Carries no data.
 */
public class PaySuccessEvent {
}
