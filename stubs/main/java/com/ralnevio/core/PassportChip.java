// Stand-in for the passport's contactless chip (a device): built from the document's MRZ, it holds DG1
// (the MRZ), DG2 (a face image computed from the MRZ) and an SOD, and answers APDUs. Access follows a
// simplified BAC: SELECT the eMRTD application, GET CHALLENGE, then EXTERNAL AUTHENTICATE with
// Mrz.accessProof over the challenge; SELECT EF and READ BINARY are refused (6982) until then.
// The SOD is 77 82 hh ll followed by a DER list of (data group number, SHA-256 of the data group),
// in place of the signed CMS of a real chip.
package com.ralnevio.core;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PassportChip implements IUniversalNfcTag {
    static final byte[] AID = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};
    private final String keyInfo;
    private final Map<Integer, byte[]> files = new HashMap<>();
    private boolean appSelected, authenticated;
    private byte[] challenge, selected;

    public PassportChip(String mrz) {
        Mrz m = Mrz.find(mrz);
        if (m == null) throw new IllegalArgumentException("No valid MRZ");
        keyInfo = m.keyInfo;
        byte[] dg1 = tlv(0x61, tlv(0x5F1F, String.join("", m.lines).getBytes()));
        byte[] dg2 = tlv(0x75, tlv(0x5F2E, face(m)));
        ByteArrayOutputStream sod = new ByteArrayOutputStream();
        sod.write(new byte[]{2, 1, 1}, 0, 3);
        sod.write(tlv(4, sha256(dg1)), 0, 34);
        sod.write(new byte[]{2, 1, 2}, 0, 3);
        sod.write(tlv(4, sha256(dg2)), 0, 34);
        byte[] body = tlv(0x30, sod.toByteArray());
        byte[] sodFile = new byte[body.length + 4];
        sodFile[0] = 0x77;
        sodFile[1] = (byte) 0x82;
        sodFile[2] = (byte) (body.length >> 8);
        sodFile[3] = (byte) body.length;
        System.arraycopy(body, 0, sodFile, 4, body.length);
        files.put(0x0101, dg1);
        files.put(0x0102, dg2);
        files.put(0x011D, sodFile);
    }

    /** A 60x80 portrait whose pixels come from the SHA-256 of the MRZ, as PNG. */
    private static byte[] face(Mrz m) {
        byte[] h = sha256(String.join("", m.lines).getBytes());
        int[] px = new int[60 * 80];
        for (int i = 0; i < px.length; i++) {
            int x = i % 60 - 30, y = i / 60 - 36, v = h[(i / 60 / 10 * 6 + i % 60 / 10) % 32] & 0xFF;
            px[i] = x * x * 16 + y * y * 9 < 5200 ? 0xFF000000 | (0xC08060 + (v >> 3) * 0x010101) : 0xFF000000 | v << 8 | v;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(px, 60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) out.write(tag >> 8);
        out.write(tag);
        int n = value.length;
        if (n > 0xFF) out.write(new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n}, 0, 3);
        else if (n > 0x7F) out.write(new byte[]{(byte) 0x81, (byte) n}, 0, 2);
        else out.write(n);
        out.write(value, 0, n);
        return out.toByteArray();
    }

    @Override
    public byte[] transceive(byte[] apdu) {
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
        switch (apdu[1] & 0xFF) {
            case 0xA4:
                if (apdu[2] == 4) {
                    appSelected = Arrays.equals(data, AID);
                    authenticated = false;
                    return sw(appSelected ? 0x9000 : 0x6A82);
                }
                if (!authenticated) return sw(0x6982);
                selected = data.length == 2 ? files.get((data[0] & 0xFF) << 8 | data[1] & 0xFF) : null;
                return sw(selected != null ? 0x9000 : 0x6A82);
            case 0x84:
                if (!appSelected) return sw(0x6985);
                challenge = new byte[8];
                new SecureRandom().nextBytes(challenge);
                return concat(challenge, sw(0x9000));
            case 0x82:
                authenticated = challenge != null && Arrays.equals(data, Mrz.accessProof(keyInfo, challenge));
                challenge = null;
                return sw(authenticated ? 0x9000 : 0x6300);
            case 0xB0:
                if (!authenticated) return sw(0x6982);
                if (selected == null) return sw(0x6986);
                int offset = (apdu[2] & 0x7F) << 8 | apdu[3] & 0xFF, le = apdu[4] == 0 ? 256 : apdu[4] & 0xFF;
                if (offset > selected.length) return sw(0x6B00);
                return concat(Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + le)), sw(0x9000));
            default:
                return sw(0x6D00);
        }
    }

    /** Lets the chip be the core's sender directly (see NativeWrapper.SetSender). */
    public Object send(Object request) { return request instanceof byte[] ? transceive((byte[]) request) : null; }

    static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
