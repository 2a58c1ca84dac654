// Stands in for the admin console host's GWT-RPC dispatch: the servlet behind
// admin/admin.fulfillment.service that hands each call to the Spring bean
// blAdminFulfillmentOrderRemoteService.
package org.dalnovan.openadmin.server;

import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import org.springframework.context.ApplicationContext;

public class GwtRpcBridgeServlet extends RemoteServiceServlet {

    private static final long serialVersionUID = 1L;

    private final transient ApplicationContext context;

    public GwtRpcBridgeServlet(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Unlike GWT's own RemoteServiceServlet.processCall, this override skips the permutation
     * strong-name check and the RpcTokenException handling, and invokes the Spring bean rather
     * than the servlet's delegate.
     */
    @Override
    public String processCall(String payload) throws SerializationException {
        Object bean = context.getBean("blAdminFulfillmentOrderRemoteService");
        try {
            RPCRequest call = RPC.decodeRequest(payload, bean.getClass(), this);
            onAfterRequestDeserialized(call);
            return RPC.invokeAndEncodeResponse(bean, call.getMethod(), call.getParameters(),
                    call.getSerializationPolicy(), call.getFlags());
        } catch (IncompatibleRemoteServiceException e) {
            log("Incompatible GWT-RPC call", e);
            return RPC.encodeResponseForFailure(null, e);
        }
    }
}
