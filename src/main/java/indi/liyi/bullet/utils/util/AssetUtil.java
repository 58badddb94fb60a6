/*
 * Reads an asset file fully into memory and returns it as a string. Try-with-resources closes the
 * asset stream on both success and failure.
 */
package indi.liyi.bullet.utils.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

    /**
     * Reads an asset as UTF-8 text; null if it cannot be read.
     */
    public static String readJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1; the text is decoded only at the end, so
            // a UTF-8 character split across two chunks still decodes intact.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
