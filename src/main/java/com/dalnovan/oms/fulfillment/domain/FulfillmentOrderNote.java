/*
 * Defines a note attached to a fulfillment order, holding a name, comment text, audit data and a
 * user id, with accessors for each.
 */
package com.dalnovan.oms.fulfillment.domain;

import org.dalnovan.common.audit.Auditable;

public interface FulfillmentOrderNote {

    Long getId();

    void setId(Long id);

    FulfillmentOrder getFulfillmentOrder();

    void setFulfillmentOrder(FulfillmentOrder fulfillmentOrder);

    String getName();

    void setName(String name);

    void setComment(String comment);

    String getComment();

    void setAuditable(Auditable auditable);

    Auditable getAuditable();

    Long getUserId();

    void setUserId(Long userId);
}
