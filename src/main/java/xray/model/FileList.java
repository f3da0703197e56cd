/*
 * Gson-mapped list of file entries, each pairing a relative path with its md5 checksum.
 */
package xray.model;

import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class FileList implements IGsonBean {
    public List<FileEntry> files;

    public static class FileEntry implements IGsonBean {
        public String path;
        public String md5;
    }
}
