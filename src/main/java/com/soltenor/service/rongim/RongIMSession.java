package com.soltenor.service.rongim;

/**
 * The same robot message info as RongImState, under the name the call screen clears it by; the
 * fields are RongImState's own, so both names share one state.
 */
public class RongIMSession extends RongImState {
}
