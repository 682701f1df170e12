package com.bratetix.contacts;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 2131755847;

		private string() {}
	}

}
