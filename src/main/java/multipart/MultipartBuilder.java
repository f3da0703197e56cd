package multipart;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.collections.thirdparty.Joiner;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects query params and files for one multipart upload. Single files and file lists sit in
 * separate maps keyed by form field, and a later add under the same key replaces the earlier
 * entry.
 */
public final class MultipartBuilder {
    /**
     * The platform default charset, read once when the class loads.
     */
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    public final HashMap<String, String> params = new HashMap<>();
    public final HashMap<String, FilePart> files = new HashMap<>();
    public final HashMap<String, List<FilePart>> fileLists = new HashMap<>();

    @NonNull
    public String apiUrl = "";

    @NonNull
    public String getApiUrl() {
        return apiUrl;
    }

    @NonNull
    public Map<String, List<FilePart>> getFileLists() {
        return Collections.unmodifiableMap(fileLists);
    }

    @NonNull
    public Map<String, FilePart> getFiles() {
        return Collections.unmodifiableMap(files);
    }

    @NonNull
    public String buildUrl() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            params.put(entry.getKey(), Uri.encode(entry.getValue()));
        }
        Joiner.MapJoiner mapJoiner = Joiner.on("&").withKeyValueSeparator("=");
        String paramsStr = mapJoiner.join(params);
        // Params are joined as key=value pairs with & in HashMap order, each value URL-encoded as
        // UTF-8. With no params the URL still ends in ?. For example, /upload with {a=1 2} gives
        // /upload?a=1%202.
        return getApiUrl() + "?" + paramsStr;
    }

    @NonNull
    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    public boolean hasFiles() {
        // A key mapped to an empty list still counts as having files.
        return !CollectionsUtil.isEmpty(files) || !CollectionsUtil.isEmpty(fileLists);
    }

    @NonNull
    public MultipartBuilder addFiles(@NonNull String key, @NonNull List<File> files) {
        return addFiles(key, files, null);
    }

    @NonNull
    public MultipartBuilder addFiles(@NonNull String key, @NonNull List<File> files, @Nullable String contentType) {
        Preconditions.checkArgument(StringUtil.isNotEmpty(key));
        Preconditions.checkNotNull(files);

        List<FilePart> fileParts = new ArrayList<>();
        for (File file : files) {
            // Every file is checked before the list is stored, so a failing file leaves the key's
            // previous list in place.
            Preconditions.checkArgument(file.isFile() && file.exists());
            FilePart filePart = FilePart.create(file, contentType, null);
            fileParts.add(filePart);
        }

        // Replaces the whole list under this key rather than appending to it.
        fileLists.put(key, fileParts);
        return this;
    }

    @NonNull
    public MultipartBuilder addFiles(@NonNull String key, @NonNull File[] files) {
        return addFiles(key, files, null);
    }

    @NonNull
    public MultipartBuilder addFiles(@NonNull String key, @NonNull File[] files, @Nullable String contentType) {
        Preconditions.checkNotNull(files);

        List<File> list = Arrays.asList(files);
        return addFiles(key, list, contentType);
    }

    @NonNull
    public MultipartBuilder addFileMap(@Nullable Map<String, File> fileMap) {
        if (CollectionsUtil.isEmpty(fileMap)) return this;

        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            // Entries are added one at a time. A failing entry leaves the entries before it
            // already added.
            addFile(entry.getKey(), entry.getValue());
        }

        return this;
    }

    @NonNull
    public MultipartBuilder addFileListMap(@Nullable Map<String, List<File>> fileListMap) {
        if (CollectionsUtil.isEmpty(fileListMap)) return this;

        for (Map.Entry<String, List<File>> entry : fileListMap.entrySet()) {
            addFiles(entry.getKey(), entry.getValue());
        }

        return this;
    }

    @NonNull
    public MultipartBuilder addFilePartMap(@Nullable Map<String, FilePart> filePartMap) {
        if (CollectionsUtil.isEmpty(filePartMap)) return this;

        for (Map.Entry<String, FilePart> entry : filePartMap.entrySet()) {
            FilePart filePart = entry.getValue();
            // Goes back through addFileWithType, so each file is checked again and its name
            // sanitized again.
            addFileWithType(entry.getKey(), filePart.file, filePart.contentType, filePart.filename);
        }

        return this;
    }

    @NonNull
    public MultipartBuilder addAll(@Nullable MultipartBuilder builder) {
        if (builder == null) return this;

        Map<String, String> allParams = builder.getParams();
        Map<String, FilePart> allFiles = builder.getFiles();
        Map<String, List<FilePart>> allFileLists = builder.getFileLists();

        // Entries from the other builder overwrite equal keys here. The lists and FileParts
        // themselves are shared, not copied.
        this.params.putAll(allParams);
        this.files.putAll(allFiles);
        this.fileLists.putAll(allFileLists);

        // The URL always comes from the other builder, even when it is empty.
        this.apiUrl = builder.apiUrl;

        return this;
    }

    @NonNull
    public MultipartBuilder addParams(@Nullable Map<String, String> params) {
        if (CollectionsUtil.isEmpty(params)) return this;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }

        return this;
    }

    @NonNull
    public MultipartBuilder addFile(@NonNull String key, @NonNull File file) {
        return addFileWithType(key, file, null, null);
    }

    @NonNull
    public MultipartBuilder addFile(@NonNull String key, @NonNull File file, @Nullable String contentType) {
        return addFileWithType(key, file, contentType, null);
    }

    @NonNull
    public MultipartBuilder addFileWithType(@NonNull String key, @NonNull File file,
                                        @Nullable String contentType, @Nullable String filename) {
        Preconditions.checkArgument(StringUtil.isNotEmpty(key));
        Preconditions.checkNotNull(file);
        Preconditions.checkArgument(file.isFile() && file.exists());

        FilePart filePart = FilePart.create(file, contentType, filename);

        this.files.put(key, filePart);
        return this;
    }

    @NonNull
    public MultipartBuilder addParam(@NonNull String key, @Nullable String value) {
        Preconditions.checkArgument(StringUtil.isNotEmpty(key));
        // A null value is dropped silently, but an empty key fails the check.
        if (value == null) return this;

        this.params.put(key, value);
        return this;
    }

    public void setApiUrl(@NonNull String api) {
        this.apiUrl = Preconditions.checkNotNull(api, "api is null");
    }
}
