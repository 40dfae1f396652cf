/*
 * Holds one enemy car's values as plain fields that the level reader fills through the setters and
 * the game reads back through the getters. The two flags are stored as the raw strings the level
 * file gives. They become booleans only when read, by comparing each against its constant in
 * CarConstants.
 */
package com.brabelix.armyfederation.parsing;

import com.brabelix.armyfederation.constants.CarConstants;

/**
 * An enemy car of a level: type, cell, angle, whether it fires, and its patrol. fire and
 * movePositive are kept as the file gives them; an absent attribute means false.
 */
public class EnemyCar {

	private String type;
	private int x;
	private int y;
	private int angle;
	/**
	 * Raw attribute text. Only an exact match with CarConstants.CAR_FIRE reads as true.
	 */
	private String fire;
	private String movePositive;
	private String movement;
	private int moveX;
	private int moveY;
	private int speedX;
	private int speedY;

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

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	/**
	 * equals is called on the constant, so a field never set is passed as the argument and
	 * compares unequal instead of throwing.
	 */
	public boolean isFire() {
		return CarConstants.CAR_FIRE.equals(fire);
	}

	public void setFire(String fire) {
		this.fire = fire;
	}

	/**
	 * Same rule as isFire: any text other than CarConstants.CAR_MOVE_POSITIVE, including none,
	 * gives false.
	 */
	public boolean isMovePositive() {
		return CarConstants.CAR_MOVE_POSITIVE.equals(movePositive);
	}

	public void setMovePositive(String movePositive) {
		this.movePositive = movePositive;
	}

	public String getMovement() {
		return movement;
	}

	public void setMovement(String movement) {
		this.movement = movement;
	}

	public int getMoveX() {
		return moveX;
	}

	public void setMoveX(int moveX) {
		this.moveX = moveX;
	}

	public int getMoveY() {
		return moveY;
	}

	public void setMoveY(int moveY) {
		this.moveY = moveY;
	}

	public int getSpeedX() {
		return speedX;
	}

	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}

	public int getSpeedY() {
		return speedY;
	}

	public void setSpeedY(int speedY) {
		this.speedY = speedY;
	}
}
