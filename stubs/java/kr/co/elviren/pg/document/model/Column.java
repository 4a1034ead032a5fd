/*
 * Stand-in for the maker's document model library, which cannot be had: a fixed-width telegram
 * column. Only the members this project calls are here.
 */
package kr.co.elviren.pg.document.model;

public class Column {
	private String name;
	private int size;
	private int mode;
	private boolean required;
	private String description;
	private boolean encrypt;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}
}
