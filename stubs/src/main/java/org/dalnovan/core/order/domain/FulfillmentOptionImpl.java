// Stand-in for the host platform's fulfillment option entity (table BLC_FULFILLMENT_OPTION).
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BLC_FULFILLMENT_OPTION")
public class FulfillmentOptionImpl implements FulfillmentOption, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "FULFILLMENT_OPTION_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
