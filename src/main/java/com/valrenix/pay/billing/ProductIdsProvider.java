package com.valrenix.pay.billing;

import java.util.List;

/**
 * Supplies the Play product ids whose details BillingManager looks up.
 */
public interface ProductIdsProvider {

    List<String> getInAppSkuIds();

    List<String> getSubSkuIds();
}
