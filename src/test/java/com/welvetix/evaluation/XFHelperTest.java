/*
 * Tests a recording helper against a fake microphone. ShadowAudioRecord feeds a rising ramp of
 * 16-bit little-endian samples. The take runs about 300 ms between start and stop, and the test
 * then checks the callbacks, the stored result for key "1", and the file at Constants.PATH. That
 * file must be a 44-byte WAV header for 16 kHz mono 16-bit PCM followed by the ramp unchanged.
 */
package com.welvetix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvetix.evaluation.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XFHelperTest {

    /**
     * Clears the fake source so later tests in the same JVM don't read this ramp.
     */
    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void startThenStopSavesTheTakeAndSubmitsTheResult() throws Exception {
        // The microphone hears a ramp of 16-bit samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The counter lives across reads, so the ramp continues from buffer to buffer instead
            // of restarting at each read.
            private int next;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // The low byte is written first; for example, sample 258 becomes the bytes 2 and
                // 1.
                for (int i = 0; i < sizeInBytes; i += 2, next++) {
                    audioData[offsetInBytes + i] = (byte) next;
                    audioData[offsetInBytes + i + 1] = (byte) (next >> 8);
                }
                return sizeInBytes;
            }
        });
        final List<String> events = new ArrayList<>();
        XFHelper helper = XFHelper.getRXFHelper(RuntimeEnvironment.getApplication(), new XFInterface() {
            @Override
            public void onBeginOfSpeech() {
                events.add("begin");
            }

            @Override
            public void onEndOfSpeech() {
                events.add("end");
            }

            @Override
            public void onResultSubmit() {
                events.add("submit");
            }

            @Override
            public void onError(String s) {
                events.add("error " + s);
            }
        });
        File wav = new File(Constants.PATH);
        // Deleted first so the header checks can only read what this take writes.
        wav.delete();
        MyApplication.clearXFMap();

        helper.startRecord();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("begin"), events);
        // At 16000 samples a second and 2 bytes each, 300 ms is 9600 bytes, the least the check
        // below accepts.
        Thread.sleep(300);
        helper.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("begin", "submit"), events);
        assertEquals("", MyApplication.getmIatResults().get("1"));
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int data = b.limit() - 44;
        assertTrue(data >= 16000 * 2 * 3 / 10);
        assertEquals("RIFF", new String(b.array(), 0, 4, "US-ASCII"));
        // RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
        assertEquals(36 + data, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8, "US-ASCII"));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        // Byte rate is 16000 Hz × 1 channel × 2 bytes = 32000, and block align is 2.
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4, "US-ASCII"));
        assertEquals(data, b.getInt(40));
        // Sample i must equal (short) i, so the file starts at the ramp's first sample and no
        // buffer was dropped or reordered.
        for (int i = 0; i < data / 2; i++) {
            assertEquals((short) i, b.getShort(44 + 2 * i));
        }
    }
}
