package packer;

import com.ums.upos.sdk.core.base.exception.CoreException;

/**
 * Turns a message object into its bytes on the wire and back.
 */
public interface MessagePacker {
    Object pack(Object message) throws CoreException;

    Object unpack(Object bytes) throws CoreException;
}
