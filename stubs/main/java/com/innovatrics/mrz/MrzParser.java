// Stand-in for the Innovatrics MRZ parser (library not served).
// Parses a passport MRZ (TD3, two lines of 44) and verifies its check digits (weights 7-3-1); anything else throws
// IllegalArgumentException.
package com.innovatrics.mrz;

public final class MrzParser {
    private MrzParser() {}

    public static MrzRecord parse(String mrz) {
        String[] lines = mrz.trim().split("\\s*\\n\\s*");
        // Only the two-line, 44-character passport form passes this test, so any other MRZ is
        // rejected here, while the library's parser also reads other formats, such as three-line
        // ID cards.
        if (lines.length != 2 || !lines[0].matches("[A-Z0-9<]{44}") || !lines[1].matches("[A-Z0-9<]{44}")) {
            throw new IllegalArgumentException("Not a TD3 passport MRZ: " + mrz);
        }
        String a = lines[0], b = lines[1];
        if (!b.substring(13, 19).matches("\\d{6}") || !b.substring(21, 27).matches("\\d{6}")) {
            throw new IllegalArgumentException("Invalid dates in MRZ: " + b);
        }
        check(b, 0, 9, "document number");
        check(b, 13, 19, "date of birth");
        check(b, 21, 27, "expiration date");
        check(b, 28, 42, "personal number");
        if (checkDigit(b.substring(0, 10) + b.substring(13, 20) + b.substring(21, 43)) != b.charAt(43) - '0') {
            throw new IllegalArgumentException("Invalid composite check digit in MRZ: " + b);
        }
        String[] names = a.substring(5).split("<<", 2);
        return new MrzRecord(trim(a.substring(0, 2)), trim(a.substring(2, 5)), trim(names[0]), names.length > 1 ? trim(names[1]) : "",
                trim(b.substring(0, 9)), trim(b.substring(10, 13)), b.substring(13, 19), b.charAt(20), b.substring(21, 27));
    }

    private static void check(String line, int from, int to, String field) {
        String value = line.substring(from, to);
        char digit = line.charAt(to);
        boolean ok = digit == '<' ? value.matches("<*") : digit >= '0' && digit <= '9' && checkDigit(value) == digit - '0';
        if (!ok) throw new IllegalArgumentException("Invalid check digit for " + field + " in MRZ: " + line);
    }

    private static int checkDigit(String value) {
        int sum = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sum += (c == '<' ? 0 : c <= '9' ? c - '0' : c - 'A' + 10) * new int[] {7, 3, 1}[i % 3];
        }
        return sum % 10;
    }

    private static String trim(String field) { return field.replace('<', ' ').trim().replaceAll(" +", " "); }
}
