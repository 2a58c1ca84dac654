// Stand-in for the host platform's fulfillment (shipping) option.
package org.dalnovan.core.order.domain;

public interface FulfillmentOption {

    Long getId();

    String getName();
}
