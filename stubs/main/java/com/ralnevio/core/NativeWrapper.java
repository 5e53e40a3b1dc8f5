// Stand-in for the document-reader native core (com.ralnevio.core.NativeWrapper, reached by reflection
// from CoreWrapper). Commands: 0x2F4C initialize (licence bytes), 0x2F4D prepare database, 0x2F49 new
// session, 0x2F4A new page, 0x2F4B deinitialize, 0x2F45 video frame, 0x2F48 still image(s).
// Licence: no licence server answers this stand-in, so every licence is refused, and recognition and
// chip reading answer with a licence error. Their scanning paths are recognize() and readChip().
// Image text convention: an image carries its text in its pixels, row-major from the top-left pixel:
// the bytes of "TXT:" + UTF-8 text + a 0 byte, each byte as two pixels (high nibble, then low nibble)
// whose luminance is nibble * 17 (opaque gray R = G = B in a bitmap, Y in an NV21 frame), read back to
// the nearest level. (The CameraX stand-in's frames carry the ML Kit text in a "<frame>.txt" side file;
// a frame meant for this reader also carries that text in its pixels.) The MRZ lines in the text are
// read with their check digits; the "Barcode" scenario decodes the image's barcode with ZXing instead.
package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NativeWrapper {
    public static final int FORMAT_NV21 = 17, FORMAT_RGBA = 254;
    private static NativeWrapper instance;
    private boolean licensed;
    private Object sender;
    private final List<PKDCertificate> certificates = new ArrayList<>();

    public static Object initNativeWrapper() {
        if (instance == null) instance = new NativeWrapper();
        return instance;
    }

    public static Object getNativeWrapper() { return instance; }
    /** This core writes no logs. */
    public void setEnableLogs(boolean enable) { }
    public void SetSender(Object sender) { this.sender = sender; }
    public void AddPKDCertificates(PKDCertificate[] list) { certificates.addAll(Arrays.asList(list)); }
    public void ClearPKDCertificates() { certificates.clear(); }

    public String Process(Context context, int command, byte[] data, String params) {
        try {
            JSONObject in = params == null ? new JSONObject() : new JSONObject(params);
            switch (command) {
                case 0x2F4C:
                    licensed = false;
                    return new JSONObject().put("status", false).put("message", data == null || data.length == 0
                            ? "License is empty" : "License is not valid: it could not be verified").toString();
                case 0x2F4D:
                    String app = in.getJSONObject("initParam").optString("applicationPath");
                    return new JSONObject().put("downloadDbJson", !new File(app, "db.dat").exists()).toString();
                case 0x2F4B:
                    licensed = false;
                    return "{}";
                case 0x2F49:
                case 0x2F4A:
                    return "{}";
                default:
                    if (!licensed) return licenceError();
                    JSONObject ip = in.optJSONObject("imageInputParam");
                    if (data == null && in.has("binaryData")) {
                        byte[] file = Base64.decode(in.getString("binaryData"), Base64.NO_WRAP);
                        Bitmap b = BitmapFactory.decodeByteArray(file, 0, file.length);
                        if (b == null) return error(2, "Image cannot be decoded");
                        ByteBuffer buf = ByteBuffer.allocate(b.getByteCount());
                        b.copy(Bitmap.Config.ARGB_8888, false).copyPixelsToBuffer(buf);
                        return recognize(buf.array(), b.getWidth(), b.getHeight(), FORMAT_RGBA, command == 0x2F45, in.optJSONObject("processParam"));
                    }
                    if (ip == null || data == null) return error(2, "No image");
                    return recognize(data, ip.optInt("width"), ip.optInt("height"), ip.optInt("type", FORMAT_RGBA), command == 0x2F45, in.optJSONObject("processParam"));
            }
        } catch (JSONException e) {
            return error(2, e.getMessage());
        }
    }

    public String Process(Context context, int command, ImageResult[] images, String params, byte[] data) {
        if (!licensed) return licenceError();
        String last = error(2, "No image");
        try {
            JSONObject pp = new JSONObject(params == null ? "{}" : params).optJSONObject("processParam");
            for (ImageResult i : images) {
                last = recognize(i.imgBytes, i.width, i.height, i.type, command == 0x2F45, pp);
                if (new JSONObject(last).optInt("action") == 1) break;
            }
        } catch (JSONException e) {
            return error(2, e.getMessage());
        }
        return last;
    }

    public String ReadRFID(String params) {
        if (!licensed) return licenceError();
        try {
            return readChip(new JSONObject(params == null ? "{}" : params));
        } catch (JSONException e) {
            return error(2, e.getMessage());
        }
    }

    private static String licenceError() { return error(7, "License is not valid or the core is not initialized"); }

    static String error(int code, String message) {
        try {
            return new JSONObject().put("action", 3).put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scanning path: reads the MRZ (or, for the "Barcode" scenario, the barcode) that the image carries.
     *  A frame without a result gives action 0 (go on), a still image action 1 with no fields. */
    public String recognize(byte[] image, int width, int height, int format, boolean frame, JSONObject processParam) throws JSONException {
        if (image == null || width <= 0 || height <= 0) return error(2, "No image");
        JSONObject pp = processParam != null ? processParam : new JSONObject();
        byte[] luma = luminance(image, width, height, format);
        JSONArray fields = new JSONArray();
        JSONObject results = new JSONObject().put("textFields", fields).put("chipPage", 0);
        if ("Barcode".equalsIgnoreCase(pp.optString("scenario"))) {
            try {
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false)))).getText();
                field(fields, 50, text);
            } catch (Exception ignored) {
            }
        } else {
            Mrz m = Mrz.find(readText(luma));
            if (m != null) putMrz(results, fields, m, pp.optString("dateFormat", "yyyy-MM-dd"));
        }
        boolean found = fields.length() > 0;
        if (found) results.put("documentPosition", new JSONArray().put(new JSONObject().put("width", width).put("height", height)));
        if (!frame && format == FORMAT_RGBA) {
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.copyPixelsFromBuffer(ByteBuffer.wrap(image));
            results.put("graphicFields", new JSONArray().put(graphic(207, png(b))));
        }
        return new JSONObject().put("action", frame && !found ? 0 : 1).put("results", results).toString();
    }

    private static byte[] luminance(byte[] image, int width, int height, int format) {
        if (format == FORMAT_NV21) return Arrays.copyOf(image, width * height);
        byte[] luma = new byte[width * height];
        for (int i = 0; i < luma.length && i * 4 + 3 < image.length; i++) {
            int v = 255;
            for (int c = 0; c < 4; c++) v = Math.min(v, image[i * 4 + c] & 0xFF);
            luma[i] = (byte) v;
        }
        return luma;
    }

    /** The text after "TXT:" up to the first 0 byte, or "" when the image carries none. */
    static String readText(byte[] luma) {
        byte[] bytes = new byte[luma.length / 2];
        for (int n = 0; n < bytes.length; n++) {
            bytes[n] = (byte) (Math.round((luma[2 * n] & 0xFF) / 17f) << 4 | Math.round((luma[2 * n + 1] & 0xFF) / 17f));
            if (n == 3 && !new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("TXT:")) return "";
            if (n > 3 && bytes[n] == 0) return new String(bytes, 4, n - 4, StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void putMrz(JSONObject results, JSONArray fields, Mrz m, String dateFormat) throws JSONException {
        field(fields, 1, m.state);
        field(fields, 2, m.number);
        field(fields, 3, date(m.expiry, false, dateFormat));
        field(fields, 5, date(m.birth, true, dateFormat));
        field(fields, 8, m.surname);
        field(fields, 9, m.givenNames);
        field(fields, 11, m.nationality);
        field(fields, 12, m.sex);
        field(fields, 51, String.join("^", m.lines));
        results.put("chipPage", m.docCode.startsWith("P") ? 1 : 0);
    }

    private static void field(JSONArray fields, int type, String value) throws JSONException {
        fields.put(new JSONObject().put("type", type).put("value", value));
    }

    private static JSONObject graphic(int type, byte[] image) throws JSONException {
        return new JSONObject().put("type", type).put("image", Base64.encodeToString(image, Base64.NO_WRAP));
    }

    private static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** YYMMDD in the requested format; birth years lie in the past 100 years, expiry years in 20YY. */
    private static String date(String yymmdd, boolean past, String format) {
        try {
            int yy = Integer.parseInt(yymmdd.substring(0, 2)), year = 2000 + yy;
            if (past && year > Calendar.getInstance().get(Calendar.YEAR)) year -= 100;
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            c.clear();
            c.set(year, Integer.parseInt(yymmdd.substring(2, 4)) - 1, Integer.parseInt(yymmdd.substring(4, 6)));
            return new SimpleDateFormat(format, Locale.US).format(c.getTime());
        } catch (Exception e) {
            return yymmdd;
        }
    }

    /** Scanning path of the chip: BAC with the MRZ in params ("mrz"), then DG1, DG2 and SOD through the
     *  sender; each file read is announced to the sender as int[]{0x00030000 | file type, 0}. */
    public String readChip(JSONObject params) throws JSONException {
        Mrz m = Mrz.find(params.optString("mrz"));
        if (m == null) return error(2, "No MRZ for the access key");
        if (sender == null) return error(2, "No chip connection");
        try {
            check(apdu(PassportChip.concat(new byte[]{0, (byte) 0xA4, 4, 0x0C, 7}, PassportChip.AID)), "Not an eMRTD chip");
            byte[] challenge = apdu(new byte[]{0, (byte) 0x84, 0, 0, 8});
            check(challenge, "No challenge");
            byte[] proof = Mrz.accessProof(m.keyInfo, Arrays.copyOf(challenge, 8));
            check(apdu(PassportChip.concat(new byte[]{0, (byte) 0x82, 0, 0, (byte) proof.length}, proof)), "Access denied: wrong access key");
            byte[] dg1 = readFile(0x0101, 1), dg2 = readFile(0x0102, 2), sod = readFile(0x011D, 21);
            if (params.optBoolean("passiveAuth") && !hashesMatch(sod, dg1, dg2)) return error(3, "Passive authentication failed");
            String text = new String(value(value(dg1, 0), 0), StandardCharsets.US_ASCII);
            Mrz chipMrz = Mrz.find(text.replaceAll("(.{" + (text.length() == 90 ? 30 : text.length() / 2) + "})", "$1\n"));
            JSONArray fields = new JSONArray(), files = new JSONArray();
            JSONObject results = new JSONObject().put("textFields", fields);
            if (chipMrz != null) putMrz(results, fields, chipMrz, params.optString("dateFormat", "yyyy-MM-dd"));
            results.put("graphicFields", new JSONArray().put(graphic(201, value(value(dg2, 0), 0))));
            int[] types = {1, 2, 21};
            byte[][] data = {dg1, dg2, sod};
            for (int i = 0; i < 3; i++)
                files.put(new JSONObject().put("type", types[i]).put("data", Base64.encodeToString(data[i], Base64.NO_WRAP)));
            results.put("rfidSessionData", new JSONObject().put("applications", new JSONArray().put(new JSONObject().put("files", files))));
            return new JSONObject().put("action", 1).put("results", results).toString();
        } catch (IOException e) {
            return error(3, e.getMessage());
        }
    }

    private byte[] readFile(int fid, int type) throws IOException {
        send(new int[]{0x00030000 | type, 0});
        check(apdu(new byte[]{0, (byte) 0xA4, 2, 0x0C, 2, (byte) (fid >> 8), (byte) fid}), "File " + type + " not found");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int offset = out.size();
            byte[] r = apdu(new byte[]{0, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) 0xE0});
            if (sw(r) == 0x6B00) break;
            check(r, "Cannot read file " + type);
            out.write(r, 0, r.length - 2);
            if (r.length - 2 < 0xE0) break;
        }
        return out.toByteArray();
    }

    /** The SOD lists (data group number, SHA-256) pairs: 02 01 n 04 20 hash. */
    private static boolean hashesMatch(byte[] sod, byte[] dg1, byte[] dg2) {
        byte[] list = value(value(sod, 0), 0);
        int matched = 0;
        for (int i = 0; i + 37 <= list.length; i += 37)
            if (Arrays.equals(value(list, i + 3), PassportChip.sha256(list[i + 2] == 1 ? dg1 : dg2))) matched++;
        return matched == 2 && list.length == 74;
    }

    /** The value of the TLV element at the offset (one- or two-byte tag). */
    private static byte[] value(byte[] b, int at) {
        int t = at + ((b[at] & 0x1F) == 0x1F ? 2 : 1), l = b[t++] & 0xFF;
        if (l == 0x81) l = b[t++] & 0xFF;
        else if (l == 0x82) {
            l = (b[t] & 0xFF) << 8 | b[t + 1] & 0xFF;
            t += 2;
        }
        return Arrays.copyOfRange(b, t, Math.min(b.length, t + l));
    }

    private Object send(Object request) throws IOException {
        try {
            Method m = sender.getClass().getMethod("send", Object.class);
            m.setAccessible(true);
            return m.invoke(sender, request);
        } catch (Exception e) {
            throw new IOException("Connection with the chip was lost", e);
        }
    }

    private byte[] apdu(byte[] command) throws IOException {
        Object r = send(command);
        if (!(r instanceof byte[]) || ((byte[]) r).length < 2) throw new IOException("Connection with the chip was lost");
        return (byte[]) r;
    }

    private static int sw(byte[] r) { return (r[r.length - 2] & 0xFF) << 8 | r[r.length - 1] & 0xFF; }

    private static void check(byte[] r, String message) throws IOException {
        if (sw(r) != 0x9000) throw new IOException(message);
    }
}
