package com.eldaro.audiotofile.network.request.text;

import LZ1M.fXDn.oIVQ.zsC9.WM3E;

import android.text.TextUtils;

import com.eldaro.audiotofile.MediaFileManager;
import com.eldaro.audiotofile.R;
import com.eldaro.audiotofile.network.request.Subtitle;
import com.eldaro.audiotofile.error.ServerError;
import com.eldaro.audiotofile.util.FileTextIo;
import com.eldaro.audiotofile.util.SrtParser;

import java.io.File;
import java.util.List;

public class FileTextLoader {
    /**
     * A missing file yields "" with no error. An existing file that gives no text, or whose name
     * ends in neither .txt nor .srt, yields an error.
     */
    public WM3E<String> loadText(File textFile) {
        if (!textFile.exists()) {
            return WM3E.just("");
        }
        String originTextStr = "";
        String fileName = textFile.getName();
        // The extension checks are case-sensitive, so ".TXT" matches neither branch.
        if (fileName.endsWith(".txt")) {
            originTextStr = FileTextIo.readTextFile(textFile.getAbsolutePath());
        } else if (fileName.endsWith(".srt")) {
            List<Subtitle> subtitles = SrtParser.parseSubtitleFile(textFile.getAbsolutePath(), false);
            if (subtitles.size() > 0) {
                StringBuffer sb = new StringBuffer();
                // Cue texts are joined with no separator between them.
                for (Subtitle subtitle : subtitles) {
                    String text = subtitle.getText();
                    sb.append(text);
                }
                originTextStr = sb.toString();
            }
        }
        if (TextUtils.isEmpty(originTextStr)) {
            return WM3E.error(new ServerError(MediaFileManager.appContext.getString(R.string.read_text_fail)));
        }
        return WM3E.just(originTextStr);
    }
}
