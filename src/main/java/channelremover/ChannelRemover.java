package channelremover;

import channelreader.ChannelReader;

import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Takes the channel pair out of the APK Signing Block. The central directory and its end record
 * move back by the pair's size and the end record's central-directory offset follows them, so the
 * v2 signature (which does not cover the block) stays valid.
 */
public final class ChannelRemover {

    private ChannelRemover() {
    }

    /**
     * @param lowMemory true streams the central directory and end record through a small buffer;
     *                  false moves them in one piece
     * @throws ApkSignatureSchemeV2Verifier.SignatureNotFoundException when the APK has no signing
     *                                                                 block
     */
    public static void remove(File apkFile, boolean lowMemory)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "rw")) {
            ChannelReader.SigningBlock block = ChannelReader.SigningBlock.find(apk);
            if (block == null) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException(
                        "No APK Signing Block before the central directory: " + apkFile);
            }
            if (!block.pairs.containsKey(ChannelReader.CHANNEL_BLOCK_ID)) {
                return;
            }
            // New block: size, the other pairs, size, magic.
            long pairsSize = 0;
            for (Map.Entry<Integer, ByteBuffer> e : block.pairs.entrySet()) {
                if (e.getKey() != ChannelReader.CHANNEL_BLOCK_ID) {
                    pairsSize += 12 + e.getValue().remaining();
                }
            }
            long blockSize = pairsSize + 24;
            ByteBuffer out = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
            out.putLong(blockSize);
            for (Map.Entry<Integer, ByteBuffer> e : block.pairs.entrySet()) {
                if (e.getKey() != ChannelReader.CHANNEL_BLOCK_ID) {
                    ByteBuffer value = e.getValue().duplicate();
                    out.putLong(4 + value.remaining());
                    out.putInt(e.getKey());
                    out.put(value);
                }
            }
            out.putLong(blockSize);
            out.putLong(ChannelReader.APK_SIG_BLOCK_MAGIC_LO);
            out.putLong(ChannelReader.APK_SIG_BLOCK_MAGIC_HI);

            long newCentralDirOffset = block.blockOffset + out.capacity();
            long shift = block.centralDirOffset - newCentralDirOffset;
            long tailLength = apk.length() - block.centralDirOffset;
            apk.seek(block.blockOffset);
            apk.write(out.array());
            // Move the central directory and end record back, front to back (the target lies
            // before the source, so nothing unread is overwritten).
            byte[] buffer = new byte[lowMemory ? 8192 : (int) tailLength];
            for (long done = 0; done < tailLength; ) {
                int n = (int) Math.min(buffer.length, tailLength - done);
                apk.seek(block.centralDirOffset + done);
                apk.readFully(buffer, 0, n);
                apk.seek(newCentralDirOffset + done);
                apk.write(buffer, 0, n);
                done += n;
            }
            apk.setLength(newCentralDirOffset + tailLength);
            // The end record's central-directory offset, at byte 16 of the record.
            long newEocdOffset = block.eocdOffset - shift;
            ByteBuffer offset = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            offset.putInt(0, (int) newCentralDirOffset);
            apk.seek(newEocdOffset + 16);
            apk.write(offset.array());
        }
    }
}
