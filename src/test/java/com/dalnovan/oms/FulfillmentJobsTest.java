/*
 * Drives checkout, fulfillment, split, merge and cancellation end to end against the database.
 * Each test gets an order from checkedOutOrder, acts through the admin facade or a service, then
 * reads the results back through the helpers or direct SQL. The admin actions fulfillOrder,
 * splitOrder, merge, processing and cancelOrder return null on success and an error message
 * otherwise. A failure thrown inside inRequest comes back as an IllegalStateException whose cause
 * is the original exception. Amounts are compared at two decimal places.
 */
package com.dalnovan.oms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnovan.oms.admin.client.presenter.SplitFulfillementOrderAdminDTO;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.cancellation.service.CancellationService;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentException;
import com.dalnovan.oms.fulfillment.service.FulfillmentService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dalnovan.common.web.SandBoxContext;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.openadmin.security.AdminSandBoxContext;
import org.dalnovan.openadmin.security.AdminUser;
import org.junit.Test;

/**
 * The fulfillment and cancellation jobs, called as the admin console and the checkout call them.
 */
public class FulfillmentJobsTest extends OmsTestSupport {

    /**
     * Looked up by bean name from the shared CONTEXT. JUnit builds a new test instance for each
     * test method, so this lookup runs before every test.
     */
    private final FulfillmentService fulfillmentService = CONTEXT.getBean("blFulfillmentService", FulfillmentService.class);
    private final CancellationService cancellationService = CONTEXT.getBean("blCancellationService", CancellationService.class);

    private String status(long foId) {
        // Returns the status code, for example "NEW", so the asserts compare plain strings.
        return inRequest(() -> fulfillmentOrder(foId).getStatus().getType());
    }

    private String items(long foId) {
        // Builds one "name quantity amount;" entry per item in list order, for example "Shirt 2
        // 40.00;Hat 1 10.00;". The amount is the line total, not the unit price.
        return inRequest(() -> {
            StringBuilder b = new StringBuilder();
            for (FulfillmentOrderItem item : fulfillmentOrder(foId).getFulfillmentItems()) {
                // setScale(2) without a rounding mode throws ArithmeticException if an amount has
                // more than two decimal places.
                b.append(item.getFulfillmentGroupItem().getOrderItem().getName()).append(' ').append(item.getQuantity())
                        .append(' ').append(item.getFulfillmentItemAmount().getAmount().setScale(2)).append(';');
            }
            return b.toString();
        });
    }

    private BigDecimal total(long foId) {
        return inRequest(() -> fulfillmentOrder(foId).getTotal().getAmount().setScale(2));
    }

    /**
     * Builds a one-line split request keyed by the item id, moving quantity units of that item.
     */
    private ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitContent(long foId, long itemId, int quantity) {
        ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> content = new ReturnAuthorizationContent<>();
        content.add(itemId, new SplitFulfillementOrderAdminDTO(itemId, "x", quantity));
        return content;
    }

    private long firstItemId(long foId) {
        // Takes the item at index 0, which here is the Shirt line of the first fulfillment order
        // or the Shoes line of the second. It throws if the order has no items.
        return inRequest(() -> fulfillmentOrder(foId).getFulfillmentItems().get(0).getId());
    }

    @Test
    public void checkoutCreatesOneNewFulfillmentOrderPerGroup() {
        // ids holds the order id, then one fulfillment order id per group; this order has two
        // groups.
        long[] ids = checkedOutOrder();
        assertEquals(3, ids.length);
        assertEquals("SUBMITTED", inRequest(() -> order(ids[0]).getStatus().getType()));
        inRequest(() -> {
            FulfillmentOrder fo = fulfillmentOrder(ids[1]);
            assertEquals(FulfillmentOrderStatusType.NEW, fo.getStatus());
            assertEquals(Integer.valueOf(1), fo.getSequence());
            // Numbers read order-group-sequence, so order 5 would give "5-1-1" for the first
            // fulfillment order of group 1.
            assertEquals(ids[0] + "-1-1", fo.getFulfillmentOrderNumber());
            assertEquals(new BigDecimal("5.00"), fo.getFulfillmentCharge().getAmount().setScale(2));
            assertEquals(ids[0] + "-2-1", fulfillmentOrder(ids[2]).getFulfillmentOrderNumber());
            return null;
        });
        assertEquals("Shirt 2 40.00;Hat 1 10.00;", items(ids[1]));
        // 55.00 is the items' 40.00 + 10.00 plus the 5.00 fulfillment charge. The second order's
        // 97.00 is 7.00 above its 90.00 of items.
        assertEquals(new BigDecimal("55.00"), total(ids[1]));
        assertEquals("Shoes 3 90.00;", items(ids[2]));
        assertEquals(new BigDecimal("97.00"), total(ids[2]));
    }

    @Test
    public void orderThatIsNotSubmittedGetsNoFulfillmentOrders() {
        // createOrder returns an order that was never submitted, so fulfillment must be refused.
        long orderId = createOrder();
        try {
            inRequest(() -> fulfillmentService.createFulfillmentOrders(order(orderId)));
            throw new AssertionError("created fulfillment orders for an IN_PROCESS order");
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof FulfillmentException);
            assertEquals("Cannot fulfill a Fulfillment Group whose order has a status which is not 'SUBMITTED'", e.getCause().getMessage());
        }
        // Confirms that no fulfillment order row was written for any of the order's groups.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM BLC_FULFILLMENT_ORDER fo JOIN BLC_FULFILLMENT_GROUP fg ON fg.FULFILLMENT_GROUP_ID = fo.FULFILLMENT_GROUP_ID WHERE fg.ORDER_ID = ?", Integer.class, orderId).intValue());
    }

    @Test
    public void fulfillCapturesEachFulfillmentOrderAndMarksItFulfilled() {
        long[] ids = checkedOutOrder();
        // Fulfilling captures exactly that fulfillment order's total.
        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z999")));
        assertNull(inRequest(() -> admin.fulfillOrder(ids[2], "FEDEX", "7788")));

        // There is one capture per fulfillment order, in call order, and together they make the
        // order's 152.00.
        assertEquals(Arrays.asList("CAPTURE 55.00", "CAPTURE 97.00"), paymentDetails(ids[0]));
        assertEquals("FULFILLED", status(ids[1]));
        assertEquals("UPS,1Z999", jdbc.queryForObject("SELECT SHIPPER_TYPE || ',' || TRACKING_NUMBER FROM BLC_FULFILLMENT_ORDER WHERE FULFILLMENT_ORDER_ID = ?", String.class, ids[1]));
        // The test addresses the order's first fulfillment group by id ids[0] * 10 + 1, for
        // example 51 for order 5, and both of its items are marked.
        assertEquals(Arrays.asList("FULFILLED", "FULFILLED"), jdbc.queryForList("SELECT STATUS FROM BLC_FULFILLMENT_GROUP_ITEM WHERE FULFILLMENT_GROUP_ID = ? ORDER BY FULFILLMENT_GROUP_ITEM_ID", String.class, ids[0] * 10 + 1));
        assertEquals("FULFILLED", jdbc.queryForObject("SELECT STATUS FROM BLC_FULFILLMENT_GROUP WHERE FULFILLMENT_GROUP_ID = ?", String.class, ids[0] * 10 + 1));

        // A second fulfill is refused with a message and adds no payment detail, which the size
        // check of 2 confirms.
        assertEquals("Could not fulfill an order with status of FULFILLED", inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "again")));
        assertEquals(2, paymentDetails(ids[0]).size());
    }

    @Test
    public void fulfillManuallyRecordsThePaymentUnderTheReference() {
        long[] ids = checkedOutOrder();
        // The fourth argument is stored as the payment detail's transaction id, as checked below.
        assertNull(inRequest(() -> admin.fulfillOrder(ids[2], "USPS", "9400", "REF-42")));
        assertEquals(Collections.singletonList("CAPTURE 97.00"), paymentDetails(ids[0]));
        assertEquals("REF-42", jdbc.queryForObject("SELECT d.TRANSACTION_ID FROM BLC_PAYMENT_DETAIL d JOIN BLC_ORDER_PAYMENT p ON p.ORDER_PAYMENT_ID = d.ORDER_PAYMENT_ID WHERE p.ORDER_ID = ?", String.class, ids[0]));
        assertEquals("FULFILLED", status(ids[2]));
    }

    @Test
    public void failedCaptureLeavesTheFulfillmentOrderNew() {
        long[] ids = checkedOutOrder();
        // Switching the payment type away from credit card makes the capture step fail.
        jdbc.update("UPDATE BLC_ORDER_PAYMENT SET PAYMENT_TYPE = 'GIFT_CARD' WHERE ORDER_ID = ?", ids[0]);
        assertEquals("Unable to capture paymentorg.dalnovan.core.workflow.WorkflowException: Order " + ids[0] + " has no credit card payment", inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        // The status stays NEW and no payment detail is written.
        assertEquals("NEW", status(ids[1]));
        assertEquals(Collections.emptyList(), paymentDetails(ids[0]));
    }

    @Test
    public void processingAndDeliveryFollowTheStatusRules() throws Exception {
        long[] ids = checkedOutOrder();
        // NEW to PROCESSING is allowed through the admin call.
        assertNull(inRequest(() -> admin.processing(ids[1])));
        assertEquals("PROCESSING", status(ids[1]));

        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        // From FULFILLED only DELIVERED is allowed, and DELIVERED and CANCELLED accept no further
        // change. DELIVERED is set through the service directly.
        assertEquals("Cannot modify the status of a FULFILLED order except to DELIVERED", inRequest(() -> admin.processing(ids[1])));
        inRequest(() -> fulfillmentService.changeStatus(fulfillmentOrder(ids[1]), FulfillmentOrderStatusType.DELIVERED));
        assertEquals("DELIVERED", status(ids[1]));
        assertEquals("Cannot modify the status of a DELIVERED order", inRequest(() -> admin.processing(ids[1])));

        assertNull(inRequest(() -> admin.cancelOrder(ids[2], "OUT_OF_STOCK", null)));
        assertEquals("Cannot modify the status of a CANCELLED order", inRequest(() -> admin.processing(ids[2])));
    }

    @Test
    public void splitMovesTheGivenQuantityToANewFulfillmentOrder() {
        long[] ids = checkedOutOrder();
        // The preview holds one entry per item of the fulfillment order, keyed by item id: Shirt
        // and Hat here.
        ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> content = inRequest(() -> admin.getSplitOrderContent(ids[1]));
        assertEquals(2, content.getOriginalQuantatiesMap().size());
        long shirtId = firstItemId(ids[1]);
        assertEquals("Shirt", content.getOriginalQuantatiesMap().get(shirtId).getItemName());
        assertEquals(Integer.valueOf(2), content.getOriginalQuantatiesMap().get(shirtId).getQuantity());

        // Moves one of the two shirts out.
        assertNull(inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shirtId, 1))));

        // The new fulfillment order is the third in the list returned for the order, after the two
        // created at checkout.
        long newId = inRequest(() -> fulfillmentOrderService.findFulfillmentOrdersForOrder(order(ids[0])).get(2).getId());
        // The 40.00 shirt line is valued at 20.00 per unit, so each side keeps 20.00 for its one
        // shirt.
        assertEquals("Shirt 1 20.00;Hat 1 10.00;", items(ids[1]));
        assertEquals("Shirt 1 20.00;", items(newId));
        assertEquals("NEW", status(newId));
        // The two totals still add up to the original 55.00, including the 5.00 charge.
        assertEquals(new BigDecimal("55.00"), total(ids[1]).add(total(newId)));
        // The new order stays in group 1 and takes the next sequence, 2.
        assertEquals(ids[0] + "-1-2", inRequest(() -> fulfillmentOrder(newId).getFulfillmentOrderNumber()));
    }

    @Test
    public void splitRefusesWhatCannotBeSplit() {
        long[] ids = checkedOutOrder();
        long shirtId = firstItemId(ids[1]);
        // Each refused split returns a message and changes nothing: 3 exceeds the 2 shirts held,
        // -1 is rejected outright, and 0 leaves no line to move.
        assertEquals("Could not split fulfillment order item " + shirtId + ". Quantity to split was 3 but only 2 was available.",
                inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shirtId, 3))));
        assertEquals("Quantity to split cannot be null and must be a positive number", inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shirtId, -1))));
        assertEquals("No items were found to split.", inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shirtId, 0))));
        long shoesId = firstItemId(ids[2]);
        // Moving all 3 shoes, the only line of the second order, is also refused as nothing to
        // split.
        assertEquals("No items were found to split.", inRequest(() -> admin.splitOrder(ids[2], splitContent(ids[2], shoesId, 3))));
        // An item that belongs to another fulfillment order is rejected by the association check.
        assertEquals("The fulfillment item " + shoesId + " was not associated with fulfillment order " + ids[1], inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shoesId, 1))));

        assertEquals("Shirt 2 40.00;Hat 1 10.00;", items(ids[1]));
        // There are still only the two checkout fulfillment orders, so no refused split created
        // one.
        assertEquals(2, inRequest(() -> fulfillmentOrderService.findFulfillmentOrdersForOrder(order(ids[0])).size()).intValue());
    }

    @Test
    public void mergeMovesEveryItemIntoTheTargetAndDeletesTheOrigin() {
        long[] ids = checkedOutOrder();
        long shirtId = firstItemId(ids[1]);
        assertNull(inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], shirtId, 1))));
        long newId = inRequest(() -> fulfillmentOrderService.findFulfillmentOrdersForOrder(order(ids[0])).get(2).getId());

        // The origin is the first argument and the target is the second.
        assertEquals("Cannot merge FulfillmentOrder to itself.", inRequest(() -> admin.merge(newId, newId)));
        assertNull(inRequest(() -> admin.merge(newId, ids[1])));

        // The emptied origin is deleted, so loading it yields null.
        assertNull(inRequest(() -> fulfillmentOrder(newId)));
        // The moved shirt rejoins the existing shirt line as quantity 2 rather than adding a
        // second line.
        assertEquals("Shirt 2 40.00;Hat 1 10.00;", items(ids[1]));
        assertEquals(new BigDecimal("55.00"), total(ids[1]));
    }

    private String groupStatuses(long groupId) {
        // Renders the group status followed by the item statuses in id order, for example
        // "FULFILLED[FULFILLED, FULFILLED]".
        return jdbc.queryForObject("SELECT STATUS FROM BLC_FULFILLMENT_GROUP WHERE FULFILLMENT_GROUP_ID = ?", String.class, groupId)
                + jdbc.queryForList("SELECT STATUS FROM BLC_FULFILLMENT_GROUP_ITEM WHERE FULFILLMENT_GROUP_ID = ? ORDER BY FULFILLMENT_GROUP_ITEM_ID", String.class, groupId);
    }

    @Test
    public void fulfillingPartOfASplitGroupLeavesItPartiallyFulfilled() {
        long[] ids = checkedOutOrder();
        // Index 1 is the Hat line, and the whole Hat line moves to its own fulfillment order.
        long hatId = inRequest(() -> fulfillmentOrder(ids[1]).getFulfillmentItems().get(1).getId());
        assertNull(inRequest(() -> admin.splitOrder(ids[1], splitContent(ids[1], hatId, 1))));
        long hatOrderId = inRequest(() -> fulfillmentOrderService.findFulfillmentOrdersForOrder(order(ids[0])).get(2).getId());
        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        // Only the shirt has shipped, so the group is PARTIALLY_FULFILLED and the hat's group item
        // still has a null status.
        assertEquals("PARTIALLY_FULFILLED[FULFILLED, null]", groupStatuses(ids[0] * 10 + 1));
        assertNull(inRequest(() -> admin.fulfillOrder(hatOrderId, "UPS", "1Z")));
        assertEquals("FULFILLED[FULFILLED, FULFILLED]", groupStatuses(ids[0] * 10 + 1));

        // In the second case, one of two shirts is split off and the original is fulfilled. The
        // shirt's group item is then itself PARTIALLY_FULFILLED while the hat is FULFILLED.
        long[] other = checkedOutOrder();
        long shirtId = firstItemId(other[1]);
        assertNull(inRequest(() -> admin.splitOrder(other[1], splitContent(other[1], shirtId, 1))));
        assertNull(inRequest(() -> admin.fulfillOrder(other[1], "UPS", "1Z")));
        assertEquals("PARTIALLY_FULFILLED[PARTIALLY_FULFILLED, FULFILLED]", groupStatuses(other[0] * 10 + 1));
    }

    @Test
    public void mergeRefusesMoreThanTheOriginHolds() {
        long[] ids = checkedOutOrder();
        long shirtId = firstItemId(ids[1]);
        Map<Long, Integer> tooMany = new HashMap<>();
        // Maps item id to the quantity to merge; 5 is more than the 2 shirts the origin holds.
        tooMany.put(shirtId, 5);
        try {
            inRequest(() -> fulfillmentService.mergeFulfillmentOrders(ids[1], ids[2], tooMany));
            throw new AssertionError("merged more than the origin holds");
        } catch (IllegalStateException e) {
            assertEquals("Cannot merge a quantity of 5 from FulfillmentOrderItem. It has a quantity of only 2.", e.getCause().getMessage());
        }
        // Reuses the map with -1 to check the sign rule.
        tooMany.put(shirtId, -1);
        try {
            inRequest(() -> fulfillmentService.mergeFulfillmentOrders(ids[1], ids[2], tooMany));
            throw new AssertionError("merged a negative quantity");
        } catch (IllegalStateException e) {
            assertEquals("Quantity to merge cannot be null and must be a positive number", e.getCause().getMessage());
        }
        assertEquals("Shirt 2 40.00;Hat 1 10.00;", items(ids[1]));
        assertNull(inRequest(() -> admin.fulfillOrder(ids[2], "UPS", "1Z")));
        // Once the target is fulfilled, merging into it is refused and both orders keep their
        // items.
        assertEquals("Cannot merge into a fulfillment order that has been fulfilled or cancelled", inRequest(() -> admin.merge(ids[1], ids[2])));
        assertEquals("Shoes 3 90.00;", items(ids[2]));
    }

    @Test
    public void cancelVoidsPaymentAndRecordsReasonAndNote() {
        long[] ids = checkedOutOrder();
        // Sets the admin user whose name and id 7 the cancellation note records.
        SandBoxContext.setSandBoxContext(new AdminSandBoxContext());
        ((AdminSandBoxContext) SandBoxContext.getSandBoxContext()).setAdminUser(new AdminUser(7L, null, "jsmith"));
        assertTrue(inRequest(() -> admin.canCancel(ids[1])));
        // Passes the reason code and the note text, and the note is saved with the admin user's
        // name and id.
        assertNull(inRequest(() -> admin.cancelOrder(ids[1], "CUSTOMER_REQUEST", "Customer called")));

        // Cancelling voids exactly this fulfillment order's 55.00.
        assertEquals(Collections.singletonList("VOID 55.00"), paymentDetails(ids[0]));
        assertEquals("CANCELLED", status(ids[1]));
        assertEquals("CUSTOMER_REQUEST", jdbc.queryForObject("SELECT CANCELLATION_REASON_TYPE FROM BLC_FULFILLMENT_ORDER WHERE FULFILLMENT_ORDER_ID = ?", String.class, ids[1]));
        assertEquals("Customer called|jsmith|7", jdbc.queryForObject("SELECT USER_COMMENT || '|' || USER_NAME || '|' || USER_ID FROM BLC_FULFILLMENT_ORDER_NOTE WHERE FULFILLMENT_ORDER_ID = ?", String.class, ids[1]));

        // A cancelled fulfillment order can no longer be cancelled, and cancelOrder reports that
        // in its message.
        assertFalse(inRequest(() -> admin.canCancel(ids[1])));
        assertEquals("Cannot cancel fulfillment order: " + ids[1], inRequest(() -> admin.cancelOrder(ids[1], "CUSTOMER_REQUEST", "again")));
    }

    @Test
    public void cancelWholeOrderVoidsItAndCancelsEveryFulfillmentOrder() {
        long[] ids = checkedOutOrder();
        inRequest(() -> { cancellationService.cancel(order(ids[0])); return null; });
        // The whole-order void is 152.00 = 55.00 + 97.00, the totals of both fulfillment orders.
        assertEquals(Collections.singletonList("VOID 152.00"), paymentDetails(ids[0]));
        assertEquals(OrderStatus.CANCELLED, inRequest(() -> order(ids[0]).getStatus()));
        assertEquals("CANCELLED", status(ids[1]));
        assertEquals("CANCELLED", status(ids[2]));
    }

    @Test
    public void cancelOrderIsRefusedOnceAFulfillmentOrderIsPastNew() {
        long[] ids = checkedOutOrder();
        // One fulfillment order past NEW is enough to block cancelling the order, and nothing is
        // voided.
        assertNull(inRequest(() -> admin.processing(ids[2])));
        try {
            inRequest(() -> { cancellationService.cancel(order(ids[0])); return null; });
            throw new AssertionError("cancelled an order whose fulfillment order is processing");
        } catch (IllegalStateException e) {
            assertEquals("Cannot cancel order: " + ids[0], e.getCause().getMessage());
        }
        assertEquals(Collections.emptyList(), paymentDetails(ids[0]));
    }

    @Test
    public void cancelPartOfAnItemMovesItToACancelledFulfillmentOrder() {
        long[] ids = checkedOutOrder();
        long shirtId = firstItemId(ids[1]);
        // Cancels 1 of the 2 shirts on the first item of the first fulfillment order.
        inRequest(() -> { cancellationService.cancel(fulfillmentOrderService.findFulfillmentOrderById(ids[1]).getFulfillmentItems().get(0), 1); return null; });

        long newId = inRequest(() -> fulfillmentOrderService.findFulfillmentOrdersForOrder(order(ids[0])).get(2).getId());
        // The cancelled unit goes into a new CANCELLED fulfillment order, while the original stays
        // NEW with one shirt.
        assertEquals("CANCELLED", status(newId));
        assertEquals("NEW", status(ids[1]));
        assertEquals(Integer.valueOf(1), inRequest(() -> fulfillmentOrder(ids[1]).getFulfillmentItems().get(0).getQuantity()));
        assertEquals(Integer.valueOf(1), inRequest(() -> fulfillmentOrder(newId).getFulfillmentItems().get(0).getQuantity()));
        // One VOID detail is written; its amount is not asserted here.
        assertEquals(1, paymentDetails(ids[0]).size());
        assertTrue(paymentDetails(ids[0]).get(0).startsWith("VOID "));
        // The original line keeps its id, and only its quantity drops.
        assertEquals(shirtId, firstItemId(ids[1]));
    }
}
