package cn.hd.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in (cn.hd.banner fork of the youth banner 1.4, not served): puts one page's data into its image view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
