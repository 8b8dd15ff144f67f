/*
 * Loads the text of a transcript file as a single-item Observable. A .txt file is read whole, and
 * a .srt file is parsed with each subtitle's text concatenated. Any other outcome that produces no
 * text is turned into a ServerError carrying a localized message.
 */
package com.eldaro.audiotofile.network.request.text;

import io.reactivex.rxjava3.core.Observable;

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
    public Observable<String> loadText(File textFile) {
        // A missing file emits an empty string rather than an error, while an existing file that
        // yields no text errors below.
        if (!textFile.exists()) {
            return Observable.just("");
        }
        String originTextStr = "";
        String fileName = textFile.getName();
        if (fileName.endsWith(".txt")) {
            originTextStr = FileTextIo.readTextFile(textFile.getAbsolutePath());
        } else if (fileName.endsWith(".srt")) {
            List<Subtitle> subtitles = SrtParser.parseSubtitleFile(textFile.getAbsolutePath(), false);
            if (subtitles.size() > 0) {
                StringBuffer sb = new StringBuffer();
                // Subtitle texts are appended with no separator, so text from adjacent cues runs
                // together.
                for (Subtitle subtitle : subtitles) {
                    String text = subtitle.getText();
                    sb.append(text);
                }
                originTextStr = sb.toString();
            }
        }
        // This case covers an empty .txt, a .srt with no subtitle text, and any other extension,
        // including uppercase .TXT or .SRT, since the checks are case-sensitive.
        if (TextUtils.isEmpty(originTextStr)) {
            return Observable.error(new ServerError(MediaFileManager.appContext.getString(R.string.read_text_fail)));
        }
        return Observable.just(originTextStr);
    }
}
