// Stand-in for the host platform's customer.
package org.dalnovan.core.order.domain;

public interface Customer {

    Long getId();

    String getUsername();

    String getLastName();
}
