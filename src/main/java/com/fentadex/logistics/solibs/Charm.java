/*
 * Holds one policy's parameters as copied from MonkeyKing in Buddha.addCharm: its number, Base64
 * alphabet, digest, separator and cipher codes, random factor length and static factor codes.
 * Buddha reads them in getSecurityKey, encrypt and decrypt.
 */
package com.fentadex.logistics.solibs;

public class Charm {
	
	public int number;
	public byte[] base64Table;
	public byte digestMethod;
	public byte keyCombineMethod;
	public byte encryptMethod;
	public byte randomFactorLength;
	public byte[] staticFactorArray;
	
	public int getNumber() {
		return number;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}
	
	public byte[] getBase64Table() {
		return base64Table;
	}
	
	/**
	 * The setters keep the array that is passed in, not a copy, and the getters return that same
	 * array.
	 */
	public void setBase64Table(byte[] base64Table) {
		this.base64Table = base64Table;
	}
	
	public byte getDigestMethod() {
		return digestMethod;
	}
	
	public void setDigestMethod(byte digestMethod) {
		this.digestMethod = digestMethod;
	}
	
	public byte getKeyCombineMethod() {
		return keyCombineMethod;
	}
	
	public void setKeyCombineMethod(byte keyCombineMethod) {
		this.keyCombineMethod = keyCombineMethod;
	}
	
	public byte getEncryptMethod() {
		return encryptMethod;
	}
	
	public void setEncryptMethod(byte encryptMethod) {
		this.encryptMethod = encryptMethod;
	}
	
	public byte getRandomFactorLength() {
		return randomFactorLength;
	}
	
	public void setRandomFactorLength(byte randomFactorLength) {
		this.randomFactorLength = randomFactorLength;
	}
	
	public byte[] getStaticFactorArray() {
		return staticFactorArray;
	}
	
	public void setStaticFactorArray(byte[] staticFactorArray) {
		this.staticFactorArray = staticFactorArray;
	}
}
