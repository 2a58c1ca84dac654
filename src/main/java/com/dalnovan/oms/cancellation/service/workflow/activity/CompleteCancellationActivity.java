/*
 * Marks the cancellation targets held in the workflow seed as cancelled and persists them. If the
 * seed holds an order, the order is cancelled and saved, and then each fulfillment order found for
 * the saved order is cancelled and saved. If the seed holds a single fulfillment order, only that
 * one is cancelled and saved. The saved instances are written back into the seed so that later
 * activities see them.
 */
package com.dalnovan.oms.cancellation.service.workflow.activity;

import com.dalnovan.oms.cancellation.service.workflow.CancellationOperationContext;
import com.dalnovan.oms.cancellation.service.workflow.CancellationSeed;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

/**
 * Simple activity that marks the order and its fulfillment orders, or a single
 * fulfillment order, as cancelled
 *
 */
public class CompleteCancellationActivity extends BaseActivity {

    @Resource(name="blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Resource(name="blOrderService")
    protected OrderService orderService;

    @Override
    public ProcessContext execute(ProcessContext ctx) throws Exception {
        // The cast assumes the workflow runs this activity with a CancellationOperationContext;
        // any other ProcessContext fails here with a ClassCastException.
        CancellationOperationContext context = (CancellationOperationContext) ctx;
        CancellationSeed seed = context.getSeedData();

        if (seed.getOrder() != null) {
            Order order = seed.getOrder();
            order.setStatus(OrderStatus.CANCELLED);
            // The instance returned by save is the one used for the fulfillment order lookup and
            // the one stored back into the seed.
            order = orderService.save(order, false);

            List<FulfillmentOrder> fulfillmentOrders = fulfillmentOrderService.findFulfillmentOrdersForOrder(order);
            // A null or empty result skips the loop, so an order with no fulfillment orders is
            // still cancelled.
            if (fulfillmentOrders != null && !fulfillmentOrders.isEmpty()) {
                for (FulfillmentOrder fo : fulfillmentOrders) {
                    fo.setStatus(FulfillmentOrderStatusType.CANCELLED);
                    fulfillmentOrderService.save(fo);
                }
            }

            seed.setOrder(order);
        }

        // This check is not an else branch, so a seed holding both an order and a fulfillment
        // order cancels both.
        if (seed.getFulfillmentOrder() != null) {
            FulfillmentOrder fulfillmentOrder = seed.getFulfillmentOrder();
            fulfillmentOrder.setStatus(FulfillmentOrderStatusType.CANCELLED);
            fulfillmentOrder = fulfillmentOrderService.save(fulfillmentOrder);
            seed.setFulfillmentOrder(fulfillmentOrder);
        }

        return context;
    }

}
