/*
 * Packs ISO 8583 messages into bytes and unpacks them again, using a field-format template read
 * from an XML asset. The constructor is reached through the two synchronized getInstance methods
 * and loads the template into the static packTemplate. Both pack and unpack read that static
 * field, so every instance shares the template loaded most recently. pack writes the header, the
 * encoded message type, a 64- or 128-bit bitmap and each present field through its format's codec.
 * unpack reads the same parts in the same order.
 */
package iso8583;

import android.content.Context;
import android.util.Log;

import com.ums.upos.sdk.core.base.exception.CoreException;
import com.ums.upos.sdk.packet.iso8583.a.i_2;
import com.ums.upos.sdk.packet.iso8583.exception.Iso8583Exception;

import base.CardProcessor;

import message.FieldFormat;
import message.Iso8583Field;
import message.Iso8583Message;
import message.PackTemplate;

import packer.MessagePacker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Iso8583报文的打包和解包实现
 *
 */
public class Iso8583Packer implements CardProcessor, MessagePacker {
    public static final String logTag = Iso8583Packer.class
            .getSimpleName();

    /**
     * Static, so a path changed by getInstanceWithPath also applies to later constructions through
     * getInstance.
     */
    public static String templatePath = "Iso8583/8583Tpl.xml";
    public static Iso8583Packer instance;

    // 在原始报文模板中的定义
    public static PackTemplate packTemplate = new PackTemplate();

    public static Context appContext;

    @Override
    public Object pack(Object obj) throws CoreException {
        return pack((Iso8583Message) obj);
    }

    @Override
    public Object unpack(Object obj) throws CoreException {
        return unpack((byte[]) obj);
    }

    // 从xml提供应用进行设置
    public Iso8583Packer(Context context) throws Iso8583Exception {
        appContext = context;
        // Overwrites the shared static template, so instances created earlier also see the new
        // one.
        packTemplate = loadTemplate(appContext, templatePath);
    }

    // 加载原始报文配置文件
    public static PackTemplate loadTemplate(Context context,
                                                       String path) throws Iso8583Exception {
        PackTemplate packTemplate = new PackTemplate();
        InputStream rawTemStream = null;
        try {
            // The path is resolved inside the app's assets; if opening fails, it is rethrown as
            // Iso8583Exception before any parsing.
            rawTemStream = context.getResources().getAssets().open(path);
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new Iso8583Exception("0000#" + e1.getMessage());
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        Document document = null;
        try {
            document = saxReader.read(rawTemStream);
        } catch (DocumentException e1) {
            throw new Iso8583Exception("#" + e1.getMessage());
        } finally {
            try {
                rawTemStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        Element bcNode = (Element) document
                .selectSingleNode("/Fmt/BaseCfg");
        if (null == bcNode) {
            throw new Iso8583Exception("0000#BaseCfg未定义");
        }

        int childNum = 0;

        childNum = bcNode.elements().size();
        // Each BaseCfg child is looked up by its element name and skipped silently if nothing
        // matches, whereas an unknown attribute under Common aborts loading.
        for (int i = 0; i < childNum; i++) {
            Element el = bcNode.elements().get(i);
            i_2 baseCnfgDate = i_2
                    .a(el.getName());
            if (baseCnfgDate != null) {
                baseCnfgDate.a(packTemplate, el);
            }
        }

        Element tlNode = (Element) document.selectSingleNode("/Fmt/Common");
        if (null == tlNode) {
            throw new Iso8583Exception("0000#Common未定义");
        }
        childNum = tlNode.elements().size();
        // Each Common child describes one field, and each of its attributes is applied to a fresh
        // FieldFormat.
        for (int i = 0; i < childNum; i++) {
            FieldFormat filedDate = new FieldFormat();

            List filedAtEle = tlNode.elements().get(i)
                    .attributes();
            int filedAtNum = filedAtEle.size();
            for (int idx = 0; idx < filedAtNum; idx++) {
                com.ums.upos.sdk.packet.iso8583.a.a filedAtDate = com.ums.upos.sdk.packet.iso8583.a.a
                        .a(((Attribute) filedAtEle.get(idx)).getName());
                if (null == filedAtDate) {
                    Log.e("noattr", ((Attribute) filedAtEle.get(idx)).getName());
                    throw new Iso8583Exception(((Attribute) filedAtEle.get(idx))
                            .getName() + "#" + "属性配置错!");
                }

                filedAtDate.a(filedDate,
                        (Attribute) filedAtEle.get(idx));
            }
            // Fields are keyed by index, so a later element with the same index replaces the
            // earlier one.
            packTemplate.getFieldFormats().put(filedDate.getIndex(), filedDate);
        }

        return packTemplate;
    }

    //返回实例
    public static synchronized Iso8583Packer getInstance(Context context) throws Iso8583Exception {
        if (instance == null) {
            instance = new Iso8583Packer(context);
        }
        return instance;
    }

    /**
     * A non-null path that differs from the current one drops the cached instance, so it is
     * rebuilt from the new template; null or the same path returns the cached instance.
     */
    public static synchronized Iso8583Packer getInstanceWithPath(Context context, String path) throws Iso8583Exception {
        if (path != null && !path.equals(templatePath)) {
            instance = null;
            templatePath = path;
        }
        if (instance == null) {
            instance = new Iso8583Packer(context);
        }
        return instance;
    }

    /**
     * 字节转比特位字符数组
     */
    private byte[] byteToBits(byte data) {
        // Pre-filled with '0' characters so that toBinaryString's output, which has no leading
        // zeros, can be right-aligned: 0x05 gives "101", copied into the last three slots to make
        // "00000101".
        byte[] bs = new byte[8];

        for (int i = 0; i < bs.length; i++) {
            bs[i] = '0';
        }

        // Masking with 0xFF stops a negative byte from sign-extending, so 0x82 gives "10000010"
        // rather than a 32-character string.
        byte[] bite = Integer.toBinaryString(0xFF & data).getBytes();
        System.arraycopy(bite, 0, bs, bs.length - bite.length, bite.length);

        return bs;
    }

    /**
     * 得到报文配置
     */
    public PackTemplate getPackTemplate() {
        return packTemplate;
    }

    /**
     * 比特位图转字节数组
     *
     * @param filedIdx 比特位图
     */
    private byte[] bitsToBytes(BitSet filedIdx) {
        // Bit i goes into byte i/8 at position 7 - i%8, most significant bit first: i = 0 sets
        // 0x80 in byte 0, and i = 10 sets 0x20 in byte 1.
        byte[] bs = new byte[filedIdx.size() / 8];
        for (int i = 0; i < filedIdx.size(); i++) {
            byte tp = bs[i / 8];
            int pos = 7 - i % 8;
            bs[i / 8] = (byte) (tp | (filedIdx.get(i) ? 1 : 0) << pos);
        }
        return bs;
    }

    /**
     * 报文打包
     *
     * @param msg 报文对象
     * @return 报文字节
     */
    public byte[] pack(Iso8583Message msg) throws Iso8583Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            HashMap<Integer, Iso8583Field> fieldMap = msg.getFields();

            // A null header means no header bytes are written.
            if (msg.getHeader() != null) {
                baos.write(msg.getHeader());
            }

            // 处理消息域
            Iso8583Field ibf = fieldMap
                    .get(0);
            if (ibf == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }

            byte[] bs = ibf.getFormat().getEncoder().encode(msg.getMsgType().getBytes(), ibf.getFormat());

            baos.write(bs);

            // 计算位图
            // 获取最大的域
            int max = Collections.max(fieldMap.keySet());

            // 定义位图
            BitSet filedIdx;

            // If the highest field is 70, the bitmap has 128 bits with bit 0 set as the extended
            // flag, so the first bitmap byte starts with 0x80. If the highest field is 11, the
            // bitmap has 64 bits (8 bytes).
            if (max > 64) { // 超过64域，使用128域
                filedIdx = new BitSet(128);

                // 第一位为是否使用128域标识
                filedIdx.set(0, true);
            } else {
                filedIdx = new BitSet(64);
            }

            // 对位图赋值
            for (int i = 2; i <= max; i++) {
                if (fieldMap.get(i) != null && fieldMap.get(i).getValue() != null) {
                    filedIdx.set(i - 1, true);
                }
            }

            baos.write(bitsToBytes(filedIdx));

            Log.d(logTag, "size:" + filedIdx.size());
            // 封装位图后面的数据域
            for (int i = 1; i < filedIdx.size(); i++) {
                if (filedIdx.get(i)) {
                    Iso8583Field ibff = fieldMap
                            .get(i + 1);
                    if (ibff == null) {
                        throw new Iso8583Exception("0000#" + String.valueOf(i)
                                + "域属性未定义");
                    } else {
                        if (ibff.getValue() == null) {
                            throw new Iso8583Exception("0000#打包IO数据错");
                        }

                        // The field's codec produces the field's full wire bytes, including
                        // whatever length prefix its format needs.
                        bs = ibff.getFormat().getCodec().pack(ibff);

                        baos.write(bs);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new Iso8583Exception("0000#打包IO数据错");
        }

        return baos.toByteArray();
    }

    /**
     * 报文解包
     *
     * @param msgContent 报文字节
     * @return 报文对象
     */
    public Iso8583Message unpack(byte[] msgContent) throws CoreException {
        Iso8583Message msg = null;

        try {
            // The message is built from the template's field formats, so its field map exists
            // before decoding starts.
            msg = new Iso8583Message(packTemplate.getFieldFormats());

        } catch (CoreException e2) {
            e2.printStackTrace();
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(msgContent);
        try {
            // The header length comes from BaseCfg; a length of 0 reads no header bytes.
            byte[] header = new byte[packTemplate.getBaseConfig().getHeaderLength()];
            bis.read(header);

            msg.setHeader(header);

            // 处理消息域
            HashMap<Integer, Iso8583Field> fieldMap = msg
                    .getFields();
            Iso8583Field ibf = fieldMap
                    .get(0);
            if (ibf == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }

            // Reads from the same stream as the later steps, so header, type, bitmap and fields
            // must be consumed strictly in this order.
            byte[] bs = ibf.getFormat().getDecoder().decode(bis, ibf.getFormat());

            msg.setMsgType(new String(bs));
            bs = null;

            // 读取位图
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Only the first bitmap byte is read here, because its top bit decides how long the
            // bitmap is.
            baos.write(bis.read());
            byte[] bits = baos.toByteArray();

            // A top bit of 1 means 15 more bytes (16 in all, 128 fields); otherwise 7 more are
            // read (8 bytes, 64 fields). For example, a first byte of 0x82 selects 128, and its
            // bit 6 marks field 7.
            if (byteToBits(bits[0])[0] == '1') {
                bits = new byte[15];// 128域
            } else {
                bits = new byte[7];// 64域
            }
            // 继续读取
            bis.read(bits);

            baos.write(bits);

            // 获得整个位图数据
            bits = baos.toByteArray();

            // The bitmap is turned into a string of '0' and '1' characters so that position i can
            // be tested directly.
            String bitString = "";
            for (int i = 0; i < bits.length; i++) {
                bitString += new String(byteToBits(bits[i]));
            }

            // 根据位图,读取对应的数据域
            for (int i = 1; i < bitString.length(); i++) {
                if (bitString.charAt(i) == '1') {
                    FieldFormat fmt = packTemplate
                            .getFieldFormats().get(i + 1);
                    // A set bit for a field the template does not define aborts unpacking, since
                    // that field's length is unknown and the stream cannot be read any further.
                    if (fmt == null) {
                        throw new CoreException(String.valueOf(i + 1)
                                + "域未定义");
                    }

                    // The codec reads exactly this field's bytes, leaving the stream at the start
                    // of the next field.
                    byte[] val = fmt.getCodec()
                            .unpack(fmt,
                                    bis);

                    Iso8583Field<Object> field = new Iso8583Field<Object>(
                            fmt, val);
                    msg.setField(i + 1, field);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new Iso8583Exception("0000#解包IO数据错");
        }

        return msg;
    }

}
