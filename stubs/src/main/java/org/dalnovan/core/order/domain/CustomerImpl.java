// Stand-in for the host platform's customer entity (table BLC_CUSTOMER).
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BLC_CUSTOMER")
public class CustomerImpl implements Customer, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CUSTOMER_ID")
    protected Long id;

    @Column(name = "USER_NAME")
    protected String username;

    @Column(name = "LAST_NAME")
    protected String lastName;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getLastName() {
        return lastName;
    }
}
