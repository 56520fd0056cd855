/*
 * Code run for one RPC method call. The controller passes itself for replies, null as the
 * instance, the method and the decoded request.
 */
package com.bellemex.internal.rpc.classrepresentation;

import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;

public interface CallBlock {

	void perform(RPCRemoteObjectController remoteObjectController, RPCClassInstance classInstance, RPCClassMethod method, RPCRequest request);
}
