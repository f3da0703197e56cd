/*
 * Entry points for M1 card authentication and block operations. Every method passes the same gates
 * in order: a main action from MainActionHolder with status j_2.LOGINED, a non-null reader, then
 * argument checks. Any failed gate logs and throws SdkException. Otherwise the method builds the
 * matching action, calls execute(null) and returns its result cast to Integer.
 */
package card.m1;

import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.card.m1.OperateTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import base.CardProcessor;

import service.MainActionHolder;

import m1action.AuthorityAction;
import m1action.OperateBlockAction;
import m1action.ReadBlockAction;
import m1action.WriteBlockAction;

public class M1CardManager implements CardProcessor
{
	public static final String TAG = "M1CardManager";
	
	/**
	 * Returns the Integer result of AuthorityAction. If getResult returned null, unboxing would
	 * throw NullPointerException.
	 */
	public int authenticate(M1AuthParams authParams) throws SdkException, CallServiceException
	{
		// Passes only when a main action is registered and its status is j_2.LOGINED. No main
		// action, or any other status, goes to the else branch that logs and throws.
		if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED))
		{
			// Stops before any action is built when the main action has no reader.
			if (MainActionHolder.getMainAction().getReader() == null)
			{
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
			else
			{
				// Rejects null params, a negative block and a null key; keyType and keyName are
				// not checked here.
				if (authParams != null && authParams.getBlock() >= 0 && authParams.getKey() != null)
				{
					AuthorityAction auth = new AuthorityAction(authParams);
					auth.execute(null);
					return (Integer) auth.getResult();
				}
				else
				{
					Log.e(TAG, "params in authority error");
					throw new SdkException();
				}
			}
		}
		else
		{
			// String concatenation logs "null" when no main action is set; the status is logged
			// only when one exists. All failures throw a plain SdkException, so the log is the
			// only way to tell the causes apart.
			Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in M1CardManager authority");
			if (MainActionHolder.getMainAction() != null)
			{
				Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
			}
			throw new SdkException();
		}
	}
	
	/**
	 * blocks and len must be non-negative and data non-null. opType is not checked, and len is not
	 * compared with data.length here.
	 */
	public int operateBlock(OperateTypeEnum opType, int blocks, int len, byte[] data) throws SdkException, CallServiceException
	{
		if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED))
		{
			if (MainActionHolder.getMainAction().getReader() == null)
			{
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
			else
			{
				if (blocks >= 0 && len >= 0 && data != null)
				{
					OperateBlockAction operateBlock = new OperateBlockAction(opType, blocks, len, data);
					operateBlock.execute(null);
					return (Integer) operateBlock.getResult();
				}
				else
				{
					Log.e(TAG, "params in operateBlock error");
					throw new SdkException();
				}
			}
		}
		else
		{
			Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in M1CardManager operateBlock");
			if (MainActionHolder.getMainAction() != null)
			{
				Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
			}
			throw new SdkException();
		}
	}
	
	/**
	 * Needs a non-null buffer, non-negative length and non-null data. M1ReadBuffer starts with a
	 * 512-byte array, so data is null only after setData(null).
	 */
	public int readBlock(M1ReadBuffer readBuffer) throws SdkException, CallServiceException
	{
		if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED))
		{
			if (MainActionHolder.getMainAction().getReader() == null)
			{
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
			else
			{
				if (readBuffer != null && readBuffer.getLength() >= 0 && readBuffer.getData() != null)
				{
					ReadBlockAction readBlock = new ReadBlockAction(readBuffer);
					readBlock.execute(null);
					return (Integer) readBlock.getResult();
				}
				else
				{
					Log.e(TAG, "params in readBlock error");
					throw new SdkException();
				}
			}
		}
		else
		{
			Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in M1CardManager readBlock");
			if (MainActionHolder.getMainAction() != null)
			{
				Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
			}
			throw new SdkException();
		}
	}
	
	/**
	 * Writes take the same M1ReadBuffer type as reads and go through the same checks.
	 */
	public int writeBlock(M1ReadBuffer writeBuffer) throws SdkException, CallServiceException
	{
		if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED))
		{
			if (MainActionHolder.getMainAction().getReader() == null)
			{
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
			else
			{
				if (writeBuffer != null && writeBuffer.getLength() >= 0 && writeBuffer.getData() != null)
				{
					WriteBlockAction writeBlock = new WriteBlockAction(writeBuffer);
					writeBlock.execute(null);
					return (Integer) writeBlock.getResult();
				}
				else
				{
					Log.e(TAG, "params in writeBlock error");
					throw new SdkException();
				}
			}
		}
		else
		{
			Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in M1CardManager writeBlock");
			if (MainActionHolder.getMainAction() != null)
			{
				Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
			}
			throw new SdkException();
		}
	}
	
}
