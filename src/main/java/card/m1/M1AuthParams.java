/*
 * Mutable holder for one M1 authentication request. M1CardManager.authenticate rejects it unless
 * block is non-negative and key is non-null, then hands it to AuthorityAction.
 */
package card.m1;

import com.ums.upos.sdk.card.m1.KeyTypeEnum;

import base.CardProcessor;

public class M1AuthParams implements CardProcessor
{
	public KeyTypeEnum keyType;// 密钥类型
	public int block;// 块号
	public byte[] key;// 密钥
	public String keyName;// 密钥名称
	
	public int getBlock()
	{
		return block;
	}
	
	public KeyTypeEnum getKeyType()
	{
		return keyType;
	}
	
	public byte[] getKey()
	{
		return key;
	}
	
	public String getKeyName()
	{
		return keyName;
	}
	
	public void setBlock(int block)
	{
		this.block = block;
	}
	
	public void setKeyType(KeyTypeEnum keyType)
	{
		this.keyType = keyType;
	}
	
	/**
	 * Keeps the caller's array reference, so later changes to that array show through.
	 */
	public void setKey(byte[] key)
	{
		this.key = key;
	}
	
	public void setKeyName(String keyName)
	{
		this.keyName = keyName;
	}
	
}
