package com.brabelix.armyfederation;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f050001;
		public static final int red = 0x7f050002;
		public static final int white = 0x7f050000;
		public static final int yellow = 0x7f050003;
	}

	public static final class dimen {
		public static final int padding_large = 0x7f060002;
		public static final int padding_medium = 0x7f060001;
		public static final int padding_small = 0x7f060000;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
		public static final int splash = 0x7f020001;
	}

	public static final class id {
		public static final int LinearLayout1 = 0x7f090000;
	}

	public static final class layout {
		public static final int splash = 0x7f030000;
	}

	public static final class raw {
		public static final int bg = 0x7f040000;
		public static final int level1 = 0x7f040001;
		public static final int level10 = 0x7f040002;
		public static final int level11 = 0x7f040003;
		public static final int level12 = 0x7f040004;
		public static final int level13 = 0x7f040005;
		public static final int level14 = 0x7f040006;
		public static final int level15 = 0x7f040007;
		public static final int level16 = 0x7f040008;
		public static final int level2 = 0x7f040009;
		public static final int level3 = 0x7f04000a;
		public static final int level4 = 0x7f04000b;
		public static final int level5 = 0x7f04000c;
		public static final int level6 = 0x7f04000d;
		public static final int level7 = 0x7f04000e;
		public static final int level8 = 0x7f04000f;
		public static final int level9 = 0x7f040010;
	}

	public static final class string {
		public static final int app_name = 0x7f070000;
	}

	public static final class style {
		public static final int AppTheme = 0x7f080000;
	}
}
