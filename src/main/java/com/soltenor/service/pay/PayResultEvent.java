package com.soltenor.service.pay;

/**
 * EventBus event for a finished payment; screens that show the balance or wait on a purchase
 * refresh or close on it.
 */
public class PayResultEvent {
}
