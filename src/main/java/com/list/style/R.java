package com.list.style;

public final class R {

	public static final class layout {
		public static final int list_style_activity_main = 0x7f0b00fa;
		public static final int list_style_item_main = 0x7f0b00fb;

		private layout() {
		}
	}

	public static final class id {
		public static final int item_title_tv = 0x7f090207;
		public static final int recyclerView = 0x7f090317;

		private id() {
		}
	}

	public static final class array {
		public static final int list_style_array = 0x7f030019;
		public static final int list_style_desc_array = 0x7f03001a;

		private array() {
		}
	}

	public static final class string {
		public static final int list_style_main_title = 0x7f0f018b;

		private string() {
		}
	}

	private R() {
	}
}
