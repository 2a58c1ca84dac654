// Stands in for the host platform's admin web application and its storefront checkout: starts
// Jetty with the host page, the GWT-compiled admin and the admin servlets over both Spring XML
// files; "checkout ORDER_ID..." runs blCheckoutWorkflow on orders already in the database instead.
package org.dalnovan.example;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.EnumSet;

import javax.persistence.EntityManagerFactory;
import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.core.checkout.service.workflow.CheckoutSeed;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;
import org.dalnovan.openadmin.server.AdminSandBoxFilter;
import org.dalnovan.openadmin.server.EntityServlet;
import org.dalnovan.openadmin.server.GwtRpcBridgeServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.jpa.support.OpenEntityManagerInViewFilter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Settings (system properties): oms.port (8080), oms.db.url (an H2 file under target/example),
 * oms.war (target/war, the GWT compiler's output) and oms.hostPage (the host page's class-path name).
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("oms.db.url") == null) {
            System.setProperty("oms.db.url", "jdbc:h2:file:./target/example/oms;AUTO_SERVER=TRUE");
        }
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-host.xml", "applicationContext-oms.xml");
        if (args.length > 0 && "checkout".equals(args[0])) {
            try {
                checkout(context, args);
            } finally {
                context.close();
            }
            return;
        }
        int port = Integer.getInteger("oms.port", 8080);
        String hostPage = System.getProperty("oms.hostPage", "AdminHost.html");
        EntityManagerFactory emf = context.getBean(EntityManagerFactory.class);

        ServletContextHandler web = new ServletContextHandler();
        web.setContextPath("/");
        web.setResourceBase(System.getProperty("oms.war", "target/war"));
        web.addFilter(new FilterHolder(new OpenEntityManagerInViewFilter() {
            @Override
            protected EntityManagerFactory lookupEntityManagerFactory() {
                return emf;
            }
        }), "/admin/*", EnumSet.of(DispatcherType.REQUEST));
        web.addFilter(new FilterHolder(new AdminSandBoxFilter()), "/admin/*", EnumSet.of(DispatcherType.REQUEST));
        web.addServlet(new ServletHolder(new GwtRpcBridgeServlet(context)), "/admin/admin.fulfillment.service");
        web.addServlet(new ServletHolder(new EntityServlet(context)), "/admin/entity");
        web.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(hostPage)) {
                    if (in == null) {
                        response.sendError(404, "Host page " + hostPage + " not on the class path");
                        return;
                    }
                    response.setContentType("text/html;charset=UTF-8");
                    in.transferTo(response.getOutputStream());
                }
            }
        }), "");
        web.addServlet(new ServletHolder(new DefaultServlet()), "/");

        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(web);
        server.start();
        System.out.println("Example admin host at http://127.0.0.1:" + port + "/");
        server.join();
    }

    /** As the storefront does on submit: each order, in its own transaction, through blCheckoutWorkflow. */
    protected static void checkout(ClassPathXmlApplicationContext context, String[] args) {
        OrderService orderService = context.getBean("blOrderService", OrderService.class);
        SequenceProcessor checkoutWorkflow = context.getBean("blCheckoutWorkflow", SequenceProcessor.class);
        TransactionTemplate tx = new TransactionTemplate(context.getBean("blTransactionManager", PlatformTransactionManager.class));
        for (int i = 1; i < args.length; i++) {
            Long orderId = Long.valueOf(args[i]);
            tx.executeWithoutResult(status -> {
                Order order = orderService.findOrderById(orderId);
                if (order == null) {
                    throw new IllegalArgumentException("No order with id " + orderId);
                }
                try {
                    // Only the order is handed to the seed, whereas the platform's checkout
                    // service also passes the order's payments map and a map of user-defined
                    // fields.
                    checkoutWorkflow.doActivities(new CheckoutSeed(order));
                } catch (WorkflowException e) {
                    // The platform's checkout service wraps this failure in a CheckoutException;
                    // here the IllegalStateException makes the TransactionTemplate roll back this
                    // order's transaction and ends the loop, so later order ids are not checked
                    // out.
                    throw new IllegalStateException("Checkout of order " + orderId + " failed: " + e.getRootCauseMessage(), e);
                }
            });
            System.out.println("Checked out order " + orderId);
        }
    }
}
