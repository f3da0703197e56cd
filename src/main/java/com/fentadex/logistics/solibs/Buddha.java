/*
 * Derives a per-request symmetric key and uses it to encrypt or decrypt payloads under numbered
 * policies that come from the native MonkeyKing library. addCharm passes an environment blob to
 * the native side, copies the resulting policy parameters into a Charm, caches it in memory under
 * its number and saves the blob in SharedPreferences. encrypt and decrypt first make sure the
 * Charm for the requested number is loaded, rebuilding it from SharedPreferences through addCharm
 * if it is missing. getSecurityKey then joins the request path, user id and a random factor, and
 * hashes them into a key that is cut to the cipher's length. Ciphertext travels as text in the
 * policy's own Base64 alphabet.
 */
package com.fentadex.logistics.solibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Buddha {
	
	/**
	 * Process-wide instance, created lazily by getInstance.
	 */
	public static Buddha instance = null;
	
	public Context ctx = null;
	public MonkeyKing myMonkey = null;
	/**
	 * Loaded policies keyed by the decimal string of the policy number, so policy 7 sits under
	 * "7". Only addCharm writes to it.
	 */
	public ConcurrentHashMap<String,Charm> charms = new ConcurrentHashMap<String, Charm>();
	
	/**
	 * Thrown when no policy can be loaded, when a DESede key is shorter than 24 bytes, or when
	 * decryption hits bad padding.
	 */
	public static class AlgorithmInvalidateException extends Exception
	{
	}
	
	/**
	 * Initialises the native singleton with the string returned by SignernatureUtil.getSignerture
	 * before any policy is set up, so getInstance must run before addCharm, encrypt or decrypt.
	 */
	public Buddha(Context ctx)
	{
		this.ctx = ctx;
		myMonkey = MonkeyKing.getInstance();
		String sig = SignernatureUtil.getSignerture(this.ctx);
		myMonkey.init(sig);
		   
		System.out.print(3); 
	}
	
	public static Buddha getInstance(Context ctx)
	{
		if(instance == null)
		{
			// Keeps the application context rather than the caller's, because the static instance
			// lasts for the whole process.
			instance = new Buddha(ctx.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Reads the blob saved for a policy number under the key "a"+number, and returns null when
	 * nothing is stored.
	 */
	private synchronized byte[] getDataFromLocalCache(int number)
	{
		Log.i("Buddha", "getDataFromLocalCache begin");
		SharedPreferences buddhaspf = ctx.getSharedPreferences("buddha", Context.MODE_PRIVATE);
		String s = buddhaspf.getString("a"+number, "");
		Log.i("Buddha", "getDataFromLocalCache s:" + s);
		if(TextUtils.isEmpty(s))
		{
			return null;
		}
		else
		{
			byte[] encode = Base64.decode(s, Base64.NO_WRAP);
			// cached bytes are stored bitwise inverted
			for(int i = 0; i < encode.length; i++)
			{
				// Inverting again undoes the inversion in saveDataToLocalCache, so a stored 0xF0
				// comes back as 0x0F.
				encode[i] = (byte)~encode[i];
			}
			return encode;
		}
	}
	
	/**
	 * Saves only the first 77 bytes (64+12+1) of environment, and a shorter array makes the copy
	 * loop throw ArrayIndexOutOfBoundsException. The bytes are inverted and then Base64 encoded,
	 * which getDataFromLocalCache reverses.
	 */
	private synchronized void saveDataToLocalCache(int number, byte[] environment)
	{
		byte[] mainBody = new byte[64+12+1];
		for(int i = 0; i < mainBody.length; i++)
		{
			mainBody[i] = environment[i];
		}
		for(int i = 0; i < mainBody.length; i++)
		{
			mainBody[i] = (byte)~mainBody[i];
		}
		String s = Base64.encodeToString(mainBody, Base64.NO_WRAP);
		SharedPreferences spf = ctx.getSharedPreferences("buddha", Context.MODE_PRIVATE);
		// commit writes synchronously, so the blob is stored before addCharm caches the Charm.
		spf.edit().putString("a"+number, s).commit();
	}
	
	/**
	 * Returns the new policy number, or -1 for a null or empty environment or when the native side
	 * rejects it. On success the policy is stored under the number getPolicyNumber reports
	 * afterwards, not under a number passed in by the caller.
	 */
	public synchronized int addCharm(byte[] environment)
	{
		if(environment == null || environment.length <= 0)
		{
			return -1;
		}
		else
		{
			if(!myMonkey.resetEncryptPolicy(environment))
			{
				Log.i("Buddha", "addCharm Fail!'");
				return -1;
			}
			else
			{
				// The blob is saved on every success, including reloads from initCharmIfNeeded,
				// which save it again.
				saveDataToLocalCache(myMonkey.getPolicyNumber(), environment);
				Charm charm = new Charm();
				charm.setNumber(myMonkey.getPolicyNumber());
				charm.setBase64Table(myMonkey.getBase64Table());
				charm.setStaticFactorArray(myMonkey.getStaticFactorArray());
				charm.setDigestMethod(myMonkey.getDigestMethod());
				charm.setKeyCombineMethod(myMonkey.getKeyCombineMethod());
				charm.setEncryptMethod(myMonkey.getEncryptMethod());
				charm.setRandomFactorLength(myMonkey.getRandomFactorLength());
				// A duplicate number replaces the earlier Charm.
				charms.put(charm.getNumber()+"", charm);
				return myMonkey.getPolicyNumber();
			}
		}
	}
	
	/**
	 * Loads a policy missing from charms by passing its cached blob back through addCharm, and
	 * throws AlgorithmInvalidateException when no blob is cached. A failure inside addCharm is not
	 * reported here, so callers check charms again afterwards.
	 */
	private void initCharmIfNeeded(int algorithmNumber) throws AlgorithmInvalidateException
	{
		Charm charm = charms.get(String.valueOf(algorithmNumber));
		if(charm != null)
		{
			return;
		}
		else
		{
			byte[] env = getDataFromLocalCache(algorithmNumber);
			if(env == null || env.length == 0)
			{
				throw new AlgorithmInvalidateException();
			}
			else
			{
				addCharm(env);
			}
		}
	}
	
	/**
	 * Returns the key under "key" as a byte[] and the random factor it used under "random" as a
	 * String. The charm must already be in charms, which callers ensure through initCharmIfNeeded.
	 */
	private HashMap<String, Object> getSecurityKey(int algorithmNumber, Map<String, String> field, String randomFactor)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		Charm charm = charms.get(algorithmNumber + "");
		StringBuilder sb = new StringBuilder();
		String splitKey = "";
		// Picks the separator between parts: 0x32 gives a space, 0x33 a hyphen, and any other
		// value joins the parts with nothing.
		switch(charm.getKeyCombineMethod())
		{
		case 0x32:
			splitKey = " ";
			break;
			
		case 0x33:
			splitKey = "-";
			break;
		}
		
		byte[] factor = charm.getStaticFactorArray();
		// Static factor codes pick request fields in their listed order: 0x11 takes "path", 0x12
		// takes "userid", and unknown codes or absent fields add nothing. For example, with
		// separator "-", factors {0x12, 0x11}, userid u1 and path /a, the string becomes "u1-/a".
		for(byte b : factor)
		{
			switch(b)
			{
			case 0x11:
				// request path
				if(field.get("path") == null)
				{
					continue;
				}
				else
				{
					if(sb.length() > 0)
					{
						sb.append(splitKey);
					}
					sb.append(field.get("path"));
				}
				break;
				
			case 0x12:
				// user id
				if(field.get("userid") == null)
				{
					continue;
				}
				else
				{
					if(sb.length() > 0)
					{
						sb.append(splitKey);
					}
					sb.append(field.get("userid"));
				}
				break;
			}
		}
		
		// A null or empty factor makes a new one, which is how encrypt calls this. decrypt passes
		// the factor encrypt returned, so both sides hash the same string.
		if(TextUtils.isEmpty(randomFactor))
		{
			randomFactor = getRandomFactor(charm.getRandomFactorLength());
		}
		
		// The random factor is appended only after at least one static field, so with no fields
		// the digest input stays empty.
		if(sb.length() > 0 && randomFactor.length() > 0)
		{
			sb.append(splitKey);
			sb.append(randomFactor);
		}
		
		byte[] key = new byte[]{};
		// Odd codes give a raw digest and even codes its lowercase hex text, which doubles the
		// length: 0x41 MD5 16 bytes, 0x42 32, 0x43 SHA-1 20, 0x44 40, 0x45 SHA-256 32, 0x46 64.
		// Any other code leaves the key empty.
		switch(charm.getDigestMethod())
		{
		case 0x41:
			key = DigestUtil.getMd5(sb.toString().getBytes());
			break;
			
		case 0x42:
			{
				byte[] md5Str = DigestUtil.getMd5(sb.toString().getBytes());
				try {
					key = ConvertUtil.byteArr2HexStr(md5Str).getBytes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		case 0x43:
			key = DigestUtil.getSha1(sb.toString().getBytes());
			break;
			
		case 0x44:
			{
				byte[] shaStr = DigestUtil.getSha1(sb.toString().getBytes());
				key = shaStr;
				try {
					key = ConvertUtil.byteArr2HexStr(shaStr).getBytes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		case 0x45:
			key = DigestUtil.getSha256(sb.toString().getBytes());
			break;
			
		case 0x46:
			{
				byte[] shaStr = DigestUtil.getSha256(sb.toString().getBytes());
				key = shaStr;
				try {
					key = ConvertUtil.byteArr2HexStr(shaStr).getBytes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		default:
			break;
		}
		result.put("key", key);
		result.put("random", randomFactor);
		
		return result;
	}
	
	/**
	 * For policy 0 the map holds only "number" and the data is not touched. Otherwise it also
	 * holds "encrypt", the ciphertext as bytes of text in the policy's Base64 alphabet, and
	 * "random", the factor the caller must hand back to decrypt.
	 */
	public HashMap<String, Object> encrypt(int algorithmNumber, byte[] data, Map<String, String> field) throws AlgorithmInvalidateException
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		if(algorithmNumber == 0)
		{
			result.put("number", 0);
			return result;
		}
		else
		{
			initCharmIfNeeded(algorithmNumber);
			Charm charm = charms.get(String.valueOf(algorithmNumber));
			if(charm == null)
			{
				throw new AlgorithmInvalidateException();
			}
			else
			{
				HashMap<String, Object> securityKeyInfo = getSecurityKey(algorithmNumber, field, "");
				byte[] key = (byte[])securityKeyInfo.get("key");
				byte[] encrypted = new byte[]{};
				switch(charm.getEncryptMethod())
				{
				// DES uses the first 8 bytes of the key, for example the first 8 hex characters
				// under digest 0x42.
				case 0x51:
					{ 
						byte[] realkey = key;
						if(key.length != 8)
						{
						realkey = new byte[8];
							for(int i = 0; i < 8; i++)
							{
								realkey[i] = key[i];
							}
						}
						try
						{
							// On any cipher exception the stack trace is printed and encrypted
							// stays empty, so the encoding of an empty array is returned.
							encrypted = RSACoder.DESEncryptECBPKCS5Padding(data, realkey);
						}
						catch (NoSuchAlgorithmException e)
						{
							e.printStackTrace();
						}
						catch (NoSuchPaddingException e)
						{
							e.printStackTrace();
						}
						catch (InvalidKeyException e)
						{
							e.printStackTrace();
						}
						catch (IllegalBlockSizeException e)
						{
							e.printStackTrace();
						}
						catch (BadPaddingException e)
						{
							e.printStackTrace();
						}
					}
					break;
					
				case 0x52:
					{ 
						byte[] realkey = key;
						// DESede needs 24 key bytes. Digests 0x42 (32), 0x44 (40), 0x45 (32) and
						// 0x46 (64) are cut to 24, while 0x41 (16) and 0x43 (20) throw
						// AlgorithmInvalidateException.
						if(key.length != 24)
						{
							if(key.length < 24)
							{
								throw new AlgorithmInvalidateException();
							}
						realkey = new byte[24];
							for(int i = 0; i < 24; i++)
							{
								realkey[i] = key[i];
							}
						}
						try
						{
							encrypted = RSACoder.DESedeEncryptECBPKCS5Padding(data, realkey);
						}
						catch (NoSuchAlgorithmException e)
						{
							e.printStackTrace();
						}
						catch (NoSuchPaddingException e)
						{
							e.printStackTrace();
						}
						catch (InvalidKeyException e)
						{
							e.printStackTrace();
						}
						catch (IllegalBlockSizeException e)
						{
							e.printStackTrace();
						}
						catch (BadPaddingException e)
						{
							e.printStackTrace();
						}
					}
					break;
					
				case 0x53:
					{ 
						byte[] realkey = key;
						// AES uses the first 16 key bytes, so with digest 0x41 the 16-byte MD5 is
						// used as it is.
						if(key.length != 16)
						{
						realkey = new byte[16];
							for(int i = 0; i < 16; i++)
							{
								realkey[i] = key[i];
							}
						}
						try
						{
							encrypted = RSACoder.AESEncryptECBPKCS5Padding(data, realkey);
						}
						catch (NoSuchAlgorithmException e)
						{
							e.printStackTrace();
						}
						catch (NoSuchPaddingException e)
						{
							e.printStackTrace();
						}
						catch (InvalidKeyException e)
						{
							e.printStackTrace();
						}
						catch (IllegalBlockSizeException e)
						{
							e.printStackTrace();
						}
						catch (BadPaddingException e)
						{
							e.printStackTrace();
						}
					}
					break;
				}
				
				result.put("encrypt", myMonkey.encodeBase64(encrypted,new String(charm.getBase64Table())).getBytes());
				result.put("random", securityKeyInfo.get("random"));
				result.put("number", charm.getNumber());
			}
		}
		
		return result;
	}
	
	/**
	 * Reverses encrypt, so field and randomFactor must match what encrypt used or the derived key
	 * differs. Policy 0 returns data unchanged. Bad padding is rethrown as
	 * AlgorithmInvalidateException, while other cipher exceptions are printed and an empty array
	 * is returned.
	 */
	public byte[] decrypt(int algorithmNumber, byte[] data, Map<String, String> field, String randomFactor) throws AlgorithmInvalidateException
	{
		byte[] result = null;
        if(algorithmNumber == 0)
        {
        	return data;
        }
        else 
        {
        	initCharmIfNeeded(algorithmNumber);
        	Charm charm = charms.get(String.valueOf(algorithmNumber));
        	if(charm == null)
        	{
        		throw new AlgorithmInvalidateException();
        	}
        	else
        	{
        		HashMap<String, Object> securityKeyInfo = getSecurityKey(algorithmNumber, field, randomFactor);
        		byte[] key = (byte[])securityKeyInfo.get("key");
        		// Reads data as text in the policy's Base64 alphabet, the form that encrypt
        		// produced.
        		byte[] decode = myMonkey.decodeBase64(new String(data),new String(charm.getBase64Table()));
        		result = new byte[]{};
        		switch(charm.getEncryptMethod())
        		{
        		case 0x51:
    				{ 
    					byte[] realkey = key;
    					if(key.length != 8)
    					{
    					realkey = new byte[8];
    						for(int i = 0; i < 8; i++)
    						{
    							realkey[i] = key[i];
    						}
    					}
    					try
    					{
    						result = RSACoder.DESDecryptECBPKCS5Padding(decode, realkey);
    					}
    					catch (NoSuchAlgorithmException e)
    					{
    						e.printStackTrace();
    					}
    					catch (NoSuchPaddingException e)
    					{
    						e.printStackTrace();
    					}
    					catch (InvalidKeyException e)
    					{
    						e.printStackTrace();
    					}
    					catch (IllegalBlockSizeException e)
    					{
    						e.printStackTrace();
    					}
    					catch (BadPaddingException e)
    					{
    						e.printStackTrace();
    						throw new AlgorithmInvalidateException();
    					}
    				}
    				break;
    					
    			case 0x52:
    				{ 
    					byte[] realkey = key;
    					if(key.length != 24)
    					{
    						if(key.length < 24)
    						{
    							throw new AlgorithmInvalidateException();
    						}
    					realkey = new byte[24];
    						for(int i = 0; i < 24; i++)
    						{
    							realkey[i] = key[i];
    						}
    					}
    					try
    					{
    						result = RSACoder.DESedeDecryptECBPKCS5Padding(decode, realkey);
    					}
    					catch (NoSuchAlgorithmException e)
    					{
    						e.printStackTrace();
    					}
    					catch (NoSuchPaddingException e)
    					{
    						e.printStackTrace();
    					}
    					catch (InvalidKeyException e)
    					{
    						e.printStackTrace();
    					}
    					catch (IllegalBlockSizeException e)
    					{
    						e.printStackTrace();
    					}
    					catch (BadPaddingException e)
    					{
    						e.printStackTrace();
    						throw new AlgorithmInvalidateException();
    					}
    				}
    				break;
    					
    			case 0x53:
    				{ 
    					byte[] realkey = key;
    					if(key.length != 16)
    					{
    					realkey = new byte[16];
    						for(int i = 0; i < 16; i++)
    						{
    							realkey[i] = key[i];
    						}
    					}
    					try
    					{
    						result = RSACoder.AESDecryptECBPKCS5Padding(decode, realkey);
    					}
    					catch (NoSuchAlgorithmException e)
    					{
    						e.printStackTrace();
    					}
    					catch (NoSuchPaddingException e)
    					{
    						e.printStackTrace();
    					}
    					catch (InvalidKeyException e)
    					{
    						e.printStackTrace();
    					}
    					catch (IllegalBlockSizeException e)
    					{
    						e.printStackTrace();
    					}
    					catch (BadPaddingException e)
    					{
    						e.printStackTrace();
    						throw new AlgorithmInvalidateException();
    					}
    				}
    				break;
        		}
        	}
        }
        
        return result;
	}
	
	/**
	 * Returns length random bytes as lowercase hex, which is twice as many characters, so length 8
	 * gives 16 characters. A negative length throws NegativeArraySizeException.
	 */
	public String getRandomFactor(byte length)
	{
		byte[] result = new byte[(int)length];
		SecureRandom random = new SecureRandom();
		random.nextBytes(result);
		try {
			return ConvertUtil.byteArr2HexStr(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
