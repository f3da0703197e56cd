/*
 * Length plus byte array, passed to both readBlock and writeBlock of M1CardManager.
 */
package card.m1;

import base.CardProcessor;

public class M1ReadBuffer implements CardProcessor
{
	public int length;// 数据长度
	/**
	 * Starts at 0x200 = 512 bytes; length is independent of it.
	 */
	public byte[] data = new byte[0x200];// 数据
	
	public byte[] getData()
	{
		return this.data;
	}
	
	public int getLength()
	{
		return this.length;
	}
	
	public void setData(byte[] data)
	{
		this.data = data;
	}
	
	public void setLength(int length)
	{
		this.length = length;
	}
	
}
