// Stands in for the app's server: the question bank (bank.json), the audio it serves for it, and the text and
// recording measures the scoring uses.
package com.welvetix.evaluation.server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Bank {
    /** One bank entry; each part uses the fields its JSON gives. */
    static class Item {
        int id;
        String text;
        String cn;
        String question;
        String category;
        boolean multi_answer;
        List<String> choices;
        int key;
        List<Integer> keys;
        List<String> words;
        int pos;
        String fix;
        String reply;
        String hint;
        int min_words;
        List<Item> questions;
        String media;
    }

    static class Data extends LinkedHashMap<String, Map<String, List<Item>>> {
    }

    static Data data;

    static void load() throws IOException {
        data = Store.load("bank.json", Data.class);
        String[][] audio = {{"vocabulary", "spelling"}, {"vocabulary", "meaning"}, {"listening", "choice"},
                {"listening", "blank"}, {"listening", "dictation"}, {"speaking", "word"}, {"speaking", "sentence"},
                {"speaking", "dialog"}};
        for (String[] sp : audio) {
            for (Item it : items(sp[0], sp[1])) {
                it.media = Server.publish("/media/audio/" + sp[0] + "/" + sp[1] + "/" + it.id + ".wav", "audio/wav",
                        tone(300 + it.id % 40 * 15, 0.8));
            }
        }
    }

    static List<Item> items(String section, String part) {
        return data.get(section).get(part);
    }

    /** The item with that id, or a 404 reply. */
    static Item find(List<Item> items, String id) {
        for (Item it : items) {
            if (String.valueOf(it.id).equals(id)) {
                return it;
            }
        }
        throw new Server.Fail(404, "题目不存在");
    }

    /** The id of the item's choice at 1-based position k. */
    static int cid(Item it, int k) {
        return it.id * 10 + k;
    }

    static List<Object> choices(Item it, String textKey) {
        List<Object> list = new ArrayList<>();
        for (int k = 1; k <= it.choices.size(); k++) {
            list.add(Server.map("id", cid(it, k), textKey, it.choices.get(k - 1)));
        }
        return list;
    }

    /** Lower case, punctuation (but apostrophes) dropped, single spaces. */
    static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replace('\u2019', '\'').replaceAll("[^a-z0-9' ]", " ").trim()
                .replaceAll("\\s+", " ");
    }

    static List<String> words(String s) {
        String n = norm(s);
        return n.isEmpty() ? new ArrayList<String>() : Arrays.asList(n.split(" "));
    }

    /** 1 - edit distance / the longer length, over words, or over characters when chars is set. */
    static double sim(String heard, String expected, boolean chars) {
        List<String> a = chars ? Arrays.asList(norm(heard).split("")) : words(heard);
        List<String> b = chars ? Arrays.asList(norm(expected).split("")) : words(expected);
        int[] row = new int[b.size() + 1];
        for (int j = 0; j <= b.size(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.size(); i++) {
            int diag = row[0];
            row[0] = i;
            for (int j = 1; j <= b.size(); j++) {
                int up = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diag + (a.get(i - 1).equals(b.get(j - 1)) ? 0 : 1));
                diag = up;
            }
        }
        int max = Math.max(a.size(), b.size());
        return max == 0 || norm(heard).isEmpty() ? 0 : Math.max(0, 1 - (double) row[b.size()] / max);
    }

    /** A mono 16-bit 8 kHz WAV of a sine tone. */
    static byte[] tone(double hz, double seconds) {
        int rate = 8000;
        int n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (0.3 * 32767 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    /** Seconds of a 16-bit PCM WAV whose 20 ms frames are louder than 1% of full scale; 0 for anything else. */
    static double voiced(byte[] wav) {
        if (wav == null || wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 0;
        int channels = 1;
        int bits = 0;
        for (int at = 12; at + 8 <= wav.length; ) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            int size = b.getInt(at + 4);
            if (id.equals("fmt ")) {
                channels = b.getShort(at + 10);
                rate = b.getInt(at + 12);
                bits = b.getShort(at + 22);
            } else if (id.equals("data")) {
                if (bits != 16 || rate <= 0) {
                    return 0;
                }
                int end = size <= 0 || at + 8 + size > wav.length ? wav.length : at + 8 + size;
                int frame = Math.max(1, rate * channels / 50);
                int loud = 0;
                for (int f = at + 8; f + 2 * frame <= end; f += 2 * frame) {
                    double sum = 0;
                    for (int i = 0; i < frame; i++) {
                        double v = b.getShort(f + 2 * i);
                        sum += v * v;
                    }
                    loud += Math.sqrt(sum / frame) > 327.67 ? 1 : 0;
                }
                return loud * 0.02;
            }
            at += 8 + Math.max(0, size) + (size & 1);
        }
        return 0;
    }
}
