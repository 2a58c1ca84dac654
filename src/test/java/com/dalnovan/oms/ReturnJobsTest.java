/*
 * Checks return authorization, confirmation and cancellation by driving the admin remote service
 * the way the console does. Each helper fetches the current content, edits the matching DTOs and
 * sends only those back. The helpers follow a fixed order: the order is checked out, then the
 * first fulfillment order is fulfilled, then quantities are authorized, then receipts are
 * confirmed. Results are read straight from the tables with SQL, using statuses, refund amounts,
 * notes and payment details. An admin call returning null counts as success. Every test builds its
 * own order, so rows from other tests never match its queries.
 */
package com.dalnovan.oms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationRequestAdminDTO;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnItemRequestAdminDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The return jobs, called as the admin console calls them, on an order whose first fulfillment
 * order (2 Shirts for 40.00, 1 Hat for 10.00) has been fulfilled.
 */
public class ReturnJobsTest extends OmsTestSupport {

    private long[] fulfilledOrder() {
        long[] ids = checkedOutOrder();
        // `ids[1]` is the first fulfillment order, which holds the Shirts and the Hat. The carrier
        // and tracking number are fixed test values.
        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        return ids;
    }

    /** Remaining returnable quantities by item name, or the failure code. */
    private Map<String, Integer> returnable(long orderId) {
        ReturnAuthorizationContent<ReturnItemRequestAdminDTO> content = inRequest(() -> admin.getReturnAuthorizationContents(orderId));
        Map<String, Integer> quantities = new TreeMap<>();
        // On failure, the result code goes into the map as a key with quantity 0. This lets one
        // map equality check cover both outcomes, for example {"02RACEMPTYITEMS"=0}.
        if (content.hasFailed()) {
            quantities.put(content.getResultCode(), 0);
        }
        // Any items are added after the code, keyed by name. This gives, for example, {Hat=1,
        // Shirt=2}.
        for (ReturnItemRequestAdminDTO dto : content.getOriginalQuantatiesMap().values()) {
            quantities.put(dto.getItemName(), dto.getQuantity());
        }
        return quantities;
    }

    /** Creates an authorization for the given quantities (by item name) and returns its id. */
    private long authorize(long orderId, Object... nameAndQuantity) {
        ReturnAuthorizationContent<ReturnItemRequestAdminDTO> all = inRequest(() -> admin.getReturnAuthorizationContents(orderId));
        ReturnAuthorizationContent<ReturnItemRequestAdminDTO> request = new ReturnAuthorizationContent<>();
        for (ReturnItemRequestAdminDTO dto : all.getOriginalQuantatiesMap().values()) {
            // The arguments alternate between a name and an Integer quantity. A name that matches
            // no item is skipped without error. A quantity that is not an Integer fails the cast.
            for (int i = 0; i < nameAndQuantity.length; i += 2) {
                if (dto.getItemName().equals(nameAndQuantity[i])) {
                    dto.setQuantity((Integer) nameAndQuantity[i + 1]);
                    dto.setReason("DAMAGED");
                    dto.setComments("Return of " + dto.getItemName());
                    // Only the chosen DTOs go into the request, keyed by order item id. Items not
                    // named are not sent at all.
                    request.add(dto.getOrderItemID(), dto);
                }
            }
        }
        assertNull(inRequest(() -> admin.createReturnAuthorization(request)));
        // Takes the highest authorization id for the order as the one just created.
        return jdbc.queryForObject("SELECT MAX(RETURN_AUTHORIZATION_ID) FROM BLC_RETURN_AUTHORIZATION WHERE ORDER_ID = ?", Long.class, orderId);
    }

    /** Confirms the given received quantities (by item name), with a comment. */
    private String confirm(long raId, Object... nameAndQuantity) {
        ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> all = inRequest(() -> admin.getReturnConfirmationContent(raId));
        ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> request = new ReturnAuthorizationContent<>();
        // Works the same way as `authorize`, but keys the request by return authorization item id.
        // It marks each chosen item as received, confirmed and refundable in good condition. The
        // admin's message is returned, which is null on success.
        for (ReturnConfirmationRequestAdminDTO dto : all.getOriginalQuantatiesMap().values()) {
            for (int i = 0; i < nameAndQuantity.length; i += 2) {
                if (dto.getItemName().equals(nameAndQuantity[i])) {
                    dto.setQuantityReceived((Integer) nameAndQuantity[i + 1]);
                    dto.setCondition("GOOD");
                    dto.setComments("Received " + dto.getItemName());
                    dto.setRefundable(true);
                    dto.setConfirmed(true);
                    dto.setReceived(true);
                    request.add(dto.getReturnAuthorizationItemId(), dto);
                }
            }
        }
        return inRequest(() -> admin.createReturnConfirmation(request));
    }

    private List<String> statuses(long raId) {
        // Returns the authorization's own status first, then one status per item in item id order.
        // For a two-item authorization just created, this gives [NEW, NEW, NEW].
        return jdbc.queryForList("SELECT RETURN_STATUS FROM BLC_RETURN_AUTHORIZATION WHERE RETURN_AUTHORIZATION_ID = ? UNION ALL "
                + "(SELECT RETURN_AUTH_ITEM_STATUS FROM BLC_RETURN_AUTHORIZATION_ITEM WHERE RETURN_AUTHORIZATION_ID = ? ORDER BY RETURN_AUTH_ITEM_ID)", String.class, raId, raId);
    }

    @Test
    public void returnContentListsWhatIsLeftToReturnOfFulfilledOrders() {
        long[] ids = checkedOutOrder();
        // Nothing is fulfilled yet, so nothing can be returned.
        assertEquals(Collections.singletonMap("02RACEMPTYITEMS", 0), returnable(ids[0]));
        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        Map<String, Integer> expected = new TreeMap<>();
        expected.put("Hat", 1);
        expected.put("Shirt", 2);
        // Only the fulfilled first fulfillment order counts. The Shoes in group 2 do not appear.
        assertEquals(expected, returnable(ids[0]));

        long notCheckedOut = createOrder();
        // An order that was never checked out gives a different failure code than one with nothing
        // returnable.
        assertEquals(Collections.singletonMap("01RACNOTRETURNABLE", 0), returnable(notCheckedOut));
    }

    @Test
    public void createReturnAuthorizationSavesItemsRefundAmountsAndNotes() {
        long[] ids = fulfilledOrder();
        long raId = authorize(ids[0], "Shirt", 1, "Hat", 1);

        assertEquals(Arrays.asList("NEW", "NEW", "NEW"), statuses(raId));
        // One of two Shirts totalling 40.00 refunds 20.00, and the single Hat refunds 10.00.
        assertEquals(Arrays.asList("1 20.00 DAMAGED", "1 10.00 DAMAGED"), jdbc.queryForList("SELECT QUANTITY_TO_RETURN || ' ' || CAST(CAST(ITEM_AMOUNT_TO_REFUND AS DECIMAL(19,2)) AS VARCHAR) || ' ' || RETURN_REASON"
                + " FROM BLC_RETURN_AUTHORIZATION_ITEM WHERE RETURN_AUTHORIZATION_ID = ? ORDER BY RETURN_AUTH_ITEM_ID", String.class, raId));
        assertEquals(Arrays.asList("Admin: Return of Shirt", "Admin: Return of Hat"), jdbc.queryForList("SELECT USER_NAME || ': ' || USER_COMMENT FROM BLC_RETURN_AUTH_NOTE WHERE FULFILLMENT_ORDER_ID = ?"
                + " ORDER BY RETURN_AUTHORIZATION_NOTE_ID", String.class, raId));
        // Authorized quantities are taken off what is returnable: 2 − 1 Shirts remain and the Hat
        // is gone.
        assertEquals(Collections.singletonMap("Shirt", 1), returnable(ids[0]));
        authorize(ids[0], "Shirt", 1);
        // Authorizing the last Shirt leaves nothing, so the empty-items code comes back.
        assertEquals(Collections.singletonMap("02RACEMPTYITEMS", 0), returnable(ids[0]));
    }

    @Test
    public void confirmingEverythingCreditsTheRefundAndMarksItRefunded() {
        long[] ids = fulfilledOrder();
        long raId = authorize(ids[0], "Shirt", 2);
        // Nothing has been refunded before confirmation.
        assertEquals(Integer.valueOf(0), inRequest(() -> admin.getReturnConfirmationContent(raId)).getOriginalQuantatiesMap().values().iterator().next().getQuantityRefunded());

        assertNull(confirm(raId, "Shirt", 2));

        // The authorization becomes REFUNDED and its single item becomes APPROVED.
        assertEquals(Arrays.asList("REFUNDED", "APPROVED"), statuses(raId));
        // The capture of 55.00 is 40.00 + 10.00 in items plus 5.00 shipping for the fulfilled
        // group. The credit of 40.00 refunds both Shirts.
        assertEquals(Arrays.asList("CAPTURE 55.00", "CREDIT 40.00"), paymentDetails(ids[0]));
        assertEquals("2 GOOD 40.00", jdbc.queryForObject("SELECT QUANTITY_RECEIVED || ' ' || PHYSICAL_CONDITION || ' ' || CAST(CAST(c.ITEM_AMOUNT_TO_REFUND AS DECIMAL(19,2)) AS VARCHAR) FROM BLC_RETURN_CONFIRMATION c"
                + " JOIN BLC_RETURN_AUTHORIZATION_ITEM i ON i.RETURN_AUTH_ITEM_ID = c.RETURN_AUTH_ITEM_ID WHERE i.RETURN_AUTHORIZATION_ID = ?", String.class, raId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM BLC_RETURN_AUTH_NOTE WHERE FULFILLMENT_ORDER_ID = ? AND USER_COMMENT = 'Received Shirt' AND USER_NAME = 'Admin'", Integer.class, raId).intValue());

        ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> refunded = inRequest(() -> admin.getReturnConfirmationContent(raId));
        // An authorization that is already refunded can no longer be confirmed, so its content
        // comes back with a failure code.
        assertEquals("01REFUNDED", refunded.getResultCode());
        assertEquals("Cannot delete / cancel a return that has been approved or refunded.", inRequest(() -> admin.cancelReturnAuthorization(raId)));
    }

    @Test
    public void confirmingPartOfAReturnRefundsThatPartAndKeepsItOpen() {
        long[] ids = fulfilledOrder();
        long raId = authorize(ids[0], "Shirt", 2, "Hat", 1);

        // One Shirt at 20.00 plus the Hat at 10.00 gives a credit of 30.00. The Shirt item stays
        // NEW because one Shirt is still outstanding, so the authorization also stays NEW.
        assertNull(confirm(raId, "Shirt", 1, "Hat", 1));
        assertEquals(Arrays.asList("NEW", "NEW", "APPROVED"), statuses(raId));
        assertEquals(Arrays.asList("CAPTURE 55.00", "CREDIT 30.00"), paymentDetails(ids[0]));
        // The Shirt and the Hat each have 1 refunded at this point, so whichever item the iterator
        // gives first reports 1.
        assertEquals(Integer.valueOf(1), inRequest(() -> admin.getReturnConfirmationContent(raId)).getOriginalQuantatiesMap().values().iterator().next().getQuantityRefunded());

        // The cancel is refused because one item is approved, and the statuses stay as they were.
        assertEquals("Cannot delete / cancel a return item that has been approved or refunded.", inRequest(() -> admin.cancelReturnAuthorization(raId)));
        assertEquals(Arrays.asList("NEW", "NEW", "APPROVED"), statuses(raId));

        assertNull(confirm(raId, "Shirt", 1));
        // Confirming the last Shirt credits 20.00, which brings the credits to 50.00. That is
        // everything authorized, so the authorization turns REFUNDED.
        assertEquals(Arrays.asList("REFUNDED", "APPROVED", "APPROVED"), statuses(raId));
        assertEquals(Arrays.asList("CAPTURE 55.00", "CREDIT 30.00", "CREDIT 20.00"), paymentDetails(ids[0]));
    }

    @Test
    public void confirmingNoneOfAnItemRecordsANoteInsteadOfAConfirmation() {
        long[] ids = fulfilledOrder();
        long raId = authorize(ids[0], "Shirt", 2, "Hat", 1);
        assertNull(confirm(raId, "Shirt", 0, "Hat", 1));
        assertEquals(Arrays.asList("NEW", "NEW", "APPROVED"), statuses(raId));
        // The Shirt received 0, so only the Hat gets a confirmation row. Its quantity of 1 is read
        // back as a String.
        assertEquals(Collections.singletonList("1"), jdbc.queryForList("SELECT c.QUANTITY_RECEIVED FROM BLC_RETURN_CONFIRMATION c"
                + " JOIN BLC_RETURN_AUTHORIZATION_ITEM i ON i.RETURN_AUTH_ITEM_ID = c.RETURN_AUTH_ITEM_ID WHERE i.RETURN_AUTHORIZATION_ID = ?", String.class, raId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM BLC_RETURN_AUTH_NOTE WHERE FULFILLMENT_ORDER_ID = ? AND USER_COMMENT LIKE 'Will not create a Return Confirmation%'", Integer.class, raId).intValue());
    }

    /** A fulfilled order as above, but its 2 Shirts cost 40.01. */
    private long[] fulfilledOrderWithUnevenShirts() {
        long orderId = createOrder();
        // `orderId*10+1` is the Shirt's fulfillment group item. It is changed before checkout so
        // the fulfillment order is built with 40.01.
        jdbc.update("UPDATE BLC_FULFILLMENT_GROUP_ITEM SET TOTAL_ITEM_AMOUNT = 40.01 WHERE FULFILLMENT_GROUP_ITEM_ID = ?", orderId * 10 + 1);
        long[] ids = checkedOut(orderId);
        assertNull(inRequest(() -> admin.fulfillOrder(ids[1], "UPS", "1Z")));
        return ids;
    }

    @Test
    public void refundsOfAnUnevenAmountAddUpToTheCent() {
        long[] ids = fulfilledOrderWithUnevenShirts();
        assertNull(confirm(authorize(ids[0], "Shirt", 2), "Shirt", 2));
        // The capture becomes 40.01 + 10.00 + 5.00 = 55.01, and returning both Shirts credits the
        // full 40.01.
        assertEquals(Arrays.asList("CAPTURE 55.01", "CREDIT 40.01"), paymentDetails(ids[0]));

        long[] other = fulfilledOrderWithUnevenShirts();
        authorize(other[0], "Shirt", 1);
        authorize(other[0], "Shirt", 1);
        authorize(other[0], "Hat", 1);
        // Splitting 40.01 into two single-Shirt authorizations gives the first one 20.00 and the
        // second one 20.01. Together they add up to 40.01.
        assertEquals(Arrays.asList("20.00", "20.01", "10.00"), jdbc.queryForList("SELECT CAST(CAST(i.ITEM_AMOUNT_TO_REFUND AS DECIMAL(19,2)) AS VARCHAR) FROM BLC_RETURN_AUTHORIZATION_ITEM i"
                + " JOIN BLC_RETURN_AUTHORIZATION r ON r.RETURN_AUTHORIZATION_ID = i.RETURN_AUTHORIZATION_ID WHERE r.ORDER_ID = ? ORDER BY i.RETURN_AUTH_ITEM_ID", String.class, other[0]));
    }

    @Test
    public void cancelReturnAuthorizationCancelsItAndFreesItsQuantities() {
        long[] ids = fulfilledOrder();
        long raId = authorize(ids[0], "Shirt", 2, "Hat", 1);
        // After everything is authorized, nothing remains to return.
        assertEquals(Collections.singletonMap("02RACEMPTYITEMS", 0), returnable(ids[0]));

        assertNull(inRequest(() -> admin.cancelReturnAuthorization(raId)));

        // Cancelling marks the authorization and both of its items CANCELLED.
        assertEquals(Arrays.asList("CANCELLED", "CANCELLED", "CANCELLED"), statuses(raId));
        Map<String, Integer> expected = new TreeMap<>();
        expected.put("Hat", 1);
        expected.put("Shirt", 2);
        // The cancelled quantities become returnable again, matching the counts before
        // authorization.
        assertEquals(expected, returnable(ids[0]));
    }
}
