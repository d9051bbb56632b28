// Stand-in for iFlytek MSC's SpeechRecognizer, a device and cloud service that can't be had here. Between
// startListening and stopListening it records the microphone with AudioRecord (16 kHz, mono, 16-bit), then saves
// the take as a WAV file at the "asr_audio_path" parameter and reports one final result in iFlytek's dictation
// JSON with no words, since nothing here can recognise speech. Other parameters are kept and not acted on.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class SpeechRecognizer {
    private static final int RATE = 16000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private volatile boolean listening;
    private AudioRecord record;
    private Thread reader;
    private ByteArrayOutputStream pcm;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        listener.onInit(0);
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public boolean isListening() {
        return listening;
    }

    public int startListening(final RecognizerListener l) {
        listener = l;
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), RATE);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            main.post(() -> l.onError(new SpeechError(1, "录音失败")));
            return 1;
        }
        record.startRecording();
        pcm = new ByteArrayOutputStream();
        listening = true;
        reader = new Thread(this::read);
        reader.start();
        main.post(l::onBeginOfSpeech);
        return 0;
    }

    private void read() {
        byte[] buf = new byte[RATE / 10 * 2];
        long start = System.nanoTime();
        while (listening) {
            int n = record.read(buf, 0, buf.length);
            if (n <= 0) {
                break;
            }
            pcm.write(buf, 0, n);
            // A device's read waits for its samples; where read returns at once (an emulated device), keep to real time.
            long ahead = pcm.size() * 1000L / (RATE * 2) - (System.nanoTime() - start) / 1000000L;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    public void stopListening() {
        listening = false;
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        record.stop();
        record.release();
        final RecognizerListener l = listener;
        String path = params.get("asr_audio_path");
        try {
            if (path != null) {
                writeWav(new File(path), pcm.toByteArray());
            }
        } catch (final IOException e) {
            main.post(() -> l.onError(new SpeechError(2, "保存录音失败: " + e.getMessage())));
            return;
        }
        final RecognizerResult result = new RecognizerResult("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}");
        main.post(() -> l.onResult(result, true));
    }

    private static void writeWav(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVE".getBytes());
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        h.put("data".getBytes()).putInt(data.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(data);
        }
    }
}
