/*
 * Builds receipt-printer commands as new byte arrays. Single control bytes are constants; fixed
 * sequences cover alignment, bold, underline, Chinese mode, code page and character table. The QR
 * builders write module size, error level, a data-storage command from buildText and a print
 * header from qrCodeHeader, in that order, into a ByteArrayOutputStream. Nothing is sent here;
 * SunmiPrinter sends boldOff and underlineOff after it connects.
 */
package printer2;

import java.io.ByteArrayOutputStream;

/**
 * 小票打印指令模板。
 */
public class EscPosCommands {
    public static final byte ESC = 0x1b;
    public static final byte FS = 0x1c;
    public static final byte GS = 0x1d;
    public static final byte DLE = 0x10;
    public static final byte EOT = 0x04;
    public static final byte ENQ = 0x05;
    public static final byte SPACE = 0x20;
    public static final byte HT = 0x09;
    public static final byte LF = 0x0A;
    public static final byte CR = 0x0D;
    public static final byte FF = 0x0C;
    public static final byte CAN = 0x18;

    /**
     * 居中对齐
     *
     * @return 指令
     */
    public static byte[] alignCenter() {
        // The three alignment commands differ only in the last byte: 0 for left, 1 for center, 2
        // for right.
        return new byte[] {27, 97, 1};
    }

    /**
     * 左对齐
     *
     * @return 指令
     */
    public static byte[] alignLeft() {
        return new byte[] {27, 97, 0};
    }

    /**
     * 右对齐
     *
     * @return 指令
     */
    public static byte[] alignRight() {
        return new byte[] {27, 97, 2};
    }

    /**
     * 取消加粗
     *
     * @return 指令
     */
    public static byte[] boldOff() {
        return new byte[] {27, 69, 0};
    }

    /**
     * 字体加粗
     *
     * @return 指令
     */
    public static byte[] boldOn() {
        return new byte[] {27, 69, 15};
    }

    /**
     * 打印二维码指令，end为true时末尾追加换行
     */
    public static byte[] qrCodeHeader(boolean end) {
        // The header is eight bytes; when end is true a ninth slot is allocated and filled with
        // LF.
        byte[] header = end ? new byte[9] : new byte[8];
        header[0] = 29;
        header[1] = 40;
        header[2] = 107;
        header[3] = 3;
        header[4] = 0;
        header[5] = 49;
        header[6] = 81;
        header[7] = 48;

        if (end) {
            header[8] = LF;
        }
        return header;
    }


    /**
     * 构建含文本的qrcode
     */
    public static byte[] buildQrCodeWithText(String content, String text, int moduleSize, int level) {
        ByteArrayOutputStream outbuf = new ByteArrayOutputStream();
        try {
            // Module size and error level go first so they are in place before either stored
            // payload is printed.
            outbuf.write(qrSetModuleSize(moduleSize));
            outbuf.write(qrSetErrorLevel(level));
            outbuf.write(buildText(content));
            // The content payload is printed with the header that has no LF, then the text payload
            // is stored and printed with the LF header, so only the last print ends the line.
            outbuf.write(qrCodeHeader(false));
            outbuf.write(buildText(text));
            outbuf.write(new byte[] {0x1B, 0x5C, 0x18, 0x00}); // 相对水平移动24点
            outbuf.write(qrCodeHeader(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outbuf.toByteArray();
    }

    public static byte[] buildQrCode(String content, int moduleSize, int level) {
        ByteArrayOutputStream outbuf = new ByteArrayOutputStream();
        try {
            outbuf.write(qrSetModuleSize(moduleSize));
            outbuf.write(qrSetErrorLevel(level));
            outbuf.write(buildText(content));
            outbuf.write(qrCodeHeader(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outbuf.toByteArray();
    }

    /**
     * 构建二维码数据存储指令
     */
    public static byte[] buildText(String content) {
        ByteArrayOutputStream outbuf = new ByteArrayOutputStream();
        try {
            // If GB18030 encoding fails, the exception is caught before any byte is written, so an
            // empty array is returned.
            byte[] bs = content.getBytes("GB18030");
            // The length field counts the content bytes plus the three fixed bytes that follow it.
            int nlen = bs.length + 3;
            // Capped at 7092, so the loop below writes at most 7089 content bytes.
            if (nlen > 7092) {
                nlen = 7092; // 数据长度上限
            }

            outbuf.write(29);
            outbuf.write(40);
            outbuf.write(107);
            // Length goes low byte first: 300 content bytes give nlen 303, written as 47 then 1
            // (303 = 1 × 256 + 47).
            outbuf.write((byte) (nlen & 255));
            outbuf.write((byte) (nlen >> 8 & 255));
            outbuf.write(49);
            outbuf.write(80);
            outbuf.write(48);

            // Both bounds are checked so the bytes written match the announced length, also when
            // nlen was capped.
            for (int idex = 0; idex < bs.length && idex < nlen - 3; ++idex) {
                outbuf.write(bs[idex]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return outbuf.toByteArray();
    }

    public static byte[] initPrinter() {
        return new byte[] {0x1b, 0x40};
    }
    public static byte[] feedLines(int lines) {
        // One LF per requested line; 0 gives an empty array and a negative count throws
        // NegativeArraySizeException.
        byte[] result = new byte[lines];
        for (int i = 0; i < lines; i++) {
            result[i] = LF;
        }
        return result;
    }

    public static byte[] cancelChinese () {
        return new byte[]{0x1c, 0x2e};
    }

    public static byte[] enableChinese () {
        return new byte[]{0x1c, 0x26};
    }

    /**
     * 取消下划线
     *
     * @return 指令
     */
    public static byte[] underlineOff() {
        return new byte[] {0x1b, 0x2d, 0x00};
    }

    /**
     * 画一道线
     *
     * @return 指令
     */
    public static byte[] underlineOn() {
        return new byte[] {27, 45, 1};
    }

    /**
     * 画两道线
     *
     * @return 指令
     */
    public static byte[] underlineThick() {
        return new byte[] {27, 45, 2};
    }

    /**
     * 设置code page。
     *
     * @param pageid code page ID
     * @return 指令
     */
    public static byte[] setCodePage(byte pageid) {
        return new byte[] {28, 67, pageid};
    }

    /**
     * 设置字符编码字符表
     * @param charid 字符编码
     * @return 指令
     */
    public static byte[] setCodeTable(byte charid) {
        return new byte[] {0x1b, 0x74, charid};
    }

    /**
     * 设置二维码长度。两个字节，前字节为高位，后字节为低位
     *
     * @param len 二维码长度
     * @return 指令
     */
    public static byte[] qrStoreData(int len) {
        // Unlike buildText, the length here goes high byte first and only its low 16 bits are
        // kept: len 303 yields 1 then 47.
        return new byte[] {0x1D, 0x28, 0x45, 4, 0, 5, 5, (byte) (len >> 8), (byte) len};
    }

    /**
     * 设置QR Code容错级别。
     *
     * @param n 容错级别
     * @return 指令
     */
    public static byte[] qrSetErrorLevel (int n) {
        // The level is offset by 0x30 before the byte cast, so n = 1 is sent as 49.
        return new byte[] {0x1D, 0x28, 0x6B, 3, 0, 49, 69, (byte) (n + 0x30)};
    }

    /**
     * 设置二维码每个点的尺寸。
     *
     * @param size 尺寸
     * @return 指令
     */
    public static byte[] qrSetModuleSize(int size) {
        return new byte[] {0x1D, 0x28, 0x6B, 3, 0, 49, 67, (byte) size};
    }
}
