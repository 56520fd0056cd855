/*
 * Contract for RPC participants that receive the controller and can be torn down with destruct.
 */
package com.bellemex.internal.rpc.base;

import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;

public interface RPCProtocol {

	void setRemoteObjectController(RPCRemoteObjectController remoteObjectController);

	void destruct();
}
