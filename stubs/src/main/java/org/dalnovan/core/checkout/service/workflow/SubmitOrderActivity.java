// Stand-in for the host platform's checkout step that submits the order: marks it SUBMITTED,
// dates it and saves it; the seed then carries the saved order.
package org.dalnovan.core.checkout.service.workflow;

import java.util.Date;

import javax.annotation.Resource;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class SubmitOrderActivity extends BaseActivity {

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        CheckoutSeed seed = ((CheckoutContext) context).getSeedData();
        Order order = seed.getOrder();
        order.setStatus(OrderStatus.SUBMITTED);
        order.setSubmitDate(new Date());
        seed.setOrder(orderService.save(order, false));
        return context;
    }
}
