package com.brinoria.telugudictionary;

/**
 * One contact row of the share screen: its address or number (code), its display name, and
 * whether it starts checked.
 */
public class phoneno {

	String code = null;
	String name = null;
	boolean selected = false;

	/**
	 * There are no checks here, so a null code or name is stored as given.
	 */
	public phoneno(String code, String name, boolean selected) {
		this.code = code;
		this.name = name;
		this.selected = selected;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}
}
