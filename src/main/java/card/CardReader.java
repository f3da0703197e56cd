/*
 * Drives a contactless card reader through PiccManager and reports every outcome back as Handler
 * messages that are turned into CardReaderListener callbacks and analytics events. Card work is
 * queued on one single-thread executor, so open, check, read, write and key reset jobs run one at
 * a time in the order they were submitted. The
 * calls must come in order: checkCard fills snLength and serialBuffer, which authentication and
 * key derivation use. A successful read then records authSector, and every write is refused unless
 * its block lies in that same sector.
 */
package card;

import android.content.Context;
import android.device.PiccManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import auth.KeyDeriver;

import util.CardUtils;

import analytics.AnalyticsTracker;

import block.BlockModel;

import data.BlockData;
import data.KeyBlock;

import pc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 读卡器
 * <p/>
 */
public class CardReader {

    /**
     * RESULT_SUCCESS and RESULT_NONE share the value 0, so the two cannot be told apart by value.
     */
    public static final int RESULT_SUCCESS = 0x00;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_NONE = 0x00;
    /**
     * These are the Message.what codes sent to handler; the switch in the constructor maps each
     * one to a listener callback or a tracking event.
     */
    public static final int MSG_KEY_FORMAT_ERROR = 1;
    public static final int MSG_AUTHEN_FAIL = 2;
    public static final int MSG_WRITE_OK = 3;
    public static final int MSG_WRITE_FAIL = 4;
    public static final int MSG_READ_FAIL = 5;
    public static final int MSG_READ_OK = 6;
    public static final int MSG_RESERVED_7 = 7;
    public static final int MSG_RESERVED_8 = 8;
    public static final int MSG_RESERVED_9 = 9;
    public static final int MSG_RESERVED_10 = 10;
    public static final int MSG_RESERVED_11 = 11;
    public static final int MSG_RESERVED_12 = 12;
    public static final int MSG_RESERVED_13 = 13;
    public static final int MSG_RESERVED_14 = 14;
    public static final int MSG_RESERVED_15 = 15;
    public static final int MSG_RESERVED_16 = 16;
    public static final int MSG_RESERVED_17 = 17;
    public static final int MSG_RESERVED_18 = 18;
    public static final int MSG_RESERVED_19 = 19;
    public static final int MSG_RESERVED_20 = 20;
    public static final int MSG_RESET_FAIL = 21;
    public static final int MSG_AUTHEN_START = 100;
    public static final String TAG = "CardReader";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * reader to other threads.
     */
    public static volatile CardReader instance;
    public final boolean enabled = true;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance, and every listener callback runs on that thread.
     */
    public Handler handler;
    public PiccManager picc;
    public byte[] selectCommand = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E,
            0x32, 0x50, 0x41, 0x59, 0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44,
            0x44, 0x46, 0x30, 0x31, 0x00};
    /**
     * A single worker thread, so PiccManager calls queued here never overlap and run strictly in
     * submission order.
     */
    public ExecutorService executor;
    public CardReaderListener listener;
    /**
     * The fallback six-byte key that authenticateSector uses when it is given a null or empty key;
     * resetKeys always passes null and so always uses it.
     */
    public byte[] defaultKey = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    /**
     * Set by checkCard from picc.request; a value greater than 0 means a card answered.
     */
    public int requestResult = -1;
    /**
     * Serial length returned by picc.antisel in checkCard and passed to every m1_keyAuth call, so
     * authentication before a check uses -1.
     */
    public int snLength = -1;
    /**
     * Set to true on the first successful authentication; nothing in the shown code resets it.
     */
    public boolean authenticated = false;
    /**
     * Sector of the last block read successfully; the write methods compare each target block's
     * sector against it. It starts at -1 and is assigned only after a successful read.
     */
    public int authSector = -1;
    /**
     * First four bytes of the card serial, copied in by checkCard; it is the input to
     * KeyDeriver.deriveKey and KeyBlock.setSerial, so reads and key resets depend on a prior
     * check.
     */
    public byte[] serialBuffer = new byte[4];

    /**
     * Creating the instance queues openReader at once, so the open job is always the first one the
     * executor runs.
     */
    public CardReader() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg)

            {
                // Message codes with no case, such as 0, and MSG_KEY_FORMAT_ERROR's empty branch
                // reach only super.handleMessage and produce no listener callback.
                switch (msg.what) {
                    case MSG_KEY_FORMAT_ERROR:
                        break;
                    case MSG_AUTHEN_FAIL:
                        if (listener != null) {
                            BlockRecord record = (BlockRecord) msg.obj;
                            listener.onAuthenFail(record.blockIndex);
                            Context context = AppContext.getContext();
                            if (context != null) {
                                String result = String.format(context.getString(R.string.track_block_id), record.blockIndex);
                                AnalyticsTracker.getInstance().trackWithParam("card_reader", "authen_fail", "block_id", result);
                            }
                        }
                        break;
                    case MSG_WRITE_OK:
                        if (listener != null) {
                            BlockRecord record = (BlockRecord) msg.obj;
                            listener.onBlockWriteSuccess(record.blockIndex);
                        }
                        break;
                    case MSG_WRITE_FAIL:
                        if (listener != null) {
                            BlockRecord record = (BlockRecord) msg.obj;
                            listener.onBlockWriteFail(record.blockIndex);
                        }
                        break;
                    // Tracked even when no listener is set; msg.obj holds the sector number boxed
                    // as an Integer, not a BlockRecord.
                    case MSG_AUTHEN_START:
                        Context context = AppContext.getContext();
                        if (context != null) {
                            String result = String.format(context.getString(R.string.track_block_id), msg.obj);
                            AnalyticsTracker.getInstance().trackWithParam("card_reader", "authen", "block_id", result);
                        }
                        break;
                    case MSG_READ_FAIL:
                        if (listener != null) {
                            BlockRecord record = (BlockRecord) msg.obj;
                            listener.onBlockReadFail(record.blockIndex);
                            Context context1 = AppContext.getContext();
                            if (context1 != null) {
                                String result = String.format(context1.getString(R.string.track_block_id), record.blockIndex);
                                AnalyticsTracker.getInstance().trackWithParam("card_reader", "read", "block_id", result);
                            }
                        }
                        break;
                    case MSG_READ_OK:
                        if (listener != null) {
                            BlockRecord record = (BlockRecord) msg.obj;
                            listener.onBlockReadSuccess(record.blockIndex, record.blockData);
                        }
                        break;
                    // msg.obj is the serial as a decimal string, built in checkCard.
                    case MSG_RESERVED_13:
                        if (listener != null) {
                            String serial = (String) msg.obj;
                            listener.onSerialNumber(serial);
                        }
                        break;
                    // msg.obj is the formatted error code, or null when no application Context was
                    // available in checkCard.
                    case MSG_RESERVED_14:
                        if (listener != null) {
                            listener.onCheckFail();
                        }
                        AnalyticsTracker.getInstance().trackWithParam("card_reader", "check_fail", "error_code", msg.obj);
                        break;
                    case MSG_RESERVED_15:
                        if (listener != null) {
                            listener.onOpenFail();
                        }
                        AnalyticsTracker.getInstance().track("card_reader", "open_fail");
                        break;
                    // The model read and write cases expect a ModelRecord; blocks is filled only
                    // on a successful read.
                    case MSG_RESERVED_16:
                        if (listener != null) {
                            ModelRecord record = (ModelRecord) msg.obj;
                            listener.onModelReadFail(record.modelName);
                            AnalyticsTracker.getInstance().trackWithParam("card_reader", "read_fail", "model_name", record.modelName);
                        }
                        break;
                    case MSG_RESERVED_17:
                        if(listener != null){
                            ModelRecord record = (ModelRecord) msg.obj;
                            listener.onModelReadSuccess(record.modelName, record.blocks);
                        }
                        break;
                    case MSG_RESERVED_18:
                        if (listener != null) {
                            ModelRecord record = (ModelRecord) msg.obj;
                            listener.onModelWriteFail(record.modelName);
                            AnalyticsTracker.getInstance().trackWithParam("card_reader", "write_fail", "model_name", record.modelName);
                        }
                        break;
                    case MSG_RESERVED_19:
                        if (listener != null) {
                            ModelRecord record = (ModelRecord) msg.obj;
                            listener.onModelWriteSuccess(record.modelName);
                        }
                        break;
                    case MSG_RESERVED_20:
                        if (listener != null) {
                            listener.onResetKeysSuccess();
                        }
                        break;
                    case MSG_RESET_FAIL:
                        if (listener != null) {
                            listener.onResetKeysFail();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The reader is opened asynchronously, so an open failure shows up later as
        // MSG_RESERVED_15 and onOpenFail.
        picc = new PiccManager();
        executor = Executors.newSingleThreadExecutor();
        openReader();
    }

    /**
     * Looks the character up in the uppercase digit string, so the caller must upper-case first;
     * for example 'B' gives 11.
     */
    public static byte hexDigitValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from both constructing a reader.
     */
    public static CardReader getInstance() {
        if (instance == null) {
            synchronized (CardReader.class) {
                if (instance == null)
                    instance = new CardReader();
            }
        }
        return instance;
    }

    /**
     * The pattern needs at least one character, so an empty string returns false.
     */
    public static boolean isHex(String bytes) {
        if (!bytes.matches("[0-9A-Fa-f]+")) {
            return false;
        }
        return true;
    }

    /**
     * A null or zero-length array returns null, while len <= 0 returns an empty string. Only the
     * first len bytes are converted.
     */
    public static String bytesToHex(byte bytes[], int len) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        if (len <= 0) {
            return "";
        }

        // Masking with 0xFF keeps negative bytes in range and short values are padded with '0';
        // for example -1 becomes "ff" and 5 becomes "05".
        for (int i = 0; i < len; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * A null or empty string returns null.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Upper-casing is needed because hexDigitValue only recognises uppercase digits.
        hex = hex.toUpperCase();
        // Integer division drops a trailing odd character; for example "ABC" yields one byte,
        // 0xAB.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The high nibble is shifted left four bits and ORed with the low one; "1F" gives 1<<4
            // | 15 = 31, which is 0x1F.
            bytes[i] = (byte) (hexDigitValue(chars[pos]) << 4 | hexDigitValue(chars[pos + 1]));
        }
        return bytes;
    }

    /**
     * 验密<p>传入块号，及验证的密钥
     */
    private boolean authenticateSector(int sector, byte[] key) {
        /** 有效范围为0-63 */
        if (sector == 0) {
            // Value 0 is rejected here without tracking, and the empty message with code 0 matches
            // no handler case.
            handler.sendEmptyMessage(0);
            return false;
        }
        // Accepted values are 1 to 63; readBlock and readModel pass block numbers here, and
        // resetKeys passes CardUtils.toBlockNumber results.
        if (sector < 0 || sector > 63) {
            handler.sendEmptyMessage(MSG_KEY_FORMAT_ERROR);
            return false;
        } else {
            // The start event is posted before the card is touched, so it is tracked even when
            // authentication then fails.
            Message message = handler.obtainMessage(MSG_AUTHEN_START);
            message.obj = sector;
            handler.sendMessage(message);
            int authenResult = 0x00;
            byte[] uSAK_12 = new byte[10];
            /** 如果key有效，则使用扇区密钥验密，否则使用默认密钥验密 */
            if (key != null && key.length > 0) {
                // Key type 0 is passed to m1_keyAuth together with snLength from the last
                // checkCard.
                authenResult = picc.m1_keyAuth(0, sector, key.length, key, snLength, uSAK_12);
            } else {
                authenResult = picc.m1_keyAuth(0, sector, 6, defaultKey, snLength, uSAK_12);
            }

            // Only -1 counts as failure; any other return value is treated as authenticated. On
            // failure MSG_AUTHEN_FAIL is posted in addition to the false return, which callers
            // turn into their own failure message.
            if (authenResult == -1) {
                Message result = handler.obtainMessage(MSG_AUTHEN_FAIL);
                BlockRecord record = new BlockRecord();
                record.blockIndex = sector;
                result.obj = record;
                handler.sendMessage(result);
                return false;
            } else {
                authenticated = true;
                return true;
            }

        }
    }

    /**
     * Runs picc.request and then picc.antisel on the executor. A card that answers produces
     * MSG_RESERVED_13 with its serial; otherwise MSG_RESERVED_14 carries the failing request or
     * anti-collision result.
     */
    public void checkCard() {
        executor.execute(new Thread(new Runnable() {

            @Override
            public void run() {
                byte[] uATQ12 = new byte[2];
                byte[] uSAK_14 = new byte[14];
                byte[] uMode_11 = {0x01};
                byte[] uSer_10 = new byte[10];
                /** 获取卡片类型 */
                requestResult = picc.request(uATQ12, uSAK_14);
                int checkResult = requestResult;
                if (requestResult > 0) {
                    // Anti-collision fills uSer_10 with the serial and returns its length, which
                    // later authentications reuse.
                    checkResult = picc.antisel(uSer_10, uMode_11);
                    Log.d(TAG, "SNLen = " + checkResult);
                }
                if (checkResult > 0) {
                    snLength = checkResult;
                    Message message = handler.obtainMessage(MSG_RESERVED_13);
                    // Only the first four bytes are kept, whatever snLength reports.
                    System.arraycopy(uSer_10, 0, serialBuffer, 0, serialBuffer.length);
                    // The listener receives the number that CardUtils.bytesToNumber makes of those
                    // four bytes, rendered in decimal.
                    message.obj = String.valueOf(CardUtils.bytesToNumber(serialBuffer, 0));
                    handler.sendMessage(message);
                } else {
                    // message.obj stays null when no application Context exists, and that null is
                    // forwarded to trackWithParam.
                    Message message = handler.obtainMessage(MSG_RESERVED_14);
                    Context context = AppContext.getContext();
                    if (context != null) {
                        String result = String.format(context.getString(R.string.track_error_code), String.valueOf(checkResult));
                        message.obj = result;
                    }
                    handler.sendMessage(message);
                }
            }
        }, "picc check"));
        // The "check" event is tracked on the calling thread when the job is queued, before the
        // card is queried.
        AnalyticsTracker.getInstance().track("card_reader", "check");
    }

    /**
     * 关闭读卡器
     */
    public void closeReader() {
        // Queued behind any pending jobs, so earlier reads and writes finish before the reader
        // closes.
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                picc.close();
            }
        }, "picc close"));
    }

    /**
     * 打开读卡器
     */
    public void openReader() {
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                // Only -1 is reported as an open failure; success sends no message.
                if (picc.open() == -1) {
                    handler.sendEmptyMessage(MSG_RESERVED_15);
                }
            }
        }, "picc open"));
        // Tracked when the open is queued, not when it completes.
        AnalyticsTracker.getInstance().track("card_reader", "open");
    }

    /**
     * 读取单个数据块
     *
     * @param blockNum
     */
    public void readBlock(final int blockNum) {
        // Authenticates with a key derived from serialBuffer, reads the block into a 20-byte
        // buffer, and on success records the block's sector so that later writes to it are
        // allowed.
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                /** 验密 */
                if (!authenticateSector(blockNum, KeyDeriver.deriveKey(serialBuffer))) {
                    // A failed authentication posts both MSG_AUTHEN_FAIL, from authenticateSector,
                    // and this MSG_READ_FAIL for the same block.
                    BlockRecord failRecord = new BlockRecord();
                    failRecord.blockIndex = blockNum;
                    Message message = handler.obtainMessage(MSG_READ_FAIL);
                    message.obj = failRecord;
                    handler.sendMessage(message);
                    return;
                }
                // The buffer is 20 bytes, and the listener receives all of it, not just the bytes
                // the read filled.
                byte[] blockBuffer = new byte[20];
                int readResult = picc.m1_readBlock(blockNum, blockBuffer);
                BlockRecord record = new BlockRecord();
                record.blockIndex = blockNum;
                if (readResult == -1) {
                    Message message = handler.obtainMessage(MSG_READ_FAIL);
                    message.obj = record;
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage(MSG_READ_OK);
                    record.blockData = blockBuffer;
                    message.obj = record;
                    handler.sendMessage(message);
                    // Set after the success message is posted, on the executor thread, so only
                    // writes queued after this read see the new sector.
                    authSector = CardUtils.sectorOf(blockNum);
                }
            }
        }, "picc read"));
    }

    /**
     * 根据模板读取卡数据
     *
     * @param model
     */
    public void readModel(final BlockModel model) {
        // A null model is ignored silently, with no message and no tracking.
        if (model == null) {
            return;
        }
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                // Each block is authenticated and read in list order, and the first failure ends
                // the whole model with MSG_RESERVED_16. An empty list reports success with an
                // empty block list.
                List<Integer> blockNumbers = model.getBlockNumber();
                List<byte[]> blockDatas = new ArrayList<>();
                ModelRecord modelRecord = new ModelRecord();
                modelRecord.modelName = model.getModelName();
                for (int blockNum : blockNumbers) {
                    /** 验密 */
                    if (!authenticateSector(blockNum, KeyDeriver.deriveKey(serialBuffer))) {
                        Message message = handler.obtainMessage(MSG_RESERVED_16);
                        message.obj = modelRecord;
                        handler.sendMessage(message);
                        return;
                    }
                    byte[] blockBuffer = new byte[20];
                    int readResult = picc.m1_readBlock(blockNum, blockBuffer);
                    // The buffer is added before the result is checked, but on failure the list is
                    // discarded because modelRecord.blocks is never set.
                    blockDatas.add(blockBuffer);
                    if (readResult == -1) {
                        Message message = handler.obtainMessage(MSG_RESERVED_16);
                        message.obj = modelRecord;
                        handler.sendMessage(message);
                        return;
                    } else {
                        // Updated per block, so after a full read it holds the sector of the last
                        // block in the list.
                        authSector = CardUtils.sectorOf(blockNum);
                    }
                }
                Message message = handler.obtainMessage(MSG_RESERVED_17);
                modelRecord.blocks = blockDatas;
                message.obj = modelRecord;
                handler.sendMessage(message);
            }
        }, "picc read"));
        AnalyticsTracker.getInstance().trackWithParam("card_reader", "read", "model_name", model.getModelName());
    }

    /**
     * Queued on the executor like the other card jobs, and it uses serialBuffer and snLength as
     * they are when it runs. Each listed index is converted with CardUtils.toBlockNumber,
     * authenticated with defaultKey, and then overwritten with a KeyBlock built from the serial.
     */
    public void resetKeys(final List<Integer> blocks){
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                resetKeysOnExecutor(blocks);
            }
        }, "picc reset"));
    }

    private void resetKeysOnExecutor(List<Integer> blocks){
        boolean isSuccess = true;
        for(Integer blockIndex : blocks){
            // Processing stops at the first authentication or write failure, so blocks later in
            // the list are left untouched.
            if (!authenticateSector(CardUtils.toBlockNumber(blockIndex), null)) {
                isSuccess = false;
                break;
            }
            KeyBlock kb = new KeyBlock();
            kb.setSerial(serialBuffer);
            kb.setBlockNumber(CardUtils.toBlockNumber(blockIndex));
            byte[] blockData = kb.getData();
            // Only a return value of exactly 0 counts as a successful write here.
            int writeResult = picc.m1_writeBlock(kb.getBlockNumber(), blockData.length,
                    blockData);
            if (writeResult == 0) {
                LogUtil.e(TAG, "reset ayth key success");
            }else{
                isSuccess = false;
                break;
            }
        }
        // An empty list counts as success; the outcome is posted as MSG_RESERVED_20 or
        // MSG_RESET_FAIL, and authSector is not changed.
        if(isSuccess){
            Message message = handler.obtainMessage(MSG_RESERVED_20);
            handler.sendMessage(message);
        }else{
            Message message = handler.obtainMessage(MSG_RESET_FAIL);
            handler.sendMessage(message);
        }
    }


    /**
     * The field is read by the handler on its Looper thread without synchronisation, and each case
     * checks it for null before use.
     */
    public void setListener(CardReaderListener listener) {
        this.listener = listener;
    }

    /**
     * 写入单个数据块
     *
     * @param blockData
     */
    public void writeBlock(final BlockData blockData) {
        // Writes one block, but only if its sector equals authSector, that is, the sector of the
        // most recent successful read; otherwise it reports MSG_WRITE_FAIL without touching the
        // card.
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                BlockRecord record = new BlockRecord();
                record.blockIndex = blockData.getBlockNumber();
                if(authSector != CardUtils.sectorOf(blockData.getBlockNumber())){
                    Message message = handler.obtainMessage(MSG_WRITE_FAIL);
                    message.obj = record;
                    handler.sendMessage(message);
                    LogUtil.e(TAG, "before read this sector/model");
                    return;
                }
                byte[] sndData = blockData.getData();
                int writeResult = picc.m1_writeBlock(blockData.getBlockNumber(), sndData.length,
                        sndData);
                // Success means a return value of exactly 0; any other value posts MSG_WRITE_FAIL.
                if (writeResult == 0) {
                    Message message = handler.obtainMessage(MSG_WRITE_OK);
                    message.obj = record;
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage(MSG_WRITE_FAIL);
                    message.obj = record;
                    handler.sendMessage(message);
                }
            }
        }, "picc write"));
    }

    /**
     * 写入多个数据块
     *
     * @param blockDatas
     */
    public void writeBlocks(final BlockData... blockDatas) {
        // Each block is gated and written in order, with one message per block. A sector mismatch
        // stops the remaining blocks, but a failed write does not.
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                for (BlockData blockData : blockDatas) {
                    BlockRecord record = new BlockRecord();
                    record.blockIndex = blockData.getBlockNumber();
                    // All blocks must sit in the one sector set by the last read; for example,
                    // after reading in sector 2, a block from sector 3 ends the loop.
                    if(authSector != CardUtils.sectorOf(blockData.getBlockNumber())){
                        Message message = handler.obtainMessage(MSG_WRITE_FAIL);
                        message.obj = record;
                        handler.sendMessage(message);
                        LogUtil.e(TAG, "before read this sector/model");
                        return;
                    }
                    byte[] sndData = blockData.getData();
                    int writeResult = picc.m1_writeBlock(blockData.getBlockNumber(), sndData.length,
                            sndData);
                    if (writeResult == 0) {
                        Message message = handler.obtainMessage(MSG_WRITE_OK);
                        message.obj = record;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage(MSG_WRITE_FAIL);
                        message.obj = record;
                        handler.sendMessage(message);
                    }
                }
            }
        }, "picc write"));
    }

    /**
     * 根据模版写入数据块
     *
     * @param blockModel
     */
    public void writeModel(final BlockModel blockModel) {
        // A null model is ignored without any message or tracking.
        if (blockModel == null) {
            return;
        }
        executor.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                List<BlockData> blockDatas = blockModel.getBlockDataList();
                ModelRecord modelRecord = new ModelRecord();
                modelRecord.modelName = blockModel.getModelName();
                // Blocks are written in list order, and the first gate or write failure ends the
                // model with MSG_RESERVED_18. An empty list reports MSG_RESERVED_19 straight away.
                for (BlockData blockData : blockDatas) {
                    if(authSector != CardUtils.sectorOf(blockData.getBlockNumber())){
                        Message message = handler.obtainMessage(MSG_RESERVED_18);
                        message.obj = modelRecord;
                        handler.sendMessage(message);
                        LogUtil.e(TAG, "before read this sector/model");
                        return;
                    }
                    byte[] sndData = blockData.getData();
                    int writeResult = picc.m1_writeBlock(blockData.getBlockNumber(), sndData.length,
                            sndData);
                    // Only -1 fails here, unlike writeBlock, where any value other than 0 fails;
                    // so a return of 1 counts as success in this method only.
                    if (writeResult == -1) {
                        Message message = handler.obtainMessage(MSG_RESERVED_18);
                        message.obj = modelRecord;
                        handler.sendMessage(message);
                        return;
                    }
                }
                Message message = handler.obtainMessage(MSG_RESERVED_19);
                message.obj = modelRecord;
                handler.sendMessage(message);
            }
        }, "picc write model"));
        // Tracked on the calling thread when the job is queued, independent of the outcome.
        AnalyticsTracker.getInstance().trackWithParam("card_reader", "write", "model_name", blockModel.getModelName());
    }

    /**
     * Callbacks are made from handler's Looper thread; the switch there never calls onReady.
     */
    public interface CardReaderListener {
        void onReady();

        void onCheckFail();

        void onSerialNumber(String serialNo);

        void onOpenFail();

        void onModelReadSuccess(String model, List<byte[]> blocks);

        void onModelReadFail(String model);

        void onModelWriteSuccess(String model);

        void onModelWriteFail(String model);

        void onBlockReadSuccess(int index, byte[] blockData);

        void onBlockReadFail(int index);

        void onBlockWriteSuccess(int index);

        void onBlockWriteFail(int index);

        void onAuthenFail(int index);

        void onResetKeysSuccess();

        void onResetKeysFail();
    }

    /**
     * Payload for the single-block messages; blockData is set only for MSG_READ_OK.
     */
    public static class BlockRecord {
        public int blockIndex;
        public byte[] blockData;
    }

    /**
     * Payload for the model messages; blocks is filled only when a model read fully succeeds.
     */
    public static class ModelRecord{
        public String modelName;
        public List<byte[]> blocks;
    }

}
