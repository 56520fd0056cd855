/*
 * Named group of RPC methods that page messages look up by name.
 */
package com.bellemex.internal.rpc.classrepresentation;

import java.util.HashMap;

public class RPCClass {

	private final String name;
	/**
	 * Keyed by method name, so adding a second method with the same name replaces the first.
	 */
	private final HashMap<String, RPCClassMethod> staticMethods = new HashMap<String, RPCClassMethod>();

	public RPCClass(Class<?> type, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addStaticMethod(RPCClassMethod method) {
		staticMethods.put(method.getName(), method);
	}

	/**
	 * Returns null for an unknown name.
	 */
	public RPCClassMethod getStaticMethod(String name) {
		return staticMethods.get(name);
	}
}
