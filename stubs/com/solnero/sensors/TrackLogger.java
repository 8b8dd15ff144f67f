// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Keeps one log file per day of the events tracked, one JSON line per event. */
public class TrackLogger {
    private final File dir;

    public TrackLogger(File dir) {
        this.dir = dir;
    }

    public synchronized void log(String event, String properties) {
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(dir, "track_" + day + ".log");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(event + " " + properties + "\n");
        } catch (IOException ignored) {
            // a lost log line must not break the caller
        }
    }

    /** The log files, newest first. */
    public File[] getTrackLog() {
        File[] files = dir.listFiles((d, name) -> name.startsWith("track_") && name.endsWith(".log"));
        if (files == null) return new File[0];
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    public String getTrackLogDetail(String path) {
        if (path == null) return "";
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void clear() {
        for (File file : getTrackLog()) {
            file.delete();
        }
    }
}
