// Part of the document-reader native core stand-in: ICAO 9303 MRZ reading (TD1, TD2, TD3) with check
// digits, and the access key shared with the chip stand-in.
package com.ralnevio.core;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Mrz {
    final String[] lines;
    final String docCode, state, number, nationality, birth, sex, expiry, surname, givenNames, keyInfo;

    private Mrz(String[] l) {
        lines = l;
        docCode = clean(l[0].substring(0, 2));
        state = clean(l[0].substring(2, 5));
        boolean td1 = l.length == 3;
        String id = td1 ? l[0].substring(5, 15) : l[1].substring(0, 10);
        String dob = td1 ? l[1].substring(0, 7) : l[1].substring(13, 20);
        String doe = td1 ? l[1].substring(8, 15) : l[1].substring(21, 28);
        number = clean(id.substring(0, 9));
        birth = dob.substring(0, 6);
        expiry = doe.substring(0, 6);
        nationality = clean(td1 ? l[1].substring(15, 18) : l[1].substring(10, 13));
        sex = clean(l[1].substring(td1 ? 7 : 20, td1 ? 8 : 21));
        String[] names = (td1 ? l[2] : l[0].substring(5)).split("<<", 2);
        surname = clean(names[0]);
        givenNames = names.length > 1 ? clean(names[1]) : "";
        keyInfo = id + dob + doe;
    }

    private static String clean(String s) { return s.replace('<', ' ').trim().replaceAll(" +", " "); }

    /** Finds the first MRZ in the text whose check digits are all right; null when there is none. */
    static Mrz find(String text) {
        if (text == null) return null;
        List<String> l = new ArrayList<>();
        for (String s : text.split("[\\r\\n^]+")) {
            s = s.trim().replace(' ', '<');
            if (s.matches("[A-Z0-9<]{30}|[A-Z0-9<]{36}|[A-Z0-9<]{44}")) l.add(s);
        }
        for (int i = 0; i < l.size(); i++) {
            int n = l.get(i).length();
            String[] c = n == 30 ? (i + 2 < l.size() ? l.subList(i, i + 3).toArray(new String[0]) : null)
                    : (i + 1 < l.size() ? l.subList(i, i + 2).toArray(new String[0]) : null);
            if (c != null && Arrays.stream(c).allMatch(s -> s.length() == n) && valid(c)) return new Mrz(c);
        }
        return null;
    }

    private static boolean valid(String[] l) {
        String a = l[0], b = l[1];
        if (l.length == 3)
            return check(a, 5, 14) && check(b, 0, 6) && check(b, 8, 14)
                    && check(a.substring(5, 30) + b.substring(0, 7) + b.substring(8, 15) + b.substring(18, 29), b.charAt(29));
        int n = b.length();
        return check(b, 0, 9) && check(b, 13, 19) && check(b, 21, 27) && (n == 36 || check(b, 28, 42))
                && check(b.substring(0, 10) + b.substring(13, 20) + b.substring(21, n - 1), b.charAt(n - 1));
    }

    private static boolean check(String s, int from, int digitAt) { return check(s.substring(from, digitAt), s.charAt(digitAt)); }
    private static boolean check(String s, char digit) { return checkDigit(s) == (digit == '<' ? 0 : digit - '0'); }

    static int checkDigit(String s) {
        int[] w = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sum += (c == '<' ? 0 : Character.isDigit(c) ? c - '0' : c - 'A' + 10) * w[i % 3];
        }
        return sum % 10;
    }

    /** Proof of the BAC access key: HMAC-SHA256 over the chip's challenge, keyed by the BAC key seed
     *  (the first 16 bytes of SHA-1 over document number, birth and expiry dates with check digits). */
    static byte[] accessProof(String keyInfo, byte[] challenge) {
        try {
            byte[] seed = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(keyInfo.getBytes("US-ASCII")), 16);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(seed, "HmacSHA256"));
            return mac.doFinal(challenge);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
