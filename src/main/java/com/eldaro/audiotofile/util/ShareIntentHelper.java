package com.eldaro.audiotofile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares a file with other apps through a chooser, handing them a content Uri to read it. */
public final class ShareIntentHelper {

    private ShareIntentHelper() {
    }

    /** The content Uri of the app's file provider (authority: package name + ".fileprovider"). */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Sends the file at path with the given MIME type. */
    public static void send(Activity activity, String path, String mimeType) {
        share(activity, new File(path), mimeType, null);
    }

    /** Sends the file as any type, under the chooser title given. */
    public static void shareFile(Context context, File file, String title) {
        share(context, file, "*/*", title);
    }

    private static void share(Context context, File file, String mimeType, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getUriForFile(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
