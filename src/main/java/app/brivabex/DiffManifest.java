/*
 * Gson-mapped lists of file and directory paths in a diff package, grouped by deleted, added and
 * modified entries, which PackReader.readManifest returns.
 */
package app.brivabex;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class DiffManifest implements IGsonBean {

    @SerializedName("deleteFiles")
    public List<String> deleteFiles;

    @SerializedName("deleteDirs")
    public List<String> deleteDirs;

    @SerializedName("addFiles")
    public List<String> addFiles;

    @SerializedName("addDirs")
    public List<String> addDirs;

    @SerializedName("modifyFiles")
    public List<String> modifyFiles;

}
