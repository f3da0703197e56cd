package channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the channel that the packer put into the APK Signing Block (the block of id-value pairs
 * that signature scheme v2 keeps just before the ZIP central directory).
 */
public final class ChannelReader {

    /** Id of the pair that holds the channel name, UTF-8. */
    public static final int CHANNEL_BLOCK_ID = 0x881155ff;

    public static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    public static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ChannelReader() {
    }

    /**
     * @return the channel, or null when the file has no signing block or no channel in it.
     */
    public static String read(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            SigningBlock block = SigningBlock.find(apk);
            if (block == null) {
                return null;
            }
            ByteBuffer value = block.pairs.get(CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            byte[] bytes = new byte[value.remaining()];
            value.duplicate().get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Where the signing block, central directory and end record stand, and the block's pairs. */
    public static final class SigningBlock {
        /** File offset of the block's first byte (its leading size field). */
        public long blockOffset;
        /** File offset of the central directory, which the block ends at. */
        public long centralDirOffset;
        /** File offset of the End of Central Directory record. */
        public long eocdOffset;
        /** The id-value pairs in file order; each value is positioned at its first byte. */
        public final Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();

        /**
         * @return null when the ZIP has no signing block before its central directory.
         * @throws IOException when the file is no ZIP or the block is malformed.
         */
        public static SigningBlock find(RandomAccessFile apk) throws IOException {
            long eocdOffset = findEocd(apk);
            ByteBuffer eocd = ByteBuffer.allocate(EOCD_MIN_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(eocdOffset);
            apk.readFully(eocd.array());
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
                return null;
            }
            // Footer: uint64 size of block, then the 16-byte magic.
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(centralDirOffset - 24);
            apk.readFully(footer.array());
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long total = blockSize + 8;
            if (blockSize < 24 || total > centralDirOffset || total > Integer.MAX_VALUE) {
                throw new IOException("APK Signing Block size out of range: " + blockSize);
            }
            long blockOffset = centralDirOffset - total;
            ByteBuffer block = ByteBuffer.allocate((int) total).order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(blockOffset);
            apk.readFully(block.array());
            if (block.getLong(0) != blockSize) {
                throw new IOException("APK Signing Block sizes differ");
            }
            SigningBlock result = new SigningBlock();
            result.blockOffset = blockOffset;
            result.centralDirOffset = centralDirOffset;
            result.eocdOffset = eocdOffset;
            // Pairs lie between the leading size field and the footer.
            block.position(8);
            int end = (int) total - 24;
            while (block.position() < end) {
                if (end - block.position() < 8) {
                    throw new IOException("Truncated id-value pair in APK Signing Block");
                }
                long len = block.getLong();
                if (len < 4 || len > end - block.position()) {
                    throw new IOException("Bad id-value pair length: " + len);
                }
                int id = block.getInt();
                ByteBuffer value = block.slice().order(ByteOrder.LITTLE_ENDIAN);
                value.limit((int) len - 4);
                result.pairs.put(id, value);
                block.position(block.position() + (int) len - 4);
            }
            return result;
        }

        private static long findEocd(RandomAccessFile apk) throws IOException {
            long length = apk.length();
            if (length < EOCD_MIN_SIZE) {
                throw new IOException("Not a ZIP file: too short");
            }
            // The record is 22 bytes plus a comment of at most 65535 bytes, at the end of the file.
            int window = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
            ByteBuffer tail = ByteBuffer.allocate(window).order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(length - window);
            apk.readFully(tail.array());
            for (int i = window - EOCD_MIN_SIZE; i >= 0; i--) {
                if (tail.getInt(i) == EOCD_SIGNATURE
                        && (tail.getShort(i + 20) & 0xffff) == window - EOCD_MIN_SIZE - i) {
                    return length - window + i;
                }
            }
            throw new IOException("Not a ZIP file: no End of Central Directory record");
        }
    }
}
