package com.brabelix.armyfederation.parsing;

/**
 * A block of a level: its type and its place in pixels.
 */
public class Blocks {

	private String type;
	private int x;
	private int y;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
