/*
 * Groups a level's size with three lists of its parts. Each list is created empty with the object,
 * so a level whose file has none of a part still returns an empty list, not null. The getters hand
 * out the live lists, so adding to a returned list changes the level. The setters replace a list
 * by reference.
 */
package com.brabelix.armyfederation.parsing;

import java.util.ArrayList;

/**
 * One level as read from its XML file: its size, background blocks, blocks and enemy cars.
 */
public class Level {

	private int width;
	private int height;
	private ArrayList<Backgroundblock> backgroundblocks = new ArrayList<Backgroundblock>();
	private ArrayList<Blocks> blocks = new ArrayList<Blocks>();
	private ArrayList<EnemyCar> enemyCars = new ArrayList<EnemyCar>();

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ArrayList<Backgroundblock> getBackgroundblocks() {
		return backgroundblocks;
	}

	public void setBackgroundblocks(ArrayList<Backgroundblock> backgroundblocks) {
		this.backgroundblocks = backgroundblocks;
	}

	public ArrayList<Blocks> getBlocks() {
		return blocks;
	}

	public void setBlocks(ArrayList<Blocks> blocks) {
		this.blocks = blocks;
	}

	public ArrayList<EnemyCar> getEnemyCars() {
		return enemyCars;
	}

	public void setEnemyCars(ArrayList<EnemyCar> enemyCars) {
		this.enemyCars = enemyCars;
	}
}
