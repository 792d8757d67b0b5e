package com.fentera.diamond;

/**
 * Texts of the high-score name dialog, indexed by GameConfig.gamelanguage (0 Chinese, 1 English).
 */
public class Language {
	public static final String[] SYSTEM_Dlg = { "新纪录", "New record" };
	public static final String[] SYSTEM_Dlg2 = { "请输入你的名字", "Enter your name" };
	public static final String[] SYSTEM_Dlg3 = { "确定", "OK" };
}
