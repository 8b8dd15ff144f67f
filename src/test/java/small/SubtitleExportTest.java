/*
 * Writes subtitle cues to a file with TimeUtil and reads them back with SrtParser, checking the
 * round trip. It covers numbering, millisecond times in hh:mm:ss,mmm form, text over two lines, a
 * paragraph break after a long pause and an empty cue. writeSrt and writeSubtitles both take the
 * cue list, a number and the target file. The parser's boolean is true only in the paragraph test,
 * where it adds line breaks to the text it reads back.
 */
package small;

import static org.junit.Assert.assertEquals;

import com.hd.subtitle.srt.util.SrtParser;
import com.hd.subtitle.srt.util.Subtitle;
import com.hd.subtitle.srt.util.TimeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Subtitles written as an SRT file and read back by the subtitle parser. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a cue from start and end times in milliseconds and its text.
     */
    private static Subtitle cue(long in, long out, String text) {
        Subtitle s = new Subtitle();
        s.timeIn = in;
        s.timeOut = out;
        s.text = text;
        return s;
    }

    @Test
    public void writtenSrtReadsBackWithTimesAndLineBreaks() throws Exception {
        ArrayList<Subtitle> list = new ArrayList<>();
        list.add(cue(0, 1500, "Hello"));
        // 3723456 ms is 1 h, 2 min, 3 s and 456 ms, which the file must show as 01:02:03,456.
        list.add(cue(3723456, 3725000, "two\nlines"));
        // The file lies in a folder that does not exist yet, so the write has to create it for the
        // test to pass.
        File srt = new File(tmp.getRoot(), "out/rec.srt");

        // With 1L given here, the file numbers its cues 1 and 2, as the expected text shows.
        TimeUtil.writeSrt(list, 1L, srt);

        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        // Each block is its number, the time line, the text and a blank line, all ended by "\n".
        assertEquals(true, text.startsWith("1\n00:00:00,000 --> 00:00:01,500\nHello\n\n2\n01:02:03,456 --> "));
        ArrayList<Subtitle> back = SrtParser.parseFile(srt.getPath(), false);
        assertEquals(2, back.size());
        assertEquals(2, back.get(1).subtitleId);
        assertEquals(3723456L, back.get(1).timeIn);
        assertEquals(3725000L, back.get(1).timeOut);
        assertEquals("two\nlines", back.get(1).text);
    }

    @Test
    public void paragraphsBreakAfterAPauseOverFiveSeconds() throws Exception {
        ArrayList<Subtitle> list = new ArrayList<>();
        list.add(cue(0, 10000, "a"));
        // The pause from 10000 to 15001 ms is 5001 ms, just over five seconds. With paragraphs on,
        // b therefore reads back as "b\n\n", while the zero gap before c adds nothing.
        list.add(cue(15001, 16000, "b"));
        list.add(cue(16000, 17000, "c"));
        File srt = tmp.newFile("p.srt");
        TimeUtil.writeSubtitles(list, 1L, srt);

        ArrayList<Subtitle> back = SrtParser.parseFile(srt.getPath(), true);

        assertEquals("a", back.get(0).text);
        assertEquals("b\n\n", back.get(1).text);
        assertEquals("c", back.get(2).text);
    }

    @Test
    public void aCueWithoutTextReadsBackInPlace() throws Exception {
        ArrayList<Subtitle> list = new ArrayList<>();
        list.add(cue(0, 1000, "a"));
        // The empty text must not make the parser merge or drop blocks: the third cue still reads
        // back as number 3 at 2000 ms with its own text.
        list.add(cue(1000, 2000, ""));
        list.add(cue(2000, 3000, "c"));
        File srt = tmp.newFile("e.srt");
        TimeUtil.writeSubtitles(list, 1L, srt);

        ArrayList<Subtitle> back = SrtParser.parseFile(srt.getPath(), false);

        assertEquals(3, back.size());
        assertEquals(3, back.get(2).subtitleId);
        assertEquals(2000L, back.get(2).timeIn);
        assertEquals("c", back.get(2).text);
    }
}
