package template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.ums.upos.sdk.printer.template.TemplateFactory;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders a receipt template to a page bitmap for the printer. A template is text, one printed
 * line per line, where ${name} stands for the value of name in the print data (empty when
 * absent). It is read from the app's assets (template/NAME.tpl for a plain name) or from a file
 * path. Both template kinds (NATIVE, JS) are text templates here.
 */
public class TemplateLoader {
    public static final String TAG = "TemplateLoader";
    public static final int PAPER_WIDTH = 384;
    public static final int FONT_SIZE = 24;
    public static final int LINE_HEIGHT = 30;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    private static final Pattern FIELD = Pattern.compile("\\$\\{([^}]+)\\}");

    private final Context context;
    private final TemplateFactory.TemplateClass kind;

    private TemplateLoader(TemplateFactory.TemplateClass kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public static TemplateLoader getInstance(TemplateFactory.TemplateClass kind, Context context) {
        return new TemplateLoader(kind, context);
    }

    /** The template's lines with the print data put in. */
    public List<String> fill(String template, JSONObject data) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(template), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = FIELD.matcher(line);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    String value = data == null ? "" : data.optString(m.group(1), "");
                    m.appendReplacement(sb, Matcher.quoteReplacement(value));
                }
                m.appendTail(sb);
                lines.add(sb.toString());
            }
        }
        return lines;
    }

    private InputStream open(String template) throws IOException {
        if (template.contains("/")) {
            File file = new File(template);
            if (file.isFile()) {
                return new FileInputStream(file);
            }
            return context.getAssets().open(template);
        }
        return context.getAssets().open("template/" + template + ".tpl");
    }

    /**
     * Renders the template with the data; paperRow, when positive, is the least number of lines of
     * the page; alignment 1 centres the lines, 2 aligns them right, any other value left. The page
     * goes to callback, or null when the template can't be read.
     */
    public void render(String template, JSONObject data, int paperRow, int alignment, BitmapCallback callback) {
        List<String> lines;
        try {
            lines = fill(template, data);
        } catch (IOException e) {
            Log.e(TAG, "template " + template + " (" + kind + ")", e);
            callback.onBitmap(null);
            return;
        }
        int rows = Math.max(lines.size(), paperRow);
        Bitmap page = Bitmap.createBitmap(PAPER_WIDTH, Math.max(1, rows) * LINE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            float width = paint.measureText(line);
            float x = alignment == ALIGN_CENTER ? (PAPER_WIDTH - width) / 2
                    : alignment == ALIGN_RIGHT ? PAPER_WIDTH - width : 0;
            canvas.drawText(line, Math.max(0, x), (i + 1) * LINE_HEIGHT - 6, paint);
        }
        callback.onBitmap(page);
    }
}
