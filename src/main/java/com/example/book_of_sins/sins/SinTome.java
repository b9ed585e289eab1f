/*
 * Lists the seven sins, each with a lowercase id used to build item names (itemId gives, for
 * example, sin_tome_envy) and a display name. previewNames relies on the declaration order.
 */
package com.example.book_of_sins.sins;

public enum SinTome {
	PRIDE ("pride",    "傲慢"),
	ENVY  ("envy",     "嫉妒"),
	WRATH ("wrath",    "暴怒"),
	SLOTH ("sloth",    "懒惰"),
	GREED ("greed",    "贪婪"),
	GLUTTONY("gluttony","暴食"),
	LUST  ("lust",     "色欲");

	private final String id;
	private final String display;

	SinTome(String id, String display) {
		this.id = id;
		this.display = display;
	}

	public String id() { return id; }
	public String itemId() { return "sin_tome_" + id; }
	public String display() { return display; }

	public static final double SIN_PER_TOME = 7.0;
}
