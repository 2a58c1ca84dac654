/*
 * Builds the shared fixture that every test subclass uses. The Spring context is created once and
 * shared by all tests. Nothing here clears the in-memory database between tests, so each new order
 * takes fresh ids from a static counter. The usual order of calls is `createOrder` (plain JDBC
 * inserts), then `checkout` (the workflow runs in one request), then a second request that reads
 * the fulfillment orders back. `checkedOut` returns these as an array whose slot 0 holds the order
 * id and whose later slots hold the fulfillment order ids.
 */
package com.dalnovan.oms;

import com.dalnovan.oms.admin.server.service.AdminFulfillmentOrderRemoteService;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.dalnovan.common.web.SandBoxContext;
import org.dalnovan.core.checkout.service.workflow.CheckoutSeed;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.junit.After;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Runs the module as the host runs it: both Spring XML files on an in-memory H2 database, host
 * data loaded with plain SQL, orders checked out through the host's checkout workflow, and each
 * admin call made in a request of its own with one EntityManager held open, as the host's
 * open-EntityManager-in-view filter does.
 */
public abstract class OmsTestSupport {

    /**
     * This is static, so the context and its database start once and stay up for every test
     * instance and every subclass.
     */
    protected static final ClassPathXmlApplicationContext CONTEXT =
            new ClassPathXmlApplicationContext("applicationContext-host.xml", "applicationContext-oms.xml");
    /**
     * Order n gets id n, its groups get n*10+1 and n*10+2, and its items get n*10+1 to n*10+3. For
     * example, order 4 has groups 41 and 42 and items 41, 42 and 43. Groups and items reuse the
     * same numbers, but they sit in different tables.
     */
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);

    protected final AdminFulfillmentOrderRemoteService admin = CONTEXT.getBean("blAdminFulfillmentOrderRemoteService", AdminFulfillmentOrderRemoteService.class);
    protected final FulfillmentOrderService fulfillmentOrderService = CONTEXT.getBean("blFulfillmentOrderService", FulfillmentOrderService.class);
    protected final OrderService orderService = CONTEXT.getBean("blOrderService", OrderService.class);
    /**
     * The template reads the same DataSource as the JPA services, so rows inserted here are
     * visible to the services. It also lets the assertions read service results back with plain
     * SQL.
     */
    protected final JdbcTemplate jdbc = new JdbcTemplate(CONTEXT.getBean(DataSource.class));

    @After
    public void clearSandBox() {
        // Clears any sandbox context a test left set, so the next test starts without one.
        SandBoxContext.setSandBoxContext(null);
    }

    /**
     * The EntityManager is bound to its factory as a transaction resource, so every service call
     * inside `work` shares this one persistence context. After the call returns, the manager is
     * closed, so entities handed back can no longer lazily load.
     */
    protected <T> T inRequest(Callable<T> work) {
        EntityManagerFactory emf = CONTEXT.getBean(EntityManagerFactory.class);
        EntityManager em = emf.createEntityManager();
        TransactionSynchronizationManager.bindResource(emf, new EntityManagerHolder(em));
        try {
            return work.call();
        } catch (Exception e) {
            // Wraps both checked and unchecked exceptions, so every failure inside `work` arrives
            // as an `IllegalStateException`.
            throw new IllegalStateException(e);
        } finally {
            // Unbinding comes before closing. If it were skipped, the next `bindResource` for the
            // same factory would throw because a resource is already bound.
            TransactionSynchronizationManager.unbindResource(emf);
            em.close();
        }
    }

    /**
     * An IN_PROCESS order with a credit card payment and two fulfillment groups: group 1 (shipping
     * 5.00) holds 2 Shirts for 40.00 and 1 Hat for 10.00, group 2 (shipping 7.00) 3 Shoes for
     * 90.00. Ids are n, n*10+1.. for groups and items.
     */
    protected long createOrder() {
        // `getAndIncrement` returns the current value, so the first order gets id 1.
        long n = NEXT_ORDER.getAndIncrement();
        jdbc.update("INSERT INTO BLC_CUSTOMER (CUSTOMER_ID, USER_NAME, LAST_NAME) VALUES (?, ?, ?)", n, "user" + n, "Smith");
        // The total 152.00 is 40.00 + 10.00 + 90.00 for the items plus 5.00 + 7.00 for shipping.
        // The 12.00 shipping equals the two group prices.
        jdbc.update("INSERT INTO BLC_ORDER (ORDER_ID, ORDER_NUMBER, ORDER_STATUS, CURRENCY_CODE, ORDER_TOTAL, TOTAL_SHIPPING, CUSTOMER_ID) VALUES (?, ?, 'IN_PROCESS', 'USD', 152.00, 12.00, ?)", n, "ORD-" + n, n);
        jdbc.update("INSERT INTO BLC_FULFILLMENT_GROUP (FULFILLMENT_GROUP_ID, ORDER_ID, FULFILLMENT_GROUP_SEQUENCE, FULFILLMENT_PRICE) VALUES (?, ?, 1, 5.00)", n * 10 + 1, n);
        jdbc.update("INSERT INTO BLC_FULFILLMENT_GROUP (FULFILLMENT_GROUP_ID, ORDER_ID, FULFILLMENT_GROUP_SEQUENCE, FULFILLMENT_PRICE) VALUES (?, ?, 2, 7.00)", n * 10 + 2, n);
        // Each row holds a name, a group sequence, a quantity and a total. The total is a string
        // so the BigDecimal is exact.
        Object[][] items = { { "Shirt", 1, 2, "40.00" }, { "Hat", 1, 1, "10.00" }, { "Shoes", 2, 3, "90.00" } };
        for (int i = 0; i < items.length; i++) {
            // Item i = 0 gets id n*10+1. That one id is shared by the order item, the discrete
            // item and the fulfillment group item rows.
            long id = n * 10 + i + 1;
            jdbc.update("INSERT INTO BLC_ORDER_ITEM (ORDER_ITEM_ID, NAME, ORDER_ID) VALUES (?, ?, ?)", id, items[i][0], n);
            jdbc.update("INSERT INTO BLC_DISCRETE_ORDER_ITEM (ORDER_ITEM_ID) VALUES (?)", id);
            jdbc.update("INSERT INTO BLC_FULFILLMENT_GROUP_ITEM (FULFILLMENT_GROUP_ITEM_ID, FULFILLMENT_GROUP_ID, ORDER_ITEM_ID, QUANTITY, TOTAL_ITEM_AMOUNT) VALUES (?, ?, ?, ?, ?)",
                    id, n * 10 + (Integer) items[i][1], id, items[i][2], new java.math.BigDecimal((String) items[i][3]));
        }
        // The payment equals the order total of 152.00.
        jdbc.update("INSERT INTO BLC_ORDER_PAYMENT (ORDER_PAYMENT_ID, ORDER_ID, PAYMENT_TYPE, AMOUNT) VALUES (?, ?, 'CREDIT_CARD', 152.00)", n, n);
        return n;
    }

    protected void checkout(final long orderId) {
        final SequenceProcessor checkout = CONTEXT.getBean("blCheckoutWorkflow", SequenceProcessor.class);
        // The order is loaded inside the same request that runs the workflow, so both use one
        // EntityManager. The workflow's result is discarded.
        inRequest(() -> checkout.doActivities(new CheckoutSeed(orderService.findOrderById(orderId))));
    }

    /** A checked-out order's fulfillment order ids, group 1's first. */
    protected long[] checkedOutOrder() {
        return checkedOut(createOrder());
    }

    protected long[] checkedOut(long orderId) {
        checkout(orderId);
        // Runs as a separate request after checkout, so the fulfillment orders are read in a fresh
        // persistence context. The array has one more slot than there are fulfillment orders.
        return inRequest(() -> {
            List<FulfillmentOrder> fos = fulfillmentOrderService.findFulfillmentOrdersForOrder(orderService.findOrderById(orderId));
            long[] ids = new long[fos.size() + 1];
            ids[0] = orderId;
            for (int i = 0; i < fos.size(); i++) {
                ids[i + 1] = fos.get(i).getId();
            }
            return ids;
        });
    }

    protected FulfillmentOrder fulfillmentOrder(long id) {
        // This runs without `inRequest`, so no EntityManager is bound here unless the caller is
        // already inside a request. `order` below works the same way.
        return fulfillmentOrderService.findFulfillmentOrderById(id);
    }

    protected Order order(long id) {
        return orderService.findOrderById(id);
    }

    /** Payment details recorded on the order, as "TYPE amount" in id order. */
    protected List<String> paymentDetails(long orderId) {
        // Each amount is cast to DECIMAL(19,2) before VARCHAR, so 55 reads as "55.00". For
        // example, a row reads "CAPTURE 55.00". Sorting by detail id keeps the rows in creation
        // order.
        return jdbc.queryForList("SELECT d.PAYMENT_DETAIL_TYPE || ' ' || CAST(CAST(d.AMOUNT AS DECIMAL(19,2)) AS VARCHAR) FROM BLC_PAYMENT_DETAIL d"
                + " JOIN BLC_ORDER_PAYMENT p ON p.ORDER_PAYMENT_ID = d.ORDER_PAYMENT_ID WHERE p.ORDER_ID = ? ORDER BY d.PAYMENT_DETAIL_ID", String.class, orderId);
    }
}
