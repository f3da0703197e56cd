package multipart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

import java.io.File;

import text.AsciiSanitizer;

/**
 * Holds one upload file, the content type declared for it and the name sent with it. All three are
 * non-null once built.
 */
public final class FilePart {
    @NonNull
    public final File file;
    @NonNull
    public final String filename;
    @NonNull
    public final String contentType;

    public FilePart(@NonNull File file, @NonNull String contentType, @NonNull String filename) {
        this.file = Preconditions.checkNotNull(file);
        this.contentType = Preconditions.checkNotNull(contentType);
        // The stored name is what AsciiSanitizer.sanitize returns for the given one. A null result
        // fails the check.
        this.filename = Preconditions.checkNotNull(AsciiSanitizer.sanitize(filename));
    }

    /**
     * A null or empty type falls back to application/octet-stream. A null or empty name falls back
     * to the file's own name.
     */
    public static FilePart create(@NonNull File file, @Nullable String contentType, @Nullable String filename) {
        String nativeContentType = StringUtil.isEmpty(contentType) ? MultipartBuilder.DEFAULT_CONTENT_TYPE : contentType;
        String nativeFilename = StringUtil.isEmpty(filename) ? file.getName() : filename;
        return new FilePart(file, nativeContentType, nativeFilename);
    }
}
