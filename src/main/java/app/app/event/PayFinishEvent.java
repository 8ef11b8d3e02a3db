package app.app.event;

/**
 * EventBus event posted after a purchase once the account has been refreshed. vipPurchased tells
 * a VIP subscription apart from a coin purchase.
 */
public class PayFinishEvent {
    public boolean vipPurchased;
}
