package printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 打印功能接口2
 */
public interface Printer2 extends IInterface {

    /**
     * 启动打印操作
     */
    public int startPrint() throws RemoteException;

    /**
     * 设置打印属性
     */
    public void setPrintConfig(Bundle printPropertie) throws RemoteException;

    /**
     * 设置打印监听器
     */
    public int setPrintListener(PrintListener listener) throws RemoteException;

    /**
     * 查询打印机状态
     */
    public int getStatus() throws RemoteException;

    /**
     * 打印条码
     */
    public int printBarcode(String content, int width, boolean hasText) throws RemoteException;

    /**
     * 打印位图
     */
    public int printBitmap(Bitmap bm) throws RemoteException;

    /**
     * 设置字符间距和行间距
     */
    public void setSpacing(int word, int line) throws RemoteException;

    /**
     * 清空打印缓冲区
     */
    public void clearBuffer() throws RemoteException;

    /**
     * 打印带格式字符串
     */
    public int printFormatted(String formatted, String fontLang) throws RemoteException;

    /**
     * 打印普通字符串
     */
    public int printText(String content) throws RemoteException;
}
