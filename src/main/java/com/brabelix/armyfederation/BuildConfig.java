package com.brabelix.armyfederation;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
