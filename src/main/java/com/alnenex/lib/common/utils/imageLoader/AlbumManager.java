/*
 * Wraps the Album picker library: init registers PhotoLoader as its thumbnail loader, and
 * takePicture and openAlbum then launch the camera or a multi-select gallery and hand the outcome
 * to the caller's Action callbacks. init has to run before either launcher, because it is what
 * gives Album the loader. getPhotoDir builds a folder path under the first storage root, and
 * getWidget supplies the picker's title and colours.
 */
package com.alnenex.lib.common.utils.imageLoader;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.alnenex.lib.common.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import indi.liyi.bullet.utils.util.SDCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册管理类
 */
public class AlbumManager {

    public static void init(@NonNull Context context) {
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(new PhotoLoader())
                .build());
    }

    /**
     * 获取图片保存目录
     */
    public static String getPhotoDir(@NonNull Context context) {
        // Only the first entry of the returned list is used, so at least one path must come back;
        // an empty list makes get(0) throw IndexOutOfBoundsException.
        List<String> sds = SDCardUtil.getSDCardPaths(context, false);
        // The trailing slash lets callers append a file name directly, e.g. "/storage/emulated/0"
        // gives "/storage/emulated/0/alnenex/". The directory is not created here.
        String path = sds.get(0) + "/alnenex/";
        return path;
    }


    /**
     * 从摄像头拍照
     */
    public static void takePicture(@NonNull Context context, Action<String> onResult, Action<String> onCancel) {
        Album.camera(context)
                .image()
                .onResult(onResult)
                .onCancel(onCancel)
                .start();
    }

    /**
     * 从相册选择图片
     *
     * @param selectCount 最多可选择的图片数
     */
    public static void openAlbum(@NonNull Context context, int selectCount, Action<ArrayList<AlbumFile>> onResult, Action<String> onCancel) {
        // Opens a four-column grid without a camera tile. selectCount caps how many images the
        // user may tick, and the chosen files arrive as AlbumFile objects in onResult.
        Album.image(context)
                .multipleChoice()
                .selectCount(selectCount)
                .columnCount(4)
                .camera(false)
                .widget(getWidget(context))
                .onResult(onResult)
                .onCancel(onCancel)
                .start();

    }

    /**
     * The status bar and toolbar share the title bar background colour, so the picker matches the
     * app's own headers. Check marks switch between white and green.
     */
    private static Widget getWidget(@NonNull Context context) {
        return Widget.newDarkBuilder(context)
                .title("图片")
                .statusBarColor(context.getResources().getColor(R.color.hpcommon_titlebar_bg))
                .toolBarColor(context.getResources().getColor(R.color.hpcommon_titlebar_bg))
                .navigationBarColor(Color.BLACK)
                .mediaItemCheckSelector(Color.WHITE, Color.GREEN)
                .bucketItemCheckSelector(Color.WHITE, Color.GREEN)
                .build();
    }


}
