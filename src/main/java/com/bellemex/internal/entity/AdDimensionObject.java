/*
 * Immutable ad width and height, which AdSpaceModel reads from the ad JSON and resizeAdLayouts
 * applies as pixels.
 */
package com.bellemex.internal.entity;

public class AdDimensionObject {

	private final int width;
	private final int height;

	public AdDimensionObject(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getDefaultAdWidth() {
		return width;
	}

	public int getDefaultAdHeight() {
		return height;
	}
}
