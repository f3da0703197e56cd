/*
 * Drives a contactless card reader through PiccManager to detect cards, authenticate and read
 * blocks, write records and reset keys, and reports each outcome to a single CardReaderCallback.
 * Each public command queues a task on a single-thread executor, so device calls run one at a time
 * in the order they were issued, starting with the open that the constructor queues. Tasks post
 * Messages whose what field is one of the MSG_ constants. The Handler turns these into callback
 * calls, and for some into Tracker2 events, on the thread whose Looper created it. checkCard must
 * succeed first, because it sets snLength and uid, which authentication and KeyProvider.deriveKey
 * use; a successful read then sets currentBlock, which writeBlock, writeBlocks and writeModel
 * check before writing.
 */
package cardreader;

import android.content.Context;
import android.device.PiccManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.resources4.ResourceIds;

import bytes.ByteUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import records.EncodedRecord;
import records.KeyedRecord;

import cardkey.KeyProvider;

import cardmodel.BaseModel2;

import net.jalvovia.tracking.Tracker2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CardReader {

    /**
     * These what codes and the ones declared further down (0 to 12) must stay distinct, since
     * handleMessage dispatches on msg.what alone.
     */
    public static final int MSG_CHECK_FAILED = 14;
    public static final int MSG_CHECK_SUCCESS = 13;
    public static final int MSG_OPEN_FAILED = 15;
    public static final int MSG_READ_MODEL_FAILED = 16;
    public static final int MSG_READ_MODEL_SUCCESS = 17;
    public static final int MSG_WRITE_MODEL_FAILED = 18;
    public static final int MSG_WRITE_MODEL_SUCCESS = 19;
    public static final int MSG_RESET_SUCCESS = 20;
    public static final int MSG_RESET_FAILED = 21;

    /**
     * Posted before each key authentication with the block number boxed as an Integer in obj; it
     * only feeds tracking and reaches no callback.
     */
    public static final int MSG_AUTHEN_START = 100;

    public final static String TAG = "CardReader";
    public final boolean enabled = true;
    // SELECT 命令，AID 为 "2PAY.SYS.DDF01"
    public byte[] selectAppCommand = new byte[]{
            0x00, (byte) 0xA4, 0x04, 0x00, 0x0E,
            0x32, 0x50, 0x41, 0x59, 0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31,
            0x00
    };
    /**
     * Fallback key for authenticateSector when it is given a null or empty key; it is always sent
     * with length 6.
     */
    public byte[] defaultKey = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Return value of the last PiccManager.request in checkCard; it is -1 until the first check
     * runs.
     */
    public int requestStatus = -1;
    /**
     * Result of the last successful antisel, passed to every m1_keyAuth; it stays -1 until
     * checkCard finds a card, and a failed check leaves the previous value in place.
     */
    public int snLength = -1;
    public boolean authenticated = false;
    /**
     * Holds ByteUtils.wordCount of the last block read successfully, not the block number itself;
     * writes are refused unless their target maps to the same value, and no write updates it.
     */
    public int currentBlock = -1;//当前已读/写的block
    /**
     * Filled from the first four bytes of the antisel serial buffer; it is the input to
     * KeyProvider.deriveKey for reads and the key of the KeyedRecord in resetKeys.
     */
    public byte[] uid = new byte[4];//4字节 相当于一个int
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the CardReader, and every callback below runs on that thread; constructing on a
     * thread without a Looper throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgID = msg.what;
            switch (msgID) {
                case MSG_CHECK_SUCCESS:
                    // callback is read when the message is handled, so a callback set after the
                    // command was issued still receives its result.
                    if (callback != null) {
                        // obj is the decimal string of ByteUtils.readIntSafe over uid, as set by
                        // checkCard.
                        String uid = (String) msg.obj;
                        callback.onSerialNumber(uid);
                    }
                    break;
                case MSG_CHECK_FAILED:
                    if (callback != null) {
                        callback.onCheckFail();
                    }
                    // Tracked even without a callback; obj is the formatted error code, or null
                    // when checkCard had no Context.
                    Tracker2.getInstance().trackEventWithParam("card_reader", "check_fail", "error_code", msg.obj);
                    break;
                case MSG_AUTHEN_START: {
                    Context context = AppContext.getContext();
                    if (context != null) {
                        // obj is the boxed block number from authenticateSector.
                        String blockId = String.format(context.getString(ResourceIds.string.track_block_id), msg.obj);
                        Tracker2.getInstance().trackEventWithParam("card_reader", "authen", "block_id", blockId);
                    }
                    break;
                }
                // The tracking call sits inside the callback check, so with no callback an auth
                // failure is not tracked.
                case MSG_AUTH_FAILED:
                    if (callback != null) {
                        BlockResult result = (BlockResult) msg.obj;
                        callback.onAuthenFail(result.blockNumber);
                        Context context = AppContext.getContext();
                        if (context != null) {
                            String blockId = String.format(context.getString(ResourceIds.string.track_block_id), Integer.valueOf(result.blockNumber));
                            Tracker2.getInstance().trackEventWithParam("card_reader", "authen_fail", "block_id", blockId);
                        }
                    }
                    break;
                // authenticateSector posts this code for block 0 and nothing is done with it here;
                // the caller's own failure message, such as MSG_READ_FAILED or MSG_RESET_FAILED,
                // is what reaches the callback.
                case MSG_SECTOR_ZERO:
                    break;
                case MSG_READ_FAILED:
                    if (callback != null) {
                        BlockResult result = (BlockResult) msg.obj;
                        callback.onBlockReadFail(result.blockNumber);
                        Context context = AppContext.getContext();
                        if (context != null) {
                            String blockId = String.format(context.getString(ResourceIds.string.track_block_id), Integer.valueOf(result.blockNumber));
                            Tracker2.getInstance().trackEventWithParam("card_reader", "read", "block_id", blockId);
                        }
                    }
                    break;
                // blockData is the whole 20-byte buffer that was passed to m1_readBlock.
                case MSG_READ_SUCCESS:
                    if (callback != null) {
                        BlockResult result = (BlockResult) msg.obj;
                        callback.onBlockReadSuccess(result.blockNumber, result.blockData);
                    }
                    break;
                case MSG_WRITE_SUCCESS:
                    if (callback != null) {
                        BlockResult result = (BlockResult) msg.obj;
                        callback.onBlockWriteSuccess(result.blockNumber);
                    }
                    break;
                case MSG_WRITE_FAILED:
                    if (callback != null) {
                        BlockResult result = (BlockResult) msg.obj;
                        callback.onBlockWriteFail(result.blockNumber);
                    }
                    break;
                case MSG_OPEN_FAILED:
                    if (callback != null) {
                        callback.onOpenFail();
                    }
                    Tracker2.getInstance().trackEvent("card_reader", "open_fail");
                    break;
                case MSG_READ_MODEL_FAILED:
                    if (callback != null) {
                        ModelResult result = (ModelResult) msg.obj;
                        callback.onModelReadFail(result.modelName);
                        Tracker2.getInstance().trackEventWithParam("card_reader", "read_fail", "model_name", result.modelName);
                    }
                    break;
                case MSG_READ_MODEL_SUCCESS:
                    if (callback != null) {
                        ModelResult result = (ModelResult) msg.obj;
                        callback.onModelReadSuccess(result.modelName, result.blockDataList);
                    }
                    break;
                case MSG_WRITE_MODEL_FAILED:
                    if (callback != null) {
                        ModelResult result = (ModelResult) msg.obj;
                        callback.onModelWriteFail(result.modelName);
                        Tracker2.getInstance().trackEventWithParam("card_reader", "write_fail", "model_name", result.modelName);
                    }
                    break;
                case MSG_WRITE_MODEL_SUCCESS:
                    if (callback != null) {
                        ModelResult result = (ModelResult) msg.obj;
                        callback.onModelWriteSuccess(result.modelName);
                    }
                    break;
                case MSG_RESET_SUCCESS:
                    if (callback != null) {
                        callback.onResetKeysSuccess();
                    }
                    break;
                case MSG_RESET_FAILED:
                    if (callback != null) {
                        callback.onResetKeysFail();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Created in the constructor; every later call on it is made from an executor task, so device
     * commands never overlap.
     */
    public PiccManager piccManager;
    /**
     * Single thread: tasks run one at a time in submission order, which lets a write depend on a
     * read queued before it.
     */
    public ExecutorService executor;
    public CardReaderCallback callback;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built reader.
     */
    public static volatile CardReader instance;

    /**
     * authenticateSector compares the block number against this constant, so block 0 is refused
     * before any device call.
     */
    public static final int MSG_SECTOR_ZERO = 0;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;
    /**
     * Posted for block numbers outside 0 to 63; handleMessage has no case for it, so it reaches no
     * callback.
     */
    public static final int MSG_SECTOR_INVALID = 1;
    public static final int MSG_AUTH_FAILED = 2;
    public static final int MSG_WRITE_SUCCESS = 3;
    public static final int MSG_WRITE_FAILED = 4;
    public static final int MSG_READ_FAILED = 5;
    public static final int MSG_READ_SUCCESS = 6;
    public static final int MSG_RESERVED_7=7;
    public static final int MSG_RESERVED_8=8;
    public static final int MSG_RESERVED_9=9;
    public static final int MSG_RESERVED_10=10;
    public static final int MSG_RESERVED_11=11;
    public static final int MSG_RESERVED_12=12;

    /**
     * The first call builds the reader on the calling thread, which fixes the handler's Looper and
     * queues the initial openReader.
     */
    public static CardReader getInstance() {
        if (instance == null)
            synchronized (CardReader.class) {
                if (instance == null)
                    instance = new CardReader();
            }
        return instance;
    }

    /**
     * Queues openReader at once, so the open always runs before any command issued later on this
     * instance.
     */
    public CardReader() {
        piccManager = new PiccManager();
        executor = Executors.newSingleThreadExecutor();
        openReader();
    }

    /**
     * Runs on the executor thread and returns true only when m1_keyAuth returns something other
     * than -1. For example, block 0 posts MSG_SECTOR_ZERO and block 64 posts MSG_SECTOR_INVALID,
     * both returning false with no device call; block 5 posts MSG_AUTHEN_START, then
     * MSG_AUTH_FAILED if the device returns -1.
     */
    private boolean authenticateSector(final int blockNumber, final byte[] key) {
        if (blockNumber == MSG_SECTOR_ZERO) {
            handler.sendEmptyMessage(MSG_SECTOR_ZERO);
            return false;
        }
        else if (/* only support M1 card*/blockNumber < 0 || blockNumber > 63) {
            handler.sendEmptyMessage(MSG_SECTOR_INVALID);
            return false;
        } else {
            Message msg = handler.obtainMessage(MSG_AUTHEN_START);
            msg.obj = blockNumber;
            handler.sendMessage(msg);
            // Output buffer handed to m1_keyAuth; its contents are not read afterwards.
            byte[] authData = new byte[10];
            int authStatus;
            // A non-empty key is sent with its own length, while null or empty falls back to
            // defaultKey with length 6; snLength comes from the last successful checkCard.
            if (key != null && key.length > 0) {
                authStatus = piccManager.m1_keyAuth(0, blockNumber, key.length, key, snLength, authData);
            } else {
                authStatus = piccManager.m1_keyAuth(0, blockNumber, 6, defaultKey, snLength, authData);
            }
            if (authStatus == -1) {
                msg = handler.obtainMessage(MSG_AUTH_FAILED);
                BlockResult result = new BlockResult();
                result.blockNumber = blockNumber;
                msg.obj = result;
                handler.sendMessage(msg);
                return false;
            } else {
                authenticated = true;
            }
        }
        return authenticated;
    }

    /**
     * Formats the first len bytes as lowercase two-digit hex; for example, {0x0A, (byte) 0xFF}
     * with len 2 gives "0aff". Null or empty input gives null, a len of zero or less gives an
     * empty string, and a len above bytes.length throws ArrayIndexOutOfBoundsException.
     */
    public static String bytesToHex(byte[] bytes, int len) {
        StringBuilder ret = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        if (len <= 0) {
            return "";
        }
        int v;
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" rather than eight digits.
            v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero, so 0x0A becomes "0a".
            if (hv.length() < 2) {
                ret.append(0);
            }
            ret.append(hv);
        }
        return ret.toString();
    }

    /**
     * Returns the digit's value, so 'B' gives 11; lowercase or non-hex characters are not found,
     * and indexOf's -1 is returned as the byte -1.
     */
    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 将16进制字符串转为byte[]
     *
     * @param string string
     * @return byte[]
     */
    public static byte[] hexToBytes(String string) {
        if (string == null || string.equals("")) {
            return null;
        }
        // Upper-cased first because hexCharToByte only recognises uppercase digits.
        string = string.toUpperCase();
        // Integer division drops an odd trailing character: "1a2" becomes "1A2" with length 1, and
        // d[0] = 1 << 4 | 10 = 0x1A. Input is not checked here; isHex is a separate test.
        int length = string.length() / 2;
        char[] hexChars = string.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Requires the whole string to be hex digits of either case; an empty string gives false and
     * null throws NullPointerException. For example, "0aF" is true and "0x1" is false.
     */
    public static boolean isHex(String data) {
        if (data.matches("[0-9A-Fa-f]+")) {
            return true;
        }
        return false;
    }

    /**
     * Sends a request, then anticollision, and keeps snLength and uid for later auth and key
     * derivation. A card counts as found only when both statuses are positive.
     */
    public void checkCard() {
        // The task does the device work, while the tracking call below runs on the caller's thread
        // right away, before the check completes.
        executor.execute(new Thread(new Runnable() {
            public void run() {
                byte[] cardType = new byte[2];
                byte[] babBuffer = new byte[14];
                byte[] antiSelBuffer = new byte[1];
                antiSelBuffer[0] = 1;
                byte[] snBuffer = new byte[10];
                // reqA command
                requestStatus = piccManager.request(cardType, babBuffer);
                // Starts as the request result, so a failed request (zero or less) skips antisel
                // and is reported as the error code.
                int checkStatus = requestStatus;
                if (requestStatus > 0) {// reqA success
                    checkStatus = piccManager.antisel(snBuffer, antiSelBuffer);// antisel command
                    Log.d(TAG, "SNLen = " + checkStatus);
                }
                if (checkStatus > 0) {
                    // The positive antisel return is kept as the serial length for later
                    // m1_keyAuth calls.
                    snLength = checkStatus;
                    Message message = handler.obtainMessage(MSG_CHECK_SUCCESS);
                    // Only the first four bytes are kept, whatever snLength says.
                    System.arraycopy(snBuffer, 0, uid, 0, uid.length);
                    message.obj = String.valueOf(ByteUtils.readIntSafe(uid, 0));
                    handler.sendMessage(message);
                } else {// reqA or antisel fail
                    Message message = handler.obtainMessage(MSG_CHECK_FAILED);
                    Context context = AppContext.getContext();
                    // Without a Context, obj stays null and the handler still tracks the failure
                    // with that null.
                    if (context != null) {
                        message.obj = String.format(context.getString(ResourceIds.string.track_error_code), String.valueOf(checkStatus));
                    }
                    handler.sendMessage(message);
                }
            }
        }, "picc check"));
        Tracker2.getInstance().trackEvent("card_reader", "check");
    }

    /**
     * Queued behind pending commands, so those finish on the open reader first; nothing here stops
     * commands queued after it from running until openReader queues a new open.
     */
    public void closeReader() {
        executor.execute(new Thread(new Runnable() {
            public void run() {
                piccManager.close();
            }
        }, "picc close"));
    }

    /**
     * Only a return of -1 is reported, as MSG_OPEN_FAILED, and success posts nothing. The open
     * tracking event is sent immediately, whether or not the open later fails.
     */
    public void openReader() {
        executor.execute(new Thread(new Runnable() {
            public void run() {
                int openStatus = piccManager.open();
                if (openStatus == -1) {
                    handler.sendEmptyMessage(MSG_OPEN_FAILED);
                }
            }
        }, "picc open"));
        Tracker2.getInstance().trackEvent("card_reader", "open");
    }

    /**
     * Authenticates with a key derived from the uid of the last checkCard, then reads into a
     * 20-byte buffer. Every auth failure also posts MSG_READ_FAILED, so a -1 from m1_keyAuth
     * yields onAuthenFail followed by onBlockReadFail for the same block.
     */
    public void readBlock(final int blockNumber) {
        executor.execute(new Thread(new Runnable() {
            public void run() {
                boolean ret = authenticateSector(blockNumber, KeyProvider.deriveKey(uid));
                if (!ret) {
                    BlockResult failed = new BlockResult();
                    failed.blockNumber = blockNumber;
                    Message msg = handler.obtainMessage(MSG_READ_FAILED);
                    msg.obj = failed;
                    handler.sendMessage(msg);
                    return;
                }
                byte[] blockData = new byte[20];
                int readStatus = piccManager.m1_readBlock(blockNumber, blockData);
                BlockResult result = new BlockResult();
                result.blockNumber = blockNumber;
                if (readStatus == -1) {
                    Message msg = handler.obtainMessage(MSG_READ_FAILED);
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage(MSG_READ_SUCCESS);
                    result.blockData = blockData;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    // Recorded only on success; this is what later permits writeBlock, writeBlocks
                    // and writeModel on blocks with the same wordCount value.
                    currentBlock = ByteUtils.wordCount(blockNumber);
                }
            }
        }, "picc read"));
    }

    /**
     * Reads the model's blocks in list order, authenticating before each one, and reports once.
     * The first failure posts MSG_READ_MODEL_FAILED without data; otherwise MSG_READ_MODEL_SUCCESS
     * carries one 20-byte array per block. An empty block list succeeds with an empty list, and a
     * null model is ignored without any message.
     */
    public void readModel(final BaseModel2 model) {
        if (model == null) {
            return;
        }
        executor.execute(new Thread(new Runnable() {
            public void run() {
                List<Integer> blocks = model.getBlockNumber();
                List<byte[]> data = new ArrayList<>();
                ModelResult result = new ModelResult();
                result.modelName = model.getModelName();
                for (int blockNumber : blocks) {
                    boolean ret = authenticateSector(blockNumber, KeyProvider.deriveKey(uid));
                    if (!ret) {
                        Message msg = handler.obtainMessage(MSG_READ_MODEL_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    }
                    byte[] blockData = new byte[20];
                    int readStatus = piccManager.m1_readBlock(blockNumber, blockData);
                    // Added before the status check; on failure the list is discarded, because the
                    // failure result carries no data.
                    data.add(blockData);
                    if (readStatus == -1) {
                        Message msg = handler.obtainMessage(MSG_READ_MODEL_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    } else {
                        // Updated after each block, so after success it reflects the model's last
                        // block.
                        currentBlock = ByteUtils.wordCount(blockNumber);
                    }
                }
                Message msg = handler.obtainMessage(MSG_READ_MODEL_SUCCESS);
                result.blockDataList = data;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }, "picc read"));

        Tracker2.getInstance().trackEventWithParam("card_reader", "read", "model_name", model.getModelName());
    }

    /**
     * Runs on the executor, after commands already queued, and stops at the first failure. An empty list
     * reports MSG_RESET_SUCCESS. Auth passes a null key, so defaultKey is used.
     */
    public void resetKeys(final List<Integer> sectors) {
        executor.execute(new Thread(new Runnable() {
            public void run() {
        boolean result = true;
        byte[] encodedData;
        for (int block : sectors) {
            // The block is mapped through ByteUtils.paddedLength for both authentication and the
            // record counter, and the null key makes authentication use defaultKey.
            if (!authenticateSector(ByteUtils.paddedLength(block), null)) {
                result = false;
                break;
            }
            // The record carries the card uid as its key; the block written is whatever
            // r.getType() returns, not the loop value.
            KeyedRecord r = new KeyedRecord();
            r.setKey(uid);
            r.setCounter(ByteUtils.paddedLength(block));
            encodedData = r.encode();
            // Only a return of 0 counts as written; any other value stops the loop.
            if (piccManager.m1_writeBlock(r.getType(), encodedData.length, encodedData) == 0) {
                LogUtil.e(TAG, "reset ayth key success");
                result = true;
            } else {
                result = false;
                break;
            }
        }
        // Exactly one of the two messages is posted per call.
        if (result) {
            Message msg = handler.obtainMessage(MSG_RESET_SUCCESS);
            handler.sendMessage(msg);
        }else{
            Message msg = handler.obtainMessage(MSG_RESET_FAILED);
            handler.sendMessage(msg);
        }
            }
        }, "picc reset"));
    }

    /**
     * Only one callback is kept. Null is allowed: the handler then skips callbacks but still sends
     * the tracking events that do not depend on one.
     */
    public void setCallback(CardReaderCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes one record to block getType() without authenticating. It refuses with
     * MSG_WRITE_FAILED unless currentBlock equals ByteUtils.wordCount of that block, so a read of
     * a block with the same value must have succeeded earlier. Only a return of 0 from
     * m1_writeBlock counts as success.
     */
    public void writeBlock(final EncodedRecord block) {
        executor.execute(new Thread(new Runnable() {
            public void run() {
                BlockResult result = new BlockResult();
                result.blockNumber = block.getType();
                if (currentBlock != ByteUtils.wordCount(block.getType())) {
                    Message msg = handler.obtainMessage(MSG_WRITE_FAILED);
                    msg.obj = result;
                    handler.sendMessage(msg);
                    LogUtil.e(TAG, "before read this sector/model");
                    return;
                }
                byte[] encodedData = block.encode();
                if (piccManager.m1_writeBlock(block.getType(), encodedData.length, encodedData) == 0) {
                    Message msg = handler.obtainMessage(MSG_WRITE_SUCCESS);
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage(MSG_WRITE_FAILED);
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        }, "picc write"));
    }

    /**
     * Each record gets its own MSG_WRITE_SUCCESS or MSG_WRITE_FAILED. A device failure moves on to
     * the next record, but a currentBlock mismatch stops the loop and the remaining records get no
     * message. Writes do not change currentBlock, so every record must match the last read.
     */
    public void writeBlocks(final EncodedRecord... blocks) {
        executor.execute(new Thread(new Runnable() {
            public void run() {
                for (EncodedRecord block : blocks) {
                    BlockResult result = new BlockResult();
                    result.blockNumber = block.getType();
                    if (currentBlock != ByteUtils.wordCount(block.getType())) {
                        Message msg = handler.obtainMessage(MSG_WRITE_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        LogUtil.e(TAG, "before read this sector/model");
                        return;
                    }

                    byte[] encodedData = block.encode();
                    if (piccManager.m1_writeBlock(block.getType(), encodedData.length, encodedData) == 0) {
                        Message msg = handler.obtainMessage(MSG_WRITE_SUCCESS);
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage(MSG_WRITE_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                }
            }
        }, "picc write"));

    }

    /**
     * Writes the model's records in order and reports once, checking currentBlock for each record.
     * Here only a return of -1 from m1_writeBlock fails the model, while writeBlock needs exactly
     * 0. An empty record list reports success.
     */
    public void writeModel(final BaseModel2 model) {
        if (model == null) {
            return;
        }
        executor.execute(new Thread(new Runnable() {
            public void run() {
                List<EncodedRecord> blocks = model.getBlockDataList();
                ModelResult result = new ModelResult();
                result.modelName = model.getModelName();
                for (EncodedRecord block : blocks) {
                    if (currentBlock != ByteUtils.wordCount(block.getType())) {
                        Message msg = handler.obtainMessage(MSG_WRITE_MODEL_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        LogUtil.e(TAG, "before read this sector/model");
                        return;
                    }
                    byte[] encodedData = block.encode();
                    int writeStatus = piccManager.m1_writeBlock(block.getType(), encodedData.length, encodedData);
                    if (writeStatus == -1) {
                        Message msg = handler.obtainMessage(MSG_WRITE_MODEL_FAILED);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                Message msg = handler.obtainMessage(MSG_WRITE_MODEL_SUCCESS);
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }, "picc write model"));
        Tracker2.getInstance().trackEventWithParam("card_reader", "write", "model_name", model.getModelName());
    }

    /**
     * Methods are called on the handler's thread, and only while a callback is set.
     */
    public interface CardReaderCallback {

        void onReady();

        /**
         * check card、not authenticated or no card
         * in the case:
         * 1)no card or no valid card  2)something wrong with the s50-card
         */
        void onCheckFail();

        /**
         * Checked card
         *
         * @param uid the unique card
         */
        void onSerialNumber(String uid);

        /**
         * Could not open card reader
         */
        void onOpenFail();

        /**
         * write model fail
         */
        void onModelWriteFail(String modelName);

        /**
         * write model success
         */
        void onModelWriteSuccess(String modelName);

        /**
         * authen some block fail
         *
         * @param blockNumber the block which authen fail
         */
        void onAuthenFail(int blockNumber);

        /**
         * read some block fail
         *
         * @param blockNumber the block which read fail
         */
        void onBlockReadFail(int blockNumber);

        /**
         * read model fail
         */
        void onModelReadFail(String modelName);

        /**
         * read model success
         */
        void onModelReadSuccess(String modelName, List<byte[]> data);

        /**
         * write some block fail
         *
         * @param blockNumber the block which write fail
         */
        void onBlockWriteFail(int blockNumber);

        /**
         * write some block success
         *
         * @param blockNumber the block which write success
         */
        void onBlockWriteSuccess(int blockNumber);

        /**
         * read some block success
         *
         * @param blockNumber the block which was read
         */
        void onBlockReadSuccess(int blockNumber, byte[] blockData);

        void onResetKeysSuccess();

        void onResetKeysFail();
    }


    /**
     * Carries the block number for block messages; blockData is set only for a successful read and
     * is null otherwise.
     */
    public static class BlockResult {
        public int blockNumber;
        public byte[] blockData;
    }

    /**
     * blockDataList is set only on MSG_READ_MODEL_SUCCESS; failures and writes carry only the
     * model name.
     */
    public static class ModelResult {
        public String modelName;
        public List<byte[]> blockDataList;
    }
}
