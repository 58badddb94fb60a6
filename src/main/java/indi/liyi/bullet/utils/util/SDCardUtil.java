package indi.liyi.bullet.utils.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardUtil {

    /**
     * Root paths of the external storages, the primary one first.
     *
     * @param includeRemovable false leaves out removable storages (SD cards)
     */
    public static List<String> getSDCardPaths(Context context, boolean includeRemovable) {
        List<String> paths = new ArrayList<>();
        if (includeRemovable || !Environment.isExternalStorageRemovable()) {
            paths.add(getSDCardPathByEnvironment());
        }
        // Index 0 is the primary storage's app dir; the others lie on secondary storages.
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && (includeRemovable || !Environment.isExternalStorageRemovable(dirs[i]))) {
                String path = dirs[i].getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                paths.add(end > 0 ? path.substring(0, end) : path);
            }
        }
        return paths;
    }

    public static String getSDCardPathByEnvironment() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
