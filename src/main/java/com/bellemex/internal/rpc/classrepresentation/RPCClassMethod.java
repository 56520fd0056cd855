/*
 * One callable RPC method: its name, the parameter types that RPCRequest uses to decode params,
 * and the CallBlock run when the method is called.
 */
package com.bellemex.internal.rpc.classrepresentation;

public class RPCClassMethod {

	private final String name;
	private final RPCMethodParameterType[] parameterTypes;
	private CallBlock callBlock;

	public RPCClassMethod(String name, String selector, RPCMethodParameterType... parameterTypes) {
		this.name = name;
		this.parameterTypes = parameterTypes;
	}

	public String getName() {
		return name;
	}

	public RPCMethodParameterType[] getParameterTypes() {
		return parameterTypes;
	}

	public CallBlock getCallBlock() {
		return callBlock;
	}

	/**
	 * Must be set before a page calls the method. Without it the controller's dispatch ends in its
	 * catch and no reply is sent.
	 */
	public void setCallBlock(CallBlock callBlock) {
		this.callBlock = callBlock;
	}
}
