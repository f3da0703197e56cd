/*
 * Phone entry whose number and type are fixed at construction and whose index can be reassigned;
 * the nested enum maps each type to an integer id.
 */
package com.beltetia.client.bean;

import java.io.Serializable;

public class Phone implements Serializable {
	public static enum Type {
		MOBILE(0),
		MOBILE_1(1),
		MOBILE_2(2),
		MOBILE_3(3),
		TEL(4);

		/**
		 * Gives the id as decimal text, e.g. TEL yields "4".
		 */
		public String getTypeId() {
			return String.valueOf(mTypeId);
		}

		private final int mTypeId;
		private Type(int typeId) {
			mTypeId = typeId;
		}

		/**
		 * Scans all five constants and returns null for an id none carries, e.g. fromId(5).
		 */
		public static Type fromId(int id) {
			for (Type type : Type.values()) {
				if (type.mTypeId == id) {
					return type;
				}
			}
			return null;
		}
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	private final String mNumber;
	private final Type mType;
	private int mIndex;
	
	public Phone(String number, Type type, int index) {
		this.mNumber = number;
		this.mType = type;
		this.mIndex = index;
	}

	public String getNumber() {
		return this.mNumber;
	}

	public Type getType() {
		return this.mType;
	}
}
