package com.brabelix.armyfederation.parsing;

/**
 * A run of background tiles: col by row tiles from (startX, startY), of one type.
 */
public class Backgroundblock {

	private int col;
	private int row;
	private int startX;
	private int startY;
	private String type;

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
